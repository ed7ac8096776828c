/*
 * Builds the chart data behind a cell performance detail page for an aggregate target. The view
 * flags checked in getPerformDataSources pick one metric family (IOPS, throughput, IO load,
 * latency, CPU or flash cache). For most families, a second flag then chooses total or average.
 * That choice fixes the unit, the title and the metric columns of a single chart data source.
 * getPerformanceData pulls every series from those sources once and caches the converted rows.
 * Separately, getIormdbs lazily queries the repository for the IORMDB keys reported by the member
 * cells and keeps one empty chart data source per key.
 */
package oracle.sysman.db.exadata.model.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.graph.GraphUtil;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * Reads and writes fields it does not declare, such as m_isIops, m_performData, m_iormdbs and
 * m_barLine, so they come from PerformDetailBean.
 */
public class CellSysPerfDetailBean  extends PerformDetailBean
{
	/**
	 * Built on the first call to getPerformDataSources and reused after that; null means not yet
	 * built, so flag changes made after that call don't change the charts.
	 */
	private List<ChartDataSource> m_performDataSources = null;
    //one chart data source per IORMDB key that exists
    protected HashMap<String,CellPerfChartDataSrc> iormKeyToDataSrc= new HashMap<String,CellPerfChartDataSrc>();
    /**
     * Created on demand by getChartDataSrc unless one is supplied through setChartDataSrc first.
     */
    MultiCellPerfChartDataSrc m_chartDataSrc = null;
    /**
     * Empty until getIormdbList fills it; the lookup repeats only while the cached value is null
     * or empty.
     */
    String m_cellMemberList = "";
   /**
    * Return an instance of chart data source.
    */
   @Override
   protected ChartDataSource createChartDataSource()
   {
       // Returns a new, unconfigured instance on each call; the charts built in
       // getPerformDataSources create and configure their own instances instead.
       return new MultiCellPerfChartDataSrc();
   }

   /**
    * Return an array of ChartDataSource that will be used to retrieve the data
    * @return List<ChartDataSource> List of the charts
    */
   private List<ChartDataSource> getPerformDataSources()
   {
	   ExaCommon.traceFinest(m_log, "enter getPerformDataSources", String.valueOf(m_performDataSources));
       ResourceBundle rb = getBundle();
       // Only the first call builds the list; if no flag is true the list stays empty but is still
       // cached, so getPerformanceData then yields no series.
       if (m_performDataSources == null)
       {
           m_performDataSources = new ArrayList<ChartDataSource>();
           // Called before the flag tests below, which read the m_is* flags.
           mapToBoolean();
           // The flags are tested in this order and only the first true one is used; m_isTotal and
           // m_isHD only choose between two variants inside a branch.
           if(m_isIops)
           {
               setUnit("IOPS");

               if (m_isTotal)
               {
                   MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
                   
                   setChartTitle(rb.getString("TOTAL_CELLDISK_IOPS"));
                   dataSrc.setHistoricalMode(true); 
                   // Every series in this chart comes from the same target, so its name is kept
                   // out of the legend.
                   dataSrc.setSuppressTargetNameInLegend(true);
                   // The five arrays line up by index: entry i gives the target name, target type,
                   // metric group, metric column and key of series i, so this chart has a read
                   // series and a write series for one target.
                   dataSrc.init(
                   		new String[]{getTargetName(), getTargetName()},
	                    new String[]{getTargetType(), getTargetType()},
	                    new String[]{"Aggregated_CellDisk_Metric", "Aggregated_CellDisk_Metric"},
	                    new String[]{"sum_cd_read_iops", "sum_cd_write_iops"},
	                    new String[]{null, null});                    
	                  m_performDataSources.add(dataSrc);
               }
               else
               {
                   // Same read and write pair as the total chart, but taken from the avg_ columns
                   // instead of the sum_ columns.
                   setChartTitle(rb.getString("AVG_CELLDISK_IOPS"));
                   MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
                   dataSrc.setHistoricalMode(true);  
                   dataSrc.setSuppressTargetNameInLegend(true);
                   dataSrc.init(
                   		new String[]{getTargetName(), getTargetName()},
	                	new String[]{getTargetType(), getTargetType()},
	                    new String[]{"Aggregated_CellDisk_Metric", "Aggregated_CellDisk_Metric"},
	                    new String[]{"avg_cd_read_iops", "avg_cd_write_iops"},
	                    new String[]{null, null});                     
                   m_performDataSources.add(dataSrc);
               }
           }
           else if (m_isMbps) { //MBPS
               setUnit("MBPS");
               if (m_isTotal)
               {
                   setChartTitle(rb.getString("TOTAL_CELLDISK_THROUGHPUT"));
                   MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
                   dataSrc.setHistoricalMode(true);
                   dataSrc.setSuppressTargetNameInLegend(true);
                   dataSrc.init(
                   		new String[]{getTargetName(), getTargetName()},
	                	new String[]{getTargetType(), getTargetType()},
	                    new String[]{"Aggregated_CellDisk_Metric", "Aggregated_CellDisk_Metric"},
	                    new String[]{"sum_cd_read_throughput", "sum_cd_write_throughput"},
	                    new String[]{null, null});    
                   m_performDataSources.add(dataSrc);
                    
               }
               else
               {
                   setChartTitle(rb.getString("AVG_CELLDISK_THROUGHPUT"));
                   MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
                   dataSrc.setHistoricalMode(true);
                   dataSrc.setSuppressTargetNameInLegend(true);
                   dataSrc.init(
                   		new String[]{getTargetName(), getTargetName()},
	                	new String[]{getTargetType(), getTargetType()},
	                    new String[]{"Aggregated_CellDisk_Metric", "Aggregated_CellDisk_Metric"},
	                    new String[]{"avg_cd_read_throughput", "avg_cd_write_throughput"},
	                    new String[]{null, null});    
                   m_performDataSources.add(dataSrc);
                   
               }
           }
           else if (m_isIoLoad) { //IO Load
               // Unlike the other branches, IO load sets no unit, so whatever unit was already set
               // stays in place.
               if (m_isTotal)
               {
                   setChartTitle(rb.getString("TOTAL_CELLDISK_IO_LOAD"));
                   MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
                   dataSrc.setHistoricalMode(true);
                   dataSrc.setSuppressTargetNameInLegend(true);
                   // A single series, so each array holds one entry.
                   dataSrc.init(
                   		new String[]{getTargetName()},
	                	new String[]{getTargetType()},
	                    new String[]{"Aggregated_CellDisk_Metric"},
	                    new String[]{"sum_cd_io_load"},
	                    new String[]{null});    
                   m_performDataSources.add(dataSrc);
                   
               }
               else
               {
                   setChartTitle(rb.getString("AVG_CELLDISK_IO_LOAD"));
                   MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
                   dataSrc.setHistoricalMode(true);
                   dataSrc.setSuppressTargetNameInLegend(true);
                   dataSrc.init(
                   		new String[]{getTargetName()},
	                	new String[]{getTargetType()},
	                    new String[]{"Aggregated_CellDisk_Metric"},
	                    new String[]{"avg_cd_io_load"},
	                    new String[]{null});                     
                   m_performDataSources.add(dataSrc);
                   
               }
           }
           else if (m_isLatency)
           {
               setUnit("ms");
               // Hard disk and flash disk latency read the same metric group and columns; only the
               // key in the last array differs.
               if (m_isHD) //Hard Disk latency detail page
               {
                   MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
                   dataSrc.setHistoricalMode(true);
                   dataSrc.setSuppressTargetNameInLegend(true);
               	   // When capacity flash is supported, the hard-disk page charts the
               	   // CapacityFlashDisk key instead of HardDisk.
               	   if(XaModelUtil.isCapacityFlashSupported(getTargetName(),getTargetType()))
               	   {
                       setChartTitle(rb.getString("CFDISK_AVG_RESPTIME"));
	                   dataSrc.init(
	                   		new String[]{getTargetName(), getTargetName()},
		                	new String[]{getTargetType(), getTargetType()},
		                    new String[]{"Aggregated_HardNFlashDisk_Metric", "Aggregated_HardNFlashDisk_Metric"},
		                    new String[]{"avg_cd_read_latency", "avg_cd_write_latency"},
		                    new String[]{"CapacityFlashDisk", "CapacityFlashDisk"});    
                   	
               	   }
               	   else {
               		   setChartTitle(rb.getString("HARDDISK_AVG_RESPTIME"));
	                   dataSrc.init(
	                   		new String[]{getTargetName(), getTargetName()},
		                	new String[]{getTargetType(), getTargetType()},
		                    new String[]{"Aggregated_HardNFlashDisk_Metric", "Aggregated_HardNFlashDisk_Metric"},
		                    new String[]{"avg_cd_read_latency", "avg_cd_write_latency"},
		                    new String[]{"HardDisk", "HardDisk"});  
               	   }
                   m_performDataSources.add(dataSrc);
                   
               }
               else
               { //Flash Disk latency detail page
                   setChartTitle(rb.getString("FLASHDISK_AVG_RESPTIME"));
                   MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
                   dataSrc.setHistoricalMode(true);
                   dataSrc.setSuppressTargetNameInLegend(true);
                   dataSrc.init(
                   		new String[]{getTargetName(), getTargetName()},
	                	new String[]{getTargetType(), getTargetType()},
	                    new String[]{"Aggregated_HardNFlashDisk_Metric", "Aggregated_HardNFlashDisk_Metric"},
	                    new String[]{"avg_cd_read_latency", "avg_cd_write_latency"},
	                    new String[]{"FlashDisk", "FlashDisk"});  
	                   
                  m_performDataSources.add(dataSrc);
               }
           }
           else if (m_isCpu)
          {
               // Only the CPU chart sets m_barLine, here to 100; the other branches leave the
               // inherited value untouched.
               m_barLine = new Long(100);
               setUnit("%");
               setChartTitle(rb.getString("CPU_UTILIZATION"));
               MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
               dataSrc.setHistoricalMode(true);
               dataSrc.setSuppressTargetNameInLegend(true);
               dataSrc.init(
               		new String[]{getTargetName()},
                	new String[]{getTargetType()},
                    new String[]{"Cell_Metric"},
                    new String[]{"cpu_utilization"},
                    new String[]{null});                     
               m_performDataSources.add(dataSrc);
               
           }
           else if (m_isFC) 
           {  
               setUnit("IO Requests");
               setChartTitle(rb.getString("FLASHCACHE_DETAIL"));
               MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
               dataSrc.setHistoricalMode(true);
               dataSrc.setSuppressTargetNameInLegend(true);
               // Four series from one target: hits and misses for the default and keep flash
               // cache, all under the FLASHCACHE key.
               dataSrc.init(
               		new String[]{getTargetName(), getTargetName(), getTargetName(), getTargetName()},
                	new String[]{getTargetType(),getTargetType(), getTargetType(), getTargetType()},
                    new String[]{"FlashCache_Metric", "FlashCache_Metric", "FlashCache_Metric", "FlashCache_Metric"},
                    new String[]{"default_hits", "keep_hits", "default_misses", "keep_misses"},
                    new String[]{"FLASHCACHE", "FLASHCACHE", "FLASHCACHE", "FLASHCACHE"});      
               m_performDataSources.add(dataSrc);
           }
       }
       
       // Logged on every call, cached ones included, with the flag values that chose the chart.
       ExaCommon.traceFinest(m_log, "exit getPerformDataSources","Iops="+String.valueOf(m_isIops),
    		   "Total="+String.valueOf(m_isTotal),
    		   "Mbps="+String.valueOf(m_isMbps),
    		   "IoLoad="+String.valueOf(m_isIoLoad),
    		   "Latency="+String.valueOf(m_isLatency),
    		   "HardDisk="+ String.valueOf(m_isHD),
    		   "CPU="+ String.valueOf(m_isCpu),
    		   "FlashCache="+ String.valueOf(m_isFC));
       return m_performDataSources;

   }

    @Override
    public List<Object[]> getPerformanceData()
    {
        // Computed once per bean; later calls return the cached rows even if the data sources
        // change.
        if (m_performData == null)
        {
            List<ChartDataSource> dataSources = getPerformDataSources();
            List<MetricData> dataList = new ArrayList<MetricData>();
            // Series from all sources are joined in list order before conversion, so the slider
            // range covers every series together.
            for(ChartDataSource src : dataSources)
            {
                dataList.addAll(src.getData());
            }
            setSliderTimeRange(dataList);
            // Converts the joined series into rows, letting series with different sampling
            // frequencies share one result.
            m_performData = GraphUtil.convertADFmDataToMixedFrequencyBySeries(dataList);
        }
        return m_performData;
    }
    /**
     * Loads the distinct IORMDB keys for every oracle_exadata member of this aggregate target,
     * ordered by target name and then key, and appends each key to m_iormdbs once, even when
     * several cells report it. A null key is stored as a single space. On an SQLException the
     * error is logged and whatever was read so far is kept.
     */
    protected void getIormdbList() {
    	Connection connection = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	try {
    		connection = getConnection();
    		// The member list is fetched once and cached for later calls.
    		if(ExaCommon.isNullOrEmpty(m_cellMemberList))
    		{
    			m_cellMemberList = ExaCommon.getAllCellMembers(m_log, connection, getTargetType(), 
    					getTargetName());
    		}
	    	StringBuilder aBuf = new StringBuilder("with members as( ");
	    	// The aggregate type and name are bind parameters 1 and 2 below; only constant text is
	    	// concatenated into the SQL.
	    	aBuf.append(" select member_target_name as target_name from mgmt$target_flat_members where aggregate_target_type=? and aggregate_target_name="+
	    				"? and member_target_type='oracle_exadata' ");
	    	aBuf.append(")");
	    	// DISTINCT applies to the key and cell pair, so a key reported by three cells comes
	    	// back as three rows; the contains checks below collapse them.
	    	aBuf.append("SELECT distinct  NVL(data.key_part_1,' ') as keyValue, data.entity_name as targetName");
	    	aBuf.append("  FROM ");
	    	aBuf.append("gc_metric_values_latest");
	    	aBuf.append(" data, members m ");
	    	aBuf.append(" WHERE data.metric_group_name = 'IORMDB_Metric' AND ");
	    	aBuf.append(" data.entity_type='oracle_exadata' and data.entity_name = m.target_name ");
	    	
	      	// Ordering by cell then key fixes the order of m_iormdbs. For example, if cell A
	      	// reports db2 and cell B reports db1 and db2, the list becomes db2, db1.
	      	aBuf.append(" order by targetName, keyValue");
	      	String query = aBuf.toString();
	      	ExaCommon.traceFinest(m_log, "getIormdbList", m_cellMemberList, query);
	         ps = connection.prepareStatement(query);
	         
	         ps.setString(1, getTargetType());
	         ps.setString(2, getTargetName());         
	         rs = ps.executeQuery();
	         while (rs.next()) {
	            String keyName = rs.getString("keyValue");
	            if (!m_iormdbs.contains(keyName))
	            {
	                m_iormdbs.add(keyName);
	            }
	            // Each new key gets an empty chart data source of its own; an existing entry is
	            // kept, so a repeated load doesn't replace a source already in use.
	            if (!iormKeyToDataSrc.containsKey(keyName))
	            {
	                iormKeyToDataSrc.put(keyName, new MultiCellPerfChartDataSrc());
	            }
	         }
	      }
	      catch (SQLException ex)
	      {
	         m_log.severe(ex.getMessage(), new Object[0]);
	      }finally {
	         // Closes the statement and result set whether or not the query succeeded.
	         JDBCUtil.close(ps,rs);
	      }
       
    }
    /**
     * @return the m_iormdbs
     */
    @Override
    public List<String> getIormdbs() 
    {
        //get all the iormdb targets that have data
        if (m_iormdbs == null || m_iormdbs.size() <= 0)
        {
            // Reloads whenever the list is empty, so a target with no IORMDB keys queries the
            // repository on every call.
            getIormdbList();
        }
        return m_iormdbs;
    }
    /**
     * Replaces the source that getChartDataSrc would otherwise create lazily.
     */
    public void setChartDataSrc(
    		MultiCellPerfChartDataSrc chartDataSrc) {
    	this.m_chartDataSrc = chartDataSrc;
    }
    /**
     * @return the m_chartDataSrc
     */
    public MultiCellPerfChartDataSrc getChartDataSrc() {
        // Lazily created, so callers always receive a non-null source.
        if (m_chartDataSrc == null)
        {
        	m_chartDataSrc = new MultiCellPerfChartDataSrc();
        }
        return m_chartDataSrc;
    }
    
    /**
     * One logger is shared by all instances and also passed to the ExaCommon helpers for tracing.
     */
    private static Logger m_log = Logger.getLogger(CellSysPerfDetailBean.class);
}
