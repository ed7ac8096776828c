/*
 * Declares the checks made before acting on an agent: whether the user holds a named privilege for
 * a URL, which credentials to use for an agent, and whether exchanges may be recorded.
 */
package oracle.sysman.emSDK.agent.client.config;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMPrivilegeException;
import oracle.sysman.emSDK.agent.client.exception.EMUserPrivilegeException;

/**
 * Decides what the application's user may do on agents.
 */
public interface TMClientSecurityAssessor
{
  public void checkEMPrivilege(String privilege, String url) throws EMUserPrivilegeException;

  public TMAuthScheme getPreferredCredentials(String agentId) throws TMPrivilegeException;

  public boolean allowExchangeRecording();
}
