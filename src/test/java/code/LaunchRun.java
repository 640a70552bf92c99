/*
 * Runs the app's start by hand rather than checking it: launches the splash screen with a launcher
 * intent, waits for it to start the next screen, builds that screen from the very intent it
 * started, lets it settle, and prints what it shows. It asserts nothing; the output is read by a
 * person.
 */
package code;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.qxtec.jxjyw.databinding.ActivityMainBinding;
import cn.qxtec.jxjyw.databinding.ActivityWebBinding;

import code.base.Base1Activity;
import code.ui.activity.SplashActivity;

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
        // A MAIN/LAUNCHER intent gives the splash screen the same intent a home-screen launch
        // would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Polls up to 100 times with 100 ms steps, about 10 seconds at most, stopping as soon as a
        // start is recorded; peek leaves the intent in place for the get below.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            ServerTest.idleFor(100);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("opened " + next.getComponent().getShortClassName());
        // The next screen is built by its class name from the started intent, so extras such as a
        // tapped ad travel along whichever main screen was chosen.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // 2.5 seconds gives replies and short timed ads time to land before the screen is read.
        ServerTest.idleFor(2500);
        // Which binding type comes back tells the tabbed screen from the single page.
        Object binding = ((Base1Activity<?>) main).getBinding();
        if (binding instanceof ActivityMainBinding) {
            ActivityMainBinding b = (ActivityMainBinding) binding;
            System.out.println("title: " + b.layoutTitleBar.tvTitle.getText() + ", tabs: " + b.layoutBottom.getChildCount()
                    + ", banner pages: " + b.topBanner.getChildCount() + " + " + b.bottomBanner.getChildCount()
                    + ", floating ad: " + shown(b.layoutAdFloat) + ", middle ad: " + shown(b.layoutAdMiddle));
        } else {
            ActivityWebBinding b = (ActivityWebBinding) binding;
            System.out.println("page: " + shadowOf(b.webView).getLastLoadedUrl() + ", full-screen ad: " + shown(b.ivAdFull));
        }
    }

    /**
     * Looks only at the view's own visibility, not at its parents or whether it is attached.
     */
    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
