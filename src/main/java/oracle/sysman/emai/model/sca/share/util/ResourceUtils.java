/*
 * Looks up localized messages and formats dates for display. The message methods resolve a
 * resource bundle named after a message class and read one key from it; the app and mgmt paths
 * replace a null locale with the JVM default, but the infra path does not. The date methods either
 * format a Date, or parse an XML-style date-time string and reformat it, in the given locale.
 */
package oracle.sysman.emai.model.sca.share.util;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.soa.mgmt.console.rsc.SOAMgmtMsg;
import oracle.sysman.emai.rsc.sca.SCAMsg;

/**
 *
 * This class is a utility class for querying the resource bundles.
 *
 */

public final class ResourceUtils {

    public static final String APP_RSC_BUNDLE_NAME = SCAMsg.class.getName();

    public static final String INFRA_RSC_BUNDLE_NAME = SCAMsg.class.getName();

    public static final String MGMT_RSC_BUNDLE_NAME = SOAMgmtMsg.class.getName();

    /**
     * A null locale reaches ResourceBundle.getBundle unchanged and makes it throw
     * NullPointerException; a missing key throws MissingResourceException.
     */
    public static String getInfraMessage(String key, Locale locale) {
        ResourceBundle bundle = ResourceBundle.getBundle(INFRA_RSC_BUNDLE_NAME, locale);
        return bundle.getString(key);
    }

    public static String getAppMessage(String key, Locale locale) {
        ResourceBundle bundle = getAppBundle(locale);
        return bundle.getString(key);
    }

    /**
     * With null parameters the stored text comes back untouched. Otherwise MessageFormat fills the
     * placeholders, so the text "Deleted {0} items" with {3} gives "Deleted 3 items".
     */
    public static String getAppMessage(String key, Object[] parameters, Locale locale) {
        String strMessage = getAppMessage(key, locale);
        if (parameters != null) {
            strMessage = MessageFormat.format(strMessage, parameters);
        }
        return strMessage;
    }

    public static String getMgmtMessage(String key, Locale locale) {
        ResourceBundle bundle = getMgmtBundle(locale);
        return bundle.getString(key);
    }

    public static ResourceBundle getAppBundle(Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        return ResourceBundle.getBundle(APP_RSC_BUNDLE_NAME, locale);
    }

    public static ResourceBundle getMgmtBundle(Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        return ResourceBundle.getBundle(MGMT_RSC_BUNDLE_NAME, locale);
    }

    public static ResourceBundle getInfraBundle(Locale locale) {
        return ResourceBundle.getBundle(INFRA_RSC_BUNDLE_NAME, locale);
    }


    public static String getLocalizedTimeStamp(Date d, Locale l) {
        SimpleDateFormat sd = new SimpleDateFormat("dd-MMM-yy HH:mm:ss z", l);
        return sd.format(d);
    }

    /**
     * Returns "" for null input and null when parsing fails. For "2010-05-04T10:20:30+05:30", the
     * "+05:30" sets the zone the time is read in, the pattern reads the leading date and time, and
     * the unread suffix is ignored. The result is then printed in the JVM default zone.
     */
    public static String getAuditTrailTimeStamp(String xmlDateTime, Locale l) {
        if (xmlDateTime == null) {
            return "";
        }
        try {
            SimpleDateFormat dateAndTime =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", l);
            dateAndTime.setLenient(false);
            // get the timezone id, starting with + or -,  it will be last token in xmlDateTime.
            String timezone = "";
            // The check is "> 0" so a sign at the very start is not taken as a zone. A zone
            // string of the form +hh:mm or -hh:mm sets the zone the time is read in.
            if (xmlDateTime.lastIndexOf("+") > 0) {
                timezone = xmlDateTime.substring(xmlDateTime.lastIndexOf("+"));
            } else if (xmlDateTime.lastIndexOf("-") > 0) {
                timezone = xmlDateTime.substring(xmlDateTime.lastIndexOf("-"));
            }
            // A string with no zone leaves a token like "-04T10:20:30", which fails this match, so
            // the formatter's default zone is used.
            if (timezone.matches("[+-]\\d{2}:?\\d{2}")) {
                dateAndTime.setTimeZone(TimeZone.getTimeZone("GMT" + timezone));
            }
            Date date = dateAndTime.parse(xmlDateTime);

            DateFormat df =
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, l);
            String formattedDate = df.format(date);

            return formattedDate;
        } catch (ParseException ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * The LONG time style, unlike the MEDIUM one in getAuditTrailTimeStamp, adds the zone to the
     * time part.
     */
    public static String getRefreshTimeStamp(Date d, Locale l) {
        DateFormat df =
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, l);
        return df.format(d);
    }
}
