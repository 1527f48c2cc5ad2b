/*
 * Bottom-anchored purchase sheet where the user picks a product specification and quantity, then
 * sends that choice to the cart endpoint. setProductDetailBean fetches the product's attribute
 * groups and spec entries, and the adapter writes each group's pick into result at that group's
 * position. Once every slot is filled, showProduct joins the picks with commas and matches the
 * string against each entry's suk. The matched entry in mProductAttrValueBean drives the cover
 * image, the price for the quantity, the stock cap and the cart request. The response writes into
 * views found in initView, so the dialog must already be created by the time it arrives.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvero.yingfang.R;
import com.torvero.yingfang.activity.SealDisplayActivity;
import com.torvero.yingfang.adapter.ProductAttrItemAdapter;
import com.torvero.yingfang.bean.MyStoreCartListBean;
import com.torvero.yingfang.bean.ProductAttrDetailBean;
import com.torvero.yingfang.bean.ProductDetailBean;
import com.torvero.yingfang.bean.ResponseBean;
import com.torvero.yingfang.http.CommonApi;
import com.torvero.yingfang.http.OkhttpFactory;
import com.torvero.yingfang.util.HttpUtils;
import com.torvero.yingfang.util.LogUtils;
import com.torvero.yingfang.util.ToastHelper;
import com.torvero.yingfang.util.UserInfoManager;
import com.torvero.yingfang.view.RoundAngleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.TreeMap;

public class ProductBuyDialog extends Dialog {
    /**
     * Set in onCreate, so setSize and setBG only work after show() has run.
     */
    private Window mWindow;
    /**
     * Cast to Activity in setSize, so the dialog must be built with an Activity context.
     */
    private Context mContext;
    /**
     * May stay null, in which case a successful cart call just dismisses the dialog with nothing
     * reported.
     */
    private TipsClickListener mClickListener;

    private LinearLayout mCtlRoot;

    private RoundAngleImageView mImgProductCover;
    private TextView mTxtProductPrice;
    private LinearLayout mLlNumJian;
    private TextView mTxtProductNum;
    private LinearLayout mLlNumJia;
    private ImageView mImgClose;
    private TextView mTxtOk;

    private RecyclerView mRcyProductAttr;
    private ProductDetailBean mProductDetailBean;
    /**
     * Selects what follows a successful cart call: 1 toasts and calls addStoreCart, 2 calls
     * nowBuy, and any other value leaves the dialog open with no callback.
     */
    private int dialogType = 1;
    /**
     * Quantity to buy. It starts at 1 and is held within 1..sumStock by the minus/plus buttons and
     * showProductDetail.
     */
    private int mBuyNum = 1;
    /**
     * Comma-joined spec string from the last complete selection, passed on to nowBuy.
     */
    private String mResultSKU = "";

    /**
     * Spec entries parsed from the response's value JSON. showProduct searches these by suk.
     */
    ArrayList<ProductAttrDetailBean.ProductAttrValueBean> mProductAttrValueBeanArrayList;
    /**
     * One slot per attribute group, holding "" until that group is picked. Indices line up with
     * adapter positions.
     */
    ArrayList<String> result;

    GridLayoutManager mGridLayoutManager;

    ProductAttrItemAdapter mProductAttrItemAdapter;
    /**
     * Currently matched spec entry. It stays null until a full selection matches a suk, and the
     * cover preview, minus, plus and cart actions all do nothing while it is null.
     */
    ProductAttrDetailBean.ProductAttrValueBean mProductAttrValueBean;

    /**
     * Added to the cart request only when it is not empty.
     */
    private String welfareCardId = "";

    public ProductBuyDialog(Context context) {
        super(context);

        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWindow = getWindow();
        // The layout is set on the window, so views are looked up through the window in initView.
        mWindow.setContentView(R.layout.dialog_select_product_type_layout);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Combined with setSize(1f) in showTips, this gives a full-width sheet at the bottom of
        // the screen.
        mWindow.setGravity(Gravity.BOTTOM);

        this.setCanceledOnTouchOutside(false);
        initView(mWindow);

    }

    protected void initView(Window window) {
        mCtlRoot = window.findViewById(R.id.ctl_root);

        mImgProductCover = window.findViewById(R.id.img_product_cover);
        mTxtProductPrice = window.findViewById(R.id.txt_product_price);
        mLlNumJian = window.findViewById(R.id.ll_num_jian);
        mTxtProductNum = window.findViewById(R.id.txt_product_num);
        mLlNumJia = window.findViewById(R.id.ll_num_jia);
        mImgClose = window.findViewById(R.id.img_close);
        mTxtOk = window.findViewById(R.id.txt_ok);

        mRcyProductAttr = findViewById(R.id.rcy_product_attr);


        // Both dialog types go through the cart request. dialogType only decides what happens
        // after it succeeds.
        mTxtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProductToStoreCart();
            }
        });

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Opens the matched spec's image in SealDisplayActivity as a one-item list starting at
        // position 0. Nothing happens before a spec is matched or when it has no image.
        mImgProductCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProductAttrValueBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(mProductAttrValueBean.image)) {
                    return;
                }
                ArrayList<String> imgPathArr = new ArrayList<>();
                imgPathArr.add(mProductAttrValueBean.image);
                Intent intentImageScan = new Intent(mContext, SealDisplayActivity.class);
                intentImageScan.putExtra("imgPathArr", imgPathArr);
                intentImageScan.putExtra("currentPos", 0);
                mContext.startActivity(intentImageScan);
            }
        });

        // Decrements down to a floor of 1, then recomputes the total from the matched unit price.
        mLlNumJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProductAttrValueBean == null) {
                    return;
                }

                if (mBuyNum <= 1) {
                    return;
                }

                mBuyNum--;
                mTxtProductNum.setText(mBuyNum + "");
                // ROUND_DOWN truncates to two decimals, e.g. 3.335 × 3 = 10.005 shows as 10.00.
                mTxtProductPrice.setText(mProductAttrValueBean.price.multiply(BigDecimal.valueOf(mBuyNum)).setScale(2, BigDecimal.ROUND_DOWN).toString());

            }
        });

        // Increments until the count equals sumStock. At that point it shows a "maximum purchase
        // quantity reached" toast instead.
        mLlNumJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProductAttrValueBean == null) {
                    return;
                }
                if (mBuyNum == mProductAttrValueBean.sumStock) {
                    ToastHelper.Companion.toastMultiShortCenter("已达最大购买量");
                    return;
                }

                mBuyNum++;
                mTxtProductNum.setText(mBuyNum + "");
                mTxtProductPrice.setText(mProductAttrValueBean.price.multiply(BigDecimal.valueOf(mBuyNum)).setScale(2, BigDecimal.ROUND_DOWN).toString());


            }
        });


    }

    /**
     * Setters return this so they can be chained after construction.
     */
    public ProductBuyDialog setOnClickListener(TipsClickListener clickListener) {
        mClickListener = clickListener;


        return this;
    }

    /**
     * show() runs first because it triggers onCreate, which sets mWindow before setSize reads its
     * attributes.
     */
    public ProductBuyDialog showTips() {
        this.show();
        setSize(1f);
        return this;
    }

    /**
     * Sets the window width to a fraction of the display width and leaves the height alone, e.g.
     * 1080 px × 1f = 1080 px.
     */
    public ProductBuyDialog setSize(float sizePercent) {
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = mWindow.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * sizePercent);
        mWindow.setAttributes(p);
        return this;
    }

    /**
     * addStoreCart fires after a type-1 success. nowBuy fires after a type-2 success and receives
     * the server's cart item, the quantity and the joined spec string.
     */
    public interface TipsClickListener {
        void addStoreCart();

        void nowBuy(MyStoreCartListBean.StoreCartItemBean bean, int buyNum, String resultSKU);

    }

    /**
     * Starts the attribute fetch at once, so productDetailBean must be non-null. Its storeName is
     * also read later when building the cart item.
     */
    public void setProductDetailBean(ProductDetailBean productDetailBean, int type, String welfareCardId) {
        mProductDetailBean = productDetailBean;
        this.dialogType = type;
        this.welfareCardId = welfareCardId;
        getProductAttr(productDetailBean.id);
    }


    protected void initData() {

    }

    public ProductBuyDialog setCanceledOnTouchOutside_(boolean flag) {
        this.setCanceledOnTouchOutside(flag);
        return this;
    }

    public ProductBuyDialog setCancleable_(boolean falg) {
        this.setCancelable(falg);
        return this;
    }

    /**
     * The layout must contain a ctl_bg view, and the dialog must already be created.
     */
    public ProductBuyDialog setBG(@ColorInt int color) {
        mWindow.findViewById(R.id.ctl_bg).setBackgroundColor(color);
        return this;
    }

    protected int getLayouId() {
        return R.layout.common_dialog_tips;
    }

    /**
     * The request runs on a new thread, and its callbacks are delivered on the main thread, where
     * views are touched.
     */
    private void getProductAttr(int productId) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("productId", productId);

        CommonApi apiService = OkhttpFactory.create("release", CommonApi.class).mLuxgenApiServiceV2;

        apiService.getProductSpecialAttr(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBean<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(ResponseBean<Object> rBean) {
                // When HttpUtils.ShowSelectDialog returns false for the code, the response is
                // dropped without a toast.
                if (!HttpUtils.ShowSelectDialog(mContext, rBean.getCode())) {
                    return;
                }
                if (rBean.getCode() != 200) {
                    ToastHelper.Companion.toastMultiShortCenter(rBean.getMsg());
                    return;
                }
                // Null or blank data shows the server's message instead of building the spec list.
                if (rBean.getData() == null) {
                    ToastHelper.Companion.toastMultiShortCenter(rBean.getMsg());
                    return;
                }

                if (TextUtils.isEmpty(rBean.getData().toString())) {
                    ToastHelper.Companion.toastMultiShortCenter(rBean.getMsg());
                    return;
                }

                // The data arrives as an untyped object, so it is serialised back to JSON and
                // parsed into ProductAttrDetailBean.
                Gson gson = new Gson();
                String jsonStr = gson.toJson(rBean.getData()).toString();

                ProductAttrDetailBean productAttrDetailBean = gson.fromJson(jsonStr, ProductAttrDetailBean.class);

                // attr is itself a JSON string. A missing or empty attr leaves the dialog without
                // any options to pick.
                if (productAttrDetailBean.attr == null) {
                    return;
                }

                if (TextUtils.isEmpty(productAttrDetailBean.attr)) {
                    return;
                }

                // attr and value are nested JSON strings, so each is parsed a second time into a
                // typed list.
                ArrayList<ProductAttrDetailBean.ProductAttrBean> productAttrBeanArr = gson.fromJson(productAttrDetailBean.attr,
                        new TypeToken<ArrayList<ProductAttrDetailBean.ProductAttrBean>>() {
                        }.getType());
                mProductAttrValueBeanArrayList = gson.fromJson(productAttrDetailBean.value,
                        new TypeToken<ArrayList<ProductAttrDetailBean.ProductAttrValueBean>>() {
                        }.getType());

                // The list is reused across fetches, then cleared and refilled with one "" per
                // group so stale picks from an earlier product cannot satisfy showProduct.
                if (result == null) {
                    result = new ArrayList<>();
                }

                result.clear();


                for (int i = 0; i < productAttrBeanArr.size(); i++) {
                    result.add("");

                }

                // Single-column grid, giving one row per attribute group.
                mGridLayoutManager = new GridLayoutManager(mContext, 1);
                mRcyProductAttr.setLayoutManager(mGridLayoutManager);
                mProductAttrItemAdapter = new ProductAttrItemAdapter(productAttrBeanArr);
                // The adapter reports a group position and the chosen value. The value is stored
                // in that slot, and a match is attempted after every pick.
                mProductAttrItemAdapter.setOnFocusLisener(new ProductAttrItemAdapter.Lisener() {
                    @Override
                    public void click(int positon, String unique) {
                        result.set(positon, unique);

                        showProduct();
                    }
                });

                mRcyProductAttr.setAdapter(mProductAttrItemAdapter);

                if (!productAttrBeanArr.isEmpty()) {
                    LogUtils.Companion.e(productAttrBeanArr.get(0).attrName);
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

    /**
     * Returns early while any slot is empty. With result ["Red","XL"], the loop builds "Red,XL,"
     * and the trim yields "Red,XL".
     */
    private void showProduct() {

        String str = "";

        for (int i = 0; i < result.size(); i++) {
            if (TextUtils.isEmpty(result.get(i))) {
                return;
            }
            str += result.get(i) + ",";
        }

        // Drops the trailing comma that the loop appended after the last pick.
        str = str.substring(0, str.length() - 1);

        LogUtils.Companion.e("走到这一步说明  数据不为空   " + str);

        // Recorded before matching, so it holds the full selection even when no entry matches.
        mResultSKU = str;

        // If several entries share the suk, the last one wins. If none matches, nothing is
        // selected, so nothing can be added or bought under this spec.
        mProductAttrValueBean = null;
        for (int i = 0; i < mProductAttrValueBeanArrayList.size(); i++) {
            if (mProductAttrValueBeanArrayList.get(i).suk.equals(str)) {
                mProductAttrValueBean = mProductAttrValueBeanArrayList.get(i);

            }
        }

        if (mProductAttrValueBean != null) {
            showProductDetail(mProductAttrValueBean);
        }
    }

    /**
     * Clamps the quantity to the spec's stock, e.g. quantity 5 with stock 3 becomes 3. The
     * displayed total is the unit price times the quantity, truncated to two decimals.
     */
    public void showProductDetail(ProductAttrDetailBean.ProductAttrValueBean bean) {
        Glide.with(mContext).load(bean.image).into(mImgProductCover);
        if (mBuyNum > bean.sumStock) {
            mBuyNum = bean.sumStock;
            mTxtProductNum.setText(mBuyNum + "");
        }
        // Restores 1 only when stock is positive. With zero stock, the first check sets the
        // quantity to 0 and it stays 0.
        if (mBuyNum < 1 && bean.sumStock > 0) {
            mBuyNum = 1;
            mTxtProductNum.setText(mBuyNum + "");
        }

        mTxtProductPrice.setText(bean.price.multiply(BigDecimal.valueOf(mBuyNum)).setScale(2, BigDecimal.ROUND_DOWN).toString());

    }

    /**
     * Does nothing until a spec has been matched. The token travels in its own parameter map,
     * separate from the cart fields.
     */
    private void addProductToStoreCart() {
        if (mProductAttrValueBean == null) {
            return;
        }

        TreeMap<String, Object> paramsToken = new TreeMap<>();
        paramsToken.put("token", UserInfoManager.getIns().getToken());

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("cartNum", mBuyNum);
        params.put("productId", mProductAttrValueBean.productId);
        params.put("type", 0);
        params.put("unique", mProductAttrValueBean.unique);
        if (!TextUtils.isEmpty(welfareCardId)) {
            params.put("welfareCardId", welfareCardId);
        }

        CommonApi apiService = OkhttpFactory.create("release", CommonApi.class).mLuxgenApiServiceV2;

        apiService.addProductToStoreCart(paramsToken, params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBean<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(ResponseBean<Object> rBean) {
                if (!HttpUtils.ShowSelectDialog(mContext, rBean.getCode())) {
                    return;
                }
                if (rBean.getCode() != 200) {
                    ToastHelper.Companion.toastMultiShortCenter(rBean.getMsg());
                    return;
                }

                Gson gson = new Gson();
                // The untyped response data is re-serialised and parsed into a cart item bean.
                String jsonStr = gson.toJson(rBean.getData());
                MyStoreCartListBean.StoreCartItemBean bean = gson.fromJson(jsonStr, MyStoreCartListBean.StoreCartItemBean.class);

                // storeProduct is replaced with one built from the local selection. storeAttr is
                // filled in place, so the response must include it.
                bean.storeProduct = new MyStoreCartListBean.StoreCartProductItemBean();

                bean.storeProduct.image = mProductAttrValueBean.image;
                bean.storeProduct.storeName = mProductDetailBean.storeName;
                bean.storeProduct.price = mProductAttrValueBean.price.toString();

                bean.storeAttr.image = mProductAttrValueBean.image;
                bean.storeAttr.suk = mProductAttrValueBean.suk;
                bean.storeAttr.price = mProductAttrValueBean.price.toString();


                // The dialog is dismissed before the listener is told, for both types.
                if (dialogType == 1) {
                    ToastHelper.Companion.toastMultiShortCenter("添加购物车成功");
                    dismiss();
                    if (mClickListener != null) {
                        mClickListener.addStoreCart();
                    }
                } else if (dialogType == 2) {
                    dismiss();
                    if (mClickListener != null) {
                        mClickListener.nowBuy(bean, mBuyNum, mResultSKU);

                    }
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
