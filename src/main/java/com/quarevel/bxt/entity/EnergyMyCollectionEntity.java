/*
 * Holds a paged list of collection entries: a returncode, the shared paging fields, and a list of
 * DataEntity items whose fields are all strings. Each entry carries id, name, type, energy_type,
 * unit and cycle, plus four num_ values, a formula string and mom_desc and an_desc text. No method
 * computes one field from another.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class EnergyMyCollectionEntity {

    private String returncode;
    /**
     * As in the other paged holders, number is an int that reads 0 when unset, while the other
     * paging fields are strings that stay null until set.
     */
    private String total_number;
    private int number;
    private String pages;
    private String page;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getTotal_number() {
        return total_number;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Qualify as EnergyMyCollectionEntity.DataEntity from outside; the simple name is reused by
     * other classes in this package.
     */
    public static class DataEntity {

        private String id;
        private String name;
        /**
         * type and energy_type are two separate fields here, unlike EnergyListEntity.DataEntity,
         * where getType reads energy_type. Code that moves data between the two must not swap
         * them.
         */
        private String type;
        private String unit;
        private String cycle;
        private String energy_type;
        /**
         * The num_ values are strings, so numeric work needs parsing. Integer.parseInt throws
         * NumberFormatException on null or non-numeric text, so unset fields must be handled
         * first.
         */
        private String num_self;
        private String num_prev;
        private String num_prev_prev;
        private String num_prev_year;
        /**
         * formula is stored as plain text; nothing in this class evaluates it against the num_
         * fields.
         */
        private String formula;
        private String mom_desc;
        private String an_desc;

        public String getAn_desc() {
            return an_desc;
        }

        public String getCycle() {
            return cycle;
        }

        public String getEnergy_type() {
            return energy_type;
        }

        public String getFormula() {
            return formula;
        }

        public String getId() {
            return id;
        }

        public String getMom_desc() {
            return mom_desc;
        }

        public String getName() {
            return name;
        }

        public String getNum_prev() {
            return num_prev;
        }

        public String getNum_prev_prev() {
            return num_prev_prev;
        }

        public String getNum_prev_year() {
            return num_prev_year;
        }

        public String getNum_self() {
            return num_self;
        }

        public String getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public void setAn_desc(String an_desc) {
            this.an_desc = an_desc;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setEnergy_type(String energy_type) {
            this.energy_type = energy_type;
        }

        public void setFormula(String formula) {
            this.formula = formula;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMom_desc(String mom_desc) {
            this.mom_desc = mom_desc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum_prev(String num_prev) {
            this.num_prev = num_prev;
        }

        public void setNum_prev_prev(String num_prev_prev) {
            this.num_prev_prev = num_prev_prev;
        }

        public void setNum_prev_year(String num_prev_year) {
            this.num_prev_year = num_prev_year;
        }

        public void setNum_self(String num_self) {
            this.num_self = num_self;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
