/*
 * Shows one product's detail screen: the image slider, price, sales tier, name, an HTML
 * description in a WebView, the first two reviews, and a badge with the user's cart count.
 * initView wires up the views and then starts the product and review requests. Each response is
 * parsed on the main thread into fields that the buy, review-tap and slider-tap handlers read
 * later. A welfareCardId extra switches the screen to a card-purchase layout and is added to the
 * detail request and passed to the buy dialog. The cart badge is refreshed in onResume and after
 * each buy-dialog action, so it stays current when the user returns from other screens.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.ProductCommentItemNOPicAdapter
import com.torvero.yingfang.adapter.bootInterfaceAdapter
import com.torvero.yingfang.bean.MyStoreCartListBean
import com.torvero.yingfang.bean.ProductCommentListBean
import com.torvero.yingfang.bean.ProductDetailBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.TieZiImgBean
import com.torvero.yingfang.dialog.ProductBuyDialog
import com.torvero.yingfang.dialog.ShareDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.util.WRKShareUtil
import com.torvero.yingfang.view.SpaceItemDecoration

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.lang.reflect.Type
import java.util.TreeMap

class ProductDetailActivity : BaseActivity() {


    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    /**
     * Holds the review preview list. Its adapter is built on listBase_recommend, so the comment
     * callbacks change that list and then call notifyDataSetChanged.
     */
    private var rcy_recommend: RecyclerView? = null

    private var recommendRecordsAdapter: ProductCommentItemNOPicAdapter? = null
    /**
     * Assigned in initView with a span count of 1, so the reviews show as a single-column list.
     */
    lateinit var gridLayoutManager: GridLayoutManager

    //商品ID
    var mProductId: Int = 0

    //商品卡使用，没有参数是普通商品
    var welfareCardId: String = ""

    //商品详情
    var productDetailBean: ProductDetailBean? = null

    //详情
    var webView: WebView? = null

    /**
     * Order matters here: the WebView and review list are set up first, then the intent extras are
     * read, and the two requests run last. This ensures mProductId and welfareCardId are already
     * set when the requests build their parameters.
     */
    override fun initView() {

        webView = findViewById<WebView>(R.id.wv_webview_new);

        // JavaScript is turned on here and the viewport is set to wide mode. The HTML loaded in
        // loadProductDetail supplies its own viewport meta tag and stylesheet.
        val webSettings = webView!!.getSettings()
        // 启用 JavaScript
        webSettings.javaScriptEnabled = true
        // 设置缩放功能，支持双指缩放和缩放控件
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.builtInZoomControls = true
        // 设置 WebView 的布局算法
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView!!.isVerticalScrollBarEnabled = false
        webView!!.setVerticalScrollbarOverlay(false)
        webView!!.setHorizontalScrollbarOverlay(false)
        webView!!.overScrollMode = WebView.OVER_SCROLL_NEVER
        webView!!.isHorizontalScrollBarEnabled = false

        webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        //页面加载完成后高度自适应内容并显示
        webView!!.setWebViewClient(
            object : WebViewClient() {
                // The height is switched to WRAP_CONTENT and the view made visible only after the
                // page finishes. The description then takes its full content height inside the
                // outer ScrollView.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    webView!!.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    webView!!.visibility=View.VISIBLE
                }
            })

        rcy_recommend = findViewById(R.id.rcy_recommend_record)
        gridLayoutManager = GridLayoutManager(this@ProductDetailActivity, 1)
        rcy_recommend!!.layoutManager = gridLayoutManager
        // The 5.5 dp gap is converted to pixels for the current screen density before the
        // decoration is added.
        rcy_recommend!!.addItemDecoration(SpaceItemDecoration(UIUtils.dip2px(this, 5.5)))
        recommendRecordsAdapter =
            ProductCommentItemNOPicAdapter(this@ProductDetailActivity, listBase_recommend)
        // Tapping a review requires login. The tapped item is handed over through GlobalObjects
        // rather than through the Intent.
        recommendRecordsAdapter!!.setOnFocusLisener(object :
            ProductCommentItemNOPicAdapter.Lisener {
            override fun onclick(position: Int) {
                if (!UserInfoManager.getIns().isLogin()) {
                    startActivity(Intent(this@ProductDetailActivity, LoginActivity::class.java))
                    return
                }
                // The cast holds because the comment callback only puts ProductCommentItemBean
                // records into listBase_recommend.
                GlobalObjects.sProductCommentItemBean =
                    listBase_recommend[position] as ProductCommentListBean.ProductCommentItemBean
                startActivity(
                    Intent(
                        this@ProductDetailActivity,
                        ProductCommentActivity::class.java
                    )
                )
            }
        })
        rcy_recommend!!.adapter = recommendRecordsAdapter


        // A missing "id" extra leaves mProductId at 0, and that 0 is then sent to the detail and
        // review requests.
        mProductId = intent.getIntExtra("id", 0)
        // A non-empty card ID hides the cart entry and the normal buy bar and shows the card bar.
        // An absent or empty extra leaves welfareCardId as "" and keeps the normal layout.
        if (!TextUtils.isEmpty(intent.getStringExtra("welfareCardId"))) {
            welfareCardId = intent.getStringExtra("welfareCardId")!!.toString()

            //如果是商品卡
            Glide.with(this)
                .load(resources.getDrawable(R.mipmap.img_shangpingka_zhekou))
                .into(findViewById<ImageView>(R.id.img_shangpin_zhekou))

            findViewById<LinearLayout>(R.id.ll_my_store_cart).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_normal_product_buy).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_shangpingka).visibility = View.VISIBLE
        }


        // mutate() gives this view its own drawable state, so the alpha change does not spread to
        // other views sharing the same background. The header and tabs start fully transparent,
        // and the scroll listener below fades them in.
        findViewById<LinearLayout>(R.id.ll_product_head).background.mutate()
            .setAlpha(0)
        findViewById<TabLayout>(R.id.ll_tablayout).alpha = 0f

        // Three tabs are added here; no tab selection listener is set in this method.
        findViewById<TabLayout>(R.id.ll_tablayout).addTab(
            findViewById<TabLayout>(R.id.ll_tablayout).newTab().setText("商品")
        )
        findViewById<TabLayout>(R.id.ll_tablayout).addTab(
            findViewById<TabLayout>(R.id.ll_tablayout).newTab().setText("服务")
        )
        findViewById<TabLayout>(R.id.ll_tablayout).addTab(
            findViewById<TabLayout>(R.id.ll_tablayout).newTab().setText("详情")
        )

        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.img_share).setOnClickListener { showShareDialog() }
        // Viewing all reviews requires login and passes the product ID under "id".
        findViewById<LinearLayout>(R.id.ll_look_more_comment).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            var intent = Intent(this, SearchAllProductCommentActivity::class.java)
            intent.putExtra("id", mProductId)
            startActivity(intent)
        }

        //监听滚动到哪个高度
        findViewById<ScrollView>(R.id.ll_nestedscrollview).setOnScrollChangeListener(
            View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                val viewpagerHeight = findViewById<ViewPager>(R.id.img_viewpage).height.toFloat()
                // The fade fraction is scrollY divided by (slider height minus header height),
                // capped at 1. For example, with an 800 px slider and a 200 px header, scrollY 300
                // gives 0.5: background alpha 127 and tab alpha 0.5. From scrollY 600 onward both
                // are fully opaque.
                val percentage =
                    Math.min(
                        1f,
                        (scrollY / (viewpagerHeight - findViewById<LinearLayout>(R.id.ll_product_head).height * 1f))
                    )
                findViewById<LinearLayout>(R.id.ll_product_head).background.mutate()
                    .setAlpha((255 * percentage).toInt())
                findViewById<TabLayout>(R.id.ll_tablayout).alpha = percentage
            })

        // Each of the cart, customer-service and review entries sends a logged-out user to
        // LoginActivity first.
        findViewById<LinearLayout>(R.id.ll_my_store_cart).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(this, MyStoreCartListActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.ll_wx_kf).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            WRKShareUtil.getInstance().pullWXKf(this)
        }

        // Buy type 2 is passed from both buy-now buttons and type 1 from add-to-cart.
        // welfareCardId is "" for a normal product.
        findViewById<TextView>(R.id.txt_buy_now).setOnClickListener {
            showBuyDialog(2, welfareCardId)
        }

        findViewById<TextView>(R.id.txt_buy_now_shangpingka).setOnClickListener {
            showBuyDialog(2, welfareCardId)
        }

        findViewById<TextView>(R.id.txt_add_my_store_cart).setOnClickListener {
            showBuyDialog(1, welfareCardId)
        }
        // Both requests run as soon as the views are ready. The cart badge is left to onResume,
        // which runs after initView.
        getProductInfoDetail()
        RefreshProductComment()
    }

    /**
     * Refreshes the cart badge each time the screen returns to the foreground, for example after
     * coming back from the cart or order screens.
     */
    override fun onResume() {
        super.onResume()
        getMyStoreCartList()
    }

    /**
     * 弹出分享窗口
     */
    fun showShareDialog() {
        // The three share callbacks have empty bodies, so the dialog is only shown.
        val dialogShare = ShareDialog(this@ProductDetailActivity)
        dialogShare.setOnClickListener(object : ShareDialog.TipsClickListener {
            override fun onErBaClick() {
            }

            override fun onWeiXinClick() {
            }

            override fun onPengYouQuanClick() {
            }
        })
        dialogShare.showTips()
    }

    /**
     * 弹出购买窗口
     */
    fun showBuyDialog(buyType: Int, welfareCardId: String) {
        // Login is checked first, then whether the product detail has loaded. A tap made before
        // the detail request succeeds does nothing.
        if (!UserInfoManager.getIns().isLogin()) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        if (productDetailBean == null) {
            return
        }

        val buyDialog = ProductBuyDialog(this@ProductDetailActivity)
        buyDialog.showTips()
        // The dialog receives the loaded bean, the buy type and the card ID. It reports back
        // through the two callbacks below.
        buyDialog.setProductDetailBean(productDetailBean, buyType, welfareCardId)
        buyDialog.setOnClickListener(object : ProductBuyDialog.TipsClickListener {
            override fun addStoreCart() {
                // The cart badge is re-requested after an add so the new count appears.
                getMyStoreCartList()
            }

            // Buy-now sends exactly one item to the order screen. listBase_product is cleared
            // first, so earlier selections are never carried over.
            override fun nowBuy(
                storeCartItemBean: MyStoreCartListBean.StoreCartItemBean?,
                bugNum: Int,
                productSKU: String?
            ) {
                getMyStoreCartList()
                //立即购买，跳到验证订单
                val intent =
                    Intent(this@ProductDetailActivity, MyOrderVerifyListActivity::class.java)

                listBase_product.clear()
                listBase_product.add(storeCartItemBean!!)

                LogUtils.e(Gson().toJson(listBase_product).toString())
                // The one-item list is sent to MyOrderVerifyListActivity as a JSON string under
                // "listOrder", together with the same welfareCardId.
                intent.putExtra(
                    "listOrder",
                    Gson().toJson(listBase_product).toString()
                )
                intent.putExtra("welfareCardId", welfareCardId)
                startActivity(intent)
            }
        })
    }

    /**
     * These lists are initialized when the activity is constructed, before initView runs, even
     * though they are declared below it.
     */
    protected val listBase_recommend: ArrayList<MultiItemEntity> = ArrayList<MultiItemEntity>()
    protected val listBase_product: ArrayList<MultiItemEntity> = ArrayList<MultiItemEntity>()
    /**
     * Requests the product detail and, on success, passes the parsed bean to loadProductDetail.
     * Every failure path shows the server message or a network toast and leaves productDetailBean
     * null, so the buy buttons stay inert.
     */
    fun getProductInfoDetail() {

        //查询商品详情接口
        val map = TreeMap<String, Any>()
        // TreeMap keeps the parameter keys in sorted order. welfareCardId is added only when it is
        // non-empty, so normal products send only "id".
        map["id"] = mProductId
        if (!TextUtils.isEmpty(welfareCardId)) {
            map["welfareCardId"] = welfareCardId
        }
        val ResponseBeanCallBack =
            OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
                .getProductDetail(map)
        // The request runs on a new thread and the callbacks run on the main thread, so onNext may
        // touch views directly.
        ResponseBeanCallBack.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(disposable: Disposable) {

                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {

                    // When HttpUtils.ShowSelectDialog returns false for the response code, the
                    // response is dropped without a toast.
                    if (!HttpUtils.ShowSelectDialog(
                            this@ProductDetailActivity,
                            stringResponseBean.code
                        )
                    ) {
                        return
                    }


                    // The code must be 200, and data must be non-null with a non-empty string
                    // form. Otherwise the server's msg is shown.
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

                    // data arrives as an untyped object. It is serialized back to JSON and parsed
                    // again to turn it into a ProductDetailBean.
                    val productDetailBean = Gson().fromJson(
                        Gson().toJson(stringResponseBean.data),
                        ProductDetailBean::class.java
                    )

                    if (productDetailBean == null) {
                        toast(stringResponseBean.msg)
                        return
                    }

                    loadProductDetail(productDetailBean)
                }

                // Any transport or parsing error shows a generic network toast; the screen keeps
                // its current content.
                override fun onError(e: Throwable) {
                    LogUtils.e(e.toString())
                    toast("网络异常，请稍后重试")
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * These lists pair up by index: URL i in picUrllistBase is shown by ImageView i in
     * picViewlistBase. Slider taps send the URL list together with the tapped position.
     */
    val picUrllistBase: ArrayList<String> = ArrayList()
    val picViewlistBase: ArrayList<View> = ArrayList()
    var bootInterfaceAdapter: bootInterfaceAdapter? = null

    /**
     * Stores the bean first so the buy dialog can use it, then fills the slider, price, sales,
     * name and description. The slider is skipped when sliderImage is null or empty, or parses to
     * an empty list.
     */
    private fun loadProductDetail(productDetailBeanResponse: ProductDetailBean) {

        productDetailBean = productDetailBeanResponse
        if (!productDetailBeanResponse.sliderImage.isNullOrEmpty()) {
            // sliderImage holds a JSON array of URL strings, so it is parsed with a TypeToken for
            // List<String>.
            val type: Type = object : TypeToken<List<String?>?>() {}.type
            var imgUrlArr: List<String?>? =
                Gson().fromJson<List<String>>(productDetailBeanResponse.sliderImage, type)
            if (!imgUrlArr.isNullOrEmpty()) {
                // For each URL, an ImageView filling the page is created and loaded
                // center-cropped, and its URL is recorded at the same index.
                for (i in 0 until imgUrlArr.size) {
                    val tieZiImgBean = TieZiImgBean()
                    tieZiImgBean.imgUrl = imgUrlArr.get(i)
                    picUrllistBase.add(tieZiImgBean.imgUrl)
                    //view
                    val mParams: LinearLayout.LayoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                    val iv = ImageView(this)
                    iv.setLayoutParams(mParams)

                    Glide.with(this)
                        .load(tieZiImgBean.imgUrl)
                        .centerCrop()
                        .into(iv)
                    //添加到viewpage里面显示
                    picViewlistBase.add(iv)
                }

                // The adapter is created only while the field is null. The tap callback opens
                // SealDisplayActivity with the full URL list and the tapped index.
                if (bootInterfaceAdapter == null) {
                    bootInterfaceAdapter = bootInterfaceAdapter(picViewlistBase)
                    bootInterfaceAdapter!!.setCallBack { position ->
                        LogUtils.e(position.toString())
                        var intent = Intent(
                            this@ProductDetailActivity,
                            SealDisplayActivity::class.java
                        )
                        // The ArrayList is passed as Serializable, so the receiver gets the whole
                        // URL list under "imgPathArr".
                        intent.putExtra(
                            "imgPathArr",
                            picUrllistBase as Serializable?
                        ) //imgPathArr为参数名
                        intent.putExtra(
                            "currentPos",
                            position
                        )

                        this@ProductDetailActivity.startActivity(intent)

                    }
                }

                // Shows the total image count. The page listener below shows the 1-based current
                // index, so page 0 displays "1".
                findViewById<TextView>(R.id.txt_img_sum_number).text = imgUrlArr!!.size.toString()
                findViewById<ViewPager>(R.id.img_viewpage).adapter =
                    bootInterfaceAdapter
                findViewById<ViewPager>(R.id.img_viewpage).addOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(position: Int) {
                        findViewById<TextView>(R.id.txt_img_index_number).setText((position + 1).toString())
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }


                })

            }
        }
        findViewById<TextView>(R.id.txt_product_price).text = productDetailBeanResponse.price.toString()
        findViewById<TextView>(R.id.txt_ot_price).text = productDetailBeanResponse.otPrice.toString()
        // Displayed sales are sales plus ficti, bucketed into tiers. For example, 150 + 30 = 180
        // shows "销量 100+". Exactly 100 shows "销量 100", 101 shows "100+", and 10000 or more shows
        // "1w+".
        var num = productDetailBeanResponse.sales + productDetailBeanResponse.ficti
        if (num <= 100) {
            findViewById<TextView>(R.id.txt_product_sale_num).setText("销量 " + num)
        } else if (num < 200) {
            findViewById<TextView>(R.id.txt_product_sale_num).setText("销量 100+")
        } else if (num < 500) {
            findViewById<TextView>(R.id.txt_product_sale_num).setText("销量 200+")
        } else if (num < 1000) {
            findViewById<TextView>(R.id.txt_product_sale_num).setText("销量 500+")
        } else if (num < 2000) {
            findViewById<TextView>(R.id.txt_product_sale_num).setText("销量 1000+")
        } else if (num < 5000) {
            findViewById<TextView>(R.id.txt_product_sale_num).setText("销量 2000+")
        } else if (num < 10000) {
            findViewById<TextView>(R.id.txt_product_sale_num).setText("销量 5000+")
        } else {
            findViewById<TextView>(R.id.txt_product_sale_num).setText("销量 1w+")
        }

        findViewById<TextView>(R.id.txt_product_name).text = productDetailBeanResponse.storeName

        // HTML内容
        val htmlContent = productDetailBeanResponse.productDetail

        // productDetail, with a null treated as "", is run through escapeHtml and placed inside a
        // fixed page. That page sets an 18px font and 12px padding and keeps images at most full
        // width, centered. The null base URL and text/html with UTF-8 are passed as given.
        webView!!.loadDataWithBaseURL(null,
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
${escapeHtml(htmlContent ?: "")}        </body>
        </html>""", "text/html", "UTF-8", null);

        webView!!.addJavascriptInterface(NewsDetailActivity.JsObject(), "news");
    }

    // HTML反转义
    fun escapeHtml(html: String): String {
        // Replaces entity text with literal characters in a single pass, in the order listed.
        // "&amp;lt;" becomes "&lt;" rather than "<", because "&lt;" has already been processed
        // when "&amp;" is replaced. Quotes written as named entities or &#34;/&#39; become plain
        // ASCII quotes.
        return html
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&amp;", "&")
            .replace("&quot;", "\"")
            .replace("&apos;", "'")
            .replace("&nbsp;", " ")
            .replace("&#39;", "'")      // &#39; → '
            .replace("&#34;", "\"")     // &#34; → "
            .replace("&ldquo;", "\"")   // &ldquo; → "
            .replace("&rdquo;", "\"")   // &rdquo; → "
            .replace("&lsquo;", "'")    // &lsquo; → '
            .replace("&rsquo;", "'")    // &rsquo; → '
            .replace("&middot;", "·")   // &middot; → ·
            .replace("&bull;", "•")     // &bull; → •
            .replace("&hellip;", "…")   // &hellip; → …
            .replace("&mdash;", "—")    // &mdash; → —
            .replace("&ndash;", "–")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_product_detail
    }

    override fun getTitleStr(): String {
        return "商品详情"
    }

    /**
     * The shared title bar is turned off; this screen draws its own header with back and share
     * buttons.
     */
    override fun hasTitle(): Boolean {
        return false
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun initData() {

    }

    /**
     * Loads the first page of reviews but keeps at most two for the preview. Every empty or failed
     * response clears the list and shows the "no comments" text instead.
     */
    fun RefreshProductComment() {
        //查询商品评论第一页
        val map = TreeMap<String, Any>()
        map["productId"] = mProductId
        map["current"] = 1
        // Paging asks for the first page with size 10, so the total shown comes from the server
        // rather than from the list length.
        map["size"] = "10"
        val ResponseBeanCallBack =
            OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
                .ProductCommentFirstPage(map)
        ResponseBeanCallBack.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(disposable: Disposable) {

                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {

                    if (!HttpUtils.ShowSelectDialog(
                            this@ProductDetailActivity,
                            stringResponseBean.code
                        )
                    ) {
                        return
                    }

                    // A non-200 code, null data, a failed parse and empty records are all handled
                    // the same way: the empty-state text is shown and the preview list is cleared.
                    if (stringResponseBean.code != 200) {
                        findViewById<TextView>(R.id.txt_no_product_comment).visibility =
                            View.VISIBLE
                        listBase_recommend.clear()
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }
                    if (stringResponseBean.data == null) {
                        findViewById<TextView>(R.id.txt_no_product_comment).visibility =
                            View.VISIBLE
                        listBase_recommend.clear()
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }

                    // The untyped data goes through the same serialize-then-parse step as the
                    // product detail, here into ProductCommentListBean.
                    val tieziData = Gson().fromJson(
                        Gson().toJson(stringResponseBean.data),
                        ProductCommentListBean::class.java
                    )

                    if (tieziData == null) {
                        findViewById<TextView>(R.id.txt_no_product_comment).visibility =
                            View.VISIBLE
                        listBase_recommend.clear()
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }
                    if (tieziData.records == null || tieziData.records
                            .isEmpty()
                    ) {
                        findViewById<TextView>(R.id.txt_no_product_comment).visibility =
                            View.VISIBLE
                        listBase_recommend.clear()
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }
                    findViewById<TextView>(R.id.txt_no_product_comment).visibility =
                        View.GONE
                    listBase_recommend.clear()
                    // Copies at most the first two records. With one record only index 0 is added;
                    // with five, indexes 0 and 1 are added.
                    if (tieziData.records.size >= 1) listBase_recommend.add(tieziData.records[0])
                    if (tieziData.records.size >= 2) listBase_recommend.add(tieziData.records[1])
                    recommendRecordsAdapter!!.notifyDataSetChanged()
                    findViewById<TextView>(R.id.txt_product_comment_num).visibility=View.VISIBLE
                    // The count label shows the server's total, not the two previewed items.
                    findViewById<TextView>(R.id.txt_product_comment_num).text = tieziData.total.toString()
                }

                // On a network error the empty state is shown only if nothing is listed yet.
                // Reviews already on screen are kept.
                override fun onError(e: Throwable) {
                    if (listBase_recommend.isEmpty()) {
                        findViewById<TextView>(R.id.txt_no_product_comment).visibility =
                            View.VISIBLE
                        listBase_recommend.clear()
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Fetches the first cart page with the saved token and shows its total on the badge. The badge
     * is hidden at the start of each response and shown again only when records are non-empty.
     */
    fun getMyStoreCartList() {
        val map = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        map["token"] = token
        map["current"] = 1
        map["size"] = 10
        val ResponseBeanCallBack =
            OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
                .getMyStoreCartList(map)
        ResponseBeanCallBack.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(disposable: Disposable) {

                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // Hiding the badge first means any early return below, whether a rejected
                    // code, null data or empty records, leaves it hidden rather than showing a
                    // stale count.
                    findViewById<TextView>(R.id.txt_review_num).visibility = View.GONE

                    if (!HttpUtils.ShowSelectDialog(
                            this@ProductDetailActivity,
                            stringResponseBean.code
                        )
                    ) {
                        return
                    }


                    if (stringResponseBean.code != 200) {
                        return
                    }

                    if (stringResponseBean.data == null) {
                        return
                    }

                    val tieziData = Gson().fromJson(
                        Gson().toJson(stringResponseBean.data),
                        MyStoreCartListBean::class.java
                    )

                    if (tieziData == null) {
                        return
                    }
                    if (tieziData.records == null || tieziData.records
                            .isEmpty()
                    ) {
                        return
                    }


                    // The badge shows the server's total item count, not the number of records in
                    // this page.
                    findViewById<TextView>(R.id.txt_review_num).text = tieziData.total.toString()
                    findViewById<TextView>(R.id.txt_review_num).visibility = View.VISIBLE

                }

                // A failed request hides the badge.
                override fun onError(e: Throwable) {
                    findViewById<TextView>(R.id.txt_review_num).visibility = View.GONE
                }

                override fun onComplete() {

                }
            })
    }

    class JsObject {
        @JavascriptInterface
        fun jsCallJavaNoParam() {
        }
    }
}
