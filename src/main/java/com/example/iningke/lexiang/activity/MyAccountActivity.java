/*
 * Shows the signed-in user's account screen with nickname, avatar and bound phone, and rows to
 * change each. At start it reads the user id and phone from shared preferences, asks the presenter
 * for the user record, and fills the views when the result with code 700 reaches success. A
 * nickname change goes through a dialog and comes back as code 900, which triggers a fresh user
 * fetch. The avatar is picked from the gallery or the camera through ImageChooserManager. Its
 * chooser type and target path are saved across recreation so onActivityResult can still hand over
 * the picture, which is then shown and uploaded.
 */
package com.example.iningke.lexiang.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.ModifyNameBean;
import com.example.iningke.lexiang.bean.UploadphotoBean;
import com.example.iningke.lexiang.bean.UserBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.image.ToImg;
import com.dalvirex.baseproject.utils.UIUtils;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

public class MyAccountActivity extends LexiangActivity implements View.OnClickListener, ImageChooserListener {

    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    @Bind(R.id.touxiang)
    LinearLayout touxiang;
    @Bind(R.id.photo)
    ImageView photos;
    @Bind(R.id.username)
    LinearLayout nicheng;
    /**
     * These are looked up inside layout_title in initView, so they stay null until initView has
     * run.
     */
    ImageView btnBack;
    TextView titleTv;
    @Bind(R.id.shezhi3)
    LinearLayout xiugai_mima;
    @Bind(R.id.shezhi4)
    LinearLayout phone;
    @Bind(R.id.phone_bd)
    TextView phone_bd;
    /**
     * This is created in initView; success and onFaild below switch on request codes to tell its
     * results apart.
     */
    YanzhengPre yanzhengPre;
    @Bind(R.id.name)
    TextView  name;
    /**
     * This is read once from shared preferences when the activity object is constructed, so a
     * value saved later is not seen by this instance; the default is an empty string when nothing
     * is stored.
     */
    String UserId= (String) SharePreferencesUtils.get("uid","");

    /**
     * This is shown in phone_bd at start and then replaced by the phone number from the fetched
     * user record.
     */
    String phoneI= (String) SharePreferencesUtils.get("phone","");



    @Override
    public void initData() {
        // This opens the loading dialog that success or onFaild closes when the user request ends;
        // it relies on initView having already set titleTv, btnBack and yanzhengPre.
        showDialog(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("我的账号");
        yanzhengPre.getUser(UserId);
        phone_bd.setText(phoneI);
        btnBack.setOnClickListener(this);
        touxiang.setOnClickListener(this);
        nicheng.setOnClickListener(this);
        xiugai_mima.setOnClickListener(this);
        phone.setOnClickListener(this);
    }


    @Override
    public void initView() {
        btnBack = layout_title.findViewById(R.id.btnBack);
        titleTv = layout_title.findViewById(R.id.titleTv);
        yanzhengPre=new YanzhengPre(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_myaccount;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Back opens MainActivity explicitly and closes this screen.
            case R.id.btnBack:
                Intent intent2=new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent2);
                finish();
                break;
            case R.id.username:
                shouDiolog();
                break;
            case R.id.touxiang:
                showPopwindow();
                break;
            case R.id.shezhi3:
                // A phone text of "0" sends the user to bind a phone first; otherwise both rows
                // open the code screen with the current number, ph 1 for the password row and ph 2
                // for the phone row.
                if ("0".equals(phone_bd.getText().toString()))
                {
                    gotoActivity(BindingActivity.class,null);
                    finish();
                }else {
                    Intent intent=new Intent(getApplicationContext(),YanzhengmaActivity.class);
                    intent.putExtra("ph",1);
                    intent.putExtra("phone",phone_bd.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.shezhi4:
                if ("0".equals(phone_bd.getText().toString()))
                {
                    gotoActivity(BindingActivity.class,null);
                    finish();
                }else {
                    Intent intent1=new Intent(getApplicationContext(),YanzhengmaActivity.class);
                    intent1.putExtra("ph",2);
                    intent1.putExtra("phone",phone_bd.getText().toString());
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * This shows a full-screen transparent sheet at the bottom with three buttons: gallery, camera
     * and cancel.
     */
    private void showPopwindow() {
        View popupView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_popup_window, null);
        final PopupWindow popupWindow=new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable together with a non-null background lets the popup take focus and be closed
        // with the back key.
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation((View) findViewById(R.id.touxiang), Gravity.BOTTOM, 0, 0);
        Button first = popupView.findViewById(R.id.first);
        Button second = popupView.findViewById(R.id.second);
        Button third = popupView.findViewById(R.id.third);

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
                popupWindow.dismiss();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera permission is only checked at runtime on Android 6.0 and later; when it
                // is missing, the photo is taken from onRequestPermissionsResult once it is
                // granted.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                {
                    int checkCameraPermission= ContextCompat.checkSelfPermission(MyAccountActivity.this, Manifest.permission.CAMERA);
                    if(checkCameraPermission!= PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(MyAccountActivity.this,new String[]{Manifest.permission.CAMERA},REQUEST_CODE_ASK_CAMERA);
                    }else{
                        takePicture();
                    }
                }else
                {//系统不高于6.0直接执行
                    takePicture();
                }
                // The popup closes at once, even while the permission prompt is still open.
                popupWindow.dismiss();
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }
    /**
     * This request code links the camera permission prompt to its result handler below.
     */
    public static final int REQUEST_CODE_ASK_CAMERA=123;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case REQUEST_CODE_ASK_CAMERA:
                // grantResults can be empty when the prompt is interrupted, so its length is
                // checked before the first entry is read.
                if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    takePicture();
                }else{
                    Toast.makeText(this,"您已拒绝拍照权限，请在设置中更改",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    /**
     * In the nickname dialog, an empty entry only shows a toast and a non-empty one is sent to the
     * presenter; both paths close the dialog.
     */
    public void shouDiolog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_nicheng, null);
        final Dialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.show();
        // The content is set after show() because the AlertDialog installs its own content when it
        // is shown. Clearing the two flags lets the EditText raise the soft keyboard, which
        // AlertDialog otherwise blocks.
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        TextView jixudui = layout.findViewById(R.id.jixudui);
        TextView cxhaishao = layout.findViewById(R.id.cxhaishao);
        final EditText username=layout.findViewById(R.id.username);
        cxhaishao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        jixudui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("".equals(username.getText().toString())){
                    UIUtils.showToastSafe("输入不能为空");
                }else{
                    yanzhengPre.modifyUsername(UserId,username.getText().toString());
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode){
            case 900:
                ModifyNameBean bean= (ModifyNameBean) obj;
                UIUtils.showToastSafe("昵称修改成功");
                yanzhengPre.getUser(UserId);
                break;
            case 700:
                UserBean bean4= (UserBean) obj;
                name.setText(bean4.getResult().getUserName());
                // A head image value containing "http" is loaded as a full URL, and any other
                // non-empty value is prefixed with the server base. A null or empty value leaves
                // the current image in place.
                if (bean4.getResult().getHeadImage()!=null&&!"".equals(bean4.getResult().getHeadImage())){
                    if (bean4.getResult().getHeadImage().contains("http")){
                        Glide.with(getApplicationContext()).load(bean4.getResult().getHeadImage()).into(photos);
                    }else {
                        Glide.with(getApplicationContext()).load("http://203.0.113.10:8080/cafe"+bean4.getResult().getHeadImage()).into(photos);

                    }
                }
                phone_bd.setText(bean4.getResult().getPhone()+"");
                // With no bound phone, the password row, which needs a verification code, is
                // hidden; the phone row leads to BindingActivity.
                if ("0".equals(bean4.getResult().getPhone())){
                    xiugai_mima.setVisibility(View.GONE);
                }

                break;
            case 29:
                UploadphotoBean bean1= (UploadphotoBean) obj;
                break;

        }
        // This closes the loading dialog for every request code, including codes with no case
        // above.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        Log.i("post","失败了" + ex);
    }

    /**
     * The back key opens MainActivity instead of finishing this screen and is consumed; all other
     * keys return false without reaching the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                gotoActivity(MainActivity.class,null);
                return true;
        }
        return false;
    }
    /**
     * This chooser state is shared by takePicture, chooseImage and reinitializeImageChooser: the
     * manager, the request type that was started, and the path returned by choose().
     */
    private ImageChooserManager imageChooserManager;
    private int chooserType;
    private String photo1;
    /**
     * Each starter builds a new manager for its type and registers this activity as listener. It
     * keeps the path from choose() so a recreated activity can rebuild the manager. Failures are
     * only printed.
     */
    private void takePicture() {
        chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
        imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            photo1 = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void chooseImage() {
        chooserType = ChooserType.REQUEST_PICK_PICTURE;
        imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            photo1=imageChooserManager.choose();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("------------","onActiviyResultonActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ChooserType.REQUEST_PICK_PICTURE:
                case ChooserType.REQUEST_CAPTURE_PICTURE:
                    // The manager is null when the activity was recreated while the camera or
                    // gallery was open. It is rebuilt from the restored chooserType and photo1
                    // before the result is submitted.
                    if (imageChooserManager == null) {
                        reinitializeImageChooser();
                    }
                    imageChooserManager.submit(requestCode, data);
                    break;
            }
        }
    }
    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(photo1);

    }
    /**
     * The chooser state outlives a recreation of the screen while the camera or gallery is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("chooserType", chooserType);
        outState.putString("photo1", photo1);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The restored values are what reinitializeImageChooser uses when onActivityResult finds
        // no manager.
        super.onRestoreInstanceState(savedInstanceState);
        chooserType = savedInstanceState.getInt("chooserType");
        photo1 = savedInstanceState.getString("photo1");
    }
    @Override
    public void onImageChosen(final ChosenImage image) {
        // The chooser may call back off the main thread, so the upload and the preview are run on
        // the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (image != null) {
                    // The thumbnail path is used both for the scaled upload and for the local
                    // preview, so the avatar changes before the server replies.
                    photo1=image.getFileThumbnail();
                    yanzhengPre.UploadPhoto(UserId, ToImg.scal(photo1));
                    Log.i("mphotofilePath","----------------" + photo1);
                    Bitmap bitmap= BitmapFactory.decodeFile(photo1);
                    photos.setImageBitmap(bitmap);
                } else {
                    Log.i("dsss","Chosen Image: Is null");
                }
            }
        });

    }

    @Override
    public void onError(String reason) {

    }
}
