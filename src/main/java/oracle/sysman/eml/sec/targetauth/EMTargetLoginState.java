package oracle.sysman.eml.sec.targetauth;

import java.util.HashMap;

import oracle.sysman.emdrep.util.LRUCache;

/**
 * Per-login holder of connection and credential caches. Every field starts null and is set only
 * through its setter, so each getter can return null until set.
 */
public class EMTargetLoginState
{
    // Member Variables
	private LRUCache m_targetConnections           = null;
	private LRUCache m_ParentTargetCreds			 = null;
	/**
	 * This is a plain HashMap, unlike the LRUCache fields, so entries stay until removed.
	 */
	private HashMap    m_connectionsUsed             = null;
	private String     m_targetUrl                   = null;
	private LRUCache	 m_childMEState				 = null;
	private LRUCache	 m_childMEParentState		 = null;


	/**
	 * Get the value of targetConnections.
	 * @return value of targetConnections.
	 */
	public LRUCache getTargetConnections()
	{
		return m_targetConnections;
	}

	/**
	 * Set the value of targetConnections.
	 * @param cache Value to assign to targetConnections.
	 */
	public void setTargetConnections(LRUCache cache)
	{
		// The given cache is stored by reference, so later changes made through it are seen here.
		m_targetConnections = cache;
	}

	/**
	 * Get the value of parentTargetCreds.
	 * @return value of parentTargetCreds.
	 */
	public LRUCache getParentTargetCreds()
	{
		return m_ParentTargetCreds;
	}

	/**
	 * Set the value of parentTargetCreds.
	 * @param cache Value to assign to parentTargetCreds.
	 */
	public void setParentTargetCreds(LRUCache cache)
	{
		m_ParentTargetCreds = cache;
	}
	/**
	 * Get the value of connectionsUsed.
	 * @return value of connectionsUsed.
	 */
	public HashMap getConnectionsUsed()
	{
		return m_connectionsUsed;
	}

	/**
	 * Set the value of connectionsUsed.
	 * @param v  Value to assign to connectionsUsed.
	 */
	public void setConnectionsUsed(HashMap  v)
	{
		m_connectionsUsed = v;
	}

	/**
	 * Get the value of targetUrl.
	 * @return value of targetUrl.
	 */
	public String getTargetUrl()
	{
		return m_targetUrl;
	}

	/**
	 * Set the value of targetUrl.
	 * @param v  Value to assign to targetUrl.
	 */
	public void setTargetUrl(String  v)
	{
		m_targetUrl = v;
	}

	/**
	 * Get the value of childMEState.
	 * @return value of childMEState.
	 */
	public LRUCache getChildMEState()
	{
		return m_childMEState;
	}

	/**
	 * Set the value of childMEState.
	 * @param v  Value to assign to childMEState.
	 */
	public void setChildMEState(LRUCache  v)
	{
		m_childMEState = v;
	}

	/**
	 * Get the value of childMEParentState.
	 * @return value of childMEParentState.
	 */
	public LRUCache getChildMEParentState()
	{
		return m_childMEParentState;
	}

	/**
	 * Set the value of childMEParentState.
	 * @param v  Value to assign to childMEParentState.
	 */
	public void setChildMEParentState(LRUCache  v)
	{
		m_childMEParentState = v;
	}


}
