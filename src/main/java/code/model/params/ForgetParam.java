/*
 * Groups a username, password and verification code as public string fields.
 */
package code.model.params;

public class ForgetParam {
    public String password;
    public String username;
    public String vericode;//验证码
}
