/*
 * Shows one device's details: onCreateView binds the views and opens the base section, loadData
 * requests the device through ShopApi with this fragment as the callback, and onComplete parses
 * the JSON with Gson to fill text rows, the photo grid and three lists. Every callback path closes
 * the loading dialog that loadData opens. Five header rows expand and collapse their sections with
 * slide animations, using boolean flags shared by onClick and Runnables posted to one Handler. A
 * photo tap sends the full-size image paths to PicBrowseActivity, and the standards label opens
 * WorkStandardsActivity with the device's operating description.
 */
package com.quarevel.bxt.ui.home.devicedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceManagePeopleAdapter;
import com.quarevel.bxt.adapter.DeviceParamsAdapter;
import com.quarevel.bxt.adapter.DevicePhotoAdapter;
import com.quarevel.bxt.adapter.StateRecordAdapter;
import com.quarevel.bxt.entity.DeviceMessageEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息
 *
 */
public class DeviceMessageFragment extends BaseFragment implements View.OnClickListener,ResponseCallback {

        //文本控件
        private TextView deviceNameView,deviceNumView,modelView,typeView,brandView,locationView,serviceAreaView,
                        takeDateView,startDateView,brandTextView,factoryNameView,addressView,linkmanView,
                        standardsView,stateView;

        //设备图片展示
        private GridView picGrid;
        //设备图片适配器
        private DevicePhotoAdapter picAdapter;
        //用户，参数等列表
        private ListView userList,deviceParamList,statusList;
        //信息展示布局
        private LinearLayout baseMessageLayout,factoryMessageLayout,
                        typeLayout,classLayout,brandLayout,locationLayout,areaLayout,takeDateLayout,startDateLayout,
                        picLayout,brandInfoLayout,factoryLayout,addressLayout,linkmanLayout;

        /**
         * Clickable section headers; onClick tells them apart by view id.
         */
        private RelativeLayout userRow,statusRow,baseMessageRow,factoryMessageRow,parameterRow;

        //条目点击箭头
        private ImageView baseArrow,factoryArrow,parameterArrow,userArrow,statusArrow;

        //列表展开标记
        private boolean baseExpanded = false, factoryExpanded = false,parameterExpanded = false,
                        userExpanded = false,statusExpanded = false;

        //列表适配器
        private DeviceManagePeopleAdapter controlUsersAdapter;
        /**
         * Adapters are created in onComplete, so the lists have no adapter until a response is
         * parsed.
         */
        private DeviceParamsAdapter paramsAdapter;
        private StateRecordAdapter stateRecordAdapter;

        /**
         * Replaced in loadData by the argument value or by "1" when the argument is missing.
         */
        private String deviceId = "";

        /**
         * A no-argument Handler uses the Looper of the thread that creates the fragment; its
         * delayed Runnables set collapsed sections to GONE.
         */
        private Handler handler=new Handler();


    /**
     * 初始化view的各控件
     */
    private void bindViews(View v) {

                //文本控件
                deviceNameView = (TextView)v.findViewById(R.id.tv_device_name);
                deviceNumView = (TextView)v.findViewById(R.id.tv_device_num);
                modelView = (TextView)v.findViewById(R.id.tv_device_type);
                typeView = (TextView)v.findViewById(R.id.tv_device_class);
                brandView = (TextView)v.findViewById(R.id.tv_device_brand);
                locationView = (TextView)v.findViewById(R.id.tv_device_location);
                serviceAreaView = (TextView)v.findViewById(R.id.tv_device_service_area);
                takeDateView = (TextView)v.findViewById(R.id.tv_device_take_date);
                startDateView = (TextView)v.findViewById(R.id.tv_device_start_date);

                // Gets its click listener only in onComplete, so taps before data arrives do
                // nothing.
                standardsView = (TextView)v.findViewById(R.id.tv_standars);
                stateView = (TextView)v.findViewById(R.id.tv_device_state);

                picGrid = (GridView)v.findViewById(R.id.gv_device_pic);

                brandTextView = (TextView)v.findViewById(R.id.tv_brand);
                factoryNameView = (TextView)v.findViewById(R.id.tv_factory);
                addressView = (TextView)v.findViewById(R.id.tv_address);
                linkmanView = (TextView)v.findViewById(R.id.tv_linkman);
                //整行
                baseMessageRow = (RelativeLayout)v.findViewById(R.id.rl_base_message);
                factoryMessageRow = (RelativeLayout)v.findViewById(R.id.rl_factory_message);
                parameterRow = (RelativeLayout)v.findViewById(R.id.rl_device_parameter);

                userRow = (RelativeLayout)v.findViewById(R.id.rl_device_user);
                statusRow = (RelativeLayout)v.findViewById(R.id.rl_device_status);
                //子项展示
                baseMessageLayout = (LinearLayout)v.findViewById(R.id.ll_base_message);
                factoryMessageLayout = (LinearLayout)v.findViewById(R.id.ll_factory_message);

                typeLayout = (LinearLayout)v.findViewById(R.id.ll_device_type);
                classLayout = (LinearLayout)v.findViewById(R.id.ll_device_class);
                brandLayout = (LinearLayout)v.findViewById(R.id.ll_device_brand);
                locationLayout = (LinearLayout)v.findViewById(R.id.ll_device_location);
                areaLayout = (LinearLayout)v.findViewById(R.id.ll_device_area);
                takeDateLayout = (LinearLayout)v.findViewById(R.id.ll_device_take_date);
                startDateLayout = (LinearLayout)v.findViewById(R.id.ll_device_start_date);
                picLayout = (LinearLayout)v.findViewById(R.id.ll_device_pic);

                brandInfoLayout = (LinearLayout)v.findViewById(R.id.ll_brand);
                factoryLayout = (LinearLayout)v.findViewById(R.id.ll_factory);
                addressLayout = (LinearLayout)v.findViewById(R.id.ll_address);
                linkmanLayout = (LinearLayout)v.findViewById(R.id.ll_linkman);

                // Arrow icons iv_arrows to iv_arrows4 belong, in order, to the base, factory,
                // parameter, user and status rows.
                baseArrow = (ImageView)v.findViewById(R.id.iv_arrows);
                factoryArrow = (ImageView)v.findViewById(R.id.iv_arrows1);
                parameterArrow = (ImageView)v.findViewById(R.id.iv_arrows2);

                userArrow = (ImageView)v.findViewById(R.id.iv_arrows3);
                statusArrow = (ImageView)v.findViewById(R.id.iv_arrows4);

                userList = (ListView)v.findViewById(R.id.lv_user);
                deviceParamList = (ListView)v.findViewById(R.id.lv_device);
                statusList = (ListView)v.findViewById(R.id.lv_device_status);

        }

        //设置初始化默认值监听事件
        private void initListeners() {
            //设置默认值
            baseMessageLayout.setVisibility(View.VISIBLE);
            // Only the base section starts open, with an up arrow and its flag true, so its first
            // tap collapses it; the other flags stay false, so their first tap takes the expand
            // branch.
            baseArrow.setImageResource(R.mipmap.arrow_up);
            baseExpanded = true;

            baseMessageRow.setOnClickListener(this);
            factoryMessageRow.setOnClickListener(this);
            parameterRow.setOnClickListener(this);

            userRow.setOnClickListener(this);
            statusRow.setOnClickListener(this);
        }

        //传递设备id
        public static DeviceMessageFragment newInstance(Context context,Bundle bundle){
            // The context is not used; the bundle becomes the fragment's arguments, so
            // getArguments in loadData needs the fragment to be made through this method.
            DeviceMessageFragment deviceMessageFragment = new DeviceMessageFragment();
            //传递设备id
            deviceMessageFragment.setArguments(bundle);
            return deviceMessageFragment;
        }

        //请求设备信息
        @Override
        protected void loadData() {

            // getArguments is null unless arguments were set, as newInstance does.
            deviceId = getArguments().getString("deviceId");
            // A missing id falls back to "1", so a request is still sent.
            if (null == deviceId) { deviceId = "1"; }
            // The answer arrives in onComplete, onFailure, onError or onException, and each closes
            // the dialog opened on the next line.
            ShopApi.getInstatnce().getDeviceMessage(getActivity(), deviceId, this);
            createLoadingDialog(getActivity(), getString(R.string.loading));

        }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //基本信息条目
            case R.id.rl_base_message:
                // Collapse sets INVISIBLE at once so the bottom_out animation plays while the
                // space stays, then GONE after 300 ms frees the space. The Runnable rechecks the
                // flag: tap at 0 ms collapses, tap at 100 ms expands and sets baseExpanded true,
                // and the Runnable at 300 ms then leaves the section visible.
                if (baseExpanded) {

                    // do not display
                    //invisible
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!baseExpanded) baseMessageLayout.setVisibility(View.GONE);
                        }
                    }, 300);
                    baseMessageLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out));
                    baseMessageLayout.setVisibility(View.INVISIBLE);
                    baseArrow.setImageResource(R.mipmap.arrow_down);

                    // Flipped after the view changes; the delayed Runnable reads this new value.
                    baseExpanded = !baseExpanded;
                    //显示内容
                } else {
                    baseMessageLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.top_in));
                    baseMessageLayout.setVisibility(View.VISIBLE);
                    baseArrow.setImageResource(R.mipmap.arrow_up);
                    baseExpanded = !baseExpanded;

                }
                break;
            //厂家信息条目
            case R.id.rl_factory_message:
                // Same delayed-GONE collapse as the base row, for the factory block and
                // factoryExpanded.
                if (factoryExpanded) {
                    // do not display
                    //invisible
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!factoryExpanded) factoryMessageLayout.setVisibility(View.GONE);
                        }
                    }, 300);
                    factoryMessageLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out));
                    factoryMessageLayout.setVisibility(View.INVISIBLE);

                    factoryArrow.setImageResource(R.mipmap.arrow_down);

                    factoryExpanded = !factoryExpanded;
                } else {
                    //显示内容
                    factoryMessageLayout.setVisibility(View.VISIBLE);
                    factoryMessageLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.top_in));
                    factoryArrow.setImageResource(R.mipmap.arrow_up);
                    factoryExpanded = !factoryExpanded;
                }
                break;

            //设备参数
            case R.id.rl_device_parameter:
                // Same pattern for the parameter list; the arrow switches before the animation
                // starts.
                if (parameterExpanded) {

                    parameterArrow.setImageResource(R.mipmap.arrow_down);
                    // do not display
                    //invisible
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!parameterExpanded) deviceParamList.setVisibility(View.GONE);
                        }
                    }, 300);
                    deviceParamList.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out));
                    deviceParamList.setVisibility(View.INVISIBLE);

                    parameterExpanded = !parameterExpanded;
                } else {
                    //显示内容
                    parameterArrow.setImageResource(R.mipmap.arrow_up);
                    deviceParamList.setVisibility(View.VISIBLE);
                    deviceParamList.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.top_in));
                    parameterExpanded = !parameterExpanded;
                }
                break;


            //用户信息条目
            case R.id.rl_device_user:
                // Same pattern for the control-user list, guarded by userExpanded.
                if (userExpanded) {
                    userArrow.setImageResource(R.mipmap.arrow_down);
                    // do not display
                    //invisible
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!userExpanded) userList.setVisibility(View.GONE);
                        }
                    }, 300);
                    userList.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out));
                    userList.setVisibility(View.INVISIBLE);

                    userExpanded = !userExpanded;
                } else {
                    //显示内容
                    userArrow.setImageResource(R.mipmap.arrow_up);
                    userList.setVisibility(View.VISIBLE);
                    userList.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.top_in));
                    userExpanded = !userExpanded;
                }
                break;

            //状态记录条目
            case R.id.rl_device_status:
                // Same pattern for the state record list, guarded by statusExpanded.
                if (statusExpanded) {
                    statusArrow.setImageResource(R.mipmap.arrow_down);
                    // do not display
                    //invisible
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!statusExpanded) statusList.setVisibility(View.GONE);
                        }
                    }, 300);
                    statusList.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out));
                    statusList.setVisibility(View.INVISIBLE);
                    statusExpanded = !statusExpanded;
                } else {
                    //显示内容
                    statusArrow.setImageResource(R.mipmap.arrow_up);
                    statusList.setVisibility(View.VISIBLE);
                    statusList.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.top_in));
                    statusExpanded = !statusExpanded;
                }
                break;
        }
    }

    @Override
    public void onFailure(String failureReason) {
        // On failure the dialog closes and the views keep what they showed before.
        finishDialog();
    }

    @Override
    public void onComplete(String result) {
        finishDialog();
        // A null or empty body is ignored once the dialog is closed.
        if (!TextUtils.isEmpty(result)) {
            //处理返回结果
            Gson gson = new Gson();
            DeviceMessageEntity entity = gson.fromJson(result, DeviceMessageEntity.class);
            // Only the first element of data is shown; an empty list returns and leaves all views
            // unchanged.
            if (entity.getData().isEmpty()) { return; }
            final DeviceMessageEntity.DataEntity data = entity.getData().get(0);

            // Name, place id and place name are stored through SpUtils in the "device" group under
            // these keys.
            SpUtils.putValue(getActivity(), "device", "device_name", data.getName());
            SpUtils.putValue(getActivity(), "device", "place_id", data.getPlace_id());
            SpUtils.putValue(getActivity(), "device", "place_name", data.getPlace_name());

            deviceNameView.setText(data.getName());
            stateView.setText(data.getState_name());
            deviceNumView.setText(data.getCode_number());

            // Each optional row is checked on its own: a null or empty value hides the whole row
            // with GONE, otherwise the row is shown and its text set.
            if(data.getModel_number() == null || "".equals(data.getModel_number())){
                typeLayout.setVisibility(View.GONE);
            }else{
                typeLayout.setVisibility(View.VISIBLE);
                modelView.setText(data.getModel_number());
            }

            if(data.getType_name() == null || "".equals(data.getType_name())){
                classLayout.setVisibility(View.GONE);
            }else{
                classLayout.setVisibility(View.VISIBLE);
                typeView.setText(data.getType_name());
            }

            if(data.getBrand() == null || "".equals(data.getBrand())){
                brandLayout.setVisibility(View.GONE);
            }else{
                brandLayout.setVisibility(View.VISIBLE);
                brandView.setText(data.getBrand());
            }

            if (data.getPlace_true_name() == null || "".equals(data.getPlace_true_name())) {
                locationLayout.setVisibility(View.GONE);
            }else{
                locationLayout.setVisibility(View.VISIBLE);
                locationView.setText(data.getPlace_true_name());
            }

            if (data.getServer_area() == null || "".equals(data.getServer_area())) {
                areaLayout.setVisibility(View.GONE);
            }else{
                areaLayout.setVisibility(View.VISIBLE);
                serviceAreaView.setText(data.getServer_area());
            }
            if(data.getStart_data() == null || "".equals(data.getStart_data())){
                takeDateLayout.setVisibility(View.GONE);
            }else{
                takeDateLayout.setVisibility(View.VISIBLE);
                takeDateView.setText(data.getStart_data());
            }

            if(data.getTake_over_data() == null || "".equals(data.getTake_over_data())){
                startDateLayout.setVisibility(View.GONE);
            }else{
                startDateLayout.setVisibility(View.VISIBLE);
                startDateView.setText(data.getTake_over_data());
            }


            // Factory info may be null; the || short-circuit checks it before each getter, so a
            // missing object hides all four factory rows.
            if(data.getFactory_info() == null || data.getFactory_info().getBread() == null || "".equals(data.getFactory_info().getBread())){
                brandInfoLayout.setVisibility(View.GONE);
            }else{
                brandInfoLayout.setVisibility(View.VISIBLE);
                brandTextView.setText(data.getFactory_info().getBread());
            }

            if(data.getFactory_info() == null || data.getFactory_info().getFactory_name() == null || "".equals(data.getFactory_info().getFactory_name())){
                factoryLayout.setVisibility(View.GONE);
            }else{
                factoryLayout.setVisibility(View.VISIBLE);
                factoryNameView.setText(data.getFactory_info().getFactory_name());
            }

            if(data.getFactory_info() == null || data.getFactory_info().getAddress() == null || "".equals(data.getFactory_info().getAddress())){
                addressLayout.setVisibility(View.GONE);
            }else{
                addressLayout.setVisibility(View.VISIBLE);
                addressView.setText(data.getFactory_info().getAddress());
            }

            if(data.getFactory_info() == null || data.getFactory_info().getLinkman() == null || "".equals(data.getFactory_info().getLinkman())){
                linkmanLayout.setVisibility(View.GONE);
            }else{
                linkmanLayout.setVisibility(View.VISIBLE);
                linkmanView.setText(data.getFactory_info().getLinkman());
            }



            //设备图片展示
            picAdapter = new DevicePhotoAdapter(getActivity(),data.getPic_lists());
            // The grid shows the photo list; a tap is handled by itemClickListener with the grid
            // position.
            picGrid.setAdapter(picAdapter);
            picGrid.setOnItemClickListener(itemClickListener);
            //大图
            int size = data.getPic_lists().size();
            // Arrays sized to the photo count, so grid position i matches images[i], the full-size
            // file path.
            images = new String [size];
            titles = new String [size];

            for(int i = 0;i < size;i++){
                thumbs.add(data.getPic_lists().get(i).getPhoto_thumb_file());
                images[i] = data.getPic_lists().get(i).getPhoto_file();
            }
            // With zero photos the whole photo section is hidden.
            if (size > 0){
                picLayout.setVisibility(View.VISIBLE);
            }else {
                picLayout.setVisibility(View.GONE);
            }

            //设备参数展示列表
            paramsAdapter  = new DeviceParamsAdapter(getActivity(), data.getParams_info());
            // The parameter, user and state lists are given straight from the entity into their
            // adapters.
            deviceParamList.setAdapter(paramsAdapter);

            controlUsersAdapter = new DeviceManagePeopleAdapter(getActivity(),data.getControl_users_info());
            userList.setAdapter(controlUsersAdapter);

            stateRecordAdapter = new StateRecordAdapter(getActivity(),data.getState_record_list());
            statusList.setAdapter(stateRecordAdapter);


            // The listener captures the final data of this response, so a tap opens the operating
            // description from the latest parse, with an empty title.
            standardsView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),WorkStandardsActivity.class);
                    intent.putExtra("title","");
                    intent.putExtra("content",data.getOperating_desc());
                    startActivity(intent);
                }
            });
            //设置状态
            String states = data.getState();
            // State codes choose the text colour: "1" green, "2" pink, "3" yellow, and anything
            // else, e.g. "4", gray.
            if(states.equals("1")){ stateView.setTextColor(getActivity().getResources().getColor(R.color.lable_green_working)); }
            else if(states.equals("2")){ stateView.setTextColor(getActivity().getResources().getColor(R.color.lable_pink)); }
            else if(states.equals("3")){ stateView.setTextColor(getActivity().getResources().getColor(R.color.lable_yellow1)); }
            else { stateView.setTextColor(getActivity().getResources().getColor(R.color.gray_text)); }

        }



    }

    @Override
    public void onResume() {
            super.onResume();
    }

    @Override
    public void onError(NetResultEntity entity) {
        // Error results only close the dialog; views keep their previous content.
        finishDialog();
    }

    @Override
    public void onException() {
        // Exceptions also just close the dialog.
        finishDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

            // With a null root, the view is not attached here and its root layout_* attributes are
            // not resolved against a parent; the fragment manager attaches the returned view.
            View view = inflater.inflate(R.layout.fragment_device_message, null);

            bindViews(view);

            // Must follow bindViews, since it sets visibility and listeners on the bound views.
            initListeners();

            return view;
    }


    //大图及缩略图地址
    String[] images = null;
    String[] titles = null;
    /**
     * Raw list of thumbnail paths; onComplete appends one entry for each photo.
     */
    List thumbs = new ArrayList();


    /**
     * Created as a field so it exists when onComplete sets it on the grid; it reads the images and
     * titles arrays onComplete fills.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent(getActivity(),PicBrowseActivity.class);
            // The tapped position is sent as the start index into the images array for the
            // browser.
            intent.putExtra("image_index",position);
            intent.putExtra("images",images);
            intent.putExtra("titles",titles);
            startActivity(intent);
        }
    };



}
