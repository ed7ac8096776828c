/*
 * Holds one job schedule (a frequency code, start and end timestamps, an interval, day and month
 * arrays, a start grace period and time-zone info) and renders it either as a repository row or as
 * localized text. The constructors set fields for particular frequency kinds, while the setters
 * store raw dates and availability flags. getStartTime and getEndTime rebuild and overwrite the
 * stored timestamps from those flags each time they are called. getRepositoryFormat packs the
 * state into an Object[] with JDBC arrays, and toString joins the frequency, day, date and
 * time-zone messages built from resource bundles.
 */
package oracle.sysman.emSDK.sch;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sql.ARRAY;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.rsc.page.seg.sch.scheduleMsg;
import oracle.sysman.resources.emSDK.job.JobSDKMsg;
import oracle.sysman.resources.emSDK.schedule.ScheduleMsg;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class Schedule
{
    /**
     * Shared static logger; the interval-clamping constructors write their warnings through it.
     */
    private static final Log4jLogger m_log = Log4jLogger.getInstance(Schedule.class);

    /**
     * Reads the other instance through its getters, so getStartTime and getEndTime on the other
     * object may recompute and overwrite its stored times from its flags, while this side compares
     * its raw fields.
     */
    @Override
    public boolean equals(final Object obj) {
        // Comparing exact classes means a subclass instance never equals a Schedule, even with
        // identical fields.
        if (obj == null || obj.getClass() != getClass()) return false;
        if (this == obj) return true;

        final Schedule other = (Schedule) obj;

        // Arrays compare by content; timestamps, time-zone info and duration type use equals, with
        // two nulls counting as equal.
        return (m_frequency_code == other.getFrequencyCode())
                && (m_start_time == other.getStartTime() || (m_start_time != null && m_start_time.equals(other.getStartTime())))
                && m_start_grace_period == other.getStartGracePeriod()
                && (m_tzInfo == other.getTimeZoneInfo() || (m_tzInfo != null && m_tzInfo.equals(other.getTimeZoneInfo())))
                && m_interval == other.getInterval()
                && (m_end_time == other.getEndTime() || (m_end_time != null && m_end_time.equals(other.getEndTime())))
                && (m_days == other.getDays() || (m_days != null && Arrays.equals(m_days, other.getDays())))
                && (m_months == other.getMonths() || (m_months != null && Arrays.equals(m_months, other.getMonths())))
                && m_now == other.isNow()
                && m_hasNoEndDate == other.isHasNoEndDate()
                && m_endDateAvailable == other.isEndDateAvalible()
                && m_startDateAvailable == other.isStartDateAvailable()
                && m_durationIntervalHours == other.getDurationIntervalHours()
                && m_durationIntervalMinutes == other.getDurationIntervalMinutes()
                && (m_durationType == other.getDurationType() || (m_durationType != null && m_durationType.equals(other.getDurationType())))
                && (m_durationEndTime == other.getDurationEndTime() || (m_durationEndTime != null && m_durationEndTime.equals(other.getDurationEndTime())));
    }

    /**
     * Folds every field compared in equals into a 31-based running hash; each boolean flag adds
     * its own pair of constants.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = (prime * result) + m_frequency_code;
        result = (prime * result) + (m_start_time == null ? 0 : m_start_time.hashCode());
        result = (prime * result) + m_start_grace_period;
        result = (prime * result) + (m_end_time == null ? 0 : m_end_time.hashCode());
        result = (prime * result) + m_interval;
        result = (prime * result) + (m_days == null ? 0 : m_days.hashCode());
        result = (prime * result) + (m_months == null ? 0 : m_months.hashCode());
        result = (prime * result) + (m_tzInfo == null ? 0 : m_tzInfo.hashCode());
        // Distinct constants per flag keep, for example, a set now flag from hashing the same as a
        // set no-end-date flag.
        result = (prime * result) + (m_now ? 1231 : 1237);
        result = (prime * result) + (m_hasNoEndDate ? 1232 : 1236);
        result = (prime * result) + (m_endDateAvailable ? 1233 : 1235);
        result = (prime * result) + (m_startDateAvailable ? 1234 : 1230);
        result = (prime * result) + (m_durationEndTime == null ? 0 : m_durationEndTime.hashCode());
        result = (prime * result) + (m_durationType == null ? 0 : m_durationType.hashCode());
        result = (prime * result) + m_durationIntervalHours;
        result = (prime * result) + m_durationIntervalMinutes;
        return result;
    }

    //***************************************************************
    //   Description:  This class defines the Schedule for the Job.
    //***************************************************************

    public static final int IMMEDIATE_FREQUENCY_CODE = 0;
    /**
     * Codes 0 to 6 double as indexes into the frequency name arrays below, so their order must
     * match those arrays.
     */
    public static final int ONE_TIME_FREQUENCY_CODE  = 1;
    public static final int INTERVAL_FREQUENCY_CODE  = 2;
    public static final int DAILY_FREQUENCY_CODE     = 3;
    public static final int WEEKLY_FREQUENCY_CODE    = 4; // specified on weekdays
    public static final int MONTHLY_FREQUENCY_CODE   = 5; // specified on dates
    public static final int YEARLY_FREQUENCY_CODE    = 6; // specified on months & dates
    public static final int BY_SECONDS_FREQUENCY_CODE    = 10;
    /**
     * Short aliases for the same codes; MINUTELY is the interval code because interval schedules
     * count their interval in minutes.
     */
    public static final int NOW = IMMEDIATE_FREQUENCY_CODE, ONCE = ONE_TIME_FREQUENCY_CODE, MINUTELY = INTERVAL_FREQUENCY_CODE, DAILY = DAILY_FREQUENCY_CODE,
        WEEKLY = WEEKLY_FREQUENCY_CODE, MONTHLY = MONTHLY_FREQUENCY_CODE, YEARLY = YEARLY_FREQUENCY_CODE;

    /**
     * Sentinel grace period; it goes into the repository row unchanged as -1.
     */
    public static final int INFINITE_START_GRACE_PERIOD = -1;

    //***************************************************************
    //   Schedule - public default Constructor
    //***************************************************************
    public Schedule()
    {
        // No start time and a fresh TimeZoneInfo, so getRepositoryFormat and toString always find
        // time-zone data on a default instance.
        m_frequency_code = Schedule.IMMEDIATE_FREQUENCY_CODE;
        m_start_time     = null;
        m_start_grace_period = Schedule.INFINITE_START_GRACE_PERIOD;
        m_tzInfo = new TimeZoneInfo();
    }

    //***************************************************************
    //   Schedule - public Constructor for OneTime frequency code
    //***************************************************************
    public Schedule( Timestamp scheduledAt, TimeZoneInfo tzInfo )
    {
        m_frequency_code = Schedule.ONE_TIME_FREQUENCY_CODE;
        m_start_time     = scheduledAt;
        m_start_grace_period = Schedule.INFINITE_START_GRACE_PERIOD;
        m_tzInfo = tzInfo;
    }

    //***************************************************************
    //   Schedule - public Constructor for Interval frequency code
    //
    //   startAt  -  The date the first action will be taken
    //   endAt    -  The date the job will be inactivated
    //   interval -  The number of minutes between actions
    //   tzInfo       - TimeZoneInfo instance containg time zone related state
    //***************************************************************
    public Schedule( Timestamp startAt, Timestamp endAt, int interval, TimeZoneInfo tzInfo )
    {
        m_frequency_code = Schedule.INTERVAL_FREQUENCY_CODE;
        m_start_time     = startAt;
        m_start_grace_period = Schedule.INFINITE_START_GRACE_PERIOD;
        m_end_time       = endAt;
        m_interval       = interval;
        m_tzInfo         = tzInfo;
    }

    //***************************************************************
    //   Schedule - public Constructor for Interval, Daily, Yearly frequency code
    //
    //   frequency -  One of Schedule.[INTERVAL,DAILY,YEARLY]_FREQUENCY_CODE in
    //                static class variable defined in this same class
    //   interval  -  The interval between actions based on the
    //                specified frequency
    //   startAt   -  The date the first action will be taken
    //   endAt     -  The date the job will be inactivated
    //   tzInfo        - TimeZoneInfo instance containg time zone related state
    //***************************************************************
    public Schedule( int frequency, int interval, Timestamp startAt, Timestamp endAt, TimeZoneInfo tzInfo )
    {

        // Validates the code before any field is assigned, so a rejected frequency leaves no
        // partly built object behind.
        switch ( frequency ) {
        case Schedule.INTERVAL_FREQUENCY_CODE:
        case Schedule.YEARLY_FREQUENCY_CODE:
            break;

        case Schedule.DAILY_FREQUENCY_CODE:
            //Handle the case where the interval can be 0 or less and
            //sets the interval to 1
            if( interval < 1 )
            {
                // The warning is only written when debug logging is enabled, although it is logged
                // at warn level; either way the interval is forced to 1 (for example 0 or -3
                // becomes 1).
                if ( m_log.isDebugEnabled() )
                {
                    m_log.warn( "Invalid interval " + interval + " for Daily Schedule, changing it to 1" );
                }
                interval = 1;
            }

            break;

        default:
            // Weekly, monthly and immediate codes go to other constructors; an interval paired
            // with them is rejected here.
            throw new IllegalArgumentException( "frequency must be interval, daily, or yearly" );
        }

        m_frequency_code = frequency;
        m_interval       = interval;
        m_start_time     = startAt;
        m_start_grace_period = Schedule.INFINITE_START_GRACE_PERIOD;
        m_end_time       = endAt;
        m_tzInfo = tzInfo;
    }

    //***************************************************************
    //   Schedule - public Constructor for Weekly, Monthly frequency code
    //
    //   frequency - One of Schedule.[WEEKLY,MONTHLY]_FREQUENCY_CODE in
    //               static class variable defined in this same class
    //   startAt   -  The date the first action will be taken
    //   endAt     -  The date the job will be inactivated
    //   day       -  The day of the week/month
    //   tzInfo        - TimeZoneInfo instance containg time zone related state
    //***************************************************************
    public Schedule( int frequency, Timestamp startAt, Timestamp endAt, int[] day, TimeZoneInfo tzInfo )
    {

        // The day array is stored by reference, so later changes the caller makes to it show up in
        // this schedule.
        switch ( frequency ) {
        case Schedule.WEEKLY_FREQUENCY_CODE:
        case Schedule.MONTHLY_FREQUENCY_CODE:
            m_frequency_code = frequency;
            m_start_time = startAt;
            m_start_grace_period = Schedule.INFINITE_START_GRACE_PERIOD;
            m_end_time   = endAt;
            m_days       = day;
            m_tzInfo = tzInfo;

            break;
        default:
            throw new IllegalArgumentException( "day of frequency must be weekly, monthly" );
        }
    }

    //***************************************************************
    //   Schedule - public Constructor for any frequency code
    //
    //   frequency - One of the Schedule.*_FREQUENCY_CODE values
    //               defined in this same class
    //   interval  -  the interval between actions based on the frequency
    //   startAt   -  The date the first action will be taken
    //   endAt     -  The date the job will be inactivated
    //   days      -  The days of the week/month
    //   months    -  The months
    //   tzInfo        - TimeZoneInfo instance containg time zone related state
    //***************************************************************
    public Schedule(int frequency, int interval, Timestamp startAt, Timestamp endAt, int[] days, int[] months, TimeZoneInfo tzInfo )
    {
        // Any code is accepted here without validation; only a daily schedule has a non-positive
        // interval raised to 1.
        m_frequency_code = frequency;

        //Handle the case where the interval can be 0 or less
        //and sets the interval to 1
        if( m_frequency_code == Schedule.DAILY_FREQUENCY_CODE && interval < 1 )
        {
            if ( m_log.isDebugEnabled() )
            {
                m_log.warn( "Invalid interval " + interval + " for Daily Schedule, changing it to 1" );
            }
            interval = 1;
        }

        m_interval       = interval;
        m_start_time     = startAt;
        m_start_grace_period = Schedule.INFINITE_START_GRACE_PERIOD;
        m_end_time       = endAt;
        m_days           = days;
        m_months         = months;
        m_tzInfo = tzInfo;
    }

    /**
     * One of the *_FREQUENCY_CODE values, or whatever setFrequencyCode stored.
     */
    private int         m_frequency_code;
    private Timestamp   m_start_time;
    /**
     * Same -1 as INFINITE_START_GRACE_PERIOD, so instances built through setters start with no
     * grace limit.
     */
    private int         m_start_grace_period = -1;
    private Timestamp   m_end_time;
    /**
     * For interval schedules this is minutes (12 hours is stored as 720); for daily schedules it
     * is days; setInterval converts entered units.
     */
    private int         m_interval;
    /**
     * Parallel to m_days for yearly schedules: entry i pairs m_months[i] with m_days[i].
     */
    private int[]       m_months;
    private int[]       m_days;
    /**
     * Duration settings are only stored, compared and hashed; they are not part of the repository
     * row.
     */
    private String      m_durationType = "indef_duration";
    private Timestamp   m_durationEndTime;
    private int         m_durationIntervalHours = 1;
    private int         m_durationIntervalMinutes;
    private TimeZoneInfo m_tzInfo;

    /**
     * Builds the repository representation of this schedule.
     * @param conn Connection
     * @throws SQLException
     * @return Object[]
     */
    public Object[] getRepositoryFormat( Connection conn ) throws SQLException
    {
        // Arrays stay null when the matching field is null, so the row carries SQL nulls for
        // absent days or months.
        ARRAY months = null, days = null;
        Object[] rs = null;

        // Each int is boxed into a BigDecimal and wrapped as the database collection type
        // MGMT_JOB_INT_ARRAY over the given connection.
        if ( m_days != null )
        {
            BigDecimal[] cpDays = new BigDecimal [m_days.length];

            for ( int i = 0; i < m_days.length; i++ )
            {
                cpDays[i] = new BigDecimal( m_days[i] );
            }

            days = JDBCUtil.getArray( conn, "MGMT_JOB_INT_ARRAY", cpDays );

            if ( m_log.isDebugEnabled() )
            {
                m_log.debug( "days ARRAY = " + days );
            }
        }

        if ( m_months != null )
        {
            BigDecimal[] cpMonths = new BigDecimal [m_months.length];

            for ( int i = 0; i < m_months.length; i++ )
            {
                cpMonths[i] = new BigDecimal( m_months[i] );
            }

            months = JDBCUtil.getArray( conn, "MGMT_JOB_INT_ARRAY", cpMonths );

            if ( m_log.isDebugEnabled() )
            {
                m_log.debug( "months ARRAY = " + months );
            }
        }

        // Fills in a default time zone as a side effect, so after this call getTimeZoneInfo no
        // longer returns null.
        if ( ( m_tzInfo == null ) )
        {
            m_tzInfo = new TimeZoneInfo();
        }

        // Thirteen values in a fixed order that the receiving side depends on; slots 4 and 5 are
        // start hour and minute, zero until filled below.
        rs = new Object[]
             {
             new BigDecimal( m_frequency_code ),
             m_start_time,
             m_end_time,
             new BigDecimal( m_start_grace_period ),
             new BigDecimal( 0 ),
             new BigDecimal( 0 ),
             new BigDecimal( m_interval ),
             months,
             days,
             new BigDecimal( m_tzInfo.getTimezoneType() ),
             new BigDecimal( m_tzInfo.getTimezoneTargetIndex() ),
             new BigDecimal( m_tzInfo.getTimezoneOffset() ),
             m_tzInfo.getTimezoneRegion()
             };
        // Hour and minute come from the raw stored start time, read in the JVM default time zone;
        // a start of 14:30 gives 14 and 30. With no start time, both stay 0.
        if( m_start_time != null )
        {
            Calendar cal = new GregorianCalendar();
            cal.setTime( m_start_time );
            rs[4] = new BigDecimal(cal.get(Calendar.HOUR_OF_DAY));
            rs[5] = new BigDecimal(cal.get(Calendar.MINUTE));
        }
        return rs;
    } //end getRepositoryFormat

    /**
     * Returns the shared static array itself, not a copy; index i is the label key for frequency
     * code i.
     */
    public static String [] getFrequencyNames() { return m_jobFrequencyAdjectiveID; }

    // These names correspond to the static ints defined at the
    // top of this file.
    private static final String[] m_jobFrequencyAdjectiveID =
        { "IMMEDIATELY", "ONCE", "ON_INTERVAL", "DAILY", "WEEKLY", "MONTHLY", "YEARLY" };

    /**
     * Noun keys with the same indexing; the interval code maps to HOURS here.
     */
    private static final String[] m_jobFrequencyNounID =
        { "IMMEDIATE", "ONCE", "HOURS", "DAYS", "WEEKS", "MONTHS", "YEARS" };

    /**
     * Resolves the client locale from the request and delegates to the locale-based lookup.
     */
    public static String getNLSFrequency(HttpServletRequest request,
            int nFrequency, boolean isAdjective )
    {
        return getNLSFrequency( NLSUtil.getClientLocale( request ), nFrequency, isAdjective );
    }


    /**
     * Picks the message key by code, e.g. code 4 gives WEEKLY as an adjective or WEEKS as a noun,
     * then reads it from the JobSDKMsg bundle. Codes other than 10 outside 0 to 6 fall off the
     * arrays and throw.
     */
    private static String getNLSFrequency( Locale locale, int nFrequency, boolean isAdjective )
    {

        ResourceBundle bundle = NLSUtil.getBundle( locale, JobSDKMsg.class.getName() );
        String msgID          = "UNKNOWN";

        // Seconds-based schedules have no entry in the arrays, so their label comes from the
        // separate ScheduleMsg bundle.
        if ( nFrequency == Schedule.BY_SECONDS_FREQUENCY_CODE )
        {
            ResourceBundle schBundle = NLSUtil.getBundle( locale, ScheduleMsg.class.getName() );
            return schBundle.getString("SECONDS");
        }
        if ( isAdjective )
        {
            msgID = Schedule.m_jobFrequencyAdjectiveID[nFrequency];
        }
        else
        {
            msgID = Schedule.m_jobFrequencyNounID[nFrequency];
        }

        return bundle.getString( msgID );
    }

    /**
     * Request-based entry point that only resolves the client locale.
     */
    public String getFrequencyMessage( HttpServletRequest request )
    {
        return getFrequencyMessage( NLSUtil.getClientLocale( request ) );
    }


    /**
     * Produces the "every N units" text. Interval schedules are worked out from minutes; other
     * codes use the adjective for intervals of 1 or less, otherwise the count with a noun.
     */
    private String getFrequencyMessage( Locale locale )
    {

        ResourceBundle bundle = NLSUtil.getBundle( locale, JobSDKMsg.class.getName() );
        String value = null;

        if ( m_frequency_code == Schedule.INTERVAL_FREQUENCY_CODE )
        {
            //There are several ways of expressing some frequencies,
            //the logic here for labelling depends on the interval string
            //value contains upto minutes, but intervals specified in hours
            //are stored as minutes e.g 12 hours intervals are stored as
            // 12*60 = 720 minutes in the database
            int hours = m_interval / 60;
            // Splits the minute count, e.g. 150 gives hours 2 and minutes 30.
            int minutes = m_interval % 60;
            String freqID = null;
            String freq = null;
            String dataValue = null;
            String fmtMsg = null;
            int interval = m_interval;
            // 10080 minutes in a week, 1440 minutes in a day
            if (( interval % 10080) == 0)
            {
                //calculate how many times is interval in terms of weeks
                interval = interval / 1440;
                // Whenever the outer test holds this also holds, since 10080 is 7 times 1440;
                // 20160 minutes becomes 14 days, then 2 weeks. An interval of 0 also passes and
                // reads as 0 weeks.
                if ( (interval % 7) == 0)
                {
                    interval = interval /7;
                    fmtMsg = bundle.getString("EVERY_N_FREQUENCY_FMT2");
                    freq =  Schedule.getNLSFrequency( locale, Schedule.WEEKLY_FREQUENCY_CODE,false );
                    value = MessageFormat.format(  fmtMsg, new Object[] {interval + "", freq}  );
                }
            }
            else
            {
                // Whole hours are shown as hours: 720 minutes gives "12" with HOURS.
                if (minutes == 0)
                    {
                        freqID     = "HOURS";
                        dataValue = hours + "";
                    }

                else if(m_interval <= 90)
                {
                    // Up to 90 minutes that are not whole hours stay in minutes, e.g. 45 or 90.
                    freqID     = "MINUTES";
                    dataValue  = m_interval + "";
                }
                else
                    {
                        // Above 90 minutes with a remainder, both parts are shown, e.g. 150
                        // formats as 2 hours and 30 minutes through HOURS_MINUTES_FMT2.
                        freqID = "HOURS";
                        fmtMsg = bundle.getString( "HOURS_MINUTES_FMT2" );
                        dataValue = MessageFormat.format( fmtMsg, new Object[]
                                {hours + "", minutes + ""
                                } );
                    }
                freq = bundle.getString( freqID );
                fmtMsg = bundle.getString( "EVERY_N_FREQUENCY_FMT2" );
                value = MessageFormat.format( fmtMsg, new Object[]
                        {dataValue, freq
                        } );
            }
        }
        else
        {
            // An interval of 0 or 1 shows the plain adjective such as DAILY or IMMEDIATELY; this
            // is also the path for immediate and one-time schedules.
            if ( m_interval <= 1 )
            {
                value = Schedule.getNLSFrequency( locale, m_frequency_code, true );
            }
            else
            {
                String fmtMsg   = bundle.getString( "EVERY_N_FREQUENCY_FMT2" );
                String freq     = null;
                int interval    = m_interval;
                // Daily intervals that are whole weeks are shown in weeks: 14 days gives "2" with
                // WEEKS, while 3 days stays "3" with DAYS.
                if( (m_frequency_code == Schedule.DAILY_FREQUENCY_CODE) && (interval % 7) == 0)
                {
                    interval = interval / 7;
                    freq = Schedule.getNLSFrequency( locale, Schedule.WEEKLY_FREQUENCY_CODE, false );
                }
                else
                {
                    freq = Schedule.getNLSFrequency( locale, m_frequency_code, false );
                }
                value = MessageFormat.format( fmtMsg, new Object[]
                        {interval + "", freq
                        } );
            }
        }

        return value;
    }


    /**
     * Request-based entry point that only resolves the client locale.
     */
    public String getOnDaysMessage( HttpServletRequest request )
    {
        return getOnDaysMessage( NLSUtil.getClientLocale( request ) );
    }


    /**
     * Builds the "on ..." clause for interval (whole weeks only), weekly, monthly and yearly
     * schedules; every other code yields null.
     */
    private String getOnDaysMessage( Locale locale )
    {

        ResourceBundle bundle = NLSUtil.getBundle( locale, JobSDKMsg.class.getName() );
        StringBuffer onDays   = new StringBuffer();
        String dayOfWeek      = null;
        String dayOfMonth     = null;
        String monthFmt       = null;
        String fmtID          = "ON_DAYS";

        switch ( m_frequency_code ) {
        case Schedule.INTERVAL_FREQUENCY_CODE:
            onDays = null;
            // For interval schedules, onDays stays null unless the interval is a whole number of
            // weeks, which suppresses the clause.
            int interval = m_interval;
            if (( interval % 10080) == 0)
            {
                //calculate how many times is interval in terms of weeks
                interval = interval / 1440;
                if ( (interval % 7) == 0)
                {
                    interval = interval /7;
                    // The weekday is taken from the start time, or from the current date when
                    // there is none, in the JVM default time zone.
                    Calendar cal = new GregorianCalendar();
                    Date start = null;
                    if(getStartTime() != null )
                    {
                        start = new Date( getStartTime().getTime() );
                    }
                    else
                    {
                        start = new Date();
                    }
                    cal.setTime( start );
                    //Get the day of the week from the current date using the Calendar class
                    int dayOfWeekInt = cal.get( Calendar.DAY_OF_WEEK );
                    //Create a StringBuffer, where the Days of the Week will be inserted
                    onDays = new StringBuffer();
                    // Calendar numbers days 1 (Sunday) to 7 (Saturday), so the bundle keys are
                    // DAY_OF_WEEK1 to DAY_OF_WEEK7.
                    dayOfWeek = bundle.getString( "DAY_OF_WEEK" + dayOfWeekInt );
                    onDays.append( dayOfWeek );
                }
            }
            break;

        case Schedule.WEEKLY_FREQUENCY_CODE:

            // Stored day numbers are appended directly to the key, so they must use the same 1 to
            // 7 numbering; a null array gives an empty list that is still formatted.
            if ( m_days != null )
            {
                for ( int i = 0; i < m_days.length; i++ )
                {
                    if ( i > 0 )
                    {
                        onDays.append( ", " );
                    }

                    dayOfWeek = bundle.getString( "DAY_OF_WEEK" + m_days[i] );
                    onDays.append( dayOfWeek );
                }
            }
            break;

        case Schedule.MONTHLY_FREQUENCY_CODE:
            // Requires a non-null m_days. Entries of -1 are pulled out and a single LAST is
            // appended at the end, so {5, -1, 20} gives "5, 20, LAST".
            boolean isLastOptionPresent = false;
            int j = 0;
            for ( int i = 0; i < m_days.length; i++ )
            {
                // -1 stands for the last day of the month
                if( m_days[i] == -1 )
                {
                    isLastOptionPresent = true;
                    continue;
                }
                else
                {
                    if ( j > 0 )
                    {
                        onDays.append( ", " );
                    }
                    onDays.append( m_days[i] );
                    j++;
                }
            }
            //Last day of month
            if( isLastOptionPresent )
            {
                // With only one day, which is -1, LAST is written without a leading separator.
                if( m_days.length == 1 )
                {
                    onDays.append( bundle.getString( "LAST" ) );
                }
                else
                {
                    onDays.append( ", " ).append( bundle.getString( "LAST" ) );
                }
            }
            break;

        case Schedule.YEARLY_FREQUENCY_CODE:
            monthFmt = bundle.getString( "DAY_OF_THE_MONTH" );

            // Walks the months and indexes m_days in step, so m_days must be at least as long as
            // m_months. A -1 day is shown as the last day of February, whatever the month; {15}
            // with {3} formats DAY_OF_THE_MONTH with "15" and "3".
            for ( int i = 0; i < m_months.length; i++ )
            {
                if( m_days[i] == -1 )
                {
                    dayOfMonth = bundle.getString( "LAST_DAY_OF_FEBRUARY" );
                }
                else
                {
                    dayOfMonth = MessageFormat.format( monthFmt, new Object[]
                                                                            {m_days[i] + "", m_months[i] + ""
                                                                            } );
                }
                if ( i > 0 )
                {
                    onDays.append( ", " );
                }

                onDays.append( dayOfMonth );
            }
            break;

        default:
            // Immediate, one-time, daily and seconds-based schedules have no day clause.
            return null;
        }

        String value = null;

        // Only the interval case can leave onDays null; all the others wrap even an empty list in
        // the ON_DAYS format.
        if ( onDays != null )
        {
            String fmtMsg = bundle.getString( fmtID );
            value = MessageFormat.format( fmtMsg, new Object[]
                    {onDays.toString()
                    } );
        }

        return value;
    }

    /**
     * Resolves the client locale from the request; the servlet context argument plays no part in
     * the result.
     */
    public String getDateMessage(HttpServletRequest request, ServletContext servletContext, boolean isBeginDate)
    {
        return getDateMessage(NLSUtil.getClientLocale(request), isBeginDate);
    }

    /**
     * Uses getStartTime or getEndTime, so the availability and no-end flags are applied before
     * formatting.
     */
    private String getDateMessage(Locale locale, boolean isBeginDate)
    {
        String fmtID = "BEGIN_DATE_FMT";
        Timestamp ts = getStartTime();
        if(!isBeginDate)
        {
            fmtID = "END_DATE_FMT";
            ts = getEndTime();
        }
        // A missing timestamp gives null, which toString treats as "leave this part out".
        if(ts == null)
        {
            return null;
        }
        ResourceBundle bundle = NLSUtil.getBundle( locale, JobSDKMsg.class.getName() );
        String dataValue = NLSUtil.getFormattedDate(locale, ts);
        String fmtMsg = bundle.getString(fmtID);
        String value = MessageFormat.format(fmtMsg, new Object[] {dataValue} );
        return value;
    }

    public int getFrequencyCode() { return m_frequency_code; }

    public int getInterval() { return m_interval; }

    public int[] getDays() { return m_days; }
    public int[] getMonths() { return m_months; }

    /**
     * The no-end flag wins over an available end date. Each call overwrites m_end_time, so the
     * flags decide what later callers and getRepositoryFormat see. With neither flag set, the
     * value from a constructor or setEnd_time is returned unchanged.
     */
    public Timestamp getEndTime()
    {
      if( m_hasNoEndDate ) {
          m_end_time = null;
      } else if
        ( m_endDateAvailable ) {
        m_end_time = createTimestamp( m_endDate );
      }
      return m_end_time;
    }

    // Immediate jobs/patches dont have a startAt date
    public Timestamp getStartTime() {
      // The now flag wins: it clears the stored start. Otherwise an available start date rebuilds
      // m_start_time from m_startDate, overwriting anything set through setStart_time.
      if( m_now ) {
        m_start_time =  null;
      } else if
        ( m_startDateAvailable ) {
          m_start_time  = createTimestamp(m_startDate);
      }
      return m_start_time;
    }

    public int getStartGracePeriod() { return m_start_grace_period; }

    /**
     * Accepts any value; -1 means no limit, matching INFINITE_START_GRACE_PERIOD.
     */
    public void setStartGracePeriod(int gracePeriod)
    {
        this.m_start_grace_period = gracePeriod;
    }
    public TimeZoneInfo getTimeZoneInfo() { return m_tzInfo; }

    /**
     * Resolves the client locale from the request; the servlet context argument is not used.
     */
    public String toString( HttpServletRequest request, ServletContext servletContext, String concatWith )
    {
        return toString( NLSUtil.getClientLocale( request ), concatWith );
    }


    // concatenate String representations of all the properties of the
    // schedule. Frequency and days fields are concatenated in format
    // <frequency> <days>. Other properties are separated by concatWith.
    public String toString( Locale locale, String concatWith )
    {
        // The day clause follows the frequency after a space, while dates and the time zone each
        // follow concatWith.
        String freq  = getFrequencyMessage( locale );
        String days  = getOnDaysMessage( locale );
        String start = getDateMessage(locale, true);
        String end   = getDateMessage(locale, false);

        // freq is never null for the codes this class renders, since every branch of
        // getFrequencyMessage assigns a string.
        StringBuffer buf = new StringBuffer( freq );

        if( days != null )
        {
            buf.append( " " ).append( days );
        }
        if( start != null )
        {
            buf.append( concatWith).append( start );
        }
        if( end != null )
        {
            buf.append( concatWith ).append( end );
        }
        // Immediate schedules never show a time zone.
        if ( ( m_tzInfo != null )  && ( m_frequency_code != Schedule.IMMEDIATE_FREQUENCY_CODE ) )
        {
            String timeZoneDisplay = null;
            int type = m_tzInfo.getTimezoneType();
            // type 2: the agent's time zone
            if ( type == 2 )
            {
                // Time-zone type 2 reads its label from the scheduleMsg bundle, a different class
                // from the ScheduleMsg used for seconds.
                ResourceBundle bundle = NLSUtil.getBundle( locale, scheduleMsg.class.getName() );
                timeZoneDisplay = bundle.getString( "AGENT_TIMEZONE" );
            }
            else
            {
                timeZoneDisplay = m_tzInfo.getTimezoneDisplay( locale );
            }
            buf.append( concatWith ).append( timeZoneDisplay );
        }
        return buf.toString();
    }

    /**
     * Uses the locale of the current execution context, so it needs one to be available.
     */
    @Override
    public String toString()
    {
        return toString( getLocale() );
    }

    /**
     * Defaults the separator to a newline plus tab, giving one indented line per property after
     * the first.
     */
    public String toString( Locale locale ) {
        return toString(locale, "\n\t");
    }

    /**
     * When set, getStartTime returns null and erases any stored start time.
     */
    public void setNow(boolean now) {
        this.m_now = now;
    }

    public boolean isNow() {
        return m_now;
    }

    /**
     * When set, getStartTime rebuilds the start time from the date given to setStartDate.
     */
    public void setStartDateAvailable(boolean startDate) {
        this.m_startDateAvailable = startDate;
    }

    public void setHasNoEndDate(boolean noEndDate) {
        this.m_hasNoEndDate = noEndDate;
    }

    public boolean isHasNoEndDate() {
        return m_hasNoEndDate;
    }

    public void setEndDateAvailable(boolean endDate) {
        this.m_endDateAvailable = endDate;
    }

    public boolean isEndDateAvalible() {
        return m_endDateAvailable;
    }

    /**
     * Read only through getStartTime while the start-date-available flag is set.
     */
    public void setStartDate(Date startDate) {
        this.m_startDate = startDate;
    }

    /**
     * The stored hour, minute and AM/PM values are not used by createTimestamp; only the date's
     * own instant sets the time.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setStartHr(Integer startHr) {
        this.m_startHr = startHr;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setStartMin(Integer startMin) {
        this.m_startMin = startMin;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setStartAmPm(final String startAmPm) {
        m_startAmPm = startAmPm;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setEndHr(Integer endHr) {
        this.m_endHr = endHr;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setEndMin(Integer endMin) {
        this.m_endMin = endMin;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setEndAmPm(String endAmPm) {
        this.m_endAmPm = endAmPm;
    }

    /**
     * Read only through getEndTime while the end-date-available flag is set and the no-end flag is
     * not.
     */
    public void setEndDate(Date endDate) {
        this.m_endDate = endDate;
    }

    public void setTimeZoneInfo(TimeZoneInfo tzInfo) {
        this.m_tzInfo = tzInfo;
    }

    // codes 8 and 9 are mapped onto interval and daily schedules
    public void setFrequencyCode(int code)
    {
        // Codes 8 and 9 have no named constant; 8 becomes an interval schedule and 9 a daily one,
        // and every other value is stored unchanged.
        if( code == 8 )
            m_frequency_code =  Schedule.INTERVAL_FREQUENCY_CODE;
        else if ( code == 9 )
            m_frequency_code = Schedule.DAILY_FREQUENCY_CODE;
        else
            m_frequency_code = code;
    }

    /**
     * Takes the raw code so the interval can be converted: with 8 the value is hours, so 2 becomes
     * 120 minutes; with 9 it is weeks, so 3 becomes 21 days. getFrequencyMessage then shows 21
     * days as 3 weeks.
     */
    public void setInterval( int interval, int frequencyCode )
    {
        if( frequencyCode == 8 )
            m_interval =  interval * 60;
        else if ( frequencyCode == 9 )
            m_interval = interval * 7;
        else m_interval = interval;
    }

    public void setDays(int [] days) {
        this.m_days = days;
    }

    public void setMonths(int [] months) {
        this.m_months = months;
    }

    /**
     * Resets every start input and the flag, so getStartTime returns null afterwards until new
     * start data is set.
     */
    public void clearStartTime()
    {
        this.m_startDate = null;
        this.m_startHr = null;
        this.m_startMin = null;
        this.m_startAmPm = null;
        this.m_start_time = null;
        this.m_startDateAvailable = false;
    }

    /**
     * Mirrors clearStartTime for the end side; the no-end flag is left as it is.
     */
    public void clearEndTime()
    {
        this.m_endDate = null;
        this.m_endHr = null;
        this.m_endMin = null;
        this.m_endAmPm = null;
        this.m_end_time = null;
        this.m_endDateAvailable = false;
    }

    /**
     * A null date gives a null timestamp, which clears the stored time in getStartTime or
     * getEndTime.
     */
    private Timestamp createTimestamp( Date date )
    {
        if ( date == null )
        {
            return null;
        }
        // The calendar is built for the execution-context locale, but setTimeInMillis fixes the
        // instant, so the timestamp carries the same milliseconds as the date.
        Calendar cal = Calendar.getInstance( getLocale() );
        cal.clear();
        cal.setTimeInMillis( date.getTime() );
        return createTimestamp( cal );

    }

    /**
     * Depends on the execution context being set for the current call; toString() and
     * createTimestamp go through here.
     */
    private Locale getLocale()
    {
      return EMExecutionContext.getExecutionContext().getLocale();
    }

    /**
     * Produces a java.sql.Timestamp at exactly the calendar's instant.
     */
    private Timestamp createTimestamp( Calendar cal )
    {
        return new java.sql.Timestamp( cal.getTimeInMillis() );
    }

    /**
     * Raw date input turned into m_start_time by getStartTime.
     */
    private Date m_startDate;

    private Integer m_startHr;

    private Integer m_startMin;

    private String m_startAmPm;

    private Date m_endDate;

    private Integer m_endHr;

    private Integer m_endMin;

    private String m_endAmPm;

    /**
     * Flag inputs read by getStartTime and getEndTime; they are compared and hashed but not
     * written to the repository row.
     */
    private boolean m_now;

    private boolean m_startDateAvailable;

    private boolean m_hasNoEndDate;

    private boolean m_endDateAvailable;

    /**
     * Stored only, and compared and hashed; the default is indef_duration.
     */
    public void setDurationType( String m_durationType )
    {
        this.m_durationType = m_durationType;
    }

    public String getDurationType()
    {
        return m_durationType;
    }

    public void setDurationEndTime( Timestamp m_durationEndTime )
    {
        this.m_durationEndTime = m_durationEndTime;
    }

    public Timestamp getDurationEndTime()
    {
        return m_durationEndTime;
    }

    public void setDurationIntervalHours( int m_durationIntervalHours )
    {
        this.m_durationIntervalHours = m_durationIntervalHours;
    }

    public int getDurationIntervalHours()
    {
        return m_durationIntervalHours;
    }

    public void setDurationIntervalMinutes( int m_durationIntervalMinutes )
    {
        this.m_durationIntervalMinutes = m_durationIntervalMinutes;
    }

    public int getDurationIntervalMinutes()
    {
        return m_durationIntervalMinutes;
    }

    public boolean isStartDateAvailable()
    {
        return m_startDateAvailable;
    }

    public Date getStartDate()
    {
        return m_startDate;
    }

    public Integer getStartHr()
    {
        return m_startHr;
    }

    public Integer getStartMin()
    {
        return m_startMin;
    }

    public String getStartAmPm()
    {
        return m_startAmPm;
    }

    /**
     * Direct setter for the start timestamp; a later getStartTime call replaces it when the now or
     * start-date-available flag is set.
     */
    public void setStart_time(Timestamp m_start_time)
    {
        this.m_start_time = m_start_time;
    }


    /**
     * Direct setter for the end timestamp; a later getEndTime call replaces it when the no-end or
     * end-date-available flag is set.
     */
    public void setEnd_time(Timestamp m_end_time)
    {
        this.m_end_time = m_end_time;
    }

}
