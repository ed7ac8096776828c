package oracle.sysman.eml.sec.credstore.data;

import oracle.sysman.emctl.util.passwd.Password;

/**
 * The emkey: the key with which the server encrypts the secrets it keeps in the repository.
 */
public class EMKeyInfo
{
  private final Password m_password;

  public EMKeyInfo(Password password)
  {
    m_password = password;
  }

  public Password getPassword()
  {
    return m_password;
  }
}
