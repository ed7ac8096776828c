package oracle.sysman.emSDK.util.jdk;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.i18n.text.DisplayNames;
import oracle.sysman.core.model.util.NLSUtilImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class NLSUtilZDT
{

  private static final Log4jLogger m_log                        = Log4jLogger.getLogger(NLSUtilZDT.class);

  public static final int DEFAULT_MAX_PRECISION = 3;

  public static final int DEFAULT_MIN_PRECISION = 0;

  /** Format TZ String to GMT
    @param TZ String
    @return String : formated TZ String
   */
  public static final String formatTZ(String TZ)
  {
    String firstPart = TZ.substring(0, 1);
    //+04:30 -> GMT+04:30, -04:00 -> GMT-04:00
    if (firstPart.equals("+") || firstPart.equals("-"))
    {
      return "GMT" + TZ;
    }
    return TZ;
  }

  /**
   * fetch the browser locale
   * @return Locale locale of the client 
   */
  public static final Locale getClientLocale()
  {
    // Requires a current execution context; the locale comes from it rather than from the JVM
    // default.
    EMExecutionContext ec = EMExecutionContext.getExecutionContext();
    return ec.getLocale();
  }

  /**
   * get the Formatted date.
   * @param locale Locale used for formatting, the default locale when null
   * @param dateObj of type java.util.Date,when this argument is null this will use the current java Date(System Date)
   * @param region the region of zdt
   * @return String Formatted Date
   */
  public static final String getFormattedDateWithTZ(Locale locale, Date dateObj, String region)
  {
    return getFormattedDateWithTZ(locale, dateObj, region, DateFormat.FULL, true);
  }
  public static final String getFormattedDateWithTZ(Locale locale, Date dateObj, String region, boolean adjust)
  {
    return getFormattedDateWithTZ(locale, dateObj, region, DateFormat.FULL, adjust);
  }
  public static final String getFormattedDateWithTZ(Locale locale, Date dateObj, String region, int size)
  {
      return getFormattedDateWithTZ(locale, dateObj, region, size, true);
  }
  /**
   * The date and time always use MEDIUM here; size controls only the time zone suffix.
   */
  public static final String  getFormattedDateWithTZ(Locale locale, Date dateObj, String region, int size, boolean adjust)
  {
    return getFormattedDateWithTZ(locale, dateObj, region, DateFormat.MEDIUM, size, adjust);
  }

  public static final String  getFormattedDateWithTZ(Locale locale, Date dateObj, String region, int dtSize, int tzSize, boolean adjust)
  {
    String formattedDate = null;
    if (dateObj == null)
    {
      dateObj = new Date();
    }
    if (locale == null)
    {
      locale = Locale.getDefault();;
    }
 
    // Both the date and time parts use dtSize; tzSize only selects how the zone name is appended.
    DateFormat formatter = DateFormat.getDateTimeInstance(dtSize, dtSize, locale);
    TimeZone zone = null;
    // An unknown region falls back to GMT in TimeZone.getTimeZone rather than failing.
    if (region != null && region.length() >= 1)
    {
      zone = TimeZone.getTimeZone(formatTZ(region));
    } else {
      zone = TimeZone.getDefault();
    }
    // With adjust false the formatter keeps the JVM default zone, while the suffix still names the
    // region's zone.
    if (adjust) formatter.setTimeZone(zone);
    // LONG asks for a translated zone name; if translation fails the method returns null instead
    // of an untranslated name.
    if (tzSize == DateFormat.LONG)
    {
      try
      {
        formattedDate = formatter.format(dateObj) + " " + (new DisplayNames(locale)).getTimeZoneName(3, oracle.i18n.util.TimeZone.getTimeZone(zone.getID()));
      }
      catch (Exception e)
      {
        m_log.debug("Cannot translated timezone.", e);
      }
    }
    else
    {
      // The short name follows daylight time at dateObj, so the same zone can show two different
      // abbreviations.
      formattedDate = formatter.format(dateObj) + " " + zone.getDisplayName(zone.inDaylightTime(dateObj), TimeZone.SHORT, locale);
    }
    return formattedDate;
  }

  /**
   * Formats the given number according to the  locale specific formatting.
   * @param clientLocale Locale for  which format the number.
   * @param number Object contains the number to be formated (can be list)
   * @return formated representation
   */
  public static final String formatNumber(Locale clientLocale, double number, int maxPrecision, int minPrecision) {
    
    // A null locale returns null, not the raw number.
    if (clientLocale == null)
      return null;
    String defaultNumerStr = String.valueOf(number);
    try {
      NumberFormat formatter = NumberFormat.getNumberInstance(clientLocale);
      formatter.setGroupingUsed(true);   //Grouping
      // With the defaults of max 3 and min 0, 1234.5678 in Locale.US gives "1,234.568", and 2.0
      // gives "2".
      formatter.setMaximumFractionDigits(maxPrecision);
      formatter.setMinimumFractionDigits(minPrecision);
      String formatNumberStr = formatter.format(number);
      return formatNumberStr;

    } catch (Exception e) {
      if(m_log.isDebugEnabled()){
        // Logged at warn level, but only when debug is enabled.
        m_log.warn("NLSUtilZDT: Error attempting to format (" 
                 + number + ") :  Returning the same number : " + defaultNumerStr, e);
      }
    }
    return defaultNumerStr;
  }
  /**
   * Formats the given number represented as a string according to the  locale specific formatting.
   * @param clientLocale Locale for  which format the number.
   * @param numberStr Object contains the number to be formated (can be list)
   * @return String representation  e.g. comma separated
   */
  public static final String formatNumber(Locale clientLocale, String numberStr, int maxPrecision, int minPrecision) {
    
    if (clientLocale == null || numberStr == null)
      return null;

    double number;
    try {
        // Strings that fail to parse, such as "N/A", are returned unchanged rather than null.
        number = Double.parseDouble(numberStr);
    } catch (NumberFormatException ex) {
      if(m_log.isDebugEnabled()){
        m_log.info("NLSUtilZDT: Attempting to format non numeric string (" 
                 + numberStr + ")  Returning the same number String :<" + numberStr +">");
      }
        return numberStr;
    }
    return formatNumber(clientLocale, number, maxPrecision, minPrecision);
  }


  public static final String formatNumber(Locale clientLocale, double number) {
    return formatNumber(clientLocale, number, DEFAULT_MAX_PRECISION, DEFAULT_MIN_PRECISION);
  }
  public static final String formatNumber(Locale clientLocale, String numberStr) {
    return formatNumber(clientLocale, numberStr, DEFAULT_MAX_PRECISION, DEFAULT_MIN_PRECISION);
  }

  
  /**
   * format the date string. DateTime formatting 
   * @param locale
   * @param dateObj
   * @return String date 
   */
  public static final String getFormattedDate(Locale locale, Date dateObj)
  {
    return getFormattedDate(locale, dateObj, DateFormat.DEFAULT);
  }
  
  /**
   * format the date string. DateTime formatting 
   * @param style of the formatted string, one of LONG, MEDIUM, SHORT; any other value falls back to DEFAULT
   * @return String date 
   */

  public static final String getFormattedDate(Locale locale, Date dateObj, int style)
  {
    if (dateObj == null)
    {
      return null;
    }
    // Values other than the three styles, including FULL, become DEFAULT.
    if(style != DateFormat.SHORT && style != DateFormat.LONG && style != DateFormat.MEDIUM)
    {
      style = DateFormat.DEFAULT;
    }
    try{
        DateFormat formatter = DateFormat.getDateTimeInstance(style,style, locale);
        return formatter.format(dateObj);
    }
    catch(Exception e){
            m_log.warn("NLSUtil: Error attempting to format date using style (" 
        		    + style + ") : " + dateObj , e);
    }
    return null;
 
  }

  
  
  
  /**
   * Return a resource bundle for the given locale&bundle
   * @param locale      - Client's Locale
   * @param basename   - name of the bundle
   */
  public final static ResourceBundle getBundle(Locale locale, String basename)
  {
    // The locale is mapped through getDLFLocale before the bundle lookup.
    return ProxyUtil.getBundle(basename, NLSUtilImpl.getDLFLocale(locale));
  }

}
