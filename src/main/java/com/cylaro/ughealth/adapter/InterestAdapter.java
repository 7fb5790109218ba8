/*
 * Backs a grid of interest tiles. Each InterestBean becomes a tile with its module name and a
 * remotely loaded icon, and the last entry is drawn as a fixed add icon. getView also picks a
 * click handler by the tile's shown name. Some names open a fixed screen with a hand-built Moudle.
 * Other names are matched against the visible modules of the current home layout, which
 * getMoudleData gathers, and are routed through moudleClick and moudleIntent. Callers pass a
 * per-module status map and a work-clickable flag through the setters, which getView and the click
 * handlers read. Neither setter refreshes the grid by itself.
 */
package com.cylaro.ughealth.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.ActionEvaluateActivity;
import com.cylaro.ughealth.activities.EatActivity;
import com.cylaro.ughealth.activities.KinectActivity;
import com.cylaro.ughealth.activities.MedicalHistoryActivity;
import com.cylaro.ughealth.activities.PortraitActivity;
import com.cylaro.ughealth.activities.ReportAndEvaluationActivity;
import com.cylaro.ughealth.activities.SportActivity;
import com.cylaro.ughealth.activities.evaluation.HealthEvaluationActivity;
import com.cylaro.ughealth.activities.evaluation.SportEvaluationActivity;
import com.cylaro.ughealth.activities.quickstatistics.activity.QuickStatisticsGatherActivity;
import com.cylaro.ughealth.activities.tools.activity.ToolsActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.babies.activities.BabyMainActivity;
import com.cylaro.ughealth.bean.InterestBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.chronicdisease.ChronicDiseaseActivity;
import com.cylaro.ughealth.dialog.AlertDialog;
import com.cylaro.ughealth.dialog.LoginDialog;
import com.cylaro.ughealth.layout.HomeLayoutManager;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.nourishment.NourishmentActivity;
import com.cylaro.ughealth.questionnaire.activities.EvaluateQuestionActivity;
import com.cylaro.ughealth.questionnaire.activities.LifeNoteQuestionActivity;
import com.cylaro.ughealth.questionnaire.activities.LifeNoteSMQuestionActivity;
import com.cylaro.ughealth.questionnaire.activities.NormalQuestionActivity;
import com.cylaro.ughealth.questionnaire.activities.NormalQuestionIntroduceActivity;
import com.cylaro.ughealth.questionnaire.activities.SelfcureSysActivity;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterestAdapter extends BaseAdapter {
	/**
	 * Stored as an Activity because the click handlers need getWindowManager for LoginDialog, and
	 * moudleIntent takes an Activity.
	 */
	Activity context;
	List<InterestBean> checkInterestList;
	/**
	 * Maps a module code to its status, and a value of 1 shows the done mark. setInterestMap
	 * replaces it whole and may set it to null, which getView checks for before reading.
	 */
	private Map<String, Integer> iStatusMap = new HashMap<>();
	/**
	 * Read only when a diary tile is clicked. When it is false, a toast is shown and no screen
	 * opens.
	 */
	private boolean isWorkClickable = true;
	/**
	 * The home layout's visible modules in ascending sort order. It stays null until getMoudleData
	 * first finds both a layout and module data, and after that each successful call replaces it.
	 */
	List<Moudle> usables;
	/**
	 * Set to the module with code A001014 while filtering, whether or not it is visible. If
	 * several match, the last one wins.
	 */
	private Moudle diaryDetailMoudle;
	String TAG = "InterestAdapter";
	/**
	 * Module data and layout cached by the latest getMoudleData call.
	 */
	private Moudle moudle;
	private Layout homeLayout;


	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public InterestAdapter(Context c, List<InterestBean> checkInterestList) {
		context = (Activity) c;
		this.checkInterestList = checkInterestList;
	}


	public void setInterestMap(Map<String, Integer> iMap) {
		iStatusMap = iMap;
	}

	public void setWorkClickable(boolean clickable) {
		isWorkClickable = clickable;
	}

	@Override
	public int getCount() {
		// getView treats the last element as the add tile, so that tile is part of this count.
		return checkInterestList.size();
	}

	@Override
	public Object getItem(int position) {
		return checkInterestList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		iHolder holder = null;
		// View-holder reuse: a new view is inflated and its child views cached in the tag only
		// when there is no recycled view.
		if (convertView == null) {
			holder = new iHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_grid_interest, null);

			holder.iImg = (ImageView) convertView.findViewById(R.id.iImg);			
			holder.iName = (TextView) convertView.findViewById(R.id.iName);
			holder.moudleDoneIv = (ImageView) convertView.findViewById(R.id.moudleDoneIv);
			convertView.setTag(holder);
		} else {
			holder = (iHolder) convertView.getTag();
		}

		// Done marks are only shown for logged-in users with a non-empty status map. Otherwise
		// the mark is hidden.
		if(MyApp.getApp().isLogin()) {
			// Hidden first so that a recycled view never keeps a mark from the position it showed
			// before.
			holder.moudleDoneIv.setVisibility(View.GONE);
			if (iStatusMap != null && iStatusMap.size() > 0) {
				// The add tile never gets a done mark, because it keeps the hidden state set just
				// above.
				if (position != checkInterestList.size() - 1) {
					String codeStr = checkInterestList.get(position).getModulecode();
					// A status of 1 shows the mark, and any other value hides it.
					if (iStatusMap.get(codeStr) == 1)
						holder.moudleDoneIv.setVisibility(View.VISIBLE);
					else
						holder.moudleDoneIv.setVisibility(View.GONE);
				}
			}
		}else {
			holder.moudleDoneIv.setVisibility(View.GONE);
		}

		holder.iName.setText(checkInterestList.get(position).getModulename());
		// the last item is the "add" entry
		if (position == checkInterestList.size() - 1) {
			// Cancels any pending async load tied to this recycled ImageView, so it cannot later
			// draw over the add icon. The image is cleared so that the background drawable shows.
			ImageLoader.getInstance().cancelDisplayTask(holder.iImg);
			holder.iImg.setImageDrawable(null);
			holder.iImg.setBackgroundDrawable(context.getResources()
					.getDrawable(R.mipmap.icon_index_add));
		} else {
			// Universal Image Loader loads the icon URL into the view asynchronously.
			ImageLoader.getInstance().displayImage(checkInterestList.get(position).getModuleicon(),holder.iImg);
		}

        // Runs on every bind, so a click uses the module list from the latest layout.
        getMoudleData();
		// Click routing is keyed on the displayed module name, so the Chinese names here must
		// match getModulename() exactly. Tiles whose name matches no branch have no click
		// listener.
		final String nameStr = holder.iName.getText().toString();
		LogUtil.i(TAG, "nameStr" + nameStr);
		// A recycled view may still carry the handler for another name. Clearing it here means
		// that names matching no branch stay inert.
		convertView.setOnClickListener(null);
		convertView.setClickable(false);
		// These names open through the layout's own module settings (usable flag, type, code)
		// rather than through a fixed screen.
		if (nameStr.equals("自愈系统") || nameStr.equals("营养品") || nameStr.equals("快捷统计") || nameStr.equals("慢病管理")
				||nameStr.equals("婴幼儿") || nameStr.equals("我的病历") || nameStr.equals("工具") || nameStr.equals("我的画像")){
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApp.getApp().isLogin()) {
                        // Nothing is opened if getMoudleData never set usables, that is, when
                        // there was no layout or no module data. Every visible
                        // module whose name matches is opened, so duplicate names start more than
                        // one screen.
                        for (int i = 0; usables != null && i < usables.size(); i++) {
                            if(usables.get(i).getAppLayoutName().equals(nameStr)) {
                                moudleClick(usables.get(i));
                            }
                        }
					} else {
						new LoginDialog(context,
								context.getWindowManager()).show();
					}
				}
			});
		} else if (nameStr.equals("运动评测")) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the other branches, this one opens the screen without checking login.
					Intent intent = new Intent(context, SportEvaluationActivity.class);
					// The hand-built module carries id 414, code B401004, module key
					// Evaluation_Sport and usable 1, and is wrapped in a ModuleItem under the
					// extra "moudle".
					Moudle moudle = new Moudle();
					moudle.setAppLayoutId(414);
					moudle.setAppLayoutName("运动评测");
					moudle.setAppLayoutCode("B401004");
					moudle.setModule("Evaluation_Sport");
					moudle.setAppLayoutUsable(1);
					ModuleItem moduleItem = new ModuleItem("运动评测", moudle);
					intent.putExtra("moudle",moduleItem);
					context.startActivity(intent);
				}
			});
		} else if (nameStr.equals("行为健康评测")) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApp.getApp().isLogin()) {
						Intent intent = new Intent(context, ActionEvaluateActivity.class);
						// Only the id 411 and the name are set here, with no layout code or module
						// key.
						Moudle moudle = new Moudle();
						moudle.setAppLayoutId(411);
						moudle.setAppLayoutName("行为健康评测");
						ModuleItem moduleItem = new ModuleItem("行为健康评测", moudle);
						intent.putExtra("moudle",moduleItem);
						context.startActivity(intent);
					} else {
						new LoginDialog(context, context.getWindowManager()).show();
					}
				}
			});
		} else if (nameStr.equals("自愈评测") || nameStr.equals("身体年龄评测") || nameStr.equals("中医体质评测")
				|| nameStr.equals("饮食评测") || nameStr.equals("骨骼健康评测") || nameStr.equals("高血压风险评测")) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every name admitted by this branch has a matching block below, so the
					// "moudle" extra is always set before the screen starts.
					if (MyApp.getApp().isLogin()) {
						Intent intent = new Intent(context,
								EvaluateQuestionActivity.class);
						intent.putExtra("from","EvaluationFragment");

						Moudle moudle = new Moudle();
						if (nameStr.equals("身体年龄评测")){
							moudle.setAppLayoutId(431);
							moudle.setAppLayoutName("身体年龄评测");
							moudle.setModule("Evaluation_BodyAge");
							intent.putExtra("moudle",new ModuleItem("身体年龄评测",moudle));
						}else if (nameStr.equals("自愈评测")){
							moudle.setAppLayoutId(415);
							moudle.setAppLayoutName("自愈评测");
							moudle.setModule("Evaluation_SelfHealingSystem");
							intent.putExtra("moudle",new ModuleItem("自愈评测",moudle));
						}else if (nameStr.equals("中医体质评测")){
							moudle.setAppLayoutId(412);
							moudle.setAppLayoutName("中医体质评测");
							moudle.setModule("Evaluation_TCMConstitutional");
							intent.putExtra("moudle",new ModuleItem("中医体质评测",moudle));
						}else if (nameStr.equals("饮食评测")){
							moudle.setAppLayoutId(413);
							moudle.setAppLayoutName("饮食评测");
							moudle.setModule("Evaluation_Diet");
							intent.putExtra("moudle",new ModuleItem("饮食评测",moudle));
						}else if (nameStr.equals("骨骼健康评测")){
							moudle.setAppLayoutId(422);
							moudle.setAppLayoutName("骨骼健康评测");
							moudle.setModule("Evaluation_Skeleton");
							intent.putExtra("moudle",new ModuleItem("骨骼健康评测",moudle));
						}else if (nameStr.equals("高血压风险评测")){
							moudle.setAppLayoutId(421);
							moudle.setAppLayoutName("高血压风险评测");
							moudle.setModule("Evaluation_Hypertension");
							intent.putExtra("moudle",new ModuleItem("高血压风险评测",moudle));
						}

						context.startActivity(intent);
					} else {
						new LoginDialog(context, context.getWindowManager())
								.show();
					}
				}
			});
		} 

		else if (nameStr.equals("工作") || nameStr.equals("心情") || nameStr.equals("起居")) {
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MyApp.getApp().isLogin()) {
							// Login is checked before the work flag. A logged-out user gets the
							// login dialog even when the flag is false.
							if (isWorkClickable) {
								Intent intent = new Intent(context,
										LifeNoteQuestionActivity.class);

								// Each diary name gets its own id, code (A002003, A002004,
								// A002007) and module key. All three open
								// LifeNoteQuestionActivity.
								Moudle moudle = new Moudle();
								if (nameStr.equals("工作")) {
									moudle.setAppLayoutId(303);
									moudle.setAppLayoutCode("A002003");
									moudle.setAppLayoutName("工作");
									moudle.setModule("LiveDiary_Work");
									ModuleItem moduleItem =
											new ModuleItem("工作", moudle);
									intent.putExtra("moudle",moduleItem);
								}else if (nameStr.equals("心情")){
									moudle.setAppLayoutId(304);
									moudle.setAppLayoutName("心情");
									moudle.setAppLayoutCode("A002004");
									moudle.setModule("LiveDiary_Mood");
									ModuleItem moduleItem =
											new ModuleItem("心情", moudle);
									intent.putExtra("moudle",moduleItem);
								}else if (nameStr.equals("起居")){
									moudle.setAppLayoutId(307);
									moudle.setAppLayoutName("起居");
									moudle.setAppLayoutCode("A002007");
									moudle.setModule("LiveDiary_Living");
									ModuleItem moduleItem =
											new ModuleItem("起居",moudle);
									intent.putExtra("moudle",moduleItem);
								}
								context.startActivity(intent);
							} else {
								ToastUtils.showToastShort("您已填写过生活日记简版");
							}
						} else {
							new LoginDialog(context, context.getWindowManager())
									.show();
						}
					}
				});
			}

		return convertView;
	}

	class iHolder {
		TextView iText;
		TextView iName;
		ImageView iImg;
		ImageView moudleDoneIv;
	}
	
	/**
	 * Settings are checked before login: a module with usable 0 shows its remark in an AlertDialog
	 * even for a logged-out user. Otherwise a logged-out user gets the login dialog, and a
	 * logged-in user gets the intent from moudleIntent. Nothing is started when that intent is
	 * null.
	 */
	private void moudleClick( Moudle homeMoudle){
       if(homeMoudle.getAppLayoutUsable() == 0){
			final AlertDialog dialog = new AlertDialog(context, homeMoudle.getAppLayoutRemark());
			dialog.show();
		}else {
			if (!MyApp.getApp().isLogin()) {
				final LoginDialog dialog = new LoginDialog(context, context.getWindowManager());
				dialog.show();
			} else {
				Intent intent = moudleIntent(context, homeMoudle);
				if (intent !=null) {
					context.startActivity(intent);
				}
			}
		}
	}
	/**
	 * The screen a layout module opens, by type and then, for type 0, by layout code. Null when the
	 * type or code is unknown, or when the screen starts itself (type 6 and A001008). UIAdapter
	 * routes its tiles by the same table.
	 */
	public static Intent moudleIntent(Activity context, Moudle homeMoudle) {
		Intent intent = null;
		switch (homeMoudle.getAppLayoutType()) {
			case 0:
				intent = specialMoudle(context, homeMoudle);
				break;
			case 1:
				intent = new Intent(context, NourishmentActivity.class);
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
			case 2:
				intent = new Intent(context, NormalQuestionActivity.class);
				// Type 2 also passes today's date, as formatted by
				// CalendarUtils.formatTodayByDefault.
				intent.putExtra("date", CalendarUtils.formatTodayByDefault());
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
			case 3:
				intent = new Intent(context, NormalQuestionIntroduceActivity.class);
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
			case 4:
				intent = new Intent(context, LifeNoteQuestionActivity.class);
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
			case 5:
				intent =new Intent(context, ChronicDiseaseActivity.class);
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
			case 6:
				// This activity starts itself, so return null here and the caller starts
				// nothing more.
				QuickStatisticsGatherActivity.start(context,homeMoudle);
				return null;
			case 7:
				// Type 7 opens the health evaluation screen with no extras.
				intent = new Intent(context, HealthEvaluationActivity.class);
				break;
			case 8:
				intent = new Intent(context,ReportAndEvaluationActivity.class);
				intent.putExtra("moudle",new ModuleItem(homeMoudle));
				break;

		}
		return intent;
	}
	/**
	 * Routes type-0 modules by layout code. Any code not listed returns null, so moudleClick
	 * starts nothing.
	 */
	private static Intent specialMoudle(Activity context, Moudle homeMoudle) {
		Intent intent = null;
		switch (homeMoudle.getAppLayoutCode()){
			case "A001003":
				intent = new Intent(context, HealthEvaluationActivity.class);
				break;
			case "A001004":
				intent = new Intent(context, ReportAndEvaluationActivity.class);
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
			case "A001006":
				intent = new Intent(context, NourishmentActivity.class);
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
			case "A001007":
				intent =new Intent(context, ChronicDiseaseActivity.class);
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
			case "A001005":
				intent = new Intent(context, SelfcureSysActivity.class);
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
			case "A001008":
				// intent is never assigned here, so this code returns null after
				// QuickStatisticsGatherActivity starts itself.
				QuickStatisticsGatherActivity.start(context, homeMoudle);
				break;
			case "A001009":
				intent = new Intent(context, PortraitActivity.class);
				break;
			case "A001011":
				intent = new Intent(context, ToolsActivity.class);
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
			case "A001012":
				intent = new Intent(context, BabyMainActivity.class);
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
			case "A001013":
				intent = new Intent(context,MedicalHistoryActivity.class);
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
			case "A002001":
				intent = new Intent(context, EatActivity.class);
				// The eating screen also gets the module name as its "title" extra.
				intent.putExtra("title", homeMoudle.getAppLayoutName());
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
			case "A002002":
				intent = new Intent(context,SportActivity.class);
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
			// The Kinect codes put the raw Moudle under "moudle" instead of a ModuleItem, and add
			// the layout code as "markCode".
			case "A002008":
				intent = new Intent(context,KinectActivity.class);
				intent.putExtra("moudle",homeMoudle);
				intent.putExtra("markCode",homeMoudle.getAppLayoutCode());
				break;
			case "A001015":
				intent  = new Intent(context,KinectActivity.class);
				intent.putExtra("moudle",homeMoudle);
				intent.putExtra("markCode",homeMoudle.getAppLayoutCode());
			case "A001099":
				intent = new Intent(context,KinectActivity.class);
				intent.putExtra("moudle",homeMoudle);
				intent.putExtra("markCode",homeMoudle.getAppLayoutCode());
				break;
			case "A002005":
				// A002005 opens LifeNoteSMQuestionActivity, not the LifeNoteQuestionActivity used
				// by type 4 and the diary tiles.
				intent = new Intent(context,LifeNoteSMQuestionActivity.class);
				intent.putExtra("moudle", new ModuleItem(homeMoudle));
				break;
		}
		return intent;
	}
	/**
	 * Refreshes the cached layout, module data and usables from the HomeLayoutManager singleton.
	 * When the layout or its module data is null, usables keeps its earlier value and is not
	 * reset.
	 */
	private void getMoudleData() {
        homeLayout = HomeLayoutManager.getManager().getLayout();
        if (homeLayout == null)
            LogUtil.i(TAG, "homeLayout = null");
        else {
            moudle = homeLayout.getMoudleData();
            if (moudle != null) {
                usables = getDiaryDetailMoudle();
                LogUtil.i(TAG, "usables.size =" + usables.size());
            }
        }

    }

    /**
     * Keeps every module whose visible flag is non-zero, then sorts by getAppLayoutSort in
     * ascending order. For example, sort values 3, 1, 2 come out as 1, 2, 3. The list is built
     * fresh on each call and returned, not stored here.
     */
    private List<Moudle> getDiaryDetailMoudle() {
        List<Moudle> app =  moudle.getMoudles();
        List<Moudle> usables = new ArrayList<>();
        Moudle temp;
        for (int i = 0; i < app.size(); i++) {
            temp = app.get(i);
            // This check runs before the visibility filter, so diaryDetailMoudle is found even
            // when that module is hidden.
            if (temp.getAppLayoutCode().equals("A001014")) {
                diaryDetailMoudle = temp;
            }
            if (temp.getAppLayoutVisible() != 0) {
                usables.add(temp);
            }
        }
        //排序
        Collections.sort(usables, new Comparator<Moudle>() {
            @Override
            public int compare(Moudle lhs, Moudle rhs) {
                return lhs.getAppLayoutSort() - rhs.getAppLayoutSort();
            }
        });
        return usables;
    }
}
