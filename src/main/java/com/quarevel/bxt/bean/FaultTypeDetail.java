/*
 * Holds five String fields, faulttype_type, faulttype, grouping, gzjf and id, each with a plain
 * getter and setter. With only the implicit constructor, every field is null until set.
 */
package com.quarevel.bxt.bean;

public class FaultTypeDetail {
    private String faulttype_type;
    private String faulttype;
    private String grouping;
    /**
     * gzjf is kept as a String, so any arithmetic on it requires parsing by the caller.
     */
    private String gzjf;
    private String id;
    
    public String getFaulttype () {
        return faulttype;
    }
    
    public String getFaulttype_type () {
        return faulttype_type;
    }
    
    public String getGrouping () {
        return grouping;
    }
    
    public String getGzjf () {
        return gzjf;
    }
    
    public String getId () {
        return id;
    }
    
    public void setFaulttype (String faulttype) {
        this.faulttype = faulttype;
    }
    
    public void setFaulttype_type (String faulttype_type) {
        this.faulttype_type = faulttype_type;
    }
    
    public void setGrouping (String grouping) {
        this.grouping = grouping;
    }
    
    public void setGzjf (String gzjf) {
        this.gzjf = gzjf;
    }
    
    public void setId (String id) {
        this.id = id;
    }
}
