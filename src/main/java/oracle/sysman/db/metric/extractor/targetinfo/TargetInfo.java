/*
 * Extracts target rows from the view in viewName by overriding the query hooks of
 * BaseExtractorComponent. getQueryStringBuilder builds a select from that view's column metadata
 * and adds a GUID filter when target GUIDs are given. bindParameters fills the placeholders in the
 * same order, under the same condition. The run settings go to the base constructor. The other
 * overrides fix the metric version, the query action name, the time granularity and the extra key
 * column.
 */
package oracle.sysman.db.metric.extractor.targetinfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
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

public class TargetInfo extends BaseExtractorComponent
{

  /**
   * getMetricVersion returns this value for every target type and metric name.
   */
  public static final String TARGET_INFO_VERSION = "1";
  private static final String LOG_PREFIX_NAME = "TargetInfo";
  private static Logger s_logger = Logger.getLogger(TargetInfo.class);

  public TargetInfo()
  {

  }

  public TargetInfo(final String emId,
                    final List<String> consumers,
                    final String targetType,
                    final List<String> targetGuids,
                    final String metricGroupName,
                    final String viewName,
                    final ZonedDateTime runStartTime,
                    final Duration frequency,
                    final Map<String, Set<String>> consumerTargetMap,
                    final GEFHelper gefHelper,
                    final Map<String, String> consumerAnalyticIdMap)
  {

    super(emId,
          consumers,
          targetType,
          targetGuids,
          metricGroupName,
          viewName,
          runStartTime,
          frequency,
          consumerTargetMap,
          gefHelper,
          consumerAnalyticIdMap);

    // For the metric group name "TargetInfo" this gives the prefix "[TargetInfo
    // datasetName=TargetInfo]".
    String logPrefix = "[TargetInfo datasetName=" + metricGroupName + "]";
    this._eLogger = new ExtractorLogger(logPrefix, s_logger, gefHelper);
  }

  @Override
  protected StringBuilder getQueryStringBuilder() throws SQLException
  {
    // The select list is built from the column metadata read for viewName.
    ColumnMetadata columnMetadata = getColumnsMetadata(this.viewName);

    StringBuilder sb = buildSelectQuery(columnMetadata);
    // This test must match the one in bindParameters. When the filter is appended, the query gains
    // a placeholder that only the array bind there fills.
    if (targetGuids != null && !targetGuids.isEmpty())
    {
      // Restrict the query to the requested target GUIDs.
      ECMUtil.appendFilterWithStringArray(sb, "target_guid", targetGuids, "mv", true);

    }

    return sb;
  }

  @Override
  protected void bindParameters(Connection conn, PreparedStatement stmt) throws SQLException
  {
    // JDBC parameter indexes start at 1. Each set call must follow the order of the query's
    // placeholders: emId first, then the run start time, then the GUID array if there is one.
    int index = 1;

    // Add the SQL parameters

    stmt.setString(index++, this._emId);
    // The run start time is sent as ISO text that keeps its zone offset.
    stmt.setString(index++, this._runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));

    if (targetGuids != null && targetGuids.size() > 0)
    {

      // All GUIDs are bound at once as a single MGMT_TARGET_GUID_ARRAY value, built on the same
      // connection, so one placeholder covers any number of targets.
      stmt.setArray(index++,
                    JDBCUtil.getArray(conn,
                                      "MGMT_TARGET_GUID_ARRAY",
                                      targetGuids.toArray(new String[0])));
    }
  }

  @Override
  protected String getMetricVersion(String targetType, String metricName)
  {
    return TARGET_INFO_VERSION;
  }

  @Override
  protected String getQueryAction()
  {
    return "GET_TARGETINFO";
  }

  @Override
  protected ChronoField getChronoField()
  {
    // EM warehouse runs use DAY_OF_MONTH granularity; every other run uses HOUR_OF_DAY.
    if(isEmWarehouse())
    {
      return ChronoField.DAY_OF_MONTH; 
    }
    return ChronoField.HOUR_OF_DAY; 
  }
  
  @Override
  protected List<String> getColumnKeys()
  {
    // COLLECTION_TIMESTAMP is appended to whatever key list the base class returns.
    List<String> columnKeys = super.getColumnKeys();
    columnKeys.add("COLLECTION_TIMESTAMP");
    return columnKeys;
  }  
  
}
