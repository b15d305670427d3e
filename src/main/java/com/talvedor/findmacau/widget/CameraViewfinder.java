/*
 * A camera scan overlay: each draw works out a centred frame, dims everything outside it, marks
 * its four corners and paints a gradient band that slides down inside it. The frame is rebuilt on
 * every draw, either from fixed pixel sizes or from fractions of the canvas, so setters take
 * effect on the next draw. The view keeps itself animated by asking to redraw the frame area after
 * a delay at the end of each onDraw, and the band offset carries over between draws as a field.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.talvedor.findmacau.R;

public class CameraViewfinder extends View {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int maskColor;//模板颜色
    private int laserColor;//扫描框颜色
    private Rect frame;

    /**
     * Delay in milliseconds before the next redraw; 15 ms gives roughly 66 frames a second if
     * drawing keeps up.
     */
    private long ANIMATION_DELAY = 15L;//刷新界面的时间
    /**
     * Current offset of the scan band from the frame top, grown by 5 px on each draw.
     */
    private int SPEEN_DISTANCE = 5;
    //实际展示框占屏幕的百分比
    private float mPercentWidth = 0.8f;
    private float mPercentHeight = 0.8f;

    public CameraViewfinder(Context context) {
        // The int literals pick the fixed-size constructor with width and height 0, which makes
        // onDraw use the 0.8 fractions.
        this(context, 0, 0);

    }

    public CameraViewfinder(Context context, @FloatRange(from = 0f, to = 1f) float mPercentWidth, @FloatRange(from = 0f, to = 1f) float mPercentHeight) {
        super(context);
        this.mPercentWidth = mPercentWidth;
        this.mPercentHeight = mPercentHeight;
        init(context);
    }

    public CameraViewfinder(Context context, int mWidth, int mHeight) {
        super(context);
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        init(context);
    }

    public CameraViewfinder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        maskColor = Color.parseColor("#60000000");
        laserColor = ContextCompat.getColor(context, R.color.colorPrimary);

    }

    public CameraViewfinder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int centreWidth = width / 2;
        int centreHeight = height / 2;
        // A zero fixed width or height switches to fraction sizing. For a 1000×2000 canvas at 0.8
        // × 0.8 the frame is left 100, top 200, right 900, bottom 1800.
        if (mWidth == 0 || mHeight == 0) {
            frame = new Rect((int) (centreWidth - mPercentWidth * width / 2),
                    (int) (centreHeight - mPercentHeight * height / 2),
                    (int) (centreWidth + mPercentWidth * width / 2),
                    (int) (centreHeight + mPercentHeight * height / 2));
        } else {
            frame = new Rect((width - mWidth) / 2, centreHeight - mHeight / 2,
                    (mWidth + width) / 2, centreHeight + mHeight / 2);
        }

        //画出扫描框外面的阴影部分，共四个部分
        mPaint.setColor(maskColor);
        mPaint.setShader(null);
        // Top band, left and right strips and bottom band together cover the canvas outside the
        // frame; the side strips and bottom band start one pixel past the right and bottom edges.
        canvas.drawRect(0, 0, width, frame.top, mPaint);// 上必须是0
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, mPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, mPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, mPaint);// 下必须是height

        //绘制扫描框四个角
        mPaint.setColor(laserColor);
        mPaint.setStrokeWidth(4f);
        //左上角横线
        canvas.drawRect(frame.left, frame.top, frame.left + 70, frame.top + 10, mPaint);
        //左上角竖线
        canvas.drawRect(frame.left, frame.top, frame.left + 10, frame.top + 70, mPaint);

        //右上角横线
        canvas.drawRect(frame.right - 70, frame.top, frame.right, frame.top + 10, mPaint);
        //右上角竖线
        canvas.drawRect(frame.right - 10, frame.top, frame.right, frame.top + 70, mPaint);

        //下方左边横线
        canvas.drawRect(frame.left, frame.bottom - 10, frame.left + 70, frame.bottom, mPaint);
        //左下角竖线
        canvas.drawRect(frame.left, frame.bottom - 70, frame.left + 10, frame.bottom, mPaint);

        //右下角横线
        canvas.drawRect(frame.right - 70, frame.bottom - 10, frame.right, frame.bottom, mPaint);
        //右下角竖线
        canvas.drawRect(frame.right - 10, frame.bottom - 70, frame.right, frame.bottom, mPaint);

        // The offset grows before the band is drawn, so the first band after the start or a reset
        // sits 5 px further down than the stored value.
        SPEEN_DISTANCE = SPEEN_DISTANCE + 5;

        // 绘制扫描线
        int[] lineColor = {ContextCompat.getColor(getContext(), R.color.transparent), ContextCompat.getColor(getContext(), R.color.colorPrimary)};
        // The gradient runs vertically over the band's 50 px, from transparent at its top to the
        // primary colour at its bottom, and CLAMP holds the end colours outside that span.
        Shader mShader = new LinearGradient(frame.left + 1, frame.top + SPEEN_DISTANCE, frame.left + 1
                , frame.top + SPEEN_DISTANCE + 50, lineColor, null, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
        canvas.drawRect(frame.left + 1, frame.top + SPEEN_DISTANCE, frame.right - 1, frame.top + 50 + SPEEN_DISTANCE, mPaint);

        // Once the band's bottom reaches the frame bottom the offset goes back to 0. For a 1600 px
        // tall frame that happens at offset 1550, after about 310 draws, roughly 4.6 s at 15 ms
        // each. The redraw is then scheduled only for the frame rectangle.
        if (frame.top + 50 + SPEEN_DISTANCE >= frame.bottom) {
            SPEEN_DISTANCE = 0;
        }
        //局部刷新
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }


    public void setANIMATION_DELAY(long ANIMATION_DELAY) {
        this.ANIMATION_DELAY = ANIMATION_DELAY;
    }

    /**
     * Sets the band's current position; the next draw adds 5 before using it.
     */
    public void setSPEEN_DISTANCE(int SPEEN_DISTANCE) {
        this.SPEEN_DISTANCE = SPEEN_DISTANCE;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setLaserColor(int laserColor) {
        this.laserColor = laserColor;
    }

    /**
     * Both fixed sizes must be nonzero for them to replace the fractions.
     */
    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setmPercentWidth(@FloatRange(from = 0f, to = 1f) float mPercentWidth) {
        this.mPercentWidth = mPercentWidth;
    }

    public void setmPercentHeight(@FloatRange(from = 0f, to = 1f) float mPercentHeight) {
        this.mPercentHeight = mPercentHeight;
    }

    /**
     * Null until the first onDraw has run.
     */
    public Rect getFrame() {
        return frame;
    }
}
