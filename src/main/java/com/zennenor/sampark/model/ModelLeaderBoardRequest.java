/*
 * Holds leaderboard request parameters under Gson keys: a rank count, a configured column name and
 * a house code.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelLeaderBoardRequest<T> {

    /**
     * ranks reads 0 and both strings stay null until set. Gson by default omits null fields when
     * serializing, so an unset column name or house code is left out of the JSON.
     */
    @SerializedName("ranks")
    private int ranks;

    @SerializedName("configuredColumnName")
    private String configuredColumnName;

    @SerializedName("houseCode")
    private String houseCode;

    public int getRanks() {
        return ranks;
    }

    public void setRanks(int ranks) {
        this.ranks = ranks;
    }

    public String getConfiguredColumnName() {
        return configuredColumnName;
    }

    public void setConfiguredColumnName(String configuredColumnName) {
        this.configuredColumnName = configuredColumnName;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }
}
