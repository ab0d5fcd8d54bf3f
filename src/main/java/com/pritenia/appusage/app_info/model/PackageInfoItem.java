/*
 * A plain mutable holder for ten strings, each read and written through its own getter and setter,
 * with no constructor besides the default one. Every field starts null and stays null until its
 * setter is called. No setter checks its argument, so a getter returns whatever was last set, null
 * included. Nothing in the class links a header to the description with the same number; that
 * pairing holds only as far as callers keep it.
 */
package com.pritenia.appusage.app_info.model;

/**
 * One row of AppPackageInfoActivity: five header and description pairs.
 */
public final class PackageInfoItem {
    private String headerOne;
    private String headerTwo;
    private String headerThree;
    private String headerFour;
    private String headerFive;
    /**
     * Descriptions follow the headers' numbering, One to Five, but each is stored and set
     * independently of its header.
     */
    private String descriptionOne;
    private String descriptionTwo;
    private String descriptionThree;
    private String descriptionFour;
    private String descriptionFive;

    public String getHeaderOne() {
        return headerOne;
    }

    public void setHeaderOne(String headerOne) {
        this.headerOne = headerOne;
    }

    public String getHeaderTwo() {
        return headerTwo;
    }

    public void setHeaderTwo(String headerTwo) {
        this.headerTwo = headerTwo;
    }

    public String getHeaderThree() {
        return headerThree;
    }

    public void setHeaderThree(String headerThree) {
        this.headerThree = headerThree;
    }

    public String getHeaderFour() {
        return headerFour;
    }

    public void setHeaderFour(String headerFour) {
        this.headerFour = headerFour;
    }

    public String getHeaderFive() {
        return headerFive;
    }

    public void setHeaderFive(String headerFive) {
        this.headerFive = headerFive;
    }

    public String getDescriptionOne() {
        return descriptionOne;
    }

    public void setDescriptionOne(String descriptionOne) {
        this.descriptionOne = descriptionOne;
    }

    public String getDescriptionTwo() {
        return descriptionTwo;
    }

    public void setDescriptionTwo(String descriptionTwo) {
        this.descriptionTwo = descriptionTwo;
    }

    public String getDescriptionThree() {
        return descriptionThree;
    }

    public void setDescriptionThree(String descriptionThree) {
        this.descriptionThree = descriptionThree;
    }

    public String getDescriptionFour() {
        return descriptionFour;
    }

    public void setDescriptionFour(String descriptionFour) {
        this.descriptionFour = descriptionFour;
    }

    public String getDescriptionFive() {
        return descriptionFive;
    }

    public void setDescriptionFive(String descriptionFive) {
        this.descriptionFive = descriptionFive;
    }
}
