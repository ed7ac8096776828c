/*
 * Lists the kinds of fleet operation, and ties each one to a camelCase operation string that is
 * fixed when the constant is built.
 */
package oracle.sysman.db.restfulapi.fleetmaint.util;

public enum FleetOperationTypes {
    
    DEPLOY("deploy"),
    MIGRATELISTENER("migrateListener"),
    ROLLBACKLISTENER("rollbackListener"),
    UPDATE("update"),
    UPGRADE("upgrade"),
    UPDATEPDB("updatePdb"),
    UPGRADEPDB("upgradePdb"),
    CLEANUP("cleanup"),
    ROLLBACK("rollback"),
    DEPLOYCDB("deployCdb"),
    ATTACHCDB("attachCdb"),
    ROLLBACKPDB("rollbackPdb"),
    CLEANUPCDB("cleanupCdb"),
    EMERGENCYDEPLOY("emergencyDeploy");
    
    private final String operation;
    
    private FleetOperationTypes(String fleetOperation){
        this.operation = fleetOperation;
    }

    /**
     * Returns the stored string, not the constant name: UPDATEPDB.name() is "UPDATEPDB", but this
     * returns "updatePdb".
     */
    public String getOperationName(){
        return operation;
    }

}
