/*
 * Binds a list of contact entries to list rows that show each contact's name and head image, and
 * dials the contact's mobile number when the phone icon is tapped. getView caches each row's child
 * views in a ContactViewHolder. The phone tap checks CALL_PHONE on Android M and later and asks
 * for it through AndPermission when it is missing. A denial opens a dialog whose "set" button
 * leads through setPermission to the app's permission settings. The SectionIndexer methods map
 * rows to the character code of the first sort letter.
 */
package com.quarevel.bxt.adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AddressPersonalEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.permission.PermissionRationale;
import com.quarevel.bxt.utils.UiUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

/**
 * 描述: AddressContactAdapter
 * <p/>
 */
public class AddressContactAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Held by reference: getList returns this same list, and updateListView replaces it.
     */
    private List<AddressPersonalEntity.DataEntity.ListsEntity> contacts = null;
    private Context context;

    public AddressContactAdapter(Context mContext, List<AddressPersonalEntity.DataEntity.ListsEntity> contacts) {
        this.context = mContext;
        this.contacts = contacts;

    }

    @Override
    public int getCount() {
        // The row count follows the list size, so a null list throws here; an empty list gives an
        // empty view.
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    public List<AddressPersonalEntity.DataEntity.ListsEntity> getList() {
        return contacts;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans the rows in order and returns the first row whose uppercased first sort character,
        // read as a char code, equals sectionIndex. For example, section 66 matches the first row
        // whose sort letters start with "b" or "B". Returns -1 when no row matches. Every sort
        // string needs at least one character, or charAt(0) throws.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = contacts.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the code of the first sort character without uppercasing it, so sort letters "C"
        // give 67. Section values here are character codes, not 0-based indexes.
        return contacts.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // No section label objects are supplied; the mapping lives only in the two lookups above.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContactViewHolder viewHolder;
        // Read before the row is set up so the click handler below captures the contact at this
        // position.
        final AddressPersonalEntity.DataEntity.ListsEntity contact = contacts.get(position);
        if (convertView == null) {
            viewHolder = new ContactViewHolder();
            // Inflated only when no recycled view is offered. The holder goes into the view's tag
            // so later binds skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_child, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.positionText = (TextView) convertView.findViewById(R.id.tv_position);
            viewHolder.imButton = (ImageView) convertView.findViewById(R.id.iv_im);
            viewHolder.phoneButton = (ImageView) convertView.findViewById(R.id.iv_phone);
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.iv_head_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }
        viewHolder.imButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Set again on every bind, replacing the listener left from the view's previous row, so a
        // tap always dials the contact now shown.
        viewHolder.phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mobile = contact.getMobile();
                // A missing or empty mobile number makes the tap do nothing.
                if (mobile != null && !TextUtils.isEmpty(mobile)) {
                    Intent intent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // When the permission is already granted, the else branch dials at once.
                        // Otherwise the request runs asynchronously and the call starts only in
                        // onGranted.
                        if (!AndPermission.hasPermissions(context, Manifest.permission.CALL_PHONE)) {
                            // PermissionRationale handles the rationale step. A grant places the
                            // call, and a denial passes the denied permissions to
                            // showSettingDialog.
                            AndPermission.with(context)
                                    .runtime()
                                    .permission(Manifest.permission.CALL_PHONE)
                                    .rationale(new PermissionRationale())
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            // Call permission granted.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                                            context.startActivity(intent);
                                        }
                                    })
                                    .onDenied(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            // Call permission denied.
                                            showSettingDialog(context, permissions);
                                        }
                                    })
                                    .start();
                        } else {
                            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                            context.startActivity(intent);
                        }
                    } else {
                        // Below Android M, CALL_PHONE is granted at install time from the
                        // manifest, so no runtime check is made.
                        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                        context.startActivity(intent);
                    }
                }
            }
        });
        viewHolder.nameText.setText(contacts.get(position).getName());
        // Cleared on every bind so a recycled row never shows text left over from another contact.
        viewHolder.positionText.setText("");
        BXTImageLoader.setImageView(this.contacts.get(position).getHeadMedium(), viewHolder.headImage);

        return convertView;
    }

    /**
     * Opens the app's permission settings. The toast appears when the user comes back with the
     * call permission granted.
     */
    public void setPermission() {
        // Uses the adapter's own context field, not the context passed to showSettingDialog.
        AndPermission.with(context)
          .runtime()
          .setting()
          .onComeback(new com.yanzhenjie.permission.Setting.Action() {
              @Override
              public void onAction() {
                  if (AndPermission.hasPermissions(context, Manifest.permission.CALL_PHONE)) {
                      UiUtils.createShortToast(context, "授权成功");
                  }
              }
          })
          .start();

    }

    public void showSettingDialog(Context context, List<String> permissions) {
        // Fills the message_permission_always_failed string with the readable names of the denied
        // permissions, one per line.
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", Permission.transformText(context, permissions)));
        // The dialog is not cancelable, so it closes only through its buttons: "set" runs
        // setPermission and "cancel" just dismisses it.
        new AlertDialog.Builder(context)
          .setCancelable(false)
          .setTitle("提示")
          .setMessage(message)
          .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  setPermission();
              }
          })
          .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {

              }
          })
          .show();
    }

    /**
     * Caches a row's child views so each inflated row looks them up only once.
     */
    static final class ContactViewHolder {
        TextView nameText;
        TextView positionText;
        public ImageView imButton;
        public ImageView phoneButton;
        public ImageView headImage;
    }

    /**
     * Swaps in the new list by reference and redraws the list.
     */
    public void updateListView(List<AddressPersonalEntity.DataEntity.ListsEntity> list) {
        this.contacts = list;
        notifyDataSetChanged();
    }

}
