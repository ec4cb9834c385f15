/*
 * Lists payment methods, each row showing a logo, a name, an optional balance or shortfall note,
 * and a divider. setData stores the list and redraws. getView inflates a new row on each call and
 * tags the pay button with its PayTpyeBean. It also attaches the listener given to
 * setOnClickListener, so click handlers read the chosen method from the view's tag.
 */
package com.fenrero.sdk.ui.membercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrero.sdk.ui.pay.entity.PayTpyeBean;
import com.fenrero.sdk.util.TSYResourceUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PaytypeAdapter extends BaseAdapter {
	private List<PayTpyeBean> data;
	private Context context;
	private View.OnClickListener onClickListener;

	public PaytypeAdapter(Context context) {
		this.context = context;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.onClickListener = listener;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	public PayTpyeBean getItemData(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private ImageView img;
		private RelativeLayout pay_btn;
		private TextView pay_text;
		private TextView amount_buzu;
		private TextView gold;
		private View bottom_line;
	}

	/**
	 * Rows themselves are not selectable; taps are handled only by each row's pay button.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(
				TSYResourceUtil.getLayoutId(context,
						"tsy_sdk_item_list_pay_type"), null);
		holder.img = (ImageView) convertView.findViewById(TSYResourceUtil
				.getId(context, "img"));
		holder.pay_btn = (RelativeLayout) convertView
				.findViewById(TSYResourceUtil.getId(context, "pay_btn"));
		holder.pay_text = (TextView) convertView
				.findViewById(TSYResourceUtil.getId(context, "pay_text"));
		holder.amount_buzu = (TextView) convertView
				.findViewById(TSYResourceUtil.getId(context, "amount_buzu"));
		holder.gold = (TextView) convertView.findViewById(TSYResourceUtil.getId(
				context, "gold"));
		holder.bottom_line = convertView.findViewById(TSYResourceUtil.getId(
				context, "bottom_line"));
		PayTpyeBean itemData = data.get(position);
		holder.pay_text.setText(itemData.name);
		x.image().bind(holder.img, itemData.logo,
				ImageOptions.DEFAULT);
		// Only types "99" and "0" show the balance area. For example, vaild "1" with value "30"
		// shows "(30)", while any other vaild shows the insufficient-balance text instead. Other
		// types leave both views as they were inflated.
		if (itemData.type.equals("99")
				|| itemData.type
						.equals("0")) {
			if (itemData.vaild.equals("1")) {// 显示个数
				holder.gold.setText("(" + itemData.value + ")");
				holder.gold.setVisibility(View.VISIBLE);
				holder.amount_buzu.setVisibility(View.GONE);
			} else {// 显示余额不足
				holder.gold.setVisibility(View.GONE);
				holder.amount_buzu.setVisibility(View.VISIBLE);
			}
		}
		// The divider is hidden under the last row: with three items, position 2 hides it.
		if (position == data.size() - 1) {
			holder.bottom_line.setVisibility(View.GONE);
		} else {
			holder.bottom_line.setVisibility(View.VISIBLE);
		}
		// All rows share the one listener set earlier; the tag tells it which item was tapped.
		holder.pay_btn.setTag(itemData);
		holder.pay_btn.setOnClickListener(onClickListener);
		return convertView;
	}

	public void setData(List<PayTpyeBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}
}
