/*
 * Declares what the client needs to reach an agent over SSH: the authentication scheme and state
 * directory looked up by agent URL, the proxy to put on a session or to read as settings, and the
 * running of a command with its arguments and standard input under a given scheme.
 */
package oracle.sysman.emSDK.agent.client.config;

import oracle.sysman.emSDK.agent.CommandResult;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.client.TMPrivilegeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;

import org.apache.sshd.client.session.ClientSession;

/**
 * Runs commands over SSH for agents reached that way.
 */
public interface TMClientSSHExecutor
{
  public CommandResult execute(TMSSHAuthScheme sshAuthScheme, String command, String[] cmdArgs, String input)
    throws TMCommException, TMPrivilegeException;

  public TMSSHAuthScheme getSSHAuthSchemeForAgent(String agentUrl) throws Exception;

  public String getStateDirForPaasAgent(String agentUrl) throws Exception;

  public boolean setProxyInSession(ClientSession session) throws Exception;

  public ProxyInfo getProxyInfo() throws Exception;
}
