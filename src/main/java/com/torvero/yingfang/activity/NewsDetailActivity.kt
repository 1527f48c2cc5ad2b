/*
 * Shows one news article chosen by the "id" extra of the launching intent. A detail request fills
 * the header, the counters and a WebView with the article HTML, and a comment request fills a
 * short list of comments under it. initView wires every view, adapter and listener before it fires
 * the detail, comment and reading requests, so the views already exist when replies arrive. Like,
 * collection, post and delete actions each send one request and, on success, change the shared
 * fields likeNum, collectionNum or commentNum and redraw the matching text. A new comment passes a
 * remote text check before it is posted, and the comment list is then reloaded.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.CommentItemAdapter
import com.torvero.yingfang.bean.NewsCommentBean
import com.torvero.yingfang.bean.NewsDetailsBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.dialog.CommentInputNewDialog
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.dialog.ShareDialog
import com.torvero.yingfang.dialog.SimpleCommentDialog
import com.torvero.yingfang.dialog.XueFenHintNoShiMingDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.util.CheckTextUtil
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.view.SpaceItemDecoration

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

/**
 * The activity is passed as this for several roles: title-bar callback (onClick opens the share
 * dialog), global-layout listener for the WebView, and send listener for the comment input dialog.
 */
class NewsDetailActivity : BaseActivity(), BaseActivity.RightOnClickCallBack, ViewTreeObserver.OnGlobalLayoutListener,
    CommentInputNewDialog.SendClickListener {
    /**
     * Article id, read from the intent extra "id" in initView and 0 when that extra is missing. It
     * is sent as "id" by the detail and reading requests and as "articleId" by the like,
     * collection and comment requests.
     */
    var id: Int = 0;

    //评论的所有数据的Adapter
    @JvmField
    var commonWordItemAdapter: CommentItemAdapter? = null

    //评论的Recycler的布局管理器
    lateinit var gridLayoutManager_search_result: GridLayoutManager

    //评论的RecyclerView
    private var rcy_search_result: RecyclerView? = null

    //存储全部的数据
    protected val listBase_search_result: ArrayList<MultiItemEntity> = ArrayList()

    /**
     * Created on the first permitted tap on the comment box and reused on every later tap.
     * startComment hides it after a successful post.
     */
    internal var commentInputDialog: CommentInputNewDialog? = null

    /**
     * likeStatus and collectionStatus are set only through loadLikeStatus and
     * loadCollectionStatus, so they always match the icons shown. The click handlers read them to
     * choose type 1 when true and type 0 when false.
     */
    var likeStatus = false;
    /**
     * The counters start from the detail reply and are then changed locally after each successful
     * action, never re-read from the server. Example: 5 likes and a successful like(0) gives 6.
     */
    var likeNum = 0;
    var collectionStatus = false;
    var collectionNum = 0;
    var commentNum = 0;

    var webView: WebView? = null;

    private var et_comment: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_news_detail
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        return "新闻详情"
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun initView() {
        webView = findViewById(R.id.wv_webview_new)
        rcy_search_result = findViewById(R.id.review_recyclerview)

        // A tap opens the input only for a logged-in, attested user. A guest gets only a toast. A
        // user without attestation gets a hint dialog whose right button opens RenZhengActivity.
        et_comment = findViewById(R.id.et_review)
        et_comment!!.setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                toast("您还未登录，请先登录")
                return@setOnClickListener
            }
            if (!UserInfoManager.getIns().userInfo.isAttestation) {
                val hintDialog = XueFenHintNoShiMingDialog(this)
                hintDialog.showTips().showCancelButton(false)
                    .setOnClickListener(object : XueFenHintNoShiMingDialog.TipsClickListener {
                        override fun onLeftClick() {
                            hintDialog!!.dismiss()
                        }

                        override fun onRightClick() {
                            hintDialog!!.dismiss()
                            val hintIntent = Intent(this@NewsDetailActivity, RenZhengActivity::class.java)
                            startActivity(hintIntent)
                        }
                    })
                return@setOnClickListener
            }
            if (commentInputDialog == null) {
                commentInputDialog = CommentInputNewDialog(this)
            }
            commentInputDialog!!.showInput()
            // The send listener is set again on every tap. It routes the typed text to
            // onSendClick.
            commentInputDialog!!.setOnClickListener(this)
        }
        // 设置WebView属性
        settings()

        // When the HTML finishes loading, the WebView's height parameter is set to WRAP_CONTENT
        // and the view is made visible.
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // 设置内容容器高度自适应
                webView!!.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                webView!!.visibility = View.VISIBLE
            }
        }

        // Read before the requests at the end of initView, because each of them sends this id.
        id = getIntent().getIntExtra("id", 0)
        setMoreOperation(false)
        addOnFaceCallBack(this)

        //点赞
        findViewById<LinearLayout>(R.id.ll_like).setOnClickListener {
            // A guest is sent to LoginActivity and no request is made. The like, collection and
            // more-comments handlers below repeat this same guard.
            if (!UserInfoManager.getIns().isLogin) {
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }
            // The current status picks the request: liked sends like(1), otherwise like(0). The
            // icon and the counter change only after the server replies with success.
            if (likeStatus == true) {
                like(1)
            } else {
                like(0)
            }
        }

        //更多评论
        findViewById<RelativeLayout>(R.id.rtl_review).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }
            // Opens the same screen as ll_look_more, with the same extras: this id and
            // commentByType 0.
            val intent = Intent(this, SearchAllCommentActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("commentByType", 0)
            startActivity(intent)
        }

        //收藏
        findViewById<LinearLayout>(R.id.ll_shouchang).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }
            // Same pattern as the like button: collection(1) when the item is collected,
            // collection(0) when it is not. The icon and the counter wait for the reply.
            if (collectionStatus == true) {
                collection(1)
            } else {
                collection(0)
            }
        }

        findViewById<LinearLayout>(R.id.ll_look_more).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }
            val intent = Intent(this, SearchAllCommentActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("commentByType", 0)
            startActivity(intent)
        }

        // A one-column grid, so comments stack vertically. Items are spaced by 5.5 dp, converted
        // to pixels.
        gridLayoutManager_search_result = GridLayoutManager(this, 1)
        rcy_search_result!!.setLayoutManager(gridLayoutManager_search_result)
        rcy_search_result!!.addItemDecoration(SpaceItemDecoration(UIUtils.dip2px(this, 5.5)))
        // The adapter is given listBase_search_result itself. Later changes to that list appear
        // once notifyDataSetChanged is called.
        commonWordItemAdapter = CommentItemAdapter(listBase_search_result)
        commonWordItemAdapter!!.setOnFocusLisener(object : CommentItemAdapter.Lisener {
            // Asks for confirmation first. Only the right button calls deleteComment. The entry
            // leaves the list only after the server answers with code 200.
            override fun delete(position: Int) {
                val commonTipsDialog = CommonTipsDialog(this@NewsDetailActivity)
                commonTipsDialog.showTips().setTitle("提示").setTitleVisiable(false).setTipsContent("确定要删除这条评论吗？")
                    .setContentVisiable(true).setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                        override fun onLeftClick() {
                            if (commonTipsDialog != null && commonTipsDialog.isShowing()) {
                                commonTipsDialog.dismiss()
                            }
                        }

                        override fun onRightClick() {
                            //删除评论
                            if (commonTipsDialog != null && commonTipsDialog.isShowing()) {
                                commonTipsDialog.dismiss()
                            }
                            // The entry is looked up by position at the moment the confirm button
                            // is pressed, using the list as it is then. It is cast to
                            // CommentItemBean, the type stored by the comment loaders.
                            deleteComment(
                                (listBase_search_result[position] as NewsCommentBean.CommentItemBean)
                            )
                        }
                    })
            }
        })
        // Tapping a comment opens SimpleCommentDialog with the item, 0 and its position. The
        // dialog reports back through refreshData and deleteComment.
        commonWordItemAdapter!!.setOnItemClickListener { adapter, view, position ->
            val commentItemBean = listBase_search_result[position] as NewsCommentBean.CommentItemBean
            val dialog = SimpleCommentDialog(this)
            dialog.setOnClickListener(object : SimpleCommentDialog.TipsClickListener {
                override fun refreshData() {
                    commonWordItemAdapter!!.notifyDataSetChanged()
                }

                // This callback removes the entry at index pid from the local list, refreshes and
                // lowers the count; no request is sent from here.
                override fun deleteComment(
                    pid: Int,
                    commentItemBean: NewsCommentBean.CommentItemBean?
                ) {
                    listBase_search_result.removeAt(pid)
                    commonWordItemAdapter!!.notifyDataSetChanged()
                    setCommentNumToText(maxOf(commentNum - 1, 0))
                }
            })
            dialog.showTips()
            dialog.setMainData(commentItemBean, 0, position)
        }
        rcy_search_result!!.setAdapter(commonWordItemAdapter)

        // Called last, after the adapter and WebView are in place. Their reply handlers use
        // webView and commonWordItemAdapter with !!.
        getNewsDetail()
        getNewsComment()
        articleReading()
    }

    /**
     * JavaScript is enabled so page scripts can reach the "news" interface. Wide viewport with
     * overview mode, together with the viewport meta tag in the page, fits the content to the
     * screen width. Scroll bars and over-scroll glow are turned off.
     */
    private fun settings() {
        webView!!.settings.apply {
            javaScriptEnabled = true                      // 启用 JavaScript
            loadWithOverviewMode = true                   // 适配屏幕宽度
            useWideViewPort = true                        // 使用宽视图端口
            builtInZoomControls = true                   // 显示缩放控件
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            setRenderPriority(WebSettings.RenderPriority.HIGH)
        }
        webView!!.setVerticalScrollBarEnabled(false)
        webView!!.setVerticalScrollbarOverlay(false)
        webView!!.setHorizontalScrollbarOverlay(false)
        webView!!.setOverScrollMode(View.OVER_SCROLL_NEVER)
        /*关闭WebView的横向滚动条*/
        webView!!.setHorizontalScrollBarEnabled(false)
        webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    fun getNewsDetail() {
        // Every request builds its service from OkhttpFactory with "release". Its parameters go
        // into a TreeMap, which keeps the keys in sorted order.
        val mAccountManagerServiceV2 = OkhttpFactory.create("release", CommonApi::class.java)
            .mLuxgenApiServiceV2
        val hashMap = TreeMap<String, Any>()
        hashMap["id"] = id
        // A guest sends only the id. The token is added only when a user is logged in.
        if (UserInfoManager.getIns().isLogin) {
            val token = UserInfoManager.getIns().getToken()
            hashMap["token"] = token
        }
        mAccountManagerServiceV2.getArticleDetail(hashMap)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<ResponseBean<Any>> {
                    override fun onError(e: Throwable) {
                        toast("网络错误，请检查网络")
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // When ShowSelectDialog returns false the reply is dropped. Otherwise only
                        // code 200 with non-null data is used, and any other code is ignored
                        // silently.
                        if (!HttpUtils.ShowSelectDialog(this@NewsDetailActivity, stringResponseBean.code)) {
                            return;
                        }
                        if (stringResponseBean.code == 200) {
                            val obj = stringResponseBean.data ?: return
                            // data arrives as an untyped object. Gson writes it back to JSON and
                            // parses it into NewsDetailsBean to get typed fields.
                            val response = Gson().toJson(obj)

                            val bean = Gson().fromJson(response, NewsDetailsBean::class.java)
                            loadNewsDetails(bean)
                        }
                    }
                }
            )
    }

    /**
     * Skips all work when the activity is already destroyed, because the reply can arrive after
     * the user has left. It seeds likeNum, collectionNum and, through setCommentNumToText,
     * commentNum, and it sets both status icons from the reply.
     */
    fun loadNewsDetails(bean: NewsDetailsBean) {
        runOnUiThread {
            if (isDestroyed) return@runOnUiThread
            findViewById<TextView>(R.id.txt_news_title).text = bean.title
            Glide.with(this) //上下文
                .load(bean.authorImage) //加载的资源，网络或者本地
                .error(BitmapUtils.getUserDefaultHead()) //加载错误时显示的资源
                .fallback(BitmapUtils.getUserDefaultHead()) //当要加载的对象为空值时显示的资源
                .placeholder(BitmapUtils.getUserDefaultHead()) //加载过程中显示的图片
                .into(findViewById<ImageView>(R.id.img_authorImage)) //显示加载图片的上下文

            findViewById<TextView>(R.id.txt_authorName).text = bean.author
            // The visit count is only displayed; no field keeps it.
            findViewById<TextView>(R.id.txt_read_num).text = bean.visit.toString()
            findViewById<TextView>(R.id.txt_like_num).text = bean.likes.toString()
            likeNum = bean.likes
            loadLikeStatus(bean.isLikes)
            setCommentNumToText(bean.comment)
            loadCollectionStatus(bean.isCollection)
            findViewById<TextView>(R.id.txt_shouchang_num).text = bean.collection.toString()
            collectionNum = bean.collection
            // bean.content is inserted as-is into the body of a fixed page, with a null base URL.
            // The viewport meta tag fixes the scale to the device width. The style caps images at
            // 100% width with auto height, so wide pictures shrink to fit the screen.
            webView!!.loadDataWithBaseURL(
                null,
                """<!DOCTYPE html>
        <html>
        <head>
            <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">
            <style>
                body {
                    font-family: -apple-system;
                    font-size: 18px;
                    line-height: 1.6;
                    color: #323232;
                    padding: 12px;
                    margin: 0;
                }
                img {
                    max-width: 100%;
                    height: auto;
                    display: block;
                    margin: 10px auto;
                }
                p {
                    margin: 10px 0;
                }
            </style>
        </head>
        <body>
""" + bean.content + "        </body>\n" + "        </html>",
                "text/html",
                "UTF-8",
                null
            )
            webView!!.getViewTreeObserver().addOnGlobalLayoutListener(this)
            // Page scripts reach JsObject under the name news. Only methods marked
            // @JavascriptInterface can be called from the page.
            webView!!.addJavascriptInterface(JsObject(), "news")
        }
    }

    /**
     * Methods called from page scripts through the "news" interface. The WebView runs them on one
     * of its own threads, not on the UI thread.
     */
    class JsObject {

        @JavascriptInterface
        fun jsCallJavaNoParam() {

        }

        @JavascriptInterface
        fun jsCallJavaHaveReturn(): String {
            // Returns a new Math.random() value, between 0.0 and 1.0, as text on each call.
            return Math.random().toString()
        }

        @JavascriptInterface
        fun jsCallJavaHaveOneParam(mEventId: String) {
            LogUtils.e("js给我的一个带参数的方法--》" + mEventId)
        }

        @JavascriptInterface
        fun jsCallJavaFinish() {

        }

        @JavascriptInterface
        fun jsCallWeChatShare(
            title: String?,
            desc: String?,
            thumbImage: String?,
            webpageUrl: String?
        ) {

        }
    }

    override fun onGlobalLayout() {

    }

    /**
     * Reports a view of the article for logged-in users only; a guest returns at once. The token
     * goes in the first map and the id in the second. The reply changes no view here, and failures
     * are ignored.
     */
    fun articleReading() {
        if(!UserInfoManager.getIns().isLogin){return}
        val token = UserInfoManager.getIns().getToken()
        val mAccountManagerServiceV2 = OkhttpFactory.create("release", CommonApi::class.java)
            .mLuxgenApiServiceV2
        val hashMap_other = TreeMap<String, Any>()
        hashMap_other["token"] = token
        val hashMap = TreeMap<String, Any>()
        hashMap["id"] = id
        mAccountManagerServiceV2.articleReading(hashMap_other, hashMap)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<ResponseBean<Any>> {
                    override fun onError(e: Throwable) {
                        //失败
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {

                        HttpUtils.ShowSelectDialog(this@NewsDetailActivity, stringResponseBean.code)

                    }
                }
            )
    }

    /**
     * type 0 adds a like and type 1 removes it. Success needs code 200 and isSuccess true;
     * otherwise the server's msg is toasted. Example: likeNum 5 after like(0) becomes 6, and
     * likeNum 0 after like(1) stays 0.
     */
    fun like(type: Int) {
        val token = UserInfoManager.getIns().getToken()
        val mAccountManagerServiceV2 = OkhttpFactory.create("release", CommonApi::class.java)
            .mLuxgenApiServiceV2
        val hashMap_other = TreeMap<String, Any>()
        hashMap_other["token"] = token
        val hashMap = TreeMap<String, Any>()
        hashMap["articleId"] = id
        hashMap["type"] = type

        mAccountManagerServiceV2.commentAction(hashMap_other, hashMap)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<ResponseBean<Any>> {
                    override fun onError(e: Throwable) {
                        toast("网络错误，请检查网络")
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@NewsDetailActivity, stringResponseBean.code)) {return}

                        if (stringResponseBean.code == 200 && stringResponseBean.isSuccess == true) {
                            if (type == 0) {
                                loadLikeStatus(true)
                                likeNum = likeNum + 1
                                setLikeNum()
                            }
                            if (type == 1) {
                                loadLikeStatus(false)
                                // Keeps the count from going below zero when it is already 0.
                                if (likeNum > 0) {
                                    likeNum = likeNum - 1
                                }
                                setLikeNum()
                            }
                        } else {
                            val msg = stringResponseBean.msg
                            toast(msg)
                        }
                    }
                }
            )
    }

    /**
     * Mirrors like() through articleCollection: type 0 adds and type 1 removes. collectionNum
     * changes by one and never goes below 0.
     */
    fun collection(type: Int) {
        val token = UserInfoManager.getIns().getToken()
        val mAccountManagerServiceV2 = OkhttpFactory.create("release", CommonApi::class.java)
            .mLuxgenApiServiceV2
        val hashMap_other = TreeMap<String, Any>()
        hashMap_other["token"] = token
        val hashMap = TreeMap<String, Any>()
        hashMap["articleId"] = id
        hashMap["type"] = type

        mAccountManagerServiceV2.articleCollection(hashMap_other, hashMap)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<ResponseBean<Any>> {
                    override fun onError(e: Throwable) {
                        toast("网络错误，请检查网络")
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {

                        if (!HttpUtils.ShowSelectDialog(this@NewsDetailActivity, stringResponseBean.code)) {return}

                        if (stringResponseBean.code == 200 && stringResponseBean.isSuccess == true) {
                            if (type == 0) {
                                loadCollectionStatus(true)
                                collectionNum = collectionNum + 1
                                setCollectionNum()
                            }
                            if (type == 1) {
                                loadCollectionStatus(false)
                                if (collectionNum > 0) {
                                    collectionNum = collectionNum - 1
                                }
                                setCollectionNum()
                            }
                        } else {
                            val msg = stringResponseBean.msg
                            toast(msg)
                        }
                    }
                }
            )
    }

    /**
     * Requests the first page with size 10 but keeps at most the first three records. Example: 7
     * records show 3, and 2 records show 2. When records is null or empty the method returns
     * before clearing, so earlier entries stay. It runs from initView and after each successful
     * post.
     */
    fun getNewsComment() {
        val mAccountManagerServiceV2 = OkhttpFactory.create("release", CommonApi::class.java)
            .mLuxgenApiServiceV2
        val hashMap = TreeMap<String, Any>()
        hashMap["articleId"] = id
        hashMap["current"] = 1
        hashMap["size"] = 10
        mAccountManagerServiceV2.getArticleComment(hashMap)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<ResponseBean<Any>> {
                    override fun onError(e: Throwable) {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@NewsDetailActivity, stringResponseBean.code)) {
                            return;
                        }
                        if (stringResponseBean.code == 200) {
                            val obj = stringResponseBean.data ?: return
                            val response = Gson().toJson(obj)

                            val bean = Gson().fromJson(response, NewsCommentBean::class.java) ?: return
                            if (bean.records.isNullOrEmpty()) return
                            // Cleared before adding, so a reload after posting replaces the shown
                            // comments instead of appending to them.
                            listBase_search_result.clear()
                            if (bean.records!!.size > 0) {
                                listBase_search_result.add(bean.records!![0])
                            }
                            if (bean.records!!.size > 1) {
                                listBase_search_result.add(bean.records!![1])
                            }
                            if (bean.records!!.size > 2) {
                                listBase_search_result.add(bean.records!![2])
                            }
                            commonWordItemAdapter!!.notifyDataSetChanged()
                        }
                    }

                }
            )
    }

    /**
     * Sends the same first-page request as getNewsComment. It appends up to three records to the
     * current list without clearing it first.
     */
    fun start() {
        val mAccountManagerServiceV2 = OkhttpFactory.create("release", CommonApi::class.java)
            .mLuxgenApiServiceV2
        val hashMap = TreeMap<String, Any>()
        hashMap["articleId"] = id
        hashMap["current"] = 1
        hashMap["size"] = 10
        mAccountManagerServiceV2.getArticleComment(hashMap)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<ResponseBean<Any>> {
                    override fun onError(e: Throwable) {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@NewsDetailActivity, stringResponseBean.code)) {
                            return;
                        }
                        if (stringResponseBean.code == 200) {
                            val obj = stringResponseBean.data ?: return

                            val response = Gson().toJson(obj)

                            val bean = Gson().fromJson(response, NewsCommentBean::class.java) ?: return
                            if (bean.records.isNullOrEmpty()) return
                            if (bean.records!!.size > 0) {
                                listBase_search_result.add(bean.records!![0])
                            }
                            if (bean.records!!.size > 1) {
                                listBase_search_result.add(bean.records!![1])
                            }
                            if (bean.records!!.size > 2) {
                                listBase_search_result.add(bean.records!![2])
                            }
                            commonWordItemAdapter!!.notifyDataSetChanged()
                        }
                    }

                }
            )
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    /**
     * txt_review_num_1 always shows num. txt_review_num shows it too, and is empty for a count of 0.
     */
    fun setCommentNumToText(num: Int) {
        findViewById<TextView>(R.id.txt_review_num_1).text = num.toString()
        findViewById<TextView>(R.id.txt_review_num).text = if (num > 0) num.toString() else ""
        // Keeps commentNum in step with the text. startComment and both delete paths count from
        // this value.
        commentNum = num
    }

    /**
     * The RightOnClickCallBack entry point. Each call builds and shows a new ShareDialog.
     */
    override fun onClick() {
        val share_dialog = ShareDialog(this)
        share_dialog.setOnClickListener(object : ShareDialog.TipsClickListener {
            override fun onWeiXinClick() {
            }

            override fun onPengYouQuanClick() {
            }

            override fun onErBaClick() {
            }
        })
        share_dialog.showTips()
    }

    override fun initData() {

    }

    /**
     * Reads likeNum, so call it after changing that field.
     */
    fun setLikeNum() {
        findViewById<TextView>(R.id.txt_like_num).text = likeNum.toString()
    }

    fun setCollectionNum() {
        findViewById<TextView>(R.id.txt_shouchang_num).text = collectionNum.toString()
    }

    /**
     * Stores the status first, then loads the matching local icon with Glide. The not-liked icon
     * is used for error, fallback and placeholder, so it shows while loading.
     */
    fun loadLikeStatus(status: Boolean) {
        likeStatus = status
        if (status) {
            Glide.with(this) //上下文
                .load(R.mipmap.icon_yi_dianzan) //加载的资源，网络或者本地
                .error(R.mipmap.icon_wei_dianzan) //加载错误时显示的资源
                .fallback(R.mipmap.icon_wei_dianzan) //当要加载的对象为空值时显示的资源
                .placeholder(R.mipmap.icon_wei_dianzan) //加载过程中显示的图片
                .into(findViewById<ImageView>(R.id.img_like_status)) //显示加载图片的上下文
        } else {
            Glide.with(this) //上下文
                .load(R.mipmap.icon_wei_dianzan) //加载的资源，网络或者本地
                .error(R.mipmap.icon_wei_dianzan) //加载错误时显示的资源
                .fallback(R.mipmap.icon_wei_dianzan) //当要加载的对象为空值时显示的资源
                .placeholder(R.mipmap.icon_wei_dianzan) //加载过程中显示的图片
                .into(findViewById<ImageView>(R.id.img_like_status)) //显示加载图片的上下文
        }
    }

    /**
     * Same as loadLikeStatus for the collection icon: the status is stored first, and the
     * not-collected icon is the placeholder.
     */
    fun loadCollectionStatus(status: Boolean) {
        collectionStatus = status
        if (status) {
            Glide.with(this) //上下文
                .load(R.mipmap.icon_yishoucang) //加载的资源，网络或者本地
                .error(R.mipmap.icon_weishoucang) //加载错误时显示的资源
                .fallback(R.mipmap.icon_weishoucang) //当要加载的对象为空值时显示的资源
                .placeholder(R.mipmap.icon_weishoucang) //加载过程中显示的图片
                .into(findViewById<ImageView>(R.id.img_shouchang)) //显示加载图片的上下文
        } else {
            Glide.with(this) //上下文
                .load(R.mipmap.icon_weishoucang) //加载的资源，网络或者本地
                .error(R.mipmap.icon_weishoucang) //加载错误时显示的资源
                .fallback(R.mipmap.icon_weishoucang) //当要加载的对象为空值时显示的资源
                .placeholder(R.mipmap.icon_weishoucang) //加载过程中显示的图片
                .into(findViewById<ImageView>(R.id.img_shouchang)) //显示加载图片的上下文
        }
    }
    /**
     * The comment text is checked by a remote text service before it is posted. The callback runs
     * on a background thread, so a toast is posted to the UI thread.
     */
    override fun onSendClick(comment: String?) {
        val helper = CheckTextUtil()
        val serverUrl = "http://api-text-bj.fengkongcloud.com/text/v4"
        helper.sendHttpRequestAsync(serverUrl, comment) { result, msg ->
            if (!result) {
                runOnUiThread { toast(msg) }
                return@sendHttpRequestAsync
            }
            // A true result means the text passed the check. comment is non-null on this path.
            // startComment runs on the callback's thread; subscribeOn moves the request off that
            // thread, and observeOn delivers the reply on the main thread.
            startComment(comment!!)
        }
    }

    /**
     * Sends the text as "notes" with fixed type 0 and pid 0, and with cid taken from the current
     * user's uid. Success needs code 200 and isSuccess true.
     */
    fun startComment(string: String) {
        val token = UserInfoManager.getIns().getToken()
        val mAccountManagerServiceV2 = OkhttpFactory.create("release", CommonApi::class.java)
            .mLuxgenApiServiceV2
        val hashMap_other = TreeMap<String, Any>()
        hashMap_other["token"] = token
        val hashMap = TreeMap<String, Any>()
        hashMap["articleId"] = id
        hashMap["type"] = 0
        hashMap["pid"] = 0
        hashMap["cid"] = UserInfoManager.getIns().getUserInfo().uid
        hashMap["notes"] = string
        mAccountManagerServiceV2.articleComment(hashMap_other, hashMap)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<ResponseBean<Any>> {
                    override fun onError(e: Throwable) {
                        ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@NewsDetailActivity, stringResponseBean.code)) {return}

                        if (stringResponseBean.code == 200 && stringResponseBean.isSuccess == true) {
                            if (commentInputDialog != null) {
                                commentInputDialog!!.hideInput()
                            }
                            // The count is raised locally, for example 4 to 5. The following
                            // getNewsComment reloads only the list and does not touch commentNum.
                            commentNum = commentNum + 1
                            setCommentNumToText(commentNum)
                            ToastHelper.toastMultiShortCenter("评论成功")
                            getNewsComment()
                        } else {
                            val msg = stringResponseBean.msg
                            ToastHelper.toastMultiShortCenter(msg)
                        }
                    }
                }
            )
    }

    /**
     * The token and the comment's commentId go in a single map. On code 200 the entry is removed
     * by equality, not by position. The count drops by one but not below 0: 3 becomes 2 and 0
     * stays 0.
     */
    fun deleteComment(commentItemBean: NewsCommentBean.CommentItemBean) {
        val token = UserInfoManager.getIns().getToken()
        val mAccountManagerServiceV2 = OkhttpFactory.create("release", CommonApi::class.java)
            .mLuxgenApiServiceV2
        val hashMap_other = TreeMap<String, Any>()
        hashMap_other["token"] = token
        hashMap_other["id"] = commentItemBean.commentId

        mAccountManagerServiceV2.deleteArticleComment(hashMap_other)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<ResponseBean<Any>> {
                    override fun onError(e: Throwable) {
                        ToastHelper.toastMultiShortCenter("评论删除失败")
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@NewsDetailActivity, stringResponseBean.code)) {return}

                        if (stringResponseBean.code != 200) {return}
                        listBase_search_result.remove(commentItemBean)
                        commonWordItemAdapter!!.notifyDataSetChanged()
                        setCommentNumToText(maxOf(commentNum - 1, 0))
                    }
                }
            )
    }
}
