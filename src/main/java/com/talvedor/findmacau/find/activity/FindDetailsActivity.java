/*
 * Shows one shop's detail. init attaches a FindDetailPresenter and asks it for the shop named by
 * the shop_id extra; the presenter answers through getShopDetailSuccess or getShopDetailFail. On
 * success the shop is kept in mShopDetailDto, and its photos, text rows and tag rows are filled,
 * with each row hidden when its value is empty. The map and phone clicks read the kept shop and do
 * nothing until it has loaded, while like sends only mShopId. onDestroy detaches the presenter.
 */
package com.talvedor.findmacau.find.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.GlideApp;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.PhpHotelDetailDto;
import com.talvedor.findmacau.data.remote.dto.ShopDetailDto;
import com.talvedor.findmacau.find.contract.FindDetailContract;
import com.talvedor.findmacau.find.presenter.FindDetailPresenter;
import com.talvedor.findmacau.map.activity.PoiAroundSearchActivity;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtools.view.RxToast;

import java.util.List;

/**
 * 发现 - 商户详情 (older shop detail page; the shop id comes in the "shop_id" extra).
 */
public class FindDetailsActivity extends BaseActivity implements FindDetailContract.View {

    ScrollView scrollView;
    TextView titleTv;
    TextView shareTv;
    TextView busTitleTv;
    LinearLayout openTimeLl;
    TextView openTimeTitleTv;
    TextView openTimeContentTv;
    Banner banner;
    ImageView noDataIv;
    FMShineImageView likeSb;
    TextView likeCountTv;
    FlexboxLayout busFlexLayout;
    LinearLayout ticketLl;
    LinearLayout shuttleBusLl;
    LinearLayout warningLl;
    TextView shopNameTv;
    ExpandableTextView descriptionEtv;
    LinearLayout addressLl;
    TextView addressTv;
    TextView ticketTv;
    LinearLayout telLl;
    TextView telTv;
    LinearLayout payWayLl;
    TextView payWayTv;
    FlexboxLayout pawWayFl;
    RatingBar hotelRb;

    /**
     * Created in init and cleared in onDestroy. All loading, liking, calling and sharing go
     * through it.
     */
    private FindDetailContract.Presenter mPresenter;
    /**
     * Stays 0 when the activity starts without extras, because init returns before reading it.
     */
    private int mShopId;
    /**
     * Null until getShopDetailSuccess receives a shop. The address and phone clicks check it
     * before use.
     */
    private ShopDetailDto mShopDetailDto;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter = new FindDetailPresenter(this);
        mPresenter.attchView(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made, and the page keeps its layout defaults.
        if (bundle == null) {
            return;
        }
        mShopId = bundle.getInt("shop_id");
        mPresenter.getShopDetail(mShopId);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finddetails_back:
                onBackPressed();
                break;
            case R.id.finddetails_share_tv:
                // The listener's four callbacks are empty, so the page does not react to a share's
                // start, result, error or cancel.
                mPresenter.dialogShare(mShopDetailDto, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                });
                break;
            case R.id.finddetails_like_sb:
                // Needs only the id, so liking works even before the detail has loaded. The
                // outcome arrives in saveShopLikeSuccess or saveShopLikeFail.
                mPresenter.saveShopLike(mShopId);
                break;
            case R.id.finddetails_address_tv:
                if (mShopDetailDto != null) {
                    // The map page takes a PhpHotelDetailDto, so the shop's fields are copied into
                    // one. Only the first photo is used, and none is set when the list is null or
                    // empty.
                    PhpHotelDetailDto dto = new PhpHotelDetailDto();
                    List<String> pics = mShopDetailDto.getImageids();
                    if (pics != null && !pics.isEmpty()) {
                        dto.setPic(pics.get(0));
                    }
                    dto.setName(mShopDetailDto.getShop_name());
                    // The cast truncates the rating, so 4.7 becomes star level 4.
                    dto.setStart_level((int) mShopDetailDto.getRating());
                    dto.setAddress(mShopDetailDto.getAddress());
                    dto.setLat(mShopDetailDto.getLat());
                    dto.setLon(mShopDetailDto.getLon());
                    PoiAroundSearchActivity.launchActivity(this, dto, 8);
                }
                break;
            case R.id.finddetails_tel_tv:
                // A null or empty phone number makes the tap a no-op.
                if (mShopDetailDto != null && !TextUtils.isEmpty(mShopDetailDto.getTel())) {
                    mPresenter.callAction(mShopDetailDto.getTel());
                }
                break;
        }
    }

    @Override
    public void getShopDetailSuccess(ShopDetailDto shopDetailDto) {
        // A null result leaves both the page and the kept shop unchanged.
        if (shopDetailDto == null) {
            return;
        }
        // Kept for the click handlers, which read the shop's name, address, coordinates, photos
        // and phone.
        mShopDetailDto = shopDetailDto;

        titleTv.setText(shopDetailDto.getShop_name());
        shopNameTv.setText(shopDetailDto.getShop_name());
        hotelRb.setRating((float) shopDetailDto.getRating());
        descriptionEtv.setText(shopDetailDto.getDescription());

        List<String> photos = shopDetailDto.getImageids();
        // With no photos the banner is hidden and the placeholder image is shown; otherwise it is
        // the other way round.
        if (photos == null || photos.isEmpty()) {
            banner.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            noDataIv.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            // Each page is a new ImageView cropped to fill and loaded from its URL with GlideApp.
            // start is called only after the pages are set.
            banner.setPages(photos, () -> new BannerViewHolder<String>() {
                @Override
                public View createView(Context context, int position, String url) {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideApp.with(context).load(url).into(imageView);
                    return imageView;
                }
            });
            banner.start();
        }

        setRow(openTimeLl, openTimeContentTv, shopDetailDto.getBusiness_hours());
        setRow(addressLl, addressTv, shopDetailDto.getAddress());
        setRow(telLl, telTv, shopDetailDto.getTel());
        setRow(ticketLl, ticketTv, shopDetailDto.getTravel_ticket());
        setTags(payWayLl, pawWayFl, shopDetailDto.getShop_payment_list());
        setTags(shuttleBusLl, busFlexLayout, shopDetailDto.getHotel_bus_location_list());
        warningLl.setVisibility(View.GONE);
    }

    private void setRow(View row, TextView valueTv, String value) {
        // TextUtils.isEmpty treats null and the empty string alike. Both hide the row and leave
        // valueTv unchanged.
        if (TextUtils.isEmpty(value)) {
            row.setVisibility(View.GONE);
            return;
        }
        row.setVisibility(View.VISIBLE);
        valueTv.setText(value);
    }

    private void setTags(View row, FlexboxLayout flexboxLayout, List<String> tags) {
        // Old tags are removed first, so a second successful load replaces the tags instead of
        // adding to them.
        flexboxLayout.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            row.setVisibility(View.GONE);
            return;
        }
        row.setVisibility(View.VISIBLE);
        for (String tag : tags) {
            // Empty entries are skipped, so a list holding only empty strings shows the row with
            // no tags in it.
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            TextView tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setText(tag);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are 8dp left and right and 2dp top and bottom, converted to pixels for this
            // screen.
            layoutParams.setMargins(ConvertUtils.dp2px(8), ConvertUtils.dp2px(2), ConvertUtils.dp2px(8), ConvertUtils.dp2px(2));
            flexboxLayout.addView(tv, layoutParams);
        }
    }

    @Override
    public void getShopDetailFail(int code, String msg) {
        // code is not used; only msg is shown.
        RxToast.error(msg);
    }

    @Override
    public void saveShopLikeSuccess(int code, String msg) {
        // Only code 200 marks the like button, but any non-empty msg is shown as a success toast
        // whatever the code.
        if (code == 200) {
            likeSb.setChecked(true, true);
        }
        if (!TextUtils.isEmpty(msg)) {
            RxToast.success(msg);
        }
    }

    @Override
    public void saveShopLikeFail(int code, String msg) {
        RxToast.error(msg);
    }

    @Override
    protected void onDestroy() {
        // The null check and reset keep this from detaching twice. The presenter is released
        // before the activity's own teardown.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
