/*
 * Checked exception that both throttle filters catch separately and turn into a 429 response.
 */
package oracle.sysman.db.restfulapi.throttle;

public class ThrottleLimitExceeded extends Exception {

	public ThrottleLimitExceeded(String msg) {
		super(msg);
	}
	
	/**
	 * Argument 1 is the limit and argument 2 the property, so ("p", 5) reads "limit of 5 on p."
	 */
	public static ThrottleLimitExceeded createException(String prop , int maxAllowed){
		return new ThrottleLimitExceeded(String.format("The request cannot be processed because the amount of traffic exceeds the configured limit of %1$s on %2$s." +
				" Retry the operation and/or adjust the configured limit",maxAllowed ,prop));
	}
}
