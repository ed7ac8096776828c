/*
 * Holds change center state for one page as plain mutable properties: current user and lock owner,
 * a lock icon with its status text, an inline message, session flags, the change and restart-check
 * lists, and a restart count. Setters store the given reference as is and getters hand back that
 * same reference, so the map, the array and the lists are shared with callers. Strings start
 * empty, the map starts empty, and the lists and inline message stay null until set.
 */
package oracle.sysman.as.wlsc.model.changemgmt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The bean to encapsulate the stored informtion for change center and its menu items
 */
public class ChangeCenterInfoBean
{
	private final static Logger s_log = Logger
			.getLogger(ChangeCenterInfoBean.class);

	// The hash map to store the provider id and its expected status:
	// true means the menu item should be enabled
	// false means the menu item is disabled
	// otherwise, the menu item should have default behavior
	private Map<String, Boolean> _changesMenuItemEnablingStatus = new HashMap<String, Boolean>();

	private String _currentUser = "";
	private String _curentOwner = "";
	private String _lockingStatusIcon = "";
	/**
	 * Starts as two empty strings, but the setter accepts an array of any length or null, so
	 * readers should not assume two entries.
	 */
	private String[] _lockingStatusInfo = new String[]
			{"", ""
			};

	/**
	 * Unlike the other strings this has no empty default and is null until set.
	 */
	private String _changeCenterInlineMessage;

	private boolean _isEditSessionStarted = false;
	private boolean _isHavePendingChanges = false;
	private boolean _autocommitMode = false;
	private boolean _isEditable = false;
	private boolean _isHavingActiveTasks = false;

	/**
	 * Both lists are null until set, so readers must check for null before iterating.
	 */
	private List<Map<String, Object>> _changeList;
	private List<Map<String, Object>> _restartCheckList;
	/**
	 * Set on its own and never derived from the restart check list, so the two can disagree.
	 */
	private int _restartsRequiredCount = 0;
	
	public ChangeCenterInfoBean()
	{
	}

	/**
	 * Returns the live map, so a caller's puts change this bean's state. Per the field comment, a
	 * provider id with no entry gets default behavior.
	 */
	public Map<String, Boolean> getChangesMenuItemEnablingStatus()
	{
		return _changesMenuItemEnablingStatus;
	}

	public void setChangesMenuItemEnablingStatus(Map<String, Boolean> data)
	{
		// Replaces the whole map and drops the default empty one. A null argument is stored as is.
		_changesMenuItemEnablingStatus = data;
	}

	public String getCurrentUser()
	{
		return _currentUser;
	}

	public void setCurrentUser(String data)
	{
		_currentUser = data;
	}
	
	public String getCurrentOwner()
	{
		return _curentOwner;
	}

	public void setCurrentOwner(String data)
	{
		_curentOwner = data;
	}	

	public String getLockingStatusIcon()
	{
		return _lockingStatusIcon;
	}

	public void setLockingStatusIcon(String data)
	{
		_lockingStatusIcon = data;
	}

	public String[] getLockingStatusInfo()
	{
		return _lockingStatusInfo;
	}

	/**
	 * Stores the caller's array without copying, so later writes to it show through the getter.
	 */
	public void setLockingStatusInfo(String[] data)
	{
		_lockingStatusInfo = data;
	}	

	public String getChangeCenterInlineMessage()
	{
		return _changeCenterInlineMessage;
	}

	public void setChangeCenterInlineMessage(String data)
	{
		_changeCenterInlineMessage = data;
	}
	

	public boolean isHavingPendingChanges()
	{
		return _isHavePendingChanges;
	}

	public void setHavingPendingChanges(boolean data)
	{
		_isHavePendingChanges = data;
	}

	public boolean isHavingActiveTasks()
	{
		return _isHavingActiveTasks;
	}

	public void setHavingActiveTasks(boolean data)
	{
		_isHavingActiveTasks = data;
	}

	public boolean isAutoCommitMode()
	{
		return _autocommitMode;
	}

	public void setAutoCommitMode(boolean data)
	{
		_autocommitMode = data;
	}

	public boolean isEditable()
	{
		return _isEditable;
	}

	public void setEditable(boolean data)
	{
		_isEditable = data;
	}

	public List<Map<String, Object>> getChangeList()
	{
		return _changeList;
	}

	public void setChangeList(List<Map<String, Object>> data)
	{
		_changeList = data;
	}

	public List<Map<String, Object>> getRestartCheckList()
	{
		return _restartCheckList;
	}

	public void setRestartCheckList(List<Map<String, Object>> data)
	{
		_restartCheckList = data;
	}	

	public int getRestartsRequiredCount()
	{
		return _restartsRequiredCount;
	}

	public void setRestartsRequiredCount(int data)
	{
		_restartsRequiredCount = data;
	}	
	
}
