package com.hzwx.fx.sdk.core.api;

import android.util.Log;

import com.hzwx.fx.sdk.core.FxSdkController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/** SDK stand-in: the body goes to onResponse(call, body); what that throws, or a failed call, to onFailure. */
public abstract class EntityCallback<T> implements Callback<T> {

    public abstract void onResponse(Call<T> call, T body) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }
            onResponse(call, response.body());
        } catch (Exception e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) { Log.w(FxSdkController.TAG, "request failed", t); }
}
