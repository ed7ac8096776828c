/*
 * Extracts the properties of a set of targets into CSV. The query unions the stored properties of
 * the selected GUIDs with four console and SLB properties of the first OMS, and bindParameters
 * fills its placeholders in text order. writeData streams the result through RowIterable, which
 * looks up each row's target name and type by GUID among the extractor input targets. The query
 * therefore returns seven columns, but the CSV and getColumnsMetadata both have nine, all of them
 * VARCHAR.
 */
package oracle.sysman.db.metric.extractor.targetinfo;

import com.opencsv.CSVWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.ColumnMetadata;
import oracle.sysman.db.metric.extractor.ExtractorInputTarget;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class Properties extends BaseExtractorComponent {

	/**
	 * getMetricVersion returns this for every target type and metric name.
	 */
	public static final String PROPERTIES_VERSION = "1";

	private static final String LOG_PREFIX_NAME =  Properties.class.getSimpleName();
	private static Logger s_logger = Logger.getLogger(Properties.class);

	public Properties() {
		super();
	}

	public Properties(String emId, List<String> consumers, final String targetType, final List<String> targetGuids,
			String metricGroupName, String viewName, ZonedDateTime runStartTime, Duration frequency,
			Map<String, Set<String>> consumerTargetMap, GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap) {
		super(emId, consumers, targetType, targetGuids, metricGroupName, viewName, runStartTime, frequency, consumerTargetMap, gefHelper, consumerAnalyticIdMap);
		String logPrefix = "[" + LOG_PREFIX_NAME + " datasetName=" + metricGroupName + "]";
		_eLogger = new ExtractorLogger(logPrefix, s_logger, gefHelper);
	}

	@Override
	protected StringBuilder getQueryStringBuilder() throws SQLException {
		StringBuilder query = new StringBuilder();
			// The first branch reads mgmt_target_properties_e for GUIDs in the bound array. Its
			// select order (EMID, extractor time, GUID, property name, value, type, collection
			// time) is the order in which RowIterable.next reads columns by position.
			query.append("select").append("   ? as EMID, ").append("   ? as EXTRACTOR_TIMESTAMP, ")
			.append("   prop.target_guid, ").append("   prop.PROPERTY_NAME, ").append("   prop.PROPERTY_VALUE,")
			.append("   prop.PROPERTY_TYPE, ").append("   ? as COLLECTION_TIMESTAMP ").append("from mgmt_target_properties_e prop ").append("where prop.target_guid in ")
			.append("   (select /*+ cardinality(arr, 10) */ column_value").append("   from table ").append("       (cast (? as MGMT_TARGET_GUID_ARRAY)) arr)");
			
			// The second branch joins OMS property values to their definitions and keeps only the
			// four named properties of the OMS flagged is_first_oms. It takes the GUID of the
			// oracle_oms entity whose name equals that OMS's host URL, with the literal
			// 'oracle_oms' as the property type. Each inline -- note ends at the newline that
			// follows it, so it does not swallow the rest of the SQL.
			query.append(" union ");
			//console and SLB properties of the first OMS
			query.append("SELECT ").append("   ? as EMID, ").append("   ? as EXTRACTOR_TIMESTAMP, ")
			.append("t.entity_guid as target_guid, d.property_name, p.property_value, 'oracle_oms' as type, "
					+ "   ? as ").append("COLLECTION_TIMESTAMP").append("\n")
					.append("      FROM mgmt_oms_property p, mgmt_oms_property_def d, gc_oms_info o,   em_manageable_entities t \n")
					.append("     WHERE p.property_id = d.property_id\n")
					.append("       AND d.property_name IN ('oracle.sysman.emSDK.svlt.ConsoleServerHost',        --consoleHost\n")
					.append("                               'oracle.sysman.emSDK.svlt.EMConsoleServerHTTPSPort', --consoleHTTPSPort\n")
					.append("                               'oracle.sysman.emSDK.svlt.SLBHost',                  --slbHost\n")
					.append("                               'oracle.sysman.emSDK.svlt.SLBEMConsoleHTTPSPort'     --slbConsolePort\n")
					.append("                               )\n")
					.append("       AND p.oms_id = o.oms_id\n").append("       AND o.is_first_oms='true' \n")
					.append("       AND t.entity_type='oracle_oms' \n").append("       AND t.entity_name=o.host_url");

			return query;
	}

	@Override
	protected void bindParameters(Connection conn, PreparedStatement stmt) throws SQLException {
		// The placeholders in text order are EMID, the extractor timestamp, the collection
		// timestamp and the GUID array, then EMID and the two timestamps of the OMS branch; both
		// timestamps use the same run start string.
		int index = 1;
		 stmt.setString(index++, _emId);
		 String timestamp = _runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
		 stmt.setString(index++, timestamp);
		 stmt.setString(index++, timestamp);
		if(this.targetGuids != null && this.targetGuids.size()>0)
			stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", this.targetGuids.toArray(new String[0])));
		
		stmt.setString(index++, _emId);
		stmt.setString(index++, timestamp);
		stmt.setString(index++, timestamp);
	}

	@Override
	protected String getMetricVersion(String targetType, String metricName) {
		return PROPERTIES_VERSION;
	}

	@Override
	protected String getQueryAction() {
		return "GET_PROPERTIES";
	}
	
	@Override
	protected ColumnMetadata getColumnsMetadata(ResultSetMetaData rsmtd) throws SQLException {
		
		// These are the same nine names as RowIterable.HEADER, in the same order. TARGET_NAME and
		// TARGET_TYPE are not query columns; writeData fills them in.
		List<String> columnNames = Arrays.asList(
				new String[] { 
						"EMID", 
						"EXTRACTOR_TIMESTAMP", 
						"TARGET_GUID", "TARGET_NAME", "TARGET_TYPE",
						"PROPERTY_NAME", "PROPERTY_VALUE", "PROPERTY_TYPE",
						"COLLECTION_TIMESTAMP" 
						});
		
		List<JDBCType> columnTypes = Arrays.asList(new JDBCType[] {
				JDBCType.VARCHAR, JDBCType.VARCHAR, JDBCType.VARCHAR,
				JDBCType.VARCHAR, JDBCType.VARCHAR, JDBCType.VARCHAR,
				JDBCType.VARCHAR, JDBCType.VARCHAR, JDBCType.VARCHAR
		});

		ColumnMetadata columnMetadata = new ColumnMetadata(columnNames, columnTypes);
		_eLogger.logDebug( LOG_PREFIX_NAME + " getColumnsMetadata() ColumnMetadata " + columnMetadata);

		return columnMetadata;
	}
	
	@Override
	protected void writeData(Path csvPath, OracleResultSet rs, boolean append) throws SQLException, IOException {
		// APPEND is passed without CREATE, so in append mode the file must already exist, or
		// Files.newBufferedWriter throws NoSuchFileException.
		StandardOpenOption openOption = StandardOpenOption.CREATE;
		if(append){
			openOption = StandardOpenOption.APPEND;
		}
		Map<String, String> nameMap = new HashMap<String, String>();
		Map<String, String> typeMap = new HashMap<String, String>();
		
		// Builds GUID-keyed lookups for name and type; when a GUID appears twice, the last input
		// target wins.
		for(ExtractorInputTarget t : _extractorInputTargets){
			String guid = t.getTargetGUID();
			String name = t.getTargetName();
			String type = t.getTargetType();
			
			nameMap.put(guid, name);
			typeMap.put(guid, type);
		}
		RowIterable ri = new RowIterable(nameMap, typeMap, rs, _eLogger, append);
		// Quote and escape characters are both the double quote, so an embedded quote is written
		// doubled, and writeAll with true quotes every field. Try-with-resources closes the file
		// even if writing fails.
		try (CSVWriter writer = new CSVWriter(Files.newBufferedWriter(csvPath, StandardCharsets.UTF_8, openOption), ',',
				'"', '"', "\n")) {
			writer.writeAll(ri, true);
		}
		
	}	
	
	/**
	 * Returns itself as its iterator, so it can be walked only once. It yields the header first,
	 * unless that is suppressed, then one nine-field array per result row.
	 */
	private static class RowIterable implements Iterable<String[]>, Iterator<String[]>{
		private static final String[] HEADER = {
				"EMID", "EXTRACTOR_TIMESTAMP", "TARGET_GUID", "TARGET_NAME", "TARGET_TYPE", "PROPERTY_NAME", "PROPERTY_VALUE", "PROPERTY_TYPE", "COLLECTION_TIMESTAMP"
		};
		
		Map<String, String> _nameMap;
		Map<String, String> _typeMap;
		ResultSet _rs;
		ExtractorLogger _eLogger;
		/**
		 * True only while the header is still owed; next() clears it after returning HEADER.
		 */
		boolean _isHeader = true;
		
		public RowIterable(Map<String, String> nameMap, Map<String, String> typeMap, ResultSet rs, ExtractorLogger eLogger, boolean append) {
			_nameMap = nameMap;
			_typeMap = typeMap;
			_rs = rs;
			_eLogger = eLogger;
			if(append) {
				_isHeader = false; //write no header in "append" mode
			}
		}


		@Override
		public Iterator<String[]> iterator() {
			return this;
		}

		@Override
		public boolean hasNext() {
			if(_isHeader)
				return true;
			try {
				// isLast tests the cursor without moving it, which leaves all advancing to next().
				// An exception is logged and ends the iteration.
				return !_rs.isLast();
			} catch (Exception ex) {
				_eLogger.logError("Error checking next()", ex);
			}
			return false;
		}


		@Override
		public String[] next() {
			if(_isHeader){
				_isHeader = false;
				return HEADER;
			}
			try {
				// next() advances before reading, so the first call after the header lands on the
				// first row. A GUID missing from the maps gets null for both name and type.
				_rs.next();
				String emid = _rs.getString(1);
				String time = _rs.getString(2);
				String guid = _rs.getString(3);
				String name = _nameMap.get(guid);
				String type = _typeMap.get(guid);
				String pName = _rs.getString(4);
				String pValue = _rs.getString(5);
				String pType = _rs.getString(6);
				String collectionTimeStamp = _rs.getString(7);
				return new String[] {emid, time, guid, name, type, pName, pValue, pType, collectionTimeStamp};
			} catch(Exception ex) {
				_eLogger.logError("Error reading ResultSet", ex);
			}
			return new String[]{};
		}
	}

	
	@Override
	protected ChronoField getChronoField(){
		if (isEmWarehouse()) {
			return ChronoField.DAY_OF_MONTH;
		}else{
			return ChronoField.HOUR_OF_DAY;
		}
	}

	@Override
	protected List<String> getColumnKeys() {
		// Names six columns: EMID, target name and type, property name and type, and collection
		// time. PROPERTY_VALUE, TARGET_GUID and EXTRACTOR_TIMESTAMP are not among them.
		List<String> columnKeys = new ArrayList<String>();
		columnKeys.add("EMID");
		columnKeys.add("TARGET_NAME");
		columnKeys.add("TARGET_TYPE");
		columnKeys.add("PROPERTY_NAME");
		columnKeys.add("PROPERTY_TYPE");
		columnKeys.add("COLLECTION_TIMESTAMP");
		return columnKeys;
	}

}
