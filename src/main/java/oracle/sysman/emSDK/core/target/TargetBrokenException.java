/*
 * Declares an EntityException subtype whose two constructors pass the entity with either a message
 * or an error id and its arguments straight to the superclass.
 */
package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.core.error.ErrorID;

public class TargetBrokenException extends EntityException
{
	private static final long serialVersionUID = 1L;

	public TargetBrokenException (String msg, ManageableEntity entity)
	{
		super (msg, entity);
	}
	public TargetBrokenException(ManageableEntity entity, ErrorID errorID, Object ... arguments )
	{
		super(entity, errorID, arguments);
	}
	
	
}
