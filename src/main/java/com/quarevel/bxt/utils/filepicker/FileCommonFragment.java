package com.quarevel.bxt.utils.filepicker;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.FilePickerAdapter;
import com.quarevel.bxt.ui.approve.ItemClickListener;
import com.quarevel.bxt.utils.filepicker.model.FileEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * The documents in the common download and document folders; tapping one adds it to the
 * chosen files, tapping it again takes it out.
 */
public class FileCommonFragment extends Fragment implements ItemClickListener {
    private static final String[] DOCUMENTS = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt"};

    protected final ArrayList<FileEntity> files = new ArrayList<>();
    protected FilePickerAdapter adapter;
    private OnUpdateDataListener onUpdateDataListener;

    public static FileCommonFragment newInstance() {
        return new FileCommonFragment();
    }

    public void setOnUpdateDataListener(OnUpdateDataListener listener) {
        onUpdateDataListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_file_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FilePickerAdapter(getActivity(), files, 1);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        load();
        return list;
    }

    protected void load() {
        files.clear();
        FileExtensionFilter filter = new FileExtensionFilter(DOCUMENTS);
        for (String folder : new String[]{Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS}) {
            File[] found = Environment.getExternalStoragePublicDirectory(folder).listFiles(filter);
            if (found != null) {
                for (File file : found) {
                    if (file.isFile()) {
                        files.add(new FileEntity(file));
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        toggle(files.get(position));
    }

    protected void toggle(FileEntity file) {
        ArrayList<FileEntity> chosen = FilePickerManager.getInstance().operatedFiles;
        long size = Long.parseLong(file.getSize());
        for (FileEntity entity : chosen) {
            if (file.getPath().equals(entity.getPath())) {
                chosen.remove(entity);
                onUpdateDataListener.update(-size);
                return;
            }
        }
        if (chosen.size() >= FilePickerManager.getInstance().maxCount) {
            Toast.makeText(getActivity(), getString(R.string.file_select_max, FilePickerManager.getInstance().maxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        chosen.add(file);
        onUpdateDataListener.update(size);
    }
}
