/*
 * Lists the fleet maintenance operations, pairing each constant with the camel-case name returned
 * by getOperationName, so UNDEPLOYEXADATA gives "undeployExadata".
 */
package oracle.sysman.db.restfulapi.fleetmaint.util;

/**
 * This enum contains all FleetOperation type
 */
public enum FleetOperationTypes
{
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
  UNDEPLOYEXADATA("undeployExadata"),
  UPDATEEXADATA("updateExadata"),
  ROLLBACKEXADATA("rollbackExadata");

  private final String operation;

  FleetOperationTypes(final String fleetOperation)
  {
    this.operation = fleetOperation;
  }

  /**
   * Returns the stored camel-case name; name() would instead give the upper-case constant such as
   * "DEPLOYCDB" rather than "deployCdb".
   */
  public String getOperationName()
  {
    return this.operation;
  }

}
