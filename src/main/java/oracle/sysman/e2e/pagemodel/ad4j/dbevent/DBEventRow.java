/*
 * Table row for one database event and its database name, with the shared metrics held by
 * DatabaseRow; getDbDisplayName gives a shortened database name.
 */
package oracle.sysman.e2e.pagemodel.ad4j.dbevent;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.database.DatabaseRow;

/**
 * This class is used to store data to show in the tables
 */
public class DBEventRow extends DatabaseRow {
                
    @Override
    public boolean equals(Object obj){
        DBEventRow row = (DBEventRow)obj;
        try {
            // Event name, database name and inherited fields must all match; an exception during
            // the check yields false.
            return equal(dbeventName, row.dbeventName) && equal(dbName, row.dbName) && super.equals(row);
        }
        catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getKey(){
        // Only the event name forms the key; the database name does not take part.
        return this.getDbeventName();
    }

    @Override
    public BaseRow createDeepCopy(){
        DBEventRow a = new DBEventRow();
        // Only the event name is copied; dbName stays null and the metrics stay unset.
        a.setDbeventName(this.getDbeventName());
        return a;
    }
    
    public void setDbeventName(String dbeventName) {
        this.dbeventName = dbeventName;
    }

    public String getDbeventName() {
        return dbeventName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDbName() {
        return dbName;
    }  
    
    public String getDbDisplayName() {
        // When the marker text appears, everything from its last occurrence onward is cut off, so
        // "X" followed by the marker and more text gives "X"; otherwise dbName, including null, is
        // returned as is.
        if(dbName != null && dbName.contains("-oracle_database cur")) return dbName.substring(0, dbName.lastIndexOf("-oracle_database cur"));
        return dbName;
    }    
    
    @Override
    public BaseRow createDiffModelRow(BaseRow baselineRow) {
        DBEventRow row = (DBEventRow)createDeepCopy();
        updateDiffModelRow(this, baselineRow, row);
        DBEventRow baseRow = (DBEventRow)baselineRow;
        // The baseline is passed first here, but second to updateDiffModelRow above.
        updateDiffDbRow(baseRow, this, row);
        return row;
    }
    
    private String dbeventName;
    private String dbName = null;  
}
