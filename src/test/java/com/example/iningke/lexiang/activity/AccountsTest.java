/*
 * Drives the account screens end to end under Robolectric against the stub server, as a user
 * would: typing into fields, clicking, and following each screen start with next(). Server answers
 * arrive on the main looper, so every check that depends on one waits through Idle.until first.
 * Presenter calls made directly, as in member() and userInfo(), land in the inherited answers by
 * request code. The screens share state through SharePreferencesUtils and the "Loginstate"
 * preferences, which the tests set up and then read back.
 */
package com.example.iningke.lexiang.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.example.iningke.lexiang.Answers;
import com.example.iningke.lexiang.Idle;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.bean.LoginBean;
import com.example.iningke.lexiang.bean.UserBean;
import com.example.iningke.lexiang.pre.LoginPre;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.kbeanie.imagechooser.api.ChooserType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in and out, register and reset, QQ / WeChat login with phone binding, my account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountsTest extends Answers {

    @Before
    public void setUp() {
        // Granted before every test; only the camera test adds CAMERA on top of it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // These are static fields, so they are set again before each test and a value one test
        // leaves behind can't reach the next.
        MainActivity.CITY = "济南市";
        MainActivity.COUNTY = "历下区";
    }

    @Test
    public void logsInThenByItselfOnTheNextStartAndLogsOut() {
        // member() registers and logs in a fresh phone through the presenters and keeps it in
        // phone; no screen takes part yet.
        member("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginBtn).performClick();
        // The empty-field check answers without the server, so toast()'s half second of looper
        // time is enough here.
        assertEquals("账号或密码不能为空", toast());
        login.username.setText(phone);
        login.password.setText("wrong1");
        login.findViewById(R.id.loginBtn).performClick();
        // The wrong-password toast appears only after the server answers, so the test polls for
        // it.
        Idle.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        login.password.setText("secret1");
        login.findViewById(R.id.loginBtn).performClick();
        // MainActivity is built from the intent LoginActivity started, so it loads the logged-in
        // user. A fresh member has no name yet, so the test waits until the label shows the text
        // for that case.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(login, MainActivity.class)).setup().get();
        TextView user = main.findViewById(R.id.tvlogin);
        Idle.until(() -> "未设置用户名".equals(user.getText().toString()));
        assertEquals("未设置用户名", user.getText().toString());

        // A new LoginActivity goes on to MainActivity by itself, because the earlier login is
        // stored.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        next(again, MainActivity.class);

        MyShezhiActivity settings = Robolectric.buildActivity(MyShezhiActivity.class).setup().get();
        assertEquals(phone, settings.phone_text.getText().toString());
        settings.tuichu.performClick();
        // Logging out starts LoginActivity, and building it from that intent runs its start-up
        // against the cleared state.
        Intent out = next(settings, LoginActivity.class);
        Robolectric.buildActivity(LoginActivity.class, out).setup();
        // The defaults "x" and -1 differ from the expected values, so a missing key can't pass as
        // the logged-out state.
        assertEquals("", SharePreferencesUtils.get("uid", "x"));
        assertEquals(0, prefs().getInt("Loginstate", -1));
    }

    @Test
    public void registersResetsThePasswordAndRefusesAWrongCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        Intent intent = next(login, ForgetActivity.class);
        // The register link passes mark 2 and the forgotten-password link passes mark 1;
        // ForgetActivity's flow follows that mark.
        assertEquals(2, intent.getIntExtra("mark", 0));
        String phone = newPhone();
        ForgetActivity signup = Robolectric.buildActivity(ForgetActivity.class, intent).setup().get();
        signup.phone.setText(phone);
        signup.huoqu_btn.performClick();
        // code is filled once the server's answer to the code request arrives.
        Idle.until(() -> !signup.code.isEmpty());
        // wrong() always gives a code unlike the real one, so the refusal comes from the check
        // itself and not from a chance match.
        signup.code_edit.setText(wrong(signup.code));
        signup.password.setText("secret1");
        signup.password2.setText("secret1");
        signup.queding.performClick();
        assertEquals("验证码错误", toast());
        signup.code_edit.setText(signup.code);
        signup.queding.performClick();
        // The screen finishes on success, and the toast is read only after that.
        Idle.until(signup::isFinishing);
        assertEquals("注册成功，请登录", toast());

        login.findViewById(R.id.forget_pass).performClick();
        intent = next(login, ForgetActivity.class);
        assertEquals(1, intent.getIntExtra("mark", 0));
        ForgetActivity reset = Robolectric.buildActivity(ForgetActivity.class, intent).setup().get();
        reset.phone.setText(phone);
        reset.huoqu_btn.performClick();
        Idle.until(() -> !reset.code.isEmpty());
        reset.code_edit.setText(reset.code);
        reset.password.setText("secret2");
        reset.password2.setText("secret2");
        reset.queding.performClick();
        Idle.until(reset::isFinishing);
        assertEquals("密码修改成功，请登录", toast());

        // The first login screen is reused here; a login with the new password shows the reset
        // reached the server.
        login.username.setText(phone);
        login.password.setText("secret2");
        login.findViewById(R.id.loginBtn).performClick();
        next(login, MainActivity.class);
        // A successful login stores the phone.
        assertEquals(phone, SharePreferencesUtils.get("phone", ""));
    }

    @Test
    public void weixinLoginBindsAPhoneThenLogsInAndWithoutIdentityFails() {
        String identity = "wx-" + newPhone();
        String phone = newPhone();
        // UNIQUEIDS is static, so it is emptied before the screen is built.
        LoginActivity.UNIQUEIDS = "";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no identity property set, this login attempt must fail with a toast.
        login.tv_logqq.performClick();
        Idle.until(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // The property is set only for the WeChat part and cleared in finally, so other tests see
        // no identity.
        System.setProperty("umeng.identity.weixin", identity);
        try {
            login.tvweixin.performClick();
            ActivityController<Binding2Activity> screen = Robolectric.buildActivity(Binding2Activity.class,
                    next(login, Binding2Activity.class)).setup();
            Binding2Activity bind = screen.get();
            bind.phone.setText(phone);
            bind.huoqu_btn.performClick();
            Idle.until(() -> !bind.code.isEmpty());
            bind.code_edit.setText(wrong(bind.code));
            bind.queding.performClick();
            assertEquals("验证码错误", toast());
            bind.code_edit.setText(bind.code);
            bind.queding.performClick();
            // With the right code the phone gets bound and MainActivity opens, after which a uid
            // and a uniqueId are stored.
            next(bind, MainActivity.class);
            String uid = (String) SharePreferencesUtils.get("uid", "");
            assertNotEquals("", uid);
            assertNotEquals("", SharePreferencesUtils.get("uniqueId", ""));
            next(Robolectric.buildActivity(LoginActivity.class).setup().get(), MainActivity.class);
            screen.pause().stop().destroy(); // its code countdown ends with it
            // Three seconds of looper time let whatever the screens still have posted run out
            // before the prefs are cleared.
            shadowOf(bind.getMainLooper()).idleFor(Duration.ofSeconds(3));

            // With local state wiped, the next WeChat login can only get the same uid and phone
            // back from the server's link to this identity.
            prefs().edit().clear().commit();
            LoginActivity known = Robolectric.buildActivity(LoginActivity.class).setup().get();
            known.tvweixin.performClick();
            next(known, MainActivity.class);
            assertEquals(uid, SharePreferencesUtils.get("uid", ""));
            assertEquals(phone, SharePreferencesUtils.get("phone", ""));
        } finally {
            System.clearProperty("umeng.identity.weixin");
        }
    }

    @Test
    public void myAccountRenamesUploadsAnAvatarChangesPasswordAndPhone() throws Exception {
        // The fresh member's id is stored as uid so that the account screen loads that member.
        SharePreferencesUtils.put("uid", member("secret1"));
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        Idle.until(() -> phone.equals(account.phone_bd.getText().toString()));
        assertEquals(phone, account.phone_bd.getText().toString());

        account.nicheng.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Runs layout first, since getLineCount returns 0 for a TextView that has not been laid
        // out.
        shadowOf(account.getMainLooper()).idle();
        assertEquals(1, ((TextView) dialog.findViewById(R.id.cxhaishao)).getLineCount());
        ((TextView) dialog.findViewById(R.id.username)).setText("小乐");
        // Confirming sends the new nickname; the name label changes only when the server answers.
        dialog.findViewById(R.id.jixudui).performClick();
        Idle.until(() -> "小乐".equals(account.name.getText().toString()));
        assertEquals("小乐", account.name.getText().toString());

        account.touxiang.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.first).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(ChooserType.REQUEST_PICK_PICTURE, pick.requestCode);
        // The picker intent also sits at the head of the plain started list and is taken off it
        // here. Without this, the later next() for the code screen would find the picker first and
        // fail its class check.
        assertEquals(pick.intent, shadowOf(account).getNextStartedActivity());
        // The picker's answer is the file URI of a generated picture.
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // Polls the server until it holds a head image, which shows the upload happened.
        Idle.until(() -> userInfo().getResult().getHeadImage() != null);
        MyAccountActivity reopened = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The new screen shows the avatar once Glide has loaded it into the view.
        Idle.until(() -> reopened.photos.getDrawable() instanceof GlideDrawable);
        assertTrue(reopened.photos.getDrawable() instanceof GlideDrawable);

        account.xiugai_mima.performClick();
        // ph 1 marks a password change, for which the code screen shows the password fields.
        YanzhengmaActivity check = checkCode(next(account, YanzhengmaActivity.class), 1);
        assertEquals(View.VISIBLE, check.pwd_layout.getVisibility());
        check.password.setText("secret3");
        check.password2.setText("secret3");
        check.queding.performClick();
        Idle.until(check::isFinishing);
        assertEquals("密码修改成功", toast());
        // A direct login with the new password. await returns the LoginBean on success and the
        // Throwable on failure, so the type check tells the two apart.
        new LoginPre(this).getlogin(phone, "secret3", "device");
        assertTrue(await(200) instanceof LoginBean);

        account.phone.performClick();
        // ph 2 marks a phone change, which goes on to BindingActivity and closes the code screen.
        YanzhengmaActivity verify = checkCode(next(account, YanzhengmaActivity.class), 2);
        String newPhone = newPhone();
        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class,
                next(verify, BindingActivity.class)).setup().get();
        assertTrue(verify.isFinishing());
        MyAccountActivity shown = bindPhone(binding, newPhone);
        Idle.until(() -> newPhone.equals(shown.phone_bd.getText().toString()));
        assertEquals(newPhone, shown.phone_bd.getText().toString());
    }

    @Test
    public void anAccountWithoutPhoneBindsOne() {
        // A fixed uid whose account the server returns with phone "0", the case of an account with
        // no bound phone.
        SharePreferencesUtils.put("uid", "4");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        Idle.until(() -> "0".equals(account.phone_bd.getText().toString()));
        // Without a bound phone the password change is hidden, and the phone row leads straight to
        // binding.
        assertEquals(View.GONE, account.xiugai_mima.getVisibility());
        assertEquals(View.VISIBLE, account.phone.getVisibility());
        account.phone.performClick();
        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class,
                next(account, BindingActivity.class)).setup().get();
        assertTrue(account.isFinishing());

        String phone = newPhone();
        MyAccountActivity shown = bindPhone(binding, phone);
        Idle.until(() -> phone.equals(shown.phone_bd.getText().toString()));
        // Once a phone is bound, the password change shows.
        assertEquals(View.VISIBLE, shown.xiugai_mima.getVisibility());
    }

    /** Asks for the code on the bound phone, types it and confirms. */
    private YanzhengmaActivity checkCode(Intent intent, int ph) {
        // Fails the test if the caller opened the code screen for the other purpose.
        assertEquals(ph, intent.getIntExtra("ph", 0));
        YanzhengmaActivity check = Robolectric.buildActivity(YanzhengmaActivity.class, intent).setup().get();
        // Waits for the code the server sends and types it in, so confirming runs with a matching
        // code.
        check.huoqu_btn.performClick();
        Idle.until(() -> !check.code.isEmpty());
        check.code_edit.setText(check.code);
        check.queding.performClick();
        return check;
    }

    /** Binds phone in BindingActivity (a wrong code first, refused); returns the account screen it opens. */
    private MyAccountActivity bindPhone(BindingActivity binding, String phone) {
        binding.phone.setText(phone);
        binding.huoqu_btn.performClick();
        Idle.until(() -> !binding.code.isEmpty());
        binding.code_edit.setText(wrong(binding.code));
        binding.queding.performClick();
        assertEquals("验证码错误", toast());
        binding.code_edit.setText(binding.code);
        binding.queding.performClick();
        // The right code opens MyAccountActivity, built here from that intent so the test can read
        // the new phone.
        return Robolectric.buildActivity(MyAccountActivity.class, next(binding, MyAccountActivity.class)).setup().get();
    }

    /** The next screen from, once it has been started; checks its class. */
    private static Intent next(Activity from, Class<?> cls) {
        // peek leaves the intent queued, so the wait doesn't consume it; getNextStartedActivity
        // then takes it off.
        Idle.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String wrong(String code) {
        // Returns "111111" when the real code is "000000" and "000000" otherwise, so the result
        // never equals the code.
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void anAvatarTakenWhileTheScreenIsRecreatedIsUploaded() throws Exception {
        SharePreferencesUtils.put("uid", member("123456"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MyAccountActivity> opened = Robolectric.buildActivity(MyAccountActivity.class).setup();
        opened.get().touxiang.performClick();
        // second opens the camera, whose intent carries an output URI.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.second).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(opened.get()).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the picture where the camera app would have saved its photo.
        Files.copy(picture().toPath(), Paths.get(output.getPath()));
        // The result goes to the recreated instance, not to the one that started the camera, so
        // the upload must still happen after the screen is rebuilt.
        shadowOf(opened.recreate().get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Polls the server until it holds a head image.
        Idle.until(() -> userInfo().getResult().getHeadImage() != null);
        assertNotNull(userInfo().getResult().getHeadImage());
    }

    private static SharedPreferences prefs() {
        // The "Loginstate" preferences file; logout's state is read from it and the WeChat test
        // clears it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Loginstate", Context.MODE_PRIVATE);
    }

    private static File picture() throws Exception {
        // Written to the app's cache dir and overwritten on each call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // A 40 by 40 picture of a single colour, enough for a real PNG upload.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The logged-in account as the server has it. */
    private UserBean userInfo() {
        // Asks for the stored uid's account. Its answer lands under request code 700, and await
        // removes it, so each call waits for a fresh answer.
        new YanzhengPre(this).getUser((String) SharePreferencesUtils.get("uid", ""));
        return (UserBean) await(700);
    }
}
