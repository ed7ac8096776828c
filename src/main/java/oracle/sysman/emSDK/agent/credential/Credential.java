package oracle.sysman.emSDK.agent.credential;

import java.util.Properties;

/**
 * A named credential of a given type, with its values as properties.
 */
public interface Credential
{
  public String getCredentialName();

  public String getCredentialType();

  public Properties getProperties();
}
