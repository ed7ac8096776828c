package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Thrown upon the expiry of time out period.
 * 
 */
public class TimedOutException extends EntityException {
	/**
	 * The ErrorID constructor suits the ids in TargetErrMsgID, such as EMS5013 and EMS5041 for
	 * promotion timeouts.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor for this TimedOutException
	 * 
	 * @param msg The error message
	 * @param entity The ManageableEntity for which the exception is thrown
	 */
	public TimedOutException(String msg, ManageableEntity entity) {
		super(msg, entity);
	}

	/**
	 * Constructor for this TimedOutException
	 * 
	 * @param errorID The error ID that identifies the exception
	 * @param entity The ManageableEntity for which the exception is thrown
	 */
	public TimedOutException(ErrorID errorID, ManageableEntity entity) {
		super(errorID, entity);
	}

}
