/*
 * Keeps the logged-in user's token, id, name, head icon, phone number, gender and age in memory
 * and mirrors each change into SystemParams under fixed keys. The single lazily created instance
 * loads all seven values from SystemParams in its constructor, so a later process start sees the
 * last saved login. Each setter updates the field and the stored value together, setLoginInfo
 * applies all of them from a UserData, and exit deletes the stored keys and reloads the fields
 * from storage.
 */
package code.config;

import android.text.TextUtils;

import code.model.UserData;

public class UserDataManage {

    /**
     * volatile so that a thread seeing a non-null instance in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile UserDataManage instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static UserDataManage getInstance() {
        if(instance == null) {
            synchronized (UserDataManage.class) {
                if(instance == null) {
                    instance = new UserDataManage();
                }
            }
        }
        return instance;
    }

    /**
     * Both the token and the user id must be non-empty; a null or empty string in either one means
     * not logged in.
     */
    public static boolean isLogin() {
        if(TextUtils.isEmpty(getInstance().getToken()) || TextUtils.isEmpty(getInstance().getUserId())) {
            return false;
        }
        return true;
    }

    public static String getUserToken() {
        return getInstance().getToken();
    }

    public static String getUserID() {
        return getInstance().getUserId();
    }

    private static final String TOKEN = "user_token";
    private static final String USER_ID = "user_id";
    private static final String NAME = "user_name";
    private static final String HEAD_ICON = "user_head_icon";
    private static final String PHONE_NUM = "user_phone_num";
    private static final String GENDER = "user_gender";
    private static final String AGE = "user_age";
    /**
     * Private, so instances come only from getInstance, and the stored values are read once at
     * creation.
     */
    private UserDataManage() { init(); }

    private void init() {
        token = SystemParams.getInstance().getString(TOKEN);
        userId = SystemParams.getInstance().getString(USER_ID);
        userName = SystemParams.getInstance().getString(NAME);
        headIcon = SystemParams.getInstance().getString(HEAD_ICON);
        phoneNum = SystemParams.getInstance().getString(PHONE_NUM);
        // -1 is the value used when no gender or age is stored, for example right after exit.
        gender = SystemParams.getInstance().getInt(GENDER, -1);
        age = SystemParams.getInstance().getInt(AGE, -1);
    }

    /**
     * A null info is ignored and the current login stays in place. Otherwise each setter also
     * persists its value, so isLogin immediately reflects info.token and info.userid.
     */
    public void setLoginInfo(UserData info) {
        if(info != null) {
            setToken(info.token);
            setUserId(info.userid);
            setUserName(info.username);
            setHeadIcon(info.headicon);
            setPhoneNum(info.phoneNum);
            setGender(info.gender);
            setAge(info.age);
        }
    }

    /**
     * init() must run after the removals so the in-memory fields match storage again; without it
     * the old token and id would stay in the fields and isLogin would still return true.
     */
    public void exit() {
        SystemParams.getInstance().remove(TOKEN);
        SystemParams.getInstance().remove(USER_ID);
        SystemParams.getInstance().remove(NAME);
        SystemParams.getInstance().remove(HEAD_ICON);
        SystemParams.getInstance().remove(PHONE_NUM);
        SystemParams.getInstance().remove(GENDER);
        SystemParams.getInstance().remove(AGE);
        init();
    }

    private String token, userId, userName, headIcon, phoneNum;
    private int gender, age;

    public String getToken() {
        return token;
    }
    public String getUserId() {
        return userId;
    }
    public String getUserName() {
        return userName;
    }
    public String getHeadIcon() {
        return headIcon;
    }
    public String getPhoneNum() {
        return phoneNum;
    }
    public int getGender() {
        return gender;
    }
    public int getAge() {
        return age;
    }

    /**
     * Assigning the field and writing to SystemParams together keeps memory and storage in step;
     * the other setters do the same for their own key.
     */
    public void setToken(String token) {
        this.token = token;
        SystemParams.getInstance().setString(TOKEN, token);
    }
    public void setUserId(String userId) {
        this.userId = userId;
        SystemParams.getInstance().setString(USER_ID, userId);
    }
    public void setUserName(String userName) {
        this.userName = userName;
        SystemParams.getInstance().setString(NAME, userName);
    }
    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
        SystemParams.getInstance().setString(HEAD_ICON, headIcon);
    }
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        SystemParams.getInstance().setString(PHONE_NUM, phoneNum);
    }
    public void setGender(int gender) {
        this.gender = gender;
        SystemParams.getInstance().setInt(GENDER, gender);
    }
    public void setAge(int age) {
        this.age = age;
        SystemParams.getInstance().setInt(AGE, age);
    }
}
