/*
 * Edits or deletes one of the user's own posts: initData reads the post uid from the intent, asks
 * YanzhengPre for the post's details and the industry list, and wires the form's click handlers.
 * Answers come back through success by request code: 14 fills the form and the picture slots, 90
 * fills the parallel industry name and id lists, and 16 and 17 follow a save and a delete by
 * opening MyxinxiActivity and closing this screen. The area is picked in Address1Activity, and
 * pictures come through ImageChooserManager from the gallery or the camera. onImageChosen stores
 * each picture in files and records its slot in slots. Save first checks that every field is
 * non-empty, then sends the fields, the chosen files, and either the loaded or the newly picked
 * province, city and county.
 */
package com.example.iningke.lexiang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.TanchuAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.BaocunBean;
import com.example.iningke.lexiang.bean.BianminlistxqBean;
import com.example.iningke.lexiang.bean.BianmintabBean;
import com.example.iningke.lexiang.bean.DeleteBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.image.ToImg;
import com.dalvirex.baseproject.utils.UIUtils;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyxinxixqActivity extends LexiangActivity implements ImageChooserListener {

    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.baocun)
    TextView baocun;
    ImageView btnBack;
    /**
     * Which chooser was last started, pick or capture. It is saved with the instance state and
     * used to rebuild the manager after a recreation.
     */
    private int chooserType;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.fabu_address)
    TextView fabu_address;
    /**
     * The file of the latest chosen image, which is then added to or replaced in files.
     */
    File file1;
    @Bind(R.id.hangye)
    TextView hangye;
    @Bind(R.id.hangye_tanchu)
    LinearLayout hangye_tanchu;
    private ImageChooserManager imageChooserManager;
    /**
     * Full address of the post's first loaded picture, shown large by seeBigImg. It stays null
     * when the post has no pictures.
     */
    String imgurl;
    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    @Bind(R.id.linear_address)
    LinearLayout linear_address;
    /**
     * Holds the value returned by choose() until an image arrives, then the chosen thumbnail path.
     * reinitializeImageChooser hands it back to a rebuilt manager.
     */
    private String photo1;
    @Bind(R.id.picture1)
    ImageView picture1;
    @Bind(R.id.picture2)
    ImageView picture2;
    @Bind(R.id.picture3)
    ImageView picture3;
    @Bind(R.id.reason)
    TextView reason;
    @Bind(R.id.reason1)
    LinearLayout reason1;
    @Bind(R.id.shanchu)
    ImageView shanchu;
    /**
     * sheng, shi and xian hold the post's loaded province, city and county, and save sends them
     * while area is 0.
     */
    String sheng;
    String shi;
    @Bind(R.id.telephone)
    TextView telephone;
    @Bind(R.id.title)
    TextView title;
    TextView titleTv;
    String xian;
    YanzhengPre yanzhengPre;
    /**
     * Replaced by the address picker's result. Entries 0 to 2 are sent on save, and entry 3 is the
     * text shown in fabu_address.
     */
    List<String> xinxiList = new ArrayList<>();
    /**
     * hangyes and hangyeids are parallel lists, so the name at an index belongs to the id at the
     * same index.
     */
    List<String> hangyes = new ArrayList<>();
    List<String> hangyeids = new ArrayList<>();
    /**
     * Set when an industry is picked in the dialog. Loading the post fills industry and the label,
     * not this id; save sends this field, found from industry when none was picked.
     */
    String hangyeid = "";
    /**
     * The post's industry name as loaded, used at save to look up its id in hangyes.
     */
    String industry = "";
    /**
     * The post's id from the intent. The detail, save and delete requests all pass it.
     */
    String uid = "";
    /**
     * The 1-based picture slot (1 to 3) being chosen. It is read when the image callback arrives,
     * to pick the ImageView and the files entry of that slot.
     */
    int pictureIndex = 0;
    /**
     * Read from shared preferences once, when the activity object is created.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    /**
     * Pictures sent on save. Only newly chosen images are added; the post's loaded pictures are
     * only displayed through Glide.
     */
    List<File> files = new ArrayList<>();
    /**
     * The slot (1 to 3) of each entry of files, at the same index.
     */
    List<Integer> slots = new ArrayList<>();
    /**
     * 0 until an area is picked in Address1Activity, then 1. It decides which province, city and
     * county save sends.
     */
    int area = 0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_myxinxixq;
    }

    /**
     * The title bar views are looked up by hand inside layout_title, so layout_title must already
     * be bound. initData relies on titleTv, btnBack and yanzhengPre being set here.
     */
    @Override
    public void initView() {
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public void initData() {
        // One loading dialog covers both requests below; each success or onFaild call ends by
        // dismissing it.
        showDialog(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("详情");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        uid = getIntent().getStringExtra("uid");
        yanzhengPre.getBianminlistxq(uid);
        yanzhengPre.getBianmintab();
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String titles = title.getText().toString();
                String telephones = telephone.getText().toString();
                String addresss = address.getText().toString();
                String contents = content.getText().toString();
                String hangye = MyxinxixqActivity.this.hangye.getText().toString();
                String fabu_address = MyxinxixqActivity.this.fabu_address.getText().toString();
                // Unless another industry was picked, the post's own is sent, by its id in the list.
                int loaded = hangyes.indexOf(industry);
                if ("".equals(hangyeid) && loaded >= 0) {
                    hangyeid = hangyeids.get(loaded);
                }
                if ("".equals(hangye)) {
                    UIUtils.showToastSafe("行业不能为空");
                } else if ("".equals(fabu_address)) {
                    UIUtils.showToastSafe("发布地区不能为空");
                } else if ("".equals(titles)) {
                    UIUtils.showToastSafe("标题不能为空");
                } else if ("".equals(contents)) {
                    UIUtils.showToastSafe("内容不能为空");
                } else if ("".equals(telephones)) {
                    UIUtils.showToastSafe("联系方式不能为空");
                } else if ("".equals(addresss)) {
                    UIUtils.showToastSafe("地址不能为空");
                } else if (area == 0) {
                    yanzhengPre.Baocun2(UserId, uid, hangyeid, titles, contents, addresss, telephones, files, sheng, shi, xian);
                    showDialog(null);
                } else {
                    yanzhengPre.Baocun2(UserId, uid, hangyeid, titles, contents, addresss, telephones, files, xinxiList.get(0), xinxiList.get(1), xinxiList.get(2));
                    showDialog(null);
                }
            }
        });
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single tap sends the delete with no confirmation, and success code 17 then
                // leaves the screen.
                yanzhengPre.Delete(UserId, uid);
                showDialog(null);
            }
        });
        linear_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Address1Activity.class);
                intent.putExtra("tiaozhuan", "3");
                // The picker's answer is recognised in onActivityResult by its result code 2000,
                // not by this request code.
                startActivityForResult(intent, 200);
            }
        });
        picture1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot number must be set before the chooser opens, because onImageChosen
                // reads it when the image arrives.
                pictureIndex = 1;
                xuanze();
            }
        });
        picture2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureIndex = 2;
                xuanze();
            }
        });
        picture3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureIndex = 3;
                xuanze();
            }
        });
        hangye_tanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list shows hangyes as filled by code 90. If that answer has not come yet,
                // the list is empty.
                View view = LayoutInflater.from(MyxinxixqActivity.this).inflate(R.layout.tanchu_list, null);
                Dialog dialog = new android.app.AlertDialog.Builder(MyxinxixqActivity.this).create();
                dialog.show();
                dialog.getWindow().setContentView(view);
                ListView listView = (ListView) view.findViewById(R.id.lvgroup1);
                TextView quxiaodialog = (TextView) view.findViewById(R.id.quxiaodialog1);
                listView.setAdapter(new TanchuAdapter(getApplicationContext(), hangyes));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        hangye.setText(hangyes.get(position));
                        // Setting the id here means the industry lookup at save is skipped, since
                        // hangyeid is no longer empty.
                        hangyeid = hangyeids.get(position);
                        dialog.dismiss();
                    }
                });
                quxiaodialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Handles each successful answer by request code and always dismisses the loading dialog at
     * the end, including for codes not listed.
     */
    @Override
    public void success(Object dataBean, int requestCode) {
        switch (requestCode) {
            case 14:
                BianminlistxqBean bean = (BianminlistxqBean) dataBean;
                BianminlistxqBean.ResultBean bea = bean.getResult();
                // The post's own pictures fill the slots in order, and the slot after the last one is
                // shown for adding.
                List<String> images = bea.getImagePath() == null ? new ArrayList<String>() : bea.getImagePath();
                ImageView[] pictures = {picture1, picture2, picture3};
                // At most three pictures are shown. For example, with one image, slot 1 loads it,
                // slot 2 is made visible for adding, and imgurl points to that image.
                for (int i = 0; i < images.size() && i < 3; i++) {
                    pictures[i].setVisibility(View.VISIBLE);
                    Glide.with(this).load("http://203.0.113.1:8080/cafe" + images.get(i)).into(pictures[i]);
                }
                if (images.size() < 3) {
                    pictures[images.size()].setVisibility(View.VISIBLE);
                }
                if (!images.isEmpty()) {
                    imgurl = "http://203.0.113.1:8080/cafe" + images.get(0);
                }
                title.setText(bea.getTitle());
                address.setText(bea.getAddress());
                content.setText(bea.getContent());
                telephone.setText(bea.getTelephone());
                industry = "" + bea.getIndustry();
                hangye.setText(bea.getIndustry());
                fabu_address.setText(bea.getArea());
                // Concatenating with "" turns a null from the bean into the text null, not a null
                // reference.
                sheng = "" + bea.getProvince();
                shi = "" + bea.getCity();
                xian = "" + bea.getCounty();
                // State 2 reveals the reason row with the reason. Other states leave it as laid out.
                if (bea.getState() == 2) {
                    reason1.setVisibility(View.VISIBLE);
                    reason.setText(bea.getReason());
                    break;
                }
                break;
            case 16:
                BaocunBean baocunBean = (BaocunBean) dataBean;
                UIUtils.showToastSafe("保存成功");
                // Opening the list screen and finishing this one keeps the edited or deleted
                // post's screen off the back stack.
                startActivity(new Intent(this, MyxinxiActivity.class));
                finish();
                break;
            case 17:
                DeleteBean deleteBean = (DeleteBean) dataBean;
                UIUtils.showToastSafe("删除成功");
                startActivity(new Intent(this, MyxinxiActivity.class));
                finish();
                break;
            case 90:
                BianmintabBean bean4 = (BianmintabBean) dataBean;
                // Each answer is appended, and the lists are never cleared, so a repeated answer
                // would add duplicate entries.
                for (int i = 0; i < bean4.getResult().size(); i++) {
                    hangyes.add(bean4.getResult().get(i).getName());
                    hangyeids.add("" + bean4.getResult().get(i).getUid());
                }
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int flag, boolean stateCode, Throwable e) {
        // Any failed request also closes the loading dialog, so the screen does not stay blocked.
        super.onFaild(flag, stateCode, e);
        dismissDialog();
    }

    /**
     * Opens the picture source dialog. first picks from the gallery, second takes a photo, and
     * third only closes the dialog; both choices close it after starting the chooser.
     */
    public void xuanze() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_tupian, null);
        final Dialog dialog = new android.app.AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        Button first = (Button) layout.findViewById(R.id.first);
        Button second = (Button) layout.findViewById(R.id.second);
        ImageView third = (ImageView) layout.findViewById(R.id.third);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
                dialog.dismiss();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
                dialog.dismiss();
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts the camera chooser. If choose() throws, the error is only printed, so no image
     * arrives and the slot stays unchanged.
     */
    private void takePicture() {
        // onActivityResult accepts only these two chooser codes, and chooserType is kept so the
        // manager can be rebuilt.
        chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
        imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            photo1 = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Same flow as takePicture, but the image is picked from the gallery.
     */
    private void chooseImage() {
        chooserType = ChooserType.REQUEST_PICK_PICTURE;
        imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            photo1 = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Image results go to the chooser manager, which reports back through onImageChosen. An
     * address result is recognised by result code 2000.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("------------", "onActiviyResultonActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks fall through to the address branch and are ignored there.
        if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)) {
            // The manager field is not saved, so after a recreation it is null and is rebuilt from
            // the restored chooserType and photo1.
            if (imageChooserManager == null) {
                reinitializeImageChooser();
            }
            imageChooserManager.submit(requestCode, data);
        } else {
            switch (resultCode) {
                case 2000:
                    if (data != null) {
                        xinxiList = data.getStringArrayListExtra("selectAddress");
                        // For example, a returned list of four entries shows entry 3 here, while
                        // entries 0 to 2 wait for save.
                        fabu_address.setText(xinxiList.get(3));
                        area = 1;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Rebuilds the manager for the last chooser type and restores its pending state from photo1,
     * so that submit can finish the pick.
     */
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
        outState.putInt("pictureIndex", pictureIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Brings back the chooser type, the pending path and the picture slot, so the rebuilt
        // chooser and the image callback act on the slot chosen before recreation.
        super.onRestoreInstanceState(savedInstanceState);
        chooserType = savedInstanceState.getInt("chooserType");
        photo1 = savedInstanceState.getString("photo1");
        pictureIndex = savedInstanceState.getInt("pictureIndex");
    }

    /**
     * Views may only be changed on the UI thread, so the work is posted with runOnUiThread.
     */
    @Override
    public void onImageChosen(final ChosenImage image) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    // The thumbnail path is both decoded for display and passed to ToImg.scal, and
                    // save sends the file that ToImg.scal returns.
                    photo1 = image.getFileThumbnail();
                    Log.i("mphotofilePath", "----------------" + photo1);
                    Bitmap bitmap = BitmapFactory.decodeFile(photo1);
                    file1 = ToImg.scal(photo1);
                    if (pictureIndex == 1) {
                        picture1.setImageBitmap(bitmap);
                    } else if (pictureIndex == 2) {
                        picture2.setImageBitmap(bitmap);
                    } else if (pictureIndex == 3) {
                        picture3.setImageBitmap(bitmap);
                    }
                    // Pictures are stored in the order they are first picked, not by slot, and
                    // slots records the slot of each. A slot picked again replaces its own file.
                    int i = slots.indexOf(pictureIndex);
                    if (i >= 0) {
                        files.set(i, file1);
                        return;
                    } else {
                        slots.add(pictureIndex);
                        files.add(file1);
                        return;
                    }
                }
                // Reached only when the callback delivers no image.
                Log.i("dsss", "Chosen Image: Is null");
            }
        });
    }

    /**
     * Chooser errors are not shown to the user, and the picture slots keep what they showed
     * before.
     */
    @Override
    public void onError(String reason) {
    }

    /**
     * Shows imgurl full screen in a popup, with the default picture used while loading and on
     * error. Tapping the large image closes the popup.
     */
    private void seeBigImg() {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_photo_entry, null);
        // The transparent background lets the focusable popup close on outside touches and back.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is anchored to the R.id.img view of this layout.
        window.showAtLocation((View) findViewById(R.id.img), Gravity.BOTTOM, 0, 0);
        ImageView img1 = (ImageView) view.findViewById(R.id.large_image);
        Glide.with(this).load(imgurl).placeholder(R.mipmap.default_bm).error(R.mipmap.default_bm).into(img1);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    @Override
    public View setLayoutView() {
        return null;
    }
}
