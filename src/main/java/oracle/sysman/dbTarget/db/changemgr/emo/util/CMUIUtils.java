package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.jobs.JobUtil;

/**
 * Formatting and messages for the change management and masking pages.
 */
public class CMUIUtils
{
  /**
   * A time that the repository keeps in UTC, shown in the time zone region, in the locale.
   */
  public static String getFormattedReposUTCWithTZ(Date date, String region, Locale locale)
  {
    return JobUtil.getFormattedReposUTCDate(new Timestamp(date.getTime()), region, locale);
  }

  /** The text of a key of the bundle, or the key itself when the bundle doesn't hold it. */
  public static String getDisplayString(ResourceBundle rb, String key)
  {
    return getDisplayString(rb, key, null);
  }

  /** The text of a key of the bundle with its arguments filled in. */
  public static String getDisplayString(ResourceBundle rb, String key, String[] args)
  {
    String text = rb != null && rb.containsKey(key) ? rb.getString(key) : key;
    return args == null ? text : MessageFormat.format(text, (Object[]) args);
  }

  /** Adds a message to the page: its text joins the list of the request attribute of its type. */
  public static void setupMessaging(HttpServletRequest request, ResourceBundle rb, String type,
                                    String titleKey, String key)
  {
    setupMessaging(request, rb, type, titleKey, key, null);
  }

  /**
   * Adds a message with its arguments to the page: its text joins the list of the request
   * attribute of its type (such as "error"), and the title's text, when given, is kept under
   * the type's name followed by "Title".
   */
  public static void setupMessaging(HttpServletRequest request, ResourceBundle rb, String type,
                                    String titleKey, String key, String[] args)
  {
    @SuppressWarnings("unchecked")
    List<String> messages = (List<String>) request.getAttribute(type);
    if (messages == null)
    {
      messages = new ArrayList<String>();
      request.setAttribute(type, messages);
    }
    messages.add(getDisplayString(rb, key, args));
    if (titleKey != null)
      request.setAttribute(type + "Title", getDisplayString(rb, titleKey));
  }
}
