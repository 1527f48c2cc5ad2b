/*
 * Shows one forum post, loaded by the "id" extra, with its text, author, images, counters and
 * first comments. It lets the user like it, collect it, follow its author, comment, delete their
 * own comments and delete the post. initView wires every button and both RecyclerViews once.
 * onResume then fires three independent requests for the post detail, the first comment page and
 * the author's info, and their main-thread callbacks fill the views. State shared across callbacks
 * lives in fields: id keys most requests, cUserId names the author, and the like, collect and
 * attention flags decide whether the next tap adds or removes. The counters likeNum, collectionNum
 * and commentNum are adjusted locally after each successful action and overwritten whenever the
 * detail reloads; successful actions also copy the new values into
 * GlobalObjects.sHomeTieZiItemBean when it is set.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.CommentItemAdapter
import com.torvero.yingfang.adapter.TIeZiIMgItemAdapter
import com.torvero.yingfang.bean.HomeTieZiBean
import com.torvero.yingfang.bean.NewsCommentBean
import com.torvero.yingfang.bean.NewsCommentBean.CommentItemBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.TieZiImgBean
import com.torvero.yingfang.bean.UserBean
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
import com.torvero.yingfang.view.CircleImageView
import com.torvero.yingfang.view.SpaceItemDecoration
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.TreeMap

/**
 * Implements BaseActivity.RightOnClickCallBack through onClick, which opens a share dialog. It
 * also implements CommentInputNewDialog.SendClickListener, so the comment input dialog hands the
 * typed text to onSendClick.
 */
class TieZiDetailActivity : BaseActivity(), BaseActivity.RightOnClickCallBack, CommentInputNewDialog.SendClickListener {
    /**
     * Current collect flag, written only by loadCollectionStatus. A tap on ll_collect reads it to
     * choose collection(1) to remove or collection(0) to add.
     */
    var collectionStatus = false
    /**
     * Displayed collect count, loaded from the detail and then moved by one after each successful
     * collection call, never below 0.
     */
    var collectionNum = 0
    /**
     * Author's user id. It starts from the "userId" extra and is replaced by the post's userId in
     * loadNewsDetails. While it is 0 the follow button only asks the user to wait.
     */
    var cUserId = 0
    /**
     * Whether the current user follows the author. Set only by loadAttentionStatus; the follow
     * click reads it to decide between unfollowing with a confirm step and following directly.
     */
    var attentionStatus = false

    /**
     * Like flag and count work like the collect pair: likeStatus picks like(1) or like(0), and
     * likeNum is set from the detail and then stepped by like.
     */
    var likeStatus = false
    var likeNum: Int = 0
    /**
     * Comment total shown in txt_review_num_1. setCommentNumToText sets it from the server;
     * posting and deleting change it by one before the next reload overwrites it.
     */
    var commentNum = 0
    /**
     * Row index of this post in the caller's list, or -1 when the intent carried none. deleteTieZi
     * removes a row from GlobalObjects.sMyTieziActivity only when it is not -1.
     */
    var indexPosition = -1

    /**
     * Post id from the "id" extra, 0 if the extra is absent. It is sent as id or articleId by the
     * detail, comment list, like, collection, comment and post-delete requests.
     */
    var id = 0

    /**
     * Adapter over listBase_search_result, which holds at most three comments after getNewsComment
     * finishes.
     */
    lateinit var commonWordItemAdapter: CommentItemAdapter
    private lateinit var recyclerview_comment: RecyclerView
    /**
     * Despite the TextView type, this is only a tap target that opens the comment input dialog;
     * the text is typed in that dialog.
     */
    private lateinit var et_comment: TextView

    lateinit var gridLayoutManager_img: GridLayoutManager
    private lateinit var adapter_img: TIeZiIMgItemAdapter
    /**
     * Backing list of adapter_img. loadNewsDetails fills it only with TieZiImgBean entries, which
     * the image viewer callback relies on when it casts each entry.
     */
    protected val listBase_img = ArrayList<MultiItemEntity>()
    private lateinit var rcy_tiezi_img: RecyclerView


    /**
     * Layout manager of the comment list, a one-column grid set up in initView.
     */
    lateinit var gridLayoutManager_search_result: GridLayoutManager


    override fun getLayoutId(): Int {
        return R.layout.activity_tiezi_detail
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun getTitleStr(): String {
        return "新闻详情"
    }

    override fun getBackType(): Int {
        return BaseActivity.BACKTYPE_BACK
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    /**
     * Runs once: it binds views, reads the intent extras into id, cUserId and indexPosition, and
     * attaches both adapters and every click handler. No network call starts here; onResume does
     * that.
     */
    override fun initView() {

        recyclerview_comment = findViewById(R.id.recyclerview_comment)
        et_comment = findViewById(R.id.et_review)
        rcy_tiezi_img = findViewById(R.id.recyclerview_img)

        val img_back: ImageView = findViewById(R.id.img_back)
        img_back.setOnClickListener { _ ->
            finish()
        }


        // Commenting requires login and a verified identity. An unverified user gets a dialog
        // whose right button opens RenZhengActivity, and the input dialog is not shown.
        et_comment.setOnClickListener { _ ->
            if (UserInfoManager.getIns().isLogin.not()) {
                toast("您还未登录，请先登录")
                return@setOnClickListener
            }
            if (UserInfoManager.getIns().userInfo.isAttestation.not()) {
                val dialog = XueFenHintNoShiMingDialog(this@TieZiDetailActivity)
                dialog.showTips().showCancelButton(false).setOnClickListener(object : XueFenHintNoShiMingDialog.TipsClickListener {
                    override fun onRightClick() {
                        dialog.dismiss()
                        startActivity(Intent(this@TieZiDetailActivity, RenZhengActivity::class.java))
                    }

                    override fun onLeftClick() {
                        dialog.dismiss()
                    }
                })
                return@setOnClickListener
            }
            // The input dialog is created on the first tap and reused afterwards. The listener is
            // set again on every tap, so onSendClick on this activity receives the text.
            if (commentInputDialog == null) {
                commentInputDialog = CommentInputNewDialog(this@TieZiDetailActivity)
            }
            commentInputDialog!!.showInput()
            commentInputDialog!!.setOnClickListener(this@TieZiDetailActivity)
        }

        val intent = intent
        // Read before any request is made, because onResume runs after initView and every request
        // needs id or cUserId.
        id = intent.getIntExtra("id", 0)

        cUserId = intent.getIntExtra("userId", 0)
        indexPosition = intent.getIntExtra("indexPosition", -1)

        // Post images are laid out in a three-column grid.
        gridLayoutManager_img = GridLayoutManager(this, 3)
        rcy_tiezi_img.layoutManager = gridLayoutManager_img
        adapter_img = TIeZiIMgItemAdapter(listBase_img)
        adapter_img.setOnFocusLisener(object : TIeZiIMgItemAdapter.Lisener {
            // Opens SealDisplayActivity with every image URL in list order plus the tapped index.
            // With three images and a tap on the second, imgPathArr holds three URLs and
            // currentPos is 1.
            override fun onLook(position: Int) {
                //点击图片查看大图
                val imgPathArr = ArrayList<String?>()
                val count = listBase_img.size
                if (count > 0) {
                    for (i in 0 until count) {
                        // The cast holds because loadNewsDetails adds nothing but TieZiImgBean to
                        // listBase_img.
                        imgPathArr.add((listBase_img[i] as TieZiImgBean).imgUrl)
                    }
                }
                val intent = Intent(this@TieZiDetailActivity, SealDisplayActivity::class.java)
                intent.putExtra("imgPathArr", imgPathArr)
                intent.putExtra("currentPos", position)
                startActivityForResult(intent, 1028)
            }
        })
        adapter_img.setOnItemClickListener { _, _, _ ->
            ToastHelper.toastMultiShortCenter("点我查看大图，但是还没有做")
        }
        rcy_tiezi_img.adapter = adapter_img

        // A one-column grid, so comments stack vertically like a plain list.
        gridLayoutManager_search_result = GridLayoutManager(this, 1)
        recyclerview_comment.layoutManager = gridLayoutManager_search_result
        //设置间隔
        var h = UIUtils.dip2px(this, 5.5)
        recyclerview_comment.addItemDecoration(SpaceItemDecoration(h))

        commonWordItemAdapter = CommentItemAdapter(listBase_search_result)
        commonWordItemAdapter.setOnFocusLisener(object : CommentItemAdapter.Lisener{
            // Asks for confirmation first. The bean is read by position only when the user
            // confirms, then handed to deleteComment, which removes it by identity after the
            // server agrees.
            override fun delete(position: Int) {
                val commonTipsDialog = CommonTipsDialog(this@TieZiDetailActivity)
                commonTipsDialog.showTips().setTitle("提示").setTitleVisiable(false)
                        .setTipsContent("确定要删除这条评论吗？").setContentVisiable(true).setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                            override fun onRightClick() {
                                if (commonTipsDialog.isShowing) {
                                    commonTipsDialog.dismiss()
                                }
                                val commentItemBean = listBase_search_result[position] as CommentItemBean
                                deleteComment(commentItemBean)
                            }

                            override fun onLeftClick() {
                                if (commonTipsDialog.isShowing) {
                                    commonTipsDialog.dismiss()
                                }
                            }
                        })
            }

        })
        // Tapping a comment opens the reply dialog for that comment, after the same login and
        // verification checks used by the comment box.
        commonWordItemAdapter.setOnItemClickListener { _, _, _position ->
            //弹出二级评论弹窗
            if (UserInfoManager.getIns().isLogin.not()) {
                toast("您还未登录，请先登录")
                return@setOnItemClickListener
            }
            if (UserInfoManager.getIns().userInfo.isAttestation.not()) {
                val dialog = XueFenHintNoShiMingDialog(this@TieZiDetailActivity)
                dialog.showTips().showCancelButton(false).setOnClickListener(object : XueFenHintNoShiMingDialog.TipsClickListener {
                    override fun onRightClick() {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        startActivity(Intent(this@TieZiDetailActivity, RenZhengActivity::class.java))
                    }

                    override fun onLeftClick() {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                })
                return@setOnItemClickListener
            }
            val commentItemBean = listBase_search_result[_position] as CommentItemBean
            var commentDialog_reply = SimpleCommentDialog(this@TieZiDetailActivity)
            commentDialog_reply.setOnClickListener(object : SimpleCommentDialog.TipsClickListener {
                // Only redraws the list; the comment count and post detail are left unchanged.
                override fun refreshData() {
                    commonWordItemAdapter.notifyDataSetChanged()
                }

                // The dialog reports a position in listBase_search_result, and the row is removed
                // by that index. commentNum and the shared bean are lowered as in deleteComment.
                override fun deleteComment(position: Int, bean: CommentItemBean) {
                    listBase_search_result.removeAt(position)
                    commonWordItemAdapter.notifyDataSetChanged()
                    commentNum = commentNum -1
                    if (GlobalObjects.sHomeTieZiItemBean != null) {
                        GlobalObjects.sHomeTieZiItemBean.comment = commentNum
                    }
                    getNewsDetail()
                }

            })
            // The dialog is shown first and then given the tapped bean, the value 1 and the tapped
            // row index; deleteComment above uses that index when the dialog reports a removal.
            commentDialog_reply.showTips()
            commentDialog_reply.setMainData(commentItemBean, 1, _position)
        }
        recyclerview_comment.adapter = commonWordItemAdapter


        val ll_user_follow: LinearLayout = findViewById(R.id.ll_user_follow)
        // Logged-out users are sent to LoginActivity. Otherwise the tap unfollows after a confirm
        // dialog when already following, or follows at once.
        ll_user_follow.setOnClickListener { _ ->
            if (!UserInfoManager.getIns().isLogin) {
                this.startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            // cUserId stays 0 until the intent or the loaded detail supplies an author, so nothing
            // is sent before that.
            if (cUserId == 0) {
                toast("请等待页面加载完毕")
            }else if (attentionStatus) {
                val commonTipsDialog = CommonTipsDialog(this@TieZiDetailActivity)
                commonTipsDialog.showTips().setTitle("提示").setTitleVisiable(false)
                        .setTipsContent("确定要取消关注吗？").setContentVisiable(true).setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                            override fun onRightClick() {
                                if (commonTipsDialog.isShowing) {
                                    commonTipsDialog.dismiss()
                                }
                                attention(1)
                            }

                            override fun onLeftClick() {
                                if (commonTipsDialog.isShowing) {
                                    commonTipsDialog.dismiss()
                                }
                            }
                        })
            } else {
                attention(0)
            }
        }
        val rtl_like: LinearLayout = findViewById(R.id.rtl_like)
        // Logged-out users go to LoginActivity; otherwise the current likeStatus picks the request
        // type, so each tap toggles the like.
        rtl_like.setOnClickListener { _ ->
            if (!UserInfoManager.getIns().isLogin) {
                this.startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            if (likeStatus) {
                like(1)
            } else {
                like(0)
            }
        }
        val ll_collect: LinearLayout = findViewById(R.id.ll_collect)
        // Same toggle pattern as the like button, driven by collectionStatus.
        ll_collect.setOnClickListener { _ ->
            if (!UserInfoManager.getIns().isLogin) {
                this.startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            if (collectionStatus) {
                collection(1)
            } else {
                collection(0)
            }
        }
        val ll_look_more: LinearLayout = findViewById(R.id.ll_look_more)
        // Opens the full comment list for this post. Only three comments are shown inline here.
        ll_look_more.setOnClickListener { _ ->
            if (!UserInfoManager.getIns().isLogin) {
                this.startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            val intent = Intent(this, SearchAllCommentActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("commentByType", 1)
            this@TieZiDetailActivity.startActivity(intent)
        }

        val img_delete_tiezi: ImageView = findViewById(R.id.img_delete_tiezi)
        // This button becomes visible only when loadNewsDetails finds the logged-in user is the
        // author. The confirm dialog cannot be closed by touching outside it, and deleteTieZi runs
        // only on the right button.
        img_delete_tiezi.setOnClickListener { _ ->
            val commonTipsDialog = CommonTipsDialog(this@TieZiDetailActivity)
            commonTipsDialog.showTips().setTitle("提示").setTitleVisiable(false)
                    .setTipsContent("确定删除这条帖子?").setContentVisiable(true).setCanceledOnTouchOutside_(false).setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                        override fun onRightClick() {
                            if (commonTipsDialog.isShowing) {
                                commonTipsDialog.dismiss()
                            }
                            deleteTieZi()
                        }

                        override fun onLeftClick() {
                            if (commonTipsDialog.isShowing) {
                                commonTipsDialog.dismiss()
                            }
                        }
                    })

        }
    }


    override fun initData() {

    }

    /**
     * All three requests run on every resume, so the screen reloads after returning from the
     * reply, login or comment-list screens. They run in parallel and do not depend on each other's
     * results.
     */
    override fun onResume() {
        super.onResume()
        getNewsDetail()
        getNewsComment()
        getUserInfoDetail()
    }

    /**
     * Fetches the author's profile only to learn whether the current user follows them, then shows
     * that through loadAttentionStatus.
     */
    fun getUserInfoDetail() {
        val map = TreeMap<String, Any>()
        // Uses cUserId as it is when the request starts: on the first resume that is the intent
        // extra, and on later resumes the author id that loadNewsDetails stored.
        map["userId"] = cUserId
        OkhttpFactory.create("release", CommonApi::class.java)
                .mLuxgenApiServiceV2.getUserInfoById(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // When HttpUtils.ShowSelectDialog returns false for this code, handling
                        // stops here, before any toast.
                        if (!HttpUtils.ShowSelectDialog(this@TieZiDetailActivity, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code != 200) {
                            toast(stringResponseBean.msg)
                            return
                        }
                        if (stringResponseBean.data == null) {
                            toast(stringResponseBean.msg)
                            return
                        }
                        if (TextUtils.isEmpty(stringResponseBean.data.toString())) {
                            toast(stringResponseBean.msg)
                            return
                        }
                        LogUtils.e(stringResponseBean.data.toString())
                        // The generic data object is serialized back to JSON and parsed as
                        // UserBean, which turns the untyped map into a typed bean.
                        val userDetail = Gson().fromJson(Gson().toJson(stringResponseBean.data), UserBean::class.java)
                        if (userDetail == null) {
                            toast(stringResponseBean.msg)
                            return
                        }
                        // A profile without a nickname is treated as invalid; the follow state
                        // then keeps its previous value.
                        if (TextUtils.isEmpty(userDetail.nickName)) {
                            toast(stringResponseBean.msg)
                            return
                        }
                        loadAttentionStatus(userDetail.attention)
                    }
                })
    }

    /**
     * Loads the post and passes it to loadNewsDetails. A non-200 code, null data or empty content
     * each show a blocking dialog whose two buttons both close the activity.
     */
    fun getNewsDetail() {
        val map = TreeMap<String, Any>()
        map["id"] = id
        // The token is sent only for a logged-in user; anonymous viewers get the detail without
        // it.
        if (UserInfoManager.getIns().isLogin) {
            map["token"] = UserInfoManager.getIns().token
        }
        OkhttpFactory.create("release", CommonApi::class.java)
                .mLuxgenApiServiceV2.getVeteranDetail(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                    }
                    override fun onComplete() {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@TieZiDetailActivity, stringResponseBean.code)) {
                            return
                        }
                        // The dialog cannot be dismissed by touching outside it, so the user must
                        // press a button, and either button finishes the screen.
                        if (stringResponseBean.code != 200) {
                            val commonTipsDialog = CommonTipsDialog(this@TieZiDetailActivity)
                            commonTipsDialog.showTips().setTitle("提示").setTitleVisiable(false)
                                    .setTipsContent("本条动态加载失败，可能已经被删除").setContentVisiable(true).setCanceledOnTouchOutside_(false).setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                                        override fun onRightClick() {
                                            if (commonTipsDialog.isShowing) {
                                                commonTipsDialog.dismiss()
                                            }
                                            this@TieZiDetailActivity.finish()
                                        }

                                        override fun onLeftClick() {
                                            if (commonTipsDialog.isShowing) {
                                                commonTipsDialog.dismiss()
                                            }
                                            this@TieZiDetailActivity.finish()
                                        }
                                    })
                            return
                        }
                        if (stringResponseBean.data == null) {
                            val commonTipsDialog = CommonTipsDialog(this@TieZiDetailActivity)
                            commonTipsDialog.showTips().setTitle("提示").setTitleVisiable(false)
                                    .setTipsContent("本条动态加载失败，可能已经被删除").setContentVisiable(true).setCanceledOnTouchOutside_(false).setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                                        override fun onRightClick() {
                                            if (commonTipsDialog.isShowing) {
                                                commonTipsDialog.dismiss()
                                            }
                                            this@TieZiDetailActivity.finish()
                                        }

                                        override fun onLeftClick() {
                                            if (commonTipsDialog.isShowing) {
                                                commonTipsDialog.dismiss()
                                            }
                                            this@TieZiDetailActivity.finish()
                                        }
                                    })
                            return
                        }
                        // Same JSON round trip as in getUserInfoDetail, here into
                        // HomeTieZiItemBean.
                        val itemBean = Gson().fromJson(Gson().toJson(stringResponseBean.data), HomeTieZiBean.HomeTieZiItemBean::class.java)
                        // A post with empty content is treated as missing and handled like the two
                        // failures above.
                        if (TextUtils.isEmpty(itemBean.content)) {
                            val commonTipsDialog = CommonTipsDialog(this@TieZiDetailActivity)
                            commonTipsDialog.showTips().setTitle("提示").setTitleVisiable(false)
                                    .setTipsContent("本条动态加载失败，可能已经被删除").setContentVisiable(true).setCanceledOnTouchOutside_(false).setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                                        override fun onRightClick() {
                                            if (commonTipsDialog.isShowing) {
                                                commonTipsDialog.dismiss()
                                            }
                                            this@TieZiDetailActivity.finish()
                                        }

                                        override fun onLeftClick() {
                                            if (commonTipsDialog.isShowing) {
                                                commonTipsDialog.dismiss()
                                            }
                                            this@TieZiDetailActivity.finish()
                                        }
                                    })
                            return
                        }
                        loadNewsDetails(itemBean)
                    }
                })
    }

    /**
     * Copies one loaded post into the views and into the like, collect and comment state. The body
     * is posted through runOnUiThread, so it runs on the main thread whichever thread calls it.
     */
    fun loadNewsDetails(homeTieZiItemBean: HomeTieZiBean.HomeTieZiItemBean) {
        this@TieZiDetailActivity.runOnUiThread {
            if (UserInfoManager.getIns().isLogin) {
                // When the viewer is the author, the follow button is hidden and the delete button
                // shown. Nothing here reverses that, so it lasts for the life of the screen.
                if (UserInfoManager.getIns().userInfo.uid == homeTieZiItemBean.userId) {
                    val ll_user_follow: LinearLayout = findViewById(R.id.ll_user_follow)
                    ll_user_follow.visibility = View.GONE
                    val img_delete_tiezi: ImageView = findViewById(R.id.img_delete_tiezi)
                    img_delete_tiezi.visibility = View.VISIBLE
                }
            }
            // From here on the follow button and getUserInfoDetail use the post's real author id.
            cUserId = homeTieZiItemBean.userId
            val txt_tiezi_detail: TextView = findViewById(R.id.txt_tiezi_detail)
            txt_tiezi_detail.text = homeTieZiItemBean.content

            // The default head image covers the loading, failed and null-URL cases of the author
            // avatar.
            Glide.with(this@TieZiDetailActivity)
                    .load(homeTieZiItemBean.authorImage)
                    .error(BitmapUtils.getUserDefaultHead())
                    .fallback(BitmapUtils.getUserDefaultHead())
                    .placeholder(BitmapUtils.getUserDefaultHead())
                    .into(findViewById<CircleImageView>(R.id.img_authorImage))

            val txt_authorName: TextView = findViewById(R.id.txt_authorName)
            txt_authorName.text = homeTieZiItemBean.author

        /*加载图片*/
        if (!homeTieZiItemBean.picture.isNullOrEmpty()) {
            // picture holds a JSON array of URL strings; for example ["u1","u2"] becomes two
            // TieZiImgBean rows. A null, empty or empty-array value leaves listBase_img as it was.
            val itemType: Type = object : TypeToken<List<String?>?>() {}.type
            val imgUrlList = Gson().fromJson<List<String>?>(homeTieZiItemBean.picture, itemType)
            if (imgUrlList != null && imgUrlList.isNotEmpty()) {
                // The list is cleared before refilling, so the reload on each resume does not
                // append the same images again.
                listBase_img.clear()
                for (i in 0..imgUrlList.size - 1) {
                    val tieZiImgBean = TieZiImgBean()
                    tieZiImgBean.imgUrl = imgUrlList[i]
                    listBase_img.add(tieZiImgBean)
                }
                adapter_img.notifyDataSetChanged()
            }
        }


        val txt_tiezi_create_time: TextView = findViewById(R.id.txt_tiezi_create_time)
        txt_tiezi_create_time.text = homeTieZiItemBean.createTime

        val txt_like_num: TextView = findViewById(R.id.txt_like_num)
        // The server count replaces any local likeNum adjustment, and loadLikeStatus restores the
        // matching flag and icon.
        txt_like_num.text = homeTieZiItemBean.likes.toString()
        likeNum = homeTieZiItemBean.likes
        loadLikeStatus(homeTieZiItemBean.isLikes)

        // Also resets commentNum to the server total.
        setCommentNumToText(homeTieZiItemBean.comment)

        // Collect flag, text and counter are reset from the server in the same way as the like
        // fields.
        loadCollectionStatus(homeTieZiItemBean.isCollection)
        val txt_collect_num: TextView = findViewById(R.id.txt_collect_num)
        txt_collect_num.text = homeTieZiItemBean.collection.toString()
        collectionNum = homeTieZiItemBean.collection
        }
    }


    /**
     * Declared here but used from initView onward. It holds CommentItemBean entries, which the
     * click and delete handlers cast back.
     */
    protected val listBase_search_result = ArrayList<MultiItemEntity>()
    /**
     * Requests page 1 of the post's comments and shows up to its first three records.
     */
    fun getNewsComment() {
        val searchTextmap = TreeMap<String, Any>()
        searchTextmap["articleId"] = id
        // Ten records are requested, but onNext keeps at most three.
        searchTextmap["current"] = 1
        searchTextmap["size"] = 10

        OkhttpFactory.create("release", CommonApi::class.java)
                .mLuxgenApiServiceV2.tieziCommentFirstPage(searchTextmap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        ToastHelper.toastMultiShortCenter("评论请求失败")
                    }

                    override fun onComplete() {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        //清空旧数据
                        listBase_search_result.clear()
                        // The old rows are cleared before any check, so a failed or empty response
                        // leaves the list empty rather than stale.
                        commonWordItemAdapter.notifyDataSetChanged()
                        if (!HttpUtils.ShowSelectDialog(this@TieZiDetailActivity, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code != 200) return
                        if (stringResponseBean.data == null) return
                        val newsCommentBean = Gson().fromJson(Gson().toJson(stringResponseBean.data), NewsCommentBean::class.java)
                        if (newsCommentBean == null) return;
                        if (newsCommentBean.records == null || newsCommentBean.records.isEmpty()) return
                        // Copies records 0, 1 and 2 only when present. Five records show three
                        // rows, two records show two, and an empty list returns early with nothing
                        // shown.
                        if (newsCommentBean.records.size > 0) {
                            listBase_search_result.add(newsCommentBean.records[0])
                        } // 正常数据 - 1条
                        if (newsCommentBean.records.size > 1) {
                            listBase_search_result.add(newsCommentBean.records[1])
                        } // 正常数据 - 2条
                        if (newsCommentBean.records.size > 2) {
                            listBase_search_result.add(newsCommentBean.records[2])
                        } // 正常数据 - 3条
                        commonWordItemAdapter.notifyDataSetChanged()
                    }
                })
    }


    /**
     * Deletes one comment by its commentId and, on a 200 code, updates the list, the count and the
     * shared item, then reloads the detail.
     */
    fun deleteComment(commentItemBean: CommentItemBean) {
        val searchTextM = TreeMap<String, Any>()
        searchTextM["token"] = UserInfoManager.getIns().token
        searchTextM["id"] = commentItemBean.commentId
        OkhttpFactory.create("release", CommonApi::class.java)
                .mLuxgenApiServiceV2.deletetieziComment(searchTextM)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        ToastHelper.toastMultiShortCenter("评论请求失败")
                    }

                    override fun onComplete() {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@TieZiDetailActivity, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code != 200) return
                        // Removes by object equality rather than by index, so the row goes even if
                        // positions changed since the delete dialog opened.
                        listBase_search_result.remove(commentItemBean)
                        commonWordItemAdapter.notifyDataSetChanged()
                        // The local decrement is provisional: getNewsDetail then calls
                        // setCommentNumToText, which overwrites commentNum with the server total.
                        commentNum = commentNum -1

                        if (GlobalObjects.sHomeTieZiItemBean != null) {
                            GlobalObjects.sHomeTieZiItemBean.comment = commentNum
                        }
                        getNewsDetail()
                    }
                })
    }

    /**
     * Sends a like or unlike for the post. On success it updates the icon, the counter and the
     * shared item locally, without reloading the detail.
     */
    fun like(type: Int) {
        //create the params
        val headParams = TreeMap<String, Any>()
        headParams["token"] = UserInfoManager.getIns().token
        //create the params
        val bodyParams = TreeMap<String, Any>()
        bodyParams["articleId"] = id //文章id
        bodyParams["type"] = type //类型（点赞置为0，取消点赞置为1）
        OkhttpFactory.create("release", CommonApi::class.java)
                .mLuxgenApiServiceV2.tieziLike(headParams, bodyParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        this@TieZiDetailActivity.toast("网络错误，请检查网络")
                    }

                    override fun onComplete() {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@TieZiDetailActivity, stringResponseBean.code)) {
                            return
                        }
                        // Success needs both a 200 code and isSuccess; anything else shows the
                        // server message and changes nothing.
                        if (stringResponseBean.code != 200 || !stringResponseBean.isSuccess) {
                            this@TieZiDetailActivity.toast(stringResponseBean.msg)
                            return
                        }
                        // Liking flips the icon and adds one, so 4 becomes 5 and the text updates
                        // through setLikeNum.
                        if (type == 0) {
                            loadLikeStatus(true)
                            likeNum++
                            setLikeNum()
                            if (GlobalObjects.sHomeTieZiItemBean != null) {
                                GlobalObjects.sHomeTieZiItemBean.isLikes = true
                                GlobalObjects.sHomeTieZiItemBean.likes = likeNum
                            }
                        }
                        if (type == 1) {
                            loadLikeStatus(false)
                            // Unliking never takes the counter below zero: 3 becomes 2, while 0
                            // stays 0.
                            if (likeNum > 0) {
                                likeNum--
                            }
                            setLikeNum()
                            if (GlobalObjects.sHomeTieZiItemBean != null) {
                                GlobalObjects.sHomeTieZiItemBean.isLikes = false
                                GlobalObjects.sHomeTieZiItemBean.likes = likeNum
                            }
                        }

                    }
                })
    }

    /**
     * Same flow as like, for collecting the post, with collectionNum and collectionStatus as the
     * state it updates.
     */
    fun collection(type: Int) {
        //create the params
        val headParams = TreeMap<String, Any>()
        headParams["token"] = UserInfoManager.getIns().token
        //create the params
        val bodyParams = TreeMap<String, Any>()
        bodyParams["articleId"] = id //文章id
        bodyParams["type"] = type //类型（收藏置为0，取消收藏置为1）
        OkhttpFactory.create("release", CommonApi::class.java)
                .mLuxgenApiServiceV2.tieziCollection(headParams, bodyParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        this@TieZiDetailActivity.toast("网络错误，请检查网络")
                    }

                    override fun onComplete() {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@TieZiDetailActivity, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code != 200 || !stringResponseBean.isSuccess) {
                            this@TieZiDetailActivity.toast(stringResponseBean.msg)
                            return
                        }

                        if (type == 0) {
                            loadCollectionStatus(true)
                            collectionNum++
                            setCollectionNum()
                            if (GlobalObjects.sHomeTieZiItemBean != null) {
                                GlobalObjects.sHomeTieZiItemBean.isCollection = true
                                GlobalObjects.sHomeTieZiItemBean.collection = collectionNum
                            }
                        }
                        if (type == 1) {
                            loadCollectionStatus(false)
                            // The counter has the same floor of zero as the like count.
                            if (collectionNum > 0) {
                                collectionNum--
                            }
                            setCollectionNum()
                            if (GlobalObjects.sHomeTieZiItemBean != null) {
                                GlobalObjects.sHomeTieZiItemBean.isCollection = false
                                GlobalObjects.sHomeTieZiItemBean.collection = collectionNum
                            }
                        }
                    }
                })
    }

    /**
     * Follows or unfollows the author in cUserId. A loading dialog covers the request and is
     * dismissed on both success and error.
     */
    fun attention(type: Int) {
        UIUtils.showDialog(getMCommonLoadingDialogRoot())
        //create the params
        val headParams = TreeMap<String, Any>()
        headParams["token"] = UserInfoManager.getIns().token
        // Unlike like and collection, every parameter goes in the single map passed to
        // AttentionUser.
        headParams["cUserId"] = cUserId //关注人id
        headParams["type"] = type //类型（关注置为0，取消关注置为1）
        OkhttpFactory.create("release", CommonApi::class.java)
                .mLuxgenApiServiceV2.AttentionUser(headParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        UIUtils.dissMissDialog(getMCommonLoadingDialogRoot())
                        this@TieZiDetailActivity.toast("网络错误，请检查网络")
                    }

                    override fun onComplete() {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        UIUtils.dissMissDialog(getMCommonLoadingDialogRoot())
                        if (!HttpUtils.ShowSelectDialog(this@TieZiDetailActivity, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code != 200 || !stringResponseBean.isSuccess) {
                            this@TieZiDetailActivity.toast(stringResponseBean.msg)
                            return
                        }
                        // Only the follow state changes; no follower count is kept on this screen.
                        if (type == 0) {
                            loadAttentionStatus(true)
                        }
                        if (type == 1) {
                            loadAttentionStatus(false)
                        }
                    }
                })
    }

    /**
     * Besides showing the number, this is where commentNum takes the server value during a detail
     * load.
     */
    fun setCommentNumToText(num: Int) {

        val txt_review_num_1: TextView = findViewById(R.id.txt_review_num_1)
        txt_review_num_1.text = num.toString()

        commentNum = num
    }

    /**
     * Only shows the current likeNum; callers change the counter first.
     */
    fun setLikeNum() {

        val txt_like_num: TextView = findViewById(R.id.txt_like_num)
        txt_like_num.text = likeNum.toString()
    }

    /**
     * Only shows the current collectionNum; the collection callback changes it first.
     */
    fun setCollectionNum() {

        val txt_collect_num: TextView = findViewById(R.id.txt_collect_num)
        txt_collect_num.text = collectionNum.toString()
    }
    /**
     * Created on the first tap on et_comment and reused after that; startComment hides it after a
     * successful post.
     */
    internal var commentInputDialog: CommentInputNewDialog? = null


    /**
     * Shows a share dialog each time the callback fires.
     */
    override fun onClick() {
        val shareDialog: ShareDialog = ShareDialog(this@TieZiDetailActivity)
        shareDialog.setOnClickListener(object : ShareDialog.TipsClickListener {
            override fun onPengYouQuanClick() {
            }

            override fun onWeiXinClick() {
            }

            override fun onErBaClick() {
            }
        })
        shareDialog.showTips()
    }

    /**
     * The typed text goes through an asynchronous content check first. Only a passing result posts
     * it, and a failing result shows the message returned by the check.
     */
    override fun onSendClick(comment: String?) {
        CheckTextUtil().sendHttpRequestAsync("http://api-text-bj.fengkongcloud.com/text/v4", comment, object : CheckTextUtil.Callback {
            override fun onResult(result: Boolean, msg: String) {
                if (result) {
                    //提交评论
                    startComment(comment!!)
                } else {
                    // The toast goes through runOnUiThread, so it is shown on the main thread
                    // whichever thread the callback uses.
                    this@TieZiDetailActivity.runOnUiThread {
                        this@TieZiDetailActivity.toast(msg)
                    }
                }
            }

        })

    }

    /**
     * Posts a comment on this post with the current user's uid as cid. After success it bumps the
     * count, hides the input and reloads the inline comments.
     */
    fun startComment(string: String) {
        //create the params
        val headParams = TreeMap<String, Any>()
        headParams["token"] = UserInfoManager.getIns().token

        //create the params
        val bodyParams = TreeMap<String, Any>()
        bodyParams["articleId"] = id //文章id
        bodyParams["type"] = 0
        bodyParams["pid"] = 0 //被回复人ID
        bodyParams["cid"] = UserInfoManager.getIns().userInfo.uid //回复人ID
        bodyParams["notes"] = string //评论内容
        OkhttpFactory.create("release", CommonApi::class.java)
                .mLuxgenApiServiceV2.tieziComment(headParams, bodyParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                    }

                    override fun onComplete() {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (!HttpUtils.ShowSelectDialog(this@TieZiDetailActivity, stringResponseBean.code)) {
                            return
                        }
                        // Both the code and isSuccess must pass; otherwise the server message is
                        // shown and the input dialog stays open.
                        if (stringResponseBean.code != 200 || !stringResponseBean.isSuccess) {
                            ToastHelper.toastMultiShortCenter(stringResponseBean.msg)
                            return
                        }
                        if (commentInputDialog != null) {
                            commentInputDialog!!.hideInput()
                        }
                        // Adds one locally, so 7 shows as 8, and the shared item gets the same
                        // number. The next detail load replaces it with the server total.
                        commentNum = commentNum + 1
                        setCommentNumToText(commentNum)
                        ToastHelper.toastMultiShortCenter("评论成功")
                        if (GlobalObjects.sHomeTieZiItemBean != null) {
                            GlobalObjects.sHomeTieZiItemBean.comment = commentNum
                        }
                        // Reloads the first page, so the inline list still shows at most three
                        // comments.
                        getNewsComment()
                    }
                })
    }


    /**
     * Deletes the post after its own login check, shows a loading dialog, and finishes the
     * activity on success.
     */
    fun deleteTieZi() {
        if (UserInfoManager.getIns().isLogin.not()) {
            toast("您还未登录，请先登录")
            return
        }
        UIUtils.showDialog(getMCommonLoadingDialogRoot())
        //create the params
        val headParams = TreeMap<String, Any>()
        headParams["token"] = UserInfoManager.getIns().token
        headParams["id"] = id //文章id
        OkhttpFactory.create("release", CommonApi::class.java)
                .mLuxgenApiServiceV2.deleteTieZi(headParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        UIUtils.dissMissDialog(getMCommonLoadingDialogRoot())
                        ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                    }

                    override fun onComplete() {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        UIUtils.dissMissDialog(getMCommonLoadingDialogRoot())
                        if (!HttpUtils.ShowSelectDialog(this@TieZiDetailActivity, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code != 200 || !stringResponseBean.isSuccess) {
                            ToastHelper.toastMultiShortCenter(stringResponseBean.msg)
                            return
                        }else{
                            ToastHelper.toastMultiShortCenter("删除成功")
                        }
                        // Removes the row from the list screen only when the caller passed a
                        // position and GlobalObjects.sMyTieziActivity is set; otherwise the screen
                        // just closes.
                        if(indexPosition != -1 && GlobalObjects.sMyTieziActivity != null){
                            GlobalObjects.sMyTieziActivity.removeTiezi(indexPosition)
                        }
                        finish()
                    }
                })
    }

    /**
     * Stores the flag that the like click reads and swaps the icon. The not-liked icon serves as
     * placeholder, error and fallback in both branches.
     */
    fun loadLikeStatus(status: Boolean) {
        likeStatus = status
        if (status) {
            Glide.with(this@TieZiDetailActivity)
                    .load(R.mipmap.icon_yi_dianzan)
                    .error(R.mipmap.icon_wei_dianzan)
                    .fallback(R.mipmap.icon_wei_dianzan)
                    .placeholder(R.mipmap.icon_wei_dianzan)
                    .into(findViewById<ImageView>(R.id.img_like_status))
        } else {
            Glide.with(this@TieZiDetailActivity)
                    .load(R.mipmap.icon_wei_dianzan)
                    .error(R.mipmap.icon_wei_dianzan)
                    .fallback(R.mipmap.icon_wei_dianzan)
                    .placeholder(R.mipmap.icon_wei_dianzan)
                    .into(findViewById<ImageView>(R.id.img_like_status))
        }
    }

    /**
     * Same pattern as loadLikeStatus, for the collect flag and icon.
     */
    fun loadCollectionStatus(status: Boolean) {
        collectionStatus = status
        if (status) {
            Glide.with(this@TieZiDetailActivity)
                    .load(R.mipmap.icon_yishoucang)
                    .error(R.mipmap.icon_weishoucang)
                    .fallback(R.mipmap.icon_weishoucang)
                    .placeholder(R.mipmap.icon_weishoucang)
                    .into(findViewById<ImageView>(R.id.img_collect_status))
        } else {
            Glide.with(this@TieZiDetailActivity)
                    .load(R.mipmap.icon_weishoucang)
                    .error(R.mipmap.icon_weishoucang)
                    .fallback(R.mipmap.icon_weishoucang)
                    .placeholder(R.mipmap.icon_weishoucang)
                    .into(findViewById<ImageView>(R.id.img_collect_status))
        }
    }

    /**
     * Stores the follow flag and restyles the button. Followed gets the disabled-style background,
     * a hidden icon and dark text; not followed gets the enabled background, a visible icon and
     * white text.
     */
    fun loadAttentionStatus(status: Boolean) {
        attentionStatus = status
        if (status) {
            val ll_user_follow: LinearLayout = findViewById(R.id.ll_user_follow)
            ll_user_follow.background = resources.getDrawable(R.drawable.login_button_unenabled)
            val img_follow_status: ImageView = findViewById(R.id.img_follow_status)
            img_follow_status.visibility = View.GONE
            val txt_follow_status: TextView = findViewById(R.id.txt_follow_status)
            txt_follow_status.text = "已关注"
            val txt_follow_status_2: TextView = findViewById(R.id.txt_follow_status)
            txt_follow_status_2.setTextColor(resources.getColor(R.color.common_text_black_40_171A1D))
        } else {

            val ll_user_follow: LinearLayout = findViewById(R.id.ll_user_follow)
            ll_user_follow.background = resources.getDrawable(R.drawable.login_button_enabled)
            val img_follow_status: ImageView = findViewById(R.id.img_follow_status)
            img_follow_status.visibility = View.VISIBLE
            val txt_follow_status: TextView = findViewById(R.id.txt_follow_status)
            txt_follow_status.text = "关注"
            val txt_follow_status_2: TextView = findViewById(R.id.txt_follow_status)
            txt_follow_status_2.setTextColor(resources.getColor(R.color.common_color_white))
        }
    }
}
