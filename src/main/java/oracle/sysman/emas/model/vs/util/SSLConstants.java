/*
 * Shared SSL constants: authentication type strings, certificate-request flags, SSL runtime
 * identifiers, wallet file names and a stream buffer size.
 */
package oracle.sysman.emas.model.vs.util;

public interface SSLConstants 
{
	//authorization types
	public static final String SSL_NO_AUTH = "None";
	public static final String SERVER_AUTH_ONLY = "Server";
	public static final String SERVER_AND_CLIENT_AUTH = "Client,Server";
	/**
	 * The reversed order is a distinct string, and the auth-type checks in SSLConfigLib match only
	 * "Client,Server" exactly.
	 */
	public static final String CLIENT_AND_SERVER_AUTH = "Server,Client";
	public static final String MUTUAL_AUTH = "Mutual";
	public static final String CLIENT_AUTH_OPTIONAL = "Optional";
	
	//SSL cert request handling flags
	public static final int VALIDATE_ONLY = 1;
	public static final int VALIDATION_WITH_AUTO_EXCHANGE = 3;
	public static final String VALIDATE = "validate";
	public static final String SETUP = "setup";
	
	//runtime types
	public static final String COMP_TYPE_NZ   = "nz";
	public static final String COMP_TYPE_JSSE = "jsse";
	
	//wallet file names
	public static final String P12_WALLET_NAME = "ewallet.p12";
	public static final String SSO_WALLET_NAME = "cwallet.sso";
	
	/**
	 * Serves as both the initial capacity and the read-chunk size when a wallet stream is buffered
	 * before Base64 encoding.
	 */
	public static final int BUFFER_SIZE = 512;
}
