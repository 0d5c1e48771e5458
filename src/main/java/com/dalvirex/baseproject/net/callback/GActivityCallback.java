package com.dalvirex.baseproject.net.callback;

/**
 * What a presenter hands its answers to: the screen that made the request.
 */
public interface GActivityCallback {

    void success(Object t, int requestCode);

    void onFaild(int requestCode, boolean isOnCallback, Throwable ex);
}
