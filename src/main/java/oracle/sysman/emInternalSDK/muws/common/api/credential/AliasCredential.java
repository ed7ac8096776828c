package oracle.sysman.emInternalSDK.muws.common.api.credential;

import java.util.Properties;

/**
 * A named credential made of an alias (a user or client name) and its password, with the
 * properties of its credential type.
 */
public class AliasCredential
{
  private String name;
  private Properties properties;
  private String alias;
  private String password;

  public AliasCredential(String name, Properties properties)
  {
    this.name = name;
    this.properties = properties;
  }

  public String getName()
  {
    return name;
  }

  public Properties getProperties()
  {
    return properties;
  }

  public String getAlias()
  {
    return alias;
  }

  public void setAlias(String alias)
  {
    this.alias = alias;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }
}
