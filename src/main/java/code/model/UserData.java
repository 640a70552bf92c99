/*
 * Public fields for one user's login data, which UserDataManage.setLoginInfo copies in.
 */
package code.model;

public class UserData {
    public String username;
    public String userid;
    public String headicon;
    public String token;
    public String phoneNum;
    public int gender;
    public int age;
}
