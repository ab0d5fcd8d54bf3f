/*
 * Carries a millisecond time and a mutable selected flag through a Parcel. The flag is written as
 * the int 1 or 0, and any nonzero int reads back as true.
 */
package com.pritenia.appusage.appearance.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimeStamp implements Parcelable {

    private long timeMillis;
    private boolean selected;

    public static final Creator<TimeStamp> CREATOR = (Creator) new Creator() {

        public TimeStamp createFromParcel(Parcel parcel) {
            return new TimeStamp(parcel.readLong(), parcel.readInt() != 0);
        }


        public TimeStamp[] newArray(int i) {
            return new TimeStamp[i];
        }
    };


    public TimeStamp(long timeMillis, boolean selected) {
        this.timeMillis = timeMillis;
        this.selected = selected;
    }

    public final long getTimeMillis() {
        return this.timeMillis;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * LastSevenDaysAdapter reads this flag only when it binds a row, so a change shows up only
     * after that row is bound again.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.timeMillis);
        parcel.writeInt(this.selected ? 1 : 0);
    }
}
