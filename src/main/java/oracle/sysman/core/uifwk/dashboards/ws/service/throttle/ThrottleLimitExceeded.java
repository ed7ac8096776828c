package oracle.sysman.core.uifwk.dashboards.ws.service.throttle;

/**
 * A custom exception class representing the RESTful request can't be processed
 * because the configured limit of concurrent requests has exceeded.
 * 
 */
public class ThrottleLimitExceeded extends Exception
{

    public ThrottleLimitExceeded(String msg) 
    {
        super(msg);
    }

	/**
	 * The property name goes into the message so the caller can see which configured limit to
	 * adjust.
	 */
	public static ThrottleLimitExceeded createException(String prop){
		return new ThrottleLimitExceeded(String.format("The request cannot be processed because the number of concurrent requests exceeds the configured limit: '%s'. Retry the operation and/or adjust the configured limit.",prop));
	}

}
