package com.calronix.examgibdd2015;

public class Results {
    public Results(String title1, String title2, int color) {
        this.title1 = title1;
        this.title2 = title2;
        this.color = color;

    }
    public String title1;
    public String title2;
    public int color;
}
