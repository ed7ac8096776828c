package oracle.sysman.gcagent.comm.http;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import oracle.sysman.emSDK.agent.client.config.TMClientSecurityContext;
import oracle.sysman.gcagent.util.config.ConfigManager;

/**
 * The security context of a client on the agent's own host: TLS as the agent's configuration
 * names it (SSLProtocol, default TLS), and the key store of the agent's configuration
 * (keyStore, keyStoreType, keyStorePassword) when it names one. The agent's key is its
 * configuration's agentKey for any agent URL.
 */
public class LocalSecurityContext implements TMClientSecurityContext
{
  public String getClientSSLProtocol()
  {
    String protocol = ConfigManager.getInstance().getProperty("SSLProtocol");
    return protocol == null || protocol.isEmpty() ? "TLS" : protocol;
  }

  /** The configured key store, or null when the configuration names none. */
  public KeyStore getKeyStore() throws Exception
  {
    ConfigManager config = ConfigManager.getInstance();
    String file = config.getProperty("keyStore");
    if (file == null || file.isEmpty())
      return null;
    String type = config.getProperty("keyStoreType");
    String password = config.getProperty("keyStorePassword");
    KeyStore ks = KeyStore.getInstance(type == null || type.isEmpty() ? KeyStore.getDefaultType() : type);
    try (InputStream in = new FileInputStream(file))
    {
      ks.load(in, password == null ? null : password.toCharArray());
    }
    return ks;
  }

  public String getAgentKey(String agentUrl) throws Exception
  {
    return ConfigManager.getInstance().getProperty("agentKey");
  }

  /** The local agent's key comes from its own configuration: reloading it is the resolution. */
  public void resolveKeyMismatch(String agentUrl) throws Exception
  {
    ConfigManager.getInstance().load();
  }
}
