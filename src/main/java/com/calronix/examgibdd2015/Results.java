/*
 * Holds one result row: a label, its value text and a color, where 0 means the adapter leaves the
 * value's color unchanged.
 */
package com.calronix.examgibdd2015;

public class Results {
    public Results(String label, String value, int color) {
        this.label = label;
        this.value = value;
        this.color = color;

    }
    public String label;
    public String value;
    public int color;
}
