/*
 * Shows the user's profile header on a tab page and sends taps on its icons and rows to other
 * screens, using the UserInfoManager singleton as the shared source of login state, token and
 * cached user. dealView attaches every listener, and each one first checks isLogin and opens
 * LoginActivity instead when no user is signed in. Pull-to-refresh calls getUserInfo, which
 * fetches the user off the main thread and delivers the result on the main thread. On code 200 the
 * user is stored through onfreshUserInfoSucess, and renderUserInfo redraws from the stored copy.
 * onResume also redraws, so the header follows whatever UserInfoManager holds at that moment.
 */
package com.torvero.yingfang.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.FuLiKaActivity
import com.torvero.yingfang.activity.LoginActivity
import com.torvero.yingfang.activity.MyAllOrderActivity
import com.torvero.yingfang.activity.MyCollectActivity
import com.torvero.yingfang.activity.MyFansActivity
import com.torvero.yingfang.activity.MyFollowsActivity
import com.torvero.yingfang.activity.MyInfoActivity
import com.torvero.yingfang.activity.MyLikeActivity
import com.torvero.yingfang.activity.MyTieziActivity
import com.torvero.yingfang.activity.SettingActivity
import com.torvero.yingfang.activity.WoDeCaiFuActivity
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.UserBean
import com.torvero.yingfang.dialog.QRDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.IntelligenceEduHostConstant
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.util.WRKShareUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

/**
 * mContentView is inherited and dereferenced with !! throughout dealView, so dealView must only
 * run once that view has been set.
 */
class MineFragment : BaseNewFragment() {

    @Synchronized
    override fun dealView() {


        // A logged-in tap hands the context to WRKShareUtil.pullWXKf; a logged-out tap only opens
        // the login screen.
        mContentView!!.findViewById<ImageView>(R.id.img_kefu).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
            } else {
                WRKShareUtil.getInstance().pullWXKf(context)
            }
        }

        mContentView!!.findViewById<ImageView>(R.id.img_setting).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
            } else {
                startActivity(Intent(context, SettingActivity::class.java))

            }
        }

        mContentView!!.findViewById<ImageView>(R.id.img_user_head).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
            } else {
                startActivity(Intent(context, MyInfoActivity::class.java))

            }
        }

        mContentView!!.findViewById<LinearLayout>(R.id.ll_user_info).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
            } else {
                startActivity(Intent(context, MyInfoActivity::class.java))

            }
        }


        // renderUserInfo hides this icon when logged out, but the guard still matters if login
        // state changes between rendering and the tap. The dialog is shown before setTitle
        // receives the whole cached user object.
        mContentView!!.findViewById<ImageView>(R.id.img_erweima).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            val dialog = QRDialog(context)
            dialog.showTips()
            dialog.setTitle(UserInfoManager.getIns().userInfo)
        }

        mContentView!!.findViewById<LinearLayout>(R.id.ll_my_fans).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(context, MyFansActivity::class.java))

        }


        mContentView!!.findViewById<LinearLayout>(R.id.ll_my_collect).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(context, MyCollectActivity::class.java))

        }

        mContentView!!.findViewById<LinearLayout>(R.id.ll_my_follows).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(context, MyFollowsActivity::class.java))

        }

        mContentView!!.findViewById<LinearLayout>(R.id.ll_my_like).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(context, MyLikeActivity::class.java))
        }

        mContentView!!.findViewById<LinearLayout>(R.id.ll_wode_caifu).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(context, WoDeCaiFuActivity::class.java))
        }



        // This row opens the order list with no extra, while the five rows below pass
        // "openCoursechoosed" as 1 to 5. For example, ll_order_daifahuo sends 2.
        mContentView!!.findViewById<LinearLayout>(R.id.ll_my_order_more).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(context, MyAllOrderActivity::class.java))
        }


        // Each order-status row repeats the same login guard and differs only in the integer extra
        // put on the Intent.
        mContentView!!.findViewById<LinearLayout>(R.id.ll_order_daizhifu).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            var intent = Intent(context, MyAllOrderActivity::class.java)
            intent.putExtra("openCoursechoosed", 1)
            startActivity(intent)
        }
        mContentView!!.findViewById<LinearLayout>(R.id.ll_order_daifahuo).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            var intent = Intent(context, MyAllOrderActivity::class.java)
            intent.putExtra("openCoursechoosed", 2)
            startActivity(intent)
        }

        mContentView!!.findViewById<LinearLayout>(R.id.ll_order_daishouhuo).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            var intent = Intent(context, MyAllOrderActivity::class.java)
            intent.putExtra("openCoursechoosed", 3)
            startActivity(intent)
        }

        mContentView!!.findViewById<LinearLayout>(R.id.ll_order_daipingjia).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            var intent = Intent(context, MyAllOrderActivity::class.java)
            intent.putExtra("openCoursechoosed", 4)
            startActivity(intent)
        }

        mContentView!!.findViewById<LinearLayout>(R.id.ll_order_shouhou).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            var intent = Intent(context, MyAllOrderActivity::class.java)
            intent.putExtra("openCoursechoosed", 5)
            startActivity(intent)
        }


        mContentView!!.findViewById<LinearLayout>(R.id.ll_fulika).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(context, FuLiKaActivity::class.java))
        }

        mContentView!!.findViewById<LinearLayout>(R.id.ll_wode_tiezi).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(context, MyTieziActivity::class.java))
        }

        // When logged out, the spinner is stopped here at once, a toast is shown, and
        // renderUserInfo also switches refresh off. When logged in, the spinner keeps running
        // until getUserInfo's onNext or onError stops it.
        mContentView!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refreshlayout ->


            if (!UserInfoManager.getIns().isLogin) {
                // The ?. check skips finishRefresh when the fragment has no view at the moment the
                // refresh fires.
                if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }
                ToastHelper.toastMultiShortCenter("您还未登录")
                renderUserInfo()


            } else {
                val token = UserInfoManager.getIns().token
                getUserInfo(token)
            }
        }

    }

    /**
     * The payload arrives typed as Any, so it is serialized back to JSON and parsed again to get a
     * UserBean. Both the JSON string and the object are then stored. The redraw is skipped when
     * the view is gone, because the response can arrive after the view has been destroyed.
     */
    fun onfreshUserInfoSucess(data: Any) {
        val fromJson = Gson().fromJson(Gson().toJson(data), UserBean::class.java)
        UserInfoManager.getIns().putUserInfo(Gson().toJson(fromJson), fromJson)
        if (view != null) {
            renderUserInfo()
        }
    }

    /**
     * This path is used both for a non-200 server message and for the fixed network-error text
     * from onError.
     */
    fun onfreshUserInfofailed(msg: String) {
        ToastHelper.toastMultiShortCenter(msg)
    }

    /**
     * The token is the only query parameter. A TreeMap keeps parameter keys in sorted order. The
     * service is created with the same "release" name that onResume passes to showTestHint.
     */
    fun getUserInfo(token: String){

        val queryConditions = TreeMap<String, Any>()
        queryConditions["token"] = token
        val apiService = OkhttpFactory.create("release", CommonApi::class.java)
        val login = apiService.mLuxgenApiServiceV2.getUserInfo(queryConditions)

        // The request runs on a new thread and the callbacks run on the main thread, so they can
        // touch views directly. The Disposable is not kept, so callbacks may still run after the
        // view is gone, which is why each callback checks view first.
        login.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {

                        // The spinner is stopped before the code check so that it also ends when
                        // processing returns early below.
                        if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        }
                        // When ShowSelectDialog returns false for the response code, neither the
                        // success nor the failure path runs.
                        if (!HttpUtils.ShowSelectDialog(context, stringResponseBean.getCode())) {
                            return
                        }
                        // A 200 response must carry non-null data, since !! is applied to it. Any
                        // other code shows the server's msg as a toast.
                        if (stringResponseBean.code == 200) {
                            onfreshUserInfoSucess(stringResponseBean.getData()!!)
                        } else {
                            onfreshUserInfofailed(stringResponseBean.msg)
                        }


                    }

                    // A transport or parsing failure ends the refresh the same way as onNext does,
                    // then shows the fixed network-error toast.
                    override fun onError(e: Throwable) {

                        if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        }
                        onfreshUserInfofailed("网络错误，请检查网络")

                    }

                    override fun onComplete() {


                    }

                })
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_page
    }

    /**
     * Nothing is loaded here; user data is only fetched on pull-to-refresh and drawn from the
     * cache in onResume.
     */
    override fun dealData() {
    }


    /**
     * Redrawing on every resume picks up changes to UserInfoManager made elsewhere, for example
     * after coming back from LoginActivity. Passing "release" matches the first branch of
     * showTestHint, so the hint is hidden.
     */
    override fun onResume() {
        super.onResume()
        renderUserInfo()
        showTestHint("release")
    }


    override fun onPause() {
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

    }

    /**
     * There are two states. When the user is logged out or no user is cached, refresh is disabled,
     * the placeholder name and default head are shown, the signature is cleared and the QR icon is
     * hidden. Otherwise refresh is enabled and the cached nickname, avatar and autograph are
     * shown. view!! requires the fragment's view to exist; the success callback checks for this
     * before calling.
     */
    private fun renderUserInfo() {
        if (!UserInfoManager.getIns().isLogin || UserInfoManager.getIns().userInfo ==null ) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
            view!!.findViewById<TextView>(R.id.txt_user_name).setText("您还未登录")
            // Glide.with(this) ties the image load to the fragment's lifecycle. The default head
            // is used both as the loaded image and as the placeholder.
            Glide.with(this)
                    .load(BitmapUtils.getUserDefaultHead())
                    .placeholder(BitmapUtils.getUserDefaultHead())
                    .into(view!!.findViewById<ImageView>(R.id.img_user_head))
            view!!.findViewById<TextView>(R.id.txt_user_signature).setText("")
            view!!.findViewById<ImageView>(R.id.img_erweima).setVisibility(View.GONE)

        }else{
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
            view!!.findViewById<TextView>(R.id.txt_user_name).setText(UserInfoManager.getIns().userInfo.nickName)
            // The default head stays visible while the avatar URL loads.
            Glide.with(this)
                    .load(UserInfoManager.getIns().userInfo.avatar)
                    .placeholder(BitmapUtils.getUserDefaultHead())
                    .into(view!!.findViewById<ImageView>(R.id.img_user_head))
            view!!.findViewById<TextView>(R.id.txt_user_signature).setText(UserInfoManager.getIns().userInfo.autograph)
            view!!.findViewById<ImageView>(R.id.img_erweima).setVisibility(View.VISIBLE)

        }
    }

    // Shows the host hint only outside the release, production and beta environments
    private fun showTestHint(releaseHost:String) {
        // Only the host name decides the case. For example, "release" or "env_prd" hits the first
        // branch and "env_beta" the second, while any other string reaches else.
        when (releaseHost) {
            "release", "env_prd" -> {
                view!!.findViewById<TextView>(R.id.txt_test_hint).visibility = View.GONE

            } "env_beta"-> {
                view!!.findViewById<TextView>(R.id.txt_test_hint).visibility = View.GONE

            } else -> {
            view!!.findViewById<TextView>(R.id.txt_test_hint).visibility = View.VISIBLE
            // The host shown is whatever IntelligenceEduHostConstant.getHost returns for the given
            // name, appended after a line break.
            view!!.findViewById<TextView>(R.id.txt_test_hint).text = "您当前处于测试环境下\n" + IntelligenceEduHostConstant.getHost(releaseHost)
        }
        }
    }
}
