/*
 * Binds the web-page review contract to BaseReviewPresenter. The fragment builds it with its
 * activity, attaches itself as the view in init, and detaches it in onDestroy.
 */
package com.talvedor.findmacau.h5.presenter;

import android.app.Activity;

import com.talvedor.findmacau.h5.contract.X5WebViewWithReviewContract;
import com.talvedor.findmacau.main.presenter.BaseReviewPresenter;

/**
 * Reviews of a web page (AuthService: review list, publishing, the page's like and review likes),
 * for the source id and source type the page names; the work is BaseReviewPresenter's.
 */
public class X5WebViewWithReviewPresenter extends BaseReviewPresenter<X5WebViewWithReviewContract.View>
        implements X5WebViewWithReviewContract.Presenter {

    public X5WebViewWithReviewPresenter(Activity activity) {
        super(activity);
    }
}
