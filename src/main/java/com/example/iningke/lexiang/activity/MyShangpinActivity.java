/*
 * Lists the user's goods page by page in a pull-to-refresh scroll view, and lets the user redeem a
 * voucher by typing a code or scanning one. Results arrive in success: code 23 carries a page of
 * goods, which replaces the list on page 1 and is appended otherwise. Code 26 is a redemption
 * result, and a good one reloads page 1. The page field is shared by the refresh handlers, success
 * and onFaild, which undoes a page increment when a later page fails. A code passed in the
 * starting intent as resu is redeemed at start.
 */
package com.example.iningke.lexiang.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.JiludhAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.ErweimaBean;
import com.example.iningke.lexiang.bean.MysplistBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.zxing.android.CaptureActivity;
import com.example.iningke.lexiang.view.scrollviewListview;
import com.example.iningke.lexiang.vo.JiludhVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MyShangpinActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    TextView titleTv;
    scrollviewListview mListView2;
    YanzhengPre yanzhengPre;
    ImageView btnBack;
    LinearLayout layout_title;
    /**
     * These rows are kept across loads so that later pages append to them.
     */
    List<JiludhVo> jiludhVos=new ArrayList<>();
    PullToRefreshScrollView pullto;
    ImageView saomiao;
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("我的商品");
        yanzhengPre.MyspList(UserId,"1");
        showDialog(null);
        mListView2.setDivider(null);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyShangpinActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        saomiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouDiolog();
            }
        });
        // A resu extra holds a code to redeem right away; the static CaptureActivity.resu is
        // cleared once it has been sent.
        Intent intent = getIntent();
        if (intent != null) {
            resu = intent.getStringExtra("resu");
            if (resu!=null){
                yanzhengPre.Erweima(UserId,resu);
                showDialog(null);
                CaptureActivity.resu=null;
            }
        }
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        pullto.getLoadingLayoutProxy().setReleaseLabel("松手即可刷新");
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);
    }


    @Override
    public void initView() {
        mListView2=findViewById(R.id.swListview2);
        layout_title = findViewById(R.id.layout_title);
        btnBack = layout_title.findViewById(R.id.btnBack);
        titleTv = layout_title.findViewById(R.id.titleTv);
        yanzhengPre = new YanzhengPre(this);
        pullto=findViewById(R.id.pullto);
        saomiao=findViewById(R.id.saomiao);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_myshangpin;
    }

    @Override
    public View setLayoutView() {
        return null;
    }
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
    /**
     * The typed code is sent directly, and the dialog stays open after it is sent. The scan button
     * opens CaptureActivity, asking for camera permission first on Android 6.0 and later, and
     * closes the dialog.
     */
    public void shouDiolog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_yanzheng, null);
        final Dialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        // These flags are cleared so the code field can raise the soft keyboard inside the
        // AlertDialog window.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ImageView guanbi = layout.findViewById(R.id.guanbi);
        final EditText yanzhengma= layout.findViewById(R.id.yanzhengma);
        TextView yanzheng_btn = layout.findViewById(R.id.yanzheng_btn);
        TextView zxing = layout.findViewById(R.id.zxing);
        yanzheng_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yanzhengmas=yanzhengma.getText().toString();
                if ("".equals(yanzhengmas)){
                    UIUtils.showToastSafe("验证码不能为空");
                }else {
                    yanzhengPre.Erweima(UserId,yanzhengmas);
                    showDialog(null);
                }
            }
        });
        zxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                {
                    int checkCameraPermission= ContextCompat.checkSelfPermission(MyShangpinActivity.this, Manifest.permission.CAMERA);
                    if(checkCameraPermission!= PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(MyShangpinActivity.this,new String[]{Manifest.permission.CAMERA},REQUEST_CODE_ASK_CAMERA);
                    }else{
                        Intent intent=new Intent(MyShangpinActivity.this, CaptureActivity.class);
                        startActivity(intent);
                    }
                }else
                {//系统不高于6.0直接执行
                    Intent intent=new Intent(MyShangpinActivity.this, CaptureActivity.class);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    public static final int REQUEST_CODE_ASK_CAMERA=123;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case REQUEST_CODE_ASK_CAMERA:
                // An empty grantResults means the prompt was interrupted, and it is treated like a
                // denial.
                if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    Intent intent=new Intent(this, CaptureActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(this,"您已拒绝拍照权限，请在设置中更改",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode){
            // A successful redemption resets page to 1 before reloading, so the list is replaced
            // rather than appended.
            case 26:
                ErweimaBean bean= (ErweimaBean) obj;
                if (bean.isSuccess()){
                    UIUtils.showToastSafe("验证成功");
                    page = 1;
                    yanzhengPre.MyspList(UserId,"1");
                    showDialog(null);
                }else {
                    UIUtils.showToastSafe("验证失败,兑换券不存在或已经过期");
                }
                break;
            case 23:
                // For example, after page 2 the list holds 20 rows; a page-1 result clears it
                // first, while a page-3 result adds to it.
                if(page==1){
                    jiludhVos.clear();
                }
                MysplistBean bean1= (MysplistBean) obj;
                for (int i=0;i<bean1.getResult().size();i++){
                    jiludhVos.add(new JiludhVo(bean1.getResult().get(i).getImg1(),bean1.getResult().get(i).getGoodsName(),bean1.getResult().get(i).getPrice()+"",bean1.getResult().get(i).getValidateNum()
                            +""));

                }
                // A new adapter over the full accumulated list is set after every page.
                mListView2.setAdapter(new JiludhAdapter(getApplicationContext(),jiludhVos,2));
                mListView2.deferNotifyDataSetChanged();
                // This ends the refreshing state whether or not the load came from a pull gesture.
                pullto.onRefreshComplete();
                break;
        }
        dismissDialog();

    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        pullto.onRefreshComplete();
        // This rolls back the increment from onPullUpToRefresh, so the same page is asked for
        // again on the next pull.
        if (requestCode == 23 && page > 1) page--;
    }
    String resu="";
    int page=1;
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Paging is reset so the page-1 result clears the list in success.
        page = 1;
        yanzhengPre.MyspList(UserId,"1");
        showDialog(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A full page is taken to be 10 rows. With page 2 and 14 rows, 14 < 20 means the last page
        // was short, so nothing more is requested. With 20 rows, page becomes 3 and page "3" is
        // fetched.
        if(jiludhVos.size()<(10*page)){
            pullto.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullto.onRefreshComplete();
                }
            },1000);
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        }else{
            page++;
            showDialog(null);
            yanzhengPre.MyspList(UserId, page+"");
        }
    }
}
