/*
 * Shows two image buttons and passes each tap to the hosting MainActivity: fagg_btn calls
 * openHandler(2) and faxinxi_btn calls openHandler(1). What each number does is decided by
 * openHandler. The activity reference is stored in onAttach, which runs before the views can be
 * clicked.
 */
package com.example.iningke.lexiang.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangFragment;

public class FabuFragment extends LexiangFragment {

    MainActivity mainactivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        mainactivity=(MainActivity)activity;
    }

    ImageView fagg_btn;
    ImageView faxinxi_btn;

    @Override
    public void initData(View view) {
        fagg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainactivity.openHandler(2);
            }
        });
        faxinxi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainactivity.openHandler(1);
            }
        });
    }

    @Override
    public void initView(View view) {
        fagg_btn=(ImageView)view.findViewById(R.id.fagg_btn);
        faxinxi_btn =(ImageView)view.findViewById(R.id.faxinxi_btn);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_fabu;
    }
}
