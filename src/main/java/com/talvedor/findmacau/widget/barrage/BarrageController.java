/*
 * Holds pending barrage items in a deque and drains it through one self-reposting runnable on the
 * main looper, handing each item's text view to the layout's floatUp. mRunning marks that the
 * runnable is scheduled, so play never starts a second chain. The chain ends itself when the queue
 * is empty or the layout is hidden. play restarts it, called from addBarrage or from the layout's
 * shown callback. clearData stops the chain and wipes both the queue and the screen.
 */
package com.talvedor.findmacau.widget.barrage;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.talvedor.findmacau.data.remote.dto.BarrageDto;

import java.util.LinkedList;

/**
 * Queues barrage messages and sends them into a BarrageAnimationLayout one at a time, a fixed
 * interval apart. addBarrage(item, true) puts the item at the head of the queue. The queue is held
 * while the layout is not shown (e.g. on a hidden tab) and plays on when it shows.
 */
public class BarrageController {

    private static final long INTERVAL = 1500;

    private final BarrageAnimationLayout mLayout;
    private final LinkedList<BarrageDto.BarrageBean> mQueue = new LinkedList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True from play's post until mNext finds nothing to show; it keeps two chains from running at
     * double rate.
     */
    private boolean mRunning;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // While the layout is hidden nothing is polled, so the queue keeps its items for the
            // next show.
            BarrageDto.BarrageBean bean = mLayout.isShown() ? mQueue.poll() : null;
            if (bean == null) {
                mRunning = false;
                return;
            }
            mLayout.floatUp(messageView(bean));
            // The next message follows INTERVAL after this one.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public BarrageController(BarrageAnimationLayout layout) {
        mLayout = layout;
        mLayout.setOnShownListener(this::play);
    }

    public void addBarrage(BarrageDto.BarrageBean bean, boolean first) {
        if (first) {
            mQueue.addFirst(bean);
        } else {
            mQueue.addLast(bean);
        }
        play();
    }

    private void play() {
        // The first message goes out without delay; later ones wait INTERVAL each.
        if (!mRunning && mLayout.isShown() && !mQueue.isEmpty()) {
            mRunning = true;
            mHandler.post(mNext);
        }
    }

    /**
     * Drops the queued messages and clears those on screen.
     */
    public void clearData() {
        mQueue.clear();
        // The scheduled runnable is removed before mRunning is cleared, so a later play cannot
        // start a second chain beside the old one.
        mHandler.removeCallbacks(mNext);
        mRunning = false;
        mLayout.removeAllViews();
    }

    private TextView messageView(BarrageDto.BarrageBean bean) {
        TextView tv = new TextView(mLayout.getContext());
        String name = bean.getUser_name();
        String content = bean.getContent();
        // A message without a user name shows only its content.
        tv.setText(TextUtils.isEmpty(name) ? content : name + ": " + content);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTextColor(Color.WHITE);
        // 8dp in pixels: at density 2 this gives 16 px side padding, 8 px top and bottom, and a 32
        // px corner radius.
        int padding = (int) (8 * mLayout.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable bg = new GradientDrawable();
        // Black with 0x99 alpha, so the dark pill is partly see-through.
        bg.setColor(0x99000000);
        bg.setCornerRadius(padding * 2);
        tv.setBackground(bg);
        return tv;
    }
}
