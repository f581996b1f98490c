package com.zennenor.sampark.offline.models;

/** A downloaded module as the offline store keeps it. */
public class ModuleInfo {
    private int moduleID;
    private String contentLocalPath;

    public int getModuleID() {
        return moduleID;
    }

    public void setModuleID(int moduleID) {
        this.moduleID = moduleID;
    }

    public String getContentLocalPath() {
        return contentLocalPath;
    }

    public void setContentLocalPath(String contentLocalPath) {
        this.contentLocalPath = contentLocalPath;
    }
}
