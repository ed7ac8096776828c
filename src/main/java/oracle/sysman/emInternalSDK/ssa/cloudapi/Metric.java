/*
 * Serves a metric over the cloud REST API. A request URI is decoded into provider type, instance
 * type, metric name and target GUID, and the matching MetricInfo is looked up from those parts.
 * processRequest then answers a GET by reading the metric's latest value from the repository and,
 * for a metric with a range, its history as well. The constructor requires the group and column
 * entries in the metadata. populateEMMetricData binds those entries together with the GUID into
 * the two SQL queries, and it needs the query parameters set beforehand for the time range.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestHelper;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestResponse;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * The cloud API's metric resource. A generic or multipart metric (MetricInfo.Type) is kept by the
 * metric group and column it reads, and a multipart one also by its key parts: the names of those
 * entries of its metadata are the GenericProp values. Its data are those of the target whose GUID
 * is the context id: the latest value, and for a metric with a range the values collected between
 * the query parameters beginTime and endTime (ISO 8601; by default the last ten minutes).
 */
public class Metric extends CloudResource
{
  /**
   * Through toString, the constant names are the metadata keys read from MetricInfo, so renaming a
   * constant changes the key that is looked up.
   */
  public enum GenericProp
  {
    metric_group, metric_column, key_parts
  }

  private static final String Attr_type = "type";
  private static final String Attr_current_value = "current_value";
  private static final String Attr_current_time_utc = "current_time";
  private static final String Attr_time_range = "time_range";
  private static final String Attr_values = "values";

  /**
   * The metric's own attribute names, which getAttributes appends after the inherited ones.
   */
  private static final String[] attributes =
    { Attr_type, Attr_current_value, Attr_current_time_utc, Attr_time_range, Attr_values };

  public final String TYPE = Attr_type;
  public final String CURRENT_VALUE = Attr_current_value;
  public final String CURRENT_TIME_UTC = Attr_current_time_utc;
  public final String TIME_RANGE = Attr_time_range;
  public final String VALUES = Attr_values;

  public static final String QUERY_PARAM_BEGIN_TIME = "beginTime";
  public static final String QUERY_PARAM_END_TIME = "endTime";

  /**
   * Ten minutes: 10 * 60 * 1000 = 600000 ms, the span used when beginTime is absent.
   */
  private static final long DEFAULT_RANGE_MSEC = 10L * 60 * 1000;

  /**
   * Joins the latest values to the entities by type and name, so the row can be found by the
   * target's GUID passed as hex text to hextoraw. The parameters bind in the order GUID, group,
   * column.
   */
  private static final String CURRENT_VALUE_QUERY =
    "SELECT a.value, a.last_collection_time_utc FROM gc$metric_latest a, gc_manageable_entities b "
    + "WHERE a.entity_type = b.entity_type AND a.entity_name = b.entity_name AND b.entity_guid = hextoraw(?) "
    + "AND a.metric_group_name = ? AND a.metric_column_name = ?";

  /**
   * Uses the same join and the same first three parameters, followed by the begin and end times as
   * inclusive bounds. Rows come back newest first.
   */
  private static final String RANGE_QUERY =
    "SELECT a.collection_time_utc, a.value FROM gc$metric_values a, gc_manageable_entities b "
    + "WHERE a.entity_type = b.entity_type AND a.entity_name = b.entity_name AND b.entity_guid = hextoraw(?) "
    + "AND a.metric_group_name = ? AND a.metric_column_name = ? "
    + "AND a.collection_time_utc >= ? AND a.collection_time_utc <= ? ORDER BY a.collection_time_utc DESC";

  private final MetricInfo metricInfo;

  public Metric(MetricInfo info, String context_id)
  {
    // The context id is checked before the metadata. key_parts is not required here, even for a
    // multipart metric.
    if (context_id == null)
      throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03655-7", null));
    // Both group and column must be present, since both queries need them. The error names both
    // entries and both metric types.
    if (info.getMetadataValue(GenericProp.metric_group.toString()) == null
        || info.getMetadataValue(GenericProp.metric_column.toString()) == null)
      throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03655-8", new Object[] {
          GenericProp.metric_column + "," + GenericProp.metric_group,
          MetricInfo.Type.GENERIC + "," + MetricInfo.Type.MULTIPART }));
    this.metricInfo = info;
    setContextId(context_id);
    setAttribute(NAME, info.getName());
    setAttribute(DESCRIPTION, info.getDescription());
    setAttribute(TYPE, info.getValueType().toString());
  }

  /**
   * The metric that a request's URI names in the metric space: its fragment is
   * providerType:instanceTypeName:metricName:targetGuid, each part URL-encoded. Only GET reads it.
   */
  public Metric(ResourceInteraction ri, URI uri) throws RestServletException
  {
    // Java evaluates arguments left to right, so findMetricInfo checks the method and resolves the
    // metric before the fourth key part, the target GUID, becomes the context id.
    this(findMetricInfo(ri, uri), decodeMetricKey(uri)[3]);
    setAttribute(RESOURCE_URI, uri.toString());
  }

  private static String[] decodeMetricKey(URI uri) throws RestServletException
  {
    if (uri == null)
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03655-3", new Object[] { "uri" }));
    CloudServiceProvider.UriSpace space = CloudServiceProvider.UriSpace.GetMatchingSpace(uri);
    if (space != CloudServiceProvider.UriSpace.METRIC)
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03655-2",
          new Object[] { space, uri, CloudServiceProvider.UriSpace.METRIC.getUri() }));
    String key = space.getFragment(uri);
    // split drops trailing empty strings, so a key such as a:b:c: gives three parts and is
    // rejected. A colon inside a part must be sent encoded as %3A, because decoding happens only
    // after the split.
    String[] parts = key == null ? new String[0] : key.split(":");
    if (parts.length != 4)
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03655-4", new Object[] { uri }));
    try
    {
      // Parts are decoded in place. If a malformed escape such as %zz makes URLDecoder throw, the
      // error message shows the earlier parts already decoded and the later ones still encoded.
      for (int i = 0; i < parts.length; i++)
        parts[i] = URLDecoder.decode(parts[i], "UTF-8");
    }
    catch (Exception e)
    {
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03655-5",
          new Object[] { uri, parts[0], parts[1], parts[2], parts[3] }));
    }
    return parts;
  }

  private static MetricInfo findMetricInfo(ResourceInteraction ri, URI uri) throws RestServletException
  {
    if (ri == null)
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03655-3", new Object[] { "ri" }));
    if (ri.getMethod() != HttpConstant.Method.GET)
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03655-1",
          new Object[] { ri.getMethod(), HttpConstant.Method.GET }));
    String[] parts = decodeMetricKey(uri);
    // Each lookup narrows the next: the provider by its type, the instance type within that
    // provider, then the metric by name within that instance type, all under the caller's security
    // context. Any miss is a 400 that names what was not found.
    CloudServiceProvider provider = CloudServiceProvider.providerTypeToProvider.get(parts[0]);
    if (provider == null)
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03655-6",
          new Object[] { "CloudServiceProvider", parts[0] }));
    EMSecurityContext context = EMSecurityContext.getSecurityContext();
    InstanceType instanceType = provider.getInstanceType(context, parts[1]);
    if (instanceType == null)
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03655-6",
          new Object[] { "InstanceType", parts[1] }));
    MetricInfo info = provider.getMetricInfoByName(context, instanceType, parts[2]);
    if (info == null)
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03655-6",
          new Object[] { "MetricInfo", parts[2] }));
    return info;
  }

  public void setQueryParameter(Map<String, String> queryParameters)
  {
    setQueryParameters(queryParameters);
  }

  /**
   * Reads the metric's data for its target from the repository into its attributes; a begin or end
   * time that is no ISO 8601 date is a bad request.
   */
  public void populateEMMetricData(EMSecurityContext context) throws RestServletException
  {
    String targetGuid = getContextId();
    String group = metricInfo.getMetadataValue(GenericProp.metric_group.toString());
    String column = metricInfo.getMetadataValue(GenericProp.metric_column.toString());

    List<Object[]> current = ExecuteQuery(context, CURRENT_VALUE_QUERY, new Object[] { targetGuid, group, column });
    // When there is no latest row, a two-element array of nulls stands in, so both current
    // attributes become empty strings instead of the call failing.
    Object[] latest = current.isEmpty() ? new Object[2] : current.get(0);
    setAttribute(CURRENT_VALUE, latest[0] == null ? "" : latest[0].toString());
    setAttribute(CURRENT_TIME_UTC, latest[1] == null ? "" : RestHelper.formateUtcDateToUtcString((Date) latest[1]));

    // A metric without range support stops here, and its time_range and values attributes are
    // never set.
    if (!metricInfo.supportRange())
      return;
    // The end is read first because a missing begin is derived from it. For example, an endTime of
    // 12:10:00 with no beginTime gives a begin of 12:00:00. When only beginTime is given, the
    // range ends at the present moment.
    Date endTime = parseTime(QUERY_PARAM_END_TIME);
    if (endTime == null)
      endTime = new Date();
    Date beginTime = parseTime(QUERY_PARAM_BEGIN_TIME);
    if (beginTime == null)
      beginTime = new Date(endTime.getTime() - DEFAULT_RANGE_MSEC);
    setAttribute(TIME_RANGE, Arrays.asList(RestHelper.formateISO8601DateToUtcString(beginTime),
                                           RestHelper.formateISO8601DateToUtcString(endTime)));

    List<Map<String, String>> values = new ArrayList<Map<String, String>>();
    // Rows arrive newest first. Each becomes a map whose insertion order puts time_utc before
    // value, and a null column becomes an empty string.
    for (Object[] row : ExecuteQuery(context, RANGE_QUERY, new Object[] { targetGuid, group, column, beginTime, endTime }))
    {
      Map<String, String> value = new LinkedHashMap<String, String>();
      value.put("time_utc", row[0] == null ? "" : RestHelper.formateUtcDateToUtcString((Date) row[0]));
      value.put("value", row[1] == null ? "" : row[1].toString());
      values.add(value);
    }
    setAttribute(VALUES, values);
  }

  private Date parseTime(String param) throws RestServletException
  {
    // A missing parameter map, an absent parameter or an empty value all mean the default applies.
    String text = queryParams == null ? null : queryParams.get(param);
    return text == null || text.isEmpty() ? null : RestHelper.parseISO8601DateString(text);
  }

  @Override
  protected String[] getAttributes()
  {
    // The inherited names come first, then the five metric ones. With three inherited names the
    // result holds eight, and type sits at index 3.
    String[] inherents = super.getAttributes();
    String[] all = Arrays.copyOf(inherents, inherents.length + attributes.length);
    System.arraycopy(attributes, 0, all, inherents.length, attributes.length);
    return all;
  }

  /** Only GET is accepted: it answers the metric's data, read with the request's query parameters. */
  @Override
  public RestResponse processRequest(HttpServletRequest request) throws RestServletException
  {
    // The request's method is compared by name, so anything other than GET is a 400 before any
    // query runs.
    if (!HttpConstant.Method.GET.toString().equals(request.getMethod()))
      throw new RestServletException(HttpConstant.Code.C400,
          SSACloudapiRBMsg.GETRBMSG("EM-03655-10", new Object[] { request.getMethod(), HttpConstant.Method.GET }));
    // The query parameters are stored before the data are read, since the range's begin and end
    // times come from them.
    setQueryParameter(RestHelper.getQueryParameters(request));
    populateEMMetricData(EMSecurityContext.getSecurityContext());
    return RestResponse.createResponse(this);
  }
}
