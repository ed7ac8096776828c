/*
 * Formats java.util.logging records as text lines by first converting each record into an ODL
 * LogMessage and then rendering its fields. toLogMessage splits the logger name into organisation,
 * component and module, looks up localized text and a message id from the record's resource
 * bundle, substitutes parameters and captures any stack trace. format then writes the time stamp,
 * type and level, id, module, source location, text and any supplemental detail. Bundle
 * classifications are kept in a static map shared by all instances and guarded by synchronizing on
 * it.
 */
package oracle.sysman.assistants.common.util;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import oracle.core.ojdl.LogMessage;
import oracle.core.ojdl.MessageType;
import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;
import oracle.core.ojdl.logging.MessageIdResourceBundle;
import oracle.core.ojdl.logging.ODLLevel;

public class RCUFormatter extends Formatter
{
  /**
   * Maps a resource bundle to one of the three marker objects below, so the probing in
   * toLogMessage is not repeated for a stored bundle.
   */
  private static HashMap s_bundles = new HashMap();

  private static final Object MSG_ID_KEY_BUNDLE = new Object();

  private static final Object MSG_ID_SUFFIX_BUNDLE = new Object();

  private static final Object UNMARKED_BUNDLE = new Object();

  private static final String MSG_ID_SUFFIX_MARKER = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  private static final String MSG_ID_KEY_MARKER = "oracle.core.ojdl.logging.MessageIdKeyResourceBundle";

  private static final String MARKER_FIELD = "ORACLE_LOGGING_MSG_ID_KEY_BUNDLE";

  private static final String MSG_ID_SUFFIX = ".MSGID";

  private SimpleDateFormat m_dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss.SSS z yyyy");

  private static final String LSEP = System.getProperty("line.separator");

  // This method is used for update the file Separator
  public static String updateFileSeparator(String str)
  {
    // Where the separator is '/', backslashes become slashes; on any other platform, slashes
    // become the local separator, so a/b/c becomes a\b\c on Windows.
    if (str == null)
      return null;
    String separatorStr = File.separator;
    if (separatorStr.equals("/"))
      str = str.replace("\\", separatorStr);
    else
      str = str.replace("/", separatorStr);
    return str;
  }

  public RCUFormatter()
  { }

  public String format(LogRecord rec)
  {
    LogMessage msg = toLogMessage(rec);

    // The time stamp is the moment of formatting, not the record's own time stored on the message.
    StringBuffer sb = new StringBuffer(80);

    // Build the output line
    sb.append(m_dateFormat.format(new Date(System.currentTimeMillis())));

    // message type
    sb.append(" ");
    MessageType msgtype = msg.getMessageType();
    sb.append(msgtype.toString());
    // The level is appended only when above 1 and the type is known; a level of 1 prints the type
    // alone.
    if ((msg.getMessageLevel() > 1) && (msgtype != MessageType.UNKNOWN))
    {
      // skip UNKNOWN type
      sb.append(":");
      sb.append(msg.getMessageLevel());
    }

    // The message id
    sb.append(" ");
    String msgId = msg.getMessageId();
    if (msgId != null)
    {
      sb.append(msgId);
      sb.append(" ");
    }

    // The functional component
    String moduleId = msg.getModuleId();
    if (moduleId != null)
    {
      sb.append(moduleId);
      sb.append(": ");
    }

    // Source class and method
    if (msg.getDetailLocation() != null)
    {
      sb.append(msg.getDetailLocation());
      sb.append(": ");
    }

    sb.append(msg.getMessageText());

    // The text ends with the platform line separator, and supplemental detail, when present,
    // follows it.
    sb.append(LSEP);

    String supplDetail = msg.getSupplDetail();
    if (supplDetail != null)
    {
      sb.append(supplDetail);
      sb.append(LSEP);
    }

    return sb.toString();
  }

  /**
   * Both head and tail are empty, so the output holds only formatted lines.
   */
  public String getHead(Handler h)
  {
    return "";
  }

  public String getTail(Handler h)
  {
    return "";
  }

  LogMessage toLogMessage(LogRecord rec)
  {
    // Get component, module
    String orgId = null;
    String componentId;
    String moduleId;
    String name = rec.getLoggerName();
    // Example: logger name a.b.c.d gives organisation a, component b and module c.d; a.b gives
    // component b and no module; a name with no dot is used whole as the component.
    int dotIndex = name.indexOf('.');
    if (dotIndex >= 0)
    {
      orgId = name.substring(0, dotIndex);
      dotIndex = name.indexOf('.', dotIndex + 1);
      if (dotIndex >= 0)
      {
        componentId = name.substring(orgId.length() + 1, dotIndex);
        moduleId = name.substring(dotIndex + 1);
      }
      else
      {
        componentId = name.substring(orgId.length() + 1);
        moduleId = null;
      }
    }
    else
    {
      componentId = name;
      moduleId = null;
    }

    // Get message text and id
    String msgText;
    String msgId;
    ResourceBundle bundle = rec.getResourceBundle();
    String rawMessage = rec.getMessage();
    if (bundle != null)
    {
      try
      {
        // A missing key throws and lands in the outer catch, which keeps the raw message as text
        // with no id.
        msgText = bundle.getString(rawMessage);
        // Key-style bundles use the lookup key itself as the message id.
        if (bundle instanceof MessageIdKeyResourceBundle)
        {
          msgId = rawMessage;
        }
        else if (bundle instanceof MessageIdResourceBundle)
        {
          try
          {
            msgId = ((MessageIdResourceBundle) bundle).getMessageId(rawMessage);
          }
          catch (Exception e)
          { // should not happen, but protect anyway
            msgId = null;
          }
        }
        else
        {
          // Other bundles are probed for markers: first a key-marker entry, then a suffix-marker
          // entry, then a declared field on the bundle class. The first to succeed decides the
          // classification, and a bundle with none is UNMARKED.
          Object bt;
          synchronized (s_bundles)
          {
            bt = s_bundles.get(bundle);
            if (bt == null)
            {
              // Bundle not classified yet; first try the message-id-key marker
              try
              {
                bundle.getString(MSG_ID_KEY_MARKER);
                bt = MSG_ID_KEY_BUNDLE;
              }
              catch (Exception e)
              { // protect against odd resource bundle implementations
                // Next, try the message-id-suffix marker
                try
                {
                  bundle.getString(MSG_ID_SUFFIX_MARKER);
                  bt = MSG_ID_SUFFIX_BUNDLE;
                }
                catch (Exception e2)
                {
                  // Finally, look for the marker field on the bundle class
                  Class bundleClass = bundle.getClass();
                  try
                  {
                    bundleClass.getDeclaredField(MARKER_FIELD);
                    bt = MSG_ID_KEY_BUNDLE;
                  }
                  catch (NoSuchFieldException e3)
                  {
                    bt = UNMARKED_BUNDLE;
                  }
                }
                // The cache is written only on this fallback path, so a bundle that answers the
                // key marker is not stored and is probed again for each record.
                s_bundles.put(bundle, bt);
              }
            }
          }
          if (bt == MSG_ID_KEY_BUNDLE)
          {
            msgId = rawMessage;
          }
          else if (bt == MSG_ID_SUFFIX_BUNDLE)
          {
            String msgIdKey = rawMessage + MSG_ID_SUFFIX;
            try
            {
              // Suffix-style bundles keep the id under the message key plus ".MSGID", so key
              // LOAD_FAILED reads LOAD_FAILED.MSGID.
              msgId = bundle.getString(rawMessage + MSG_ID_SUFFIX);
            }
            catch (Exception e)
            { // protect against odd resource bundle implementations
              msgId = null;
            }
          }
          else
          { // UNMARKED_BUNDLE
            msgId = null;
          }
        }
      }
      catch (Exception e)
      { // protect against odd resource bundle implementations
        msgText = rawMessage;
        msgId = null;
      }
    }
    else
    {
      msgText = rawMessage;
      msgId = null;
    }

    // Substitute {N} style message arguments
    Object[] args = rec.getParameters();
    // Parameters are substituted only when present and the text contains a brace, so "Loaded {0}
    // rows" with argument 5 becomes "Loaded 5 rows". A malformed pattern leaves the text as it
    // was.
    if ((args != null) && (args.length > 0))
    {
      if (msgText != null)
      {
        if (msgText.indexOf("{") >= 0)
        {
          try
          {
            msgText = MessageFormat.format(msgText, args);
          }
          catch (Exception e)
          { // wrong pattern resource bundles could produce IllegalArgumentException caused by invalid format
          }
        }
      }
    }

    // Get message type and level
    int[] arbLevel = new int[1];
    // The one-element array works as an out-parameter holding the level, which becomes the
    // message's numeric level.
    MessageType msgType = ODLLevel.getMsgTypeAndLevel(rec.getLevel(), arbLevel);

    // Stack trace
    String trace = null;
    Throwable thrown = rec.getThrown();
    if (thrown != null)
    {
      trace = writeStackTrace(thrown);
    }

    // Create the logMessage
    LogMessage msg = new LogMessage(null,
            componentId,
            msgId,
            null,
            msgType,
            null,
            arbLevel[0],
            moduleId,
            null,
            null,
            null,
            null,
            null,
            null,
            msgText,
            null,
            null,
            trace);

    msg.setTimestamp(rec.getMillis());

    msg.setThreadId(null);

    // Source names are joined with ::, giving Class::method, or null::null when the record has no
    // source information.
    msg.setDetailLocation(rec.getSourceClassName() + "::" + rec.getSourceMethodName());
    return msg;
  }

  /**
   * Renders the throwable's full stack trace, including its causes, into a string.
   */
  private final String writeStackTrace(Throwable t)
  {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    pw.close();
    return sw.toString();
  }
}
