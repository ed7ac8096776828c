/*
 * Reads and changes global policy attachments and policy set documents held by the WSM document
 * manager, algorithm processor and usage tracker MBeans, reached over a JMX MBeanServerConnection.
 * Most public operations first call initializeAppserverDepMBeanObjectNameVariables, which resolves
 * the three MBean object names into shared static fields and sets m_reqdMbeansFound; later invokes
 * read those fields, so a lookup has to run before any call that depends on them. Replies arrive
 * as TabularData of key/value rows, which getMapForTabularData turns into maps whose values are
 * parsed into policy or policy set objects. Most invoke failures pass through
 * handleMBeanExceptions and become PolicyMgrException, while the attach-to conversions only log
 * them. The class also keeps static caches of applies-to choices and description maps, parses and
 * rebuilds constraint expression strings, and offers wildcard filtering and message bundle
 * helpers.
 */
package oracle.sysman.emas.model.wsm;

import java.io.IOException;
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
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policyAttachment.WSPolicy;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.policyset.ConstraintExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCAppliesToExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCAttachToExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCPolicySetInfo;
import oracle.sysman.emas.model.wsm.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.model.AbstractModel;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.model.wsmmt.node.PortInfo;
import oracle.sysman.emas.rsc.wsmmt.WsmmtLogMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.wsm.identifier.type.ResourceTypeLibrary;
import oracle.wsm.identifier.type.SubjectResourceType;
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
 * Every member except isReqdMbeansFound is static, so the ObjectName fields, flags and caches
 * below are shared by all callers in the JVM, and each lookup for any connection rewrites the
 * names that the next invoke on any thread will use.
 */
public class GCGpaUtil
{
   
   /**
    * Logs under the package name of AbstractModel, with message text from WsmmtLogMsg, so output
    * from this class shares the logger of that package rather than having a category of its own.
    */
   private static final Logger s_log = Logger.getLogger(AbstractModel.class.getPackage().getName(), WsmmtLogMsg.class.getName());
   
   /**
    * Bundle that supplies the MAS_CONN_ERROR text which every connection check here logs or throws
    * when the connection or the MBean names are missing.
    */
   private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg";
  
   /**
    * Item names of each row composite: index 0 is the key and also the index column of every table
    * type, and index 1 is the value; getTabularDataFromMap and the map readers both depend on this
    * order.
    */
   protected static final String[] MAP_ITEM_NAMES = new String[] { "key", "value" };
  
   /**
    * Resolved object names, null until a lookup finds them and overwritten with whatever the
    * latest lookup returned, null included, so a failed lookup clears a name that an earlier
    * lookup had found.
    */
   private static ObjectName m_DocMBeanObjectName          = null;
   private static ObjectName m_AlgMBeanObjectName          = null;
   private static ObjectName m_UsageTrackerMBeanObjectName = null;

   /**
    * Default query patterns tried first on every lookup; the trailing ",*" makes each a JMX
    * property-list pattern, which also matches names that carry further key properties.
    */
   public static final String DOC_MGR_MBEAN_OBJ_NAME                   = "oracle.wsm:name=WSMDocumentManager,type=Repository,*";
   public static final String ALG_PRC_MBEAN_OBJ_NAME                   = "oracle.wsm:name=WSMAlgorithmProcessor,type=Engine,*";
   public static final String USAGE_TRACKER_MBEAN_OBJ_NAME             = "oracle.wsm:name=WSMUsageTracker,type=Repository,*";
   /**
    * Fallback patterns used only when a default lookup leaves a name null: the _WAS and _WAS_2
    * pairs are tried in turn when ServerPlatformSupport reports ND, and the _WAS_AS set when it
    * reports AS.
    */
   public static final String DOC_MGR_MBEAN_OBJ_NAME_WAS               = "oracle.wsm:cell=dmgrCell,name=WSMDocumentManager,type=Repository,node=jrfServerASNode, process=OracleAdminServer,*";     
   public static final String ALG_PRC_MBEAN_OBJ_NAME_WAS               = "oracle.wsm:cell=dmgrCell,name=WSMAlgorithmProcessor,type=Engine,node=jrfServerASNode, process=OracleAdminServer,*";    
   public static final String USAGE_TRACKER_MBEAN_OBJ_NAME_WAS         = "oracle.wsm:cell=dmgrCell,name=WSMUsageTracker,type=Repository,node=jrfServerASNode, process=OracleAdminServer,*";
   public static final String DOC_MGR_MBEAN_OBJ_NAME_WAS_2             = "oracle.wsm:cell=DefaultCell,name=WSMDocumentManager,type=Repository, node=DefaultCellFederatedNode,process=OracleAdminServer,*";     
   public static final String ALG_PRC_MBEAN_OBJ_NAME_WAS_2             = "oracle.wsm:cell=DefaultCell,name=WSMAlgorithmProcessor,type=Engine, node=DefaultCellFederatedNode,process=OracleAdminServer,*";    
   public static final String USAGE_TRACKER_MBEAN_OBJ_NAME_WAS_2       = "oracle.wsm:cell=DefaultCell,name=WSMUsageTracker,type=Repository, node=DefaultCellFederatedNode,process=OracleAdminServer,*";           
   public static final String DOC_MGR_MBEAN_OBJ_NAME_WAS_AS            = "oracle.wsm:cell=JrfCell,name=WSMDocumentManager,type=Repository,node=JrfNode, process=JrfServer,*";     
   public static final String ALG_PRC_MBEAN_OBJ_NAME_WAS_AS            = "oracle.wsm:cell=JrfCell,name=WSMAlgorithmProcessor,type=Engine,node=JrfNode,process=JrfServer,*";    
   public static final String USAGE_TRACKER_MBEAN_OBJ_NAME_WAS_AS      = "oracle.wsm:cell=JrfCell,name=WSMUsageTracker,type=Repository,node=JrfNode, process=JrfServer,*";
   
   /**
    * Tokens for splitting and rebuilding constraint expressions; the _REGX forms are escaped for
    * use with String.split, while the plain forms are appended when an expression is written back
    * out.
    */
   public static final String AND_OPERATOR    = "and";
   public static final String OR_OPERATOR     = "or";
   public static final String NOT_OPERATOR    = "!";
   public static final String OPEN_PAREN_REGX = "\\(";
   public static final String OPEN_PAREN      = "(";
   public static final String CLOSE_PAREN_REGX = "\\)";
   public static final String CLOSE_PAREN     = ")";
   public static final String SINGLE_QUOTE    = "'";
   public static final String DOUBLE_QUOTES   = "\"";
   public static final String COMMA           = ",";
  
   /**
    * Outcome of the latest lookup: true only when all three names were found. Callers read it
    * right after their own lookup, so it reflects the connection they just passed in.
    */
   private static boolean m_reqdMbeansFound   = false; 
   private static boolean m_reqdMbeansChecked = false; 
   
   /**
    * Applies-to choices keyed by getAppliesTo; empty until loadApplyToExpStringMap builds a new
    * map and assigns it, and volatile so other threads read the new reference once it is assigned.
    */
   private static volatile Map<String, GCAppliesToExpressionElementInfo> m_applyToExpStringMap          = new HashMap<String, GCAppliesToExpressionElementInfo>();
   /**
    * Description and search expression caches; the fetch methods clear and refill these same map
    * objects, and the getters return them directly, so a holder of a returned map sees the
    * contents of later refills.
    */
   private static Map<String, String>                              m_appliesToDescriptionMapFromOWSM       = new HashMap<String, String>();
   private static Map<String, String>                              m_attachToToDescriptionMapFromOWSM      = new HashMap<String, String>();
   private static Map<String, String>                              m_resourceTypePolicySearchExprMapFromOWSM = new HashMap<String, String>();

   private static final String POLICY_SET_TYPE = null;
  
    
   /**
    * Asks the algorithm processor for the effective policies of policySubject given its direct
    * policy names, then turns each usable row into a WSPolicy read from the store. A key "p1|setA"
    * with value "x|y|enabled|z|security" splits into policy p1 in policy set setA, with status
    * index 2 "enabled" and category index 4 "security", so the policy is added as enabled with
    * type security. A policy name with no stored document gives null and that row is left out.
    */
   public static List<WSPolicy> getEffectivePolicyList(MBeanServerConnection mbeanServerConnection, String policySubject, String[] dirPolArray) throws PolicyMgrException
   {
      List<WSPolicy> effPolList = new ArrayList<WSPolicy>();
      Map<String, String> effectivePolciesMap = new HashMap<String, String>();
      effectivePolciesMap = getEffectivePolicyMapFromMBean(mbeanServerConnection, policySubject, dirPolArray); 
      // A policy whose reference carries no status is reported as disabled;
      // convertStatusToIsEnabled would throw on a null status from a split of an empty value.
      String policyrefStatus    = "disabled";
      String policyrefCategory  = null;
      // Rows come from a HashMap, so the returned list has no fixed order between calls.
      for (String key : effectivePolciesMap.keySet())
      {
         String value = effectivePolciesMap.get(key);
         policyrefStatus    = "disabled";
         policyrefCategory  = null;
         String policy;
         String policyset;  
         // The MBean mixes boolean flags and "#direct" markers into the result; these rows are not
         // global policy attachments and are skipped.
         if(value == null || value.isEmpty() || isNonPolicyElement(value))
         {
            continue;
         }
         if(isDirectPolicy(value) )
         {
            continue;
         }
         
         String[] policyStr = getPolicyUri(key);
         if (policyStr.length > 1)
         {
             policy    = policyStr[0];
             policyset = policyStr[1];
             // Status and category are reset for every entry, so a value with fewer fields keeps
             // the defaults.
             String[] policyrefValueFromMBean = getPolicyrefDetails(value);    // index 2: status, index 4: category
             if (policyrefValueFromMBean.length > 2)
                policyrefStatus = policyrefValueFromMBean[2];
             if (policyrefValueFromMBean.length > 4)
                policyrefCategory = policyrefValueFromMBean[4];
         }
         else
         {
             // A key without "|" names the policy directly, and the row value is taken as the name
             // of its policy set, so status and category keep their defaults of disabled and null.
             policy    = key;
             policyset = value;
         }
         
         // The policy set half of a split key can also be the "#direct" marker, so the check is
         // repeated after splitting.
         if (isDirectPolicy(policyset))
         {
            continue;
         }
         
         // Each row triggers its own document store search by exact policy name, so the number of
         // MBean calls grows with the number of effective policies.
         WSPolicy pol = getWSPolicyFromPolicyRef(mbeanServerConnection, policy);
         if (pol != null)
         {
            pol.setPolicySetName(policyset);
            // A value with fewer than three fields leaves the status at "disabled", and a third
            // field holding anything but "enabled" also sets the policy as disabled.
            pol.setStatus(convertStatusToIsEnabled(policyrefStatus));
            pol.setType(policyrefCategory);
            effPolList.add(pol);
         }
      }
      return effPolList;
   }
   
   
   /**
    * Returns the same effective policies as getEffectivePolicyList, rebuilt as Policy nodes under
    * parent; only the name and category are carried over, so policy set, status and type are not
    * kept on the nodes.
    */
   public static List<Policy> getEffectivePortPolicyList(MBeanServerConnection mbeanServerConnection, PortInfo parent, String policySubject, String[] dirPolArray) throws PolicyMgrException
   {
      List<Policy>   gpaPortPolicyList = new ArrayList<Policy>();
      List<WSPolicy> effWSPolList = GCGpaUtil.getEffectivePolicyList(mbeanServerConnection, policySubject, dirPolArray);
      for (WSPolicy wsPol : effWSPolList)
      {
         Policy pol = convertWSPolicyToPolicy(parent, wsPol);
         gpaPortPolicyList.add(pol);
      }
      return gpaPortPolicyList;
   }
   
   /**
    * The category is read from the parsed IPolicy, so wsPol must wrap one; the WSPolicy objects
    * from getEffectivePolicyList always do, as they are built from an IPolicy.
    */
   private static Policy convertWSPolicyToPolicy(PortInfo parent, WSPolicy wsPol)
   {
      Policy pol = null;
      pol = new Policy(wsPol.getName(), parent);
      pol.setCategory(wsPol.getIPolicy().getCategory());
      pol.setCategoryLabel(wsPol.getCategoryDV());
      return pol;
   }
  
   /**
    * Invokes calculateEffectivePolicies with the subject and the direct policy names and returns
    * its rows as a key/value map. The lookup runs first on every call, and when it throws, or
    * leaves any of the three names missing, a PolicyMgrException is thrown before the MBean is
    * invoked.
    */
   public static Map<String, String> getEffectivePolicyMapFromMBean(MBeanServerConnection mbeanServerConnection, String policySubject, String[] dirPolArray) throws PolicyMgrException
   {
      Map<String, String> effectivePolciesMap = new HashMap<String, String>();
      TabularData effectivePoliciesFromMBean = null;
      
      try
      {
         initializeAppserverDepMBeanObjectNameVariables(mbeanServerConnection);
      }
      catch (Exception ex)
      {
         throw new PolicyMgrException(ex.getLocalizedMessage(), ex);
      }
      
      // The MBean names are looked up again on every call, so a server whose OWSM MBeans appeared
      // or vanished since the last call is picked up here.
      if (mbeanServerConnection == null || !m_reqdMbeansFound)
      {
         LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MAS_CONN_ERROR");
         s_log.fine(msg.getLocalizedMessage());
         throw new PolicyMgrException(msg.getLocalizedMessage());
      }
      else
      {
         TabularData td = null;
         try
         {
            // The signature array must match the MBean operation exactly, String then String[];
            // dirPolArray may carry trailing null slots when it was built by
            // getPolicyNamesArrayFromPolicyList.
            effectivePoliciesFromMBean = (TabularData) mbeanServerConnection.invoke(m_AlgMBeanObjectName, "calculateEffectivePolicies", 
                                                                                     new Object[] { policySubject, dirPolArray }, new String[] { String.class.getName(),String[].class.getName() });
         }
         catch (Exception exp)
         {
            handleMBeanExceptions(exp); 
         }
         
         // If the invoke failed, handleMBeanExceptions has already thrown, so the table is
         // non-null here unless the MBean itself returned null, in which case this call throws.
         effectivePolciesMap = getMapForTabularData(effectivePoliciesFromMBean);
      }
      return effectivePolciesMap;
   }
   
   /**
    * The comparison ignores case, so values such as "TRUE" or "False" are skipped as well.
    */
   private static boolean isNonPolicyElement(String value)
   {
      boolean ret = false;
      String[] nonPolicyValues = {"true", "false"};
      for(String nonPolKey: nonPolicyValues)
      {
         if (value.equalsIgnoreCase(nonPolKey))
         {
            return true;
         }
      }
      return ret;
   }
   
   /**
    * Exact, case-sensitive comparison with the "#direct" marker; the argument must be non-null, as
    * equals is called on it.
    */
   private static boolean isDirectPolicy(String value)
   {
      return value.equals("#direct");
   }
   
   /**
    * Null when policyRef is null or no stored policy has exactly that name; otherwise the parsed
    * IPolicy is wrapped in a new WSPolicy.
    */
   public static WSPolicy getWSPolicyFromPolicyRef(MBeanServerConnection mbeanServerConnection, String policyRef) throws PolicyMgrException
   {
      if (policyRef != null)
      {
         IPolicy iPol = getIPolicyFromPolicyRef(mbeanServerConnection, policyRef);
         if (iPol != null)
         {
            return new WSPolicy(iPol);
         }
      }
      return null;
   }
   
   /**
    * Builds a policy search criterion from the name and sends its string to the document manager;
    * the store may answer with several documents, from which the exact name match is picked. A
    * null name returns null without any MBean call.
    */
   public static IPolicy getIPolicyFromPolicyRef(MBeanServerConnection mbeanServerConnection, String policyRef) throws PolicyMgrException
   {
      if (policyRef != null)
      {
         List<IPolicy> iPolicyList = new ArrayList<IPolicy>();
         SearchCriterion sc = SearchFactory.getPolicy(policyRef);
         SearchExpression searchExpr = new SearchExpression();
         searchExpr.add(sc);
         String polSearchStr = sc.getString();
         // When m_DocMBeanObjectName is still null here, retriveDocMapFromPMStore runs the lookup
         // itself and uses the name that lookup finds.
         iPolicyList = getIPoliciesFromWSMStore(mbeanServerConnection, m_DocMBeanObjectName, polSearchStr);
         if (iPolicyList != null && !iPolicyList.isEmpty())
         {
            for (IPolicy ipol : iPolicyList)
            {
               // The search may return several documents; only an exact name match is returned, so
               // a prefix hit is ignored.
               if (ipol.getPolicyName().equals(policyRef))
               {
                  return ipol;
               }
            }
         }
      }
      else
      {
         return null;
      }
      return null;
   }
   
   
   /**
    * Parses every non-null document in the reply to srchExpression into an IPolicy, in HashMap
    * order; the first document that fails to parse aborts the whole call with PolicyMgrException,
    * and no partial list is returned.
    */
   public static List<IPolicy> getIPoliciesFromWSMStore(MBeanServerConnection mbeanServerConnection, ObjectName docMBeanObjectName, String srchExpression) throws PolicyMgrException
   {
      List<IPolicy> iPolicyList = new ArrayList<IPolicy>();
      Map<String, String> policyObjectMap = retriveDocMapFromPMStore(mbeanServerConnection, docMBeanObjectName, srchExpression);
      int mapsize = policyObjectMap.size();
      Iterator keyValuePairs = policyObjectMap.entrySet().iterator();
      String polStr = null;
      try
      {
         // The loop is bounded by the map size taken before iterating, so each entry is read
         // exactly once.
         for (int i = 0; i < mapsize; i++)
         {
            Map.Entry entry = (Map.Entry)keyValuePairs.next();
            polStr = (String)entry.getValue();
            if (polStr != null)
            {
               // Reader kind 1 is used for every parse in this class; writing uses kind 2.
               IPolicyReader reader = PolicySerializerDeSerializerFactory.getPolicyReader(1);
               IPolicy policy = reader.parsePolicy(polStr);
               iPolicyList.add(policy);
            }
         }
       }
      catch (PolicyParseFailedException ppfe)
      {
         String errMsg =  "PolicyParseFailedException: " + ppfe.getLocalizedMessage();
         s_log.severe(errMsg);
         throw new PolicyMgrException(errMsg);
      }
      return iPolicyList;
   }

   
   /**
    * Returns the store's answer to srchExpression as a map from document key to document text, or
    * an empty map when the MBean returns no table. A null docMBeanObjectName makes the method run
    * the lookup and use the shared name it finds.
    */
   public static Map<String, String> retriveDocMapFromPMStore(MBeanServerConnection mbeanServerConnection, ObjectName docMBeanObjectName, String srchExpression) throws PolicyMgrException
   {
      Map<String, String> policyObjectMap = new HashMap<String, String>();
      ObjectName l_docMBeanObjectName = null;
      
      // A caller-supplied MBean name wins; otherwise the shared one found by the lookup is used.
      if (docMBeanObjectName != null)
      {
         l_docMBeanObjectName = docMBeanObjectName;
      }
      else
      {
         try
         {
            initializeAppserverDepMBeanObjectNameVariables(mbeanServerConnection);
         }
         catch (Exception ex)
         {
            throw new PolicyMgrException(ex.getLocalizedMessage(), ex);
         }
         l_docMBeanObjectName = m_DocMBeanObjectName;
      }
      
      // m_reqdMbeansFound is also tested when the caller supplied its own name; in that case no
      // lookup ran in this call, so the flag reflects the latest lookup made anywhere.
      if (mbeanServerConnection == null || !m_reqdMbeansFound)
      {
         LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MAS_CONN_ERROR");
         s_log.fine(msg.getLocalizedMessage());
         throw new PolicyMgrException(msg.getLocalizedMessage());
      }
      else
      {
         TabularData policyDocumentFromDocMgrMBean = retrieveDocumentsFromMbean(mbeanServerConnection, l_docMBeanObjectName, srchExpression);
         if (policyDocumentFromDocMgrMBean != null)
         {
            policyObjectMap = getMapForTabularData(policyDocumentFromDocMgrMBean);
         }
      }
      return policyObjectMap;
   }

   
   /**
    * Invokes retrieveDocuments on the name passed in, with the search string and the retrieve
    * flags table. The lookup run first refreshes the shared static names, but the invoke itself
    * uses only the given name.
    */
   public static TabularData retrieveDocumentsFromMbean(MBeanServerConnection mbeanServerConnection, ObjectName docMBeanObjectName, String srchExpression) throws PolicyMgrException
   {
      TabularData documentsFromMBean = null;
      TabularData td = null;

      try
      {
         initializeAppserverDepMBeanObjectNameVariables(mbeanServerConnection);
      }
      catch (Exception ex)
      {
         throw new PolicyMgrException(ex.getLocalizedMessage(), ex);
      }
      
      // Unlike the connection checks elsewhere, this one does not test m_reqdMbeansFound; a given
      // object name is enough.
      if ((mbeanServerConnection == null) || (docMBeanObjectName == null))
      {
         LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MAS_CONN_ERROR");
         s_log.fine(msg.getLocalizedMessage());
         throw new PolicyMgrException(msg.getLocalizedMessage());
      }
      else
      {
         try
         {
            // The retrieve flags ask the document manager to expand attach-to and references and
            // to add subject counts and version data.
            td = getTabularDataFromMap(getRetrieveFlags());
         }
         catch (OpenDataException ode)
         {
            throw new PolicyMgrException(ode.getLocalizedMessage(), ode);
         }
           
         try
         {
            // Signature is String then TabularData; the reply is read by callers as a table of
            // string key/value rows, one row per document.
            documentsFromMBean = (TabularData) mbeanServerConnection.invoke(docMBeanObjectName, "retrieveDocuments", 
                                                                            new Object[] { srchExpression, td }, 
                                                                            new String[] { String.class.getName(), TabularData.class.getName() });
         }
         catch (Exception exp)
         {
            handleMBeanExceptions(exp); 
         }
      }
      return documentsFromMBean;
   }

   /**
    * Invokes retrieveDocumentUsage and collects each returned table as a map in a set, leaving out
    * empty tables. Because it is a HashSet of maps, two tables with equal contents end up as a
    * single entry.
    */
   public static Set<Map<String, String>> retrievePolicyUsageInfoFromMbean(MBeanServerConnection mbeanServerConnection, ObjectName policUsageMBeanObjectName, String srchExpression) 
                                                                          throws PolicyMgrException
   {
      Set<Map<String, String>> policyUsageObjectSet = new HashSet<Map<String, String>>();
      Map<String, String > policyUsageMap = new HashMap<String, String>();

      Object documentsFromMBean = null;

      try
      {
          initializeAppserverDepMBeanObjectNameVariables(mbeanServerConnection);
      }
      catch (Exception ex)
      {
          throw new PolicyMgrException(ex.getLocalizedMessage(), ex);
      }
      
      if ((mbeanServerConnection == null) || (policUsageMBeanObjectName == null))
      {
         LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MAS_CONN_ERROR");
         s_log.fine(msg.getLocalizedMessage());
         throw new PolicyMgrException(msg.getLocalizedMessage());
      }
      else
      {
         try{
             // The reply is cast to TabularData[] further down, so the MBean is expected to return
             // an array of tables rather than a single table.
             documentsFromMBean = mbeanServerConnection.invoke(policUsageMBeanObjectName, "retrieveDocumentUsage", new Object[] { srchExpression },new String[] { String.class.getName() });
         }catch(Exception exp)
         {
             handleMBeanExceptions(exp); 
         }
         
         if(documentsFromMBean != null)
         {
             // the usage tracker returns one table per result
             TabularData[] tdSet = (TabularData[])documentsFromMBean;
             for(TabularData td: tdSet){
                policyUsageMap = getMapForTabularData(td);
             
                if(policyUsageMap != null && !policyUsageMap.isEmpty()){
                    policyUsageObjectSet.add(policyUsageMap);
                }
            }
         }
      }
      return policyUsageObjectSet;
   }
   
   /**
    * Builds a plain policies-type criterion from the name rather than the SearchFactory.getPolicy
    * criterion used in getIPolicyFromPolicyRef, and passes the usage tracker name held in the
    * shared field at the moment of the call.
    */
   public static Set<Map<String, String>> getPolicyUsageListFromPolicyRef(MBeanServerConnection mbeanServerConnection, String policyRef) throws PolicyMgrException
   {
      if (policyRef != null)
      {
         SearchCriterion sc = new SearchCriterion(SearchConstants.DOCUMENT_TYPE_POLICIES, policyRef);
         SearchExpression searchExpr = new SearchExpression();
         searchExpr.add(sc);
         String polSearchStr = sc.getString();
         return retrievePolicyUsageInfoFromMbean(mbeanServerConnection,m_UsageTrackerMBeanObjectName, polSearchStr);
      }
      // A null policy name returns null, not an empty set.
      return null;
   }

   
   /**
    * Builds a WSPolicy from the reference alone, with no store lookup: name, description and
    * display name all become the reference URI, and the type becomes its category.
    */
   public static WSPolicy convertPolicyRefToWSPolicy(PolicyReference policyRef)
   {
      if (policyRef != null)
      {
         WSPolicy policy = new WSPolicy();
         String policyname = policyRef.getURI();
         policy.setName(policyname);
         policy.setDescription(policyname);
         policy.setDisplayName(policyname);
         policy.setType(policyRef.getCategory());
         return policy;
      }

      return null;
   }

   
   /**
    * Every path but a null argument ends in a PolicyMgrException, so callers can rely on their
    * invoke result being set after this returns.
    */
   public static void handleMBeanExceptions(Exception exp) throws PolicyMgrException
   {
      if (exp == null)
      {
         return;
      }
      String errMsg = null;
      // The branches only choose the text prefix for the log line and the message; the new
      // PolicyMgrException is built from that message text alone.
      if (exp instanceof MBeanException)
      {
         errMsg = "MBeanException: " + exp.getLocalizedMessage();
      }
      else if (exp instanceof IOException)
      {
         errMsg = "IOException: " + exp.getLocalizedMessage();
      }
      else if (exp instanceof ReflectionException)
      {
         errMsg = "ReflectionException: " + exp.getLocalizedMessage();
      }
      else if (exp instanceof InstanceNotFoundException)
      {
         errMsg = "InstanceNotFoundException: " + exp.getLocalizedMessage();
      }
      else if (exp instanceof RuntimeMBeanException)
      {
         errMsg = "javax.management.RuntimeMBeanException: " + exp.getLocalizedMessage();
      }
      else
      {
         errMsg = "General Exception: " + exp.getLocalizedMessage();
      }
      s_log.severe(errMsg);
      throw new PolicyMgrException(errMsg);
   }

   /**
    * A fresh map each call, so callers may change it without affecting later requests.
    */
   public static Map<String,String> getRetrieveFlags(){
       Map<String, String> ret = new HashMap<String, String>();
       ret.put("expand-attachTo", "true");
       ret.put("expand-references", "true");
       ret.put("subject-count", "true");
       ret.put("version-info", "true");
       return ret;
   }
   
   //##################################################################
   // Map Stuff
   // Open MBean types that describe a Map<String,String> and its
   // list and tabular variants.
   //##################################################################
   public static enum ValueType
    {
       /**
        * Value column kind of a map table: STRING holds a String, LIST a one-dimensional String
        * array, and TABULAR a nested STRING map table.
        */
       STRING, LIST, TABULAR
    };

    /**
     * Builds a new CompositeType on each call; TabularDataSupport.put accepts rows built this way
     * because CompositeType equality compares type name and item names and types, not object
     * identity. An OpenDataException is swallowed here, and the method then returns null.
     */
    public static CompositeType getCompositeType(ValueType valueType)
    {
       CompositeType mapEntryTypeDef = null;

       try
       {
          switch (valueType)
          {
          case STRING:
             mapEntryTypeDef = new CompositeType("StringMapEntry", "A Map entry whose value type is String", MAP_ITEM_NAMES, MAP_ITEM_NAMES, new OpenType[] { SimpleType.STRING, SimpleType.STRING });
             break;

          case LIST:
             mapEntryTypeDef = new CompositeType("ListMapEntry", "A Map entry whose value type is List", MAP_ITEM_NAMES, MAP_ITEM_NAMES, new OpenType[] { SimpleType.STRING, new ArrayType<String>(1, SimpleType.STRING) });
             break;

          case TABULAR:
             // TABULAR nests a STRING map table as the value type, so getCompositeType and
             // getTabularType call each other; the recursion always ends at the STRING case.
             mapEntryTypeDef = new CompositeType("TabularMapEntry", "A Map entry whose value type is TabularType", MAP_ITEM_NAMES, MAP_ITEM_NAMES, new OpenType[] { SimpleType.STRING, getTabularType(ValueType.STRING) });
             break;

          default:
             break;
          }
       }
       catch (OpenDataException e)
       {
       }

       return mapEntryTypeDef;
    }

    /**
     * Every variant is named "Map" and indexed on the "key" item, so a table holds at most one row
     * per key, and putting a second row with the same key throws KeyAlreadyExistsException.
     */
    public static TabularType getTabularType(ValueType valueType)
    {
       TabularType mapTypeDef = null;

       try
       {
          switch (valueType)
          {
          case STRING:
             mapTypeDef = new TabularType("Map", "A Map of String keys to String values", getCompositeType(ValueType.STRING), new String[] { MAP_ITEM_NAMES[0] });
             break;

          case LIST:
             mapTypeDef = new TabularType("Map", "A Map of String keys to list of String values", getCompositeType(ValueType.LIST), new String[] { MAP_ITEM_NAMES[0] });
             break;

          case TABULAR:
             mapTypeDef = new TabularType("Map", "A Map of String keys to TabularType values", getCompositeType(ValueType.TABULAR), new String[] { MAP_ITEM_NAMES[0] });
             break;

          default:
             break;
          }
       }
       catch (OpenDataException e)
       {
       }

       return mapTypeDef;
    }

    /**
     * Converts a String-to-String map into the STRING table form that the MBean operations here
     * take as arguments, such as the retrieve flags.
     */
    public static TabularData getTabularDataFromMap(Map keyValMap) throws OpenDataException
    {
       return getTabularDataFromMap(keyValMap, ValueType.STRING);
    }

    /**
     * Each map entry becomes one composite row of the chosen kind. For TABULAR each value must
     * itself be a Map<String,String>, converted with the STRING kind, so {"a": {"x": "1"}} gives
     * one row whose value is a one-row table. A value of the wrong Java type throws
     * ClassCastException or OpenDataException.
     */
    public static TabularData getTabularDataFromMap(Map keyValMap, ValueType valueType) throws OpenDataException
    {
       TabularData td = new TabularDataSupport(getTabularType(valueType));
       // A null value under the STRING kind is allowed in the composite; a null list under LIST
       // throws on toArray.
       for (Object key : keyValMap.keySet())
       {
          switch (valueType)
          {
          case STRING:
             String valueStr = (String) keyValMap.get(key);
             td.put(new CompositeDataSupport(getCompositeType(valueType), MAP_ITEM_NAMES, new String[] { (String) key, valueStr }));
             break;

          case LIST:
             List<String> valueList = (List<String>) keyValMap.get(key);
             // Open MBean types carry arrays, not lists, so the list is copied into a String[]
             // that matches ArrayType<String> of dimension 1.
             String[] list = valueList.toArray(new String[0]);
             Object obj = (Object) list;

             CompositeDataSupport cd = new CompositeDataSupport(getCompositeType(valueType), MAP_ITEM_NAMES, new Object[] { key, list });
             td.put(cd);
             break;

          case TABULAR:
             TabularData valueTab = getTabularDataFromMap((Map<String, String>) keyValMap.get(key), ValueType.STRING);
             td.put(new CompositeDataSupport(getCompositeType(valueType), MAP_ITEM_NAMES, new Object[] { (String) key, valueTab }));
             break;

          default:
             break;
          }
       }
       return td;
    }

    /**
     * Values that are not strings make this cast throw; use getStringStringArrayMapForTabularData
     * for LIST tables.
     */
    public static Map<String, String> getMapForTabularData(TabularData td)
    {
       Map<String, String> result = new HashMap<String, String>();
       // Rows are read in the table's own order; keys cannot repeat, since every table type here
       // is indexed on the key item.
       for (@SuppressWarnings("unchecked")
       Iterator<CompositeData> valueIter = (Iterator<CompositeData>) td.values().iterator(); valueIter.hasNext();)
       {
          CompositeData cd = valueIter.next();
          result.put((String) cd.get(MAP_ITEM_NAMES[0]), (String) cd.get(MAP_ITEM_NAMES[1]));
       }
       return result;
    }
    
    /**
     * Reader for LIST tables, such as the retrieveDocumentVersions reply, where each key maps to
     * several document strings.
     */
    public static Map<String, String[]> getStringStringArrayMapForTabularData(TabularData td)
    {
       Map<String, String[]> result = new HashMap<String, String[]>();
       for (@SuppressWarnings("unchecked")
       Iterator<CompositeData> valueIter = (Iterator<CompositeData>) td.values().iterator(); valueIter.hasNext();)
       {
          CompositeData cd = valueIter.next();
          result.put((String) cd.get(MAP_ITEM_NAMES[0]), (String[]) cd.get(MAP_ITEM_NAMES[1]));
       }
       return result;
    }
    
    /**
     * Same flow as getIPoliciesFromWSMStore, but each parsed policy is wrapped in a WSPolicy, and
     * the given document manager name is used as it is, so a null name makes
     * retrieveDocumentsFromMbean throw the connection error.
     */
    public static List<WSPolicy> getAllPoliciesFromWSMStore(MBeanServerConnection mbeanServerConnection, ObjectName docMBeanObjectName, String srchExpression) 
                                                    throws PolicyMgrException
    {
       List<WSPolicy> policyList = new ArrayList<WSPolicy>();
       try
       {
          initializeAppserverDepMBeanObjectNameVariables(mbeanServerConnection);
       }
       catch (Exception ex)
       {
          throw new PolicyMgrException(ex.getLocalizedMessage(), ex);
       }
       
       if (mbeanServerConnection != null && m_reqdMbeansFound)
       {
          TabularData policyDocumentFromDocMgrMBean;
          try
          {
             policyDocumentFromDocMgrMBean = retrieveDocumentsFromMbean(mbeanServerConnection, docMBeanObjectName, srchExpression);
    
          }
          catch (PolicyMgrException exp)
          {
             throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
          }
          
          if (policyDocumentFromDocMgrMBean != null)
          {
             Map<String, String> polMap = new HashMap<String, String>();
             polMap = getMapForTabularData(policyDocumentFromDocMgrMBean);
             int mapsize = polMap.size();
             Iterator keyValuePairs = polMap.entrySet().iterator();
             String polStr = null;
             try
             {
                for (int i = 0; i < mapsize; i++)
                {
                   Map.Entry entry = (Map.Entry)keyValuePairs.next();
                   polStr = (String)entry.getValue();
                   if (polStr != null)
                   {
                      IPolicyReader reader = PolicySerializerDeSerializerFactory.getPolicyReader(1);
                      IPolicy policy = reader.parsePolicy(polStr);
                      WSPolicy pol = new WSPolicy(policy);
                      policyList.add(pol);
                   }
                }
             }
             catch (PolicyParseFailedException ppfe)
             {
                String errMsg =  "PolicyParseFailedException: " + ppfe.getLocalizedMessage();
                s_log.severe(errMsg);
                throw new PolicyMgrException(errMsg);
             }
          }
       }
       else
       {
          LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MAS_CONN_ERROR");
          s_log.fine(msg.getLocalizedMessage());
          throw new PolicyMgrException(msg.getLocalizedMessage());
       }
       return policyList;
    }
    

    /**
     * This always sets m_reqdMbeansChecked and recomputes m_reqdMbeansFound, so the shared names
     * are overwritten for every connection that passes through.
     */
    private static void initializeAppserverDepMBeanObjectNameVariables(MBeanServerConnection mbeanServerConnection) throws Exception
    {
       m_reqdMbeansChecked = true;
       ServerPlatformSupport platform;
       // A null connection is only logged here; the lookups below still run with it, and
       // m_reqdMbeansFound then depends on what WsmUtil.getObjectName returns for it.
       if (mbeanServerConnection == null)
       {
          LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MAS_CONN_ERROR");
          s_log.severe(msg.getLocalizedMessage());
          
       }
       
       try
       {
          // The default names are tried first; the platform-specific names below run only if any
          // of the three is missing.
          m_DocMBeanObjectName             = WsmUtil.getObjectName(mbeanServerConnection, DOC_MGR_MBEAN_OBJ_NAME, s_log);
          m_AlgMBeanObjectName             = WsmUtil.getObjectName(mbeanServerConnection, ALG_PRC_MBEAN_OBJ_NAME, s_log);
          m_UsageTrackerMBeanObjectName    = WsmUtil.getObjectName(mbeanServerConnection, USAGE_TRACKER_MBEAN_OBJ_NAME, s_log);
       }
       catch (Exception exp)
       {
          throw exp;
       }
       
       if (m_DocMBeanObjectName == null ||
           m_AlgMBeanObjectName == null ||  
           m_UsageTrackerMBeanObjectName == null)
       {  
          try
          {
              // A PortabilityLayerException from getInstance is logged and clears
              // m_reqdMbeansFound, but the final check below recomputes the flag from the three
              // names either way. On platforms other than ND and AS, including JBoss, the null
              // results of the default lookup stand.
              platform = ServerPlatformSupportFactory.getInstance();
              if (platform !=null && platform.isWebSphereND())
              {
                 //-------------------------------------
                 //For WebSphere ND
                 //-------------------------------------
                  try
                  {
                      m_DocMBeanObjectName = WsmUtil.getObjectName(mbeanServerConnection, DOC_MGR_MBEAN_OBJ_NAME_WAS, s_log);
                  }
                  catch(Exception exp)
                  {}
                  
                  // On WebSphere ND the first naming variant may throw or return null, and then
                  // the second variant is tried; an exception from the second variant propagates.
                  if (m_DocMBeanObjectName == null){
                        m_DocMBeanObjectName = WsmUtil.getObjectName(mbeanServerConnection, DOC_MGR_MBEAN_OBJ_NAME_WAS_2, s_log);
                  }  
                  
                  try
                  {
                      m_AlgMBeanObjectName = WsmUtil.getObjectName(mbeanServerConnection, ALG_PRC_MBEAN_OBJ_NAME_WAS, s_log);
                  }
                  catch(Exception exp)
                  {}
                  
                  if (m_AlgMBeanObjectName == null){
                     m_AlgMBeanObjectName = WsmUtil.getObjectName(mbeanServerConnection, ALG_PRC_MBEAN_OBJ_NAME_WAS_2, s_log);
                  }        
                  
                  try
                  {
                      m_UsageTrackerMBeanObjectName = WsmUtil.getObjectName(mbeanServerConnection, USAGE_TRACKER_MBEAN_OBJ_NAME_WAS, s_log);
                  }
                  catch(Exception exp)
                  {}
                  
                  if (m_UsageTrackerMBeanObjectName == null){
                     m_UsageTrackerMBeanObjectName = WsmUtil.getObjectName(mbeanServerConnection, USAGE_TRACKER_MBEAN_OBJ_NAME_WAS_2, s_log);
                  }  
              }
              else if (platform !=null && platform.isWebSphereAS())
              {
                 //-------------------------------------
                 //For WebSphere AS
                 //-------------------------------------
                  m_DocMBeanObjectName        = WsmUtil.getObjectName(mbeanServerConnection, DOC_MGR_MBEAN_OBJ_NAME_WAS_AS, s_log);
                  // The AS names have no second variant; any of them may come back null, and the
                  // final check then reports the MBeans as missing.
                  m_AlgMBeanObjectName        = WsmUtil.getObjectName(mbeanServerConnection, ALG_PRC_MBEAN_OBJ_NAME_WAS_AS, s_log);
                  m_UsageTrackerMBeanObjectName = WsmUtil.getObjectName(mbeanServerConnection, USAGE_TRACKER_MBEAN_OBJ_NAME_WAS_AS, s_log);
              }
              else if (platform !=null && platform.isJBoss())
              {
                  //-------------------------------------
                  //For JBoss
                  //-------------------------------------
              }

          }
          catch (PortabilityLayerException exp)
          {
             m_reqdMbeansFound = false;
             String errMsg =  "PortabilityLayerException: " + exp.getLocalizedMessage();
             s_log.severe(errMsg);
          }
       }
       
       // All three MBeans must be present; one missing one marks OWSM as not reachable.
       if (m_DocMBeanObjectName != null  && 
           m_AlgMBeanObjectName != null  &&  
           m_UsageTrackerMBeanObjectName != null  
        )
       {
           m_reqdMbeansFound = true;
       }
       else
       {
          m_reqdMbeansFound = false;
       }   
    }

    //the caller has to call initializeAppserverDepMBeanObjectNameVariables() first
    //to set m_reqdMbeansFound
    private boolean isReqdMbeansFound()
    {
       // Returns the outcome of the latest lookup made by any caller, since the field is static
       // and not tied to this instance.
       return m_reqdMbeansFound;
    }
    
    /**
     * Builds the direct policy name array passed to calculateEffectivePolicies; names [a, null, b]
     * give [a, b, null], so non-null names are packed to the front.
     */
    public static String[] getPolicyNamesArrayFromPolicyList(List<Policy> polList)
    {
       // Null names are skipped but the array keeps its full length, so trailing slots stay null.
       String[] dirPolArray = new String[polList.size()];
       int i = 0;
       for (Policy pol : polList)
       {
          String polName = pol.getName();
          if (polName != null)
          {
             dirPolArray[i] = polName;
             i++;
          }
       }
       return dirPolArray;
    }
    
    /**
     * Same packing as getPolicyNamesArrayFromPolicyList, for WSPolicy lists.
     */
    public static String[] getPolicyNamesArrayFromWSPolicyList(List<WSPolicy> polList)
    {
       String[] dirPolArray = new String[polList.size()];
       int i = 0;
       for (WSPolicy pol : polList)
       {
          String polName = pol.getName();
          if (polName != null)
          {
             dirPolArray[i] = polName;
             i++;
          }
       }
       return dirPolArray;
    }

    /**
     * Queues a client-side script on the current Faces request that hides the popup with the given
     * id if it is showing; it must be called during a Faces request, because it reads
     * FacesContext.getCurrentInstance, and the script runs once the response is rendered.
     */
    public static void hidePopup(String popupid)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        StringBuilder script = new StringBuilder();
        script.append("var popup = AdfPage.PAGE.findComponent('");
        script.append(popupid);
        script.append("');");
        // The popup id is inserted into the script as it stands, so ids holding a quote break the
        // script.
        script.append("if (popup.isPopupVisible()) { popup.hide(); }");   
        ExtendedRenderKitService etks = Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
        etks.addScript(context, script.toString());
   }
   
    
   /**
    * Runs a fresh lookup and reports whether all three MBeans were found; a lookup that throws
    * surfaces as PolicyMgrException rather than as false.
    */
   public static boolean isOwsmMbeanAccessible(MBeanServerConnection mbeanServerConnection) throws PolicyMgrException
   {
      try
      {
         initializeAppserverDepMBeanObjectNameVariables(mbeanServerConnection);
      }
      catch (Exception ex)
      {
         throw new PolicyMgrException(ex.getLocalizedMessage(), ex);
      }
      
      return m_reqdMbeansFound;
   }
   
   /**
    * Asks the algorithm processor to split an attach-to expression into term/value pairs and
    * returns them as sorted elements. Lookup and invoke failures are only logged, so the caller
    * then receives an empty list instead of an exception.
    */
   public static List<GCAttachToExpressionElementInfo> convertAttachToExpressionToElements(MBeanServerConnection mbeanServerConnection, String attachToExpression)
   {
      List<GCAttachToExpressionElementInfo>         ret                 = new ArrayList<GCAttachToExpressionElementInfo>();
      Map<String, String>                     attchToExprMap          = new HashMap<String, String>();
      TabularData                             attchToExprTdFromMBean  = null;
      
      try
      {
         initializeAppserverDepMBeanObjectNameVariables(mbeanServerConnection);
      }
      catch (Exception ex)
      {
         s_log.severe(ex.getLocalizedMessage());
      }
      
      // Unlike the policy lookups, this path only logs a missing connection and still calls
      // invoke, which throws on a null connection and is caught below.
      if (mbeanServerConnection == null || !m_reqdMbeansFound)
      {
         LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MAS_CONN_ERROR");
         s_log.fine(msg.getLocalizedMessage());
      }
      try
      {
         // convertExpression serves both directions: a String argument, as here, returns the
         // parsed table, while convertAttachToElementsToExpression passes a TabularData and
         // receives a String back.
         attchToExprTdFromMBean = (TabularData) mbeanServerConnection.invoke(m_AlgMBeanObjectName, "convertExpression", new Object[] { attachToExpression }, new String[] { String.class.getName() });
      }
      catch (Exception exp)
      {
         s_log.fine(exp.getLocalizedMessage()); 
      }
      if (attchToExprTdFromMBean != null)
      {
         attchToExprMap.putAll(getMapForTabularData(attchToExprTdFromMBean));
         if (attchToExprMap != null && !attchToExprMap.isEmpty())
         {
             int              mapsize      = attchToExprMap.size();
             Iterator         keyValuePairIt  = attchToExprMap.entrySet().iterator();
             for (int i = 0; i < mapsize; i++)
             {
                 Map.Entry entry = (Map.Entry)keyValuePairIt.next();
                 String   key   = (String)entry.getKey();
                 String   value = (String)entry.getValue();
                 if (key != null && !key.isEmpty() && value != null && !value.isEmpty())
                 {
                    // Term.valueOf throws for a key that is not a known term, and that exception
                    // is not caught here.
                    ResourcePattern.Term t = ResourcePattern.Term.valueOf(key);
                    GCAttachToExpressionElementInfo ael = new GCAttachToExpressionElementInfo(t);
                    ael.setKey((String)entry.getKey());
                    ael.setValue((String)entry.getValue());
                    ret.add(ael);
                 }
             }
         }
      }
      // The elements come back from a hash map in no fixed order, so they are sorted for stable
      // display.
      Collections.sort(ret);
      return ret;
   }
   
   /**
    * Reverse of convertAttachToExpressionToElements: the key/value pairs of the elements go to the
    * MBean as a STRING table, and its String reply is returned. On any failure the empty string is
    * returned and the error is only logged.
    */
   public static String convertAttachToElementsToExpression(MBeanServerConnection mbeanServerConnection, List<GCAttachToExpressionElementInfo> attachToElements)
   {
      String                                  attchToExprTdFromMBean  = "";
      
      try
      {
         initializeAppserverDepMBeanObjectNameVariables(mbeanServerConnection);
      }
      catch (Exception ex)
      {
         s_log.severe(ex.getLocalizedMessage());
      }
      
      if (mbeanServerConnection == null || !m_reqdMbeansFound)
      {
         LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MAS_CONN_ERROR");
         s_log.fine(msg.getLocalizedMessage());
      }
      try
      {
         TabularData td = getTabularDataFromMap(convertLisAttachToElementsToMap(attachToElements));
         attchToExprTdFromMBean = (String) mbeanServerConnection.invoke(m_AlgMBeanObjectName, "convertExpression", new Object[] { td }, new String[] { TabularData.class.getName() });
      }
      catch (Exception exp)
      {
         s_log.fine(exp.getLocalizedMessage());
      }
      return attchToExprTdFromMBean;
   }

   /**
    * A HashMap is used, so when two elements share a key the later one in the list replaces the
    * earlier one.
    */
   private static Map<String, String> convertLisAttachToElementsToMap(List<GCAttachToExpressionElementInfo> attachToElements)
   {
       Map<String, String> map = new HashMap<String, String>();
       for (GCAttachToExpressionElementInfo aeli : attachToElements)
       {
           map.put(aeli.getKey(), aeli.getValue());
       }
       return map;
   }

   /**
    * Fills the applies-to description cache from retrieveResourceTypeDescriptions with
    * externalOnly true; loadApplyToExpStringMap later matches its keys against SubjectResourceType
    * simple names.
    */
   private static void fetchAppliesToDescriptionMapFromOWSM(MBeanServerConnection mbeanServerConnection) throws PolicyMgrException
   {
      // The cached map is emptied before each fetch, so a failed fetch leaves it empty rather than
      // stale.
      if (m_appliesToDescriptionMapFromOWSM.size() > 0)
      {
         m_appliesToDescriptionMapFromOWSM.clear();
      }
      TabularData resourceTypesFromMBean = null;
      if (mbeanServerConnection == null || !m_reqdMbeansFound)
      {
         LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MAS_CONN_ERROR");
         s_log.fine(msg.getLocalizedMessage());
      }
      try
      {
         boolean externalOnly      = true;
         // The boolean is autoboxed into the argument array while the signature names the
         // primitive type, which is how JMX invoke describes primitive parameters.
         resourceTypesFromMBean = (TabularData) mbeanServerConnection.invoke(m_AlgMBeanObjectName, "retrieveResourceTypeDescriptions", new Object[] { externalOnly }, new String[] { boolean.class.getName() });
      }
      catch (Exception exp)
      {
         handleMBeanExceptions(exp); 
      }
      if (resourceTypesFromMBean != null)
      {
         m_appliesToDescriptionMapFromOWSM.putAll(getMapForTabularData(resourceTypesFromMBean));
      }
   }

   private static void fetchAttachToDescriptionMapFromOWSM(MBeanServerConnection mbeanServerConnection) throws PolicyMgrException
   {
      if (m_attachToToDescriptionMapFromOWSM.size() > 0)
      {
         m_attachToToDescriptionMapFromOWSM.clear();
      }

      TabularData resourceTermsDescFromMBean = null;

      if (mbeanServerConnection == null || !m_reqdMbeansFound)
      {
         LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MAS_CONN_ERROR");
         s_log.fine(msg.getLocalizedMessage());
      }
      try
      {
         // retrieveResourcePatternTermDescriptions takes no arguments, so both the argument and
         // signature arrays are empty; an error here is thrown after the cache has already been
         // cleared.
         resourceTermsDescFromMBean = (TabularData) mbeanServerConnection.invoke(m_AlgMBeanObjectName, "retrieveResourcePatternTermDescriptions", new Object[] { }, new String[] { });
      }
      catch (Exception exp)
      {
         handleMBeanExceptions(exp); 
      }
      if (resourceTermsDescFromMBean != null)
      {
         m_attachToToDescriptionMapFromOWSM.putAll(getMapForTabularData(resourceTermsDescFromMBean));
      }
   }

   /**
    * Fills the map from resource type to policy search expression via
    * retrieveResourceTypePolicyExpressions, clearing it first in the same way as the other two
    * fetches.
    */
   private static void fetchResourceTypePolicySearchExprMapFromOWSM(MBeanServerConnection mbeanServerConnection) throws PolicyMgrException
   {
      if (m_resourceTypePolicySearchExprMapFromOWSM.size() > 0)
      {
         m_resourceTypePolicySearchExprMapFromOWSM.clear();
      }

      TabularData resourceTypesFromMBean = null;

      if (mbeanServerConnection == null || !m_reqdMbeansFound)
      {
         LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MAS_CONN_ERROR");
         s_log.fine(msg.getLocalizedMessage());
      }
      try
      {
         resourceTypesFromMBean = (TabularData) mbeanServerConnection.invoke(m_AlgMBeanObjectName, "retrieveResourceTypePolicyExpressions", new Object[] { }, new String[] { });
      }
      catch (Exception exp)
      {
         handleMBeanExceptions(exp); 
      }
      if (resourceTypesFromMBean != null)
      {
         m_resourceTypePolicySearchExprMapFromOWSM.putAll(getMapForTabularData(resourceTypesFromMBean));
      }
   }

   /**
    * Refreshes the three caches and rebuilds the applies-to choice map. It is synchronized, so two
    * loads cannot interleave, while readers through getApplyToExpStringMap take no lock and see
    * either the old or the new map. A fetch error is logged and the build goes on; an error in an
    * earlier fetch skips the later ones, which keep their previous contents.
    */
   public static synchronized void loadApplyToExpStringMap(MBeanServerConnection mbeanServerConnection)
   {
      try
      {
         initializeAppserverDepMBeanObjectNameVariables(mbeanServerConnection);
      }
      catch (Exception ex)
      {
         s_log.severe(ex.getLocalizedMessage());
      }
      try
      {
         fetchAppliesToDescriptionMapFromOWSM(mbeanServerConnection);
         fetchAttachToDescriptionMapFromOWSM(mbeanServerConnection);
         fetchResourceTypePolicySearchExprMapFromOWSM(mbeanServerConnection);
      }
      catch (PolicyMgrException exp)
      {
         s_log.severe(exp.getLocalizedMessage());
      }
      
      List<GCAppliesToExpressionElementInfo> appliesToExpressionList = new ArrayList<GCAppliesToExpressionElementInfo>();

      // Only subject types with a type expression are offered as applies-to choices; the display
      // name falls back to the element's own when OWSM gives none.
      Set<SubjectResourceType> subjectTypes = ResourceTypeLibrary.getSubjectResourceTypes();
      for (SubjectResourceType s : subjectTypes)
      {
         if (s.getTypeExpression() != null)
         {
            GCAppliesToExpressionElementInfo aeli = new GCAppliesToExpressionElementInfo(s);
            //set display name
            if (m_appliesToDescriptionMapFromOWSM.size() > 0)
            {
               // The key is the simple name of the subject type; when the cache holds it, the
               // description text becomes the element's display name.
               String appliesToDispStr = m_appliesToDescriptionMapFromOWSM.get(s.getSimpleName());
               if (appliesToDispStr != null)
               {
                  aeli.setDisplayName(appliesToDispStr);
               }
            }
            appliesToExpressionList.add(aeli);
         }
      }
      // Sorting before the map is filled decides which element wins when two share a getAppliesTo
      // key: the one that sorts later.
      Collections.sort(appliesToExpressionList);

      // The map is rebuilt and replaced as a whole, so readers never see it half filled.
      Map<String, GCAppliesToExpressionElementInfo> applyToExpStringMap = new HashMap<String, GCAppliesToExpressionElementInfo>();
      for (GCAppliesToExpressionElementInfo aeli : appliesToExpressionList)
      {
         // Keys come from getAppliesTo; a later element with the same key replaces an earlier one.
         applyToExpStringMap.put(aeli.getAppliesTo(), aeli);
      }
      m_applyToExpStringMap = applyToExpStringMap;
   }

   /**
    * Returns the current map object itself; later loads assign a new map instead of changing this
    * one.
    */
   public static Map<String, GCAppliesToExpressionElementInfo> getApplyToExpStringMap()
   {
      return m_applyToExpStringMap;
   }
   
   /**
    * Linear scan with keys compared regardless of case, so "Web" and "web" both find an entry
    * keyed "web"; when two keys differ only by case, the first in hash order wins.
    */
   public static GCAppliesToExpressionElementInfo  getApplyToExpFromMap(String appliesTo)
   {
      GCAppliesToExpressionElementInfo aeli = null;
      if (m_applyToExpStringMap != null && m_applyToExpStringMap.size() >0)
      {
         for (Map.Entry<String, GCAppliesToExpressionElementInfo> entry : m_applyToExpStringMap.entrySet())
         {
            String key = entry.getKey();
            aeli = entry.getValue();
            // The match ignores case; when nothing matches, null is returned.
            if (key != null && key.equalsIgnoreCase(appliesTo))
            {
               return aeli;
            }
         }
      }
      return null;
   }
   
   /**
    * These three getters return the live cache objects, which a later load clears and refills in
    * place.
    */
   public static Map<String, String> getAppliesToDescriptionMapFromOWSM()
   {
      return m_appliesToDescriptionMapFromOWSM;
   }
   
   public static Map<String, String> getAtachToToDescriptionMapFromOWSM()
   {
      return m_attachToToDescriptionMapFromOWSM;
   }
   
   public static Map<String, String> getResourceTypePolicySearchExprMapFromOWSM()
   {
      return m_resourceTypePolicySearchExprMapFromOWSM;
   }
   
   
   //splits a "|"-delimited policy key from the MBean into policy and policy set
   public static String[] getPolicyUri(String policyKeyFromMBean)
   {
      if (policyKeyFromMBean != null && !policyKeyFromMBean.isEmpty())
      {
          // A key without "|" splits into a one-element array, which the caller treats as a plain
          // policy name with the map value as its policy set.
          return policyKeyFromMBean.split("[|]");
      }
      // Empty or null input gives an array of nulls of the length the callers expect, so index
      // checks still pass but the entries are null.
      return new String[2];
   }
   
   //splits a "|"-delimited policy reference value from the MBean;
   //index 2 holds the status and index 4 the category
   public static String[] getPolicyrefDetails(String policyrefValueFromMBean)  
   {
      if (policyrefValueFromMBean != null && !policyrefValueFromMBean.isEmpty())
      {
          return policyrefValueFromMBean.split("[|]");
      }
      // Six nulls cover the status and category indexes (2 and 4) without an index error for empty
      // values.
      return new String[6];
   }
   
   /**
    * Only the status of the reference is copied onto the policy; name, category and override
    * properties are left as they were.
    */
   public static void overridePolicyInfoWithPolicyRefInfoFromPolicySet(WSPolicy policy, PolicyReference polref)
   {
      policy.setRefStatus(GCGpaUtil.convertStatusToIsEnabled(polref.getStatus()));
   }
   
   public static boolean convertStatusToIsEnabled(String status)
   {
      // A null status throws; any text other than "enabled" counts as disabled.
      return status.equals("enabled");
   }
   
   public static String convertIsEnabledToStatus(boolean isEnabled)
   {
      return isEnabled? "enabled" : "disabled";
   }

   /**
    * Returns the first override property whose name equals opiName exactly, as a new
    * OverridePropertyInfo, or null when none does; each entry must have a non-null name, as equals
    * is called on it.
    */
   public static OverridePropertyInfo getOverridePropertyInfoFromName(String opiName, List<OverridePropertyType> optList)
   {
      for (OverridePropertyType opt : optList)
      {
            if (opt.getName().equals(opiName))
            {
               return new OverridePropertyInfo(opt.getName(), opt.getValue());
            }
      }
      return null;
   }
   
   /**
    * Matches the reference URI exactly and with case; the first match wins, and each reference
    * must have a non-null URI.
    */
   public static PolicyReference getPolicyReferenceFromName(String polName, List<PolicyReference> polRefList)
   {
      for (PolicyReference polref : polRefList)
      {
            if (polref.getURI().equals(polName))
            {
               return polref;
            }
      }
      return null;
   }
   
   /**
    * Copies values from the reference into opiList: each OverridePropertyInfo whose name appears
    * among the reference's override properties takes the stored value, and entries not found keep
    * their own. An empty property list on the reference leaves every entry as it is.
    */
   public static void setOverridePolicyReference(PolicyReference polref, List<OverridePropertyInfo> opiList)
   {
      if (polref == null || opiList == null || opiList.isEmpty())
      {
         return;
      }
       List<OverridePropertyType> optList  = polref.getOverrideProperty();
       
       //--------------------------------------------------------------------------
       // loop through list of Override property list that contains default values
       //--------------------------------------------------------------------------
       for (OverridePropertyInfo opi: opiList)
       {
           GCGpaUtil.fixOpiAndOptList(opi, optList);
       }
       
   }
   
   /**
    * Writes opiList into the reference, replacing what it held: entries {a: "1", b: ""} leave only
    * a=1. A null or empty opiList returns before the clear, so the reference then keeps its old
    * properties.
    */
   public static void overridePolicyReference(PolicyReference polref, List<OverridePropertyInfo> opiList)
   {
      if (polref == null || opiList == null || opiList.isEmpty())
      {
         return;
      }
       List<OverridePropertyType> optList  = polref.getOverrideProperty();
      
       // The reference's own list is cleared and rebuilt, so properties with an empty or null
       // value are dropped from it.
       optList.clear();    // clean and set
       
       OverridePropertyType opt = null;
       ObjectFactory objFactory;
       //--------------------------------------------------------------------------
       // add an override property for every entry that has a value
       //--------------------------------------------------------------------------
       for (OverridePropertyInfo opi: opiList)
       {
          if (opi.getValue() != null && opi.getValue().length() > 0)
          {
             objFactory = new ObjectFactory();
             opt = objFactory.createOverridePropertyType();
             opt.setName(opi.getName());
             opt.setValue(opi.getValue());
             optList.add(opt);
          }
       }
   }

  
   /**
    * Only reads optList: on a name match the stored value is copied into opi, and the first match
    * ends the scan.
    */
   private static void fixOpiAndOptList(OverridePropertyInfo opi, List<OverridePropertyType> optList)
   {
      OverridePropertyType opt = null;
      boolean opiExistsInOptList = false;
      
      if (optList == null || optList.isEmpty())
      {
         return;
      }
         
      for (OverridePropertyType optTmp : optList)
      {
         if (optTmp.getName().equals(opi.getName()))
         {
            // take over the value stored in the policy reference
            opi.setValue(optTmp.getValue());
            opiExistsInOptList = true;
            break;
         }
      }
      // A new override property is built for names not in the list, but it is not added to
      // optList.
      if (!opiExistsInOptList )
      {
         ObjectFactory objFactory;
         objFactory = new ObjectFactory();
         opt = objFactory.createOverridePropertyType();
         opt.setName(opi.getName());
         opt.setValue(opi.getValue());
      }
   }
   
   
   /**
    * Delegates to GCPolicySetInfo.clone, which decides how deep the copy goes.
    */
   public static GCPolicySetInfo copySelectedPolicySet(GCPolicySetInfo policySetInfo)
   {
       return  policySetInfo.clone();
   }
   
   /**
    * Serializes psi into a policy set document, writes it in WRITE_NEW mode and reads it back by
    * name. A write failure is rethrown with the PMR_CREATE_POLICYSET_ERROR codes and the original
    * exception as cause, while a failed read-back returns null instead of throwing.
    */
   public static GCPolicySetInfo createNewPolicySetInfo(MBeanServerConnection mbeanServerConnection, GCPolicySetInfo psi) 
                                                      throws PolicyMgrException
   {
      if (psi == null)
      {
         return null;
      }
      
      PolicySet ps = null;
      ps = psi.createPolicySet(psi, mbeanServerConnection);
      try
      {
         // A false result means no document manager was found or the set was null; the caller then
         // gets null.
         if (!createOrUpdatePolicySet(mbeanServerConnection, ps, "WRITE_NEW"))
         {
            return null;
         }
      }
      catch (PolicyMgrException exp)
      {
         String errMsg = null;
         PolicyMgrException tobeThrown = null;
         errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_CREATE_POLICYSET_ERROR");
         // The localized template receives the underlying error text as its argument {0}.
         errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
         tobeThrown = new PolicyMgrException("PMR_CREATE_POLICYSET_ERROR", "PMR_CREATE_POLICYSET_ERROR_DETAILS", errMsg, exp);
         s_log.severe(errMsg, exp);
         throw tobeThrown;
      }
      // The stored set is read back by its short name so the returned info matches what the
      // repository holds.
      return GCGpaUtil.getPolicySetInfoFromName(psi.getName(), mbeanServerConnection);
   }
   
   /**
    * Same flow as createNewPolicySetInfo, but writes in WRITE_EXISTING mode and reports failures
    * with the PMR_EDIT_POLICYSET_ERROR codes.
    */
   public static GCPolicySetInfo updatePolicySetInfo(MBeanServerConnection mbeanServerConnection, GCPolicySetInfo psi) 
                                                      throws PolicyMgrException
   {
      if (psi == null)
      {
         return null;
      }
      
      PolicySet ps = null;
      ps = psi.createPolicySet(psi, mbeanServerConnection);
      try
      {
         if (!createOrUpdatePolicySet(mbeanServerConnection, ps, "WRITE_EXISTING"))
         {
            return null;
         }
      }
      catch (PolicyMgrException exp)
      {
         String errMsg = null;
         PolicyMgrException tobeThrown = null;
         errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_EDIT_POLICYSET_ERROR");
         errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
         tobeThrown = new PolicyMgrException("PMR_EDIT_POLICYSET_ERROR", "PMR_EDIT_POLICYSET_ERROR_DETAILS", errMsg, exp);
         s_log.severe(errMsg, exp);
         throw tobeThrown;
      }
      return GCGpaUtil.getPolicySetInfoFromName(psi.getName(), mbeanServerConnection);
   }
   
   /**
    * Returns a new, empty policy reference from the wsp15 schema factory; the matching method
    * below does the same for a policy set reference from the sca11 factory.
    */
   public static PolicyReference createEmptyPolicyReference()
   {
      PolicyReference polRef = null;
      oracle.wsm.policy.schema.wsp15.ObjectFactory factory = new oracle.wsm.policy.schema.wsp15.ObjectFactory();
      polRef = factory.createPolicyReference();
      return polRef;
   }
   
   public static PolicySetReference createEmptyPolicySetReference()
   {
      PolicySetReference polSetRef = null;
      oracle.wsm.policy.schema.sca11.ObjectFactory factory = new oracle.wsm.policy.schema.sca11.ObjectFactory();
      polSetRef = factory.createPolicySetReference();
      return polSetRef;
   }

   /**
    * Serializes ps with writer kind 2 and sends it as a one-element document array in the given
    * writeMode, such as WRITE_NEW or WRITE_EXISTING. It does not run a lookup itself, so an
    * earlier call must have set m_DocMBeanObjectName. True is returned only once writeDocuments
    * has returned, and MBean failures end in PolicyMgrException.
    */
   public static boolean  createOrUpdatePolicySet(MBeanServerConnection mbeanServerConnection, PolicySet ps, String writeMode) throws PolicyMgrException 
   {
      boolean ret = false;
      if (ps == null)
      {
         return ret;
      }
      
      String psStr = "";
      
      // Without a found document manager nothing is written and false is returned instead of an
      // error.
      if (m_DocMBeanObjectName == null)
      {
         return false;
      }
      try
      {
         IPolicyWriter writer = PolicySerializerDeSerializerFactory.getPolicyWriter(2);
         psStr = writer.write(ps);
      }
      catch (IllegalArgumentException iae)
      {
         String errMsg = "IllegalArgumentException: " + iae.getLocalizedMessage();
         s_log.severe(errMsg);
         throw new PolicyMgrException(errMsg);
      }
      catch (Exception e)
      {
         String errMsg = "Exception: " + e.getLocalizedMessage();
         s_log.severe(errMsg);
         throw new PolicyMgrException(errMsg);
      }
      
      String[] documents = new String[] { psStr };
      try
      {
         // The document type passed is null here because POLICY_SET_TYPE is null.
         writeDocuments(mbeanServerConnection, POLICY_SET_TYPE, documents, writeMode);
         ret = true;
      }
      catch (Exception exp)
      {
         handleMBeanExceptions(exp); 
      }
      return ret;
   }
   
   /**
    * A bare invoke of writeDocuments on the shared document manager name with no checks of its
    * own, so the caller must make sure the connection and name are set, and every exception
    * reaches the caller unchanged.
    */
   public static void writeDocuments(MBeanServerConnection mbeanServerConnection, 
                                     String documentType, 
                                     String[] documentArray, String writeFlag)  
                                     throws Exception
   {
        mbeanServerConnection.invoke(m_DocMBeanObjectName, "writeDocuments", 
                                     new Object[] { documentType, documentArray, writeFlag}, 
                                     new String[] { String.class.getName(), String[].class.getName(), String.class.getName() });
   }
   

   /**
    * Wraps the one set in a list; a null ps is then skipped inside deletePolicySets.
    */
   public static boolean deletePolicySet(MBeanServerConnection mbeanServerConnection, PolicySet ps) throws PolicyMgrException 
   {
      List<PolicySet> policySetList = new ArrayList<PolicySet>();
      policySetList.add(ps);
      return deletePolicySets(mbeanServerConnection, policySetList);
   }

   /**
    * Builds one search expression with a global policy set criterion per named set and deletes all
    * matches in a single deleteDocuments call. False is returned for a null or empty list or when
    * no document manager name is known; true once invoke has returned.
    */
   public static boolean deletePolicySets(MBeanServerConnection mbeanServerConnection, List<PolicySet> policySetList) throws PolicyMgrException 
   {
      boolean ret = false;
      if (policySetList == null || policySetList.size() ==0)
      {
         return ret;
      }
      
      SearchExpression sexpr = new SearchExpression();
      List<SearchCriterion> sCriteria = new ArrayList<SearchCriterion>();
      for (PolicySet ps : policySetList)
      {
         if (ps != null)
         {
            SearchCriterion sc = SearchFactory.getGlobalPolicySet(ps.getName());
            sCriteria.add(sc);
         }
      }
      sexpr.addAll(sCriteria);
      String psStr = sexpr.getString();
      
      if (m_DocMBeanObjectName == null)
      {
         return false;
      }
      
      try
      {
         mbeanServerConnection.invoke(m_DocMBeanObjectName, "deleteDocuments", new Object[] { psStr}, new String[] { String.class.getName() });
         ret = true;
      }
      catch (Exception exp)
      {
         handleMBeanExceptions(exp); 
      }
      return ret;
   }
   
   /**
    * Sends the document text to the algorithm processor's validateDocument and returns its
    * messages; a null document gives an empty list with no MBean call, and the lookup runs only
    * while the algorithm processor name is still unknown.
    */
   public static List<String> validateDocument(MBeanServerConnection mbeanServerConnection, String docString) 
                                    throws PolicyMgrException 
   {
      List<String> ret = new ArrayList<String>();
      String[] valMbeanMsgs = null;
      
      if (docString == null)
      {
         return new ArrayList<String>();
      }
      // When the algorithm MBean has not been found yet, the lookup runs first; if it is still
      // missing an error is thrown instead of validating.
      if (m_AlgMBeanObjectName == null) {
        try
        {
           initializeAppserverDepMBeanObjectNameVariables(mbeanServerConnection);
        }
        catch (Exception e)
        {
           throw new PolicyMgrException(e.getLocalizedMessage(), e);
        }
        if (m_AlgMBeanObjectName == null)
        {
           LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MAS_CONN_ERROR");
           throw new PolicyMgrException(msg.getLocalizedMessage());
        }
      }
     
      try
      { 
         Object valMbeanMsg = mbeanServerConnection.invoke(m_AlgMBeanObjectName,"validateDocument", 
                                                                         new Object[] { docString }, new String[] { String.class.getName() });
         valMbeanMsgs = (String[]) valMbeanMsg;
         // The returned list is fixed-size, backed by the MBean's array.
         ret = Arrays.asList(valMbeanMsgs);
      }
      catch (Exception exp)
      {
         handleMBeanExceptions(exp); 
      }
      return ret;
   }
   
   
   /**
    * Uses the client locale from NLSUtil; for example a message "{0} of {1}" with arguments 3 and
    * 5 formats as "3 of 5".
    */
   public static String getFormattedMsg(String message, Object[] arguments)
   {
      return getFormattedMsg(message, arguments, NLSUtil.getClientLocale());
   }
   
   /**
    * With a null locale MessageFormat falls back to the JVM default locale, which decides how
    * numbers and dates in the arguments are formatted.
    */
   public static String getFormattedMsg(String message, Object[] arguments, Locale lc)
   {
      MessageFormat msgFormat = null;
      if (lc != null)
      {
         msgFormat = new MessageFormat(message, lc);
      }
      else
      {
       msgFormat = new MessageFormat(message);
      }
      return msgFormat.format(arguments);
   }
   
   public static String getMsg(String rscBundleclassName, String messageId)
   {
      return getMsg(rscBundleclassName, messageId, NLSUtil.getClientLocale());
   }

   /**
    * Looks messageId up in the named bundle; a key missing from the bundle makes getString throw
    * MissingResourceException.
    */
   public static String getMsg(String rscBundleclassName, String messageId, Locale lc)
   {
      if (lc == null)
      {
         // A null locale returns null rather than falling back to a default bundle.
         return null;
      }
      ResourceBundle rscBundle = null;
      try
      {
         rscBundle = ResourceBundle.getBundle(rscBundleclassName, lc);
      }
      catch (Exception e)
      {
         // Any bundle lookup failure retries with the client locale; a failure there propagates.
         rscBundle = ResourceBundle.getBundle(rscBundleclassName, NLSUtil.getClientLocale());
      }
      String msg = rscBundle.getString(messageId);
      return msg;
   }

    /**
     * Splits first on the whole word "and", then each part on the whole word "or", and parses
     * every piece in text order. For "fn('a','1') and !gn('b','2') or hn('c','3')" the and-split
     * gives two parts, the second splits on or into two more, and three elements result. The split
     * also cuts inside quoted values holding these words as whole words.
     */
    public static List<ConstraintExpressionElementInfo> getConstraintElemInfoList(String l_constraint)
    {
        List<ConstraintExpressionElementInfo> l_constraintElemList = new ArrayList<ConstraintExpressionElementInfo>();
        if (l_constraint != null && !l_constraint.trim().isEmpty())
        {
            // Splitting on the whole word "and"; a lone "and" at the start leaves an empty first
            // part that still becomes an element.
            String[] constraintParts = l_constraint.split("\\b" + GCGpaUtil.AND_OPERATOR + "\\b");
            for (String constraintPart : constraintParts)
            {
                String[] constraintSubParts = constraintPart.trim().split("\\b" + GCGpaUtil.OR_OPERATOR + "\\b");
                // If no sub-parts found, then add to return expressions list as is
                if (constraintSubParts.length == 0)
                {
                    ConstraintExpressionElementInfo ceei = getConstraintExpressionElementInfo(constraintPart);
                    if (ceei != null)
                    {
                        l_constraintElemList.add(ceei);
                    }
                }
                // If found, add sub-parts to return list
                else
                {
                    for (String constraintSubPart : constraintSubParts)
                    {
                        ConstraintExpressionElementInfo ceei = getConstraintExpressionElementInfo(constraintSubPart.trim());
                        if (ceei != null)
                        {
                            l_constraintElemList.add(ceei);
                        }
                    }
                }
            }
        }
        return l_constraintElemList;
    }
    
   /**
    * Parses a single element such as "!fn('a','1')": the "!" sets inverted, the split on "(" gives
    * ["fn", "'a','1')"], "fn" becomes the function name, and the comma split gives "'a'" and
    * "'1')". The name strips to a, and the value is cut to "'1" before the ")" and then strips to
    * 1. A function name of one character with only two split parts gets no name or value.
    */
   private static ConstraintExpressionElementInfo getConstraintExpressionElementInfo(String constraintPart)
    {
        ConstraintExpressionElementInfo ceei = null;
        if (constraintPart != null)
        {
            ceei = new ConstraintExpressionElementInfo();
            constraintPart = constraintPart.trim();
            // a leading "!" inverts the expression
            if (constraintPart.startsWith(NOT_OPERATOR,0))
            {
                ceei.setInverted(true);
                constraintPart = constraintPart.substring(1);
            }
            else
            {
                ceei.setInverted(false);
            }
            String[] constraintSubParts = constraintPart.split(OPEN_PAREN_REGX);

            if (constraintSubParts.length > 1)
            {
                String function = constraintSubParts[0].trim();
                String nv = "";
                if (function.length() > 1)
                {
                    function = constraintSubParts[0].trim();
                    nv = constraintSubParts[1].trim();
                }
                else
                {
                    // try assuming the caller included a space between "!" and the function
                    if (constraintSubParts.length > 2)
                    {
                        // A single-character function part means the text before the first "(" was
                        // only a leading "!" left over, so the function name and arguments are
                        // taken one split further along.
                        function = constraintSubParts[1].trim();
                        nv = constraintSubParts[2].trim();
                    }
                }
                ceei.setFunctionName(function);

                // parse the interior of the parenthesized function invocation
                String[] nvparts = nv.split(COMMA);
                if (nvparts.length > 1)
                {
                    // "Name" operand -- strip optional single- or double-quotes
                    ceei.setName(getStringWOQuotes(nvparts[0].trim()));
                    // "Value" operand -- cut off the closing quote and ")", then strip
                    // optional single- or double-quotes
                    String val = nvparts[1].trim();
                    int index = val.indexOf(CLOSE_PAREN);
                    // The cut ends one character before the first ")", so for "'v')" it drops the
                    // closing quote too; a value with no closing quote loses its last character,
                    // and a value with no ")" at all makes substring throw.
                    val = val.substring(0, index-1);
                    ceei.setValue(getStringWOQuotes(val));
                }
            }
        }
        return ceei;
    }
   
    private static String getStringWOQuotes(String strVal)
    {
        String strWOQuotes = strVal;
        // Single quotes are stripped first, then double quotes, so "'x'" becomes x but '"x"' keeps
        // only its inner double-quoted form stripped once per kind.
        strWOQuotes = getStringWOQuotes(strVal, SINGLE_QUOTE);
        strWOQuotes = getStringWOQuotes(strWOQuotes, DOUBLE_QUOTES);
        return strWOQuotes;
    }

    /**
     * Strips at most one quote of the given kind from each end after trimming: "'abc'" and "'abc"
     * both give abc, and null or empty input gives the empty string.
     */
    private static String getStringWOQuotes(String strVal, String quote)
    {
        if (strVal != null && !strVal.isEmpty())
        {
            String ret = strVal.trim();
            int nBeginStr = 0;
            int nEndStr = ret.length();
            if(ret.startsWith(quote))
            {
                nBeginStr = 1;
            }
            if (ret.endsWith(quote))
            {
                nEndStr = ret.length()-1;
            }
            // A lone quote leaves nEndStr not above nBeginStr and returns "".
            if (nEndStr > nBeginStr)
            {
                ret = ret.substring(nBeginStr, nEndStr);
                if ( ret != null && !ret.isEmpty())
                {
                    return ret;
                }
                else
                {
                    return "";
                }
            }
            else
            {
                return "";
            }
        }
        else
        {
            return "";
        }
    }

    /**
     * Writes every element with a non-empty name as fn('name','value') with single quotes added,
     * and leaves out elements without a name. Two elements fn/a/1 and an inverted gn/b/2 with
     * operator "or" give "fn('a','1') or !gn('b','2')"; the operator of the first element is never
     * written.
     */
    public static String getConstraintFromConstraintElemInfoList(List<ConstraintExpressionElementInfo> ceeiList)
    {
        String constraint = "";
        if (ceeiList != null && !ceeiList.isEmpty())
        {
            for (ConstraintExpressionElementInfo ceei : ceeiList)
            {
                if (ceei.getName() != null && !ceei.getName().isEmpty())
                {
                    // The operator is written in front of every element but the first.
                    if (!constraint.isEmpty())
                    {
                        constraint = constraint + " " + ceei.getAndOrOperator() + " ";
                    }
                    constraint = constraint + (ceei.isInverted() ? NOT_OPERATOR : "") + ceei.getFunctionName() + OPEN_PAREN +
                                     SINGLE_QUOTE + ceei.getName() + SINGLE_QUOTE +
                                     COMMA +
                                     SINGLE_QUOTE + ceei.getValue() + SINGLE_QUOTE +
                                     CLOSE_PAREN;
                }
            }
        }
        return constraint;
    }
    
   public static GCPolicySetInfo getPolicySetInfoFromName(String policySetName, MBeanServerConnection mbeanServerConnection)
   {
      GCPolicySetInfo ret = null;
      // A full path such as "dir/sub/setX" is reduced to "setX" before the search.
      String policySetShortName = getPolicySetShortName(policySetName);
      List<GCPolicySetInfo> psiList = null;
      try
      {
         // Search by short name, case-sensitive; a name that matches several sets returns the
         // first after sorting.
         psiList = GCGpaUtil.searchPolicySets(null, null, policySetShortName, mbeanServerConnection, false);
      }
      catch (PolicyMgrException e)
      {
         // a failed search is treated as "not found"
      }
      if (psiList != null && !psiList.isEmpty())
      {
         return psiList.get(0);
      }
      return ret;
   }
   
   /**
    * Queries the document manager for global policy sets matching the applies-to, attach-to and
    * name criteria, parses each document, keeps only the highest version of each set when
    * versioning is on, filters by name pattern when caseInsensitive, drops nulls and sorts. With
    * caseInsensitive false the name filter is the repository's prefix match from
    * createSearchExpression.
    */
   public static List<GCPolicySetInfo> searchPolicySets(String applyToExpString, String attachToExpString, String policysetSearchString, 
                                                      MBeanServerConnection mbeanServerConnection, boolean caseInsensitive)
                                                      throws PolicyMgrException
   {
       List<GCPolicySetInfo> psiList = new ArrayList<GCPolicySetInfo>();
      TabularData policySetDocumentsFromDocMgrMBean = null;
      String srchExpression = null;
      // For case-insensitive search the name is left out of the repository query and filtered
      // below with a regex instead.
      if (caseInsensitive)
      {
         srchExpression = createSearchExpression(applyToExpString, attachToExpString, null);
      }
      else
      {
         srchExpression = createSearchExpression(applyToExpString, attachToExpString, policysetSearchString);
      }
      try
      {
         // Versioning is asked for twice in this method; after the first successful read the
         // cached flag is returned, so both answers agree.
         if (GCGpaUtil.getIsVersioningSupported(mbeanServerConnection))
         {
            // These two-argument overloads use only the shared document manager name and run no
            // lookup; when no name is known they return null and the search yields an empty list.
            policySetDocumentsFromDocMgrMBean = retrieveDocumentVersionsFromMbean(srchExpression, mbeanServerConnection);
         }
         else
         {
            policySetDocumentsFromDocMgrMBean = retrieveDocumentsFromMbean(srchExpression, mbeanServerConnection);
         }
      }
      catch (PolicyMgrException exp)
      {
         throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
      }
      if (policySetDocumentsFromDocMgrMBean != null)
      {
         if (GCGpaUtil.getIsVersioningSupported(mbeanServerConnection))
         {
            psiList.addAll(getPolicySetInfoListLatestVersions(policySetDocumentsFromDocMgrMBean));
         }
         else
         {
            psiList.addAll(getPolicySetInfoList(policySetDocumentsFromDocMgrMBean));
         }
      }
      List<GCPolicySetInfo> newList = null;
      GCPolicySetInfo p = new GCPolicySetInfo();
      // Each "*" becomes a character class; other characters are used as regex text, so "." and
      // similar keep their regex meaning, and find() lets the pattern match anywhere in the name.
      if (caseInsensitive && policysetSearchString != null && policysetSearchString.trim().length() >0 )
      {
         String l_policysetSearchString = policysetSearchString.trim();
         StringBuffer buf = new StringBuffer();
         for (int i = 0; i<l_policysetSearchString.length();i++)
         {
             char c = l_policysetSearchString.charAt(i);
             if (c == '*')
             {
                 // wildcard matches digits, letters, "_", "/" and "\"
                 buf.append("[0-9_/a-zA-Z\\\\]*");
             }
             else
             {
                 buf.append(c);
             }
         }
         // For "my*set" the pattern becomes "my[0-9_/a-zA-Z\\\\]*set", which finds "MyPolicySet"
         // and "xmy_setA", since case is ignored and find matches anywhere in the name.
         l_policysetSearchString = buf.toString();
         newList = new ArrayList<GCPolicySetInfo>();
         Iterator itr = psiList.iterator();
         try
         {
            Pattern pattern = Pattern.compile(l_policysetSearchString, Pattern.CASE_INSENSITIVE);
            Matcher matcher = null;
            while (itr.hasNext())
            {
               p = (GCPolicySetInfo) itr.next();
               matcher = pattern.matcher(p.getName());
               if (matcher.find())
               {
                  newList.add(p);
               }
            }
         }
         catch (PatternSyntaxException exp)
         {
            throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
         }
         psiList = newList;
      }
      
      // remove nulls
      newList = new ArrayList<GCPolicySetInfo>();
      if (psiList.size() > 0)
      {
         Iterator itr = psiList.iterator();
         while (itr.hasNext())
         {
            p = (GCPolicySetInfo) itr.next();
            if (p != null)
            {
               newList.add(p);
            }
         }
      }
      // Sorted by the natural order of GCPolicySetInfo, which also decides which element
      // getPolicySetInfoFromName returns first.
      Collections.sort(newList);
      return newList;
   }
   
   private static String createSearchExpression(String applyToExpString, String attachToExpString, String policysetSearchString)
   {
      String ret = "";
      boolean searchExprIsEmpty = true;   
      SearchExpression sexprAllPolivySets = new SearchExpression();
      sexprAllPolivySets.add(SearchFactory.getGlobalPolicySets());
      String sexprAllPolivySets_str = sexprAllPolivySets.getString();
      
      // "all" means no applies-to restriction.
      if (applyToExpString != null && applyToExpString.equals("all"))
      {
         applyToExpString = "";
      }
      
      if (applyToExpString != null && !applyToExpString.isEmpty())
      {
         ret = "(@appliesTo=\"" + applyToExpString + "\")";
         searchExprIsEmpty = false;
      }
      if (attachToExpString != null && !attachToExpString.isEmpty())
      {
         ret = ret + "(@attachTo=\"" + attachToExpString + "\")";
         searchExprIsEmpty = false;
      }
      if (policysetSearchString != null && !policysetSearchString.isEmpty())
      {
         // The name criterion is a prefix match: the search text followed by "%".
         ret = ret + "(" + sexprAllPolivySets_str + policysetSearchString + "%)";
         searchExprIsEmpty = false;
      }
      if (searchExprIsEmpty)
      {
         ret =	sexprAllPolivySets_str;  // for all exp
      }
      else
      {
         // With one or more criteria the whole query is joined by a leading "&".
         ret = "&" + ret;
      }
      return ret;
   
   }
   
   
   /**
    * Shared across all connections, so the first server that answers decides the versioning answer
    * for every later call.
    */
   private static String  m_versionSupportCheck = null;
   private static boolean m_isVersioningSupported = false;
   public static boolean getIsVersioningSupported(MBeanServerConnection mbeanServerConnection) throws PolicyMgrException
   {
      // Once read successfully, the versioning flag is cached for the rest of the process and not
      // checked again.
      if (m_versionSupportCheck != null)
      {
         return m_isVersioningSupported;
      }
      boolean ret = false;
      // Without a document manager versioning is reported as off, and this result is not cached.
      if (m_DocMBeanObjectName == null)
      {
         return false;
      }
      
      try
      {
         // Reads the VersioningSupported attribute of the document manager; on failure
         // handleMBeanExceptions throws before the check marker is set, so the next call tries
         // again.
         m_isVersioningSupported = (Boolean)mbeanServerConnection.getAttribute(m_DocMBeanObjectName, "VersioningSupported");
         m_versionSupportCheck = "checked";
      }
      catch (Exception exp)
      {
         handleMBeanExceptions(exp); 
      }
      return m_isVersioningSupported;
   }
   
 
	/**
	 * Same as the two-argument retrieveDocumentsFromMbean, but calls retrieveDocumentVersions,
	 * whose reply maps each key to an array of version documents and is read with
	 * getStringStringArrayMapForTabularData.
	 */
	private static TabularData retrieveDocumentVersionsFromMbean(String srchExpression, MBeanServerConnection mbeanServerConnection) 
	                                                                  throws PolicyMgrException
	{
		if (srchExpression == null || srchExpression.isEmpty()) 
		{
			srchExpression = createPolicySearchExpression(null);
		}

		TabularData documentsFromMBean = null;
		TabularData td = null;
		
		if (m_DocMBeanObjectName == null)
		{
			return documentsFromMBean;
		}
		
		try 
		{
			td = getTabularDataFromMap(getRetrieveFlags());
		} 
		catch (OpenDataException ode)
		{
			throw new PolicyMgrException(ode.getLocalizedMessage(), ode);
		}

		try
		{
			documentsFromMBean = (TabularData) mbeanServerConnection.invoke(
							m_DocMBeanObjectName,
							"retrieveDocumentVersions", new Object[] {
									srchExpression, td }, new String[] {
									String.class.getName(),
									TabularData.class.getName() });
		}
		catch (Exception exp)
		{
			 handleMBeanExceptions(exp); 
		}
		return documentsFromMBean;
	}

	/**
	 * A null or empty reference gives "policies::%", and a name such as "p1" gives "/policies/p1".
	 */
	public static String createPolicySearchExpression(String polref)
	{
		String ret = "policies::%";
		if (polref != null && !polref.isEmpty())
		{
			ret = "/policies/" + polref;
		}
		return ret;
	}
	
	public static String createPolicySearchExpressionUsingOwsmApi(String polref)
	{
		return polref;
	}

   /**
    * An empty search string falls back to "policies::%"; with no document manager name the method
    * returns null, which callers treat as no results.
    */
   private static TabularData retrieveDocumentsFromMbean(String srchExpression, MBeanServerConnection mbeanServerConnection) 
                                                         throws PolicyMgrException
   {
      if (srchExpression == null || srchExpression.isEmpty())
      {
         srchExpression = createPolicySearchExpression(null);
      }
      TabularData documentsFromMBean = null;
      TabularData td = null;
      
      if (m_DocMBeanObjectName == null)
      {
         return documentsFromMBean;
      }
      
      try
      {
         td = getTabularDataFromMap(getRetrieveFlags());
      }
      catch (OpenDataException ode)
      {
         throw new PolicyMgrException(ode.getLocalizedMessage(), ode);
      }
      try
      {
         
         documentsFromMBean = (TabularData) mbeanServerConnection.invoke(m_DocMBeanObjectName, "retrieveDocuments", new Object[] { srchExpression, td }, new String[] { String.class.getName(), TabularData.class.getName() });
      }
      catch (Exception exp)
      {
         handleMBeanExceptions(exp); 
      }
      return documentsFromMBean;
   }

   /**
    * For each key keeps the document with the highest integer version: versions "1", "3", "2" take
    * 1, then 3 replaces it and 2 does not, so version 3 is returned. The winner is rebuilt from
    * its underlying policy set through the GCPolicySetInfo constructor.
    */
   private static List<GCPolicySetInfo> getPolicySetInfoListLatestVersions(TabularData policySetDocumentsFromDocMgrMBean)
   {
      List<GCPolicySetInfo> psiList = new ArrayList<GCPolicySetInfo>();
      
      Map<String, List<GCPolicySetInfo>> polSetInfoVersionsMap = getPolicySetVersions(policySetDocumentsFromDocMgrMBean);
      if (polSetInfoVersionsMap != null && polSetInfoVersionsMap.size() > 0)
      {
         int mapsize = polSetInfoVersionsMap.size();
         Iterator keyValuePairs = polSetInfoVersionsMap.entrySet().iterator();
         // Version 0 means none seen, so the first parsable version is taken even if it is 0.
         int versionLatest = 0;
         int versionTemp = 0;
         String versionTempStr = "";
         GCPolicySetInfo psiLatest = null;
         for (int i = 0; i < mapsize; i++)
         {
            Map.Entry entry = (Map.Entry)keyValuePairs.next();
            List<GCPolicySetInfo> psiListTemp = (List<GCPolicySetInfo>)entry.getValue();
            psiLatest = null;
            if (psiListTemp != null && psiListTemp.size()>0)
            {
               // find latest version in the list
               versionLatest = 0;
               for (GCPolicySetInfo psi : psiListTemp)
               {
                  versionTempStr = psi.getVersion();
                  if (versionTempStr != null && !versionTempStr.isEmpty())
                  {
                     // A version that is not an integer throws NumberFormatException out of the
                     // search.
                     versionTemp = Integer.parseInt(versionTempStr.trim());
                     if (versionLatest == 0 || versionTemp > versionLatest)
                     {
                         versionLatest = versionTemp;
                         // psiLatest is reset per entry, so a name whose versions all lack a
                         // version string adds nothing.
                         psiLatest = new GCPolicySetInfo(psi.getWsmPolicySet());
                     }
                  }
               }
            }
            if(psiLatest != null)
            {
               // add the latest version to local list to be returned
               psiList.add(psiLatest);
            }
         }
      }
         
      return psiList;
   }
   
   /**
    * Groups the parsed documents of the versions table by key; a key whose documents all fail to
    * parse does not appear in the result.
    */
   private static Map<String, List<GCPolicySetInfo>> getPolicySetVersions(TabularData policySetDocumentsFromDocMgrMBean)
   {
      Map<String, List<GCPolicySetInfo>> polSetInfoMap = new HashMap<String, List<GCPolicySetInfo>>();
      Map<String, String[]> polSetMap = new HashMap<String, String[]>();
      polSetMap = getStringStringArrayMapForTabularData(policySetDocumentsFromDocMgrMBean);
      int mapsize = polSetMap.size();
      Iterator keyValuePairs = polSetMap.entrySet().iterator();
      String polSetKey = null;
      String[] polSetStrArray = null;
      GCPolicySetInfo psi = null;
      for (int i = 0; i < mapsize; i++)
      {
         Map.Entry entry = (Map.Entry)keyValuePairs.next();
         polSetKey = (String)entry.getKey();
         polSetStrArray = (String[])entry.getValue();
         if (polSetStrArray != null && polSetStrArray.length >0)
         {
            List<GCPolicySetInfo> psiListTemp = new ArrayList<GCPolicySetInfo>();
            for (String polSetStr : polSetStrArray)
            {
               // Documents that do not parse as policy sets are logged and left out.
               psi = GCGpaUtil.createPolicySetInfoFromPolicySetString(polSetStr);
               if (psi != null)
               {
                  psiListTemp.add(psi);
               }
            }
            if (psiListTemp != null && psiListTemp.size()>0)
            {
               polSetInfoMap.put(polSetKey, psiListTemp);
            }
         }
      }
      return polSetInfoMap;
   }
   
   /**
    * Non-versioned reply: one document per key, parsed in map order; documents that are not policy
    * sets are dropped.
    */
   private static List<GCPolicySetInfo> getPolicySetInfoList(TabularData policySetDocumentsFromDocMgrMBean)
   {
      List<GCPolicySetInfo> psiList = new ArrayList<GCPolicySetInfo>();
      Map<String, String> polSetMap = new HashMap<String, String>();
      polSetMap = getMapForTabularData(policySetDocumentsFromDocMgrMBean);
      int mapsize = polSetMap.size();
      Iterator keyValuePairs = polSetMap.entrySet().iterator();
      String polSetStr = null;
      GCPolicySetInfo psi = null;
      for (int i = 0; i < mapsize; i++)
      {
         Map.Entry entry = (Map.Entry)keyValuePairs.next();
         polSetStr = (String)entry.getValue();
         psi = GCGpaUtil.createPolicySetInfoFromPolicySetString(polSetStr);
         if (psi != null)
         {
            psiList.add(psi);
         }
      }
      return psiList;
   }
   
   /**
    * Parses with reader kind 1; only IllegalArgumentException and JAXBException mark a document as
    * not a policy set, and any other runtime error reaches the caller.
    */
   private static GCPolicySetInfo createPolicySetInfoFromPolicySetString(String polSetStr)
   {
      PolicySet policySet = null;
      IPolicyReader reader = PolicySerializerDeSerializerFactory.getPolicyReader(1);
      try
      {
         policySet = reader.parsePolicySet(polSetStr);
      }
      catch (IllegalArgumentException e)
      {
         String errMsg = "Non-policyset document found: IllegalArgumentException: " + e.getLocalizedMessage();
         s_log.info(errMsg, new Object[] { e });
         return null;
      }
      catch (JAXBException e)
      {
         String errMsg = "Non-policyset document found: JAXBException: " + e.getLocalizedMessage();
         s_log.info(errMsg, new Object[] { e });
         return null;
      }
      return new GCPolicySetInfo(policySet);
  }   
   
   private static String getPolicySetShortName(String policySetName)
   {
      int lastIndex = -1;
      // Only the part after the last "/" is used; a null name throws.
      lastIndex = policySetName.lastIndexOf("/");
      if (lastIndex > -1)
      {
         return policySetName.substring(lastIndex + 1);
      }
      else
      {
         return policySetName;
      }
   }
   
   /**
    * Finds the stored Domain resource model, asks it for a criterion matching instances with the
    * given platform and domain terms, and returns the matching documents keyed by document key. It
    * relies on an earlier lookup having set m_DocMBeanObjectName.
    */
   public static Map<String, String> searchDomainResourceDocs(MBeanServerConnection mbeanServerConnection,String domainName, String platformType )throws Exception
   {
       Map<String, String> resourceDocs = new HashMap<String, String>();
       Map<String, String> docs = new HashMap<String, String>();
       Map<String, String> terms = new HashMap<String, String>();
       terms.put("platform", platformType);
       terms.put("domain", domainName);
       ResourceModel rsrcMod =  getResourceModel(mbeanServerConnection,m_DocMBeanObjectName, "Domain");
       SearchCriterion searchCriteria = rsrcMod.instances(terms, true);
       docs = retriveDocMapFromPMStore(mbeanServerConnection,m_DocMBeanObjectName, searchCriteria.getString());
       for(Map.Entry<String,String> me : docs.entrySet()){
           // Entries whose key carries "#Error#" are error markers from the store and are skipped.
           if(me.getValue() != null && !me.getKey().contains("#Error#")){
               resourceDocs.put(me.getKey(), me.getValue());
           }
       }
       return resourceDocs;
   }
   
   /**
    * Fetches every model document matching ResourceModel.criterion(modelName) and unmarshals all
    * of them before the first is chosen, so any unmarshal failure aborts the call with
    * JAXBException.
    */
   private static ResourceModel getResourceModel(MBeanServerConnection mbeanServerConnection,ObjectName docMBeanObjectName,String modelName)throws Exception{
       SearchCriterion searchCriterion= ResourceModel.criterion(modelName);
       Map<String, String> docs = retriveDocMapFromPMStore(mbeanServerConnection,docMBeanObjectName, searchCriterion.getString());
       List<ResourceModel> resourceModels = new ArrayList<ResourceModel>();
       for(Map.Entry<String,String> me : docs.entrySet()){
           if(me.getValue() != null && !me.getKey().contains("#Error#")){
               resourceModels.add( unMarshallerResourceModel(me.getValue()));
           }
        }
       // The first model found is used; null when none matches, and the callers then throw on it.
       if(!resourceModels.isEmpty()){
          return resourceModels.get(0);
       }
       return null;
      
    }
   /**
    * Unmarshals the model XML into the schema Model class and wraps it in a ResourceModel.
    */
   private static ResourceModel unMarshallerResourceModel(String resourceBlob)throws JAXBException{
       ResourceModel resourceModel = null;
       ResourceMarshaller marshaller  = new ResourceMarshaller();
       Model model  = (Model)marshaller.unmarshal(resourceBlob, Model.class);
       resourceModel = new ResourceModel(model);
       return resourceModel;
   }
   
   private static String getMarshalResource(Resource resource)throws Exception{
       ResourceMarshaller marshaller  = new ResourceMarshaller();
       return marshaller.marshal(resource);
   }
   
   /**
    * Builds a new Domain resource named domainName with platform and domain fields from the stored
    * Domain model, marshals it and writes it as a model document in WRITE_NEW mode; exceptions
    * from any step reach the caller unchanged.
    */
   public static void creeateDomainDocument(MBeanServerConnection mbeanServerConnection,String domainName, String platformType)throws Exception{
           
      ResourceModel domainModel =  getResourceModel(mbeanServerConnection,m_DocMBeanObjectName, "Domain");
       
      Map<String, String>fields = new HashMap<String, String>();
      fields.put("platform", platformType);
      fields.put("domain", domainName);
      
      Resource resource = domainModel.newResource(domainName, fields);
            
      String resourceStirng = getMarshalResource(resource);
      
      String[] docs = new String[] { resourceStirng };
      
      writeDocuments(mbeanServerConnection,SearchConstants.DOCUMENT_TYPE_MODEL,docs, "WRITE_NEW");
      

   }

   /**
    * Reads the response metric for a single target through MetricUtil and compares it with the
    * AVAIL_UP status code. Only the first key of the returned map is read, so an empty map counts
    * as down.
    */
   public static boolean isJeeAppUp(String emTargetName, String emTargetType)
   {
      
      // Only j2ee_application targets are checked; every other target type counts as up.
      if (emTargetType != null && !emTargetType.isEmpty() && emTargetType.equals("j2ee_application"))
      {
         List<MetricTargetDetail> mtdList = new ArrayList<MetricTargetDetail>();
         MetricTargetDetail mtd = new MetricTargetDetail(emTargetName, emTargetType);
         mtdList.add(mtd);
         Map<MetricTargetDetail, Integer> statusMap = MetricUtil.getResponseMetrics(mtdList);
         Iterator<MetricTargetDetail> iter = statusMap.keySet().iterator();
         if (iter.hasNext())
         {
            MetricTargetDetail key = iter.next();
            Integer value = statusMap.get(key);
            if (value != null)
            {
               // Only the up status code counts as up; a missing metric value means down.
               return value == AvailState.AVAIL_UP.getStatusCode() ? true : false;
            }
         }
         return false;
      }
      return true;
   }
   
 
   /**
    * Finds the filter anywhere in value, ignoring case: "*" becomes the character class, "/" any
    * single character, and other characters pass into the regex as they are. A filter of only
    * spaces matches nothing, and a filter that is not a valid regex is logged and gives false.
    */
   public static boolean matchStringValueAndFilter(String value, String filter)
   {
      // A missing filter or value matches everything.
      if (filter == null || filter.isEmpty() || value == null)
      {
         return true;
      }
      
      boolean ret = false;
      if (filter != null && filter.trim().length() >0 )
      {
         String l_filter = filter.trim();
         StringBuffer buf = new StringBuffer();
         for (int i = 0; i<l_filter.length();i++)
         {
             char c = l_filter.charAt(i);
             if (c == '*')
             {
                 // wildcard matches digits, letters, "_", "/" and "\"
                 buf.append("[0-9_/a-zA-Z\\\\]*");
             }
             else if (c == '/')
             {
                 // a slash matches any single character
                 buf.append('.');
             }
             else
             {
                 buf.append(c);
             }
         }
         // For "app*1" the pattern is "app[0-9_/a-zA-Z\\\\]*1", which finds "MyApp_01", since the
         // wildcard takes "_0" and the match may start anywhere.
         l_filter = buf.toString();
         try
         {
            Pattern pattern = Pattern.compile(l_filter, Pattern.CASE_INSENSITIVE);
            Matcher matcher = null;
            matcher = pattern.matcher(value);
            if (matcher.find())
            {
               ret = true;
            }
         }
         catch (PatternSyntaxException exp)
         {
            s_log.warning("String pattern match has failed: ", exp);
         }
      }
      
      return ret;
      
   } 

}
