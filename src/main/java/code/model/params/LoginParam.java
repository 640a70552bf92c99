/*
 * Groups the username and password as two public string fields.
 */
package code.model.params;

public class LoginParam {

    public String username;
    public String password;
}
