/*
 * Starts the app by attaching a forum fragment straight to the window's content view; the activity
 * has no layout of its own.
 */
package com.teltefen.shishu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.teltefen.shishu.fragment.ForumFragment;

/**
 * Launcher activity: shows ForumFragment.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another here would show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ForumFragment()).commit();
        }
    }
}
