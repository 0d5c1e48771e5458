package com.example.iningke.lexiang.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvirex.baseproject.net.callback.GActivityCallback;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates the layout, binds the @Bind fields, then runs
 * initView and initData. The loading dialog is the activity's kind, shown on getActivity().
 */
public abstract class LexiangFragment extends Fragment implements GActivityCallback {

    private Dialog loadingDialog;

    public abstract void initView(View view);

    public abstract void initData(View view);

    public abstract int setLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initData(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Shows the loading dialog; a call while it shows changes nothing. msg is not displayed.
     */
    public void showDialog(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LexiangActivity.createLoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        dismissDialog();
    }
}
