/*
 * Adapts a Validator to the JobValidator and Describe interfaces. initialize must supply the
 * validator before validateJob or describe is called. Both of those methods call init on the one
 * shared validator with the connection, signature and job, then run it while holding the instance
 * lock, so the state set by init is still in place when the validator runs. A validation that
 * succeeds also fills in a missing job target type.
 */
package oracle.sysman.emSDK.core.job.validation;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.jdk.LangUtil;

public final class JobValidationProvider implements JobValidator, Describe
{

	private Validator m_validator = null;

	private static void setJobTargetType(JobTypeSignature sign, Job job)
	{
		if (sign == null || job == null)
		{
			return;
		}

		if (!sign.isSingleTargetType() || !LangUtil.isEmpty(job.getJobTargetType()))
		{
			return;
		}

		List<Target> targets = job.getTargetsList();
		if (LangUtil.isEmpty(targets))
		{
			return;
		}

		// If we find a GROUP or composite target then we set jobTargetType to default
		for (Target t : targets)
		{
			// Any GROUP or composite target, matched ignoring case, selects the signature's
			// default type. Otherwise the first target's type is used, so targets of type host
			// then database give host.
			if ("GROUP".equalsIgnoreCase(t.getType())
					|| "composite".equalsIgnoreCase(t.getType()))
			{
				job.setJobTargetType(sign.getDefaultTargetType());
				return;
			}
		}

		// If we reach here then it means there are no group or composite targets
		String targetType = targets.get(0).getType();
		job.setJobTargetType(targetType);
	}

	public void initialize(Validator validator) throws IllegalArgumentException
	{
		if (validator == null)
		{
			throw new IllegalArgumentException("Validator instance cannot be null.");
		}

		m_validator = validator;
	}

	public Validator getValidator()
	{
		return m_validator;
	}

	@Override
	public void validateJob(Connection oemConn, JobTypeSignature sign, Job job)
			throws JobValidationException
	{
		synchronized (this)
		{
			m_validator.init(oemConn, sign, job);
			m_validator.validate();
			// This runs only after validate returns, so a thrown JobValidationException leaves the
			// job target type unchanged.
			setJobTargetType(sign, job);
		}
	}

	@Override
	public void describe(Connection oemConn, JobTypeSignature sign, Job job)
	{
		synchronized (this)
		{
			m_validator.init(oemConn, sign, job);
			m_validator.describe();
		}

	}
}
