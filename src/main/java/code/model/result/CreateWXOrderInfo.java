package code.model.result;

import com.google.gson.annotations.SerializedName;

/**
 * The fields of a WeChat pay request for a created order.
 */
public class CreateWXOrderInfo {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
