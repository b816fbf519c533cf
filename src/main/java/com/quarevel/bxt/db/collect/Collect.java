package com.quarevel.bxt.db.collect;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A statistics view saved on the phone (table COLLECT, see CollectDao): which screen it opens (to),
 * its title and description, the view type, energy or cost, and the picked positions and level path.
 */
@Entity
public class Collect {
    @Id
    private Long id;
    private int to;
    private String title;
    private String des;
    private int type;
    private int energyOrCost;
    private int lastPosition;
    private int allDataPosition;
    private String pPath;
    private String hierarchy;
    private String positions;

    public Collect(Long id, int to, String title, String des, int type, int energyOrCost, int lastPosition, int allDataPosition, String pPath, String hierarchy, String positions) {
        this.id = id;
        this.to = to;
        this.title = title;
        this.des = des;
        this.type = type;
        this.energyOrCost = energyOrCost;
        this.lastPosition = lastPosition;
        this.allDataPosition = allDataPosition;
        this.pPath = pPath;
        this.hierarchy = hierarchy;
        this.positions = positions;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEnergyOrCost() {
        return energyOrCost;
    }

    public void setEnergyOrCost(int energyOrCost) {
        this.energyOrCost = energyOrCost;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getAllDataPosition() {
        return allDataPosition;
    }

    public void setAllDataPosition(int allDataPosition) {
        this.allDataPosition = allDataPosition;
    }

    public String getPPath() {
        return pPath;
    }

    public void setPPath(String pPath) {
        this.pPath = pPath;
    }

    public String getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(String hierarchy) {
        this.hierarchy = hierarchy;
    }

    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }
}
