package com.example.iningke.lexiang.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.dalvirex.baseproject.R;
import com.dalvirex.baseproject.net.callback.GActivityCallback;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds the @Bind fields, then runs initView and
 * initData. One loading dialog is reused by every showDialog call.
 */
public abstract class LexiangActivity extends FragmentActivity implements GActivityCallback {

    private Dialog loadingDialog;

    public abstract void initView();

    public abstract void initData();

    public abstract int setLayoutId();

    public abstract View setLayoutView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = setLayoutView();
        if (view != null) {
            setContentView(view);
        } else {
            setContentView(setLayoutId());
        }
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Shows the loading dialog; a call while it shows changes nothing. msg is not displayed.
     */
    public void showDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(this);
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

    /**
     * The base library's loading dialog: layout dialog, whose loading_imag plays
     * base_loading_large_anim, in the selectorDialog style.
     */
    static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.selectorDialog);
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        ImageView image = (ImageView) dialog.findViewById(R.id.loading_imag);
        image.setImageResource(R.anim.base_loading_large_anim);
        final AnimationDrawable animation = (AnimationDrawable) image.getDrawable();
        image.post(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        });
        return dialog;
    }

    /**
     * Starts cls with the bundle under the extra "data" when it is not null; this screen stays.
     */
    public void gotoActivity(Class<?> cls, Bundle bundle) {
        startActivity(buildIntent(cls, bundle));
    }

    public void gotoActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(buildIntent(cls, bundle), requestCode);
    }

    private Intent buildIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtra("data", bundle);
        }
        return intent;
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
