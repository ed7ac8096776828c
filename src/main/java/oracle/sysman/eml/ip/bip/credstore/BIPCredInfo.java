/*
 * Holds the BI Publisher connection details (user, password, protocol, host, port, URI, root and
 * an enabled flag) and converts them to and from a HashMap keyed by the public string constants.
 * The credential store code reads and writes this map form, so toHashMap and the HashMap
 * constructor must use the same keys. The enabled flag is stored as the string "1" or "0" and
 * turned back into a Boolean when read.
 */
package oracle.sysman.eml.ip.bip.credstore;

import java.io.Serializable;
import java.util.HashMap;

import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.util.passwd.PasswordException;

public class BIPCredInfo implements Serializable
{
	public static final String BIP_CS_DETAILS_KEY_NAME = "EM_BIP_DETAILS";
	public static final String BIP_CS_DETAILS_KEY_DESC = "EM BI Publisher Details";

	public static final String BIP_USER    = "bipUser";
	public static final String BIP_PWD     = "bipPwd";
	public static final String BIP_PROTO   = "bipProto";
	public static final String BIP_HOST    = "bipHost";
	public static final String BIP_PORT    = "bipPort";
	public static final String BIP_URI     = "bipUri";
	public static final String BIP_ROOT    = "bipRoot";
	public static final String BIP_ENABLED = "bipEnabled";
	private String     m_bipUser;
	private Password   m_bipPwd;
	private String     m_bipProto;
	private String     m_bipHost;
	private String     m_bipPort;
	private String     m_bipUri;
	private String     m_bipRoot;
	private String     m_bipEnabled;
	
	public BIPCredInfo(String bipUser, Password bipPwd, String bipProto,
			           String bipHost, String bipPort, String bipUri, String bipRoot,
			           Boolean bipEnabled)
	{
		m_bipUser  = bipUser;
		m_bipPwd   = bipPwd;
		m_bipProto = bipProto;
		m_bipHost  = bipHost;
		m_bipPort  = bipPort;
		m_bipUri   = bipUri;
		m_bipRoot  = bipRoot;
		// Unboxing the Boolean means a null bipEnabled throws NullPointerException. For example,
		// true is stored as "1".
		m_bipEnabled = bipEnabled ? "1" : "0";
	}
	
	public BIPCredInfo(HashMap hm) throws PasswordException
	{
		m_bipUser  = (String)hm.get(BIP_USER);
		// The password entry must be a char array, matching what toHashMap writes. A value of any
		// other type throws ClassCastException.
		m_bipPwd   = new Password(((char[]) hm.get(BIP_PWD)));
		m_bipProto = (String)hm.get(BIP_PROTO);
		m_bipHost  = (String)hm.get(BIP_HOST);
		m_bipPort  = (String)hm.get(BIP_PORT);
		m_bipUri   = (String)hm.get(BIP_URI);
		m_bipRoot  = (String)hm.get(BIP_ROOT);
		// The flag is copied as stored, without a check. Any value other than "1" later reads as
		// false.
		m_bipEnabled = (String)hm.get(BIP_ENABLED);
	}
	
	public void setBipPwd(Password bipPwd) 
	{
		this.m_bipPwd = bipPwd; 
	}
	public void setBipUser(String bipUser) 
	{
		this.m_bipUser = bipUser; 
	}
	public void setBipProto(String bipProto) 
	{
		this.m_bipProto = bipProto; 
	}
	public void setBipHost(String bipHost) 
	{
		this.m_bipHost = bipHost; 
	}
	public void setBipPort(String bipPort) 
	{
		this.m_bipPort = bipPort; 
	}
	public void setBipUri(String bipUri) 
	{
		this.m_bipUri = bipUri; 
	}
	public void setBipRoot(String bipRoot) 
	{
		this.m_bipRoot = bipRoot; 
	}
	public void setBipEnabled(Boolean bipEnabled) 
	{
		// As in the constructor, a null argument throws NullPointerException on unboxing.
		this.m_bipEnabled = bipEnabled?"1":"0"; 
	}
	public String getBipUser() 
	{ 
		return m_bipUser; 
	}
	public Password getBipPwd() 
	{ 
		return m_bipPwd; 
	}
	public String getBipProto() 
	{ 
		return m_bipProto; 
	}
	public String getBipHost() 
	{ 
		return m_bipHost; 
	}
	public String getBipPort() 
	{ 
		return m_bipPort; 
	}
	public String getBipUri() 
	{ 
		return m_bipUri; 
	}
	public String getBipRoot() 
	{ 
		return m_bipRoot; 
	}
	public Boolean getBipEnabled() 
	{ 
		// A null, "0" or any other string gives false. Only an exact "1" gives true.
		return "1".equals(m_bipEnabled); 
	}
	
	@SuppressWarnings("unchecked")
	public HashMap toHashMap() throws PasswordException
	{
		HashMap hm = new HashMap();
		hm.put(BIP_USER, m_bipUser);
		// A null password throws NullPointerException here. This entry is later cast back to
		// char[] by the HashMap constructor.
		hm.put(BIP_PWD, m_bipPwd.getPassword());
		hm.put(BIP_PROTO, m_bipProto);
		hm.put(BIP_HOST, m_bipHost);
		hm.put(BIP_PORT, m_bipPort);
		hm.put(BIP_URI, m_bipUri);
		hm.put(BIP_ROOT, m_bipRoot);
		hm.put(BIP_ENABLED, m_bipEnabled);
		return hm;
	}
}
