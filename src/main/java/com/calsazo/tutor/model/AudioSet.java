/*
 * Exercise-set bean with private fields behind getters and setters. Some accessor names differ
 * from the fields: getAudioCounts/setAudioCounts use countAudio, and getIsFree/getBuyStatus read
 * the boolean flags. The good, mid and bad rating counts are strings here, not ints.
 */
package com.calsazo.tutor.model;

/**
 * Description 音频精练集
 */
public class AudioSet {

    private String id;
    private String name;
    private int price;
    private boolean isFree;
    private boolean buyStatus;
    private String goodCounts;
    private String midCounts;
    private String badCounts;
    /**
     * Read and written only through getAudioCounts and setAudioCounts.
     */
    private int countAudio;
    /**
     * description is public and has no accessor.
     */
    public String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGoodCounts() {
        return goodCounts;
    }

    public void setGoodCounts(String goodCounts) {
        this.goodCounts = goodCounts;
    }

    public String getMidCounts() {
        return midCounts;
    }

    public void setMidCounts(String midCounts) {
        this.midCounts = midCounts;
    }

    public String getBadCounts() {
        return badCounts;
    }

    public void setBadCounts(String badCounts) {
        this.badCounts = badCounts;
    }

    /**
     * Returns the countAudio field.
     */
    public int getAudioCounts() {
        return countAudio;
    }

    public void setAudioCounts(int countAudio) {
        this.countAudio = countAudio;
    }

    /**
     * Uses the get prefix rather than is, so bean tools that look for isFree will not find this
     * property.
     */
    public boolean getIsFree() {
        return isFree;
    }

    public void setIsFree(boolean b) {
        this.isFree = b;
    }

    public boolean getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(boolean b) {
        this.buyStatus = b;
    }
}
