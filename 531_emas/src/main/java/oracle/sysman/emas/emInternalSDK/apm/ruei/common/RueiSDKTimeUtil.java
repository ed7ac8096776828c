package oracle.sysman.emas.emInternalSDK.apm.ruei.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.apm.ruei.view.common.RueiUtil;
import oracle.sysman.apm.ruei.view.sesdiag.SesdiagUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.emInternalSDK.apm.ruei.model.exception.RueiSDKException;

public class RueiSDKTimeUtil {
    /** Standard period format. */
    public static final String PERIOD_FORMAT = "yyyy-MM-dd'T'HH:mm:ssX";
    /** Standard period format example. */
    public static final String PERIOD_FORMAT_EXAMPLE = "2012-03-29T15:00:00+08:00";
    /** name of bean to fetch period. */
    public static final String DASHBOARD_TIME_CONTROL_BEAN = "viewScope.dashboardTimeControl";
    /** property of bean to fetch period. */
    public static final String DASHBOARD_TIME_CONTROL_PROP = "timePeriod";
    
    /**
     * Used only to log format failures in getFormattedPeriodAsString.
     */
    private static final Logger logger = Logger.getLogger(RueiSDKTimeUtil.class);
    
    /**
     * @return from time
     */
    public static String getTimeControlPeriodFrom() {
        String timePeriod = getDashboardTimeControlPeriod();
        return RueiUtil.getTimeControlPeriodFrom(timePeriod);
    }

    /**
     * @return to time
     */
    public static String getTimeControlPeriodTo() {
        String timePeriod = getDashboardTimeControlPeriod();
        return RueiUtil.getTimeControlPeriodTo(timePeriod);
    }

    /**
     * @return using jsf expr, get period.
     */
    public static String getDashboardTimeControlPeriod() {
        // Builds the expression "viewScope.dashboardTimeControl.timePeriod"; the result is null
        // when the bean or property is absent.
        return (String) AdfUtil.resolveVariable(DASHBOARD_TIME_CONTROL_BEAN + '.' + DASHBOARD_TIME_CONTROL_PROP);
    }

    /**
     * parse ISO8601-format to XMLGregorianCalendar
     * @param period
     * @return XMLGregorianCalendar
     */
    public static XMLGregorianCalendar stringToCalendar(String period) {
        // The pattern holds only numeric fields and an ISO zone, so the locale mostly affects
        // digit handling rather than the field layout.
        Locale locale = NLSUtil.getClientLocale();
        SimpleDateFormat sdf = new SimpleDateFormat(PERIOD_FORMAT, locale);
        Date date;
        try {
            date = sdf.parse(period);
        }
        catch (ParseException e) {
            // An unparsable period falls back to the current time instead of failing; use
            // stringToDate when bad input must be rejected.
            date = new Date();
        }
        return SesdiagUtil.dateToCalendar(date);
    }

    /**
     * Return date formated string from given date and format.
     * @param dateFormat
     * @param date
     * @return  Formatted String
     */
    public static String getFormattedPeriodAsString(String dateFormat, Date date) {
        // Default result, so a bad pattern still yields readable text instead of an exception;
        // date must not be null or this line throws.
        String period = date.toString();
        try {
            // format the date with the given pattern, falling back to toString() on error
            Locale locale = NLSUtil.getClientLocale();
            // An invalid pattern throws IllegalArgumentException here, which the catch below logs.
            SimpleDateFormat sdf = new SimpleDateFormat (dateFormat, locale);
            period = sdf.format(date);
        } catch (Exception e) {
            logger.warning("Error while parsing period in getFormattedPeriodAsString method in RueiSDKTimeUtil",e);
        }
        return period;
    }

    /**
     * parse the input string to date instance
     * @param period
     * @return Date object
     * @throws RueiSDKException
     */
    public static Date stringToDate(String period) throws RueiSDKException {
        Locale locale = NLSUtil.getClientLocale();
        SimpleDateFormat sdf = new SimpleDateFormat(PERIOD_FORMAT, locale);
        // Checked before parsing so a missing period reports ERROR_MISSING_PERIODS rather than a
        // parse error.
        if (period == null) {
            throw new RueiSDKException(RueiSDKMsgUtil.getBundleMessage("ERROR_MISSING_PERIODS"));
        }
        try {
            Date date = sdf.parse(period);
            return date;
        } catch (ParseException e) {
            // The message receives the bad value, the expected pattern and an example, in that
            // order, as {0} to {2}.
            throw new RueiSDKException(RueiSDKMsgUtil.getBundleMessage("ERROR_ILLEGAL_FORMAT_PERIOD", period, PERIOD_FORMAT, PERIOD_FORMAT_EXAMPLE),e);
        }
    }
}
