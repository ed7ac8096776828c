/*
 * Adds one Target to the job for each target_list property and writes the job's targets back as
 * target_list pairs followed by a target count message. Output follows the same task or multitask
 * gating as target criteria; when the job also has target criteria, the target lines are written
 * prefixed with "# ". Without a job, a message naming the first target type of the job type takes
 * the place of the list.
 */
package oracle.sysman.emdrep.jobs.convertor;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.JobType;
import oracle.sysman.emWebservices.inbound.jobs.Target;
import oracle.sysman.emWebservices.inbound.jobs.TargetCriteria;

/**
 * 
 * This class performs the marshalling/unmarshalling of 'target_list'
 * property.
 *
 * This class expects a property in the form
 * target_list=VALUE
 *
 */

public class TargetListParser extends BaseParser
{
	
	/**
	 * The class name.
	 */
	private static final String s_CLASS_NAME = TargetListParser.class.getName();

	/**
	 * The logger for this class.
	 */
	private static final Logger s_log =  Logger.getLogger(TargetListParser.class);

	@Override
	public void marshall(final Job job, final String name, final String value)
	throws JobServiceFault
	{
		if (null == value) throw new IllegalStateException("value must not be null");

		// The value is turned into a Target before the list is touched, so if getTarget throws the
		// job's list is unchanged.
		Target target = getTarget(value);
		List<Target> targets = job.getTargets();
		// The list is created on the first target and set back on the job each call; repeated
		// values are appended again, with no duplicate check.
		if (null == targets) {
			targets = new ArrayList<Target>();
		}
		targets.add(target);
		job.setTargets(targets);
	}

	@Override
	public String unmarshall(final String taskPrefix, final Convertor convertor, final Boolean verbose)
	{
        JobType jobType = convertor.getJobType();

        // Same gating as target criteria: omitted for a single-target task's job, and for a
        // multitask job that is not single-target.
        if (null != convertor.getTask()) {
            if ( convertor.getTask().getMyJob().isSingleTarget()) {
                return ("");
            }
        } else if (null != convertor.getMultiTaskJob()) {
            if ( ! (convertor.getMultiTaskJob().isSingleTarget())) {
                return ("");
            }
        }

        String targets = null;

        if (null != convertor.getJob())
        {
            // When criteria are present the explicit targets are emitted with a "# " prefix
            // instead of as plain pairs.
            boolean isComment = !TargetCriteria.isEmpty(convertor.getJob().getTargetCriteria());
            targets = getTargetsString(isComment, taskPrefix, convertor.getJob().getTargets());
        }
        else if (!jobType.isTargetless())
        {
            // get(0) requires the job type to list at least one target type when it is not
            // targetless.
            String tgtType = jobType.getTargetTypes().get(0);
            targets = convertor.getNLSMessage("JOB_TYPE_EMPTY_TGT_LIST_HEADER", tgtType);
        }

        StringBuilder buf = new StringBuilder();

        if (!jobType.isTargetless())
        {
            if (Boolean.TRUE.equals(verbose))
            {
                buf.append(convertor.getNLSMessage("JOB_TYPE_TGT_LIST_HEADER"));
                buf.append(convertor.getNLSMessage("JOB_TYPE_TARGETS", jobType.getName(), LangUtil.concat(jobType.getTargetTypes())));
            }
            else if (Boolean.FALSE.equals(verbose) && !LangUtil.isEmpty(targets))
            {
                buf.append("\n");
            }

            if (!LangUtil.isEmpty(targets))
            {
                buf.append(targets);
            }
            
            // The count message is added after the list only when the job has at least one target,
            // and is followed by a newline.
            if (convertor.getJob() != null && 
            		convertor.getJob().getTargets() != null && 
            		convertor.getJob().getTargets().size() > 0){
            	
            	String targetCount = convertor.getNLSMessage("NUMBER_OF_TARGETS_FMT", convertor.getJob().getTargets().size());
            	buf.append(targetCount);	
            	buf.append("\n");
            }
        }

        return (buf.toString());
    }

	static private String getTargetsString(final boolean isComment, final String taskPrefix, final List<Target> targets)
	{
		s_log.entering(s_CLASS_NAME, "getTargets", new Object[] {targets});

		// A null or empty list gives an empty string, so no comment prefixes are written.
		if (LangUtil.isEmpty(targets)) {
			return ("");
		}

		StringBuilder tgts = new StringBuilder();
		String comment = isComment ? "# " : "";
        for (Target target : targets) {
        	String name = getTargetString(target);
        	String msg = concatNVPair(taskPrefix, "target_list", name);
            tgts.append(comment).append(msg);
        }
        
		return (tgts.toString());
	}

}
