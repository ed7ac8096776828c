package oracle.sysman.emSDK.agent.client.config;

/**
 * The proxy that SSH connections go through: its host and port, and the realm, user and password
 * to authenticate with it.
 */
public interface ProxyInfo
{
  String getHost();

  int getPort();

  String getRealm();

  String getUser();

  String getPassword();
}
