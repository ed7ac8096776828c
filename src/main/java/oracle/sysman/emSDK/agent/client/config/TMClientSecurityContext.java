package oracle.sysman.emSDK.agent.client.config;

import java.security.KeyStore;

/**
 * The keys and protocol of the client's secure connections to agents.
 */
public interface TMClientSecurityContext
{
  public String getClientSSLProtocol();

  public KeyStore getKeyStore() throws Exception;

  public String getAgentKey(String agentUrl) throws Exception;

  public void resolveKeyMismatch(String agentUrl) throws Exception;
}
