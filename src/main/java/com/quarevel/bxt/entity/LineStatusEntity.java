/*
 * Holds one page of route records together with paging values and a summary object. number is an
 * int; page, pages, returncode and total_number are Strings; statistics_survey_top reuses
 * PatrolEnterEntity's nested StatisticsSurveyTopEntity type. Each record carries String ids and
 * names plus a route_sum_arr object of eight int counters. Everything is stored and returned
 * without checks, so each nested object is null until its setter runs and each counter reads 0.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class LineStatusEntity {

    private int number;
    private String page;
    /**
     * pages is a String here while LabelLogEntity keeps pages as an int, so code handling both
     * must convert one side. Parsing null or non-numeric text throws NumberFormatException.
     */
    private String pages;
    private String returncode;
    /**
     * Typed by PatrolEnterEntity's nested class, so a change to that class changes what this field
     * holds. It is null until setStatistics_survey_top runs.
     */
    private PatrolEnterEntity.StatisticsSurveyTopEntity statistics_survey_top;
    private String total_number;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public String getPage() {
        return page;
    }

    public String getPages() {
        return pages;
    }

    public String getReturncode() {
        return returncode;
    }

    public PatrolEnterEntity.StatisticsSurveyTopEntity getStatistics_survey_top() {
        return statistics_survey_top;
    }

    public String getTotal_number() {
        return total_number;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setStatistics_survey_top(PatrolEnterEntity.StatisticsSurveyTopEntity statistics_survey_top) {
        this.statistics_survey_top = statistics_survey_top;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    /**
     * department_id, id and patrol_type_id are Strings, so matching records by any of them uses
     * equals.
     */
    public static class DataEntity {

        private String department_id;
        private String department_name;
        private String id;
        private String name;
        private String patrol_type_id;
        private String rbi_mode;
        /**
         * Null until setRoute_sum_arr runs, so its counters can only be read after a null check.
         */
        private RouteSumArrEntity route_sum_arr;
        private String type_name;

        public String getDepartment_id() {
            return department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPatrol_type_id() {
            return patrol_type_id;
        }

        public String getRbi_mode() {
            return rbi_mode;
        }

        public RouteSumArrEntity getRoute_sum_arr() {
            return route_sum_arr;
        }

        public String getType_name() {
            return type_name;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPatrol_type_id(String patrol_type_id) {
            this.patrol_type_id = patrol_type_id;
        }

        public void setRbi_mode(String rbi_mode) {
            this.rbi_mode = rbi_mode;
        }

        public void setRoute_sum_arr(RouteSumArrEntity route_sum_arr) {
            this.route_sum_arr = route_sum_arr;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        /**
         * Eight independent int counters. Nothing here computes one counter from the others or
         * checks them against each other, so a total such as sum_num is only whatever its setter
         * was given.
         */
        public static class RouteSumArrEntity {

            /**
             * If code divides one counter by another, it has to guard against a divisor of 0,
             * because int division by zero throws ArithmeticException. With finish 3 and sum_num
             * 4, int division gives 0, so convert to double first to get 0.75.
             */
            private int completed_no;
            private int completed_yes;
            private int finish;
            private int miss;
            private int sum_num;
            private int unfinish;
            private int unfinish_end;
            private int unfinish_start;

            public int getCompleted_no() {
                return completed_no;
            }

            public int getCompleted_yes() {
                return completed_yes;
            }

            public int getFinish() {
                return finish;
            }

            public int getMiss() {
                return miss;
            }

            public int getSum_num() {
                return sum_num;
            }

            public int getUnfinish() {
                return unfinish;
            }

            public int getUnfinish_end() {
                return unfinish_end;
            }

            public int getUnfinish_start() {
                return unfinish_start;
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

            public void setMiss(int miss) {
                this.miss = miss;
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

            public void setUnfinish_start(int unfinish_start) {
                this.unfinish_start = unfinish_start;
            }
        }
    }
}
