package oracle.sysman.db.exadata.model.view;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.db.exadata.model.rsc.DbExadataModelUntranslatedMsg;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * This class implements {@link ChartDataSource} and provides data to the 
 * graph component about the maximum capacity of the exadata machine in terms 
 * of metric columns for a particular cell/re/re$x/grid  
 *
 */
public class GuidanceLineDataSrc implements ChartDataSource
{
  public GuidanceLineDataSrc()
  {
  }

  /**
   * Initializes the graph on an update to the cell picker.
   * The two main ways in which this method gets called are
   * 1. When cell picker changes
   * In this case we reset and then get the max values from the maxValueMap
   * on to the graph
   * 
   * 2. When the parameters are unchanged
   * In this case we call add one data point
   * 
   */
  @Override
  public void init(String[] targetNames, String[] targetTypes,
      String[] metricNames, String[] metricColumns,
      Object[] keyValues)
  {

    ExaCommon.traceFinest(m_log,"enter init");

    //check if maxvaluemap is populated otherwise not much function is possible 
    if( (maxValueMap == null) || (maxValueMap.isEmpty()))
    {
      // Indexing element 0 here assumes the arrays are non-empty.
      m_log.severe("Max value map not populated... Please set the maxValue Map before instantiating this data source " + targetNames[0] + ":" + targetTypes[0]);
      return;
    }

    // The hash is a sum of per-array hashes, so the same arrays give the same value and a timer
    // tick only appends one point instead of rebuilding.
    int paramHashCode = generateHashCode(targetNames, targetTypes, metricNames, metricColumns, keyValues);
        
    //same cell picker... only the timer tick has changed
    if ( paramHashCode == m_parameterHashCode)
    {
      ExaCommon.traceFinest(m_log,"No change in parameters.. collecting one point");
      addOneDataPoint();
    }
    else
    {
      //new series or increase in the series which means we should reinit from groundzero
      reset();
      
      m_seriesKeys = new String[targetNames.length];

      ExaCommon.traceFinest(m_log,"Collecting all data points for the complete time range");

      // All five arrays are indexed in parallel and must be at least as long as targetNames.
      for(int i = 0 ; i < targetNames.length; i++)
      {
        MetricSeries series = new MetricSeries(targetNames[i], targetTypes[i], metricNames[i], metricColumns[i], keyValues[i]);
        metricSeries.add(series);
        m_seriesKeys[i] = series.getSeriesKey();

        // Series keys are built from target name and column label, so two series with the same
        // pair share one entry in these maps and the later one wins.
        m_displayLabels.put(m_seriesKeys[i], series.displayLabels);
        m_seriesUnits.put(metricSeries.get(i).seriesKey, metricSeries.get(i).seriesUnit);
        ExaCommon.traceFinest(m_log,"Adding metric series " + series.toString());
      }

      populateData();
      // Recorded only after the data is rebuilt, so an exception while building leaves the old
      // hash and the next call rebuilds again.
      m_parameterHashCode = paramHashCode;
    }
  }

  /**
   * Clear all the data structures stored to populate the graph
   */
  protected void reset()
  {
    ExaCommon.traceFinest(m_log,"Entering reset() ");

    m_displayLabels.clear();
    metricSeries.clear();
    m_seriesUnits.clear();
    m_data.clear();
  }

  /**
   * Populates the max values by adding data points with time values up to 31 days back. 
   * This ensures the timerange on the x axis does not jump about.
   */
  private void populateData()
  {

    // Six points per series at 31 days, 7 days, 1 day, 2 hours, 1 hour and now, all at the max
    // value, draw a flat line across every selectable time range.
    long now = System.currentTimeMillis(); 
    long maxtime = 1000L*86400 * 31L;   // 31 days
    long monthtime = 1000L * 86400 * 7; // 7 days
    long weektime = 1000L * 86400;      // 1 day
    long daytime = 1000L * 3600 * 2 ;   // 2 hours
    long hourtime = 1000L* 3600 ;       // 1 hour

    for (MetricSeries s: metricSeries)
    {
      m_data.add(new MetricData(s.getSeriesKey(), new Date(now-maxtime), s.getMaxValue(), false));
      m_data.add(new MetricData(s.getSeriesKey(), new Date(now-monthtime), s.getMaxValue(), false));
      m_data.add(new MetricData(s.getSeriesKey(), new Date(now-weektime), s.getMaxValue(), false));
      m_data.add(new MetricData(s.getSeriesKey(), new Date(now-daytime), s.getMaxValue(), false));
      m_data.add(new MetricData(s.getSeriesKey(), new Date(now-hourtime), s.getMaxValue(), false));
      m_data.add(new MetricData(s.getSeriesKey(), new Date(now), s.getMaxValue(), false));
    }
  }


  /**
   * Adds one data point at the end. The live graph experience will add another another max value
   * at the end time stamp
   */
  private void addOneDataPoint()
  {
    // Each point uses the max value captured when the series was built, so a later setMaxValueMap
    // has no effect until the parameters change.
    long now = System.currentTimeMillis(); 

    for (MetricSeries s: metricSeries)
    {
      m_data.add(new MetricData(s.getSeriesKey(), new Date(now), s.getMaxValue(), false));
    }
  }

  @Override
  public List<MetricData> getData()
  {
    return m_data;
  }
  
  /*
   * no thresholds need to be sent for this datasource 
   */
  public Map<String, Float> getWarningThreshold()
  {
    return null;
  }

  /*
   * no thresholds need to be sent for this datasource 
   */
  public Map<String, Float> getCriticalThreshold()
  {
    return null;
  }

  public Map<String, String[]> getDisplayLabels()
  {
    return m_displayLabels;
  }

  public String[] getKeys()
  {
    return m_seriesKeys;
  }

  public Map<String, String> getSeriesUnits()
  {
    return m_seriesUnits;
  }

  
  /*
   * no thresholds need to be sent for this datasource
   */
  public Map<String, ThresholdOperator> getWarningThresholdOperator()
  {
    return null;
  }

  /*
   * no thresholds need to be sent for this datasource 
   */
  public Map<String, ThresholdOperator> getCriticalThresholdOperator()
  {
    return null;
  }

  /**
   * Computes the hash code for the selected cell picker.
   * The hashed computed on basis of all the params. Could have been just targetnames 
   * along with targetype but just being thorough
   * 
   * @param targetNames
   * @param targetTypes
   * @param metricNames
   * @param metricColumns
   * @param keyValues
   * @return the hashvalue 
   * 
   */
  private int generateHashCode(String[] targetNames, String[] targetTypes,
      String[] metricNames, String[] metricColumns, Object[] keyValues)
  {
    return Arrays.hashCode(targetNames) + Arrays.hashCode(targetTypes)+ 
    Arrays.hashCode(metricNames)  + Arrays.hashCode(metricColumns) +
    Arrays.deepHashCode(keyValues);
  }
  /**
  * Sets the max values for the metric column of the target
  *
  * @param maxValueMap the map of metric column to max value
  */
  public void setMaxValueMap(Map<String, Float> maxValueMap)
  {
    this.maxValueMap = maxValueMap;
  }

  /**
   * Check to see whether the guidance line feature should be shown on the graph
   * This checks whether the max values collected in the ECM exist for the cells of the target.
   * If they are missing for a cell whose make model is not known, the feature is turned off.
   * Assume the hard coded values in case the max values are not set
   * 
   * @param con The database connection - passed to the method
   * @param targetName the target name , cell member or aggregate
   * @param targetType the target type - cell, grid or dbsys
   * @return true if the reference line can be shown
   */
  protected static boolean checkReferenceLineFeature(Connection con, String targetName, String targetType) {
    // When the target type is not one of the three handled types, query stays null and
    // prepareStatement gets null; the resulting failure is logged only if it is an SQLException.
    PreparedStatement ps = null;
    ResultSet rs = null;

    String query = null;

    boolean supportReference = false;

    if ("oracle_exadata".equals(targetType)) {
      query = new StringBuilder(" select cell.target_name, c.make_model, ")
        .append(" c.max_pd_iops, c.max_fd_iops, c.max_pd_mbps, c.max_fd_mbps, ")
        .append(" c.dwh_pd_ql, c.dwh_fd_ql, c.oltp_pd_ql, c.oltp_fd_ql, c.max_cf_iops, c.max_cf_mbps ")
        .append("   from MGMT_TARGETS cell, ")
        .append("        EM_EXADATA_CELL c, MGMT$ECM_CURRENT_SNAPSHOTS s ")
        .append("  where cell.target_type = 'oracle_exadata' ")
        .append("    and cell.target_name = ? ")
        .append("    and s.ecm_snapshot_id = c.ecm_snapshot_id ")
        .append("    and s.target_type = 'oracle_exadata' ")
        .append("    and s.target_guid = cell.target_guid ")
        .toString();

    } else if ("oracle_exadata_grid".equals(targetType)) {
      query = new StringBuilder(" select grid.member_target_name, c.make_model, ")
        .append(" c.max_pd_iops, c.max_fd_iops, c.max_pd_mbps, c.max_fd_mbps, ")
        .append(" c.dwh_pd_ql, c.dwh_fd_ql, c.oltp_pd_ql, c.oltp_fd_ql, c.max_cf_iops, c.max_cf_mbps ")
        .append(" from MGMT$TARGET_MEMBERS grid, ")
        .append(" EM_EXADATA_CELL c, MGMT$ECM_CURRENT_SNAPSHOTS s ")
        .append(" where grid.aggregate_target_type = 'oracle_exadata_grid' ")
        .append(" and grid.aggregate_target_name = ? ")
        .append(" and grid.member_target_type = 'oracle_exadata' ")
        .append(" and s.ecm_snapshot_id = c.ecm_snapshot_id")
        .append(" and s.target_type = 'oracle_exadata' ")
        .append(" and s.target_guid = grid.member_target_guid ")
        .toString();

    } else if ("oracle_exadata_dbsys".equals(targetType)) {
      query = new StringBuilder(" select dbsys.member_target_name, c.make_model, ")
        .append(" c.max_pd_iops, c.max_fd_iops, c.max_pd_mbps, c.max_fd_mbps, ")
        .append(" c.dwh_pd_ql, c.dwh_fd_ql, c.oltp_pd_ql, c.oltp_fd_ql, c.max_cf_iops, c.max_cf_mbps ")
        .append(" from MGMT$TARGET_MEMBERS dbsys, ")
        .append(" EM_DBM_RACK_COMPONENTS comp, EM_DBM_RACKS rack, ")
        .append(" EM_EXADATA_CELL c, MGMT$ECM_CURRENT_SNAPSHOTS s ")
        .append(" where dbsys.aggregate_target_type = 'oracle_exadata_dbsys' ")
        .append(" and dbsys.aggregate_target_name = ? ")
        .append(" and dbsys.member_target_type = 'oracle_exadata' ")
        .append(" and dbsys.member_target_guid = comp.target_guid ")
        .append(" and comp.dbm_target_guid = rack.dbm_target_guid ")
        .append(" and comp.rack_id = rack.rack_id ")
        .append(" and s.ecm_snapshot_id = c.ecm_snapshot_id")
        .append(" and s.target_type = 'oracle_exadata' ")
        .append(" and s.target_guid = dbsys.member_target_guid ")
        .toString();

    } else {
      // Reference line feature is not supported for exa other targets
      supportReference = false;
    }

    try {
      ps = con.prepareStatement(query);
      ps.setString(1, targetName);

      rs = ps.executeQuery();

      String cellName = "";
      String makeModel = null;
      float maxPdIops = 0;
      float maxFdIops = 0;
      float maxCfIops = 0;
      float maxPdMbps = 0;
      float maxFdMbps = 0;
      float maxCfMbps = 0;
      float maxDwhPdqL = 0;
      float maxDwhFdql = 0;
      float maxOltpPdql = 0;
      float maxOldtpFdql = 0;

      // Starts true once the query runs, so a target with no matching cells still supports the
      // line; only a failing cell below turns it off.
      supportReference = true;

      boolean isFlashOnly = false; 
      boolean isHardDriveOnly = false; 
      boolean isExaStorageTypeConfigAvail = false; 
      boolean isCapacityFlash = false;
      
      // Rows are checked in turn, and the feature stays on for any cell whose required ECM values
      // are all non-zero.
      while (rs.next()) {
        cellName = rs.getString(1);
        makeModel = rs.getString(2);
        maxPdIops = rs.getFloat(3);
        maxFdIops = rs.getFloat(4);
        maxPdMbps = rs.getFloat(5);
        maxFdMbps = rs.getFloat(6);
        maxDwhPdqL = rs.getFloat(7);
        maxDwhFdql = rs.getFloat(8);
        maxOltpPdql = rs.getFloat(9);
        maxOldtpFdql = rs.getFloat(10);
        maxCfIops = rs.getFloat(11);
        maxCfMbps = rs.getFloat(12);

        // HardDrive check
        isExaStorageTypeConfigAvail = (XaModelUtil.ExaStorageTypeIsAvail.NOT_AVAILABLE != 
                                        XaModelUtil.isExaStorageTypeConfigAvail(cellName, "oracle_exadata") ? true : false); 
        if (isExaStorageTypeConfigAvail)
        {
          isHardDriveOnly = XaModelUtil.isHardDriveOnly(cellName, "oracle_exadata"); 
        }
                
        // FlashOnly check
        isFlashOnly = XaModelUtil.isMakeModelFlashOnly(makeModel); 
        
        // Capacity flash check
        isCapacityFlash = isFlashOnly && XaModelUtil.isCapacityFlashSupported(cellName, "oracle_exadata");
        
        // Then check for the max value
        // All should be available in the ECM
        boolean maxValConf;
        // The set of columns that must be non-zero depends on the storage mix: capacity flash
        // needs FD and CF, flash-only needs FD, hard-drive-only needs PD, and the rest need both
        // PD and FD.
        if (isCapacityFlash)
        {
          maxValConf = ((maxFdIops != 0) && (maxFdMbps != 0) && (maxDwhFdql != 0) && (maxOldtpFdql != 0) 
                        && (maxCfIops != 0) && (maxCfMbps != 0));
        }
        else if (isFlashOnly)
        {
          // No HC and CF
          maxValConf = ((maxFdIops != 0) && (maxFdMbps != 0) && (maxDwhFdql != 0) && (maxOldtpFdql != 0));
        }
        else if (isExaStorageTypeConfigAvail && isHardDriveOnly)
        {
          // Only HC available
          maxValConf = ((maxPdIops != 0) && (maxPdMbps != 0) && (maxDwhPdqL != 0) && (maxOltpPdql != 0));
        }
        else
        {
          // HC and FD available
          maxValConf = ((maxPdIops != 0) && (maxFdIops != 0) && (maxPdMbps != 0) && (maxFdMbps != 0) && (maxDwhPdqL != 0) && (maxDwhFdql != 0) && (maxOltpPdql != 0) && (maxOldtpFdql != 0));
        }
        
        if (maxValConf) {
          continue;
        }

        // A cell with incomplete ECM values is still accepted when its make model matches the
        // built-in table, because defaults can fill the gaps.
        if (getMaxVals(makeModel) == null) {
          // If at least one cell exists for which the model is unknown and if we
          // do not have actual ECM values collected,
          // then turn off the reference line feature
          supportReference = false;
        }
      }

    } catch (SQLException ex) {
      // A check that did not finish does not report support.
      supportReference = false;
      m_log.severe("Problem in checkReferenceLineFeature " + ex.getMessage(), ex);
    }  finally {
      JDBCUtil.close(ps, rs);
    }

    return supportReference;
  }
  
  /**
   * Utility class encapsulates the target name, target type , metric column and key 
   */
  class MetricSeries
  {
    /**
     * Constructor
     * 
     * @param targetName
     * @param targetType
     * @param metricName
     * @param metricCol
     * @param keyValues
     */
    public MetricSeries(String targetName, String targetType, String metricName, String metricCol,
        Object keyValues)
    {
      this.targetName = targetName;
      this.targetType = targetType;
      this.metricName = metricName;
      this.metricCol = metricCol;
      this.keyValues = keyValues;

      // The column must be in columnNameToNLSIdMap, because id is dereferenced without a null
      // check here, unlike in getColumnNameNLSID.
      NLSId id = columnNameToNLSIdMap.get(metricCol);
      seriesUnit = TargetMetricUtil.getLocalizedDisplayLabel("oracle_exadata", id.metricUnitId, id.metricUnitId);
      getKey();

      // Auto-unboxing needs a value for this column; a column missing from maxValueMap fails here.
      maxValue = maxValueMap.get(metricCol);
      
    }
    
    /**
     * constructs the search key upon which the search of the metric series in the list would happen
     * 
     * @return the search key
     */
    public String getSearchKey()
    {
      // Drives equals and hashCode, so two series with the same metric name, column and String key
      // count as equal whatever their target. For String[] keys it uses keyGuid, which no code
      // here ever sets.
      String searchKey = "";
      String key="";
      if(keyValues instanceof String)
      {
        key = (String)keyValues;
      }
      else if(keyValues instanceof String[])
      {
        key = keyGuid;
      }
      else
      {
        key = " ";
      }
      searchKey = metricName + ": " + metricCol + ": " + key;
      searchKey = searchKey.trim();

      m_log.fine("Returning search key " + searchKey);

      return searchKey; 
    }

    @Override
    public String toString()
    {
      String str = targetName + ":" + targetType + ":" + metricName + ":" + metricCol;
      if(keyValues != null)
      {
        if(keyValues instanceof String)
        {
          str += ":" + keyValues;
        }

        else if(keyValues instanceof String[])
        {
          String[] arr = (String[])keyValues;
          for(int i = 0; i < arr.length;i++)
          {
            str += arr[i]!= null ? arr[i] : "";
            str += ",";
          }
        }
        else
        {
          str+= " ";
        }
      }
      return str;
    }

    /**
     * Sets displayLabels and seriesKey; the key is "targetName: columnLabel", e.g. "cell01:
     * <label>", and the last label slot is left null.
     */
    private void getKey()
    {

      String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_exadata");

      String metricDisplayName = TargetMetricUtil.getLocalizedDisplayLabel("oracle_exadata", "Cell_Metric", "Cell_Metric");
      String columnDisplayName = metricCol;

      // We do not have a really good oracle_exadata bundle at this point to use for the metric columns.
      ResourceBundle rb = this.getBundle(false); 
      if (rb != null)
      {
        //It may be sufficient to just look at the specific target property bundle...
        columnDisplayName = rb.getString(getColumnNameNLSID());
      } 

      StringBuilder key = new StringBuilder();

      String[] displayLabels = { targetName, typeDisplayName, metricDisplayName, columnDisplayName, null };
      key.append(targetName).append(": ").append(columnDisplayName);
     
      this.displayLabels = displayLabels;
      this.seriesKey = key.toString();
    }

    private String getColumnNameNLSID()
    {
      NLSId id = columnNameToNLSIdMap.get(metricCol);     
      return id == null ? metricCol : id.metricDisplayNameId;
    }

    /**
     * @param metricName the metricName to set
     */
    public void setMetricName(String metricName)
    {
      this.metricName = metricName;
    }

    /**
     * @return the metricName
     */
    public String getMetricName()
    {
      return metricName;
    }

    /**
     * @param metricCol the metricCol to set
     */
    public void setMetricCol(String metricCol)
    {
      this.metricCol = metricCol;
    }

    /**
     * @return the metricCol
     */
    public String getMetricCol()
    {
      return metricCol;
    }

    /**
     * @return the seriesUnit
     */
    public String getSeriesUnit()
    {
      return seriesUnit;
    }

    /**
     * @param keyValues the keyValues to set
     */
    public void setKeyValues(Object keyValues)
    {
      this.keyValues = keyValues;
    }

    /**
     * @return the keyValues
     */
    public Object getKeyValues()
    {
      return keyValues;
    }

    public String[] getKeyValuesStrArr()
    {
      String[] arr  = null;
      if(keyValues instanceof String)
      {
        arr = new String[1];
        arr[0] = (String) keyValues;
      }
      else if(keyValues instanceof String[])
      {
        arr = (String[]) keyValues;
      }
      return arr;
    }

    /**
     * @param keyColumns the keyColumns to set
     */
    public void setKeyColumns(String[] keyColumns)
    {
      this.keyColumns = keyColumns;
    }

    /**
     * @return the keyColumns
     */
    public String[] getKeyColumns()
    {
      return keyColumns;
    }

    /**
     * @param seriesKey the seriesKey to set
     */
    public void setSeriesKey(String seriesKey)
    {
      this.seriesKey = seriesKey;
    }

    /**
     * @return the seriesKey
     */
    public String getSeriesKey()
    {
      return this.seriesKey;
    }

    /**
     * @param targetName the targetName to set
     */
    public void setTargetName(String targetName)
    {
      this.targetName = targetName;
    }

    /**
     * @return the targetName
     */
    public String getTargetName()
    {
      return targetName;
    }

    /**
     * @param targetType the targetType to set
     */
    public void setTargetType(String targetType)
    {
      this.targetType = targetType;
    }

    /**
     * @return the targetType
     */
    public String getTargetType()
    {
      return targetType;
    }

    @Override
    public boolean equals(Object o)
    {
      if(o instanceof MetricSeries)
      {
        MetricSeries series = (MetricSeries)o;
        return getSearchKey().equals(series.getSearchKey());
      }
      else
      {
        return false;
      }
    }

    @Override
    public int hashCode()
    {
      int hc = 0;
      hc = getSearchKey().hashCode();

      return hc;
    }
    public float getMaxValue()
    {
      return maxValue;
    }

    /**
     * Utility function to get the resource bundle for the current user locale
     * 
     * @param untranslated flag for msg-untranslated or msg file to get the bundle from
     * @return the handle to the resource bundle
     */
    private ResourceBundle getBundle(boolean untranslated) {
      ResourceBundle rb = null;
      Locale locale = NLSUtil.getClientLocale();
      if (untranslated) {
        rb = ResourceBundle.getBundle(DbExadataModelUntranslatedMsg.class.getName(), locale);
      } else {
        rb = ResourceBundle.getBundle(DbExadataModelMsg.class.getName(), locale);
      }
      return rb;
    }

    private String targetName 	= null;
    private String targetType 	= null;
    private String metricName 	= null;
    private String metricCol	= null;
    private Object keyValues	= null;
    private String[] keyColumns = null;
    private String keyGuid     	= null;
    private String seriesKey	= null;
    private String[] displayLabels = null;
    private String seriesUnit = null;
    private float maxValue = 0.0f;

  } // Metric series class ends
  
  

	/**
	 * Compute Various metric column max values used to show them on the reference line of AggreCmp graph.
	 *
	 * @param targetName the target name
	 * @param targetType the target type
	 * @param con The database connection
	 * @return the computed max value map
	 */
	public static Map<String, Float> computeMaxValueMap(String targetName, String targetType,
			Connection con) {

		// compute max values for cluster, grid and rack so used this util
		// method here
		ArrayList<String> cellList = null;

		// Aggregate targets are expanded to their member cells; any other type is treated as a
		// single cell name.
		if ("oracle_exadata_grid".equals(targetType) || "oracle_exadata_dbsys".equals(targetType)) {
			cellList = ExaCommon.getAllCellMembersArrayList(m_log, con, targetType, targetName);

		} else {
			cellList = new ArrayList<String>();
			cellList.add(targetName);
		}

		int cellCount = cellList.size();
		Object[][] cellTargets = new Object[cellList.size()][2];

		for (int i = 0; i < cellList.size(); i++) {
			cellTargets[i][0] = cellList.get(i);
			cellTargets[i][1] = "oracle_exadata";
		}

		// The cardinality hint is built from the same cell count that sizes the bound array.
		String query1 = new StringBuilder(
				"select /*+ cardinality(t ").append(cellCount).append(") */")
				.append(" cm_target_guid, cm_target_name, make_model,")
				.append(" max_pd_iops, max_fd_iops, max_pd_mbps, max_fd_mbps,")
				.append(" dwh_pd_ql, dwh_fd_ql, oltp_pd_ql, oltp_fd_ql, max_cf_iops, max_cf_mbps ")
				.append(" from cm$em_exadata_cell, table(cast(? as MGMT_TARGET_ARRAY)) t")
				.append(" where cm_target_type='oracle_exadata'").append(" and cm_target_name = t.target_name ").toString();

		String query2 = new StringBuilder(
				"select /*+ cardinality(t ").append(cellCount).append(") */")
				.append(" cm_target_name, disk_type, count(*) as count,")
				.append(" max(physical_size) as physical_size  ").append(" from cm$em_exadata_phys_disk,")
				.append(" table(cast(? as MGMT_TARGET_ARRAY)) t ")
				.append("   where cm_target_name = t.target_name ")
				.append("  and cm_target_type = 'oracle_exadata' ")
				.append("  group by cm_target_name, disk_type").toString();

		PreparedStatement ps = null;

		ResultSet rs = null;

		// Get the hard disk and flash disk count for each of the cells
		Map<String, Integer> hdCountMap = new HashMap<String, Integer>();
		Map<String, Integer> fdCountMap = new HashMap<String, Integer>();
		Map<String, Float> maxHDSizeMap = new HashMap<String, Float>();
		Map<String, Integer> cfCountMap = new HashMap<String, Integer>();
		boolean isCapacityFlash = false;

		try {

			// Both queries bind the same (cell name, "oracle_exadata") pairs as a
			// MGMT_TARGET_ARRAY, so each row of cellTargets must hold exactly those two elements
			// in that order.
			ArrayDescriptor descr = ArrayDescriptor.createDescriptor("MGMT_TARGET_ARRAY", con);
			Array sqlArray = new ARRAY(descr, con, cellTargets);
			ps = con.prepareStatement(query2);
			ps.setArray(1, sqlArray);
			rs = ps.executeQuery();

			while (rs.next()) {
				String cellName = rs.getString("cm_target_name");
				String diskType = rs.getString("disk_type");
				int count = rs.getInt("count");
				Float physicalSize = rs.getFloat("physical_size");
				
				// Evaluated per row, so it reflects the cell named in that row only.
				isCapacityFlash = XaModelUtil.isCapacityFlashSupported(cellName, "oracle_exadata");
				if ("HardDisk".equals(diskType)) {
					hdCountMap.put(cellName, new Integer(count));
					maxHDSizeMap.put(cellName, new Float(physicalSize.floatValue()));
					
				} else if ("FlashDisk".equals(diskType)) {
					if (isCapacityFlash)
					{
						// For capacity-flash cells the flash count is reduced by 6 and the CF
						// count is fixed at 4 whatever query2 reported.
						fdCountMap.put(cellName, new Integer(count - 6));
						cfCountMap.put(cellName, new Integer(4));
					}
					else
					{
						fdCountMap.put(cellName, new Integer(count));
					}
				}
			}

		} catch (SQLException e) {
			// On failure the count maps stay partly or fully empty, and the per-cell defaults
			// below are used for the missing cells.
			m_log.severe("Error occurred while querying for hardisk and flash disk count for target " + targetName);
			m_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
		}

		Map<String, Float> maxValueMap = new HashMap<String, Float>();

		try {

			ArrayDescriptor descr = ArrayDescriptor.createDescriptor("MGMT_TARGET_ARRAY", con);
			Array sqlArray = new ARRAY(descr, con, cellTargets);
			ps = con.prepareStatement(query1);
			ps.setArray(1, sqlArray);
			rs = ps.executeQuery();

			// Assume machine types and hence values could be different across
			// cells.
			while (rs.next()) {

				// Values for a cell
				float avgMaxCDiops = -1;
				float sumMaxCDiops = -1;
				float avgMaxPDiops = -1;
				float sumMaxPDiops = -1;
				float avgMaxFDiops = -1;
				float sumMaxFDiops = -1;
				float avgMaxCDmbps = -1;
				float sumMaxCDmbps = -1;
				float avgMaxPDmbps = -1;
				float sumMaxPDmbps = -1;
				float avgMaxFDmbps = -1;
				float sumMaxFDmbps = -1;

				float avgMaxDwhPDql = -1;
				float sumMaxDwhPDql = -1;
				float avgMaxDwhFDql = -1;
				float sumMaxDwhFDql = -1;
				float avgMaxDwhCDql = -1;
				float sumMaxDwhCDql = -1;

				float avgMaxOltpPDql = -1;
				float sumMaxOltpPDql = -1;
				float avgMaxOltpFDql = -1;
				float sumMaxOltpFDql = -1;
				float avgMaxOltpCDql = -1;
				float sumMaxOltpCDql = -1;
				
				float avgMaxCFiops = -1;
				float sumMaxCFiops = -1;
				float avgMaxCFmbps = -1;
				float sumMaxCFmbps = -1;

				String makeModel = "";

				// Get the hard disk and flash disk count
				Float maxHDSize = 0f;
				int hardDiskCount = 12;
				int flashDiskCount = 16;
				int cfDiskCount = 4;
				String cellName = rs.getString("cm_target_name");
				// Counts from query2 win; a cell missing from those maps falls back to 12 hard
				// disks, 16 flash disks and 4 CF disks so the per-disk division below still has a
				// divisor.
				hardDiskCount = hdCountMap.containsKey(cellName) ? hdCountMap.get(cellName) : 12;
				flashDiskCount = fdCountMap.containsKey(cellName) ? fdCountMap.get(cellName) : 16;
				maxHDSize = maxHDSizeMap.containsKey(cellName) ? maxHDSizeMap.get(cellName) : 0f;
				cfDiskCount = cfCountMap.containsKey(cellName) ? cfCountMap.get(cellName) : 4;
				
				makeModel = rs.getString("make_model");
				// Stored values are per cell, so dividing by the disk count gives a per-disk
				// figure that can be compared with the per-disk defaults, e.g. 3600 IOPS over 12
				// disks is 300 per disk.
				avgMaxPDiops = rs.getFloat("max_pd_iops") / hardDiskCount;
				avgMaxFDiops = rs.getFloat("max_fd_iops") / flashDiskCount;
				avgMaxCFiops = rs.getFloat("max_cf_iops") / cfDiskCount;
				avgMaxPDmbps = rs.getFloat("max_pd_mbps") / hardDiskCount;
				avgMaxFDmbps = rs.getFloat("max_fd_mbps") / flashDiskCount;
				avgMaxCFmbps = rs.getFloat("max_cf_mbps") / cfDiskCount;
				avgMaxDwhPDql = rs.getFloat("dwh_pd_ql") / hardDiskCount;
				avgMaxDwhFDql = rs.getFloat("dwh_fd_ql") / flashDiskCount;
				avgMaxOltpPDql = rs.getFloat("oltp_pd_ql") / hardDiskCount;
				avgMaxOltpFDql = rs.getFloat("oltp_fd_ql") / flashDiskCount;

				KnownDiskTypeMaxVals.KnownMachineMaxVals maxVals = null;

				// The following will fill if max values are null
				maxVals = getMaxVals(makeModel);
				if (maxVals != null) {
					// Takes the high-performance defaults only when the model names SAS or High
					// Performance and the largest hard disk is at most 1500; a cell with no
					// HardDisk row has a size of 0 and so also passes the size test.
					if ((makeModel.indexOf("SAS") >= 0 || makeModel.indexOf("High Performance") >= 0) && maxHDSize <= 1500d) {
						// high perf

						if (avgMaxPDiops <= 0)
							avgMaxPDiops = maxVals.getPDHighPerfMaxVals().getAvgMaxIops();
						if (avgMaxPDmbps <= 0)
							avgMaxPDmbps = maxVals.getPDHighPerfMaxVals().getAvgMaxmbps();
						if (avgMaxDwhPDql <= 0)
							avgMaxDwhPDql = maxVals.getPDHighPerfMaxVals().getAvgMaxDwhql();
						if (avgMaxOltpPDql <= 0)
							avgMaxOltpPDql = maxVals.getPDHighPerfMaxVals().getAvgOltpql();
						
						
					} else {
						// high capacity
						if (avgMaxPDiops <= 0)
							avgMaxPDiops = maxVals.getPDHighCapMaxVals().getAvgMaxIops();
						if (avgMaxPDmbps <= 0)
							avgMaxPDmbps = maxVals.getPDHighCapMaxVals().getAvgMaxmbps();
						if (avgMaxDwhPDql <= 0)
							avgMaxDwhPDql = maxVals.getPDHighCapMaxVals().getAvgMaxDwhql();
						if (avgMaxOltpPDql <= 0)
							avgMaxOltpPDql = maxVals.getPDHighCapMaxVals().getAvgOltpql();
					}

					if (avgMaxFDiops <= 0)
						avgMaxFDiops = maxVals.getFDMaxVals().getAvgMaxIops();
					if (avgMaxFDmbps <= 0)
						avgMaxFDmbps = maxVals.getFDMaxVals().getAvgMaxmbps();
					if (avgMaxDwhFDql <= 0)
						avgMaxDwhFDql = maxVals.getFDMaxVals().getAvgMaxDwhql();
					if (avgMaxOltpFDql <= 0)
						avgMaxOltpFDql = maxVals.getFDMaxVals().getAvgOltpql();
				}

				// Actual max values for a cell
				sumMaxPDiops = avgMaxPDiops * hardDiskCount;
				sumMaxFDiops = avgMaxFDiops * flashDiskCount;
				sumMaxCFiops = avgMaxCFiops * cfDiskCount;
				// The combined IOPS figure includes CF, while the combined MB/s and queue-length
				// figures below use only PD and FD.
				avgMaxCDiops = avgMaxPDiops + avgMaxFDiops + avgMaxCFiops;
				sumMaxCDiops = sumMaxPDiops + sumMaxFDiops + sumMaxCFiops;

				sumMaxPDmbps = avgMaxPDmbps * hardDiskCount;
				sumMaxFDmbps = avgMaxFDmbps * flashDiskCount;
				sumMaxCFmbps = avgMaxCFmbps * cfDiskCount;
				avgMaxCDmbps = avgMaxPDmbps + avgMaxFDmbps;
				sumMaxCDmbps = sumMaxPDmbps + sumMaxFDmbps;

				sumMaxDwhPDql = avgMaxDwhPDql * hardDiskCount;
				sumMaxDwhFDql = avgMaxDwhFDql * flashDiskCount;
				avgMaxDwhCDql = avgMaxDwhPDql + avgMaxDwhFDql; //do not factor in CF
				sumMaxDwhCDql = sumMaxDwhPDql + sumMaxDwhFDql; //do not factor in CF

				sumMaxOltpPDql = avgMaxOltpPDql * hardDiskCount;
				sumMaxOltpFDql = avgMaxOltpFDql * flashDiskCount;
				avgMaxOltpCDql = avgMaxOltpPDql + avgMaxOltpFDql; //do not factor CF
				sumMaxOltpCDql = sumMaxOltpPDql + sumMaxOltpFDql; // do not factor CF

				// PD
				addToMaxValueMap(maxValueMap, SUM_CL_MAXPDIOPS, sumMaxPDiops);
				addToMaxValueMap(maxValueMap, AVG_CL_MAXPDIOPS, avgMaxPDiops);

				// FD
				addToMaxValueMap(maxValueMap, SUM_CL_MAXFDIOPS, sumMaxFDiops);
				addToMaxValueMap(maxValueMap, AVG_CL_MAXFDIOPS, avgMaxFDiops);

				// CD
				addToMaxValueMap(maxValueMap, SUM_CL_MAXCDIOPS, sumMaxCDiops);
				addToMaxValueMap(maxValueMap, AVG_CL_MAXCDIOPS, avgMaxCDiops);

				// CF
				addToMaxValueMap(maxValueMap, SUM_CL_MAXCFIOPS, sumMaxCFiops);		
				addToMaxValueMap(maxValueMap, AVG_CL_MAXCFIOPS, avgMaxCFiops);		

				// PD
				addToMaxValueMap(maxValueMap, SUM_CL_MAXPDMBPS, sumMaxPDmbps);
				addToMaxValueMap(maxValueMap, AVG_CL_MAXPDMBPS, avgMaxPDmbps);

				// FD
				addToMaxValueMap(maxValueMap, SUM_CL_MAXFDMBPS, sumMaxFDmbps);
				addToMaxValueMap(maxValueMap, AVG_CL_MAXFDMBPS, avgMaxFDmbps);

			
				// CD
				addToMaxValueMap(maxValueMap, SUM_CL_MAXCDMBPS, sumMaxCDmbps);
				addToMaxValueMap(maxValueMap, AVG_CL_MAXCDMBPS, avgMaxCDmbps);

				
				// CF
				addToMaxValueMap(maxValueMap, SUM_CL_MAXCFMBPS, sumMaxCFmbps);		
				addToMaxValueMap(maxValueMap, AVG_CL_MAXCFMBPS, avgMaxCFmbps);		


				// // Dwh ql
				// PD
				addToMaxValueMap(maxValueMap, SUM_CL_MAXPDDWH, sumMaxDwhPDql);
				addToMaxValueMap(maxValueMap, AVG_CL_MAXPDDWH, avgMaxDwhPDql);
				// FD
				addToMaxValueMap(maxValueMap, SUM_CL_MAXFDDWH, sumMaxDwhFDql);
				addToMaxValueMap(maxValueMap, AVG_CL_MAXFDDWH, avgMaxDwhFDql);
				// CD
				addToMaxValueMap(maxValueMap, SUM_CL_MAXCDDWH, sumMaxDwhCDql);
				addToMaxValueMap(maxValueMap, AVG_CL_MAXCDDWH, avgMaxDwhCDql);

				// // OLTP ql
				// PD
				addToMaxValueMap(maxValueMap, SUM_CL_MAXPDOLTP, sumMaxOltpPDql);
				addToMaxValueMap(maxValueMap, AVG_CL_MAXPDOLTP, avgMaxOltpPDql);
				// FD
				addToMaxValueMap(maxValueMap, SUM_CL_MAXFDOLTP, sumMaxOltpFDql);
				addToMaxValueMap(maxValueMap, AVG_CL_MAXFDOLTP, avgMaxOltpFDql);
				// CD
				addToMaxValueMap(maxValueMap, SUM_CL_MAXCDOLTP, sumMaxOltpCDql);
				addToMaxValueMap(maxValueMap, AVG_CL_MAXCDOLTP, avgMaxOltpCDql);
			}

			// Cells were summed into every key above, so dividing only the "avg" keys by cellCount
			// turns them into per-cell averages, e.g. avg_cl_maxpdiops of 300 and 167 summed to
			// 467 becomes 233.5 for two cells. The "sum" keys stay as totals; cellCount counts
			// requested cells, not rows returned, so a cell with no row still lowers the average.
			if (("oracle_exadata_grid".equals(targetType) || "oracle_exadata_dbsys".equals(targetType))
					&& cellCount >= 1) {
				// Compute the average max values for clusters, dbsys or grids
				for (String key : maxValueMap.keySet()) {
					if (key.startsWith("avg")) {
						maxValueMap.put(key, (maxValueMap.get(key).floatValue() / cellCount));
					}
				}
			}
		} catch (SQLException e) {
			m_log.severe("Exception occurred while computing max values for target " + targetName);
			m_log.severe(e.getMessage(), e);
			maxValueMap.clear();
		} finally {
			JDBCUtil.close(ps, rs);
		}
		// Empty if the second query fails; init refuses to build series from an empty map.
		return maxValueMap;
	}

  /**
   * Accumulates rather than overwrites, which is how one key collects the total across all cells.
   * The first value for a key is added to zero.
   */
  private static void addToMaxValueMap(Map<String, Float> maxValueMap, String key, Float val)
  {
    Float curVal = maxValueMap.get(key);
    val += (curVal==null?0f:curVal);
    maxValueMap.put(key, val);

  }

  private List<MetricData> m_data = new ArrayList<MetricData>();
  private Map<String, String[]> m_displayLabels = new HashMap<String, String[]>();
  private Map<String, String> m_seriesUnits = new HashMap<String, String>();
  private String[] m_seriesKeys = null;

  private List<MetricSeries> metricSeries = new ArrayList<MetricSeries>();

  //the hashcode for the parameters. This is used to identify the changes in the cell picker/metric column parameters
  private int m_parameterHashCode;
  private Map<String, Float> maxValueMap = new HashMap<String, Float>();

  private static Logger m_log = Logger.getLogger(GuidanceLineDataSrc.class);

  private static enum KnownDiskTypeMaxVals
  {
    /**
     * Per-disk values in the order IOPS, MB/s, DWH queue length, OLTP queue length, matching the
     * constructor.
     */
    X4275_PD_HIGH_PERF(300, 125, 3, 5)
    , X4275_PD_HIGH_CAPACITY(120, 71, 3, 7)
    , X4275_FD(4464, 225, 3, 3)

    , M2_PD_HIGH_PERF(300, 150, 12, 4)
    , M2_PD_HIGH_CAPACITY(167, 108, 12, 12)
    , M2_FD(6696, 223, 3, 5)

    , M3_PD_HIGH_PERF(300, 150, 12, 5)
    , M3_PD_HIGH_CAPACITY(167, 108, 9, 11)
    , M3_FD(6696, 335, 3, 3)
    ;

    int avgMaxiops = 0;
    int avgMaxmbps = 0;
    int avgMaxDwhql = 0;
    int avgMaxOltpql = 0;

    KnownDiskTypeMaxVals(int avgMaxiops, int avgMaxmbps, int avgMaxDwhql, int avgMaxOltpql)
    {
      this.avgMaxiops = avgMaxiops;
      this.avgMaxmbps = avgMaxmbps;
      this.avgMaxDwhql = avgMaxDwhql;
      this.avgMaxOltpql = avgMaxOltpql;
    }
    public int getAvgMaxIops()
    {
      return avgMaxiops;
    }
    public int getAvgMaxmbps()
    {
      return avgMaxmbps;
    }
    public int getAvgMaxDwhql()
    {
      return avgMaxDwhql;
    }
    public int getAvgOltpql()
    {
      return avgMaxOltpql;
    }

    /**
     * Nested inside the disk-type enum so its constants can name the disk-type constants directly.
     */
    private static enum KnownMachineMaxVals
    {
      X4275("X4275", X4275_PD_HIGH_PERF, X4275_PD_HIGH_CAPACITY, X4275_FD)
      , M2("M2", M2_PD_HIGH_PERF, M2_PD_HIGH_CAPACITY, M2_FD)
      , M3("M3", M3_PD_HIGH_PERF, M3_PD_HIGH_CAPACITY, M3_FD)
      ;

      String machine                                            = null;
      KnownDiskTypeMaxVals pdHighPerf, pdHighCap, fd;

      KnownMachineMaxVals(String machine, KnownDiskTypeMaxVals pdHighPerf, KnownDiskTypeMaxVals pdHighCap, KnownDiskTypeMaxVals flashDisk)
      {
        this.machine	= machine;
        this.pdHighPerf = pdHighPerf;
        this.pdHighCap = pdHighCap;
        this.fd         = flashDisk;
      }
      public String getMachine()
      {
        return machine;
      }
      public KnownDiskTypeMaxVals getPDHighPerfMaxVals()
      {
        return pdHighPerf;
      }
      public KnownDiskTypeMaxVals getPDHighCapMaxVals()
      {
        return pdHighCap;
      }
      public KnownDiskTypeMaxVals getFDMaxVals()
      {
        return fd;
      }
    }
  }

  /**
   * Returns the first enum constant, in declaration order, whose machine string occurs anywhere in
   * makeModel, so a model containing both "M2" and "M3" resolves to M2; a null makeModel or no
   * match returns null.
   */
  private static KnownDiskTypeMaxVals.KnownMachineMaxVals getMaxVals(String makeModel)
  {
    for(KnownDiskTypeMaxVals.KnownMachineMaxVals maxValSet : KnownDiskTypeMaxVals.KnownMachineMaxVals.values())
    {
      if (makeModel != null) {
        if (makeModel.indexOf(maxValSet.getMachine()) >=0)
            {
          return maxValSet;
        }
      }
    }
    return null;
  }

  /**
   * Filled by an instance initializer, so each data source carries its own copy; each column key
   * maps to a display-name id and a unit id.
   */
  private Map<String, NLSId> columnNameToNLSIdMap = new HashMap<String, NLSId>() {
    {
      put(SUM_CL_MAXPDIOPS, new NLSId("SUM_MAXPDIOPS", "iops_unit"));
      put(AVG_CL_MAXPDIOPS, new NLSId("AVG_MAXPDIOPS", "iops_unit"));
      put(AVG_CL_MAXFDIOPS, new NLSId("AVG_MAXFDIOPS", "iops_unit"));
      put(SUM_CL_MAXFDIOPS, new NLSId("SUM_MAXFDIOPS", "iops_unit"));
      put(AVG_CL_MAXCFIOPS, new NLSId("AVG_MAXCFIOPS", "iops_unit"));
      put(SUM_CL_MAXCFIOPS, new NLSId("SUM_MAXCFIOPS", "iops_unit"));
      put(AVG_CL_MAXCDIOPS, new NLSId("AVG_MAXCDIOPS", "iops_unit"));
      put(SUM_CL_MAXCDIOPS, new NLSId("SUM_MAXCDIOPS", "iops_unit"));

      put(AVG_CL_MAXPDMBPS, new NLSId("AVG_MAXPDMBPS", "mbps_unit"));
      put(SUM_CL_MAXPDMBPS, new NLSId("SUM_MAXPDMBPS", "mbps_unit"));
      put(AVG_CL_MAXFDMBPS, new NLSId("AVG_MAXFDMBPS", "mbps_unit"));
      put(SUM_CL_MAXFDMBPS, new NLSId("SUM_MAXFDMBPS", "mbps_unit"));
      put(AVG_CL_MAXCFMBPS, new NLSId("AVG_MAXCFMBPS", "mbps_unit"));
      put(SUM_CL_MAXCFMBPS, new NLSId("SUM_MAXCFMBPS", "mbps_unit"));
      put(AVG_CL_MAXCDMBPS, new NLSId("AVG_MAXCDMBPS", "mbps_unit"));
      put(SUM_CL_MAXCDMBPS, new NLSId("SUM_MAXCDMBPS", "mbps_unit"));

      put(AVG_CL_MAXPDDWH, new NLSId("AVG_MAXPDDWH", "ioload_unit"));
      put(SUM_CL_MAXPDDWH, new NLSId("SUM_MAXPDDWH", "ioload_unit"));
      put(AVG_CL_MAXFDDWH, new NLSId("AVG_MAXFDDWH", "ioload_unit"));
      put(SUM_CL_MAXFDDWH, new NLSId("SUM_MAXFDDWH", "ioload_unit"));
      put(AVG_CL_MAXCDDWH, new NLSId("AVG_MAXCDDWH", "ioload_unit"));
      put(SUM_CL_MAXCDDWH, new NLSId("SUM_MAXCDDWH", "ioload_unit"));

      put(AVG_CL_MAXPDOLTP, new NLSId("AVG_MAXPDOLTP", "ioload_unit"));
      put(SUM_CL_MAXPDOLTP, new NLSId("SUM_MAXPDOLTP", "ioload_unit"));
      put(AVG_CL_MAXFDOLTP, new NLSId("AVG_MAXFDOLTP", "ioload_unit"));
      put(SUM_CL_MAXFDOLTP, new NLSId("SUM_MAXFDOLTP", "ioload_unit"));
      put(AVG_CL_MAXCDOLTP, new NLSId("AVG_MAXCDOLTP", "ioload_unit"));
      put(SUM_CL_MAXCDOLTP, new NLSId("SUM_MAXCDOLTP", "ioload_unit"));
    }
  };

  private final static String SUM_CL_MAXPDIOPS    = "sum_cl_maxpdiops";
  private final static String AVG_CL_MAXPDIOPS    = "avg_cl_maxpdiops";
  private final static String SUM_CL_MAXFDIOPS    = "sum_cl_maxfdiops";
  private final static String AVG_CL_MAXFDIOPS    = "avg_cl_maxfdiops";
  private final static String SUM_CL_MAXCFIOPS    = "sum_cl_maxcfiops";
  private final static String AVG_CL_MAXCFIOPS    = "avg_cl_maxcfiops";
  private final static String SUM_CL_MAXCDIOPS    = "sum_cl_maxcdiops";
  private final static String AVG_CL_MAXCDIOPS    = "avg_cl_maxcdiops";
  private final static String SUM_CL_MAXPDMBPS    = "sum_cl_maxpdmbps";
  private final static String AVG_CL_MAXPDMBPS    = "avg_cl_maxpdmbps";
  private final static String SUM_CL_MAXFDMBPS    = "sum_cl_maxfdmbps";
  private final static String AVG_CL_MAXFDMBPS    = "avg_cl_maxfdmbps";
  private final static String SUM_CL_MAXCFMBPS    = "sum_cl_maxcfmbps";
  private final static String AVG_CL_MAXCFMBPS    = "avg_cl_maxcfmbps";
  private final static String SUM_CL_MAXCDMBPS    = "sum_cl_maxcdmbps";
  private final static String AVG_CL_MAXCDMBPS    = "avg_cl_maxcdmbps";

  private final static String SUM_CL_MAXPDDWH     = "sum_cl_maxpddwh";
  private final static String AVG_CL_MAXPDDWH     = "avg_cl_maxpddwh";
  private final static String SUM_CL_MAXFDDWH     = "sum_cl_maxfddwh";
  private final static String AVG_CL_MAXFDDWH     = "avg_cl_maxfddwh";
  private final static String SUM_CL_MAXCDDWH     = "sum_cl_maxcddwh";
  private final static String AVG_CL_MAXCDDWH     = "avg_cl_maxcddwh";


  private final static String SUM_CL_MAXPDOLTP    = "sum_cl_maxpdoltp";
  private final static String AVG_CL_MAXPDOLTP    = "avg_cl_maxpdoltp";
  private final static String SUM_CL_MAXFDOLTP    = "sum_cl_maxfdoltp";
  private final static String AVG_CL_MAXFDOLTP    = "avg_cl_maxfdoltp";
  private final static String SUM_CL_MAXCDOLTP    = "sum_cl_maxcdoltp";
  private final static String AVG_CL_MAXCDOLTP    = "avg_cl_maxcdoltp";

  /**
   * Pairs a bundle key for the column label with the unit key used for the series unit.
   */
  private class NLSId
  {
    String metricDisplayNameId	= null;
    String metricUnitId		= null;
    public NLSId(String displayNameId, String unitId)
    {
      metricDisplayNameId	= displayNameId;
      metricUnitId		= unitId;
    }
  }
}
