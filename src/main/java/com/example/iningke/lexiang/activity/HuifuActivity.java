/*
 * Screen for posting a text reply to the item named by the advertisementUid extra. initData
 * prepares the form, and the submit label sends the stored user id, that uid and the entered text
 * through LoginPre; success and onFaild close the progress dialog and report the outcome. It also
 * carries a three-slot image picker: xuanze offers gallery or camera, takePicture and chooseImage
 * start an ImageChooserManager, and onActivityResult hands the result back to it. onImageChosen
 * then shows the thumbnail and records a scaled file in files at slot pictureIndex. These steps
 * share pictureIndex, chooserType, photo1 and imageChooserManager.
 */
package com.example.iningke.lexiang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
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

public class HuifuActivity extends LexiangActivity implements ImageChooserListener{
	@Bind(R.id.btnBack)
	ImageView btnBack;
	/**
	 * Read once when the activity instance is created, defaulting to an empty string when no uid
	 * is stored; a uid saved later is not seen by this instance.
	 */
	String UserId=(String) SharePreferencesUtils.get("uid", "");
	@Bind(R.id.titleTv)
	TextView titleTv;
	@Bind(R.id.tijiao)
	TextView tijiao;
	@Bind(R.id.content)
	EditText content;
	@Bind(R.id.phone)
	EditText phone;
	@Bind(R.id.checkbox)
	CheckBox checkBox;
	@Bind(R.id.picture1)
	ImageView picture1;
	@Bind(R.id.picture2)
	ImageView picture2;
	@Bind(R.id.picture3)
	ImageView picture3;
	@Bind(R.id.yincang)
	LinearLayout yincang;
	/**
	 * Created in initData; its huifu call answers through success with request code 42, or through
	 * onFaild.
	 */
	LoginPre loginPre;
	int displayWidth;
	/**
	 * pictureIndex is the 1-based picture slot (1..3) that chooser results go into; files is
	 * indexed by pictureIndex - 1.
	 */
	int pictureIndex=0;
	/**
	 * Holds one scaled file per filled picture slot, in slot order.
	 */
	List<File>files=new ArrayList<>();
	List<File>files2=new ArrayList<>();
	/**
	 * Record which slots show a chosen image; set in onImageChosen and cleared by the first option
	 * of xuanze2.
	 */
	boolean hasPicture1=false,hasPicture2=false,hasPicture3=false;
	/**
	 * The scaled file of the last chosen image, as returned by ToImg.scal.
	 */
	File file1;
	@Override
	public int setLayoutId() {
		return R.layout.activity_yijian;
	}

	@Override
	public void initView() {

	}
	/**
	 * Stays empty until initData reads the extra; getStringExtra returns null when the intent
	 * lacks it, and that value is what huifu receives.
	 */
	String advertisementUid="";
	@Override
	public void initData() {
		getWindow()
		.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		titleTv.setText("回复");
		// This reply screen hides the layout's checkbox and, further down, the yincang picture
		// row.
		checkBox.setVisibility(View.GONE);
		loginPre=new LoginPre(this);
		Intent intent=getIntent();
		if(intent!=null){
			advertisementUid=intent.getStringExtra("advertisementUid");
		}
		displayWidth = UIUtils.getDisplayWidth(this);
		ViewGroup.LayoutParams params=content.getLayoutParams();
		// The input box is made 36% of the screen width tall using integer division: a
		// 1080-pixel-wide display gives 1080 * 36 / 100 = 388.
		params.height=displayWidth * 36 / 100;
		content.setLayoutParams(params);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		yincang.setVisibility(View.GONE);
		tijiao.setText("提交回复");
		tijiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a completely empty text is rejected; whitespace-only text passes and is
				// sent.
				if("".equals(content.getText().toString())){
					UIUtils.showToastSafe("请填写回复内容");
				}else{
					// The progress dialog opened here is closed by dismissDialog in success or in
					// onFaild, whichever the request ends in.
					showDialog(null);
					loginPre.huifu(UserId,advertisementUid,content.getText().toString());
				}
			}
		});
	}

	@Override
	public View setLayoutView() {
		return null;
	}

	@Override
	public void success(Object object, int requestCode) {
		super.success(object, requestCode);
		// The dialog is dismissed for every request code, but only 42, the reply request, is
		// handled further.
		dismissDialog();
		switch (requestCode){
			case 42:
				pingjiaSuccess(object);
				break;
		}
	}

	/**
	 * Casts the response to BaseBean. On success it shows a toast and closes the screen; otherwise
	 * it shows the server's message and keeps the typed text for another try.
	 */
	private void pingjiaSuccess(Object object) {
		BaseBean baseBean= (BaseBean) object;
		if(baseBean.isSuccess()){
			UIUtils.showToastSafe("回复成功");
			finish();
		}else{
			UIUtils.showToastSafe(baseBean.getMsg());
		}
	}

	@Override
	public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
		super.onFaild(requestCode, isCancell, ex);
		dismissDialog();
		// Every failure, including a cancelled request, shows the same generic toast.
		UIUtils.showToastSafe("数据有错");

	}

	/**
	 * Options dialog for a filled slot: clear slot pictureIndex, pick a new image, or cancel.
	 * Clearing calls files.set(pictureIndex - 1), so files must already hold at least
	 * pictureIndex entries.
	 */
	public void xuanze2(){
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_tupian2, null);
		Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(layout);
		Button first2 = (Button) layout.findViewById(R.id.first2);
		Button second2 = (Button) layout.findViewById(R.id.second2);
		ImageView third2 = (ImageView) layout.findViewById(R.id.third2);
		first2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// set is used rather than remove, so later slots keep their positions in files.
				// The slot's entry becomes ToImg.scal of an empty path, and the view returns to
				// the camera placeholder.
				files.set(pictureIndex-1, ToImg.scal(""));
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
				dialog.dismiss();
			}
		});
		second2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The image chosen from the next dialog lands in the same pictureIndex and
				// replaces this slot.
				xuanze();
				dialog.dismiss();
			}
		});
		third2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Dialog offering the gallery (first) or the camera (second), with the third view cancelling;
	 * each choice closes the dialog after starting its action.
	 */
	public void xuanze() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_tupian, null);
		Dialog dialog = new AlertDialog.Builder(this).create();
		// The custom layout is installed after show(), because AlertDialog sets up its own window
		// content when first shown and would overwrite content set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(layout);
		Button first = (Button) layout.findViewById(R.id.first);
		Button second = (Button) layout.findViewById(R.id.second);
		ImageView third = (ImageView) layout.findViewById(R.id.third);
		first.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseImage();
				dialog.dismiss();
			}
		});
		second.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				takePicture();
				dialog.dismiss();
			}
		});
		third.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * The ChooserType request code of the last chooser started, reused when the manager has to be
	 * rebuilt.
	 */
	private int chooserType;

	private ImageChooserManager imageChooserManager;

	private void takePicture() {
		// chooserType is kept so reinitializeImageChooser can rebuild the manager with the same
		// type, which is also the request code matched in onActivityResult.
		chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
		imageChooserManager = new ImageChooserManager(this,
				ChooserType.REQUEST_CAPTURE_PICTURE, true);
		imageChooserManager.setImageChooserListener(this);
		try {
			// choose() starts the chooser, and the path it returns is kept in photo1 for
			// reinitializeImageChooser. Exceptions are only logged, so nothing opens.
			photo1 = imageChooserManager.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as takePicture but with the pick request code, so the result arrives in
	 * onActivityResult as ChooserType.REQUEST_PICK_PICTURE.
	 */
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

	private String photo1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("------------","onActiviyResultonActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and any other request codes are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == ChooserType.REQUEST_PICK_PICTURE
					|| requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
				// The manager is null when this instance never started a chooser, so it is rebuilt
				// from chooserType and photo1 first. submit then reports through onImageChosen or
				// onError.
				if (imageChooserManager == null) {
					reinitializeImageChooser();
				}
				imageChooserManager.submit(requestCode, data);
			}
		}
	}

	/**
	 * Builds a manager of the stored type, registers this activity as listener, and hands it the
	 * path saved from the earlier choose() call.
	 */
	private void reinitializeImageChooser() {
		imageChooserManager = new ImageChooserManager(this, chooserType, true);
		imageChooserManager.setImageChooserListener(this);
		imageChooserManager.reinitialize(photo1);
	}

	@Override
	public void onImageChosen(final ChosenImage image) {
		// The callback may arrive off the main thread, so all view and list updates are posted
		// with runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (image != null) {
					photo1 = image.getFileThumbnail();
					Log.i("mphotofilePath", "----------------" + photo1);
					// The thumbnail is decoded at sample size 2 for display, while the file stored
					// in files comes separately from ToImg.scal on the same path.
					Bitmap bitmap = BitmapFactory.decodeFile(photo1,
							getBitmapOption(2));
					file1 = ToImg.scal(photo1);
					// Filling slot 1 also makes picture2 visible so the second slot can be used. A
					// pictureIndex outside 1..3 updates no view but still reaches the files update
					// below.
					if(pictureIndex==1) {
						hasPicture1 = true;
						picture2.setVisibility(View.VISIBLE);
						picture1.setImageBitmap(bitmap);
					}else if(pictureIndex==2){
						hasPicture2 = true;
						picture2.setImageBitmap(bitmap);
					}else if(pictureIndex==3){
						hasPicture3 = true;
						picture3.setImageBitmap(bitmap);
					}
					// The slot is replaced when the list already reaches slot pictureIndex.
					// Otherwise the file is appended, which lands at index pictureIndex - 1 only
					// when size == pictureIndex - 1 (size 1, pictureIndex 2 gives index 1).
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
	 * Requests garbage collection before the decode. The returned options set inSampleSize, where
	 * 2 yields half the width and height (a quarter of the pixels), and mark the bitmap purgeable.
	 */
	private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		System.gc();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = inSampleSize;
		return options;
	}

	@Override
	public void onError(String s) {

	}
}
