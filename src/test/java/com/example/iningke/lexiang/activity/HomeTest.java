/*
 * Exercises MainActivity's home fragment, side menu and tabs, and the news screens, in Robolectric
 * against the stub server. Tests build activities with a stored uid and wait with Idle.until for
 * loaded adapters or labels. They then tap views and check which fragment sits in the detials
 * container or which intent the application recorded. The side-menu test changes the member's
 * application state on the server through post, and reads each state by building a new
 * MainActivity through menu. Carousel checks advance the main looper's clock to see pages turn or
 * stop.
 */
package com.example.iningke.lexiang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.iningke.lexiang.Answers;
import com.example.iningke.lexiang.Gestures;
import com.example.iningke.lexiang.Idle;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.fragment.DuihuanFragment;
import com.example.iningke.lexiang.fragment.FabuFragment;
import com.example.iningke.lexiang.fragment.FaggFragment;
import com.example.iningke.lexiang.fragment.FaxinxiFragment;
import com.example.iningke.lexiang.fragment.HomepageFragment;
import com.example.iningke.lexiang.fragment.HuodongFragment;
import com.example.iningke.lexiang.fragment.XinxiFragment;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen with its carousel, side menu and tabs, and the platform news. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Answers {

    @Before
    public void region() {
        // The home lists and carousel load for this region; the county switch later in two tests
        // expects one carousel page instead of three.
        MainActivity.CITY = "济南市";
        MainActivity.COUNTY = "历下区";
    }

    @After
    public void reset() {
        MainActivity.CITY = null;
        MainActivity.COUNTY = null;
    }

    @Test
    public void homeOpensItsEntriesAndTabsAndReloads() throws Exception {
        // A fresh member with no user name, so once the user answer arrives the side-menu label
        // shows the unset-name text.
        MainActivity main = home(member("123456"));
        Idle.until(() -> pages(main) == 3 && rows(main, R.id.listview) > 0 && rows(main, R.id.listview2) > 0
                && "未设置用户名".equals(text(main, R.id.tvlogin)));
        // Ten idle seconds let the carousel advance by itself, after which its current item must
        // be 1.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ViewPager carousel = main.findViewById(R.id.dongtai_viewpager);
        assertEquals(1, carousel.getCurrentItem());
        Set<String> slideAds = new HashSet<>();
        // Each page child must open an ad detail. Collecting the uid extras into a set proves
        // there are pages for ads 1, 2 and 3 in any child order.
        for (int i = 0; i < carousel.getChildCount(); i++) {
            carousel.getChildAt(i).performClick();
            Intent slide = started();
            assertEquals(HuoquXqActivity.class.getName(), slide.getComponent().getClassName());
            slideAds.add(slide.getStringExtra("uid"));
        }
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3")), slideAds);

        // One expected screen per grid position: fragment entries replace the content container,
        // and activity entries are started.
        Class<?>[] screens = {HuodongFragment.class, XinxiFragment.class, DuihuanActivity.class, DongtaiActivity.class,
                FaggFragment.class, FaxinxiFragment.class, MyxinxiActivity.class, MypinglunActivity.class};
        for (int p = 0; p < 8; p++) {
            tap(main.findViewById(R.id.gridview), p);
            // A fragment entry is checked in the container and then undone with the home tab, so
            // the next tap finds the home grid again.
            if (Fragment.class.isAssignableFrom(screens[p])) {
                assertEquals(screens[p], shown(main));
                main.findViewById(R.id.tab_home).performClick();
                assertEquals(HomepageFragment.class, shown(main));
            } else {
                assertEquals(screens[p].getName(), started().getComponent().getClassName());
            }
        }
        Idle.until(() -> rows(main, R.id.listview) > 0 && rows(main, R.id.listview2) > 0);
        // The first row of each list must open its detail screen with a non-empty uid extra.
        tap(main.findViewById(R.id.listview), 0);
        Intent notice = started();
        assertEquals(BianminXqActivity.class.getName(), notice.getComponent().getClassName());
        assertFalse(notice.getStringExtra("uid").isEmpty());
        tap(main.findViewById(R.id.listview2), 0);
        Intent ad = started();
        assertEquals(HuoquXqActivity.class.getName(), ad.getComponent().getClassName());
        assertFalse(ad.getStringExtra("uid").isEmpty());
        // The location label starts its picker with tiaozhuan "1".
        main.findViewById(R.id.dingwei).performClick();
        assertEquals("1", started().getStringExtra("tiaozhuan"));

        // The publish tab shows FabuFragment, whose two buttons open the ad form and the notice
        // form. The tab is tapped again between them to return to FabuFragment.
        main.findViewById(R.id.tab_publish).performClick();
        assertEquals(FabuFragment.class, shown(main));
        main.findViewById(R.id.fagg_btn).performClick();
        assertEquals(FaggFragment.class, shown(main));
        main.findViewById(R.id.tab_publish).performClick();
        // shown() is called here for its looper idle, which commits the fragment transaction
        // before the next button is looked up.
        shown(main);
        main.findViewById(R.id.faxinxi_btn).performClick();
        assertEquals(FaxinxiFragment.class, shown(main));
        main.findViewById(R.id.tab_exchange).performClick();
        assertEquals(DuihuanFragment.class, shown(main));
        // A fresh member has copied no ads, so the exchange tab's balance settles at 0.
        Idle.until(() -> "0".equals(text(main, R.id.cofeCoin)));
        assertEquals("0", text(main, R.id.cofeCoin));

        main.findViewById(R.id.tab_home).performClick();
        shown(main);
        Idle.until(() -> pages(main) == 3);
        // Switching the county and pulling reloads the carousel with one page, and the location
        // label shows the new county.
        MainActivity.COUNTY = "市中区";
        Gestures.pull(main.findViewById(R.id.pullto), false);
        Idle.until(() -> pages(main) == 1);
        assertEquals("市中区", text(main, R.id.dingwei));
        assertEquals(1, pages(main));
    }

    @Test
    public void sideMenuFollowsLoginRoleAndApplicationState() throws Exception {
        // With no uid stored, the user icon leads to login and out1 is not shown.
        MainActivity guest = home("");
        guest.findViewById(R.id.user).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(guest.findViewById(R.id.out1).isShown());

        String id = member("123456");
        // State 0, for a member who has not applied, shows the apply entry out3 but neither
        // merchant entry.
        MainActivity member = menu(id, 0);
        assertEquals("未设置用户名", text(member, R.id.tvlogin));
        assertTrue(member.findViewById(R.id.out3).isShown());
        assertFalse(member.findViewById(R.id.out5).isShown() || member.findViewById(R.id.out6).isShown());
        member.findViewById(R.id.out3).performClick();
        assertEquals(RuzhuActivity.class.getName(), started().getComponent().getClassName());

        // Submitting an application moves the state to 1, where out3 only toasts that the account
        // is under review.
        post("/api/member/saveAuthentication", "access_id=" + id + "&shopName=shop&telephone=0531");
        menu(id, 1).findViewById(R.id.out3).performClick();
        assertEquals("您的账号正在审核，请等待", toast());

        // A refusal (state 3) carries a reason. The dialog text ends with it, and its jixudui
        // button reopens the application form.
        post("/dev/review", "kind=authentication&uid=" + id + "&state=3&reason=" + URLEncoder.encode("照片不清", "UTF-8"));
        menu(id, 3).findViewById(R.id.out3).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) refused.findViewById(R.id.dialog_text)).getText().toString().endsWith("照片不清"));
        refused.findViewById(R.id.jixudui).performClick();
        assertEquals(RuzhuActivity.class.getName(), started().getComponent().getClassName());

        // Reapplying and then approving (state 2) hides out3 and shows out5 and out6, which open
        // the goods and ads screens.
        post("/api/member/saveAuthentication", "access_id=" + id + "&shopName=shop&telephone=0531");
        post("/dev/review", "kind=authentication&uid=" + id + "&state=2");
        MainActivity merchant = menu(id, 2);
        Idle.until(() -> merchant.findViewById(R.id.out5).isShown());
        assertFalse(merchant.findViewById(R.id.out3).isShown());
        merchant.findViewById(R.id.out5).performClick();
        assertEquals(MyShangpinActivity.class.getName(), started().getComponent().getClassName());
        merchant.findViewById(R.id.out6).performClick();
        assertEquals(MyggActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void newsListDetailAndShare() {
        DongtaiActivity news = Robolectric.buildActivity(DongtaiActivity.class).setup().get();
        // Waits for three news rows and the carousel adapter; the carousel must then have 2 pages.
        Idle.until(() -> rows(news, R.id.listview) == 3 && ((ViewPager) news.findViewById(R.id.dongtai_viewpager))
                .getAdapter() != null);
        assertEquals(2, ((ViewPager) news.findViewById(R.id.dongtai_viewpager)).getAdapter().getCount());
        tap(news.findViewById(R.id.listview), 0);
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(DongtaiXqActivity.class.getName(), next.getComponent().getClassName());

        // Built with the tapped row's intent, so the detail screen loads that news item.
        DongtaiXqActivity detail = Robolectric.buildActivity(DongtaiXqActivity.class, next).setup().get();
        Idle.until(() -> !text(detail, R.id.title).isEmpty());
        assertEquals("便民信息发布须知", text(detail, R.id.title));
        assertEquals("乐享平台", text(detail, R.id.faburen));
        assertEquals("2024-03-12 16:20", text(detail, R.id.time));
        assertTrue(text(detail, R.id.neirong).startsWith("发布的便民信息经审核后展示"));
        // imgurl is read straight from the activity, and only its path suffix is compared.
        assertTrue(detail.imgurl.endsWith("/static/images/news5.png"));
        detail.findViewById(R.id.fenxiang).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fx_qq).performClick();
        assertEquals("QQ 分享成功啦", toast());
    }

    @Test
    public void aFailedPullCanBeRepeatedAndCarouselsStopWithTheirScreens() {
        MainActivity main = home("");
        Idle.until(() -> pages(main) == 3);
        // An offline pull must end by closing its loading dialog, and a later online pull must
        // still reload, now for the new county with one page.
        Gestures.offline(() -> {
            Gestures.pull(main.findViewById(R.id.pullto), false);
            Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        MainActivity.COUNTY = "市中区";
        Gestures.pull(main.findViewById(R.id.pullto), false);
        Idle.until(() -> pages(main) == 1);
        assertEquals("市中区", text(main, R.id.dingwei));

        MainActivity.COUNTY = "历下区";
        // A second home screen, used to count carousel page changes while it lives and after it is
        // destroyed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Idle.until(() -> pages(controller.get()) == 3);
        // A one-element array lets the anonymous listener increment a counter that the test reads.
        int[] turns = {0};
        ((ViewPager) controller.get().findViewById(R.id.dongtai_viewpager)).addOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        turns[0]++;
                    }
                });
        // All these activities share the main looper, so idling main's looper also drives the new
        // screen's carousel.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(turns[0] > 0);
        controller.pause().stop().destroy();
        turns[0] = 0;
        // After destroy, 13 idle seconds must bring no page change, so the auto-advance stopped
        // with the screen.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals(0, turns[0]);

        DongtaiActivity news = Robolectric.buildActivity(DongtaiActivity.class).setup().get();
        Idle.until(() -> rows(news, R.id.listview) == 3 && ((ViewPager) news.findViewById(R.id.dongtai_viewpager))
                .getAdapter() != null);
        Gestures.pullAgain(news.findViewById(R.id.pullto), false);
        shadowOf(news.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // The next blocks read news.i after idling, end the screen (Back, then destroy), idle
        // again and require the value to be unchanged.
        int ticks = news.i;
        assertTrue(ticks > 0);
        news.findViewById(R.id.btnBack).performClick();
        shadowOf(news.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(ticks, news.i);

        ActivityController<DongtaiActivity> closed = Robolectric.buildActivity(DongtaiActivity.class).setup();
        shadowOf(news.getMainLooper()).idleFor(Duration.ofSeconds(7));
        int closedTicks = closed.get().i;
        assertTrue(closedTicks > 0);
        closed.pause().stop().destroy();
        shadowOf(news.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(closedTicks, closed.get().i);
    }

    /** MainActivity for the user uid ("" = nobody logged in). */
    private static MainActivity home(String uid) {
        // The uid is stored before the build so it is in place when setup() runs the lifecycle.
        SharePreferencesUtils.put("uid", uid);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** MainActivity for uid once its application state is known, with the side menu opened. */
    private static MainActivity menu(String uid, int state) {
        MainActivity main = home(uid);
        // Waiting both for the state static and for a label other than the login text makes sure
        // the menu reflects this member's user answer.
        Idle.until(() -> MainActivity.state == state && !"登录".equals(text(main, R.id.tvlogin)));
        // For a logged-in user, tapping the icon opens the side menu, where out1 must show.
        main.findViewById(R.id.user).performClick();
        assertTrue(main.findViewById(R.id.out1).isShown());
        return main;
    }

    private static int pages(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.dongtai_viewpager);
        // Returns -1 when there is no adapter yet, which keeps an unloaded carousel apart from an
        // empty one.
        return pager.getAdapter() == null ? -1 : pager.getAdapter().getCount();
    }

    private static int rows(android.app.Activity activity, int id) {
        ListView list = activity.findViewById(id);
        // Returns 0 both when there is no adapter and when the list is empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(AdapterView<?> view, int position) {
        // Passes a freshly built row view, as a real tap would, for handlers that read the clicked
        // view.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    private static Class<?> shown(MainActivity main) {
        // Idles the main looper first so pending fragment transactions are committed before the
        // container is read.
        shadowOf(main.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.detials).getClass();
    }

    private static Intent started() {
        // Reads the application's queue, so starts made from fragments and from activities alike
        // are seen. Each call consumes one intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Posts a form to stubs/server (reached through the proxy setting) and checks that it succeeded. */
    private static void post(String path, String form) throws Exception {
        // Plain HTTP to the stub server, bypassing the app; setDoOutput makes HttpURLConnection
        // send a POST.
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:8080/cafe" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an error status. Otherwise the body must contain
        // "success":true, and the body is used as the failure message.
        try (InputStream in = c.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("\"success\":true"));
        }
    }
}
