/*
 * Enumerates fleet maintenance operations, each paired with a camel-case operation name read
 * through getOperationName, grouped as general, CDB/PDB, emergency and Exadata operations.
 */
package oracle.sysman.db.restfulapi.fleetmaint.util;

/**
 * Fleet Maintenance Operations.
 */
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
	
	EMERGENCYDEPLOY("emergencyDeploy"),
	
	DEPLOYEXADATA("deployExadata"),
	UPDATEEXADATA("updateExadata"),
	ROLLBACKEXADATA("rollbackExadata");

	/**
	 * Set once by the constructor; unlike name(), it keeps the camel-case form, so MIGRATELISTENER
	 * gives "migrateListener".
	 */
	private final String operation;

    FleetOperationTypes(String fleetOperation) {
        this.operation = fleetOperation;
    }

    public String getOperationName() {
        return this.operation;
    }

}
