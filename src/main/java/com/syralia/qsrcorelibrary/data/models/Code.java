package com.syralia.qsrcorelibrary.data.models;

import c.g.c.a.FieldName;

public class Code {
    @FieldName("95S7D25yPn4B")
    String one;
    @FieldName("ZPNTDZKMaA6A")
    String two;
    @FieldName("939R4uaP369G")
    String three;
    @FieldName("V35J7Q26934e")
    String four;
    @FieldName("tvua57Fyh55H")
    String five;
    @FieldName("34HnjcZr96te")
    String six;
    @FieldName("WUTsWgq9uHjv")
    String seven;
    @FieldName("v9k3Vug4J3XT")
    String eight;
    @FieldName("J9x73xpHf6cs")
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
