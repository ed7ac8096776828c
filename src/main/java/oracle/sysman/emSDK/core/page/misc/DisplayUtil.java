package oracle.sysman.emSDK.core.page.misc;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;

import org.apache.log4j.Category;

public class DisplayUtil
{
  private static final Category m_log = Category.getInstance(DisplayUtil.class);

  /**
   * Build the page title based on OMS environment.
   * This method reads the request and accordingly returns the formatted title.
   * @return  title  title string to be passed.
   */
  @SuppressWarnings("oracle.jdeveloper.java.insufficient-catch-block")
  public static String getFormattedPageTitle (HttpServletRequest  request,
                                              String              title
                                             )
  {
    // In coexist mode the title is formatted by PageUtil
    if (RendererUtil.coexistMode(request))
    {
      // Coexist mode returns before the session is touched, so no session is created on this path.
      return PageUtil.getFormattedPageTitleWithContext(title, request);
    }
    
    // getSession() creates a session if none exists yet.
    HttpSession      session    = request.getSession();
    ServletContext   context    = session.getServletContext();
    ResourceBundle   rb         = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

    // Only these three modes show the user name in the title; every other mode uses the plain
    // TITLE pattern.
    if (  EMServletUtil.isDBStandaloneMode(context) ||
          EMServletUtil.isEmbeddedDBConsoleMode(context) ||
          EMServletUtil.isEnterpriseMode(context)
       )
    {
      // TITLE_WITH_USER takes the user name as argument {0} and the title as {1}.
      return  MessageFormat.format(rb.getString("TITLE_WITH_USER"), LoginUtil.getUserName(request), title);
    }
    else 
    {
      return MessageFormat.format(rb.getString("TITLE"), title);
    }
  }

  /**
   * Render the OMS formatted timestamp with time zone.
   * 
   * @param  locale locale to be used.
   * @param  date  Date value to be formatted.
   * @param rgn The target-time zone region.
   * @param tzLabelsize 1 for the long time zone label, otherwise the short display name is used.
   * @return formatted date string.
   */
  public static String getFormattedTimestampWithTZ(Locale locale, Date date, String rgn, int tzLabelsize)
  {
    // A null date yields null rather than an empty string, so callers must handle null.
    if (date == null) 
    {
      return null;
    }
    
    TimeZone targettimezone = null;
    String dateStr = null;
    String tzStr     = null;
    
    // A null or empty region falls back to the JVM default zone. An unknown region id is turned
    // into GMT by TimeZone.getTimeZone, not rejected.
    if (rgn == null || rgn.length()<1 ) 
    {
      targettimezone = TimeZone.getDefault(); 
    }
    else
    {
      targettimezone = TimeZone.getTimeZone(rgn); 
    }

      // The date is formatted in the target zone, so the time shown matches the zone label.
      DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
      formatter.setTimeZone(targettimezone);
      dateStr = formatter.format(date);
      // Only the value 1 selects the long label; any other value, including 0, selects the short
      // name.
      if (tzLabelsize == 1) {
        tzStr = NLSUtil.getTZLabel(locale,targettimezone.getID(),TimeZoneDisplay.LONG);
      } else {
        // The short name follows daylight time at the given date, so the same zone may print two
        // different abbreviations over the year.
        tzStr = targettimezone.getDisplayName(targettimezone.inDaylightTime(date), TimeZone.SHORT, locale);
      }
      
      StringBuffer sb = new StringBuffer();
      sb.append(dateStr);
      sb.append(" ");
      sb.append(tzStr);
      return sb.toString();
  }
}
