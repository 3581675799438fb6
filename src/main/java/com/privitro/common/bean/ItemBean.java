package com.privitro.common.bean;

/**
 * One ad source of a placement (an entry of "parallelList" in the ssq data files): the network's
 * code id, its source type (adTypeId, e.g. "tt_ne"), the waterfall layer and its price.
 */
public class ItemBean {
    private String id = "";
    private String adTypeId = "";
    private String name = "";
    private int layer;
    private double cpm;
    private String cType = "";
    private String idType = "";
    private String rType = "";
    private String pmId = "";
    private String realEcpm = "";

    public String getId() {
        return id;
    }

    public String getAdTypeId() {
        return adTypeId;
    }

    public String getName() {
        return name;
    }

    public int getLayer() {
        return layer;
    }

    public double getCpm() {
        return cpm;
    }

    public String getCType() {
        return cType == null ? "" : cType;
    }

    public String getIdType() {
        return idType == null ? "" : idType;
    }

    public String getrType() {
        return rType;
    }

    public String getPmId() {
        return pmId;
    }

    public String getRealEcpm() {
        return realEcpm;
    }

    public void setRealEcpm(String realEcpm) {
        this.realEcpm = realEcpm;
    }
}
