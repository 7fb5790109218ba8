/*
 * Declares the Retrofit contract the app uses to reach its backend. Each abstract method stands
 * for one HTTP POST, and Retrofit builds the implementation at runtime from the annotations. Every
 * method except one sends a form-encoded body; the multipart picture upload puts the token in the
 * query string instead. Every method sends an accessToken value, and most also send a userKey. A
 * call returns a Call whose response body is converted into the declared BaseObjectModel,
 * BaseListModel or BaseModel wrapper. Paths are relative, so they resolve against the base URL of
 * the Retrofit instance; methods with a @Url parameter take their path from the caller on each
 * call.
 */
package com.cylaro.ughealth.net;

import com.cylaro.ughealth.activities.quickstatistics.bean.StatisticsTypeBean;
import com.cylaro.ughealth.activities.quickstatistics.bean.StatisticsTypeBeanResponse;
import com.cylaro.ughealth.activities.quickstatistics.bean.TypeRecordBean;
import com.cylaro.ughealth.activities.tools.bean.ContentBean;
import com.cylaro.ughealth.activities.tools.bean.LayoutModuleBean;
import com.cylaro.ughealth.activities.tools.bean.ToolsFoodBean;
import com.cylaro.ughealth.babies.entities.Baby;
import com.cylaro.ughealth.babies.entities.BabyAnswer;
import com.cylaro.ughealth.bean.AddFavoriteBean;
import com.cylaro.ughealth.bean.AdvertisementBean;
import com.cylaro.ughealth.bean.AppVersionBean;
import com.cylaro.ughealth.bean.Banner;
import com.cylaro.ughealth.bean.BasicBean;
import com.cylaro.ughealth.bean.CheckBean;
import com.cylaro.ughealth.bean.ChildrenBean;
import com.cylaro.ughealth.bean.DataBean;
import com.cylaro.ughealth.bean.DateBean;
import com.cylaro.ughealth.bean.DateStatusBean;
import com.cylaro.ughealth.bean.DiseaseBean;
import com.cylaro.ughealth.bean.EatDataBean;
import com.cylaro.ughealth.bean.FindBean;
import com.cylaro.ughealth.bean.FoodBean;
import com.cylaro.ughealth.bean.FoodTypeBean;
import com.cylaro.ughealth.bean.GuideBean;
import com.cylaro.ughealth.bean.HeaderBean;
import com.cylaro.ughealth.bean.HelpBean;
import com.cylaro.ughealth.bean.HospitalListBean;
import com.cylaro.ughealth.bean.Instruction;
import com.cylaro.ughealth.bean.InterestBean;
import com.cylaro.ughealth.bean.IntroduceBean;
import com.cylaro.ughealth.bean.ListDateBean;
import com.cylaro.ughealth.bean.LoginBean;
import com.cylaro.ughealth.bean.MessageBean;
import com.cylaro.ughealth.bean.ModuleItem;
import com.cylaro.ughealth.bean.PortrayalBean;
import com.cylaro.ughealth.bean.RegisterBean;
import com.cylaro.ughealth.bean.RegisteredBean;
import com.cylaro.ughealth.bean.RemindBean;
import com.cylaro.ughealth.bean.ReportBean;
import com.cylaro.ughealth.bean.ReportOptionBean;
import com.cylaro.ughealth.bean.SearchFoodBean;
import com.cylaro.ughealth.bean.SearchKeywordBean;
import com.cylaro.ughealth.bean.SecurityBean;
import com.cylaro.ughealth.bean.SingleModuleBean;
import com.cylaro.ughealth.bean.StatusDataBean;
import com.cylaro.ughealth.bean.TextContentBean;
import com.cylaro.ughealth.bean.ThirdIsRegisterBean;
import com.cylaro.ughealth.bean.TopBean;
import com.cylaro.ughealth.chronicdisease.ChronicDiseaseDataBean;
import com.cylaro.ughealth.entity.CopyDate;
import com.cylaro.ughealth.entity.SportList;
import com.cylaro.ughealth.entity.StatusDate;
import com.cylaro.ughealth.layout.HomeLayout;
import com.cylaro.ughealth.layout.Layout;
import com.cylaro.ughealth.layout.LayoutStatus;
import com.cylaro.ughealth.pay.Bean.CancelBean;
import com.cylaro.ughealth.pay.Bean.CollectionBean;
import com.cylaro.ughealth.pay.Bean.CouponBean;
import com.cylaro.ughealth.pay.Bean.FormOrder;
import com.cylaro.ughealth.pay.Bean.GiveList;
import com.cylaro.ughealth.pay.Bean.GoodsBean;
import com.cylaro.ughealth.pay.Bean.GoodsDetailBean;
import com.cylaro.ughealth.pay.Bean.InviteCount;
import com.cylaro.ughealth.pay.Bean.InviteListBean;
import com.cylaro.ughealth.pay.Bean.LevelBean;
import com.cylaro.ughealth.pay.Bean.MyAccountBean;
import com.cylaro.ughealth.pay.Bean.NewHomeStatus;
import com.cylaro.ughealth.pay.Bean.OrderDetailBean;
import com.cylaro.ughealth.pay.Bean.OrderListBean;
import com.cylaro.ughealth.pay.Bean.ReceiveList;
import com.cylaro.ughealth.pay.Bean.ReportPayBean;
import com.cylaro.ughealth.pay.Bean.ScoreBean;
import com.cylaro.ughealth.pay.Bean.ShareBean;
import com.cylaro.ughealth.pay.Bean.SignBean;
import com.cylaro.ughealth.pay.Bean.SignDateBean;
import com.cylaro.ughealth.pay.Bean.StringBean;
import com.cylaro.ughealth.pay.Bean.WXpayBean;
import com.cylaro.ughealth.questionnaire.entities.Questionnaire;
import com.cylaro.ughealth.reports.data.ReportContentT29;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit creates a proxy that implements this interface. Calling a method builds a fresh Call
 * but sends nothing until execute or enqueue runs it. Each Call can run only once, so a retry
 * needs clone(). Several methods share one endpoint and differ only in which fields they send or
 * in which type the response is parsed into, so check the path before reusing a method for a new
 * purpose.
 */
public interface Interfaces {

    /**
     * Interface fields are implicitly public static final, so this is computed once, when the
     * interface is initialized, by passing the literal through NetworkRequest.url. The literal
     * ends in a slash, and standard URL resolution then appends a relative path to it:
     * home/loadBanner lands after the V2.0/ segment. Without the trailing slash, the V2.0 segment
     * would be replaced instead.
     */
    String BASE_URL= NetworkRequest.url("https://api.health-app.example/api/V2.0/");

    /**
     * Also computed once at interface initialization through NetworkRequest.url. It keeps only the
     * scheme and host, with no version segment and no trailing slash, so it is not interchangeable
     * with BASE_URL as a base for the relative paths below.
     */
    String PICTURE_BASE_URL=NetworkRequest.url("https://api.health-app.example");

    /**
     * Trades an app key, sent in the appKey field, for a wrapper whose payload is a plain String.
     * This is the only method that sends appKey rather than accessToken.
     */
    @FormUrlEncoded
    @POST("home/getAccessTokenEx")
    Call<BaseObjectModel<String>> getToken(@Field("appKey") String key);

    /**
     * Sends a token back to the server for checking. The verdict comes back as the String payload,
     * so the caller must read and interpret that string itself.
     */
    @FormUrlEncoded
    @POST("home/validateAccessToken")
    Call<BaseObjectModel<String>> judgeOverdue(@Field("accessToken") String token);

    /**
     * deviceType is a String here but an int in submitGisInfo and noteModuleAccessLog. Retrofit
     * turns both into text, so "1" here and 1 there produce the same form value.
     */
    @FormUrlEncoded
    @POST("home/loadAdvers")
    Call<BaseObjectModel<AdvertisementBean>> advertisement(@Field("accessToken")String token,@Field("deviceType")String type);

    /**
     * The field name Type is capitalized, unlike every other field. Form field names go out
     * exactly as written in the annotation, so the body carries Type, not type.
     */
    @FormUrlEncoded
    @POST("home/loadGuides")
    Call<BaseObjectModel<GuideBean>> guide(@Field("accessToken")String token, @Field("deviceType")String type, @Field("Type")String status);

    @FormUrlEncoded
    @POST("home/loadAppVersion")
    Call<BaseObjectModel<AppVersionBean>> getAppVersion(@Field("accessToken") String token, @Field("currentVersion") String version, @Field("deviceType") String type);

    /**
     * Takes the same two fields as advertisement but a different endpoint and payload type,
     * Banner.
     */
    @FormUrlEncoded
    @POST("home/loadBanner")
    Call<BaseObjectModel<Banner>> banner(@Field("accessToken")String token, @Field("deviceType")String type);

    /**
     * BaseListModel is declared where the payload is a list, and BaseObjectModel where it is a
     * single object. Retrofit passes the full generic type to the converter, so this declaration
     * alone decides how the body is parsed.
     */
    @FormUrlEncoded
    @POST("home/getInstructions")
    Call<BaseListModel<Instruction>> getInstruction(@Field("accessToken")String token);

    //发现
    @FormUrlEncoded
    @POST("discovery/getList")
    Call<BaseListModel<FindBean>> find(@Field("accessToken")String token);

    /**
     * Reuses the nested type FindBean.GroupContentBean as a single payload rather than a dedicated
     * bean. A change to that nested class therefore also changes how this response is parsed.
     */
    @FormUrlEncoded
    @POST("home/loadShareDownload")
    Call<BaseObjectModel<FindBean.GroupContentBean>> getShareInfo(@Field("accessToken")String token);

    /**
     * 登录；注册；找回密码
     **/
    @FormUrlEncoded
    @POST("member/login")
    Call<BaseObjectModel<RegisteredBean>> login(@Field("accessToken") String token, @Field("uName") String uName, @Field("password") String password);

    /**
     * Needs only the token and no userKey. It can therefore run before anyone is signed in, unlike
     * registered, retrieve and thirdRegister, which send a safeQuestion value together with an
     * answer.
     */
    @FormUrlEncoded
    @POST("member/initSafeQuestion")
    Call<BaseObjectModel<SecurityBean>> security(@Field("accessToken")String token);

    /**
     * The phone argument is sent under the field name uName. type is passed through as an opaque
     * String.
     */
    @FormUrlEncoded
    @POST("member/checkRegister")
    Call<BaseObjectModel<CheckBean>> check(@Field("accessToken") String token,@Field("uName") String phone, @Field("type") String type
    );

    /**
     * Posts to the same member/loginByPhone endpoint as loginByPhone, but sends only the phone and
     * the verification code. The two requests differ only in which fields the body contains.
     */
    @FormUrlEncoded
    @POST("member/loginByPhone")
    Call<BaseObjectModel<RegisteredBean>> loginToPhone(@Field("accessToken") String token,@Field("phone") String phone, @Field("verifyCode") String code
    );

    /**
     * Same endpoint as loginToPhone, plus the profile, security-question and share-code fields
     * that registered also sends. Any of these passed as null is dropped, so a caller that
     * supplies only phone and code sends a body with the same fields as loginToPhone.
     */
    @FormUrlEncoded
    @POST("member/loginByPhone")
    Call<BaseObjectModel<RegisteredBean>> loginByPhone(@Field("accessToken") String token,@Field("phone") String phone
            , @Field("verifyCode") String code//验证码
            , @Field("gender") String gender//性别
            , @Field("bornDate")  String bornDate//出生日期
            , @Field("height") String height//身高
            , @Field("weight") String weight//体重
            , @Field("sleepVal") String sleepVal//睡眠值
            , @Field("exerciseRate")  String exerciseRate//运动频率
            , @Field("safeQuestion")  String safeQuestion//安全问题编码
            , @Field("safeAnswer")  String safeAnswer//安全问题答案
            , @Field("shareCode")  String shareCode//分享码
    );

    /**
     * Nothing here compares password with rePassword, or checks any other value. Both are sent as
     * given, so any match check happens before the call or on the receiving side.
     */
    @FormUrlEncoded
    @POST("member/regist")
    Call<BaseObjectModel<RegisteredBean>> registered(@Field("accessToken") String token,@Field("uName") String uName//注册用户
            , @Field("password") String password//注册密码
            , @Field("rePassword") String re//重复输入密码
            , @Field("gender") String gender//性别
            , @Field("bornDate")  String bornDate//出生日期
            , @Field("height") String height//身高
            , @Field("weight") String weight//体重
            , @Field("sleepVal") String sleepVal//睡眠值
            , @Field("exerciseRate")  String exerciseRate//运动频率
            , @Field("safeQuestion")  String safeQuestion//安全问题编码
            , @Field("safeAnswer")  String safeAnswer//安全问题答案
            , @Field("shareCode")  String shareCode//分享码

    );

    /**
     * Pairs a phone verification code, such as one requested with verifyCode, with the new
     * password in a single request. It returns the same RegisteredBean wrapper as the login calls.
     */
    @FormUrlEncoded
    @POST("member/findPwdByPhone")
    Call<BaseObjectModel<RegisteredBean>> findPwd(@Field("accessToken") String token,@Field("phone") String phone, @Field("verifyCode") String code, @Field("newPassword") String newPassword);

    /**
     * The other reset path: it is keyed by user name plus security question and answer instead of
     * a phone and code. It also parses into RegisteredBean.
     */
    @FormUrlEncoded
    @POST("member/findPwdByName")
    Call<BaseObjectModel<RegisteredBean>> retrieve(@Field("accessToken") String token,@Field("uName") String uName, @Field("safeQuestion") String safeQuestion, @Field("safeAnswer") String safeAnswer, @Field("newPassword") String newPassword);

    /**
     * Asks for a code to be sent to the given phone. The response is declared as RegisteredBean,
     * the same payload type as login, so the two share parsing.
     */
    @FormUrlEncoded
    @POST("member/sendVerifyCode")
    Call<BaseObjectModel<RegisteredBean>> verifyCode(@Field("accessToken") String token, @Field("phone") String phone);

    /**
     * thirdType is a String here but an int in thirdRegister. Both are sent as decimal text, so
     * passing "2" here matches passing 2 there.
     */
    @FormUrlEncoded
    @POST("thirdParty/login")
    Call<BaseObjectModel<LoginBean>> thirdLogin(@Field("accessToken") String token, @Field("thirdToken") String thirdToken//第三方用户id
            , @Field("thirdType") String thirdType//第三方类型
            , @Field("head") String url//头像地址
            , @Field("nickName") String nickName//用户名
    );


    /**
     * Uses the same thirdToken and thirdType pair as thirdLogin and thirdRegister, but returns
     * ThirdIsRegisterBean. The closing parenthesis sits on its own line after a blank line, which
     * has no effect on the declaration.
     */
    @FormUrlEncoded
    @POST("thirdParty/checkRegister")
    Call<BaseObjectModel<ThirdIsRegisterBean>> checkThird(@Field("accessToken") String token, @Field("thirdToken") String thirdToken, @Field("thirdType") String type

    );

    /**
     * Unlike registered, it sends no password, repeat password or share code. The identity rests
     * on thirdToken and thirdType, and the payload is RegisterBean rather than RegisteredBean.
     */
    @FormUrlEncoded
    @POST("thirdParty/regist")
    Call<BaseObjectModel<RegisterBean>> thirdRegister(@Field("accessToken") String token, @Field("thirdToken") String thirdToken//第三方用户id
            , @Field("thirdType") int thirdType//第三方登录类型
            , @Field("head") String url//头像地址
            , @Field("nickName") String nickName//用户名
            , @Field("gender") String gender//性别
            , @Field("bornDate")  String bornDate//出生日期
            , @Field("height") String height//身高
            , @Field("weight") String weight//体重
            , @Field("sleepVal") String sleepVal//睡眠时间
            , @Field("exerciseRate") String exerciseRate//运动频率
            , @Field("safeQuestion")  String safeQuestion//安全问题
            , @Field("safeAnswer") String safeAnswer);//安全答案

    //个人信息
    @FormUrlEncoded
    @POST("member/loadBaseInfo")
    Call<BaseObjectModel<BasicBean>> baseInfo(@Field("accessToken") String token, @Field("userKey") String userKey);

    /**
     * member/updateBaseinfo is shared by updateInfo, updateSecurity and updateHead, each sending a
     * different subset of fields. The raw BaseObjectModel leaves the payload type unspecified, so
     * callers can rely only on the wrapper itself.
     */
    @FormUrlEncoded
    @POST("member/updateBaseinfo")
    Call<BaseObjectModel> updateInfo(@Field("accessToken") String token, @Field("userKey") String userKey, @Field("gender") String gender//性别
            , @Field("bornDate") String bornDate//出生日期
            , @Field("height") String height//身高
            , @Field("weight") String weight//体重
            , @Field("sleepVal") String sleepVal//睡眠时间
            , @Field("exerciseRate") String exerciseRate//运动频率
    );


    /**
     * Sends only the security question and answer to the shared updateBaseinfo endpoint. The
     * profile fields are absent from this body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("member/updateBaseinfo")
    Call<BaseObjectModel> updateSecurity(@Field("accessToken")String token,@Field("userKey")String userKey,@Field("safeQuestion")String question,@Field("safeAnswer") String answer);

    /**
     * Sends only the head value, so an avatar change needs a string that is already available,
     * such as a value from the header upload. It does not carry the image itself.
     */
    @FormUrlEncoded
    @POST("member/updateBaseinfo")
    Call<BaseObjectModel> updateHead(@Field("accessToken") String token,@Field("userKey")String userKey, @Field("head") String url);

     /**
      * The phone travels as the parameter account, and verifyCode precedes phone in the list. The
      * field names, not the parameter positions, label each value in the body.
      */
     @FormUrlEncoded
    @POST("member/bindPhone")
    Call<BaseObjectModel> binding(@Field("accessToken")String token,@Field("userKey")String key,@Field("verifyCode") String code,@Field("phone") String account);

    /**
     * Returns the same SearchKeywordBean list type as getSearchHistoryData but from
     * tools/getRecommendFoods, so the same parsing handles both lists.
     */
    @FormUrlEncoded
    @POST("tools/getRecommendFoods")
    Call<BaseListModel<SearchKeywordBean>> everyoneSearch(@Field("accessToken")String token, @Field("userKey")String userKey);

    /**
     * Same signature and payload type as everyoneSearch, but reads tools/getUserHistoryFoods
     * instead.
     */
    @FormUrlEncoded
    @POST("tools/getUserHistoryFoods")
    Call<BaseListModel<SearchKeywordBean>> getSearchHistoryData(@Field("accessToken")String token, @Field("userKey")String userKey);


    /**
     * One of two searchFood overloads, and Java picks between them by argument list: this one
     * takes three Strings. It posts under tools/ and sends a capitalized FoodName field, while the
     * food/ overload sends a lower-case foodName.
     */
    @FormUrlEncoded
    @POST("tools/getFoodListByName")
    Call<BaseObjectModel<ToolsFoodBean>> searchFood(@Field("accessToken")String token, @Field("FoodName")String FoodName, @Field("userKey")String userKey);

    /**
     * foodID is a long here, while addFavorite, addMeal and updateMeal send an int foodID. Only
     * this method can carry an id above 2147483647.
     */
    @FormUrlEncoded
    @POST("tools/getFoodByID")
    Call<BaseObjectModel<ContentBean>> getFoodByID(@Field("accessToken")String token, @Field("foodID")long id);


    /**
     * Loads the top-level records for one int moduleId. loadSingleModuleChildren takes identical
     * arguments but reads the children endpoint and parses ChildrenBean.
     */
    @FormUrlEncoded
    @POST("mySetting/loadTopTimeRecord")
    Call<BaseObjectModel<SingleModuleBean>> loadSignleMoudles(@Field("accessToken")String token, @Field("userKey")String userkey, @Field("moduleId") int moduleId);

  /**
   * Same three arguments as loadSignleMoudles. Only the endpoint and the ChildrenBean payload
   * differ.
   */
  @FormUrlEncoded
    @POST("mySetting/loadChildrenTimeRecord")
    Call<BaseObjectModel<ChildrenBean>> loadSingleModuleChildren(@Field("accessToken")String token, @Field("userKey")String userkey, @Field("moduleId") int moduleId);

  /**
   * Picks the record by id and sends name, time and an int type. type is numeric, so the caller
   * passes its code rather than a label.
   */
  @FormUrlEncoded
    @POST("mySetting/updateTimeRecord")
    Call<BaseObjectModel> updateTimeRecord(@Field("accessToken")String token, @Field("userKey")String userkey, @Field("id") int id
            , @Field("name") String name//模块对应的子项名称
            , @Field("time") String time//时间
            , @Field("type") int type//类型
    );

  /**
   * Carries more context than updateTimeRecord: an int isInner flag, the module and parent ids,
   * and power. A boolean field is sent as the text true or false.
   */
  @FormUrlEncoded
    @POST("mySetting/updateInnerTimeRecord")
    Call<BaseObjectModel> updateInnerTimeRecord(@Field("accessToken")String token, @Field("userKey")String userkey, @Field("id") int id
            , @Field("isInner") int isInner//是否为插件模块内置的提醒项
            ,@Field("moduleId") int moduleId
            , @Field("parentId") int parentId//父级项ID
            , @Field("name") String name//模块对应的子项名称
            , @Field("time") String time//时间
            , @Field("power") boolean power//是否开启
            , @Field("type") int type//类型
    );

 /**
  * Sends only the record id and the power flag. A toggle therefore needs no name, time or type.
  */
 @FormUrlEncoded
    @POST("mySetting/switchPower")
    Call<BaseObjectModel> switchPower(@Field("accessToken")String token, @Field("userKey")String userkey, @Field("power")boolean power,@Field("id") int id);


    //我的提醒，我的督促
    @FormUrlEncoded
    @POST("mySetting/loadModules")
    Call<BaseObjectModel<RemindBean>> loadAllModules(@Field("accessToken")String token, @Field("userKey")String userkey);

    /**
     * Sends only the token and no userKey, so the request is the same for every signed-in user.
     */
    @FormUrlEncoded
    @POST("mySetting/loadHelpMessages")
    Call<BaseListModel<HelpBean>> help(@Field("accessToken")String token);

 /**
  * addChildrenTimeRecord and addTopTimeRecord both post to mySetting/addTimeRecord. A child entry
  * adds parentId, time and type and expects an untyped wrapper back; the top-level form leaves
  * those fields out and expects TopBean.
  */
 @FormUrlEncoded
    @POST("mySetting/addTimeRecord")
    Call<BaseObjectModel> addChildrenTimeRecord(@Field("accessToken")String token, @Field("userKey")String userkey, @Field("moduleId")int moduleId
            ,@Field("parentId")int parentId//父级项ID
            ,@Field("name")String name//新增项名称
            ,@Field("time")String time//时间
            ,@Field("power")boolean power//提醒或督促是否开启
            ,@Field("type")int type//新增项类型
    );
 /**
  * Apart from the return type, this body differs from addChildrenTimeRecord only in the parentId,
  * time and type fields it leaves out. It is the only addTimeRecord variant with a typed payload.
  */
 @FormUrlEncoded
    @POST("mySetting/addTimeRecord")
    Call<BaseObjectModel<TopBean>> addTopTimeRecord(@Field("accessToken")String token, @Field("userKey")String userkey, @Field("moduleId")int moduleId
            ,@Field("name")String name//新增项名称
            ,@Field("power")boolean power//提醒或督促是否开启
    );
//个人画像
 @FormUrlEncoded
    @POST("mySetting/loadMyPortrayal")
    Call<BaseObjectModel<PortrayalBean>> loadMyPortrayal(@Field("accessToken") String token, @Field("userKey") String userKey);

    /**
     * content is posted as one form field. Form URL encoding escapes spaces and non-ASCII
     * characters, so any text can be sent as is.
     */
    @FormUrlEncoded
    @POST("mySetting/feedBack")
    Call<BaseObjectModel> feedback(@Field("accessToken") String token, @Field("userKey") String userKey, @Field("content") String content);

    /**
     * Sends the old password, the new one and its repeat as three fields. This layer compares none
     * of them.
     */
    @FormUrlEncoded
    @POST("mySetting/modifyPassword")
    Call<BaseObjectModel> modifyPassword(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("password")String password, @Field("newPassword")String newPassword, @Field("rePassword")String rePassword);

    /**
     * Sends only the token and userKey. Any locally stored keys are left as they are by this call.
     */
    @FormUrlEncoded
    @POST("member/logout")
    Call<BaseObjectModel> logout(@Field("accessToken")String token, @Field("userKey")String userKey);

    /**
     * Same getLayout/getUserLayout endpoint as getUserLayout, but parsed as LayoutModuleBean
     * instead of ChronicDiseaseDataBean. Because the declared type alone chooses the bean, each
     * caller must pass an appLayoutCode whose response fits its bean.
     */
    @FormUrlEncoded
    @POST("getLayout/getUserLayout")
    Call<BaseObjectModel<LayoutModuleBean>> getUserNineBox(@Field("accessToken")String token, @Field("appLayoutCode") String appLayoutCode, @Field("userKey") String userKey);

    /**
     * Returns the user's module list as InterestBean items. changeUserMoudle then refers to a
     * module by its moduleCode.
     */
    @FormUrlEncoded
    @POST("member/userModule")
    Call<BaseListModel<InterestBean>> getUserMoudle(@Field("accessToken")String token, @Field("userKey") String userKey);

    /**
     * The payload is a boxed Integer, so unboxing it straight into an int throws
     * NullPointerException if the payload is missing. Check for null first. flag is passed through
     * as a plain int.
     */
    @FormUrlEncoded
    @POST("member/changeUserModule")
    Call<BaseObjectModel<Integer>> changeUserMoudle(@Field("accessToken")String token, @Field("userKey") String userKey, @Field("moduleCode") String moduleCode, @Field("flag") int flag);

    /**
     * userKey comes before accessToken here, the reverse of most methods. Both are Strings, so
     * swapping them at a call site still compiles and silently sends each value under the wrong
     * name.
     */
    @FormUrlEncoded
    @POST("message/loadUserPushmessage")
    Call<BaseListModel<MessageBean>> getMessage(@Field("userKey") String key, @Field("accessToken") String token);

  /**
   * Shares the userKey-first order of getMessage. readed goes out as true or false for the message
   * chosen by id.
   */
  @FormUrlEncoded
    @POST("message/updateUserPushmessage")
    Call<BaseObjectModel> updateMessage(@Field("userKey") String key, @Field("accessToken") String token,@Field("id")int id
            ,@Field("readed")boolean readed//是否已读
    );

  /**
   * Same argument order as getMessage: key, then token, then the int id.
   */
  @FormUrlEncoded
    @POST("message/deletePushmessage")
    Call<BaseObjectModel> deleteMessage(@Field("userKey") String key, @Field("accessToken") String token, @Field("id")int id


    );

    /**
     * series is an int sent ahead of the token. Every layout loader that takes series only
     * forwards it, so its meaning is set by the caller and the server.
     */
    @FormUrlEncoded
    @POST("getLayout/home")
    Call<BaseObjectModel<HomeLayout>> getHome(@Field("series") int i, @Field("accessToken")String token);

    /**
     * getTodayReport, getHistoryReport and getPeopleSimilar share one signature and differ only in
     * the last path segment: today, history or similar. Each is parsed as Layout.
     */
    @FormUrlEncoded
    @POST("getLayout/report/report/today")
    Call<BaseObjectModel<Layout>> getTodayReport(@Field("series") int i, @Field("accessToken")String token);

    @FormUrlEncoded
    @POST("getLayout/report/report/history")
    Call<BaseObjectModel<Layout>> getHistoryReport(@Field("series") int i, @Field("accessToken")String token);

    @FormUrlEncoded
    @POST("getLayout/report/report/similar")
    Call<BaseObjectModel<Layout>> getPeopleSimilar(@Field("series") int i, @Field("accessToken")String token);

    /**
     * Wraps a List inside BaseObjectModel instead of using BaseListModel. Retrofit keeps the
     * nested generic, so the converter builds the ReportOptionBean list out of the payload.
     */
    @FormUrlEncoded
    @POST("getLayout/report/option")
    Call<BaseObjectModel<List<ReportOptionBean>>> getOption(@Field("accessToken")String token);

    /**
     * The moduleCode argument is sent under the field name module. startTime and endTime bound the
     * range as plain Strings in whatever format the caller supplies.
     */
    @FormUrlEncoded
    @POST("getLayout/report/status")
    Call<BaseListModel<DateStatusBean>> getDateStatus(@Field("accessToken")String token, @Field("endTime")String endTime, @Field("module")String moduleCode, @Field("startTime")String startTime, @Field("userKey")String userKey);

    /**
     * date is an int here, while most other dates in this interface are Strings, so the caller
     * must supply a numeric form. cycle and module go through as opaque Strings.
     */
    @FormUrlEncoded
    @POST("report/getReport")
    Call<BaseObjectModel<ReportBean>> getReport(@Field("accessToken") String token,@Field("cycle") String cycle,@Field("date") int date,@Field("module") String module,@Field("useerKey") String userKey);

    /**
     * Needs only the token and returns TextContentBean, the same payload type as the token-only
     * getIntroduce and getBabyIntroduce.
     */
    @FormUrlEncoded
    @POST("chronicdisease/getAttention")
    Call<BaseObjectModel<TextContentBean>> getAttention(@Field("accessToken")String token);

    /**
     * The token-only getIntroduce overload reads chronicdisease/getContent and returns
     * TextContentBean. The two-argument overload reads explain/loadExplain and returns
     * IntroduceBean, so the argument count alone chooses both endpoint and payload.
     */
    @FormUrlEncoded
    @POST("chronicdisease/getContent")
    Call<BaseObjectModel<TextContentBean>> getIntroduce(@Field("accessToken")String token);

    @FormUrlEncoded
    @POST("explain/loadExplain")
    Call<BaseObjectModel<IntroduceBean>> getIntroduce(@Field("accessToken")String token,@Field("layoutCode") String layoutCode);

    @FormUrlEncoded
    @POST
    Call<BaseObjectModel<IntroduceBean>> getIntroduceContent(@Url String url, @Field("accessToken")String token);

 /**
  * getSelfCure is overloaded. With an int series and a token it loads the getLayout/selfCure
  * layout as DataBean; the token-only overload posts to selfCure/getContent and returns an untyped
  * wrapper.
  */
 @FormUrlEncoded
    @POST("getLayout/selfCure")
    Call<BaseObjectModel<DataBean>> getSelfCure(@Field("series") int i, @Field("accessToken")String token);

 /**
  * The token-only overload: its raw BaseObjectModel declares no payload type.
  */
 @FormUrlEncoded
   @POST("selfCure/getContent")
   Call<BaseObjectModel> getSelfCure(@Field("accessToken")String token);

    /**
     * series comes before the token here, while excretion, getSport and the healthTest loaders
     * take the token first. Each method fixes its own order, so arguments must follow the method
     * being called.
     */
    @FormUrlEncoded
    @POST("getLayout/liveDiary")
    Call<BaseObjectModel<Layout>> getLiveDiary(@Field("series") int i, @Field("accessToken")String token);

    /**
     * Token first, then series, then a Layout parse from the liveDiary/excretion path.
     */
    @FormUrlEncoded
    @POST("getLayout/liveDiary/excretion")
    Call<BaseObjectModel<Layout>> excretion(@Field("accessToken")String token, @Field("series") int i);

    /**
     * Same shape as excretion, under liveDiary/sports.
     */
    @FormUrlEncoded
    @POST("getLayout/liveDiary/sports")
    Call<BaseObjectModel<Layout>> getSport(@Field("accessToken")String token, @Field("series") int i);

    /**
     * Token-first layout load for the health test root. healthSportTest and healthPathTest load
     * pages below it.
     */
    @FormUrlEncoded
    @POST("getLayout/healthTest")
    Call<BaseObjectModel<Layout>> healthTest(@Field("accessToken")String token, @Field("series") int i);

    /**
     * Fixed path for the sports page. healthPathTest("sports", ...) reaches the same URL.
     */
    @FormUrlEncoded
    @POST("getLayout/healthTest/sports")
    Call<BaseObjectModel<Layout>> healthSportTest(@Field("accessToken") String token, @Field("series") int i);


    /**
     * {path} is replaced by the path argument, which Retrofit URL-encodes by default. A value with
     * a slash, such as a/b, becomes a%2Fb and stays one segment rather than adding levels.
     */
    @FormUrlEncoded
    @POST("getLayout/healthTest/{path}")
    Call<BaseObjectModel<Layout>> healthPathTest(@Path("path") String path, @Field("accessToken") String token, @Field("series") int i);


    /**
     * Token-first Layout load for the tools page.
     */
    @FormUrlEncoded
    @POST("getLayout/tools")
    Call<BaseObjectModel<Layout>> getTools(@Field("accessToken") String token, @Field("series") int i);

    /**
     * Token-first Layout load for the medical record page, with the same shape as getTools.
     */
    @FormUrlEncoded
    @POST("getLayout/medicalrecord")
    Call<BaseObjectModel<Layout>> getMedicalRecord(@Field("accessToken") String token, @Field("series") int i);

    /**
     * Sends only the keyword. Results come back as a List of ModuleItem inside BaseObjectModel
     * rather than as a BaseListModel.
     */
    @FormUrlEncoded
    @POST("liveDiary/search")
    Call<BaseObjectModel<List<ModuleItem>>> sportSearch(@Field("accessToken") String token, @Field("keyword") String keyword);

    /**
     * Returns a SportList for one date string. liveDiarySportScore posts the same three fields to
     * sport/index and takes the payload as a plain String.
     */
    @FormUrlEncoded
    @POST("liveDiary/sport/index2")
    Call<BaseObjectModel<SportList>> liveDiarySportList(@Field("accessToken")String token, @Field("date")String date, @Field("userKey")String userKey);


    /**
     * Same fields as liveDiarySportList, but the String payload must be parsed by the caller if it
     * holds a number.
     */
    @FormUrlEncoded
    @POST("liveDiary/sport/index")
    Call<BaseObjectModel<String>> liveDiarySportScore(@Field("accessToken")String token, @Field("date")String date, @Field("userKey")String userKey);


    /**
     * Drops the sport segment from the path and also returns a String payload for the date.
     */
    @FormUrlEncoded
    @POST("liveDiary/index")
    Call<BaseObjectModel<String>> liveDiaryScore(@Field("accessToken")String token, @Field("date")String date, @Field("userKey")String userKey);


    @POST("common/upload/pictrues")
    @Multipart
    Call<BaseObjectModel<HeaderBean>> header(@Query("accessToken") String accessToken, @Part("img\"; filename=\"1.jpg") RequestBody body);


    /**
     * Returns the food type list for the user. Its FoodTypeBean items supply the foodTypeID that
     * getFood takes.
     */
    @FormUrlEncoded
    @POST("food/getFoodTypeList")
    Call<BaseListModel<FoodTypeBean>> getFoodType(@Field("accessToken")String token,@Field("userKey")String userKey);

    /**
     * eatTypeID, foodTypeID and pageNumber are ints, so they are always present in the body. The
     * caller decides which page number comes first.
     */
    @FormUrlEncoded
    @POST("food/getFoodList")
    Call<BaseObjectModel<FoodBean>> getFood(@Field("accessToken")String token,@Field("eatTypeID")int eatID,@Field("foodTypeID")int typeID,@Field("pageNumber")int pageNumber,@Field("userKey")String userKey);


    /**
     * The food/ overload of searchFood: it takes ints for meal type and page, with the page last.
     * It sends the lower-case foodName field and returns SearchFoodBean rather than ToolsFoodBean.
     */
    @FormUrlEncoded
    @POST("food/getFoodListByName")
    Call<BaseObjectModel<SearchFoodBean>> searchFood(@Field("accessToken")String token,@Field("eatTypeID")int eatID,@Field("foodName")String name,@Field("userKey")String userKey,@Field("pageNumber") int i);

    /**
     * Returns FoodBean, the same payload type as getFood, so favorites and normal listings share
     * parsing. No page field is sent.
     */
    @FormUrlEncoded
    @POST("food/getCollectionFoodList")
    Call<BaseObjectModel<FoodBean>> getFavorite(@Field("accessToken")String token,@Field("eatTypeID")int eatID,@Field("userKey")String userKey);

    /**
     * Removes by collectionID rather than foodID, so the caller needs the id of the favorite
     * entry, not of the food.
     */
    @FormUrlEncoded
    @POST("food/cancelCollection")
    Call<BaseObjectModel> cancelFavorite(@Field("accessToken")String token,@Field("collectionID")int collectionID,@Field("userKey")String userKey);

    /**
     * Adds a favorite with an int foodID and eatTypeID. The AddFavoriteBean payload is the only
     * typed response among the food favorite calls.
     */
    @FormUrlEncoded
    @POST("food/saveCollection")
    Call<BaseObjectModel<AddFavoriteBean>> addFavorite(@Field("accessToken")String token,@Field("eatTypeID")int eatID,@Field("foodID")int foodID,@Field("userKey")String userKey);

    @POST("food/saveOrUpdateTaste")
    @FormUrlEncoded
    Call<BaseObjectModel> addTaste(@Field("accessToken")String token,@Field("eatRegularity") int eatRegularity
            ,@Field("eatSpeed") int eatSpeed,@Field("eatTypeID") int eatTypeID,@Field("userKey") String userKey);


    /**
     * addMeal and updateMeal post to the same saveOrUpdateUserSelectFood endpoint. quantity is a
     * float rendered as text: 1.5f becomes 1.5, and 100f becomes 100.0.
     */
    @FormUrlEncoded
    @POST("food/saveOrUpdateUserSelectFood")
    Call<BaseObjectModel> addMeal(@Field("accessToken")String token, @Field("addTimeStr") String addTimeStr//添加时间
            , @Field("eatTypeID") int eatTypeID, @Field("foodID") int foodID, @Field("quantity") float quantity
            , @Field("unitID") String unitID, @Field("userKey") String userKey, @Field("version")String version
    );

 /**
  * Matches addMeal field for field and adds selectID, which is the only difference between the two
  * bodies. selectID is the first argument, so the call order differs from addMeal.
  */
 @FormUrlEncoded
    @POST("food/saveOrUpdateUserSelectFood")
    Call<BaseObjectModel> updateMeal(@Field("selectID")int selectID, @Field("accessToken")String token, @Field("addTimeStr") String addTimeStr//添加时间
            , @Field("eatTypeID") int eatTypeID, @Field("foodID") int foodID, @Field("quantity") float quantity
            , @Field("unitID") String unitID, @Field("userKey") String userKey, @Field("version")String version
    );

     /**
      * Removes one selection by selectID on the given date. deleteEat sends an eatTypeID instead,
      * under a separate endpoint.
      */
     @FormUrlEncoded
    @POST("food/deleteSelectFood")
    Call<BaseObjectModel> deleteSelectedFood(@Field("accessToken")String token, @Field("date")String date,@Field("selectID")int selectID
            , @Field("userKey") String key
    );
 /**
  * Keyed by date and eatTypeID rather than a selection id, with the same token, date and key order
  * as deleteSelectedFood.
  */
 @FormUrlEncoded
    @POST("food/deleteSelectFoodByEatType")
    Call<BaseObjectModel> deleteEat(@Field("accessToken")String token, @Field("date")String date,@Field("eatTypeID")int id
            , @Field("userKey") String key
    );

    /**
     * Returns the EatDataBean for one date string and user.
     */
    @FormUrlEncoded
    @POST("food/index")
    Call<BaseObjectModel<EatDataBean>> getEatData(@Field("accessToken")String token, @Field("date")String date, @Field("userKey")String userKey
    );

    /**
     * Returns a list of DateBean for the date. Its fields match getEatData, but it posts to
     * food/copyStatus.
     */
    @FormUrlEncoded
    @POST("food/copyStatus")
    Call<BaseListModel<DateBean>> getCopyStatus(@Field("accessToken")String token, @Field("date")String date, @Field("userKey")String userKey
    );

    /**
     * Sends no food ids, only fromDate as the source day, addTimeStr and userKey.
     */
    @FormUrlEncoded
    @POST("food/copyUserSelectFood")
    Call<BaseObjectModel> sureToCopy(@Field("accessToken")String token, @Field("addTimeStr") String addTimeStr, @Field("fromDate") String fromDate, @Field("userKey") String userKey
    );

    //获取门诊日期列表
    @FormUrlEncoded
    @POST("case/getOutpationDepartmentDate")
    Call<BaseListModel<ListDateBean>> getOutDepartmentDate(@Field("accessToken")String token,@Field("userKey")String userKey,@Field("qncode")String qncode);

    //获取检查日期列表
    @FormUrlEncoded
    @POST("case/getCheckDate")
    Call<BaseListModel<ListDateBean>> getCheckDate(@Field("accessToken")String token,@Field("userKey")String userKey,@Field("qncode")String qncode);

    //input qncode checkDate
    @FormUrlEncoded
    @POST("case/getCheckList")
    Call<BaseObjectModel<DiseaseBean>> getCheckList(@Field("accessToken")String token, @Field("qncode")String qncode, @Field("saveDate")String saveDate, @Field("userKey")String userKey);

    //获取入院时间
    @FormUrlEncoded
    @POST("case/getBeHospitalizedDate")
    Call<BaseListModel<ListDateBean>> getInHospitalDate(@Field("accessToken")String accessToken,@Field("userKey")String userKey,@Field("qncode")String qncode);

    //获取住院日期列表
    @FormUrlEncoded
    @POST("case/getHospitalizedList")
    Call<BaseListModel<HospitalListBean>> getHospitalList(@Field("accessToken")String token, @Field("qncode")String qncode, @Field("saveDate")String saveDate, @Field("userKey")String userKey);

    /**
     * Same member/submitGisInfo endpoint as uploadGisMessage, but the coordinates are boxed
     * Double. A null is left out of the body, while the primitive double there always sends a
     * number such as 0.0. pushId also sits before modelNumber here and after resolution there.
     */
    @FormUrlEncoded
    @POST("member/submitGisInfo")
    Call<BaseObjectModel> submitGisInfo(@Field("accessToken")String token, @Field("deviceType")int type, @Field("deviceToken")String deviceToken
            , @Field("pushId")String pushId, @Field("modelNumber")String modelNumber, @Field("resolution")String resolution, @Field("GIS")String address, @Field("longitude")Double longitude
            , @Field("latitude")Double latitude);


    //上传手机的设备信息
    @FormUrlEncoded
    @POST("member/submitGisInfo")
    Call<BaseObjectModel> uploadGisMessage(@Field("accessToken")String token, @Field("deviceType")int type, @Field("deviceToken")String deviceToken, @Field("modelNumber")String modelNumber, @Field("resolution")String resolution, @Field("pushId")String pushId, @Field("GIS")String address, @Field("longitude")double longitude, @Field("latitude")double latitude);

    /**
     * deviceToken comes first and accessToken last in this list. moduleId and deviceType are ints
     * and always sent; moduleName and userKey drop out if null.
     */
    @FormUrlEncoded
    @POST("accessLog/noteModuleAccessLog")
    Call<BaseObjectModel> noteModuleAccessLog(@Field("deviceToken")String deviceToken, @Field("deviceType")int type, @Field("moduleId")int moduleId,
                                              @Field("moduleName")String moduleName, @Field("userKey")String userKey, @Field("accessToken")String token);


    //获取统计的类型
    @FormUrlEncoded
    @POST("quick/gettype")
    Call<BaseListModel<StatisticsTypeBean>> getStatisticsTypeList(@Field("accessToken")String token, @Field("userKey")String userKey);

    //上传统计的记录
    @FormUrlEncoded
    @POST("quick/save")
    Call<BaseObjectModel<Object>> addRecord(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("data")String data);

    //删除统计的类型
    @FormUrlEncoded
    @POST("quick/deltype")
    Call<BaseObjectModel<Object>> deleteType(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("types")String types);

    //添加统计的类型
    @FormUrlEncoded
    @POST("quick/addtype")
    Call<BaseObjectModel<StatisticsTypeBeanResponse>> addType(@Field("accessToken")String token, @Field("userKey")String userKey
            , @FieldMap Map<String, Object> fieldMap
    );

    /**
     * saveDate selects the day. The records return as a list of TypeRecordBean.
     */
    @FormUrlEncoded
    @POST("quick/getdata")
    Call<BaseListModel<TypeRecordBean>> quickGetData(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("saveDate")String saveDate
    );


    /**
     * data is one String, so the caller serializes the record beforehand. This layer applies only
     * form URL encoding to it.
     */
    @FormUrlEncoded
    @POST("quick/update")
    Call<BaseObjectModel> quickUpdate(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("data")String data
    );

    /**
     * id is a String here, unlike the int ids taken by updateMessage and deleteMessage.
     */
    @FormUrlEncoded
    @POST("quick/delete")
    Call<BaseObjectModel> quickDeleteRecord(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("id")String id
    );


    //新初始化LayOut block
    @POST
    @FormUrlEncoded
    Call<BaseObjectModel<Layout>> getLayout(@Url String url, @Field("accessToken")String token, @Field("series") int series,
                                            @Field("userKey") String userKey);

    @FormUrlEncoded
    @POST
    Call<BaseObjectModel<Layout>> getNourishmentLayout(@Url String url,
                                                       @Field("accessToken") String token, @Field("series") int series);

    /**
     * Fixed path parsed as DataBean. Item pages go through getChronicDiseaseItemLayoutData with a
     * caller-built URL and a Layout payload instead.
     */
    @FormUrlEncoded
    @POST("getLayout/chronicdisease/CCVD")
    Call<BaseObjectModel<DataBean>> getChronicDiseaseLayoutData(@Field("accessToken") String token,
                                                                @Field("series") int series);

    /**
     * The url replaces the path on every call, so one method serves any item page the caller
     * builds a path for.
     */
    @FormUrlEncoded
    @POST
    Call<BaseObjectModel<Layout>> getChronicDiseaseItemLayoutData(@Url String url,
                                                                  @Field("accessToken") String token,
                                                                  @Field("series") int series);

    //check Verify Code
    @FormUrlEncoded
    @POST("member/checkVerifyCode")
    Call<BaseObjectModel<CheckBean>> checkVerifyCode(@Field("accessToken") String token,
                                                     @Field("phone") String phone,
                                                     @Field("verifyCode") String Verifycode);

    //saveQuestionnaire
    @FormUrlEncoded
    @POST("questions/save")
    Call<BaseModel> saveQuestionnaire(@Field("accessToken") String token,
                                      @Field("userKey") String userKey,
                                      @Field("data") String data);

    /**
     * Same as saveQuestionnaire but without userKey, posting to questions/saveNoUser. The
     * BaseModel response carries no typed payload.
     */
    @FormUrlEncoded
    @POST("questions/saveNoUser")
    Call<BaseModel> saveQuestionnaireWithoutUser(@Field("accessToken") String token,
                                                 @Field("data") String data);

    //get questionnaire
    @FormUrlEncoded
    @POST("questions/getQuestionnaire")
    Call<BaseObjectModel<Questionnaire>> getQuestionnaire(@Field("accessToken") String token,
                                                          @Field("qncode") String qncode);

    /**
     * moduleID is a String here but an int in clearQuestion. Both are sent as the same decimal
     * text.
     */
    @FormUrlEncoded
    @POST("questions/getQNStatusByModuleID")
    Call<BaseListModel<StatusDataBean>> getQnStatus(@Field("accessToken") String token,
                                                    @Field("moduleID") String moduleID,
                                                    @Field("saveDate") String saveDate,
                                                    @Field("userKey") String userKey);

    /**
     * Shares the Questionnaire payload type with getQuestionnaire, but adds saveDate and userKey
     * to the lookup.
     */
    @FormUrlEncoded
    @POST("questions/getAnswer")
    Call<BaseObjectModel<Questionnaire>> getAnswer(@Field("accessToken") String token,
                                                   @Field("qncode") String qncode,
                                                   @Field("saveDate") String saveDate,
                                                   @Field("userKey") String userKey);

    /**
     * series first, token second, the same order as getLiveDiary.
     */
    @FormUrlEncoded
    @POST("getLayout/liveDiary/bodyFeeling")
    Call<BaseObjectModel<Layout>> bodyFeeling(@Field("series") int series, @Field("accessToken") String token
    );

    /**
     * Uses a caller-supplied URL and parses ReportBean, the same type as getReport.
     */
    @FormUrlEncoded
    @POST
    Call<BaseObjectModel<ReportBean>> getReportContent(@Url String url, @Field("accessToken") String token);


    /**
     * Same qncode, saveDate and userKey fields as getCheckList, and the same DiseaseBean payload,
     * but under bodyfeeling.
     */
    @FormUrlEncoded
    @POST("bodyfeeling/getBodyFeeling")
    Call<BaseObjectModel<DiseaseBean>> disease(@Field("accessToken") String token, @Field("qncode") String qnCode, @Field("saveDate") String saveDate, @Field("userKey") String userKey);

    /**
     * updateBabyQuestionnaire and saveBabyQuestionnaire send identical fields: token, babyID,
     * type, userKey and data. Only the endpoint tells an update from an insert.
     */
    @FormUrlEncoded
    @POST("baby/update")
    Call<BaseModel> updateBabyQuestionnaire(@Field("accessToken") String token,
                                            @Field("babyID") int babyID,
                                            @Field("type") String type,
                                            @Field("userKey") String userKey,
                                            @Field("data") String data);
    /**
     * Sends a PH field in place of data. It is passed through as an opaque String.
     */
    @FormUrlEncoded
    @POST("baby/delete")
    Call<BaseModel> deleteBabyQuestionnaire(@Field("accessToken") String token,
                                            @Field("babyID") int babyID,
                                            @Field("type") String type,
                                            @Field("userKey") String userKey,
                                            @Field("PH") String PH);

    /**
     * babyID is an int for these questionnaire calls but a String for getBabyInfo, updateBabyInfo
     * and the status calls. Callers convert between them, for example with String.valueOf(7),
     * which gives "7".
     */
    @FormUrlEncoded
    @POST("baby/insert")
    Call<BaseModel> saveBabyQuestionnaire(@Field("accessToken") String token,
                                          @Field("babyID") int babyID,
                                          @Field("type") String type,
                                          @Field("userKey") String userKey,
                                          @Field("data") String data);

    /**
     * Takes babyID, qncode, saveDate and type, and returns BabyAnswer for that combination.
     */
    @FormUrlEncoded
    @POST("baby/getAnswerList")
    Call<BaseObjectModel<BabyAnswer>> getAnswerList(@Field("accessToken") String token,
                                                    @Field("userKey") String userKey,
                                                    @Field("babyID") int babyID,
                                                    @Field("qncode") String qncode,
                                                    @Field("saveDate") String saveDate,
                                                    @Field("type") String type);

    /**
     * moduleID is an int here, whereas getQnStatus and copyDataByModule take a String. Both forms
     * render as the same digits.
     */
    @FormUrlEncoded
    @POST(" questions/clearByModuleID")
    Call<BaseObjectModel> clearQuestion(@Field("accessToken") String accessToken,
                                        @Field("moduleID") int moduleID,
                                        @Field("saveDate") String saveDate,
                                        @Field("userKey") String userKey);

    /**
     * curDate goes with the user key, and the babies come back as a Baby list.
     */
    @FormUrlEncoded
    @POST("baby/getBabyList")
    Call<BaseListModel<Baby>> getBabyList(@Field("accessToken") String accessToken,
                                          @Field("userKey") String userKey,
                                          @Field("curDate") String curDate);

    /**
     * data holds the serialized baby record. The response parses into a single Baby.
     */
    @FormUrlEncoded
    @POST("baby/insertBabyInfo")
    Call<BaseObjectModel<Baby>> insertBabyInfo(@Field("accessToken") String accessToken,
                                               @Field("userKey") String userKey,
                                               @Field("data") String data,
                                               @Field("curDate") String curDate);

    /**
     * babyID is a String here, unlike the int babyID of the questionnaire calls.
     */
    @FormUrlEncoded
    @POST("baby/getBabyInfo")
    Call<BaseObjectModel<Baby>> getBabyInfo(@Field("accessToken") String accessToken,
                                            @Field("userKey") String userKey,
                                            @Field("babyID") String babyID,
                                            @Field("curDate") String curDate);

    /**
     * Sends data and a String babyID and returns the resulting Baby, in the same shape as
     * insertBabyInfo.
     */
    @FormUrlEncoded
    @POST("baby/updateBabyInfo")
    Call<BaseObjectModel<Baby>> updateBabyInfo(@Field("accessToken") String accessToken,
                                               @Field("userKey") String userKey,
                                               @Field("data") String data,
                                               @Field("babyID") String babyID);

    /**
     * Token-only request returning TextContentBean, like getAttention.
     */
    @FormUrlEncoded
    @POST("baby/getContent")
    Call<BaseObjectModel<TextContentBean>> getBabyIntroduce(@Field("accessToken") String token);

    /**
     * babyID comes first and accessToken last. startTime and endTime bound the range, and the
     * payload type matches getDateStatus.
     */
    @FormUrlEncoded
    @POST("baby/getZJStatusByBabyID")
    Call<BaseListModel<DateStatusBean>> getZJStatusByBabyID(@Field("babyID") String babyID,
                                                            @Field("startTime") String startTime,
                                                            @Field("endTime") String endTime,
                                                            @Field("accessToken") String accessToken);

    /**
     * The payload is itself a BaseObjectModel wrapping ReportContentT29, so callers unwrap twice:
     * first the outer payload, then the inner one.
     */
    @FormUrlEncoded
    @POST("baby/getSandardByBabyID")
    Call<BaseObjectModel<BaseObjectModel<ReportContentT29>>> getSandardByBabyID(@Field("accessToken") String token,
                                                                                @Field("babyID") String babyID,
                                                                                @Field("saveDate") String saveDate,
                                                                                @Field("type") String type,
                                                                                @Field("userKey") String userKey);

    /**
     * Sends qncode with fromDate and toDate. The response is a bare BaseModel with no typed
     * payload.
     */
    @FormUrlEncoded
    @POST("questions/copyDataByQNID")
    Call<BaseModel> copyDataByQNID(@Field("accessToken") String accessToken,
                                   @Field("qncode") String qncode,
                                   @Field("fromDate") String fromDate,
                                   @Field("toDate") String toDate,
                                   @Field("userKey") String userKey);

    /**
     * Same shape as copyDataByQNID, keyed by a String moduleID instead of qncode.
     */
    @FormUrlEncoded
    @POST("questions/copyDataByModuleID")
    Call<BaseModel> copyDataByModule(@Field("accessToken") String accessToken,
                                     @Field("moduleID") String moduleID,
                                     @Field("fromDate") String fromDate,
                                     @Field("toDate") String toDate,
                                     @Field("userKey") String userKey);

    /**
     * Returns a List of CopyDate per qncode over the bDate to eDate range. It takes the same key
     * as copyDataByQNID.
     */
    @FormUrlEncoded
    @POST("questions/getStatusByQNID")
    Call<BaseObjectModel<List<CopyDate>>> copyQuestionDate(@Field("accessToken") String accessToken,
                                                           @Field("qncode") String qncode,
                                                           @Field("bDate") String bDate,
                                                           @Field("eDate") String eDate,
                                                           @Field("userKey") String userKey);

    /**
     * The moduleID form of copyQuestionDate, taking the same key as copyDataByModule.
     */
    @FormUrlEncoded
    @POST("questions/getStatusByModuleID")
    Call<BaseObjectModel<List<CopyDate>>> copyModuleDate(@Field("accessToken") String accessToken,
                                                         @Field("moduleID") String moduleID,
                                                         @Field("bDate") String bDate,
                                                         @Field("eDate") String eDate,
                                                         @Field("userKey") String userKey);

    /**
     * One StatusDate for a single saveDate, keyed by moduleID.
     */
    @FormUrlEncoded
    @POST("questions/getStatusByDateForModuleID")
    Call<BaseObjectModel<StatusDate>> getStatusByDateForModuleID(@Field("accessToken") String accessToken,
                                                                 @Field("moduleID") String moduleID,
                                                                 @Field("saveDate") String saveDate,
                                                                 @Field("userKey") String userKey);

    /**
     * Returns a DateStatusBean list over a range per qncode, the same payload type as
     * getDateStatus and getZJStatusByBabyID.
     */
    @FormUrlEncoded
    @POST("questions/getZJStatusByQNID")
    Call<BaseListModel<DateStatusBean>> getZJStatusByQNID(@Field("accessToken")String token, @Field("qncode")String qncode, @Field("startTime")String startTime, @Field("endTime")String endTime, @Field("userKey")String userKey);

    /**
     * The qncode form of getStatusByDateForModuleID, with the same StatusDate payload.
     */
    @FormUrlEncoded
    @POST("questions/getStatusByDate")
    Call<BaseObjectModel<StatusDate>> getStatusByDate(@Field("accessToken") String accessToken,
                                                      @Field("qncode") String qncode,
                                                      @Field("saveDate") String saveDate,
                                                      @Field("userKey") String userKey);

    /**
     * The date argument travels under the field name saveDate.
     */
    @FormUrlEncoded
    @POST("food/getStatusByDate")
    Call<BaseObjectModel<StatusDate>> getStatusByFood(@Field("accessToken")String token, @Field("saveDate")String date, @Field("userKey")String userKey);

    /**
     * Same endpoint as getUserNineBox but parsed as ChronicDiseaseDataBean. userKey and
     * appLayoutCode appear in the opposite order to that method.
     */
    @FormUrlEncoded
    @POST("getLayout/getUserLayout")
    Call<BaseObjectModel<ChronicDiseaseDataBean>> getUserLayout(@Field("accessToken") String token, @Field("userKey") String userKey, @Field("appLayoutCode") String appLayoutCode);

    /**
     * Sends a moduleCode with the appLayoutCode and returns the same payload type as
     * getUserLayout.
     */
    @FormUrlEncoded
    @POST("getLayout/addUserLayout")
    Call<BaseObjectModel<ChronicDiseaseDataBean>> addUserLayout(@Field("accessToken") String token, @Field("moduleCode") String moduleCode, @Field("appLayoutCode") String appLayoutCode, @Field("userKey") String userKey);

    /**
     * getLayoutStatus and getUserLayoutStatus share one signature. Only the endpoint differs.
     */
    @FormUrlEncoded
    @POST("getLayout/status")
    Call<BaseObjectModel<LayoutStatus>> getLayoutStatus(@Field("accessToken")String token, @Field("date")String date, @Field("moduleCode")String moduleCode, @Field("userKey")String userKey);

    /**
     * The userStatus twin of getLayoutStatus.
     */
    @FormUrlEncoded
    @POST("getLayout/userStatus")
    Call<BaseObjectModel<LayoutStatus>> getUserLayoutStatus(@Field("accessToken")String token, @Field("date")String date, @Field("moduleCode")String moduleCode, @Field("userKey")String userKey);


    /** 1.0 签到  **/
    @FormUrlEncoded
    @POST("shop/shareCoupon")
    Call<BaseObjectModel> getShareCoupon(@Field("accessToken")String token, @Field("userKey")String userKey);


    /**
     * Sends only the token and userKey and returns a SignBean.
     */
    @FormUrlEncoded
    @POST("shop/sign")
    Call<BaseObjectModel<SignBean>> getSignIn(@Field("accessToken")String token, @Field("userKey")String userKey);

    /**
     * The date argument is sent under the field name YM.
     */
    @FormUrlEncoded
    @POST("shop/getSignList")
    Call<BaseListModel<SignDateBean>> getSignList(@Field("YM")String date, @Field("accessToken")String token, @Field("userKey")String userKey);

    /**
     * A token and userKey request that returns a ScoreBean list.
     */
    @FormUrlEncoded
    @POST("shop/scoreList")
    Call<BaseListModel<ScoreBean>> getScoreList(@Field("accessToken")String token, @Field("userKey")String userKey);

    /**
     * Sends a level value but no userKey.
     */
    @FormUrlEncoded
    @POST("shop/userLevel")
    Call<BaseObjectModel<LevelBean>> getLevel(@Field("accessToken")String token, @Field("level")String level);

    /**
     * Looks up the product by productCode and returns GoodsDetailBean.
     */
    @FormUrlEncoded
    @POST("shop/getProjectDetail")
    Call<BaseObjectModel<GoodsDetailBean>> getGoodsDetail(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("productCode")String productCode);

    /** 2.0 优惠券  **/
    @FormUrlEncoded
    @POST("shop/getCouponList")
    Call<BaseListModel<CouponBean>> getCouponlist(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("status")String status);


    /**
     * Returns the shop collection list as CollectionBean items.
     */
    @FormUrlEncoded
    @POST("shop/collectionList")
    Call<BaseListModel<CollectionBean>> getCollectionList(@Field("accessToken")String token, @Field("userKey")String userKey);

    /**
     * Shop collections are keyed by productCode, unlike food favorites, which use foodID to add
     * and collectionID to remove.
     */
    @FormUrlEncoded
    @POST("shop/cancelCollection")
    Call<BaseModel> cancelCollection(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("productCode")String productCode);

    /**
     * Mirrors cancelCollection with the same fields, posting to shop/collection.
     */
    @FormUrlEncoded
    @POST("shop/collection")
    Call<BaseModel> addCollection(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("productCode")String productCode);


    /** 3.0 商城  **/
    @FormUrlEncoded
    @POST("shop/getStoreProjectList")
    Call<BaseListModel<GoodsBean>> getGoodsList(@Field("accessToken")String token);


    /** 4.0 订单  **/
    @FormUrlEncoded
    @POST("shop/orderSubmit")
    Call<BaseObjectModel<FormOrder>> commitOrder(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("productCode")String productCode,
                                                 @Field("couponCode")String couponCode);

    /**
     * The order is identified by serialnumber.
     */
    @FormUrlEncoded
    @POST("shop/cancel")
    Call<BaseObjectModel<CancelBean>> cancelOrder(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("serialnumber")String serialnumber);

    /**
     * Sends both productCode and serialnumber.
     */
    @FormUrlEncoded
    @POST("shop/orderDetail")
    Call<BaseObjectModel<OrderDetailBean>> getOrderDetail(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("productCode")String productCode,
                                                          @Field("serialnumber")String serialnumber);

    /**
     * status is an opaque String filter passed through unchanged.
     */
    @FormUrlEncoded
    @POST("shop/orderList")
    Call<BaseListModel<OrderListBean>> getOrderList(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("status")String status);

    /**
     * amount is a String sent exactly as the caller formats it, so no float rounding happens here:
     * "9.90" stays "9.90", whereas a float field would print 9.9.
     */
    @FormUrlEncoded
    @POST("wechatpay/wechatpay")
    Call<BaseObjectModel<WXpayBean>> getWxPay(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("amount")String amount,
                                              @Field("body")String body, @Field("orderId")String orderId);

    /**
     * Token and userKey only, returning ReportPayBean.
     */
    @FormUrlEncoded
    @POST("shop/reportModule")
    Call<BaseObjectModel<ReportPayBean>> getReportPay(@Field("accessToken")String token, @Field("userKey")String userKey);

    /**
     * receiveTicket returns a plain String payload, while useTicket and giveTicket wrap theirs in
     * StringBean. Their responses are parsed differently even though the request fields are
     * similar.
     */
    @FormUrlEncoded
    @POST("shop/receive")
    Call<BaseObjectModel<String>> receiveTicket(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("goodsCode")String goodsCode);

    /**
     * goodsCode identifies the ticket, and the reply parses into StringBean.
     */
    @FormUrlEncoded
    @POST("shop/use")
    Call<BaseObjectModel<StringBean>> useTicket(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("goodsCode")String goodsCode);

    /**
     * userName is the extra field that sets this request apart from useTicket.
     */
    @FormUrlEncoded
    @POST("shop/give")
    Call<BaseObjectModel<StringBean>> giveTicket(@Field("accessToken")String token, @Field("userKey") String userKey, @Field("goodsCode") String goodsCode,
                                                 @Field("userName") String userName);

    /**
     * Returns the GiveList entries for the user.
     */
    @FormUrlEncoded
    @POST("shop/giveList")
    Call<BaseListModel<GiveList>> getGiveList(@Field("accessToken") String token, @Field("userKey") String userKey);

    /**
     * The ReceiveList counterpart of getGiveList.
     */
    @FormUrlEncoded
    @POST("shop/receiveList")
    Call<BaseListModel<ReceiveList>> getReceiveList(@Field("accessToken")String token, @Field("userKey")String userKey);

    /** 5.0 我的账户  **/
    @FormUrlEncoded
    @POST("shop/myInfo")
    Call<BaseObjectModel<MyAccountBean>> getMyInfo(@Field("accessToken")String token, @Field("userKey")String userKey);


    /** 6.0 邀请好友  **/
    @FormUrlEncoded
    @POST("mine/getMineInvitationInfo")
    Call<BaseObjectModel<InviteCount>> getInviteCount(@Field("accessToken")String token, @Field("userKey")String userKey);

    /**
     * osType is sent as a String.
     */
    @FormUrlEncoded
    @POST("mine/shareInvicationCode")
    Call<BaseObjectModel<ShareBean>> getInviteShareInfo(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("osType")String osType);

    /**
     * Returns the invitation list as InviteListBean items.
     */
    @FormUrlEncoded
    @POST("mine/getMineInvitationList")
    Call<BaseListModel<InviteListBean>> getInviteList(@Field("accessToken")String token, @Field("userKey")String userKey);


    /** 7.0 首页状态  **/
    @FormUrlEncoded
    @POST("getLayout/moduleStatus")
    Call<BaseListModel<NewHomeStatus>> getNewHomeStatus(@Field("accessToken")String token, @Field("userKey")String userKey, @Field("date")String date);



}
