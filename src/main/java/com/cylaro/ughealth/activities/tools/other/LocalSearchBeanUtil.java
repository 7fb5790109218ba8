/*
 * Keeps a per-user search history in a greenDAO table, where each row is identified by its search
 * text together with the logged-in user's key. Both insert methods first call query for that pair:
 * a new pair adds a row, and a known pair only has its search date refreshed, so the same text is
 * stored once per user. A singleton created through the holder class owns the DAO from the shared
 * session. The list methods return at most the twelve newest rows of the current user.
 */
package com.cylaro.ughealth.activities.tools.other;

import com.cylaro.ughealth.activities.tools.bean.ContentBean;
import com.cylaro.ughealth.activities.tools.bean.LocalSearchBean;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.greendaotest.LocalSearchBeanDao;
import com.cylaro.ughealth.utils.GreenDaoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class LocalSearchBeanUtil {

    private LocalSearchBeanDao dao;

    public static LocalSearchBeanUtil getInstance() {
        return Holder.sINSTANCE;
    }

    private LocalSearchBeanUtil() {
        dao = GreenDaoUtils.getSingleInstance().getDaoSession()
                .getLocalSearchBeanDao();
    }


    public void insert(ContentBean searchContent) {
        // query returns null when no row for this text and the current user exists; that is what
        // selects the insert branch over the update branch.
        LocalSearchBean query = query(searchContent.foodName);
        String USER_KEY = MyApp.getLoginUserKey();
        if (query == null) {
            LocalSearchBean bean = new LocalSearchBean();
            bean.setSearchContent(searchContent.foodName);
            bean.setSearchDate(System.currentTimeMillis());
            bean.setFoodId(searchContent.foodID);
            bean.setUSER_KEY(USER_KEY);
            dao.insert(bean);
        } else {
            // For an entry that already exists, only the timestamp changes and the stored food id
            // is kept, so the entry moves to the top of getLocalSearchBeanList.
            query.setSearchDate(System.currentTimeMillis());
            dao.update(query);
        }

    }

    /**
     * The caller's bean is stored as it is, with its user key and search date overwritten here; if
     * the text already exists for this user the bean is dropped and only the stored row's date is
     * refreshed; a null bean does nothing.
     */
    public void insert(LocalSearchBean bean) {
        if (bean != null) {
            String USER_KEY = MyApp.getLoginUserKey();
            LocalSearchBean query = query(bean.getSearchContent());
            if (query == null) {
                bean.setUSER_KEY(USER_KEY);
                bean.setSearchDate(System.currentTimeMillis());
                dao.insert(bean);
            } else {
                query.setSearchDate(System.currentTimeMillis());
                dao.update(query);
            }
        }
    }


    /**
     * The holder class is only initialized on the first getInstance call, and the JVM initializes
     * a class once, so the DAO is fetched lazily and a single instance exists.
     */
    private static class Holder {
        static final LocalSearchBeanUtil sINSTANCE = new LocalSearchBeanUtil();
    }

    public LocalSearchBean query(String searchContent) {
        String USER_KEY = MyApp.getLoginUserKey();
        QueryBuilder<LocalSearchBean> queryBuilder = dao.queryBuilder();
        WhereCondition eq1 = LocalSearchBeanDao.Properties.SearchContent.eq(searchContent);
        WhereCondition eq2 = LocalSearchBeanDao.Properties.USER_KEY.eq(USER_KEY);
        // Because both insert methods update instead of adding a second row for a known text and
        // user, at most one row matches here.
        return queryBuilder.where(eq1, eq2).unique();
    }


    /**
     * Returns texts in the same newest-first order and capped at 12; with no history the list is
     * empty, never null.
     */
    public List<String> getStringList() {
        List<LocalSearchBean> list = getLocalSearchBeanList();
        List<String> strings = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (LocalSearchBean lSb : list) {
                strings.add(lSb.getSearchContent());
            }
        }
        return strings;
    }

    public List<LocalSearchBean> getLocalSearchBeanList() {
        String USER_KEY = MyApp.getLoginUserKey();
        QueryBuilder<LocalSearchBean> builder = dao.queryBuilder();
        WhereCondition wc = LocalSearchBeanDao.Properties.USER_KEY.eq(USER_KEY);
        // Newest first and capped at 12: with 20 saved searches, only the 12 most recent are
        // returned.
        builder.where(wc)
                .orderDesc(LocalSearchBeanDao.Properties.SearchDate)
                .limit(12);
        return builder.list();
    }

    /**
     * Runs the full limited query just to test for at least one row of the current user.
     */
    public boolean hasSearchHistory() {
        return getLocalSearchBeanList().size() > 0;
    }
}
