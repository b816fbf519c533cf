package com.quarevel.bxt.ui.patrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PatrolPointSettingEntity;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.utils.ClickUtils;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import server.Store;

import static com.quarevel.bxt.ui.patrol.PatrolJobsTest.rowOf;
import static com.quarevel.bxt.ui.patrol.PatrolJobsTest.rows;
import static com.quarevel.bxt.ui.patrol.PatrolJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The patrol jobs of running a task and its offline checks (P5-P10), route setup (P13) and the people picker (P14), from the launcher and a stored user's login. */
@RunWith(RobolectricTestRunner.class)
public class PatrolRunJobsTest {

    public static PatrolMyTaskDetailActivity myTask(String taskId) {
        return myTask(taskId, 2);
    }

    /** Opens the user's running task from My tasks and returns its detail once its points show. */
    static PatrolMyTaskDetailActivity myTask(String taskId, int points) {
        PatrolModuleActivity module = PatrolJobsTest.module();
        TestApp.click(module, R.id.rl_patrol_task_mine);
        PatrolMyTaskListActivity mine = TestApp.next(module, PatrolMyTaskListActivity.class, 5000);
        ListView list = (ListView) mine.findViewById(R.id.lv_mypatrol_task);
        TestApp.idleUntil(() -> rows(list) != null && rowOf(list, taskId) >= 0, 10000, "the running task is not listed");
        tapRow(list, rowOf(list, taskId));
        PatrolMyTaskDetailActivity detail = TestApp.next(mine, PatrolMyTaskDetailActivity.class, 5000);
        TestApp.idleUntil(() -> detail.mLvPointList.getAdapter() != null && detail.mLvPointList.getAdapter().getCount() == points,
                5000, "the task's points are not shown");
        return detail;
    }

    /** Downloads the running task's offline package from My tasks, then opens the task, now read from the package. */
    static PatrolMyTaskDetailActivity downloaded(String taskId) {
        PatrolModuleActivity module = PatrolJobsTest.module();
        TestApp.click(module, R.id.rl_patrol_task_mine);
        PatrolMyTaskListActivity mine = TestApp.next(module, PatrolMyTaskListActivity.class, 5000);
        ListView list = (ListView) mine.findViewById(R.id.lv_mypatrol_task);
        TestApp.idleUntil(() -> rows(list) != null && rowOf(list, taskId) >= 0, 10000, "the running task is not listed");
        rows(list).getView(rowOf(list, taskId), null, list).findViewById(R.id.iv_download).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog) != null, 5000, "no download offer");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        File pool = new File(mine.downloadsPath + File.separator + taskId, "task_pool.json");
        TestApp.idleUntil(() -> pool.isFile() && mine.getIsDownload(mine).contains(taskId), 10000, "the offline package was not unpacked");
        tapRow(list, rowOf(list, taskId));
        PatrolMyTaskDetailActivity detail = TestApp.next(mine, PatrolMyTaskDetailActivity.class, 5000);
        TestApp.idleUntil(() -> detail.mLvPointList.getAdapter() != null && detail.mLvPointList.getAdapter().getCount() == 2,
                5000, "the package's points are not shown");
        return detail;
    }

    /** A phone with NFC, switched on (before the first screen asks for the adapter). */
    static void nfcOn() {
        Shadows.shadowOf(TestApp.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Shadows.shadowOf(NfcAdapter.getDefaultAdapter(TestApp.app())).setEnabled(true);
    }

    /** Opens the NFC check-in from the task's scan button. */
    static PatrolNFCActivity nfc(PatrolMyTaskDetailActivity detail) {
        TestApp.click(detail, R.id.tv_right_text1);
        TestApp.assertNoIdTexts(Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView());
        Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_nfc).performClick();
        return TestApp.next(detail, PatrolNFCActivity.class, 5000);
    }

    /** A tag without NDEF data with the given id (hex), as the system hands it to the screen in front. */
    static Intent tag(String hex) {
        byte[] id = new byte[hex.length() / 2];
        for (int i = 0; i < id.length; i++) {
            id[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Tag tag = Tag.createMockTag(id, new int[0], new Bundle[0], 0L);
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    @Test
    public void nfcCheckInOpensTheTaggedPointOnLineAndFromTheOfflinePackage() {
        nfcOn();
        PatrolNFCActivity online = nfc(myTask(PatrolJobsTest.task("3", "101")));
        online.onNewIntent(tag("04a1b2c3"));
        assertEquals("721", TestApp.next(online, AddPatrolTaskActivity.class, 5000).getIntent().getStringExtra("pointId"));
        PatrolNFCActivity offline = nfc(downloaded(PatrolJobsTest.task("3", "101")));
        offline.onNewIntent(tag("04a1b2c3"));
        assertEquals("721", TestApp.next(offline, AddPatrolTaskActivity.class, 5000).getIntent().getStringExtra("pointId"));
    }

    @Test
    public void pointDetailStepsToTheNextPointAndShowsThePreviousOne() {
        PatrolMyTaskDetailActivity detail = myTask(PatrolJobsTest.task("3", "101"));
        tapRow(detail.mLvPointList, 0);
        PatrolPointDetailActivity first = TestApp.next(detail, PatrolPointDetailActivity.class, 5000);
        TestApp.idleUntil(() -> "Water pump 1".equals(first.mTvPointName.getText().toString()), 5000, "no point detail");
        TestApp.assertNoIdTexts(first);
        assertEquals(View.GONE, first.mLlLastPoint.getVisibility());
        TestApp.click(first, R.id.ll_next_point);
        PatrolPointDetailActivity second = TestApp.next(first, PatrolPointDetailActivity.class, 5000);
        TestApp.idleUntil(() -> "Main board".equals(second.mTvPointName.getText().toString()), 5000, "no next point");
        assertEquals(View.VISIBLE, second.mLlLastPoint.getVisibility());
        assertEquals(View.GONE, second.mLlNextPoint.getVisibility());
    }

    @Test
    public void lostTagIsReportedOnceAndThePointIsCheckedWithoutIt() {
        String taskId = PatrolJobsTest.task("3", "101");
        for (int report = 0; report < 2; report++) {
            PatrolMyTaskDetailActivity detail = myTask(taskId);
            tapRow(detail.mLvPointList, 0);
            PatrolPointDetailActivity point = TestApp.next(detail, PatrolPointDetailActivity.class, 5000);
            TestApp.idleUntil(() -> "Water pump 1".equals(point.mTvPointName.getText().toString()), 5000, "no point detail");
            TestApp.click(point, R.id.ll_tag_fault);
            ((ListView) Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_event_type))
                    .performItemClick(null, 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
            // reported (a second report is refused with "006"), the check opens
            assertEquals("721", TestApp.next(point, AddPatrolTaskActivity.class, 5000).getIntent().getStringExtra("pointId"));
        }
        synchronized (TestApp.store()) {
            int faults = 0;
            for (JsonObject event : TestApp.store().filter("patrol_events", "patrol_pool_id", taskId)) {
                faults += event.get("event_type").getAsInt() == 5 ? 1 : 0;
            }
            assertEquals(1, faults);
        }
    }

    /** A running task of the user on a route of its own: one point with a QR code and one yes/no item. */
    static String oneCheckTask(String code) {
        String pointId = setupRoute("Boiler round", "");
        synchronized (TestApp.store()) {
            JsonObject point = TestApp.store().byId("patrol_points", pointId);
            point.addProperty("rbi_way", "3");
            point.addProperty("qr_content", code);
            point.add("patrol_check_json", new JsonParser().parse("[{\"sort\": 1, \"title\": \"Burner lit\", \"check_type\": \"check_judge\", \"is_checked\": \"1\"}]"));
            String taskId = PatrolJobsTest.task("3", "101");
            TestApp.store().byId("patrol_tasks", taskId).addProperty("patrol_route_id", Store.text(point, "patrol_route_id"));
            return taskId;
        }
    }

    @Test
    public void taskStartedByItsPointsQrCodeIsSubmittedWithTheLastCheck() {
        String taskId = oneCheckTask("QR-BOILER-1");
        PatrolMyTaskDetailActivity detail = myTask(taskId, 1);
        TestApp.click(detail, R.id.tv_right_text1);
        Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_qrcode).performClick();
        MipcaActivityCapture scanner = scanQr(detail, "QR-BOILER-1");
        AddPatrolTaskActivity add = TestApp.next(scanner, AddPatrolTaskActivity.class, 5000);
        TestApp.idleUntil(() -> add.mLlAddPatrol.getChildCount() == 1, 5000, "the check item is not shown");
        // the form shows its one item and the submit button, not the point bar of a finished check
        assertTrue(add.findViewById(R.id.ll_partrol_submit).isShown());
        assertFalse(add.findViewById(R.id.ll_point).isShown());
        assertEquals(add.mLlAddPatrol.findViewById(R.id.tv_num), add.findViewById(R.id.tv_num));
        ClickUtils.initLastClickTime();
        TestApp.click(add, R.id.ll_partrol_submit);
        TestApp.idleUntil(() -> "4".equals(PatrolJobsTest.state(taskId)), 5000, "the task was not submitted");
        // the screen says the task is done and goes back to it
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog) != null, 5000, "no finished task notice");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        assertEquals(taskId, TestApp.next(add, PatrolMyTaskDetailActivity.class, 5000).getIntent().getStringExtra("taskId"));
    }

    /** The dashboard's count of checks waiting to be uploaded. */
    static int waiting(PatrolModuleActivity module) {
        String shown = module.mTvSyn.getText().toString();
        return Integer.parseInt(shown.substring(module.getString(R.string.patrol_need_syn).length(),
                shown.length() - module.getString(R.string.patrol_item).length()));
    }

    @Test
    public void checksSavedOfflineWaitOnTheDashboardAndAreUploadedFromMyTasks() {
        nfcOn();
        String taskId = PatrolJobsTest.task("3", "101");
        int before = waiting(PatrolJobsTest.module());
        PatrolNFCActivity nfc = nfc(downloaded(taskId));
        nfc.onNewIntent(tag("04a1b2c3"));
        AddPatrolTaskActivity add = TestApp.next(nfc, AddPatrolTaskActivity.class, 5000);
        TestApp.idleUntil(() -> add.mLlAddPatrol.getChildCount() == 1, 5000, "the check item is not shown");
        // the point's standard, from the package
        TestApp.click(add, R.id.rl_standard);
        assertEquals("Check the seal and listen for noise.",
                TestApp.next(add, PatrolStandardActivity.class, 5000).mTvContent.getText().toString().trim());
        File waiting = saveOffline(add, taskId);
        PatrolModuleActivity module = PatrolJobsTest.module();
        assertEquals(before + 1, waiting(module));
        TestApp.click(module, R.id.rl_patrol_task_mine);
        PatrolMyTaskListActivity mine = TestApp.next(module, PatrolMyTaskListActivity.class, 5000);
        assertEquals(View.VISIBLE, mine.mRlWarning.getVisibility());
        TestApp.assertNoIdTexts(mine);
        TestApp.click(mine, R.id.fl_right_text);
        // not on Wi-Fi: the upload is confirmed first
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        TestApp.idleUntil(() -> check(taskId, "721") != null, 5000, "the waiting check was not uploaded");
        TestApp.idleUntil(() -> mine.mRlWarning.getVisibility() == View.GONE && !waiting.exists(), 5000, "the check is still waiting");
    }

    /** The check form's item view of the given kind. */
    static View item(AddPatrolTaskActivity add, String kind) {
        for (int i = 0; i < add.mLlAddPatrol.getChildCount(); i++) {
            if (kind.equals(add.mLlAddPatrol.getChildAt(i).getTag())) {
                return add.mLlAddPatrol.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + kind);
    }

    @Test
    public void pointCheckWithPhotoAndSignatureIsSavedOfflineAndUploaded() throws IOException, InterruptedException {
        String taskId = PatrolJobsTest.task("3", "101");
        PatrolMyTaskDetailActivity detail = downloaded(taskId);
        tapRow(detail.mLvPointList, 1);
        PatrolPointDetailActivity point = TestApp.next(detail, PatrolPointDetailActivity.class, 5000);
        TestApp.click(point, R.id.rl_start_patrol);
        AddPatrolTaskActivity add = TestApp.next(point, AddPatrolTaskActivity.class, 5000);
        TestApp.idleUntil(() -> add.mLlAddPatrol.getChildCount() == 4, 5000, "the check items are not shown");
        TestApp.assertNoIdTexts(add);
        TestApp.type(item(add, "check_number").findViewById(R.id.et_watch_num), "230");
        // a photo from the picker
        ArrayList<ImageItem> picked = picked("board.png");
        ViewGroup photos = (ViewGroup) item(add, "check_pic").findViewById(R.id.recycleview);
        TestApp.idleUntil(() -> photos.getChildCount() == 1, 5000, "no add-photo cell");
        TestApp.click(photos.getChildAt(0).findViewById(R.id.item_grid_image));
        Intent picker = Shadows.shadowOf(add).getNextStartedActivity();
        Shadows.shadowOf(add).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // a signature drawn on the signature screen
        TestApp.click(item(add, "check_assign").findViewById(R.id.rl_sign));
        Intent signing = Shadows.shadowOf(TestApp.app()).peekNextStartedActivity();
        PatrolSignActivity sign = TestApp.next(add, PatrolSignActivity.class, 5000);
        long now = SystemClock.uptimeMillis();
        TestApp.assertNoIdTexts(sign);
        sign.mSign.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        sign.mSign.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20, 20, 0));
        sign.mSign.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0));
        TestApp.click(sign, R.id.tv_sign_submit);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(sign).getResultCode());
        Shadows.shadowOf(add).receiveResult(signing, Activity.RESULT_OK, Shadows.shadowOf(sign).getResultIntent());
        Thread.sleep(2100); // the submit button drops a tap within two seconds of the last one
        TestApp.idleFor(100);
        TestApp.click(add, R.id.ll_partrol_submit);
        // saved in the task's offline folder, then uploaded as the point's check
        File saved = new File(add.uploadPath + taskId, "point_data_722.json");
        TestApp.idleUntil(saved::isFile, 5000, "the check was not saved offline");
        TestApp.idleUntil(() -> check(taskId, "722") != null, 10000, "the check was not uploaded");
        JsonArray items = new JsonParser().parse(Store.text(check(taskId, "722"), "record_json")).getAsJsonArray();
        assertEquals("230", Store.text(items.get(1).getAsJsonObject(), "result"));
        assertTrue(Store.text(items.get(2).getAsJsonObject(), "pic_ids").matches("\\d+"));
        assertTrue(Store.text(items.get(3).getAsJsonObject(), "pic_ids").matches("\\d+"));
    }

    /** The stored check of the point in the task, or null. */
    static JsonObject check(String taskId, String pointId) {
        synchronized (TestApp.store()) {
            for (JsonObject record : TestApp.store().filter("patrol_records", "task_id", taskId)) {
                if (pointId.equals(Store.text(record, "point_id"))) {
                    return record;
                }
            }
            return null;
        }
    }

    @Test
    public void timedOutTaskIsSubmittedWithTheExplanationOfItsMissedPoints() {
        String taskId = PatrolJobsTest.task("3", "101");
        synchronized (TestApp.store()) {
            TestApp.store().byId("patrol_tasks", taskId).addProperty("timeout_state", "2");
        }
        PatrolMyTaskDetailActivity detail = myTask(taskId);
        TestApp.type(detail, R.id.et_miss_des, "Pump room locked");
        TestApp.click(detail, R.id.tv_miss_submit);
        TestApp.idleUntil(() -> "4".equals(PatrolJobsTest.state(taskId)), 5000, "the task was not submitted");
        synchronized (TestApp.store()) {
            assertEquals("Pump room locked", Store.text(TestApp.store().byId("patrol_tasks", taskId), "miss_desc"));
        }
        TestApp.idleUntil(detail::isFinishing, 5000, "the submitted task's screen stayed open");
    }

    /** Chooses the person of the given name in the people picker and confirms. */
    public static void choose(PatrolDispatchActivity picker, String name) {
        ExpandableListView people = (ExpandableListView) picker.findViewById(R.id.expendable_list);
        TestApp.idleUntil(() -> people.getExpandableListAdapter() != null && people.getExpandableListAdapter().getGroupCount() > 0,
                5000, "no address book");
        TestApp.assertNoIdTexts(picker);
        // the search finds the person by part of the name
        ListView found = (ListView) picker.findViewById(R.id.lv_personals);
        TestApp.idleUntil(() -> {
            TestApp.type(picker, R.id.et_search, name.substring(0, 3));
            return found.getAdapter().getCount() > 0;
        }, 5000, "the search finds nobody");
        assertEquals(name, ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.tv_name)).getText().toString());
        TestApp.type(picker, R.id.et_search, "");
        ExpandableListAdapter book = people.getExpandableListAdapter();
        for (int i = 0; i < book.getChildrenCount(0); i++) {
            View row = book.getChildView(0, i, i == book.getChildrenCount(0) - 1, null, people);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                row.findViewById(R.id.iv_add).performClick();
                TestApp.click(picker, R.id.tv_confirm);
                TestApp.idleUntil(picker::isFinishing, 5000, "the picker stayed open");
                picker.onDestroy(); // as the system does with a finished screen: it leaves EventBus, which outlives the test
                return;
            }
        }
        throw new AssertionError("nobody named " + name);
    }

    @Test
    public void openTaskIsAssignedToTheChosenPerson() {
        String taskId = PatrolJobsTest.task("1", "");
        PatrolModuleActivity module = PatrolJobsTest.module();
        TestApp.click(module, R.id.rl_patrol_task_wait);
        WaitPatrolTaskActivity open = TestApp.next(module, WaitPatrolTaskActivity.class, 5000);
        TestApp.idleUntil(() -> rows(open.mLvWaitPatrolTask) != null && rowOf(open.mLvWaitPatrolTask, taskId) >= 0, 5000, "the open task is not listed");
        tapRow(open.mLvWaitPatrolTask, rowOf(open.mLvWaitPatrolTask, taskId));
        WaitPatrolGetTaskDetailActivity detail = TestApp.next(open, WaitPatrolGetTaskDetailActivity.class, 5000);
        TestApp.assertNoIdTexts(detail);
        TestApp.click(detail, R.id.tv_appoint_task);
        PatrolDispatchActivity picker = TestApp.next(detail, PatrolDispatchActivity.class, 5000);
        choose(picker, "Zhao Min");
        assertEquals("3", PatrolJobsTest.state(taskId));
        synchronized (TestApp.store()) {
            assertEquals("104", Store.text(TestApp.store().byId("patrol_tasks", taskId), "patrol_user_ids"));
        }
    }

    @Test
    public void eventAtAPointIsReportedWithAPhotoToTheChosenPerson() throws IOException {
        String taskId = PatrolJobsTest.task("3", "101");
        PatrolMyTaskDetailActivity detail = myTask(taskId);
        tapRow(detail.mLvPointList, 0);
        PatrolPointDetailActivity point = TestApp.next(detail, PatrolPointDetailActivity.class, 5000);
        TestApp.idleUntil(() -> "Water pump 1".equals(point.mTvPointName.getText().toString()), 5000, "no point detail");
        TestApp.click(point, R.id.tv_patrol_event);
        ListView types = (ListView) Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_event_type);
        TestApp.idleUntil(() -> types.getAdapter().getCount() >= 2, 5000, "no event types");
        TestApp.assertNoIdTexts(point);
        types.performItemClick(null, 1, 1);
        AddPatrolEventActivity report = TestApp.next(point, AddPatrolEventActivity.class, 5000);
        TestApp.assertNoIdTexts(report);
        GridView notify = (GridView) report.findViewById(R.id.gv_notify);
        notify.performItemClick(null, notify.getAdapter().getCount() - 1, 0);
        PatrolDispatchActivity picker = TestApp.next(report, PatrolDispatchActivity.class, 5000);
        choose(picker, "Zhao Min");
        // a photo from the picker, uploaded as it is chosen
        GridView photos = (GridView) report.findViewById(R.id.gridview);
        photos.performItemClick(null, 0, 0);
        int files = TestApp.store().list("energy_files").size();
        Shadows.shadowOf(report).receiveResult(TestApp.startedIntent(5000), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked("leak.png")));
        TestApp.idleUntil(() -> TestApp.store().list("energy_files").size() > files
                && !((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(report, "imageIds")).isEmpty(), 5000, "the photo was not uploaded");
        // picked again, the whole selection is uploaded once more and its ids replace the first ones
        java.util.List<?> ids = (java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(report, "imageIds");
        Object first = ids.get(0);
        photos.performItemClick(null, 1, 0);
        Shadows.shadowOf(report).receiveResult(TestApp.startedIntent(5000), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked("leak.png")));
        TestApp.idleUntil(() -> !ids.contains(first) || ids.size() > 1, 5000, "the photo was not uploaded again");
        assertEquals(1, ids.size());
        TestApp.type(report.mEtEventExplain, "Drip under the pump");
        TestApp.click(report, R.id.tv_event_submit);
        TestApp.next(report, PatrolPointDetailActivity.class, 5000);
        synchronized (TestApp.store()) {
            JsonObject event = TestApp.store().find("patrol_events", "patrol_pool_id", taskId);
            assertEquals("751", Store.text(event, "patrol_event_type_id"));
            // the chosen person only (a picker that an earlier test left on EventBus may repeat the choice)
            assertEquals(java.util.Collections.singleton("104"), new java.util.HashSet<>(java.util.Arrays.asList(Store.text(event, "notice_uids").split(","))));
            assertEquals("Drip under the pump", Store.text(event, "note"));
            assertEquals("Basement", Store.text(event, "place_desc"));
            assertTrue(TestApp.store().byId("energy_files", Store.text(event, "pic")) != null);
        }
    }

    /** A small image of the given name, as the picker hands it back. */
    public static ArrayList<ImageItem> picked(String name) throws IOException {
        File photo = new File(TestApp.app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem image = new ImageItem();
        image.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(image);
        return picked;
    }

    /** A route of its own (the shop's routes are shared by the tests) with one NFC point; returns the point's id. */
    static String setupRoute(String name, String tag) {
        synchronized (TestApp.store()) {
            JsonObject route = new JsonObject();
            route.addProperty("shop_id", "11");
            route.addProperty("name", name);
            route.addProperty("department_id", "31");
            route.addProperty("patrol_type_id", "701");
            route.addProperty("order_check", "1");
            route.addProperty("state", "1");
            route.addProperty("rbi_mode", "1");
            JsonObject point = new JsonObject();
            point.addProperty("patrol_route_id", Store.text(TestApp.store().insert("patrol_routes", route), "id"));
            point.addProperty("point_name", "Boiler");
            point.addProperty("sort", "1");
            point.addProperty("rbi_way", "2");
            point.addProperty("rfid", tag);
            point.addProperty("qr_content", "");
            point.addProperty("point_place_name", "Basement");
            point.addProperty("device_id", "");
            point.addProperty("is_device", 0);
            return Store.text(TestApp.store().insert("patrol_points", point), "id");
        }
    }

    /** Opens the route's point from the module's setup (key 90100) and reads a new tag for it. */
    static PatrolUpdatePointActivity readTag(String routeName, String tag) {
        nfcOn();
        PatrolUpdatePointActivity point = setupPoint(routeName);
        TestApp.click(point, R.id.tv_update_lable);
        Intent reading = Shadows.shadowOf(TestApp.app()).peekNextStartedActivity();
        PatrolNFCActivity nfc = TestApp.next(point, PatrolNFCActivity.class, 5000);
        nfc.onNewIntent(tag(tag));
        Shadows.shadowOf(point).receiveResult(reading, Shadows.shadowOf(nfc).getResultCode(), Shadows.shadowOf(nfc).getResultIntent());
        TestApp.click(point, R.id.tv_confirm);
        return point;
    }

    /** Opens the route's only point from the module's setup (key 90100). */
    static PatrolUpdatePointActivity setupPoint(String routeName) {
        PatrolPointSettingDetailActivity route = setupRoutePage(routeName);
        route.mLvPointList.performItemClick(null, 0, 0);
        return TestApp.next(route, PatrolUpdatePointActivity.class, 5000);
    }

    /** Opens the route with its one point from the module's setup (key 90100). */
    static PatrolPointSettingDetailActivity setupRoutePage(String routeName) {
        return setupRoutePage(routeName, 1, row -> { });
    }

    /** Opens the route from the module's setup (key 90100), once its row of the setup list is checked, and waits for its points. */
    static PatrolPointSettingDetailActivity setupRoutePage(String routeName, int points, java.util.function.Consumer<View> listed) {
        PatrolModuleActivity module = PatrolJobsTest.module();
        TestApp.idleUntil(() -> module.findViewById(R.id.tv_right_text).getVisibility() == View.VISIBLE, 5000,
                "no setup for the key 90100");
        TestApp.assertNoIdTexts(module);
        TestApp.click(module, R.id.tv_right_text);
        PatrolPointSettingActivity routes = TestApp.next(module, PatrolPointSettingActivity.class, 5000);
        int[] row = {-1};
        // the tests' routes follow the shop's: once the first page is in, the list's next pages are
        // loaded until the route shows
        for (int shown = 0; row[0] < 0; shown = rows(routes.mLvTaskLine).getCount()) {
            int before = shown;
            if (before > 0) {
                routes.onLoadMore();
            }
            TestApp.idleUntil(() -> {
                for (int i = 0; rows(routes.mLvTaskLine) != null && i < rows(routes.mLvTaskLine).getCount(); i++) {
                    if (routeName.equals(((PatrolPointSettingEntity.DataEntity) rows(routes.mLvTaskLine).getItem(i)).getName())) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0 || rows(routes.mLvTaskLine) != null && rows(routes.mLvTaskLine).getCount() > before;
            }, 5000, "the route is not listed");
        }
        listed.accept(rows(routes.mLvTaskLine).getView(row[0], null, routes.mLvTaskLine));
        tapRow(routes.mLvTaskLine, row[0]);
        PatrolPointSettingDetailActivity route = TestApp.next(routes, PatrolPointSettingDetailActivity.class, 5000);
        TestApp.idleUntil(() -> route.mLvPointList.getAdapter() != null && route.mLvPointList.getAdapter().getCount() == points, 5000,
                "the route's points are not shown");
        TestApp.assertNoIdTexts(route);
        return route;
    }

    @Test
    public void routeIsRenamedAndMadeOrdered() {
        String routeId;
        synchronized (TestApp.store()) {
            routeId = Store.text(TestApp.store().byId("patrol_points", setupRoute("Line round", "")), "patrol_route_id");
        }
        PatrolPointSettingDetailActivity route = setupRoutePage("Line round");
        TestApp.click(route, R.id.tv_update_line);
        PatrolUpdateLineActivity line = TestApp.next(route, PatrolUpdateLineActivity.class, 5000);
        TestApp.assertNoIdTexts(line);
        TestApp.type(line.mEtLineName, "Line round 2");
        TestApp.click(line.mRbOrderCheck);
        TestApp.click(line, R.id.tv_confirm);
        TestApp.idleUntil(line::isFinishing, 5000, "the route's screen stayed open");
        synchronized (TestApp.store()) {
            assertEquals("Line round 2", Store.text(TestApp.store().byId("patrol_routes", routeId), "name"));
            assertEquals("2", Store.text(TestApp.store().byId("patrol_routes", routeId), "rbi_mode"));
        }
    }

    @Test
    public void routeSetupCountsThePointsByTheirWayAndNamesTheRoutesState() {
        String nfcPoint = setupRoute("Count round", "04000007");
        synchronized (TestApp.store()) {
            for (String way : new String[]{"1", "3"}) {
                JsonObject point = TestApp.store().byId("patrol_points", nfcPoint).deepCopy();
                point.remove("id");
                point.addProperty("rbi_way", way);
                point.addProperty("rfid", "");
                point.addProperty("sort", "1" + way);
                TestApp.store().insert("patrol_points", point);
            }
        }
        String[] shown = {"1", "1", "1", "Enabled", "Daily round"};
        int[] ids = {R.id.tv_hand, R.id.tv_nfc, R.id.tv_qr_code, R.id.tv_status, R.id.tv_patrol_type};
        PatrolPointSettingDetailActivity route = setupRoutePage("Count round", 3, row -> {
            for (int i = 0; i < ids.length; i++) {
                assertEquals(shown[i], ((TextView) row.findViewById(ids[i])).getText().toString());
            }
            assertEquals("In any order", ((TextView) row.findViewById(R.id.tv_patrol)).getText().toString());
        });
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) route.findViewById(ids[i])).getText().toString());
        }
        assertEquals("In any order", ((TextView) route.findViewById(R.id.tv_line_order)).getText().toString());
    }

    /** Shows the QR code to the scan screen started last, which answers its caller; returns the scan screen. */
    static MipcaActivityCapture scanQr(Activity caller, String code) {
        Intent scanning = TestApp.startedIntent(5000);
        // the phone is on vibrate, so the scanner plays no beep
        ((AudioManager) TestApp.app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        ActivityController<MipcaActivityCapture> controller = Robolectric.buildActivity(MipcaActivityCapture.class, scanning).setup();
        MipcaActivityCapture scanner = controller.get();
        try {
            scanner.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
            TestApp.idleUntil(scanner::isFinishing, 5000, "the scan screen stayed open");
            Shadows.shadowOf(caller).receiveResult(scanning, Shadows.shadowOf(scanner).getResultCode(), Shadows.shadowOf(scanner).getResultIntent());
        } finally {
            controller.pause().stop().destroy();
        }
        return scanner;
    }

    static String qr(String pointId) {
        synchronized (TestApp.store()) {
            return Store.text(TestApp.store().byId("patrol_points", pointId), "qr_content");
        }
    }

    @Test
    public void routePointIsBoundToANewQrCode() {
        String pointId = setupRoute("Label round", "");
        synchronized (TestApp.store()) {
            TestApp.store().byId("patrol_points", pointId).addProperty("rbi_way", "3");
            TestApp.store().byId("patrol_points", pointId).addProperty("qr_content", "Q-OLD-1");
        }
        PatrolUpdatePointActivity point = setupPoint("Label round");
        TestApp.click(point, R.id.tv_update_lable);
        scanQr(point, "Q-NEW-1");
        TestApp.click(point, R.id.tv_confirm);
        TestApp.idleUntil(() -> "Q-NEW-1".equals(qr(pointId)), 5000, "the new code was not bound");
        TestApp.idleUntil(point::isFinishing, 5000, "the point's screen stayed open");
    }

    static String rfid(String pointId) {
        synchronized (TestApp.store()) {
            return Store.text(TestApp.store().byId("patrol_points", pointId), "rfid");
        }
    }

    @Test
    public void routePointIsBoundToANewNfcTag() {
        String pointId = setupRoute("Setup round", "04000001");
        PatrolUpdatePointActivity point = readTag("Setup round", "04000002");
        TestApp.idleUntil(() -> "04000002".equals(rfid(pointId)), 5000, "the new tag was not bound");
        TestApp.idleUntil(point::isFinishing, 5000, "the point's screen stayed open");
    }

    @Test
    public void renamedPointKeepsItsTag() {
        String pointId = setupRoute("Rename round", "04000005");
        PatrolUpdatePointActivity point = setupPoint("Rename round");
        TestApp.click(point, R.id.tv_update_name);
        TestApp.idleFor(100);
        TestApp.type(point.mEtPointName, "Boiler 2");
        TestApp.click(point, R.id.tv_confirm);
        TestApp.idleUntil(point::isFinishing, 5000, "the point's screen stayed open");
        synchronized (TestApp.store()) {
            assertEquals("Boiler 2", Store.text(TestApp.store().byId("patrol_points", pointId), "point_name"));
        }
        assertEquals("04000005", rfid(pointId));
    }

    @Test
    public void tagBoundToAnotherPointIsRefused() {
        String pointId = setupRoute("Refusal round", "04000003");
        PatrolUpdatePointActivity point = readTag("Refusal round", "04d4e5f6");
        TestApp.idleFor(1000);
        assertEquals("04000003", rfid(pointId));
        assertTrue(!point.isFinishing());
    }

    @Test
    public void tagsThatMatchNoPointOfTheTaskAreRefused() {
        nfcOn();
        PatrolNFCActivity online = nfc(myTask(PatrolJobsTest.task("3", "101")));
        online.onNewIntent(tag("0badcafe"));
        TestApp.idleUntil(() -> online.getString(R.string.scan_correct_device).equals(ShadowToast.getTextOfLatestToast()), 5000,
                "an unknown tag was not refused");
        online.onNewIntent(tag("04d4e5f6"));
        TestApp.idleUntil(() -> online.getString(R.string.incorrect_point).equals(ShadowToast.getTextOfLatestToast()), 5000,
                "another route's point was not refused");
        PatrolNFCActivity offline = nfc(downloaded(PatrolJobsTest.task("3", "101")));
        ShadowToast.reset();
        while (Shadows.shadowOf(TestApp.app()).getNextStartedActivity() != null) {
            // screens started before the scan
        }
        offline.onNewIntent(tag("0badcafe"));
        assertEquals(offline.getString(R.string.incorrect_point), ShadowToast.getTextOfLatestToast());
        assertTrue(Shadows.shadowOf(TestApp.app()).peekNextStartedActivity() == null);
    }

    /** The one point of a task made by oneCheckTask. */
    static JsonObject pointOf(String taskId) {
        synchronized (TestApp.store()) {
            return TestApp.store().filter("patrol_points", "patrol_route_id",
                    Store.text(TestApp.store().byId("patrol_tasks", taskId), "patrol_route_id")).get(0);
        }
    }

    @Test
    public void qrCodeOfAPointCheckedByAnotherWayOpensThatPointInTheTask() {
        String taskId = oneCheckTask("QR-BOILER-4");
        synchronized (TestApp.store()) {
            pointOf(taskId).addProperty("rbi_way", "2");
        }
        PatrolMyTaskDetailActivity detail = myTask(taskId, 1);
        TestApp.click(detail, R.id.tv_right_text1);
        Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_qrcode).performClick();
        MipcaActivityCapture scanner = scanQr(detail, "QR-BOILER-4");
        PatrolPointDetailActivity point = TestApp.next(scanner, PatrolPointDetailActivity.class, 5000);
        assertEquals(taskId, point.getIntent().getStringExtra("taskPoolId"));
    }

    @Test
    public void nfcTagOfAPointCheckedByAnotherWayOpensThatPointInTheTask() {
        nfcOn();
        String taskId = oneCheckTask("QR-BOILER-3");
        synchronized (TestApp.store()) {
            pointOf(taskId).addProperty("rfid", "04c0ffee");
        }
        PatrolNFCActivity nfc = nfc(myTask(taskId, 1));
        nfc.onNewIntent(tag("04c0ffee"));
        PatrolPointDetailActivity point = TestApp.next(nfc, PatrolPointDetailActivity.class, 5000);
        assertEquals(taskId, point.getIntent().getStringExtra("taskPoolId"));
    }

    @Test
    public void checkIsSentWithEachValueUnderItsOwnItemOnlyWhenAllPressuresAreGiven() {
        String taskId = oneCheckTask("QR-BOILER-2");
        String pointId = Store.text(pointOf(taskId), "id");
        synchronized (TestApp.store()) {
            // a required item that shows no field, an optional number and two optional pressures
            pointOf(taskId).add("patrol_check_json", new JsonParser().parse("[{\"sort\": 1, \"title\": \"State\", \"check_type\": \"check_device_state\", \"is_checked\": \"1\"},"
                    + "{\"sort\": 2, \"title\": \"Hours\", \"check_type\": \"check_number\", \"is_checked\": \"0\"},"
                    + "{\"sort\": 3, \"title\": \"Pressures\", \"check_type\": \"check_params\", \"is_checked\": \"0\", \"check_object\":"
                    + " [{\"param_name\": \"In\", \"unit\": \"bar\"}, {\"param_name\": \"Out\", \"unit\": \"bar\"}]}]"));
        }
        PatrolMyTaskDetailActivity detail = myTask(taskId, 1);
        TestApp.click(detail, R.id.tv_right_text1);
        Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_qrcode).performClick();
        AddPatrolTaskActivity add = TestApp.next(scanQr(detail, "QR-BOILER-2"), AddPatrolTaskActivity.class, 5000);
        TestApp.idleUntil(() -> add.mLlAddPatrol.getChildCount() == 2, 5000, "the check items are not shown");
        ViewGroup pressures = (ViewGroup) item(add, "check_params").findViewById(R.id.ll_patrol_params);
        TestApp.type(pressures.getChildAt(1).findViewById(R.id.et_watch_num), "3");
        ClickUtils.initLastClickTime();
        TestApp.click(add, R.id.ll_partrol_submit);
        TestApp.idleFor(500);
        assertEquals(add.getString(R.string.enter_number), ShadowToast.getTextOfLatestToast());
        assertTrue(check(taskId, pointId) == null);
        TestApp.type(pressures.getChildAt(0).findViewById(R.id.et_watch_num), "2");
        ClickUtils.initLastClickTime();
        TestApp.click(add, R.id.ll_partrol_submit);
        TestApp.idleUntil(() -> check(taskId, pointId) != null, 5000, "the check was not sent");
        JsonArray items = new JsonParser().parse(Store.text(check(taskId, pointId), "record_json")).getAsJsonArray();
        assertEquals("", Store.text(items.get(0).getAsJsonObject(), "result"));
        assertEquals("2.0,3.0", Store.text(items.get(1).getAsJsonObject(), "result"));
    }

    @Test
    public void checkFromAPackageThatLostItsPointRecordsClosesInsteadOfLoadingForever() {
        nfcOn();
        String taskId = PatrolJobsTest.task("3", "101");
        PatrolMyTaskDetailActivity detail = downloaded(taskId);
        assertTrue(new File(detail.downloadsPath + File.separator + taskId, "point_record.json").delete());
        PatrolNFCActivity nfc = nfc(detail);
        nfc.onNewIntent(tag("04a1b2c3"));
        AddPatrolTaskActivity add = TestApp.next(nfc, AddPatrolTaskActivity.class, 5000);
        TestApp.idleUntil(add::isFinishing, 5000, "the check waits on a file that is gone");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void uploadKeepsTheOfflinePackageOfATaskThatIsNotDoneYet() {
        nfcOn();
        String done = PatrolJobsTest.task("3", "101");
        String open = PatrolJobsTest.task("3", "101");
        synchronized (TestApp.store()) {
            // the done task's other point was checked on line before
            JsonObject record = new JsonObject();
            record.addProperty("task_id", done);
            record.addProperty("point_id", "722");
            record.addProperty("user_id", "101");
            record.addProperty("check_state", 3);
            record.addProperty("check_time_name", "2025-12-16 09:10");
            record.addProperty("record_json", "[]");
            TestApp.store().insert("patrol_records", record);
        }
        for (String taskId : new String[]{done, open}) {
            PatrolNFCActivity nfc = nfc(downloaded(taskId));
            nfc.onNewIntent(tag("04a1b2c3"));
            AddPatrolTaskActivity add = TestApp.next(nfc, AddPatrolTaskActivity.class, 5000);
            TestApp.idleUntil(() -> add.mLlAddPatrol.getChildCount() == 1, 5000, "the check item is not shown");
            saveOffline(add, taskId);
        }
        PatrolModuleActivity module = PatrolJobsTest.module();
        TestApp.click(module, R.id.rl_patrol_task_mine);
        PatrolMyTaskListActivity mine = TestApp.next(module, PatrolMyTaskListActivity.class, 5000);
        TestApp.click(mine, R.id.fl_right_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        TestApp.idleUntil(() -> check(done, "721") != null && check(open, "721") != null, 5000, "the waiting checks were not uploaded");
        TestApp.idleUntil(() -> mine.mRlWarning.getVisibility() == View.GONE, 5000, "the checks are still waiting");
        assertEquals(open, mine.getIsDownload(mine));
    }

    /** Submits the point's check with no network: it is saved in the task's offline folder, and the next point opens. */
    static File saveOffline(AddPatrolTaskActivity add, String taskId) {
        ConnectivityManager network = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        File waiting = new File(add.uploadPath + taskId + "_temp", "point_data_721.json");
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        try {
            ClickUtils.initLastClickTime();
            TestApp.click(add, R.id.ll_partrol_submit);
            TestApp.idleUntil(() -> waiting.isFile() && Shadows.shadowOf(TestApp.app()).getNextStartedActivity() != null, 5000,
                    "the check was not saved offline");
        } finally {
            Shadows.shadowOf(network).setActiveNetworkInfo(online);
        }
        return waiting;
    }
}
