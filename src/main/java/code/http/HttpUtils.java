/*
 * Lazily builds three Retrofit clients from the configured addresses, all sharing the
 * envelope-checking converter, and hands out a service proxy for each one.
 */
package code.http;

import code.config.AppConfigureManage;
import code.http.converter.CustomGsonConverterFactory;
import code.model.AppConfigureData;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;

/**
 * One Retrofit for each server. Every call passes its full address from the configuration, so a
 * base address only names the server.
 */
public class HttpUtils {

    private static HttpUtils instance;

    private final Retrofit mainServer, baiDuServer, limitServer;

    private HttpUtils() {
        AppConfigureData.QxTecAPI api = AppConfigureManage.getInstance().getInterfaceUrl();
        // Needs AppConfigureManage initialised first. LOGINURL only names the main server's host
        // here.
        mainServer = create(api.LOGINURL);
        baiDuServer = create("https://api.map.baidu.com/");
        limitServer = create(api.CHECKKEYURL);
    }

    private static Retrofit create(String url) {
        // resolve("/") keeps the scheme, host and port and drops the path, so an address with path
        // /api/login gives the server root. HttpUrl.get throws IllegalArgumentException for
        // anything that isn't a well-formed http or https address.
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.get(url).resolve("/"))
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build();
    }

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public <T> T getMainServer(Class<T> service) {
        return mainServer.create(service);
    }

    public <T> T getBaiDuService(Class<T> service) {
        return baiDuServer.create(service);
    }

    public <T> T getLimitService(Class<T> service) {
        return limitServer.create(service);
    }
}
