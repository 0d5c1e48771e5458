package com.dalvirex.baseproject;

import com.dalvirex.baseproject.net.callback.GActivityCallback;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Posts a request through xUtils and turns the JSON answer into the given bean. Subclasses pass the
 * answer on to {@link #callback} themselves, so success and onFaild here only receive it.
 */
public class BasePre {

    protected GActivityCallback callback;

    public BasePre(GActivityCallback callback) {
        this.callback = callback;
    }

    public RequestParams getParamas(String url) {
        return new RequestParams(url);
    }

    public void post(RequestParams params, final int requestCode, final Class<?> beanClass) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                success(new Gson().fromJson(result, beanClass), requestCode);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                onFaild(requestCode, isOnCallback, ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void success(Object t, int requestCode) {
    }

    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
    }
}
