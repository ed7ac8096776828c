/*
 * Public-field holder describing one table column: label, optional name, tooltip text, comparator
 * and preferred sort direction. GenDataObjectList reads these to sort rows and build header data.
 * A null comparator marks the column as not sortable.
 */
package oracle.sysman.emSDK.core.util.table;

import java.util.Comparator;

public class ColumnInfo {
    //****************** Class Fields *************************

    public String label = null;
    public String name = null;
    public String shortDesc = null;
    public Comparator comparator = null;
    // Whether the column sorts in ascending order
    public boolean ascending = true;


    public ColumnInfo(String label, Comparator comparator, String toolTip, boolean ascending) {
        this.label = label;
        this.comparator = comparator;
        this.shortDesc = toolTip;
        this.ascending = ascending;
    }


    /**
     * The tooltip defaults to the label, and name stays null.
     */
    public ColumnInfo(String label, Comparator comparator, boolean ascending) {
        this.label = label;
        this.comparator = comparator;
        this.shortDesc = label;
        this.ascending = ascending;
    }

    /**
     * Sets name as well. GenDataObjectList needs it when specified header values are turned on.
     */
    public ColumnInfo(String name, String label,Comparator comparator, boolean ascending) {
        this.name = name;
        this.label = label;
        this.comparator = comparator;
        this.shortDesc = label;
        this.ascending = ascending;
    }
}
