package com.quarevel.bxt.entity;

import java.io.Serializable;
import java.util.List;

/** Bill kinds (act types) of a bill type, with the room's default tax rate. */
public class PartsTypeListEntity implements Serializable {
    private String returncode;
    private String default_rate;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getDefault_rate() {
        return default_rate;
    }

    public void setDefault_rate(String default_rate) {
        this.default_rate = default_rate;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private String id;
        private String name;
        private String tax_type;
        private boolean clicked;

        public DataEntity() {
        }

        public DataEntity(String id, String name, boolean clicked) {
            this.id = id;
            this.name = name;
            this.clicked = clicked;
        }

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

        public String getTax_type() {
            return tax_type;
        }

        public void setTax_type(String tax_type) {
            this.tax_type = tax_type;
        }

        public boolean isClicked() {
            return clicked;
        }

        public void setClicked(boolean clicked) {
            this.clicked = clicked;
        }
    }
}
