package code.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    /**
     * Handles a back press; returns false when the page has nothing to go back to.
     */
    public abstract boolean onBack();
}
