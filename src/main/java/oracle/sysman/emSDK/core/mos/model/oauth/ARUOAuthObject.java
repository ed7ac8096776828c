package oracle.sysman.emSDK.core.mos.model.oauth;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 *         A class to represent the ARU OAuth object, cached per EM user.
 * 
 */
public class ARUOAuthObject extends OAuthObject
{

	private static final Logger s_log = Logger.getLogger(ARUOAuthObject.class);

	private static final String DEFAULT_USER = "NoRepo";
	/**
	 * Keyed by EM user; created lazily under the class lock in getInstance, so it stays null until
	 * the first getInstance call.
	 */
	private static Map<String, ARUOAuthObject> cachedInstances = null;

	/**
	 * A getter method to return the cached instance of this type for the current user.
	 * 
	 * @return instance of ARUOAuthObject
	 */
	public static ARUOAuthObject getInstance()
	{
		synchronized (ARUOAuthObject.class)
		{
			ARUOAuthObject authObj = null;

			if (cachedInstances == null)
			{
				cachedInstances = new HashMap<String, ARUOAuthObject>();
			}

			// A null EM user maps to DEFAULT_USER, so every caller without a user shares one
			// cached token.
			String user = getUser();

			authObj = cachedInstances.get(user);

			// Only the first call per user creates an object; later calls return the same
			// instance, so changes made through setAuth or expire are seen by all callers for that
			// user.
			if (authObj == null)
			{
				if (s_log.isFineEnabled())
					s_log.fine("ARU token initialized for user: " + user);
				authObj = new ARUOAuthObject();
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
	 * yields its final 10; a shorter token is returned whole and null stays null.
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
			s_log.fine("ARU token set for user: " + getUser() + ", token: "
					+ getAbbrevToken(10));
		// Re-puts this object under the current user, so a token set while running as a different
		// user is stored under that user. Assumes getInstance has already created the map.
		synchronized (ARUOAuthObject.class)
		{
			cachedInstances.put(getUser(), this);
		}
	}

	/**
	 * A setter method to set the expiry attribute to zero, so the token is treated as expired.
	 */
	public void expire()
	{
		// Zero seconds of lifetime puts the expiration time in the past, given a non-negative
		// buffer, so isExpired returns true.
		this.setExpires_in(0);
		if (s_log.isFineEnabled())
			s_log.fine("Expiring ARU token " + "for user: " + getUser()
					+ ", token: " + getAbbrevToken(10));
		synchronized (ARUOAuthObject.class)
		{
			cachedInstances.put(getUser(), this);
		}
	}

}
