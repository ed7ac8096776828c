package oracle.sysman.emai.model.sdp;

/**
 * An encoded credential of a messaging driver's parameter: the kind of its store (UCS) and the
 * password as entered.
 */
public class PasswordInfo
{
  private String type;
  private String password;

  public PasswordInfo(String newType, String newPassword)
  {
    type = newType;
    password = newPassword;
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
