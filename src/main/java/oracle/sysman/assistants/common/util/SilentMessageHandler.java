/*
 * Answers message prompts without user interaction. Each message is appended to a log file, or
 * printed to standard output and logged when no file is given. showMessage returns a fixed choice
 * picked from the message group, the message type and the continue-on-non-fatal-errors flag. That
 * flag starts false and affects only calls made after setContinueOnNonFatalErrors. inlineMessage
 * only logs.
 */
package oracle.sysman.assistants.common.util;

import java.io.FileOutputStream;
import java.io.PrintWriter;

public class SilentMessageHandler extends MessageHandler
{
  /**
   * Null sends messages to the console and logger instead of a file.
   */
  private String m_tempLogFile = null;
  private boolean m_continueOnNonFatalErrors = false;

public SilentMessageHandler(String logFile)
{
  super("");
   m_tempLogFile = logFile;
}

public SilentMessageHandler()
{
  super("");
}

/**
 * Set the continueOnNonFatalErrors Instance variable
 * @param flag
 */
public void setContinueOnNonFatalErrors(boolean flag)
{
  this.m_continueOnNonFatalErrors = flag;
}


/**
 * Silent message handler
 * Show message method
 */
public int showMessage(String message, String title, int msgType, int msgGroup, int defaultChoice)
 {
   writeToLog(message);
   // Type 0 returns the caller's default unchanged, although the message is still logged first.
   if(msgType == 0)
     return defaultChoice;
   // Groups not listed keep defaultChoice. With the flag off, the type is ignored. For example,
   // group 3 gives 5 for any nonzero type, while with the flag on it gives 4 for type 1 and 5
   // otherwise.
   switch(msgGroup)
   {
   // Groups 7, 4 and 5 ignore the flag and give 8, 3 and 2.
   case 7:
     defaultChoice = 8;
     break;

   case 8:
     if(m_continueOnNonFatalErrors)
     {
       if(msgType == 1)
         defaultChoice = 8;
       else
         defaultChoice = 3;
     } else
     {
       defaultChoice = 3;
     }
     break;
   case 9:
     if(m_continueOnNonFatalErrors)
     {
       if(msgType == 1)
         defaultChoice = 7;
       else
         defaultChoice = 3;
     } else
     {
       defaultChoice = 7;
     }
     break;
   case 2:
     if(m_continueOnNonFatalErrors)
     {
       if(msgType == 1)
         defaultChoice = 2;
       else
         defaultChoice = 3;
     } else
     {
       defaultChoice = 3;
     }
     break;

   case 0:
     if(m_continueOnNonFatalErrors)
     {
       if(msgType == 1)
         defaultChoice = 0;
       else
         defaultChoice = 1;
     } else
     {
       defaultChoice = 1;
     }
     break;

   case 3:
     if(m_continueOnNonFatalErrors)
     {
       if(msgType == 1)
         defaultChoice = 4;
       else
         defaultChoice = 5;
     } else
     {
       defaultChoice = 5;
     }
     break;
   
   case 4:
     defaultChoice = 3;
     break;

   case 5:
     defaultChoice = 2;
     break;
     
   case 6:
     if(m_continueOnNonFatalErrors)
     {
       if(msgType == 1)
         defaultChoice = 2;
       else
         defaultChoice = 3;
     } else
     {
       defaultChoice = 3;
     }
     break;

   case 10:
     if(m_continueOnNonFatalErrors)
     {
       if(msgType == 1)
         defaultChoice = 2;
       else
         defaultChoice = 3;
     } else
     {
       defaultChoice = 3;
     }
     break;
   }
   return defaultChoice;
 }


/**
 *  Write to the log file
 */
private void writeToLog(String message)
{
  try
  {
     if(m_tempLogFile != null)
     {
       // Opens in append mode and closes after each message, so the file grows across calls.
       PrintWriter logWriter = new PrintWriter(new FileOutputStream(m_tempLogFile, true));
       logWriter.println(message);
       logWriter.flush();
       logWriter.close();
     }
     else
     {
       System.out.println(message);
       LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,message);
     }
  }
  catch(Exception ie)
  {
    System.out.println("Error writing into silent log " +  ie.getMessage());
    LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,"Error writing into silent log ", ie);
  }
}


public String getLogfileName()
{
  return m_tempLogFile;
}


/**
 * msgId and isError are ignored, and the result is always 0.
 */
public int inlineMessage(int msgId, String message, boolean isError)
 {
   writeToLog(message);
   return 0;
 }
}
