/*
 * Adapts Retrofit's Callback to two abstract hooks. success logs at debug level and forwards the
 * decoded body and raw response to onSuccess. failure logs the error's HTTP response and then
 * passes the whole RetrofitError to onFailure.
 */
package com.elmera.retrofit;

import com.elmera.helpers.Applog;

import retrofit.Callback;
import retrofit.RetrofitError;

public abstract class CallbackRetrofit<T> implements Callback<T> {

    public static final String TAG = "CallbackRetrofit";

    public abstract void onSuccess(T o, retrofit.client.Response serverResponse);

    public abstract void onFailure(RetrofitError error);

    @Override
    public void success(T o, retrofit.client.Response serverResponse) {
        Applog.Debug(TAG, "onSuccess");
        onSuccess(o, serverResponse);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // getResponse is null when no HTTP response arrived, as with network errors; the value is
        // only concatenated into the log, so it prints as "null".
        retrofit.client.Response r = retrofitError.getResponse();
        Applog.Debug(TAG, "onFailure: " + r);
        this.onFailure(retrofitError);
    }
}
