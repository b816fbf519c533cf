package com.quarevel.bxt.ui.projectmanager;

import android.widget.ListView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.patrol.PatrolJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The project job D9 from the launcher, a stored user's login and the home tab. */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

    @Test
    public void myProjectsListTheUsersShops() {
        BXTTabMainActivity main = TestApp.logIn();
        main.viewPager.setCurrentItem(0, false);
        TestApp.idleFor(200);
        main.findViewById(R.id.reminder).performClick();
        ManagerProjectActivity projects = TestApp.next(main, ManagerProjectActivity.class, 5000);
        PatrolJobsTest.waitRows((ListView) projects.findViewById(R.id.lv_my_project), 2);
    }
}
