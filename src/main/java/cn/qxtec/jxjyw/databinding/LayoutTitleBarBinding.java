/*
 * Wraps an included title bar and keeps its root, so callers can show, hide or recolor the whole
 * bar as well as reach its back and title views.
 */
package cn.qxtec.jxjyw.databinding;

import android.view.View;
import android.widget.TextView;

import cn.qxtec.jxjyw.R;

/**
 * Views of layout_title_bar.
 */
public final class LayoutTitleBarBinding {
    /**
     * Kept so getRoot can hand out the bar itself. The screen bindings store only child views.
     */
    private final View rootView;
    public final TextView ivBack;
    public final TextView tvTitle;

    private LayoutTitleBarBinding(View rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.iv_back);
        tvTitle = rootView.findViewById(R.id.tv_title);
    }

    public View getRoot() {
        return rootView;
    }

    public static LayoutTitleBarBinding bind(View rootView) {
        return new LayoutTitleBarBinding(rootView);
    }
}
