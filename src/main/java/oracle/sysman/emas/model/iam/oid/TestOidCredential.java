/*
 * Checks a stored credential by attempting an LDAP bind through JNDI, using the credential's user
 * name and password and the target's MachineName and LDAPSSLPort properties. Both testCredential
 * overloads end in validateLDAPCreds. It returns code -1 with the exception when creating the
 * directory context throws, and code 0 with the bundle's VALID_CREDENTIALS text in every other
 * case.
 */
package oracle.sysman.emas.model.iam.oid;

import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.IAMMsg;

public class TestOidCredential implements EMTestCredentials
{
	/**
	 * Messages come from the IAMMsg bundle for the client locale, resolved when each instance is
	 * created.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(TestOidCredential.class);

	/**
	 * The test context is ignored; the result depends only on the target and the credential.
	 */
	public EMTestResult testCredential(String targetName, String targetType, EMCredential cred, EMTestContext p_context)
	{
		return validateLDAPCreds(targetName, targetType, cred);
	}
	
	public EMTestResult testCredential(String targetName, String targetType, EMCredential cred)
	{
		return testCredential(targetName, targetType, cred, null);
	}
	
	public EMTestResult validateLDAPCreds(String targetName, String targetType, EMCredential cred)
	{	
		String credType = cred.getCredTypeName();
		// The match ignores case. Credentials of any other type skip the bind and fall through to
		// the code 0 result.
		if(credType.equalsIgnoreCase("OIDCreds"))
		{
			try
			{
				DirContext m_dirCtx = null;
				TargetInstance instance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
				String binddn = new String(cred.getAttributeValue("OIDUserName"));
				String bindpw = new String(cred.getAttributeValue("OIDPassword"));
				String host = instance.getProperty("MachineName");
				String sslport = instance.getProperty("LDAPSSLPort");
				Hashtable<String, String> env = new Hashtable<String,String>();
				env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
				env.put(Context.SECURITY_PRINCIPAL, binddn);
				env.put(Context.SECURITY_CREDENTIALS, bindpw);
				// The JDK LDAP provider creates its sockets through this factory class instead of
				// the default one.
				env.put("java.naming.ldap.factory.socket", 
						OIDMBeanSSLSocketFactory.class.getName());
				env.put(Context.PROVIDER_URL, "ldap://"+host+":"+sslport+"/");
				
				// A successful bind means the credentials are valid
				m_dirCtx = new InitialDirContext(env);
				// A failure while closing is only logged, because the bind has already succeeded
				// and the result stays code 0.
				try
				{
					m_dirCtx.close();
				}
				catch(Exception ce)
				{
					s_log.error("Exception caught while closing the directory context.", ce);
				}
				
			}
			catch(Exception e)
			{
				s_log.error("Exception caught while testing Oid credentials.", e);
				// -1 marks failure; the message is empty and the exception is passed on.
				return new EMTestResult(targetName, targetType, -1, "", e);
			}
		}
		return new EMTestResult(targetName, targetType, 0, m_bundle.getString("VALID_CREDENTIALS"), null);
	}
}
