/*
 * Holds one group: a faulttype_type value, an id, and a sub_data list of FaultTypeDetail rows.
 * Each is read and written through plain getters and setters with no checks.
 */
package com.quarevel.bxt.bean;

import java.util.List;

public class FaultType {
    
    /**
     * faulttype_type : 植保机械
     * id : 57267c5dbc90fb7c4cbd167b
     * sub_data : [{"faulttype_type":"4","faulttype":"自走式喷杆喷雾机","grouping":"自走式喷杆喷雾机","gzjf":"200","id":"57268651bc90fb775122cb70"},{"faulttype_type":"4","faulttype":"悬挂式喷杆喷雾机","grouping":"悬挂式喷杆喷雾机","gzjf":"178","id":"572687c3bc90fb775122cb71"},{"faulttype_type":"4","faulttype":"风送式喷雾机","grouping":"风送式喷雾机","gzjf":"300","id":"572688cebc90fb775122cb72"},{"faulttype_type":"4","faulttype":"飞机喷洒机","grouping":"飞机喷洒机","gzjf":"12","id":"572689cebc90fb775122cb73"}]
     */
    
    private String faulttype_type;
    /**
     * The group's own faulttype_type and id are independent of the same-named fields in each
     * FaultTypeDetail, and nothing keeps them in step.
     */
    private String id;
    /**
     * faulttype_type : 4
     * faulttype : 自走式喷杆喷雾机
     * grouping : 自走式喷杆喷雾机
     * gzjf : 200
     * id : 57268651bc90fb775122cb70
     */
    
    private List<FaultTypeDetail> sub_data;
    
    public String getFaulttype_type () {
        return faulttype_type;
    }
    
    public void setFaulttype_type (String faulttype_type) {
        this.faulttype_type = faulttype_type;
    }
    
    public String getId () {
        return id;
    }
    
    public void setId (String id) {
        this.id = id;
    }
    
    /**
     * Returns the stored list reference, or null if setSub_data was never called.
     */
    public List<FaultTypeDetail> getSub_data () {
        return sub_data;
    }
    
    public void setSub_data (List<FaultTypeDetail> sub_data) {
        this.sub_data = sub_data;
    }
}
