/*
 * Shows and edits the signed-in user's profile (name, gender, phone, email, avatar and Weixin
 * binding), reading saved values from the "user_infor" preferences through SpUtils and from intent
 * extras. An avatar change runs camera or album, then startPhotoZoom crops into
 * AppPaths.PHOTO_DIR, then onActivityResult hands the crop to uploadCroppedImage and uploadAvatar,
 * which writes the returned URL back to preferences. A gender change posts through ShopApi, and
 * maleCallback or femaleCallback may swap in a default avatar. Binding is a chain: a SendAuth
 * request, then the EventBus event in getWxInfo, then wxTokenCallback, wxUserInfoCallback and
 * bindCallback. These steps share headUrl, photoFileName, photoPath, unionId, isBind and dialog.
 */
package com.quarevel.bxt.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.WXEventType;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.permission.PermissionRationale;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.FileUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.RoundImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageActivity extends BaseActivity implements OnClickListener {
    /**
     * Request codes shared by startActivityForResult, onActivityResult and requestPermission,
     * where REQUEST_CAMERA versus any other code picks the action run once permission is granted.
     */
    private final int REQUEST_CAMERA = 1;
    private final int REQUEST_ALBUM = 2;
    private final int REQUEST_CROP = 3;
    private RoundImageView headImage;
    private TextView nameView;
    private TextView sexView;
    private TextView telephoneView;
    private TextView weixinView;
    private RelativeLayout nameLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout telephoneLayout;
    private RelativeLayout weixinLayout;
    private RelativeLayout emailLayout;
    private LinearLayout mainLayout;

    private PopupWindow sexPopup;

    /**
     * Output location given to the cropper; startPhotoZoom sets it before each crop.
     */
    private Uri cropUri;
    /**
     * Absolute path of the camera output file, kept in the saved instance state so
     * onActivityResult can still find the photo if the activity was recreated while the camera
     * ran.
     */
    private String photoPath = "";//拍照照片路径
    /**
     * Name prefix of the cropped file; startPhotoZoom and uploadCroppedImage both append
     * "small.jpg" to it, so it must not change between crop start and crop result. takePhoto sets
     * a timestamp name such as "1234.jpg", giving "1234.jpgsmall.jpg".
     */
    private String photoFileName = "";
    /**
     * Current avatar URL, loaded in initData and replaced by the upload and gender callbacks;
     * isDefaultAvatar inspects its last path segment.
     */
    private String headUrl; // 头像图片地址
    /**
     * Only the file-name segment of these three URLs matters to isDefaultAvatar; the boy and girl
     * URLs are also stored as the new avatar when gender changes.
     */
    private String boyAvatarUrl = "https://app.example/images/Boy.png";//默认男头像地址
    private String girlAvatarUrl = "https://app.example/images/Girl.png";//默认女头像地址
    private String defaultAvatarUrl = "https://app.example/images/default_hm.png";//默认头像地址

    /**
     * Full path string of the cropped file, built in uploadCroppedImage from PHOTO_DIR and
     * photoFileName.
     */
    String croppedPath;
    /**
     * 是否已绑定微信
     */
    private Boolean isBind;

    /**
     * Handles the reply to the "1" gender request sent by the man button; every outcome closes the
     * loading dialog opened there.
     */
    ResponseCallback maleCallback = new ResponseCallback() {
        @Override
        public void onFailure(String errorMsg) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netResult) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onComplete(String response) {
            finishDialog();
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject object = new JSONObject(response);
                    String result = object.getString("returncode");
                    // Both "0" and "011" count as success; any other code, or a reply without
                    // "returncode" (JSONException), leaves the view and preferences unchanged.
                    if (result.equals("0") || result.equals("011")) {
                        sexView.setText(getString(R.string.sex_man));
                        SpUtils.putValue(MyMessageActivity.this, "user_infor", "gender", "1");
                        // Only a default picture is replaced, so an uploaded avatar survives a
                        // gender change; a headUrl ending in "Girl.png" matches and becomes the
                        // boy URL.
                        if (isDefaultAvatar()) {
                            headUrl = boyAvatarUrl;
                            SpUtils.putValue(MyMessageActivity.this, "user_infor", "user_head", boyAvatarUrl);
                            BXTImageLoader.setImageView(headUrl, headImage);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Mirror of maleCallback for the woman button: on "0" or "011" it saves gender "2" and swaps a
     * default avatar for the girl URL.
     */
    ResponseCallback femaleCallback = new ResponseCallback() {
        @Override
        public void onFailure(String errorMsg) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netResult) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onComplete(String response) {
            finishDialog();
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject object = new JSONObject(response);
                    String result = object.getString("returncode");
                    if (result.equals("0") || result.equals("011")) {
                        sexView.setText(getString(R.string.sex_woman));
                        SpUtils.putValue(MyMessageActivity.this, "user_infor", "gender", "2");
                        if (isDefaultAvatar()) {
                            headUrl = girlAvatarUrl;
                            SpUtils.putValue(MyMessageActivity.this, "user_infor", "user_head", girlAvatarUrl);
                            BXTImageLoader.setImageView(headUrl, headImage);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Weixin union id taken from the token reply in wxTokenCallback and passed on to BindWeixin in
     * wxUserInfoCallback, so it is set before the second request goes out.
     */
    private String unionId;
    /**
     * Holds whichever of the unbind or install dialogs was shown last; unbindCallback dismisses it
     * on success, which relies on it being the unbind dialog at that moment.
     */
    private AlertDialog dialog; // 提示对话框

    /**
     * Opens the system picker over external images; the chosen item comes back in onActivityResult
     * under REQUEST_ALBUM.
     */
    protected void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * The intent is not read; the cropped image is taken from the file the cropper was told to
     * write, rebuilt from the same photoFileName used in startPhotoZoom. A missing or zero-length
     * file gives a toast asking the user to choose again.
     */
    private void uploadCroppedImage(Intent cropImage) {
        try {
            croppedPath = AppPaths.PHOTO_DIR
                    + photoFileName + "small.jpg";
            File cropFile = new File(croppedPath);
            if (cropFile.exists() && cropFile.length() > 0) {
                uploadAvatar(cropFile);
            } else {
                showShortToast(getString(R.string.upload_file_select_album_null_again));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a multipart POST with the stored user id and the file under "image0"; the upload
     * listener is tied to what value 0 and drives its own loading dialog.
     */
    private void uploadAvatar(File upfile) {
        createLoadingDialog(this, getString(R.string.is_update));
        Request<String> req = NoHttp.createStringRequest(AppPaths.SERVER + "?r=port/Get_Android_v2_Port/module/user/opt/perfect_user/",
                RequestMethod.POST);
        req.add("id", SpUtils.getValue(this, "user_infor", "user_id", ""));
        FileBinary fileBinary = new FileBinary(upfile);
        fileBinary.setUploadListener(0, uploadListener);
        req.add("image0", fileBinary);

        request(0, req, new ResponseListener<String>() {
            @Override
            public void onSucceed(int i, Response<String> response) {
                JSONObject object = null;
                try {
                    // A body that is not JSON leaves object null, which falls into the error toast
                    // below.
                    object = new JSONObject(response.get());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Success needs returncode "0"; the new URL's cache entry is removed before
                // loading so a URL reused by the server does not show the old cached picture. The
                // dialog is closed on both branches.
                if (object != null && object.optString("returncode").equals("0")) {
                    String newPic = object.optString("pic");
                    BXTImageLoader.removeCache(newPic);// 删除缓存
                    BXTImageLoader.setImageView(newPic, headImage);
                    headUrl = newPic;
                    SpUtils.putValue(MyMessageActivity.this, "user_infor", "user_head", newPic);
                } else {
                    showShortToast("error");
                }
                finishDialog();
            }

            @Override
            public void onFailed(int i, Response<String> response) {
                // Transport failures show the exception's message and close the dialog.
                showShortToast(response.getException().getMessage());
                finishDialog();
            }
        }, false, true);
    }

    /**
     * Upload-phase callbacks: onStart opens a loading dialog and onFinish closes it, cancel and
     * error only toast, and progress is ignored.
     */
    private final OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            createLoadingDialog(MyMessageActivity.this, getString(R.string.upload_start));
        }

        @Override
        public void onCancel(int what) {
            showShortToast(getString(R.string.upload_cancel));
        }

        @Override
        public void onProgress(int what, int progress) {

        }

        @Override
        public void onFinish(int what) {
            finishDialog();
        }

        @Override
        public void onError(int what, Exception exception) {
            showShortToast(getString(R.string.upload_error));
        }
    };

    /**
     * Second step of binding, reached from getWxInfo: it needs "access_token", "openid" and
     * "unionid" in the reply, and a missing key throws JSONException, which is logged and ends the
     * chain. In this chain only bindCallback closes the loading dialog opened in onClick, and
     * these failure methods do nothing.
     */
    private ResponseCallback wxTokenCallback = new ResponseCallback() {
        @Override
        public void onFailure(String errorMsg) {

        }

        @Override
        public void onError(NetResultEntity netResult) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onComplete(String response) {
            LogUtils.d(logTag, "获取微信登录token-----");
            if (TextUtils.isEmpty(response)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(response);
                String access_token = obj.getString("access_token");
                String openid = obj.getString("openid");
                unionId = obj.getString("unionid");
                // Stores unionId first because the user-info reply handled next does not supply
                // it.
                ShopApi.getInstatnce().GetWxUserinfo(MyMessageActivity.this, access_token, openid, wxUserInfoCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Third step: takes the openid from the user-info reply and binds it to the phone number saved
     * as "user_name", together with unionId.
     */
    private ResponseCallback wxUserInfoCallback = new ResponseCallback() {

        @Override
        public void onFailure(String errorMsg) {

        }

        @Override
        public void onError(NetResultEntity netResult) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onComplete(String response) {
            LogUtils.d(logTag, "获取微信登录用户信息------" + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(response);
                String openid = obj.getString("openid");
                ShopApi.getInstatnce().BindWeixin(MyMessageActivity.this,
                        SpUtils.getValue(MyMessageActivity.this, "user_infor", "user_name", ""), openid,
                        unionId, bindCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Last step of binding; it closes the loading dialog before looking at the reply.
     */
    private ResponseCallback bindCallback = new ResponseCallback() {

        @Override
        public void onFailure(String errorMsg) {

        }

        @Override
        public void onError(NetResultEntity netResult) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onComplete(String response) {
            LogUtils.d(logTag, "微信账号绑定手机-----" + response);
            finishDialog();
            if (TextUtils.isEmpty(response)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(response);
                // opt returns the raw value, so only a string "0" passes; a numeric 0 in the JSON
                // would go to the failure toast. The JSONException can only come from parsing the
                // body.
                if ("0".equals(obj.opt("returncode"))) {
                    showShortToast(getString(R.string.bind_success));
                    isBind = true;
                    weixinView.setText("已绑定");
                } else {
                    showShortToast(getString(R.string.bind_fail));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 解绑微信账号
     */
    private ResponseCallback unbindCallback = new ResponseCallback() {

        @Override
        public void onFailure(String errorMsg) {

        }

        @Override
        public void onError(NetResultEntity netResult) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onComplete(String response) {
            LogUtils.d(logTag, "微信账号解绑-----" + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(response);
                if ("0".equals(obj.opt("returncode"))) {
                    dialog.dismiss();
                    showShortToast(getString(R.string.remove_success));
                    isBind = false;
                    weixinView.setText("未绑定");
                } else {
                    showShortToast(getString(R.string.remove_fail));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Binds the views; the email comes only from the "email" extra, and when it is missing or
     * empty the whole email row is hidden.
     */
    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.personal_message));
        nameView = (TextView) findViewById(R.id.tv_name);
        telephoneView = (TextView) findViewById(R.id.tv_telephone);
        sexView = (TextView) findViewById(R.id.tv_sex);
        TextView emailtView = (TextView) findViewById(R.id.tv_email);
        headImage = (RoundImageView) findViewById(R.id.iv_head);
        nameLayout = (RelativeLayout) findViewById(R.id.rl_name);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
        telephoneLayout = (RelativeLayout) findViewById(R.id.rl_telephone);
        weixinLayout = (RelativeLayout) findViewById(R.id.rl_weixin);
        emailLayout = (RelativeLayout) findViewById(R.id.rl_email);
        weixinView = (TextView) findViewById(R.id.tv_weixin);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        String email = getIntent().getStringExtra("email");
        if (!TextUtils.isEmpty(email)) {
            emailtView.setText(email);
        } else {
            emailtView.setText(getString(R.string.no_set_email));
            emailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the views from preferences; gender "1" shows man, "2" woman, and any other value,
     * including a missing one, the not-filled label.
     */
    private void initData() {
        isBind = getIntent().getBooleanExtra("isBind", false);
        headUrl = SpUtils.getValue(MyMessageActivity.this, "user_infor", "user_head", "");
        BXTImageLoader.setImageView(headUrl, headImage); // 设置头像
        nameView.setText(SpUtils.getValue(MyMessageActivity.this, "user_infor", "name", ""));
        telephoneView.setText(SpUtils.getValue(MyMessageActivity.this, "user_infor", "user_name", ""));
        String gender = SpUtils.getValue(this, "user_infor", "gender", "");
        if ("1".equals(gender)) {
            sexView.setText(getString(R.string.sex_man));
        } else if ("2".equals(gender)) {
            sexView.setText(getString(R.string.sex_woman));
        } else {
            sexView.setText("未填写");
        }
    }

    /**
     * A tap on the avatar builds a PhotoPickerPopup, which shows itself from its constructor; the
     * email row gets no listener.
     */
    private void bindListeners() {
        headImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new PhotoPickerPopup(MyMessageActivity.this, headImage);
            }
        });
        nameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        telephoneLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
    }

    /**
     * 删除微信绑定对话框
     */
    private void showUnbindDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.repair_limit_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn = (Button) dialog.getWindow().findViewById(R.id.btn_dialog1);
        TextView tvCancel = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog1);
        TextView tvOK = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog);
        // The shared layout is reused: the message text is hidden, the second button acts as
        // cancel, and btn_dialog confirms.
        tvOK.setVisibility(View.GONE);
        btn.setVisibility(View.VISIBLE);
        tvCancel.setText("是否解绑当前微信?");
        dialog.getWindow().findViewById(R.id.btn_dialog).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming only sends the request; the dialog is closed by unbindCallback on
                // success or by the cancel button.
                ShopApi.getInstatnce().removeBind(MyMessageActivity.this,
                        SpUtils.getValue(MyMessageActivity.this, "user_infor", "user_id", ""), unbindCallback);
            }
        });
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 安装微信提示对话框
     */
    private void showInstallWeixinDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.repair_limit_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn = (Button) dialog.getWindow().findViewById(R.id.btn_dialog1);
        Button btn1 = (Button) dialog.getWindow().findViewById(R.id.btn_dialog);
        TextView tvTitle = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog1);
        TextView tvMessage = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog);
        btn.setVisibility(View.VISIBLE);
        tvTitle.setText("手机未安装最新版本微信");
        tvMessage.setText("是否前往安装最新版本的微信?");
        btn1.setText("立即前往");
        btn1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyMessageActivity.this, WXDownloadActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Name opens ChangeNameActivity with request code 0 and phone opens ChangeMobileActivity with
     * code 1; their results are recognised by result code in onActivityResult, not by request
     * code.
     */
    @Override
    public void onClick(View v) {
        int requestCode = 0;
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_name:
                intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("name", nameView.getText().toString().trim());
                break;
            case R.id.rl_sex:
                // The sex popup is shown at the bottom and the window dimmed; the popup's dismiss
                // listener restores the brightness.
                sexPopup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
                makeWindowDark();
                return;
            case R.id.rl_telephone:
                intent = new Intent(this, ChangeMobileActivity.class);
                requestCode = 1;
                break;
            case R.id.rl_weixin:
                // Order of checks: an existing binding offers unbinding, a missing Weixin app
                // offers the install page, and only then is a SendAuth request sent. Its code
                // arrives later as a WXEventType on EventBus in getWxInfo.
                if (isBind) {
                    showUnbindDialog();
                    return;
                }
                if (!BXTApplication.wxApi.isWXAppInstalled()) {
                    showInstallWeixinDialog();
                    return;
                }
                createLoadingDialog(this, getResources().getString(R.string.load_ing));
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_login";
                BXTApplication.wxApi.sendReq(req);
                return;
            default:
                return;
        }
        // Only the name and phone cases reach here, and both assign intent.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Routes results by request code: camera and album lead to a crop, and a crop with data leads
     * to the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                File file = new File(photoPath);
                String authority = getPackageName() + ".FileProvider";
                // From Android N on, a file URI may not be shared with another app, so the photo
                // is wrapped through the FileProvider authority "<package>.FileProvider"; older
                // versions use the plain file URI.
                startPhotoZoom(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(this, authority, file) : Uri.fromFile(file));
            }
        } else if (requestCode == REQUEST_ALBUM) {
            try {
                // A cancelled pick gives null data, and the resulting NullPointerException is
                // caught so nothing more happens.
                File file = new File(FileUtils.getPath(this, data.getData()));
                String authority = getPackageName() + ".FileProvider";
                Uri photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(this, authority, file) : data.getData();
                photoFileName = "";
                // For album picks the full resolved path becomes the crop file prefix, so the crop
                // name is that path followed by "small.jpg".
                photoFileName = FileUtils.getPath(this, data.getData());
                startPhotoZoom(photoUri);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CROP && data != null) {
            uploadCroppedImage(data);
        }

        // These checks ignore the request code: result 17 carries a "name" extra from the name
        // editor, and 18 a "telephone" extra.
        if (resultCode == 17) {
            nameView.setText(data.getStringExtra("name"));
        }
        if (resultCode == 18) {
            telephoneView.setText(data.getStringExtra("telephone"));
        }
    }

    // 裁剪图片
    public void startPhotoZoom(Uri uri) {

        File file = new File(AppPaths.PHOTO_DIR, photoFileName + "small.jpg");
        try {
            if (!file.exists()) {//创建文件夹
                file.getParentFile().mkdirs();
            } else {//文件存在——》删除把以前的图片删除掉
                file.delete();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The read and write grants let the cropping app open the content URI made for Android N
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Asks for a square 1:1 crop scaled to 300 by 300 pixels and saved as JPEG to cropUri,
        // which uploadCroppedImage reads after REQUEST_CROP returns.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//X方向上的比例
        intent.putExtra("aspectY", 1);//Y方向上的比例
        intent.putExtra("outputX", 300);//裁剪区的宽
        intent.putExtra("outputY", 300);
        intent.putExtra("output", cropUri);//保存图片的Uri
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//图片格式
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Names the photo with the current time in milliseconds plus ".jpg", makes sure the directory
     * exists and records photoPath before CameraUtils starts the camera, so the REQUEST_CAMERA
     * result can locate the file.
     */
    public void takePhoto() {
        photoFileName = "";
        photoFileName = System.currentTimeMillis() + ".jpg";
        File file = new File(AppPaths.PHOTO_DIR, photoFileName);
        if (!file.exists()) {//创建文件夹
            file.getParentFile().mkdirs();
        }

        photoPath = file.getAbsolutePath();
        CameraUtils.startCamera(this, REQUEST_CAMERA, file);
    }

    /**
     * 拍照，或选择相册
     */
    public class PhotoPickerPopup extends PopupWindow {
        public PhotoPickerPopup(Context context, View parent) {
            View v = View.inflate(context, R.layout.add_photo_pupwindow, null);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
            v.startAnimation(anim);
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(v);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            TextView tv_take_photo = (TextView) v.findViewById(R.id.tv_take_photo);
            TextView tv_pick_photo = (TextView) v.findViewById(R.id.tv_pick_photo);
            TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
            tv_take_photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AndPermission.hasPermissions(MyMessageActivity.this, Permission.Group.CAMERA)) {
                        requestPermission(REQUEST_CAMERA, Permission.Group.CAMERA);
                    } else {
                        takePhoto();
                    }
                    dismiss();
                }
            });
            tv_pick_photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AndPermission.hasPermissions(MyMessageActivity.this, Permission.Group.STORAGE)) {
                        requestPermission(REQUEST_ALBUM, Permission.Group.STORAGE);
                    } else {
                        openAlbum();
                    }
                    dismiss();
                }
            });
            tv_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Built once in onCreate and reused on each tap of the sex row; the background drawable
     * together with outside-touchable lets a touch outside dismiss it, and the dismiss listener
     * undoes makeWindowDark.
     */
    private void initSexPopup() {
        View v = LayoutInflater.from(this).inflate(R.layout.pop_change_sex, null);
        sexPopup = new PopupWindow(v, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        sexPopup.setFocusable(true);
        sexPopup.setOutsideTouchable(true);
        sexPopup.setBackgroundDrawable(new ColorDrawable());
        Button btn_man = (Button) v.findViewById(R.id.btn_man);
        Button btn_woman = (Button) v.findViewById(R.id.btn_woman);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        sexPopup.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        btn_man.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each choice reads the user id, opens a loading dialog and sends gender code "1"
                // or "2" with the other string arguments empty; the matching callback closes the
                // dialog.
                String userId = SpUtils.getValue(MyMessageActivity.this, "user_infor", "user_id", "");
                createLoadingDialog(MyMessageActivity.this, getString(R.string.loading));
                ShopApi.getInstatnce().changePersonalMessage(MyMessageActivity.this, userId, "", "1", "", maleCallback);
                sexPopup.dismiss();
            }
        });
        btn_woman.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String userId = SpUtils.getValue(MyMessageActivity.this, "user_infor", "user_id", "");
                createLoadingDialog(MyMessageActivity.this, getString(R.string.loading));
                ShopApi.getInstatnce().changePersonalMessage(MyMessageActivity.this, userId, "", "2", "", femaleCallback);
                sexPopup.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPopup.dismiss();
            }
        });
    }

    // 是否为默认头像
    private boolean isDefaultAvatar() {
        String[] manUrlArray = boyAvatarUrl.split("/");
        String[] womanUrlArray = girlAvatarUrl.split("/");
        String[] defaultUrlArray = defaultAvatarUrl.split("/");
        String[] headUrlArray = headUrl.split("/");
        int n = headUrlArray.length;
        if (headUrlArray[n - 1].toLowerCase().equals(manUrlArray[manUrlArray.length - 1].toLowerCase())
                || headUrlArray[n - 1].toLowerCase().equals(womanUrlArray[womanUrlArray.length - 1].toLowerCase())
                || headUrlArray[n - 1].toLowerCase().equals(defaultUrlArray[defaultUrlArray.length - 1].toLowerCase())) {
            return true;
        } else {

            return false;
        }
    }

    /**
     * EventBus subscriber for the Weixin auth result: the code is traded for an access token, and
     * wxTokenCallback continues the chain. It only receives events while registered, from onCreate
     * to onDestroy.
     */
    @Subscribe
    public void getWxInfo(WXEventType data) {
        String codeString = data.getCode();
        ShopApi.getInstatnce().GetAccessToken(MyMessageActivity.this, codeString, wxTokenCallback);
    }

    /**
     * photoPath is restored before anything else; initViews must run before initData, which writes
     * into the views, and the sex popup is built before any click can show it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        initViews();
        initData();
        bindListeners();
        initSexPopup();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Closes a leftover loading dialog when the user comes back from another activity, such as the
     * Weixin app or the cropper.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        finishDialog();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoPath = savedInstanceState.getString("photoPath");
    }

    /**
     * Refreshes the binding label from isBind each time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isBind) {
            weixinView.setText("已绑定");
        } else {
            weixinView.setText("未绑定");
        }
    }

    /**
     * Saves photoPath so a camera result delivered after the activity is recreated still finds the
     * photo file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("photoPath", photoPath);
        LogUtils.d(logTag, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    /**
     * @param what   请求码。
     * @param permis 请求权限。
     */
    public void requestPermission(final int what, String... permis) {
        AndPermission.with(this).runtime().permission(permis).rationale(new PermissionRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (what == REQUEST_CAMERA) {
                            takePhoto();
                        } else {
                            openAlbum();

                        }
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showSettingDialog(MyMessageActivity.this, permissions);
            }
        }).start();
    }
}
