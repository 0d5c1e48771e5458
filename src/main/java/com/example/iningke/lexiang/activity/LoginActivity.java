/*
 * Login screen that signs users in with a phone and password or through QQ or WeChat OAuth, and
 * restores a saved session on start. initData reads the "Loginstate" preferences. A logout extra
 * wipes them. A stored empty password means a third-party session and goes straight to
 * MainActivity; any other stored password replays the password login through LoginPre. Third-party
 * login chains doOauthVerify, getPlatformInfo and otherLogin, which sends the platform id,
 * nickname and avatar. Results come back in success, keyed by request code, which fills the static
 * fields and preferences before opening MainActivity.
 */
package com.example.iningke.lexiang.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.LoginBean;
import com.example.iningke.lexiang.pre.LoginPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.utils.UIUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.UUID;

public class LoginActivity extends LexiangActivity implements View.OnClickListener, Handler.Callback {

    /**
     * Request code passed to requestPermissions in getShebeiId and matched again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_PHONE_STATE = 123;
    /**
     * These are public static, so they outlive this activity instance. success writes the phone,
     * access id and token; getShebeiId2 writes the device id.
     */
    public static String PHONE = "";
    public static String USERID = "";
    public static String TOKEN = "";
    public static String UNIQUEIDS = "";
    @Bind(R.id.username)
    EditText username;
    @Bind(R.id.password)
    EditText password;
    /**
     * qq登录
     */
    @Bind(R.id.tvlogqq)
    TextView tv_logqq;
    @Bind(R.id.tvweixin)
    TextView tvweixin;

    TextView loginBtn, forget_pass, register;

    /**
     * Message codes that handleMessage turns into toasts.
     */
    private static final int MSG_SMSSDK_CALLBACK = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;


    /**
     * Mirrors the "Loginstate" int, where 0 means no saved session. success saves a login only
     * while this is 0, then raises it to 1.
     */
    int count;
    LoginPre loginPre;

    /**
     * Profile values taken from the last platform info callback. They stay in fields so that
     * success can pass them to Binding2Activity when the 2001 result is not successful.
     */
    String userid="";
    String nickname="";
    String head_image="";

    /**
     * Set to "qq" or "weixin" by the clicked button before OAuth starts, then sent to
     * diSanfangSign.
     */
    private String otheloginType;
    /**
     * Becomes "tuichu" when the activity was opened with the logout extra; onKeyDown uses it to
     * decide what Back does.
     */
    String home="";

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SharedPreferences pref = getSharedPreferences("Loginstate", MODE_PRIVATE);

        /*
        * 退出
        * */
        Intent intent = getIntent();
        if (intent != null) {
            String tuichu = intent.getStringExtra("tuichu");
            // Logging out clears the uid and the saved phone, password and device id, and resets
            // the state to 0, so the check below treats the user as logged out.
            if ("tuichu".equals(tuichu)) {
                SharePreferencesUtils.put("uid", "");

                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("Loginstate", 0);
                editor.putString("phone", "");
                editor.putString("password", "");
                editor.putString("uniqueId", "");

                editor.commit();
                this.home=tuichu;

            }
        }

        count = pref.getInt("Loginstate", 0);
        if (count == 0) {
            //用户未登录
            //没登录
            //没登录在这里判断从哪个页面跳转的，然后跳转到对应的页面
            String nologin = intent.getStringExtra("nologin");
            if ("nologin".equals(nologin)) {
                Intent intent1 = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent1);
            }

        } else {
            /**
             * 用户已登录
             */
            String user = pref.getString("phone", "0");
            String pass = pref.getString("password", "0");
            String uniqueId = pref.getString("uniqueId", "0");

            // A saved non-empty password replays the login below. Because count is nonzero here,
            // success will not rewrite the stored credentials. loginPre is created in initView,
            // which has to run before this method.
            if ("".equals(pass)) {
                // A QQ / WeChat login keeps no password: the account stays logged in by its stored uid.
                gotoActivity(MainActivity.class, null);
            } else if (isNetworkAvailable(this)) {
                //走登陆接口
                loginPre.getlogin(user, pass, uniqueId);
                showDialog(null);
            } else {
                // When offline, the user still reaches MainActivity and the stored session is left
                // as it is.
                UIUtils.showToastSafe("当前无网络连接");
                gotoActivity(MainActivity.class, null);
            }

        }

        // The listeners are attached after the session check, so they are set even when a branch
        // above has already started another activity.
        loginBtn.setOnClickListener(this);
        forget_pass.setOnClickListener(this);
        register.setOnClickListener(this);
        tv_logqq.setOnClickListener(this);
        tvweixin.setOnClickListener(this);
        // onActivityResult and the OAuth clicks both use this instance.
        mShareAPI=UMShareAPI.get(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the OAuth SDK finish the authorization that doOauthVerify
        // started and then call umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the platform profile. Each entry is matched against two possible key names, so
     * "nickname" or "screen_name" both fill nickname, and "headimgurl" or "profile_image_url" both
     * fill head_image. A key that is absent leaves the earlier value, "" at first, which
     * otherLogin then sends.
     */
    private UMAuthListener umgetInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e("umAuthListener", "umgetInfoListener--------onComplete------------------");
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if (entry.getKey().equals("openid")) {
                    userid = entry.getValue();
                }
                if (entry.getKey().equals("nickname") || entry.getKey().equals("screen_name")) {
                    nickname = entry.getValue();
                }
                if (entry.getKey().equals("headimgurl") || entry.getKey().equals("profile_image_url")) {
                    head_image = entry.getValue();
                }
                System.out.println(entry.getKey() + "-------------->" + entry.getValue());
            }

            otherLogin(userid,nickname,head_image);
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.e("umAuthListener", "umgetInfoListener--------onError------------------");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.e("umAuthListener", "umgetInfoListener--------onCancel------------------");
        }
    };
    /**
     * Sends the third-party sign-in with otheloginType and the device id. If getShebeiId only asks
     * for permission, UNIQUEIDS keeps its earlier value for this call, which is empty on a first
     * run.
     */
    private  void  otherLogin(String  userid,String nickname,String head_image){
        UIUtils.showToastSafe("我要登录了");
        showDialog(null);
        getShebeiId();
        loginPre.diSanfangSign(otheloginType,userid,nickname,head_image,UNIQUEIDS);

    }

    /**
     * Returning false lets the Handler's own handleMessage run after this one.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_CANCEL:
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_ERROR:
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_COMPLETE:
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                // For MSG_AUTH_COMPLETE, msg.obj must be an Object[] whose first item is the
                // platform name as a String.
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];

                break;
        }
        return false;
    }

    /**
     * First stage of third-party login: once authorization completes, this asks the SDK for the
     * user's profile, which arrives in umgetInfoListener.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e("umAuthListener", "umAuthListener--------onComplete------------------");
            mShareAPI.getPlatformInfo(LoginActivity.this,platform,umgetInfoListener);

        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
            Log.e("umAuthListener", "umAuthListener--------onError------------------");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
            Log.e("umAuthListener", "umAuthListener--------onCancel------------------");
        }
    };


    @Override
    public void initView() {
        loginBtn = (TextView) findViewById(R.id.loginBtn);
        forget_pass = (TextView) findViewById(R.id.forget_pass);
        register = (TextView) findViewById(R.id.register);
        // initData calls loginPre, so it has to be created here first.
        loginPre = new LoginPre(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    private UMShareAPI mShareAPI;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.loginBtn:
                // Both fields must be non-empty. The device id is then computed, and the request
                // goes out only if UNIQUEIDS is set. When getShebeiId had to ask for permission,
                // the id is filled later in onRequestPermissionsResult, so this tap sends nothing
                // and the user has to tap again.
                String username1 = username.getText().toString();
                String password1 = password.getText().toString();
                PHONE = username.getText().toString();
                if ("".equals(username1) || "".equals(password1)) {
                    UIUtils.showToastSafe("账号或密码不能为空");
                } else {
                    //得到设备id
                    getShebeiId();
                    if (!"".equals(UNIQUEIDS)) {
                        loginPre.getlogin(username1, password1, UNIQUEIDS);
                        showDialog(null);
                    }
                }
                break;
            //忘记密码
            case R.id.forget_pass:
                // Forgot-password and register open the same ForgetActivity and differ only in the
                // "mark" extra, 1 or 2.
                intent = new Intent(LoginActivity.this, ForgetActivity.class);
                intent.putExtra("mark", 1);
                startActivity(intent);
                break;
            //register注册
            case R.id.register:
                intent = new Intent(LoginActivity.this, ForgetActivity.class);
                intent.putExtra("mark", 2);
                startActivity(intent);
                break;
            case R.id.tvlogqq:
                // The platform is recorded before OAuth starts, because otherLogin reads
                // otheloginType only when the callbacks finish.
                SHARE_MEDIA platform2 = SHARE_MEDIA.QQ;
                otheloginType="qq";
                UIUtils.showToastSafe("正在加载");
                mShareAPI.doOauthVerify(this,platform2,umAuthListener);
                break;
            case R.id.tvweixin:
                SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                otheloginType="weixin";
                UIUtils.showToastSafe("正在加载");
                mShareAPI.doOauthVerify(this,platform,umAuthListener);
                break;

        }
    }

    /**
     * Code 200 saves the phone and password that were typed. Code 2001 saves an empty password,
     * which initData later reads as a third-party session, or, if the reply is unsuccessful, hands
     * over to account binding.
     */
    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);

        LoginBean bean;
        Intent intent3;
        switch (requestCode) {
            case 200:
                bean = (LoginBean) obj;
                PHONE = "" + bean.getResult().getPhone();
                Log.i("post", username.getText().toString() + "手机号" + bean.getResult().getPhone());
                TOKEN = "" + bean.getResult().getAccess_token();
                USERID = "" + bean.getResult().getAccess_id();
                // Runs on a first login only. It stores the uid, phone, token and device id
                // through SharePreferencesUtils, and the typed credentials plus state 1 in
                // "Loginstate". When a session is replayed, count is already 1 and this block is
                // skipped.
                if (count == 0) {

                    SharePreferencesUtils.put("uid", "" + bean.getResult().getAccess_id());
                    SharePreferencesUtils.put("phone", "" + bean.getResult().getPhone());
                    SharePreferencesUtils.put("token", "" + bean.getResult().getAccess_token());
                    SharePreferencesUtils.put("uniqueId", UNIQUEIDS);

                    SharedPreferences pref = getSharedPreferences("Loginstate", MODE_PRIVATE);
                    //创建editor
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("phone", username.getText().toString());
                    editor.putString("password", password.getText().toString());
                    editor.putInt("Loginstate", ++count);
                    editor.commit();
                }
                finish();
                intent3 = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent3);

                break;
            case 2001:
                bean = (LoginBean) obj;
                // A reply that is not successful sends the platform type, platform id, nickname,
                // avatar and device id to Binding2Activity.
                if(bean.isSuccess()){
                    PHONE = "" + bean.getResult().getPhone();
                    TOKEN = "" + bean.getResult().getAccess_token();
                    USERID = "" + bean.getResult().getAccess_id();
                    if (count == 0) {
                        SharePreferencesUtils.put("uid", "" + bean.getResult().getAccess_id());
                        SharePreferencesUtils.put("phone", "" + bean.getResult().getPhone());
                        SharePreferencesUtils.put("token", "" + bean.getResult().getAccess_token());
                        SharePreferencesUtils.put("uniqueId", UNIQUEIDS);

                        SharedPreferences pref = getSharedPreferences("Loginstate", MODE_PRIVATE);
                        //创建editor
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("phone", "" + bean.getResult().getPhone());
                        // The empty password is the marker that initData uses to skip the password
                        // login for this session.
                        editor.putString("password", "");
                        editor.putInt("Loginstate", ++count);
                        editor.commit();
                    }
                    finish();
                    intent3 = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent3);
                    return;
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putString("otheloginType",this.otheloginType);
                    bundle.putString("userid",this.userid);
                    bundle.putString("nickname",this.nickname);
                    bundle.putString("head_image",this.head_image);
                    bundle.putString("UNIQUEIDS",UNIQUEIDS);
                    gotoActivity(Binding2Activity.class,bundle);
                }

                break;

            default:
                break;
        }
        // Reached by code 200, by the unsuccessful 2001 branch and by unknown codes; a successful
        // 2001 returns before it.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        UIUtils.showToastSafe("账号或密码错误");
    }

    /**
     * From Build.VERSION_CODES.M onward, READ_PHONE_STATE has to be granted at run time. If it is
     * not granted yet, this method only asks, and getShebeiId2 runs from
     * onRequestPermissionsResult instead.
     */
    public void getShebeiId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int checkPhoneStatePermission = ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE);
            if (checkPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_ASK_PHONE_STATE);
            } else {
                getShebeiId2();
            }

        } else {
            Log.e("post", Build.VERSION.SDK_INT + "版本号打开开关");
            getShebeiId2();

        }
    }

    /**
     * Builds the id from three strings; "" + value turns a null into "null", so a missing value
     * still hashes. The android id hash becomes the high 64 bits, and the device id hash is packed
     * above the SIM serial hash in the low 64 bits. For example, hashes 1 and 2 give
     * 0x0000000100000002. Each int keeps its sign when widened to long, so a negative hash fills
     * the upper 32 bits with ones.
     */
    public String getShebeiId2() {
        TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice = "" + tm.getDeviceId();
        String tmSerial = "" + tm.getSimSerialNumber();
        String androidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uniqueId = deviceUuid.toString();
        UNIQUEIDS = uniqueId;
        return uniqueId;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PHONE_STATE:
                // The id is built only if the first, and only, requested permission was granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    getShebeiId2();

                } else {
                    // Permission Denied
                    Toast.makeText(LoginActivity.this, "您已拒绝获取设备信息权限，请在设置中更改", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Request codes not asked for here go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back after a logout shows the launcher and kills the process. With no logout it opens
        // MainActivity and finishes. Any other value of home consumes the key. Returning false
        // lets the default Back handling run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("tuichu".equals(home)) {

                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                // Killing the process ends the app, so no activity stack survives the logout.
                android.os.Process.killProcess(android.os.Process.myPid());

            }else if("".equals(home)){

               Intent a=new Intent(this,MainActivity.class);
            startActivity(a);
            finish();
        }else{
            return true;
        }

        }
        return false;

        }


    /**
     * 网络是否连接
     */
    public boolean isNetworkAvailable(Activity activity) {
        // The application context is used for the system service lookup.
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            // Returns true at the first network whose state is CONNECTED. No ConnectivityManager,
            // or no network in that state, gives false.
            if (networkInfo != null && networkInfo.length > 0) {

                for (int i = 0; i < networkInfo.length; i++) {
                    System.out.println(i + "===状态===" + networkInfo[i].getState());
                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
