/*
 * Static helpers for the policy manager model. Most of the code builds fixed option lists for
 * dropdowns once and keeps them in static fields, so every caller shares the same list instances.
 * Several pairs of lists are matched by position, and the int-based name getters depend on that
 * alignment. Other helpers convert between stored attach-to strings and scope/protocol values, and
 * split slash-separated policy names into path and leaf. They also resolve localized labels from
 * resource bundles, with per-Locale caches and one shared WsmMsg bundle that is swapped when the
 * locale changes. The remaining helpers read an XML config file found through a system property,
 * compare dotted version strings, and query a JMX MBean and GpaUtil for resource terms, policies
 * and policy usage.
 */
package oracle.sysman.emas.model.policymgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.wsm.GpaUtil;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;
import oracle.sysman.emas.rsc.policymgr.PolicymgrMsg;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.wsm.common.sdk.WSMExecutionConstants;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.xml.XMLUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Static helpers for the policy manager model.
 */
public class PolicyMgrUtil implements PolicyMgrConstants {

  /**
   * Bound to the error-message bundle. getClientCompatiblePolicies and convertResourcePattern log
   * their swallowed failures here at fine level, so those failures show only when fine logging is
   * enabled.
   */
  static final Logger s_log = Logger.getLogger(PolicyMgrUtil.class,
      "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg");

  static final String DEFAULT_MSG_RESOURCE_CLASS_NAME = "oracle.sysman.emas.rsc.policymgr.PolicymgrMsg";

  static final String PMR_ERROR_MSG_RESOURCE_CLASS_NAME = "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg";

  /**
   * One bundle shared across all locales. getWsmMsgBundleForLocale replaces it whenever the
   * requested locale does not match under areLocalesEqual, so calls that alternate between two
   * locales reload it each time.
   */
  static ResourceBundle wsmBundle = null;

  /**
   * parsePolicyAccessorConfig reads this system property as the base directory for
   * POLICY_ACCESSOR_CONFIG_LOC; when the property is unset or blank, no file is read and an empty
   * map is returned.
   */
  public static final String J2EE_HOME_SYSTEM_PROPERTY = "oracle.j2ee.home";

  public static final String POLICY_ACCESSOR_CONFIG_LOC = "config/policy-accessor-config.xml";

  /**
   * The element names below are looked up with DOM getElementsByTagName, which matches descendants
   * at any depth and not only direct children.
   */
  public static final String POLICY_ACCESSOR_ELEM = "policy-accessor";

  public static final String PROPERTIES_ELEM = "properties";

  public static final String PROPERTY_ELEM = "property";

  public static final String PROP_NAME_ATTR = "name";

  public static final String ACTIVE_PROTOCOL = "active.protocol";

  public static final String LOOKUP_MODE = "oc4j.jndi.lookupMode";

  public static final String JNDI_URL_PROP = "java.naming.provider.url";

  /**
   * Delegates with a null default, so a missing bundle or missing key yields null rather than an
   * exception.
   */
  public static String getLocalizedMessage(String msgID) {
    return getLocalizedMessage(msgID, null);
  }

  /**
   * The bundle is fetched on every call for the JVM default locale, not a caller-supplied one. A
   * MissingResourceException, whether for the bundle itself or for msgID, is turned into
   * defaultMsg.
   */
  public static String getLocalizedMessage(String msgID, String defaultMsg) {
    try {
      ResourceBundle pmBundle = ResourceBundle.getBundle(PolicymgrMsg.class.getName(), Locale
          .getDefault());
      return pmBundle.getString(msgID);
    } catch (MissingResourceException exp) {
      return defaultMsg;
    }
  }

  /**
   * Delegates with a null default, so a missing bundle or key yields null.
   */
  public static String getLocalizedErrorMessage(String msgID) {
    return getLocalizedErrorMessage(msgID, null);
  }

  /**
   * Same lookup as getLocalizedMessage but against the PolicymgrErrorMsg bundle, again using the
   * JVM default locale on each call.
   */
  public static String getLocalizedErrorMessage(String msgID, String defaultMsg) {
    try {
      ResourceBundle pmeBundle = ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(), Locale
          .getDefault());
      return pmeBundle.getString(msgID);
    } catch (MissingResourceException exp) {
      return defaultMsg;
    }
  }

  /**
   * The index is shifted by one to skip the leading "Any" entry: 0 gives "Service Endpoints" and 2
   * gives "SOA Component". An index of 3 or more, or below -1, throws IndexOutOfBoundsException.
   */
  public static String getApplyToName(int applyToIndex) {
    return (String) PolicyMgrUtil.getApplyToNameList().get(applyToIndex + 1);
  }

  /**
   * Works by position: getApplyToDisplayNameList and getApplyToNameList hold the same strings in
   * the same order, so "Service Clients" sits at index 2 in both. A name absent from the display
   * list gives index -1, and get then throws IndexOutOfBoundsException.
   */
  public static String convertToApplyToSearchName(String displayName) {
    int index = PolicyMgrUtil.getApplyToDisplayNameList().indexOf(displayName);
    return (String) PolicyMgrUtil.getApplyToNameList().get(index);
  }

  /**
   * No shift here, unlike getApplyToName, so index 0 returns "Any" and a search can cover every
   * apply-to type.
   */
  public static String getApplyToSearchName(int applyToIndex) {
    return (String) PolicyMgrUtil.getApplyToNameList().get(applyToIndex);
  }

  /**
   * Shifted by one to skip "Any", matching getApplyToName: index 1 gives "Service Clients".
   */
  public static String getDisplayApplyToName(int applyToIndex) {
    return PolicyMgrUtil.getApplyToDisplayNameList().get(applyToIndex + 1);
  }

  /**
   * Reverse lookup by position. An unknown name gives index -1, and the get call then throws
   * IndexOutOfBoundsException.
   */
  public static String getDisplayApplyToName(String applyToName) {
    int index = PolicyMgrUtil.getApplyToNameList().indexOf(applyToName);
    return PolicyMgrUtil.getApplyToDisplayNameList().get(index);
  }

  /**
   * Shifted by one past the leading "all": 0 gives "management" and 4 gives "addressing".
   */
  public static String getCategoryName(int categoryIndex) {
    return (String) PolicyMgrUtil.getCategoryNameList().get(categoryIndex + 1);
  }

  /**
   * Unshifted, so 0 gives "all" for a search across every category.
   */
  public static String getCategorySearchName(int categoryIndex) {
    return (String) PolicyMgrUtil.getCategoryNameList().get(categoryIndex);
  }

  /**
   * Shifted like getCategoryName, so the same index names the same category in both lists: 2 gives
   * "Security" here and "security" there.
   */
  public static String getDisplayCategoryName(int categoryIndex) {
    return PolicyMgrUtil.getCategoryDisplayNameList().get(categoryIndex + 1);
  }

  /**
   * Position-based: "wsrm" is at index 4 of getCategoryNameList, which gives "Reliable Messaging".
   * An unknown name gives -1, and get throws IndexOutOfBoundsException.
   */
  public static String getDisplayCategoryName(String categoryName) {
    int index = PolicyMgrUtil.getCategoryNameList().indexOf(categoryName);
    return PolicyMgrUtil.getCategoryDisplayNameList().get(index);
  }

  static List<Item> _CATEGORY_DISPLAY_NAME_ITEM_LIST = null;

  public static List<Item> getCategoryDisplayNameItemList() {
    if (_CATEGORY_DISPLAY_NAME_ITEM_LIST == null) {
      // Items get only a value. Their order is the same as getCategoryDisplayNameList, so one
      // index picks the same category in both.
      _CATEGORY_DISPLAY_NAME_ITEM_LIST = new ArrayList<Item>();
      // Leave "All" at the beginning of the list
      String listString = "All," + "Management," + "MTOM Attachments," + "Security,"
          + "Reliable Messaging," + "WS-Addressing";
      List items = Arrays.asList(listString.split(","));
      Item item;
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        item = new Item();
        item.setValue((String) itr.next());
        _CATEGORY_DISPLAY_NAME_ITEM_LIST.add(item);
      }
    }

    return _CATEGORY_DISPLAY_NAME_ITEM_LIST;
  }

  static List<String> _CATEGORY_DISPLAY_NAME_LIST = null;

  public static List<String> getCategoryDisplayNameList() {
    // Shared cached list whose positions must stay parallel to getCategoryNameList. Adding,
    // removing or reordering entries through the returned reference breaks the index-based
    // display-name getters.
    if (_CATEGORY_DISPLAY_NAME_LIST == null) {
      _CATEGORY_DISPLAY_NAME_LIST = new ArrayList<String>();
      // Leave "All" at the beginning of the list
      String listString = "All," + "Management," + "MTOM Attachments," + "Security,"
          + "Reliable Messaging," + "WS-Addressing";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _CATEGORY_DISPLAY_NAME_LIST.add((String) itr.next());
      }
    }

    return _CATEGORY_DISPLAY_NAME_LIST;
  }

  static List<String> _PROPERTY_CONTENT_TYPE_LIST = null;

  /**
   * Three entries, built once and then returned as the same list instance on every call.
   */
  public static List<String> getPropertyContentTypeList() {
    if (_PROPERTY_CONTENT_TYPE_LIST == null) {
      _PROPERTY_CONTENT_TYPE_LIST = new ArrayList<String>();
      String listString = "constant," + "optional," + "required";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _PROPERTY_CONTENT_TYPE_LIST.add((String) itr.next());
      }
    }

    return _PROPERTY_CONTENT_TYPE_LIST;
  }

  // ---------
  // Apply To
  // ---------
  // Format: apply to type string,apply to type string,...
  static List<String> _APPLY_TO_VALUE_LIST = null;

  /**
   * Lowercase apply-to search values. convertToAttachToListFromApplyTo recognizes three of them by
   * name and sends "any" to its generic fallback.
   */
  public static List<String> getApplyToValueList() {
    if (_APPLY_TO_VALUE_LIST == null) {
      _APPLY_TO_VALUE_LIST = new ArrayList<String>();
      String listString = "any," + "service-endpoints," + "service-clients," + "soa-component";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _APPLY_TO_VALUE_LIST.add((String) itr.next());
      }
    }

    return _APPLY_TO_VALUE_LIST;
  }

  // Format: apply to display name,apply to display name,...
  static List<String> _APPLY_TO_DISPLAY_NAME_LIST = null;

  /**
   * Holds exactly the strings of getApplyToNameList in the same order. The two must be changed
   * together, or convertToApplyToSearchName and getDisplayApplyToName return mismatched entries.
   */
  public static List<String> getApplyToDisplayNameList() {
    if (_APPLY_TO_DISPLAY_NAME_LIST == null) {
      _APPLY_TO_DISPLAY_NAME_LIST = new ArrayList<String>();
      String listString = "Any," + "Service Endpoints," + "Service Clients," + "SOA Component";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _APPLY_TO_DISPLAY_NAME_LIST.add((String) itr.next());
      }
    }

    return _APPLY_TO_DISPLAY_NAME_LIST;
  }

  static List<String> _POLICY_VALIDATION_LEVEL_LIST = null;

  /**
   * Returns the supported policy validation levels.
   * 
   * @return list of policy validation level names
   */
  public static List<String> getPolicyValidationLevels() {
    // The option string has no comma, so the split yields a single entry and the list always has
    // one level.
    if (_POLICY_VALIDATION_LEVEL_LIST == null) {
      _POLICY_VALIDATION_LEVEL_LIST = new ArrayList<String>();
      String optionList = "ORACLE_WSPOLICY_LEVEL";
      List items = Arrays.asList(optionList.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _POLICY_VALIDATION_LEVEL_LIST.add((String) itr.next());
      }
    }

    return _POLICY_VALIDATION_LEVEL_LIST;
  }

  static List _CATEGORY_NAME_LIST = null;

  /**
   * Raw list of lowercase category keys, parallel to getCategoryDisplayNameList.
   * getCategoryDisplayName translates five of these keys; it has no entry for "all".
   */
  public static List getCategoryNameList() {
    if (_CATEGORY_NAME_LIST == null) {
      _CATEGORY_NAME_LIST = new ArrayList();
      String listString = "all,management,mtom,security,wsrm,addressing";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _CATEGORY_NAME_LIST.add((String) itr.next());
      }
    }

    return _CATEGORY_NAME_LIST;
  }

  // NOTE: Keep the order same as the order of the display name
  static List _APPLY_TO_NAME_LIST = null;

  /**
   * Its entries are identical to getApplyToDisplayNameList, so getDisplayApplyToName(String)
   * returns its own argument for any name in the list.
   */
  public static List getApplyToNameList() {
    if (_APPLY_TO_NAME_LIST == null) {
      _APPLY_TO_NAME_LIST = new ArrayList();
      String listString = "Any," + "Service Endpoints," + "Service Clients," + "SOA Component";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _APPLY_TO_NAME_LIST.add((String) itr.next());
      }
    }

    return _APPLY_TO_NAME_LIST;
  }

  // ---------
  // Scope
  // ---------
  // Format: scope display name,scope display name,...
  static List<Item> _ATTACHMENT_SCOPE_LIST = null;

  /**
   * Six Items with only a value set. The values are the same six strings that
   * getScopeSearchTypeList returns as plain Strings.
   */
  public static List<Item> getAttachmentScopeList() {
    if (_ATTACHMENT_SCOPE_LIST == null) {
      _ATTACHMENT_SCOPE_LIST = new ArrayList<Item>();
      String listString = "All," + "Generic," + "SOA Component," + "Server Bindings,"
          + "Client Bindings," + "All Bindings";

      List items = Arrays.asList(listString.split(","));
      Item item;
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        item = new Item();
        item.setValue((String) itr.next());
        _ATTACHMENT_SCOPE_LIST.add(item);
      }
    }

    return _ATTACHMENT_SCOPE_LIST;
  }

  static List<String> _SCOPE_VALUE_LIST = null;

  /**
   * These entries are the strings getScope returns and the scope values getAttachToString accepts,
   * so a dropdown built from this list round-trips through both.
   */
  public static List<String> getScopeValueList() {
    if (_SCOPE_VALUE_LIST == null) {
      _SCOPE_VALUE_LIST = new ArrayList<String>();
      String listString = "All," + "Generic," + "SOA Component," + "Server," + "Client";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _SCOPE_VALUE_LIST.add((String) itr.next());
      }
    }

    return _SCOPE_VALUE_LIST;
  }

  static List<String> _SCOPE_TYPE_LIST = null;

  /**
   * Built with individual adds rather than a split string. It holds the same six labels as
   * getAttachmentScopeList.
   */
  public static List<String> getScopeSearchTypeList() {
    if (_SCOPE_TYPE_LIST == null) {
      _SCOPE_TYPE_LIST = new ArrayList<String>();
      _SCOPE_TYPE_LIST.add("All");
      _SCOPE_TYPE_LIST.add("Generic");
      _SCOPE_TYPE_LIST.add("SOA Component");
      _SCOPE_TYPE_LIST.add("Server Bindings");
      _SCOPE_TYPE_LIST.add("Client Bindings");
      _SCOPE_TYPE_LIST.add("All Bindings");
    }
    return _SCOPE_TYPE_LIST;
  }

  static List _PROTOCOL_TYPE_LIST = null;

  /**
   * Declared as a raw List but filled with Strings only.
   */
  public static List getProtocolSearchTypeList() {
    if (_PROTOCOL_TYPE_LIST == null) {
      _PROTOCOL_TYPE_LIST = new ArrayList<String>();
      _PROTOCOL_TYPE_LIST.add("All");
      _PROTOCOL_TYPE_LIST.add("Http Only");
      _PROTOCOL_TYPE_LIST.add("Https Only");
      _PROTOCOL_TYPE_LIST.add("All Soap");
      _PROTOCOL_TYPE_LIST.add("Soap/Http Only");
      _PROTOCOL_TYPE_LIST.add("Soap/Https Only");
    }
    return _PROTOCOL_TYPE_LIST;
  }

  static List<String> _PROTOCOL_VALUE_LIST = null;

  /**
   * Match the values getProtocol returns. "N/A" is what it gives for generic and component
   * attach-to values; getAttachToString ignores the protocol for those scopes and returns "" when
   * "N/A" is paired with All, Server or Client.
   */
  public static List<String> getProtocolValueList() {
    if (_PROTOCOL_VALUE_LIST == null) {
      _PROTOCOL_VALUE_LIST = new ArrayList<String>();
      String listString = "N/A," + "Http," + "Https," + "Soap," + "Soap/Http," + "Soap/Https";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _PROTOCOL_VALUE_LIST.add((String) itr.next());
      }
    }

    return _PROTOCOL_VALUE_LIST;
  }

  static List<String> _MSG_LOGGING_VALUE_LIST = null;

  public static List<String> getMessageLoggingValueList() {
    if (_MSG_LOGGING_VALUE_LIST == null) {
      _MSG_LOGGING_VALUE_LIST = new ArrayList<String>();
      // The pieces concatenate to "all,header,soap_body,soap_envelope", giving four entries.
      String listString = "all," + "header," + "soap_body" + "," + "soap_envelope";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _MSG_LOGGING_VALUE_LIST.add((String) itr.next());
      }
    }

    return _MSG_LOGGING_VALUE_LIST;
  }

  static List<String> _PASSWORD_TYPE_LIST = null;

  /**
   * Two entries in fixed order.
   */
  public static List<String> getPasswordTypeList() {
    if (_PASSWORD_TYPE_LIST == null) {
      _PASSWORD_TYPE_LIST = new ArrayList<String>();
      String listString = "none," + "plaintext";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _PASSWORD_TYPE_LIST.add((String) itr.next());
      }
    }

    return _PASSWORD_TYPE_LIST;
  }

  static List<String> _HTTP_AUTH_HEADER_MECH_TYPE_LIST = null;

  /**
   * Seven mechanisms in fixed order, cached independently of the String overload below.
   */
  public static List<String> getHttpAuthHeaderMechanismTypeList() {
    if (_HTTP_AUTH_HEADER_MECH_TYPE_LIST == null) {
      _HTTP_AUTH_HEADER_MECH_TYPE_LIST = new ArrayList<String>();
      String listString = "basic," + "cert," + "custom," + "digest," + "saml20-bearer," + "oam,"
          + "spnego";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _HTTP_AUTH_HEADER_MECH_TYPE_LIST.add((String) itr.next());
      }
    }

    return _HTTP_AUTH_HEADER_MECH_TYPE_LIST;
  }

  /**
   * Returns a new list on each call. The four named policy types each yield a single-mechanism
   * ArrayList. Any other type gets a fixed-size Arrays.asList of four entries, on which add or
   * remove throws UnsupportedOperationException. A null type throws NullPointerException at the
   * first equals.
   */
  public static List<String> getHttpAuthHeaderMechanismTypeList(String type) {
    List<String> items = new ArrayList<String>();

    if (type.equals("http-security")) {
      items.add("basic");
    } else if (type.equals("http-oam-security")) {
      items.add("oam");
    } else if (type.equals("http-saml20-bearer-security")) {
      items.add("saml20-bearer");
    } else if (type.equals("spnego-http-security")) {
      items.add("spnego");
    } else {
      String listString = "basic," + "digest," + "cert," + "custom";
      items = Arrays.asList(listString.split(","));
    }

    return items;
  }

  static List<String> _SECURE_CONVERSATION_VERSION_LIST = null;

  /**
   * The split yields a single "1.3" entry.
   */
  public static List<String> getSecureConversationVersionList() {
    if (_SECURE_CONVERSATION_VERSION_LIST == null) {
      _SECURE_CONVERSATION_VERSION_LIST = new ArrayList<String>();
      String listString = "1.3";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _SECURE_CONVERSATION_VERSION_LIST.add((String) itr.next());
      }
    }

    return _SECURE_CONVERSATION_VERSION_LIST;
  }

  static List<String> _SECURE_CONVERSATION_INCLUDE_TOKEN_LIST = null;

  /**
   * Two entries: AlwaysToRecipient first, then Always.
   */
  public static List<String> getSecureConversationIncludeTokenList() {
    if (_SECURE_CONVERSATION_INCLUDE_TOKEN_LIST == null) {
      _SECURE_CONVERSATION_INCLUDE_TOKEN_LIST = new ArrayList<String>();
      String listString = "AlwaysToRecipient," + "Always";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _SECURE_CONVERSATION_INCLUDE_TOKEN_LIST.add((String) itr.next());
      }
    }

    return _SECURE_CONVERSATION_INCLUDE_TOKEN_LIST;
  }

  static List<String> _SAML_VERSION_10_OPTION_LIST = null;

  /**
   * Same content as the SAML 1.1 option list, but a separate list object, so changing one does not
   * affect the other.
   */
  public static List<String> getSamlVersion10OptionList() {
    if (_SAML_VERSION_10_OPTION_LIST == null) {
      _SAML_VERSION_10_OPTION_LIST = new ArrayList<String>();
      String listString = "1.1," + "2.0";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _SAML_VERSION_10_OPTION_LIST.add((String) itr.next());
      }
    }

    return _SAML_VERSION_10_OPTION_LIST;
  }

  static List<String> _SAML_VERSION_11_OPTION_LIST = null;

  /**
   * Separate from the 1.0 option list even though the entries are the same.
   */
  public static List<String> getSamlVersion11OptionList() {
    if (_SAML_VERSION_11_OPTION_LIST == null) {
      _SAML_VERSION_11_OPTION_LIST = new ArrayList<String>();
      String listString = "1.1," + "2.0";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _SAML_VERSION_11_OPTION_LIST.add((String) itr.next());
      }
    }

    return _SAML_VERSION_11_OPTION_LIST;
  }

  static List<String> _SAML_CONFIRMATION_TYPE_LIST = null;

  /**
   * Three confirmation types, in a fixed order.
   */
  public static List<String> getSamlConfirmationTypeList() {
    if (_SAML_CONFIRMATION_TYPE_LIST == null) {
      _SAML_CONFIRMATION_TYPE_LIST = new ArrayList<String>();
      String listString = "bearer," + "sender-vouches," + "holder-of-key";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _SAML_CONFIRMATION_TYPE_LIST.add((String) itr.next());
      }
    }

    return _SAML_CONFIRMATION_TYPE_LIST;
  }

  static List<String> _SAML_11_NAMEID_FORMAT_LIST = null;

  /**
   * @return List with entries relevant to the NameID format, of a SAML 1.1 token
   */
  public static List<String> getSaml11NameIdFormatList() {
    // Four formats. The SAML 2.0 list below holds these same four plus "kerberos".
    if (_SAML_11_NAMEID_FORMAT_LIST == null) {
      _SAML_11_NAMEID_FORMAT_LIST = new ArrayList<String>();

      _SAML_11_NAMEID_FORMAT_LIST.add("unspecified");
      _SAML_11_NAMEID_FORMAT_LIST.add("emailAddress");
      _SAML_11_NAMEID_FORMAT_LIST.add("X509SubjectName");
      _SAML_11_NAMEID_FORMAT_LIST.add("WindowsDomainQualifiedName");
    }
    return _SAML_11_NAMEID_FORMAT_LIST;
  }

  static List<String> _SAML_20_NAMEID_FORMAT_LIST = null;

  /**
   * @return List with entries relevant to the NameID format, of a SAML 2.0 token
   */
  public static List<String> getSaml20NameIdFormatList() {
    // Same four entries as the SAML 1.1 list, followed by "kerberos" as a fifth.
    if (_SAML_20_NAMEID_FORMAT_LIST == null) {
      _SAML_20_NAMEID_FORMAT_LIST = new ArrayList<String>();

      _SAML_20_NAMEID_FORMAT_LIST.add("unspecified");
      _SAML_20_NAMEID_FORMAT_LIST.add("emailAddress");
      _SAML_20_NAMEID_FORMAT_LIST.add("X509SubjectName");
      _SAML_20_NAMEID_FORMAT_LIST.add("WindowsDomainQualifiedName");
      _SAML_20_NAMEID_FORMAT_LIST.add("kerberos");
    }
    return _SAML_20_NAMEID_FORMAT_LIST;
  }

  static List<String> _ALGORITHM_SUITE_OPTION_LIST = null;

  /**
   * Eight suites: four base suites, then the same four again with an Rsa15 suffix.
   */
  public static List<String> getAlgorithmSuiteOptionList() {
    if (_ALGORITHM_SUITE_OPTION_LIST == null) {
      _ALGORITHM_SUITE_OPTION_LIST = new ArrayList<String>();
      String listString = "Basic128," + "Basic192," + "Basic256," + "TripleDes," + "Basic128Rsa15,"
          + "Basic192Rsa15," + "Basic256Rsa15," + "TripleDesRsa15";
      List items = Arrays.asList(listString.split(","));
      for (Iterator itr = items.iterator(); itr.hasNext();) {
        _ALGORITHM_SUITE_OPTION_LIST.add((String) itr.next());
      }
    }

    return _ALGORITHM_SUITE_OPTION_LIST;
  }

  static List<String> _KEY_REF_MECHANISM_OPTION_LIST = null;

  /**
   * Four entries, added through initStringList.
   */
  public static List<String> getKeyRefMechanismOptionList() {
    if (_KEY_REF_MECHANISM_OPTION_LIST == null) {
      _KEY_REF_MECHANISM_OPTION_LIST = new ArrayList<String>();
      String listString = "direct," + "ski," + "issuerserial," + "thumbprint";
      initStringList(_KEY_REF_MECHANISM_OPTION_LIST, listString);
    }

    return _KEY_REF_MECHANISM_OPTION_LIST;
  }

  /**
   * Returns the same cached instance as getKeyRefMechanismOptionList and
   * getEncKeyRefMechanismOptionList, so a change made through any of the three is seen through all
   * of them.
   */
  public static List<String> getSignKeyRefMechanismOptionList() {
    return getKeyRefMechanismOptionList();
  }

  public static List<String> getEncKeyRefMechanismOptionList() {
    return getKeyRefMechanismOptionList();
  }

  static List<String> _LOCAL_OPTIMIZATION_LIST = null;

  /**
   * Returns the local optimization options.
   * 
   * @return list of local optimization option values
   */
  public static List<String> getLocalOptimizationOptionList() {
    // Three entries, "off", "on" and "check-identity", added through initStringList.
    if (_LOCAL_OPTIMIZATION_LIST == null) {
      _LOCAL_OPTIMIZATION_LIST = new ArrayList<String>();
      String listString = "off," + "on," + "check-identity";
      initStringList(_LOCAL_OPTIMIZATION_LIST, listString);
    }

    return _LOCAL_OPTIMIZATION_LIST;
  }

  /**
   * Appends to the given list without clearing it. String.split keeps inner empty fields but drops
   * trailing ones, so "a,,b" adds three entries and "a,b," adds two.
   */
  private static void initStringList(List<String> optionList, String optionListString) {
    List items = Arrays.asList(optionListString.split(","));
    for (Iterator itr = items.iterator(); itr.hasNext();) {
      optionList.add((String) itr.next());
    }
  }

  /**
   * Matching is exact and case-sensitive, and a null argument throws NullPointerException.
   * Anything unmatched falls back to "Server", so "xyz" yields "Server" while
   * "binding.any.soap.https" yields "All".
   */
  public static String getScope(String attachToValue) {
    String result = "Server";
    if (attachToValue.equals("generic")) {
      result = "Generic";
    } else if (attachToValue.equals("component")) {
      result = "SOA Component";
    } else if (attachToValue.equals("binding.any.soap")
        || attachToValue.equals("binding.any.http")
        || attachToValue.equals("binding.any.https")
        || attachToValue.equals("binding.any.soap.http")
        || attachToValue.equals("binding.any.soap.https")) {
      result = "All";
    } else if (attachToValue.equals("binding.server.soap")
        || attachToValue.equals("binding.server.http")
        || attachToValue.equals("binding.server.https")
        || attachToValue.equals("binding.server.soap.http")
        || attachToValue.equals("binding.server.soap.https")) {
      result = "Server";
    } else if (attachToValue.equals("binding.client.soap")
        || attachToValue.equals("binding.client.http")
        || attachToValue.equals("binding.client.https")
        || attachToValue.equals("binding.client.soap.http")
        || attachToValue.equals("binding.client.soap.https")) {
      result = "Client";
    }

    return result;
  }

  /**
   * Defaults to "Http" for unmatched values. For example, "binding.client.soap.http" gives
   * "Soap/Http" and "component" gives "N/A". For each of the 17 recognized values v,
   * getAttachToString(getScope(v), getProtocol(v)) returns v again.
   */
  public static String getProtocol(String attachToValue) {
    String result = "Http";

    if (attachToValue.equals("component") || attachToValue.equals("generic")) {
      result = "N/A";
    } else if (attachToValue.equals("binding.any.soap")
        || attachToValue.equals("binding.server.soap")
        || attachToValue.equals("binding.client.soap")) {
      result = "Soap";
    } else if (attachToValue.equals("binding.any.http")
        || attachToValue.equals("binding.server.http")
        || attachToValue.equals("binding.client.http")) {
      result = "Http";
    } else if (attachToValue.equals("binding.any.https")
        || attachToValue.equals("binding.server.https")
        || attachToValue.equals("binding.client.https")) {
      result = "Https";
    } else if (attachToValue.equals("binding.any.soap.http")
        || attachToValue.equals("binding.server.soap.http")
        || attachToValue.equals("binding.client.soap.http")) {
      result = "Soap/Http";
    } else if (attachToValue.equals("binding.any.soap.https")
        || attachToValue.equals("binding.server.soap.https")
        || attachToValue.equals("binding.client.soap.https")) {
      result = "Soap/Https";
    }
    return result;
  }

  /**
   * The two flags pick one of four labels. Body set without header gives "Body Only", header only
   * gives "WS Addressing Headers", and neither gives "None".
   */
  public static String getSignEncryptionOption(SignEncryptionSettingInfo info) {
    String option = "None";

    if (info.isIncludeBody() && info.isIncludeHeader()) {
      option = "Body and WS Addressing Headers";
    } else if (info.isIncludeBody() && !info.isIncludeHeader()) {
      option = "Body Only";
    } else if (!info.isIncludeBody() && info.isIncludeHeader()) {
      option = "WS Addressing Headers";
    }

    return option;
  }

  /**
   * Converts the dropdown values to the attach-to value, combining attach scope and protocol as stored in
   * OWSM.
   * 
   * @param attachmentScope
   *          - Should be from the getScopeValueList() method of this class
   * @param attachmentProtocol
   *          - Should be from the getProtocolValueList() method of this class
   * @return - The new attach to value
   */
  public static String getAttachToString(String attachmentScope, String attachmentProtocol) {
    // Stays "" when the scope is not one of the five handled, or when a binding scope is paired
    // with a protocol outside the five (including "N/A"). For example, ("Client", "Soap/Https")
    // gives "binding.client.soap.https".
    String result = "";

    if (attachmentScope.equals("Generic")) {
      result = "generic";
    } else if (attachmentScope.equals("SOA Component")) {
      result = "component";
    } else if (attachmentScope.equals("All")) {
      if (attachmentProtocol.equals("Http")) {
        result = "binding.any.http";
      } else if (attachmentProtocol.equals("Https")) {
        result = "binding.any.https";
      } else if (attachmentProtocol.equals("Soap")) {
        result = "binding.any.soap";
      } else if (attachmentProtocol.equals("Soap/Http")) {
        result = "binding.any.soap.http";
      } else if (attachmentProtocol.equals("Soap/Https")) {
        result = "binding.any.soap.https";
      }
    } else if (attachmentScope.equals("Server")) {
      if (attachmentProtocol.equals("Http")) {
        result = "binding.server.http";
      } else if (attachmentProtocol.equals("Https")) {
        result = "binding.server.https";
      } else if (attachmentProtocol.equals("Soap")) {
        result = "binding.server.soap";
      } else if (attachmentProtocol.equals("Soap/Http")) {
        result = "binding.server.soap.http";
      } else if (attachmentProtocol.equals("Soap/Https")) {
        result = "binding.server.soap.https";
      }
    } else if (attachmentScope.equals("Client")) {
      if (attachmentProtocol.equals("Http")) {
        result = "binding.client.http";
      } else if (attachmentProtocol.equals("Https")) {
        result = "binding.client.https";
      } else if (attachmentProtocol.equals("Soap")) {
        result = "binding.client.soap";
      } else if (attachmentProtocol.equals("Soap/Http")) {
        result = "binding.client.soap.http";
      } else if (attachmentProtocol.equals("Soap/Https")) {
        result = "binding.client.soap.https";
      }
    }
    return result;
  }

  /**
   * For "a/b/policy" this returns "a/b", and for a name without a slash it returns null.
   */
  public static String getPolicyPath(String policyName) {
    // the policyName actually contains all the policy name and path information
    return getPathName(policyName);
  }

  /**
   * Cuts at the last slash: "x/y/z" gives "x/y" and "/z" gives an empty string. A null argument,
   * or one without a slash, gives null.
   */
  public static String getPathName(String nameString) {
    if (nameString != null && nameString.contains("/")) {
      int index = nameString.lastIndexOf("/");
      return nameString.substring(0, index);
    }

    return null;
  }

  /**
   * For "a/b/policy" this returns "policy", and for a name ending in a slash it returns null.
   */
  public static String getPolicyLeafName(String policyName) {
    // the policyName actually contains all the policy name and path information
    return getLeafName(policyName);
  }

  /**
   * Takes the text after the last slash: "x/y/z" gives "z", "x/y/" gives null, "z" gives "z" and
   * null gives null.
   */
  public static String getLeafName(String nameString) {
    if (nameString != null) {
      if (nameString.contains("/")) {
        int index = nameString.lastIndexOf("/");

        // Edge case: If the slash is the last character in the string, then this will return null
        if ((index + 1) < nameString.length()) {
          return nameString.substring(index + 1);
        } else {
          return null;
        }
      } else {
        // If there is no slash, there is no path information stored in policyName. So, the name
        // is returned
        return nameString;
      }
    } else {
      return null;
    }
  }

  static List<Item> _SECURITY_HEADER_NAMESPACES = null;

  /**
   * The only namespace offered by getSecurityHeaderNamespaces. It is also the only one
   * setHeaderNamesforSelectedNamespace recognizes, and that method compares it ignoring case.
   */
  static final String WSADDRESSING_NAMESPACE = "http://www.w3.org/2005/08/addressing";

  // -----------------------------------
  // NOTE: See getWSAddressingHeaderNames() method for the local name
  // -----------------------------------
  public static List<Item> getSecurityHeaderNamespaces() {
    // The namespace is used as both value and label of the single Item.
    if (_SECURITY_HEADER_NAMESPACES == null) {
      _SECURITY_HEADER_NAMESPACES = new ArrayList<Item>();

      // If more namespaces are added to this list, make sure to change the strings in the
      // setHeaderNamesforSelectedNamespace() method as well
      _SECURITY_HEADER_NAMESPACES.add(new Item(WSADDRESSING_NAMESPACE, WSADDRESSING_NAMESPACE));

    }

    return _SECURITY_HEADER_NAMESPACES;
  }

  static List<Item> _WS_ADDRESSING_HEADER_NAMES = null;

  /**
   * Local header names copied into getWSAddressingHeaderNames, in this array's order, after the
   * leading "*".
   */
  static final String[] WS_ADDRESSING_HDRS = WSMExecutionConstants.WSADDRESSING_HEADERS;

  /**
   * These are mapped to the local names of the WS-Addressing header elements
   * 
   * @return the list of WS-Addressing Header Names
   */
  public static List<Item> getWSAddressingHeaderNames() {
    // The "*" entry comes first, followed by one Item per local header name, each using the name
    // as both value and label.
    if (_WS_ADDRESSING_HEADER_NAMES == null) {
      _WS_ADDRESSING_HEADER_NAMES = new ArrayList<Item>();

      _WS_ADDRESSING_HEADER_NAMES.add(new Item("*", "*"));

      // These values are just the local names, but its easier to store this info this way since we can just
      // directly get the local name.
      for (String lHdr : WS_ADDRESSING_HDRS) {
        _WS_ADDRESSING_HEADER_NAMES.add(new Item(lHdr, lHdr));
      }
    }

    return _WS_ADDRESSING_HEADER_NAMES;
  }

  /**
   * The current header selection. setHeaderNamesforSelectedNamespace replaces it with a new list;
   * setSecurityHeaderNames appends to it.
   */
  static List<Item> _SECURITY_HEADER_NAMES = null;

  static List<String> _STS_RSTT_KEY_TYPES = null;

  static List<String> _STS_RSTT_TOKEN_TYPES = null;

  /**
   * Always installs a new list. A null namespace, or one that does not match the WS-Addressing
   * namespace, leaves that list empty. The cached header list is copied with addAll, so the Item
   * objects are shared but the list objects are separate.
   */
  public static void setHeaderNamesforSelectedNamespace(String pNamespace) {
    _SECURITY_HEADER_NAMES = new ArrayList<Item>();

    // populate the header names into list
    if (pNamespace != null && pNamespace.equalsIgnoreCase(WSADDRESSING_NAMESPACE)) {
      _SECURITY_HEADER_NAMES.addAll(PolicyMgrUtil.getWSAddressingHeaderNames());
    }
  }

  /**
   * Only a null field triggers the default. After a call that selected an unrecognized namespace
   * the list is empty rather than null, so later calls return that empty list.
   */
  public static List<Item> getSecurityHeaderNames() {
    if (_SECURITY_HEADER_NAMES == null) {
      // default to All of the WS-Addressing header names
      setHeaderNamesforSelectedNamespace(WSADDRESSING_NAMESPACE);
    }

    return _SECURITY_HEADER_NAMES;
  }

  /**
   * An instance method that writes the static field. A non-null argument is appended to the
   * current list instead of replacing it; null resets the field to a new empty list.
   */
  protected void setSecurityHeaderNames(List<Item> pSecurityHeaderNames) {
    if (pSecurityHeaderNames != null) {
      _SECURITY_HEADER_NAMES.addAll(pSecurityHeaderNames);
    } else {
      _SECURITY_HEADER_NAMES = new ArrayList<Item>();
    }
  }

  /**
   * Three key types, added through initStringList.
   */
  public static List<String> getStsRsttKeyTypes() {
    if (_STS_RSTT_KEY_TYPES == null) {
      _STS_RSTT_KEY_TYPES = new ArrayList<String>();
      String listString = "Symmetric," + "Public," + "Bearer";
      initStringList(_STS_RSTT_KEY_TYPES, listString);
    }

    return _STS_RSTT_KEY_TYPES;
  }

  /**
   * A new list on each call: "Bearer" gives only Bearer, "Public" or "Symmetric" gives Symmetric
   * then Public, and null or any other value gives an empty list.
   */
  public static List<String> getStsRsttKeyTypes(String keyType) {
    List<String> keyTypeList = new ArrayList<String>();

    if (keyType != null) {
      if (keyType.equals("Bearer")) {
        keyTypeList.add("Bearer");
        return keyTypeList;
      } else if (keyType.equals("Public") || keyType.equals("Symmetric")) {
        keyTypeList.add("Symmetric");
        keyTypeList.add("Public");
      }
    }

    return keyTypeList;
  }

  /**
   * Two token types, added through initStringList.
   */
  public static List<String> getStsRsttTokenTypes() {
    if (_STS_RSTT_TOKEN_TYPES == null) {
      _STS_RSTT_TOKEN_TYPES = new ArrayList<String>();
      String listString = "SAML11," + "SAML20";
      initStringList(_STS_RSTT_TOKEN_TYPES, listString);
    }

    return _STS_RSTT_TOKEN_TYPES;
  }

  static List<String> _CLIENT_COMPATIBLE_POLICIES = null;

  public static List<String> getClientCompatiblePolicies(
      String pathNameStr,
      String categorySearchStr,
      String applyToSearchStr,
      String policySearchStr) {
    // Built once from the arguments of the first call and cached; later calls return the same list
    // whatever their arguments. Errors are logged and the list is not kept, so a later call builds
    // it again.
    if (_CLIENT_COMPATIBLE_POLICIES == null) {
      // Assigned before the model is looked up. When getPolicyManagerModel returns null, this
      // empty list stays cached and later calls return it without retrying.
      _CLIENT_COMPATIBLE_POLICIES = new ArrayList<String>();
      PolicyManagerModelBean model = PolicyMgrUtil.getPolicyManagerModel();
      if (model != null) {
        try {
          // The apply-to search string becomes a single attach-to value, so "service-clients"
          // filters on "binding.client.soap.http". Only each policy's name is kept from the
          // result.
          ArrayList<String> attachToList = convertToAttachToListFromApplyTo(applyToSearchStr);
          List<PolicyInfo> policyList = model.getPolicies(pathNameStr, categorySearchStr,
              attachToList, policySearchStr);

          if (policyList != null && !policyList.isEmpty()) {
            for (PolicyInfo pol : policyList) {
              _CLIENT_COMPATIBLE_POLICIES.add(pol.getName());
            }
          }
        } catch (Exception e) {
          s_log.fine("Error encounterred while reading client compatible policies.", e);
          _CLIENT_COMPATIBLE_POLICIES = null;
          // Returns a fresh empty list because the field was just cleared, so this caller gets an
          // empty result while the next call rebuilds from scratch.
          return new ArrayList<String>();
        }

      }
    }

    return _CLIENT_COMPATIBLE_POLICIES;
  }

  /**
   * Either returns true or throws; it never returns false. The two message keys separate a blank
   * URL from one with the wrong ending.
   */
  public static boolean isWsdlUrlValid(String wsdlUrlStr) throws PolicyMgrException {
    boolean wsdlUrlValid = true;
    if (wsdlUrlStr == null || wsdlUrlStr.trim().length() < 1) {
      wsdlUrlValid = false;
      throw new PolicyMgrException("PMR_INVALID_WSDL_URL_EXCEPTION",
          "PMR_WSDL_URL_IS_NOT_SPECIFIED", "", null);
    } else {
      String url = wsdlUrlStr.trim().toLowerCase();
      if (!url.endsWith("?orawsdl")) {
        wsdlUrlValid = false;
        throw new PolicyMgrException("PMR_INVALID_WSDL_URL_EXCEPTION",
            "PMR_WSDL_URL_SHOULD_END_IN_QMARK_ORAWSDL", "", null);
      }
    }

    return wsdlUrlValid;
  }

  /**
   * Looked up by bean name and cast. getClientCompatiblePolicies checks the result for null before
   * using it.
   */
  public static PolicyManagerModelBean getPolicyManagerModel() {
    return ((PolicyManagerModelBean) EMObjectUtil.getEMObject(PolicyManagerModelBean.BEAN_NAME));
  }

  public static TemplateManagerModelBean getTemplateManagerModel() {
    return ((TemplateManagerModelBean) EMObjectUtil.getEMObject(TemplateManagerModelBean.BEAN_NAME));
  }

  /**
   * Parses the policy-accessor-config.xml file and extracts the property name-value pairs stored under
   * <properties> </properties> element.
   * 
   * @return Map<String, String> containing - policy accessor properties (name-value pairs)
   */
  public static Map<String, String> parsePolicyAccessorConfig() {
    // Stays empty when the system property is unset or blank, when opening or reading the file
    // raises IOException, or when the element counts checked below are not exactly one.
    Map<String, String> props = new HashMap<String, String>();

    String j2eeHome = System.getProperty(J2EE_HOME_SYSTEM_PROPERTY);
    if (null != j2eeHome && 0 < j2eeHome.trim().length()) {
      String fileLoc = j2eeHome + File.separator + POLICY_ACCESSOR_CONFIG_LOC;
      InputStream in = null;

      // The labelled block lets the IOException handler leave early. The finally clause still
      // closes the stream, and any properties already stored stay in the map.
      parseConfig: {
        try {
          in = new FileInputStream(fileLoc);

          Document doc = XMLUtils.parseXMLDocument(in);
          Element rootElement = doc.getDocumentElement();

          NodeList nl = rootElement.getElementsByTagName(POLICY_ACCESSOR_ELEM);
          // Exactly one policy-accessor element must exist anywhere under the root, and exactly
          // one properties element within it. With zero or several of either, no property is read.
          if (null != nl && 1 == nl.getLength()) {
            // only a single "policy-accessor" element with a single "properties" element is read
            Element policyAccessorElem = (Element) nl.item(0);
            NodeList nl2 = policyAccessorElem.getElementsByTagName(PROPERTIES_ELEM);
            if (null != nl2 && 1 == nl2.getLength()) {
              Element propertiesElem = (Element) nl2.item(0);
              NodeList propsNL = propertiesElem.getElementsByTagName(PROPERTY_ELEM);
              for (int i = 0; i < propsNL.getLength(); i++) {
                Element propElem = (Element) propsNL.item(i);
                // Under DOM rules a missing name attribute reads as an empty string, so such a
                // property is stored under the key "". With duplicate names, the last one read
                // wins in the HashMap.
                String name = propElem.getAttribute(PROP_NAME_ATTR);
                String value = XMLUtils.getText(propElem);

                props.put(name, value);
              }
            }
          }
        } catch (IOException e) {
          break parseConfig;
        } finally {
          // A failure while closing is ignored, so the properties already parsed are still
          // returned.
          if (null != in) {
            try {
              in.close();
            } catch (IOException e) {
            }
          }
        }

      }

    }

    return props;
  }

  /**
   * Maps each Locale to its category-to-label map, filled on first request for that locale.
   */
  static Map<Locale, Map<String, String>> _CATEGORY_DISPLAY_NAME_MAPS = null;

  /**
   * Builds the map for a locale once, with five category keys. "all" or any unknown category
   * returns null. A missing bundle key throws MissingResourceException before the map is cached,
   * so the next call for that locale tries again.
   */
  public static String getCategoryDisplayName(String category, Locale locale) {
    if (_CATEGORY_DISPLAY_NAME_MAPS == null) {
      _CATEGORY_DISPLAY_NAME_MAPS = new HashMap<Locale, Map<String, String>>();
    }
    Map<String, String> map = _CATEGORY_DISPLAY_NAME_MAPS.get(locale);
    if (map == null) {
      map = new HashMap<String, String>();
      // Fetched directly rather than through getWsmMsgBundleForLocale, so the shared wsmBundle
      // field is left untouched.
      ResourceBundle msgBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), locale);
      map.put("management",
          msgBundle.getString("POL_CATEGORY_MANAGEMENT"));
      map.put("mtom",
          msgBundle.getString("POL_CATEGORY_MTOM"));
      map.put("security",
          msgBundle.getString("POL_CATEGORY_SECURITY"));
      map.put("wsrm",
          msgBundle.getString("POL_CATEGORY_WSRM"));
      map.put("addressing",
          msgBundle.getString("POL_CATEGORY_ADDRESSING"));

      _CATEGORY_DISPLAY_NAME_MAPS.put(locale, map);
    }

    return map.get(category);
  }

  /**
   * A null argument is treated like "service-endpoints". "any" and any other unrecognized value
   * fall through to "generic". Each call returns a new single-element list.
   */
  public static ArrayList<String> convertToAttachToListFromApplyTo(String applyToString) {
    ArrayList<String> attachToList = new ArrayList<String>();
    if (applyToString == null || applyToString.equals("service-endpoints")) {
      attachToList.add("binding.server.soap.http");
    } else if (applyToString.equals("service-clients")) {
      attachToList.add("binding.client.soap.http");
    } else if (applyToString.equals("soa-component")) {
      attachToList.add("component");
    } else {
      attachToList.add("generic");
    }
    return attachToList;
  }

  /**
   * Linear scan that returns the label of the first Item whose value equals itemValue. With no
   * match the raw itemValue comes back, so a null itemValue returns null.
   */
  public static String getItemLabel(List<Item> items, String itemValue) {
    for (Item item : items) {
      if (item.getValue().equals(itemValue)) {
        return item.getLabel();
      }
    }
    return itemValue;
  }

  /**
   * The array order sets the order of fetchSubjectTypeItemList's items. getOWSMSubjectTypeLabel
   * appends each entry to "SUBJECT_TYPE_", so every constant needs a matching WsmMsg key.
   */
  static final String[] SUBJECT_TYPES = { SUBJECT_TYPE_DOCUMENT, SUBJECT_TYPE_JOB_CALLBACK,
      SUBJECT_TYPE_JOB_INVOKE,
      SUBJECT_TYPE_BIZ_JCA_SERVICE, SUBJECT_TYPE_PROXY_JCA_SERVICE, SUBJECT_TYPE_BIZ_REST_SERVICE,
      SUBJECT_TYPE_PROXY_REST_SERVICE, SUBJECT_TYPE_BIZ_SERVICE, SUBJECT_TYPE_PROXY_SERVICE,
      SUBJECT_TYPE_REST_CLIENT, SUBJECT_TYPE_REST_RESOURCE, SUBJECT_TYPE_SCA_COMPONENT,
      SUBJECT_TYPE_SCA_JCA_REFERENCE, SUBJECT_TYPE_SCA_JCA_SERVICE, SUBJECT_TYPE_SCA_REST_REFERENCE,
      SUBJECT_TYPE_SCA_REST_SERVICE, SUBJECT_TYPE_SCA_REFERENCE, SUBJECT_TYPE_SCA_SERVICE,
      SUBJECT_TYPE_WS_CALLBACK, SUBJECT_TYPE_WS_CONNECTION, SUBJECT_TYPE_WS_CLIENT,
      SUBJECT_TYPE_WS_SERVICE };

  /**
   * Per-Locale cache of the lists built by fetchSubjectTypeItemList.
   */
  static Map<Locale, List<Item>> _SUBJECT_TYPE_ITEM_MAP;

  /**
   * Returns the list of Subject Types {@link Item} (value = subject type name, label = display type name
   * from bundle), cached per locale.
   * 
   * @param locale
   *          locale of the labels
   * @return the subject type items
   */
  public static List<Item> getSubjectTypeBaseItemList(Locale locale) {
    if (_SUBJECT_TYPE_ITEM_MAP == null) {
      _SUBJECT_TYPE_ITEM_MAP = new HashMap<Locale, List<Item>>();
    }
    // Builds and stores a list for a locale only when none is cached yet. If building throws,
    // nothing is stored and the next call tries again.
    if (_SUBJECT_TYPE_ITEM_MAP.get(locale) == null) {
      _SUBJECT_TYPE_ITEM_MAP.put(locale, fetchSubjectTypeItemList(locale));
    }
    return _SUBJECT_TYPE_ITEM_MAP.get(locale);
  }

  /**
   * Builds the list of subject type items with labels from the OWSM bundle.
   * 
   * @param locale
   *          locale of the labels
   * @return the subject type items
   */
  public static List<Item> fetchSubjectTypeItemList(Locale locale) {
    List<Item> resultList = new ArrayList<Item>();

    List<BacktracingRecord> list = null;
    // One Item per SUBJECT_TYPES entry: the value is the constant and the label comes from the
    // bundle. A single missing label throws MissingResourceException and aborts the whole list.
    for (int i = 0; i < SUBJECT_TYPES.length; i++) {
      String typeName = SUBJECT_TYPES[i];
      String label = null;
      // The label comes through the shared wsmBundle, which this call may replace when the locale
      // differs from the last one used.
      label = getOWSMSubjectTypeLabel(typeName, locale);
      resultList.add(new Item(typeName, label));
    }

    return resultList;
  }

  static Map<Locale, List<Item>> _WSTYPE_SUBJECT_TYPE_SELECTION_ITEM_MAP;

  /**
   * Returns the list of all Subject Types {@link Item} (value = DMS subject type alias, label = display
   * type name from OWSM bundle), cached per locale.
   * 
   * @param locale
   *          locale of the labels
   * @return the subject type items
   */
  public static List<Item> getWsTypeSubjectTypeSelectionItemList(Locale locale) {
    // Same per-Locale check-then-store caching as getSubjectTypeBaseItemList, so the list is built
    // only on the first call for each locale.
    if (_WSTYPE_SUBJECT_TYPE_SELECTION_ITEM_MAP == null) {
      _WSTYPE_SUBJECT_TYPE_SELECTION_ITEM_MAP = new HashMap<Locale, List<Item>>();
    }
    if (_WSTYPE_SUBJECT_TYPE_SELECTION_ITEM_MAP.get(locale) == null) {
      _WSTYPE_SUBJECT_TYPE_SELECTION_ITEM_MAP.put(locale, getWsTypeSubjectTypeItemList(locale));
    }
    return _WSTYPE_SUBJECT_TYPE_SELECTION_ITEM_MAP.get(locale);
  }

  public static List<Item> getWsTypeSubjectTypeItemList(Locale locale) {
    // A new list of 21 Items on each call. The values are the alias strings shown, and each label
    // is looked up under SUBJECT_TYPE_ plus the given type name.
    List<Item> list = new ArrayList<Item>();
    list
        .add(new Item("JOBCALLBACKs", getOWSMSubjectTypeLabel(
            "JOB_CALLBACK", locale)));
    list.add(new Item("JOBINVOKEs",
        getOWSMSubjectTypeLabel("JOB_INVOKE", locale)));
    list.add(new Item("JCABIZs", getOWSMSubjectTypeLabel(
        "BIZ_JCA_SERVICE", locale)));
    list.add(new Item("JCAPROXYs", getOWSMSubjectTypeLabel(
        "PROXY_JCA_SERVICE", locale)));
    list.add(new Item("RESTBIZs", getOWSMSubjectTypeLabel(
        "BIZ_REST_SERVICE", locale)));
    list.add(new Item("RESTPROXYs", getOWSMSubjectTypeLabel(
        "PROXY_REST_SERVICE", locale)));
    list.add(new Item("BIZ", getOWSMSubjectTypeLabel("BIZ_SERVICE",
        locale)));
    list.add(new Item("PROXY", getOWSMSubjectTypeLabel(
        "PROXY_SERVICE", locale)));
    list.add(new Item("RESTCLIENTs", getOWSMSubjectTypeLabel(
        "REST_CLIENT", locale)));
    list.add(new Item("RESTRESOURCEs", getOWSMSubjectTypeLabel(
        "REST_RESOURCE", locale)));
    list.add(new Item("COMPONENTs", getOWSMSubjectTypeLabel("SCA_COMPONENT",
        locale)));
    list.add(new Item("JCAREFERENCEs", getOWSMSubjectTypeLabel(
        "SCA_JCA_REFERENCE", locale)));
    list.add(new Item("JCASERVICEs", getOWSMSubjectTypeLabel(
        "SCA_JCA_SERVICE", locale)));
    list.add(new Item("RESTREFERENCEs", getOWSMSubjectTypeLabel(
        "SCA_REST_REFERENCE", locale)));
    list.add(new Item("RESTSERVICEs", getOWSMSubjectTypeLabel(
        "SCA_REST_SERVICE", locale)));
    list.add(new Item("REFERENCEs", getOWSMSubjectTypeLabel("SCA_REFERENCE",
        locale)));
    list.add(new Item("SERVICEs", getOWSMSubjectTypeLabel("SCA_SERVICE",
        locale)));
    list.add(new Item("CALLBACKCLIENTs", getOWSMSubjectTypeLabel("WS_CALLBACK",
        locale)));
    list.add(new Item("WEBSERVICECONNECTIONs", getOWSMSubjectTypeLabel(
        "WS_CONNECTION", locale)));
    list.add(new Item("WEBSERVICECLIENTs", getOWSMSubjectTypeLabel("WS_CLIENT",
        locale)));
    list.add(new Item("WEBSERVICEs", getOWSMSubjectTypeLabel("WS_SERVICE",
        locale)));

    return list;
  }

  // Indexed by the numeric subject type code
  static final String[] SUBJECT_TYPE_DMS_STR_MAP = { "all", "DOCUMENT",
      "COMPONENTs", "COMPOSITEs", "JCAREFERENCEs",
      "JCASERVICEs", "RESTREFERENCEs", "RESTSERVICEs",
      "REFERENCEs", "SERVICEs", "JOBCALLBACKs",
      "JOBINVOKEs", "JCABIZs",
      "JCAPROXYs", "RESTBIZs",
      "RESTPROXYs", "BIZ",
      "PROXY", "RESTCLIENTs",
      "RESTAPPLICATIONs", "CALLBACKCLIENTs",
      "WEBSERVICECONNECTIONs", "WEBSERVICECLIENTs", "WEBSERVICEs",
      "WLSWEBSERVICECLIENTs", "WLSWEBSERVICEs" };

  /**
   * The index is the numeric code, across 26 entries (0 to 25): 0 gives "all" and 9 gives
   * "SERVICEs". A code outside that range throws ArrayIndexOutOfBoundsException.
   */
  public static String getDmsSubjectType(int subjectTypeCode) {
    return SUBJECT_TYPE_DMS_STR_MAP[subjectTypeCode];
  }

  static Map<Locale, List<Item>> _CODED_SUBJECT_TYPE_SELECTION_ITEM_MAP;

  /**
   * Returns the list of all Subject Types {@link Item} (value = numeric subject type code, label = display
   * type name from OWSM bundle), cached per locale.
   * 
   * @param locale
   *          locale of the labels
   * @return the subject type items
   */
  public static List<Item> getCodedSubjectTypeSelectionItemList(Locale locale) {
    // Same per-Locale caching as the other subject type lists, so each locale's coded list is
    // built once.
    if (_CODED_SUBJECT_TYPE_SELECTION_ITEM_MAP == null) {
      _CODED_SUBJECT_TYPE_SELECTION_ITEM_MAP = new HashMap<Locale, List<Item>>();
    }
    if (_CODED_SUBJECT_TYPE_SELECTION_ITEM_MAP.get(locale) == null) {
      _CODED_SUBJECT_TYPE_SELECTION_ITEM_MAP.put(locale, getCodedSubjectTypeItemList(locale));
    }
    return _CODED_SUBJECT_TYPE_SELECTION_ITEM_MAP.get(locale);
  }

  /**
   * Builds the subject type items keyed by their numeric subject type codes.
   * 
   * @param locale
   *          locale of the labels
   * @return the subject type items
   */
  public static List<Item> getCodedSubjectTypeItemList(Locale locale) {
    // Each value is a code that indexes SUBJECT_TYPE_DMS_STR_MAP, so a selected value parsed to an
    // int can go to getDmsSubjectType ("9" gives "SERVICEs"). Codes 1, 3, 24 and 25 are not
    // offered, which gives 22 items. Code 0 takes its label from the "ALL" key.
    List<Item> list = new ArrayList<Item>();
    list.add(new Item(String.valueOf(0), getWsmMsgBundleForLocale(
        locale).getString("ALL")));
    list.add(new Item(String.valueOf(2),
        getOWSMSubjectTypeLabel("SCA_COMPONENT", locale)));
    list.add(new Item(String.valueOf(4),
        getOWSMSubjectTypeLabel("SCA_JCA_REFERENCE", locale)));
    list.add(new Item(String.valueOf(5),
        getOWSMSubjectTypeLabel("SCA_JCA_SERVICE", locale)));
    list.add(new Item(String.valueOf(6),
        getOWSMSubjectTypeLabel("SCA_REST_REFERENCE", locale)));
    list.add(new Item(String.valueOf(7),
        getOWSMSubjectTypeLabel("SCA_REST_SERVICE", locale)));
    list.add(new Item(String.valueOf(8),
        getOWSMSubjectTypeLabel("SCA_REFERENCE", locale)));
    list.add(new Item(String.valueOf(9),
        getOWSMSubjectTypeLabel("SCA_SERVICE", locale)));
    list.add(new Item(String.valueOf(10),
        getOWSMSubjectTypeLabel("JOB_CALLBACK", locale)));
    list.add(new Item(String.valueOf(11),
        getOWSMSubjectTypeLabel("JOB_INVOKE", locale)));
    list.add(new Item(String.valueOf(12),
        getOWSMSubjectTypeLabel("BIZ_JCA_SERVICE", locale)));
    list.add(new Item(String.valueOf(13),
        getOWSMSubjectTypeLabel("PROXY_JCA_SERVICE", locale)));
    list.add(new Item(String.valueOf(14),
        getOWSMSubjectTypeLabel("BIZ_REST_SERVICE", locale)));
    list.add(new Item(String.valueOf(15),
        getOWSMSubjectTypeLabel("PROXY_REST_SERVICE", locale)));
    list.add(new Item(String.valueOf(16),
        getOWSMSubjectTypeLabel("BIZ_SERVICE", locale)));
    list.add(new Item(String.valueOf(17),
        getOWSMSubjectTypeLabel("PROXY_SERVICE", locale)));
    list.add(new Item(String.valueOf(18),
        getOWSMSubjectTypeLabel("REST_CLIENT", locale)));
    list.add(new Item(String.valueOf(19),
        getOWSMSubjectTypeLabel("REST_RESOURCE", locale)));
    list.add(new Item(String.valueOf(20),
        getOWSMSubjectTypeLabel("WS_CALLBACK", locale)));
    list.add(new Item(String.valueOf(21),
        getOWSMSubjectTypeLabel("WS_CONNECTION", locale)));
    list.add(new Item(String.valueOf(22),
        getOWSMSubjectTypeLabel("WS_CLIENT", locale)));
    list.add(new Item(String.valueOf(23),
        getOWSMSubjectTypeLabel("WS_SERVICE", locale)));

    return list;
  }

  /**
   * "WS_SERVICE" is looked up under "SUBJECT_TYPE_WS_SERVICE". A missing key throws
   * MissingResourceException.
   */
  public static String getOWSMSubjectTypeLabel(String typeName, Locale locale) {
    String subjectTypeRscName = "SUBJECT_TYPE_" + typeName;
    return getWsmMsgBundleForLocale(locale).getString(subjectTypeRscName);
  }

  /**
   * getLocale reports the locale of the bundle actually found. When lookup falls back to the base
   * bundle, that is the root locale with an empty language, so the request fails areLocalesEqual
   * and the bundle is fetched again on each such call.
   */
  public static ResourceBundle getWsmMsgBundleForLocale(Locale locale) {
    if (wsmBundle == null || !areLocalesEqual(wsmBundle.getLocale(), locale)) {
      wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), locale);
    }
    return wsmBundle;
  }

  /**
   * Treats "US" and an empty country as interchangeable, compares country and language ignoring
   * case, and ignores the variant. So en_US matches en, but en_GB does not match en and de_DE does
   * not match de_AT. A null locale throws NullPointerException.
   */
  protected static boolean areLocalesEqual(Locale pLocaleA, Locale pLocaleB) {
    String lCountryA = pLocaleA.getCountry();
    String lLanguageA = pLocaleA.getLanguage();
    String lCountryB = pLocaleB.getCountry();
    String lLanguageB = pLocaleB.getLanguage();

    if (((lCountryA.equalsIgnoreCase("US") || lCountryA.equalsIgnoreCase("")) && (lCountryB
        .equalsIgnoreCase("US") || lCountryB.equalsIgnoreCase("")))
        || lCountryA.equalsIgnoreCase(lCountryB)) {
      if (lLanguageA.equalsIgnoreCase(lLanguageB)) {
        return true;
      }
    }
    return false;
  }

  public static boolean isSameOrNewerVersionThan(String thisVersion, String startVersion) {
    // Identical strings count as the same version without any parsing, so "1.a" equals "1.a" even
    // though it would not parse.
    boolean result = thisVersion.equals(startVersion);
    if (!result) {
      List<String> thisVersionNumbers = parseVersionNumbers(thisVersion);
      List<String> startVersionNumbers = parseVersionNumbers(startVersion);

      int commonSize = thisVersionNumbers.size() >= startVersionNumbers.size() ? startVersionNumbers
          .size() : thisVersionNumbers.size();

      for (int i = 0; i < commonSize; i++) {
        // Integer.valueOf throws NumberFormatException for a non-numeric segment, including the
        // empty segment produced by "1..2".
        int thisNumber = Integer.valueOf(thisVersionNumbers.get(i));
        int startNumber = Integer.valueOf(startVersionNumbers.get(i));
        if (thisNumber != startNumber) {
          return thisNumber > startNumber;
        }
      }

      // When the shared prefix is equal, the longer version counts as newer: "11.1.0" versus
      // "11.1" gives true, and the reverse gives false. A null startVersion parses to no numbers,
      // so any non-null thisVersion counts as newer.
      return thisVersionNumbers.size() > startVersionNumbers.size();
    }

    return result;
  }

  /**
   * Splits the trimmed string on every dot and keeps empty segments: "1.2" gives ["1","2"], "1..2"
   * gives ["1","","2"] and "1.2." gives ["1","2",""]. Null gives an empty list.
   */
  public static List<String> parseVersionNumbers(String versionNumberStr) {
    List<String> versions = new ArrayList<String>();
    if (versionNumberStr != null) {
      String s = versionNumberStr.trim();

      int index = s.indexOf(".");
      int preIndex = 0;
      while (index > -1) {
        String ver = s.substring(preIndex, index);
        versions.add(ver);
        preIndex = index + 1;
        index = s.indexOf(".", preIndex);
      }
      // The text after the last dot is always added, so an empty string yields a single empty
      // segment.
      versions.add(s.substring(preIndex));
    }

    return versions;
  }

  /**
   * The trailing "*" makes this a JMX pattern that matches any MBean carrying these two key
   * properties, whatever other keys it has.
   */
  static final String ALG_PROCESSOR_MBEAN_OBJ_NAME = "oracle.wsm:name=WSMAlgorithmProcessor,type=Engine,*";

  public static Map<String, String> convertResourcePattern(
      MBeanServerConnection conn,
      String subResourcePattern) {
    Map<String, String> rscTerms = new HashMap<String, String>();
    ObjectName algProcessorObjectName = null;

    try {
      ObjectName queryObjName = new ObjectName(ALG_PROCESSOR_MBEAN_OBJ_NAME);
      Set s = conn.queryNames(queryObjName, null);
      // An empty query result makes next() throw NoSuchElementException, which the catch turns
      // into an empty map. When several MBeans match, whichever the set iterator yields first is
      // used.
      algProcessorObjectName = (ObjectName) s.iterator().next();
    } catch (Exception e) {
      s_log.fine("Instance not found with query string " + ALG_PROCESSOR_MBEAN_OBJ_NAME, e);
      return rscTerms;
    }

    // returns tabular data containing the resource terms, key/value = property/value in the rscTerms Map
    try {
      // The signature array must match the operation's single String parameter for the MBean
      // server to resolve the call.
      TabularData resultTD = (TabularData) conn.invoke(algProcessorObjectName,
          "convertResourcePattern", new Object[] { subResourcePattern },
          new String[] { String.class.getName() });

      // Each row is a CompositeData with "key" and "value" items. An exception partway through
      // leaves the entries already copied in the returned map.
      for (Iterator itr = resultTD.values().iterator(); itr != null && itr.hasNext();) {
        CompositeData cds = (CompositeData) itr.next();
        String key = (String) cds.get("key");
        String value = (String) cds.get("value");
        rscTerms.put(key, value);
      }
    } catch (Exception e) {
      s_log.fine("Error encounterred during data access.", e);
    }
    return rscTerms;
  }

  /**
   * Gets the PolicyInfo corresponding to the policy with the given name.
   * 
   * @param mbeanServerConnection
   *          MBeanServerConnection for the remote deployed OWSM
   * @param policyName
   *          name of the policy
   * @return the {@link PolicyInfo}, or null if no policy was found
   * @throws PolicyMgrException
   *           if accessing the policy fails
   */
  public static PolicyInfo getPolicyInfoFromPolicyName(
      MBeanServerConnection mbeanServerConnection,
      String policyName) throws PolicyMgrException {
    // Returns null when GpaUtil finds no policy for the name; otherwise wraps the result in a new
    // PolicyInfo.
    IPolicy ip = GpaUtil.getIPolicyFromPolicyRef(mbeanServerConnection, policyName);
    if (ip != null) {
      return new PolicyInfo(ip);
    }

    return null;
  }

  /**
   * Handles wrapping the {@link List<BacktracingRecord>} into a {@link PolicyUsageInfo}
   * 
   * @param mbeanServerConnection
   *          MBeanServerConnection to contact the remote OWSM server
   * @param pi
   *          PolicyInfo that identifies the IPolicy object for which to get the PolicyUsageInfo
   * @return the PolicyUsageInfo Object
   */
  public static PolicyUsageInfo getUsageInfo(MBeanServerConnection mbeanServerConnection, PolicyInfo pi)
      throws PolicyMgrException {
    // The usage info is keyed by the policy name. With a null or empty usage set it still gets a
    // record list, just an empty one.
    PolicyUsageInfo info = new PolicyUsageInfo(pi.getName());
    List<BacktracingRecord> backtracingRecords = new ArrayList<BacktracingRecord>();
    Set<Map<String, String>> policyUsageObjectSet = GpaUtil.getPolicyUsageListFromPolicyRef(
        mbeanServerConnection, pi.getName());
    if (null != policyUsageObjectSet && !policyUsageObjectSet.isEmpty()) {
      for (Map<String, String> termMap : policyUsageObjectSet) {
        // Map the WLS subject types onto the corresponding WS subject types
        String subjectType = termMap.get("SUBJECT_TYPE");
        // The term maps from GpaUtil's set are changed in place before being wrapped, so each
        // record sees the rewritten SUBJECT_TYPE.
        if (subjectType != null && subjectType.equals("WLS_SERVICE")) {
          termMap.put("SUBJECT_TYPE", "WS_SERVICE");
        } else if (subjectType != null && subjectType.equals("WLS_REFERENCE")) {
          termMap.put("SUBJECT_TYPE", "WS_CLIENT");
        }
        backtracingRecords.add(new BacktracingRecord(termMap));
      }
    }

    // Records are added in the iteration order of the usage set.
    info.setBacktracingRecords(backtracingRecords);
    return info;
  }

}
