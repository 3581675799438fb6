/*
 * Plain data holder for a vendor list: one top-level list of entries, each carrying a vendor name,
 * three app ids, an app name, a direct-download flag and a token. It has only getters and setters,
 * with no validation or defaults, so every value is whatever was last set.
 */
package com.privitro.common.bean;

import java.util.List;

/**
 * The ad networks ("vendors") of the ssq data file, with the app's ids at each.
 */
public class VendorBean {
    /**
     * Null until setVendorList is called; the getter returns the same list reference the setter
     * received, so a caller that changes it changes the bean's list.
     */
    private List<VendorListBean> vendorList;

    public List<VendorListBean> getVendorList() {
        return vendorList;
    }

    public void setVendorList(List<VendorListBean> vendorList) {
        this.vendorList = vendorList;
    }

    /**
     * One vendor entry; string fields stay null until set and directdownload starts false, since
     * no field is initialized.
     */
    public static class VendorListBean {
        private String appId;
        private String appId1;
        private String appId2;
        private String appName;
        private String vendorName;
        private boolean directdownload;
        private String token;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppId1() {
            return appId1;
        }

        public void setAppId1(String appId1) {
            this.appId1 = appId1;
        }

        public String getAppId2() {
            return appId2;
        }

        public void setAppId2(String appId2) {
            this.appId2 = appId2;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getVendorName() {
            return vendorName;
        }

        public void setVendorName(String vendorName) {
            this.vendorName = vendorName;
        }

        public boolean isDirectdownload() {
            return directdownload;
        }

        public void setDirectdownload(boolean directdownload) {
            this.directdownload = directdownload;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
