/*
 * Creates a new delivery address or edits an existing one. A four-level region tree is read from
 * the area2.json file and offered one level at a time through a RegionSelectDialog. When the
 * intent carries an "address" extra, the form is prefilled and edit mode is used. The right-button
 * click validates the form, shows the loading dialog and sends either a save request or an update
 * request. The region names picked in the dialog or loaded from the extra are kept in activity
 * fields, and both request builders read those fields.
 */
package com.torvero.yingfang.activity

import android.text.TextUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.gklee.regionselector.OnRegionDataSetListener
import com.gklee.regionselector.RegionBean
import com.gklee.regionselector.RegionLevel
import com.gklee.regionselector.RegionSelectDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.AeraBean
import com.torvero.yingfang.bean.MyAddressBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.FileUtils
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.StringReader

/**
 * 新增/编辑地址
 */
class AddAddressActivity : BaseActivity(), BaseActivity.RightOnClickCallBack {

    /**
     * Non-null only when the intent held an "address" extra. onClick uses it to choose
     * updateAddress over saveNewAddress, and updateAddress copies its server-side fields into the
     * request.
     */
    var myAddressBean: MyAddressBean? = null

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun initView() {
        // Registers this activity as the RightOnClickCallBack, so onClick below runs for the
        // title-bar action.
        addOnFaceCallBack(this)
        setSave(true)

        val parserTypes = object : TypeToken<List<AeraBean>>() {}.type
        val areaJson = FileUtils.file2Json(this, "area2.json")
        val jsonReader = JsonReader(StringReader(areaJson))
        // Lenient mode lets Gson accept JSON that strict parsing would reject. The parsed list is
        // captured by the dialog listener and searched again on every selection.
        jsonReader.isLenient = true
        val list = Gson().fromJson<List<AeraBean>>(jsonReader, parserTypes!!)

        // A missing or empty extra means a new address, and the form then starts blank.
        val addressStr = intent.getStringExtra("address")
        if (!TextUtils.isEmpty(addressStr)) {
            myAddressBean = Gson().fromJson(
                    addressStr,
                    MyAddressBean::class.java
            )
            // Only region names are restored here, so the activity's code fields stay null until
            // the user picks again in the dialog.
            loadAddress(myAddressBean!!)
        }
        // Holds only the top level of the tree; deeper levels are built on demand by the listener
        // below.
        provinceBeans = java.util.ArrayList()

        for (i in 0 until list.size) {
            val regionBean = RegionBean(list[i].code, list[i].name)
            provinceBeans!!.add(regionBean)
        }

        findViewById<TextView>(R.id.txt_address).setOnClickListener {
            // Each tap creates a new dialog and listener, so the listener's own pick fields start
            // out null every time. With four levels, the callbacks run in this order: province
            // list, province, city, district, then the final area.
            val regionSelectDialog = RegionSelectDialog(this, RegionLevel.LEVEL_FOUR)
            regionSelectDialog.setOnRegionDataSetListenr(object : OnRegionDataSetListener {

                // Picks stay in the dialog until the last level is chosen, then are copied to the
                // activity.
                var mProvince: String? = null
                var mProvinceCode: String? = null
                var mCity: String? = null
                var mCityCode: String? = null
                var mZone: String? = null
                var mZoneCode: String? = null

                // 设置省列表数据
                override fun setProvinceList(): List<RegionBean>? {
                    return provinceBeans!!
                }

                // 设置省被选中后市列表数据
                override fun setOnProvinceSelected(regionBean: RegionBean): List<RegionBean>? {
                    // Returns the children of every top-level entry whose code and name both equal
                    // the pick. If nothing matches, the list is empty. If duplicate entries match,
                    // their children are concatenated.
                    mProvince = regionBean.name
                    mProvinceCode = regionBean.id
                    val mRegionBeans = java.util.ArrayList<RegionBean>()
                    for (i in 0 until list.size) {
                        if (list[i].code == mProvinceCode
                                && list[i].name == mProvince
                        ) {
                            for (j in 0 until list[i].childs.size) {
                                mRegionBeans.add(
                                        RegionBean(
                                                list[i].childs[j].code,
                                                list[i].childs[j].name
                                        )
                                )
                            }
                        }
                    }
                    return mRegionBeans
                }

                // 设置市被选中后县列表数据
                override fun setOnCitySelected(regionBean: RegionBean): List<RegionBean>? {
                    // Walks again from the root using the province stored by
                    // setOnProvinceSelected, so that callback must already have run on this same
                    // listener. The third-level items must be AeraBean.AeraBean2, or the cast
                    // throws ClassCastException.
                    mCity = regionBean.name
                    mCityCode = regionBean.id
                    val mRegionBeans = java.util.ArrayList<RegionBean>()
                    for (i in 0 until list.size) {
                        if (list[i].code == mProvinceCode
                                && list[i].name == mProvince
                        ) {
                            for (j in 0 until list[i].childs.size) {
                                if (list[i].childs[j].code == mCityCode
                                        && list[i].childs[j].name == mCity
                                ) {
                                    for (k in 0 until list[i].childs[j].childs.size) {
                                        mRegionBeans.add(
                                                RegionBean(
                                                        (list[i].childs[j].childs[k] as AeraBean.AeraBean2).code,
                                                        (list[i].childs[j].childs[k] as AeraBean.AeraBean2).name
                                                )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    return mRegionBeans
                }

                // 设置县被选中后镇列表数据
                override fun setOnZoneSelected(regionBean: RegionBean): List<RegionBean>? {
                    // Matches province, then city, then district by both code and name, four loops
                    // deep. Fourth-level items must be AeraBean.AeraBean3, or the cast fails.
                    mZoneCode = regionBean.id
                    mZone = regionBean.name
                    val mRegionBeans = java.util.ArrayList<RegionBean>()
                    for (i in 0 until list.size) {
                        if (list[i].code == mProvinceCode
                                && list[i].name == mProvince
                        ) {
                            for (j in 0 until list[i].childs.size) {
                                if (list[i].childs[j].code == mCityCode
                                        && list[i].childs[j].name == mCity
                                ) {
                                    for (k in 0 until list[i].childs[j].childs.size) {
                                        if ((list[i].childs[j].childs[k] as AeraBean.AeraBean2).code == mZoneCode
                                                && (list[i].childs[j].childs[k] as AeraBean.AeraBean2).name == mZone
                                        ) {
                                            for (l in 0 until (list[i].childs[j].childs[k] as AeraBean.AeraBean2).childs.size) {
                                                mRegionBeans.add(
                                                        RegionBean(
                                                                ((list[i].childs[j].childs[k] as AeraBean.AeraBean2).childs[l] as AeraBean.AeraBean3).code,
                                                                ((list[i].childs[j].childs[k] as AeraBean.AeraBean2).childs[l] as AeraBean.AeraBean3).name
                                                        )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return mRegionBeans
                }

                // The dialog's picks reach the activity only here. Closing the dialog before the
                // last level leaves the activity's earlier values and label untouched. mAreaCode
                // is not set, and only the street name is stored.
                override fun setOnAreaSelected(regionBean: RegionBean) {
                    this@AddAddressActivity.mProvince = mProvince
                    this@AddAddressActivity.mProvinceCode = mProvinceCode
                    this@AddAddressActivity.mCity = mCity
                    this@AddAddressActivity.mCityCode = mCityCode
                    this@AddAddressActivity.mZone = mZone
                    this@AddAddressActivity.mZoneCode = mZoneCode
                    mArea = regionBean.name
                    // Uses the same "province-city-district-street" format as loadAddress. For
                    // example, picks A, B, C, D produce "A-B-C-D".
                    findViewById<TextView>(R.id.txt_address).text = "$mProvince-$mCity-$mZone-$mArea"
                }
            })
            regionSelectDialog.showDialog()
        }
    }

    /**
     * Switches the title to edit mode and copies the bean's fields into the form. The same region
     * names go into the activity fields that the request builders read.
     */
    fun loadAddress(bean: MyAddressBean) {
        setTitle("修改地址")

        findViewById<EditText>(R.id.et_name).setText(bean.realName)
        findViewById<EditText>(R.id.et_phone).setText(bean.phone)
        // Fills the label that onClick checks for emptiness.
        findViewById<TextView>(R.id.txt_address).text = "${bean.province}-${bean.city}-${bean.district}-${bean.street}"

        findViewById<EditText>(R.id.et_address_detail).setText(bean.detail)
        findViewById<CheckBox>(R.id.checkbox).isChecked = bean.isDefault

        mProvince = bean.province
        mCity = bean.city
        mZone = bean.district
        mArea = bean.street

    }

    /**
     * Region names shared by loadAddress, the dialog's final callback and both request builders.
     * The code fields are written by the dialog but are never sent.
     */
    var mProvince: String? = null
    var mProvinceCode: String? = null
    var mCity: String? = null
    var mCityCode: String? = null
    var mZone: String? = null
    var mZoneCode: String? = null
    var mArea: String? = null
    var mAreaCode: String? = null
    /**
     * Filled once in initView and handed to each new dialog as its province list.
     */
    var provinceBeans: java.util.ArrayList<RegionBean>? = null

    override fun initData() {

    }

    /**
     * Checks name, phone, region label and detail in that order. The first empty field shows its
     * toast and returns before anything is sent.
     */
    override fun onClick() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).text.toString())){
            toast("收货人姓名不能为空")
            return
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString())){
            toast("收货人手机号码不能为空")
            return
        }
        // Only the label text is checked, not mProvince and the related fields. The request
        // builders still need those fields to be non-null for their !! reads.
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.txt_address).text.toString())){
            toast("所在地址不能为空")
            return
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_address_detail).text.toString())){
            toast("详细地址不能为空")
            return
        }

        // Shown before the request; the Observer's onNext or onError dismisses it again.
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        // An address loaded from the intent extra is updated; otherwise a new one is created.
        if (myAddressBean == null){
            saveNewAddress()
        } else {
            updateAddress()
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_add_address
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        return "新增地址"
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    /**
     * Sends the form as a new address. The token is put in a header map and the fields in a
     * TreeMap, so both maps iterate in key order. A missing token, or region names that were never
     * set, throw NullPointerException at the !! reads.
     */
    fun saveNewAddress() {
        val headMap = java.util.TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        headMap["token"] = token!!

        val map = java.util.TreeMap<String, Any>()
        map["realName"] = findViewById<EditText>(R.id.et_name).text.toString()
        map["phone"] = findViewById<EditText>(R.id.et_phone).text.toString()
        map["province"] = mProvince!!
        map["city"] = mCity!!
        map["district"] = mZone!!
        map["street"] = mArea!!
        map["detail"] = findViewById<EditText>(R.id.et_address_detail).text.toString()
        // Sent as a Boolean value, not as text.
        map["isDefault"] = findViewById<CheckBox>(R.id.checkbox).isChecked

        // A fresh service object is built for each request.
        val hello = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi
        val updateUserInformationResultObservable = hello.saveAddress(
                headMap,
                map
        )
        // The request runs on a new thread, and the results are delivered on the main thread. That
        // is required because the callbacks touch views, show toasts and call finish.
        updateUserInformationResultObservable!!.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        // The loading dialog is dismissed first. If HttpUtils.ShowSelectDialog
                        // returns false, handling stops there and the screen stays open.
                        if (!HttpUtils.ShowSelectDialog(
                                        this@AddAddressActivity,
                                        stringResponseBean.code
                                )) return
                        // Only code 200 counts as success and closes the screen. Any other code
                        // shows the server's msg and keeps the form, so the user can try again.
                        if (stringResponseBean.code == 200) {
                            toast("保存成功")
                            finish()
                        } else {
                            toast(stringResponseBean.msg)
                        }
                    }

                    // Any thrown error, whether from the network or from parsing, ends the same
                    // way: the dialog is dismissed, a generic toast is shown, and the screen stays
                    // open.
                    override fun onError(e: Throwable) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        com.torvero.yingfang.util.ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Sends the edited form plus the loaded bean's server fields, which are echoed back unchanged.
     * The region names come from the activity fields, so an edit without a new dialog pick resends
     * the loaded names. myAddressBean is non-null here because onClick only calls this in that
     * case.
     */
    fun updateAddress() {
        val headMap = java.util.TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        headMap["token"] = token!!

        val map = java.util.TreeMap<String, Any>()
        map["realName"] = findViewById<EditText>(R.id.et_name).text.toString()
        map["phone"] = findViewById<EditText>(R.id.et_phone).text.toString()
        map["province"] = mProvince!!
        map["city"] = mCity!!
        map["district"] = mZone!!
        map["street"] = mArea!!
        map["detail"] = findViewById<EditText>(R.id.et_address_detail).text.toString()
        // These values come from the bean parsed in initView, not from the form, so the update
        // keeps its id, uid, coordinates and timestamps.
        map["id"] = myAddressBean!!.id
        map["uid"] = myAddressBean!!.uid
        map["cityId"] = myAddressBean!!.cityId
        map["postCode"] = myAddressBean!!.postCode
        map["longitude"] = myAddressBean!!.longitude
        map["latitude"] = myAddressBean!!.latitude
        map["deValue"] = myAddressBean!!.deValue
        map["isDel"] = myAddressBean!!.isDel
        map["addTime"] = myAddressBean!!.addTime
        // The default flag is read from the checkbox at send time, so toggling it is part of the
        // edit.
        map["isDefault"] = findViewById<CheckBox>(R.id.checkbox).isChecked

        val hello = OkhttpFactory.create("release",CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi
        val updateUserInformationResultObservable = hello.updateUserAddress(
                headMap,
                map
        )
        // Same threading as saveNewAddress: the request runs off the main thread, and results are
        // handled on it.
        updateUserInformationResultObservable!!.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        if (!HttpUtils.ShowSelectDialog(
                                        this@AddAddressActivity,
                                        stringResponseBean.code
                                )) return
                        // As with saving, only code 200 finishes the activity; other codes show
                        // the server message.
                        if (stringResponseBean.code == 200) {
                            toast("修改成功")
                            finish()
                        } else {
                            toast(stringResponseBean.msg)
                        }
                    }

                    // The loading dialog must be dismissed here as well, or it would stay on
                    // screen after a failed request.
                    override fun onError(e: Throwable) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        com.torvero.yingfang.util.ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                    }

                    override fun onComplete() {

                    }
                })
    }


}
