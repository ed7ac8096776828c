/*
 * Carries cluster migration settings. These are the candidate machines for migratable servers with
 * their choice list, the selected candidate machine, and the data source for automatic migration
 * with its choices. They also cover the migration basis, the table name, and heartbeat, discovery
 * and retry timing. The three ArrayList fields start empty rather than null, but their setters
 * store whatever list reference they get, null included.
 */
package oracle.sysman.as.wlsc.model.cvo.cluster;

import java.util.ArrayList;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ClusterConfigMigrationBean extends ConsoleValueObject {

	/**
	 * A raw ArrayList, so element types are not checked; the same holds for the other two lists.
	 */
	private ArrayList candidateMachineNamesForMigratableServers = new ArrayList();
	private ArrayList candidateMachineNameChoices = new ArrayList();
	/**
	 * Stays null until a machine is chosen through setCandidateMachineName.
	 */
	private String candidateMachineName = null;
	/**
	 * Stays null until set; nothing checks that the name appears in dataSourceChoices.
	 */
	private String  dataSourceNameForAutomaticMigration = null;
	private ArrayList dataSourceChoices = new ArrayList();
    /**
     * Defaults to "ACTIVE" until setAutoMigrationTableName replaces it.
     */
    private String autoMigrationTableName = "ACTIVE";
    /**
     * Defaults to "database"; the setter stores any string without checking it against known
     * bases.
     */
    private String migrationBasis = "database";
    private int memberDiscoveryTimeout;
    private int leaderHeartbeatPeriod;
    /**
     * The only long field here, set through a long parameter. Like the int timing fields, it is
     * zero until set.
     */
    private long millisToSleepBetweenAutoMigrationAttempts;
    private int additionalAutoMigrationAttempts;


	public int getLeaderHeartbeatPeriod() {
		return leaderHeartbeatPeriod;
	}

	public void setLeaderHeartbeatPeriod(int i) {
		leaderHeartbeatPeriod = i;
	}

	public int getMemberDiscoveryTimeout() {
		return memberDiscoveryTimeout;
	}

	public void setMemberDiscoveryTimeout(int i) {
		memberDiscoveryTimeout = i;
	}

	public String getMigrationBasis() {
        return this.migrationBasis;
    }
    
    public void setMigrationBasis(String value) {
        this.migrationBasis = value;
    }
    
    public String getAutoMigrationTableName() {
        return this.autoMigrationTableName;
    }
    
    public void setAutoMigrationTableName(String value) {
        this.autoMigrationTableName = value;
    }
    
	public ArrayList getCandidateMachineNameChoices()
	{
		return candidateMachineNameChoices;
	}

	public void setCandidateMachineNameChoices(ArrayList arrayList) {
		candidateMachineNameChoices = arrayList;
	}

	public ArrayList getCandidateMachineNamesForMigratableServers() {
		return candidateMachineNamesForMigratableServers;
	}

	public void setCandidateMachineNamesForMigratableServers(ArrayList arrayList) {
		candidateMachineNamesForMigratableServers = arrayList;
	}

	public ArrayList getDataSourceChoices() {
		return dataSourceChoices;
	}

	public void setDataSourceChoices(ArrayList arrayList) {
		dataSourceChoices = arrayList;
	}

	public String getDataSourceNameForAutomaticMigration() {
		return dataSourceNameForAutomaticMigration;
	}

	public void setDataSourceNameForAutomaticMigration(String string) {
		dataSourceNameForAutomaticMigration = string;
	}

	public String getCandidateMachineName() {
		return candidateMachineName;
	}

	public void setCandidateMachineName(String string) {
		candidateMachineName = string;
	}

	public int getAdditionalAutoMigrationAttempts() {
		return additionalAutoMigrationAttempts;
	}

	public void setAdditionalAutoMigrationAttempts(int i) {
		additionalAutoMigrationAttempts = i;
	}

	public long getMillisToSleepBetweenAutoMigrationAttempts() {
		return millisToSleepBetweenAutoMigrationAttempts;
	}

	public void setMillisToSleepBetweenAutoMigrationAttempts(long millis) {
		millisToSleepBetweenAutoMigrationAttempts = millis;
	}

}
