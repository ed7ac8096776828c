/*
 * A distinct EntityException type carrying only a message and the related ManageableEntity, so
 * callers can catch this case apart from other entity errors.
 */
package oracle.sysman.emSDK.webservices.common.entity;

import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;

public class AmbiguousAgentException extends EntityException
{
	private static final long serialVersionUID = 1L;

	public AmbiguousAgentException(String errorMsg, ManageableEntity entity)
	{
		super(errorMsg, entity);
	}
}
