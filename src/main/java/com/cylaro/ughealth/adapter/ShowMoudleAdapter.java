/*
 * Shows a list of interest modules, each row with an icon, a name, a remark and an on/off toggle,
 * and sends every toggle to the server. The constructor copies each item's icon URL and flag into
 * maps keyed by row position. getView reads the flag map to set the toggle, and a click writes the
 * map and calls changeMoudle. If the server refuses or the call fails, changeMoudle's failure path
 * flips the map entry back and redraws the list. The maps are filled only in the constructor, so
 * later changes to the list do not reach them.
 */
package com.cylaro.ughealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.InterestBean;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ShowMoudleAdapter extends BaseAdapter {

	Context context;

	List<InterestBean> interestList;

	class MoudleHolder {
		TextView iName, iText, tagName;
		ImageView iImg, ttttagImage;
		ToggleButton toggleButton;
		LinearLayout tagLL;
	}

	/**
	 * Both maps are keyed by row position; getView treats a checkMap value of 1 as on and any
	 * other value as off.
	 */
	Map<Integer, String> iconMap = new HashMap<Integer, String>();
	Map<Integer, Integer> checkMap = new HashMap<Integer, Integer>();

	public ShowMoudleAdapter(Context c, List<InterestBean> list) {
		context = c;
		interestList = list;
		for (int j = 0; j < interestList.size(); j++) {
			iconMap.put(j, interestList.get(j).getModuleicon());
			checkMap.put(j, interestList.get(j).getFlag());
		}
	}

	@Override
	public int getCount() {
		return interestList.size();
	}

	@Override
	public Object getItem(int i) {
		return interestList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		MoudleHolder holder;
		if (view == null) {
			holder = new MoudleHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_list_interest, null);
			holder.iImg = (ImageView) view.findViewById(R.id.iImg);
			holder.iName = (TextView) view.findViewById(R.id.iName);
			holder.toggleButton = (ToggleButton) view
					.findViewById(R.id.toggleBtn);
			holder.ttttagImage = (ImageView) view
					.findViewById(R.id.ttttagImage);
			holder.tagName = (TextView) view.findViewById(R.id.tagName);
			holder.tagLL = (LinearLayout) view.findViewById(R.id.tagLL);
			holder.iText = (TextView) view.findViewById(R.id.iText);
			view.setTag(holder);
		} else {
			holder = (MoudleHolder) view.getTag();
		}

		// A final copy is needed because the anonymous click listener below can only capture final
		// locals.
		final MoudleHolder clickHolder = holder;
		ImageLoader.getInstance().displayImage(iconMap.get(position),
				holder.iImg);
		holder.iName.setText(interestList.get(position).getModulename());
		holder.iText.setText(interestList.get(position).getApplayoutremark());

		// Both branches set the state because a recycled row may still show the previous row's
		// toggle.
		if (checkMap.get(position) == 1) {
			holder.toggleButton.setChecked(true);
		} else {
			holder.toggleButton.setChecked(false);
		}
		// A new listener is set on every bind and replaces the one from the row's earlier
		// position, so a click always acts on this position.
		holder.toggleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// A ToggleButton flips its checked state before onClick runs, so isChecked already
				// gives the state the user asked for.
				if (clickHolder.toggleButton.isChecked()) {

					changeMoudle(interestList.get(position).getModulecode(), 1, position);
					// The map is updated at once, before the server replies; a refused or failed
					// request puts the old state back.
					checkMap.put(position, 1);
					clickHolder.toggleButton.setChecked(true);

				} else {
					changeMoudle(interestList.get(position).getModulecode(), 0, position);
					checkMap.put(position, 0);
					clickHolder.toggleButton.setChecked(false);
				}
			}
		});
		// Positions 0, 3, 10 and 13 start a section, so their rows show a header icon and title.
		if (position == 0) {
			if (holder.ttttagImage == null)
				LogUtil.i("showAdapter", "tagImg = null");
			holder.tagLL.setVisibility(View.VISIBLE);
			holder.ttttagImage.setBackgroundDrawable(context.getResources()
					.getDrawable(R.mipmap.index_option_livediary));
			holder.tagName.setText("健康点滴记录");
		} else if (position == 3) {
			holder.tagLL.setVisibility(View.VISIBLE);
			holder.ttttagImage.setBackgroundDrawable(context.getResources()
					.getDrawable(R.mipmap.index_option_test));
			holder.tagName.setText("评测类");
		} else if (position == 10) {
			holder.tagLL.setVisibility(View.VISIBLE);
			holder.ttttagImage.setBackgroundDrawable(context.getResources()
					.getDrawable(R.mipmap.index_option_tools));
			holder.tagName.setText("工具类");
		} else if (position == 13) {
			holder.tagLL.setVisibility(View.VISIBLE);
			holder.ttttagImage.setBackgroundDrawable(context.getResources()
					.getDrawable(R.mipmap.index_option_other));
			holder.tagName.setText("其他");
		} else {
			// The header must be hidden here because a recycled row may come from a header
			// position with tagLL still visible.
			holder.tagLL.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Sends the module's new on/off flag for the logged-in user. flag is 1 for on, 0 for off; the
	 * row at position goes back to the other state if the change is refused or fails.
	 */
	private void changeMoudle(String moudleCode, final int flag, final int position) {
		Call<BaseObjectModel<Integer>> call = NetworkRequest.getInstance()
				.changeUserMoudle(MyApp.getAccesstoken(),
						MyApp.getLoginUserKey(), moudleCode, flag);
		NetUtils<BaseObjectModel<Integer>> utils = new NetUtils<BaseObjectModel<Integer>>();
		utils.enqueue(call, new ResponseCallBack<BaseObjectModel<Integer>>() {

			@Override
			public void onResponseCallback(BaseObjectModel<Integer> integer) {

				// Status 0 means success; any other status goes through the same rollback as a
				// network failure.
				if (integer.status == 0) {
					ToastUtils.showToastShort("编辑模块成功");
				} else {
					onFailureCallback();
				}
			}

			@Override
			public void onFailureCallback() {
				ToastUtils.showToastShort("编辑模块失败");
				// 1 - flag gives the opposite state: a failed switch-on (flag 1) stores 0, and a
				// failed switch-off (flag 0) stores 1. notifyDataSetChanged then redraws the
				// toggle from the map.
				checkMap.put(position, 1 - flag);
				notifyDataSetChanged();
			}
		});
	}
}
