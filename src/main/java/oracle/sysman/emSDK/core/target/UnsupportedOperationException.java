package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Exception thrown when an operation is not supported.
 */
public class UnsupportedOperationException extends EntityException {
	/**
	 * Same name as java.lang.UnsupportedOperationException; inside this package the simple name
	 * resolves here, so code that means the JDK class must qualify it.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 
	 * @param msg The error message
	 * @param entity The ManageableEntity for which the exception is thrown
	 */
	public UnsupportedOperationException(String msg, ManageableEntity entity) {
		super(msg, entity);
	}
	
	/**
	 * 
	 * @param entity The ManageableEntity for which the exception is thrown
	 * @param errorID The error ID that identifies the exception
	 * @param arguments Arguments for the error message
	 */
	public UnsupportedOperationException(ManageableEntity entity, ErrorID errorID, Object... arguments) {
		// The arguments fill the placeholders of the message for errorID, in order.
		super(entity, errorID, arguments);
	}
}
