/*
 * Gathers a failure from one of several sources into one checked exception: a CommandException, a
 * RemIfException, an SSH-undo failure, a cluster or fatal error, or a bare message. It holds error
 * text, output text, an exit code and a cause with its saved stack trace. Each constructor fills
 * only the fields its source supplies, and the rest stay null or 0. toString joins them all and
 * prints the saved cause trace rather than this object's own.
 */
package oracle.sysman.core.agentpush.ui.exception;

import java.util.Iterator;

import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;
import oracle.sysman.prov.ssh.UndoSSHSetupException;

public class InstallException extends Exception
{
  public InstallException(Exception cause, String err)
  {
    causeException = cause;
    errStream = err;
    // The cause's stack trace is read here, so cause must be non-null; outStream stays null and
    // exitCode 0.
    causeExceptionSTE = cause.getStackTrace();
  }

  public InstallException(CommandException cexp)
  {
    this.errStream = cexp.getErrorStream();
    this.outStream = cexp.getOutStream();
    this.exitCode = cexp.getExitCode();
    this.causeException = cexp.getCauseException();
    this.causeExceptionSTE = cexp.getCauseExceptionSTE();
  }

  public InstallException(RemIfException remExp)
  {
    this.errStream = remExp.getErrStream();
    this.outStream = remExp.getOutStream();
    this.exitCode = remExp.getExitCode();
    this.causeException = remExp.getCauseException();
    // The stack trace comes from the wrapped cause, not from remExp itself.
    this.causeExceptionSTE = remExp.getCauseException().getStackTrace();    
  }

  public InstallException(UndoSSHSetupException use)
  {
    String[] failedNodes = use.getFailedNodes();
    String errorMsg = "commands failed: ";
    // One entry is appended per failed node, with no separator between entries: for nodes a and b
    // the text is "commands failed: on node:  a failed command: ..." followed directly by "on
    // node:  b ...". With no failed nodes it is just "commands failed: ".
    for (int nodeCnt = 0; nodeCnt < failedNodes.length; nodeCnt++)
      errorMsg += "on node:  " + failedNodes[nodeCnt] + " failed command: "
      + use.getFailedCommandForNode(failedNodes[nodeCnt]);
    this.errStream = errorMsg;
    this.outStream = "";
    // -1 is set because this source supplies no exit code.
    this.exitCode = -1;
    this.causeException = use;
    this.causeExceptionSTE = use.getStackTrace();
  }

  public InstallException(ClusterException ce)
  {
    Iterator i = ce.getCommandResults();
    // Each result overwrites the last, so only the final CommandResult's output, error and exit
    // code remain; with no results they stay null and 0.
    while(i.hasNext())
    {
      System.out.println("In side InstallException ");
      CommandResult cr = (CommandResult)i.next();
      System.out.println("exit code: "+ cr.getExitCode());
      System.out.println("out : "+ cr.getOutStr());
      System.out.println("err : "+cr.getErrStr());
      this.outStream = cr.getOutStr();
      this.errStream = cr.getErrStr();
      this.exitCode = cr.getExitCode();
    }
    this.causeExceptionSTE = ce.getStackTrace();
    this.causeException = (Throwable) ce;
  }

  public InstallException(FatalException fe)
  {
    this.errStream = fe.getErrorMessage();
    this.causeException = (Throwable) fe;
    this.causeExceptionSTE = fe.getStackTrace();
  }

  public InstallException(String message)
  {
    this.errStream = message;
    // With nothing wrapped, this exception is its own cause, so toString still prints a stack
    // trace.
    this.causeException = this;
    this.causeExceptionSTE = this.getStackTrace();
  }

  public String getErrorStream()
  {
    return this.errStream;
  }

  public Throwable getCauseException()
  {
    return causeException;
  }

  public void setCauseException(Throwable t)
  {
    this.causeException = t;
    // Keeps the saved trace in step with the new cause; t must be non-null.
    this.causeExceptionSTE = t.getStackTrace();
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

  public String toString()
  {
    return "InstallException: err: "+errStream+" out: "+outStream+" exitcode: "+exitCode+System.getProperty("line.separator")+" stacktrace: "+ System.getProperty("line.separator") + ApplicationUtils.getStackTraceAsString(causeExceptionSTE);
  }

  String errStream = null;
  String outStream = null;
  int exitCode;
  Throwable causeException;
  StackTraceElement[] causeExceptionSTE;
}
