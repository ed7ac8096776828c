package oracle.sysman.as.wlsc.model.cvo.env.task;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Holds the summary of one service migration task for display. Every value, including the start
 * and end times, is kept as a string, so any formatting or parsing is done outside this bean.
 */
public class ServiceMigrationTaskSummaryBean extends ConsoleValueObject {

	private String status;
	/**
	 * The attempted destinations are held as one string, not a list, so how several destinations
	 * are joined is decided by whoever sets it.
	 */
	private String destinationsAttemptedString;
	private String serverName;
	private String migratedFrom;
	private String migratedTo;
	private String clusterName;
	private String coordinatorName;
	private String migrationStartTime;
	private String migrationEndTime;
	/**
	 * This is a primitive, so it reads false until set, while every string field reads null until
	 * set.
	 */
	private boolean running;

	public String getClusterName() {
		return this.clusterName;
	}

	public String getCoordinatorName() {
		return this.coordinatorName;
	}

	/**
	 * @return the destinationsAttemptedString
	 */
	public String getDestinationsAttemptedString() {
		return this.destinationsAttemptedString;
	}

	/**
	 * @return the migratedFrom
	 */
	public String getMigratedFrom() {
		return this.migratedFrom;
	}

	/**
	 * @return the migratedTo
	 */
	public String getMigratedTo() {
		return this.migratedTo;
	}

	/**
	 * @return the migrationEndTime
	 */
	public String getMigrationEndTime() {
		return this.migrationEndTime;
	}

	/**
	 * @return the migrationStartTime
	 */
	public String getMigrationStartTime() {
		return this.migrationStartTime;
	}

	/**
	 * @return the running
	 */
	public boolean isRunning() {
		return this.running;
	}

	/**
	 * @return the serverName
	 */
	public String getServerName() {
		return this.serverName;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return this.status;
	}

	/**
	 * Cluster and coordinator names are stored as given; neither setter checks for null or empty
	 * values.
	 */
	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public void setCoordinatorName(String coordinatorName) {
		this.coordinatorName = coordinatorName;
	}

	/**
	 * @param destinationsAttemptedString
	 *            the destinationsAttemptedString to set
	 */
	public void setDestinationsAttemptedString(String destinationsAttemptedString) {
		this.destinationsAttemptedString = destinationsAttemptedString;
	}

	/**
	 * @param migratedFrom
	 *            the migratedFrom to set
	 */
	public void setMigratedFrom(String migratedFrom) {
		this.migratedFrom = migratedFrom;
	}

	/**
	 * @param migratedTo
	 *            the migratedTo to set
	 */
	public void setMigratedTo(String migratedTo) {
		this.migratedTo = migratedTo;
	}

	/**
	 * @param migrationEndTime
	 *            the migrationEndTime to set
	 */
	public void setMigrationEndTime(String migrationEndTime) {
		this.migrationEndTime = migrationEndTime;
	}

	/**
	 * @param migrationStartTime
	 *            the migrationStartTime to set
	 */
	public void setMigrationStartTime(String migrationStartTime) {
		this.migrationStartTime = migrationStartTime;
	}

	/**
	 * @param running
	 *            the running to set
	 */
	public void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * @param serverName
	 *            the serverName to set
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
