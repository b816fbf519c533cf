/*
 * Holds a list of DataEntity rows with counters and a returncode. Here page is a String while
 * pages and total_number are ints, a different mix from the sibling containers, so shared handling
 * code cannot assume one type per counter. The nested rows implement Serializable and the outer
 * class does not. Each row carries one int state and several time values kept as Strings, and no
 * accessor parses or checks those strings.
 */
package com.quarevel.bxt.entity;

import java.io.Serializable;
import java.util.List;

public class RMPlanListEntity {
    /**
     * The list is stored and returned by reference, and is null until setData runs.
     */
    private List<DataEntity> data;
    private int number;
    private String page;
    private int pages;
    private String returncode;
    /**
     * total_number is an int here but a String in PositionEntity and RMPlanManageEntity, so code
     * moving counts between them must convert.
     */
    private int total_number;

    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public String getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    public String getReturncode() {
        return returncode;
    }

    public int getTotal_number() {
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

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class structure. Adding,
     * removing or retyping a field changes that id, and previously serialized rows then fail to
     * read with InvalidClassException.
     */
    public static class DataEntity implements Serializable{

        /**
         * begin_state is an int, 0 until set.
         */
        private int begin_state;
        /**
         * The time fields are plain Strings. Comparing two of them compares text, so an order
         * holds only if the format sorts that way: "9:00" sorts after "10:00".
         */
        private String end_time;
        private String id;
        private String last_end_time;
        private String next_start_time;
        /**
         * order_num is a String, so it needs parsing before any arithmetic.
         */
        private String order_num;
        private String start_time;
        private String task_start_time;
        private String tend_over_time;

        public int getBegin_state() {
            return begin_state;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        public String getLast_end_time() {
            return last_end_time;
        }

        public String getNext_start_time() {
            return next_start_time;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTask_start_time() {
            return task_start_time;
        }

        public String getTend_over_time() {
            return tend_over_time;
        }

        public void setBegin_state(int begin_state) {
            this.begin_state = begin_state;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLast_end_time(String last_end_time) {
            this.last_end_time = last_end_time;
        }

        public void setNext_start_time(String next_start_time) {
            this.next_start_time = next_start_time;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setTask_start_time(String task_start_time) {
            this.task_start_time = task_start_time;
        }

        public void setTend_over_time(String tend_over_time) {
            this.tend_over_time = tend_over_time;
        }
    }
}
