/*
 * Shows a list of attached files; each row has a type icon, the file name and a readable size.
 * onBindViewHolder picks the icon from one of three sources and wires a row click that reports the
 * adapter position at click time. In mode 2 it also wires a delete button that removes the entry
 * from the files list, notifies the delete listener and redraws everything. The files list is held
 * by reference, so the caller's list loses the removed entry as well.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.approve.DeleteListener;
import com.quarevel.bxt.ui.approve.ItemClickListener;
import com.quarevel.bxt.utils.filepicker.util.FileSizeFormatter;
import com.quarevel.bxt.utils.filepicker.model.FileEntity;

import java.util.ArrayList;

public class FilePickerAdapter extends RecyclerView.Adapter<FilePickerAdapter.ViewHolder> {

    private ArrayList<FileEntity> files;
    private Context context;
    private int mode;

    private ItemClickListener itemClickListener;
    private DeleteListener deleteListener;

    private int position;


    public FilePickerAdapter(Context context, ArrayList<FileEntity> files, int mode) {
        this.context = context;
        this.files = files;
        this.mode = mode;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(context).
                inflate(R.layout.item_file_picker_show, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FileEntity fileBean = files.get(position);
        holder.nameText.setText(fileBean.getName());
        // The size is a numeric byte string; a null or non-numeric value makes Long.parseLong
        // throw.
        holder.detailText.setText(FileSizeFormatter.getReadableFileSize(Long.parseLong(fileBean.getSize())));
        // A URL path comes first: png, jpg and jpeg load as images, and other extensions get a
        // fixed icon from getFileIcon. Without a URL path, a file type titled IMG loads its local
        // path as an image and any other type uses its own icon. With neither, the default icon is
        // used.
        if (null != fileBean.getUrlPath()) {
            String type = fileBean.getType();
            if (type.equals("png") || type.equals("jpg") || type.equals("jpeg")) {
                BXTImageLoader.setImageView(fileBean.getUrlPath(), holder.typeIcon);
            } else {
                holder.typeIcon.setImageResource(getFileIcon(type));
            }
        } else if (fileBean.getFileType() != null) {
            if (fileBean.getFileType().getTitle().equals("IMG")) {
                BXTImageLoader.setFileImage(fileBean.getPath(), holder.typeIcon);
            } else {
                holder.typeIcon.setImageResource(fileBean.getFileType().getIconStyle());
            }
        } else {
            holder.typeIcon.setImageResource(R.mipmap.file_picker_def);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (itemClickListener != null) {
                    // Reads the position at click time rather than capturing the bind-time index,
                    // so it still matches after earlier rows are removed.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // mode 2 allows deleting files
        if(mode == 2){
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the entry from the list the caller also holds, then calls the
                    // listener, so the listener sees a list that already lacks the item.
                    // notifyDataSetChanged then rebinds every row.
                    files.remove(holder.getAdapterPosition());
                    if (deleteListener != null) {
                        deleteListener.delete(holder.getAdapterPosition());
                    }
                    notifyDataSetChanged();
                }
            });
        }


    }

    /**
     * Maps an extension to an icon with case-sensitive matching: docx gives the Word icon, while
     * DOCX falls to the default.
     */
    private int getFileIcon(String type) {
        int icon  ;
        switch (type) {
            case "doc":
            case "dot":
            case "docx":
            case "dotx":
                icon = R.mipmap.file_picker_word;
                break;
            case "xls":
            case "xlt":
            case "xlsx":
            case "xltx":
                icon = R.mipmap.file_picker_excle;
                break;
            case "ppt":
            case "pptx":
                icon = R.mipmap.file_picker_ppt;
                break;
            case "pdf":
                icon = R.mipmap.file_picker_pdf;
                break;
            case "txt":
                icon = R.mipmap.file_picker_txt;
                break;
            default:
                icon = R.mipmap.file_picker_def;
                break;
        }
        return icon;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Looks up the four child views once per holder, so rebinding reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView typeIcon;
        private ImageView deleteIcon;
        private TextView nameText;
        private TextView detailText;

        public ViewHolder(View itemView) {
            super(itemView);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            detailText = (TextView) itemView.findViewById(R.id.tv_detail);
        }
    }
}
