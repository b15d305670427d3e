/*
 * Holds the one Activity passed in at construction and hands that same instance to every injection
 * that asks for an Activity.
 */
package com.talvedor.findmacau.injection.module;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the screen's Activity to the presenters built with {@code @Inject XPresenter(Activity)}.
 */
@Module
public class ActivityModule {
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    Activity provideActivity() {
        return mActivity;
    }
}
