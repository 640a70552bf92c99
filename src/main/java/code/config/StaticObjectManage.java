/*
 * Static fields that screens and the application read and write directly, with no locking.
 */
package code.config;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import code.model.PositionInfo;
import code.model.RunMiddle;

import java.util.ArrayList;
import java.util.List;

/**
 * Objects shared between screens.
 */
public class StaticObjectManage {
    /**
     * Bound to the main Looper, so posted work runs on the UI thread. SplashActivity posts mRun
     * here so that a tap can cancel it.
     */
    public static final Handler mHandler = new Handler(Looper.getMainLooper());
    public static Runnable mRun;
    public static MediaRecorder mMediaRecorder;
    public static MediaPlayer mMediaPlayer;
    /**
     * While false, MApplication drops fixes. positionInfo then keeps its last value, which is null
     * before the first stored fix.
     */
    public static boolean isReceiveSurvival;
    public static PositionInfo positionInfo;
    // Middle ads still waiting for their delay.
    public static final List<RunMiddle> adMiddleRuns = new ArrayList<>();
}
