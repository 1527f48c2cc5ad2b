/*
 * Holds process-wide mutable static references that let screens hand data and live activity or
 * dialog instances to one another without passing them through intents. One screen assigns a
 * field, such as the selected order item, post or cart item, and a later screen reads it. Nothing
 * here initializes, synchronizes or clears these fields, so a reader gets null until some screen
 * assigns one and afterwards gets the last value written. Each reference stays held until it is
 * overwritten or set to null.
 */
package com.torvero.yingfang;

import com.torvero.yingfang.activity.LoginActivity;
import com.torvero.yingfang.activity.MainActivity;
import com.torvero.yingfang.activity.MyAllOrderActivity;
import com.torvero.yingfang.activity.MyOrderConfirmPayActivity;
import com.torvero.yingfang.activity.MyOrderVerifyListActivity;
import com.torvero.yingfang.activity.MyStoreCartListActivity;
import com.torvero.yingfang.activity.MyTieziActivity;
import com.torvero.yingfang.activity.OrderDetailActivity;
import com.torvero.yingfang.activity.ProductDetailActivity;
import com.torvero.yingfang.activity.SelectShouHouTypeActivity;
import com.torvero.yingfang.activity.SettingActivity;
import com.torvero.yingfang.activity.ShouHouOrderDetailActivity;
import com.torvero.yingfang.bean.HomeTieZiBean;
import com.torvero.yingfang.bean.MyOrderListBean;
import com.torvero.yingfang.bean.MyStoreCartListBean;
import com.torvero.yingfang.bean.ProductCommentListBean;
import com.torvero.yingfang.dialog.SelectIdentityDialog;

public class GlobalObjects {

    /**
     * A plain int, so nothing enforces the four listed values; the starting value 0 means the
     * dialog has not been shown yet.
     */
    public static int showSelectIdentityDialogStatus = 0; //用于显示SelectIdentityDialog页面，0；未显示   1：孕嫂页面    2：雇主页面    3：影放首页
    /**
     * Activity references from here down let other classes call into a specific open screen, and
     * they are only usable while that screen has stored itself here.
     */
    public static MyAllOrderActivity sMyAllOrderActivity;
    public static MainActivity sMainActivity;
    public static ProductDetailActivity sProductDetailActivity;
    public static SelectIdentityDialog sSelectIdentityDialog;
    public static MyOrderConfirmPayActivity sMyOrderConfirmPayActivity;
    public static MyStoreCartListActivity sMyStoreCartListActivity;
    /**
     * Differs from sShouhouStoreOrderCartInfoBean only by purpose, not type, so a screen must
     * write and read the same field to get matching data.
     */
    public static MyOrderListBean.StoreOrderCartInfoBean sStoreOrderCartInfoBean;
    //店家待验证列表
    public static MyOrderVerifyListActivity sMyOrderVerifyListActivity;
    //贴子详情
    public static HomeTieZiBean.HomeTieZiItemBean sHomeTieZiItemBean;
    //我的贴子列表
    public static MyTieziActivity sMyTieziActivity;
    //订单详情result
    public static MyOrderListBean.MyOrderItemBean sMyOrderItemBean;
    //我的评论列表
    public static ProductCommentListBean.ProductCommentItemBean sProductCommentItemBean;
    //申请售后成功
    public static SelectShouHouTypeActivity sSelectShouHouTypeActivity;
    //售后详情页
    public static ShouHouOrderDetailActivity sShouHouOrderDetailActivity;
    //查看售后订单，使用选中的那个StoreCartItem信息
    public static MyOrderListBean.MyOrderItemBean sLookShouhouStoreOrderCartInfoBean;
    //申请售后中，用于显示的售后数据
    public static MyOrderListBean.StoreOrderCartInfoBean sShouhouStoreOrderCartInfoBean;
    /**
     * Unlike the order beans above, this holds a shopping-cart item type, not an order type.
     */
    public static MyStoreCartListBean.StoreCartItemBean sStoreCartItemBean;
    public static OrderDetailActivity sOrderDetailActivity;
    public static SettingActivity sSettingActivity;
    public static LoginActivity sLoginActivity;
}
