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

  /**
   * The value that a driver's configuration keeps for the credential in place of the password: its
   * reference in the credential store, the folder of its type and its key, as TYPE:KEY.
   */
  public String composePassword(String key)
  {
    return type + ":" + key;
  }
}
