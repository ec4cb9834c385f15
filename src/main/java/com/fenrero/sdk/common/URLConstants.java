/*
 * Absolute endpoint addresses for the server API, each built by string concatenation on HOST when
 * the class loads. HOST comes from a system property, or from a built-in default when that
 * property is absent, so setting the property after the class is first used has no effect. Most
 * entries are complete paths. A few end in "?" or "=", so callers append a query string or a value
 * directly, without adding a separator.
 */
package com.fenrero.sdk.common;

/**
 * 接口地址
 */
public class URLConstants {

	/** 服务器地址(可用系统属性 tsy.server.host 指定) */
	public static final String HOST = System.getProperty("tsy.server.host", "https://tsy.example");

	/** 接口前缀(服务器返回的 /api/ 相对地址用它补全) */
	public static final String LOGIN_URL_HOST = HOST + "/api/";

	/** 图片地址前缀 */
	public static final String URL_IMG_HOST = HOST + "/";

	// 启动
	public static final String URL_LAUNCH_ANIM = HOST + "/api/launch/anim";
	public static final String URL_LAUNCH_COUNT = HOST + "/api/launch/count";
	/**
	 * Ends in position=, so the caller appends the position value directly: a value p gives the
	 * address ending in ?position=p.
	 */
	public static final String URL_AD_DIALOG = HOST + "/api/ad/dialog?position=";

	// 登录、注册
	public static final String URL_LOGIN = HOST + "/api/user/login";
	public static final String URL_LOGIN_SMS_CODE = HOST + "/api/user/login/sms_code";
	public static final String URL_LOGIN_PIC_CODE = HOST + "/api/user/login/pic_code";
	public static final String URL_QUICK_REGIEST = HOST + "/api/user/quick_register";
	public static final String URL_REGIEST = HOST + "/api/user/register";
	public static final String URL_REGIEST_VERIFY_CODE = HOST + "/api/user/register/sms_code";
	public static final String URL_RETAKE_PASSWORD = HOST + "/api/user/retake_password";
	public static final String URL_RETAKE_PASSWORD_VERIFY_CODE = HOST + "/api/user/retake_password/sms_code";

	// 实名认证
	public static final String USER_PROFILE_GET_CERT = HOST + "/api/user/cert";
	/**
	 * Points at an h5 page instead of the api path used by its neighbours.
	 */
	public static final String URL_H5_MY_CRET = HOST + "/h5/my/cert";

	// 账号
	public static final String URL_GET_SMS_CODE = HOST + "/api/sms/send";
	public static final String URL_BIND_MOBILE = HOST + "/api/user/bind_mobile";
	public static final String URL_VERIFY_OLD_PHONE = HOST + "/api/user/verify_old_mobile";
	public static final String URL_CHANGE_MOBILE = HOST + "/api/user/change_mobile";
	public static final String URL_CHANGE_PWD = HOST + "/api/user/change_password";
	public static final String URL_SEND_VERIFY_CODE_NEW = HOST + "/api/user/modify_username/sms_code";
	public static final String URL_MODIFY_USER_NAME = HOST + "/api/user/modify_username";

	// 会员中心
	public static final String URL_MORE_CHECK = HOST + "/api/more/check";
	public static final String USER_AD_GET = HOST + "/api/user/ad";
	public static final String URL_PROFILE = HOST + "/api/user/profile";
	public static final String USER_COLUNNS_GET = HOST + "/api/user/columns";
	public static final String USER_PROFILE_GET_GAME_INFO = HOST + "/api/user/game_info";

	// 支付
	public static final String URL_TRADE_CREATE = HOST + "/api/trade/create";
	public static final String URL_TRADE_PAY = HOST + "/api/trade/pay";
	public static final String URL_TRADE_CANCEL = HOST + "/api/trade/cancel";
	public static final String URL_COUPON_PRICE_INDEX = HOST + "/api/coupon/price_index";
	public static final String URL_COUPON_LIST = HOST + "/api/coupon/list";
	/**
	 * These three end in "?", so the caller's query string is appended with no separator of its
	 * own.
	 */
	public static final String URL_TENCENT_PAY = HOST + "/api/pay/tencent?";
	public static final String URL_UNION_PAY = HOST + "/api/pay/union?";
	public static final String URL_WECHAT_PAY = HOST + "/api/pay/wechat?";

	// 角色上报
	public static final String URL_ROLE_REPORT = HOST + "/api/role/report";

	// 在线心跳
	public static final String URL_HEARTBEAT = HOST + "/api/user/heartbeat";
}
