/*
 * Converts between CalendarRepeatTypeDetails and the scheduler calendar string: getRepeatInterval
 * writes FREQ and INTERVAL followed by whichever day parts are set, and resolveRepeatInterval
 * splits a string back into the same fields. Both return null for null input.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarRepeatTypeDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Turns an automatic task's repeat details into the repeat_interval of its scheduler job (a
 * calendar string such as FREQ=WEEKLY;INTERVAL=1;BYDAY=MON,THU) and back.
 */
public class CalendarRepeatIntervalGenerator
{
    public static String getRepeatInterval(CalendarRepeatTypeDetails details)
    {
        if (details == null)
        {
            return null;
        }
        StringBuilder interval = new StringBuilder(64);
        // FREQ is the repeat type upper-cased and INTERVAL defaults to 1; for example monthly,
        // interval 2 and days of the month [1, 15] give FREQ=MONTHLY;INTERVAL=2;BYMONTHDAY=1,15.
        interval.append("FREQ=").append(details.getRepeatTypeName().toUpperCase())
                .append(";INTERVAL=").append(details.getInterval() != null ? details.getInterval() : 1);
        if (details.getDaysOfTheWeek() != null && !details.getDaysOfTheWeek().isEmpty())
        {
            interval.append(";BYDAY=").append(String.join(",", details.getDaysOfTheWeek()).toUpperCase());
        }
        if (details.getDaysOfTheMonth() != null && !details.getDaysOfTheMonth().isEmpty())
        {
            List<String> days = new ArrayList<String>();
            for (Integer d : details.getDaysOfTheMonth())
            {
                days.add(String.valueOf(d));
            }
            interval.append(";BYMONTHDAY=").append(String.join(",", days));
        }
        // A single numbered day is written as number then day, so dayNum 2 and mon give
        // BYDAY=2MON.
        if (details.getDay() != null)
        {
            interval.append(";BYDAY=").append(details.getDay().getDayNum())
                    .append(details.getDay().getDayOfTheWeek().toUpperCase());
        }
        return interval.toString();
    }

    /**
     * The repeat details of a job's calendar string; parts of the calendar that the details don't
     * hold are left out. The string is read as it is, without the connection.
     */
    public static CalendarRepeatTypeDetails resolveRepeatInterval(EMConnection targetConn, String repeatInterval)
    {
        if (repeatInterval == null)
        {
            return null;
        }
        CalendarRepeatTypeDetails details = new CalendarRepeatTypeDetails();
        // Each part splits at its first '=' only; parts with no '=' and names other than the four
        // handled are skipped, and names and values are trimmed and upper-cased.
        for (String part : repeatInterval.split(";"))
        {
            String[] nameValue = part.split("=", 2);
            if (nameValue.length < 2)
            {
                continue;
            }
            String name = nameValue[0].trim().toUpperCase();
            String value = nameValue[1].trim().toUpperCase();
            if ("FREQ".equals(name))
            {
                details.setRepeatTypeName(value);
            }
            else if ("INTERVAL".equals(name))
            {
                // A non-numeric INTERVAL or BYMONTHDAY value throws NumberFormatException out of
                // this method.
                details.setInterval(Integer.valueOf(value));
            }
            else if ("BYMONTHDAY".equals(name))
            {
                List<Integer> days = new ArrayList<Integer>();
                for (String d : value.split(","))
                {
                    days.add(Integer.valueOf(d.trim()));
                }
                details.setDaysOfTheMonth(days);
            }
            else if ("BYDAY".equals(name))
            {
                List<String> days = new ArrayList<String>();
                for (String d : value.split(","))
                {
                    d = d.trim();
                    // The last three characters are the weekday and anything before them is the
                    // number: 2MON gives dayNum 2 and MON, -1FRI gives -1 and FRI, while MON goes
                    // to the plain day list.
                    int dayStart = d.length() - 3;
                    if (dayStart > 0)
                    {
                        CalendarRepeatTypeDetails.Day day = new CalendarRepeatTypeDetails.Day();
                        day.setDayNum(Integer.valueOf(d.substring(0, dayStart)));
                        day.setDayOfTheWeek(d.substring(dayStart));
                        // Only one numbered day is kept; a later numbered token replaces an
                        // earlier one.
                        details.setDay(day);
                    }
                    else
                    {
                        days.add(d);
                    }
                }
                // Left unset when every token was numbered, so the details hold either the
                // numbered day, the plain list, or both.
                if (!days.isEmpty())
                {
                    details.setDaysOfTheWeek(days);
                }
            }
        }
        return details;
    }
}
