/*
 * Hosts two file-list fragments, a common list and a full list, that swap inside one container,
 * and shows the total size and count of the files picked so far. The picks live in
 * FilePickerManager's shared operatedFiles list. This screen sums their sizes once at start, then
 * moves the total by the amounts the fragments report through update. Fragments are added lazily
 * under the tags "common" and "all". After recreation they are found again by those tags and the
 * listener is set again before the first showFragment.
 */
package com.quarevel.bxt.utils.filepicker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.filepicker.util.FileSizeFormatter;
import com.quarevel.bxt.utils.filepicker.model.FileEntity;

/**
 * The chosen files live in FilePickerManager's operatedFiles, not in this activity. Confirming
 * returns RESULT_OK with no intent data.
 */
public class FilePickerActivity extends BaseActivity implements View.OnClickListener, OnUpdateDataListener {

    /**
     * These stay null until first shown or restored, and showFragment uses null to choose between
     * adding a fragment and showing it.
     */
    private Fragment commonFragment;
    private Fragment allFragment;

    private Button btnCommon;
    private Button btnAll;
    private TextView tvSize;
    private TextView tvConfirm;

    /**
     * Running total, seeded from operatedFiles in initViews and then changed only by update.
     */
    private long selectedSize;

    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);

        initViews();
        setListeners();
        // After recreation the fragment manager has already re-added the fragments. Looking them
        // up by tag avoids adding duplicates. The listener is set again because the recreated
        // activity is a new object.
        if (savedInstanceState != null) {
            commonFragment = getSupportFragmentManager().findFragmentByTag("common");
            allFragment = getSupportFragmentManager().findFragmentByTag("all");
            if (commonFragment != null) ((FileCommonFragment) commonFragment).setOnUpdateDataListener(this);
            if (allFragment != null) ((FileAllFragment) allFragment).setOnUpdateDataListener(this);
        }
        // Always opens on the common tab, even if the full list was showing before recreation.
        showFragment(1);

        updateConfirmText();
    }

    private void initViews() {
        btnCommon = (Button) findViewById(R.id.btn_common);
        btnAll = (Button) findViewById(R.id.btn_all);
        tvSize = (TextView) findViewById(R.id.tv_size);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvTitle = (TextView) findViewById(R.id.tv_topview_title);
        // updateSelectedSize writes into tvSize, so it must run after the views are looked up.
        tvTitle.setText(getString(R.string.add_file));
        updateSelectedSize();
    }

    private void updateSelectedSize() {
        long size = 0;
        for (FileEntity file : FilePickerManager.getInstance().operatedFiles) {
            // Sizes are stored as strings, and a non-numeric one throws NumberFormatException; for
            // example, "1024" and "2048" give 3072.
            size += Long.parseLong(file.getSize());
        }
        selectedSize = size;
        tvSize.setText(getString(R.string.already_select, FileSizeFormatter.getReadableFileSize(selectedSize)));
    }

    private void updateConfirmText() {
        // Shows the picked count over the limit; for example, 3 picked with maxCount 9 gives
        // (3/9).
        String text = "(" + FilePickerManager.getInstance().operatedFiles.size() + "/" + FilePickerManager.getInstance().maxCount + ")";
        tvConfirm.setText(getString(R.string.file_select_res, text));
    }

    private void setListeners() {
        btnCommon.setOnClickListener(this);
        btnAll.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    private boolean confirmed = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each tab branch swaps the backgrounds and text colors of both buttons, so the chosen tab
        // is drawn pressed and the other plain.
        switch (v.getId()) {
            case R.id.btn_common:
                showFragment(1);
                btnCommon.setBackgroundResource(R.mipmap.no_read_pressed);
                btnCommon.setTextColor(ContextCompat.getColor(FilePickerActivity.this, R.color.white));
                btnAll.setBackgroundResource(R.mipmap.already_read);
                btnAll.setTextColor(ContextCompat.getColor(FilePickerActivity.this, R.color.blue_text));
                break;
            case R.id.btn_all:
                showFragment(2);
                btnCommon.setBackgroundResource(R.mipmap.no_read);
                btnCommon.setTextColor(ContextCompat.getColor(FilePickerActivity.this, R.color.blue_text));
                btnAll.setBackgroundResource(R.mipmap.already_read_pressed);
                btnAll.setTextColor(ContextCompat.getColor(FilePickerActivity.this, R.color.white));
                break;
            case R.id.tv_confirm:
                confirmed = true;
                // Only the result code is set, and the caller reads the selection from
                // FilePickerManager.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void showFragment(int fragmentNo) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Hiding both first leaves only the requested fragment visible, and the null checks skip
        // any fragment not yet created.
        hideFragments(transaction);

        // 1 means the common list and 2 the full list; any other number only hides both.
        switch (fragmentNo) {
            case 1:
                if (commonFragment != null) {
                    transaction.show(commonFragment);
                } else {
                    commonFragment = FileCommonFragment.newInstance();
                    ((FileCommonFragment) commonFragment).setOnUpdateDataListener(this);
                    transaction.add(R.id.fl_content, commonFragment, "common");
                }
                break;
            case 2:
                if (allFragment != null) {
                    transaction.show(allFragment);
                } else {
                    allFragment = FileAllFragment.newInstance();
                    ((FileAllFragment) allFragment).setOnUpdateDataListener(this);
                    transaction.add(R.id.fl_content, allFragment, "all");
                }
                break;
        }

        // commit schedules the transaction on the main thread instead of running it immediately.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (commonFragment != null) transaction.hide(commonFragment);
        if (allFragment != null) transaction.hide(allFragment);
    }

    @Override
    public void update(long size) {
        // size is added as given, so a negative value lowers the total; for example, 3072 plus
        // -1024 leaves 2048.
        selectedSize += size;
        tvSize.setText(getString(R.string.already_select, FileSizeFormatter.getReadableFileSize(selectedSize)));
        // The count is read again from FilePickerManager, so it is only current if operatedFiles
        // was changed before update is called.
        updateConfirmText();
    }
}
