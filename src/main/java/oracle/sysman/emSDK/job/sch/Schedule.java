package oracle.sysman.emSDK.job.sch;

/**
 * This interface describes a schedule, namely when a job is run.
 * This is created idependantly from a job, then it is associated with 
 * a job when the job is submitted. For one job, we can have several 
 * schedules associated. 
 *
 */
public interface Schedule 
{
	// empty interface
}
