/*
 * Holds a server's SSL settings as a plain value object: each field pairs with a getter and setter
 * that store and return it unchanged, with no validation or copying. Several settings come in two
 * parts, a chosen String value and a Collection or List of choices for it (the Lists typed as JSF
 * SelectItem), and the class keeps the two parts independent, so a chosen value need not appear
 * among its choices. Most String fields start as empty strings, but identityAndTrustLocations, its
 * two display strings and the inbound and outbound validation modes start as null, as does every
 * choice collection.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import java.util.Collection;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerConfigSSLBean extends ConsoleValueObject
{
	/**
	 * Raw Collection with no element type; null until setIdentityAndTrustLocationsValues is
	 * called, so code iterating it must handle null.
	 */
	private Collection identityAndTrustLocationsValues;

	/**
	 * Chosen location value; it starts null, unlike the empty-string defaults of the key and
	 * certificate fields below.
	 */
	private String identityAndTrustLocations;

	/**
	 * Display text kept apart from identityAndTrustLocations and from
	 * identityAndTrustLocationsDisplayString; setting any one of the three leaves the others
	 * unchanged.
	 */
	private String identityAndTrustLocationsDisplayValue;

	private String privateKeyLocation = "";

	private String serverPrivateKeyAlias = "";

	/**
	 * Stored as given, and getServerPrivateKeyPassPhrase returns the same String reference.
	 */
	private String serverPrivateKeyPassPhrase = "";
	
	/**
	 * Stored independently of serverPrivateKeyPassPhrase; no method in this class compares the two
	 * values.
	 */
	private String confirmServerPrivateKeyPassPhrase = "";

	private String certificateLocation = "";

	private String trustedCA = "";

	/**
	 * Choice collections such as this one and twoWayClientCertBehaviorValues start null, while
	 * their selected strings start as empty strings.
	 */
	private Collection hostnameVerificationValues;

	private String hostnameVerification = "";

	private String customHostnameVerifier = "";

	/**
	 * Defaults to 0; the setter accepts any int without a range check.
	 */
	private int exportKeyLifespan = 0;

	/**
	 * Read through getUseServerCerts rather than an is-prefixed getter, unlike the other boolean
	 * fields in this class.
	 */
	private boolean useServerCerts = false;

	private String certAuthenticator = "";

	private boolean sslRejectionLoggingEnabled = false;

	/**
	 * No initializer, so it starts false by Java's field default.
	 */
	private boolean allowUnencryptedNullCipher;

	private Collection twoWayClientCertBehaviorValues;

	private String twoWayClientCertBehavior = "";

	/**
	 * No initializer, so both validation modes start null; their choice lists are set separately
	 * through the List of SelectItem setters.
	 */
	private String inboundCertificateValidation;

	private String outboundCertificateValidation;

	private List<SelectItem> inboundCertificateValidationValues;

	private List<SelectItem> outboundCertificateValidationValues;

	/**
	 * File-name fields start as empty strings and are kept apart from the location fields above;
	 * nothing here derives one from the other.
	 */
	private String serverKeyFileName = "";
	
	private String serverCertificateFileName = "";

	private String trustedCAFileName = "";
	
	/**
	 * Starts false by Java's field default and changes only through setCustomCustom.
	 */
	private boolean customCustom;

	private String identityAndTrustLocationsDisplayString;
	
	public Collection getIdentityAndTrustLocationsValues()
	{
		return identityAndTrustLocationsValues;
	}

	/**
	 * Keeps the reference passed in rather than a copy, so later changes the caller makes to that
	 * collection show through the getter.
	 */
	public void setIdentityAndTrustLocationsValues(
			Collection identityAndTrustLocationsValues)
	{
		this.identityAndTrustLocationsValues = identityAndTrustLocationsValues;
	}

	public String getIdentityAndTrustLocationsDisplayValue()
	{
		return identityAndTrustLocationsDisplayValue;
	}

	public void setIdentityAndTrustLocationsDisplayValue(
			String identityAndTrustLocationsDisplayValue)
	{
		this.identityAndTrustLocationsDisplayValue = identityAndTrustLocationsDisplayValue;
	}

	public String getIdentityAndTrustLocations()
	{
		return identityAndTrustLocations;
	}

	public void setIdentityAndTrustLocations(String identityAndTrustLocations)
	{
		this.identityAndTrustLocations = identityAndTrustLocations;
	}

	public String getPrivateKeyLocation()
	{
		return privateKeyLocation;
	}

	public void setPrivateKeyLocation(String privateKeyLocation)
	{
		this.privateKeyLocation = privateKeyLocation;
	}

	public String getServerPrivateKeyAlias()
	{
		return serverPrivateKeyAlias;
	}

	public void setServerPrivateKeyAlias(String serverPrivateKeyAlias)
	{
		this.serverPrivateKeyAlias = serverPrivateKeyAlias;
	}

	public String getServerPrivateKeyPassPhrase()
	{
		return serverPrivateKeyPassPhrase;
	}

	public void setServerPrivateKeyPassPhrase(String serverPrivateKeyPassPhrase)
	{
		this.serverPrivateKeyPassPhrase = serverPrivateKeyPassPhrase;
	}

	public String getConfirmServerPrivateKeyPassPhrase()
	{
		return confirmServerPrivateKeyPassPhrase;
	}

	public void setConfirmServerPrivateKeyPassPhrase(
			String confirmServerPrivateKeyPassPhrase)
	{
		this.confirmServerPrivateKeyPassPhrase = confirmServerPrivateKeyPassPhrase;
	}

	public String getCertificateLocation()
	{
		return certificateLocation;
	}

	public void setCertificateLocation(String certificateLocation)
	{
		this.certificateLocation = certificateLocation;
	}

	public String getTrustedCA()
	{
		return trustedCA;
	}

	public void setTrustedCA(String trustedCA)
	{
		this.trustedCA = trustedCA;
	}

	public Collection getHostnameVerificationValues()
	{
		return hostnameVerificationValues;
	}

	public void setHostnameVerificationValues(
			Collection hostnameVerificationValues)
	{
		this.hostnameVerificationValues = hostnameVerificationValues;
	}

	public String getHostnameVerification()
	{
		return hostnameVerification;
	}

	public void setHostnameVerification(String hostnameVerification)
	{
		this.hostnameVerification = hostnameVerification;
	}

	public String getCustomHostnameVerifier()
	{
		return customHostnameVerifier;
	}

	public void setCustomHostnameVerifier(String customHostnameVerifier)
	{
		this.customHostnameVerifier = customHostnameVerifier;
	}

	public int getExportKeyLifespan()
	{
		return exportKeyLifespan;
	}

	public void setExportKeyLifespan(int exportKeyLifespan)
	{
		this.exportKeyLifespan = exportKeyLifespan;
	}

	public boolean getUseServerCerts()
	{
		return useServerCerts;
	}

	public void setUseServerCerts(boolean useServerCerts)
	{
		this.useServerCerts = useServerCerts;
	}

	public String getCertAuthenticator()
	{
		return certAuthenticator;
	}

	public void setCertAuthenticator(String certAuthenticator)
	{
		this.certAuthenticator = certAuthenticator;
	}

	public boolean isSslRejectionLoggingEnabled()
	{
		return sslRejectionLoggingEnabled;
	}

	public void setSslRejectionLoggingEnabled(boolean sslRejectionLoggingEnabled)
	{
		this.sslRejectionLoggingEnabled = sslRejectionLoggingEnabled;
	}

	public boolean isAllowUnencryptedNullCipher()
	{
		return allowUnencryptedNullCipher;
	}

	public void setAllowUnencryptedNullCipher(boolean allowUnencryptedNullCipher)
	{
		this.allowUnencryptedNullCipher = allowUnencryptedNullCipher;
	}

	public Collection getTwoWayClientCertBehaviorValues()
	{
		return twoWayClientCertBehaviorValues;
	}

	public void setTwoWayClientCertBehaviorValues(
			Collection twoWayClientCertBehaviorValues)
	{
		this.twoWayClientCertBehaviorValues = twoWayClientCertBehaviorValues;
	}

	public String getTwoWayClientCertBehavior()
	{
		return twoWayClientCertBehavior;
	}

	public void setTwoWayClientCertBehavior(String twoWayClientCertBehavior)
	{
		this.twoWayClientCertBehavior = twoWayClientCertBehavior;
	}

	/**
	 * @return the serverKeyFileName
	 */
	public String getServerKeyFileName()
	{
		return serverKeyFileName;
	}

	/**
	 * @param serverKeyFileName
	 *            the serverKeyFileName to set
	 */
	public void setServerKeyFileName(String serverKeyFileName)
	{
		this.serverKeyFileName = serverKeyFileName;
	}

	/**
	 * @return the serverCertificateFileName
	 */
	public String getServerCertificateFileName()
	{
		return serverCertificateFileName;
	}

	/**
	 * @param serverCertificateFileName
	 *            the serverCertificateFileName to set
	 */
	public void setServerCertificateFileName(String serverCertificateFileName)
	{
		this.serverCertificateFileName = serverCertificateFileName;
	}

	/**
	 * @return the trustedCAFileName
	 */
	public String getTrustedCAFileName()
	{
		return trustedCAFileName;
	}

	/**
	 * @param trustedCAFileName
	 *            the trustedCAFileName to set
	 */
	public void setTrustedCAFileName(String trustedCAFileName)
	{
		this.trustedCAFileName = trustedCAFileName;
	}

	/**
	 * @return the inboundCertificateValidation
	 */
	public String getInboundCertificateValidation()
	{
		return inboundCertificateValidation;
	}

	/**
	 * @param inboundCertificateValidation the inboundCertificateValidation to set
	 */
	public void setInboundCertificateValidation(
			String inboundCertificateValidation)
	{
		this.inboundCertificateValidation = inboundCertificateValidation;
	}

	/**
	 * @return the outboundCertificateValidation
	 */
	public String getOutboundCertificateValidation()
	{
		return outboundCertificateValidation;
	}

	/**
	 * @param outboundCertificateValidation the outboundCertificateValidation to set
	 */
	public void setOutboundCertificateValidation(
			String outboundCertificateValidation)
	{
		this.outboundCertificateValidation = outboundCertificateValidation;
	}

	public boolean isCustomCustom()
	{
		return customCustom;
	}

	public void setCustomCustom(boolean customCustom)
	{
		this.customCustom = customCustom;
	}

	/**
	 * Stores the caller's list reference directly, so the caller and this object share one list;
	 * passing null makes the getter return null.
	 */
	public void setInboundCertificateValidationValues(List<SelectItem> inboundCertificateValidationValues)
	{
		this.inboundCertificateValidationValues = inboundCertificateValidationValues;
	}

	public List<SelectItem> getInboundCertificateValidationValues()
	{
		return inboundCertificateValidationValues;
	}

	public void setOutboundCertificateValidationValues(List<SelectItem> outboundCertificateValidationValues)
	{
		this.outboundCertificateValidationValues = outboundCertificateValidationValues;
	}

	public List<SelectItem> getOutboundCertificateValidationValues()
	{
		return outboundCertificateValidationValues;
	}

	public String getIdentityAndTrustLocationsDisplayString()
	{
		return identityAndTrustLocationsDisplayString;
	}

	public void setIdentityAndTrustLocationsDisplayString(
			String identityAndTrustLocationsDisplayString)
	{
		this.identityAndTrustLocationsDisplayString = identityAndTrustLocationsDisplayString;
	}
}
