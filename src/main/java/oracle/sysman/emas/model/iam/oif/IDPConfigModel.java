/*
 * Holds the editable identity-provider federation settings of one managed target and moves them
 * between the page and a set of remote JMX configuration MBeans. initializeData checks that the
 * target is up and that the user has the Admin role. It then builds the localized choice lists,
 * resolves one config MBean per protocol from the target's ObjectName, and loads values through
 * fetchData. Property setters record the affected MBean property names in change sets kept per
 * MBean. saveServerConfigData passes those names to the OIFUtils write helpers, and revertData
 * re-reads them. The global sendsignedassertion flag is shared with the SAML 2.0 and SAML 1.x
 * settings, which either follow it or hold their own value.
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
 * Extends EMASObject, whose target name and type, locale, MAS connection and base initializeData
 * are used here. On/off MBean properties are kept as a text value plus a boolean flag, so the page
 * can show them either way.
 */
public class IDPConfigModel extends EMASObject
{
    /**
     * Public name constant for this model, carrying a viewScope prefix; nothing in this class
     * reads it.
     */
    public static final String BEAN_NAME = "viewScope.emas_model_iam_oif_IDPConfigModel";

    /**
     * Resolved once per instance with the locale getLocale returns at construction, so every label
     * built later in initializeData uses that locale.
     */
    private ResourceBundle bundle                   = ResourceBundle.getBundle(OIFMsg.class.getName(), getLocale());

    private static final LoggerWrapper m_log        = LoggerWrapper.getLogger(IDPConfigModel.class);

    /**
     * Connection used for every MBean read, write and invoke in this class. It is set in
     * initializeData before any lookup, and initCOTConfigMbean, the fetches and the saves all read
     * it.
     */
    private MBeanServerConnection m_mbeanServerConn;

    /**
     * Names of the per-protocol config MBeans, resolved in initializeData from the target's
     * Application and Location keys. Only the OpenID one is checked for null before use.
     */
    private ObjectName            m_idpGlobalConfigMBean;
    private ObjectName            m_idpSAML20ConfigMBean;
    private ObjectName            m_idpSAML11ConfigMBean;
    private ObjectName            m_idpSAML10ConfigMBean;
    private ObjectName            m_idpWSFed11ConfigMBean;
    private ObjectName            m_idpOpenID20ConfigMBean;

    // Need these for creating Generic OpenID SP
    private ObjectName            m_cotConfigMBean;

    /**
     * Set true only when the Admin role check in initializeData fails, and exposed by getNotAuth.
     * When the target is down the flag stays false, so a refused user can be told apart from a
     * down target.
     */
    private boolean               m_notAuth                                   = false;

    /************************************************************
     * fields for IDPGlobal Config page
     ************************************************************/

    private String                        m_idpenabled                                = null;
    /**
     * Each boolean property is held twice: the text as read or typed, and a parsed flag. The text
     * setters parse with Boolean.parseBoolean, so any text other than a case-insensitive true,
     * including null, gives false.
     */
    private boolean                       m_idpenabled_flag                           = false;
    private String                        m_providerid                                = null;
    private String                        m_assertionvalidityinterval                 = null;
    private String                        m_reauthenticate                            = null;

    private String                        m_sendsignedassertion                       = null;
    private boolean                       m_sendsignedassertion_flag                  = false;

    private String                        m_commondomainenabled                       = null;
    private boolean                       m_commondomainenabled_flag                  = false;
    private String                        m_commondomainurl                           = null;
    private String                        m_commondomainname                          = null;
    private String                        m_commondomaincookielifetime                = null;

    private String                        m_optssouser                                = null;
    private String                        m_optssouserattrname                        = null;
    private String                        m_optssouserattrvalue                       = null;
    private String                        m_sessionattributeforceauthn                = null;
    private boolean                       m_sessionattributeforceauthn_flag           = false;

    private String                        m_artifacttimeout                           = null;

    private String                        m_includecertinsignature                    = null;
    private boolean                       m_includecertinsignature_flag               = false;

    /************************************************************
     * fields for SAML1x Config page
     ************************************************************/
    private String                        m_sendsignedassertion_saml1x                = null;
    /**
     * Effective SAML 1.x signing flag. While the inherit field below is true it mirrors the global
     * flag; otherwise it holds the protocol's own value.
     */
    private boolean                       m_sendsignedassertion_flag_saml1x           = false;
    /**
     * Starts true, so until a non-blank SAML 1.x value is set the protocol follows the global
     * sendsignedassertion flag.
     */
    private boolean                       m_sendsignedassertion_inherit_saml1x        = true;

    private String                        m_saml11enabled_saml1x                      = null;
    private boolean                       m_saml11enabled_flag_saml1x                 = false;

    private String                        m_saml10enabled_saml1x                      = null;
    private boolean                       m_saml10enabled_flag_saml1x                 = false;

    private String                        m_ssoenabled_saml1x                         = null;
    private boolean                       m_ssoenabled_flag_saml1x                    = false;

    private String                        m_attributeresponderenabled_saml1x          = null;
    private boolean                       m_attributeresponderenabled_flag_saml1x     = false;

    private String                        m_authnresponderenabled_saml1x              = null;
    private boolean                       m_authnresponderenabled_flag_saml1x         = false;

    private String                        m_assertionidresponderenabled_saml1x        = null;
    private boolean                       m_assertionidresponderenabled_flag_saml1x   = false;

    private String                        m_defaultssoresponsebinding_saml1x          = null;
    /**
     * NameID formats as edited on the page. The _old list holds what was read, and the save helper
     * is handed both lists together with the format names.
     */
    private ArrayList<NameIDFormats>      m_assertion_saml1x                          = null;
    private ArrayList<NameIDFormats>      m_assertion_old_saml1x                      = null;
    private String                        m_customnameidformat_saml1x                 = null;
    private String                        m_customnameidenabled_saml1x                = null;

    private ArrayList<SignedMessages>     m_signedMessages_saml1x                     = null;
    /**
     * Signed-message settings as edited, with the values read at load kept in a map keyed by
     * message name; both go to the save helper.
     */
    private HashMap<String, SignedMessages> m_signedMessages_old_saml1x                = null;

    /************************************************************
     * fields for SAML20 Config page
     ************************************************************/
    private String                        m_sendsignedassertion_saml20                = null;
    private boolean                       m_sendsignedassertion_flag_saml20           = false;
    /**
     * Inherit switch for SAML 2.0, working like the SAML 1.x one; it also starts true.
     */
    private boolean                       m_sendsignedassertion_inherit_saml20        = true;

    private String                        m_sendencryptedassertion_saml20             = null;
    private boolean                       m_sendencryptedassertion_flag_saml20        = false;

    private String                        m_sendencryptednameid_saml20                = null;
    private boolean                       m_sendencryptednameid_flag_saml20           = false;

    private String                        m_sendencryptedattribute_saml20             = null;
    private boolean                       m_sendencryptedattribute_flag_saml20        = false;

    private String                        m_forceconsent_saml20                       = null;
    private boolean                       m_forceconsent_flag_saml20                  = false;
    private String                        m_forceconsenturl_saml20                    = null;

    private ArrayList<NameIDFormats>      m_assertion_saml20                          = null;
    private ArrayList<NameIDFormats>      m_assertion_old_saml20                      = null;
    private String                        m_customnameidformat_saml20                 = null;
    private String                        m_customnameidenabled_saml20                = null;

    private String                        m_saml20enabled_saml20                      = null;
    private boolean                       m_saml20enabled_flag_saml20                 = false;

    private String                        m_ssoenabled_saml20                         = null;
    private boolean                       m_ssoenabled_flag_saml20                    = false;

    private String                        m_rnienabled_saml20                         = null;
    private boolean                       m_rnienabled_flag_saml20                    = false;

    private String                        m_fedtermenabled_saml20                     = null;
    private boolean                       m_fedtermenabled_flag_saml20                = false;

    private String                        m_attributeresponderenabled_saml20          = null;
    private boolean                       m_attributeresponderenabled_flag_saml20     = false;

    private String                        m_attributeresponderusefederation_saml20    = null;
    private boolean                       m_attributeresponderusefederation_flag_saml20 = false;

    private String                        m_authnresponderenabled_saml20              = null;
    private boolean                       m_authnresponderenabled_flag_saml20         = false;

    private String                        m_assertionidresponderenabled_saml20        = null;
    private boolean                       m_assertionidresponderenabled_flag_saml20   = false;

    /**
     * Binding keys currently enabled for SAML 2.0. fetchProtocolBindings returns them on load and
     * revert, and they are handed back with the full list below to saveProtocolBindings.
     */
    private String[]                      m_enabledProtocolBindings_saml20            = null;
    /**
     * Every selectable SAML 2.0 binding, generated from the four binding property names and the
     * labels in enableProtocolBindings.
     */
    private ArrayList<ProtocolBindings>   m_protocolBindings_saml20                   = null;

    private String                        m_defaultbinding_saml20                     = null;
    private String                        m_defaultssoresponsebinding_saml20          = null;

    private ArrayList<SignedMessages>     m_signedMessages_saml20                     = null;
    private HashMap<String, SignedMessages> m_signedMessages_old_saml20                = null;

    /************************************************************
     * fields for WSFed 1.1 Config page
     ************************************************************/
    private String                        m_wsfed11enabled                            = null;
    private boolean                       m_wsfed11enabled_flag                       = false;
    private String                        m_wsfedsamlassertionversion                 = null;
    private String                        m_wsfedadfsmodeenabled                      = null;
    private boolean                       m_wsfedadfsmodeenabled_flag                 = false;

    /*****************************************
     * For OpenID 2.0 configuration page
     *****************************************/
    private HashMap<String, Object>    propValues_openid20;
    /**
     * Snapshot of propValues_openid20, made by cloning after each fetch and each save.
     * saveOpenID20Data writes a property only when its current string form differs from the value
     * held here.
     */
    private HashMap<String, Object>    propOrigValues_openid20;
    /**
     * Type string read from the MBean for each OpenID property; it is sent back with each write of
     * that property.
     */
    private HashMap<String, String>    propTypes_openid20;

    /**
     * The seventeen OpenID 2.0 property names. fetchOpenID20Data reads, and saveOpenID20Data
     * compares and writes, exactly the names listed here, in this order.
     */
    private String[]                   props_openid20 =      {"openid20enabled",
                                                              "openidverifyrpreturntourlxrds",
                                                              "openidverifyrpreturntourlrealm",
                                                              "openiddefaultsessiontype",
                                                              "openiddefaultassociationtype",
                                                              "openidassociationtimeout",
                                                              "forceconsent",
                                                              "openidforceconsentsso",
                                                              "openidforceconsentattr",
                                                              "openidforceconsentwebcontext",
                                                              "openidforceconsentpath",
                                                              "sendattribute",
                                                              "openidpapeenabled",
                                                              "openidloanistenabled",
                                                              "openidnopiienabled",
                                                              "openidppidenabled",
                                                              "openidgsalevel1enabled"};

    /**
     * Choice lists for the OpenID session types and association types. Only the no-encryption
     * label comes from the bundle; the other entries show their raw value.
     */
    private ArrayList<LabelValuePair>        m_openidSessionTypeList;
    private ArrayList<LabelValuePair>        m_openidAssocTypeList;
    /**
     * Session and association types enabled on the server. fetchOpenID20Data reads them in full
     * and saveOpenID20Data writes them back in full, so an entry missing here is removed from the
     * server on save.
     */
    private String[]                         m_openidEnabledSessionTypeList = null;
    private String[]                         m_openidEnabledAssocTypeList   = null;

    //  To determine if the generic RP exists
    private boolean generateOpenIDRPFound = false;

    /**
     * Values offered for the optssouser setting; m_optssouserList pairs them with localized
     * labels.
     */
    private static final String           OPT_IN                                      = "optin";
    private static final String           OPT_OUT                                     = "optout";
    private static final String           OPT_OFF                                     = "off";

    private List<LabelValuePair>          m_optssouserList;

    private List<LabelValuePair>          m_wsfedsamlassertionversionList;

    private List<LabelValuePair>          m_defaultssoresponsebindingList_saml20;
    private List<LabelValuePair>          m_defaultssoresponsebindingList_saml1x;
    private List<LabelValuePair>          m_defaultbindingList_saml20;

    // Holds the display labels of the binding names
    private HashMap<String, String>       enableProtocolBindings;

    /**
     * Change tracking. Setters add the MBean property name, without protocol suffix, to a general
     * set or a boolean set. saveServerConfigData passes a general set to setMBeanData with 0 and a
     * boolean set with 1, and revertData re-reads the same names. The SAML 1.x sets are applied to
     * both the SAML 1.1 and the SAML 1.0 MBean.
     */
    private Set<String>                   changedGlobalConfigParamSet;
    private Set<String>                   changedGlobalBooleanConfigParamSet;
    private Set<String>                   changedSAML20ConfigParamSet;
    private Set<String>                   changedSAML20BooleanConfigParamSet;
    /**
     * Names whose SAML 2.0 value was switched back to follow the global value.
     * saveServerConfigData hands this set to removeMBeanData for the SAML 2.0 MBean.
     */
    private Set<String>                   changedSAML20InheritedConfigParamSet;
    private Set<String>                   changedSAML1xConfigParamSet;
    private Set<String>                   changedSAML1xBooleanConfigParamSet;
    /**
     * Inherited names for SAML 1.x; on save this set goes to removeMBeanData for both the SAML 1.1
     * and the SAML 1.0 MBean.
     */
    private Set<String>                   changedSAML1xInheritedConfigParamSet;
    /**
     * These two sets hold saml11enabled and saml10enabled respectively, the one flag that differs
     * between the two SAML 1.x MBeans. Each set is written only to its own MBean.
     */
    private Set<String>                   changedSAML11BooleanConfigParamSet;
    private Set<String>                   changedSAML10BooleanConfigParamSet;
    private Set<String>                   changedWSFed11ConfigParamSet;
    private Set<String>                   changedWSFed11BooleanConfigParamSet;

    // Parameter names of each config mbean mapped to their value type
    private static final HashMap<String, String>    m_idpGlobalConfigParams = new HashMap<String, String>();
    /**
     * Each global property is typed boolean, string or long. The same map is passed to the load in
     * fetchData and to setMBeanData on save, so a new global property needs an entry here to take
     * part in either.
     */
    static
    {
        m_idpGlobalConfigParams.put( "idpenabled",                "boolean" );
        m_idpGlobalConfigParams.put( "providerid",                "string" );
        m_idpGlobalConfigParams.put( "assertionvalidityinterval", "long" );
        m_idpGlobalConfigParams.put( "reauthenticate",            "long" );
        m_idpGlobalConfigParams.put( "sendsignedassertion",       "boolean" );
        m_idpGlobalConfigParams.put( "commondomainenabled",       "boolean" );
        m_idpGlobalConfigParams.put( "commondomainurl",           "string" );
        m_idpGlobalConfigParams.put( "commondomainname",          "string" );
        m_idpGlobalConfigParams.put( "commondomaincookielifetime","long" );
        m_idpGlobalConfigParams.put( "optssouser",                "string" );
        m_idpGlobalConfigParams.put( "optssouserattrname",        "string" );
        m_idpGlobalConfigParams.put( "optssouserattrvalue",       "string" );
        m_idpGlobalConfigParams.put( "sessionattributeforceauthn","boolean" );
        m_idpGlobalConfigParams.put( "artifacttimeout",           "long" );
        m_idpGlobalConfigParams.put( "includecertinsignature",    "boolean" );
    }



    /**
     * SAML 2.0 MBean properties. The names carry no suffix; the saml20 suffix is passed separately
     * to the load and save calls.
     */
    private static final HashMap<String, String>    m_idpSAML20ConfigParams = new HashMap<String, String>();
    static
    {
        m_idpSAML20ConfigParams.put( "sendsignedassertion",             "boolean" );
        m_idpSAML20ConfigParams.put( "saml20enabled",                   "boolean" );
        m_idpSAML20ConfigParams.put( "ssoenabled",                      "boolean" );
        m_idpSAML20ConfigParams.put( "rnienabled",                      "boolean" );
        m_idpSAML20ConfigParams.put( "fedtermenabled",                  "boolean" );
        m_idpSAML20ConfigParams.put( "attributeresponderenabled",       "boolean" );
        m_idpSAML20ConfigParams.put( "attributeresponderusefederation", "boolean" );
        m_idpSAML20ConfigParams.put( "authnresponderenabled",           "boolean" );
        m_idpSAML20ConfigParams.put( "assertionidresponderenabled",     "boolean" );
        m_idpSAML20ConfigParams.put( "defaultbinding",                  "string" );
        m_idpSAML20ConfigParams.put( "defaultssoresponsebinding",       "string" );
        m_idpSAML20ConfigParams.put( "sendencryptedassertion",          "boolean" );
        m_idpSAML20ConfigParams.put( "sendencryptednameid",             "boolean" );
        m_idpSAML20ConfigParams.put( "sendencryptedattribute",          "boolean" );
        m_idpSAML20ConfigParams.put( "forceconsent",                    "boolean" );
        m_idpSAML20ConfigParams.put( "forceconsenturl",                 "string" );
        m_idpSAML20ConfigParams.put( "customnameidformat",              "string" );
        m_idpSAML20ConfigParams.put( "customnameidenabled",             "boolean" );
    }

    /**
     * Properties shared by the SAML 1.1 and SAML 1.0 MBeans. Loading reads them from the SAML 1.1
     * MBean only, while saving writes the changed names to both.
     */
    private static final HashMap<String, String>    m_idpSAML1xConfigParams = new HashMap<String, String>();
    static
    {
        m_idpSAML1xConfigParams.put( "sendsignedassertion",             "boolean" );
        m_idpSAML1xConfigParams.put( "ssoenabled",                      "boolean" );
        m_idpSAML1xConfigParams.put( "attributeresponderenabled",       "boolean" );
        m_idpSAML1xConfigParams.put( "authnresponderenabled",           "boolean" );
        m_idpSAML1xConfigParams.put( "assertionidresponderenabled",     "boolean" );
        m_idpSAML1xConfigParams.put( "defaultssoresponsebinding",       "string" );
        m_idpSAML1xConfigParams.put( "customnameidformat",              "string" );
        m_idpSAML1xConfigParams.put( "customnameidenabled",             "boolean" );
    }

    /**
     * One-entry maps for the flag each SAML 1.x MBean has for itself. Each is loaded from, and
     * saved to, its own MBean only.
     */
    private static final HashMap<String, String>    m_idpSAML11ConfigParams = new HashMap<String, String>();
    static
    {
        m_idpSAML11ConfigParams.put( "saml11enabled",          "boolean" );
    }

    private static final HashMap<String, String>    m_idpSAML10ConfigParams = new HashMap<String, String>();
    static
    {
        m_idpSAML10ConfigParams.put( "saml10enabled",          "boolean" );
    }

    /**
     * WS-Federation 1.1 properties, loaded and saved without a protocol suffix, like the global
     * ones.
     */
    private static final HashMap<String, String>    m_idpWSFed11ConfigParams = new HashMap<String, String>();
    static
    {
        m_idpWSFed11ConfigParams.put( "wsfed11enabled",               "boolean" );
        m_idpWSFed11ConfigParams.put( "wsfedsamlassertionversion",    "string" );
        m_idpWSFed11ConfigParams.put( "wsfedadfsmodeenabled",         "boolean" );
    }

    // Parameters that can be inherited from the global config
    private static final HashSet<String>    m_idpInheritedParams = new HashSet<String>();
    /**
     * Holds one name, sendsignedassertion: the property whose SAML 2.0 or SAML 1.x value may be
     * blank and then follows the global flag.
     */
    static
    {
        m_idpInheritedParams.add( "sendsignedassertion" );
    }

    // NameID format options offered for each protocol
    private static final ArrayList<String>        m_idpSAML20NameIDFormat = new ArrayList<String>();
    /**
     * NameID formats for SAML 2.0, in the order given to the fetch and save helpers. The SAML 1.x
     * list below is a six-entry subset without kerberos, persistent and transient, with
     * unspecified placed before custom.
     */
    static
    {
        m_idpSAML20NameIDFormat.add( "x509" );
        m_idpSAML20NameIDFormat.add( "emailaddress" );
        m_idpSAML20NameIDFormat.add( "windowsnamequalifer" );
        m_idpSAML20NameIDFormat.add( "kerberos" );
        m_idpSAML20NameIDFormat.add( "custom" );
        m_idpSAML20NameIDFormat.add( "unspecified" );
        m_idpSAML20NameIDFormat.add( "persistent" );
        m_idpSAML20NameIDFormat.add( "transient" );
        m_idpSAML20NameIDFormat.add( "none" );
    }

    private static final ArrayList<String>        m_idpSAML1xNameIDFormat = new ArrayList<String>();
    static
    {
        m_idpSAML1xNameIDFormat.add( "x509" );
        m_idpSAML1xNameIDFormat.add( "emailaddress" );
        m_idpSAML1xNameIDFormat.add( "windowsnamequalifer" );
        m_idpSAML1xNameIDFormat.add( "unspecified" );
        m_idpSAML1xNameIDFormat.add( "custom" );
        m_idpSAML1xNameIDFormat.add( "none" );
    }

    // Signed message names mapped to their pair of flags
    private static final HashMap<String, boolean[]>   m_idpSAML20SignedMessages = new HashMap<String, boolean[]>();
    /**
     * Maps each SAML 2.0 signed-message property name to a two-flag array, and
     * fetchSignedMessagesData receives the whole map.
     */
    static
    {
        // A new array is created only when values is reassigned. So signedauthnrequest has its own
        // array, the six request and response names share the second, and the two assertion names
        // share the third; changing an element changes it for every name sharing that array.
        boolean[]  values = { false , true };
        m_idpSAML20SignedMessages.put( "signedauthnrequest",          values );

        values            = new boolean[] { true , true };
        m_idpSAML20SignedMessages.put( "signedrequestpost",           values );
        m_idpSAML20SignedMessages.put( "signedrequestquery",          values );
        m_idpSAML20SignedMessages.put( "signedrequestsoap",           values );
        m_idpSAML20SignedMessages.put( "signedresponsepost",          values );
        m_idpSAML20SignedMessages.put( "signedresponsequery",         values );
        m_idpSAML20SignedMessages.put( "signedresponsesoap",          values );

        values            = new boolean[] { true , false };
        m_idpSAML20SignedMessages.put( "signedresponseassertionpost", values );
        m_idpSAML20SignedMessages.put( "signedresponseassertionsoap", values );
    }

    /**
     * SAML 1.x has three signed-message names, built the same way: signedrequestsoap has its own
     * array and the two assertion names share one.
     */
    private static final HashMap<String, boolean[]>   m_idpSAML1xSignedMessages = new HashMap<String, boolean[]>();
    static
    {
        boolean[] values = { false , true };
        m_idpSAML1xSignedMessages.put( "signedrequestsoap",           values );

        values           = new boolean[] { true , false };
        m_idpSAML1xSignedMessages.put( "signedresponseassertionpost", values );
        m_idpSAML1xSignedMessages.put( "signedresponseassertionsoap", values );
    }

    /**
     * Maps an OpenID session type value to its display text for getLabelForText. no-encryption
     * gets the bundle text, and the two dh values map to themselves.
     */
    private HashMap<String, String>       m_textLabelHashMap;

    /**
     * Prepares the model for the current target. It does nothing when the target is down, and
     * marks m_notAuth and stops when the user lacks the Admin role. Otherwise it creates fresh
     * change sets and lists, builds the choice lists, resolves the MBeans and loads all values.
     * Any exception is logged and swallowed, so a failure part-way leaves the fields as far as
     * they got and the caller sees no error.
     */
    @Override
    public void initializeData()
    {
        try
        {
            // Reset first so that a reused instance does not keep a refusal from an earlier call.
            m_notAuth = false;

            // Returning here skips everything below, so the change sets, lists and MBean names
            // keep their previous values, null on a first call, and getNotAuth reports false.
            if ( TargetUtil.currentTargetIsDown() ) { return; }

            // Passes only with the Admin role on this target; a lesser role marks the model as not
            // authorized.
            if ( !WLSCheckRoleUtil.checkTargetRole( getTargetName(), getTargetType(), "Admin" ) )
            {
                m_notAuth = true;
                return;
            }

            // Base-class setup runs only for an authorized user on a running target.
            super.initializeData();

            // Fresh sets are created before fetchData because the property setters add to them and
            // would otherwise hit null. Anything the load adds is emptied by
            // clearAllChangedConfigParamSets at the end.
            changedGlobalConfigParamSet             = new HashSet<String>();
            changedGlobalBooleanConfigParamSet      = new HashSet<String>();
            changedSAML20ConfigParamSet             = new HashSet<String>();
            changedSAML20BooleanConfigParamSet      = new HashSet<String>();
            changedSAML20InheritedConfigParamSet    = new HashSet<String>();
            changedSAML1xConfigParamSet             = new HashSet<String>();
            changedSAML1xBooleanConfigParamSet      = new HashSet<String>();
            changedSAML1xInheritedConfigParamSet    = new HashSet<String>();
            changedSAML11BooleanConfigParamSet      = new HashSet<String>();
            changedSAML10BooleanConfigParamSet      = new HashSet<String>();
            changedWSFed11ConfigParamSet            = new HashSet<String>();
            changedWSFed11BooleanConfigParamSet     = new HashSet<String>();

            // Empty containers that the fetch helpers called from fetchData fill with the current
            // and the as-read NameID formats.
            m_assertion_saml1x                      = new ArrayList<NameIDFormats>();
            m_assertion_old_saml1x                  = new ArrayList<NameIDFormats>();
            m_assertion_saml20                      = new ArrayList<NameIDFormats>();
            m_assertion_old_saml20                  = new ArrayList<NameIDFormats>();

            // Signed-message and binding containers, likewise filled by fetchData; the _old
            // signed-message containers are maps keyed by message name.
            m_signedMessages_saml20                 = new ArrayList<SignedMessages>();
            m_signedMessages_old_saml20             = new HashMap<String, SignedMessages>();
            m_signedMessages_saml1x                 = new ArrayList<SignedMessages>();
            m_signedMessages_old_saml1x             = new HashMap<String, SignedMessages>();
            m_protocolBindings_saml20               = new ArrayList<ProtocolBindings>();

            // optssouser choices: localized labels with the fixed values optin, optout and off.
            m_optssouserList                        = new ArrayList<LabelValuePair>();
            LabelValuePair labelValuePair           = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "IDP_OPT_IN" ) );
            labelValuePair.setValue( OPT_IN );
            m_optssouserList.add( labelValuePair );

            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "IDP_OPT_OUT" ) );
            labelValuePair.setValue( OPT_OUT );
            m_optssouserList.add( labelValuePair );

            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "IDP_OPT_OFF" ) );
            labelValuePair.setValue( OPT_OFF );
            m_optssouserList.add( labelValuePair );

            // WS-Fed SAML assertion version choices, stored as saml20, saml11 and saml10.
            m_wsfedsamlassertionversionList = new ArrayList<LabelValuePair>();
            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "SAML_2_0" ) );
            labelValuePair.setValue( "saml20" );
            m_wsfedsamlassertionversionList.add( labelValuePair );
            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "SAML_1_1" ) );
            labelValuePair.setValue( "saml11" );
            m_wsfedsamlassertionversionList.add( labelValuePair );
            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "SAML_1_0" ) );
            labelValuePair.setValue( "saml10" );
            m_wsfedsamlassertionversionList.add( labelValuePair );

            // SAML 2.0 default binding choices: httppost, httppostsimple, httpredirect and soap.
            m_defaultbindingList_saml20 = new ArrayList<LabelValuePair>();
            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "HTTP_POST" ) );
            labelValuePair.setValue( "httppost" );
            m_defaultbindingList_saml20.add( labelValuePair );
            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "HTTP_POST_SIMPLE" ) );
            labelValuePair.setValue( "httppostsimple" );
            m_defaultbindingList_saml20.add( labelValuePair );
            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "HTTP_REDIRECT" ) );
            labelValuePair.setValue( "httpredirect" );
            m_defaultbindingList_saml20.add( labelValuePair );
            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "SOAP" ) );
            labelValuePair.setValue( "soap" );
            m_defaultbindingList_saml20.add( labelValuePair );

            // SAML 2.0 SSO response binding choices, which include metadata; SAML 1.x, next,
            // offers only httppost and artifact.
            m_defaultssoresponsebindingList_saml20 = new ArrayList<LabelValuePair>();
            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "ARTIFACT" ) );
            labelValuePair.setValue( "artifact" );
            m_defaultssoresponsebindingList_saml20.add( labelValuePair );

            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "HTTP_POST" ) );
            labelValuePair.setValue( "httppost" );
            m_defaultssoresponsebindingList_saml20.add( labelValuePair );

            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "HTTP_POST_SIMPLE" ) );
            labelValuePair.setValue( "httppostsimple" );
            m_defaultssoresponsebindingList_saml20.add( labelValuePair );

            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "SP_METADATA" ) );
            labelValuePair.setValue( "metadata" );
            m_defaultssoresponsebindingList_saml20.add( labelValuePair );

            m_defaultssoresponsebindingList_saml1x = new ArrayList<LabelValuePair>();
            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "HTTP_POST" ) );
            labelValuePair.setValue( "httppost" );
            m_defaultssoresponsebindingList_saml1x.add( labelValuePair );
            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( bundle.getString( "ARTIFACT" ) );
            labelValuePair.setValue( "artifact" );
            m_defaultssoresponsebindingList_saml1x.add( labelValuePair );

            // Must run before fetchData, which reads enableProtocolBindings when it builds the
            // SAML 2.0 binding list.
            updateEnableProtocolBindingsNLS();

            // OpenID choices: three session types and two association types. Each is labelled with
            // its own value, except no-encryption, which uses the bundle text.
            m_openidSessionTypeList = new ArrayList<LabelValuePair>();
            labelValuePair = new LabelValuePair();
            //  no-encryption, dh-sha1, dh-sha256
            labelValuePair.setLabel( bundle.getString( "NO_ENCRYPTION" ) );
            labelValuePair.setValue( "no-encryption" );
            m_openidSessionTypeList.add( labelValuePair );

            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( "dh-sha1" );
            labelValuePair.setValue( "dh-sha1" );
            m_openidSessionTypeList.add( labelValuePair );

            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( "dh-sha256" );
            labelValuePair.setValue( "dh-sha256" );
            m_openidSessionTypeList.add( labelValuePair );

            m_openidAssocTypeList = new ArrayList<LabelValuePair>();
            labelValuePair = new LabelValuePair();
            //   hmac-sha1, hmac-sha256
            labelValuePair.setLabel( "hmac-sha1" );
            labelValuePair.setValue( "hmac-sha1" );
            m_openidAssocTypeList.add( labelValuePair );

            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel( "hmac-sha256" );
            labelValuePair.setValue( "hmac-sha256" );
            m_openidAssocTypeList.add( labelValuePair );

            // Filled after the choice lists so that no-encryption shows the same localized text in
            // both places.
            m_textLabelHashMap     = new HashMap<String, String>();
            m_textLabelHashMap.put( "no-encryption", bundle.getString( "NO_ENCRYPTION" ) );
            m_textLabelHashMap.put( "dh-sha1", "dh-sha1" );
            m_textLabelHashMap.put( "dh-sha256", "dh-sha256" );

            // The connection is taken before any lookup, including initCOTConfigMbean, which reads
            // this field rather than receiving it as an argument.
            m_mbeanServerConn = getMasConn();
            // The target's ObjectName property names the topology node. Its Application and
            // Location key values select the config MBeans of this target.
            TargetInstance instance = TargetUtil.getTargetInstance( getTargetName(), getTargetType() );
            String objName = instance.getProperty( "ObjectName" );
            ObjectName oifTopologyNode = new ObjectName( objName );

            // Look up the config mbeans for the Application and Location of the target
            setIdpGlobalConfigMBean( OIFUtils.initConfigMBean( m_mbeanServerConn, "idpglobal", oifTopologyNode.getKeyProperty( "Application" ),
                                                               oifTopologyNode.getKeyProperty( "Location" ) ) );
            // Each lookup uses the same Application and Location with a different config name:
            // idpsaml20, idpsaml11, idpsaml10, idpwsfed11 and idpopenid20.
            setIdpSAML20ConfigMBean( OIFUtils.initConfigMBean( m_mbeanServerConn, "idpsaml20", oifTopologyNode.getKeyProperty( "Application" ),
                                                               oifTopologyNode.getKeyProperty( "Location" ) ) );
            setIdpSAML11ConfigMBean( OIFUtils.initConfigMBean( m_mbeanServerConn, "idpsaml11", oifTopologyNode.getKeyProperty( "Application" ),
                                                               oifTopologyNode.getKeyProperty( "Location" ) ) );
            setIdpSAML10ConfigMBean( OIFUtils.initConfigMBean( m_mbeanServerConn, "idpsaml10", oifTopologyNode.getKeyProperty( "Application" ),
                                                               oifTopologyNode.getKeyProperty( "Location" ) ) );
            setIdpWSFed11ConfigMBean( OIFUtils.initConfigMBean( m_mbeanServerConn, "idpwsfed11", oifTopologyNode.getKeyProperty( "Application" ),
                                                                oifTopologyNode.getKeyProperty( "Location" ) ) );
            setIdpOpenID20ConfigMBean( OIFUtils.initConfigMBean( m_mbeanServerConn, "idpopenid20", oifTopologyNode.getKeyProperty( "Application" ),
                                       oifTopologyNode.getKeyProperty( "Location" ) ) );
            // Circle-of-trust MBean, used to list peer providers and to create the generic OpenID
            // relying party. It is null when its lookup failed.
            setCotConfigMBean( initCOTConfigMbean() );

            // Created before fetchData because fetchOpenID20Data puts values and types straight
            // into these maps.
            propValues_openid20     = new HashMap<String, Object>();
            propOrigValues_openid20 = new HashMap<String, Object>();
            propTypes_openid20      = new HashMap<String, String>();

            // Order matters: values are loaded first, then the generic relying party is looked
            // for, and only then are the change sets emptied, so a fresh load leaves nothing
            // pending for the first save.
            fetchData();
            fetchGenericOpenIDRP();
            clearAllChangedConfigParamSets();

        }
        catch (Exception e)
        {
            // Only the exception message is logged, not the stack trace.
            m_log.error( "Exception caught in initializeData() ......" );
            m_log.error( e.getMessage( ) );
        }
    }

    /**
     * Finds the circle-of-trust MBean from the same Application and Location keys that
     * initializeData uses. Any failure is logged and null is returned instead of being thrown.
     */
    private ObjectName initCOTConfigMbean()
    {
        ObjectName cotConfig = null;
        try
        {
            TargetInstance instance    = TargetUtil.getTargetInstance( getTargetName(), getTargetType() );
            String         objName     = instance.getProperty( "ObjectName" );
            ObjectName     oifTopologyNode = new ObjectName( objName );

            cotConfig = OIFUtils.getCircleOfTrustMbean( m_mbeanServerConn, oifTopologyNode.getKeyProperty( "Application" ),
                                                            oifTopologyNode.getKeyProperty( "Location" ) );
        }
        catch (Exception e)
        {
            m_log.error( "Exception caught in initCOTConfigMbean() ......" );
            m_log.error( e.getMessage( ) );
        }
        return cotConfig;
    }


    private void fetchGenericOpenIDRP()
    throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, AttributeNotFoundException
    {
        // Reset before the scan so that re-running it after the provider is gone clears the flag.
        generateOpenIDRPFound = false;
        // Reads the peer provider table from the circle-of-trust MBean; the loop scans the whole
        // list rather than stopping at the first match.
        List<PeerProviders> allProviders = OIFUtils.retrievePeerProvidersTable( m_mbeanServerConn, getCotConfigMBean() );
        for (PeerProviders peerProvider : allProviders)
        {
            // compareTo returning zero means an exact, case-sensitive match on the provider ID.
            if (peerProvider.getProviderID().compareTo( "Unknown-OpenID-RP" ) == 0)
            {
                generateOpenIDRPFound = true;
            }
        }
    }


    /**
     * Creates the peer provider that fetchGenericOpenIDRP looks for, passing four String arguments
     * in the order of the signature array: a localized description, the ID Unknown-OpenID-RP, then
     * sp and OpenID2.0. generateOpenIDRPFound is not changed here; only fetchGenericOpenIDRP sets
     * it.
     */
    public void createGenericOpenIDSP()
    throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
    {
        // Call the required method to create Generic OpenID RP
        m_mbeanServerConn.invoke( getCotConfigMBean(), "createPeerProvider",
                                  new Object[] {
                                      bundle.getString( "GENERIC_OPENID_RP_DESC" ),
                                      "Unknown-OpenID-RP", "sp", "OpenID2.0" }, new String[] {
                                      "java.lang.String", "java.lang.String", "java.lang.String",
                                      "java.lang.String" } );
    }


    /**
     * Maps each binding key to its localized label and rebuilds the map from the bundle on every
     * call. sso and assertion share the same label.
     */
    private void updateEnableProtocolBindingsNLS()
    {
        enableProtocolBindings = new HashMap<String, String>();
        enableProtocolBindings.put( "artifact", bundle.getString( "ARTIFACT" ) );
        enableProtocolBindings.put( "httpredirect", bundle.getString( "HTTP_REDIRECT" ) );
        enableProtocolBindings.put( "httppost", bundle.getString( "HTTP_POST" ) );
        enableProtocolBindings.put( "httppostsimple", bundle.getString( "HTTP_POST_SIMPLE" ) );
        enableProtocolBindings.put( "soap", bundle.getString( "SOAP" ) );
        enableProtocolBindings.put( "paos", bundle.getString( "PAOS" ) );
        enableProtocolBindings.put( "sso", bundle.getString( "SSO_ABB" ) );
        enableProtocolBindings.put( "slo", bundle.getString( "SLO" ) );
        enableProtocolBindings.put( "authnreq", bundle.getString( "AUTHN_REQUEST" ) );
        enableProtocolBindings.put( "mni", bundle.getString( "MNI" ) );
        enableProtocolBindings.put( "assertion", bundle.getString( "SSO_ABB" ) );
    }

    /*******************************
     * fetchData
     *******************************/
    public void fetchData()
    throws InstanceNotFoundException, MBeanException, ReflectionException, IOException,
           NoSuchMethodException, IllegalAccessException, InvocationTargetException, ClassNotFoundException
    {
        // The global MBean is read first. The SAML sendsignedassertion setters copy the global
        // flag when their own value is blank, so loading global first gives them the current
        // global value.
        fetchMBeanData( getIdpGlobalConfigMBean(), m_idpGlobalConfigParams );

        // Loads the SAML 2.0 scalar properties; the saml20 suffix matches the _saml20 names of
        // this model's properties.
        fetchMBeanData( getIdpSAML20ConfigMBean(), m_idpSAML20ConfigParams, "saml20" );
        // The four SAML 2.0 binding properties. revertData builds the same array and must stay in
        // step with it.
        String[] protocolBindingArray = {"saml20idp_sso_bindings",
                                         "saml20idp_authnreq_bindings",
                                         "saml20idp_slo_bindings",
                                         "saml20idp_mni_bindings"};
        // The selectable list is generated first; fetchProtocolBindings is then given that list
        // and returns the enabled keys.
        m_protocolBindings_saml20 = OIFUtils.generateProtocolBindingsList( protocolBindingArray, enableProtocolBindings );
        setEnabledProtocolBindings_saml20( OIFUtils.fetchProtocolBindings( m_mbeanServerConn, getIdpSAML20ConfigMBean(),
                                                                           protocolBindingArray, m_protocolBindings_saml20 ) );
        // Fills the empty current and as-read NameID lists from the SAML 2.0 MBean, using the SAML
        // 2.0 format names.
        OIFUtils.fetchNameIDFormatsData( m_mbeanServerConn, getIdpSAML20ConfigMBean(), m_assertion_saml20, m_assertion_old_saml20,
                                         m_idpSAML20NameIDFormat, this.bundle );
        // Fills the SAML 2.0 signed-message list and map, guided by the name-to-flags map.
        OIFUtils.fetchSignedMessagesData( m_mbeanServerConn, getIdpSAML20ConfigMBean(), m_signedMessages_saml20,
                                          m_signedMessages_old_saml20, m_idpSAML20SignedMessages, this.bundle );

        // SAML 1.x page values come from the SAML 1.1 MBean only. The SAML 1.0 MBean is read below
        // just for its own enabled flag, although saves go to both.
        fetchMBeanData( getIdpSAML11ConfigMBean(), m_idpSAML1xConfigParams, "saml1x" );
        OIFUtils.fetchNameIDFormatsData( m_mbeanServerConn, getIdpSAML11ConfigMBean(), m_assertion_saml1x, m_assertion_old_saml1x,
                                         m_idpSAML1xNameIDFormat, this.bundle );
        OIFUtils.fetchSignedMessagesData( m_mbeanServerConn, getIdpSAML11ConfigMBean(), m_signedMessages_saml1x,
                                          m_signedMessages_old_saml1x, m_idpSAML1xSignedMessages, this.bundle );

        // Second read of the SAML 1.1 MBean, for saml11enabled alone.
        fetchMBeanData( getIdpSAML11ConfigMBean(), m_idpSAML11ConfigParams, "saml1x" );

        fetchMBeanData( getIdpSAML10ConfigMBean(), m_idpSAML10ConfigParams, "saml1x" );

        // WS-Fed properties carry no suffix, so the two-argument overload is used.
        fetchMBeanData( getIdpWSFed11ConfigMBean(), m_idpWSFed11ConfigParams );

        // OpenID runs last and does nothing when its MBean name is null.
        fetchOpenID20Data();
    }

    /********************************
     * Fetch data for the idpopenid20 MBean. IDs used on OpenID page: openid20enabled
     * openidverifyrpreturntourlxrds
     * openidverifyrpreturntourlrealm
     * openiddefaultsessiontype
     * openiddefaultassociationtype
     * openidassociationtimeout
     * forceconsent
     * openidforceconsentsso
     * openidforceconsentattr
     * openidforceconsentwebcontext
     * openidforceconsentpath
     * sendattribute
     * openidpapeenabled
     * openidloanistenabled
     * openidnopiienabled
     * openidppidenabled
     * openidgsalevel1enabled
     */
    public void fetchOpenID20Data()
    throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
    {
        // When the MBean name is null, the OpenID maps and arrays are left as they were.
        if ( getIdpOpenID20ConfigMBean() != null )
        {
            String val = null;
            for (String prop : props_openid20)
            {
                // For each of the seventeen names the type and the value are read by separate
                // calls and stored under the name; the value goes into the Object map as a String.
                val = OIFUtils.retrievePropertyType( m_mbeanServerConn, getIdpOpenID20ConfigMBean(), prop );
                propTypes_openid20.put( prop, val );

                val = OIFUtils.retrievePropertyValue( m_mbeanServerConn, getIdpOpenID20ConfigMBean(), prop );
                propValues_openid20.put( prop, val );
            }
            // The snapshot is taken after the loop. A shallow clone is enough because the stored
            // values are immutable Strings.
            propOrigValues_openid20 = (HashMap<String, Object>) propValues_openid20.clone();

            // Get openidenabledsessiontype values
            ObjectName openidenabledsessiontypeMBean =
            OIFUtils.retrievePropertiesList( m_mbeanServerConn, getIdpOpenID20ConfigMBean(), "openidenabledsessiontype" );
            // Enabled session types live in a separate properties-list MBean, looked up by name
            // and then read in full; association types follow the same way.
            m_openidEnabledSessionTypeList = OIFUtils.retrieveAllPropertyValues( m_mbeanServerConn, openidenabledsessiontypeMBean );

            // Get openidenabledassoctype values
            ObjectName openidenabledassoctypeMBean =
            OIFUtils.retrievePropertiesList( m_mbeanServerConn, getIdpOpenID20ConfigMBean(), "openidenabledassociationtype" );
            m_openidEnabledAssocTypeList = OIFUtils.retrieveAllPropertyValues( m_mbeanServerConn, openidenabledassoctypeMBean );

        }
    }


    /**
     * Loads properties that have no name suffix, global and WS-Fed, by passing an empty protocol
     * string.
     */
    public void fetchMBeanData( ObjectName configMBean, HashMap<String, String> configParamsSet ) throws InstanceNotFoundException,
                          MBeanException, ReflectionException, IOException, NoSuchMethodException, IllegalAccessException,
                          InvocationTargetException, ClassNotFoundException
    {
        fetchMBeanData( configMBean, configParamsSet, "" );
    }

    // overload taking the protocol suffix of the model fields
    public void fetchMBeanData( ObjectName configMBean, HashMap<String, String> configParamsSet, String protocol ) throws InstanceNotFoundException,
                          MBeanException, ReflectionException, IOException, NoSuchMethodException, IllegalAccessException,
                          InvocationTargetException, ClassNotFoundException
    {
        // Hands the helper this model, the name-to-type map and the suffix. The suffix corresponds
        // to the _saml20 or _saml1x endings of this class's property names.
        OIFUtils.retrieveMBeanData( m_mbeanServerConn, configMBean, configParamsSet, this, protocol );
    }

    /*******************************
     * saveData
     *******************************/
    public void saveServerConfigData()
                              throws NoSuchMethodException, IllegalAccessException, InstanceNotFoundException, InvocationTargetException,
                          AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException, IOException, ClassNotFoundException
    {
        // Updates for the idpglobal mbean
        OIFUtils.setMBeanData( m_mbeanServerConn, getIdpGlobalConfigMBean(), changedGlobalConfigParamSet, m_idpGlobalConfigParams, 0, this );
        // Each MBean receives its general changes with 0 and its boolean changes with 1; for the
        // global MBean the general set is written first.
        OIFUtils.setMBeanData( m_mbeanServerConn, getIdpGlobalConfigMBean(), changedGlobalBooleanConfigParamSet, m_idpGlobalConfigParams, 1, this );

        // Updates for the idpsaml20 mbean
        OIFUtils.setMBeanData( m_mbeanServerConn, getIdpSAML20ConfigMBean(), changedSAML20BooleanConfigParamSet, m_idpSAML20ConfigParams, 1, this, "saml20" );
        // For SAML 2.0 the boolean set comes before the general set. Inherited names are removed
        // next, and then NameID formats, signed messages and bindings are saved.
        OIFUtils.setMBeanData( m_mbeanServerConn, getIdpSAML20ConfigMBean(), changedSAML20ConfigParamSet, m_idpSAML20ConfigParams, 0, this, "saml20" );
        // Names switched back to inheriting are removed from the SAML 2.0 MBean so that the global
        // value applies there.
        OIFUtils.removeMBeanData( m_mbeanServerConn, getIdpSAML20ConfigMBean(), changedSAML20InheritedConfigParamSet );
        OIFUtils.saveIDFormatsData( m_mbeanServerConn, getIdpSAML20ConfigMBean(), m_assertion_saml20, m_assertion_old_saml20,
                                    m_idpSAML20NameIDFormat );
        OIFUtils.saveSignedMessageData( m_mbeanServerConn, getIdpSAML20ConfigMBean(), m_signedMessages_saml20, m_signedMessages_old_saml20 );
        // Sends the enabled binding keys together with the full selectable list.
        OIFUtils.saveProtocolBindings( m_mbeanServerConn, getIdpSAML20ConfigMBean(), this.m_enabledProtocolBindings_saml20,
                                       this.getProtocolBindings_saml20() );

        // Updates for the idpsaml11 mbean
        // Shallow copies of the SAML 1.x lists are used for the SAML 1.1 save so the
        // SAML 1.0 save below still works on the original lists.
        ArrayList<NameIDFormats>      m_assertion_saml1x_temp                = new ArrayList<NameIDFormats>( m_assertion_saml1x );
        ArrayList<NameIDFormats>      m_assertion_old_saml1x_temp            = new ArrayList<NameIDFormats>( m_assertion_old_saml1x );
        ArrayList<SignedMessages>     m_signedMessages_saml1x_temp           = new ArrayList<SignedMessages>( m_signedMessages_saml1x );
        HashMap<String, SignedMessages> m_signedMessages_old_saml1x_temp      = new HashMap<String, SignedMessages>( m_signedMessages_old_saml1x );

        // The same SAML 1.x change sets are applied to the SAML 1.1 MBean here and to the SAML 1.0
        // MBean below, so one page edit reaches both; only the enabled flags use separate sets.
        OIFUtils.setMBeanData( m_mbeanServerConn, getIdpSAML11ConfigMBean(), changedSAML1xConfigParamSet, m_idpSAML1xConfigParams, 0, this, "saml1x" );
        OIFUtils.setMBeanData( m_mbeanServerConn, getIdpSAML11ConfigMBean(), changedSAML1xBooleanConfigParamSet, m_idpSAML1xConfigParams, 1, this,
                               "saml1x" );
        // saml11enabled is written to the SAML 1.1 MBean only.
        OIFUtils.setMBeanData( m_mbeanServerConn, getIdpSAML11ConfigMBean(), changedSAML11BooleanConfigParamSet, m_idpSAML11ConfigParams, 1, this,
                               "saml1x" );
        // Inherited SAML 1.x names are removed from the SAML 1.1 MBean; the same set is removed
        // from the SAML 1.0 MBean below.
        OIFUtils.removeMBeanData( m_mbeanServerConn, getIdpSAML11ConfigMBean(), this.changedSAML1xInheritedConfigParamSet );
        OIFUtils.saveIDFormatsData( m_mbeanServerConn, getIdpSAML11ConfigMBean(), m_assertion_saml1x_temp, m_assertion_old_saml1x_temp,
                                    m_idpSAML1xNameIDFormat );
        OIFUtils.saveSignedMessageData( m_mbeanServerConn, getIdpSAML11ConfigMBean(), m_signedMessages_saml1x_temp, m_signedMessages_old_saml1x_temp );

        // Updates for the idpsaml10 mbean
        // The values updated for the SAML10 mbean are the same as the values for the saml11 (1x config page) so the
        // same sets of variables can be used.
        OIFUtils.setMBeanData( m_mbeanServerConn, getIdpSAML10ConfigMBean(), changedSAML1xConfigParamSet, m_idpSAML1xConfigParams, 0, this, "saml1x" );
        OIFUtils.setMBeanData( m_mbeanServerConn, getIdpSAML10ConfigMBean(), changedSAML1xBooleanConfigParamSet, m_idpSAML1xConfigParams, 1, this,
                               "saml1x" );
        // saml10enabled is written to the SAML 1.0 MBean only.
        OIFUtils.setMBeanData( m_mbeanServerConn, getIdpSAML10ConfigMBean(), changedSAML10BooleanConfigParamSet, m_idpSAML10ConfigParams, 1, this,
                               "saml1x" );
        OIFUtils.removeMBeanData( m_mbeanServerConn, getIdpSAML10ConfigMBean(), this.changedSAML1xInheritedConfigParamSet );
        OIFUtils.saveIDFormatsData( m_mbeanServerConn, getIdpSAML10ConfigMBean(), m_assertion_saml1x, m_assertion_old_saml1x, m_idpSAML1xNameIDFormat );
        OIFUtils.saveSignedMessageData( m_mbeanServerConn, getIdpSAML10ConfigMBean(), m_signedMessages_saml1x, m_signedMessages_old_saml1x );

        // Updates for the idpwsfed11 mbean
        OIFUtils.setMBeanData( m_mbeanServerConn, getIdpWSFed11ConfigMBean(), changedWSFed11ConfigParamSet, m_idpWSFed11ConfigParams, 0, this );
        // WS-Fed general and boolean changes, in that order.
        OIFUtils.setMBeanData( m_mbeanServerConn, getIdpWSFed11ConfigMBean(), changedWSFed11BooleanConfigParamSet, m_idpWSFed11ConfigParams, 1, this );

        // Updates for the idpopenid20 mbean
        saveOpenID20Data();

        // Emptied only after every write above has returned. An exception part-way leaves the sets
        // filled, so those changes stay pending for another save or a revert.
        clearAllChangedConfigParamSets();

    }

    /**
     * Writes back only the OpenID properties whose current string form differs from the snapshot
     * taken at fetch time or at the last save. The property type recorded at fetch time goes with
     * each write. The enabled session and association type lists are rewritten in full on every
     * save.
     */
    public void saveOpenID20Data()
    throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
    {
        // Nothing is written when the OpenID MBean was not found.
        if (getIdpOpenID20ConfigMBean() != null)
        {
            for (String prop : props_openid20)
            {
                // A property is written only when its current value is non-null and its string
                // form differs from the snapshot; for example, current true against snapshot false
                // is written. The snapshot value for the name must be non-null, since its toString
                // is called.
                if (propValues_openid20.get( prop ) != null && !propValues_openid20.get( prop ).toString().equals(propOrigValues_openid20.get( prop ).toString() ) )
                {
                    // Sends the value and the type recorded at fetch time, both as strings.
                    OIFUtils.putProperty( m_mbeanServerConn, getIdpOpenID20ConfigMBean(), prop, propValues_openid20.get( prop ).toString(),
                                          propTypes_openid20.get( prop ).toString() );
                }
            }
            // Refreshed so that a second save with no edits writes none of these properties.
            propOrigValues_openid20 = (HashMap<String, Object>) propValues_openid20.clone();

            // save the openidenabledsessiontype values
            ObjectName openidenabledsessiontypeMBean = OIFUtils.retrievePropertiesList( m_mbeanServerConn, getIdpOpenID20ConfigMBean(), "openidenabledsessiontype" );
            // Enabled session types are replaced as a whole: every value is removed, then each
            // entry of the current array is added back. An empty array leaves none enabled.
            OIFUtils.removeAllPropertiesValue( m_mbeanServerConn, openidenabledsessiontypeMBean );
            for (String type : m_openidEnabledSessionTypeList)
                OIFUtils.addProperty( m_mbeanServerConn, openidenabledsessiontypeMBean, type );

            // save the openidenabledassociationtype values
            ObjectName openidenabledassoctypeMBean = OIFUtils.retrievePropertiesList( m_mbeanServerConn, getIdpOpenID20ConfigMBean(), "openidenabledassociationtype" );
            // Association types are replaced the same way from m_openidEnabledAssocTypeList.
            OIFUtils.removeAllPropertiesValue( m_mbeanServerConn, openidenabledassoctypeMBean );
            for (String type : m_openidEnabledAssocTypeList)
                OIFUtils.addProperty( m_mbeanServerConn, openidenabledassoctypeMBean, type );
        }
    }


    /**
     * Discards pending edits. Only the names recorded in the change sets are re-read from the
     * MBeans; the NameID, signed-message and binding lists and the OpenID data are rebuilt in
     * full, and the change sets are cleared at the end.
     */
    public void revertData()
    throws InstanceNotFoundException, MBeanException, ReflectionException, IOException,
           NoSuchMethodException, IllegalAccessException, InvocationTargetException, ClassNotFoundException
    {

        // Global names are re-read first, so that SAML sendsignedassertion values restored
        // afterwards see the stored global flag.
        OIFUtils.retrieveMBeanData( m_mbeanServerConn, getIdpGlobalConfigMBean(), changedGlobalConfigParamSet, this );
        OIFUtils.retrieveMBeanData( m_mbeanServerConn, getIdpGlobalConfigMBean(), changedGlobalBooleanConfigParamSet, this );

        // The list-based data is emptied before being fetched again, because the fetch helpers are
        // handed these same containers to fill.
        clearAssertionLists();
        clearSignedMessagesLists();
        clearProtocolBingingsLists();

        // Only SAML 2.0 names edited since the last load, save or revert are re-read.
        OIFUtils.retrieveMBeanData( m_mbeanServerConn, getIdpSAML20ConfigMBean(), changedSAML20ConfigParamSet, this, "saml20" );
        OIFUtils.retrieveMBeanData( m_mbeanServerConn, getIdpSAML20ConfigMBean(), changedSAML20BooleanConfigParamSet, this, "saml20" );

        OIFUtils.fetchNameIDFormatsData( m_mbeanServerConn, getIdpSAML20ConfigMBean(), m_assertion_saml20, m_assertion_old_saml20,
                                         m_idpSAML20NameIDFormat, this.bundle );
        OIFUtils.fetchSignedMessagesData( m_mbeanServerConn, getIdpSAML20ConfigMBean(), m_signedMessages_saml20,
                                          m_signedMessages_old_saml20, m_idpSAML20SignedMessages, this.bundle );
        // Same four binding properties as in fetchData.
        String[] protocolBindingArray = {"saml20idp_sso_bindings",
                                         "saml20idp_authnreq_bindings",
                                         "saml20idp_slo_bindings",
                                         "saml20idp_mni_bindings"};
        // A new list object replaces the one just cleared, and the enabled keys are fetched
        // against it.
        m_protocolBindings_saml20 = OIFUtils.generateProtocolBindingsList( protocolBindingArray, enableProtocolBindings );
        setEnabledProtocolBindings_saml20( OIFUtils.fetchProtocolBindings( m_mbeanServerConn, getIdpSAML20ConfigMBean(),
                                                                           protocolBindingArray, m_protocolBindings_saml20 ) );

        // SAML 1.x names are re-read from the SAML 1.1 MBean, as in fetchData.
        OIFUtils.retrieveMBeanData( m_mbeanServerConn, getIdpSAML11ConfigMBean(), changedSAML1xConfigParamSet, this, "saml1x" );
        OIFUtils.retrieveMBeanData( m_mbeanServerConn, getIdpSAML11ConfigMBean(), changedSAML1xBooleanConfigParamSet, this, "saml1x" );

        OIFUtils.fetchNameIDFormatsData( m_mbeanServerConn, getIdpSAML11ConfigMBean(), m_assertion_saml1x, m_assertion_old_saml1x,
                                         m_idpSAML1xNameIDFormat, this.bundle );
        OIFUtils.fetchSignedMessagesData( m_mbeanServerConn, getIdpSAML11ConfigMBean(), m_signedMessages_saml1x,
                                          m_signedMessages_old_saml1x, m_idpSAML1xSignedMessages, this.bundle );

        OIFUtils.retrieveMBeanData( m_mbeanServerConn, getIdpSAML11ConfigMBean(), changedSAML11BooleanConfigParamSet, this, "saml1x" );

        // saml10enabled is the only value re-read from the SAML 1.0 MBean.
        OIFUtils.retrieveMBeanData( m_mbeanServerConn, getIdpSAML10ConfigMBean(), changedSAML10BooleanConfigParamSet, this, "saml1x" );

        OIFUtils.retrieveMBeanData( m_mbeanServerConn, getIdpWSFed11ConfigMBean(), changedWSFed11ConfigParamSet, this );

        OIFUtils.retrieveMBeanData( m_mbeanServerConn, getIdpWSFed11ConfigMBean(), changedWSFed11BooleanConfigParamSet, this );

        // OpenID data is re-read in full, replacing both the values and the snapshot.
        fetchOpenID20Data();
        // Cleared last, because the re-reads above may add names to the sets through the setters.
        clearAllChangedConfigParamSets();

    }

    /**
     * Empties the change sets so that nothing is pending. A set not yet created, because
     * initializeData returned early, is skipped instead of being dereferenced.
     */
    private void clearAllChangedConfigParamSets()
    {
        if ( changedGlobalConfigParamSet != null ) changedGlobalConfigParamSet.clear();
        if ( changedGlobalBooleanConfigParamSet != null ) changedGlobalBooleanConfigParamSet.clear();
        if ( changedSAML20ConfigParamSet != null ) changedSAML20ConfigParamSet.clear();
        if ( changedSAML20BooleanConfigParamSet != null ) changedSAML20BooleanConfigParamSet.clear();
        if ( changedSAML20InheritedConfigParamSet != null ) changedSAML20InheritedConfigParamSet.clear();
        if ( changedSAML1xConfigParamSet != null ) changedSAML1xConfigParamSet.clear();
        if ( changedSAML1xBooleanConfigParamSet != null ) changedSAML1xBooleanConfigParamSet.clear();
        if ( changedSAML11BooleanConfigParamSet != null ) changedSAML11BooleanConfigParamSet.clear();
        if ( changedSAML10BooleanConfigParamSet != null ) changedSAML10BooleanConfigParamSet.clear();
        if ( changedWSFed11ConfigParamSet != null ) changedWSFed11ConfigParamSet.clear();
        if ( changedWSFed11BooleanConfigParamSet != null ) changedWSFed11BooleanConfigParamSet.clear();
    }

    /**
     * Empties the current and as-read NameID lists of both protocols in place, keeping the same
     * list objects that the getters hand out.
     */
    private void clearAssertionLists()
    {
        clearSAML20AssertionLists();
        clearSAML1xAssertionLists();
    }

    private void clearSAML20AssertionLists()
    {
        // clear the arraylist
        if ( m_assertion_saml20 != null )
            m_assertion_saml20.clear();
        if ( m_assertion_old_saml20 != null )
            m_assertion_old_saml20.clear();
    }

    private void clearSAML1xAssertionLists()
    {
        // clear the arraylist
        if ( m_assertion_saml1x != null )
            m_assertion_saml1x.clear();
        if ( m_assertion_old_saml1x != null )
            m_assertion_old_saml1x.clear();
    }

    /**
     * Empties the signed-message lists and maps of both protocols in place.
     */
    private void clearSignedMessagesLists()
    {
        clearSAML20SignedMessagesLists();
        clearSAML1xSignedMessagesLists();
    }

    private void clearSAML20SignedMessagesLists()
    {
        // clear the arraylist
        if ( m_signedMessages_saml20 != null )
            m_signedMessages_saml20.clear();
        if ( m_signedMessages_old_saml20 != null )
            m_signedMessages_old_saml20.clear();
    }

    private void clearSAML1xSignedMessagesLists()
    {
        // clear the arraylist
        if ( m_signedMessages_saml1x != null )
            m_signedMessages_saml1x.clear();
        if ( m_signedMessages_old_saml1x != null )
            m_signedMessages_old_saml1x.clear();
    }

    /**
     * Empties the binding list in place and drops a non-empty enabled-key array; an empty array is
     * kept. It reads the array's length, so it relies on the array stored by the last fetch being
     * non-null.
     */
    private void clearProtocolBingingsLists()
    {
        // clear the arraylist
        if ( m_protocolBindings_saml20 != null )
            m_protocolBindings_saml20.clear();
        if ( this.m_enabledProtocolBindings_saml20.length != 0 )
            m_enabledProtocolBindings_saml20 = null;
    }

    /**
     * @param idpGlobalConfigMBean
     *            the idpGlobalConfigMBean to set
     */
    public void setIdpGlobalConfigMBean( ObjectName idpGlobalConfigMBean )
    {
        m_idpGlobalConfigMBean = idpGlobalConfigMBean;
    }

    /**
     * @return the idpGlobalConfigMBean
     */
    public ObjectName getIdpGlobalConfigMBean()
    {
        return m_idpGlobalConfigMBean;
    }

    /**
     * @param idpSAML20ConfigMBean
     *            the idpSAML20ConfigMBean to set
     */
    public void setIdpSAML20ConfigMBean( ObjectName idpSAML20ConfigMBean )
    {
        m_idpSAML20ConfigMBean = idpSAML20ConfigMBean;
    }

    /**
     * @return the idpSAML20ConfigMBean
     */
    public ObjectName getIdpSAML20ConfigMBean()
    {
        return m_idpSAML20ConfigMBean;
    }

    /**
     * @param idpSAML11ConfigMBean
     *            the idpSAML11ConfigMBean to set
     */
    public void setIdpSAML11ConfigMBean( ObjectName idpSAML11ConfigMBean )
    {
        m_idpSAML11ConfigMBean = idpSAML11ConfigMBean;
    }

    /**
     * @return the idpSAML11ConfigMBean
     */
    public ObjectName getIdpSAML11ConfigMBean()
    {
        return m_idpSAML11ConfigMBean;
    }

    /**
     * @param idpSAML10ConfigMBean
     *            the idpSAML10ConfigMBean to set
     */
    public void setIdpSAML10ConfigMBean( ObjectName idpSAML10ConfigMBean )
    {
        m_idpSAML10ConfigMBean = idpSAML10ConfigMBean;
    }

    /**
     * @return the idpSAML10ConfigMBean
     */
    public ObjectName getIdpSAML10ConfigMBean()
    {
        return m_idpSAML10ConfigMBean;
    }

    /**
     * @param idpWSFed11ConfigMBean
     *            the idpWSFed11ConfigMBean to set
     */
    public void setIdpWSFed11ConfigMBean( ObjectName idpWSFed11ConfigMBean )
    {
        m_idpWSFed11ConfigMBean = idpWSFed11ConfigMBean;
    }

    /**
     * @return the idpWSFed11ConfigMBean
     */
    public ObjectName getIdpWSFed11ConfigMBean()
    {
        return m_idpWSFed11ConfigMBean;
    }

    public void setIdpOpenID20ConfigMBean(ObjectName m_idpOpenID20ConfigMBean) {
        this.m_idpOpenID20ConfigMBean = m_idpOpenID20ConfigMBean;
    }


    public ObjectName getIdpOpenID20ConfigMBean() {
        return m_idpOpenID20ConfigMBean;
    }


    /**
     * Stores the text of idpenabled and, through the flag setter, its parsed flag, so the name
     * goes into both global sets. Example: "TRUE" gives flag true, while "yes" gives false.
     */
    public void setIdpenabled( String idpenabled )
    {
        setIdpenabled_flag( Boolean.parseBoolean( idpenabled ) );
        changedGlobalConfigParamSet.add( "idpenabled" );
        m_idpenabled = idpenabled;
    }

    public String getIdpenabled()
    {
        return m_idpenabled;
    }

    /**
     * Setting only the flag records only the boolean change.
     */
    public void setIdpenabled_flag( boolean idpenabled_flag )
    {
        changedGlobalBooleanConfigParamSet.add( "idpenabled" );
        m_idpenabled_flag = idpenabled_flag;
    }

    public boolean isIdpenabled_flag()
    {
        return m_idpenabled_flag;
    }

    /**
     * Text-only properties record their name in the general global set; at save time
     * m_idpGlobalConfigParams supplies the type, string or long.
     */
    public void setProviderid( String providerid )
    {
        changedGlobalConfigParamSet.add( "providerid" );
        m_providerid = providerid;
    }

    public String getProviderid()
    {
        return m_providerid;
    }

    public void setAssertionvalidityinterval( String assertionvalidityinterval )
    {
        changedGlobalConfigParamSet.add( "assertionvalidityinterval" );
        m_assertionvalidityinterval = assertionvalidityinterval;
    }

    public String getAssertionvalidityinterval()
    {
        return m_assertionvalidityinterval;
    }

    public void setReauthenticate( String reauthenticate )
    {
        changedGlobalConfigParamSet.add( "reauthenticate" );
        m_reauthenticate = reauthenticate;
    }

    public String getReauthenticate()
    {
        return m_reauthenticate;
    }

    public void setSendsignedassertion( String sendsignedassertion )
    {
        setSendsignedassertion_flag( Boolean.parseBoolean( sendsignedassertion ) );
        changedGlobalConfigParamSet.add( "sendsignedassertion" );
        m_sendsignedassertion = sendsignedassertion;
    }

    public String getSendsignedassertion()
    {
        return m_sendsignedassertion;
    }

    /**
     * Besides recording the global boolean change, copies the new flag into the SAML 2.0 and SAML
     * 1.x flags while they inherit, and leaves a protocol with its own value alone. Example: with
     * both inheriting, setting true makes both protocol flags true without recording any protocol
     * change.
     */
    public void setSendsignedassertion_flag( boolean sendsignedassertion_flag )
    {
        m_sendsignedassertion_flag = sendsignedassertion_flag;
        changedGlobalBooleanConfigParamSet.add( "sendsignedassertion" );
        // The global value is inherited by the protocol configs, so update the inheriting ones
        if ( isSendsignedassertion_inherit_saml20() )
            m_sendsignedassertion_flag_saml20 = sendsignedassertion_flag;
        if ( isSendsignedassertion_inherit_saml1x() )
            m_sendsignedassertion_flag_saml1x = sendsignedassertion_flag;
    }

    public boolean isSendsignedassertion_flag()
    {
        return m_sendsignedassertion_flag;
    }

    /**
     * The common-domain setters follow the same pattern as idpenabled: text in the general set,
     * flag in the boolean set.
     */
    public void setCommondomainenabled( String commondomainenabled )
    {
        setCommondomainenabled_flag( Boolean.parseBoolean( commondomainenabled ) );
        changedGlobalConfigParamSet.add( "commondomainenabled" );
        m_commondomainenabled = commondomainenabled;
    }

    public String getCommondomainenabled()
    {
        return m_commondomainenabled;
    }

    public void setCommondomainenabled_flag( boolean commondomainenabled_flag )
    {
        changedGlobalBooleanConfigParamSet.add( "commondomainenabled" );
        m_commondomainenabled_flag = commondomainenabled_flag;
    }

    public boolean isCommondomainenabled_flag()
    {
        return m_commondomainenabled_flag;
    }

    public void setCommondomainurl( String commondomainurl )
    {
        changedGlobalConfigParamSet.add( "commondomainurl" );
        m_commondomainurl = commondomainurl;
    }

    public String getCommondomainurl()
    {
        return m_commondomainurl;
    }

    public void setCommondomainname( String commondomainname )
    {
        changedGlobalConfigParamSet.add( "commondomainname" );
        m_commondomainname = commondomainname;
    }

    public String getCommondomainname()
    {
        return m_commondomainname;
    }

    public void setCommondomaincookielifetime( String commondomaincookielifetime )
    {
        changedGlobalConfigParamSet.add( "commondomaincookielifetime" );
        m_commondomaincookielifetime = commondomaincookielifetime;
    }

    public String getCommondomaincookielifetime()
    {
        return m_commondomaincookielifetime;
    }

    /**
     * The page offers only optin, optout or off from m_optssouserList, but this setter stores any
     * string given.
     */
    public void setOptssouser( String optssouser )
    {
        changedGlobalConfigParamSet.add( "optssouser" );
        m_optssouser = optssouser;
    }

    public String getOptssouser()
    {
        return m_optssouser;
    }

    public void setOptssouserattrname( String optssouserattrname )
    {
        changedGlobalConfigParamSet.add( "optssouserattrname" );
        m_optssouserattrname = optssouserattrname;
    }

    public String getOptssouserattrname()
    {
        return m_optssouserattrname;
    }

    public void setOptssouserattrvalue( String optssouserattrvalue )
    {
        changedGlobalConfigParamSet.add( "optssouserattrvalue" );
        m_optssouserattrvalue = optssouserattrvalue;
    }

    public String getOptssouserattrvalue()
    {
        return m_optssouserattrvalue;
    }

    public void setSessionattributeforceauthn( String sessionattributeforceauthn )
    {
        setSessionattributeforceauthn_flag( Boolean.parseBoolean( sessionattributeforceauthn ) );
        changedGlobalConfigParamSet.add( "sessionattributeforceauthn" );
        m_sessionattributeforceauthn = sessionattributeforceauthn;
    }

    public String getSessionattributeforceauthn()
    {
        return m_sessionattributeforceauthn;
    }

    public void setSessionattributeforceauthn_flag( boolean sessionattributeforceauthn_flag )
    {
        changedGlobalBooleanConfigParamSet.add( "sessionattributeforceauthn" );
        m_sessionattributeforceauthn_flag = sessionattributeforceauthn_flag;
    }

    public boolean isSessionattributeforceauthn_flag()
    {
        return m_sessionattributeforceauthn_flag;
    }

    public void setArtifacttimeout( String artifacttimeout )
    {
        changedGlobalConfigParamSet.add( "artifacttimeout" );
        m_artifacttimeout = artifacttimeout;
    }

    public String getArtifacttimeout()
    {
        return m_artifacttimeout;
    }

    public List<LabelValuePair> getOptssouserList()
    {
        return m_optssouserList;
    }

    public void setIncludecertinsignature( String includecertinsignature )
    {
        setIncludecertinsignature_flag( Boolean.parseBoolean( includecertinsignature ) );
        changedGlobalConfigParamSet.add( "includecertinsignature" );
        m_includecertinsignature = includecertinsignature;
    }

    public String getIncludecertinsignature()
    {
        return m_includecertinsignature;
    }

    public void setIncludecertinsignature_flag( boolean includecertinsignature_flag )
    {
        changedGlobalBooleanConfigParamSet.add( "includecertinsignature" );
        m_includecertinsignature_flag = includecertinsignature_flag;
    }

    public boolean isIncludecertinsignature_flag()
    {
        return m_includecertinsignature_flag;
    }

    public List<LabelValuePair> getWsfedsamlassertionversionList()
    {
        return m_wsfedsamlassertionversionList;
    }

    /**
     * The WS-Fed setters record their names in the WS-Fed sets, which are written to the WS-Fed
     * MBean only.
     */
    public void setWsfed11enabled( String wsfed11enabled )
    {
        setWsfed11enabled_flag( Boolean.parseBoolean( wsfed11enabled ) );
        changedWSFed11ConfigParamSet.add( "wsfed11enabled" );
        m_wsfed11enabled = wsfed11enabled;
    }

    public String getWsfed11enabled()
    {
        return m_wsfed11enabled;
    }

    public void setWsfed11enabled_flag( boolean wsfed11enabled_flag )
    {
        changedWSFed11BooleanConfigParamSet.add( "wsfed11enabled" );
        m_wsfed11enabled_flag = wsfed11enabled_flag;
    }

    public boolean isWsfed11enabled_flag()
    {
        return m_wsfed11enabled_flag;
    }

    public void setWsfedsamlassertionversion( String wsfedsamlassertionversion )
    {
        changedWSFed11ConfigParamSet.add( "wsfedsamlassertionversion" );
        m_wsfedsamlassertionversion = wsfedsamlassertionversion;
    }

    public String getWsfedsamlassertionversion()
    {
        return m_wsfedsamlassertionversion;
    }

    public void setWsfedadfsmodeenabled( String wsfedadfsmodeenabled )
    {
        setWsfedadfsmodeenabled_flag( Boolean.parseBoolean( wsfedadfsmodeenabled ) );
        changedWSFed11ConfigParamSet.add( "wsfedadfsmodeenabled" );
        m_wsfedadfsmodeenabled = wsfedadfsmodeenabled;
    }

    public String getWsfedadfsmodeenabled()
    {
        return m_wsfedadfsmodeenabled;
    }

    public void setWsfedadfsmodeenabled_flag( boolean wsfedadfsmodeenabled_flag )
    {
        changedWSFed11BooleanConfigParamSet.add( "wsfedadfsmodeenabled" );
        m_wsfedadfsmodeenabled_flag = wsfedadfsmodeenabled_flag;
    }

    public boolean isWsfedadfsmodeenabled_flag()
    {
        return m_wsfedadfsmodeenabled_flag;
    }

    /**
     * The text setter records no name itself. The flag setter records the change in
     * changedSAML11BooleanConfigParamSet, which saveServerConfigData writes only to the SAML 1.1
     * MBean.
     */
    public void setSaml11enabled_saml1x( String saml11enabled_saml1x )
    {
        setSaml11enabled_flag_saml1x( Boolean.parseBoolean( saml11enabled_saml1x ) );
        m_saml11enabled_saml1x = saml11enabled_saml1x;
    }

    public String getSaml11enabled_saml1x()
    {
        return m_saml11enabled_saml1x;
    }

    public void setSaml11enabled_flag_saml1x( boolean saml11enabled_flag_saml1x )
    {
        changedSAML11BooleanConfigParamSet.add( "saml11enabled" );
        m_saml11enabled_flag_saml1x = saml11enabled_flag_saml1x;
    }

    public boolean isSaml11enabled_flag_saml1x()
    {
        return m_saml11enabled_flag_saml1x;
    }

    /**
     * Same as saml11enabled, but recorded in changedSAML10BooleanConfigParamSet for the SAML 1.0
     * MBean only.
     */
    public void setSaml10enabled_saml1x( String saml10enabled_saml1x )
    {
        setSaml10enabled_flag_saml1x( Boolean.parseBoolean( saml10enabled_saml1x ) );
        m_saml10enabled_saml1x = saml10enabled_saml1x;
    }

    public String getSaml10enabled_saml1x()
    {
        return m_saml10enabled_saml1x;
    }

    public void setSaml10enabled_flag_saml1x( boolean saml10enabled_flag_saml1x )
    {
        changedSAML10BooleanConfigParamSet.add( "saml10enabled" );
        m_saml10enabled_flag_saml1x = saml10enabled_flag_saml1x;
    }

    public boolean isSaml10enabled_flag_saml1x()
    {
        return m_saml10enabled_flag_saml1x;
    }

    /**
     * ssoenabled is recorded in the SAML 1.x boolean set, both here and in the flag setter; the
     * other SAML 1.x text setters use the general set.
     */
    public void setSsoenabled_saml1x( String ssoenabled_saml1x )
    {
        setSsoenabled_flag_saml1x( Boolean.parseBoolean( ssoenabled_saml1x ) );
        changedSAML1xBooleanConfigParamSet.add( "ssoenabled" );
        m_ssoenabled_saml1x = ssoenabled_saml1x;
    }

    public String getSsoenabled_saml1x()
    {
        return m_ssoenabled_saml1x;
    }

    public void setSsoenabled_flag_saml1x( boolean ssoenabled_flag_saml1x )
    {
        changedSAML1xBooleanConfigParamSet.add( "ssoenabled" );
        m_ssoenabled_flag_saml1x = ssoenabled_flag_saml1x;
    }

    public boolean isSsoenabled_flag_saml1x()
    {
        return m_ssoenabled_flag_saml1x;
    }

    /**
     * Records the name in the general SAML 1.x set and, through the flag setter, in the boolean
     * set. Both sets reach the SAML 1.1 and SAML 1.0 MBeans on save.
     */
    public void setAttributeresponderenabled_saml1x( String attributeresponderenabled_saml1x )
    {
        setAttributeresponderenabled_flag_saml1x( Boolean.parseBoolean( attributeresponderenabled_saml1x ) );
        changedSAML1xConfigParamSet.add( "attributeresponderenabled" );
        m_attributeresponderenabled_saml1x = attributeresponderenabled_saml1x;
    }

    public String getAttributeresponderenabled_saml1x()
    {
        return m_attributeresponderenabled_saml1x;
    }

    public void setAttributeresponderenabled_flag_saml1x( boolean attributeresponderenabled_flag_saml1x )
    {
        changedSAML1xBooleanConfigParamSet.add( "attributeresponderenabled" );
        m_attributeresponderenabled_flag_saml1x = attributeresponderenabled_flag_saml1x;
    }

    public boolean isAttributeresponderenabled_flag_saml1x()
    {
        return m_attributeresponderenabled_flag_saml1x;
    }

    public void setAuthnresponderenabled_saml1x( String authnresponderenabled_saml1x )
    {
        setAuthnresponderenabled_flag_saml1x( Boolean.parseBoolean( authnresponderenabled_saml1x ) );
        changedSAML1xConfigParamSet.add( "authnresponderenabled" );
        m_authnresponderenabled_saml1x = authnresponderenabled_saml1x;
    }

    public String getAuthnresponderenabled_saml1x()
    {
        return m_authnresponderenabled_saml1x;
    }

    public void setAuthnresponderenabled_flag_saml1x( boolean authnresponderenabled_flag_saml1x )
    {
        changedSAML1xBooleanConfigParamSet.add( "authnresponderenabled" );
        m_authnresponderenabled_flag_saml1x = authnresponderenabled_flag_saml1x;
    }

    public boolean isAuthnresponderenabled_flag_saml1x()
    {
        return m_authnresponderenabled_flag_saml1x;
    }

    public void setAssertionidresponderenabled_saml1x( String assertionidresponderenabled_saml1x )
    {
        setAssertionidresponderenabled_flag_saml1x( Boolean.parseBoolean( assertionidresponderenabled_saml1x ) );
        changedSAML1xConfigParamSet.add( "assertionidresponderenabled" );
        m_assertionidresponderenabled_saml1x = assertionidresponderenabled_saml1x;
    }

    public String getAssertionidresponderenabled_saml1x()
    {
        return m_assertionidresponderenabled_saml1x;
    }

    public void setAssertionidresponderenabled_flag_saml1x( boolean assertionidresponderenabled_flag_saml1x )
    {
        changedSAML1xBooleanConfigParamSet.add( "assertionidresponderenabled" );
        m_assertionidresponderenabled_flag_saml1x = assertionidresponderenabled_flag_saml1x;
    }

    public boolean isAssertionidresponderenabled_flag_saml1x()
    {
        return m_assertionidresponderenabled_flag_saml1x;
    }

    /**
     * Replaces the list object itself; the save, clear and fetch calls then work on the list
     * passed in.
     */
    public void setAssertion_saml1x( ArrayList<NameIDFormats> assertion_saml1x )
    {
        m_assertion_saml1x = assertion_saml1x;
    }

    public List<NameIDFormats> getAssertion_saml1x()
    {
        return m_assertion_saml1x;
    }

    public void setAssertion_old_saml1x( ArrayList<NameIDFormats> assertion_old_saml1x )
    {
        m_assertion_old_saml1x = assertion_old_saml1x;
    }

    public List<NameIDFormats> getAssertion_old_saml1x()
    {
        return m_assertion_old_saml1x;
    }

    /**
     * Also derives customnameidenabled: a value that is empty after trimming, such as two spaces,
     * sets it to false, and anything else sets it to true. The value must be non-null, since trim
     * is called on it.
     */
    public void setCustomnameidformat_saml1x( String customnameidformat_saml1x )
    {
        changedSAML1xConfigParamSet.add( "customnameidformat" );
        if ( customnameidformat_saml1x.trim( ).compareTo( "" ) == 0 )
            setCustomnameidenabled_saml1x( "false" );
        else
            setCustomnameidenabled_saml1x( "true" );
        m_customnameidformat_saml1x = customnameidformat_saml1x;
    }

    public String getCustomnameidformat_saml1x()
    {
        return m_customnameidformat_saml1x;
    }

    /**
     * Recorded in the general SAML 1.x set, so it is written through the string path on save.
     */
    public void setCustomnameidenabled_saml1x( String customnameidenabled_saml1x )
    {
        changedSAML1xConfigParamSet.add( "customnameidenabled" );
        m_customnameidenabled_saml1x = customnameidenabled_saml1x;
    }

    public String getCustomnameidenabled_saml1x()
    {
        return m_customnameidenabled_saml1x;
    }

    public ArrayList<SignedMessages> getSignedMessages_saml1x()
    {
        return m_signedMessages_saml1x;
    }

    public HashMap<String, SignedMessages> getSignedMessages_old_saml1x()
    {
        return m_signedMessages_old_saml1x;
    }

    public List<LabelValuePair> getDefaultssoresponsebindingList_saml1x()
    {
        return m_defaultssoresponsebindingList_saml1x;
    }

    public void setDefaultssoresponsebinding_saml1x( String defaultssoresponsebinding_saml1x )
    {
        changedSAML1xConfigParamSet.add( "defaultssoresponsebinding" );
        m_defaultssoresponsebinding_saml1x = defaultssoresponsebinding_saml1x;
    }

    public String getDefaultssoresponsebinding_saml1x()
    {
        return m_defaultssoresponsebinding_saml1x;
    }

    // A blank value means the setting is inherited from the global config
    public void setSendsignedassertion_saml1x( String sendsignedassertion_saml1x )
    {
        // Records no change itself. A null or blank value switches the protocol to inheriting and
        // copies the current global flag; any other value turns inheriting off and is parsed as
        // the flag. Example: "false" gives inherit false and flag false, while "" with global true
        // gives inherit true and flag true.
        m_sendsignedassertion_saml1x = sendsignedassertion_saml1x;
        if (sendsignedassertion_saml1x != null && sendsignedassertion_saml1x.trim( ).compareTo( "" ) != 0 )
        {   // if not blank, use the saml1x value
            m_sendsignedassertion_inherit_saml1x = false;
            m_sendsignedassertion_flag_saml1x = Boolean.parseBoolean( sendsignedassertion_saml1x );
        } else {
            m_sendsignedassertion_inherit_saml1x = true;
            m_sendsignedassertion_flag_saml1x = this.isSendsignedassertion_flag( );   // reflect the global value
        }
    }

    public String getSendsignedassertion_saml1x()
    {
        return m_sendsignedassertion_saml1x;
    }

    /**
     * Records the protocol's own flag as a boolean change, which is written to both SAML 1.x
     * MBeans.
     */
    public void setSendsignedassertion_flag_saml1x( boolean sendsignedassertion_flag_saml1x )
    {
        changedSAML1xBooleanConfigParamSet.add( "sendsignedassertion" );
        m_sendsignedassertion_flag_saml1x = sendsignedassertion_flag_saml1x;
    }

    public boolean isSendsignedassertion_flag_saml1x()
    {
        return m_sendsignedassertion_flag_saml1x;
    }

    /**
     * Switching to inherit drops any pending write of the protocol's own flag, blanks the value,
     * and queues the name for removal from the MBeans. Switching inheriting off drops any queued
     * removal and sets the protocol flag to the current global flag, recorded as a boolean change
     * so that the value is stored explicitly on save.
     */
    public void setSendsignedassertion_inherit_saml1x( boolean sendsignedassertion_inherit_saml1x )
    {
        m_sendsignedassertion_inherit_saml1x = sendsignedassertion_inherit_saml1x;
        if (sendsignedassertion_inherit_saml1x )
        {
            changedSAML1xBooleanConfigParamSet.remove( "sendsignedassertion" );
            // Blanking also resets the flag to the global value through
            // setSendsignedassertion_saml1x.
            setSendsignedassertion_saml1x( "" );
            changedSAML1xInheritedConfigParamSet.add( "sendsignedassertion" );   // to be removed from the mbean on save
        } else {  // own setting, starting from the global value
            changedSAML1xConfigParamSet.remove( "sendsignedassertion" );
            changedSAML1xInheritedConfigParamSet.remove( "sendsignedassertion" );
            setSendsignedassertion_flag_saml1x(  this.isSendsignedassertion_flag( ) );
        }
    }

    public boolean isSendsignedassertion_inherit_saml1x()
    {
        return m_sendsignedassertion_inherit_saml1x;
    }

    /**
     * The SAML 2.0 text setters record their name in the general SAML 2.0 set and, through the
     * flag setter, in the SAML 2.0 boolean set.
     */
    public void setSendencryptedassertion_saml20( String sendencryptedassertion_saml20 )
    {
        setSendencryptedassertion_flag_saml20( Boolean.parseBoolean( sendencryptedassertion_saml20 ) );
        changedSAML20ConfigParamSet.add( "sendencryptedassertion" );
        m_sendencryptedassertion_saml20 = sendencryptedassertion_saml20;
    }

    public String getSendencryptedassertion_saml20()
    {
        return m_sendencryptedassertion_saml20;
    }

    public void setSendencryptedassertion_flag_saml20( boolean sendencryptedassertion_flag_saml20 )
    {
        changedSAML20BooleanConfigParamSet.add( "sendencryptedassertion" );
        m_sendencryptedassertion_flag_saml20 = sendencryptedassertion_flag_saml20;
    }

    public boolean isSendencryptedassertion_flag_saml20()
    {
        return m_sendencryptedassertion_flag_saml20;
    }

    public void setSendencryptednameid_saml20( String sendencryptednameid_saml20 )
    {
        setSendencryptednameid_flag_saml20( Boolean.parseBoolean( sendencryptednameid_saml20 ) );
        changedSAML20ConfigParamSet.add( "sendencryptednameid" );
        m_sendencryptednameid_saml20 = sendencryptednameid_saml20;
    }

    public String getSendencryptednameid_saml20()
    {
        return m_sendencryptednameid_saml20;
    }

    public void setSendencryptednameid_flag_saml20( boolean sendencryptednameid_flag_saml20 )
    {
        changedSAML20BooleanConfigParamSet.add( "sendencryptednameid" );
        m_sendencryptednameid_flag_saml20 = sendencryptednameid_flag_saml20;
    }

    public boolean isSendencryptednameid_flag_saml20()
    {
        return m_sendencryptednameid_flag_saml20;
    }

    public void setSendencryptedattribute_saml20( String sendencryptedattribute_saml20 )
    {
        setSendencryptedattribute_flag_saml20( Boolean.parseBoolean( sendencryptedattribute_saml20 ) );
        changedSAML20ConfigParamSet.add( "sendencryptedattribute" );
        m_sendencryptedattribute_saml20 = sendencryptedattribute_saml20;
    }

    public String getSendencryptedattribute_saml20()
    {
        return m_sendencryptedattribute_saml20;
    }

    public void setSendencryptedattribute_flag_saml20( boolean sendencryptedattribute_flag_saml20 )
    {
        changedSAML20BooleanConfigParamSet.add( "sendencryptedattribute" );
        m_sendencryptedattribute_flag_saml20 = sendencryptedattribute_flag_saml20;
    }

    public boolean isSendencryptedattribute_flag_saml20()
    {
        return m_sendencryptedattribute_flag_saml20;
    }

    public void setForceconsent_saml20( String forceconsent_saml20 )
    {
        setForceconsent_flag_saml20( Boolean.parseBoolean( forceconsent_saml20 ) );
        changedSAML20ConfigParamSet.add( "forceconsent" );
        m_forceconsent_saml20 = forceconsent_saml20;
    }

    public String getForceconsent_saml20()
    {
        return m_forceconsent_saml20;
    }

    public void setForceconsent_flag_saml20( boolean forceconsent_flag_saml20 )
    {
        changedSAML20BooleanConfigParamSet.add( "forceconsent" );
        m_forceconsent_flag_saml20 = forceconsent_flag_saml20;
    }

    public boolean isForceconsent_flag_saml20()
    {
        return m_forceconsent_flag_saml20;
    }

    /**
     * Text-only SAML 2.0 property, recorded in the general set only.
     */
    public void setForceconsenturl_saml20( String forceconsenturl_saml20 )
    {
        changedSAML20ConfigParamSet.add( "forceconsenturl" );
        m_forceconsenturl_saml20 = forceconsenturl_saml20;
    }

    public String getForceconsenturl_saml20()
    {
        return m_forceconsenturl_saml20;
    }

    public void setAssertion_saml20( ArrayList<NameIDFormats> assertion_saml20 )
    {
        m_assertion_saml20 = assertion_saml20;
    }

    public ArrayList<NameIDFormats> getAssertion_saml20()
    {
        return m_assertion_saml20;
    }

    public String getCustomnameidformat_saml20()
    {
        return m_customnameidformat_saml20;
    }

    /**
     * Derives customnameidenabled in the same way as the SAML 1.x setter: blank after trimming
     * gives false, and anything else gives true. A null value cannot be passed, since trim is
     * called on it.
     */
    public void setCustomnameidformat_saml20( String customnameidformat_saml20 )
    {
        changedSAML20ConfigParamSet.add( "customnameidformat" );
        if ( customnameidformat_saml20.trim( ).compareTo( "" ) == 0 )
            setCustomnameidenabled_saml20( "false" );
        else
            setCustomnameidenabled_saml20( "true" );
        m_customnameidformat_saml20 = customnameidformat_saml20;
    }

    public void setCustomnameidenabled_saml20( String customnameidenabled_saml20 )
    {
        changedSAML20ConfigParamSet.add( "customnameidenabled" );
        m_customnameidenabled_saml20 = customnameidenabled_saml20;
    }

    public String getCustomnameidenabled_saml20()
    {
        return m_customnameidenabled_saml20;
    }

    public void setAssertion_old_saml20( ArrayList<NameIDFormats> assertion_old_saml20 )
    {
        m_assertion_old_saml20 = assertion_old_saml20;
    }

    public ArrayList<NameIDFormats> getAssertion_old_saml20()
    {
        return m_assertion_old_saml20;
    }

    public void setSaml20enabled_saml20( String saml20enabled_saml20 )
    {
        setSaml20enabled_flag_saml20( Boolean.parseBoolean( saml20enabled_saml20 ) );
        changedSAML20ConfigParamSet.add( "saml20enabled" );
        m_saml20enabled_saml20 = saml20enabled_saml20;
    }

    public String getSaml20enabled_saml20()
    {
        return m_saml20enabled_saml20;
    }

    public void setSaml20enabled_flag_saml20( boolean saml20enabled_flag_saml20 )
    {
        changedSAML20BooleanConfigParamSet.add( "saml20enabled" );
        m_saml20enabled_flag_saml20 = saml20enabled_flag_saml20;
    }

    public boolean isSaml20enabled_flag_saml20()
    {
        return m_saml20enabled_flag_saml20;
    }

    public void setSsoenabled_saml20( String ssoenabled_saml20 )
    {
        setSsoenabled_flag_saml20( Boolean.parseBoolean( ssoenabled_saml20 ) );
        changedSAML20ConfigParamSet.add( "ssoenabled" );
        m_ssoenabled_saml20 = ssoenabled_saml20;
    }

    public String getSsoenabled_saml20()
    {
        return m_ssoenabled_saml20;
    }

    public void setSsoenabled_flag_saml20( boolean ssoenabled_flag_saml20 )
    {
        changedSAML20BooleanConfigParamSet.add( "ssoenabled" );
        m_ssoenabled_flag_saml20 = ssoenabled_flag_saml20;
    }

    public boolean isSsoenabled_flag_saml20()
    {
        return m_ssoenabled_flag_saml20;
    }

    public void setRnienabled_saml20( String rnienabled_saml20 )
    {
        setRnienabled_flag_saml20( Boolean.parseBoolean( rnienabled_saml20 ) );
        changedSAML20ConfigParamSet.add( "rnienabled" );
        m_rnienabled_saml20 = rnienabled_saml20;
    }

    public String getRnienabled_saml20()
    {
        return m_rnienabled_saml20;
    }

    public void setRnienabled_flag_saml20( boolean rnienabled_flag_saml20 )
    {
        changedSAML20BooleanConfigParamSet.add( "rnienabled" );
        m_rnienabled_flag_saml20 = rnienabled_flag_saml20;
    }

    public boolean isRnienabled_flag_saml20()
    {
        return m_rnienabled_flag_saml20;
    }

    public void setFedtermenabled_saml20( String fedtermenabled_saml20 )
    {
        setFedtermenabled_flag_saml20( Boolean.parseBoolean( fedtermenabled_saml20 ) );
        changedSAML20ConfigParamSet.add( "fedtermenabled" );
        m_fedtermenabled_saml20 = fedtermenabled_saml20;
    }

    public String getFedtermenabled_saml20()
    {
        return m_fedtermenabled_saml20;
    }

    public void setFedtermenabled_flag_saml20( boolean fedtermenabled_flag_saml20 )
    {
        changedSAML20BooleanConfigParamSet.add( "fedtermenabled" );
        m_fedtermenabled_flag_saml20 = fedtermenabled_flag_saml20;
    }

    public boolean isFedtermenabled_flag_saml20()
    {
        return m_fedtermenabled_flag_saml20;
    }

    public void setAttributeresponderenabled_saml20( String attributeresponderenabled_saml20 )
    {
        setAttributeresponderenabled_flag_saml20( Boolean.parseBoolean( attributeresponderenabled_saml20 ) );
        changedSAML20ConfigParamSet.add( "attributeresponderenabled" );
        m_attributeresponderenabled_saml20 = attributeresponderenabled_saml20;
    }

    public String getAttributeresponderenabled_saml20()
    {
        return m_attributeresponderenabled_saml20;
    }

    public void setAttributeresponderenabled_flag_saml20( boolean attributeresponderenabled_flag_saml20 )
    {
        changedSAML20BooleanConfigParamSet.add( "attributeresponderenabled" );
        m_attributeresponderenabled_flag_saml20 = attributeresponderenabled_flag_saml20;
    }

    public boolean isAttributeresponderenabled_flag_saml20()
    {
        return m_attributeresponderenabled_flag_saml20;
    }

    public void setAttributeresponderusefederation_saml20( String attributeresponderusefederation_saml20 )
    {
        setAttributeresponderusefederation_flag_saml20( Boolean.parseBoolean( attributeresponderusefederation_saml20 ) );
        changedSAML20ConfigParamSet.add( "attributeresponderusefederation" );
        m_attributeresponderusefederation_saml20 = attributeresponderusefederation_saml20;
    }

    public String getAttributeresponderusefederation_saml20()
    {
        return m_attributeresponderusefederation_saml20;
    }

    public void setAttributeresponderusefederation_flag_saml20( boolean attributeresponderusefederation_flag_saml20 )
    {
        changedSAML20BooleanConfigParamSet.add( "attributeresponderusefederation" );
        m_attributeresponderusefederation_flag_saml20 = attributeresponderusefederation_flag_saml20;
    }

    public boolean isAttributeresponderusefederation_flag_saml20()
    {
        return m_attributeresponderusefederation_flag_saml20;
    }

    public void setAuthnresponderenabled_saml20( String authnresponderenabled_saml20 )
    {
        setAuthnresponderenabled_flag_saml20( Boolean.parseBoolean( authnresponderenabled_saml20 ) );
        changedSAML20ConfigParamSet.add( "authnresponderenabled" );
        m_authnresponderenabled_saml20 = authnresponderenabled_saml20;
    }

    public String getAuthnresponderenabled_saml20()
    {
        return m_authnresponderenabled_saml20;
    }

    public void setAuthnresponderenabled_flag_saml20( boolean authnresponderenabled_flag_saml20 )
    {
        changedSAML20BooleanConfigParamSet.add( "authnresponderenabled" );
        m_authnresponderenabled_flag_saml20 = authnresponderenabled_flag_saml20;
    }

    public boolean isAuthnresponderenabled_flag_saml20()
    {
        return m_authnresponderenabled_flag_saml20;
    }

    public void setAssertionidresponderenabled_saml20( String assertionidresponderenabled_saml20 )
    {
        setAssertionidresponderenabled_flag_saml20( Boolean.parseBoolean( assertionidresponderenabled_saml20 ) );
        changedSAML20ConfigParamSet.add( "assertionidresponderenabled" );
        m_assertionidresponderenabled_saml20 = assertionidresponderenabled_saml20;
    }

    public String getAssertionidresponderenabled_saml20()
    {
        return m_assertionidresponderenabled_saml20;
    }

    public void setAssertionidresponderenabled_flag_saml20( boolean assertionidresponderenabled_flag_saml20 )
    {
        changedSAML20BooleanConfigParamSet.add( "assertionidresponderenabled" );
        m_assertionidresponderenabled_flag_saml20 = assertionidresponderenabled_flag_saml20;
    }

    public boolean isAssertionidresponderenabled_flag_saml20()
    {
        return m_assertionidresponderenabled_flag_saml20;
    }

    /**
     * The binding setters store the chosen value and record the name in the general SAML 2.0 set.
     */
    public void setDefaultbinding_saml20( String defaultbinding_saml20 )
    {
        changedSAML20ConfigParamSet.add( "defaultbinding" );
        m_defaultbinding_saml20 = defaultbinding_saml20;
    }

    public String getDefaultbinding_saml20()
    {
        return m_defaultbinding_saml20;
    }

    public void setDefaultssoresponsebinding_saml20( String defaultssoresponsebinding_saml20 )
    {
        changedSAML20ConfigParamSet.add( "defaultssoresponsebinding" );
        m_defaultssoresponsebinding_saml20 = defaultssoresponsebinding_saml20;
    }

    public String getDefaultssoresponsebinding_saml20()
    {
        return m_defaultssoresponsebinding_saml20;
    }

    public List<LabelValuePair> getDefaultbindingList_saml20()
    {
        return m_defaultbindingList_saml20;
    }

    public List<LabelValuePair> getDefaultssoresponsebindingList_saml20()
    {
        return m_defaultssoresponsebindingList_saml20;
    }

    public ArrayList<SignedMessages> getSignedMessages_saml20()
    {
        return m_signedMessages_saml20;
    }

    public HashMap<String, SignedMessages> getSignedMessages_old_saml20()
    {
        return m_signedMessages_old_saml20;
    }



    // A blank value means the setting is inherited from the global config
    public void setSendsignedassertion_saml20( String sendsignedassertion_saml20 )
    {
        // Same rule as the SAML 1.x setter: a blank or null value makes SAML 2.0 follow the global
        // flag, and any other value is parsed as the protocol's own flag.
        m_sendsignedassertion_saml20 = sendsignedassertion_saml20;
        if ( sendsignedassertion_saml20 != null && sendsignedassertion_saml20.trim( ).compareTo( "" ) != 0 )
        {   // if not blank, use the saml20 value
            m_sendsignedassertion_inherit_saml20 = false;
            m_sendsignedassertion_flag_saml20 = Boolean.parseBoolean( sendsignedassertion_saml20 );
        } else {
            m_sendsignedassertion_inherit_saml20 = true;
            m_sendsignedassertion_flag_saml20 = this.isSendsignedassertion_flag( );   // reflect the global value
        }
    }

    public String getSendsignedassertion_saml20()
    {
        return m_sendsignedassertion_saml20;
    }

    public void setSendsignedassertion_flag_saml20( boolean sendsignedassertion_flag_saml20 )
    {
        changedSAML20BooleanConfigParamSet.add( "sendsignedassertion" );
        m_sendsignedassertion_flag_saml20 = sendsignedassertion_flag_saml20;
    }

    public boolean isSendsignedassertion_flag_saml20()
    {
        return m_sendsignedassertion_flag_saml20;
    }

    /**
     * Same switching as the SAML 1.x inherit setter, applied to the SAML 2.0 sets, which reach
     * only the SAML 2.0 MBean.
     */
    public void setSendsignedassertion_inherit_saml20( boolean sendsignedassertion_inherit_saml20 )
    {
        m_sendsignedassertion_inherit_saml20 = sendsignedassertion_inherit_saml20;
        if (sendsignedassertion_inherit_saml20 )
        {
            changedSAML20BooleanConfigParamSet.remove( "sendsignedassertion" );
            setSendsignedassertion_saml20( "" );
            changedSAML20InheritedConfigParamSet.add( "sendsignedassertion" ); // to be removed from the mbean on save
        } else {  // own setting, starting from the global value
            changedSAML20ConfigParamSet.remove( "sendsignedassertion" );
            changedSAML20InheritedConfigParamSet.remove( "sendsignedassertion" );
            setSendsignedassertion_flag_saml20(  this.isSendsignedassertion_flag( ) );
        }
    }

    public boolean isSendsignedassertion_inherit_saml20()
    {
        return m_sendsignedassertion_inherit_saml20;
    }

    public ArrayList<ProtocolBindings> getProtocolBindings_saml20()
    {
        return m_protocolBindings_saml20;
    }

    /**
     * Replaced by the result of fetchProtocolBindings on load and on revert, and handed to
     * saveProtocolBindings on save.
     */
    public void setEnabledProtocolBindings_saml20( String[] enabledProtocolBindings_saml20 )
    {
        m_enabledProtocolBindings_saml20 = enabledProtocolBindings_saml20;
    }

    public String[] getEnabledProtocolBindings_saml20()
    {
        return m_enabledProtocolBindings_saml20;
    }

    /**
     * False unless the last initializeData call failed the Admin role check.
     */
    public boolean getNotAuth()
    {
        return m_notAuth;
    }
    /**
     * Replacing this map does not touch the snapshot, so saveOpenID20Data compares the new map's
     * values against those taken at the last fetch or save.
     */
    public void setPropValues_openid20(HashMap<String, Object> propValues_openid20) {
        this.propValues_openid20 = propValues_openid20;
    }

    public HashMap<String, Object> getPropValues_openid20() {
        return propValues_openid20;
    }

    public void setPropTypes_openid20(HashMap<String, String> propTypes_openid20) {
        this.propTypes_openid20 = propTypes_openid20;
    }

    public HashMap<String, String> getPropTypes_openid20() {
        return propTypes_openid20;
    }

    /**
     * Replaces the array that saveOpenID20Data writes back in full; values missing from it are
     * removed from the server on save.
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

    public ArrayList<LabelValuePair> getOpenidSessionTypeList() {
        return m_openidSessionTypeList;
    }

    public ArrayList<LabelValuePair> getOpenidAssocTypeList() {
        return m_openidAssocTypeList;
    }

    public HashMap<String, String> getLabelForText() {
        return m_textLabelHashMap;
    }

    public void setCotConfigMBean(ObjectName m_cotConfigMBean) {
        this.m_cotConfigMBean = m_cotConfigMBean;
    }

    public ObjectName getCotConfigMBean() {
        return m_cotConfigMBean;
    }

    /**
     * True when the last fetchGenericOpenIDRP found a provider whose ID is exactly
     * Unknown-OpenID-RP.
     */
    public boolean isGenerateOpenIDRPFound() {
        return generateOpenIDRPFound;
    }
}
