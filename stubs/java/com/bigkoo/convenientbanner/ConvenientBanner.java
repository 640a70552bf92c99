// Stand-in for the banner library, which no registry serves: a ViewFlipper whose child views are
// the pages, turned every given number of milliseconds.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class ConvenientBanner extends ViewFlipper {

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTurning(long autoTurningTime) {
        setFlipInterval((int) autoTurningTime);
        startFlipping();
    }

    public void stopTurning() {
        stopFlipping();
    }

    public boolean isTurning() {
        return isFlipping();
    }
}
