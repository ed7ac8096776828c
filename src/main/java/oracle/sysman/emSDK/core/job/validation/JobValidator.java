/*
 * Contract for checking a job against its job type signature, reporting problems as a
 * JobValidationException.
 */
package oracle.sysman.emSDK.core.job.validation;

import java.sql.Connection;

import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.job.model.Job;

public interface JobValidator
{
	public void validateJob(Connection oemConn, JobTypeSignature sign, Job job) throws JobValidationException;
}
