/*
 * Stores the targetType property on a job and decides when to write it back. unmarshall returns
 * nothing for a single-target task's job, for a multitask job that is not single-target, and for
 * targetless job types; otherwise it writes the job's type only when it adds information, or the
 * job type's default type when there is no job. simpleTargetList and isTargetTypeComposite let a
 * single non-group target suppress the line.
 */
package oracle.sysman.emdrep.jobs.convertor;

import java.util.List;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.JobType;
import oracle.sysman.emWebservices.inbound.jobs.MultiTaskJob;
import oracle.sysman.emWebservices.inbound.jobs.Target;
import oracle.sysman.emWebservices.inbound.jobs.Task;

/**
 * 
 * This class performs the marshalling/unmarshalling of 'targetType'
 * property.
 *
 * This class expects a property in the form
 * targetType=VALUE
 * 
 */

public class TargetTypeParser extends BaseParser
{
	
	/**
	 * The logger for this class.
	 */
	private static final Logger s_log =  Logger.getLogger(TargetTypeParser.class);

	@Override
	public void marshall(final Job job, final String name, final String value)
	throws JobServiceFault
	{
		// A null value is a caller error; the value is stored as given.
		if (null == value) throw new IllegalStateException("value must not be null");
		
		job.setTargetType(value);
	}

	@Override
	public String unmarshall(final String taskPrefix, final Convertor convertor, final Boolean verbose)
	{
		Job      job     = convertor.getJob();
		Task     task    = convertor.getTask();
		MultiTaskJob mtJob = convertor.getMultiTaskJob();
        JobType  jobType = convertor.getJobType();
		String    targetType = null;
        List<Target> targets = null;
        
        if (null != job)
        {
            targetType = job.getTargetType();
            targets    = job.getTargets();
        }

        if (null != task)
        {
        	if ( task.getMyJob().isSingleTarget()) return ("");
        }
        else if (null != mtJob)
        {
        	if ( ! (mtJob.isSingleTarget())) return ("");
        	// For a single-target multitask job with no target type, the placeholder "UNKNOWN !"
        	// is written so the missing type shows in the output.
        	if (LangUtil.isEmpty(targetType)) targetType = "UNKNOWN" + " !";
        }

        // Targetless job types get no targetType line and no verbose header.
        if (jobType.isTargetless()) return ("");


        StringBuilder buf = new StringBuilder();

        String description = null;
        String defTType = jobType.getDefaultTargetType();
        
        if (Boolean.TRUE.equals(verbose))
        {
            buf.append(convertor.getNLSMessage("JOB_TYPE_TGT_TYPE_HEADER"));
            if (!LangUtil.isEmpty(defTType))
            {
                buf.append(convertor.getNLSMessage("JOB_TYPE_TGT_TYPE_INFO_FMT", jobType.getName(), defTType));
            }
        }
        else if (Boolean.FALSE.equals(verbose))
        {
            // The description is attached only when verbose is FALSE; with null verbose neither
            // header nor description is added.
            description =  "The type of targets to use for this job";
        }

        if (null != job)
        {
            // Always written in a task or multitask context or when verbose; otherwise only when
            // targets exist, the type is set, differs from the default, and the list is not a
            // single non-composite target. For example, one target of type "group" with a
            // non-default targetType is written, while one ordinary target is not.
            if (null != mtJob || null != task || Boolean.TRUE.equals(verbose) || 
            		(!LangUtil.isEmpty(targets) && 
            				!LangUtil.isEmpty(targetType) &&
            				!targetType.equals(defTType) &&
            				!simpleTargetList(targets)))
            {
                // A null type is written as an empty value.
                if (LangUtil.isEmpty(targetType)) {
                	targetType = "";
                }

            	buf.append(concatNVPair(taskPrefix, "targetType", targetType, description));
            }
        }
        else
        {
        	// With no job, the job type's default target type is written.
        	buf.append(concatNVPair(taskPrefix, "targetType", defTType, description));
        }

		return (buf.toString());
	}
	
	/**
	 * Checks whether the target list consists of a single target that is
	 * not a composite, in which case the target type need not be listed.
	 * 
	 * @param targets the target list
	 * @return true if the list holds a single non-composite target
	 */
	private static final boolean simpleTargetList(List<Target> targets){

		// Exactly one target whose type is neither GROUP nor COMPOSITE counts as simple; an empty
		// list or two targets do not.
		if (targets.size() == 1 && !isTargetTypeComposite(targets.get(0).getType()))
		{
			return (true);
		}
		else return (false);
	}
	
	private static final boolean isTargetTypeComposite(String targetType){
		// The match ignores case, so "group" and "Composite" both count as composite.
		return ("GROUP".equalsIgnoreCase(targetType) || "COMPOSITE".equalsIgnoreCase(targetType));
	}

}
