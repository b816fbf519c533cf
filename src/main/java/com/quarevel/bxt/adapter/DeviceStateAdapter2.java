/*
 * Shows device state groups in a RecyclerView: each item is a titled group whose states sit in a
 * nested MyGridView. onBindViewHolder gives the grid a new FilterGridAdapter for the bound
 * position. That inner adapter reads the group's getLists() from the outer stateGroups and styles
 * each cell by whether it is clickable and whether it has a warning. A tap on a cell reaches
 * DeviceStateListener as the group position plus the cell position within the group.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceMessageEntity;
import com.quarevel.bxt.widgets.MyGridView;

import java.util.List;

public class DeviceStateAdapter2 extends RecyclerView.Adapter<DeviceStateAdapter2.DeviceStateViewHolder> {

    private Context context;
    private DeviceStateListener listener;
    /**
     * Shared with the inner FilterGridAdapter through the outer instance, so both adapters index
     * the same list.
     */
    private List<DeviceMessageEntity.DataEntity.StateParamsJsonEntity> stateGroups;

    public DeviceStateAdapter2(Context context, List<DeviceMessageEntity.DataEntity.StateParamsJsonEntity> stateGroups) {
        this.context = context;
        this.stateGroups = stateGroups;
    }

    @Override
    public int getItemCount() {
        return stateGroups.size();
    }

    @Override
    public void onBindViewHolder(DeviceStateViewHolder holder, final int position) {
        DeviceMessageEntity.DataEntity.StateParamsJsonEntity data = stateGroups.get(position);
        holder.nameText.setText(data.getTitle());
        // A fresh inner adapter on each bind makes a recycled holder show the bound group's states
        // rather than the previous group's.
        final FilterGridAdapter adapter = new FilterGridAdapter(position);
        holder.gridView.setAdapter(adapter);
        // The grid click handler is only attached when a listener is already set. Rows bound
        // before setOnDeviceStateListener is called get one only when they are bound again.
        if (listener != null) {
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int stateParametersPosition, long id) {
                    // Passes the group position captured at bind time and the tapped cell's index
                    // within that group, e.g. group 2, cell 0 for the first state of the third
                    // group.
                    listener.onDeviceStateListClick(view, position, stateParametersPosition);
                }
            });
        }
    }

    @Override
    public DeviceStateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout parameters while
        // leaving it to the RecyclerView to add the view.
        View v = LayoutInflater.from(context).inflate(R.layout.item_update_device_info, parent, false);
        return new DeviceStateViewHolder(v);
    }

    public void setOnDeviceStateListener(DeviceStateListener listener) {
        this.listener = listener;
    }

    class DeviceStateViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        MyGridView gridView;

        public DeviceStateViewHolder(View v) {
            super(v);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            gridView = (MyGridView) itemView.findViewById(R.id.gv_device_state);
        }
    }

    public class FilterGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<DeviceMessageEntity.DataEntity.StateParamsJsonEntity.StateParamsListsEntity> stateParams;

        /**
         * The group's state list is read once, here, by position; getLists() must not return null,
         * or getCount throws.
         */
        public FilterGridAdapter(int position) {
            this.inflater = LayoutInflater.from(context);
            List<DeviceMessageEntity.DataEntity.StateParamsJsonEntity.StateParamsListsEntity> list = stateGroups.get(position).getLists();
            stateParams = list;
        }

        @Override
        public int getCount() {
            return stateParams.size();
        }

        @Override
        public Object getItem(int position) {
            return stateParams.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int childPosition, View convertView, ViewGroup parent) {
            FilterItemViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_device_filter, null);
                holder = new FilterItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FilterItemViewHolder) convertView.getTag();
            }

            DeviceMessageEntity.DataEntity.StateParamsJsonEntity.StateParamsListsEntity message = (DeviceMessageEntity.DataEntity.StateParamsJsonEntity.StateParamsListsEntity) getItem(childPosition);
            holder.nameText.setText(message.getName());
            // There are three styles: clickable with warning "1" gets the blue-red background and
            // white text, clickable without a warning gets blue with white text, and non-clickable
            // gets gray with gray text. Each branch sets both background and text color, so a
            // recycled cell never keeps an earlier style.
            if (message.getIs_clisk()) {//是否可点击
                // A null warning value fails "1".equals and is treated as no warning.
                if ("1".equals(message.getIs_warning())) {//是否有报警
                    convertView.setBackgroundResource(R.drawable.shape_patrol_corners_blue_red);
                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    convertView.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            } else {
                convertView.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
                holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
            }
            return convertView;
        }

        class FilterItemViewHolder {

            TextView nameText;

            public FilterItemViewHolder(View view) {
                nameText = (TextView) view.findViewById(R.id.tv_item);
            }
        }
    }

    public interface DeviceStateListener {
        void onDeviceStateListClick(View view, int deviceGroupPosition, int deviceStatePosition);
    }
}
