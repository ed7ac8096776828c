/*
 * Models one monitoring metric as a REST resource and copies its attributes into a caller-supplied
 * map as well as onto itself. The constructors derive the resource URI, key, name, value type and
 * media type, either from a path fragment or from the provider type, instance type, metric name
 * and target GUID. Request query parameters (or setTimeRange) then set the time window, rollup and
 * time zone that populateEMMetricData uses. Historical and current values come from Struct row
 * arrays handed in at construction; each row is translated by position into named string fields.
 */
package oracle.sysman.core.servicedata;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;
import oracle.sysman.core.rest.HttpCoreConstant;
import oracle.sysman.core.rest.RestCoreServletException;
import oracle.sysman.core.rest.RestHelperCore;
import oracle.sysman.core.rest.RestResponseCore;
import oracle.sysman.core.util.MetricCoreHelper;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class MetricsCore extends CloudCoreResource
{



	/**
	 * Attribute names this class adds to the inherited resource attributes; the public final
	 * copies below expose the same strings per instance.
	 */
	private static String Attr_type = "type";
	private static String Attr_current_value = "current_value";
	private static String Attr_current_time_utc = "current_time";
	private static String Attr_time_range = "time_range";
	private static String Attr_rollup_unit = "rollup_unit";
	private static String Attr_values = "values";
	private static String Attr_key = "key";
	private static String Attr_time_range_epoch = "time_range_epoch";
	private static String Attr_multi_dimensional_current_value = "multi_dimensional_current_value";
	private static String Attr_multi_dimensional_values = "multi_dimensional_values";
	/**
	 * Order here is the order getAttributes appends after the five inherited names.
	 */
	public static String[] attributes = {Attr_type, Attr_current_value, Attr_current_time_utc, Attr_time_range, Attr_time_range_epoch, Attr_rollup_unit, Attr_values, Attr_key, Attr_multi_dimensional_current_value, Attr_multi_dimensional_values};

	public final String TYPE = Attr_type;
	public final String CURRENT_VALUE = Attr_current_value;
	public final String CURRENT_TIME_UTC = Attr_current_time_utc;
	public final String TIME_RANGE = Attr_time_range;
	public final String TIME_RANGE_EPOCH = Attr_time_range_epoch;
	public final String ROLLUP_UNIT = Attr_rollup_unit;
	public final String VALUES = Attr_values;
	public final String KEY = Attr_key;
	public final String MULTI_DIMENSIONAL_CURRENT_VALUE = Attr_multi_dimensional_current_value;
	public final String MULTI_DIMENSIONAL_VALUES = Attr_multi_dimensional_values;
	/**
	 * Keys read from the map returned by MetricCoreHelper.parseQueryParameter in
	 * setQueryParameter.
	 */
	public final String QUERY_PARAM_BEGIN_TIME = "beginTime";
	public final String QUERY_PARAM_END_TIME = "endTime";
	public final String QUERY_PARAM_ROLLUP = "rollup";
	public final String QUERY_PARAM_TIMEZONE = "time_zone";
	public final String QUERY_PARAM_BEGINDATE = "begin_date";
	public final String QUERY_PARAM_ENDDATE = "end_date";

	RestHelperCore core = new RestHelperCore();


	public String METRIC_MEDIATYPE = "application/oracle.com.cloud.common.Metric";
	/**
	 * Base path that addFragment prefixes to every encoded metric key; it is also quoted in the
	 * URI-building error messages.
	 */
	public final String space = "extws/cloudservices/metrics/";

	/**
	 * Names double as metadata keys on MetricInfo; metric_group and metric_column must both be
	 * present for GENERIC and MULTIPART metrics.
	 */
	public enum GenericProp
	{
		metric_group, metric_column, key_parts
	} ;

	private boolean generic = true;


	protected String targetGuid = null;
	protected String metricGroup = null;
	protected String metricColumn = null;

	protected MetricInfo metricInfo = null;

	/**
	 * When false, populateEMMetricData skips VALUES entirely and setTimeRange does nothing.
	 */
	protected boolean supportRange = true;
	/**
	 * Null begin or end times are filled in by populateEMMetricData from the rollup's default
	 * look-back window.
	 */
	protected Date beginTime = null;
	protected Date endTime = null;
	protected String timeZone= null;
	protected String beginDate = null;
	protected String endDate = null;
	/**
	 * RAW, and any other value that is not a day or hour rollup, selects the raw column layout in
	 * populateEMMetricRangeData.
	 */
	protected MetricCoreHelper.Rollup rollup = MetricCoreHelper.Rollup.RAW;

	protected URI requestURI;
	protected HttpCoreConstant.Method requestMethod = HttpCoreConstant.Method.GET;
	protected String specifiedMediaType = null;
	/**
	 * Rows are expected to be java.sql.Struct instances; the current-value rows are read by index
	 * 0 to 2, and the history rows by the position of the column-name arrays.
	 */
	protected Object[] currentMetricsArray = null;
	protected Object[] metricsAarray = null;

	/**
	 * Sixteen placeholders: target GUID, group and column, then begin time and zone, end time and
	 * zone, then GUID, group and column three more times for the correlated subqueries that find
	 * the last raw sample before each rollup row.
	 */
	private static final String ROLLUP_DAILY = "With rollup_data as (   SELECT a.collection_time_utc as collection_time_utc, a.avg_value as avg_value, a.min_value as min_value, a.max_value as max_value,   a.stddev_value as stddev_value, (COUNT_OF_COLLECTIONS * AVG_VALUE) as total_count    FROM gc$metric_values_daily a, gc_manageable_entities b WHERE a.entity_name = b.entity_name AND a.entity_type = b.entity_type AND    b.entity_guid=hextoraw(?)   AND a.metric_group_name=? AND a.metric_column_name=? AND a.collection_time_utc >= MGMT_GLOBAL.to_utc_dst( ? , ? )    AND a.collection_time_utc <= MGMT_GLOBAL.to_utc_dst( ? , ? )   order by a.collection_time_utc desc) SELECT rollup_data.collection_time_utc, rollup_data.avg_value, rollup_data.min_value,        rollup_data.max_value, rollup_data.stddev_value , rollup_data.total_count,    (          SELECT max(e.collection_time_utc) as collection_time_utc                  FROM sysman.gc$metric_values e, gc_manageable_entities ent WHERE e.collection_time_utc < rollup_data.collection_time_utc                  AND e.entity_name = ent.entity_name AND e.entity_type = ent.entity_type AND                   ent.entity_guid=hextoraw(?)                  AND e.metric_group_name=?                  AND e.metric_column_name=?     ) ,    (          SELECT g.value                  FROM sysman.gc$metric_values g, gc_manageable_entities ent1 WHERE g.collection_time_utc =                       (                          SELECT max(f.collection_time_utc)                           FROM sysman.gc$metric_values f, gc_manageable_entities ent2 WHERE f.collection_time_utc < rollup_data.collection_time_utc                          AND f.entity_name = ent2.entity_name AND f.entity_type = ent2.entity_type AND                           ent2.entity_guid=hextoraw(?)                          AND f.metric_group_name=?                          AND f.metric_column_name=?                       )                  AND g.entity_name = ent1.entity_name AND g.entity_type = ent1.entity_type AND                   ent1.entity_guid=hextoraw(?)                  AND g.metric_group_name=?                  AND g.metric_column_name=?     )      FROM rollup_data ";
	/**
	 * Same shape and placeholder order as the daily query, but over the hourly rollup table.
	 */
	private static final String ROLLUP_HOURLY = "With rollup_data as (   SELECT a.collection_time_utc as collection_time_utc, a.avg_value as avg_value, a.min_value as min_value, a.max_value as max_value,   a.stddev_value as stddev_value, (COUNT_OF_COLLECTIONS * AVG_VALUE) as total_count    FROM gc$metric_values_hourly a, gc_manageable_entities b WHERE a.entity_name = b.entity_name AND a.entity_type = b.entity_type AND    b.entity_guid=hextoraw(?)   AND a.metric_group_name=? AND a.metric_column_name=? AND a.collection_time_utc >= MGMT_GLOBAL.to_utc_dst( ? , ? )    AND a.collection_time_utc <= MGMT_GLOBAL.to_utc_dst( ? , ? )   order by a.collection_time_utc desc) SELECT rollup_data.collection_time_utc, rollup_data.avg_value, rollup_data.min_value,        rollup_data.max_value, rollup_data.stddev_value , rollup_data.total_count,    (          SELECT max(e.collection_time_utc) as collection_time_utc                  FROM sysman.gc$metric_values e, gc_manageable_entities ent WHERE e.collection_time_utc < rollup_data.collection_time_utc                  AND e.entity_name = ent.entity_name AND e.entity_type = ent.entity_type AND                   ent.entity_guid=hextoraw(?)                  AND e.metric_group_name=?                  AND e.metric_column_name=?     ) ,    (          SELECT g.value                  FROM sysman.gc$metric_values g, gc_manageable_entities ent1 WHERE g.collection_time_utc =                       (                          SELECT max(f.collection_time_utc)                           FROM sysman.gc$metric_values f, gc_manageable_entities ent2 WHERE f.collection_time_utc < rollup_data.collection_time_utc                          AND f.entity_name = ent2.entity_name AND f.entity_type = ent2.entity_type AND                           ent2.entity_guid=hextoraw(?)                          AND f.metric_group_name=?                          AND f.metric_column_name=?                       )                  AND g.entity_name = ent1.entity_name AND g.entity_type = ent1.entity_type AND                   ent1.entity_guid=hextoraw(?)                  AND g.metric_group_name=?                  AND g.metric_column_name=?     )      FROM rollup_data ";
	/**
	 * Seven placeholders in the same order as the first seven of the rollup queries; rows are
	 * newest first.
	 */
	private static final String ROLLUP_RAW = "SELECT a.collection_time_utc, a.value FROM gc$metric_values a, gc_manageable_entities b WHERE a.entity_type = b.entity_type AND a.entity_name = b.entity_name AND b.entity_guid = hextoraw(?) AND metric_group_name=? AND metric_column_name=? AND collection_time_utc >= MGMT_GLOBAL.to_utc_dst( ? , ? ) AND collection_time_utc <= MGMT_GLOBAL.to_utc_dst( ? , ? ) order by collection_time_utc desc";

	/**
	 * Delegates with a null media type, so getMetricMediaType falls back to the common Metric
	 * type.
	 */
	public MetricsCore(URI fragment, MetricInfo info) {
    	init(fragment, info, null);
    }
    
    public MetricsCore(URI fragment, MetricInfo info, String mediaType) {
        init(fragment, info, mediaType);
    }

	/**
	 * The fragment becomes both the KEY and, with a leading slash and dot segments removed by
	 * normalize, the RESOURCE_URI; for example "a/./b" gives "/a/b".
	 */
	protected void init(URI fragment, MetricInfo info, String mediaType){
		if (mediaType != null){
			this.specifiedMediaType = mediaType;
		}

		String name = info.getName();
		String type = info.getValueType().toString();

		URI combinedUri = URI.create("/"+fragment.toString()).normalize();
		setAttribute(RESOURCE_URI, combinedUri.toString());
		setAttribute(NAME, name);
		setAttribute(TYPE, type);
		setAttribute(KEY, fragment.toString());
		setAttribute(MEDIA_TYPE, getMetricMediaType());

	}

    /**
     * Builds the resource from metric metadata and a target GUID, mirroring each derived attribute
     * into targetmetricsAttrs.
     */
    public MetricsCore(MetricInfo info, String context_id, Map<String, Object> targetmetricsAttrs, Object[] currentMetricsArray, Object[] metricsAarray)  {
        init(info,context_id, targetmetricsAttrs, currentMetricsArray, metricsAarray);
    }

    /**
     * Leaves every field at its default; a subclass must call one of the init methods before
     * populating data.
     */
    protected MetricsCore(){
    	
    }

    /**
     * Expects at least four colon-separated, URL-encoded parts (key, group, column, target GUID);
     * fewer is a 400, a decoding failure is a 500, and parts beyond the fourth are ignored.
     */
    private void init(String format, EMSecurityContext context) throws RestCoreServletException {
		String[] splits = format.split(":");
		if (splits.length < 4) {
			throw new RestCoreServletException(HttpCoreConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03655-4", (Object) format));
		}
		
		String metricKey = null;
		String metricGroup = null;
		String metricColumn = null;
		String targetGuid = null;
		try {
			metricKey = URLDecoder.decode(splits[0], "UTF-8");
			metricGroup = URLDecoder.decode(splits[1], "UTF-8");
			metricColumn = URLDecoder.decode(splits[2], "UTF-8");
			targetGuid = URLDecoder.decode(splits[3], "UTF-8");
		} catch (Throwable throwable) {
			throw new RestCoreServletException(HttpCoreConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03655-5", new Object[] {format, metricKey, metricGroup, metricColumn, targetGuid}), throwable);
		}
	}


    /**
     * Rejects a null target GUID and a null MetricInfo, and also a GENERIC or MULTIPART metric
     * that lacks either the metric_group or metric_column metadata entry; other metric types pass
     * without metadata here.
     */
    protected void init(MetricInfo info, String context_id, Map<String, Object> targetmetricsAttrs, Object[] currentMetricsArray, Object[] metricsAarray)  {
        if (context_id == null) throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03655-7", null));
        this.targetGuid = context_id;

        this.currentMetricsArray = currentMetricsArray;
        this.metricsAarray = metricsAarray;

        if (info == null ||
                (info.getType() == MetricInfo.Type.GENERIC || info.getType() == MetricInfo.Type.MULTIPART)
                && (info.getMetadataValue(MetricsCore.GenericProp.metric_column.toString()) == null
                || info.getMetadataValue(MetricsCore.GenericProp.metric_group.toString()) == null)) {

            throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03655-8", new Object[] { MetricsCore.GenericProp.metric_column + "," + MetricsCore.GenericProp.metric_group, MetricInfo.Type.GENERIC+","+MetricInfo.Type.MULTIPART }));

        }

        this.metricInfo = info;
        try {
          	// Each part is URL-encoded before joining, so a colon inside a part becomes %3A and
          	// cannot be mistaken for a separator; addFragment encodes the whole key again, turning
          	// "cpu%3Autil" into "cpu%253Autil" in the URI.
          	StringBuffer sb = new StringBuffer(URLEncoder.encode(metricInfo.getProviderType(), "UTF-8"));
        	sb.append(":").append(URLEncoder.encode(metricInfo.getInstanceTypeName(), "UTF-8"));
        	sb.append(":").append(URLEncoder.encode(metricInfo.getName(), "UTF-8"));
        	sb.append(":").append(URLEncoder.encode(targetGuid, "UTF-8"));
        	
        	URI metricUri = addFragment(sb.toString());
    		if (metricUri == null) {
    			throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03655-9", (Object)space));
        	}
        	setAttribute(RESOURCE_URI, metricUri.toString());
        	targetmetricsAttrs.put(RESOURCE_URI, metricUri.toString());
        	setAttribute(KEY, sb.toString());
        	targetmetricsAttrs.put(KEY, sb.toString());
        } catch (Exception exception) {	
    		throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03655-9", (Object)space), exception);
        }
        
        setAttribute(NAME, metricInfo.getName());
        targetmetricsAttrs.put(NAME, metricInfo.getName());
        setAttribute(TYPE, metricInfo.getValueType().toString());
        targetmetricsAttrs.put(TYPE, metricInfo.getValueType().toString());
        setAttribute(MEDIA_TYPE, getMetricMediaType());
    	targetmetricsAttrs.put(MEDIA_TYPE, getMetricMediaType());

    }

    /**
     * Walks the attributes the base class says to populate and fills each into both this resource
     * and targetMetricsAttr; CURRENT_VALUE and CURRENT_TIME_UTC share one loader, which writes
     * both keys.
     */
    public void populateEMMetricData(Map<String, Object> targetMetricsAttr) throws RestCoreServletException {

		List<String> attributesToPopulate = getAttributesToPopulate();
		for (String attribute : attributesToPopulate) {
			if (attribute.equals(VALUES)) {
				if (supportRange) {
					Calendar calendar = Calendar.getInstance(Locale.getDefault());
					// End time defaults to the current time.
					if (endTime == null) {	
						endTime = new Date(calendar.getTime().getTime());
					}
		
					// Default look-back: 10 minutes for raw data, 10 hours hourly, 10 days daily
					long offSet = (long)10 * 60 * 1000;
					if (beginTime == null) {
						switch(rollup) {
		
							case DAY:
							case DAILY:
							case DAYLY:
								offSet = (long)10 * 24 * 60 * 60 * 1000;
								break;
		
							case HOUR:
							case HOURLY:
								offSet = (long)10 * 60 * 60 * 1000;
								break;
		
							default:
								break;
		
						}
						// With an HOURLY rollup and an end time of 1,000,000,000 ms, the offset is
						// 36,000,000 ms, giving a begin time of 964,000,000 ms; a daily offset is
						// 864,000,000 ms and the raw one 600,000 ms.
						beginTime = new Date(endTime.getTime() - offSet);
		
					}
					setAttribute(TIME_RANGE, Arrays.asList(new String[]{RestHelperCore.formateISO8601DateToUtcString(beginTime), RestHelperCore.formateISO8601DateToUtcString(endTime)}));
					setAttribute(TIME_RANGE_EPOCH, Arrays.asList(new String[]{beginTime.getTime()+ "", endTime.getTime() + ""}));
					setAttribute(ROLLUP_UNIT, rollup.toString());
					// The resource always keeps UTC strings; the map gets UTC strings only for the
					// default zone, otherwise the begin_date and end_date strings from the request
					// are passed through unchanged.
					if (timeZone == RestHelperCore.getDefaultZoneID()) {
						targetMetricsAttr.put(TIME_RANGE, Arrays.asList(new String[]{RestHelperCore.formateISO8601DateToUtcString(beginTime), RestHelperCore.formateISO8601DateToUtcString(endTime)}));
					}
					else {
						targetMetricsAttr.put(TIME_RANGE, Arrays.asList(new String[]{beginDate, endDate}));
					}
					targetMetricsAttr.put(TIME_RANGE_EPOCH, Arrays.asList(new String[]{beginTime.getTime()+ "", endTime.getTime() + ""}));
					targetMetricsAttr.put(ROLLUP_UNIT, rollup.toString());
					populateEMMetricRangeData(targetMetricsAttr);
				}
			} else if (attribute.equals(CURRENT_VALUE)&& (getAttributeValue(CURRENT_VALUE) == null)) {
				populateEMMetricCurrentValue(targetMetricsAttr);
			} else if (attribute.equals(MEDIA_TYPE)) {
				setAttribute(MEDIA_TYPE, getMetricMediaType());
				targetMetricsAttr.put(MEDIA_TYPE, getMetricMediaType());
			} else if (attribute.equals(CURRENT_TIME_UTC)&& (getAttributeValue(CURRENT_TIME_UTC) == null)) {
				populateEMMetricCurrentValue(targetMetricsAttr);
			}
		}
	}

    /**
     * Must be called before setTimeRange or populateEMMetricData to take effect on them.
     */
    public void setSupportTimeRange(boolean support){
    	supportRange = support;
    }
    /**
     * Narrows the exposed attributes to six, dropping the time range, rollup and history values.
     */
    public void simplified() {
		setAttributesSubset(new String[]{RESOURCE_URI, MEDIA_TYPE, NAME, TYPE, CURRENT_VALUE, CURRENT_TIME_UTC});
	}



	/**
	 * An explicitly supplied media type always wins over the common Metric type.
	 */
	protected String getMetricMediaType() {
		if (specifiedMediaType != null) {
			return specifiedMediaType;
		}
        return CloudCoreCommonMediaType.Metric.getMediaType();
    }

	/**
	 * Records the URI with GET as the method, pinning whatever media type is current at the time
	 * of the call.
	 */
	public void Metric(URI uri) throws RestCoreServletException {
		init(uri, getMetricMediaType());

		}
	/**
	 * Passing a null type clears any earlier override, so getMetricMediaType returns the default
	 * again.
	 */
	protected void init(URI uri, String type)throws RestCoreServletException {
		this.requestURI = uri;
		this.requestMethod = HttpCoreConstant.Method.GET;
		this.specifiedMediaType = type;

	}

		/**
		 * Sets the attributes and the stored fields together; because both times are then
		 * non-null, populateEMMetricData uses them instead of the default look-back window.
		 */
		public void setTimeRange(Date beginTime, Date endTime, MetricCoreHelper.Rollup rollup){
			if (supportRange) {
				setAttribute(TIME_RANGE, Arrays.asList(new String[]{RestHelperCore.formateISO8601DateToUtcString(beginTime), RestHelperCore.formateISO8601DateToUtcString(endTime)}));
				setAttribute(TIME_RANGE_EPOCH, Arrays.asList(new String[]{beginTime.getTime() + "", endTime.getTime() + ""}));
				setAttribute(ROLLUP_UNIT, rollup.toString());
				this.beginTime = beginTime;
				this.endTime = endTime;
				this.rollup = rollup;
			}
		}
    /**
     * Only GET is served: its query parameters set the time window, then a response is built from
     * this resource; any other method is a 400 naming the expected GET.
     */
    public RestResponseCore processRequest(HttpServletRequest request) throws RestCoreServletException {
		RestResponseCore response = null;

		switch (requestMethod) {
			case GET:
				populateEMMetricAttributes(RestHelperCore.getQueryParameters(request));
				response = RestResponseCore.createResponse(this);
				break;

			default:
				throw new RestCoreServletException(HttpCoreConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03655-10", requestMethod, HttpCoreConstant.Method.GET));
		}

		return response;
	}

    private void populateEMMetricAttributes(Map<String, String> queryParameters) throws RestCoreServletException {
		setQueryParameter(queryParameters);

	}

    /**
     * A parse failure is recorded as a message and leaves the previous fields untouched; on
     * success all six fields are overwritten, with null for any key the parsed map lacks.
     */
    public void setQueryParameter(Map<String, String> queryParameters) {
		Map parsedQueryParams = null;
		try {
			parsedQueryParams = MetricCoreHelper.parseQueryParameter(queryParameters);
		} catch (Exception e) {
			addExceptionToMessages("",e);
			return;
		}

		beginTime = (Date)parsedQueryParams.get(QUERY_PARAM_BEGIN_TIME);
		endTime = (Date)parsedQueryParams.get(QUERY_PARAM_END_TIME);
		rollup = (MetricCoreHelper.Rollup)parsedQueryParams.get(QUERY_PARAM_ROLLUP);
		timeZone = (String)parsedQueryParams.get(QUERY_PARAM_TIMEZONE);
		beginDate = (String)parsedQueryParams.get(QUERY_PARAM_BEGINDATE);
		endDate = (String)parsedQueryParams.get(QUERY_PARAM_ENDDATE);
	}

	/**
	 * Positional names for each Struct row: two for raw data, eight for rollups, matching the
	 * SELECT lists of the queries above; the _TZ variants name the first column "time" because it
	 * is then shown in the request's time zone.
	 */
	private static final String[] RAW_COLUMN = { "time_utc", "value"};
	private static final String[] ROLLUP_COLUMN = { "time_utc","average", "min", "max", "std", "total_count","last_raw_time", "last_raw_value"};
	private static final String[] RAW_COLUMN_TZ = { "time", "value"};
	private static final String[] ROLLUP_COLUMN_TZ = { "time","average", "min", "max", "std", "total_count","last_raw_time", "last_raw_value"};

	/**
	 * Three placeholders: target GUID, metric group and metric column.
	 */
	private static final String CURRENT_VALUE_QUERY = "SELECT a.value, a.last_collection_time_utc, a.column_type FROM gc$metric_latest a, gc_manageable_entities b WHERE a.entity_type = b.entity_type" +
			" AND a.entity_name = b.entity_name AND b.entity_guid = hextoraw(?) AND a.metric_group_name = ? AND a.metric_column_name = ?";

    /**
     * Translates every row of metricsAarray into an ordered map keyed by column name, where null
     * becomes "", a Date is formatted, and anything else uses toString(); the list goes under
     * VALUES, and is empty when there are no rows.
     */
    protected void populateEMMetricRangeData(Map<String, Object> targetMetricsAttr) throws RestCoreServletException {

		// Runs outside the try, so its failures reach the caller instead of becoming messages.
		validateMetricInfo();
		String query = null;
		String[] columns = null;

		String metricGroup = metricInfo.getMetadataValue(GenericProp.metric_group.toString());
		String metricColumn = metricInfo.getMetadataValue(GenericProp.metric_column.toString());
		// The JVM's default zone ID is paired with each bound time in the parameter arrays.
		Calendar calLocal = Calendar.getInstance(Locale.getDefault());
		String localZoneID = calLocal.getTimeZone().getID();
		Object[] params = null;
		String defaultZone = RestHelperCore.getDefaultZoneID();

		switch(rollup){
			case DAY:
			case DAILY:
			case DAYLY:
				query = ROLLUP_DAILY;
				if (timeZone != defaultZone) {
					columns = ROLLUP_COLUMN_TZ;
				}
				else {
					columns = ROLLUP_COLUMN;
				}
				// Order matches the sixteen placeholders of the rollup query.
				params = new Object[]{targetGuid, metricGroup,metricColumn, beginTime, localZoneID, endTime, localZoneID, targetGuid, metricGroup,metricColumn, targetGuid, metricGroup,metricColumn, targetGuid, metricGroup,metricColumn};
				break;

			case HOUR:
			case HOURLY:
				query = ROLLUP_HOURLY;
				if (timeZone != defaultZone) {
					columns = ROLLUP_COLUMN_TZ;
				}
				else {
					columns = ROLLUP_COLUMN;
				}
				params = new Object[]{targetGuid, metricGroup,metricColumn, beginTime, localZoneID, endTime, localZoneID, targetGuid, metricGroup,metricColumn, targetGuid, metricGroup,metricColumn, targetGuid, metricGroup,metricColumn};
				break;

			default:
				query = ROLLUP_RAW;
				if (timeZone != defaultZone) {
					columns = RAW_COLUMN_TZ;
				}
				else {
					columns = RAW_COLUMN;
				}
				columns = RAW_COLUMN;
				params = new Object[]{targetGuid, metricGroup,metricColumn, beginTime, localZoneID, endTime, localZoneID};
				break;


		}


		// When false, any column named total_count is dropped; for example an eight-field rollup
		// row yields a seven-entry map.
		boolean isTotalCountSupported = metricInfo.isIsTotalCountSupported();
		try{
			List<Object> translateds = new ArrayList<Object>();
			Map<String, String> translated;
			Object[] metricvalues = metricsAarray;
			if (metricvalues != null && metricvalues.length != 0) {

				for (int i = 0; i < metricvalues.length; i++) {
					translated = new LinkedHashMap<String, String>();
					Struct row = (Struct) metricvalues[i];
					try {
						// Fields are matched to names by position, so a row must not carry more
						// attributes than the chosen column array has names.
						for (int j = 0; j < row.getAttributes().length; j++) {
							Object[] arr = row.getAttributes();
							if (isTotalCountSupported || !columns[j].equalsIgnoreCase("total_count")) {
								if (arr[j] == null) {
									translated.put(columns[j], "");
								} else {
									if (arr[j] instanceof Date) {
										if (timeZone != RestHelperCore.getDefaultZoneID()) {
											translated.put(columns[j], RestHelperCore.formatUTCDateToRequestTimezone((Date) arr[j], timeZone));
										} else {
											translated.put(columns[j], RestHelperCore.formateUtcDateToUtcString((Date) arr[j]));
										}
									} else {
										translated.put(columns[j], arr[j].toString());
									}
								}
							}
						}

					} catch (SQLException exception) {
						throw new RestCoreServletException(HttpCoreConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03655-12", new Object[]{rollup, targetGuid, metricGroup, metricColumn, beginTime, endTime}), exception);
					}

					translateds.add(translated);
				}
			}
			// Skipped when a row fails to read; that failure is recorded as message EM-03655-12
			// and VALUES is left unset in the map.
			targetMetricsAttr.put(VALUES,translateds);
		} catch (RestCoreServletException exception) {
			addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM-03655-12", new Object[]{rollup, targetGuid, metricGroup, metricColumn, beginTime, endTime}), exception);
		}
	}

	/**
	 * Missing target GUID or metric info is a 500; a GENERIC or MULTIPART metric without group and
	 * column metadata is an unchecked IllegalArgumentException that the populate methods do not
	 * catch.
	 */
	protected void validateMetricInfo() throws RestCoreServletException {
		if (targetGuid == null || metricInfo == null) {
			throw new RestCoreServletException(HttpCoreConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03655-13", null));
		}
		MetricInfo info = metricInfo;
		if (info == null ||
				(info.getType() == MetricInfo.Type.GENERIC || info.getType() == MetricInfo.Type.MULTIPART)
						&& (info.getMetadataValue(MetricsCore.GenericProp.metric_column.toString()) == null
						|| info.getMetadataValue(MetricsCore.GenericProp.metric_group.toString()) == null)) {

			throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03655-8", new Object[] { MetricsCore.GenericProp.metric_column + "," + MetricsCore.GenericProp.metric_group, MetricInfo.Type.GENERIC+","+MetricInfo.Type.MULTIPART }));

		}

	}


	/**
	 * Reads each Struct row by index: 0 is the collection time, 1 the value, 2 the column type,
	 * where "0" marks a number and anything else a string; later rows overwrite earlier ones, so
	 * the last row wins.
	 */
	protected void populateEMMetricCurrentValue(Map<String, Object> targetMetricsAttr) throws RestCoreServletException {

		validateMetricInfo();
		String query = CURRENT_VALUE_QUERY;

		try{

			Object[] values = currentMetricsArray;
			// With no rows only CURRENT_VALUE is set to ""; CURRENT_TIME_UTC is left absent from
			// the map.
			if (currentMetricsArray == null || currentMetricsArray.length==0){
				targetMetricsAttr.put(CURRENT_VALUE, "");
			} else {
				if (values.length==0){
					targetMetricsAttr.put(CURRENT_VALUE, "");
					targetMetricsAttr.put(CURRENT_TIME_UTC, "");
				} else {
					for (int i = 0; i < values.length; i++) {
						Struct row = (Struct) values[i];
						try {
							for (int j = 0; j < row.getAttributes().length; j++) {
								Object[] rowValues = row.getAttributes();
								// The type is inferred only when this resource has no TYPE yet,
								// and it is written to the map alone.
								if (getAttributeValue(TYPE) == null) {
									if (rowValues[2] != null && rowValues[2].toString().equals("0")) {
										targetMetricsAttr.put(TYPE, MetricInfo.ValueType.NUMBER.toString());
						            } else {
										targetMetricsAttr.put(TYPE, MetricInfo.ValueType.STRING.toString());
									}
								}
								if (rowValues[1] == null) {
									targetMetricsAttr.put(CURRENT_VALUE, "");
								} else {
									targetMetricsAttr.put(CURRENT_VALUE, rowValues[1].toString());
								}
								if (rowValues[0] == null) {
									targetMetricsAttr.put(CURRENT_TIME_UTC, "");
								} else {
									if (timeZone != RestHelperCore.getDefaultZoneID()) {
										targetMetricsAttr.put(CURRENT_TIME_UTC, RestHelperCore.formatUTCDateToRequestTimezone((Date) rowValues[0], timeZone));
									} else {
										targetMetricsAttr.put(CURRENT_TIME_UTC, RestHelperCore.formateUtcDateToUtcString((Date) rowValues[0]));
									}
								}
							}
						} catch (SQLException e) {
							throw new RestCoreServletException(HttpCoreConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03655-18", null), e);
						}
					}
				}
			}
		} catch (RestCoreServletException exception) {
			// Read failures become message EM-03655-16 instead of propagating.
			addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM-03655-16",  (Object[])null), exception);
		}
	}
	/**
	 * Returns 15 names: the five inherited resource attributes first, then the ten from attributes
	 * in their declared order.
	 */
	protected String[] getAttributes() {
        String[] inherents = new String[] {RESOURCE_URI, NAME, MEDIA_TYPE, DESCRIPTION, RESOURCE_STATE};
        String[] own = attributes;
        if (inherents == null) inherents = new String[0];
        String[] attributes = Arrays.copyOf(inherents, inherents.length + own.length);
        System.arraycopy(own, 0, attributes, inherents.length, own.length);
        return attributes;
    }
	
	public Date getBeginTime(){
		return beginTime;
	}
	
	public Date getEndTime(){
		return endTime;
	}
	
	public MetricCoreHelper.Rollup getRollup(){
		return rollup;
	}
	
	/**
	 * Setting null makes populateEMMetricData derive the begin time from the rollup's default
	 * look-back window.
	 */
	public void setBeginTime(Date beginTime){
		this.beginTime = beginTime;
	}
	
	public void setEndTime(Date endTime){
		this.endTime = endTime;
	}
	
	public void setRollup(MetricCoreHelper.Rollup rollup){
		this.rollup = rollup;
	}


	/**
	 * Returns a relative URI, with no leading slash, under space; the fragment is URL-encoded once
	 * more, and any failure is rethrown as IllegalArgumentException EM-03653-1 naming the base
	 * path and fragment.
	 */
	public URI addFragment(String fragment){
		URI uri = null;
		try {
			String s = space + "/" + URLEncoder.encode(fragment, "UTF-8");
			uri =  new URI(s).normalize();
		} catch (Exception exception) {					
			throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03653-1", (Object[])new String[] { space, fragment }), exception);
		}			
		return uri;
	}

	

}
