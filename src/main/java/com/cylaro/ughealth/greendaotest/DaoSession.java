/*
 * Builds one greenDAO session over a shared database for 27 entity types. For each type, the
 * constructor takes the template DaoConfig from the map and clones it. It gives the copy an
 * identity scope of the requested type, builds the DAO from that copy and this session, and
 * registers the DAO under its entity class. Callers then reach DAOs through the getters, or
 * through the inherited generic session methods, which look a DAO up by the entity's class. The
 * configs are kept after construction so clear() can empty every identity scope in one call.
 */
package com.cylaro.ughealth.greendaotest;

import com.cylaro.ughealth.activities.tools.bean.LocalSearchBean;
import com.cylaro.ughealth.chronicdisease.CDLayout;
import com.cylaro.ughealth.chronicdisease.ChronicDiseaseDataBean;
import com.cylaro.ughealth.entity.AppLayout;
import com.cylaro.ughealth.entity.AppLayoutParams;
import com.cylaro.ughealth.entity.EatHome;
import com.cylaro.ughealth.entity.EatType;
import com.cylaro.ughealth.entity.Food;
import com.cylaro.ughealth.entity.FoodLabel;
import com.cylaro.ughealth.entity.FoodType;
import com.cylaro.ughealth.entity.QNBean;
import com.cylaro.ughealth.entity.SelectedMeal;
import com.cylaro.ughealth.entity.Unit;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutParams;
import com.cylaro.ughealth.layout.Moudle;
import com.cylaro.ughealth.layout.QuestionMoudle;
import com.cylaro.ughealth.nourishment.NourishmentDataBean;
import com.cylaro.ughealth.nourishment.NourishmentLayout;
import com.cylaro.ughealth.questionnaire.entities.Question;
import com.cylaro.ughealth.questionnaire.entities.QuestionCondition;
import com.cylaro.ughealth.questionnaire.entities.QuestionOption;
import com.cylaro.ughealth.questionnaire.entities.QuestionOptionAnswer;
import com.cylaro.ughealth.questionnaire.entities.QuestionPattern;
import com.cylaro.ughealth.questionnaire.entities.Questionnaire;
import com.cylaro.ughealth.questionnaire.entities.QuestionnaireRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's config; each copy holds this session's identity scope for
     * its entity, which clear() empties.
     */
    private final DaoConfig unitDaoConfig;
    private final DaoConfig appLayoutDaoConfig;
    private final DaoConfig moduleDaoConfig;
    private final DaoConfig foodTypeDaoConfig;
    private final DaoConfig eatHomeDaoConfig;
    private final DaoConfig foodDaoConfig;
    private final DaoConfig eatTypeDaoConfig;
    private final DaoConfig appLayoutParamsDaoConfig;
    private final DaoConfig qNBeanDaoConfig;
    private final DaoConfig foodLabelDaoConfig;
    private final DaoConfig selectedMealDaoConfig;
    private final DaoConfig questionMoudleDaoConfig;
    private final DaoConfig layoutDaoConfig;
    private final DaoConfig moudleDaoConfig;
    private final DaoConfig layoutParamsDaoConfig;
    private final DaoConfig cDLayoutDaoConfig;
    private final DaoConfig chronicDiseaseDataBeanDaoConfig;
    private final DaoConfig questionnaireDaoConfig;
    private final DaoConfig questionOptionDaoConfig;
    private final DaoConfig questionPatternDaoConfig;
    private final DaoConfig questionDaoConfig;
    private final DaoConfig questionConditionDaoConfig;
    private final DaoConfig questionnaireRecordDaoConfig;
    private final DaoConfig questionOptionAnswerDaoConfig;
    private final DaoConfig localSearchBeanDaoConfig;
    private final DaoConfig nourishmentLayoutDaoConfig;
    private final DaoConfig nourishmentDataBeanDaoConfig;

    /**
     * One DAO per entity type, built once in the constructor from the matching config above and
     * this session, then returned by the getters below.
     */
    private final UnitDao unitDao;
    private final AppLayoutDao appLayoutDao;
    private final ModuleDao moduleDao;
    private final FoodTypeDao foodTypeDao;
    private final EatHomeDao eatHomeDao;
    private final FoodDao foodDao;
    private final EatTypeDao eatTypeDao;
    private final AppLayoutParamsDao appLayoutParamsDao;
    private final QNBeanDao qNBeanDao;
    private final FoodLabelDao foodLabelDao;
    private final SelectedMealDao selectedMealDao;
    private final QuestionMoudleDao questionMoudleDao;
    private final LayoutDao layoutDao;
    private final MoudleDao moudleDao;
    private final LayoutParamsDao layoutParamsDao;
    private final CDLayoutDao cDLayoutDao;
    private final ChronicDiseaseDataBeanDao chronicDiseaseDataBeanDao;
    private final QuestionnaireDao questionnaireDao;
    private final QuestionOptionDao questionOptionDao;
    private final QuestionPatternDao questionPatternDao;
    private final QuestionDao questionDao;
    private final QuestionConditionDao questionConditionDao;
    private final QuestionnaireRecordDao questionnaireRecordDao;
    private final QuestionOptionAnswerDao questionOptionAnswerDao;
    private final LocalSearchBeanDao localSearchBeanDao;
    private final NourishmentLayoutDao nourishmentLayoutDao;
    private final NourishmentDataBeanDao nourishmentDataBeanDao;

    /**
     * The map must hold an entry for every one of the 27 DAO classes, since a missing one makes
     * get(...) return null and the clone() call then throws a NullPointerException. The type
     * decides the caching for all DAOs of this session alike.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The database goes to the base session, which keeps it for session-level work; each DAO
        // reaches the database through its own config.
        super(db);

        // Cloning means the identity scope set up on the next line is attached to this session's
        // copy rather than to the shared template in the map, so two sessions built from the same
        // map do not share cached entities.
        unitDaoConfig = daoConfigMap.get(UnitDao.class).clone();
        // With IdentityScopeType.Session this creates a cache from key to entity instance, so
        // loading the same row twice through this session returns the same object; with
        // IdentityScopeType.None no cache is kept.
        unitDaoConfig.initIdentityScope(type);

        appLayoutDaoConfig = daoConfigMap.get(AppLayoutDao.class).clone();
        appLayoutDaoConfig.initIdentityScope(type);

        moduleDaoConfig = daoConfigMap.get(ModuleDao.class).clone();
        moduleDaoConfig.initIdentityScope(type);

        foodTypeDaoConfig = daoConfigMap.get(FoodTypeDao.class).clone();
        foodTypeDaoConfig.initIdentityScope(type);

        eatHomeDaoConfig = daoConfigMap.get(EatHomeDao.class).clone();
        eatHomeDaoConfig.initIdentityScope(type);

        foodDaoConfig = daoConfigMap.get(FoodDao.class).clone();
        foodDaoConfig.initIdentityScope(type);

        eatTypeDaoConfig = daoConfigMap.get(EatTypeDao.class).clone();
        eatTypeDaoConfig.initIdentityScope(type);

        appLayoutParamsDaoConfig = daoConfigMap.get(AppLayoutParamsDao.class).clone();
        appLayoutParamsDaoConfig.initIdentityScope(type);

        qNBeanDaoConfig = daoConfigMap.get(QNBeanDao.class).clone();
        qNBeanDaoConfig.initIdentityScope(type);

        foodLabelDaoConfig = daoConfigMap.get(FoodLabelDao.class).clone();
        foodLabelDaoConfig.initIdentityScope(type);

        selectedMealDaoConfig = daoConfigMap.get(SelectedMealDao.class).clone();
        selectedMealDaoConfig.initIdentityScope(type);

        questionMoudleDaoConfig = daoConfigMap.get(QuestionMoudleDao.class).clone();
        questionMoudleDaoConfig.initIdentityScope(type);

        layoutDaoConfig = daoConfigMap.get(LayoutDao.class).clone();
        layoutDaoConfig.initIdentityScope(type);

        moudleDaoConfig = daoConfigMap.get(MoudleDao.class).clone();
        moudleDaoConfig.initIdentityScope(type);

        layoutParamsDaoConfig = daoConfigMap.get(LayoutParamsDao.class).clone();
        layoutParamsDaoConfig.initIdentityScope(type);

        cDLayoutDaoConfig = daoConfigMap.get(CDLayoutDao.class).clone();
        cDLayoutDaoConfig.initIdentityScope(type);

        chronicDiseaseDataBeanDaoConfig = daoConfigMap.get(ChronicDiseaseDataBeanDao.class).clone();
        chronicDiseaseDataBeanDaoConfig.initIdentityScope(type);

        questionnaireDaoConfig = daoConfigMap.get(QuestionnaireDao.class).clone();
        questionnaireDaoConfig.initIdentityScope(type);

        questionOptionDaoConfig = daoConfigMap.get(QuestionOptionDao.class).clone();
        questionOptionDaoConfig.initIdentityScope(type);

        questionPatternDaoConfig = daoConfigMap.get(QuestionPatternDao.class).clone();
        questionPatternDaoConfig.initIdentityScope(type);

        questionDaoConfig = daoConfigMap.get(QuestionDao.class).clone();
        questionDaoConfig.initIdentityScope(type);

        questionConditionDaoConfig = daoConfigMap.get(QuestionConditionDao.class).clone();
        questionConditionDaoConfig.initIdentityScope(type);

        questionnaireRecordDaoConfig = daoConfigMap.get(QuestionnaireRecordDao.class).clone();
        questionnaireRecordDaoConfig.initIdentityScope(type);

        questionOptionAnswerDaoConfig = daoConfigMap.get(QuestionOptionAnswerDao.class).clone();
        questionOptionAnswerDaoConfig.initIdentityScope(type);

        localSearchBeanDaoConfig = daoConfigMap.get(LocalSearchBeanDao.class).clone();
        localSearchBeanDaoConfig.initIdentityScope(type);

        nourishmentLayoutDaoConfig = daoConfigMap.get(NourishmentLayoutDao.class).clone();
        nourishmentLayoutDaoConfig.initIdentityScope(type);

        nourishmentDataBeanDaoConfig = daoConfigMap.get(NourishmentDataBeanDao.class).clone();
        nourishmentDataBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because a greenDAO DAO
        // reads the scope from its config when it is constructed; building one earlier would leave
        // it without a cache.
        unitDao = new UnitDao(unitDaoConfig, this);
        appLayoutDao = new AppLayoutDao(appLayoutDaoConfig, this);
        moduleDao = new ModuleDao(moduleDaoConfig, this);
        foodTypeDao = new FoodTypeDao(foodTypeDaoConfig, this);
        eatHomeDao = new EatHomeDao(eatHomeDaoConfig, this);
        foodDao = new FoodDao(foodDaoConfig, this);
        eatTypeDao = new EatTypeDao(eatTypeDaoConfig, this);
        appLayoutParamsDao = new AppLayoutParamsDao(appLayoutParamsDaoConfig, this);
        qNBeanDao = new QNBeanDao(qNBeanDaoConfig, this);
        foodLabelDao = new FoodLabelDao(foodLabelDaoConfig, this);
        selectedMealDao = new SelectedMealDao(selectedMealDaoConfig, this);
        questionMoudleDao = new QuestionMoudleDao(questionMoudleDaoConfig, this);
        layoutDao = new LayoutDao(layoutDaoConfig, this);
        moudleDao = new MoudleDao(moudleDaoConfig, this);
        layoutParamsDao = new LayoutParamsDao(layoutParamsDaoConfig, this);
        cDLayoutDao = new CDLayoutDao(cDLayoutDaoConfig, this);
        chronicDiseaseDataBeanDao = new ChronicDiseaseDataBeanDao(chronicDiseaseDataBeanDaoConfig, this);
        questionnaireDao = new QuestionnaireDao(questionnaireDaoConfig, this);
        questionOptionDao = new QuestionOptionDao(questionOptionDaoConfig, this);
        questionPatternDao = new QuestionPatternDao(questionPatternDaoConfig, this);
        questionDao = new QuestionDao(questionDaoConfig, this);
        questionConditionDao = new QuestionConditionDao(questionConditionDaoConfig, this);
        questionnaireRecordDao = new QuestionnaireRecordDao(questionnaireRecordDaoConfig, this);
        questionOptionAnswerDao = new QuestionOptionAnswerDao(questionOptionAnswerDaoConfig, this);
        localSearchBeanDao = new LocalSearchBeanDao(localSearchBeanDaoConfig, this);
        nourishmentLayoutDao = new NourishmentLayoutDao(nourishmentLayoutDaoConfig, this);
        nourishmentDataBeanDao = new NourishmentDataBeanDao(nourishmentDataBeanDaoConfig, this);

        // registerDao maps each entity class to its DAO so the generic session methods, which find
        // the DAO from the entity's runtime class, can route an entity to the right table; an
        // entity class with no registration here cannot be handled that way.
        registerDao(Unit.class, unitDao);
        registerDao(AppLayout.class, appLayoutDao);
        // Module is written with its full package instead of being imported, so the class
        // registered here is exactly com.cylaro.ughealth.entity.Module.
        registerDao(com.cylaro.ughealth.entity.Module.class, moduleDao);
        registerDao(FoodType.class, foodTypeDao);
        registerDao(EatHome.class, eatHomeDao);
        registerDao(Food.class, foodDao);
        registerDao(EatType.class, eatTypeDao);
        registerDao(AppLayoutParams.class, appLayoutParamsDao);
        registerDao(QNBean.class, qNBeanDao);
        registerDao(FoodLabel.class, foodLabelDao);
        registerDao(SelectedMeal.class, selectedMealDao);
        registerDao(QuestionMoudle.class, questionMoudleDao);
        registerDao(Layout.class, layoutDao);
        registerDao(Moudle.class, moudleDao);
        registerDao(LayoutParams.class, layoutParamsDao);
        registerDao(CDLayout.class, cDLayoutDao);
        registerDao(ChronicDiseaseDataBean.class, chronicDiseaseDataBeanDao);
        registerDao(Questionnaire.class, questionnaireDao);
        registerDao(QuestionOption.class, questionOptionDao);
        registerDao(QuestionPattern.class, questionPatternDao);
        registerDao(Question.class, questionDao);
        registerDao(QuestionCondition.class, questionConditionDao);
        registerDao(QuestionnaireRecord.class, questionnaireRecordDao);
        registerDao(QuestionOptionAnswer.class, questionOptionAnswerDao);
        registerDao(LocalSearchBean.class, localSearchBeanDao);
        registerDao(NourishmentLayout.class, nourishmentLayoutDao);
        registerDao(NourishmentDataBean.class, nourishmentDataBeanDao);
    }
    
    /**
     * Empties the identity scope of each of the 27 configs, so later loads build fresh instances
     * from the database instead of returning cached ones. Entity objects that callers already hold
     * are not changed, but they are no longer the instances a new load returns.
     */
    public void clear() {
        unitDaoConfig.clearIdentityScope();
        appLayoutDaoConfig.clearIdentityScope();
        moduleDaoConfig.clearIdentityScope();
        foodTypeDaoConfig.clearIdentityScope();
        eatHomeDaoConfig.clearIdentityScope();
        foodDaoConfig.clearIdentityScope();
        eatTypeDaoConfig.clearIdentityScope();
        appLayoutParamsDaoConfig.clearIdentityScope();
        qNBeanDaoConfig.clearIdentityScope();
        foodLabelDaoConfig.clearIdentityScope();
        selectedMealDaoConfig.clearIdentityScope();
        questionMoudleDaoConfig.clearIdentityScope();
        layoutDaoConfig.clearIdentityScope();
        moudleDaoConfig.clearIdentityScope();
        layoutParamsDaoConfig.clearIdentityScope();
        cDLayoutDaoConfig.clearIdentityScope();
        chronicDiseaseDataBeanDaoConfig.clearIdentityScope();
        questionnaireDaoConfig.clearIdentityScope();
        questionOptionDaoConfig.clearIdentityScope();
        questionPatternDaoConfig.clearIdentityScope();
        questionDaoConfig.clearIdentityScope();
        questionConditionDaoConfig.clearIdentityScope();
        questionnaireRecordDaoConfig.clearIdentityScope();
        questionOptionAnswerDaoConfig.clearIdentityScope();
        localSearchBeanDaoConfig.clearIdentityScope();
        nourishmentLayoutDaoConfig.clearIdentityScope();
        nourishmentDataBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session; DAOs taken from
     * two different sessions have separate identity scopes.
     */
    public UnitDao getUnitDao() {
        return unitDao;
    }

    public AppLayoutDao getAppLayoutDao() {
        return appLayoutDao;
    }

    public ModuleDao getModuleDao() {
        return moduleDao;
    }

    public FoodTypeDao getFoodTypeDao() {
        return foodTypeDao;
    }

    public EatHomeDao getEatHomeDao() {
        return eatHomeDao;
    }

    public FoodDao getFoodDao() {
        return foodDao;
    }

    public EatTypeDao getEatTypeDao() {
        return eatTypeDao;
    }

    public AppLayoutParamsDao getAppLayoutParamsDao() {
        return appLayoutParamsDao;
    }

    public QNBeanDao getQNBeanDao() {
        return qNBeanDao;
    }

    public FoodLabelDao getFoodLabelDao() {
        return foodLabelDao;
    }

    public SelectedMealDao getSelectedMealDao() {
        return selectedMealDao;
    }

    public QuestionMoudleDao getQuestionMoudleDao() {
        return questionMoudleDao;
    }

    public LayoutDao getLayoutDao() {
        return layoutDao;
    }

    public MoudleDao getMoudleDao() {
        return moudleDao;
    }

    public LayoutParamsDao getLayoutParamsDao() {
        return layoutParamsDao;
    }

    public CDLayoutDao getCDLayoutDao() {
        return cDLayoutDao;
    }

    public ChronicDiseaseDataBeanDao getChronicDiseaseDataBeanDao() {
        return chronicDiseaseDataBeanDao;
    }

    public QuestionnaireDao getQuestionnaireDao() {
        return questionnaireDao;
    }

    public QuestionOptionDao getQuestionOptionDao() {
        return questionOptionDao;
    }

    public QuestionPatternDao getQuestionPatternDao() {
        return questionPatternDao;
    }

    public QuestionDao getQuestionDao() {
        return questionDao;
    }

    public QuestionConditionDao getQuestionConditionDao() {
        return questionConditionDao;
    }

    public QuestionnaireRecordDao getQuestionnaireRecordDao() {
        return questionnaireRecordDao;
    }

    public QuestionOptionAnswerDao getQuestionOptionAnswerDao() {
        return questionOptionAnswerDao;
    }

    public LocalSearchBeanDao getLocalSearchBeanDao() {
        return localSearchBeanDao;
    }

    public NourishmentLayoutDao getNourishmentLayoutDao() {
        return nourishmentLayoutDao;
    }

    /**
     * Adding an entity type means adding a config field, a clone and initIdentityScope step, a DAO
     * field and its construction, a registerDao call, a getter and a clearIdentityScope line in
     * clear(), keeping all of these in step.
     */
    public NourishmentDataBeanDao getNourishmentDataBeanDao() {
        return nourishmentDataBeanDao;
    }

}
