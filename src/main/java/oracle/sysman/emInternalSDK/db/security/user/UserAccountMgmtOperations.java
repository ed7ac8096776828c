package oracle.sysman.emInternalSDK.db.security.user;

/**
 * What can be done to a database account's status: lock it, expire its password, both, unlock it
 * (and expire its password, or give it a new one). The operation's name is the constant's name.
 */
public enum UserAccountMgmtOperations
{
  LOCK("ACCOUNT LOCK"),
  EXPIRE("PASSWORD EXPIRE"),
  LOCK_AND_EXPIRE("ACCOUNT LOCK PASSWORD EXPIRE"),
  UNLOCK("ACCOUNT UNLOCK"),
  UNLOCK_AND_EXPIRE("ACCOUNT UNLOCK PASSWORD EXPIRE"),
  UNLOCK_AND_SET_PASSWORD("ACCOUNT UNLOCK");

  private final String alterUserClause;

  UserAccountMgmtOperations(String alterUserClause)
  {
    this.alterUserClause = alterUserClause;
  }

  public String getOperation()
  {
    return name();
  }

  /** The clause of ALTER USER that does it. */
  String getAlterUserClause()
  {
    return alterUserClause;
  }
}
