package oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt;

/**
 * The state of a WebLogic domain's edit session as the change center last read it: who holds the
 * lock, the user of the console, and whether changes wait for activation.
 */
public class EditSessionInfoBean
{
  private String _currentSessionOwner;
  private String _currentUser;
  private boolean _editSessionExclusive;
  private boolean _havePendingChanges;
  private boolean _autoCommitMode;

  public String getCurrentSessionOwner()
  {
    return _currentSessionOwner;
  }

  public void setCurrentSessionOwner(String owner)
  {
    _currentSessionOwner = owner;
  }

  public String getCurrentUser()
  {
    return _currentUser;
  }

  public void setCurrentUser(String user)
  {
    _currentUser = user;
  }

  /** True when the console's user holds the domain's edit lock. */
  public boolean isEditSessionOwner()
  {
    return _currentSessionOwner != null && _currentSessionOwner.length() > 0
      && _currentSessionOwner.equals(_currentUser);
  }

  public boolean isEditSessionExclusive()
  {
    return _editSessionExclusive;
  }

  public void setEditSessionExclusive(boolean exclusive)
  {
    _editSessionExclusive = exclusive;
  }

  public boolean isHavePendingChanges()
  {
    return _havePendingChanges;
  }

  public void setHavePendingChanges(boolean pending)
  {
    _havePendingChanges = pending;
  }

  /** True while each change is activated as it is saved, with no session of the user's own. */
  public boolean isAutoCommitMode()
  {
    return _autoCommitMode;
  }

  public void setAutoCommitMode(boolean autoCommit)
  {
    _autoCommitMode = autoCommit;
  }
}
