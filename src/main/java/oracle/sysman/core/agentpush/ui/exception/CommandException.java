/*
 * Turns cluster, remote-file, fatal and connection-setup failures, or a plain message, into one
 * checked exception. It carries error text, output text, an exit code and the cause with its stack
 * trace, plus an optional action description and recommendation that are set afterwards.
 * InstallException(CommandException) copies these fields across through the getters, including
 * getCauseExceptionSTE. toString formats everything except the action description and the
 * recommendation.
 */
package oracle.sysman.core.agentpush.ui.exception;

import java.util.Iterator;

import oracle.sysman.core.agentpush.ui.connection.SetupConnectionException;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.exception.RemoteFileOperationException;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

public class CommandException extends Exception
{
  // default constructor
  public CommandException()
  {
  }

  public CommandException(ClusterException ce)
  {
    System.out.println("CLUSTER EXCEPTION");
    Iterator i = ce.getCommandResults();
    // Later results overwrite earlier ones, keeping only the last CommandResult; an empty iterator
    // leaves output and error null and exit code 0.
    while(i.hasNext())
    {
      CommandResult cr = (CommandResult)i.next();
      outStream = cr.getOutStr();
      errStream = cr.getErrStr();
      exitCode = cr.getExitCode();
    }
    causeExceptionSTE = ce.getStackTrace();
    causeException = (Throwable) ce;
  }

  public CommandException(RemoteFileOperationException rfe)
  {
    System.out.println("REMOTE FILE OPERATION EXCEPTION");
    Iterator i = rfe.getCommandResults();
    // Last result wins here too, as in the cluster constructor.
    while(i.hasNext())
    {
      System.out.println("In side CommandException from command result");
      CommandResult cr = (CommandResult)i.next();
      outStream = cr.getOutStr();
      errStream = cr.getErrStr();
      exitCode = cr.getExitCode();
    }
    causeExceptionSTE = rfe.getStackTrace();
    causeException = (Throwable)rfe;
  }

  public CommandException(FatalException fe)
  {
    // Only the trace, error text and cause are set; output stays null and exit code 0.
    causeExceptionSTE = fe.getStackTrace();
    errStream = fe.getErrorMessage();
    causeException = (Throwable) fe;
  }

  public CommandException(SetupConnectionException sce)
  {
    causeExceptionSTE = sce.getStackTrace();
    errStream = sce.getErrorMessage();
    causeException = (Throwable) sce;
  }

  public CommandException(String errorMessage)
  {
    this.causeExceptionSTE = this.getStackTrace();
    this.errStream = errorMessage;
    // The exception is its own cause, so toString prints its own stack trace.
    this.causeException = this;
  }

  public String getErrorStream()
  {
    return errStream;
  }

  public void setErrorStream(String errString)
  {
    this.errStream = errString;
  }

  public void setCauseException(Throwable t)
  {
    this.causeException = t;
    // t must be non-null, since its stack trace is read at once.
    this.causeExceptionSTE = t.getStackTrace();
  }

  public Throwable getCauseException()
  {
    return causeException;
  }

  public void setOutStream(String t)
  {
    this.outStream = t;
  }

  public String getOutStream()
  {
    return outStream;
  }

  public void setExitCode(int i)
  {
    this.exitCode=i;
  }

  public int getExitCode()
  {
    return exitCode;
  }

  /**
   * Read by InstallException(CommandException) to carry the saved trace across.
   */
  public StackTraceElement[] getCauseExceptionSTE()
  {
    return causeExceptionSTE;
  }

  public String toString()
  {
    return "CommandException: err: "+errStream+" out: "+outStream+" exitcode: "+exitCode+System.getProperty("line.separator")+" stacktrace: "+System.getProperty("line.separator")+ApplicationUtils.getStackTraceAsString(causeExceptionSTE);
  }

  public void setActionDesc(String actionDesc)
  {
    this.actionDesc = actionDesc;
  }

  public String getActionDesc()
  {
    return actionDesc;
  }

  public void setRecommendation(String recommendation)
  {
    this.recommendation = recommendation;
  }

  public String getRecommendation()
  {
   return this.recommendation;
  }
  
  String outStream = null;
  int exitCode;
  String errStream = null;
  StackTraceElement[] causeExceptionSTE;
  Throwable causeException;
  /**
   * Filled only through setActionDesc and setRecommendation; no constructor sets them.
   */
  String actionDesc = null;
  String recommendation = null;
  
}
