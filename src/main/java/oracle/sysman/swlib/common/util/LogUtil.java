/*
 * Logging helpers that send a message to a Logger and, when a StringBuffer is given, also append a
 * timestamped line tagged DEBUG, INFO, WARN or ERROR to that buffer, so callers can collect their
 * own output. The error and incident variants that take a CommandManager put the job's name, type
 * and owner in front of the logged text but not in front of the buffer line. Each level calls the
 * Throwable overload of the logger only when a Throwable is given.
 */
package oracle.sysman.swlib.common.util;

import java.util.Date;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class LogUtil
{
  
  public static void debug(StringBuffer outputBuf, String msg, Throwable t, Logger log)
  {
    // When log is null or fine logging is off, debug does nothing, not even append to the buffer.
    if(log != null  && log.isFineEnabled())
    {
      if(outputBuf != null)
      {
        Date tStamp = new Date();
        outputBuf.append("DEBUG [" + tStamp + "]: " + msg + "\n");
      }
      
      if(t == null)
      {
        log.fine(msg);
      }
      else 
      {
        log.fine(msg, t);
      }
    }
  }
  
  public static void debug(StringBuffer outputBuf, String msg, Logger log)
  {
   debug(outputBuf, msg, null, log); 
  }
  
  public static void debug(String msg, Logger log)
  {
     debug(null, msg, null, log);
  }
  
  /**
   * Gives text such as "[jobName=J1, jobType=T, jobOwner=U]\n". Any Throwable, including one
   * caused by a null cmgr, yields "", so logging goes on without the job details.
   */
  public static String getJobInfo(CommandManager cmgr)
  {
    String jobInfo = "";
    
    try
    {
      String jobName  = cmgr.getJobName();
      String jobType  = cmgr.getJobType();
      String jobOwner = cmgr.getJobOwner();
     
      jobInfo = "[jobName=" + jobName + ", jobType=" + jobType 
                            + ", jobOwner=" + jobOwner + "]\n";
    }
    catch(Throwable t) {jobInfo="";}
    
    return jobInfo;
  }
  
  public static void incident(StringBuffer outputBuf, CommandManager cmgr, String msg, Throwable t, Logger log)
  {
   String jobInfo = getJobInfo(cmgr);
   
   if(outputBuf != null)
    {
      Date tStamp = new Date();
      outputBuf.append("ERROR [" + tStamp + "]: " + msg + "\n");
    }
   
   // log must be non-null here and in error, warn and info, because only debug checks it.
   if(t == null)
     log.incident(jobInfo + msg, new Object[]{});
   else
     log.incident(jobInfo + msg, t);
  }

  
  public static void error(StringBuffer outputBuf, CommandManager cmgr, String msg, Throwable t, Logger log)
  {
    String jobInfo = getJobInfo(cmgr);
   
    
    if(outputBuf != null)
    {
      Date tStamp = new Date();
      outputBuf.append("ERROR [" + tStamp + "]: " + msg + "\n");
    }
    
    if(t == null)
      log.severe(jobInfo + msg, new Object[] {});
    else
      log.severe(jobInfo + msg, t);
    
  }
  
  public static void error(StringBuffer outputBuf, String msg, Throwable t, Logger log)
  {
   
    if(outputBuf != null)
    {
      Date tStamp = new Date();
      outputBuf.append("ERROR [" + tStamp + "]: " + msg + "\n");
    }
    
    if(t == null)
      log.severe(msg, new Object[] {});
    else
      log.severe(msg, t);
    
  }
  
  public static void warn(StringBuffer outputBuf, String msg, Throwable t, Logger log)
  {
    if(outputBuf != null)
    {
      Date tStamp = new Date();
      outputBuf.append("WARN [" + tStamp + "]: " + msg + "\n");
    }
    
    if(t == null)
      log.warning(msg, new Object[] {});
    else
      log.warning(msg, t);
    
  }
  
  public static void warn(String msg, Throwable t, Logger log)
  {
    warn(null, msg, t, log);
  }
  
  public static void warn(String msg, Logger log)
  {
    warn(null, msg, null, log);
  }

  public static void info(StringBuffer outputBuf, String msg, Logger log)
  {
    if(outputBuf != null)
    {
      Date tStamp = new Date();
      outputBuf.append("INFO [" + tStamp + "]" + msg).append("\n");
    }
    log.info(msg, new Object[] {});
  }
}
