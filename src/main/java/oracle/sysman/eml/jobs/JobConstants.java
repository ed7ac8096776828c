package oracle.sysman.eml.jobs;

/**
 * Constants of the job pages: the time frames that the job and run lists are filtered by (passed
 * on as numbers to the repository's job UI package), the access levels that a job grants, and the
 * kinds of job list.
 */
public class JobConstants
{
    // Time frames: 0 for all, the number of days back for a past frame, and the negated number of
    // days ahead for a future one.
    public static final Integer JOB_TIMEFRAME_ALL = Integer.valueOf(0);
    public static final Integer JOB_TIMEFRAME_DAY = Integer.valueOf(1);
    public static final Integer JOB_TIMEFRAME_THREE_DAYS = Integer.valueOf(3);
    public static final Integer JOB_TIMEFRAME_WEEK = Integer.valueOf(7);
    public static final Integer JOB_TIMEFRAME_MONTH = Integer.valueOf(31);
    public static final Integer JOB_TIMEFRAME_NEXT_DAY = Integer.valueOf(-1);
    public static final Integer JOB_TIMEFRAME_NEXT_THREE_DAYS = Integer.valueOf(-3);
    public static final Integer JOB_TIMEFRAME_NEXT_MONTH = Integer.valueOf(-31);

    // Access levels on a job, as the repository names the privileges.
    public static final String VIEW_JOB = "VIEW_JOB";
    public static final String FULL_JOB = "FULL_JOB";

    /**
     * The job lists: active jobs, the job library, and the corrective action library, the
     * corrective actions taken from the library and those reused.
     */
    public enum ListType
    {
        LIST_TYPE_ACTIVE,
        LIST_TYPE_LIBRARY,
        LIST_TYPE_CA_LIBRARY,
        LIST_TYPE_CA_FROM_LIBRARY,
        LIST_TYPE_CA_REUSE_ACTION
    }
}
