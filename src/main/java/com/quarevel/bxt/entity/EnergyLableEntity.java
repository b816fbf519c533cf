/*
 * Holds a paged list of labelled items: a returncode, paging fields, and a list of DataEntity
 * entries with id, name, energy_type and a clicked flag. Getters return whatever the setters
 * stored, and the data list is kept by reference, not copied.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class EnergyLableEntity {

    private String returncode;
    /**
     * Paging fields mix types: number is an int that reads 0 if never set, while total_number,
     * pages and page are strings left null. Any arithmetic across them needs parsing first.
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

    public static class DataEntity {

        private String id;
        private String name;
        private String energy_type;
        /**
         * Accessed through isClicked() and setClicked(), so the bean property is named clicked
         * while the field keeps the is prefix; it starts false until setClicked is called.
         */
        private boolean isClicked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEnergy_type() {
            return energy_type;
        }

        public void setEnergy_type(String energy_type) {
            this.energy_type = energy_type;
        }

        public boolean isClicked() {
            return isClicked;
        }

        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }
    }
}
