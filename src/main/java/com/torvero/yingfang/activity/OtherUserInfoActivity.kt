/*
 * Shows another user's profile and, for anyone but the logged-in user, a button to chat or to add
 * them as a friend. initView reads the target id from the intent, creates the contact presenter,
 * wires the back and posts buttons, and then calls getUserInfoDetail. That call fetches the
 * profile on a new thread and handles the reply on the main thread, running it through several
 * checks before loadNewsDetails fills in the views. loadNewsDetails then asks the presenter about
 * the friend relationship and sets up the action bar from its callback. The pending request is
 * stored in userInfoDisposable so onDestroy can cancel it.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.UserBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.util.DateTimeUtil
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.view.CircleImageView
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.AddMoreDetailActivity
import com.tencent.qcloud.tuikit.tuicontact.presenter.AddMorePresenter

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.ArrayList
import java.util.TreeMap

class OtherUserInfoActivity : BaseActivity() {
    override fun initView() {
        // If the extra is missing, userId defaults to 0, and the request is still sent with userId
        // 0.
        userId = intent.getIntExtra("userId", 0)
        // This must be assigned before getUserInfoDetail runs, because loadNewsDetails uses the
        // lateinit presenter and would throw if it were still unset.
        this.presenter = AddMorePresenter()
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.ll_tade_tiezi).setOnClickListener {
            // Only the posts button needs a login; the profile itself loads without one.
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            val intent = Intent(this, OtherUserTieZiActivity::class.java)
            intent.putExtra("userId", userId)
            startActivity(intent)
        }
        // This is called last so the presenter and the click listeners exist before any reply can
        // arrive.
        getUserInfoDetail()
    }

    override fun initData() {}

    override fun getBackType(): Int {
        return BaseActivity.BACKTYPE_BACK
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_other_user_info
    }

    override fun getTitleStr(): String {
        return "个人信息"
    }

    override fun needCommonLoading(): Boolean {
        return true
    }
    /**
     * This is sent as the request parameter and returned by getUserId; setUserId changes it
     * without reloading the page.
     */
    private var userId = 0
    private lateinit var presenter: AddMorePresenter
    /**
     * This is set in onSubscribe so the request can be cancelled when the activity is destroyed.
     */
    private var userInfoDisposable: Disposable? = null

    override fun onDestroy() {
        // Disposing stops a late reply from reaching onNext and touching views after the activity
        // is gone.
        userInfoDisposable?.dispose()
        super.onDestroy()
    }
    override fun getUserId(): Int {
        return userId
    }

    fun setUserId(userId: Int) {
        this.userId = userId
    }

    fun getUserInfoDetail() {
        val paramsMap = TreeMap<String,Any>()
        // The sorted map holds a single key, userId, which is the whole request body.
        paramsMap["userId"]= userId
        val call: Observable<ResponseBean<Any>> =
            OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getUserInfoById(paramsMap)
        val blogListObservable: Observable<ResponseBean<Any>> = call
        // The network call runs on a new thread, and observeOn switches back to the main thread so
        // onNext can update views directly.
        blogListObservable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    userInfoDisposable = d
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // The result of HttpUtils.ShowSelectDialog for the response code decides
                    // whether to go on; a false result stops here without a toast.
                    val isContinue = HttpUtils.ShowSelectDialog(
                        this@OtherUserInfoActivity,
                        stringResponseBean.code
                    )
                    if (!isContinue) {
                        return
                    }
                    // Each rejection from here down shows the server's msg: a non-200 code,
                    // missing or empty data, an unparsable bean, or a blank nickname.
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
                    // data is typed Any, so it is written back to JSON and parsed again to get a
                    // UserBean.
                    val information: UserBean? =
                        Gson().fromJson(Gson().toJson(stringResponseBean.data), UserBean::class.java)
                    if (information==null) {
                        toast(stringResponseBean.msg)
                        return
                    }
                    // A profile without a nickname counts as invalid, and nothing is shown.
                    if(TextUtils.isEmpty(information.nickName)){
                        toast(stringResponseBean.msg)
                        return
                    }
                    loadNewsDetails(information)
                }

                // Any failure in the request stream shows a generic "load failed, try again later"
                // toast.
                override fun onError(e: Throwable) {
                    LogUtils.e(e.toString())
                    toast("加载失败，请稍后重试")
                }
                override fun onComplete() {}
            })
    }

    fun loadNewsDetails(informationDetailsBean: UserBean) {
        // The default head image is used while the avatar loads, when it fails, and when the URL
        // is null.
        Glide.with(this)
            .load(informationDetailsBean.avatar)
            .error(BitmapUtils.getUserDefaultHead())
            .fallback(BitmapUtils.getUserDefaultHead())
            .placeholder(BitmapUtils.getUserDefaultHead())
            .into(findViewById<CircleImageView>(R.id.img_user_head))
        // Tapping the avatar opens SealDisplayActivity with a one-item list holding the avatar
        // URL, using request code 1028.
        findViewById<CircleImageView>(R.id.img_user_head).setOnClickListener {
            val imgPathArr: ArrayList<String> = ArrayList<String>()
            imgPathArr.add(informationDetailsBean.avatar)
            val intent = Intent(
                this@OtherUserInfoActivity,
                SealDisplayActivity::class.java
            )
            intent.putExtra("imgPathArr", imgPathArr as Serializable)
            startActivityForResult(intent, 1028)
        }
        findViewById<TextView>(R.id.txt_user_name).setText(
            informationDetailsBean.nickName
        )
        // sex 2 shows the female icon and 1 shows the male icon; null or any other value hides the
        // icon and shows "unknown" in the dimmed color.
        if (informationDetailsBean.sex != null && informationDetailsBean.sex == 2) {
            Glide.with(this)
                .load(R.mipmap.icon_woman)
                .error(R.mipmap.icon_woman)
                .fallback(R.mipmap.icon_woman)
                .placeholder(R.mipmap.icon_woman)
                .into(findViewById<ImageView>(R.id.img_user_sex))
            findViewById<TextView>(R.id.txt_user_sex).setText("女")
        } else if (informationDetailsBean.sex != null && informationDetailsBean.sex == 1) {
            Glide.with(this)
                .load(R.mipmap.icon_man)
                .error(R.mipmap.icon_man)
                .fallback(R.mipmap.icon_man)
                .placeholder(R.mipmap.icon_man)
                .into(findViewById<ImageView>(R.id.img_user_sex))
            findViewById<TextView>(R.id.txt_user_sex).setText("男")
        } else {
            findViewById<ImageView>(R.id.img_user_sex).setVisibility(View.GONE)
            findViewById<TextView>(R.id.txt_user_sex).setText("未知")
            findViewById<TextView>(R.id.txt_user_sex).setTextColor(
                resources.getColor(
                    R.color.common_text_black_40_171A1D
                )
            )
        }


        // A null or empty province shows "not filled in" in the dimmed color; career below follows
        // the same rule.
        if (TextUtils.isEmpty(informationDetailsBean.provincials)) {
            findViewById<TextView>(R.id.txt_user_address).setText("未填写")
            findViewById<TextView>(R.id.txt_user_address).setTextColor(
                resources.getColor(
                    R.color.common_text_black_40_171A1D
                )
            )
        } else {
            findViewById<TextView>(R.id.txt_user_address).setText(
                informationDetailsBean.provincials
            )
        }

        if (TextUtils.isEmpty(informationDetailsBean.career)) {
            findViewById<TextView>(R.id.txt_user_zhiye).setText("未填写")
            findViewById<TextView>(R.id.txt_user_zhiye).setTextColor(
                resources.getColor(
                    R.color.common_text_black_40_171A1D
                )
            )
        } else {
            findViewById<TextView>(R.id.txt_user_zhiye).setText(
                informationDetailsBean.career
            )
        }


        // A null birthday or 0 means not filled in. Other values are read as yyyyMMdd, so 19900512
        // shows as 1990-05-12.
        if (informationDetailsBean.birthday == null || informationDetailsBean.birthday == 0) {
            findViewById<TextView>(R.id.txt_birth).setText("未填写")
            findViewById<TextView>(R.id.txt_birth).setTextColor(
                resources.getColor(
                    R.color.common_text_black_40_171A1D
                )
            )
        } else {
            findViewById<TextView>(R.id.txt_birth).setText(
                DateTimeUtil.parseDate(
                    informationDetailsBean.birthday.toString(),
                    "yyyyMMdd",
                    "yyyy-MM-dd"
                )
            )
        }

        // 不是自己时才校验好友关系
        if (informationDetailsBean.uid != UserInfoManager.getIns().getUserInfo().uid) {
            LogUtils.e("开始校验是不是好友")
            val userList = ArrayList<String>()
            userList.add(informationDetailsBean.uid.toString())

            LogUtils.e(userList.toString())

            // The action bar stays hidden unless this lookup succeeds; onError explicitly sets it
            // to GONE.
            presenter.getUserInfo(informationDetailsBean.uid.toString(),object : TUIValueCallback<ContactItemBean> {
                override fun onSuccess(data: ContactItemBean) {
                    // Comparing with == true means a null isFriend is treated as not a friend.
                    if (data.isFriend==true){
                        //是好友咯  显示一个  发送消息的按钮
                        findViewById<LinearLayout>(R.id.ll_add_friend).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.txt_send_message).setText("发送信息")
                    }else{
                        //不是好友  可以添加好友
                        findViewById<LinearLayout>(R.id.ll_add_friend).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.txt_send_message).setText("添加好友")
                    }

                    // The click uses the data captured when the callback ran, so a friendship made
                    // later is not reflected until the page is opened again.
                    findViewById<LinearLayout>(R.id.ll_add_friend).setOnClickListener {
                        if (data.isFriend==true){
                            //是好友  打开聊天页面
                            val intent = Intent(this@OtherUserInfoActivity, TUIC2CChatActivity::class.java)
                            // A friend opens the one-to-one chat, with chatType 1 and the
                            // contact's id as chatId.
                            intent.putExtra("chatType", 1)
                            intent.putExtra("chatId", data.id)

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }else{
                            //不是好友  可以添加好友
                            val intent = Intent(this@OtherUserInfoActivity, AddMoreDetailActivity::class.java)
                            // For a non-friend, the whole ContactItemBean is passed to the
                            // add-friend detail page under "content".
                            intent.putExtra("content", data as Serializable)
                            startActivity(intent)
                        }
                    }
                }

                override fun onError(errCode: Int, errMsg: String?) {
                    findViewById<LinearLayout>(R.id.ll_add_friend).setVisibility(View.GONE)
                    LogUtils.e(errCode.toString()+" "+errMsg)
                }
            })
        }
    }
}
