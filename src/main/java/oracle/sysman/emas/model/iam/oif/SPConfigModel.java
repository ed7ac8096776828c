/*
 * Backs a service provider configuration page: each editable setting is a field that is read from
 * and written to JMX configuration MBeans through one MBeanServerConnection, and only edited
 * properties are written back. initializeData checks that the target is up and that the user holds
 * the Admin role, builds the localized option lists, resolves the MBean names from the target's
 * Application and Location key properties, then calls fetchData. Most setters record their
 * property name in a per-section changed set; saveServerConfigData and revertData pass those sets
 * to OIFUtils to write or re-read just those names, then clear them. Many boolean settings keep
 * both a text field and a boolean flag, and the SAML sections can inherit ignoreunknownconditions
 * and requiresignedassertion from the global section. List-shaped data is compared against a copy
 * taken at load time: NameID formats, signed messages, bindings, pattern and mechanism mappings,
 * and OpenID values.
 */
package oracle.sysman.emas.model.iam.oif;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.OIFMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * This class serves as the model bean for the Service Provider configuration page.
 * It talks to the configuration MBeans and also checks for the authorization before allowing
 * the user to change the Service Provider configuration parameters.
 */
public class SPConfigModel extends EMASObject {
	
	public static final String BEAN_NAME = "viewScope.emas_model_iam_oif_SPConfigModel";
	
	private static final LoggerWrapper m_log = LoggerWrapper.getLogger(SPConfigModel.class);

	
	// SP Global Configuration parameters
	
	private String m_spenabled  			= null;
	/**
	 * Boolean twin of m_spenabled, filled by setSpenabled through Boolean.parseBoolean: "true" in
	 * any letter case gives true, while null, "", "yes" or any other text gives false. Most *_flag
	 * fields in this class follow the same pattern.
	 */
	private boolean m_spenabled_flag        = false;
	
	/**
	 * Text-only global settings such as this one have no flag. They are marked only in
	 * changedGlobalConfigParamSet, which saveServerConfigData writes with mode 0.
	 */
	private String m_providerid				= null;
	
	private String m_ssoassertionusermapping = null;
	private boolean m_ssoassertionusermapping_flag = false;
	
	private String m_anonymoususerid		= null;
	
	/**
	 * Whether the SP should ignore unknown Conditions of an assertion.
	 */
	private String m_ignoreunknownconditions = null;
	/**
	 * Global flag that the SAML 2.0 and SAML 1.x flags copy while their inherit flag is set;
	 * setIgnoreunknownconditions_flag pushes each new value down to them.
	 */
	private boolean m_ignoreunknownconditions_flag = false;
	
	/**
	 * Whether the SP requires the assertion to be signed.
	 */
	private String m_requiresignedassertion = null;
	/**
	 * Global counterpart of the protocol-level requiresignedassertion flags; it is copied into
	 * m_requiresignedassertion_flag_saml20 and m_requiresignedassertion_flag_saml1x while those
	 * sections inherit.
	 */
	private boolean m_requiresignedassertion_flag = false;
	
	/**
	 * Starts as an empty string rather than null, unlike the other text settings. setDefaultssoidp
	 * replaces it and marks it changed; the IdP options built by fetchIdProviderList use
	 * DEFAULT_IDP_TO_BE_SET as their none value.
	 */
	private String m_defaultssoidp			= "";
	//List of IDP's shown as options on the web page
	private ArrayList<LabelValuePair> m_idProviderList = null;
	
	private String m_idpdiscoveryserviceurl = null;
	
	private String m_idpdiscoveryserviceenabled = null;
	private boolean m_idpdiscoveryserviceenabled_flag = false;
	 
	private String m_commondomainenabled  	= null;
	private boolean m_commondomainenabled_flag = false;
	
	private String m_commondomainurl		= null;
	
	private String m_attributerequesterenabled = null;
	private boolean m_attributerequesterenabled_flag = false;
	
	// Attribute Responder List Configuration parameters

	/**
	 * This is the default Attribute Responder that is set from the user interface.
	 */
	private String m_defaultattrauthority = null;
	/**
	 * This will contain the Provider IDs of all of the Attribute Authority peers.
	 * This information is necessary to show a dynamic list for the Default Attribute Responder option.
	 */
	private ArrayList<LabelValuePair> m_attributeResponderList = null;

	
	/**
	 * A list of DN pattern to Attribute Responder mappings.
	 */
	private ArrayList<PatternAttributeResponder> m_patternAttribMapping = null;
	/*
	 * Copy of the mappings as stored in the configuration. This is used to find the changes on save.
	 */
	private ArrayList<PatternAttributeResponder> m_patternAttribMapping_old = null;
	
	/**
	 * This is a map between an Authentication Mechanism and the IdP to which this auth mechanism maps.
	 * Mechanisms mapped to defaultssoidp are not kept here.
	 */
	private ArrayList<AuthnMechs> m_authMechIdpMapping = null;
	
	/**
	 * Copy of the mappings as stored in the configuration. This is used to find the changes on save.
	 */
	private ArrayList<AuthnMechs> m_authMechIdpMapping_old = null;
	
	/**
	 * Names of the authentication mechanisms that can be mapped to an IdP.
	 */
	private ArrayList<String> m_authMechsList = null;

	private String m_providerrelaystate = null;

	private String m_includecertinsignature = null;
	private boolean m_includecertinsignature_flag = false;
	
	// SAML 1.1 and SAML 1.0
	
	/**
	 * This specifies whether SSO is enabled for the SAML 1.x protocols.
	 */
	private String m_ssoenabled_saml1x = null;
	/**
	 * Boolean twin of m_ssoenabled_saml1x. Both names land in the SAML 1.x changed sets, which
	 * saveServerConfigData writes first to the SAML 1.1 MBean and then to the SAML 1.0 MBean.
	 */
	private boolean m_ssoenabled_flag_saml1x = false;
	
	private String m_ssousermappingattr_saml1x = null;
	private boolean m_ssousermappingattr_flag_saml1x = false;
	
	/**
	 * This is the query used for the attribute based user mapping.
	 */
	private String m_ssoattributemappingquery_saml1x = null;
	
	private String m_ssousermappingnameid_saml1x = null;
	private boolean m_ssousermappingnameid_flag_saml1x = false;
	
	private String m_ssoattributebasedauthnfailure_saml1x = null;
	private boolean m_ssoattributebasedauthnfailure_flag_saml1x = false;
	
	/**
	 * The SAML 1.x ignoreunknownconditions value overrides the global value if set. If not set, 
	 * the value is taken from the global property.
	 */
	private boolean m_ignoreunknownconditions_inherit_saml1x = true;
	/**
	 * Raw SAML 1.x value as handed to setIgnoreunknownconditions_saml1x. Null or blank text means
	 * the section inherits the global value.
	 */
	private String m_ignoreunknownconditions_saml1x = null;
	/**
	 * This corresponds to the ignoreunknownconditions property of the SAML 1.x configuration
	 */
	private boolean m_ignoreunknownconditions_flag_saml1x = false;
	
	/**
	 * The SAML 1.x requiresignedassertion value overrides the global value if set. If not set, 
	 * the value is taken from the global property.
	 */
	private boolean m_requiresignedassertion_inherit_saml1x = true;
	private String m_requiresignedassertion_saml1x = null;
	/**
	 * This corresponds to the requiresignedassertion property of the SAML 1.x configuration
	 */
	private boolean m_requiresignedassertion_flag_saml1x = false;
	
	/**
	 * Read from the SAML 1.1 MBean through its own one-entry table and written back through
	 * changedSAML11BooleanConfigParamSet, never through the shared SAML 1.x sets.
	 */
	private String m_saml11enabled_saml1x = null;
	private boolean m_saml11enabled_flag_saml1x = false;
	
	/**
	 * Counterpart of the SAML 1.1 flag above: read from the SAML 1.0 MBean alone and written
	 * through changedSAML10BooleanConfigParamSet.
	 */
	private String m_saml10enabled_saml1x = null;
	private boolean m_saml10enabled_flag_saml1x = false;
	
	// Name ID Formats
	private ArrayList<NameIDFormats> m_assertion_saml1x = null;
	//Stores the old values so that the changes can be found on save.
	private ArrayList<NameIDFormats> m_assertion_old_saml1x = null;
	
	/**
	 * This goes as the value for the property "customnameidformat".
	 * If this is "" then it is not enabled. It is enabled otherwise. Hence, when this is set
	 * customnameidenabled property is updated based on whether this attribute is ""
	 */
	private String m_customnameidformat_saml1x	= null;
	/**
	 * This is true if there is a customnameidformat and false otherwise.
	 */
	private String m_customnameidenabled_saml1x = null;
	
	// SignedMessages
	/**
	 * This contains a list of signed messages for this protocol.
	 */
	private ArrayList<SignedMessages> m_signedMessages_saml1x = null;
	/**
	 * This stores the SignedMessages objects as loaded, used to find the changes on save.
	 */
	private HashMap<String, SignedMessages> m_signedMessages_old_saml1x = null;
	
	//Protocol Bindings
	/**
	 * This contains a list of Protocol Bindings and the bindings that are enabled.
	 */
	private ArrayList<ProtocolBindings> m_protocolBindings_saml1x;
	/**
	 * Enabled binding values as returned by OIFUtils.fetchProtocolBindings for the SAML 1.1 MBean.
	 * This one array is later handed to OIFUtils.saveProtocolBindings for both the SAML 1.1 and
	 * the SAML 1.0 MBean.
	 */
	private String[] m_enabledProtocolBindings_saml1x;
	
	
	// SAML 2.0
	/**
	 * This specifies whether SSO is enabled for the SAML 2.0 protocol.
	 */
	private String m_ssoenabled_saml20 = null;
	private boolean m_ssoenabled_flag_saml20 = false;
	
	private String m_ssoattributebasedauthnfailure_saml20 = null;
	private boolean m_ssoattributebasedauthnfailure_flag_saml20 = false;
	
	private String m_autoaccountlinkingenabled_saml20 = null;
	private boolean m_autoaccountlinkingenabled_flag_saml20 = false;
	
	private String m_ssousermappingattr_saml20 = null;
	private boolean m_ssousermappingattr_flag_saml20 = false;
	/**
	 * This is the query used in user mapping of attribute
	 */
	private String m_ssoattributemappingquery_saml20 = null;
	
	private String m_ssousermappingnameid_saml20 = null;
	private boolean m_ssousermappingnameid_flag_saml20 = false;
	
	/**
	 * The flag holds the inverse of the stored value.
	 */
	private String m_ssoattributebasedauthn_saml20 = null;
	/**
	 * Setting the text to "true" stores false here, and "false" or any other text stores true,
	 * because setSsoattributebasedauthn_flag_saml20 negates the parsed value.
	 */
	private boolean m_ssoattributebasedauthn_flag_saml20 = false;
	
	/**
	 * The SAML 2.0 ignoreunknownconditions value overrides the global value if set. If not set, 
	 * the value is taken from the global property.
	 */
	private boolean m_ignoreunknownconditions_inherit_saml20 = true;
	private String m_ignoreunknownconditions_saml20 = null;
	/**
	 * This corresponds to the ignoreunknownconditions property of the SAML 2.0 configuration
	 */
	private boolean m_ignoreunknownconditions_flag_saml20 = false;
	
	/**
	 * The SAML 2.0 requiresignedassertion value overrides the global value if set. If not set, 
	 * the value is taken from the global property.
	 */
	private boolean m_requiresignedassertion_inherit_saml20 = true;
	private String m_requiresignedassertion_saml20 = null;
	/**
	 * This corresponds to the requiresignedassertion property of the SAML 2.0 configuration
	 */
	private boolean m_requiresignedassertion_flag_saml20 = false;
	
	/**
	 * Whether SAML 2.0 has been enabled for the SP or not.
	 */
	private String m_saml20enabled_saml20 = null;
	private boolean m_saml20enabled_flag_saml20 = false;
	
	private String m_rnienabled_saml20 = null;
	private boolean m_rnienabled_flag_saml20 = false;
	
	private String m_fedtermenabled_saml20 = null;
	private boolean m_fedtermenabled_flag_saml20 = false;
	
	private String m_sendencryptednameid_saml20 = null;
	private boolean m_sendencryptednameid_flag_saml20 = false;
	
	private String m_sendencryptedattribute_saml20 = null;
	private boolean m_sendencryptedattribute_flag_saml20 = false;
	
	private String m_allowfederationcreation_saml20 = null;
	private boolean m_allowfederationcreation_flag_saml20 = false;
	
	private String m_forceconsent_saml20 = null;
	private boolean m_forceconsent_flag_saml20 = false;
	/**
	 * This stores the corresponding URL when Force Consent is enabled.
	 */
	private String m_forceconsenturl_saml20 = null;

	/**
	 * Selected values from m_defaultssorequestbindingList_saml20,
	 * m_defaultssoresponsebindingList_saml20 and m_defaultbindingList_saml20. Each setter marks
	 * only the SAML 2.0 string set, so these are written with mode 0.
	 */
	private String m_defaultssorequestbinding_saml20 = null;
	private String m_defaultssoresponsebinding_saml20 = null;
	private String m_defaultbinding_saml20 = null;

	/**
	 * Holds one of the values offered by m_defaultauthnrequestnameidformatList_saml20, such as
	 * x509 or transient. The setter does not check it against the list.
	 */
	private String m_defaultauthnrequestnameidformat_saml20;
	
	/**
	 * The mechanism value is chosen from m_requestauthnmechanismList, whose first option is
	 * oifauthnmechnone. The comparison value is chosen from m_requestauthncomparisonList_saml20:
	 * none, exact, better, minimum or maximum.
	 */
	private String m_requestauthnmechanism_saml20 = null;
	private String m_requestauthncomparison_saml20 = null;
	
	/**
	 * Setting the format also sets m_customnameidenabled_saml20 to "true" or "false", depending on
	 * whether the trimmed format is empty.
	 */
	private String m_customnameidformat_saml20	= null;
	private String m_customnameidenabled_saml20 = null;
	
	/**
	 * Current and as-loaded SAML 2.0 NameID format entries. OIFUtils.fetchNameIDFormatsData fills
	 * both lists, and OIFUtils.saveIDFormatsData receives both on save to find the edits.
	 */
	private ArrayList<NameIDFormats> m_assertion_saml20 = null;
	private ArrayList<NameIDFormats> m_assertion_old_saml20 = null;
	
	/**
	 * Signed message entries for SAML 2.0. They are held as a list for the page and as a map of
	 * the loaded state, both filled using the names and arrays in m_spSAML20SignedMessages.
	 */
	private ArrayList<SignedMessages> m_signedMessages_saml20 = null;
	private HashMap<String, SignedMessages> m_signedMessages_old_saml20 = null;

	/**
	 * The protocol bindings of the assertion, SLO and MNI profiles.
	 */
	private ArrayList<ProtocolBindings> m_protocolBindings_saml20;
	/**
	 * The enabled protocol bindings.
	 */
	private String[] m_enabledProtocolBindings_saml20;
	
	// Option lists for the dropdown menus
	private List<LabelValuePair> m_defaultbindingList_saml20;
	private List<LabelValuePair> m_defaultssorequestbindingList_saml20;
	private List<LabelValuePair> m_defaultssoresponsebindingList_saml20;
	private List<LabelValuePair> m_defaultauthnrequestnameidformatList_saml20;
	/**
	 * Carries no protocol suffix. fetchAuthnMechs replaces it with a new list on each call rather
	 * than appending, so repeated fetches do not duplicate options.
	 */
	private List<LabelValuePair> m_requestauthnmechanismList;
	private List<LabelValuePair> m_requestauthncomparisonList_saml20;
	
	//WSFed 1.1 - SP Configuration Parameters
	
	/**
	 * This specifies whether the WSFed 1.1 protocol is enabled.
	 */
	private String m_wsfed11enabled_wsfed11 = null;
	/**
	 * Boolean twin of m_wsfed11enabled_wsfed11; it is written with mode 1 from
	 * changedWSFed11BooleanConfigParamSet.
	 */
	private boolean m_wsfed11enabled_flag_wsfed11 = false;
	
	/**
	 * Stored under the plain name requestauthnmechanism on the WSFed 1.1 MBean. The SAML 2.0
	 * section uses the same property name on its own MBean, and the protocol string passed with
	 * each table keeps the two apart in this model.
	 */
	private String m_requestauthnmechanism_wsfed11 =null;
	
	// OpenID 2.0 - Service Provider Configuration Parameters
	
	// Property values, original values and types, keyed by property name
	private HashMap<String, Object> propValues_openid20 = null;
	/**
	 * Snapshot of propValues_openid20, taken after loading and after each save. saveOpenID20Data
	 * writes only the properties whose string form differs from this snapshot.
	 */
	private HashMap<String, Object> propOrigValues_openid20 = null;
	/**
	 * Type text for each OpenID property as reported by OIFUtils.retrievePropertyType. It is
	 * passed back to OIFUtils.putProperty so that each value is written with the type it was
	 * loaded with.
	 */
	private HashMap<String, String> propTypes_openid20 = null;
	
	/**
	 * Names read and written one by one for the OpenID 2.0 section. fetchOpenID20Data and
	 * saveOpenID20Data both walk this array, so adding a name here is enough for it to be loaded
	 * into the maps, compared and saved.
	 */
	private String[] props_openid20 = {"openid20enabled", "openidperformopdiscovery", "requiresignedassertion", "ssoattributebasedauthn",
			"autoaccountlinkingenabled", "ssoattributebasedauthnfailure", "ssousermappingattr", "ssoattributemappingquery",
			"forceconsent", "forceconsenturl", "openidrpignoreauthnmechresponse", "openidrpdefaultauthnmech",
			"openidenabledsessiontype", "openidenabledassociationtype", "openiddefaultsessiontype", "openiddefaultassociationtype",
			"openiddhgenerateparams", "requestauthnmechanism", "openidpapeenabled", "openidloanistenabled", "openidnopiienabled",
			"openidppidenabled", "openidgsalevel1enabled"};
	
	
	/**
	 * Options for the OpenID session type: no-encryption with a localized label, then dh-sha1 and
	 * dh-sha256, each labeled with its own value.
	 */
	private ArrayList<LabelValuePair> m_openidSessionTypeList;
	/**
	 * Options for the OpenID association type: hmac-sha1 and hmac-sha256, each labeled with its
	 * own value.
	 */
	private ArrayList<LabelValuePair> m_openidAssocTypeList;
	
	// Array of Session Types and Association Types
	private String[] m_openidEnabledSessionTypeList = null;
	/**
	 * Session and association types currently enabled. saveOpenID20Data empties the stored lists
	 * and re-adds each element of these arrays, so an empty array leaves the stored list empty.
	 */
	private String[] m_openidEnabledAssocTypeList = null;
	
	/**
	 * Values of the three options in m_optssouserList, paired with the IDP_OPT_IN, IDP_OPT_OUT and
	 * IDP_OPT_OFF labels.
	 */
	private static final String OPT_IN = "optin";
	private static final String OPT_OUT = "optout";
	private static final String OPT_OFF = "off";
	
	/**
	 * Built in initializeData with the optin, optout and off options, in that order.
	 */
	private List<LabelValuePair> m_optssouserList;
	// Localized labels of the protocol bindings
	private HashMap<String, String> enableProtocolBindings;
	// Localized labels for option values
	
	private HashMap<String, String> m_textLabelHashMap;
	
	/**
	 * This contains all the list of changed parameters of the Service Provider Global Configuration and can
	 * be used to determine which of the parameters has been edited.
	 */
	private Set<String> changedGlobalConfigParamSet;
	/**
	 * This contains all the list of changed parameters of the Service Provider Global Configuration that has a 
	 * boolean and can be used to determine which of the boolean parameters has been edited.
	 */
	private Set<String> changedGlobalBooleanConfigParamSet;
	/**
	 * This contains all the list of changed parameters of the Service Provider DN IDP Mapping Configuration 
	 * and can be used to determine which of the parameters has been edited.
	 */
	private Set<String> changedDnIdpMappingConfigParamSet;
	/**
	 * This contains all the list of changed parameters of the Service Provider SAML 2.0 Configuration
	 * that has a string and can be used to determine which of the string parameters has been edited.
	 */
	private Set<String> changedSAML20ConfigParamSet;
	
	/**
	 * This contains all the list of changed parameters of the Service Provider SAML 2.0 Configuration
	 * that has a boolean and can be used to determine which of the boolean parameters has been edited.
	 */
	private Set<String> changedSAML20BooleanConfigParamSet;
	
	/**
	 * This contains all the list of changed parameters of the Service Provider SAML 2.0 Configuration
	 * that are inherited again from the Global Configuration.
	 */
	private Set<String> changedSAML20InheritedConfigParamSet;
	/**
	 * This contains all the list of changed parameters of the Service Provider SAML 1.1 and SAML 1.0 
	 * Configuration that has a string and can be used to determine which of the string parameters has been edited.
	 */
	private Set<String> changedSAML1xConfigParamSet;
	/**
	 * This contains all the list of changed parameters of the Service Provider SAML 1.1 and SAML 1.0 
	 * Configuration that has a boolean and can be used to determine which of the boolean parameters has been edited.
	 */
	private Set<String> changedSAML1xBooleanConfigParamSet;
	/**
	 * This contains all the list of changed parameters of the Service Provider SAML 1.1 and SAML 1.0 
	 * Configuration that are inherited again from the Global Configuration.
	 */
	private Set<String> changedSAML1xInheritedConfigParamSet;
	/**
	 * This contains all the list of changed parameters of the Service Provider SAML 1.1 
	 * Configuration that has a boolean and can be used to determine which of the boolean parameters has been edited.
	 */
	private Set<String> changedSAML11BooleanConfigParamSet;
	/**
	 * This contains all the list of changed parameters of the Service Provider SAML 1.0 
	 * Configuration that has a boolean and can be used to determine which of the boolean parameters has been edited.
	 */
	private Set<String> changedSAML10BooleanConfigParamSet;
	/**
	 * This contains all the list of changed parameters of the Service Provider WSFed 1.1 Configuration
	 * that has a string and can be used to determine which of the string parameters has been edited.
	 */
	private Set<String> changedWSFed11ConfigParamSet;
	/**
	 * This contains all the list of changed parameters of the Service Provider WSFed 1.1 Configuration that
	 * has a boolean and can be used to determine which of the boolean parameters has been edited.
	 */
	private Set<String> changedWSFed11BooleanConfigParamSet;
	
	/**
	 * Obtained from getMasConn in initializeData. Every MBean read and write in this class goes
	 * through it, so it stays null when initialization stops early.
	 */
	private MBeanServerConnection m_mbeanServerConn;
	
	/**
	 * Names of the configuration MBeans. They are resolved in initializeData from the target's
	 * Application and Location key properties and stay null until then.
	 */
	private ObjectName m_cotConfigMBean;
	private ObjectName m_dnIdpMappingConfigMBean;
	private ObjectName m_spGlobalConfigMBean;
	private ObjectName m_spSAML20ConfigMBean;
	private ObjectName m_spSAML11ConfigMBean;
	private ObjectName m_spSAML10ConfigMBean;
	private ObjectName m_spWSFed11ConfigMBean;
	/**
	 * Both OpenID methods check this name for null before doing anything, so a null name only
	 * skips the OpenID section.
	 */
	private ObjectName m_spOpenID20ConfigMBean;
	private ObjectName m_authnMechsConfigMBean;
	
	/**
	 * Localized messages.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle(OIFMsg.class.getName(), getLocale());
	
	//Set when the user is not authorized to configure the target.
	private boolean m_notAuth = false;
	
	// SP Global Configuration Parameters
	/*
	 * String - Parameter name
	 * String - The type of the property, "string" or "boolean".
	 */
	private static final HashMap<String, String> m_spGlobalConfigParams = new HashMap<String, String>();
	static {
		// Property-name-to-type table for the global MBean. fetchData passes the whole table to
		// load every listed property; saveServerConfigData passes it alongside the global changed
		// sets.
		m_spGlobalConfigParams.put("spenabled","boolean");                               
		m_spGlobalConfigParams.put("providerid","string");
		m_spGlobalConfigParams.put("ssoassertionusermapping","boolean");
		m_spGlobalConfigParams.put("anonymoususerid","string");
		m_spGlobalConfigParams.put("ignoreunknownconditions","boolean");
		m_spGlobalConfigParams.put("requiresignedassertion","boolean");
		m_spGlobalConfigParams.put("defaultssoidp","string");
		m_spGlobalConfigParams.put("idpdiscoveryserviceurl","string");
		m_spGlobalConfigParams.put("idpdiscoveryserviceenabled","boolean");    
		m_spGlobalConfigParams.put("commondomainenabled","boolean");
		m_spGlobalConfigParams.put("commondomainurl","string");      
		m_spGlobalConfigParams.put("attributerequesterenabled","boolean");
		m_spGlobalConfigParams.put("providerrelaystate","string");
		m_spGlobalConfigParams.put("includecertinsignature","boolean");
	}
	
	private static final HashMap<String, String> m_dnIdpMappingConfigParams;
	static {
		m_dnIdpMappingConfigParams = new HashMap<String, String>();
		// The only DN-to-IdP mapping property handled through the generic table path. The dns
		// pattern list on the same MBean is handled by the pattern mapping methods instead.
		m_dnIdpMappingConfigParams.put("defaultattrauthority", "string");
	}
	
	// SAML 2.0 Service Provider Configuration Parameters
	private static final HashMap<String, String> m_spSAML20ConfigParams;
	static {
		m_spSAML20ConfigParams = new HashMap<String, String>();
		// SAML 2.0 table, used with the protocol string "saml20". That string matches the _saml20
		// suffix of the accessors for these names, as ssoenabled matches setSsoenabled_saml20.
		m_spSAML20ConfigParams.put("ssoattributebasedauthn","boolean");
		m_spSAML20ConfigParams.put("autoaccountlinkingenabled","boolean");
		m_spSAML20ConfigParams.put("ssousermappingattr","boolean");
		m_spSAML20ConfigParams.put("ssoattributemappingquery","string");
		m_spSAML20ConfigParams.put("ssousermappingnameid","boolean");
		m_spSAML20ConfigParams.put("ssoattributebasedauthnfailure","boolean");
		m_spSAML20ConfigParams.put("saml20enabled","boolean");
		m_spSAML20ConfigParams.put("ssoenabled","boolean");
		m_spSAML20ConfigParams.put("ignoreunknownconditions","boolean");
		m_spSAML20ConfigParams.put("requiresignedassertion","boolean");
		m_spSAML20ConfigParams.put("rnienabled","boolean");
		m_spSAML20ConfigParams.put("fedtermenabled","boolean");
		m_spSAML20ConfigParams.put("sendencryptednameid","boolean");
		m_spSAML20ConfigParams.put("sendencryptedattribute","boolean");
		m_spSAML20ConfigParams.put("allowfederationcreation","boolean");
		m_spSAML20ConfigParams.put("forceconsent","boolean");
		m_spSAML20ConfigParams.put("forceconsenturl","string");
		m_spSAML20ConfigParams.put("defaultbinding","string");
		m_spSAML20ConfigParams.put("defaultssorequestbinding","string");
		m_spSAML20ConfigParams.put("defaultssoresponsebinding","string");
		m_spSAML20ConfigParams.put("defaultauthnrequestnameidformat","string");
		m_spSAML20ConfigParams.put("requestauthnmechanism","string");
		m_spSAML20ConfigParams.put("requestauthncomparison","string");
		// These are CustomNameIDFormat properties
		m_spSAML20ConfigParams.put("customnameidformat","string");
		// Listed as boolean, yet its setter stores the text "true" or "false", derived from
		// whether customnameidformat is blank.
		m_spSAML20ConfigParams.put("customnameidenabled","boolean");    
	}
	
	// SAML 1.1 + SAML 1.0 Configuration Parameters
	private static final HashMap<String, String> m_spSAML1xConfigParams;
	static {
		m_spSAML1xConfigParams = new HashMap<String, String>();
		// Properties shared by the SAML 1.1 and SAML 1.0 MBeans. fetchData reads them from the
		// SAML 1.1 MBean only, while saveServerConfigData writes the same edits to both.
		m_spSAML1xConfigParams.put("ssoenabled","boolean");
		m_spSAML1xConfigParams.put("ssousermappingattr","boolean");
		m_spSAML1xConfigParams.put("ssoattributemappingquery","string");
		m_spSAML1xConfigParams.put("ssousermappingnameid","boolean");
		m_spSAML1xConfigParams.put("ssoattributebasedauthnfailure","boolean");
		m_spSAML1xConfigParams.put("ignoreunknownconditions","boolean");
		m_spSAML1xConfigParams.put("requiresignedassertion","boolean");
		m_spSAML1xConfigParams.put("customnameidformat","string");
		m_spSAML1xConfigParams.put("customnameidenabled","boolean");    
	}
	
	private static final HashMap<String, String> m_spSAML11ConfigParams;
	static {
		m_spSAML11ConfigParams = new HashMap<String, String>();
		// Kept apart from the shared SAML 1.x table because saml11enabled is read from and written
		// to the SAML 1.1 MBean alone. The SAML 1.0 table below does the same for saml10enabled.
		m_spSAML11ConfigParams.put("saml11enabled","boolean");
	}
	
	private static final HashMap<String, String> m_spSAML10ConfigParams;
	static {
		m_spSAML10ConfigParams = new HashMap<String, String>();
		m_spSAML10ConfigParams.put("saml10enabled","boolean");
	}
	
	// WSFed 1.1 Service Provider Configuration Parameters
	private static final HashMap<String, String> m_spWSFed11ConfigParams;
	static {
		m_spWSFed11ConfigParams = new HashMap<String, String>();
		// WSFed 1.1 table, used with the protocol string "wsfed11", which matches accessors such
		// as setWsfed11enabled_wsfed11.
		m_spWSFed11ConfigParams.put("wsfed11enabled","boolean");
		m_spWSFed11ConfigParams.put("requestauthnmechanism","string");
	}
	
	// These are the properties that a protocol can inherit from the global configuration.
	private static final HashSet<String> m_spInheritedParams;
	static {
		// The two settings that have _inherit_ accessors for the SAML sections. A section that
		// inherits takes the global flag, and its own property is queued for removal on save.
		m_spInheritedParams = new HashSet<String>();
		m_spInheritedParams.add("ignoreunknownconditions");
		m_spInheritedParams.add("requiresignedassertion");
	}
	
	//Relevant to SAML 2.0
	private static final ArrayList<String> m_spSAML20NameIDFormat;
	static {
		// NameID formats handed to OIFUtils for the SAML 2.0 MBean, in this order. kerberos
		// appears here but not in the SAML 1.x list.
		m_spSAML20NameIDFormat = new ArrayList<String>();
		m_spSAML20NameIDFormat.add("x509");
		m_spSAML20NameIDFormat.add("emailaddress");
		m_spSAML20NameIDFormat.add("windowsnamequalifer");
		m_spSAML20NameIDFormat.add("kerberos");
		m_spSAML20NameIDFormat.add("custom");
		m_spSAML20NameIDFormat.add("unspecified");
	}

	//Relevant to SAML 1.1 and SAML 1.0
	private static final ArrayList<String> m_spSAML1xNameIDFormat;
	static {
		// SAML 1.x NameID formats: five entries, with unspecified before custom, which is the
		// reverse of the SAML 2.0 order.
		m_spSAML1xNameIDFormat = new ArrayList<String>();
		m_spSAML1xNameIDFormat.add("x509");
		m_spSAML1xNameIDFormat.add("emailaddress");
		m_spSAML1xNameIDFormat.add("windowsnamequalifer");
		m_spSAML1xNameIDFormat.add("unspecified");
		m_spSAML1xNameIDFormat.add("custom");
	}
	
	// Relevant to SAML 2.0
	private static final HashMap<String, boolean[]> m_spSAML20SignedMessages;
	static {
		m_spSAML20SignedMessages = new HashMap<String, boolean[]>();
		// Each message name maps to a two-element boolean array that is passed to OIFUtils with
		// the map. The variable is pointed at a fresh array between groups, so the six entries
		// from signedrequestpost to signedresponsesoap share one array object, and the two
		// signedresponseassertion entries share another. Writing an element through one key
		// changes it for every key in that group.
		boolean [] values = {true, false};
		m_spSAML20SignedMessages.put("signedauthnrequest", values);
		values = new boolean[]{true, true};
		m_spSAML20SignedMessages.put("signedrequestpost", values);
		m_spSAML20SignedMessages.put("signedrequestquery", values);
		m_spSAML20SignedMessages.put("signedrequestsoap", values);
		m_spSAML20SignedMessages.put("signedresponsepost", values);
		m_spSAML20SignedMessages.put("signedresponsequery", values);
		m_spSAML20SignedMessages.put("signedresponsesoap", values);
		values = new boolean[]{false, true};
		m_spSAML20SignedMessages.put("signedresponseassertionpost", values);
		m_spSAML20SignedMessages.put("signedresponseassertionsoap", values);
	}
	// Relevant to SAML 1.1 and SAML 1.0
	private static final HashMap<String, boolean[]> m_spSAML1xSignedMessages;
	static {
		m_spSAML1xSignedMessages = new HashMap<String, boolean[]>();
		// Same layout for SAML 1.x: signedrequestsoap has its own array, and the two
		// signedresponseassertion entries share one.
		boolean [] values = {true, false};
		m_spSAML1xSignedMessages.put("signedrequestsoap", values);
		values = new boolean[]{false, true};
		m_spSAML1xSignedMessages.put("signedresponseassertionpost", values);
		m_spSAML1xSignedMessages.put("signedresponseassertionsoap", values);
	}

	/**
	 * Checks the authorization, builds the option lists and fetches the configuration from the MBeans.
	 */
	@Override
	public void initializeData() {
		// Runs in three stages: the guard checks; then building the sets, lists and label maps
		// that the setters and fetch methods add to; then resolving the MBean names and loading.
		// Any Exception ends in the catch below, so the caller sees a normal return and the model
		// keeps whatever was filled before the failure.
		try {
			// Reset on every call, so a denial from an earlier call does not outlive a later role
			// check that succeeds.
			m_notAuth = false;
			// With the target down, nothing is built or loaded; on a first call the changed sets,
			// lists and MBean names stay null.
			if (TargetUtil.currentTargetIsDown()) {
				return;
			}
			// Only users holding the Admin role on this target get past this point. Others leave
			// with m_notAuth set, which getNotAuth exposes to the page.
			if (!WLSCheckRoleUtil.checkTargetRole(getTargetName(),
					getTargetType(), "Admin")) {
				m_notAuth = true;
				return;
			}
			// Runs after both guards, so the superclass initialization is skipped for a down
			// target or an unauthorized user.
			super.initializeData();
			
			// New sets on every initialization discard edits still pending from an earlier view of
			// the page.
			changedGlobalConfigParamSet = new HashSet<String>();
			changedGlobalBooleanConfigParamSet = new HashSet<String>();
			changedDnIdpMappingConfigParamSet  = new HashSet<String>();
			changedSAML20ConfigParamSet = new HashSet<String>();
			changedSAML20BooleanConfigParamSet = new HashSet<String>();
			changedSAML20InheritedConfigParamSet = new HashSet<String>();
			changedSAML1xConfigParamSet = new HashSet<String>();
			changedSAML1xBooleanConfigParamSet = new HashSet<String>();
			changedSAML1xInheritedConfigParamSet = new HashSet<String>();
			changedSAML11BooleanConfigParamSet = new HashSet<String>();
			changedSAML10BooleanConfigParamSet = new HashSet<String>();
			changedWSFed11ConfigParamSet = new HashSet<String>();
			changedWSFed11BooleanConfigParamSet = new HashSet<String>();

			// Several fetch methods add to these collections instead of replacing them, so the
			// collections must be new and empty before fetchData runs; reusing old ones would
			// duplicate entries.
			m_idProviderList = new ArrayList<LabelValuePair>();
			m_attributeResponderList = new ArrayList<LabelValuePair>();
			m_authMechsList = new ArrayList<String>();
			m_assertion_saml1x = new ArrayList<NameIDFormats>();
			m_patternAttribMapping = new ArrayList<PatternAttributeResponder>();	
			m_patternAttribMapping_old = new ArrayList<PatternAttributeResponder>();	
			m_authMechIdpMapping = new ArrayList<AuthnMechs>();
			m_authMechIdpMapping_old = new ArrayList<AuthnMechs>();
			m_protocolBindings_saml1x = new ArrayList<ProtocolBindings>();
			m_assertion_old_saml1x = new ArrayList<NameIDFormats>();
			m_assertion_saml20 = new ArrayList<NameIDFormats>();
			m_assertion_old_saml20 = new ArrayList<NameIDFormats>();
			m_signedMessages_saml20 = new ArrayList<SignedMessages>();
			m_signedMessages_old_saml20 = new HashMap<String, SignedMessages>();
			m_signedMessages_saml1x = new ArrayList<SignedMessages>();
			m_signedMessages_old_saml1x = new HashMap<String, SignedMessages>();
			m_protocolBindings_saml20 = new ArrayList<ProtocolBindings>();
			m_optssouserList = new ArrayList<LabelValuePair>(); 
			
			LabelValuePair labelValuePair = new LabelValuePair();
			labelValuePair = new LabelValuePair();
			// Label texts come from the resource bundle. getString throws MissingResourceException
			// for a missing key, which the catch below turns into a logged error with the model
			// half built.
			labelValuePair.setLabel(bundle.getString("IDP_OPT_IN"));
			labelValuePair.setValue(OPT_IN);
			m_optssouserList.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("IDP_OPT_OUT"));
			labelValuePair.setValue(OPT_OUT);
			m_optssouserList.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("IDP_OPT_OFF"));
			labelValuePair.setValue(OPT_OFF);
			m_optssouserList.add(labelValuePair);
			
			// Four default binding options. soap is included here but left out of the SSO request
			// binding list below.
			m_defaultbindingList_saml20 = new ArrayList<LabelValuePair>();
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("HTTP_POST"));
			labelValuePair.setValue("httppost");
			m_defaultbindingList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("HTTP_POST_SIMPLE"));
			labelValuePair.setValue("httppostsimple");
			m_defaultbindingList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("HTTP_REDIRECT"));
			labelValuePair.setValue("httpredirect");
			m_defaultbindingList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("SOAP"));
			labelValuePair.setValue("soap");
			m_defaultbindingList_saml20.add(labelValuePair);
			
			m_defaultssorequestbindingList_saml20 = new ArrayList<LabelValuePair>();
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("HTTP_POST"));
			labelValuePair.setValue("httppost");
			m_defaultssorequestbindingList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("HTTP_POST_SIMPLE"));
			labelValuePair.setValue("httppostsimple");
			m_defaultssorequestbindingList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("HTTP_REDIRECT"));
			labelValuePair.setValue("httpredirect");
			m_defaultssorequestbindingList_saml20.add(labelValuePair);
			
			// SSO response binding options start with artifact and leave out httpredirect and
			// soap.
			m_defaultssoresponsebindingList_saml20 = new ArrayList<LabelValuePair>();
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("ARTIFACT"));
			labelValuePair.setValue("artifact");
			m_defaultssoresponsebindingList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("HTTP_POST"));
			labelValuePair.setValue("httppost");
			m_defaultssoresponsebindingList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("HTTP_POST_SIMPLE"));
			labelValuePair.setValue("httppostsimple");
			m_defaultssoresponsebindingList_saml20.add(labelValuePair);
			
			// Five comparison choices. The stored value is the lowercase word, and the label comes
			// from the bundle.
			m_requestauthncomparisonList_saml20 = new ArrayList<LabelValuePair>();
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("NONE_AUTHN_COMPARISON"));
			labelValuePair.setValue("none");
			m_requestauthncomparisonList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("EXACT_AUTHN_COMPARISON"));
			labelValuePair.setValue("exact");
			m_requestauthncomparisonList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("BETTER_AUTHN_COMPARISON"));
			labelValuePair.setValue("better");
			m_requestauthncomparisonList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("MINIMUM_AUTHN_COMPARISON"));
			labelValuePair.setValue("minimum");
			m_requestauthncomparisonList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("MAXIMUM_AUTHN_COMPARISON"));
			labelValuePair.setValue("maximum");
			m_requestauthncomparisonList_saml20.add(labelValuePair);
			
			// Eight NameID format options for the authentication request. persistent and transient
			// are offered here although they are not in m_spSAML20NameIDFormat.
			m_defaultauthnrequestnameidformatList_saml20 = new ArrayList<LabelValuePair>();
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("X500"));
			labelValuePair.setValue("x509");
			m_defaultauthnrequestnameidformatList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("EMAIL_ADD"));
			labelValuePair.setValue("emailaddress");
			m_defaultauthnrequestnameidformatList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("WINDOWS_DOMAIN"));
			labelValuePair.setValue("windowsnamequalifer");
			m_defaultauthnrequestnameidformatList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("KERBEROS"));
			labelValuePair.setValue("kerberos");
			m_defaultauthnrequestnameidformatList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("UNSPECIFIED"));
			labelValuePair.setValue("unspecified");
			m_defaultauthnrequestnameidformatList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("CUSTOM"));
			labelValuePair.setValue("custom");
			m_defaultauthnrequestnameidformatList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("PERSISTENT_IDENTIFIER"));
			labelValuePair.setValue("persistent");
			m_defaultauthnrequestnameidformatList_saml20.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("TRANSIENT_IDENTIFIER"));
			labelValuePair.setValue("transient");
			m_defaultauthnrequestnameidformatList_saml20.add(labelValuePair);
			
			// Create a list for the Open ID Properties
			m_openidSessionTypeList = new ArrayList<LabelValuePair>();
			// Only no-encryption gets a localized label; the two dh types display their raw
			// values.
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(bundle.getString("NO_ENCRYPTION"));
			labelValuePair.setValue("no-encryption");
			m_openidSessionTypeList.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel("dh-sha1");
			labelValuePair.setValue("dh-sha1");
			m_openidSessionTypeList.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel("dh-sha256");
			labelValuePair.setValue("dh-sha256");
			m_openidSessionTypeList.add(labelValuePair);
			
			m_openidAssocTypeList = new ArrayList<LabelValuePair>();
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel("hmac-sha1");
			labelValuePair.setValue("hmac-sha1");
			m_openidAssocTypeList.add(labelValuePair);
			
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel("hmac-sha256");
			labelValuePair.setValue("hmac-sha256");
			m_openidAssocTypeList.add(labelValuePair);
			
			// Labels shown for the OpenID session types
			m_textLabelHashMap = new HashMap<String, String>();
			// Maps each session type value to the text shown for it, exposed through
			// getLabelForText. It has to list the same values as m_openidSessionTypeList.
			m_textLabelHashMap.put("no-encryption", bundle.getString("NO_ENCRYPTION"));
			m_textLabelHashMap.put("dh-sha1", "dh-sha1");
			m_textLabelHashMap.put("dh-sha256", "dh-sha256");
			// Must run before fetchData, which hands enableProtocolBindings to
			// OIFUtils.generateProtocolBindingsList to label the binding rows.
			updateEnableProtocolBindingsNLS();
			
			m_mbeanServerConn = getMasConn();
			// The target's ObjectName property supplies the Application and Location key
			// properties that pick out each configuration MBean below. A null or malformed name
			// throws from the ObjectName constructor and ends initialization in the catch.
			TargetInstance instance = TargetUtil.getTargetInstance(getTargetName(), getTargetType());
			String objName   = instance.getProperty("ObjectName");
			ObjectName oifTopologyNode = new ObjectName(objName);
			
			// The circle-of-trust MBean is resolved by its own lookup. fetchAttributeResponderList
			// and fetchIdProviderList use it to list peer providers.
			setCotConfigMBean(OIFUtils.getCircleOfTrustMbean(m_mbeanServerConn, oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location")));
			// Each remaining MBean is looked up by a configuration name. These lookups only store
			// names, so their order does not affect loading, which starts in fetchData.
			setAuthnMechsConfigMBean(OIFUtils.initConfigMBean(m_mbeanServerConn, "authnmechs", oifTopologyNode.getKeyProperty("Application"),oifTopologyNode.getKeyProperty("Location")));
			setDnIdpMappingConfigMBean(OIFUtils.initConfigMBean(m_mbeanServerConn, "dnidpmapping", oifTopologyNode.getKeyProperty("Application"),oifTopologyNode.getKeyProperty("Location")));
			setSpGlobalConfigMBean(OIFUtils.initConfigMBean(m_mbeanServerConn, "spglobal", oifTopologyNode.getKeyProperty("Application"),oifTopologyNode.getKeyProperty("Location")));
			setSpSAML20ConfigMBean(OIFUtils.initConfigMBean(m_mbeanServerConn, "spsaml20", oifTopologyNode.getKeyProperty("Application"),oifTopologyNode.getKeyProperty("Location")));
			setSpSAML11ConfigMBean(OIFUtils.initConfigMBean(m_mbeanServerConn, "spsaml11", oifTopologyNode.getKeyProperty("Application"),oifTopologyNode.getKeyProperty("Location")));
			setSpSAML10ConfigMBean(OIFUtils.initConfigMBean(m_mbeanServerConn, "spsaml10", oifTopologyNode.getKeyProperty("Application"),oifTopologyNode.getKeyProperty("Location")));
			setSpWSFed11ConfigMBean(OIFUtils.initConfigMBean(m_mbeanServerConn, "spwsfed11", oifTopologyNode.getKeyProperty("Application"),oifTopologyNode.getKeyProperty("Location")));
			setSpOpenID20ConfigMBean(OIFUtils.initConfigMBean(m_mbeanServerConn, "spopenid20", oifTopologyNode.getKeyProperty("Application"),oifTopologyNode.getKeyProperty("Location")));

			// Initialize the hashmap
			propValues_openid20 = new HashMap<String,Object>();
			// Created before fetchData because fetchOpenID20Data puts into the value and type maps
			// rather than creating them.
			propOrigValues_openid20 = new HashMap<String,Object>();
			propTypes_openid20 = new HashMap<String,String>();

			fetchData();

			// Setters add to the changed sets whenever they are called, so any setter calls made
			// while loading would look like user edits. Clearing here starts the page with nothing
			// pending.
			clearAllChangedConfigParamSets();
		}
		catch (Exception e) {
			// Only the message is logged, not the stack trace, and the method returns normally
			// with the model partly filled.
			m_log.error("Exception caught in initializeData() ......");
			m_log.error(e.getMessage());
		}
	}
	
	/**
	 * Labels keyed by binding value (artifact, httpredirect, httppost, httppostsimple, soap, paos)
	 * and by profile key (sso, slo, authnreq, mni, assertion). sso and assertion share the SSO_ABB
	 * label.
	 */
	private void updateEnableProtocolBindingsNLS() {
		enableProtocolBindings = new HashMap<String, String>();
		enableProtocolBindings.put("artifact", bundle.getString("ARTIFACT"));
		enableProtocolBindings.put("httpredirect", bundle.getString("HTTP_REDIRECT"));
		enableProtocolBindings.put("httppost", bundle.getString("HTTP_POST"));
		enableProtocolBindings.put("httppostsimple", bundle.getString("HTTP_POST_SIMPLE"));
		enableProtocolBindings.put("soap", bundle.getString("SOAP"));
		enableProtocolBindings.put("paos", bundle.getString("PAOS"));
		enableProtocolBindings.put("sso", bundle.getString("SSO_ABB"));
		enableProtocolBindings.put("slo", bundle.getString("SLO"));
		enableProtocolBindings.put("authnreq", bundle.getString("AUTHN_REQUEST"));
		enableProtocolBindings.put("mni", bundle.getString("MNI"));
		enableProtocolBindings.put("assertion", bundle.getString("SSO_ABB"));
	}
	
	/**
	 * Loads the whole page in a fixed order. The global section comes first because the SAML
	 * setters for ignoreunknownconditions and requiresignedassertion copy the global flag when
	 * handed an empty value. The peer lists and mappings follow, then SAML 2.0, SAML 1.x, WSFed
	 * 1.1 and OpenID 2.0. Any exception stops the sequence at that point and reaches the caller.
	 */
	public void fetchData() throws InstanceNotFoundException, MBeanException,
	ReflectionException, IOException, NoSuchMethodException, AttributeNotFoundException, 
	IllegalAccessException, InvocationTargetException, ClassNotFoundException {
		
		fetchMBeanData(getSpGlobalConfigMBean(), m_spGlobalConfigParams);
		fetchMBeanData(getDnIdpMappingConfigMBean(), m_dnIdpMappingConfigParams);
		// Fetch Attribute Responder List
		fetchAttributeResponderList(m_attributeResponderList);
		//fetch Idp List
		fetchIdProviderList(m_idProviderList);
		fetchPatternAttributeResponderMapping();
		fetchAuthMechsIdpMapping();

		fetchMBeanData(getSpSAML20ConfigMBean(), m_spSAML20ConfigParams, "saml20");
		// Builds the request mechanism options from the authnmechs MBean. It sits after the SAML
		// 2.0 properties but reads only that MBean.
		fetchAuthnMechs();
		
		//Bindings for SAML 2.0
		String[] protocolBindingArray = {"saml20sp_assertion_bindings", "saml20sp_slo_bindings", "saml20sp_mni_bindings"};
		// SAML 2.0 binding rows cover three groups: assertion, SLO and MNI. The list is generated
		// from the labels, then the SAML 2.0 MBean is asked which of its entries are enabled.
		m_protocolBindings_saml20 = OIFUtils.generateProtocolBindingsList(protocolBindingArray, enableProtocolBindings);
		setEnabledProtocolBindings_saml20(OIFUtils.fetchProtocolBindings(m_mbeanServerConn, getSpSAML20ConfigMBean(), protocolBindingArray, m_protocolBindings_saml20));
		// Fills the current and as-loaded lists in one call, so both start out equal;
		// saveIDFormatsData later receives both to find the edits.
		OIFUtils.fetchNameIDFormatsData(m_mbeanServerConn, getSpSAML20ConfigMBean(), m_assertion_saml20, m_assertion_old_saml20, m_spSAML20NameIDFormat, bundle);
		
		OIFUtils.fetchSignedMessagesData(m_mbeanServerConn, getSpSAML20ConfigMBean(), m_signedMessages_saml20, m_signedMessages_old_saml20, m_spSAML20SignedMessages, bundle );

		// The shared SAML 1.x properties are read from the SAML 1.1 MBean only; the SAML 1.0
		// MBean's copies of them are never read here, and a save writes the edited ones to both.
		fetchMBeanData(getSpSAML11ConfigMBean(), m_spSAML1xConfigParams, "saml1x");
		//Bindings for SAML 1.1
		protocolBindingArray = new String[]{"saml1xsp_assertion_bindings"};
		m_protocolBindings_saml1x = OIFUtils.generateProtocolBindingsList(protocolBindingArray, enableProtocolBindings);
		
		setEnabledProtocolBindings_saml1x(OIFUtils.fetchProtocolBindings(m_mbeanServerConn, getSpSAML11ConfigMBean(), protocolBindingArray, m_protocolBindings_saml1x));
		// No need to use the local ArrayList. Directly set them in the model. 
		OIFUtils.fetchNameIDFormatsData(m_mbeanServerConn, getSpSAML11ConfigMBean(), m_assertion_saml1x, m_assertion_old_saml1x, m_spSAML1xNameIDFormat, bundle);
		OIFUtils.fetchSignedMessagesData(m_mbeanServerConn, getSpSAML11ConfigMBean(), m_signedMessages_saml1x, m_signedMessages_old_saml1x, m_spSAML1xSignedMessages, bundle);
		// Runs after the shared read and touches only saml11enabled, through its own table.
		fetchMBeanData(getSpSAML11ConfigMBean(), m_spSAML11ConfigParams, "saml1x");
		
		// The SAML 1.0 MBean contributes only saml10enabled; all other SAML 1.x fields keep the
		// SAML 1.1 values.
		fetchMBeanData(getSpSAML10ConfigMBean(), m_spSAML10ConfigParams, "saml1x");
		fetchMBeanData(getSpWSFed11ConfigMBean(), m_spWSFed11ConfigParams, "wsfed11");
		// OpenID is read last, and it is skipped entirely when its MBean name is null.
		fetchOpenID20Data();
	}
	
	/**
	 * Reads the type and value of each name in props_openid20, then takes a baseline copy and
	 * reads the enabled session and association type arrays. Calling it again, as revertData does,
	 * overwrites every value and resets the baseline, discarding all OpenID edits.
	 */
	public void fetchOpenID20Data() throws InstanceNotFoundException, MBeanException,
	ReflectionException, IOException {
		
		if (getSpOpenID20ConfigMBean() != null) {
			String val = null;
			
			for (String prop : props_openid20) {
				val = OIFUtils.retrievePropertyType(m_mbeanServerConn, getSpOpenID20ConfigMBean(), prop);
				propTypes_openid20.put(prop, val);
				val = OIFUtils.retrievePropertyValue(m_mbeanServerConn, getSpOpenID20ConfigMBean(), prop);
				propValues_openid20.put(prop, val);
			}
			
			// A shallow clone. The two maps share only the String values just read, which cannot
			// change, so a later put on propValues_openid20 leaves the baseline as loaded.
			propOrigValues_openid20 = (HashMap)propValues_openid20.clone();
			
			// Fetch the open id session and assoc type
			ObjectName openidenabledsessiontypeMBean = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSpOpenID20ConfigMBean(), "openidenabledsessiontype");
			// The enabled types live in a separate properties-list MBean named by the OpenID
			// section; the whole list is read into an array.
			m_openidEnabledSessionTypeList = OIFUtils.retrieveAllPropertyValues(m_mbeanServerConn, openidenabledsessiontypeMBean);
			
			ObjectName openidenabledassoctypeMBean = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSpOpenID20ConfigMBean(), "openidenabledassociationtype");
			m_openidEnabledAssocTypeList = OIFUtils.retrieveAllPropertyValues(m_mbeanServerConn, openidenabledassoctypeMBean);
		}
	}
	
	/**
	 * Builds m_requestauthnmechanismList anew on each call: a none option with value
	 * oifauthnmechnone first, then one option per mechanism name, with label and value alike. With
	 * mechanisms a and b, the list holds three options: oifauthnmechnone, a, b.
	 */
	private void fetchAuthnMechs() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		// Fetch the Auth Mechs for the list
		ObjectName authnMechanismsMBean = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getAuthnMechsConfigMBean(), "authnmechanisms");
		// Return the list of names of the Authentication Mechanisms
		String[] authnMechsNameList = OIFUtils.retrieveAllPropertyValues(m_mbeanServerConn, authnMechanismsMBean);
		//Create the dynamic requestauthnmechanismList
		m_requestauthnmechanismList = new ArrayList<LabelValuePair>();
		LabelValuePair labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(bundle.getString("NONE_AUTHN_MECHANISM"));
		labelValuePair.setValue("oifauthnmechnone");
		m_requestauthnmechanismList.add(labelValuePair);
		
		for (String authName : authnMechsNameList) {
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(authName);
			labelValuePair.setValue(authName);
			m_requestauthnmechanismList.add(labelValuePair);
		}
	}
	
	/**
	 * The null checks let this run before initializeData has created the sets, which is the case
	 * when the target was down or the user lacked the role.
	 */
	private void clearAllChangedConfigParamSets() {
		if (changedDnIdpMappingConfigParamSet != null) {
			changedDnIdpMappingConfigParamSet.clear();
		}
		if (changedGlobalConfigParamSet != null) {
			changedGlobalConfigParamSet.clear();
		}
		if (changedGlobalBooleanConfigParamSet != null) {
			changedGlobalBooleanConfigParamSet.clear();
		}
		if (changedSAML20ConfigParamSet != null) {
			changedSAML20ConfigParamSet.clear();
		}
		if (changedSAML20BooleanConfigParamSet != null) {
			changedSAML20BooleanConfigParamSet.clear();
		}
		if (changedSAML20InheritedConfigParamSet != null) {
			changedSAML20InheritedConfigParamSet.clear();
		}
		if (changedSAML1xConfigParamSet != null) {
			changedSAML1xConfigParamSet.clear();
		}
		if (changedSAML1xBooleanConfigParamSet != null) {
			changedSAML1xBooleanConfigParamSet.clear();
		}
		if (changedSAML11BooleanConfigParamSet != null) {
			changedSAML11BooleanConfigParamSet.clear();
		}
		if (changedSAML10BooleanConfigParamSet != null) {
			changedSAML10BooleanConfigParamSet.clear();
		}
		if (changedWSFed11ConfigParamSet != null) {
			changedWSFed11ConfigParamSet.clear();
		}
		if (changedWSFed11BooleanConfigParamSet != null) {
			changedWSFed11BooleanConfigParamSet.clear();
		}
	}
	
	/**
	 * Empties the NameID lists in place. revertData relies on this, because fetchNameIDFormatsData
	 * is then given these same list objects to fill.
	 */
	private void clearAssertionLists() {
		if (m_assertion_saml20 != null) {
			m_assertion_saml20.clear();
		}
		if (m_assertion_old_saml20 != null) {
			m_assertion_old_saml20.clear();
		}
		if (m_assertion_saml1x != null) {
			m_assertion_saml1x.clear();
		}
		if (m_assertion_old_saml1x != null) {
			m_assertion_old_saml1x.clear();
		}
	}
	
	/**
	 * Empties the signed message list and map in place before revertData hands the same objects
	 * back to fetchSignedMessagesData.
	 */
	private void clearSignedMessagesLists() {
		if (m_signedMessages_saml20 != null) {
			m_signedMessages_saml20.clear();
		}
		if (m_signedMessages_old_saml20 != null) {
			m_signedMessages_old_saml20.clear();
		}
		if (m_signedMessages_saml1x != null) {
			m_signedMessages_saml1x.clear();
		}
		if (m_signedMessages_old_saml1x != null) {
			m_signedMessages_old_saml1x.clear();
		}
	}
	
	/**
	 * Empties the binding lists and drops the enabled arrays before revertData regenerates both. A
	 * zero-length enabled array is left as it is.
	 */
	private void clearProtocolBingingsLists() {
		
		if (m_protocolBindings_saml20 != null) {
			m_protocolBindings_saml20.clear();
		}
		if (m_enabledProtocolBindings_saml20.length != 0) {
			m_enabledProtocolBindings_saml20 = null;
		}		
		if (m_protocolBindings_saml1x != null) {
			m_protocolBindings_saml1x.clear();
		}
		if (m_enabledProtocolBindings_saml1x.length != 0) {
			m_enabledProtocolBindings_saml1x = null;
		}	
	}
	
	/**
	 * Needed before fetchPatternAttributeResponderMapping, which appends to both lists and would
	 * otherwise duplicate every pattern.
	 */
	private void clearPatternAttribMapping() {
		
		if (m_patternAttribMapping != null) {
			m_patternAttribMapping.clear();
		}
		if (m_patternAttribMapping_old != null) {
			m_patternAttribMapping_old.clear();
		}
	}
	
	public void fetchMBeanData(ObjectName configMBean, HashMap<String, String> configParamsSet) throws InstanceNotFoundException, 
	MBeanException, ReflectionException, IOException, NoSuchMethodException, IllegalAccessException, 
	InvocationTargetException, ClassNotFoundException {
		// The empty protocol string serves the sections whose accessors carry no protocol suffix,
		// namely the global and DN-to-IdP mapping sections.
		fetchMBeanData(configMBean, configParamsSet, "");
	}
	
	public void fetchMBeanData(ObjectName configMBean, HashMap<String, String> configParamsSet, String protocol) throws InstanceNotFoundException, 
		MBeanException, ReflectionException, IOException, NoSuchMethodException, IllegalAccessException, 
		InvocationTargetException, ClassNotFoundException {
		// Hands the connection, the MBean, the name-to-type table and this model to OIFUtils,
		// which fills the model for each listed property.
		OIFUtils.retrieveMBeanData(m_mbeanServerConn, configMBean, configParamsSet, this, protocol);
	}
	

	/**
	 * This function will get called when the user has finished editing the parameters 
	 * and wants to save the data. The changed parameters are written to the configuration MBeans.
	 */
	@SuppressWarnings("unchecked")
	public void saveServerConfigData()
		throws NoSuchMethodException, IllegalAccessException, InstanceNotFoundException, 
		InvocationTargetException, AttributeNotFoundException, InvalidAttributeValueException, 
		MBeanException, ReflectionException, IOException, ClassNotFoundException {

		// Writes the edits section by section: global, SAML 2.0, SAML 1.1, SAML 1.0, WSFed 1.1,
		// then OpenID. Each property table is passed twice, first with its text-side changed set
		// and 0, then with its boolean-side set and 1; a setter such as setSpenabled puts the same
		// name in both sets. The default attribute authority and the pattern and mechanism
		// mappings are not written here; their own save methods do that.
		OIFUtils.setMBeanData(m_mbeanServerConn, getSpGlobalConfigMBean(), changedGlobalConfigParamSet, m_spGlobalConfigParams, 0, this);
		OIFUtils.setMBeanData(m_mbeanServerConn, getSpGlobalConfigMBean(), changedGlobalBooleanConfigParamSet, m_spGlobalConfigParams, 1, this);

		OIFUtils.setMBeanData(m_mbeanServerConn, getSpSAML20ConfigMBean(), changedSAML20ConfigParamSet, m_spSAML20ConfigParams, 0, this, "saml20");
		OIFUtils.setMBeanData(m_mbeanServerConn, getSpSAML20ConfigMBean(), changedSAML20BooleanConfigParamSet, m_spSAML20ConfigParams, 1, this, "saml20");
		// Remove the local inherited values
		OIFUtils.removeMBeanData(m_mbeanServerConn, getSpSAML20ConfigMBean(), changedSAML20InheritedConfigParamSet);
		//Save the id format info
		OIFUtils.saveIDFormatsData(m_mbeanServerConn, getSpSAML20ConfigMBean(), m_assertion_saml20, 
									m_assertion_old_saml20, m_spSAML20NameIDFormat);
		//Save the signed messages info
		OIFUtils.saveSignedMessageData(m_mbeanServerConn, getSpSAML20ConfigMBean(), m_signedMessages_saml20, m_signedMessages_old_saml20 );
	    //Save the protocol bindings
		OIFUtils.saveProtocolBindings(m_mbeanServerConn, getSpSAML20ConfigMBean(), 
										m_enabledProtocolBindings_saml20, 
										getProtocolBindings_saml20());

		// Shallow copies, so the SAML 1.1 save works on separate list and map objects. Adding to
		// or removing from them there leaves the fields as they were for the SAML 1.0 save below,
		// though the element objects themselves are shared.
		ArrayList<NameIDFormats> m_assertion_saml1x_temp = new ArrayList<NameIDFormats>(m_assertion_saml1x);
		ArrayList<NameIDFormats> m_assertion_old_saml1x_temp = new ArrayList<NameIDFormats>(m_assertion_old_saml1x);
		ArrayList<SignedMessages> m_signedMessages_saml1x_temp = new ArrayList<SignedMessages>(m_signedMessages_saml1x);
		HashMap<String, SignedMessages> m_signedMessages_old_saml1x_temp = new HashMap<String, SignedMessages>(m_signedMessages_old_saml1x);

		// The same SAML 1.x changed sets are written here and again for the SAML 1.0 MBean below,
		// so both MBeans receive each shared edit.
		OIFUtils.setMBeanData(m_mbeanServerConn, getSpSAML11ConfigMBean(), changedSAML1xConfigParamSet, m_spSAML1xConfigParams, 0, this, "saml1x");
		OIFUtils.setMBeanData(m_mbeanServerConn, getSpSAML11ConfigMBean(), changedSAML1xBooleanConfigParamSet, m_spSAML1xConfigParams, 1, this, "saml1x");
		// saml11enabled goes only to the SAML 1.1 MBean.
		OIFUtils.setMBeanData(m_mbeanServerConn, getSpSAML11ConfigMBean(), changedSAML11BooleanConfigParamSet, m_spSAML11ConfigParams, 1, this, "saml1x");
		// Remove the local inherited values
		OIFUtils.removeMBeanData(m_mbeanServerConn, getSpSAML11ConfigMBean(), changedSAML1xInheritedConfigParamSet);
		//Save the id format info
		OIFUtils.saveIDFormatsData(m_mbeanServerConn, getSpSAML11ConfigMBean(), m_assertion_saml1x_temp, 
									m_assertion_old_saml1x_temp, m_spSAML1xNameIDFormat);
		//Save the signed messages info
		OIFUtils.saveSignedMessageData(m_mbeanServerConn, getSpSAML11ConfigMBean(), m_signedMessages_saml1x_temp, m_signedMessages_old_saml1x_temp );
	    //Save the protocol bindings
		OIFUtils.saveProtocolBindings(m_mbeanServerConn, getSpSAML11ConfigMBean(), 
										m_enabledProtocolBindings_saml1x, 
										getProtocolBindings_saml1x());
		
		// Second pass of the shared SAML 1.x edits, now on the SAML 1.0 MBean. This pass uses the
		// fields themselves rather than the copies.
		OIFUtils.setMBeanData(m_mbeanServerConn, getSpSAML10ConfigMBean(), changedSAML1xConfigParamSet, m_spSAML1xConfigParams, 0, this, "saml1x");
		OIFUtils.setMBeanData(m_mbeanServerConn, getSpSAML10ConfigMBean(), changedSAML1xBooleanConfigParamSet, m_spSAML1xConfigParams, 1, this, "saml1x");
		// saml10enabled goes only to the SAML 1.0 MBean.
		OIFUtils.setMBeanData(m_mbeanServerConn, getSpSAML10ConfigMBean(), changedSAML10BooleanConfigParamSet, m_spSAML10ConfigParams, 1, this, "saml1x");
		// Remove the local inherited values
		OIFUtils.removeMBeanData(m_mbeanServerConn, getSpSAML10ConfigMBean(), changedSAML1xInheritedConfigParamSet);
		//Save the id format info
		OIFUtils.saveIDFormatsData(m_mbeanServerConn, getSpSAML10ConfigMBean(), m_assertion_saml1x, 
									m_assertion_old_saml1x, m_spSAML1xNameIDFormat);
		//Save the signed messages info
		OIFUtils.saveSignedMessageData(m_mbeanServerConn, getSpSAML10ConfigMBean(), m_signedMessages_saml1x, m_signedMessages_old_saml1x );
	    //Save the protocol bindings
		OIFUtils.saveProtocolBindings(m_mbeanServerConn, getSpSAML10ConfigMBean(), 
										m_enabledProtocolBindings_saml1x, 
										getProtocolBindings_saml1x());

		OIFUtils.setMBeanData(m_mbeanServerConn, getSpWSFed11ConfigMBean(), changedWSFed11ConfigParamSet, m_spWSFed11ConfigParams, 0, this, "wsfed11");
		OIFUtils.setMBeanData(m_mbeanServerConn, getSpWSFed11ConfigMBean(), changedWSFed11BooleanConfigParamSet, m_spWSFed11ConfigParams, 1, this, "wsfed11");
		// Save open id Data
		saveOpenID20Data();

		// Reached only when every write has succeeded. An exception leaves the sets filled, so a
		// later save writes all pending names again.
		clearAllChangedConfigParamSets();
	}
	
	/**
	 * Compares each OpenID value with the baseline by string form and writes only the differences,
	 * then takes a new baseline. For example, a baseline of "false" and a current Boolean.TRUE
	 * compare as "true" against "false", so the property is written with its loaded type. The
	 * enabled session and association type lists are rewritten in full on every call, whether
	 * edited or not.
	 */
	@SuppressWarnings("unchecked")
	public void saveOpenID20Data() throws InstanceNotFoundException, MBeanException,
	ReflectionException, IOException {
		
		if (getSpOpenID20ConfigMBean() != null) {
			for (String prop : props_openid20) {
				// Null current values are skipped, so setting a map value to null never writes
				// that property.
				if (propValues_openid20.get(prop) != null && !propValues_openid20.get(prop).toString().equals(propOrigValues_openid20.get(prop).toString())) {
					OIFUtils.putProperty(m_mbeanServerConn, getSpOpenID20ConfigMBean(), prop, propValues_openid20.get(prop).toString(), propTypes_openid20.get(prop).toString());
				}
			}
			// Taken after the writes, so the next save sees only edits made from here on. An
			// exception earlier in the loop leaves the old baseline in place.
			propOrigValues_openid20 = (HashMap)propValues_openid20.clone();
			
			// Set the enabled openidEnabledSession and Assoc Types
			ObjectName openidenabledsessiontypeMBean = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSpOpenID20ConfigMBean(), "openidenabledsessiontype");
			// Emptying the stored list before adding makes the stored content and order match the
			// array exactly.
			OIFUtils.removeAllPropertiesValue(m_mbeanServerConn, openidenabledsessiontypeMBean);
			for (String type : m_openidEnabledSessionTypeList) {
				OIFUtils.addProperty(m_mbeanServerConn, openidenabledsessiontypeMBean, type);
			} 
			ObjectName openidenabledassoctypeMBean = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSpOpenID20ConfigMBean(), "openidenabledassociationtype");
			OIFUtils.removeAllPropertiesValue(m_mbeanServerConn, openidenabledassoctypeMBean);
			for (String type : m_openidEnabledAssocTypeList) {
				OIFUtils.addProperty(m_mbeanServerConn, openidenabledassoctypeMBean, type);
			} 
		}
	}
	
	// Revert back the changes to the SP MBean
	@SuppressWarnings("unchecked")
	public void revertData() throws InstanceNotFoundException, MBeanException,
	ReflectionException, IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException,
	ClassNotFoundException {
		
		// Reload the changed values from the configuration MBeans
		OIFUtils.retrieveMBeanData(m_mbeanServerConn, getSpGlobalConfigMBean(), changedGlobalConfigParamSet, this);
		// Re-reads only the names held in the changed sets, passing each set in place of the full
		// table, so untouched settings are not fetched again. Global and DN-to-IdP settings come
		// first, so any SAML inheritance copy sees the restored global flags. The peer lists and
		// the mechanism mapping are not reloaded here.
		OIFUtils.retrieveMBeanData(m_mbeanServerConn, getSpGlobalConfigMBean(), changedGlobalBooleanConfigParamSet, this);
		OIFUtils.retrieveMBeanData(m_mbeanServerConn, getDnIdpMappingConfigMBean(), changedDnIdpMappingConfigParamSet, this);
		
		// List-shaped settings are not recorded in the changed sets, so they are cleared and read
		// again in full.
		clearAssertionLists();
		clearSignedMessagesLists();
		clearProtocolBingingsLists();
		clearPatternAttribMapping();
		// Refills both pattern lists; this relies on clearPatternAttribMapping having just emptied
		// them.
		fetchPatternAttributeResponderMapping();
		
		OIFUtils.retrieveMBeanData(m_mbeanServerConn, 
									getSpSAML20ConfigMBean(), 
									changedSAML20ConfigParamSet, 
									this, 
									"saml20");

		OIFUtils.retrieveMBeanData(m_mbeanServerConn, 
									getSpSAML20ConfigMBean(), 
									changedSAML20BooleanConfigParamSet, 
									this,
									"saml20");

		OIFUtils.fetchNameIDFormatsData(m_mbeanServerConn, getSpSAML20ConfigMBean(), m_assertion_saml20, 
										m_assertion_old_saml20, m_spSAML20NameIDFormat, bundle);
		OIFUtils.fetchSignedMessagesData(m_mbeanServerConn, getSpSAML20ConfigMBean(), m_signedMessages_saml20, m_signedMessages_old_saml20, m_spSAML20SignedMessages, bundle );
		String[] protocolBindingArray = {"saml20sp_assertion_bindings", "saml20sp_slo_bindings", "saml20sp_mni_bindings"};
		// The binding lists are regenerated here the same way fetchData builds them.
		m_protocolBindings_saml20 = OIFUtils.generateProtocolBindingsList(protocolBindingArray, enableProtocolBindings);
		setEnabledProtocolBindings_saml20(OIFUtils.fetchProtocolBindings(m_mbeanServerConn, getSpSAML20ConfigMBean(), protocolBindingArray, m_protocolBindings_saml20));
		
		OIFUtils.retrieveMBeanData( m_mbeanServerConn, 
									getSpSAML11ConfigMBean(), 
									changedSAML1xConfigParamSet, 
									this,
									"saml1x");

		OIFUtils.retrieveMBeanData( m_mbeanServerConn, 
				getSpSAML11ConfigMBean(), 
				changedSAML1xBooleanConfigParamSet, 
				this,
				"saml1x");

		// No need to use the local ArrayList. Directly set them in the model. 
		OIFUtils.fetchNameIDFormatsData(m_mbeanServerConn, getSpSAML11ConfigMBean(), m_assertion_saml1x, 
				m_assertion_old_saml1x, m_spSAML1xNameIDFormat, bundle);
		OIFUtils.fetchSignedMessagesData(m_mbeanServerConn, getSpSAML11ConfigMBean(), m_signedMessages_saml1x, m_signedMessages_old_saml1x, m_spSAML1xSignedMessages, bundle);
		//Bindings for SAML 1.1
		protocolBindingArray = new String[]{"saml1xsp_assertion_bindings"};
		m_protocolBindings_saml1x = OIFUtils.generateProtocolBindingsList(protocolBindingArray, enableProtocolBindings);
		setEnabledProtocolBindings_saml1x(OIFUtils.fetchProtocolBindings(m_mbeanServerConn, getSpSAML11ConfigMBean(), protocolBindingArray, m_protocolBindings_saml1x));

		// saml11enabled and saml10enabled are re-read from their own MBeans, each only if its flag
		// was changed.
		OIFUtils.retrieveMBeanData(m_mbeanServerConn, getSpSAML11ConfigMBean(), changedSAML11BooleanConfigParamSet, this, "saml1x");
		OIFUtils.retrieveMBeanData(m_mbeanServerConn, getSpSAML10ConfigMBean(), changedSAML10BooleanConfigParamSet, this, "saml1x");
		
		OIFUtils.retrieveMBeanData(m_mbeanServerConn, getSpWSFed11ConfigMBean(), changedWSFed11ConfigParamSet, this, "wsfed11");
		OIFUtils.retrieveMBeanData(m_mbeanServerConn, getSpWSFed11ConfigMBean(), changedWSFed11BooleanConfigParamSet, this, "wsfed11");
		// Redo open id changes
		fetchOpenID20Data();

		clearAllChangedConfigParamSets();
	}
	
	/**
	 * Setting a different name here redirects all later reads and writes for that section; nothing
	 * is reloaded until fetchData or revertData runs.
	 */
	public void setCotConfigMBean( ObjectName cotConfigMBean) {
		this.m_cotConfigMBean = cotConfigMBean;
	}
	
	public ObjectName getCotConfigMBean() {
		return m_cotConfigMBean;
	}

	public void setDnIdpMappingConfigMBean(
			ObjectName dnIdpMappingConfigMBean) {
		this.m_dnIdpMappingConfigMBean = dnIdpMappingConfigMBean;
	}

	public ObjectName getDnIdpMappingConfigMBean() {
		return m_dnIdpMappingConfigMBean;
	}
	
	public void setSpGlobalConfigMBean(ObjectName spGlobalConfigMBean) {
		this.m_spGlobalConfigMBean = spGlobalConfigMBean;
	}
	public ObjectName getSpGlobalConfigMBean() {
		return m_spGlobalConfigMBean;
	}
	
	public void setSpSAML20ConfigMBean(ObjectName spSAML20ConfigMBean) {
		this.m_spSAML20ConfigMBean = spSAML20ConfigMBean;
	}
	public ObjectName getSpSAML20ConfigMBean() {
		return m_spSAML20ConfigMBean;
	}

	public void setSpSAML11ConfigMBean(ObjectName spSAML11ConfigMBean) {
		this.m_spSAML11ConfigMBean = spSAML11ConfigMBean;
	}
	public ObjectName getSpSAML11ConfigMBean() {
		return m_spSAML11ConfigMBean;
	}
	
	public void setSpSAML10ConfigMBean(ObjectName spSAML10ConfigMBean) {
		this.m_spSAML10ConfigMBean = spSAML10ConfigMBean;
	}
	public ObjectName getSpSAML10ConfigMBean() {
		return m_spSAML10ConfigMBean;
	}
	
	public void setSpWSFed11ConfigMBean(ObjectName spWSFed11ConfigMBean) {
		this.m_spWSFed11ConfigMBean = spWSFed11ConfigMBean;
	}
	public ObjectName getSpWSFed11ConfigMBean() {
		return m_spWSFed11ConfigMBean;
	}
	
	// Mbeans For the Auth Mechs 
	
	public void setAuthnMechsConfigMBean(
			ObjectName authnMechsConfigMBean) {
		this.m_authnMechsConfigMBean = authnMechsConfigMBean;
	}

	public ObjectName getAuthnMechsConfigMBean() {
		return m_authnMechsConfigMBean;
	}
	
	/**
	 * Sets the Default Attribute Authority.
	 * @param defaultattrauthority
	 */
	public void setDefaultattrauthority(String defaultattrauthority) {
		// Marks the name only in the DN-to-IdP set, which saveDefaultAttrAuthority writes and
		// revertData re-reads; saveServerConfigData does not write it.
		changedDnIdpMappingConfigParamSet.add("defaultattrauthority");
		this.m_defaultattrauthority = defaultattrauthority;
	}
	public String getDefaultattrauthority() {
		return m_defaultattrauthority;
	}	
	
	public void setSpenabled(String spenabled) {
		// The flag setter runs first and marks the boolean set, then the text set is marked, so
		// saving writes spenabled through both the mode 0 and the mode 1 call. For example, "TRUE"
		// is stored as given and sets the flag to true.
		setSpenabled_flag(Boolean.parseBoolean(spenabled));
		changedGlobalConfigParamSet.add("spenabled");
		this.m_spenabled = spenabled;
	}
	public String getSpenabled() {
		return m_spenabled;
	}

	public void setSpenabled_flag(boolean spenabled_flag) {
		// Marks only the boolean set and leaves m_spenabled unchanged, so the text field can
		// disagree with the flag until the text setter runs again.
		changedGlobalBooleanConfigParamSet.add("spenabled");
		this.m_spenabled_flag = spenabled_flag;
	}
	public boolean isSpenabled_flag() {
		return m_spenabled_flag;
	}

	public void setProviderid(String providerid) {
		changedGlobalConfigParamSet.add("providerid");
		this.m_providerid = providerid;
	}
	public String getProviderid() {
		return m_providerid;
	}
	
	public void setSsoassertionusermapping(String ssoassertionusermapping) {
		setSsoassertionusermapping_flag(Boolean.parseBoolean(ssoassertionusermapping));
		changedGlobalConfigParamSet.add("ssoassertionusermapping");
		this.m_ssoassertionusermapping = ssoassertionusermapping;
	}
	public String getSsoassertionusermapping() {
		return m_ssoassertionusermapping;
	}

	public void setSsoassertionusermapping_flag(
			boolean ssoassertionusermapping_flag) {
		changedGlobalBooleanConfigParamSet.add("ssoassertionusermapping");
		this.m_ssoassertionusermapping_flag = ssoassertionusermapping_flag;
	}
	public boolean isSsoassertionusermapping_flag() {
		return m_ssoassertionusermapping_flag;
	}

	public void setAnonymoususerid(String anonymoususerid) {
		changedGlobalConfigParamSet.add("anonymoususerid");
		this.m_anonymoususerid = anonymoususerid;
	}
	public String getAnonymoususerid() {
		return m_anonymoususerid;
	}

	public void setIgnoreunknownconditions(
			String ignoreunknownconditions) {
		// Through the flag setter, this also updates the SAML flags of the sections that inherit.
		setIgnoreunknownconditions_flag(Boolean.parseBoolean(ignoreunknownconditions));
		changedGlobalConfigParamSet.add("ignoreunknownconditions");
		this.m_ignoreunknownconditions = ignoreunknownconditions;
	}
	public String getIgnoreunknownconditions() {
		return m_ignoreunknownconditions;
	}

	/**
	 * Example: SAML 2.0 inheriting and SAML 1.x not; setting true changes
	 * m_ignoreunknownconditions_flag_saml20 to true and leaves the SAML 1.x flag alone. The copies
	 * bypass the protocol setters, so no SAML changed set is marked and nothing is written to
	 * those MBeans for them.
	 */
	public void setIgnoreunknownconditions_flag(
			boolean ignoreunknownconditions_flag) {
		changedGlobalBooleanConfigParamSet.add("ignoreunknownconditions");
		this.m_ignoreunknownconditions_flag = ignoreunknownconditions_flag;
		
		// Protocols that inherit the setting follow the global flag.
		if (isIgnoreunknownconditions_inherit_saml20()) {
			this.m_ignoreunknownconditions_flag_saml20 = ignoreunknownconditions_flag;
		}
		if (isIgnoreunknownconditions_inherit_saml1x()) {
			this.m_ignoreunknownconditions_flag_saml1x = ignoreunknownconditions_flag;
		}
	}
	public boolean isIgnoreunknownconditions_flag() {
		return m_ignoreunknownconditions_flag;
	}

	public void setRequiresignedassertion(
			String requiresignedassertion) {
		setRequiresignedassertion_flag(Boolean.parseBoolean(requiresignedassertion));
		changedGlobalConfigParamSet.add("requiresignedassertion");
		this.m_requiresignedassertion = requiresignedassertion;
	}
	public String getRequiresignedassertion() {
		return m_requiresignedassertion;
	}

	/**
	 * Same propagation as for ignoreunknownconditions: sections with their inherit flag set take
	 * the new global value without being marked as changed.
	 */
	public void setRequiresignedassertion_flag(
			boolean requiresignedassertion_flag) {
		changedGlobalBooleanConfigParamSet.add("requiresignedassertion");
		this.m_requiresignedassertion_flag = requiresignedassertion_flag;
		
		// Protocols that inherit the setting follow the global flag.
		if (isRequiresignedassertion_inherit_saml20()) {
			this.m_requiresignedassertion_flag_saml20 = requiresignedassertion_flag;
		}
		if (isRequiresignedassertion_inherit_saml1x()) {
			this.m_requiresignedassertion_flag_saml1x = requiresignedassertion_flag;
		}
	}
	public boolean isRequiresignedassertion_flag() {
		return m_requiresignedassertion_flag;
	}

	public void setDefaultssoidp(String defaultssoidp) {
		// Marks the global text set. The mechanism mapping code treats the literal text
		// "defaultssoidp" as the marker for mechanisms that use this default.
		changedGlobalConfigParamSet.add("defaultssoidp");
		this.m_defaultssoidp = defaultssoidp;
	}
	
	public String getDefaultssoidp() {
		return m_defaultssoidp;
	}
	
	public void setProviderrelaystate(String providerrelaystate) {
		changedGlobalConfigParamSet.add("providerrelaystate");
		this.m_providerrelaystate = providerrelaystate;
	}
	public String getProviderrelaystate() {
		return m_providerrelaystate;
	}
	
	public void setIncludecertinsignature(String includecertinsignature) {
		setIncludecertinsignature_flag(Boolean.parseBoolean(includecertinsignature));
		changedGlobalConfigParamSet.add("includecertinsignature");
		this.m_includecertinsignature = includecertinsignature;
	}
	public String getIncludecertinsignature() {
		return m_includecertinsignature;
	}

	public void setIncludecertinsignature_flag(
			boolean includecertinsignature_flag) {
		changedGlobalBooleanConfigParamSet.add("includecertinsignature");
		this.m_includecertinsignature_flag = includecertinsignature_flag;
	}
	public boolean isIncludecertinsignature_flag() {
		return m_includecertinsignature_flag;
	}

	public void setIdpdiscoveryserviceurl(String idpdiscoveryserviceurl) {
		changedGlobalConfigParamSet.add("idpdiscoveryserviceurl");
		this.m_idpdiscoveryserviceurl = idpdiscoveryserviceurl;
	}
	public String getIdpdiscoveryserviceurl() {
		return m_idpdiscoveryserviceurl;
	}

	public void setIdpdiscoveryserviceenabled(
			String idpdiscoveryserviceenabled) {
		setIdpdiscoveryserviceenabled_flag(Boolean.parseBoolean(idpdiscoveryserviceenabled));
		changedGlobalConfigParamSet.add("idpdiscoveryserviceenabled");
		this.m_idpdiscoveryserviceenabled = idpdiscoveryserviceenabled;
	}
	public String getIdpdiscoveryserviceenabled() {
		return m_idpdiscoveryserviceenabled;
	}

	public void setIdpdiscoveryserviceenabled_flag(
			boolean idpdiscoveryserviceenabled_flag) {
		changedGlobalBooleanConfigParamSet.add("idpdiscoveryserviceenabled");
		this.m_idpdiscoveryserviceenabled_flag = idpdiscoveryserviceenabled_flag;
	}
	public boolean isIdpdiscoveryserviceenabled_flag() {
		return m_idpdiscoveryserviceenabled_flag;
	}

	public void setCommondomainenabled(String commondomainenabled) {
		setCommondomainenabled_flag(Boolean.parseBoolean(commondomainenabled));
		changedGlobalConfigParamSet.add("commondomainenabled");
		this.m_commondomainenabled = commondomainenabled;
	}
	public String getCommondomainenabled() {
		return m_commondomainenabled;
	}

	public void setCommondomainenabled_flag(
			boolean commondomainenabled_flag) {
		changedGlobalBooleanConfigParamSet.add("commondomainenabled");
		this.m_commondomainenabled_flag = commondomainenabled_flag;
	}
	public boolean isCommondomainenabled_flag() {
		return m_commondomainenabled_flag;
	}

	public void setCommondomainurl(String commondomainurl) {
		changedGlobalConfigParamSet.add("commondomainurl");
		this.m_commondomainurl = commondomainurl;
	}
	public String getCommondomainurl() {
		return m_commondomainurl;
	}

	public void setAttributerequesterenabled(
			String attributerequesterenabled) {
		setAttributerequesterenabled_flag(Boolean.parseBoolean(attributerequesterenabled));
		changedGlobalConfigParamSet.add("attributerequesterenabled");
		this.m_attributerequesterenabled = attributerequesterenabled;
	}
	public String getAttributerequesterenabled() {
		return m_attributerequesterenabled;
	}

	public void setAttributerequesterenabled_flag(
			boolean attributerequesterenabled_flag) {
		changedGlobalBooleanConfigParamSet.add("attributerequesterenabled");
		this.m_attributerequesterenabled_flag = attributerequesterenabled_flag;
	}
	public boolean isAttributerequesterenabled_flag() {
		return m_attributerequesterenabled_flag;
	}
	
	public ArrayList<LabelValuePair> getAttributeResponderList() {
		return m_attributeResponderList;
	}
	
	/**
	 * Appends one option per circle-of-trust peer whose type matches attr-auth, with the peer's
	 * ProviderID as both label and value. It does not clear the list first, so it relies on
	 * initializeData having supplied an empty one.
	 */
	public void fetchAttributeResponderList(ArrayList<LabelValuePair> attributeResponderList) throws 
	InstanceNotFoundException, MBeanException, AttributeNotFoundException, ReflectionException, 
	IOException {
		// Only the attribute authority peers are listed
		HashSet<String> attribReq = new HashSet<String>();
		attribReq.add("attr-auth");
		ArrayList<ObjectName> attributeResponderObjList = OIFUtils.retrievePeerProviders(m_mbeanServerConn, getCotConfigMBean(), attribReq);

		if (attributeResponderObjList.size() > 0) {
			for(ObjectName attributeResponderObj : attributeResponderObjList) {
				// The ProviderID attribute is cast to String; a value of another type throws
				// ClassCastException out through fetchData.
				String providerID = (String) OIFUtils.getAttribute(m_mbeanServerConn, attributeResponderObj, "ProviderID");
				LabelValuePair labelValuePair = new LabelValuePair();
				labelValuePair.setLabel(providerID);
				labelValuePair.setValue(providerID);
				attributeResponderList.add(labelValuePair);
			}
		}
	}
	
	public ArrayList<PatternAttributeResponder> getPatternAttribMappings() {
		return m_patternAttribMapping;
	}
	
	/**
	 * The dns list holds pattern names, and each pattern is also a property of the DN-to-IdP MBean
	 * whose value is the attribute responder. If dns holds one pattern whose property value is r1,
	 * one entry pattern→r1 goes into each list, the old-list entry being a separate copy.
	 */
	public void fetchPatternAttributeResponderMapping() throws 
	InstanceNotFoundException, MBeanException, ReflectionException, 
	IOException {
		
		ObjectName dnsPropertyListObj = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getDnIdpMappingConfigMBean(), "dns");
		String[] dnsPropertyList = OIFUtils.retrieveAllPropertyValues(m_mbeanServerConn, dnsPropertyListObj);
		

		for (String dnsProperty : dnsPropertyList) {
			String attributeResponder = OIFUtils.retrievePropertyValue(m_mbeanServerConn, getDnIdpMappingConfigMBean(), dnsProperty);
			PatternAttributeResponder paResponder = new PatternAttributeResponder(dnsProperty, attributeResponder);
			m_patternAttribMapping.add(paResponder);
			// Keep a copy in the old list to find the changes on save
			m_patternAttribMapping_old.add(new PatternAttributeResponder(paResponder));
		}
		
	}
	

	/**
	 * Writes defaultattrauthority with mode 0 if it is marked, then clears the set. An exception
	 * before the clear keeps the name pending.
	 */
	public void saveDefaultAttrAuthority() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstanceNotFoundException, MBeanException, ReflectionException, IOException
	{
		// Set the Default Attribute Authority
		OIFUtils.setMBeanData(m_mbeanServerConn, getDnIdpMappingConfigMBean(), changedDnIdpMappingConfigParamSet, m_dnIdpMappingConfigParams, 0, this);
		changedDnIdpMappingConfigParamSet.clear();
	}
	
	/**
	 * Finds the changes between the current and loaded entries using
	 * PatternAttributeResponder.equals: matches are struck from the old list, and unmatched
	 * current entries are queued. Whatever is left in the old list is deleted, both as a property
	 * and from the dns list, before the queued entries are written. Example: old {A→x, B→y},
	 * current {A→x, C→z}: B is deleted, C is written and added to dns, and A is not touched.
	 */
	public void savePatternAttribMapping() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		
		ObjectName dnsPropertyListObj = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getDnIdpMappingConfigMBean(), "dns");
		ArrayList<PatternAttributeResponder> patternAttribMapping_temp = new ArrayList<PatternAttributeResponder>();
		
		for (PatternAttributeResponder patternAttrRes : m_patternAttribMapping) {
			// A matched old entry is removed, so it can match only once; if two equal current
			// entries face one old entry, the second is queued as new.
			if (m_patternAttribMapping_old.contains(patternAttrRes)) {
				m_patternAttribMapping_old.remove(patternAttrRes);
			} else {
				patternAttribMapping_temp.add(new PatternAttributeResponder(patternAttrRes));
			}
		}
		
		// Deletions run before additions, so when equals tells apart two entries for the same
		// pattern, the old property is removed first and the new one written after, instead of the
		// new value being deleted.
		for (PatternAttributeResponder patternAttrRes : m_patternAttribMapping_old) {
			OIFUtils.removeProperty(m_mbeanServerConn, getDnIdpMappingConfigMBean(), patternAttrRes.getPattern());
			OIFUtils.removeProperty(m_mbeanServerConn, dnsPropertyListObj, patternAttrRes.getPattern());
 		}
		
		for (PatternAttributeResponder patternAttrRes : patternAttribMapping_temp) {
			OIFUtils.putProperty(m_mbeanServerConn, getDnIdpMappingConfigMBean(), patternAttrRes.getPattern(), patternAttrRes.getAttributeResponder(), "string");
			OIFUtils.addProperty(m_mbeanServerConn, dnsPropertyListObj, patternAttrRes.getPattern());
		}
 		
		// The baseline becomes a new list of copies, so later edits to the current entries do
		// not alter it.
		m_patternAttribMapping_old = new ArrayList<PatternAttributeResponder>();
		for (PatternAttributeResponder patternAttrRes : m_patternAttribMapping) {
			m_patternAttribMapping_old.add(new PatternAttributeResponder(patternAttrRes));
		}
		patternAttribMapping_temp.clear();
	}
	
	public ArrayList<String> getAuthMechsList() {
		return m_authMechsList;
	}
	
	/**
	 * Replaces the current list without touching m_authMechIdpMapping_old, so
	 * saveAuthMechsIdpMapping still compares the new list against what was last loaded or saved.
	 */
	public void setAuthMechIdpMapping(
			ArrayList<AuthnMechs> authMechIdpMapping) {
		this.m_authMechIdpMapping = authMechIdpMapping;
	}

	public ArrayList<AuthnMechs> getAuthMechIdpMapping() {
		return m_authMechIdpMapping;
	}
	
	/**
	 * Fetch this data directly from the configuration
	 */
	public void fetchAuthMechsIdpMapping() throws InstanceNotFoundException, 
	MBeanException, ReflectionException, IOException {
		// Fetch the Auth Mechs for the list
		ObjectName authnMechanismsMBean = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSpGlobalConfigMBean(), "authnmechssomappingmech");
		// Return the list of names of the Authentication Mechanisms
		String[] authnMechsNameList = OIFUtils.retrieveAllPropertyValues(m_mbeanServerConn, authnMechanismsMBean);
		// The mechanism names and the IdP values come from two parallel list properties of the
		// global MBean, matched by index. With names [m1, m2] and IdPs [defaultssoidp, idpA], only
		// m2→idpA is kept, in both the current and the old list; every name still goes into
		// m_authMechsList.
		for (String authName: authnMechsNameList) {
			m_authMechsList.add(authName);
		}
		// Fetch all the IdP Values mapped to the Authentication Mech List
		ObjectName idProvidersMBean = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSpGlobalConfigMBean(), "authnmechssomappingidp");
		// Return the list of names of the Idp mechanisms for corresponding auth mech properties
		String[] idProvidersList = OIFUtils.retrieveAllPropertyValues(m_mbeanServerConn, idProvidersMBean);
		
		// Pair up the two arrays, skipping the mechanisms mapped to defaultssoidp
		AuthnMechs authnMech = null;
		getDefaultssoidp();
		
		// The loop runs over the length of the name list, so the IdP list has to be at least that
		// long.
		for (int index = 0; index < authnMechsNameList.length; ++index) {
			if (! idProvidersList[index].equals("defaultssoidp")) {
				authnMech = new AuthnMechs();
				authnMech.setAuthnMechName(authnMechsNameList[index]);
				authnMech.setAuthnEngine(idProvidersList[index]);
				m_authMechIdpMapping.add(authnMech);
				
				// The old list gets its own copy, so edits to the current entry do not change the
				// baseline.
				AuthnMechs authnMechCopy = new AuthnMechs(authnMech);
				m_authMechIdpMapping_old.add(authnMechCopy);
			}
		}
	}
	
	/**
	 * Compares the current mappings with the loaded ones and edits the IdP list in place by index.
	 * Positions come from the mechanism name list, so a mechanism at index 2 has its IdP at index
	 * 2. Three kinds of change are handled: a changed IdP is replaced, an old mapping with no
	 * current counterpart is reset to defaultssoidp, and a new mapping is written.
	 */
	public void saveAuthMechsIdpMapping() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		// Fetch all the Authentication Mech List
		ObjectName authnMechanismsMBean = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSpGlobalConfigMBean(), "authnmechssomappingmech");
		// Return the list of names of the Authentication Mechanisms
		String[] authnMechsNameList = OIFUtils.retrieveAllPropertyValues(m_mbeanServerConn, authnMechanismsMBean);
		// Map of authnMechName and index position
		HashMap<String, Integer> authMechsMap = new HashMap<String, Integer>(authnMechsNameList.length);
		for (int i = 0; i < authnMechsNameList.length; ++i) {
			// Maps each mechanism name to its position; if a name repeats, the later index wins.
			authMechsMap.put(authnMechsNameList[i], new Integer(i));
		}
		
		// Fetch all the IdP Values mapped to the Authentication Mech List
		ObjectName idProvidersMBean = OIFUtils.retrievePropertiesList(m_mbeanServerConn, getSpGlobalConfigMBean(), "authnmechssomappingidp");
		
		int oldSize = m_authMechIdpMapping_old.size();
		int currentSize = m_authMechIdpMapping.size();
		
		// delArr corresponds to the index from the old list that will be deleted in the new list
		// addArr corresponds to the index from the new list that will be added to the old list
		int i = 0;
		// delArr starts as 0..oldSize-1 and addArr as 0..currentSize-1. A -1 in delArr marks an
		// old entry matched by a current one; a -1 in addArr marks a current entry with no old
		// counterpart.
		int [] delArr = new int[oldSize];
		for (i = 0; i < oldSize; ++i) {
			delArr[i] = i;
		}
		int [] addArr = new int[currentSize];
		for (i = 0; i < currentSize; ++i) {
			addArr[i] = i;
		}
		
		for (int index = 0; index < currentSize; ++index) {
			AuthnMechs authMech = m_authMechIdpMapping.get(index);
			// The value is trimmed before the comparison, so " defaultssoidp " also counts as the
			// default.
			String newIdpProvider = authMech.getAuthnEngine().trim();	
			// Mechanisms mapped to defaultssoidp are skipped here.
			if (newIdpProvider.equals("defaultssoidp")) {
			} else {
				// A mechanism mapped to defaultssoidp never reaches this lookup, so its old entry
				// stays unmatched and is reset to the default below.
				int foundIndex = findAuthMechWithName(authMech.getAuthnMechName(), m_authMechIdpMapping_old);
				if (foundIndex == -1) {
					addArr[index] = -1;
				} else {
					AuthnMechs oldAuthMech = m_authMechIdpMapping_old.get(foundIndex);
					delArr[foundIndex] = -1;
					// Only replace the entry if the IdP has changed.
					if (!newIdpProvider.equals(oldAuthMech.getAuthnEngine())) {
						String authMechName = authMech.getAuthnMechName();
						int indexIntoMbeanList = authMechsMap.get(authMechName).intValue();
						// Removing and then adding at the mechanism's index replaces its IdP value
						// while keeping the two lists aligned by position.
						OIFUtils.removeProperty(m_mbeanServerConn, idProvidersMBean, indexIntoMbeanList);
						OIFUtils.addProperty(m_mbeanServerConn, idProvidersMBean, newIdpProvider, indexIntoMbeanList);
					}
				}
			}
		}
		
		// Old mappings that are no longer present are reset to defaultssoidp
		for (i = 0; i < delArr.length; ++i) {
			// Unmatched entries still hold their own index, so get(delArr[i]) is the old entry at
			// position i.
			if (delArr[i] != -1) {
				AuthnMechs oldAuthMech = m_authMechIdpMapping_old.get(delArr[i]);
				String authMechName = oldAuthMech.getAuthnMechName();
				int indexIntoMbeanList = authMechsMap.get(authMechName).intValue();
				OIFUtils.removeProperty(m_mbeanServerConn, idProvidersMBean, indexIntoMbeanList);
				//Set this value in the list as defaultssoidp
				OIFUtils.addProperty(m_mbeanServerConn, idProvidersMBean, "defaultssoidp", indexIntoMbeanList);
			}
		}
		
		// Indices with a value of -1 are new mappings that have to be written
		for (i = 0; i < addArr.length; ++i) {
			// Current entries mapped to defaultssoidp kept their index in addArr, so they are not
			// written here.
			if (addArr[i] == -1) {
				AuthnMechs authMech = m_authMechIdpMapping.get(i);
				String authMechName = authMech.getAuthnMechName();
				String newIdpProvider = authMech.getAuthnEngine();
				int indexIntoMbeanList = authMechsMap.get(authMechName).intValue();
				OIFUtils.removeProperty(m_mbeanServerConn, idProvidersMBean, indexIntoMbeanList);
				OIFUtils.addProperty(m_mbeanServerConn, idProvidersMBean, newIdpProvider, indexIntoMbeanList);
			}
		}
		
		// Rebuild the old list from the current mappings, skipping those mapped to defaultssoidp
		m_authMechIdpMapping_old.clear();
		// Afterwards the baseline equals the current mappings minus those mapped to defaultssoidp,
		// each stored as a copy, which is the same shape fetchAuthMechsIdpMapping produces.
		for (AuthnMechs authMechNew: m_authMechIdpMapping) {
			String newIdpProvider = authMechNew.getAuthnEngine().trim();	
			if (newIdpProvider.equals("defaultssoidp")) {
			} else {
				AuthnMechs authMechCopy = new AuthnMechs(authMechNew);
				m_authMechIdpMapping_old.add(authMechCopy);
			}
		}
		
	}
	
	// Traverses the list of authentication mechanisms and finds the first one with the same name. 
	// If none is found -1 is returned
	private int findAuthMechWithName(String authnMechName, ArrayList<AuthnMechs> authMechList) {
		
		// Linear search by exact name. Given [m1, m2, m1] and m1 it returns 0, and for an absent
		// name it returns -1.
		int foundIndex = -1;
		
		for (int i = 0; i < authMechList.size(); ++i) {
			AuthnMechs authMech = authMechList.get(i);
			if (authnMechName.equals(authMech.getAuthnMechName())) {
				foundIndex = i;
				break;
			}
		}
		
		return foundIndex;
	}
	
	public ArrayList<LabelValuePair> getIdProviderList() {
		return m_idProviderList;
	}
	
	/**
	 * Adds a none option first, labeled NONE with value DEFAULT_IDP_TO_BE_SET, then one option per
	 * idp-type peer, with its ProviderID as both label and value. With two IdP peers the list
	 * holds three options.
	 */
	public void fetchIdProviderList(ArrayList<LabelValuePair> idProviderList) throws 
	InstanceNotFoundException, MBeanException, AttributeNotFoundException, ReflectionException,
	IOException {
		
		// Only Fetch the idp mbeans
		HashSet<String> filterSet = new HashSet<String>();
		filterSet.add("idp");
		
		ArrayList<ObjectName> filteredObjList = OIFUtils.retrievePeerProviders(m_mbeanServerConn, getCotConfigMBean(), filterSet);
		// Add first the default None option
		LabelValuePair labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(bundle.getString("NONE"));
		labelValuePair.setValue("DEFAULT_IDP_TO_BE_SET");	
		idProviderList.add(labelValuePair);
		
		if (filteredObjList.size() > 0) {			
			for(ObjectName providerObj : filteredObjList) {
				String providerID = (String) OIFUtils.getAttribute(m_mbeanServerConn, providerObj, "ProviderID");
				labelValuePair = new LabelValuePair();
				labelValuePair.setLabel(providerID);
				labelValuePair.setValue(providerID);	
				idProviderList.add(labelValuePair);
			}
		}
	}
	
	// WSFed 1.1 protocol
	
	/**
	 * Sets whether the WSFed 1.1 protocol is enabled.
	 * @param wsfed11enabled_wsfed11
	 */
	public void setWsfed11enabled_wsfed11(String wsfed11enabled_wsfed11) {
		// Same pairing as the global settings: the flag goes into the WSFed boolean set and the
		// text into the WSFed string set, and saveServerConfigData writes both with the wsfed11
		// protocol.
		setWsfed11enabled_flag_wsfed11(Boolean.parseBoolean(wsfed11enabled_wsfed11));
		changedWSFed11ConfigParamSet.add("wsfed11enabled");
		this.m_wsfed11enabled_wsfed11 = wsfed11enabled_wsfed11;
	}
	
	public String getWsfed11enabled_wsfed11() {
		return m_wsfed11enabled_wsfed11;
	}
	
	/**
	 * This is just a boolean version of the property.
	 * @param wsfed11enabled_flag_wsfed11
	 */
	public void setWsfed11enabled_flag_wsfed11(boolean wsfed11enabled_flag_wsfed11) {
		changedWSFed11BooleanConfigParamSet.add("wsfed11enabled");
		this.m_wsfed11enabled_flag_wsfed11 = wsfed11enabled_flag_wsfed11;
	}
	public boolean isWsfed11enabled_flag_wsfed11() {
		return m_wsfed11enabled_flag_wsfed11;
	}

	public void setRequestauthnmechanism_wsfed11(String requestauthnmechanism_wsfed11) {
		// Text-only WSFed setting, so it is marked only in the WSFed string set and written with
		// mode 0.
		changedWSFed11ConfigParamSet.add("requestauthnmechanism");
		this.m_requestauthnmechanism_wsfed11 = requestauthnmechanism_wsfed11;
	}
	public String getRequestauthnmechanism_wsfed11() {
		return m_requestauthnmechanism_wsfed11;
	}
	
	public void setSaml11enabled_saml1x(String saml11enabled_saml1x) {
		// Unlike most text setters, this one marks no text set. Only the flag setter's SAML 1.1
		// boolean set records the change, and saveServerConfigData writes that set with mode 1
		// only.
		setSaml11enabled_flag_saml1x(Boolean.parseBoolean(saml11enabled_saml1x));
		this.m_saml11enabled_saml1x = saml11enabled_saml1x;
	}
	public String getSaml11enabled_saml1x() {
		return m_saml11enabled_saml1x;
	}
	public void setSaml11enabled_flag_saml1x(boolean saml11enabled_flag_saml1x) {
		changedSAML11BooleanConfigParamSet.add("saml11enabled");
		this.m_saml11enabled_flag_saml1x = saml11enabled_flag_saml1x;
	}
	public boolean isSaml11enabled_flag_saml1x() {
		return m_saml11enabled_flag_saml1x;
	}
	public void setSaml10enabled_saml1x(String saml10enabled_saml1x) {
		// Mirrors setSaml11enabled_saml1x for the SAML 1.0 MBean.
		setSaml10enabled_flag_saml1x(Boolean.parseBoolean(saml10enabled_saml1x));
		this.m_saml10enabled_saml1x = saml10enabled_saml1x;
	}
	public String getSaml10enabled_saml1x() {
		return m_saml10enabled_saml1x;
	}
	public void setSaml10enabled_flag_saml1x(boolean saml10enabled_flag_saml1x) {
		changedSAML10BooleanConfigParamSet.add("saml10enabled");
		this.m_saml10enabled_flag_saml1x = saml10enabled_flag_saml1x;
	}
	public boolean isSaml10enabled_flag_saml1x() {
		return m_saml10enabled_flag_saml1x;
	}
	
	/**
	 * Sets whether SSO is enabled for the SAML 1.x protocols.
	 * @param ssoenabled_saml1x
	 */
	public void setSsoenabled_saml1x(String ssoenabled_saml1x) {
		// The sets marked here are shared by SAML 1.1 and SAML 1.0, so this one edit is written to
		// both MBeans.
		setSsoenabled_flag_saml1x(Boolean.parseBoolean(ssoenabled_saml1x));
		changedSAML1xConfigParamSet.add("ssoenabled");
		this.m_ssoenabled_saml1x = ssoenabled_saml1x;
	}
	public String getSsoenabled_saml1x() {
		return m_ssoenabled_saml1x;
	}
	
	/**
	 * This is just a boolean version of the property.
	 * @param ssoenabled_flag_saml1x
	 */
	public void setSsoenabled_flag_saml1x(boolean ssoenabled_flag_saml1x) {
		changedSAML1xBooleanConfigParamSet.add("ssoenabled");
		this.m_ssoenabled_flag_saml1x = ssoenabled_flag_saml1x;
	}
	
	public boolean isSsoenabled_flag_saml1x() {
		return m_ssoenabled_flag_saml1x;
	}

	public void setAssertion_saml1x(
			ArrayList<NameIDFormats> assertion_saml1x) {
		// revertData clears and refills whichever list object this field holds, so a list set here
		// is the one that later loads fill in place.
		this.m_assertion_saml1x = assertion_saml1x;
	}

	public List<NameIDFormats> getAssertion_saml1x() {
		return m_assertion_saml1x;
	}

	public void setAssertion_old_saml1x(
			ArrayList<NameIDFormats> assertion_old_saml1x) {
		this.m_assertion_old_saml1x = assertion_old_saml1x;
	}

	public List<NameIDFormats> getAssertion_old_saml1x() {
		return m_assertion_old_saml1x;
	}
	
	public void setCustomnameidformat_saml1x(String customnameidformat_saml1x) {
		// The enabled text follows the trimmed format: "  " gives "false" and "abc" gives "true".
		// Both names are marked in the SAML 1.x string set.
		changedSAML1xConfigParamSet.add("customnameidformat");
		if  (customnameidformat_saml1x.trim().compareTo("") == 0) {
			setCustomnameidenabled_saml1x("false");
		} else {
			setCustomnameidenabled_saml1x("true");
		}
		this.m_customnameidformat_saml1x = customnameidformat_saml1x;
	}
	public String getCustomnameidformat_saml1x() {
		return m_customnameidformat_saml1x;
	}
	public void setCustomnameidenabled_saml1x(String customnameidenabled_saml1x) {
		// Also called by setCustomnameidformat_saml1x; calling it directly can store a value that
		// disagrees with the format.
		changedSAML1xConfigParamSet.add("customnameidenabled");
		this.m_customnameidenabled_saml1x = customnameidenabled_saml1x;
	}
	public String getCustomnameidenabled_saml1x() {
		return m_customnameidenabled_saml1x;
	}
	
	public ArrayList<SignedMessages> getSignedMessages_saml1x() {
		return m_signedMessages_saml1x;
	}
	
	public HashMap<String, SignedMessages> getSignedMessages_old_saml1x() {
		return m_signedMessages_old_saml1x;
	}

	/**
	 * A null or empty value means the value is inherited from the global setting.
	 * @param requiresignedassertion_saml1x
	 */
	public void setRequiresignedassertion_saml1x(String requiresignedassertion_saml1x) {
		// Marks no changed set, so by itself it changes only what the page shows. Null or "  "
		// turns inherit on and copies the global flag. "false" turns inherit off and sets the flag
		// false, and "yes" also turns it off and gives false through parseBoolean.
		this.m_requiresignedassertion_saml1x = requiresignedassertion_saml1x;
		if (requiresignedassertion_saml1x == null || requiresignedassertion_saml1x.trim().compareTo("") == 0) {
			this.m_requiresignedassertion_inherit_saml1x = true;
			this.m_requiresignedassertion_flag_saml1x = isRequiresignedassertion_flag();
		} else {
			this.m_requiresignedassertion_inherit_saml1x = false;
			this.m_requiresignedassertion_flag_saml1x = Boolean.parseBoolean(requiresignedassertion_saml1x);
		}
	}
	
	public String getRequiresignedassertion_saml1x() {
		return m_requiresignedassertion_saml1x;
	}
	
	public void setRequiresignedassertion_flag_saml1x(boolean requiresignedassertion_flag_saml1x) {
		// Marks the SAML 1.x boolean set, so the local value is written to both SAML 1.x MBeans on
		// save.
		changedSAML1xBooleanConfigParamSet.add("requiresignedassertion");
		this.m_requiresignedassertion_flag_saml1x = requiresignedassertion_flag_saml1x;
	}
	public boolean isRequiresignedassertion_flag_saml1x() {
		return this.m_requiresignedassertion_flag_saml1x;
	}
	
	/**
	 * Switching to inherit drops any pending local write, blanks the text and queues the name for
	 * removal from both SAML 1.x MBeans. Switching away cancels a pending removal and starts the
	 * local flag from the global one, marking it for writing. For example, with the global flag
	 * true, the SAML 1.x flag becomes true and is saved as a local value.
	 */
	public void setRequiresignedassertion_inherit_saml1x(boolean requiresignedassertion_inherit_saml1x) {
		this.m_requiresignedassertion_inherit_saml1x = requiresignedassertion_inherit_saml1x;
		if (requiresignedassertion_inherit_saml1x) {
			// The local value is removed on save
			changedSAML1xBooleanConfigParamSet.remove("requiresignedassertion");
			setRequiresignedassertion_saml1x("");
			changedSAML1xInheritedConfigParamSet.add("requiresignedassertion");
		} else {
			// Start the local value from the global one
			changedSAML1xConfigParamSet.remove("requiresignedassertion");
			changedSAML1xInheritedConfigParamSet.remove("requiresignedassertion");
			setRequiresignedassertion_flag_saml1x(isRequiresignedassertion_flag());
		}
	}
	
	public boolean isRequiresignedassertion_inherit_saml1x() {
		return m_requiresignedassertion_inherit_saml1x;
	}
	
	/**
	 * Same rules as setRequiresignedassertion_saml1x: blank or null text inherits and copies the
	 * global flag, while any other text is parsed and stops inheritance. No changed set is marked.
	 */
	public void setIgnoreunknownconditions_saml1x(String ignoreunknownconditions_saml1x) {
		// A null or empty value means the value is inherited from the global setting
		this.m_ignoreunknownconditions_saml1x = ignoreunknownconditions_saml1x;
		if (ignoreunknownconditions_saml1x == null || ignoreunknownconditions_saml1x.trim().compareTo("") == 0) {
			this.m_ignoreunknownconditions_inherit_saml1x = true;
			this.m_ignoreunknownconditions_flag_saml1x = isIgnoreunknownconditions_flag();
		} else {
			this.m_ignoreunknownconditions_inherit_saml1x = false;
			this.m_ignoreunknownconditions_flag_saml1x = Boolean.parseBoolean(ignoreunknownconditions_saml1x);
		}
	}
	public String getIgnoreunknownconditions_saml1x() {
		return m_ignoreunknownconditions_saml1x;
	}
	
	/**
	 * Marks the SAML 1.x boolean set; the inherit setter also calls it when a section stops
	 * inheriting.
	 */
	public void setIgnoreunknownconditions_flag_saml1x(boolean ignoreunknownconditions_flag_saml1x) {
		changedSAML1xBooleanConfigParamSet.add("ignoreunknownconditions");
		this.m_ignoreunknownconditions_flag_saml1x = ignoreunknownconditions_flag_saml1x;
	}
	public boolean isIgnoreunknownconditions_flag_saml1x() {
		return m_ignoreunknownconditions_flag_saml1x;
	}
	
	/**
	 * Same steps as setRequiresignedassertion_inherit_saml1x, applied to ignoreunknownconditions.
	 */
	public void setIgnoreunknownconditions_inherit_saml1x(boolean ignoreunknownconditions_inherit_saml1x) {
		this.m_ignoreunknownconditions_inherit_saml1x = ignoreunknownconditions_inherit_saml1x;
		if (ignoreunknownconditions_inherit_saml1x) {
			// The local value is removed on save
			changedSAML1xBooleanConfigParamSet.remove("ignoreunknownconditions");
			setIgnoreunknownconditions_saml1x("");
			changedSAML1xInheritedConfigParamSet.add("ignoreunknownconditions");
		} else {
			// Start the local value from the global one
			changedSAML1xConfigParamSet.remove("ignoreunknownconditions");
			changedSAML1xInheritedConfigParamSet.remove("ignoreunknownconditions");
			setIgnoreunknownconditions_flag_saml1x(isIgnoreunknownconditions_flag());
		}
	}
	
	public boolean isIgnoreunknownconditions_inherit_saml1x() {
		return m_ignoreunknownconditions_inherit_saml1x;
	}
	
	public void setSsousermappingattr_saml1x(String ssousermappingattr_saml1x) {
		setSsousermappingattr_flag_saml1x(Boolean.parseBoolean(ssousermappingattr_saml1x));
		changedSAML1xConfigParamSet.add("ssousermappingattr");
		this.m_ssousermappingattr_saml1x = ssousermappingattr_saml1x;
	}
	public String getSsousermappingattr_saml1x() {
		return m_ssousermappingattr_saml1x;
	}

	/**
	 * This is just a boolean version of the property.
	 * @param ssousermappingattr_flag_saml1x
	 */
	public void setSsousermappingattr_flag_saml1x(boolean ssousermappingattr_flag_saml1x) {
		changedSAML1xBooleanConfigParamSet.add("ssousermappingattr");
		this.m_ssousermappingattr_flag_saml1x = ssousermappingattr_flag_saml1x;
	}
	public boolean isSsousermappingattr_flag_saml1x() {
		return m_ssousermappingattr_flag_saml1x;
	}
	
	public void setSsoattributemappingquery_saml1x(String ssoattributemappingquery_saml1x) {
		// Text-only setting: marked in the SAML 1.x string set alone and written with mode 0 to
		// both SAML 1.x MBeans.
		changedSAML1xConfigParamSet.add("ssoattributemappingquery");
		this.m_ssoattributemappingquery_saml1x = ssoattributemappingquery_saml1x;
	}
	public String getSsoattributemappingquery_saml1x() {
		return m_ssoattributemappingquery_saml1x;
	}
	
	public void setSsousermappingnameid_saml1x(String ssousermappingnameid_saml1x) {
		setSsousermappingnameid_flag_saml1x(Boolean.parseBoolean(ssousermappingnameid_saml1x));
		changedSAML1xConfigParamSet.add("ssousermappingnameid");
		this.m_ssousermappingnameid_saml1x = ssousermappingnameid_saml1x;
	}
	public String getSsousermappingnameid_saml1x() {
		return m_ssousermappingnameid_saml1x;
	}

	/**
	 * This is just a boolean version of the property.
	 * @param ssousermappingnameid_flag_saml1x
	 */
	public void setSsousermappingnameid_flag_saml1x(
			boolean ssousermappingnameid_flag_saml1x) {
		changedSAML1xBooleanConfigParamSet.add("ssousermappingnameid");
		this.m_ssousermappingnameid_flag_saml1x = ssousermappingnameid_flag_saml1x;
	}
	public boolean isSsousermappingnameid_flag_saml1x() {
		return m_ssousermappingnameid_flag_saml1x;
	}

	public void setSsoattributebasedauthnfailure_saml1x(
			String ssoattributebasedauthnfailure_saml1x) {
		setSsoattributebasedauthnfailure_flag_saml1x(Boolean.parseBoolean(ssoattributebasedauthnfailure_saml1x));
		changedSAML1xConfigParamSet.add("ssoattributebasedauthnfailure");
		this.m_ssoattributebasedauthnfailure_saml1x = ssoattributebasedauthnfailure_saml1x;
	}
	
	public String getSsoattributebasedauthnfailure_saml1x() {
		return m_ssoattributebasedauthnfailure_saml1x;
	}
	
	/**
	 * This is just a boolean version of the property.
	 * @param ssoattributebasedauthnfailure_flag_saml1x
	 */
	public void setSsoattributebasedauthnfailure_flag_saml1x(
			boolean ssoattributebasedauthnfailure_flag_saml1x) {
		changedSAML1xBooleanConfigParamSet.add("ssoattributebasedauthnfailure");
		this.m_ssoattributebasedauthnfailure_flag_saml1x = ssoattributebasedauthnfailure_flag_saml1x;
	}
	
	public boolean isSsoattributebasedauthnfailure_flag_saml1x() {
		return m_ssoattributebasedauthnfailure_flag_saml1x;
	}
	
	/**
	 * A null or empty value means the value is inherited from the global setting.
	 * @param requiresignedassertion_saml20
	 */
	public void setRequiresignedassertion_saml20(String requiresignedassertion_saml20) {
		// Same rules as the SAML 1.x version, applied to the SAML 2.0 fields; it marks no changed
		// set.
		this.m_requiresignedassertion_saml20 = requiresignedassertion_saml20;
		if (requiresignedassertion_saml20 == null || requiresignedassertion_saml20.trim().compareTo("") == 0) {
			this.m_requiresignedassertion_inherit_saml20 = true;
			this.m_requiresignedassertion_flag_saml20 = isRequiresignedassertion_flag();
		} else {
			this.m_requiresignedassertion_inherit_saml20 = false;
			this.m_requiresignedassertion_flag_saml20 = Boolean.parseBoolean(requiresignedassertion_saml20);
		}
	}
	
	public String getRequiresignedassertion_saml20() {
		return m_requiresignedassertion_saml20;
	}
	
	public void setRequiresignedassertion_flag_saml20(boolean requiresignedassertion_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("requiresignedassertion");
		this.m_requiresignedassertion_flag_saml20 = requiresignedassertion_flag_saml20;
	}
	public boolean isRequiresignedassertion_flag_saml20() {
		return this.m_requiresignedassertion_flag_saml20;
	}
	
	/**
	 * Turning inherit on queues removal from the SAML 2.0 MBean through
	 * changedSAML20InheritedConfigParamSet. Turning it off starts from the global flag and marks
	 * that value as a local SAML 2.0 setting; with the global flag false, false is written.
	 */
	public void setRequiresignedassertion_inherit_saml20(boolean requiresignedassertion_inherit_saml20) {
		this.m_requiresignedassertion_inherit_saml20 = requiresignedassertion_inherit_saml20;
		if (requiresignedassertion_inherit_saml20) {
			// The local value is removed on save
			changedSAML20BooleanConfigParamSet.remove("requiresignedassertion");
			setRequiresignedassertion_saml20("");
			changedSAML20InheritedConfigParamSet.add("requiresignedassertion");
		} else {
			// Start the local value from the global one
			changedSAML20ConfigParamSet.remove("requiresignedassertion");
			changedSAML20InheritedConfigParamSet.remove("requiresignedassertion");
			setRequiresignedassertion_flag_saml20(isRequiresignedassertion_flag());
		}
	}
	
	public boolean isRequiresignedassertion_inherit_saml20() {
		return m_requiresignedassertion_inherit_saml20;
	}
	
	public void setIgnoreunknownconditions_saml20(String ignoreunknownconditions_saml20) {
		// A null or empty value means the value is inherited from the global setting
		this.m_ignoreunknownconditions_saml20 = ignoreunknownconditions_saml20;
		if (ignoreunknownconditions_saml20 == null || ignoreunknownconditions_saml20.trim().compareTo("") == 0) {
			this.m_ignoreunknownconditions_inherit_saml20 = true;
			this.m_ignoreunknownconditions_flag_saml20 = isIgnoreunknownconditions_flag();
		} else {
			this.m_ignoreunknownconditions_inherit_saml20 = false;
			this.m_ignoreunknownconditions_flag_saml20 = Boolean.parseBoolean(ignoreunknownconditions_saml20);
		}
	}
	public String getIgnoreunknownconditions_saml20() {
		return m_ignoreunknownconditions_saml20;
	}
	
	public void setIgnoreunknownconditions_flag_saml20(boolean ignoreunknownconditions_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("ignoreunknownconditions");
		this.m_ignoreunknownconditions_flag_saml20 = ignoreunknownconditions_flag_saml20;
	}
	public boolean isIgnoreunknownconditions_flag_saml20() {
		return m_ignoreunknownconditions_flag_saml20;
	}
	
	public void setIgnoreunknownconditions_inherit_saml20(boolean ignoreunknownconditions_inherit_saml20) {
		this.m_ignoreunknownconditions_inherit_saml20 = ignoreunknownconditions_inherit_saml20;
		if (ignoreunknownconditions_inherit_saml20) {
			// The local value is removed on save
			changedSAML20BooleanConfigParamSet.remove("ignoreunknownconditions");
			setIgnoreunknownconditions_saml20("");
			changedSAML20InheritedConfigParamSet.add("ignoreunknownconditions");
		} else {
			// Start the local value from the global one
			changedSAML20ConfigParamSet.remove("ignoreunknownconditions");
			changedSAML20InheritedConfigParamSet.remove("ignoreunknownconditions");
			setIgnoreunknownconditions_flag_saml20(isIgnoreunknownconditions_flag());
		}
	}
	
	public boolean isIgnoreunknownconditions_inherit_saml20() {
		return m_ignoreunknownconditions_inherit_saml20;
	}
	
	public void setAutoaccountlinkingenabled_saml20(
			String autoaccountlinkingenabled_saml20) {
		// The flag setter runs first, so both SAML 2.0 sets hold autoaccountlinkingenabled after
		// this call.
		setAutoaccountlinkingenabled_flag_saml20(Boolean.parseBoolean(autoaccountlinkingenabled_saml20));
		changedSAML20ConfigParamSet.add("autoaccountlinkingenabled");
		this.m_autoaccountlinkingenabled_saml20 = autoaccountlinkingenabled_saml20;
	}
	public String getAutoaccountlinkingenabled_saml20() {
		return m_autoaccountlinkingenabled_saml20;
	}
	
	/**
	 * This is just a boolean version of the property.
	 * @param autoaccountlinkingenabled_flag_saml20
	 */
	public void setAutoaccountlinkingenabled_flag_saml20(boolean autoaccountlinkingenabled_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("autoaccountlinkingenabled");
		this.m_autoaccountlinkingenabled_flag_saml20 = autoaccountlinkingenabled_flag_saml20;
	}
	public boolean isAutoaccountlinkingenabled_flag_saml20() {
		return m_autoaccountlinkingenabled_flag_saml20;
	}

	public void setSsousermappingattr_saml20(String ssousermappingattr_saml20) {
		setSsousermappingattr_flag_saml20(Boolean.parseBoolean(ssousermappingattr_saml20));
		changedSAML20ConfigParamSet.add("ssousermappingattr");
		this.m_ssousermappingattr_saml20 = ssousermappingattr_saml20;
	}
	public String getSsousermappingattr_saml20() {
		return m_ssousermappingattr_saml20;
	}
	
	/**
	 * This is just a boolean version of the property.
	 * @param ssousermappingattr_flag_saml20
	 */
	public void setSsousermappingattr_flag_saml20(boolean ssousermappingattr_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("ssousermappingattr");
		this.m_ssousermappingattr_flag_saml20 = ssousermappingattr_flag_saml20;
	}
	public boolean isSsousermappingattr_flag_saml20() {
		return m_ssousermappingattr_flag_saml20;
	}
	
	public void setSsoattributemappingquery_saml20(String ssoattributemappingquery_saml20) {
		changedSAML20ConfigParamSet.add("ssoattributemappingquery");
		this.m_ssoattributemappingquery_saml20 = ssoattributemappingquery_saml20;
	}
	public String getSsoattributemappingquery_saml20() {
		return m_ssoattributemappingquery_saml20;
	}
	
	public void setSsousermappingnameid_saml20(String ssousermappingnameid_saml20) {
		setSsousermappingnameid_flag_saml20(Boolean.parseBoolean(ssousermappingnameid_saml20));
		changedSAML20ConfigParamSet.add("ssousermappingnameid");
		this.m_ssousermappingnameid_saml20 = ssousermappingnameid_saml20;
	}
	public String getSsousermappingnameid_saml20() {
		return m_ssousermappingnameid_saml20;
	}
	
	/**
	 * This is just a boolean version of the property.
	 * @param ssousermappingnameid_flag_saml20
	 */
	public void setSsousermappingnameid_flag_saml20(boolean ssousermappingnameid_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("ssousermappingnameid");
		this.m_ssousermappingnameid_flag_saml20 = ssousermappingnameid_flag_saml20;
	}
	public boolean isSsousermappingnameid_flag_saml20() {
		return m_ssousermappingnameid_flag_saml20;
	}
	
	public void setSsoattributebasedauthnfailure_saml20(
			String ssoattributebasedauthnfailure_saml20) {
		setSsoattributebasedauthnfailure_flag_saml20(Boolean.parseBoolean(ssoattributebasedauthnfailure_saml20));
		changedSAML20ConfigParamSet.add("ssoattributebasedauthnfailure");
		this.m_ssoattributebasedauthnfailure_saml20 = ssoattributebasedauthnfailure_saml20;
	}
	
	public String getSsoattributebasedauthnfailure_saml20() {
		return m_ssoattributebasedauthnfailure_saml20;
	}
	
	/**
	 * This is just a boolean version of the property.
	 * @param ssoattributebasedauthnfailure_flag_saml20
	 */
	public void setSsoattributebasedauthnfailure_flag_saml20(boolean ssoattributebasedauthnfailure_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("ssoattributebasedauthnfailure");
		this.m_ssoattributebasedauthnfailure_flag_saml20 = ssoattributebasedauthnfailure_flag_saml20;
	}
	
	public boolean isSsoattributebasedauthnfailure_flag_saml20() {
		return m_ssoattributebasedauthnfailure_flag_saml20;
	}
	
	public void setSsoattributebasedauthn_saml20(String ssoattributebasedauthn_saml20) {
		// The text keeps the value as given, while the flag setter negates the parsed value:
		// "true" stores "true" here and false in the flag.
		setSsoattributebasedauthn_flag_saml20(Boolean.parseBoolean(ssoattributebasedauthn_saml20));
		changedSAML20ConfigParamSet.add("ssoattributebasedauthn");
		this.m_ssoattributebasedauthn_saml20 = ssoattributebasedauthn_saml20;
	}
	
	public String getSsoattributebasedauthn_saml20() {
		return m_ssoattributebasedauthn_saml20;
	}
	
	/**
	 * The flag holds the inverse of the given value.
	 * @param ssoattributebasedauthn_flag_saml20
	 */
	public void setSsoattributebasedauthn_flag_saml20(boolean ssoattributebasedauthn_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("ssoattributebasedauthn");
		this.m_ssoattributebasedauthn_flag_saml20 = ! ssoattributebasedauthn_flag_saml20;
	}
	
	public boolean isSsoattributebasedauthn_flag_saml20() {
		return m_ssoattributebasedauthn_flag_saml20;
	}
	
	/**
	 * Sets whether SAML 2.0 is enabled.
	 * @param saml20enabled_saml20
	 */
	public void setSaml20enabled_saml20(String saml20enabled_saml20) {
		// Both SAML 2.0 sets gain saml20enabled; it is listed in m_spSAML20ConfigParams, so
		// saveServerConfigData writes it to the SAML 2.0 MBean.
		setSaml20enabled_flag_saml20(Boolean.parseBoolean(saml20enabled_saml20));
		changedSAML20ConfigParamSet.add("saml20enabled");
		this.m_saml20enabled_saml20 = saml20enabled_saml20;
	}
	
	public String getSaml20enabled_saml20() {
		return m_saml20enabled_saml20;
	}
	
	/**
	 * This is just a boolean version of the property.
	 * @param saml20enabled_flag_saml20
	 */
	public void setSaml20enabled_flag_saml20(boolean saml20enabled_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("saml20enabled");
		this.m_saml20enabled_flag_saml20 = saml20enabled_flag_saml20;
	}
	
	public boolean isSaml20enabled_flag_saml20() {
		return m_saml20enabled_flag_saml20;
	}
	
	public void setSsoenabled_saml20(String ssoenabled_saml20) {
		setSsoenabled_flag_saml20(Boolean.parseBoolean(ssoenabled_saml20));
		changedSAML20ConfigParamSet.add("ssoenabled");
		this.m_ssoenabled_saml20 = ssoenabled_saml20;
	}
	public String getSsoenabled_saml20() {
		return m_ssoenabled_saml20;
	}
	
	/**
	 * This is just a boolean version of the property.
	 * @param ssoenabled_flag_saml20
	 */
	public void setSsoenabled_flag_saml20(boolean ssoenabled_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("ssoenabled");
		this.m_ssoenabled_flag_saml20 = ssoenabled_flag_saml20;
	}
	
	public boolean isSsoenabled_flag_saml20() {
		return m_ssoenabled_flag_saml20;
	}
	
	public void setAssertion_saml20(
			ArrayList<NameIDFormats> assertion_saml20) {
		this.m_assertion_saml20 = assertion_saml20;
	}

	public ArrayList<NameIDFormats> getAssertion_saml20() {
		return m_assertion_saml20;
	}

	public void setAssertion_old_saml20(
			ArrayList<NameIDFormats> assertion_old_saml20) {
		this.m_assertion_old_saml20 = assertion_old_saml20;
	}

	public ArrayList<NameIDFormats> getAssertion_old_saml20() {
		return m_assertion_old_saml20;
	}
	
	public void setCustomnameidformat_saml20(String customnameidformat_saml20) {
		changedSAML20ConfigParamSet.add("customnameidformat");
		// Same rule as SAML 1.x: a blank trimmed format gives "false" for customnameidenabled, and
		// any other text gives "true".
		if  (customnameidformat_saml20.trim().compareTo("") == 0) {
			setCustomnameidenabled_saml20("false");
		} else {
			setCustomnameidenabled_saml20("true");
		}
		this.m_customnameidformat_saml20 = customnameidformat_saml20;
	}
	public String getCustomnameidformat_saml20() {
		return m_customnameidformat_saml20;
	}
	public void setCustomnameidenabled_saml20(String customnameidenabled_saml20) {
		changedSAML20ConfigParamSet.add("customnameidenabled");
		this.m_customnameidenabled_saml20 = customnameidenabled_saml20;
	}
	public String getCustomnameidenabled_saml20() {
		return m_customnameidenabled_saml20;
	}
	
	public void setRnienabled_saml20(String rnienabled_saml20) {
		setRnienabled_flag_saml20(Boolean.parseBoolean(rnienabled_saml20));
		changedSAML20ConfigParamSet.add("rnienabled");
		this.m_rnienabled_saml20 = rnienabled_saml20;
	}
	
	public String getRnienabled_saml20() {
		return m_rnienabled_saml20;
	}

	/**
	 * This is just a boolean version of the property.
	 * @param rnienabled_flag_saml20
	 */
	public void setRnienabled_flag_saml20(boolean rnienabled_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("rnienabled");
		this.m_rnienabled_flag_saml20 = rnienabled_flag_saml20;
	}
	
	public boolean isRnienabled_flag_saml20() {
		return m_rnienabled_flag_saml20;
	}
	
	public void setFedtermenabled_saml20(String fedtermenabled_saml20) {
		setFedtermenabled_flag_saml20(Boolean.parseBoolean(fedtermenabled_saml20));
		changedSAML20ConfigParamSet.add("fedtermenabled");
		this.m_fedtermenabled_saml20 = fedtermenabled_saml20;
	}
	
	public String getFedtermenabled_saml20() {
		return m_fedtermenabled_saml20;
	}

	public void setFedtermenabled_flag_saml20(boolean fedtermenabled_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("fedtermenabled");
		this.m_fedtermenabled_flag_saml20 = fedtermenabled_flag_saml20;
	}
	
	public boolean isFedtermenabled_flag_saml20() {
		return m_fedtermenabled_flag_saml20;
	}
	
	public void setSendencryptednameid_saml20(String sendencryptednameid_saml20) {
		setSendencryptednameid_flag_saml20(Boolean.parseBoolean(sendencryptednameid_saml20));
		changedSAML20ConfigParamSet.add("sendencryptednameid");
		this.m_sendencryptednameid_saml20 = sendencryptednameid_saml20;
	}
	
	public String getSendencryptednameid_saml20() {
		return m_sendencryptednameid_saml20;
	}
	
	public void setSendencryptednameid_flag_saml20(
			boolean sendencryptednameid_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("sendencryptednameid");
		this.m_sendencryptednameid_flag_saml20 = sendencryptednameid_flag_saml20;
	}
	
	public boolean isSendencryptednameid_flag_saml20() {
		return m_sendencryptednameid_flag_saml20;
	}
	
	public void setSendencryptedattribute_saml20(
			String sendencryptedattribute_saml20) {
		setSendencryptedattribute_flag_saml20(Boolean.parseBoolean(sendencryptedattribute_saml20));
		changedSAML20ConfigParamSet.add("sendencryptedattribute");
		this.m_sendencryptedattribute_saml20 = sendencryptedattribute_saml20;
	}
	
	public String isSendencryptedattribute_saml20() {
		return m_sendencryptedattribute_saml20;
	}

	public void setSendencryptedattribute_flag_saml20(
			boolean sendencryptedattribute_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("sendencryptedattribute");
		this.m_sendencryptedattribute_flag_saml20 = sendencryptedattribute_flag_saml20;
	}
	
	public boolean isSendencryptedattribute_flag_saml20() {
		return m_sendencryptedattribute_flag_saml20;
	}
	
	public void setAllowfederationcreation_saml20(
			String allowfederationcreation_saml20) {
		setAllowfederationcreation_flag_saml20(Boolean.parseBoolean(allowfederationcreation_saml20));
		changedSAML20ConfigParamSet.add("allowfederationcreation");
		this.m_allowfederationcreation_saml20 = allowfederationcreation_saml20;
	}
	
	public String getAllowfederationcreation_saml20() {
		return m_allowfederationcreation_saml20;
	}

	public void setAllowfederationcreation_flag_saml20(
			boolean allowfederationcreation_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("allowfederationcreation");
		this.m_allowfederationcreation_flag_saml20 = allowfederationcreation_flag_saml20;
	}
	
	public boolean isAllowfederationcreation_flag_saml20() {
		return m_allowfederationcreation_flag_saml20;
	}
	
	public void setForceconsent_saml20(String forceconsent_saml20) {
		setForceconsent_flag_saml20(Boolean.parseBoolean(forceconsent_saml20));
		changedSAML20ConfigParamSet.add("forceconsent");
		this.m_forceconsent_saml20 = forceconsent_saml20;
	}
	
	public String getForceconsent_saml20() {
		return m_forceconsent_saml20;
	}
	
	public void setForceconsent_flag_saml20(
			boolean forceconsent_flag_saml20) {
		changedSAML20BooleanConfigParamSet.add("forceconsent");
		this.m_forceconsent_flag_saml20 = forceconsent_flag_saml20;
	}
	
	public boolean isForceconsent_flag_saml20() {
		return m_forceconsent_flag_saml20;
	}

	public void setForceconsenturl_saml20(String forceconsenturl_saml20) {
		// Marked regardless of the forceconsent flag.
		changedSAML20ConfigParamSet.add("forceconsenturl");
		this.m_forceconsenturl_saml20 = forceconsenturl_saml20;
	}

	public String getForceconsenturl_saml20() {
		return m_forceconsenturl_saml20;
	}
	
	public void setDefaultauthnrequestnameidformat_saml20(
			String defaultauthnrequestnameidformat_saml20) {
		// Any text is accepted and marked; it is not checked against the options in
		// m_defaultauthnrequestnameidformatList_saml20.
		changedSAML20ConfigParamSet.add("defaultauthnrequestnameidformat");
		this.m_defaultauthnrequestnameidformat_saml20 = defaultauthnrequestnameidformat_saml20;
	}
	
	public String getDefaultauthnrequestnameidformat_saml20() {
		return m_defaultauthnrequestnameidformat_saml20;
	}
	
	public void setRequestauthnmechanism_saml20(
			String requestauthnmechanism_saml20) {
		changedSAML20ConfigParamSet.add("requestauthnmechanism");
		this.m_requestauthnmechanism_saml20 = requestauthnmechanism_saml20;
	}
	
	public String getRequestauthnmechanism_saml20() {
		return m_requestauthnmechanism_saml20;
	}
	
	public void setRequestauthncomparison_saml20(
			String requestauthncomparison_saml20) {
		changedSAML20ConfigParamSet.add("requestauthncomparison");
		this.m_requestauthncomparison_saml20 = requestauthncomparison_saml20;
	}	
	public String getRequestauthncomparison_saml20() {
		return m_requestauthncomparison_saml20;
	}
	
	public void setDefaultbinding_saml20(String defaultbinding_saml20) {
		changedSAML20ConfigParamSet.add("defaultbinding");
		this.m_defaultbinding_saml20 = defaultbinding_saml20;
	}
	
	public String getDefaultbinding_saml20() {
		return m_defaultbinding_saml20;
	}
	
	public void setDefaultssorequestbinding_saml20(String defaultssorequestbinding_saml20) {
		changedSAML20ConfigParamSet.add("defaultssorequestbinding");
		this.m_defaultssorequestbinding_saml20 = defaultssorequestbinding_saml20;
	}
	
	public String getDefaultssorequestbinding_saml20() {
		return m_defaultssorequestbinding_saml20;
	}
	
	public List<LabelValuePair> getDefaultssorequestbindingList_saml20() {
		return m_defaultssorequestbindingList_saml20;
	}

	public void setDefaultssoresponsebinding_saml20(String defaultssoresponsebinding_saml20) {
		changedSAML20ConfigParamSet.add("defaultssoresponsebinding");
		this.m_defaultssoresponsebinding_saml20 = defaultssoresponsebinding_saml20;
	}
	
	public String getDefaultssoresponsebinding_saml20() {
		return m_defaultssoresponsebinding_saml20;
	}
	
	public List<LabelValuePair> getDefaultssoresponsebindingList_saml20() {
		return m_defaultssoresponsebindingList_saml20;
	}

	public List<LabelValuePair> getDefaultbindingList_saml20() {
		return m_defaultbindingList_saml20;
	}
	
	public ArrayList<SignedMessages> getSignedMessages_saml20() {
		return m_signedMessages_saml20;
	}
	
	public HashMap<String, SignedMessages> getSignedMessages_old_saml20() {
		return m_signedMessages_old_saml20;
	}
	
	public ArrayList<ProtocolBindings> getProtocolBindings_saml20() {
		return m_protocolBindings_saml20;
	}
	
	/**
	 * Called by fetchData and revertData with the array from OIFUtils.fetchProtocolBindings;
	 * saveServerConfigData hands the array held here to OIFUtils.saveProtocolBindings.
	 */
	public void setEnabledProtocolBindings_saml20(String[] enabledProtocolBindings_saml20) {
		this.m_enabledProtocolBindings_saml20 = enabledProtocolBindings_saml20;
	}

	public String[] getEnabledProtocolBindings_saml20() {
		return m_enabledProtocolBindings_saml20;
	}
	
	public List<LabelValuePair> getRequestauthncomparisonList_saml20() {
		return m_requestauthncomparisonList_saml20;
	}

	public List<LabelValuePair> getRequestauthnmechanismList() {
		return m_requestauthnmechanismList;
	}

	public List<LabelValuePair> getDefaultauthnrequestnameidformatList_saml20() {
		return m_defaultauthnrequestnameidformatList_saml20;
	}
	
	public ArrayList<ProtocolBindings> getProtocolBindings_saml1x() {
		return m_protocolBindings_saml1x;
	}
	

	public String[] getEnabledProtocolBindings_saml1x() {
		return m_enabledProtocolBindings_saml1x;
	}

	/**
	 * This one array serves both SAML 1.x MBeans on save.
	 */
	public void setEnabledProtocolBindings_saml1x(String[] enabledProtocolBindings_saml1x) {
		this.m_enabledProtocolBindings_saml1x = enabledProtocolBindings_saml1x;
	}

	/**
	 * True only after the latest initializeData stopped at the Admin role check; a down target
	 * leaves it false.
	 */
	public boolean getNotAuth() {
		return m_notAuth;
	}

	// Open ID 2.0 Service Provider Configuration parameters
	public void setPropValues_openid20(HashMap<String, Object> propValues_openid20) {
		// The baseline is not touched, so saveOpenID20Data compares the new map's values with the
		// ones last loaded or saved.
		this.propValues_openid20 = propValues_openid20;
	}

	public HashMap<String, Object> getPropValues_openid20() {
		return propValues_openid20;
	}
	
	/**
	 * Types are looked up by property name when saving, so a replacement map needs an entry for
	 * each property that has changed.
	 */
	public void setPropTypes_openid20(HashMap<String, String> propTypes_openid20) {
		this.propTypes_openid20 = propTypes_openid20;
	}

	public HashMap<String, String> getPropTypes_openid20() {
		return propTypes_openid20;
	}

	public ArrayList<LabelValuePair> getOpenidSessionTypeList() {
		return m_openidSessionTypeList;
	}

	public ArrayList<LabelValuePair> getOpenidAssocTypeList() {
		return m_openidAssocTypeList;
	}
	
	/**
	 * saveOpenID20Data writes the array in full after emptying the stored list.
	 */
	public void setOpenidEnabledSessionTypeList(String[] m_openidEnabledSessionTypeList) {
		this.m_openidEnabledSessionTypeList = m_openidEnabledSessionTypeList;
	}

	public String[] getOpenidEnabledSessionTypeList() {
		return m_openidEnabledSessionTypeList;
	}
	
	public void setOpenidEnabledAssocTypeList(String[] m_openidEnabledAssocTypeList) {
		this.m_openidEnabledAssocTypeList = m_openidEnabledAssocTypeList;
	}

	public String[] getOpenidEnabledAssocTypeList() {
		return m_openidEnabledAssocTypeList;
	}
	
	/**
	 * Maps a session type value to its display text; it holds no association type entries.
	 */
	public HashMap<String, String> getLabelForText() {
		return m_textLabelHashMap;
	}
	
	/**
	 * A null name makes fetchOpenID20Data and saveOpenID20Data skip the OpenID section.
	 */
	public void setSpOpenID20ConfigMBean(ObjectName m_spOpenID20ConfigMBean) {
		this.m_spOpenID20ConfigMBean = m_spOpenID20ConfigMBean;
	}

	public ObjectName getSpOpenID20ConfigMBean() {
		return m_spOpenID20ConfigMBean;
	}
}
