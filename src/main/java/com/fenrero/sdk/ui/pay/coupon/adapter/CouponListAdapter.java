/*
 * Binds coupons to list rows in one or two columns, showing each coupon's usable state, type
 * marker, value, spending condition, expiry and checked mark. The activity supplies the list and
 * the preselected coupon through setData, which flags the match and redraws. getCount and getView
 * then map each list row to one coupon, or to a pair of neighbouring coupons. A usable coupon's
 * card carries the Coupon as its tag and, when a listener was given, forwards clicks to it.
 * Ticking the card's checkbox performs that same click, so both routes reach one listener.
 */
package com.fenrero.sdk.ui.pay.coupon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrero.sdk.ui.pay.coupon.entity.Coupon;
import com.fenrero.sdk.util.TSYResourceUtil;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {

	private Context context;
	private List<Coupon> data;
	/**
	 * Either 1 or 2; with 2, row n shows coupons 2n and 2n+1.
	 */
	private int columns = 1;
	private View.OnClickListener clickListener;
	/**
	 * When true, checkboxes and condition notice icons are hidden on every card.
	 */
	private boolean isFromCenter;

	public CouponListAdapter(Context context, View.OnClickListener clickListener, boolean isFromCenter) {
		super();
		this.context = context;
		this.clickListener = clickListener;
		this.isFromCenter = isFromCenter;
	}

	public void setData(List<Coupon> data, Coupon coupon) {
		this.data = data;
		// Only the first coupon whose id matches the selected one is flagged, and no existing
		// flags are cleared here.
		if(coupon != null){
			int length = data == null ? 0 : data.size();
			for (int i = 0; i < length; i++) {
				Coupon c = data.get(i);
				if(c.id.equals(coupon.id)){
					c.isCheck = true;
					break;
				}
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * 支持列数
	 * 
	 * @param columns
	 */
	public void setColumns(int columns) {
		this.columns = columns;
	}

	/**
	 * List rows themselves are never selectable; taps are handled by the card layouts' own click
	 * listeners set in getView.
	 */
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// With two columns the row count is the coupon count halved and rounded up, e.g. 5 coupons
		// give 2 + 1 = 3 rows; with one column it equals the coupon count.
		return data == null ? 0 : columns == 2 ? data.size() % 2 == 0 ? data
				.size() / 2 : (data.size() / 2 + 1) : data.size();

	}

	@Override
	public Coupon getItem(int position) {
		// Takes an index into the coupon list, not a row position; getView doubles the row
		// position for two columns.
		return data.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are inflated and looked up once per new row, then reused through the holder stored
		// as the row's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
							TSYResourceUtil.getLayoutId(context, "tsy_sdk_layout_coupon_list_item"),
							null);
			holder.layout = (LinearLayout) convertView.findViewById(TSYResourceUtil.getId(context, "layout"));
			holder.left_layout = (LinearLayout) convertView.findViewById(TSYResourceUtil.getId(context, "left_layout"));
			holder.right_layout = (FrameLayout) convertView.findViewById(TSYResourceUtil.getId(context, "right_layout"));
			holder.type = (TextView) convertView.findViewById(TSYResourceUtil.getId(context, "type"));
			holder.amount = (TextView) convertView.findViewById(TSYResourceUtil.getId(context, "amount"));
			holder.name = (TextView) convertView.findViewById(TSYResourceUtil.getId(context, "name"));
			holder.condition = (TextView) convertView.findViewById(TSYResourceUtil.getId(context, "condition"));
			holder.time = (TextView) convertView.findViewById(TSYResourceUtil.getId(context, "time"));
			holder.limit = (TextView) convertView.findViewById(TSYResourceUtil.getId(context, "limit"));
			holder.checkBox = (CheckBox) convertView.findViewById(TSYResourceUtil.getId(context, "checkBox"));
			holder.condition_notice_img = (ImageView) convertView.findViewById(TSYResourceUtil.getId(context, "condition_notice_img"));
			
			holder.layout1 = (LinearLayout) convertView.findViewById(TSYResourceUtil.getId(context, "layout1"));
			holder.left_layout1 = (LinearLayout) convertView.findViewById(TSYResourceUtil.getId(context, "left_layout1"));
			holder.right_layout1 = (FrameLayout) convertView.findViewById(TSYResourceUtil.getId(context, "right_layout1"));
			holder.type1 = (TextView) convertView.findViewById(TSYResourceUtil.getId(context, "type1"));
			holder.amount1 = (TextView) convertView.findViewById(TSYResourceUtil.getId(context, "amount1"));
			holder.name1 = (TextView) convertView.findViewById(TSYResourceUtil.getId(context, "name1"));
			holder.condition1 = (TextView) convertView.findViewById(TSYResourceUtil.getId(context, "condition1"));
			holder.time1 = (TextView) convertView.findViewById(TSYResourceUtil.getId(context, "time1"));
			holder.limit1 = (TextView) convertView.findViewById(TSYResourceUtil.getId(context, "limit1"));
			holder.checkBox1 = (CheckBox) convertView
					.findViewById(TSYResourceUtil.getId(context, "checkBox1"));
			holder.condition_notice_img1 = (ImageView) convertView
					.findViewById(TSYResourceUtil.getId(context, "condition_notice_img1"));
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// In two-column mode the left card of row n shows coupon 2n, e.g. row 2 shows coupon 4.
		Coupon coupon = columns == 2 ? getItem(position * 2) : getItem(position);
		// 设置颜色和状态
		if("0".equals(coupon.status) || "0".equals(coupon.condition_status)){
			holder.left_layout.setBackgroundColor(Color.parseColor("#ffd7d7d7"));
			holder.layout.setClickable(false);
		}else{
			if("0".equals(coupon.type)){
				holder.left_layout.setBackgroundColor(Color.parseColor("#3BABFF"));
				holder.layout.setClickable(true);
				if(clickListener != null){
					holder.layout.setOnClickListener(clickListener);
				}
			}else if("1".equals(coupon.type)){
				holder.left_layout.setBackgroundColor(Color.parseColor("#FF6928"));
				holder.layout.setClickable(true);
				if(clickListener != null){
					holder.layout.setOnClickListener(clickListener);
				}
			}
		}
		// The notice icon appears only outside the top-up centre, and only when the condition
		// status is not "1".
		holder.condition_notice_img.setVisibility(isFromCenter || "1".equals(coupon.condition_status) ? View.GONE : View.VISIBLE);
		
		// Type "0" gets the ￥ marker, and every other type gets the 折 marker.
		holder.type.setText("0".equals(coupon.type) ? "￥" : "折");
		holder.amount.setText(coupon.value);
		// The old listener is detached before setChecked, so restoring a recycled row's check
		// state does not fire performClick and select a coupon.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(coupon.isCheck);
		// Hidden in the top-up centre and for unusable coupons, so only usable coupons can be
		// ticked.
		holder.checkBox.setVisibility(isFromCenter || "0".equals(coupon.status) || "0".equals(coupon.condition_status) ? View.GONE : View.VISIBLE);
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					// Ticking routes through the card's click, so it returns the tagged coupon
					// just as tapping the card does.
					holder.layout.performClick();
				}
			}
		});
		holder.name.setText(coupon.name);
		holder.time.setText("有效期至"+coupon.expire_time);
		holder.limit.setText("0".equals(coupon.status) ? "该游戏不可用" : "该游戏可用");
		// An empty or null condition means there is no minimum spend.
		if(TextUtils.isEmpty(coupon.condition)){
			holder.condition.setText("消费任意金额可用");
		}else{
			holder.condition.setText("满"+coupon.condition+"元可用");
		}
		
		// This tag is what the activity's click listener reads back as the selected coupon.
		holder.layout.setTag(coupon);

		/** 第二个item **/
		holder.layout1.setVisibility(columns == 2 ? View.VISIBLE : View.GONE);
		if (columns == 2) {
			// An odd count leaves the last row's right card empty: with 5 coupons, row 2 would
			// need index 5, which does not exist. The card becomes INVISIBLE, which keeps its
			// space, and binding stops there.
			if (data.size() > position * 2 + 1) {
				coupon = getItem(position * 2 + 1);
			} else {
				holder.layout1.setVisibility(View.INVISIBLE);
				return convertView;
			}
			// 设置颜色和状态
			if("0".equals(coupon.status) || "0".equals(coupon.condition_status)){
				holder.left_layout1.setBackgroundColor(Color.parseColor("#d7d7d7"));
				holder.layout1.setClickable(false);
			}else{
				if("0".equals(coupon.type)){
					holder.left_layout1.setBackgroundColor(Color.parseColor("#3BABFF"));
					holder.layout1.setClickable(true);
					if(clickListener != null){
						holder.layout1.setOnClickListener(clickListener);
					}
				}else if("1".equals(coupon.type)){
					holder.left_layout1.setBackgroundColor(Color.parseColor("#FF6928"));
					holder.layout1.setClickable(true);
					if(clickListener != null){
						holder.layout1.setOnClickListener(clickListener);
					}
				}
			}
			holder.condition_notice_img1.setVisibility(isFromCenter || "1".equals(coupon.condition_status) ? View.GONE : View.VISIBLE);

			holder.type1.setText("0".equals(coupon.type) ? "￥" : "折");
			holder.amount1.setText(coupon.value);
			// Detached before setChecked for the same reason as the left checkbox.
			holder.checkBox1.setOnCheckedChangeListener(null);
			holder.checkBox1.setChecked(coupon.isCheck);
			holder.checkBox1.setVisibility(isFromCenter || "0".equals(coupon.status) || "0".equals(coupon.condition_status) ? View.GONE : View.VISIBLE);
			holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						// Ticking the right checkbox clicks the right card, so it returns coupon
						// 2n+1.
						holder.layout1.performClick();
					}
				}
			});
			holder.name1.setText(coupon.name);
			holder.time1.setText("有效期至"+coupon.expire_time);
			holder.limit1.setText("0".equals(coupon.status) ? "该游戏不可用" : "该游戏可用");
			if(TextUtils.isEmpty(coupon.condition)){
				holder.condition1.setText("消费任意金额可用");
			}else{
				holder.condition1.setText("满"+coupon.condition+"元可用");
			}
			holder.layout1.setTag(coupon);
		}

		return convertView;
	}

	/**
	 * Caches both cards' views of one row so getView skips findViewById on reused rows; fields
	 * ending in 1 belong to the right card.
	 */
	class ViewHolder {
		LinearLayout layout;
		LinearLayout left_layout;
		FrameLayout right_layout;
		TextView type;
		TextView amount;
		TextView name;
		TextView condition;
		TextView time;
		TextView limit;
		CheckBox checkBox;
		ImageView condition_notice_img;

		LinearLayout layout1;
		LinearLayout left_layout1;
		FrameLayout right_layout1;
		TextView type1;
		TextView amount1;
		TextView name1;
		TextView condition1;
		TextView time1;
		TextView limit1;
		CheckBox checkBox1;
		ImageView condition_notice_img1;
	}
}
