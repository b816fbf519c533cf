package com.quarevel.bxt;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.user.GuideActivity;
import com.quarevel.bxt.ui.user.LoadingActivity;
import com.quarevel.bxt.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: starts the server stand-in and the launcher through BXTApplication
 * under Robolectric, goes through the first run as a user does (guide, login of a seeded user)
 * and prints each screen that shows with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() {
        LoadingActivity loading = TestApp.launch(true);
        System.out.println("server stand-in at " + AppPaths.SERVER);
        print(loading);
        GuideActivity guide = TestApp.next(loading, GuideActivity.class, 5000);
        print(guide);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        TestApp.idleFor(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                TestApp.click(pager.getChildAt(i));
            }
        }
        LoginActivity login = TestApp.next(guide, LoginActivity.class, 1000);
        print(login);
        TestApp.type(login, R.id.et_login_phone, TestApp.PHONE);
        TestApp.type(login, R.id.et_login_psw, TestApp.PASSWORD);
        TestApp.click(login, R.id.submit_login);
        BXTTabMainActivity main = TestApp.next(login, BXTTabMainActivity.class, 10000);
        TestApp.idleFor(1000);
        print(main);
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
