/*
 * A Parcelable pair of ints, uiType and type, written and read back in that order. The Parcel
 * constructor must read the fields in the order writeToParcel writes them, or the two values come
 * back swapped.
 */
package com.zallaren.ui.componet.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a notification tap carries to ZallaRenReceiver: the notification's UI type and its type,
 * which the opened screen gets as its start source.
 */
public class NotificationUiInfo implements Parcelable {

    private final int uiType;
    private final int type;

    public NotificationUiInfo(int uiType, int type) {
        this.uiType = uiType;
        this.type = type;
    }

    protected NotificationUiInfo(Parcel in) {
        uiType = in.readInt();
        type = in.readInt();
    }

    public int getUiType() {
        return uiType;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uiType);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable mechanism looks up this public static CREATOR to rebuild instances; it hands
     * each Parcel to the protected constructor.
     */
    public static final Creator<NotificationUiInfo> CREATOR = new Creator<NotificationUiInfo>() {
        @Override
        public NotificationUiInfo createFromParcel(Parcel in) {
            return new NotificationUiInfo(in);
        }

        @Override
        public NotificationUiInfo[] newArray(int size) {
            return new NotificationUiInfo[size];
        }
    };
}
