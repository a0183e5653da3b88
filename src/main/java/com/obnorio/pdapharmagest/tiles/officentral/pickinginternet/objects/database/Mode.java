/*
 * Stores a dated boolean flag as a row of the ActiveAndroid table Mode. The Date column holds the
 * date as text, not as a date type, and the Value column holds the flag; saving and querying come
 * from the inherited Model.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Mode")
public class Mode extends Model {
    @Column(name = "Date")
    private String date;

    @Column(name = "Value")
    private boolean value;

    public void setDate(String date) {
        this.date = date;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public boolean isValue() {
        return value;
    }

    public String getDate() {
        return date;
    }
}
