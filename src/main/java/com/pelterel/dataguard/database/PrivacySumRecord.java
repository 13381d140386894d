/*
 * Pairs a count, kept as text, with a category string; both are set in the constructor and can be
 * changed through the setters.
 */
package com.pelterel.dataguard.database;

public class PrivacySumRecord {
    /**
     * sumText → 數量
     * type → 類別
     */
    public String sumText;
    public String type;


    public PrivacySumRecord(String sumText, String type) {
        this.sumText = sumText;
        this.type = type;
    }

    public String getSumText() {
        return sumText;
    }

    public String getType() {
        return type;
    }

    public void setSumText(String sumText) {
        this.sumText = sumText;
    }

    public void setType(String type) {
        this.type = type;
    }
}
