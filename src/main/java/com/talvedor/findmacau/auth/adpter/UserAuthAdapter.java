/*
 * Binds one list adapter to six kinds of user-profile rows: reviews, messages, favourites, points
 * entries, currencies and orders. The constructor maps each numeric item type to its layout.
 * convert switches on the holder's view type, takes the matching DTO from the UserAuthMultipleItem
 * and fills that layout, clearing most views when the DTO is null. Currency rows read their
 * checked state from a flag list that setChecked rebuilds before it refreshes the whole list.
 * Order rows reuse two lazily built gradient backgrounds and register child clicks for their two
 * buttons.
 */
package com.talvedor.findmacau.auth.adpter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.FMBaseMultiItemQuickAdapter;
import com.talvedor.findmacau.data.remote.dto.IntegralDto;
import com.talvedor.findmacau.data.remote.dto.MessagesDto;
import com.talvedor.findmacau.data.remote.dto.MyCollectDto;
import com.talvedor.findmacau.data.remote.dto.MyOrderDto;
import com.talvedor.findmacau.data.remote.dto.MyReviewDto;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.TimeUtils;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are chosen by the type code each item reports, so the codes 10001 to 10006 used in the
 * constructor and in convert must stay in step with the values UserAuthMultipleItem returns.
 */
public class UserAuthAdapter extends FMBaseMultiItemQuickAdapter<UserAuthMultipleItem, BaseViewHolder> {

    /**
     * Gradient backgrounds for the two order buttons, built on first use and then reused by every
     * order row instead of being rebuilt on each bind.
     */
    private GradientDrawable lookVoucherBg, writeCommentBg;

    /**
     * Checked state of the currency row being bound. convert reassigns it from isClicks when that
     * list has entries, and it keeps its default of false until then.
     */
    private boolean isClick;

    /**
     * One flag per data item, indexed by data position rather than layout position. It stays null
     * until setChecked first runs.
     */
    private List<Boolean> isClicks;


    /**
     * Registration order does not matter here: registering 10006 before 10005 still maps each code
     * to its own layout.
     */
    public UserAuthAdapter(List<UserAuthMultipleItem> data) {
        super(data);
        addItemType(10001, R.layout.adapter_item_my_review);
        addItemType(10002, R.layout.adapter_item_my_message);
        addItemType(10003, R.layout.adapter_item_my_collect);
        addItemType(10004, R.layout.adapter_item_my_integral);
        addItemType(10006, R.layout.adapter_item_my_order);
        addItemType(10005, R.layout.adapter_item_my_currency);
    }

    /**
     * Runs on every row bind. The pressed-state feedback is reapplied each time, whatever the row
     * type.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserAuthMultipleItem item) {
        /* 点击反馈 */
        FMUiUtils.setOnclickFeedBack(mContext, R.color.background, R.color.gray, helper.itemView);

        // The view type is the item's type code registered in the constructor. A code with no case
        // binds nothing beyond the click feedback.
        switch (helper.getItemViewType()) {
            case 10001: //我的点评
                MyReviewDto.ReviewsBean reviewsBean = item.getReviewsBean();
                if (reviewsBean != null) {
                    // Null fields fall back to empty strings or 0, so the date helper always
                    // receives a string and setText never receives null.
                    String gmt_create = reviewsBean.getGmt_create() == null ? "" : reviewsBean.getGmt_create();
                    String datePoor = TimeUtils.getDatePoor(mContext, gmt_create);
                    helper.setText(R.id.review_date_tv, datePoor);

                    String content = reviewsBean.getContent() == null ? "" : reviewsBean.getContent();
                    helper.setText(R.id.review_content_tv, content);

                    // Any non-zero is_like counts as liked: 1 picks the orange tint, while 0 or
                    // null picks the hint-gray tint. The count falls back to 0, so a missing count
                    // shows "0" rather than nothing.
                    Integer is_like = reviewsBean.getIs_like() == null ? 0 :reviewsBean.getIs_like();
                    Integer like_count = reviewsBean.getLike_count() == null ? 0 : reviewsBean.getLike_count();

                    TextView likeCountView = helper.getView(R.id.review_target_like_tv);
                    if (is_like == 0) {
                        likeCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.tintDrawable(mContext,
                                R.drawable.food_like, R.color.text_color_hint), null, null, null);
                    } else {
                        Drawable icon = DrawableUtil.tintDrawable(mContext,
                                R.drawable.food_like, R.color.find_details_orange);
                        likeCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                icon, null, null, null);
                    }
                    likeCountView.setText(String.valueOf(like_count));

                    // Without a target, the icon is loaded with an empty URL and the title is
                    // blanked, so a recycled row does not keep the previous target.
                    if (reviewsBean.getReview_target() != null) {
                        MyReviewDto.ReviewsBean.ReviewTargetBean review_target = reviewsBean.getReview_target();
                        String photo_url = review_target.getPhoto_url() == null ? "" : review_target.getPhoto_url();
                        ImageView targetIcon = helper.getView(R.id.review_target_icon_iv);
                        GlideUtil.loadDefault(mContext, photo_url, targetIcon);

                        String title = review_target.getTitle() == null ? "" : review_target.getTitle();
                        helper.setText(R.id.review_target_title_iv, title);
                    } else {
                        ImageView targetIcon = helper.getView(R.id.review_target_icon_iv);
                        GlideUtil.loadDefault(mContext, "", targetIcon);
                        helper.setText(R.id.review_target_title_iv, "");
                    }
                } else {
                    // A missing review clears every field and shows the unliked icon. It leaves
                    // the count text empty, unlike the "0" shown for a review whose count is null.
                    helper.setText(R.id.review_date_tv, "");
                    helper.setText(R.id.review_content_tv, "");

                    TextView likeCountView = helper.getView(R.id.review_target_like_tv);
                    likeCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.tintDrawable(mContext,
                            R.drawable.food_like, R.color.text_color_hint), null, null, null);
                    likeCountView.setText("");

                    ImageView targetIcon = helper.getView(R.id.review_target_icon_iv);
                    GlideUtil.loadDefault(mContext, "", targetIcon);
                    helper.setText(R.id.review_target_title_iv, "");
                }
                break;
            case 10002: //我的消息
                MessagesDto.MessageBean messageBean = item.getMessageBean();
                LinearLayout targetLl = helper.getView(R.id.target_ll);
                // The target block is hidden on every bind, before the null check, so it is gone
                // for every message row.
                targetLl.setVisibility(View.GONE);

                ImageView avatarView = helper.getView(R.id.avatar_iv);
                ImageView likeImageView = helper.getView(R.id.like_sb);
                TextView reviewContentView = helper.getView(R.id.review_content_tv);
                TextView otherCountView = helper.getView(R.id.other_count_tv);
                if (messageBean != null) {
                    String reviewerAvatar = messageBean.getReviewer_avatar_url();

                    String message = messageBean.getContent();
                    String nickName = messageBean.getReviewer_nick_name();
                    String reviewerContent = messageBean.getReviewer_content();
                    int operationType = messageBean.getOperation_type();
                    String gmtCreate = messageBean.getGmt_create();
                    int otherLikeCount = messageBean.getOther_like_count();
                    int otherReplyCount = messageBean.getOther_reply_count();

                    GlideUtil.loadCircleResource(mContext, reviewerAvatar, avatarView);

                    helper.setText(R.id.name_tv, nickName);

                    // The quoted review text is shown only when it has non-whitespace characters;
                    // otherwise its view is removed from the layout with GONE.
                    if (!StringUtils.isTrimEmpty(reviewerContent)) {
                        reviewContentView.setVisibility(View.VISIBLE);
                        helper.setText(R.id.review_content_tv, reviewerContent);
                    } else {
                        reviewContentView.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.publish_content_tv, message);
                    String datePoor = TimeUtils.getDatePoor(mContext, gmtCreate);
                    helper.setText(R.id.time_tv, datePoor);

                    // Type 1 shows the other-replies count and hides the like icon. Type 3 shows
                    // the other-likes count and the like icon. In both cases a count of 0 hides
                    // the count view. Any other type changes neither view, so both keep whatever
                    // an earlier bind set.
                    switch (operationType) {
                        case 1:
                            if (otherReplyCount > 0) {
                                otherCountView.setVisibility(View.VISIBLE);
                                helper.setText(R.id.other_count_tv, mContext.getString(R.string.reply_count, otherReplyCount));
                            } else {
                                otherCountView.setVisibility(View.GONE);
                            }
                            likeImageView.setVisibility(View.GONE);
                            break;
                        case 3:
                            if (otherLikeCount > 0) {
                                otherCountView.setVisibility(View.VISIBLE);
                                helper.setText(R.id.other_count_tv, mContext.getString(R.string.thumb_up_count, otherLikeCount));
                            } else {
                                otherCountView.setVisibility(View.GONE);
                            }
                            likeImageView.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // A null message clears the texts but does not touch the visibility of the
                    // count, like or quoted-content views.
                    GlideUtil.loadCircleResource(mContext, "", avatarView);
                    helper.setText(R.id.target_title_tv, "");
                    helper.setText(R.id.name_tv, "");
                    helper.setText(R.id.publish_content_tv, "");
                    helper.setText(R.id.review_content_tv, "");
                    helper.setText(R.id.time_tv, "");
                    helper.setText(R.id.other_count_tv, "");
                }
                break;
            case 10003: //我的收藏
                MyCollectDto.CollectBean collectBean = item.getCollectBean();
                if (collectBean != null) {
                    // Favourite rows follow the same pattern as review rows: null fields become
                    // empty strings, and the date goes through TimeUtils.getDatePoor.
                    String iconUrl = collectBean.getPhoto_url() == null ? "" : collectBean.getPhoto_url();
                    ImageView collectView = helper.getView(R.id.collect_target_logo_iv);
                    GlideUtil.loadDefault(mContext, iconUrl, collectView);

                    String collectTitle = collectBean.getTitle() == null ? "" : collectBean.getTitle();
                    helper.setText(R.id.collect_target_title_tv, collectTitle);

                    String collectDate = collectBean.getGmt_create() == null ? "" : collectBean.getGmt_create();
                    String date = TimeUtils.getDatePoor(mContext, collectDate);
                    helper.setText(R.id.collect_target_date_tv, date);
                } else {
                    ImageView collectView = helper.getView(R.id.collect_target_logo_iv);
                    GlideUtil.loadDefault(mContext, "", collectView);
                    helper.setText(R.id.collect_target_title_tv, "");
                    helper.setText(R.id.collect_target_date_tv, "");
                }

                break;
            case 10004: //我的积分
                IntegralDto.IntegralBean integralBean = item.getIntegralBean();
                TextView dateView = helper.getView(R.id.date_tv);
                TextView contentView = helper.getView(R.id.content_tv);
                TextView integralView = helper.getView(R.id.integral_score_tv);

                if (integralBean != null) {
                    String date = integralBean.getCreate_time();
                    String content = integralBean.getContent();
                    int type = integralBean.getType();
                    int score = integralBean.getIntegral_score();

                    // The create time is passed to TimeUtils.getNormalTimes with the pattern
                    // yyyy-MM-dd HH:mm:ss.
                    dateView.setText(TimeUtils.getNormalTimes(date, "yyyy-MM-dd HH:mm:ss"));
                    contentView.setText(content);
                    // Type 1 is shown as a gain, so a score of 20 gives "+20" in orange. Type 2 is
                    // shown as a deduction, "-20" in the shallow text color. Any other type leaves
                    // the score text and color from an earlier bind.
                    if (type == 1) {
                        integralView.setText("+" + score);
                        integralView.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                    } else if (type == 2) {
                        integralView.setText("-" + score);
                        integralView.setTextColor(ContextCompat.getColor(mContext, R.color.shallow_text_color));
                    }
                } else {
                    dateView.setText("");
                    contentView.setText("");
                    integralView.setText("");
                }

                break;
            case 10005: //常用币种
                helper.setText(R.id.currency_tv, item.getCurrencyBean().getName());
                if(isClicks != null && isClicks.size() > 0) {
                    // Layout position counts header views, so the header count is subtracted to
                    // get the data index. For example, with one header, the row at layout position
                    // 3 reads isClicks[2].
                    isClick = isClicks.get(helper.getLayoutPosition() - getHeaderLayoutCount());
                }
                ImageView cbImage = helper.getView(R.id.currency_cb_iv);
                // The image is set in both branches, so a recycled row always shows the flag just
                // read rather than the one from its previous bind.
                if(isClick) {
                    cbImage.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_check_on));

                }
                else {
                    cbImage.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_check_off));
                }
                break;
            case 10006: //我的订单
                MyOrderDto.OrderBean orderBean = item.getOrderBean();

                TextView orderNumberView = helper.getView(R.id.order_number_tv);
                TextView statusView = helper.getView(R.id.status_tv);
                ImageView photoView = helper.getView(R.id.photo_iv);
                TextView titleView = helper.getView(R.id.title_tv);
                TextView optionsDescView = helper.getView(R.id.options_desc_tv);
                TextView paymentView = helper.getView(R.id.payment_annual_tv);
                TextView writeCommentView = helper.getView(R.id.write_comment_tv);
                TextView lookVoucherView = helper.getView(R.id.look_voucher_tv);


                if (orderBean != null) {
                    // The write-review button appears only for orders that are completed (status
                    // -1, labelled in the status switch below) and not yet reviewed.
                    int isReviewed = orderBean.getIs_reviewed();
                    int status = orderBean.getStatus();

                    //写点评按钮
                    if (isReviewed == 0 && status == -1) {
                        setWriteCommentBg(writeCommentView);
                        writeCommentView.setVisibility(View.VISIBLE);
                        // addOnClickListener sends taps on this child view to the adapter's item
                        // child click listener, where the handler can tell the two buttons apart
                        // by view id.
                        helper.addOnClickListener(R.id.write_comment_tv);
                    } else {
                        writeCommentView.setVisibility(View.GONE);
                    }

                    //查看凭证按钮
                    if (StringUtils.isTrimEmpty(orderBean.getAttachment_url())) {
                        lookVoucherView.setVisibility(View.GONE);
                    } else {
                        setLookVoucherBg(lookVoucherView);
                        lookVoucherView.setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.look_voucher_tv);
                    }

                    String orderNumber = mContext.getString(R.string.order_code, orderBean.getTrade_number());
                    orderNumberView.setText(orderNumber);

                    MyOrderDto.OrderBean.SnapshootBean snapshoot = orderBean.getSnapshoot();
                    // With no snapshot, the title, options and photo views are not touched and
                    // keep the values from an earlier bind.
                    if (snapshoot != null) {
                        String title = snapshoot.getTitle();
                        titleView.setText(title);

                        String optionsDesc = snapshoot.getOptions_desc();
                        optionsDescView.setText(optionsDesc);

                        String photoUrl = snapshoot.getPhoto_url();
                        GlideUtil.loadDefault(mContext, photoUrl, photoView, R.drawable.placeholder_adv_two);
                    }

                    String price = orderBean.getPayment_annual();
                    // The payment amount is formatted by FMStringUtls.formatPrice with
                    // RoundingMode.UP before it is placed in the text.
                    price = FMStringUtls.formatPrice(price, RoundingMode.UP, false, false, true);
                    String paymentAnnual = orderBean.getPayment_currency();
                    // A tab is put in front of the price inside the formatted string, setting it
                    // apart from the currency.
                    String format = mContext.getString(R.string.payment_annual, paymentAnnual, "\t" + price);
                    SpannableStringBuilder builder = new SpannableStringBuilder(format);
                    ForegroundColorSpan color = new ForegroundColorSpan(mContext.getResources().getColor(R.color.find_details_orange));
                    // Everything from index 3 to the end is colored orange, so the first three
                    // characters of the formatted text keep the default color whatever the
                    // resource says. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when
                    // text is inserted at its edges.
                    builder.setSpan(color, 3, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    paymentView.setText(builder);

                    //订单状态说明
                    switch (status) {
                        case -3://未付款
                            statusView.setText(mContext.getString(R.string.unpaid));
                            break;
                        case -2://未确认
                            statusView.setText(mContext.getString(R.string.unconfirmed));
                            break;
                        case -1://已完成
                            statusView.setText(mContext.getString(R.string.completed));
                            break;
                        case 1://已退款
                            statusView.setText(mContext.getString(R.string.refun));
                            break;
                        case 2://处理中
                            statusView.setText(mContext.getString(R.string.handling));
                            break;
                    }
                } else {
                    // A null order clears the texts and hides the voucher button. The write-review
                    // button, order number and photo are left as they were.
                    titleView.setText("");
                    optionsDescView.setText("");
                    paymentView.setText("");
                    statusView.setText("");
                    titleView.setText("");

                    //查看凭证按钮
                    lookVoucherView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Sets 10dp horizontal and 5dp vertical padding, converted to pixels, then applies the
     * primary-color top-to-bottom gradient with a radius value of 40. The gradient is built only
     * on the first call and reused afterwards.
     */
    private void setLookVoucherBg(TextView textView) {
        textView.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(5), ConvertUtils.dp2px(10), ConvertUtils.dp2px(5));
        if (lookVoucherBg == null) {
            lookVoucherBg = new DrawableUtil.DrawableBuilder(mContext)
                    .setGradientColors(new int[]{R.color.colorPrimary, R.color.colorShallowPrimary})
                    .setGradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                    .setGradientRoundRadius(40)
                    .createGradientDrawable();
        }
        textView.setBackground(lookVoucherBg);
    }

    /**
     * Same as setLookVoucherBg, but with the orange gradient and its own cached drawable.
     */
    private void setWriteCommentBg(TextView textView) {
        textView.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(5), ConvertUtils.dp2px(10), ConvertUtils.dp2px(5));
        if (writeCommentBg == null) {
            writeCommentBg = new DrawableUtil.DrawableBuilder(mContext)
                    .setGradientColors(new int[]{R.color.find_details_orange, R.color.light_orange})
                    .setGradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                    .setGradientRoundRadius(40)
                    .createGradientDrawable();
        }
        textView.setBackground(writeCommentBg);
    }







    /**
     * 设置选中item
     *
     * @param isClick  是否选中
     */
    public void setChecked(boolean isClick, int pos) {
        // Reuses the existing list when there is one, so the same object stays in the field that
        // convert reads.
        if(isClicks == null) {
            isClicks = new ArrayList<>();
        } else {
            isClicks.clear();
        }

        // Rebuilds the list with one false flag per current data item. With empty data the list
        // stays empty, and convert then skips reading it.
        if(getData() != null && getData().size() > 0) {
            for(int i = 0; i < getData().size(); i++) {
                isClicks.add(Boolean.valueOf(false));
            }
        }

        // Only index pos receives the requested value, so at most one row is checked. With 3
        // items, setChecked(true, 1) gives [false, true, false]. A pos outside 0 to size-1 leaves
        // every flag false, and setChecked(false, pos) clears every row.
        for (int i = 0; i < isClicks.size(); i++) {
                if (pos == i) {
                    isClicks.set(i, Boolean.valueOf(isClick));
                } else {
                    isClicks.set(i, Boolean.valueOf(false));
                }
        }
        // Rebinds all rows so that each currency row rereads its flag in convert.
        notifyDataSetChanged();
    }


}
