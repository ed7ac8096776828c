/*
 * Gathers per-member metrics for the members of a composite. Components get instance counts from
 * the SOA management Locator. Services and references get message counts, average processing times
 * and error counts from a realtime metric rollup, which is queried once per helper and cached in
 * two maps keyed by "domain:composite:revision:member". _populateInterfaceMetrics looks each
 * requested member up by that same key and falls back to a zeroed summary when the key is absent.
 * Separate methods read inbound and outbound B2B trading partner rollups, and four single-count
 * methods ask the Locator about one member, returning -1 when no count is obtained.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.util.ComponentFilter;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.perf.PerfLog;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.composite.AssemblyMemberMetricsHelper;
import oracle.sysman.emai.model.sca.share.composite.AssemblyMemberMetricsSummary;
import oracle.sysman.emai.model.sca.share.composite.CompositeCoreModel;

/**
 * Relies on _source from MASMetricsHelper for the disable-counts flag, the target type and the
 * metric queries, and keeps the two interface caches for the life of the instance.
 */
public final class AssemblyMemberMASMetricsHelper extends MASMetricsHelper implements AssemblyMemberMetricsHelper
{
  
  public AssemblyMemberMASMetricsHelper(SCAObject source)
  {
    super(source);
  }
  
  /**
   * Each member starts with a zeroed summary, and only when counts are enabled is the Locator
   * asked for a snapshot of that member's component. A failure for one member is logged and leaves
   * its zeroed summary, so the loop carries on with the others. Every member in membersDN
   * therefore gets an entry, though duplicate DNs collapse to a single key.
   */
  @Override
  public Map<SCAEntityDN, AssemblyMemberMetricsSummary> getComponentMetricsSummary(CompositeCoreModel source,
                                                                                   Collection<AssemblyMemberDN> membersDN)
  {
    // Starts the timing that PerfLog.end closes at the bottom; both calls sit behind the same
    // isEnabled check.
    if (PerfLog.isEnabled()) {
      PerfLog.begin("Time taken for component metrics");
    }
    
    Map<SCAEntityDN, AssemblyMemberMetricsSummary> memberMetricsMap = 
      new HashMap<SCAEntityDN, AssemblyMemberMetricsSummary>();

    // The Locator is fetched once, outside the loop, and reused for every member's snapshot query.
    Locator locator = source.getLocator();
    
    for (AssemblyMemberDN member : membersDN) {
      
      // Zeroed default, kept when counts are disabled, when the snapshot list is null or when the
      // lookup throws.
      AssemblyMemberMetricsSummary metricSummary = 
        new AssemblyMemberMetricsSummary(0, 0.0, 0, 0, 0);
      
      try {
        
        /* If count is disabled then return the default metric summary */
        if (!_source.getDisableCounts()) {
          
          ComponentFilter componentFilter = new ComponentFilter();
          componentFilter.setComponentName(member.getName());
          // The filter pairs the member name with this composite's DN in locator format.
          componentFilter.setCompositeDN(source.getDN().getLocatorFormat());
                     
          List<Component> snapshotList = locator.getComponentSnapShot(componentFilter);
          if (snapshotList != null) {
            // Only the first snapshot entry is read.
            Component snappedComponent = snapshotList.get(0);
            
            int activeInstanceCount = snappedComponent.getNumberOfActiveInstances();
            int faultedInstancesCount = snappedComponent.getNumberOfFaultedInstances();
            int recoverableFaultedInstancesCount = snappedComponent.getNumberOfRecoverableInstances();
            int totalInstanceCount = snappedComponent.getNumberOfInstances();

            // Faulted count goes first, 0.0 and 0 fill the second and third places, and then come
            // the active, total and recoverable counts; for example 3 faulted, 2 active, 10 total
            // and 1 recoverable give (3, 0.0, 0, 2, 10, 1).
            metricSummary = new AssemblyMemberMetricsSummary(faultedInstancesCount, 0.0, 0, activeInstanceCount,
                                                             totalInstanceCount, recoverableFaultedInstancesCount);
          }
        }
      } catch (Exception ex) {
        // The exception is logged and swallowed so the remaining members are still processed.
        _sLog.error("Error retrieving component metrics", ex);
      }

      memberMetricsMap.put(member, metricSummary);
    }

    if (PerfLog.isEnabled()) {
      PerfLog.end();
    }

    return memberMetricsMap;
  }

  @Override
  public Map<SCAEntityDN, AssemblyMemberMetricsSummary> getServiceMetricsSummary(Collection<AssemblyMemberDN> membersDN)
  {
    // The first call runs the services rollup query and fills the cache; later calls reuse the
    // cached map.
    return _populateInterfaceMetrics(membersDN, _getAllServicesMetrics());
  }

  @Override
  public Map<SCAEntityDN, AssemblyMemberMetricsSummary> getReferenceMetricsSummary(Collection<AssemblyMemberDN> membersDN)
  {
    // Same lookup as for services, but against the separately cached references rollup.
    return _populateInterfaceMetrics(membersDN, _getAllReferencesMetrics());
  }
  
  // Gets all rollup of all b2b trading partners for the given memberDN
  public List<ActiveTradingPartners> getInboundActiveTradingPartners(AssemblyMemberDN memberDN, String hostName) {
    // Reads one row per trading partner for this member, filtered as a service. Returns null when
    // MetricUtil returns null; otherwise it returns a list that may be empty and that holds only
    // the rows that converted without error.
    List<ActiveTradingPartners> tradingPartners = new ArrayList<ActiveTradingPartners>();
    // The member's parent is its CompositeDN, and that composite's parent is the PartitionDN whose
    // name fills the soainfra_domain key column.
    String domainName = ((PartitionDN) ((CompositeDN) memberDN.getParent()).getParent()).getName();
    String compositeName = ((CompositeDN) memberDN.getParent()).getName();
    String compositeRevision = ((CompositeDN) memberDN.getParent()).getRevision();

    String[] metricCols =  
    { "Name", "inboundMessages.count", "inboundMessages.processingTime", "inboundMessages.messageSize", 
      "inboundMessages.faults" };
    String[] metricKeyCols = 
    { "soainfra_composite_assembly_member", "soainfra_composite_assembly_member_type", "soainfra_composite_revision", 
      "soainfra_composite", "soainfra_domain" };
    // Values line up by position with metricKeyCols, so the member name matches
    // soainfra_composite_assembly_member and "SERVICEs" matches the member type.
    String[] metricKeyColVals = {
        memberDN.getName(), "SERVICEs",
        compositeRevision, compositeName, domainName };
    List<Map<String, Object>> memberMetrics = null;
    
    memberMetrics = 
      MetricUtil.getMetrics(_source, _source.getTargetType() + ":" + "b2b_trading_partners_rollup_for_inbound", 
                            metricCols, metricKeyCols, metricKeyColVals);
    if (memberMetrics == null) {
      return null;
    }
    for (Map<String, Object> memberMetric : memberMetrics) {
      try {
        String name;
        int inMesCount = 0;
        int inFaultCount = 0;
        double inProcTime = 0.0;
        double inMesSize = 0.0;
        // Each metric is cast to Float and a missing value keeps its zero default; intValue
        // truncates, so a count of 4.9f becomes 4.
        name = (String) memberMetric.get("Name");
        if ((Float) memberMetric.get("inboundMessages.count") != null)
          inMesCount = ((Float) memberMetric.get("inboundMessages.count")).intValue();
        if ((Float) memberMetric.get("inboundMessages.processingTime") != null)
          inProcTime = ((Float) memberMetric.get("inboundMessages.processingTime")).doubleValue();
        if ((Float) memberMetric.get("inboundMessages.messageSize") != null)
          inMesSize = ((Float) memberMetric.get("inboundMessages.messageSize")).doubleValue();
        if ((Float) memberMetric.get("inboundMessages.faults") != null)
          inFaultCount = ((Float) memberMetric.get("inboundMessages.faults")).intValue();
        ActiveTradingPartners tp = 
          new ActiveTradingPartners(name, inMesCount, inProcTime, inMesSize, inFaultCount);
        // A null hostName never marks a partner as host; only an exact name match sets the flag.
        if (hostName != null && name.equals(hostName))
          tp.setHost(true);
        tradingPartners.add(tp);
      } catch (Throwable ex) {
        ex.printStackTrace();
      }
    }
    
    return tradingPartners;
  }

  // Gets all rollup of all b2b trading partners for the given memberDN
  public List<ActiveTradingPartners> getOutboundActiveTradingPartners(AssemblyMemberDN memberDN, String hostName) {
    // Mirrors the inbound method but filters the member as "REFERENCEs" and reads the
    // outboundMessages columns; it returns null only when MetricUtil returns null.
    List<ActiveTradingPartners> tradingPartners = new ArrayList<ActiveTradingPartners>();
    String domainName = ((PartitionDN) ((CompositeDN) memberDN.getParent()).getParent()).getName();
    String compositeName = ((CompositeDN) memberDN.getParent()).getName();
    String compositeRevision = ((CompositeDN) memberDN.getParent()).getRevision();
    String[] metricCols =  
    { "Name", "outboundMessages.count", "outboundMessages.processingTime", 
      "outboundMessages.messageSize", "outboundMessages.faults" };
    String[] metricKeyCols = 
    { "soainfra_composite_assembly_member", "soainfra_composite_assembly_member_type", "soainfra_composite_revision", 
      "soainfra_composite", "soainfra_domain" };
    // Ordered to match metricKeyCols position by position: member name, member type, revision,
    // composite and domain.
    String[] metricKeyColVals = {
        memberDN.getName(), "REFERENCEs", compositeRevision, compositeName,
        domainName };
    List<Map<String, Object>> memberMetrics = null;
    
    memberMetrics = MetricUtil.getMetrics(_source, _source.getTargetType() + ":"
        + "b2b_trading_partners_rollup_for_outbound",
        metricCols, metricKeyCols, metricKeyColVals);
    if (memberMetrics == null) {
      return null;
    }
    for (Map<String, Object> memberMetric : memberMetrics) {
      try {
        String name;
        int outMesCount = 0;
        int outFaultCount = 0;
        double outProcTime = 0.0;
        double outMesSize = 0.0;
        name = (String) memberMetric.get("Name");
        // Missing values keep zero, and the Float to int conversions truncate the fraction.
        if ((Float) memberMetric.get("outboundMessages.count") != null)
          outMesCount = ((Float) memberMetric.get("outboundMessages.count")).intValue();
        if ((Float) memberMetric.get("outboundMessages.processingTime") != null)
          outProcTime = ((Float) memberMetric.get("outboundMessages.processingTime")).doubleValue();
        if ((Float) memberMetric.get("outboundMessages.messageSize") != null)
          outMesSize = ((Float) memberMetric.get("outboundMessages.messageSize")).doubleValue();
        if ((Float) memberMetric.get("outboundMessages.faults") != null)
          outFaultCount = ((Float) memberMetric.get("outboundMessages.faults")).intValue();
        ActiveTradingPartners tp = 
          new ActiveTradingPartners(name, outMesCount, outProcTime, outMesSize, outFaultCount);
        // Host marking follows the same rule as inbound: the name must equal a non-null hostName.
        if (hostName != null && name.equals(hostName))
          tp.setHost(true);
        tradingPartners.add(tp);
      } catch (Throwable ex) {
        ex.printStackTrace();
      }
    }
    
    return tradingPartners;
  }

  @Override
  public int getActiveInstanceCount(CompositeCoreModel source, String member) {
    // -1 means no count was obtained, either because the component list was null or because the
    // lookup threw, which keeps it apart from a real count of zero.
    int instanceCount = -1;
    ComponentFilter componentFilter = new ComponentFilter();
    componentFilter.setComponentName(member);
    componentFilter.setCompositeDN(source.getDN().getLocatorFormat());
    Locator locator = null;

    try {
      locator = source.getLocator();
      // Uses getComponents rather than the snapshot call and reads only the first match.
      List<Component> cList = locator.getComponents(componentFilter);

      if (cList != null) {
        Component snappedComponent = cList.get(0);
        instanceCount = snappedComponent.getNumberOfActiveInstances();
      }
    } catch (Exception ex) {
      _sLog.error("Error retrieving component metrics", ex);
    }

    return instanceCount;
  }

  @Override
  public int getFaultedInstanceCount(CompositeCoreModel source, String member) {
    // Same flow as the active count, returning -1 unless a component list comes back.
    int instanceCount = -1;

    ComponentFilter componentFilter = new ComponentFilter();
    componentFilter.setComponentName(member);
    componentFilter.setCompositeDN(source.getDN().getLocatorFormat());
    Locator locator = null;

    try {
      locator = source.getLocator();
      List<Component> cList = locator.getComponents(componentFilter);

      if (cList != null) {
        Component snappedComponent = cList.get(0);
        instanceCount = snappedComponent.getNumberOfFaultedInstances();
      }
    } catch (Exception ex) {
      _sLog.error("Error retrieving component metrics", ex);
    }

    return instanceCount;
  }

  @Override
  public int getRecoverableInstanceCount(CompositeCoreModel source, String member) {
    // Same flow, reading the recoverable count instead, with -1 when unavailable.
    int instanceCount = -1;

    ComponentFilter componentFilter = new ComponentFilter();
    componentFilter.setComponentName(member);
    componentFilter.setCompositeDN(source.getDN().getLocatorFormat());
    Locator locator = null;

    try {
      locator = source.getLocator();
      List<Component> cList = locator.getComponents(componentFilter);

      if (cList != null) {
        Component snappedComponent = cList.get(0);
        instanceCount = snappedComponent.getNumberOfRecoverableInstances();
      }
    } catch (Exception ex) {
      _sLog.error("Error retrieving component metrics", ex);
    }

    return instanceCount;
  }


  @Override
  public int getTotalInstanceCount(CompositeCoreModel source, String member) {
    // Same flow, reading the overall instance count, with -1 when unavailable.
    int instanceCount = -1;

    ComponentFilter componentFilter = new ComponentFilter();
    componentFilter.setComponentName(member);
    componentFilter.setCompositeDN(source.getDN().getLocatorFormat());
    Locator locator = null;

    try {
      locator = source.getLocator();
      List<Component> cList = locator.getComponents(componentFilter);

      if (cList != null) {
        Component snappedComponent = cList.get(0);
        instanceCount = snappedComponent.getNumberOfInstances();
      }
    } catch (Exception ex) {
      _sLog.error("Error retrieving component metrics", ex);
    }

    return instanceCount;
  }
  

  /**
   * Maps each requested member DN to the cached rollup summary whose key matches, and uses a
   * zeroed summary when the map is null or empty or when the key is absent, so every member gets
   * an entry.
   */
  private Map<SCAEntityDN, AssemblyMemberMetricsSummary>
    _populateInterfaceMetrics(Collection<AssemblyMemberDN> membersDN,
                              Map<String, AssemblyMemberMetricsSummary> memberMetrics)
  {
    if (PerfLog.isEnabled()) {
      PerfLog.begin("SOA : Time taken for composite member metrics populate.");
    }

    Map<SCAEntityDN, AssemblyMemberMetricsSummary> memberMetricsMap =
      new HashMap<SCAEntityDN, AssemblyMemberMetricsSummary>();

    if ((memberMetrics == null) || (memberMetrics.size() <= 0)) {
      //Fill members with default metrics
      for (AssemblyMemberDN memberDN : membersDN) {
        memberMetricsMap.put(memberDN, new AssemblyMemberMetricsSummary(0, 0.0, 0, 0, 0));
      }
    } else {
      
      for (AssemblyMemberDN memberDN : membersDN) {
        String domainName = ((PartitionDN)((CompositeDN)memberDN.getParent()).getParent()).getName();
        String compositeName = ((CompositeDN)memberDN.getParent()).getName();
        String compositeRevision = ((CompositeDN)memberDN.getParent()).getRevision();

        // Built in the same format as the keys stored by _populateAllInterfaceMetrics; for example
        // domain d1, composite Order, revision 1.0 and member svc give "d1:Order:1.0:svc".
        String nameKey = domainName + ':' + compositeName + ':' + compositeRevision + ':' + memberDN.getName();

        if (memberMetrics.containsKey(nameKey)) {
          memberMetricsMap.put(memberDN, memberMetrics.get(nameKey));
        } else {
          //Fill members with default metrics
          memberMetricsMap.put(memberDN, new AssemblyMemberMetricsSummary(0, 0.0, 0, 0, 0));
        }
      }
    }
    
    if (PerfLog.isEnabled()) {
      PerfLog.end();
    }

    return memberMetricsMap;
  }

  private Map<String, AssemblyMemberMetricsSummary> _getAllServicesMetrics()
  {
    // Lazy cache: only the first call queries the rollup.
    if (_servicesMetricsMap == null) {
      try {
        // The map is assigned before it is populated, so if the query throws, the empty or partly
        // filled map stays cached and later calls reuse it without querying again.
        _servicesMetricsMap = new HashMap<String, AssemblyMemberMetricsSummary>();
  
        _populateAllInterfaceMetrics(_servicesMetricsMap, "SERVICEs",
                                     "processIncomingMessagesEvents.count", "processIncomingMessages.averageTime");
      } catch (Throwable ex) {
        _sLog.error("Unable to retrieve service metrics.", ex);
      }
    }

    return _servicesMetricsMap;

  }

  private Map<String, AssemblyMemberMetricsSummary> _getAllReferencesMetrics()
  {

    if (_referencesMetricsMap == null) {
      try {
        // Assigned before population for the same reason as the services cache: a failure still
        // leaves a non-null map that is reused.
        _referencesMetricsMap = new HashMap<String, AssemblyMemberMetricsSummary>();
  
        _populateAllInterfaceMetrics(_referencesMetricsMap, "REFERENCEs",
                                     "processOutboundMessagesEvents.count" , "processOutboundMessages.averageTime");
      } catch (Throwable ex) {
        _sLog.error("Error to retrieving reference metrics.", ex);
      }
    }

    return _referencesMetricsMap;

  }

  private void _populateAllInterfaceMetrics(Map<String, AssemblyMemberMetricsSummary> metricsMap,
                                            String typeName,
                                            String countMetricCol,
                                            String timeMetricCol)
  {
    // Builds one realtime batch query over the binding rollup for a single member type and stores
    // one summary per row in metricsMap under its domain:composite:revision:member key.
    MetricBatchProvider mbp = 
      MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);

    List<String> mqiColNames1 = new ArrayList<String>();
    mqiColNames1.add("soainfra_composite_assembly_member");
    mqiColNames1.add("soainfra_composite_revision");
    mqiColNames1.add("soainfra_composite");
    mqiColNames1.add("soainfra_domain");
    mqiColNames1.add(countMetricCol);
    mqiColNames1.add(timeMetricCol);
    mqiColNames1.add("Errors.count");

    LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
    // The only key filter is the member type, so rows for every composite and domain of that type
    // come back in one query.
    mqiKeyInfo.put("soainfra_composite_assembly_member_type", typeName);

    MetricQueryInput mqi1 = 
      new MetricQueryInput(_source.getTargetType() + ":" + "soainfra_binding_rollup", mqiColNames1, mqiKeyInfo);
    mbp.addMetricParams(mqi1);

    // The query must run before getMetricRows, which reads the rows fetched here.
    mbp.queryMetrics();

    List<Map<String, Object>> memberMetrics = 
      mbp.getMetricRows(_source.getTargetType() + ":" + "soainfra_binding_rollup");

    for (Map<String, Object> memberMetric : memberMetrics) {

      String memberName = (String)memberMetric.get("soainfra_composite_assembly_member");
      // Null key fields become empty strings so a key can still be formed; a missing revision, for
      // example, yields "d1:Order::svc".
      memberName = (memberName == null) ? "" : memberName;

      String revNo = (String) memberMetric.get("soainfra_composite_revision");
      revNo = (revNo == null)? "" : revNo;

      String compositeName = 
        (String) memberMetric.get("soainfra_composite");
      compositeName = (compositeName == null) ? "" : compositeName;
      
      String domainName = 
        (String) memberMetric.get("soainfra_domain");
      domainName = (domainName == null) ? "" : domainName;

      String nameKey = domainName + ':' + compositeName + ':' + revNo + ':' + memberName;
      
      Float messagesFlt = (Float)memberMetric.get(countMetricCol);
      int messagesCnt = (messagesFlt == null) ? 0 : messagesFlt.intValue();
      
      // The time column is read as any Number, while the count and error columns are cast to
      // Float.
      Number avgMessProcTimeNbr = (Number)memberMetric.get(timeMetricCol);
      double avgMessProcTime = (avgMessProcTimeNbr == null) ? 0.0 : avgMessProcTimeNbr.doubleValue();
      
      Float faultCountFlt = (Float)memberMetric.get("Errors.count");
      int faultCount = (faultCountFlt == null) ? 0 : faultCountFlt.intValue();

      // The message count fills both the third and fifth places, with 0 in the fourth; a later row
      // with the same key replaces an earlier one.
      metricsMap.put(nameKey, 
                     new AssemblyMemberMetricsSummary(faultCount, avgMessProcTime, messagesCnt, 0, messagesCnt));
    }
    
  }
  
  ////////////////////////////////////////////////////////////////////////////// 
  // Data Members
  //////////////////////////////////////////////////////////////////////////////
  private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(AssemblyMemberMASMetricsHelper.class);
  /**
   * Cache of the services rollup, null until the first service lookup.
   */
  private Map<String, AssemblyMemberMetricsSummary> _servicesMetricsMap;
  /**
   * Cache of the references rollup, null until the first reference lookup.
   */
  private Map<String, AssemblyMemberMetricsSummary> _referencesMetricsMap; 
}
