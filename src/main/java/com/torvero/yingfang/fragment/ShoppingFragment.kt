/*
 * Builds the shopping screen: a banner carousel on top and one product page per category under
 * tabs. dealView binds the views, makes the message, cart and search controls open their screens
 * or the login screen for users who are not logged in, then starts the banner request and the
 * category request. Both requests subscribe on a new thread, deliver on the main thread and add
 * their Disposable to the shared disposables container, which onDestroyView clears. The banner
 * reply sets the banner's visibility, pages and click targets. The category reply builds a
 * ProductFragment for each category, carrying its id, and binds the pages to the ViewPager and
 * TabLayout.
 */
package com.torvero.yingfang.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.LoginActivity
import com.torvero.yingfang.activity.MessageActivity
import com.torvero.yingfang.activity.MyStoreCartListActivity
import com.torvero.yingfang.activity.SearchProductActivity
import com.torvero.yingfang.adapter.ProductPagerAdapter
import com.torvero.yingfang.adapter.ShopBannerImageAdapter
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.SearchProductCategoryResultData
import com.torvero.yingfang.bean.ShopBannerBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.BannerUtil
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UserInfoManager
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

class ShoppingFragment : BaseNewFragment() {
    /**
     * Rebuilt on each successful category reply. Index i holds the page for the category whose
     * name is at index i of titles.
     */
    var mFragmentList: ArrayList<Fragment>? = null

    var img_message: ImageView? = null
    var img_my_store_cart: ImageView? = null
    /**
     * Tab labels, kept parallel to mFragmentList so each page lines up with its tab.
     */
    private var titles: ArrayList<String>? = null
    var my_vp: ViewPager? = null
    var my_tab: TabLayout? = null
    var banner: Banner<ShopBannerBean, ShopBannerImageAdapter>? = null
    var ll_search_product: LinearLayout? = null

    private var openCoursechoosed = 0

    /**
     * Shared by both requests so that one clear call cancels whichever responses are still
     * pending.
     */
    private val disposables = CompositeDisposable()

    /**
     * clear, unlike dispose, leaves the container usable, so the requests can add new
     * subscriptions if the view is created again and dealView runs again.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
    @Synchronized
    override fun dealView() {
        // mContentView must already be inflated here, since each lookup uses !! and throws if it
        // is null.
        banner = mContentView!!.findViewById(R.id.banner_home)
        img_message = mContentView!!.findViewById(R.id.img_message)
        img_my_store_cart = mContentView!!.findViewById(R.id.img_my_store_cart)
        ll_search_product = mContentView!!.findViewById(R.id.ll_search_product)
        my_vp = mContentView!!.findViewById(R.id.my_vp)
        my_tab = mContentView!!.findViewById(R.id.my_tab)
        // Logged-in users go to their messages. Everyone else is sent to the login screen instead.
        img_message!!.setOnClickListener {
            if (UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(context, MessageActivity::class.java))
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }
        // Same login rule as the message button, written as an early return so the cart screen
        // opens only for logged-in users.
        img_my_store_cart!!.setOnClickListener {
            if (UserInfoManager.getIns().isLogin().not()) {
                val intent = Intent(context, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }

            startActivity(Intent(context, MyStoreCartListActivity::class.java))
        }

        // The product search also requires login. Without it, the login screen opens and search
        // does not.
        ll_search_product!!.setOnClickListener {
            if (UserInfoManager.getIns().isLogin().not()) {
                val intent = Intent(context, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }

            val intent = Intent(context, SearchProductActivity::class.java)
            startActivity(intent)
        }

        // The two requests are independent and update different views, so they may complete in
        // either order.
        getBannerList()
        getShopList()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shopping_page
    }

    override fun dealData() {
    }

    fun getBannerList() {
        val call: Observable<ResponseBean<Any>> = OkhttpFactory.create(
            "release",
            CommonApi::class.java
        ).mLuxgenApiServiceV2.getShopBannerList()!!
        // The request runs on a fresh thread, and the observer callbacks below run on the main
        // thread, where the banner can be changed.
        call.subscribeOn(Schedulers.newThread())
            .observeOn(
                AndroidSchedulers.mainThread()
            ) //操作UI主要在UI线程  ：将观察者的工作放在主线程中进行
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    // Registering here lets onDestroyView cancel the request before a late reply
                    // touches views that no longer exist.
                    disposables.add(d)
                }
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // When HttpUtils.ShowSelectDialog returns false for this code, nothing below
                    // runs and the banner keeps its current visibility.
                    if (!HttpUtils.ShowSelectDialog(
                            context,
                            stringResponseBean.code
                        )
                    ) return
                    // Any code other than 200 hides the banner, and the code 200 branch below is
                    // skipped.
                    if (stringResponseBean.code != 200) {
                        //没数据，不显示 banner
                        banner!!.visibility = View.GONE
                    }
                    if (stringResponseBean.code == 200) {
                        val type: Type =
                            object : TypeToken<List<ShopBannerBean?>?>() {}.type
                        // data arrives typed as Any, so it is serialized back to JSON and parsed
                        // with the TypeToken to get typed ShopBannerBean objects.
                        LogUtils.e(Gson().toJson(stringResponseBean.data))
                        val element: List<ShopBannerBean>? = Gson().fromJson(
                            Gson().toJson(stringResponseBean.data).toString(),
                            type
                        )
                        // A JSON null payload parses to null. The banner is then hidden and no
                        // adapter is set.
                        if (element == null) {
                            banner!!.visibility = View.GONE
                            return
                        }
                        val list = arrayListOf<ShopBannerBean>()
                        for (i in element!!.indices) {
                            list.add(element[i])
                        }
                        // An empty list hides the banner, but the adapter and indicator below are
                        // still set, so the banner is configured anyway.
                        if (list.size == 0) {
                            banner!!.visibility = View.GONE
                        } else {
                            banner!!.visibility = View.VISIBLE
                        }
                        banner!!
                            .setAdapter(ShopBannerImageAdapter(list))
                            .setIndicator(CircleIndicator(context))
                            .setIndicatorNormalColor(context!!.resources.getColor(R.color.common_color_white))
                            .setIndicatorSelectedColor(context!!.resources.getColor(R.color.common_color_white))
                            .setBannerGalleryEffect(
                                0,
                                2,
                                0.78f
                            )
                        // list holds the same items as element in the same order, so position
                        // indexes element directly. Entries with an empty describeUrl do nothing
                        // when tapped.
                        banner!!.setOnBannerListener { data, position ->
                            if ((TextUtils.isEmpty(element.get(position).describeUrl))) return@setOnBannerListener
                            BannerUtil.JumpUrl(
                                context,
                                element.get(position).describeUrl
                            )
                        }
                    }
                }

                // Failures are ignored, so the banner keeps whatever visibility it had before.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    fun getShopList() {
        val call: Observable<ResponseBean<Any>> = OkhttpFactory.create(
            "release",
            CommonApi::class.java
        ).mLuxgenApiServiceV2.getShopPageListShopping()!!
        call.subscribeOn(Schedulers.newThread())
            .observeOn(
                AndroidSchedulers.mainThread()
            ) //操作UI主要在UI线程  ：将观察者的工作放在主线程中进行
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // As with the banner, a false result from HttpUtils.ShowSelectDialog ends
                    // handling here.
                    if (!HttpUtils.ShowSelectDialog(
                            context,
                            stringResponseBean.code
                        )
                    ) return
                    // Each guard returns early and leaves the pager as it was: a non-200 code,
                    // missing data, or a null or empty category list.
                    if (stringResponseBean.code != 200) {
                        return
                    }
                    if (stringResponseBean.data == null) {
                        return
                    }

                    val type: Type =
                        object : TypeToken<List<SearchProductCategoryResultData>>() {}.type
                    val studyPlanData: List<SearchProductCategoryResultData>? = Gson().fromJson(
                        Gson().toJson(stringResponseBean.data),
                        type
                    )

                    if (studyPlanData == null) {
                        return
                    }

                    if (studyPlanData.isEmpty()) {
                        return
                    }

                    //设置标题
                    titles = ArrayList()

                    // The lists are replaced rather than appended to, so a repeated reply does not
                    // duplicate tabs.
                    mFragmentList = arrayListOf()

                    for (i in studyPlanData.indices) {
                        val fragment = ProductFragment()
                        val bundle = Bundle()
                        // Each page receives its category id in its arguments under the key
                        // categoryId. For example, the category with id 5 at index 2 becomes the
                        // third page.
                        bundle.putInt("categoryId", studyPlanData[i].id)
                        fragment.arguments = bundle
                        mFragmentList!!.add(fragment)
                        //设置标题
                        titles!!.add(studyPlanData[i].cateName)
                    }

                    // childFragmentManager is used because the pages are nested inside this
                    // fragment.
                    my_vp!!.adapter = ProductPagerAdapter(
                        childFragmentManager,
                        mFragmentList,
                        titles
                    )

                    // TabLayout builds its tabs from the adapter's page titles, so this call must
                    // come after the adapter is set.
                    my_tab!!.setupWithViewPager(my_vp!!)

                }

                // Unlike the banner request, a failed category request shows a toast.
                override fun onError(e: Throwable) {
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }
}
