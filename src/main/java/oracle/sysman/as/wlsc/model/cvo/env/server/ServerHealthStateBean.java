/*
 * Holds one server's health row: name, state text, numeric status, health text and icon, target
 * name, and subsystem target, link and tab values, each stored and returned as given with no
 * checks.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.HealthStateBean;

public class ServerHealthStateBean extends HealthStateBean
{

	public ServerHealthStateBean()
	{
	}

	/**
	 * Overrides the inherited name accessors and keeps the name in this class's own field without
	 * calling super, so the value set here is what getServerName returns here.
	 */
	@Override
	public void setServerName(String serverName)
	{
		_serverName = serverName;
	}

	@Override
	public String getServerName()
	{
		return _serverName;
	}

	public String getServerState()
	{
		return _serverState;
	}

	public void setServerState(String serverState)
	{
		_serverState = serverState;
	}

	/**
	 * The status is not derived from the state or health strings, so a caller that sets one must
	 * set the others itself.
	 */
	public void setServerStatus(int serverStatus)
	{
		_serverStatus = serverStatus;
	}

	/**
	 * Returns the default from the field declaration until setServerStatus is called, so an unset
	 * status can be told from a set one only by comparing against that default.
	 */
	public int getServerStatus()
	{
		return _serverStatus;
	}

	public String getServerHealth()
	{
		return _serverHealth;
	}

	public void setServerHealth(String serverHealth)
	{
		_serverHealth = serverHealth;
	}

	public void setServerHealthIcon(String _serverHealthIcon)
	{
		this._serverHealthIcon = _serverHealthIcon;
	}
	     
	public String getServerHealthIcon()
	{
		return _serverHealthIcon;
	}

	public void setEmTargetName(String _emTargetName)
	{
		this._emTargetName = _emTargetName;
	}
	     
	public String getEmTargetName()
	{
		return _emTargetName;
	}
	      
	public void setSubSystemTargetName(String subSystemTargetName)
	{
	   this.subSystemTargetName = subSystemTargetName;
	}
	public String getSubSystemTargetName()
	{
	   return subSystemTargetName;
	}

	public void setSubSystemTargetType(String subSystemTargetType)
	{
	   this.subSystemTargetType = subSystemTargetType;
	}
	public String getSubSystemTargetType()
	{
	   return subSystemTargetType;
	}

	public void setSubSystemLink(String subSystemLink)
	   {
	      this.subSystemLink = subSystemLink;
	   }
	public String getSubSystemLink()
	   {
	      return subSystemLink;
	   }

	public void setDisclosedTab(String disclosedTab)
	{
	   this.disclosedTab = disclosedTab;
	}
	public String getDisclosedTab()
	{
	   return disclosedTab;
	}

	private String _serverName;
	private String _serverState;
	private int    _serverStatus = -9;  // hardcoded default until a status is set
	private String _serverHealth;
	private String _serverHealthIcon;
	private String _emTargetName;
	private String subSystemTargetName;
	private String subSystemTargetType;
	private String subSystemLink;
	private String disclosedTab;
}
