/*
 * Drives phone-code and third-party login for the login and phone-binding screens. A phone login
 * sends the number and code to the model, and a third-party login gets the profile map through
 * authListener and passes five of its fields to the model. Both requests use this presenter as
 * their callback, so onSuccess stores the token, posts a login event and closes both login
 * screens. sendCode records the phone, runs the parent's check, then requests the login SMS and
 * starts the countdown once that request succeeds.
 */
package com.dorvelix.ccsuperbrain.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cj.frame.mylibrary.bean.LoginBean;
import com.cj.frame.mylibrary.net.NetSimpleCallBack;
import com.dorvelix.ccsuperbrain.ui.login.BindPhoneActivity;
import com.dorvelix.ccsuperbrain.ui.login.LoginActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.common.callback.BaseView;
import app.common.callback.LoginInfoStore;
import app.common.event.EventBus;
import app.common.navigation.ActivityStack;

import java.util.Map;

public class LoginPresenter extends SendMsgPresenter<BaseView, LoginBean> {

    /**
     * Last number given to sendCode. It is set before the parent check, so it holds the number
     * even when no SMS is sent.
     */
    public String phone;

    public LoginPresenter(Context context) {
        super(context);
    }

    /**
     * Sends the phone and code as a two-element array in that order.
     */
    public void loginByCode(String phone, String code) {
        model.login(mContext, this, new String[]{phone, code});
    }

    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // only the keys are logged, the values hold access tokens
            Log.e("data", data.keySet().toString());
            String openId = data.get("openid");
            String name = data.get("name");
            String iconUrl = data.get("iconurl");
            String gender = data.get("gender");
            String city = data.get("city");
            // The model receives these in the order openId, name, iconUrl, gender, city. A key
            // missing from the map arrives as null.
            model.loginForPass(mContext, LoginPresenter.this, new String[]{openId, name, iconUrl, gender, city});

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
            Log.e("data", t.toString() + "");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "关闭授权", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onSuccess(LoginBean loginBean, String urlType, String msg) {
        super.onSuccess(loginBean, urlType, msg);
        EventBus.post("rx_login_success");

        LoginInfoStore.INSTANCE.setToken(loginBean.getUserinfo().getToken());
        // Finishes both screen classes, whichever one the login started from.
        ActivityStack.getInstance().finishActivities(LoginActivity.class, BindPhoneActivity.class);
    }

    @Override
    public boolean sendCode(final View view, String phone) {
        this.phone = phone;
        // The login SMS goes out only when the parent check passes and the context is LoginActivity
        // or BindPhoneActivity (a bind is a phone login). Other contexts get only what super.sendCode does.
        if (super.sendCode(view, phone) && (mContext instanceof LoginActivity || mContext instanceof BindPhoneActivity)) {
            // The second array element names the SMS purpose. The countdown on the tapped view
            // starts only after the request succeeds.
            model.loginSendCode(mContext, new NetSimpleCallBack<Void>() {
                @Override
                public void onSuccess(Void t, String urlType, String msg) {
                    startCountdown(view);
                }
            }, new String[]{phone, "mobilelogin"});
        }
        return false;
    }
}
