/*
 * Table row for one database action, identified by its name, with the shared metrics held by
 * DatabaseRow.
 */
package oracle.sysman.e2e.pagemodel.ad4j.dbaction;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.database.DatabaseRow;

/**
 * This class is used to store data to show in the tables
 */
public class DBActionRow extends DatabaseRow {
                
    @Override
    public boolean equals(Object obj){
        DBActionRow row = (DBActionRow)obj;
        try {
            // Equal only when names match and the inherited fields match; an exception during the
            // check yields false.
            return equal(dbactionName, row.dbactionName) && super.equals(row);
        }
        catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getKey(){
        return this.getDbactionName();
    }

    @Override
    public BaseRow createDeepCopy(){
        // Only the name is copied; the metric fields of the new row stay unset.
        DBActionRow a = new DBActionRow();
        a.setDbactionName(this.getDbactionName());
        return a;
    }
    
    public void setDbactionName(String dbactionName) {
        this.dbactionName = dbactionName;
    }

    public String getDbactionName() {
        return dbactionName;
    } 
    
    @Override
    public BaseRow createDiffModelRow(BaseRow baselineRow) {
        // Both helpers write into the copy, but updateDiffModelRow receives this row first while
        // updateDiffDbRow receives the baseline first.
        DBActionRow row = (DBActionRow)createDeepCopy();
        updateDiffModelRow(this, baselineRow, row);
        DBActionRow baseRow = (DBActionRow)baselineRow;
        updateDiffDbRow(baseRow, this, row);
        return row;
    } 
    
    private String dbactionName;  
}
