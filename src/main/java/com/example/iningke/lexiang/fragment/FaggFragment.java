/*
 * Shows a form for posting an advert and uploads it through YanzhengPre. The user fills it with
 * text fields, an industry picked from a server-loaded list, a map-picked address with
 * coordinates, up to three pictures from gallery or camera, and two dates. initView looks up the
 * views and creates the presenter, and initData wires the handlers and requests the industry list.
 * Replies come back through success and onFaild, keyed by request code, and chosen images through
 * onImageChosen. Most state is shared through fields set in one callback and read in another:
 * pictureIndex, the files list, hangyeid, and lat/lng.
 */
package com.example.iningke.lexiang.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.Ditu2Activity;
import com.example.iningke.lexiang.activity.MyggActivity;
import com.example.iningke.lexiang.adapter.TanchuAdapter;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.FaggBean;
import com.example.iningke.lexiang.bean.HangyeBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.image.ToImg;
import com.example.iningke.lexiang.utils.wheeldialog.BirthDateDialog;
import com.dalvirex.baseproject.utils.UIUtils;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布广告Fragment
 */
public class FaggFragment extends LexiangFragment implements ImageChooserListener {
    /**
     * Set in onAttach; the back button uses it to call openHandler(0).
     */
    MainActivity mainActivity;
    @Bind(R.id.rt_birthday)
    LinearLayout startTime;
    @Bind(R.id.rt_birthday2)
    LinearLayout stopTime;
    @Bind(R.id.tv_birthday)
    TextView tv_birthday;
    @Bind(R.id.tv_birthday2)
    TextView tv_birthday2;

    @Bind(R.id.ditu_linear)
    LinearLayout ditu_linear;
    ImageView btnBack;

    /**
     * The three picture slots. Only picture1 is usable at first, and choosing an image for a slot
     * reveals the next one.
     */
    ImageView picture1;
    ImageView picture2;
    ImageView picture3;

    EditText title;
    EditText shopName;
    EditText shopDesc;
    EditText telephone;
    TextView address;
    TextView hangye;
    LinearLayout hangye_tanchu;
    EditText words;
    TextView next;
    YanzhengPre yanzhengPre;
    /**
     * Parallel lists filled from the industry reply, where index i of hangyes is the display name
     * for index i of hangyeids. The picker dialog relies on that pairing.
     */
    List<String> hangyes = new ArrayList<>();
    List<String> hangyeids = new ArrayList<>();
    /**
     * Stays empty until an item in the industry dialog is picked. That pick also fills the hangye
     * text, which the submit check requires.
     */
    String hangyeid = "";
    LinearLayout layout_title;
    /**
     * Both start empty and are sent as they are if no map location was picked. After a pick they
     * hold the converted values from bd_encrypt.
     */
    String lat = "";//纬度
    String lng = "";//经度
    /**
     * Filled from the map screen's reply as [longitude, latitude, address text].
     */
    List<String> xinxiList = new ArrayList<>();


    /**
     * Read from shared preferences once, when the fragment object is constructed, and sent with
     * the upload.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    //相册 或者照相获取图片
    private ImageChooserManager imageChooserManager;
    /**
     * Holds the path returned by choose(), and later the thumbnail path of the chosen image.
     */
    private String photo1;
    /**
     * Scaled copy of the last chosen image. It is stored into files at the current slot.
     */
    File file1;
    /**
     * REQUEST_PICK_PICTURE for gallery, REQUEST_CAPTURE_PICTURE for camera; kept with photo1 so
     * the chooser can be rebuilt with the same type if onActivityResult finds it null.
     */
    private int chooserType;
    /**
     * Slot number 1–3 that is set just before a picture dialog opens. xuanze2 and onImageChosen
     * use it to know which slot to change.
     */
    int pictureIndex = 0;
    public final static int REQUEST_CODE_ASK_CAMERA = 123;
    /**
     * One entry per slot in slot order. Index pictureIndex-1 belongs to that slot, and a cleared
     * slot keeps its position holding ToImg.scal("").
     */
    List<File> files = new ArrayList<File>();
    /**
     * Rebuilt from files on each submit and passed to the upload. It is cleared again when the
     * reply or failure arrives.
     */
    List<File> files2 = new ArrayList<File>();
    /**
     * Whether each slot shows a chosen image. This decides whether a tap opens the clear/replace
     * dialog or the source dialog.
     */
    boolean hasPicture1 = false;
    boolean hasPicture2 = false;
    boolean hasPicture3 = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a MainActivity.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_fagg;
    }

    /**
     * Dereferences views and yanzhengPre that initView assigns, so initView must have run first.
     */
    @Override
    public void initData(View view) {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.openHandler(0);

            }
        });

        //选择图片
        picture1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before any dialog opens, because the chosen image arrives later in
                // onImageChosen and must land in this slot.
                pictureIndex = 1;
                if (hasPicture1) {
                    xuanze2();
                } else {
                    xuanze();
                }
            }
        });
        picture2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureIndex = 2;
                if (hasPicture2) {
                    xuanze2();
                } else {
                    xuanze();
                }

            }
        });
        picture3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureIndex = 3;
                if (hasPicture3) {
                    xuanze2();
                } else {
                    xuanze();
                }
            }
        });
        ditu_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //地图选择位置
                Intent intent = new Intent(getActivity(), Ditu2Activity.class);
                // The map screen's answer comes back in onActivityResult with result code 1000,
                // not RESULT_OK.
                intent.putExtra("tiaozhuan", "2");
                startActivityForResult(intent, 100);
            }
        });
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate(1);
            }
        });
        stopTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate(2);
            }
        });
        // Checks run in a fixed order, and only the first failing one shows its toast. The order
        // is industry, title, company name, description, phone, address, at least one picture, at
        // least one picture that passes the filter, then the activity text.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String edit1 = title.getText().toString();
                String edit2 = shopName.getText().toString();
                String edit3 = shopDesc.getText().toString();
                String edit4 = telephone.getText().toString();
                String edit5 = address.getText().toString();
                String edit6 = words.getText().toString();
                String edit7 = hangye.getText().toString();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

                if ("".equals(edit7)) {
                    UIUtils.showToastSafe("行业不能为空");
                } else if ("".equals(edit1)) {
                    UIUtils.showToastSafe("标题不能为空");
                } else if ("".equals(edit2)) {
                    UIUtils.showToastSafe("公司名称不能为空");
                } else if ("".equals(edit3)) {
                    UIUtils.showToastSafe("简介不能为空");
                } else if ("".equals(edit4)) {
                    UIUtils.showToastSafe("联系方式不能为空");
                } else if ("".equals(edit5)) {
                    UIUtils.showToastSafe("地址不能为空");
                } else if (files.size() == 0) {
                    UIUtils.showToastSafe("发广告必须有图片");
                } else {

                    // files2 is rebuilt from files on each press, so earlier attempts leave
                    // nothing behind.
                    files2.clear();
                    for (int i = 0; i < files.size(); i++) {
                        // Only files longer than 2 bytes are copied, so a slot whose file is that
                        // short is not uploaded.
                        if (!"".equals(files.get(i)) && files.get(i).length() > 2) {
                            files2.add(files.get(i));
                        }
                    }

                    if (files2.size() == 0) {
                        UIUtils.showToastSafe("发广告必有图片");
                    } else if ("".equals(edit6)) {
                        UIUtils.showToastSafe("活动内容不能为空");
                    } else {
                        // The progress dialog shown here is closed by dismissDialog in success or
                        // onFaild.
                        yanzhengPre.Fagg(UserId, edit1, edit2, edit3, edit4, edit5, edit6, files2, hangyeid, lat, lng);
                        showDialog(null);
                    }
                }


            }
        });

        //获取行业
        yanzhengPre.getHangye();
        // Opens a list of the loaded industry names. If the list request has not answered yet, the
        // list is empty.
        hangye_tanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.tanchu_list, null);
                final Dialog dialog1 = new AlertDialog.Builder(getActivity()).create();
                dialog1.show();
                dialog1.getWindow().setContentView(view);
                ListView listView = (ListView) view.findViewById(R.id.lvgroup1);
                TextView quxiaodialog = (TextView) view.findViewById(R.id.quxiaodialog1);
                listView.setAdapter(new TanchuAdapter(getActivity(), hangyes));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        hangye.setText(hangyes.get(position));
                        // Works because hangyes and hangyeids were filled in the same loop at the
                        // same index.
                        hangyeid = hangyeids.get(position);
                        dialog1.dismiss();
                    }
                });
                quxiaodialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
            }
        });

    }

    @Override
    public void initView(View view) {
        layout_title = (LinearLayout) view.findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        next = (TextView) view.findViewById(R.id.next);
        // The presenter gets this fragment as its callback, so its results arrive in success and
        // onFaild.
        yanzhengPre = new YanzhengPre(this);
        picture1 = (ImageView) view.findViewById(R.id.picture1);
        picture2 = (ImageView) view.findViewById(R.id.picture2);
        picture3 = (ImageView) view.findViewById(R.id.picture3);

        title = (EditText) view.findViewById(R.id.title);
        shopName = (EditText) view.findViewById(R.id.shopName);
        shopDesc = (EditText) view.findViewById(R.id.shopDesc);
        telephone = (EditText) view.findViewById(R.id.telephone);
        address = (TextView) view.findViewById(R.id.address);
        words = (EditText) view.findViewById(R.id.words);
        hangye = (TextView) view.findViewById(R.id.hangye);
        hangye_tanchu = (LinearLayout) view.findViewById(R.id.hangye_tanchu);
    }

    /**
     * Dialog for a slot that already has an image. The first button clears the slot, and the
     * second opens the source dialog to replace the image.
     */
    public void xuanze2() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tupian2, null);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        Button first = (Button) layout.findViewById(R.id.first2);
        Button second = (Button) layout.findViewById(R.id.second2);
        ImageView third = (ImageView) layout.findViewById(R.id.third2);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaced with set rather than removed, so the later slots keep their positions
                // in files. For example, clearing slot 1 of two leaves the slot-2 file still at
                // index 1.
                files.set(pictureIndex - 1, ToImg.scal(""));
                switch (pictureIndex) {
                    case 1:
                        hasPicture1 = false;
                        picture1.setImageResource(R.mipmap.xiangji);
                        break;
                    case 2:
                        hasPicture2 = false;
                        picture2.setImageResource(R.mipmap.xiangji);
                        break;
                    case 3:
                        hasPicture3 = false;
                        picture3.setImageResource(R.mipmap.xiangji);
                        break;
                }
                dialog.dismiss();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The replacement comes back through onImageChosen, which overwrites files at
                // pictureIndex-1 because that entry already exists.
                xuanze();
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
     * Dialog for choosing the picture source: the first button opens the gallery and the second
     * the camera.
     */
    public void xuanze() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tupian, null);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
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
                // Runtime permission checks exist only from Android M on. Older versions grant
                // camera access at install and go straight to the camera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCameraPermission = ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA);
                    if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                        // The answer arrives in onRequestPermissionsResult under
                        // REQUEST_CODE_ASK_CAMERA, which then starts the camera.
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA},
                                REQUEST_CODE_ASK_CAMERA);
                    } else {
                        takePicture();
                    }
                } else {
                    takePicture();
                }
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA:
                // Reads only the first result, which matches the single CAMERA permission
                // requested.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    // Permission Denied
                    Toast.makeText(getActivity(), "您已拒绝拍照权限，请在设置中更改", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 800 delivers the industry list as a HangyeBean and 27 the upload result as a FaggBean. Other
     * codes fall through to the dismissDialog call.
     */
    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        switch (requestCode) {
            case 800:
                HangyeBean bean = (HangyeBean) obj;
                // Appends without clearing, so each reply adds its names and IDs to whatever the
                // lists already hold.
                for (int i = 0; i < bean.getResult().size(); i++) {
                    hangyes.add(bean.getResult().get(i).getName());
                    hangyeids.add(bean.getResult().get(i).getUid() + "");
                }
                break;
            case 27:
                FaggBean faggBean = (FaggBean) obj;
                // files stays as the slots show it, so the form can be sent again or changed.
                files2.clear();
                if (faggBean.isSuccess()) {
                    UIUtils.showToastSafe("上传成功,请等待审核");
                    Intent intent = new Intent(getActivity(), MyggActivity.class);
                    // On success the user is taken to MyggActivity; the form's contents stay as
                    // they are.
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("上传失败，图片过大或服务器内部错误");
                }


                break;

        }
        // Runs for every code, including 800, which was requested without opening the progress
        // dialog.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        // As after a completed upload, the picked files stay, so a retry sends them again.
        files2.clear();
        dismissDialog();
    }

    // 拍照
    private void takePicture() {
        chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
        imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            // Any exception from choose() is only printed, so no camera opens and no slot changes.
            photo1 = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 从相册选择
    private void chooseImage() {
        // Same flow as takePicture but with the gallery chooser type.
        chooserType = ChooserType.REQUEST_PICK_PICTURE;
        imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE, true);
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
        if (resultCode == Activity.RESULT_OK) {
            // The chooser types passed to ImageChooserManager are used here as request codes.
            if (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {

                if (imageChooserManager == null) {
                    reinitializeImageChooser();
                }
                // Processing of the result is handed back to the manager, which reports through
                // onImageChosen or onError.
                imageChooserManager.submit(requestCode, data);
            }
        } else {
            switch (resultCode) {
                // 1000 is the result code the map screen answers with for the request started with
                // code 100.
                case 1000:
                    if (data != null) {
                        xinxiList = data.getStringArrayListExtra("selectAddress");
                        // Index 2 is the address text shown; index 0 is longitude and index 1
                        // latitude. A list with fewer than three entries throws here.
                        address.setText(xinxiList.get(2));
                        lng = xinxiList.get(0);
                        lat = xinxiList.get(1);
                        Log.e("post", lat + "我是经纬度" + lng);
                        // bd_encrypt always returns true, so the picked coordinates are always
                        // replaced by its output before the upload.
                        if (bd_encrypt(Double.parseDouble(lat), Double.parseDouble(lng))) {
                            lng = bd_lon + "";
                            lat = bd_lat + "";
                            Log.e("post", lat + "我是经纬度" + lng);
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Rebuilds the manager from the stored chooserType and photo1 path when onActivityResult finds
     * it null.
     */
    private void reinitializeImageChooser() {

        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(photo1);
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (image != null) {
                    photo1 = image.getFileThumbnail();
                    Log.i("mphotofilePath", "----------------" + photo1);
                    // The thumbnail is decoded for display, and a scaled copy of the same path
                    // becomes the file that is uploaded.
                    Bitmap bitmap = BitmapFactory.decodeFile(photo1);
                    file1 = ToImg.scal(photo1);
                    // Filling slot 1 reveals slot 2, and filling slot 2 reveals slot 3, so slots
                    // become usable only in order.
                    if (pictureIndex == 1) {
                        hasPicture1 = true;
                        picture2.setVisibility(View.VISIBLE);
                        picture1.setImageBitmap(bitmap);
                    } else if (pictureIndex == 2) {
                        hasPicture2 = true;
                        picture3.setVisibility(View.VISIBLE);
                        picture2.setImageBitmap(bitmap);
                    } else if (pictureIndex == 3) {
                        hasPicture3 = true;
                        picture3.setImageBitmap(bitmap);
                    }
                    // A slot already in the list is replaced at pictureIndex-1; a new one is
                    // appended, which lands at pictureIndex-1 only because slots fill in order.
                    if (files.size() >= pictureIndex) {
                        files.set(pictureIndex - 1, file1);
                    } else {
                        files.add(file1);
                    }

                } else {
                    Log.i("dsss", "Chosen Image: Is null");
                }
            }
        });
    }

    /**
     * Chooser errors are dropped, and no slot, flag or list changes.
     */
    @Override
    public void onError(String s) {

    }

    //时间选择
    public void getDate(final int i) {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        String curDate;
        if (i == 1) {
            curDate = tv_birthday.getText()
                    .toString();

        } else {
            curDate = tv_birthday2.getText()
                    .toString();

        }
        // An empty label yields {0,0,0,...}, so the wheel starts from zeros. A label written as
        // "3-4-5" yields 3, 4 and 5.
        int[] date = getYMDArray(curDate, "-");
        BirthDateDialog birthDiolog = new BirthDateDialog(getActivity(),
                new BirthDateDialog.PriorityListener() {

                    // Writes the picked values back as year-month-day, the form getYMDArray parses
                    // on the next open.
                    public void refreshPriorityUI(String year, String month,
                                                  String day) {
                        if (i == 1) {
                            tv_birthday.setText(year
                                    + "-" + month + "-" + day);
                        } else {
                            tv_birthday2.setText(year
                                    + "-" + month + "-" + day);
                        }

                    }
                }, date[0], date[1], date[2], width, height, "选择时间");

        Window window = birthDiolog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        // 允许取消
        birthDiolog.setCancelable(true);
        birthDiolog.show();

    }

    /**
     * Splits datetime on splite and parses each part into the next array slot. Unused slots stay
     * 0, and null or empty input returns all zeros. For example "3-4-5" with "-" gives
     * {3,4,5,0,0}. Each part must parse as an integer, or Integer.valueOf throws
     * NumberFormatException.
     */
    public static int[] getYMDArray(String datetime, String splite) {
        int[] date = new int[]{0, 0, 0, 0, 0};// year month day hour minute

        if (datetime != null && datetime.length() > 0) {
            String[] dates = datetime.split(splite);
            int position = 0;
            for (String temp : dates) {
                date[position] = Integer.valueOf(temp);
                position++;
            }
        }
        return date;
    }

    /**
     * Used only inside bd_encrypt.
     */
    double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
    /**
     * Output of bd_encrypt, read back by onActivityResult right after the call.
     */
    double bd_lat = 0.0;
    double bd_lon = 0.0;

    // 坐标转换为百度坐标，结果写入 bd_lat / bd_lon
    public boolean bd_encrypt(double gg_lat, double gg_lon) {
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        bd_lon = z * Math.cos(theta) + 0.0065;
        bd_lat = z * Math.sin(theta) + 0.006;
        return true;
    }
}
