/*
 * Pairs a competency skill's numeric id with its name, both read by Gson from the keys shown;
 * CompetencyskillArray holds a list of these.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class CompetencySkill<T> {

    /**
     * Stays 0 when the JSON lacks this key, which looks the same as an id sent as 0.
     */
    @SerializedName("competencySkillId")
    private int competencySkillId;

    public int getCompetencySkillId() {
        return competencySkillId;
    }

    public void setCompetencySkillId(int competencySkillId) {
        this.competencySkillId = competencySkillId;
    }

    @SerializedName("competencySkillName")
    private String competencySkillName;

    public String getCompetencySkillName() {
        return competencySkillName;
    }

    public void setCompetencySkillName(String competencySkillName) {
        this.competencySkillName = competencySkillName;
    }
}
