/*
 * Sends questionnaire answers and baby archive data to the server, and fetches questionnaire
 * structures, with or without the user's answers, to save them locally through GreenDaoManager.
 * Each request is enqueued through NetUtils. Its outcome becomes a Message whose what is 0 for
 * success and 1 otherwise, carrying a TempMessage that pairs the caller's OnLoadCallback with a
 * message text. Fetch results first go to a HandleThread, which saves the Questionnaire off the
 * handler's thread and then posts to the same Handler. The one lazily built instance shares a
 * single GreenDaoManager and a single Handler across all calls.
 */
package com.cylaro.ughealth.questionnaire.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cylaro.ughealth.net.BaseModel;
import com.cylaro.ughealth.net.BaseObjectModel;
import com.cylaro.ughealth.net.NetUtils;
import com.cylaro.ughealth.net.NetworkRequest;
import com.cylaro.ughealth.net.ResponseCallBack;
import com.cylaro.ughealth.questionnaire.entities.Questionnaire;
import com.cylaro.ughealth.utils.LogUtil;
import com.cylaro.ughealth.utils.ToastManager;

import retrofit2.Call;

/*管理本地问卷缓存数据，主要管理问卷，问卷答案提交*/
public class QuestionnaireCacheManager {

    /**
     * Built on the first getInstances call, so that call also fixes the thread the Handler below
     * is bound to.
     */
    private static QuestionnaireCacheManager mManager;
    private GreenDaoManager greenDaoManager;

    private QuestionnaireCacheManager() {
        greenDaoManager = GreenDaoManager.getInstances();
    }

    public static QuestionnaireCacheManager getInstances() {
        if (mManager == null) {
            mManager = new QuestionnaireCacheManager();
        }
        return mManager;
    }
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * manager, so each OnLoadCallback method runs on that thread; what 0 calls onCallback, any
     * other value calls onFailure, and a null callback is skipped.
     */
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast holds because every sender in this class puts a TempMessage in obj.
            TempMessage message = (TempMessage) msg.obj;
            if (message.onLoadCallback != null) {
                if (msg.what == 0) {
                    message.onLoadCallback.onCallback();
                } else {
                    message.onLoadCallback.onFailure(message.errorMessage);
                }
            }
        }
    };
    /**
     * Each posted message triggers one of these two methods. Failures coming from HandleThread
     * always pass an empty string.
     */
    public interface OnLoadCallback {
        void onCallback();

        void onFailure(String errorMsg);
    }

    /*上传答案数据到服务器*/
    public void commitQuestionnaire(final String date, final Long questionnireId, final Context context, final String accessToken, final String useKey, final String data, OnLoadCallback onLoadCallback) {

        // The request carries only the token, user key and answer string; questionnireId is used
        // only in the success log line.
        Call<BaseModel> call = NetworkRequest.getInstance().saveQuestionnaire(accessToken, useKey, data);
        NetUtils<BaseModel> netUtils = new NetUtils<>(context, false);
        netUtils.enqueue(call, new ResponseCallBack<BaseModel>() {
            @Override
            public void onResponseCallback(BaseModel ret) {
                if (ret.status == 0) {
                    LogUtil.i("QuestionnaireCacheManager" ,"questionnireId = " + String.valueOf(questionnireId));
                }

                Message msg = Message.obtain();
                // Server status 0 maps to what 0. Any other status, for example 2, maps to what 1,
                // and onFailure receives the server's ret.message.
                msg.what=ret.status == 0 ? 0 : 1;
                msg.obj = new TempMessage(onLoadCallback, ret.message);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailureCallback() {
                // A transport failure is sent with what 1, so onFailure fires with an empty
                // message.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = new TempMessage(onLoadCallback, "");
                handler.sendMessage(msg);
            }
        });
    }
    /*婴幼儿档案提交*/
    public void commitBabyQuestionnaire(final Long questionnireId, final Context context, final String accessToken, final String useKey, final String data,String type,int babyID,OnLoadCallback onLoadCallback) {
        // Same flow as commitQuestionnaire, but babyID and type are passed to the endpoint between
        // the token and the user key.
        Call<BaseModel> call = NetworkRequest.getInstance().saveBabyQuestionnaire(accessToken, babyID, type,useKey, data);
        NetUtils<BaseModel> netUtils = new NetUtils<>(context, false);
        netUtils.enqueue(call, new ResponseCallBack<BaseModel>() {
            @Override
            public void onResponseCallback(BaseModel ret) {
                if (ret.status == 0) {
                    LogUtil.i("QuestionnaireCacheManager" ,"questionnireId = " + String.valueOf(questionnireId));
                }
                Message msg = Message.obtain();
                msg.what=ret.status == 0 ? 0 : 1;
                msg.obj = new TempMessage(onLoadCallback, ret.message);
                handler.sendMessage(msg);
            }
            @Override
            public void onFailureCallback() {
                // As in commitQuestionnaire, a network failure is reported to the caller as
                // failure with an empty message.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = new TempMessage(onLoadCallback, "");
                handler.sendMessage(msg);
            }
        });
    }

    /*婴幼儿档案更新接口*/
    public void updateBabyQuestionnaire(final Long questionnireId, final Context context, final String accessToken, final String useKey, final String data,String type,int babyID,OnLoadCallback onLoadCallback) {

        // Identical to commitBabyQuestionnaire except it calls the update endpoint instead of the
        // save endpoint.
        Call<BaseModel> call = NetworkRequest.getInstance().updateBabyQuestionnaire(accessToken, babyID, type,useKey, data);
        NetUtils<BaseModel> netUtils = new NetUtils<>(context, false);
        netUtils.enqueue(call, new ResponseCallBack<BaseModel>() {
            @Override
            public void onResponseCallback(BaseModel ret) {
                if (ret.status == 0) {
                    LogUtil.i("QuestionnaireCacheManager" ,"questionnireId = " + String.valueOf(questionnireId));
                }
                Message msg = Message.obtain();
                msg.what=ret.status == 0 ? 0 : 1;
                msg.obj = new TempMessage(onLoadCallback, ret.message);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailureCallback() {
                // As in commitQuestionnaire, a network failure is reported to the caller as
                // failure with an empty message.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = new TempMessage(onLoadCallback, "");
                handler.sendMessage(msg);
            }
        });
    }
    /**
     * Carries the callback and text across the Handler, because a Message holds a single obj.
     */
    private class TempMessage {
        public TempMessage(OnLoadCallback onLoadCallback, String errorMessage) {
            this.onLoadCallback = onLoadCallback;
            this.errorMessage = errorMessage;
        }

        public OnLoadCallback onLoadCallback;
        public String errorMessage;
    }

    /*从后台获取问卷结构数据和答案数据并保存在本地*/
    public void reLoadQuestionnaireAndAnswer(final Context context, final String accessToken, final String moudleCode, final String code, final String date, final String userKey, final OnLoadCallback onLoadCallback) {

        // The fetch sends code, date and userKey. moudleCode is not sent; it is stamped onto the
        // returned Questionnaire instead.
        Call<BaseObjectModel<Questionnaire>> call = NetworkRequest.getInstance().getAnswer(accessToken, code, date, userKey);
        NetUtils<BaseObjectModel<Questionnaire>> netUtils = new NetUtils<>(context, false);

        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<Questionnaire>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<Questionnaire> ret) {
                // A null body or non-zero status shows a toast, and failure is reported to the
                // callback.
                if (ret  == null || ret.status != 0) {
                    ToastManager.getManager().show(context, "tips","服务器异常");
                    // A null questionnaire makes HandleThread skip saving and report failure with
                    // an empty message.
                    new HandleThread(date, null, onLoadCallback).start();
                } else {
                    // Only reached with status 0, where ret.data is used as the questionnaire to
                    // store.
                    ret.data.setMoudleCode(moudleCode);
                    new HandleThread(date, ret.data, onLoadCallback).start();
                }

            }

            @Override
            public void onFailureCallback() {
                new HandleThread(date, null, onLoadCallback).start();
            }
        });
    }
    public void getQuestionWithoutUser(final Context context, final String accessToken, final String code, final String date, final OnLoadCallback onLoadCallback) {

        // Requests the structure by code alone, without a user key, so no answers come back.
        Call<BaseObjectModel<Questionnaire>> call = NetworkRequest.getInstance().getQuestionnaire(accessToken, code);
        NetUtils<BaseObjectModel<Questionnaire>> netUtils = new NetUtils<>(context, false);

        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<Questionnaire>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<Questionnaire> ret) {
                // If the status is non-zero or the body is null, failure is reported to the
                // callback.
                if (ret != null && ret.status == 0) {
                    LogUtil.i("QcacheManager" ,"no user111");
                    // A fixed module code is set on the structure, replacing whatever value the
                    // server returned.
                    ret.data.setMoudleCode("A001003");
                    new HandleThread(date, ret.data,onLoadCallback).start();
                } else {
                    new HandleThread(date, null, onLoadCallback).start();
                }
            }

            @Override
            public void onFailureCallback() {
                new HandleThread(date, null, onLoadCallback).start();
            }
        });
    }

    /**
     * Runs the local save on its own thread, then hands the boolean result back to the handler's
     * thread as what 0 or 1.
     */
    private class HandleThread extends Thread {

        private String date;
        private Questionnaire questionnaireData;
        private OnLoadCallback onLoadCallback;

        public HandleThread(String date, Questionnaire questionnaireData, OnLoadCallback onLoadCallback) {
            this.questionnaireData = questionnaireData;
            this.date = date;
            this.onLoadCallback = onLoadCallback;
        }

        @Override
        public void run() {
            boolean status = false;
            if(questionnaireData!=null){
                // Every questionnaire saved through this thread has its relaCode set to an empty
                // string first.
                questionnaireData.setRelaCode("");
                // The boolean returned by saveQuestionnire alone decides success; when data is
                // null, status stays false.
                status = greenDaoManager.saveQuestionnire(date, false,questionnaireData);
            }
            Message msg = Message.obtain();
            // The text is always empty here, so a server message from the fetch never reaches
            // onFailure.
            msg.obj = new TempMessage(onLoadCallback, "");
            msg.what = status ? 0 : 1;
            handler.sendMessage(msg);
        }
    }

}
