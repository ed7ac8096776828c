package oracle.sysman.emInternalSDK.db.dbprov.security.beans;

import java.util.List;

/**
 * The database credentials that a provisioning flow collects: the user accounts with their
 * passwords, whether they all take the same password, and whether the inputs are read only.
 */
public class DbCredBean
{
  private List<DbUserAccountBean> m_userAccounts;
  private boolean m_useSamePassword;
  private boolean m_disableInputs;

  public void setUserAccounts(List<DbUserAccountBean> userAccounts)
  {
    m_userAccounts = userAccounts;
  }

  public List<DbUserAccountBean> getUserAccounts()
  {
    return m_userAccounts;
  }

  public void setUseSamePassword(boolean useSamePassword)
  {
    m_useSamePassword = useSamePassword;
  }

  public boolean isUseSamePassword()
  {
    return m_useSamePassword;
  }

  public boolean isDisableInputs()
  {
    return m_disableInputs;
  }
}
