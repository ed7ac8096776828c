package oracle.sysman.core.agentpush.ui.logger;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * This class formats the log as LogRecord Is roughly equivalent to
 * <DATE>:<LEVEL>:<CLASSNAME>:<METHODNAME>:<LOG_MESSAGE>
 */
public class LogFormatter extends Formatter
{
  
  // Separates various parts of the message
  final static String S_SEPERATOR = ":";
  
  // Used to determine new line depending on platform
  final static String s_lineSeparator = System.getProperty("line.separator");
  
  // Format of the date
  final static SimpleDateFormat sdf = new SimpleDateFormat(
      "yyyy-MM-dd_HH-mm-ss");
  
  /**
   * The shared SimpleDateFormat is not thread-safe and every formatter uses it, so it is locked on
   * itself below; synchronizing this method alone serializes only the calls on this formatter.
   */
  public synchronized String format(LogRecord record)
  {
    StringBuffer sb = new StringBuffer();
    String message = formatMessage(record);
    
    try 
    {
      Object[] parameters = record.getParameters();
      if (parameters != null && parameters.length != 0) 
      {
        // formatMessage has usually substituted the parameters already, so this second pass runs
        // on the expanded text. Quote characters or braces in that text can then throw
        // IllegalArgumentException.
        message = MessageFormat.format(message, parameters);
      }
    }
    catch (IllegalArgumentException ex) 
    {
      // If parameter expansion fails, the message is still logged, keeping the text formatMessage
      // produced.
      ex.printStackTrace();
    }
    
    // Date
    synchronized (sdf) { sb.append( sdf.format(new Date())); }
    sb.append( S_SEPERATOR );
    
    // Level
    Level level = record.getLevel();
    // A record at Level.OFF carries no level field, so its line reads <DATE>:<MESSAGE> when the
    // class and method are omitted.
    if( !level.equals(Level.OFF) )
    {
      sb.append(record.getLevel().getLocalizedName());
      sb.append( S_SEPERATOR );
    }
    
    // classname/methodname if FINE or finer
    if( level.intValue() <= Level.FINE.intValue() )
    {
      // Only FINE and finer records reach this point. For example, FINEST (300) and FINE (500)
      // pass, while INFO (800) does not.
      sb.append(record.getSourceClassName());
      sb.append( S_SEPERATOR );
      sb.append(record.getSourceMethodName());
      sb.append( S_SEPERATOR );
    }
    
    // Append message
    sb.append( message);
    sb.append( s_lineSeparator );
    return sb.toString();
  }
}
