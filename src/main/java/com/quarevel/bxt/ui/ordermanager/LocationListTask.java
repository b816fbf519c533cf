/*
 * Reads a cached location tree from shared preferences on a background thread and passes it to a
 * listener on the UI thread. The listener's start callback runs before loading begins, and its
 * finish callback receives the list, or null when nothing usable is cached.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.entity.FendianEntity;
import com.quarevel.bxt.utils.SpUtils;

import java.util.List;

public class LocationListTask extends AsyncTask<Object, Void, List<BaseTreeBean>> {

    public interface PlaceTaskListener {
        void getPlaceStart();
        void getPlaceFinish(List<BaseTreeBean> beans);
    }

    //回调接口
    private PlaceTaskListener listener;

    public LocationListTask(PlaceTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<BaseTreeBean> doInBackground(Object... ctx) {
        // The caller must pass a Context as the first argument to execute; it is used for every
        // preference read.
        return loadLocations((Context) ctx[0]);
    }

    @Override
    protected void onPostExecute(List<BaseTreeBean> result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.getPlaceStart();
        }
    }

    protected List<BaseTreeBean> loadLocations(Context... ctx) {
        String spFileName = "location_list";
        String spKeyName = "location_list";
        // The key is scoped to the user and the shop. With user id "7" and shop id "12", the key
        // becomes "location_list712" in the "location_list" file. A missing id adds nothing to the
        // key.
        spKeyName += SpUtils.getValue(ctx[0], "user_infor", "user_id", "");
        spKeyName += SpUtils.getValue(ctx[0], "global_shop_info", "global_shop_id", "");
        String content = SpUtils.getValue(ctx[0], spFileName, spKeyName, "");
        if (content == null || "".equals(content)) {
            return null;
        }
        FendianEntity entity = new Gson().fromJson(content, FendianEntity.class);
        // Only return code "0" with non-null data counts as success. Each node is marked visible
        // before the list is returned.
        if ("0".equals(entity.getReturncode()) && entity.getData() != null) {
            List<BaseTreeBean> datas = entity.getData();
            for(BaseTreeBean organize : datas){
                organize.setVisible(true);
            }
            return datas;
        }
        return null;
    }

    public void setPlaceTaskListener(PlaceTaskListener listener) {
        this.listener = listener;
    }

    protected void deliverResult(List<BaseTreeBean> data) {
        // The listener may be null or replaced through setPlaceTaskListener; with no listener set,
        // the result is dropped.
        if (listener != null) {
            listener.getPlaceFinish(data);
        }
    }
}
