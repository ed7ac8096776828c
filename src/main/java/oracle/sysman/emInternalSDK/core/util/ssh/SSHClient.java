/*
 * Contract for an SSH client: callers give credentials, either a TMSSHAuthScheme or a host name
 * with a credential reference, and may set port, pty and connect timeout before calling
 * runCommand.
 */
package oracle.sysman.emInternalSDK.core.util.ssh;

import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public interface SSHClient
{
  public abstract void setCredentialInfo(TMSSHAuthScheme cred)
    throws SSHException;

  public abstract void setCredentialInfo(String hostname, EMCredentialReference credRef)
    throws SSHException;

  public abstract void setSshPort(int sshport);

  public abstract void setEnablePty(boolean enablePty);

  public abstract void setConnectTimeout(int timeoutInSecs);

  /**
   * The input lines are passed with the command, and the result exposes exit code, error text and
   * output text.
   */
  public abstract SSHCommandResult runCommand(String command, String[] input)
    throws SSHAuthException, SSHCommException;
}
