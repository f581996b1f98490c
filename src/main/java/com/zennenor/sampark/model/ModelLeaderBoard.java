/*
 * One leaderboard entry: a user name, a rank and total points, a maximum level point value, and a
 * level given both as a code and as a name, all mapped by Gson from same-named keys.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelLeaderBoard<T> {

    @SerializedName("userName")
    private String userName;

    @SerializedName("rank")
    private int rank;

    /**
     * totalPoint and maximumLevelPoint are plain ints with no relation enforced here, and either
     * one reads 0 when its key is missing.
     */
    @SerializedName("totalPoint")
    private int totalPoint;

    @SerializedName("maximumLevelPoint")
    private int maximumLevelPoint;

    /**
     * levelCode and level are separate strings, and nothing in this class keeps them consistent
     * with each other.
     */
    @SerializedName("levelCode")
    private String levelCode;

    @SerializedName("level")
    private String level;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public int getMaximumLevelPoint() {
        return maximumLevelPoint;
    }

    public void setMaximumLevelPoint(int maximumLevelPoint) {
        this.maximumLevelPoint = maximumLevelPoint;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
