/*
 * Shows a paged list of coupons fetched from the coupon-list URL. When it is opened from anywhere
 * other than the top-up centre, the user can pick a coupon and return it to the caller. onCreate
 * reads the extras, builds the view and adapter in initView, then requests page one.
 * requestDidSuccess appends each page to the shared coupons list and hands it to the adapter with
 * the preselected coupon, and complete decides whether more pages can load. Pull-to-refresh resets
 * the list and page counter, while load-more advances the page; both go back through
 * requestCouponList.
 */
package com.fenrero.sdk.ui.pay.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.fenrero.sdk.base.BaseActivity;
import com.fenrero.sdk.base.BaseEntity;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.ui.pay.coupon.adapter.CouponListAdapter;
import com.fenrero.sdk.ui.pay.coupon.entity.Coupon;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.view.xListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CouponListActivity extends BaseActivity implements XListView.IXListViewListener {
	
	/**
	 * The result code is set both when a coupon is chosen and when the opt-out checkbox is ticked.
	 */
	public static int COUPON_REQUEST_CODE = 1111;//优惠券requestcode
	public static int COUPON_RESULT_CODE = 2222;//优惠券resultcode
	
	/**
	 * boolean isFromCenter 是否从充值中心进入，充值中心进入不可选取。其它界面不可选取不可使用的优惠券
	 */
	public static void launch(Context context, boolean isFromCenter, String total_fee)
	{
		// The amount to spend is forwarded unchanged as the total_fee request parameter.
		Intent intent = new Intent(context, CouponListActivity.class);
		intent.putExtra("isFromCenter", isFromCenter);
		intent.putExtra("total_fee", total_fee);
	    context.startActivity(intent);
	}
	
	private CouponListAdapter adapter;
	private LinearLayout is_user_coupon_layout;//是否使用优惠券
	private CheckBox coupon_checkbox;//是否使用优惠券checkbox
	private XListView listView;
	/**
	 * Accumulates coupons across pages; this same list instance is handed to the adapter after
	 * every page.
	 */
	private List<Coupon> coupons = new ArrayList<Coupon>();
	private boolean isFromCenter;
	private String total_fee;//消费金额
	/**
	 * One-based page index sent with each request; pageSize also serves as the threshold in
	 * complete.
	 */
	private int currentPage = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_coupon_list_layout"));
		setTitle(true, "优惠券");
		Intent intent = getIntent();
		// The currently chosen coupon if the intent carries one, otherwise null, in which case no
		// row is pre-checked.
		coupon = (Coupon) intent.getSerializableExtra("coupon");
		isFromCenter = intent.getBooleanExtra("isFromCenter", false);
		total_fee = intent.getStringExtra("total_fee");
		initView();
		requestCouponList();
	}
	
	private Coupon coupon;//当前选中的优惠券
	private void initView(){
		is_user_coupon_layout = (LinearLayout) findViewById(TSYResourceUtil.getId(CouponListActivity.this, "is_user_coupon_layout"));
		coupon_checkbox = (CheckBox) findViewById(TSYResourceUtil.getId(CouponListActivity.this, "coupon_checkbox"));
		coupon_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking the opt-out box returns the result code without a coupon extra, so the
				// caller gets no coupon back.
				if(isChecked){
					setResult(COUPON_RESULT_CODE);
					finish();
				}
			}
		});
		
		listView = (XListView) findViewById(TSYResourceUtil.getId(this, "pull_to_refresh_list_view"));
		listView.setXListViewListener(this);
		// Only in selection mode does the adapter get a click listener; it sends back the Coupon
		// that getView stored as the clicked view's tag.
		if(!isFromCenter)
		{
			//不是充值中心进入
			adapter = new CouponListAdapter(this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("coupon", (Coupon)v.getTag());
					setResult(COUPON_RESULT_CODE, intent);
					finish();
				}
			}, false);
		}
		else
		{
			//充值中心进入，不显示是否使用优惠券
			is_user_coupon_layout.setVisibility(View.GONE);
			adapter = new CouponListAdapter(this, null, true);
		}
		// In landscape the adapter pairs two coupons per list row.
		if(!isScreenOriatationPortrait(this)){
			adapter.setColumns(2);
		}
		listView.setAdapter(adapter);
	}
	
	private void requestCouponList()
	{
		Map<String, String> params = new HashMap<String, String>();
		// A missing amount is sent as an empty string rather than being left out.
		params.put("total_fee", total_fee == null ? "" : total_fee);
		params.put("currentPage", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(pageSize));
		TRequest.get(this, this, "couponList", URLConstants.URL_COUPON_LIST, params, this);
	}

	@Override
	public void requestDidSuccess(String requestTag, JSONObject response) {
		super.requestDidSuccess(requestTag, response);
		// errcode stays 0 when the response has no errcode field, so such a response counts as
		// success.
		int errcode = 0;
        String errmsg = response.optString("errmsg");
        if (response.has("errcode"))
        {
            errcode = response.optInt("errcode");
        }
        // The indicators are stopped before the error check, so they also end on a server error.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (errcode != 0)
        {
            toast(errmsg);
            return;
        }else{
        	try {
	        	JSONObject jsonObject = response.optJSONObject("data");
	    		// Parses the list array inside data into Coupon objects; a null result is treated
	    		// as an empty page.
	    		List<Coupon> data = BaseEntity.getListByReflect(jsonObject, "list", Coupon.class);
	        	if(data != null){
	        			coupons.addAll(data);
	        			adapter.setData(coupons, coupon);
	        		complete(data.size());
	        	}else{
	        		complete(0);
	        	}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
	@Override
	public void requestDidFailed(String requestTag, Throwable t, int errorNo, String strMsg) {
		super.requestDidFailed(requestTag, t, errorNo, strMsg);
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	private void complete(int length) {
		listView.stopRefresh();
		listView.stopLoadMore();
		// A short page means no more data: with pageSize 10, a page of 7 disables load-more, while
		// a page of exactly 10 keeps it enabled.
		if (length < pageSize) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onRefresh() {
		// Clearing first and resetting to page 1 makes the fresh first page replace the earlier
		// results instead of joining them.
		coupons.clear();
		currentPage = 1;
		requestCouponList();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, so the first load-more after page 1 asks for
		// page 2.
		currentPage++;
		requestCouponList();
	}

	@Override
	protected void handleTitleBarEvent(final int eventType) {
		super.handleTitleBarEvent(eventType);
		// The left title button closes the list without setting a result.
		if (eventType == LEFT_BUTTON) {
			finish();
		}
	}

}
