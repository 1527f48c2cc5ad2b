/*
 * Shows one top-level comment in a bottom-anchored dialog and pages through its replies, letting
 * the user reply or delete. The caller must call showTips first: show() runs onCreate, which binds
 * the views and the window. Only then may setMainData run; it stores the comment, its type
 * selector and its list position, fills the header and calls refreshData for page 1. The load-more
 * listener calls loadMoreData to append pages while canLoadMore holds. commentByType 0 or 1 picks
 * one of two endpoint families in every network method, and any other value sends no request.
 * Deletions either shrink the reply list or report back through TipsClickListener and close the
 * dialog.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.torvero.yingfang.R;
import com.torvero.yingfang.activity.RenZhengActivity;
import com.torvero.yingfang.adapter.CommentItemItemAdapter;
import com.torvero.yingfang.bean.NewsCommentBean;
import com.torvero.yingfang.bean.ResponseBean;
import com.torvero.yingfang.http.CommonApi;
import com.torvero.yingfang.http.OkhttpFactory;
import com.torvero.yingfang.util.BitmapUtils;
import com.torvero.yingfang.util.CheckTextUtil;
import com.torvero.yingfang.util.HttpUtils;
import com.torvero.yingfang.util.ToastHelper;
import com.torvero.yingfang.util.UserInfoManager;
import com.torvero.yingfang.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Every network method reads the shared state set by setMainData (commentItemBean, commentByType,
 * position), so none of them may run before it. Each request subscribes on a new thread and
 * delivers its result on the main thread, where the views and the reply list are changed.
 */
public class SimpleCommentDialog extends Dialog {
    private TextView mTxtCommentNum;
    private ImageView mImgClose;
    private Context mContext;
    private CircleImageView mImgUserHead;
    private TextView mTxtUserName;
    private TextView mTxtReviewTime;
    private TextView mTxtReviewAddress;
    private TextView mTxtReviewNum;
    private TextView mTxtReviewDetail;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRcyWshare;
    private Window mWindow;
    private TextView mEtReview;

    /**
     * Input dialog used to type a reply; it is built in initView and shown from the reply entry's
     * click handler.
     */
    CommentInputNewDialog mCommentInputNewDialog;
    private TextView mTxtDeleteReviewNum;
    private View emptyView;
    private TipsClickListener mClickListener;
    /**
     * True when the last page fetched held at least 10 records; the load-more listener checks it
     * before requesting another page.
     */
    private boolean canLoadMore = true;
    /**
     * Page number the next request will send as "current". refreshData resets it to 1, and it
     * advances only after a full page of 10 records arrives.
     */
    public int mCurrentPageIndex = 1;

    CommentItemItemAdapter mCommentItemItemAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Backing list shared with mCommentItemItemAdapter; every change to it is followed by a notify
     * call on that adapter.
     */
    ArrayList<MultiItemEntity> list;
    /**
     * Top-level comment whose replies are shown; it stays null until setMainData, and refreshData,
     * loadMoreData and sendComment all dereference it.
     */
    NewsCommentBean.CommentItemBean commentItemBean;
    /**
     * Selects the endpoint family: 0 uses the comment/article calls, 1 uses the tiezi calls.
     */
    int commentByType = 0;
    /**
     * Position of the main comment in the caller's list, passed back unchanged through
     * TipsClickListener.deleteComment.
     */
    int position = 0;

    /**
     * The context is kept for inflation, toasts and starting activities; setSize casts it to
     * Activity, so it must be one whenever setSize runs.
     */
    public SimpleCommentDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindow = getWindow();
        // The content view is placed on the window before initView, because the findViewById calls
        // there need the inflated layout.
        mWindow.setContentView(R.layout.layout_simple_comment_dialog);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        // Runs once, when show() first creates the dialog, so fields bound here stay null until
        // then.
        initView(mWindow);
    }

    /**
     * Returns the same layout resource that onCreate installs on the window.
     */
    protected int getLayouId() {
        return R.layout.layout_simple_comment_dialog;
    }


    /**
     * Binds the header and list views, builds the adapter over the shared list and wires the
     * close, refresh, load-more, delete and reply handlers.
     */
    protected void initView(Window window) {

        mTxtCommentNum = (TextView) findViewById(R.id.txt_comment_num);
        mImgClose = (ImageView) findViewById(R.id.img_close);
        mImgUserHead = (CircleImageView) findViewById(R.id.img_user_head);
        mTxtUserName = (TextView) findViewById(R.id.txt_user_name);
        mTxtReviewTime = (TextView) findViewById(R.id.txt_review_time);
        mTxtReviewAddress = (TextView) findViewById(R.id.txt_review_address);
        mTxtReviewNum = (TextView) findViewById(R.id.txt_review_num);
        mTxtReviewDetail = (TextView) findViewById(R.id.txt_review_detail);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRcyWshare = (RecyclerView) findViewById(R.id.recyclerview_wshare);
        mEtReview = (TextView) findViewById(R.id.et_review);
        mTxtDeleteReviewNum = (TextView) findViewById(R.id.txt_delete_review_num);

        mCommentInputNewDialog = new CommentInputNewDialog(mContext);


        // Inflated without a parent and kept, so the adapter can show it whenever a refresh
        // returns no replies.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);

        list = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter wraps the same list instance the network callbacks mutate, so their
        // clear/addAll/remove calls become visible after a notify.
        mCommentItemItemAdapter = new CommentItemItemAdapter(list);
        // Delete callback for a reply row; the adapter passes the row index, and the cast requires
        // that entry to be a CommentItemBean.
        mCommentItemItemAdapter.setOnFocusLisener(new CommentItemItemAdapter.Lisener() {
            @Override
            public void delete(int position) {

                NewsCommentBean.CommentItemBean bean = (NewsCommentBean.CommentItemBean) list.get(position);
                // Confirmation prompt: the right button deletes the reply, the left one only
                // dismisses the prompt.
                CommonTipsDialog commonTipsDialog = new CommonTipsDialog(mContext);
                commonTipsDialog.showTips();
                commonTipsDialog.setTitle("提示");
                commonTipsDialog.setTitleVisiable(false);
                commonTipsDialog.setTipsContent("确定要删除这条评论吗？");
                commonTipsDialog.setContentVisiable(true);
                commonTipsDialog.setOnClickListener(new CommonTipsDialog.TipsClickListener() {
                    @Override
                    public void onRightClick() {
                        commonTipsDialog.dismiss();
                        // The item was read when the confirmation opened, so a list change in
                        // between does not alter which comment is deleted.
                        deleteSimpComment(bean);
                    }

                    @Override
                    public void onLeftClick() {
                        commonTipsDialog.dismiss();
                    }
                });
            }
        });
        mRcyWshare.setLayoutManager(linearLayoutManager);
        mRcyWshare.setAdapter(mCommentItemItemAdapter);

        // Before closing, the host is asked to reload through refreshData, so counts changed here
        // can show up on the calling screen.
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mClickListener != null) {
                    mClickListener.refreshData();
                }
                dismiss();
            }
        });

        // Pull-to-refresh restarts from page 1 and replaces the current replies.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With no further pages, a toast is shown and the footer is finished at once, so
                // the loading indicator stops without a request.
                if (!canLoadMore) {
                    ToastHelper.Companion.toastMultiShortCenter("暂无更多评论");
                    mRefreshLayout.finishLoadMore();
                    return;
                }
                loadMoreData();
            }
        });

        // Deletes the main comment itself; setMainData makes this button visible only when the
        // logged-in user's uid matches the comment's uid.
        mTxtDeleteReviewNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same prompt as for replies, but confirming calls deleteMainComment with the
                // stored main comment.
                CommonTipsDialog commonTipsDialog = new CommonTipsDialog(mContext);
                commonTipsDialog.showTips();
                commonTipsDialog.setTitle("提示");
                commonTipsDialog.setTitleVisiable(false);
                commonTipsDialog.setTipsContent("确定要删除这条评论吗？");
                commonTipsDialog.setContentVisiable(true);
                commonTipsDialog.setOnClickListener(new CommonTipsDialog.TipsClickListener() {
                    @Override
                    public void onRightClick() {
                        commonTipsDialog.dismiss();
                        deleteMainComment(commentItemBean);
                    }

                    @Override
                    public void onLeftClick() {
                        commonTipsDialog.dismiss();
                    }
                });
            }
        });

        // Reply entry with three gates in order: not logged in gives a toast, logged in without
        // attestation gives a prompt, and otherwise the input dialog opens.
        mEtReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!UserInfoManager.getIns().isLogin()) {
                    ToastHelper.Companion.toastMultiShortCenter("您还未登录，请先登录");
                    return;
                }
                // getUserInfo() is reached only after isLogin() returned true.
                if (!UserInfoManager.getIns().getUserInfo().isAttestation()) {
                    // The prompt shows no cancel button; its right button closes it and opens
                    // RenZhengActivity.
                    XueFenHintNoShiMingDialog xueFenHintNoShiMingDialog = new XueFenHintNoShiMingDialog(mContext);
                    xueFenHintNoShiMingDialog.showTips()
                            .showCancelButton(false).setOnClickListener(new XueFenHintNoShiMingDialog.TipsClickListener() {
                        @Override
                        public void onRightClick() {
                            xueFenHintNoShiMingDialog.dismiss();
                            mContext.startActivity(new Intent(mContext, RenZhengActivity.class));
                        }

                        @Override
                        public void onLeftClick() {
                            xueFenHintNoShiMingDialog.dismiss();
                        }
                    });
                    return;
                }

                if (mCommentInputNewDialog != null) {
                    mCommentInputNewDialog = new CommentInputNewDialog(mContext);
                }
                // The send listener is attached after showing and replaced on each tap, so only
                // the latest listener receives the typed text.
                mCommentInputNewDialog.showInput();
                mCommentInputNewDialog.setOnClickListener(new CommentInputNewDialog.SendClickListener() {
                    @Override
                    public void onSendClick(final String extra) {
                        // The typed text goes through CheckTextUtil asynchronously; only text
                        // reported compliant reaches sendComment, and otherwise the returned
                        // message is shown.
                        new CheckTextUtil().sendHttpRequestAsync("http://api-text-bj.fengkongcloud.com/text/v4", extra, new CheckTextUtil.Callback() {
                            @Override
                            public void onResult(boolean isCompliant, String message) {
                                if (!isCompliant) {
                                    // The callback runs off the main thread, so the toast is
                                    // posted to the main thread.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastHelper.Companion.toastMultiShortCenter(message);
                                        }
                                    });
                                } else {
                                    // sendComment is called from the check callback's thread; its
                                    // request still delivers results on the main thread through
                                    // observeOn.
                                    sendComment(extra);
                                }
                            }
                        });


                    }
                });
            }
        });

    }

    /**
     * Returns this for chaining; the listener gets refreshData when the close button is tapped and
     * deleteComment after the main comment is deleted on the server.
     */
    public SimpleCommentDialog setOnClickListener(TipsClickListener onClickListener) {
        mClickListener = onClickListener;
        return this;
    }

    /**
     * show() comes first because it triggers onCreate, which sets mWindow; setSize would
     * dereference a null window if called earlier. Outside taps are then made not to cancel.
     */
    public SimpleCommentDialog showTips() {
        show();
        setSize(1f);
        setCanceledOnTouchOutside(false);
        return this;
    }

    protected void initData() {

    }


    /**
     * The width scales with widthRatio, while the height is always 90% of the display height. For
     * example, a 1080×2340 display with ratio 1f gives 1080×2106 pixels.
     */
    public SimpleCommentDialog setSize(float widthRatio) {
        Display display = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.width = (int) (display.getWidth() * widthRatio);
        params.height = (int) (display.getHeight() * 0.9);
        mWindow.setAttributes(params);
        return this;
    }

    /**
     * Must run after showTips, since it writes into views bound by initView. It replaces the
     * stored comment, type and position, redraws the header and reloads the replies from page 1.
     */
    public SimpleCommentDialog setMainData(NewsCommentBean.CommentItemBean mainData,
                                           int commentByType,
                                           int position) {
        this.commentItemBean = mainData;
        this.commentByType = commentByType;
        this.position = position;

        // The default head image is used while loading, on a load error and when imageUrl is null.
        Glide.with(mContext)
                .load(mainData.imageUrl)
                .error(BitmapUtils.getUserDefaultHead())
                .fallback(BitmapUtils.getUserDefaultHead())
                .placeholder(BitmapUtils.getUserDefaultHead())
                .into(mImgUserHead);

        mTxtUserName.setText(mainData.nickname);
        mTxtReviewTime.setText(mainData.createdTime);
        mTxtReviewAddress.setText(mainData.ipAddress);
        mTxtReviewDetail.setText(mainData.notes);

        // Reply label rules: a non-empty count shows a gray label "回复N". A count of exactly "0"
        // then overrides that with a white label reading only "回复". For example, "5" gives "回复5"
        // and "0" gives "回复". An empty count matches neither branch, so the label keeps its
        // previous look.
        if (!TextUtils.isEmpty(mainData.commentNumber)) {
            mTxtReviewNum.setBackground(mContext.getResources().getDrawable(R.drawable.news_review_gray_bg));
            mTxtReviewNum.setText("回复" + mainData.commentNumber);
        }
        if ("0".equals(mainData.commentNumber)) {
            mTxtReviewNum.setBackground(mContext.getResources().getDrawable(R.drawable.common_white_bg));
            mTxtReviewNum.setText("回复");
        }
        // Header line built from the raw count string; for example, "3" becomes "3条回复".
        mTxtCommentNum.setText(mainData.commentNumber + "条回复");


        // The delete button shows only for a logged-in user whose uid, as a string, equals the
        // comment's uid; in every other case it is hidden.
        if (UserInfoManager.getIns().isLogin()) {
            if (UserInfoManager.getIns().getUserInfo().getUid().toString().equals(mainData.uid)) {
                mTxtDeleteReviewNum.setVisibility(View.VISIBLE);
            } else {
                mTxtDeleteReviewNum.setVisibility(View.GONE);
            }
        } else {
            mTxtDeleteReviewNum.setVisibility(View.GONE);
        }

        // Each call reloads the first page, so replies from a previously set comment are replaced
        // once the response arrives.
        refreshData();

        return this;
    }

    public SimpleCommentDialog setCanceledOnTouchOutside_(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public SimpleCommentDialog setCancleable_(boolean cancle) {
        setCancelable(cancle);
        return this;
    }

    public SimpleCommentDialog setBG(int color) {
        mWindow.findViewById(R.id.ctl_bg).setBackgroundColor(color);
        return this;
    }

    /**
     * Resets paging to page 1 and requests the replies of the stored comment, with pid set to its
     * commentId. On a non-empty result it replaces the whole list.
     */
    public void refreshData() {

        mCurrentPageIndex = 1;
        TreeMap<String, Object> keyValua = new TreeMap<>();
        keyValua.put("articleId", commentItemBean.articleId);
        keyValua.put("pid", commentItemBean.commentId);
        // Page size 10 is the same threshold the callbacks use to decide whether another page may
        // exist.
        keyValua.put("size", 10);
        keyValua.put("current", mCurrentPageIndex);

        if (commentByType == 0) {
            // Type 0 uses commentsecondaryPage; the type 1 branch below is identical apart from
            // calling tieziCommentsecondaryPage.
            OkhttpFactory.create("release", CommonApi.class).getMLuxgenApiServiceV2()
                    .commentsecondaryPage(keyValua)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBean<Object>>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(ResponseBean<Object> object) {
                            // The refresh indicator is finished before any check, so it stops even
                            // when the response is dropped or empty.
                            mRefreshLayout.finishRefresh();
                            // When HttpUtils.ShowSelectDialog returns false for the response code,
                            // the response is ignored.
                            if (!HttpUtils.ShowSelectDialog(mContext, object.getCode())) {
                                return;
                            }
                            if (object.getCode() == 200) {
                                if (object == null) {
                                    mCommentItemItemAdapter.setEmptyView(emptyView);
                                    return;
                                }
                                if (object.getData() == null) {
                                    mCommentItemItemAdapter.setEmptyView(emptyView);
                                    return;
                                }


                                // getData() is an untyped Object, so it is serialised back to JSON
                                // and parsed into NewsCommentBean to reach records.
                                NewsCommentBean newsCommentBean = new Gson().fromJson(new Gson().toJson(object.getData()), NewsCommentBean.class);


                                // Empty or missing records install the empty view and return
                                // before canLoadMore, the page index or the list change.
                                if (newsCommentBean.records == null) {
                                    mCommentItemItemAdapter.setEmptyView(emptyView);
                                    return;
                                }

                                if (newsCommentBean.records.size() <= 0) {
                                    mCommentItemItemAdapter.setEmptyView(emptyView);
                                    return;
                                }

                                // For example, 10 records set canLoadMore and move the index from
                                // 1 to 2, so the next load-more asks for page 2. With 7 records,
                                // canLoadMore is false and the index stays 1.
                                canLoadMore = newsCommentBean.records.size() >= 10;
                                if (canLoadMore) {
                                    mCurrentPageIndex++;
                                }
                                // A refresh replaces the list contents outright, so a full
                                // data-set notify follows.
                                list.clear();
                                list.addAll(newsCommentBean.records);
                                mCommentItemItemAdapter.notifyDataSetChanged();

                            } else {
                                // Any code other than 200 that got past the check above shows the
                                // server's message.
                                ToastHelper.Companion.toastMultiShortCenter(object.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mRefreshLayout != null) {
                                // finishRefresh(false) ends the refresh in its failed state; the
                                // list is kept as it was.
                                mRefreshLayout.finishRefresh(false);
                            }
                            ToastHelper.Companion.toastMultiShortCenter("网络连接失败");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        } else if (commentByType == 1) {
            // Same handling as the type 0 branch, against the tiezi reply endpoint.
            OkhttpFactory.create("release", CommonApi.class).getMLuxgenApiServiceV2()
                    .tieziCommentsecondaryPage(keyValua)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBean<Object>>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(ResponseBean<Object> object) {
                            mRefreshLayout.finishRefresh();
                            if (!HttpUtils.ShowSelectDialog(mContext, object.getCode())) {
                                return;
                            }
                            if (object.getCode() == 200) {
                                if (object == null) {
                                    mCommentItemItemAdapter.setEmptyView(emptyView);
                                    return;
                                }
                                if (object.getData() == null) {
                                    mCommentItemItemAdapter.setEmptyView(emptyView);
                                    return;
                                }


                                NewsCommentBean newsCommentBean = new Gson().fromJson(new Gson().toJson(object.getData()), NewsCommentBean.class);


                                if (newsCommentBean.records == null) {
                                    mCommentItemItemAdapter.setEmptyView(emptyView);
                                    return;
                                }

                                if (newsCommentBean.records.size() <= 0) {
                                    mCommentItemItemAdapter.setEmptyView(emptyView);
                                    return;
                                }
                                // Same page rule as type 0: a full page of 10 advances
                                // mCurrentPageIndex for the next load-more.
                                canLoadMore = newsCommentBean.records.size() >= 10;
                                if (canLoadMore) {
                                    mCurrentPageIndex++;
                                }
                                list.clear();
                                list.addAll(newsCommentBean.records);
                                mCommentItemItemAdapter.notifyDataSetChanged();

                            } else {
                                ToastHelper.Companion.toastMultiShortCenter(object.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                            ToastHelper.Companion.toastMultiShortCenter("网络连接失败");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        }
    }

    /**
     * Requests the page in mCurrentPageIndex without resetting it; it is reached only from the
     * load-more listener after canLoadMore was checked. Results are appended, never replacing
     * earlier ones.
     */
    private void loadMoreData() {
        TreeMap<String, Object> keyValua = new TreeMap<>();
        keyValua.put("articleId", commentItemBean.articleId);
        keyValua.put("pid", commentItemBean.commentId);
        keyValua.put("size", 10);
        keyValua.put("current", mCurrentPageIndex);

        if (commentByType == 0) {
            OkhttpFactory.create("release", CommonApi.class).getMLuxgenApiServiceV2()
                    .commentsecondaryPage(keyValua)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBean<Object>>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(ResponseBean<Object> object) {
                            // The footer is finished before any check, so the load-more indicator
                            // stops on every response.
                            mRefreshLayout.finishLoadMore();
                            if (!HttpUtils.ShowSelectDialog(mContext, object.getCode())) {
                                return;
                            }
                            if (object.getCode() == 200) {
                                // For load-more, empty or missing data just returns; the list and
                                // paging state stay as they were.
                                if (object == null) {
                                    return;
                                }
                                if (object.getData() == null) {
                                    return;
                                }
                                NewsCommentBean newsCommentBean = new Gson().fromJson(new Gson().toJson(object.getData()), NewsCommentBean.class);
                                if (newsCommentBean.records == null) {
                                    return;
                                }
                                if (newsCommentBean.records.size() <= 0) {
                                    return;
                                }
                                // A short page, fewer than 10 records, stops further load-more
                                // requests; a full page moves to the next page number.
                                canLoadMore = newsCommentBean.records.size() >= 10;
                                if (canLoadMore) {
                                    mCurrentPageIndex++;
                                } else {
                                    canLoadMore = false;
                                }

                                // The old size is taken before appending so only the new rows are
                                // announced. For example, with 10 rows and 10 new records, the
                                // insert starts at index 10 with a count of 10.
                                int index = list.size();
                                list.addAll(newsCommentBean.records);
                                mCommentItemItemAdapter.notifyItemRangeInserted(index, newsCommentBean.records.size());

                            } else {
                                ToastHelper.Companion.toastMultiShortCenter(object.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            if (mRefreshLayout != null) {
                                // finishLoadMore(false) ends the footer in its failed state; the
                                // page index is unchanged, so the next attempt asks for the same
                                // page again.
                                mRefreshLayout.finishLoadMore(false);
                            }
                            ToastHelper.Companion.toastMultiShortCenter("网络连接失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else if (commentByType == 1) {
            // Same append logic as type 0, against the tiezi reply endpoint.
            OkhttpFactory.create("release", CommonApi.class).getMLuxgenApiServiceV2()
                    .tieziCommentsecondaryPage(keyValua)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBean<Object>>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(ResponseBean<Object> object) {
                            mRefreshLayout.finishLoadMore();
                            if (!HttpUtils.ShowSelectDialog(mContext, object.getCode())) {
                                return;
                            }
                            if (object.getCode() == 200) {
                                if (object == null) {
                                    return;
                                }
                                if (object.getData() == null) {
                                    return;
                                }
                                NewsCommentBean newsCommentBean = new Gson().fromJson(new Gson().toJson(object.getData()), NewsCommentBean.class);
                                if (newsCommentBean.records == null) {
                                    return;
                                }
                                if (newsCommentBean.records.size() <= 0) {
                                    return;
                                }
                                // A full page advances the page number; a shorter one ends paging
                                // until the next refresh.
                                canLoadMore = newsCommentBean.records.size() >= 10;
                                if (canLoadMore) {
                                    mCurrentPageIndex++;
                                } else {
                                    canLoadMore = false;
                                }

                                // Only the newly added range is announced, starting at the
                                // previous list size.
                                int index = list.size();
                                list.addAll(newsCommentBean.records);
                                mCommentItemItemAdapter.notifyItemRangeInserted(index, newsCommentBean.records.size());

                            } else {
                                ToastHelper.Companion.toastMultiShortCenter(object.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore(false);
                            }
                            ToastHelper.Companion.toastMultiShortCenter("网络连接失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    /**
     * Posts a reply under the stored main comment, sending the session token as a header map. On
     * success it bumps the main comment's reply count and reloads the replies.
     */
    private void sendComment(String contentString) {
        TreeMap<String, Object> header = new TreeMap<>();
        header.put("token", UserInfoManager.getIns().getToken());

        TreeMap<String, Object> addValue = new TreeMap<>();
        addValue.put("articleId", commentItemBean.articleId);
        // The body sets pid to the main comment's id and cid to the current user's uid, so the new
        // entry is attached as a reply under that comment.
        addValue.put("type", 1);
        addValue.put("pid", commentItemBean.commentId);
        // getUserInfo() is dereferenced here; the reply entry's login gate is what keeps this
        // reachable only for a logged-in user.
        addValue.put("cid", UserInfoManager.getIns().getUserInfo().getUid());
        addValue.put("notes", contentString);

        if (commentByType == 0) {
            OkhttpFactory.create("release", CommonApi.class).getMLuxgenApiServiceV2()
                    .articleComment(header, addValue)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBean<Object>>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(ResponseBean<Object> object) {

                            if (!HttpUtils.ShowSelectDialog(mContext, object.getCode())) {
                                return;
                            }
                            // Success needs both HTTP-style code 200 and the response's own
                            // success flag; anything else shows the server message.
                            if (object.getCode() == 200 && object.isSuccess()) {
                                // The input is hidden only if still showing, so a dialog the user
                                // already closed is left alone.
                                if (mCommentInputNewDialog.isShowing()) {
                                    mCommentInputNewDialog.hideInput();
                                }

                                // An empty or missing commentNumber counts as 0. For example, "3"
                                // becomes "4". setMainData then redraws the header count and
                                // reloads the replies.
                                commentItemBean.commentNumber = String.valueOf((TextUtils.isEmpty(commentItemBean.commentNumber) ? 0 : Integer.valueOf(commentItemBean.commentNumber)) + 1);
                                setMainData(commentItemBean, commentByType, position);
                                refreshData();

                            } else {
                                ToastHelper.Companion.toastMultiShortCenter(object.getMsg());
                            }
                        }

                        // Network failure only shows a toast; the input dialog and the count are
                        // left as they are.
                        @Override
                        public void onError(Throwable e) {

                            ToastHelper.Companion.toastMultiShortCenter("网络连接失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else if (commentByType == 1) {
            // Same handling as type 0, posting through tieziComment.
            OkhttpFactory.create("release", CommonApi.class).getMLuxgenApiServiceV2()
                    .tieziComment(header, addValue)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBean<Object>>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(ResponseBean<Object> object) {

                            if (!HttpUtils.ShowSelectDialog(mContext, object.getCode())) {
                                return;
                            }
                            // Same success rule: code 200 and isSuccess both required.
                            if (object.getCode() == 200 && object.isSuccess()) {
                                if (mCommentInputNewDialog.isShowing()) {
                                    mCommentInputNewDialog.hideInput();
                                }

                                // Same count bump as type 0: empty counts as 0, so "0" becomes
                                // "1".
                                commentItemBean.commentNumber = String.valueOf((TextUtils.isEmpty(commentItemBean.commentNumber) ? 0 : Integer.valueOf(commentItemBean.commentNumber)) + 1);
                                setMainData(commentItemBean, commentByType, position);
                                refreshData();

                            } else {
                                ToastHelper.Companion.toastMultiShortCenter(object.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            ToastHelper.Companion.toastMultiShortCenter("网络连接失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }


    /**
     * Deletes the top-level comment by sending its id with the token in the header map. On success
     * the host gets the stored position and the bean, then this dialog closes.
     */
    private void deleteMainComment(NewsCommentBean.CommentItemBean bean) {
        TreeMap<String, Object> header = new TreeMap<>();
        header.put("token", UserInfoManager.getIns().getToken());
        header.put("id", bean.commentId);

        if (commentByType == 0) {
            OkhttpFactory.create("release", CommonApi.class).getMLuxgenApiServiceV2()
                    .deleteArticleComment(header)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBean<Object>>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(ResponseBean<Object> object) {

                            if (!HttpUtils.ShowSelectDialog(mContext, object.getCode())) {
                                return;
                            }
                            if (object.getCode() == 200 && object.isSuccess()) {
                                // The host is notified before dismiss, so it can drop the row at
                                // position from its own list.
                                if (mClickListener != null) {
                                    mClickListener.deleteComment(position, bean);
                                }
                                dismiss();
                            } else {
                                // Failure leaves the dialog open and shows the server message.
                                ToastHelper.Companion.toastMultiShortCenter(object.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            ToastHelper.Companion.toastMultiShortCenter("网络连接失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else if (commentByType == 1) {
            // Same handling as type 0, through deletetieziComment.
            OkhttpFactory.create("release", CommonApi.class).getMLuxgenApiServiceV2()
                    .deletetieziComment(header)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBean<Object>>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(ResponseBean<Object> object) {

                            if (!HttpUtils.ShowSelectDialog(mContext, object.getCode())) {
                                return;
                            }
                            if (object.getCode() == 200 && object.isSuccess()) {
                                if (mClickListener != null) {
                                    mClickListener.deleteComment(position, bean);
                                }
                                dismiss();
                            } else {
                                ToastHelper.Companion.toastMultiShortCenter(object.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            ToastHelper.Companion.toastMultiShortCenter("网络连接失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }


    /**
     * Deletes one reply through the same delete endpoints as the main comment, keyed by the
     * reply's commentId. On success it removes that bean from the shared list and the dialog stays
     * open.
     */
    private void deleteSimpComment(NewsCommentBean.CommentItemBean bean) {
        TreeMap<String, Object> header = new TreeMap<>();
        header.put("token", UserInfoManager.getIns().getToken());
        header.put("id", bean.commentId);

        if (commentByType == 0) {
            OkhttpFactory.create("release", CommonApi.class).getMLuxgenApiServiceV2()
                    .deleteArticleComment(header)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBean<Object>>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(ResponseBean<Object> object) {

                            if (!HttpUtils.ShowSelectDialog(mContext, object.getCode())) {
                                return;
                            }
                            if (object.getCode() == 200 && object.isSuccess()) {
                                // List.remove(Object) matches by equals, so it drops the first
                                // entry equal to the bean read when the prompt opened.
                                list.remove(bean);
                                mCommentItemItemAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.Companion.toastMultiShortCenter(object.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            ToastHelper.Companion.toastMultiShortCenter("网络连接失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else if (commentByType == 1) {
            // Same handling as type 0, through deletetieziComment.
            OkhttpFactory.create("release", CommonApi.class).getMLuxgenApiServiceV2()
                    .deletetieziComment(header)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBean<Object>>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(ResponseBean<Object> object) {

                            if (!HttpUtils.ShowSelectDialog(mContext, object.getCode())) {
                                return;
                            }
                            if (object.getCode() == 200 && object.isSuccess()) {
                                // Removal is followed by a full data-set notify, so the list
                                // redraws without a position-based notify.
                                list.remove(bean);
                                mCommentItemItemAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.Companion.toastMultiShortCenter(object.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            ToastHelper.Companion.toastMultiShortCenter("网络连接失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }
    /**
     * Callbacks to the host screen: refreshData when the dialog is closed with its close button,
     * and deleteComment with the position and bean given to setMainData once the main comment is
     * deleted on the server.
     */
    public interface TipsClickListener {
        public void refreshData();

        public void deleteComment(int position, NewsCommentBean.CommentItemBean bean);

    }

}
