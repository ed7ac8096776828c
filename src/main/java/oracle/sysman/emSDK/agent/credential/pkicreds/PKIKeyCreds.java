package oracle.sysman.emSDK.agent.credential.pkicreds;

/**
 * The key store (wallet) that a client presents over TCPS: its location, type and password.
 */
public class PKIKeyCreds
{
  private final String location;
  private final String type;
  private final String password;

  public PKIKeyCreds(String location, String type, String password)
  {
    this.location = location;
    this.type = type;
    this.password = password;
  }

  public String getLocation()
  {
    return location;
  }

  public String getType()
  {
    return type;
  }

  public String getPassword()
  {
    return password;
  }
}
