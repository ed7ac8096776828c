/*
 * Turns mediator data from the SOA management facade and from metric rows into display beans:
 * deployed components, fault records, component instances, and cache, request and pending-request
 * metrics. Facade lists pass through per-item builders, and each bean then gets a composite target
 * name from TargetUtil. Metric rows come from the model's statistics map or from metricsHelper and
 * are read by fixed column keys. Instance queries build a ComponentInstanceFilter and run it
 * through the model's Locator, whose locale is set first. Several list methods return fixed
 * literal values, and most failures are caught and logged or printed, so callers receive partial
 * or zeroed results rather than exceptions.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.soa.management.CompositeDN;
import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.mediator.MediatorFault;
import oracle.soa.management.facade.mediator.MediatorInstance;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.composite.core.impl.CompositeLifeCycleObject;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.TargetUtil;

/**
 * Keeps no per-request fields of its own. Each method receives its data as parameters, and only
 * metricsHelper and the logger live on the instance.
 */
public class MediatorEngineHelper {

    /**
     * Supplies the metric rows for the pending-request list and the three dashboard lists. Those
     * methods pass the model straight to it and only map the rows it returns. The field is public
     * and non-final, so outside code can replace it.
     */
    public MediatorEngineMetricsHelper metricsHelper = new MediatorEngineMetricsHelper();

    /**
     * Static logger behind both _debug overloads. Several paths print to standard output instead,
     * so not every diagnostic ends up in this log.
     */
    private static final LoggerWrapper _log = LoggerWrapper.getLogger(MediatorEngineHelper.class);

    /**
     * Builds one DeployedComponent from a facade Component. Names and revision come from the
     * component's CompositeDN, status is the literal "0" and the closed count is 0. Three instance
     * counts are then queried from the component. A null component yields a DeployedComponent with
     * no fields set. If a count query throws, the stack trace is printed and the bean keeps only
     * the counts set before the failure; for example, a failing total count leaves only the active
     * count filled.
     */
    public DeployedComponent getDeployedComponent(Component c) {
        DeployedComponent _dc = new DeployedComponent();
        if (c != null) {
            CompositeDN compositeDN = c.getCompositeDN();
            String componentName = c.getName();
            String domainName = compositeDN.getDomainName();
            String compositeName = compositeDN.getCompositeName();
            String compositeVersion = compositeDN.getRevision();
            // A missing deployment time becomes the empty string rather than the text "null".
            String deployedDate = c.getDeploymentTime() != null ? c.getDeploymentTime().toString() : "";
            String status = "0";
            int closedInstCount = 0;
            int activeInstCount = 0;
            this._debug("\n================================================");
            this._debug("\t Composite DN\t\t\t\t: " + compositeDN);
            this._debug("\t Component Name\t\t\t: " + componentName);
            this._debug("\t Composite Name\t\t\t: " + compositeName);
            this._debug("\t Composite Version\t\t: " + compositeVersion);
            this._debug("\t Domain Name\t\t: " + domainName);
            this._debug("\t Deployed Date\t\t\t: " + deployedDate);
            this._debug("\t Status\t\t\t\t\t: " + status);
            //Create the DeployedComponent object and fill in all properties
            _dc.setCompositeDNString(c.getCompositeDN().toString());
            // The blocks-model CompositeDN is parsed from the facade DN's string form, so both DN
            // fields on the bean come from the same text.
            _dc.setCompositeDN(oracle.sysman.emai.model.sca.share.blocks.CompositeDN.parseLocatorFormat(c
                    .getCompositeDN().toString()));
            _dc.setComponentName(componentName);
            _dc.setCompositeName(compositeName);
            _dc.setCompositeVersion(compositeVersion);
            _dc.setDomainName(domainName);
            _dc.setDeployedDate((deployedDate != null ? deployedDate : ""));
            _dc.setStatus(status);
            _dc.setClosedInstanceCount(closedInstCount);
            try {
                //Start - Running instances count
                ComponentInstanceFilter compInstanceFilter = new ComponentInstanceFilter();
                // One filter object serves two queries: first with the in-flight states, then,
                // below, after setStates({3}). The total count between them is requested without
                // any filter, so it covers instances in every state.
                compInstanceFilter.setStates(ComponentInstance.STATES_INFLIGHT);
                int runningInstanceCount = c.getNumberOfInstances(compInstanceFilter);
                _dc.setActiveInstanceCount(runningInstanceCount);
                //End - Running instances count
                //Start - Total instances count
                _dc.setTotalInstanceCount(c.getNumberOfInstances());
                //End - Total instances count
                //Start - Faulted instances count (state 3)
                int[] states = { 3 };
                compInstanceFilter.setStates(states);
                int faultedInstancesCount = c.getNumberOfInstances(compInstanceFilter);
                _dc.setFaultedInstanceCount(faultedInstancesCount);
                //End - Faulted instances count
            } catch (Throwable th) {
                // Errors are printed, not rethrown, so getDeployedComponents still receives a bean
                // for this component.
                th.printStackTrace();
            }
        }
        return _dc;
    }

    /**
     * Fills a FaultInfo entirely from the counter. Ids and names are fixed prefixes followed by
     * the count, such as "FaultId_4". When count % 3 == 1 the type is "System", otherwise
     * "Business", and an even count marks the fault recoverable. For count 4 that gives System and
     * Recoverable; for count 3, Business and Not Recoverable. Only the locale and the fault
     * reference come from the arguments, and the creation date is the current time.
     */
    public FaultInfo getDummyFaultInfo(MediatorFault fault, Locale locale, int count) {
        FaultInfo _fi = new FaultInfo();
        _fi.setId("FaultId_" + count);
        _fi.setName("FaultName_" + count);
        _fi.setType(count % 3 == 1 ? "System" : "Business");
        _fi.setMessage("FaultMessage_" + count);
        _fi.setCompositeInstanceId("CompositeInstanceId_" + count);
        _fi.setCompositeDN(null);
        _fi.setCreationDate(new Date().toString());
        _fi.setCreationDateObj(new Date());
        _fi.setLocale(locale);
        _fi.setCompositeName("SimpleMediatorComposite");
        _fi.setCompositeVersion("1.0");
        _fi.setFlowId("FlowId_" + count);
        _fi.setComponentName("Mediator1");
        _fi.setComponentInstanceId("ComponentInstanceId_" + count);
        _fi.setDomainName("default");
        _fi.setIsRecoverable(count % 2 == 0);
        _fi.setRecoverableType(count % 2 == 0 ? "Recoverable" : "Not Recoverable");
        _fi.setCaseName("Case_" + count);
        _fi.setFaultRef(fault);
        return _fi;
    }

    /**
     * Copies a MediatorFault into a FaultInfo. Domain, composite name and revision are read from a
     * facade CompositeDN rebuilt from the fault's DN string, and the bean's own DN is parsed
     * separately from the same string. Type 0 maps to "System", 1 to "Business", and any other
     * code to the empty string. A null fault returns an empty FaultInfo. A message that is not a
     * String throws ClassCastException out of the method.
     */
    public FaultInfo getFaultInfo(MediatorFault fault, Locale locale) {
        FaultInfo _fi = new FaultInfo();
        if (fault != null) {
            CompositeDN compositeDN = new CompositeDN(fault.getCompositeDN().toString());
            int type = fault.getType();
            String flowId = fault.getECID();
            String id = fault.getId();
            String message = (String) fault.getMessage();
            // A null fault name is stored as "" instead of null; otherwise its toString form is
            // used.
            String name = fault.getName() != null ? fault.getName().toString() : "";
            String domainName = compositeDN.getDomainName();
            String compositeName = compositeDN.getCompositeName();
            String compositeVersion = compositeDN.getRevision();
            String componentName = fault.getComponentName();
            String componentInstanceId = fault.getComponentInstanceId();
            String compositeInstanceId = fault.getCompositeInstanceId();
            boolean recoverable = fault.isRecoverable();
            Date creationDate = fault.getCreationDate();
            String caseName = fault.getCaseName();

            //0 = system fault, 1 = business fault
            String typeStr = type == 0 ? "System" : type == 1
                    ? "Business" : "";

            this._debug("\n=======    FAULT        =====================");
            this._debug("\t CompositeDN\t\t\t\t: " + compositeDN);
            this._debug("\t Composite Name\t\t\t: " + compositeName);
            this._debug("\t Composite Version\t\t: " + compositeVersion);
            this._debug("\t Creation Date\t\t\t: " + creationDate);
            this._debug("\t FlowId\t\t\t\t\t: " + flowId);
            this._debug("\t Message\t\t\t\t\t: " + message);
            this._debug("\t Type\t\t\t\t\t\t: " + typeStr);
            this._debug("\t CaseName\t\t\t\t\t: " + caseName);
            //Create the FaultInfo Object and fill the information
            _fi.setId(id);
            _fi.setName(name);
            _fi.setType(typeStr);
            _fi.setMessage(message);
            _fi.setCompositeInstanceId(compositeInstanceId);
            _fi.setCompositeDN(oracle.sysman.emai.model.sca.share.blocks.CompositeDN.parseLocatorFormat(fault
                    .getCompositeDN().toString()));
            // Both forms of the creation date are kept. The string is "" when the date is null,
            // while the Date object is stored as is and may be null.
            _fi.setCreationDate((creationDate != null ? creationDate.toString() : ""));
            _fi.setCreationDateObj(creationDate);
            _fi.setLocale(locale);
            _fi.setCompositeName(compositeName);
            _fi.setCompositeVersion(compositeVersion);
            _fi.setFlowId(flowId);
            _fi.setComponentName(componentName);
            _fi.setComponentInstanceId(componentInstanceId);
            _fi.setDomainName(domainName);
            _fi.setIsRecoverable(recoverable);
            // The label is derived from the same flag as the boolean, so the two fields always
            // agree.
            _fi.setRecoverableType((recoverable ? "Recoverable" : "Not Recoverable"));
            _fi.setCaseName(caseName);
            _debug("\t Component Instance Id\t\t: " + componentInstanceId);
            _fi.setFaultRef(fault);
        }
        return _fi;
    }

    /**
     * Builds beans for every non-null component and resolves each target name as it goes. It then
     * fetches composite states in one batched call with all collected DNs and attaches each state
     * by DN lookup. Any exception that escapes the builders or the state lookup stops processing
     * and is logged at debug level. The list built so far is returned, possibly without states. A
     * null list gives an empty result without calling getStates.
     */
    public List<DeployedComponent> getDeployedComponents(List<Component> componentList, MediatorEngineModel model) {
        List<DeployedComponent> result = new ArrayList<DeployedComponent>();
        ArrayList<oracle.sysman.emai.model.sca.share.blocks.CompositeDN> dns = new ArrayList<oracle.sysman.emai.model.sca.share.blocks.CompositeDN>();
        try {
            if (componentList != null) {
                Iterator itr = componentList.iterator();
                while (itr.hasNext()) {
                    Component c = (Component) itr.next();
                    if (c != null) {
                        DeployedComponent dc = this.getDeployedComponent(c);
                        if (dc != null) {
                            // The DN list follows the same order as result, but the states map is
                            // read by key, not by position.
                            dns.add((oracle.sysman.emai.model.sca.share.blocks.CompositeDN) dc.getCompositeDN());
                            result.add(dc);
                            updateTargetNameAndType(dc, model);
                        }
                    }
                }
                // The zero-length array only supplies the element type; toArray allocates a
                // correctly sized array.
                oracle.sysman.emai.model.sca.share.blocks.CompositeDN[] dnArray = new oracle.sysman.emai.model.sca.share.blocks.CompositeDN[0];
                Map<oracle.sysman.emai.model.sca.share.blocks.CompositeDN, CompositeState> states = CompositeLifeCycleObject
                        .getStates(model, dns.toArray(dnArray));
                for (DeployedComponent comp : result) {
                    // Looks the state up by the parsed DN, so matching depends on the blocks
                    // CompositeDN equality used by the returned map. A miss stores null.
                    comp.setCompositeState(states.get(comp.getCompositeDN()));
                }
            }
        } catch (Exception x) {
            // Logged only at debug level, so the caller just sees a shorter list, or beans without
            // states, unless debug logging is on.
            this._debug(x);
        }
        return result;
    }

    /**
     * Converts each non-null fault through getFaultInfo and resolves its target name. Every
     * element is cast to MediatorFault, so any other Fault type throws ClassCastException to the
     * caller, because nothing here catches it. A null list returns an empty list.
     */
    public List<FaultInfo> getFaults(List<Fault> faultList, Locale locale, MediatorEngineModel model) {
        List<FaultInfo> result = new ArrayList<FaultInfo>();
        if (faultList != null) {
            //We will process the list of faults here
            Iterator itr = faultList.iterator();
            while (itr.hasNext()) {
                MediatorFault fault = (MediatorFault) itr.next();
                if (fault != null) {
                    FaultInfo faultInfo = getFaultInfo(fault, locale);
                    // Target lookup failures are caught inside updateTargetNameAndType, so the
                    // fault is still added, just without target fields.
                    updateTargetNameAndType(faultInfo, model);
                    if (faultInfo != null)
                        result.add(faultInfo);
                }
            }
        }
        return result;
    }

    /**
     * Groups raw per-component metric rows into a map keyed by domain, composite segment and Name.
     * The three key parts come from the right end of the row's "Parent" path. For example, Parent
     * "root/dom/Comp/kind" splits into four segments, giving composite segment "Comp" and domain
     * "dom"; with Name "M1" the key is "dom/Comp/M1". A Parent with fewer than three segments
     * throws ArrayIndexOutOfBoundsException, and a later row with the same key replaces the
     * earlier one.
     */
    public Map getGroupedDeployedComponentMetrics(List<Map<String, Object>> dcMetricsList) {
        Map resultMap = new HashMap<String, Map<String, Object>>();
        String parent = null;
        String[] tokens = null;
        String type = null;
        String compositeDN = null;
        String domainName = null;
        // A null list throws NullPointerException here, and nothing in this method catches
        // exceptions.
        Iterator itr = dcMetricsList.iterator();
        while (itr.hasNext()) {
            Map dcMetrics = (Map) itr.next();
            Map m = new HashMap<String, Object>();
            parent = (String) dcMetrics.get("Parent");
            tokens = parent.split("/");
            type = tokens[tokens.length - 1];
            compositeDN = tokens[tokens.length - 2];
            domainName = tokens[tokens.length - 3];
            this._debug("Type : " + type + " compositeDN: " + compositeDN + " domainName: " + domainName);

            //Now assign values for each attribute
            //Start - New Instances Count - Common for instance and deployed component
            int newCount = getInt(dcMetrics.get("instantiated.count"));
            //End - New Instances Count

            //Start - Faulted Instances Count - Common for instance and deployed component
            int faultedCount = getInt(dcMetrics.get("faultedInstanceProcessingTime.completed"));
            //End - Faulted Instances Count

            //Start - Successful Instance Count - Common to instance and deployed component
            int successCount = getInt(dcMetrics.get("successfulInstanced.count"));
            //End - Successful Instance Count

            //Start - Min Processing Time - Specific to deployed component
            int minProcessTime = getInt(dcMetrics.get("processingtime.minTime"));
            //End - Min Processing Time

            //Start - Max Processing Time - Specific to deployed component
            int maxProcessTime = getInt(dcMetrics.get("processingtime.maxTime"));
            //End - Max Processing Time

            //Start - Average Processing Time - Specific to deployed component
            int avgProcessTime = getInt(dcMetrics.get("processingtime.avg"));
            //End - Average Processing Time

            m.put("newInstanceCount", new Integer(newCount));
            // Every count was read with getInt, so a missing key, -1, or any value whose magnitude
            // is below 1 is stored as 0.
            m.put("faultedInstanceCount", new Integer(faultedCount));
            m.put("successfulInstanceCount", new Integer(successCount));
            // The processing times were also read with getInt, so fractions are dropped before
            // boxing as Double: 12.7 is stored as 12.0.
            m.put("minProcessingTime", new Double(minProcessTime));
            m.put("maxProcessingTime", new Double(maxProcessTime));
            m.put("avgProcessingTime", new Double(avgProcessTime));
            // The Name value is appended as is, so a row without a Name produces a key ending in
            // "/null".
            resultMap.put(domainName + "/" + compositeDN + "/" + (String) dcMetrics.get("Name"), m);
        }
        this._debug(">>>>>>>>>>>>>>>>>> grouped result map : " + resultMap);
        return resultMap;
    }

    /**
     * Returns four fixed DeployedComponent entries built from literal values. Each has 3 closed, 4
     * active and 7 total instances, and none has a DN, target or composite state set.
     */
    public List<DeployedComponent> getDeployedComponents() {
        List<DeployedComponent> deployedComponents = new ArrayList<DeployedComponent>();
        DeployedComponent medc = new DeployedComponent();
        medc.setComponentName("OrderBookingProcess");
        medc.setCompositeName("OrderBooking");
        medc.setCompositeVersion("2.0");
        medc.setDomainName("OrderApplication");
        medc.setDeployedDate("April 2, 2006, 12:55:01 AM");
        medc.setStatus("Active");
        medc.setClosedInstanceCount(3);
        medc.setActiveInstanceCount(4);
        medc.setTotalInstanceCount(7);
        deployedComponents.add(medc);

        medc = new DeployedComponent();
        medc.setComponentName("LoanProcess");
        medc.setCompositeName("LoanComposite");
        medc.setCompositeVersion("2.0");
        medc.setDomainName("LoanApplication");
        medc.setDeployedDate("April 2, 2006, 12:55:01 AM");
        medc.setStatus("Active");
        medc.setClosedInstanceCount(3);
        medc.setActiveInstanceCount(4);
        medc.setTotalInstanceCount(7);
        deployedComponents.add(medc);

        medc = new DeployedComponent();
        medc.setComponentName("ProductLaunchProcess");
        medc.setCompositeName("ProductLaunch");
        medc.setCompositeVersion("2.0");
        medc.setDomainName("ProductLaunchApplication");
        medc.setDeployedDate("April 2, 2006, 12:55:01 AM");
        medc.setStatus("Active");
        medc.setClosedInstanceCount(3);
        medc.setActiveInstanceCount(4);
        medc.setTotalInstanceCount(7);
        deployedComponents.add(medc);

        medc = new DeployedComponent();
        medc.setComponentName("RecruitmentProcess");
        medc.setCompositeName("Recruitment");
        medc.setCompositeVersion("2.0");
        medc.setDomainName("RecruitmentApplication");
        medc.setDeployedDate("April 2, 2006, 12:55:01 AM");
        medc.setStatus("Active");
        medc.setClosedInstanceCount(3);
        medc.setActiveInstanceCount(4);
        medc.setTotalInstanceCount(7);
        deployedComponents.add(medc);
        return deployedComponents;
    }

    /**
     * Returns two CacheMetric entries. Their names come from the application resource bundle in
     * the client locale, and their numbers are literal strings. A missing bundle key throws
     * MissingResourceException.
     */
    public List<CacheMetric> getCacheMetrics() {

        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

        List<CacheMetric> cacheMetrics = new ArrayList<CacheMetric>();

        CacheMetric c2 = new CacheMetric(rb.getString("MEDIATOR_METADATA_CACHE"), "9", "42", "3");
        CacheMetric c3 = new CacheMetric(rb.getString("MEDIATOR_TRANSFORM_CACHE"), "11", "123", "23");

        cacheMetrics.add(c2);
        cacheMetrics.add(c3);
        //hardcoded values
        return cacheMetrics;
    }

    /**
     * Builds the metadata and transform cache rows from the "_cacheMetrics" list in the model's
     * statistics map. Each input row is keyed by its "Name" ("hits", "misses" or "cache"), and one
     * row sets the same field on both beans: metadata from "metadataCache.value", transform from
     * "transform.value". Rows with other or null names are ignored, and a repeated name overwrites
     * the earlier value. A field whose row is absent keeps the bean's default. With no rows at
     * all, both beans get "0" for every count.
     */
    public List<CacheMetric> getCacheMetrics(MediatorEngineModel model) {
        List<CacheMetric> cacheMetrics = new ArrayList<CacheMetric>();
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        //Get the metrics result, if any
        Map<String, List<Map<String, Object>>> _statisticsPageMetrics = model.getStatisticsPageMetrics();
        List<Map<String, Object>> cacheMetricsResult = _statisticsPageMetrics.get("_cacheMetrics");
        if (cacheMetricsResult != null && !cacheMetricsResult.isEmpty()) {
            CacheMetric c1 = new CacheMetric();
            CacheMetric c2 = new CacheMetric();
            c1.setCacheName(rb.getString("MEDIATOR_METADATA_CACHE"));
            c2.setCacheName(rb.getString("MEDIATOR_TRANSFORM_CACHE"));
            for (Map map : cacheMetricsResult) {
                String name = (String) map.get("Name");
                if (name != null) {
                    if (name.equals("hits")) {
                        // Counts go through getInt, so 5.8 becomes "5" and -1 becomes "0".
                        c1.setHitsCount("" + getInt(map.get("metadataCache.value")));
                        c2.setHitsCount("" + getInt(map.get("transform.value")));
                    } else if (name.equals("misses")) {
                        c1.setMissesCount("" + getInt(map.get("metadataCache.value")));
                        c2.setMissesCount("" + getInt(map.get("transform.value")));
                    } else if (name.equals("cache")) {
                        c1.setObjectCount("" + getInt(map.get("metadataCache.value")));
                        c2.setObjectCount("" + getInt(map.get("transform.value")));
                    }
                }
            }
            // The metadata cache is always added before the transform cache, in both branches.
            cacheMetrics.add(c1);
            cacheMetrics.add(c2);
        } else {
            //No metrics found, set default values for all attributes
            this._debug(">>>>>>>>>>>>> cache metrics.......not found");
            CacheMetric c1 = new CacheMetric();
            c1.setCacheName(rb.getString("MEDIATOR_METADATA_CACHE"));
            c1.setObjectCount("0");
            c1.setHitsCount("0");
            c1.setMissesCount("0");

            CacheMetric c2 = new CacheMetric();
            c2.setCacheName(rb.getString("MEDIATOR_TRANSFORM_CACHE"));
            c2.setObjectCount("0");
            c2.setHitsCount("0");
            c2.setMissesCount("0");
            cacheMetrics.add(c1);
            cacheMetrics.add(c2);
        }
        this._debug(">>>>>>>>>>>>> cache metrics.......result : " + cacheMetrics);
        return cacheMetrics;
    }

    /**
     * Returns five ThreadMetric entries with literal labels and counts 10 through 50, in that
     * order.
     */
    public List<ThreadMetric> getThreadMetrics() {
        List<ThreadMetric> threadMetrics = new ArrayList<ThreadMetric>();
        ThreadMetric t1 = new ThreadMetric("Pooled threads", "10");
        ThreadMetric t2 = new ThreadMetric("Immediate processing threads", "20");
        ThreadMetric t3 = new ThreadMetric("Deferred processing threads", "30");
        ThreadMetric t4 = new ThreadMetric("Timeout processing threads", "40");
        ThreadMetric t5 = new ThreadMetric("Callback threads", "50");

        threadMetrics.add(t1);
        threadMetrics.add(t2);
        threadMetrics.add(t3);
        threadMetrics.add(t4);
        threadMetrics.add(t5);
        //hardcoded values
        return threadMetrics;
    }

    /**
     * Returns a single QueueMetric entry built from literals.
     */
    public List<QueueMetric> getQueueMetrics() {
        List<QueueMetric> queueMetrics = new ArrayList<QueueMetric>();
        QueueMetric m1 = new QueueMetric("DefTopic", "Deferred", "0");
        queueMetrics.add(m1);
        //hardcoded values
        return queueMetrics;
    }

    /**
     * Returns hardcoded sample pending request metrics.
     */
    public List<PendingRequestMetric> getPendingRequestMetrics() {
        // Ten time slots two hours apart, each adding four entries, so the list ends with 40
        // entries. They are ordered by slot and, within a slot, deferred, immediate, callback,
        // then timeout.
        List<PendingRequestMetric> list = new ArrayList<PendingRequestMetric>();
        try {
            String[] dt = { "2006-05-05 00:00", "2006-05-05 02:00", "2006-05-05 04:00", "2006-05-05 06:00",
                    "2006-05-05 08:00", "2006-05-05 10:00", "2006-05-05 12:00", "2006-05-05 14:00",
                    "2006-05-05 16:00", "2006-05-05 18:00" };

            String[] ct1 = { "15", "10", "12", "5", "20", "11", "8", "11", "10", "10" };
            String[] ct2 = { "10", "11", "10", "8", "12", "15", "10", "12", "11", "17" };
            String[] ct3 = { "11", "5", "22", "10", "15", "18", "15", "13", "9", "17" };
            String[] ct4 = { "13", "16", "12", "20", "18", "10", "20", "14", "15", "17" };
            String[] ct5 = { "18", "12", "12", "16", "10", "15", "14", "15", "11", "10" };
            for (int i = 0; i < 10; i++) {
                // getDateFromString returns null instead of throwing, so only the Integer parsing
                // could reach the catch below. Entries added before a failure are kept.
                PendingRequestMetric r1 = new PendingRequestMetric("Deferred Requests", getDateFromString(dt[i]),
                        new Integer(ct1[i]));
                PendingRequestMetric r2 = new PendingRequestMetric("Immediate Reqeusts", getDateFromString(dt[i]),
                        new Integer(ct2[i]));
                PendingRequestMetric r3 = new PendingRequestMetric("Callback Requests", getDateFromString(dt[i]),
                        new Integer(ct3[i]));
                PendingRequestMetric r4 = new PendingRequestMetric("Timeout Reqeusts", getDateFromString(dt[i]),
                        new Integer(ct4[i]));

                list.add(r1);
                list.add(r2);
                list.add(r3);
                list.add(r4);
            }
        } catch (Exception x) {
            this._debug(x);
        }

        return list;
    }

    /**
     * Returns the pending request metrics (current and maximum values) of the mediator engine.
     * @param model
     * @return
     */
    public List<PendingRequestMetric> getPendingRequestMetrics(MediatorEngineModel model) {
        // Reads only the first row from metricsHelper and turns eight columns into eight entries:
        // the current ".value" and the maximum ".maxValue" for dequeued, callback, delayed and
        // timeout requests. Each value is parsed as a Double from its string form and truncated,
        // so 4.9 gives 4, and a missing column gives 0. Unlike getInt, this keeps -1 as -1. With
        // no rows, the same eight entries are returned with zeros.
        List<PendingRequestMetric> list = new ArrayList<PendingRequestMetric>();
        List<Map<String, Object>> requestMetricsResult = metricsHelper.getPendingRequestMetrics(model);
        if (requestMetricsResult != null && !requestMetricsResult.isEmpty()) {
            this._debug(">>>>>>>>>>>>> pending request metrics.......");
            Map map = (Map) requestMetricsResult.get(0);
            // A value whose string form is not numeric throws NumberFormatException, which this
            // method does not catch.
            Integer rVal1 = map.get("dequeuedRequests-State.value") != null ? new Double(map
                    .get("dequeuedRequests-State.value").toString()).intValue() : new Integer("0")
                    .intValue();
            Integer rVal2 = map.get("callbackRequests-State.value") != null ? new Double(map
                    .get("callbackRequests-State.value").toString()).intValue() : new Integer("0")
                    .intValue();
            Integer rVal3 = map.get("delayedRequests-State.value") != null ? new Double(map
                    .get("delayedRequests-State.value").toString()).intValue() : new Integer("0")
                    .intValue();
            Integer rVal4 = map.get("timeoutRequests-State.value") != null ? new Double(map
                    .get("timeoutRequests-State.value").toString()).intValue() : new Integer("0")
                    .intValue();

            Integer rVal5 = map.get("dequeuedRequests-State.maxValue") != null ? new Double(map
                    .get("dequeuedRequests-State.maxValue").toString()).intValue() : new Integer(
                    "0").intValue();
            Integer rVal6 = map.get("callbackRequests-State.maxValue") != null ? new Double(map.get(
                    "callbackRequests-State.maxValue").toString()).intValue() : new Integer("0")
                    .intValue();
            Integer rVal7 = map.get("delayedRequests-State.maxValue") != null ? new Double(map.get(
                    "delayedRequests-State.maxValue").toString()).intValue() : new Integer("0")
                    .intValue();
            Integer rVal8 = map.get("timeoutRequests-State.maxValue") != null ? new Double(map.get(
                    "timeoutRequests-State.maxValue").toString()).intValue() : new Integer("0")
                    .intValue();

            // The second timestamp is one minute after the first, as both are kept at minute
            // precision. Current values are attached to the first timestamp and maximum values to
            // the second.
            String dt[] = { new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(new Date().getTime() + 60000)) };
            Integer[] ct2 = new Integer[0];
            PendingRequestMetric r1 = new PendingRequestMetric("Dequeued Requests", getDateFromString(dt[0]), rVal1);
            PendingRequestMetric r2 = new PendingRequestMetric("Callback Requests", getDateFromString(dt[0]), rVal2);
            PendingRequestMetric r3 = new PendingRequestMetric("Delayed Requests", getDateFromString(dt[0]), rVal3);
            PendingRequestMetric r4 = new PendingRequestMetric("Timeout Requests", getDateFromString(dt[0]), rVal4);
            PendingRequestMetric r5 = new PendingRequestMetric("Dequeued Requests", getDateFromString(dt[1]), rVal5);
            PendingRequestMetric r6 = new PendingRequestMetric("Callback Requests", getDateFromString(dt[1]), rVal6);
            PendingRequestMetric r7 = new PendingRequestMetric("Delayed Requests", getDateFromString(dt[1]), rVal7);
            PendingRequestMetric r8 = new PendingRequestMetric("Timeout Requests", getDateFromString(dt[1]), rVal8);
            // Entries are added interleaved, current then maximum for each request kind:
            // dequeued-now, dequeued-max, callback-now, callback-max, and so on.
            list.add(r1);
            list.add(r5);
            list.add(r2);
            list.add(r6);
            list.add(r3);
            list.add(r7);
            list.add(r4);
            list.add(r8);
        } else {
            this._debug(">>>>>>>>>>>>> pending request metrics.......not found");
            // The two timestamps are recomputed the same way as in the branch above, so the zero
            // series has the same shape and order.
            String dt[] = { new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(new Date().getTime() + 60000)) };
            // One Integer instance is passed to all eight entries. Integer is immutable, so
            // sharing it links nothing between them.
            Integer emptyInt = new Integer(0);
            PendingRequestMetric r1 = new PendingRequestMetric("Dequeued Requests", getDateFromString(dt[0]), emptyInt);
            PendingRequestMetric r2 = new PendingRequestMetric("Callback Requests", getDateFromString(dt[0]), emptyInt);
            PendingRequestMetric r3 = new PendingRequestMetric("Delayed Requests", getDateFromString(dt[0]), emptyInt);
            PendingRequestMetric r4 = new PendingRequestMetric("Timeout Requests", getDateFromString(dt[0]), emptyInt);
            PendingRequestMetric r5 = new PendingRequestMetric("Dequeued Requests", getDateFromString(dt[1]), emptyInt);
            PendingRequestMetric r6 = new PendingRequestMetric("Callback Requests", getDateFromString(dt[1]), emptyInt);
            PendingRequestMetric r7 = new PendingRequestMetric("Delayed Requests", getDateFromString(dt[1]), emptyInt);
            PendingRequestMetric r8 = new PendingRequestMetric("Timeout Requests", getDateFromString(dt[1]), emptyInt);
            list.add(r1);
            list.add(r5);
            list.add(r2);
            list.add(r6);
            list.add(r3);
            list.add(r7);
            list.add(r4);
            list.add(r8);
        }
        this._debug(">>>>>>>>>>>>> pending request metrics.......result : " + list);
        return list;
    }

    /**
     * Builds seven request-breakdown nodes in a fixed order from the first row of
     * "_requestBreakdownMetrics" in the model's statistics map. The first five take a count and an
     * average time from columns named phase + "." + column. The condition-evaluation and
     * validation nodes are always built with zeros. When the list is missing or empty, all seven
     * are built with zeros. Labels come from the resource bundle in the client locale.
     */
    public List<RequestTreeNode> getRequestTreeList(MediatorEngineModel model) {
        List<RequestTreeNode> list = new ArrayList<RequestTreeNode>();
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        //Get the metrics result, if any
        Map<String, List<Map<String, Object>>> _statisticsPageMetrics = model.getStatisticsPageMetrics();
        List<Map<String, Object>> requestMetricsResult = _statisticsPageMetrics.get("_requestBreakdownMetrics");
        if (requestMetricsResult != null && !requestMetricsResult.isEmpty()) {
            Map map = (Map) requestMetricsResult.get(0);
            //Without a repository the plain (non-delta) metric columns are used
            String completed = "deltaCompleted";
            // By default the delta columns are read, such as "invoke-phase.deltaCompleted". In
            // repositoryless mode the same lookup becomes "invoke-phase.completed".
            String averageTime = "deltaAverageTime";
            if (EMServletUtil.isEMRepositoryless()) {
                completed = "completed";
                averageTime = "averageTime";
            }
            RequestTreeNode r1 = new RequestTreeNode();
            r1.setName(rb.getString("MEDIATOR_REQUEST_BREAKDOWN_INVOKEONEWAY"));
            // Count uses getInt and average time uses getDbl, so a count of 3.6 becomes 3 while an
            // average of 3.6 stays 3.6. Missing columns and -1 give 0 in both.
            r1.setCount(getInt(map.get("invokeOneway-phase" + "." + completed)));
            r1.setAvgProcessTime(getDbl(map.get("invokeOneway-phase" + "." + averageTime)));
            RequestTreeNode r2 = new RequestTreeNode();
            r2.setName(rb.getString("MEDIATOR_REQUEST_BREAKDOWN_TRANSFORMATION"));
            r2.setCount(getInt(map.get("transformation-phase" + "." + completed)));
            r2.setAvgProcessTime(getDbl(map.get("transformation-phase" + "." + averageTime)));
            RequestTreeNode r3 = new RequestTreeNode();
            r3.setName(rb.getString("MEDIATOR_REQUEST_BREAKDOWN_ENQUEUE"));
            r3.setCount(getInt(map.get("enqueue-phase" + "." + completed)));
            r3.setAvgProcessTime(getDbl(map.get("enqueue-phase" + "." + averageTime)));
            RequestTreeNode r4 = new RequestTreeNode();
            r4.setName(rb.getString("MEDIATOR_REQUEST_BREAKDOWN_INVOKE"));
            r4.setCount(getInt(map.get("invoke-phase" + "." + completed)));
            r4.setAvgProcessTime(getDbl(map.get("invoke-phase" + "." + averageTime)));
            RequestTreeNode r5 = new RequestTreeNode();
            r5.setName(rb.getString("MEDIATOR_REQUEST_BREAKDOWN_PUBLISH"));
            r5.setCount(getInt(map.get("publish-phase" + "." + completed)));
            r5.setAvgProcessTime(getDbl(map.get("publish-phase" + "." + averageTime)));
            // Built through the five-argument constructor with zero count and zero times, whatever
            // the row holds.
            RequestTreeNode r6 = new RequestTreeNode(
                    rb.getString("MEDIATOR_REQUEST_BREAKDOWN_CONDITION_EVALUATION"), 0, 0.0, 0.0, 0.0);
            RequestTreeNode r7 = new RequestTreeNode(rb.getString("MEDIATOR_REQUEST_BREAKDOWN_VALIDATION"), 0, 0.0,
                    0.0, 0.0);
            list.add(r1);
            list.add(r2);
            list.add(r3);
            list.add(r4);
            list.add(r5);
            list.add(r6);
            list.add(r7);
        } else {
            this._debug(">>>>>>>>>>>>> request breakdown metrics.......not found");
            RequestTreeNode r1 = new RequestTreeNode(rb.getString("MEDIATOR_REQUEST_BREAKDOWN_INVOKEONEWAY"), 0, 0.0,
                    0.0, 0.0);
            RequestTreeNode r2 = new RequestTreeNode(rb.getString("MEDIATOR_REQUEST_BREAKDOWN_TRANSFORMATION"), 0,
                    0.0, 0.0, 0.0);
            RequestTreeNode r3 = new RequestTreeNode(rb.getString("MEDIATOR_REQUEST_BREAKDOWN_ENQUEUE"), 0, 0.0, 0.0,
                    0.0);
            RequestTreeNode r4 = new RequestTreeNode(rb.getString("MEDIATOR_REQUEST_BREAKDOWN_INVOKE"), 0, 0.0, 0.0,
                    0.0);
            RequestTreeNode r5 = new RequestTreeNode(rb.getString("MEDIATOR_REQUEST_BREAKDOWN_PUBLISH"), 0, 0.0, 0.0,
                    0.0);
            RequestTreeNode r6 = new RequestTreeNode(
                    rb.getString("MEDIATOR_REQUEST_BREAKDOWN_CONDITION_EVALUATION"), 0, 0.0, 0.0, 0.0);
            RequestTreeNode r7 = new RequestTreeNode(rb.getString("MEDIATOR_REQUEST_BREAKDOWN_VALIDATION"), 0, 0.0,
                    0.0, 0.0);
            list.add(r1);
            list.add(r2);
            list.add(r3);
            list.add(r4);
            list.add(r5);
            list.add(r6);
            list.add(r7);
        }
        this._debug(">>>>>>>>>>>>> request breakdown metrics.......result : " + list);
        return list;
    }

    /**
     * Returns four FaultInfo entries with literal messages, types, names and ids. Only the
     * creation date varies: it is the current time as a Date string. None has a DN, locale or
     * fault reference.
     */
    public List<FaultInfo> getRecentFaults() {
        List<FaultInfo> faults = new ArrayList<FaultInfo>();
        FaultInfo f1 = new FaultInfo();
        f1.setMessage("Error while logging the payload");
        f1.setType("System");
        f1.setCreationDate((new Date()).toString());
        f1.setComponentName("OrderBookingProcess");
        f1.setComponentInstanceId("201");
        f1.setCompositeName("OrderBooking");
        f1.setCompositeVersion("2.0");
        FaultInfo f2 = new FaultInfo();
        f2.setMessage("SSN Not Found");
        f2.setType("Business");
        f2.setCreationDate((new Date()).toString());
        f2.setComponentName("LoanProcess");
        f2.setComponentInstanceId("23");
        f2.setCompositeName("LoanComposite");
        f2.setCompositeVersion("1.0");
        FaultInfo f3 = new FaultInfo();
        f3.setMessage("Invalid Product ID");
        f3.setType("Business");
        f3.setCreationDate((new Date()).toString());
        f3.setComponentName("ProductLaunchProcess");
        f3.setComponentInstanceId("23");
        f3.setCompositeName("ExpenseComposite");
        f3.setCompositeVersion("2.0");
        FaultInfo f4 = new FaultInfo();
        f4.setMessage("Error while saving the report");
        f4.setType("Business");
        f4.setCreationDate((new Date()).toString());
        f4.setComponentName("ExpenseProcess");
        f4.setComponentInstanceId("34");
        f4.setCompositeName("ProductLaunch");
        f4.setCompositeVersion("1.0");
        faults.add(f1);
        faults.add(f2);
        faults.add(f3);
        faults.add(f4);
        //hardcoded values
        return faults;
    }

    /**
     * Maps each row from metricsHelper through getDashboardTopComponent and resolves the composite
     * target name for each bean. Null rows are skipped because the builder returns null for them.
     * A row with a malformed "Parent" throws out of this method, since nothing here catches it. A
     * null or empty result gives an empty list.
     */
    public List<DeployedComponent> getTopActiveMediatorComponents(MediatorEngineModel model) {
        List<DeployedComponent> list = new ArrayList<DeployedComponent>();
        //Get the metrics result, if any
        List<Map<String, Object>> requestMetricsResult = metricsHelper.getTopActiveMediatorComponents(model);
        if (requestMetricsResult != null && !requestMetricsResult.isEmpty()) {
            Iterator itr = requestMetricsResult.iterator();
            while (itr.hasNext()) {
                Map map = (Map) itr.next();
                DeployedComponent _dc = this.getDashboardTopComponent(map);
                if (_dc != null) {
                    list.add(_dc);
                    updateTargetNameAndType(_dc, model);
                }
            }
        }
        return list;
    }

    /**
     * Rows come from the metrics helper. A null map is skipped, and a missing faulted count reads
     * as 0.
     */
    public List<DeployedComponent> getHighFaultedMediatorComponents(MediatorEngineModel model) {
        List<DeployedComponent> list = new ArrayList<DeployedComponent>();
        //Get the metrics result, if any
        List<Map<String, Object>> requestMetricsResult = metricsHelper.getHighFaultedMediatorComponents(model);
        // Each bean carries only naming fields and the faulted count. A row whose Parent cannot be
        // split as the builder expects throws out of this method uncaught.
        if (requestMetricsResult != null && !requestMetricsResult.isEmpty()) {
            Iterator itr = requestMetricsResult.iterator();
            while (itr.hasNext()) {
                Map map = (Map) itr.next();
                DeployedComponent _dc = this.getDashboardHighFaultedComponent(map);
                if (_dc != null) {
                    list.add(_dc);
                    updateTargetNameAndType(_dc, model);
                }
            }
        }
        return list;
    }

    /**
     * Same flow as the top-active list, but through getDashboardTimeConsumingComponent, so beans
     * carry the completed count and the min, max and average processing times.
     */
    public List<DeployedComponent> getHighTimeConsumingMediatorComponents(MediatorEngineModel model) {
        List<DeployedComponent> list = new ArrayList<DeployedComponent>();
        //Get the metrics result, if any
        List<Map<String, Object>> requestMetricsResult = metricsHelper.getHighTimeConsumingMediatorComponents(model);
        if (requestMetricsResult != null && !requestMetricsResult.isEmpty()) {
            Iterator itr = requestMetricsResult.iterator();
            while (itr.hasNext()) {
                Map map = (Map) itr.next();
                DeployedComponent _dc = this.getDashboardTimeConsumingComponent(map);
                if (_dc != null) {
                    list.add(_dc);
                    updateTargetNameAndType(_dc, model);
                }
            }
        }
        return list;
    }

    //------ Given the dc update the targetName and targetType ------------
    private void updateTargetNameAndType(DeployedComponent dc, MediatorEngineModel model) {
        // Looks up the composite target name from the bean's blocks CompositeDN via TargetUtil and
        // sets the fixed target type "oracle_soa_composite". Any exception, including a failed
        // cast of the DN, is logged at debug level. The bean keeps whatever target fields were set
        // before the failure, and the caller carries on.
        try {
            TargetUtil targetUtil = TargetUtil.getInstance(model);
            String targetName = targetUtil.getCompositeTargetName(model,
                    (oracle.sysman.emai.model.sca.share.blocks.CompositeDN) dc.getCompositeDN());
            dc.setTargetName(targetName);
            dc.setTargetType("oracle_soa_composite");
            System.out.println("->>>>>>> targetName = " + targetName + " , ->>>>>>> targetType = "
                    + "oracle_soa_composite");
        } catch (Exception x) {
            this._debug(x);
        }
    }

    //------ Given the fault update the targetName and targetType --------
    private void updateTargetNameAndType(FaultInfo fi, MediatorEngineModel model) {
        // Mirrors the DeployedComponent overload for a FaultInfo. Failures are likewise only
        // logged at debug level, and the fault stays in the caller's list.
        try {
            TargetUtil targetUtil = TargetUtil.getInstance(model);
            String targetName = targetUtil.getCompositeTargetName(model,
                    (oracle.sysman.emai.model.sca.share.blocks.CompositeDN) fi.getCompositeDN());
            fi.setTargetName(targetName);
            fi.setTargetType("oracle_soa_composite");
            System.out.println("->>>>>>> targetName = " + targetName + " , ->>>>>>> targetType = "
                    + "oracle_soa_composite");
        } catch (Exception x) {
            this._debug(x);
        }
    }

    /**
     * Builds a dashboard bean from one metric row. "Parent" is split on "/" and its last three
     * segments are read as type, composite segment and domain. The composite segment is then split
     * on "!" into name and version, and the version is cut at the first "*". For example, Parent
     * "r/dom/Comp!1.0*x/kind" gives domain "dom", name "Comp", version "1.0" and DN string
     * "dom/Comp!1.0*x". A null map returns null, and a null Parent throws NullPointerException.
     * This variant stores the new-instance count and the three processing times.
     */
    public DeployedComponent getDashboardTopComponent(Map map) {
        DeployedComponent _dc = null;
        if (map != null) {
            String name = (String) map.get("Name");
            String parent = (String) map.get("Parent");
            double minTime = getDbl(map.get("processingtime.minTime"));
            double maxTime = getDbl(map.get("processingtime.maxTime"));
            double avgTime = getDbl(map.get("processingtime.avg"));
            int newInstanceCount = getInt(map.get("instantiated.count"));
            String[] tokens = null;
            tokens = parent.split("/");
            String type = tokens[tokens.length - 1];
            String compositeDN = tokens[tokens.length - 2];
            String domainName = tokens[tokens.length - 3];
            // The DN string keeps the composite segment with its "!" and "*" parts intact; only
            // the displayed name and version are split out.
            String compositeDNStr = domainName + "/" + tokens[tokens.length - 2];
            tokens = compositeDN.split("!");
            String compositeName = tokens[tokens.length - 2];
            // A composite segment with fewer than two "!" parts throws
            // ArrayIndexOutOfBoundsException above. A version without "*" makes indexOf return -1,
            // and substring then throws StringIndexOutOfBoundsException.
            String compositeVersion = tokens[tokens.length - 1];
            //Keep only the part of the version before '*'
            compositeVersion = compositeVersion.substring(0, compositeVersion.indexOf("*"));
            String componentName = name;
            String compositeDNString = domainName + "/" + compositeDN + "/" + componentName;
            //Now creat the deployedComponent object
            _dc = new DeployedComponent();
            _dc.setCompositeDNString(compositeDNStr);
            _dc.setCompositeDN(oracle.sysman.emai.model.sca.share.blocks.CompositeDN.parseLocatorFormat(compositeDNStr));
            _dc.setComponentName(componentName);
            _dc.setCompositeName(compositeName);
            _dc.setCompositeVersion(compositeVersion);
            _dc.setDomainName(domainName);
            _dc.setNewInstanceCount(newInstanceCount);
            _dc.setMinExecutionTime(minTime);
            _dc.setMaxExecutionTime(maxTime);
            _dc.setAvgExecutionTime(avgTime);
        }
        return _dc;
    }

    /**
     * Uses the same Parent parsing and failure cases as getDashboardTopComponent. This variant
     * stores the completed count from "successfulInstanced.count" together with the min, max and
     * average times, which getDbl reads so fractions survive.
     */
    public DeployedComponent getDashboardTimeConsumingComponent(Map map) {
        DeployedComponent _dc = null;
        if (map != null) {
            String name = (String) map.get("Name");
            String parent = (String) map.get("Parent");
            double minTime = getDbl(map.get("processingtime.minTime"));
            double maxTime = getDbl(map.get("processingtime.maxTime"));
            double avgTime = getDbl(map.get("processingtime.avg"));
            int completedInstanceCount = getInt(map.get("successfulInstanced.count"));
            String[] tokens = null;
            tokens = parent.split("/");
            String type = tokens[tokens.length - 1];
            String compositeDN = tokens[tokens.length - 2];
            String domainName = tokens[tokens.length - 3];
            String compositeDNStr = domainName + "/" + tokens[tokens.length - 2];
            tokens = compositeDN.split("!");
            String compositeName = tokens[tokens.length - 2];
            String compositeVersion = tokens[tokens.length - 1];
            //Keep only the part of the version before '*'
            compositeVersion = compositeVersion.substring(0, compositeVersion.indexOf("*"));
            String componentName = name;
            String compositeDNString = domainName + "/" + compositeDN + "/" + componentName;
            //Now creat the deployedComponent object
            _dc = new DeployedComponent();
            _dc.setCompositeDNString(compositeDNStr);
            _dc.setCompositeDN(oracle.sysman.emai.model.sca.share.blocks.CompositeDN.parseLocatorFormat(compositeDNStr));
            _dc.setComponentName(componentName);
            _dc.setCompositeName(compositeName);
            _dc.setCompositeVersion(compositeVersion);
            _dc.setDomainName(domainName);
            _dc.setCompletedInstanceCount(completedInstanceCount);
            _dc.setMinExecutionTime(minTime);
            _dc.setMaxExecutionTime(maxTime);
            _dc.setAvgExecutionTime(avgTime);
        }
        return _dc;
    }

    /**
     * Uses the same Parent parsing and failure cases again, but stores only the naming fields and
     * the faulted count; no processing times are set on this bean.
     */
    public DeployedComponent getDashboardHighFaultedComponent(Map map) {
        DeployedComponent _dc = null;
        if (map != null) {
            String name = (String) map.get("Name");
            String parent = (String) map.get("Parent");
            // Like the other dashboard builders, this reads the count with getInt, so a missing
            // column or -1 reads as 0.
            int faultedInstanceCount = getInt(map.get("faultedInstanceProcessingTime.completed"));
            String[] tokens = null;
            tokens = parent.split("/");
            String type = tokens[tokens.length - 1];
            String compositeDN = tokens[tokens.length - 2];
            String domainName = tokens[tokens.length - 3];
            String compositeDNStr = domainName + "/" + tokens[tokens.length - 2];
            tokens = compositeDN.split("!");
            String compositeName = tokens[tokens.length - 2];
            String compositeVersion = tokens[tokens.length - 1];
            //Keep only the part of the version before '*'
            compositeVersion = compositeVersion.substring(0, compositeVersion.indexOf("*"));
            String componentName = name;
            String compositeDNString = domainName + "/" + compositeDN + "/" + componentName;
            //Now creat the deployedComponent object
            _dc = new DeployedComponent();
            _dc.setCompositeDNString(compositeDNStr);
            _dc.setCompositeDN(oracle.sysman.emai.model.sca.share.blocks.CompositeDN.parseLocatorFormat(compositeDNStr));
            _dc.setComponentName(componentName);
            _dc.setCompositeName(compositeName);
            _dc.setCompositeVersion(compositeVersion);
            _dc.setDomainName(domainName);
            _dc.setFaultedInstanceCount(faultedInstanceCount);
        }
        return _dc;
    }

    /**
     * A new SimpleDateFormat per call means no formatter instance is used by several threads at
     * once. Any parse failure returns null, so callers may store entries with a null date. For
     * example, "2006-05-05 14:00" parses to that minute in the default time zone.
     */
    private Date getDateFromString(String dateString) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return df.parse(dateString);
        } catch (Exception e) {
            return null;
        }
    }

    private int getInt(Object obj) {
        Number num = (Number) obj;
        // Returns the int part only for a non-null value other than -1 whose int part is not 0.
        // Examples: 7.9 gives 7, -3 gives -3, 0.6 gives 0, -1 gives 0, null gives 0. A non-Number
        // argument throws ClassCastException.
        return ((num != null) && (num.doubleValue() != -1) && (num.intValue() != 0)) ? num.intValue() : 0;
    }

    private double getDbl(Object obj) {
        Number num = (Number) obj;
        // Null and -1 both read as 0.0; fractions such as 0.4 are kept. A non-Number argument
        // throws ClassCastException.
        return ((num != null) && (num.doubleValue() != -1)) ? num.doubleValue() : 0.0;
    }

    /**
     * Treats null and the text "null", ignoring surrounding spaces, as missing and returns "". Any
     * other value comes back unchanged and untrimmed, so " a " stays " a ".
     */
    private String getString(String val) {
        return ((val != null) && !val.trim().equals("null")) ? val : "";
    }

    /**
     * Debug level only. Callers build the message string before the call, even when debug logging
     * is off.
     */
    public void _debug(String msg) {
        _log.debug(msg);
    }

    /**
     * Passes the throwable along with its message, so the stack trace reaches the debug log.
     */
    public void _debug(Throwable t) {
        _log.debug(t.getMessage(), t);
    }

    /**
     * Returns the mediator instances matching the given filter criteria
     * @param mediatorEngineModel
     * @param instanceFilterCriteria
     * @return
     */
    public List<InstanceInfo> getInstances(MediatorEngineModel mediatorEngineModel, List<Map> instanceFilterCriteria) {
        // The "mediator" engine type is set before the caller's criteria are applied, and none of
        // those criteria changes it. Like fetchInstances, this returns null rather than an empty
        // list when nothing matches or the query fails.
        ComponentInstanceFilter filter = new ComponentInstanceFilter();
        filter.setEngineType("mediator");
        fillInstanceFilterCriteria(filter, instanceFilterCriteria);
        return fetchInstances(mediatorEngineModel, filter);
    }

    /**
     * Returns up to five mediator instances, optionally only the running ones.
     * @param mediatorEngineModel
     * @return
     */
    public List<InstanceInfo> getRecentInstances(MediatorEngineModel mediatorEngineModel, boolean showRunningOnly) {
        // The first page of size 5 is requested. Without the running-only flag, no state filter is
        // set, so those five can be in any state.
        ComponentInstanceFilter filter = new ComponentInstanceFilter();
        filter.setEngineType("mediator");
        filter.setPageSize(5);
        filter.setPageStart(0);
        System.out.println("+++++++++++++Show running instances only = " + showRunningOnly);
        if (showRunningOnly) {
            filter.setStates(ComponentInstance.STATES_INFLIGHT);
        }
        return fetchInstances(mediatorEngineModel, filter);
    }

    /**
     * Runs the filter through the model's Locator and converts each ComponentInstance into an
     * InstanceInfo carrying composite, component and instance DNs plus target fields. Returns
     * null, not an empty list, when the locator is null, no instances match, or the query throws.
     * If a later instance fails to convert, the exception is printed and the list holds the
     * instances converted before it.
     */
    private List<InstanceInfo> fetchInstances(MediatorEngineModel mediatorEngineModel,
            ComponentInstanceFilter instFilter) {
        ArrayList<InstanceInfo> instanceList = null;
        try {
            Locator a_locator = mediatorEngineModel.getLocator();
            if (a_locator != null) {
                // The locator is the model's own object, so this locale setting stays in effect
                // after the call returns.
                a_locator.setLocale(mediatorEngineModel.getLocale());
                List<ComponentInstance> compInstanceList = a_locator.getComponentInstances(instFilter);
                System.out.println("The mediator component instance list is = " + compInstanceList);
                if (compInstanceList != null && compInstanceList.size() > 0) {
                    instanceList = new ArrayList<InstanceInfo>(compInstanceList.size());
                    for (ComponentInstance compInst : compInstanceList) {
                        String instanceID = compInst.getId();
                        String compName = compInst.getComponentName();
                        String strCompositeDN = compInst.getCompositeDN().toString();
                        Date creationDate = compInst.getCreationDate();
                        Date modifiedDate = compInst.getModifyDate();
                        oracle.sysman.emai.model.sca.share.blocks.CompositeDN compositeDN = oracle.sysman.emai.model.sca.share.blocks.CompositeDN
                                .parseLocatorFormat(strCompositeDN);
                        // The domain is the name of the parsed DN's parent, cast to PartitionDN. A
                        // parent of another type throws ClassCastException, which the catch below
                        // prints.
                        String domainName = ((PartitionDN) compositeDN.getParent()).getName();
                        String compositeName = compositeDN.getName();
                        String source = null;
                        // For a MediatorInstance, source is the performed operation, or the
                        // processed event when there is no operation, in which case isOperation
                        // becomes false. Other instance types keep a null source and isOperation
                        // true.
                        boolean isOperation = true;
                        if (compInst instanceof MediatorInstance) {
                            MediatorInstance mediatorInstance = (MediatorInstance) compInst;
                            source = mediatorInstance.getOperationPerformed();
                            if (source == null) {
                                source = mediatorInstance.getEventProcessed();
                                isOperation = false;
                            }
                        }
                        //Populate the ComponentInstance
                        InstanceInfo info = new InstanceInfo(compInst.getECID(), instanceID, compInst.getStatus(),
                                compInst.getState(), creationDate, modifiedDate, "", "", source, isOperation, "",
                                mediatorEngineModel.getLocale());
                        //Add additional members into the info structure, to properly form the instance dn
                        info.setComponentName(compName);
                        info.setCompositeName(compositeName);
                        info.setCompositeVersion(compositeDN.getRevision());
                        info.setDomainName(domainName);
                        info.setCompositeDN(compositeDN);
                        //Set the instance dn
                        ComponentDN componentDN = new ComponentDN(compositeDN, compName);
                        // The instance DN wraps the component DN with the instance id, and the
                        // component DN wraps the composite DN with the component name, so the
                        // three DNs on the bean nest.
                        ComponentInstanceDN instanceDN = new ComponentInstanceDN(componentDN, instanceID);
                        info.setDN(instanceDN);
                        info.setComponentDN(componentDN);
                        //Now set the targetName and targetType
                        updateTargetNameAndTypeInInstanceInfo(info, mediatorEngineModel);
                        // Target lookup errors are printed inside the helper, so the instance is
                        // still added.
                        instanceList.add(info);
                    }
                }
            } else {
                System.out.println("The locator is = " + a_locator);
            }

        } catch (Throwable th) {
            th.printStackTrace();
        }
        return instanceList;
    }

    /**
     * Same lookup as the other target helpers, but it reads the blocks CompositeDN without a cast
     * and catches every Throwable, printing it.
     */
    private void updateTargetNameAndTypeInInstanceInfo(InstanceInfo instanceInfo, MediatorEngineModel model) {
        try {
            TargetUtil targetUtil = TargetUtil.getInstance(model);
            String targetName = targetUtil.getCompositeTargetName(model, instanceInfo.getCompositeDN());
            instanceInfo.setTargetName(targetName);
            instanceInfo.setTargetType("oracle_soa_composite");
            System.out.println("->>>>>>> targetName = " + targetName + " , ->>>>>>> targetType = "
                    + "oracle_soa_composite");
        } catch (Throwable x) {
            x.printStackTrace();
        }
    }

    /**
     * Copies the caller's criteria onto the filter. Each map holds a "name" and a "value"; null
     * values are skipped and unknown names ignored. For "state", every Instance.STATES constant
     * whose STATES_MAP entry equals the value text sets its ordinal, so with several matches the
     * last wins and with none no state filter is set. Any exception, including from a null list or
     * a null name with a value, is printed and stops processing, leaving earlier criteria applied.
     */
    private void fillInstanceFilterCriteria(ComponentInstanceFilter filter, List<Map> instanceFilterCriteria) {
        System.out.println(">>>>>>>>>>> MediatorEngineHelper.fillInstanceFilterCriteria()...");
        try {
            for (Map map : instanceFilterCriteria) {
                String name = (String) map.get("name");
                Object value = map.get("value");
                System.out.println(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);
                if (value != null) {
                    if (name.equals("instance_id")) {
                        filter.setId(value.toString());
                    } else if (name.equals("state")) {
                        Instance.STATES[] states = Instance.STATES.values();
                        for (int i = 0; i < states.length; i++) {
                            // The filter receives the constant's ordinal, not the mapped text. A
                            // constant with no STATES_MAP entry throws NullPointerException, which
                            // ends the whole loop.
                            if (Instance.STATES_MAP.get(states[i]).equals(value.toString())) {
                                System.out.println("Setting the state in the filter. State = " + states[i].ordinal());
                                filter.setStates(new int[] { states[i].ordinal() });
                            }
                        }
                    } else if (name.equals("component")) {
                        filter.setComponentName(value.toString());
                    } else if (name.equals("modified_date_from")) {
                        // A value that is not a Date throws ClassCastException, caught below, so
                        // criteria after it are not applied.
                        filter.setMinModifyDate((Date) value);
                    } else if (name.equals("modified_date_to")) {
                        filter.setMaxModifyDate((Date) value);
                    } else if (name.equals("date_from")) {
                        filter.setMinCreationDate((Date) value);
                    } else if (name.equals("date_to")) {
                        filter.setMaxCreationDate((Date) value);
                    }
                }
            }
        } catch (Exception x) {
            x.printStackTrace(System.out);
        }
    }

    /**
     * Returns the number of running mediator instances in the system
     * @param a_locator
     * @return
     */
    public int getNumberOfRunningInstances(Locator a_locator) {
        // Counts in-flight mediator instances through the overload below, so a null locator or a
        // failed query gives 0.
        ComponentInstanceFilter filter = new ComponentInstanceFilter();
        filter.setEngineType("mediator");
        filter.setStates(ComponentInstance.STATES_INFLIGHT);
        return getNumberOfRunningInstances(a_locator, filter);
    }

    /**
     * Returns the number of component instances matching the given filter
     * @param a_locator
     * @param filter
     * @return
     */
    public int getNumberOfRunningInstances(Locator a_locator, ComponentInstanceFilter filter) {
        // No states are added here; the count follows only the given filter. It returns 0 both for
        // a null locator and when the query throws, so such a 0 looks the same as a real count of
        // zero.
        int runningInstancesCount = 0;
        try {
            if (a_locator != null) {
                runningInstancesCount = a_locator.getNumberOfComponentInstances(filter);
            }
        } catch (Exception x) {
            x.printStackTrace(System.out);
        }
        return runningInstancesCount;
    }

    /**
     * Returns the total number of mediator instances in the system
     * @param a_locator
     * @return
     */
    public int getTotalNumberOfInstances(Locator a_locator) {
        // Counts mediator instances with no state filter, so every state is included. A null
        // locator or a failed query gives 0.
        int totalInstancesCount = 0;
        try {
            ComponentInstanceFilter filter = new ComponentInstanceFilter();
            filter.setEngineType("mediator");
            if (a_locator != null) {
                totalInstancesCount = a_locator.getNumberOfComponentInstances(filter);
            }
        } catch (Exception x) {
            x.printStackTrace(System.out);
        }
        return totalInstancesCount;
    }

}
