/*
 * Stand-in for the provisioning library's SSH tools (oracle.sysman.provem.ssh), outside code
 * that commands other machines: one command or file copy on a remote
 * host over SSH. Running on other machines is not rebuilt: every run fails with a
 * CommandException, and no output is kept.
 */
package oracle.sysman.provem.ssh;

import oracle.sysman.prov.remoteinterfaces.exception.CommandException;

public class RunCommand
{
  private final String host;
  private String output;
  private String error;
  private int exitCode;

  public RunCommand(String host, String user, String password, int port, String privateKey)
  {
    this.host = host;
  }

  public void setProxyInfo(ProxyInfo proxy) {}

  public void setPty(boolean pty) {}

  public void setScpPath(String scpPath) {}

  public void setTimeout(int timeout) {}

  public void runCommand(String command) throws CommandException
  {
    throw notAvailable();
  }

  public void runCommand(String command, String[] env, String input) throws CommandException
  {
    throw notAvailable();
  }

  public void runCommand(String command, String[] env, int interval, boolean noPasswordPrompt,
      String prompt1, String input1, String prompt2, String input2) throws CommandException
  {
    throw notAvailable();
  }

  public void scpTo(String source, String destination) throws CommandException
  {
    throw notAvailable();
  }

  public void scpFrom(String source, String destination) throws CommandException
  {
    throw notAvailable();
  }

  public void sftpTo(String source, String destination) throws CommandException
  {
    throw notAvailable();
  }

  public void sftpFrom(String source, String destination) throws CommandException
  {
    throw notAvailable();
  }

  public String getOutput()
  {
    return output;
  }

  public String getOutput(boolean filtered)
  {
    return output;
  }

  public String getError()
  {
    return error;
  }

  public String getError(boolean filtered)
  {
    return error;
  }

  public int getExitCode()
  {
    return exitCode;
  }

  private CommandException notAvailable()
  {
    exitCode = -1;
    error = "Remote commands are not available on this machine";
    return new CommandException(error + " (" + host + ")");
  }
}
