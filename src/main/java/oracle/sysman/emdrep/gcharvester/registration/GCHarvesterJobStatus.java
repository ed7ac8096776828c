/*
 * Turns the raw results of a harvester job status lookup into a single Status value and keeps the
 * dates and day count for display. The status is chosen once, in the constructor, and no method
 * changes it afterwards.
 */
package oracle.sysman.emdrep.gcharvester.registration;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GCHarvesterJobStatus {
	public static final double LAST_N_DAYS = 5D; 
	private static final String CURRENT_JOB_RUNNING_STATUS = oracle.sysman.emSDK.job.model.Status.EXECUTING.getName();
	
	public enum Status {
		RUNNING,
		CURRENTLY_RUNNING,
		NEVER_RAN,
		NOT_RUNNING_FOR_N_DAYS,
		JOB_ERROR
	}
	private Status jobStatus;
	private Date lastExecDate = null;
	private Date nextExecDate = null;
	private double numOfDaysFromLastRun = 0;
	
	/**
	 * Checks run in a fixed order and the first match wins. A null last run gives NEVER_RAN.
	 * Otherwise 5.0 or more days gives NOT_RUNNING_FOR_N_DAYS, even while the job is executing.
	 * Next comes the executing status name, then any error other than null or NO_HARVESTER_ERROR.
	 * Example: 4.9 days, a non-executing status and error "X" gives JOB_ERROR.
	 */
	GCHarvesterJobStatus(Date lastExecDate, Date nextExecDate, double numOfDaysFromLastRun, String jobStatusStr, String jobError) {
		this.lastExecDate = lastExecDate;
		this.nextExecDate = nextExecDate;	
		this.numOfDaysFromLastRun = numOfDaysFromLastRun;

		if (lastExecDate == null) {
			jobStatus = Status.NEVER_RAN;
		} else if (numOfDaysFromLastRun >= LAST_N_DAYS) {
			jobStatus = Status.NOT_RUNNING_FOR_N_DAYS;
		} else if (jobStatusStr != null && jobStatusStr.equals(CURRENT_JOB_RUNNING_STATUS)) {
			jobStatus = Status.CURRENTLY_RUNNING;
		} else if (jobError != null && !jobError.equals("NO_HARVESTER_ERROR")) {
			jobStatus = Status.JOB_ERROR;
		} else {
			jobStatus = Status.RUNNING;
		}
	}
	
	public Status getJobStatus() {
		return jobStatus;
	}
	
	public Date getLastExecDate() {
		return lastExecDate;
	}
	
	public Date getNextExecDate() {
		return nextExecDate;
	}
	
	/**
	 * Math.round rounds half up, so 2.5 days is reported as 3 and 2.4 as 2.
	 */
	public Long getNumOfDaysFromLastRun () {
		long longVal = Math.round(numOfDaysFromLastRun);
		return new Long(longVal);
	}
	
	@Override
	public String toString() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyy.MMMMM.dd GGG hh:mm aaa");
		String lsDate = (lastExecDate != null ? df.format(lastExecDate) : "");
		String nextDt = (nextExecDate != null ? df.format(nextExecDate) : "");
		return "Job Status:" + jobStatus + ", Last ExecDate: " + lsDate + ", NextExecDate: " + nextDt + ", numOfDaysFromLastRun: " + numOfDaysFromLastRun;
	}
	
	
	
}
