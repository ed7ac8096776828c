/*
 * Reads BPEL process data for a container target from metric collections and turns it into
 * string-valued Properties. getBPELProcessInstances lists the processes of a container into a map
 * the caller supplies, getBPELProcessDescProp resolves a target GUID and reads endpoint and WSDL
 * details for one process, and getBPELProcessStat fills per-duration statistics through
 * loadBPELProcessStat or loadBPELProcessSLAStat. Each descriptive metric query reads the one-day
 * window first and falls back to realtime data when that returns no rows. Errors caught by the
 * public methods come back as returned Properties, mostly as a single ENITITY_INSTANCE_STATUS
 * entry, instead of being rethrown.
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
import oracle.sysman.emas.sdk.wsm.oer.exception.BPELProcessException;
import oracle.sysman.emas.sdk.wsm.oer.exception.OERDataServiceException;

/**
 *  This class provides methods to get properties and statistics information pertaining to an BPEL Process
 */

public class BPELProcess {

    // Property Keys
    public static final String TARGET_GUID                           = "TARGET_GUID";
    public static final String DOMAIN_NAME                           = "DOMAIN_NAME";
    public static final String PROCESS_NAME                           = "PROCESS_NAME";
    public static final String CONTAINER_NAME                        = "CONTAINER_NAME";
    public static final String CONTAINER_TYPE                        = "CONTAINER_TYPE";
    /**
     * WSDL_URI and NAMESPACE_URI are filled only by getBPELProcessDescProp; the entries built by
     * getBPELProcessInstances never carry them.
     */
    public static final String WSDL_URI                         = "WSDL_URI";
    public static final String SOAP_ENDPOINT_URI                     = "SOAP_ENDPOINT_URI";
    public static final String NAMESPACE_URI                    = "NAMESPACE_URI";

    private static final String WSDL_SUFIX = "?WSDL";


    /**
     * The class declares no instance fields, so calls on one instance share no state and can be
     * made in any order.
     */
    public BPELProcess() {
    }

    /**
     * Return the list of BPEL Process instances associated with the container
     *
     * @param ins      The container target instance
     * @param bpelProcess Map the BPEL Process instances are added to
     * @param log    Logging for tracing
     */

    protected Map<String, Properties> getBPELProcessInstances(TargetInstance ins, Map<String, Properties> bpelProcess, Logger log){

        // These locals are reused for each row of the loop below, and props is replaced for each
        // entry, so no entry shares a Properties object with another.
        String domainName = null;
        String   processName   = null;
        String SOAPEndPoint = null;
        String guid = null;
        Properties props = null;

        // The EMASObject names the container target whose metrics are read; only its name and type
        // are set here.
        EMASObject emasObject = new EMASObject();
        emasObject.setTargetName(ins.getName());
        emasObject.setTargetType(ins.getType());
        List<Map<String, Object>> properties = null;
        int i = 0;

        try {
            // The GUID is resolved first because it is part of every entry key; if it cannot be
            // resolved, no metric query is made.
            guid = OERDataService.getGUID(ins.getName(), ins.getType(), log);
        }
        catch(OERDataServiceException ex) {
            // On GUID failure one placeholder entry is added whose three key parts are all
            // NOT_AVAILABLE, and it carries only the status message built from the type, name and
            // error text.
            props = new Properties();
            Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
            keyValMap.put("messageType", "ERROR");
            keyValMap.put("targetType", ins.getType());
            keyValMap.put("targetName", ins.getName());
            keyValMap.put("message", ex.getLocalizedMessage());
            props.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
            // Keys have the form bpel_process$$$guid$$$domain$$$process, so domain d1 and process
            // P on GUID G give the key bpel_process$$$G$$$d1$$$P.
            bpelProcess.put("bpel_process" + "$$$"+ "NOT_AVAILABLE" +"$$$"+ "NOT_AVAILABLE" +"$$$"+ "NOT_AVAILABLE", props);
            return bpelProcess;
        }

        try {
            properties = getBPELProcessProperties(emasObject, log);
        }
        catch(OERDataServiceException ex) {
            // When the metric read fails the GUID is known, so the placeholder key keeps it and
            // marks only the domain and process parts NOT_AVAILABLE.
            props = new Properties();
            Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
            keyValMap.put("messageType", "ERROR");
            keyValMap.put("targetType", ins.getType());
            keyValMap.put("targetName", ins.getName());
            keyValMap.put("message", ex.getLocalizedMessage());
            props.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
            bpelProcess.put("bpel_process" + "$$$"+ guid +"$$$"+ "NOT_AVAILABLE" +"$$$"+ "NOT_AVAILABLE", props);
            return bpelProcess;
        }

        // getBPELProcessProperties turns a null result into an empty list, so properties is never
        // null here; with no rows the map comes back unchanged.
        for(i=0; i < properties.size(); i++) {
            Map<String, Object> row = properties.get(i);
            domainName = (String) row.get("domainName");
            // Rows without a domain or process name are skipped, because both names form part of
            // the entry key.
            if(domainName == null){
                continue;
            }
            processName = (String) row.get("processName");
            if(processName == null){
                continue;
            }
            SOAPEndPoint = (String) row.get("SOAPEndPoint");
            // A missing endpoint is stored as an empty string, so SOAP_ENDPOINT_URI is present in
            // every entry.
            if(SOAPEndPoint == null){
                SOAPEndPoint = "";
            }
            props = new Properties();
            props.put(TARGET_GUID, guid);
            props.put(DOMAIN_NAME, domainName);
            props.put(PROCESS_NAME, processName);
            props.put(CONTAINER_NAME, ins.getName());
            props.put(CONTAINER_TYPE, ins.getType());
            props.put(SOAP_ENDPOINT_URI, SOAPEndPoint);
            // Two rows with the same domain and process overwrite each other, so the row met last
            // supplies that entry's properties.
            bpelProcess.put("bpel_process" + "$$$"+ guid +"$$$"+ domainName +"$$$"+ processName, props);
        }

        // The same map the caller passed in is returned, with the entries of this container added
        // to whatever it already held.
        return bpelProcess;
    }

    // BPEL stuff
    private static final String[] NO_KEYS = new String[0];
    private static final String BPEL_PM_PROCESS_METRICS = "BPELPMProcessMetrics";
    private static final String[] BPEL_PM_PROCESS_METRICS_STR_COL = { "SOAPEndPoint" };
    /**
     * The order here matters: the filtered overloads pass key values as {domainName, processName},
     * matched position by position to these columns.
     */
    private static final String[] BPEL_PM_PROCESS_METRICS_KEY_COL = { "domainName", "processName" };
    private static final String BPEL_PM_PARTNER_LINKS = "BPELPMPartnerLinks";

    /**
     * Reads the SOAP endpoint of every process of the target, with no key filter, and never
     * returns null.
     */
    private static List<Map<String, Object>> getBPELProcessProperties(EMASObject emasObject, Logger log) throws BPELProcessException {
        List<Map<String, Object>> bpelProcess = null;
        try {
            bpelProcess = MetricUtil.getMetrics(emasObject,
                                                BPEL_PM_PROCESS_METRICS,
                                                NO_KEYS,
                                                BPEL_PM_PROCESS_METRICS_STR_COL,
                                                BPEL_PM_PROCESS_METRICS_KEY_COL,
                                                NO_KEYS,
                                                MetricUtil.Duration.ONE_DAY);
            // An empty one-day result triggers a second read of the same columns from realtime
            // data; if that is also empty, an empty list is returned.
            if (bpelProcess == null || bpelProcess.size() == 0) {
                bpelProcess = MetricUtil.getMetrics(emasObject,
                                                    BPEL_PM_PROCESS_METRICS,
                                                    NO_KEYS,
                                                    BPEL_PM_PROCESS_METRICS_STR_COL,
                                                    BPEL_PM_PROCESS_METRICS_KEY_COL,
                                                    NO_KEYS,
                                                    MetricUtil.Duration.REALTIME);
            }
        } catch (EMSystemException ex) {
            // The logger may be null here; the error is then only wrapped and rethrown.
            if (log != null) {
                log.severe(ex.getMessage(), ex);
            }
            // The system exception is wrapped in a BPELProcessException carrying a localized
            // FAILED_GETMETRIC_DESC message, with the original kept as the cause.
            throw new BPELProcessException(OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
                                                                         "FAILED_GETMETRIC_DESC"),
                                           ex);
        }
        if (bpelProcess == null) {
            return new ArrayList<>();
        }
        return bpelProcess;
    }

    /**
     * Same two-step read as the unfiltered overload, but restricted to rows whose key columns
     * equal the given domain and process names.
     */
    private static List<Map<String, Object>> getBPELProcessProperties(EMASObject emasObject,
                                                                      String domainName,
                                                                      String processName,
                                                                      Logger log) throws BPELProcessException {
        List<Map<String, Object>> bpelProcess = null;
        // The values follow the order of BPEL_PM_PROCESS_METRICS_KEY_COL, so domain comes first
        // and process second.
        String[] value = {domainName, processName};
        try {
            bpelProcess = MetricUtil.getMetrics(emasObject,
                                                BPEL_PM_PROCESS_METRICS,
                                                NO_KEYS,
                                                BPEL_PM_PROCESS_METRICS_STR_COL,
                                                BPEL_PM_PROCESS_METRICS_KEY_COL,
                                                value,
                                                MetricUtil.Duration.ONE_DAY);
            if (bpelProcess == null || bpelProcess.size() == 0) {
                bpelProcess = MetricUtil.getMetrics(emasObject,
                                                    BPEL_PM_PROCESS_METRICS,
                                                    NO_KEYS,
                                                    BPEL_PM_PROCESS_METRICS_STR_COL,
                                                    BPEL_PM_PROCESS_METRICS_KEY_COL,
                                                    value,
                                                    MetricUtil.Duration.REALTIME);
            }
        } catch (EMSystemException ex) {
            if (log != null) {
                log.severe(ex.getMessage(), ex);
            }
            throw new BPELProcessException(OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
                                                                         "FAILED_GETMETRIC_DESC"),
                                           ex);
        }
        if (bpelProcess == null) {
            return new ArrayList<>();
        }
        return bpelProcess;
    }

    /**
     * Partner-link rows supply the WSDL location used for WSDL_URI and for reading the namespace.
     */
    private static final String[] BPEL_PM_PARTNER_LINKS_STR_COL = { "wsdlLoc" };
    private static final String[] BPEL_PM_PARTNER_LINKS_KEY_COL = { "domainName", "processName" };

    /**
     * Reads the partner-link metric for one domain and process, one-day window first and realtime
     * when empty, and returns an empty list instead of null.
     */
    private static List<Map<String, Object>> getBPELProcessExtendedProperties(EMASObject emasObject,
                                                                      String domainName,
                                                                      String processName,
                                                                      Logger log) throws BPELProcessException {
        List<Map<String, Object>> bpelProcess = null;
        String[] value = {domainName, processName};
        try {
            bpelProcess = MetricUtil.getMetrics(emasObject,
                                                BPEL_PM_PARTNER_LINKS,
                                                NO_KEYS,
                                                BPEL_PM_PARTNER_LINKS_STR_COL,
                                                BPEL_PM_PARTNER_LINKS_KEY_COL,
                                                value,
                                                MetricUtil.Duration.ONE_DAY);
            if (bpelProcess == null || bpelProcess.size() == 0) {
                bpelProcess = MetricUtil.getMetrics(emasObject,
                                                    BPEL_PM_PARTNER_LINKS,
                                                    NO_KEYS,
                                                    BPEL_PM_PARTNER_LINKS_STR_COL,
                                                    BPEL_PM_PARTNER_LINKS_KEY_COL,
                                                    value,
                                                    MetricUtil.Duration.REALTIME);
            }
        } catch (EMSystemException ex) {
            if (log != null) {
                log.severe(ex.getMessage(), ex);
            }
            throw new BPELProcessException(OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg",
                                                                         "FAILED_GETMETRIC_DESC"),
                                           ex);
        }
        if (bpelProcess == null) {
            return new ArrayList<>();
        }
        return bpelProcess;
    }


    /**
     * Returns properties for a BPEL Process
     *
     * @param id          BPEL Process instance id
     * @param guid        guid of the target hosting the BPEL Process
     * @param domainName  BPEL domain name
     * @param processName BPEL process name
     * @param log         ELF Logger object
     */

    public Properties getBPELProcessDescProp(String id, String guid, String domainName, String processName,  Logger log) {
        // value is reused to hold each row's domain and then process name while rows are matched.
        String   SOAPEndPoint     = null;
        String   wsdlLoc   = null;
        String   value   = null;
        Properties props = new Properties();
        TargetInstance ins = null;

        // notFound is the only object returned on failure, so the caller gets either the status
        // entry alone or the collected process properties, never both.
        Properties notFound = new Properties();

        EMASObject emasObject = new EMASObject();

        Properties targetProp = null;

        try {
            // The GUID is looked up under the target type oracle_integrationbpm; the returned
            // TARGET_NAME and TARGET_TYPE drive the metric reads.
            targetProp = OERDataService.getTargetbyGUID(guid, "oracle_integrationbpm", log);
        } catch(OERDataServiceException ex)
        {
            Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
            keyValMap.put("messageType", "ERROR");
            keyValMap.put("targetGuid", guid);
            keyValMap.put("message", ex.getLocalizedMessage());
            notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
            return notFound;
        }

        emasObject.setTargetName(targetProp.getProperty("TARGET_NAME"));
        emasObject.setTargetType(targetProp.getProperty("TARGET_TYPE"));

        //Extracting target instance  property from cache
        try {
            // The target instance supplies the container name and type written below; the metric
            // reads themselves use emasObject.
            ins  = TargetManager.getInstance().getTargetInstance(targetProp.getProperty("TARGET_NAME"), targetProp.getProperty("TARGET_TYPE"));
        } catch(TargetException e)
        {
            String msg = OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg", "FAILED_GETINSTANCES_FOR_GUID_TGTMANGER");
            log.warning(msg, new Object[0]);
            Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
            keyValMap.put("messageType", "ERROR");
            keyValMap.put("targetGuid", guid);
            keyValMap.put("message", msg);
            notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
            return notFound;
        }


        List<Map<String, Object>> properties = null;

        try {
            // The query is already keyed by domain and process, yet each row is still compared
            // against both names below before it is used.
            properties = getBPELProcessProperties(emasObject, domainName, processName,log);
        }
        catch(OERDataServiceException ex) {
            Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
            keyValMap.put("messageType", "ERROR");
            keyValMap.put("targetGuid", guid);
            keyValMap.put("message", ex.getLocalizedMessage());
            notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
            return notFound;
        }

        // Only the first row whose names match and whose endpoint is non-null is used; matching
        // rows with a null endpoint are passed over.
        for(int i=0; i < properties.size(); i++) {
            Map<String, Object> row = properties.get(i);

            value = (String) row.get("domainName");
            if(value == null || !value.equals(domainName)){
                continue;
            }
            value = (String) row.get("processName");
            if(value == null || !value.equals(processName)){
                continue;
            }

            SOAPEndPoint = (String) row.get("SOAPEndPoint");
            if (SOAPEndPoint != null) {
                props.put(DOMAIN_NAME, domainName);
                props.put(PROCESS_NAME, processName);

                props.put(TARGET_GUID, guid);
                props.put(SOAP_ENDPOINT_URI, SOAPEndPoint);
                props.put(CONTAINER_NAME, ins.getName());
                props.put(CONTAINER_TYPE, ins.getType());
                break;
            }
        }

        // No usable row leaves props empty, and it is returned as is: an empty result without a
        // status message and without the partner-link read.
        if(props.entrySet().size() == 0) {
            return props;
        }

        try {
            // If this second read fails, the endpoint properties already collected are dropped and
            // only the status entry is returned.
            properties = getBPELProcessExtendedProperties(emasObject, domainName, processName, log);
        }
        catch(OERDataServiceException ex) {
            Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
            keyValMap.put("messageType", "ERROR");
            keyValMap.put("targetGuid", guid);
            keyValMap.put("message", ex.getLocalizedMessage());
            notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
            return notFound;
        }

        // Rows are filtered the same way as above, but the first name match ends the loop even
        // when its wsdlLoc is null.
        for(int i=0; i < properties.size(); i++) {
            Map<String, Object> row = properties.get(i);

            value = (String) row.get("domainName");
            if(value == null || !value.equals(domainName)){
                continue;
            }
            value = (String) row.get("processName");
            if(value == null || !value.equals(processName)){
                continue;
            }

            wsdlLoc = (String) row.get("wsdlLoc");
            if (wsdlLoc != null) {
                props.put(WSDL_URI, wsdlLoc);
            }
            // The target namespace is read from the WSDL found at wsdlLoc; NAMESPACE_URI is set
            // only when that read yields a value.
            String temp = OERDataServiceUtil.getTargetNamespaceFromWSDL(wsdlLoc, log);
            if(temp != null) {
                props.put(NAMESPACE_URI, temp);
            }
            break;  
        }

        return props;
    }

    /**
     * Load BPEL Process Stat information from oer
     *
     * @param id  BPEL Process instance id specified in the URL
     * @param guid    BPEL Process instance guid specified in the URL
     * @param domainName   BPEL domain name specified in the URL
     * @param processName   BPEL processName specified in the URL
     * @param log ELF Logger object
     */

    public Properties getBPELProcessStat(String id, String guid, String domainName, String processName, Logger log) {
        // Delegates with the GROUP_STAT group and no duration set, so the default one-day,
        // seven-day and thirty-one-day windows are loaded.
        return getBPELProcessStat(id, guid, domainName, processName, "GROUP_STAT", log, null);
    }
    /**
     * Load BPEL Process Stat information from oer
     *
     * @param id  BPEL Process instance id specified in the URL
     * @param guid    BPEL Process instance guid specified in the URL
     * @param domainName   BPEL domain name specified in the URL
     * @param processName   BPEL processName specified in the URL 
     * @param propGroup   property group specified in the URL
     * @param log ELF Logger object
     * @param durationSet durations to load; defaults to 24 hrs, 7 days and 31 days
     */

    public Properties getBPELProcessStat(String id, String guid, String domainName, String processName, String propGroup, Logger log, Set<MetricUtil.Duration> durationSet) {
        EMASObject emasObject = new EMASObject();
        Properties targetProp = null;
        Properties props = new Properties();
        Properties propsSLA = new Properties();

        try {
            // A failed lookup, or a null result that fails on getProperty, lands in the catch at
            // the end and replaces any collected statistics.
            targetProp = OERDataService.getTargetbyGUID(guid, "oracle_integrationbpm", log);
            emasObject.setTargetName(targetProp.getProperty("TARGET_NAME"));
            emasObject.setTargetType(targetProp.getProperty("TARGET_TYPE"));

            // Create Duration bucket based on durationSet specified in query
            // If durationSet is not specified (null) then default to 24 hrs, 7 days and  31 days
            if (durationSet == null || durationSet.isEmpty()) {
                durationSet = new TreeSet<MetricUtil.Duration>();
                durationSet.add(MetricUtil.Duration.ONE_DAY);
                durationSet.add(MetricUtil.Duration.SEVEN_DAYS);
                durationSet.add(MetricUtil.Duration.THIRTY_ONE_DAYS);
            }

            // Durations are visited in ascending order of the Integer keys produced by the
            // utility, and each pass adds its own keys to the shared props.
            TreeMap<Integer, MetricUtil.Duration> durTreemap = OERDataServiceUtil.getDurTreeMapFromDurSet(durationSet);
            Set set = durTreemap.entrySet();
            Iterator it = set.iterator();
            while(it.hasNext()) {
                Map.Entry me = (Map.Entry)it.next();
                MetricUtil.Duration duration =  (MetricUtil.Duration) me.getValue();
                // propGroup is dereferenced without a null check; the five-argument overload
                // passes GROUP_STAT. Any value other than the two group names loads nothing.
                if (propGroup.equals("GROUP_STAT")) {
                    // A false result stops the remaining durations; props then holds the durations
                    // loaded so far plus any status entry the loader wrote.
                    if(!loadBPELProcessStat(emasObject, domainName, processName, duration, props, log)){
                        return props;
                    }
                } else if(propGroup.equals("GROUP_STAT_SLA")) {
                    // The SLA loader writes only for the three supported durations; any other
                    // duration stops the loop in the same way.
                    if(!loadBPELProcessSLAStat(emasObject, domainName, processName, duration,  props, log)){
                        return props;
                    }
                }
            }
        } catch(Exception ex) {
            // Any exception, including a cast or null-pointer failure inside the loaders, ends
            // here, and the handler's Properties is returned in place of props.
            Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
            keyValMap.put("messageType", "ERROR");
            keyValMap.put("targetGuid", guid);
            return OERDataServiceUtil.handleGetEntityInstanceStatException(ex, keyValMap, log);
        }
        return props;
    }

    /**
     * Load Stat information from OER BPELPMProcessMetrics, BPELPMProcessAggregateMetric
     *
     * @param  emas  EMASObject
     * @param  domainName  name of the domain associated with the BPEL process
     * @param  processName name of the BPEL process
     * @param  duration    The duration specified in the query which is refactored as a MetricUtil.Duration enum
     * @param  prop        Map of properties representing BPEL Process
     * @param  log         ELF Logger object
     *
     * @return false if the metrics could not be read or the duration is not supported
     */
    private boolean loadBPELProcessStat(EMASObject emas, String domainName, String processName, MetricUtil.Duration duration, Properties prop, Logger log) {
        List<Map<String, Object>> processes = null;
        List<Map<String, Object>> processesAvg = null;
        long invocations = 0, faults = 0;
        float avgTime = 0;
        String domainNameRow = null;
        String processNameRow = null;

        // The locally declared BPEL_PM_PROCESS_METRICS_KEY_COL hides the static field of the same
        // name and holds the same two columns in the same order.
        String BPEL_PM_PROCESS_AGGREGATE_METRIC = "BPELPMProcessAggregateMetric";
        String[] BPEL_PM_PROCESS_METRICS_NUM_COL = {"openInstances.load", "faultedInstances"};

        String[] BPEL_PM_PROCESS_AGGREGATE_METRIC_NUM_COL = {"avgTime"};
        String[] BPEL_PM_PROCESS_METRICS_KEY_COL  = { "domainName", "processName"};

        String[] keyValue = {domainName, processName};

        try {
            // The load and fault columns are summed over the given duration, while avgTime from
            // the aggregate metric is averaged over it.
            processes = MetricUtil.getMetrics(emas,
                BPEL_PM_PROCESS_METRICS,
                BPEL_PM_PROCESS_METRICS_NUM_COL,
                BPEL_PM_PROCESS_METRICS_KEY_COL,
                keyValue,
                duration,
                MetricUtil.ValueComputation.SUM);

            processesAvg = MetricUtil.getMetrics(emas,
                BPEL_PM_PROCESS_AGGREGATE_METRIC,
                BPEL_PM_PROCESS_AGGREGATE_METRIC_NUM_COL,
                BPEL_PM_PROCESS_METRICS_KEY_COL,
                keyValue,
                duration,
                MetricUtil.ValueComputation.AVG);

            // Only the summed rows decide this case; with none, the shared properties are handed
            // to the utility for this duration and true lets the remaining durations load.
            if( processes == null || processes.size() == 0) {
                // Properties written for earlier durations of the same call are already in prop
                // when this runs.
                OERDataServiceUtil.copyEntityInstanceStatPropertiesFromLessDuration(duration, prop);
                return true;
            }
        } catch (EMSystemException ex) {
            log.severe(ex.getMessage(), ex);
            String msg = OERDataServiceUtil.getMessage("oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg", "FAILED_GETMETRIC_STAT");
            Map<String, String> keyValMap = Collections.synchronizedMap(new LinkedHashMap<String, String>());
            keyValMap.put("messageType", "ERROR");
            keyValMap.put("domainName", domainName);
            keyValMap.put("processName", processName);
            keyValMap.put("message", msg);
            // The status entry is written into the shared props, so getBPELProcessStat returns it
            // alongside any durations already loaded.
            prop.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
            return false;
        }

        // If several rows match, the last one wins; the Float casts require both columns to hold
        // Float values, and anything else throws to getBPELProcessStat's catch.
        for (int i = 0; i < processes.size(); i++) {
            Map<String, Object> row = processes.get(i);
            domainNameRow = (String)row.get("domainName");
            processNameRow = (String)row.get("processName");
            if ((domainNameRow != null) && (processNameRow != null) &&  domainNameRow.equals(domainName) && processNameRow.equals(processName)) {
                // longValue drops the fraction, so a summed load of 12.9 is reported as 12
                // requests.
                invocations = ((Float) row.get("openInstances.load")).longValue();
                faults = ((Float) row.get("faultedInstances")).longValue();
            }
        }

        // With no aggregate rows avgTime stays 0 and the response entry reads "0.0".
        if (processesAvg != null && !processesAvg.isEmpty()) {
            for (int i = 0; i < processesAvg.size(); i++) {
                Map<String, Object> row = processesAvg.get(i);
                domainNameRow = (String)row.get("domainName");
                processNameRow = (String)row.get("processName");
                if ((domainNameRow != null) && (processNameRow != null) && domainNameRow.equals(domainName) && processNameRow.equals(processName)) {
                    // avgTime keeps its fractional part, so 3.7 is stored and the property reads
                    // "3.7".
                    avgTime = ((Float) row.get("avgTime")).floatValue();
                }
            }
        }

        // For ONE_DAY with a sum of 40 requests, 2 faults and an average of 250.5, the entries
        // read "250.5", "40" and "2", plus the availability computed for the same window.
        if(duration == MetricUtil.Duration.ONE_DAY) {
            prop.put("AVG_RESPONSE_24_HRS", avgTime + "");
            prop.put("TOTAL_REQUEST_24_HRS", invocations + "");
            prop.put("TOTAL_FAULT_24_HRS", faults + "");
            prop.put("AVAILABILITY_24_HRS  ", OERDataServiceUtil.getAvailability(emas, duration, log));
            return true;
        } else if(duration == MetricUtil.Duration.SEVEN_DAYS) {
            prop.put("AVG_RESPONSE_7_DAYS", avgTime + "");
            prop.put("TOTAL_REQUEST_7_DAYS", invocations + "");
            prop.put("TOTAL_FAULT_7_DAYS", faults + "");
            prop.put("AVAILABILITY_7_DAYS", OERDataServiceUtil.getAvailability(emas, duration, log));
            return true;
        } else if(duration == MetricUtil.Duration.THIRTY_ONE_DAYS) {
            prop.put("AVG_RESPONSE_31_DAYS", avgTime + "");
            prop.put("TOTAL_REQUEST_31_DAYS", invocations + "");
            prop.put("TOTAL_FAULT_31_DAYS", faults + "");
            prop.put("AVAILABILITY_31_DAYS", OERDataServiceUtil.getAvailability(emas, duration, log));
            return true;
        }
        // Any other duration, such as REALTIME, writes nothing and returns false, which stops
        // getBPELProcessStat's loop.
        return false;
    }


    /**
     * Return SLA stat information.
     *
     * @param  emas  EMASObject
     * @param  domainName  name of the domain associated with the BPEL process
     * @param  processName name of the BPEL process
     * @param  duration The duration specified in the query which is refactored as a   MetricUtil.Duration enum
     * @param  prop     Map of properties representing BPEL Process
     * @param  log      ELF Logger object
     *
     * @return false if the duration is not supported
     */
    private boolean loadBPELProcessSLAStat(EMASObject emas,  String domainName, String processName, MetricUtil.Duration duration, Properties prop, Logger log) {
        // The SLA value is the constant -1 for every process, and sla+"" formats it as "-1.0".
        double sla = -1;

        // The same three durations as loadBPELProcessStat are accepted, each writing one key named
        // after its window.
        if(duration == MetricUtil.Duration.ONE_DAY) {
            prop.put("SLA_24_HRS", sla+"");
            return true;
        } else if(duration == MetricUtil.Duration.SEVEN_DAYS) {
            prop.put("SLA_7_DAYS", sla+"");
            return true;
        } else if(duration == MetricUtil.Duration.THIRTY_ONE_DAYS) {
            prop.put("SLA_31_DAYS", sla+"");
            return true;
        }

        return false;
    }

}
