/*
 * Wraps one phone number string, the only field of this parameter.
 */
package code.model.params;

public class VerificationCodeParam {
    public String tel; //手机号
}
