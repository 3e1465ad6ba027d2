/*
 * Starts WeChat and Facebook login flows for one activity. The constructor initializes both SDKs
 * at once, and loginWith picks the platform by numeric code, 3 for WeChat and 5 for Facebook; any
 * other code does nothing.
 */
package com.veltavel.chinlab.studychinese.util;

import android.app.Activity;

import com.facebook.AccessToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;

/**
 * @title: 统一管理第三方登录
 */

public class ThirdPartyLogin {

    private Activity activity;

    //微信
    private IWXAPI wxApi;


    //facebook
    public com.facebook.CallbackManager facebookCallbackManager;

    public ThirdPartyLogin(Activity activity){
        this.activity = activity;
        initSdks();
    }

    /**
     *初始化各第三方sdk
     */
    private void initSdks(){
        //微信
        wxApi = WXAPIFactory.createWXAPI (activity, "YOUR_WECHAT_APP_ID", true);
        // The same app id string is used to create the API object and to register the app.
        wxApi.registerApp ("YOUR_WECHAT_APP_ID");

        //facebook
        com.facebook.FacebookSdk.sdkInitialize (activity.getApplicationContext ());
        facebookCallbackManager = com.facebook.CallbackManager.Factory.create ();
    }


    public void loginWith(int platformCode ){
        if (platformCode == 3) {
            SendAuth.Req req = new SendAuth.Req ();
            // Requests the user-info scope; the state string comes back with the WeChat response
            // so it can be matched to this request.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq (req);
        }


        //facebook----------------
        if (platformCode == 5) {
            // 每次打开清除上次登录状态
            com.facebook.login.LoginManager.getInstance ().logOut ();

            // Read right after logOut, so the login dialog opens unless the SDK still reports a
            // live token; the read permissions asked are public profile and friends.
            AccessToken accessToken = AccessToken.getCurrentAccessToken ();
            if (accessToken == null || accessToken.isExpired ()) {
                com.facebook.login.LoginManager.getInstance ().logInWithReadPermissions (activity, Arrays.asList ("public_profile", "user_friends"));

            }

        }
    }







}
