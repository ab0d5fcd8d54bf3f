/*
 * Holds one fact and its description as a pair of non-null strings that can pass between Android
 * components through a Parcel. writeToParcel writes facts and then description, and the nested
 * creator reads them back in that same order into the two-argument constructor; changing either
 * order alone would swap the fields. Equality and hashing use both strings, so two instances with
 * the same text are equal.
 */
package com.pritenia.appusage.facts;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FactsHealthIssues implements Parcelable {

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<FactsHealthIssues> CREATOR = new FactsHealthIssuesCreator();
    private String description;
    private String facts;

    public FactsHealthIssues() {
        // Mask 3 has bits 1 and 2 set, so the masked constructor replaces both null arguments with
        // empty strings before the null checks run.
        this(null, null, 3, null);
    }

    public FactsHealthIssues(String facts, String description) {
        Intrinsics.checkNotNullParameter(facts, "facts");
        Intrinsics.checkNotNullParameter(description, "description");
        this.facts = facts;
        this.description = description;
    }

    /**
     * Bit 1 of mask substitutes an empty string for facts and bit 2 does the same for description;
     * the marker is never read.
     */
    public FactsHealthIssues(String facts, String description, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : facts, (mask & 2) != 0 ? "" : description);
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable instance's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getFacts() {
        return this.facts;
    }

    public final void setDescription(String description) {
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final void setFacts(String facts) {
        Intrinsics.checkNotNullParameter(facts, "<set-?>");
        this.facts = facts;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as 31 × facts hash + description hash, covering the same fields
        // that equals compares.
        return (this.facts.hashCode() * 31) + this.description.hashCode();
    }

    @Override
    public String toString() {
        return "FactsHealthIssues(facts=" + this.facts + ", description=" + this.description + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.facts);
        out.writeString(this.description);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FactsHealthIssues)) return false;
        FactsHealthIssues another = (FactsHealthIssues) other;
        if (!Intrinsics.areEqual(this.facts, another.facts)) return false;
        if (!Intrinsics.areEqual(this.description, another.description)) return false;
        return true;
    }

    private final static class FactsHealthIssuesCreator implements Parcelable.Creator<FactsHealthIssues> {
        @Override
        public final FactsHealthIssues createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The first read is facts and the second is description, matching the write order in
            // writeToParcel.
            return new FactsHealthIssues(parcel.readString(), parcel.readString());
        }

        @Override
        public final FactsHealthIssues[] newArray(int i) {
            return new FactsHealthIssues[i];
        }
    }
}
