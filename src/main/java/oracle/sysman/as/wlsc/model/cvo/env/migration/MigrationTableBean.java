/*
 * Holds one row of a migration history table: start and end times, status, machines attempted, the
 * migrated server, the machines it moved from and to, and the cluster and its master. Every field
 * is a String stored and returned unchanged, so all values are null until set and any formatting
 * happens before they arrive here.
 */
package oracle.sysman.as.wlsc.model.cvo.env.migration;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class MigrationTableBean extends ConsoleValueObject {
    /**
     * The times are text rather than date types, so this bean does no parsing, comparison or
     * ordering of them.
     */
    private String migrationStartTime;
    private String migrationEndTime;
    private String status;
    /**
     * Held as a String rather than a count, so it is kept exactly as the caller supplied it.
     */
    private String machinesAttempted;
    private String serverName;
    private String machineMigratedFrom;
    private String machineMigratedTo;
    /**
     * The cluster and master names are independent, and setting one leaves the other untouched.
     */
    private String clusterName;
    private String clusterMasterName;

    public String getClusterMasterName() {
        return clusterMasterName;
    }

    public void setClusterMasterName(String clusterMasterName) {
        this.clusterMasterName = clusterMasterName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getMachineMigratedFrom() {
        return machineMigratedFrom;
    }

    public void setMachineMigratedFrom(String machineMigratedFrom) {
        this.machineMigratedFrom = machineMigratedFrom;
    }

    public String getMachineMigratedTo() {
        return machineMigratedTo;
    }

    public void setMachineMigratedTo(String machineMigratedTo) {
        this.machineMigratedTo = machineMigratedTo;
    }

    public String getMachinesAttempted() {
        return machinesAttempted;
    }

    public void setMachinesAttempted(String machinesAttempted) {
        this.machinesAttempted = machinesAttempted;
    }

    public String getMigrationEndTime() {
        return migrationEndTime;
    }

    public void setMigrationEndTime(String migrationEndTime) {
        this.migrationEndTime = migrationEndTime;
    }

    public String getMigrationStartTime() {
        return migrationStartTime;
    }

    public void setMigrationStartTime(String migrationStartTime) {
        this.migrationStartTime = migrationStartTime;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
