/*
 * Drives one form for two server calls. getCode validates the phone and asks for a code. submit
 * validates phone, code and password in that order, stops at the first failure with a toast, then
 * posts to the register or forget-password address that isRegister picks. A progress dialog covers
 * only the submit call and is hidden on both outcomes.
 */
package code.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.qxtec.jxjyw.R;
import cn.qxtec.jxjyw.databinding.ActivityRegisterOrModifyBinding;

import code.base.Base1Activity;
import code.base.BaseCallBack;
import code.base.BaseRes1;
import code.config.AppConfigureManage;
import code.http.HttpClient;
import code.utils.CipherUtils;
import code.utils.ToastSet;
import code.utils.VerificationUtils;

import java.util.HashMap;

import retrofit2.Call;

/**
 * Registers a phone number ("is_register" true) or resets its password (false), both with a
 * verification code. The result carries the number as LoginActivity.USER_NAME.
 */
public class RegisterOrModifyActivity extends Base1Activity<ActivityRegisterOrModifyBinding> implements View.OnClickListener {

    /**
     * Read once in onCreate and true when the extra is absent. It picks the title, the button
     * text, the endpoint and the success message.
     */
    private boolean isRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindingContentView(R.layout.activity_register_or_modify);
        isRegister = getIntent().getBooleanExtra("is_register", true);
        int title = isRegister ? R.string.register : R.string.reset_password;
        getBinding().layoutTitleBar.tvTitle.setText(title);
        getBinding().btnSubmit.setText(title);
        getBinding().layoutTitleBar.ivBack.setOnClickListener(this);
        getBinding().btnGetCode.setOnClickListener(this);
        getBinding().btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == getBinding().btnGetCode) {
            getCode();
        } else if (v == getBinding().btnSubmit) {
            submit();
        } else {
            finish();
        }
    }

    /**
     * The phone number, or null after toasting why it is not one.
     */
    private String checkedPhone() {
        String phone = getBinding().editPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastSet.showText(this, R.string.login_user_name_empty);
            return null;
        }
        // Runs only on non-empty input, so an empty field gets its own message rather than the
        // format error.
        if (!VerificationUtils.matcherMobile(phone)) {
            ToastSet.showText(this, R.string.login_user_name_error);
            return null;
        }
        return phone;
    }

    private void getCode() {
        String phone = checkedPhone();
        if (phone != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("tel", phone);
            // No progress dialog is shown here. A refusal or network failure falls to
            // BaseCallBack's default toast.
            HttpClient.Builder.getMainService().postVerificationCode(AppConfigureManage.getInstance().getInterfaceUrl().GETCODEURL, map).enqueue(new BaseCallBack<BaseRes1<Object>>(this) {
                @Override
                public void onSuccess(Call<BaseRes1<Object>> call, BaseRes1<Object> data) {
                    ToastSet.showText(getActivity(), R.string.code_sent);
                }
            });
        }
    }

    private void submit() {
        final String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        String code = getBinding().editCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastSet.showText(this, R.string.code_empty);
            return;
        }
        String password = getBinding().editPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastSet.showText(this, R.string.login_password_empty);
            return;
        }
        // Length is counted in chars and must be 6 to 14 inclusive: 5 is rejected, 6 and 14 pass,
        // and 15 is rejected.
        if (password.length() < 6 || password.length() > 14) {
            ToastSet.showText(this, R.string.login_password_length_error);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("username", phone);
        // The password goes through CipherUtils.md5L before sending, so the plain text is never
        // put in the map.
        map.put("password", CipherUtils.md5L(password));
        map.put("vericode", code);
        // Both endpoints take the same three fields; only the address and the service method
        // differ.
        Call<BaseRes1<Object>> call = isRegister ? HttpClient.Builder.getMainService().postRegister(AppConfigureManage.getInstance().getInterfaceUrl().REGISTERURL, map)
                : HttpClient.Builder.getMainService().postForget(AppConfigureManage.getInstance().getInterfaceUrl().FORGETPWDURL, map);
        showProgressDialog("");
        call.enqueue(new BaseCallBack<BaseRes1<Object>>(this) {
            @Override
            public void onSuccess(Call<BaseRes1<Object>> call, BaseRes1<Object> data) {
                hideProgressDialog();
                ToastSet.showText(getActivity(), isRegister ? R.string.register_success : R.string.reset_success);
                // phone is final so this anonymous callback can capture it.
                setResult(RESULT_OK, new Intent().putExtra(LoginActivity.USER_NAME, phone));
                finish();
            }

            @Override
            public void onFailure(Call<BaseRes1<Object>> call, Throwable t) {
                // Calling super keeps the default toast. Without this override, the dialog would
                // stay up after a failure.
                super.onFailure(call, t);
                hideProgressDialog();
            }
        });
    }
}
