/*
 * Formats each log record as one line joined by colons. The line holds a timestamp, then the level
 * name unless the level is OFF, then the source class and method for levels at or below FINE, then
 * the message. It ends with the platform line separator. For example, an INFO record with the
 * message ready gives the timestamp followed by :INFO:ready.
 */
package oracle.sysman.core.agentha.ui.logger;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class LogFormatter extends Formatter
{

  static final String               S_SEPERATOR     = ":";

  static final String               s_lineSeparator = System.getProperty("line.separator");

  /**
   * SimpleDateFormat is not thread-safe, so every format call uses this single shared instance
   * under its own lock.
   */
  static final SimpleDateFormat     sdf             = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

  public LogFormatter()
  {
    super();
  }

  @Override
  public String format(LogRecord record)
  {
    StringBuffer sb = new StringBuffer();    
    String message = formatMessage(record);
    try 
    {
            Object[] parameters = record.getParameters();
            // The parameters are applied with MessageFormat. A malformed pattern throws
            // IllegalArgumentException, which is printed, and the message stays as formatMessage
            // returned it.
            if (parameters != null && parameters.length != 0) 
            {
            	message = MessageFormat.format(message, parameters);
            }
    } 
	catch (IllegalArgumentException ex) 
    {
            ex.printStackTrace();
    }
    synchronized (sdf)
    {
      sb.append(sdf.format(new Date()));
    }

    sb.append(S_SEPERATOR);//1

    Level level = record.getLevel();
    // OFF has the highest int value, so an OFF record also skips the source block below.
    if(!level.equals(Level.OFF))
    {
      sb.append(record.getLevel().getLocalizedName());//2
      sb.append(S_SEPERATOR);//3
    }

    if(level.intValue()<=Level.FINE.intValue())
    {
      //for FINE, FINER or FINEST also include the source class and method name
      sb.append(record.getSourceClassName());//4
      sb.append(S_SEPERATOR);//5
      sb.append(record.getSourceMethodName());//6
      sb.append(S_SEPERATOR);//7
    }
    sb.append(message);//8
    sb.append(s_lineSeparator);

    return sb.toString();
  }
}
