/*
 * Stores the job's type property and writes it back as a type pair. Multi-task job types are
 * always written as "multitask"; verbose output adds a general header and a targets or targetless
 * message. With a job the plain pair is written, and without one the pair is written with
 * descriptive text taken from the job type.
 */
package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.JobType;

/**
 * 
 * This class performs the marshalling/unmarshalling of 'type'
 * property.
 *
 * This class expects a property in the form
 * type=VALUE
 *
 */

public class TypeParser extends BaseParser
{
	
	/**
	 * The logger for this class.
	 */
	private static final Logger s_log =  Logger.getLogger(TypeParser.class);

	@Override
	public void marshall(final Job job, final String name, final String value)
	throws JobServiceFault
	{
		// A null value is a caller error; the value is stored unchanged.
		if (null == value) throw new IllegalStateException("value must not be null");

		job.setType(value);
	}

	@Override
	public String unmarshall(final String taskPrefix, final Convertor convertor, final Boolean verbose)
	{
		JobType  jobType      = convertor.getJobType();
		String   jobTypeName  = jobType.getName();

		// Any multi-task job type is written with the single name "multitask", which TaskParser
		// also tests for.
		if (jobType.isMultiTask()) jobTypeName = "multitask" ;

        StringBuilder buf = new StringBuilder();

        if (Boolean.TRUE.equals(verbose))
        {
            buf.append(convertor.getNLSMessage("JOB_TYPE_PROP_GEN_HEADER"));
            // Targetless job types use JOB_TYPE_TARGETLESS and other types JOB_TYPE_TARGETS, both
            // given the type name and its joined target types.
            buf.append(convertor.getNLSMessage((jobType.isTargetless() ? "JOB_TYPE_TARGETLESS" : "JOB_TYPE_TARGETS"), jobTypeName, LangUtil.concat(jobType.getTargetTypes())));
        }

        if (null != convertor.getJob())
        {
			buf.append(concatNVPair(taskPrefix, "type", jobTypeName));
        }
        else
        {
			// Without a job the pair also carries a fixed description and the job type's own
			// description.
			buf.append(concatNVPair(taskPrefix, "type", jobTypeName, false, "The job type for this job", jobType.getDescription()));
        }

		return (buf.toString());
	}

}
