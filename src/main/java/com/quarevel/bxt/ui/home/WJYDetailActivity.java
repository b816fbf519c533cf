/*
 * Shows a web page in a WebView once the server confirms the current user may open it, and links
 * that page to native dialing and image picking. onCreate reads the "from" extra, sets up the
 * image picker, status bar, WebView and bridge, and then sends the permission request. initViews
 * must run before that request, because onComplete uses webView and progressBar to load the
 * returned URL or to show the no-access image. Page script calls JsBridge to dial, pick images or
 * preview them. Picked images come back through onActivityResult, are downscaled to a file,
 * base64-encoded and passed back into the page through a javascript: URL.
 */
package com.quarevel.bxt.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.entity.OAPermissionEntity;
import com.quarevel.bxt.middleware.image.UILImageLoader;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.BitmapUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StatusBarUtils2;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class WJYDetailActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView ivFinish,ivNoPower;
    private TextView tvFinish;
    private ProgressBar progressBar;
    private WebView webView;
    private LinearLayout mainLayout;
    private String url = "";
    private int from;
    /**
     * Set by the older openFileChooser overloads, while uploadCallbackArray is set by
     * onShowFileChooser; both are answered with null and cleared only when a started activity
     * returns RESULT_CANCELED.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Picker singleton: onCreate gives it an image loader, and each bridge call sets the limit and
     * crop options again before opening the grid.
     */
    ImagePicker imagePicker;
    private final int typeOne = 0x01;
    private final int typeTwo = 0x02;
    private final int typeThree = 0x03;

    /**
     * Does its work only on API levels 11 through 16 and does nothing on other levels; any
     * Throwable from the removal is printed and not rethrown.
     */
    private static final void removeUnsafeJsInterfaces(WebView webView) {
        try {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    private void initStatusBar() {
        RelativeLayout group = (RelativeLayout) findViewById(R.id.root_view);
        // The root view and the status bar get the same color so the title area and the status bar
        // look like one strip.
        group.setBackgroundColor(ContextCompat.getColor(this,R.color.wjy_title_bg));
        StatusBarUtils2.setWindowStatusBarColor(this, R.color.wjy_title_bg);
    }

    private void initViews() {
        tvTitle = ((TextView) findViewById(R.id.tv_topview_title));
        ivFinish = (ImageView) findViewById(R.id.iv_finish);
        ivNoPower = (ImageView) findViewById(R.id.iv_no_power);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        tvTitle.setText(getString(R.string.wjy_system));
        webView = (WebView) findViewById(R.id.wv_project_brief);
        progressBar = ((ProgressBar) findViewById(R.id.progressBar));
        WebSettings webSetting = webView.getSettings();
        // The bridge methods are called from page script, so JavaScript must be enabled for them
        // to work.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setSupportMultipleWindows(false);
        // Passing true also clears cached files on disk, so each opening of this screen fetches
        // the page resources again.
        webView.clearCache(true);
        ivFinish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The page reaches the bridge under a name that depends on "from": 1 exposes it as
        // "Android" and any other value as "WebController". Page script must use the matching
        // name.
        if(from==1) {
            webView.addJavascriptInterface(new JsBridge(), "Android");
        }else{
            webView.addJavascriptInterface(new JsBridge(), "WebController");
        }
        // Runs after this activity's own bridge is added and only removes the three fixed names,
        // so the "Android" or "WebController" bridge stays in place.
        removeUnsafeJsInterfaces(webView);
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
        // Links open inside this WebView: shouldOverrideUrlLoading loads each one here and returns
        // true, so no other app handles the navigation.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler stops the load of any page whose certificate fails.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Hides the spinner when any page finishes, including later in-page navigations.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            //扩展浏览器上传文件
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadCallback = uploadMsg;
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                openFileChooser(uploadFile, "");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback, acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                    FileChooserParams fileChooserParams) {
                // A still-pending callback is answered with null before it is replaced, so each
                // callback WebView hands out gets a reply. Returning true tells WebView the app
                // owns this request.
                if(uploadCallbackArray!=null){
                    uploadCallbackArray.onReceiveValue(null);
                }
                uploadCallbackArray = valueCallback;
                return true;
            }
        });
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            OAPermissionEntity permissionEntity = gson.fromJson(result,OAPermissionEntity.class);
            if(permissionEntity.getReturncode().equals("0")){
                loadUrl(permissionEntity.getData().get(0).getOther_login_url());
            }else {
                ivNoPower.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private void requestPermission(){
        // The user id comes from the "user_infor" preferences under "user_id" and is "" when
        // absent. The reply arrives through this activity's onComplete.
        String fendianUserId = SpUtils.getValue(getApplicationContext(),"user_infor", "user_id", "");
        ShopApi.getInstatnce().getWJCPermission(getApplicationContext(),fendianUserId,from,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_detail);
        DisplayMetrics metric = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;  // 屏幕宽度（像素）
        // Defaults to 0 when the extra is missing, which selects the "WebController" bridge name
        // and is also sent with the permission request.
        from = getIntent().getIntExtra("from",0);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new UILImageLoader());
        initStatusBar();
        initViews();
        // Must come last: its reply calls loadUrl, which relies on the WebView that initViews
        // prepared.
        requestPermission();
    }

    /**
     * Its annotated methods are called from page JavaScript on a thread WebView uses for bridge
     * calls, not the main thread.
     */
    private final class JsBridge {

        @android.webkit.JavascriptInterface
        public void callPhone(String phone) {
            // Dashes and spaces are stripped first, so "010-1234 5678" becomes "01012345678".
            // ACTION_DIAL only opens the dialer with the number filled in.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", phone.replace("-", "").replace(" ", ""), null));
            WJYDetailActivity.this.startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void getPicData(String name, String type) {
            /**
             * 文件选择监听
             */
            //设置最大选择上传文件的数量
            int maxNum = 3;
            imagePicker.setSelectLimit(maxNum);
            imagePicker.setCrop(false);  // 是否需要裁剪
            Intent intent = new Intent(WJYDetailActivity.this.getApplicationContext(), ImageGridActivity.class);
            WJYDetailActivity.this.startActivityForResult(intent, 16);
        }

        @android.webkit.JavascriptInterface
        public void selectFiles(String val) {
            /**
             * 文件选择监听
             */
            //设置最大选择上传文件的数量
            int maxNum = 3;
            imagePicker.setSelectLimit(maxNum);
            imagePicker.setCrop(false);  // 是否需要裁剪
            Intent intent = new Intent(WJYDetailActivity.this.getApplicationContext(), ImageGridActivity.class);
            WJYDetailActivity.this.startActivityForResult(intent, 16);
        }

        @android.webkit.JavascriptInterface
        public void showPic(String picUrls, int position) {
            Intent intent = new Intent(WJYDetailActivity.this.getApplicationContext(), ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", BitmapUtils.getImageUrlItemList(picUrls));
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            //此处需要判断显示还是删除
            intent.putExtra("is_delete_icon_show", 1);
            WJYDetailActivity.this.startActivity(intent);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and leaves the normal back handling only
        // when there is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Passes the pause on to the WebView's public onPause by reflection; each of the three
            // reflective exceptions is only printed.
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Resumes the WebView by reflection in the same way as onPause, with the same printing
            // of failures.
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * 向H5传递信息base64数据，同时传递文件后缀
     *
     * @param fileName
     */
    private void sendPicToJs(String fileName) {
        // Newlines are removed from the base64 text so it fits in one single-quoted JavaScript
        // string. The page then receives getPicData(suffix, data) with the suffix first.
        String imgEncode = BitmapUtils.imageToBase64(fileName);
        String fileSufix = BitmapUtils.getBase64TypeByFileName(fileName);
        // web调用JS中的方法
        String cmd = "javascript:getPicData(" + "'" + fileSufix + "'," + "'" + imgEncode.replace("\n","") + "'" + ")";
        webView.loadUrl(cmd);
    }

    private String compressImage(String imgPath){
        // Writes a downscaled copy as a new .jpg in AppPaths.IMAGE_DIR, named by the current time
        // in milliseconds and creating the folder if missing, and returns that file's absolute
        // path.
        Bitmap bitmap = BitmapUtils.getSmallBitmap(imgPath);
        File pathDir = new File(AppPaths.IMAGE_DIR);
        if(!pathDir.exists()){
            pathDir.mkdirs();
        }
        File file = new File(pathDir,System.currentTimeMillis()+".jpg");
        BitmapUtils.compressBmpToFile(bitmap,file);
        return file.getAbsolutePath();
    }

    /**
     * 照相或相册的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //添加图片返回
        if (resultCode == 1004) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                for (ImageItem image : images) {
                    sendPicToJs(compressImage(image.path));
                }
            }
        }
        // On cancel, any pending file-input callback is completed with null and cleared so the
        // page's file input can be used again.
        if (resultCode == RESULT_CANCELED) {
            //点击返回，关闭浏览器上传文件
            if(uploadCallback!=null){
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            if(uploadCallbackArray!=null){
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
            }
        }
        super.onActivityResult(requestCode,resultCode,data);
    }
}
