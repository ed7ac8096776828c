/*
 * Maps the kind property, active or library, to and from the job's library flag. marshall looks
 * the text up among the legal values and sets the flag from the matching position. unmarshall
 * writes the kind only for the top-level job, and only when verbose is on or the job is a library
 * job, since active is the default. With no job, it emits a template whose explanation lists the
 * legal values.
 */
package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;

public class KindParser extends BaseParser
{
    private static final String[]      PROPERTY_VALUES         = {
        "active",        // NOI18N
        "library"        // NOI18N
    };

    private static final String        PROPERTY_VALUES_LIST    = LangUtil.concat((Object[]) PROPERTY_VALUES);

    /**
     * These are indices into PROPERTY_VALUES, so the array order matters: reordering the values
     * would swap the meaning of the library flag.
     */
    private static final int           ACTIVE_JOB              = 0;
    private static final int           LIBRARY_JOB             = 1;


    private static final String[]      PROPERTY_DESCRIPTIONS   = {
        "The kind of job",
        "Legal Values: " + PROPERTY_VALUES_LIST
    };

    /** logger for this class */
    private static final Logger        s_log                   = Logger.getLogger(KindParser.class);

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

        // A negative index means the value matched neither entry; the error then names the
        // property, the bad value and the legal list.
        int kind = indexOf(value, PROPERTY_VALUES);
        if (kind < 0) {
            //Unknown value. Error out...
            throw new PropertyParsingException("PARSING_VALUE_UNKNOWN_EXP_ERROR", name, value, PROPERTY_VALUES_LIST);
        }


        // Any index other than LIBRARY_JOB gives false; for example "active" gives index 0 and
        // setLibraryJob(false).
        job.setLibraryJob(LIBRARY_JOB == kind);
    }

    @Override
    public String unmarshall(String taskPrefix, Convertor convertor, Boolean verbose)
    {
        if (!LangUtil.isEmpty(taskPrefix)) {
            // kind applies only to the top-level job, not to tasks
            return "";
        }

        StringBuilder buf = new StringBuilder();
        if (Boolean.TRUE.equals(verbose)) {
            buf.append(convertor.getNLSMessage("JOB_KIND_HEADER"));
        }

        if (null != convertor.getJob()) {
            boolean isLibraryJob = convertor.getJob().isLibraryJob();

            // default is active job
            if (Boolean.TRUE.equals(verbose) || isLibraryJob) {
                // A null prefix is passed because tasks were already excluded; with verbose TRUE
                // an active job writes "active", while with verbose FALSE or null it writes
                // nothing.
                buf.append(concatNVPair(null, Convertor.TOKEN_KIND, PROPERTY_VALUES[isLibraryJob ? LIBRARY_JOB : ACTIVE_JOB]));
            }
        }
        else { // job type info
            buf.append(concatNVPair(null, Convertor.TOKEN_KIND, null, Boolean.FALSE, PROPERTY_DESCRIPTIONS));
        }
        return buf.toString();
    }
}
