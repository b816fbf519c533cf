package com.quarevel.bxt.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.AboutUsActivity;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.CustomerServiceActivity;
import com.quarevel.bxt.ui.FeedBackActivity;
import com.quarevel.bxt.ui.user.MyMessageActivity;
import com.quarevel.bxt.ui.user.SettingActivity;
import com.quarevel.bxt.ui.user.ThingActivity;
import com.quarevel.bxt.utils.SpUtils;

/**
 * The "Mine" tab of the main screen: the user's name, phone and project, and the entries to the
 * profile, affairs, settings, feedback, customer service and about screens.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private TextView nameText;
    private TextView phoneText;
    private TextView shopText;

    public static MineFragment newInstance(Context context, Bundle args) {
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_mine, container, false);
        nameText = (TextView) view.findViewById(R.id.tv_mine_name);
        phoneText = (TextView) view.findViewById(R.id.tv_mine_phone);
        shopText = (TextView) view.findViewById(R.id.tv_mine_shop);
        for (int id : new int[]{R.id.rl_mine_message, R.id.rl_mine_thing, R.id.rl_mine_setting, R.id.rl_mine_feedback,
                R.id.rl_mine_service, R.id.rl_mine_about}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile screen can change the name and phone, so they are read again each time.
        nameText.setText(SpUtils.getValue(getActivity(), "user_infor", "name", ""));
        phoneText.setText(SpUtils.getValue(getActivity(), "user_infor", "user_name", ""));
        shopText.setText(SpUtils.getValue(getActivity(), "user_infor", "shop_store_name", ""));
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        switch (v.getId()) {
            case R.id.rl_mine_message:
                screen = MyMessageActivity.class;
                break;
            case R.id.rl_mine_thing:
                screen = ThingActivity.class;
                break;
            case R.id.rl_mine_setting:
                screen = SettingActivity.class;
                break;
            case R.id.rl_mine_feedback:
                screen = FeedBackActivity.class;
                break;
            case R.id.rl_mine_service:
                screen = CustomerServiceActivity.class;
                break;
            default:
                screen = AboutUsActivity.class;
                break;
        }
        startActivity(new Intent(getActivity(), screen));
    }
}
