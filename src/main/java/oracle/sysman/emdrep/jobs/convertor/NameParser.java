/*
 * Converts the name property between text and the Job object. marshall sets the job name directly.
 * unmarshall picks its header by whether a task prefix is present and, for a task, writes the
 * display name rather than the internal name. When the convertor holds only a job type, it writes
 * a template entry with a fixed explanation.
 */
package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.Task;

public class NameParser extends BaseParser
{
    private static final String[]      PROPERTY_DESCRIPTIONS = {
        "The user specified name of the job"
    };

    /** logger for this class */
    private static final Logger        s_log                 = Logger.getLogger(NameParser.class);

    /*
     * (non-Javadoc)
     * @see oracle.sysman.emWebservices.inbound.jobs.JobProperty#marshall(oracle.sysman.emWebservices.inbound.jobs.Job, java.lang.String, java.lang.String)
     */
    @Override
    public void marshall(Job job, String name, String value) throws JobServiceFault
    {
        if (null == value) {
            throw new IllegalStateException("value must not be null");
        }
        job.setName(value);
    }

    @Override
    public String unmarshall(String taskPrefix, Convertor convertor, Boolean verbose)
    {
        StringBuilder buf = new StringBuilder();
        // Add the property header
        if (Boolean.TRUE.equals(verbose)) {
            // An empty or null prefix means the top-level job, so the general properties header is
            // used; any prefix selects the task name header.
            buf.append(convertor.getNLSMessage(LangUtil.isEmpty(taskPrefix) ? "JOB_PROP_GEN_HEADER" : "JOB_TASK_NAME_HEADER"));
        }
        if (null != convertor.getJob()) {
            String name = convertor.getJob().getName();
            Task task = convertor.getTask();
            if (null != task) {
                String displayName = task.getDisplayName();
                // skip rendering task name if it is same as its display name
                // But print it if verbose is ON
                if (name.equals(displayName) && !Boolean.TRUE.equals(verbose)) {
                    // Returning here drops no header, because this branch requires verbose not
                    // TRUE and the header is only appended when verbose is TRUE.
                    return "";
                }
                // From here the display name is written under the name token; for example, a task
                // named t1 with display name Backup writes Backup.
                name = displayName; // swap
            }
            buf.append(concatNVPair(taskPrefix, Convertor.TOKEN_NAME, name));
        }
        else { // job type info
            buf.append(concatNVPair(taskPrefix, Convertor.TOKEN_NAME, null, Boolean.FALSE, PROPERTY_DESCRIPTIONS));
        }
        return buf.toString();
    }
}
