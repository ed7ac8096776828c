/*
 * Service wrapper for creating SSH clients: init fetches the shared SSHExecutionManager, and each
 * getSSHClient call delegates to it for a new client carrying the given credentials. init must run
 * before any getSSHClient call.
 */
package oracle.sysman.emInternalSDK.core.util.ssh;

import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.svc.EMService;

public class SSHExecutionService
  implements EMService
{
  SSHExecutionManager s_sshExecMgr;

  public void init()
  {
    s_sshExecMgr = SSHExecutionManager.getInstance();
  }

  public void destroy()
  {
  }

  public SSHClient getSSHClient(TMSSHAuthScheme cred)
    throws SSHException
  {
    // If assertions are disabled, calling this before init throws NullPointerException on the next
    // line instead.
    assert (s_sshExecMgr != null) : "SSHExecutionService was not initialized";
    return s_sshExecMgr.createSSHClient(cred);
  }

  public SSHClient getSSHClient(String hostname, EMCredentialReference credRef)
    throws SSHException
  {
    assert (s_sshExecMgr != null) : "SSHExecutionService was not initialized";
    return s_sshExecMgr.createSSHClient(hostname, credRef);
  }
}
