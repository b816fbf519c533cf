/*
 * Holds one score result as plain mutable data: top-level Strings for returncode, user, date,
 * ranking and total score, plus two lists of row types, ComplateDataEntity and PraiseDataEntity.
 * No field is derived from another; total_score is not summed from the row scores here, and
 * ranking is stored as given.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * 积分信息返回的定义实体
 */
public class MyIntegralEntity {

    private String date;
    /**
     * Text rather than a number, so ordering or comparing rankings needs parsing by the caller.
     */
    private String ranking;
    private String returncode;
    private String total_score;
    private String user_id;
    /**
     * Both lists stay null until their setters run and are returned by reference from their
     * getters.
     */
    private List<ComplateDataEntity> complate_data;
    private List<PraiseDataEntity> praise_data;

    public String getDate() {
        return date;
    }

    public String getRanking() {
        return ranking;
    }

    public String getReturncode() {
        return returncode;
    }

    public String getTotal_score() {
        return total_score;
    }

    public String getUser_id() {
        return user_id;
    }

    public List<ComplateDataEntity> getComplate_data() {
        return complate_data;
    }

    public List<PraiseDataEntity> getPraise_data() {
        return praise_data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setComplate_data(List<ComplateDataEntity> complate_data) {
        this.complate_data = complate_data;
    }

    public void setPraise_data(List<PraiseDataEntity> praise_data) {
        this.praise_data = praise_data;
    }

    /**
     * Row type for complate_data. Its percent is stored independently of over and total, so
     * nothing here keeps percent consistent with them.
     */
    public static class ComplateDataEntity {

        private String name;
        /**
         * Strings like every field in this class, so no numeric range is enforced.
         */
        private String over;
        private String percent;
        private String score;
        private String total;

        public String getName() {
            return name;
        }

        public String getOver() {
            return over;
        }

        public String getPercent() {
            return percent;
        }

        public String getScore() {
            return score;
        }

        public String getTotal() {
            return total;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOver(String over) {
            this.over = over;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * Row type for praise_data; it shares name, percent and score with ComplateDataEntity but
     * lacks over and total, and the two classes are unrelated types.
     */
    public static class PraiseDataEntity {

        private String name;
        private String percent;
        private String score;

        public String getName() {
            return name;
        }

        public String getPercent() {
            return percent;
        }

        public String getScore() {
            return score;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
