/*
 * Runs a checkout screen that reads an order from the launching Intent and asks the server for
 * real-name status, the user profile and the coupon-adjusted price. It then turns the user's
 * choice of payment type into a signed trade creation request. Every network call goes through
 * TRequest with a string tag, and requestDidSuccess and payingFailOperate branch on that tag, so
 * tags and handlers must stay in step. After a trade is created, paytype decides whether the flow
 * goes to the Alipay SDK, to a web payment screen, or straight back to the game. External outcomes
 * are reported with paying or payingCancel, and the game's pay listener from TSYSDK is told of
 * success, failure or cancel before the activity finishes.
 */
package com.fenrero.sdk.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrero.sdk.base.BaseActivity;
import com.fenrero.sdk.base.BaseEntity;
import com.fenrero.sdk.base.HtmlActivity;
import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.ui.login.BindMobileActivity;
import com.fenrero.sdk.ui.login.LoginActivity;
import com.fenrero.sdk.ui.membercenter.adapter.PaytypeAdapter;
import com.fenrero.sdk.ui.membercenter.entity.User;
import com.fenrero.sdk.ui.pay.alipay.Alipay;
import com.fenrero.sdk.ui.pay.alipay.AlipayListener;
import com.fenrero.sdk.ui.pay.alipay.PayResult;
import com.fenrero.sdk.ui.pay.coupon.CouponListActivity;
import com.fenrero.sdk.ui.pay.coupon.entity.Coupon;
import com.fenrero.sdk.ui.pay.entity.PayTpyeBean;
import com.fenrero.sdk.util.PubFun;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.util.TSYSDK;
import com.fenrero.sdk.view.dialog.NoticeDialog;
import com.fenrero.sdk.view.material.MaterialRippleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付类
 */
public class PayActivity extends BaseActivity {

    /**
     * Bound in initView; the money fields show total_fee at first and later the server-adjusted
     * current_total_fee.
     */
    private TextView goods_type, money_pay_text, tsy_pay_text, coupon_amount, daizhifu_amount, least_price_text, discount_amount;

    /**
     * Coupon row and its divider, shown only while refreshCouponView sees a coupon_count above
     * zero.
     */
    private LinearLayout coupon_layout;
    private View coupon_layout_line;

    /**
     * Discount row, made visible when the server sets isshow_discount_ratio to a non-zero value;
     * this class never hides it again.
     */
    private RelativeLayout discount_layout;
    private View discount_line;

    private ListView pay_type_listview;

    /**
     * Order fields copied unchanged from the Intent extras; all are null when the no-argument
     * launch is used.
     */
    private String servicearea_id;
    private String goods_price;
    private String goods_name;
    private String goods_count;
    private String goods_data;
    private String total_fee;

    /**
     * Both come from the create response: bizno goes to the web pay screens and to paying, and
     * tradelogno is used only by payingCancel.
     */
    private String tradelogno;
    private String bizno;

    String resultInfo;

    /**
     * Stamped just before handing off to an external payment flow and sent later by paying.
     */
    private String pay_start_time;

    /**
     * Codes compared with PayTpyeBean.type and sent as paytype; the two balance codes need a
     * confirm dialog, the ALI, WECHAT and UNION codes each pick a follow-up after create, and any
     * other code returns straight to the game.
     */
    private final int ALI_PAY = 12, TSY_PAY = 0, WECHAT_PAY = 13, UNION_PAY = 14, PYW_PAY = 99;

    /**
     * Set just before create and read again when the create response and later paying calls run.
     */
    private int paytype;
    private Coupon coupon;
    /**
     * Amount actually charged: it starts as total_fee, takes the server price from
     * couponPriceIndex, and falls back to total_fee when that request fails or the coupon is
     * cleared.
     */
    private String current_total_fee;

    private PaytypeAdapter paytypeAdapter;

    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, PayActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param context activity
     * @param servicearea_id	游戏区 id
     * @param goods_count	购买道具数量
     * @param goods_price	道具价格
     * @param goods_data	商品信息
     * @param total_fee	充值金额	*元为单位精确到分
     * @param goods_name	商品名称
     */
    public static void launch(@NonNull Context context, String servicearea_id, String goods_price, String goods_name, String goods_count, String goods_data, String total_fee) {
        // These extra keys must match the ones initView reads.
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("servicearea_id", servicearea_id);
        intent.putExtra("goods_price", goods_price);
        intent.putExtra("goods_name", goods_name);
        intent.putExtra("goods_count", goods_count);
        intent.putExtra("goods_data", goods_data);
        intent.putExtra("total_fee", total_fee);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must hold the same view ids, because initView looks every view up by name.
        if (isScreenOriatationPortrait(this)) {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_pay_layout_v"));
        }
        else {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_pay_layout_h"));
        }
        setTitle(false, "支付中心");

        initView();
    }

    /**
     * Reads the order, binds views, shows the launch amount and starts the real-name check; the
     * pay-type list stays empty until refreshCouponView fills the adapter.
     */
    private void initView() {
        Intent intent = getIntent();
        servicearea_id = intent.getStringExtra("servicearea_id");
        goods_price = intent.getStringExtra("goods_price");
        goods_name = intent.getStringExtra("goods_name");
        goods_count = intent.getStringExtra("goods_count");
        goods_data = intent.getStringExtra("goods_data");
        total_fee = intent.getStringExtra("total_fee");

        goods_type = (TextView) findViewById(TSYResourceUtil.getId(this, "goods_type"));
        money_pay_text = (TextView) findViewById(TSYResourceUtil.getId(this, "money_pay_text"));
        tsy_pay_text = (TextView) findViewById(TSYResourceUtil.getId(this, "tsy_pay_text"));
        coupon_amount = (TextView) findViewById(TSYResourceUtil.getId(this, "coupon_amount"));
        daizhifu_amount = (TextView) findViewById(TSYResourceUtil.getId(this, "daizhifu_amount"));
        least_price_text = (TextView) findViewById(TSYResourceUtil.getId(this, "least_price_text"));
        coupon_layout = (LinearLayout) findViewById(TSYResourceUtil.getId(this, "coupon_layout"));
        coupon_layout_line = findViewById(TSYResourceUtil.getId(this, "coupon_layout_line"));
        coupon_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the current coupon and the original total_fee; the choice comes back in
                // onActivityResult under COUPON_REQUEST_CODE.
                Intent intent = new Intent(PayActivity.this, CouponListActivity.class);
                intent.putExtra("coupon", coupon);
                intent.putExtra("total_fee", total_fee);
                startActivityForResult(intent, CouponListActivity.COUPON_REQUEST_CODE);
            }

        });
        discount_amount = (TextView) findViewById(TSYResourceUtil.getId(this, "discount_amount"));
        discount_layout = (RelativeLayout) findViewById(TSYResourceUtil.getId(this, "discount_layout"));
        discount_line = findViewById(TSYResourceUtil.getId(this, "discount_line"));
        goods_type.setText(goods_name);
        money_pay_text.setText(total_fee);
        daizhifu_amount.setText(total_fee + "元");
        // Until the server price arrives, the charge equals the launch amount.
        current_total_fee = total_fee;

        // The real-name check runs once per creation, while requestProfile runs again on every
        // resume.
        realName();
        
        pay_type_listview = (ListView) findViewById(TSYResourceUtil.getId(this, "pay_type_listview"));
        paytypeAdapter = new PaytypeAdapter(this);
        pay_type_listview.setAdapter(paytypeAdapter);
        // Row clicks reach onClickListener, which reads the PayTpyeBean from the clicked view's
        // tag.
        paytypeAdapter.setOnClickListener(onClickListener);
    }

    private User user;

    /**
     * Sent with the tag "realName"; the has_cert result is handled in requestDidSuccess.
     */
    private void realName() {
    	TRequest.get(this, this, "realName", URLConstants.USER_PROFILE_GET_CERT, this, true);
	}

	/**
	 * True only once a profile has loaded and its mobile is non-empty.
	 */
	private boolean isBindMobile() {
        return user != null && !TextUtils.isEmpty(user.mobile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the coupon list, web pay and real-name
        // pages, so the profile, price and pay types are refreshed each time through
        // couponPriceIndex.
        requestProfile();
    }

    private void requestDiscount() {
        TRequest.get(this, this, "requestDiscount", URLConstants.USER_PROFILE_GET_GAME_INFO, null, this, "获取游戏折扣信息");
    }

    private void requestProfile() {
        TRequest.get(this, this, "requestProfile", URLConstants.URL_PROFILE, null, this, "正在获取用户信息");
    }

    /**
     * The signature is computed from the map as it stands, so it is put last; the charged amount
     * is current_total_fee, and coupon_id is "0" when no coupon is chosen.
     */
    private void create() {
        Map<String, Object> params = new HashMap<>();
        params.put("servicearea_id", servicearea_id);
        params.put("goods_price", goods_price);
        params.put("goods_name", goods_name);
        params.put("goods_count", goods_count);
        params.put("goods_data", goods_data);
        params.put("total_fee", current_total_fee);
        params.put("paytype", String.valueOf(paytype));
        params.put("coupon_id", coupon == null ? "0" : coupon.id);
        params.put("signature", TRequest.getSignature(params));
        TRequest.post(this, this, "create", URLConstants.URL_TRADE_CREATE, params, this);
    }

    /**
     * requestTag names the pay channel (for example "ali_pay"); no branch in requestDidSuccess
     * matches it, so success ends in backGame and failure ends in onPayFailed through
     * payingFailOperate.
     */
    private void paying(String requestTag, String prepay_response) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizno", bizno);
        params.put("pay_start_time", pay_start_time);
        params.put("prepay_response", prepay_response);
        params.put("paytype", String.valueOf(paytype));
        params.put("signature", TRequest.getSignature(params));
        TRequest.post(this, this, requestTag, URLConstants.URL_TRADE_PAY, params, this);
    }

    /**
     * A successful cancel notifies onPayCancel and finishes; a failed one only shows a toast and
     * leaves the screen open.
     */
    private void payingCancel() {
        Map<String, Object> params = new HashMap<>();
        params.put("tradelogno", tradelogno);
        params.put("signature", TRequest.getSignature(params));
        TRequest.post(this, this, "payingCancel", URLConstants.URL_TRADE_CANCEL, params, this);
    }

    /**
     * Both branches send the same request and differ only in coupon_id, which is "0" without a
     * coupon; total_money is always the original total_fee, so a discount is never applied on top
     * of an earlier one.
     */
    private void couponPriceIndex() {
        if (coupon != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("coupon_id", coupon.id);
            params.put("total_money", total_fee);
            params.put("signature", TRequest.getSignature(params));
            TRequest.post(this, this, "couponPriceIndex", URLConstants.URL_COUPON_PRICE_INDEX, params, this);
        }
        else {
            Map<String, Object> params = new HashMap<>();
            params.put("coupon_id", "0");
            params.put("total_money", total_fee);
            params.put("signature", TRequest.getSignature(params));
            TRequest.post(this, this, "couponPriceIndex", URLConstants.URL_COUPON_PRICE_INDEX, params, this);
        }
    }

    /**
     * Reports the launch amount total_fee, not current_total_fee, with state "0"; if building the
     * JSON throws, an empty string is returned.
     */
    private String createResultJson() {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", total_fee);
            jsonObject.put("state", "0");
            result = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void requestDidSuccess(String requestTag, JSONObject response) {
        super.requestDidSuccess(requestTag, response);
        // Checked first, so this errcode opens jumpurl and skips all tag handling.
        if ("102010".equals(response.optString("errcode"))) {
            String url = response.optString("jumpurl");
            HtmlActivity.launch(this, url, " ");
        }
        else if (!"0".equals(response.optString("errcode"))) {
            toast(response.optString("errmsg"));
            payingFailOperate(requestTag);
        }
        else if ("realName".equals(requestTag)) {
        	JSONObject data = response.optJSONObject("data");
        	// Only has_cert "0" prompts. With is_force "1" the dialog offers just a confirm button
        	// that opens the real-name page; otherwise the user may dismiss it, and any other
        	// has_cert value does nothing.
        	if (data.optString("has_cert").equals("0")) {
        		if (data.optString("is_force").equals("1")) {
					final NoticeDialog noticeDialog = NoticeDialog.getInstance();
					noticeDialog.onlyConfirm(this, "根据文化部《网络游戏管理暂行办法》请先登记本人实名信息", new MaterialRippleView.OnRippleCompleteListener() {
						@Override
						public void onComplete(MaterialRippleView rippleView) {
							noticeDialog.dismiss();
							HtmlActivity.launch(PayActivity.this, URLConstants.URL_H5_MY_CRET, "实名认证");
						}
					}, false);
				} else {
					final NoticeDialog noticeDialog = NoticeDialog.getInstance();
					noticeDialog.confirm(this, "根据文化部《网络游戏管理暂行办法》请先登记本人实名信息", new MaterialRippleView.OnRippleCompleteListener() {

						@Override
						public void onComplete(MaterialRippleView rippleView) {
							noticeDialog.dismiss();
							HtmlActivity.launch(PayActivity.this, URLConstants.URL_H5_MY_CRET, "实名认证");
							
						}
					}, new MaterialRippleView.OnRippleCompleteListener() {

						@Override
						public void onComplete(MaterialRippleView rippleView) {
							noticeDialog.dismiss();
						}
					});
				}
        	} 
        	
        }
        else if ("requestProfile".equals(requestTag)) {
            // The profile is stored for isBindMobile, and the price request is chained here, so
            // pay types appear only after a profile succeeds.
            user = BaseEntity.createEntityFromJson(response.optJSONObject("data").optJSONObject("user_info"), User.class);
            couponPriceIndex();
        }
        else if ("create".equals(requestTag)) {
            JSONObject data = response.optJSONObject("data");
            // A missing data object leaves the screen open without calling the pay listener.
            if (data != null) {
                tradelogno = data.optString("tradelogno");
                bizno = data.optString("bizno");
                // ALI_PAY reads pay_params from pay_info, WECHAT and UNION open web screens keyed
                // by bizno, and TSY_PAY, PYW_PAY or any other type count the created trade as
                // paid.
                if (paytype == ALI_PAY) {
                    String pay_params = data.optJSONObject("pay_info").optString("pay_params");
                    alipay(pay_params);
                }
                else if (paytype == WECHAT_PAY) {
                    gotoWechatPayH5();
                }
                else if (paytype == UNION_PAY) {
                    gotoUnionPayH5();
                }
                else {
                    backGame();
                }
            }
        }
        else if ("payingCancel".equals(requestTag)) {
            if (TSYSDK.getInstance().getOnPayListener() != null) {
                TSYSDK.getInstance().getOnPayListener().onPayCancel();
            }
            finish();
        }
        else if ("couponPriceIndex".equals(requestTag)) {
            refreshCouponView(response.optJSONObject("data"));
        }
        else {
            // Reached by the pay-channel tags from paying, which means the server accepted the
            // payment.
            backGame();
        }
    }

    @Override
    public void requestDidFailed(String requestTag, Throwable t, int errorNo, String strMsg) {
        super.requestDidFailed(requestTag, t, errorNo, strMsg);
        // Transport failures use the same tag dispatch as server-side errcode failures.
        payingFailOperate(requestTag);
    }

    /**
     * Failures of the profile, create, cancel and price requests keep the screen open with a
     * toast, and a realName failure is silent; any other tag reports onPayFailed and finishes.
     */
    private void payingFailOperate(String requestTag) {
        if ("requestProfile".equals(requestTag)) {
            toast("用户信息获取失败");
        }
        else if ("create".equals(requestTag)) {
            toast("下单失败！");
        }
        else if ("payingCancel".equals(requestTag)) {
            toast("订单取消失败!");
        }
        else if ("couponPriceIndex".equals(requestTag)) {
            // Resetting here means the next order charges the launch amount instead of a stale
            // coupon price.
            current_total_fee = total_fee;
            toast("获取价格失败！");
        }
        else if (!"realName".equals(requestTag)) {
            if (TSYSDK.getInstance().getOnPayListener() != null) {
                TSYSDK.getInstance().getOnPayListener().onPayFailed();
            }
            finish();
        }
    }

    /**
     * Hands the game createResultJson through onPaySuccess, if a listener is set, and closes the
     * screen.
     */
    private void backGame() {
        if (TSYSDK.getInstance().getOnPayListener() != null) {
            TSYSDK.getInstance().getOnPayListener().onPaySuccess(createResultJson());
        }
        finish();
    }

    private void alipay(String pay_params) {
        // Stamped before the SDK opens, so paying reports when the payment started.
        pay_start_time = PubFun.getCurrentDateAndTime();
        new Alipay(this).goToAlipay(pay_params, listener);
    }

    AlipayListener listener = new AlipayListener() {
        @Override
        public void payResult(PayResult payResult) {
            // Only status "9000" goes on to paying, and anything else cancels the trade. The
            // result is wrapped as {"result": ...}; if wrapping throws, the raw string already in
            // resultInfo is sent instead.
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                resultInfo = payResult.getResult();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", resultInfo);
                    resultInfo = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                paying("ali_pay", resultInfo);
            }
            else {
                payingCancel();
            }
        }
    };

    /**
     * Same pattern as the other web payment screens, with its own request code handled in
     * onActivityResult.
     */
    private void gotoTencentPayH5() {
        pay_start_time = PubFun.getCurrentDateAndTime();
        Intent intent = new Intent(this, TencentPayHtmlActivity.class);
        intent.putExtra("bizno", bizno);
        startActivityForResult(intent, TencentPayHtmlActivity.TECENT_PAY_REQUEST_CODE);
    }

    private void gotoWechatPayH5() {
        pay_start_time = PubFun.getCurrentDateAndTime();
        Intent intent = new Intent(this, WechatPayHtmlActivity.class);
        intent.putExtra("bizno", bizno);
        startActivityForResult(intent, WechatPayHtmlActivity.WECHAT_PAY_REQUEST_CODE);
    }

    private void gotoUnionPayH5() {
        pay_start_time = PubFun.getCurrentDateAndTime();
        Intent intent = new Intent(this, UnionPayHtmlActivity.class);
        intent.putExtra("bizno", bizno);
        startActivityForResult(intent, UnionPayHtmlActivity.UNION_PAY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TencentPayHtmlActivity.TECENT_PAY_REQUEST_CODE && resultCode == TencentPayHtmlActivity.TECENT_PAY_RESULT_CODE) {
            if (data != null) {
                boolean isSuccess = data.getBooleanExtra("isSuccess", true);
                if (isSuccess) {
                    paying("tencent_pay", "");
                }
                else {
                    payingCancel();
                }
            }
        }
        else if (requestCode == WechatPayHtmlActivity.WECHAT_PAY_REQUEST_CODE && resultCode == WechatPayHtmlActivity.WECHAT_PAY_RESULT_CODE) {
            boolean isSuccess = data.getBooleanExtra("isSuccess", true);
            if (isSuccess) {
                paying("wechat_pay", "");
            }
            else {
                payingCancel();
            }
        }
        else if (requestCode == UnionPayHtmlActivity.UNION_PAY_REQUEST_CODE && resultCode == UnionPayHtmlActivity.UNION_PAY_RESULT_CODE) {
            boolean isSuccess = data.getBooleanExtra("isSuccess", true);
            if (isSuccess) {
                paying("union_pay", "");
            }
            else {
                payingCancel();
            }
        }
        else if (requestCode == CouponListActivity.COUPON_REQUEST_CODE && resultCode == CouponListActivity.COUPON_RESULT_CODE) {
            // Returned data means a new coupon, which is re-priced on the server; null data means
            // the selection was cleared, so the view is reset locally to the launch amount with no
            // request.
            if (data != null) {
                coupon = (Coupon) data.getSerializableExtra("coupon");
                couponPriceIndex();
            }
            else {
                coupon = null;
                coupon_amount.setText("未选择");
                daizhifu_amount.setText(total_fee + "元");
                least_price_text.setVisibility(View.GONE);
                current_total_fee = total_fee;
            }
        }
    }

    /**
     * The token check comes first, so a logged-out user goes to login whichever type was tapped.
     * Balance types with vaild "0" only show a toast. For the other balance case, paytype is set
     * inside the confirm callback, so a dismissed dialog creates no order. A non-numeric type
     * makes Integer.parseInt throw NumberFormatException.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //在线充值按钮
            PayTpyeBean payTpyeBean = (PayTpyeBean) v.getTag();
            if (TextUtils.isEmpty(TRequest.getParamsValueByKey(Constants.TOKEN))) {
                toast("登录态失效，请重新登录");
                LoginActivity.launch(PayActivity.this);
            }
            else if (Integer.parseInt(payTpyeBean.type) == TSY_PAY) {
                if (payTpyeBean.vaild.equals("0")) {
                    toast("余额不足！请选择其他支付方式");
                }
                else {
                    final NoticeDialog noticeDialog = NoticeDialog.getInstance();
                    noticeDialog.confirm(PayActivity.this, "确定使用淘手游余额支付吗？", new MaterialRippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(MaterialRippleView rippleView) {
                            noticeDialog.dismiss();
                            paytype = TSY_PAY;
                            create();
                        }
                    }, null);
                }
            }
            else if (PYW_PAY == Integer.parseInt(payTpyeBean.type)) {
                if (payTpyeBean.vaild.equals("0")) {
                    toast("余额不足！请选择其他支付方式");
                }
                else {
                    final NoticeDialog noticeDialog = NoticeDialog.getInstance();
                    noticeDialog.confirm(PayActivity.this, "确定使用便宜玩余额支付吗？", new MaterialRippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(MaterialRippleView rippleView) {
                            noticeDialog.dismiss();
                            paytype = PYW_PAY;
                            create();
                        }
                    }, null);
                }
            }
            else {
                paytype = Integer.parseInt(payTpyeBean.type);
                create();
            }
        }
    };

    /**
     * Applies the price response. For example, discountratio 85 shows as "8.5折" and reduce_fee "5"
     * as "-￥5". The payable line uses the server's total_fee string.
     */
    private void refreshCouponView(JSONObject jsonObject) {
        Log.i("AAA", jsonObject.toString());
        current_total_fee = jsonObject.optString("total_fee");
        String reduce_fee = jsonObject.optString("reduce_fee");

        try {
            // If parsing pay_types throws, the adapter keeps its previous list and the rest of the
            // view still updates.
            List<PayTpyeBean> payTpyeBeans = BaseEntity.getListByReflect(jsonObject, "pay_types", PayTpyeBean.class);
            paytypeAdapter.setData(payTpyeBeans);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int isshow_discount_ratio = jsonObject.optInt("isshow_discount_ratio");
        double discountratio = jsonObject.optDouble("discountratio");
        int coupon_count = jsonObject.optInt("coupon_count");
        if (isshow_discount_ratio != 0) {
            discount_layout.setVisibility(View.VISIBLE);
            discount_amount.setText(discountratio / 10 + "折");
            discount_line.setVisibility(View.VISIBLE);
        }
        if (coupon_count > 0) {
            coupon_layout.setVisibility(View.VISIBLE);
            coupon_layout_line.setVisibility(View.VISIBLE);
        }
        else {
            coupon_layout.setVisibility(View.GONE);
            coupon_layout_line.setVisibility(View.GONE);
        }
        coupon_amount.setText("-￥" + reduce_fee);
        // Exact string match, so only "0.01" shows the minimum-price notice.
        if ("0.01".equals(current_total_fee)) {
            least_price_text.setVisibility(View.VISIBLE);
            daizhifu_amount.setText("0.01元");
        }
        else {
            least_price_text.setVisibility(View.GONE);
            daizhifu_amount.setText(current_total_fee + "元");
        }
    }

    private void showNoticeDialog() {
        // Shown before its content is set; window.setContentView then swaps in the inflated
        // layout, whose button dismisses the dialog and opens mobile binding.
        final Dialog dlg = new Dialog(this, TSYResourceUtil.getStyleId(this, "TSYSDKNoticeDialogStyle"));
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        View view = LayoutInflater.from(PayActivity.this).inflate(TSYResourceUtil.getLayoutId(PayActivity.this, "tsy_sdk_dialog_notice_big"), null);
        MaterialRippleView bindBtn = (MaterialRippleView) view.findViewById(TSYResourceUtil.getId(PayActivity.this, "bind_mobile_btn"));
        bindBtn.setOnRippleCompleteListener(new MaterialRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(MaterialRippleView rippleView) {
                dlg.dismiss();
                BindMobileActivity.launch(PayActivity.this);
            }
        });
        window.setContentView(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void handleTitleBarEvent(int type) {
        if (type == RIGHT_BUTTON) {
            if (TSYSDK.getInstance().getOnPayListener() != null) {
                TSYSDK.getInstance().getOnPayListener().onPayCancel();
            }
        }
        super.handleTitleBarEvent(type);
    }

}
