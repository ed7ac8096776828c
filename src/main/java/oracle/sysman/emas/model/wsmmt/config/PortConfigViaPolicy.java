/*
 * Maps the policies attached to a web service port to on/off configuration attributes, and maps
 * wanted attribute values back to policy reference changes. getPolicyAttributeMap takes gpa, lpa
 * and effective policy lists, turns them into three sorted name sets, and fills a cached attribute
 * table by checking which policy of each enabling/negating pair is effective.
 * writeDecouplingAttributes reads a table of the same shape; for each feature, updatePolicy
 * compares the wanted value with the name sets and asks a SubjectPolicySetHelper to attach or
 * detach a reference. The name sets start null, so getPolicyAttributeMap must run on the same
 * instance before any write.
 */
package oracle.sysman.emas.model.wsmmt.config;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.model.wsm.SubjectPolicySetHelper;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.model.wsmmt.util.Util;

public class PortConfigViaPolicy extends PortConfig
{

	/**
	 * Attribute-table key filled from the atomic transaction policy pair; LOGGING_ENABLED,
	 * MAX_REQ_ENABLED and JMS_TRANSPORT_SUPPORT below are filled the same way from their own
	 * pairs.
	 */
	public static final String WS_AT_ENABLED = "WSAT";

	public static final String LOGGING_ENABLED = "LOGGING";

	//max_request_size_policy
	public static final String MAX_REQ_ENABLED = "MAX_REQ";

	//oracle/jms_transport_service_policy. 
	public static final String JMS_TRANSPORT_SUPPORT = "JMS_TRANSPORT_SUPPORT";

	//--------------------
	// Attribute name of the JMS Transport Service Policy
	//--------------------
	public static final String JMS_TRANSPORT_ENABLE_WSDL_ACCESS = "enable.http.wsdl.access";

	public static final String JMS_TRANSPORT_DELIVERY_MODE = "delivery.mode";

	public static final String JMS_TRANSPORT_RUN_AS_PRINCIPAL = "run.as.principal";

	public static final String JMS_TRANSPORT_RUN_AS_ROLE = "run.as.role";

	public static final String JMS_TRANSPORT_MDB_PER_DEST = "mdb.per.destination";

	public static final String JMS_TRANSPORT_ACTIVATION_CONFG = "activation.config";

	public static final String JMS_TRANSPORT_DEST_NAME = "destination.name";

	public static final String JMS_TRANSPORT_DEST_TYPE = "destination.type";

	public static final String JMS_TRANSPORT_JNDI_CONN_FACT_NAME = "jndi.connection.factory.name";

	public static final String JMS_TRANSPORT_JNDI_INIT_CTX_FACT = "jndi.initial.context.factory";

	public static final String JMS_TRANSPORT_JNDI_CTX_PARAM = "jndi.context.parameters";

	public static final String JMS_TRANSPORT_JNDI_URL = "jndi.u.r.l";

	public static final String JMS_TRANSPORT_MSG_TYPE = "message.type";

	public static final String JMS_TRANSPORT_PRIORITY = "priority";

	public static final String JMS_TRANSPORT_RPY_TO_NAME = "reply.to.name";

	public static final String JMS_TRANSPORT_TARGET_SERVICE = "target.service";

	public static final String JMS_TRANSPORT_TIME_TO_LIVE = "time.to.live";

	// Policy uri
	public static final String ATOMIC_TRANSACTION_POLICY_URI = "oracle/atomic_transaction_policy";

	/**
	 * Each enabling URI here is paired with a negating "no_" URI in the next group, and the two
	 * are always checked and changed together as one feature.
	 */
	public static final String ENDPOINT_ENABLED_POLICY_URI = "oracle/request_processing_service_policy";

	public static final String ENDPOINT_TEST_ENABLED_POLICY_URI = "oracle/test_page_processing_service_policy";

	public static final String LOGGING_LEVEL_POLICY_URI = "oracle/ws_logging_level_policy";

	public static final String MAXIMUM_REQUEST_SIZE_POLICY_URI = "oracle/max_request_size_policy";

	public static final String MEX_ENABLED_POLICY_URI = "oracle/mex_request_processing_service_policy";

	public static final String REST_ENABLED_POLICY_URI = "oracle/pox_http_binding_service_policy";

	public static final String SCHEMA_VALIDATION_POLICY_URI = "oracle/schema_validation_policy";

	public static final String WSDL_ENABLED_POLICY_URI = "oracle/wsdl_request_processing_service_policy";
	
	public static final String JMS_TRANSPORT_SERVICE_POLICY_URI = "oracle/jms_transport_service_policy";
	public static final String ASYNC_WEB_SERVICE_POLICY_URI = "oracle/async_web_service_policy";

	// Negation Policy uri
	public static final String NO_ATOMIC_TRANSACTION_POLICY_URI = "oracle/no_atomic_transaction_policy";

	/**
	 * When a negating URI is effective and its enabling partner is not, the feature reads false.
	 * updatePolicy attaches a negating URI to switch a feature off where detaching a local
	 * enabling one is not enough.
	 */
	public static final String NO_ENDPOINT_ENABLED_POLICY_URI = "oracle/no_request_processing_service_policy";

	public static final String NO_ENDPOINT_TEST_ENABLED_POLICY_URI = "oracle/no_test_page_processing_service_policy";

	public static final String NO_LOGGING_LEVEL_POLICY_URI = "oracle/no_ws_logging_level_policy";

	public static final String NO_MAXIMUM_REQUEST_SIZE_POLICY_URI = "oracle/no_max_request_size_policy";

	public static final String NO_MEX_ENABLED_POLICY_URI = "oracle/no_mex_request_processing_service_policy";

	public static final String NO_REST_ENABLED_POLICY_URI = "oracle/no_pox_http_binding_service_policy";

	public static final String NO_SCHEMA_VALIDATION_POLICY_URI = "oracle/no_schema_validation_policy";

	public static final String NO_WSDL_ENABLED_POLICY_URI = "oracle/no_wsdl_request_processing_service_policy";
	
	public static final String NO_JMS_TRANSPORT_SERVICE_POLICY_URI = "oracle/no_jms_transport_service_policy";

	/**
	 * Reported when neither transaction policy is effective. writeDecouplingAttributes touches the
	 * transaction policy only when the flow option or version differs from these two values.
	 */
	public static final String DEFAULT_ATOMIC_TRANSACTION_VERSION = "DEFAULT";

	public static final String DEFAULT_ATOMIC_TRANSACTION_FLOW_TYPE = "SUPPORTS";

	public static final String DEFAULT_LOGGING_LEVEL = "";

	public static final String DEFAULT_MAXIMUM_REQUEST_SIZE = "-1";

	//Policy category
	private static final String POLICY_CATEGORY_WSCONFIG = "wsconfig";

	/**
	 * Category passed only with the atomic transaction policy; every other policy is attached
	 * under the wsconfig category.
	 */
	private static final String POLICY_CATEGORY_WSTX = "wstx";

	// Policy status
	private static final String POLICY_STATUS_ENABLE = "enabled";

	private static final String POLICY_CATEGORY_DISABLE = "disabled";

	/**
	 * Returned by getReadAttrsName as the static array itself, so a caller that changes an element
	 * changes it for all instances.
	 */
	private static final String[]	KNOWN_READ_ATTRS	= new String[]
														{
			AVAILABLE,
			ENDPOINT_ADDR_URI,
			IMPLEMENTOR_CLASS,
			IMPLEMENTOR_TYPE,
			LEGACY_CONFIG,
			SOAP_SUPPORTED,
			SOAP_VERSION,
			STATEFUL,
			STYLE,
			TRANSPORTS,
			USE_DIMM_ENCODING,
			ASYNC,
			ASYNC_WS_JMS_JNDI_DESTINATION_NAME_REQUEST,
			ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_REQUEST,
			ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_RESPONSE,
			ASYNC_WS_JMS_JNDI_DESTINATION_NAME_RESPONSE,
			ASYNC_WS_TXN_ENABLED_REQUEST,
			ASYNC_WS_TXN_ENABLED_RESPONSE,
			ASYNC_WS_RESPONSE_QUEUE_USE,
			ASYNC_WS_SYSTEM_USER,
			POLICY_SUBJECT_RESOURCE_PATTERN,
			   };

	/**
	 * Returned by getWriteAttrsName; each name here also appears in the read list.
	 */
	private static final String[]	KNOWN_WRITE_ATTRS	= new String[]
														{
			ASYNC_WS_JMS_JNDI_DESTINATION_NAME_REQUEST,
			ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_REQUEST,
			ASYNC_WS_JMS_JNDI_DESTINATION_NAME_RESPONSE,
			ASYNC_WS_JMS_JNDI_CONNECTION_FACTORY_NAME_RESPONSE,
			ASYNC_WS_SYSTEM_USER};

	public String[] getReadAttrsName()
	{
		return KNOWN_READ_ATTRS;
	}

	public String[] getWriteAttrsName()
	{
		return KNOWN_WRITE_ATTRS;
	}

	// Unknow value for state
	private static final String UNKNOWN_ATTRIBUTE_VALUE = "unknown";
	
	//Subject resource pattern.
	private String m_subjectResourcePattern;
	
	public String getSubjectResourcePattern()
	{
		return m_subjectResourcePattern;
	}
	
	public void setSubjectResourcePattern(String pattern)
	{
		m_subjectResourcePattern = pattern;
	}
	
	/**
	 * Creates a port config for the given MBean server connection and object name.
	 * 
	 */
	public PortConfigViaPolicy(MBeanServerConnection mbeanServerConnection,
			ObjectName wsConfigON)
	{
		super(mbeanServerConnection, wsConfigON);
	}

	/**
	 * Lists from the latest getPolicyAttributeMap call; later code reads only the name sets built
	 * from them.
	 */
	private List<Policy>	m_gpaList			= null;

	private List<Policy>	m_lpaList			= null;

	private List<Policy>	m_effetive			= null;
	
	/**
	 * Sorted names built in getPolicyAttributeMap and read by updatePolicy, which throws
	 * NullPointerException if called while these are still null.
	 */
	TreeSet<String>	m_gpaNameSet		= null;

	TreeSet<String>	m_lpaNameSet		= null;

	/**
	 * Unlike the gpa and lpa sets, which take every policy, this one holds only policies whose
	 * getEffective() returns true.
	 */
	TreeSet<String>	m_efftNameSet		= null;
	// Cached read attributes
	private Hashtable<String, Object>	m_owsmReadAttrsMap		= new Hashtable<String, Object>();
	
	/**
	 * Passes a null target object and isJrfWs false, so the deployment check is skipped and the
	 * table is always computed from the lists.
	 */
	public Hashtable<String, Object> getPolicyAttributeMap(
			List<Policy> gpa, 
			List<Policy> lpa,
			List<Policy> effectivePolicies)
	{
		 return getPolicyAttributeMap(gpa, lpa, effectivePolicies, null, false);
	}

	/**
	 * Method to retrieve GC attributes and cache them in a HashTable
	 */
	public Hashtable<String, Object> getPolicyAttributeMap(
			List<Policy> gpa, 
			List<Policy> lpa,
			List<Policy> effectivePolicies, 
			EMASObject emasObject, 
			boolean isJrfWs)
	{
		// The lists and name sets are replaced on every call, but the attribute table is not
		// cleared, so a key this call does not write keeps its earlier value.
		m_gpaList = gpa;
		m_lpaList = lpa;
		m_effetive = effectivePolicies;
		
		m_gpaNameSet = new TreeSet<String>();
		m_lpaNameSet = new TreeSet<String>();
		m_efftNameSet = new TreeSet<String>();
		
		// A null list or null entry throws here. Duplicate names collapse into one set entry, and
		// all later tests are exact string matches on these names.
		for (int i=0; i<m_gpaList.size(); i++)
		{
			m_gpaNameSet.add(m_gpaList.get(i).getName());
		}
		
		for (int i=0; i<m_lpaList.size(); i++)
		{
			m_lpaNameSet.add(m_lpaList.get(i).getName());
		}
		
		for (int i=0; i<m_effetive.size(); i++)
		{
			Policy effPolicy = m_effetive.get(i);
			if (effPolicy.getEffective())
			{
				m_efftNameSet.add(m_effetive.get(i).getName());
			}
		}

		//need to try checking whether wsm-pm app is deployed, 
		//if not do not proceed with operational policy checking,
		//instead set all attributes to unknown
		try
		{
			// The deployment check runs only when isJrfWs is true, and then emasObject must be
			// non-null because its target name and type are read. Any exception, including a
			// failing connection, goes to the catch and gives the same all-"unknown" table.
			if (isJrfWs)
			{
				MBeanServerConnection conn = getMBeanServerConnection();
				boolean isWsmAppUp = Util.isDomainWsmAppActive(
						conn, emasObject.getTargetName(), emasObject.getTargetType());
				if (!isWsmAppUp)
				{
					setStateInReadAttrsMap(UNKNOWN_ATTRIBUTE_VALUE);
					return m_owsmReadAttrsMap;
				}
			}
						
		}
		catch (Exception e)
		{
			setStateInReadAttrsMap(UNKNOWN_ATTRIBUTE_VALUE);
			return m_owsmReadAttrsMap;
		}
		
		// Every feature below follows one rule: enabling URI effective gives true, else negating
		// URI effective gives false, else a fallback. The enabling URI wins if both are effective.
		// Example: an effective set holding ENDPOINT_ENABLED_POLICY_URI and
		// NO_WSDL_ENABLED_POLICY_URI gives AVAILABLE true, EXPOSE_WSDL false, WS_AT_ENABLED true
		// with default flow and version, and every other feature false.
		if (m_efftNameSet.contains(ENDPOINT_ENABLED_POLICY_URI)
				)
		{
			m_owsmReadAttrsMap.put(AVAILABLE, true);
		}
		else if (m_efftNameSet.contains(NO_ENDPOINT_ENABLED_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(AVAILABLE, false);
		}
		else
		{
			m_owsmReadAttrsMap.put(AVAILABLE, "false");
		}
		
		if (m_efftNameSet.contains(REST_ENABLED_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(REST_SUPPORTED, true);
		}
		else if (m_efftNameSet.contains(NO_REST_ENABLED_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(REST_SUPPORTED, false);
		}
		else
		{
			m_owsmReadAttrsMap.put(REST_SUPPORTED, false);
		}
		
		if (m_efftNameSet.contains(WSDL_ENABLED_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(WebServiceConfig.EXPOSE_WSDL, true);
		}
		else if (m_efftNameSet.contains(NO_WSDL_ENABLED_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(WebServiceConfig.EXPOSE_WSDL, false);
		}
		else
		{
			m_owsmReadAttrsMap.put(WebServiceConfig.EXPOSE_WSDL, false);
		}
		
		if (m_efftNameSet.contains(MEX_ENABLED_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(WebServiceConfig.METADATA_EXCHANGE, true);
		}
		else if (m_efftNameSet.contains(NO_MEX_ENABLED_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(WebServiceConfig.METADATA_EXCHANGE, false);
		}
		else
		{
			m_owsmReadAttrsMap.put(WebServiceConfig.METADATA_EXCHANGE, false);
		}
		
		if (m_efftNameSet.contains(ENDPOINT_TEST_ENABLED_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(WebServiceConfig.EXPOSE_TESTPAGE, true);
		}
		else if (m_efftNameSet.contains(NO_ENDPOINT_TEST_ENABLED_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(WebServiceConfig.EXPOSE_TESTPAGE, false);
		}
		else
		{
			m_owsmReadAttrsMap.put(WebServiceConfig.EXPOSE_TESTPAGE, false);
		}
		
		if (m_efftNameSet.contains(SCHEMA_VALIDATION_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(SCHEMA_VALIDATE_INPUT, true);
		}
		else if (m_efftNameSet.contains(NO_SCHEMA_VALIDATION_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(SCHEMA_VALIDATE_INPUT, false);
		}
		else
		{
			m_owsmReadAttrsMap.put(SCHEMA_VALIDATE_INPUT, false);
		}
		
		if (m_efftNameSet.contains(ATOMIC_TRANSACTION_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(WS_AT_ENABLED, true);
		}
		else if (m_efftNameSet.contains(NO_ATOMIC_TRANSACTION_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(WS_AT_ENABLED, false);
		}
		else
		{
			//Neither policy is effective: report the default transaction settings
			m_owsmReadAttrsMap.put(WS_AT_ENABLED, true);
			// Flow option and version are written only in this branch; after the other two
			// branches they keep whatever an earlier call or setStateInReadAttrsMap left, or are
			// absent.
			m_owsmReadAttrsMap.put(WS_AT_FLOW_OPTION, DEFAULT_ATOMIC_TRANSACTION_FLOW_TYPE);
			m_owsmReadAttrsMap.put(WS_AT_VERSION, DEFAULT_ATOMIC_TRANSACTION_VERSION);
		}
		
		if (m_efftNameSet.contains(LOGGING_LEVEL_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(LOGGING_ENABLED, true);
		}
		else if (m_efftNameSet.contains(NO_LOGGING_LEVEL_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(LOGGING_ENABLED, false);
		}
		else
		{
			m_owsmReadAttrsMap.put(LOGGING_ENABLED, false);
		}
		
		if (m_efftNameSet.contains(MAXIMUM_REQUEST_SIZE_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(MAX_REQ_ENABLED, true);
		}
		else if (m_efftNameSet.contains(NO_MAXIMUM_REQUEST_SIZE_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(MAX_REQ_ENABLED, false);
		}
		else
		{
			m_owsmReadAttrsMap.put(MAX_REQ_ENABLED, false);
		}
		
		if (m_efftNameSet.contains(JMS_TRANSPORT_SERVICE_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(JMS_TRANSPORT_SUPPORT, true);
		}
		else if (m_efftNameSet.contains(NO_JMS_TRANSPORT_SERVICE_POLICY_URI))
		{
			m_owsmReadAttrsMap.put(JMS_TRANSPORT_SUPPORT, false);
		}
		else
		{
			m_owsmReadAttrsMap.put(JMS_TRANSPORT_SUPPORT, false);
		}
		
		return m_owsmReadAttrsMap;
	}
	
	/**
	 * Writes one string under every key that the normal path writes, including flow option and
	 * version, so no slot keeps a Boolean from an earlier call.
	 */
	private void setStateInReadAttrsMap(String state)
	{
		m_owsmReadAttrsMap.put(AVAILABLE, state);
		m_owsmReadAttrsMap.put(REST_SUPPORTED, state);
		m_owsmReadAttrsMap.put(WebServiceConfig.EXPOSE_WSDL, state);
		m_owsmReadAttrsMap.put(WebServiceConfig.METADATA_EXCHANGE, state);
		m_owsmReadAttrsMap.put(WebServiceConfig.EXPOSE_TESTPAGE, state);
		m_owsmReadAttrsMap.put(SCHEMA_VALIDATE_INPUT, state);
		m_owsmReadAttrsMap.put(WS_AT_ENABLED, state);
		m_owsmReadAttrsMap.put(WS_AT_FLOW_OPTION, state);
		m_owsmReadAttrsMap.put(WS_AT_VERSION, state);
		m_owsmReadAttrsMap.put(LOGGING_ENABLED, state);
		m_owsmReadAttrsMap.put(MAX_REQ_ENABLED, state);
		m_owsmReadAttrsMap.put(JMS_TRANSPORT_SUPPORT, state);
	}
	
	/**
	 * Compared with equals in updatePolicyRef to choose between adding and removing a reference.
	 */
	private final String	OPERATION_ATTACH_POLICY  = "OPERATION_ATTACH_POLICY";
	
	private final String	OPERATION_DETACH_POLICY  = "OPERATION_DETACH_POLICY";

	/**
	 * Each feature value in map must be a Boolean, since the casts unbox it: a missing key throws
	 * NullPointerException and a String such as "unknown" throws ClassCastException. The
	 * updatePolicy calls all go to the same helper, then writeOutPolicyRefSetChange runs once and
	 * writeAttributes last. The result counts features whose reference was changed.
	 */
	public int writeDecouplingAttributes(
			Hashtable<String, Object> map,
			String resourcePattern,
			String appName,
			SubjectPolicySetHelper helper)
	{
		int i = 0;
		Hashtable<String, String> configOverride = new Hashtable<String, String>();
		i +=  updatePolicy(((Boolean) map.get(AVAILABLE)).booleanValue(),
				ENDPOINT_ENABLED_POLICY_URI,
				NO_ENDPOINT_ENABLED_POLICY_URI,
				POLICY_CATEGORY_WSCONFIG, 
				resourcePattern,
				appName,
				configOverride,
				helper);

		i +=  updatePolicy(((Boolean) map.get(REST_SUPPORTED)).booleanValue(),
				REST_ENABLED_POLICY_URI,
				NO_REST_ENABLED_POLICY_URI,
				POLICY_CATEGORY_WSCONFIG, 
				resourcePattern,
				appName,
				configOverride,
				helper);

	    i +=  updatePolicy(((Boolean) map.get(WebServiceConfig.EXPOSE_WSDL)).booleanValue(),
	    		WSDL_ENABLED_POLICY_URI,
	    		NO_WSDL_ENABLED_POLICY_URI,
				POLICY_CATEGORY_WSCONFIG, 
				resourcePattern,
				appName,
				configOverride,
				helper);

	    i +=  updatePolicy(((Boolean) map.get(WebServiceConfig.METADATA_EXCHANGE)).booleanValue(),
	    		MEX_ENABLED_POLICY_URI,
	    		NO_MEX_ENABLED_POLICY_URI,
				POLICY_CATEGORY_WSCONFIG, 
				resourcePattern,
				appName,
				configOverride,
				helper);

		i +=  updatePolicy(((Boolean) map.get(WebServiceConfig.EXPOSE_TESTPAGE)).booleanValue(),
				ENDPOINT_TEST_ENABLED_POLICY_URI,
				NO_ENDPOINT_TEST_ENABLED_POLICY_URI,
				POLICY_CATEGORY_WSCONFIG, 
				resourcePattern,
				appName,
				configOverride,
				helper);

		i +=  updatePolicy(((Boolean) map.get(SCHEMA_VALIDATE_INPUT)).booleanValue(),
				SCHEMA_VALIDATION_POLICY_URI,
				NO_SCHEMA_VALIDATION_POLICY_URI,
				POLICY_CATEGORY_WSCONFIG, 
				resourcePattern,
				appName,
				configOverride,
				helper);

		// Example: enabled with flow "SUPPORTS" and version "DEFAULT" makes no call. A different
		// flow option or version sends updatePolicy(true, ...) with the wstx category. When
		// enabled, both values must be Strings, or the cast throws.
		if (((Boolean) map.get(WS_AT_ENABLED)).booleanValue())
		{
			if ((!((String) map.get(WS_AT_FLOW_OPTION)).equals(DEFAULT_ATOMIC_TRANSACTION_FLOW_TYPE)
					|| !((String) map.get(WS_AT_VERSION)).equals(DEFAULT_ATOMIC_TRANSACTION_VERSION)))
			{
				i +=  updatePolicy(((Boolean) map.get(WS_AT_ENABLED)).booleanValue(),
						ATOMIC_TRANSACTION_POLICY_URI,
						NO_ATOMIC_TRANSACTION_POLICY_URI,
						POLICY_CATEGORY_WSTX, 
						resourcePattern,
						appName,
						configOverride,
						helper);
			}
		}

		i +=  updatePolicy(((Boolean) map.get(LOGGING_ENABLED)).booleanValue(),
				LOGGING_LEVEL_POLICY_URI,
				NO_LOGGING_LEVEL_POLICY_URI,
				POLICY_CATEGORY_WSCONFIG, 
				resourcePattern,
				appName,
				configOverride,
				helper);
		
		i +=  updatePolicy(((Boolean) map.get(MAX_REQ_ENABLED)).booleanValue(),
				MAXIMUM_REQUEST_SIZE_POLICY_URI,
				NO_MAXIMUM_REQUEST_SIZE_POLICY_URI,
				POLICY_CATEGORY_WSCONFIG, 
				resourcePattern,
				appName,
				configOverride,
				helper);
		
		try
		{
			// The policy reference set is written out only when at least one updatePolicy call
			// reported a change. A failure is logged and rethrown, so writeAttributes does not
			// run and no count is returned.
			if (i > 0)
			{	
				helper.writeOutPolicyRefSetChange();
			}			
		}
		catch (Exception e){
			Util.getLogger().severe("Error on writing out policyRef to OWSM.", e);
			throw new RuntimeException("Error on writing out policyRef to OWSM.", e);
		}
		
		// The plain attributes are written after the policy references have been written out.
		writeAttributes(map);
		// Each updatePolicy call adds 0 or 1, so the count ranges from 0 to 9: eight calls always
		// run, plus the transaction call when its condition holds.
		return i;
	}


	//return 0 if the policy doesn't need to be updated, 1 if a policy reference was changed
	private int updatePolicy(
			boolean attrEnabled, 
			String enablingPolicyName, 
			String disablingPolicyName,
			String category, 
			String resourcePattern,
			String appName,
			Map configOverride,
			SubjectPolicySetHelper helper)
	{
		// Six flags show where each policy of the pair appears: the gpa, lpa or effective set. The
		// checks below run in order, and the first match decides whether to add or remove one
		// reference or do nothing.
		boolean hasGpaEnablingPolicy = m_gpaNameSet.contains(enablingPolicyName);
		boolean hasGpaDisablingPolicy = m_gpaNameSet.contains(disablingPolicyName);
		boolean hasLpaEnablingPolicy = m_lpaNameSet.contains(enablingPolicyName);
		boolean hasLpaDisablingPolicy = m_lpaNameSet.contains(disablingPolicyName);		
		boolean hasEfftEnablingPolicy = m_efftNameSet.contains(enablingPolicyName);
		boolean hasEfftDisablingPolicy = m_efftNameSet.contains(disablingPolicyName);
		
		if (attrEnabled)
		{
			// Enabling policy already effective, so nothing changes.
			if (hasEfftEnablingPolicy)
			{
				return 0;
			}
			
			// This check and the next two return 0 for the given combinations of gpa and lpa flags
			// without changing any reference, even though the enabling policy is not effective.
			if (!hasGpaEnablingPolicy 
					&& !hasGpaDisablingPolicy 
					&& !hasLpaDisablingPolicy
					&& hasLpaEnablingPolicy)
			{
				return 0;
			}
			
			if (hasGpaEnablingPolicy 
					&& !hasGpaDisablingPolicy 
					&& !hasLpaDisablingPolicy)
			{
				return 0;
			}
			
			if (!hasGpaEnablingPolicy 
					&& hasGpaDisablingPolicy
					&& !hasLpaDisablingPolicy
					&& hasLpaEnablingPolicy)
			{
				return 0;
			}

			// Nothing of the pair is attached anywhere, so the enabling policy is attached.
			if (!hasGpaEnablingPolicy 
					&& !hasGpaDisablingPolicy 
					&& !hasLpaDisablingPolicy
					&& !hasLpaEnablingPolicy)
			{
				updatePolicyRef(enablingPolicyName, 
						category,
						OPERATION_ATTACH_POLICY,
						POLICY_STATUS_ENABLE,
						helper);
				return 1;
			}
			
			// A gpa enabling policy is blocked only by an lpa negating one, so the negating
			// reference is removed instead of attaching anything.
			if (hasGpaEnablingPolicy && !hasGpaDisablingPolicy && hasLpaDisablingPolicy)
			{
				updatePolicyRef(disablingPolicyName, 
						category,
						OPERATION_DETACH_POLICY,
						POLICY_STATUS_ENABLE,
						helper);
				
				return 1;
			}
			
			// Fallback for every other combination. Example: gpa holds only the negating policy
			// and lpa holds neither; each check above fails, so the enabling policy is attached
			// and 1 is returned.
			updatePolicyRef(enablingPolicyName, 
					category,
					OPERATION_ATTACH_POLICY,
					POLICY_STATUS_ENABLE,
					helper);
			
			return 1;
		}
		else //!attrEnabled
		{
			// Negating policy already effective, so nothing changes.
			if (hasEfftDisablingPolicy)
			{
				return 0;
			}
			
			// For the feature to be off, no reference changes when only the lpa negating, only the
			// gpa negating, or no policy of the pair at all is present.
			if (!hasGpaEnablingPolicy 
					&& !hasGpaDisablingPolicy 
					&& !hasLpaEnablingPolicy
					&& hasLpaDisablingPolicy)
			{
				return 0;
			}
			if (hasGpaDisablingPolicy
					&& !hasGpaEnablingPolicy
					&& !hasLpaDisablingPolicy
					&& !hasLpaEnablingPolicy)
			{
				return 0;
			}
			
			if (!hasGpaDisablingPolicy
					&& !hasGpaEnablingPolicy
					&& !hasLpaDisablingPolicy
					&& !hasLpaEnablingPolicy)
			{
				return 0;
			}
			
			// An lpa enabling policy with no gpa policy of the pair is removed, not overridden
			// with a negating one.
			if (!hasGpaEnablingPolicy 
					&& !hasGpaDisablingPolicy
					&& hasLpaEnablingPolicy)
			{
				updatePolicyRef(enablingPolicyName, 
						category,
						OPERATION_DETACH_POLICY,
						POLICY_STATUS_ENABLE,
						helper);
				return 1;
			}
			
			// With a gpa negating policy and an lpa enabling one, removing the lpa enabling
			// reference is enough.
			if (!hasGpaEnablingPolicy 
					&& hasGpaDisablingPolicy
					&& !hasLpaDisablingPolicy
					&& hasLpaEnablingPolicy)
			{
				updatePolicyRef(enablingPolicyName, category,
						OPERATION_DETACH_POLICY,
						POLICY_STATUS_ENABLE,
						helper);
				return 1;
			}
			
			// Fallback, e.g. gpa holds only the enabling policy: every check above fails, so the
			// negating policy is attached and 1 is returned.
			updatePolicyRef(disablingPolicyName, category,
					OPERATION_ATTACH_POLICY,
					POLICY_STATUS_ENABLE,
					helper);
			return 1;
		}
	}
	
	/**
	 * An attach passes category and status to addPolicyRef. A detach passes only the name to
	 * removePolicyRef, ignoring category and status. writeDecouplingAttributes calls the helper's
	 * writeOutPolicyRefSetChange after all these calls.
	 */
	private void updatePolicyRef(
			String policyName, 
			String category,
			String operation,
			String status,
			SubjectPolicySetHelper helper)
	{
		if (operation.equals(OPERATION_ATTACH_POLICY))
		{	
			helper.addPolicyRef(policyName, category, status);	
		}
		
		if (operation.equals(OPERATION_DETACH_POLICY))
		{
			helper.removePolicyRef(policyName);
		}
	}
	
}
