/*
 * Shows the signed-in user's profile and lets the user edit each field (avatar, nickname, sex,
 * occupation, birthday, region, signature), sending every change to the server as a full user
 * object. Each edit follows the same path: a dialog or picker sets one field on the user object
 * from UserInfoManager, sendPutRequest uploads it, and on a 200 response the object is stored
 * locally and renderPage redraws the screen from it. Nickname, signature and avatar first pass a
 * remote content check through CheckTextUtil, and the avatar goes through permission request,
 * gallery or camera, crop, compression and a multipart file upload before its returned address is
 * saved. The three-level region picker is filled from a bundled JSON file on a background thread
 * and only receives its data once that load finishes. The shared loading dialog
 * mCommonLoadingDialogRoot is shown before slow steps and dismissed on every success and failure
 * path.
 */
package com.torvero.yingfang.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.contrarywind.interfaces.IPickerViewData
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.AddBean
import com.torvero.yingfang.bean.AddBean.DistrictsBeanXXX.DistrictsBeanXX
import com.torvero.yingfang.bean.AddBean.DistrictsBeanXXX.DistrictsBeanXX.DistrictsBeanX
import com.torvero.yingfang.bean.AddBean.DistrictsBeanXXX.DistrictsBeanXX.DistrictsBeanX.DistrictsBean
import com.torvero.yingfang.bean.CommonSelectDateBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.UserBean
import com.torvero.yingfang.dialog.CommonSelectDateDialog
import com.torvero.yingfang.dialog.SettingNameDialog
import com.torvero.yingfang.dialog.SettingSignDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.util.CheckTextUtil
import com.torvero.yingfang.util.DateTimeUtil
import com.torvero.yingfang.util.FileUtilCorp
import com.torvero.yingfang.util.FileUtils
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.PhotoHelper
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.view.CircleImageView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.StringReader
import java.util.ArrayList
import java.util.Base64
import java.util.Calendar
import java.util.TreeMap
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.io.readBytes
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Layout, title, back behaviour and the common loading dialog are supplied through the
 * BaseActivity hooks overridden below.
 */
class MyInfoActivity : BaseActivity() {
    private var mAreaId: String? = null //地区id
    private var mPhotoHelper: PhotoHelper? = null//相机
    private var pvOptions: OptionsPickerView<IPickerViewData>? = null//地区选择
    private var pvOptionsTypeProfession_zhiye: OptionsPickerView<String>? = null//职业选择
    private var pvOptionsTypeSex: OptionsPickerView<String>? = null//性别选择
    private var pvTime: TimePickerView? = null//生日
    var settingNameDialog: SettingNameDialog? = null
    var settingSignDialog: SettingSignDialog? = null

    /**
     * Server-side address of the last uploaded avatar, set only by uploadFileSuccess.
     */
    var currentSealPath: String = ""
    /**
     * Local path of the compressed file that was uploaded, kept next to currentSealPath.
     */
    var currentAbsoluteSealPath: String = "" //裁剪完选择文件绝对路径

    //地区
    private val options1Items: ArrayList<DistrictsBeanXX> = ArrayList()
    /**
     * The three region lists are parallel: options2Items[p] holds the cities of province p and
     * options3Items[p][c] the districts of city c in province p, so the picker's three indices
     * always address all three lists together.
     */
    private val options2Items: ArrayList<List<DistrictsBeanX>> = ArrayList()
    private val options3Items: ArrayList<ArrayList<ArrayList<DistrictsBean>>> = ArrayList()


    /**
     * Fixed choices for the sex and occupation dialogs, filled in initData; each bean pairs an id
     * with the text shown.
     */
    private var options1ItemsSex: ArrayList<CommonSelectDateBean> = ArrayList()
    private var options1ItemsZhiYe: ArrayList<CommonSelectDateBean> = ArrayList()

    /**
     * Called after the avatar file upload succeeds; msg is the address returned by the server and
     * becomes the new avatar before the whole user object is sent with sendPutRequest.
     */
    fun uploadFileSuccess(msg: String?, absolutePath: String?) {
        currentSealPath = msg!!
        currentAbsoluteSealPath = absolutePath!!

        val userBean = UserInfoManager.getIns().userInfo
        userBean.avatar = msg

        sendPutRequest(userBean)
    }

    /**
     * Common failure path: closes the loading dialog and shows msg as a toast, so callers need not
     * close the dialog themselves.
     */
    fun uploadFileFailed(msg: String?) {
        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
        ToastHelper.toastMultiShortCenter(msg!!)
    }

    /**
     * The pickers are built before loadAreaaData starts, because the background load ends by
     * calling setPicker on pvOptions and would fail if it were still null.
     */
    override fun initView() {
        intPickerTypeSex()
        intPickerTypeZhiYe()
        initTimePicker()
        intPicker()
        loadAreaaData()


        renderPage()

        //昵称
        settingNameDialog = SettingNameDialog(this)
        settingSignDialog = SettingSignDialog(this)
        // A fresh listener is set on each click, so the dialog always reports to a callback bound
        // to the current state.
        findViewById<LinearLayout>(R.id.ll_nickname).setOnClickListener(View.OnClickListener {
            settingNameDialog!!.setCanceledOnTouchOutside_(true)
            settingNameDialog!!.setOnClickListener(object : SettingNameDialog.TipsClickListener {
                override fun onRightClick(name: String?) {
                    //敏感字检测
                    val checkTextUtil = CheckTextUtil()
                    // The check runs asynchronously; onResult may arrive off the main thread,
                    // which is why the rejection toast is posted with runOnUiThread.
                    checkTextUtil.sendHttpRequestAsync(
                        "https://api-text-bj.fengkongcloud.com/text/v4",
                        name,
                        callback = object : CheckTextUtil.Callback {
                            override fun onResult(result: Boolean, msg: String) {
                                // A false result means the text was rejected; msg holds the reason
                                // shown to the user and the nickname is left unchanged.
                                if (!result) {
                                    runOnUiThread { toast(msg) }
                                    return
                                }

                                val userBean = UserInfoManager.getIns().userInfo
                                userBean.nickName = name

                                sendPutRequest(userBean)
                            }
                        }
                    )
                }

                override fun onLeftClick() {
                    settingNameDialog!!.dismiss()
                }
            })

            settingNameDialog!!.showTips()
            // The current nickname is filled in after the dialog is shown, so editing starts from
            // the stored value.
            settingNameDialog!!.setEtName(UserInfoManager.getIns().userInfo.nickName)
        })

        //性别
        findViewById<LinearLayout>(R.id.ll_sex).setOnClickListener(View.OnClickListener {
            // A new selection dialog is created on every click and filled with the sex options
            // after its listener is set.
            val dialog = CommonSelectDateDialog(this)
            dialog.showTips()
            dialog.setOnClickListener(object : CommonSelectDateDialog.TipsClickListener {
                override fun onSelect(position: Int, commonSelectDateBean: CommonSelectDateBean) {

                    UIUtils.showDialog(mCommonLoadingDialogRoot)

                    val userBean = UserInfoManager.getIns().userInfo
                    // Sex is stored as the option id (1 or 2), which renderPage maps back to text.
                    userBean.sex = commonSelectDateBean.id

                    sendPutRequest(userBean)
                }

            })
            dialog.setDate("请选择性别", options1ItemsSex)
        })

        //职业
        findViewById<LinearLayout>(R.id.ll_occupation).setOnClickListener(View.OnClickListener {
            val dialog = CommonSelectDateDialog(this)
            dialog.showTips()
            dialog.setOnClickListener(object : CommonSelectDateDialog.TipsClickListener {
                override fun onSelect(position: Int, commonSelectDateBean: CommonSelectDateBean) {

                    UIUtils.showDialog(mCommonLoadingDialogRoot)
                    val userBean = UserInfoManager.getIns().userInfo
                    // Occupation is stored as the option text (detail), not its id, so renderPage
                    // shows it as is.
                    userBean.career = commonSelectDateBean.detail

                    sendPutRequest(userBean)
                }

            })
            dialog.setDate("请选择职业", options1ItemsZhiYe)
        })

        //生日
        findViewById<LinearLayout>(R.id.ll_birth).setOnClickListener(View.OnClickListener {
            // Picking a date triggers the callback built in initTimePicker, which saves the
            // birthday.
            pvTime!!.show()
        })

        //地区
        findViewById<LinearLayout>(R.id.ll_address).setOnClickListener(View.OnClickListener {
            // Until loadAreaaData has finished, the picker has no data to show.
            pvOptions!!.show()
        })

        //签名
        findViewById<LinearLayout>(R.id.ll_sign).setOnClickListener(View.OnClickListener {
            settingSignDialog!!.setCanceledOnTouchOutside_(true)
            settingSignDialog!!.setOnClickListener(object : SettingSignDialog.TipsClickListener {
                override fun onRightClick(string: String) {
                    // An empty signature skips the content check and is sent straight away, which
                    // clears the stored signature.
                    if (string.length == 0) {
                        val userBean = UserInfoManager.getIns().userInfo
                        userBean.autograph = string

                        sendPutRequest(userBean)
                        return
                    }
                    //敏感字检测
                    val checkTextUtil = CheckTextUtil()
                    checkTextUtil.sendHttpRequestAsync(
                        "https://api-text-bj.fengkongcloud.com/text/v4",
                        string,
                        callback = object : CheckTextUtil.Callback {
                            override fun onResult(result: Boolean, msg: String) {
                                if (!result) {
                                    runOnUiThread { toast(msg) }
                                    return
                                }
                                val userBean = UserInfoManager.getIns().userInfo
                                userBean.autograph = string

                                sendPutRequest(userBean)
                            }
                        }
                    )
                }

                override fun onLeftClick() {
                    settingSignDialog!!.dismiss()
                }
            })
            settingSignDialog!!.showTips()
            settingSignDialog!!.setEtName(UserInfoManager.getIns().userInfo.autograph)
        })

        //头像
        mPhotoHelper = PhotoHelper()
        // Tapping the avatar row starts the photo flow with a permission check; the result comes
        // back through onActivityResult.
        findViewById<LinearLayout>(R.id.ll_headicon).setOnClickListener(View.OnClickListener {
            checkPublishPermission()
        })
    }

    /**
     * Redraws every field from UserInfoManager's current user object; the phone is masked to its
     * first three digits plus eight asterisks, e.g. "12345678901" shows as "123********", so the
     * stored phone must have at least three characters.
     */
    private fun renderPage() {
        val userInfo = UserInfoManager.getIns().userInfo
        LogUtils.e(Gson().toJson(userInfo))
        //头像
        Glide.with(this).load(UserInfoManager.getIns().userInfo.avatar)
            .placeholder(BitmapUtils.getUserDefaultHead())
            .into(findViewById<CircleImageView>(R.id.img_headicon)!!)
        //昵称
        findViewById<TextView>(R.id.tv_nickname).text = userInfo.nickName

        //电话
        findViewById<TextView>(R.id.tv_phonenum).text = userInfo.phone.substring(0, 3) + "********"

        //性别
        findViewById<TextView>(R.id.tv_sex).text =
            when (userInfo.sex) {
                // Any sex value other than 1 or 2, including 0, shows the "select" prompt.
                1 -> "男"
                2 -> "女"
                else -> "选择"
            }

        //地区
        if (TextUtils.isEmpty(userInfo.provincials)) {
            findViewById<TextView>(R.id.tv_address).text = "选择"
        } else {
            findViewById<TextView>(R.id.tv_address).text = userInfo.provincials
        }

        //个性签名
        if (TextUtils.isEmpty(userInfo.autograph)) {
            findViewById<TextView>(R.id.tv_sign).text = "设置签名"
        } else {
            findViewById<TextView>(R.id.tv_sign).text = userInfo.autograph
        }

        //职业
        if (TextUtils.isEmpty(userInfo.career)) {
            findViewById<TextView>(R.id.tv_occupation).text = "选择"
        } else {
            findViewById<TextView>(R.id.tv_occupation).text = userInfo.career
        }

        //生日
        if (userInfo.birthday == null || userInfo.birthday == 0) {
            // A null or zero birthday counts as unset.
            findViewById<TextView>(R.id.tv_birth).text = "选择"
        } else {
            // The birthday is an integer in yyyyMMdd form, e.g. 20010307 becomes "2001-03-07".
            val s = DateTimeUtil.parseDate(
                userInfo.birthday.toString(),
                "yyyyMMdd",
                "yyyy-MM-dd"
            )
            findViewById<TextView>(R.id.tv_birth).text = s
        }

        //注册时间
        val s = DateTimeUtil.parseDate(
            DateTimeUtil.formatDateTime(userInfo.addTime),
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
        )
        // addTime is first formatted as "yyyy-MM-dd HH:mm:ss" and then cut to the date part, e.g.
        // "2020-05-01 08:30:00" shows as "2020-05-01".
        findViewById<TextView>(R.id.tv_sign_in_time).text = s
    }


    /**
     * Builds the three-level region picker; its data is set later by loadAreaaData, and a
     * confirmed choice saves the joined names and the three adcodes.
     */
    fun intPicker() {
        pvOptions = OptionsPickerBuilder(
            this
        ) { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            val tx = options1Items[options1].getName() + "-" +
                    options2Items[options1][options2].getName() + "-" +
                    options3Items[options1][options2][options3].getName()
            Log.d("intPicker", "onOptionsSelect: $tx")

            LogUtils.e("省id" + options1Items[options1].getAdcode())
            LogUtils.e("市id" + options2Items[options1][options2].getAdcode())
            LogUtils.e("区id" + options3Items[options1][options2][options3].getAdcode())


            UIUtils.showDialog(mCommonLoadingDialogRoot)

            val userBean = UserInfoManager.getIns().userInfo

            userBean.provincials = tx
            // Adcodes are strings in the data and must parse as integers here, otherwise toInt
            // throws inside the selection callback.
            userBean.province = options1Items[options1].getAdcode()
                .toInt()

            userBean.city = options2Items[options1][options2].getAdcode()
                .toInt()

            userBean.area =
                options3Items[options1][options2][options3].getAdcode()
                    .toInt()

            // The region text is stored as "province-city-district", e.g. names A, B and C give
            // "A-B-C"; placeholder levels with an empty name leave an empty segment.
            sendPutRequest(userBean)
        }
            .setTitleText("地区选择")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setCyclic(false, false, false)
            .setSelectOptions(1, 1, 1)
            .setOutSideCancelable(false)
            .isDialog(false)
            .isRestoreItem(true)
            .build()
    }

    //读取本地city数据
    private fun loadAreaaData() {
        // A single-thread pool with a ten-slot queue runs the one parsing task off the main
        // thread.
        val threadPoolExecutor = ThreadPoolExecutor(
            1,  // corePoolSize
            1,  // maximumPoolSize
            0,  // keepAliveTime
            TimeUnit.SECONDS,
            ArrayBlockingQueue<Runnable>(10) // workQueue
        )
        // The task parses the whole address file and fills the three parallel lists before handing
        // them to the picker on the UI thread.
        threadPoolExecutor.execute(Runnable {
            val json =
                FileUtils.file2Json(
                    this@MyInfoActivity,
                    "address.json"
                )
            Log.d("loadAreaaData", "run: $json")

            val gson = Gson()
            val reader = JsonReader(StringReader(json))
            // Lenient mode lets Gson accept JSON that does not follow the strict grammar, such as
            // unquoted names.
            reader.setLenient(true)

            val addBean: AddBean = gson.fromJson(reader, AddBean::class.java)

            // Removing the list from itself empties it before the provinces are added.
            options1Items.removeAll(options1Items)
            // The provinces are the districts of the first entry under the file's root.
            options1Items.addAll(addBean.getDistricts()[0].getDistricts())
            for (i in 0 until options1Items.size) {
                //该省的市列表（第二级）
                val CityList: ArrayList<DistrictsBeanX> =
                    ArrayList<DistrictsBeanX>()

                //该省的所有地区列表（第三极）
                val Province_AreaList: ArrayList<ArrayList<DistrictsBean>> = ArrayList()
                // A province without cities gets one placeholder city and one placeholder district
                // carrying the province's adcode, so the second and third levels are never empty
                // for it.
                if (options1Items[i].getDistricts() == null || options1Items[i].getDistricts()
                        .size <= 0
                ) {
                    //添加城市数据
                    val City_AreaList: ArrayList<DistrictsBean> =
                        ArrayList()

                    //添加地区数据
                    val data = DistrictsBeanXX.DistrictsBeanX.DistrictsBean()
                    val data2 = DistrictsBeanXX.DistrictsBeanX()
                    //台湾省没有市区层级时，用省名补齐缺少的第二级和第三级

                    if (options1Items[i].getName().equals("台湾省")) {
                        data2.setName("台湾省")
                        CityList.add(data2)

                        data.setName("台湾省")
                        data.setAdcode(options1Items[i].getAdcode())
                    } else {
                        //第三极没有市区级，但为了防止这一极数据丢失，需要添加空数据来补位
                        data2.setName("")
                        CityList.add(data2) //添加到第二极，避免空集合

                        data.setName("")
                        data.setAdcode(options1Items[i].getAdcode())
                    }
                    City_AreaList.add(data) //添加到第三级
                    Province_AreaList.add(City_AreaList) //添加到地区集合

                }

                //遍历该省份的所有市
                for (c in 0 until (options1Items[i].getDistricts()?.size ?: 0)) {
                    //添加地区数据
                    val City_AreaList: ArrayList<DistrictsBean> =
                        ArrayList()
                    // For a province with cities, each city contributes one district list to
                    // Province_AreaList, in the same order as the cities.
                    val item = options1Items[i].getDistricts()
                        .get(c)

                    // A city without districts gets a single empty DistrictsBean so the third
                    // level keeps one entry per city.
                    if (item.getDistricts() == null || item.getDistricts()
                            .size == 0
                    ) {
                        City_AreaList.add(DistrictsBean()) //添加到第三级
                    } else {
                        City_AreaList.addAll(item.getDistricts()) //添加到第三级
                    }
                    Province_AreaList.add(City_AreaList) //添加到地区集合
                }
                // CityList only has content in the placeholder case; otherwise the province's own
                // city list is used as its second level.
                options2Items.add(if (CityList.isEmpty()) options1Items.get(i).getDistricts() else CityList)
                options3Items.add(Province_AreaList)


                // The picker is filled only after the last province is processed; if the file has
                // no provinces, setPicker is never called and the loading dialog is not dismissed
                // here.
                if (i == options1Items.size - 1) runOnUiThread {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    pvOptions!!.setPicker(
                        options1Items as List<IPickerViewData>?,
                        options2Items as List<MutableList<IPickerViewData>>?,
                        options3Items as List<MutableList<MutableList<IPickerViewData>>>?
                    )
                }
            }

        })
        // shutdown lets the queued task finish and then lets the pool's thread end.
        threadPoolExecutor.shutdown()
    }

    /**
     * Ids for the sex list match the values renderPage maps (1 and 2); occupation ids are not
     * stored, only their text.
     */
    override fun initData() {
        options1ItemsSex.add(CommonSelectDateBean(1, "男"))
        options1ItemsSex.add(CommonSelectDateBean(2, "女"))
        options1ItemsZhiYe.add(CommonSelectDateBean(1, "教师"))
        options1ItemsZhiYe.add(CommonSelectDateBean(2, "学生"))
        options1ItemsZhiYe.add(CommonSelectDateBean(3, "退役军人"))
        options1ItemsZhiYe.add(CommonSelectDateBean(4, "警察"))
        options1ItemsZhiYe.add(CommonSelectDateBean(5, "律师"))
        options1ItemsZhiYe.add(CommonSelectDateBean(6, "科研人员"))
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }


    override fun getPageId(): String {
        return "4.9"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_myinfo
    }

    override fun getTitleStr(): String {
        return "个人信息"
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return true
    }


    /**
     * Builds a single-level picker with an empty selection callback; the sex and occupation rows
     * open CommonSelectDateDialog instead.
     */
    private fun intPickerTypeSex() {
        pvOptionsTypeSex = OptionsPickerBuilder(
            this
        ) { options1, option2, options3, v -> }
            .setTitleText("")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0)
            .setOutSideCancelable(false)
            .isDialog(false)
            .isRestoreItem(true)
            .build()
    }

    private fun intPickerTypeZhiYe() {
        pvOptionsTypeProfession_zhiye = OptionsPickerBuilder(
            this
        ) { options1, option2, options3, v -> }
            .setTitleText("")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0)
            .setOutSideCancelable(false)
            .isDialog(false)
            .isRestoreItem(true)
            .build()
    }

    /**
     * Builds the date-only birthday picker and moves its dialog to the bottom of the screen.
     */
    private fun initTimePicker() {

        //Dialog 模式下，在底部弹出
        pvTime = TimePickerBuilder(
            this
        ) { date, v ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            // The birthday is built as year plus two-digit month and day; Date.month is
            // zero-based, so 7 March 2001 gives 2001, "03", "07" and the integer 20010307.
            val year = calendar[Calendar.YEAR]
            //拼成 yyyyMMdd 格式
            val tx = StringBuilder().append(year)
                .append(if (date.month + 1 < 10) "0" + (date.month + 1) else date.month + 1)
                .append(if (date.date < 10) "0" + date.date else date.date)
            Log.d("pvTime", "onTimeSelect" + date + date.year)

            UIUtils.showDialog(mCommonLoadingDialogRoot)
            val userBean = UserInfoManager.getIns().userInfo
            // The string always has eight digits here, so toInt fits in an Int.
            userBean.birthday = tx.toString().toInt()
            sendPutRequest(userBean)
        }
            .setTitleText("选择时间")
            .setTimeSelectChangeListener { date ->
                Log.i(
                    "pvTime",
                    "onTimeSelectChanged"
                )
            }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(false)
            .addOnCancelClickListener { v ->
                Log.i(
                    "pvTime",
                    "onCancelClickListener"
                )
            }
            .setRangDate(null, Calendar.getInstance())
            .build()
        // getDialog is only non-null for a picker in dialog mode; the layout and window
        // adjustments apply only then.
        val mDialog: Dialog? = pvTime!!.getDialog()
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.getDialogContainerLayout().setLayoutParams(params)
            val dialogWindow: Window? = mDialog.getWindow()
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f)
            }
        }
    }


    /**
     * Logs the permissions requested by a fixed package name; if that package is not installed,
     * getPackageInfo throws and the exception is logged.
     */
    fun getAppPemission() {
        val packageManager = packageManager
        val packageInfo: PackageInfo
        try {
            packageInfo = packageManager.getPackageInfo(
                "com.micknow.edu",
                PackageManager.GET_PERMISSIONS
            )
            val stringArray = packageInfo.requestedPermissions
            if (stringArray != null) {
                for (permission in stringArray) {
                    LogUtils.e(permission.toString())
                }
            } else {
                LogUtils.e("list为空")
            }
        } catch (E: Exception) {
            LogUtils.e("出错了$E")
        }
    }


    /**
     * 检测发布功能权限
     */
    fun checkPublishPermission() {
        // CAMERA and MANAGE_EXTERNAL_STORAGE are requested together; the photo panel opens only
        // when all of them are granted.
        val permissionStringList = ArrayList<String>()
        permissionStringList.add(Manifest.permission.CAMERA)
        permissionStringList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)
            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // all is false when only some permissions were granted, which shows a toast
                    // instead of opening the panel.
                    if (all) {
                        mPhotoHelper!!.showPanDialog(this@MyInfoActivity)
                    } else {
                        toast("部分权限未授予")
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // never is true for a permanent denial; the user is then sent to the app's
                    // system permission page.
                    if (never) {
                        toast("被永久拒绝授权，请手动授予相关权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(
                            this@MyInfoActivity,
                            permissions
                        )
                    } else {
                        toast("获取相关权限失败")
                    }
                }
            })
    }




    /**
     * Handles the three photo steps in order: gallery pick or camera shot, each leading to the
     * crop screen, then the crop result, which is compressed and uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtils.e("myinfoactivity onActivityResult  requestCode->$requestCode  resultCode->$resultCode")
        if (requestCode == PhotoHelper.PHOTO_PICKED_WITH_DATA) {
            if (data != null && data.data != null) {
                val uri = data.data //图片地址
                // The file path is read from the MediaStore DATA column of the returned content
                // uri.
                val ss = arrayOf(MediaStore.Images.Media.DATA)
                val resolver = contentResolver
                val cursor = resolver.query(
                    uri!!,
                    ss, null, null, null
                )!!
                //获取选择的照片的存储路径
                val path = try {
                    val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    // An empty string stands for a missing column, an empty cursor or a null
                    // value, and ends the flow below.
                    if (cursor.moveToFirst() && columnIndex >= 0) cursor.getString(columnIndex) ?: "" else ""
                } finally {
                    cursor.close()
                }
                LogUtils.e("直接从相册获取--》文件地址--》: $path")
                //路径为空，直接返回
                if (TextUtils.isEmpty(path)) {
                    // Nothing is shown to the user when the path cannot be found.
                    return
                }

                LogUtils.e(path.substring(path.lastIndexOf(".") + 1, path.length))

                // The extension match is case-sensitive and only covers these spellings:
                // "photo.JPG" passes, "photo.Jpg" or "photo.webp" shows the tips toast; a path
                // with no dot yields the whole path as extension and is rejected.
                val s = arrayOf("jpg", "jpeg", "png", "PNG", "JPG", "JPEG")
                val last = path.substring(path.lastIndexOf(".") + 1, path.length)
                if (!s.contains(last)) {
                    val message = getString(R.string.intelliedu_str_photo_tips)
                    ToastHelper.toastMultiShortCenter(message)
                } else {
                    LogUtils.e("将选择的图片进行裁剪")
                    // Cropping works on a file uri built from the resolved path, not on the
                    // original content uri.
                    mPhotoHelper!!.cropSelfActivity(this, Uri.fromFile(File(path)))
                }
            }
        } else if (requestCode == PhotoHelper.CAMERA_WITH_DATA) {
            // A cancelled camera shot stops here; other result codes go on to cropping.
            if (resultCode == RESULT_CANCELED) {
                return
            }
            try {
                // The temporary path and uri come from the PhotoHelper; a null there throws and is
                // caught and printed below.
                val temppath = mPhotoHelper!!.temppath!!
                LogUtils.e("调用相机进行拍照，得到的图片地址--》$temppath")
                mPhotoHelper!!.cropSelfActivity(this, mPhotoHelper!!.tempuri!!, mPhotoHelper!!.temppath!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == PhotoHelper.REQ_CROP) {
            // Only a successful crop continues; a null uri in the result returns without any
            // message.
            if (resultCode == RESULT_OK) {
                val getdata = data!!.data ?: return
                val realFilePathFromUri = FileUtilCorp.getRealFilePathFromUri(
                    applicationContext,
                    getdata
                )
                LogUtils.e("裁剪之后的文件地址-->$realFilePathFromUri")
                // The content uri is turned back into a file path, which the compressor needs.
                compressFileAndUploadFile(realFilePathFromUri)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 图片压缩并上传
     *
     * @param getdata 源文件地址
     */
    private fun compressFileAndUploadFile(getdata: String?) {
        // The loading dialog stays open through compression, image check and upload, and is closed
        // by whichever step fails or by the final profile update.
        LogUtils.e("接下来要进行图片的压缩，源文件地址->$getdata")
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        BitmapUtils.compressPicFile(
            getdata,
            object : BitmapUtils.CompressCallBack {
                override fun onStart(file: File?) {
                    Log.d("CompressFile onStart", file!!.length().toString())
                }

                // The compressed file is sent as Base64 to the image check service, and only an
                // accepted image is uploaded.
                override fun onSuccess(file: File?) {
                    Log.d("CompressFile success", file!!.length().toString())
                    val checkTextUtil = CheckTextUtil()
                    checkTextUtil.sendHttpRequestAsyncByIMG(
                        "https://api-img-bj.fengkongcloud.com/image/v4",
                        fileToBase64(file),
                        callback = object : CheckTextUtil.Callback {
                            override fun onResult(result: Boolean, msg: String) {
                                // A rejected image closes the loading dialog on the UI thread and
                                // shows the reason.
                                if (!result) {
                                    //不合规范
                                    runOnUiThread {
                                        toast(msg)
                                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                                    }
                                    return
                                }
                                //合规的，上传图片
                                uploadFileToCloud(file!!)
                            }
                        }
                    )
                }

                // Compression failure closes the loading dialog and shows a toast; nothing is
                // uploaded.
                override fun onError(e: Throwable?) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    LogUtils.e(e.toString())
                    runOnUiThread {
                        ToastHelper.toastMultiShortCenter("图片压缩失败")
                    }
                }
            }
        )
    }

    /**
     * Reads the whole file into memory and returns standard padded Base64, e.g. 3 bytes become 4
     * characters and 4 bytes become 8.
     */
    fun fileToBase64(file: File): String {
        val bytes = file.readBytes()
        return Base64.getEncoder().encodeToString(bytes)
    }



    /**
     * 上传图片
     */
    fun uploadFileToCloud(file: File) {
        // The request body streams the file with a generic binary media type under the form field
        // name "file".
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

        val requestFile = RequestBody.create("file/octet-stream".toMediaTypeOrNull(), file)

        builder.addFormDataPart("file", file.name, requestFile)

        // The request sends only this part, named "file" and carrying the file's own name.
        val part: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestFile)

        // Directly calling API
        val observable: Observable<ResponseBean<Any>> = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.uploadFile(
            part
        )


        // The upload runs on a new thread and its result is handled on the main thread, so the UI
        // calls in the observer are made there.
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    // A network or parsing error becomes a fixed network message through
                    // uploadFileFailed, which also closes the loading dialog.
                    uploadFileFailed("网络错误，请检查网络")
                }

                override fun onComplete() {

                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // When ShowSelectDialog returns false, the loading dialog is closed and
                    // nothing more is done with this response.
                    if (!HttpUtils.ShowSelectDialog(this@MyInfoActivity, stringResponseBean.code)
                    ) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        return
                    }

                    // Only code 200 counts as success; data is expected to be the uploaded file's
                    // address and is turned into a string for uploadFileSuccess.
                    if (stringResponseBean.code == 200) {
                        //获取到的文件地址
                        uploadFileSuccess(
                            stringResponseBean.data!!.toString(),
                            file.absolutePath
                        )
                    } else {
                        uploadFileFailed(stringResponseBean.msg)
                    }
                }
            })


    }

    /**
     * Sends the whole user object with the stored token in a header map; every profile edit ends
     * here, and the response decides whether the local copy is saved.
     */
    fun sendPutRequest(userBean: UserBean) {
        // TreeMap keeps header names in sorted order.
        val randomHead = TreeMap<String, Any>()
        randomHead["token"] = UserInfoManager.getIns().getToken()

        // Directly calling API
        val observable: Observable<ResponseBean<Any>> =
            OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.updateUserInfo(
                randomHead,
                userBean
            )

        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    uploadFileFailed("网络错误，请检查网络")
                }

                override fun onComplete() {}

                // The loading dialog and any open nickname or signature dialog are closed first,
                // whatever the response code.
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    //更新单个弹窗的
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (settingNameDialog!!.isShowing) {
                        settingNameDialog!!.dismiss()
                    }
                    if (settingSignDialog!!.isShowing) {
                        settingSignDialog!!.dismiss()
                    }

                    // When ShowSelectDialog returns false the response is dropped; the local user
                    // data is not saved and the page is not redrawn.
                    if (!HttpUtils.ShowSelectDialog(
                            this@MyInfoActivity,
                            stringResponseBean.code
                        )
                    ) return

                    // Only code 200 stores the edited object as the local user; any other code
                    // shows the server message.
                    if (stringResponseBean.code == 200) {
                        //更新本地数据
                        UserInfoManager.getIns().putUserInfo(
                            Gson().toJson(
                                userBean
                            ), userBean
                        )

                        // Redrawing reads back from UserInfoManager, so the screen shows what was
                        // just stored.
                        renderPage()
                    } else {
                        uploadFileFailed(stringResponseBean.msg)
                    }
                }
            })
    }

    /**
     * freshUserInfo runs each time the screen comes back to the foreground; its body is empty.
     */
    override fun onResume() {
        super.onResume()
        freshUserInfo()
    }

    private fun freshUserInfo() {
    }

}
