/*
 * Shows a list of image path strings full screen in a swipeable pager, where a tap on an image
 * toggles the top toolbar and the delete icon removes the current image after a confirmation
 * dialog. launchActivity packs the start position and the list into the intent, and init tints the
 * icons and calls initData, which reads them back and passes them to setBannerData to build the
 * adapter and the page listener. mImageList is the same list object the adapter and the delete
 * handler use, so a removal is seen everywhere, and finish returns that edited list with
 * RESULT_OK.
 */
package com.talvedor.findmacau.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.utils.AnimUtil;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.widget.TouchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图查看
 */
public class ImageDetailBrowseActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult, so a calling Activity can tell this result
     * apart from others.
     */
    public static final int REQUEST_CODE = 300;

    @BindView(R.id.tool_bar)
    ConstraintLayout toolBar;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.indicator_tv)
    TextView indicatorTv;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Stays null if the intent carried no extras or no list; otherwise deletes remove from it in
     * place.
     */
    private ArrayList<String> mImageList;

    /**
     * The bundle keys must match those read in initData.
     */
    public static void launchActivity(Context context, int currentPosition, ArrayList<String> imageList) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", currentPosition);
        bundle.putStringArrayList("imageList", imageList);
        intent.putExtras(bundle);
        intent.setClass(context, ImageDetailBrowseActivity.class);
        // Only an Activity can receive a result, so from any other context the screen opens
        // without one and the edited list is not delivered.
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        else
            context.startActivity(intent);
    }
    @OnClick({R.id.back_iv, R.id.delete_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.delete_iv:
                DialogUtil.normalDialog(this, getString(R.string.tip), getString(R.string.delete_tip), true,true,
                        new DialogUtil.DialogClickCallback(){
                            @Override
                            public void onYes() {
                                // Nothing to delete when no list was passed or it is already
                                // empty.
                                if (mImageList == null || mImageList.isEmpty()) return;
                                int currentPosition = viewPager.getCurrentItem();
                                if (currentPosition >= 0 && currentPosition < mImageList.size())
                                    mImageList.remove(currentPosition);
                                PagerAdapter adapter = viewPager.getAdapter();
                                // This rebuilds pages only because getItemPosition returns
                                // POSITION_NONE, which forces every page to be recreated from the
                                // shortened list.
                                adapter.notifyDataSetChanged();
                                // Deleting the last image closes the screen, and finish still
                                // returns the now empty list.
                                if (adapter.getCount() == 0) {
                                    finish();
                                } else {
                                    // Example: deleting index 2 of 5 moves to index 1, and
                                    // onPageSelected shows "2/4"; deleting index 0 stays on 0,
                                    // which now shows the former second image.
                                    int index = currentPosition == 0? 0 :  currentPosition - 1;
                                    viewPager.setCurrentItem(index);
                                    // staying on the first page fires no page change, so refresh the indicator here
                                    if (index == 0)
                                        indicatorTv.setText((index + 1) + "/" + adapter.getCount());
                                }
                            }

                            @Override
                            public void onNo() {

                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        Drawable deleteDrawable = DrawableUtil.tintDrawable(this, R.drawable.delete_icon, R.color.white);
        deleteIv.setImageDrawable(deleteDrawable);
        Drawable backDrawable = DrawableUtil.tintDrawable(this, R.drawable.blue_back, R.color.white);
        backIv.setImageDrawable(backDrawable);
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras or an empty list the pager never gets an adapter, so the screen stays
        // blank.
        if (null ==bundle) return;
        // getInt yields 0 when the key is absent, so the first image is shown.
        int currentPosition = bundle.getInt("currentPosition");
        mImageList = bundle.getStringArrayList("imageList");
        if (mImageList == null || mImageList.isEmpty()) return;
        setBannerData(viewPager, mImageList, currentPosition);
    }

    /**
     * imagesList is the same object as mImageList, so getCount and the indicator both reflect
     * deletes.
     */
    private void setBannerData(ViewPager pager, List<?> imagesList, int currentPosition) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imagesList.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TouchImageView iv = new TouchImageView(ImageDetailBrowseActivity.this);
                // A tap slides the toolbar in when it is GONE and out otherwise.
                iv.setOnClickListener(view -> {
                    if (toolBar.getVisibility() == View.GONE) {
                        AnimUtil.inFromTopAnim(ImageDetailBrowseActivity.this, toolBar);
                    } else {
                        AnimUtil.outFromTopAnim(ImageDetailBrowseActivity.this, toolBar);
                    }
                });

                GlideUtil.loadDefault(ImageDetailBrowseActivity.this, imagesList.get(position), iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE tells ViewPager that no existing page keeps its place, so
                // notifyDataSetChanged destroys and recreates them all; otherwise a deleted image
                // could stay on screen.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // instantiateItem returns the page view itself, so identity comparison is enough.
                return view == o;
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is 1-based, e.g. position 2 of 5 images reads "3/5".
                indicatorTv.setText((position + 1) + "/" + imagesList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Starting a drag hides a visible toolbar, and a later tap brings it back.
                if (ViewPager.SCROLL_STATE_DRAGGING == i && toolBar.getVisibility() == View.VISIBLE) {
                    AnimUtil.outFromTopAnim(ImageDetailBrowseActivity.this, toolBar);
                }
            }
        });

        // The listener is registered first, so jumping to a nonzero start position fires
        // onPageSelected and sets the indicator.
        pager.setCurrentItem(currentPosition);
        // staying on the first page fires no page change, so set the indicator here
        if (pager.getCurrentItem() == 0)
            indicatorTv.setText((pager.getCurrentItem() + 1) + "/" + imagesList.size());
    }


    @Override
    public void finish() {
        // The back icon and the last-image delete both end here, so the caller always gets the
        // current list, which is null if none was passed.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("imageList", mImageList);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_detail_browse;
    }
}
