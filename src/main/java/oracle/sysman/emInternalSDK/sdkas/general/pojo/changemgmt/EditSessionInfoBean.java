package oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt;

import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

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
  private ObjectName[] _activeTasks;
  private List<Map<String, Object>> _changeList;
  private List<Map<String, Object>> _restartsCheckList;
  private boolean _productionMode;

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

  /** True when another user holds the domain's edit lock. */
  public boolean isEditSessionOwnedByOtherUser()
  {
    return _currentSessionOwner != null && _currentSessionOwner.length() > 0
      && !_currentSessionOwner.equals(_currentUser);
  }

  /** True when someone holds the domain's edit lock. */
  public boolean isEditSessionStarted()
  {
    return _currentSessionOwner != null && _currentSessionOwner.length() > 0;
  }

  /** The user may change the configuration: the user holds the lock, or no one does. */
  public boolean isEditEnabled()
  {
    return isEditSessionOwner() || !isEditSessionStarted();
  }

  /** The activations in progress. */
  public ObjectName[] getActiveTasks()
  {
    return _activeTasks;
  }

  public void setActiveTasks(ObjectName[] activeTasks)
  {
    _activeTasks = activeTasks;
  }

  /** The pending changes: Operation (0 create, 1 modify, 2 delete), Type, Where, From, To. */
  public List<Map<String, Object>> getChangeList()
  {
    return _changeList;
  }

  public void setChangeList(List<Map<String, Object>> changeList)
  {
    _changeList = changeList;
  }

  /** The servers that wait for a restart: Type (adminServer, managedServer), Name. */
  public List<Map<String, Object>> getRestartsCheckList()
  {
    return _restartsCheckList;
  }

  public void setRestartsCheckList(List<Map<String, Object>> restartsCheckList)
  {
    _restartsCheckList = restartsCheckList;
  }

  public int getRestartsRequiredCount()
  {
    return _restartsCheckList == null ? 0 : _restartsCheckList.size();
  }

  /** True when servers wait for a restart. */
  public boolean isHavePendingRestarts()
  {
    return getRestartsRequiredCount() > 0;
  }

  public boolean isProductionMode()
  {
    return _productionMode;
  }

  public void setProductionMode(boolean productionMode)
  {
    _productionMode = productionMode;
  }
}
