/*
 * Shows a questionnaire for one code and date as a vertical stack of group views, and turns the
 * answers back into a JSON string. start reads the questionnaire from the local store, or reloads
 * it through the cache manager when it is absent or a refresh is asked for. ready then builds one
 * KinectGroupView for each pattern that passes check(). It keeps the views in a map sorted by
 * dotted numeric path and re-adds them in that order. collectData walks that map, so start must
 * have reached ready first.
 */
package com.cylaro.ughealth.questionnaire.views.groups;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cylaro.ughealth.questionnaire.common.GreenDaoManager;
import com.cylaro.ughealth.questionnaire.common.QuestionKey;
import com.cylaro.ughealth.questionnaire.common.QuestionnaireCacheManager;
import com.cylaro.ughealth.questionnaire.common.Subject;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;
import com.cylaro.ughealth.questionnaire.entities.Questionnaire;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KinectAnswerCollectView extends LinearLayout {

    /**
     * Validation message; reset() sets it to ERROR_MESSAGE on each collectData call, and
     * getMessage returns it.
     */
    private String msg;
    /**
     * Date given to start; used for the local lookup, passed to every group view, and sent back as
     * SaveDate.
     */
    private String date;
    public final static String ERROR_MESSAGE = "请至少填写一题";

    /**
     * Questionnaire code from start, sent back as QNID.
     */
    private String qnId;

    public KinectAnswerCollectView(Context context) {
        super(context);
    }

    public KinectAnswerCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KinectAnswerCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public KinectAnswerCollectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private Questionnaire questionnaire;

    public Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    public void start(String token
            , String moudleCode, final String code, String date, String userKey, boolean isRefresh) {
        this.qnId = code;
        this.date = date;
        Questionnaire questionnaire = GreenDaoManager.getInstances()
                .getQuestionnaire(code, date);
        // A refresh always goes to the cache manager, even when a local copy exists.
        if (questionnaire == null || isRefresh) {
            QuestionnaireCacheManager.getInstances()
                    .reLoadQuestionnaireAndAnswer(getContext(), token
                            , moudleCode, code, date, userKey
                            , new QuestionnaireCacheManager.OnLoadCallback() {
                                @Override
                                public void onCallback() {
                                    loadQuestionnaire(code);
                                }

                                @Override
                                public void onFailure(String message) {
                                    loadQuestionnaire(code);
                                }
                            });
        } else {
            ready(questionnaire);
        }
    }

    /**
     * Uses the date saved by start, so start must set date before this callback can run.
     */
    private void loadQuestionnaire(String code) {
        Questionnaire questionnaire = GreenDaoManager.getInstances().getQuestionnaire(code, date);
        ready(questionnaire);
    }

    /**
     * Both maps are rebuilt by ready and keyed the same way; refreshViews only checks groups to
     * see whether any group was built.
     */
    private Map<QuestionKey, QuestionPattern> groups;
    private Map<QuestionKey, KinectGroupView> groupViews;
    /**
     * Orders keys by dotted path, segment by segment as integers; a missing segment counts as -1,
     * so a prefix sorts first. Example: "1.2" vs "1.10" gives 2-10<0, so -1; "1" vs "1.0" gives -1
     * vs 0, so -1. A non-numeric segment throws NumberFormatException. Equal paths compare as 0,
     * so a later put replaces the earlier value in the TreeMap.
     */
    private Comparator<QuestionKey> comparator = new Comparator<QuestionKey>() {
        @Override
        public int compare(QuestionKey lhs, QuestionKey rhs) {
            String lvalues[] = lhs.getPath().split("\\.");
            String rvalues[] = rhs.getPath().split("\\.");
            int lr = 0;
            int rr = 0;
            int maxCount = Math.max(lvalues.length, rvalues.length);
            for (int i = 0; i < maxCount; i++) {
                if (lvalues.length > i) {
                    lr = Integer.parseInt(lvalues[i]);
                } else {
                    lr = -1;
                }
                if (rvalues.length > i) {
                    rr = Integer.parseInt(rvalues[i]);
                } else {
                    rr = -1;
                }
                int ir = lr - rr;
                if (ir > 0) {
                    return 1;
                } else if (ir < 0) {
                    return -1;
                }
            }
            return 0;
        }
    };

    /**
     * Called with null, it leaves an empty view and a null questionnaire, which collectData later
     * reads.
     */
    private void ready(Questionnaire data) {
        this.questionnaire = data;
        groups = new TreeMap<>(comparator);
        groupViews = new TreeMap<>(comparator);
        // Clears views from a previous load before the new groups are added.
        removeAllViews();
        if (data != null) {
            List<QuestionPattern> datas = data.getQuestionPatterns();
            if (datas != null && !datas.isEmpty()) {
                // Numbering starts at "1"; each group's returned index becomes the key of the next
                // group, so groups are numbered in list order.
                String pid = "1";
                for (QuestionPattern group : datas) {
                    if (group.check()) {
                        pid = addKinectGroupView(new QuestionKey(pid, ""), group);
                    }
                }
                // Each group was already added as it was built; this re-adds them all in
                // comparator order.
                refreshViews(true);
            }
        }
    }

    /**
     * With isRefresh false, the group views are added again on top of the current children.
     */
    public void refreshViews(boolean isRefresh) {
        if (groups == null || groups.size() == 0) {
            return;
        }
        if (isRefresh) {
            removeAllViews();
        }
        for (Map.Entry<QuestionKey, KinectGroupView> group : groupViews.entrySet()) {
            addView(group.getValue());
        }
    }

    /**
     * 根查询项数据构建查询项分组
     */
    public String addKinectGroupView(QuestionKey groupKey, QuestionPattern group) {
        // initDatas must run before initView, because initView reads the pattern and subjects.
        // setEnabled must also come first, because child views copy the enabled state while they
        // are built.
        KinectGroupView kinectGroupView = new KinectGroupView(date, groupKey.getPath(), getContext());
        kinectGroupView.initDatas(group);
        kinectGroupView.setEnabled(isEnabled());
        kinectGroupView.initView(getContext());
        addView(kinectGroupView);
        groups.put(groupKey, group);
        groupViews.put(groupKey, kinectGroupView);
        // The next starting index, e.g. path "1" with 3 subjects gives "4".
        return kinectGroupView.generatorIndex();
    }

    /**
     * True after collectData if at least one subject reports isUsabled().
     */
    private boolean usabled;

    public boolean isUsabled() {
        return usabled;
    }

    public void reset() {
        usabled = false;
        msg = ERROR_MESSAGE;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Gathers subjects from every group in key order. Each one becomes {KeyCode, QuestionCode,
     * Values}, all wrapped with QNCode, QNID and SaveDate. Needs a non-null questionnaire from
     * ready.
     */
    public String collectData() throws JSONException {
        reset();
        List<Subject> questions = new ArrayList<>();
        for (Map.Entry<QuestionKey, KinectGroupView> entry : groupViews.entrySet()) {
            KinectGroupView group = entry.getValue();
            for (Subject subject : group.getSubjects()) {
                questions.add(subject);
            }
        }
        JSONObject data = new JSONObject();
        JSONArray questionDatas = new JSONArray();
        for (Subject question : questions) {
            JSONObject dataJSON = new JSONObject();
            dataJSON.put("KeyCode", question.getKeyCode());
            dataJSON.put("QuestionCode", question.getCode());
            dataJSON.put("Values", question.getSelectOptions());
            // Once one subject is usable the flag stays true for the rest of the loop.
            if (!usabled && question.isUsabled()) {
                usabled = true;
            }
            questionDatas.put(dataJSON);
        }

        data.put("QDatas", questionDatas);
        // QNCode comes from the loaded questionnaire, while QNID is the code passed to start.
        data.put("QNCode", questionnaire.getCode());
        data.put("QNID", qnId);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        data.put("SaveDate",date);
        return data.toString();
    }

}
