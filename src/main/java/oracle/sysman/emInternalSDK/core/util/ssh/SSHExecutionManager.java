/*
 * Lazily created singleton that builds SSHClient objects by loading the class named in
 * SSH_CLIENT_IMPL through reflection. It then hands the caller's credentials to the new client.
 * Each createSSHClient call builds a separate client instance.
 */
package oracle.sysman.emInternalSDK.core.util.ssh;

import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class SSHExecutionManager
{
  private static SSHExecutionManager instance;
  private static final String SSH_CLIENT_IMPL = "oracle.sysman.core.util.ssh.SSHClientImpl";
  
  private SSHExecutionManager() {};

  /**
   * Being synchronized means two threads that both find instance null cannot each create their own
   * manager.
   */
  protected synchronized static SSHExecutionManager getInstance()
  {
    if (instance == null)
      instance = new SSHExecutionManager();
    return instance;
  }

  private SSHClient getSSHClientInstance()
  {
    Object obj = null;
    String className = SSH_CLIENT_IMPL;
    try {
	// The class must be on the classpath and have a public no-argument constructor for newInstance
	// to succeed.
	Class clazz = Class.forName(className);
	obj = clazz.newInstance();
    }
    catch (Exception e) {
	assert (obj != null) : "SSHClient was not initialized";
    }
    // The cast throws ClassCastException if the loaded class does not implement SSHClient.
    SSHClient sshClient = (SSHClient)obj;
    return sshClient;
  }

  protected SSHClient createSSHClient(TMSSHAuthScheme cred)
    throws SSHException
  {
    SSHClient sshClient = getSSHClientInstance();
    sshClient.setCredentialInfo(cred);
    return sshClient;
  }

  protected SSHClient createSSHClient(String hostname, EMCredentialReference credRef)
    throws SSHException
  {
    SSHClient sshClient = getSSHClientInstance();
    sshClient.setCredentialInfo(hostname, credRef);
    return sshClient;
  }
}
