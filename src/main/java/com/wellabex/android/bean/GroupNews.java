/*
 * Holds the production facts of a recruitment activity as thirteen plain text fields with getters
 * and setters; ActiveDetail carries one of these next to its role list. No field is parsed or
 * checked here, so dates, durations and contact details stay in whatever text form they arrive in,
 * and any of them may be null.
 */
package com.wellabex.android.bean;

/**
 * The production facts of a recruitment activity.
 */
public class GroupNews extends BaseEntity {

    private String dramaname;
    private String dramatype;
    private String material;
    private String playplatform;
    /**
     * Kept as a String, not a Date, so no parsing or time zone is applied here; code that needs a
     * real time must convert it itself.
     */
    private String boottime;
    /**
     * Also text, so the length of the shoot cannot be compared or summed without parsing it first.
     */
    private String shotcycle;
    private String shotplace;
    private String producer;
    private String director;
    private String screenwriter;
    private String company;
    /**
     * Free text, so it may hold a phone number or any other form of contact; nothing here checks
     * its shape.
     */
    private String contactway;
    private String synopsis;

    public String getDramaname() {
        return dramaname;
    }

    public void setDramaname(String dramaname) {
        this.dramaname = dramaname;
    }

    public String getDramatype() {
        return dramatype;
    }

    public void setDramatype(String dramatype) {
        this.dramatype = dramatype;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getPlayplatform() {
        return playplatform;
    }

    public void setPlayplatform(String playplatform) {
        this.playplatform = playplatform;
    }

    public String getBoottime() {
        return boottime;
    }

    public void setBoottime(String boottime) {
        this.boottime = boottime;
    }

    public String getShotcycle() {
        return shotcycle;
    }

    public void setShotcycle(String shotcycle) {
        this.shotcycle = shotcycle;
    }

    public String getShotplace() {
        return shotplace;
    }

    public void setShotplace(String shotplace) {
        this.shotplace = shotplace;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getScreenwriter() {
        return screenwriter;
    }

    public void setScreenwriter(String screenwriter) {
        this.screenwriter = screenwriter;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContactway() {
        return contactway;
    }

    public void setContactway(String contactway) {
        this.contactway = contactway;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }
}
