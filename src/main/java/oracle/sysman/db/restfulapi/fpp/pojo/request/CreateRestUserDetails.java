package oracle.sysman.db.restfulapi.fpp.pojo.request;

import oracle.sysman.db.restfulapi.fpp.pojo.FPPRegistrationModel;

/**
 * CreateRestUserDetails
 * POJO Class to hold the user name and password of one REST user of an FPP server.
 */
public class CreateRestUserDetails extends FPPRegistrationModel
{
  private String username;
  private String password;

  public void setUsername(String username)
  {
    this.username = username;
  }

  public String getUsername()
  {
    return username;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getPassword()
  {
    return password;
  }
}
