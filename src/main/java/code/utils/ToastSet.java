/*
 * Shows a short toast from text or a string resource, made on the application context so the toast
 * keeps no activity alive.
 */
package code.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastSet {

    public static void showText(Context context, int resId) {
        showText(context, context.getString(resId));
    }

    public static void showText(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
