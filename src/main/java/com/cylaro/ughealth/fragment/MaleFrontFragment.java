/*
 * Shows the front view of a male figure where tapping a body part or one of six category labels
 * opens DiseaseActivity for that category, and marks each label by whether today's record holds
 * entries for it. Creation arguments give the feel item, point item and mark code, and the feel
 * item's app layout id selects the questionnaire module whose QN id is sent to the server. Every
 * resume clears isWrite and fetches today's data; the callback maps list positions 0 to 5 onto
 * head, body, arms, legs, others and mood, the same indices a click passes on.
 */
package com.cylaro.ughealth.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylaro.ughealth.R;
import com.cylaro.ughealth.activities.DiseaseActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.bean.DiseaseBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.layout.QuestionMoudleService;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.utils.CalendarUtils;
import com.cylaro.ughealth.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;

/**
 * 男模 文字点击
 */
public class MaleFrontFragment extends SexKinectFragment implements View.OnClickListener {

    /**
     * Inflated root; initFindView searches it for every child view, so initContentView has to run
     * first.
     */
    private View view;
    /**
     * Replaced on each click; only the last DiseaseActivity intent is kept.
     */
    private Intent intent;
    /**
     * The six category labels are tap targets and are recolored from the per-category counts the
     * server returns.
     */
    private TextView headTextView; // 头部
    private TextView legsTextView; // 腿
    private TextView bodyTextView; // 身体
    private TextView moodTextView; // 心情
    private TextView armsTextView; // 臂
    private TextView othersTextView; // 其他
    /**
     * Figure hotspots; neck and head share index 0, chest and belly share 1, and each left/right
     * limb pair shares one index.
     */
    private ImageView headImageView;
    private ImageView neckImageView;
    private ImageView chestImageView;
    private ImageView leftArmImageView;
    private ImageView rightArmImageView;
    private ImageView bellyImageView;
    private ImageView leftLegImageView;
    private ImageView rightLegImageView;
    /**
     * Required argument: its app layout id selects the questionnaire module, and it is forwarded
     * as is to DiseaseActivity.
     */
    private ModuleItem feel;
    /**
     * markCode and point are only handed on to DiseaseActivity.
     */
    private String markCode;
    private ModuleItem point;
    /**
     * Null when no module matches the layout id, in which case onResume only shows a toast.
     */
    private QuestionMoudle questionMoudle;
    /**
     * Cleared before each request and set when any returned category has a positive count.
     */
    private boolean isWrite;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout root's layout_ attributes are ignored.
        view = inflater.inflate(R.layout.male_front_layout, null);
        return view;
    }

    @Override
    protected void initFindView() {
        // The arguments and their feel item must exist, or the module lookup throws a
        // NullPointerException.
        Bundle arguments = getArguments();
        feel = (ModuleItem) arguments.getSerializable("feel");
        point = (ModuleItem) arguments.getSerializable("point");
        markCode = arguments.getString("markCode");
        // Supplies the QN id for the request; a miss here stops every download in onResume.
        questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(feel.getAppLayoutId());
        headImageView = (ImageView) view.findViewById(R.id.head_ImageView);
        neckImageView = (ImageView) view.findViewById(R.id.neck_ImageView);
        chestImageView = (ImageView) view.findViewById(R.id.chest_ImageView);
        leftArmImageView = (ImageView) view.findViewById(R.id.leftArm_ImageView);
        rightArmImageView = (ImageView) view.findViewById(R.id.rightArm_ImageView);
        bellyImageView = (ImageView) view.findViewById(R.id.belly_ImageView);
        leftLegImageView = (ImageView) view.findViewById(R.id.leftLeg_ImageView);
        rightLegImageView = (ImageView) view.findViewById(R.id.rightLeg_ImageView);
        headTextView = (TextView) view.findViewById(R.id.head_TextView);
        legsTextView = (TextView) view.findViewById(R.id.legs_TextView);
        bodyTextView = (TextView) view.findViewById(R.id.body_TextView);
        moodTextView = (TextView) view.findViewById(R.id.mood_TextView);
        armsTextView = (TextView) view.findViewById(R.id.arms_TextView);
        othersTextView = (TextView) view.findViewById(R.id.others_TextView);
    }

    @Override
    protected void achieveProgress() {
        // One listener for all fourteen views; onClick tells them apart by id. Needs the views
        // found in initFindView.
        headTextView.setOnClickListener(this);
        legsTextView.setOnClickListener(this);
        bodyTextView.setOnClickListener(this);
        moodTextView.setOnClickListener(this);
        armsTextView.setOnClickListener(this);
        othersTextView.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        neckImageView.setOnClickListener(this);
        chestImageView.setOnClickListener(this);
        leftArmImageView.setOnClickListener(this);
        rightArmImageView.setOnClickListener(this);
        bellyImageView.setOnClickListener(this);
        leftLegImageView.setOnClickListener(this);
        rightLegImageView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Runs each time the fragment resumes, including after returning from DiseaseActivity, so
        // the counts are reloaded on every return.
        super.onResume();
        if (null == questionMoudle) {
            Toast.makeText(getActivity(), "未找到qnid", Toast.LENGTH_SHORT).show();
            return;
        }
        // Today's date comes from CalendarUtils' default format; token and user key come from the
        // app object.
        downloadDiseaseData(MyApp.getApp().getAccesstoken(), questionMoudle.getQNId(), CalendarUtils.formatTodayByDefault(), MyApp.getApp().getUserKey());
    }

    @Override
    public void onClick(View v) {
        // Index per category: 0 head, 1 body, 2 arms, 3 legs, 4 others, 5 mood; other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.head_TextView: // 头部
                returnDisease(0);
                break;
            case R.id.legs_TextView: // 腿部
                returnDisease(3);
                break;
            case R.id.body_TextView: // 身体
                returnDisease(1);
                break;
            case R.id.mood_TextView: // 心情
                returnDisease(5);
                break;
            case R.id.arms_TextView: // 手臂
                returnDisease(2);
                break;
            case R.id.others_TextView: // 其他
                returnDisease(4);
                break;
            case R.id.head_ImageView: // 头部
                returnDisease(0);
                break;
            // The neck opens the head category.
            case R.id.neck_ImageView: // 头部
                returnDisease(0);
                break;
            case R.id.chest_ImageView: // 胸部
                returnDisease(1);
                break;
            case R.id.leftArm_ImageView: // 手臂
                returnDisease(2);
                break;
            case R.id.rightArm_ImageView: // 手臂
                returnDisease(2);
                break;
            // The belly opens the body category, as the chest does.
            case R.id.belly_ImageView: // 腹部
                returnDisease(1);
                break;
            case R.id.leftLeg_ImageView: // 腿部
                returnDisease(3);
                break;
            case R.id.rightLeg_ImageView: // 腿部
                returnDisease(3);
                break;
        }
    }

    /**
     * Launches DiseaseActivity with feel, point, mark code and the category index; for example the
     * left arm sends "2".
     */
    private void returnDisease(int index) {
        intent = new Intent(getActivity(), DiseaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("feel", feel);
        bundle.putSerializable("point", point);
        bundle.putString("markCode", markCode);
        // The index is stored as a String, so it has to be read back with getString.
        bundle.putString("index", index + "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 通过服务器查询当天的病症
     */
    private void downloadDiseaseData(String accesstoken, String qncode, String date, String memGuid) {
        // Reset before the request so that a category highlighted earlier but empty in the new
        // response no longer makes isWrite true.
        isWrite = false;
        // The response is handled in the callback below, after this method has returned.
        Call<BaseObjectModel<DiseaseBean>> call = NetworkRequest.getInstance().disease(accesstoken, qncode, date, memGuid);
        NetUtils<BaseObjectModel<DiseaseBean>> netUtils = new NetUtils<BaseObjectModel<DiseaseBean>>(getActivity());
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<DiseaseBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DiseaseBean> model) {
                // With a null model only a toast is shown and the labels keep their state.
                if (model == null) {
                    ToastUtils.showToastShort("访问的数据为空");
                    return;
                }
                int status = model.status;
                // Status 0 is success; any other value is shown with its number in a toast,
                // leaving labels and isWrite as they are.
                if (status == 0) {
                    DiseaseBean data = model.data;
                    // Position i of the list colors the label whose click sends index i; missing
                    // positions leave labels untouched and positions beyond 5 are skipped.
                    List<DiseaseBean.QNDataBean> qnData = data.getQNData();
                    for (int i = 0; i < qnData.size(); i++) {
                        DiseaseBean.QNDataBean qnDataBean = qnData.get(i);
                        int doNum = qnDataBean.getDoNum();
                        Log.e("=========", "=====doNum=====" + doNum);
                        if (i == 0) {
                            // Zero or negative counts show the plain color and icon, positive ones
                            // the highlight color, the _s icon and isWrite. Example: counts [1, 0,
                            // 0, 0, 0, 0] highlight only the head label.
                            if (doNum <= 0) {
                                headTextView.setTextColor(Color.parseColor("#333333"));
                                headTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feeling_head, 0, 0, 0);
                            } else {
                                isWrite = true;
                                headTextView.setTextColor(Color.parseColor("#ffb434"));
                                headTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feeling_head_s, 0, 0, 0);
                            }
                        } else if (i == 1) {
                            if (doNum <= 0) {
                                bodyTextView.setTextColor(Color.parseColor("#333333"));
                                bodyTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feeling_body, 0, 0, 0);
                            } else {
                                isWrite = true;
                                bodyTextView.setTextColor(Color.parseColor("#ffb434"));
                                bodyTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feeling_body_s, 0, 0, 0);
                            }
                        } else if (i == 2) {
                            if (doNum <= 0) {
                                armsTextView.setTextColor(Color.parseColor("#333333"));
                                armsTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feeling_arms, 0, 0, 0);
                            } else {
                                isWrite = true;
                                armsTextView.setTextColor(Color.parseColor("#ffb434"));
                                armsTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feeling_arms_s, 0, 0, 0);
                            }
                        } else if (i == 3) {
                            if (doNum <= 0) {
                                legsTextView.setTextColor(Color.parseColor("#333333"));
                                legsTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feeling_legs, 0, 0, 0);
                            } else {
                                isWrite = true;
                                legsTextView.setTextColor(Color.parseColor("#ffb434"));
                                legsTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feeling_legs_s, 0, 0, 0);
                            }
                        } else if (i == 4) {
                            if (doNum <= 0) {
                                othersTextView.setTextColor(Color.parseColor("#333333"));
                                othersTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feeling_others, 0, 0, 0);
                            } else {
                                isWrite = true;
                                othersTextView.setTextColor(Color.parseColor("#ffb434"));
                                othersTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feeling_others_s, 0, 0, 0);
                            }
                        } else if (i == 5) {
                            if (doNum <= 0) {
                                moodTextView.setTextColor(Color.parseColor("#333333"));
                                moodTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feeling_mood, 0, 0, 0);
                            } else {
                                isWrite = true;
                                moodTextView.setTextColor(Color.parseColor("#ffb434"));
                                moodTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feeling_mood_s, 0, 0, 0);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToastShort(status + "错误");
                }
            }

            @Override
            public void onFailureCallback() {
                // A failed request only shows a toast; isWrite keeps the false value set before
                // the request.
                ToastUtils.showToastShort("请求失败");
            }
        });
    }

    /**
     * Returns the flag from the latest request: false until a response with a positive count
     * arrives.
     */
    @Override
    public boolean isWrite() {
        return isWrite;
    }
}
