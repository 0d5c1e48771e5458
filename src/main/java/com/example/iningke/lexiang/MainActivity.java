package com.example.iningke.lexiang;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.example.iningke.lexiang.activity.GuideActivity;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.UserBean;
import com.example.iningke.lexiang.fragment.DuihuanFragment;
import com.example.iningke.lexiang.fragment.FabuFragment;
import com.example.iningke.lexiang.fragment.FaggFragment;
import com.example.iningke.lexiang.fragment.FaxinxiFragment;
import com.example.iningke.lexiang.fragment.HomepageFragment;
import com.example.iningke.lexiang.fragment.HuodongFragment;
import com.example.iningke.lexiang.fragment.XinxiFragment;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;

import java.util.List;

/**
 * The main screen: the container detials above the tabs home / publish / exchange. openHandler
 * and the int extra "mark" pick what the container shows: 0 home, 1 publish a notice, 2 publish
 * an ad, 3 offer categories, 4 notice categories.
 */
public class MainActivity extends LexiangActivity implements View.OnClickListener {

    /** The chosen region, sent with the list requests. */
    public static String COUNTY;
    public static String CITY;
    /**
     * From the logged-in user's getMemberInfo, asked on every onResume: role 2 is a merchant;
     * state 0 not applied, 1 under review, 3 refused.
     */
    public static int role;
    public static int state;
    public static String reason = "";

    RadioButton tabHome, tabPublish, tabExchange;
    /** The fragment the main screen put into detials last. */
    Fragment current;
    YanzhengPre yanzhengPre;
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    @Override
    public int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        tabHome = (RadioButton) findViewById(R.id.tab_home);
        tabPublish = (RadioButton) findViewById(R.id.tab_publish);
        tabExchange = (RadioButton) findViewById(R.id.tab_exchange);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Intent intent = getIntent();
        // Address1Activity hands over the region picked by hand; otherwise the location fix of
        // GuideActivity is taken, unless a region is already chosen.
        if (intent.getStringExtra("county") != null) {
            CITY = intent.getStringExtra("city");
            COUNTY = intent.getStringExtra("county");
        } else if (COUNTY == null || "".equals(COUNTY)) {
            CITY = GuideActivity.CITY;
            COUNTY = GuideActivity.COUNTY;
        }
        if (UserId == null || "".equals(UserId)) {
            role = 0;
            state = 0;
            reason = "";
        }
        tabHome.setOnClickListener(this);
        tabPublish.setOnClickListener(this);
        tabExchange.setOnClickListener(this);
        openHandler(intent.getIntExtra("mark", 0));
    }

    /** Each return to the front asks for the user again, so role, state and reason follow the server. */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserId != null && !"".equals(UserId)) {
            yanzhengPre.getUser(UserId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                if (!(current instanceof HomepageFragment)) {
                    openHandler(0);
                }
                break;
            case R.id.tab_publish:
                if (!(current instanceof FabuFragment)) {
                    show(new FabuFragment());
                }
                break;
            case R.id.tab_exchange:
                if (!(current instanceof DuihuanFragment)) {
                    show(new DuihuanFragment());
                }
                break;
        }
    }

    /**
     * 0 home, 1 FaxinxiFragment, 2 FaggFragment, 3 HuodongFragment, 4 XinxiFragment.
     */
    public void openHandler(int mark) {
        switch (mark) {
            case 1:
                tabPublish.setChecked(true);
                show(new FaxinxiFragment());
                break;
            case 2:
                tabPublish.setChecked(true);
                show(new FaggFragment());
                break;
            case 3:
                tabHome.setChecked(true);
                show(new HuodongFragment());
                break;
            case 4:
                tabHome.setChecked(true);
                show(new XinxiFragment());
                break;
            default:
                tabHome.setChecked(true);
                show(new HomepageFragment());
                break;
        }
    }

    /** Drops the category lists opened over the container, then shows fragment in it. */
    private void show(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        manager.beginTransaction().replace(R.id.detials, fragment).commitAllowingStateLoss();
        current = fragment;
    }

    /**
     * Back closes an open category list first; on the category grids it goes home when
     * setFanhui() lets it pass, on the other pages it goes home, and on home it leaves. The menu
     * key toggles the home screen's side menu.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && current instanceof HomepageFragment && current.getView() != null) {
            ((HomepageFragment) current).cehualan_v();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() == 0
                && current != null && !(current instanceof HomepageFragment)) {
            boolean goHome = true;
            if (current instanceof HuodongFragment) {
                goHome = ((HuodongFragment) current).setFanhui();
            } else if (current instanceof XinxiFragment) {
                goHome = ((XinxiFragment) current).setFanhui();
            }
            if (goHome) {
                openHandler(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The fragments ask for the camera through ActivityCompat on this activity, so the answer is
     * handed on to them here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Requests made through Fragment.requestPermissions carry an index above the low 8 bits
        // and were delivered by super already.
        if ((requestCode & 0xffffff00) != 0) {
            return;
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isAdded()) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        if (requestCode == 700) {
            UserBean.ResultBean user = ((UserBean) obj).getResult();
            if (user != null) {
                role = user.getRole();
                state = user.getState();
                reason = user.getReason() == null ? "" : user.getReason();
            }
        }
    }
}
