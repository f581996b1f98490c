/*
 * Wraps the JSON array under the key competencySkill as a list of CompetencySkill entries; the
 * list is null when that key is absent.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompetencyskillArray {

    @SerializedName("competencySkill")
    private List<CompetencySkill> competencySkill;

    public List<CompetencySkill> getCompetencySkill() {
        return competencySkill;
    }

    public void setCompetencySkill(List<CompetencySkill> competencySkill) {
        this.competencySkill = competencySkill;
    }
}
