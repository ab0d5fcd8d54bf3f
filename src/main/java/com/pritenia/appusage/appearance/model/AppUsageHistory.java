/*
 * Records one app's usage (names, first and last active times, a system flag and two interval
 * values) and carries it through a Parcel. CREATOR builds an instance with the no-argument
 * constructor and then fills each private field in the order writeToParcel writes them, with the
 * flag stored as the int 1 or 0. The no-argument constructor goes through the mask constructor
 * with every bit set, so every field takes its default. equals and hashCode both use all seven
 * fields.
 */
package com.pritenia.appusage.appearance.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppUsageHistory implements Parcelable {

    private String appName;
    private String packageName;
    private long firstActiveTime;
    private long lastActiveTime;
    private boolean isSystem;
    private long timeInterval;
    private long totalTimeInterval;

    public static final Creator<AppUsageHistory> CREATOR = (Creator) new Creator() {

        public AppUsageHistory createFromParcel(Parcel parcel) {
            // Assigning the private fields directly works because the anonymous Creator is nested
            // in this class.
            AppUsageHistory appUsageHistory = new AppUsageHistory();
            appUsageHistory.appName = parcel.readString();
            appUsageHistory.packageName = parcel.readString();
            appUsageHistory.firstActiveTime = parcel.readLong();
            appUsageHistory.lastActiveTime = parcel.readLong();
            // Any nonzero int reads as true, and writeToParcel only writes 1 or 0.
            appUsageHistory.isSystem = parcel.readInt() != 0;
            appUsageHistory.timeInterval = parcel.readLong();
            appUsageHistory.totalTimeInterval = parcel.readLong();
            return appUsageHistory;
        }

        public AppUsageHistory[] newArray(int i) {
            return new AppUsageHistory[i];
        }
    };

    public AppUsageHistory() {
        // 127 is binary 1111111, which sets all seven mask bits, so every argument is replaced:
        // appName null, packageName the empty string, each long 0 and isSystem false.
        this(null, null, 0L, 0L, false, 0L, 0L, 127, null);
    }

    public AppUsageHistory(String appName, String packageName, long firstActiveTime, long lastActiveTime,
                           boolean isSystem, long timeInterval, long totalTimeInterval) {
        this.appName = appName;
        this.packageName = packageName;
        this.firstActiveTime = firstActiveTime;
        this.lastActiveTime = lastActiveTime;
        this.isSystem = isSystem;
        this.timeInterval = timeInterval;
        this.totalTimeInterval = totalTimeInterval;
    }

    /* synthetic */
    public AppUsageHistory(String appName, String packageName, long firstActiveTime, long lastActiveTime,
                           boolean isSystem, long timeInterval, long totalTimeInterval, int mask,
                           DefaultConstructorMarker marker) {
        // Each mask bit, from 1 up to 64, picks the default for one parameter in order. For
        // example, mask 2 keeps every given value except packageName, which becomes the empty
        // string. The marker argument is never read.
        this((mask & 1) != 0 ? null : appName, (mask & 2) != 0 ? "" : packageName, (mask & 4) != 0 ? 0 : firstActiveTime, (mask & 8) != 0 ? 0 : lastActiveTime, (mask & 16) != 0 ? false : isSystem, (mask & 32) != 0 ? 0 : timeInterval, (mask & 64) == 0 ? totalTimeInterval : 0);
    }

    public final String getAppName() {
        return this.appName;
    }

    public final long getFirstActiveTime() {
        return this.firstActiveTime;
    }

    public final long getLastActiveTime() {
        return this.lastActiveTime;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final long getTimeInterval() {
        return this.timeInterval;
    }


    public int describeContents() {
        return 0;
    }


    /**
     * Checks all seven fields; AppUsageData's equals reaches this method through its list
     * comparison.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppUsageHistory)) {
            return false;
        }
        AppUsageHistory appUsageHistory = (AppUsageHistory) obj;
        if (!Objects.equals(this.appName, appUsageHistory.appName)) {
            return false;
        }
        if (!Objects.equals(this.packageName, appUsageHistory.packageName)) {
            return false;
        }
        if (this.firstActiveTime != appUsageHistory.firstActiveTime) {
            return false;
        }
        if (this.lastActiveTime != appUsageHistory.lastActiveTime) {
            return false;
        }
        if (this.isSystem != appUsageHistory.isSystem) {
            return false;
        }
        if (this.timeInterval != appUsageHistory.timeInterval) {
            return false;
        }
        if (this.totalTimeInterval != appUsageHistory.totalTimeInterval) {
            return false;
        }
        return true;
    }


    public int hashCode() {
        String name = this.appName;
        int packageHash = 0;
        // Folds the seven fields in declaration order with multiplier 31, counting the boolean as
        // 1 or 0; int overflow wraps.
        int nameHash = (name == null ? 0 : name.hashCode()) * 31;
        String pkg = this.packageName;
        if (pkg != null) {
            packageHash = pkg.hashCode();
        }
        int result = (((((nameHash + packageHash) * 31) + Long.hashCode(this.firstActiveTime)) * 31) + Long.hashCode(this.lastActiveTime)) * 31;
        int systemHash = this.isSystem ? 1 : 0;
        return ((((result + systemHash) * 31) + Long.hashCode(this.timeInterval)) * 31) + Long.hashCode(this.totalTimeInterval);
    }


    public String toString() {
        // In the output the flag is labelled mIsSystem rather than by its field name.
        return "AppUsageHistory(appName=" + this.appName + ", packageName=" + this.packageName + ", firstActiveTime=" + this.firstActiveTime + ", lastActiveTime=" + this.lastActiveTime + ", mIsSystem=" + this.isSystem + ", timeInterval=" + this.timeInterval + ", totalTimeInterval=" + this.totalTimeInterval + ')';
    }


    /**
     * Writes in the order CREATOR reads. AppUsageData calls this for each list entry, so changing
     * it also changes that parcel's layout.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.appName);
        parcel.writeString(this.packageName);
        parcel.writeLong(this.firstActiveTime);
        parcel.writeLong(this.lastActiveTime);
        parcel.writeInt(this.isSystem ? 1 : 0);
        parcel.writeLong(this.timeInterval);
        parcel.writeLong(this.totalTimeInterval);
    }
}
