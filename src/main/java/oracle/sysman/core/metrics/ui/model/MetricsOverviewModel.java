/*
 * Loads the metric-group overview for the current target with one PL/SQL call that returns four
 * cursors, and exposes the rows as a sortable table model. initializeData passes the first cursor
 * to buildBasicDetails, which fills a list and two lookup maps: one keyed by metric group ID and
 * one keyed by collection name. The remaining cursors then add last upload time, collection-error
 * flags and triggered-collection settings to rows already in those maps. getCollConfig turns a row
 * into the CollectionConfig that MonitoringSettingsUtil needs to build its schedule and upload
 * text. getTableCollectionModel loads the data on first use and caches the model once it has rows.
 */
package oracle.sysman.core.metrics.ui.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.metrics.ui.MetricSettingsPageModelBean;
import oracle.sysman.core.metrics.ui.MetricsOverviewRow;
import oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.metrics.target.CollectionConfig;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Model for Metric Overview Page.
 * It contains information of collection frequency, upload frequency and details of table.
 *
 */
public class MetricsOverviewModel extends EMObject
{
  /**
   * Stays null until initializeData gets a metric group cursor, and getTableCollectionModel treats
   * null as not yet loaded.
   */
  private List<MetricsOverviewRow> m_metricsOverviewList =null;

  public MetricsOverviewModel()
  {
  }

  /**
   * Merges the cursors in a fixed order: rows must exist from cursor 3 before cursors 4 to 6 can
   * annotate them, and the error cursor depends on the upload cursor having run first. Any
   * exception, checked or unchecked, is wrapped in EMSystemException, and the finally block closes
   * the result sets, the statement and the connection.
   */
  public void initializeData()
  {
    OracleCallableStatement cstmt = null;
    ResultSet rs1 = null;
    ResultSet rs2 = null;
    ResultSet rs3 = null;
    ResultSet rs4 = null;
    Connection conn = null;
    Map<String, MetricsOverviewRow> metricsGrpIDMap = null;
    //the following map is being used to map time setting etc of the coll trigger item metric groups
    // the "key" is the collection name , and the "value" is the metric row object
    Map<String, MetricsOverviewRow> metrics_Coll_name_Map = null;

    try
    {
      String qry = "BEGIN em_metric_ui.get_metrics_overview(?,?,?,?,?,?); END;";
      conn = getConnection();

      /**
       * The following procedure returns 4 cursors
       * cursor 1 is metric group details
       * cursor2 is latest upload time
       * cursor3 is latest error time
       * cursor4 is latest trigger time 
       */
      cstmt = (OracleCallableStatement) conn.prepareCall(qry);
      cstmt.setString(1, getTargetName());
      cstmt.setString(2, getTargetType());
      // Positions 3 to 6 must match the cursor order listed above, because getCursor below reads
      // them back by the same positions.
      cstmt.registerOutParameter(3, OracleTypes.CURSOR);
      cstmt.registerOutParameter(4, OracleTypes.CURSOR);
      cstmt.registerOutParameter(5, OracleTypes.CURSOR);
      cstmt.registerOutParameter(6, OracleTypes.CURSOR);
      cstmt.execute();

      // ResultSet of metric group details
      rs1 = (ResultSet) cstmt.getCursor(3);
      // When the first cursor is null nothing more is done, so the list stays null and a later
      // getTableCollectionModel call runs the query again.
      if (rs1 != null)
      {
        m_metricsOverviewList = new ArrayList<MetricsOverviewRow>();
        metricsGrpIDMap = new HashMap<String, MetricsOverviewRow>();
        metrics_Coll_name_Map = new HashMap<String, MetricsOverviewRow>();

        // Must run first, because it fills the list and both maps that the later loops look rows
        // up in.
        buildBasicDetails(rs1, metricsGrpIDMap, metrics_Coll_name_Map);

        // ResultSet of latest upload time
        rs2 = (ResultSet) cstmt.getCursor(4);
        String targetTimeZone = MetricSettingsPageModelBean.getTargetTimezone(conn, getTargetName(), getTargetType());
        // Timestamps are read through this calendar so that stored values are interpreted in the
        // target's own time zone rather than the JVM default.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone(targetTimeZone), EMExecutionContext.getExecutionContext().getLocale());

        while (rs2.next())
        {
          int metricGrpIDIdx = rs2.findColumn("METRIC_GROUP_ID");
          MetricsOverviewRow curMetricsOverview = metricsGrpIDMap.get(rs2.getString(metricGrpIDIdx));
          // Upload rows whose group ID did not appear in the first cursor are skipped.
          if (curMetricsOverview != null)
          {
            int collTimeStampIdx = rs2.findColumn("COLLECTION_TIMESTAMP");
            curMetricsOverview.setLastUploadTime(rs2.getTimestamp(collTimeStampIdx, cal));
          }
        }

        // ResultSet of latest error time
        rs3 = (ResultSet) cstmt.getCursor(5);
        while (rs3.next())
        {
          MetricsOverviewRow curMetricsOverview = null;

          int metricGrpIDIdx = rs3.findColumn("METRIC_GROUP_ID");
          curMetricsOverview = metricsGrpIDMap.get(rs3.getString(metricGrpIDIdx));

          if (curMetricsOverview != null)
          {
            // Every group listed here is marked as having a collection error, whether or not an
            // upload time was found for it.
            curMetricsOverview.setIsMetricCollError(true);

            // The error timestamp fills in the last upload time only when the upload cursor gave
            // none. For example, a group with an upload at 10:00 and an error at 11:00 keeps
            // 10:00.
            if (curMetricsOverview.getLastUploadTime() == null)
            {
              int collTimeStampIdx = rs3.findColumn("COLLECTION_TIMESTAMP");
              curMetricsOverview.setLastUploadTime(rs3.getTimestamp(collTimeStampIdx, cal));
            }
          }
        }

        // ResultSet of latest trigger execution time
        rs4 = (ResultSet) cstmt.getCursor(6);
        while (rs4.next())
        {
          MetricsOverviewRow curMetricsOverview = null;
          int colTriggerIndex = rs4.findColumn("COLL_TRIGGER_ITEM_NAME");
          // Triggered collections are matched by collection name, not group ID. When two groups
          // share a collection name, only the row put last into the map is updated.
          curMetricsOverview = metrics_Coll_name_Map.get(rs4.getString(colTriggerIndex));
          if (curMetricsOverview != null)
          {
            curMetricsOverview.setIsTriggeredCollection(true);
            curMetricsOverview.setUploadInterval(null); // In case earlier it was initialized with "daily upload comment"

            // If the Metric group is a triggered collection
            // then, find and use its upload settings (which will be other than the daily upload)
            curMetricsOverview.setUploadInterval(MonitoringSettingsUtil.getUploadInterval(EMExecutionContext.getExecutionContext().getLocale(), getTargetType(), getCollConfig(curMetricsOverview)));
            ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), CoreMetricsMsg.class.getName());
            // Replaces the schedule text built from SCHEDULE_EX with the localized
            // triggered-collection label.
            curMetricsOverview.setCollectionSchedule(rb.getString("TRIGGERED_COLLECTION"));

          }
        }

      }
    }
    catch (Exception sqle)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"), new LocalizedMessage(sqle.getMessage()), sqle);
    }
    finally
    {
      JDBCUtil.close(rs1);
      JDBCUtil.close(rs2);
      JDBCUtil.close(rs3);
      JDBCUtil.close(rs4);
      JDBCUtil.close(conn, cstmt);
    }
  }

  /**
   * Turns each row of the metric group cursor into a MetricsOverviewRow, appends it to
   * m_metricsOverviewList in cursor order, and registers it in both maps. A duplicate group ID or
   * collection name replaces the earlier map entry, while both rows stay in the list. The list
   * must be created before this is called.
   */
  private void buildBasicDetails(ResultSet rs, Map<String, MetricsOverviewRow> metricsGrpIDMap, Map<String, MetricsOverviewRow> metrics_Coll_name_Map) throws SQLException
  {
    String scheduleString = null;
    String uploadIntervalString = null;
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    while (rs.next())
    {
      MetricsOverviewRow metricsOverviewRow = new MetricsOverviewRow();
      metricsOverviewRow.setMetricGroupGUID(rs.getString("METRIC_GROUP_GUID"));
      metricsOverviewRow.setTargetType(rs.getString("ENTITY_TYPE"));
      metricsOverviewRow.setMetricGroupID(rs.getString("METRIC_GROUP_ID"));
      metricsOverviewRow.setMetricGroupName(rs.getString("METRIC_GROUP_NAME"));
      metricsOverviewRow.setCollectionName(rs.getString("COLLECTION_NAME"));
      metricsOverviewRow.setMetricGroupLabel(rs.getString("METRIC_GROUP_LABEL"));
      metricsOverviewRow.setMetricGroupLabelNLSID(rs.getString("METRIC_GROUP_LABEL_NLSID"));
      metricsOverviewRow.setNumKeys(rs.getInt("NUM_KEYS"));
      metricsOverviewRow.setIsRealTime(rs.getInt("IS_REAL_TIME"));
      metricsOverviewRow.setEntityGUID(rs.getString("ENTITY_GUID"));
      metricsOverviewRow.setIsRepository(rs.getInt("IS_REPOSITORY"));
      metricsOverviewRow.setIsRemote(rs.getInt("IS_REMOTE"));
      metricsOverviewRow.setHasPush(rs.getInt("HAS_PUSH"));
      metricsOverviewRow.setIsExtension(rs.getInt("IS_EXTENSION"));
      metricsOverviewRow.setIsEnabled(rs.getInt("IS_ENABLED"));
      metricsOverviewRow.setCollectionSchedule(rs.getString("SCHEDULE_EX"));
      metricsOverviewRow.setFrequencyCode(rs.getInt("FREQUENCY_CODE"));
      metricsOverviewRow.setInterval(rs.getInt("INTERVAL"));
      metricsOverviewRow.setUploadFrequency(rs.getInt("UPLOAD_FREQUENCY"));
      // Display the collection schedule and upload info
      CollectionConfig collectionConfig = getCollConfig(metricsOverviewRow);
      scheduleString = MonitoringSettingsUtil.getCollectionScheduleString(locale, collectionConfig, false);
      metricsOverviewRow.setCollectionSchedule(scheduleString);
      uploadIntervalString = MonitoringSettingsUtil.getUploadInterval(locale, getTargetType(), collectionConfig);
      metricsOverviewRow.setUploadInterval(uploadIntervalString);

      m_metricsOverviewList.add(metricsOverviewRow);
      metricsGrpIDMap.put(metricsOverviewRow.getMetricGroupID(), metricsOverviewRow);
      metrics_Coll_name_Map.put(metricsOverviewRow.getCollectionName(), metricsOverviewRow);

    }
  }

  /**
   * Copies the row's stored settings into a CollectionConfig, passing -1 or null for the fields
   * the row does not carry.
   */
  private CollectionConfig getCollConfig(MetricsOverviewRow metricsOverviewRow)
  {
    CollectionConfig collectionConfig = new CollectionConfig(metricsOverviewRow.getMetricGroupGUID(), metricsOverviewRow.getMetricGroupName(),
                                                             metricsOverviewRow.getMetricGroupLabel(), metricsOverviewRow.getMetricGroupLabelNLSID(),
                                                             -1, metricsOverviewRow.getCollectionName(), metricsOverviewRow.getIsEnabled(),
                                                             metricsOverviewRow.getCollectionSchedule(), -1, metricsOverviewRow.getUploadFrequency(),
                                                             metricsOverviewRow.getFrequencyCode(), null, null, -1, -1, metricsOverviewRow.getInterval(),
                                                             null, null, -1, -1, metricsOverviewRow.getIsRepository(), -1, metricsOverviewRow.getHasPush(),
                                                             -1, metricsOverviewRow.getIsRemote(), -1);
    return collectionConfig;
  }

  @Override
  public void setTargetName(String m_targetName)
  {
    super.setTargetName(m_targetName);
  }

  public void setMetricsOverviewList(List<MetricsOverviewRow> metricsOverviewList)
  {
    this.m_metricsOverviewList = metricsOverviewList;
  }

  public List<MetricsOverviewRow> getMetricsOverviewList()
  {
    return m_metricsOverviewList;
  }

  private CollectionModel m_tableCollectionModel = null;

  public CollectionModel getTableCollectionModel()
  {

    // The cached model is reused only when it reports at least one row. With a count of zero or
    // less, a new model is built on every call, but the query runs again only when the list is
    // null.
    if (m_tableCollectionModel != null && m_tableCollectionModel.getEstimatedRowCount() > 0 )
    {
      return m_tableCollectionModel;
    }
    if (m_metricsOverviewList == null)
    {
      initializeData();
    }
    m_tableCollectionModel = new SortableModel(m_metricsOverviewList);
    List<SortCriterion> sort = new ArrayList<SortCriterion>();
    // Initial order is ascending by the row property named metricGroupDisplayName.
    SortCriterion s = new SortCriterion("metricGroupDisplayName", true);
    sort.add(s);
    m_tableCollectionModel.setSortCriteria(sort);

    return m_tableCollectionModel;
  }

}
