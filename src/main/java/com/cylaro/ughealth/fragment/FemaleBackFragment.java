/*
 * Shows a body map whose image regions and six labels each open DiseaseActivity for one symptom
 * group, and colours every label by whether today's questionnaire data already holds answers for
 * that group. initContentView, initFindView and achieveProgress must run in that order, because
 * each uses fields the one before it sets. Each onResume requests today's data for the
 * questionnaire chosen by feel. The callback then recolours the labels and sets the flag that
 * isWrite() reports. Clicks and the response loop address groups by the same index from 0 to 5.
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

public class FemaleBackFragment extends SexKinectFragment implements View.OnClickListener {

    /**
     * Root view inflated in initContentView; initFindView looks every child up in it, so it must
     * be set before that call.
     */
    private View view;
    private ImageView headImageView, neckImageView, chestImageView, leftArmImageView, rightArmImageView, bellyImageView,
            leftLegImageView, rightLegImageView;
    private TextView headTextView, legsTextView, bodyTextView, moodTextView, armsTextView, othersTextView;
    /**
     * Read from the arguments; its app layout id selects the questionnaire, and the same object is
     * forwarded unchanged to DiseaseActivity.
     */
    private ModuleItem feel;
    /**
     * Only carried through to DiseaseActivity together with feel and markCode; nothing else in
     * this class reads it.
     */
    private ModuleItem point;
    /**
     * Questionnaire found for feel's layout id; when the service has none it stays null and
     * onResume shows a toast instead of downloading.
     */
    private QuestionMoudle questionMoudle;
    private String markCode;
    /**
     * Reassigned on every tap, so only the most recent launch intent is kept.
     */
    private Intent intent;
    /**
     * Cleared at the start of each download and set true once the response shows answers for any
     * group; returned by isWrite().
     */
    private boolean isWrite;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_* attributes on the layout's root are not
        // resolved against the container.
        view = inflater.inflate(R.layout.female_back_layout, null);
        return view;
    }

    @Override
    protected void initFindView() {
        // The casts assume the layout declares these ids with these view types; a missing id
        // leaves the field null, and achieveProgress would then throw when it attaches the
        // listener.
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
        // The arguments must hold feel, point and markCode; a missing bundle or a missing feel
        // throws NullPointerException at the questionnaire lookup below.
        Bundle bundle = getArguments();
        this.feel = (ModuleItem) bundle.getSerializable("feel");
        this.point = (ModuleItem) bundle.getSerializable("point");
        this.markCode = bundle.getString("markCode");
        this.questionMoudle = QuestionMoudleService.getService().getQuestionMoudle(feel.getAppLayoutId());
        // Every image region and label routes to onClick, which turns the view id into a group
        // index.
        headImageView.setOnClickListener(this);
        neckImageView.setOnClickListener(this);
        chestImageView.setOnClickListener(this);
        leftArmImageView.setOnClickListener(this);
        rightArmImageView.setOnClickListener(this);
        bellyImageView.setOnClickListener(this);
        leftLegImageView.setOnClickListener(this);
        rightLegImageView.setOnClickListener(this);

        headTextView.setOnClickListener(this);
        legsTextView.setOnClickListener(this);
        bodyTextView.setOnClickListener(this);
        moodTextView.setOnClickListener(this);
        armsTextView.setOnClickListener(this);
        othersTextView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this fragment, for example from DiseaseActivity,
        // fetches today's data again and recolours the labels.
        if (null == questionMoudle) {
            Toast.makeText(getActivity(),"未找到qnid",Toast.LENGTH_SHORT).show();
        }else{
            // Sends the app's access token, the questionnaire's QN id, today's date as
            // CalendarUtils formats it, and the user key.
            downloadDiseaseData(MyApp.getApp().getAccesstoken(),
                    questionMoudle.getQNId(),
                    CalendarUtils.formatTodayByDefault(),
                    MyApp.getApp().getUserKey());
        }
    }

    @Override
    public void onClick(View v) {
        // Group indexes are 0 head or neck, 1 body (chest and belly images), 2 arms, 3 legs, 4
        // others, 5 mood. Others and mood have no image region, so only their labels reach them.
        // For example, rightLeg_ImageView calls returnDisease(3), the same as legs_TextView. Any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.head_TextView://头部或颈部
                returnDisease(0);
                break;
            case R.id.legs_TextView://腿
                returnDisease(3);
                break;
            case R.id.body_TextView://腹部
                returnDisease(1);
                break;
            case R.id.mood_TextView://情绪
                returnDisease(5);
                break;
            case R.id.arms_TextView://手，臂
                returnDisease(2);
                break;
            case R.id.others_TextView://其他
                returnDisease(4);
                break;

            case R.id.head_ImageView://头部或颈部
                returnDisease(0);
                break;
            case R.id.neck_ImageView://头部或颈部
                returnDisease(0);
                break;
            case R.id.chest_ImageView://腹部
                returnDisease(1);
                break;
            case R.id.leftArm_ImageView://手，臂
                returnDisease(2);
                break;
            case R.id.rightArm_ImageView://手，臂
                returnDisease(2);
                break;
            case R.id.belly_ImageView://腹部
                returnDisease(1);
                break;
            case R.id.leftLeg_ImageView://腿
                returnDisease(3);
                break;
            case R.id.rightLeg_ImageView://腿
                returnDisease(3);
                break;
        }
    }

    private void returnDisease(int index) {
        // Starts DiseaseActivity with the feel, point and markCode this fragment received, plus
        // the chosen group.
        intent = new Intent(getActivity(), DiseaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("feel", feel);
        bundle.putSerializable("point", point);
        bundle.putString("markCode", markCode);
        // The index is sent as a String, so 3 becomes "3"; the receiver has to read it with
        // getString, not getInt.
        bundle.putString("index", "" + index);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void downloadDiseaseData(String accesstoken, String qncode, String savedate, String userid) {
        // Reset before the request, so an earlier true is not reported while this request is
        // pending or after it fails.
        isWrite = false;
        // Retrofit call built by NetworkRequest; NetUtils runs it and reports back through
        // onResponseCallback or onFailureCallback below.
        Call<BaseObjectModel<DiseaseBean>> call = NetworkRequest.getInstance().disease(accesstoken, qncode, savedate, userid);
        NetUtils<BaseObjectModel<DiseaseBean>> netUtils = new NetUtils<>(getActivity());
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<DiseaseBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DiseaseBean> response) {
                // A null body only shows a toast; the labels keep their colours and isWrite stays
                // false.
                if (null == response) {
                    ToastUtils.showToastShort("访问的数据为空");
                } else {
                    int status = response.status;
                    // Only status 0 counts as success. Any other value is shown in a toast with
                    // the status number, and the labels stay as they were.
                    if (status == 0) {
                        DiseaseBean diseaseBean = response.data;
                        // Neither data nor its QN data list is checked for null; a status-0
                        // response missing either throws NullPointerException here.
                        List<DiseaseBean.QNDataBean> qnData = diseaseBean.getQNData();
                        // The list position picks the label in the same group order onClick uses.
                        // Entries after index 5 are ignored, and a shorter list leaves the
                        // remaining labels untouched.
                        for (int i = 0; i < qnData.size(); i++) {
                            DiseaseBean.QNDataBean qnDataBean = qnData.get(i);
                            int doNum = qnDataBean.getDoNum();
                            Log.e("=========","=====doNum====="+doNum);
                            // For each group, a doNum of zero or below gives dark grey text and
                            // the plain icon; a positive doNum gives orange text, the _s icon and
                            // sets isWrite. Example: doNum 2 at position 3 highlights the legs
                            // label, and isWrite becomes true.
                            if (i == 0) {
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
            }

            @Override
            public void onFailureCallback() {
                // A failed request only shows a toast; isWrite keeps the false set at the start,
                // and the labels keep their earlier colours.
                ToastUtils.showToastShort("请求失败");
            }
        });
    }

    @Override
    public boolean isWrite() {
        return isWrite;
    }

}
