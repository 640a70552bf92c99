package code;

import android.os.Parcel;

import code.base.BaseCallBack;
import code.base.BaseRes1;
import code.config.SystemParams;
import code.config.UserDataManage;
import code.http.CustomException;
import code.http.HttpClient;
import code.model.SelectData;
import code.model.UserData;
import code.model.result.LoginInfo;

import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.QueueDispatcher;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends ServerTest {

    @Test
    public void loginNeedsTokenAndUserIdAndExitForgetsTheUser() {
        UserDataManage user = UserDataManage.getInstance();
        UserData data = new UserData();
        data.token = "t1";
        data.gender = 1;
        data.age = 30;
        user.setLoginInfo(data);
        // A token alone is not enough: without a user id isLogin stays false.
        assertFalse(UserDataManage.isLogin());
        user.setUserId("7");
        assertTrue(UserDataManage.isLogin());
        // setUserId also writes the id into SystemParams under "user_id".
        assertEquals("7", SystemParams.getInstance().getString("user_id"));
        // exit drops the stored token and sets gender and age back to -1.
        user.exit();
        assertFalse(UserDataManage.isLogin());
        assertNull(SystemParams.getInstance().getString("user_token"));
        assertEquals(-1, user.getGender());
        assertEquals(-1, user.getAge());
    }

    @Test
    public void selectDataComesBackFromAParcel() {
        Parcel parcel = Parcel.obtain();
        new SelectData("text", 5, null).writeToParcel(parcel, 0);
        // Reading starts at the current position, which after writing sits at the end; rewinding
        // to 0 lets createFromParcel read what was written.
        parcel.setDataPosition(0);
        SelectData back = SelectData.CREATOR.createFromParcel(parcel);
        assertEquals(5, back.intParam);
        assertEquals("text", back.strParam);
    }

    private Call<BaseRes1<LoginInfo>> login(String answer) {
        answers.put("/api/login", answer);
        // The full address is passed with each call, and the empty map sends no form fields.
        return HttpClient.Builder.getMainService().postLogin("http://127.0.0.1:8765/api/login", new HashMap<String, String>());
    }

    /**
     * Passes only if execute throws CustomException with this code and message; any other
     * exception leaves the test failing.
     */
    private static void assertRefused(Call<?> call, int code, String msg) throws Exception {
        try {
            call.execute();
            fail("not refused");
        } catch (CustomException e) {
            assertEquals(code, e.getCode());
            assertEquals(msg, e.getMessage());
        }
    }

    /** The envelope's rules, and what the user is told of a failure. */
    @Test
    public void envelopeRulesReachTheCallbacks() throws Exception {
        assertEquals("9", login("{\"code\":0,\"data\":{\"user_id\":\"9\"}}").execute().body().getData().user_id);
        assertRefused(login("{\"code\":3,\"msg\":\"no\"}"), 3, "no");
        // A body that is not JSON is refused with code -2 and the format-error message.
        assertRefused(login("<html>"), -2, "数据格式错误!");
        // A refusal without msg keeps the code but gives an empty message.
        assertRefused(login("{\"code\":5}"), 5, "");

        // Each pair is a server answer and the toast expected from it: a refusal's own msg, or a
        // fixed fallback text when msg is absent.
        String[][] toasts = {{"{\"code\":3,\"msg\":\"no\"}", "no"}, {"{\"code\":5}", "网络连接失败，请稍后重试"}};
        for (final String[] t : toasts) {
            // Without the reset, the toast left by the previous pair could satisfy await at once.
            ShadowToast.reset();
            login(t[0]).enqueue(new BaseCallBack<BaseRes1<LoginInfo>>(RuntimeEnvironment.getApplication()) {
                @Override
                public void onSuccess(Call<BaseRes1<LoginInfo>> call, BaseRes1<LoginInfo> data) {
                    fail("not refused");
                }
            });
            // enqueue answers on the main looper, so await has to idle it until the toast appears.
            await(() -> t[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // Swapping in a QueueDispatcher makes the server answer with the queued response whatever
        // the path, so the empty answer given to login is never served.
        server.setDispatcher(new QueueDispatcher());
        // The body is encoded in GBK and the header names that charset, so the assertion below
        // passes only if the client decodes by the declared charset.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json; charset=GBK")
                .setBody(new Buffer().writeString("{\"code\":0,\"data\":{\"user_id\":\"张三\"}}", Charset.forName("GBK"))));
        assertEquals("张三", login("").execute().body().getData().user_id);
    }
}
