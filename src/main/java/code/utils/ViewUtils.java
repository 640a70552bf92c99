/*
 * Builds a colour list where pressed wins over selected and any other state takes normal, because
 * the first matching state set is used and the empty one matches everything.
 */
package code.utils;

import android.content.res.ColorStateList;

public class ViewUtils {

    public static ColorStateList createColorStateList(int normal, int pressed, int selected) {
        int[][] states = {{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}};
        return new ColorStateList(states, new int[]{pressed, selected, normal});
    }
}
