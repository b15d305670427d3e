/*
 * Renders and handles the home icon grid cells that getHomeDataSuccess hands to the presenter's
 * paged grid. convert fills one cell from a CommonIconDto with a circular icon and a title that is
 * hidden when empty. onItemClick reads the type parameter from the item's jump_url and opens the
 * matching screen, logging a click event first for types 1 to 4. The fragment is kept to reach its
 * context, its strings and startActivityForResult.
 */
package com.talvedor.findmacau.main.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heyongrui.targetjumpintercept.action.SingleCall;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.LoginValid;
import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.data.remote.dto.CommonIconDto;
import com.talvedor.findmacau.h5.activity.QAActivity;
import com.talvedor.findmacau.netcard.activity.SubscribeNetCardActivity;
import com.talvedor.findmacau.overseastrip.DestinationCitysActivity;
import com.talvedor.findmacau.store.activity.LocalActivity;
import com.talvedor.findmacau.store.activity.StrategyActivity;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.widget.viewpagegridview.GridViewAdapter;
import com.talvedor.findmacau.widget.viewpagegridview.PageGridViewHolder;

class HomeIconGridCallBack implements GridViewAdapter.GridViewCallBack {

    /**
     * Held for its mContext, getString and startActivityForResult; it is set once in the
     * constructor.
     */
    private final HomeFragment fragment;

    HomeIconGridCallBack(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void convert(PageGridViewHolder holder, Object t, int position) {
        ImageView icon = holder.getView(R.id.icon_iv);
        TextView title = holder.getView(R.id.title_tv);
        // An item that is null or not a CommonIconDto leaves the cell untouched.
        if (t == null || !(t instanceof CommonIconDto)) return;
        CommonIconDto commonIconDto = ((CommonIconDto) t);
        String iconUrl = commonIconDto.getIcon();
        String titleStr = commonIconDto.getTitle();
        GlideUtil.loadCircleResource(holder.getContext(), iconUrl, icon);
        // An empty or null title hides the text view, and the visibility is set on both branches
        // so a reused cell matches its current item.
        if (TextUtils.isEmpty(titleStr)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(titleStr);
        }
    }

    @Override
    public void onItemClick(GridViewAdapter adapter, View view, int position) {
        Object itemData = adapter.getItem(position);
        // Clicks on items that are null or not a CommonIconDto are ignored.
        if (itemData == null || !(itemData instanceof CommonIconDto)) return;
        CommonIconDto commonIconDto = ((CommonIconDto) itemData);
        String jumpUrl = commonIconDto.getJump_url();
        // Only the type values 1 to 5 open a screen, and any other value falls through with no
        // action; for example, a jump_url with type=3 opens the destination cities list.
        switch (FMStringUtls.getParmFromUrl(jumpUrl, "type")) {
            case "1": // 攻略
                FMEventUtils.getInstance(fragment.mContext).onUMEvent("kHomeEventKeyTravelGuideUserClick");
                StrategyActivity.launchActivity(fragment.mContext, commonIconDto.getCommodity_type_id());
                break;
            case "2": // 吃喝玩乐
                FMEventUtils.getInstance(fragment.mContext).onUMEvent("kHomeEventKeyShopUserClick");
                LocalActivity.launchActivity(fragment.mContext, commonIconDto.getTitle());
                break;
            case "3": // 海外旅游
                FMEventUtils.getInstance(fragment.mContext).onUMEvent("kHomeEventKeyOverSeaUserClick");
                DestinationCitysActivity.launchActivity(fragment.mContext);
                break;
            case "4": // 问答知识库
                FMEventUtils.getInstance(fragment.mContext).onUMEvent("kHomeEventKeyQaUserClick");
                // The launch is handed to SingleCall with a LoginValid check, so QAActivity opens
                // through doCall only once that check lets it run.
                SingleCall.getInstance().setAction(() -> {
                    FMEventUtils.getInstance(fragment.mContext).onUMEvent("qa_user_click");
                    QAActivity.launchActivity(fragment.mContext, fragment.getString(R.string.qa_url), 0);
                }).addValid(new LoginValid(fragment.mContext)).doCall();
                break;
            case "5": // 网络卡预约: its result refreshes the card info (HomeFragment.onActivityResult)
                fragment.startActivityForResult(new Intent(fragment.mContext, SubscribeNetCardActivity.class),
                        BaseStatic.REQUEST_CODE_NET_CARD);
                break;
        }
    }
}
