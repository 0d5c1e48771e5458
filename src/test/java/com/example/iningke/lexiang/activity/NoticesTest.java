/*
 * Drives the region picker, home lists, type grid, tabbed notice lists, notice detail, publish
 * form and my-notices screens under Robolectric, checking each against the backend endpoints
 * reached through the inherited call helper. Each test seeds data with the helpers at the bottom,
 * builds a screen with build or follows the last started intent with open, and hands activity
 * results back by hand with receiveResult. It then waits on list counts, fields or toasts before
 * asserting. Shared state across tests is the uid preference and MainActivity's static CITY and
 * COUNTY, which the @Before and @After methods reset.
 */
package com.example.iningke.lexiang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.iningke.lexiang.Answers;
import com.example.iningke.lexiang.Gestures;
import com.example.iningke.lexiang.Idle;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.bean.BianminlistBean;
import com.example.iningke.lexiang.fragment.XinxiListFragment;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.vo.AddressVo;
import com.example.iningke.lexiang.vo.HomeListVo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Regions and notices: pick a region, browse, read, collect, publish, my notices. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest extends Answers {

    /**
     * Runs before every test: resets the stored uid to empty and fixes MainActivity's static city
     * and county, so each test starts from the same region whatever an earlier test left there.
     */
    @Before
    public void region() {
        SharePreferencesUtils.put("uid", "");
        MainActivity.CITY = "济南市";
        MainActivity.COUNTY = "历下区";
    }

    /**
     * Runs after every test, failing ones included, so a uid written by a test that logs in does
     * not carry into the next test.
     */
    @After
    public void logOut() {
        SharePreferencesUtils.put("uid", "");
    }

    /**
     * Walks the three-level picker, province then city then county, pressing back once from the
     * county level and then choosing again.
     */
    @Test
    public void regionStepsDownAndBackThenTheHomeListsUseIt() {
        Address1Activity picker = build(Address1Activity.class, new Intent().putExtra("tiaozhuan", "1"));
        choose(picker.listView1, picker.list, "山东省");
        choose(picker.listView2, picker.list2, "济南市");
        // Waits for the county list to load before pressing back, so back is tested from the third
        // level and not while that list is still empty.
        Idle.until(() -> !picker.list3.isEmpty());
        back(picker);
        assertEquals(View.VISIBLE, picker.listView2.getVisibility());
        assertEquals(View.GONE, picker.listView3.getVisibility());
        choose(picker.listView2, picker.list2, "济南市");
        choose(picker.listView3, picker.list3, "历下区");

        // With tiaozhuan "1" the final choice starts the next screen directly; the publish test
        // opens the same picker with "2" and gets a result back instead.
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals("山东省济南市历下区", next.getStringExtra("address"));
        assertEquals("370102", next.getStringExtra("xian"));
        // Nulling the static makes the assertion below prove that building MainActivity from this
        // intent sets the county again, rather than keeping the value from @Before.
        MainActivity.COUNTY = null;
        MainActivity main = build(MainActivity.class, next);
        assertEquals("历下区", MainActivity.COUNTY);
        ListView latest = main.findViewById(R.id.listview);
        Idle.until(() -> latest.getCount() > 0);
        // No row title may start with "市中区", a county name other than the one chosen.
        assertFalse(titles(latest).stream().anyMatch(t -> t.startsWith("市中区")));
    }

    /**
     * Mark 4 opens the type grid inside the detials container. The first of its eight cells swaps
     * in XinxiListFragment, a row opens the detail with the same title, and the list's back button
     * must restore the grid.
     */
    @Test
    public void typeGridThenNoticesOfTheTypeThenDetail() {
        MainActivity main = build(MainActivity.class, new Intent().putExtra("mark", 4));
        Fragment grid = main.getSupportFragmentManager().findFragmentById(R.id.detials);
        // The grid sits inside a pull-to-refresh wrapper, so getRefreshableView unwraps the
        // GridView whose adapter holds the cells.
        GridView cells = ((PullToRefreshBase<GridView>) grid.getView().findViewById(R.id.search_gridView)).getRefreshableView();
        Idle.until(() -> cells.getCount() == 8);
        pick(cells, 0);
        Idle.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.detials) instanceof XinxiListFragment);

        View list = main.getSupportFragmentManager().findFragmentById(R.id.detials).getView();
        assertEquals("房屋租售", ((TextView) list.findViewById(R.id.titleTv)).getText().toString());
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.search_listView)).getRefreshableView();
        // More than one row is needed because row 1 is picked next and its title is compared with
        // the detail's.
        Idle.until(() -> rows.getCount() > 1);
        pick(rows, 1);
        BianminXqActivity detail = open(main, BianminXqActivity.class);
        Idle.until(() -> detail.title.length() > 0);
        assertEquals(detail.title.getText().toString(), title(rows, 1));
        list.findViewById(R.id.btnBack).performClick();
        // Compared by identity: the very same grid fragment object must return, not a fresh one.
        Idle.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.detials) == grid);
    }

    /**
     * Eleven notices reviewed with state "1" make one full page of ten plus one more, so a second
     * page exists for paging.
     */
    @Test
    public void tabsPageOnAndBackAndThePickerJumpsToATab() {
        String member = member("123456");
        for (int i = 0; i < 11; i++) {
            review(notice(member, "分页" + i), "1");
        }
        BianminActivity tabs = build(BianminActivity.class, new Intent());
        Idle.until(() -> tabs.pager.getAdapter() != null);
        assertEquals("房屋租售", tabs.pager.getAdapter().getPageTitle(0));
        View first = page(tabs, 0);
        Idle.until(() -> ((ListView) first.findViewById(R.id.listview)).getCount() > 0);
        // A pull with true asks for the next page; on the first tab none exists, so the toast must
        // say there is no more data.
        Gestures.pull(first.findViewById(R.id.pullto), true);
        assertEquals("已经没有更多数据了", toast());

        tabs.findViewById(R.id.gengduo).performClick();
        // The more button starts the type picker for a result; the picker is built from that same
        // intent and its result code and intent are passed back to the tabs by hand.
        ShadowActivity.IntentForResult request = shadowOf(tabs).getNextStartedActivityForResult();
        FenleiBmActivity picker = build(FenleiBmActivity.class, request.intent);
        Idle.until(() -> picker.gridView.getCount() == 8);
        pick(picker.gridView, 7);
        shadowOf(tabs).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Cell 7 in the picker grid must select pager item 7, so grid order and tab order have to
        // line up.
        assertEquals(7, tabs.pager.getCurrentItem());

        View other = page(tabs, 7);
        ListView rows = other.findViewById(R.id.listview);
        // Exactly ten rows is the first page; the eleventh seeded notice must not appear until the
        // next load.
        Idle.until(() -> rows.getCount() == 10);
        List<String> firstPage = titles(rows);
        // Loading more must append: the first ten stay in place and only titles not already shown
        // are added. A pull with false then refreshes the list back to exactly the first page.
        Gestures.pullAgain(other.findViewById(R.id.pullto), true);
        Idle.until(() -> rows.getCount() > 10);
        List<String> both = titles(rows);
        assertEquals(firstPage, both.subList(0, 10));
        assertTrue(both.size() > 10 && Collections.disjoint(firstPage, both.subList(10, both.size())));
        Gestures.pull(other.findViewById(R.id.pullto), false);
        Idle.until(() -> titles(rows).equals(firstPage));
        assertEquals(firstPage, titles(rows));
    }

    /**
     * Uses seeded notice uid "1": a guest sees its title, phone and two pager images but is told
     * to log in on collect. A member starts with sc 0, collecting makes a reopened screen show 1,
     * and collecting again toggles back to 0.
     */
    @Test
    public void detailShowsTheNoticeAndCollectsForALoggedInUser() {
        BianminXqActivity guest = detail("1");
        assertEquals("历下区两室一厅出租", guest.title.getText().toString());
        assertEquals("13800000001", guest.telephone.getText().toString());
        assertEquals(2, ((ViewPager) guest.findViewById(R.id.dongtai_viewpager)).getAdapter().getCount());
        guest.shoucang.performClick();
        assertEquals("您尚未登录", toast());

        SharePreferencesUtils.put("uid", member("123456"));
        BianminXqActivity detail = detail("1");
        assertEquals(0, detail.sc);
        detail.shoucang.performClick();
        Idle.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh screen is built, so sc 1 must reflect what was saved, not a field changed on the
        // screen that was clicked.
        BianminXqActivity reopened = detail("1");
        assertEquals(1, reopened.sc);
        reopened.shoucang.performClick();
        Idle.until(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, reopened.sc);
    }

    /**
     * Mark 1 opens the publish form. Pressing publish after each step must name the next empty
     * field in order: industry, then region, then title.
     */
    @Test
    public void publishChecksTheFieldsThenSavesUnderReview() {
        SharePreferencesUtils.put("uid", member("123456"));
        MainActivity main = build(MainActivity.class, new Intent().putExtra("mark", 1));
        Fragment form = main.getSupportFragmentManager().findFragmentById(R.id.detials);
        View v = form.getView();
        v.findViewById(R.id.fabu_btn).performClick();
        assertEquals("行业不能为空", toast());
        // The industry dialog is read from the fragment's private hangyes list, fetched by
        // reflection, so the test waits for it to fill before opening the dialog.
        Idle.until(() -> !((List<?>) field(form, "hangyes")).isEmpty());
        v.findViewById(R.id.hangye_tanchu).performClick();
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvgroup1), 6);
        v.findViewById(R.id.fabu_btn).performClick();
        assertEquals("发布地区不能为空", toast());

        v.findViewById(R.id.linear_address).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("2", request.intent.getStringExtra("tiaozhuan"));
        Address1Activity picker = build(Address1Activity.class, request.intent);
        choose(picker.listView1, picker.list, "山东省");
        choose(picker.listView2, picker.list2, "济南市");
        choose(picker.listView3, picker.list3, "历下区");
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("山东省济南市历下区", ((TextView) v.findViewById(R.id.fabu_address)).getText().toString());
        v.findViewById(R.id.fabu_btn).performClick();
        assertEquals("标题不能为空", toast());

        // The random suffix keeps this title apart from notices left by earlier runs, so row 0 of
        // my notices can be matched to this publish.
        String title = "家教" + new Random().nextInt(100000);
        // The id and text arrays are parallel: index i of one pairs with index i of the other.
        int[] fields = {R.id.title, R.id.content, R.id.telephone, R.id.address};
        String[] texts = {title, "小学数学辅导", "13912345678", "历下区文化西路"};
        for (int i = 0; i < 4; i++) {
            ((TextView) v.findViewById(fields[i])).setText(texts[i]);
        }
        v.findViewById(R.id.picture1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.first).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        // Answers the gallery request with a seed image's file Uri; slot two becoming visible
        // shows slot one was filled.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("notice1-1"))));
        Idle.until(() -> v.findViewById(R.id.picture2).getVisibility() == View.VISIBLE);
        // A publish attempt made offline must still end with the latest dialog no longer showing,
        // before the real publish is tried.
        Gestures.offline(() -> {
            v.findViewById(R.id.fabu_btn).performClick();
            Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        v.findViewById(R.id.fabu_btn).performClick();
        Idle.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        MyxinxiActivity mine = open(main, MyxinxiActivity.class);
        Idle.until(() -> mine.listView.getCount() > 0);
        // The new notice must be first in my notices, under review, with an image path starting
        // with /upload/.
        assertEquals(title, mine.homeListVos.get(0).getZuixin_title());
        assertEquals("待审核", state(mine, 0));
        assertTrue(mine.homeListVos.get(0).getZuixin_img().startsWith("/upload/"));
    }

    /**
     * Gives one member three notices: a car saved with two photos through YanzhengPre and
     * approved, one refused, and one left under review.
     */
    @Test
    public void myNoticesShowTheirStateDeleteBySwipeAndEditOrDeleteInTheDetail() {
        String member = member("123456");
        SharePreferencesUtils.put("uid", member);
        // Saves through YanzhengPre directly so the car notice has pictures; the test then waits
        // for it to appear in the member's list.
        new YanzhengPre(this).Baocun(member, "5", "二手车", "八成新", "历下区", "13912345678",
                Arrays.asList(photo("notice1-1"), photo("notice1-2")), "370000", "370100", "370102");
        Idle.until(() -> mine(member).size() == 1);
        // The member has only this notice at this point, so element 0 is the car.
        String car = mine(member).get(0).getAsJsonObject().get("uid").getAsString();
        review(car, "1");
        String refused = notice(member, "被拒的");
        review(refused, "2");
        String deleted = notice(member, "要删的");

        MyxinxiActivity mine = build(MyxinxiActivity.class, new Intent());
        // Newest first: row 0 is the notice left under review, row 1 the refused one, row 2 the
        // approved car.
        Idle.until(() -> mine.listView.getCount() == 3);
        assertEquals("未通过", state(mine, 1));
        assertEquals("已通过", state(mine, 2));
        // Deletes row 0, the notice created last, and checks that its uid has left the screen's
        // Uid list.
        swipeAndDelete(mine.listView, 0);
        Idle.until(() -> mine.listView.getCount() == 2);
        assertFalse(mine.Uid.contains(deleted));

        // After the delete the car has moved up to row 1.
        pick(mine.listView, 1);
        MyxinxixqActivity edit = open(mine, MyxinxixqActivity.class);
        // Keeps the placeholder drawable so the wait can tell when a stored image has replaced it
        // in slot one.
        Drawable empty = edit.picture1.getDrawable();
        Idle.until(() -> edit.title.length() > 0 && edit.picture1.getDrawable() != empty);
        // Industry "5" must show as "车辆买卖". With two stored photos, slots two and three are
        // visible; the refused notice below has none and keeps slot two hidden.
        assertEquals("车辆买卖", edit.hangye.getText().toString());
        assertEquals(View.VISIBLE, edit.picture2.getVisibility());
        assertEquals(View.VISIBLE, edit.picture3.getVisibility());
        edit.title.setText("");
        edit.baocun.performClick();
        assertEquals("标题不能为空", toast());
        edit.title.setText("二手车降价");
        edit.baocun.performClick();
        Idle.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Saving starts my notices again; the edited car stays at row 1 and goes back to 待审核.
        MyxinxiActivity after = open(edit, MyxinxiActivity.class);
        Idle.until(() -> after.listView.getCount() == 2);
        assertEquals("二手车降价", after.homeListVos.get(1).getZuixin_title());
        assertEquals("待审核", state(after, 1));

        // The refused notice must show the reason "不实" from review and keep slot two hidden;
        // deleting it leaves one notice on the server.
        MyxinxixqActivity bare = build(MyxinxixqActivity.class, new Intent().putExtra("uid", refused));
        Idle.until(() -> bare.title.length() > 0);
        assertEquals(View.VISIBLE, bare.reason1.getVisibility());
        assertEquals("不实", bare.reason.getText().toString());
        assertEquals(View.GONE, bare.picture2.getVisibility());
        bare.shanchu.performClick();
        Idle.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, mine(member).size());
    }

    /**
     * A camera capture started before the screen is recreated must fill slot three of the new
     * instance, and a gallery pick then goes into slot one before saving.
     */
    @Test
    public void editedPicturesKeepTheirSlotsAndOutliveARecreatedScreen() throws Exception {
        String member = member("123456");
        SharePreferencesUtils.put("uid", member);
        new YanzhengPre(this).Baocun(member, "5", "二手车", "八成新", "历下区", "13912345678",
                Arrays.asList(photo("notice1-1"), photo("notice1-2")), "370000", "370100", "370102");
        await(16);
        String car = mine(member).get(0).getAsJsonObject().get("uid").getAsString();
        ActivityController<MyxinxixqActivity> opened = Robolectric.buildActivity(MyxinxixqActivity.class,
                new Intent().putExtra("uid", car)).setup();
        ShadowActivity.IntentForResult camera = Gestures.camera(opened.get(), opened.get().picture3);
        // recreate destroys the activity and builds a new one from its saved state, so the pending
        // camera request must survive that.
        MyxinxixqActivity edit = opened.recreate().get();
        Drawable empty = edit.picture3.getDrawable();
        // No data intent comes with the camera result, so the new picture must come from what the
        // activity kept across recreation.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        assertNotSame(empty, edit.picture3.getDrawable());
        edit.picture1.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.first).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("notice1-2"))));
        // The title must be loaded before saving, or the save would fail the empty-title check
        // seen in the previous test.
        Idle.until(() -> edit.title.length() > 0);
        edit.baocun.performClick();
        Idle.until(edit::isFinishing);
        assertEquals(2, call("/api/member/information/getInformation", "informationUid", car)
                .getAsJsonObject("result").getAsJsonArray("imagePath").size());
    }

    /**
     * Eleven notices make more than one page; Gestures.pagesAfterFailures gets the pull view and a
     * supplier of the current row count.
     */
    @Test
    public void myNoticesPageOnAfterFailedPulls() {
        String member = member("123456");
        SharePreferencesUtils.put("uid", member);
        for (int i = 0; i < 11; i++) {
            notice(member, "第" + i + "条");
        }
        MyxinxiActivity mine = build(MyxinxiActivity.class, new Intent());
        Gestures.pagesAfterFailures(mine.pullto, mine.listView::getCount);
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** A new notice of type 其他 in the seed county (under review); returns its uid. */
    private static String notice(String member, String title) {
        // Saves with industry "8" and county "370102", then takes element 0 of the member's list
        // as the new notice, which relies on the newest being listed first.
        call("/api/member/information/saveInformation", "access_id", member, "industry", "8",
                "county", "370102", "title", title, "content", "内容");
        return mine(member).get(0).getAsJsonObject().get("uid").getAsString();
    }

    private static JsonArray mine(String member) {
        // pageSize 20 is above the eleven notices that any single test here creates for one
        // member, so one request lists them all.
        return call("/api/member/information/findMyInformationList", "access_id", member, "pageSize", "20")
                .getAsJsonArray("result");
    }

    private static void review(String notice, String state) {
        // Sets a notice's review state through the dev endpoint, always with reason "不实", which
        // the refused detail later shows.
        call("/dev/review", "kind", "information", "uid", notice, "state", state, "reason", "不实");
    }

    private static File photo(String name) {
        // Resolves a seed image relative to the working directory, made absolute so the file Uri
        // built from it is complete.
        return new File("stubs/server/seed/" + name + ".png").getAbsoluteFile();
    }

    /**
     * Only fields declared on the object's own class are found, not inherited ones; any reflective
     * failure is rethrown unchecked so the test fails at once.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Takes the intent most recently started from the given activity, which also removes it from
     * the queue, checks its target class, then builds that screen. With nothing started, next is
     * null and the test fails here.
     */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return build(screen, next);
    }

    /**
     * Builds the detail screen for a notice uid and waits until its title has text.
     */
    private static BianminXqActivity detail(String uid) {
        BianminXqActivity detail = build(BianminXqActivity.class, new Intent().putExtra("uid", uid));
        Idle.until(() -> detail.title.length() > 0);
        return detail;
    }

    private static void idle() {
        // Advances the main looper by 500 ms, running posted and delayed tasks that fall due in
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void pick(AdapterView<?> list, int position) {
        idle();
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one: position 7 with first visible 2 clicks child 5. Idling before lets layout
        // create the children, and idling after runs the work the click posts.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        idle();
    }

    /**
     * Waits until the named entry is in the backing list, then clicks its index; this assumes the
     * list and the adapter share the same order.
     */
    private static void choose(ListView list, List<AddressVo> items, String name) {
        Idle.until(() -> items.stream().anyMatch(a -> a.getName().equals(name)));
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(name)) {
                pick(list, i);
                return;
            }
        }
    }

    private static void back(Activity activity) {
        // Sends only a key-down for back, then idles so the resulting view changes run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static String title(ListView rows, int position) {
        Object item = rows.getItemAtPosition(position);
        // Rows are HomeListVo on some screens and BianminlistBean.ResultBean on others; any other
        // item type fails the cast.
        return item instanceof HomeListVo ? ((HomeListVo) item).getZuixin_title() : ((BianminlistBean.ResultBean) item).getTitle();
    }

    private static List<String> titles(ListView rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            out.add(title(rows, i));
        }
        return out;
    }

    private static String state(MyxinxiActivity mine, int row) {
        // Asks the adapter for a fresh row view instead of reading a visible child, so rows off
        // screen can be checked too.
        View child = mine.listView.getAdapter().getView(row, null, mine.listView);
        return ((TextView) child.findViewById(R.id.state)).getText().toString();
    }

    private static View page(BianminActivity tabs, int position) {
        tabs.pager.setCurrentItem(position);
        idle();
        // FragmentPagerAdapter tags its fragments as android:switcher, pager id, position, so the
        // page's fragment is found by that tag once it is current.
        return tabs.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fen_view_pager + ":" + position).getView();
    }

    /** Swipes a row to the left to show its menu, then taps the menu's first button. */
    private static void swipeAndDelete(ListView list, int row) {
        idle();
        ViewGroup child = (ViewGroup) list.getChildAt(row);
        // The touch starts 10 px inside the list's right edge at the row's mid-height; the move
        // and up events then travel 100 and 250 px to the left, all with one timestamp.
        float y = child.getTop() + child.getHeight() / 2f, x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x - 250, y, 0));
        ((ViewGroup) child.getChildAt(1)).getChildAt(0).performClick();
    }
}
