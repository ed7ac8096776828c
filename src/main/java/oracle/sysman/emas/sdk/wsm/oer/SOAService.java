/*
 * Builds property sets that describe the service members of SOA composite targets, along with
 * their request, fault, policy-violation and service-level statistics. getSOAServiceInstances and
 * getSOAProperties both read rows of the service_binding_rollup_TC metric through
 * getSOAServiceProperties. They keep the rows whose composite, member, type and revision fit, and
 * turn each one into a Properties keyed by the public constants. getSOAServiceStat resolves a GUID
 * to a composite target and then, for each requested duration, calls one of three loaders that
 * write duration-suffixed entries into one shared Properties. Lookup and query failures caught
 * here are recorded as an ENITITY_INSTANCE_STATUS entry built from an ordered message map, or are
 * returned by a helper, instead of being thrown.
 */
package oracle.sysman.emas.sdk.wsm.oer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.aslm.gensvc.svclvl.ServiceLevelData;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.wsm.oer.exception.OERDataServiceException;
import oracle.sysman.emas.sdk.wsm.oer.exception.SOAServiceException;

/**
 * The class has no instance fields; each method works only on its arguments and the static
 * constants, so one instance can serve calls for different targets.
 */
public class SOAService {

	/**
	 * Property names written into the result Properties. Callers read entries back by these names,
	 * so changing a value changes the keys they see.
	 */
	public static final String TARGET_GUID = "TARGET_GUID";
	public static final String SERVICE_NAME = "SERVICE_NAME";
	public static final String MEMBER_TYPE = "MEMBER_TYPE";
	public static final String COMPOSITE_REVISION = "COMPOSITE_REVISION";
	public static final String COMPOSITE_NAME = "COMPOSITE_NAME";
	public static final String PARTITION_NAME = "PARTITION_NAME";
	public static final String CONTAINER_NAME = "CONTAINER_NAME";
	public static final String CONTAINER_TYPE = "CONTAINER_TYPE";
	public static final String SERVER_NAME = "SERVER_NAME";
	public static final String WSDL_URI = "WSDL_URI";
	public static final String ENDPOINT_URI = "ENDPOINT_URI";
	public static final String SOA_TYPE = "SOA_TYPE";
	public static final String NAMESPACE_URI = "NAMESPACE_URI";

	/**
	 * Empty key array passed as the last column-name argument to MetricUtil.getMetrics in the
	 * policy-violation query.
	 */
	private static final String[] NO_KEYS = {};
	/**
	 * Metric name shared by the binding query and both statistics queries, and used again to pick
	 * each query's rows back out of its batch provider.
	 */
	private static final String SERVICE_BINDING_ROLLUP_TC = "service_binding_rollup_TC";

	/**
	 * Adds one entry to soaService for each qualifying service row of the composite target ins,
	 * then returns the same map. Keys join the fields with "$$$": for example, GUID G, composite
	 * Order, member svc, type SERVICEs and revision 1 give
	 * soa_service$$$G$$$Order$$$svc$$$SERVICEs$$$1. Rows with the same five values overwrite one
	 * another, and entries already in the map are kept, so one map can collect the results of
	 * several calls.
	 */
	protected Map<String, Properties> getSOAServiceInstances(TargetInstance ins,
			Map<String, Properties> soaService, Logger log) {

		String assemblyMemberName = null;
		String memberType = null;
		String compositeRevision = null;
		String compositeName = null;
		// ServerNames is read from the target's own properties and copied into every entry as
		// SERVER_NAME.
		String soainfraServer = ins.getProperties().getValue("ServerNames");
		String wsdlUri = null;
		String endpointUri = null;

		String guid = null;
		Properties props = null;

		EMASObject emasObject = new EMASObject();
		emasObject.setTargetName(ins.getName());
		emasObject.setTargetType(ins.getType());

		List<Map<String, Object>> properties = null;
		try {
			// Every key needs the GUID. If it cannot be found, a single error entry whose key
			// parts are all NOT_AVAILABLE is added and no metric rows are read.
			guid = OERDataService.getGUID(ins.getName(), ins.getType(), log);
		} catch (OERDataServiceException ex) {
			//
			// create the SOA Service instance with NOT_AVAILABLE as place holder
			//
			props = new Properties();
			// The LinkedHashMap keeps the fields in insertion order (messageType, targetType,
			// targetName, message) for getStatusMessage.
			Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
			keyValMap.put("messageType", "ERROR");
			keyValMap.put("targetType", ins.getType());
			keyValMap.put("targetName", ins.getName());
			keyValMap.put("message", ex.getLocalizedMessage());
			props.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
			soaService.put("soa_service"
					+ "$$$"
					+ "NOT_AVAILABLE"
					+ "$$$"
					+ "NOT_AVAILABLE"
					+ "$$$"
					+ "NOT_AVAILABLE"
					+ "$$$"
					+ "NOT_AVAILABLE"
					+ "$$$"
					+ "NOT_AVAILABLE", props);
			return soaService;
		}

		// If the metric query fails, the error entry's key still carries the known GUID, which
		// ties the failure to this target.
		try {
			properties = getSOAServiceProperties(emasObject, log);
		} catch (OERDataServiceException ex) {
			//
			// create the SOA Service instance with NOT_AVAILABLE as place holder
			//
			props = new Properties();
			Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
			keyValMap.put("messageType", "ERROR");
			keyValMap.put("targetType", ins.getType());
			keyValMap.put("targetName", ins.getName());
			keyValMap.put("message", ex.getLocalizedMessage());
			props.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
			soaService.put("soa_service"
					+ "$$$"
					+ guid
					+ "$$$"
					+ "NOT_AVAILABLE"
					+ "$$$"
					+ "NOT_AVAILABLE"
					+ "$$$"
					+ "NOT_AVAILABLE"
					+ "$$$"
					+ "NOT_AVAILABLE", props);
			return soaService;
		}

		// Each row is one binding of the composite. A row missing any of name, type, revision,
		// composite, WSDL URI or endpoint URI is skipped without an error entry.
		for (int i = 0; i < properties.size(); i++) {
			Map<String, Object> row = properties.get(i);
			assemblyMemberName = (String) row
					.get("soainfra_composite_assembly_member");
			// Fall back to the row entity name when the member name is missing
			if (assemblyMemberName == null
					|| assemblyMemberName.trim().isEmpty()) {
				assemblyMemberName = (String) row.get("MBP_ROW_ENTITY_NAME");
			}
			if (assemblyMemberName == null) {
				continue;
			}

			memberType = (String) row
					.get("soainfra_composite_assembly_member_type");

			// Only rows whose member type equals the exact string SERVICEs become entries; a null
			// or any other type is skipped.
			if (memberType == null
					|| !memberType
							.equals("SERVICEs")) {
				continue;				
			}
			
			compositeRevision = (String) row
					.get("soainfra_composite_revision");
			
			if (compositeRevision == null) {
				continue;
			}
			
			compositeName = (String) row
					.get("soainfra_composite");					
						
			if (compositeName == null) {
				continue;
			}			
	
			wsdlUri = (String) row.get("soainfra_binding_wsdl");
			String namespace = null;

			if (wsdlUri == null) {
				continue;
			}
			
			namespace = OERDataServiceUtil.getTargetNamespaceFromWSDL(wsdlUri,
					log);
				
			endpointUri = (String) row.get("soainfra_binding_epuri");

			if (endpointUri == null) {
				continue;
			}
			
			// A fresh Properties is made for each row, so entries share no state. NAMESPACE_URI is
			// left out when the WSDL yields no namespace, while both container fields always hold
			// the fixed value soa_infra.
			props = new Properties();
			props.put(WSDL_URI, wsdlUri);
			if (namespace != null) {
				props.put(NAMESPACE_URI, namespace);
			}
			props.put(ENDPOINT_URI, endpointUri);
			props.put(SERVICE_NAME, assemblyMemberName);
			
			props.put(SOA_TYPE, memberType);		
			props.put(TARGET_GUID, guid);
			props.put(CONTAINER_NAME, "soa_infra");
			props.put(CONTAINER_TYPE, "soa_infra");
			props.put(SERVER_NAME, soainfraServer);
			soaService.put("soa_service"
					+ "$$$"
					+ guid
					+ "$$$"
					+ compositeName
					+ "$$$"
					+ assemblyMemberName
					+ "$$$"
					+ memberType
					+ "$$$"
					+ compositeRevision, props);
		}
		return soaService;
	}

	/**
	 * Get details about the SOA Service instances
	 * 
	 * @param emasObject
	 *            - EMASObject
	 * @param log
	 *            - Logger
	 * @return List<Map<String, Object>>
	 * @throws SOAServiceException
	 */
	private static List<Map<String, Object>> getSOAServiceProperties(EMASObject emasObject,
			Logger log) throws SOAServiceException {
		String targetName = emasObject.getTargetName();
		String targetType = emasObject.getTargetType();

		// The callers in this class read the first six of these columns; the MBP_ROW_ENTITY_NAME
		// fallback they use is not in this list.
		List<String> colNames = new ArrayList<String>();
		colNames.add("soainfra_composite_assembly_member");
		colNames.add("soainfra_composite_assembly_member_type");
		colNames.add("soainfra_composite_revision");
		colNames.add("soainfra_composite");
		colNames.add("soainfra_binding_wsdl");
		colNames.add("soainfra_binding_epuri");
		colNames.add("soainfra_binding_wsdl_port");

		// The assembly member column is named as the query's key column, with a null value.
		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
		keyInfo.put("soainfra_composite_assembly_member", null);

		List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
		MetricQueryInput mqi;
		List<Map<String, Object>> metricRows = null;
		MetricBatchProvider mbp;

		try {
			mqi = new MetricQueryInput(SERVICE_BINDING_ROLLUP_TC,
					colNames, keyInfo);
			// The query covers soa_composite_service components of the given target. getMetricRows
			// below must be called with the same metric, component type, target name and type to
			// find those rows.
			mqi.addTargetComponent(null, "soa_composite_service",
					targetName, targetType);
			metricQueryInputList.add(mqi);

			mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT,
					metricQueryInputList);
			mbp.setDoublePrecision(true);
			// Rows are read only after queryTgtCompMetrics has run on the provider, so this call
			// must come before getMetricRows.
			mbp.queryTgtCompMetrics();

			metricRows = (List<Map<String, Object>>) mbp.getMetricRows(
					SERVICE_BINDING_ROLLUP_TC, null,
					"soa_composite_service", targetName, targetType);

		} catch (EMSystemException ex) {
			// A null log is allowed here. The failure is then reported only through the thrown
			// SOAServiceException, which keeps the original exception as its cause.
			if (log != null) {
				log.severe(ex.getMessage(), ex);
			}
			throw new SOAServiceException(OERDataServiceUtil.getMessage(
					"oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
					"FAILED_GETMETRIC_DESC"), ex);
		}
		// A null result becomes an empty list, so both callers loop zero times instead of failing
		// on size().
		if (metricRows == null) {
			return new ArrayList<Map<String, Object>>();
		} else {
			return metricRows;
		}
	}

	/**
	 * Finds the one service described by the values that getSOAServiceInstances places in its map
	 * keys, and returns its properties. The GUID is turned back into a composite target,
	 * ServerNames is read through TargetManager, and the same binding rows are scanned. The first
	 * row whose member, type, revision and composite all match is returned. With no match the
	 * result is an empty Properties; after a lookup failure it holds only ENITITY_INSTANCE_STATUS.
	 */
	public Properties getSOAProperties(String id, String guid, String compositeName, String assemblyMemberName, String memberType, String compositeRevision, Logger log) {

		String soainfraServer = null;
		String wsdlUri = null;
		String endpointUri = null;

		Properties props = null;
		String value = null;

		TargetInstance ins = null;
		// notFound also carries errors: each failure path puts its status into it and returns it.
		Properties notFound = new Properties();
		EMASObject emasObject = new EMASObject();

		Properties targetProp = null;		
		try {	
			// The GUID is resolved only as an oracle_soa_composite target; its TARGET_NAME and
			// TARGET_TYPE drive both later lookups.
			targetProp = OERDataService.getTargetbyGUID(guid, "oracle_soa_composite", log);		 
		} catch (OERDataServiceException ex) {
			Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
			keyValMap.put("messageType", "ERROR");
			keyValMap.put("targetGuid", guid);
			keyValMap.put("message", ex.getLocalizedMessage());
			notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
			return notFound;
		}
		emasObject.setTargetName(targetProp.getProperty("TARGET_NAME"));
		emasObject.setTargetType(targetProp.getProperty("TARGET_TYPE"));		

		List<Map<String, Object>> properties = null;
		try {
			// The target instance is needed only for the ServerNames value stored as SERVER_NAME.
			ins = TargetManager.getInstance().getTargetInstance(targetProp.getProperty("TARGET_NAME"), targetProp.getProperty("TARGET_TYPE"));
			soainfraServer = ins.getProperties().getValue("ServerNames");
		} catch (TargetException e) {			
				String msg = OERDataServiceUtil.getMessage(
						"oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
						"FAILED_GETINSTANCES_FOR_GUID_TGTMANGER");
				log.warning(msg);
				Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
				keyValMap.put("messageType", "ERROR");
				keyValMap.put("targetGuid", guid);
				keyValMap.put("message", msg);
				notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
				return notFound;
		}

		try {
			properties = getSOAServiceProperties(emasObject, log);
		} catch (OERDataServiceException ex) {
			Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
			keyValMap.put("messageType", "ERROR");
			keyValMap.put("targetGuid", guid);
			keyValMap.put("message", ex.getLocalizedMessage());
			notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
			return notFound;
		}		
		
		// Unlike getSOAServiceInstances, every key column is compared with the caller's argument,
		// so the member type here is whatever the caller passed rather than fixed to SERVICEs.
		for (int i = 0; i < properties.size(); i++) {
			Map<String, Object> row = properties.get(i);
			value = (String) row.get("soainfra_composite_assembly_member");
			// Fall back to the row entity name when the member name is missing
			if (value == null
					|| value.trim().isEmpty()) {
				value = (String) row.get("MBP_ROW_ENTITY_NAME");
			}
			// equals is called on the arguments, so assemblyMemberName, memberType,
			// compositeRevision and compositeName must not be null. A null column value only skips
			// the row.
			if (value == null || !assemblyMemberName.equals(value)) {
				continue;
			}
			
			value = (String) row.get("soainfra_composite_assembly_member_type");
			if (value == null || !memberType.equals(value)) {
				continue;
			}
			
			value = (String) row.get("soainfra_composite_revision");
			if (value == null || !compositeRevision.equals(value)) {
				continue;
			}
			
			value = (String) row.get("soainfra_composite");
			if (value == null || !compositeName.equals(value)) {
				continue;
			}			
						
			String namespace = null;
			
			wsdlUri = (String) row.get("soainfra_binding_wsdl");
			if (wsdlUri == null) {
				continue;
			}
			namespace = OERDataServiceUtil.getTargetNamespaceFromWSDL(wsdlUri,
					log);
				
			endpointUri = (String) row.get("soainfra_binding_epuri");
			if (endpointUri == null) {
				continue;
			}
			
			props = new Properties();
			props.put(WSDL_URI, wsdlUri);
			if (namespace != null) {
				props.put(NAMESPACE_URI, namespace);
			}
			props.put(ENDPOINT_URI, endpointUri);
			props.put(SERVICE_NAME, assemblyMemberName);
			
			props.put(SOA_TYPE, memberType);
			props.put(TARGET_GUID, guid);
			props.put(CONTAINER_NAME, "soa_infra");
			props.put(CONTAINER_TYPE, "soa_infra");
			props.put(SERVER_NAME, soainfraServer);
			// Returning inside the loop means later rows with the same values never replace the
			// first match.
			return props;
		}
		return notFound;
	}

	/**
	 * Shorthand for the GROUP_STAT statistics over the default durations ONE_DAY, SEVEN_DAYS and
	 * THIRTY_ONE_DAYS.
	 */
	public Properties getSOAServiceStat(String id, String guid, String compositeName, String assemblyMemberName, String memberType, String compositeRevision, Logger log) {
		return getSOAServiceStat(id, guid, compositeName, assemblyMemberName, memberType, compositeRevision, "GROUP_STAT", log, null);
	}

	/**
	 * Collects one property group for the service over each duration into a single Properties.
	 * propGroup chooses the loader: GROUP_STAT gives requests, faults, response time and
	 * availability; GROUP_STAT_POLICY gives policy violations; GROUP_STAT_SLA gives service
	 * levels. Any other value loads nothing and returns an empty result.
	 */
	public Properties getSOAServiceStat(String id, String guid, String compositeName, String assemblyMemberName, String memberType, String compositeRevision, 
			String propGroup, Logger log, Set<MetricUtil.Duration> durationSet) {
		EMASObject emasObject = new EMASObject();
		Properties targetProp = null;
		Properties props = new Properties();
		Properties notFound = new Properties();

		try {	
			targetProp = OERDataService.getTargetbyGUID(guid, "oracle_soa_composite", log);
			emasObject.setTargetName(targetProp.getProperty("TARGET_NAME"));
			emasObject.setTargetType(targetProp.getProperty("TARGET_TYPE"));		
			// If no durations are specified in the request, then choose
			// default to all three durations
			if (durationSet == null || durationSet.isEmpty()) {
				durationSet = new TreeSet<MetricUtil.Duration>();
				durationSet.add(MetricUtil.Duration.ONE_DAY);
				durationSet.add(MetricUtil.Duration.SEVEN_DAYS);
				durationSet.add(MetricUtil.Duration.THIRTY_ONE_DAYS);
			}

			// Create a TreeMap out of Durations
			TreeMap<Integer, MetricUtil.Duration> durTreemap = OERDataServiceUtil
					.getDurTreeMapFromDurSet(durationSet);
			Set set = durTreemap.entrySet();

			// Loop through and call relevant metric helpers according to Duration
			// and Property Group
			Iterator it = set.iterator();
			while (it.hasNext()) {
				Map.Entry me = (Map.Entry) it.next();
				MetricUtil.Duration duration = (MetricUtil.Duration) me.getValue();
				// A loader that returns false ends the call at once, and props is returned with
				// whatever was loaded so far, including any ENITITY_INSTANCE_STATUS the loader
				// wrote. Later durations are not tried.
				if (propGroup.equals("GROUP_STAT")) {
					if (!loadSOAServiceStat(emasObject, assemblyMemberName, duration,
							props, log)) {
						return props;
					}
				} else if (propGroup.equals("GROUP_STAT_POLICY")) {
					if (!loadSOAServicePolicyFaultStat(emasObject, compositeName, assemblyMemberName, memberType, compositeRevision, duration, props, log)) {
						return props;
					}
				} else if (propGroup
						.equals("GROUP_STAT_SLA")) {
					if (!loadSOAServiceSLAStat(guid, emasObject, compositeName, assemblyMemberName, memberType, compositeRevision, duration, props, log)) {
						return props;
					}
				}

			}
		} catch (Exception ex) {
			// Any exception from the lookup or the loaders, such as one caused by a null propGroup
			// or null target properties, is passed to handleGetEntityInstanceStatException. Its
			// result is returned instead of the partly filled props.
			Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
			keyValMap.put("messageType", "ERROR");
			keyValMap.put("targetGuid", guid);
			return OERDataServiceUtil.handleGetEntityInstanceStatException(ex,
					keyValMap, log);
		}
		return props;
	}

	/**
	 * Writes one member's request count, fault count, average response time and availability for
	 * one duration, and returns true on success. Both metric queries use the HOME_PAGE_DEFAULT
	 * duration; the duration argument chooses the key suffix, the availability window and the
	 * empty-row copy.
	 */
	private boolean loadSOAServiceStat(EMASObject emas, String assemblyMemberName,
			MetricUtil.Duration duration, Properties prop, Logger log) {

		String targetName = emas.getTargetName();
		String targetType = emas.getTargetType();

		List<String> colNames = new ArrayList<String>();

		colNames.add("soainfra_composite_assembly_member");
		colNames.add("processIncomingMessagesEvents.count.delta");
		colNames.add("processOutboundMessagesEvents.count.delta");
		colNames.add("Errors.count.delta");

		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
		keyInfo.put("soainfra_composite_assembly_member", null);
		List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();

		MetricQueryInput mqi;

		MetricBatchProvider mbp;

		List<Map<String, Object>> metricRows = null;
		List<Map<String, Object>> metricRowsAvg = null;
		// These stay 0 when no row matches, so a member without data reports zero requests, zero
		// faults and a zero average.
		long requests = 0;
		float requests_avgTime = 0;
		long faults = 0;
		String assembly_member = null;

		try {
			mqi = new MetricQueryInput(SERVICE_BINDING_ROLLUP_TC,
					colNames, keyInfo, MetricUtil.ValueComputation.SUM);
			mqi.addTargetComponent(null, "soa_composite_service",
					targetName, targetType);
			metricQueryInputList.add(mqi);
			mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT,
					metricQueryInputList);
			mbp.setDoublePrecision(true);
			mbp.queryTgtCompMetrics();
			metricRows = (List<Map<String, Object>>) mbp.getMetricRows(
					SERVICE_BINDING_ROLLUP_TC, null,
					"soa_composite_service", targetName, targetType);
			// A new column list is built, but metricQueryInputList still holds the SUM input, so
			// the second provider receives both inputs. The AVG rows are read back under the same
			// metric name.
			colNames = new ArrayList<String>();
			colNames.add("soainfra_composite_assembly_member");
			colNames.add("processIncomingMessages.averageTime");
			mqi = new MetricQueryInput(SERVICE_BINDING_ROLLUP_TC, colNames,
					keyInfo, MetricUtil.ValueComputation.AVG);
			mqi.addTargetComponent(null, "soa_composite_service",
					targetName, targetType);
			metricQueryInputList.add(mqi);
			mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT,
					metricQueryInputList);
			mbp.setDoublePrecision(true);
			mbp.queryTgtCompMetrics();
			metricRowsAvg = (List<Map<String, Object>>) mbp.getMetricRows(
					SERVICE_BINDING_ROLLUP_TC, null,
					"soa_composite_service", targetName, targetType);
		} catch (EMSystemException ex) {
			// The status names the member, and returning false makes getSOAServiceStat stop and
			// return this status.
			log.severe(ex.getMessage(), ex);
			String msg = OERDataServiceUtil.getMessage(
					"oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
					"FAILED_GETMETRIC_STAT");
			Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
			keyValMap.put("messageType", "ERROR");
			keyValMap.put("assemblyMemberName", assemblyMemberName);
			keyValMap.put("message", msg);
			prop.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
			return false;
		}
		// With no summed rows at all, the copy helper fills this duration and the call counts as
		// success, without running the availability lookup.
		if (metricRows == null || metricRows.size() == 0) {
			OERDataServiceUtil.copyEntityInstanceStatPropertiesFromLessDuration(
					duration, prop);
			return true;
		}
		// If several rows match the member, each one overwrites requests and faults, so the last
		// matching row wins.
		for (int i = 0; i < metricRows.size(); i++) {
			Map<String, Object> row = metricRows.get(i);
			assembly_member = (String) row
					.get("soainfra_composite_assembly_member");

			if (assembly_member == null
					|| assembly_member.trim().isEmpty()) {
				assembly_member = (String) row.get("MBP_ROW_ENTITY_NAME");
			}
			if (assembly_member == null
					|| !assembly_member.equals(assemblyMemberName)) {
				continue;
			}
			// A missing or non-Float column throws here and is only logged. Any value not yet
			// assigned for this row keeps what an earlier row set, or 0. faults passes through
			// intValue, so a delta of 3.0 is stored as 3.
			try {
				requests = ((Float) row
						.get("processIncomingMessagesEvents.count.delta"))
						.longValue();
				faults = ((Float) row.get("Errors.count.delta")).intValue();
			} catch (Throwable t) {
				log.warning(t.getMessage());
			}
		}
		if (metricRowsAvg != null && !metricRowsAvg.isEmpty()) {
			for (int i = 0; i < metricRowsAvg.size(); i++) {
				Map<String, Object> row = metricRowsAvg
						.get(i);
				assembly_member = (String) row
						.get("soainfra_composite_assembly_member");
				if (assembly_member == null || assembly_member.trim().isEmpty()) {
					assembly_member = (String) row.get("MBP_ROW_ENTITY_NAME");
				}
				if (assembly_member == null
						|| !assembly_member.equals(assemblyMemberName)) {
					continue;
				}
				try {
					requests_avgTime = ((Float) row
							.get("processIncomingMessages.averageTime"))
							.floatValue();
				} catch (Throwable t) {
					log.warning(t.getMessage());
				}
			}
		}

		// The duration chooses the key names: ONE_DAY gives the _24_HRS keys, SEVEN_DAYS the
		// _7_DAYS keys and THIRTY_ONE_DAYS the _31_DAYS keys. Any other duration writes nothing
		// and returns false.
		if (duration == MetricUtil.Duration.ONE_DAY) {
			prop.put("AVG_RESPONSE_24_HRS",
					OERDataService.trimPrecision(requests_avgTime) + "");
			prop.put("TOTAL_REQUEST_24_HRS", requests + "");
			prop.put("TOTAL_FAULT_24_HRS", faults + "");
			prop.put("AVAILABILITY_24_HRS  "
					, OERDataServiceUtil
							.getAvailability(emas, duration, log));
			return true;
		} else if (duration == MetricUtil.Duration.SEVEN_DAYS) {
			prop.put("AVG_RESPONSE_7_DAYS",
					OERDataService.trimPrecision(requests_avgTime) + "");
			prop.put("TOTAL_REQUEST_7_DAYS", requests + "");
			prop.put("TOTAL_FAULT_7_DAYS", faults + "");
			prop.put("AVAILABILITY_7_DAYS"
					, OERDataServiceUtil.getAvailability(emas, duration, log));
			return true;
		} else if (duration == MetricUtil.Duration.THIRTY_ONE_DAYS) {
			prop.put("AVG_RESPONSE_31_DAYS", OERDataService
					.trimPrecision(requests_avgTime) + "");
			prop.put("TOTAL_REQUEST_31_DAYS", requests + "");
			prop.put("TOTAL_FAULT_31_DAYS", faults + "");

			prop.put("AVAILABILITY_31_DAYS"
					, OERDataServiceUtil
							.getAvailability(emas, duration, log));
			return true;
		}
		return false;
	}

	/**
	 * Sums one service member's total policy violations across its policy rows for one duration,
	 * then stores the sum under a duration-suffixed key.
	 */
	private boolean loadSOAServicePolicyFaultStat(EMASObject emas,
			String compositeName, String assemblyMemberName, String memberType, String compositeRevision, MetricUtil.Duration duration,
			Properties prop, Logger log) {
		long aggr_total_policy_faults_delta = 0;

		String SOA_INTERCEPTOR_POLICY_VIOLATION =  "interceptor_policy_version_rollup_by_revision";
		String[] SOA_INTERCEPTOR_POLICY_VIOLATION_NUM_COL = { "TotalViolations.count.delta"};

		// Rows are keyed by policy, member, revision, composite and domain, so one member can have
		// several rows, one per policy; all matching rows are summed below.
		String[] SOA_INTERCEPTOR_POLICY_VIOLATION_KEY_COL = {"policy_name",
				 "soainfra_composite_assembly_member",
				 "soainfra_composite_revision",
				 "soainfra_composite", "soainfra_domain"};

		List<Map<String, Object>> ports = null;
		try {
			// Unlike the binding queries, this query runs over the requested duration and sums
			// values within it.
			ports = MetricUtil.getMetrics(emas,
					SOA_INTERCEPTOR_POLICY_VIOLATION,
					SOA_INTERCEPTOR_POLICY_VIOLATION_NUM_COL,
					SOA_INTERCEPTOR_POLICY_VIOLATION_KEY_COL, NO_KEYS, duration,
					MetricUtil.ValueComputation.SUM);

		} catch (EMSystemException ex) {
			log.severe(ex.getMessage(), ex);
			String msg = OERDataServiceUtil.getMessage(
					"oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
					"FAILED_GETMETRIC_STAT");
			Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
			keyValMap.put("messageType", "ERROR");
			keyValMap.put("compositeName", compositeName);
			keyValMap.put("assemblyMemberName", assemblyMemberName);
			keyValMap.put("memberType", memberType);
			keyValMap.put("compositeRevision", compositeRevision);
			keyValMap.put("message", msg);
			prop.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
			return false;
		}
		// With no rows, whatever the copy helper returns for this duration is merged into prop. A
		// null or empty result adds nothing, and success is still reported.
		if (ports == null || ports.size() == 0) {
			Properties copyProps = OERDataServiceUtil.copyEntityInstancePolStatPropertiesFromLessDuration(
							duration, prop);
			if (copyProps != null && !copyProps.isEmpty()) {
				prop.putAll(copyProps);
			}
			return true;

		}
		for (int i = 0; i < ports.size(); i++) {
			Map<String, Object> row = ports.get(i);

			String assembly_member = (String) row
					.get("soainfra_composite_assembly_member");
			if (assembly_member == null
					|| !assembly_member.equals(assemblyMemberName)) {
				continue;
			}
			
			String soainfra_composite = (String) row.get("soainfra_composite");
			if (soainfra_composite == null
					|| !soainfra_composite.equals(compositeName)) {
				continue;
			}
			
			String soainfra_composite_revision = (String) row.get("soainfra_composite_revision");
			if (soainfra_composite_revision == null
					|| !soainfra_composite_revision.equals(compositeRevision)) {
				continue;
			}

			// Rows without a violation count are skipped rather than treated as errors. For
			// example, two matching policies with 3.0 and 2.0 violations give a total of 5.
			if (row.get("TotalViolations.count.delta") == null) {
				continue;
			}
			aggr_total_policy_faults_delta += ((Float) row.get("TotalViolations.count.delta")).longValue();
		}

		// Same suffix rule as the other loaders: the three known durations give _24_HRS, _7_DAYS
		// and _31_DAYS keys, and any other duration returns false.
		if (duration == MetricUtil.Duration.ONE_DAY) {
			prop.put("TOTAL_POLICY_VIOLATIONS_24_HRS",
					aggr_total_policy_faults_delta + "");
			return true;
		} else if (duration == MetricUtil.Duration.SEVEN_DAYS) {
			prop.put("TOTAL_POLICY_VIOLATIONS_7_DAYS",
					aggr_total_policy_faults_delta + "");
			return true;
		} else if (duration == MetricUtil.Duration.THIRTY_ONE_DAYS) {
			prop.put("TOTAL_POLICY_VIOLATIONS_31_DAYS",
					aggr_total_policy_faults_delta + "");
			return true;
		}
		return false;
	}


	/**
	 * Stores the actual service level of the generic_service that getEMService finds for the
	 * composite target's name, over the time range derived from duration.
	 */
	private boolean loadSOAServiceSLAStat(String guid, EMASObject emas, String compositeName, String assemblyMemberName, String memberType, 
			String compositeRevision,MetricUtil.Duration duration,
			Properties prop, Logger log) {

		Target tgt = OERDataServiceUtil.getEMService(emas.getTargetName(),
				"generic_service", log);
		double sla = 0;
		if (tgt != null) {
			sla = ServiceLevelData.getActualServiceLevel(tgt,
					OERDataServiceUtil.getTimeRangeFromDuration(duration), null);
		}
		// A missing service or a non-positive level is stored as -1. For example, when no service
		// is found sla stays 0, and SLA_24_HRS becomes "-1.0" because a double is turned into a
		// string with its decimal part.
		if (sla <= 0) {
			sla = -1;
		}
	
		if (duration == MetricUtil.Duration.ONE_DAY) {
			prop.put("SLA_24_HRS", sla + "");
			return true;
		} else if (duration == MetricUtil.Duration.SEVEN_DAYS) {
			prop.put("SLA_7_DAYS", sla + "");
			return true;
		} else if (duration == MetricUtil.Duration.THIRTY_ONE_DAYS) {
			prop.put("SLA_31_DAYS", sla + "");
			return true;
		}
		return false;
	}
}
