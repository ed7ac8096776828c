/*
 * Read-only view of a query result's name, version and database query time in seconds, exposing
 * the package-private fields through getters only.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

/**
 * AddmQueryResult Model 
 */
public class AddmQueryResult {
    String name;
    
    String version;
    
    Double dbQueryTimeInSecs;

    public String getName() {
        return name;
    }
    public String getVersion() {
        return version;
    }
    public Double getDbQueryTimeInSecs() {
        return dbQueryTimeInSecs;
    }   
}
