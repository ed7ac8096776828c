package oracle.sysman.emai.model.sca.util;

/**
 * This class represents a Credentials object to be used to connect to the SOA-INFRA.
 *
 */
public final class Credentials
{
  /**
   * Constructor
   * @param user
   * @param passwd
   */
  public Credentials(String user, String passwd)
  {
    // Both values are stored as given, with no null or empty check, so callers must check before
    // use.
    _user = user;
    _passwd = passwd;
  }

  /**
   * Returns the user to be used for connecting to the SOA-INFRA
   * @return the user
   */
  public String getUser()
  {
    return _user;
  }

  /**
   * Returns the password to be used for connecting to the SOA-INFRA
   * @return the password
   */
  public String getPassword()
  {
    return _passwd;
  }

  // cache the user and password for connecting to the SOA-INFRA
  private String _user    = null;
  /**
   * Nothing here changes these fields after construction, so an instance always returns the pair
   * it was built with.
   */
  private String _passwd  = null;
}
