package oracle.sysman.emSDK.core.mos.model.oauth;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * 
 *         A class to represent OAuth object.
 * 
 */
public class OAuthObject {
	/**
	 * Seconds subtracted from the token lifetime so the token counts as expired early; read on
	 * every setExpires_in.
	 */
	private static final String PROP_NAME_TIMEOUT = "oracle.sysman.emSDK.core.mos.token_timeout_buffer";

	private static int TEN_MINUTES = 10 * 60; // 10 minutes in seconds

	// attributes

	private int expires_in;

	private String token_type;

	private String access_token;

	private long expirationTime = 0;

	/**
	 * A setter method to set "expires_in" attribute
	 * 
	 * @param expires_in lifetime of the token in seconds
	 */
	public void setExpires_in(int expires_in) {
		// Expiration time is computed here only, from the wall clock at the time of the call. For
		// example, expires_in 3600 with the default 600-second buffer gives now plus 3000 seconds.
		// A negative buffer sets 0, which isExpired treats as always expired. The arithmetic is
		// int, so expires_in above about 2.1 million seconds overflows.
		this.expires_in = expires_in;
		int buffer = getExpirationBuffer();
		if (buffer < 0)
			expirationTime = 0;
		else
			expirationTime = System.currentTimeMillis() + expires_in * 1000 - getExpirationBuffer() * 1000;
	}

	/**
	 * A getter method to get the "expires_in" attribute
	 * 
	 * @return an integer representing expires_in attribute
	 */
	public int getExpires_in() {
		return this.expires_in;
	}

	/**
	 * Returns the expirationTime in millis.
	 * 
	 * @return the expiration time in millis
	 */
	public long getExpirationTime() {
		return this.expirationTime;
	}

	/**
	 * Compares the expiration time with current time and returns whether the given OAuth token is expired.
	 * 
	 * @return boolean the expiration of the token
	 */
	public boolean isExpired() {
		// Zero marks a token that never got a lifetime or had a negative buffer; it counts as
		// expired.
		if (expirationTime != 0 && System.currentTimeMillis() < expirationTime)
			return false;
		else
			return true;
	}

	/**
	 * A setter method to set "token_type" attribute
	 * 
	 * @param token_type the token type
	 */
	public void setToken_type(String token_type) {
		this.token_type = token_type;

	}

	/**
	 * A getter method to get the "token_type" attribute
	 * 
	 * @return the token type
	 */
	public String getToken_type() {
		return this.token_type;
	}

	/**
	 * A setter method to set "access_token" attribute
	 * 
	 * @param access_token the access token
	 */
	public void setAccess_token(String access_token) {
		this.access_token = access_token;

	}

	/**
	 * A getter method to get the "access_token" attribute
	 * 
	 * @return a String representing {@link OAuthObject#access_token}
	 */
	public String getAccess_token() {
		return this.access_token;
	}

	/**
	 * A getter method to prepare and return full OAuth Authorization header value
	 * 
	 * @return a string in the format {@link OAuthObject#token_type} + " " + {@link OAuthObject#access_token}
	 */
	public String getHeader() {
		// A null type or token is rendered as the text "null".
		return this.token_type + " " + this.access_token;
	}

	private int getExpirationBuffer() {
		ConfigManager configManager = ConfigManager.getInstance();
		int buff = configManager.getIntProperty(PROP_NAME_TIMEOUT, TEN_MINUTES);
		return buff;
	}

}
