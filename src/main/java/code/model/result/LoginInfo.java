/*
 * Holds a user's profile as public strings, including level, status and ID, so even times and IDs
 * are kept as text.
 */
package code.model.result;

public class LoginInfo {
    public String code;
    public String wx_username;
    public String user_name;
    public String add_time;
    public String openid;
    public String face;
    public String level;// 用户等级
    public String email;

    /**
     * 账号状态
     */
    public String status;

    /**
     * 用户ID
     */
    public String user_id;

    public String phone;
}
