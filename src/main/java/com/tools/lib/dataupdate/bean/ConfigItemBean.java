/*
 * Gson-mapped configuration item with a clientver string, a list of nested Data entries, a user
 * source and a list of user channels. The source and channel getters substitute defaults, so
 * callers never get null for those two. clientver and data are returned as parsed and may be null.
 * Each nested Data entry carries its own ch list, filename, md5 and url.
 */
package com.tools.lib.dataupdate.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigItemBean {

    @SerializedName("clientver")
    private String clientver;

    @SerializedName("data")
    private List<Data> data;

    @SerializedName("User_Source")
    private String userSource;

    @SerializedName("User_channel")
    private List<String> userChannel;

    public String getClientver() {
        return clientver;
    }

    public List<Data> getData() {
        return data;
    }

    public List<String> getUserChannel() {
        // A new empty list is returned each time the field is null, so adding to it does not
        // change this bean.
        if (userChannel == null) {
            return new ArrayList<>();
        }
        return userChannel;
    }

    public String getUserSource() {
        // TextUtils.isEmpty treats both null and "" as empty, so either gives "default".
        if (TextUtils.isEmpty(userSource)) {
            return "default";
        }
        return userSource;
    }

    public void setClientver(String clientver) {
        this.clientver = clientver;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setUserChannel(List<String> userChannel) {
        this.userChannel = userChannel;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }

    @Override
    public String toString() {
        return "ConfigItemBean{" +
                "clientver='" + clientver + '\'' +
                ", data=" + data +
                ", userSource='" + userSource + '\'' +
                ", userChannel=" + printList(userChannel) +
                '}';
    }

    /**
     * Each entry is followed by " , ", so ["a","b"] prints as "a , b , ", and a null or empty list
     * prints as nothing.
     */
    private String printList(List<String> list) {
        if (list != null && !list.isEmpty()){
            try {
                String text = "";
                for (String entry : list) {
                    text += entry + " , ";
                }
                return text;
            } catch (Exception ignored) {

            }
        }
        return "";
    }

    public static class Data {

        @SerializedName("ch")
        private List<String> ch;

        @SerializedName("filename")
        private String filename;

        @SerializedName("md5")
        private String md5;

        @SerializedName("url")
        private String url;

        public List<String> getCh() {
            return ch;
        }

        public String getFilename() {
            return filename;
        }

        public String getMd5() {
            return md5;
        }

        public String getUrl() {
            return url;
        }

        public void setCh(List<String> ch) {
            this.ch = ch;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @NonNull
        @Override
        public String toString() {
            // ch goes through Arrays.toString, which prints "null" for a null list; for example
            // "f, ch=[x, y], m, u".
            return filename + ", ch=" + Arrays.toString(ch == null ? null : ch.toArray()) + ", " + md5 + ", " + url;
        }
    }
}
