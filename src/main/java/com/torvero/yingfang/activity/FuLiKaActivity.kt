/*
 * Lists the current user's cards page by page and redeems a new card from a typed card number and
 * password. initView builds a one-column list over the inherited listBase and loads the next page
 * when the user scrolls to the bottom. It also gates the redeem button on login, attestation and
 * non-empty fields. onResume calls refreshData, which starts again at page 1, and loadMoreData
 * appends later pages. startDuiHuan submits the card, routes the response by code and refreshes
 * after success. The three request paths share mCurrentPageIndex, canLoadMore and listBase, and
 * each subscription goes into disposables, which onDestroy clears.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.MyFulikaUseItemAdapter
import com.torvero.yingfang.bean.DuiHuanResultData
import com.torvero.yingfang.bean.MyFulikaListBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.dialog.XueFenHintNoShiMingDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.view.SpaceItemDecoration

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class FuLiKaActivity : BaseActivity() {

    private lateinit var rcy_wshare: RecyclerView
    lateinit var gridLayoutManager_local: GridLayoutManager

    private lateinit var recommendRecordsAdapter: MyFulikaUseItemAdapter
    /**
     * Page number the next list request sends. refreshData resets it to 1, and each full page of
     * 10 records advances it by one; a shorter page leaves it unchanged.
     */
    private var mCurrentPageIndex = 1
    /**
     * Gate for scroll paging. The scroll listener clears it before calling loadMoreData so one
     * request is in flight at a time. A full page sets it back to true, and a failed loadMoreData
     * request also sets it to true so the same page can be retried.
     */
    private var canLoadMore = true
    /**
     * Holds every subscription made by the three request methods so that onDestroy can clear them.
     */
    private val disposables = CompositeDisposable()

    override fun initView() {

        rcy_wshare = findViewById(R.id.rcy_wshare)
        // A span count of 1 makes the grid behave as a plain vertical list.
        gridLayoutManager_local = GridLayoutManager(this, 1)
        rcy_wshare.layoutManager = gridLayoutManager_local
        rcy_wshare.addItemDecoration(
            SpaceItemDecoration(
                UIUtils.dip2px(
                    this,
                    5.5
                )
            )
        )
        // The adapter is built on listBase itself, so the request callbacks change rows by
        // mutating listBase and then calling notifyDataSetChanged.
        recommendRecordsAdapter = MyFulikaUseItemAdapter(listBase)

        recommendRecordsAdapter.setOnFocusLisener(object : MyFulikaUseItemAdapter.Lisener {
            // Opens the product detail screen for the tapped row and passes the card number along
            // as welfareCardId. Integer.parseInt throws NumberFormatException if productId is not
            // a decimal integer.
            override fun onAttention(position: Int, productId: String, cardNum: String) {
                val  intent =  Intent(this@FuLiKaActivity,ProductDetailActivity::class.java)
                intent.putExtra("id",Integer.parseInt(productId))
                intent.putExtra("welfareCardId",cardNum)
                startActivity(intent)
            }

        })


        rcy_wshare.adapter = recommendRecordsAdapter
        rcy_wshare.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Triggers only on a downward scroll (dy > 0) once the list cannot scroll further
                // down. canLoadMore is cleared before the call, so further scroll events do
                // nothing until a response or error sets it again.
                if (canLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                    canLoadMore = false
                    loadMoreData()
                }
            }
        })

        val btn_back = findViewById<ImageView>(R.id.img_back)
        btn_back.setOnClickListener {
            finish()
        }
        val txt_duihuan_records = findViewById<TextView>(R.id.txt_duihuan_records)
        txt_duihuan_records.setOnClickListener {
            startActivity(Intent(this,FuLiKaListActivity::class.java))
        }


        val btn_start_duihuan = findViewById<Button>(R.id.btn_start_duihuan)
        btn_start_duihuan.setOnClickListener {
            // The checks run in this order: logged in, then attested, then card number present,
            // then password present. startDuiHuan runs only after all four pass.
            if (UserInfoManager.getIns().isLogin()) {
                if (UserInfoManager.getIns().userInfo.isAttestation) {
                    var et_fulika_num = findViewById<EditText>(R.id.et_fulika_num)
                    // TextUtils.isEmpty rejects only an empty string; input made of spaces passes
                    // through to the request.
                    if (TextUtils.isEmpty(et_fulika_num.text.toString())) {
                        toast("卡号不能为空")
                        return@setOnClickListener
                    }
                    var et_fulika_password = findViewById<EditText>(R.id.et_fulika_password)
                    if (TextUtils.isEmpty(et_fulika_password.text.toString())) {
                        toast("密码不能为空")
                        return@setOnClickListener
                    }
                    startDuiHuan()
                } else {
                    // Without attestation, the dialog's right button dismisses it and opens
                    // RenZhengActivity, and the left button only dismisses it.
                    var xuefenHintDialog = XueFenHintNoShiMingDialog(this)
                    xuefenHintDialog.showTips().showCancelButton(false)
                        .setOnClickListener(object : XueFenHintNoShiMingDialog.TipsClickListener {
                            override fun onRightClick() {
                                xuefenHintDialog.dismiss()
                                startActivity(Intent(this@FuLiKaActivity,RenZhengActivity::class.java))
                            }

                            override fun onLeftClick() {
                                xuefenHintDialog.dismiss()
                            }
                        })
                }


            } else {
                toast("您还未登录，请先登录")
            }
        }

    }


    override fun getBackType(): Int {
        return BaseActivity.BACKTYPE_BACK
    }
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
    /**
     * Reloads from page 1 each time the screen comes to the front, including the return from the
     * detail or success screen. This replaces whatever pages were loaded before.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * Reads both fields again at send time. The token goes in options and the card fields go in
     * params; both are TreeMaps, so their keys are held in sorted order.
     */
    fun  startDuiHuan() {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val txt_error_result =  findViewById<TextView>(R.id.txt_error_result)
        // Clears the inline error from any previous attempt before the new request.
        txt_error_result.text = ""
        val options: TreeMap<String, Any> = TreeMap<String, Any>()
        options.put("token", UserInfoManager.getIns().token)


        val params: TreeMap<String, Any> = TreeMap<String, Any>()

        val   et_fulika_num = findViewById<EditText>(R.id.et_fulika_num)
        params.put("cardNum",et_fulika_num.text.toString())

        val   et_fulika_password = findViewById<EditText>(R.id.et_fulika_password)
        params.put("cardPwd",et_fulika_password.text.toString())

        val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.freecaChange(options,params)!!

        // The request runs on a new thread and its callbacks arrive on the main thread, where the
        // loading dialog and views can be touched.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBean<Any>> {
            override fun onSubscribe(d: Disposable) { disposables.add(d) }
            override fun onNext(stringResponseBean: ResponseBean<Any>) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                // When HttpUtils.ShowSelectDialog returns false for this code, nothing else is
                // done with the response.
                if (!HttpUtils.ShowSelectDialog(this@FuLiKaActivity,stringResponseBean.code!!)){
                    return
                }

                // Code 41005 shows a one-button dialog. setLeftButtonVisiable(8) hides the left
                // button (View.GONE), and setRightButtonVisiable(0) shows the right one
                // (View.VISIBLE).
                if(stringResponseBean.code == 41005){  //41005  卡号输入次数已达上限

                    var commonTipsDialog = CommonTipsDialog(this@FuLiKaActivity)
                    commonTipsDialog.showTips().setTitle("提示").setTipsContent("您的输入卡号次数已达上限\n再次输入错误将被锁定，无法使用尊享卡").setLeftButtonVisiable(8).setRightButtonVisiable(0)
                        .setLeftButtonText("取消").setRightButtonText("知道了").setOnClickListener(object :  CommonTipsDialog.TipsClickListener {
                            override fun onRightClick() {
                                commonTipsDialog.dismiss();

                            }

                            override fun onLeftClick() {
                                commonTipsDialog.dismiss();
                            }

                        })


                    return
                }


                // Code 41006 uses the same one-button layout, with the right button drawn in
                // text_red.
                if(stringResponseBean.code == 41006){  //尊享卡功能已锁定，无法使用

                    var commonTipsDialog = CommonTipsDialog(this@FuLiKaActivity)
                    commonTipsDialog.showTips().setTitle("提示").setTipsContent("尊享卡功能已锁定").setLeftButtonVisiable(8).setRightButtonVisiable(0)
                        .setLeftButtonText("取消").setRightButtonText("关闭").setRightButtonTextColor(resources.getColor(
                            R.color.text_red)).setOnClickListener(object :  CommonTipsDialog.TipsClickListener {
                            override fun onRightClick() {
                                commonTipsDialog.dismiss();

                            }

                            override fun onLeftClick() {
                                commonTipsDialog.dismiss();
                            }

                        })
                    return
                }



                // Any other code except 200, and a 200 response with null data, shows the server's
                // msg inline in txt_error_result instead of in a dialog.
                if (stringResponseBean.code != 200) {
                    val txt_error_result =  findViewById<TextView>(R.id.txt_error_result)
                    txt_error_result.text = stringResponseBean.msg
                    return
                }
                if (stringResponseBean.data == null) {
                    val txt_error_result =  findViewById<TextView>(R.id.txt_error_result)
                    txt_error_result.text = stringResponseBean.msg
                    return
                }

                // Gson parses the string form of data into DuiHuanResultData. refreshData instead
                // re-serializes data with gson.toJson before parsing.
                val gson = Gson()
                val resultData = gson.fromJson(
                    stringResponseBean.data!!.toString(),
                    DuiHuanResultData::class.java
                )
                // Types "0" and "1" both open the success screen and pass the type as an Int along
                // with the amount. For any other type no screen opens, but refreshData below still
                // runs.
                if ("0" == resultData.type) {
                    var intent = Intent(this@FuLiKaActivity,DuiHuanZunXiangSuccessActivity::class.java)
                    intent.putExtra("type",0)
                    intent.putExtra("amount",resultData.amount)
                    startActivity(intent)

                }
                if ("1" == resultData.type) {
                    var intent = Intent(this@FuLiKaActivity,DuiHuanZunXiangSuccessActivity::class.java)
                    intent.putExtra("type",1)
                    intent.putExtra("amount",resultData.amount)
                    startActivity(intent)
                }


                // Reloads the card list so the newly redeemed card appears. With a success screen
                // just started, onResume will also refresh again on return.
                refreshData()


            }

            // A transport failure only toasts; the inline error text stays empty after being
            // cleared above.
            override fun onError(e: Throwable) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                ToastHelper.toastMultiShortCenter("请求失败")
            }

            override fun onComplete() {}
        })

    }


    /**
     * Replaces the list with page 1 and shows the loading dialog while the request runs.
     */
    fun refreshData() {
        UIUtils.showDialog(mCommonLoadingDialogRoot)

        // Reset before the request is built, so the request always asks for page 1.
        mCurrentPageIndex = 1
        val options: TreeMap<String, Any> = TreeMap<String, Any>()
        options.put("token", UserInfoManager.getIns().getToken())
        options.put("current", mCurrentPageIndex)
        options.put("size", 10)
        val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getMyFulikaUseList(options)!!

        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBean<Any>> {
            override fun onSubscribe(d: Disposable) { disposables.add(d) }
            override fun onNext(stringResponseBean: ResponseBean<Any>) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                // The list is emptied as soon as any response arrives, before the code checks.
                // Every early return below therefore leaves an empty list.
                listBase.clear()
                recommendRecordsAdapter.notifyDataSetChanged()
                if (!HttpUtils.ShowSelectDialog(this@FuLiKaActivity, stringResponseBean.code!!)){
                    return
                }

                // Four cases end with paging disabled, txt_no_data shown and the list hidden: a
                // non-200 code, null data, a null parsed bean, or null or empty records.
                if (stringResponseBean.code != 200) {
                    canLoadMore = false
                    val txt_no_data = findViewById<TextView>(R.id.txt_no_data)
                    txt_no_data.visibility = View.VISIBLE

                    rcy_wshare.visibility = View.GONE

                    return
                }
                if (stringResponseBean.data == null) {
                    canLoadMore = false
                    val txt_no_data = findViewById<TextView>(R.id.txt_no_data)
                    txt_no_data.visibility = View.VISIBLE

                    rcy_wshare.visibility = View.GONE
                    return
                }

                val gson = Gson()
                // data arrives as a generic object, so it is written back to JSON and read again
                // as MyFulikaListBean.
                val productsBean = gson.fromJson(
                    gson.toJson(stringResponseBean.data),
                    MyFulikaListBean::class.java
                )

                if (productsBean == null) {
                    canLoadMore = false

                    val txt_no_data = findViewById<TextView>(R.id.txt_no_data)
                    txt_no_data.visibility = View.VISIBLE
                    rcy_wshare.visibility = View.GONE
                    return
                }

                if (productsBean.records == null || productsBean.records.isEmpty()) {
                    canLoadMore = false

                    val txt_no_data = findViewById<TextView>(R.id.txt_no_data)
                    txt_no_data.visibility = View.VISIBLE
                    rcy_wshare.visibility = View.GONE
                    return
                }
                val txt_no_data = findViewById<TextView>(R.id.txt_no_data)
                txt_no_data.visibility = View.GONE
                rcy_wshare.visibility = View.VISIBLE



                listBase.addAll(productsBean.records)
                recommendRecordsAdapter!!.notifyDataSetChanged()

                // A page of fewer than 10 records is treated as the last one. For example, 7
                // records leave canLoadMore false and the index at 1. Exactly 10 records set
                // canLoadMore to true and move the index to 2, so the next bottom scroll asks for
                // page 2.
                if (productsBean.records.size < 10) {
                    canLoadMore = false

                } else {
                    canLoadMore = true
                    mCurrentPageIndex++
                }
            }

            // onNext never ran, so the list keeps its earlier contents. Paging stays off until the
            // next refresh, and the empty view is set only when there is nothing to show.
            override fun onError(e: Throwable) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                canLoadMore = false
                if (listBase.isEmpty()) {
                    recommendRecordsAdapter!!.setEmptyView(emptyView)

                }
                ToastHelper.toastMultiShortCenter("请求失败")
            }

            override fun onComplete() {}
        })


    }


    /**
     * Requests page mCurrentPageIndex and appends the result to listBase. Unlike refreshData, it
     * shows no loading dialog and never touches the no-data views.
     */
    fun loadMoreData() {

        val options: TreeMap<String, Any> = TreeMap<String, Any>()
        options.put("token", UserInfoManager.getIns().getToken())
        options.put("current", mCurrentPageIndex)
        options.put("size", 10)
        val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getMyFulikaUseList(options)!!


        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBean<Any>> {
            override fun onSubscribe(d: Disposable) { disposables.add(d) }
            override fun onNext(stringResponseBean: ResponseBean<Any>) {


                if (!HttpUtils.ShowSelectDialog(this@FuLiKaActivity, stringResponseBean.code!!)) {
                    return
                }

                // A bad code, null data or empty records each leave canLoadMore false. Scrolling
                // then stops loading until refreshData runs again.
                if (stringResponseBean.code != 200) {
                    canLoadMore = false
                    return
                }
                if (stringResponseBean.data == null) {
                    canLoadMore = false
                    return
                }

                val gson = Gson()
                val productsBean = gson.fromJson(
                    gson.toJson(stringResponseBean.data),
                    MyFulikaListBean::class.java
                )

                if (productsBean == null) {
                    canLoadMore = false
                    return
                }

                if (productsBean.records == null || productsBean.records.isEmpty()) {
                    canLoadMore = false
                    return
                }

                // Appends to the rows already shown instead of replacing them, so earlier pages
                // stay in place.
                listBase.addAll(productsBean.records)
                recommendRecordsAdapter!!.notifyDataSetChanged()

                if (productsBean.records.size < 10) {
                    canLoadMore = false
                } else {
                    canLoadMore = true
                    mCurrentPageIndex++
                }
            }

            // Paging is re-enabled while mCurrentPageIndex is left unchanged, so the next scroll
            // to the bottom asks for the same page again.
            override fun onError(e: Throwable) {
                canLoadMore = true
                if (listBase.isEmpty()) {
                    recommendRecordsAdapter!!.setEmptyView(emptyView)
                }
                ToastHelper.toastMultiShortCenter("请求失败")
            }

            override fun onComplete() {}
        })
    }


    fun showHintDialog(code: Int, msg: String) {
    }

    override fun getTitleStr(): String {
        return "尊享卡"
    }

    override fun hasTitle(): Boolean {
        return false
    }
    override fun needCommonLoading(): Boolean {
        return true
    }

    /**
     * This layout must contain every view id that initView and the callbacks look up with
     * findViewById.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_fuli_ka
    }

    override fun initData() {}
}
