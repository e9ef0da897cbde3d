/*
 * Holds the relative request paths of the app's server endpoints as string constants. Each value
 * has the form module?com=component&t=action with no scheme or host, so it only works once it is
 * joined to a base address. The module is one of customers, auth, products, common, orders or
 * shopcart, and only the com and t pair together tells endpoints apart. The values are
 * compile-time constants, so Java copies them into each class that uses them, and a changed value
 * takes effect only after those classes are recompiled.
 */
package com.zenvitor.app.http;

public class ApiUrl {

	public static final String UPLOAD_AVATARS = "customers?com=customers&t=uploadAvatars";// 上传头像
	public static final String UPDATE_USER_INFO = "customers?com=customers&t=updateProfile";// 更新用户信息
	/**
	 * The same string as CUSTOMER, so both constants name one endpoint.
	 */
	public static final String GET_USER_INFO = "customers?com=customers&t=info";
	public static final String NEW_ADDRESS = "customers?com=addressbook&t=create";// 新增地址
	public static final String DELETE_ADDRES = "customers?com=addressbook&t=delete";// 删除地址
	public static final String UPDATE_ADDRESS = "customers?com=addressbook&t=update";// 编辑地址
	public static final String GET_ADDRESSLIST = "customers?com=addressbook&t=index";// 收货地址建
	public static final String GET_ADDRESS_COMMON = "customers?com=addressbook&t=commonData";
	/**
	 * The country, zone, city, street and post-code lookups all use the addressbook component of
	 * the customers module.
	 */
	public static final String GET_COUNTRIES = "customers?com=addressbook&t=getCountries";// 获取国家数据
	public static final String GET_CITY = "customers?com=addressbook&t=getCityByZoneId";// 省市数据获取根据ID获取城市
	public static final String GET_STREETS = "customers?com=addressbook&t=getStreetsByCityId";// 根据城市ID获取街道
	public static final String GET_ZONES = "customers?com=addressbook&t=getZonesByCountryId";// 根据所选国家的ID来获取州或者省份
	public static final String CHANGE_PWD = "customers?com=customers&t=changePassword";// 修改密码
	public static final String SET_DEFAULT_ADDRESS = "customers?com=addressbook&t=setDefault";// 设置默认收货地址
	public static final String GET_POST_CODE = "customers?com=addressbook&t=getPostCodeByCityId";// 根据城市ID获取邮政编码
	public static final String GOOGLE_LOGIN = "customers?com=customers&t=loginWithGoogle";// 第三方登录 google
	public static final String FB_LOGIN = "customers?com=customers&t=loginWithFacebook";// 第三方登录 FB
	public static final String FIND_PASSWORD = "customers?com=customers&t=findPassword";// 忘记密码
	public static final String LOGIN = "customers?com=customers&t=login";// 登陆
	public static final String REGISTER = "customers?com=customers&t=register";// 注册
	/**
	 * Only this constant and REFRESH_TOKEN use the auth module.
	 */
	public static final String GET_SESSIONID = "auth?com=auth&t=getSessionid";// 获取sessionid
	public static final String REFRESH_TOKEN = "auth?com=auth&t=refreshJwt";// 刷新Token
	public static final String LOGOUT = "customers?com=customers&t=logout";// 退出登录
	public static final String GET_DESC = "products?com=index&t=getDescription";// 获取属性描述
	public static final String RESET_PWD = "customers?com=customers&t=setNewPwd";// 重设密码
	/**
	 * Uses the push component of the customers module.
	 */
	public static final String SAVE_ONESIGNAL = "customers?com=push&t=saveOnesignal";
	/**
	 * t=home also appears under com=store and com=recommend, so only the com value separates HOME,
	 * GET_STORE_INFO and RECOMMEND.
	 */
	public static final String HOME = "products?com=index&t=home";// 首页接口
	public static final String GET_STORE_INFO = "products?com=store&t=home";// 获取店铺信息
	public static final String GET_PRODUCT_LIST_BY_CATEGORY_ID = "products?com=product&t=getProductListByCategoryId";// 获取分类列表
	// 公共模块
	public static final String GET_SHARE_CONTENT = "products?com=share&t=getShareContent";// 获取分享内容
	public static final String GET_LOGISTICS_INFO = "orders?com=logistics&t=getLogisticsInfo";// 查询物流信息
	public static final String GET_CATEGORYS = "products?com=category&t=getCategorys";// 获取分类列表
	public static final String GET_SUB_CATEGORY_BY_ID = "products?com=category&t=getSubCategoryById";// 获取子类
	/**
	 * GET_VERSION through GET_COMMON_DATA share the common module and are split across its
	 * version, banner and index components.
	 */
	public static final String GET_VERSION = "common?com=version&t=getVersion";// 获取app版本
	public static final String GET_BANNER = "common?com=banner&t=getBanner";
	public static final String GET_STARTUP_DIAGRAM = "common?com=banner&t=getStartupDiagram";
	public static final String GET_COMMON_DATA = "common?com=index&t=getCommonData";
	public static final String GET_SEARCH_RELATED_WORDS = "products?com=product&t=getAssociationalWord";
	/**
	 * The t value is sent exactly as written, so changing its spelling changes the request; the
	 * same holds for customerPhoneVerfy and verfyPhone.
	 */
	public static final String GET_CANCEL_ORDER_REASONS = "orders?com=index&t=getCancleOrderReasons";
	/**
	 * Confirming receipt uses the orders list component, while cancelling uses the index
	 * component.
	 */
	public static final String CONFIRM_RECEIPT = "orders?com=list&t=confirmReceipt";
	public static final String CANCEL_ORDER = "orders?com=index&t=cancelOrder";
	// End 公共
	// Me页
	public static final String WISH_LIST = "customers?com=wish&t=wishList";// 心愿单列表
	public static final String WISH_COUNT = "customers?com=wish&t=getCount";// 心愿单总数
	public static final String GET_ORDERS_RECOMMEND = "orders?com=index&t=getOrdersRecommend"; // 返回订单推荐
	public static final String GET_NOT_ORDER_RECOMMEND = "products?com=recommend&t=getNotOrderRecommend"; // 返回未下单推荐
	/**
	 * Hot words come from the search component of the common module, not from products.
	 */
	public static final String HOT_KEY_WORDS = "common?com=search&t=hotwords";
	public static final String GET_SAME_CTEGORY_BY_ID = "products?com=category&t=getSameCategoryById";// 获取同级分类信息
	/**
	 * t=display also appears in SHOP_CART_SUBMIT under shopcart, so here too the module and com
	 * decide the endpoint.
	 */
	public static final String PRODUCT_DETAIL = "products?com=index&t=display";// 商品详情
	public static final String RECOMMEND = "products?com=recommend&t=home";// 商品详情推荐
	public static final String GET_GROUP_CATEGORIES = "products?com=activity&t=groupCategories";// 热销分类标签
	/**
	 * GET_ORDER_DETAIL through GET_PAY_METHOD_LIST_BY_OID use the orders module, and only the
	 * pay-method lookup uses the payment component.
	 */
	public static final String GET_ORDER_DETAIL = "orders?com=index&t=getOrderDetail";
	public static final String SUBMIT_ORDER = "orders?com=index&t=submitOrder";// 提交订单
	public static final String GET_ORDER_INFO = "orders?com=index&t=getOrderInfo";// pay
	public static final String GET_PAY_METHOD_LIST_BY_OID = "orders?com=payment&t=getPayMethodListByOid";// 根据支付方式
	public static final String GET_LIST_BY_STATUS = "orders?com=list&t=getListByStatus";// 按状态获取订单列表
	// 购物车
	public static final String GET_CART_LIST = "shopcart?com=cart&t=cartList";// 购物车列表
	public static final String DELETE_CART = "shopcart?com=cart&t=delMoreCart";// 删除购物车
	/**
	 * Neighbouring constants are not grouped by module: under the cart heading this one targets
	 * customers, and GET_PRODUCT_LIST_BY_KEY_WORD targets products.
	 */
	public static final String ADD_WISH = "customers?com=wish&t=addWish";// 添加心愿单
	public static final String SELECT_CART = "shopcart?com=cart&t=selCart";// 选中购物车商品
	public static final String SHOP_CART_SUBMIT = "shopcart?com=cart&t=display";// 购物车提交(确认对折)
	public static final String GET_PRODUCT_LIST_BY_KEY_WORD = "products?com=product&t=getProductListByKeyword";// 根据关键词获取商品
	public static final String SELECT_ALL_CART = "shopcart?com=cart&t=selAllCart";// 全选
	// 评论
	public static final String WRITE_REVIEW = "products?com=review&t=create";
	public static final String MY_REVIEW_LIST = "products?com=review&t=myReviews";
	public static final String DEL_WISH = "customers?com=wish&t=delwish";// 删除心愿单
	public static final String COMMENT_LIST = "products?com=review&t=productsReviews";
	public static final String REVIEW_LIKE = "products?com=review&t=like";
	/**
	 * Both com and t are finish here.
	 */
	public static final String PAY_FINISH = "orders?com=finish&t=finish"; // payfinish
	public static final String ADD_CART = "shopcart?com=cart&t=addCart";
	public static final String GET_CART_PRO_ATTR = "shopcart?com=cart&t=getCartProAttr";// 获取购物车中商品的属性
	public static final String GET_CART_NUM = "shopcart?com=cart&t=getCartNum";
	public static final String ALSO_LIKE = "products?com=recommend&t=alsolike";
	public static final String CATEGORY_PRODUCT = "products?com=recommend&t=categoryproduct";
	/**
	 * This constant and GET_FLASH_DEALS_BY_SECKILLID both call the product component of products,
	 * with different t values.
	 */
	public static final String GET_HOME_SNAP_UP_PRODUCETS = "products?com=product&t=getSeckillProductsDetails";// APP首页秒杀商品接口
	public static final String GET_PRODUCT_LIST_BY_NEW_IN = "products?com=product&t=getNewIn";// 通过最新上架获取商品
	/**
	 * These t values end in New and differ from those of GET_CATEGORYS and GET_SUB_CATEGORY_BY_ID,
	 * so each pair names two separate endpoints.
	 */
	public static final String GET_TAB_CATEGORYS = "products?com=category&t=getTabCategorysNew";// 获取tabCategory
	public static final String GET_SUB_TAB_CATEGORY_BY_ID = "products?com=category&t=getSubCategoryByIdNew";// 获取子Tab类目列表

	/**
	 * This constant and GROUP_LIST use the group component of the shopcart module, while the two
	 * phone checks between them use the cart component.
	 */
	public static final String GET_GROUP_AVATAR_LIST = "shopcart?com=group&t=getGroupingAvatarList";
	public static final String GET_PHONE_VERIFY_CODE = "shopcart?com=cart&t=customerPhoneVerfy";
	public static final String VERIFY_PHONE = "shopcart?com=cart&t=verfyPhone";
	/**
	 * Identical to GET_USER_INFO.
	 */
	public static final String CUSTOMER = "customers?com=customers&t=info";
	/**
	 * Its com value is sindex, a different component from the index used by the other order paths.
	 */
	public static final String CHANGE_ORDER_STATUS = "orders?com=sindex&t=testSetOrderStatus";
	public static final String GROUP_LIST = "shopcart?com=group&t=getCountAndList";// 拉取拼团列表数据

	/**
	 * The three recently-viewed paths share the recently component and differ only in t.
	 */
	public static final String RECENTLY_VIEWED = "customers?com=recently&t=viewed";
	public static final String VIEWED_CREATE="customers?com=recently&t=viewedCreate";
	public static final String RECENTLY_VIEWED_DELETE = "customers?com=recently&t=viewedDelete";

	/**
	 *-------Contact US-------
	 */
	public static final String GET_CONTACT_US_OPTIONS = "customers?com=contactus&t=getContactUsOptions";
	/**
	 * Both contact paths share the contactus component.
	 */
	public static final String CONTACT_US_APP = "customers?com=contactus&t=contactUs";
	/**
	 * Shares the activity component of products with GET_GROUP_CATEGORIES.
	 */
	public static final String GET_GROUP_PRODUCT = "products?com=activity&t=groupProducts";
	public static final String GET_FLASH_DEALS_BY_SECKILLID = "products?com=product&t=getSeckillId";
}
