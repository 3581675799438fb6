package com.privitro.stat.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The counters of one placement (stored as JSON per placement): its own, and those of each
 * layer, source type and id, made on first use.
 */
public class AdStatRecordBean extends AdStatBaseBean {
    private long postRecordTime;
    private Map<String, AdStatBaseBean> layerShowInfo = new HashMap<>();
    private Map<String, AdStatBaseBean> typeShowInfo = new HashMap<>();
    private Map<String, IdInfo> idInfo = new HashMap<>();

    public long getPostRecordTime() {
        return postRecordTime;
    }

    public void setPostRecordTime(long postRecordTime) {
        this.postRecordTime = postRecordTime;
    }

    public AdStatBaseBean getLayerShowInfo(int layer) {
        return get(layerShowInfo, String.valueOf(layer));
    }

    public AdStatBaseBean getTypeShowInfo(String type) {
        return get(typeShowInfo, type);
    }

    public IdInfo getIdInfo(String id, String idType) {
        String key = idType + "|" + id;
        IdInfo info = idInfo.get(key);
        if (info == null) {
            info = new IdInfo();
            idInfo.put(key, info);
        }
        return info;
    }

    private static AdStatBaseBean get(Map<String, AdStatBaseBean> map, String key) {
        AdStatBaseBean info = map.get(key);
        if (info == null) {
            info = new AdStatBaseBean();
            map.put(key, info);
        }
        return info;
    }

    /**
     * Starts the day's counting again: the placement's, its layers', types' and ids' counters.
     */
    public void reset() {
        clear();
        layerShowInfo.clear();
        typeShowInfo.clear();
        idInfo.clear();
    }

    /**
     * An id's counters plus its monitor: no-fills and shows inside the monitor window, and the
     * start of the protect time that the monitor sets.
     */
    public static class IdInfo extends AdStatBaseBean {
        private int noFillCount;
        private long monitorStartTime;
        private long protectStartTime;

        public int getNoFillCount() {
            return noFillCount;
        }

        public void setNoFillCount(int noFillCount) {
            this.noFillCount = noFillCount;
        }

        public long getMonitorStartTime() {
            return monitorStartTime;
        }

        public void setMonitorStartTime(long monitorStartTime) {
            this.monitorStartTime = monitorStartTime;
        }

        public long getProtectStartTime() {
            return protectStartTime;
        }

        public void setProtectStartTime(long protectStartTime) {
            this.protectStartTime = protectStartTime;
        }

        public void resetMonitor() {
            setShowCount(0);
            noFillCount = 0;
            monitorStartTime = 0;
            protectStartTime = 0;
        }
    }
}
