/*
 * A Runnable that holds one ad item. getDelayTime turns the item's effect value into milliseconds
 * for scheduling, and run shows the ad on the activity that is on top at the moment it fires.
 */
package code.model;

import android.app.Activity;

import code.config.ActivityLifecycle;
import code.config.StaticObjectManage;
import code.model.result.AdConfigInfo;
import code.ui.activity.BaseWebActivity;
import code.ui.activity.MainActivity;

import java.util.List;

/**
 * 延时在当前最上层页面加载中间广告
 */

public class RunMiddle implements Runnable {

    private AdConfigInfo.AdItemInfo info;

    public RunMiddle(AdConfigInfo.AdItemInfo info) {
        this.info = info;
    }

    /**
     * effect is read as whole seconds in text, so "5" gives 5000 ms; a null info or non-numeric
     * text gives 0.
     */
    public long getDelayTime() {
        if(info != null) {
            try {
                return Integer.valueOf(info.effect) * 1000;
            } catch (Exception e) {
            }
        }
        return 0;
    }

    @Override
    public void run() {
        // The run first removes itself from StaticObjectManage.adMiddleRuns, then acts.
        if(StaticObjectManage.adMiddleRuns != null) {
            StaticObjectManage.adMiddleRuns.remove(this);
        }
        List<Activity> activities = ActivityLifecycle.getInstance().activities;
        if(activities.size() > 0 && info != null) {
            // The last tracked activity is taken as the top one. Only a MainActivity or
            // BaseWebActivity that is not finishing loads the ad; any other activity is skipped.
            Activity ac = activities.get(activities.size() - 1);
            if(!ac.isFinishing()) {
                if(ac instanceof MainActivity) {
                    ((MainActivity)ac).loadAdMiddle(info);
                } else if(ac instanceof BaseWebActivity) {
                    ((BaseWebActivity)ac).loadAdMiddle(info);
                }
            }
        }
    }
}
