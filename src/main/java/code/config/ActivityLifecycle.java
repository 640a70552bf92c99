/*
 * Tracks each activity from creation to destruction in one shared list, fed by the callbacks that
 * MApplication registers at startup.
 */
package code.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the living activities in the order they were created; the last one is on top.
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final ActivityLifecycle instance = new ActivityLifecycle();

    /**
     * Public and mutable: readers see the live list, not a copy, and any change made elsewhere
     * affects what the callbacks later find to remove.
     */
    public final List<Activity> activities = new ArrayList<>();

    public static ActivityLifecycle getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The remaining callbacks exist only to satisfy the interface and do nothing.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
