/*
 * Holds a patrol summary as plain data: an int return code, a list of DataEntity rows of task-pool
 * and event counts, and one StatisticsSurveyTopEntity of counts and percentages. Each type here
 * only stores what its setters are given and hands it back from its getters. Nothing is computed,
 * checked or kept consistent between fields, so any totals or ratios must already be right when
 * they are set.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with data and
 * statistics_survey_top null and returncode 0 until the setters run; a 0 read back cannot be told
 * apart from an unset code.
 */
public class PatrolEnterEntity {
    /**
     * Stored by reference: setData keeps the caller's list and getData returns that same list, so
     * adding to or clearing it from either side changes what this object holds.
     */
    private List<DataEntity> data;
    private int returncode;
    private StatisticsSurveyTopEntity statistics_survey_top;

    public List<DataEntity> getData() {
        return this.data;
    }

    public int getReturncode() {
        return this.returncode;
    }

    /**
     * Returns null unless setStatistics_survey_top was called, so callers must check for null
     * before reading any count from it.
     */
    public StatisticsSurveyTopEntity getStatistics_survey_top() {
        return this.statistics_survey_top;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public void setStatistics_survey_top(StatisticsSurveyTopEntity statistics_survey_top) {
        this.statistics_survey_top = statistics_survey_top;
    }

    /**
     * Row counts are primitive ints, each 0 until set; the class overrides neither equals nor
     * hashCode, so two rows with the same counts compare unequal and are not merged in a HashSet.
     */
    public static class DataEntity {
        private int event_number;
        private int my_task_pool_number;
        private int my_task_pool_start_number;
        private int wait_task_pool_number;

        public int getEvent_number() {
            return this.event_number;
        }

        public int getMy_task_pool_number() {
            return this.my_task_pool_number;
        }

        public int getMy_task_pool_start_number() {
            return this.my_task_pool_start_number;
        }

        public int getWait_task_pool_number() {
            return this.wait_task_pool_number;
        }

        public void setEvent_number(int event_number) {
            this.event_number = event_number;
        }

        public void setMy_task_pool_number(int my_task_pool_number) {
            this.my_task_pool_number = my_task_pool_number;
        }

        public void setMy_task_pool_start_number(int my_task_pool_start_number) {
            this.my_task_pool_start_number = my_task_pool_start_number;
        }

        public void setWait_task_pool_number(int wait_task_pool_number) {
            this.wait_task_pool_number = wait_task_pool_number;
        }
    }

    /**
     * Pairs int counts with double *_per values, each stored as given; no code here derives a
     * *_per value from the int counts, so changing a count through its setter leaves the matching
     * percentage unchanged.
     */
    public static class StatisticsSurveyTopEntity {
        private int completed_no;
        private int completed_yes;
        private int finish;
        private double finish_per;
        private int miss;
        private double miss_per;
        private int sum_num;
        private int unfinish;
        private int unfinish_end;
        private double unfinish_end_per;
        private int unfinish_start;
        private double unfinish_start_per;

        public int getCompleted_no() {
            return this.completed_no;
        }

        public int getCompleted_yes() {
            return this.completed_yes;
        }

        public int getFinish() {
            return this.finish;
        }

        public double getFinish_per() {
            return this.finish_per;
        }

        public int getMiss() {
            return this.miss;
        }

        public double getMiss_per() {
            return this.miss_per;
        }

        public int getSum_num() {
            return this.sum_num;
        }

        public int getUnfinish() {
            return this.unfinish;
        }

        public int getUnfinish_end() {
            return this.unfinish_end;
        }

        public double getUnfinish_end_per() {
            return this.unfinish_end_per;
        }

        public int getUnfinish_start() {
            return this.unfinish_start;
        }

        public double getUnfinish_start_per() {
            return this.unfinish_start_per;
        }

        public void setCompleted_no(int completed_no) {
            this.completed_no = completed_no;
        }

        public void setCompleted_yes(int completed_yes) {
            this.completed_yes = completed_yes;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public void setFinish_per(double finish_per) {
            this.finish_per = finish_per;
        }

        public void setMiss(int miss) {
            this.miss = miss;
        }

        public void setMiss_per(double miss_per) {
            this.miss_per = miss_per;
        }

        public void setSum_num(int sum_num) {
            this.sum_num = sum_num;
        }

        public void setUnfinish(int unfinish) {
            this.unfinish = unfinish;
        }

        public void setUnfinish_end(int unfinish_end) {
            this.unfinish_end = unfinish_end;
        }

        public void setUnfinish_end_per(double unfinish_end_per) {
            this.unfinish_end_per = unfinish_end_per;
        }

        public void setUnfinish_start(int unfinish_start) {
            this.unfinish_start = unfinish_start;
        }

        public void setUnfinish_start_per(double unfinish_start_per) {
            this.unfinish_start_per = unfinish_start_per;
        }
    }
}
