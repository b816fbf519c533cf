/*
 * Holds a ranking answer: a date string, a return code and a list of DataEntity rows, each with a
 * rank, a score, a user id and an is_self flag. It is a plain holder with getters and setters and
 * no checks, and the list is null until setData is called.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class RankingEntity {

    private String date;
    private String returncode;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public static class DataEntity {

        private int ranking;
        private double score;
        /**
         * An int rather than a boolean that stays 0 when unset; this class does not say which
         * value marks the current user.
         */
        private int is_self;
        private int user_id;

        public int getIs_self() {
            return is_self;
        }

        public int getRanking() {
            return ranking;
        }

        public double getScore() {
            return score;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setIs_self(int is_self) {
            this.is_self = is_self;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
