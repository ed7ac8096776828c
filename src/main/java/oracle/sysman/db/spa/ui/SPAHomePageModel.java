/*
 * Holds the database target name and type chosen on the home page; both stay null until the target
 * selector's return handler sets them.
 */
package oracle.sysman.db.spa.ui;

public class SPAHomePageModel {
    private String databaseName = null;
    private String databaseType = null;
    
    public void setDatabaseName(String targetName) {
        this.databaseName = targetName;
    }

    public String getDatabaseName() {
        return databaseName;        
    }
    
    public void setDatabaseType(String targetType) {
        this.databaseType = targetType;
    }

    public String getDatabaseType() {
        return databaseType;
    }


}
