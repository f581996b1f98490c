package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class CompetencySkill<T> {

    @SerializedName("competencySkillId")
    private int competencySkillId;

    public int getCompetencySkillId() {
        return competencySkillId;
    }

    public void setCompetencySkillId(int competencySkillId) {
        this.competencySkillId = competencySkillId;
    }
}
