/*
 * Runs a phone-number login screen that validates the typed number and password, sends an MD5
 * digest of the password with device details to the configured login URL, and on success stores
 * the user id and returns it to the caller through setResult before finishing. A single isOnLogin
 * flag is shared by onClick, login and the third-party flow: it is set when a request starts and
 * reset only on failure, error or cancel, so every click is ignored while a request is pending.
 * Third-party login goes through UMShareAPI, first deleting any earlier authorisation and then
 * fetching platform info. Register and reset-password screens are opened for result and can hand
 * back a user name to prefill.
 */
package code.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.qxtec.jxjyw.R;
import cn.qxtec.jxjyw.databinding.ActivityLoginBinding;

import code.base.Base1Activity;
import code.base.BaseCallBack;
import code.base.BaseRes1;
import code.config.AppConfigureManage;
import code.config.SystemParams;
import code.http.HttpClient;
import code.model.result.LoginInfo;
import code.utils.CipherUtils;
import code.utils.DensityUtil;
import code.utils.ToastSet;
import code.utils.Utils;
import code.utils.VerificationUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LoginActivity extends Base1Activity<ActivityLoginBinding> implements View.OnClickListener {

    /**
     * Extra key that RegisterOrModifyActivity is expected to use when returning a user name under
     * request code 223.
     */
    public static final String USER_NAME = "UserName";

    /**
     * True from the moment a password or third-party login starts until it fails or is cancelled;
     * a successful login finishes the activity without clearing it.
     */
    private boolean isOnLogin = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindingContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        // The login button background is built at runtime as a rounded rectangle with a 5dp radius
        // and the colour from AppConfigureManage; setBackground needs API 16, so older devices use
        // the deprecated setter.
        Drawable btnBg = Utils.getRoundRectDrawable(DensityUtil.dip2px(this, 5), AppConfigureManage.getInstance().getLoginBtnBgColor());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getBinding().btnLogin.setBackground(btnBg);
        } else {
            getBinding().btnLogin.setBackgroundDrawable(btnBg);
        }

        // A clear icon is shown only for the focused field, and only while it holds text. Focusing
        // one field also hides the other field's icon.
        getBinding().editUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (getBinding().editUserName.length() > 0) {
                        getBinding().ivClearUserName.setVisibility(View.VISIBLE);
                    } else {
                        getBinding().ivClearUserName.setVisibility(View.GONE);
                    }
                    getBinding().ivClearPassword.setVisibility(View.GONE);
                } else {
                    getBinding().ivClearUserName.setVisibility(View.GONE);
                }
            }
        });
        // Keeps the user-name clear icon in step with typing. Emptying the field, for example by
        // deleting the last character, hides the icon again.
        getBinding().editUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    getBinding().ivClearUserName.setVisibility(View.VISIBLE);
                } else {
                    getBinding().ivClearUserName.setVisibility(View.GONE);
                }
            }
        });
        // Mirrors the user-name focus rule for the password field.
        getBinding().editPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (getBinding().editPassword.length() > 0) {
                        getBinding().ivClearPassword.setVisibility(View.VISIBLE);
                    } else {
                        getBinding().ivClearPassword.setVisibility(View.GONE);
                    }
                    getBinding().ivClearUserName.setVisibility(View.GONE);
                } else {
                    getBinding().ivClearPassword.setVisibility(View.GONE);
                }
            }
        });
        getBinding().editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    getBinding().ivClearPassword.setVisibility(View.VISIBLE);
                } else {
                    getBinding().ivClearPassword.setVisibility(View.GONE);
                }
            }
        });

        // The parent rows of the three social-login icons are hidden, so their listeners below are
        // wired but cannot be tapped while these rows stay gone.
        UMShareAPI.get(this);
        ((View) getBinding().ivWeixin.getParent()).setVisibility(View.GONE);
        ((View) getBinding().ivQq.getParent()).setVisibility(View.GONE);
        ((View) getBinding().ivSina.getParent()).setVisibility(View.GONE);

        getBinding().ivBack.setOnClickListener(this);
        getBinding().tvForgetPassword.setOnClickListener(this);
        getBinding().tvRegister.setOnClickListener(this);
        getBinding().ivWeixin.setOnClickListener(this);
        getBinding().ivQq.setOnClickListener(this);
        getBinding().ivSina.setOnClickListener(this);
        getBinding().btnLogin.setOnClickListener(this);
        getBinding().ivClearUserName.setOnClickListener(this);
        getBinding().ivClearPassword.setOnClickListener(this);

        // Both clear icons start hidden, whatever the layout declares, until a field gains focus
        // with text or the user types.
        getBinding().ivClearUserName.setVisibility(View.GONE);
        getBinding().ivClearPassword.setVisibility(View.GONE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI before request 223 is checked, so its auth
        // callbacks also receive results from the platform screens they open.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // 223: result from the register / reset password screen
        if (requestCode == 223 && resultCode == RESULT_OK) {
            // Only a non-empty returned name changes the form. The old password is blanked and
            // focus moves to the password field so the user can type it straight away.
            if (data != null) {
                String userName = data.getStringExtra(USER_NAME);
                if (!TextUtils.isEmpty(userName)) {
                    getBinding().editUserName.setText(userName);
                    getBinding().editPassword.setText("");
                    getBinding().editPassword.requestFocus();
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // While a login is pending, every click is dropped, including back, clear and register.
        if (!isOnLogin) {
            Intent intent;
            switch (v.getId()) {
                case R.id.iv_back:
                    onBackPressed();
                    break;
                case R.id.iv_clear_user_name:
                    getBinding().editUserName.setText("");
                    getBinding().ivClearUserName.setVisibility(View.GONE);
                    break;
                case R.id.iv_clear_password:
                    getBinding().editPassword.setText("");
                    getBinding().ivClearPassword.setVisibility(View.GONE);
                    break;
                case R.id.tv_forget_password:
                    // Register and forgot-password share request code 223, so onActivityResult
                    // handles both returns the same way.
                    intent = new Intent(this, RegisterOrModifyActivity.class);
                    intent.putExtra("is_register", false);
                    startActivityForResult(intent, 223);
                    break;
                case R.id.tv_register:
                    intent = new Intent(this, RegisterOrModifyActivity.class);
                    intent.putExtra("is_register", true);
                    startActivityForResult(intent, 223);
                    break;
                case R.id.iv_weixin:
                    thirdPartyLogin(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.iv_qq:
                    thirdPartyLogin(SHARE_MEDIA.QQ);
                    break;
                case R.id.iv_sina:
                    thirdPartyLogin(SHARE_MEDIA.SINA);
                    break;
                case R.id.btn_login:
                    login();
                    break;
            }
        }
    }

    private void login() {
        // Checks run in order, and the first failure shows its toast and stops. The name must be
        // non-empty, exactly 11 characters and pass VerificationUtils.matcherMobile. The password
        // must be 6 to 14 characters, so "12345" is rejected and "123456" passes.
        if (!isOnLogin) {
            String userName = getBinding().editUserName.getText().toString();
            if (TextUtils.isEmpty(userName)) {
                ToastSet.showText(this, R.string.login_user_name_empty);
                return;
            } else {
                if (userName.length() != 11 || !VerificationUtils.matcherMobile(userName)) {
                    ToastSet.showText(this, R.string.login_user_name_error);
                    return;
                }
            }
            String password = getBinding().editPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastSet.showText(this, R.string.login_password_empty);
                return;
            } else {
                if (password.length() < 6 || password.length() > 14) {
                    ToastSet.showText(this, R.string.login_password_length_error);
                    return;
                }
            }

            // The flag is set and the progress dialog shown before the request is queued, so a
            // second tap on the button cannot send a duplicate request.
            isOnLogin = true;
            showProgressDialog(getString(R.string.login_in_login));
            HashMap<String, String> map = new HashMap<>();
            map.put("userName", userName);
            // Only the MD5 digest from CipherUtils.md5L is sent, never the plain password.
            // phone_type is the fixed string "1", and the device model and OS release come from
            // Build.
            map.put("pwd", CipherUtils.md5L(password));
            map.put("phone_type", "1");
            map.put("phone_model", Build.MODEL);
            map.put("system_version", Build.VERSION.RELEASE);

            // The endpoint URL comes from AppConfigureManage, not from the service definition.
            // BaseCallBack receives this activity and routes the response to onSuccess or
            // onFailure.
            HttpClient.Builder.getMainService().postLogin(AppConfigureManage.getInstance().getLoginUrl(), map).enqueue(new BaseCallBack<BaseRes1<LoginInfo>>(this) {
                @Override
                public void onSuccess(Call<BaseRes1<LoginInfo>> call, BaseRes1<LoginInfo> data) {
                    // The returned user_id is saved in SystemParams under "userId" and also
                    // returned in the result intent. The activity then finishes without resetting
                    // isOnLogin.
                    SystemParams.getInstance().setString("userId", data.getData().user_id);
                    Intent intent = new Intent();
                    intent.putExtra("userId", data.getData().user_id);
                    intent.putExtra("token", data.getData().user_id);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(Call<BaseRes1<LoginInfo>> call, Throwable t) {
                    // The base class handles the failure first. The flag and dialog are then reset
                    // so the form accepts input again.
                    super.onFailure(call, t);
                    isOnLogin = false;
                    hideProgressDialog();
                }
            });

        }
    }

    private void thirdPartyLogin(SHARE_MEDIA loginType) {
        // The same guard as login. The dialog is opened with an empty message and a second
        // argument of true.
        if (!isOnLogin) {
            isOnLogin = true;
            showProgressDialog("", true);
            // Any existing authorisation for the platform is deleted first. All three outcomes
            // (complete, error or cancel) continue to fetchPlatformInfo, so a failed delete does
            // not block the login.
            UMShareAPI.get(this).deleteOauth(this, loginType, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                    fetchPlatformInfo(share_media);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                    fetchPlatformInfo(share_media);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int action) {
                    fetchPlatformInfo(share_media);
                }
            });
        }
    }

    /**
     * Asks the platform for the user's info and finishes the login from it. This is the only place
     * the third-party flow clears isOnLogin, on error or cancel.
     */
    private void fetchPlatformInfo(SHARE_MEDIA loginType) {
        UMShareAPI.get(this).getPlatformInfo(this, loginType, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                String uid = map.get("uid");
                String accessToken = map.get("accessToken");
                // Both uid and accessToken must be non-empty. They are stored in SystemParams and
                // returned to the caller under "userId" and "token".
                if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(accessToken)) {
                    SystemParams.getInstance().setString("userId", uid);
                    SystemParams.getInstance().setString("token", accessToken);
                    ToastSet.showText(getActivity(), "授权成功！");
                    Intent intent = new Intent();
                    intent.putExtra("userId", uid);
                    intent.putExtra("token", accessToken);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // A response missing either value is routed through onCancel, which resets the
                    // flag and dialog and shows the cancel toast.
                    onCancel(share_media, action);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                // Error and cancel both clear the flag and hide the dialog, so the user can try
                // again. Only the toast text differs.
                isOnLogin = false;
                hideProgressDialog();
                ToastSet.showText(getActivity(), "授权失败！");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                isOnLogin = false;
                hideProgressDialog();
                ToastSet.showText(getActivity(), "授权取消！");
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including after a successful login, uses the slide-out-to-bottom exit
        // animation while the screen behind holds its place.
        overridePendingTransition(R.anim.hold_place, R.anim.out_to_bottom);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, Utils.isShouldHideInput decides from the focused view and the event
        // whether to close the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (Utils.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Clearing focus fires the field's focus listener with hasFocus false, which hides
                // its clear icon.
                v.clearFocus();
            }
        }
        // The event is always passed on afterwards, so the tap still reaches the view under the
        // finger.
        return super.dispatchTouchEvent(ev);
    }
}
