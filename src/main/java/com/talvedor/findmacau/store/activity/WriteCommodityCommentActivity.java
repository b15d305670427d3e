/*
 * Runs the screen where a buyer reviews a purchased item, with star ratings, text, an anonymity
 * toggle and up to nine pictures in a draggable grid. A buy type of 3 shows four extra rating bars
 * and sends the review as type 2 instead of 1. The grid adapter holds picture path strings
 * followed by one Integer drawable id that acts as the add tile, and mSelectedPicsPaths mirrors
 * the strings in display order. That mirror is rebuilt after each drag and from the picker and
 * image-browser results. Publishing checks the text length, uploads a copy of the paths one at a
 * time to OSS and collects the returned URLs. It then posts the review through StoreService and
 * finishes with RESULT_OK, echoing the caller's item position.
 */
package com.talvedor.findmacau.store.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.DragAndSwipeAdapter;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.oss.FMOSSUtils;
import com.talvedor.findmacau.widget.itemdecoration.Divider;
import com.talvedor.findmacau.widget.itemdecoration.DividerBuilder;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.talvedor.fmcore.helper.RxHelper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vondear.rxtools.view.RxToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class WriteCommodityCommentActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife from the layout returned by getLayoutId. Whether hotelRbGroup
     * is visible decides if the sanitation, environment, service and facility ratings are sent on
     * publish.
     */
    @BindView(R.id.commodity_photo_iv)
    ImageView commodityPhotoIv;
    @BindView(R.id.commodity_title_tv)
    TextView commodityTitleTv;
    @BindView(R.id.options_desc_tv)
    TextView optionsDescTv;
    @BindView(R.id.satisfaction_tv)
    TextView satisfactionTv;
    @BindView(R.id.satisfaction_rb)
    MaterialRatingBar satisfactionRb;
    @BindView(R.id.hotel_rb_group)
    Group hotelRbGroup;
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.anonymity_tv)
    TextView anonymityTv;
    @BindView(R.id.sanitation_tv)
    TextView sanitationTv;
    @BindView(R.id.sanitation_rb)
    MaterialRatingBar sanitationRb;
    @BindView(R.id.environment_tv)
    TextView environmentTv;
    @BindView(R.id.environment_rb)
    MaterialRatingBar environmentRb;
    @BindView(R.id.service_tv)
    TextView serviceTv;
    @BindView(R.id.service_rb)
    MaterialRatingBar serviceRb;
    @BindView(R.id.facility_tv)
    TextView facilityTv;
    @BindView(R.id.facility_rb)
    MaterialRatingBar facilityRb;

    /**
     * Picture limit. The picker is opened for only the remaining slots, and the add tile is left
     * off once this many paths are selected.
     */
    private int mMaxSelectable = 9;
    /**
     * Its data mixes String picture paths with an Integer drawable id for the add tile. Click,
     * drag and move handling all tell the two apart with instanceof.
     */
    private DragAndSwipeAdapter mDragAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * URLs returned by the uploads, in upload order. It is cleared on every publish tap, so a
     * retry after a failed upload does not keep URLs from the earlier attempt.
     */
    private List<String> mPicsUploadPaths = new ArrayList<>();
    /**
     * Local paths in grid order. This list is given to the image browser and is deep-copied before
     * upload, so the upload never changes it.
     */
    private ArrayList<String> mSelectedPicsPaths = new ArrayList<>();

    private StoreService mStoreService;

    /**
     * Echoed back in the result intent. It is -1 when the launcher passed no position, and it
     * stays 0 if the activity started with no extras at all.
     */
    private int mItemPosition;
    private int mTradeId;
    private int mCommodityId;
    private int mBuyType;
    private Dialog mLoadingDialog;

    /**
     * Packs the item details into extras that initData reads back. A null itemPosition leaves its
     * key out, so initData falls back to -1.
     */
    public static void launchActivity(Context context,
                                      Integer itemPosition,
                                      int tradeId,
                                      int commodityId,
                                      int buyType,
                                      String title,
                                      String optionsDesc,
                                      String photoUrl) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (itemPosition != null) {
            bundle.putInt("item_position", itemPosition);
        }
        bundle.putInt("trade_id", tradeId);
        bundle.putInt("commodity_id", commodityId);
        bundle.putInt("buy_type", buyType);
        bundle.putString("title", title);
        bundle.putString("options_desc", optionsDesc);
        bundle.putString("photo_url", photoUrl);
        intent.putExtras(bundle);
        intent.setClass(context, WriteCommodityCommentActivity.class);
        // From an Activity, the screen starts for a result with REQUEST_COMMODITY_REVIEW, so the
        // caller receives the result set in publishComment. From any other context it starts
        // plainly, and that result goes nowhere.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, BaseStatic.REQUEST_COMMODITY_REVIEW);
        } else {
            context.startActivity(intent);
        }
    }

    @OnClick({R.id.back_iv, R.id.commodity_info_root, R.id.publish_tv, R.id.anonymity_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;

            case R.id.commodity_info_root:
                // Buy type 3 is treated as a hotel and opens the hotel detail screen with only the
                // id. Every other buy type opens the commodity detail screen.
                if (mBuyType == 3) {
                    HotelDetailActivity.launchActivity(this, mCommodityId, null, null, null, null);
                } else {
                    CommodityDetailActivity.launchActivity(this, mCommodityId);
                }
                break;

            case R.id.publish_tv:
                // The text is measured as typed, spaces included. Under calculateLength, 10
                // non-ASCII characters or 20 ASCII ones reach the minimum of 20.
                String trim = commentEt.getText().toString();
                if (calculateLength(trim) < 20) {
                    RxToast.warning(getString(R.string.write_comment_tip3));
                    return;
                }

                mPicsUploadPaths.clear();
                showLoadingDialog();

                try {
                    // Uploading consumes its list by removing entries from the head, so it gets a
                    // serialized copy. mSelectedPicsPaths stays intact for the grid and for
                    // another publish attempt.
                    ossRecursionUpload(deepCopy(mSelectedPicsPaths));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.anonymity_tv:
                // Tag 1 means anonymous and tag 0 means not; publishComment sends this value as
                // is. A missing or non-Integer tag is reset to 0 with the unchecked icon.
                Object tag = anonymityTv.getTag();
                if (tag != null && tag instanceof Integer) {
                    if (((Integer) tag) == 1) {
                        anonymityTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_check_off, 0, 0, 0);
                        anonymityTv.setTag(0);
                    } else if (((Integer) tag) == 0) {
                        anonymityTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_check_on, 0, 0, 0);
                        anonymityTv.setTag(1);
                    }
                } else {
                    anonymityTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_check_off, 0, 0, 0);
                    anonymityTv.setTag(0);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_commodity_comment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when the screen opens, even though the comment field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initView();
        initData();
    }

    private void initView() {
        // Starts unchecked with tag 0, so reviews are not anonymous unless the user toggles this.
        anonymityTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_check_off, 0, 0, 0);
        anonymityTv.setTag(0);

        // Each rating bar gets its own listener, which rewrites only the label passed in.
        satisfactionRb.setOnRatingChangeListener(getRatingChangeListener(satisfactionTv));
        sanitationRb.setOnRatingChangeListener(getRatingChangeListener(sanitationTv));
        environmentRb.setOnRatingChangeListener(getRatingChangeListener(environmentTv));
        serviceRb.setOnRatingChangeListener(getRatingChangeListener(serviceTv));
        facilityRb.setOnRatingChangeListener(getRatingChangeListener(facilityTv));

        initRecyclerView(recyclerview);
    }

    // ASCII 字符计 1，其他字符计 2
    public static long calculateLength(CharSequence c) {
        // Only whole numbers are ever added, so Math.round returns the exact sum. For example,
        // "ab" plus one Chinese character gives 1 + 1 + 2 = 4. Character codes 0 and 127 fall
        // outside 1..126 and count 2, and a character outside the BMP is two chars, so it counts
        // 4.
        double len = 0;
        // Null or empty input returns 0 without entering the loop.
        if (c == null || TextUtils.isEmpty(c)) {
            return 0;
        }
        int tmp;
        for (int i = 0; i < c.length(); i++) {
            tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 1;
            } else {
                len += 2;
            }
        }
        return Math.round(len);
    }

    private void initData() {
        // Without extras the method returns early: the ids and buy type stay 0, and the views keep
        // their layout defaults.
        Bundle extra = getIntent().getExtras();
        if (extra == null) {
            return;
        }

        mItemPosition = extra.getInt("item_position", -1);
        mTradeId = extra.getInt("trade_id");
        mCommodityId = extra.getInt("commodity_id");
        mBuyType = extra.getInt("buy_type");
        String title = extra.getString("title");
        String optionsDesc = extra.getString("options_desc");
        String photoUrl = extra.getString("photo_url");
        // This visibility is read again in publishComment to choose the review type and which
        // stars to send.
        if (mBuyType == 3) {
            hotelRbGroup.setVisibility(View.VISIBLE);
        } else {
            hotelRbGroup.setVisibility(View.GONE);
        }

        commodityTitleTv.setText(title);
        optionsDescTv.setText(optionsDesc);
        GlideUtil.loadDefault(this, photoUrl, commodityPhotoIv);
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        // The grid starts with only the add tile, stored as a drawable id Integer.
        List<Object> data = new ArrayList<>();
        data.add(R.drawable.add_pic);
        mDragAdapter = new DragAndSwipeAdapter(data);
        mDragAdapter.bindToRecyclerView(recyclerView);

        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(mDragAdapter) {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (viewHolder == null) {
                    return;
                }

                if (viewHolder.itemView == null) {
                    return;
                }

                // While an item is being dragged or swiped it is enlarged to 1.2 times its size.
                // clearView puts it back to 1.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setScaleX(1.2f);
                    viewHolder.itemView.setScaleY(1.2f);
                }
            }

            // 当动作为拖拽或者手指离开屏幕时会调用，恢复之前对 Item 的缩放
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Once a drag ends, the selection is rebuilt from the adapter's current order,
                // skipping the Integer add tile. Uploads and the image browser then follow the
                // reordered grid. This runs before the null checks, so it happens even when no
                // view holder is passed.
                mSelectedPicsPaths.clear();
                for (Object o : mDragAdapter.getData()) {
                    if (o instanceof String) {
                        mSelectedPicsPaths.add((String) o);
                    }
                }
                if (viewHolder == null) {
                    return;
                }

                if (viewHolder.itemView == null) {
                    return;
                }
                viewHolder.itemView.setScaleX(1f);
                viewHolder.itemView.setScaleY(1f);
            }

            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int sorce_y, RecyclerView.ViewHolder traget, int target_x, int target_y, int demension) {
                // Blocks a move onto the last slot while that slot holds the add tile, by
                // returning without passing the move to the base callback. Below nine items the
                // last item is always the tile. At nine items, 8 photos plus the tile is blocked,
                // while 9 photos with no tile allows the move.
                int target_pos = traget.getAdapterPosition();
                int size = mDragAdapter.getData().size();

                //说明没有满9的时候，加号按钮一直都在末尾
                if (size < mMaxSelectable) {
                    if (size - 1 == target_pos) {
                        return;
                    }
                } else if (size >= mMaxSelectable) {
                    if (size - 1 == target_pos) {
                        Object lastData = mDragAdapter.getData().get(size - 1);
                        if (lastData != null && lastData instanceof Integer) {
                            return;
                        }
                    }
                }
                super.onMoved(recyclerView, source, sorce_y, traget, target_x, target_y, demension);
            }
        };

        mItemTouchHelper = new ItemTouchHelper(callback) {
            // 末尾的加号按钮不允许拖动
            @Override
            public void startDrag(RecyclerView.ViewHolder holder) {

                // Uses the same rule as onMoved, but for the item being picked up. For example,
                // with 3 photos plus the tile (size 4), dragging position 3 is ignored.
                int position_dragged = holder.getAdapterPosition();
                int size = mDragAdapter.getData().size();

                //说明没有满9的时候，加号按钮一直都在末尾
                if (size < mMaxSelectable) {
                    if (size - 1 == position_dragged) {
                        return;
                    }
                } else if (size >= mMaxSelectable) {
                    if (size - 1 == position_dragged) {
                        Object lastData = mDragAdapter.getData().get(size - 1);
                        if (lastData != null && lastData instanceof Integer) {
                            return;
                        }
                    }
                }

                super.startDrag(holder);
            }
        };

        callback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        // Lets the adapter start drags through mItemTouchHelper, so every drag passes the
        // startDrag check above.
        mDragAdapter.enableDragItem(mItemTouchHelper);


        mDragAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The Integer add tile opens the picker. A path opens the browser at that position,
            // which matches its index in mSelectedPicsPaths because the tile is always last and
            // clearView keeps the order in step.
            Object item = mDragAdapter.getItem(position);
            if (item == null) return;

            if (item instanceof Integer) {
                openImageSelector();
            } else if (item instanceof String) {
                ImageDetailBrowseActivity.launchActivity(this, position, mSelectedPicsPaths);
            }
        });

        mItemTouchHelper.attachToRecyclerView(recyclerView);
        // Three columns, laid out vertically. Nested scrolling is off so the grid scrolls with its
        // parent.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        int gapColor = ContextCompat.getColor(this, R.color.background);
        recyclerView.addItemDecoration(new RecycleViewItemDecoration(this) {
            @Override
            public Divider getDivider(int itemPosition) {
                // Every item gets the same gap, 5 wide in the background colour, on all four
                // sides, whatever its position.
                DividerBuilder builder = new DividerBuilder();
                builder.setTopSideLine(true, gapColor, 5, 0, 0);
                builder.setBottomSideLine(true, gapColor, 5, 0, 0);
                builder.setLeftSideLine(true, gapColor, 5, 0, 0);
                builder.setRightSideLine(true, gapColor, 5, 0, 0);
                return builder.create();
            }
        });
    }

    private MaterialRatingBar.OnRatingChangeListener getRatingChangeListener(TextView textView) {
        // The rating is truncated to an int, so 3.5 shows the three-star text. A value of 0 or
        // anything outside 1..5 leaves the label unchanged.
        return (ratingBar, rating) -> {
            switch ((int) rating) {
                case 1:
                    textView.setText(R.string.rating_tip_one);
                    break;
                case 2:
                    textView.setText(R.string.rating_tip_two);
                    break;
                case 3:
                    textView.setText(R.string.rating_tip_three);
                    break;
                case 4:
                    textView.setText(R.string.rating_tip_four);
                    break;
                case 5:
                    textView.setText(R.string.rating_tip_five);
                    break;
                default:
                    break;
            }
        };
    }

    private void openImageSelector() {
        // The gallery opens only if the storage permission is granted; otherwise a rationale
        // dialog is shown. The chosen images come back in onActivityResult under CHOOSE_REQUEST.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())// 只选择图片
                                .maxSelectNum(mMaxSelectable - mSelectedPicsPaths.size())  // 最大图片选择数量 int
                                .minSelectNum(0)  // 最小选择数量 int
                                .imageSpanCount(4)// 每行显示个数 int
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                                .previewImage(true)// 是否可预览图片 true or false
                                .previewVideo(false)// 是否可预览视频 true or false
                                .enablePreviewAudio(false) // 是否可播放音频 true or false
                                .isCamera(true)// 是否显示拍照按钮 true or false
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                                .enableCrop(false)// 是否裁剪 true or false
                                .compress(true)// 是否压缩 true or false
                                .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                                .isGif(true)// 是否显示gif图片 true or false
                                .openClickSound(false)// 是否开启点击声音 true or false
                                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                                .cropCompressQuality(90)// 裁剪压缩质量 int
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .synOrAsy(true)//同步true或异步false 压缩
                                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    } else {
                        DialogUtil.permissionDialog(WriteCommodityCommentActivity.this,
                                getString(R.string.permission_read_write_storge_rationale));
                    }
                });
    }

    /**
     * Browser results (isNetFiles true) replace the selection, and picker results append to it.
     * The grid is then rebuilt from the selection. For example, 7 existing plus 2 picked gives 9
     * paths and no add tile, while an empty selection leaves just the tile.
     */
    private void updateSelectData(ArrayList<String> path, boolean isNetFiles) {
        if (isNetFiles) {
            mSelectedPicsPaths.clear();
        }
        mSelectedPicsPaths.addAll(path);

        mDragAdapter.getData().clear();

        if (mSelectedPicsPaths == null || mSelectedPicsPaths.isEmpty()) {
            mDragAdapter.addData(R.drawable.add_pic);
            return;
        }

        for (String picPath : mSelectedPicsPaths) {
            mDragAdapter.addData(picPath);
        }

        if (mSelectedPicsPaths.size() < mMaxSelectable) {
            mDragAdapter.addData(R.drawable.add_pic);//把加号按钮添加回去
        }
    }

    /**
     * Makes an independent list by writing it through Java serialization and reading it back.
     * Every element must be Serializable, which the String paths used here are.
     */
    private <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    /**
     * Handles the head of the list and then calls itself on the rest. publishComment runs once the
     * list is empty. Blank paths and missing files are dropped without uploading, so
     * mPicsUploadPaths follows the grid order minus those entries. The next upload starts only
     * from the previous one's success callback.
     */
    private void ossRecursionUpload(List<String> picPathList) {
        if (picPathList == null || picPathList.size() <= 0) {
            publishComment();
            return;
        }

        String imagePath = picPathList.get(0);
        if (TextUtils.isEmpty(imagePath)) {
            picPathList.remove(0);
            ossRecursionUpload(picPathList);
            return;
        }


        File file = new File(imagePath);
        if (!file.exists()) {
            picPathList.remove(0);
            ossRecursionUpload(picPathList);
            return;
        }

        // Each upload goes under the "app/commodity_reviews" path. A success removes the head of
        // the list before recursing, so each file is uploaded once.
        mRxManager.add(FMOSSUtils.uploadFile(this, imagePath, null, "app/commodity_reviews")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new ResponseSubscriber<String>() {

                    @Override
                    protected void resonpseOnNext(String s) {
                        Log.d("商品评论上传图片", "上传地址: " + s);
                        picPathList.remove(0);
                        mPicsUploadPaths.add(s);

                        ossRecursionUpload(picPathList);
                    }

                    @Override
                    protected void resonpseOnError(int code, String msg) {
                        RxToast.warning(msg);
                        dismissLoadingDialog();
                    }
                }));
    }

    private void publishComment() {
        // The overall satisfaction star is always sent. The four hotel stars are sent only with
        // review type 2 and stay 0 for type 1. Every rating is truncated, so 4.5 is sent as 4.
        int reviewType;
        int sanitationStar = 0;
        int starScore = (int) satisfactionRb.getRating();
        int environmentStar = 0;
        int serviceStar = 0;
        int facilityStar = 0;
        if (hotelRbGroup.getVisibility() == View.VISIBLE) {
            reviewType = 2;
            sanitationStar = (int) sanitationRb.getRating();
            environmentStar = (int) environmentRb.getRating();
            serviceStar = (int) serviceRb.getRating();
            facilityStar = (int) facilityRb.getRating();
        } else {
            reviewType = 1;
        }

        String content = commentEt.getText().toString();
        int anonym;
        Object tag = anonymityTv.getTag();
        if (tag != null && tag instanceof Integer) {
            anonym = (Integer) tag;
        } else {
            anonym = 0;
        }


        // The service is created on the first publish and reused for later attempts.
        mStoreService = mStoreService == null ? new StoreService() : mStoreService;

        mRxManager.add(mStoreService.postCommodityReview(reviewType,
                mTradeId,
                sanitationStar,
                starScore,
                environmentStar,
                serviceStar,
                facilityStar,
                content,
                anonym,
                mPicsUploadPaths)
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    protected void resonpseOnNext(Object bean) {
                        // The caller gets is_review_complete together with the position it passed
                        // in, so it can update that row.
                        Intent intent = new Intent();
                        intent.putExtra("is_review_complete", true);
                        intent.putExtra("item_position", mItemPosition);

                        setResult(Activity.RESULT_OK, intent);

                        RxToast.warning(getString(R.string.review_post_success_tip));

                        dismissLoadingDialog();

                        finish();
                    }

                    @Override
                    protected void resonpseOnError(int i, String msg) {
                        RxToast.warning(msg);
                        dismissLoadingDialog();
                    }
                }));
    }

    private void showLoadingDialog() {
        // The dialog is created once and then reused. It is shown only when it is not already
        // showing, so repeated publish taps do not stack dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtil.creatLoadingDialog(this, R.drawable.dialog_loading, null);
        }

        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Compares two lists as sets of values: the same reference or two nulls match, and otherwise
     * the sizes must be equal and each list must contain every element of the other. Order is
     * ignored, so [a, b] matches [b, a]. Duplicate counts are only partly checked, so [a, a, b]
     * also matches [a, b, b].
     */
    private static boolean isListEqual(List<?> list1, List<?> list2) {
        if (list1 == list2) {
            return true;
        }

        if (list1 == null && list2 == null) {
            return true;
        }

        if (list1 == null || list2 == null) {
            return false;
        }

        if (list1.size() != list2.size()) {
            return false;
        }

        for (Object obj1 : list1) {
            if (!list2.contains(obj1)) {
                return false;
            }
        }
        for (Object obj2 : list2) {
            if (!list1.contains(obj2)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results append the compressed path of each chosen image, matching compress(true)
        // in openImageSelector.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // 图片选择
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> temp = new ArrayList<>();
            for (LocalMedia media : selectList) {
                temp.add(media.getCompressPath());
            }
            updateSelectData(temp, false);
        } else if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            ArrayList<String> list = data.getStringArrayListExtra("imageList");
            // The imageList returned under request 300 replaces the whole selection. If it holds
            // the same paths, the grid is left alone even when only their order differs.
            if (isListEqual(list, mSelectedPicsPaths)) {
                return;
            }
            updateSelectData(list, true);
        }
    }
}
