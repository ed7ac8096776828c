package oracle.sysman.emSDK.agent.credential.pkicreds;

/**
 * The trust store (wallet) that a client checks the server against over TCPS: its location, type and password.
 */
public class PKITrustCreds
{
  private final String location;
  private final String type;
  private final String password;

  public PKITrustCreds(String location, String type, String password)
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
