package oracle.sysman.emai.model.sca.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This class is used to format dates per the locale of the client.
 */
public class DateUtil
{
  /**
   * Return a formatted date that is meant to be displayed to the user.
   * @param date  Raw date object.
   * @return Data formatted for end user.
   */
  public static String format(Date date)
  {
    String result = "";

    try
    {
      // A null date gives an empty string rather than an exception, so callers can pass optional
      // timestamps directly.
      if (date != null)
      {
        result = getDateFormatInstance().format(date);
      }
    }
    catch (Exception x)
    {
      // Ignore the exception or write out stack trace.
      x.printStackTrace();
    }

    return result;
  }

  /**
   * Return a formatted date that is meant to be displayed to the user.
   *
   * @param date    Raw date object.
   * @param locale  Locale of the client.
   * @return Data formatted for end user.
   */
  public static String format(Date date, Locale locale)
  {
    String result = "";

    try
    {
      if (date != null)
      {
        result = getDateFormatInstance(locale).format(date);
      }
    }
    catch (Exception x)
    {
      // Ignore the exception or write out stack trace.
      x.printStackTrace();
    }

    return result;
  }

  /**
   * Return a DateFormat object based on the client's current locale.
   * @return DateFormat object.
   */
  public static DateFormat getDateFormatInstance()
  {
    // A new DateFormat is built on every call; DateFormat is not thread-safe, so creating one per
    // call keeps callers from sharing mutable state.
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                          DateFormat.MEDIUM,
                                          Locale.getDefault());
  }

  /**
   * Return a DateFormat object based on the client's current locale.
   * @param currentLocale
   * @return DateFormat object.
   */
  public static DateFormat getDateFormatInstance(Locale currentLocale)
  {
    // Same medium date and time style as the default-locale version, but for the caller's locale.
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                          DateFormat.MEDIUM,
                                          currentLocale);
  }
}
