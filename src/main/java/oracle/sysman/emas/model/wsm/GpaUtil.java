/*
 * Static helpers that let management pages read and change policy documents through three MBeans
 * reached over a JMX MBeanServerConnection: a document manager, an algorithm processor and a usage
 * tracker. Each operation resolves the MBean's ObjectName again, trying a generic pattern first
 * and then platform-specific names. It converts Java maps into open-type TabularData arguments,
 * invokes a named operation, and turns the returned tables or string arrays back into maps, parsed
 * policies, policy sets or assertion templates. Writes serialize an object to a string and send it
 * with a write mode; searches build a query string, call retrieveDocuments or
 * retrieveDocumentVersions according to a versioning flag cached in static fields, and may then
 * filter names in memory. loadApplyToExpStringMap fills shared static lookup maps that the getters
 * expose, so it must run before those maps hold anything; the remaining helpers parse and rebuild
 * constraint strings, format messages and queue a client script.
 */
package oracle.sysman.emas.model.wsm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.faces.context.FacesContext;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;
import javax.xml.bind.JAXBException;

import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policyAttachment.WSPolicy;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.policyset.AppliesToExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.AttachToExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.ConstraintExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.PolicySetInfo;
import oracle.sysman.emas.model.wsm.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.model.AbstractModel;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.rsc.wsmmt.WsmmtLogMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.wsm.identifier.type.ResourceTypeLibrary;
import oracle.wsm.identifier.type.SubjectResourceType;
import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.parser.IPolicyReader;
import oracle.wsm.policy.parser.IPolicyWriter;
import oracle.wsm.policy.parser.PolicyParseFailedException;
import oracle.wsm.policy.schema.orawsp.ObjectFactory;
import oracle.wsm.policy.schema.orawsp.OverridePropertyType;
import oracle.wsm.policy.schema.sca11.PolicySet;
import oracle.wsm.policy.schema.sca11.PolicySetReference;
import oracle.wsm.policy.schema.wsp15.PolicyReference;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;
import oracle.wsm.policy.util.ResourcePattern;
import oracle.wsm.resmgmt.ResourceMarshaller;
import oracle.wsm.resmgmt.ResourceModel;
import oracle.wsm.resmgmt.schema.Model;
import oracle.wsm.resmgmt.schema.Resource;
import oracle.wsm.search.SearchConstants;
import oracle.wsm.search.SearchCriterion;
import oracle.wsm.search.SearchExpression;
import oracle.wsm.search.SearchFactory;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Helper class with common utility methods used by other classes.
 *
 */
public class GpaUtil {

  /**
   * Logger named after the package of AbstractModel and bound to the WsmmtLogMsg message class.
   * Every error path in this class reports through it, mostly at severe level, while the
   * connection messages in the attach-to and description loaders are logged only at fine level.
   */
  private static final Logger s_log = Logger.getLogger(AbstractModel.class.getPackage().getName(),
                                                       WsmmtLogMsg.class.getName());

  private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg";

  /**
   * Item names shared by every CompositeType built here; the same array is passed as both item
   * names and item descriptions. Element 0, "key", is the index of every TabularType, so each
   * table holds at most one row per key, and getMapForTabularData reads rows back by these two
   * names.
   */
  protected static final String[] MAP_ITEM_NAMES = new String[] { "key", "value" };
  
  /**
   * Row type for string-to-string tables, built once in the static block. If its construction
   * throws OpenDataException the error is logged and the field stays null; retrieveDocsTD relies
   * on it together with STRING_MAP_TYPE when it builds its flags table.
   */
  static final CompositeType STRING_MAP_ENTRY_TYPE;
  
  /**
   * Table type built once from STRING_MAP_ENTRY_TYPE and indexed by "key". Unlike getTabularType,
   * which builds a new type on every call, this single instance is reused by retrieveDocsTD.
   */
  static final TabularType STRING_MAP_TYPE;
  

  //
  // Static constants
  //
  // MBean object names used to locate the OWSM MBeans.

  public static final String DOC_MGR_MBEAN_OBJ_NAME =
    "oracle.wsm:name=WSMDocumentManager,type=Repository,*";
  /**
   * Domain half of the generic document manager pattern; getMbeanObjectName joins it with
   * DOC_MGR_MBEAN_KEY_VALUE_MAP, and the result is the first name tried by
   * getDocumentManagerObjectName.
   */
  public static final String DOC_MGR_MBEAN_OBJ_DOMAIN =
    "oracle.wsm";
  
  /**
   * Key properties of the document manager pattern, filled in the static block and wrapped as
   * unmodifiable, so callers cannot change the pattern the lookups build.
   */
  public static final Map<String, String> DOC_MGR_MBEAN_KEY_VALUE_MAP;

  public static final String ALG_PRC_MBEAN_OBJ_NAME =
    "oracle.wsm:name=WSMAlgorithmProcessor,type=Engine,*";
  /**
   * Domain joined with ALG_PRC_MBEAN_KEY_VALUE_MAP to form the first pattern tried by
   * getAlgorithmProcessObjectName.
   */
  public static final String ALG_PRC_MBEAN_DOMAIN =
    "oracle.wsm";
  /**
   * Key properties name=WSMAlgorithmProcessor and type=Engine, filled and sealed in the static
   * block.
   */
  public static final Map<String, String> ALG_PRC_MBEAN_KEY_VALUE_MAP;
  
  
  /**
   * Domain joined with USG_TRK_MBEAN_KEY_VALUE_MAP to form the first pattern tried by
   * getUsageTrackerObjectName.
   */
  public static final String USG_TRK_MBEAN_DOMAIN =
    "oracle.wsm";
  /**
   * Key properties name=WSMUsageTracker and type=Repository, filled and sealed in the static
   * block.
   */
  public static final Map<String, String> USG_TRK_MBEAN_KEY_VALUE_MAP;
  
  /**
   * Full pattern string for the usage tracker; the generic lookup builds its own pattern from the
   * domain and key map instead of reading this constant.
   */
  public static final String USAGE_TRACKER_MBEAN_OBJ_NAME =
    "oracle.wsm:name=WSMUsageTracker,type=Repository,*";
  // Fallback MBean object names for WebSphere deployments.
  public static final String DOC_MGR_MBEAN_OBJ_NAME_WAS =
    "oracle.wsm:cell=dmgrCell,name=WSMDocumentManager,type=Repository,node=jrfServerASNode, process=OracleAdminServer,*";
  /**
   * When the platform reports isWebSphereND, the _WAS name of each MBean is tried first, and any
   * exception from that lookup is swallowed so the _WAS_2 name can still be tried.
   */
  public static final String ALG_PRC_MBEAN_OBJ_NAME_WAS =
    "oracle.wsm:cell=dmgrCell,name=WSMAlgorithmProcessor,type=Engine,node=jrfServerASNode, process=OracleAdminServer,*";
  public static final String USAGE_TRACKER_MBEAN_OBJ_NAME_WAS =
    "oracle.wsm:cell=dmgrCell,name=WSMUsageTracker,type=Repository,node=jrfServerASNode, process=OracleAdminServer,*";

  /**
   * Second names for the isWebSphereND branch, tried only when the matching _WAS lookup failed or
   * returned null; they differ from the _WAS names in their cell and node keys.
   */
  public static final String DOC_MGR_MBEAN_OBJ_NAME_WAS_2 =
    "oracle.wsm:cell=DefaultCell,name=WSMDocumentManager,type=Repository, node=DefaultCellFederatedNode,process=OracleAdminServer,*";
  public static final String ALG_PRC_MBEAN_OBJ_NAME_WAS_2 =
    "oracle.wsm:cell=DefaultCell,name=WSMAlgorithmProcessor,type=Engine, node=DefaultCellFederatedNode,process=OracleAdminServer,*";
  public static final String USAGE_TRACKER_MBEAN_OBJ_NAME_WAS_2 =
    "oracle.wsm:cell=DefaultCell,name=WSMUsageTracker,type=Repository, node=DefaultCellFederatedNode,process=OracleAdminServer,*";
  /**
   * Names used when the platform reports isWebSphereAS; that branch makes a single lookup with no
   * second name.
   */
  public static final String DOC_MGR_MBEAN_OBJ_NAME_WAS_AS =
    "oracle.wsm:cell=JrfCell,name=WSMDocumentManager,type=Repository,node=JrfNode, process=JrfServer,*";
  public static final String ALG_PRC_MBEAN_OBJ_NAME_WAS_AS =
    "oracle.wsm:cell=JrfCell,name=WSMAlgorithmProcessor,type=Engine,node=JrfNode,process=JrfServer,*";
  public static final String USAGE_TRACKER_MBEAN_OBJ_NAME_WAS_AS =
    "oracle.wsm:cell=JrfCell,name=WSMUsageTracker,type=Repository,node=JrfNode, process=JrfServer,*";
  
  /**
   * ObjectName of the runtime-state MBean that isJeeAppUp resolves and asks for getCurrentState.
   */
  public static final String APP_RUNTIME_STATE_RUNTIME_MBEAN_OBJ = "com.bea:Name=AppRuntimeStateRuntime,Type=AppRuntimeStateRuntime";


  //
  //  Operators and tokens used in constraint expressions
  //
  public static final String AND_OPERATOR = "and";
  /**
   * Constraint strings are split on "\\b" + operator + "\\b", so only whole words count: "brand"
   * or "order" is not split at "and" or "or", because no word boundary lies inside those words.
   */
  public static final String OR_OPERATOR = "or";
  /**
   * A constraint element that starts with this character is marked inverted, and the character is
   * removed before the function name is read.
   */
  public static final String NOT_OPERATOR = "!";
  /**
   * Regex-escaped form for String.split, where a bare "(" would be an unclosed group; the plain
   * OPEN_PAREN is used when a constraint string is rebuilt.
   */
  public static final String OPEN_PAREN_REGX = "\\(";
  public static final String OPEN_PAREN = "(";
  /**
   * Escaped counterpart kept next to CLOSE_PAREN; the parser locates the closing parenthesis with
   * indexOf on the plain form.
   */
  public static final String CLOSE_PAREN_REGX = "\\)";
  public static final String CLOSE_PAREN = ")";
  
  /**
   * The rebuilt constraint wraps every name and value in single quotes, while getStringWOQuotes
   * strips both single and double quotes when parsing.
   */
  public static final String SINGLE_QUOTE = "'";
  public static final String DOUBLE_QUOTES = "\"";
  public static final String COMMA = ",";

  // Map of ApplyToExpressionElementInfo for Apply To page
  private static volatile Map<String, AppliesToExpressionElementInfo> m_applyToExpStringMap;
  // Map of <appliesto,description> for above map elements filter from OWSM
  private static Map<String, String> m_appliesToDescriptionMapFromOWSM;
  // Map of <attachTo Term,description> for above map elements filter from OWSM
  private static Map<String, String> m_attachToToDescriptionMapFromOWSM;
  // Map of <resource Term,policy search expression> from OWSM for above map elements filter from OWSM
  private static Map<String, String> m_resourceTypePolicySearchExprMapFromOWSM;

  /**
   * Passed as the document type to writeDocuments for every policy-set, policy and
   * assertion-template write, so those writes send a null type; creeateDomainDocument passes
   * DOCUMENT_TYPE_MODEL instead.
   */
  private static final String POLICY_SET_TYPE = null;

  private static final String TARGET_NAME_KEY = "target";

  private static final String TARGET_TYPE_KEY = "type";


  // Holds the name of the config operation ID for
  // computing the compatible client policies.
  private static final String RETR_COMPAT_CLIENT_POLICIES_OPERATION = "retrieveCompatibleClientPolicies";

  //  Is Versioning supported by current OWSM store installed?
  private static String m_versionSupportCheck = null;
  /**
   * Answer cached by getIsVersioningSupported. Once m_versionSupportCheck is non-null, this value
   * is returned for any connection without another MBean call, for as long as the class stays
   * loaded.
   */
  private static boolean m_isVersioningSupported = false;

  static {
  	// Each open-type construction is wrapped separately, so a failure logs and leaves its static
  	// field null instead of aborting class initialization.
  	CompositeType mapEntryTypeDef = null;
    try {
        // Both items are SimpleType.STRING, which makes this the same shape that
        // getCompositeType(ValueType.STRING) builds on demand.
        mapEntryTypeDef = new CompositeType("StringMapEntry", "A Map entry whose value type is String",
                                                MAP_ITEM_NAMES, MAP_ITEM_NAMES,
                                                new OpenType[] { SimpleType.STRING, SimpleType.STRING });
    } catch (OpenDataException ex) {
        s_log.severe("Failed to initialize PolicySet access helper", ex);
    }
    STRING_MAP_ENTRY_TYPE = mapEntryTypeDef;
    
    TabularType mapTypeDef = null;
    try {
        // Indexing by "key" makes a second row with an existing key fail with
        // KeyAlreadyExistsException when it is put into a table of this type.
        mapTypeDef = new TabularType("Map", "A Map of String keys to String values",
                                         STRING_MAP_ENTRY_TYPE, new String[] { MAP_ITEM_NAMES[0] });
    } catch (OpenDataException ex) {
        s_log.severe("Failed to initialize PolicySet access helper", ex);
    }
    STRING_MAP_TYPE = mapTypeDef;


    Map<String, String> docMgrKeyValueMap = new HashMap<String, String>();
    docMgrKeyValueMap.put("name", "WSMDocumentManager");
    docMgrKeyValueMap.put("type", "Repository");
    // The unmodifiable view keeps the key/value map fixed after initialization; getMbeanObjectName
    // only reads it.
    DOC_MGR_MBEAN_KEY_VALUE_MAP = Collections.unmodifiableMap(docMgrKeyValueMap);
    
    Map<String, String> algPrcKeyValueMap = new HashMap<String, String>();
    algPrcKeyValueMap.put("name", "WSMAlgorithmProcessor");
    algPrcKeyValueMap.put("type", "Engine");
    ALG_PRC_MBEAN_KEY_VALUE_MAP = Collections.unmodifiableMap(algPrcKeyValueMap);
    
    Map<String, String> usgTrkKeyValueMap = new HashMap<String, String>();
    usgTrkKeyValueMap.put("name", "WSMUsageTracker");
    usgTrkKeyValueMap.put("type", "Repository");
    USG_TRK_MBEAN_KEY_VALUE_MAP = Collections.unmodifiableMap(usgTrkKeyValueMap);
    
    // These maps are static and shared across all users of the class. The applies-to map is rebuilt
    // and replaced as a whole by its loader; the others are refilled in place by the loaders below.
    m_applyToExpStringMap = new HashMap<String, AppliesToExpressionElementInfo>();

    // The three description maps are created once here and cleared and refilled in place by the
    // fetch methods, so references handed out by the getters stay valid across reloads.
    m_appliesToDescriptionMapFromOWSM = new HashMap<String, String>();
    m_attachToToDescriptionMapFromOWSM = new HashMap<String, String>();
    m_resourceTypePolicySearchExprMapFromOWSM = new HashMap<String, String>();
  }

  /**
   *
   * @return Boolean object indicating if @param value is a non-policy element.
   */
  private static boolean isNonPolicyElement(String value) {
    boolean ret = false;
    // equalsIgnoreCase makes "TRUE" or "False" count as non-policy values too; a null value throws
    // NullPointerException on the first comparison.
    String[] nonPolicyValues = new String[] { "true", "false" };
    for (String nonPolKey : nonPolicyValues) {
      if (value.equalsIgnoreCase(nonPolKey))
        return true;
    }
    return ret;
  }

  /**
   *
   * @return Boolean object indicating if @param value is a direct policy.
   */
  private static boolean isDirectPolicy(String value) {
    // Exact, case-sensitive comparison, so "#Direct" is not a direct policy; a null value throws
    // NullPointerException.
    return value.equals("#direct");
  }


  /**
   * Gets WSPolicy from Policy Ref string of the form /jeeapplications/ABC/policies/testpolicy
   * or /oracle/wss10_message_protection_service_policy
   * @param polRef Policy Ref string
   * @return wsPolicyObj from OWSM repository
   */
  public static WSPolicy getWSPolicyFromPolicyRef(MBeanServerConnection  mbeanServerConnection,
                                                  String polRef) throws PolicyMgrException{
    // A null polRef and a reference with no exact match both yield null; a lookup failure
    // propagates as PolicyMgrException from getIPolicyFromPolicyRef.
    WSPolicy wsPol = null;
    if (polRef != null) {
      IPolicy iPol = getIPolicyFromPolicyRef(mbeanServerConnection, polRef);
      if (iPol != null) {
        wsPol = new WSPolicy(iPol);
      }
    }
    return wsPol;
  }

  /**
   * Gets IPolicy from Policy Ref string of the form /jeeapplications/ABC/policies/testpolicy
   * or /oracle/wss10_message_protection_service_policy
   * @param polRef Policy Ref string
   * @return IPolicy from OWSM repository
   */
  public static IPolicy getIPolicyFromPolicyRef(MBeanServerConnection  mbeanServerConnection,
                                                String polRef) throws PolicyMgrException{
    // The policy criterion's string is the query sent to the document manager, and every matching
    // document is parsed before the exact name is picked out.
    List<IPolicy> iPolList = new ArrayList<IPolicy>();
    if (polRef != null) {
      SearchCriterion sc = SearchFactory.getPolicy(polRef);
      SearchExpression se = new SearchExpression();
      se.add(sc);
      String polSearchStr = sc.getString();

      try {
        // Any failure, whether resolving the MBean, calling it or parsing a document, is logged
        // and rethrown as PolicyMgrException that keeps the original exception as its cause.
        iPolList = getIPoliciesFromWSMStore(mbeanServerConnection,
                                            getDocumentManagerObjectName(mbeanServerConnection), polSearchStr);
      } catch (Exception e) {
        s_log.severe("Getting Ipolicies from WSM Store failed with error", e);
        throw new PolicyMgrException(e.getLocalizedMessage(), e);
      }

      // The query may return more than one policy, so only a policy whose getPolicyName equals
      // polRef exactly, with case, is returned; among several equal names the first in result
      // order wins, and with none the result is null.
      if (iPolList == null || iPolList.isEmpty()) {
        return null;
      } else {
        for (IPolicy ipol : iPolList) {
          if (ipol.getPolicyName().equals(polRef))
            return ipol;
        }
      }
    }
    return null;
  }
  
  /**
   * Gets PolicyUsage of policies from Policy Ref strings form the OWSM repository
   * @param polRef Policy Ref string
   * @return Set of Map<String, String> from OWSM repository, mapped when a policy Ref is passed
   */
  public static Set<Map<String,String>> getPolicyUsageListFromPolicyRef(MBeanServerConnection  mbeanServerConnection,
                                                 String polRef) throws PolicyMgrException{
           // A null polRef returns null without any MBean call. Otherwise the criterion is built
           // from DOCUMENT_TYPE_POLICIES and polRef, and its string becomes the usage query.
           Set<Map<String,String>> polUsageList = null;
           if (polRef != null) {
             SearchCriterion sc = new SearchCriterion(SearchConstants.DOCUMENT_TYPE_POLICIES, polRef);
             SearchExpression se = new SearchExpression();
             se.add(sc);
             String polSearchStr = sc.getString();
             MBeanServerConnection m_mbeanServerConnection = mbeanServerConnection;
             ObjectName m_UsageTrackerMBeanObjectName = null;
             try {             
                 // A lookup failure is only logged; the name stays null, and
                 // retrievePolicyUsageInfoFromMbean then throws PolicyMgrException with the
                 // MAS_CONN_ERROR message.
                 m_UsageTrackerMBeanObjectName = getUsageTrackerObjectName(m_mbeanServerConnection);
             } catch (Exception e) {
                 s_log.severe("Getting Usage Tracker Object Name failed with exception", e);
             }
             polUsageList = retrievePolicyUsageInfoFromMbean(m_mbeanServerConnection, 
                     m_UsageTrackerMBeanObjectName, polSearchStr);
             if(polUsageList == null){
                 return null;
             }
           }
           return polUsageList;
  }


  /**
   * Converts wsPolRef to WSPolicy
   * @param wsPolRef
   * @return WSPolicy object
   */
  public static WSPolicy convertPolicyRefToWSPolicy(PolicyReference wsPolRef) {
    // No store lookup happens here: the reference URI becomes name, description and display name
    // alike, and its category becomes the type. A null reference gives null.
    WSPolicy ret = null;
    if (wsPolRef != null) {
      ret = new WSPolicy();

    String polName = wsPolRef.getURI();
    ret.setName(polName);
    ret.setDescription(polName);
    ret.setDisplayName(polName);
    ret.setType(wsPolRef.getCategory());
    }
    return ret;
  }

  /**
     * Logs the supplied MBean exception and rethrows it as a PolicyMgrException.
     */
  public static void handleMBeanExceptions(Exception exp) throws PolicyMgrException {

    // Null means there is nothing to report, so the caller carries on; any other argument makes
    // this method throw.
    if (exp == null) {
      return;
    }

    String errMsg = null;
    // The message prefix names the exception kind, e.g. an IOException with message "Connection
    // refused" becomes "IOException: Connection refused"; unlisted kinds get "General Exception:
    // ".
    if (exp instanceof MBeanException) {
        errMsg = "MBeanException: " + exp.getLocalizedMessage();
    } else if (exp instanceof IOException) {
        errMsg = "IOException: " + exp.getLocalizedMessage();
    } else if (exp instanceof ReflectionException) {
        errMsg = "ReflectionException: " + exp.getLocalizedMessage();
    } else if (exp instanceof InstanceNotFoundException) {
        errMsg = "InstanceNotFoundException: " + exp.getLocalizedMessage();
    } else if (exp instanceof RuntimeMBeanException) {
        errMsg = "javax.management.RuntimeMBeanException: " + exp.getLocalizedMessage();
    } else {
        errMsg = "General Exception: " + exp.getLocalizedMessage();
    }
    s_log.severe(errMsg, new Object[0]);
    // Only the message is carried over, not the cause. Because every non-null argument ends here,
    // a caller whose catch block delegates to this method does not fall through to its own return
    // value.
    throw new PolicyMgrException(errMsg);
}
  
  /**
   * Returns a map of retrieve Flags that are used to call the MBean method
   * @return String/String map
   */
  public static Map<String, String> getRetrieveFlags() {
    // A new mutable map is built on every call, holding four flags all set to "true". Callers
    // convert it with getTabularDataFromMap into the second argument of retrieveDocuments or
    // retrieveDocumentVersions.
    Map<String, String> ret = new HashMap<String, String>();
    ret.put("expand-attachTo", "true");
    ret.put("expand-references", "true");
    ret.put("subject-count", "true");
    ret.put("version-info", "true");
    return ret;
  }
  
  // Helper to get a well formed target value string
  public static String getPartitionKeyValue(String targetName, String targetType){
    // Returns "" unless both arguments are non-empty and the type equals the partition type string
    // exactly. For name "/a/b/p1" with that type the result is "_partitionName_=p1".
    String partitionKeyValue = "";
    if(targetName != null && !targetName.isEmpty() &&
       targetType != null && !targetType.isEmpty() && targetType.equals("weblogic_domain_partition")){
      String partitionName = "";
      if(targetName != null && !targetName.isEmpty()){
        // With no "/" in the name, lastIndexOf gives -1 and the whole name is used; a name ending
        // in "/" leaves an empty partition name, so the result stays "".
        int index = targetName.lastIndexOf("/");
        // Get partition name from target name. It is text following the last "/" character
        partitionName = targetName.substring(index + 1, targetName.length());
      }
      if(partitionName !=null && !partitionName.isEmpty()){
        partitionKeyValue = partitionKeyValue + "_partitionName_=" + partitionName;
      }
    }
    
    return partitionKeyValue;
  }
  
  // Builds an MBean object name pattern from the domain and the key/value map
  public static String getMbeanObjectName(String domainName, Map<String,String> keyValueMap) {
    // Builds "domain:k1=v1,k2=v2,*"; e.g. domain "d" with {name=N, type=T} gives
    // "d:name=N,type=T,*". A null or empty domain or map gives "".
    String mbeanObjectName = "";
    if(domainName != null && !domainName.isEmpty() &&
       keyValueMap !=null && !keyValueMap.isEmpty()){
      // Pairs follow the map's iteration order, which is unordered for a HashMap; the order does
      // not change which MBeans the pattern matches, because ObjectName key properties are
      // unordered.
      mbeanObjectName +=  domainName + ":";
      Set<String> keys = keyValueMap.keySet();
      Iterator<String> mapIter = keys.iterator();
      while(mapIter.hasNext()){
        String key = mapIter.next();
        String value = keyValueMap.get(key);
        mbeanObjectName += key + "=" + value + ",";
      }
      if(mbeanObjectName !=null && !mbeanObjectName.isEmpty()){
        // The trailing "*" after the last comma turns the name into a property-list pattern, so
        // MBeans carrying extra keys besides those listed still match.
        mbeanObjectName += "*";
      }
    }
    return mbeanObjectName;
  }

  // Value types of the maps exchanged with the OWSM MBeans
  public enum ValueType {
      /**
       * Selects how each map value is carried in open data: STRING as a plain string, LIST as a
       * one-dimensional String array, TABULAR as a nested string-to-string table.
       */
      STRING,
      LIST,
      TABULAR
  }

  /**
   * Get CompositeType for specified value type
   *
   * @param valueType Value type for map. Defined in ValueType
   * @return CompositeType instance
   */
  public static CompositeType getCompositeType(ValueType valueType) {
      // A new CompositeType is built on every call, with "key" always a string and the value typed
      // per ValueType. OpenDataException is swallowed and yields null, and a null valueType throws
      // NullPointerException from the switch.
      CompositeType mapEntryTypeDef = null;
      try {
          switch (valueType) {
              case STRING:
                  mapEntryTypeDef = new CompositeType("StringMapEntry", "A Map entry whose value type is String",
                                                          MAP_ITEM_NAMES, MAP_ITEM_NAMES,
                                                          new OpenType[] { SimpleType.STRING, SimpleType.STRING });
                  break;
              case LIST:
                  mapEntryTypeDef = new CompositeType("ListMapEntry", "A Map entry whose value type is List",
                                                          MAP_ITEM_NAMES, MAP_ITEM_NAMES,
                                                          new OpenType[] { SimpleType.STRING, new ArrayType<String>(1, SimpleType.STRING) });
                  break;
              case TABULAR:
                  // The nested value type comes from getTabularType(STRING), which calls back into
                  // this method for the STRING case; that bounds the nesting at one level.
                  mapEntryTypeDef = new CompositeType("TabularMapEntry", "A Map entry whose value type is TabularType",
                                                          MAP_ITEM_NAMES, MAP_ITEM_NAMES,
                                                          new OpenType[] { SimpleType.STRING, getTabularType(ValueType.STRING) });
              default:
                  break;
          }
      } catch (OpenDataException ex) {
      }
      return mapEntryTypeDef;
  }

  /**
   * Get TabularType for specified value type
   *
   * @param valueType Value type for map. Defined in ValueType.
   * @return TabularType instance
   */
  public static TabularType getTabularType(ValueType valueType) {
      // Every variant is named "Map" and indexed by "key". On OpenDataException the result is
      // null, and passing null to TabularDataSupport then throws IllegalArgumentException.
      TabularType mapTypeDef = null;
      try {
          switch (valueType) {
              case STRING:
                  mapTypeDef = new TabularType("Map", "A Map of String keys to String values",
                                                   getCompositeType(ValueType.STRING), new String[] { MAP_ITEM_NAMES[0] });
                  break;
              case LIST:
                  mapTypeDef = new TabularType("Map", "A Map of String keys to list of String values",
                                                   getCompositeType(ValueType.LIST), new String[] { MAP_ITEM_NAMES[0] });
                  break;
              case TABULAR:
                  mapTypeDef = new TabularType("Map", "A Map of String keys to TabularType values",
                                                   getCompositeType(ValueType.TABULAR), new String[] { MAP_ITEM_NAMES[0] });
                  break;
             default:
                  break;
          }
      } catch (OpenDataException ex) {
      }
      return mapTypeDef;
  }

  /**
   * Convert from Map to TabularData.
   *
   * @param keyValMap Map of key and String value
   * @return TabularData via MBeanServerConnection interface
   * @throws OpenDataException if unable to create TabularData to hold the converted
   */
  public static TabularData getTabularDataFromMap(Map keyValMap) throws OpenDataException {
      // Shortcut for string-valued maps, the form used for the retrieve flags and the attach-to
      // terms.
      return getTabularDataFromMap(keyValMap, ValueType.STRING);
  }

  /**
   * Convert from map to TabularData
   *
   * @param keyValMap Key/value map. Key must be String
   * @param valueType Value type
   * @return TabularData via MBeanServerConnection interface
   * @throws OpenDataException if unable to create the tablular data
   */
  public static TabularData getTabularDataFromMap(Map keyValMap, ValueType valueType) throws OpenDataException {
      // Keys must be Strings and values must match valueType (String, List of String, or a Map of
      // Strings); a mismatch throws ClassCastException. Keys are unique because they come from a
      // Map, so put never meets a duplicate index.
      TabularData td = new TabularDataSupport(getTabularType(valueType));
      Iterator itr = keyValMap.keySet().iterator();
      while (itr.hasNext()) {
          Object key = itr.next();
          switch(valueType) {
            case STRING:
                String valueStr = (String) keyValMap.get(key);
                // Each row gets a freshly built CompositeType; put accepts it because open types
                // compare by type name and item names and types, not by identity.
                td.put(new CompositeDataSupport(getCompositeType(valueType), MAP_ITEM_NAMES, new String[] { (String) key, valueStr }));
                break;
            case LIST:
                List<String> valueList = (List<String>) keyValMap.get(key);
                // Converted to String[] so the value matches the ArrayType declared for LIST rows.
                String[] list = valueList.toArray(new String[0]);
                Object obj = (Object) list;
                CompositeDataSupport cd = new CompositeDataSupport(getCompositeType(valueType), MAP_ITEM_NAMES, new Object[] { key, list });
                td.put(cd);
                break;
            case TABULAR:
                // Each value is itself a string map turned into a nested table, e.g. {"a": {"x":
                // "1"}} becomes one row keyed "a" whose value is a one-row table holding x=1.
                TabularData valueTab = getTabularDataFromMap((Map)keyValMap.get(key));
                td.put(new CompositeDataSupport(getCompositeType(valueType), MAP_ITEM_NAMES, new Object[] { (String) key, valueTab }));
                break;
          }
      }
      return td;
  }

  /**
   * Convert TabularData to the key, value map it represents.
   *
   * @param td
   * @return Map String/String type
   */
  public static Map<String, String> getMapForTabularData(TabularData td) {
      // Reads every row by its "key" and "value" items. A table whose values are not strings (LIST
      // or TABULAR) throws ClassCastException, and a null table throws NullPointerException.
      Map<String, String> result = new HashMap<String, String>();
      Iterator valueIter = td.values().iterator();
      while (valueIter.hasNext()) {
          CompositeData cd = (CompositeData) valueIter.next();
          result.put((String) cd.get("key"), (String) cd.get("value"));
      }
      return result;
  }

  /**
   * Convert TabularData to the key, <String[]> list map it represents.
   * 
   * @param td
   * @return Map String/String[] type
   */
  public static Map<String, String[]> getStringStringArrayMapForTabularData(TabularData td) {
      // Counterpart for LIST-valued tables; the version searches read retrieveDocumentVersions
      // results through it, where each document key maps to an array of document strings, one per
      // version.
      Map<String, String[]> result = new HashMap<String, String[]>();
      Iterator valueIter = td.values().iterator();
      while (valueIter.hasNext()) {
          CompositeData cd = (CompositeData) valueIter.next();
          result.put((String) cd.get("key"), (String[]) cd.get("value"));
      }
      return result;
  }

  /** Get list of Policies corresponding to the search expression.
   */
    public static List<WSPolicy> getAllPoliciesFromWSMStore(MBeanServerConnection mbeanServerConnection, 
                                          ObjectName docMBeanObjectName, String srchExpression) throws PolicyMgrException {
    // Each parsed policy is wrapped in a WSPolicy in the order produced by
    // getIPoliciesFromWSMStore; with no match the list is empty rather than null.
    List<WSPolicy> ret = new ArrayList<WSPolicy>();
    
    List<IPolicy> iPolList = getIPoliciesFromWSMStore(mbeanServerConnection, docMBeanObjectName, srchExpression);
    if(iPolList != null && !iPolList.isEmpty()){
      for (IPolicy iPolicy: iPolList){
        WSPolicy pol = new WSPolicy(iPolicy);
        
        ret.add(pol);
      }
    }
    return ret;
  }

  /**
   * Get policies from the WSM store that match the search expression.
   *
   * @param docMBeanObjectName name of the document manager MBean
   * @param srchExpression search expression
   * @return List of IPolicy objects
   */
  public static List<IPolicy> getIPoliciesFromWSMStore(MBeanServerConnection mbeanServerConnection, 
      ObjectName docMBeanObjectName, String srchExpression) throws PolicyMgrException {
        //  Retrieve the matching documents from the registered MBean.
        Map<String, String> polObject_map = retriveDocMapFromPMStore(mbeanServerConnection, docMBeanObjectName, srchExpression);
        // The documents come from a HashMap, so the list order is unspecified.
        List<IPolicy> ret1 = new ArrayList<IPolicy>();
        try{
          String polStr = null;
          for (Map.Entry<String, String> me: polObject_map.entrySet()){
            polStr = me.getValue();
            // Entries with a null document are skipped, but the first document that fails to parse
            // aborts the whole call with PolicyMgrException.
            if(polStr != null){
              IPolicyReader reader = PolicySerializerDeSerializerFactory.getPolicyReader(1);
              IPolicy policy = reader.parsePolicy(polStr);
              ret1.add(policy);
            }
          }
        }
        catch(PolicyParseFailedException ppfe){
          String errMsg = "PolicyParseFailedException: " + ppfe.getLocalizedMessage();
          s_log.severe(errMsg, new Object[0]);
          throw new PolicyMgrException(errMsg);
        }
        return ret1;
    }
    
    /**
     * To get Map of all the existing policy store
     */
    public static Map<String, String> retriveDocMapFromPMStore(MBeanServerConnection mbeanServerConnection,
            ObjectName docMBeanObjectName, String srchExpression) throws PolicyMgrException {
    // Returns document key to document string. An empty map results when the MBean returns no
    // table; a null connection or an unresolved document manager throws PolicyMgrException
    // carrying the MAS_CONN_ERROR text.
    Map<String, String> policyObject_map = new HashMap<String, String>();
        TabularData l_DocsTD = null;
    ObjectName l_docMBeanObjectName = null;

    try{
      // The document manager name is resolved from the connection here; a lookup exception is
      // logged and treated like a missing name.
      l_docMBeanObjectName = getDocumentManagerObjectName(mbeanServerConnection);
    }
    catch(Exception e){
      s_log.severe("Getting Document manager Mbean failed with error", e);
      l_docMBeanObjectName = null;
    }
    // The connection error is logged at fine level only and then thrown, so callers see the
    // localized text as the exception message.
    if(mbeanServerConnection !=null && l_docMBeanObjectName != null){
      l_DocsTD = retrieveDocumentsFromMbean(mbeanServerConnection, l_docMBeanObjectName, srchExpression);
      if(l_DocsTD !=null)
        policyObject_map = getMapForTabularData(l_DocsTD);
    }
    else{
      LocalizedMessage msg =
        new LocalizedMessage("oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg",
                             "MAS_CONN_ERROR");
      s_log.fine(msg.getLocalizedMessage());
      throw new PolicyMgrException(msg.getLocalizedMessage());
    }
    return policyObject_map;
  }
    
    /**
   * To get TabularData of all the existing policy store
   * @param mbeanServerConnection
   * @param docMBeanObjectName
   * @param srchExpression
   * @return TabularData
   * @throws PolicyMgrException
   */
    public static TabularData retrieveDocumentsFromMbean(MBeanServerConnection mbeanServerConnection,
                                                         ObjectName docMBeanObjectName, String srchExpression) throws PolicyMgrException {
    // Public form that takes the MBean name from the caller. A null connection or name throws
    // PolicyMgrException with the MAS_CONN_ERROR text; a successful call may still return null if
    // the MBean does.
    TabularData l_DocsTD = null;
    TabularData td = null;
    if(mbeanServerConnection !=null && docMBeanObjectName != null){
      // Taking flags from the getRetrieveFlags() call
      try {
        // The flags travel as a string-valued TabularData, the shape named by the second signature
        // entry below.
        td = getTabularDataFromMap(getRetrieveFlags());
      } catch (OpenDataException ode) {
        throw new PolicyMgrException(ode.getLocalizedMessage(), ode);
      }

      // Call the Document Manager for all documents
      try {
          // The signature strings must match the operation's declared parameter types exactly for
          // the MBean server to select it. Any invocation failure goes through
          // handleMBeanExceptions, which throws.
          l_DocsTD = (TabularData) mbeanServerConnection.invoke(docMBeanObjectName, "retrieveDocuments",
                  new Object[] { srchExpression, td },
                  new String[] { String.class.getName(), TabularData.class.getName() });
      } catch (Exception exp) {
          handleMBeanExceptions(exp);
      }
    }
    else{
      LocalizedMessage msg =
        new LocalizedMessage("oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg",
                             "MAS_CONN_ERROR");
      s_log.fine(msg.getLocalizedMessage());
      throw new PolicyMgrException(msg.getLocalizedMessage());
    }
    return l_DocsTD;
  }    
    /**
   * To get Set of Maps of all the existing policy usage store
   * @param mbeanServerConnection
   * @param policUsageMBeanObjectName
   * @param srchExpression
   * @return Set of Maps (of policyAttache mapped to all attach information)
   * @throws PolicyMgrException
   */
   public static Set<Map<String, String>> retrievePolicyUsageInfoFromMbean(MBeanServerConnection mbeanServerConnection,
                                                                                ObjectName policUsageMBeanObjectName,
                                                                                String srchExpression) throws PolicyMgrException {
    // Invokes retrieveDocumentUsage with the search string and expects a TabularData array, one
    // table per usage record. A null connection or MBean name throws PolicyMgrException; a null
    // result gives an empty set.
    Set<Map<String, String>> policyUsageObjectSet = new HashSet<Map<String, String>>();
    Map<String, String> policyUsageMap = new HashMap<String, String>();
    Object docMBeanObjects = null;
    if(mbeanServerConnection !=null && policUsageMBeanObjectName != null){
      try {
        docMBeanObjects = mbeanServerConnection.invoke(policUsageMBeanObjectName, "retrieveDocumentUsage",
                                                        new Object[] { srchExpression },
                                                        new String[] { String.class.getName() });
      } catch (Exception exp) {
          handleMBeanExceptions(exp);
      }
      
      if(docMBeanObjects != null){
          // Each table is flattened into a string map. Empty maps are dropped, and since the
          // result is a HashSet, two records with identical contents collapse into one entry.
          TabularData[] tdSet = (TabularData[])docMBeanObjects;
          for(TabularData td : tdSet){
            policyUsageMap = getMapForTabularData(td);
            if(policyUsageMap != null && !policyUsageMap.isEmpty()){
              policyUsageObjectSet.add(policyUsageMap);
            }
          }
      }
    }
    else{
      LocalizedMessage msg =
        new LocalizedMessage("oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg",
                             "MAS_CONN_ERROR");
      s_log.fine(msg.getLocalizedMessage());
      throw new PolicyMgrException(msg.getLocalizedMessage());
    }
    return policyUsageObjectSet;
  }
   //Get the Client compatibility check in Map form
   public static Map<String, String> checkCompatibility(MBeanServerConnection conn, String defaultWsdlDefn, String selSvcName, String selPortName, List<String> serverPolList) throws PolicyMgrException{
       // Asks the algorithm processor whether client policies fit the service and port in the WSDL
       // definition against the server policy list, and flattens the returned string table into a
       // map; any failure, including the name lookup, becomes PolicyMgrException with the cause
       // attached.
       Map<String, String> result = new HashMap<String, String>();
   
       try{
           TabularData resultTD = (TabularData)conn.invoke(getAlgorithmProcessObjectName(conn),
                                   "checkCompatibility", new Object[]{ defaultWsdlDefn, selSvcName, selPortName, serverPolList},
                                                           new String[]{ String.class.getName(), String.class.getName(), String.class.getName(), List.class.getName()});
           Iterator itr = (Iterator  )resultTD.values().iterator() ;
           if(itr != null){
             while(itr.hasNext()){
               CompositeData cds = (CompositeData) itr.next();
               String key = (String) cds.get("key");
               String value = (String) cds.get("value");
               result.put(key, value);
             }
           }
       
       }
       catch(Exception exp){
           throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
       }
       return result;
   }
   //This will get the Compatible Client Policies for a given WSDL using MBeans
   //This return a List of IPolicy
   public static List<IPolicy> retrieveCompatibleClientPolicies(MBeanServerConnection conn ,
                                   String  wsdlDefnString, String targetSvcQName ,
                                   String  targetPortName) throws PolicyMgrException {
       // A null result from the operation yields an empty list; otherwise each returned string is
       // parsed into an IPolicy, and the first parse failure aborts the call with
       // PolicyMgrException.
       List<IPolicy> result = new ArrayList<IPolicy>();
       String[] policyStrArray = null;
       try{
        Object arrResults =   conn.invoke(getAlgorithmProcessObjectName(conn), RETR_COMPAT_CLIENT_POLICIES_OPERATION,
                                 new Object[]{  wsdlDefnString, targetSvcQName, targetPortName },
                                 new String[]{ String.class.getName(), String.class.getName(), String.class.getName() });
       if(arrResults != null){
         // The operation's result is cast to String[], so any other return type throws
         // ClassCastException, which the catch below wraps.
         policyStrArray  = (String[])arrResults;
         for(int i = 0; i < policyStrArray.length; i++){
           //Construct IPolicy from StringFiles
           String polStr = policyStrArray[i];
           IPolicyReader reader = PolicySerializerDeSerializerFactory.getPolicyReader(1);
           IPolicy policy = reader.parsePolicy(polStr);
           result.add(policy);
         }
       }
       }
       catch(Exception exp){
           throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
       }
      return result;
    }
   /**
    * This method spits out the Dirty Policies with there overridden properties in Map form
    * @param polList
    * @return Map
    */
   public static Map<String, Map<String,String>> getDirPoliciesWithOverrides(List<Policy> polList){
       // Policies are keyed by getName, so a later policy with the same name replaces an earlier
       // one; a null list throws NullPointerException.
       Map<String, Map<String,String>> dirPoliciesWithOverrides = new HashMap<String, Map<String,String>>();
       
       for(Policy pol : polList){
           dirPoliciesWithOverrides.put(pol.getName(), pol.getCurrentOverridenProperties());
       }
        return dirPoliciesWithOverrides;
   }
   
    /**
     * Hides the popup with the supplied id on the client side.
     */
    public static void hidePopup(String popupid){
        // Must run inside a JSF request: outside one, getCurrentInstance returns null and the
        // getRenderKit call below throws NullPointerException.
        final FacesContext context = FacesContext.getCurrentInstance();
        final StringBuilder script = new StringBuilder();
        script.append("var popup = AdfPage.PAGE.findComponent('");
        script.append(popupid);
        script.append("');");
        // The script checks isPopupVisible first, so asking to hide a popup that is already closed
        // does nothing on the client.
        script.append("if (popup.isPopupVisible()) { popup.hide(); }");

        // The script is queued through the Trinidad render-kit service and runs in the browser
        // when the current response is rendered, not at the time of this call.
        final ExtendedRenderKitService etks =
            (ExtendedRenderKitService)Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
        etks.addScript(context, script.toString());

    }
    
  /**
   * True only when all three MBean names resolve; any lookup exception becomes PolicyMgrException.
   * The three lookups run one after another on every call, since names are not cached.
   */
  public static boolean isOwsmMbeanAccessible(MBeanServerConnection mbeanServerConnection) throws PolicyMgrException {
    ObjectName docMgrObjectName = null;
    ObjectName algProcObjectName = null;
    ObjectName usgTrackerObjectName = null;
    try {
      docMgrObjectName = getDocumentManagerObjectName(mbeanServerConnection);
      algProcObjectName = getAlgorithmProcessObjectName(mbeanServerConnection);
      usgTrackerObjectName = getUsageTrackerObjectName(mbeanServerConnection);
      return  (docMgrObjectName != null &&
              algProcObjectName != null &&
              usgTrackerObjectName != null);
    }
    catch (Exception ex) {
      throw new PolicyMgrException(ex.getLocalizedMessage(), ex);
    }
  }

  //==============================================================================
  //  Implementation for Apply To Management Page
  //==============================================================================
  /**
   * Converts a String based Attach To Expression to a List of AttachToExpressionElementInfo objects.
   */
  public static List<AttachToExpressionElementInfo> convertAttachToExpressionToElements(MBeanServerConnection mbeanServerConnection, String attachToExpression) {
    // Sends the attach-to string to the algorithm processor's convertExpression and turns the
    // returned term-to-value table into sorted element objects; MBean failures are only logged, so
    // problems yield an empty list rather than an exception.
    List<AttachToExpressionElementInfo> ret = new ArrayList<AttachToExpressionElementInfo>();
    Map<String, String> attchToExprMap = new HashMap<String, String>();
    TabularData attchToExprTdFromMBean = null;

    ObjectName m_AlgorithmProcessMBeanObjectName = null;
    try{
        m_AlgorithmProcessMBeanObjectName = getAlgorithmProcessObjectName(mbeanServerConnection);
    }
    catch(Exception e){
      s_log.severe("Getting Algorithm Processor Object Name failed with error", e);
    }
      if (mbeanServerConnection == null || m_AlgorithmProcessMBeanObjectName == null) {
          LocalizedMessage msg =
              new LocalizedMessage("oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg",
                                   "MAS_CONN_ERROR");
          s_log.fine(msg.getLocalizedMessage());
      }    
            try {
                // With a null connection this invoke throws NullPointerException, which the catch
                // below logs at fine level, leaving the table null and the result empty.
                attchToExprTdFromMBean = (TabularData)mbeanServerConnection.invoke(m_AlgorithmProcessMBeanObjectName, "convertExpression",
                                                                                   new Object[] {attachToExpression},
                                                                                   new String[] {String.class.getName()}
                                                                                );
            } catch (Exception exp) {
                s_log.fine(exp.getLocalizedMessage());
            }

   
    // Entries with a null or empty key or value are skipped. Each kept key must name a
    // ResourcePattern.Term constant exactly, with case, or valueOf throws IllegalArgumentException
    // out of this method.
    if(attchToExprTdFromMBean !=null){
        attchToExprMap.putAll(getMapForTabularData(attchToExprTdFromMBean));
        
        int mapsize = attchToExprMap.size();
        Set<Map.Entry<String, String>> set = attchToExprMap.entrySet();
        Iterator<Map.Entry<String, String>> keyValuePairIt = set.iterator();
        for (int i = 0; i < mapsize; i++) {
          String key;
          String value;
          Map.Entry<String, String> entry = keyValuePairIt.next();
          key = entry.getKey();
          value = entry.getValue();
          if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
            ResourcePattern.Term t = ResourcePattern.Term.valueOf(key);
            AttachToExpressionElementInfo ael = new AttachToExpressionElementInfo(t);
            ael.setKey(entry.getKey());
            ael.setValue(entry.getValue());
            ret.add(ael);
          }
        }
    }  
    //  Sort the return list
      Collections.sort( ret );
      // The list has been sorted by the natural order of AttachToExpressionElementInfo, so the
      // result order does not depend on the map's iteration order.
      return ret;
  }   
  
  /**
   * Converts a List of AttachToExpressionElementInfo objects to a String based Attach To Expression 
   */
  public static String convertAttachToElementsToExpression(MBeanServerConnection mbeanServerConnection, List<AttachToExpressionElementInfo> attachToElements) {
      // Reverse of convertAttachToExpressionToElements: the elements become a string table sent to
      // the convertExpression overload that takes TabularData and returns a String. Every failure
      // is logged at fine level and "" is returned.
      String attchToExprTdFromMBean = "";

      ObjectName m_AlgorithmProcessMBeanObjectName = null;
      try{
          m_AlgorithmProcessMBeanObjectName = getAlgorithmProcessObjectName(mbeanServerConnection);
      }
      catch(Exception e){
        s_log.severe("Getting Algorithm Processor Object Name failed with error", e);
      }
        if (mbeanServerConnection == null || m_AlgorithmProcessMBeanObjectName == null) {
            LocalizedMessage msg =
                new LocalizedMessage("oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg",
                                     "MAS_CONN_ERROR");
            s_log.fine(msg.getLocalizedMessage());
        }    
        try {
            // The map conversion runs inside the try, so a null element list ends in the catch and
            // "" is returned. Two elements with the same key leave only the later value in the
            // table.
            TabularData td = getTabularDataFromMap(convertLisAttachToElementsToMap(attachToElements));
              attchToExprTdFromMBean =
                (String)mbeanServerConnection.invoke(m_AlgorithmProcessMBeanObjectName,
                                                     "convertExpression",
                                                     new Object[] { td },
                                                     new String[] { TabularData.class.getName() });
          } catch (Exception exp) {
              s_log.fine(exp.getLocalizedMessage());
          }    

     return attchToExprTdFromMBean;
  }

   /**
    * This method is a helper for convertAttachToElementsToExpression
    * @param attachToElements
    * @return Map<String, String>
    */
    private static Map<String, String> convertLisAttachToElementsToMap(List<AttachToExpressionElementInfo> attachToElements){
      // Later elements overwrite earlier ones with the same key, because HashMap keeps one value
      // per key.
      Map<String, String> map = new HashMap<String, String>();
    
      for(AttachToExpressionElementInfo aeli : attachToElements){
        map.put(aeli.getKey(), aeli.getValue());
      }
      return map;
    }

  /**
   * Fills the shared applies-to description map, keyed by resource type simple name. The map is
   * emptied first, so a failed call leaves it empty instead of stale.
   */
  private static void fetchAppliesToDescriptionMapFromOWSM(MBeanServerConnection mbeanServerConnection) throws PolicyMgrException {
    if (m_appliesToDescriptionMapFromOWSM.size() > 0) {
      m_appliesToDescriptionMapFromOWSM.clear();
    }
    TabularData resourceTypesFromMBean = null;
    ObjectName m_AlgorithmProcessMBeanObjectName = null;
    try{
        m_AlgorithmProcessMBeanObjectName = getAlgorithmProcessObjectName(mbeanServerConnection);
    }
    catch(Exception e){
      s_log.severe("Getting Algorithm Processor Object Name failed with error", e);
    }
      if (mbeanServerConnection == null || m_AlgorithmProcessMBeanObjectName == null) {
          LocalizedMessage msg =
              new LocalizedMessage("oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg",
                                   "MAS_CONN_ERROR");
          s_log.fine(msg.getLocalizedMessage());
      }    
      try {
          // Passed as a Boolean object, while the signature names the primitive type "boolean",
          // the form in which the operation declares its parameter.
          boolean externalOnly = true;
          resourceTypesFromMBean =
              (TabularData)mbeanServerConnection.invoke(m_AlgorithmProcessMBeanObjectName,
                                                        "retrieveResourceTypeDescriptions",
                                                        new Object[] { externalOnly },
                                                        new String[] { boolean.class.getName() });
      } catch (Exception exp) {
          handleMBeanExceptions(exp);
      }    
      
      if (resourceTypesFromMBean !=
          null) {
          m_appliesToDescriptionMapFromOWSM.putAll(getMapForTabularData(resourceTypesFromMBean));
        }
    }

  /**
   * Fills the shared map of resource pattern term to description; the operation takes no
   * arguments, hence the empty parameter and signature arrays.
   */
  private static void fetchAttachToDescriptionMapFromOWSM(MBeanServerConnection mbeanServerConnection) throws PolicyMgrException {
    if (m_attachToToDescriptionMapFromOWSM.size() > 0) {
      m_attachToToDescriptionMapFromOWSM.clear();
    }
    TabularData resourceTermsDescFromMBean = null;
    ObjectName m_AlgorithmProcessMBeanObjectName = null;
    try{
        m_AlgorithmProcessMBeanObjectName = getAlgorithmProcessObjectName(mbeanServerConnection);
    }
    catch(Exception e){
      s_log.severe("Getting Algorithm Processor Object Name failed with error", e);
    }
      if (mbeanServerConnection == null || m_AlgorithmProcessMBeanObjectName == null) {
          LocalizedMessage msg =
              new LocalizedMessage("oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg",
                                   "MAS_CONN_ERROR");
          s_log.fine(msg.getLocalizedMessage());
      }    
      try {
          // Invocation failures reach handleMBeanExceptions, which throws PolicyMgrException;
          // loadApplyToExpStringMap catches it.
          resourceTermsDescFromMBean =
              (TabularData)mbeanServerConnection.invoke(m_AlgorithmProcessMBeanObjectName,
                                                        "retrieveResourcePatternTermDescriptions",
                                                        new Object[] {  },
                                                        new String[] {  });
      } catch (Exception exp) {
          handleMBeanExceptions(exp);
      }
      
      if (resourceTermsDescFromMBean !=
          null) {
          m_attachToToDescriptionMapFromOWSM.putAll(getMapForTabularData(resourceTermsDescFromMBean));
      }
  }

  /**
   * Fills the shared map of resource type to policy search expression; like the other fetches it
   * empties the map first and throws PolicyMgrException when the call fails.
   */
  private static void fetchResourceTypePolicySearchExprMapFromOWSM(MBeanServerConnection mbeanServerConnection) throws PolicyMgrException {
    if (m_resourceTypePolicySearchExprMapFromOWSM.size() > 0) {
      m_resourceTypePolicySearchExprMapFromOWSM.clear();
    }
    TabularData resourceTypesFromMBean = null;
    ObjectName m_AlgorithmProcessMBeanObjectName = null;
    try{
        m_AlgorithmProcessMBeanObjectName = getAlgorithmProcessObjectName(mbeanServerConnection);
    }
    catch(Exception e){
      s_log.severe("Getting Algorithm Processor Object Name failed with error", e);
    }
      if (mbeanServerConnection == null || m_AlgorithmProcessMBeanObjectName == null) {
          LocalizedMessage msg =
              new LocalizedMessage("oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg",
                                   "MAS_CONN_ERROR");
          s_log.fine(msg.getLocalizedMessage());
      }    
      try {
          resourceTypesFromMBean =
              (TabularData)mbeanServerConnection.invoke(m_AlgorithmProcessMBeanObjectName,
                                                        "retrieveResourceTypePolicyExpressions",
                                                        new Object[] { },
                                                        new String[] {});
      } catch (Exception exp) {
          handleMBeanExceptions(exp);
      }    
      
      if (resourceTypesFromMBean !=
          null) {
          m_resourceTypePolicySearchExprMapFromOWSM.putAll(getMapForTabularData(resourceTypesFromMBean));
      }
  }

  /**
   * Synchronized on the class, so two reloads never interleave. The map readers are not
   * synchronized and may see the description maps while they are being cleared and refilled.
   */
  public static synchronized void loadApplyToExpStringMap(MBeanServerConnection mbeanServerConnection) {
    // The three fetches share one try, so a failure in one skips the fetches after it; those maps
    // keep their previous contents while the failing map stays empty.
    try {
      fetchAppliesToDescriptionMapFromOWSM(mbeanServerConnection);
      fetchAttachToDescriptionMapFromOWSM(mbeanServerConnection);
      fetchResourceTypePolicySearchExprMapFromOWSM(mbeanServerConnection);
    } catch (PolicyMgrException exp) {
      s_log.severe(exp.getLocalizedMessage(), new Object[0]);
    }
    // Only subject resource types with a type expression are listed; each display name is replaced
    // by the applies-to description stored under the type's simple name, when there is one.
    List<AppliesToExpressionElementInfo> appliesToExpressionList = new ArrayList<AppliesToExpressionElementInfo>();
    Set<SubjectResourceType> subjectTypes = ResourceTypeLibrary.getSubjectResourceTypes();

    Iterator itr = subjectTypes.iterator();
    while (itr.hasNext()) {
      SubjectResourceType s = (SubjectResourceType)itr.next();
      if (s.getTypeExpression() != null) {
        AppliesToExpressionElementInfo aeli = new AppliesToExpressionElementInfo(s);
        if (m_appliesToDescriptionMapFromOWSM.size() > 0) {
          String appliesToDispStr = m_appliesToDescriptionMapFromOWSM.get(s.getSimpleName());
          if (appliesToDispStr !=
              null) {
            aeli.setDisplayName(appliesToDispStr);
          }
        }
        appliesToExpressionList.add(aeli);
      }
    }

    Collections.sort(appliesToExpressionList);

    // Keyed by getAppliesTo; if two entries share that value, the one later in sorted order
    // replaces the earlier.
    Map<String, AppliesToExpressionElementInfo> applyToExpStringMap =
      new HashMap<String, AppliesToExpressionElementInfo>();

    itr = appliesToExpressionList.iterator();
    while (itr.hasNext()) {
      AppliesToExpressionElementInfo aeli = (AppliesToExpressionElementInfo)itr.next();
      applyToExpStringMap.put(aeli.getAppliesTo(), aeli);
    }
    // A complete new map is published through the volatile field in one assignment, so a reader
    // sees either the old map or the fully built new one, never a half-filled map.
    m_applyToExpStringMap = applyToExpStringMap;
  }

  //--------------------------------------------------------------------------------------
  //
  // Getters
  //
  //--------------------------------------------------------------------------------------
  public static Map<String, AppliesToExpressionElementInfo> getApplyToExpStringMap() {

    // Holds the empty map created in the static block until loadApplyToExpStringMap has run.
    return m_applyToExpStringMap;
  }

  /**
   * Case-insensitive lookup by linear scan. If nothing matches, null is returned.
   */
  public static AppliesToExpressionElementInfo getApplyToExpFromMap(String appliesTo) {
    // A lookup for "ABC" finds the entry stored under "abc". A null argument matches nothing,
    // because equalsIgnoreCase(null) is false, so the result is null.
    AppliesToExpressionElementInfo aeli = null;
    if (m_applyToExpStringMap != null && m_applyToExpStringMap.size() > 0) {
      Iterator<Map.Entry<String, AppliesToExpressionElementInfo>> entries =
        m_applyToExpStringMap.entrySet().iterator();
      while (entries.hasNext()) {
        Map.Entry<String, AppliesToExpressionElementInfo> entry = entries.next();
        String key = entry.getKey();
        aeli = entry.getValue();
        if (key != null && key.equalsIgnoreCase(appliesTo)) {
          return aeli;
        }
      }
    }
    return null;
  }

  public static Map<String, String> getAppliesToDescriptionMapFromOWSM() {

    // The shared map itself is returned; its contents are cleared and refilled in place by each
    // loadApplyToExpStringMap.
    return m_appliesToDescriptionMapFromOWSM;
  }

  public static Map<String, String> getAtachToToDescriptionMapFromOWSM() {

    return m_attachToToDescriptionMapFromOWSM;
  }

  public static Map<String, String> getResourceTypePolicySearchExprMapFromOWSM() {

    return m_resourceTypePolicySearchExprMapFromOWSM;
  }


  /**
   * Helper
   * Takes PolicyKey in WSM Format, i.e. FilePath[separator]PolicyName
   * (Separator is |)
   */
  public static String[] getPolicyUri(String policyKeyFromMBean) {
    // Example: "dir/file|name" gives {"dir/file", "name"}. Null or empty input returns a
    // two-element array of nulls, while input without "|" gives a single element.
    String[] polPathAndName = new String[2];

    if (policyKeyFromMBean != null && !policyKeyFromMBean.isEmpty()) {
      // The bracket form matches a literal "|"; a bare "|" in the regex is an empty alternation
      // that would split between every character. split also drops trailing empty strings, so
      // "path|" gives {"path"}.
      polPathAndName = policyKeyFromMBean.split("[|]");
    }

    return polPathAndName;
  }

  /**
   * Helper
   * Takes PolicyReference in WSM Format, i.e. FilePath[separator]PolicyName|Level|Category|Priority|Status|OverrideFlags
   * (Separator is |)
   */
  public static String[] getPolicyrefDetails(String policyrefValueFromMBean) {
    // Null or empty input returns six nulls; otherwise the length equals the number of non-empty
    // trailing fields, so a value with fewer than six fields gives a shorter array, and callers
    // must check the length before indexing.
    String[] polrefdetailsKey = new String[6];

    if (policyrefValueFromMBean != null && !policyrefValueFromMBean.isEmpty()) {
      polrefdetailsKey = policyrefValueFromMBean.split("[|]");
    }

    return polrefdetailsKey;
  }

  /**
     * This updates the policy's reference status from the supplied PolicyReference.
     * @param pol
     * @param polref
     */
  public static void overridePolicyInfoWithPolicyRefInfoFromPolicySet(WSPolicy pol, PolicyReference polref) {
      //  Cached values based on PolicySetReference
      pol.setRefStatus(convertStatusToIsEnabled(polref.getStatus()));
  }

  /**
     * This converts the status string of a policy reference to a
     * boolean enabled value
     * @param status
     * @return
     */
  public static boolean convertStatusToIsEnabled(String status) {
      // Case-sensitive: "Enabled" gives false, and a null status throws NullPointerException.
      return status.equals("enabled") ? true : false;
  }

  
  /**
     * Helper method to format the enable status for EL evaluation in the page view.
     * @param isEnabled
     * @return
     */
  public static String convertIsEnabledToStatus(boolean isEnabled) {
      // Round trip with convertStatusToIsEnabled: converting true gives "enabled", which converts
      // back to true.
      return isEnabled ? "enabled" : "disabled";
  }

  /**
     * This returns the OverrideProperty as wrapped by a OverridePropertyInfo
     * @param opiName
     * @param optList
     * @return
     */
  public static  OverridePropertyInfo getOverridePropertyInfoFromName(String opiName, List<OverridePropertyType> optList) {
      // Returns a new wrapper built from the first property whose name equals opiName exactly;
      // null when nothing matches.
      for (OverridePropertyType opt : optList) {
          if (opt.getName().equals(opiName)) {
              return new OverridePropertyInfo(opt.getName(), opt.getValue());
          }
      }
      return null;
  }

  /**
     * This returns the PolicyReference that exists with the supplied name
     * @param polName
     * @param polRefList
     * @return
     */
  public static PolicyReference getPolicyReferenceFromName(String polName, List<PolicyReference> polRefList) {
      // Returns the list's own PolicyReference object, so changes to it show up in the list that
      // holds it; null when no URI matches exactly.
      for (PolicyReference polref : polRefList) {
          if (polref.getURI().equals(polName)) {
              return polref;
          }
      }
      return null;
  }
  
    /**
   *  This function takes a PolicyReference and a list of OverrideProperty items and 
   *  aligns each item with the PolicyReference's override properties
   */
  public static void setOverridePolicyReference(PolicyReference polref, List<OverridePropertyInfo> opiList){
    // Copies values from the reference's override properties into the supplied info objects, the
    // direction used to prefill UI values; null or empty input does nothing.
    if(polref == null || opiList == null || opiList.isEmpty()) return;
    
    List<OverridePropertyType> optList = polref.getOverrideProperty();
    for(OverridePropertyInfo opi : opiList){
        fixOpiAndOptList(opi, optList);
    }    
  }
  
  /**
   *  This function takes a PolicyReference and a list of OverrideProperty derived from 
   *  PolicyInfo instance and overrides the ones in the PolicyReference object
   */
  public static void overridePolicyReference(PolicyReference polref, List<OverridePropertyInfo> opiList){
    // The opposite direction: the info values replace the reference's override properties. An
    // empty or null info list returns early, so existing overrides stay as they are rather than
    // being cleared.
    if(polref == null || opiList == null || opiList.isEmpty()) return;
    
    List<OverridePropertyType> optList = polref.getOverrideProperty();
    // Clears the list returned by getOverrideProperty before rebuilding it; only infos with a
    // non-empty value are added back, e.g. a="1" and b="" leave just a=1.
    optList.clear();
    OverridePropertyType opt = null;
    for(OverridePropertyInfo opi : opiList){
      if(opi.getValue()!=null && opi.getValue().length() > 0){
        ObjectFactory objFactory = new ObjectFactory();
        opt = objFactory.createOverridePropertyType();
        opt.setName(opi.getName());
        opt.setValue(opi.getValue());
        optList.add(opt);
      }
    }
  }
  
  /**
   * Align opi and opt with the variable that is used by the UI layer to 
   * update the corresponding opt
   */
  private static void fixOpiAndOptList(OverridePropertyInfo opi,
                                        List<OverridePropertyType> optList) {
    OverridePropertyType opt = null; 
    boolean opiExistsInOptList = false;
    if(optList == null || optList.isEmpty()) return;
    // Only the first property with an equal name is used; when none matches, the info keeps its
    // own value.
    for (OverridePropertyType optTmp : optList){
        if(optTmp.getName().equals(opi.getName())){
            opi.setValue(optTmp.getValue());
            opiExistsInOptList = true;
            break;
        }
    }
    if (!opiExistsInOptList){
        ObjectFactory objFactory = new ObjectFactory();
        opt = objFactory.createOverridePropertyType();
        opt.setName(opi.getName());
        opt.setValue(opi.getValue());
    }
  }

    /**
     * This makes & returns a copy of the selected PolicySetInfo
     * @param policySetInfo
     * @return copy of the PolicySetInfo
     */
    public static PolicySetInfo copySelectedPolicySet(PolicySetInfo policySetInfo) {
        // Whatever copy depth PolicySetInfo.clone gives applies here; a null argument throws
        // NullPointerException.
        return policySetInfo.clone();
    }


  /**
   * This creates the policysetInfo.  Returns created policySetInfo or null if there is an error.
   */
  public static PolicySetInfo createNewPolicySetInfo(MBeanServerConnection mbeanServerConnection, PolicySetInfo psi) throws PolicyMgrException {

    // Returns null for a null input or when the write reports false; on success the set is read
    // back from the store by name.
    if (psi == null) {
      return null;
    }
    PolicySet ps = null;

    // The PolicySetInfo builds its own JAXB PolicySet for the write, using the connection.
    ps = psi.createPolicySet(psi, mbeanServerConnection);
    
    try {
        // WRITE_NEW creates the document; createOrUpdatePolicySet returns false without writing
        // when the document manager cannot be resolved.
        if(!createOrUpdatePolicySet(mbeanServerConnection, ps, "WRITE_NEW"))
            return null;
    } catch (PolicyMgrException exp) {
        //  Wrap and throw the exception
        String errMsg = null;
        PolicyMgrException tobeThrown = null;
        // The localized pattern receives the underlying message as argument {0}; e.g. a pattern
        // "Create failed: {0}" with message "timeout" gives "Create failed: timeout". The original
        // exception stays attached as the cause.
        errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_CREATE_POLICYSET_ERROR");
        errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
        tobeThrown =
                new PolicyMgrException("PMR_CREATE_POLICYSET_ERROR", "PMR_CREATE_POLICYSET_ERROR_DETAILS", errMsg,
                                       exp);
        s_log.severe(errMsg, exp);
        throw tobeThrown;
    }

    // The read-back swallows search errors, so null can come back even after a successful write.
    return getPolicySetInfoFromName(psi.getName(), mbeanServerConnection);
}

  /**
     * This pushes the supplied psi changes to the underlying PolicySet, replacing
     * the existing one.
     * @param psi
     * @return PolicySetInfo  psi to be updated if successful, null otherwise
     */
    public static PolicySetInfo updatePolicySetInfo(MBeanServerConnection mbeanServerConnection, PolicySetInfo psi) throws PolicyMgrException {

        // Same flow as createNewPolicySetInfo, but with WRITE_EXISTING and the
        // PMR_EDIT_POLICYSET_ERROR message keys.
        if (psi == null) {
          return null;
        }
        PolicySet ps = null;        
            ps = psi.createPolicySet(psi, mbeanServerConnection);
            
        try {
            if(!createOrUpdatePolicySet(mbeanServerConnection, ps, "WRITE_EXISTING")) return null;
        } catch (PolicyMgrException exp) {		
            //  Wrap and throw the exception
            String errMsg = null;
            PolicyMgrException tobeThrown = null;
            errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_EDIT_POLICYSET_ERROR");
            errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
            tobeThrown =
                    new PolicyMgrException("PMR_EDIT_POLICYSET_ERROR", "PMR_EDIT_POLICYSET_ERROR_DETAILS", errMsg,
                                           exp);
            s_log.severe(errMsg, exp);
            throw tobeThrown;
        }

    return getPolicySetInfoFromName(psi.getName(), mbeanServerConnection);
    }

  /**
   * Returns a blank reference from the wsp15 JAXB factory; the caller must fill in its URI and
   * other fields.
   */
  public static PolicyReference createEmptyPolicyReference() {
    PolicyReference polRef = null;

    oracle.wsm.policy.schema.wsp15.ObjectFactory factory =
      new oracle.wsm.policy.schema.wsp15.ObjectFactory();

    polRef = factory.createPolicyReference();


    return polRef;
  }

  /**
   * Returns a blank reference from the sca11 JAXB factory, to be filled by the caller.
   */
  public static PolicySetReference createEmptyPolicySetReference() {
    PolicySetReference polSetRef = null;

    oracle.wsm.policy.schema.sca11.ObjectFactory factory =
      new oracle.wsm.policy.schema.sca11.ObjectFactory();

    polSetRef = factory.createPolicySetReference();

    return polSetRef;
  }
  
  // This method is used by both the create and the edit PolicySetInfo methods.
  public static boolean createOrUpdatePolicySet(MBeanServerConnection mbeanServerConnection, PolicySet ps,
                                                String writeMode) throws PolicyMgrException {

    // A null set returns false without touching the connection.
    boolean ret = false; 
    if (ps ==
        null) {
      return ret;
    }

    //Serialize the PolicySet into String ready for storage.
    String psStr = "";
    
    final IPolicyWriter writer;
    
    ObjectName m_DocMgrMBeanObjectName = null;
    try{
     // A failure to resolve the document manager returns false without logging, before any
     // serialization; a null name is not checked here, since writeDocuments resolves it again.
     m_DocMgrMBeanObjectName = getDocumentManagerObjectName(mbeanServerConnection);
    }
    catch(Exception e){
     return false;
    }
    // Step-1: Convert java policy set to wsm policy set string format
    try
    {
        // Java requires the IllegalArgumentException handler before the general one; both become
        // PolicyMgrException with a prefix such as "IllegalArgumentException: ".
        writer = PolicySerializerDeSerializerFactory.getPolicyWriter(2);
        psStr = writer.write(ps);
    }
    catch(IllegalArgumentException iae)
    {
        String errMsg = "IllegalArgumentException: " + iae.getLocalizedMessage();
        s_log.severe(errMsg, new Object[0]);
        throw new PolicyMgrException(errMsg);
    }
    catch(Exception e)
    {
        String errMsg = "Exception: " + e.getLocalizedMessage();
        s_log.severe(errMsg, new Object[0]);
        throw new PolicyMgrException(errMsg);
    }

    String[] documents = new String[] { psStr };

    // Step-2: Write the policyset content into the PolicyManager via MBean Invocation
        try {
            // The single serialized document goes out in a one-element array with the caller's
            // write mode; true is returned only if the invocation completes, and failures are
            // rethrown through handleMBeanExceptions.
            writeDocuments(mbeanServerConnection, POLICY_SET_TYPE, documents, writeMode);
            ret = true;
        } catch (Exception exp) {
            handleMBeanExceptions(exp);
        }
        return ret;
  } //  end createOrUpdatePolicySet

  /**
   * Writes a new policy with WRITE_NEW, then reads it back by name; errors are reported with the
   * policy-set creation message keys.
   */
  public static IPolicy createNewPolicy(MBeanServerConnection mbeanServerConnection, IPolicy ip) throws PolicyMgrException {
      if (ip == null) {
          return null;
      }
      try {
          if (!createOrUpdatePolicy(mbeanServerConnection, ip, "WRITE_NEW"))
              return null;
      } catch (PolicyMgrException exp) {
          //  Wrap and throw the exception
          String errMsg = null;
          PolicyMgrException tobeThrown = null;
          errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_CREATE_POLICYSET_ERROR");
          errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
          tobeThrown =
                  new PolicyMgrException("PMR_CREATE_POLICYSET_ERROR", "PMR_CREATE_POLICYSET_ERROR_DETAILS", errMsg,
                                         exp);
          s_log.severe(errMsg, exp);
          throw tobeThrown;
      }

      // getPolicyFromName searches by the part of the name after the last "/" and swallows errors,
      // so this may return null.
      return getPolicyFromName(mbeanServerConnection, ip.getPolicyName());
  }

  /**
   * Overwrites an existing policy with WRITE_EXISTING and reads it back; errors use the policy-set
   * edit message keys.
   */
  public static IPolicy updatePolicy(MBeanServerConnection mbeanServerConnection, IPolicy ip) throws PolicyMgrException {

      if (ip == null) {
          return null;
      }
      try {
          if (!createOrUpdatePolicy(mbeanServerConnection, ip, "WRITE_EXISTING"))
              return null;
      } catch (PolicyMgrException exp) {		
          //  Wrap and throw the exception
          String errMsg = null;
          PolicyMgrException tobeThrown = null;
          errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_EDIT_POLICYSET_ERROR");
          errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
          tobeThrown =
                  new PolicyMgrException("PMR_EDIT_POLICYSET_ERROR", "PMR_EDIT_POLICYSET_ERROR_DETAILS", errMsg,
                                         exp);
          s_log.severe(errMsg, exp);
          throw tobeThrown;
      }

      return getPolicyFromName(mbeanServerConnection, ip.getPolicyName());
  }

  /**
   * Policies go through the generic document writer, which serializes by runtime type.
   */
  public static boolean createOrUpdatePolicy(MBeanServerConnection mbeanServerConnection, IPolicy policy, String writeMode) throws PolicyMgrException {
      return createOrUpdateDocument(mbeanServerConnection, policy, writeMode);
  }

  /**
   * Assertion-template counterpart of createNewPolicy: WRITE_NEW, then a read-back through
   * getAssertionTemplateFromName.
   */
  public static IAssertionTemplate createNewAssertionTemplate(MBeanServerConnection mbeanServerConnection, IAssertionTemplate iat) throws PolicyMgrException {
      if (iat == null) {
          return null;
      }
      try {
          if (!createOrUpdateAssertionTemplate(mbeanServerConnection, iat, "WRITE_NEW"))
              return null;
      } catch (PolicyMgrException exp) {
          //  Wrap and throw the exception
          String errMsg = null;
          PolicyMgrException tobeThrown = null;
          errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_CREATE_POLICYSET_ERROR");
          errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
          tobeThrown =
                  new PolicyMgrException("PMR_CREATE_POLICYSET_ERROR", "PMR_CREATE_POLICYSET_ERROR_DETAILS", errMsg,
                                         exp);
          s_log.severe(errMsg, exp);
          throw tobeThrown;
      }

      return getAssertionTemplateFromName(mbeanServerConnection, iat.getName());
  }

  /**
   * Overwrites an existing template with WRITE_EXISTING and reads it back by name.
   */
  public static IAssertionTemplate updateAssertionTemplate(MBeanServerConnection mbeanServerConnection, IAssertionTemplate iat) throws PolicyMgrException {

      if (iat == null) {
          return null;
      }

      IAssertionTemplate newAt = null;
      try {
          if (!createOrUpdateAssertionTemplate(mbeanServerConnection, iat, "WRITE_EXISTING"))
              return null;
      } catch (PolicyMgrException exp) {		
          //  Wrap and throw the exception
          String errMsg = null;
          PolicyMgrException tobeThrown = null;
          errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_EDIT_POLICYSET_ERROR");
          errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
          tobeThrown =
                  new PolicyMgrException("PMR_EDIT_POLICYSET_ERROR", "PMR_EDIT_POLICYSET_ERROR_DETAILS", errMsg,
                                         exp);
          s_log.severe(errMsg, exp);
          throw tobeThrown;
      }

      return getAssertionTemplateFromName(mbeanServerConnection, iat.getName());
  }

  public static boolean createOrUpdateAssertionTemplate(MBeanServerConnection mbeanServerConnection, IAssertionTemplate assertionTemplate, String writeMode) throws PolicyMgrException {
      return createOrUpdateDocument(mbeanServerConnection, assertionTemplate, writeMode);
  }

  /**
   * Serializes a PolicySet, IPolicy, IAssertionTemplate or IAssertion and stores it with the given
   * write mode. A null document, a null document manager name or a lookup exception returns false
   * without writing.
   */
  static boolean createOrUpdateDocument(MBeanServerConnection mbeanServerConnection, Object document, String writeMode) throws PolicyMgrException {
      boolean ret = false;

      if (document == null) {
          return ret;
      }

      //Serialize the document into String ready for storage.
      String docStr = "";

      ObjectName m_DocMgrMBeanObjectName = null;
      try {
          m_DocMgrMBeanObjectName = getDocumentManagerObjectName(mbeanServerConnection);
          if (m_DocMgrMBeanObjectName == null) {
              return false;
          }
      } catch (Exception e) {
          return false;
      }

      try {
          final IPolicyWriter writer = PolicySerializerDeSerializerFactory.getPolicyWriter(2);
          // Checks run in a fixed order, so an object that is both an IPolicy and an IAssertion is
          // written as a policy; an object of any other type leaves docStr empty.
          if (document instanceof PolicySet) {
              docStr = writer.write((PolicySet)document);
          } else {
              OutputStream os = null;
              try {
                  if (document instanceof IPolicy) {
                      os = new ByteArrayOutputStream();
                      IPolicy ip = (IPolicy)document;
                      writer.writePolicy(ip, os);
                      // ByteArrayOutputStream.toString decodes the bytes with the platform default
                      // charset.
                      docStr = os.toString();
                      ret = true;
                  } else if (document instanceof IAssertionTemplate) {
                      os = new ByteArrayOutputStream();
                      IAssertionTemplate iat = (IAssertionTemplate)document;
                      writer.writeAssertionTemplate(iat, os);
                      docStr = os.toString();
                      ret = true;
                  } else if (document instanceof IAssertion) {
                      os = new ByteArrayOutputStream();
                      IAssertion ia = (IAssertion)document;
                      writer.writeAssertion(ia, os);
                      docStr = os.toString();
                      ret = true;
                  }
              } finally {
                  // Runs even when the writer throws; closing a ByteArrayOutputStream has no
                  // effect on its contents.
                  if (os != null) {
                      os.close();
                      os = null;
                  }
              }
          }
      } catch (IllegalArgumentException iae) {
          String errMsg = "IllegalArgumentException: " + iae.getLocalizedMessage();
          s_log.severe(errMsg, new Object[0]);
          throw new PolicyMgrException(errMsg);
      } catch (Exception e) {
          String errMsg = "Exception: " + e.getLocalizedMessage();
          s_log.severe(errMsg, new Object[0]);
          throw new PolicyMgrException(errMsg);
      }

      String[] documents = new String[] { docStr };

      try {
          writeDocuments(mbeanServerConnection, POLICY_SET_TYPE, documents, writeMode);
          // true is returned only after the document manager accepts the write; a failure is
          // turned into PolicyMgrException by handleMBeanExceptions.
          ret = true;
      } catch (Exception exp) {
          handleMBeanExceptions(exp);
      }
      return ret;

  } //  end createOrUpdateDocument


  /**
   * Write the document strings into the document manager MBean using the supplied write flag.
   */
    public static void writeDocuments(MBeanServerConnection mbeanServerConnection, String documentType,
                                      String[] documentArray, String writeFlag) throws Exception{
        
        // Resolves the document manager on each call and passes any exception through unchanged.
        // The middle signature entry, String[].class.getName(), is the JVM array name
        // "[Ljava.lang.String;", the form JMX expects for array parameters.
        mbeanServerConnection.invoke(
                                  getDocumentManagerObjectName(mbeanServerConnection), "writeDocuments",
                                    new Object[] { documentType, documentArray, writeFlag },
                                    new String[] { String.class.getName(), String[].class.getName(), 
                                                   String.class.getName() });
    } //  writeDocuments

    /**
     * This will delete the supplied policy set.
     * @param mbeanServerConnection
     * @param ps
     * @return
     * @throws PolicyMgrException
     */
  public static boolean deletePolicySet(MBeanServerConnection mbeanServerConnection, PolicySet ps) throws PolicyMgrException {
      // Wraps the single set in a list so one deletion path serves one or many sets.
      List<PolicySet> policySetList = new ArrayList<PolicySet>();
      policySetList.add(ps);
      return deletePolicySets(mbeanServerConnection, policySetList);
  }

  //  Delete more than one policy set
  public static boolean deletePolicySets(MBeanServerConnection mbeanServerConnection, List<PolicySet> policySetList) throws PolicyMgrException {
      // An empty or null list returns false with no MBean call. Otherwise one search expression
      // holding a global-policy-set criterion per non-null set lets a single deleteDocuments call
      // remove them all.
      boolean ret = false;

      if (policySetList == null || policySetList.size() == 0) {
          return ret;
      }
      SearchExpression sexpr = new SearchExpression();
      List<SearchCriterion> sCriteria = new ArrayList<SearchCriterion>();
      for (PolicySet ps : policySetList) {
          if (ps == null) {
              continue;
          }
          // Sets are matched by name only.
          SearchCriterion sc = SearchFactory.getGlobalPolicySet(ps.getName());
          sCriteria.add(sc);
      }
      sexpr.addAll(sCriteria);
      String psStr = sexpr.getString();

      // A lookup failure here returns false before anything is deleted; deleteDocuments resolves
      // the name again for the call itself.
      ObjectName docMgrObjectName = null;
      try {
          docMgrObjectName = getDocumentManagerObjectName(mbeanServerConnection);
      } catch (Exception e) {
          s_log.severe("Getting Document Manager Object Name failed with error", e);
          return false;
      }

      try {
          deleteDocuments(mbeanServerConnection, psStr);
          ret = true;
      } catch (Exception exp) {
          handleMBeanExceptions(exp);
      }

      return ret;
  }

  /**
     * This deletes the underlying OWSM policy
     * @throws PolicyMgrException
     */
  public static void deletePolicy(MBeanServerConnection conn, IPolicy policy) throws PolicyMgrException {
      // Prefixes the name with "/policies/" when missing, e.g. "a/p1" becomes "/policies/a/p1",
      // and deletes whatever that query matches; a null policy does nothing.
      if (policy != null) {
          if (policy.getPolicyName().startsWith("/policies/")) {
              deleteDocuments(conn, policy.getPolicyName());
          } else {
              deleteDocuments(conn, "/policies/" + policy.getPolicyName());
          }
      }
  }

  /**
       * This deletes the underlying OWSM AssertionTemplate
       * @throws PolicyMgrException
       */
  public static void deleteAssertionTemplate(MBeanServerConnection conn, IAssertionTemplate iat) throws PolicyMgrException {
      // Same normalization with "/assertiontemplates/", e.g. "t1" becomes
      // "/assertiontemplates/t1".
      if (iat != null) {
          if (iat.getName().startsWith("/assertiontemplates/")) {
              deleteDocuments(conn, iat.getName());
          } else {
              deleteDocuments(conn, "/assertiontemplates/" + iat.getName());
          }
      }
  }

  /**
   * The query is sent as is, so a broad expression deletes every document it matches. An
   * unresolved document manager returns false; a failed invocation is thrown through
   * handleMBeanExceptions.
   */
  static boolean deleteDocuments(MBeanServerConnection conn, String queryStr) throws PolicyMgrException {
      boolean ret = false;
      try {
          ObjectName m_DocMBeanObjectName = null;
          try {
              m_DocMBeanObjectName = getDocumentManagerObjectName(conn);
          } catch (Exception e) {
              s_log.severe("Getting Document Manager Object Name failed with error ", e);
          }

          if (m_DocMBeanObjectName == null) {
              return false;
          }
          conn.invoke(m_DocMBeanObjectName, "deleteDocuments", new Object[] { queryStr },
                      new String[] { String.class.getName() });
          ret = true;
      } catch (Exception exp) {
          handleMBeanExceptions(exp);
      }
      return ret;
  }

  /**
   * Normalizes the name like deletePolicy and removes only the given version; a null name does
   * nothing.
   */
  public static void deletePolicyVersion(MBeanServerConnection conn, String policyName,
                                         long versionNumber) throws PolicyMgrException {
      if (policyName != null) {
          String srcExpr = (policyName.startsWith("/policies/") ? policyName : "/policies/" + policyName);
          deleteDocumentVersion(conn, srcExpr, versionNumber);
      }
  }

  /**
   * Unlike deleteDocuments, invocation failures are rethrown with an "Exception: " prefix instead
   * of a type-specific one.
   */
  static boolean deleteDocumentVersion(MBeanServerConnection conn, String queryStr,
                                       long versionNumber) throws PolicyMgrException {
      boolean ret = false;
      try {
          ObjectName m_DocMBeanObjectName = null;
          try {
              m_DocMBeanObjectName = getDocumentManagerObjectName(conn);
          } catch (Exception e) {
              s_log.severe("Getting Document Manager Object Name failed with error ", e);
          }

          if (m_DocMBeanObjectName == null) {
              return false;
          }
          // The version is boxed and the signature names java.lang.Long, the form the operation
          // declares; the primitive "long" name would not match it.
          conn.invoke(m_DocMBeanObjectName, "deleteDocumentVersion",
                      new Object[] { queryStr, new Long(versionNumber) },
                      new String[] { String.class.getName(), Long.class.getName() });
          ret = true;
          return ret;
      } catch (Exception e) {
          String errMsg = "Exception: " + e.getLocalizedMessage();
          s_log.severe(errMsg, new Object[0]);
          throw new PolicyMgrException(errMsg);
      }
  }

  public static List<IPolicy> getPolicyVersionHistory(MBeanServerConnection mbeanServerConnection,
                                                      IPolicy ip) throws PolicyMgrException {
      // A null policy throws NullPointerException here.
      String srcExp = (ip.getPolicyName().startsWith("/policies/") ? ip.getPolicyName() :
                       "/policies/" + ip.getPolicyName());
      return getPolicyVersionHistory(mbeanServerConnection, srcExp);
  }

  //  Policy version history
  public static List<IPolicy> getPolicyVersionHistory(MBeanServerConnection mbeanServerConnection,
                                                      String srcExpr) throws PolicyMgrException {

      // Returns every stored version of every policy the expression matches, as one flat list.
      ArrayList<IPolicy> versionList = new ArrayList<IPolicy>();
      TabularData policyDocumentsFromDocMgrMBean = null;
      try {
          policyDocumentsFromDocMgrMBean = retrieveDocumentVersionsFromMbean(srcExpr, mbeanServerConnection);
      } catch (PolicyMgrException exp) {
          throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
      }

      // The versions are fetched before the flag is checked, so the MBean is called even when
      // versioning is off; in that case the result is an empty list.
      if (policyDocumentsFromDocMgrMBean != null && getIsVersioningSupported(mbeanServerConnection) == true) {
          // Policies follow HashMap order, so versions of different policies appear in no fixed
          // order relative to each other.
          Map<String, List<IPolicy>> polVersionsMap = getPolicyVersions(policyDocumentsFromDocMgrMBean);
          if (polVersionsMap != null && polVersionsMap.size() > 0) {
              int mapsize = polVersionsMap.size();
              Iterator<Map.Entry<String, List<IPolicy>>> keyValuePairItr =
                  polVersionsMap.entrySet().iterator();
              String polKey = null;
              for (int i = 0; i < mapsize; i++) {
                  Map.Entry<String, List<IPolicy>> entry =
                      keyValuePairItr.next();
                  polKey = entry.getKey();
                  List<IPolicy> list = entry.getValue();
                  versionList.addAll(list);
              }
          }
      }

      return versionList;
  }

  /**
   * Turns each key's version array into parsed policies. Keys whose arrays are empty or produce no
   * policies are left out.
   */
  private static Map<String, List<IPolicy>> getPolicyVersions(TabularData policyDocumentsFromDocMgrMBean) {
      Map<String, List<IPolicy>> polListMap = new HashMap<String, List<IPolicy>>();
      Map<String, String[]> polArrayMap = new HashMap<String, String[]>();
      polArrayMap = getStringStringArrayMapForTabularData(policyDocumentsFromDocMgrMBean);

      int mapsize = polArrayMap.size();
      Iterator<Map.Entry<String, String[]>> keyValuePairs = polArrayMap.entrySet().iterator();
      String polKey = null;
      String[] polStrArray = null;
      for (int i = 0; i < mapsize; i++) {
          Map.Entry<String, String[]> entry = keyValuePairs.next();
          polKey = entry.getKey();
          polStrArray = entry.getValue();
          if (polStrArray != null && polStrArray.length > 0) {
              List<IPolicy> polListTemp = new ArrayList<IPolicy>();
              for (String polStr : polStrArray) {
                  IPolicy ip = null;
                  final IPolicyReader reader =
                      PolicySerializerDeSerializerFactory.getPolicyReader(1);
                  try {
                      ip = reader.parsePolicy(polStr);
                  } catch (IllegalArgumentException e) {
                      String errMsg =
                          "Non-policy document found: IllegalArgumentException: " + e.getLocalizedMessage();
                      s_log.info(errMsg, new Object[] { e });
                      // One unparsable version makes the whole method return null, so
                      // getPolicyVersionHistory returns an empty list for the entire search.
                      return null;
                  } catch (Exception e) {
                      String errMsg = "Passing error encounterred: " + e.getLocalizedMessage();
                      s_log.info(errMsg, new Object[] { e });
                      return null;
                  }
                  if (ip != null)
                      polListTemp.add(ip);
              }
              if (polListTemp != null && polListTemp.size() > 0)
                  polListMap.put(polKey, polListTemp);
          }
      }
      return polListMap;
  }

  // promote policy to tip from version history
  public static IPolicy promotePolicyToTip(MBeanServerConnection mbeanServerConnection,
                                           String policyName, long version) throws PolicyMgrException {
      // Normalizes the name with "/policies/", promotes the given version to the current document,
      // then reads the policy back; a null name returns null.
      if (policyName == null) {
          return null;
      }
      String srcExp = (policyName.startsWith("/policies/") ? policyName : "/policies/" + policyName);
      promoteDocumentToTip(mbeanServerConnection, srcExp, version);
      // The read-back uses the caller's name, and getPolicyFromName keeps only the part after the
      // last "/".
      return getPolicyFromName(mbeanServerConnection, policyName);
  }

  /**
   * Same flow as deleteDocumentVersion, invoking promoteDocumentToTip with the version boxed as
   * Long.
   */
  static boolean promoteDocumentToTip(MBeanServerConnection conn, String queryStr,
                                      long versionNumber) throws PolicyMgrException {
      boolean ret = false;
      try {
          ObjectName m_DocMBeanObjectName = null;
          try {
              m_DocMBeanObjectName = getDocumentManagerObjectName(conn);
          } catch (Exception e) {
              s_log.severe("Getting Document Manager Object Name failed with error ", e);
          }

          if (m_DocMBeanObjectName == null) {
              return false;
          }
          conn.invoke(m_DocMBeanObjectName, "promoteDocumentToTip",
                      new Object[] { queryStr, new Long(versionNumber) },
                      new String[] { String.class.getName(), Long.class.getName() });
          ret = true;
          return ret;
      } catch (Exception e) {
          String errMsg = "Exception: " + e.getLocalizedMessage();
          s_log.severe(errMsg, new Object[0]);
          throw new PolicyMgrException(errMsg);
      }
  }

  /**
     * This performs document validation for the supplied document.
     */
  public static List<String> validateDocument(MBeanServerConnection mbeanServerConnection,
                                              String docString) throws PolicyMgrException {
      // A null document returns an empty list without any MBean call.
      List<String> ret = new ArrayList<String>();
      if (docString == null) {
          return new ArrayList<String>();
      }

      //  Get the Algorithm Processor
      ObjectName algPrcObjName = null;
      try {
          // A lookup failure returns the empty list, which looks the same as a document with no
          // messages.
          algPrcObjName = getAlgorithmProcessObjectName(mbeanServerConnection);
      } catch (Exception e) {
          s_log.severe("Getting Algorithm Processor Object Name failed with error", e);
          return ret;
      }

      //  Validate the document
      try {
          Object valMbeanMsg = mbeanServerConnection.invoke(algPrcObjName, "validateDocument",
                                                            new Object[] { docString },
                                                            new String[] { String.class.getName() });
          String[] valMbeanMsgs = (String[])valMbeanMsg;
          // Arrays.asList gives a fixed-size view, so callers cannot add or remove messages. A
          // null result from the MBean throws NullPointerException here, which the catch wraps.
          ret = Arrays.asList(valMbeanMsgs);
          return ret;
      } catch (Exception exp) {
          String errMsg = "Exception: " + exp.getLocalizedMessage();
          s_log.severe(errMsg, new Object[0]);
          throw new PolicyMgrException(errMsg);
      }
  }

  /**
     * Get formatted i18n localized message for common place usage
     * @param message
     * @param arguments
     * @return
     */
  public static String getFormattedMsg(String message, Object[] arguments) {
      // Formats with the client locale from NLSUtil.
      return GpaUtil.getFormattedMsg(message, arguments, NLSUtil.getClientLocale());
  }


  /**
     * Get formatted i18n localized message for common place usage
     * @param message
     * @param arguments
     * @param lc locale
     * @return
     */
  public static String getFormattedMsg(String message, Object[] arguments, Locale lc) {

      MessageFormat msgFormat = null;
      String format = null;
      // With a locale, the MessageFormat formats numbers and dates for that locale; without one,
      // the static format uses the JVM default locale. Example: "{0} of {1}" with {3, 10} gives "3
      // of 10". Single quotes in the pattern start quoted text, so "can't {0}" prints "cant {0}".
      if (lc != null) {
          msgFormat = new MessageFormat(message, lc);
          format = msgFormat.format(arguments);
      } else {
          // The static MessageFormat.format call builds its own formatter.
          msgFormat = new MessageFormat(message);
          format = MessageFormat.format(message, arguments);
      }
      return format;
  }

  /**
   * Loads the message with the client locale from NLSUtil.
   */
  public static String getMsg(String rscBundleclassName, String messageId) {

      return GpaUtil.getMsg(rscBundleclassName, messageId, NLSUtil.getClientLocale());
  }

  public static String getMsg(String rscBundleclassName, String messageId, Locale lc) {
      String message = null;
      // A null locale returns null without loading any bundle.
      if (lc != null) {
          ResourceBundle rscBundle = null;
          try {
              rscBundle = ResourceBundle.getBundle(rscBundleclassName, lc);
          } catch (Exception e) {
              // If loading for the requested locale throws, loading is retried with the client
              // locale; that retry, or getString for an unknown id, can still throw
              // MissingResourceException.
              rscBundle = ResourceBundle.getBundle(rscBundleclassName, NLSUtil.getClientLocale());
          }
          message = rscBundle.getString(messageId);
      }
      return message;
  }

  /**
     * This builds the list of ConstraintExpressionElementInfo objects for the supplied constraint String
     * @param constraint
     * @return
     */
  public static List<ConstraintExpressionElementInfo> getConstraintElemInfoList(String constraint) {
      // Example: "fn('a','1') and !fn('b','2')" gives two elements, the second inverted. Both
      // operator levels are flattened, and these elements get no operator set. A null or blank
      // string gives an empty list.
      List<ConstraintExpressionElementInfo> constraintElemList = new ArrayList<ConstraintExpressionElementInfo>();
      if (constraint != null && !constraint.trim().isEmpty()) {
          List<ConstraintExpressionElementInfo> l_constraintElemList =
              new ArrayList<ConstraintExpressionElementInfo>();
          ConstraintExpressionElementInfo ceei;

          // Splits on "and" first, then each part on "or", so "x and y or z" gives three elements:
          // x, y and z.
          String[] constraintParts = constraint.split("\\b" + AND_OPERATOR + "\\b");
          for (String constraintPart : constraintParts) {
              String[] constraintSubParts = constraintPart.trim().split("\\b" + OR_OPERATOR + "\\b");

              // split returns an empty array only when the part holds nothing but separators, e.g.
              // "or"; the whole part is then parsed as one element.
              if(constraintSubParts.length == 0) {
                  ceei = getConstraintExpressionElementInfo(constraintPart);
                  if (ceei != null) {
                      l_constraintElemList.add(ceei);
                  }
              }
              else {
                  for(String constraintSubPart : constraintSubParts) {
                      ceei = getConstraintExpressionElementInfo(constraintSubPart.trim());
                      if (ceei != null) {
                          l_constraintElemList.add(ceei);
                      }
                  }
              }
          }    
            return l_constraintElemList;
      }
    return constraintElemList;
  }

  /**
   * Trace for "fn('n','v')": not inverted; split on "(" gives {"fn", "'n','v')"}; the function is
   * "fn"; nv splits on "," into "'n'" and "'v')"; the name becomes n; the value is cut before the
   * quote that precedes ")" and stripped to v.
   */
  private static ConstraintExpressionElementInfo getConstraintExpressionElementInfo(String constraintPart) {
      ConstraintExpressionElementInfo ceei = null;
      if (constraintPart == null) {
          return null;
      }
      ceei = new ConstraintExpressionElementInfo();

      constraintPart = constraintPart.trim();
      // Only one leading "!" is consumed.
      if(constraintPart.startsWith(NOT_OPERATOR, 0)) {
          ceei.setInverted(true);
          constraintPart = constraintPart.substring(1);
      }
      else {
          ceei.setInverted(false);
      }

      // Text without "(" yields a single part, and the element is returned with just its inverted
      // flag set.
      String[] constraintSubParts = constraintPart.split(OPEN_PAREN_REGX);
      if (constraintSubParts.length > 1) {
          String function = constraintSubParts[0].trim();
          String nv = "";
          // A function part of length 0 or 1, as in "(fn('n','v')" where the first part is empty,
          // moves parsing one part to the right: the function comes from part 1 and the arguments
          // from part 2.
          if (function.length() > 1) {
              function = constraintSubParts[0].trim();
              nv = constraintSubParts[1].trim();
          } else if (constraintSubParts.length > 2) {
              function = constraintSubParts[1].trim();
              nv = constraintSubParts[2].trim();
          }
          ceei.setFunctionName(function);

          
          // Only the first two comma-separated parts are used, and the element gets a name and
          // value only when both exist.
          String[] nvparts = nv.split(",");
          if (nvparts.length > 1) {
              ceei.setName(getStringWOQuotes(nvparts[0].trim()));
              String val = nvparts[1].trim();
              int index = val.indexOf(CLOSE_PAREN);
              // The cut keeps the characters before the character that precedes ")", dropping the
              // closing quote and parenthesis. The value must contain ")" with at least one
              // character before it, or substring throws StringIndexOutOfBoundsException.
              val = val.substring(0, index - 1);
              ceei.setValue(getStringWOQuotes(val));
          }
      }

      return ceei;
  }

  /**
   * Strips single quotes first, then double quotes, e.g. "'\"x\"'" becomes x.
   */
  private static String getStringWOQuotes(String strVal) {
      String strWOQuotes = strVal;
      strWOQuotes = getStringWOQuotes(strVal, SINGLE_QUOTE);
      strWOQuotes = getStringWOQuotes(strWOQuotes, DOUBLE_QUOTES);
      
      return strWOQuotes;
  }

  /**
   * Removes one leading and one trailing quote, e.g. "'ab'" keeps the range from 1 to 3 and gives
   * ab; "'" or "''" gives "", as does null or empty input.
   */
  private static String getStringWOQuotes(String strVal, String quote) {
      String ret = null;
      if (strVal == null || strVal.isEmpty()) {
          return "";
      }

      ret = strVal.trim();
      int nBeginStr = 0;
      int nEndStr = ret.length();
      
      if(ret.startsWith(quote)) {
          nBeginStr = 1;
      }
      
      if(ret.endsWith(quote)) {
          nEndStr = ret.length() - 1;
      }
      
      // When stripping leaves no characters, as with "''" where both bounds are 1, "" is returned.
      if (nEndStr > nBeginStr) {
          ret = ret.substring(nBeginStr, nEndStr);
          if (ret == null || ret.isEmpty()) {
              return "";
          }
      } else {
          return "";
      }

      return ret;
  }
  
  /**
     * This returns the constraint string for the supplied element list.
     * @param ceeiList
     * @return
     */
  public static String getConstraintFromConstraintElemInfoList(List<ConstraintExpressionElementInfo> ceeiList) {
      // Reverse of getConstraintElemInfoList. Elements without a name are skipped, and each one
      // written after the first is preceded by its own and/or operator, so the first element's
      // operator is not used.
      String constraint = "";
      if (ceeiList != null && !ceeiList.isEmpty()) {
          for (ConstraintExpressionElementInfo ceei : ceeiList) {
              if (ceei.getName() != null && !ceei.getName().isEmpty()) {
                  if(!constraint.isEmpty()) {
                    constraint = constraint + " " +  ceei.getAndOrOperator() + " ";
                  }

                  // Always quotes with single quotes: an inverted element fn, n, v becomes
                  // "!fn('n','v')"; a second element g, m, w with operator "and" extends it to
                  // "!fn('n','v') and g('m','w')".
                  constraint += ((ceei.isInverted() ? NOT_OPERATOR : "")  + ceei.getFunctionName()
                                    + OPEN_PAREN + SINGLE_QUOTE
                                    + ceei.getName() + SINGLE_QUOTE + COMMA
                                    + SINGLE_QUOTE + ceei.getValue()
                                    + SINGLE_QUOTE + CLOSE_PAREN);
              }
          }
      }
      return constraint;
  }


  /**
     * This searches for any PolicySets with the supplied name and returns the
     * first one found (if any).
     * @param policySetName
     * @return
     */
  public static PolicySetInfo getPolicySetInfoFromName(String policySetName, MBeanServerConnection mbeanServerConnection) {

      // Searches case-sensitively by the name after its last "/" and returns the first result;
      // search errors are swallowed and give null.
      PolicySetInfo ret = null;

      String policySetShortName = getShortDocName(policySetName);
      List<PolicySetInfo> psiList = null;


      try {
          psiList = searchPolicySets(null, null, policySetShortName, mbeanServerConnection, false);
      } catch (PolicyMgrException e) {
      }

      if (psiList != null && !psiList.isEmpty()) {
          // Pick the first one since PolicySet name should be unique
        return psiList.get(0);
    }
  return ret;
}

  public static List<PolicySetInfo> searchPolicySets(String applyToExpString, String attachToExpString,
      String policysetSearchString, final MBeanServerConnection mbeanServerConnection,
      boolean caseInsensitive) throws PolicyMgrException {
      
      // Runs one store query for the applies-to, attach-to and (case-sensitive) name conditions,
      // keeps the latest version of each set when versioning is on, optionally filters names in
      // memory, drops nulls and sorts the result.
      List<PolicySetInfo> psiList = new ArrayList<PolicySetInfo>();
      TabularData policySetDocumentsFromDocMgrMBean = null;
      String srchExpression = null;

      // In case-insensitive mode the name stays out of the store query, which then returns every
      // set meeting the other conditions, and the name is matched in memory below.
      if (caseInsensitive) {
          srchExpression = createPolicySetSearchExpression(applyToExpString, attachToExpString, null);
      } else {
          srchExpression =
              createPolicySetSearchExpression(applyToExpString, attachToExpString, policysetSearchString);
      }

      try {
          // The versioning flag is read twice; both reads come from the cache once the first check
          // has succeeded.
          if (getIsVersioningSupported(mbeanServerConnection)) {
              policySetDocumentsFromDocMgrMBean = retrieveDocumentVersionsFromMbean(srchExpression, mbeanServerConnection);
          }
          else {
              policySetDocumentsFromDocMgrMBean = retrieveDocumentsFromMbean(srchExpression, mbeanServerConnection);
          }
      } catch (PolicyMgrException exp) {
          throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
      }

      if (policySetDocumentsFromDocMgrMBean != null) {
          if (getIsVersioningSupported(mbeanServerConnection)) {
              psiList.addAll(getPolicySetInfoListLatestVersions(policySetDocumentsFromDocMgrMBean));
          } else {
              psiList.addAll(getPolicySetInfoList(policySetDocumentsFromDocMgrMBean));
          }

      }

      // Case-insensitive name matching is done here on the retrieved list
      List<PolicySetInfo> newList = null;
      PolicySetInfo p = new PolicySetInfo();
      if (caseInsensitive) {
          // "*" becomes "[0-9_/a-zA-Z\\]*" while every other character is copied as a regex
          // character, so "my*set" matches "MY_big/set" case-insensitively, and "." matches any
          // character.
          if (policysetSearchString != null && policysetSearchString.trim().length() > 0) {
                  String l_policysetSearchString = policysetSearchString.trim();
                  StringBuffer buf = new StringBuffer();
                  for (int i = 0; i < l_policysetSearchString.length(); i++) {
                      char c = l_policysetSearchString.charAt(i);
                      if (c == '*')
                          buf.append("[0-9_/a-zA-Z\\\\]*");
                      else
                          buf.append(c);
                  }
                  l_policysetSearchString = buf.toString();
                  newList = new ArrayList<PolicySetInfo>();
                  Iterator itr = psiList.iterator();
              try {
                  // find matches anywhere in the name, so "abc" also matches "xabcx". Regex
                  // metacharacters in the search text can make compile throw
                  // PatternSyntaxException, which becomes PolicyMgrException.
                  Pattern pattern = Pattern.compile(l_policysetSearchString, Pattern.CASE_INSENSITIVE);
                  Matcher matcher = null;
                  while (itr.hasNext()) {
                      p = (PolicySetInfo)itr.next();
                      matcher = pattern.matcher(p.getName());
                      if (matcher.find()) {
                          newList.add(p);
                      }
                  }
              } catch (PatternSyntaxException exp) {
                  throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
              }

                  psiList = newList;
          }
      }

      //  Filter out the null PolicySets
      newList = new ArrayList<PolicySetInfo>();
      // Null entries are removed before sorting by PolicySetInfo's natural order.
      if (psiList.size() > 0) {
          Iterator itr = psiList.iterator();
          while (itr.hasNext()) {
              p = (PolicySetInfo)itr.next();
              if (p != null)
                  newList.add(p);
          }
      }

      // Sort list of Policy Sets by name
      Collections.sort(newList);

      return newList;
  }

  private static String createPolicySetSearchExpression(String applyToExpString, String attachToExpString,
                                                        String policysetSearchString) {
      // Example: applies-to "X", no attach-to and name "ps" give "&(@appliesTo=\"X\")(" + G +
      // "ps%)", where G is the string of the global-policy-sets criterion; with no condition at
      // all the result is G alone.
      String ret = "";
      boolean searchExprIsEmpty = true;

      SearchExpression sexprAllPolivySets = new SearchExpression();
      sexprAllPolivySets.add(SearchFactory.getGlobalPolicySets());
      String sexprAllPolivySets_str = sexprAllPolivySets.getString();

      // "all" counts as no applies-to condition.
      if (applyToExpString != null && applyToExpString.equals("all")) {
          applyToExpString = "";
      }
      if (applyToExpString != null && !applyToExpString.isEmpty()) {
          ret = "(@appliesTo=\"" + applyToExpString + "\")";
          searchExprIsEmpty = false;
      }
      if (attachToExpString != null && !attachToExpString.isEmpty()) {
          ret += "(@attachTo=\"" + attachToExpString + "\")";
          searchExprIsEmpty = false;
      }
      // The name condition consists of G followed directly by the name and "%".
      if (policysetSearchString != null && !policysetSearchString.isEmpty()) {
          //  The name condition is enclosed within parentheses
          ret +=
              "(" + sexprAllPolivySets_str + policysetSearchString + "%)";
          searchExprIsEmpty = false;
      }
      //  No condition given: search all policy sets
      if(searchExprIsEmpty) {
          ret = sexprAllPolivySets_str;
      }
      else {
          // With at least one condition the result is prefixed with "&"; the conditions follow one
          // another without separators.
          ret = "&" + ret;
      }
      return ret;
  }

  /**
    * Search Policy by name
    * @param policyName
    * @return
    */
  public static IPolicy getPolicyFromName(MBeanServerConnection mbeanServerConnection, String policyName) {
      // Searches by the name after its last "/", case-sensitively with "all" for the other
      // conditions, and returns the first result; errors are swallowed and give null.
      IPolicy ret = null;
      String policyShortName = getShortDocName(policyName);
      List<IPolicy> docList = null;
      try {
          docList = searchPolicies(mbeanServerConnection, "all", "all", policyShortName, false);
      } catch (PolicyMgrException e) {
      }

      if (docList != null && !docList.isEmpty()) {
          // Pick the first one since Policy name should be unique
          return docList.get(0);
      }
      return ret;
  }

  /**
    * Search all the policies with the name and applies to
    * @param mbeanServerConnection MBean server connection
    * @param applyToExpString applies to expression string
    * @param attachToExpString attach to expression string
    * @param searchString search policy string
    * @param caseInsensitive case insensitive search option
    * @return
    * @throws PolicyMgrException
    */
  public static List<IPolicy> searchPolicies(MBeanServerConnection mbeanServerConnection, String applyToExpString,
                                             String attachToExpString, String searchString,
                                             boolean caseInsensitive) throws PolicyMgrException {
      // Builds a name-only query, fetches versions or current documents according to the cached
      // flag, and parses the values as policies; in case-insensitive mode the names are filtered
      // in memory.
      List<IPolicy> docList = new ArrayList<IPolicy>();

      TabularData documentsFromDocMgrMBean = null;

      String srchExpression = null;

      // Without a name the query becomes "policies::%", so case-insensitive searches fetch every
      // policy and filter afterwards.
      if (caseInsensitive) {
          srchExpression = createPolicySearchExpression(applyToExpString, attachToExpString, null);
      } else {
          srchExpression =
              createPolicySearchExpression(applyToExpString, attachToExpString, searchString);
      }
      try {
          if (getIsVersioningSupported(mbeanServerConnection)) {
              documentsFromDocMgrMBean = retrieveDocumentVersionsFromMbean(srchExpression, mbeanServerConnection);
          }
          else {
                  documentsFromDocMgrMBean = retrieveDocumentsFromMbean(srchExpression, mbeanServerConnection);
          }
      } catch (PolicyMgrException exp) {
          throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
      }

      // A document that fails to parse as a policy is skipped by getPolicyList.
      if (documentsFromDocMgrMBean != null) {
          docList.addAll(getPolicyList(documentsFromDocMgrMBean));
      }

      // Case-insensitive name matching is done here on the retrieved list
      List<IPolicy> newList = null;
      IPolicy p = null;
      if (caseInsensitive) {
          if (searchString != null && searchString.trim().length() > 0) {
              String l_searchString = searchString.trim();
              StringBuffer buf = new StringBuffer();
              for (int i = 0; i < l_searchString.length(); i++) {
                  char c = l_searchString.charAt(i);
                  if (c == '*')
                      buf.append("[0-9_/a-zA-Z\\\\]*");
                  else
                      buf.append(c);
              }
              l_searchString = buf.toString();
              newList = new ArrayList<IPolicy>();
              Iterator itr = docList.iterator();
              try {
                  // The wildcard rewrite and find semantics match those of searchPolicySets,
                  // applied to getPolicyName.
                  Pattern pattern = Pattern.compile(l_searchString, Pattern.CASE_INSENSITIVE);
                  Matcher matcher = null;
                  while (itr.hasNext()) {
                      p = (IPolicy)itr.next();
                      matcher = pattern.matcher(p.getPolicyName());
                      if (matcher.find()) {
                          newList.add(p);
                      }
                  }
              } catch (PatternSyntaxException exp) {
                  throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
              }
            }
        }

    // Without name filtering the retrieved list is the result
    return newList != null ? newList : docList;
}

    /** 
     * This searches for any AssertionTemplate with the supplied name and returns the
     * first one found (if any).
     * @param templateName
     * @return
     */
  public static IAssertionTemplate getAssertionTemplateFromName(MBeanServerConnection mbeanServerConnection,
                                                                String templateName) {

      IAssertionTemplate ret = null;

      // The short name computed here is not used; the template name, relative to
      // /assertiontemplates/, is what gets searched.
      String policySetShortName = getShortDocName(templateName);
      List<IAssertionTemplate> docList = null;


      try {
          // The prefix is removed because createTemplateSearchExpression falls back to the
          // all-templates query when a name already starts with "/assertiontemplates/".
          String searchName = templateName.startsWith("/assertiontemplates/") ?
              templateName.substring("/assertiontemplates/".length()) : templateName;
          docList = searchAssertionTemplates(mbeanServerConnection, "all", "all", searchName, false);
      } catch (PolicyMgrException e) {
      }

      if (docList != null && !docList.isEmpty()) {
          // Pick the first one since the template name should be unique
        return docList.get(0);
    }
  return ret;
}

  public static List<IAssertionTemplate> searchAssertionTemplates(MBeanServerConnection mbeanServerConnection,
                                                                  String applyToExpString, String attachToExpString,
                                                                  String searchString,
                                                                  boolean caseInsensitive) throws PolicyMgrException {
      // Same structure as searchPolicies for assertion templates: a name-only query, then optional
      // case-insensitive filtering on getName.
      List<IAssertionTemplate> docList = new ArrayList<IAssertionTemplate>();

      TabularData documentsFromDocMgrMBean = null;

      String srchExpression = null;

      if (caseInsensitive) {
          // Without a name the query becomes "assertiontemplates::%".
          srchExpression = createTemplateSearchExpression(applyToExpString, attachToExpString, null);
      } else {
          srchExpression =
              createTemplateSearchExpression(applyToExpString, attachToExpString, searchString);
      }
      try {
          if (getIsVersioningSupported(mbeanServerConnection))
              documentsFromDocMgrMBean = retrieveDocumentVersionsFromMbean(srchExpression, mbeanServerConnection);
        else
              documentsFromDocMgrMBean = retrieveDocumentsFromMbean(srchExpression, mbeanServerConnection);
      } catch (PolicyMgrException exp) {
          throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
      }

      if (documentsFromDocMgrMBean != null) {
          docList.addAll(getAssertionTemplateList(documentsFromDocMgrMBean));
      }

      // Case-insensitive name matching is done here on the retrieved list
      List<IAssertionTemplate> newList = null;
      IAssertionTemplate iat = null;
      if (caseInsensitive) {
          if (searchString != null && searchString.trim().length() > 0) {
              String l_searchString = searchString.trim();
              StringBuffer buf = new StringBuffer();
              for (int i = 0; i < l_searchString.length(); i++) {
                  char c = l_searchString.charAt(i);
                  if (c == '*')
                      buf.append("[0-9_/a-zA-Z\\\\]*");
                  else
                      buf.append(c);
              }
              l_searchString = buf.toString();
              newList = new ArrayList<IAssertionTemplate>();
              Iterator itr = docList.iterator();
              try {
                  Pattern pattern = Pattern.compile(l_searchString, Pattern.CASE_INSENSITIVE);
                  Matcher matcher = null;
                  while (itr.hasNext()) {
                      iat = (IAssertionTemplate)itr.next();
                      matcher = pattern.matcher(iat.getName());
                      if (matcher.find()) {
                          newList.add(iat);
                      }
                  }
              } catch (PatternSyntaxException exp) {
                  throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
              }
          }
      }

      // Without name filtering the retrieved list is the result
      return newList != null ? newList : docList;
  }

  public static Map<String, IAssertionTemplate> getAssertionTemplateMap(MBeanServerConnection conn,
                                                                        String searchExpression) throws PolicyMgrException {
      // retrieveDocsTD returns null on any failure, and the conversion turns that into an empty
      // map.
      return convertAssertionTemplateTDtoIAssertionTemplateMap(retrieveDocsTD(conn, searchExpression));
  }

  public static IAssertionTemplate getAssertionTemplateByName(MBeanServerConnection conn,
                                                              String templateName) throws PolicyMgrException {
      // The name must be given without the prefix; "t1" is queried and looked up as
      // "/assertiontemplates/t1". If the store's key differs from that string, the result is null.
      IAssertionTemplate iat = null;
      Map<String, IAssertionTemplate> map =
          getAssertionTemplateMap(conn, "/assertiontemplates/" + templateName);
      if (map != null && map.size() > 0) {
          iat = map.get("/assertiontemplates/" + templateName);
      }
      return iat;
  }

  static Map<String, IAssertionTemplate> convertAssertionTemplateTDtoIAssertionTemplateMap(TabularData templateDocsTD) throws PolicyMgrException {
      // Unlike getAssertionTemplateList, one template that fails to parse aborts the whole
      // conversion with PolicyMgrException; a null table gives an empty map.
      Map<String, IAssertionTemplate> l_result = new HashMap<String, IAssertionTemplate>();
      if (templateDocsTD != null) {

          final IPolicyReader policyReader =
              PolicySerializerDeSerializerFactory.getPolicyReader(1);

          Iterator itr = templateDocsTD.values().iterator();
          while (itr.hasNext()) {
              CompositeDataSupport cDataSupport = (CompositeDataSupport)itr.next();
              try {
                  String templateName = (String)cDataSupport.get("key");
                  String templateDoc = (String)cDataSupport.get("value");
                  // Each document is encoded as UTF-8 before parsing; a null document throws
                  // NullPointerException here, which the catch turns into PolicyMgrException.
                  ByteArrayInputStream bais = new ByteArrayInputStream(templateDoc.getBytes("utf-8"));
                  IAssertionTemplate iat = policyReader.parseAssertionTemplate(bais);
                  l_result.put(templateName, iat);
              } catch (Exception e) {
                  String errMsg = "Exception: " + e.getLocalizedMessage();
                  s_log.severe(errMsg, new Object[0]);
                  throw new PolicyMgrException(errMsg);
              }

          }
      }
      return l_result;
  }

  public static List<IAssertionTemplate> getAssertionTemplates(MBeanServerConnection conn,
                                                               String searchStr) throws PolicyMgrException {
      // No path or category filter is applied.
      return getAssertionTemplates(conn, searchStr, null, null);
  }

  public static List<IAssertionTemplate> getAssertionTemplates(MBeanServerConnection conn, String searchStr,
                                                               String pathName,
                                                               String categoryName) throws PolicyMgrException {
      TabularData templateDocsTD = null;
      // A null search string fetches all templates with "assertiontemplates::%".
      if (searchStr == null) {
          templateDocsTD = retrieveDocsTD(conn, "assertiontemplates::%");
      } else {
          templateDocsTD = retrieveDocsTD(conn, searchStr);
      }
      List<IAssertionTemplate> assertionTemplates = new ArrayList<IAssertionTemplate>();
      Map<String, IAssertionTemplate> map =
          convertAssertionTemplateTDtoIAssertionTemplateMap(templateDocsTD);
      if (map != null && map.size() > 0) {
          Iterator<IAssertionTemplate> itr = map.values().iterator();
          while (itr.hasNext()) {
              IAssertionTemplate iat = itr.next();
              String templateName = iat.getName();
              // A null filter accepts everything. The category must match exactly, and the path is
              // a name prefix, e.g. "/assertiontemplates/a/" keeps only names below that path; the
              // order follows the map's values.
              if (((categoryName == null) || categoryName.equals(iat.getCategory())) &&
                  ((pathName == null) || templateName.startsWith(pathName))) {
                  assertionTemplates.add(iat);
              }
          }
      }
      return assertionTemplates;
  }

  /**
   * Retrieve all documents with the supplied search string and return back
   * the results in TabularData structure.
   */
  static TabularData retrieveDocsTD(MBeanServerConnection conn, String queryStr) {

  // Unlike the other retrievals, this sends the single flag light-weight=false and reports no
  // failure: every exception, including a null connection or an unresolved name, is logged and
  // null is returned.
  TabularData l_DocsTD = null;

  try {
      ObjectName m_DocMBeanObjectName = null;
      try {
          m_DocMBeanObjectName = getDocumentManagerObjectName(conn);
      } catch (Exception e) {
          s_log.severe("Getting Document Manager Object Name failed with error ", e);
      }
      // Built from the static STRING_MAP_TYPE and STRING_MAP_ENTRY_TYPE rather than from
      // getTabularType.
      TabularData l_flagsTD = new TabularDataSupport(STRING_MAP_TYPE);
      l_flagsTD.put(new CompositeDataSupport(STRING_MAP_ENTRY_TYPE, MAP_ITEM_NAMES,
                                                 new String[] { "light-weight", "false" }));
      // Call the Document Manager for all documents
      l_DocsTD =
          (TabularData)conn.invoke(m_DocMBeanObjectName, "retrieveDocuments", new Object[] { queryStr, l_flagsTD },
                                   new String[] { String.class.getName(), TabularData.class.getName() });
  } catch (Exception exp) {
      s_log.severe("Encounter exception accessing OWSM policies.", exp);
  }

  return l_DocsTD;
}

  private static String createTemplateSearchExpression(String applyToExpString,
                                                       String attachToExpString,
                                                       String templateSearchString) {
      //  The applies to and attach to expressions are ignored
      return createTemplateSearchExpression(templateSearchString);
   }

    /**
     * Examples: null gives "assertiontemplates::%"; "t1" gives "/assertiontemplates/t1";
     * "/assertiontemplates/t1" also gives "assertiontemplates::%", so a prefixed name searches
     * every template.
     */
    public static String createTemplateSearchExpression(String templateName) {
        String ret = "assertiontemplates::%";
        if (templateName != null && !templateName.startsWith("/assertiontemplates/")) {
            ret = "/assertiontemplates/" + templateName;
        }
        return ret;
    }

  public static boolean getIsVersioningSupported(
                                                              MBeanServerConnection mbeanServerConnection) throws PolicyMgrException {
      // The cache is static and shared across connections, and it is set only after a successful
      // read. A lookup failure returns false without caching, so the next call tries again.
      if (m_versionSupportCheck != null) {
          return m_isVersioningSupported;
      }
      ObjectName docMgrObjectName = null;
      try {
          docMgrObjectName = getDocumentManagerObjectName(mbeanServerConnection);
      } catch (Exception e) {
          s_log.severe("Getting Document Manager Object Name failed with error", e);
          return false;
    }

      try {
          // Reads the VersioningSupported attribute as a Boolean; if reading it fails,
          // handleMBeanExceptions throws.
          m_isVersioningSupported =
              ((Boolean)mbeanServerConnection.getAttribute(docMgrObjectName,
                                                           "VersioningSupported")).booleanValue();
          m_versionSupportCheck = "checked";
    } catch (Exception exp) {
          handleMBeanExceptions(exp);
    }

      return m_isVersioningSupported;
  }

    private static String createPolicySearchExpression(String applyToExpString,
                                                       String attachToExpString,
                                                       String policySearchString) {
        //  The applies to and attach to expressions are ignored
        return createPolicySearchExpression(policySearchString);
    }
  
  private static TabularData retrieveDocumentVersionsFromMbean(String srchExpression,
                                                                 MBeanServerConnection mbeanServerConnection) throws PolicyMgrException {
        // An empty expression becomes "policies::%", i.e. all policies. A lookup failure returns
        // null rather than throwing; callers read the result with
        // getStringStringArrayMapForTabularData, where each key maps to an array of version
        // documents.
        if (srchExpression == null || srchExpression.isEmpty())
            srchExpression = createPolicySearchExpression(null);
        TabularData documentsFromMBean = null;
        TabularData td = null;
        //  Get the document manager MBean object name
        ObjectName docMgrObjectName = null;
        try {
            docMgrObjectName = getDocumentManagerObjectName(mbeanServerConnection);
        } catch (Exception e) {
            s_log.severe("Getting Document Manager Object Name failed with error", e);
            return documentsFromMBean;
        }

        try {
            td = getTabularDataFromMap(getRetrieveFlags());
        } catch (OpenDataException ode) {
            throw new PolicyMgrException(ode.getLocalizedMessage(), ode);
        }

        //  Call the Document Manager for all document versions
        try {
            // Uses the same retrieve flags as the non-versioned retrieval but invokes
            // retrieveDocumentVersions.
            documentsFromMBean =
                    (TabularData)mbeanServerConnection.invoke(docMgrObjectName, "retrieveDocumentVersions",
                                                              new Object[] { srchExpression, td },
                                                              new String[] { String.class.getName(),
                                                                             TabularData.class.getName() });

        } catch (Exception exp) {
            handleMBeanExceptions(exp);
        }

        return documentsFromMBean;
    }

    /**
   * This creates the search expression for the supplied parameter.
   * @param polref
   * @return
   */
  public static String createPolicySearchExpression(String polref) {
    // Examples: null or "" gives "policies::%"; "a/b" gives "/policies/a/b". The prefix is added
    // unconditionally, so callers pass names without "/policies/".
    String ret = "policies::%";
    if (polref != null && !polref.isEmpty()) {
        ret = "/policies/" + polref;
  }
    return ret;
  }

    /**
     * Returns the argument unchanged.
     */
    public static String createPolicySearchExpressionUsingOwsmApi(String polref) {
        String ret = polref;
        return ret;
    }

  //Get TabularData from MBean
  private static TabularData retrieveDocumentsFromMbean(String srchExpression,
                                                        MBeanServerConnection mbeanServerConnection) throws PolicyMgrException {
      // Private form that resolves the document manager itself: an empty expression becomes
      // "policies::%", and a lookup failure returns null instead of throwing.
      if (srchExpression == null || srchExpression.isEmpty())
          srchExpression = createPolicySearchExpression(null);
      TabularData documentsFromMBean = null;
      TabularData td = null;

      //  Get the document manager MBean object name
      ObjectName docMgrObjectName = null;
      try {
          docMgrObjectName = getDocumentManagerObjectName(mbeanServerConnection);
      } catch (Exception e) {
          s_log.severe("Getting Document Manager Object Name failed with error", e);
          return documentsFromMBean;
    }

      try {
          td = getTabularDataFromMap(getRetrieveFlags());
      } catch (OpenDataException ode) {
          throw new PolicyMgrException(ode.getLocalizedMessage(), ode);
    }

      //  Call the Document Manager for all documents
      try {
          documentsFromMBean =
                  (TabularData)mbeanServerConnection.invoke(docMgrObjectName, "retrieveDocuments",
                                                            new Object[] { srchExpression, td },
                                                            new String[] { String.class.getName(),
                                                                           TabularData.class.getName() });
      } catch (Exception exp) {
          handleMBeanExceptions(exp);
      }

      return documentsFromMBean;
  }

  // --------------------------------------------------------------------------
  // Begin PolicySet Versioning support methods (and their helpers)
  // --------------------------------------------------------------------------
  private static List<PolicySetInfo> getPolicySetInfoListLatestVersions(TabularData policySetDocumentsFromDocMgrMBean) {
      // Keeps one PolicySetInfo per document key: the one with the highest version number.
      List<PolicySetInfo> psiList = new ArrayList<PolicySetInfo>();

      Map<String, List<PolicySetInfo>> polSetInfoVersionsMap =
          getPolicySetVersions(policySetDocumentsFromDocMgrMBean);


      if (polSetInfoVersionsMap != null && polSetInfoVersionsMap.size() > 0) {
          int mapsize = polSetInfoVersionsMap.size();
          Iterator<Map.Entry<String, List<PolicySetInfo>>> keyValuePairs =
              polSetInfoVersionsMap.entrySet().iterator();
          int versionLatest = 0;
          int versionTemp = 0;
          String versionTempStr = "";
          PolicySetInfo psiLatest = null;
          List<PolicySetInfo> psiListTemp = null;
          for (int i = 0; i < mapsize; i++) {
              Map.Entry<String, List<PolicySetInfo>> entry =
                  keyValuePairs.next();
              psiListTemp = entry.getValue();
              psiLatest = null;
              if (psiListTemp != null && psiListTemp.size() > 0) {
                  versionLatest = 0;
                  // Versions compare as integers, e.g. "1", "3" and "2" keep version 3. Blank
                  // versions are skipped, and a key with only blank versions is left out.
                  for (PolicySetInfo psi : psiListTemp) {
                      versionTempStr = psi.getVersion();
                      if (versionTempStr == null || versionTempStr.isEmpty()) {
                          continue;
                      }
                      // A non-numeric version throws NumberFormatException, which is not caught in
                      // this chain of calls.
                      versionTemp = Integer.parseInt(versionTempStr.trim());
                      if (versionLatest == 0 || versionTemp > versionLatest) {
                          versionLatest = versionTemp;
                          psiLatest = new PolicySetInfo(psi.getWsmPolicySet());
                      }
                  }
              }
              if (psiLatest != null) {
                  psiList.add(psiLatest);
              }
          }
      }
      return psiList;
  }

  /**
   * Unlike getPolicyVersions, a single unparsable version is skipped here rather than discarding
   * the whole map.
   */
  private static Map<String, List<PolicySetInfo>> getPolicySetVersions(TabularData policySetDocumentsFromDocMgrMBean) {
      Map<String, List<PolicySetInfo>> polSetInfoMap = new HashMap<String, List<PolicySetInfo>>();
      Map<String, String[]> polSetMap = new HashMap<String, String[]>();
      polSetMap = getStringStringArrayMapForTabularData(policySetDocumentsFromDocMgrMBean);

      int mapsize = polSetMap.size();
      Iterator<Map.Entry<String, String[]>> keyValuePairs = polSetMap.entrySet().iterator();
      String polSetKey = null;
      String[] polSetStrArray = null;
      for (int i = 0; i < mapsize; i++) {
          Map.Entry<String, String[]> entry = keyValuePairs.next();
          polSetKey = entry.getKey();
          polSetStrArray = entry.getValue();
          if (polSetStrArray != null && polSetStrArray.length > 0) {
              List<PolicySetInfo> psiListTemp = new ArrayList<PolicySetInfo>();
              for (String polSetStr : polSetStrArray) {
                  PolicySetInfo psi = createPolicySetInfoFromPolicySetString(polSetStr);
                  if (psi != null)
                      psiListTemp.add(psi);
              }
              if (psiListTemp != null && psiListTemp.size() > 0)
                  polSetInfoMap.put(polSetKey, psiListTemp);
          }
      }
      return polSetInfoMap;
  }

  /**
   * Non-versioned counterpart: one document per key, unparsable ones skipped.
   */
  private static List<PolicySetInfo> getPolicySetInfoList(TabularData policySetDocumentsFromDocMgrMBean) {
      List<PolicySetInfo> psiList = new ArrayList<PolicySetInfo>();

      Map<String, String> polSetMap = new HashMap<String, String>();
      polSetMap = getMapForTabularData(policySetDocumentsFromDocMgrMBean);

      int mapsize = polSetMap.size();
      Iterator<Map.Entry<String, String>> keyValuePairs = polSetMap.entrySet().iterator();
      String polSetStr = null;
      for (int i = 0; i < mapsize; i++) {
          Map.Entry<String, String> entry = keyValuePairs.next();
          polSetStr = entry.getValue();
          PolicySetInfo psi = createPolicySetInfoFromPolicySetString(polSetStr);
          if (psi != null)
              psiList.add(psi);
      }

      return psiList;
  }

  /**
   * Returns null for documents the reader rejects, which lets broad searches pass over documents
   * that are not policy sets; other runtime exceptions propagate.
   */
  private static PolicySetInfo createPolicySetInfoFromPolicySetString(String polSetStr) {
      PolicySet policySet = null;
      final IPolicyReader reader =
          PolicySerializerDeSerializerFactory.getPolicyReader(1);
      try {
          policySet = reader.parsePolicySet(polSetStr);
      } catch (IllegalArgumentException e) {
          String errMsg =
              "Non-policyset document found: IllegalArgumentException: " + e.getLocalizedMessage();
          s_log.info(errMsg, new Object[] { e });
          return null;    //  Stop processing on error.
      } catch (JAXBException e) {
          String errMsg = "Non-policyset document found: JAXBException: " + e.getLocalizedMessage();
          s_log.info(errMsg, new Object[] { e });
          return null;    //  Stop processing on error.
      }
      return new PolicySetInfo(policySet);
  }

  /**
   * This returns only the file name component of the supplied namespace full file name
   * @param docName
   * @return
   */
  private static String getShortDocName(String docName) {
      // Example: "/a/b/c" gives "c", "c" stays "c", and "a/" gives ""; a null name throws
      // NullPointerException.
      int lastIndex = -1;
      //  The separator is always "/" regardless of the platform's file separator.
      lastIndex = docName.lastIndexOf("/");
      if (lastIndex > -1) {
          return docName.substring(lastIndex + 1);
      }
      return docName;
  }

  /**
   * Documents that fail to parse are logged at info level and skipped; the order follows the
   * HashMap.
   */
  private static List<IPolicy> getPolicyList(TabularData documentsFromDocMgrMBean) {
      List<IPolicy> docList = new ArrayList<IPolicy>();

      Map<String, String> docMap = new HashMap<String, String>();
      docMap = getMapForTabularData(documentsFromDocMgrMBean);

      int mapsize = docMap.size();
      Iterator<Map.Entry<String, String>> keyValuePairs = docMap.entrySet().iterator();
      String docStr = null;
      if (mapsize > 0) {
          final IPolicyReader reader =
              PolicySerializerDeSerializerFactory.getPolicyReader(1);
          IPolicy ip = null;
          for (int i = 0; i < mapsize; i++) {
              Map.Entry<String, String> entry = keyValuePairs.next();
              docStr = entry.getValue();
              try {
                  ip = reader.parsePolicy(docStr);
              } catch (Exception ex) {
                  s_log.info("Exception during document assess.", new Object[] { ex });
                  continue;
              }
              docList.add(ip);
          }
      }
      return docList;
  }

    /**
     * A template that cannot be parsed is skipped.
     */
    private static List<IAssertionTemplate> getAssertionTemplateList(TabularData documentsFromDocMgrMBean) {
        List<IAssertionTemplate> docList = new ArrayList<IAssertionTemplate>();

        Map<String, String> docMap = new HashMap<String, String>();
        docMap = getMapForTabularData(documentsFromDocMgrMBean);

        int mapsize = docMap.size();
        Iterator<Map.Entry<String, String>> keyValuePairs = docMap.entrySet().iterator();
        String docStr = null;
        if (mapsize > 0) {
            final IPolicyReader reader =
                PolicySerializerDeSerializerFactory.getPolicyReader(1);
            IAssertionTemplate iat = null;
            for (int i = 0; i < mapsize; i++) {
                Map.Entry<String, String> entry = keyValuePairs.next();
                docStr = entry.getValue();
                ByteArrayInputStream bais = null;
                try {
                    // Encoded as UTF-8 before parsing, as in
                    // convertAssertionTemplateTDtoIAssertionTemplateMap.
                    bais = new ByteArrayInputStream(docStr.getBytes("utf-8"));
                    iat = reader.parseAssertionTemplate(bais);
                } catch (Exception ex) {
                    s_log.info("Exception during document assess.", new Object[] { ex });
                    continue;
                } finally {
                    // Closing runs on both success and failure, and a failure to close is ignored.
                    if (bais != null) {
                        try {
                            bais.close();
                            bais = null;
                        } catch (Exception e) {
                            bais = null;
                        }
                    }
                }
                docList.add(iat);
            }
        }
        return docList;
    }

  /**
     * We search document corresponding to domain name and platform type
     * @param mbeanServerConnection
     * @param domainName
     * @param platformType
     * @return
     * @throws Exception
     */
    public static Map<String, String> searchDomainResourceDocs(MBeanServerConnection mbeanServerConnection,
                                                               String domainName,
                                                               String platformType) throws Exception {

        // Finds the "Domain" resource model, asks it for the criterion matching the platform and
        // domain terms, and returns the matching documents; all exceptions propagate.
        Map<String, String> resourceDocs = new HashMap<String, String>();
        Map<String, String> docs = new HashMap<String, String>();
        Map<String, String> terms = new HashMap<String, String>();
        terms.put("platform", platformType);
        terms.put("domain", domainName);

        ObjectName docMgrObjectName = getDocumentManagerObjectName(mbeanServerConnection);
        ResourceModel rsrcMod = getResourceModel(mbeanServerConnection, docMgrObjectName, "Domain");
        SearchCriterion searchCriteria = rsrcMod.instances(terms, true);

        docs =
                GpaUtil.retriveDocMapFromPMStore(mbeanServerConnection, docMgrObjectName, searchCriteria.getString());
        for (Map.Entry<String, String> me : docs.entrySet()) {
            // Documents with a null value or with "#Error#" in their key are left out.
            if ((me.getValue() != null) && !(me.getKey().contains("#Error#"))) {
                resourceDocs.put(me.getKey(), me.getValue());
            }
        }

        return resourceDocs;
    }

    private static ResourceModel getResourceModel(MBeanServerConnection mbeanServerConnection,
                                                  ObjectName docMBeanObjectName, String modelName) throws Exception {
        // Fetches the model documents named by modelName and unmarshals each usable one; a
        // JAXBException from any of them propagates. Returns null when none is found.
        ResourceModel resourceModel = null;
        SearchCriterion searchCriterion = ResourceModel.criterion(modelName);

        Map<String, String> docs =
            retriveDocMapFromPMStore(mbeanServerConnection, docMBeanObjectName, searchCriterion.getString());
        List<ResourceModel> resourceModels = new ArrayList<ResourceModel>();

        for (Map.Entry<String, String> me : docs.entrySet()) {
            if ((me.getValue() != null) && !(me.getKey().contains("#Error#"))) {
                resourceModels.add(unMarshallerResourceModel(me.getValue()));
            }
        }

        if (!resourceModels.isEmpty()) {
            // The documents come from a HashMap, so when several models match, which one is picked
            // is unspecified.
            resourceModel = resourceModels.get(0);
        }

        return resourceModel;
    }

    private static ResourceModel unMarshallerResourceModel(String resourceBlob) throws JAXBException {
        // Unmarshals the stored text into the resource schema Model and wraps it in a
        // ResourceModel.
        ResourceModel resourceModel = null;
        ResourceMarshaller marshaller = new ResourceMarshaller();
        Model model = (Model)marshaller.unmarshal(resourceBlob, Model.class);
        resourceModel = new ResourceModel(model);
        return resourceModel;
    }

    private static String getMarshalResource(Resource resource) throws Exception {
        // Inverse direction: marshals a Resource into the text stored by writeDocuments.
        String resourceStr = null;
        ResourceMarshaller marshaller = new ResourceMarshaller();
        resourceStr = marshaller.marshal(resource);
        return resourceStr;
    }

    public static void creeateDomainDocument(MBeanServerConnection mbeanServerConnection, String domainName,
                                             String platformType) throws Exception {

        // Builds a new resource named after the domain from the Domain model, with the fields
        // platform and domain, and writes it with WRITE_NEW as a model document; every failure
        // propagates to the caller.
        ResourceModel domainModel =
            GpaUtil.getResourceModel(mbeanServerConnection, GpaUtil.getDocumentManagerObjectName(mbeanServerConnection),
                                     "Domain");

        Map<String, String> fields = new HashMap<String, String>();
        fields.put("platform", platformType);
        fields.put("domain", domainName);
        Resource resource = domainModel.newResource(domainName, fields);
        String resourceStirng = GpaUtil.getMarshalResource(resource);
        String[] docs = new String[] { resourceStirng };

        writeDocuments(mbeanServerConnection, SearchConstants.DOCUMENT_TYPE_MODEL, docs, "WRITE_NEW");
    }

    public static boolean isJeeAppUp(MBeanServerConnection mbconn,String appname,String server) {

        // Resolved again on each call; a null result makes the invoke below fail, which ends in
        // false.
        ObjectName appRuntimeStateRuntimeMBeanObjectName =
                    WsmUtil.getObjectName(mbconn, GpaUtil.APP_RUNTIME_STATE_RUNTIME_MBEAN_OBJ, s_log);
        
        String appState = null;
        try {
            appState=
                    (String)mbconn.invoke(appRuntimeStateRuntimeMBeanObjectName, "getCurrentState", new Object[] {appname, server}, 
                                       new String[] { String.class.getName(),String.class.getName() });
        } catch (Exception exp) {
            s_log.fine(exp.getLocalizedMessage());
        }
        
       // Only the exact state "STATE_ACTIVE" counts as up; a failed call was logged at fine level
       // and leaves the state null, which also gives false.
       if(appState!= null && !appState.isEmpty() && appState.equals("STATE_ACTIVE")){
           return true;
       }
      return false;
    }

  private static ObjectName getDocumentManagerObjectName(MBeanServerConnection mbeanServerConnection) throws Exception {
      // A null connection is only logged, and the lookups still run. Nothing is cached, so every
      // operation that needs the document manager queries the server again.
      ObjectName docMgrObjectName = null;
      
      //  Validate pre-requisites
      if (mbeanServerConnection == null) {

          LocalizedMessage msg =
              new LocalizedMessage("oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg",
                                   "MAS_CONN_ERROR");
          s_log.severe(msg.getLocalizedMessage(), new Object[0]);
      }
      
      // Get the OWSM Document Manager Instance.
      try{
          // The generic pattern is tried first; an exception from this lookup propagates to the
          // caller, while a null result moves on to the platform names.
          String docMgrObjectNameStr = getMbeanObjectName(DOC_MGR_MBEAN_OBJ_DOMAIN, DOC_MGR_MBEAN_KEY_VALUE_MAP);
          docMgrObjectName = WsmUtil.getObjectName(mbeanServerConnection, docMgrObjectNameStr, null, s_log);
       }
       catch(Exception exp){
         throw exp;
       }

      //  Fall back to the platform specific object names
      if (docMgrObjectName ==
          null) {
          // Platform names are consulted only when the generic pattern found nothing.
          try {
              ServerPlatformSupport platform = ServerPlatformSupportFactory.getInstance();
              // In this branch, an exception from the first name is swallowed so the second name
              // can be tried, but an exception from the second name propagates. In the isJBoss
              // branch and on other platforms the name stays null.
              if (platform != null && platform.isWebSphereND()) {
                  try {
                      docMgrObjectName =
                              WsmUtil.getObjectName(mbeanServerConnection, DOC_MGR_MBEAN_OBJ_NAME_WAS,
                                                    s_log);
                  } catch (Exception e) {
                  }

                  if (docMgrObjectName ==
                      null) {
                      docMgrObjectName =
                              WsmUtil.getObjectName(mbeanServerConnection, DOC_MGR_MBEAN_OBJ_NAME_WAS_2,
                                                    s_log);
                  }
              } else if (platform != null && platform.isWebSphereAS()) {
                  docMgrObjectName =
                          WsmUtil.getObjectName(mbeanServerConnection, DOC_MGR_MBEAN_OBJ_NAME_WAS_AS,
                                                s_log);
              } else if (platform != null &&
                         platform.isJBoss()) {
              }
          } catch (PortabilityLayerException exp) {
              // Only a PortabilityLayerException is caught here; it is logged and the method
              // returns null.
              String errMsg = "PortabilityLayerException: " + exp.getLocalizedMessage();
              s_log.severe(errMsg, new Object[0]);
          }
      }

      return docMgrObjectName;
  }

  private static ObjectName getAlgorithmProcessObjectName(MBeanServerConnection mbeanServerConnection) throws Exception {
    // Same search order as getDocumentManagerObjectName, except that a null connection skips all
    // lookups and returns null.
    ObjectName algPrcObjName = null;
      
      //  Validate pre-requisites
      if (mbeanServerConnection == null) {

          LocalizedMessage msg =
              new LocalizedMessage("oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg",
                                   "MAS_CONN_ERROR");
          s_log.severe(msg.getLocalizedMessage(), new Object[0]);
      }
      else {
        
        // Get the OWSM Algorithm Processor Instance.
          try{
              String algPrcObjNameStr = getMbeanObjectName(ALG_PRC_MBEAN_DOMAIN, ALG_PRC_MBEAN_KEY_VALUE_MAP);
              algPrcObjName = WsmUtil.getObjectName(mbeanServerConnection, algPrcObjNameStr, null, s_log);
          }
          catch(Exception exp){
            throw exp;
          }
      
          //  Fall back to the platform specific object names
          if (algPrcObjName ==
          null) {
          try {
              ServerPlatformSupport platform = ServerPlatformSupportFactory.getInstance();
              if (platform != null && platform.isWebSphereND()) {
                  try {
                      algPrcObjName =
                              WsmUtil.getObjectName(mbeanServerConnection, ALG_PRC_MBEAN_OBJ_NAME_WAS,
                                                    s_log);
                  } catch (Exception e) {
                  }

                  if (algPrcObjName ==
                      null) {
                      algPrcObjName =
                              WsmUtil.getObjectName(mbeanServerConnection, ALG_PRC_MBEAN_OBJ_NAME_WAS_2,
                                                    s_log);
                  }
              } else if (platform != null && platform.isWebSphereAS()) {
                  algPrcObjName =
                          WsmUtil.getObjectName(mbeanServerConnection, ALG_PRC_MBEAN_OBJ_NAME_WAS_AS,
                                                s_log);
              } else if (platform != null &&
                         platform.isJBoss()) {
              }
          } catch (PortabilityLayerException exp) {
              String errMsg = "PortabilityLayerException: " + exp.getLocalizedMessage();
              s_log.severe(errMsg, new Object[0]);
          }
      }
    }
    
    // null means neither the generic nor a platform name matched, or the connection was null.
    return algPrcObjName;
  }
    
  private static ObjectName getUsageTrackerObjectName(MBeanServerConnection mbeanServerConnection) throws Exception {
    // Same lookup for the usage tracker; as in the algorithm processor lookup, a null connection
    // returns null without querying.
    ObjectName usageTrackerObjectName = null;
      
      //  Validate pre-requisites
      if (mbeanServerConnection == null) {

          LocalizedMessage msg =
              new LocalizedMessage("oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg",
                                   "MAS_CONN_ERROR");
          s_log.severe(msg.getLocalizedMessage(), new Object[0]);
      }
      else {
          
      // Get the OWSM Usage Tracker Instance.
          try{
              String usgTrkObjName = getMbeanObjectName(USG_TRK_MBEAN_DOMAIN, USG_TRK_MBEAN_KEY_VALUE_MAP);
              usageTrackerObjectName = WsmUtil.getObjectName(mbeanServerConnection, usgTrkObjName, null, s_log);
          }
          catch(Exception exp){
            throw exp;
          }
      
        //  Fall back to the platform specific object names
        if (usageTrackerObjectName ==
        null) {
        try {
            ServerPlatformSupport platform = ServerPlatformSupportFactory.getInstance();
            if (platform != null && platform.isWebSphereND()) {
                try {
                    usageTrackerObjectName =
                            WsmUtil.getObjectName(mbeanServerConnection, USAGE_TRACKER_MBEAN_OBJ_NAME_WAS,
                                                  s_log);
                } catch (Exception e) {
                }

                if (usageTrackerObjectName ==
                    null) {
                    usageTrackerObjectName =
                            WsmUtil.getObjectName(mbeanServerConnection, USAGE_TRACKER_MBEAN_OBJ_NAME_WAS_2,
                                                  s_log);
                }
            } else if (platform != null && platform.isWebSphereAS()) {
                usageTrackerObjectName =
                        WsmUtil.getObjectName(mbeanServerConnection, USAGE_TRACKER_MBEAN_OBJ_NAME_WAS_AS,
                                              s_log);
            } else if (platform != null &&
                       platform.isJBoss()) {
            }
        } catch (PortabilityLayerException exp) {
            String errMsg = "PortabilityLayerException: " + exp.getLocalizedMessage();
            s_log.severe(errMsg, new Object[0]);
        }
    }
  }
    
    // null here leads retrievePolicyUsageInfoFromMbean to throw with the MAS_CONN_ERROR text.
    return usageTrackerObjectName;
  }
    
}
