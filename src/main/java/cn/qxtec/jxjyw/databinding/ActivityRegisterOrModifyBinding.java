/*
 * Gathers the register-or-reset form: phone, code and password fields, the get-code and submit
 * buttons, and the title bar as a nested binding.
 */
package cn.qxtec.jxjyw.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.qxtec.jxjyw.R;

public final class ActivityRegisterOrModifyBinding {
    public final LayoutTitleBarBinding layoutTitleBar;
    public final EditText editPhone;
    public final EditText editCode;
    public final Button btnGetCode;
    public final EditText editPassword;
    public final Button btnSubmit;

    private ActivityRegisterOrModifyBinding(View rootView) {
        // Needs a layout_title_bar view in the tree. Without one, LayoutTitleBarBinding's own
        // lookups fail with NullPointerException.
        layoutTitleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.layout_title_bar));
        editPhone = rootView.findViewById(R.id.edit_phone);
        editCode = rootView.findViewById(R.id.edit_code);
        btnGetCode = rootView.findViewById(R.id.btn_get_code);
        editPassword = rootView.findViewById(R.id.edit_password);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
    }

    public static ActivityRegisterOrModifyBinding bind(View rootView) {
        return new ActivityRegisterOrModifyBinding(rootView);
    }
}
