/*
 * Holds one app's usage summary (name, package, last active time and total interval) together with
 * its list of AppUsageHistory entries, and moves the whole object through a Parcel. writeToParcel
 * writes the four scalars, then the list size, then each entry; CREATOR reads them back in that
 * same order and hands each entry to AppUsageHistory.CREATOR. equals and hashCode cover every
 * field, and the list is compared through its own equals.
 */
package com.pritenia.appusage.appearance.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class AppUsageData implements Parcelable {

    private String appName;
    private String packageName;
    private long lastActiveTime;
    private long totalTimeInterval;
    /**
     * Must be non-null: hashCode and writeToParcel both use it without a check.
     */
    private ArrayList<AppUsageHistory> appUsageHistory;

    public static final Creator<AppUsageData> CREATOR = (Creator) new Creator() {

        public AppUsageData createFromParcel(Parcel parcel) {
            String appName = parcel.readString();
            String packageName = parcel.readString();
            long lastActiveTime = parcel.readLong();
            long totalTimeInterval = parcel.readLong();
            // This int is the size that writeToParcel wrote just before the entries, so the loop
            // reads exactly that many records; for example, 3 reads three AppUsageHistory objects.
            int count = parcel.readInt();
            ArrayList arrayList = new ArrayList(count);
            for (int i = 0; i != count; i++) {
                arrayList.add(AppUsageHistory.CREATOR.createFromParcel(parcel));
            }
            // The list passed in is the new ArrayList built above, so the rebuilt object does not
            // share a list with the sender.
            return new AppUsageData(appName, packageName, lastActiveTime, totalTimeInterval, arrayList);
        }


        public AppUsageData[] newArray(int i) {
            return new AppUsageData[i];
        }
    };

    /**
     * 携带信息
     *
     * @param appName 应用程序名称
     * @param packageName 包名
     * @param lastActiveTime 最后活动时间
     * @param totalTimeInterval 总时间间隔
     * @param appUsageHistory app使用历史
     */
    public AppUsageData(String appName, String packageName, long lastActiveTime, long totalTimeInterval,
                        ArrayList<AppUsageHistory> appUsageHistory) {
        this.appName = appName;
        this.packageName = packageName;
        this.lastActiveTime = lastActiveTime;
        this.totalTimeInterval = totalTimeInterval;
        this.appUsageHistory = appUsageHistory;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final ArrayList<AppUsageHistory> getAppUsageHistory() {
        return this.appUsageHistory;
    }

    public final long getLastActiveTime() {
        return this.lastActiveTime;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final long getTotalTimeInterval() {
        return this.totalTimeInterval;
    }


    public int describeContents() {
        return 0;
    }


    /**
     * Strings and the list go through Objects.equals, which counts two nulls as equal; the longs
     * compare by value.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppUsageData)) {
            return false;
        }
        AppUsageData appUsageData = (AppUsageData) obj;
        if (!Objects.equals(this.appName, appUsageData.appName)) {
            return false;
        }
        if (!Objects.equals(this.packageName, appUsageData.packageName)) {
            return false;
        }
        if (this.lastActiveTime != appUsageData.lastActiveTime) {
            return false;
        }
        if (this.totalTimeInterval != appUsageData.totalTimeInterval) {
            return false;
        }
        if (!Objects.equals(this.appUsageHistory, appUsageData.appUsageHistory)) {
            return false;
        }
        return true;
    }


    public int hashCode() {
        String name = this.appName;
        int packageHash = 0;
        // Folds the fields with multiplier 31. With both names null it reduces to
        // Long.hashCode(lastActiveTime)*961 + Long.hashCode(totalTimeInterval)*31 + the list hash,
        // and int overflow wraps silently.
        int nameHash = (name == null ? 0 : name.hashCode()) * 31;
        String pkg = this.packageName;
        if (pkg != null) {
            packageHash = pkg.hashCode();
        }
        return ((((((nameHash + packageHash) * 31) + Long.hashCode(this.lastActiveTime)) * 31) + Long.hashCode(this.totalTimeInterval)) * 31) + this.appUsageHistory.hashCode();
    }


    public String toString() {
        // The list prints through ArrayList.toString, which calls each entry's toString.
        return "AppUsageData(appName=" + this.appName + ", packageName=" + this.packageName + ", lastActiveTime=" + this.lastActiveTime + ", totalTimeInterval=" + this.totalTimeInterval + ", appUsageHistory=" + this.appUsageHistory + ')';
    }

    /**
     * 写入到包裹中
     */
    public void writeToParcel(Parcel parcel, int i) {
        // The field order here is the wire format, and CREATOR must read in the same order.
        parcel.writeString(this.appName);
        parcel.writeString(this.packageName);
        parcel.writeLong(this.lastActiveTime);
        parcel.writeLong(this.totalTimeInterval);
        ArrayList arrayList = this.appUsageHistory;
        // The size goes before the entries so that CREATOR knows how many to read; each entry then
        // writes its own seven fields in sequence.
        parcel.writeInt(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((AppUsageHistory) it.next()).writeToParcel(parcel, i);
        }
    }
}
