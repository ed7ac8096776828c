/*
 * Entity error for an entity that already exists. Each constructor passes its message, entity,
 * error code, or ErrorID with arguments unchanged to the matching EntityException constructor.
 */
package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.core.error.ErrorID;

public class DuplicateEntityException extends EntityException 
{

	// Static variable
	private static final long serialVersionUID = 1L;
	
	// Constructor
	public DuplicateEntityException()
	{
		// Leaves the message and entity null and the error code 0.
		super();
	}
	
	public DuplicateEntityException(String msg)
	{
		super(msg);
	}
	
	public DuplicateEntityException(String msg, ManageableEntity entity )
	{
		super(msg, entity);
	}
	
	public DuplicateEntityException(String msg, ManageableEntity entity, int errorcode)
	{
		super(msg, entity, errorcode);
	}
	
	public DuplicateEntityException(ManageableEntity entity, int errorcode, ErrorID errorID, Object... arguments)
	{
		super(entity, errorcode, errorID, arguments);
	}
}
