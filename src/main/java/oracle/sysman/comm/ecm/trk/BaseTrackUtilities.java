package oracle.sysman.comm.ecm.trk;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * Utilities of configuration tracking shared by the collectors and the repository side:
 * timestamps as text, component ids, messages and descriptions of tracked objects.
 */
public class BaseTrackUtilities
{
  /** The text form of timestamps, as the repository's to_date(?, 'yyyy-mm-dd hh24:mi:ss') reads it. */
  private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";

  protected BaseTrackUtilities()
  {
  }

  public static String getLineSeparator()
  {
    return System.lineSeparator();
  }

  /** The stack trace of the throwable; of the calling thread when it is null. */
  public static String getStackTrace(Throwable t)
  {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    (t == null ? new Throwable("stack trace") : t).printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

  /** The throwable's class and message, then its stack trace; the calling thread's when null. */
  public static String getMessageAndStackTrace(Throwable t)
  {
    return (t == null ? "" : t + getLineSeparator()) + getStackTrace(t);
  }

  /**
   * Parses a timestamp written as "yyyy-MM-dd HH:mm:ss" in this host's time zone; null gives null.
   */
  public static Timestamp convertStringToTS(String s) throws ParseException
  {
    if (s == null)
      return null;
    SimpleDateFormat format = new SimpleDateFormat(TIMESTAMP_FORMAT);
    format.setLenient(false);
    return new Timestamp(format.parse(s.trim()).getTime());
  }

  /**
   * Parses a timestamp written in UTC, as convertTSToStringUTC writes it, in the format (null:
   * "yyyy-MM-dd HH:mm:ss"); null gives null.
   */
  public static Timestamp convertStringToTS_UTC(String s, String format) throws ParseException
  {
    if (s == null)
      return null;
    SimpleDateFormat parser = new SimpleDateFormat(format == null ? TIMESTAMP_FORMAT : format);
    parser.setLenient(false);
    parser.setTimeZone(TimeZone.getTimeZone("UTC"));
    return new Timestamp(parser.parse(s.trim()).getTime());
  }

  /** The timestamp as "yyyy-MM-dd HH:mm:ss" in this host's time zone; null gives null. */
  public static String convertTSToString(Timestamp ts)
  {
    return (ts == null) ? null : new SimpleDateFormat(TIMESTAMP_FORMAT).format(ts);
  }

  /** The timestamp as "yyyy-MM-dd HH:mm:ss" in UTC; null gives null. */
  public static String convertTSToStringUTC(Timestamp ts)
  {
    if (ts == null)
      return null;
    SimpleDateFormat format = new SimpleDateFormat(TIMESTAMP_FORMAT);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(ts);
  }

  /** The id of a component within its home: the home's index, the name and the version. */
  public static String generateId(int homeIndex, String name, String version)
  {
    return homeIndex + ":" + name + ":" + version;
  }

  /** The messages of configuration tracking in the default locale. */
  public static ResourceBundle getBaseTrkMsgBundle()
  {
    return ResourceBundle.getBundle("oracle.sysman.comm.ecm.trk.BaseTrackResourceBundle");
  }

  /** The bundle's message for the key, its {0}, {1}... places filled from the arguments. */
  public static String formatMessage(ResourceBundle bundle, String key, Object[] args)
  {
    String pattern = bundle.getString(key);
    return (args == null || args.length == 0) ? pattern : MessageFormat.format(pattern, args);
  }

  /**
   * Describes the object for a log: its short description, then each of its lists, one a line,
   * as the label and the short descriptions of the list's items.
   */
  public static String buildObjectDescription(ObjectDescriptionBuilderInterface object)
  {
    StringBuilder sb = new StringBuilder(object.shortObjectDescription());
    ArrayList lists = object.objectDescriptionLists();
    if (lists == null)
      return sb.toString();
    for (Object entry : lists)
    {
      Object[] labelAndItems = (Object[]) entry;
      sb.append(getLineSeparator()).append("  ").append(labelAndItems[0]).append(": ");
      Object items = labelAndItems[1];
      if (items instanceof Collection)
      {
        boolean first = true;
        for (Object item : (Collection) items)
        {
          sb.append(first ? "" : ", ");
          sb.append(item instanceof ObjectDescriptionBuilderInterface
                    ? ((ObjectDescriptionBuilderInterface) item).shortObjectDescription()
                    : String.valueOf(item));
          first = false;
        }
      }
      else
        sb.append(items == null ? "none" : String.valueOf(items));
    }
    return sb.toString();
  }
}
