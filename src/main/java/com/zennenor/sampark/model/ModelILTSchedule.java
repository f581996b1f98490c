/*
 * Maps one module entry of an ILT schedule from JSON, holding the id, name, description and
 * whether the user is nominated. It also holds one schedule-details object for the registered case
 * and a list of schedule-details objects. Gson fills the fields and plain accessors expose them.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelILTSchedule<T> {

    @SerializedName("moduleID")
    private int moduleID;
    @SerializedName("moduleName")
    private String moduleName;
    @SerializedName("moduleDescription")
    private String moduleDescription;
    /**
     * The JSON key isNominated maps to the field, while the accessors drop the prefix and appear
     * as isNominated() and setNominated().
     */
    @SerializedName("isNominated")
    private boolean isNominated;

    /**
     * Both schedule fields read keys with an api prefix that differ from the field names. Renaming
     * a field leaves parsing intact, but changing an annotation string changes what Gson reads.
     * Either field stays null when its key is missing from the JSON.
     */
    @SerializedName("apiRequestScheduleDetailsForRegistered")
    private ModelRequestScheduleDetailsForRegistered requestScheduleDetailsForRegistered;

    @SerializedName("apiRequestScheduleDetails")
    private List<ModelRequestScheduleDetails> requestScheduleDetailsList;

    public int getModuleID() {
        return moduleID;
    }

    public void setModuleID(int moduleID) {
        this.moduleID = moduleID;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleDescription() {
        return moduleDescription;
    }

    public void setModuleDescription(String moduleDescription) {
        this.moduleDescription = moduleDescription;
    }

    public boolean isNominated() {
        return isNominated;
    }

    public void setNominated(boolean nominated) {
        isNominated = nominated;
    }

    public List<ModelRequestScheduleDetails> getRequestScheduleDetailsList() {
        return requestScheduleDetailsList;
    }

    public void setRequestScheduleDetailsList(List<ModelRequestScheduleDetails> requestScheduleDetailsList) {
        this.requestScheduleDetailsList = requestScheduleDetailsList;
    }

    public ModelRequestScheduleDetailsForRegistered getRequestScheduleDetailsForRegistered() {
        return requestScheduleDetailsForRegistered;
    }

    public void setRequestScheduleDetailsForRegistered(ModelRequestScheduleDetailsForRegistered requestScheduleDetailsForRegistered) {
        this.requestScheduleDetailsForRegistered = requestScheduleDetailsForRegistered;
    }

}
