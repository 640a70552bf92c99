/*
 * Checks for a newer build. It fetches JSON from the configured update address, compares
 * data.version with the installed versionCode, and shows a dialog whose download button opens the
 * given address in whatever app views it. A failed or empty reply shows nothing.
 */
package code.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.qxtec.jxjyw.R;

import code.config.AppConfigureManage;
import code.http.HttpClient;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateAppManage {

    /**
     * Asks APP_UPDATE_URL for {"data":{"version":N,"url":...}}; a version above the app's
     * versionCode gets a dialog that offers the download address.
     */
    public static void checkUpdate(final Activity activity) {
        String url = AppConfigureManage.getInstance().getInterfaceUrl().APP_UPDATE_URL;
        // A null key is left out of the request, so this is a plain GET read as JSON.
        HttpClient.Builder.getMainService().getLimit(url, null).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // The reply can come after the screen has begun closing, and a dialog then has no
                // window to attach to, so such late replies are dropped.
                if (body == null || !body.has("data") || activity.isFinishing()) {
                    return;
                }
                JsonObject data = body.getAsJsonObject("data");
                try {
                    int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    // Only a strictly higher version counts: with versionCode 1, version 1 shows
                    // nothing and version 2 shows the dialog, as MainScreenTest checks.
                    if (data.get("version").getAsInt() > versionCode) {
                        showDialog(activity, data.get("url").getAsString());
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // The app's own package should always be found, so a failure here is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The check is made again at the next start.
            }
        });
    }

    /**
     * The message is the bare download address; no version number is shown.
     */
    private static void showDialog(final Activity activity, final String address) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(address)
                .setPositiveButton(R.string.update_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW hands the address to whichever app handles it, such as a
                        // browser, which does the download.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
