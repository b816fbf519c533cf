package com.quarevel.bxt.ui.patrol;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The patrol jobs (P1, P2, P3, P4, P5, P11, P12) from the launcher, a stored user's login and the apply tab. */
@RunWith(RobolectricTestRunner.class)
public class PatrolJobsTest {

    /** Opens the apply tab's tile of the given title and returns the screen it starts. */
    public static <T extends Activity> T tile(BXTTabMainActivity main, int title, Class<T> screen) {
        main.viewPager.setCurrentItem(2, false);
        TestApp.idleFor(200);
        TestApp.assertReachable(main);
        GridView grid = (GridView) main.findViewById(R.id.gv_apply);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (shows(grid.getAdapter().getView(i, null, grid), main.getString(title))) {
                TestApp.assertReachable(grid.getChildAt(i));
                grid.performItemClick(grid.getChildAt(i), i, i);
                return TestApp.next(main, screen, 5000);
            }
        }
        throw new AssertionError("no tile " + main.getString(title));
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list's own rows, without its header and footer. */
    public static ListAdapter rows(AdapterView<?> list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public static void waitRows(final AdapterView<?> list, final int count) {
        TestApp.idleUntil(() -> rows(list) != null && rows(list).getCount() >= count, 5000, "fewer than " + count + " rows");
    }

    /** Taps the row at the data position (after the list's header rows). */
    public static void tapRow(ListView list, int position) {
        int at = position + list.getHeaderViewsCount();
        list.performItemClick(null, at, at);
    }

    /** Opens the screen's filter drawer from its title bar, as a user does, and waits until it is out. */
    public static void openDrawer(Activity screen) {
        TestApp.click(screen, R.id.tv_right_text);
        slide(screen);
    }

    /** Lets a drawer or page that a tap set sliding come to rest (it moves as frames are drawn, which the looper alone doesn't do), then checks the screen. */
    public static void slide(Activity screen) {
        View window = screen.getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            TestApp.idleFor(50);
            window.draw(frame);
        }
        TestApp.assertReachable(screen);
    }

    static PatrolModuleActivity module() {
        return tile(TestApp.logIn(), R.string.polling_module, PatrolModuleActivity.class);
    }

    /** A new task of the plant room route (two points) in the given state, for this test alone. */
    public static String task(String state, String patrolUserIds) {
        JsonObject task = new JsonObject();
        task.addProperty("shop_id", "11");
        task.addProperty("task_code", "XJ-T");
        task.addProperty("task_name", "Test round");
        task.addProperty("patrol_route_id", "711");
        task.addProperty("patrol_type_id", "701");
        task.addProperty("department_id", "31");
        task.addProperty("rbi_mode", "1");
        task.addProperty("state", state);
        task.addProperty("timeout_state", "1");
        task.addProperty("patrol_user_ids", patrolUserIds);
        task.addProperty("approval_user_ids", "101");
        task.addProperty("start_time_name", "2025-12-16 08:00");
        task.addProperty("end_time_name", "2025-12-16 16:00");
        task.addProperty("end_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        synchronized (TestApp.store()) {
            return Store.text(TestApp.store().insert("patrol_tasks", task), "id");
        }
    }

    static String state(String taskId) {
        synchronized (TestApp.store()) {
            return Store.text(TestApp.store().byId("patrol_tasks", taskId), "state");
        }
    }

    static int rowOf(ListView list, String taskId) {
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (taskId.equals(((PatrolLineDetailEntity.DataEntity) rows(list).getItem(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void dashboardCountsTheShopsPatrolPoints() {
        PatrolModuleActivity module = module();
        TestApp.idleUntil(() -> module.mTvTotal.getText().toString().startsWith(module.getString(R.string.patrol_total_check)),
                5000, "no counts");
        TestApp.assertNoIdTexts(module);
        int points = 0;
        synchronized (TestApp.store()) {
            for (JsonObject task : TestApp.store().filter("patrol_tasks", "shop_id", "11")) {
                points += TestApp.store().filter("patrol_points", "patrol_route_id", Store.text(task, "patrol_route_id")).size();
            }
        }
        assertEquals(module.getString(R.string.patrol_total_check) + points + module.getString(R.string.patrol_point),
                module.mTvTotal.getText().toString());
    }

    @Test
    public void openTaskIsTakenOnceAndBecomesTheUsers() {
        String taskId = task("1", "");
        PatrolModuleActivity module = module();
        TestApp.click(module, R.id.rl_patrol_task_wait);
        WaitPatrolTaskActivity open = TestApp.next(module, WaitPatrolTaskActivity.class, 5000);
        ListView list = open.mLvWaitPatrolTask;
        TestApp.idleUntil(() -> rows(list) != null && rowOf(list, taskId) >= 0, 5000, "the open task is not listed");
        tapRow(list, rowOf(list, taskId));
        WaitPatrolGetTaskDetailActivity detail = TestApp.next(open, WaitPatrolGetTaskDetailActivity.class, 5000);
        TestApp.idleFor(500);
        TestApp.assertNoIdTexts(open);
        TestApp.assertNoIdTexts(detail);
        TestApp.click(detail, R.id.tv_get_task);
        TestApp.idleUntil(() -> "3".equals(state(taskId)), 5000, "the task was not taken");
        synchronized (TestApp.store()) {
            assertEquals("101", Store.text(TestApp.store().byId("patrol_tasks", taskId), "patrol_user_ids"));
        }
        // the offline package is downloaded and unpacked into the task's folder
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog) != null, 5000, "no download offer");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        java.io.File pool = new java.io.File(detail.downloadsPath + java.io.File.separator + taskId, "task_pool.json");
        TestApp.idleUntil(pool::isFile, 10000, "the offline package was not unpacked");
        assertTrue(new java.io.File(pool.getParentFile(), "point_record.json").isFile());
        // taking it again is refused, and the screen says the task is gone
        TestApp.click(detail, R.id.tv_get_task);
        TestApp.idleUntil(() -> detail.getString(R.string.patrol_already_accept).equals(ShadowToast.getTextOfLatestToast()),
                5000, "no refusal shown");
    }

    @Test
    public void openTasksAreFilteredToThoseWithoutPeopleNamed() {
        String named = task("1", "104");
        String unnamed = task("1", "");
        PatrolModuleActivity module = module();
        TestApp.click(module, R.id.rl_patrol_task_wait);
        WaitPatrolTaskActivity open = TestApp.next(module, WaitPatrolTaskActivity.class, 5000);
        ListView list = open.mLvWaitPatrolTask;
        TestApp.idleUntil(() -> rows(list) != null && rowOf(list, named) >= 0 && rowOf(list, unnamed) >= 0, 5000, "the open tasks are not listed");
        openDrawer(open);
        TestApp.click(open, R.id.rb_no_assigning);
        TestApp.click(open, R.id.btn_confirm);
        TestApp.idleUntil(() -> rowOf(list, unnamed) >= 0 && rowOf(list, named) < 0, 5000, "the task with people named is still listed");
    }

    /** Opens the submitted task from the audit list and gives the answer of the button. */
    static WaitPatrolApproveTaskDetailActivity audit(String taskId, int button) {
        WaitPatrolApproveTaskDetailActivity detail = audit(taskId);
        TestApp.click(detail, button);
        return detail;
    }

    /** Opens the submitted task from the audit list. */
    static WaitPatrolApproveTaskDetailActivity audit(String taskId) {
        PatrolModuleActivity module = module();
        TestApp.click(module, R.id.rl_patrol_task_examine);
        PatrolTaskAuditActivityActivity audit = TestApp.next(module, PatrolTaskAuditActivityActivity.class, 5000);
        ListView list = (ListView) audit.findViewById(R.id.lv_wait_patrol_task);
        TestApp.idleUntil(() -> rows(list) != null && rowOf(list, taskId) >= 0, 5000, "the task is not waiting");
        tapRow(list, rowOf(list, taskId));
        WaitPatrolApproveTaskDetailActivity detail = TestApp.next(audit, WaitPatrolApproveTaskDetailActivity.class, 5000);
        TestApp.idleFor(500);
        TestApp.assertNoIdTexts(audit);
        TestApp.assertNoIdTexts(detail);
        return detail;
    }

    @Test
    public void submittedTaskIsApprovedFromTheAuditList() {
        String taskId = task("4", "101");
        WaitPatrolApproveTaskDetailActivity detail = audit(taskId, R.id.tv_ok_pass);
        TestApp.idleUntil(() -> "5".equals(state(taskId)), 5000, "the task was not approved");
        TestApp.idleUntil(detail::isFinishing, 5000, "the approved task's screen stayed open");
    }

    @Test
    public void chosenSubmittedTasksAreApprovedTogether() {
        String first = task("4", "101");
        String second = task("4", "101");
        PatrolModuleActivity module = module();
        TestApp.click(module, R.id.rl_patrol_task_examine);
        PatrolTaskAuditActivityActivity audit = TestApp.next(module, PatrolTaskAuditActivityActivity.class, 5000);
        ListView list = (ListView) audit.findViewById(R.id.lv_wait_patrol_task);
        TestApp.idleUntil(() -> rows(list) != null && rowOf(list, first) >= 0 && rowOf(list, second) >= 0, 5000, "the tasks are not waiting");
        TestApp.click(audit, R.id.tv_batch_approve);
        TestApp.idleFor(100);
        TestApp.assertReachable(audit);
        for (String taskId : new String[]{first, second}) {
            TestApp.idleFor(100);
            rows(list).getView(rowOf(list, taskId), null, list).findViewById(R.id.rl_select).performClick();
        }
        TestApp.idleFor(100);
        TestApp.click(audit, R.id.tv_approve_ok);
        TestApp.idleUntil(() -> "5".equals(state(first)) && "5".equals(state(second)), 5000, "the chosen tasks were not approved");
    }

    @Test
    public void rejectedTaskGoesBackToItsPatrollersRunningTasks() {
        String taskId = task("4", "101");
        WaitPatrolApproveTaskDetailActivity detail = audit(taskId, R.id.tv_no_pass);
        TestApp.idleUntil(() -> "2".equals(state(taskId)), 5000, "the task was not sent back");
        TestApp.idleUntil(detail::isFinishing, 5000, "the rejected task's screen stayed open");
        PatrolModuleActivity module = module();
        TestApp.click(module, R.id.rl_patrol_task_mine);
        ListView mine = (ListView) TestApp.next(module, PatrolMyTaskListActivity.class, 5000).findViewById(R.id.lv_mypatrol_task);
        TestApp.idleUntil(() -> rows(mine) != null && rowOf(mine, taskId) >= 0, 5000, "the sent-back task is not running again");
    }

    @Test
    public void myTasksListTheUsersRunningAndSubmittedTasks() {
        String taskId = task("3", "101");
        String submittedId = task("4", "101");
        PatrolModuleActivity module = module();
        TestApp.click(module, R.id.rl_patrol_task_mine);
        PatrolMyTaskListActivity mine = TestApp.next(module, PatrolMyTaskListActivity.class, 5000);
        ListView list = (ListView) mine.findViewById(R.id.lv_mypatrol_task);
        TestApp.idleUntil(() -> rows(list) != null && rowOf(list, taskId) >= 0, 5000, "the running task is not listed");
        TestApp.assertNoIdTexts(mine);
        TestApp.click(mine, R.id.btn_is_finish);
        TestApp.idleFor(100);
        TestApp.assertReachable(mine);
        TestApp.idleUntil(() -> {
            ListView finished = (ListView) mine.findViewById(R.id.lv_mypatrol_task);
            return finished != list && rows(finished) != null && rowOf(finished, submittedId) >= 0 && rowOf(finished, taskId) < 0;
        }, 5000, "the submitted task is not listed as finished");
    }

    static boolean onlyType(ListView events, String type) {
        boolean only = true;
        for (int i = 0; i < rows(events).getCount(); i++) {
            only &= type.equals(((com.quarevel.bxt.entity.PatrolEventListsEntity.DataEntity) rows(events).getItem(i)).getPatrol_event_type_id());
        }
        return only;
    }

    @Test
    public void calendarShowsTodaysEvents() {
        JsonObject event = new JsonObject();
        long now = System.currentTimeMillis() / 1000;
        event.addProperty("shop_id", "11");
        event.addProperty("event_type", 1);
        event.addProperty("patrol_event_type_id", "751");
        event.addProperty("event_title", "Drip under pump 1");
        event.addProperty("patrol_point_id", "721");
        event.addProperty("patrol_pool_id", task("3", "101"));
        event.addProperty("user_id", "101");
        event.addProperty("timestart", now);
        event.addProperty("timeover", now);
        String eventId;
        synchronized (TestApp.store()) {
            JsonObject photo = new JsonObject();
            photo.addProperty("name", "img_files0");
            event.addProperty("pic", Store.text(TestApp.store().insert("energy_files", photo), "id"));
            eventId = Store.text(TestApp.store().insert("patrol_events", event), "id");
            JsonObject noise = event.deepCopy();
            noise.remove("id");
            noise.addProperty("patrol_event_type_id", "752");
            TestApp.store().insert("patrol_events", noise);
        }
        PatrolModuleActivity module = module();
        TestApp.click(module, R.id.rl_patrol_event);
        com.quarevel.bxt.ui.patrol.patrolaction.CalendarMainActivity calendar =
                TestApp.next(module, com.quarevel.bxt.ui.patrol.patrolaction.CalendarMainActivity.class, 5000);
        android.widget.LinearLayout content = (android.widget.LinearLayout) calendar.findViewById(R.id.content_layout);
        TestApp.idleUntil(() -> content.getChildCount() == 2 && content.getChildAt(1) instanceof ListView
                && rows((ListView) content.getChildAt(1)).getCount() >= 1, 5000, "today's events are not shown");
        TestApp.assertNoIdTexts(calendar);
        // an event opens its detail (P11)
        // the type filter keeps the day's leaks, once the types have come
        TestApp.idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(calendar, "eventTypes") != null, 5000, "no event types");
        TestApp.click(content.getChildAt(0));
        ((ListView) org.robolectric.Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_selector))
                .performItemClick(null, 1, 1);
        TestApp.idleUntil(() -> content.getChildCount() == 2 && content.getChildAt(1) instanceof ListView
                && onlyType((ListView) content.getChildAt(1), "751"), 5000, "the events are not filtered by type");
        ListView events = (ListView) content.getChildAt(1);
        int row = 0;
        while (!eventId.equals(((com.quarevel.bxt.entity.PatrolEventListsEntity.DataEntity) rows(events).getItem(row)).getId())) {
            row++;
        }
        events.performItemClick(null, row, row);
        com.quarevel.bxt.ui.patrol.patrolaction.PatrolEventDetailActivity detail =
                TestApp.next(calendar, com.quarevel.bxt.ui.patrol.patrolaction.PatrolEventDetailActivity.class, 5000);
        TestApp.idleUntil(() -> "Plant room round".equals(TestApp.shown(detail, R.id.tv_patrol_line_name)), 5000, "no event detail");
        TestApp.assertNoIdTexts(detail);
        assertEquals("Test round", TestApp.shown(detail, R.id.tv_patrol_task_name));
        assertEquals(1, ((GridView) detail.findViewById(R.id.gv_photo)).getAdapter().getCount());
    }

    @Test
    public void weekSwipedIntoAnotherMonthTellsItsChangeListener() {
        com.quarevel.bxt.ui.patrol.patrolaction.calendar.views.WeekView week =
                new com.quarevel.bxt.ui.patrol.patrolaction.calendar.views.WeekView(TestApp.app(), null);
        week.setDate(2025, 6); // June 2025 starts on a Sunday, so a week back lies in May
        String[] told = {null};
        week.setOnDateChangeListener((year, month) -> told[0] = year + "/" + month);
        week.layout(0, 0, 360, 40);
        week.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
        week.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 300, 20, 0));
        assertEquals("2025/5", told[0]);
    }

    @Test
    public void completionStatisticsAreFilteredToTheOrderedRoutes() {
        PatrolModuleActivity module = module();
        TestApp.click(module, R.id.lv_patrol_status);
        PatrolFinishStatusActivity status = TestApp.next(module, PatrolFinishStatusActivity.class, 5000);
        waitRows(status.mLvLineStatus, 2);
        TestApp.assertNoIdTexts(status);
        openDrawer(status);
        TestApp.click(status, R.id.rb_order_check);
        TestApp.click(status, R.id.btn_confirm);
        TestApp.idleUntil(() -> {
            ListAdapter shown = rows(status.mLvLineStatus);
            boolean ordered = shown.getCount() > 0;
            for (int i = 0; i < shown.getCount(); i++) {
                ordered &= "2".equals(((com.quarevel.bxt.entity.LineStatusEntity.DataEntity) shown.getItem(i)).getRbi_mode());
            }
            return ordered;
        }, 5000, "the routes are not filtered to the ordered ones");
    }

    @Test
    public void completionStatisticsListTheRoutesAndOpenARoutesTasks() {
        PatrolModuleActivity module = module();
        TestApp.click(module, R.id.lv_patrol_status);
        PatrolFinishStatusActivity status = TestApp.next(module, PatrolFinishStatusActivity.class, 5000);
        waitRows(status.mLvLineStatus, 2);
        tapRow(status.mLvLineStatus, 0);
        LineDetailActivity route = TestApp.next(status, LineDetailActivity.class, 5000);
        assertEquals("Plant room round", route.getIntent().getStringExtra("lineName"));
        waitRows(route.mLvLineTask, 1);
        TestApp.assertNoIdTexts(route);
    }

    @Test
    public void openTasksOfADepartmentChosenAfterATypeAreNotHeldToThatType() {
        String daily = task("1", "");
        String plumbing = task("1", "");
        synchronized (TestApp.store()) {
            TestApp.store().byId("patrol_tasks", plumbing).addProperty("department_id", "32");
        }
        PatrolModuleActivity module = module();
        TestApp.click(module, R.id.rl_patrol_task_wait);
        WaitPatrolTaskActivity open = TestApp.next(module, WaitPatrolTaskActivity.class, 5000);
        ListView list = open.mLvWaitPatrolTask;
        TestApp.idleUntil(() -> rows(list) != null && rowOf(list, plumbing) >= 0, 5000, "the open tasks are not listed");
        openDrawer(open);
        GridView types = (GridView) open.findViewById(R.id.gv_patrol_item);
        waitRows(types, 2);
        types.performItemClick(null, 1, 1);
        TestApp.click(open, R.id.rl_department);
        TestApp.idleUntil(() -> open.findViewById(R.id.lv_department) != null, 5000, "no department list");
        ListView departments = (ListView) open.findViewById(R.id.lv_department);
        waitRows(departments, 2);
        tapRow(departments, 0);
        TestApp.click(open, R.id.btn_confirm);
        TestApp.idleUntil(() -> open.findViewById(R.id.gv_patrol_item) != null, 5000, "the filter is not back");
        TestApp.click(open, R.id.btn_confirm);
        // the department's tasks, of every type, as the filter now shows
        TestApp.idleUntil(() -> rowOf(list, plumbing) < 0, 5000, "the tasks are not filtered to the department");
        assertTrue(rowOf(list, daily) >= 0);
    }

    @Test
    public void selectAllAfterACancelledBatchChoosesEveryListedTask() {
        task("4", "101");
        PatrolModuleActivity module = module();
        TestApp.click(module, R.id.rl_patrol_task_examine);
        PatrolTaskAuditActivityActivity audit = TestApp.next(module, PatrolTaskAuditActivityActivity.class, 5000);
        ListView list = (ListView) audit.findViewById(R.id.lv_wait_patrol_task);
        waitRows(list, 1);
        for (int button : new int[]{R.id.tv_batch_approve, R.id.tv_select_all, R.id.tv_select_cancel, R.id.tv_batch_approve, R.id.tv_select_all}) {
            TestApp.click(audit, button);
            TestApp.idleFor(100);
        }
        assertEquals(audit.getString(R.string.patrol_already_select) + rows(list).getCount() + audit.getString(R.string.patrol_item),
                TestApp.shown(audit, R.id.tv_select_num));
    }

    @Test
    public void calendarTypeListClosedWithoutAChoiceFiltersByTheTypeChosenWhenOpenedAgain() {
        long now = System.currentTimeMillis() / 1000;
        synchronized (TestApp.store()) {
            for (String type : new String[]{"751", "752"}) {
                JsonObject event = new JsonObject();
                event.addProperty("shop_id", "11");
                event.addProperty("event_type", 1);
                event.addProperty("patrol_event_type_id", type);
                event.addProperty("event_title", "Drip under pump 1");
                event.addProperty("patrol_point_id", "721");
                event.addProperty("user_id", "101");
                event.addProperty("timestart", now);
                event.addProperty("timeover", now);
                TestApp.store().insert("patrol_events", event);
            }
        }
        PatrolModuleActivity module = module();
        TestApp.click(module, R.id.rl_patrol_event);
        com.quarevel.bxt.ui.patrol.patrolaction.CalendarMainActivity calendar =
                TestApp.next(module, com.quarevel.bxt.ui.patrol.patrolaction.CalendarMainActivity.class, 5000);
        android.widget.LinearLayout content = (android.widget.LinearLayout) calendar.findViewById(R.id.content_layout);
        TestApp.idleUntil(() -> content.getChildCount() == 2
                && org.robolectric.util.ReflectionHelpers.getField(calendar, "eventTypes") != null, 5000, "no events or types");
        // the type list is closed once without a choice (as the back key or a touch outside does)
        TestApp.click(content.getChildAt(0));
        org.robolectric.Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().dismiss();
        TestApp.click(content.getChildAt(0));
        ((ListView) org.robolectric.Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_selector))
                .performItemClick(null, 1, 1);
        TestApp.idleUntil(() -> content.getChildCount() == 2 && content.getChildAt(1) instanceof ListView
                && rows((ListView) content.getChildAt(1)).getCount() >= 1 && onlyType((ListView) content.getChildAt(1), "751"),
                5000, "the events are not filtered by the type chosen");
    }

    /** Scrolls the task's points to the one at the position and taps its round mark, where a finger does. */
    static void tapPoint(WaitPatrolApproveTaskDetailActivity detail, int position) {
        tapPoint(detail, position, 2, 4);
    }

    /** Taps the point's view at the given text rows plus quarters of the mark's radius down, at the mark's middle. */
    static void tapPoint(WaitPatrolApproveTaskDetailActivity detail, int position, int textRows, int radiusQuarters) {
        detail.mRecycleView.scrollToPosition(position);
        TestApp.idleFor(100);
        View point = detail.mRecycleView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.point_view);
        int radius = org.robolectric.util.ReflectionHelpers.getField(point, "pointRadius");
        int x = (int) org.robolectric.util.ReflectionHelpers.getField(point, "offsetX") + radius;
        int y = textRows * (int) org.robolectric.util.ReflectionHelpers.getField(point, "textSize") + radius * radiusQuarters / 4;
        long now = android.os.SystemClock.uptimeMillis();
        point.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        point.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The round mark is drawn three text rows down; a tap on its lower part selected nothing. */
    @Test
    public void aTapOnTheLowerPartOfAPointsRoundMarkShowsThatPoint() {
        WaitPatrolApproveTaskDetailActivity detail = audit(task("4", "101"));
        TestApp.idleUntil(() -> "Water pump 1".equals(TestApp.shown(detail, R.id.point_name_des)), 5000, "no first point");
        tapPoint(detail, 1, 3, 7);
        TestApp.idleUntil(() -> "Main board".equals(TestApp.shown(detail, R.id.point_name_des)), 5000, "the tapped point is not shown");
    }

    @Test
    public void auditedTaskShowsTheMissExplanationOnlyAtItsMissedPoint() {
        String taskId = task("4", "101");
        synchronized (TestApp.store()) {
            JsonObject checked = new JsonObject();
            checked.addProperty("task_id", taskId);
            checked.addProperty("point_id", "721");
            checked.addProperty("check_state", 3);
            checked.addProperty("check_time_name", "2025-12-16 09:00");
            checked.addProperty("record_json", "[{\"sort\":1,\"result\":\"1\",\"pic_ids\":\"\"}]");
            TestApp.store().insert("patrol_records", checked);
            TestApp.store().byId("patrol_tasks", taskId).addProperty("miss_desc", "Main board room locked");
        }
        PatrolModuleActivity module = module();
        TestApp.click(module, R.id.rl_patrol_task_examine);
        PatrolTaskAuditActivityActivity audit = TestApp.next(module, PatrolTaskAuditActivityActivity.class, 5000);
        ListView list = (ListView) audit.findViewById(R.id.lv_wait_patrol_task);
        TestApp.idleUntil(() -> rows(list) != null && rowOf(list, taskId) >= 0, 5000, "the task is not waiting");
        tapRow(list, rowOf(list, taskId));
        WaitPatrolApproveTaskDetailActivity detail = TestApp.next(audit, WaitPatrolApproveTaskDetailActivity.class, 5000);
        TestApp.idleUntil(() -> "2025-12-16 09:00".equals(detail.mCheckPointTimeDes.getText().toString()), 5000, "no checked point");
        tapPoint(detail, 1);
        TestApp.idleUntil(() -> "Main board room locked".equals(TestApp.shown(detail, R.id.tv_patrol_miss_des)), 5000, "no miss explanation");
        tapPoint(detail, 0);
        TestApp.idleUntil(() -> "2025-12-16 09:00".equals(detail.mCheckPointTimeDes.getText().toString()), 5000, "the checked point is not shown again");
        assertEquals(View.GONE, detail.findViewById(R.id.rl_patrol_miss_des).getVisibility());
    }

    @Test
    public void auditDetailShowsThePointsAndTheFirstPointsCheckAndEvents() {
        String taskId = task("4", "101");
        JsonObject record = new JsonObject();
        record.addProperty("task_id", taskId);
        record.addProperty("point_id", "721");
        record.addProperty("check_state", 3);
        record.addProperty("check_time_name", "2025-12-16 09:10");
        record.addProperty("record_json", "[{\"sort\":1,\"result\":\"1\",\"pic_ids\":\"\"}]");
        JsonObject event = new JsonObject();
        event.addProperty("event_title", "Drip under pump 1");
        event.addProperty("patrol_point_id", "721");
        event.addProperty("patrol_pool_id", taskId);
        synchronized (TestApp.store()) {
            TestApp.store().insert("patrol_records", record);
            TestApp.store().insert("patrol_events", event);
        }
        WaitPatrolApproveTaskDetailActivity detail = audit(taskId);
        TestApp.idleUntil(() -> rows(detail.mPatrolAction).getCount() == 1, 5000, "the point's events are not shown");
        TestApp.assertReachable(detail);
        assertEquals("Water pump 1", TestApp.shown(detail, R.id.point_name_des));
        assertEquals("2025-12-16 09:10", TestApp.shown(detail, R.id.check_point_time_des));
        assertTrue(shows(detail.mLlMessage, "Pump runs quietly"));
        assertTrue(shows(detail.mPatrolAction.getChildAt(0), "Drip under pump 1"));
        // both points of the route show side by side
        assertEquals(2, detail.mRecycleView.getChildCount());
    }
}
