/*
 * Base view row for configuration comparison result summaries, where each subclass supplies the
 * time zone region through getTimezoneRegion. formatTime uses that region to shift a timestamp
 * into OMS time, getFormattedDate renders a date for the client locale, and convertStringToDate
 * parses the fixed DATE_FORMAT_STRING pattern into a JBO Date.
 */
package oracle.sysman.core.ecm.uimodel.compare;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import oracle.jbo.domain.Date;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.jobs.JobUtil;

public abstract class BaseComparisionConfigResultSummaryVO extends EMViewRowImpl
{

    /**
     * 24-hour pattern with seconds, which convertStringToDate parses using the execution context
     * locale.
     */
    public static final String DATE_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss";

    public BaseComparisionConfigResultSummaryVO()
    {
        // default constructor
    }

    public abstract String getTimezoneRegion();

    public Date formatTime(Timestamp ts)
    {
        // The timestamp's epoch milliseconds go through JobUtil.getOmsDate for the subclass's
        // region and are then wrapped again as a Timestamp and a JBO Date; a null ts throws
        // NullPointerException at ts.getTime().
        Date omsDate = new Date(new Timestamp((JobUtil.getOmsDate(
                new java.util.Date(ts.getTime()), getTimezoneRegion())).getTime()));
        return omsDate;
    }

    /**
     * This function formats java.util.Date into String according to client locale.
     */

    public String getFormattedDate(java.util.Date date)
    {
        return NLSUtil.getFormattedDate(NLSUtil.getClientLocale(), date);
    }

    /**
     * This function converts a Date in String format "yyyy-MM-dd HH:mm:ss" to JBO Date.
     * Returns null if the string is null or cannot be parsed.
     *
     */
    public Date convertStringToDate(String stringDate)
    {
        Date jboDate = null;
        DateFormat formater = null;
        java.util.Date parsedUtilDate;
        Timestamp sqltDate;
        if (stringDate == null) {
            return null;
        }
        // A new SimpleDateFormat is built on each call, so calls share no formatter state.
        formater = new SimpleDateFormat(DATE_FORMAT_STRING, EMExecutionContext
                .getExecutionContext().getLocale());
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing; a ParseException leaves jboDate null.
            parsedUtilDate = formater.parse(stringDate);
            sqltDate = new Timestamp(parsedUtilDate.getTime());
            jboDate = new Date(sqltDate);
        } catch (ParseException e) {
        }
        return jboDate;
    }

}
