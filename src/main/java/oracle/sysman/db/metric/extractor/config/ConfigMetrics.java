/*
 * Extracts configuration metric rows from the view named for each dataset, as one job of the
 * shared extractor component type. getQueryStringBuilder selects the view's columns and appends
 * optional target GUID and snapshot type filters. bindParameters then fills the placeholders in
 * that same order, so the two methods must be changed together. The class also gives the base
 * class a day-of-month time field, a query action label and one extra column key.
 */
package oracle.sysman.db.metric.extractor.config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.metric.common.ECMUtil;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.ColumnMetadata;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConfigMetrics extends BaseExtractorComponent
{
	private final static String LOG_PREFIX_NAME = "ConfigMetric";
	
	private final static Logger s_logger = Logger.getLogger(ConfigMetrics.class);
	
	public ConfigMetrics()
	{
	}

	public ConfigMetrics(String emId, List<String> consumers, String targetType, List<String> guids, String metricName, String viewName,
			ZonedDateTime runStartTime,Duration samplePeriod, Map<String,Set<String>> consumerTargetMap, 
			GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap)
	{
		// Every argument goes to the base class. The logger is then replaced with one whose prefix
		// carries the dataset name and target type, so each log line shows which job wrote it.
		super(emId, consumers, targetType, guids, metricName, viewName,runStartTime, samplePeriod, consumerTargetMap, gefHelper, consumerAnalyticIdMap);
		
		String lp = "[ConfigMetric datasetName=" + metricName + " targetType=" + targetType + "]";
		_eLogger = new ExtractorLogger(lp, s_logger, gefHelper);
	}

	@Override
	protected StringBuilder getQueryStringBuilder() throws SQLException{
		
		//columns are taken from the view's metadata instead of being hardcoded
		ColumnMetadata columnMetadata = getColumnsMetadata(viewName);

		StringBuilder sb = buildSelectQuery(columnMetadata);		

		// isFirst is true only for the first filter appended. With both lists present the snapshot
		// filter gets false; with no GUIDs it gets true.
		boolean isFirst = true;
		
		//target's guids
		if(targetGuids != null && !targetGuids.isEmpty()){
			ECMUtil.appendFilterWithStringArray(sb, "CM_TARGET_GUID", targetGuids, "mv", isFirst);
			isFirst = false;
		}

		if(_snapshotTypes !=null && !_snapshotTypes.isEmpty()){
			// The snapshot types are held as a Set, so they are copied into a list and bound as
			// MGMT_MEDIUM_STRING_ARRAY, not the GUID array type used above.
			ECMUtil.appendFilterWithStringArray(sb, "CM_SNAPSHOT_TYPE", new ArrayList<String>(_snapshotTypes), "mv", "MGMT_MEDIUM_STRING_ARRAY", isFirst);
			isFirst = false;
		}
		
 		return sb;
	}

	@Override
	protected void bindParameters(Connection conn, PreparedStatement stmt) throws SQLException {
		// Placeholders are filled by position: the EM id, the run start time as ISO offset text,
		// then each array. Each array is bound only under the same non-null, non-empty test used
		// when its filter was appended, which keeps index in step with the SQL. Reordering either
		// method misbinds the arrays.
		int index = 1;
		
		stmt.setString(index++, _emId);
		stmt.setString(index++, _runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
		
		if(targetGuids != null && targetGuids.size()>0)
		{
			stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetGuids.toArray(new String[0])));	
		}
		
		if(_snapshotTypes != null && _snapshotTypes.size()>0)
		{
			stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_ARRAY", _snapshotTypes.toArray(new String[0])));
		}
	}

	@Override
	protected String getQueryAction() {
		return "GET_CONFIG_METRICS";
	}
	
	@Override
	protected ChronoField getChronoField()
	{
		return ChronoField.DAY_OF_MONTH;
	}
	
	protected List<String> getColumnKeys()
	{
		// Adds LAST_COLLECTION_TIMESTAMP to the list returned by the base class, so the keys here
		// are the base keys plus that one.
		List<String> _columnKeys=super.getColumnKeys();
		_columnKeys.add("LAST_COLLECTION_TIMESTAMP");
		return _columnKeys;
	}
	
}
