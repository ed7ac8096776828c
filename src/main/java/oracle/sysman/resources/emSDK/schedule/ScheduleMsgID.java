/*
 * Defines the string keys that ScheduleMsg maps to display text, one public constant per message.
 * The class is final and its only constructor is private, so it serves purely as a holder for
 * these constants and cannot be extended or instantiated from outside. A resource bundle lookup
 * uses each constant's value, not its field name, as the key.
 */
package oracle.sysman.resources.emSDK.schedule;

/**
 * Schedule message IDs
 *
 */
public final class ScheduleMsgID
{
    // ID's
    public static final String AM = "AM";
    /**
     * Each value here is a compile-time constant String, so the compiler copies it into every
     * class that references it, including ScheduleMsg. Changing a value means recompiling those
     * classes; otherwise their lookups keep using the old key.
     */
    public static final String PM = "PM";
    public static final String SCHED_START = "SCHED_START";
    public static final String SCHED_END = "SCHED_END";
    public static final String SCHED_TITLEREPEATING = "SCHED_TITLEREPEATING";
    public static final String SCHED_DATE = "SCHED_DATE";
    public static final String SCHED_TIME = "SCHED_TIME";
    public static final String SCHED_TIMEZONE = "SCHED_TIMEZONE";
    public static final String SCHED_FREQUENCY = "SCHED_FREQUENCY";
    public static final String SCHED_REPEAT = "SCHED_REPEAT";
    public static final String SCHED_ENDDATE = "SCHED_ENDDATE";
    public static final String SCHED_NOENDDATE = "SCHED_NOENDDATE";
    public static final String SCHED_SPECIFIEDENDDATE = "SCHED_SPECIFIEDENDDATE";
    public static final String SCHED_STARTDATE = "SCHED_STARTDATE";
    public static final String SCHED_STARTTIME = "SCHED_STARTTIME";
    public static final String SCHED_ENDTIME = "SCHED_ENDTIME";
    public static final String SCHED_FREQSEC = "SCHED_FREQSEC";
    public static final String SCHED_FREQMIN = "SCHED_FREQMIN";
    public static final String SCHED_FREQHRS = "SCHED_FREQHRS";
    public static final String SCHED_FREQDAYS = "SCHED_FREQDAYS";
    public static final String SCHED_FREQWEEK = "SCHED_FREQWEEK";
    public static final String SCHED_FREQMONTHLY = "SCHED_FREQMONTHLY";
    public static final String SCHED_FREQYEARLY = "SCHED_FREQYEARLY";
    public static final String SCHED_FREQDAYSOFWEEK = "SCHED_FREQDAYSOFWEEK";
    public static final String SCHED_DAILY = "SCHED_DAILY";
    public static final String SCHED_HOURLY = "SCHED_HOURLY";
    public static final String SCHED_MINUTELY = "SCHED_MINUTELY";
    public static final String SCHED_MONTHLY = "SCHED_MONTHLY";
    public static final String SCHED_SECONDLY = "SCHED_SECONDLY";
    public static final String SCHED_WEEKLY = "SCHED_WEEKLY";
    public static final String SCHED_YEARLY = "SCHED_YEARLY";
    /**
     * ScheduleMsg has no row for this key, so a lookup in that bundle alone ends in
     * MissingResourceException unless a parent bundle supplies it.
     */
    public static final String SCHED_NOSCHEDS = "SCHED_NOSCHEDS";
    /**
     * Unlike its neighbours, this value drops the SCHED_ prefix: the key is "SECONDS", which is
     * the string under which ScheduleMsg stores "seconds".
     */
    public static final String SCHED_SECONDS = "SECONDS";
    public static final String SUNDAY = "SUNDAY";
    public static final String MONDAY = "MONDAY";
    public static final String TUESDAY = "TUESDAY";
    public static final String WEDNESDAY = "WEDNESDAY";
    public static final String THURSDAY = "THURSDAY";
    public static final String FRIDAY = "FRIDAY";
    public static final String SATURDAY = "SATURDAY";
    public static final String SCHED_IMMEDIATELY = "SCHED_IMMEDIATELY";
    public static final String SCHED_LATER = "SCHED_LATER";
    public static final String SCHED_VALUEREQSELECTION = "SCHED_VALUEREQSELECTION";
    public static final String SCHED_VALUEREQENTER = "SCHED_VALUEREQENTER";
    public static final String END_DATE_LESS_THAN_START = "END_DATE_LESS_THAN_START";
    public static final String SCHED_DO_NOT_REPEAT = "SCHED_DO_NOT_REPEAT";
    public static final String START_DATE_BEFORE_CURR_DATE = "START_DATE_BEFORE_CURR_DATE";
    public static final String SCHED_EXPIRATION = "SCHED_EXPIRATION";
    public static final String SCHED_EXP_INFINITE = "SCHED_EXP_INFINITE";
    public static final String SCHED_EXP_LIMIT = "SCHED_EXP_LIMIT";
    public static final String SCHED_MINUTES = "SCHED_MINUTES";
    public static final String SCHED_HOURS = "SCHED_HOURS";
    public static final String SCHED_BY_WEEKS = "SCHED_BY_WEEKS";
    /**
     * The key is the literal text EMPTY_STRING; the blank display text belongs to its row in
     * ScheduleMsg, not to this value.
     */
    public static final String EMPTY_STRING = "EMPTY_STRING";

    /**
     * The constructor is private and empty, so no instance can be made outside this class, and all
     * members are reached statically.
     */
    private ScheduleMsgID()
    {
    }
}
