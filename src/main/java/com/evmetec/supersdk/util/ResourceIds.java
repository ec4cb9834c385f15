/*
 * Resolves the SDK's styles, layouts, view ids and strings to integer resource ids at run time by
 * name instead of through a generated R class, grouped into one nested holder per resource type.
 * Each holder's fields are all filled in when that holder class is first used, each by passing a
 * fixed name and type to getResourceId against the shared static context. That context comes from
 * setContext, so setContext must run before any holder is first touched. A holder's ids are then
 * fixed for the life of the class, and a later setContext does not refresh them.
 */
package com.evmetec.supersdk.util;

import android.content.Context;

public final class ResourceIds {

	/**
	 * Read by every holder's field initializers, but only once per holder, during that holder's
	 * class initialization; it stays null until setContext is called.
	 */
	private static Context context;

	private static String defaultName = "";
	
	/**
	 * The class-qualified assignment is needed because the parameter shadows the field. Call this
	 * before the first access to Style, Layout, Id or StringRes: if a holder initializes while
	 * context is still null, getResourceId dereferences null and that holder's static
	 * initialization fails, leaving the holder unusable for the rest of the process. The context
	 * is kept in a static field, so whatever is passed here stays reachable for the life of the
	 * class.
	 */
	public static void setContext(Context context) {
		ResourceIds.context = context;
	}

	/**
	 * Looks the name up among resources of the given type, for example "layout", in the context's
	 * own package, so the SDK resources must be packaged under the app's package name.
	 * Resources.getIdentifier returns 0 when no such resource exists, and that 0 is stored as is
	 * with no error, so a misspelled name surfaces only later, when the 0 id is used.
	 */
	private static int getResourceId(String fileName, String type, Context c) {
		return c.getResources().getIdentifier(fileName, type,
				c.getPackageName());
	}

	// Style
	public static final class Style {
		/**
		 * Class initialization happens on first access to any field of a holder, so reading
		 * Style.swSdkDialog runs all five style lookups at once and none of those in Layout, Id or
		 * StringRes.
		 */
		public static int swSdkDialog = getResourceId("SwSdkDialog", "style",
				context);

		public static int swSdk = getResourceId("SwSDK",
				"style", context);

		public static int swSdkDivider = getResourceId("SwSDK.Divider",
				"style", context);

		public static int swSdkDividerHorizontal = getResourceId(
				"SwSDK.Divider.Horizontal", "style", context);

		public static int swSdkDividerVertical = getResourceId(
				"SwSDK.Divider.Vertical", "style", context);

	}

	// Layout
	public static final class Layout {
		
		/**
		 * Like every id field in these holders, this is public and non-final, so any caller can
		 * overwrite the resolved value after initialization.
		 */
		public static int dialogCommonTitlebar = getResourceId(
				"sw_dialog_common_titlebar", "layout", context);
		
		public static int dialogCommonText = getResourceId(
				"sw_dialog_common_text", "layout", context);
		
		public static int dialogCommonBottom = getResourceId(
				"sw_dialog_common_bottom", "layout", context);
		
		public static int dialogCommon = getResourceId(
				"sw_dialog_common", "layout", context);

		public static int dialogLogin = getResourceId(
				"sw_dialog_login", "layout", context);

		public static int dialogRegister = getResourceId(
				"sw_dialog_register", "layout", context);
		
		public static int dialogPay = getResourceId(
				"sw_dialog_pay", "layout", context);
		
		public static int activityRecharge = getResourceId(
				"sw_activity_recharge", "layout", context);
		
		
	}

	/**
	 * View ids are looked up with type "id", so each name must be declared as an id resource in
	 * the app's package; as with the other holders, all of these lookups run together when Id is
	 * first used.
	 */
	public static final class Id {
		
		public static int btnPay = getResourceId(
				"sw_btn_pay", "id", context);
		
		public static int tvPayIntro = getResourceId(
				"sw_tv_pay_intro", "id", context);
		
		public static int tvMoney = getResourceId(
				"sw_tv_money", "id", context);
		
		public static int etPassword = getResourceId(
				"sw_et_password", "id", context);
		
		public static int etUsername = getResourceId(
				"sw_et_username", "id", context);
		
		public static int commonLayout = getResourceId(
				"sw_common_layout", "id", context);
		
		/**
		 * The field resolves only to a resource named exactly sw_common_diaog_title_bar. The field
		 * and the resource are linked only through this string, so renaming the resource also
		 * requires editing the string here.
		 */
		public static int commonDiaogTitleBar = getResourceId(
				"sw_common_diaog_title_bar", "id", context);
		
		public static int dialogBtnDiver = getResourceId(
				"sw_dialog_btn_diver", "id", context);
		
		public static int commonTitleBar = getResourceId(
				"sw_common_title_bar", "id", context);
		
		public static int commonDialogCloseImg = getResourceId(
				"sw_common_dialog_close_img", "id", context);
		
		public static int commonDialogTitleText = getResourceId(
				"sw_common_dialog_title_text", "id", context);
		
		public static int commonDialogBottomBar = getResourceId(
				"sw_common_dialog_bottom_bar", "id", context);
		
		public static int commonDialogBtnOk = getResourceId(
				"sw_common_dialog_btn_ok", "id", context);
		
		public static int commonDialogBtnDivider = getResourceId(
				"sw_common_dialog_btn_divider", "id", context);
		
		public static int commonDialogBtnCancel = getResourceId(
				"sw_common_dialog_btn_cancel", "id", context);
		
		public static int commonDialogContent = getResourceId(
				"sw_common_dialog_content", "id", context);

		public static int tvTitle = getResourceId("sw_tv_title",
				"id", context);

		public static int tvDialogMessage = getResourceId(
				"sw_tv_dialog_message", "id", context);

		public static int layerBackImage = getResourceId(
				"sw_layer_back_image", "id", context);

		public static int layerRightImage = getResourceId(
				"sw_layer_right_image", "id", context);

		public static int layerTitleText = getResourceId(
				"sw_layer_title_text", "id", context);
	}

	/**
	 * These values are ids, not text, so a Context is needed at use time to turn them into
	 * strings. A 0 id from a failed lookup makes that later call throw
	 * Resources.NotFoundException, rather than failing here.
	 */
	public static final class StringRes {
		
		public static int payParamsCannotBeEmpty = getResourceId(
				"sw_pay_params_cannot_be_empty", "string", context);
		
		public static int priceMustLagerThenZero = getResourceId(
				"sw_price_must_lager_then_zero", "string", context);
		
		public static int submittingOrderAndWaiting = getResourceId(
				"sw_submitting_order_and_waiting", "string", context);
		
		public static int rmbUnit = getResourceId(
				"sw_rmb_unit", "string", context);
		
		public static int paySuccess = getResourceId(
				"sw_pay_success", "string", context);
		
		public static int payFailed = getResourceId(
				"sw_pay_failed", "string", context);
		
		public static int orderSubmitFailedAndTry = getResourceId(
				"sw_order_submit_failed_and_try", "string", context);
		
		public static int warmHint1 = getResourceId(
				"sw_warm_hint_1", "string", context);
		
		public static int useTestAccount = getResourceId(
				"sw_use_test_account", "string", context);
		
		public static int iWantToDownload = getResourceId(
				"sw_i_want_to_download", "string", context);
		
		public static int readyToAccelerate = getResourceId(
				"sw_ready_to_accelerate", "string", context);
		
		public static int payNeedLoginFirst = getResourceId(
				"sw_pay_need_login_first", "string", context);
		
		public static int messagesOfSubmit = getResourceId(
				"sw_messages_of_submit", "string", context);
		
		public static int orderCannotBeEmpty = getResourceId(
				"sw_order_cannot_be_empty", "string", context);
		
		public static int payingAndWait = getResourceId(
				"sw_paying_and_wait", "string", context);
		
		public static int checkYourNetwork = getResourceId(
				"sw_check_your_network", "string", context);
		
		public static int changeAccountSuccessAndReadyToRestart = getResourceId(
				"sw_change_account_success_and_ready_to_restart", "string", context);
		
		public static int comfirmDialogTitle = getResourceId(
				"sw_comfirm_dialog_title", "string", context);
		
		/**
		 * The field name and the looked-up resource name differ here (known versus sw_knowed), so
		 * searching the code for one does not find the other.
		 */
		public static int known = getResourceId(
				"sw_knowed", "string", context);
		
		public static int ifSureToLogoutGame = getResourceId(
				"sw_if_sure_to_logout_game", "string", context);
		
		public static int dialogCancel = getResourceId(
				"sw_dialog_cancel", "string", context);
		
		public static int dialogEnsure = getResourceId(
				"sw_dialog_ensure", "string", context);
		
		public static int logoutGameTips = getResourceId(
				"sw_logout_game_tips", "string", context);
		
		public static int connectingServerAndWait = getResourceId(
				"sw_connecting_server_and_wait", "string", context);
		
		public static int exitGame = getResourceId(
				"sw_exit_game", "string", context);
		
		public static int ifSureToExitGame = getResourceId(
				"sw_if_sure_to_exit_game", "string", context);
		
		public static int exitGameTips = getResourceId(
				"sw_exit_game_tips", "string", context);
		
		public static int usingAccelerateMode = getResourceId(
				"sw_using_accelerate_mode", "string", context);
		
		public static int hasUsedHighGradeTestAccount = getResourceId(
				"sw_has_used_high_grade_test_account", "string", context);
		
		public static int gotoLogin = getResourceId(
				"sw_goto_login", "string", context);
		
		public static int gotoRegister = getResourceId(
				"sw_goto_register", "string", context);
		
		public static int stopAccelerating = getResourceId(
				"sw_stop_accelerating", "string", context);
		
		public static int sdkNotInit = getResourceId(
				"sw_sdk_not_init", "string", context);
		
		public static int needLoginFirst = getResourceId(
				"sw_need_login_first", "string", context);
		
		public static int password = getResourceId(
				"sw_password", "string", context);
		
		public static int inputUsername = getResourceId(
				"sw_input_username", "string", context);

		public static int inputPassword = getResourceId(
				"sw_input_password", "string", context);

		public static int login = getResourceId("sw_login",
				"string", context);

		public static int username = getResourceId("sw_username",
				"string", context);

		public static int usernameCannotBeEmpty = getResourceId(
				"sw_username_cannot_be_empty", "string", context);

		public static int pwdCannotBeEmpty = getResourceId(
				"sw_pwd_cannot_be_empty", "string", context);

		public static int loginSuccess = getResourceId(
				"sw_login_success", "string", context);

		public static int loginFailed = getResourceId(
				"sw_login_failed", "string", context);

		public static int loginUnusual = getResourceId(
				"sw_login_unusual", "string", context);

		public static int loginFailedAndTry = getResourceId(
				"sw_login_failed_and_try", "string", context);

		public static int loginingAndWait = getResourceId(
				"sw_logining_and_wait", "string", context);

		public static int register = getResourceId("sw_register",
				"string", context);

		public static int inputUsernameRegister = getResourceId(
				"sw_input_username_register", "string", context);

		public static int inputPasswordRegister = getResourceId(
				"sw_input_password_register", "string", context);

		public static int registerUnusual = getResourceId(
				"sw_register_unusual", "string", context);

		public static int registerFailed = getResourceId(
				"sw_register_failed", "string", context);

		public static int registerSuccess = getResourceId(
				"sw_register_success", "string", context);

		public static int registeringAndWait = getResourceId(
				"sw_registering_and_wait", "string", context);
		
		public static int payTitle = getResourceId(
				"sw_pay_title", "string", context);
		
		/**
		 * Adding a string means adding a field with its exact resource name; it is then resolved
		 * together with the rest on first use of StringRes.
		 */
		public static int payWithCoin = getResourceId(
				"sw_pay_with_coin", "string", context);
		
		
	}

}
