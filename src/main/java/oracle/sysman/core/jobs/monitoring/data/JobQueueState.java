/*
 * The two states a job queue can take; JobExecutionStatus assigns one of them to each execution
 * status.
 */
package oracle.sysman.core.jobs.monitoring.data;

public enum JobQueueState {
	ACTIVE, INACTIVE
}
