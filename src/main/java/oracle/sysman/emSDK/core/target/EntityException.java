/*
 * Base error for operations on a ManageableEntity. It carries the affected entity and an integer
 * error code alongside the message or ErrorID kept by EMException. The message constructors all
 * chain into the three-argument one, so the entity and code default to null and 0.
 */
package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

public class EntityException extends EMException 
{
	// Static variable
	private static final long serialVersionUID = 1L;

	// instance variables
	private int m_errorcode = 0;
	private ManageableEntity m_entity;

	// Constructor
	public EntityException()
	{
		this(null, null, 0);
	}
	
	public EntityException(String msg)
	{
		this(msg, null, 0);
	}
	
	public EntityException(String msg, ManageableEntity entity)
	{		
		this(msg, entity, 0);
	}

	public EntityException(String msg, ManageableEntity entity, int errorcode)
	{		
		super(msg);
		m_entity = entity;
		m_errorcode = errorcode;
	}

	// accessor methods
	public ManageableEntity getEntity()
	{
		return m_entity;
	}
	
	public int getErrorCode()
	{
		return m_errorcode;
	}
	
	/**
	 * Leaves the entity null and the error code at its initial 0.
	 */
	public EntityException(ErrorID errorID, Object... arguments) {
		super(errorID, arguments);
	}
	
	public EntityException(ManageableEntity entity, int errorcode, ErrorID errorID, Throwable cause, Object... arguments)
	{
		super(errorID, cause, arguments);
		m_entity = entity;
		m_errorcode = errorcode;
	}
	
	public EntityException(ManageableEntity entity, int errorcode, ErrorID errorID, Object... arguments)
	{
		super(errorID, arguments);
		m_entity = entity;
		m_errorcode = errorcode;
	}
	
	/**
	 * The error code is not set here, so getErrorCode returns 0.
	 */
	public EntityException(ManageableEntity entity, ErrorID errorID, Throwable cause, Object... arguments)
	{
		super(errorID, cause, arguments);
		m_entity = entity;
	}
	
	/**
	 * Like the constructor above but without a cause, so the error code again stays 0.
	 */
	public EntityException(ManageableEntity entity, ErrorID errorID, Object... arguments)
	{
		super(errorID, arguments);
		m_entity = entity;
	}
}
