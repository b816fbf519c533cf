/*
 * Shows the patrol module dashboard. onCreate binds the views, sets the title, a timestamp and a
 * settings button that shows only with a certain permission, then opens a loading dialog and
 * requests entry data with this activity as the callback. onComplete closes that dialog and, for a
 * non-empty reply, parses the JSON with Gson; renderStatistics then fills the counts, the styled
 * number spans and four progress bars. onResume counts pending temp files for sync on every
 * resume, including the first. onClick sends each of six tappable views to its own activity.
 */
package com.quarevel.bxt.ui.patrol;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PatrolEnterEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.CalendarMainActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.FileUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StatusCodeChecker;
import com.quarevel.bxt.widgets.RoundProgressBarWidthNumber;

import java.util.Arrays;
import java.util.List;

//巡店模块
public class PatrolModuleActivity extends BaseActivity {
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.progress_bar_1)
    RoundProgressBarWidthNumber mProgressBar1;
    @BindView(R.id.progress_bar_2)
    RoundProgressBarWidthNumber mProgressBar2;
    @BindView(R.id.progress_bar_3)
    RoundProgressBarWidthNumber mProgressBar3;
    @BindView(R.id.progress_bar_4)
    RoundProgressBarWidthNumber mProgressBar4;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_today_action)
    TextView mTvTodayAction;
    @BindView(R.id.tv_patrol_already_check)
    TextView mTvPatrolAlreadyCheck;
    @BindView(R.id.tv_patrol_working)
    TextView mTvPatrolWorking;
    @BindView(R.id.tv_patrol_leak_check)
    TextView mTvPatrolLeakCheck;
    @BindView(R.id.tv_patrol_no_start)
    TextView mTvPatrolNoStart;
    @BindView(R.id.tv_patrol_abnormal)
    TextView mTvPatrolAbnormal;
    @BindView(R.id.tv_mine_task)
    TextView mTvMineTask;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.tv_0)
    TextView mTv0;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.tv_syn)
    TextView mTvSyn;

    /**
     * Permission key string read from preferences in onCreate and checked there for "90100" to
     * decide whether the settings button shows.
     */
    private String permissionKeys;

    /**
     * Each bound ID picks one destination activity. Any other ID returns before startActivity, so
     * an Intent is never started without a target.
     */
    @OnClick({R.id.lv_patrol_status, R.id.rl_patrol_event, R.id.rl_patrol_task_wait, R.id.rl_patrol_task_mine, R.id.rl_patrol_task_examine, R.id.tv_right_text})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.lv_patrol_status://巡店完成统计
                intent = new Intent(this, PatrolFinishStatusActivity.class);
                break;
            case R.id.rl_patrol_event://巡店事务日历
                intent = new Intent(this, CalendarMainActivity.class);
                break;
            case R.id.rl_patrol_task_wait://巡店待领任务
                intent = new Intent(this, WaitPatrolTaskActivity.class);
                break;
            case R.id.rl_patrol_task_mine://我的巡店任务
                intent = new Intent(this, PatrolMyTaskListActivity.class);
                break;
            case R.id.rl_patrol_task_examine://巡店任务审核
                intent = new Intent(this, PatrolTaskAuditActivityActivity.class);
                break;
            case R.id.tv_right_text://巡店点设置
                intent = new Intent(this, PatrolPointSettingActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Network callback for the request sent in loadEnterData. The dialog is closed before the
     * empty check, so it also goes away when the reply is empty; an empty reply leaves every
     * statistic view as it was.
     */
    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        if (!TextUtils.isEmpty(result)) {
            PatrolEnterEntity patrolEnterEntity = new Gson().fromJson(result, PatrolEnterEntity.class);
            renderStatistics(patrolEnterEntity);
        }
    }

    /**
     * Fills the dashboard from one parsed reply. The counts and percentages come from the
     * statistics_survey_top object, while today's event count and the my-task number come from the
     * first element of the data list.
     */
    private void renderStatistics(PatrolEnterEntity entity) {
        int total = entity.getStatistics_survey_top().getSum_num();
        int todayActionCount = entity.getData().get(0).getEvent_number();
        int already_check = entity.getStatistics_survey_top().getCompleted_yes();
        int working = entity.getStatistics_survey_top().getUnfinish_start();
        int leak_check = entity.getStatistics_survey_top().getMiss();
        int no_start = entity.getStatistics_survey_top().getUnfinish_end();
        int abnormal = entity.getStatistics_survey_top().getCompleted_no();

        int already_check_ = entity.getStatistics_survey_top().getFinish();
        double already_check_percent = entity.getStatistics_survey_top().getFinish_per();
        double working_percent = entity.getStatistics_survey_top().getUnfinish_start_per();
        double no_start_percent = entity.getStatistics_survey_top().getUnfinish_end_per();
        double leak_check_percent = entity.getStatistics_survey_top().getMiss_per();

        // The span offset 5 assumes the patrol_total_check prefix is five characters long. The
        // span length is the digit count of total, so total = 128 colours and enlarges characters
        // 5 to 7.
        String s1 = getString(R.string.patrol_total_check) + total + getString(R.string.patrol_point);
        SpannableStringBuilder ss1 = new SpannableStringBuilder(s1);
        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_text))
                , 5, 5 + (total + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss1.setSpan(new RelativeSizeSpan(1.1f), 5, 5 + (total + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTotal.setText(ss1);

        String s2 = getString(R.string.patrol_today_action) + todayActionCount + getString(R.string.patrol_item);
        SpannableStringBuilder ss2 = new SpannableStringBuilder(s2);
        // Same pattern with offset 7 for the today-action prefix: todayActionCount = 3 styles the
        // single character at index 7.
        ss2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.patrol_text))
                , 7, 7 + (todayActionCount + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss2.setSpan(new RelativeSizeSpan(1.3f), 7, 7 + (todayActionCount + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTodayAction.setText(ss2);

        // Progress bars are only updated when total is non-zero; otherwise they keep the value
        // they already had. Each fraction is scaled by 100 and truncated, so 0.456 becomes 45.
        if (0 != total) {
            try {
                int already_check_progress = (int) (already_check_percent * 100);
                mProgressBar1.setProgress(already_check_progress);
                int working_progress = (int) (working_percent * 100);
                mProgressBar2.setProgress(working_progress);
                int leak_check_progress = (int) (leak_check_percent * 100);
                mProgressBar3.setProgress(leak_check_progress);
                int no_start_progress = (int) (no_start_percent * 100);
                mProgressBar4.setProgress(no_start_progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // An ImageSpan puts the abnormal icon in place of the character at index 1, the space
        // after the opening bracket. setBounds gives the drawable its intrinsic size, because
        // ImageSpan sizes the image from the drawable's bounds.
        String s3 = "( " + getString(R.string.patrol_abnormal) + abnormal + ")";
        SpannableStringBuilder ss3 = new SpannableStringBuilder(s3);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.patrol_abnormal, null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        ss3.setSpan(imgSpan, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), 4, 4 + (abnormal + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvPatrolAbnormal.setText(ss3);
        // The checked-count label shows the finish total from getFinish, not completed_yes.
        mTvPatrolAlreadyCheck.setText(String.valueOf(already_check_));
        mTvPatrolWorking.setText(String.valueOf(working));
        mTvPatrolLeakCheck.setText(String.valueOf(leak_check));
        mTvPatrolNoStart.setText(String.valueOf(no_start));

        mTvMineTask.setText(String.valueOf(entity.getData().get(0).getMy_task_pool_start_number()));

        // Only zero counts change a legend label's left drawable to the matching shape; non-zero
        // counts leave it unchanged.
        if (already_check_ == 0)
            mTv0.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_patrol_blue_, 0, 0, 0);
        if (working == 0)
            mTv1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_patrol_yellow_, 0, 0, 0);
        if (leak_check == 0)
            mTv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_patrol_red_, 0, 0, 0);
        if (no_start == 0)
            mTv3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_patrol_gray_, 0, 0, 0);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_module);
        ButterKnife.bind(this);
        mTvTopviewTitle.setText(getString(R.string.patrol_module));
        // Time stamp taken when the screen is created; nothing shown here refreshes it later.
        mTvCurrentTime.setText(DateUtils.getYMDHM(System.currentTimeMillis()));
        permissionKeys = SpUtils.getValue(this, "fendian_all_infor"
                , "permission_keys", "");
        // The settings button is shown only when StatusCodeChecker.isHave finds "90100" in the
        // stored keys. The styling below applies whether or not it is visible.
        if (permissionKeys != null && StatusCodeChecker.getInstance().isHave(permissionKeys, "90100"))
            mTvRightText.setVisibility(View.VISIBLE);
        else mTvRightText.setVisibility(View.GONE);
        mTvRightText.setBackgroundResource(R.drawable.shape_ovel_orange);
        mTvRightText.setTextSize(14);
        mTvRightText.setPadding(20, 5, 20, 5);
        mTvRightText.setText(getString(R.string.patrol_setting));
        mTvRightText.setGravity(Gravity.CENTER);
        // loadEnterData comes after view binding because the reply is written into the bound
        // views.
        initPatrolDirectory();
        loadEnterData();
    }


    /**
     * Opens the loading dialog that onComplete later dismisses, then sends the request with this
     * activity as the listener.
     */
    private void loadEnterData() {
        createLoadingDialog(this, getString(R.string.load_ing));
        ShopApi.getInstatnce().getPatrolEnterData(this, fendianUserId, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // downloadState is split on commas, and each entry names a folder under uploadPath that
        // ends in _temp. With "a,b", the temp file counts of uploadPath+"a_temp" and
        // uploadPath+"b_temp" are added together. Recounting on every resume means that coming
        // back from another screen refreshes the number.
        downloadState = getIsDownload(this);
        List<String> ordertypes = Arrays.asList(downloadState.split(","));
        int total = 0;
        for (int i = 0; i < ordertypes.size(); i++) {
            String path = uploadPath + ordertypes.get(i) + "_temp";

            total += FileUtils.getTemFiles(path).size();
        }


        // Offset 4 assumes the patrol_need_syn prefix is four characters long.
        String s1 = getString(R.string.patrol_need_syn) + total + getString(R.string.patrol_item);
        SpannableStringBuilder ss1 = new SpannableStringBuilder(s1);
        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.patrol_text))
                , 4, 4 + (total + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss1.setSpan(new RelativeSizeSpan(1.3f), 4, 4 + (total + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSyn.setText(ss1);
    }
}
