/*
 * Time helpers that produce Date values whose wall-clock reading, in the server's default zone,
 * equals UTC or the browser's local time. Each does this by formatting an instant in one zone and
 * parsing the text back in another. getLocalTime builds on getCurrentUtcTime and needs an active
 * FacesContext request.
 */
package oracle.sysman.cat.cpa.view;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.http.UserAgentUtil;

public class CommonUtility {


  /**
   * Formats now in UTC, then parses that text in the default zone. For a server at UTC+2 at 14:00
   * local, the text reads 12:00, so the returned Date shows 12:00 locally. Both formats use the
   * default pattern, so only the fields it prints survive.
   */
  public static Date getCurrentUtcTime() {
    SimpleDateFormat utcFormat;
    utcFormat = new SimpleDateFormat();
    utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    SimpleDateFormat dateFormat = new SimpleDateFormat();
    Date date = null;
    try {
      date = dateFormat.parse(utcFormat.format(new Date()));
    } catch(ParseException e) {
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    }
    return date;
  }
  /**
   * Applies the same format-and-reparse shift to a database date, taking its millisecond instant
   * from the java.sql.Date.
   */
  public static java.util.Date changeToUtc(oracle.jbo.domain.Date value) {
    java.sql.Date sqlDate = value.dateValue();
    SimpleDateFormat utcFormat;
    utcFormat = new SimpleDateFormat();
    utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    SimpleDateFormat dateFormat = new SimpleDateFormat();
    Date date = null;
    try {
      date = dateFormat.parse(utcFormat.format(new java.util.Date(sqlDate.getTime())));
    } catch(ParseException e) {
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    }
    return date;
  }
  
  public static Date getLocalTime() {
    Date serverUtcTime = getCurrentUtcTime();
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)context.getExternalContext().getRequest();
    HttpSession session = request.getSession();
    Date clientCurrentTime = null;
    if (UserAgentUtil.getBrowserTimezoneOffset(session) != null) {
      // The offset is treated as minutes. For example, 330 becomes 19,800,000 ms added to the
      // shifted UTC time.
      long offset = UserAgentUtil.getBrowserTimezoneOffset(session);
      long milliseconds = offset*60*1000;
      clientCurrentTime = new Date(serverUtcTime.getTime()+milliseconds);
    }
    else
    { 
      // Without a browser offset in the session, it falls back to the UTC wall-clock value.
      clientCurrentTime = getCurrentUtcTime();
    }
    return clientCurrentTime;
  }
}
