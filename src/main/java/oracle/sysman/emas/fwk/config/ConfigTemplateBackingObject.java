package oracle.sysman.emas.fwk.config;

import java.util.Map;

import oracle.sysman.emSDK.model.EMObject;

/**
 * Config template backing EM object
 * 
 * This class stores as state fields that are read/updated by the config
 * template page service.
 * 
 * Note the class is NOT immutable.
 * 
 */
public class ConfigTemplateBackingObject extends EMObject
{
	// Storage for the dirty bit
	private String m_dirtyBit;
	
	//Success message to be displayed after an apply transaction happens successfully
	//typically this message is rendered as green in color
	private String m_successMessage;
	
	/*
	 * Store an Object, let the consumer determine what and how to cast or use
	 * it
	 */
	private Object m_isDown;

	/**
	 * This is needed by Model Serviec implementation to store query params for
	 * an object which is used by object loader for component loading.
	 */
	private Map<String, Object> m_queryParams = null;

	/**
	 * Used to cache the query params.
	 * 
	 * @param queryParams
	 */
	public void storeQueryParams(Map<String, Object> queryParams)
	{
		// The map is kept by reference, not copied, so later changes by the caller show through
		// getQueryParams.
		m_queryParams = queryParams;
	}

	/**
	 * Used to get cached query params. Should not re-initialize backing object
	 * in this case.
	 * 
	 * @return
	 */
	public Map<String, Object> getQueryParams()
	{
		// Returns null until storeQueryParams has been called.
		return m_queryParams;
	}

	/**
	 * Intialize data: marks the object dirty and clears the is Down value.
	 * 
	 */
	public void initializeData()
	{
		// The dirty bit is stored as the string "true", not as a Boolean, so readers compare
		// against that text.
		m_dirtyBit = Boolean.TRUE.toString();
		// Resetting here means getIsDown returns null again until setIsDown is called after each
		// initialization.
		m_isDown = null;
	}

	/**
	 * 
	 * @return the dirty bit string
	 */
	public String getDirty()
	{
		return m_dirtyBit;
	}

	/**
	 * Sets the dirty bit
	 * 
	 * @param dirty
	 */
	public void setDirty(String dirty)
	{
		this.m_dirtyBit = dirty;
	}
	
	public void setSuccessMessage (String successMessage) {
		m_successMessage = successMessage;
	}

	public String getSuccessMessage () {
		return this.m_successMessage;
	}
	

	/**
	 * Set an object type value
	 * 
	 * @param isDown
	 *            , value to store in the object
	 */
	public void setIsDown(Object isDown)
	{
		// Any type or null is accepted; callers reading it back must check the runtime type before
		// casting.
		m_isDown = isDown;
	}

	/**
	 * Return the stored is Down attribute. The consumer will need to check the
	 * runtime type of the returned value as well as cast to that type. Initial
	 * value of the value is NULL
	 * 
	 * @return the currently stored is Down attribute
	 */
	public Object getIsDown()
	{
		return m_isDown;
	}
}
