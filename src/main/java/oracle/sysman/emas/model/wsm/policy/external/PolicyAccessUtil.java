/*
 * Reads and writes web-service policy data over JMX, using static methods and two shared static
 * lookup lists. It picks MBean query patterns for the detected server platform. It reads and
 * writes per-subject policy sets on a policy-application MBean, fetches and parses policy
 * documents from a document-service MBean, and runs usage validation on an algorithm MBean. Every
 * remote call takes its connection from getThreadLocalMasConn at call time. Fetched IPolicy
 * objects become Policy objects, with scope and protocol split out of the attach-to string and a
 * flat list of WSAssertion wrappers built depth-first; policy references from a parsed PolicySet
 * become category-grouped tree nodes or flat Policy lists.
 */
package oracle.sysman.emas.model.wsm.policy.external;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.bind.JAXBException;

import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.policyAttachment.WSAssertion;
import oracle.sysman.emas.model.policyAttachment.WSPolicy;
import oracle.sysman.emas.model.wsm.LOVLocalOptimization;
import oracle.sysman.emas.model.wsm.LOVPolicyCategory;
import oracle.sysman.emas.model.wsm.PolicyComparator;
import oracle.sysman.emas.model.wsm.TreeNode;
import oracle.sysman.emas.model.wsm.WsmSubjectResourcePattern;
import oracle.sysman.emas.model.wsm.WsmSubjectResourceType;
import oracle.sysman.emas.model.wsm.policy.Category;
import oracle.sysman.emas.model.wsm.policy.Policy;
import oracle.sysman.emas.model.wsm.policy.PolicyNode;
import oracle.sysman.emas.model.wsm.policy.WSMPolicyUtil;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.rsc.wsmmt.WsmmtLogMsg;
import oracle.sysman.emas.sdk.model.mas.PerRequestMASConnection;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.ICompositeAssertion;
import oracle.wsm.policy.model.INestedAssertion;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.ISimpleAssertion;
import oracle.wsm.policy.model.ISimpleOracleAssertion;
import oracle.wsm.policy.parser.IPolicyReader;
import oracle.wsm.policy.schema.sca11.PolicySet;
import oracle.wsm.policy.schema.wsp15.PolicyReference;
import oracle.wsm.policy.util.PolicyParser;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;
import oracle.wsm.policy.util.PolicyUtil;

public class PolicyAccessUtil {
	private static final Logger s_log = LoggerFactory.getLogger(PolicyAccessUtil.class);
	public static final String   SUBJECT_TYPE_SCA_REFERENCE = "SCAREFERENCE";
	public static final String   BLANK_STRING= "";
	/**
	 * The query names are JMX ObjectName patterns; the trailing ",*" lets them match names that
	 * carry further key properties, and the variants differ in which platform-specific keys they
	 * pin.
	 */
	public static final String WLS_ALG_QUERY_SERVICE_NAME = "oracle.wsm:name=WSMAlgorithmProcessor,type=Engine,*";
	public static final String WEBSPHERE_ND_ALG_QUERY_SERVICE_NAME = "oracle.wsm:cell=dmgrCell,name=WSMAlgorithmProcessor,type=Engine,node=jrfServerASNode, process=OracleAdminServer,*";
    public static final String WEBSPHERE_AS_ALG_QUERY_SERVICE_NAME = "oracle.wsm:cell=JrfCell,name=WSMAlgorithmProcessor,type=Engine,node=JrfNode,process=JrfServer,*";
	public static final String WLS_DOC_SERVICE_NAME =  "oracle.wsm:name=WSMDocumentManager,type=Repository,*";
	public static final String WEBSPHERE_ND_DOC_SERVICE_NAME = "oracle.wsm:cell=dmgrCell,name=WSMDocumentManager,type=Repository,node=jrfServerASNode, process=OracleAdminServer,*";
	public static final String WEBSPHERE_AS_DOC_SERVICE_NAME = "oracle.wsm:cell=JrfCell,name=WSMDocumentManager,type=Repository,node=JrfNode, process=JrfServer,*";
	/**
	 * Joined by getPolicyAppMbeanQueryName as part 1 + application name + part 2 + server name +
	 * part 3 to form a pattern query.
	 */
	public static final String POLICY_APP_MBEAN_1 = "oracle.wsm.metadata:type=PolicyApplication,name=";
	public static final String POLICY_APP_MBEAN_2 = ",Location=";
	public static final String POLICY_APP_MBEAN_3 = ",*";
	public static final String LOCAL_POLICY_SET_OPERATION="getLocalPolicySet";
	public static final String EFF_POLICY_SET_OPERATION="getEffectivePolicySet";
	public static final String LOCAL_ATTACHED_POLICY_SOURCE_ID="#direct";
	public static final String GET_ASSEMBLY_RESOURCE_PATTERNS="getPolicyAssemblyResourcePatterns";
	public static final String SUBJECT_TYPE_NAME_NONE = "NONE";
	/**
	 * Shared static lookup lists that map a category or local-optimization name to its display
	 * value; every caller of getCategoryLabelFromCategory and getLocalOptimizationDV uses these
	 * same instances.
	 */
	public static LOVPolicyCategory m_policyCategory = new LOVPolicyCategory();
	public static LOVLocalOptimization m_localOptmimizationLOV = new LOVLocalOptimization();
	
	private static final String SET_LOCAL_POLICY_SET = "setLocalPolicySet";
	private static final String RELOAD = "reload";

	/**
	 * Attach-to vocabulary: each binding form is a scope prefix plus a protocol suffix, so
	 * "binding.client" + ".https" gives "binding.client.https"; extractScopeFromAttachTo and
	 * extractProtocolFromAttachTo split such strings back apart.
	 */
	private static final String ATTACH_TO_GENERIC                  = "generic";
	private static final String ATTACH_TO_COMPONENT                = "component";
	private static final String ATTACH_TO_BINDING_SERVER_TEXT      = "binding.server";
	private static final String ATTACH_TO_BINDING_CLIENT_TEXT      = "binding.client";
	private static final String ATTACH_TO_BINDING_ANY_TEXT         = "binding.any";
	private static final String SCOPE_NOT_APPLICABLE				= "Not Applicable";
	private static final String ATTACH_TO_BINDING_SERVER_SOAP      = ATTACH_TO_BINDING_SERVER_TEXT + ".soap";
	private static final String ATTACH_TO_BINDING_CLIENT_SOAP      = ATTACH_TO_BINDING_CLIENT_TEXT + ".soap";
	private static final String ATTACH_TO_BINDING_ANY_SOAP         = ATTACH_TO_BINDING_ANY_TEXT + ".soap";
	private static final String ATTACH_TO_BINDING_SERVER_HTTP      = ATTACH_TO_BINDING_SERVER_TEXT + ".http";
	private static final String ATTACH_TO_BINDING_CLIENT_HTTP      = ATTACH_TO_BINDING_CLIENT_TEXT + ".http";
	private static final String ATTACH_TO_BINDING_ANY_HTTP         = ATTACH_TO_BINDING_ANY_TEXT + ".http";
	private static final String ATTACH_TO_BINDING_SERVER_HTTPS     = ATTACH_TO_BINDING_SERVER_TEXT + ".https";
	private static final String ATTACH_TO_BINDING_CLIENT_HTTPS     = ATTACH_TO_BINDING_CLIENT_TEXT + ".https";
	private static final String ATTACH_TO_BINDING_ANY_HTTPS        = ATTACH_TO_BINDING_ANY_TEXT + ".https";
	private static final String ATTACH_TO_SOAP_HTTPS_TEXT          = "soap.https";
	private static final String ATTACH_TO_SOAP_HTTP                = "soap.http";
	private static final String PROTOCOL_SOAP 					   = "soap";
	private static final String PROTOCOL_HTTP 					   = "http";
	private static final String PROTOCOL_HTTPS					   = "https";
	private static final String PROTOCOL_NOT_APPLICABLE 		   = "Not Applicable";
	
	private static final String LOCAL_OPTIMIZATION_OFF = "off";
	
	/**
	 * Key properties and values of subject MBean object names, read by isClientSubject,
	 * isCallBackClient and isProviderEndPoint.
	 */
	private static final String MBEAN_KEY_WS_CONFIG_TYPE = "wsconfigtype";
	private static final String MBEAN_KEY_WS_ASYNC_CALLBACK_CLIENT = "WSAsyncCallbackClient";
	private static final String MBEAN_KEY_SERVICE_REF_MAP_PORT_INFO_CONFIG = "ServiceRefMappingPortInfoConfig";
	private static final String MBEAN_KEY_CALLBACK = "callback";
	private static final String MBEAN_OPERATION_VALIDATE_POLICY_USAGES = "validatePolicyUsages";
      private static final String PROVIDER_PORT_CONFIG_TYPE = "ProviderPortConfig";
	
	
	


	// Get the algorithm MBean query name for the current server platform.
	public static String getAlgorithmServiceMBeanQueryName () {
		// A failure to get the platform is only logged; the method then returns the blank string,
		// as it also does for a platform that matches none of the three checks.
		ServerPlatformSupport l_platform = null;
		String platform = BLANK_STRING;
		try{
			l_platform = ServerPlatformSupportFactory.getInstance();
		} catch (Exception e) {
			s_log.error("Fail to access JRF server platform information.", e);
		}
		
		if (l_platform != null) {
			// The checks run in the order isWebLogic, isWebSphereND, isWebSphereAS, and the first
			// match wins.
			if (l_platform.isWebLogic()) 
				platform = WLS_ALG_QUERY_SERVICE_NAME;
			else if (l_platform.isWebSphereND())
				platform = WEBSPHERE_ND_ALG_QUERY_SERVICE_NAME;
			else if (l_platform.isWebSphereAS())
                platform = WEBSPHERE_AS_ALG_QUERY_SERVICE_NAME;

		}
		return platform;

	}
	
	public static ObjectName getAlgorithmServiceMBean() {
	  // Passes the platform-specific pattern and the current connection to WsmUtil.getObjectName;
	  // on an unknown platform the pattern passed is the blank string.
	  return WsmUtil.getObjectName(getThreadLocalMasConn(), getAlgorithmServiceMBeanQueryName(), 
	      oracle.sysman.emSDK.util.logging.Logger.getLogger(PolicyAccessUtil.class.getPackage().getName(), WsmmtLogMsg.class.getName()));
	}

	public static String getDocServiceMBeanQueryName(){
        ServerPlatformSupport l_platform = null;
		try {
			l_platform = ServerPlatformSupportFactory.getInstance();
		} catch (Exception e) {

			s_log.error("Fail to access JRF server platform information.", e);
		}
		// Same platform selection as getAlgorithmServiceMBeanQueryName, written with early
		// returns: a missing platform, or one that matches no check, yields the blank string.
		if (l_platform == null) {
			return BLANK_STRING;
		}
		if (l_platform.isWebLogic()) {
			return WLS_DOC_SERVICE_NAME;

		} else if (l_platform.isWebSphereND()) {
			return WEBSPHERE_ND_DOC_SERVICE_NAME;
        }else if (l_platform.isWebSphereAS()) {
            return WEBSPHERE_AS_DOC_SERVICE_NAME;
		}

		return BLANK_STRING;

	}

	
	public static ObjectName getDocServiceMBean(){
		return WsmUtil.getObjectName(getThreadLocalMasConn(), getDocServiceMBeanQueryName(), 
		    oracle.sysman.emSDK.util.logging.Logger.getLogger(PolicyAccessUtil.class.getPackage().getName(), WsmmtLogMsg.class.getName()));
	}
	
	
	public static ObjectName getPolicyAppMbean(String appName, String serverName){
		String queryName = getPolicyAppMbeanQueryName(appName, serverName);
		ObjectName policyAppObjName = null;
		
		// With an empty query, which happens when either name is null or blank, no lookup is made
		// and null is returned, so callers must check the result before invoking on it.
		if(!isStringEmpty(queryName)){
			policyAppObjName = WsmUtil.getObjectName(getThreadLocalMasConn(), queryName, 
			    oracle.sysman.emSDK.util.logging.Logger.getLogger(PolicyAccessUtil.class.getPackage().getName(), 
			    WsmmtLogMsg.class.getName()));
		}

		return policyAppObjName;
	}
	
	public static String getPolicyAppMbeanQueryName(String appName, String serverName){
		String queryName = BLANK_STRING;
		if (!isStringEmpty(appName) && !isStringEmpty(serverName)) {
			// Example: appName "app" and serverName "srv" give
			// "oracle.wsm.metadata:type=PolicyApplication,name=app,Location=srv,*"; both names are
			// inserted exactly as given.
			queryName = POLICY_APP_MBEAN_1 +
					appName +   
					POLICY_APP_MBEAN_2 + 
					serverName + 
					POLICY_APP_MBEAN_3;
		}
		return queryName;
	}
	
	

	public static String getLocalPolicySetStringFromPolicyAppMbean(ObjectName policyAppObjectName, String resourcePattern) 
	    throws Exception {
		String l_localPolicySetStr = BLANK_STRING;
		MBeanServerConnection m_conn = getThreadLocalMasConn();
		// Invokes the MBean operation that takes one String argument, passing the resource
		// pattern, and casts the reply to String; JMX and cast failures reach the caller. The text
		// can then be parsed with getPolicySetFromSetString.
		l_localPolicySetStr = (String) m_conn.invoke(policyAppObjectName, LOCAL_POLICY_SET_OPERATION, 
		    new Object[] {resourcePattern},   
		    new String[] {java.lang.String.class.getName()});
		return l_localPolicySetStr;
	}

	public static String getEffectivePolicySetStringFromPolicyAppMbean(ObjectName policyAppObjectName, String resourcePattern) 
	    throws Exception {
		String l_effectivePolicySetStr = BLANK_STRING;
		MBeanServerConnection m_conn = getThreadLocalMasConn();
		// Same call shape as getLocalPolicySetStringFromPolicyAppMbean, differing only in the
		// operation name invoked.
		l_effectivePolicySetStr = (String) m_conn.invoke(policyAppObjectName, EFF_POLICY_SET_OPERATION, 
		    new Object[] {resourcePattern},   
		    new String[] {java.lang.String.class.getName()});
		return l_effectivePolicySetStr;
	}


	public static PolicySet getPolicySetFromSetString(String localPolicySetStr) throws JAXBException{
		PolicySet localPolicySet = null;

		// A new PolicyParser is made on each call, and the JAXBException declared for parse errors
		// reaches the caller unhandled.
		PolicyParser parser = new PolicyParser();
		localPolicySet = parser.parsePolicySet(localPolicySetStr);

		return localPolicySet;

	}
	
	public static String correctPolicySetString(String policySetStr){
		
		// String.replace swaps every occurrence of "200903" for "200912", wherever it sits in the
		// text; a null argument throws NullPointerException.
		if(policySetStr.contains("200903")){
			policySetStr = policySetStr.replace("200903", "200912");
		}
		return policySetStr;
	}

	public static List<PolicyNode> getTreeNodesFromReferences(Map<String, PolicyReference> policyReferences){
		
		// Builds one Category node per distinct category, each holding its policies as children;
		// only the list of category nodes is returned.
		List<PolicyNode> policyTreeNodes = new ArrayList<PolicyNode>();
		
		Comparator<PolicyNode> comparator = new Comparator<PolicyNode>() {
			@Override
			public int compare(PolicyNode o1, PolicyNode o2) {
				return o1.getName().compareTo(o2.getName());
			}
		};

		
		// Keyed by category name so references that share a category reuse one node; each policy
		// is also put in under its URI.
		Hashtable<String, PolicyNode> map = new Hashtable<String, PolicyNode>();

		// Null or empty input gives an empty list that the caller can still add to.
		if(policyReferences == null || policyReferences.isEmpty())
			return policyTreeNodes;
		
		for (PolicyReference ref : policyReferences.values()) {
			String policyName = ref.getURI();

			String catName = ref.getCategory(); 
			// When the reference carries no category, the policy is fetched from the document
			// service to read it, which costs one remote call per such reference; if that lookup
			// finds nothing, the localized "UNAVAILABLE" message becomes the category.
			if(catName == null){
				IPolicy ip = getPolicyByName(policyName);
				if(ip!=null)
					catName = ip.getCategory();
				else
					catName = Util.getMsg("UNAVAILABLE");
				
			}
			// A category node is appended to the result the first time it is seen, so before
			// sorting the list follows the iteration order of the reference map.
			PolicyNode catNode = map.get(catName);
			if(catNode ==null){
				catNode = new Category(catName);
				map.put(catName, catNode);
				policyTreeNodes.add(catNode);
			}
			
			// Status is compared ignoring case, so "Enabled" and "ENABLED" both count as enabled;
			// the reference's source becomes the policy-set name on the node.
			boolean isEnabled = ref.getStatus().equalsIgnoreCase("enabled");
			boolean isEffective = ref.isEffective();
			String policySetName = ref.getSource();

			Policy policy = new Policy(policyName,catName,null,null,null,null,null,null,null,isEnabled,policySetName,isEffective);
			
			map.put(ref.getURI(), policy);
			
			((TreeNode)catNode).addChild(policy);
		}

		// Only the top level is sorted, by category name; children keep insertion order. Example:
		// references A and C in "security" and B in "mgmt" give [mgmt: B] then [security: A, C],
		// with A ahead of C only if the map yields A first.
		Collections.sort(policyTreeNodes, comparator);
		return policyTreeNodes;
	}
	
	public static IPolicy getPolicyByName(String policyName){
		
		IPolicy ip= null;
		// Policies are stored under the "/policies/" prefix, so name "p" is searched and looked up
		// as "/policies/p"; a failed retrieval gives an empty map and so a null result.
		Map<String, IPolicy> map = getPolicyMap("/policies/"+policyName);
		if(map!=null&&map.size()>0)
			ip = map.get("/policies/"+policyName);
		
		return ip;
		
	}
	
	public static Policy getWSMPolicyByName(String policyName){
		IPolicy ip= null;
		// Same lookup as getPolicyByName, then converted; when nothing is found,
		// getPolicyFromIPolicy receives null and returns null.
		Map<String, IPolicy> map = getPolicyMap("/policies/"+policyName);
		if(map!=null&&map.size()>0)
			ip = map.get("/policies/"+policyName);
		
		
		Policy policy = PolicyAccessUtil.getPolicyFromIPolicy(ip);
		
		return policy;
		
	}
	
	
	public static Map<String, IPolicy> getPolicyMap(String searchExpression){
		// Retrieval and parsing are separate steps; a failed retrieval passes null on, and that
		// becomes an empty map.
		return convertPolicyTDtoIPolicyMap(retrieveDocsTD(searchExpression));
	}

	/**
	 * This method returns a TabularData with String policy-URI to String 
	 * document content as value
	 * @param queryStr
	 * @return
	 */
	public static TabularData retrieveDocsTD(String queryStr) {
		MBeanServerConnection conn = getThreadLocalMasConn();

		TabularData l_policyDocsTD = null;

		try {
			// Builds the flags argument: a one-row string map that sets "light-weight" to "false".
			TabularData l_flagsTD = new TabularDataSupport(MBeanDataProcessUtil.STRING_MAP_TYPE);
			l_flagsTD.put(
					new CompositeDataSupport(
							MBeanDataProcessUtil.STRING_MAP_ENTRY_TYPE, 
							MBeanDataProcessUtil.MAP_ITEM_NAMES, 
							new String[] { "light-weight", "false"}));
			// The document-service name is resolved again on every call; any failure here or in
			// the invoke is logged and gives a null return.
			ObjectName docServiceObjName = PolicyAccessUtil.getDocServiceMBean();
			l_policyDocsTD = (TabularData) conn.invoke(
					docServiceObjName, 
					"retrieveDocuments", 
					new Object[] {queryStr, l_flagsTD}, 
					new String[] {String.class.getName(), TabularData.class.getName()});
		} catch (Exception exp) {
			s_log.error("Encounter exception accessing OWSM policies.", exp);
		}

		return l_policyDocsTD;
	}
	

	public static Map<String, IPolicy> convertPolicyTDtoIPolicyMap(TabularData policyDocsTD) {
		Map<String, IPolicy> l_result = new HashMap<String, IPolicy>();
		if (policyDocsTD != null) {
			// One reader instance serves all rows of this call.
			IPolicyReader policyReader = PolicySerializerDeSerializerFactory.getPolicyReader(1);
			
			java.util.Iterator itr = policyDocsTD.values().iterator();
			while (itr.hasNext()) {
				// Each row is a key/value pair: the key is used unchanged as the map key, and the
				// value is the policy document text to parse.
				CompositeDataSupport cDataSupport = (CompositeDataSupport) itr.next();
				try {
					String policyName = (String) cDataSupport.get("key");
					String policyDoc = (String) cDataSupport.get("value");
					IPolicy policy = null;


					policy = policyReader.parsePolicy(policyDoc);


					l_result.put(policyName, policy);


				} catch (Exception e) {
					// A row that fails to cast or parse is dropped, and this is logged only at
					// debug level. The remaining rows are still processed, so the map can hold
					// fewer entries than the table had rows.
					if (s_log.isDebugEnabled())
						s_log.debug("Exception encountered during policy extraction.", e);
				}

			}
		}
		return l_result;
	}
	
	public static String[] getAssemblyPatternsFromPolicyApplicationMbean(
			ObjectName policyAppObjectName, 
			WsmSubjectResourcePattern wsmSubjectResourcePattern ) throws InstanceNotFoundException,
			MBeanException, ReflectionException, IOException{
		MBeanServerConnection m_conn = getThreadLocalMasConn();
		// Starts as an empty array, so a null connection or pattern returns no patterns instead of
		// null.
		String[] assemblyPatterns = new String[]{};
		if (m_conn != null && wsmSubjectResourcePattern != null) {		
			// The pattern is sent as its absolute portable expression, followed by two int
			// arguments that are both passed as 0; the reply is cast to String[].
			assemblyPatterns = (String[])m_conn.invoke(
					policyAppObjectName, 
					GET_ASSEMBLY_RESOURCE_PATTERNS,
					new Object[] {wsmSubjectResourcePattern.getAbsolutePortableExpression(),
								  0,0,},   
					new String[] {java.lang.String.class.getName(), java.lang.Integer.TYPE.getName(),
								  java.lang.Integer.TYPE.getName()});

		} 
		return assemblyPatterns;
	}
	
	
	
	
	public static void setLocalPolicySetPolicyApplicationMbean(
			ObjectName policyAppObjectName, 
			WsmSubjectResourcePattern wsmSubjectResourcePattern,
			String localPolicySetString ) throws InstanceNotFoundException,
			MBeanException, ReflectionException, IOException{
	
		MBeanServerConnection m_conn = getThreadLocalMasConn();
		// Without a connection or a pattern the update is skipped silently; otherwise the
		// pattern's absolute portable expression and the new set text are sent, and JMX failures
		// reach the caller.
		if (m_conn != null && wsmSubjectResourcePattern != null) {		
			m_conn.invoke(
					policyAppObjectName, 
					SET_LOCAL_POLICY_SET,
					new Object[] {wsmSubjectResourcePattern.getAbsolutePortableExpression(),
								  localPolicySetString},   
					new String[] {java.lang.String.class.getName(), java.lang.String.class.getName()});

		} 
	
	}
	
	public static void reloadAssemblyPattern(ObjectName policyAppObjectName, String assemblyPattern) throws InstanceNotFoundException,
	MBeanException, ReflectionException, IOException{
		MBeanServerConnection m_conn = getThreadLocalMasConn();
		// Skipped when no connection is available; the assembly pattern string is passed
		// unchanged.
		if (m_conn != null) {		
			m_conn.invoke(
					policyAppObjectName, 
					RELOAD,
					new Object[] {assemblyPattern}, 
					new String[] {java.lang.String.class.getName()});
		}
	}
	
	public static Policy getPolicyFromIPolicy(IPolicy iPolicy){
		Policy policy = null;
		
		if(iPolicy!=null){
			String policyName = iPolicy.getPolicyName();
			String category   = iPolicy.getCategory();
			String attachTo   = iPolicy.getAttachTo();
			// An empty attach-to defaults to "generic", which also keeps null out of the two
			// extract calls below.
			attachTo 		  = isStringEmpty(attachTo)? ATTACH_TO_GENERIC:attachTo;
			String scope      = extractScopeFromAttachTo(attachTo);
			String protocol  = extractProtocolFromAttachTo(attachTo);
			String localOptimization = iPolicy.getLocalOptimization();
			// An empty local-optimization value defaults to "off".
			localOptimization = isStringEmpty(localOptimization)? LOCAL_OPTIMIZATION_OFF:localOptimization;
			// The description is taken in the client locale that NLSUtil reports.
			String description = iPolicy.getDescription(NLSUtil.getClientLocale());
			String displayName = iPolicy.getDisplayName();
			
			// Any status other than enabled, null included, gives false.
			boolean isEnabled = iPolicy.getStatus() == IPolicy.STATUS.enabled? true:false;
			
			// The policy-set name is null and effective is false here, unlike the tree nodes built
			// from references; assertions are attached afterwards because each top-level
			// WSAssertion takes this Policy as its parent.
			policy = new Policy(policyName, category, getCategoryLabelFromCategory(category), attachTo, scope, protocol, localOptimization,description, displayName, isEnabled, null, false);
			List<WSAssertion> assertions = getAssertions(iPolicy, policy);
			policy.setAssertions(assertions);
		}
		
		return policy;
		
	}
	
	public static String extractScopeFromAttachTo(String attachTo){
		String scope = null;
		
		
		// The checks run in sequence and a later match overwrites an earlier one. Example:
		// "binding.server.soap" contains "binding.server" and gives that scope; "component" and
		// "generic" match only exactly; "soap.http" matches nothing and gives "Not Applicable". A
		// null argument throws NullPointerException.
		if(attachTo.equals(ATTACH_TO_COMPONENT)||attachTo.equals(ATTACH_TO_GENERIC)){
			scope = attachTo;
		}
		
		if(attachTo.indexOf(ATTACH_TO_BINDING_SERVER_TEXT)>-1){
			scope = ATTACH_TO_BINDING_SERVER_TEXT;
		}
		
		if(attachTo.indexOf(ATTACH_TO_BINDING_CLIENT_TEXT)>-1){
			scope = ATTACH_TO_BINDING_CLIENT_TEXT;
		} 
		
		if(attachTo.indexOf(ATTACH_TO_BINDING_ANY_TEXT)>-1){
			scope = ATTACH_TO_BINDING_ANY_TEXT;
		}
		
		if(scope == null){
			scope = SCOPE_NOT_APPLICABLE;
		}
		
		return scope;
		
		
		
	}

	public static String extractProtocolFromAttachTo(String attachTo){
		
		String protocol = null;
		
		// The first three groups compare whole strings, so only the nine
		// binding.<scope>.<protocol> forms map to a bare protocol; for example,
		// "binding.any.https" gives "https".
		if(attachTo.equals(ATTACH_TO_BINDING_SERVER_SOAP)  ||
		   attachTo.equals(ATTACH_TO_BINDING_CLIENT_SOAP)  ||
		   attachTo.equals(ATTACH_TO_BINDING_ANY_SOAP)){
			protocol = PROTOCOL_SOAP;
		} 
		
		if(attachTo.equals(ATTACH_TO_BINDING_SERVER_HTTP)  ||
		   attachTo.equals(ATTACH_TO_BINDING_CLIENT_HTTP)  ||
		   attachTo.equals(ATTACH_TO_BINDING_ANY_HTTP)){
			protocol = PROTOCOL_HTTP;
		} 
		
		if(attachTo.equals(ATTACH_TO_BINDING_SERVER_HTTPS)  ||
		   attachTo.equals(ATTACH_TO_BINDING_CLIENT_HTTPS)  ||
		   attachTo.equals(ATTACH_TO_BINDING_ANY_HTTPS)){
			protocol = PROTOCOL_HTTPS;
		} 
				
		// These two substring checks come after the exact ones and overwrite their result when
		// they match; anything that matches nothing ends as "Not Applicable".
		if(attachTo.indexOf(ATTACH_TO_SOAP_HTTPS_TEXT)>-1){
			protocol = ATTACH_TO_SOAP_HTTPS_TEXT;
		}
		
		if(attachTo.indexOf(ATTACH_TO_SOAP_HTTP)>-1){
			protocol = ATTACH_TO_SOAP_HTTP;
		} 
		
		if(protocol == null){
			protocol =  PROTOCOL_NOT_APPLICABLE;
		}
		
		return protocol;
	}
	
	public static String getWsdlContent(String wsdlUrl) throws Exception {
		Definition def = getWsdlDefinition(wsdlUrl);
		// Reads through getWsdlDefinition, so the URL is normalized first, then writes the
		// definition back out as text.
		WSDLWriter writer = WSDLFactory.newInstance().newWSDLWriter();
		OutputStream os = new ByteArrayOutputStream();
		writer.writeWSDL(def, os);
		// ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
		return os.toString();
	}

	public static Definition getWsdlDefinition(String wsdlUrl)throws Exception{
		String normalizedClientWSDLUrl = PolicyAccessUtil.getNormalizedClientWSDLURL(wsdlUrl); 
		WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
		// The JWSDL reader fetches and parses the document at the normalized URL; read failures
		// reach the caller.
		return reader.readWSDL(normalizedClientWSDLUrl);
		
	}
	
public static String getNormalizedClientWSDLURL(String wsdlUrl) {
		
        String normalizedClientWSDLUrL = null;
        
        // Null or empty input fails at once with a NullPointerException that carries a message.
        if(PolicyAccessUtil.isStringEmpty(wsdlUrl)){
        	throw new NullPointerException("Client WSDL URL is not found in the application");
        }
        
		// The suffix test ignores case: "Svc" becomes "Svc?wsdl", while "Svc?WSDL" is returned
		// unchanged.
		normalizedClientWSDLUrL = !wsdlUrl.toLowerCase().endsWith("?wsdl")  ? wsdlUrl+"?wsdl"  : wsdlUrl;
		
		return normalizedClientWSDLUrL;
		
		
	}
	
	public static boolean isClientSubject(ObjectName mbeanObjectName)throws Exception{
		boolean isClientSubject =  false;
		
		if(mbeanObjectName!=null){
			// A subject counts as a client when wsconfigtype is one of the two client config
			// types, or when the callback key is present with a value of "true".
			String wsType = mbeanObjectName.getKeyProperty(MBEAN_KEY_WS_CONFIG_TYPE);
			if(wsType!=null){
				isClientSubject =  wsType.equals(MBEAN_KEY_WS_ASYNC_CALLBACK_CLIENT)||
								   wsType.equals(MBEAN_KEY_SERVICE_REF_MAP_PORT_INFO_CONFIG);
			}
			
			String isCallback = mbeanObjectName.getKeyProperty(MBEAN_KEY_CALLBACK);
			// The callback value is compared case-sensitively here.
			isClientSubject 	= isClientSubject || (!isStringEmpty(isCallback) && isCallback.equals("true"));
			
		} else {
			// A null ObjectName throws a checked Exception instead of returning false.
			throw new Exception ("Mbean Object is null while determining whether it is a client subject");
		}
		
		
		
		return isClientSubject;
	}
	
	public static boolean isClientSubject (String mbeanObjectNameStr)throws Exception{
		
		boolean isClientSubject =false;
		
		if(!isStringEmpty(mbeanObjectNameStr)){
			try {
				// Failures of the two caught kinds while building the name are logged and leave
				// the result false; an empty string throws instead.
				ObjectName mbeanObjectName = WSMPolicyUtil.createConfigObjectName(mbeanObjectNameStr);
				isClientSubject = isClientSubject(mbeanObjectName);
			} catch (IOException e) {
				s_log.error("IOException while trying to find whether it is a client subject", e);
				
			} catch (MalformedObjectNameException e) {
				s_log.error("MalformedURLException while trying to find whether it is a client subject", e);
			}
			
		} else {
			throw new Exception ("mbeanObjectNameStr is blnk while determing whether it is a client subject");
		}
		
		return isClientSubject;
		
	}
	
	public static boolean isCallBackClient( ObjectName mbeanObjectName)throws Exception{
		boolean isCallBackClient = false;

		if(mbeanObjectName!=null){
			String wsType = mbeanObjectName.getKeyProperty(MBEAN_KEY_WS_CONFIG_TYPE);

			if(wsType!=null){
				// By type, only the async-callback config type qualifies; the callback key is
				// compared ignoring case.
				isCallBackClient = (wsType.equals(MBEAN_KEY_WS_ASYNC_CALLBACK_CLIENT));
			}

			String isCallBackMbeanKey = mbeanObjectName.getKeyProperty(MBEAN_KEY_CALLBACK);
			isCallBackClient = isCallBackClient || (!isStringEmpty(isCallBackMbeanKey) && isCallBackMbeanKey.equalsIgnoreCase("true"));


		} else {
			throw new Exception ("Mbean Object Name is null while trying to determine wether it is a callback client");
		}
		
		
		return isCallBackClient;
	}
	
	public static boolean isCallBackClient(String mbeanObjectNameStr)  throws Exception{
		boolean isCallBackClient = false;
		
		if(!isStringEmpty(mbeanObjectNameStr)){
			// Exceptions from building the name are not caught here and reach the caller.
			ObjectName mbeanObjectName = WSMPolicyUtil.createConfigObjectName(mbeanObjectNameStr);
			isCallBackClient = isCallBackClient(mbeanObjectName);
		} else {
			throw new Exception("Mbean Object Name string is empty while trying to determine whether it is a call back client");
		}
		
		return isCallBackClient;
	}
	
	public static boolean isProviderEndPoint (String mbeanObjectNameStr){
		boolean isProviderPortEndPoint = false;
		
		ObjectName subjectOName = null;
		try {
			// Any failure to build the name leaves subjectOName null and the result false.
			subjectOName = WSMPolicyUtil.createConfigObjectName(mbeanObjectNameStr);
		} catch (MalformedObjectNameException e) {
		    isProviderPortEndPoint=false;
		} catch (IOException e) {
			isProviderPortEndPoint=false;
		}
		
		if(subjectOName!=null){
			// True only when wsconfigtype equals "ProviderPortConfig" exactly.
			String wsType = subjectOName.getKeyProperty(MBEAN_KEY_WS_CONFIG_TYPE);
			if(wsType==null){
				isProviderPortEndPoint = false;
			} else if(wsType.equals(PROVIDER_PORT_CONFIG_TYPE))
                isProviderPortEndPoint = true;
		}
		
		return isProviderPortEndPoint;
	}
	
	public static List<IPolicy> getPolicyList(PolicySubjectInfo policySubjectInfo){
		// The overloads narrow the input step by step: subject info to its resource pattern's
		// type, then the type to its policy search expression, which is then queried.
		WsmSubjectResourcePattern subjectResourcePattern = policySubjectInfo.getWsmSubjectResourcePattern();
		WsmSubjectResourceType type = subjectResourcePattern.getSubjectResourceType();
		return getPolicyList(type);
	}
	
	public static List<IPolicy> getPolicyList(WsmSubjectResourceType type){
		String searchExpression = type.getPolicySearchExpression();
		return getPolicyList(searchExpression);
	}
	
	public static List<IPolicy> getPolicyList(String searchExpression){
		List<IPolicy> l_result = new ArrayList<IPolicy>();
		// A failed retrieval gives an empty map, so the list is empty rather than null; the values
		// are sorted with PolicyComparator.
		Map<String,IPolicy> map = getPolicyMap(searchExpression);
		l_result.addAll(map.values());
		Collections.sort(l_result,new PolicyComparator());
		
		return l_result;
	}

	public static List<Policy> getAttachedPolicy(PolicySet localPolicySet){
		List<Policy> policyList = new ArrayList<Policy>();
		
		if(localPolicySet!=null){
			// Only PolicyReference entries are taken; other kinds of entry in the mixed list are
			// skipped.
			for(Object obj : localPolicySet.getPolicySetReferenceOrIntentMapOrPolicyReference()){
				if(obj instanceof PolicyReference){
					PolicyReference reference = (PolicyReference) obj;
					String category = reference.getCategory(); 
					// A missing category becomes the localized "UNAVAILABLE" message, without the
					// repository lookup that getTreeNodesFromReferences makes.
					category = isStringEmpty(category)?Util.getMsg("UNAVAILABLE"):category;
					String policyName = reference.getURI();
					// Status must equal "enabled" exactly, case included.
					boolean isEnabled = reference.getStatus().equals("enabled")?true:false;
					Policy policy = new Policy(policyName,category,null,null,null,null,null,null,null,isEnabled,null,false);
					policyList.add(policy);
				}
			}
		}
		return policyList;
	}
	
	public static boolean isStringEmpty(String value){
		// Only null and the empty string count as empty; a single space does not.
		return value == null||value.equals(PolicyAccessUtil.BLANK_STRING)?true:false;
	}
	
	public static List<String> validatePolicyUsage(String subResourcePattern,List<String> policyUriList){
		
		MBeanServerConnection conn = getThreadLocalMasConn();
		
		Map<String,List<String>> validationMsgMap = new HashMap<String,java.util.List<String>>();
		
		try{
			
			ObjectName algServiceObjName = PolicyAccessUtil.getAlgorithmServiceMBean();
			
			Map<String,List<String>> subjectPolicies = new HashMap<String,List<String>>();
			// The service takes a map from resource pattern to policy URIs; here it holds just the
			// given pattern, converted to TabularData with list values.
			subjectPolicies.put(subResourcePattern, policyUriList);
			
			TabularData subjectPoliciesTD	 = MBeanDataProcessUtil.getTabularDataFromMap(subjectPolicies, MBeanDataProcessUtil.ValueType.LIST);
			
			TabularData resultTD = (TabularData) conn.invoke(
					algServiceObjName, 
					MBEAN_OPERATION_VALIDATE_POLICY_USAGES, 
					new Object[] {subjectPoliciesTD}, 
					new String[] {TabularData.class.getName()});
			
			
			java.util.Iterator itr = null;
			// Each result row pairs a resource-pattern key with a String[] of messages, which is
			// copied into a list.
			for (itr = resultTD.values().iterator(); itr.hasNext();) {
				CompositeData cds = (CompositeData)itr.next();
				
				String rp = (String)cds.get("key");
				String[] msgs = (String[])cds.get("value");
				List<String> messages = new ArrayList<String>();
				
				for(String msg: msgs){
					messages.add(msg);
				}
			
				validationMsgMap.put(rp, messages);
		}
			
		
		} catch(Throwable exp){
			// Any Throwable is logged and rethrown wrapped in a RuntimeException.
			s_log.error("Encounterred exception accessing OWSM validation service", exp);
			throw new RuntimeException("Policy usage validation failed.", exp);

		}
		
		// The result is null when the service returned nothing for this pattern; a failed call is
		// thrown.
		return validationMsgMap.get(subResourcePattern);
	}

	public static MBeanServerConnection getThreadLocalMasConn() {
		// Every remote call in this class gets its connection here when it runs; none is stored in
		// a field, so each call uses whatever connection PerRequestMASConnection holds at that
		// moment.
		return PerRequestMASConnection.getInstance().getMasConn();
	}
	
	public static String getCategoryLabelFromCategory(String category){
		// An empty category returns the blank string without consulting the lookup list.
		return !isStringEmpty(category) ? m_policyCategory.getDVByName(category) : PolicyAccessUtil.BLANK_STRING;
	}
	
	public static String getLocalOptimizationDV(String localOptimization){
		// An empty value returns the blank string without consulting the lookup list.
		return !isStringEmpty(localOptimization) ? m_localOptmimizationLOV.getDVByName(localOptimization) : PolicyAccessUtil.BLANK_STRING;
	}
	

	
	public static List<WSAssertion> getAssertions(IPolicy iPolicy, Policy policy){
		List<WSAssertion> assertions = new ArrayList<WSAssertion>();
		
		if(iPolicy!=null){
		
			List list = iPolicy.getAssertions();
			// Top-level assertions get the Policy as parent, and initializeWSAssertion appends
			// each one's descendants right after it, so the list holds the whole assertion tree in
			// depth-first pre-order.
			for (java.util.Iterator itr = list.iterator(); itr.hasNext();) {
				final IAssertion ia = (IAssertion)itr.next();
				WSAssertion wsa = new WSAssertion(ia);
				wsa.setParent(policy);
				assertions.add(wsa);
				initializeWSAssertion(ia,wsa,assertions);
			}
		
		}
		
		return assertions;
	}
	// Descendant from WSAssertion that is a policy will have parent WSPolicy.
	// Otherwise, it is a descendant of assertion.
	public static void initializeWSAssertion(IAssertion ia, final WSAssertion wsa, List<WSAssertion> assertions) {
		// Each wrapper takes the local part of its assertion's QName.
		wsa.setLocalQName(ia.getQName().getLocalPart());
		
		// assertion type 2 is a disjunction ("Or") node
		if(ia.getAssertionType() == 2 ){
			// Writing "Or" onto the assertion itself matters because the name is read from it
			// again below, where a null would become "Assertion1".
			if (((ISimpleAssertion)ia).getName() == null) 
			    ((ISimpleAssertion)ia).setName("Or");
			// Disjunctions get node type 5; other assertions get 2 when their parent is not a
			// WSPolicy and 1 when it is.
			wsa.setNodeType(5);
			wsa.setName("Or");
		} else if (wsa != null && !(wsa.getParent() instanceof WSPolicy)) {
			wsa.setNodeType(2);
		} else {
			wsa.setNodeType(1);
		}
		// Every assertion is cast to ISimpleOracleAssertion here, whatever its type; the name
		// defaults to "Assertion1", the category to the empty string, and the silent and enforced
		// flags are copied over.
		ISimpleOracleAssertion osa = (ISimpleOracleAssertion)ia;
		String strVal = null;
		strVal = osa.getName();
		if (strVal == null) strVal = "Assertion1";
		wsa.setName(strVal);
		strVal = osa.getCategory();
		if (strVal == null) strVal = "";
		wsa.setCategory(strVal);
		wsa.setIsSilent(osa.isSilent());
		wsa.setIsEnforced(osa.isEnforced());
		List children = null;
		// Children come from composite or nested assertions; any other assertion is treated as a
		// leaf.
		if(PolicyUtil.isCompositeAssertion(ia)){
			ICompositeAssertion ica = (ICompositeAssertion)ia;
			children = ica.getAssertions();
		} else if(PolicyUtil.isNestedAssertion(ia)){
			INestedAssertion ina = (INestedAssertion)ia;
			children = ina.getAssertions();
		}
		
		if (children != null){
			Iterator itr = children.iterator();
			Object parent = wsa.getParent();
			while (parent instanceof WSAssertion) {
				parent = ((WSAssertion)parent).getParent();
			}
			while (itr.hasNext()){
				final IAssertion cia = (IAssertion)itr.next();
				WSAssertion cai = new WSAssertion(cia);
				// Each child is parented to this wrapper, added to the shared list, and recursed
				// into before its next sibling, which keeps the list in pre-order.
				cai.setParent(wsa);
				assertions.add(cai);
				initializeWSAssertion(cia,cai,assertions);
			}
		}
		
	}
	

	
}
