/*
 * Holds one database account's name, status, lock and expiry dates and authentication type as
 * strings, read and written through accessor pairs with no checks.
 */
package oracle.sysman.db.security.bean;

public class User
{

  private String userName;

  private String accountStatus;

  /**
   * The dates are kept as strings, so any formatting or parsing is left to whoever sets or reads
   * them.
   */
  private String lockDate;

  private String expiryDate;

  private String authenticationType;

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getUserName()
  {
    return userName;
  }

  public void setAccountStatus(String accountStatus)
  {
    this.accountStatus = accountStatus;
  }

  public String getAccountStatus()
  {
    return accountStatus;
  }

  public void setLockDate(String lockDate)
  {
    this.lockDate = lockDate;
  }

  public String getLockDate()
  {
    return lockDate;
  }

  public void setExpiryDate(String expiryDate)
  {
    this.expiryDate = expiryDate;
  }

  public String getExpiryDate()
  {
    return expiryDate;
  }

  public void setAuthenticationType(String authenticationType)
  {
    this.authenticationType = authenticationType;
  }

  public String getAuthenticationType()
  {
    return authenticationType;
  }
}
