/*
 * Declares the client side of the shop backend's HTTP API as a Retrofit service interface,
 * covering account and login, address book, home and category listings, product detail, wish list,
 * cart, flash deals, orders and payment, store, sharing, new-user coupons, version checks and the
 * support contact form. Each method describes exactly one request: its verb, relative path, and
 * how each argument is placed in the query, form body or multipart body. Every method returns a
 * BgLifecycleCall whose type argument tells the response converter how to read the body. Most
 * endpoints reply with a BaseResp envelope, some with a paged BasePageResp model, and several with
 * a raw String or Gson JsonObject that the caller parses itself. The interface holds no state and
 * sets no order of calls of its own.
 */
package com.zenvitor.app.http;

import com.dallatix.retrofithelper.call.BgLifecycleCall;
import com.google.gson.JsonObject;
import com.zenvitor.app.http.utils.BasePageResp;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.account.model.CountryModel;
import com.zenvitor.app.module.account.model.PostCodeModel;
import com.zenvitor.app.module.account.model.UserInfoModel;
import com.zenvitor.app.module.address.model.AddressCommonModel;
import com.zenvitor.app.module.address.model.AddressListBean;
import com.zenvitor.app.module.address.model.AddressModel;
import com.zenvitor.app.module.address.model.BlockModel;
import com.zenvitor.app.module.address.model.CityModel;
import com.zenvitor.app.module.address.model.RulesModel;
import com.zenvitor.app.module.address.model.ZoneModel;
import com.zenvitor.app.module.cart.model.CartAddModel;
import com.zenvitor.app.module.cart.model.CartModel;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.category.model.CategorySameModel;
import com.zenvitor.app.module.category.model.ProductModel;
import com.zenvitor.app.module.common.model.CommonDataModel;
import com.zenvitor.app.module.common.model.Slider;
import com.zenvitor.app.module.common.model.UploadImageModel;
import com.zenvitor.app.module.coupon.model.CouponCenterModel;
import com.zenvitor.app.module.detail.model.ProductDetailModel;
import com.zenvitor.app.module.detail.model.ProductGroupingModel;
import com.zenvitor.app.module.flashdeals.model.FlashDealsModel;
import com.zenvitor.app.module.group.model.GroupAvatarModel;
import com.zenvitor.app.module.group.model.GroupCategoryModel;
import com.zenvitor.app.module.home.model.FullscreenAdModel;
import com.zenvitor.app.module.home.model.HomeModel;
import com.zenvitor.app.module.home.model.RecommendModel;
import com.zenvitor.app.module.home.model.TabCategoryModel;
import com.zenvitor.app.module.logistics.model.LogisticsModel;
import com.zenvitor.app.module.newuser.mode.NewUserCouponModel;
import com.zenvitor.app.module.newuser.mode.NewUserCouponText;
import com.zenvitor.app.module.order.model.OrderCompleteModel;
import com.zenvitor.app.module.order.model.OrderDetailModel;
import com.zenvitor.app.module.order.model.OrderModel;
import com.zenvitor.app.module.order.model.OrderSubmitModel;
import com.zenvitor.app.module.order.model.PaymentListModel;
import com.zenvitor.app.module.order.model.SpellListModel;
import com.zenvitor.app.module.recently.model.RecentlyViewed;
import com.zenvitor.app.module.review.model.ReviewProductModel;
import com.zenvitor.app.module.search.model.RelatedWordsModel;
import com.zenvitor.app.module.setting.model.AppVersionModel;
import com.zenvitor.app.module.share.model.ShareModel;
import com.zenvitor.app.module.store.model.StoreDetails;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface JmApis {

    /*******common start*****/

    // 首页全屏广告查询
    @GET("common?com=banner&t=getStartupDiagram")
    BgLifecycleCall<BaseResp<FullscreenAdModel>> getFullScreenAdvertising();

    // 通用数据
    @GET("common?com=index&t=getCommonData")
    BgLifecycleCall<BaseResp<CommonDataModel>> getCommonData();

    // 首页等banner获取
    @GET("common?com=banner&t=getBanner")
    BgLifecycleCall<BaseResp<Slider>> getBanner(@Query("position_id") int positionId);

    // 搜索框热门查询
    @GET("common?com=search&t=hotwords")
    BgLifecycleCall<BaseResp<JsonObject>> getHotKeyWords();

    // 搜索框关键字联想
    @GET("products?com=product&t=getAssociationalWord")
    BgLifecycleCall<BaseResp<BasePageResp.DataModel<RelatedWordsModel>>> getRelatedWords(@QueryMap Map<String, String> options);

    // 上传图片
    @Multipart
    @POST("common?com=upload&t=multiImages")
    BgLifecycleCall<BaseResp<List<UploadImageModel>>> uploadImageList(@Part("type") String type, @Part MultipartBody.Part[] multipartFile);

    /*******common end*******/

    /*******account start*****/

    // 登录
    @FormUrlEncoded
    @POST("customers?com=customers&t=login")
    BgLifecycleCall<BaseResp<UserInfoModel>> login(@Field("email") String email, @Field("password") String password, @Field("referer") String referer);

    // 第三方登录
    @FormUrlEncoded
    @POST("customers?com=customers")
    BgLifecycleCall<BaseResp<UserInfoModel>> thirdPartyLoginNew(@Query("t") String t, @Field("access_token") String accessToken, @Field("email") String email, @Field("password") String password);

    // 清除关联第三方
    @GET("customers?com=index&t=clearRelation&clear=1")
    BgLifecycleCall<String> clearRelation(@Query("access_token") String clear);

    // 注册
    @FormUrlEncoded
    @POST("customers?com=customers&t=register")
    BgLifecycleCall<BaseResp<UserInfoModel>> register(@Field("email") String email, @Field("password") String password, @Field("confirm_password") String confirmPassword);

    // 找回密码
    @FormUrlEncoded
    @POST("customers?com=customers&t=findPassword")
    BgLifecycleCall<BaseResp<UserInfoModel>> findPassword(@Field("email") String email);

    // 新密码重置
    @FormUrlEncoded
    @POST("customers?com=customers&t=setNewPwd")
    BgLifecycleCall<BaseResp> newPwdReset(@Field("password") String password, @Field("encrypt") String encrypt);

    // 更新用户个人信息
    @FormUrlEncoded
    @POST("customers?com=customers&t=updateProfile")
    BgLifecycleCall<BaseResp> updateProfile(@Field("customers_nickname") String nickname, @Field("customers_telephone") String customers_telephone, @Field("customers_gender") String customers_gender,
                                            @Field("birthday") String birthday, @Field("countries") String countries);

    // 用户个人信息
    @GET("customers?com=customers&t=info")
    BgLifecycleCall<BaseResp<UserInfoModel>> customer();

    // 用户个人信息
    @GET("customers?com=customers&t=info")
    BgLifecycleCall<BaseResp<UserInfoModel>> getUserInfo();

    // 上传用户头像
    @Multipart
    @POST("customers?com=customers&t=uploadAvatars")
    BgLifecycleCall<BaseResp> uploadAvatar(@Part MultipartBody.Part file);

    // 设置配送国家
    @FormUrlEncoded
    @POST("customers?com=customers&t=updateShipToCountry")
    BgLifecycleCall<BaseResp> updateShipToCountry(@Field("countries") String shipToCountry);

    // 修改密码
    @FormUrlEncoded
    @POST("customers?com=customers&t=changePassword")
    BgLifecycleCall<BaseResp> editPwd(@Field("old_password") String oldPwd, @Field("new_password") String newPwd, @Field("confirm_password") String confirmPwd);

    // 退出登录
    @POST("customers?com=customers&t=logout")
    BgLifecycleCall<BaseResp> logout();

    /*******account end***********/

    /*******home start*****/

    // 首页数据
    @GET("products?com=index&t=home")
    BgLifecycleCall<BaseResp<HomeModel>> getHomeData();

    // 首页tab底部推荐
    @GET("products?com=recommend&t=home")
    BgLifecycleCall<String> getHomeRecomStringData(@Query("page") int page);

    // 首页tab底部推荐
    @GET("products?com=recommend&t=home")
    BgLifecycleCall<BaseResp<BasePageResp.DataModel<RecommendModel>>> getHomeRecomData(@Query("page") int page);

    // 未消费推荐
    @GET("products?com=recommend&t=getNotOrderRecommend")
    BgLifecycleCall<String> getNotOrderRecommend(@Query("page") int page);

    // 推送保存token状态
    @GET("customers?com=push&t=saveOnesignalToken")
    BgLifecycleCall<String> saveOneSignalTokenState(@QueryMap Map<String, String> options);

    // 推送保存token
    @GET("customers?com=push&t=saveOnesignal")
    BgLifecycleCall<String> saveOneSignalToken(@QueryMap Map<String, String> options);

    // 更新推送状态
    @GET("customers?com=push&t=updatePushStatus")
    BgLifecycleCall<BaseResp> updatePushStatus(@Query("one_signal_id") String one_signal_id, @Query("latest_news") String latest_news, @Query("order_change") String order_change);

    /*******home end*****/

    /*******user start*****/

    // 用户地址列表
    @GET("customers?com=addressbook&t=index")
    BgLifecycleCall<BaseResp<AddressListBean>> getAddressList();

    // 通过谷歌获取信息
    @GET("customers?com=addressbook&t=googleAddress")
    BgLifecycleCall<BaseResp<AddressModel>> matchAddress(@Query("address") String address, @Query("latlng") String latlng, @Query("place_id") String placeId);

    // 添加地址，编辑地址
    @FormUrlEncoded
    @POST("customers?com=addressbook")
    BgLifecycleCall<BaseResp<AddressModel>> editAddress(@Query("t") String t, @Field("address_book_id") String address_book_id, @Field("entry_firstname") String entry_firstname,
                                                        @Field("entry_lastname") String entry_lastname, @Field("entry_country_id") String entry_country_id,
                                                        @Field("entry_zone_id") String entry_zone_id, @Field("entry_city_id") String entry_city_id,
                                                        @Field("entry_city") String entry_city, @Field("entry_blocks_id") String entry_blocks_id,
                                                        @Field("entry_blocks") String entry_blocks, @Field("entry_street_address") String entry_street_address,
                                                        @Field("entry_street_address2") String entry_street_address2, @Field("entry_landmark") String entry_landmark,
                                                        @Field("entry_postcode_id") String entry_postcode_id, @Field("entry_postcode") String entry_postcode,
                                                        @Field("entry_phone_country_id") String entry_phone_country_id, @Field("entry_phone") String entry_phone,
                                                        @Field("alternative_phone_number") String alternative_phone_number, @Field("latlng") String latlng,
                                                        @Field("entry_contact_time") String entry_contact_time, @Field("selected") int selected);

    // 地址初始化国家信息
    @GET("customers?com=addressbook&t=getCountries")
    BgLifecycleCall<BaseResp<CountryModel>> getCountryList();

    // 地址初始化规则
    @GET("customers?com=addressbook&t=initAddressRules")
    BgLifecycleCall<BaseResp<List<RulesModel>>> initAddressRules(@Query("country_id") String countryId);

    // 地址通用数据
    @GET("customers?com=addressbook&t=commonData")
    BgLifecycleCall<BaseResp<AddressCommonModel>> getAddressCommon();

    // 通过国家获取省、州
    @GET("customers?com=addressbook&t=getZonesByCountryId")
    BgLifecycleCall<BaseResp<ZoneModel>> getAreaList(@Query("countryId") String countryId);

    // 通过省、州获取城市
    @GET("customers?com=addressbook&t=getCityByZoneId")
    BgLifecycleCall<BaseResp<CityModel>> getCityList(@Query("zoneId") String zoneId);

    // 通过城市获取街道
    @GET("customers?com=addressbook&t=getStreetsByCityId")
    BgLifecycleCall<BaseResp<BlockModel>> getStreetsList(@Query("cityId") String cityId);

    // 邮编联想
    @GET("customers?com=addressbook&t=getPostCodeByCityId")
    BgLifecycleCall<BaseResp<BasePageResp.DataModel<PostCodeModel>>> getPostCode(@Query("cityId") String cityId);

    // 删除地址
    @FormUrlEncoded
    @POST("customers?com=addressbook&t=delete")
    BgLifecycleCall<BaseResp> deleteAddressBook(@Field("aid") String aid);

    // 设为默认地址
    @FormUrlEncoded
    @POST("customers?com=addressbook&t=setDefault")
    BgLifecycleCall<BaseResp> setDefaultAddressBook(@Field("aid") String aid);

    // 获取指定地址
    @GET("customers?com=addressbook&t=show")
    BgLifecycleCall<BaseResp<AddressModel>> getAddressInfo(@Query("aid") String address_book_id);

    // 查询我的优惠券列表
    @GET("customers?com=customers&t=customerCouponList")
    BgLifecycleCall<String> getMyCouponList(@Query("type") int type, @Query("page") int page);

    // 分类推荐商品
    @GET("products?com=recommend&t=categoryproduct")
    BgLifecycleCall<String> getRecommendForCategory(@Query("catid") int catid, @Query("page") int page);

    // 优惠券专区列表
    @GET("customers?com=customers&t=centerCouponList")
    BgLifecycleCall<BaseResp<CouponCenterModel>> getCouponCenterList();

    // 发送优惠券中心的优惠券
    @FormUrlEncoded
    @POST("customers?com=customers&t=sendCenterCoupon")
    BgLifecycleCall<BaseResp> sendCenterCoupon(@Field("coupon_code") String coupon_code);

    // 评论列表查询
    @GET("products?com=review&t=productsReviews")
    BgLifecycleCall<String> getReviews(@Query("pid") String pid, @Query("page") int page, @Query("page_size") int page_size, @Query("option") String option);

    // 我的评论
    @GET("products?com=review&t=myReviews")
    BgLifecycleCall<String> getReviews(@Query("page") int page);

    // 商品评价提交
    @GET("products?com=review&t=publish")
    BgLifecycleCall<BaseResp> writeReview(@Query("orders_id") String orders_id, @Query("review_data") String review_data);

    // 评论有用处理
    @GET("products?com=review&t=like")
    BgLifecycleCall<BaseResp> reviewLike(@Query("reviews_id") String reviews_id);

    // 订单中待评论的商品列表查询
    @GET("products?com=review&t=orderPendingReviewInfo")
    BgLifecycleCall<BaseResp<List<ReviewProductModel>>> getOrderPendingReviewInfo(@Query("orders_id") String orders_id);

    /**
     * Takes no arguments, so the request is always the same fixed path, with nothing added by the
     * caller. The data section is read as a flat map from String keys to String values. An entry
     * whose value is a JSON object or array would not match that declared type, so any change in
     * the shape the server returns needs a matching change here. A key the server leaves out
     * simply reads as null from the returned map.
     */
    @GET("products?com=index&t=getVCproducts")
    BgLifecycleCall<BaseResp<Map<String, String>>> getVCproducts();

    // 查询是否有待评论商品
    @GET("products?com=review&t=pendingReviewProducts")
    BgLifecycleCall<BaseResp<List<ProductModel>>> getPendingReviewProducts();

    /*******user end*****/

    /*****category start*****/
    // 获取分类数据
    @GET("products?com=category&t=getCategorys")
    BgLifecycleCall<String> getCategoryData();

    // 根据分类获取产品列表
    @GET("products?com=product&t=getProductListByCategoryId")
    BgLifecycleCall<String> getProductListByCategoryId(@Query("categoriesId") String categoriesId, @Query("filter") String filter,
                                                 @Query("page") int page, @Query("leftPrice") String leftPrice, @Query("rightPrice") String rightPrice,
                                                 @Query("sortBy") String sortBy);

    // 根据关键字获取产品列表
    @GET("products?com=product&t=getProductListByKeyword")
    BgLifecycleCall<String> getProductListByKeyword(@Query("categoriesId") String categoriesId, @Query("keyword") String keyword,
                                                 @Query("filter") String filter, @Query("page") int page, @Query("leftPrice") String leftPrice,
                                                 @Query("rightPrice") String rightPrice, @Query("sortBy") String sortBy);

    // 获取新品列表
    @GET("products?com=product&t=getNewIn")
    BgLifecycleCall<String> getProductListByNewIn(@Query("page") int page, @Query("sortBy") String sortBy);

    // 同类别推荐
    @GET("products?com=category&t=getSameCategoryById")
    BgLifecycleCall<BaseResp<CategorySameModel>> getSameCategoryById(@Query("category_id") String category_id);

    // 获取子分类
    @GET("products?com=category&t=getSubCategoryById")
    BgLifecycleCall<BaseResp> getSubCategoryById();

    // 获取tab分类列表
    @GET("products?com=category&t=getTabCategorysNew")
    BgLifecycleCall<BaseResp<List<TabCategoryModel>>> getTabCategory();

    // 获取tab分类的子分类列表
    @GET("products?com=category&t=getSubCategoryByIdNew")
    BgLifecycleCall<BaseResp<List<CategoryModel>>> getTabSubCategory(@Query("category_id") int category_id);

    /*****category end*****/

    /*****product start*****/
    // 获取商品详细信息
    @GET("products?com=index&t=display")
    BgLifecycleCall<BaseResp<ProductDetailModel>> getDetail(@Query("pid") String pid, @Query("group_id") String group_id);

    // 获取之前浏览商品列表
    @GET("customers?com=recently&t=viewed")
    BgLifecycleCall<BaseResp<BasePageResp.DataModel<RecentlyViewed>>> getRecentlyViewed(@Query("page") int page, @Query("pageSize") Integer pageSize);

    // 删除浏览历史
    @GET("customers?com=recently&t=viewedDelete")
    BgLifecycleCall<BaseResp> deleteRecentlyViewed(@Query("pids") String pids);

    // 添加浏览商品记录
    @GET("customers?com=recently&t=viewedCreate")
    BgLifecycleCall<BaseResp> viewedCreate(@Query("products_id") String products_id);

    // 加入心愿单
    @GET("customers?com=wish&t=addWish")
    BgLifecycleCall<BaseResp> addWishList(@Query("pid") String pid);

    // 获取心愿单商品id
    @GET("customers?com=wish&t=getCount")
    BgLifecycleCall<BaseResp<StoreDetails>> getWishListId();

    // 心愿单列表
    @GET("customers?com=wish&t=wishList")
    BgLifecycleCall<String> getWishList(@Query("page") int page);

    // 心愿单移除
    @GET("customers?com=wish&t=delwish")
    BgLifecycleCall<BaseResp> deleteWishList(@Query("pid") String pid);

    // 根据商品pid获取描述
    @GET("products?com=index&t=getDescription")
    BgLifecycleCall<String> getProductDesc(@Query("pid") String pid);

    /**
     * Requests the recommend module's alsolike action for the product given as pid and returns the
     * body as a raw String. No envelope is unwrapped and no model is built here, so the caller
     * does the parsing. page is a primitive int and is always written into the URL, whatever value
     * is passed, 0 included. A null pid is dropped from the query rather than sent empty, and the
     * action still runs without it.
     */
    @GET("products?com=recommend&t=alsolike")
    BgLifecycleCall<String> alsoList(@Query("pid") String pid, @Query("page") int page);

    /**
     * Asks the shopcart group module's getCountAndList action about one product and parses the
     * reply into ProductGroupingModel. The product id goes out as the pid query parameter. When
     * pid is null, Retrofit omits the parameter, so how the action answers a request that names no
     * product is decided by the server.
     */
    @GET("shopcart?com=group&t=getCountAndList")
    BgLifecycleCall<BaseResp<ProductGroupingModel>> getGrouping(@Query("pid") String pid);

    /**
     * Takes no arguments and reads the group module's avatar list into GroupAvatarModel. Unlike
     * getGrouping just above, no product id is sent, so the request is identical on every call.
     */
    @GET("shopcart?com=group&t=getGroupingAvatarList")
    BgLifecycleCall<BaseResp<GroupAvatarModel>> getGroupingAvatar();
    /*****product end*****/

    /*****cart start*****/
    @POST("shopcart?com=cart&t=cartList")
    BgLifecycleCall<BaseResp<CartModel>> getCartList();

    /**
     * Fetches the cart count with a GET that has no parameters and parses it into CartAddModel.
     * The cart list just above is declared as a POST with no fields. Each verb is fixed by its
     * annotation, so changing one changes the request the server receives.
     */
    @GET("shopcart?com=cart&t=getCartNum")
    BgLifecycleCall<BaseResp<CartAddModel>> getCartNum();

    /**
     * Each entry in options becomes one URL-encoded form field in the request body, so the caller
     * decides which keys are sent. Retrofit throws an exception before sending if the map has a
     * null key or a null value, so an option that is not wanted must be left out of the map rather
     * than set to null. An empty map sends a form body with no fields. The reply is parsed as a
     * full CartModel, the same type the cart list returns.
     */
    @FormUrlEncoded
    @POST("shopcart?com=cart&t=addCart")
    BgLifecycleCall<BaseResp<CartModel>> addCart(@FieldMap Map<String, String> options);

    /**
     * Looks up the product pid through the cart module's getCartProAttr action and reads the reply
     * into ProductDetailModel, the same type getDetail returns. Code that consumes a product
     * detail response can therefore take this one too. Which fields the cart action actually fills
     * in is set by the server.
     */
    @GET("shopcart?com=cart&t=getCartProAttr")
    BgLifecycleCall<BaseResp<ProductDetailModel>> getCartProAttr(@Query("pid") String pid);

    // 删除指定产品
    @FormUrlEncoded
    @POST("shopcart?com=cart&t=delMoreCart")
    BgLifecycleCall<BaseResp<CartModel>> deleteCart(@Field("attr") String str, @Field("pid") String products_id, @Field("need_cart_list") String need_cart_list);

    //选中某个商品
    @FormUrlEncoded
    @POST("shopcart?com=cart&t=selCart")
    BgLifecycleCall<BaseResp<CartModel>> selectCart(@Field("attr") String str, @Field("pid") String pid,
                                                    @Field("selected") String selected, @Field("need_cart_list") String need_cart_list);

    //全选商品
    @FormUrlEncoded
    @POST("shopcart?com=cart&t=selAllCart")
    BgLifecycleCall<BaseResp<CartModel>> selectCart(@Field("is_all") String is_all, @Field("need_cart_list") String need_cart_list);

    //拼团下单页购物车列表
    @GET("shopcart?com=cart&t=display")
    BgLifecycleCall<BaseResp<SpellListModel>> shopCartSubmit(@QueryMap Map<String, String> options);

    // 手机验证发送验证码
    @GET("shopcart?com=cart&t=customerPhoneVerfy")
    BgLifecycleCall<BaseResp> getPhoneVerifyCode(@Query("area_code") String cityId, @Query("country_code") String countryCode, @Query("phone") String phone);

    // 手机验证
    @GET("shopcart?com=cart&t=verfyPhone")
    BgLifecycleCall<BaseResp> verifyPhone(@Query("entry_phone") String entry_phone, @Query("phone") String phone, @Query("verfy_code") String verfyCode, @Query("address_book_id") String address_code);

    /*****cart end*****/

    /****flash deals start*****/
    // 闪购产品详情查询
    @GET("products?com=product&t=getSeckillProductsDetails")
    BgLifecycleCall<BaseResp<List<FlashDealsModel>>> getFlashDealsData(@Query("type") int type);

    /**
     * Requests one page for the seckill_id given, and returns the body as a raw String for the
     * caller to parse. page is a primitive int, so it is always sent. A null seckill_id is omitted
     * from the query instead of being sent as an empty value.
     */
    @GET("products?com=product&t=getSeckillId")
    BgLifecycleCall<String> getSeckillId(@Query("seckill_id") String seckill_id, @Query("page") int page);
    /****flash deals end*****/

    /****order start*****/
    @FormUrlEncoded
    @POST("orders?com=index&t=submitOrder")
    BgLifecycleCall<BaseResp<OrderSubmitModel>> submitOrder(@FieldMap Map<String, String> options);

    // 获取订单信息（订单详情）
    @GET("orders?com=index&t=getOrderDetail")
    BgLifecycleCall<BaseResp<OrderDetailModel>> getOrderInfo(@Query("orderId") String orderId);

    // 待付款订单中获取订单信息
    @GET("orders?com=index&t=getOrderInfo")
    BgLifecycleCall<BaseResp<OrderDetailModel>> getUnpaidOrderInfo(@Query("orderId") String orderId);

    // 获取支付方式列表
    @GET("orders?com=payment&t=getPayMethodListByOid")
    BgLifecycleCall<BaseResp<List<PaymentListModel>>> getPayMethodListByOid(@Query("order_id") String orderId);

    // 获取支付方式列表
    @GET("orders?com=payment&t=getPayMethodListByOid")
    BgLifecycleCall<BaseResp<OrderSubmitModel>> getPayMethodListByOid(@QueryMap Map<String, String> options);

    // 下单成功页接口之订单推荐
    @GET("orders?com=index&t=getOrdersRecommend")
    BgLifecycleCall<String> getOrderRecommend(@Query("orderId") String orderId, @Query("page") int page);

    // 下单成功页接口之订单推荐
    @GET("orders?com=index&t=getOrdersRecommend")
    BgLifecycleCall<BasePageResp<RecommendModel>> getTransactionCompleteRecommend(@Query("orderId") String orderId, @Query("page") int page);

    // 取消订单
    @GET("orders?com=index&t=cancelOrder")
    BgLifecycleCall<BaseResp> cancelOrder(@Query("order_id") String order_id, @Query("reason") String reason);

    // 修改订单状态（测试接口）
    @GET("orders?com=sindex&t=testSetOrderStatus")
    BgLifecycleCall<Void> changeOrderStatus(@Query("order_id") String order_id, @Query("status") String status);

    // 获取用户选择取消订单原因
    @GET("orders?com=index&t=getCancleOrderReasons")
    BgLifecycleCall<BaseResp<List<String>>> getCancelOrderReasons();

    // 货到付款订单确认
    @GET("orders?com=index&t=codOrderConfirm")
    BgLifecycleCall<BaseResp> codOrderConfirm(@Query("orders_id") String order_id,@Query("stockoutOption") String stockoutOption);

    // 下单支付成功完成接口
    @GET("orders?com=finish&t=finish")
    BgLifecycleCall<BaseResp<OrderCompleteModel>> payFinish(@Query("order_id") String orderId);

    // 下单支付成功完成接口
    @GET("orders?com=finish&t=fristPayFinish")
    BgLifecycleCall<BaseResp<OrderCompleteModel>> fristPayFinish(@Query("order_id") String order_id);

    // 获取待发货、待收货、待评论订单列表
    @GET("orders?com=list&t=getListByStatus")
    BgLifecycleCall<BaseResp<BasePageResp.DataModel<OrderModel>>> getListByStatus(@Query("page") int page, @Query("status") String status);

    // 确认收货
    @GET("orders?com=list&t=confirmReceipt")
    BgLifecycleCall<BaseResp> confirmReceipt(@Query("order_id") String order_id);

    // 物流详情获取接口，通过订单号查询物流情况
    @GET("orders?com=logistics&t=getLogisticsInfo")
    BgLifecycleCall<BaseResp<LogisticsModel>> getLogisticsInfo(@Query("order_id") String order_id);

    // 分享商品获取
    @GET("products?com=review&t=goodThingsSharing")
    BgLifecycleCall<BaseResp<List<ProductModel>>> getGoodThingSharing(@Query("products_ids") String products_ids);

    // 再次购买
    @GET("orders?com=index&t=repurchase")
    BgLifecycleCall<BaseResp> repurchase(@Query("orderId") String orderId);

    // 获取拼团分类
    @GET("products?com=activity&t=groupCategories")
    BgLifecycleCall<BaseResp<GroupCategoryModel>> getGroupCategories();

    // 获取拼团商品列表
    @GET("products?com=activity&t=groupProducts")
    BgLifecycleCall<String> getGroupProduct(@Query("category_id") String category_id, @Query("page") int page);
    /*****order end*****/

    /*****store start*****/
    @GET("products?com=store&t=home")
    BgLifecycleCall<BaseResp<StoreDetails>> getStoreInfo(@Query("page") int page, @Query("sortType") int sortType, @Query("store_id") String storeId);
    /*****store end*****/

    /*****share start*****/
    // 获取分享内容（产品分享）
    @GET("products?com=share&t=getShareContent")
    BgLifecycleCall<BaseResp<ShareModel>> getShareContent(@QueryMap Map<String, String> options);
    /*****share end*****/

    /*****new user coupon start***/
    // 新用户优惠券领取接口
    @GET("customers?com=scoupon&t=newCustomerCoupon&popup=0")
    BgLifecycleCall<BaseResp<NewUserCouponModel>> getNewCustomerCoupon(@Query("device_id") String deviceId, @Query("customers_id") String customerId);

    // 新用户优惠券领取话术
    @GET("customers?com=scoupon&t=newCustomerCouponText")
    BgLifecycleCall<BaseResp<NewUserCouponText>> getNewCustomerCouponText();

    // 新用户优惠券领取接口
    @GET("customers?com=scoupon&t=newCustomerCoupon&popup=1")
    BgLifecycleCall<BaseResp<NewUserCouponModel>> getNewCustomerCouponPopup(@Query("device_id") String deviceId, @Query("customers_id") String customerId);
    /*****new user coupon end***/

    /******versions start*****/
    // 获取版本信息
    @GET("common?com=version&t=getVersion")
    BgLifecycleCall<BaseResp<AppVersionModel>> getVersion();
    /*****versions end****/

    /*****other start*****/

    @GET
    BgLifecycleCall<BaseResp> get(@Url String url, @QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST
    BgLifecycleCall<BaseResp> post(@Url String url, @FieldMap Map<String, String> options);

    /**
     * Requests a session id from the auth module, sending the imei argument as the imei query
     * parameter, which is omitted when imei is null. The data section is kept as a Gson JsonObject
     * rather than a model class, so the caller reads the session id out by key. If the server
     * renames that key, the lookup returns null instead of raising a conversion error.
     */
    @GET("auth?com=auth&t=getSessionid")
    BgLifecycleCall<BaseResp<JsonObject>> getSessionId(@Query("imei") String imei);

    // 刷新token
    @FormUrlEncoded
    @POST("auth?com=auth&t=refreshJwt")
    BgLifecycleCall<String> refreshToken(@Field("Authorizon") String authorizon);

    // customer service联系
    @Multipart
    @POST("customers?com=contactus&t=contactUs")
    BgLifecycleCall<BaseResp<JsonObject>> uploadContactUs(@Part("customer_id") String customers_id,
                                                          @Part("email") String customer_email,
                                                          @Part("message") String customer_message,
                                                          @Part("order_id") String order_id,
                                                          @Part("phone") String customer_phone,
                                                          @Part("questionType") int question_type,
                                                          @Part MultipartBody.Part[] file);

    //  获取customer service常见问题列表
    @GET("customers?com=contactus&t=getContactUsOptions")
    BgLifecycleCall<BaseResp<List<String>>> getContactUsOptions();
    /*****other end*****/

}
