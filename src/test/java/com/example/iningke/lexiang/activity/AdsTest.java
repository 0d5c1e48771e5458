/*
 * Robolectric tests drive the ad screens end to end: the category grid on MainActivity, the tabbed
 * HuoquActivity with its category picker and publish button, the HuoquXqActivity detail (map,
 * favourite toggle, coin reward for copying the ad's words, picture viewer, carousel), the comment
 * and reply forms, and the my-comments and my-favourites lists. Each test stores the acting uid
 * with SharePreferencesUtils before building a screen or sending a presenter request, so switching
 * that value switches who acts. Server data is prepared through YanzhengPre and LoginPre calls or
 * call() requests, and each response is awaited before the UI steps that depend on it. Screens
 * load asynchronously, so every check comes after idle(), which advances the main looper by 500
 * ms, or after an Idle.until condition.
 */
package com.example.iningke.lexiang.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dalvirex.baseproject.BaseBean;
import com.example.iningke.lexiang.Answers;
import com.example.iningke.lexiang.Gestures;
import com.example.iningke.lexiang.Idle;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.bean.BeanpingjiaList;
import com.example.iningke.lexiang.bean.MyggListBean;
import com.example.iningke.lexiang.bean.BeanpingjiaList2;
import com.example.iningke.lexiang.bean.UserBean;
import com.example.iningke.lexiang.fragment.FaggFragment;
import com.example.iningke.lexiang.pre.LoginPre;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.view.BigPicActivity;
import com.example.iningke.lexiang.vo.HuoquListVo;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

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
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ads: categories, tabs, the detail with coins and favourites, comments and replies, my comments, my favourites. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends Answers {

    /**
     * MainActivity.CITY, COUNTY and role are static, so they are reset before every test; tests
     * that raise role to 1 or 2 would otherwise change how later tests behave.
     */
    @Before
    public void county() {
        MainActivity.CITY = "济南市";
        MainActivity.COUNTY = "历下区";
        MainActivity.role = 0;
    }

    @Test
    public void categoryGridListsItsAdsAndOpensOne() {
        // An empty uid means the screens run with no logged-in member.
        SharePreferencesUtils.put("uid", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        idle();
        GridView grid = ((PullToRefreshGridView) main.findViewById(R.id.search_gridView)).getRefreshableView();
        // The grid is clicked at position 2, so the wait requires the full set of 8 entries rather
        // than just an adapter.
        Idle.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8);
        grid.performItemClick(null, 2, 0);
        idle();
        // The list fragment is found by its tag, and its title must name the category that was
        // picked at position 2.
        View list = main.getSupportFragmentManager().findFragmentByTag("AddOwnTakeFragment").getView();
        assertEquals("丽人", ((TextView) list.findViewById(R.id.titleTv)).getText().toString());
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.search_listView)).getRefreshableView();
        // Row 1 is clicked next, so the wait needs more than one row in the list.
        Idle.until(() -> rows.getCount() > 1);
        rows.performItemClick(null, 1, 0);
        // open() builds the detail screen from the intent the list started and waits for its title
        // and comments.
        HuoquXqActivity detail = open(shadowOf(main).getNextStartedActivity());
        assertEquals("洗剪吹三十八元", detail.title.getText().toString());
    }

    @Test
    public void tabsPickerAndPublishForMerchantsOnly() throws Exception {
        // Eleven approved shopping ads are seeded so that tab 7 holds more than one page of 10
        // rows.
        shoppingAds(11);
        SharePreferencesUtils.put("uid", "1");
        // Role 1 with a uid lets the tabs load, but later the publish button refuses this role
        // until it becomes 2.
        MainActivity.role = 1;
        HuoquActivity tabs = Robolectric.buildActivity(HuoquActivity.class).setup().get();
        ViewPager pager = tabs.findViewById(R.id.fen_view_pager);
        Idle.until(() -> pager.getAdapter() != null);
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        ListView recommended = tabList(tabs, 0);
        // openRow returns the "uid" extra of the detail intent that the row click started.
        assertEquals("2", openRow(tabs, recommended, 0));

        // The picker is started for a result; Robolectric does not run it, so the test builds it
        // from the captured intent and hands its result back with receiveResult.
        tabs.gengduo.performClick();
        ShadowActivity.IntentForResult more = shadowOf(tabs).getNextStartedActivityForResult();
        FenleiActivity picker = Robolectric.buildActivity(FenleiActivity.class, more.intent).setup().get();
        GridView grid = picker.findViewById(R.id.fenlei_gg_grid);
        Idle.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8);
        grid.performItemClick(null, 2, 0);
        assertTrue(picker.isFinishing());
        shadowOf(tabs).receiveResult(more.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Picking grid position 2 lands the pager on tab 3, and that tab's first row opens ad "3".
        assertEquals(3, pager.getCurrentItem());
        assertEquals("3", openRow(tabs, tabList(tabs, 3), 0));

        pager.setCurrentItem(7);
        ListView shopping = tabList(tabs, 7);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which is
        // how the page fragment and its pull view are found.
        PullToRefreshBase<?> pull = tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:"
                + R.id.fen_view_pager + ":7").getView().findViewById(R.id.pullto);
        List<String> firstPage = uids(shopping);
        // The first load of tab 7 shows 10 of the 11 seeded ads.
        assertEquals(10, firstPage.size());
        // The pull with true must append a next page: the first 10 uids keep their order and every
        // added uid is new.
        Gestures.pullAgain(pull, true);
        Idle.until(() -> shopping.getCount() > 10);
        List<String> both = uids(shopping);
        assertEquals(firstPage, both.subList(0, 10));
        assertTrue(both.size() > 10 && Collections.disjoint(firstPage, both.subList(10, both.size())));
        // The pull with false must reload and bring back exactly the first 10 uids.
        Gestures.pull(pull, false);
        Idle.until(() -> shopping.getCount() == 10);
        assertEquals(firstPage, uids(shopping));

        tabs.bianji.performClick();
        // With role 1 the publish button only shows the refusal toast and starts nothing.
        assertEquals("您还不是商家，请先入驻", toast());
        MainActivity.role = 2;
        tabs.bianji.performClick();
        Intent publish = shadowOf(tabs).getNextStartedActivity();
        // With role 2 it starts MainActivity with mark 2, which must show FaggFragment in the
        // detials container.
        assertEquals(2, publish.getIntExtra("mark", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, publish).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.detials) instanceof FaggFragment);
    }

    @Test
    public void detailMapCollectCopyWordsAndBigPictures() {
        SharePreferencesUtils.put("uid", member("123456"));
        // Coins are read before the copy step so the reward can be checked as before + 10.
        int before = coins();
        HuoquXqActivity detail = open(adIntent("2"));
        assertEquals("泉城小馆KTV", detail.shopName.getText().toString());
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.dongtai_viewpager)).getAdapter().getCount());

        detail.ditu_linear.performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        // The map intent carries lat and lng as strings; they are parsed and compared within 0.01.
        assertEquals(36.674, Double.parseDouble(map.getStringExtra("lat")), 0.01);
        assertEquals(117.035, Double.parseDouble(map.getStringExtra("lng")), 0.01);
        DituActivity ditu = Robolectric.buildActivity(DituActivity.class, map).setup().get();
        // DituActivity passes the position on as a geo: URI.
        assertTrue(shadowOf(ditu).getNextStartedActivity().getData().toString().startsWith("geo:36.6"));

        // collect, seen collected on the next visit, uncollect
        detail.shoucang.performClick();
        // sc becomes 1 once the collect request succeeds; a fresh screen on the same ad must also
        // start at 1, read back from the server.
        Idle.until(() -> detail.sc == 1);
        assertEquals("收藏成功", toast());
        HuoquXqActivity again = open(adIntent("2"));
        assertEquals(1, again.sc);
        again.shoucang.performClick();
        Idle.until(() -> again.sc == 0);
        assertEquals("取消收藏", toast());

        // coins only for the ad's own words
        detail.chaoxie_edit.setText("唱歌就来");
        detail.chaoxie_btn.performClick();
        // Text that differs from the ad's words gives the error toast and no coins.
        assertEquals("抄写错误", toast());
        detail.chaoxie_edit.setText(detail.words.getText());
        detail.chaoxie_btn.performClick();
        // Copying the words exactly makes the screen finish once the coins are granted.
        Idle.until(detail::isFinishing);
        assertEquals("乐享币添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 10, coins());
        // once only: the server's refusal is shown and the screen stays
        HuoquXqActivity twice = open(adIntent("2"));
        twice.chaoxie_edit.setText(twice.words.getText());
        twice.chaoxie_btn.performClick();
        // The wait is on the latest toast changing, so the earlier success toast cannot be
        // mistaken for the reply to this second attempt.
        Idle.until(() -> !"乐享币添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您已经领取过该广告的乐享币", ShadowToast.getTextOfLatestToast());
        // A repeated claim shows the server's refusal and leaves the screen open.
        assertFalse(twice.isFinishing());

        // a comment's picture opens big
        HuoquXqActivity withPictures = open(adIntent("1"));
        Idle.until(() -> withPictures.listview.getAdapter() != null);
        int row = 0;
        // Finds the first comment whose image list is not empty; ad "1" must have one, or get()
        // throws IndexOutOfBoundsException.
        while (withPictures.list.get(row).getImageUrl().isEmpty()) {
            row++;
        }
        // getView with a null convertView inflates a fresh row, whose picture grid is then clicked
        // directly.
        View item = withPictures.listview.getAdapter().getView(row, null, withPictures.listview);
        ((GridView) item.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Intent big = shadowOf(withPictures).getNextStartedActivity();
        assertEquals(BigPicActivity.class.getName(), big.getComponent().getClassName());
        BigPicActivity pictures = Robolectric.buildActivity(BigPicActivity.class, big).setup().get();
        // The big picture pager must hold one page per image URL of that comment.
        assertEquals(withPictures.list.get(row).getImageUrl().size(),
                ((ViewPager) pictures.findViewById(R.id.big_pic_pager)).getAdapter().getCount());
    }

    @Test
    public void aShopWithoutBothCoordinatesIsNotOpenedOnTheMap() {
        SharePreferencesUtils.put("uid", "");
        // Two cases: both coordinates empty, and a latitude without a longitude.
        for (String[] place : new String[][]{{"", ""}, {"36.66", ""}}) {
            // Publishes an ad as shop uid "2" with one seed picture and the case's coordinates.
            new YanzhengPre(this).Fagg("2", "无坐标", "新店", "家常菜", "0531-1", "历下区", "进店即送饮料",
                    Arrays.asList(new File("stubs/server/seed/ad1-1.png").getAbsoluteFile()), "1", place[0], place[1]);
            await(27);
            new YanzhengPre(this).MyggList("2", "1");
            // The first entry of the shop's ad list is taken as the ad just published.
            HuoquXqActivity detail = open(adIntent(((MyggListBean) await(25)).getResult().get(0).getUid()));
            assertEquals(1, ((ViewPager) detail.findViewById(R.id.dongtai_viewpager)).getAdapter().getCount());
            detail.ditu_linear.performClick();
            assertEquals("此位置不可查看", toast());
            // Besides the toast, no map activity may be started.
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }

    @Test
    public void detailCarouselStopsWithItsScreen() {
        SharePreferencesUtils.put("uid", "");
        // The controller is kept so the test can drive the screen through pause, stop and destroy.
        ActivityController<HuoquXqActivity> screen = Robolectric.buildActivity(HuoquXqActivity.class, adIntent("1")).setup();
        ViewPager pager = screen.get().findViewById(R.id.dongtai_viewpager);
        // The carousel of ad "1" must advance to page 1 on its own before the screen is torn down.
        Idle.until(() -> pager.getCurrentItem() == 1);
        assertEquals(1, pager.getCurrentItem());
        screen.pause().stop().destroy();
        // Waits up to 4 seconds of wall-clock time for any further page change; the page must
        // still be 1, so the carousel stopped with the screen.
        long end = System.currentTimeMillis() + 4000;
        Idle.until(() -> pager.getCurrentItem() != 1 || System.currentTimeMillis() > end);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void commentsAnonymousOrNotWithPhotosThenTheShopReplies() {
        SharePreferencesUtils.put("uid", member("123456"));
        // nanoTime suffixes keep the comment texts unique, so rowOf finds the rows written by this
        // run.
        String hidden = "匿名说" + System.nanoTime();
        String named = "实名说" + System.nanoTime();
        YijianActivity form = commentForm("3");
        // Submitting with empty content only shows the prompt.
        form.tijiao.performClick();
        assertEquals("请填写评论内容", toast());
        form.content.setText(hidden);
        // A checked box posts the comment as anonymous, which later shows as isHide 1.
        form.checkBox.setChecked(true);
        form.picture1.performClick();
        // The picture dialog's first button starts a picker for a result, and the result is a file
        // URI of a seed image.
        ShadowDialog.getLatestDialog().findViewById(R.id.first).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        File photo = new File("stubs/server/seed/ad3-1.png").getAbsoluteFile();
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        form.tijiao.performClick();
        Idle.until(form::isFinishing);
        assertEquals("评论提交成功", toast());
        YijianActivity form2 = commentForm("3");
        form2.content.setText(named);
        form2.tijiao.performClick();
        Idle.until(form2::isFinishing);
        String shopSays = "店家说" + System.nanoTime();
        // Posts a comment as uid "2" on ad "3"; that commenter has a photo, which the recycled-row
        // check below needs.
        new LoginPre(this).yaoPinglun2("2", "3", shopSays, 0);
        await(39);

        SharePreferencesUtils.put("uid", "2");
        ActivityController<HuoquXqActivity> shop = Robolectric.buildActivity(HuoquXqActivity.class, adIntent("3")).setup();
        HuoquXqActivity owner = shop.get();
        Idle.until(() -> owner.title.length() > 0);
        // The test relies on a pause and resume to reload the comment list after the screen's
        // first load.
        shop.pause().resume();
        Idle.until(() -> owner.isPj == 1 && rowOf(owner, named) >= 0);
        BeanpingjiaList.ResultBean mine = owner.list.get(rowOf(owner, hidden));
        assertEquals(1, mine.getIsHide());
        assertEquals(1, mine.getImageUrl().size());
        // The anonymous comment shows a placeholder instead of a phone number, while the named one
        // shows the number starting "13".
        assertEquals("匿名用户", rowText(owner, hidden, R.id.phone));
        assertTrue(rowText(owner, named, R.id.phone).startsWith("13"));
        // The shop's row, which has a photo, is bound first, then recycled for the named
        // commenter's row.
        recycledRowDropsThePhoto(owner.listview, rowOf(owner, shopSays), rowOf(owner, named));

        View row = owner.listview.getAdapter().getView(rowOf(owner, hidden), null, owner.listview);
        // The reply button shows on the comment rows for the owner of the ad.
        assertEquals(View.VISIBLE, row.findViewById(R.id.huifu).getVisibility());
        row.findViewById(R.id.huifu).performClick();
        HuifuActivity reply = Robolectric.buildActivity(HuifuActivity.class, shadowOf(owner).getNextStartedActivity()).setup().get();
        reply.content.setText("谢谢惠顾");
        reply.tijiao.performClick();
        Idle.until(reply::isFinishing);
        assertEquals("回复成功", toast());
        // Another pause and resume makes the list show the new reply, which then fills the row's
        // time field with the prefixed reply text.
        shop.pause().resume();
        Idle.until(() -> owner.list.get(rowOf(owner, hidden)).getReply() != null);
        assertEquals("商家回复：谢谢惠顾", rowText(owner, hidden, R.id.time));
    }

    @Test
    public void aCameraPhotoOutlivesARecreatedFormAndARetrySendsItOnce() throws Exception {
        SharePreferencesUtils.put("uid", member("123456"));
        HuoquXqActivity detail = open(adIntent("3"));
        detail.pingjia.performClick();
        ActivityController<YijianActivity> opened = Robolectric.buildActivity(YijianActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        // The camera is started for a result and the form is recreated before the result arrives.
        ShadowActivity.IntentForResult camera = Gestures.camera(opened.get(), opened.get().picture1);
        YijianActivity form = opened.recreate().get();
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        // hasPicture1 on the new instance shows the photo survived recreation.
        assertTrue(form.hasPicture1);
        form.content.setText("拍的照片");
        // The first submit fails while offline with the error toast; the second, online, succeeds.
        Gestures.offline(form.tijiao::performClick);
        assertEquals("数据有错", toast());
        form.tijiao.performClick();
        Idle.until(form::isFinishing);
        new YanzhengPre(this).getMyPinglun("1");
        // The member's first comment must carry exactly one image, so the retry did not send the
        // photo twice.
        assertEquals(1, ((BeanpingjiaList2) await(43)).getResult().get(0).getImageUrl().size());
    }

    @Test
    public void myCommentsForTheMemberAndTheShopSwipeDeletesRowOpensTheAd() {
        // member() supplies the uid used for the rest of the test.
        String uid = member("123456");
        SharePreferencesUtils.put("uid", uid);
        String text = "我的评论" + System.nanoTime();
        new LoginPre(this).yaoPinglun2(uid, "4", text, 0);
        await(39);
        MypinglunActivity mine = myComments("1");
        ListView rows = mine.findViewById(R.id.swListview2);
        // Role "1" lists the member's own comments, newest first.
        assertEquals(text, mine.dataSource.get(0).getContent());
        rows.performItemClick(null, 0, 0);
        // Clicking a comment opens its ad, passing the ad uid "4".
        assertEquals("4", shadowOf(mine).getNextStartedActivity().getStringExtra("uid"));

        String shopSays = "店家说" + System.nanoTime();
        new LoginPre(this).yaoPinglun2("2", "4", shopSays, 0);
        await(39);
        SharePreferencesUtils.put("uid", "2");
        // Role "2" lists the comments on the shop's ads, which must include the member's.
        MypinglunActivity shop = myComments("2");
        List<String> contents = shop.dataSource.stream().map(c -> c.getContent()).collect(Collectors.toList());
        assertTrue(contents.contains(text));
        recycledRowDropsThePhoto(shop.findViewById(R.id.swListview2), contents.indexOf(shopSays), contents.indexOf(text));

        SharePreferencesUtils.put("uid", uid);
        idle();
        // Row 0's second child is the swipe menu, and its first child is the delete button.
        View menu = ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getChildAt(0);
        menu.performClick();
        // The member's list holds only this comment, so a successful delete empties it.
        Idle.until(() -> mine.dataSource.isEmpty());
        assertEquals("删除成功", toast());
        SharePreferencesUtils.put("uid", "2");
        MypinglunActivity shopAgain = myComments("2");
        // The deleted comment must also be gone from the shop's list.
        assertTrue(shopAgain.dataSource.stream().noneMatch(c -> text.equals(c.getContent())));
    }

    @Test
    public void myCommentsPageOnAfterFailedPulls() {
        String uid = member("123456");
        SharePreferencesUtils.put("uid", uid);
        // Eleven comments make more than one page of 10 rows.
        for (int i = 0; i < 11; i++) {
            new LoginPre(this).yaoPinglun2(uid, "4", "评论" + i, 0);
            await(39);
        }
        MypinglunActivity mine = myComments("1");
        // pagesAfterFailures receives the pull view and a row counter so it can check that paging
        // goes on after failed pulls.
        Gestures.pagesAfterFailures(mine.findViewById(R.id.pullto), mine.dataSource::size);
    }

    @Test
    public void favouritesListNoticesAndAdsInTwoTabs() {
        SharePreferencesUtils.put("uid", member("123456"));
        BianminXqActivity notice = Robolectric.buildActivity(BianminXqActivity.class,
                new Intent().putExtra("uid", "3")).setup().get();
        Idle.until(() -> notice.title.length() > 0);
        // Collects notice "3" and then ad "1", so each favourites tab holds exactly one entry.
        notice.shoucang.performClick();
        Idle.until(() -> notice.sc == 1);
        HuoquXqActivity ad = open(adIntent("1"));
        ad.shoucang.performClick();
        Idle.until(() -> ad.sc == 1);

        MyShoucangActivity mine = Robolectric.buildActivity(MyShoucangActivity.class).setup().get();
        Idle.until(() -> mine.listView.getCount() == 1);
        assertEquals(BianminXqActivity.class.getName(), openFavourite(mine).getComponent().getClassName());
        mine.sc_gg.setChecked(true);
        // Checking sc_gg swaps the list to adapter2, the ads tab; its row opens HuoquXqActivity
        // for ad "1".
        Idle.until(() -> mine.listView.getAdapter() == mine.adapter2 && mine.listView.getCount() == 1);
        Intent opened = openFavourite(mine);
        assertEquals(HuoquXqActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("uid"));
        mine.sc_xinxi.setChecked(true);
        // Checking sc_xinxi swaps back to adapter, and its row opens notice "3".
        Idle.until(() -> mine.listView.getAdapter() == mine.adapter);
        assertEquals("3", openFavourite(mine).getStringExtra("uid"));
    }

    @Test
    public void favouritesPageOnAfterFailedPullsAndATabStartsAgainAtPageOne() {
        String me = member("123456");
        SharePreferencesUtils.put("uid", me);
        for (int i = 0; i < 11; i++) {
            // Saves eleven notices as this member so there is enough to collect.
            new YanzhengPre(this).Baocun1(me, "8", "收藏" + i, "内容", "历下区", "13912345678", "370000", "370100", "370102");
            await(16);
        }
        // Collects notices with uids counting up from 1 until eleven collects have succeeded; uids
        // whose request fails are skipped and not counted.
        for (int uid = 1, n = 0; n < 11; uid++) {
            new YanzhengPre(this).sc_Bianminxinxi_t(me, "" + uid);
            n += ((BaseBean) await(34)).isSuccess() ? 1 : 0;
        }
        MyShoucangActivity mine = Robolectric.buildActivity(MyShoucangActivity.class).setup().get();
        // After paging, a pull with true reloads the list to all 11 favourites.
        Gestures.pagesAfterFailures(mine.pullto, mine.listView::getCount);
        Gestures.pull(mine.pullto, true);
        Idle.until(() -> mine.listView.getCount() == 11);
        mine.sc_gg.setChecked(true);
        Idle.until(() -> mine.listView.getAdapter() == mine.adapter2);
        mine.sc_xinxi.setChecked(true);
        Idle.until(() -> mine.listView.getAdapter() == mine.adapter);
        // Switching tabs away and back must start again at page one, which shows 10 of the 11.
        assertEquals(10, mine.listView.getCount());
    }

    /**
     * Idles first so the list's rows are loaded before row 0 is clicked, then returns the intent
     * that click started.
     */
    private Intent openFavourite(MyShoucangActivity mine) {
        idle();
        mine.listView.performItemClick(null, 0, 0);
        return shadowOf(mine).getNextStartedActivity();
    }

    /**
     * Builds the screen with the given role extra and waits for at least one comment, so it cannot
     * be used on an empty list.
     */
    private MypinglunActivity myComments(String role) {
        MypinglunActivity screen = Robolectric.buildActivity(MypinglunActivity.class,
                new Intent().putExtra("role", role)).setup().get();
        Idle.until(() -> !screen.dataSource.isEmpty());
        return screen;
    }

    private YijianActivity commentForm(String ad) {
        HuoquXqActivity detail = open(adIntent(ad));
        detail.pingjia.performClick();
        return Robolectric.buildActivity(YijianActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /**
     * Scans from the end and returns the last row with that content, or -1; for contents [a, b, a]
     * and a, it returns 2.
     */
    private static int rowOf(HuoquXqActivity detail, String content) {
        int i = detail.list.size() - 1;
        while (i >= 0 && !content.equals(detail.list.get(i).getContent())) {
            i--;
        }
        return i;
    }

    private static String rowText(HuoquXqActivity detail, String content, int id) {
        // Inflates a fresh row for the comment and reads the text of the view with the given id.
        View row = detail.listview.getAdapter().getView(rowOf(detail, content), null, detail.listview);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Binds a row with the commenter's photo, then reuses it (as the list does) for a commenter without one. */
    private static void recycledRowDropsThePhoto(ListView list, int withPhoto, int without) {
        View row = list.getAdapter().getView(withPhoto, null, list);
        ImageView photo = row.findViewById(R.id.photo);
        // The photo loads asynchronously, so the check waits until Glide has set its drawable.
        Idle.until(() -> photo.getDrawable() instanceof GlideDrawable);
        assertTrue(photo.getDrawable() instanceof GlideDrawable);
        // Passing the bound row as convertView copies the list's reuse; binding a row without a
        // photo must clear the old drawable.
        list.getAdapter().getView(without, row, list);
        assertFalse(photo.getDrawable() instanceof GlideDrawable);
    }

    /**
     * Idles so the pager can create the page fragment, then waits until its list has rows; the
     * page must already exist, or the tag lookup returns null.
     */
    private static ListView tabList(HuoquActivity tabs, int position) {
        idle();
        Fragment page = tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.fen_view_pager + ":" + position);
        ListView list = page.getView().findViewById(R.id.listview);
        Idle.until(() -> list.getAdapter() != null && list.getCount() > 0);
        assertTrue(list.getCount() > 0);
        return list;
    }

    /**
     * Clicks a row and returns the "uid" extra of the screen it started.
     */
    private static String openRow(Activity screen, ListView list, int position) {
        idle();
        list.performItemClick(null, position, 0);
        return shadowOf(screen).getNextStartedActivity().getStringExtra("uid");
    }

    /**
     * Collects the uid of each item in the list, which must all be HuoquListVo.
     */
    private static List<String> uids(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(((HuoquListVo) list.getItemAtPosition(i)).getUid());
        }
        return out;
    }

    /** count approved ads of industry 7 (购物) in the seed county, from a fresh merchant. */
    private void shoppingAds(int count) {
        // A new merchant gets a new member uid, an authentication saved, and a review call with
        // state 2 on that authentication.
        String me = member("123456");
        call("/api/member/saveAuthentication", "access_id", me, "shopName", "shop", "telephone", "0531");
        call("/dev/review", "kind", "authentication", "state", "2", "uid", me);
        // Each ad is saved for county 370102 and approved by a review call on the uid from the
        // save response.
        for (int i = 0; i < count; i++) {
            JsonObject ad = call("/api/shop/advertisement/saveAdvertisement",
                    "industry", "7", "county", "370102", "shopName", "shop", "title", "ad" + i, "access_id", me);
            call("/dev/review", "kind", "advertisement", "state", "1", "uid",
                    ad.getAsJsonObject("result").get("uid").getAsString());
        }
    }

    /**
     * The intent has no component; buildActivity sets the target class.
     */
    private static Intent adIntent(String uid) {
        return new Intent().putExtra("uid", uid);
    }

    /**
     * A detail is ready only once it has a title and its comment list has an adapter; both checks
     * are needed before rows are used.
     */
    private static HuoquXqActivity open(Intent intent) {
        HuoquXqActivity detail = Robolectric.buildActivity(HuoquXqActivity.class, intent).setup().get();
        Idle.until(() -> detail.title.length() > 0 && detail.listview.getAdapter() != null);
        return detail;
    }

    /**
     * Runs the main looper's tasks due within the next 500 ms of looper time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Reads the current uid's user record from the server and returns its cafeCoin count.
     */
    private int coins() {
        new YanzhengPre(this).getUser((String) SharePreferencesUtils.get("uid", ""));
        return ((UserBean) await(700)).getResult().getCafeCoin();
    }
}
