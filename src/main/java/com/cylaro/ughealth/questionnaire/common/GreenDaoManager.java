/*
 * Stores, reads and deletes questionnaires in greenDAO tables as a tree. Each questionnaire holds
 * groups (QuestionPattern), each group holds questions, each question holds options, and each
 * option holds answers. Records are scoped by the user key from MyApp and a date string. Saving
 * runs saveQuestionnire → saveGroup → saveQuestion → saveQuestionOption →
 * saveQuestionOptionAnswer, and each level builds its Dcode by appending "-" plus its own code to
 * its parent's Dcode. Questions with rela entries save linked questionnaires through the same
 * chain. Deletion walks the same tree, follows options flagged IsAnRela into their linked
 * questionnaires, and calls the entities' reset methods so lazily loaded child lists are read
 * again.
 */
package com.cylaro.ughealth.questionnaire.common;

import android.text.TextUtils;
import android.util.Log;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.greendaotest.QuestionDao;
import com.cylaro.ughealth.greendaotest.QuestionOptionAnswerDao;
import com.cylaro.ughealth.greendaotest.QuestionOptionDao;
import com.cylaro.ughealth.greendaotest.QuestionPatternDao;
import com.cylaro.ughealth.greendaotest.QuestionnaireDao;
import com.cylaro.ughealth.greendaotest.QuestionnaireRecordDao;
import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.entities.QuestionOption;
import com.cylaro.ughealth.questionnaire.entities.QuestionOptionAnswer;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;
import com.cylaro.ughealth.questionnaire.entities.Questionnaire;
import com.cylaro.ughealth.questionnaire.entities.RelaQuestionaire;
import com.cylaro.ughealth.utils.GreenDaoUtils;

import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDaoManager
{
    private static final String TAG = "QUESTION";

    private QuestionnaireDao questionnaireDao;
    private QuestionPatternDao questionPatternDao;
    private QuestionDao questionDao;
    private QuestionOptionDao optionDao;
    private QuestionOptionAnswerDao answerDao;
    private QuestionnaireRecordDao recordDao;

    private static GreenDaoManager mManager;


    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call, so all callers use one set of DAO references.
     */
    public static GreenDaoManager getInstances()
    {
        if (mManager == null)
        {
            mManager = new GreenDaoManager();
        }
        return mManager;
    }

    /**
     * Reads every DAO from the GreenDaoUtils session once, so that session must already be usable
     * when getInstances is first called.
     */
    private GreenDaoManager()
    {
        questionnaireDao = GreenDaoUtils.getSingleInstance().getDaoSession().getQuestionnaireDao();
        questionPatternDao = GreenDaoUtils.getSingleInstance().getDaoSession().getQuestionPatternDao();
        questionDao = GreenDaoUtils.getSingleInstance().getDaoSession().getQuestionDao();
        optionDao = GreenDaoUtils.getSingleInstance().getDaoSession().getQuestionOptionDao();
        answerDao = GreenDaoUtils.getSingleInstance().getDaoSession().getQuestionOptionAnswerDao();
        recordDao = GreenDaoUtils.getSingleInstance().getDaoSession().getQuestionnaireRecordDao();
    }

    /**
     * Wraps each comma-separated code in dashes. For example, "a,b" becomes "-a-,-b-," in the loop
     * and then "-a-,-b-" after trimming, and "a" alone becomes "-a-". Null or empty input is
     * returned unchanged.
     */
    public String formatCode(String orginCode)
    {
        if (!TextUtils.isEmpty(orginCode))
        {
            if (orginCode.indexOf(",") != -1)
            {
                String[] codes = orginCode.split(",");
                String buffer = "";
                for (String c:codes)
                {
                    buffer += "-"+c+"-,";
                }
                if (!TextUtils.isEmpty(buffer))
                {
                    // Drops the comma left after the last wrapped code.
                    buffer = buffer.substring(0, buffer.length()-1);
                }
                orginCode = buffer;
            }else
            {
                orginCode = "-"+orginCode+"-";
            }
        }
        return orginCode;
    }

    /**
     * Removes the current user's answers for this group that match groupPc and date, and keeps the
     * questions and options. For an option flagged IsAnRela, it first clears the answers of the
     * linked questionnaire, which has the same code and date and a RelaCode containing the
     * option's AnCode. That clearing recurses through this same method.
     */
    public void deleteQuestionPatternAnswer(QuestionPattern group, int groupPc, String date)
    {
        for (Question question: group.getQuestions())
        {
            for (QuestionOption option: question.getOptions())
            {
                if (option.getQuestionOptionAnswers() != null)
                {
                    if (option.getIsAnRela())
                    {
                        // Takes the questionnaire code from the question's own pattern rather than
                        // from a parameter, so the question must still be attached to its pattern
                        // and questionnaire.
                        String qncode = question.getPattern().getQuestionnaire().getCode();
                        Questionnaire questionnaire = getQuestionnaire(true, qncode, option.getAnCode(),date);
                        deleteQuestionnireAnswer(questionnaire, groupPc, date);
                    }
                    List<QuestionOptionAnswer> answers = option.getQuestionOptionAnswers();
                    for (QuestionOptionAnswer answer: answers)
                    {
                        if (answer.getGroupPc() == groupPc &&
                                TextUtils.equals(answer.getDate(), date) &&
                                TextUtils.equals(answer.getUserKey(), MyApp.getApp().getUserKey()))
                        {
                            // Deletes the answer row right away. The reset below makes the next
                            // getQuestionOptionAnswers call load the list again instead of
                            // returning the cached one.
                            answer.delete();
                            //当删除答案后，要记得更新相应的问题选项，防止加载到过期数据
                            option.resetQuestionOptionAnswers();
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the questionnaire's rows, not just its answers. It deletes matching answers first,
     * then each option, question and pattern, and the questionnaire last. Linked questionnaires
     * reached through IsAnRela options only have their answers cleared. An option is deleted only
     * when its answer list is non-null.
     */
    private void deleteQuestionnireAndAnswerByQuestionnire(Questionnaire questionnaire, int groupPc, String date)
    {
        if (questionnaire != null)
        {
            for (QuestionPattern pattern : questionnaire.getQuestionPatterns())
            {
                for (Question question : pattern.getQuestions())
                {
                    for (QuestionOption option : question.getOptions())
                    {
                        if (option.getQuestionOptionAnswers() != null)
                        {
                            if (option.getIsAnRela())
                            {
                                String tempqncode = question.getPattern().getQuestionnaire().getCode();
                                Questionnaire tempquestionnaire = getQuestionnaire(true, tempqncode, option.getAnCode(), date);
                                deleteQuestionnireAnswer(tempquestionnaire, groupPc, date);
                            }
                            List<QuestionOptionAnswer> answers = option.getQuestionOptionAnswers();
                            for (QuestionOptionAnswer answer : answers)
                            {
                                if (answer.getGroupPc() == groupPc &&
                                        TextUtils.equals(answer.getDate(), date) &&
                                        TextUtils.equals(answer.getUserKey(), MyApp.getApp().getUserKey()))
                                {
                                    answer.delete();
                                    //当删除答案后，要记得更新相应的问题选项，防止加载到过期数据
                                    option.resetQuestionOptionAnswers();
                                }
                            }
                            // Sits inside the answer-list check, so an option goes only when that
                            // list was non-null.
                            option.delete();
                        }
                    }
                    question.delete();
                }
                pattern.delete();
            }
            questionnaire.delete();
        }
    }

    /**
     * Looks up only the questionnaire with an empty RelaCode for this code and date, and does
     * nothing when none is found.
     */
    public void deleteQuestionnireAndAnswerByCode(String qncode, int groupPc, String date)
    {
        Questionnaire questionnaire = getQuestionnaire(qncode, date);
        deleteQuestionnireAndAnswerByQuestionnire(questionnaire, groupPc, date);
    }


    /**
     * Matches on the current user, module code and date without filtering RelaCode. Every
     * questionnaire in the module for that day is therefore removed, both plain and linked ones.
     */
    public void deleteQuestionnireAndAnswerByMoudleCode(String moudleCode, int groupPc, String date)
    {
        QueryBuilder<Questionnaire> queryBuilder = questionnaireDao.queryBuilder();
        queryBuilder.where(QuestionnaireDao.Properties.UserKey.eq(MyApp.getApp().getUserKey()),
                QuestionnaireDao.Properties.MoudleCode.eq(moudleCode),
                QuestionnaireDao.Properties.Date.eq(date)
        );
        List<Questionnaire> questionnaires = queryBuilder.build().list();
        Questionnaire questionnaire;
        for (int i = 0; i < questionnaires.size(); i++)
        {
            questionnaire = questionnaires.get(i);
            deleteQuestionnireAndAnswerByQuestionnire(questionnaire, groupPc, date);
        }

    }

    /**
     * Clears answers but keeps the questionnaire's structure. A null questionnaire or a null group
     * list is a no-op.
     */
    public void deleteQuestionnireAnswer(Questionnaire questionnaire, int groupPc, String date)
    {
        if (questionnaire != null && questionnaire.getQuestionPatterns() != null)
        {
            for (QuestionPattern pattern : questionnaire.getQuestionPatterns())
            {
                deleteQuestionPatternAnswer(pattern, groupPc, date);
            }
        }
    }

    /**
     * Resolves the questionnaire with getQuestionnaire first: a linked one when isRela is true, or
     * the plain one with an empty RelaCode otherwise. It then clears answers group by group.
     */
    public void deleteQuestionnireCodeAnswer(boolean isRela, String qncode, String relaCode, int groupPc, String date)
    {
        Questionnaire questionnaire = getQuestionnaire(isRela , qncode, relaCode, date);
        if (questionnaire != null)
        {
            for (QuestionPattern pattern : questionnaire.getQuestionPatterns())
            {
                deleteQuestionPatternAnswer(pattern, groupPc, date);
            }
        }
    }


    /**
     * Returns the current user's plain questionnaire (empty RelaCode) for the code on any date.
     * When several rows match, the first is returned and a message is logged. Empty code gives
     * null.
     */
    public Questionnaire getQuestionnaireByCode(String qncode)
    {
        Questionnaire questionnaire = null;
        if (!TextUtils.isEmpty(qncode))
        {
            QueryBuilder<Questionnaire> queryBuilder = questionnaireDao.queryBuilder();
            queryBuilder.where(QuestionnaireDao.Properties.UserKey.eq(MyApp.getApp().getUserKey()),
                    QuestionnaireDao.Properties.Code.eq(qncode),
                    QuestionnaireDao.Properties.RelaCode.eq("")
            );
            List<Questionnaire> questionnaires = queryBuilder.build().list();
            int count = questionnaires.size();
            if (count > 0)
            {
                Log.d(TAG, count > 1 ? "异常数据，默认取第一个":"正常状态");
                questionnaire = questionnaires.get(0);
            }
        }
        return questionnaire;
    }

    public Questionnaire getQuestionnaire(String code, String date)
    {
        // Uses the plain lookup: isRelaQuestion is false and RelaCode must equal "".
        return getQuestionnaire(false, code, "", date);
    }

    /**
     * Returns the first of the current user's questionnaires for the code and date, or null for an
     * empty code or no match. With isRelaQuestion set, RelaCode is matched as a substring through
     * LIKE "%relaCode%". For example, relaCode "b2" matches a stored "-a1-,-b2-". Otherwise only
     * rows with RelaCode exactly "" match.
     */
    public Questionnaire getQuestionnaire(boolean isRelaQuestion, String code,String relaCode, String date)
    {
        Questionnaire questionnaire = null;
        if (!TextUtils.isEmpty(code))
        {
            QueryBuilder<Questionnaire> queryBuilder = questionnaireDao.queryBuilder();
            if (isRelaQuestion)
            {
                queryBuilder.where(QuestionnaireDao.Properties.UserKey.eq(MyApp.getApp().getUserKey()),
                        QuestionnaireDao.Properties.Code.eq(code),
                        QuestionnaireDao.Properties.Date.eq(date),
                        QuestionnaireDao.Properties.RelaCode.like("%"+relaCode+"%")
                );
            }else
            {
                queryBuilder.where(QuestionnaireDao.Properties.UserKey.eq(MyApp.getApp().getUserKey()),
                        QuestionnaireDao.Properties.Code.eq(code),
                        QuestionnaireDao.Properties.Date.eq(date),
                        QuestionnaireDao.Properties.RelaCode.eq("")
                );
            }

            List<Questionnaire> questionnaires = queryBuilder.build().list();
            int count = questionnaires.size();
            if (count > 0)
            {
                Log.d(TAG, count > 1 ? "异常数据，默认取第一个":"正常状态");
                questionnaire = questionnaires.get(0);
            }
        }
        return questionnaire;
    }

    /**
     * Ignores both the user key and RelaCode, and returns the first questionnaire with this code
     * and date.
     */
    public Questionnaire getQuestionNoUser(String code, String date)
    {
        Questionnaire questionnaire = null;
        if (!TextUtils.isEmpty(code))
        {
            QueryBuilder<Questionnaire> queryBuilder = questionnaireDao.queryBuilder();
            queryBuilder.where(QuestionnaireDao.Properties.Code.eq(code),
                    QuestionnaireDao.Properties.Date.eq(date)
            );
            List<Questionnaire> questionnaires = queryBuilder.build().list();
            int count = questionnaires.size();
            if (count > 0)
            {
                Log.d(TAG, count > 1 ? "异常数据，默认取第一个":"正常状态");
                questionnaire = questionnaires.get(0);
            }
        }
        return questionnaire;
    }



    /**
     * Looks up a group by its Dcode across all users and questionnaires. Empty input or no match
     * gives null.
     */
    public QuestionPattern getQuestionPatternByDCode(String dCode)
    {
        QuestionPattern pattern = null;
        if (!TextUtils.isEmpty(dCode))
        {
            QueryBuilder<QuestionPattern> queryBuilder = questionPatternDao.queryBuilder();
            queryBuilder.where(QuestionPatternDao.Properties.Dcode.eq(dCode));
            List<QuestionPattern> questionPatterns = queryBuilder.build().list();
            int count = questionPatterns.size();
            if (count >  0)
                pattern = questionPatterns.get(0);
        }
        return pattern;
    }

    public QuestionPattern getQuestionPatternById(Long id)
    {
        QuestionPattern pattern = null;

        QueryBuilder<QuestionPattern> queryBuilder = questionPatternDao.queryBuilder();
        queryBuilder.where(QuestionPatternDao.Properties.Id.eq(id));
        List<QuestionPattern> questionPatterns = queryBuilder.build().list();
        int count = questionPatterns.size();
        if (count >  0)
            pattern = questionPatterns.get(0);

        return pattern;
    }

    /**
     * Treats -1 as "no id" and returns null without querying.
     */
    public Question getQuestionById(long id)
    {
        Question question = null;
        if (id != -1)
        {
            QueryBuilder<Question> queryBuilder = questionDao.queryBuilder();
            queryBuilder.where(QuestionDao.Properties.Id.eq(id));
            List<Question> questions = queryBuilder.build().list();
            int count = questions.size();
            if (count >  0)
                question = questions.get(0);
        }
        return question;
    }

    /**
     * Finds an answer by option Dcode together with date, group instance and user.
     * saveQuestionOptionAnswer uses this to skip inserting a duplicate.
     */
    public QuestionOptionAnswer getQuestionAnswer(String date, int groupPc, String userKey, String code)
    {
        QuestionOptionAnswer answer = null;

        QueryBuilder<QuestionOptionAnswer> queryBuilder = answerDao.queryBuilder();
        queryBuilder.where(
                QuestionOptionAnswerDao.Properties.Date.eq(date),
                QuestionOptionAnswerDao.Properties.GroupPc.eq(groupPc),
                QuestionOptionAnswerDao.Properties.UserKey.eq(userKey),
                QuestionOptionAnswerDao.Properties.DCode.eq(code));
        List<QuestionOptionAnswer> questionOptionAnswers = queryBuilder.build().list();
        int count = questionOptionAnswers.size();
        if (count >  0)
            answer = questionOptionAnswers.get(0);

        return answer;
    }

    /**
     * Returns true without writing anything when a matching questionnaire already exists for this
     * user, date and rela setting, so saving the same one twice stores it once. A failed
     * questionnaire insert returns false. Failures in the groups below it do not change the
     * returned true.
     */
    public boolean saveQuestionnire(String date, boolean isRelaQuestion, Questionnaire questionnaire)
    {
        if (questionnaire == null)
        {
            return false;
        }

        Questionnaire temp = getQuestionnaire(isRelaQuestion,
                questionnaire.getCode(), questionnaire.getRelaCode(), date);
        if (temp != null)
        {
            return true;
        }
        // The user key and date are stamped before the insert because the duplicate lookups filter
        // on both.
        questionnaire.setUserKey(MyApp.getApp().getUserKey());
        questionnaire.setDate(date);
        try
        {
            questionnaireDao.insert(questionnaire);
        }catch (Exception e)
        {
            return false;
        }

        if (questionnaire.questionPatterns != null)
        {
            for (QuestionPattern pattern : questionnaire.questionPatterns)
            {
                // A groupPc of 0 marks a group that is not repeated. The value is passed down and
                // stored on every answer saved under this group.
                int groupPc = 0;
                // A repeated group (nonzero GroupPC) reuses the Dcode of the already stored group,
                // when that group is stored.
                if (pattern.getGroupPC() != 0)
                {
                    groupPc = pattern.getGroupPC();
                    //重复的组沿用已存储组的Dcode
                    QuestionPattern temp2 = getQuestionPatternByDCode(questionnaire.getCode()+"-"+pattern.getGroupCode());
                    if (temp2 != null)
                        pattern.setDcode(temp2.getDcode());
                }
                saveGroup(date, groupPc, pattern, questionnaire);

            }
            // Clears the cached group list so later reads load the inserted rows from the
            // database.
            questionnaire.resetQuestionPatterns();
        }
        return true;
    }

    /**
     * Inserts one group and then its questions. An empty GroupCode is replaced by the first 8
     * characters of a random UUID. The Dcode is the questionnaire code plus "-" plus GroupCode,
     * for example "Q1-g2". If the insert fails, it returns false and saves none of the group's
     * questions.
     */
    private boolean saveGroup(String date,int groupPc, QuestionPattern pattern, Questionnaire questionnaire)
    {
        if (pattern == null)
        {
            return false;
        }

        if (TextUtils.isEmpty(pattern.getGroupCode()))
        {
            //如果GroupCode为空，则生成随机数
            pattern.setGroupCode(UUID.randomUUID().toString().substring(0,8));
        }

        //采用组合的方式拼接
        pattern.setDcode(questionnaire.getCode()+"-"+pattern.getGroupCode());
        pattern.setQuestionnaire(questionnaire);

        try
        {
            questionPatternDao.insert(pattern);
        }catch (Exception e)
        {
            Log.d("Subject", "试题存储失败");
            return false;
        }


        if (pattern.questions != null)
        {
            for (Question question: pattern.questions)
            {
                saveQuestion(questionnaire.getCode(), date,groupPc, question, pattern);
            }
            // Resets the cached question list after the questions are stored, like the other reset
            // calls.
            pattern.resetQuestions();
        }
        return true;
    }


    /**
     * Inserts the question with Dcode set to the group Dcode plus "-" plus the question code, for
     * example "Q1-g2-3". If that insert fails, it returns false before any options are saved. The
     * return value of each option save is not checked.
     */
    private boolean saveQuestion(String qcode, String date, int groupPc, Question question, QuestionPattern pattern)
    {

        question.setPattern(pattern);
        question.setDcode(pattern.getDcode()+"-"+question.getCode());

        try
        {
            questionDao.insert(question);
        }catch (Exception e)
        {
            Log.d("Subject", "问题存储失败");
            return false;
        }

        //图片兼容选项
        if (question.getType() == Subject.SubjectType.IMAGE.ordinal())
        {
            // An image-type question gets one created option, with a random 8-character AnCode and
            // the question's image URL, in place of its own option list.
            QuestionOption option = new QuestionOption();
            option.setAnCode(UUID.randomUUID().toString().substring(0,8));
            option.setAnUrl(question.getImgUrl());
            saveQuestionOption(date, groupPc, option, question);
            question.resetOptions();
        }else
        {
            if (question.options != null)
            {
                for (QuestionOption option : question.options)
                {
                    saveQuestionOption(date, groupPc, option, question);
                }
                question.resetOptions();
            }
        }

        //数据关联问卷
        if (question.rela != null)
        {
            // Each rela entry becomes a new questionnaire with the parent's code, the entry's
            // relaCode and type, and relaData as its groups. It is saved through saveQuestionnire
            // with isRelaQuestion true, so an existing linked questionnaire is not stored again.
            Questionnaire questionnaire;
            for (RelaQuestionaire rela: question.rela)
            {
                questionnaire = new Questionnaire();
                questionnaire.setCode(question.getPattern().getQuestionnaire().getCode());
                questionnaire.setRelaCode(rela.relaCode);
                questionnaire.setType(rela.relaType);
                questionnaire.questionPatterns = rela.relaData;
                saveQuestionnire(date, true, questionnaire);
            }
        }

        return true;
    }



    /**
     * Sets the option Dcode to the question Dcode plus "-" plus AnCode (for example "Q1-g2-3-A")
     * and inserts the option. An exception from that insert is not caught here and reaches the
     * caller. The try below covers only the answer step, and an answer is made only when the
     * option carries a non-empty saveValue.
     */
    private boolean saveQuestionOption(String date,int groupPc, QuestionOption questionOption, Question question)
    {
        String dcode = question.getDcode()+"-"+questionOption.getAnCode();
        questionOption.setQuestion(question);
        questionOption.setDcode(dcode);
        optionDao.insert(questionOption);

        try
        {
            if (!TextUtils.isEmpty(questionOption.getSaveValue()))
            {
                saveQuestionOptionAnswer(date, groupPc, questionOption);
            }
        }catch (Exception e)
        {
            Log.d("Subject", "选项存储失败");
            return false;
        }
        return true;
    }

    /**
     * Creates the stored answer for a pre-filled option unless one already exists with the same
     * date, groupPc, user and option Dcode. In that case it returns true without inserting. The
     * answer copies the option's type (turned into a string), save value and AnCode.
     */
    private boolean saveQuestionOptionAnswer(String date, int groupPc, QuestionOption option)
    {
        QuestionOptionAnswer temp = getQuestionAnswer(date,
                groupPc,
                MyApp.getApp().getUserKey(),
                option.getQuestion().getDcode()+"-"+option.getAnCode());
        if (temp != null)
        {
            return true;
        }
        QuestionOptionAnswer answer = new QuestionOptionAnswer();
        answer.setQuestionOption(option);
        answer.setDCode(option.getQuestion().getDcode()+"-"+option.getAnCode());
        answer.setSelectType(option.getAnType()+"");
        answer.setSelectValue(TextUtils.isEmpty(option.getSaveValue())?"":option.getSaveValue());
        answer.setSelectCode(option.getAnCode());
        answer.setUserKey(MyApp.getApp().getUserKey());
        answer.setDate(date);
        answer.setGroupPc(groupPc);


        try
        {
            answerDao.insert(answer);
        }catch (Exception e)
        {
            Log.d("Subject", "选项答案失败");
            return false;
        }
        //重置答案列表，以刷新最新记录
        option.resetQuestionOptionAnswers();
        return true;
    }

    /**
     * Inserts an answer built by the caller. It fills in only the option link, type, select code
     * and user key, so date, groupPc, DCode and value must already be set. There is no duplicate
     * check like the one in saveQuestionOptionAnswer.
     */
    public boolean saveOptionAnswer(QuestionOptionAnswer answer, QuestionOption option)
    {
        answer.setQuestionOption(option);
        answer.setSelectType(option.getAnType()+"");
        answer.setSelectCode(option.getAnCode());
        answer.setUserKey(MyApp.getApp().getUserKey());


        try
        {
            answerDao.insert(answer);
        }catch (Exception e)
        {
            Log.d("Subject", "选项答案失败");
            return false;
        }

        //重置答案列表
        option.resetQuestionOptionAnswers();
        return true;
    }


}
