/*
 * Serves a metric whose values are split by one to seven key parts, reading them from EM
 * repository tables with SQL and storing each row as a JSON object in an attribute. The
 * constructors pass the metric info to init, which requires a positive key_parts count in the
 * metadata for multipart metrics. Each populate method first calls validateMetricInfo, then binds
 * the target GUID, metric group and column into a query, and reads key parts and values by
 * position from each result row. Query failures are recorded as messages rather than thrown, and
 * the attribute is then left unset.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonMaker;
import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonObject;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestHelper;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * 
 * The class implements multi-dimension oracle cloud metric in SSA cloud api.
 * Responsibility : Will call EM API and do three things:<br>
 * 1) translate it to json and add to html content  <br>
 * 2) translate user input about time filer to EM API parameter.  <br>
 * 3) call EMMetrics to create metric with more information. <br>
 */
public class MultipartMetric extends Metric{
	
	public MultipartMetric(ResourceInteraction ri, URI onDefaultURI)
			throws RestServletException {
		
		// The media type comes from getMetricMediaType, which returns a fixed JSON type and reads
		// no instance state, so it gives the same value while the object is still being
		// constructed.
		init(ri, onDefaultURI, getMetricMediaType());
	}
	@Override
	protected String getMetricMediaType(){
		return CloudCommonMediaType.MultipartMetric
				.getMediaType("json");
	}

	/**
	 * 
	 * @param cspBase
	 */
	public MultipartMetric(CloudServiceProvider cspBase, URI ridSelf,
			MetricInfo metricInfo) {
		super();
		init(cspBase, ridSelf, metricInfo, getMetricMediaType());
	}
	/**
	 * 
	 * @param cspBase
	 */
	public MultipartMetric(CloudServiceProvider cspBase, URI ridSelf,
			MetricInfo metricInfo, String mediaType) {
		super();
		// Same as the three-argument form, but the caller chooses the media type instead of the
		// multipart JSON default.
		init(cspBase, ridSelf, metricInfo, mediaType);
	}

	/**
	 * 
	 * @param metricInfo
	 */
	public MultipartMetric(MetricInfo metricInfo, String targetGuid) {
		super();
		init(metricInfo, targetGuid);
	}
	
	/**
	 * 
	 * @param metricInfo
	 */
	@Override
	protected void init(MetricInfo metricInfo, String targetGuid) {
		super.init(metricInfo, targetGuid);
		
		// For a multipart metric, a missing key_parts entry is reported with its own message
		// before the count is parsed.
		if (metricInfo.getType() == MetricInfo.Type.MULTIPART
				&& metricInfo.getMetadataValue(GenericProp.key_parts.toString()) == null) {//valid keys part
			throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03656-1",
					new Object[]{MetricInfo.Type.MULTIPART, GenericProp.key_parts}));
		}
		
		// key_parts must be a decimal integer: a non-numeric value makes parseInt throw
		// NumberFormatException, and zero or a negative count is rejected below.
		final int keyNum = Integer.parseInt(metricInfo.getMetadataValue(GenericProp.key_parts.toString()));
		if (keyNum <= 0) {
			throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03656-2", new Object[]{keyNum + ""}));
		}
	}
	
	/**
	 * Validate content of metricInfo and throw exception if metric can't be
	 * constructed.
	 * 
	 * @throws RestServletException
	 *             Need transfer this exception to http return.
	 */
	@Override
	protected void validateMetricInfo() throws RestServletException {
		
		// Every failed check here except the key count maps to HTTP 500 through
		// RestServletException.
		if (this.targetGuid == null || this.metricInfo == null) {
			throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03656-3", null));
		}
		
		if (this.metricInfo.getType() != MetricInfo.Type.MULTIPART) {
			throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03656-4",
					new Object[]{this.metricInfo.getType(), MetricInfo.Type.MULTIPART}));
		}
		
		final String groupName = this.metricInfo.getMetadataValue(GenericProp.metric_group.toString());
		final String columnName = this.metricInfo.getMetadataValue(GenericProp.metric_column.toString());
		final String keyParts = this.metricInfo.getMetadataValue(GenericProp.key_parts.toString());
		
		// The populate methods read all three entries again and depend on this check having
		// passed.
		if (groupName == null || columnName == null || keyParts == null)
		{
			throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03656-5", 
					new Object[]{GenericProp.metric_group + "," + GenericProp.metric_column + ","
									+ GenericProp.key_parts, groupName + "," + columnName + "," + keyParts}));
		}
		
		{
			// Unlike the checks above, a non-positive count throws IllegalArgumentException, which
			// is not a RestServletException and so is not turned into an HTTP status here.
			final int keyNum = Integer.parseInt(keyParts);
			if (keyNum <= 0) {
				throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03656-2", new Object[]{keyParts + ""}));
			}
		}
	}
	
	/**
	 * Output field names for the value columns, in the same order as the leading columns of the
	 * matching query: raw rows carry time and value, and rollup rows carry time, average, min, max
	 * and standard deviation.
	 */
	final private	static String[] RAW_COLUMN = {"time_utc", "value"};
	final private	static String[] ROLLUP_COLUMN = {"time_utc", "average", "min", "max", "std"};
	/**
	 * Field names for the key parts: index i names the key read from key_part_(i+1), so at most
	 * seven key parts can be emitted, matching the seven key_part columns each query selects.
	 */
	final private	static String[] KEYS = {"key1", "key2", "key3", "key4", "key5", "key6" ,"key7"};
	
	/**
	 * Bind order for all range queries: target GUID as hex, metric group, metric column, start
	 * time and zone, then end time and zone. The result holds five value columns followed by
	 * key_part_1 to key_part_7, ordered by collection time and then by the key parts.
	 */
	final private	static String ROLLUP_DAILY = "SELECT a.collection_time_utc, a.avg_value, "
			+ "a.min_value, a.max_value, a.stddev_value, a.key_part_1, a.key_part_2, "
			+ "a.key_part_3, a.key_part_4, a.key_part_5, a.key_part_6, a.key_part_7 FROM "
			+ "gc$metric_values_daily a, "
			+ "gc_manageable_entities b WHERE a.entity_name = b.entity_name AND "
			+ "a.entity_type = b.entity_type AND b.entity_guid=hextoraw(?) "
			+ "AND metric_group_name=? AND metric_column_name=? AND "
			+ "collection_time_utc >= MGMT_GLOBAL.to_utc_dst( ? , ? ) " 
			+ "AND collection_time_utc <= MGMT_GLOBAL.to_utc_dst( ? , ? ) "
			+ "order by collection_time_utc "
			+ ", a.key_part_1, a.key_part_2, a.key_part_3, a.key_part_4, a.key_part_5, a.key_part_6, a.key_part_7 desc";
	
	final private	static String ROLLUP_HOURLY = "SELECT a.collection_time_utc, a.avg_value, "
			+ "a.min_value, a.max_value, a.stddev_value, a.key_part_1, a.key_part_2, "
			+ "a.key_part_3, a.key_part_4, a.key_part_5, a.key_part_6, a.key_part_7 FROM "
			+ "gc$metric_values_hourly a, "
			+ "gc_manageable_entities b WHERE a.entity_name = b.entity_name AND "
			+ "a.entity_type = b.entity_type AND b.entity_guid=hextoraw(?) "
			+ "AND metric_group_name=? AND metric_column_name=? AND "
			+ "collection_time_utc >= MGMT_GLOBAL.to_utc_dst( ? , ? ) " 
			+ "AND collection_time_utc <= MGMT_GLOBAL.to_utc_dst( ? , ? ) "
			+ "order by collection_time_utc "
			+ ", a.key_part_1, a.key_part_2, a.key_part_3, a.key_part_4, a.key_part_5, a.key_part_6, a.key_part_7 desc ";
	
	/**
	 * Uses the same binds as the rollup queries, but the result starts with only time and value,
	 * so the key parts begin at column 2.
	 */
	final private	static String ROLLUP_RAW = "SELECT a.collection_time_utc, a.value, "
			+ "a.key_part_1, a.key_part_2,"
			+ " a.key_part_3, a.key_part_4, a.key_part_5, a.key_part_6, a.key_part_7"
			+ " FROM gc$metric_values a, gc_manageable_entities b"
			+ " WHERE a.entity_type = b.entity_type AND a.entity_name = b.entity_name"
			+ " AND b.entity_guid = hextoraw(?) AND metric_group_name=? AND metric_column_name=? AND"
			+ " collection_time_utc >= MGMT_GLOBAL.to_utc_dst( ? , ? ) AND"
			+ " collection_time_utc <= MGMT_GLOBAL.to_utc_dst( ? , ? )"
			+ " order by collection_time_utc , a.key_part_1, a.key_part_2,"
			+ " a.key_part_3, a.key_part_4, a.key_part_5, a.key_part_6, a.key_part_7 desc";
	
	/**
	 * Binds only GUID, group and column. Each row holds the value, collection time and column type
	 * in columns 0 to 2, and the key parts from column 3.
	 */
	final private	static String CURRENT_VALUE_QUERY = "SELECT a.value, a.last_collection_time_utc, a.column_type, a.key_part_1, a.key_part_2, a.key_part_3, a.key_part_4"
			+ ", a.key_part_5, a.key_part_6, a.key_part_7 FROM gc$metric_latest a, gc_manageable_entities b WHERE "
			+ "a.entity_type = b.entity_type AND a.entity_name = b.entity_name AND b.entity_guid = hextoraw(?) AND "
			+ "a.metric_group_name = ? AND a.metric_column_name = ?"
			+ " order by a.key_part_1, a.key_part_2, a.key_part_3, a.key_part_4, a.key_part_5, a.key_part_6, a.key_part_7";
	
	/**
	 * Queries the metric values of the requested rollup and time range from
	 * EM tables and saves them, with dates formatted as utc strings, into the
	 * attribute of this metric.
	 * 
	 * @param emCtx
	 *            EM security context
	 * @throws RestServletException
	 */
	@Override
	protected void populateEMMetricRangeData(EMSecurityContext emCtx)
			throws RestServletException {
		
		// Validation runs before anything is read, so the parse below sees a present, positive
		// key_parts value. Its RestServletException is thrown outside the try block and reaches
		// the caller.
		this.validateMetricInfo();
		
		final int keyNum = Integer.parseInt(this.metricInfo.getMetadataValue(GenericProp.key_parts.toString()));
		
		// offset is both the number of value columns and the index of key_part_1. It is 5 for
		// daily and hourly rollups and 2 for raw data, which covers every rollup other than the
		// day and hour variants.
		int offset = 5;
		String query = null;
		String[] columnName = null;
		switch (this.rollup) {
		case DAY:
		case DAYLY:
		case DAILY:
			query = ROLLUP_DAILY;
			columnName = ROLLUP_COLUMN;
			break;
		case HOUR:
		case HOURLY:
			query = ROLLUP_HOURLY;
			columnName = ROLLUP_COLUMN;
			break;
		default:
			query = ROLLUP_RAW;
			offset = 2;
			columnName = RAW_COLUMN;
			break;
		}
		
		final String groupName = this.metricInfo.getMetadataValue(GenericProp.metric_group.toString());
		final String columnKey = this.metricInfo.getMetadataValue(GenericProp.metric_column.toString());
		
		// Calendar.getInstance() uses the JVM's default time zone, so the begin and end times go
		// to the database paired with that zone's ID.
		Calendar calLocal = Calendar.getInstance();
		String localZoneID = calLocal.getTimeZone().getID();
		
		// Order must match the placeholders in the range queries: GUID, group, column, then start
		// time with zone and end time with zone.
		Object[] params = { this.targetGuid, groupName, columnKey,
				/*Start time*/beginTime, localZoneID,
				/*End time*/endTime, localZoneID };
		
		try {
			List<Object[]> values = this.ExecuteQuery(emCtx, query, params);
			
			List<JsonObject> translateds = new ArrayList<JsonObject>();
			
			// A null result or no rows leaves an empty list, which is still stored as the
			// attribute.
			if (values != null && values.size() > 0) {
				Map<String, String> translated = null;
				// columns before offset hold time and values
				// offset, offset+1, offset+2,... hold the key parts
				for (Object[] value : values) {
					// A LinkedHashMap keeps insertion order, so each row's map lists key1 to keyN
					// first and the value fields after them.
					translated = new LinkedHashMap<String, String>();
					// Worked example for a daily rollup with key_parts 2: value[5] becomes key1
					// and value[6] becomes key2, then value[0] to value[4] become time_utc,
					// average, min, max and std. For raw data the same two keys come from value[2]
					// and value[3].
					for (int i = 0; i < keyNum; i++) {
						final int k = offset + i;
						if (value[k] == null) {
							translated.put(KEYS[i], "");
						} else {
							translated.put(KEYS[i], value[k].toString());
						}
					}
					
					for (int i = 0; i < offset; i++) {
						if (value[i] == null) {
							translated.put(columnName[i], "");
						} else {
							// Date columns such as the collection time are rendered as UTC
							// strings, and numbers and other objects use toString.
							if (value[i] instanceof Date) {
								translated.put(columnName[i], RestHelper.formateUtcDateToUtcString((Date) value[i]));
							} else {
								translated.put(columnName[i], value[i].toString());
							}
						}
					}
					
					translateds.add(JsonMaker.constructJsonObject(translated));
				}
			}
			
			this.setAttribute(Metric.MULTI_DIMENSIONAL_VALUES, translateds);
		} catch (RestServletException exception) {
			// The message carries the rollup, GUID, group, column and time range, so the failed
			// request can be identified.
			addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM-03656-6",
					new Object[]{this.rollup, this.targetGuid, groupName, columnKey, this.beginTime, this.endTime}), exception);
		}
		
	}

	/**
	 * Queries the latest metric values from EM tables and saves them, with
	 * the collection time formatted as utc string, into the attribute of this
	 * metric.
	 * 
	 * @param emCtx
	 *            EM security context
	 * @throws RestServletException
	 */
	@Override
	protected void populateEMMetricCurrentValue(EMSecurityContext emCtx)
			throws RestServletException {
		
		// Validation throws before the try block, so its RestServletException reaches the caller,
		// while query failures below are caught.
		this.validateMetricInfo();
		final String query = CURRENT_VALUE_QUERY;
		
		try {
			final String groupName = this.metricInfo.getMetadataValue(GenericProp.metric_group.toString());
			final String columnKey = this.metricInfo.getMetadataValue(GenericProp.metric_column.toString());
			final int keyNum = Integer.parseInt(this.metricInfo.getMetadataValue(GenericProp.key_parts.toString()));
			
			// Only three binds are needed, because the latest-value query has no time range.
			Object[] params = { this.targetGuid, groupName, columnKey };

			List<Object[]> values = this.ExecuteQuery(emCtx, query, params);

			List<JsonObject> mValues = new ArrayList<JsonObject>();
			if (values != null && values != null && values.size() > 0) {
				for (Object[] value : values) {
					// Key parts sit at columns 3 onward because the first three columns are value,
					// collection time and column type. The column type is selected but not copied
					// into the output.
					Map<String, String> mValue = new LinkedHashMap<String, String>();
					//@TODO lack 1) key name, 2)unit
					for (int j = 0; j < keyNum; j++) {
						// As in the range data, a null key part or value becomes an empty string.
						mValue.put(KEYS[j], value[3 + j] == null ? "" : value[3 + j].toString());
					}
					// The value is put under "value" before the time goes under "time_utc", so the
					// current-value JSON order is keys, value, time, which reverses the value
					// fields of the range data.
					mValue.put(RAW_COLUMN[1], value[0] == null ? "" : value[0].toString());
					// The collection time is cast to Date without a null check, so this column
					// must be a non-null Date.
					mValue.put(RAW_COLUMN[0], RestHelper.formateUtcDateToUtcString((Date) value[1]));
					mValues.add(JsonMaker.constructJsonObject(mValue));
				}
			}
			
			this.setAttribute(Metric.MULTI_DIMENSIONAL_CURRENT_VALUE, mValues);
		} catch (RestServletException exception) {
			// As with the range data, a query failure is recorded as a message and the attribute
			// is not set.
			addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM-03656-8", null), exception);
		}
		
	}
}
