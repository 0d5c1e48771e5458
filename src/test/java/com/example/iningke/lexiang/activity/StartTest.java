package com.example.iningke.lexiang.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher's intro pages, a location attempt that fails here, then the region picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void introPagesThenRegionWhenNoFix() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Screens.save(guide, "target/start.png");

        ViewPager pager = guide.findViewById(R.id.jazzy_pager);
        assertEquals(3, pager.getAdapter().getCount());
        ((RadioButton) guide.findViewById(R.id.page3)).setChecked(true);
        assertEquals(2, pager.getCurrentItem());

        shadowOf(guide.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("定位", GuideActivity.CITY);
        guide.views.get(2).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(Address1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("tiaozhuan"));
    }
}
