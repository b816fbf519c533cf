/*
 * Models one page of records: paging fields, a returncode, and a data list of DataEntity rows, all
 * reached through plain getters and setters. The snake_case field names match the keys in the
 * sample comments inside each class. DataEntity adds an isClicked flag that is absent from that
 * sample and changes only through setClicked. Nothing is validated, and every reference field
 * stays null until set.
 */
package com.quarevel.bxt.bean;

import java.util.List;

public class FactoryListEntity {
    
    /**
     * total_number : 1
     * page : 1
     * number : 10
     * pages : 1
     * data : [{"del_state":0,"address":"中国北京","bread":"呀呀呀呀","factory_name":"中国工厂","default_tax_rate":"1","id":"5722a17b8ec9c9ec1d000000"}]
     * returncode : 200
     */
    
    private String total_number;
    /**
     * number is the only int among the paging fields. total_number, pages and page are Strings, so
     * any arithmetic on them needs parsing first.
     */
    private int number;
    private String pages;
    private String page;
    private String returncode;
    /**
     * getData returns this same list reference, or null if setData was never called, so callers
     * should check for null before iterating.
     */
    private List<DataEntity> data;
    
    public String getTotal_number () {
        return total_number;
    }
    
    public void setTotal_number (String total_number) {
        this.total_number = total_number;
    }
    
    public int getNumber () {
        return number;
    }
    
    public void setNumber (int number) {
        this.number = number;
    }
    
    public String getPages () {
        return pages;
    }
    
    public void setPages (String pages) {
        this.pages = pages;
    }
    
    public String getPage () {
        return page;
    }
    
    public void setPage (String page) {
        this.page = page;
    }
    
    public String getReturncode () {
        return returncode;
    }
    
    public void setReturncode (String returncode) {
        this.returncode = returncode;
    }
    
    public List<DataEntity> getData () {
        return data;
    }
    
    public void setData (List<DataEntity> data) {
        this.data = data;
    }
    
    /**
     * Static nested class, so a row can be built without an enclosing FactoryListEntity instance.
     */
    public static class DataEntity {
        /**
         * del_state : 0
         * address : 中国北京
         * bread : 呀呀呀呀
         * factory_name : 中国工厂
         * default_tax_rate : 1
         * linkman
         * mobile
         * id : 5722a17b8ec9c9ec1d000000
         */
        
        private String del_state;
        private String address;
        private String bread;
        private String factory_name;
        private String default_tax_rate;
        private String linkman;
        private String mobile;
        private String id;
        /**
         * A primitive boolean, so it is false for rows built by either constructor until
         * setClicked runs.
         */
        private boolean isClicked;
        
        public DataEntity() {
        }
        
        /**
         * Fills only id and factory_name; del_state, address, bread, default_tax_rate, linkman and
         * mobile stay null.
         */
        public DataEntity( String id, String factory_name) {
            this.id = id;
            this.factory_name = factory_name;
        }
        
        public String getDel_state () {
            return del_state;
        }
        
        public void setDel_state (String del_state) {
            this.del_state = del_state;
        }
        
        public String getAddress () {
            return address;
        }
        
        public void setAddress (String address) {
            this.address = address;
        }
        
        public String getBread () {
            return bread;
        }
        
        public void setBread (String bread) {
            this.bread = bread;
        }
        
        public String getFactory_name () {
            return factory_name;
        }
        
        public void setFactory_name (String factory_name) {
            this.factory_name = factory_name;
        }
        
        public String getDefault_tax_rate () {
            return default_tax_rate;
        }
        
        public void setDefault_tax_rate (String default_tax_rate) {
            this.default_tax_rate = default_tax_rate;
        }
        
        public String getLinkman () {
            return linkman;
        }
        
        public void setLinkman (String linkman) {
            this.linkman = linkman;
        }
        
        public String getMobile () {
            return mobile;
        }
        
        public void setMobile (String mobile) {
            this.mobile = mobile;
        }
        
        public String getId () {
            return id;
        }
        
        public void setId (String id) {
            this.id = id;
        }
        
        public boolean isClicked () {
            return isClicked;
        }
        
        /**
         * The parameter is named clicked, not isClicked, so the assignment reaches the field
         * without a this. prefix.
         */
        public void setClicked (boolean clicked) {
            isClicked = clicked;
        }
    }
}
