/*
 * Collects a written review for an advertisement, with up to three pictures and an anonymous flag,
 * and submits it through LoginPre. Each picture slot opens a dialog: an empty slot offers gallery
 * or camera, and a filled slot offers remove or replace. The slot number waits in pictureIndex
 * until the chooser answers in onImageChosen. That method shows the image and stores its scaled
 * file in files at index pictureIndex - 1. Removed slots keep a placeholder file that submission
 * filters out, so the text-only yaoPinglun2 or the picture-carrying yaoPinglun is chosen by what
 * remains. Chooser state is saved across recreation so a pending result can still be delivered.
 */
package com.example.iningke.lexiang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.pre.LoginPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.image.ToImg;
import com.dalvirex.baseproject.BaseBean;
import com.dalvirex.baseproject.utils.UIUtils;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YijianActivity extends LexiangActivity implements ImageChooserListener {
    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.tijiao)
    TextView tijiao;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.phone)
    EditText phone;

    /**
     * Read once from shared preferences when the activity object is created.
     */
    String UserId = (String)SharePreferencesUtils.get("uid","");
    @Bind(R.id.picture1)
    ImageView picture1;
    @Bind(R.id.picture2)
    ImageView picture2;
    @Bind(R.id.picture3)
    ImageView picture3;

    LoginPre loginPre;
    File file1;
    /**
     * Holds what choose() returns, later replaced by the chosen thumbnail path; kept so the
     * chooser can be rebuilt after recreation.
     */
    private String photo1;
    private ImageChooserManager imageChooserManager;
    private int chooserType;
    @Bind(R.id.checkbox)
    CheckBox checkBox;
    /**
     * Slot 1 to 3 that the pending chooser result belongs to; 0 until a slot is tapped.
     */
    int pictureIndex = 0;
    /**
     * With slots filled in order, slot n's file sits at index n - 1; a removed slot holds a
     * placeholder so later indexes do not shift.
     */
    List<File> files = new ArrayList<>();

    /**
     * Submission list rebuilt on each tap from files, keeping only real pictures.
     */
    List<File> files2 = new ArrayList<>();
    /**
     * Whether each slot shows a picture; this picks between the add dialog and the
     * remove-or-replace dialog.
     */
    boolean hasPicture1 = false;
    boolean hasPicture2 = false;
    boolean hasPicture3 = false;
    int displayWidth;
    String advertisementUid = "";


    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("我要评价");
        loginPre = new LoginPre(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra sets advertisementUid to null rather than keeping the empty default.
            advertisementUid = intent.getStringExtra("advertisementUid");

        }
        displayWidth = UIUtils.getDisplayWidth(this);
        ViewGroup.LayoutParams parms = content.getLayoutParams();
        // The text box height is 36% of the screen width, e.g. 1080 px wide gives 1080 * 360 /
        // 1000 = 388 px after integer division.
        parms.height = displayWidth * 360 / 1000;
        content.setLayoutParams(parms);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        picture1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is recorded before any dialog opens, because the remove action and
                // onImageChosen read it later.
                pictureIndex = 1;
                if(hasPicture1){
                    xuanze2();

                }else{
                    xuanze();

                }

            }
        });

        picture2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureIndex = 2;
                if(hasPicture2){
                    xuanze2();

                }else{
                    xuanze();

                }

            }
        });

        picture3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureIndex = 3;
                if(hasPicture3){
                    xuanze2();

                }else{
                    xuanze();

                }


            }
        });
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("".equals(content.getText().toString())){
                    UIUtils.showToastSafe("请填写评论内容");
                }else{
                    // Sent as 1 when the box is checked, otherwise 0.
                    int isAnonymous = 0;
                    if (checkBox.isChecked()) {
                        isAnonymous = 1;
                    }
                    // With no file ever attached, the text-only request is used.
                    if (files.size() == 0) {

                        showDialog(null);
                        loginPre.yaoPinglun2(UserId,advertisementUid,content.getText().toString(),isAnonymous);

                    }else{
                        // skip removed pictures (placeholder files); a retry starts over
                        files2.clear();
                        for(int i=0;i<files.size();i++){
                            // Files no longer than two bytes are left out, so placeholders from
                            // removed slots are not sent; if every slot was removed, the text-only
                            // request follows below.
                            if(files.get(i).length()>2){
                                files2.add(files.get(i));
                            }
                        }
                        if(files2.size() == 0){
                            showDialog(null);
                            loginPre.yaoPinglun2(UserId,advertisementUid,content.getText().toString(),isAnonymous);

                        }else{

                            showDialog(null);
                            loginPre.yaoPinglun(UserId,advertisementUid,content.getText().toString(),files2,isAnonymous);
                        }

                    }

                }

            }
        });

    }

    @Override
    public void initView() {


    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_yijian;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        // Code 39 is the review reply; the indicator is closed for every code before the switch.
        super.success(obj, requestCode);
        dismissDialog();
        switch (requestCode) {
            case 39:
                pingjiaSuccess(obj);
                break;
        }
    }

    private void pingjiaSuccess(Object obj) {
        BaseBean baseBean = (BaseBean)obj;
        // Only a success flag closes the screen; otherwise the server's message is shown and the
        // form stays for another try.
        if (baseBean.isSuccess()) {
            UIUtils.showToastSafe("评论提交成功");
            finish();
        } else {
            UIUtils.showToastSafe(baseBean.getMsg());
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isNetNotConnect, Throwable t) {
        super.onFaild(requestCode, isNetNotConnect, t);
        dismissDialog();
        // On any failure the indicator closes and a generic error toast is shown; the entered form
        // is kept.
        UIUtils.showToastSafe("数据有错");

    }


    /**
     * Dialog for a filled slot: the first button empties it, the second opens the add dialog for
     * the same slot, and the image only closes the dialog.
     */
    public void xuanze2() {


        LinearLayout view1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_tupian2, null);
        final Dialog listDialog = new AlertDialog.Builder(this).create();
        listDialog.show();
        listDialog.getWindow().setContentView(view1);//自定义布局应该在这里添加，要在dialog.show()的后面


        Button first = (Button)view1.findViewById(R.id.first2);
        Button second = (Button)view1.findViewById(R.id.second2);
        ImageView third = (ImageView)view1.findViewById(R.id.third2);

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites instead of removing so later slots keep their indexes, e.g. emptying
                // slot 1 of two leaves slot 2 at index 1; the slot's file must already be in
                // files.
                files.set(pictureIndex-1,ToImg.scal(""));
                switch (pictureIndex){

                    case 1:
                        hasPicture1 = false;
                        picture1.setImageResource(R.mipmap.xiangji_img);
                        break;
                    case 2:
                        hasPicture2 = false;
                        picture2.setImageResource(R.mipmap.xiangji_img);
                        break;
                    case 3:
                        hasPicture3 = false;
                        picture3.setImageResource(R.mipmap.xiangji_img);
                        break;
                }
                listDialog.dismiss();

            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xuanze();
                listDialog.dismiss();
            }
        });

        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listDialog.dismiss();
            }
        });
    }

    /**
     * Dialog for an empty slot: the first button opens the gallery, the second the camera, and the
     * image only closes the dialog.
     */
    public void xuanze() {


        LinearLayout view1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_tupian, null);
        final Dialog listDialog = new AlertDialog.Builder(this).create();
        listDialog.show();
        listDialog.getWindow().setContentView(view1);//自定义布局应该在这里添加，要在dialog.show()的后面


        Button first = (Button)view1.findViewById(R.id.first);
        Button second = (Button)view1.findViewById(R.id.second);
        ImageView third = (ImageView)view1.findViewById(R.id.third);

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();

                listDialog.dismiss();

            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                takePicture();



                listDialog.dismiss();
            }
        });

        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listDialog.dismiss();
            }
        });
    }

    /**
     * The manager is kept in a field because onActivityResult hands the result to it, and photo1
     * keeps what choose() returns for reinitialization; failures are only printed.
     */
    private void takePicture() {
        chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            photo1 = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as takePicture, but picks from the gallery.
     */
    private void chooseImage() {
        chooserType = ChooserType.REQUEST_PICK_PICTURE;
        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            photo1 = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("------------", "onActiviyResultonActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful gallery or camera results are passed on; a cancelled pick changes
        // nothing.
        if (resultCode == RESULT_OK) {
            if ((requestCode == ChooserType.REQUEST_PICK_PICTURE)
                    || (requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)) {
                // The manager is null if the activity was recreated while the chooser was open; it
                // is rebuilt from the saved type and path before submitting.
                if (imageChooserManager == null) {
                    reinitializeImageChooser();
                }
                imageChooserManager.submit(requestCode, data);


            }
        }


    }

    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this,
                chooserType, true);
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
        outState.putInt("pictureIndex", pictureIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores what reinitializeImageChooser and onImageChosen need to route a late result to
        // the right slot.
        chooserType = savedInstanceState.getInt("chooserType");
        photo1 = savedInstanceState.getString("photo1");
        pictureIndex = savedInstanceState.getInt("pictureIndex");
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // Posted to the UI thread because the work below changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    // The thumbnail file, not the full image, is used both for display and for
                    // upload.
                    photo1 = image.getFileThumbnail();

                    Log.i("mphotofilePath", "----------------" + photo1);
                    String filePath = photo1;

                    // A sample size of 2 halves each side, so a 1000×800 thumbnail decodes as
                    // 500×400.
                    Bitmap headImg = BitmapFactory.decodeFile(filePath,
                            getBitmapOption(2));

                    file1 = ToImg.scal(filePath);


                    // Filling a slot reveals the next one, so slots are normally filled in order
                    // 1, 2, 3.
                    if (pictureIndex == 1) {
                        hasPicture1 = true;
                        picture2.setVisibility(View.VISIBLE);
                        picture1.setImageBitmap(headImg);

                    } else if (pictureIndex == 2) {
                        hasPicture2 = true;
                        picture3.setVisibility(View.VISIBLE);
                        picture2.setImageBitmap(headImg);
                    } else if (pictureIndex == 3) {
                        hasPicture3 = true;
                        picture3.setImageBitmap(headImg);
                    }

                    // Appends when the slot lies past the end of the list, else overwrites; e.g.
                    // with one file, slot 2 appends at index 1 while slot 1 again replaces index
                    // 0.
                    if (files.size() < pictureIndex) {
                        files.add(file1);

                    } else {
                        files.set(pictureIndex - 1, file1);

                    }


                } else {
                    Log.i("dsss", "Chosen Image: Is null");

                }
            }

        });
    }

    @Override
    public void onError(String s) {

    }

    /**
     * Requests a garbage collection, then builds decode options with the given sample size;
     * inPurgeable only has an effect on older Android versions.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }


}
