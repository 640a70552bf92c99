package code.ui.web;

import code.config.AppConfigureManage;
import code.config.SystemParams;
import code.http.HttpClient;
import code.model.AppConfigureData;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebAppInterface {

    /**
     * Asks the limit server about the app key and keeps its "status" as QunXunLimit (0 refuses).
     */
    public static void getLimit() {
        AppConfigureData data = AppConfigureManage.getInstance().getConfigure();
        HttpClient.Builder.getLimitService().getLimit(data.INTERFACEURL.CHECKKEYURL, data.ALLKEY.QXAPPKEY).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (body != null && body.has("status")) {
                    SystemParams.getInstance().setInt("QunXunLimit", body.get("status").getAsInt());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // No answer leaves the stored status as it was.
            }
        });
    }
}
