/*
 * Backs a page that edits one federation peer provider's settings over a JMX
 * MBeanServerConnection. initializeData checks that the target is up and that the user has the
 * Admin role. It then resolves the peer's provider and provider-config MBeans, plus the server,
 * authn-mechanism and inherited global and protocol config MBeans, and loads data in the order
 * fetchProviderInfo, fetchConfigData, fetchSendAttrs, fetchInheritedOverriddenData. Each tunable
 * parameter lives in a value map (server, IdP side or SP side), a map of Boolean inherit flags and
 * a map of icon paths; an inherited value is resolved from the provider config, then the
 * protocol-level MBean, then the global MBean. The setters record which simple config fields
 * changed, and the *InheritOverride methods flip parameters, bindings and signed-message flags
 * between local and inherited. updateMetadata writes all of this back, while saveCredsData and
 * uploadMetadata are separate save paths for basic-auth credentials and for new metadata.
 */
package oracle.sysman.emas.model.iam.oif;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.OpenDataException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.OIFMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 *
 * OIF Partners page model
 */
public class EditFederationsConfigModel extends EMASObject
{
  /** The model bean name */
  public static final String BEAN_NAME = "viewScope.emas_model_iam_oif_EditFederationsConfigModel";
  /**
   * Message bundle resolved once, for the locale at construction time. Every display label built
   * in this class is looked up here, from provider types to binding and name-ID format names, and
   * ResourceBundle.getString throws MissingResourceException for a key the bundle lacks.
   */
  private ResourceBundle bundle = ResourceBundle.getBundle(OIFMsg.class.getName(), getLocale());
  /** The logger */
  private final static LoggerWrapper m_log = LoggerWrapper.getLogger(EditFederationsConfigModel.class);

  /**
   * Set to true by initializeData when the Admin role check on the target fails, so the page can
   * show that data was not loaded. It is reset to false at the start of each initialization.
   */
  private boolean m_notAuth = false;
  /**
   * When true, initializeData skips the target-down check, so the model can load without asking
   * TargetUtil for the live target status.
   */
  private boolean m_jUnit = false;

  /**
   * Connection used by every MBean read, write and invoke in this class. initializeData assigns it
   * from getMasConn before any of the MBean lookups that depend on it.
   */
  private MBeanServerConnection m_mbeanServerConn;
  /**
   * The peer provider's MBean, returned by the circle-of-trust retrievePeerProvider operation.
   * Version, Description, SuccinctID, ProviderType and ProviderID are read from its attributes.
   */
  private ObjectName m_providerMBean;
  /**
   * Config MBean of the peer, obtained through retrieveConfig on the provider MBean. Local
   * overrides are read from and written to it, and a null property value there is how a parameter
   * is recognized as inherited.
   */
  private ObjectName m_providerConfigMBean;
  private ObjectName m_oifServerConfigMBean;
  /**
   * SP-side global config MBean (spglobal). It is the last fallback when an inherited SP parameter
   * has no value at protocol or assertion level.
   */
  private ObjectName m_spInheritedCommonMBean;
  /**
   * SP-side protocol config MBean chosen by provider version, for example spsaml20 for SAML2.0 or
   * spopenid20 for OpenID2.0. It is consulted before the global MBean.
   */
  private ObjectName m_spInheritedProtocolMBean;
  /**
   * Only set for WS-Fed1.1 providers on the SP side, where it points at spsaml20. It is the first
   * source for the inherited WS-Fed assertion parameters.
   */
  private ObjectName m_spInheritedProtocolMBean_assertion;
  /**
   * IdP-side global config MBean (idpglobal), the last fallback for inherited IdP parameters.
   */
  private ObjectName m_idpInheritedCommonMBean;
  /**
   * IdP-side protocol config MBean chosen by provider version, for example idpsaml11 for SAML1.1.
   * The nameidformats list for non-WS-Fed providers and the inherited bindings are also read from
   * it.
   */
  private ObjectName m_idpInheritedProtocolMBean;
  /**
   * Only set for WS-Fed1.1 providers on the IdP side. It points at idpsaml20, idpsaml11 or
   * idpsaml10 according to the token type, and it supplies the inherited assertion parameters and
   * the nameidformats list.
   */
  private ObjectName m_idpInheritedProtocolMBean_assertion;
  /**
   * Topology ObjectName read from the target instance's ObjectName property. Its Application and
   * Location key properties are what OIFUtils.initConfigMBean uses to find every other config
   * MBean.
   */
  private ObjectName m_oifTopoNode;
  private ObjectName m_authnMechsConfigMBean;
  /**
   * SAML version of the WS-Fed assertion: saml20, saml11 or saml10. It is taken from the
   * wsfedsamlassertionversion value once that value has been loaded.
   */
  private String m_tokenType = null;
  /**
   * Peer provider id. getProviderId may fill it lazily from the provider MBean when it is null or
   * blank.
   */
  private String m_providerId = null;
  /**
   * Editable copy of the provider's identity: id, version, description, succinct ID and one
   * boolean per provider type. fetchProviderInfo fills it, and saveProviderTypes compares it with
   * the loaded values.
   */
  private PeerProviders m_provider = null;
  /**
   * Comma-separated display labels of the provider's types, built by fetchProviderInfo and split
   * again on commas by saveProviderTypes.
   */
  private String m_providerTypes = null;
  /**
   * Description and SuccinctID exactly as loaded. saveProviderTypes writes either attribute back
   * only when the provider's current value differs from these.
   */
  private String m_oldDescription = null;
  private String m_oldSuccinctID = null;
  /**
   * Raw type tokens from the ProviderType attribute that fetchProviderInfo recognized (idp,
   * attr-auth, sp, attr-req, authn-req). saveProviderTypes compares the edited type set against
   * this set.
   */
  private HashSet<String> m_oldProviderTypesSet = null;
  /**
   * The two page modes exclude each other through their setters: switching one on switches the
   * other off. Update mode is the starting mode.
   */
  private boolean m_uploadMetadata = false;
  private boolean m_updateMetadata = true;

  /**
   * String form and parsed boolean of providertrusted. The boolean flag is what uploadMetadata
   * writes onto a newly loaded provider.
   */
  private String m_providertrusted = null;
  private boolean m_providertrusted_flag = true;
  private String m_idpsigningcertificate = null;
  private String m_oldidpsigningcertificate = null;
  private String m_idpinitiatedssourl = null;
  private String m_idpinitiatedssotargetparam = null;
  private String m_idpinitiatedssoprovideridparam = null;
  private String m_idpsoapendpoint = null;
  private String m_artifactresolutionurl = null;
  private String m_spsigningcertificate = null;
  private String m_oldspsigningcertificate = null;
  private String m_assertionconsumerurl = null;
  private String m_idpstsurl = null;
  /**
   * Mode value among sso, infocard and ssoinfocard, matching the choices in m_ssoInfocardList.
   */
  private String m_ssoinfocardmode = null;
  private String m_infocardsupportsauthnmech = null;
  private boolean m_infocardsupportsauthnmech_flag = false;
  private String m_spstsurl = null;
  private String m_openidopendpointurl = null;
  private String m_openidopdiscoveryurl = null;
  private String m_openidrpendpointurl = null;
  /**
   * Basic-auth enablement as both string and boolean; the string setter also updates the flag.
   */
  private String m_authnbasicenabled = null;
  private boolean m_authnbasicenabled_flag = false;
  private String m_authnbasicusername = null;
  /**
   * The password and its confirmation are not part of m_providerConfigParams and are saved only
   * through saveCredsData. m_authnbasicpasswordChanges records whether either was set since the
   * last load or save.
   */
  private String m_authnbasicpassword = null;
  private String m_authnbasicpasswordConf = null;
  private boolean m_authnbasicpasswordChanges = false;
  /**
   * Whether attributes are sent, as string and boolean. The per-format flags below choose which
   * name-ID formats this applies to.
   */
  private String m_sendattribute = null;
  private boolean m_sendattribute_flag = false;
  /**
   * One flag per name-ID format for which attributes are sent. Each setter keeps m_sendAttrList in
   * step with its flag, and saveSendAttrs writes that set.
   */
  private boolean m_x509_sendAttr = false ;
  private boolean m_emailaddress_sendAttr = false;
  private boolean m_windowsnamequalifer_sendAttr = false ;
  private boolean m_kerberos_sendAttr = false ;
  private boolean m_persistent_sendAttr = false ;
  private boolean m_transient_sendAttr = false ;
  private boolean m_unspecified_sendAttr = false ;
  private boolean m_custom_sendAttr = false ;
  private boolean m_none_sendAttr = false ;
  /**
   * Uploaded metadata document as a stream. uploadMetadata converts it to a string before passing
   * it to the loadMetadata operation.
   */
  private InputStream m_metadataString = null;
  /**
   * Relay state value, registered as a string config parameter; its setter records it as changed.
   */
  private String m_providerrelaystate = null;
  /**
   * Binding and protocol keys mapped to display labels. updateEnableProtocolBindingsNLS fills it,
   * and OIFUtils.generateBindingsList receives it to label each available binding.
   */
  private HashMap<String,String> enableProtocolBindings;

  /**
   * Server-level parameters that a provider can override. Their values come from the provider
   * config or, when absent there, from the serverconfig MBean.
   */
  private String[] m_oifServerParams = {"requesttimeout","serverclockdrift","defaultauthnmechanism","defaultencryptionmethod","sloonlylocal"};
  /**
   * IdP-side lists, read when the peer acts as SP, attribute requester or authn requester. The
   * common list is always read, plus one protocol list chosen by provider version.
   */
  private String[] m_oifIdPCommonParams = {"artifacttimeout","reauthenticate","assertionvalidityinterval","includecertinsignature","sendsignedassertion"};
  private String[] m_oifIdPOPENID20Params = {"openidverifyrpreturntourlxrds","openidverifyrpreturntourlrealm","forceconsent","openidforceconsentsso","openidforceconsentattr"};
  private String[] m_oifIdPSAML20Params = {"forceconsent","forceconsenturl","defaultbinding","defaultssoresponsebinding","sendencryptednameid","sendencryptedattribute","sendencryptedassertion","rnienabled","fedtermenabled","attributeresponderenabled","authnresponderenabled","assertionidresponderenabled","defaultnameidformat","sendsignedrequestpost","sendsignedrequestquery","sendsignedrequestsoap","sendsignedresponsepost","sendsignedresponsequery","sendsignedresponsesoap","sendsignedresponseassertionpost","sendsignedresponseassertionsoap","requiresignedauthnrequest","requiresignedrequestpost","requiresignedrequestquery","requiresignedrequestsoap","requiresignedresponsepost","requiresignedresponsequery","requiresignedresponsesoap","attributeresponderusefederation"};
  private String[] m_oifIdPSAML1xParams = {"defaultssoresponsebinding","attributeresponderenabled","authnresponderenabled","assertionidresponderenabled","defaultnameidformat","sendsignedresponseassertionpost","sendsignedresponseassertionsoap","requiresignedrequestsoap"};
  /**
   * WS-Fed 1.1 IdP parameters. wsfedsamlassertionversion is loaded in the protocol pass, and its
   * value then chooses which assertion list below is read.
   */
  private String[] m_oifIdPWSFED11Params = {"wsfedsamlassertionversion","wsfedadfsmodeenabled"};
  /**
   * WS-Fed assertion parameters: the SAML 2.0 list applies when the token type is saml20, and the
   * one-entry SAML 1.x list applies otherwise.
   */
  private String[] m_oifIdPWSFED11AssertParams_saml20 = {"forceconsent","forceconsenturl","defaultnameidformat","sendencryptednameid","sendencryptedattribute","sendencryptedassertion"};
  private String[] m_oifIdPWSFED11AssertParams_saml1x = {"defaultnameidformat"};
  /**
   * SP-side lists, read when the peer acts as IdP or attribute authority. They use the same
   * common-plus-protocol layout as the IdP lists.
   */
  private String[] m_oifSPCommonParams = {"providerrelaystate","ssoassertionusermapping","anonymoususerid","includecertinsignature","requiresignedassertion"};
  private String[] m_oifSPOPENID20Params = {"openidperformopdiscovery","ssoattributebasedauthn","autoaccountlinkingenabled","ssoattributebasedauthnfailure","ssoattributemappingquery","forceconsent","forceconsenturl","openidrpignoreauthnmechresponse","openidrpdefaultauthnmech","openiddefaultsessiontype","openiddefaultassociationtype","requestauthnmechanism"};
  private String[] m_oifSPSAML20Params = {"forceconsent","forceconsenturl","ignoreunknownconditions","defaultbinding","defaultssorequestbinding","defaultssoresponsebinding","sendencryptednameid","sendencryptedattribute","allowfederationcreation","defaultauthnrequestnameidformat","requestauthnmechanism","requestauthncomparison","fedtermenabled","rnienabled","sendsignedauthnrequest","sendsignedrequestpost","sendsignedrequestquery","sendsignedrequestsoap","sendsignedresponsepost","sendsignedresponsequery","sendsignedresponsesoap","requiresignedrequestpost","requiresignedrequestquery","requiresignedrequestsoap","requiresignedresponsepost","requiresignedresponsequery","requiresignedresponsesoap","requiresignedresponseassertionpost","requiresignedresponseassertionsoap","ssoattributebasedauthn","autoaccountlinkingenabled","ssousermappingattr","ssoattributemappingquery","ssousermappingnameid"};
  private String[] m_oifSPSAML1xParams = {"ignoreunknownconditions","sendsignedrequestsoap","requiresignedresponseassertionpost","requiresignedresponseassertionsoap","ssousermappingattr","ssoattributemappingquery","ssousermappingnameid"};
  private String[] m_oifSPWSFED11Params = {"requestauthnmechanism"};
  /**
   * Extra SP parameters for WS-Fed1.1. When not set locally they are inherited from the spsaml20
   * assertion MBean, or from spglobal.
   */
  private String[] m_oifSPWSFED11AssertParams = {"ignoreunknownconditions","ssoattributebasedauthn","autoaccountlinkingenabled","ssousermappingattr","ssoattributemappingquery","ssousermappingnameid"};

  /**
   * Working references to whichever common and protocol list the current side is loading. The SP
   * branch reassigns them after the IdP branch has used them.
   */
  private String[] m_oifCommonParams = null;
  private String[] m_oifProtocolParams = null;

  /**
   * Displayed values keyed by parameter name. Booleans are stored as Boolean and other types as
   * String, and for the SP parameter ssoattributebasedauthn the Boolean held here is the inverse
   * of the stored value.
   */
  private HashMap<String,Object> m_serverParamValMap =null;
  private HashMap<String,Object> m_spParamValMap = null;// includes both SP Global and protocol params
  private HashMap<String,Object> m_idpParamValMap = null; //includes both IDP Global and protocol params
  /**
   * Type name per parameter as reported by retrievePropertyType. updateMetadata uses it to choose
   * how to format a local value and passes it on to putProperty.
   */
  private HashMap<String,String> m_serverParamType;
  private HashMap<String,String> m_spParamType;
  private HashMap<String,String> m_idpParamType;
  /**
   * Inherit flags per parameter name: true means the value comes from a higher-level MBean, false
   * means the provider config holds an override. The page toggles these, and updateMetadata acts
   * on them.
   */
  private HashMap<String,Object> m_inheritedServerParamValMap = null; // indexed using server param names
  private HashMap<String,Object> m_inheritedIDPParamValMap = null; // indexed using idpParam names
  private HashMap<String,Object> m_inheritedSPParamValMap = null; // indexed using spParam names
  /**
   * Icon path per parameter, /images/inherited.gif or /images/local.gif, always updated together
   * with the inherit flag. Binding entries use keys such as ssobindings.
   */
  private HashMap<String,String>  m_inheritedServerParamIconMap = new HashMap<String,String>();
  private HashMap<String,String>  m_inheritedIDPParamIconMap = new HashMap<String,String>();
  private HashMap<String,String>  m_inheritedSPParamIconMap = new HashMap<String,String>();

  /**
   * Dropdown choices as label/value pairs. fetchInheritedOverriddenData rebuilds all of them
   * except the IdP name-ID format list, which is only built for providers whose protocol list was
   * set.
   */
  private List<LabelValuePair> m_defaultssoresponsebindingList_idpsaml20;
  private List<LabelValuePair> m_defaultssoresponsebindingList_idpsaml1x;
  private List<LabelValuePair> m_defaultssoresponsebindingList_spsaml20;
  private List<LabelValuePair> m_defaultssorequestbindingList_spsaml20;
  private List<LabelValuePair> m_defaultbindingList_saml20;
  private List<LabelValuePair> m_requestauthncomparisonList_spsaml20;
  private List<LabelValuePair> m_defaultauthnrequestnameidformatList_spsaml20;
  /**
   * Name-ID formats enabled in the IdP protocol or assertion MBean, labelled through
   * OIFUtils.nameIDFormatToBundleID.
   */
  private List<LabelValuePair> m_defaultnameidformatList_idp;
  /**
   * Encryption method choices. The values stored are XML Encryption algorithm URIs, and only the
   * labels are localized.
   */
  private List<LabelValuePair> m_defaultencryptionmethodList;
  private List<LabelValuePair> m_wsfedsamlassertionversionList;

  /**
   * One row per signed message type, carrying send/require values, inherit flags and whether each
   * column applies. The rows are built from the side's signed-message table and copied back into
   * the value maps on save.
   */
  private ArrayList<SignedMessages> m_signedmessages_idp;
  private ArrayList<SignedMessages> m_signedmessages_sp;
  /**
   * Signed-message tables from OIFUtils: each message key maps to {hasSendProp, hasReceiveProp}.
   * They are only set for SAML versions.
   */
  private HashMap<String,boolean[]> m_signedmessagesHash_idp;
  private HashMap<String,boolean[]> m_signedmessagesHash_sp;



  /**
   * Scratch list reused while building each protocol's binding list. After loading it holds the
   * last protocol's list, which protocolBindingsFor returns as its fallback.
   */
  private ArrayList<ProtocolBindings> m_protocolBindings = null;
  /**
   * Available bindings per protocol and side. They are only built for SAML2.0 providers, because
   * only that version creates the SSO list checked before the binding loop.
   */
  private ArrayList<ProtocolBindings> m_protocolBindings_authnreq_idp = null;
  private ArrayList<ProtocolBindings> m_protocolBindings_sso_idp = null;
  private ArrayList<ProtocolBindings> m_protocolBindings_slo_idp = null;
  private ArrayList<ProtocolBindings> m_protocolBindings_mni_idp = null;
  private ArrayList<ProtocolBindings> m_protocolBindings_sso_sp = null;
  private ArrayList<ProtocolBindings> m_protocolBindings_slo_sp = null;
  private ArrayList<ProtocolBindings> m_protocolBindings_mni_sp = null;

  /**
   * Enabled binding names per protocol and side, set through setEnabledProtocolBindings.
   * updateMetadata saves these arrays for protocols whose bindings are local.
   */
  private String[]m_enabledProtocolBindings = null;
  private String[] m_enabledProtocolBindings_authnreq_idp = null;
  private String[] m_enabledProtocolBindings_sso_idp = null;
  private String[] m_enabledProtocolBindings_slo_idp = null;
  private String[] m_enabledProtocolBindings_mni_idp = null;
  private String[] m_enabledProtocolBindings_sso_sp = null;
  private String[] m_enabledProtocolBindings_slo_sp = null;
  private String[] m_enabledProtocolBindings_mni_sp = null;

  /**
   * Protocols whose bindings are configurable. The SP side uses the key assertion for its SSO
   * bindings.
   */
  private static final String[] protocolBindingArray_idp = {"sso","authnreq","slo","mni"};
  private static final String[] protocolBindingArray_sp = {"assertion","slo","mni"};
  /**
   * Inherit flag per protocol key for bindings. It stays null unless that side's SAML2.0 binding
   * lists were built, and updateMetadata skips a side's bindings when it is null.
   */
  private HashMap<String,Object> m_inheritedProtocolBindingsMap_idp = null;
  private HashMap<String,Object> m_inheritedProtocolBindingsMap_sp = null;
  /**
   * Filled at load time and not changed by the toggle methods. On save they therefore tell which
   * parameters had no override to begin with, so no removal call is made for them.
   */
  private HashSet<String> m_inheritedServerParams = null; // list of params to remove from <provider>-config if "Inherit" is selected
  private HashSet<String> m_inheritedSPParams = null; // list of params to remove from <provider>-config if "Inherit" is selected
  private HashSet<String> m_inheritedIDPParams = null; // list of params to remove from <provider>-config if "Inherit" is selected
  /**
   * Scratch set of names marked inherited during one pass. Each resolve loop reads it, and it is
   * then replaced by a new empty set.
   */
  private HashSet<String> m_inheritedParams = null;

  private ArrayList<LabelValuePair> m_authnMechsList = null; // List of all authnMechs registered
  private ArrayList<String> m_enabledAuthnMechsList = null; // List of all enabled authnMechs in <app>-authnmechs

  /**
   * Fixed choice lists for SSO/infocard mode and SAML version, built in fetchConfigData.
   */
  private List<LabelValuePair> m_ssoInfocardList;
  private List<LabelValuePair> m_samlList;

  // HashSet to store all enabled nameid formats in <provider>-config
  private HashSet<String> m_sendAttrList;

  private HashMap<String,String> m_textLabelHashMap = null; // display labels for OpenID session and association types
  /**
   * Enabled OpenID session and association types, read from the SP protocol MBean. They are only
   * set for OpenID2.0 providers.
   */
  private String[] m_enabledSessionTypeList = null;
  private String[] m_enabledAssociationTypeList = null;

  // tracks all updated config parameters
  private Set<String> changedConfigParamSet ;
  /**
   * Names changed through the string setters and through the boolean flag setters. updateMetadata
   * passes each set to OIFUtils.setMBeanData and then clears it.
   */
  private Set<String> changedBooleanConfigParamSet ;


  /**
   * Registry of the simple provider-config parameters and their types. Its key set is what
   * fetchConfigData loads, and updateMetadata passes it to setMBeanData with the changed-name
   * sets. Four entries are boolean, and the basic-auth password is not listed.
   */
  private static final HashMap<String,String> m_providerConfigParams = new HashMap<String,String>();
  static {
    m_providerConfigParams.put("providertrusted", "boolean");
    m_providerConfigParams.put("idpsigningcertificate", "string");
    m_providerConfigParams.put("oldidpsigningcertificate", "string");
    m_providerConfigParams.put("idpinitiatedssourl", "string");
    m_providerConfigParams.put("idpinitiatedssotargetparam", "string");
    m_providerConfigParams.put("idpinitiatedssoprovideridparam", "string");
    m_providerConfigParams.put("idpsoapendpoint", "string");
    m_providerConfigParams.put("artifactresolutionurl", "string");
    m_providerConfigParams.put("spsigningcertificate", "string");
    m_providerConfigParams.put("oldspsigningcertificate", "string");
    m_providerConfigParams.put("assertionconsumerurl", "string");
    m_providerConfigParams.put("idpstsurl", "string");
    m_providerConfigParams.put("ssoinfocardmode", "string");
    m_providerConfigParams.put("infocardsupportsauthnmech", "boolean");
    m_providerConfigParams.put("spstsurl", "string");
    m_providerConfigParams.put("authnbasicenabled", "boolean");
    m_providerConfigParams.put("authnbasicusername", "string");
    m_providerConfigParams.put("sendattribute", "boolean");
    m_providerConfigParams.put("providerrelaystate", "string");
    m_providerConfigParams.put("openidopendpointurl", "string");
    m_providerConfigParams.put("openidopdiscoveryurl", "string");
    m_providerConfigParams.put("openidrpendpointurl", "string");

  }


  /**
   * Loads the page for one peer. It returns early with no data when the target is down (unless
   * JUnit mode is on) or when the user lacks the Admin role. Without a provider id it redirects to
   * the parent page; otherwise it resolves MBeans and loads all data. Any exception is logged and
   * swallowed, which leaves whatever state was built up to that point.
   */
  @Override
  public void initializeData()
  {
    try
    {

      //Check if can auth
      m_notAuth = false;
      // Don't initialize the data if the target is currently down...
      if(!getJUnit() && TargetUtil.currentTargetIsDown()) {
        // The early return leaves every collection as it was, so the page sees null or previous
        // values.
        return;
      }
      // The role is checked against the target name and type, and a failure only sets m_notAuth.
      if (!WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), "Admin")) {
        m_notAuth = true;
        return;
      }
      // With no provider id available, the user is sent back to the federations configuration page
      // for the same target.
      if(getProviderId() == null) {
        FacesContext ctx = FacesContext.getCurrentInstance();
        ExternalContext ec = ctx.getExternalContext();
        String urlParams = getTargetName() + "&type=" + getTargetType();
        // Slashes in the target name are encoded so they stay inside one query value; for example,
        // a/b becomes a%2Fb.
        urlParams = urlParams.replaceAll("/", "%2F");
        ec.redirect("../oif/federationsConfig?target=" + urlParams); // send to parent page
      }
      else {

        // The superclass initialization runs only on this path; the redirect and the early returns
        // skip it.
        super.initializeData();

        // Every working collection is recreated, so a repeated initialization starts from empty
        // maps and sets rather than from leftovers.
        changedConfigParamSet = new HashSet<String>();
        changedBooleanConfigParamSet = new HashSet<String>();
        m_provider = new PeerProviders();
        m_oldProviderTypesSet = new HashSet<String>();

        m_serverParamValMap = new HashMap<String,Object>();
        m_spParamValMap = new HashMap<String,Object>();
        m_idpParamValMap = new HashMap<String,Object>();
        m_serverParamType = new HashMap<String,String>();
        m_spParamType = new HashMap<String,String>();
        m_idpParamType = new HashMap<String,String>();
        m_inheritedServerParamValMap = new HashMap<String,Object>();
        m_inheritedIDPParamValMap = new HashMap<String,Object>();
        m_inheritedSPParamValMap = new HashMap<String,Object>();
        m_inheritedServerParamIconMap = new HashMap<String,String>();
        m_inheritedIDPParamIconMap = new HashMap<String,String>();
        m_inheritedSPParamIconMap = new HashMap<String,String>();
        m_inheritedServerParams = new HashSet<String>();
        m_inheritedSPParams = new HashSet<String>();
        m_inheritedIDPParams = new HashSet<String>();
        m_inheritedParams = new HashSet<String>();
        m_defaultssoresponsebindingList_idpsaml20 = new ArrayList<LabelValuePair>();
        m_defaultssoresponsebindingList_idpsaml1x = new ArrayList<LabelValuePair>();
        m_defaultssoresponsebindingList_spsaml20 = new ArrayList<LabelValuePair>();
        m_defaultssorequestbindingList_spsaml20 = new ArrayList<LabelValuePair>();
        m_defaultbindingList_saml20 = new ArrayList<LabelValuePair>();
        m_sendAttrList = new HashSet<String>();

        // The labels must exist before fetchInheritedOverriddenData passes this map to
        // generateBindingsList.
        this.updateEnableProtocolBindingsNLS();

        // The connection must be set before the provider MBean lookup below uses it.
        m_mbeanServerConn = getMasConn();
        // get ObjectName of peer provider
        this.setProviderMBean(this.initProviderMBean());

        // Get ObjectName of peer provider config
        this.setProviderConfigMBean(this.initProviderConfigMBean(this.getProviderMBean()));

        // get objectname of oif topology
        TargetInstance instance = TargetUtil.getTargetInstance(this.getTargetName(), this.getTargetType());
        // The target instance stores the topology MBean name as a property. A value that is not a
        // valid ObjectName throws, and the catch below ends initialization.
        String objName = instance.getProperty("ObjectName");
        this.setOifTopoNode(new ObjectName(objName));

        // ObjectName of OIF server config mbeans
        this.setOIFServerConfigMBean(OIFUtils.initConfigMBean(this.getMasConn(), "serverconfig", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));

        // ObjectName of Authentication Configuration mbean
        this.setAuthnMechsConfigMBean(OIFUtils.initConfigMBean(this.getMasConn(), "authnmechs", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));

        // The order matters. fetchProviderInfo sets the provider version and type flags that
        // fetchInheritedOverriddenData branches on, and fetchConfigData clears the change sets
        // that the later steps assume exist.
        this.fetchProviderInfo();
        this.fetchConfigData();
        this.fetchSendAttrs();

        // The page starts with no pending password change, whatever the loading steps did.
        setAuthnbasicpasswordChanges(false);
        this.fetchInheritedOverriddenData();
      }
    }

    catch (Exception e)
    {
      // Only the message is logged. The model keeps any partial data, and the page renders from
      // it.
      m_log.error("Exception caught in initializeData() ......");
      m_log.error(e.getMessage());
    }
  }

  /**
   *
   * Render protocol binding NLS strings
   */
  private void updateEnableProtocolBindingsNLS(){
    // Rebuilt on each call. The keys cover both binding names (artifact, httppost and so on) and
    // protocol names (sso, slo, authnreq, mni), and assertion reuses the SSO label because the SP
    // side names its SSO bindings assertion.
    enableProtocolBindings = new HashMap<String,String>();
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
    enableProtocolBindings.put("assertion", bundle.getString("SSO_ABB")); // SP bindings
  }

  /**
   *
   * @return
   * @throws MalformedObjectNameException
   * @throws IOException
   * @throws InstanceNotFoundException
   * @throws MBeanException
   * @throws ReflectionException
   */
  private ObjectName initProviderMBean() throws MalformedObjectNameException, IOException, InstanceNotFoundException, MBeanException, ReflectionException {
    // Finds the circle of trust, then asks it for the MBean of the peer with the current provider
    // id.
    ObjectName cotName = null;
    ObjectName cotObject = null;
    // get Circle of Trust Object
    cotName = new ObjectName("com.oracle.security.fed:type=OIFConfigMBean,name=CircleOfTrust,*");
    // The wildcard pattern matches CircleOfTrust config MBeans in the federation domain.
    Set s = m_mbeanServerConn.queryNames(cotName, null);
    Object[] ob = s.toArray();
    // The first element of the result array is used as the circle of trust.
    cotObject = (ObjectName)ob[0];

    // get peer provider Objectname
    ObjectName providerObject = (ObjectName)m_mbeanServerConn.invoke(cotObject, "retrievePeerProvider", new Object[] { getProviderId() }, new String[] { "java.lang.String" });
    // The retrievePeerProvider operation takes the provider id as its single String argument and
    // returns the peer's ObjectName.
    return providerObject;
  }

  /**
   *
   * @param providerMBean
   * @return
   * @throws InstanceNotFoundException
   * @throws MBeanException
   * @throws ReflectionException
   * @throws IOException
   * @throws MalformedObjectNameException
   */
  private ObjectName initProviderConfigMBean(ObjectName providerMBean) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, MalformedObjectNameException {
      // The config MBean comes from a no-argument retrieveConfig operation on the provider MBean.
      ObjectName providerConfigObject = (ObjectName)m_mbeanServerConn.invoke(providerMBean, "retrieveConfig", new Object[] {  }, new String[] { });
      return providerConfigObject;

  }

  /**
   * Set all properties associated with selected provider
   * @throws MBeanException
   * @throws AttributeNotFoundException
   * @throws InstanceNotFoundException
   * @throws ReflectionException
   * @throws IOException
   */
  public void fetchProviderInfo() throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException
  {
    //Set ProviderID
    this.getProvider().setProviderID(this.getProviderId());

    // Set Version
    this.getProvider().setProviderVersion((String)OIFUtils.getAttribute(this.m_mbeanServerConn, this.getProviderMBean(), "Version"));

    // Set Description
    this.setOldDescription((String)OIFUtils.getAttribute(this.m_mbeanServerConn, this.getProviderMBean(), "Description"));
    // The loaded description and succinct ID are stored separately from the provider copy, so
    // saveProviderTypes can detect edits.
    this.getProvider().setDescription(this.getOldDescription());
    // Set Succinct Id
    this.setOldSuccinctID((String)OIFUtils.getAttribute(this.m_mbeanServerConn, this.getProviderMBean(), "SuccinctID"));
    this.getProvider().setSuccinctID(this.getOldSuccinctID());

    // Set ProviderType
    // Returns a string of format "idp[space]sp[space]attr-auth[space]....
    String types = (String)OIFUtils.getAttribute(this.m_mbeanServerConn, this.getProviderMBean(), "ProviderType");
    // The attribute is space-separated. Tokens other than the five known types add nothing to the
    // flags, the set or the labels.
    String[] typesList = types.trim().split(" ");
    String typesString = "";
    // Each recognized token sets its provider flag, records the raw token and appends its label
    // plus a comma and space. For example, idp sp produces the IDP label, a comma, the SP label
    // and a trailing comma before the cut below.
    for (String type : typesList) {
      if (type.equals("idp")){
        this.getProvider().setIdp(true);
        m_oldProviderTypesSet.add(type);
        typesString +=  bundle.getString("IDP") + ", " ;
      }
      else if (type.equals("attr-auth")) {
        this.getProvider().setAttrAuth(true);
        m_oldProviderTypesSet.add(type);
        typesString += bundle.getString("ATTR_AUTH") + ", ";
      }
      else if (type.equals("sp")) {
        this.getProvider().setSp(true);
        m_oldProviderTypesSet.add(type);
        typesString += bundle.getString("SP") + ", ";
      }
      else if (type.equals("attr-req")) {
        this.getProvider().setAttrReq(true);
        m_oldProviderTypesSet.add(type);
        typesString += bundle.getString("ATTR_REQ") + ", ";
      }
      else if (type.equals("authn-req")) {
        this.getProvider().setAuthnReq(true);
        m_oldProviderTypesSet.add(type);
        typesString += bundle.getString("AUTHN_REQ") + ", ";
      }
    }
    // Removes the last two characters, the trailing comma and space, then trims.
    this.setProviderTypes(typesString.substring(0, typesString.length()-2).trim());
  }

  /**
   *
   * @throws ClassNotFoundException
   * @throws IllegalAccessException
   * @throws InstanceNotFoundException
   * @throws InvocationTargetException
   * @throws IOException
   * @throws MBeanException
   * @throws NoSuchMethodException
   * @throws ReflectionException
   */
  public void fetchConfigData() throws ClassNotFoundException, IllegalAccessException, InstanceNotFoundException, InvocationTargetException, IOException, MBeanException, NoSuchMethodException, ReflectionException {
    // SSO/infocard mode choices. The values sso, infocard and ssoinfocard are the forms stored in
    // the config.
    m_ssoInfocardList = new ArrayList<LabelValuePair>();
    LabelValuePair labelValuePair = new LabelValuePair();

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("SSO"));
    labelValuePair.setValue("sso");
    m_ssoInfocardList.add(labelValuePair);
    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("INFOCARD"));
    labelValuePair.setValue("infocard");
    m_ssoInfocardList.add(labelValuePair);
    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("SSO_INFOCARD"));
    labelValuePair.setValue("ssoinfocard");
    m_ssoInfocardList.add(labelValuePair);

    // SAML version choices, with values saml20, saml11 and saml10.
    m_samlList = new ArrayList<LabelValuePair>();

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("SAML_2_0"));
    labelValuePair.setValue("saml20");
    m_samlList.add(labelValuePair);
    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("SAML_1_1"));
    labelValuePair.setValue("saml11");
    m_samlList.add(labelValuePair);
    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("SAML_1_0"));
    labelValuePair.setValue("saml10");
    m_samlList.add(labelValuePair);

    //Retrive all values of config parameters of provider
    changedConfigParamSet.clear();
    // The sets are cleared before and after the bulk load. retrieveMBeanData receives this model,
    // and any setter it reaches records names that must not count as user edits.
    changedBooleanConfigParamSet.clear();
    // Loads every parameter named in m_providerConfigParams from the provider config MBean into
    // this model.
    OIFUtils.retrieveMBeanData(m_mbeanServerConn, this.getProviderConfigMBean(), m_providerConfigParams.keySet(), this);
    // After this clear, only setter calls made after loading, such as form submissions, mark a
    // parameter for saving.
    changedConfigParamSet.clear();
    changedBooleanConfigParamSet.clear();

  }

  /**
   *
   * @throws InstanceNotFoundException
   * @throws MBeanException
   * @throws ReflectionException
   * @throws IOException
   * @throws MalformedObjectNameException
   */
  public void fetchInheritedOverriddenData() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, MalformedObjectNameException {

    // The four binding lists share LabelValuePair objects for common entries. Artifact and HTTP
    // POST appear in all four, HTTP POST simple in all but the IdP SAML 1.x list, HTTP redirect
    // only in the SP request list, and metadata only in the IdP SAML 2.0 response list.
    m_defaultssoresponsebindingList_idpsaml20 = new ArrayList<LabelValuePair>();
    m_defaultssoresponsebindingList_idpsaml1x = new ArrayList<LabelValuePair>();
    m_defaultssoresponsebindingList_spsaml20 = new ArrayList<LabelValuePair>();
    m_defaultssorequestbindingList_spsaml20 = new ArrayList<LabelValuePair>();

    LabelValuePair labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("ARTIFACT"));
    labelValuePair.setValue("artifact");
    m_defaultssoresponsebindingList_idpsaml20.add(labelValuePair);
    m_defaultssoresponsebindingList_idpsaml1x.add(labelValuePair);
    m_defaultssoresponsebindingList_spsaml20.add(labelValuePair);
    m_defaultssorequestbindingList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("HTTP_POST"));
    labelValuePair.setValue("httppost");
    m_defaultssoresponsebindingList_idpsaml20.add(labelValuePair);
    m_defaultssoresponsebindingList_idpsaml1x.add(labelValuePair);
    m_defaultssoresponsebindingList_spsaml20.add(labelValuePair);
    m_defaultssorequestbindingList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("HTTP_POST_SIMPLE"));
    labelValuePair.setValue("httppostsimple");
    m_defaultssoresponsebindingList_idpsaml20.add(labelValuePair);
    m_defaultssoresponsebindingList_spsaml20.add(labelValuePair);
    m_defaultssorequestbindingList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("HTTP_REDIRECT"));
    labelValuePair.setValue("httpredirect");
    m_defaultssorequestbindingList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("SP_METADATA"));
    labelValuePair.setValue("metadata");
    // Metadata is a response-binding choice only for the IdP side under SAML 2.0.
    m_defaultssoresponsebindingList_idpsaml20.add(labelValuePair);

    // Default Binding List
    m_defaultbindingList_saml20 = new ArrayList<LabelValuePair>();
    // The SAML 2.0 default binding offers HTTP POST, POST simple, redirect and SOAP.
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

    // Request Authn comparison
    m_requestauthncomparisonList_spsaml20 = new ArrayList<LabelValuePair>();

    // Authn context comparison values: none, exact, better, minimum and maximum.
    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("NONE_AUTHN_COMPARISON"));
    labelValuePair.setValue("none");
    m_requestauthncomparisonList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("EXACT_AUTHN_COMPARISON"));
    labelValuePair.setValue("exact");
    m_requestauthncomparisonList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("BETTER_AUTHN_COMPARISON"));
    labelValuePair.setValue("better");
    m_requestauthncomparisonList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("MINIMUM_AUTHN_COMPARISON"));
    labelValuePair.setValue("minimum");
    m_requestauthncomparisonList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("MAXIMUM_AUTHN_COMPARISON"));
    labelValuePair.setValue("maximum");
    m_requestauthncomparisonList_spsaml20.add(labelValuePair);

    // Default Authn Request Name-ID Format
    m_defaultauthnrequestnameidformatList_spsaml20 = new ArrayList<LabelValuePair>();

    // Name-ID format values for the SP authn request. Each label comes from its own bundle key,
    // and the X500 key labels the x509 value.
    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("X500"));
    labelValuePair.setValue("x509");
    m_defaultauthnrequestnameidformatList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("EMAIL_ADD"));
    labelValuePair.setValue("emailaddress");
    m_defaultauthnrequestnameidformatList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("WINDOWS_DOMAIN"));
    labelValuePair.setValue("windowsnamequalifer");
    m_defaultauthnrequestnameidformatList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("KERBEROS"));
    labelValuePair.setValue("kerberos");
    m_defaultauthnrequestnameidformatList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("UNSPECIFIED"));
    labelValuePair.setValue("unspecified");
    m_defaultauthnrequestnameidformatList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("CUSTOM"));
    labelValuePair.setValue("custom");
    m_defaultauthnrequestnameidformatList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("PERSISTENT_IDENTIFIER"));
    labelValuePair.setValue("persistent");
    m_defaultauthnrequestnameidformatList_spsaml20.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("TRANSIENT_IDENTIFIER"));
    labelValuePair.setValue("transient");
    m_defaultauthnrequestnameidformatList_spsaml20.add(labelValuePair);

    m_defaultencryptionmethodList = new ArrayList<LabelValuePair>();

    // Each value is an XML Encryption algorithm URI, and the label is the localized name.
    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("AES_128_CBC"));
    labelValuePair.setValue("http://www.w3.org/2001/04/xmlenc#aes128-cbc");
    m_defaultencryptionmethodList.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("AES_192_CBC"));
    labelValuePair.setValue("http://www.w3.org/2001/04/xmlenc#aes192-cbc");
    m_defaultencryptionmethodList.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("AES_256_CBC"));
    labelValuePair.setValue("http://www.w3.org/2001/04/xmlenc#aes256-cbc");
    m_defaultencryptionmethodList.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("TRI_DES_CBC"));
    labelValuePair.setValue("http://www.w3.org/2001/04/xmlenc#tripledes-cbc");
    m_defaultencryptionmethodList.add(labelValuePair);

    m_wsfedsamlassertionversionList = new ArrayList<LabelValuePair>();

    // Assertion version choices for WS-Fed, with the same values as the SAML list.
    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("SAML_2_0"));
    labelValuePair.setValue("saml20");
    m_wsfedsamlassertionversionList.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("SAML_1_1"));
    labelValuePair.setValue("saml11");
    m_wsfedsamlassertionversionList.add(labelValuePair);

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("SAML_1_0"));
    labelValuePair.setValue("saml10");
    m_wsfedsamlassertionversionList.add(labelValuePair);

    // Initialize Server parameters
    String param = "";
    // These temporary variables are shared by every pass below and reset to null between passes,
    // so one parameter's value never carries into the next lookup.
    String val = null;
    String type = "";
    //Iterate each server property and determine if it's local or inherited
    for(String serverParam:m_oifServerParams)
    {
      // A null value from the provider config means no override. The parameter is marked
      // inherited, and the next loop fills its value from the serverconfig MBean.
      val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getProviderConfigMBean(), serverParam);
      if(val == null) //inherit
      {
        m_inheritedServerParams.add(serverParam);
        m_inheritedServerParamValMap.put(serverParam, true);
        m_inheritedServerParamIconMap.put(serverParam, "/images/inherited.gif");
      }
      else
      {
        type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getProviderConfigMBean(), serverParam);
        m_serverParamType.put(serverParam, type);
        // Boolean parameters are stored as Boolean so that checkbox bindings get a Boolean and
        // updateMetadata can cast them back. For example, the value true of type boolean becomes
        // Boolean.TRUE.
        if(type.compareTo("boolean") == 0)
          m_serverParamValMap.put(serverParam, Boolean.parseBoolean(val));
        else
          m_serverParamValMap.put(serverParam, val);
        // false means the provider holds a local override that updateMetadata will write back.
        m_inheritedServerParamValMap.put(serverParam, false);
        m_inheritedServerParamIconMap.put(serverParam, "/images/local.gif");
      }
      val=null;
    }
    // Initialize Inherited Server parameters
    val=null;
    // Second pass: fills the value and type of each inherited server parameter from the
    // serverconfig MBean.
    for (Iterator serverParamsIterator = m_inheritedServerParams.iterator(); serverParamsIterator.hasNext();)
    {
      param = (String)serverParamsIterator.next();
      val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getOIFServerConfigMBean(), param);
      type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getOIFServerConfigMBean(), param);
      m_serverParamType.put(param, type);
      // A null type stores the raw value without conversion.
      if(type != null) {
          if(type.compareTo("boolean") == 0)
            m_serverParamValMap.put(param, Boolean.parseBoolean(val));
          else
            m_serverParamValMap.put(param, val);
      }
      else {
          m_serverParamValMap.put(param, val);
      }
    }
    val=null;type=null; //Reset temp vars

    // When the peer acts as SP, attribute requester or authn requester, the IdP-side global and
    // protocol config is loaded.
    if(this.getProvider().isSp() || this.getProvider().isAttrReq() || this.getProvider().isAuthnReq()) // Provider is SP
    {
      // Initialize IdP global configData
      this.setIDPInheritedCommonMBean(OIFUtils.initConfigMBean(this.getMasConn(), "idpglobal", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));

      // The shared list reference now points at the IdP common parameters.
      m_oifCommonParams = m_oifIdPCommonParams;

      //Initialize IdP protocol configData
      if(this.getProvider().getProviderVersion().equals("SAML2.0"))
      {
        // Each provider version selects its inherited protocol MBean by name and the parameter
        // list to read. Only SAML2.0 prepares binding lists, and only the SAML versions set a
        // signed-message table.
        this.setIDPInheritedProtocolMBean(OIFUtils.initConfigMBean(this.getMasConn(), "idpsaml20", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));
        m_oifProtocolParams = m_oifIdPSAML20Params;
        // The same table backs SAML1.1 and SAML1.0 below, while SAML2.0 has its own.
        m_signedmessagesHash_idp = OIFUtils.idpSAML20SignedMessages; // Holds all signedmessage attributes for SAML20 in a array {hasSendProp, hasReceiveProp}

        // bindings
        m_protocolBindings_authnreq_idp = new ArrayList<ProtocolBindings>();
        m_protocolBindings_sso_idp = new ArrayList<ProtocolBindings>();
        m_protocolBindings_slo_idp= new ArrayList<ProtocolBindings>();
        m_protocolBindings_mni_idp = new ArrayList<ProtocolBindings>();
      }
      else if(this.getProvider().getProviderVersion().equals("SAML1.1"))
      {
        this.setIDPInheritedProtocolMBean(OIFUtils.initConfigMBean(this.getMasConn(), "idpsaml11", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));
        m_oifProtocolParams = m_oifIdPSAML1xParams;
        m_signedmessagesHash_idp = OIFUtils.idpSAML1xSignedMessages; // Holds all signedmessage attributes for SAML10 & SAML11 in a array {hasSendProp, hasReceiveProp}
      }
      else if(this.getProvider().getProviderVersion().equals("SAML1.0"))
      {
        this.setIDPInheritedProtocolMBean(OIFUtils.initConfigMBean(this.getMasConn(), "idpsaml10", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));
        m_oifProtocolParams = m_oifIdPSAML1xParams;
        m_signedmessagesHash_idp = OIFUtils.idpSAML1xSignedMessages; // Holds all signedmessage attributes for SAML10 & SAML11 in a array {hasSendProp, hasReceiveProp}
      }
      else if(this.getProvider().getProviderVersion().equals("WS-Fed1.1"))
      {
        this.setIDPInheritedProtocolMBean(OIFUtils.initConfigMBean(this.getMasConn(), "idpwsfed11", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));
        // WS-Fed has no signed-message table here, so the signed-message rows are not built for
        // it.
        m_oifProtocolParams = m_oifIdPWSFED11Params;
      }
      else if (this.getProvider().getProviderVersion().equals("OpenID2.0")){
        this.setIDPInheritedProtocolMBean(OIFUtils.initConfigMBean(this.getMasConn(), "idpopenid20", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));
        m_oifProtocolParams = m_oifIdPOPENID20Params;
      }
      // Initialize IDP global config params
      for(String commonParam:m_oifCommonParams)
      {
        // IdP common pass, using the same local-or-inherited test as the server parameters.
        // Inherited names are also added to m_inheritedParams for the resolve loop below.
        val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getProviderConfigMBean(), commonParam);

        if(val == null) //inherit
        {
          m_inheritedIDPParams.add(commonParam);
          m_inheritedParams.add(commonParam);
          m_inheritedIDPParamValMap.put(commonParam, true);
          m_inheritedIDPParamIconMap.put(commonParam, "/images/inherited.gif");
        }
        else
        {
          type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getProviderConfigMBean(), commonParam);
          m_idpParamType.put(commonParam, type);
          // A null type falls through to string storage.
          if(type != null && type.compareTo("boolean") == 0)
            m_idpParamValMap.put(commonParam, Boolean.parseBoolean(val));
          else
            m_idpParamValMap.put(commonParam, val);
          m_inheritedIDPParamValMap.put(commonParam, false);
          m_inheritedIDPParamIconMap.put(commonParam, "/images/local.gif");
        }
        val=null;type=null;
      }
      // Initialize Inherited IDP global parameters
      for (Iterator commonParamsIterator = m_inheritedParams.iterator(); commonParamsIterator.hasNext();)
      {
        // Inherited common values come from idpglobal only.
        param = (String)commonParamsIterator.next();
        val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getIDPInheritedCommonMBean(), param);
        type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getIDPInheritedCommonMBean(), param);
        m_idpParamType.put(param, type);
        if(type != null && type.compareTo("boolean") == 0)
          m_idpParamValMap.put(param, Boolean.parseBoolean(val));
        else
          m_idpParamValMap.put(param, val);
      }
      val=null;type=null;
      // A fresh set, so the protocol pass resolves only the names it marks itself.
      m_inheritedParams = new HashSet<String>(); // reset inherited params

      // Initialize IDP protocol config data
      if(m_oifProtocolParams != null) {
          // Protocol pass over the list chosen by version. m_inheritedIDPParams keeps accumulating
          // across passes, unlike the scratch set.
          for(String protocolParam:m_oifProtocolParams)
          {
            val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getProviderConfigMBean(), protocolParam);
            if(val == null) //inherit
            {
              m_inheritedIDPParams.add(protocolParam);
              m_inheritedParams.add(protocolParam);
              m_inheritedIDPParamValMap.put(protocolParam, true);
              m_inheritedIDPParamIconMap.put(protocolParam, "/images/inherited.gif");
            }
            else
            {
              type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getProviderConfigMBean(), protocolParam);
              m_idpParamType.put(protocolParam, type);
              if(type != null && type.compareTo("boolean") == 0)
                m_idpParamValMap.put(protocolParam, Boolean.parseBoolean(val));
              else
                m_idpParamValMap.put(protocolParam, val);
              m_inheritedIDPParamValMap.put(protocolParam, false);
              m_inheritedIDPParamIconMap.put(protocolParam, "/images/local.gif");
            }
            val=null;type=null;
          }
          // Iterate thru' inherited HashSet and initialize inherited IDP protocol parameters from both global and protocol levels
          for (Iterator protocolParamsIterator = m_inheritedParams.iterator(); protocolParamsIterator.hasNext();)
          {
            param = (String)protocolParamsIterator.next();
            val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getIDPInheritedProtocolMBean(), param);
            type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getIDPInheritedProtocolMBean(), param);
            // Resolution order for an inherited protocol parameter: the protocol MBean first, then
            // idpglobal. A name present in both keeps the protocol value.
            if(val == null){ // inherit from global if not found at protocol level
              val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getIDPInheritedCommonMBean(), param);
              type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getIDPInheritedCommonMBean(), param);
            }

            m_idpParamType.put(param, type);
            if(type != null && type.compareTo("boolean")==0)
              m_idpParamValMap.put(param, Boolean.parseBoolean(val));
            else
              m_idpParamValMap.put(param, val);
          }
          val=null;type=null;
          m_inheritedParams = new HashSet<String>(); // reset inherited params
      }
      // WS-Fed adds assertion parameters whose inherited values depend on the chosen SAML token
      // type.
      if(this.getProvider().getProviderVersion().equals("WS-Fed1.1"))
      {
        String[] m_oifIdPWSFED11AssertParams = null;
        this.setTokenType("saml20"); // SAML 2.0 is default token type
        // The value comes from m_idpParamValMap, which the protocol pass already filled whether
        // the parameter was local or inherited. For example, saml11 selects the SAML 1.x list and
        // the idpsaml11 MBean.
        this.setTokenType(this.m_idpParamValMap.get("wsfedsamlassertionversion").toString()); // Set chosen assertion token type
        // Any value other than saml20 takes the SAML 1.x path, and within it any value other than
        // saml11 selects idpsaml10.
        if(this.getTokenType().equals("saml20"))
        {
          m_oifIdPWSFED11AssertParams = m_oifIdPWSFED11AssertParams_saml20;
          this.setIDPInheritedProtocolMBean_assertion(OIFUtils.initConfigMBean(this.getMasConn(), "idpsaml20", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));
        }
        else //SAML 1.x
        {
          m_oifIdPWSFED11AssertParams = m_oifIdPWSFED11AssertParams_saml1x;
          if(this.getTokenType().equals("saml11"))
            this.setIDPInheritedProtocolMBean_assertion(OIFUtils.initConfigMBean(this.getMasConn(), "idpsaml11", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));
          else
            this.setIDPInheritedProtocolMBean_assertion(OIFUtils.initConfigMBean(this.getMasConn(), "idpsaml10", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));
        }
        // Initailize WS-Fed SAML Assertion parameters
        for(String protocolParam:m_oifIdPWSFED11AssertParams)
        {
          // Same local-or-inherited pass as above, for the assertion parameters.
          val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getProviderConfigMBean(), protocolParam);
          if(val == null) //inherit
          {
            m_inheritedIDPParams.add(protocolParam);
            m_inheritedParams.add(protocolParam);
            m_inheritedIDPParamValMap.put(protocolParam, true);
            m_inheritedIDPParamIconMap.put(protocolParam, "/images/inherited.gif");
          }
          else
          {
            type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getProviderConfigMBean(), protocolParam);
            m_idpParamType.put(protocolParam, type);
            if(type != null && type.compareTo("boolean") == 0)
              m_idpParamValMap.put(protocolParam, Boolean.parseBoolean(val));
            else
              m_idpParamValMap.put(protocolParam, val);
            m_inheritedIDPParamValMap.put(protocolParam, false);
            m_inheritedIDPParamIconMap.put(protocolParam, "/images/local.gif");
          }
          val=null;type=null;
        }
        // Iterate thru' inherited HashSet and initialize inherited IdP protocol parameters from both global and protocol levels
        for (Iterator protocolParamsIterator = m_inheritedParams.iterator(); protocolParamsIterator.hasNext();)
        {
          param = (String)protocolParamsIterator.next();
          // Inherited assertion values are read from the assertion MBean first, then from
          // idpglobal.
          val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getIDPInheritedProtocolMBean_assertion(), param);
          type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getIDPInheritedProtocolMBean_assertion(), param);
          if(val == null)
          {
            val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getIDPInheritedCommonMBean(), param);
            type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getIDPInheritedCommonMBean(), param);
          }
          m_idpParamType.put(param, type);
          if(type != null && type.compareTo("boolean")==0)
            m_idpParamValMap.put(param, Boolean.parseBoolean(val));
          else
            m_idpParamValMap.put(param, val);
        }
        val=null;type=null;
        m_inheritedParams = new HashSet<String>(); // reset inherited params

        // For WS-Fed the name-ID format choices come from the assertion MBean's nameidformats
        // list.
        ObjectName nameIDFormatsMBean =  OIFUtils.retrievePropertiesList(this.m_mbeanServerConn, this.getIDPInheritedProtocolMBean_assertion(), "nameidformats");
        String[] nameIDFormatsEnabled = OIFUtils.retrieveAllPropertyValues(this.m_mbeanServerConn, nameIDFormatsMBean);
        m_defaultnameidformatList_idp = new ArrayList<LabelValuePair>();

        //Place enabled nameid formats into a list
        for(String nameID:nameIDFormatsEnabled)
        {
          // The format value is mapped to a bundle key, which gives the label, and the format
          // value itself becomes the choice value.
          String msgID = OIFUtils.nameIDFormatToBundleID.get(nameID);
          labelValuePair = new LabelValuePair();
          labelValuePair.setLabel(bundle.getString(msgID));
          labelValuePair.setValue(nameID);
          m_defaultnameidformatList_idp.add(labelValuePair);
        }
      }
      // Initailize IDP Config parameters; for both protocol versions and OpenID
      if(!this.getProvider().getProviderVersion().equals("WS-Fed1.1"))
      {
        // For the other versions the same choices come from the protocol MBean. The null check
        // skips them when no version branch set a parameter list.
        if(m_oifProtocolParams != null)
        {
          //Initalize nameID Formats List
          ObjectName nameIDFormatsMBean =  OIFUtils.retrievePropertiesList(this.m_mbeanServerConn, this.getIDPInheritedProtocolMBean(), "nameidformats");
          String[] nameIDFormatsEnabled = OIFUtils.retrieveAllPropertyValues(this.m_mbeanServerConn, nameIDFormatsMBean);
          m_defaultnameidformatList_idp = new ArrayList<LabelValuePair>();
          //Place enabled nameid formats into a list
          for(String nameID:nameIDFormatsEnabled)
          {
            String msgID = OIFUtils.nameIDFormatToBundleID.get(nameID);
            labelValuePair = new LabelValuePair();
            labelValuePair.setLabel(bundle.getString(msgID));
            labelValuePair.setValue(nameID);
            m_defaultnameidformatList_idp.add(labelValuePair);
          }
          // Initialize IDP SAML11/10, SAML20 signellmessages
          if(m_signedmessagesHash_idp != null)
          {
            // Builds one row per message key. The row's label comes from
            // OIFUtils.messageTypeToBundleID, and its send and require columns come from the value
            // and inherit maps already filled above.
            m_signedmessages_idp = new ArrayList<SignedMessages>();
            SignedMessages signedMessage = null;
            String paramName = "";
            String msgID = "";
            LabelValuePair messageType = null;
            boolean[] sendReceive = {false,false};
            Boolean boolVal = null;
            Set<String> messagesKeySet = m_signedmessagesHash_idp.keySet();
            // The row order follows the key set of the table.
            for(String messageKey:messagesKeySet) {
              signedMessage = new SignedMessages();
              messageType = new LabelValuePair();
              msgID = OIFUtils.messageTypeToBundleID.get(messageKey);
              messageType.setValue(messageKey);
              messageType.setLabel(bundle.getString(msgID));
              signedMessage.setMessageType(messageType);
              sendReceive = m_signedmessagesHash_idp.get(messageKey);
              // Send and require values are read by prefixed parameter name. A key such as
              // signedresponsepost would read sendsignedresponsepost and
              // requiresignedresponsepost, both names in the SAML 2.0 lists, and each name read
              // must already be in both the value and inherit maps.
              if(sendReceive[0]) //hasSendProp
              {
                  paramName = "send" + messageKey;
                  boolVal = new Boolean(m_idpParamValMap.get(paramName).toString());
                  signedMessage.setSent(boolVal);

                  // The row is only marked inherited when the flag is true; otherwise the row
                  // keeps the SignedMessages default.
                  boolVal= new Boolean(m_inheritedIDPParamValMap.get(paramName).toString());
                  if(boolVal)
                      signedMessage.setSent_inherited(true);
              }
              // The _app flags record whether the message has that column at all, independent of
              // any value read.
              signedMessage.setSent_app(sendReceive[0]);

              if(sendReceive[1]) //hasReceiveProp
              {
                  paramName = "require" + messageKey;
                  boolVal = new Boolean(m_idpParamValMap.get(paramName).toString());
                  signedMessage.setReceived(boolVal);

                  boolVal= new Boolean(m_inheritedIDPParamValMap.get(paramName).toString());
                  if(boolVal)
                      signedMessage.setReceived_inherited(true);
              }
              signedMessage.setReceived_app(sendReceive[1]);
              m_signedmessages_idp.add(signedMessage);

            }
          }
        }
      }
      // Bindings are only handled for SAML2.0, where the SSO list was created above.
      if (this.getProvider().getProviderVersion().equals("SAML2.0") && m_protocolBindings_sso_idp != null)
      {
        m_inheritedProtocolBindingsMap_idp = new HashMap<String,Object>(); // initialize bindings HashMap
        for(String protocol: protocolBindingArray_idp) // "sso","authnreq","slo","mni"
        {
          m_protocolBindings = new ArrayList<ProtocolBindings>();
          // Name of the binding definition. For slo it is saml20idp_slo_bindings.
          String[] protocolBindingArray = {"saml20idp_"+protocol+"_bindings"};
          // Builds the available bindings for this protocol with labels from the NLS map, then
          // stores the list in the matching per-protocol field.
          m_protocolBindings = OIFUtils.generateBindingsList(protocolBindingArray,this.enableProtocolBindings); // create a list of all available binding list
          m_enabledProtocolBindings = null;

          if(protocol.equals("sso")) {
            m_protocolBindings_sso_idp = m_protocolBindings;
            m_enabledProtocolBindings = m_enabledProtocolBindings_sso_idp;
          }
          else if (protocol.equals("slo")) {
            m_protocolBindings_slo_idp = m_protocolBindings;
            m_enabledProtocolBindings = m_enabledProtocolBindings_slo_idp;
          }
          else if (protocol.equals("mni")) {
            m_protocolBindings_mni_idp = m_protocolBindings;
            m_enabledProtocolBindings = m_enabledProtocolBindings_mni_idp;
          }
          else if (protocol.equals("authnreq")){
            m_protocolBindings_authnreq_idp = m_protocolBindings;
            m_enabledProtocolBindings = m_enabledProtocolBindings_authnreq_idp;
          }

          // A properties list named like slobindings on the provider config means the bindings are
          // local. Otherwise the enabled set is read from the IdP protocol MBean and marked
          // inherited.
          if(OIFUtils.hasPropertiesList(this.getMasConn(), this.getProviderConfigMBean(), protocol+"bindings"))
          {
            m_inheritedProtocolBindingsMap_idp.put(protocol,false);
            m_inheritedIDPParamIconMap.put(protocol+"bindings", "/images/local.gif");
            //Set enabled protocol bindings
            this.setEnabledProtocolBindings(protocol,"idp", OIFUtils.fetchProtocolBindings(m_mbeanServerConn, this.getProviderConfigMBean(), protocolBindingArray, m_protocolBindings));
          }
          else
          {
            // The bindings are inherited, so the enabled set shown comes from the protocol-level
            // configuration.
            m_inheritedProtocolBindingsMap_idp.put(protocol,true); // Server-Global parameter
            m_inheritedIDPParamIconMap.put(protocol+"bindings", "/images/inherited.gif");
            this.setEnabledProtocolBindings(protocol,"idp",OIFUtils.fetchProtocolBindings(m_mbeanServerConn,this.getIDPInheritedProtocolMBean(),protocolBindingArray,m_protocolBindings));

          }
        }
      }
      //Initialize enabled authn mechs list
      ObjectName authnMechanismsMBean =  OIFUtils.retrievePropertiesList(this.m_mbeanServerConn, this.getAuthnMechsConfigMBean(), "enabledauthnmechanisms");
      // The enabled authn mechanisms come from the authnmechs MBean and are read only in this
      // IdP-side branch.
      m_enabledAuthnMechsList = new ArrayList<String>();
      String[] authnMechsList = OIFUtils.retrieveAllPropertyValues(this.m_mbeanServerConn, authnMechanismsMBean);
      for(String authnMechName:authnMechsList)
      {
        m_enabledAuthnMechsList.add(authnMechName);
      }
    }
    // For a peer acting as IdP or attribute authority, the SP-side config is loaded. A peer with
    // roles on both sides goes through both branches, and this branch reassigns the shared list
    // references.
    if(this.getProvider().isIdp() || this.getProvider().isAttrAuth()) // Provider is an IDP or Attribute Authority
    {
      // Initialize SP global configData
      this.setSPInheritedCommonMBean(OIFUtils.initConfigMBean(this.getMasConn(), "spglobal", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));

      // The shared list reference now points at the SP common parameters.
      m_oifCommonParams = m_oifSPCommonParams;

      //Initialize SP protocol configData
      if(this.getProvider().getProviderVersion().equals("SAML2.0"))
      {
        // As on the IdP side, the version chooses the MBean and the list. SAML2.0 also creates the
        // SP binding lists that gate the binding loop below.
        this.setSPInheritedProtocolMBean(OIFUtils.initConfigMBean(this.getMasConn(), "spsaml20", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));
        m_oifProtocolParams = m_oifSPSAML20Params;
        m_signedmessagesHash_sp = OIFUtils.spSAML20SignedMessages; // Holds all signedmessage attributes for SAML20 in a array {hasSendProp, hasReceiveProp}

        //bindings
        m_protocolBindings_sso_sp = new ArrayList<ProtocolBindings>();
        m_protocolBindings_slo_sp= new ArrayList<ProtocolBindings>();
        m_protocolBindings_mni_sp = new ArrayList<ProtocolBindings>();
      }
      else if(this.getProvider().getProviderVersion().equals("SAML1.1"))
      {
        this.setSPInheritedProtocolMBean(OIFUtils.initConfigMBean(this.getMasConn(), "spsaml11", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));
        m_oifProtocolParams = m_oifSPSAML1xParams;
        m_signedmessagesHash_sp= OIFUtils.spSAML1xSignedMessages; // Holds all signedmessage attributes for SAML10 & SAML11 in a array {hasSendProp, hasReceiveProp}
      }
      else if(this.getProvider().getProviderVersion().equals("SAML1.0"))
      {
        this.setSPInheritedProtocolMBean(OIFUtils.initConfigMBean(this.getMasConn(), "spsaml10", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));
        m_oifProtocolParams = m_oifSPSAML1xParams;
        m_signedmessagesHash_sp = OIFUtils.spSAML1xSignedMessages;
      }
      else if(this.getProvider().getProviderVersion().equals("WS-Fed1.1"))
      {
        // WS-Fed sets no SP signed-message table and additionally points the assertion MBean at
        // spsaml20.
        this.setSPInheritedProtocolMBean(OIFUtils.initConfigMBean(this.getMasConn(), "spwsfed11", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));

        // For WS-Fed, SAML 2.0 is used as the assertion/token type
        this.setSPInheritedProtocolMBean_assertion(OIFUtils.initConfigMBean(this.getMasConn(), "spsaml20", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));

        m_oifProtocolParams = m_oifSPWSFED11Params;

      }
      else if (this.getProvider().getProviderVersion().equals("OpenID2.0")){
        this.setSPInheritedProtocolMBean(OIFUtils.initConfigMBean(this.getMasConn(), "spopenid20", this.getOifTopoNode().getKeyProperty("Application"), this.getOifTopoNode().getKeyProperty("Location")));
        m_oifProtocolParams = m_oifSPOPENID20Params;
      }
      // Initialize SP global config params
      for(String commonParam:m_oifCommonParams)
      {
        // SP common pass, using the same local-or-inherited test.
        val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getProviderConfigMBean(), commonParam);

        if(val == null) //inherit
        {
          m_inheritedSPParams.add(commonParam);
          m_inheritedParams.add(commonParam);
          m_inheritedSPParamValMap.put(commonParam, true);
          m_inheritedSPParamIconMap.put(commonParam, "/images/inherited.gif");
        }
        else
        {

          type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getProviderConfigMBean(), commonParam);
          m_spParamType.put(commonParam, type);
          if(type != null && type.compareTo("boolean") == 0)
            m_spParamValMap.put(commonParam, Boolean.parseBoolean(val));
          else
              m_spParamValMap.put(commonParam, val);
          m_inheritedSPParamValMap.put(commonParam, false);
          m_inheritedSPParamIconMap.put(commonParam, "/images/local.gif");
        }
        val = null;
        type = null;
      }
      // Initialize Inherited SP global parameters
      for (Iterator commonParamsIterator = m_inheritedParams.iterator(); commonParamsIterator.hasNext();)
      {
        param = (String)commonParamsIterator.next();
        // Inherited common SP values come from spglobal only.
        val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getSPInheritedCommonMBean(), param);
        type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getSPInheritedCommonMBean(), param);

        m_spParamType.put(param, type);
        if(type != null && type.compareTo("boolean") == 0) {
            m_spParamValMap.put(param, Boolean.parseBoolean(val));
        }
        else
            m_spParamValMap.put(param, val);
      }

      val=null; type=null;
      m_inheritedParams = new HashSet<String>(); // reset inherited params

      // Initialize SP protocol config parameters
      if(m_oifProtocolParams != null) {
          for(String protocolParam:m_oifProtocolParams)
          {
            val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getProviderConfigMBean(), protocolParam);
            if(val == null) //inherit
            {
              m_inheritedSPParams.add(protocolParam);
              m_inheritedParams.add(protocolParam);
              m_inheritedSPParamValMap.put(protocolParam, true);
              m_inheritedSPParamIconMap.put(protocolParam, "/images/inherited.gif");
            }
            else
            {
              type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getProviderConfigMBean(), protocolParam);
              m_spParamType.put(protocolParam, type);
              // ssoattributebasedauthn is shown inverted: a stored true is held as Boolean false,
              // and updateMetadata inverts it again before writing.
              if(type != null && type.compareTo("boolean") == 0) {
                  m_spParamValMap.put(protocolParam, Boolean.parseBoolean(val));

                  // Reverse boolean value for UI
                  if(protocolParam.compareTo("ssoattributebasedauthn") == 0){
                      m_spParamValMap.put(protocolParam, !Boolean.parseBoolean(val));
                  }
              }
              else {
                m_spParamValMap.put(protocolParam, val);
              }

              m_inheritedSPParamValMap.put(protocolParam, false);
              m_inheritedSPParamIconMap.put(protocolParam, "/images/local.gif");
            }
            val=null; type=null;
          }
          // Iterate thru' inherited HashSet and initialize inherited SP protocol parameters from both global and protocol levels
          for (Iterator protocolParamsIterator = m_inheritedParams.iterator(); protocolParamsIterator.hasNext();)
          {
            param = (String)protocolParamsIterator.next();
            // The protocol MBean is read first, then spglobal, and the inversion applies to
            // inherited values too.
            val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getSPInheritedProtocolMBean(), param);
            type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getSPInheritedProtocolMBean(), param);
            if(val == null) {// inherit from global if not found at protocol level
              val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getSPInheritedCommonMBean(), param);
              type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getSPInheritedCommonMBean(), param);
            }
            m_spParamType.put(param, type);
            if(type != null && type.compareTo("boolean")==0) {
              m_spParamValMap.put(param, Boolean.parseBoolean(val));

              if(param.compareTo("ssoattributebasedauthn") == 0){
                  m_spParamValMap.put(param, !Boolean.parseBoolean(val));
              }
            }
            else
              m_spParamValMap.put(param, val);
          }
          val=null;type=null;
          m_inheritedParams = new HashSet<String>(); // reset inherited params
      }
      // Initialize WS-Fed Protocol parameters
      if(this.getProvider().getProviderVersion().equals("WS-Fed1.1"))
      {
        // The WS-Fed assertion parameters follow the same pattern, with the spsaml20 assertion
        // MBean as the first fallback.
        for(String protocolParam:m_oifSPWSFED11AssertParams)
        {
         val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getProviderConfigMBean(), protocolParam);
         if(val == null) //inherit
         {
           m_inheritedSPParams.add(protocolParam);
           m_inheritedParams.add(protocolParam);
           m_inheritedSPParamValMap.put(protocolParam, true);
           m_inheritedSPParamIconMap.put(protocolParam, "/images/inherited.gif");
         }
         else
         {
           type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getProviderConfigMBean(), protocolParam);
           m_spParamType.put(protocolParam, type);
           if(type != null && type.compareTo("boolean") == 0){
                m_spParamValMap.put(protocolParam, Boolean.parseBoolean(val));

                // Reverse boolean value for UI display; 'true' .. then disable
                if(protocolParam.compareTo("ssoattributebasedauthn") == 0){
                    m_spParamValMap.put(protocolParam, !Boolean.parseBoolean(val));
                }
           }
           else {
                m_spParamValMap.put(protocolParam, val);
           }
           m_inheritedSPParamValMap.put(protocolParam, false);
           m_inheritedSPParamIconMap.put(protocolParam, "/images/local.gif");
         }
         val=null;type=null;
        }
        // Iterate thru' inherited HashSet and initialize inherited SP protocol parameters from both global and protocol levels
        for (Iterator protocolParamsIterator = m_inheritedParams.iterator(); protocolParamsIterator.hasNext();)
        {
          param = (String)protocolParamsIterator.next();
          // Inherited assertion values are read from spsaml20 first, then from spglobal.
          val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getSPInheritedProtocolMBean_assertion(), param);
          type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getSPInheritedProtocolMBean_assertion(), param);
          if(val == null) {
            val = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getSPInheritedCommonMBean(), param);
            type = OIFUtils.retrievePropertyType(this.m_mbeanServerConn, this.getSPInheritedCommonMBean(), param);
          }

          m_spParamType.put(param, type);
          if(type != null && type.compareTo("boolean")==0){
            m_spParamValMap.put(param, Boolean.parseBoolean(val));

            if(param.compareTo("ssoattributebasedauthn") == 0){
                m_spParamValMap.put(param, !Boolean.parseBoolean(val));
            }
          }
          else
            m_spParamValMap.put(param, val);
        }
        val=null;type=null;
        m_inheritedParams = new HashSet<String>(); // reset inherited params
      }

       // SP signed-message rows are built the same way as the IdP rows, from m_spParamValMap and
       // m_inheritedSPParamValMap.
       if(!this.getProvider().getProviderVersion().equals("WS-Fed1.1"))
       {
            if(m_oifProtocolParams != null) {
                // Initialize SP SAML11/10/20 signellmessages
                if(m_signedmessagesHash_sp != null)
                {
                  m_signedmessages_sp = new ArrayList<SignedMessages>();
                  SignedMessages signedMessage = null;
                  String paramName = "";
                  String msgID = "";
                  LabelValuePair messageType = null;
                  Boolean boolVal = null;
                  boolean[] sendReceive = {false,false};
                  Set<String> messagesKeySet = m_signedmessagesHash_sp.keySet();
                  // Row order follows the key set of the SP table.
                  for(String messageKey:messagesKeySet)
                  {
                    signedMessage = new SignedMessages();
                    messageType = new LabelValuePair();
                    msgID = OIFUtils.messageTypeToBundleID.get(messageKey);
                    messageType.setValue(messageKey);
                    messageType.setLabel(bundle.getString(msgID));
                    signedMessage.setMessageType(messageType);
                    sendReceive = m_signedmessagesHash_sp.get(messageKey);
                    if(sendReceive[0]) //hasSendProp
                    {
                        paramName = "send" + messageKey;
                        boolVal = new Boolean(m_spParamValMap.get(paramName).toString());
                        signedMessage.setSent(boolVal);

                        boolVal= new Boolean(m_inheritedSPParamValMap.get(paramName).toString());
                        if(boolVal)
                            signedMessage.setSent_inherited(true);
                    }
                    signedMessage.setSent_app(sendReceive[0]);

                    if(sendReceive[1]) //hasReceiveProp
                    {
                        paramName = "require" + messageKey;
                        boolVal = new Boolean(m_spParamValMap.get(paramName).toString());
                        signedMessage.setReceived(boolVal);

                        boolVal= new Boolean(m_inheritedSPParamValMap.get(paramName).toString());
                        if(boolVal)
                            signedMessage.setReceived_inherited(true);
                    }
                    signedMessage.setReceived_app(sendReceive[1]);
                    m_signedmessages_sp.add(signedMessage);
                  }
                }
            }
           }
            // SP binding keys assertion, slo and mni map to definitions such as
            // saml20sp_assertion_bindings and to provider properties lists such as
            // assertionbindings.
            if(this.getProvider().getProviderVersion().equals("SAML2.0") && m_protocolBindings_sso_sp != null)
            {
              m_inheritedProtocolBindingsMap_sp = new HashMap<String,Object>(); // initialize bindings HashMap

              for(String protocol: protocolBindingArray_sp)
              {
                m_protocolBindings = new ArrayList<ProtocolBindings>();
                // Name of the binding definition for this SP protocol.
                String[] protocolBindingArray = {"saml20sp_"+protocol+"_bindings"};
                m_protocolBindings = OIFUtils.generateBindingsList(protocolBindingArray,this.enableProtocolBindings);
                m_enabledProtocolBindings = null;

                if(protocol.equals("assertion")) // sso
                {
                  m_protocolBindings_sso_sp = m_protocolBindings;
                  m_enabledProtocolBindings = m_enabledProtocolBindings_sso_sp;
                }
                else if (protocol.equals("slo"))
                {
                  m_protocolBindings_slo_sp = m_protocolBindings;
                  m_enabledProtocolBindings = m_enabledProtocolBindings_slo_sp;
                }
                else if (protocol.equals("mni"))
                {
                  m_protocolBindings_mni_sp = m_protocolBindings;
                  m_enabledProtocolBindings = m_enabledProtocolBindings_mni_sp;
                }

                // Local when the provider config holds the properties list; otherwise the enabled
                // set is read from the SP protocol MBean.
                if(OIFUtils.hasPropertiesList(this.getMasConn(), this.getProviderConfigMBean(), protocol+"bindings"))
                {
                  m_inheritedProtocolBindingsMap_sp.put(protocol,false);
                  m_inheritedSPParamIconMap.put(protocol+"bindings", "/images/local.gif");
                  //Set enabled protocol bindings
                  this.setEnabledProtocolBindings(protocol,"sp", OIFUtils.fetchProtocolBindings(m_mbeanServerConn, this.getProviderConfigMBean(), protocolBindingArray, m_protocolBindings));
                }
                else
                {
                  m_inheritedProtocolBindingsMap_sp.put(protocol,true);
                  m_inheritedSPParamIconMap.put(protocol+"bindings", "/images/inherited.gif");
                  this.setEnabledProtocolBindings(protocol,"sp",OIFUtils.fetchProtocolBindings(m_mbeanServerConn,this.getSPInheritedProtocolMBean(),protocolBindingArray,m_protocolBindings));

                }

              }
            }
            //Initialize OpenID textLabel and enabled session- and association- types
            if(this.getProvider().getProviderVersion().equals("OpenID2.0"))
            {
              // Display labels for OpenID session and association types. Only no-encryption is
              // localized, and the two DH types show their own names.
              m_textLabelHashMap = new HashMap<String,String>();
              m_textLabelHashMap.put("no-encryption", bundle.getString("NO_ENCRYPTION"));
              m_textLabelHashMap.put("dh-sha1", "dh-sha1");
              m_textLabelHashMap.put("dh-sha256", "dh-sha256");

              // The enabled types are read from the SP protocol MBean set in the OpenID2.0 branch,
              // not from the provider config.
              ObjectName sessionTypeMBean =  OIFUtils.retrievePropertiesList(this.m_mbeanServerConn, this.getSPInheritedProtocolMBean(), "openidenabledsessiontype");
              m_enabledSessionTypeList = OIFUtils.retrieveAllPropertyValues(this.m_mbeanServerConn, sessionTypeMBean);

              ObjectName associationTypeMBean =  OIFUtils.retrievePropertiesList(this.m_mbeanServerConn, this.getSPInheritedProtocolMBean(), "openidenabledassociationtype");
              m_enabledAssociationTypeList= OIFUtils.retrieveAllPropertyValues(this.m_mbeanServerConn, associationTypeMBean);
            }
        }

    //Initialize authn mechs list
    ObjectName authnMechanismsMBean =  OIFUtils.retrievePropertiesList(this.m_mbeanServerConn, this.getAuthnMechsConfigMBean(), "authnmechanisms");
    // The registered mechanisms list is built for every provider, whatever its role.
    String[] authnMechsList = OIFUtils.retrieveAllPropertyValues(this.m_mbeanServerConn, authnMechanismsMBean);
    // A none entry comes first, then each mechanism name serves as both label and value.
    m_authnMechsList = new ArrayList<LabelValuePair>();

    labelValuePair = new LabelValuePair();
    labelValuePair.setLabel(bundle.getString("NONE_AUTHN_MECHANISM"));
    labelValuePair.setValue("oifauthnmechnone");
    m_authnMechsList.add(labelValuePair);

    for(String authName:authnMechsList)
    {
      labelValuePair = new LabelValuePair();
      labelValuePair.setLabel(authName);
      labelValuePair.setValue(authName);
      m_authnMechsList.add(labelValuePair);
    }
  }

  /**
   *
   * @throws InstanceNotFoundException
   * @throws MBeanException
   * @throws ReflectionException
   * @throws IOException
   * @throws ClassNotFoundException
   * @throws NoSuchMethodException
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   */
  public void fetchSendAttrs() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
  {
    // Clears all nine format flags and their set entries first, so formats missing from the config
    // do not stay selected.
    this.resetSendAttr();
    // Without a sendattributefornameid list on the provider config, no format is selected.
    if(OIFUtils.hasPropertiesList(this.m_mbeanServerConn, this.getProviderConfigMBean(), "sendattributefornameid"))
    {
      ObjectName providerSendAttrMBean =  OIFUtils.retrievePropertiesList(this.m_mbeanServerConn, this.getProviderConfigMBean(), "sendattributefornameid");
      String[] sendAttrList = OIFUtils.retrieveAllPropertyValues(this.m_mbeanServerConn, providerSendAttrMBean);

      // An empty list leaves every flag false.
      if(sendAttrList.length > 0)
      {
        String setterName = null;
        Method setter = null;
        for(String nameid:sendAttrList)
        {
          m_sendAttrList.add(nameid);
          // Derives the setter name by capitalizing the format's first letter, so emailaddress
          // gives setEmailaddress_sendAttr. A name with no matching public setter makes getMethod
          // throw NoSuchMethodException, which ends the whole fetch.
          setterName = "set"+ nameid.substring(0,1).toUpperCase() + nameid.substring(1).trim() + "_sendAttr";
          setter = this.getClass().getMethod(setterName, boolean.class);
          // The setter sets the flag and adds the name to m_sendAttrList again, which the set
          // absorbs.
          setter.invoke(this,true);
        }
      }
    }
  }

  /**
   *
   * @throws NoSuchMethodException
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   * @throws InstanceNotFoundException
   * @throws MBeanException
   * @throws ReflectionException
   * @throws IOException
   * @throws AttributeNotFoundException
   * @throws InvalidAttributeValueException
   * @throws MalformedObjectNameException
   * @throws OpenDataException
   * @throws Exception
   */
  public void updateMetadata() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstanceNotFoundException, MBeanException, ReflectionException, IOException, AttributeNotFoundException, InvalidAttributeValueException, MalformedObjectNameException, OpenDataException, Exception
  {
    // String-valued and boolean-valued changes are written in two calls that differ in the mode
    // argument, and both take the type registry.
    OIFUtils.setMBeanData(m_mbeanServerConn, this.getProviderConfigMBean(), changedConfigParamSet, m_providerConfigParams, 0, this);
    OIFUtils.setMBeanData(m_mbeanServerConn, this.getProviderConfigMBean(), changedBooleanConfigParamSet, m_providerConfigParams, 1, this);
    // The send attributes, provider types, description and succinct ID are written before the
    // inherit-aware parameter saves.
    this.saveSendAttrs(); // Save sendattributefornameid

    //Update Provider Types
    this.saveProviderTypes();

    // Reset changedBooleanConfigParamSet and changedConfigParamSet
    changedConfigParamSet.clear();
    changedBooleanConfigParamSet.clear();

    // The temporary variables are reused across the server, SP and IdP loops.
    Boolean boolVal =false;
    String type = "";
    String val  = "";

    // Save configuration changes
    Set<String> serverParamSet =m_inheritedServerParamValMap.keySet();
    // For each server parameter: inherited now but overridden at load removes the override;
    // inherited at load and still inherited needs no call; local writes the value with its type.
    // For example, requesttimeout loaded as local and switched to inherit is removed from the
    // provider config.
    for(String serverParam:serverParamSet) {
      boolVal = new Boolean(m_inheritedServerParamValMap.get(serverParam).toString());
      if(boolVal) //Inherit
      {
        // A parameter that had no override at load has nothing to remove.
        if(!m_inheritedServerParams.contains(serverParam))
          OIFUtils.removeProperty(m_mbeanServerConn, this.getProviderConfigMBean(), serverParam);
      }
      else
      {
        type = m_serverParamType.get(serverParam);
        // A local boolean must be a Boolean in the value map, which is how the load and toggle
        // methods store it.
        if(type.compareTo("boolean") == 0)
          val = Boolean.toString((Boolean)m_serverParamValMap.get(serverParam));
        else
          val = (String) m_serverParamValMap.get(serverParam);

        // put server(global) parameters 'override'
        OIFUtils.putProperty(m_mbeanServerConn, this.getProviderConfigMBean(), serverParam, val, type);
      }
    }

    //m_spParamValMap
    Set<String> spParamSet =m_inheritedSPParamValMap.keySet();
    // Skipped when no SP-side parameters were loaded.
    if (!spParamSet.isEmpty()) {
        // The signed-message rows are the page's editable copy. Their values are copied back under
        // send<msg> and require<msg> before the parameter loop writes them.
        if(m_signedmessages_sp!=null)
        {
            for(SignedMessages signedMsg:m_signedmessages_sp)
            {
                String msg = signedMsg.getMessageType().getValue();

                if(signedMsg.isSent_app()) // If sent element is available in endpoint
                    m_spParamValMap.put("send"+msg,signedMsg.isSent());

                if(signedMsg.isReceived_app()) // If require element is available in endpoint
                    m_spParamValMap.put("require"+msg,signedMsg.isReceived());
            }
        }
        // Same three-way rule as for server parameters, applied to the SP-side names.
        for(String spParam:spParamSet) {
          boolVal = new Boolean(m_inheritedSPParamValMap.get(spParam).toString());
          if(boolVal) //Inherit
          {
            if(!m_inheritedSPParams.contains(spParam))
              OIFUtils.removeProperty(m_mbeanServerConn, this.getProviderConfigMBean(), spParam);
          }
          else
          {
            type = m_spParamType.get(spParam);
            if(type.compareTo("boolean") == 0) {
              val = Boolean.toString((Boolean)m_spParamValMap.get(spParam));
              // Undoes the display inversion, so a shown Boolean true is written as false.
              if(spParam.compareTo("ssoattributebasedauthn") == 0) { // reverse boolean value
                if(val.compareTo("true") == 0)
                  val = "false";
                else
                  val = "true";
              }
            }
            else {
              val = (String) m_spParamValMap.get(spParam);
            }
            OIFUtils.putProperty(m_mbeanServerConn, this.getProviderConfigMBean(), spParam, val, type);
          }
        }
    }
    // Inherited bindings drop the provider's list named like mnibindings, and local bindings save
    // the enabled array for that protocol.
    if(m_inheritedProtocolBindingsMap_sp != null)
    {
       for (String protocol: m_inheritedProtocolBindingsMap_sp.keySet())
       {
         boolVal = new Boolean((m_inheritedProtocolBindingsMap_sp.get(protocol)).toString());
         if(boolVal)
         {
           OIFUtils.destroyPropertiesList(m_mbeanServerConn, this.getProviderConfigMBean(), protocol+"bindings");
         }
         else
         {
           // The assertion key saves the SP SSO enabled array under the name assertion.
           if(protocol.equals("assertion"))
            OIFUtils.saveProtocolBindings(m_mbeanServerConn, this.getProviderConfigMBean(), this.getEnabledProtocolBindings_sso_sp(), "assertion");
           else if (protocol.endsWith("slo"))
            OIFUtils.saveProtocolBindings(m_mbeanServerConn, this.getProviderConfigMBean(), this.getEnabledProtocolBindings_slo_sp(), "slo");
           else if(protocol.endsWith("mni"))
            OIFUtils.saveProtocolBindings(m_mbeanServerConn, this.getProviderConfigMBean(), this.getEnabledProtocolBindings_mni_sp(), "mni");
         }
       }
    }

    //m_idpParamValMap
    Set<String> idpParamSet =m_inheritedIDPParamValMap.keySet();
    // The IdP side is saved the same way, without any value inversion.
    if (!idpParamSet.isEmpty()) {
        if(m_signedmessages_idp!=null)
        {
            for(SignedMessages signedMsg:m_signedmessages_idp)
            {
                String msg = signedMsg.getMessageType().getValue();

                if(signedMsg.isSent_app()) // If sent element is available in endpoint
                    m_idpParamValMap.put("send"+msg,signedMsg.isSent());

                if(signedMsg.isReceived_app()) // If require element is available in endpoint
                    m_idpParamValMap.put("require"+msg,signedMsg.isReceived());
            }
        }
        // Same three-way rule for the IdP-side names.
        for(String idpParam:idpParamSet) {
          boolVal = new Boolean(m_inheritedIDPParamValMap.get(idpParam).toString());
          if(boolVal) //Inherit
          {
            if(!m_inheritedIDPParams.contains(idpParam))
              OIFUtils.removeProperty(m_mbeanServerConn, this.getProviderConfigMBean(), idpParam);
          }
          else
          {
            type = m_idpParamType.get(idpParam);
            if(type.compareTo("boolean") == 0)
              val = Boolean.toString((Boolean)m_idpParamValMap.get(idpParam));
            else
              val = (String) m_idpParamValMap.get(idpParam);
            OIFUtils.putProperty(m_mbeanServerConn, this.getProviderConfigMBean(), idpParam, val, type);
          }
        }
    }
    // The IdP bindings include authnreq in addition to sso, slo and mni.
    if(m_inheritedProtocolBindingsMap_idp != null) {
       for (String protocol: m_inheritedProtocolBindingsMap_idp.keySet())
       {
         boolVal = new Boolean((m_inheritedProtocolBindingsMap_idp.get(protocol)).toString());
         if(boolVal)
         {
           OIFUtils.destroyPropertiesList(m_mbeanServerConn, this.getProviderConfigMBean(), protocol+"bindings");
         }
         else
         {
           if(protocol.equals("sso"))
            OIFUtils.saveProtocolBindings(m_mbeanServerConn, this.getProviderConfigMBean(), this.getEnabledProtocolBindings_sso_idp(), "sso");
           else if (protocol.endsWith("slo"))
            OIFUtils.saveProtocolBindings(m_mbeanServerConn, this.getProviderConfigMBean(), this.getEnabledProtocolBindings_slo_idp(), "slo");
           else if(protocol.endsWith("mni"))
            OIFUtils.saveProtocolBindings(m_mbeanServerConn, this.getProviderConfigMBean(), this.getEnabledProtocolBindings_mni_idp(), "mni");
           else if (protocol.endsWith("authnreq"))
            OIFUtils.saveProtocolBindings(m_mbeanServerConn, this.getProviderConfigMBean(), this.getEnabledProtocolBindings_authnreq_idp(), "authnreq");
         }
       }
    }
  }

  /**
   *
   * @throws InstanceNotFoundException
   * @throws IOException
   * @throws MBeanException
   * @throws MalformedObjectNameException
   * @throws OpenDataException
   * @throws ReflectionException
   * @throws Exception
   */
  public void saveCredsData() throws InstanceNotFoundException, IOException, MBeanException, MalformedObjectNameException, OpenDataException, ReflectionException, Exception
  {
    // Stores the basic-auth username and password through OIFUtils.setPassword, keyed by provider
    // id and the topology's Application, then clears the entered values.
    TargetInstance instance = TargetUtil.getTargetInstance(this.getTargetName(), this.getTargetType());
    //get the mbean object name for creds store
    String objName = instance.getProperty("ObjectName");
    ObjectName oifTopologyNode = new ObjectName(objName);
    // Both values are converted with toString before the call.
    OIFUtils.setPassword(this.m_mbeanServerConn, this.getProviderId(), oifTopologyNode.getKeyProperty("Application"), this.getAuthnbasicpassword().toString(), this.getAuthnbasicusername().toString(), null );
    this.clearCreds();
    // clearCreds goes through the password setters, which mark a change, so the flag is reset
    // after it.
    setAuthnbasicpasswordChanges(false);
  }

  private void clearCreds()
  {
    setAuthnbasicpassword(null);
    setAuthnbasicpasswordConf(null);
  }

  /**
   *
   * @throws InstanceNotFoundException
   * @throws MBeanException
   * @throws ReflectionException
   * @throws IOException
   * @throws AttributeNotFoundException
   * @throws InvalidAttributeValueException
   * @throws Exception
   */
  public void uploadMetadata() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, AttributeNotFoundException, InvalidAttributeValueException, Exception
  {
    // Loads new metadata into the circle of trust found by Application and Location, using the
    // edited description. It then sets providertrusted on the first provider returned from the
    // providertrusted flag.
    TargetInstance instance = TargetUtil.getTargetInstance(this.getTargetName(), this.getTargetType());
    String objName = instance.getProperty("ObjectName"); //get the mbean object name to deploy thru
    ObjectName oifTopologyNode = new ObjectName(objName);

    // Convert metadata input stream to string
    String metadataString = OIFUtils.convertsInputStreamToString(this.getMetadataString());

    // Signature of loadMetadata: the metadata text and the description.
    String[] types = {"java.lang.String","java.lang.String"};
    // loadMetadata returns the ObjectNames of the providers it loaded, and only the first one is
    // configured below.
    ObjectName[] loadedPeerProviders = (ObjectName[]) m_mbeanServerConn.invoke(OIFUtils.getCircleOfTrustMbean(m_mbeanServerConn, oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location")), "loadMetadata",
                                                                               new Object[] { metadataString, this.getProvider().getDescription() }, types);

    // Set the "providertrusted" flag on the newly loaded provider
    ObjectName peerProviderConfig = (ObjectName) m_mbeanServerConn.invoke(loadedPeerProviders[0], "retrieveConfig", new Object[] {  }, new String[] {  });
    // The flag is written as the string true or false with type boolean.
    OIFUtils.putProperty(m_mbeanServerConn, peerProviderConfig, "providertrusted",  String.valueOf(this.isProvidertrusted_flag()), "boolean");
  }
  /**
   *
   * @throws InstanceNotFoundException
   * @throws AttributeNotFoundException
   * @throws InvalidAttributeValueException
   * @throws MBeanException
   * @throws ReflectionException
   * @throws IOException
   */
  public void saveProviderTypes() throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException, IOException
  {
    // Splits the display label string on commas into a set and compares it with the raw tokens
    // recorded at load.
    String[] typesList = this.getProviderTypes().trim().split(",");
    HashSet<String> providerTypesSet = new HashSet<String>();
    for(String type: typesList)
    {
      providerTypesSet.add(type);
    }

    // Only when the two sets differ is ProviderType rebuilt from the five provider flags.
    if(!m_oldProviderTypesSet.equals(providerTypesSet))
    {
      // Set proper string format; idp attr-auth (space), sp attr-req (space), authn-req (space)
      String providerTypes = "";
      // The tokens go in the order idp, attr-auth, sp, attr-req, authn-req, each followed by a
      // space except the last. A provider with only idp and sp yields "idp sp ".
      if(this.getProvider().isIdp())
        providerTypes += "idp" + " ";
      if(this.getProvider().isAttrAuth())
        providerTypes += "attr-auth" + " ";
      if(this.getProvider().isSp())
        providerTypes += "sp" + " ";
      if(this.getProvider().isAttrReq())
          providerTypes += "attr-req" + " ";
      if(this.getProvider().isAuthnReq())
        providerTypes += "authn-req";
      OIFUtils.setAttribute(this.m_mbeanServerConn, this.getProviderMBean(), "ProviderType", providerTypes);
    }
    // Description and SuccinctID are each written only when they differ from the value loaded by
    // fetchProviderInfo.
    if(this.getOldDescription().compareTo(this.getProvider().getDescription()) != 0)
      OIFUtils.setAttribute(this.m_mbeanServerConn, this.getProviderMBean(), "Description", this.getProvider().getDescription());

    if(this.getOldSuccinctID().compareTo(this.getProvider().getSuccinctID()) != 0)
      OIFUtils.setAttribute(this.m_mbeanServerConn, this.getProviderMBean(), "SuccinctID", this.getProvider().getSuccinctID());
  }

  /**
   * Update sendattributefornameid
   * @throws InstanceNotFoundException
   * @throws MBeanException
   * @throws ReflectionException
   * @throws IOException
   */
  public void saveSendAttrs() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
    // Replaces the provider's sendattributefornameid values with m_sendAttrList. An existing list
    // is emptied and refilled, otherwise a new list is created, and an empty selection leaves an
    // empty list.
    if(OIFUtils.hasPropertiesList(this.m_mbeanServerConn, this.getProviderConfigMBean(), "sendattributefornameid"))
    {
      ObjectName providerSendAttrMBean =  OIFUtils.retrievePropertiesList(this.m_mbeanServerConn, this.getProviderConfigMBean(), "sendattributefornameid");
      // remove current property values in mbean
      OIFUtils.removeAllPropertiesValue(this.m_mbeanServerConn, providerSendAttrMBean);

      // add all selected send attributes
      for(String nameid:m_sendAttrList)
        OIFUtils.addProperty(this.m_mbeanServerConn, providerSendAttrMBean, nameid);
    }
    else {
        // The newly created list is then filled the same way as an existing one.
        ObjectName providerSendAttrMBean = OIFUtils.createPropertiesList(this.m_mbeanServerConn, this.getProviderConfigMBean(), "sendattributefornameid");

        // add all selected send attributes
        for(String nameid:m_sendAttrList)
          OIFUtils.addProperty(this.m_mbeanServerConn, providerSendAttrMBean, nameid);
    }
  }

  public void setMbeanServerConn(MBeanServerConnection mbeanServerConn) {
    this.m_mbeanServerConn = mbeanServerConn;
  }

  public MBeanServerConnection getMbeanServerConn() {
    return m_mbeanServerConn;
  }

  public void setProviderMBean(ObjectName providerMBean) {
    this.m_providerMBean = providerMBean;
  }

  public ObjectName getProviderMBean() {
    return m_providerMBean;
  }

  public void setProviderConfigMBean(ObjectName providerConfigMBean) {
    this.m_providerConfigMBean = providerConfigMBean;
  }

  public ObjectName getProviderConfigMBean() {
    return m_providerConfigMBean;
  }

  public void setProviderId(String providerId) {
    this.m_providerId = providerId;
  }

  /**
   * Falls back to the ProviderID attribute of the provider MBean when the id is null or blank. Any
   * failure there is ignored, and the current value is returned.
   */
  public String getProviderId() {
    if(this.m_providerId == null || m_providerId.trim().compareTo("") == 0) {
        try {
            this.m_providerId = (String)OIFUtils.getAttribute(this.m_mbeanServerConn, this.getProviderMBean(), "ProviderID");
        }
        catch (Exception e)
        {
        }
    }
    return m_providerId;
  }

  public void setProvider(PeerProviders provider) {
    this.m_provider = provider;
  }

  public PeerProviders getProvider() {
    return m_provider;
  }

  public void setProviderTypes(String providerTypes) {
    this.m_providerTypes = providerTypes;
  }

  public String getProviderTypes() {
    return m_providerTypes;
  }

  /**
   * Turning upload mode on turns update mode off, while passing false leaves update mode
   * unchanged. For example, setUploadMetadata(true) followed by setUpdateMetadata(true) ends with
   * update on and upload off.
   */
  public void setUploadMetadata(boolean uploadMetadata) {
    if(uploadMetadata) {
        m_updateMetadata = false;
    }

    this.m_uploadMetadata = uploadMetadata;
  }

  public boolean isUploadMetadata() {
    return m_uploadMetadata;
  }

  /**
   * Mirror of setUploadMetadata: turning update on clears upload.
   */
  public void setUpdateMetadata(boolean updateMetadata) {
    if(updateMetadata) {
        m_uploadMetadata = false;
    }
    this.m_updateMetadata = updateMetadata;
  }

  public boolean isUpdateMetadata() {
    return m_updateMetadata;
  }

  /**
   * Also updates the parsed flag, so the name lands in both changed sets and both write calls in
   * updateMetadata see it.
   */
  public void setProvidertrusted(String providertrusted) {
    this.setProvidertrusted_flag(Boolean.parseBoolean(providertrusted));
    changedConfigParamSet.add("providertrusted");
    this.m_providertrusted = providertrusted;
  }

  public String getProvidertrusted() {
    return m_providertrusted;
  }

  /**
   * Reached directly or from the string setter, and records the name for the boolean write.
   */
  public void setProvidertrusted_flag(boolean providertrusted_flag) {
    changedBooleanConfigParamSet.add("providertrusted");
    this.m_providertrusted_flag = providertrusted_flag;
  }

  public boolean isProvidertrusted_flag() {
    return m_providertrusted_flag;
  }

  public void setIdpsigningcertificate(String idpsigningcertificate) {
    changedConfigParamSet.add("idpsigningcertificate");
    this.m_idpsigningcertificate = idpsigningcertificate;
  }

  public String getIdpsigningcertificate() {
    return m_idpsigningcertificate;
  }

  /**
   * Each string setter records its parameter name, so updateMetadata writes only the fields set
   * since the last load.
   */
  public void setOldidpsigningcertificate(String oldidpsigningcertificate) {
    changedConfigParamSet.add("oldidpsigningcertificate");
    this.m_oldidpsigningcertificate = oldidpsigningcertificate;
  }

  public String getOldidpsigningcertificate() {
    return m_oldidpsigningcertificate;
  }

  public void setIdpinitiatedssourl(String idpinitiatedssourl) {
    changedConfigParamSet.add("idpinitiatedssourl");
    this.m_idpinitiatedssourl = idpinitiatedssourl;
  }

  public String getIdpinitiatedssourl() {
    return m_idpinitiatedssourl;
  }

  public void setIdpinitiatedssotargetparam(String idpinitiatedssotargetparam) {
    changedConfigParamSet.add("idpinitiatedssotargetparam");
    this.m_idpinitiatedssotargetparam = idpinitiatedssotargetparam;
  }

  public String getIdpinitiatedssotargetparam() {
    return m_idpinitiatedssotargetparam;
  }

  public void setIdpinitiatedssoprovideridparam(String idpinitiatedssoprovideridparam) {
    changedConfigParamSet.add("idpinitiatedssoprovideridparam");
    this.m_idpinitiatedssoprovideridparam = idpinitiatedssoprovideridparam;
  }

  public String getIdpinitiatedssoprovideridparam() {
    return m_idpinitiatedssoprovideridparam;
  }

  public void setIdpsoapendpoint(String idpsoapendpoint) {
    changedConfigParamSet.add("idpsoapendpoint");
    this.m_idpsoapendpoint = idpsoapendpoint;
  }

  public String getIdpsoapendpoint() {
    return m_idpsoapendpoint;
  }

  public void setArtifactresolutionurl(String artifactresolutionurl) {
    changedConfigParamSet.add("artifactresolutionurl");
    this.m_artifactresolutionurl = artifactresolutionurl;
  }

  public String getArtifactresolutionurl() {
    return m_artifactresolutionurl;
  }

  public void setSpsigningcertificate(String spsigningcertificate) {
    changedConfigParamSet.add("spsigningcertificate");
    this.m_spsigningcertificate = spsigningcertificate;
  }

  public String getSpsigningcertificate() {
    return m_spsigningcertificate;
  }

  public void setOldspsigningcertificate(String oldspsigningcertificate) {
    changedConfigParamSet.add("oldspsigningcertificate");
    this.m_oldspsigningcertificate = oldspsigningcertificate;
  }

  public String getOldspsigningcertificate() {
    return m_oldspsigningcertificate;
  }

  public void setAssertionconsumerurl(String assertionconsumerurl) {
    changedConfigParamSet.add("assertionconsumerurl");
    this.m_assertionconsumerurl = assertionconsumerurl;
  }

  public String getAssertionconsumerurl() {
    return m_assertionconsumerurl;
  }

  public void setIdpstsurl(String idpstsurl) {
    changedConfigParamSet.add("idpstsurl");
    this.m_idpstsurl = idpstsurl;
  }

  public String getIdpstsurl() {
    return m_idpstsurl;
  }

  public void setSsoinfocardmode(String ssoinfocardmode) {
    changedConfigParamSet.add("ssoinfocardmode");
    this.m_ssoinfocardmode = ssoinfocardmode;
  }

  public String getSsoinfocardmode() {
    return m_ssoinfocardmode;
  }

  /**
   * Same pattern as providertrusted: the string setter parses the value into the flag and records
   * the name in both sets.
   */
  public void setInfocardsupportsauthnmech(String infocardsupportsauthnmech) {
    this.setInfocardsupportsauthnmech_flag(Boolean.parseBoolean(infocardsupportsauthnmech));
    changedConfigParamSet.add("infocardsupportsauthnmech");
    this.m_infocardsupportsauthnmech = infocardsupportsauthnmech;
  }

  public String getInfocardsupportsauthnmech() {
    return m_infocardsupportsauthnmech;
  }

  /**
   * Records the name for the boolean write pass.
   */
  public void setInfocardsupportsauthnmech_flag(boolean infocardsupportsauthnmech_flag) {
    changedBooleanConfigParamSet.add("infocardsupportsauthnmech");
    this.m_infocardsupportsauthnmech_flag = infocardsupportsauthnmech_flag;
  }

  public boolean isInfocardsupportsauthnmech_flag() {
    return m_infocardsupportsauthnmech_flag;
  }

  public void setSpstsurl(String spstsurl) {
    changedConfigParamSet.add("spstsurl");
    this.m_spstsurl = spstsurl;
  }

  public String getSpstsurl() {
    return m_spstsurl;
  }


  public void setProviderrelaystate(String providerrelaystate) {
    changedConfigParamSet.add("providerrelaystate");
    this.m_providerrelaystate = providerrelaystate;
  }

  public String getProviderrelaystate() {
    return m_providerrelaystate;
  }

  public List<LabelValuePair> getSsoInfocardList() {
    return m_ssoInfocardList;
  }

  public List<LabelValuePair> getSamlList() {
    return m_samlList;
  }

  /**
   * Parses into the flag, so basic-auth enablement is recorded in both changed sets.
   */
  public void setAuthnbasicenabled(String authnbasicenabled) {
    this.setAuthnbasicenabled_flag(Boolean.parseBoolean(authnbasicenabled));
    changedConfigParamSet.add("authnbasicenabled");
    this.m_authnbasicenabled = authnbasicenabled;
  }

  public String getAuthnbasicenabled() {
    return m_authnbasicenabled;
  }

  public void setAuthnbasicenabled_flag(boolean authnbasicenabled_flag) {
    changedBooleanConfigParamSet.add("authnbasicenabled");
    this.m_authnbasicenabled_flag = authnbasicenabled_flag;
  }

  public boolean isAuthnbasicenabled_flag() {
    return m_authnbasicenabled_flag;
  }

  public void setAuthnbasicusername(String authnbasicusername) {
    changedConfigParamSet.add("authnbasicusername");
    this.m_authnbasicusername = authnbasicusername;
  }

  public String getAuthnbasicusername() {
    return m_authnbasicusername;
  }

  /**
   * Any call, even one passing null, marks a pending password change.
   */
  public void setAuthnbasicpassword(String authnbasicpassword) {
    this.setAuthnbasicpasswordChanges(true); // New password entry
    this.m_authnbasicpassword = authnbasicpassword;
  }

  public String getAuthnbasicpassword() {

    return m_authnbasicpassword;
  }

  /**
   * The confirmation setter marks a change in the same way.
   */
  public void setAuthnbasicpasswordConf(String authnbasicpasswordConf) {
    this.setAuthnbasicpasswordChanges(true); // Confirm new password entry
    this.m_authnbasicpasswordConf = authnbasicpasswordConf;
  }

  public String getAuthnbasicpasswordConf() {
    return m_authnbasicpasswordConf;
  }

  /**
   * Reset to false after loading and after saveCredsData.
   */
  public void setAuthnbasicpasswordChanges(boolean authnbasicpasswordChanges) {
    this.m_authnbasicpasswordChanges = authnbasicpasswordChanges;
  }

  public boolean getAuthnbasicpasswordChanges() {
    return m_authnbasicpasswordChanges;
  }

  /**
   * Parses into the flag and records sendattribute in both sets.
   */
  public void setSendattribute(String sendattribute) {
    this.setSendattribute_flag(Boolean.parseBoolean(sendattribute));
    changedConfigParamSet.add("sendattribute");
    this.m_sendattribute = sendattribute;
  }

  public String getSendattribute() {
    return m_sendattribute;
  }

  public void setSendattribute_flag(boolean sendattribute_flag) {
    changedBooleanConfigParamSet.add("sendattribute");
    this.m_sendattribute_flag = sendattribute_flag;
  }

  public boolean isSendattribute_flag() {
    return m_sendattribute_flag;
  }

  /**
   * Each format setter mirrors its flag into m_sendAttrList, which saveSendAttrs writes. The value
   * added is the format name as stored in the config, here x509.
   */
  public void setX509_sendAttr(boolean x509_sendAttr) {
    if(x509_sendAttr)
        m_sendAttrList.add("x509");
    else
        m_sendAttrList.remove("x509");

    this.m_x509_sendAttr = x509_sendAttr;
  }

  public boolean getX509_sendAttr() {
    return m_x509_sendAttr;
  }

  public void setEmailaddress_sendAttr(boolean emailaddress_sendAttr) {
    if(emailaddress_sendAttr)
        m_sendAttrList.add("emailaddress");
    else
        m_sendAttrList.remove("emailaddress");
    this.m_emailaddress_sendAttr = emailaddress_sendAttr;
  }

  public boolean getEmailaddress_sendAttr() {
    return m_emailaddress_sendAttr;
  }

  public void setWindowsnamequalifer_sendAttr(boolean windowsnamequalifer_sendAttr) {
    if(windowsnamequalifer_sendAttr)
        m_sendAttrList.add("windowsnamequalifer");
    else
        m_sendAttrList.remove("windowsnamequalifer");
    this.m_windowsnamequalifer_sendAttr = windowsnamequalifer_sendAttr;
  }

  public boolean getWindowsnamequalifer_sendAttr() {
    return m_windowsnamequalifer_sendAttr;
  }

  public void setKerberos_sendAttr(boolean kerberos_sendAttr) {
    if(kerberos_sendAttr)
        m_sendAttrList.add("kerberos");
    else
        m_sendAttrList.remove("kerberos");
    this.m_kerberos_sendAttr = kerberos_sendAttr;
  }

  public boolean getKerberos_sendAttr() {
    return m_kerberos_sendAttr;
  }

  public void setPersistent_sendAttr(boolean persistent_sendAttr) {
    if(persistent_sendAttr)
        m_sendAttrList.add("persistent");
    else
        m_sendAttrList.remove("persistent");
    this.m_persistent_sendAttr = persistent_sendAttr;
  }

  public boolean getPersistent_sendAttr() {
    return m_persistent_sendAttr;
  }

  public void setTransient_sendAttr(boolean transient_sendAttr) {
    if(transient_sendAttr)
        m_sendAttrList.add("transient");
    else
        m_sendAttrList.remove("transient");
    this.m_transient_sendAttr = transient_sendAttr;
  }

  public boolean getTransient_sendAttr() {
    return m_transient_sendAttr;
  }

  public void setUnspecified_sendAttr(boolean unspecified_sendAttr) {
    if(unspecified_sendAttr)
        m_sendAttrList.add("unspecified");
    else
        m_sendAttrList.remove("unspecified");
    this.m_unspecified_sendAttr = unspecified_sendAttr;
  }

  public boolean getUnspecified_sendAttr() {
    return m_unspecified_sendAttr;
  }

  public void setCustom_sendAttr(boolean custom_sendAttr) {
    if(custom_sendAttr)
        m_sendAttrList.add("custom");
    else
        m_sendAttrList.remove("custom");
    this.m_custom_sendAttr = custom_sendAttr;
  }

  public boolean getCustom_sendAttr() {
    return m_custom_sendAttr;
  }

  /**
   * none is handled as one more format name in the set.
   */
  public void setNone_sendAttr(boolean none_sendAttr) {
    if(none_sendAttr)
        m_sendAttrList.add("none");
    else
        m_sendAttrList.remove("none");
    this.m_none_sendAttr = none_sendAttr;
  }

  public boolean getNone_sendAttr() {
    return m_none_sendAttr;
  }

  /**
   * Clears every format flag and, through the setters, every entry in m_sendAttrList.
   */
  private void resetSendAttr() {
    this.setX509_sendAttr(false);
    this.setEmailaddress_sendAttr(false);
    this.setWindowsnamequalifer_sendAttr(false);
    this.setKerberos_sendAttr(false);
    this.setPersistent_sendAttr(false);
    this.setTransient_sendAttr(false);
    this.setUnspecified_sendAttr(false);
    this.setCustom_sendAttr(false);
    this.setNone_sendAttr(false);
  }

  /**
   * The stream is read by uploadMetadata and not reset afterwards.
   */
  public void setMetadataString(InputStream metadataString) {
    this.m_metadataString = metadataString;
  }

  public InputStream getMetadataString() {
    return m_metadataString;
  }

  /**
   * Set only from the loaded attribute, so it stays the baseline for change detection.
   */
  public void setOldDescription(String oldDescription) {
    this.m_oldDescription = oldDescription;
  }

  public String getOldDescription() {
    return m_oldDescription;
  }

  public void setOldSuccinctID(String oldSuccinctID) {
    this.m_oldSuccinctID = oldSuccinctID;
  }

  public String getOldSuccinctID() {
    return m_oldSuccinctID;
  }

  public void setOIFServerConfigMBean(ObjectName oifServerConfigMBean) {
    this.m_oifServerConfigMBean = oifServerConfigMBean;
  }

  public ObjectName getOIFServerConfigMBean() {
    return m_oifServerConfigMBean;
  }

  public void setOifTopoNode(ObjectName oifTopoNode) {
    this.m_oifTopoNode = oifTopoNode;
  }

  public ObjectName getOifTopoNode() {
    return m_oifTopoNode;
  }

  /**
   * Replacing a value map also replaces what updateMetadata writes for those parameters.
   */
  public void setServerParamValMap(HashMap<String, Object> serverParamValMap) {
    this.m_serverParamValMap = serverParamValMap;
  }

  public HashMap<String, Object> getServerParamValMap() {
    return m_serverParamValMap;
  }

  public HashMap<String, Object> getSpParamValMap() {
    return m_spParamValMap;
  }

  public HashMap<String, Object> getIdpParamValMap() {
    return m_idpParamValMap;
  }

  public List<LabelValuePair> getDefaultssoresponsebindingList_idpsaml20() {
    return m_defaultssoresponsebindingList_idpsaml20;
  }

  public List<LabelValuePair> getDefaultssoresponsebindingList_idpsaml1x() {
    return m_defaultssoresponsebindingList_idpsaml1x;
  }

  public List<LabelValuePair> getDefaultbindingList_saml20() {
    return m_defaultbindingList_saml20;
  }

  public List<LabelValuePair> getDefaultssorequestbindingList_spsaml20() {
    return m_defaultssorequestbindingList_spsaml20;
  }

  public List<LabelValuePair> getDefaultssoresponsebindingList_spsaml20() {
    return m_defaultssoresponsebindingList_spsaml20;
  }

  public void setAuthnMechsConfigMBean(ObjectName authnMechsConfigMBean) {
    this.m_authnMechsConfigMBean = authnMechsConfigMBean;
  }

  public ObjectName getAuthnMechsConfigMBean() {
    return m_authnMechsConfigMBean;
  }

  /**
   * Registered mechanisms with the none entry first.
   */
  public ArrayList<LabelValuePair> getAuthnMechsList() {
    return m_authnMechsList;
  }

  /**
   * Enabled mechanisms; null unless the IdP-side branch ran.
   */
  public ArrayList<String> getEnabledAuthnMechsList() {
    return m_enabledAuthnMechsList;
  }

  public List<LabelValuePair> getRequestauthncomparisonList_spsaml20() {
    return m_requestauthncomparisonList_spsaml20;
  }

  public List<LabelValuePair> getDefaultauthnrequestnameidformatList_spsaml20() {
    return m_defaultauthnrequestnameidformatList_spsaml20;
  }

  public List<LabelValuePair> getDefaultnameidformatList_idp() {
    return m_defaultnameidformatList_idp;
  }

  /**
   * Null unless the IdP side loaded a SAML version with a signed-message table.
   */
  public ArrayList<SignedMessages> getSignedmessages_idp() {
    return m_signedmessages_idp;
  }

  public ArrayList<SignedMessages> getSignedmessages_sp() {
    return m_signedmessages_sp;
  }

  /**
   * true means inherited, false means local, one entry per server parameter.
   */
  public HashMap<String, Object> getInheritedServerParamValMap() {
    return m_inheritedServerParamValMap;
  }

  public HashMap<String,String> getInheritedServerParamIconMap() {
    return m_inheritedServerParamIconMap;
  }

  public HashMap<String,String> getInheritedIDPParamIconMap() {
    return m_inheritedIDPParamIconMap;
  }

  public HashMap<String,String> getInheritedSPParamIconMap() {
    return m_inheritedSPParamIconMap;
  }
  public HashMap<String, Object> getInheritedIDPParamValMap() {
    return m_inheritedIDPParamValMap;
  }
  public HashMap<String, Object> getInheritedSPParamValMap() {
    return m_inheritedSPParamValMap;
  }

  /**
   * Toggles a protocol's bindings between local and inherited for the idp or sp side. Going local
   * keeps the enabled array already shown as the starting override, and going inherited reloads it
   * from the side's protocol MBean. The protocol must already have an entry in that side's inherit
   * map.
   */
  public void bindingsInheritOverride(String protocol,String type) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
    Boolean boolVal = null;
    // The side string selects which map, icon map and protocol MBean are used.
    if(type.equals("idp"))
    {
        boolVal = new Boolean(m_inheritedProtocolBindingsMap_idp.get(protocol).toString());
        if(boolVal)
        {
          // Only the flag and icon change here; the enabled array stays as it was shown.
          m_inheritedProtocolBindingsMap_idp.put(protocol, false);
          m_inheritedIDPParamIconMap.put(protocol+"bindings", "/images/local.gif");
        }
        else
        {
          m_inheritedProtocolBindingsMap_idp.put(protocol, true);
          m_inheritedIDPParamIconMap.put(protocol+"bindings", "/images/inherited.gif");
          String[] protocolBindingArray = {"saml20idp_"+protocol+"_bindings"};
          // The lookup uses the binding list built for this protocol at load time.
          this.setEnabledProtocolBindings(protocol,type,OIFUtils.fetchProtocolBindings(m_mbeanServerConn, this.getIDPInheritedProtocolMBean(), protocolBindingArray, this.protocolBindingsFor(protocol,type)));

        }
    }
    else if(type.equals("sp"))
    {
        // The SP branch mirrors the IdP one, using saml20sp_ definition names.
        boolVal = new Boolean(m_inheritedProtocolBindingsMap_sp.get(protocol).toString());
        if(boolVal)
        {
          m_inheritedProtocolBindingsMap_sp.put(protocol, false);
          m_inheritedSPParamIconMap.put(protocol+"bindings", "/images/local.gif");
        }
        else
        {
          m_inheritedProtocolBindingsMap_sp.put(protocol, true);
          m_inheritedSPParamIconMap.put(protocol+"bindings", "/images/inherited.gif");
          String[] protocolBindingArray = {"saml20sp_"+protocol+"_bindings"};
          this.setEnabledProtocolBindings(protocol,type,OIFUtils.fetchProtocolBindings(m_mbeanServerConn, this.getSPInheritedProtocolMBean(), protocolBindingArray, this.protocolBindingsFor(protocol,type)));
        }
    }
  }

  /**
   * Maps a side and protocol to the binding list built at load time.
   */
  private ArrayList<ProtocolBindings> protocolBindingsFor(String protocol,String type)
  {
    if(type.equals("sp"))
    {
      if(protocol.equals("assertion"))
        return m_protocolBindings_sso_sp;
      else if(protocol.equals("slo"))
        return m_protocolBindings_slo_sp;
      else if(protocol.equals("mni"))
        return m_protocolBindings_mni_sp;
    }
    else if(type.equals("idp"))
    {
      if(protocol.equals("sso"))
        return m_protocolBindings_sso_idp;
      else if(protocol.equals("authnreq"))
        return m_protocolBindings_authnreq_idp;
      else if(protocol.equals("slo"))
        return m_protocolBindings_slo_idp;
      else if(protocol.equals("mni"))
        return m_protocolBindings_mni_idp;
    }
    // Unknown pairs fall back to the list built last during loading.
    return m_protocolBindings;
  }

   // HashMap must contain the the following structure:
   // m_inheritedServerParamIconMap.put(paramName, "/images/inherited.gif");
   //  OR  m_inheritedServerParamIconMap.put(paramName, "/images/local.gif");

  public void serverparamInheritOverride(String param) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
        // This flips a server parameter between local and inherited. Going back to inherited
        // overwrites the shown value with the server config value, stored as a Boolean for
        // boolean parameters.
        Boolean boolVal = new Boolean(m_inheritedServerParamValMap.get(param).toString());
        // Going local leaves the displayed value untouched, so the last inherited value becomes
        // the starting override.
        if(boolVal)
        {
            m_inheritedServerParamValMap.put(param, false);
            m_inheritedServerParamIconMap.put(param, "/images/local.gif");
        }
        else
        {
            m_inheritedServerParamValMap.put(param, true);
            m_inheritedServerParamIconMap.put(param, "/images/inherited.gif");
            // The type recorded at load time decides the conversion; the type is not read again
            // here.
            String inheritedVal = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getOIFServerConfigMBean(), param);
            if("boolean".equals(m_serverParamType.get(param)))
              m_serverParamValMap.put(param, Boolean.parseBoolean(inheritedVal));
            else
              m_serverParamValMap.put(param, inheritedVal);
        }
  }

  /**
   * With common set, the value is read from spglobal. Otherwise assertion chooses the WS-Fed
   * assertion MBean or the protocol MBean, each falling back to spglobal when the MBean is missing
   * or has no value. Going local keeps the displayed value.
   */
  public void spParamInheritOverride(String param,boolean common,boolean assertion) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
        Boolean boolVal = new Boolean(m_inheritedSPParamValMap.get(param).toString());
        if(boolVal)
        {
            m_inheritedSPParamValMap.put(param, false);
            m_inheritedSPParamIconMap.put(param, "/images/local.gif");
        }
        else
        {
            m_inheritedSPParamValMap.put(param, true);
            m_inheritedSPParamIconMap.put(param, "/images/inherited.gif");

            // Common parameters are read from spglobal only.
            if(common) // Common SP parameter
            {
              m_spParamValMap.put(param, OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getSPInheritedCommonMBean(), param));
            }
            else
            {
              if(!assertion) // Protocol parameter other than assertion
              {
                // The protocol MBean is read once to test for a value and again to store it.
                if(this.getSPInheritedProtocolMBean() != null && OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getSPInheritedProtocolMBean(), param) != null){
                  m_spParamValMap.put(param, OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getSPInheritedProtocolMBean(), param));

                  // After a switch to inherit, the inherited ssoattributebasedauthn is inverted
                  // here as a string ("true" becomes "false"). The string is turned into a
                  // Boolean at the end of this method, as the load paths store.
                  if(param.compareTo("ssoattributebasedauthn") == 0){ // reverse boolean value
                      String reversedVal = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getSPInheritedProtocolMBean(), param);
                      if(reversedVal.compareTo("true") == 0)
                        m_spParamValMap.put(param, "false"); //reverse value to display properly on UI
                      else
                        m_spParamValMap.put(param, "true");
                    // When value is returned, the ssoattrbasedauthn must be 'true' for ssousermappingattr & ssoattributemappingquery boolean checkbox fields to be enabled
                  }
                }
                else {
                  // Falls back to the global value when the protocol level has none.
                  m_spParamValMap.put(param, OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getSPInheritedCommonMBean(), param));
                }
              }
              else // WS-Fed assertion parameter
              {
                // The WS-Fed assertion parameters use the spsaml20 assertion MBean with the same
                // fallback.
                if(this.getSPInheritedProtocolMBean_assertion() != null && OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getSPInheritedProtocolMBean_assertion(), param) != null){
                  m_spParamValMap.put(param, OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getSPInheritedProtocolMBean_assertion(), param));
                  if(param.compareTo("ssoattributebasedauthn") == 0){ // reverse boolean value
                      String reversedVal = OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getSPInheritedProtocolMBean_assertion(), param);
                      if(reversedVal.compareTo("true") == 0)
                        m_spParamValMap.put(param, "false"); //reverse value to display properly on UI
                      else
                        m_spParamValMap.put(param, "true");
                    // When value is returned, the ssoattrbasedauthn must be 'true' for ssousermappingattr & ssoattributemappingquery boolean checkbox fields to be enabled
                  }
                }
                else {
                  m_spParamValMap.put(param, OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getSPInheritedCommonMBean(), param));
                }
              }
            }
            // For example, an inherited string false for a boolean parameter becomes
            // Boolean.FALSE, and an inverted ssoattributebasedauthn of false also ends up as
            // Boolean.FALSE.
            Object inheritedVal = m_spParamValMap.get(param);
            if("boolean".equals(m_spParamType.get(param)) && inheritedVal instanceof String)
              m_spParamValMap.put(param, Boolean.parseBoolean((String)inheritedVal));
        }
  }

  /**
   * Same lookup as the SP version, without any inversion.
   */
  public void idpParamInheritOverride(String param,boolean common,boolean assertion) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
        Boolean boolVal = new Boolean(m_inheritedIDPParamValMap.get(param).toString());
        if(boolVal)
        {
            m_inheritedIDPParamValMap.put(param, false);
            m_inheritedIDPParamIconMap.put(param, "/images/local.gif");
        }
        else
        {
            m_inheritedIDPParamValMap.put(param, true);
            m_inheritedIDPParamIconMap.put(param, "/images/inherited.gif");
            if(common) // Common IDP parameter
            {
              m_idpParamValMap.put(param, OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getIDPInheritedCommonMBean(), param));
            }
            else
            {
              if(!assertion) // Protocol parameter other than assertion
              {
                // The protocol MBean wins when it has a value; otherwise idpglobal is used.
                if(this.getIDPInheritedProtocolMBean() != null && OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getIDPInheritedProtocolMBean(), param) != null){
                  m_idpParamValMap.put(param, OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getIDPInheritedProtocolMBean(), param));
                }
                else {
                  m_idpParamValMap.put(param, OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getIDPInheritedCommonMBean(), param));
                }
              }
              else // WS-Fed assertion parameter
              {
                if(this.getIDPInheritedProtocolMBean_assertion() != null && OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getIDPInheritedProtocolMBean_assertion(), param) != null){
                  m_idpParamValMap.put(param, OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getIDPInheritedProtocolMBean_assertion(), param));
                }
                else {
                  m_idpParamValMap.put(param, OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, this.getIDPInheritedCommonMBean(), param));
                }
              }
            }
            // The conversion matches what the load paths store for boolean parameters.
            Object inheritedVal = m_idpParamValMap.get(param);
            if("boolean".equals(m_idpParamType.get(param)) && inheritedVal instanceof String)
              m_idpParamValMap.put(param, Boolean.parseBoolean((String)inheritedVal));
        }
  }
  /**
   * Flips one column of a signed message row. Inheriting reads the value from the side's protocol
   * MBean only and sets the inherit flag under the prefixed name. Overriding just clears the flag
   * and keeps the shown value.
   */
  public void inheritOverideSignedMessage(String msg,boolean isSent,boolean toInherit,String type) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
    // type will determine op to execute on idpParamValMap (case: type = idp) or spParamValMap (case: = sp or otherwise) in the else block
    ArrayList<SignedMessages> signedMsgList = this.m_signedmessages_idp;
    // Defaults to the IdP structures, so any type other than sp acts on the IdP side.
    ObjectName signedMsgObjectName = this.m_idpInheritedProtocolMBean;
    HashMap<String,Object> m_inheritedParamValMap = m_inheritedIDPParamValMap;

    // assign side (sp) specific object store
    if(type.compareTo("sp")==0) {
        // The SP side swaps in the SP rows, the SP protocol MBean and the SP inherit map.
        signedMsgList = this.m_signedmessages_sp;
        signedMsgObjectName = this.m_spInheritedProtocolMBean;
        m_inheritedParamValMap = m_inheritedSPParamValMap;
    }

    for(SignedMessages signedMsg:signedMsgList)
    {
        // Rows are matched by message key; the column is chosen by isSent.
        if(signedMsg.getMessageType().getValue().compareTo(msg) == 0)
        {
             if(toInherit)
             {
                // When it's "Sent" column selected, it corresponds to "send<msg>"; "false" corresponds to "require<msg>"
                if(isSent)
                {
                    msg = "send" + msg;
                    signedMsg.setSent_inherited(true);
                    // The inherited value is parsed from the protocol MBean's string, so a missing
                    // value parses as false.
                    signedMsg.setSent(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, signedMsgObjectName, msg)));
                }
                else
                {
                    msg = "require" + msg;
                    signedMsg.setReceived_inherited(true);
                    signedMsg.setReceived(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(this.m_mbeanServerConn, signedMsgObjectName, msg)));
                }
                // updateMetadata reads this flag to decide between removing the parameter and
                // writing the row's value.
                m_inheritedParamValMap.put(msg, true);
             }
             else {
                 if(isSent)
                 {
                     msg = "send" + msg;
                     signedMsg.setSent_inherited(false);
                 }
                 else
                 {
                     msg = "require" + msg;
                     signedMsg.setReceived_inherited(false);
                 }
                 // The row's shown value becomes the local override that updateMetadata writes.
                 m_inheritedParamValMap.put(msg, false);
             }
        }
    }

  }

  public void setSPInheritedCommonMBean(ObjectName spInheritedCommonMBean) {
    this.m_spInheritedCommonMBean = spInheritedCommonMBean;
  }

  public ObjectName getSPInheritedCommonMBean() {
    return m_spInheritedCommonMBean;
  }

  public void setSPInheritedProtocolMBean(ObjectName spInheritedProtocolMBean) {
    this.m_spInheritedProtocolMBean = spInheritedProtocolMBean;
  }

  public ObjectName getSPInheritedProtocolMBean() {
    return m_spInheritedProtocolMBean;
  }


  public void setIDPInheritedCommonMBean(ObjectName idpInheritedCommonMBean) {
    this.m_idpInheritedCommonMBean = idpInheritedCommonMBean;
  }

  public ObjectName getIDPInheritedCommonMBean() {
    return m_idpInheritedCommonMBean;
  }

  public void setIDPInheritedProtocolMBean(ObjectName idpInheritedProtocolMBean) {
    this.m_idpInheritedProtocolMBean = idpInheritedProtocolMBean;
  }

  public ObjectName getIDPInheritedProtocolMBean() {
    return m_idpInheritedProtocolMBean;
  }


  public void setIdpParamValMap(HashMap<String, Object> idpParamValMap) {
    this.m_idpParamValMap = idpParamValMap;
  }

  public void setSpParamValMap(HashMap<String, Object> spParamValMap) {
    this.m_spParamValMap = spParamValMap;
  }

  /**
   * Reads the live target status on each call.
   */
  public boolean isDown() {
    return TargetUtil.currentTargetIsDown();
  }

  /**
   * Available binding lists per protocol; null unless the side is SAML2.0.
   */
  public ArrayList<ProtocolBindings> getProtocolBindings_authnreq_idp() {
    return m_protocolBindings_authnreq_idp;
  }

  public ArrayList<ProtocolBindings> getProtocolBindings_sso_idp() {
    return m_protocolBindings_sso_idp;
  }

  public ArrayList<ProtocolBindings> getProtocolBindings_slo_idp() {
    return m_protocolBindings_slo_idp;
  }

  public ArrayList<ProtocolBindings> getProtocolBindings_mni_idp() {
    return m_protocolBindings_mni_idp;
  }

  public ArrayList<ProtocolBindings> getProtocolBindings_sso_sp() {
    return m_protocolBindings_sso_sp;
  }

  public ArrayList<ProtocolBindings> getProtocolBindings_slo_sp() {
    return m_protocolBindings_slo_sp;
  }

  public ArrayList<ProtocolBindings> getProtocolBindings_mni_sp() {
    return m_protocolBindings_mni_sp;
  }

  /**
   * The enabled arrays are replaced as a whole, and updateMetadata saves whichever array is
   * current.
   */
  public void setEnabledProtocolBindings_authnreq_idp(String[] enabledProtocolBindings_authnreq_idp)    {
    m_enabledProtocolBindings_authnreq_idp = enabledProtocolBindings_authnreq_idp;
  }

  public String[] getEnabledProtocolBindings_authnreq_idp()    {
    return m_enabledProtocolBindings_authnreq_idp;
  }

  public void setEnabledProtocolBindings_sso_idp(String[] enabledProtocolBindings_sso_idp)    {
    m_enabledProtocolBindings_sso_idp = enabledProtocolBindings_sso_idp;
  }

  public String[] getEnabledProtocolBindings_sso_idp()    {
    return m_enabledProtocolBindings_sso_idp;
  }

  public void setEnabledProtocolBindings_slo_idp(String[] enabledProtocolBindings_slo_idp)    {
    m_enabledProtocolBindings_slo_idp = enabledProtocolBindings_slo_idp;
  }

  public String[] getEnabledProtocolBindings_slo_idp()    {
    return m_enabledProtocolBindings_slo_idp;
  }

  public void setEnabledProtocolBindings_mni_idp(String[] enabledProtocolBindings_mni_idp)    {
    m_enabledProtocolBindings_mni_idp = enabledProtocolBindings_mni_idp;
  }

  public String[] getEnabledProtocolBindings_mni_idp()    {
    return m_enabledProtocolBindings_mni_idp;
  }

  public void setEnabledProtocolBindings_sso_sp(String[] enabledProtocolBindings_sso_sp)    {
    m_enabledProtocolBindings_sso_sp = enabledProtocolBindings_sso_sp;
  }

  public String[] getEnabledProtocolBindings_sso_sp()    {
    return m_enabledProtocolBindings_sso_sp;
  }

  public void setEnabledProtocolBindings_slo_sp(String[] enabledProtocolBindings_slo_sp)    {
    m_enabledProtocolBindings_slo_sp = enabledProtocolBindings_slo_sp;
  }

  public String[] getEnabledProtocolBindings_slo_sp()    {
    return m_enabledProtocolBindings_slo_sp;
  }

  public void setEnabledProtocolBindings_mni_sp(String[] enabledProtocolBindings_mni_sp)    {
    m_enabledProtocolBindings_mni_sp = enabledProtocolBindings_mni_sp;
  }

  public String[] getEnabledProtocolBindings_mni_sp()    {
    return m_enabledProtocolBindings_mni_sp;
  }

  /**
   * Routes an enabled-binding array to the field for the side and protocol. Combinations other
   * than the seven known ones are ignored.
   */
  public void setEnabledProtocolBindings(String protocol,String type,String[] enabledProtocolBindings)    {
    if(type.equals("sp"))
    {
        if(protocol.equals("assertion")) // sso
          m_enabledProtocolBindings_sso_sp = enabledProtocolBindings;
        else if(protocol.equals("slo"))
          m_enabledProtocolBindings_slo_sp = enabledProtocolBindings;
        else if(protocol.equals("mni"))
            m_enabledProtocolBindings_mni_sp = enabledProtocolBindings;
    }
    else if(type.equals("idp"))
    {
        if(protocol.equals("sso"))
          m_enabledProtocolBindings_sso_idp = enabledProtocolBindings;
        else if(protocol.equals("slo"))
          m_enabledProtocolBindings_slo_idp = enabledProtocolBindings;
        else if(protocol.equals("mni"))
            m_enabledProtocolBindings_mni_idp = enabledProtocolBindings;
        else if(protocol.equals("authnreq"))
            m_enabledProtocolBindings_authnreq_idp = enabledProtocolBindings;
    }

  }

  /**
   * Inherit flag per binding protocol; null unless that side's binding lists were built.
   */
  public HashMap<String,Object> getInheritedProtocolBindingsMap_idp() {
    return m_inheritedProtocolBindingsMap_idp;
  }

  public HashMap<String,Object> getInheritedProtocolBindingsMap_sp() {
    return m_inheritedProtocolBindingsMap_sp;
  }

  public List<LabelValuePair> getDefaultencryptionmethodList() {
    return m_defaultencryptionmethodList;
  }

  public List<LabelValuePair> getWsfedsamlassertionversionList() {
    return m_wsfedsamlassertionversionList;
  }

  /**
   * true when the Admin role check failed during initialization.
   */
  public boolean getNotAuth() {
    return m_notAuth;
  }

  /**
   * Set during loading only for WS-Fed1.1.
   */
  public void setSPInheritedProtocolMBean_assertion(ObjectName spInheritedProtocolMBean_assertion) {
    this.m_spInheritedProtocolMBean_assertion = spInheritedProtocolMBean_assertion;
  }

  public ObjectName getSPInheritedProtocolMBean_assertion() {
    return m_spInheritedProtocolMBean_assertion;
  }

  public void setIDPInheritedProtocolMBean_assertion(ObjectName idpInheritedProtocolMBean_assertion) {
    this.m_idpInheritedProtocolMBean_assertion = idpInheritedProtocolMBean_assertion;
  }

  public ObjectName getIDPInheritedProtocolMBean_assertion() {
    return m_idpInheritedProtocolMBean_assertion;
  }

  /**
   * Set from wsfedsamlassertionversion during the IdP WS-Fed load.
   */
  public void setTokenType(String tokenType) {
    this.m_tokenType = tokenType;
  }

  public String getTokenType() {
    return m_tokenType;
  }

  /**
   * Enables the bypass of the target-down check in initializeData.
   */
  public void setJUnit(boolean jUnit) {
    this.m_jUnit = jUnit;
  }

  public boolean getJUnit() {
    return m_jUnit;
  }


  /**
   * The OpenID URL setters record their names so updateMetadata writes them.
   */
  public void setOpenidopendpointurl(String m_openidopendpointurl) {
    changedConfigParamSet.add("openidopendpointurl");
    this.m_openidopendpointurl = m_openidopendpointurl;
  }

  public String getOpenidopendpointurl() {
    return m_openidopendpointurl;
  }

  public void setOpenidopdiscoveryurl(String m_openidopdiscoveryurl) {
    changedConfigParamSet.add("openidopdiscoveryurl");
    this.m_openidopdiscoveryurl = m_openidopdiscoveryurl;
  }

  public String getOpenidopdiscoveryurl() {
    return m_openidopdiscoveryurl;
  }

  public void setOpenidrpendpointurl(String m_openidrpendpointurl) {
    changedConfigParamSet.add("openidrpendpointurl");
    this.m_openidrpendpointurl = m_openidrpendpointurl;
  }

  public String getOpenidrpendpointurl() {
    return m_openidrpendpointurl;
  }

  /**
   * Null unless the provider is OpenID2.0 on the SP side.
   */
  public HashMap<String, String> getTextLabelHashMap() {
    return m_textLabelHashMap;
  }

  /**
   * Enabled types read from the SP protocol MBean; null for other versions.
   */
  public String[] getEnabledSessionTypeList() {
    return m_enabledSessionTypeList;
  }

  public String[] getEnabledAssociationTypeList() {
    return m_enabledAssociationTypeList;
  }
}
