/*
 * Runs the merchant flows in Robolectric against the stub server: publishing an ad from
 * MainActivity's form, listing, opening and deleting ads in MyggActivity, and applying to become a
 * merchant while the home screen follows the application state. Accounts are prepared through
 * YanzhengPre calls (applicant, publish) and the server's review endpoint (review), so a test
 * starts from a merchant or an applicant in a known state. When a screen starts another for a
 * result, the test builds the next activity from the recorded intent and feeds its result back
 * with receiveResult.
 */
package com.example.iningke.lexiang.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.iningke.lexiang.Answers;
import com.example.iningke.lexiang.Gestures;
import com.example.iningke.lexiang.Idle;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.vo.AddressVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchants: publishing an ad, my ads, the merchant application and its state in the open home. */
@RunWith(RobolectricTestRunner.class)
public class MerchantsTest extends Answers {

    @After
    public void resetStatics() {
        // These statics outlive any activity; without the reset, one test's role, state or reason
        // would carry into the next.
        MainActivity.COUNTY = null;
        MainActivity.CITY = null;
        MainActivity.role = 0;
        MainActivity.state = 0;
        MainActivity.reason = "";
    }

    @Test
    public void publishesAnAdUnderReviewThatMyAdsShows() throws Exception {
        // A merchant's MainActivity opened with mark 2 shows the ad form. Each missing input is
        // refused in turn with its own toast, starting with the industry.
        SharePreferencesUtils.put("uid", merchant());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("mark", 2)).setup().get();
        main.findViewById(R.id.next).performClick();
        assertEquals("行业不能为空", toast());

        // Fills the industry from the first picker row and the text fields, so the next refusal is
        // about the address.
        pick(main, main.findViewById(R.id.hangye_tanchu), 0);
        type(main, R.id.title, "开业大酬宾");
        type(main, R.id.shopName, "新店");
        type(main, R.id.shopDesc, "家常菜");
        type(main, R.id.telephone, "0531-66660000");
        main.findViewById(R.id.next).performClick();
        assertEquals("地址不能为空", toast());

        // Grants location permission and sets a last known GPS fix, so the map screen has a
        // position to start from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) main.getSystemService(Activity.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.66);
        here.setLongitude(117.02);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        main.findViewById(R.id.ditu_linear).performClick();
        ShadowActivity.IntentForResult map = shadowOf(main).getNextStartedActivityForResult();
        // The map screen is built from the started intent, given an address and confirmed. Its
        // RESULT_ADDRESS result is then delivered back to main.
        Ditu2Activity ditu = Robolectric.buildActivity(Ditu2Activity.class, map.intent).setup().get();
        ditu.address_edit.setText("历下区泉城路8号");
        ditu.confirm_btn.performClick();
        assertEquals(Ditu2Activity.RESULT_ADDRESS, shadowOf(ditu).getResultCode());
        shadowOf(main).receiveResult(map.intent, shadowOf(ditu).getResultCode(), shadowOf(ditu).getResultIntent());
        assertEquals("历下区泉城路8号", ((TextView) main.findViewById(R.id.address)).getText().toString());

        main.findViewById(R.id.next).performClick();
        assertEquals("发广告必须有图片", toast());
        // The first picture comes through the first option, a picker answered with a copied seed
        // image, after which the next slot becomes visible.
        main.findViewById(R.id.picture1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.first).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        shadowOf(main.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.picture2).getVisibility());
        main.findViewById(R.id.picture2).performClick();
        // The second option asks for a permission first. Granting camera and replaying
        // onRequestPermissionsResult lets it start the capture intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.second).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        shadowOf(main.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.picture3).getVisibility());

        // Taps the last child of the date dialog's form, after which tv_birthday must read four,
        // two and two digits joined by dashes.
        main.findViewById(R.id.rt_birthday).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ViewGroup dateForm = (ViewGroup) ((ViewGroup) date.findViewById(android.R.id.content)).getChildAt(0);
        dateForm.getChildAt(dateForm.getChildCount() - 1).performClick();
        assertTrue(((TextView) main.findViewById(R.id.tv_birthday)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));

        main.findViewById(R.id.next).performClick();
        assertEquals("活动内容不能为空", toast());
        type(main, R.id.words, "进店即送饮料");
        // The first full submit runs offline and must close its dialog; the retry online succeeds.
        Gestures.offline(() -> {
            main.findViewById(R.id.next).performClick();
            Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        main.findViewById(R.id.next).performClick();
        Idle.until(() -> "上传成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传成功,请等待审核", toast());
        // The first2 option sets picture1 back to the R.mipmap.xiangji resource.
        main.findViewById(R.id.picture1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.first2).performClick();
        assertEquals(R.mipmap.xiangji, shadowOf(((ImageView) main.findViewById(R.id.picture1)).getDrawable()).getCreatedFromResId());
        // The next started activity is MyggActivity, which lists exactly one ad, the one just
        // published by this new merchant.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyggActivity.class.getName(), next.getComponent().getClassName());
        MyggActivity mine = Robolectric.buildActivity(MyggActivity.class, next).setup().get();
        Idle.until(() -> mine.listView.getAdapter() != null);
        assertEquals(1, mine.listView.getAdapter().getCount());
    }

    @Test
    public void myAdsShowViewsOpenAnAdAndDeleteOneBySwipe() throws Exception {
        String me = merchant();
        // Two ads published in order. The list shows newest first, so row 1 is the first ad, still
        // with 0 views.
        publish(me, "第一条广告");
        publish(me, "第二条广告");
        SharePreferencesUtils.put("uid", me);
        MyggActivity mine = Robolectric.buildActivity(MyggActivity.class).setup().get();
        Idle.until(() -> mine.listView.getAdapter() != null);
        assertEquals(2, mine.listView.getAdapter().getCount());
        assertEquals("0", views(mine, 1));

        shadowOf(mine.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Opening row 1 shows the first ad's title and content, and a one-page carousel for its
        // one picture.
        mine.listView.performItemClick(mine.listView.getChildAt(1), 1, 1);
        ActivityController<MyggXqActivity> opened = Robolectric.buildActivity(MyggXqActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup();
        MyggXqActivity ad = opened.get();
        Idle.until(() -> ad.title.getText().length() > 0);
        assertEquals("第一条广告", ad.title.getText().toString());
        assertEquals("进店即送饮料", ad.huodong_content.getText().toString());
        assertEquals(1, ((ViewPager) ad.findViewById(R.id.dongtai_viewpager)).getAdapter().getCount());
        // Destroying the detail screen must end its carousel threads, which carousels() looks for
        // in the stack of every live thread.
        opened.pause().stop().destroy();
        Idle.until(() -> !carousels());
        assertFalse(carousels());

        MyggActivity again = Robolectric.buildActivity(MyggActivity.class).setup().get();
        Idle.until(() -> again.listView.getAdapter() != null);
        // The visit was counted: row 1 now shows 1 view.
        assertEquals("1", views(again, 1));

        // Swiping row 0, the second ad, reveals its delete button. After the delete, the remaining
        // row 0 is the first ad with its 1 view.
        swipeLeft(again.listView, 0);
        View row = again.listView.getChildAt(0);
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
        Idle.until(() -> again.listView.getAdapter().getCount() == 1);
        assertEquals(1, again.listView.getAdapter().getCount());
        assertEquals("1", views(again, 0));
    }

    @Test
    public void myAdsPageOnAfterFailedPulls() throws Exception {
        String me = merchant();
        // Eleven ads are published before the list opens, giving Gestures.pagesAfterFailures rows
        // to page through, counted with listView.getCount.
        for (int i = 0; i < 11; i++) {
            publish(me, "广告" + i);
        }
        SharePreferencesUtils.put("uid", me);
        MyggActivity mine = Robolectric.buildActivity(MyggActivity.class).setup().get();
        Gestures.pagesAfterFailures(mine.pullto, mine.listView::getCount);
    }

    @Test
    public void appliesFromTheSideMenuThenTheOpenHomeSaysUnderReviewAndOnceApprovedPublishes() throws Exception {
        String me = member("123456");
        SharePreferencesUtils.put("uid", me);
        MainActivity.COUNTY = "370102";
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // For state 0, out3 opens the application form. The form is built from the started intent,
        // and the home is paused and stopped behind it.
        shown(home, 0).findViewById(R.id.out3).performClick();
        RuzhuActivity form = Robolectric.buildActivity(RuzhuActivity.class, started()).setup().get();
        home.pause().stop();
        // An empty submit is refused with a toast.
        form.ruzhu_btn.performClick();
        assertEquals("输入为空或未选择行业", toast());

        form.shopName.setText("街角咖啡");
        form.telephone.setText("0531-77770000");
        pick(form, form.hangye_tanchu, 1);
        // Keeps the id of industry row 1 to check that it survives the address round trip.
        String industry = form.hangyeids.get(1);
        form.address.performClick();
        // The region picker has three lists, and each choice waits until its list is loaded and
        // visible.
        Address1Activity region = Robolectric.buildActivity(Address1Activity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        choose(region.listView1, "山东省");
        choose(region.listView2, "济南市");
        choose(region.listView3, "历下区");
        // The picker hands back by starting a new RuzhuActivity. The checks show that the shop
        // name, the joined address and the chosen industry's name and id carried over.
        RuzhuActivity back = Robolectric.buildActivity(RuzhuActivity.class, shadowOf(region).getNextStartedActivity()).setup().get();
        assertEquals("街角咖啡", back.shopName.getText().toString());
        assertEquals("山东省济南市历下区", back.address.getText().toString());
        assertEquals(form.hangyes.get(1), back.hangye.getText().toString());
        assertEquals(industry, back.hangyeid);
        back.ruzhu_btn.performClick();
        // A successful submit finishes the form and toasts.
        Idle.until(() -> back.isFinishing());
        assertEquals("提交成功，请等待审核", toast());

        // Restarting the home reloads the user, now in state 1, so out3 only toasts that review is
        // pending.
        shown(home.restart().start().resume(), 1).findViewById(R.id.out3).performClick();
        assertEquals("您的账号正在审核，请等待", toast());
        home.get().findViewById(R.id.tuijian).performClick();
        HuoquActivity tabs = Robolectric.buildActivity(HuoquActivity.class, started()).setup().get();
        // Before approval, the edit button of the tabs screen refuses a non-merchant.
        tabs.bianji.performClick();
        assertEquals("您还不是商家，请先入驻", toast());

        // After approval and another home restart the role static becomes 2, and the same button
        // starts its target with mark 2, the extra the first test used to open the ad form.
        review("kind=authentication&uid=" + me + "&state=2");
        home.pause().stop().restart().start().resume();
        Idle.until(() -> MainActivity.role == 2);
        tabs.bianji.performClick();
        assertEquals(2, shadowOf(tabs).getNextStartedActivity().getIntExtra("mark", 0));
    }

    @Test
    public void aRefusedApplicationShowsTheReasonAndOffersToApplyAgain() throws Exception {
        String me = applicant();
        // A refusal with a reason. The home at state 3 shows the reason in a dialog whose button
        // starts the application form again and closes the dialog.
        review("kind=authentication&uid=" + me + "&state=3&reason=" + URLEncoder.encode("照片不清晰", "UTF-8"));
        SharePreferencesUtils.put("uid", me);
        MainActivity main = home(3);
        main.findViewById(R.id.out3).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) refused.findViewById(R.id.dialog_text)).getText().toString().endsWith("照片不清晰"));
        refused.findViewById(R.id.jixudui).performClick();
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuzhuActivity.class.getName(), again.getComponent().getClassName());
        assertFalse(refused.isShowing());
    }

    /** The home screen of the logged-in user, once its user answer has set the state. */
    private MainActivity home(int state) {
        MainActivity.COUNTY = "370102";
        return shown(Robolectric.buildActivity(MainActivity.class).setup(), state);
    }

    /** The home screen once its user answer has set the state. */
    private static MainActivity shown(ActivityController<MainActivity> home, int state) {
        MainActivity main = home.get();
        // The home counts as ready when out3 is visible, the login label is non-empty and the
        // state static matches.
        Idle.until(() -> main.findViewById(R.id.out3).getVisibility() == View.VISIBLE
                && !"".equals(((TextView) main.findViewById(R.id.tvlogin)).getText().toString()) && MainActivity.state == state);
        return main;
    }

    private static Intent started() {
        // Idles first so that starts posted to the looper are recorded before the queue is read.
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Opens an industry picker and taps its row at position, once the list has arrived. */
    private static void pick(Activity activity, View opener, int position) {
        opener.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvgroup1);
        // The industry rows arrive after the dialog opens. The extra 500 ms lets them be laid out
        // so getChildAt returns the row to tap.
        Idle.until(() -> list.getAdapter().getCount() > position);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static void choose(ListView list, String name) {
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && list.getVisibility() == View.VISIBLE);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are AddressVo items, matched by exact name.
            if (name.equals(((AddressVo) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A missing name fails the test.
        throw new AssertionError(name + " not listed");
    }

    private static String views(MyggActivity mine, int position) {
        shadowOf(mine.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A fresh row from getView gives the adapter's current views text for that position.
        View row = mine.listView.getAdapter().getView(position, null, mine.listView);
        return ((TextView) row.findViewById(R.id.liulan)).getText().toString();
    }

    private static void swipeLeft(ListView list, int position) {
        shadowOf(list.getContext().getMainLooper()).idleFor(Duration.ofMillis(500));
        View row = list.getChildAt(position);
        // Down 5 px from the right edge, then 150 and 300 px left at 50 ms steps, all at the row's
        // vertical middle; for a 480-px list that is 475 → 325 → 175.
        float y = row.getTop() + row.getHeight() / 2f, right = list.getWidth() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, right - 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, right - 300, y, 0));
    }

    private static File picture() throws Exception {
        // Each call copies the seed picture to a new temp file, so every upload gets its own file.
        File file = File.createTempFile("shop", ".png");
        Files.copy(Paths.get("stubs/server/seed/ad1-1.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** A fresh member whose merchant application (county 历下区) is under review. */
    private String applicant() {
        String me = member("123456");
        // Submits the application directly through YanzhengPre, with industry "1", and waits for
        // its answer.
        new YanzhengPre(this).Ruzhu(me, "新店", "0531-1", "370000", "370100", "370102", "历下区", "1");
        await(21);
        return me;
    }

    /** A fresh member whose application the operator approved. */
    private String merchant() throws Exception {
        String me = applicant();
        // state=2 approves the application, making the member a merchant.
        review("kind=authentication&uid=" + me + "&state=2");
        return me;
    }

    private void publish(String me, String title) throws Exception {
        // One ad with a single picture, at the same coordinates the publish test gives as its GPS
        // fix.
        new YanzhengPre(this).Fagg(me, title, "新店", "家常菜", "0531-1", "历下区", "进店即送饮料",
                Arrays.asList(picture()), "1", "36.66", "117.02");
        await(27);
    }

    /** Whether a carousel thread of an ad detail screen is running. */
    private static boolean carousels() {
        // Matches frames of any class nested in MyggXqActivity, whose names start with its name
        // plus '$', so anonymous runnables count too.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(e -> e.getClassName().startsWith(MyggXqActivity.class.getName() + "$")));
    }

    /** The operator's review, through the server's test-only endpoint. */
    private static void review(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:8080/cafe/dev/review").openConnection();
        c.setDoOutput(true);
        // Sent as a URL-encoded form; callers encode values such as the reason themselves.
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request, and only a 200 status passes.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
