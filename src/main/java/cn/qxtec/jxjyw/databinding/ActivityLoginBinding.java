/*
 * Looks up the login screen's views once from an inflated root and exposes them as final fields,
 * so a screen can reach each view without calling findViewById itself.
 */
package cn.qxtec.jxjyw.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.qxtec.jxjyw.R;

public final class ActivityLoginBinding {
    public final TextView ivBack;
    public final EditText editUserName;
    public final TextView ivClearUserName;
    public final EditText editPassword;
    public final TextView ivClearPassword;
    public final Button btnLogin;
    public final TextView tvForgetPassword;
    public final TextView tvRegister;
    public final TextView ivWeixin;
    public final TextView ivQq;
    public final TextView ivSina;

    /**
     * Each lookup searches the whole tree below rootView. findViewById returns null for an id the
     * layout lacks, so any field can be null, and nothing here checks for that.
     */
    private ActivityLoginBinding(View rootView) {
        // Unlike the other screen bindings, the back view is found directly here rather than
        // through a nested title bar binding.
        ivBack = rootView.findViewById(R.id.iv_back);
        editUserName = rootView.findViewById(R.id.edit_user_name);
        ivClearUserName = rootView.findViewById(R.id.iv_clear_user_name);
        editPassword = rootView.findViewById(R.id.edit_password);
        ivClearPassword = rootView.findViewById(R.id.iv_clear_password);
        btnLogin = rootView.findViewById(R.id.btn_login);
        tvForgetPassword = rootView.findViewById(R.id.tv_forget_password);
        tvRegister = rootView.findViewById(R.id.tv_register);
        ivWeixin = rootView.findViewById(R.id.iv_weixin);
        ivQq = rootView.findViewById(R.id.iv_qq);
        ivSina = rootView.findViewById(R.id.iv_sina);
    }

    /**
     * The constructor is private, so this is the only way to build one. rootView must be the
     * layout root, or an ancestor of every id listed.
     */
    public static ActivityLoginBinding bind(View rootView) {
        return new ActivityLoginBinding(rootView);
    }
}
