/*
 * Declares a Retrofit service for one backend, in which each method maps to a single HTTP endpoint
 * and returns an RxJava Observable of ResponseBean<Any>. A Retrofit instance built elsewhere
 * generates the implementation and sends the request when the Observable is subscribed. The
 * converter configured on that instance turns each response into a ResponseBean. Callers pass
 * arguments as TreeMap<String, Any>, so query parameters and map bodies come out in ascending key
 * order. Because every payload is typed Any, each caller must convert the data itself. The
 * interface holds no state, so its methods can be called in any order.
 */
package com.torvero.yingfang.http

import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.UserBean

import io.reactivex.Observable

import java.util.TreeMap

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.QueryMap

/**
 * Paths that begin with a slash resolve against the host root of the base URL and drop any path
 * the base URL has; logoff is the one exception.
 */
interface CommonApi {
    /**
     * Takes no query map, so the login values travel only in the request body. The converter sees
     * the keys in the TreeMap's sorted order.
     */
    @POST("/blade-rjhj/user/user/login")
    fun loginPassword(
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * This is the only PUT in the interface. Query entries are appended to the URL, and the
     * UserBean is serialized by the converter as the body.
     */
    @PUT("/blade-rjhj/user/user/modify")
    fun updateUserInfo(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: UserBean
    ): Observable<ResponseBean<Any>>

    /**
     * Takes a body only. Its path ends in send/code, while getVerifyCode below passes its values
     * as query parameters to send/phone.
     */
    @POST("/blade-rjhj/user/register/send/code")
    fun toRegister(
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Each map entry becomes one query parameter. With Retrofit's default string conversion,
     * mapOf("b" to 2, "a" to 1) in a TreeMap yields ?a=1&b=2. A null value makes Retrofit throw
     * IllegalArgumentException before any request goes out.
     */
    @GET("/blade-rjhj/version/advanced")
    fun getNewVersion(
        @QueryMap query: TreeMap<String, Any>,
    ): Observable<ResponseBean<Any>>

    @Multipart
    @POST("/blade-rjhj/file/uploadFile")
    fun uploadFile(@Part part: MultipartBody.Part): Observable<ResponseBean<Any>>

    /**
     * A GET, so the caller's values appear in the URL. An empty TreeMap sends the bare path.
     */
    @GET("/blade-rjhj/user/register/send/phone")
    fun getVerifyCode(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Adds no paging keys of its own, so any page or size values must already be in the caller's
     * map.
     */
    @GET("/blade-rjhj/veteran/page")
    fun getVeteranPageList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Has no parameters, so the request URL is exactly this path with no query string.
     */
    @GET("/blade-rjhj/shop/list/shopping")
    fun getShopPageListShopping(
    ): Observable<ResponseBean<Any>>

    /**
     * Hits shop/detail, while the next two methods hit shop/product/detail and shop/product/attr.
     * Which product is meant comes only from the map.
     */
    @GET("/blade-rjhj/shop/detail")
    fun getProductDetail(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Posts nothing. The map alone selects the product whose detail list is returned.
     */
    @GET("/blade-rjhj/shop/product/detail")
    fun getProductSpeciaList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Same shape as the method above, on the attr path.
     */
    @GET("/blade-rjhj/shop/product/attr")
    fun getProductSpecialAttr(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * The map alone selects which article is returned.
     */
    @GET("/blade-rjhj/article/detail")
    fun getArticleDetail(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Hits veteran/person/page, a different path from getVeteranPageList. Which user is meant
     * comes only from the query map.
     */
    @GET("/blade-rjhj/veteran/person/page")
    fun getVeteranByUserId(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * A GET whose keys go in the query string.
     */
    @GET("/blade-rjhj/shop/count/order")
    fun shopCountOrder(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Hits user/detail, not the user/id/detail path used by the next two methods.
     */
    @GET("/blade-rjhj/user/user/detail")
    fun getUserInfo(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Same verb and path as getUserInfoById, so the two build identical requests for identical
     * maps.
     */
    @GET("/blade-rjhj/user/user/id/detail")
    fun getUserDetail(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * Duplicate route of getUserDetail. Either can be called, and the result differs only by which
     * name the caller used.
     */
    @GET("/blade-rjhj/user/user/id/detail")
    fun getUserInfoById(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 获取内容页评论
     */
    @GET("/blade-rjhj/article/comment/first/page")
    fun getArticleComment(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 内容页二级评论列表
     */
    @GET("/blade-rjhj/article/comment/secondary/page")
    fun commentsecondaryPage(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 添加购物车
     */
    @POST("/blade-rjhj/shop/add/store/cart")
    fun addProductToStoreCart(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 删除购物车商品
     */
    @GET("/blade-rjhj/shop/remove/store/cart")
    fun removeStoreCart(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 提交订单
     */
    @POST("/blade-rjhj/shop/add/order")
    fun shopAddOrder(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Order payment is submitted as a GET, so every value the caller supplies appears in the URL
     * query string.
     */
    @GET("/blade-rjhj/shop/submit/order/pay")
    fun shopSubmitOrderPay(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>


    /**
     * Lists the cart contents that addProductToStoreCart and removeStoreCart change.
     */
    @GET("/blade-rjhj/shop/list/store/cart")
    fun getMyStoreCartList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Lists orders created through shopAddOrder.
     */
    @GET("/blade-rjhj/shop/list/order")
    fun getMyOrderList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 退出登录
     */
    @GET("/blade-rjhj/user/remove/token")
    fun logout(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>


    /**
     * 获取地址
     */
    @GET("/blade-rjhj/user/address/address/list")
    fun getAddressList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * 设置默认地址
     */
    @POST("/blade-rjhj/user/address/update/address")
    fun updateDefaultAddress(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 获取默认地址
     */
    @GET("/blade-rjhj/user/address/default/info")
    fun getUserDefaultAddress(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Hits user/clock, while getUserSelectClock hits user/select/clock.
     */
    @GET("/blade-rjhj/user/user/clock")
    fun getUserClock(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * A query-only GET.
     */
    @GET("/blade-rjhj/user/select/clock")
    fun getUserSelectClock(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * A query-only GET on the complete/invitation path.
     */
    @GET("/blade-rjhj/user/user/complete/invitation")
    fun getUserCompleteInvitation(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    @POST("/blade-rjhj/user/user/invitation/code")
    fun getUserInvitation(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * Lists the invitation records on the invitation/list path.
     */
    @GET("/blade-rjhj/user/user/invitation/list")
    fun getUserInvitationList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * 通过推荐码获取用户信息
     */
    @POST("/blade-rjhj/user/reference/invitation/code")
    fun getUserReferenceInvitationCode(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 搜索资讯
     */
    @GET("/blade-rjhj/article/page")
    fun searchNews(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>


    /**
     * 获取帖子一级评论
     */
    @GET("/blade-rjhj/veteran/comment/first/page")
    fun tieziCommentFirstPage(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * 商城商品列表
     */
    @GET("/blade-rjhj/shop/page/shopping")
    fun getShopPageList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * 提交建议接口
     */
    @POST("/blade-rjhj/user/suggestion")
    fun commitSuggest(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 删除地址
     */
    @POST("/blade-rjhj/user/address/delete")
    fun deleteAddress(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 获取首页轮播图列表
     */
    @GET("/blade-rjhj/article/image/list")
    fun getHomeBannerList(
    ): Observable<ResponseBean<Any>>
    /**
     * 获取商城轮播图列表
     */
    @GET("/blade-rjhj/shop/shop/carousel")
    fun getShopBannerList(
    ): Observable<ResponseBean<Any>>

    /**
     * 分类接口
     */
    @GET("/blade-rjhj/article/category/list")
    fun getCategoryList(
    ): Observable<ResponseBean<Any>>



    /**
     * 热门搜索
     */
    @GET("/blade-rjhj/article/hot/list")
    fun getHotSearchList(
    ): Observable<ResponseBean<Any>>

    /**
     * 热门数据（最热列表）
     */
    @GET("/blade-rjhj/article/page/hot")
    fun getHotWordList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * 排行榜
     */
    @GET("/blade-rjhj/article/getLatestUser")
    fun getLatestUserList(
    ): Observable<ResponseBean<Any>>
    /**
     * 文章树形详情
     */
    @GET("/blade-rjhj/article/tree/list")
    fun getTreeList(
    ): Observable<ResponseBean<Any>>

    /**
     * 分类文章列表
     */
    @GET("/blade-rjhj/article/category/detail/page")
    fun getArticleCategoryList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 获取用户签名
     */
    @GET("/blade-rjhj/user/friend/get/userSig")
    fun getUserSig(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * 内容页面评论（点赞，踩）
     */
    @POST("/blade-rjhj/article/commentAction")
    fun commentAction(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * 文章点赞/收藏
     */
    @POST("/blade-rjhj/article/article/collection")
    fun articleCollection(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * 取消退款
     */
    @GET("/blade-rjhj/shop/order/cancel/refund")
    fun cancelRefund(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 点击阅读接口
     */
    @POST("/blade-rjhj/article/reading")
    fun articleReading(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 帖子点赞/收藏
     */
    @POST("/blade-rjhj/veteran/attention/collection")
    fun tieziCollection(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * 完成实名
     */

    @POST("/blade-rjhj/user/identification")
    fun identification(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * 帖子评论
     */

    @POST("/blade-rjhj/veteran/attention/comment")
    fun tieziComment(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * 评论点赞
     */
    @POST("/blade-rjhj/veteran/comment/action")
    fun tieziLike(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 我的点赞列表
     */
    @GET("/blade-rjhj/veteran/my/likes/page")
    fun getMyLikeTieziList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>
    /**
     * 我的收藏列表
     */
    @GET("/blade-rjhj/veteran/my/collection/page")
    fun getMyCollectTieziList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 我关注的
     */
    @GET("/blade-rjhj/veteran/my/attention")
    fun getMyAttention(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Each subscription to the returned Observable sends a fresh request, so subscribing twice
     * repeats this attention call.
     */
    @GET("/blade-rjhj/veteran/veteran/attention")
    fun AttentionUser(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Reads store/getPage, the same store resource that productComment writes through store/save.
     */
    @GET("/blade-rjhj/shop/store/getPage")
    fun ProductCommentFirstPage(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Body-only, like changePwd. Its path is retrieve/pwd/phone, and it pairs with the code sent
     * by retrieveVerifyCode.
     */
    @POST("/blade-rjhj/user/retrieve/pwd/phone")
    fun RetrievePassword(
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Query and body are encoded separately: query entries go into the URL, while the TreeMap body
     * passes through the converter.
     */
    @POST("/blade-rjhj/article/article/comment")
    fun articleComment(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Every value for this recharge request is sent in the URL query.
     */
    @GET("/blade-rjhj/user/balance/recharge/payment")
    fun balanceRecharge(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Posts to retrieve/pwd, a sibling of the retrieve/pwd/phone path. It takes a body only and no
     * query map.
     */
    @POST("/blade-rjhj/user/retrieve/pwd")
    fun changePwd(
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Same GET path as getArticleComment, so both produce the same request for the same map.
     */
    @GET("/blade-rjhj/article/comment/first/page")
    fun commentFirstPage(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * A POST with query parameters only, so the request body is empty.
     */
    @POST("/blade-rjhj/user/user/cancel/delete")
    fun deleteAccount(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Deletion goes through a GET, and the target is identified only by query values.
     */
    @GET("/blade-rjhj/article/delete/article/comment")
    fun deleteArticleComment(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Deletes by GET on the veteran/delete path.
     */
    @GET("/blade-rjhj/veteran/veteran/delete")
    fun deleteTieZi(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Deletes by GET on veteran/delete/veteran/comment.
     */
    @GET("/blade-rjhj/veteran/delete/veteran/comment")
    fun deletetieziComment(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Query and body both go to wealth/freeca/change.
     */
    @POST("/blade-rjhj/wealth/freeca/change")
    fun freecaChange(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * The next several methods read paged lists under wealth, article and certificate. Each one
     * takes only the caller's map.
     */
    @GET("/blade-rjhj/wealth/bursary/getPage")
    fun getBursaryitList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Hits article/category/page, not the article/category/list path that takes no arguments.
     */
    @GET("/blade-rjhj/article/category/page")
    fun getCategoryWordList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * A paged GET on wealth/credit, the same area as wealthCreditExchange.
     */
    @GET("/blade-rjhj/wealth/credit/getPage")
    fun getCreditList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Hits freeca/use/getPage, while getMyFulikaUseList hits freeca/getPage.
     */
    @GET("/blade-rjhj/wealth/freeca/use/getPage")
    fun getFulikaUseList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * The collected-article list paired with articleCollection.
     */
    @GET("/blade-rjhj/article/my/collection/article")
    fun getMyCollectList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Hits wealth/freeca/getPage, one segment shorter than getFulikaUseList.
     */
    @GET("/blade-rjhj/wealth/freeca/getPage")
    fun getMyFulikaUseList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * The liked-article list under article/my.
     */
    @GET("/blade-rjhj/article/my/likes/article")
    fun getMyLikeList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Hits veteran/veteran/detail, with selection by query map.
     */
    @GET("/blade-rjhj/veteran/veteran/detail")
    fun getVeteranDetail(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * A paged GET on wealth/capital.
     */
    @GET("/blade-rjhj/wealth/capital/getPage")
    fun getYuEList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Hits wealth/certificate/getPage.
     */
    @GET("/blade-rjhj/wealth/certificate/getPage")
    fun getZhengShuList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Has no blade-rjhj prefix's wealth segment: the path is certificate/log/getPage directly
     * under blade-rjhj.
     */
    @GET("/blade-rjhj/certificate/log/getPage")
    fun getZhengShuZhangdanList(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * The path has no leading slash, so it resolves relative to the base URL's own path. It also
     * lacks the blade-rjhj prefix every other endpoint uses.
     */
    @POST("member/auth/auth-logoff")
    fun logoff(
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Query entries go into the URL and the body goes through the converter. Both maps can be
     * empty.
     */
    @POST("/blade-rjhj/user/process/reviewer")
    fun processReviewer(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Writes to store/save, the resource that ProductCommentFirstPage reads through store/getPage.
     */
    @POST("/blade-rjhj/shop/store/save")
    fun productComment(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Sends the code used by the password retrieval posts. Its values go as query parameters.
     */
    @GET("/blade-rjhj/user/retrieve/send/phone")
    fun retrieveVerifyCode(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Hits save/address. Updates go through updateUserAddress, and the default flag is set through
     * updateDefaultAddress.
     */
    @POST("/blade-rjhj/user/address/save/address")
    fun saveAddress(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * 发帖
     */
    @POST("/blade-rjhj/veteran/veteran/save")
    fun sendTiezi(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * The second-level list under veteran comments, the counterpart of tieziCommentFirstPage.
     */
    @GET("/blade-rjhj/veteran/comment/secondary/page")
    fun tieziCommentsecondaryPage(
        @QueryMap query: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Order status changes go by POST with both a query and a body.
     */
    @POST("/blade-rjhj/shop/update/order/status")
    fun updateOrderStatus(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * Hits update/user/address, a separate path from update/address used by updateDefaultAddress.
     */
    @POST("/blade-rjhj/user/address/update/user/address")
    fun updateUserAddress(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

    /**
     * The credit exchange posts query and body to wealth/credit/exchange. getCreditList reads the
     * same area.
     */
    @POST("/blade-rjhj/wealth/credit/exchange")
    fun wealthCreditExchange(
        @QueryMap query: TreeMap<String, Any>,
        @Body body: TreeMap<String, Any>
    ): Observable<ResponseBean<Any>>

}
