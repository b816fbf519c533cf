package com.quarevel.bxt.ui.projectmanager;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.CommonLocationEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.patrol.PatrolJobsTest;
import com.quarevel.bxt.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;

/** The project jobs (D9-D13) from the launcher, a stored user's login and the home tab. */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

    @Test
    public void myProjectsListTheUsersShops() {
        ManagerProjectActivity projects = projects();
        PatrolJobsTest.waitRows((ListView) projects.findViewById(R.id.lv_my_project), 2);
        TestApp.assertNoIdTexts(projects);
    }

    @Test
    public void aUserWithoutProjectsJoinsOne() {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", "13800000010");
        user.addProperty("password", "101010");
        user.addProperty("name", "New Member");
        user.add("shop_ids", new JsonArray());
        synchronized (TestApp.store()) {
            TestApp.store().insert("users", user);
        }
        String id = Store.text(user, "id");
        try {
            LoginActivity login = TestApp.next(TestApp.launch(false), LoginActivity.class, 5000);
            TestApp.type(login, R.id.et_login_phone, "13800000010");
            TestApp.type(login, R.id.et_login_psw, "101010");
            TestApp.click(login, R.id.submit_login);
            ChangeLocationActivity join = TestApp.next(login, ChangeLocationActivity.class, 10000);
            ListView shops = (ListView) join.findViewById(R.id.lv_location);
            PatrolJobsTest.waitRows(shops, 2);
            TestApp.assertNoIdTexts(join);
            shops.performItemClick(null, 0, 0);

            TestApp.idleUntil(() -> Shadows.shadowOf(TestApp.app()).getLatestPopupWindow() != null, 5000, "not joined");
            Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
            // the user enters the project's main screen
            assertEquals(BXTTabMainActivity.class.getName(), TestApp.startedIntent(10000).getComponent().getClassName());
            synchronized (TestApp.store()) {
                assertEquals("11", Store.text(TestApp.store().find("shop_users", "user_id", id), "shop_id"));
            }
        } finally {
            synchronized (TestApp.store()) {
                TestApp.store().remove("users", id);
                JsonObject member = TestApp.store().find("shop_users", "user_id", id);
                if (member != null) {
                    TestApp.store().remove("shop_users", Store.text(member, "id"));
                }
            }
        }
    }

    @Test
    public void projectDetailShowsTheUsersPosition() {
        ProjectDetailActivity detail = detail();
        TestApp.idleUntil(() -> "Engineer".equals(TestApp.shown(detail, R.id.tv_project_position)), 5000, "no position");
        TestApp.assertNoIdTexts(detail);
    }

    @Test
    public void anAuthenticationIsAskedForOnceWithDepartmentAndPosition() {
        TestApp.logIn();
        ProjectAuthenticationActivity form = authentication();
        TestApp.click(form, R.id.rl_org_type);
        TestApp.assertNoIdTexts(Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView());
        Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_project_company).performClick();
        TestApp.click(form, R.id.rl_project_department_team);
        SelectDepartmentActivity departments = TestApp.next(form, SelectDepartmentActivity.class, 5000);
        ListView tree = (ListView) departments.findViewById(R.id.lv_department);
        PatrolJobsTest.waitRows(tree, 2);
        TestApp.assertNoIdTexts(departments);
        tree.performItemClick(null, 1, 1);
        TestApp.click(departments, R.id.tv_submit);
        handBack(departments, form);
        assertEquals("Plumbing", ((TextView) form.findViewById(R.id.tv_project_department_team)).getText().toString());
        TestApp.click(form, R.id.rl_project_position);
        AddPositionActivity position = TestApp.next(form, AddPositionActivity.class, 5000);
        TestApp.assertNoIdTexts(position);
        TestApp.type(position, R.id.et_name, "Pipe fitter");
        TestApp.click(position, R.id.tv_right_text);
        handBack(position, form);
        TestApp.click(form, R.id.tv_add_project);
        TestApp.idleUntil(form::isFinishing, 5000, "not sent");
        synchronized (TestApp.store()) {
            JsonObject request = TestApp.store().find("shop_requests", "duty_name", "Pipe fitter");
            assertEquals("32", Store.text(request, "department_id"));
        }
        // a second request of the same user for the project is refused
        ProjectAuthenticationActivity again = authentication();
        TestApp.click(again, R.id.rl_org_type);
        Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_project_company).performClick();
        TestApp.click(again, R.id.rl_project_department_team);
        SelectDepartmentActivity other = TestApp.next(again, SelectDepartmentActivity.class, 5000);
        PatrolJobsTest.waitRows((ListView) other.findViewById(R.id.lv_department), 2);
        ((ListView) other.findViewById(R.id.lv_department)).performItemClick(null, 0, 0);
        TestApp.click(other, R.id.tv_submit);
        handBack(other, again);
        TestApp.click(again, R.id.tv_add_project);
        String refused = again.getString(R.string.hand_apply_already_exits);
        TestApp.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 5000, "not refused");
    }

    @Test
    public void aCommonLocationIsChosenFromTheProjectDetail() {
        CommonLocationActivity places = commonLocations();
        ListView list = (ListView) places.findViewById(R.id.lv_store);
        TestApp.assertNoIdTexts(places);
        PatrolJobsTest.tapRow(list, 1);
        TestApp.idleUntil(places::isFinishing, 5000, "not chosen");
        assertEquals(19, Shadows.shadowOf(places).getResultCode());
        synchronized (TestApp.store()) {
            assertEquals("302", Store.text(TestApp.store().byId("shop_users", "101"), "common_place_id"));
        }
    }

    /** The common locations, opened from the project detail, with their first page listed. */
    static CommonLocationActivity commonLocations() {
        ProjectDetailActivity detail = detail();
        TestApp.idleUntil(() -> "Engineer".equals(TestApp.shown(detail, R.id.tv_project_position)), 5000, "no detail");
        TestApp.click(detail, R.id.rl_common_position);
        CommonLocationActivity places = TestApp.next(detail, CommonLocationActivity.class, 5000);
        PatrolJobsTest.waitRows((ListView) places.findViewById(R.id.lv_store), 2);
        return places;
    }

    static ManagerProjectActivity projects() {
        BXTTabMainActivity main = TestApp.logIn();
        main.viewPager.setCurrentItem(0, false);
        TestApp.idleFor(200);
        TestApp.assertReachable(main);
        TestApp.click(main, R.id.tv_right_text1);
        return TestApp.next(main, ManagerProjectActivity.class, 5000);
    }

    /** The detail of the user's first project, from its identity row. */
    static ProjectDetailActivity detail() {
        ManagerProjectActivity projects = projects();
        ListView list = (ListView) projects.findViewById(R.id.lv_my_project);
        PatrolJobsTest.waitRows(list, 2);
        ListAdapter shops = list.getAdapter();
        AdapterView<?> identities = (AdapterView<?>) shops.getView(0, null, list).findViewById(R.id.lv_identity);
        identities.performItemClick(null, 0, 0);
        return TestApp.next(projects, ProjectDetailActivity.class, 5000);
    }

    /** The authentication form of the East Tower project, as a project message opens it. */
    static ProjectAuthenticationActivity authentication() {
        Intent intent = new Intent(TestApp.app(), ProjectAuthenticationActivity.class).putExtra("shopId", "11")
                .putExtra("shopName", "East Tower").putExtra("verify_state", "0");
        ProjectAuthenticationActivity form = Robolectric.buildActivity(ProjectAuthenticationActivity.class, intent).setup().get();
        TestApp.assertReachable(form);
        return form;
    }

    /** Hands the finished picker's result back to the screen that started it. */
    static void handBack(Activity picker, Activity to) {
        TestApp.idleUntil(picker::isFinishing, 5000, "picker still open");
        Shadows.shadowOf(to).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
    }

    @Test
    public void aCommonLocationSearchTypedAfterTheFirstPageIsFiltered() {
        CommonLocationActivity places = commonLocations();
        ListView list = (ListView) places.findViewById(R.id.lv_store);
        TestApp.type(places, R.id.et_search, "Lobby");
        TestApp.click(places, R.id.tv_screening);
        TestApp.idleUntil(() -> PatrolJobsTest.rows(list).getCount() == 1, 5000, "not filtered");
        assertEquals("Lobby", ((CommonLocationEntity.DataEntity) PatrolJobsTest.rows(list).getItem(0)).getPlace_name());
    }
}
