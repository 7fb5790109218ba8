/*
 * Renders the signed-in user's profile page. The inflated root is kept in the view field, which
 * initFindView and achieveProgress read, so initContentView must run before them. Each refresh
 * goes through onActivityResume and checkLogin, which read the login flag and userKey from
 * MyApp.preferences. When logged in, three requests run: base info, portrait labels and account.
 * Their callbacks fill the header views, the label rows and the phone and myAccount fields. When
 * logged out, the header is reset and a login dialog is shown; onClick then routes taps to
 * activities, checking the cached login flag for most of them.
 */
package com.cylaro.ughealth.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.AboutUsActivity;
import com.cylaro.ughealth.activities.ActionEvaluateActivity;
import com.cylaro.ughealth.activities.DiaryActivity;
import com.cylaro.ughealth.activities.InformationActivity;
import com.cylaro.ughealth.activities.MessageActivity;
import com.cylaro.ughealth.activities.PortraitActivity;
import com.cylaro.ughealth.activities.RemindActivity;
import com.cylaro.ughealth.activities.SetupActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.base.BaseFragment;
import com.cylaro.ughealth.bean.BasicBean;
import com.cylaro.ughealth.bean.FindBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.bean.PortrayalBean;
import com.cylaro.ughealth.dialog.LoginDialog;
import com.cylaro.ughealth.layout.HomeLayoutManager;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.onekeyshare.OnekeyShare;
import com.cylaro.ughealth.pay.Bean.MyAccountBean;
import com.cylaro.ughealth.pay.activity.InviteActivity;
import com.cylaro.ughealth.pay.activity.MyOrdersActivity;
import com.cylaro.ughealth.pay.activity.PurseActivity;
import com.cylaro.ughealth.pay.activity.ScoreActivity;
import com.cylaro.ughealth.pay.activity.TicketsActivity;
import com.cylaro.ughealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;

/**
 * Acts as its own click listener: every clickable row and text view registered in achieveProgress
 * is dispatched by view id in onClick.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Header and shop-entry text views, all bound in initFindView; usernameTextView also supplies
	 * the invite code passed to InviteActivity.
	 */
	private TextView usernameTextView, diaryTextView, healthTextView,
			titleTextView,heightTextView,  weightTextView, purseTv, scoresTv, bargainTv,
			toPayTv, giveTv,ordersTv;


	/**
	 * Entry rows. The height and weight rows become INVISIBLE when logged out, and GONE when
	 * logged in with an empty value.
	 */
	private LinearLayout messageLinearLayout, remindLinearLayout, setupLinearLayout,
			shareLinearLayout, aboutLinearLayout,heightLinearLayout, weightLinearLayout;
	/**
	 * Shown whenever no portrait labels can be displayed: a null or failed response, a non-zero
	 * status, an empty first label, or a logged-out user.
	 */
	private LinearLayout noPortraitlayout;
	private ImageView maleImageView, femaleImageView;

	private CircleImageView portraitImageView;
	/**
	 * Cached copy of the "isLogin" preference, refreshed only in achieveProgress and checkLogin;
	 * onClick reads this cached value, not the preference.
	 */
	private boolean isLogin;
	/**
	 * phone is only set by a successful base-info response, so it is null until then and is passed
	 * as-is to SetupActivity.
	 */
	private String userKey, phone;
	// 我的账户（shop/myInfo），未登录时为空
	private MyAccountBean myAccount;
	/**
	 * Shared by several onClick branches and overwritten on each tap; other branches use local
	 * intents.
	 */
	private Intent intent;
	private ImageView backImageView;
	private View view;

	/**
	 * myPortraitlayout holds the first labels; myPortraitline2 is the second row, made visible
	 * only once a fourth label exists.
	 */
	private LinearLayout myPortraitlayout,myPortraitline2;
	private TextView label_TextView1,label_TextView2,label_TextView3,label_TextView4,label_TextView5;
	/**
	 * Taken from HomeLayoutManager in initFindView; if it or its module data is null, all three
	 * module fields below stay null.
	 */
	private Layout homeLayout;
	/**
	 * Resolved by layout code from moudle's children; both this and diaryDetailMoudle must be
	 * non-null for the diary tap to open anything.
	 */
	private Moudle simpleMoudle;
	private Moudle diaryDetailMoudle;
	/**
	 * The home layout's module data, wrapped and passed to ActionEvaluateActivity from the health
	 * tap.
	 */
	private Moudle moudle;


	private String[] labelTexts = {"","","","",""};

	private int[] color = {R.color.myPortrait1, R.color.myPortrait2, R.color.myPortrait3, R.color.myPortrait4, R.color.myPortrait5};

	private LinearLayout inviteLL;

	public MineFragment() {

		// Required empty public constructor
	}


	@Override
	protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent and stored in view, because every later findViewById goes
		// through this field.
		view = inflater.inflate(R.layout.mine_layout, null);

		return view;
	}

	@Override
	protected void initFindView() {
		titleTextView = (TextView) view.findViewById(R.id.title);
		portraitImageView = (CircleImageView) view
				.findViewById(R.id.portrait_ImageView);
		maleImageView = (ImageView) view.findViewById(R.id.male_ImageView);
		femaleImageView = (ImageView) view.findViewById(R.id.female_ImageView);
		heightTextView = (TextView) view.findViewById(R.id.height_TextView);
		weightTextView = (TextView) view.findViewById(R.id.weight_TextView);
		usernameTextView = (TextView) view.findViewById(R.id.username_TextView);


		noPortraitlayout = (LinearLayout) view.findViewById(R.id.noPortraitlayout);
		messageLinearLayout = (LinearLayout) view
				.findViewById(R.id.message_LinearLayout);
		remindLinearLayout = (LinearLayout) view
				.findViewById(R.id.remind_LinearLayout);

		setupLinearLayout = (LinearLayout) view
				.findViewById(R.id.setup_LinearLayout);

		aboutLinearLayout = (LinearLayout) view
				.findViewById(R.id.about_LinearLayout);
		shareLinearLayout = (LinearLayout) view
				.findViewById(R.id.share_LinearLayout);


		heightLinearLayout = (LinearLayout) view.findViewById(R.id.height_LinearLayout);
		weightLinearLayout = (LinearLayout) view.findViewById(R.id.weight_LinearLayout);
		backImageView = (ImageView)view.findViewById(R.id.back_image);
		diaryTextView = (TextView) view.findViewById(R.id.diary_TextView);
		healthTextView = (TextView) view.findViewById(R.id.health_TextView);
		myPortraitlayout = (LinearLayout)view.findViewById(R.id.myPortraitlayout);
		myPortraitline2 = (LinearLayout)view.findViewById(R.id.myPortraitline2);


		label_TextView1 = (TextView)view.findViewById(R.id.label_TextView1);
		label_TextView2 = (TextView)view.findViewById(R.id.label_TextView2);
		label_TextView3 = (TextView)view.findViewById(R.id.label_TextView3);
		label_TextView4 = (TextView)view.findViewById(R.id.label_TextView4);
		label_TextView5 = (TextView)view.findViewById(R.id.label_TextView5);


		toPayTv = (TextView) view.findViewById(R.id.toPayTv);
		giveTv = (TextView) view.findViewById(R.id.giveTv);
		ordersTv = (TextView) view.findViewById(R.id.ordersTv);

		scoresTv = (TextView) view.findViewById(R.id.scoresTv);
		bargainTv = (TextView) view.findViewById(R.id.bargainsTv);
		purseTv = (TextView) view.findViewById(R.id.purseTv);

		inviteLL = (LinearLayout) view.findViewById(R.id.inviteLL);


		// All three portrait containers start hidden until checkLogin or the portrayal callback
		// decides which to show.
		noPortraitlayout.setVisibility(View.GONE);
		myPortraitlayout.setVisibility(View.GONE);
		myPortraitline2.setVisibility(View.GONE);



		homeLayout = HomeLayoutManager.getManager().getLayout();
		if(homeLayout!=null&&homeLayout.getMoudleData()!=null){
			moudle = homeLayout.getMoudleData();
			// Only the child list's size is checked; getDiaryDetailMoudle still returns null when
			// no child carries the requested code.
			if(moudle.getMoudles().size()>0){
				diaryDetailMoudle = getDiaryDetailMoudle("A001014");
				simpleMoudle = getDiaryDetailMoudle("A001002");
			}
		}

	}

	/**
	 * Linear scan of moudle's children that returns the first module whose layout code equals
	 * code, or null when none matches; it needs moudle to be set already.
	 */
	private Moudle getDiaryDetailMoudle(String code){
		Moudle diaryMoudle = null;
		List<Moudle> moudles = moudle.getMoudles();
		for(int i=0;i<moudles.size();i++){
			Moudle m = moudles.get(i);
			if(m.getAppLayoutCode().equals(code)){
				diaryMoudle = m;
				break;
			}
		}
		return diaryMoudle;
	}


	@Override
	protected void achieveProgress() {


		titleTextView.setText("我的");
		backImageView.setVisibility(View.GONE);

		// Read here and again in checkLogin via onActivityResume, so the cached values always
		// match the preferences after setup.
		isLogin = MyApp.preferences.getBoolean("isLogin", false);
		userKey = MyApp.preferences.getString("userKey", "");


		shareLinearLayout.setOnClickListener(this);
		aboutLinearLayout.setOnClickListener(this);
		setupLinearLayout.setOnClickListener(this);
		view.findViewById(R.id.myinfolayout).setOnClickListener(this);
		remindLinearLayout.setOnClickListener(this);
		messageLinearLayout.setOnClickListener(this);

		diaryTextView.setOnClickListener(this);
		healthTextView.setOnClickListener(this);
		myPortraitlayout.setOnClickListener(this);
		inviteLL.setOnClickListener(this);
		toPayTv.setOnClickListener(this);
		giveTv.setOnClickListener(this);
		ordersTv.setOnClickListener(this);
		scoresTv.setOnClickListener(this);
		bargainTv.setOnClickListener(this);
		purseTv.setOnClickListener(this);

		// Triggers the first data load right after the listeners are attached.
		onActivityResume();


	}

	/**
	 * Hides all five labels so that labels from an earlier response do not linger when a new
	 * response carries fewer values.
	 */
	private void clearMyPortrayal() {
		label_TextView1.setVisibility(View.GONE);
		label_TextView2.setVisibility(View.GONE);
		label_TextView3.setVisibility(View.GONE);
		label_TextView4.setVisibility(View.GONE);
		label_TextView5.setVisibility(View.GONE);
	}


	private void loadMyPortrayal(){
		Call<BaseObjectModel<PortrayalBean>> call = NetworkRequest.getInstance().loadMyPortrayal(MyApp.getApp().getAccesstoken(),
				MyApp.preferences.getString("userKey",""));
		NetUtils<BaseObjectModel<PortrayalBean>>netUtils = new NetUtils<>();
		netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<PortrayalBean>>() {
			@Override
			public void onResponseCallback(BaseObjectModel<PortrayalBean> portrayalBeanBaseObjectModel) {
				if(portrayalBeanBaseObjectModel==null){
					ToastUtils.showToastShort("访问数据为空");
					noPortraitlayout.setVisibility(View.VISIBLE);
					myPortraitlayout.setVisibility(View.GONE);
					myPortraitline2.setVisibility(View.GONE);
					myPortraitline2.setVisibility(View.GONE);
					return;
				}
				int status = portrayalBeanBaseObjectModel.status;
				// Only status 0 counts as success; any other status falls through to the
				// no-portrait layout.
				if(status==0){
					clearMyPortrayal();
					PortrayalBean.CurrentPorBean currentPorBean = portrayalBeanBaseObjectModel.data.getCurrentPor();
					// An empty first value means no portrait at all, so the placeholder layout is
					// shown instead of the label rows.
					if(!TextUtils.isEmpty(currentPorBean.getValue0())){

						label_TextView1.setText(currentPorBean.getValue0());
						noPortraitlayout.setVisibility(View.GONE);
						myPortraitlayout.setVisibility(View.VISIBLE);
						myPortraitline2.setVisibility(View.GONE);
						label_TextView1.setVisibility(View.VISIBLE);


						if(!TextUtils.isEmpty(currentPorBean.getValue1())){

							label_TextView2.setText(currentPorBean.getValue1());
							label_TextView2.setVisibility(View.VISIBLE);
							if(!TextUtils.isEmpty(currentPorBean.getValue2())){

								label_TextView3.setText(currentPorBean.getValue2());
								label_TextView3.setVisibility(View.VISIBLE);
								if(!TextUtils.isEmpty(currentPorBean.getValue3())){

									label_TextView4.setText(currentPorBean.getValue3());
									label_TextView4.setVisibility(View.VISIBLE);
									// The second row becomes visible together with the fourth
									// label, so the fifth label always appears in an already
									// visible row.
									myPortraitline2.setVisibility(View.VISIBLE);


									if(!TextUtils.isEmpty(currentPorBean.getValue4())){

										label_TextView5.setText(currentPorBean.getValue4());
										label_TextView5.setVisibility(View.VISIBLE);
									}
								}

							}
						}
					}else {
						noPortraitlayout.setVisibility(View.VISIBLE);
						myPortraitlayout.setVisibility(View.GONE);
						myPortraitline2.setVisibility(View.GONE);
					}

				} else {
					noPortraitlayout.setVisibility(View.VISIBLE);
					myPortraitlayout.setVisibility(View.GONE);
					myPortraitline2.setVisibility(View.GONE);
				}
			}

			// Network failure shows a toast and falls back to the no-portrait layout.
			@Override
			public void onFailureCallback() {
				ToastUtils.showToastShort("网络错误");

				noPortraitlayout.setVisibility(View.VISIBLE);
				myPortraitlayout.setVisibility(View.GONE);
				myPortraitline2.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Hides all portrait containers first so no stale state shows while checkLogin and its async
	 * callbacks decide what to display.
	 */
	@Override
	public void onActivityResume() {
		super.onActivityResume();
		noPortraitlayout.setVisibility(View.GONE);
		myPortraitlayout.setVisibility(View.GONE);
		myPortraitline2.setVisibility(View.GONE);
		checkLogin();

	}

	/**
	 * Re-reads login state from preferences on every call, so a login made elsewhere takes effect
	 * at the next resume.
	 */
	public void checkLogin(){
		isLogin = MyApp.preferences.getBoolean("isLogin", false);
		userKey = MyApp.preferences.getString("userKey", "");

		Log.e("========", "====userKey=====" + userKey);
		if (isLogin) {
			// The three requests run independently and may finish in any order; each callback
			// touches only its own views and fields.
			downloadBaseData(MyApp.getApp().getAccesstoken(), userKey);



			loadMyPortrayal();
			loadMyInfo();

		} else {
			// Cleared so the score and purse screens get no extras from a previous session.
			myAccount = null;

			isLogin();

			// Resets the header to the default avatar, blank name and hidden measurements and
			// gender icons after prompting the login dialog.
			portraitImageView.setImageResource(R.mipmap.user);
			usernameTextView.setText("");
			heightLinearLayout.setVisibility(View.INVISIBLE);;
			weightLinearLayout.setVisibility(View.INVISIBLE);;

			femaleImageView.setVisibility(View.GONE);;
			maleImageView.setVisibility(View.GONE);
			noPortraitlayout.setVisibility(View.VISIBLE);
			myPortraitlayout.setVisibility(View.GONE);
			myPortraitline2.setVisibility(View.GONE);
		}
	}

	/**
	 * Most entries check the cached isLogin and show the login dialog instead of navigating when
	 * it is false. The portrait, shop, invite and share entries are not checked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.scoresTv:
				//跳转到积分界面
				Intent intent_score = new Intent(getActivity(), ScoreActivity.class);
				// Extras are added only after loadMyInfo has stored an account; otherwise
				// ScoreActivity starts with none.
				if (myAccount != null) {
					intent_score.putExtra("score", myAccount.getScore());
				}
				startActivity(intent_score);
				break;

			case R.id.myinfolayout:
				if (isLogin) {
					intent = new Intent(getActivity(),
							InformationActivity.class);
					startActivity(intent);
				} else {
					isLogin();
				}

				break;
			case R.id.myPortraitlayout:
				intent = new Intent(getActivity(),
						PortraitActivity.class);
				startActivity(intent);
				break;

			case R.id.diary_TextView:
				if (!isLogin) {
					isLogin();
					return;
				}

				// If either module was not found in initFindView, the tap does nothing, with no
				// message.
				if(simpleMoudle!=null && diaryDetailMoudle!=null){

					intent = new Intent(getActivity(), DiaryActivity.class);
					// homeLayout is non-null here because both modules are only assigned when
					// homeLayout and its module data exist.
					intent.putExtra("home",new ModuleItem(homeLayout.getMoudleData()));

					intent.putExtra("moudle",new ModuleItem(simpleMoudle));

					intent.putExtra("detailmoudle",new ModuleItem(diaryDetailMoudle));

					startActivity(intent);

				}



				break;
			case R.id.health_TextView:

				if (isLogin) {

					intent = new Intent(getActivity(), ActionEvaluateActivity.class);

					// Wraps the whole home module and overrides its app layout id with the fixed
					// value 411 before passing it on.
					ModuleItem item = new ModuleItem(moudle);
					item.setAppLayoutId(411);

					intent.putExtra("moudle",item);

					startActivity(intent);
				} else {
					isLogin();
				}

				break;
			// The to-pay, give and orders entries all start MyOrdersActivity with no extras.
			case R.id.toPayTv:
				Intent intent_to_pay = new Intent(getActivity(), MyOrdersActivity.class);
				startActivity(intent_to_pay);
				break;
			case R.id.giveTv:
				Intent intent_give = new Intent(getActivity(), MyOrdersActivity.class);
				startActivity(intent_give);
				break;
			case R.id.ordersTv:
				Intent intent_orders = new Intent(getActivity(), MyOrdersActivity.class);

				startActivity(intent_orders);
				break;
			case R.id.purseTv:
				Intent intent_purse = new Intent(getActivity(), PurseActivity.class);
				// Both the score and the coupon count come from the last successful account
				// response, and are left out when none arrived.
				if (myAccount != null) {
					intent_purse.putExtra("score", myAccount.getScore());
					intent_purse.putExtra("youhui", myAccount.getCouponNum());
				}
				startActivity(intent_purse);
				break;
			case R.id.bargainsTv:
				Intent intent_bargain = new Intent(getActivity(), TicketsActivity.class);
				startActivity(intent_bargain);
				break;
			case R.id.inviteLL:
				Intent intent_invite = new Intent(getActivity(), InviteActivity.class);
				// Passes the displayed username text as the invite code; it is empty when logged
				// out or when the server name was blank.
				intent_invite.putExtra("iCode", usernameTextView.getText().toString());
				startActivity(intent_invite);
				break;


		case R.id.message_LinearLayout:

			if (isLogin) {
				intent = new Intent(getActivity(), MessageActivity.class);
				startActivity(intent);
			} else {
				isLogin();
			}


			break;
		case R.id.remind_LinearLayout:

			if (isLogin) {
				intent = new Intent(getActivity(), RemindActivity.class);
				startActivity(intent);
			} else {
				isLogin();
			}

			break;
		case R.id.setup_LinearLayout:
			if (isLogin) {
				intent = new Intent(getActivity(), SetupActivity.class);
				// phone may still be null if the base-info response has not arrived yet.
				intent.putExtra("phone", phone);
				startActivity(intent);
			} else {
				isLogin();
			}

			break;
		case R.id.about_LinearLayout:
			if (isLogin) {
				intent = new Intent(getActivity(),
						AboutUsActivity.class);
				startActivity(intent);
			} else {
				isLogin();
			}

			break;
		case R.id.share_LinearLayout:
				// Sharing is not gated on login; content is fetched first and the share UI opens
				// only on a status-0 response.
				getShareInfo(MyApp.getApp().getAccesstoken());
				break;

		default:
			break;
		}
	}


	/**
	 * Requests share content with the access token and, on success, passes its text, icon, link
	 * and title to showShare.
	 */
	private void getShareInfo(String accessToken){
		Call<BaseObjectModel<FindBean.GroupContentBean>> call = NetworkRequest.getInstance().getShareInfo(accessToken);
		NetUtils<BaseObjectModel<FindBean.GroupContentBean>>netUtils = new NetUtils<>(getActivity());
		netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<FindBean.GroupContentBean>>() {
			@Override
			public void onResponseCallback(BaseObjectModel<FindBean.GroupContentBean> shareBean) {
				if(shareBean==null){
					ToastUtils.showToastShort("访问的数据为空");
					return;
				}

				int status = shareBean.status;
				if(status==0){
					// Arguments follow showShare's order: text, icon, link, title.
					showShare(shareBean.data.getContext(),shareBean.data.getIcon(),shareBean.data.getLinkUrl(),shareBean.data.getTitle());
					return;
				}


				ToastUtils.showToastShort("其他错误=" + status);

			}

			@Override
			public void onFailureCallback() {
				ToastUtils.showToastShort("网络错误");
			}
		});

	}

	/**
	 * The same link is used both as the title link and as the shared URL; the share UI is shown
	 * over the host activity.
	 */
	private void showShare(String context,String icon,String linkUrl,String title) {
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(title);
		// titleUrl 标题跳转链接
		oks.setTitleUrl(linkUrl);
		// text是分享文本
		oks.setText(context);
		oks.setImageUrl(icon);
		// url 分享链接
		oks.setUrl(linkUrl);

		// 启动分享GUI
		oks.show(getActivity());
	}

	/**
	 * Shows a LoginDialog over the host activity instead of testing state; it needs getActivity()
	 * to be non-null.
	 */
	private void isLogin() {
		LoginDialog login = new LoginDialog(getActivity(), getActivity().getWindowManager());
		login.show();
	}


	// 我的账户：积分和优惠券
	private void loadMyInfo() {
		Call<BaseObjectModel<MyAccountBean>> call = NetworkRequest.getInstance().getMyInfo(MyApp.getApp().getAccesstoken(), userKey);
		NetUtils<BaseObjectModel<MyAccountBean>> netUtils = new NetUtils<>();
		netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<MyAccountBean>>() {
			@Override
			public void onResponseCallback(BaseObjectModel<MyAccountBean> myAccountBeanBaseObjectModel) {
				if (myAccountBeanBaseObjectModel != null && myAccountBeanBaseObjectModel.status == 0) {
					myAccount = myAccountBeanBaseObjectModel.data;
				}
			}

			@Override
			public void onFailureCallback() {
			}
		});
	}

	// 下载用户基本信息
	private void downloadBaseData(String accessToken, String userKey) {
		// Fetches the user's basic profile, caches parts of it in preferences and MyApp, and fills
		// the header views.
		Call<BaseObjectModel<BasicBean>> call = NetworkRequest.getInstance().baseInfo(accessToken,userKey);
		NetUtils<BaseObjectModel<BasicBean>>netUtils = new NetUtils<>(getActivity());
		netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<BasicBean>>() {
			@Override
			public void onResponseCallback(BaseObjectModel<BasicBean> basicBeanBaseObjectModel) {

				if(basicBeanBaseObjectModel==null){
					ToastUtils.showToastShort("访问数据为空");
					return;
				}

				int status = basicBeanBaseObjectModel.status;
				Log.e("MineFragment","====status=====" + status);
				Log.e("MineFragment","====basicBeanBaseObjectModel=====" + basicBeanBaseObjectModel);
				if (status == 0) {

						BasicBean basicBean = basicBeanBaseObjectModel.data;

		            int gender = basicBean.getGender();
		            basicBean.getBornDate();
		            String height = basicBean.getHeight();
		            String weight = basicBean.getWeight();
		            String name = basicBean.getuName();

		            String mHead = basicBean.getHead();
		            // Stored in a field for the later SetupActivity tap, not shown on this page.
		            phone = basicBean.getPhone();
		            MyApp.getApp().setPersonProfile(basicBean);

		            Log.e("MineFragment","====mHead====" + mHead);
					Log.e("MineFragment","====name====" + name);
					// Persists avatar path, gender and user labels with commit, which writes
					// synchronously before the header is updated.
					SharedPreferences.Editor editor = MyApp.preferences.edit();
					editor.putString("url", mHead);
					editor.putInt("gender", gender);
					editor.putString("userLabels", basicBean.getUserLabels());
					editor.commit();

					MyApp.getApp().setPersonProfile(basicBean);
					if (!TextUtils.isEmpty(mHead)) {
						// Absolute paths starting with "http" load directly; anything else, such
						// as "/img/a.png", is appended to the base address returned by
						// NetworkRequest.url.
						if(mHead.startsWith("http")){
							ImageLoader.getInstance().displayImage(mHead,
									portraitImageView, MyApp.getApp().getRoundOptions());
						}else{
							ImageLoader.getInstance().displayImage(NetworkRequest.url("http://api.health-app.example").concat(mHead),
									portraitImageView, MyApp.getApp().getRoundOptions());
						}

					} else {
						portraitImageView.setImageResource(R.mipmap.user);
					}
					// Only gender 1 shows the male icon; any other value, including 0, shows the
					// female icon.
					if (gender == 1) {
						maleImageView.setVisibility(View.VISIBLE);
						femaleImageView.setVisibility(View.GONE);

					} else {
						femaleImageView.setVisibility(View.VISIBLE);
						maleImageView.setVisibility(View.GONE);

					}
					// An empty name leaves the previous text, which is blank after a logout reset.
					if (!TextUtils.isEmpty(name)) {
						usernameTextView.setText(name);
					}


					// An empty height hides its row with GONE, unlike the logged-out path, which
					// uses INVISIBLE.
					if (!TextUtils.isEmpty(height)) {
						heightLinearLayout.setVisibility(View.VISIBLE);

						heightTextView.setText(height);

					}else{
						heightLinearLayout.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(weight)) {
						weightLinearLayout.setVisibility(View.VISIBLE);
						weightTextView.setText(weight);

					}else{
						weightLinearLayout.setVisibility(View.GONE);
					}


					return;
					}
				// Reached only for non-zero statuses, because the success branch returns early.
				ToastUtils.showToastShort("其他错误" + status);
			}

			@Override
			public void onFailureCallback() {
				ToastUtils.showToastShort("网络错误");
			}
		});
	}


}
