package oracle.sysman.ccr.netmgr;

import HTTPClient.AuthorizationInfo;
import HTTPClient.AuthorizationPrompter;
import HTTPClient.NVPair;

import java.security.GeneralSecurityException;

import oracle.sysman.ccr.collector.util.UplinkSystemConfig;
import oracle.sysman.ccr.common.Config;
import oracle.sysman.ccr.common.logging.Logger;
import oracle.sysman.ccr.util.crypt.OCMCrypt;

/**
 * Supplies proxy credentials to HTTPClient. The password is decrypted once and cached as bytes.
 */
public class CCRProxyAuthorization implements AuthorizationPrompter
{

	private String m_strProxyUser    = null;
	private byte[] m_arrayProxyP     = null;
	private Config m_config          = null;

	private static final Logger s_logger  = Logger.getInstance(CCRProxyAuthorization.class);

	/** Constructor that reads the proxy user from the uplink configuration
	 */
	CCRProxyAuthorization()
	{
		this.m_config = UplinkSystemConfig.getInstance();
		m_strProxyUser = this.m_config.getProperty("http.proxyUser");
	}

	/** Implementation of the AuthorizationPrompter interface.
	 * 
	 *  @param challenge   the authentication challenge
	 *  @param forProxy    flag to indicate whether this authentication is
	 *                     done to a proxy server or to an origin server
	 */
	public NVPair getUsernamePassword(AuthorizationInfo challenge,
									  boolean forProxy)
	{
		NVPair unameppair=null;

		// An empty array marks the lookup as done, so a missing password or a failed decryption is
		// not retried on later challenges.
		if(m_arrayProxyP == null)
		{
			m_arrayProxyP = new byte[0];
			String encProxyPassword = this.m_config.getProperty("http.proxyPassword");
			try
			{
				if (encProxyPassword != null)
				{
					OCMCrypt cryptObject = new OCMCrypt();
					// Both seeds are passed in, so the decrypt call can use whichever one is
					// present.
					String dec_pickle = this.m_config.getProperty("ccr.proxypswd.seed");
					String dec_pickle_v2 = this.m_config.getProperty("ccr.proxypswd.seed.v2");
					String hashData = cryptObject.decrypt(encProxyPassword, dec_pickle, dec_pickle_v2);
					m_arrayProxyP = hashData.getBytes();
				}
			}
			catch (GeneralSecurityException e)
			{
				if(s_logger.isDebugEnabled())
					s_logger.debug("Error occured while decrypting proxy password");
			}
		}
		// Returns null when the user is unset or the password is empty. The same pair is returned
		// whether or not the challenge is for a proxy.
		if(this.m_strProxyUser != null && this.m_arrayProxyP.length > 0)
		{
			unameppair = new NVPair(this.m_strProxyUser, new String(this.m_arrayProxyP));
		}
		return unameppair;
	}

} // end class CCRProxyAuthorization
