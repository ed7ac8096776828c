/*
 * Builds the rows of a partition table for one WebLogic domain. initializeData clears any filter
 * and then runs three steps in order: initPartitions loads the partitions associated with the
 * domain into m_partitionList, initPartitionStatuses attaches each one's availability status, and
 * initPartitionMetrics adds state and CPU usage from one batched metric query. The two later steps
 * only walk m_partitionList, so they need it built first. doFilterPartitions narrows the rows by
 * the filter text, and getPartitionList returns either the narrowed or the full list, depending on
 * m_shouldFilterPartitions.
 */
package oracle.sysman.as.fmwregions.uimodel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.metricabs.MetricAssocDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * PartitionTblRegionModel is used to manage data in WLS Partition table.
 *
 */
public class PartitionTblRegionModel
{
  private static final Logger LOG = Logger.getLogger(PartitionTblRegionModel.class);

  /**
   * Expression name under which getPartitionTblRegionModel looks up the page flow scoped instance.
   */
  private static String BEAN_NAME = "pageFlowScope.as_fmwregions_uimodel_PartitionTableRegionModel";
  private static String WEBLOGIC_DOMAIN_PARTITION_TYPE = "weblogic_domain_partition";
  
  // domain name used to retrieve partitions
  private String m_domainName;
  
  /**
   * Never null once initPartitions has run, because it is assigned before the query, even when the
   * query fails.
   */
  private List<PartitionInfo> m_partitionList;
  /**
   * When true, getPartitionList returns m_filteredPartitions instead of the full list.
   */
  private boolean m_shouldFilterPartitions;
  private List<PartitionInfo> m_filteredPartitions;
  private String m_partitionsFilter;  // search(filter) text
  
  // column names used to query partition state
  private static List<String> s_partitionStateColNames =
    Collections.singletonList("state");
  
  // column names used to query partition rcm resources
  private static List<String> s_partitionRCMColNames =
    Collections.singletonList("cpu.percentage");
  
  // partitions contained in the given domain
  private static String s_partitionListQuery =
    "SELECT partition.target_guid, partition.target_name " +
    "FROM mgmt_targets partition, mgmt_targets domain, gc_assoc_instances assoc " +
    "WHERE domain.target_name = ? " +
    "AND domain.target_type = 'weblogic_domain' " +
    "AND domain.target_guid = assoc.source_me_guid " +
    "AND partition.target_guid = assoc.dest_me_guid " +
    "AND partition.target_type = 'weblogic_domain_partition' " +
    "AND assoc.assoc_type = 'app_composite_contains'";
  
  /**
   * 
   * @return bean associated with PartitionTblRegionModel
   */
  public static PartitionTblRegionModel getPartitionTblRegionModel()
  {
    return (PartitionTblRegionModel) AdfUtil.evaluateExpression("#{" + BEAN_NAME + "}",
                                                                PartitionTblRegionModel.class);
  }
  
  /**
   * Initializes object after the bean has been initialized
   */
  @PostConstruct
  public void initializeData()
  {
    // Discards any earlier filter result so that the freshly loaded full list is shown.
    m_shouldFilterPartitions = false;
    m_filteredPartitions = null;
    
    // The order matters: statuses and metrics are looked up for the partitions that initPartitions
    // has just placed in m_partitionList.
    initPartitions();
    initPartitionStatuses();
    initPartitionMetrics();
  }
  
  /**
   * Initialize list of partitions for the domain
   */
  private void initPartitions()
  {
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet cursor = null;

    // A null connection or a SQLException leaves this list empty, or holding the rows read before
    // the failure.
    m_partitionList = new ArrayList<PartitionInfo>();

    try
    {
      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      if (null != conn)
      {
        stmt =
            (OraclePreparedStatement) conn.prepareStatement(s_partitionListQuery,
                                                            ResultSet.TYPE_FORWARD_ONLY,
                                                            ResultSet.CONCUR_READ_ONLY);
        // Uses a prefetch of at least 100 rows: a driver default of 10 becomes 100, while a
        // default of 200 stays 200.
        int default_prefetch = stmt.getRowPrefetch();
        int prefetch = 100 > default_prefetch ? 100 : default_prefetch;
        stmt.setRowPrefetch(prefetch);

        // Bind the variables
        stmt.clearParameters();
        // Binds the domain name to the query's only placeholder, so setDomainName must be called
        // before initializeData.
        stmt.setString(1, m_domainName);
        cursor = (OracleResultSet) stmt.executeQuery();

        int targetGuidIndex = cursor.findColumn("target_guid");
        int targetNameIndex = cursor.findColumn("target_name");
        while (cursor.next())
        {
          PartitionInfo partition = new PartitionInfo();
          partition.setTargetType(WEBLOGIC_DOMAIN_PARTITION_TYPE);
          partition.setTargetName(cursor.getString(targetNameIndex));
          partition.setTargetGuid(cursor.getString(targetGuidIndex));
          // The display name is derived from the target name, and doFilterPartitions matches
          // against it.
          partition.setDisplayName(WLSUtils.extractDisplayName(partition.getTargetName()));

          m_partitionList.add(partition);
        }
      }
    }
    catch (SQLException ex)
    {
      // Failures are only logged, and only when fine logging is on, so the table simply shows
      // fewer or no partitions.
      if (LOG.isFineEnabled())
      {
        LOG.fine("Error fetching partitions for domain: " + m_domainName, ex);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, cursor);
    }
  }
  
  /**
   * Get the status for all the partitions
   */
  private void initPartitionStatuses()
  {
    List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();
    Set<String> incTypes = new HashSet<String>();
    incTypes.add(WEBLOGIC_DOMAIN_PARTITION_TYPE);
    
    Map<String, AvailState> statusMap = new HashMap<String, AvailState>();

    for (PartitionInfo partition : m_partitionList)
    {
      String targetName = partition.getTargetName();
      MetricTargetDetail mtd = new MetricTargetDetail(targetName, WEBLOGIC_DOMAIN_PARTITION_TYPE);
      targetList.add(mtd);
    }

    try
    {
      // The response comes back keyed by MetricTargetDetail, so it is re-keyed by target name
      // below to match it against each PartitionInfo.
      Map<MetricTargetDetail, AvailState> responses =
        MetricUtil.getFullResponseMetrics(targetList);
      if (responses != null)
      {
        for (Map.Entry<MetricTargetDetail, AvailState> entry : responses.entrySet())
        {
          AvailState stat = entry.getValue();
          String name = entry.getKey().getTargetName();
          statusMap.put(name, stat);
        }

        // now populate the status in partition object
        for (PartitionInfo partition : m_partitionList)
        {
          // A partition missing from the response keeps the status it already had.
          AvailState stat = statusMap.get(partition.getTargetName());
          if (stat != null)
          {
            partition.setStatus(stat);
          }
        }
      }
    }
    catch (Exception e)
    {
      if (LOG.isFineEnabled())
      {
        LOG.fine("Error getting Partition Response metrics", e);
      }
    }
  }
  
  /**
   * Get the metrics for all the partitions of domain
   */
  private void initPartitionMetrics()
  {
    // Skips the metric query when there are no partitions to report on.
    if (null == m_partitionList || m_partitionList.isEmpty())
    {
      return;
    }

    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);

    List<String> incTypes = Collections.singletonList(WEBLOGIC_DOMAIN_PARTITION_TYPE);
    // Selects the partition targets associated with the named weblogic_domain for the batched
    // metric query.
    MetricAssocDetail assocDetail =
      new MetricAssocDetail(getDomainName(), "weblogic_domain", true, null, incTypes, null);
    mbp.setMetricAssocDetail(assocDetail);

    // add metric query inputs
    MetricQueryInput mqi =
      new MetricQueryInput("partition_state", s_partitionStateColNames, null);
    mbp.addMetricParams(mqi);
    mqi =
      new MetricQueryInput("rcm_resources", s_partitionRCMColNames, null);
    mbp.addMetricParams(mqi);
    mbp.setDoublePrecision(true);
    // Runs a single query for both metrics, and the loop below reads each partition's rows from
    // this provider.
    mbp.queryMultiMetricsByAssocOneQuery();

    for (PartitionInfo partition : m_partitionList)
    {
      // get partition state metrics
      partition.setState(WLSUtils.getPartitionStateString(""));
      // The state was just set to a default, and it is replaced only when exactly one
      // partition_state row exists for this target.
      List<Map<String, Object>> partitionStateMetricRows =
        mbp.getMetricRows("partition_state", partition.getTargetName(),
                          WEBLOGIC_DOMAIN_PARTITION_TYPE);
      if (partitionStateMetricRows != null && partitionStateMetricRows.size() == 1)
      {
        Map<String, Object> metricRow = partitionStateMetricRows.get(0);
        String state = (String) metricRow.get("state");
        partition.setState(WLSUtils.getPartitionStateString(state));
      }
      
      // get partition rcm resources metrics
      partition.setCpuUsage(-1.0F);
      // CPU usage was just set to -1.0 as the no-data value, and it is replaced only when exactly
      // one rcm_resources row holds a non-null value.
      partitionStateMetricRows =
        mbp.getMetricRows("rcm_resources", partition.getTargetName(),
                          WEBLOGIC_DOMAIN_PARTITION_TYPE);
      if (partitionStateMetricRows != null && partitionStateMetricRows.size() == 1)
      {
        Map<String, Object> metricRow = partitionStateMetricRows.get(0);
        Number cpu = (Number) metricRow.get("cpu.percentage");
        if (cpu != null)
        {
          partition.setCpuUsage(cpu.floatValue());
        }
      }
    }
  }
  
  /**
   * Filter partition data based on the searchText value
   * @return whether or not there are partitions to be displayed after filtering
   */
  public boolean doFilterPartitions()
  {
    // A null or blank filter shows the full list and reports that rows are available.
    if ((m_partitionsFilter == null) || (m_partitionsFilter.trim().isEmpty()))
    {
      m_shouldFilterPartitions = false;
      return true;
    }
    m_shouldFilterPartitions = true;
    m_filteredPartitions = new ArrayList<PartitionInfo>();
    for (PartitionInfo partition : m_partitionList)
    {
      String name = partition.getDisplayName();
      // The match is a case-insensitive substring match in the client locale: filter "ab" matches
      // display name "myAbc".
      if (name.toUpperCase(AdfUtil.getClientLocale()).
            indexOf(m_partitionsFilter.toUpperCase(AdfUtil.getClientLocale())) != -1)
      {
        m_filteredPartitions.add(partition);
      }
    }
    
    // With no match, filtering is turned off so the full list stays visible, and false tells the
    // caller that nothing matched.
    if (m_filteredPartitions.isEmpty())
    {
      m_shouldFilterPartitions = false;
      return false;
    }
    
    return true;
  }

  /**
   * @return the filtered or full list of partitions based on whether or not m_shouldFilterPartitions
   * is set to true
   */
  public List<PartitionInfo> getPartitionList()
  {
    // A filter that matched nothing leaves m_shouldFilterPartitions false, so in that case the
    // full list is returned.
    return m_shouldFilterPartitions ? m_filteredPartitions : m_partitionList;
  }

  /**
   * Sets the domain name for which to fetch the partitions 
   */
  public void setDomainName(String targetName)
  {
    // Read by initPartitions as the query's bind value and by initPartitionMetrics as the
    // association source.
    m_domainName = targetName;
  }

  /**
   * @return the domain name for which to fetch the partitions
   */
  public String getDomainName()
  {
    return m_domainName;
  }

  /**
   * Sets the partitions filter/search text
   * @param partitionsFilter
   */
  public void setPartitionsFilter(String partitionsFilter)
  {
    // The new text takes effect only when doFilterPartitions is called next.
    m_partitionsFilter = partitionsFilter;
  }

  /**
   * @return the partition filter/search text
   */
  public String getPartitionsFilter()
  {
    return m_partitionsFilter;
  }

}
