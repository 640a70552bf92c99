/*
 * Declares the Retrofit calls the app makes to its servers, plus a Builder that hands out
 * implementations. No endpoint has a fixed path: every caller passes the address through @Url. GET
 * calls append named query parameters, form POSTs send a caller-built map as fields, and multipart
 * POSTs carry one prepared file part. Every reply except getLimit's is parsed into BaseRes1 with a
 * typed payload; getLimit returns the raw JsonObject.
 */
package code.http;

import code.base.BaseRes1;
import code.model.result.AdConfigInfo;
import code.model.result.CreateWXOrderInfo;
import code.model.result.LoginInfo;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Each method returns an unstarted Call, so nothing is sent until the caller runs execute or
 * enqueue on it.
 */
public interface HttpClient {
    //检测KEY
    @GET
    Call<JsonObject> getLimit(@Url String url, @Query("key") String key);
    //广告请求
    @GET()
    Call<BaseRes1<AdConfigInfo>> adConfig(@Url String ad);
    //广告点击统计
    @GET()
    Call<BaseRes1<Object>> adClickStatistics(@Url String ad, @Query("adid") String adid);
    //广告展示统计
    @GET()
    Call<BaseRes1<Object>> adShowStatistics(@Url String ad, @Query("adid") String adid);
    //创建支付宝订单
    @GET()
    Call<BaseRes1<String>> getCreateAliOrder(@Url String pay_url, @Query("orderno") String orderno, @Query("orderamount") String orderamount, @Query("paytype") String paytype);
    //创建微信订单
    @GET()
    Call<BaseRes1<CreateWXOrderInfo>> getCreateWXOrder(@Url String pay_url, @Query("orderno") String orderno, @Query("orderamount") String orderamount, @Query("paytype") String paytype);
    //获取注册验证码
    @FormUrlEncoded
    @POST()
    Call<BaseRes1<Object>> postVerificationCode(@Url String url, @FieldMap Map<String, String> map);
    //密码忘记
    @FormUrlEncoded
    @POST()
    Call<BaseRes1<Object>> postForget(@Url String url, @FieldMap Map<String, String> map);
    //注册
    @FormUrlEncoded
    @POST()
    Call<BaseRes1<Object>> postRegister(@Url String url, @FieldMap Map<String, String> map);
    //登录
    @FormUrlEncoded
    @POST()
    Call<BaseRes1<LoginInfo>> postLogin(@Url String url, @FieldMap Map<String, String> map);
    //上传图片
    @Multipart
    @POST()
    Call<BaseRes1<String>> postUploadPicture(@Url String url, @Part MultipartBody.Part pictureName);
    //语音上传
    @Multipart
    @POST()
    Call<BaseRes1<String>> postUpLoadAudio(@Url String url, @Part MultipartBody.Part audioName);

    /**
     * Each factory asks the HttpUtils singleton for a differently configured service built from
     * this same interface, so callers choose the server setup by picking the factory rather than
     * the method.
     */
    class Builder {
        public static HttpClient getMainService() {
            return HttpUtils.getInstance().getMainServer(HttpClient.class);
        }

        public static HttpClient getBaiDuService() {
            return HttpUtils.getInstance().getBaiDuService(HttpClient.class);
        }

        public static HttpClient getLimitService() {
            return HttpUtils.getInstance().getLimitService(HttpClient.class);
        }
    }
}
