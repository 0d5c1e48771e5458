package com.example.iningke.lexiang.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Describes a fragment to put into a container; changeFragment replaces the container's content
 * with it and keeps the step on the back stack, so popBackStack returns to what was shown before.
 */
public class ChangeFragmentHelper {

    private Fragment targetFragment;
    private String targetFragmentTag;

    public void setTargetFragment(Fragment targetFragment) {
        this.targetFragment = targetFragment;
    }

    public void setTargetFragmentTag(String targetFragmentTag) {
        this.targetFragmentTag = targetFragmentTag;
    }

    public static void changeFragment(ChangeFragmentHelper helper, FragmentManager manager, int containerId) {
        manager.beginTransaction()
                .replace(containerId, helper.targetFragment, helper.targetFragmentTag)
                .addToBackStack(helper.targetFragmentTag)
                .commit();
    }
}
