/*
 * Holds the settings for showing one alert: two type flags, a title and a message, three flags for
 * which buttons are enabled, and labels for the positive and negative buttons. Each accessor reads
 * or writes one field with no checks, and nothing ties the fields together, so success and info
 * can both be true and a label can be set for a disabled button.
 */
package com.zennenor.sampark.model;

public class ModelAlertDialog {

    private boolean success;

    private boolean info;

    private String alertTitle;

    private String alertMsg;

    /**
     * All three button flags start false, so a new instance enables no button until the matching
     * setter is called.
     */
    private boolean positiveEnabled;

    private boolean negativeEnabled;

    private boolean neutralEnabled;

    /**
     * Button labels start null and are set independently of the enabled flags above.
     */
    private String textPositiveBtn;

    private String textNegativeBtn;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isInfo() {
        return info;
    }

    public void setInfo(boolean info) {
        this.info = info;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public boolean isPositiveEnabled() {
        return positiveEnabled;
    }

    public void setPositiveEnabled(boolean positiveEnabled) {
        this.positiveEnabled = positiveEnabled;
    }

    public boolean isNegativeEnabled() {
        return negativeEnabled;
    }

    public void setNegativeEnabled(boolean negativeEnabled) {
        this.negativeEnabled = negativeEnabled;
    }

    public boolean isNeutralEnabled() {
        return neutralEnabled;
    }

    public void setNeutralEnabled(boolean neutralEnabled) {
        this.neutralEnabled = neutralEnabled;
    }

    public String getTextPositiveBtn() {
        return textPositiveBtn;
    }

    public void setTextPositiveBtn(String textPositiveBtn) {
        this.textPositiveBtn = textPositiveBtn;
    }

    public String getTextNegativeBtn() {
        return textNegativeBtn;
    }

    public void setTextNegativeBtn(String textNegativeBtn) {
        this.textNegativeBtn = textNegativeBtn;
    }
}
