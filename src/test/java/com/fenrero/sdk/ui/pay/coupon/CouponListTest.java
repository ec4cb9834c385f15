package com.fenrero.sdk.ui.pay.coupon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrero.sdk.ui.pay.PayActivity;
import com.fenrero.sdk.ui.pay.coupon.adapter.CouponListAdapter;
import com.fenrero.sdk.ui.pay.coupon.entity.Coupon;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.view.xListView.XListView;
import com.ld.game.AppCase;
import com.ld.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

import stubs.StandIns;

/** A15: the coupon list opened from the pay center: paging, choosing a coupon, "no coupon". */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest extends AppCase {

    /** Opens the coupon list from the pay center's coupon row, once its first page is shown. */
    private static CouponListActivity openCoupons(PayActivity pay) {
        view(pay, "coupon_layout").performClick();
        // The list is started for a result; back() later hands that result to the pay center.
        IntentForResult open = shadowOf(pay).getNextStartedActivityForResult();
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class, open.intent).setup().get();
        ListView list = (ListView) view(coupons, "pull_to_refresh_list_view");
        // Both the adapter and laid-out rows are needed, because the tests click on child views.
        waitUntil(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
        return coupons;
    }

    /** Hands the coupon list's result back to the pay center, as the system does when the list finishes. */
    private static void back(PayActivity pay, CouponListActivity coupons) {
        // A result is only handed back once the list has finished.
        assertTrue(coupons.isFinishing());
        // receiveResult finds the request by the intent that was started; this is the intent the
        // list was built from.
        shadowOf(pay).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    @Test
    public void aReusedRowShowingTheChosenCouponChoosesNoOther() {
        List<Coupon> data = new ArrayList<Coupon>();
        for (int i = 0; i < 4; i++) {
            Coupon c = new Coupon();
            c.id = "c" + i;
            // All four coupons get the same status, condition status and type, "1".
            c.status = c.condition_status = c.type = "1";
            data.add(c);
        }
        Coupon[] chosen = new Coupon[1];
        // The listener records the coupon a row reports through its tag; it stays null if no row
        // fires.
        CouponListAdapter adapter = new CouponListAdapter(RuntimeEnvironment.getApplication(), v -> chosen[0] = (Coupon) v.getTag(), false);
        // c3 is the chosen coupon.
        adapter.setData(data, data.get(3));
        adapter.getView(3, adapter.getView(0, null, null), null); // the row of c0 is reused for c3
        assertNull(chosen[0]);
        // With two columns, row 1 holds c2 and c3, and row 0 holds c0 and c1.
        adapter.setColumns(2);
        adapter.getView(1, adapter.getView(0, null, null), null); // two columns: the row of c0, c1 is reused for c2, c3
        assertNull(chosen[0]);
    }

    @Test
    public void pagedListChosenCouponRecomputesThePriceAndNoCouponRestoresIt() throws Exception {
        StandIns.addAccount("coupon_a15", "secret15", "");
        StandIns.certify("coupon_a15");
        MainActivity game = loginGame("coupon_a15", "secret15");
        // Money is in cents: 100 is 1.00 yuan, as the next check shows.
        PayActivity pay = openPayCenter(game, 601, 100);
        waitUntil(() -> view(pay, "coupon_layout").getVisibility() == View.VISIBLE);
        assertEquals("1.00元", text(pay, "daizhifu_amount"));

        // a page of 10, then "load more" at the end of the list brings the last 2 and ends the paging
        CouponListActivity coupons = openCoupons(pay);
        XListView list = (XListView) view(coupons, "pull_to_refresh_list_view");
        assertEquals(10 + 1, list.getAdapter().getCount()); // with the "load more" footer
        // Each pass scrolls half a list height and idles, until the footer, the last position, is
        // visible.
        waitUntil(() -> {
            list.scrollListBy(list.getHeight() / 2); // the user scrolls down to the footer
            return list.getLastVisiblePosition() == list.getCount() - 1;
        });
        // The last visible child is the "load more" footer.
        list.getChildAt(list.getChildCount() - 1).performClick();
        // The count is 12 because it is 10 plus the last page of 2, with the footer gone.
        waitUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals(0, list.getFooterViewsCount()); // the last page: no "load more" any more

        // the 1 yuan voucher on 1 yuan: the server's price is the lowest, 0.01, with its note
        waitUntil(() -> {
            // This scrolls back up until the first row is fully shown, not just partly.
            list.scrollListBy(-list.getHeight() / 2);
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
        });
        assertEquals("1元代金券", ((TextView) list.getChildAt(0).findViewById(TSYResourceUtil.getId(coupons, "name"))).getText().toString());
        list.getChildAt(0).findViewById(TSYResourceUtil.getId(coupons, "layout")).performClick();
        back(pay, coupons);
        waitUntil(() -> "0.01元".equals(text(pay, "daizhifu_amount")));
        // The discount is 1.00 − 0.01 = 0.99.
        assertEquals("-￥0.99", text(pay, "coupon_amount"));
        assertEquals(View.VISIBLE, view(pay, "least_price_text").getVisibility());

        // "no coupon": back to the full price
        CouponListActivity again = openCoupons(pay);
        view(again, "coupon_checkbox").performClick();
        back(pay, again);
        assertEquals("1.00元", text(pay, "daizhifu_amount"));
        assertEquals(View.GONE, view(pay, "least_price_text").getVisibility());
    }
}
