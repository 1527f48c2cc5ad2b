/*
 * Builds a bottom-anchored dialog that shows one cart item's image, name, attribute, price and
 * quantity above three rows of five star images, plus close handling. onCreate inflates the
 * layout, makes the window background transparent and finds every view in initView, where each
 * star gets a click handler that fills it and the stars before it and empties the rest of its row.
 * Callers chain the builder-style setters, which return this. The views and mWindow exist only
 * after show() has run onCreate, so showTips, setMainData, setSize and setBG must follow show().
 * The close button calls the listener's refreshData and then dismisses.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvero.yingfang.R;
import com.torvero.yingfang.adapter.SendTieZiImgtItemAdapter;
import com.torvero.yingfang.bean.MyStoreCartListBean;
import com.torvero.yingfang.bean.NewsCommentBean;
import com.torvero.yingfang.view.RoundAngleImageView;

import java.util.ArrayList;

/**
 * A Dialog subclass whose setters return the dialog itself, so a caller can configure it in one
 * chain, e.g. new SimpleOrderCommentDialog(activity).showTips().setMainData(item, pos,
 * type).setOnClickListener(l).
 */
public class SimpleOrderCommentDialog extends Dialog {

    public int mCurrentPageIndex = 1;

    /**
     * Callbacks to the host. Of these, only refreshData is invoked here, from the close button
     * just before dismissal.
     */
    public interface TipsClickListener {

        void deleteComment(int position, NewsCommentBean.CommentItemBean itemData);

        void refreshData();
    }

    /**
     * Optional. It stays null until setOnClickListener is called, and the close handler checks for
     * null before using it.
     */
    private TipsClickListener mClickListener;
    /**
     * The constructor's context, kept for Glide and drawable lookups. setSize casts it to
     * Activity, so this dialog must be built from an Activity context or setSize will throw
     * ClassCastException.
     */
    private Context mContext;
    /**
     * Assigned only in onCreate, so any method that uses it before show() has created the dialog
     * hits a NullPointerException.
     */
    private Window mWindow;
    private TextView mTxtCommentNum;
    private ImageView mImgClose;
    private LinearLayout mLlProductDetail1;
    private RoundAngleImageView mImgProductOrder;
    private TextView mTxtProductName;
    private TextView mTxtProductAttr;
    private TextView mTxtProductNum;
    private TextView mTxtProductPrice;
    /**
     * The three star rows (product, Wuliu, Shangjia) each hold five images, ordered 1 to 5 from
     * the first star to the last. The click handlers rely on that order to decide which stars are
     * filled.
     */
    private ImageView mImgProductStart1;
    private ImageView mImgProductStart2;
    private ImageView mImgProductStart3;
    private ImageView mImgProductStart4;
    private ImageView mImgProductStart5;
    private ImageView mImgWuliuStart1;
    private ImageView mImgWuliuStart2;
    private ImageView mImgWuliuStart3;
    private ImageView mImgWuliuStart4;
    private ImageView mImgWuliuStart5;
    private ImageView mImgShangjiaStart1;
    private ImageView mImgShangjiaStart2;
    private ImageView mImgShangjiaStart3;
    private ImageView mImgShangjiaStart4;
    private ImageView mImgShangjiaStart5;
    private EditText mEtCommitQuestion;
    private TextView mTxtEdNum;
    private RecyclerView mRcyImg;
    private CheckBox mCheckbox;
    private Button mBtnProductComment;

    /**
     * The adapter, grid manager and list are built together in initView. The adapter is
     * constructed over list.
     */
    SendTieZiImgtItemAdapter mCommentItemItemAdapter;
    GridLayoutManager linearLayoutManager;
    ArrayList<MultiItemEntity> list;

    /**
     * Only stores the context. Nothing touches the views here, because the layout is not inflated
     * until onCreate.
     */
    public SimpleOrderCommentDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initView, because findViewById on the window only
        // finds views after the layout is inflated.
        super.onCreate(savedInstanceState);
        mWindow = getWindow();
        mWindow.setContentView(R.layout.layout_simple_order_comment_dialog);
        // A transparent window background means only the layout's own background shows, not the
        // default dialog frame around it.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchors the window to the bottom of the screen. Together with setSize's 0.9 height, the
        // dialog rises from the bottom edge and leaves the top tenth uncovered.
        mWindow.setGravity(Gravity.BOTTOM);
        initView(mWindow);
    }

    protected void initData() {

    }

    /**
     * Binds every view from the inflated layout, then wires the star and close handlers. It runs
     * once from onCreate, so each handler is registered a single time per dialog instance.
     */
    protected void initView(Window window) {
        mTxtCommentNum = window.findViewById(R.id.txt_comment_num);
        mImgClose = window.findViewById(R.id.img_close);
        mLlProductDetail1 = window.findViewById(R.id.ll_product_detail_1);
        mImgProductOrder = window.findViewById(R.id.img_product_order);
        mTxtProductName = window.findViewById(R.id.txt_product_name);
        mTxtProductAttr = window.findViewById(R.id.txt_product_attr);
        mTxtProductNum = window.findViewById(R.id.txt_product_num);
        mTxtProductPrice = window.findViewById(R.id.txt_product_price);
        mImgProductStart1 = window.findViewById(R.id.img_product_start_1);
        mImgProductStart2 = window.findViewById(R.id.img_product_start_2);
        mImgProductStart3 = window.findViewById(R.id.img_product_start_3);
        mImgProductStart4 = window.findViewById(R.id.img_product_start_4);
        mImgProductStart5 = window.findViewById(R.id.img_product_start_5);
        mImgWuliuStart1 = window.findViewById(R.id.img_order_comment_wuliu_start_1);
        mImgWuliuStart2 = window.findViewById(R.id.img_order_comment_wuliu_start_2);
        mImgWuliuStart3 = window.findViewById(R.id.img_order_comment_wuliu_start_3);
        mImgWuliuStart4 = window.findViewById(R.id.img_order_comment_wuliu_start_4);
        mImgWuliuStart5 = window.findViewById(R.id.img_order_comment_wuliu_start_5);
        mImgShangjiaStart1 = window.findViewById(R.id.img_order_comment_shangjia_start_1);
        mImgShangjiaStart2 = window.findViewById(R.id.img_order_comment_shangjia_start_2);
        mImgShangjiaStart3 = window.findViewById(R.id.img_order_comment_shangjia_start_3);
        mImgShangjiaStart4 = window.findViewById(R.id.img_order_comment_shangjia_start_4);
        mImgShangjiaStart5 = window.findViewById(R.id.img_order_comment_shangjia_start_5);
        mEtCommitQuestion = window.findViewById(R.id.et_commit_question);
        mTxtEdNum = window.findViewById(R.id.txt_ed_num);
        mRcyImg = window.findViewById(R.id.rcy_img);
        mCheckbox = window.findViewById(androidx.appcompat.R.id.checkbox);
        mBtnProductComment = window.findViewById(R.id.btn_product_comment);
        // Starts with an empty list, then builds a three-column vertical grid manager and an
        // adapter over that list.
        list = new ArrayList<>();
        linearLayoutManager = new GridLayoutManager(mContext, 3);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mCommentItemItemAdapter = new SendTieZiImgtItemAdapter(list);
        // Tapping star N of the product row shows the like icon on stars 1 to N and the unlike
        // icon on stars N+1 to 5. For star 1: 1 is filled and 2 to 5 are emptied, so tapping a
        // lower star after a higher one shrinks the row.
        mImgProductStart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every star is reloaded on each tap, not only the ones that change, so the row
                // ends fully consistent whatever its earlier state.
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgProductStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgProductStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgProductStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgProductStart5);
            }
        });

        // Product star 2: stars 1 and 2 become like icons, and 3, 4 and 5 become unlike icons.
        mImgProductStart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgProductStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgProductStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgProductStart5);
            }
        });

        // Product star 3: stars 1 to 3 are filled, 4 and 5 are emptied. Going from 5 filled to a
        // tap here leaves three filled.
        mImgProductStart3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgProductStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgProductStart5);
            }
        });

        // Product star 4: stars 1 to 4 are filled and only star 5 shows the unlike icon.
        mImgProductStart4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgProductStart5);
            }
        });
        // Product star 5 sets all five product stars to the like icon. No star in the row is
        // emptied.
        mImgProductStart5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgProductStart5);
            }
        });

        // The Wuliu row follows the same fill-up-to-N rule, using its own five images and the same
        // two icons. It does not affect the product or Shangjia rows. Star 1 here leaves only the
        // first star filled.
        mImgWuliuStart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgWuliuStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgWuliuStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgWuliuStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgWuliuStart5);
            }
        });
        // Wuliu star 2: stars 1 and 2 filled, 3 to 5 emptied.
        mImgWuliuStart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgWuliuStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgWuliuStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgWuliuStart5);
            }
        });
        // Wuliu star 3: stars 1 to 3 filled, 4 and 5 emptied.
        mImgWuliuStart3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgWuliuStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgWuliuStart5);
            }
        });

        // Wuliu star 4: stars 1 to 4 filled, star 5 emptied.
        mImgWuliuStart4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgWuliuStart5);
            }
        });

        // Wuliu star 5 fills the whole Wuliu row.
        mImgWuliuStart5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgWuliuStart5);
            }
        });

        // The Shangjia row repeats the same rule on its own five images, independent of the other
        // two rows. Star 1 fills only the first star.
        mImgShangjiaStart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgShangjiaStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgShangjiaStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgShangjiaStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgShangjiaStart5);
            }
        });
        // Shangjia star 2: stars 1 and 2 filled, 3 to 5 emptied.
        mImgShangjiaStart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgShangjiaStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgShangjiaStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgShangjiaStart5);
            }
        });
        // Shangjia star 3: stars 1 to 3 filled, 4 and 5 emptied.
        mImgShangjiaStart3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgShangjiaStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgShangjiaStart5);
            }
        });

        // Shangjia star 4: stars 1 to 4 filled, star 5 emptied.
        mImgShangjiaStart4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                        .into(mImgShangjiaStart5);
            }
        });

        // Shangjia star 5 fills the whole Shangjia row.
        mImgShangjiaStart5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart1);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart2);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart3);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart4);
                Glide.with(mContext)
                        .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                        .into(mImgShangjiaStart5);
            }
        });
        // Closing always dismisses. The host is told to refresh first, so its update starts while
        // the dialog is still showing. Without a listener, it just dismisses.
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.refreshData();
                }
                dismiss();
            }
        });
    }


    /**
     * 点击事件
     */
    public SimpleOrderCommentDialog setOnClickListener(TipsClickListener listener) {
        // Replaces any earlier listener. It can be set before or after show(), as long as that
        // happens before the close button is tapped.
        this.mClickListener = listener;
        return this;
    }

    /**
     * 显示dialog
     */
    public SimpleOrderCommentDialog showTips() {
        // show() must come first: it triggers onCreate, which assigns mWindow and the views that
        // setSize and later setters need.
        show();
        // A width factor of 1 makes the dialog span the full display width.
        setSize(1);
        // With this, a touch outside the dialog will not dismiss it. Callers can reverse it
        // afterwards with setCanceledOnTouchOutside_.
        setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * Fills the product header from a cart item. It must run after show(), because the text and
     * image views are null until onCreate. It reads storeAttrs and productInfo without null
     * checks, so both must be present on itemBean.
     */
    public SimpleOrderCommentDialog setMainData(MyStoreCartListBean.StoreCartItemBean itemBean, int position, int type) {
        // Glide loads the attribute image into the rounded product image view, which keeps the
        // load tied to this dialog's context.
        Glide.with(mContext).load(itemBean.storeAttrs.image).into(mImgProductOrder);
        mTxtProductName.setText(itemBean.productInfo.storeName);
        mTxtProductAttr.setText(itemBean.storeAttrs.suk);
        mTxtProductPrice.setText(itemBean.storeAttrs.price);
        // Prefixes the quantity with "x", so a cartNum of 3 shows as x3.
        mTxtProductNum.setText("x" + itemBean.cartNum);
        return this;
    }

    /**
     * 设置dialog的宽高
     */
    public SimpleOrderCommentDialog setSize(float width) {
        // Casts the stored context to Activity to reach its WindowManager. Any other kind of
        // context throws here.
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Edits the window's current layout attributes and writes them back with setAttributes,
        // which is what applies the new size to a dialog that is already showing.
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // The int cast truncates. On a 1080-wide display, width 1 gives 1080 and width 0.8 gives
        // 864.
        params
                .width = (int) (display.getWidth() * width);
        // Height ignores the argument and is always 90% of display height, e.g. 2340 × 0.9 = 2106
        // pixels.
        params
                .height = (int) (display.getHeight() * 0.9);
        mWindow.setAttributes(params);
        return this;
    }

    /**
     * @param isCanceled 为false时点击dialog以外的地方不会dismiss
     */
    public SimpleOrderCommentDialog setCanceledOnTouchOutside_(boolean isCanceled) {
        // The trailing underscore is needed because Dialog's own setCanceledOnTouchOutside returns
        // void, and a method with the same name and parameters cannot change the return type to
        // allow chaining.
        setCanceledOnTouchOutside(isCanceled);
        return this;
    }

    /**
     * @param cancleAble 为false时点击返回键不能dismiss
     */
    public SimpleOrderCommentDialog setCancleable_(boolean cancleAble) {
        // Wraps Dialog.setCancelable under a different name for the same reason, so it can return
        // this for chaining.
        setCancelable(cancleAble);
        return this;
    }

    /**
     * Colors the layout's ctl_bg view with an ARGB int such as Color.WHITE. The window background
     * stays transparent, so this view's color is what shows. It needs mWindow, so it must run
     * after show().
     */
    public SimpleOrderCommentDialog setBG(int color) {
        mWindow
                .findViewById(R.id.ctl_bg)
                .setBackgroundColor(color);

        return this;
    }

    /**
     * Returns the same layout resource that onCreate inflates into the window.
     */
    protected int getLayouId() {
        return R.layout.layout_simple_order_comment_dialog;
    }
}
