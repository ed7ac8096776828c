/*
 * Stores target_criteria properties on a job as criteria name/value pairs and writes them back as
 * target_criteria.<name> pairs under the task prefix. marshall hands each pair straight to the
 * job; unmarshall first decides from the task or multitask context whether criteria belong in this
 * part of the output, then produces a header or separator only for job types that take targets.
 */
package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.JobType;
import oracle.sysman.emWebservices.inbound.jobs.TargetCriteria;

/**
 * 
 * This class performs the marshalling/unmarshalling of the 
 * 'target_criteria' properties of the associated job.
 *
 */

public class TargetCriteriaParser extends BaseParser
{
	
	/**
	 * The class name.
	 */
	private static final String s_CLASS_NAME = TargetCriteriaParser.class.getName();

	/**
	 * The logger for this class.
	 */
	private static final Logger s_log =  Logger.getLogger(TargetCriteriaParser.class);
	
    /** The property descriptions */
    private static final String[] PROPERTY_DESCRIPTIONS = 
    {
        "The user criteria for selecting targets"
    };

	@Override
	public void marshall(final Job job, final String name, final String value)
	throws JobServiceFault
	{
		// A null value is a caller error; the value is otherwise stored unchanged.
		if (null == value) throw new IllegalStateException("value must not be null");

		// name is the part after the target_criteria token, so "target_criteria.owner=x" stores
		// criterion "owner" with value "x".
		job.addTargetCriteria(name, value);
	}

	@Override
	public String unmarshall(final String taskPrefix, final Convertor convertor, final Boolean verbose)
	{
        JobType jobType = convertor.getJobType();

        // In a task context the criteria are omitted when the task's job is single-target; in a
        // multitask context without a task they are omitted unless the multitask job is
        // single-target.
        if (null != convertor.getTask()) {
            if ( convertor.getTask().getMyJob().isSingleTarget()) {
                return ("");
            }
        } else if (null != convertor.getMultiTaskJob()) {
            if ( ! (convertor.getMultiTaskJob().isSingleTarget())) {
                return ("");
            }
        }

		String criteria = "";

        // With no job the criteria stay empty, though a verbose header can still be written below.
        if (null != convertor.getJob())
        {
            criteria = getCriteriaString(taskPrefix, convertor.getJob().getTargetCriteria());
        }

		StringBuilder buf = new StringBuilder();

        if (!jobType.isTargetless())
        {
            if (Boolean.TRUE.equals(verbose))
            {
                buf.append(convertor.getNLSMessage("JOB_TYPE_TGT_CRITERIA_HEADER"));
            }
            else if (Boolean.FALSE.equals(verbose) && !LangUtil.isEmpty(criteria))
            {
                // The blank separator line is added only when there are criteria, so an empty
                // section leaves no stray line.
                buf.append("\n");
            }

            buf.append(criteria);
        }

        return (buf.toString());
    }

	static private String getCriteriaString(final String taskPrefix, final TargetCriteria criteria)
	{
		s_log.entering(s_CLASS_NAME, "getCriteriaString", new Object[] {criteria});

		// TargetCriteria.isEmpty decides both the null and the no-criteria case, giving an empty
		// string.
		if (TargetCriteria.isEmpty(criteria)) {
			return ("");
		}

		StringBuilder crit = new StringBuilder();
        for (String name : criteria.getCriteriaNames())
        {
        	// Each criteria name yields one pair, with all values stored for that name passed
        	// together as the pair's value.
        	String msg = concatNVPair(taskPrefix, concatName("target_criteria", name), criteria.getCriteriaValues(name));
            crit.append(msg);
        }
        
		return (crit.toString());
	}

}
