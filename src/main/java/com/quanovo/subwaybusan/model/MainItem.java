/*
 * Pairs a label with an int icon; toString returns the label, and a null icon throws when it is
 * unboxed.
 */
package com.quanovo.subwaybusan.model;

public class MainItem {

    public final int icon;
    public final String text;

    public MainItem(String text, Integer icon) {
        this.text = text;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return text;
    }
}
