/*
 * Converts between schedule properties given as name/value text and the Schedule held by a job, in
 * both directions. marshall takes one property per call, creates the Schedule on first use and,
 * through getTimeZone, one shared TimeZone for the timezone.* names, then dispatches on the name;
 * unknown names and unknown non-empty frequencies raise PropertyParsingException. unmarshall
 * writes the schedule back as schedule.* pairs through getSchduleString, but only when no task
 * prefix is given.
 */
package oracle.sysman.emdrep.jobs.convertor;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Frequency;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.Schedule;
import oracle.sysman.emWebservices.inbound.jobs.TimeZone;
import oracle.sysman.emWebservices.inbound.jobs.TimeZoneType;

/**
 *
 * This class performs the marshalling/unmarshalling of all the
 * properties of the schedule related to the sub element job.
 *
 */

public class ScheduleParser extends BaseParser
{
	
	/**
	 * The logger for this class.
	 */
	private static final Logger s_log = Logger.getLogger(ScheduleParser.class);

    /** The property name for the timezone type */
    private static final String TZ_TYPE          = "timezone.type";
    /** The property name for the timezone target index */
    private static final String TZ_TGTIDX        = "timezone.targetIndex";
    /** The property name for the timezone offset */
    private static final String TZ_OFFSET        = "timezone.zoneOffset";
    /** The property name for the timezone region */
    private static final String TZ_REGION        = "timezone.region";

    /**
     * Gets the time zone. If it does not exists, creates a new one
     * and sets it to the schedule.
     *
     * @param sch the schedule
     * @return the time zone object
     */
    private TimeZone getTimeZone(Schedule sch)
    {
        // All four timezone branches go through here, so timezone.* properties can arrive in any
        // order and still fill the same TimeZone instance on the schedule.
        TimeZone tz = sch.getTimeZone();
        if (null == tz)
        {
            tz = new TimeZone();
            sch.setTimeZone(tz);
        }
        return (tz);
    }

	@Override
	public void marshall(final Job job, final String name, final String value)
	throws JobServiceFault
	{
	    // A null value is treated as a caller error rather than a parsing fault; an empty string
	    // is allowed and each branch decides what it means.
	    if (null == value) throw new IllegalStateException("value must not be null");

		// The Schedule is created on the first schedule property, so every later branch can write
		// to it without its own null check.
		Schedule sch = job.getSchedule();
		if (null == sch) {
			sch = new Schedule();
			job.setSchedule(sch);
		}

        if (name.equals("frequency"))
        {
            Frequency freq = Frequency.get(value);
            // An empty value is allowed to give a null Frequency, so "frequency=" clears the
            // frequency; a non-empty unknown value is rejected and the error lists every Frequency
            // constant.
            if (null == freq && ! LangUtil.isEmpty(value))
            {
                throw new PropertyParsingException("PARSING_VALUE_UNKNOWN_EXP_ERROR", name, value, LangUtil.concat(EnumSet.allOf(Frequency.class)));
            }
            sch.setFrequency(freq);
        }
        else if (name.equals("interval"))
        {
            // Integer.valueOf throws NumberFormatException for non-numeric or empty text, for
            // example "interval=abc"; the same holds for gracePeriod, targetIndex and zoneOffset
            // below.
            Integer interval = Integer.valueOf(value);
            sch.setInterval(interval);
        }
        else if (name.equals("startTime"))
        {
            Date startDate = getDateFromString(value);
            sch.setStartTime(startDate);
        }
        else if (name.equals("endTime"))
        {
            Date endDate = getDateFromString(value);
            sch.setEndTime(endDate);
        }
        else if (name.equals("gracePeriod"))
        {
            Integer gracePeriod = Integer.valueOf(value);
            sch.setGracePeriod(gracePeriod);
        }
        else if (name.equals("months"))
        {
            List<Integer> months = constructIntegerList(value);
            // An empty parsed list leaves any months already on the schedule in place instead of
            // clearing them; days behave the same way.
            if (!LangUtil.isEmpty(months)) {
                sch.setMonths(months);
            }
        }
        else if (name.equals("days"))
        {
            List<Integer> days = constructIntegerList(value);
            if (!LangUtil.isEmpty(days)) {
                sch.setDays(days);
            }
        }
        else if (name.equals(TZ_TYPE))
        {
            TimeZone tz = getTimeZone(sch);
            tz.setType(TimeZoneType.get(value));
        }
        else if (name.equals(TZ_TGTIDX))
        {
            TimeZone tz = getTimeZone(sch);
            Integer tgtIndex = Integer.valueOf(value);
            tz.setTargetIndex(tgtIndex);
        }
        else if (name.equals(TZ_OFFSET))
        {
            TimeZone tz = getTimeZone(sch);
            // After the offset is stored, convertToRegion is called so the TimeZone also carries a
            // region derived from that offset.
            Integer zo  = Integer.valueOf(value);
            tz.setZoneOffset(zo);
            //
            // Calculate a suitable region from the offset.
            //
            tz.convertToRegion();
        }
        else if (name.equals(TZ_REGION))
        {
            TimeZone tz = getTimeZone(sch);
            tz.setRegion(value);
        }
        else
		{
            // Any name not matched above is rejected, so a misspelt schedule property fails
            // instead of being ignored.
            throw new PropertyParsingException("PARSING_NAME_UNKNOWN_ERROR", name);
		}
	}

	@Override
	public String unmarshall(final String taskPrefix, final Convertor convertor, final Boolean verbose)
	{
	    // Any non-empty task prefix gives an empty result, so schedule lines appear only at the
	    // top level of the output.
	    if (! LangUtil.isEmpty(taskPrefix)) return ("");
	    StringBuilder buf = new StringBuilder();

		// verbose is three-valued: TRUE adds the NLS section header, FALSE adds only a blank
		// separator line, and null adds nothing.
		if (Boolean.TRUE.equals(verbose))
	    {
	        buf.append(convertor.getNLSMessage("JOB_TYPE_SCH_HEADER", "Target/Local"));
	    }
	    else if (Boolean.FALSE.equals(verbose))
	    {
	        buf.append("\n");
	    }

		Job job = convertor.getJob();

	    if (job != null)
	    {
			buf.append(getSchduleString(job.getSchedule()));
		}

        return (buf.toString());
	}

		/**
	 * Return the schedule string for input schedule
	 * @param schedule	The schedule
	 * @return String representation of the schedule.
	 */
	static protected String getSchduleString(Schedule schedule)
	{
		// A null schedule gives an empty string; otherwise each field is written only when set, in
		// the fixed order frequency, startTime, endTime, gracePeriod, months, days, interval,
		// timezone.
		if (null == schedule) return ("");
		StringBuilder sch = new StringBuilder();
		String msg = "";
		Frequency frequency = schedule.getFrequency();
        if (null != frequency)
        {
            msg = concatNVPair(null, concatName("schedule", "frequency"), frequency.toString());
            sch.append(msg);
        }
        
		Date startTime = schedule.getStartTime();
        if (null != startTime)
        {
            msg = concatNVPair(null, concatName("schedule", "startTime"), getDateString(startTime));
            sch.append(msg);
        }

        Date endTime = schedule.getEndTime();
        if (null != endTime)
        {
            msg = concatNVPair(null, concatName("schedule", "endTime"), getDateString(endTime));
            sch.append(msg);
        }

		Integer gracePeriod = schedule.getGracePeriod();
        // A grace period of -1 or below is left out, while 0 is written; interval, by contrast, is
        // written only when greater than 0.
        if (null != gracePeriod && gracePeriod.intValue() > -1)
        {
            msg = concatNVPair(null, concatName("schedule", "gracePeriod"), gracePeriod.toString());
            sch.append(msg);
        }

		List<Integer> months = schedule.getMonths();
        if (!LangUtil.isEmpty(months))
        {
            msg = concatNVPair(null, concatName("schedule", "months"), LangUtil.concat(months));
            sch.append(msg);
        }

		List<Integer> days = schedule.getDays();
        if (!LangUtil.isEmpty(days))
        {
            msg = concatNVPair(null, concatName("schedule", "days"), LangUtil.concat(days));
            sch.append(msg);
        }

		Integer interval = schedule.getInterval();
		if (null != interval && interval.intValue() > 0)
		{
            msg = concatNVPair(null, concatName("schedule", "interval"), interval.toString());
            sch.append(msg);
		}

		TimeZone timeZone = schedule.getTimeZone();
		// No timezone is written for an IMMEDIATE frequency; otherwise a non-empty calculated
		// region wins, and the target index or offset is written only when there is no region,
		// chosen by the timezone type.
		if (null != timeZone && Frequency.IMMEDIATE != frequency)
		{
		    String tzRegion = timeZone.getCalculatedRegion();
		    if (!LangUtil.isEmpty(tzRegion))
		    {
		        msg = concatNVPair(null, concatName("schedule", "timezone", "region"), tzRegion);
		        sch.append(msg);
		    }
		    else if (TimeZoneType.TIMEZONE_TARGET == timeZone.getType())
		    {
        		// A TIMEZONE_TARGET type requires a target index to be set, since toString is
        		// called on it directly; the offset branch has the same requirement.
        		Integer tzTgtIdx = timeZone.getTargetIndex();
                msg = concatNVPair(null, concatName("schedule", "timezone", "targetIndex"), tzTgtIdx.toString());
                sch.append(msg);
		    }
		    else if (TimeZoneType.TIMEZONE_SPECIFIED == timeZone.getType())
		    {
                Integer tzOffset = timeZone.getZoneOffset();
                msg = concatNVPair(null, concatName("schedule", "timezone", "zoneOffset"), tzOffset.toString());
                sch.append(msg);
		    }
		}

        return (sch.toString());
    }
}
