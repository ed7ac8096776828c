/*
 * Builds java.util.Properties descriptions of the proxy services of an OSB target from metric rows
 * read through MetricUtil. getOSBServiceInstances lists one target's proxy services into a map
 * supplied by the caller. getOSBServiceDescProp resolves a GUID to its target, reads one service
 * row, then reads a metadata row to add the version, the endpoint, a WSDL URI and a namespace.
 * getOSBServiceStat walks a set of durations and has one of three loaders add request, fault,
 * policy or SLA figures to one shared Properties. Failures are not thrown to callers: each becomes
 * a status entry under "ENITITY_INSTANCE_STATUS". Container and server names come from the
 * segments of the slash-separated target name.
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
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.wsm.oer.exception.OERDataServiceException;
import oracle.sysman.emas.sdk.wsm.oer.exception.OSBServiceException;

/**
 * Holds no instance fields, so all state lives in parameters and locals, and the Properties built
 * by each call belong to that call.
 */
public class OSBService {
  /**
   * Keys under which the lookups below store values in the Properties they return; callers read
   * results by these names.
   */
  public static final String TARGET_GUID = "TARGET_GUID";
  public static final String SERVICE_NAME = "SERVICE_NAME";
  public static final String SERVICE_ID = "SERVICE_ID";
  public static final String OSB_CONTEXT = "OSB_CONTEXT";
  public static final String OSB_SERVICE_PATH = "OSB_SERVICE_PATH";
  public static final String OSB_SERVICE_TYPE = "OSB_SERVICE_TYPE";
  public static final String OSB_PROJECT_ID = "OSB_PROJECT_ID";
  public static final String OSB_SERVICE_ID = "OSB_SERVICE_ID";
  public static final String OSB_PROTOCOL = "OSB_PROTOCOL";
  public static final String OSB_VERSION = "OSB_VERSION";
  public static final String CONTAINER_NAME = "CONTAINER_NAME";
  public static final String CONTAINER_TYPE = "CONTAINER_TYPE";
  public static final String SERVER_NAME = "SERVER_NAME";
  public static final String WSDL_URI = "WSDL_URI";
  public static final String ENDPOINT_URI = "ENDPOINT_URI";
  public static final String NAMESPACE_URI = "NAMESPACE_URI";

  /**
   * Appended to a service's endpoint URI to form its WSDL URI, e.g. "/proj/svc" becomes
   * "/proj/svc?WSDL".
   */
  private static final String WSDL_SUFIX = "?WSDL";
  /**
   * Empty array passed to getMetrics where no numeric columns or key values apply.
   */
  private static final String[] NO_KEYS = new String[0];
  /**
   * Metric name whose rows describe one service each; it is queried for string columns here and
   * for numeric columns in the stat loaders.
   */
  private static final String OSB_SERVICES = "OSBServices";

  /*
  to get all OSB Services under given OSB Target instance
  */
  @SuppressWarnings("unchecked")
  protected Map<String, Properties> getOSBServiceInstances(TargetInstance ins, Map<String, Properties> osbService, Logger log) {
    // Adds to the caller's map and returns that same map, so existing entries stay and an entry
    // with the same key is replaced. Either lookup failure adds one status entry instead of
    // services and returns at once.
    String serviceName = null, type = null, serviceId = null, guid = null;
    List<Map<String, Object>> properties = null;
    Properties prop = null;
    // Identifies the target by name and type for the metric queries.
    EMASObject emasObject = new EMASObject();
    emasObject.setTargetName(ins.getName());
    emasObject.setTargetType(ins.getType());

    try {
      // The GUID goes into every key and TARGET_GUID value, so the method cannot go on without it.
      guid = OERDataService.getGUID(ins.getName(), ins.getType(), log);
    }
    catch (OERDataServiceException ex) {
      prop = new Properties();
      // report the failure as a status entry
      Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("targetType", ins.getType());
      keyValMap.put("targetName", ins.getName());
      keyValMap.put("message", ex.getLocalizedMessage());
      prop.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
      // With no GUID, both key parts after the prefix are NOT_AVAILABLE, so this failure entry can
      // be told apart from a metric failure below.
      osbService.put("osb_service$$$NOT_AVAILABLE$$$NOT_AVAILABLE", prop);
      return osbService;
    }

    try{
      // All service rows of the target over one day, not filtered by service; never null.
      properties = getPropertiesForAll(emasObject, log);
    }
    catch (OERDataServiceException ex) {
      prop = new Properties();
      // report the failure as a status entry
      Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("targetType", ins.getType());
      keyValMap.put("targetName", ins.getName());
      keyValMap.put("message", ex.getLocalizedMessage());
      prop.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
      // The GUID is known here, so only the service part of the key is NOT_AVAILABLE, e.g.
      // "osb_service$$$" + guid + "$$$NOT_AVAILABLE".
      osbService.put("osb_service$$$" + guid + "$$$NOT_AVAILABLE", prop);
      return osbService;
    }

    // Rows with the same serviceId map to the same key, so the last such row wins. Rows of any
    // other type are ignored.
    for (int i = 0; i < properties.size(); i++) {

      Map<String, Object> row = properties.get(i);
      type = (String) row.get("type");

      // A row lacking "type" is skipped. Only proxy services that have both an id and a
      // name are added.
      if ("ProxyService".equals(type)) {
        serviceId = (String) row.get("serviceId");

        if (serviceId != null) {
          serviceName = (String) row.get("name");
          if (serviceName != null) {
            prop = new Properties();
            prop.put(SERVICE_NAME, serviceName);
            prop.put(SERVICE_ID, serviceId);
            prop.put(TARGET_GUID, guid);
            // Both names come from the target name; for "dom/server1/osb" the container is "osb"
            // and the server is "server1".
            prop.put(CONTAINER_NAME, getOSBInstanceName(ins.getName()));
            prop.put(CONTAINER_TYPE, ins.getType());
            prop.put(SERVER_NAME, getServerName(ins.getName()));
            osbService.put("osb_service$$$" + guid + "$$$" + serviceId, prop);
          }
        }
      }
    }

    return osbService;
  }

  /**
   * String columns read for each service row; getOSBServiceDescProp needs all four, while
   * getOSBServiceInstances reads only name and type.
   */
  private static final String[] OSB_SERVICES_STR_COL = { "name", "projectId", "type", "path" };
  /**
   * Key column; its value identifies the service in every row and in the map keys.
   */
  private static final String[] OSB_SERVICES_KEY_COL = { "serviceId" };

  /*
  * Get the OSB properties from the metadata service
  * */
  private static final String OSB_METADATA = "OSBServiceMetadata";

  /**
   * Reads the service rows over one day. A failing query is logged when a logger is given and
   * rethrown wrapped with a localized message; a null result becomes an empty list.
   */
  private static List<Map<String, Object>> getPropertiesForAll(EMASObject emasObject, Logger log)
      throws OSBServiceException {

    List<Map<String, Object>> osbService = null;

    try {
      osbService = MetricUtil
          .getMetrics(emasObject, OSB_SERVICES, NO_KEYS, OSB_SERVICES_STR_COL, OSB_SERVICES_KEY_COL, NO_KEYS, 
                      MetricUtil.Duration.ONE_DAY);
    } catch (EMSystemException ex) {
      if(log != null){
    	log.severe(ex.getMessage(), ex);
      }
      throw new OSBServiceException( 
                                    OERDataServiceUtil.getMessage(
                                        "oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
                                        "FAILED_GETMETRIC_DESC"),
                                    ex);
    }

    // Callers loop over the result directly, so null is turned into an empty list.
    if (osbService == null) return new ArrayList<Map<String, Object>>();
    return osbService;
  }
  
  /**
   * Same query as getPropertiesForAll, but serviceId is passed as the key value, so the rows are
   * limited to that service.
   */
  private static List<Map<String, Object>> getOSBServiceProperties(EMASObject emasObject, String serviceId, Logger log)
      throws OSBServiceException {

    List<Map<String, Object>> osbService = null;
    String[] values = { serviceId };
    try {
      osbService = MetricUtil
          .getMetrics(emasObject, OSB_SERVICES, NO_KEYS, OSB_SERVICES_STR_COL, OSB_SERVICES_KEY_COL, values, 
                      MetricUtil.Duration.ONE_DAY);
    } catch (EMSystemException ex) {
      if(log != null){
    	log.severe(ex.getMessage(), ex);
      }
      throw new OSBServiceException( 
                                    OERDataServiceUtil.getMessage(
                                        "oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
                                        "FAILED_GETMETRIC_DESC"),
                                    ex);
    }

    if (osbService == null) return new ArrayList<Map<String, Object>>();
    return osbService;
  }

  /**
   * Columns read from the metadata metric; they fill OSB_VERSION, ENDPOINT_URI and OSB_PROTOCOL.
   */
  private static final String[] OSB_METADATA_STR_COL = { "version", "endpointURI", "protocol" };
  private static final String[] OSB_METADATA_KEY_COL = { "serviceId" };

  /**
   * Reads the metadata rows of the target over one day, logging and wrapping a query failure like
   * the methods above; returns an empty list instead of null.
   */
  private static List<Map<String, Object>> getOSBServiceExtendedProperties(EMASObject emasObject, Logger log)
      throws OSBServiceException {

    List<Map<String, Object>> osbService = null;
    
    try {
      // Not filtered by service: all metadata rows for the target are returned, and the caller
      // uses only the first row for its service.
      osbService = MetricUtil
          .getMetrics(emasObject, OSB_METADATA, NO_KEYS, OSB_METADATA_STR_COL, OSB_METADATA_KEY_COL, NO_KEYS, 
                      MetricUtil.Duration.ONE_DAY);
    } catch (EMSystemException ex) {
      if(log != null){
    	log.severe(ex.getMessage(), ex);
      }
      throw new OSBServiceException( 
                                    OERDataServiceUtil.getMessage(
                                        "oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
                                        "FAILED_GETMETRIC_DESC"),
                                    ex);
    }

    if (osbService == null) return new ArrayList<Map<String, Object>>();
    return osbService;
  }

  /*
   * Get the Description properties of a OSB Service
   * @param id
   * @param guid
   * @param log
   */
  @SuppressWarnings("unchecked")
  public Properties getOSBServiceDescProp(String id, String guid, String serviceId, Logger log)
  {
    // The steps run in a fixed order: resolve the GUID, get the target instance, read the service
    // row, then read the metadata. Each step needs the one before it. A failure at any step
    // returns a Properties holding only the status entry.
    String serviceName = null, type = null, projectId = null, path = null, value = null, version = null, 
           endpointURI = null, protocol = null, wsdlUri = null, namespace = null;
    
    Properties prop = new Properties(), targetProp = null;
    TargetInstance ins = null;
    List<Map<String, Object>> properties = null;
    Properties notFound = new Properties();
    EMASObject emasObject = new EMASObject();

    //get target properties
    try {
      // The GUID is looked up as a "bea_alsb" target; the returned properties give the name and
      // type used for every later query.
      targetProp = OERDataService.getTargetbyGUID(guid, "bea_alsb", log);
    } catch (OERDataServiceException ex) {
      // report the failure as a status entry
      Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("targetGuid", guid);
      keyValMap.put("message", ex.getLocalizedMessage());
      notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
      return notFound;
    }

    emasObject.setTargetName(targetProp.getProperty("TARGET_NAME"));
    emasObject.setTargetType(targetProp.getProperty("TARGET_TYPE"));

    //get target instance
    try {
      // The TargetInstance gives the name and type written to CONTAINER_NAME, CONTAINER_TYPE and
      // SERVER_NAME.
      ins = TargetManager.getInstance().getTargetInstance(targetProp.getProperty("TARGET_NAME"),
                                                                   targetProp.getProperty("TARGET_TYPE"));
    } catch (TargetException e) {
      String msg = OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg", "FAILED_GETINSTANCES_FOR_GUID_TGTMANGER");
      log.warning(msg);
      // report the failure as a status entry
      Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("targetGuid", guid);
      keyValMap.put("message", msg);
      notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
      return notFound;
    }
    
    // get OSB Service
    try {
      // Limited to serviceId, so normally one row or none comes back.
      properties = getOSBServiceProperties(emasObject, serviceId, log);
    } catch ( OERDataServiceException ex){
      // report the failure as a status entry
      Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("targetGuid", guid);
      keyValMap.put("message", ex.getLocalizedMessage());
      notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
      return notFound;
    }
    
    // Note that there should be only one iteration given getOSBServiceProperties(emasObject, serviceId, log) is per serviceId
    // But the loop logic will be the same as that in getOSBServiceInstances(TargetInstance ins, Map<String, Properties> osbService, Logger log)
    for (int i = 0; i < properties.size(); i++) {

      Map<String, Object> row = properties.get(i);
      value = (String) row.get("serviceId");
      // A row is used only if it has a matching id, a name, type ProxyService, a project id and a
      // path; a row missing any of these is passed over.
      if (value == null || !value.equals(serviceId)) continue;
      serviceName = (String) row.get("name");
      if (serviceName == null) continue;
      type = (String) row.get("type");
      // A row lacking "type" is skipped, like one of another type.
      if (!"ProxyService".equals(type)) continue;

      projectId = (String) row.get("projectId");
      if (projectId == null) continue;
      path = (String) row.get("path");
      if (path == null) continue;

      prop.put(SERVICE_NAME, serviceName);
      prop.put(SERVICE_ID, serviceId);
      prop.put(TARGET_GUID, guid);
      prop.put(OSB_SERVICE_PATH, path);
      prop.put(OSB_SERVICE_TYPE, type);
      prop.put(OSB_PROJECT_ID, projectId);
      prop.put(CONTAINER_NAME, getOSBInstanceName(ins.getName()));
      prop.put(CONTAINER_TYPE, ins.getType());
      prop.put(SERVER_NAME, getServerName(ins.getName()));
      break; // prop found, quit loop
    }

    // No row matched, so an empty Properties is returned with no status entry, and the metadata
    // query is skipped.
    if (prop.entrySet().size() == 0) return prop;

    // get service metadata
    try {
      // The metadata rows are filtered by serviceId in the loop below, not by the query.
      properties = getOSBServiceExtendedProperties(emasObject, log);
    } catch (OERDataServiceException ex ){
      // report the failure as a status entry
      Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("targetGuid", guid);
      keyValMap.put("message", ex.getLocalizedMessage());
      notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
      return notFound;
    }
    // only the first metadata row for this service is used
    for (int i = 0; i < properties.size(); i++) {
      Map<String, Object> row = properties.get(i);
      // Called on serviceId, so a row with no serviceId value is skipped and causes no error.
      if (!serviceId.equals(row.get("serviceId"))) continue;

      version = (String) row.get("version");
      if (version != null) {
        prop.put(OSB_VERSION, version);
      }

      endpointURI = (String) row.get("endpointURI");
      if (endpointURI != null) {
        prop.put(ENDPOINT_URI, endpointURI);
        // The WSDL URI is derived only when an endpoint exists, e.g. endpoint "/proj/svc" gives
        // "/proj/svc?WSDL".
        wsdlUri = endpointURI + WSDL_SUFIX; 
        prop.put(WSDL_URI, wsdlUri);
        //get wsdl and parse the target namespace from it
        namespace = OERDataServiceUtil.getTargetNamespaceFromWSDL(wsdlUri, log);
        // The namespace key is added only when the WSDL yields one; the other metadata keys stay
        // either way.
        if (namespace != null) {
          prop.put(NAMESPACE_URI, namespace);
        }
      }
      // version, endpointURI and protocol are each optional; a missing one just leaves its key
      // out.
      protocol = (String) row.get("protocol");
      if (protocol != null) {
        prop.put(OSB_PROTOCOL, protocol);
      }
      // Stops at the first matching metadata row.
      break;
    }// end for

    return prop;
  }// end method getOSBServiceDescProp

  /**
   * Reads the request and fault group over the default durations, because a null set makes the
   * full overload fill in one, seven and thirty-one days.
   */
  public Properties getOSBServiceStat(String id, String guid, String serviceId, Logger log){
    return getOSBServiceStat(id, guid, serviceId, "GROUP_STAT", log, null);
  }

  /*
   * Get the Stat properties of a OSB Service
   * @param id
   * @param guid
   * @param log
   */
  public Properties getOSBServiceStat(String id, String guid, String serviceId, String propGroup, Logger log, Set<MetricUtil.Duration> durationSet)
  {
    // All loaders write into this one prop. A loader that returns false ends the loop, and the
    // Properties gathered so far is returned, including any status entry the loader added. Any
    // exception, including from the target lookup, goes to handleGetEntityInstanceStatException.
    EMASObject emasObject = new EMASObject();
    Properties targetProp = null;  
    Properties prop = new Properties();
    boolean result = false;

    try {
      targetProp = OERDataService.getTargetbyGUID(guid, "bea_alsb",log);

      emasObject.setTargetName(targetProp.getProperty("TARGET_NAME"));
      emasObject.setTargetType(targetProp.getProperty("TARGET_TYPE"));

      // A null or empty set is replaced by the three default durations; a set the caller passes is
      // used as given.
      if (durationSet == null || durationSet.isEmpty()) {
        durationSet = new TreeSet<MetricUtil.Duration>();
        durationSet.add(MetricUtil.Duration.ONE_DAY);
        durationSet.add(MetricUtil.Duration.SEVEN_DAYS);
        durationSet.add(MetricUtil.Duration.THIRTY_ONE_DAYS);
      }
      
      // The durations are visited in the ascending Integer key order of the TreeMap. The no-data
      // fallback in the loaders copies from what prop already holds, so it can only use durations
      // loaded earlier in this loop.
      TreeMap<Integer, MetricUtil.Duration> durTreemap = OERDataServiceUtil.getDurTreeMapFromDurSet(durationSet);
      Set set = durTreemap.entrySet();
      Iterator it = set.iterator();

      while (it.hasNext()) {
          Map.Entry me = (Map.Entry)it.next();
          MetricUtil.Duration duration = (MetricUtil.Duration)me.getValue();
          
          // propGroup is dereferenced without a null check; the four-argument overload passes
          // "GROUP_STAT".
          // A group matching none of the three names adds nothing and returns an empty Properties.
          if (propGroup.equals("GROUP_STAT")) {
            // get metric stat
            result = loadOSBServiceStat(emasObject, serviceId, duration, prop, log);
            if ( result == false ) { 
              return prop;
            }
          }
          else if (propGroup.equals("GROUP_STAT_POLICY")) {
            // get policy fault stat
            result = loadOSBServicePolicyFaultStat(emasObject, serviceId, duration, prop, log);
            if ( result == false ) { 
              return prop;
            }
          }
          else if (propGroup.equals("GROUP_STAT_SLA")) {
            // load SLA retated properties
            result = loadOSBServiceSLAStat(emasObject, serviceId, duration, prop, log);
            if ( result == false ) { 
              return prop;
            }
          }
      }
      return prop;
    } catch (Exception ex) {
      // report the failure as a status entry
      Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("targetGuid", guid);
      return OERDataServiceUtil.handleGetEntityInstanceStatException(ex, keyValMap, log);
    }        
  }//end method getOSBServiceStat

  /**
   * Runs two queries keyed by serviceId over the duration: SUM of Throughput and errorStat, and
   * AVG of avgStat. Returns false after a query failure (with a status entry added) or for a
   * duration it does not handle; otherwise it returns true.
   */
  private boolean loadOSBServiceStat(EMASObject emas, String serviceId, MetricUtil.Duration duration, Properties prop, Logger log) {

    long requests = 0, faults = 0;
    float requests_avgTime = 0;
    List<Map<String, Object>> services = null, servicesAvg = null;
    String[] key = { serviceId };
    
  //Throughput = totalrequests, errorStat = totalfaults, serviceId = servicename, avgStat = responsetime 
    String service_id = null;
    // These locals hide the class constants of the same names; OSB_SERVICES has the same value
    // here.
    String OSB_SERVICES = "OSBServices";
    String[] OSB_SERVICES_KEY_COL = { "serviceId" };
    String[] OSB_SERVICES_NUM_COL = { "Throughput", "errorStat" };
    String[] OSB_SERVICES_NUM_COL_AVG = { "avgStat" };
    
    try {
      services = MetricUtil.getMetrics(emas, OSB_SERVICES, OSB_SERVICES_NUM_COL, OSB_SERVICES_KEY_COL, key, duration, 
                                        MetricUtil.ValueComputation.SUM);
      
      servicesAvg = MetricUtil.getMetrics(emas, OSB_SERVICES, OSB_SERVICES_NUM_COL_AVG, OSB_SERVICES_KEY_COL, key, 
                                        duration, MetricUtil.ValueComputation.AVG);
    } catch (EMSystemException ex) {
      log.severe(ex.getMessage(), ex);
      
      // report the failure as a status entry
      String msg = OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg", "FAILED_GETMETRIC_STAT");
      Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("serviceId", serviceId);
      keyValMap.put("message", msg);
      prop.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
      return false;
    }

    // In this branch the average result is not read and availability is not fetched; only the
    // copied values are added.
    if ( services == null || services.size() == 0) {
      // when no data yet, copy property from smaller duration. for example, if 31_DAY data is all zeros, then 24_Hour is 0 too.
      OERDataServiceUtil.copyEntityInstanceStatPropertiesFromLessDuration(duration, prop);
      return true;
    }
    // If several rows match, the last one sets the values. A missing or non-Float value throws
    // inside the try, is logged, and leaves the earlier value, which starts at 0.
    for (int i = 0; i < services.size(); i++){
        Map<String, Object> row = services.get(i);

        service_id = (String) row.get("serviceId");
        if (service_id != null) {
          if (service_id.equals(serviceId)) {
            try {
              // Float values are cut toward zero, e.g. 1234.9 requests give 1234; faults pass
              // through intValue and are then widened to long.
              requests = ((Float) row.get("Throughput")).longValue();
              faults = ((Float) row.get("errorStat")).intValue();
            } catch (Throwable t) {
              log.warning(t.getMessage());
            }
          }
        }
    }
    
    // An absent or empty average result leaves requests_avgTime at 0, which is then written like
    // any other value.
    if ( servicesAvg != null && !servicesAvg.isEmpty() ) {
      for (int i = 0; i < servicesAvg.size(); i++){
        Map<String, Object> row = servicesAvg.get(i);

        service_id = (String) row.get("serviceId");
        if (service_id != null) {
          if (service_id.equals(serviceId)) {
            try {
              requests_avgTime = ((Float) row.get("avgStat")).floatValue();
            } catch (Throwable t) {
              log.warning(t.getMessage());
            }
          }
        }
      }
    }  //if ( servicesAvg != null && !servicesAvg.isEmpty() )
    
    // Each duration writes its own four keys, so results for several durations sit side by side in
    // prop. Values are stored as strings, e.g. requests 1234 becomes "1234".
    if (duration == MetricUtil.Duration.ONE_DAY) {
      prop.put("AVG_RESPONSE_24_HRS", OERDataService.trimPrecision(requests_avgTime) + "");
      prop.put("TOTAL_REQUEST_24_HRS", requests + "");
      prop.put("TOTAL_FAULT_24_HRS", faults + "");
      prop.put("AVAILABILITY_24_HRS  ", OERDataServiceUtil.getAvailability(emas, duration, log));
      return true;
    } else if (duration == MetricUtil.Duration.SEVEN_DAYS) {
      prop.put("AVG_RESPONSE_7_DAYS", OERDataService.trimPrecision(requests_avgTime) + "");
      prop.put("TOTAL_REQUEST_7_DAYS", requests + "");
      prop.put("TOTAL_FAULT_7_DAYS", faults + "");
      prop.put("AVAILABILITY_7_DAYS", OERDataServiceUtil.getAvailability(emas, duration, log));
      return true;
    } else if (duration == MetricUtil.Duration.THIRTY_ONE_DAYS) {
      prop.put("AVG_RESPONSE_31_DAYS", OERDataService.trimPrecision(requests_avgTime) + "");
      prop.put("TOTAL_REQUEST_31_DAYS", requests + "");
      prop.put("TOTAL_FAULT_31_DAYS", faults + "");
      prop.put("AVAILABILITY_31_DAYS", OERDataServiceUtil.getAvailability(emas, duration, log));
      return true;
    }
    
    // A duration outside the three handled here adds nothing, and its false result stops the loop
    // in getOSBServiceStat.
    return false;
  }
  
  /**
   * Sums wssStat for the service over the duration and stores it under the policy violation key
   * for that duration.
   */
  private boolean loadOSBServicePolicyFaultStat(EMASObject emas, String serviceId, MetricUtil.Duration duration, Properties prop, Logger log) {

    long aggr_total_policy_faults_delta = 0;
    List<Map<String, Object>> services = null;
    String[] key = { serviceId };
    String service_id = null;
    
    String OSB_SERVICES = "OSBServices";
    String[] OSB_SERVICES_KEY_COL = { "serviceId" };
    String[] OSB_SERVICES_NUM_COL = { "wssStat" };

    try {
      services = MetricUtil.getMetrics(emas, OSB_SERVICES, OSB_SERVICES_NUM_COL, OSB_SERVICES_KEY_COL, key, duration, 
                                        MetricUtil.ValueComputation.SUM);
      
    } catch (EMSystemException ex) {
      log.severe(ex.getMessage(), ex);
      
      // report the failure as a status entry
      String msg = OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg", "FAILED_GETMETRIC_STAT");
      Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
      keyValMap.put("messageType", "ERROR");
      keyValMap.put("serviceId", serviceId);
      keyValMap.put("message", msg);
      prop.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
      return false;
    }

    // Here the copy helper returns its values, and they are merged into prop only when it returns
    // a non-empty result.
    if ( services == null || services.size() == 0 ) {
      // when no data yet, copy property from smaller duration. for example, if 31_DAY data is all zeros, then 24_Hour is 0 too.
      Properties copyProps = OERDataServiceUtil.copyEntityInstancePolStatPropertiesFromLessDuration(duration, prop);
      if ( copyProps != null && !copyProps.isEmpty()) {
        prop.putAll(copyProps);
      }
      
      return true;
    }
    
    for (int i = 0; i < services.size(); i++){
      Map<String, Object> row = services.get(i);

      service_id = (String) row.get("serviceId");
      if (service_id != null) {
        if (service_id.equals(serviceId)) {
          try {
            // The summed Float is cut by intValue and then widened to long, e.g. 7.9 gives 7.
            aggr_total_policy_faults_delta = ((Float) row.get("wssStat")).intValue();
          } catch (Throwable t) {
            log.warning(t.getMessage());
          }
        }
      }
    }

    if (duration == MetricUtil.Duration.ONE_DAY) {
      prop.put("TOTAL_POLICY_VIOLATIONS_24_HRS", aggr_total_policy_faults_delta + "");
      return true;
    } else if (duration == MetricUtil.Duration.SEVEN_DAYS) {
      prop.put("TOTAL_POLICY_VIOLATIONS_7_DAYS", aggr_total_policy_faults_delta + "");
      return true;
    } else if (duration == MetricUtil.Duration.THIRTY_ONE_DAYS) {
      prop.put("TOTAL_POLICY_VIOLATIONS_31_DAYS", aggr_total_policy_faults_delta + "");
      return true;
    }
    return false;
  }
  
  private boolean loadOSBServiceSLAStat(EMASObject emas, String serviceId, MetricUtil.Duration duration, Properties prop, Logger log) {
    
    // SLA is not computed; -1 marks it as unavailable
    double sla = -1;
    if (duration == MetricUtil.Duration.ONE_DAY) {
      // The value is written as "-1.0", since a double joined to an empty string keeps its decimal
      // part.
      prop.put("SLA_24_HRS", sla+"");
      return true;
    } 
    else if (duration == MetricUtil.Duration.SEVEN_DAYS) {
      prop.put("SLA_7_DAYS", sla+"");
      return true;
    } 
    else if (duration == MetricUtil.Duration.THIRTY_ONE_DAYS) {
      prop.put("SLA_31_DAYS", sla+"");
      return true;
    }
    // Any other duration adds nothing and returns false, which ends the loop in getOSBServiceStat.
    return false;
  }
  
  /**
   * OSB InstanName = last name token of the OSB Instance Target
   * @param targetName
   * @return
   */
  private String getLastNameToken(String targetName){
    // Gives the text after the last slash: "x/y/z" gives "z", "a/" gives "", and a name with no
    // slash gives "".
    int index = targetName.lastIndexOf("/");
    if(index >=0  ){
      return targetName.substring(index+1, targetName.length());
    }
    else {
        return "";
    }
  }

  /**
   * OSB InstanName = last name token of the OSB Instance Target
   * @param targetName
   * @return
   */
  private String getOSBInstanceName(String targetName){
    // The container name is the last segment of the target name.
    return getLastNameToken(targetName);
  }
  
  /**
   * OSB Server Name = getLastNameToken(Target Name) - LastToken (getLastNameToken(Target Name)
   * @param targetName
   * @return
   */
  private String getServerName(String targetName){
    // Drops the last segment and takes the last segment of what remains: "dom/server1/osb" gives
    // "server1". "server1/osb" gives "", because "server1" has no slash and getLastNameToken
    // returns "" for it.
    int index = targetName.lastIndexOf("/");
    String serverTargetName = null;
    if(index >=0  ){
      serverTargetName = targetName.substring(0, index);
      return getLastNameToken(serverTargetName);
    }
    else {
        return "";
    }
  }
}
