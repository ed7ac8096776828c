/*
 * Turns keyed (multi-part) metric rows for one target into lists of string maps, one map per row,
 * with entries named key1..keyN and the data column names. Construction checks that the metric
 * info carries a positive key_parts count. validateMetricInfo checks the target, the type and the
 * metadata again at the start of each populate call. populateEMMetricRangeData converts the range
 * row array, choosing raw, hourly or daily column names from the rollup setting, and stores the
 * list under MULTI_DIMENSIONAL_VALUES. populateEMMetricCurrentValue does the same for the
 * current-value array under MULTI_DIMENSIONAL_CURRENT_VALUE. Row-reading failures inside either
 * populate method are recorded through addExceptionToMessages.
 */
package oracle.sysman.core.servicedata;

import java.net.URI;
import java.sql.SQLException;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;
import oracle.sysman.core.rest.HttpCoreConstant;
import oracle.sysman.core.rest.RestCoreServletException;
import oracle.sysman.core.rest.RestHelperCore;

/**
 * Specialisation of MetricsCore for metrics whose values are split by up to seven key parts,
 * validated as the MULTIPART type.
 */
public class MultiPartMetricsCore extends MetricsCore {
	
	/**
	 * Passed to super.init as this metric's attribute map; field initializers run right after
	 * super(), so the map already exists when a constructor calls init.
	 */
	Map<String, Object> multitargetmetricsAttrs = new LinkedHashMap<String, Object>();

	/**
	 * Builds the metric from a URI and the media type returned by getMetricMediaType, which a
	 * subclass may override.
	 */
	public MultiPartMetricsCore(URI uri) throws RestCoreServletException {
		super();
		init(uri, getMetricMediaType());
	}
	/**
	 * Default media type used by the URI-based constructors.
	 */
	protected String getMetricMediaType() {
		return CloudCoreCommonMediaType.MultipartMetric.getMediaType();
	}

	/**
	 * Same as the three-argument constructor, but with the default multipart media type.
	 */
	public MultiPartMetricsCore(URI fragment, MetricInfo info) {
		super();
		init(fragment, info, getMetricMediaType());
	}

	public MultiPartMetricsCore(URI fragment, MetricInfo info, String mediaType) {
		super();
		init(fragment, info, mediaType);
	}
	/**
	 * Builds the metric from already-fetched current and range row arrays; init below rejects info
	 * without a usable key_parts count.
	 */
	public MultiPartMetricsCore(MetricInfo info, String context_id, Object[] currentMetricsArr,  Object[] metricsArray) {
		super();
		init(info, context_id, currentMetricsArr, metricsArray);
	}

	protected void init(MetricInfo info, String context_id, Object[] currentMetricsArr, Object[] metricsArray) {
		super.init(info, context_id, multitargetmetricsAttrs, currentMetricsArr, metricsArray);
		
		// Only MULTIPART info is required to carry key_parts here.
		if ((info.getType() == MetricInfo.Type.MULTIPART) && (info.getMetadataValue(GenericProp.key_parts.toString()) == null)) {
			
			throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03656-1", new Object[] {MetricInfo.Type.MULTIPART, GenericProp.key_parts}));

		}
		// For info of another type with no key_parts, parseInt receives null and throws
		// NumberFormatException; non-numeric text fails the same way.
		int parts = Integer.parseInt(info.getMetadataValue(GenericProp.key_parts.toString()));
		// A count of zero or below is rejected, e.g. key_parts "0" yields message EM-03656-2 with
		// argument "0".
		if (parts <= 0) {
			throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03656-2", new Object [] {parts + ""}));
		}

	}

	@Override
	protected void validateMetricInfo() throws RestCoreServletException {
		// Both the target GUID and the metric info must be set before any populate method runs;
		// otherwise the call fails with a 500 code.
		if ((targetGuid == null) ||(metricInfo == null)) {
			throw new RestCoreServletException(HttpCoreConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03656-3", null));
		}
		// A mismatched type is reported with both the actual and the expected type.
		if (metricInfo.getType() != MetricInfo.Type.MULTIPART) {
			throw new RestCoreServletException(HttpCoreConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03656-4", new Object [] {metricInfo.getType(), MetricInfo.Type.MULTIPART}));

		}
		String metricGroup = metricInfo.getMetadataValue(GenericProp.metric_group.toString());
		String metricColumn = metricInfo.getMetadataValue(GenericProp.metric_column.toString());
		String parts = metricInfo.getMetadataValue(GenericProp.key_parts.toString());

		// The message lists the three property names and their values, so a missing one shows as
		// "null" in the second argument.
		if ((metricGroup == null) || (metricColumn == null) || (parts == null)) {
			throw new RestCoreServletException(HttpCoreConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03656-5", new Object [] {GenericProp.metric_group + "," + GenericProp.metric_column + "," + GenericProp.key_parts, metricGroup + "," + metricColumn + "," + parts}));
		}
		int  partsInt = Integer.parseInt(parts);
    	// This is an IllegalArgumentException, so it passes through the RestCoreServletException
    	// catch blocks in the populate methods.
    	if (partsInt <= 0) {
    		throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03656-2", new Object [] {parts + ""}));
    	}

	}

	/**
	 * Output names for raw rows: a collection time and the value, taken from the first two row
	 * attributes.
	 */
	private static final String[] RAW_COLUMN = {
		"time_utc", "value"
	};
	/**
	 * Eight names in the same order as the eight data columns the hourly and daily queries select
	 * ahead of the key parts.
	 */
	private static final String[] ROLLUP_COLUMN = {"time_utc", "average", "min", "max", "std", "total_count", "last_raw_time", "last_raw_value"};
	/**
	 * One name per key_part column; key part k is stored under KEYS[k], so a key_parts count above
	 * seven would index past this array.
	 */
	private static final String[] KEYS = {"key1", "key2", "key3", "key4", "key5", "key6", "key7"};
	/**
	 * The TZ variants use "time" instead of "time_utc" when dates are rendered in a request zone
	 * other than the default.
	 */
	private static final String[] RAW_COLUMN_TZ = {
		"time", "value"
	};
	private static final String[] ROLLUP_COLUMN_TZ = {"time", "average", "min", "max", "std", "total_count", "last_raw_time", "last_raw_value"};
	/**
	 * Has sixteen placeholders, bound in this order: GUID, group and column; begin time and zone;
	 * end time and zone; then GUID, group and column three more times for the subqueries.
	 * total_count is the collection count times the average, e.g. 12 collections averaging 5.0
	 * give 60. The two subqueries add the latest raw collection time strictly before each rollup
	 * time that has the same seven key parts, and the raw value at that time.
	 */
	private static final String ROLLUP_DAILY = "With rollup_data as (   SELECT a.collection_time_utc as collection_time_utc, a.avg_value as avg_value, a.min_value as min_value, a.max_value as max_value,   a.stddev_value as stddev_value, (COUNT_OF_COLLECTIONS * AVG_VALUE) as total_count,    a.key_part_1, a.key_part_2, a.key_part_3, a.key_part_4, a.key_part_5, a.key_part_6, a.key_part_7    FROM gc$metric_values_daily a, gc_manageable_entities b WHERE a.entity_name = b.entity_name AND a.entity_type = b.entity_type AND    b.entity_guid=hextoraw(?)   AND a.metric_group_name=? AND a.metric_column_name=? AND a.collection_time_utc >= MGMT_GLOBAL.to_utc_dst( ? , ? )    AND a.collection_time_utc <= MGMT_GLOBAL.to_utc_dst( ? , ? )   order by a.collection_time_utc desc) SELECT rollup_data.collection_time_utc, rollup_data.avg_value, rollup_data.min_value,        rollup_data.max_value, rollup_data.stddev_value , rollup_data.total_count,    (          SELECT max(e.collection_time_utc) as collection_time_utc                  FROM sysman.gc$metric_values e, gc_manageable_entities ent WHERE e.collection_time_utc < rollup_data.collection_time_utc                  AND e.entity_type= ent.entity_type                  AND e.entity_name = ent.entity_name                  AND ent.entity_guid=hextoraw(?)                  AND e.metric_group_name=?                  AND e.metric_column_name=?                  AND e.key_part_1=rollup_data.key_part_1                  AND e.key_part_2=rollup_data.key_part_2                  AND e.key_part_3=rollup_data.key_part_3                  AND e.key_part_4=rollup_data.key_part_4                  AND e.key_part_5=rollup_data.key_part_5                  AND e.key_part_6=rollup_data.key_part_6                  AND e.key_part_7=rollup_data.key_part_7     ) ,    (          SELECT g.value                  FROM sysman.gc$metric_values g, gc_manageable_entities ent1 WHERE g.collection_time_utc =                       (                          SELECT max(f.collection_time_utc)                           FROM sysman.gc$metric_values f, gc_manageable_entities ent2 WHERE f.collection_time_utc < rollup_data.collection_time_utc                          AND f.entity_type= ent2.entity_type                          AND f.entity_name = ent2.entity_name                          AND ent2.entity_guid=hextoraw(?)                          AND f.metric_group_name=?                          AND f.metric_column_name=?                          AND f.key_part_1=rollup_data.key_part_1                          AND f.key_part_2=rollup_data.key_part_2                          AND f.key_part_3=rollup_data.key_part_3                          AND f.key_part_4=rollup_data.key_part_4                          AND f.key_part_5=rollup_data.key_part_5                          AND f.key_part_6=rollup_data.key_part_6                          AND f.key_part_7=rollup_data.key_part_7                       )                      AND g.entity_type= ent1.entity_type                      AND g.entity_name = ent1.entity_name                      AND ent1.entity_guid=hextoraw(?)                      AND g.metric_group_name=?                      AND g.metric_column_name=?                      AND g.key_part_1=rollup_data.key_part_1                      AND g.key_part_2=rollup_data.key_part_2                      AND g.key_part_3=rollup_data.key_part_3                      AND g.key_part_4=rollup_data.key_part_4                      AND g.key_part_5=rollup_data.key_part_5                      AND g.key_part_6=rollup_data.key_part_6                      AND g.key_part_7=rollup_data.key_part_7     ) ,       rollup_data.key_part_1, rollup_data.key_part_2, rollup_data.key_part_3,        rollup_data.key_part_4, rollup_data.key_part_5, rollup_data.key_part_6, rollup_data.key_part_7 FROM rollup_data";
	/**
	 * Same shape and the same sixteen-placeholder order as the daily query, over the hourly rollup
	 * table.
	 */
	private static final String ROLLUP_HOURLY = "With rollup_data as (   SELECT a.collection_time_utc as collection_time_utc, a.avg_value as avg_value, a.min_value as min_value, a.max_value as max_value,   a.stddev_value as stddev_value, (COUNT_OF_COLLECTIONS * AVG_VALUE) as total_count,    a.key_part_1, a.key_part_2, a.key_part_3, a.key_part_4, a.key_part_5, a.key_part_6, a.key_part_7    FROM gc$metric_values_hourly a, gc_manageable_entities b WHERE a.entity_name = b.entity_name AND a.entity_type = b.entity_type AND    b.entity_guid=hextoraw(?)   AND a.metric_group_name=? AND a.metric_column_name=? AND a.collection_time_utc >= MGMT_GLOBAL.to_utc_dst( ? , ? )    AND a.collection_time_utc <= MGMT_GLOBAL.to_utc_dst( ? , ? )   order by a.collection_time_utc desc) SELECT rollup_data.collection_time_utc, rollup_data.avg_value, rollup_data.min_value,        rollup_data.max_value, rollup_data.stddev_value , rollup_data.total_count,    (          SELECT max(e.collection_time_utc) as collection_time_utc                  FROM sysman.gc$metric_values e, gc_manageable_entities ent WHERE e.collection_time_utc < rollup_data.collection_time_utc                  AND e.entity_type= ent.entity_type                  AND e.entity_name = ent.entity_name                  AND ent.entity_guid=hextoraw(?)                  AND e.metric_group_name=?                  AND e.metric_column_name=?                  AND e.key_part_1=rollup_data.key_part_1                  AND e.key_part_2=rollup_data.key_part_2                  AND e.key_part_3=rollup_data.key_part_3                  AND e.key_part_4=rollup_data.key_part_4                  AND e.key_part_5=rollup_data.key_part_5                  AND e.key_part_6=rollup_data.key_part_6                  AND e.key_part_7=rollup_data.key_part_7     ) ,    (          SELECT g.value                  FROM sysman.gc$metric_values g, gc_manageable_entities ent1 WHERE g.collection_time_utc =                       (                          SELECT max(f.collection_time_utc)                           FROM sysman.gc$metric_values f, gc_manageable_entities ent2 WHERE f.collection_time_utc < rollup_data.collection_time_utc                          AND f.entity_type= ent2.entity_type                          AND f.entity_name = ent2.entity_name                          AND ent2.entity_guid=hextoraw(?)                          AND f.metric_group_name=?                          AND f.metric_column_name=?                          AND f.key_part_1=rollup_data.key_part_1                          AND f.key_part_2=rollup_data.key_part_2                          AND f.key_part_3=rollup_data.key_part_3                          AND f.key_part_4=rollup_data.key_part_4                          AND f.key_part_5=rollup_data.key_part_5                          AND f.key_part_6=rollup_data.key_part_6                          AND f.key_part_7=rollup_data.key_part_7                       )                      AND g.entity_type= ent1.entity_type                      AND g.entity_name = ent1.entity_name                      AND ent1.entity_guid=hextoraw(?)                      AND g.metric_group_name=?                      AND g.metric_column_name=?                      AND g.key_part_1=rollup_data.key_part_1                      AND g.key_part_2=rollup_data.key_part_2                      AND g.key_part_3=rollup_data.key_part_3                      AND g.key_part_4=rollup_data.key_part_4                      AND g.key_part_5=rollup_data.key_part_5                      AND g.key_part_6=rollup_data.key_part_6                      AND g.key_part_7=rollup_data.key_part_7     ) ,       rollup_data.key_part_1, rollup_data.key_part_2, rollup_data.key_part_3,        rollup_data.key_part_4, rollup_data.key_part_5, rollup_data.key_part_6, rollup_data.key_part_7 FROM rollup_data";
	/**
	 * Seven placeholders: GUID, group, column, begin time and zone, end time and zone. The
	 * trailing desc applies only to key_part_7; the time and the other key parts sort ascending.
	 */
	private static final String ROLLUP_RAW = "SELECT a.collection_time_utc, a.value, a.key_part_1, a.key_part_2, a.key_part_3, a.key_part_4, a.key_part_5, a.key_part_6, a.key_part_7 "
        	+ "FROM gc$metric_values a, gc_manageable_entities b WHERE a.entity_type = b.entity_type AND a.entity_name = b.entity_name AND b.entity_guid = hextoraw(?)"
        	+ " AND metric_group_name=? AND metric_column_name=? AND collection_time_utc >= MGMT_GLOBAL.to_utc_dst( ? , ? ) AND collection_time_utc <= MGMT_GLOBAL.to_utc_dst( ? , ? ) " +
        	"order by collection_time_utc , a.key_part_1, a.key_part_2, a.key_part_3, a.key_part_4, a.key_part_5, a.key_part_6, a.key_part_7 desc";

  /**
   * Three placeholders. The key parts start at the fourth selected column, after value, time and
   * column_type, which matches the 3+j offset read below.
   */
  private static final String CURRENT_VALUE_QUERY = "SELECT a.value, a.last_collection_time_utc, a.column_type, a.key_part_1, a.key_part_2, a.key_part_3, a.key_part_4, a.key_part_5, a.key_part_6, a.key_part_7"
        	+ " FROM gc$metric_latest a, gc_manageable_entities b WHERE a.entity_type = b.entity_type AND a.entity_name = b.entity_name AND b.entity_guid = hextoraw(?)"
        	+ " AND a.metric_group_name = ? AND a.metric_column_name = ? order by a.key_part_1, a.key_part_2, a.key_part_3, a.key_part_4, a.key_part_5, a.key_part_6, a.key_part_7";

	/**
	 * Converts the range rows into one string map per row under MULTI_DIMENSIONAL_VALUES.
	 */
	@Override
	@SuppressWarnings("boxing")
	protected void populateEMMetricRangeData(Map<String, Object> targetMetricsAttr) throws RestCoreServletException {
		// Runs outside the try block, so its failures reach the caller instead of the message
		// list.
		this.validateMetricInfo();
		int parts = Integer.parseInt(metricInfo.getMetadataValue(GenericProp.key_parts.toString()));

		String query = null;
		String[] columns = null;

		String metricGroup = metricInfo.getMetadataValue(GenericProp.metric_group.toString());
		String metricColumn = metricInfo.getMetadataValue(GenericProp.metric_column.toString());

		// The JVM's default zone is paired with the begin and end times so that to_utc_dst can
		// convert them to UTC.
		final Calendar calLocal = Calendar.getInstance(Locale.getDefault());
		final String localZoneID = calLocal.getTimeZone().getID();
		final String defaultZone = RestHelperCore.getDefaultZoneID();

		Object[] params = null;
		// DAY, DAYLY and DAILY share the daily branch, and HOUR and HOURLY share the hourly
		// branch; any other rollup value takes the raw branch.
		switch (rollup) {
		case DAY:
		case DAYLY:
		case DAILY:
			query = ROLLUP_DAILY;
			columns = ROLLUP_COLUMN;
			// The TZ names are used whenever the request timeZone is not the default zone id,
			// matching the date formatting done per value below.
			if( timeZone!= defaultZone){
			  columns = ROLLUP_COLUMN_TZ;
			}
			else{
			  columns = ROLLUP_COLUMN;
			}
			// Sixteen values, in the placeholder order of the rollup query.
			params = new Object[] {
					targetGuid, metricGroup, metricColumn,
					// local zone is used to calculate the correct UTC
					beginTime, localZoneID,
					endTime, localZoneID,
					targetGuid, metricGroup, metricColumn,
					targetGuid, metricGroup, metricColumn,
					targetGuid, metricGroup, metricColumn
					};
			break;
		case HOUR:
		case HOURLY:
			query = ROLLUP_HOURLY;
			columns = ROLLUP_COLUMN;
			if( timeZone!= defaultZone){
			  columns = ROLLUP_COLUMN_TZ;
			}
			else{
			  columns = ROLLUP_COLUMN;
			}
			params = new Object[] {
					targetGuid, metricGroup, metricColumn,
					// local zone is used to calculate the correct UTC
					beginTime, localZoneID,
					endTime, localZoneID,
					targetGuid, metricGroup, metricColumn,
					targetGuid, metricGroup, metricColumn,
					targetGuid, metricGroup, metricColumn
					};
			break;
		default:
			query = ROLLUP_RAW;
			columns = RAW_COLUMN;
			if( timeZone != defaultZone ){
			  columns = RAW_COLUMN_TZ;
			}
			else{
			  columns = RAW_COLUMN;
			}

			// Seven values, in the placeholder order of the raw query.
			params = new Object[] {
					targetGuid,
					metricGroup,
					metricColumn,
					// local zone is used to calculate the correct UTC
					beginTime, localZoneID,
					endTime, localZoneID
					};
			break;
		}

		// key parts follow the data columns in each row
		int partIndex = columns.length;
		metricInfo.isIsTotalCountSupported();
		// Any RestCoreServletException thrown while converting rows is caught at the end and
		// turned into a message.
		try {
			List<Object> translateds = new ArrayList<Object>();
			// A null or empty row array leaves translateds empty, so an empty list is stored.
			if ((metricsAarray != null) && (metricsAarray.length != 0)) {
				Object[] metricvalues = metricsAarray;
				if (metricvalues.length == 0) {
					Map<String, String> translated = new LinkedHashMap<String, String>();

					translateds.add(translated);
				} else {
					// One LinkedHashMap per Struct row; key parts are put first, so each map
					// iterates key1..keyN and then the data columns.
					for (int i = 0; i < metricvalues.length; i++) {
						Map<String, String> translated = new LinkedHashMap<String, String>();
						Struct row = (Struct) metricvalues[i];
						try {
							// Key part k sits at attribute columns.length + k; e.g. daily with
							// parts 3 reads indexes 8, 9 and 10 into key1..key3, and raw with
							// parts 2 reads indexes 2 and 3.
							for (int k = 0; k < parts; k++) {
								Object[] value = row.getAttributes();
								int index = partIndex + k;
								// A null key part is stored as an empty string rather than being
								// omitted.
								if (value[index] == null) {
									translated.put(KEYS[k], "");
								}
								else {
									translated.put(KEYS[k], value[index].toString());
								}
							}
							// Attributes 0 to columns.length - 1 are named in order by the chosen
							// column array.
							for (int j = 0; j < partIndex; j++) {
								Object[] arr = row.getAttributes();
								if (arr[j] == null) {
									translated.put(columns[j], "");
								} else if(arr[j] instanceof java.util.Date){
								    // Converts to the request zone when it differs from the
								    // default zone id; otherwise the date is written as a UTC
								    // string.
								    if(timeZone != RestHelperCore.getDefaultZoneID() ){
								     translated.put(columns[j], RestHelperCore.formatUTCDateToRequestTimezone((java.util.Date) arr[j], timeZone));
		                             }
								    else{
		                               translated.put(columns[j], RestHelperCore.formateUtcDateToUtcString((java.util.Date) arr[j]));
		                             }
								}
								else {
									translated.put(columns[j], arr[j].toString());
								}
							}
						} catch (SQLException exception) {
							// SQLException from getAttributes becomes a 500 error, which the outer
							// catch records as a message.
							throw new RestCoreServletException(HttpCoreConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03655-12", new Object[] {rollup, targetGuid, metricGroup, metricColumn,beginTime, endTime}), exception);

						}

						// A map is added only after all of its key parts and columns have been
						// converted.
						translateds.add(translated);
					}
				}
			}
			// Reached only when every row converts; after a failure this entry is not set and only
			// the message is recorded.
			targetMetricsAttr.put(MULTI_DIMENSIONAL_VALUES, translateds);
		} catch (RestCoreServletException exception) {
			// The message carries the rollup, target, group, column and time range, so the failed
			// request can be identified.
			this.addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM-03656-6", new Object[] {rollup, targetGuid, metricGroup, metricColumn,beginTime, endTime}), exception);
		}
	}

	/**
	 * Converts the current-value rows into string maps under MULTI_DIMENSIONAL_CURRENT_VALUE.
	 */
	@Override
	protected void populateEMMetricCurrentValue(Map<String, Object> targetMetricsAttr) throws RestCoreServletException {
		this.validateMetricInfo();
		String query = CURRENT_VALUE_QUERY;
		try {

			String metricGroup = metricInfo.getMetadataValue(GenericProp.metric_group.toString());
			String metricColumn = metricInfo.getMetadataValue(GenericProp.metric_column.toString());
			int parts = Integer.parseInt(metricInfo.getMetadataValue(GenericProp.key_parts.toString()));
			List<Object> mValues = new ArrayList<Object>();
				// Reads the current-value array supplied at construction; unlike the range path,
				// there is no null or empty guard before the length check.
				Object[] currValues = currentMetricsArray;

				// With no rows, a single map with empty time_utc and value entries, and no key
				// entries, is stored.
				if (currValues.length == 0) {
					Map<String, String> mValue = new LinkedHashMap<String, String>();

					mValue.put(RAW_COLUMN[0], "");
					mValue.put(RAW_COLUMN[1], "");

					mValues.add(mValue);
				} else {
				for (int i = 0; i < currValues.length; i++) {
					Map<String, String> mValue = new LinkedHashMap<String, String>();
					Struct row = (Struct) currValues[i];

					try {
							// Attribute layout assumed here: attribute 0 is read as the date,
							// attribute 1 as the value, and key parts start at attribute 3.
							Object[] arrCurr = row.getAttributes();
							for (int j = 0; j < parts; j++) {
								// As in the range path, a null key part becomes an empty string.
								mValue.put(KEYS[j], arrCurr[3+j] == null ? "" : arrCurr[3+j].toString());
							}
						// Each pass writes the same two entries from attributes 0 and 1, so the
						// map ends with one value and one time_utc entry.
						for (int j = 0; j < row.getAttributes().length; j++) {
							Object[] rowValues = row.getAttributes();
							// A null value is stored as an empty string.
							if (rowValues[1] == null) {
								mValue.put(RAW_COLUMN[1], "");
							} else {
								mValue.put(RAW_COLUMN[1], rowValues[1].toString());
							}
							// A null date is stored as an empty string; a non-null one is cast to
							// java.util.Date before formatting.
							if (rowValues[0] == null) {
								mValue.put(RAW_COLUMN[0], "");
							} else {
								// Uses the same zone choice as the range path, but the entry keeps
								// the time_utc name from RAW_COLUMN in both cases.
								if( timeZone != RestHelperCore.getDefaultZoneID() ){
									mValue.put(RAW_COLUMN[0], RestHelperCore.formatUTCDateToRequestTimezone((java.util.Date)rowValues[0], timeZone));
                                }
								else{
									mValue.put(RAW_COLUMN[0], RestHelperCore.formateUtcDateToUtcString((java.util.Date)rowValues[0]));
                                }
							}
						}
					} catch (SQLException exception) {
						// The message arguments reuse the range fields (rollup, begin and end
						// time) even though this path reads current values.
						throw new RestCoreServletException(HttpCoreConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03655-12", new Object[] {rollup, targetGuid, metricGroup, metricColumn,beginTime, endTime}), exception);

					}
					mValues.add(mValue);
				}
				}
			// Reached only when every row converts; after a failure the outer catch records
			// EM-03656-8 and this entry is not set.
			targetMetricsAttr.put(MULTI_DIMENSIONAL_CURRENT_VALUE, mValues);
		} catch (RestCoreServletException exception) {
			this.addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM-03656-8", null), exception);
		}
	}
}
