/*
 * Pairs a label with a count so the pair can travel in a Parcel. CREATOR reads the string and then
 * the int, in the same order that writeToParcel writes them.
 */
package com.pritenia.appusage.appearance.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class AppInfo implements Parcelable {

    private String label;
    private int count;

    public static final Creator<AppInfo> CREATOR = (Creator) new Creator() {

        public AppInfo createFromParcel(Parcel parcel) {
            return new AppInfo(parcel.readString(), parcel.readInt());
        }


        // Returns an array of i empty slots for the framework to fill.
        public AppInfo[] newArray(int i) {
            return new AppInfo[i];
        }
    };


    public AppInfo(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getCount() {
        return this.count;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.label);
        parcel.writeInt(this.count);
    }
}
