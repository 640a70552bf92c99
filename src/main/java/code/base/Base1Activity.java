/*
 * Gives each screen its view binding and one reusable progress dialog. A subclass calls
 * setBindingContentView once in onCreate; getBinding returns null before that.
 */
package code.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.ParameterizedType;

/**
 * Screen with a view binding of type T: a class of cn.qxtec.jxjyw.databinding with a static
 * bind(View).
 */
public abstract class Base1Activity<T> extends FragmentActivity {

    private T binding;
    private ProgressDialog progressDialog;

    @SuppressWarnings("unchecked")
    protected void setBindingContentView(int layoutResID) {
        setContentView(layoutResID);
        // The first child of the content frame is the root of the layout just set.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // The binding type is the type argument given where a class extends Base1Activity.
        Class<?> c = getClass();
        // Example: for a class X extending BaseWebActivity, c moves from X to BaseWebActivity,
        // whose superclass is Base1Activity, so the type found is ActivityWebBinding. The class
        // directly extending Base1Activity must name a concrete class, since a type variable fails
        // the cast to Class.
        while (c.getSuperclass() != Base1Activity.class) {
            c = c.getSuperclass();
        }
        Class<?> type = (Class<?>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            binding = (T) type.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            // A missing or failing bind becomes an unchecked error, so the screen fails in
            // onCreate.
            throw new IllegalStateException(e);
        }
    }

    public T getBinding() {
        return binding;
    }

    public Activity getActivity() {
        return this;
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, false);
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        // One dialog is created lazily and reused; each call only resets its message and
        // cancelable flag.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
