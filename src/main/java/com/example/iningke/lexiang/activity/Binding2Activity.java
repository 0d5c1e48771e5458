/*
 * Binds a phone number to an account that signed in through a third party. initData reads that
 * identity from the "data" bundle and wires the buttons. The get-code button requests an SMS code
 * (reply 300), and the reply stores the code and starts a 60-second countdown that blocks repeat
 * requests through op. The confirm button compares the typed code with the stored one on the
 * device before sending the bind request (reply 2002). A successful bind saves the returned id,
 * phone and token to preferences, marks the login state and opens MainActivity. Both the back
 * button and the back key go to MainActivity.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.LoginBean;
import com.example.iningke.lexiang.bean.YanzhengBean;
import com.example.iningke.lexiang.pre.LoginPre;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.utils.UIUtils;

/**
 * 绑定手机号
 */
public class Binding2Activity extends LexiangActivity{

    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    /**
     * These two are not annotated; initView finds them inside layout_title, so initData must run
     * after initView.
     */
    ImageView btnBack;// 返回按钮
    TextView titleTv;// 标题

    @Bind(R.id.huoqu_btn)
    TextView huoqu_btn;// 获取验证码按钮
    @Bind(R.id.queding)
    TextView queding;//确定
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.code)
    EditText code_edit;

    /**
     * Holds the code returned by request 300; the confirm handler compares the typed code against
     * it.
     */
    String code = "";

    YanzhengPre yanzhengPre;
    /**
     * Counted down once per second by runnable and reset to 60 when the countdown ends.
     */
    int recLen = 60;// 验证码剩余时间
    /**
     * Set to 1 when a code reply arrives and back to 0 when the countdown ends; while it is 1, the
     * get-code button sends nothing.
     */
    int op = 0; // 60秒内防止重复点击
    
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    String userid2 = "";
    String  nickname = "";
    String head_image = "";
    String otheloginType = "";
    String UNIQUEIDS = "";
    LoginPre loginPre;

    
    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    	 Bundle bundle = getIntent().getBundleExtra("data");
 		// With no bundle, the identity fields keep their empty defaults; a bundle that lacks a key
 		// sets that field to null.
 		if(bundle != null){
 			userid2 = bundle.getString("userid");
 			nickname = bundle.getString("nickname");
 			head_image = bundle.getString("head_image");
 			otheloginType = bundle.getString("otheloginType");
 			UNIQUEIDS = bundle.getString("UNIQUEIDS");
 		}
         titleTv.setText("绑定手机号");
         btnBack.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 gotoActivity(MainActivity.class, null);
             }
         });
         huoqu_btn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 String phones = phone.getText().toString();
                 // Only the length is checked: empty input or any length other than 11 is
                 // rejected.
                 if ("".equals(phones) || phones.length() != 11) {
                     UIUtils.showToastSafe("手机号格式错误，请重新输入");
                 } else {
                     if (op == 0) {
                         yanzhengPre.getYanzhengma(phones, "phone");
                         showDialog(null);
                     } else {
                         UIUtils.showToastSafe("60s内不能重复点击");
                     }
                 }
             }
         });

         queding.setOnClickListener(new View.OnClickListener() {// 确定绑定
             @Override
             public void onClick(View v) {
                 String code_edits = code_edit.getText().toString();
                 String phones = phone.getText().toString();
                 if ("".equals(code_edits)) {
                     UIUtils.showToastSafe("验证码不能为空");
                 } else {
                     // The code is checked on the device, and the bind request is sent only when
                     // the two codes match exactly.
                     if (code.equals(code_edits)) {
                       //加入绑定请求接口
                     	loginPre.diSanfangSign2(otheloginType,userid2,nickname,head_image,UNIQUEIDS,phones, code_edits);
                     	showDialog(null);
                     } else {
                         UIUtils.showToastSafe("验证码错误");
                     }
                 }
             }
         });
     }

     /**
      * 验证码时间
      */
     Handler handler = new Handler();
     Runnable runnable = new Runnable() {
         @Override
         public void run() {
             // Each tick decrements and shows the count. Starting from 60, the first tick shows
             // 59s, and the 59th tick reaches 1, so the button reads "resend" and unlocks after
             // about 59 seconds.
             recLen--;
             huoqu_btn.setText(recLen + "s");
             if (recLen <= 1) {
                 huoqu_btn.setText("重新发送");
                 op = 0;
                 recLen = 60;
             } else {
                 // Reposts itself only while the countdown runs, so exactly one chain of ticks is
                 // active.
                 handler.postDelayed(this, 1000);
             }
         }

     };

     @Override
     public void initView() {
         btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
         titleTv = (TextView) layout_title.findViewById(R.id.titleTv);

         yanzhengPre = new YanzhengPre(this);
         loginPre = new LoginPre(this);
     }

     @Override
     public int setLayoutId() {
         return R.layout.activity_bindingphone;
     }

     @Override
     public View setLayoutView() {
         return null;
     }

     @Override
     public void success(Object object, int requstCode) {
         switch (requstCode) {
             case 300:// 获取验证码
                 YanzhengBean yanzhengBean = (YanzhengBean) object;
                 code = yanzhengBean.getResult().getCode();//验证码
                 UIUtils.showToastSafe("已发送");
                 op = 1;
                 // The first tick runs one second after the code reply.
                 handler.postDelayed(runnable, 1000);// 开启时间
                 break;
             case 2002:// 第三方绑定手机号
             	LoginBean loginBean = (LoginBean) object;
                if (loginBean.isSuccess()) {
                	UIUtils.showToastSafe("手机号绑定成功");
                 	// The uid key written here is the one both activities read into UserId when
                 	// they are constructed.
                 	SharePreferencesUtils.put("uid", "" + loginBean.getResult().getAccess_id());// access_id
                     SharePreferencesUtils.put("phone", "" + loginBean.getResult().getPhone());//phone
                     SharePreferencesUtils.put("token", "" + loginBean.getResult().getAccess_token());//access_token
                 	SharePreferencesUtils.put("uniqueId", UNIQUEIDS);
                 	
                 	// A separate private preferences file records the phone and login state 1; the
                 	// password is stored empty because this sign-in uses no password.
                 	SharedPreferences sp=getSharedPreferences("Loginstate",MODE_PRIVATE);	//返回一个SharedPreferences
                     SharedPreferences.Editor editor=sp.edit();	//编辑对象
                     editor.putString("phone", phone.getText().toString());	//存放数据
                     editor.putString("password", "");
                     editor.putInt("Loginstate", 1);
                     editor.commit(); // 提交
                     Intent intent=new Intent(this,MainActivity.class);    //切换Activity
                     startActivity(intent);
                } else {
                    UIUtils.showToastSafe(loginBean.getMsg());
                }
                break;
         }
         dismissDialog();
     }

     @Override
     public void onFaild(int requstCode, boolean isOnCallBack, Throwable ex) {
         super.onFaild(requstCode, isOnCallBack, ex);
         dismissDialog();
         UIUtils.showToastSafe("该手机号已注册");
     }

     @Override
     protected void onDestroy() {
         // Stops any pending countdown tick so runnable does not run after the activity is
         // destroyed.
         handler.removeCallbacks(runnable);
         super.onDestroy();
     }
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
         // The back key is consumed and goes to MainActivity; other keys return false without
         // calling super.
         boolean back = false;
         if (keyCode == KeyEvent.KEYCODE_BACK) {
             gotoActivity(MainActivity.class, null);
             back = true;
         }
         return back;
     }
}
