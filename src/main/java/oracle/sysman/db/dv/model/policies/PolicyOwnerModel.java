package oracle.sysman.db.dv.model.policies;

/**
 * An owner of a vault policy, or a user that can own one: the user name and its account status.
 */
public class PolicyOwnerModel
{
  private String userName;
  private String accountStatus;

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

  /** The account status as the pages show it. */
  public String getAccountStatusMeaning()
  {
    return PolicyModel.statusText(accountStatus);
  }
}
