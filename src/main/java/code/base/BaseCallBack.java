package code.base;

import android.content.Context;
import android.text.TextUtils;

import cn.qxtec.jxjyw.R;

import code.http.CustomException;
import code.utils.ToastSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A parsed body goes to onSuccess. A refusal, an error status or a network failure goes to
 * onFailure, which toasts the server's msg, or a network error when there is none.
 */
public abstract class BaseCallBack<T> implements Callback<T> {

    private final Context context;

    public BaseCallBack(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Call<T> call, T data);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(call, response.body());
        } else {
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t instanceof CustomException && !TextUtils.isEmpty(t.getMessage())) {
            ToastSet.showText(context, t.getMessage());
        } else {
            ToastSet.showText(context, R.string.network_error);
        }
    }
}
