/*
 * Converts one parsed DataBean response into entity objects: its questionnaire list into QNBean
 * items, its module into a Module, the module's data list into AppLayout items, and every layout's
 * nested parameter list into one flat list of AppLayoutParams. Each method reads the DataBean on
 * its own and builds new objects, so the methods can be called in any order.
 */
package com.cylaro.ughealth.utils;

import com.cylaro.ughealth.bean.AppLayoutBean;
import com.cylaro.ughealth.bean.AppLayoutParamsBean;
import com.cylaro.ughealth.bean.DataBean;
import com.cylaro.ughealth.bean.ModuleBean;
import com.cylaro.ughealth.bean.QuestionNaireBean;
import com.cylaro.ughealth.entity.AppLayout;
import com.cylaro.ughealth.entity.AppLayoutParams;
import com.cylaro.ughealth.entity.QNBean;

import java.util.ArrayList;
import java.util.List;

public class DecodeData {




    /**
     * Copies each questionnaire entry field by field into a new QNBean, keeping the order; the
     * questionnaire list must not be null, and an empty list yields an empty result.
     */
    public static List<QNBean> changeToQNBean(DataBean dataBean){
        List<QNBean> list = new ArrayList<>();
        List<QuestionNaireBean> tempList = dataBean.getQuestionnaire();
        for (int i = 0 ;i<tempList.size();i++){
            QuestionNaireBean tempBean = tempList.get(i);
            QNBean qnBean = new QNBean();
            qnBean.setLabels(tempBean.getLabels());
            qnBean.setModuleID(tempBean.getModuleID());
            qnBean.setQNCode(tempBean.getQNCode());
            qnBean.setQNName(tempBean.getQNName());
            // The id is cast to long, as the entity stores it.
            qnBean.setQNId((long) tempBean.getQNId());
            list.add(qnBean);
        }
        return list;
    }


    public static com.cylaro.ughealth.entity.Module changeToModule(DataBean dataBean){
        ModuleBean moduleBean = dataBean.getModules();
        com.cylaro.ughealth.entity.Module module = new com.cylaro.ughealth.entity.Module();
        module.setAppLayoutId(moduleBean.getAppLayoutId());
        module.setAppLayoutParent(moduleBean.getAppLayoutParent());
        // latestNo comes from the DataBean itself, not from the module bean.
        module.setLatestNo(dataBean.getLatestNo());
        module.setAppLayoutName(moduleBean.getAppLayoutName());
        module.setAppLayoutCode(moduleBean.getAppLayoutCode());
        module.setAppLayoutStyle(moduleBean.getAppLayoutStyle());
        module.setAppLayoutIsLogin(moduleBean.getAppLayoutIsLogin());
        return module;
    }


    /**
     * Builds one AppLayout per entry in the module's data list, keeping the order; the module and
     * its data list must not be null.
     */
    public static List<AppLayout> changeToAppLayout(DataBean dataBean){
        List<AppLayout> list = new ArrayList<>();
        ModuleBean moduleBean = dataBean.getModules();
        List<AppLayoutBean> tempList = moduleBean.getData();
        for (int i = 0 ;i<tempList.size();i++){
            AppLayoutBean layoutBean = tempList.get(i);
            AppLayout appLayout = new AppLayout();
            appLayout.setAppLayoutId(layoutBean.getAppLayoutId());
            // The parent is the enclosing module's id rather than anything read from the child
            // bean, which matches the appLayoutId that changeToModule gives the Module.
            appLayout.setAppLayoutParent(moduleBean.getAppLayoutId());
            appLayout.setAppLayoutName(layoutBean.getAppLayoutName());
            appLayout.setAppLayoutCode(layoutBean.getAppLayoutCode());
            appLayout.setAppLayoutStyle(layoutBean.getAppLayoutStyle());
            appLayout.setAppLayoutIcon(layoutBean.getAppLayoutIcon());
            appLayout.setAppLayoutIsLogin(layoutBean.getAppLayoutIsLogin());
            appLayout.setAppLayoutRemark(layoutBean.getAppLayoutRemark());
            appLayout.setAppLayoutSort(layoutBean.getAppLayoutSort());
            appLayout.setAppLayoutUsable(layoutBean.getAppLayoutUsable());
            appLayout.setAppLayoutVisible(layoutBean.getAppLayoutVisible());
            appLayout.setAppLayoutType(layoutBean.getAppLayoutType());
            appLayout.setAppShowResult(layoutBean.getAppShowResult());
            list.add(appLayout);
        }
        return list;
    }


    /**
     * Flattens the two-level structure: for each layout, each of its parameters becomes one
     * AppLayoutParams tagged with that layout's id, so the owner can be found again after
     * flattening. Example: layouts with 3 parameters, a null list and 2 parameters give 5 rows.
     */
    public static List<AppLayoutParams> changeToAppLayoutParams(DataBean dataBean){
        List<AppLayoutParams> list = new ArrayList<>();
        ModuleBean moduleBean = dataBean.getModules();
        List<AppLayoutBean> tempLayoutList = moduleBean.getData();
        for (int i  = 0 ;i < tempLayoutList.size() ; i ++){
            AppLayoutBean tempLayoutBean = tempLayoutList.get(i);
            List<AppLayoutParamsBean> tempParamsList = tempLayoutBean.getAppLayoutParams();
            // Layouts without a parameter list are skipped rather than treated as an error.
            if (tempParamsList == null){
                continue;
            }
            for (int j = 0 ;j<tempParamsList.size();j++){
                AppLayoutParamsBean paramsBean  = tempParamsList.get(j);
                AppLayoutParams appLayoutParams = new AppLayoutParams();
                appLayoutParams.setAppLayoutId(tempLayoutBean.getAppLayoutId());
                appLayoutParams.setAppLayoutParamsName(paramsBean.getAppLayoutParamsName());
                appLayoutParams.setAppLayoutParamsValue(paramsBean.getAppLayoutParamsValue());
                list.add(appLayoutParams);
            }
        }
        return list;
    }

}
