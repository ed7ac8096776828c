/*
 * Holds one tablespace name, set by DbAwrHomeService for each row of the tablespace query.
 */
package oracle.sysman.db.awrdashboard.model;

public class TablespaceLOVModel {
    String name;

    public TablespaceLOVModel() {
        super();
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
