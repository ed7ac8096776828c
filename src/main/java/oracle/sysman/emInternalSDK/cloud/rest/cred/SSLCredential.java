package oracle.sysman.emInternalSDK.cloud.rest.cred;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Class to be used for specifying additional options like SSL certificate or 
 * ignore SSL certificate
 */
public class SSLCredential {
	/**
	 * Ignore SSL certificate or not
	 */
	private boolean ignoreSSL;
	
	/**
	 * file path to trust store file
	 */
	private String trustStoreFilePath;
        
        /**
         * Password used for trust store file
         */
        private String password;
	
	/**
	 * Certificate object to be used for storing SSL certificate
	 */
	private InputStream certificate;

	/**
	 * Set value of attribute "ignoreSSL"
	 * 
	 * @param ignoreSSL
	 */
	public void setIgnoreSSL(final boolean ignoreSSL) {
		// When true, callers are expected to skip certificate checks, so the trust store and
		// certificate settings have no effect.
		this.ignoreSSL = ignoreSSL;
	}
	
	/**
	 * Get value of attribute "ignoreSSL"
	 * 
	 * @return value of attribute "ignoreSSL"
	 */
	public boolean isIgnoreSSL() {
		return this.ignoreSSL;
	}


	/**
	 * Set value for attribute "trustStoreFilePath"
	 * 
	 * @param trustStoreFilePath
	 */
	public void setTrustStoreFilePath(final String trustStoreFilePath) {
		this.trustStoreFilePath = trustStoreFilePath;
	}
	
	/**
	 * Get value for attribute "trustStoreFilePath"
	 * 
	 * @return value for attribute "trustStoreFilePath"
	 */
	public String getTrustStoreFilePath() {
		return this.trustStoreFilePath;
	}
        
        /**
        * Get password used for trust store file
        * 
        * @return value for attribute password
        */
        public String getPassword() {
                return this.password;
        }
        /**
        * Set password used for trust store file
        * 
        * @param password to access trust store file
        */
        public void setPassword(final String password) {
                this.password = password;
        }
	/**
	 * Set value for attribute "certificate"
	 * 
	 * @param certificate
	 */
	public void setCertificate(final InputStream certificate) {
		// The stream is kept as given and never reset here, so a caller that reads it consumes it
		// for any later reader.
		this.certificate = certificate;
	}
	
	/**
	 * Utility method to set certificate from it's string value
	 * 
	 * @param certificate
	 * @throws UnsupportedEncodingException 
	 */
	public void setCertificate(final String certificate)
			throws UnsupportedEncodingException {
		// A null or empty string leaves any certificate set earlier in place rather than clearing
		// it.
		if ( (certificate != null) && (!certificate.isEmpty()) ) {
		    // getBytes() uses the platform default charset, so non-ASCII text may encode
		    // differently across hosts; the declared UnsupportedEncodingException is never thrown
		    // by this body.
		    final InputStream is = new ByteArrayInputStream(certificate.getBytes());
		    this.certificate = is;
		}
	}
	
	/**
	 * Get value of attribute "certificate"
	 * 
	 * @return value of attribute "certificate"
	 */
	public InputStream getCertificate() {
		// Returns the same stream each time, with no copy made.
		return this.certificate;
	}

}
