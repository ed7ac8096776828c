/*
 * Holds one string of database target GUIDs that Jackson reads and writes under the dbTargetGuids
 * property.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder("dbTargetGuids")
public class DBTarget {


    private String dbTargetGuids;    

    public void setDbTargetGuids(String dbTargetGuids) {
        this.dbTargetGuids = dbTargetGuids;
    }

    public String getDbTargetGuids() {
        return dbTargetGuids;
    }
}
