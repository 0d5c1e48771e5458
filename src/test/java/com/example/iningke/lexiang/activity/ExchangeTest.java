/*
 * Drives the coin exchange end to end in Robolectric against the stub server. A member gets coins
 * by copying seed ads, redeems the drink voucher, and sees it in the records and voucher lists; a
 * merchant then validates it by typing or scanning its number. Setup helpers (member, redeem,
 * orders) call YanzhengPre directly and wait for its answers, while the view helpers (row,
 * position, validated, swipe, decode) read or drive the screens that the tests build with next.
 * Region statics on MainActivity are set before and cleared after each test, and the stored uid is
 * emptied so the next test starts logged out.
 */
package com.example.iningke.lexiang.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.iningke.lexiang.Answers;
import com.example.iningke.lexiang.Gestures;
import com.example.iningke.lexiang.Idle;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.bean.DuihuanjiluBean;
import com.example.iningke.lexiang.bean.LijiduihuanBean;
import com.example.iningke.lexiang.fragment.HomepageFragment;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.zxing.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exchange: goods and redeeming, records and vouchers, the merchant's validation, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExchangeTest extends Answers {

    /**
     * Name of the seed good the tests redeem. Rows are located by this text, not by fixed
     * positions, and redeem() buys it as good "3".
     */
    static final String DRINK = "饮品兑换券";

    @Before
    public void region() {
        // The goods shown depend on these statics (switching COUNTY in the first test empties the
        // grid), so each test starts from the same region.
        MainActivity.CITY = "济南市";
        MainActivity.COUNTY = "历下区";
    }

    @After
    public void reset() {
        MainActivity.CITY = null;
        MainActivity.COUNTY = null;
        // Emptying uid leaves the next test logged out unless it stores a member itself.
        SharePreferencesUtils.put("uid", "");
    }

    @Test
    public void redeemsGoodsForCoinsFromTheHomeGrid() {
        // member(1) copies one seed ad worth 10 coins, which is exactly the drink's price, so 10 −
        // 10 leaves 0 after the redeem.
        String id = member(1);
        SharePreferencesUtils.put("uid", id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home fragment's balance static reads 10 before the grid is tapped.
        Idle.until(() -> "10".equals(HomepageFragment.cafeCoin));
        AdapterView<?> home = main.findViewById(R.id.gridview);
        // Entry 2 of the home grid opens DuihuanActivity, which next() checks.
        home.performItemClick(null, 2, 2);
        DuihuanActivity duihuan = next(main, DuihuanActivity.class);
        AdapterView<?> goods = duihuan.findViewById(R.id.gridview);
        Idle.until(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);
        assertEquals("10", text(duihuan, R.id.cofeCoin));
        // The drink is looked up by name, so a reordered catalogue still gets the right tap.
        int drink = position(goods, DRINK);
        goods.performItemClick(null, drink, drink);

        DuihuanXqActivity detail = next(duihuan, DuihuanXqActivity.class);
        Idle.until(() -> DRINK.equals(text(detail, R.id.duihuanxq_name)));
        assertEquals("10 乐享币", text(detail, R.id.duihuanxq_price));
        detail.findViewById(R.id.duihuanxq_btn).performClick();
        // Success finishes the detail screen. Waiting on isFinishing makes sure the answer has
        // arrived before the toast is read.
        Idle.until(detail::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        // The exchange tab lists the same goods in the same order as DuihuanActivity, and its
        // balance must now read 0 (10 − 10).
        main.findViewById(R.id.tab_exchange).performClick();
        shadowOf(getMainLooper()).idle();
        AdapterView<?> tab = main.findViewById(R.id.gridview);
        Idle.until(() -> tab.getAdapter() != null && tab.getAdapter().getCount() > 0);
        assertEquals(drink, position(tab, DRINK));
        assertEquals("0", text(main, R.id.cofeCoin));
        // State "1" lists valid vouchers, here the one just redeemed.
        assertEquals(1, orders(id, "1").size());

        // A pull made while offline must still end: its loading dialog has to close although the
        // request failed.
        Gestures.offline(() -> {
            Gestures.pull(main.findViewById(R.id.pullto), false);
            Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        // After switching COUNTY, a new pull reloads for that region, and there the grid ends with
        // no goods.
        MainActivity.COUNTY = "市中区";
        Gestures.pull(main.findViewById(R.id.pullto), false);
        Idle.until(() -> tab.getAdapter().getCount() == 0);
        assertEquals(0, tab.getAdapter().getCount());
    }

    @Test
    public void listsRecordsDeletesOneBySwipeAndShowsTheVoucherWithItsQr() {
        // Two ads give 20 coins, enough for exactly two drinks; first holds the older voucher
        // number.
        String id = member(2);
        String first = redeem(id);
        redeem(id);
        SharePreferencesUtils.put("uid", id);
        JiludhActivity records = Robolectric.buildActivity(JiludhActivity.class).setup().get();
        ListView list = records.findViewById(R.id.swListview2);
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A row reads as its TextView texts joined by '|' (see row). The redeem time varies, so
        // only the prefix is compared.
        assertTrue(row(list, 0).startsWith(DRINK + "|乐享币：|10|兑换时间：|"));
        // Advances the looper so the list has laid out child views before getChildAt(0) is used.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // Row 0 is the newest record, the second redeem. Tapping its revealed delete button
        // removes it and leaves one row.
        swipe(list.getChildAt(0), list).performClick();
        Idle.until(() -> list.getAdapter().getCount() == 1);
        // Opened with the "nodel" extra, the same swipe must not reveal the delete button, so its
        // width stays at most 1.
        JiludhActivity fromMenu = Robolectric.buildActivity(JiludhActivity.class,
                new Intent().putExtra("nodel", "nodel")).setup().get();
        ListView kept = fromMenu.findViewById(R.id.swListview2);
        Idle.until(() -> kept.getAdapter() != null && kept.getAdapter().getCount() == 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(swipe(kept.getChildAt(0), kept).getLayoutParams().width <= 1);

        // Deleting the newer record also removed its voucher, so the single valid voucher left
        // carries the first number.
        DuihuanquanActivity vouchers = Robolectric.buildActivity(DuihuanquanActivity.class).setup().get();
        ListView valid = vouchers.findViewById(R.id.listview);
        Idle.until(() -> valid.getAdapter() != null && valid.getAdapter().getCount() == 1);
        assertEquals(DRINK + "|10乐享币|券号：" + first + "|有效期至：2030-06-30|", row(valid, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // The QR image loads asynchronously and decode returns null until the cross-fade drawable
        // is set, so this waits for the decoded text to equal the voucher number.
        ImageView qr = valid.getChildAt(0).findViewById(R.id.duihuanquan_qrcode);
        Idle.until(() -> first.equals(decode(qr)));
        assertEquals(first, decode(qr));
    }

    @Test
    public void merchantValidatesATypedAndAScannedVoucher() throws Exception {
        // The member redeems two vouchers, and the goods screen is then opened as account "2",
        // whose list contains the drink.
        String id = member(2);
        String typed = redeem(id);
        String scanned = redeem(id);
        SharePreferencesUtils.put("uid", "2");
        MyShangpinActivity mine = Robolectric.buildActivity(MyShangpinActivity.class).setup().get();
        ListView goods = mine.findViewById(R.id.swListview2);
        Idle.until(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);
        int drink = position(goods, DRINK);
        // The starting count is read from the row's cishu text, so the test works from whatever
        // count the row already shows.
        int before = validated(goods, drink);
        assertTrue(row(goods, drink).contains("|已验证：|" + before + "|"));
        AlertDialog dialog = dialog(mine);
        ((EditText) dialog.findViewById(R.id.yanzhengma)).setText(typed);
        dialog.findViewById(R.id.yanzheng_btn).performClick();
        // One typed validation must raise the counter by exactly one.
        Idle.until(() -> validated(goods, drink) == before + 1);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());

        // Camera permission is granted first, so CaptureActivity goes straight to the capture
        // intent, which the shadow records instead of running.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        dialog.findViewById(R.id.zxing).performClick();
        CaptureActivity capture = next(mine, CaptureActivity.class);
        Intent camera = shadowOf(capture).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result is a 240-pixel QR bitmap of the second voucher under "data", the
        // thumbnail extra of ACTION_IMAGE_CAPTURE.
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", qr(scanned)));
        // Decoding runs asynchronously. Once the capture screen has started something, it must be
        // a fresh MyShangpinActivity.
        Idle.until(() -> shadowOf(capture).peekNextStartedActivity() != null);
        MyShangpinActivity again = next(capture, MyShangpinActivity.class);
        ListView after = again.findViewById(R.id.swListview2);
        Idle.until(() -> after.getAdapter() != null && validated(after, drink) == before + 2);
        assertEquals(before + 2, validated(after, drink));
        // Both vouchers are used now, so the member has no valid voucher left.
        assertEquals(0, orders(id, "1").size());
    }

    @Test
    public void refusesTooFewCoinsAndAUsedUnknownOrDeletedVoucher() {
        // member(0) copies no ad, so the member has 0 coins against the drink's 10.
        String poor = member(0);
        SharePreferencesUtils.put("uid", poor);
        DuihuanXqActivity detail = Robolectric.buildActivity(DuihuanXqActivity.class,
                new Intent().putExtra("uid", "3")).setup().get();
        Idle.until(() -> DRINK.equals(text(detail, R.id.duihuanxq_name)));
        detail.findViewById(R.id.duihuanxq_btn).performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("乐享币不足", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the screen open and creates no order.
        assertFalse(detail.isFinishing());
        assertEquals(0, orders(poor, "0").size());

        // sn belongs to one fresh member and deleted to another. The second member's newest order
        // is deleted through DeleteDingdan before any validation.
        String sn = redeem(member(1));
        String owner = member(1);
        String deleted = redeem(owner);
        // Index 0 is the newest order, the one just redeemed, and its getUid() value names the
        // order to delete.
        new YanzhengPre(this).DeleteDingdan(owner, "" + orders(owner, "0").get(0).getUid());
        await(22);
        SharePreferencesUtils.put("uid", "2");
        MyShangpinActivity mine = Robolectric.buildActivity(MyShangpinActivity.class).setup().get();
        ListView goods = mine.findViewById(R.id.swListview2);
        Idle.until(() -> goods.getAdapter() != null);
        // Keeping the first adapter lets the test see that the pull installed a new one.
        ListAdapter shown = goods.getAdapter();
        Gestures.pullAgain(mine.findViewById(R.id.pullto), false);
        Idle.until(() -> goods.getAdapter() != shown);
        assertNotSame(shown, goods.getAdapter());
        AlertDialog dialog = dialog(mine);
        // The same number passes once and then fails as used. A number that none of these redeems
        // produced, and the deleted order's number, fail with the same message.
        assertEquals("验证成功", validate(dialog, sn));
        assertEquals("验证失败,兑换券不存在或已经过期", validate(dialog, sn));
        assertEquals("验证失败,兑换券不存在或已经过期", validate(dialog, "000000000000"));
        assertEquals("验证失败,兑换券不存在或已经过期", validate(dialog, deleted));
    }

    @Test
    public void aFailedPullEndsAndItsPageIsAskedForAgain() {
        DuihuanActivity goods = Robolectric.buildActivity(DuihuanActivity.class).setup().get();
        AdapterView<?> grid = goods.findViewById(R.id.gridview);
        Idle.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        Gestures.pullAgain(goods.findViewById(R.id.pullto), false);

        for (int i = 0; i < 10; i++) {
            redeem("1"); // the seed member's 100 coins: ten records and vouchers, one full page
        }
        SharePreferencesUtils.put("uid", "1");
        Activity[] screens = {Robolectric.buildActivity(JiludhActivity.class).setup().get(),
                Robolectric.buildActivity(DuihuanquanActivity.class).setup().get()};
        int[] lists = {R.id.swListview2, R.id.listview};
        // Each screen must show all ten rows before its pull is exercised; screens and list ids
        // are paired by index.
        for (int s = 0; s < 2; s++) {
            ListView list = screens[s].findViewById(lists[s]);
            Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
            Gestures.pullAgain(screens[s].findViewById(R.id.pullto), true);
        }
    }

    /** Opens the code dialog as a tap on the scan icon does. */
    static AlertDialog dialog(MyShangpinActivity mine) {
        mine.findViewById(R.id.saomiao).performClick();
        // Returns the alert dialog shown last, so this call must directly follow the click.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String validate(AlertDialog dialog, String code) {
        // Clearing the toasts is what lets the wait below see the new answer; otherwise the
        // previous toast would satisfy it at once.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.yanzhengma)).setText(code);
        dialog.findViewById(R.id.yanzheng_btn).performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static int validated(ListView goods, int position) {
        // A fresh row from getView reflects the adapter's current data rather than a laid-out
        // child. parseInt throws if cishu is not a plain integer.
        View row = goods.getAdapter().getView(position, null, goods);
        return Integer.parseInt(((TextView) row.findViewById(R.id.cishu)).getText().toString());
    }

    /** Swipes the row to the left and hands back its delete button. */
    static View swipe(View row, ListView list) {
        // Touches the row's vertical middle, in list coordinates.
        int y = row.getTop() + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // Down near the right edge, a short move, then a long move to x = 10 and release. For a
        // 480-pixel list that is 470 → 420 → 10 → 10.
        int[][] moves = {{MotionEvent.ACTION_DOWN, list.getWidth() - 10}, {MotionEvent.ACTION_MOVE, list.getWidth() - 60},
                {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 10}};
        for (int[] move : moves) {
            // t is passed as downTime before t += 20 runs, so each event's downTime is the
            // previous event time. Starting from t0, the event times are t0+20, +40, +60 and +80.
            MotionEvent event = MotionEvent.obtain(t, t += 20, move[0], move[1], y, 0);
            list.dispatchTouchEvent(event);
            // Recycled after dispatch because obtain takes events from a shared pool.
            event.recycle();
        }
        // The row's second child is taken as a group whose first child is the delete button.
        return ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
    }

    static Bitmap qr(String text) throws Exception {
        // Encodes at 240×240 and copies each module to a black or white pixel; matrix.get uses the
        // same (x, y) order as setPixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** The text of the QR code an image shows once loaded (the last layer of Glide's cross-fade), or null. */
    static String decode(ImageView image) {
        // Until the loaded image has been cross-faded in, the drawable is not a
        // TransitionDrawable, and returning null lets callers keep waiting.
        if (!(image.getDrawable() instanceof TransitionDrawable)) {
            return null;
        }
        Drawable loaded = ((TransitionDrawable) image.getDrawable()).getDrawable(1);
        // Renders only layer 1 at the view's size. The view must be laid out, since createBitmap
        // rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        loaded.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        loaded.draw(new Canvas(bitmap));
        return CaptureActivity.decode(bitmap);
    }

    /** Redeems the drink (10 coins) as DuihuanXqActivity sends it; the voucher number. */
    String redeem(String id) {
        new YanzhengPre(this).getLijiduihan(id, "3");
        // The answer must report success before the order is looked up.
        assertTrue(((LijiduihuanBean) await(40)).isSuccess());
        // orders lists newest first, so index 0 is the order this call just made.
        return orders(id, "0").get(0).getOrderSn();
    }

    /** A member with the coins of the first n seed ads (10 each), copied as HuoquXqActivity sends them. */
    String member(int ads) {
        String id = member("123456");
        // Copies ads 1 to n, 10 coins each, so n = 2 gives 20 coins.
        for (int ad = 1; ad <= ads; ad++) {
            new YanzhengPre(this).Chaoxie(id, "" + ad);
            await(12);
        }
        return id;
    }

    /** The member's orders (state "0") or valid vouchers ("1"), newest first. */
    List<DuihuanjiluBean.ResultBean> orders(String id, String state) {
        // Fetches page "1" and nothing beyond it.
        new YanzhengPre(this).getDuihuanjilu(id, state, "1");
        return ((DuihuanjiluBean) await(50)).getResult();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next start intent queued on from, so the call must follow the start it
        // expects.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built with that intent, so its extras reach onCreate.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The position of the first row whose texts contain name. */
    static int position(AdapterView<?> list, String name) {
        // Scans in adapter order and returns the first substring match, so a name contained in a
        // longer one also matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row(list, i).contains(name)) {
                return i;
            }
        }
        // A missing name fails the test instead of returning -1.
        throw new AssertionError(name + " not listed");
    }

    /** The texts a row shows, joined by "|". */
    static String row(AdapterView<?> list, int i) {
        StringBuilder texts = new StringBuilder();
        // A null convertView makes the adapter inflate a fresh row, so rows off screen are read
        // too.
        collect(list.getAdapter().getView(i, null, list), texts);
        return texts.toString();
    }

    static void collect(View view, StringBuilder texts) {
        // TextView is tested first, so EditText and Button texts are collected as well. Every text
        // gets a trailing '|', and other leaf views add nothing.
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
