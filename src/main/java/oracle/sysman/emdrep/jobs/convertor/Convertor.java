package oracle.sysman.emdrep.jobs.convertor;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobType;
import oracle.sysman.emWebservices.inbound.jobs.MultiTaskJob;
import oracle.sysman.emWebservices.inbound.jobs.Task;
import oracle.sysman.resources.emdrep.jobs.convertor.JobOMSSideMsg;

/**
 * Job|Task definition to text (.properties) and text (.properties) to Job|Task definition converter
 * 
 */
public class Convertor
{
    /** class name for logger */
    private static final String      s_className      = Convertor.class.getName();

    /** Logger for this class */
    private static final Logger      s_log            = Logger.getLogger(Convertor.class);

    /** resource bundle name for messages and other NLS resources */
    private static final String      s_rscBundleName  = JobOMSSideMsg.class.getName();

    // General properties
    /** the super job this task depends on */
    public static final String               TOKEN_DEPENDS_ON       = "dependsOn";
    /** name of job | task */
    public static final String               TOKEN_NAME             = "name";
    /** job type id */
    public static final String               TOKEN_TYPE             = "type";
    /** version */
    public static final String               TOKEN_VERSION          = "version";
    /** CA property - metric*/
    public static final String TOKEN_CA_METRIC           = "metric";
    /** CA property - coll name */
    public static final String TOKEN_CA_COLL_NAME  = "coll_name";
    /** CA property - key value */
    public static final String TOKEN_CA_KEY_VALUE  = "key_value";
    /** CA property - key operation like GT, LE  */
    public static final String TOKEN_CA_KEY_OP    = "key_op";
    /** CA property - clear or severity code */
    public static final String TOKEN_CA_SEVERITY_CODE    = "severity_code";
    /** description */
    public static final String               TOKEN_DESCRIPTION      = "description";
    /** owner */
    public static final String               TOKEN_OWNER            = "owner";
    /** kind = library or active */
    public static final String               TOKEN_KIND             = "kind";
    /** variable */
    public static final String               TOKEN_VARIABLE         = "variable";
    /** vector variable */
    public static final String               TOKEN_VECTOR_VARIABLE   = "variable_list";
    /** cred */
    public static final String               TOKEN_CRED             = "cred";
    /** target list */
    public static final String               TOKEN_TGT_LIST         = "target_list";
    /** target criteria */
    public static final String               TOKEN_TGT_CRITERIA     = "target_criteria";
    /** target type */
    public static final String               TOKEN_TGT_TYPE         = "targetType";
    /** schedule */
    public static final String               TOKEN_SCHEDULE         = "schedule";
    /** access */
    public static final String               TOKEN_ACCESS           = "access";
    /** notify */
    public static final String               TOKEN_NOTIFY           = "notification";
    /** task */
    public static final String               TOKEN_TASK             = "task";
    /** a task's properties */
    public static final String               TOKEN_PROPERTIES       = "properties";

    // Schedule properties
    /** start time */
    public static final String               TOKEN_START_TIME       = "startTime";
    /** end time */
    public static final String               TOKEN_END_TIME         = "endTime";
    /** frequency */
    public static final String               TOKEN_FREQUENCY        = "frequency";
    /** interval */
    public static final String               TOKEN_INTERVAL         = "interval";
    /** grace period */
    public static final String               TOKEN_GRACE_PERIOD     = "gracePeriod";
    /** months */
    public static final String               TOKEN_MONTHS           = "months";
    /** days */
    public static final String               TOKEN_DAYS             = "days";
    /** timezone */
    public static final String               TOKEN_TIMEZONE         = "timezone";

    // TimeZone properties
    /** TZ type property */
    public static final String               TOKEN_TZ_TYPE          = "type";
    /** TZ targetIndex property */
    public static final String               TOKEN_TZ_TGTIDX        = "targetIndex";
    /** TZ zoneOffset property */
    public static final String               TOKEN_TZ_ZONEOFFSET    = "zoneOffset";
    /** TZ region property */
    public static final String               TOKEN_TZ_REGION        = "region";

    // Notify properties
    /** severities of a notification */
    public static final String               TOKEN_SEVERITIES       = "severities";
    /** match option */
    public static final String               TOKEN_MATCH_OPTION     = "match";

    /** job being converted (internal represenation) (this may be null in case of job type conversion) */
    private Job                              m_job;

    /** job type (definition) (this is never null) */
    private JobType                          m_jobType;

    /** resource bundle for messages and other NLS resources */
    private ResourceBundle                   m_rscBundle;

    /** job type's target types in concatenated form */
    private String                           m_tgtTypes;

    /**
     * @param name
     * @param value
     * @throws IllegalArgumentException if value is null
     */
    private static void checkNotNull(String name, Object value)
    {
        // Only null is rejected here; empty strings and empty collections pass through unchanged.
        if (null == value) {
            throw new IllegalArgumentException(name + " cannot be null");
        }
    }

    /**
     * constructor (private)
     * @param job -- may be null for a job type conversion
     * @param jobType -- A non-null job definition for the job
     * @param locale
     */
    private Convertor(Job job, JobType jobType, Locale locale)
    {
        // The job type is required even when a job is given, because every parser reads the job
        // type to decide whether a property applies and what its legal values are.
        checkNotNull("jobType", jobType);
        // A null locale falls back to US English so the resource bundle lookup always has a locale
        // to resolve against.
        if (null == locale) {
            locale = Locale.US;
        }
        m_job = job;
        m_jobType = jobType;
        // The bundle is loaded once per converter; task converters created from this one reuse its
        // locale so all output of one job is in the same language.
        m_rscBundle = ResourceBundle.getBundle(s_rscBundleName, locale);

        // compute target types
        if (null != m_jobType && !m_jobType.isTargetless()) {
            // Target types are only computed for job types that take targets; for targetless job
            // types the field stays null.
            m_tgtTypes = LangUtil.concat(m_jobType.getTargetTypes());
        }
    }
    
    /**
     *
     * @param task
     * @return A non-null converter for the the input task
     * @throws IllegalArgumentException if input task is null  
     */
    public Convertor getTaskConvertor(Task task) {
        // A task is itself a Job, so the task converter is an ordinary job converter built with
        // this converter's locale.
        checkNotNull("task", task);
        return getJobConvertor(task, m_rscBundle.getLocale());
    }

    /**
     * @param job
     * @param locale - the locale for messages conversions
     * @return A non null converter for the input job
     * @throws IllegalArgumentException if job is null
     */
    public static Convertor getJobConvertor(Job job, Locale locale)
    {
        checkNotNull("job", job);
        // The job type is taken from the job itself, so a job whose getJobType() returns null
        // fails the constructor's check with IllegalArgumentException.
        return new Convertor(job, job.getJobType(), locale);
    }

    /**
     * @param jobType
     * @param locale - the locale for messages conversions
     * @return A non null converter for input job type
     * @throws IllegalArgumentException if jobType is null
     */
    public static Convertor getJobTypeConvertor(JobType jobType, Locale locale)
    {
        // No explicit check is needed here; the constructor rejects a null jobType.
        return new Convertor(null, jobType, locale);
    }
    
    /**
     * @return true if the underlying job for this converter is not a Task or MultiTaskJob
     */
    boolean isSimpleJob()
    {
        // A job counts as simple only when it exists and is neither a Task nor a MultiTaskJob; a
        // job type converter, whose job is null, is never simple.
        return m_job != null && !(m_job instanceof Task) && !(m_job instanceof MultiTaskJob);
    }
    
    /**
     * @return job (this may be null if this converter is for a job type)
     */
    Job getJob()
    {
        return m_job;
    }

    /**
     * @return task, if and only if job is a Task (else null)
     */
    Task getTask()
    {
        return (m_job != null && m_job instanceof Task) ? (Task) m_job : null;
    }

    /**
     * @return MultiTaskJob if underlying Job instance is a MultiTaskJob (else null)
     */
    MultiTaskJob getMultiTaskJob()
    {
        return (m_job != null && m_job instanceof MultiTaskJob) ? (MultiTaskJob) m_job : null;
    }

    /**
     * @return job type, never null
     */
    JobType getJobType()
    {
        return m_jobType;
    }

    /**
     * @return job status header (non blank if job and job status are non null)
     */
    private String getJobStatusHeader()
    {
        if (null != m_job && null != m_job.getStatus()) {
            // The status is passed as a message parameter, so the header text comes from the
            // bundle in this converter's locale.
            return getNLSMessage(m_rscBundle, "JOB_STATUS_HEADER", m_job.getStatus().toString());
        }
        else {
            return "";
        }
    }

    /**
     * writes job's properties
     * 
     * @param out           the PrintStream to which properties have to be written
     * @param verbose flag to indicate whether property description has to be used
     */
    public void writeProperties(PrintStream out, Boolean verbose)
    {
        writeProperties(out, verbose, false);
    }

    /**
     * get the formatted string representation of the job's properties
     * same as convertor.writeProperties(PrintStream, Boolean) except this method returns the properties in a String rather than directly
     * writing to the PrintStream
     *
     * @param verbose flag to indicate whether property description has to be used
     * @return  formatted string representation of the job's properties
     */
    public String getJobProperties(Boolean verbose)
    {
        return (getJobProperties(verbose, false));
    }

    /**
     * get the formatted string representation of the job's properties
     * same as convertor.writeProperties(PrintStream, Boolean, boolean) except this method returns the properties in a String rather than directly
     * writing to the PrintStream.
     *
     * @param verbose flag to indicate whether property description has to be used
     * @param preview_or_libraryjob_flag when true, the job status header is not added
     * @return  formatted string representation of the job's properties
     */
    private String getJobProperties(Boolean verbose, boolean preview_or_libraryjob_flag)
    {
        StringBuilder properties = new StringBuilder();
        String buffer = "";

        // if verbose, print the job status header
        if(null != verbose && !preview_or_libraryjob_flag) {
            properties.append(getJobStatusHeader());
        }

        //Get the properties based on job is at corrective action or at other job level
        //If job is at corrective action level, only channel properties
        //need to be appended, else all job properties need to be appended
        Parser.Element elements[] = null;
        // Corrective action jobs are written with the reduced element set from getValuesForCA; all
        // other jobs and job types use the full job set.
        if(m_job != null && m_job.isIsCorrectiveAction()) {
            elements = oracle.sysman.emdrep.jobs.convertor.Parser.Element.getValuesForCA();
        }
        else {
            elements = oracle.sysman.emdrep.jobs.convertor.Parser.Element.getValuesForJob();
        }
        // The top-level job uses an empty prefix; task prefixes are added by the element parsers
        // for sub tasks.
        String prefix = "";
        // parse job using element parsers
        for (Parser.Element elem: elements)
        {
            // Elements are written in the order the element list returns them, so reordering that
            // list changes the layout of the generated properties text.
            buffer = elem.getElementParser().unmarshall(prefix, this, verbose);
            properties.append(buffer);
        }
        return (properties.toString());
    }

    /**
     * writes job's properties
     * 
     * @param out                   PrintStream where the properties need to be written
     * @param verbose flag to indicate whether property description has to be printed
     * @param printJobStatusHeader flag passed on as the preview/library job flag; when true the job status header is not added
     */
    public void writeProperties(PrintStream out, Boolean verbose, boolean printJobStatusHeader)
    {
        // The boolean is passed straight through as the preview/library flag, so passing true
        // suppresses the status header despite the parameter name.
        out.println(getJobProperties(verbose, printJobStatusHeader));
    }

    /**
     * @param nlsid
     * @param messageParams
     * @return formatted NLS message
     */
    public String getNLSMessage(String nlsid, Object ... messageParams)
    {
        return getNLSMessage(m_rscBundle, nlsid, messageParams);
    }

    /**
     * @param locale
     * @param nlsid
     * @param messageParams
     * @return formatted NLS message
     */
    public static String getNLSMessage(Locale locale, String nlsid, Object ... messageParams)
    {
        ResourceBundle rb = ResourceBundle.getBundle(s_rscBundleName, locale);
        return getNLSMessage(rb, nlsid, messageParams);
    }

    /**
     * @param rscBundle resource bundle, null is not allowed
     * @param nlsid
     * @param messageParams
     * @return formatted NLS message
     */
    public static String getNLSMessage(ResourceBundle rscBundle, String nlsid, Object ... messageParams)
    {
        // getString throws MissingResourceException when the key is absent from the bundle.
        String msg = rscBundle.getString(nlsid);
        // With no parameters the raw bundle text is returned unformatted, so apostrophes and
        // braces in it are kept as written rather than treated as MessageFormat syntax.
        if (!LangUtil.isEmpty(messageParams)) {
            msg = MessageFormat.format(msg, messageParams);
        }
        return msg;
    }

    /**
     * @param bundleName
     * @param locale
     * @param nlsid
     * @param messageParams
     * @return formatted NLS message
     */
    public static String getNLSMessage(String bundleName, Locale locale, String nlsid, Object ... messageParams)
    {
        ResourceBundle rscBundle = ResourceBundle.getBundle(bundleName, locale);
        return getNLSMessage(rscBundle, nlsid, messageParams);
    }
}
