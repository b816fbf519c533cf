package com.quarevel.bxt.core;

import static com.quarevel.bxt.testing.TestApp.idleFor;
import static com.quarevel.bxt.testing.TestApp.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quarevel.bxt.R;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.ui.home.WJYDetailActivity;
import com.quarevel.bxt.utils.filepicker.FilePickerActivity;
import com.quarevel.bxt.utils.filepicker.FilePickerManager;
import com.quarevel.bxt.utils.qrcode.camera.CameraManager;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

/** The scan dispatcher, the picture viewer, the file picker and the web service page (S18-S21). */
@RunWith(RobolectricTestRunner.class)
public class CoreToolsTest {

    @Test
    public void aScannedDeviceCodeOpensTheDevice() throws Exception {
        JsonObject code = new JsonObject();
        code.addProperty("content", "BXT-DEVICE-7001");
        code.addProperty("qr_type", "1");
        code.addProperty("qr_content", "7001");
        synchronized (TestApp.store()) {
            TestApp.store().insert("qrcodes", code);
        }
        Intent started = scan("BXT-DEVICE-7001");
        assertEquals("com.quarevel.bxt.ui.device.DeviceSurveyActivity", started.getComponent().getClassName());
        assertEquals("7001", started.getStringExtra("deviceId"));
    }

    @Test
    public void anUnknownCodeGetsItsMessage() throws Exception {
        MipcaActivityCapture scanner = scanner();
        showFrame("NOT-A-KNOWN-CODE");
        String expected = scanner.getString(R.string.scan_correct_device);
        TestApp.assertNoIdTexts(scanner);
        TestApp.assertReachable(scanner);
        idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 5000, "no unknown-code message");
    }

    @Test
    public void theHomeScanOpensAKnownCode() {
        View scan = TestApp.logIn().findViewById(R.id.tv_right_text);
        ((AudioManager) TestApp.app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        TestApp.click(scan);
        idleFor(100);
        TestApp.click(Shadows.shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_qrcode));
        MipcaActivityCapture scanner = TestApp.next((android.app.Activity) scan.getContext(), MipcaActivityCapture.class, 5000);
        scanner.handleDecode(new com.google.zxing.Result("BXT-APPROVE-701", null, null, BarcodeFormat.QR_CODE), null);
        Intent opened = TestApp.startedIntent(5000);
        assertEquals("com.quarevel.bxt.ui.approve.LaunchApprovalActivity", opened.getComponent().getClassName());
        assertEquals("701", opened.getStringExtra("tempId"));
    }

    private ActivityController<MipcaActivityCapture> scanning;

    /** The scan screen lets go of the camera when it leaves, as it does on the phone. */
    @After
    public void leaveScanner() {
        if (scanning != null) {
            scanning.pause().stop().destroy();
        }
    }

    private MipcaActivityCapture scanner() {
        TestApp.logIn();
        // The phone is on vibrate, so the scanner plays no beep.
        ((AudioManager) TestApp.app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        Intent intent = new Intent(TestApp.app(), MipcaActivityCapture.class).putExtra("wayType", "9");
        scanning = Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup();
        MipcaActivityCapture scanner = scanning.get();
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
        TestApp.assertReachable(scanner);
        return scanner;
    }

    private Intent scan(String text) throws Exception {
        scanner();
        showFrame(text);
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = Shadows.shadowOf(TestApp.app()).getNextStartedActivity()) != null, 5000,
                "nothing opened for the code");
        return started[0];
    }

    /** The camera's next preview frame (YUV, at its preview size) shows a QR code of the text that zxing's encoder made. */
    private static void showFrame(String text) throws Exception {
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        int width = camera.getParameters().getPreviewSize().width;
        int height = camera.getParameters().getPreviewSize().height;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void pictureViewerShowsOnePagePerPicture() {
        TestApp.logIn();
        Intent intent = new Intent(TestApp.app(), PicBrowseActivity.class)
                .putExtra("images", new String[]{"file:///a.jpg", "file:///b.jpg"}).putExtra("image_index", 1);
        PicBrowseActivity viewer = Robolectric.buildActivity(PicBrowseActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        idleFor(200);
        assertEquals(2, pager.getChildCount());
        TestApp.assertNoIdTexts(viewer);
        TestApp.assertReachable(viewer);
    }

    /** Logs in with one 2 kB document in the downloads folder and nothing chosen yet; returns the document. */
    private static File aReportToPick() throws Exception {
        TestApp.logIn();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        File report = new File(downloads, "report.pdf");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write(new byte[2048]);
        }
        FilePickerManager.getInstance().operatedFiles.clear();
        return report;
    }

    @Test
    public void aPickedFileIsHandedBack() throws Exception {
        File report = aReportToPick();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        idleFor(100);
        RecyclerView files = (RecyclerView) picker.findViewById(R.id.fl_content).findViewById(R.id.rv_files);
        TestApp.assertReachable(picker);
        TestApp.click(files.findViewHolderForAdapterPosition(0).itemView);
        TestApp.assertNoIdTexts(picker);
        TestApp.click(picker, R.id.tv_confirm);
        assertEquals(report.getAbsolutePath(), FilePickerManager.getInstance().operatedFiles.get(0).getPath());
        assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
    }

    @Test
    public void aFilePickedAfterThePickerIsRecreatedIsCountedOnItsConfirmButton() throws Exception {
        aReportToPick();
        ActivityController<FilePickerActivity> controller = Robolectric.buildActivity(FilePickerActivity.class).setup();
        FilePickerActivity picker = controller.recreate().get();
        idleFor(100);
        RecyclerView files = (RecyclerView) picker.findViewById(R.id.fl_content).findViewById(R.id.rv_files);
        TestApp.click(files.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(picker.getString(R.string.file_select_res, "(1/" + FilePickerManager.getInstance().maxCount + ")"),
                ((TextView) picker.findViewById(R.id.tv_confirm)).getText().toString());
    }

    @Test
    public void theWebServicePageSignsInAtTheUsersAddress() {
        synchronized (TestApp.store()) {
            TestApp.store().byId("users", "1").addProperty("wjc_url", "https://wjc.example/?c=Wap&uid=1");
        }
        TestApp.logIn();
        WJYDetailActivity page = Robolectric.buildActivity(WJYDetailActivity.class,
                new Intent(TestApp.app(), WJYDetailActivity.class).putExtra("from", 2)).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wv_project_brief);
        idleUntil(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null, 5000, "no page loaded");
        assertEquals("https://wjc.example/?c=Wap&uid=1&from=2", Shadows.shadowOf(web).getLastLoadedUrl());
        TestApp.assertNoIdTexts(page);
        TestApp.assertReachable(page);
    }
}
