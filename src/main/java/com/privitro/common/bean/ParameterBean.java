package com.privitro.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The request and frequency parameters of one placement (the ssq*3.dat data files): caps for the
 * whole placement, per layer, per source type and per id type. Counts of 0 mean no limit; times
 * are in seconds, delays in milliseconds.
 */
public class ParameterBean {
    private int silenceTime;
    private int maxnum;
    private int showInterval;
    private int requestInterval;
    private long parallDelay1 = 1001;
    private long parallDelay2 = 1002;
    private int fkFeedAdInterval;
    private List<LayerConf> layerConfList = new ArrayList<>();
    private List<TypeConf> typeConfList = new ArrayList<>();
    private List<IdConf> idConfList = new ArrayList<>();

    public int getSilenceTime() {
        return silenceTime;
    }

    public int getMaxnum() {
        return maxnum;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public int getRequestInterval() {
        return requestInterval;
    }

    public long getParallDelay1() {
        return parallDelay1;
    }

    public long getParallDelay2() {
        return parallDelay2;
    }

    public int getFkFeedAdInterval() {
        return fkFeedAdInterval;
    }

    public List<LayerConf> getLayerConfList() {
        return layerConfList == null ? new ArrayList<>() : layerConfList;
    }

    public List<TypeConf> getTypeConfList() {
        return typeConfList == null ? new ArrayList<>() : typeConfList;
    }

    public List<IdConf> getIdConfList() {
        return idConfList == null ? new ArrayList<>() : idConfList;
    }

    /**
     * One waterfall layer: its caps, how many sources it loads at once and in all, and its waits.
     */
    public static class LayerConf {
        private int layer;
        private int maxnum;
        private int showInterval;
        private int requestInterval;
        private int paralNum;
        private int loadDeep;
        private long bestWaitTime;
        private long timeOut;

        public int getLayer() {
            return layer;
        }

        public int getMaxnum() {
            return maxnum;
        }

        public int getShowInterval() {
            return showInterval;
        }

        public int getRequestInterval() {
            return requestInterval;
        }

        public int getParalNum() {
            return paralNum;
        }

        public int getLoadDeep() {
            return loadDeep;
        }

        public long getBestWaitTime() {
            return bestWaitTime;
        }

        public long getTimeOut() {
            return timeOut;
        }
    }

    /**
     * The caps of one source type (an item's cType).
     */
    public static class TypeConf {
        private String type = "";
        private int maxnum;
        private int showInterval;
        private int requestInterval;

        public String getType() {
            return type;
        }

        public int getMaxnum() {
            return maxnum;
        }

        public int getShowInterval() {
            return showInterval;
        }

        public int getRequestInterval() {
            return requestInterval;
        }
    }

    /**
     * The caps of one id type (an item's idType) and its no-fill/show monitor.
     */
    public static class IdConf {
        private String type = "";
        private int showInterval;
        private int requestInterval;
        private int monitorDuration;
        private int monitorNoFillCount;
        private int monitorShowCount;
        private int monitorProtectDuration;

        public String getType() {
            return type;
        }

        public int getShowInterval() {
            return showInterval;
        }

        public int getRequestInterval() {
            return requestInterval;
        }

        public int getMonitorDuration() {
            return monitorDuration;
        }

        public int getMonitorNoFillCount() {
            return monitorNoFillCount;
        }

        public int getMonitorShowCount() {
            return monitorShowCount;
        }

        public int getMonitorProtectDuration() {
            return monitorProtectDuration;
        }
    }
}
