/*
 * Has the same three string fields as ForgetParam: username, password and verification code.
 */
package code.model.params;

public class RegisterParam {
    public String username;

    public String password;

    public String vericode;//验证码
}
