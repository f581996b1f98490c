/*
 * Holds poll totals as five fixed slots, each pairing a count with the option text of the same
 * number, so count3 belongs to optionText3. Gson fills them from the keys count1 to count5 and
 * optionText1 to optionText5. When those keys are absent for a poll with fewer options, the
 * remaining counts stay at 0 and their texts stay null.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelPollTotal<T> {

    /**
     * Counts are float, so an integer JSON value such as 4 loads as 4.0f, and fractional values
     * are kept too. A caller that divides one count by the sum of all five gets float division: 1
     * out of a total of 4 gives 0.25. A sum of 0 gives NaN rather than an exception.
     */
    @SerializedName("count1")
    private float count1;

    @SerializedName("count2")
    private float count2;

    @SerializedName("count3")
    private float count3;

    @SerializedName("count4")
    private float count4;

    @SerializedName("count5")
    private float count5;

    @SerializedName("optionText1")
    private String optionText1;

    @SerializedName("optionText2")
    private String optionText2;

    @SerializedName("optionText3")
    private String optionText3;

    @SerializedName("optionText4")
    private String optionText4;

    @SerializedName("optionText5")
    private String optionText5;

    public float getCount1() {
        return count1;
    }

    public void setCount1(float count1) {
        this.count1 = count1;
    }

    public String getOptionText1() {
        return optionText1;
    }

    public void setOptionText1(String optionText1) {
        this.optionText1 = optionText1;
    }

    public float getCount2() {
        return count2;
    }

    public void setCount2(float count2) {
        this.count2 = count2;
    }

    public String getOptionText2() {
        return optionText2;
    }

    public void setOptionText2(String optionText2) {
        this.optionText2 = optionText2;
    }

    public float getCount3() {
        return count3;
    }

    public void setCount3(float count3) {
        this.count3 = count3;
    }

    public String getOptionText3() {
        return optionText3;
    }

    public void setOptionText3(String optionText3) {
        this.optionText3 = optionText3;
    }

    public float getCount4() {
        return count4;
    }

    public void setCount4(float count4) {
        this.count4 = count4;
    }

    public String getOptionText4() {
        return optionText4;
    }

    public void setOptionText4(String optionText4) {
        this.optionText4 = optionText4;
    }

    public float getCount5() {
        return count5;
    }

    public void setCount5(float count5) {
        this.count5 = count5;
    }

    public String getOptionText5() {
        return optionText5;
    }

    public void setOptionText5(String optionText5) {
        this.optionText5 = optionText5;
    }
}
