/*
 * Fragment that collects a post: the industry list from the presenter, a region from an address
 * screen, four text fields and up to three photos from the gallery or camera, then sends them
 * through YanzhengPre. initView finds the views and creates the presenter, and initData wires the
 * listeners, so initView has to run first. Photos flow from a slot tap through xuanze or xuanze2,
 * ImageChooserManager and onImageChosen into files and the hasPicture flags. Publishing filters
 * files into files2 and calls Baocun or Baocun1. success and onFaild handle the replies, close the
 * progress dialog and clear files2.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.example.iningke.lexiang.activity.Address1Activity;
import com.example.iningke.lexiang.activity.MyxinxiActivity;
import com.example.iningke.lexiang.adapter.TanchuAdapter;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.BaocunBean;
import com.example.iningke.lexiang.bean.BianmintabBean;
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

/**
 * Screen for publishing a post: industry, region, title, content, phone, address and up to three
 * photos. Photo slot pictureIndex (1 to 3) maps to index pictureIndex - 1 in files.
 */
public class FaxinxiFragment extends LexiangFragment implements ImageChooserListener {
    /**
     * Path returned by choose(), later replaced by the chosen image's thumbnail path.
     * reinitializeImageChooser hands it back to a rebuilt manager.
     */
    private String photo1;
    /**
     * Set in onAttach; the back button calls openHandler(0) on it.
     */
    MainActivity mainActivity;
    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    TextView hangye;
    LinearLayout hangye_tanchu;
    EditText title;
    EditText telephone;
    EditText address;
    EditText content;
    TextView fabu_btn;
    TextView fabu_address;
    LinearLayout linear_address;
    YanzhengPre yanzhengPre;
    /**
     * Filled from the address screen's "selectAddress" extra. Publishing reads entries 0 to 2, and
     * index 3 is shown as the region text.
     */
    List<String> xinxiList = new ArrayList<>();

    /**
     * hangyes holds the names and hangyeids the matching ids, appended together in success case
     * 90, so a list position means the same industry in both.
     */
    List<String> hangyes = new ArrayList<>();
    List<String> hangyeids = new ArrayList<>();

    /**
     * Stays empty until a row is picked in the industry dialog, which also sets the hangye text
     * that the publish check tests.
     */
    String hangyeid = "";
    /**
     * Read from preferences once, when the fragment instance is created.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    /**
     * The three slot views are set by the generated ViewBinder; the other views are found by hand
     * in initView.
     */
    @Bind(R.id.picture1)
    ImageView picture1;
    @Bind(R.id.picture2)
    ImageView picture2;
    @Bind(R.id.picture3)
    ImageView picture3;


    public static final int REQUEST_CODE_ASK_CAMERA = 123;
    File file1;
    int pictureIndex = 0;
    /**
     * Image files by slot position. files2 is the filtered list built from it at publish time.
     */
    List<File> files = new ArrayList<>();
    List<File> files2 = new ArrayList<>();
    /**
     * Set true when a slot gets an image and false when it is removed. A tap on a filled slot
     * opens xuanze2 (remove or replace), and a tap on an empty one opens xuanze (pick or shoot).
     */
    boolean hasPicture1 = false;
    boolean hasPicture2 = false;
    boolean hasPicture3 = false;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_faxinxi;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void initData(View view) {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.openHandler(0);
            }
        });
        titleTv.setText("发布信息");
        // The reply arrives in success with request code 90 and fills the lists used by the
        // industry dialog.
        yanzhengPre.getBianmintab();

        picture1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pictureIndex records which slot later receives the chosen image in
                // onImageChosen, or is cleared by xuanze2.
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
            public void onClick(View view) {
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
            public void onClick(View view) {
                pictureIndex = 3;
                if (hasPicture3) {
                    xuanze2();
                } else {
                    xuanze();
                }
            }
        });

        fabu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String titles = title.getText().toString();
                String telephones = telephone.getText().toString();
                String addresss = address.getText().toString();
                String contents = content.getText().toString();
                String hangye1 = hangye.getText().toString();
                String fabu_address1 = fabu_address.getText().toString();
                // Fields are checked in this order: industry, region, title, content, phone,
                // address. Only the first empty one is reported by a toast, and nothing is sent.
                if ("".equals(hangye1)) {
                    UIUtils.showToastSafe("行业不能为空");
                } else if ("".equals(fabu_address1)) {
                    UIUtils.showToastSafe("发布地区不能为空");
                } else if ("".equals(titles)) {
                    UIUtils.showToastSafe("标题不能为空");
                } else if ("".equals(contents)) {
                    UIUtils.showToastSafe("内容不能为空");
                } else if ("".equals(telephones)) {
                    UIUtils.showToastSafe("联系方式不能为空");
                } else if ("".equals(addresss)) {
                    UIUtils.showToastSafe("地址不能为空");
                } else
                {    if (files.size()<=0){
                    yanzhengPre.Baocun1(UserId, hangyeid, titles, contents, addresss, telephones,xinxiList.get(0),xinxiList.get(1),xinxiList.get(2));
                }else {
                    // A file enters files2 only if its length is over two bytes. For example, a
                    // slot whose photo was removed is dropped when its file is that small.
                    for (int i=0;i<files.size();i++){
                        if (!"".equals(files.get(i))){
                            if (files.get(i).length()>2) {
                                files2.add(files.get(i));
                            }
                        }
                    }
                    // If every slot was filtered out, this falls back to the upload without files.
                    if (files2.size()==0){
                        yanzhengPre.Baocun1(UserId, hangyeid, titles, contents, addresss, telephones,xinxiList.get(0),xinxiList.get(1),xinxiList.get(2));
                    }else {
                        yanzhengPre.Baocun(UserId, hangyeid, titles, contents, addresss, telephones, files2,xinxiList.get(0),xinxiList.get(1),xinxiList.get(2));
                        // The progress dialog opened here is closed by dismissDialog in success or
                        // onFaild.
                        showDialog(null);
                    }
            }
                    }


            }
        });

        linear_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Address1Activity.class);
                intent.putExtra("tiaozhuan", "2");
                // The address screen answers through onActivityResult. Its result is recognised
                // there by result code 1000, not by this request code.
                startActivityForResult(intent, 100);
            }
        });

        hangye_tanchu.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                final View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.tanchu_list, null);
                // The dialog is shown before its content view is set, so the window exists when
                // setContentView is called.
                final Dialog dialog1 = new AlertDialog.Builder(getActivity()).create();
                dialog1.show();
                dialog1.getWindow().setContentView(view1);
                ListView listView = (ListView) view1.findViewById(R.id.lvgroup1);
                TextView quxiaodialog = (TextView) view1.findViewById(R.id.quxiaodialog1);
                listView.setAdapter(new TanchuAdapter(getActivity(), hangyes));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        hangye.setText(hangyes.get(position));//将选中的结果传过去
                        // The same position indexes hangyeids, so the stored id matches the name
                        // just displayed.
                        hangyeid = hangyeids.get(position);
                        dialog1.dismiss();

                    }
                });
                quxiaodialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        hangye = (TextView) view.findViewById(R.id.hangye);
        hangye_tanchu = (LinearLayout) view.findViewById(R.id.hangye_tanchu);
        // The presenter gets this fragment as its callback target, and initData calls
        // getBianmintab on it, so it must exist before initData runs.
        yanzhengPre = new YanzhengPre(this);
        fabu_btn = (TextView) view.findViewById(R.id.fabu_btn);
        title = (EditText) view.findViewById(R.id.title);
        telephone = (EditText) view.findViewById(R.id.telephone);
        address = (EditText) view.findViewById(R.id.address);
        content = (EditText) view.findViewById(R.id.content);
        fabu_address = (TextView) view.findViewById(R.id.fabu_address);
        linear_address = (LinearLayout) view.findViewById(R.id.linear_address);

    }

    @Override
    public void success(Object obj, int requestCode) {
        // Replies are told apart by request code. Any other code only closes the dialog below.
        switch (requestCode) {
            case 90:
                BianmintabBean bean = (BianmintabBean) obj;
                // Each result row adds its name and its uid, turned into a string, to the two
                // parallel lists.
                for (int i = 0; i < bean.getResult().size(); i++) {
                    hangyes.add(bean.getResult().get(i).getName());
                    hangyeids.add(bean.getResult().get(i).getUid() + "");
                }
                break;
            case 16:
                BaocunBean bean1 = (BaocunBean) obj;
                // files2 is rebuilt from files on each publish. Clearing it keeps a repeated
                // publish from sending the same files twice; files stays as the slots show it.
                files2.clear();
                // On success a MyxinxiActivity is started and the host activity is finished.
                // Otherwise the server's result text is shown.
                if (bean1.isSuccess()) {
                    UIUtils.showToastSafe("发布成功");

                    Intent intent = new Intent(getActivity(), MyxinxiActivity.class);
                    startActivity(intent);
                    getActivity().finish();

                } else {
                    UIUtils.showToastSafe(bean1.getResult());
                }


                break;
        }
        // Runs for every request code, including the industry list, so a dialog left open from an
        // earlier publish is closed too.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        // Cleared for the same reason as after a success response; a retry sends the photos the
        // slots still show.
        files2.clear();
    }

    /**
     * Dialog for a filled slot. The first button empties the slot, the second reopens the pick
     * dialog for it, and the image closes the dialog.
     */
    public void xuanze2() {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tupian2, null);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        Button first = (Button) layout.findViewById(R.id.first2);
        Button second = (Button) layout.findViewById(R.id.second2);
        ImageView third = (ImageView) layout.findViewById(R.id.third2);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry at pictureIndex - 1 is overwritten in place, so later slots keep their
                // positions in files.
                files.set(pictureIndex - 1, ToImg.scal(""));

                 // Resets the flag and shows the camera icon again, so the next tap on this slot
                 // opens xuanze.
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
            public void onClick(View view) {
                // Opens the pick dialog for the same slot pictureIndex, so the new image overwrites
                // that slot's entry. This dialog is left open.
                xuanze();
            }
        });

        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Dialog for an empty slot. The first button picks from the gallery, the second takes a photo
     * after any needed permission, and the image closes the dialog.
     */
    public void xuanze() {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tupian, null);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        Button first = (Button) layout.findViewById(R.id.first);
        Button second = (Button) layout.findViewById(R.id.second);
        ImageView third = (ImageView) layout.findViewById(R.id.third);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseImage();
                dialog.dismiss();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //版本判断
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检查是否有某个权限
                    int checkCameraPermission = ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA);
                    // On API 23 and above the camera needs a runtime grant. When it is missing,
                    // the request result returns through onRequestPermissionsResult, which starts
                    // the capture once the grant is given.
                    if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                        //申请拍照权限
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA);
                    } else {
                        takePicture();
                    }
                } else {
                    takePicture();
                }

                // Closes in every branch, including while the permission request is still pending.
                dialog.dismiss();
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Handles only the camera request code and passes every other code to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA:
                // An empty result array is treated as a refusal, and a toast points the user to
                // settings.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //提示用户权限已被拒绝
                    Toast.makeText(getActivity(), "您已拒绝拍照权限，请在设置中更改", Toast.LENGTH_SHORT).show();
                } else {
                    //授权了
                    takePicture();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Remembered so that reinitializeImageChooser can rebuild a manager of the same kind.
     */
    private int chooserType;
    private ImageChooserManager imageChooserManager;

    // Capture a picture with the camera
    private void takePicture() {
        chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
        imageChooserManager = new ImageChooserManager(this,
                ChooserType.REQUEST_CAPTURE_PICTURE, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            // The returned path is kept for reinitializeImageChooser. If choose throws, the error
            // is only printed and no chooser opens.
            photo1 = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Pick a picture from the gallery
    private void chooseImage() {
        chooserType = ChooserType.REQUEST_PICK_PICTURE;
        imageChooserManager = new ImageChooserManager(this,
                ChooserType.REQUEST_PICK_PICTURE, true);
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
            if (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
                // If the manager field is null, a new one is built from chooserType and photo1
                // before the result is submitted.
                if (imageChooserManager == null) {
                    reinitializeImageChooser();
                }
                imageChooserManager.submit(requestCode, data);
            }
        } else {
            // The address screen's reply arrives with a result code that is not RESULT_OK, so it
            // is handled in this branch.
            switch (resultCode) {
                case 1000:
                    if (data != null) {
                        xinxiList = data.getStringArrayListExtra("selectAddress");
                        // Index 3 becomes the visible region text, which the publish check
                        // requires to be non-empty.
                        fabu_address.setText(xinxiList.get(3));


                    }


                    break;
            }
        }
    }

    /**
     * Builds a manager from the saved chooserType and photo1, so a result can still be processed
     * after the original manager is gone.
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
                    // The thumbnail path is used both for the on-screen bitmap and for the file
                    // passed to ToImg.scal.
                    photo1 = image.getFileThumbnail();
                    Log.i("mphotofilePath", "----------------" + photo1);
                    final Bitmap bitmap = BitmapFactory.decodeFile(photo1);

                    file1 = ToImg.scal(photo1);
                    // Filling slot 1 makes slot 2 visible, and filling slot 2 makes slot 3
                    // visible, so photos are added one slot after another.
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


                    // If files already reaches this slot, the entry is replaced; otherwise the
                    // file is appended. For example, with two files and pictureIndex 1, index 0 is
                    // set; with one file and pictureIndex 2, the file is added at index 1.
                    if (files.size() >= pictureIndex) {

                        files.set(pictureIndex - 1, file1);
                    } else {
                        files.add(file1);
                    }

                } else {
                    // A null image leaves the slot, its flag and files unchanged.
                    Log.i("dsss", "Chosen Image: Is null");
                }
            }
        });
    }

    /**
     * Chooser errors are ignored: no message is shown, and the slot stays as it was.
     */
    @Override
    public void onError(String s) {
    }
}
