package code;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.qxtec.jxjyw.databinding.ActivityMainBinding;
import cn.qxtec.jxjyw.databinding.ActivityWebBinding;

import code.base.Base1Activity;
import code.ui.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: with the stand-in server running (java stubs/server/StubServer.java), run
 * `mvn -B test -Dtest=LaunchRun`. It launches the app as the launcher does, follows it to the main
 * screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchRun {

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            run(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the launching screen went nowhere: is the stand-in server running?");
        }
        System.out.println("launching screen opened " + next.getComponent().getShortClassName());
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        run(2500);
        Object binding = ((Base1Activity<?>) main).getBinding();
        if (binding instanceof ActivityMainBinding) {
            ActivityMainBinding b = (ActivityMainBinding) binding;
            System.out.println("title bar: " + b.layoutTitleBar.tvTitle.getText() + (shown(b.layoutTitleBar.getRoot()) ? "" : " (hidden)"));
            System.out.println("tabs: " + b.layoutBottom.getChildCount() + ", page: " + b.vp.getCurrentItem());
            System.out.println("top banner pages: " + b.topBanner.getChildCount() + (shown(b.layoutAdTop) ? "" : " (hidden)")
                    + ", bottom banner pages: " + b.bottomBanner.getChildCount() + (shown(b.layoutAdBottom) ? "" : " (hidden)")
                    + ", floating ad " + (shown(b.layoutAdFloat) ? "shown" : "hidden")
                    + ", middle ad " + (shown(b.layoutAdMiddle) ? "shown" : "hidden"));
        } else {
            ActivityWebBinding b = (ActivityWebBinding) binding;
            System.out.println("title bar " + (shown(b.layoutTitleBar.getRoot()) ? "shown" : "hidden")
                    + ", page: " + shadowOf(b.webView).getLastLoadedUrl()
                    + ", full-screen ad " + (shown(b.ivAdFull) ? "shown" : "hidden"));
        }
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    // Lets the app's clock and the server's answers move on.
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
