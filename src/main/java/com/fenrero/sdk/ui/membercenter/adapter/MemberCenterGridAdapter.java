/*
 * Shows a list of UserColumns as grid cells, each with an icon, a name and a red dot. Callers hand
 * in the list through setData, which triggers a redraw. getView then reuses recycled cells through
 * a ViewHolder kept in each view's tag.
 */
package com.fenrero.sdk.ui.membercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrero.sdk.ui.membercenter.entity.UserColumns;
import com.fenrero.sdk.util.TSYResourceUtil;

import java.util.ArrayList;

import org.xutils.x;

public class MemberCenterGridAdapter extends BaseAdapter {

	private ArrayList<UserColumns> data;

	private Context context = null;
	private LayoutInflater inflater;

	public MemberCenterGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public void setData(ArrayList<UserColumns> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * Only asks the grid to redraw. Each cell's red dot is read from its own item's has_new field,
	 * not from this argument.
	 */
	public void isHasNew(boolean isNew) {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public UserColumns getItemData(int position) {
		return data.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new cell is inflated and its child views are looked up once. A recycled cell reuses
		// the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(TSYResourceUtil.getLayoutId(
					context, "tsy_sdk_member_center_grid_item"), null);
			holder.img = (ImageView) convertView.findViewById(TSYResourceUtil
					.getId(context, "img"));
			holder.circle_red_img = (ImageView) convertView
					.findViewById(TSYResourceUtil.getId(context,
							"circle_red_img"));
			holder.text = (TextView) convertView.findViewById(TSYResourceUtil
					.getId(context, "text"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The red dot shows only when has_new is exactly "1"; any other value hides it.
		holder.circle_red_img.setVisibility(data.get(position).has_new.equals("1") ? View.VISIBLE
				: View.GONE);

		x.image().bind(holder.img, data.get(position).pic);
		holder.text.setText(data.get(position).name);
		return convertView;
	}

	class ViewHolder {
		ImageView img, circle_red_img;
		TextView text;
	}

}
