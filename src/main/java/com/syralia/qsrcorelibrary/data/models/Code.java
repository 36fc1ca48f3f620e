/*
 * Maps nine string values from a JSON object onto fields named one through nine, each bound to the
 * fixed opaque key in its SerializedName annotation, and exposes each through a getter. Gson fills
 * the fields by reflection. The class has no setters or explicit constructor, so within it the
 * values come from deserialization.
 */
package com.syralia.qsrcorelibrary.data.models;

import com.google.gson.annotations.SerializedName;

public class Code {
    @SerializedName("95S7D25yPn4B")
    String one;
    @SerializedName("ZPNTDZKMaA6A")
    String two;
    @SerializedName("939R4uaP369G")
    String three;
    @SerializedName("V35J7Q26934e")
    String four;
    @SerializedName("tvua57Fyh55H")
    String five;
    @SerializedName("34HnjcZr96te")
    String six;
    @SerializedName("WUTsWgq9uHjv")
    String seven;
    @SerializedName("v9k3Vug4J3XT")
    String eight;
    @SerializedName("J9x73xpHf6cs")
    String nine;

    public String getEight() {
        return eight;
    }

    public String getFive() {
        return five;
    }

    public String getFour() {
        return four;
    }

    public String getNine() {
        return nine;
    }

    public String getOne() {
        return one;
    }

    public String getSeven() {
        return seven;
    }

    public String getSix() {
        return six;
    }

    public String getThree() {
        return three;
    }

    public String getTwo() {
        return two;
    }
}
