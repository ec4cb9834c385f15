package com.ld.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import com.evmetec.supersdk.bootstrap.PayHelper;
import com.evmetec.supersdk.bootstrap.SdkGlobals;
import com.evmetec.supersdk.impl.AbsSdkPlugin;
import com.evmetec.supersdk.request.PayRequest;
import com.fenrero.sdk.ui.pay.PayActivity;
import com.fenrero.sdk.ui.pay.WechatPayHtmlActivity;
import com.fenrero.sdk.ui.pay.entity.PayTpyeBean;
import com.fenrero.sdk.util.TSYResourceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.StandIns;

/** A14: the game's JavaScript Pay -> super-SDK order -> TSY pay center -> the Pay callback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // the pay center shows all five pay types
public class PayJsTest extends AppCase {

    /**
     * Only rows the ListView has laid out are children, so a type scrolled out of view is not
     * found; the class's screen-height qualifier makes room for every type. The test fails when no
     * row carries the type.
     */
    static void tapPayType(PayActivity pay, String type) {
        ListView list = (ListView) pay.findViewById(TSYResourceUtil.getId(pay, "pay_type_listview"));
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View btn = list.getChildAt(i).findViewById(TSYResourceUtil.getId(pay, "pay_btn"));
            if (type.equals(((PayTpyeBean) btn.getTag()).type)) {
                btn.performClick();
                return;
            }
        }
        fail("no pay type " + type);
    }

    /**
     * The newest record; an empty list throws IndexOutOfBoundsException.
     */
    static Map<String, String> last(List<Map<String, String>> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void unpaidWaysAnswerFalseAndACreditedBalancePays() throws Exception {
        StandIns.addAccount("pay_js1", "secret1", "");
        // The account is marked real-name certified before it pays.
        StandIns.certify("pay_js1");
        MainActivity game = loginGame("pay_js1", "secret1");

        // The amount is in cents: 600 becomes money "600" in the order and 6.00 yuan on the pay
        // center.
        PayActivity pay = openPayCenter(game, 501, 600);
        Map<String, String> order = last(StandIns.orders());
        assertEquals("600", order.get("money"));
        assertEquals("r7", order.get("role"));
        assertEquals("6.00元", text(pay, "daizhifu_amount"));
        // A new account has a zero balance, so a balance payment only shows the toast and sends no
        // callback.
        tapPayType(pay, "0");
        assertEquals("余额不足！请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        tapPayType(pay, "12"); // the Alipay stand-in answers unpaid
        assertEquals("false", awaitCallback(501).getString("invoke_ret"));
        // The trade carries the super-SDK order id in goods_data, which links the two records.
        assertEquals("cancelled", last(StandIns.trades()).get("status"));
        assertEquals(order.get("orderid"), last(StandIns.trades()).get("goods_data"));

        PayActivity pay2 = openPayCenter(game, 502, 600);
        tapPayType(pay2, "13");
        // A one-element array lets the lambda below hand back the activity it found.
        IntentForResult[] page = new IntentForResult[1];
        waitUntil(() -> (page[0] = shadowOf(pay2).getNextStartedActivityForResult()) != null);
        WechatPayHtmlActivity wechat = Robolectric.buildActivity(WechatPayHtmlActivity.class, page[0].intent).setup().get();
        wechat.onBackPressed(); // the cashier page says unpaid; the user goes back
        // The pay center gets the cashier page's own result code and intent, as Android would
        // deliver them after going back.
        shadowOf(pay2).receiveResult(page[0].intent, shadowOf(wechat).getResultCode(), shadowOf(wechat).getResultIntent());
        assertEquals("false", awaitCallback(502).getString("invoke_ret"));
        assertEquals("cancelled", last(StandIns.trades()).get("status"));

        // 6 yuan is stored as 600 cents, exactly the order's amount, so the balance payment can
        // succeed.
        StandIns.creditBalance("pay_js1", 6);
        PayActivity pay3 = openPayCenter(game, 503, 600);
        tapPayType(pay3, "0");
        // The balance payment waits for confirmation in a dialog.
        ShadowDialog.getLatestDialog().findViewById(TSYResourceUtil.getId(pay3, "ok_btn")).performClick();
        assertEquals("true", awaitCallback(503).getString("invoke_ret"));
        assertEquals("paid", last(StandIns.trades()).get("status"));
        // Both records change: the TSY trade and the super-SDK order are paid.
        assertEquals("paid", last(StandIns.orders()).get("status"));
    }

    @Test
    public void aSecondPayWhileAnOrderIsSubmittedLeavesThatOrderAloneAndMissingRoleFieldsStillMakeAnOrder() throws Exception {
        StandIns.addAccount("pay_js3", "secret3", "");
        StandIns.certify("pay_js3");
        MainActivity game = loginGame("pay_js3", "secret3");

        // The first payment, 600 cents, is not awaited, so its order is still being submitted when
        // the next call arrives.
        invoke("InvokeByJS", 521, "Pay", payParams(600));
        PayActivity pay = openPayCenter(game, 522, 900); // the game pays again before the first order is back
        assertEquals("正在提交订单，请稍候…", ShadowToast.getTextOfLatestToast());
        // The pay center still shows the first order: 600 cents, or 6.00, not the 900 of the
        // second call.
        assertEquals("6.00元", text(pay, "daizhifu_amount"));
        assertEquals("600", last(StandIns.orders()).get("money"));
        assertEquals("CP600", PayHelper.getInstance().getOrderId()); // the order id the pay result reports

        // The request is sent directly with every role field null, and the server still accepts
        // it.
        AbsSdkPlugin.PayResponse order = new PayRequest().requestPay(SdkGlobals.getUserId(), SdkGlobals.getAppId(), 300, null,
                "CP300", null, null, null, null, null, 0, 0, 0, 0);
        assertTrue(order.isSuccess());
        // A missing role is stored as an empty string.
        assertEquals("", last(StandIns.orders()).get("role"));
    }

    @Test
    public void aPaymentTheServerDoesNotConfirmAnswersFalse() throws Exception {
        StandIns.addAccount("pay_js4", "secret4", "");
        StandIns.certify("pay_js4");
        // Amount 600 cents, answered under op id 531.
        PayActivity pay = openPayCenter(loginGame("pay_js4", "secret4"), 531, 600);
        tapPayType(pay, "13");
        IntentForResult[] page = new IntentForResult[1];
        waitUntil(() -> (page[0] = shadowOf(pay).getNextStartedActivityForResult()) != null);
        // the cashier page says paid; the server has no payment for the trade
        shadowOf(pay).receiveResult(page[0].intent, WechatPayHtmlActivity.WECHAT_PAY_RESULT_CODE, new Intent().putExtra("isSuccess", true));
        assertEquals("false", awaitCallback(531).getString("invoke_ret"));
        // The pay center closes after answering false.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void malformedParamsAnswerFalseAtOnceAndARefusedOrderStopsBeforeThePayCenter() throws Exception {
        StandIns.addAccount("pay_js2", "secret2", "");
        StandIns.certify("pay_js2");
        MainActivity game = loginGame("pay_js2", "secret2");
        // Order count before the two calls; neither call may add an order.
        int orders = StandIns.orders().size();

        // A money value that is not a number is refused at once, so the callback is read without
        // waiting.
        invoke("InvokeByJS", 511, "Pay", new JSONObject(payParams(600)).put("money", "six").toString());
        assertEquals("false", callback(511).getString("invoke_ret"));

        StandIns.expireToken(SdkGlobals.getToken()); // no longer signed in at the super-SDK server
        invoke("InvokeByJS", 513, "Pay", payParams(600));
        waitUntil(() -> "订单提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // This drains every activity the game screen started; none of them may be the pay center.
        for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(game, PayActivity.class), started.getComponent());
        }
        assertEquals(orders, StandIns.orders().size());
    }
}
