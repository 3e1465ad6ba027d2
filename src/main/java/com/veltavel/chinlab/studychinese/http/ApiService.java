/*
 * Declares the app's server endpoints as a Retrofit interface: each method is a POST to a path
 * relative to the client's base URL and returns an RxJava Observable of a bean built from the JSON
 * reply. Most methods send form-encoded fields, and many take the authorization token as an
 * explicit Authorization header argument. Those marked 不用加auth, and a few others, send none. The
 * methods with no @FormUrlEncoded are exactly those with no @Field parameters, since Retrofit only
 * accepts @Field on form-encoded methods. Several methods share one path and differ only in the
 * fields they send, so the server tells them apart by field name. Examples are the
 * register_userPortrait and register_updateUserInfo updates, the
 * standardReport_createUserTestReport submissions and the Register_BindAccount bindings.
 */
package com.veltavel.chinlab.studychinese.http;

import com.veltavel.chinlab.bean.AccountBean;
import com.veltavel.chinlab.bean.DiamondDetailBean;
import com.veltavel.chinlab.bean.DiamondVideoBean;
import com.veltavel.chinlab.bean.DownLoadListBean;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.MaterialGroupListBean;
import com.veltavel.chinlab.bean.MaterialGroupReportBean;
import com.veltavel.chinlab.bean.MaterialListBean;
import com.veltavel.chinlab.bean.NetTimer;
import com.veltavel.chinlab.bean.QuestionTypeBean;
import com.veltavel.chinlab.bean.QuickResult;
import com.veltavel.chinlab.bean.ShareDataBean;
import com.veltavel.chinlab.bean.SharingLinksBean;
import com.veltavel.chinlab.bean.StageReportBean;
import com.veltavel.chinlab.bean.StudyPlanListBean;
import com.veltavel.chinlab.bean.StudyPlanReportBean;
import com.veltavel.chinlab.bean.StudyStageListBean;
import com.veltavel.chinlab.bean.SubBean;
import com.veltavel.chinlab.bean.SubmitBean;
import com.veltavel.chinlab.bean.Token7Bean;
import com.veltavel.chinlab.bean.TokenBean;
import com.veltavel.chinlab.bean.UpdateBean;
import com.veltavel.chinlab.bean.UptokenBean;
import com.veltavel.chinlab.bean.VideoInfoBean;
import com.veltavel.chinlab.bean.VideoNameBean;
import com.veltavel.chinlab.bean.VideoTipBean;
import com.veltavel.chinlab.bean.ZyProgressBean;
import com.veltavel.chinlab.bean.ZyReportBean;
import com.veltavel.chinlab.studychinese.model.BindingBean;
import com.veltavel.chinlab.studychinese.model.NativeLanguageBean;
import com.veltavel.chinlab.studychinese.model.OrderListBean;
import com.veltavel.chinlab.studychinese.model.PayMessageBean;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UpdataPersonInfoBean;
import com.veltavel.chinlab.studychinese.model.WhyStudayCZFBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * 获取服务器时间
     */
    @POST("date_time")
    Observable<NetTimer> getServerTime();

    /**
     * 更新标准测试报告
     */
    @FormUrlEncoded
    @POST("standardReport_createUserTestReport.php")
    Observable<HttpBaseBean> createTestReport(@Header("Authorization") String auth, @Field("user_id") String uid,
                                                               @Field("recognition") String recognition);

    /**
     * 用户注册  不用加auth
     */
    @FormUrlEncoded
    @POST("register_registerUser.php")
    Observable<RegisterBean> register(@Field("user_name") String userName,
                                                  @Field("user_passwd") String userPass,
                                                  @Field("cellphone") String cellphone,
                                                  @Field("sys_type") String sysType,
                                                  @Field("sys_num") String sysNum,
                                                  @Field("type") String type);

    /**
     * 用户信息查询
     */
    @FormUrlEncoded
    @POST("register_getUserMassage.php")
    Observable<RegisterBean> getUserMessage(@Field("user_id") String userId, @Header("Authorization") String auth);

    /**
     * 获取手机验证码  不用加auth
     */
    @FormUrlEncoded
    @POST("register_getCode.php")
    Observable<HttpBaseBean> getVerificationCode(@Field("user_name") String userName, @Field("area_code") String areaCode);

    /**
     * 验证验证码  不用加auth
     */
    @FormUrlEncoded
    @POST("register_checkPhoneCode.php")
    Observable<HttpBaseBean> checkPhoneCode(@Field("user_name") String userName, @Field("sms_code") String smscode);

    /**
     * 手机登录  不用加auth
     */
    @FormUrlEncoded
    @POST("register_userLogin.php")
    Observable<RegisterBean> login(@Field("user_name") String userName,
                          @Field("user_passwd") String userPass,
                          @Field("type") String type,
                          @Field("code") String code);

    /**
     * 用户登录账号登录  不用加auth
     */
    @FormUrlEncoded
    @POST("register_userLogin.php")
    Observable<RegisterBean> loginByPassword(@Field("user_name") String userName, @Field("user_passwd") String userPass);

    /**
     * 链接第三方平台
     */
    @FormUrlEncoded
    @POST("Register_BindAccount.php")
    Observable<BindingBean> bindAccount(@Header("Authorization") String auth,@Field("user_id") String user_id,
                               @Field("user_name") String username,
                               @Field("sms_code") String sms_code,
                               @Field("type") String type,
                               @Field("openid") String openid,
                               @Field("access_token") String access_token);

    /**
     * 提交测速等级
     */
    @FormUrlEncoded
    @POST("register_userSpeedMeasurement.php")
    Observable<HttpBaseBean> updateSpeedMeasurement(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                           @Field("user_initlevel") String junior,
                                           @Field("user_curlevel") String present,
                                           @Field("user_targetlevel") String target);

    /**
     * 更新国籍
     */
    @FormUrlEncoded
    @POST("register_userPortrait.php")
    Observable<RegisterBean> updateCountry(@Header("Authorization") String auth,
                                                           @Field("user_id") String user_id,
                                                           @Field("country_id") String country);


    /**
     * 更新语言
     */
    @FormUrlEncoded
    @POST("register_userPortrait.php")
    Observable<RegisterBean> updateLanguage(@Header("Authorization") String auth,
                                                                @Field("user_id") String user_id,
                                                                @Field("lang") String lang);


    /**
     * 更新年龄
     */
    @FormUrlEncoded
    @POST("register_userPortrait.php")
    Observable<RegisterBean> updateAge(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                                           @Field("user_age") String user_age);


    /**
     * 更新兴趣
     */
    @FormUrlEncoded
    @POST("register_userPortrait.php")
    Observable<RegisterBean> updateInterest(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                                            @Field("interest") String interest);


    /**
     * 获取用户密码
     */
    @FormUrlEncoded
    @POST("register_getUserPwd.php")
    Observable<HttpBaseBean> getUserPassword(@Field("user_name") String user_name);

    /**
     * 按类型获取用户密码
     */
    @FormUrlEncoded
    @POST("register_getUserPwd.php")
    Observable<HttpBaseBean> getUserPasswordByType(@Field("user_name") String user_name, @Field("type") String type);


    /**
     * 更新密码
     */
    @FormUrlEncoded
    @POST("register_updatePasswd.php")
    Observable<HttpBaseBean> updatePassword(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                                                @Field("user_passwd") String oldPass,
                                                                @Field("new_passwd") String newPass);

    /**
     * 验证密码
     */
    @FormUrlEncoded
    @POST("Register_VerifyUserPwd.php")
    Observable<HttpBaseBean> verifyUserPassword(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                                                    @Field("user_passwd") String user_passwd);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("Register_RestUserPwd.php")
    Observable<HttpBaseBean> resetPassword(@Field("user_name") String username,
                                                           @Field("user_passwd") String newPass);


    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("Register_UserForgetPwd.php")
    Observable<HttpBaseBean> forgetPassword(@Field("user_name") String username);


    /**
     * 获取七牛上传token
     */
    @FormUrlEncoded
    @POST("register_uploadTokenJson.php")
    Observable<UptokenBean> getUploadToken(@Header("Authorization") String auth, @Field("type") String type);

    /**
     * 获取七牛下载token
     */
    @FormUrlEncoded
    @POST("register_downloadTokenJson.php")
    Observable<Token7Bean> getDownloadToken(@Field("downloadName") String downloadName, @Field("type") String type);


    /**
     * 上传照片
     */
    @FormUrlEncoded
    @POST("register_uploadImage.php")
    Observable<HttpBaseBean> uploadImage(@Header("Authorization") String auth, @Field("user_id") String user_id, @Field("user_img") String url);

    /**
     * 更新用户代理
     */
    @FormUrlEncoded
    @POST("register_updateUserInfo.php")
    Observable<UpdataPersonInfoBean> updateUserAgent(@Header("Authorization") String auth, @Field("user_id") String user_id, @Field("user_agent") String user_agent);


    /**
     * 更新用户年龄
     */
    @FormUrlEncoded
    @POST("register_updateUserInfo.php")
    Observable<UpdataPersonInfoBean> updateUserAge(@Header("Authorization") String auth, @Field("user_id") String user_id, @Field("user_age") String user_age);

    /**
     * 更新用户昵称
     */
    @FormUrlEncoded
    @POST("register_updateUserInfo.php")
    Observable<UpdataPersonInfoBean> updateNickname(@Header("Authorization") String auth, @Field("user_id") String user_id, @Field("user_nickname") String user_nickname);

    /**
     * 更新用户学习时间
     */
    @FormUrlEncoded
    @POST("register_updateUserInfo.php")
    Observable<UpdataPersonInfoBean> updateLearnTime(@Header("Authorization") String auth, @Field("user_id") String user_id, @Field("learn_time") String learn_time);


    /**
     * 提交答案
     */
    @FormUrlEncoded
    @POST("studyReport_commitAnswerFormationReport.php")
    Observable<SubmitBean> submitAnswers(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                                             @Field("group_id") String mter_group_id,
                                                             @Field("stage_id") String stage_id,
                                                             @Field("plan_id") String plan_id,
                                                             @Field("comGroupTime") String comGroupTime,
                                                             @Field("mateial_answer") String answer,
                                                             @Field("is_lastMtGroup") String is_lastMtGroup,
                                                             @Field("is_lastStage") String is_lastStage);


    /**
     * 获取语言
     */
    @POST("register_userMotherTongue.php")
    Observable<NativeLanguageBean> getNativeLanguage(@Header("Authorization") String auth);

    /**
     * 获取学习时间选项
     */
    @POST("register_userLearnTime.php")
    Observable<WhyStudayCZFBean> getLearnTime(@Header("Authorization") String auth);


    /**
     * 获取阶段列表
     */
    @FormUrlEncoded
    @POST("StudyList_StageList.php")
    Observable<StudyStageListBean> getStageList(@Header("Authorization") String auth, @Field("uid") String uid,
                                       @Field("plan_id") String plan_id);

    /**
     * 获取学习计划列表
     */
    @FormUrlEncoded
    @POST("StudyList_StudyPlanList.php")
    Observable<StudyPlanListBean> getStudyPlanList(@Header("Authorization") String auth, @Field("uid") String uid);

    /**
     * 获取单元组列表
     */
    @FormUrlEncoded
    @POST("StudyList_MaterialGroupList.php")
    Observable<MaterialGroupListBean> getMaterialGroupList(@Header("Authorization") String auth, @Field("stage_id") String stage_id,
                                                  @Field("uid") String uid);

    /**
     * 获取材料列表
     */
    @FormUrlEncoded
    @POST("StudyList_MaterialList.php")
    Observable<MaterialListBean> getMaterialList(@Header("Authorization") String auth, @Field("group_id") String group_id);

    /**
     * 获取阶段下载列表
     */
    @FormUrlEncoded
    @POST("StudyList_DownloadPlan.php")
    Observable<DownLoadListBean> getDownloadPlan(@Header("Authorization") String auth, @Field("stage_id") String stage_id);

    /**
     * 提交单韵母
     */
    @FormUrlEncoded
    @POST("standardReport_createUserTestReport.php")
    Observable<HttpBaseBean> createSingleReport(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                       @Field("user_single") String user_single);

    /**
     * 提交双韵母
     */
    @FormUrlEncoded
    @POST("standardReport_createUserTestReport.php")
    Observable<HttpBaseBean> createDoubleReport(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                       @Field("user_double") String user_double);

    /**
     * 提交听写1
     */
    @FormUrlEncoded
    @POST("standardReport_createUserTestReport.php")
    Observable<HttpBaseBean> createDictation1Report(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                           @Field("dictation1") String dictation, @Field("word1") String word);

    /**
     * 提交听写2
     */
    @FormUrlEncoded
    @POST("standardReport_createUserTestReport.php")
    Observable<HttpBaseBean> createDictation2Report(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                           @Field("dictation2") String dictation, @Field("word2") String word);

    /**
     * 获取标准测试报告
     */
    @FormUrlEncoded
    @POST("standardReport_getUserTestReport.php")
    Observable<ZyReportBean> getUserTestReport(@Header("Authorization") String auth, @Field("user_id") String user_id);

    /**
     * 进度
     */
    @FormUrlEncoded
    @POST("StandardReport_getUserPorgress.php")
    Observable<ZyProgressBean> getUserProgress(@Header("Authorization") String auth, @Field("user_id") String user_id);


    /**
     * 更新
     */
    @FormUrlEncoded
    @POST("StandardReport_updateUserProgress.php")
    Observable<HttpBaseBean> updateSingleProgress(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                                                      @Field("user_single") String user_single);


    /**
     * 更新
     */
    @FormUrlEncoded
    @POST("StandardReport_updateUserProgress.php")
    Observable<HttpBaseBean> updateDoubleProgress(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                                                      @Field("user_double") String user_double);


    /**
     * 更新
     */
    @FormUrlEncoded
    @POST("StandardReport_updateUserProgress.php")
    Observable<HttpBaseBean> updateVowelProgress(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                                                     @Field("vowel") String vowel);


    /**
     * 更新
     */
    @FormUrlEncoded
    @POST("StandardReport_updateUserProgress.php")
    Observable<HttpBaseBean> updateConsonantProgress(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                                                         @Field("consonant") String consonant);

    /**
     * 更新
     */
    @FormUrlEncoded
    @POST("StandardReport_updateUserProgress.php")
    Observable<HttpBaseBean> updateSpecificProgress(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                                                        @Field("specific") String specific);

    /**
     * 查询阶段报告
     */
    @FormUrlEncoded
    @POST("studyReport_getStageReport.php")
    Observable<StageReportBean> getStageReport(@Header("Authorization") String auth, @Field("stage_id") String stageid,
                                                             @Field("userid") String uid);
    /**
     * 查询学习计划报告
     */
    @FormUrlEncoded
    @POST("studyReport_getStudyPlanReport.php")
    Observable<StudyPlanReportBean> getStudyPlanReport(@Header("Authorization") String auth, @Field("plan_id") String plan_id,
                                                               @Field("userid") String uid);

    /**
     * 创建写作报告
     */
    @FormUrlEncoded
    @POST("Dictation_ReportWriteCreate.php")
    Observable<HttpBaseBean> createWriteReport(@Header("Authorization") String auth, @Field("uid") String uid,
                                                               @Field("content") String content);

    /**
     * 各标准单元报告
     */
    @FormUrlEncoded
    @POST("studyReport_getMaterialGroupReport.php")
    Observable<MaterialGroupReportBean> getMaterialGroupReport(@Header("Authorization") String auth, @Field("group_id") String group_id,
                                                                               @Field("userid") String uid);


    /**
     * 创建计划
     */
    @FormUrlEncoded
    @POST("StudyList_CreatePlan.php")
    Observable<HttpBaseBean> createPlan(@Header("Authorization") String auth, @Field("uid") String uid,
                                                        @Field("currentlevel") String currentLevel,
                                                        @Field("goallevel") String goalLevel);


    /**
     * 创建学习日志计算时间
     */
    @FormUrlEncoded
    @POST("Register_createUserLearnTime.php")
    Observable<HttpBaseBean> createLearnTime(@Field("user_id") String user_id,
                                                             @Field("user_time") String user_time);

    /**
     * 提交快速答案
     */
    @FormUrlEncoded
    @POST("QktMaterial_qktCommitAnswer.php")
    Observable<QuickResult> commitQuickAnswer(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                             @Field("group_id") String group_id, @Field("qktmt_answer") String qktmt_answer, @Field("grad") String grade);


    /**
     * 设置解析
     */
    @FormUrlEncoded
    @POST("StudyList_SetAnalysis.php")
    Observable<HttpBaseBean> setAnalysis(@Header("Authorization") String auth, @Field("uid") String uid,
                                                          @Field("stage_id") String stageId,
                                                          @Field("group_id") String groupId,
                                                          @Field("is_last") String isLast);


    /**
     * 获取解析
     */
    @FormUrlEncoded
    @POST("StudyList_GetAnalysis.php")
    Observable<MaterialListBean> getAnalysis(@Header("Authorization") String auth, @Field("uid") String uid,
                                                                             @Field("stage_id") String stageId,
                                                                             @Field("group_id") String groupId);

    /**
     * 反馈种类
     */
    @POST("User_FeedbackCate.php")
    Observable<QuestionTypeBean> getFeedbackCategories(@Header("ver") String version);

    /**
     * 用户反馈
     */
    @FormUrlEncoded
    @POST("User_AdviceFeedback.php")
    Observable<HttpBaseBean> submitFeedback(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                                            @Field("user_name") String user_name,
                                                            @Field("image_content") String image_content,
                                                            @Field("feedback_content") String feedback_content,
                                                            @Field("feedback_cate") String feedback_cate);

    /**
     * 更新视频喜欢状态
     */
    @FormUrlEncoded
    @POST("user_userVideoLikeStep.php")
    Observable<HttpBaseBean> updateVideoLike(@Header("Authorization") String auth,
                                           @Field("user_id") String user_id,
                                           @Field("v_id") String v_id,
                                           @Field("lk_type") String lk_type);


    /**
     * 获取动画
     */
    @POST("user_getAnimation.php")
    Observable<VideoNameBean> getAnimations(@Header("ver") String ver);


    /**
     * 获取快速练习材料
     */
    @FormUrlEncoded
    @POST("QktMaterial_GetQktMaterial.php")
    Observable<MaterialListBean> getQuickMaterial(@Header("Authorization") String auth,
                                                                          @Field("user_id") String user_id,
                                                                          @Field("node") String node);

    /**
     * 查询绑定账号
     */
    @FormUrlEncoded
    @POST("Register_QueryAccount.php")
    Observable<AccountBean> queryAccount(@Header("Authorization") String auth, @Field("user_id") String user_id);

    /**
     * 验证邮箱
     */
    @FormUrlEncoded
    @POST("Register_VerifyEmail.php")
    Observable<HttpBaseBean> verifyEmail(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                @Field("user_name") String user_name);


    /**
     * 绑定用户名
     */
    @FormUrlEncoded
    @POST("Register_BindAccount.php")
    Observable<HttpBaseBean> bindUserName(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                 @Field("user_name") String user_name);

    /**
     * 使用验证码绑定用户名
     */
    @FormUrlEncoded
    @POST("Register_BindAccount.php")
    Observable<HttpBaseBean> bindUserNameWithCode(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                         @Field("user_name") String user_name, @Field("sms_code") String sms_code);

    /**
     * 解绑
     */
    @FormUrlEncoded
    @POST("register_RelieveBind.php")
    Observable<HttpBaseBean> relieveBind(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                                         @Field("type") String type);


    /*微信支付预下单*/
    @FormUrlEncoded
    @POST("kaiWxPay_prepay.php")
    Observable<PayMessageBean> prepayWxPay(@Header("Authorization") String auth, @Field("user_id") String user_id,
                                                        @Field("user_name") String user_name);


    /**
     * app更新
     */
    @FormUrlEncoded
    @POST("Upgrade_Inquiry.php")
    Observable<UpdateBean> checkUpgrade(@Field("terminal") String terminal,
                                            @Field("version") String version);


    /**
     * 升级记录
     */
    @FormUrlEncoded
    @POST("upgrade_recordUserLearn.php")
    Observable<HttpBaseBean> recordUpgrade(@Field("user_id") String user_id,
                                           @Field("version_num") String version_num);

    /**
     * 获取所有的subscriptions
     * @param id 用户id
     * @return 所有的订阅信息
     */
    @FormUrlEncoded
    @POST("user_getUserAllSub.php")
    Observable<OrderListBean>
		getAllSubscriptions(@Header("Authorization") String authorization, @Field("user_id")String id);

    /**
     * 获取新的subscriptions
     * @param id 用户id
     * @return 订阅信息
     */
    @FormUrlEncoded
    @POST("user_getUserNewSub.php")
    Observable<SubBean>
		getNewSubscriptions(@Header("Authorization") String authorization, @Field("user_id")String id);

    /**
     * 创建Stripe客户
     */
    @FormUrlEncoded
    @POST("stripePay_createCustomer.php")
    Observable<HttpBaseBean> createStripeCustomer(@Header("Authorization") String authorization, @Field("source") String uniontoken, @Field("description") String desc, @Field("user_id") String user_id);

    /**
     * 创建Stripe客户(无auth)
     */
    @FormUrlEncoded
    @POST("stripePay_createCustomer.php")
    Observable<HttpBaseBean> createStripeCustomerNoAuth(@Field("source") String uniontoken, @Field("description") String desc);

    /**
     * 删除订阅
     */
    @FormUrlEncoded
    @POST("stripePay_delSub.php")
    Observable<HttpBaseBean> deleteSubscription(@Header("Authorization") String authorization, @Field("sub_id") String subId);

    /**
     * 记录用户分享行为
     * @return HttpBaseBean
     */
    @FormUrlEncoded
    @POST("user_RecordEventShare.php")
    Observable<HttpBaseBean> recordEventShare(@Header("Authorization") String authorization, @Field("user_id") String user_id);

    /**
     * 获取分享列表
     * @return ShareDataBean
     */
    @POST("user_EventShare.php")
    Observable<ShareDataBean> getShareData(@Header("ver") String ver);

    /**
     * 获取解锁视频提示信息
     * @return VideoTipBean
     */
    @FormUrlEncoded
    @POST("user_videoUnlock.php")
    Observable<VideoTipBean> getVideoUnlockTip(@Header("Authorization") String authorization, @Field("user_id") String user_id);

    /**
     * 更新解锁视频
     * @return HttpBaseBean
     */
    @FormUrlEncoded
    @POST("User_UnlockDiamondVoide.php")
    Observable<HttpBaseBean> unlockDiamondVideo(@Header("Authorization") String authorization, @Field("user_id") String user_id,
                                       @Field("v_id") String v_id, @Field("v_name") String v_name, @Field("src_file") String src_file,
                                       @Field("v_title") String v_title, @Field("image_name") String image_name,
                                       @Field("level") String level, @Field("video_stars") String video_stars);

    /**
     * 获取解锁视频列表
     * @return DiamondVideoBean
     */
    @FormUrlEncoded
    @POST("User_GetUnlockVideo.php")
    Observable<DiamondVideoBean> getUnlockedVideos(@Header("Authorization") String authorization, @Field("user_id") String user_id, @Field("page") String page);


    /**
     * 获取单个视频的信息
     * @return VideoInfoBean
     */
    @FormUrlEncoded
    @POST("User_GetUserVoideOne.php")
    Observable<VideoInfoBean> getUserVideo(@Header("Authorization") String authorization, @Field("user_id") String user_id, @Field("v_id") String v_id);

    /**
     * 获取解锁视频详情
     * @return DiamondDetailBean
     */
    @FormUrlEncoded
    @POST("User_GetDiamondPro.php")
    Observable<DiamondDetailBean> getDiamondDetail(@Header("Authorization") String authorization, @Field("user_id") String user_id);

    /**
     * 更新解锁视频进度
     * @return HttpBaseBean
     */
    @FormUrlEncoded
    @POST("User_UpDiamondPro.php")
    Observable<HttpBaseBean> updateDiamondProgress(@Header("Authorization") String authorization, @Field("user_id") String user_id,
                                       @Field("v_id") String v_id, @Field("state") String state, @Field("time_node") String time_node);

    /**
     * 扣除星星
     * @return HttpBaseBean
     */
    @FormUrlEncoded
    @POST("user_minusStars.php")
    Observable<HttpBaseBean> minusStars(@Header("Authorization") String authorization, @Field("user_id") String user_id);

    /**
     * 获取token
     * @return TokenBean
     */
    @FormUrlEncoded
    @POST("register_getToken.php")
    Observable<TokenBean>
    getToken(@Field("session_key") String session_key, @Field("user_id") String user_id);

    /**
     * 获取sharing links
     * @return SharingLinksBean
     */
    @FormUrlEncoded
    @POST("dictation_sharingLinks.php")
    Observable<SharingLinksBean> getSharingLinks(@Header("Authorization") String auth,@Field("user_id") String user_id);

    /**
     * 统计用户时间
     */
    @FormUrlEncoded
    @POST("Register_statisticsUserTime.php")
    Observable<HttpBaseBean> statisticsUserTime(@Field("user_id") String user_id,@Field("listen_rec") String listen_rec);

    /**
     * 更新推送设备令牌
     */
    @FormUrlEncoded
    @POST("register_updateDeviceToken.php")
    Observable<HttpBaseBean> updateDeviceToken(@Field("user_id") String user_id, @Field("device_token") String device_token);

}
