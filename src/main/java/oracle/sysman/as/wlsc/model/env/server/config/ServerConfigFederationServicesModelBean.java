/*
 * Reports whether the default security realm reached through this bean's model context has SAML
 * providers configured, by walking the realm's credential mappers or authentication providers and
 * checking each provider MBean's type over the connection from getMasConn. Every check hands the
 * same per-instance map of ObjectName to MBeanInfo to the type tests, so metadata placed there is
 * kept for the life of the bean. The methods share no other state and can be called in any order.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanInfo;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.as.wlsc.model.utils.security.JMXSecurityUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerConfigFederationServicesModelBean extends BaseModelBean
{
	private static final Logger LOG = Logger.getLogger(ServerConfigFederationServicesModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigFederationServicesModelBean";

	/**
	 * One map per bean instance, passed to every isInstanceOf and JMXSecurityUtils check made by
	 * this class.
	 */
	private Map<ObjectName, MBeanInfo> _localMapinfoCache = new HashMap<ObjectName, MBeanInfo>(); 
	
	/**
	 * Returns true at the first credential mapper that is a SAMLCredentialMapperV2MBean. An
	 * exception while listing or testing mappers is logged as severe and gives false, but
	 * getDefaultRealm runs outside the try, so its failure still reaches the caller.
	 */
	public boolean haveSAMLV2CredentialMapper() throws Exception
	{
		WLSModelContext context = this.getWLSModelContext();
		WLSMBeanWrapper realmMBean = JMXSecurityUtils.getDefaultRealm(context, true);
		boolean samlcmv2Exist = false;
		try
		{
			WLSMBeanWrapper[] credMappersMBeans  = JMXSecurityUtils.getCredentialMappers(realmMBean);
			for (int i=0; i<credMappersMBeans.length; i++)
			{
				if (JMXMBeanUtils.isInstanceOf(credMappersMBeans[i], "weblogic.security.providers.saml.SAMLCredentialMapperV2MBean", this.getMasConn(), _localMapinfoCache))
				{
					samlcmv2Exist = true;
					return samlcmv2Exist;
				}
			}
		}catch (Exception e)
		{
			LOG.severe(e.getMessage(),e);
		}		 
		
		return samlcmv2Exist;
	}

	/**
	 * Unlike haveSAMLV2CredentialMapper, any exception from listing or testing providers
	 * propagates instead of being logged.
	 */
	public boolean haveSAMLV2AuthProvider () throws Exception
	{
		
		WLSModelContext context = this.getWLSModelContext();
		WLSMBeanWrapper realmMBean = JMXSecurityUtils.getDefaultRealm(context, true);
		boolean samliav2Exist = false;
		WLSMBeanWrapper[] atnProvidersMBeans = JMXSecurityUtils.getAuthenticationProviders(realmMBean);
		for (int i=0; i<atnProvidersMBeans.length; i++)
		{
			if (JMXMBeanUtils.isInstanceOf(atnProvidersMBeans[i], "weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean", this.getMasConn(), _localMapinfoCache))
			{
				samliav2Exist = true;
				break;
			}
		}
		
		return samliav2Exist;
	}

	/**
	 * The mapper check runs only when the asserter check is false, and it fetches the default
	 * realm a second time.
	 */
	public boolean haveSAML2IdentityAsserterNCredentialMapper() throws Exception
	{
		
		WLSModelContext context = this.getWLSModelContext();
		if (JMXSecurityUtils.haveSAML2IdentityAsserter(JMXSecurityUtils.getDefaultRealm(context, true), this.getMasConn(), _localMapinfoCache))
		{
			return true;
		}
	
		if (JMXSecurityUtils.haveSAML2CredentialMapper(JMXSecurityUtils.getDefaultRealm(context, true), this.getMasConn(), _localMapinfoCache))
		{
			return true;
		}
		return false;
	}
	

	public boolean haveSAML2CredentialMapper() throws Exception
	{
		
		WLSModelContext context = this.getWLSModelContext();
		if (JMXSecurityUtils.haveSAML2CredentialMapper(JMXSecurityUtils.getDefaultRealm(context, true), this.getMasConn(), _localMapinfoCache))
		{
			return true;
		}
		return false;
	}

	public boolean haveSAML2IdentityAsserter() throws Exception
	{
		
		WLSModelContext context = this.getWLSModelContext();
		if (JMXSecurityUtils.haveSAML2IdentityAsserter(JMXSecurityUtils.getDefaultRealm(context, true), this.getMasConn(), _localMapinfoCache ))
		{
			return true;
		}
		return false;
	}

	

}
