package oracle.sysman.emai.model.bi.mbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.impl.JmxUtil;
import oracle.sysman.emai.rsc.bi.BILogMsg;

/**
 * This Assistant helps manage the SSO and SSL settings through the
 * SecurityConfiguration MBean.
 */
public class SecurityAssistant extends Assistant
{
	// boolean to check whether to enable ssl / https
	private boolean useSSL;

	// whether the SSL certificates are already generated 
	private boolean sslCertsGenerated;

	// whether SSL peers are verified
	private boolean sslVerifyPeer;

	// whether SSL is configured manually
	private boolean sslManualConfig;

	// whether SSL cert generation is currently required
	private boolean sslCertGenRequired = false;
	
	private String sslCertPassphrase;

	// web server ca path
	private String sslCertWebServerCAPath;

	// name of the certificate encoding type
	private SSLCertEncodingType sslCertEncodingType = SSLCertEncodingType.DER;
	
	// Single Sign On flag
	private boolean useSSO;
	
	// SSO Provider
	private String  ssoProvider;

	// SSO Provider logon URL
	private String ssoProviderLogonURL;

	// SSO Provider logoff URL
	private String ssoProviderLogoffURL;
	
	// List of valid SSO providers
	private List<String> validProviders = null;

	// List of valid SSO Provider names
	private List<String> validProviderNames = null;
	
	// Current Target
	private TargetInstance currentTarget;

	// whether the BI domain supports the SSO provider URL attributes
	private boolean isBIDomainSupportSSOProviderURLs = true;

	// whether the BI domain supports the SSL verify peers attributes
	private boolean isBIDomainSupportSSLVerifyPeers = true;

	/**
	 * Logger
	 */
	private static Logger logger = Logger.getLogger(SecurityAssistant.class, BILogMsg.class.getName());

	
	/**
	 * Constructor
	 */
	public SecurityAssistant(InstanceModel instanceModel, JmxUtil jmxUtil, TargetInstance target) throws ModelException
	{
		// The last argument names the MBean this assistant reads and writes through getMBean().
		super(instanceModel, jmxUtil, target, "SecurityConfiguration");
		this.currentTarget = target;
	}
	
	
	/**
	 * Attributes that an older BI domain lacks are neither requested nor assigned, so their fields
	 * keep their defaults instead of failing the whole fetch.
	 */
	@Override
	protected void initializeSettings() throws ModelException
	{
		// Check which attributes the BI domain version supports
		this.isBIDomainSupportSSOProviderURLs = getInstanceModel().isBIProductStringAtLeastThisVersion("11.1.1.3.52");
		// The verify peers and manual config attributes need a later product version than the
		// logon and logoff URLs.
		this.isBIDomainSupportSSLVerifyPeers = getInstanceModel().isBIProductStringAtLeastThisVersion("11.1.1.3.54");

		// Fetch the MBean Attributes and cache them
		List<String> attrNames = new ArrayList<String>();
		// SSO settings
		attrNames.add("SsoEnabled");
		attrNames.add("SsoProvider");
		if (this.isBIDomainSupportSSOProviderURLs)
		{
			attrNames.add("SsoProviderLogonURL");
			attrNames.add("SsoProviderLogoffURL");
		}
		// SSL Settings
		attrNames.add("SSLEnabled");
		attrNames.add("SSLCertificatesGenerated");
		if (this.isBIDomainSupportSSLVerifyPeers)
		{
			attrNames.add("SSLVerifyPeers");
			attrNames.add("SSLManualConfig");
		}

		// Get the attributes
		Map<String, Object> attrs = getJmxUtil().getAttributes(getMBean(),
				attrNames);

		// Set the appropriate values
		this.useSSO = (Boolean) attrs.get("SsoEnabled");
		// Boolean attributes are unboxed when assigned, so a missing or null value for any
		// requested flag throws a NullPointerException here.
		this.ssoProvider = (String) attrs.get("SsoProvider");
		if (this.isBIDomainSupportSSOProviderURLs)
		{
			this.ssoProviderLogonURL = (String) attrs.get("SsoProviderLogonURL");
			this.ssoProviderLogoffURL = (String) attrs.get("SsoProviderLogoffURL");
		}
		// Set the SSL settings
		this.useSSL = (Boolean) attrs.get("SSLEnabled");
		this.sslCertsGenerated = (Boolean) attrs.get("SSLCertificatesGenerated");
		if (this.isBIDomainSupportSSLVerifyPeers)
		{
			this.sslVerifyPeer = (Boolean) attrs.get("SSLVerifyPeers");
			this.sslManualConfig = (Boolean) attrs.get("SSLManualConfig");
		}
	}


	/**
	 * Only SSO settings are written here; SSL flags go through saveSSLAttributes and certificates
	 * through generateSSLCertificates, so callers must invoke those separately.
	 */
	@Override
	public void save() throws ModelException
	{
		// Set the appropriate values
		Attribute ssoEnabled = new Attribute("SsoEnabled", this.useSSO);
		getJmxUtil().setAttribute(getMBean(), ssoEnabled);
		Attribute ssoProvider = new Attribute("SsoProvider", this.ssoProvider);
		getJmxUtil().setAttribute(getMBean(), ssoProvider);
		// The URL attributes are written only when the domain supports them, mirroring the read in
		// initializeSettings.
		if (this.isBIDomainSupportSSOProviderURLs)
		{
			Attribute ssoProviderLogonURL = new Attribute("SsoProviderLogonURL", this.ssoProviderLogonURL);
			getJmxUtil().setAttribute(getMBean(), ssoProviderLogonURL);
			Attribute ssoProviderLogoffURL = new Attribute("SsoProviderLogoffURL", this.ssoProviderLogoffURL);
			getJmxUtil().setAttribute(getMBean(), ssoProviderLogoffURL);
		}
	}	

	/**
	 * Sends the cached passphrase, CA path and encoding value to the MBean; the first two are
	 * never set unless the caller has called their setters first.
	 */
	public void generateSSLCertificates() throws ModelException 
	{
		// Invoke the given MBean operation with parameters
		Object[] methodParams = new String[3];
		// Webserver cert passphrase
		methodParams[0] = this.sslCertPassphrase;
		// Webserver CA path
		methodParams[1] = this.sslCertWebServerCAPath;
		// cert encoding type
		methodParams[2] = this.sslCertEncodingType.getEncodeValue();
		// method signature
		String methodSig[] = { String.class.getName(), String.class.getName(), String.class.getName() };
		// The three parameters and the signature must stay in the same order and count, or the
		// MBean operation will not match.
		String returnValue = (String) getJmxUtil().invokeMethod(getMBean(), "generateSSLCertificates", methodParams, methodSig);
		
		logger.fine("Security ; SSLCERTGEN API retuened  " + returnValue);
	}

	public void saveSSLAttributes() throws ModelException 
	{
		// The SSL flags are written one attribute at a time, so a failure partway leaves the
		// earlier ones applied.
		Attribute useSSLAttr = new Attribute("SSLEnabled", this.useSSL);
		getJmxUtil().setAttribute(getMBean(), useSSLAttr);
		if (this.isBIDomainSupportSSLVerifyPeers)
		{
			Attribute sslVerfiyPeerAttr = new Attribute("SSLVerifyPeers", this.sslVerifyPeer);
			getJmxUtil().setAttribute(getMBean(), sslVerfiyPeerAttr);
			Attribute sslManualConfigAttr = new Attribute("SSLManualConfig", this.sslManualConfig);
			getJmxUtil().setAttribute(getMBean(), sslManualConfigAttr);
		}
	}
	
	/**
	 * The provider list is fetched once and cached for the life of this object; later changes on
	 * the MBean are not seen.
	 */
	public List<String> getValidProviders() throws ModelException
	{
		if (validProviders != null)
		{
			logger.fine("getValidProviders; num of SSO Providers = "
					+ this.validProviders.size() + " (cached)");
			return this.validProviders;
		}

		// Fetch from mbean;
		String[] providers = (String[]) getJmxUtil().getAttribute(getMBean(),
				"SsoProviders");
		logger
				.finer("getValidProviders; num of SSO Providers = "
						+ providers.length);

		// A null array from the MBean would throw at the logging line above before reaching here.
		validProviders = new ArrayList<String>(providers.length);
		
		for (String provider : providers)
		{
			validProviders.add(provider);
		}
		
		return validProviders;
	}

	/**
	 * Cached the same way as getValidProviders; the two lists are read from separate attributes
	 * and are expected to line up by index.
	 */
	public List<String> getValidProviderNames() throws ModelException
	{
		if (validProviderNames != null)
		{
			logger.fine("getValidProviderNames; num of SSO Provider Names = "
					+ this.validProviderNames.size() + " (cached)");
			return this.validProviderNames;
		}

		// Fetch from mbean;
		String[] names = (String[]) getJmxUtil().getAttribute(getMBean(),
				"SsoProviderDisplayNames");
		logger.finer("getValidProviderNames; num of SSO Provider Names = "
				+ names.length);

		validProviderNames = new ArrayList<String>(names.length);
		
		for (String name : names)
		{
			validProviderNames.add(name);
		}
		
		return validProviderNames;
	}

	
	/**
	 * @param useSSL the useSSL to set
	 */
	public void setUseSSL(boolean useSSL)
	{
		this.performLazyInitializeSettings();
		this.useSSL = useSSL;
	}

	/**
	 * @return the useSSL
	 */
	public boolean isUseSSL()
	{
		this.performLazyInitializeSettings();
		return useSSL;
	}

	
	public void setUseSSO(boolean useSSO) 
	{
		this.performLazyInitializeSettings();
		this.useSSO = useSSO;
	}

	public boolean isUseSSO() 
	{
		this.performLazyInitializeSettings();
		return useSSO;
	}
	
	public String getSsoProvider()
	{
		this.performLazyInitializeSettings();
		return this.ssoProvider;
	}

	public void setSsoProvider(String ssoProvider)
	{
		this.performLazyInitializeSettings();
		this.ssoProvider = ssoProvider;
	}

	public String getSsoProviderLogonURL()
	{
		this.performLazyInitializeSettings();
		return this.ssoProviderLogonURL;
	}

	public void setSsoProviderLogonURL(String url)
	{
		this.performLazyInitializeSettings();
		this.ssoProviderLogonURL = url;
	}

	public String getSsoProviderLogoffURL()
	{
		this.performLazyInitializeSettings();
		return this.ssoProviderLogoffURL;
	}

	public void setSsoProviderLogoffURL(String url)
	{
		this.performLazyInitializeSettings();
		this.ssoProviderLogoffURL = url;
	}

	public String getCurrentTargetName()
	{
		return this.currentTarget.getName();
	}

	public String getCurrentTargetType()
	{
		return this.currentTarget.getType();
	}

	/**
	 * @return the sslCertsGenerated
	 */
	public boolean isSslCertsGenerated()
	{
		// Unlike most getters this one does not trigger lazy initialization, so it returns false
		// until settings have been loaded.
		return sslCertsGenerated;
	}

	public void setSslVerifyPeer(boolean sslVerifyPeer)
	{
		this.performLazyInitializeSettings();
		this.sslVerifyPeer = sslVerifyPeer;
	}

	public boolean isSslVerifyPeer()
	{
		// Does not trigger lazy initialization, so it reports false before settings are loaded.
		return sslVerifyPeer;
	}

	public void setSslManualConfig(boolean sslManualConfig)
	{
		this.performLazyInitializeSettings();
		this.sslManualConfig = sslManualConfig;
	}

	public boolean isSslManualConfig()
	{
		// Does not trigger lazy initialization, so it reports false before settings are loaded.
		return sslManualConfig;
	}

	/**
	 * this method is for SSL cert generation
	 * @param sslCertPassphrase
	 * Passphrase typed 
	 */
	
	public void setSslCertPassphrase(String sslCertPassphrase)
	{
		this.performLazyInitializeSettings();
		this.sslCertPassphrase = sslCertPassphrase;
	}

	public String getSslCertPassphrase()
	{
		return sslCertPassphrase;
	}

	/**
	 * this method is for SSL cert generation
	 * @param sslCertWebServerCAPath
	 * WebServerCAPath typed 
	 */
	
	public void setSslCertWebServerCAPath(String sslCertWebServerCAPath) 
	{
		this.performLazyInitializeSettings();
		this.sslCertWebServerCAPath = sslCertWebServerCAPath;
	}

	public String getSslCertWebServerCAPath() 
	{
		return sslCertWebServerCAPath;
	}    

	/**
	 * this method is for SSL cert generation
	 * @param encodingType
	 * encodingType chosen 
	 */
	
	public void setSslCertEncodingType(SSLCertEncodingType encodingType) 
	{
		this.performLazyInitializeSettings();
		this.sslCertEncodingType = encodingType;
	}

	public SSLCertEncodingType getSslCertEncodingType() 
	{
		return sslCertEncodingType;
	}

	/**
	 * 
	 * @param sslCertGenRequired
	 * Sets whether the Certificates will need to be regenerated
	 */
	public void setSslCertGenRequired(boolean sslCertGenRequired)
	{
		this.performLazyInitializeSettings();
		
		this.sslCertGenRequired = sslCertGenRequired;
	}

	/**
	 * 
	 * @return
	 * whether the SSL certificates need to be regenerated
	 */
	public boolean isSslCertGenRequired()
	{
		// If SSL is being enabled and the certificates have not been generated 
		// then we will need to generate them
		if (isUseSSL() && !isSslCertsGenerated())
		{
			// Once set to true here the flag stays true even if SSL is later turned off, until
			// setSslCertGenRequired(false) is called.
			this.sslCertGenRequired = true;
		}
		
		return this.sslCertGenRequired;
	}

	/**
	 * 
	 * @return
	 * the SSL report, or the error message if the report could not be run
	 */
	public String getSSLReport()
	{	
		// Invoke the given MBean operation with no parameters
		Object[] methodParams = new Object[] { };
		// method signature
		String methodSig[] = {};
		String sslReport = "";

		// Failures are not rethrown; the caller gets the exception's localized message in place of
		// the report text and cannot tell the two apart.
		try
		{
			sslReport = (String) getJmxUtil().invokeMethod(getMBean(), "runSSLReport", methodParams, methodSig);
			
			logger.fine("Security ; getSSLReport() API returned " + sslReport);
		}
		catch(ModelException e)
		{
			logger.severe("Security ; getSSLReport() APi thrown exception ", e);
			sslReport = e.getLocalizedMessage();
		}

		return sslReport;
	}
	
    public String getSSLXMLReport() {
        Object[] methodParams = new Object[]{};
        String[] methodSig = {};
        String sslReport = "";
        // Same contract as getSSLReport: an error message is returned in place of the XML report.
        try {
            sslReport = (String) getJmxUtil().invokeMethod(getMBean(), "runXMLSSLReport", methodParams, methodSig);
            logger.fine("Security ; getSSLXMLReport() API returned " + sslReport);
        }

        catch (ModelException e) {
            logger.severe("Security ; getSSLXMLReport() APi thrown exception ", e);
            sslReport = e.getLocalizedMessage();
        }

        return sslReport;
    }
    
   /*
	* enum used to convey the encoding type
	*/	
	public enum SSLCertEncodingType
	{
		DER("der"), PEM("pem");

		SSLCertEncodingType(String value)
		{
			this.value = value;
		}

		public String getEncodeValue()
		{
			return this.value;
		}

		/**
		 * Matches the lower case value exactly, so "PEM" or null falls back to DER rather than
		 * failing.
		 */
		public static SSLCertEncodingType getEncodeType(String value)
		{
			for (SSLCertEncodingType type : SSLCertEncodingType.values())
			{
				if ( type.getEncodeValue().equals(value) )
				{
					return type;
				}
			}

			// Default
			return DER;
		}

		private String value;
	}
}
