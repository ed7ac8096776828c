package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.util.Date;

import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo;

/**
 *   Implementation of ProcedureConfigurationInfo
 */
public class ProcedureConfigurationInfoImpl implements ProcedureConfigurationInfo
{
	/** GUID */
	protected String m_guid;
	/** Name */
	protected String m_name;
	/** description */
	protected String m_description;
	/** owner of procedure configuration */
	protected String m_owner;
	/** last updated time */
	protected Date m_lastUpdated;
	/** created on */
	protected Date  m_created;
	/** Flag to determine if is locked by any executions */
	protected boolean m_locked;
	/** Information about the procedure associated with this configuration */
	protected ProcedureInfo m_procInfo;

	/**
	* Constructor for Procedure Configuration Info.
	* @param name
	* @param description
	* @param type type of procedure, can be null.
	*/
	public ProcedureConfigurationInfoImpl(String name, String description, ProcedureType type)
	{
		// The type argument is not stored; getType always returns null, and guid, owner, dates and
		// procedure info stay unset (locked stays false).
		m_name = name;
		m_description = description;
	}

	/**
	* Constructor for Procedure Configuration Info
	* @param guid
	* @param name
	* @param desc
	* @param owner
	* @param created
	* @param lastUpdated
	* @param locked
	*/
	public ProcedureConfigurationInfoImpl(String guid, String name, String desc,
		String owner, Date created, Date lastUpdated, boolean locked)
	{
		// Every field but the procedure info is taken as given; call setProcedureInfo separately
		// to attach one.
		m_guid = guid;
		m_name = name;
		m_description = desc;
		m_owner = owner;
		m_created = created;
		m_lastUpdated = lastUpdated;
		m_locked = locked;
	}

	/**
	* Gets the unique identifier for this procedure configuration.
	* The unique identifier is globally unique. 
	*
	* @return the unique identifier.
	*/
	public String getGUID()
	{
		return m_guid;
	}

	/**
	* Gets the description of this procedure configuration.
	*
	* @return a description of this procedure configuration.
	*/
	public String getDescription()
	{
		return m_description;
	}

	/**
	* Gets the user friendly name of this procedure configuration.
	*
	* @return the name.
	*/
	public String getName()
	{
		return m_name;
	}

	/**
	* Gets the current owner of this object.
	*
	* @return A string representing the current owner of this object.
	*/
	public String getOwner()
	{
		return m_owner;
	}

	/**
	* Gets the last updated of this object.
	*
	* @return a timestamp representing the last updated time of this object.
	*/
	public Date getLastUpdated()
	{
		return m_lastUpdated;
	}

	/**
	* Gets the creation time of this object.
	*
	* @return a timestamp representing the creation time of this object.
	*/
	public Date getCreated()
	{
		return m_created;
	}

	/**
	* Gets the type of this procedure configuration 
	* 
	* @return always null; the type is not tracked for a procedure configuration
	*/
	public ProcedureType getType()
	{
		// Returns null whatever type was passed to the first constructor, so callers must not rely
		// on a type here.
		return null;
	}

	/**
	* Gets the <code>ProcedureInfo</code> for the procedure associated with this procedure configuration
	* 
	* @return the ProcedureInfo instance associated with this procedure configuration. Could be null.
	*/
	public ProcedureInfo getProcedureInfo()
	{
		// Null until setProcedureInfo has been called, since neither constructor sets it.
		return m_procInfo;
	}

	/**
	 * Set the called <code>ProcedureInfo</code> associated with this procedure configuration 
	 * 
	 * @param procInfo the ProcedureInfo instance associate with this procedure configuration
	 */
	public void setProcedureInfo(ProcedureInfo procInfo)
	{
		m_procInfo = procInfo;
	}

	/*
	 * Returns flag locked value
	 */
	public boolean isLocked()
	{
		// False unless the second constructor was given true; nothing here changes it later.
		return m_locked;
	}
}
