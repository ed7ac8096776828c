package oracle.sysman.apm.ruei.ws.client.metrics;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import oracle.adf.share.ADFContext;
import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.RueiServiceBase;
import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;
import oracle.sysman.apm.ruei.ws.types.metrics.ColumnFilterRequest;
import oracle.sysman.apm.ruei.ws.types.metrics.EmGuidGroup;
import oracle.sysman.apm.ruei.ws.types.metrics.GetInstancesRequest;
import oracle.sysman.apm.ruei.ws.types.metrics.GetInstancesResponse;
import oracle.sysman.apm.ruei.ws.types.metrics.GetMetricDataRequest;
import oracle.sysman.apm.ruei.ws.types.metrics.GetMetricDataResponse;
import oracle.sysman.apm.ruei.ws.types.metrics.GetQueryConfigListRequest;
import oracle.sysman.apm.ruei.ws.types.metrics.GetQueryConfigListResponse;
import oracle.sysman.apm.ruei.ws.types.metrics.GetUserFlowMetricDataRequest;
import oracle.sysman.apm.ruei.ws.types.metrics.ListBAMetrics;
import oracle.sysman.apm.ruei.ws.types.metrics.ListObjectMetrics;
import oracle.sysman.apm.ruei.ws.types.metrics.ListObjectOverviewMetrics;
import oracle.sysman.apm.ruei.ws.types.metrics.ListPageMetrics;
import oracle.sysman.apm.ruei.ws.types.metrics.ListPageOverviewMetrics;
import oracle.sysman.apm.ruei.ws.types.metrics.ListRUEIMetrics;
import oracle.sysman.apm.ruei.ws.types.metrics.ListServiceOverviewMetrics;
import oracle.sysman.apm.ruei.ws.types.metrics.ListSunburstMetrics;
import oracle.sysman.apm.ruei.ws.types.metrics.ListTopRequestMetrics;
import oracle.sysman.apm.ruei.ws.types.metrics.ListUserFlowMetrics;
import oracle.sysman.apm.ruei.ws.types.metrics.ListUserFlowStepMetrics;
import oracle.sysman.apm.ruei.ws.types.metrics.Metric;
import oracle.sysman.apm.ruei.ws.types.metrics.MetricData;
import oracle.sysman.apm.ruei.ws.types.metrics.MetricRequest;
import oracle.sysman.apm.ruei.ws.types.metrics.PageInfo;
import oracle.sysman.apm.ruei.ws.types.metrics.QueryConfig;
import oracle.sysman.apm.ruei.ws.types.metrics.RollupUnit;
import oracle.sysman.apm.ruei.ws.types.metrics.RueiMetrics;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * Client object for making webservice calls to the metrics service.
 */
public class RueiMetricsServiceClient extends RueiServiceBase {

  /**
   * Class constructor.
   */
  public RueiMetricsServiceClient() {
    super("MetricsService", "uxMetricsService", "http://model.apm.sysman.oracle/");
  }

  /**
   * Returns list of BA Metrics. All metric getters are cached in session based on
   * session attribute name that is consisted out of request object name and
   * rueiProviderId connection name.
   * @param rueiID
   * @return
   * @throws RUEIWSException
   */
  public List<Metric> listBAMetrics(String rueiID) throws RUEIWSException {
    final ListBAMetrics metricTypeRequest = new ListBAMetrics();
    return listMetrics(metricTypeRequest, rueiID);
  }

  /**
   * Returns list of RUEI Metrics for the given em guid. The result is not cached.
   * @param rueiID
   * @param emGuid
   * @return
   * @throws RUEIWSException
   */
  public List<Metric> listRueiMetrics(String rueiID, String emGuid) throws RUEIWSException {
    // Unlike the other list methods, this one calls the service every time and does not touch the
    // session.
    final ListRUEIMetrics metricTypeRequest = new ListRUEIMetrics();
    metricTypeRequest.setEmGuid(emGuid);

    final RueiMetrics metricTypeResp = (RueiMetrics) execute(metricTypeRequest, RueiMetrics.class, rueiID);
    final List<Metric> metricTypeList = metricTypeResp.getMetric();

    return metricTypeList;
  }

  /**
   * Returns list of metric data for given list of em guids.<br>
   * Parameters offset and limit are optional.
   * 
   * @param emGuidList - list of em guids for which data will be fetched
   * @param metricRequests - metric requests
   * @param rollupUnit - rollup unit
   * @param periodFrom - begin of period
   * @param periodTo - end of period
   * @param columnFilterRequests - column filter requests
   * @param rueiID
   * @param aggregateEmGuids - if true, data will be aggregated per emGuids 
   * @param offset
   * @param limit
   * @return
   * @throws RUEIWSException
   */
  public List<MetricData> getMetricData(List<String> emGuidList, List<MetricRequest> metricRequests,
      RollupUnit rollupUnit, XMLGregorianCalendar periodFrom, XMLGregorianCalendar periodTo,
      List<ColumnFilterRequest> columnFilterRequests, String rueiID, Boolean aggregateEmGuids, Integer offset,
      Integer limit) throws RUEIWSException {

    // This passes the flat guid list with no groups.
    final GetMetricDataRequest metricDataRequest =
        buildGetMetricDataRequest(emGuidList, null, metricRequests, rollupUnit, periodFrom, periodTo,
            columnFilterRequests, aggregateEmGuids, offset, limit);

    final GetMetricDataResponse metricDataResp =
        (GetMetricDataResponse) execute(metricDataRequest, GetMetricDataResponse.class, rueiID);

    return metricDataResp.getReturn();
  }

  /**
   * Returns list of metric data. <br> 
   * Parameters offset and limit are optional.<br>
   * emGuids are grouped together for aggregation by their aggregate guid.
   * 
   * @param aggregateGuids - key: aggregate guid, value: list of emGuids that needs to be agregated
   * @param metricRequests - metric requests
   * @param rollupUnit - rollup unit
   * @param periodFrom - begin of period
   * @param periodTo - end of period
   * @param columnFilterRequests - column filter requests
   * @param rueiID
   * @param aggregateEmGuids - if true, data will be aggregated per emGuids 
   * @param offset
   * @param limit
   * @return
   * @throws RUEIWSException
   */
  public List<MetricData> getMetricData(Map<String, List<String>> aggregateGuids, List<MetricRequest> metricRequests,
      RollupUnit rollupUnit, XMLGregorianCalendar periodFrom, XMLGregorianCalendar periodTo,
      List<ColumnFilterRequest> columnFilterRequests, String rueiID, Boolean aggregateEmGuids, Integer offset,
      Integer limit) throws RUEIWSException {
    // This passes the grouped guids with no flat list.
    final GetMetricDataRequest metricDataRequest =
        buildGetMetricDataRequest(null, aggregateGuids, metricRequests, rollupUnit, periodFrom, periodTo,
            columnFilterRequests, aggregateEmGuids, offset, limit);

    final GetMetricDataResponse metricDataResp =
        (GetMetricDataResponse) execute(metricDataRequest, GetMetricDataResponse.class, rueiID);

    return metricDataResp.getReturn();
  }

  /**
   * Returns list of metric data for given list of em guids. 
   * @param emGuidList - list of em guids for which data will be fetched
   * @param metricRequests - metric requests
   * @param rollupUnit - rollup unit
   * @param periodFrom - begin of period
   * @param periodTo - end of period
   * @param columnFilterRequests - column filter requests
   * @param rueiID
   * @param aggregateEmGuids - if true, data will be aggregated per emGuids 
   * @return
   * @throws RUEIWSException
   */
  public List<MetricData> getMetricData(List<String> emGuidList, List<MetricRequest> metricRequests,
      RollupUnit rollupUnit, XMLGregorianCalendar periodFrom, XMLGregorianCalendar periodTo,
      List<ColumnFilterRequest> columnFilterRequests, String rueiID, Boolean aggregateEmGuids) throws RUEIWSException {

    // Offset and limit stay null, so they are not set on the request.
    return getMetricData(emGuidList, metricRequests, rollupUnit, periodFrom, periodTo, columnFilterRequests, rueiID,
        aggregateEmGuids, null, null);
  }

  /**
   * Returns list of metric data for given list of em guids. 
   * @param emGuidList - list of em guids for which data will be fetched
   * @param metricRequests - metric requests
   * @param rollupUnit - rollup unit
   * @param periodFrom - begin of period
   * @param periodTo - end of period
   * @param columnFilterRequests - column filter requests
   * @param rueiID
   * @return
   * @throws RUEIWSException
   */
  public List<MetricData> getMetricData(List<String> emGuidList, List<MetricRequest> metricRequests,
      RollupUnit rollupUnit, XMLGregorianCalendar periodFrom, XMLGregorianCalendar periodTo,
      List<ColumnFilterRequest> columnFilterRequests, String rueiID) throws RUEIWSException {

    // aggregateEmGuids is sent as false here, while other overloads may leave it unset when given
    // null.
    return getMetricData(emGuidList, metricRequests, rollupUnit, periodFrom, periodTo, columnFilterRequests, rueiID,
        false, null, null);
  }

  /**
   * Returns list of metric data for given groups of em guids. 
   * @param aggregateGuids - key: aggregate guid, value: list of emGuids that needs to be agregated
   * @param metricRequests - metric requests
   * @param rollupUnit - rollup unit
   * @param periodFrom - begin of period
   * @param periodTo - end of period
   * @param columnFilterRequests - column filter requests
   * @param rueiID
   * @param aggregateEmGuids - if true, data will be aggregated per emGuids 
   * @return
   * @throws RUEIWSException
   */
  public List<MetricData> getMetricData(Map<String, List<String>> aggregateGuids, List<MetricRequest> metricRequests,
      RollupUnit rollupUnit, XMLGregorianCalendar periodFrom, XMLGregorianCalendar periodTo,
      List<ColumnFilterRequest> columnFilterRequests, String rueiID, Boolean aggregateEmGuids) throws RUEIWSException {
    return getMetricData(aggregateGuids, metricRequests, rollupUnit, periodFrom, periodTo, columnFilterRequests,
        rueiID, aggregateEmGuids, null, null);
  }

  /**
   * Returns list of metric data for given groups of em guids. 
   * @param aggregateGuids - key: aggregate guid, value: list of emGuids that needs to be agregated
   * @param metricRequests - metric requests
   * @param rollupUnit - rollup unit
   * @param periodFrom - begin of period
   * @param periodTo - end of period
   * @param columnFilterRequests - column filter requests
   * @param rueiID
   * @return
   * @throws RUEIWSException
   */
  public List<MetricData> getMetricData(Map<String, List<String>> aggregateGuids, List<MetricRequest> metricRequests,
      RollupUnit rollupUnit, XMLGregorianCalendar periodFrom, XMLGregorianCalendar periodTo,
      List<ColumnFilterRequest> columnFilterRequests, String rueiID) throws RUEIWSException {
    // aggregateEmGuids is sent as false, and offset and limit are left unset.
    return getMetricData(aggregateGuids, metricRequests, rollupUnit, periodFrom, periodTo, columnFilterRequests,
        rueiID, false, null, null);
  }

  /**
   * Builds the request shared by all getMetricData overloads. The public callers pass either
   * emGuidList or aggregateGuids and leave the other null.
   */
  protected GetMetricDataRequest buildGetMetricDataRequest(List<String> emGuidList,
      Map<String, List<String>> aggregateGuids, List<MetricRequest> metricRequests, RollupUnit rollupUnit,
      XMLGregorianCalendar periodFrom, XMLGregorianCalendar periodTo,
      List<ColumnFilterRequest> columnFilterRequests, Boolean aggregateEmGuids, Integer offset, Integer limit) {
    GetMetricDataRequest metricDataRequest = new GetMetricDataRequest();
    metricDataRequest.setRollUpUnit(rollupUnit);
    metricDataRequest.setPeriodFrom(periodFrom);
    metricDataRequest.setPeriodTo(periodTo);
    // A null offset, limit or aggregateEmGuids leaves that field unset on the request rather than
    // sending a value.
    if (offset != null)
      metricDataRequest.setOffset(offset);
    if (limit != null)
      metricDataRequest.setLimit(limit);

    if (aggregateEmGuids != null)
      metricDataRequest.setAggregateEmGuids(aggregateEmGuids);

    // Null metric or filter lists add nothing. Otherwise the entries are appended to the request's
    // own lists.
    if (metricRequests != null)
      metricDataRequest.getMetricRequests().addAll(metricRequests);

    if (columnFilterRequests != null)
      metricDataRequest.getColumnFilterRequests().addAll(columnFilterRequests);

    // A null or empty emGuidList adds no guids.
    if (!CollectionUtils.isEmpty(emGuidList)) {
      for (int i = 0; i < emGuidList.size(); i++) {
        metricDataRequest.getEmGuids().add(emGuidList.get(i));
      }
    }

    // Each map key becomes one EmGuidGroup ID, and groups are added in the map's iteration order.
    if (!MapUtils.isEmpty(aggregateGuids)) {
      for (String aggrId : aggregateGuids.keySet()) {
        List<String> emGuids = aggregateGuids.get(aggrId);
        // A key whose guid list is null or empty produces no group at all, so it is not sent.
        if (!CollectionUtils.isEmpty(emGuids)) {
          EmGuidGroup group = new EmGuidGroup();
          group.setGroupID(aggrId);
          group.getEmGuid().addAll(emGuids);
          metricDataRequest.getEmGuidGroups().add(group);
        }

      }
    }
    return metricDataRequest;
  }

  /**
   * Returns list of metric data for specified user flow.
   * @param emGuidList
   * @param metricTypeList
   * @param rollupUnit
   * @param periodFrom
   * @param periodTo
   * @param userFlowID
   * @param stepIDs
   * @param rueiID
   * @return
   * @throws RUEIWSException
   */
  public List<MetricData> getUserFlowMetricData(List<String> emGuidList, List<String> metricTypeList,
      RollupUnit rollupUnit, XMLGregorianCalendar periodFrom, XMLGregorianCalendar periodTo, Integer userFlowID,
      List<Integer> stepIDs, String rueiID) throws RUEIWSException {

    final GetUserFlowMetricDataRequest metricDataRequest = new GetUserFlowMetricDataRequest();
    metricDataRequest.setPeriodFrom(periodFrom);
    metricDataRequest.setPeriodTo(periodTo);
    metricDataRequest.setUserFlowID(userFlowID);
    metricDataRequest.setRollUpUnit(rollupUnit);

    // emGuidList and metricTypeList are read without a null check and must be non-null. An empty
    // list adds nothing.
    for (int i = 0; i < emGuidList.size(); i++) {
      metricDataRequest.getEmGuids().add(emGuidList.get(i));
    }

    for (int i = 0; i < metricTypeList.size(); i++) {
      metricDataRequest.getMetrics().add(metricTypeList.get(i));
    }

    // stepIDs is optional, and null sends no step IDs.
    if (null != stepIDs) {
      metricDataRequest.getStepIDs().addAll(stepIDs);
    }

    // The response type matches the one used by getMetricData.
    final GetMetricDataResponse metricDataResp =
        (GetMetricDataResponse) execute(metricDataRequest, GetMetricDataResponse.class, rueiID);

    return metricDataResp.getReturn();
  }

  /**
   * Returns list of Object Metrics. All metric getters are cached in session based on
   * session attribute name that is consisted out of request object name and
   * rueiProviderId connection name.
   * @param rueiID
   * @return
   * @throws RUEIWSException
   */
  public List<Metric> listObjectMetrics(String rueiID) throws RUEIWSException {

    final ListObjectMetrics metricTypeRequest = new ListObjectMetrics();
    return listMetrics(metricTypeRequest, rueiID);
  }

  /**
   * Returns list of Page Metrics. All metric getters are cached in session based on
   * session attribute name that is consisted out of request object name and
   * rueiProviderId connection name.
   * @param rueiID
   * @return
   * @throws RUEIWSException
   */
  public List<Metric> listPageMetrics(String rueiID) throws RUEIWSException {
    final ListPageMetrics metricTypeRequest = new ListPageMetrics();
    return listMetrics(metricTypeRequest, rueiID);
  }

  /**
   * Returns list of Page Overview Metrics. All metric getters are cached in session based on
   * session attribute name that is consisted out of request object name and
   * rueiProviderId connection name.
   * @param rueiID
   * @return
   * @throws RUEIWSException
   */
  public List<Metric> listPageOverviewMetrics(String rueiID) throws RUEIWSException {
    final ListPageOverviewMetrics metricTypeRequest = new ListPageOverviewMetrics();
    return listMetrics(metricTypeRequest, rueiID);
  }

  /**
   * Returns list of Service Overview Metrics. All metric getters are cached in session based on
   * session attribute name that is consisted out of request object name and
   * rueiProviderId connection name.
   * @param rueiID
   * @return
   * @throws RUEIWSException
   */
  public List<Metric> listServiceOverviewMetrics(String rueiID) throws RUEIWSException {
    final ListServiceOverviewMetrics metricTypeRequest = new ListServiceOverviewMetrics();
    return listMetrics(metricTypeRequest, rueiID);
  }

  /**
   * Returns list of Object Overview Metrics, cached in session.
   * @param rueiID
   * @return
   * @throws RUEIWSException
   */
  public List<Metric> listObjectOverviewMetrics(String rueiID) throws RUEIWSException {
    final ListObjectOverviewMetrics metricTypeRequest = new ListObjectOverviewMetrics();
    return listMetrics(metricTypeRequest, rueiID);
  }

  /**
   * Returns list of User Flow Metrics, cached in session.
   * @param rueiID
   * @return
   * @throws RUEIWSException
   */
  public List<Metric> listUserFlowMetrics(String rueiID) throws RUEIWSException {
    final ListUserFlowMetrics metricTypeRequest = new ListUserFlowMetrics();
    return listMetrics(metricTypeRequest, rueiID);
  }

  /**
   * Returns list of User Flow Step Metrics, cached in session.
   * @param rueiID
   * @return
   * @throws RUEIWSException
   */
  public List<Metric> listUserFlowStepMetrics(String rueiID) throws RUEIWSException {
    final ListUserFlowStepMetrics metricTypeRequest = new ListUserFlowStepMetrics();
    return listMetrics(metricTypeRequest, rueiID);
  }

  /**
   * Returns list of metrics for given request object. All metric getters are cached in session based on
   * session attribute name that is consisted out of request object name and
   * rueiProviderId connection name.
   * @param metricTypeRequest
   * @param rueiID
   * @return
   * @throws RUEIWSException
   */
  @SuppressWarnings("unchecked")
  private List<Metric> listMetrics(Object metricTypeRequest, String rueiID) throws RUEIWSException {
    // The cache key is rueiID followed by the request's Class.toString(), so "abc" with
    // ListPageMetrics gives "abcclass oracle...ListPageMetrics". Only those two parts form the
    // key, and each rueiID keeps one entry per request class in the session.
    String sessionPropertyName = rueiID + metricTypeRequest.getClass();
    // The session scope is taken from the current ADFContext, so this must run where an ADF
    // context is active.
    Map<String, Object> session = ADFContext.getCurrent().getSessionScope();
    List<Metric> metricList = (ArrayList<Metric>) session.get(sessionPropertyName);
    // Only a missing entry triggers the service call. An empty list that was stored earlier is
    // non-null and is returned from the session without calling again.
    if (metricList == null) {
      final RueiMetrics metricTypeResp = (RueiMetrics) execute(metricTypeRequest, RueiMetrics.class, rueiID);
      metricList = metricTypeResp.getMetric();
      // The list returned by the service is stored as is, and later callers get the same instance.
      session.put(sessionPropertyName, metricList);
    }

    return metricList;
  }

  /**
   * Returns list of sunburst metrics for given emGuids
   * @param emGuids
   * @param rueiID
   * @return
   * @throws RUEIWSException
   */
  public List<Metric> listSunburstMetrics(List<String> emGuids, String rueiID) throws RUEIWSException {
    // The result depends on the given emGuids, so the service is called every time and the session
    // is not touched.
    final ListSunburstMetrics metricTypeRequest = new ListSunburstMetrics();
    metricTypeRequest.setEmGuid(emGuids);

    final RueiMetrics metricTypeResp = (RueiMetrics) execute(metricTypeRequest, RueiMetrics.class, rueiID);
    return metricTypeResp.getMetric();
  }

  /**
   * Returns list of Top Req. Metrics for the given em guids. The result is not cached.
   * @param rueiID
   * @param emGuids
   * @return
   * @throws RUEIWSException
   */
  public List<Metric> listTopRequestMetrics(String rueiID, List<String> emGuids) throws RUEIWSException {
    // The result depends on the given emGuids, so the service is called every time and the session
    // is not touched.
    ListTopRequestMetrics metricTypeRequest = new ListTopRequestMetrics();
    metricTypeRequest.setEmGuid(emGuids);

    final RueiMetrics metricTypeResp = (RueiMetrics) execute(metricTypeRequest, RueiMetrics.class, rueiID);
    return metricTypeResp.getMetric();
  }

  /**
   * Invokes getInstances web service.
   * 
   * @param emGuid
   * @param periodFrom
   * @param periodTo
   * @param columnFilters
   * @param orderBy
   * @param ascending
   * @param offset
   * @param limit
   * @param rueiID
   * @return
   * @throws RUEIWSException
   */
  public List<PageInfo> getInstances(String emGuid, XMLGregorianCalendar periodFrom, XMLGregorianCalendar periodTo,
      List<ColumnFilter> columnFilters, String orderBy, boolean ascending, int offset, int limit, String rueiID)
      throws RUEIWSException {

    GetInstancesRequest request = new GetInstancesRequest();

    request.setEmGuid(emGuid);
    request.setPeriodFrom(periodFrom);
    request.setPeriodTo(periodTo);

    // A null filter list sends no column filters.
    if (null != columnFilters)
      request.getColumnFilters().addAll(columnFilters);

    request.setOrderBy(orderBy);
    request.setAscending(ascending);
    // Offset and limit are converted through their decimal text, so an offset of 20 becomes "20"
    // and then BigInteger 20. Negative values pass through unchanged.
    request.setOffset(new BigInteger(String.format("%d", offset)));
    request.setLimit(new BigInteger(String.format("%d", limit)));

    GetInstancesResponse response = (GetInstancesResponse) execute(request, GetInstancesResponse.class, rueiID);

    return response.getPageInfo();
  }

  /**
    * Returns list of query configs.
    * 
    * @throws RUEIWSException
    */
  public List<QueryConfig> getQueryConfigList(String rueiID) throws RUEIWSException {

    GetQueryConfigListRequest request = new GetQueryConfigListRequest();

    GetQueryConfigListResponse response =
        (GetQueryConfigListResponse) execute(request, GetQueryConfigListResponse.class, rueiID);

    return response.getReturn();

  }
}
