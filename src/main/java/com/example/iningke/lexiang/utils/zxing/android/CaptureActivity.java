package com.example.iningke.lexiang.utils.zxing.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.MyShangpinActivity;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.dalvirex.baseproject.utils.UIUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * Voucher QR scan for MyShangpinActivity: takes a photo through the camera app
 * (ACTION_IMAGE_CAPTURE into a file), decodes it with zxing in a background thread, keeps the
 * text in {@link #resu} and starts MyShangpinActivity with the String extra "resu" (which
 * validates it), then closes. A cancelled photo just closes; an unreadable one toasts and closes.
 * <p>
 * The photo: before Android 10 and with targetSdkVersion below 24, the camera app writes a file in
 * the external cache dir (file: URI); otherwise the camera app's preview picture (result extra
 * "data", a Bitmap) is decoded.
 */
public class CaptureActivity extends LexiangActivity {

    /** The last decoded text; MyShangpinActivity clears it once it has sent it. */
    public static String resu;

    static final int REQUEST_CAPTURE = 1;
    /** Longest side the photo is scaled down to before decoding. */
    static final int MAX_SIDE = 1600;

    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    TextView hint;

    /** The file the camera app writes; null when it was given no file. */
    File photoFile;
    /** True while the camera app is open, kept across a re-creation. */
    boolean waiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            waiting = savedInstanceState.getBoolean("waiting");
            String path = savedInstanceState.getString("photo");
            photoFile = path == null ? null : new File(path);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("waiting", waiting);
        if (photoFile != null) {
            outState.putString("photo", photoFile.getAbsolutePath());
        }
    }

    @Override
    public void initView() {
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        hint = (TextView) findViewById(R.id.capture_hint);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("扫一扫");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!waiting) {
            takePhoto();
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = outputUri();
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        }
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
            waiting = true;
        } catch (ActivityNotFoundException e) {
            UIUtils.showToastSafe("未找到相机应用");
            finish();
        }
    }

    /** Where the camera app writes the photo (see the class comment); null for none. */
    private Uri outputUri() {
        // A file: URI is refused from targetSdkVersion 24 on, and from Android 10 on the camera
        // app can no longer write into this app's external directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N)) {
            photoFile = null;
            return null;
        }
        File dir = getExternalCacheDir();
        if (dir == null) {
            photoFile = null;
            return null;
        }
        photoFile = new File(dir, "capture_qr.jpg");
        photoFile.delete();
        return Uri.fromFile(photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        waiting = false;
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        hint.setText("正在识别…");
        showDialog(null);
        final File file = photoFile;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String decoded = null;
                try {
                    Bitmap bitmap = null;
                    if (file != null && file.length() > 0) {
                        bitmap = loadScaled(file.getAbsolutePath(), MAX_SIDE);
                    }
                    if (bitmap == null && data != null && data.getExtras() != null
                            && data.getExtras().get("data") instanceof Bitmap) {
                        bitmap = (Bitmap) data.getExtras().get("data");
                    }
                    decoded = bitmap == null ? null : decode(bitmap);
                } catch (RuntimeException | OutOfMemoryError e) {
                    // An unreadable picture counts as no code.
                    decoded = null;
                }
                if (file != null) {
                    file.delete();
                }
                final String text = decoded;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDecoded(text);
                    }
                });
            }
        }).start();
    }

    private void onDecoded(String text) {
        dismissDialog();
        if (isFinishing()) {
            return;
        }
        if (text == null || "".equals(text)) {
            UIUtils.showToastSafe("未识别到二维码，请重试");
            finish();
            return;
        }
        resu = text;
        Intent intent = new Intent(this, MyShangpinActivity.class);
        intent.putExtra("resu", text);
        // Replaces the MyShangpinActivity that opened this screen, so only one remains.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /** Decodes the file scaled down so that its longer side is at most maxSide; null if unreadable. */
    static Bitmap loadScaled(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        while (longest / sample > maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The text of the QR code (or other barcode) in the picture, or null: zxing's
     * MultiFormatReader over the bitmap's pixels, with the hybrid binarizer and then the global
     * histogram one.
     */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        BinaryBitmap[] candidates = {new BinaryBitmap(new HybridBinarizer(source)),
                new BinaryBitmap(new GlobalHistogramBinarizer(source))};
        for (BinaryBitmap candidate : candidates) {
            try {
                Result result = reader.decode(candidate, hints);
                if (result != null && result.getText() != null) {
                    return result.getText();
                }
            } catch (NotFoundException e) {
                // not found with this binarizer: try the next one
            } catch (RuntimeException e) {
                // a damaged code: try the next binarizer
            } finally {
                reader.reset();
            }
        }
        return null;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public View setLayoutView() {
        return null;
    }
}
