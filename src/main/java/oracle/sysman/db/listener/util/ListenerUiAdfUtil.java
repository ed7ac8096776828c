package oracle.sysman.db.listener.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The ListenerUiAdfUtil is utility class with the methods which are used by the UI ADF jsf/jspxes.
 */
public class ListenerUiAdfUtil
{
  private static final Logger s_log = Logger.getLogger(ListenerUiAdfUtil.class.getName());
  /**
   * Parsed with Locale.US, so month abbreviations must be English, for example "05-Mar-2021
   * 14:30:00".
   */
  private static final String INPUT_DATE_FORMAT = "dd-MMM-yyyy HH:mm:ss";

  /**
   * Accepts a date string in the format "dd-MMM-yyyy HH:mm:ss" and translates into a date in English locale
   * and returns a formatted date string in the "client" (not the session) locale.
   * If the input is not valid or cannot be parsed, the localized "not available" text is returned.
   *
   * @param inputDateStr the input date string in string format
   * @return the date string returned
   */
  public static String getDateString(String inputDateStr)
  {
    // Stays null on blank or unparseable input, which selects the "not available" text below.
    String translatedDateStr = null;

    if (s_log.isLoggable(Level.INFO))
      s_log.info("Entering getDateString method inputDateStr = ", new Object [] {inputDateStr});

    if (Utils.isValidStringValue(new String [] {inputDateStr}))
    {
      // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
      SimpleDateFormat inputDateFmt = new SimpleDateFormat(INPUT_DATE_FORMAT, Locale.US);
      try
      {
        Date parsedDate = inputDateFmt.parse(inputDateStr);
        // The output uses the client locale, not the session locale.
        translatedDateStr = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(), parsedDate);
      }
      catch (ParseException e)
      {
        // The parse failure is logged with the input string and does not propagate.
        s_log.severe("Exception occured while parsing the input date string : ",
            new Object [] {inputDateStr});
      }
    }
    // Covers both invalid input and parse failure, so the method never returns null.
    if(null == translatedDateStr)
    {
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.listener.ui.DbListenerUiMsg",
          NLSUtil.getClientLocale());
      translatedDateStr = rb.getString("NOT_AVAILABLE");
    }

    if (s_log.isLoggable(Level.INFO))
      s_log.info("Exiting getDateString method", new Object [] {});
    return translatedDateStr;
  }
}
