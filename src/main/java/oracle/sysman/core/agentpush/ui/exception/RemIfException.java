/*
 * Records a remote-interface failure as output text, error text, an exit code and a cause. It
 * extends Throwable directly, so a catch of Exception does not catch it;
 * InstallException(RemIfException) copies these fields.
 */
package oracle.sysman.core.agentpush.ui.exception;

public class RemIfException extends java.lang.Throwable
{
  public RemIfException(String outStr, Throwable cause)
  {
    this.outStream = outStr;
    // Error text comes from the cause's message, so cause must be non-null; exit code starts at
    // -1.
    this.errStream = cause.getMessage();
    this.causeException = cause;
    this.exitCode = -1;
  }

  public void setErrStream(String s)
  {
    this.errStream = s;
  }

  public String getErrStream()
  {
    return this.errStream;
  }

  public void setOutStream(String s)
  {
    this.outStream = s;
  }

  public String getOutStream()
  {
    return this.outStream;
  }

  public void setExitCode(int i)
  {
    this.exitCode = i;
  }

  public int getExitCode()
  {
    return this.exitCode;
  }

  public void setCauseException(Throwable ce)
  {
    this.causeException = ce;
  }

  public Throwable getCauseException()
  {
    return this.causeException;
  }

  String errStream = null;
  String outStream = null;
  int exitCode;
  Throwable causeException;
}
