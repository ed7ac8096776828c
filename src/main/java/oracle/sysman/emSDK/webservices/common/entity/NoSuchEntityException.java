package oracle.sysman.emSDK.webservices.common.entity;

import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;

/** 
 * This exception is thrown when attempt is made to access/identify a nonexistent entity
 */
public class NoSuchEntityException extends EntityException {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Creates exception with the specified error message
	 * <p>
	 * @param errorMsg 
	 *        the error message
	 * @param entity 
	 *        the entity for which this exception is intended for
	 */
	public NoSuchEntityException(String errorMsg, ManageableEntity entity)
	{
		// Keeps the entity so callers can see which lookup failed.
		super( errorMsg,entity);
	}
}
