/*
 * Converts a job's description between its text property and the Job object: marshall stores the
 * parsed value on the job as given, and unmarshall renders a description entry for an existing
 * job, or a template entry with a fixed explanation when the convertor holds only a job type.
 */
package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;

public class DescriptionParser extends BaseParser
{
    /**
     * Used only when rendering a job type, where there is no real description value to show.
     */
    private static final String[]      PROPERTY_DESCRIPTIONS = {
        "The user specified description of the job"
    };

    /** logger for this class */
    private static final Logger        s_log                 = Logger.getLogger(DescriptionParser.class);

    /*
     * (non-Javadoc)
     * @see oracle.sysman.emdrep.jobs.convertor.BaseParser#marshall(oracle.sysman.emWebservices.inbound.jobs.Job, java.lang.String, java.lang.String, boolean)
     */
    @Override
    public void marshall(Job job, String name, String value, boolean isMultiline) throws JobServiceFault
    {
        // A null value is treated as a caller error and raises an unchecked exception, not a
        // JobServiceFault.
        if (null == value) {
            throw new IllegalStateException("value must not be null");
        }
        job.setDescription(value);
    }

    @Override
    public String unmarshall(String taskPrefix, Convertor convertor, Boolean verbose)
    {
        StringBuilder buf = new StringBuilder();
        if (Boolean.TRUE.equals(verbose)) {
            buf.append(convertor.getNLSMessage("JOB_DESCRIPTION_HEADER"));
        }

        // A null job means the convertor was built from a job type alone, so the else branch emits
        // the property template instead of a value.
        if (null != convertor.getJob()) {
            String description = convertor.getJob().getDescription();
            // add only if verbose is ON or description != null
            if (Boolean.TRUE.equals(verbose) || null != description) {
                // In verbose mode this runs even when the description is null, so the entry always
                // appears; the value passes through escapeMultilineValue because a description may
                // span lines.
                buf.append(concatNVPair(taskPrefix, Convertor.TOKEN_DESCRIPTION, escapeMultilineValue(description)));
            }
        }
        else { // job type info
            buf.append(concatNVPair(taskPrefix, Convertor.TOKEN_DESCRIPTION, null, Boolean.FALSE, PROPERTY_DESCRIPTIONS));
        }
        return buf.toString();
    }
}
