/*
 * Works out which hour numbering a locale's long date-time format uses and turns it into the
 * lowest and highest hour a schedule hour field should accept. getStartHour formats the current
 * time once for each of the four DateFormat hour fields and yields a code. getHourMinValue and
 * getHourMaxValue each call it afresh, map the code to a bound and log the choice at trace level.
 */
package oracle.sysman.emSDK.pagemodel.schedule;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.util.logging.log4j.Log4jLogger;

class LocaleTimeUtil
{
    private static Log4jLogger s_logger = Log4jLogger.getLogger(LocaleTimeUtil.class);

    /**
     * Returns 1200 for hours 0-11, 1212 for 1-12, 2400 for 0-23 or 2424 for 1-24. It returns -1
     * when no hour field is found, or when more than one is. A field counts as found when format
     * sets its FieldPosition to a non-empty range, because an untouched position stays at 0,0.
     */
    private static int getStartHour(Locale locale)
    {
        DateFormat dtform = DateFormat.getDateTimeInstance(
                                                            DateFormat.LONG, DateFormat.LONG, locale);
        Date dt = new Date();
        StringBuffer out1 = new StringBuffer(128);
        StringBuffer out2 = new StringBuffer(128);
        int ct = 0;
        int ret = -1;

        //we try to check if it's 12 hour, 0 to 11 AM/PM
        FieldPosition fp1200    = new FieldPosition(DateFormat.HOUR0_FIELD);
        FieldPosition fp1212 = new FieldPosition(DateFormat.HOUR1_FIELD);
        FieldPosition fp2400 = new FieldPosition(DateFormat.HOUR_OF_DAY0_FIELD);
        FieldPosition fp2424 = new FieldPosition(DateFormat.HOUR_OF_DAY1_FIELD);

        // The formatted text is never read; only the field positions set by each format call
        // matter.
        out1 = dtform.format(dt, out2, fp1200);
        if (fp1200.getBeginIndex() != 0 || fp1200.getEndIndex() != 0)
        {
            ct++;
            ret = 1200;
        }
        out1 = dtform.format(dt, out2, fp1212);
        if (fp1212.getBeginIndex() != 0 || fp1212.getEndIndex() != 0)
        {
            ct++;
            ret = 1212;
        }
        out1 = dtform.format(dt, out2, fp2400);
        if (fp2400.getBeginIndex() != 0 || fp2400.getEndIndex() != 0)
        {
            ct++;
            ret = 2400;
        }
        out1 = dtform.format(dt, out2, fp2424);
        if (fp2424.getBeginIndex() != 0 || fp2424.getEndIndex() != 0)
        {
            ct++;
            ret = 2424;
        }

        // A pattern with two hour fields is ambiguous, so both callers fall to their default
        // bounds.
        if(ct > 1)
        {
            return -1;
        }

        return ret;
    }

    /**
     * Example: if only HOUR1_FIELD is found, the code is 1212 and the maximum is 12. A code of -1
     * takes the default, also 12.
     */
    static int getHourMaxValue(Locale locale)
    {
        int code = getStartHour(locale);
        switch(code)
        {
        case 2400:
            //24 Hour
            s_logger.trace("the hour format: 24 Hour, range (00-23).");
            return 23;
        case 2424:
            //24 Hour
            s_logger.trace("the hour format: 24 Hour, range (24-23).");
            return 24;
        case 1200:
            //12 Hour AM/PM
            s_logger.trace("the hour format: 12 Hour AM/PM, range (0-11).");
            return 11;
        case 1212:
            //12 Hour AM/PM
            s_logger.trace("the hour format: 12 Hour AM/PM, range (12-11).");
            return 12;
        default:
            s_logger.trace("unknown code: " + code);
            return 12;
        }
    }

    /**
     * Pairs with getHourMaxValue: 2400 gives 0-23, 2424 gives 1-24, 1200 gives 0-11 and 1212 gives
     * 1-12. A code of -1 gives 0 here and 12 there.
     */
    static int getHourMinValue(Locale locale)
    {
        int code = getStartHour(locale);
        switch (code)
        {
        case 2400:
            //24 Hour
            s_logger.trace("the hour format: 24 Hour, range (00-23).");
            return 0;
        case 2424:
            //24 Hour
            s_logger.trace("the hour format: 24 Hour, range (24-23).");
            return 1;
        case 1200:
            //12 Hour AM/PM
            s_logger.trace("the hour format: 12 Hour AM/PM, range (0-11).");
            return 0;
        case 1212:
            //12 Hour AM/PM
            s_logger.trace("the hour format: 12 Hour AM/PM, range (12-11).");
            return 1;
        default:
            s_logger.trace("unknown code: " + code);
            return 0;
        }
    }
}
