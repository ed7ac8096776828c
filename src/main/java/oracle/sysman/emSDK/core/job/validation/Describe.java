package oracle.sysman.emSDK.core.job.validation;

import java.sql.Connection;

import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.job.model.Job;

/**
 * Use this interface to define typesafe plugins (for validation and JobType definition)
 */
public interface Describe
{
	/**
	 * Fills in descriptive data for the job; unlike validation, it declares no checked exception.
	 */
	public void describe(Connection oemConn, JobTypeSignature sign, Job job);
}
