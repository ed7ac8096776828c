package oracle.sysman.db.metric.extractor.compliance;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.metric.common.ECMUtil;
import oracle.sysman.db.metric.extractor.ColumnMetadata;
import oracle.sysman.db.metric.extractor.ExtractorInputTarget;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The current violation data collection
 */
public class CurrentViolationMetrics extends ComplianceMetrics
{
	private final static String LOG_PREFIX_NAME = "CurrentViolationMetrics";

	private final static Logger s_logger = Logger.getLogger(CurrentViolationMetrics.class);

	public CurrentViolationMetrics()
	{
		super();
	}

	public CurrentViolationMetrics(String emId, List<String> consumers, String targetType, List<String> guids,
			String metricName, String viewName, ZonedDateTime runStartTime, Duration samplePeriod,
			Map<String, Set<String>> consumerTargetMap,
			GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap)
	{
		super(emId, consumers, targetType, guids, metricName, viewName, runStartTime, samplePeriod,
				consumerTargetMap, gefHelper, consumerAnalyticIdMap);
		String lp = "[CurrentViolationMetrics datasetName=" + metricName + " targetType=" + targetType + "]";
		_eLogger = new ExtractorLogger(lp, s_logger, gefHelper);
	}

	protected StringBuilder getQueryStringBuilder() throws SQLException
	{
		ColumnMetadata columnMetadata = getColumnsMetadata(viewName);

		StringBuilder sb = new StringBuilder();

		sb.append("select ");
		sb.append("?").append(" as ").append("EMID").append(", \n");
		sb.append("?").append(" as ").append("EXTRACTOR_TIMESTAMP").append(", \n");
		
		List<String> columnList = columnMetadata.getColumnNames();
		boolean appendComma = false;
		for (String column : columnList)
		{
			if (column.equalsIgnoreCase("EMID") || column.equalsIgnoreCase("EXTRACTOR_TIMESTAMP")
					|| column.equalsIgnoreCase("TARGET_NAME") || column.equalsIgnoreCase("TARGET_TYPE"))
			{
				continue;
			}
			if (appendComma)
			{
				sb.append(", \n");
			}
			if (column.equalsIgnoreCase("COLLECTION_TIMESTAMP"))
			{
				sb.append(
						"to_char(cast (COLLECTION_TIMESTAMP as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP");
			}
			else
			{
				sb.append(column);
			}
			appendComma = true;
		}
		sb.append(" from ").append(viewName).append(" mv");

		if (columnList.contains("TARGET_GUID") && targetGuids != null && !targetGuids.isEmpty())
		{
			ECMUtil.appendFilterWithStringArray(sb, "TARGET_GUID", targetGuids, "mv", true);
		}	

		return sb;
	}

	protected void bindParameters(Connection conn, PreparedStatement stmt) throws SQLException
	{
		int index = 1;

		stmt.setString(index++, _emId);
		
		String timestamp = _runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
		stmt.setString(index++, timestamp);

		if (targetGuids != null && targetGuids.size() > 0)
		{
			stmt.setArray(index++,
					JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetGuids.toArray(new String[0])));
		}
	}

	protected List<String> getColumnKeys()
	{
		List<String> columnKeys = new ArrayList<String>();
		columnKeys.add("EMID");
		columnKeys.add("COLLECTION_TIMESTAMP");
		columnKeys.add("TARGET_NAME");
		columnKeys.add("TARGET_TYPE");
		columnKeys.add("ROOT_CS_GUID");
		columnKeys.add("RQS_GUID");
		columnKeys.add("RULE_GUID");
		return columnKeys;
	}


	protected ColumnMetadata getColumnsMetadata(ResultSetMetaData rsmtd) throws SQLException
	{
		List<String> columnNames = Arrays
				.asList(new String[] { "EMID", "EXTRACTOR_TIMESTAMP", "ROOT_CS_GUID", "RQS_GUID", "RULE_GUID", "ROOT_TARGET_GUID",
						"TARGET_GUID", "TARGET_NAME", "TARGET_TYPE", "KEY_VALUE", "VIOLATION_GUID", "VIOLATION_LEVEL", "RULE_TYPE",
						"ANNOTATED_FLAG", "MESSAGE", "MESSAGE_NLSID", "MESSAGE_PARAMS",
						"ACTION_MESSAGE", "ACTION_MESSAGE_NLSID", "ACTION_MESSAGE_PARAMS", "EVENT_INSTANCE_ID", "COLLECTION_TIMESTAMP" });

		List<JDBCType> columnTypes = Arrays.asList(new JDBCType[] { JDBCType.VARCHAR, JDBCType.VARCHAR, JDBCType.VARBINARY, JDBCType.VARBINARY, JDBCType.VARBINARY, JDBCType.VARBINARY,
				JDBCType.VARCHAR, JDBCType.VARCHAR, JDBCType.VARCHAR, JDBCType.VARCHAR, JDBCType.VARBINARY, JDBCType.NUMERIC, JDBCType.NUMERIC, JDBCType.NUMERIC, 
				JDBCType.VARCHAR, JDBCType.VARCHAR, JDBCType.VARCHAR, JDBCType.VARCHAR, JDBCType.VARCHAR, JDBCType.VARCHAR, JDBCType.VARBINARY, JDBCType.VARCHAR });

		ColumnMetadata columnMetadata = new ColumnMetadata(columnNames, columnTypes);

		_eLogger.logDebug("CurrentViolationMetrics getColumnsMetadata() ColumnMetadata " + columnMetadata);
		return columnMetadata;
	}

	
	@Override
	protected void writeData(Path csvPath, OracleResultSet rs, boolean append) throws SQLException, IOException
	{

		StandardOpenOption openOption = StandardOpenOption.CREATE; // default first time writing
		if(append)
		{
			openOption = StandardOpenOption.APPEND;
		}
		
		Map<String, String> nameMap = new HashMap<>();
		Map<String, String> typeMap = new HashMap<>();
		
		//build target guid to name/type map
		for(ExtractorInputTarget t : _extractorInputTargets)
		{
			String guid = t.getTargetGUID();
			String name = t.getTargetName();
			String type = t.getTargetType();
			nameMap.put(guid,  name);
			typeMap.put(guid, type);
		}
		
		RowIterable ri = new RowIterable(nameMap, typeMap, rs, _eLogger, append);
		try (CSVWriter writer = new CSVWriter(Files.newBufferedWriter(csvPath, StandardCharsets.UTF_8, openOption), ',', '"', '\u0000', "\n"))
		{
			writer.writeAll(ri, true);
		}
	}

	
	private static class RowIterable implements Iterable<String[]>, Iterator<String[]>
	{
		private final static String[] HEADER = {"EMID","EXTRACTOR_TIMESTAMP","ROOT_CS_GUID","RQS_GUID","RULE_GUID","ROOT_TARGET_GUID","TARGET_GUID",
				"TARGET_NAME","TARGET_TYPE","KEY_VALUE","VIOLATION_GUID","VIOLATION_LEVEL","RULE_TYPE","ANNOTATED_FLAG","MESSAGE",
				"MESSAGE_NLSID","MESSAGE_PARAMS","ACTION_MESSAGE","ACTION_MESSAGE_NLSID","ACTION_MESSAGE_PARAMS","EVENT_INSTANCE_ID",
				"COLLECTION_TIMESTAMP"};
		Map<String, String> _nameMap;
		Map<String, String> _typeMap;
		ResultSet _rs;
		ExtractorLogger _eLogger;
		boolean _isHeader = true;
		
		public RowIterable(Map<String, String> nameMap, Map<String, String> typeMap, ResultSet rs, ExtractorLogger eLogger, boolean append){
			_nameMap = nameMap;
			_typeMap = typeMap;
			_rs = rs;
			_eLogger = eLogger;
			if(append)
			{
				_isHeader = false;
			}
		}
		
		@Override
		public Iterator<String[]> iterator() {
			return this;
		}
		
		
		@Override
		public boolean hasNext()
		{

			if(_isHeader)
			{
				return true;
			}
			
			try{
				return !_rs.isLast();
			} catch(Exception ex) {
				_eLogger.logError("Error checking next()",ex);
			}
			return false;
		}

		@Override
		public String[] next() {
			if(_isHeader) 
			{
				_isHeader = false;
				return HEADER;
			}
			try{
				_rs.next();
				String emid = _rs.getString(1);
				String time = _rs.getString(2);
				String rootCsGuid = _rs.getString(3);
				String rqsGuid = _rs.getString(4);
				String ruleGuid = _rs.getString(5);
				String rootTargetGuid = _rs.getString(6);
				String tguid = _rs.getString(7);
				String name = _nameMap.get(tguid);
				String type = _typeMap.get(tguid);
				String keyValue = _rs.getString(8);
				String violationGuid = _rs.getString(9);
				String violationLevel = _rs.getString(10);
				String ruleType = _rs.getString(11);
				String annotatedFlag = _rs.getString(12);
				String message = _rs.getString(13);
				String messageNlsid = _rs.getString(14);
				String messageParams = _rs.getString(15);
				String actionMessage = _rs.getString(16);
				String actionMessageNlsid = _rs.getString(17);
				String actionMessageParams = _rs.getString(18);
				String eventInstanceId = _rs.getString(19);
				String collectionTimeStamp = _rs.getString(20);
				return new String[] {emid, time, rootCsGuid,rqsGuid,ruleGuid,rootTargetGuid,
						tguid,name,type,keyValue,violationGuid,violationLevel,ruleType,
						annotatedFlag,message,messageNlsid,messageParams,actionMessage,
						actionMessageNlsid,actionMessageParams,eventInstanceId,collectionTimeStamp};
			}catch(Exception ex) {
				_eLogger.logError("Error reading ResultSet", ex);
			}
			return new String[0];
		}		
	}
}
