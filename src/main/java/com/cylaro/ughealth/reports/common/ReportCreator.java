/*
 * Fetches a health report from the getReport endpoint and turns its JSON reply into a ReportData
 * tree of groups and items, then hands the outcome to an OnReportCallback. loadReport builds a
 * form POST, enqueues it with OkHttp and parses the reply on OkHttp's worker thread. Every result,
 * success or failure, is wrapped in a Data object and sent to the shared myHandler, which calls
 * the callback on the thread whose Looper the handler is bound to. Each item's raw data object
 * goes to createReportContent, which picks a content class from the item's type code and decodes
 * it with Gson. For modules other than Evaluation_Behavior, parsing also writes the public
 * controlText and controlTextList fields, which every call on the single instance shares.
 */
package com.cylaro.ughealth.reports.common;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.cylaro.ughealth.reports.data.ReportContentData;
import com.cylaro.ughealth.reports.data.ReportContentT01;
import com.cylaro.ughealth.reports.data.ReportContentT02;
import com.cylaro.ughealth.reports.data.ReportContentT03;
import com.cylaro.ughealth.reports.data.ReportContentT04;
import com.cylaro.ughealth.reports.data.ReportContentT05;
import com.cylaro.ughealth.reports.data.ReportContentT06;
import com.cylaro.ughealth.reports.data.ReportContentT07;
import com.cylaro.ughealth.reports.data.ReportContentT08;
import com.cylaro.ughealth.reports.data.ReportContentT09;
import com.cylaro.ughealth.reports.data.ReportContentT10;
import com.cylaro.ughealth.reports.data.ReportContentT11;
import com.cylaro.ughealth.reports.data.ReportContentT12;
import com.cylaro.ughealth.reports.data.ReportContentT13;
import com.cylaro.ughealth.reports.data.ReportContentT14;
import com.cylaro.ughealth.reports.data.ReportContentT15;
import com.cylaro.ughealth.reports.data.ReportContentT16;
import com.cylaro.ughealth.reports.data.ReportContentT17;
import com.cylaro.ughealth.reports.data.ReportContentT18;
import com.cylaro.ughealth.reports.data.ReportContentT19;
import com.cylaro.ughealth.reports.data.ReportContentT20;
import com.cylaro.ughealth.reports.data.ReportContentT21;
import com.cylaro.ughealth.reports.data.ReportContentT22;
import com.cylaro.ughealth.reports.data.ReportContentT23;
import com.cylaro.ughealth.reports.data.ReportContentT25;
import com.cylaro.ughealth.reports.data.ReportContentT26;
import com.cylaro.ughealth.reports.data.ReportContentT27;
import com.cylaro.ughealth.reports.data.ReportContentT28;
import com.cylaro.ughealth.reports.data.ReportContentT29;
import com.cylaro.ughealth.reports.data.ReportContentT30;
import com.cylaro.ughealth.reports.data.ReportContentT31;
import com.cylaro.ughealth.reports.data.ReportContentT32;
import com.cylaro.ughealth.reports.data.ReportContentT33;
import com.cylaro.ughealth.reports.data.ReportControlData;
import com.cylaro.ughealth.reports.data.ReportData;
import com.cylaro.ughealth.reports.data.ReportGroupData;
import com.cylaro.ughealth.reports.data.ReportItemCaptionData;
import com.cylaro.ughealth.reports.data.ReportItemData;
import com.cylaro.ughealth.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance serves all loads; get it through getInstatnces.
 */
public class ReportCreator {

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the instance. That thread must have a Looper, or Android's Handler constructor
     * throws, and every callback later runs on that thread.
     */
    private MyHandler myHandler = new MyHandler();
    /**
     * Holds the controll text of the most recently parsed group. It is reset at the start of each
     * group, so a group without "controll" leaves it empty.
     */
    public String controlText = "";
    /**
     * Receives the text of each group's controll object, one entry per such group, in the order
     * groups are parsed. Nothing in this class clears it, so entries from earlier loads stay ahead
     * of those from later ones.
     */
    public List<String> controlTextList = new ArrayList<>();

    /**
     * Lazily creates the instance on the first call and returns the same one afterwards. Whichever
     * thread makes that first call fixes the Looper that myHandler uses.
     */
    public static ReportCreator getInstatnces() {
        if (creator == null) {
            creator = new ReportCreator();
        }
        return creator;
    }

    /**
     * Private, so instances come only from getInstatnces.
     */
    private ReportCreator() {

    }

    /**
     * Backing field for getInstatnces; it stays null until the first call.
     */
    public static ReportCreator creator;

    /**
     * Sends the report form to getReport and parses the reply asynchronously. The outcome reaches
     * callback through myHandler. A nonzero status calls onFailure with the server message. A
     * parsed report calls onCallback. A network failure, or JSON that breaks parsing outside the
     * per-field try blocks, calls onFailure with the exception text.
     */
    public void loadReport(final ReportType cycle, String date, final String module, final String detailKey,final String userKey, final String token, final String searchKey, final OnReportCallback callback) {

        // A new client is built on every call, so no connection pool or settings are shared
        // between loads.
        OkHttpClient mOkHttpClient = new OkHttpClient();

        LogUtil.i("reportCreator","module = " + module);
        LogUtil.i("reportCreator","date = " + date);
        LogUtil.i("reportCreator","userKey = " + userKey);
        LogUtil.i("reportCreator","cycle = " + cycle.getName());
        LogUtil.i("reportCreator","searchKey = " + searchKey);
        LogUtil.i("reportCreator","detailKey = " + detailKey);

        // These five fields are always sent. module is also used below to choose the parsing
        // branch, so it must be non-null or equals throws before any request is enqueued.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("module", module);
        builder.add("date", date);
        builder.add("accessToken", token);
        builder.add("userKey", userKey);
        builder.add("cycle", cycle.getName());

        // Optional keys are added only when non-empty. For Evaluation_Behavior, detailKey also
        // selects which group is parsed, so in that case it has to be present.
        if (!TextUtils.isEmpty(detailKey)) {
            builder.add("detailKey", detailKey);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            builder.add("searchKey", searchKey);
        }

        // Evaluation_Behavior replies are parsed for one group chosen by detailKey, and each
        // group's controll is ignored. Every other module parses all groups and applies the
        // summary rule.
        if (module.equals("Evaluation_Behavior")) {
            LogUtil.i("reportCreator","Evaluation_Behavior");

            RequestBody body  = builder.build();
            Request request = new Request.Builder()
                    .url(com.cylaro.ughealth.net.NetworkRequest.url("https://api.health-report.example/api/V2.0/report/getReport"))
                    .post(body)
                    .build();

            Call call = mOkHttpClient.newCall(request);
            // Both callbacks run on an OkHttp background thread, which is why results go through
            // myHandler and are not passed to callback directly.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postFailure(callback, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole body as a string. An HTTP error code still arrives here, so
                    // only the JSON status field decides success, and a body that is not JSON
                    // fails in the catch below.
                    String res = response.body().string();

                    Log.i("reportCreator","Reportresponse:" + res);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(res);


                        // A nonzero status becomes a failure whose title carries the server's
                        // message text. If message is missing, getString throws and the catch
                        // reports the exception text instead.
                        if (jsonObject.getInt("status") != 0) {
                            Message message = Message.obtain();
                            message.what = 1;
                            ReportData mockData = new ReportData();
                                mockData.setTitle(jsonObject.getString("message"));
                            message.obj = new Data(callback, mockData);
                            myHandler.sendMessage(message);

                        } else {
                            // A missing data object throws JSONException and fails the whole load.
                            // The four header fields below are each optional and stay unset when
                            // they are absent or of the wrong type.
                            JSONObject data = jsonObject.getJSONObject("data");
                            ReportData reportData = new ReportData();
                            try {
                                reportData.setHeader(data.getString("header"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                reportData.setHorizontal(data.getBoolean("horizontal"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                reportData.setTitle(data.getString("title"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                reportData.setSimple(data.getBoolean("IsSimple"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // One Gson instance decodes the captions of every item in this reply.
                            Gson gson = new Gson();

                            // With no groups key, setGroups is never called for this report.
                            if (data.has("groups")) {
                                List<ReportGroupData> reportGroupDataList = new ArrayList<>();
                                JSONArray groupArray = data.getJSONArray("groups");
                                for (int i = 0; i < groupArray.length(); i++) {

                                    // only the group selected by detailKey is parsed
                                    int index = Integer.parseInt(detailKey);
                                    // Example: detailKey "2" with five groups parses only
                                    // groups[2], giving a one-entry list, and an index outside
                                    // 0..length-1 leaves the list empty. detailKey must be a
                                    // decimal integer because parseInt runs on every pass.
                                    if (index == i) {

                                        ReportGroupData reportGroupData = new ReportGroupData();

                                        JSONObject group = groupArray.getJSONObject(i);

                                        // background is read with getInt, so a value that cannot
                                        // be read as an int throws and fails the load.
                                        if (group.has("background")) {
                                            reportGroupData.setBackground(group.getInt("background"));
                                        }

                                        if (group.has("items")) {
                                            List<ReportItemData> reportItemDataList = new ArrayList<>();
                                            JSONArray itemArray = group.getJSONArray("items");
                                            for (int j = 0; j < itemArray.length(); j++) {
                                                JSONObject item = itemArray.getJSONObject(j);
                                                ReportItemData reportItemData = new ReportItemData();

                                                // caption is optional and is decoded whole by Gson
                                                // into ReportItemCaptionData.
                                                if (item.has("caption")) {
                                                    ReportItemCaptionData captionData = gson.fromJson(item.getJSONObject("caption").toString(), ReportItemCaptionData.class);
                                                    reportItemData.setCaption(captionData);
                                                }

                                                // "type" and "data" are required on every item. A
                                                // missing key throws JSONException, and the whole
                                                // response is then reported as a failure.
                                                reportItemData.setType(item.getString("type"));
                                                Log.i("reportCreator","type = " + reportItemData.getType());
                                                Log.i("reportCreator","data = " + reportItemData.getData());
                                                // The content class follows the item's own type
                                                // code. An unknown code stores null as the item's
                                                // data.
                                                reportItemData.setData(createReportContent(reportItemData.getType(), item.get("data").toString()));
                                                LogUtil.i("ReportCreator","item.getType = "+reportItemData.getType());
                                                LogUtil.i("ReportCreator","item.content = "+item.get("data").toString());
                                                reportItemDataList.add(reportItemData);
                                            }

                                            reportGroupData.setItems(reportItemDataList);
                                        }

                                        reportGroupDataList.add(reportGroupData);
                                    }
                                    // Runs on every pass with the same list, so the report ends up
                                    // holding the list as it stands after the last group.
                                    reportData.setGroups(reportGroupDataList);
                                }
                            }

                            // what 0 tells MyHandler to call onCallback with the finished report.
                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = new Data(callback, reportData);
                            myHandler.sendMessage(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        postFailure(callback, e.toString());
                    }
                }
            });
        }else{
            // Same endpoint and form as the Evaluation_Behavior branch; only the parsing of the
            // reply differs.
            RequestBody body  = builder.build();
            Request request = new Request.Builder()
                    .url(com.cylaro.ughealth.net.NetworkRequest.url("https://api.health-report.example/api/V2.0/report/getReport"))
                    .post(body)
                    .build();

            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postFailure(callback, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = response.body().string();

                    Log.i("reportCreator","Reportresponse:" + res);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(res);
                        int status = jsonObject.getInt("status");
                        if (status != 0) {
                            Message message = Message.obtain();
                            message.what = 1;
                            ReportData mockData = new ReportData();
                                mockData.setTitle(jsonObject.getString("message"));
                            message.obj = new Data(callback, mockData);
                            myHandler.sendMessage(message);
                            LogUtil.i("reportCreator","status = "+status);

                        } else {
                            JSONObject data = jsonObject.getJSONObject("data");
                            ReportData reportData = new ReportData();
                            try {
                                reportData.setHeader(data.getString("header"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                reportData.setHorizontal(data.getBoolean("horizontal"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                reportData.setSimple(data.getBoolean("IsSimple"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                reportData.setTitle(data.getString("title"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Gson gson = new Gson();

                            if (data.has("groups")) {
                                List<ReportGroupData> reportGroupDataList = new ArrayList<>();
                                JSONArray groupArray = data.getJSONArray("groups");
                                for (int i = 0; i < groupArray.length(); i++) {
                                    // Every group in the array is parsed, so the groups list keeps
                                    // the order and length of the reply.
                                    ReportGroupData reportGroupData = new ReportGroupData();

                                    JSONObject group = groupArray.getJSONObject(i);

                                    // Reset before the check so the summary test in the item loop
                                    // sees only this group's text.
                                    controlText = "";
                                    if (group.has("controll")) {
                                        // controll is decoded by Gson into ReportControlData and
                                        // kept on the group, and its text is also recorded in the
                                        // shared fields.
                                        ReportControlData controlData = gson.fromJson(group.getJSONObject("controll").toString(), ReportControlData.class);
                                        reportGroupData.setControll(controlData);
                                        controlText = controlData.getText();
                                        controlTextList.add(controlText);
                                    }
                                    LogUtil.i("ReportCreator","controlList.size = "+controlTextList.size());

                                    if (group.has("background")) {
                                        reportGroupData.setBackground(group.getInt("background"));
                                    }

                                    if (group.has("items")) {
                                        List<ReportItemData> reportItemDataList = new ArrayList<>();
                                        JSONArray itemArray = group.getJSONArray("items");
                                        for (int j = 0; j < itemArray.length(); j++) {
                                            JSONObject item = itemArray.getJSONObject(j);
                                            ReportItemData reportItemData = new ReportItemData();

                                            if (item.has("caption")) {
                                                ReportItemCaptionData captionData = gson.fromJson(item.getJSONObject("caption").toString(), ReportItemCaptionData.class);
                                                reportItemData.setCaption(captionData);
                                            }

                                            // A missing type or data throws JSONException here as
                                            // in the other branch, which fails the whole load.
                                            reportItemData.setType(item.getString("type"));
                                            Log.i("reportCreator","type = " + reportItemData.getType());
                                            Log.i("reportCreator","data = " + reportItemData.getData());
                                            // a summary group keeps only its first item, rendered as T11
                                            if(controlText.length() > 0 && controlText.equals("总结")){
                                                // Example: a summary group whose items are [T05,
                                                // T07] yields one item that keeps type T05 but holds
                                                // data decoded as ReportContentT11. The T07 item is
                                                // never read.
                                                reportItemData.setData(createReportContent("T11", item.get("data").toString()));
                                                reportItemDataList.add(reportItemData);
                                                break;
                                            }else{
                                                // Outside a summary group, each item keeps the
                                                // content class of its own type code.
                                                reportItemData.setData(createReportContent(reportItemData.getType(), item.get("data").toString()));
                                                LogUtil.i("ReportCreator","item.getType = "+reportItemData.getType());
                                                LogUtil.i("ReportCreator","item.content = "+item.get("data").toString());
                                                reportItemDataList.add(reportItemData);
                                            }
                                        }

                                        reportGroupData.setItems(reportItemDataList);
                                    }

                                    // Groups are kept even without an items key, and setItems is
                                    // then never called for them.
                                    reportGroupDataList.add(reportGroupData);
                                }
                                // Set once after the loop, unlike the single-group branch.
                                reportData.setGroups(reportGroupDataList);
                            }

                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = new Data(callback, reportData);
                            myHandler.sendMessage(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        postFailure(callback, e.toString());
                    }
                }
            });
        }
    }

    /**
     * Builds a what 1 message whose ReportData carries only the failure text in its title, the
     * field MyHandler passes to onFailure.
     */
    private void postFailure(OnReportCallback callback, String text) {
        Message message = Message.obtain();
        message.what = 1;
        ReportData mockData = new ReportData();
        mockData.setTitle(text);
        message.obj = new Data(callback, mockData);
        myHandler.sendMessage(message);
    }

    /**
     * Report period sent as the cycle form field. getName returns the lowercase value that is
     * sent, for example WEEKLY gives "weekly".
     */
    public enum ReportType {
        DAILY("daily"),
        WEEKLY("weekly"),
        MONTHLY("monthly"),
        YEARLY("yearly"),
        DETAIL("detail");

        private final String name;

        ReportType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Maps an item type code to its content class and decodes content with a fresh Gson.
     * loadReport stores the result as the item's data.
     */
    public ReportContentData createReportContent(String type, String content) {

        Gson gson = new Gson();

        Class className = null;
        // A switch on a String throws NullPointerException when type is null. Codes are matched
        // exactly, so "t01" or "T1" fall through to default.
        switch (type) {
            case "T01":
                className = ReportContentT01.class;
                break;
            case "T02":
                className = ReportContentT02.class;
                break;
            case "T03":
                className = ReportContentT03.class;
                break;
            case "T04":
                className = ReportContentT04.class;
                break;
            case "T05":
                className = ReportContentT05.class;
                break;
            case "T06":
                className = ReportContentT06.class;
                break;
            case "T07":
                className = ReportContentT07.class;
                break;
            case "T08":
                className = ReportContentT08.class;
                break;
            case "T09":
                className = ReportContentT09.class;
                break;
            case "T10":
                className = ReportContentT10.class;
                break;
            case "T11":
                className = ReportContentT11.class;
                break;
            case "T12":
                className = ReportContentT12.class;
                break;
            case "T13":
                className = ReportContentT13.class;
                break;
            case "T14":
                className = ReportContentT14.class;
                break;
            case "T15":
                className = ReportContentT15.class;
                break;
            // T24 has no class of its own and decodes into ReportContentT15, so both codes share
            // one content class.
            case "T24":
                className = ReportContentT15.class;
                break;
            case "T16":

                className = ReportContentT16.class;
                break;

            case "T19":

                className = ReportContentT19.class;
                break;

            case "T20":

                className = ReportContentT20.class;
                break;

            case "T17":

                className = ReportContentT17.class;
                break;

            case "T18":

                className = ReportContentT18.class;
                break;

            case "T21":

                className = ReportContentT21.class;
                break;
            case "T22":

                className = ReportContentT22.class;
                break;
            case "T23":

                className = ReportContentT23.class;
                break;
            case "T25":

                className = ReportContentT25.class;
                break;
            case "T26":

                className = ReportContentT26.class;
                break;
            case "T27":

                className = ReportContentT27.class;
                break;
            case "T28":

                className = ReportContentT28.class;
                break;
            case "T29":

                className = ReportContentT29.class;
                break;
            case "T30":

                className = ReportContentT30.class;
                break;
            case "T31":

                className = ReportContentT31.class;
                break;
            case "T32":

                className = ReportContentT32.class;
                break;
            case "T33":

                className = ReportContentT33.class;
                break;

            default:
                break;
        }

        // Unknown codes return null without parsing content at all.
        if (className == null) {
            return null;
        }

        // Gson reports malformed content with an unchecked exception, which the JSONException
        // handlers in loadReport do not catch.
        return (ReportContentData) gson.fromJson(content, className);
    }

    /**
     * Runs on the Looper thread the handler was bound to. what 0 means success and any other value
     * means failure.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message sent in this class carries a Data object, so this cast holds for all
            // of them.
            Data data = (Data) msg.obj;

            if (msg.what == 0) {
                if (data.callback != null) {
                    data.callback.onCallback(data.data);
                }
            } else {
                // A failure carries its text in the title of a placeholder ReportData. With a null
                // callback, the result is dropped in both branches.
                if (data.callback != null) {
                    data.callback.onFailure(data.data.getTitle());
                }
            }
        }
    }

    /**
     * Pairs each result with the callback of the call that produced it, so one shared handler can
     * serve loads that overlap.
     */
    private class Data {
        private OnReportCallback callback;
        private ReportData data;

        public Data(OnReportCallback callback, ReportData data) {
            this.callback = callback;
            this.data = data;
        }
    }
}
