package oracle.sysman.emSDK.core.mos.model.oauth;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 *         A class to represent the MOS OAuth object, cached per EM user.
 * 
 */
public class MOSOAuthObject extends OAuthObject
{

	private static final Logger s_log = Logger.getLogger(MOSOAuthObject.class);

	private static final String DEFAULT_USER = "NoRepo";
	private static Map<String, MOSOAuthObject> cachedInstances = null;

	/**
	 * A getter method to return the cached instance of this type for the current user.
	 * 
	 * @return instance of MOSOAuthObject
	 */
	public static MOSOAuthObject getInstance()
	{
		synchronized (MOSOAuthObject.class)
		{
			MOSOAuthObject authObj = null;

			if (cachedInstances == null)
			{
				cachedInstances = new HashMap<String, MOSOAuthObject>();
			}

			// A null EM user maps to DEFAULT_USER, so all such callers share one cached MOS token.
			String user = getUser();

			authObj = cachedInstances.get(user);

			// Only the first call per user creates an object; later calls return the same instance
			// for that user.
			if (authObj == null)
			{
				if (s_log.isFineEnabled())
					s_log.fine("MOS token initialized for user: " + user);
				authObj = new MOSOAuthObject();
				cachedInstances.put(user, authObj);
			}

			return authObj;
		}
	}

	private static String getUser()
	{
		String user = EMExecutionContext.getExecutionContext().getEMUser();
		return (user == null) ? DEFAULT_USER : user;
	}

	/**
	 * Returns at most the last letters characters, e.g. a 25-character token with letters 10
	 * yields its final 10; shorter tokens are returned whole and null stays null.
	 */
	private String getAbbrevToken(int letters)
	{
		String token = this.getAccess_token();
		if (token == null)
			return token;
		else
			return token.substring(Math.max(0, token.length() - letters));
	}

	/**
	 * A setter method to set the OAuth attributes
	 * 
	 * @param o {@link OAuthObject} object containing the OAuth information
	 */
	public void setAuth(OAuthObject o)
	{
		this.setAccess_token(o.getAccess_token());
		this.setExpires_in(o.getExpires_in());
		this.setToken_type(o.getToken_type());
		if (s_log.isFineEnabled())
			s_log.fine("MOS token set for user: " + getUser() + ", token: "
					+ getAbbrevToken(10));
		// Stores this object under the current user's key; relies on getInstance having created
		// the map first.
		synchronized (MOSOAuthObject.class)
		{
			cachedInstances.put(getUser(), this);
		}
	}

	/**
	 * A setter method to set the expiry attribute to zero, so the token is treated as expired.
	 */
	public void expire()
	{
		// Zero seconds puts the expiration time in the past, given a non-negative buffer, so
		// isExpired reports true.
		this.setExpires_in(0);
		if (s_log.isFineEnabled())
			s_log.fine("Expiring MOS token " + "for user: " + getUser()
					+ ", token: " + getAbbrevToken(10));
		synchronized (MOSOAuthObject.class)
		{
			cachedInstances.put(getUser(), this);
		}
	}

}
