/*
 * Writes prerequisite check results as text to a job command. Before a check it writes the check's
 * description. After a check it writes a localized verdict with passed, warning or error detail, a
 * separator, and then a block of KEY:value lines meant for parsing. After a group it writes a
 * group summary. Every piece of output goes through appendMessage, which either adds it to the
 * supplied Appendable and writes the accumulated text to the command, or sends each piece
 * separately through the procedure helper. With no command manager, nothing is written anywhere.
 */
package oracle.sysman.core.patch.check;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emInternalSDK.core.patch.check.CheckResultHandler;
import oracle.sysman.emInternalSDK.core.patch.check.GroupResult;
import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqStatus;
import oracle.sysman.emInternalSDK.core.patch.prereq.Remedy;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class handles the check result and outputs directly to the job command output.
 * This actually encapsulates the check result handling when executing a check as a job.
 */
public class DPCheckResultHandler implements CheckResultHandler
{
  private static final Logger LOGGER = Logger.getLogger(DPCheckResultHandler.class);

  /**
   * Shared by all instances; appendMessage uses it only when no Appendable was supplied.
   */
  private static final PatchProcedureHelper dpHelper = PatchHelperFactory.getDefaultProcedureHelper();
  
  private static final String CHECKER_SPERATOR = "----------------------------------------------------";
  
  private CommandManager commandManager;
  
  /**
   * When non-null, this holds everything appended so far and is re-sent whole on each append; null
   * selects per-message writing through dpHelper.
   */
  private Appendable commandOutput;

  
  public DPCheckResultHandler(CommandManager commandManager)
  {
    // With a null output, each message is written on its own through dpHelper.writeCommandMsg.
    this(commandManager, null);
  }
  
  public DPCheckResultHandler(CommandManager commandManager, Appendable commandOutput)
  {
    this.commandManager   = commandManager;
    this.commandOutput    = commandOutput;
  }

  @Override
  public void handleResultPreCheck(CheckResult checkResult)
  {
    if(LOGGER.isFineEnabled())
    {
      LOGGER.fine("Handling Check Result previous to doing check operation...");
    }
    
    // Log to the command output
    appendMessage(checkResult.getDesc() + "\n");    
    
    if(LOGGER.isFineEnabled())
    {
      LOGGER.fine("Done handling of check result previous to doing checking operation.");
    }
  }
  
  /**
   * The message is appended exactly as given, with no newline added, so callers must supply their
   * own line breaks.
   */
  public void writeMessage(String message)
  {
    if(LOGGER.isFineEnabled())
    {
      LOGGER.fine("Writing message : " + message);
    }
    
    // Log to the command output
    appendMessage(message);
  }

  @Override
  public void handleResultPostCheck(CheckResult checkResult)
  {
    if(LOGGER.isFineEnabled())
    {
      LOGGER.fine("Handling Check Result post doing check operation...");
    }

    String msg = null;
    
    PrereqStatus status = checkResult.getStatus();
    
    // SUCCESS prints the passed messages; WARNING prints warnings, then passed messages; FAILED
    // prints warnings, then errors, causes and actions. Any other status, including null, prints
    // no verdict, but the separator and the parsable block below are still written.
    if(PrereqStatus.SUCCESS == status)
    {
      msg = getString("CHECK_PASSED") + "\n";
      appendMessage(msg);
      handleCheckResultWhenPassed(checkResult);
    }
    else if (PrereqStatus.WARNING == status)
    {
      msg = getString("CHECK_PASSED_WITH_WARNING") + "\n";
      appendMessage(msg);
      handleCheckResultWhenHasWarnings(checkResult);
      handleCheckResultWhenPassed(checkResult);      
    }
    else if (PrereqStatus.FAILED == status)
    {
      msg = getString("CHECK_FAILED") + "\n";
      appendMessage(msg);
      handleCheckResultWhenHasWarnings(checkResult);
      handleCheckResultWhenHasErrors(checkResult);
    }

    // Add the checker separator
    appendMessage(CHECKER_SPERATOR + "\n\n");
    
    // Log the prereq in parsable format
    printCheckResultAsParsableFormat(checkResult);
    
    if(LOGGER.isFineEnabled())
    {
      LOGGER.fine("Done handling of check result post doing checking operation.");
    }
  }
  
  /**
   * Handle the Check Result when there are passed messages
   * @param checkResult
   */
  private void handleCheckResultWhenPassed(CheckResult checkResult)
  {
    if(checkResult.hasPassedMsgs())
    {
      List<String> passedMsgs = checkResult.getPassedMsgs();
      Iterator<String> ite = passedMsgs.iterator();
      while(ite.hasNext())
      {
        String passedMsg = ite.next();
        // The label from the bundle is concatenated directly to the message, with no separator
        // added here.
        String msg = getString("STATUS") + passedMsg + "\n";
        appendMessage(msg);
      }
    } 
  }
  
  /**
   * Handle the Check Result when there are warnings
   * @param checkResult
   */
  private void handleCheckResultWhenHasWarnings(CheckResult checkResult)
  {
    if(checkResult.hasWarnings())
    {
      List<String> warningMsgs = checkResult.getWarningMsgs();
      Iterator<String> ite = warningMsgs.iterator();
      while(ite.hasNext())
      {
        String warningMsg = ite.next();
        String msg = getString("WARNING") + warningMsg + "\n";
        appendMessage(msg);
      }
    } 
  }

  /**
   * Handle the Check Result when there are errors
   * @param checkResult
   */
  private void handleCheckResultWhenHasErrors(CheckResult checkResult)
  {
    if(checkResult.hasErrors())
    {
      List<String> errorMsgs = checkResult.getErrorMsgs();
      Iterator<String> ite = errorMsgs.iterator();
      while(ite.hasNext())
      {
        String errorMsg = ite.next();
        String msg = getString("ERROR") + errorMsg + "\n";
        appendMessage(msg);
      }
    }
    
    // Causes and remedies are printed whether or not there are error messages. The group handler
    // also calls this method for every check in a failed group, so a check without errors can
    // still add CAUSE or ACTION lines.
    if(checkResult.hasCauses())
    {
      List<String> causes = checkResult.getCauses();
      Iterator<String> ite = causes.iterator();
      while(ite.hasNext())
      {
        String cause = ite.next();
        String msg = getString("CAUSE") + cause + "\n";
        appendMessage(msg);
      }
    }
    
    if(checkResult.hasRemedies())
    {
      List<Remedy> remedyList = checkResult.getRemedyList();
      Iterator<Remedy> ite = remedyList.iterator();
      while(ite.hasNext())
      {
        Remedy remedy = ite.next();
        // Only the remedy's message reaches the readable output; its type appears only in the
        // parsable block.
        String actionMsg = getString("ACTION") + remedy.getMessage() + "\n";
        appendMessage(actionMsg);
      }
    }
  }

  /**
   * Print the Check Result as the defined parsable format
   * @param checkResult
   */
  private void printCheckResultAsParsableFormat(CheckResult checkResult)  
  {
    if(LOGGER.isFineEnabled())
    {
      LOGGER.fine("Printing Check Result as the defined parsable format...");
    }

    // Print the prereq high level details
    appendMessage("PREREQ_NAME:" + checkResult.getName() + "\n");
    
    // The description is written raw, so an embedded newline would split this line, unlike message
    // and remedy values, which are flattened below.
    appendMessage("PREREQ_DESC:" + checkResult.getDesc() + "\n");

    appendMessage("PREREQ_TYPE:" + checkResult.getType() + "\n");    
        
    PrereqStatus status = checkResult.getStatus();        
    appendMessage("PREREQ_STATUS:" + status + "\n");

    // Exactly one PREREQ_MESG line is chosen by status. FAILED also adds a PREREQ_REMEDY and
    // PREREQ_REMEDY_DETAILS pair per remedy. Any other status gets no PREREQ_MESG line.
    if(PrereqStatus.SUCCESS == status)
    {
      printPrereqMsg(checkResult.getPassedMsgs());
    }
    else if (PrereqStatus.WARNING == status)
    {
      printPrereqMsg(checkResult.getWarningMsgs());
    }
    else if (PrereqStatus.FAILED == status)
    {
      printPrereqMsg(checkResult.getErrorMsgs());
      
      if(checkResult.hasRemedies())
      {
        List<Remedy> remedyList = checkResult.getRemedyList();
        Iterator<Remedy> ite = remedyList.iterator();
        while(ite.hasNext())
        {
          Remedy remedy = ite.next();
          appendMessage("PREREQ_REMEDY:" + remedy.getType() + "\n");
          // The details key is always written, even for a null or blank message, so each remedy
          // yields exactly two lines.
          appendMessage("PREREQ_REMEDY_DETAILS:");
          String remedyMsg = remedy.getMessage();
          if(remedyMsg != null)
          {
            remedyMsg = remedyMsg.trim();
            if(!remedyMsg.isEmpty())
            {
              // Newlines are turned into #@#@ after trimming, so the value stays on one line: "
              // Stop agent\nRetry\n" becomes "Stop agent#@#@Retry".
              remedyMsg = remedyMsg.replaceAll("\n","#@#@");
              appendMessage(remedyMsg);                
            }
          }
          appendMessage("\n");
        }
      }
    }
    
    // Add the end of the checker specification
    appendMessage("\n\n");
    
    if(LOGGER.isFineEnabled())
    {
      LOGGER.fine("Done printing Check Result as the defined parsable format.");
    }
  }
  
  /**
   * Joins all messages into a single PREREQ_MESG line, with #@#@ between them. A null or empty
   * list still writes the bare "PREREQ_MESG:" line.
   */
  private void printPrereqMsg(List<String> prereqMsgs)
  {
    StringBuffer passMsgBuf = new StringBuffer("PREREQ_MESG:");
    
    if((prereqMsgs != null) && (!prereqMsgs.isEmpty()))
    {
      Iterator<String> ite = prereqMsgs.iterator();
      while(ite.hasNext())
      {
        String msg = ite.next();
        if(msg != null)
        {
          msg = msg.trim();
          if(!msg.isEmpty())
          {
            msg = msg.replaceAll("\n","#@#@");
            passMsgBuf.append(msg);
            // The delimiter depends on whether any element follows, not on whether a non-blank one
            // does. So ["a", " "] gives "PREREQ_MESG:a#@#@", and ["a", "b\nc"] gives
            // "PREREQ_MESG:a#@#@b#@#@c".
            if(ite.hasNext())
            {
              passMsgBuf.append("#@#@");
            }
          }
        }
      }    
    }
    
    passMsgBuf.append("\n");
    appendMessage(passMsgBuf.toString());
  }

  
  /**
   * Nothing is written before a group runs.
   */
  public void handleResultPreCheck(GroupResult groupResult)
  {   
  }


  public void handleResultPostCheck(GroupResult groupResult)
  {
    if(LOGGER.isFineEnabled())
    {
      LOGGER.fine("Handling Checker Group Result post doing check operation...");
    }
    
    // Errors take precedence over the not-executed state. A failed group writes its failure
    // message and a heading, then the error, cause and action lines of every check it contains.
    if(groupResult.hasErrors())
    {
      appendMessage("\n");
      appendMessage(getString("ERROR") + groupResult.getFailedMsg() + "\n");
      // This heading is appended without a trailing newline, so the first detail line follows it
      // directly.
      appendMessage(getString("FOLLOWING_ERRORS_OCCURED"));
      List<CheckResult> checkResults = groupResult.getCheckResults();
      Iterator<CheckResult> ite = checkResults.iterator();
      while(ite.hasNext())
      {
        CheckResult checkResult = ite.next();
        handleCheckResultWhenHasErrors(checkResult);
      }
    }
    else if(groupResult.isNotExecuted())
    {
      appendMessage(getString("CHECK_GROUP_NOT_EXECUTED") + "\n");
    }
    else
    {
      appendMessage("\n");
      appendMessage(getString("STATUS") + groupResult.getPassedMsg() + "\n");
    }    
  }  
  
  private static String getString(String key)
  {
    // All labels come from this one bundle, looked up by key on each call.
    return (PAUtils.getString("oracle.sysman.core.patch.check.CoreCheckMsg",key));
  } 
  
  private void appendMessage(String msg)
  {
    try
    {
      // Without a command manager, every message is silently dropped.
      if (this.commandManager != null)
      {
        if(this.commandOutput != null)
        {
          this.commandOutput.append(msg);
          // The Appendable keeps growing, and its full toString() text is passed on every call, so
          // each write carries everything written so far.
          CommandHelper.writeOutput(this.commandManager, this.commandOutput.toString());
        }
        else
        {
          dpHelper.writeCommandMsg(this.commandManager, msg);
        }
      }
    }
    catch (IOException e)
    {
      // A failed write is logged and swallowed, so that piece is lost while later messages are
      // still attempted.
      LOGGER.severe("Error occurred while appending string to the job command output : " + e.getMessage(), e);
    }
  }

}
