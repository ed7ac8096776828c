package oracle.sysman.ai.siteguard.model.service;

import java.util.List;

import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * The Interface SiteGuardRunPrechecks.
 */
public interface SiteGuardRunPrechecks {

	/**
	 * Run prechecks.
	 *
	 * @param planName the plan name
	 * @param isForce the is force
	 * @return the string containing the job id and operation id
	 */
	public String[] runPrechecks(String planName, boolean isForce) throws Exception;
	
    /**
     * This method schedules Healthchecks for a plan
     * @param planName - Name of the plan
     * @param schedule - Schedule for planName 
     * @param isForce - Force schedule if existing one is running
     * @param notificationEmail - email for notification
     * @param isEnabled - Indicates whether schedule should be brought up immediately or not
     * @param isNotify - Indicates whether notifications are to be sent about failure/issues in healthchecks
     * @param isRetry - the is retry
     * @return jobName - Job Name associated with schedule
     * @throws Exception
     */
	public String scheduleHealthchecks(String planName, Schedule schedule,
			boolean isForce, String notificationEmail, boolean isEnabled,
			boolean isNotify, boolean isRetry) throws SiteGuardProcedureException, ValidationException, Exception;
    
    /**
     * This method stops running Healthchecks job for plan
     * @param plan - Object of plan for which Healthchecks is running.
     * @return String message
     */
    public String stopHealthchecks(Plan plan) throws Exception;
    
    /**
     * To stop HealthChecks for a particular plan
     * 
     * @param planName
     * @return
     * @throws Exception
     */
    public String stopHealthchecks(String planName) throws Exception;
    
    /**
     * 
     * @param planName
     * @return get healthcheck details
     */
    public List<Object> getHealthcheckSchedule(String planName) throws Exception;
}
