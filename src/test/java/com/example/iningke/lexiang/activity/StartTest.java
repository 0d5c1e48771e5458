/*
 * Robolectric tests of the app's start screens using the real activities. The first grants coarse
 * location, runs the guide's main looper for eleven simulated seconds with no location arriving,
 * follows the third intro page into Address1Activity, picks a province, city and district, and
 * builds MainActivity from the resulting intent. The second presets GuideActivity's region fields
 * so the same click goes straight to MainActivity. Both tests share static region fields, which
 * resetRegion restores after each test.
 */
package com.example.iningke.lexiang.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.iningke.lexiang.Idle;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.Screens;
import com.example.iningke.lexiang.vo.AddressVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher's intro pages, a location attempt that fails here, the region picker, the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @After
    public void resetRegion() {
        // Restores what the first test expects: "定位" with an empty county in GuideActivity and
        // null in MainActivity, which the region pick and the second test otherwise leave set for
        // later tests in the same JVM.
        GuideActivity.CITY = "定位";
        GuideActivity.COUNTY = "";
        MainActivity.CITY = null;
        MainActivity.COUNTY = null;
    }

    @Test
    public void introPagesThenRegionWhenNoFix() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Screens.save(guide, "target/start.png");

        ViewPager pager = guide.findViewById(R.id.jazzy_pager);
        assertEquals(3, pager.getAdapter().getCount());
        ((RadioButton) guide.findViewById(R.id.page3)).setChecked(true);
        // Checking the third radio button moves the pager to index 2, its zero-based third page.
        assertEquals(2, pager.getCurrentItem());

        // Runs every task posted within eleven simulated seconds; CITY still holding its initial
        // value afterwards is the no-location case under test.
        shadowOf(guide.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("定位", GuideActivity.CITY);
        // Robolectric only records the started intent, so each following activity is built from it
        // by hand.
        guide.views.get(2).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(Address1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("tiaozhuan"));

        Address1Activity region = Robolectric.buildActivity(Address1Activity.class, next).setup().get();
        pick(region, region.list, R.id.listview1, "山东省");
        pick(region, region.list2, R.id.listview2, "济南市");
        pick(region, region.list3, R.id.listview3, "历下区");
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("济南市", MainActivity.CITY);
        assertEquals("历下区", ((TextView) home.findViewById(R.id.dingwei)).getText().toString());
    }

    @Test
    public void straightToMainWithAFix() {
        // Set before the guide is built, so its third page skips the region picker.
        GuideActivity.CITY = "济南市";
        GuideActivity.COUNTY = "历下区";
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.views.get(2).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("济南市", MainActivity.CITY);
        assertEquals("历下区", ((TextView) home.findViewById(R.id.dingwei)).getText().toString());
    }

    /** Waits for the level's list, then taps the row named name. */
    private static void pick(Address1Activity region, List<AddressVo> level, int listId, String name) {
        Idle.until(() -> !level.isEmpty());
        ListView list = region.findViewById(listId);
        for (int i = 0; i < level.size(); i++) {
            // Exact name match; a hit at index 4 calls performItemClick(null, 4, 4), with the
            // position doubling as the id. No match fails the test with the name in the message.
            if (name.equals(level.get(i).getName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }
}
