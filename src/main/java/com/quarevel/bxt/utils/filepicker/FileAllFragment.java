package com.quarevel.bxt.utils.filepicker;

import android.os.Environment;

import com.quarevel.bxt.utils.filepicker.model.FileEntity;

import java.io.File;
import java.util.Arrays;

/** Browses the whole storage: tapping a folder opens it, tapping a file chooses it. */
public class FileAllFragment extends FileCommonFragment {
    private File folder = Environment.getExternalStorageDirectory();

    public static FileAllFragment newInstance() {
        return new FileAllFragment();
    }

    @Override
    protected void load() {
        files.clear();
        File[] found = folder.listFiles();
        if (found != null) {
            Arrays.sort(found);
            for (File file : found) {
                files.add(new FileEntity(file));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        File file = new File(files.get(position).getPath());
        if (file.isDirectory()) {
            folder = file;
            load();
        } else {
            toggle(files.get(position));
        }
    }
}
