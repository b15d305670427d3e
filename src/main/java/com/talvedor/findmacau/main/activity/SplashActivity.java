/*
 * Launcher screen that hands every start-up decision to SplashPresenter and shows only what it is
 * told. init attaches the presenter, starts its background requests and lets it run the guide
 * banner or the splash background. The presenter then calls loadPhotoFormPath or playAdvVideo with
 * a local file path. Every way out of the advert goes through doSkip: the end of the countdown or
 * video, a playback error, a skip tap, and a return after a tapped advert. cancelCountDown stops
 * the countdown and the video.
 */
package com.talvedor.findmacau.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ms.banner.Banner;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.SplashDto;
import com.talvedor.findmacau.main.contract.SplashContract;
import com.talvedor.findmacau.main.presenter.SplashPresenter;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.fmcore.helper.RxHelper;

import java.io.File;

import rx.Subscription;

/**
 * The launcher. SplashPresenter decides what shows: the guide pages on the first run (left through
 * their start button), otherwise the splash advert downloaded by the previous launch (a picture
 * for a few seconds, or a video to its end) or straight on to MainActivity. The advert can be
 * skipped or tapped; coming back from what a tap opened goes on to MainActivity.
 */
public class SplashActivity extends BaseActivity implements SplashContract.View {
    /**
     * Seconds a picture advert stays before doSkip is called.
     */
    private static final int ADV_SECONDS = 5;

    private ImageView splashBgIv;
    private ImageView advIv;
    private VideoView advVideo;
    private Banner guideBanner;
    private Button startBtn;
    private TextView skipTv;

    private SplashContract.Presenter mPresenter;
    private Subscription mAdvCountDown;
    /**
     * Set when a tap on the advert opened another screen; returning here then goes on to
     * MainActivity.
     */
    private boolean mAdvOpened = false;

    public void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Swipe-back is off on this first screen.
        setSwipeBackEnable(false);
        splashBgIv = findViewById(R.id.splash_bg_iv);
        advIv = findViewById(R.id.splash_adv_iv);
        advVideo = findViewById(R.id.splash_adv_video);
        guideBanner = findViewById(R.id.splash_guide_banner);
        startBtn = findViewById(R.id.splash_start_btn);
        skipTv = findViewById(R.id.splash_skip_tv);
        // The listener reads mPresenter only when tapped, so it works even though the presenter is
        // created just below.
        skipTv.setOnClickListener(v -> mPresenter.doSkip());

        mPresenter = new SplashPresenter(this);
        mPresenter.attchView(this);
        // Runs ahead of all the requests below.
        mPresenter.initApiEnvironment();
        mPresenter.getSplashAdv();
        mPresenter.getCityData();
        mPresenter.getHotelLocations();
        mPresenter.uploadStatisticalData();
        // The presenter receives the guide views and the background itself and decides which of
        // them to show.
        mPresenter.startAnimationAndAdv(guideBanner, startBtn, splashBgIv);
    }

    @Override
    public void loadPhotoFormPath(SplashDto splashDto) {
        advIv.setVisibility(View.VISIBLE);
        // The advert is loaded from the file path that the presenter gives, not from an address.
        GlideUtil.loadSplash(this, new File(splashDto.getFilePath()), advIv);
        advIv.setOnClickListener(v -> openAdvert(splashDto));
        skipTv.setVisibility(View.VISIBLE);
        // Each tick updates the skip label, and both the end and any error go on through doSkip,
        // so the picture leaves once the countdown ends.
        mAdvCountDown = RxHelper.countdown(ADV_SECONDS)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(seconds -> skipTv.setText(getString(R.string.splash_skip_seconds, seconds)),
                        throwable -> mPresenter.doSkip(),
                        () -> mPresenter.doSkip());
    }

    @Override
    public void playAdvVideo(SplashDto splashDto) {
        advVideo.setVisibility(View.VISIBLE);
        advVideo.setVideoURI(Uri.fromFile(new File(splashDto.getFilePath())));
        // The video's end and a playback error both go on; returning true marks the error as
        // handled, so VideoView shows no error dialog of its own.
        advVideo.setOnCompletionListener(mp -> mPresenter.doSkip());
        advVideo.setOnErrorListener((mp, what, extra) -> {
            mPresenter.doSkip();
            return true;
        });
        advVideo.setOnClickListener(v -> openAdvert(splashDto));
        // A video has no countdown, so the label is the plain skip text.
        skipTv.setText(R.string.splash_skip);
        skipTv.setVisibility(View.VISIBLE);
        advVideo.start();
    }

    private void openAdvert(SplashDto splashDto) {
        // Set before the click is handled, so onRestart knows the user left to view the advert.
        mAdvOpened = true;
        mPresenter.splashClick(splashDto);
    }

    @Override
    public void cancelCountDown() {
        // Called both from skip handling and from onDestroy, and both guards make a repeated call
        // do nothing.
        if (mAdvCountDown != null && !mAdvCountDown.isUnsubscribed()) {
            mAdvCountDown.unsubscribe();
        }
        if (advVideo.isPlaying()) {
            advVideo.stopPlayback();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back after an advert tap goes on instead of showing the advert again; the flag is
        // cleared first, so a later restart does not skip a second time.
        if (mAdvOpened) {
            mAdvOpened = false;
            mPresenter.doSkip();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // The countdown is stopped before mPresenter is set to null, because its callbacks
            // call doSkip through that field.
            cancelCountDown();
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
