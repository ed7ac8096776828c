/*
 * Formats and parses dates, times and SQL text for web pages, in the locale of the current request
 * or rendering context. The RenderingContext and BajaContext overloads unwrap to a BajaContext and
 * then a Locale before calling the Locale-based methods. The HttpServletRequest overloads take the
 * client locale from the SDK NLSUtil instead. dateOK checks user-entered short date and time
 * strings and returns either ISVALID or localized error text, using getDateTip and getTimeTip to
 * show the expected format. formatSQL wraps SQL to a column width and falls back to a simpler
 * tokenizer when pretty printing fails.
 */
package oracle.sysman.eml.ecm.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.qsma.QsmaSql;
import oracle.sysman.util.jdk.StringEncoder;

public class Formatter {

  /**
   * Marker that dateOK returns when every check passes; callers compare against it to tell success
   * from error text.
   */
  public final static String ISVALID = "valid";
  /**
   * Oracle SQL format model for a full date with a 24-hour time, for use in TO_DATE or TO_CHAR
   * calls.
   */
  public final static String FULL_SQL_FORMAT = "YYYY-MM-DD HH24:MI:SS";

  /**
   * Default wrap width in characters, used by the one-argument formatSQL.
   */
  private final static int STANDARD_COMMAND_WIDTH = 65;

  // Locale...
  private static Locale m_locale = Locale.getDefault();

  private Formatter() {
  }

  /**
   * A null timestamp is replaced by the current time before formatting, so the result always shows
   * some date; the formatting itself is done by the SDK NLSUtil with the given locale.
   */
  public static String formatTimestamp(Timestamp t_date,
                                  Locale locale) {
    if (t_date == null){
      t_date = new Timestamp(new Date().getTime());
    }
    String output = oracle.sysman.emSDK.util.jdk.NLSUtil.getFormattedDate(locale, t_date);
    return output;
  }
  
  /**
   * Uses the medium style in the context's locale, which usually spells or abbreviates the month,
   * where the short style uses digits only.
   */
  public static String getLocaleMedDate(BajaContext context, Date date) {
      Locale locale = context.getLocaleContext().getLocale();
      String dateStr = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date);
      return dateStr;
   } 
  
  public static String getLocaleDate(Locale locale, Date date) {
    String dateStr = DateFormat.getDateInstance(DateFormat.SHORT,locale).format(date);
    return dateStr;
  }
  
  public static String getLocaleDate(BajaContext context, Date date){
      Locale locale = context.getLocaleContext().getLocale();
      return getLocaleDate(locale, date);
  }
 
  /**
   * Always formats today's date in the short style, not a supplied one.
   */
  public static String getLocaleDate(RenderingContext rc) {
    BajaContext context = BajaRenderingContext.getBajaContext(rc);
    Date date=new Date();
    return getLocaleDate(context, date);
  }
  
  public static String getLocaleDate(RenderingContext rc, Date date){
      BajaContext context = BajaRenderingContext.getBajaContext(rc);
      return getLocaleDate(context, date);
  }

  public static String getLocaleTime(BajaContext context) {
      Locale locale = context.getLocaleContext().getLocale();
      Date date=new Date();
      String timeStr = DateFormat.getTimeInstance(DateFormat.SHORT,locale).format(date);
      return timeStr;
  }
  
  /**
   * Works like the BajaContext version, but takes the locale from the request through the SDK
   * client-locale lookup; it always shows the current time.
   */
  public static String getLocaleTime(HttpServletRequest request)
  {
    Locale locale = oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request);
    Date date=new Date();
    String timeStr = DateFormat.getTimeInstance(DateFormat.SHORT,locale).format(date);
    return timeStr;
  }

  public static String getLocaleTime(RenderingContext rc){
      BajaContext context = BajaRenderingContext.getBajaContext(rc);
      return getLocaleTime(context);
  }
  
  /**
   * Formats the current date and time together, both in the short style of the context's locale.
   */
  public static String getLocaleDateTime(RenderingContext rc){
      BajaContext context = BajaRenderingContext.getBajaContext(rc);
      Locale locale = context.getLocaleContext().getLocale();
      Date date=new Date();
      String datetimeStr = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,locale).format(date);
      return datetimeStr;
  }
  
  /**
   * Parses a short date followed by a short time in the given locale. Null, empty and unparseable
   * input all return the current time, because dateObj starts as now and a ParseException is
   * swallowed, so callers cannot tell bad input from a real value.
   */
  public static Date toShortDateShortTime(String arg, Locale locale) {
      Date dateObj  =new Date();
      
      if ((arg != null) && (arg.length() > 0)) {
          try {
              DateFormat client_df = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, locale);
              dateObj = client_df.parse(arg);
          } catch (ParseException e) {
          }
      }
      return dateObj;
     }
  
  public static Date toShortDateShortTime(BajaContext context,String arg){
    Locale locale = context.getLocaleContext().getLocale();
    return toShortDateShortTime(arg,locale);
  }
  
  /**
   * Follows the same fallback rule as toShortDateShortTime, but parses a date only, with the
   * default lenient DateFormat rather than the strict parsing used in dateOK.
   */
  public static Date toShortDate(String arg, Locale locale) {
      Date dateObj  =new Date();
      
      if ((arg != null) && (arg.length() > 0)) {
          try {
              DateFormat client_df = DateFormat.getDateInstance( DateFormat.SHORT, locale);
              dateObj = client_df.parse(arg);
          } catch (ParseException e) {
          }
      }
      return dateObj;
     }
  
  /**
   * Builds a hint that shows the expected date pattern. A fixed sample day written in US-style
   * short form is parsed with English rules, formatted again in the client's short style, and
   * placed into the TIP_DATE message. Any failure, such as a missing bundle key, leaves the empty
   * string.
   */
  public static String getDateTip(BajaContext context) {
      String retMsg = "";
      ResourceBundle rb = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(EcmResourceBundle.class.getName(),context.getServletRequest());
      String defDateStr = "12/15/02";
      String transDate = null;
      Object []args = null;
      Locale locale = context.getLocaleContext().getLocale();
      try {
          Date defDate = toShortDate(defDateStr, Locale.ENGLISH);
          transDate = getLocaleDate(locale,defDate);
          args = new Object[] { transDate };
          retMsg = MessageFormat.format(rb.getString("TIP_DATE"),args);
      } catch (Exception e) {          
      }
      return retMsg;
  }
  
  /**
   * Takes the same steps as the BajaContext version, but gets the bundle and the client locale
   * from the request.
   */
  public static String getDateTip(HttpServletRequest request) {
    String retMsg = "";
    ResourceBundle rb = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(EcmResourceBundle.class.getName(),request);
    String defDateStr = "12/15/02";
    String transDate = null;
    Object []args = null;
    Locale locale = oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request);
    try {
        Date defDate = toShortDate(defDateStr, Locale.ENGLISH);
        transDate = getLocaleDate(locale,defDate);
        args = new Object[] { transDate };
        retMsg = MessageFormat.format(rb.getString("TIP_DATE"),args);
    } catch (Exception e) {          
    }
    return retMsg;
  }
  
  /**
   * Passes the context's servlet request to the request-based check.
   */
  public static String dateOK (String enteredDate, String enteredTime, BajaContext context, boolean chkFuture) 
  {
      return dateOK(enteredDate, enteredTime, context.getServletRequest(),chkFuture);
  }
  
  /**
   * Checks a short date and a short time separately, and at least one of them must be non-empty.
   * Strict parsing rejects out-of-range parts, such as month 13, instead of rolling them over.
   * Errors add up: with a bad date and a bad time, the result is the date message, a space, then
   * the time message. When chkFuture is set, a day before today is also rejected. The method
   * returns ISVALID only when no check failed.
   */
  public static String dateOK(String enteredDate, String enteredTime, HttpServletRequest request, boolean chkFuture)
  {
    boolean datecheck = true;
    String retMsg = "";
    Locale locale = oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request);
    ResourceBundle rb = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(EcmResourceBundle.class.getName(),request);
    String msg = null;
    Object [] args=null;

    try {
      // Only when both fields are empty is ERR_NODATE reported; either field may be given on its
      // own.
      if ((enteredTime == null || enteredTime.length() == 0) && (enteredDate == null || enteredDate.length() == 0)) {
        retMsg = rb.getString("ERR_NODATE");
        datecheck = false;
      }
      else {
        if ((enteredDate != null) && (enteredDate.length()>0)) {
          try {
              DateFormat client_df = DateFormat.getDateInstance( DateFormat.SHORT, locale);
              client_df.setLenient(false);
              Date dateObj = client_df.parse(enteredDate);
              if(chkFuture){
                // reject dates that lie before the start of today
                Calendar now=Calendar.getInstance(locale);
                  now.clear(Calendar.MILLISECOND);
                  now.clear(Calendar.SECOND);
                  now.clear(Calendar.MINUTE);
                  // HOUR, HOUR_OF_DAY and AM_PM are all cleared so the time becomes midnight,
                  // making today itself an accepted date.
                  now.clear(Calendar.HOUR);
                  now.clear(Calendar.HOUR_OF_DAY);
                  now.clear(Calendar.AM_PM);
                  // The parsed date is midnight of the entered day and now has been set to
                  // midnight today, so any earlier day fails and today itself passes.
                  if(now.getTime().getTime() > dateObj.getTime()){
                      retMsg = rb.getString("ERR_DATEFUTURE");
                      datecheck = false;
                  }
              }
          } catch (ParseException e) {
              // The error names the text the user entered and gives the localized tip showing the
              // expected pattern.
              String dateFormat = getDateTip(request);
              args = new Object [] {enteredDate, dateFormat};
              msg = rb.getString("XERR_INVDATEFORMAT");
              retMsg += MessageFormat.format(msg,args)+" ";              
              datecheck = false;
          }
        }
        if ((enteredTime != null) && (enteredTime.length()>0)) {
          try {
              DateFormat client_tf = DateFormat.getTimeInstance( DateFormat.SHORT, locale);
              client_tf.setLenient(false);
              // The parsed value is thrown away: only the format of the time is checked, and the
              // future check never applies to it.
              client_tf.parse(enteredTime);
          } catch (ParseException e) {
              String timeFormat = getTimeTip(request);
              args = new Object [] {enteredTime, timeFormat};
              msg = rb.getString("XERR_INVTIMEFORMAT");
              retMsg += MessageFormat.format(msg,args);            
              datecheck = false;
          }
        }
      }
    } catch (Exception e) {
      // Any other exception, such as a missing bundle key, lands here. Its message fills the one
      // argument of ERR_INVDATETIME when both fields were given, or of ERR_INVDATE otherwise, and
      // that text is appended to whatever was already gathered.
      String err = e.getMessage();
      args = new Object [] {err};
      msg = null;
      if ( (enteredDate != null) && (enteredDate.length()>0) &&
    	   (enteredTime != null) && (enteredTime.length()>0) ) {
        msg = rb.getString("ERR_INVDATETIME");
      } else {
        msg = rb.getString("ERR_INVDATE");
      }
      retMsg += MessageFormat.format(msg,args);
      datecheck = false;
    }
    if (datecheck) retMsg = ISVALID;
    return retMsg;
  }  
  
  /**
   * Formats the current time in the context's short time style and puts it into the bundle's
   * TIP_DATE message; unlike getDateTip, this method catches no exceptions.
   */
  public static String getTimeTip(BajaContext context) {
      String retMsg = "";
      ResourceBundle rb = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(EcmResourceBundle.class.getName(),context.getServletRequest());
      Object []args = null;
      String transTime = getLocaleTime(context);
      
      args = new Object[] { transTime };
      retMsg = MessageFormat.format(rb.getString("TIP_DATE"), args);
      return retMsg;
  }
  
  /**
   * Takes the same steps as the BajaContext version, but gets the bundle and the locale from the
   * request.
   */
  public static String getTimeTip(HttpServletRequest request)
  {
    String retMsg = "";
    ResourceBundle rb = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(EcmResourceBundle.class.getName(),request);
    Object []args = null;
    String transTime = getLocaleTime(request);
    
    args = new Object[] { transTime };
    retMsg = MessageFormat.format(rb.getString("TIP_DATE"), args);
    return retMsg;
  }
  
  /**
   * Pretty prints the SQL with indent 0, wrapped at width. If QsmaSql throws, line feeds are
   * removed (carriage returns stay) and StringEncoder's SQL tokenizer splits the single line at
   * width, so the caller gets wrapped text either way.
   */
  public static String formatSQL(String sql,
                                         int width) {
    String formatted = null;
    try {
      formatted = new QsmaSql().prettyPrint(sql,
                                            0,
                                            width);
    }
    catch(Exception e) {
      StringBuffer singleLine = new StringBuffer();
      int sqlLength = sql.length();
      for(int i = 0; i < sqlLength; i++) {
        char c = sql.charAt(i);
        if(c != '\n') {
          singleLine.append(c);
        }
      }
      formatted = StringEncoder.SQLStringTokenizer(singleLine.toString(),
                                                   width,
                                                   true);
    }
    return formatted;
  }
  
  public static String formatSQL(String sql) {
    return formatSQL(sql,
                     STANDARD_COMMAND_WIDTH);
  }

}
