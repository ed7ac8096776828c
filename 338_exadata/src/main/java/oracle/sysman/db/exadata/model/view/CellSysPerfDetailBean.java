/*
 * Builds the chart data for a cell performance detail view of an aggregate target and lists the
 * IORMDB keys its member cells report. getPerformanceData asks getPerformDataSources for the
 * sources, which picks one historical multi-cell source from the flags that mapToBoolean sets. It
 * then merges the metric data of every source, sets the slider time range from it and converts it
 * into per-series rows. Both the source list and the converted rows are cached in fields, so later
 * calls reuse the first result. getIormdbs fills the key list on demand from the repository and
 * gives each new key its own data source.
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

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.graph.GraphUtil;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * Detail bean that turns the base class flags into exactly one chart definition and caches what it
 * builds.
 */
public class CellSysPerfDetailBean extends PerformDetailBean {
	private List<ChartDataSource> m_performDataSources = null; // built lazily in getPerformDataSources
	/**
	 * Maps each IORMDB key from getIormdbList to its own source; entries are added but never
	 * removed.
	 */
	protected HashMap<String, CellPerfChartDataSrc> iormKeyToDataSrc = new HashMap<String, CellPerfChartDataSrc>();	

	// data source exposed through getChartDataSrc, created on first access
	MultiCellPerfChartDataSrc m_chartDataSrc = null;

	//names string of 'all' cell member targets, used for tracing
	String m_cellMemberList = "";

	/**
	 * Supplies the multi-cell source type as this bean's default chart data source.
	 */
	@Override
	protected ChartDataSource createChartDataSource() {
		return new MultiCellPerfChartDataSrc();
	}

	/**
	 * Builds the list at most once, and only the first true flag in the order Iops, Mbps, IoLoad,
	 * Latency, Cpu, FC counts. If no flag is true, the list stays empty. init takes parallel
	 * arrays, where index i gives the target, type, metric group, column and key of series i. For
	 * example, total IOPS gives two series, sum_cd_read_iops and sum_cd_write_iops, on this same
	 * target.
	 */
	private List<ChartDataSource> getPerformDataSources() {
		ExaCommon.traceFinest(m_log, "enter getPerformDataSources", String.valueOf(m_performDataSources));

		ResourceBundle rb = getBundle();
		if ( m_performDataSources == null) {
			m_performDataSources = new ArrayList<ChartDataSource>();

			// Must run before the flags below are read, since it sets them.
			mapToBoolean();

			if (m_isIops ) {
				// Cell Disk IOPS
				setUnit("IOPS");
				// A false m_isTotal means the average columns are charted instead of the sums.
				if (m_isTotal) {
					MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
					setChartTitle(rb.getString("TOTAL_CELLDISK_IOPS"));					
					dataSrc.setHistoricalMode(true);
					// Every series uses this one target, so its name would add nothing to the
					// legend.
					dataSrc.setSuppressTargetNameInLegend(true);
					dataSrc.init( new String[]{getTargetName(), getTargetName()},
							new String[]{getTargetType(), getTargetType()},
							new String[]{"Aggregated_CellDisk_Metric", "Aggregated_CellDisk_Metric"},
							new String[]{"sum_cd_read_iops", "sum_cd_write_iops" },
							new String[]{null, null });
					m_performDataSources.add(dataSrc);
				} else { // Average
					setChartTitle(rb.getString("AVG_CELLDISK_IOPS"));
					MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
					dataSrc.setHistoricalMode(true);
					dataSrc.setSuppressTargetNameInLegend(true);
					dataSrc.init(new String[]{getTargetName(), getTargetName()},
							new String[]{getTargetType(), getTargetType()},
							new String[]{"Aggregated_CellDisk_Metric", "Aggregated_CellDisk_Metric"},
							new String[]{"avg_cd_read_iops", "avg_cd_write_iops" },
							new String[]{null, null });
					m_performDataSources.add(dataSrc);
				}
			}
			else if (m_isMbps){
				// Cell Disk Throughput
				setUnit("MBPS");
				if (m_isTotal) { // Total
					setChartTitle(rb.getString("TOTAL_CELLDISK_THROUGHPUT"));
					MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
					dataSrc.setHistoricalMode(true);
					dataSrc.setSuppressTargetNameInLegend(true);
					dataSrc.init(new String[]{getTargetName(), getTargetName()},
							new String[]{getTargetType(), getTargetType()},
							new String[]{"Aggregated_CellDisk_Metric", "Aggregated_CellDisk_Metric" },
							new String[]{"sum_cd_read_throughput", "sum_cd_write_throughput" },
							new String[]{null, null });
					m_performDataSources.add(dataSrc);
				} else { // Average
					setChartTitle(rb.getString("AVG_CELLDISK_THROUGHPUT"));
					MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
					dataSrc.setHistoricalMode(true);
					dataSrc.setSuppressTargetNameInLegend(true);
					dataSrc.init(new String[]{getTargetName(), getTargetName()},
							new String[]{getTargetType(), getTargetType()},
							new String[]{"Aggregated_CellDisk_Metric", "Aggregated_CellDisk_Metric" },
							new String[]{"avg_cd_read_throughput", "avg_cd_write_throughput" },
							new String[]{null, null });
					m_performDataSources.add(dataSrc);
				}
			}
			else if (m_isIoLoad) {
				// Cell Disk I/O Load
				if (m_isTotal) { // Total
					setChartTitle(rb.getString("TOTAL_CELLDISK_IO_LOAD"));
					MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
					dataSrc.setHistoricalMode(true);
					dataSrc.setSuppressTargetNameInLegend(true);

					// I/O load has one series per mode, so each array holds a single entry.
					dataSrc.init(new String[]{getTargetName()},
							new String[]{getTargetType()},
							new String[]{"Aggregated_CellDisk_Metric"},
							new String[]{"sum_cd_io_load"},
							new String[]{null});
					m_performDataSources.add(dataSrc);
				} else { // Average
					setChartTitle(rb.getString("AVG_CELLDISK_IO_LOAD"));
					MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
					dataSrc.setHistoricalMode(true);
					dataSrc.setSuppressTargetNameInLegend(true);
					dataSrc.init(new String[]{getTargetName()},
							new String[]{getTargetType()},
							new String[]{"Aggregated_CellDisk_Metric"},
							new String[]{"avg_cd_io_load"},
							new String[]{null});
					m_performDataSources.add(dataSrc);

				}
			}
			else if (m_isLatency) {
				// Disk Latency
				setUnit("ms");
				// Both branches chart the same latency columns and differ only in the key,
				// HardDisk or FlashDisk.
				if (m_isHD) { // HardDisk
					setChartTitle(rb.getString("HARDDISK_AVG_RESPTIME"));
					MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
					dataSrc.setHistoricalMode(true);
					dataSrc.setSuppressTargetNameInLegend(true);
					dataSrc.init(new String[]{getTargetName(), getTargetName()},
							new String[]{getTargetType(), getTargetType()},
							new String[]{"Aggregated_HardNFlashDisk_Metric", "Aggregated_HardNFlashDisk_Metric"},
							new String[]{"avg_cd_read_latency", "avg_cd_write_latency" },
							new String[]{"HardDisk", "HardDisk" });
					m_performDataSources.add(dataSrc);
				} else { // FlashDisk
					setChartTitle(rb.getString("FLASHDISK_AVG_RESPTIME"));
					MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
					dataSrc.setHistoricalMode(true);
					dataSrc.setSuppressTargetNameInLegend(true);
					dataSrc.init(new String[]{getTargetName(), getTargetName()},
							new String[]{getTargetType(), getTargetType()},
							new String[]{"Aggregated_HardNFlashDisk_Metric", "Aggregated_HardNFlashDisk_Metric"},
							new String[]{"avg_cd_read_latency", "avg_cd_write_latency" },
							new String[]{"FlashDisk", "FlashDisk" });
					m_performDataSources.add(dataSrc);
				}
			}
			else if (m_isCpu) {
				// Cell CPU
				m_barLine = Long.valueOf(100);
				setUnit("%");
				setChartTitle(rb.getString("CPU_UTILIZATION"));
				MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
				dataSrc.setHistoricalMode(true);
				dataSrc.setSuppressTargetNameInLegend(true);
				dataSrc.init( new String[]{getTargetName()},
						new String[]{getTargetType()},
						new String[]{ "Cell_Metric"},
						new String[]{"cpu_utilization" },
						new String[]{null });
				m_performDataSources.add(dataSrc);
			}
			else if (m_isFC) {
				// Flash Cache hits and misses
				setUnit("IO Requests");
				setChartTitle(rb.getString("FLASHCACHE_DETAIL"));
				MultiCellPerfChartDataSrc dataSrc = new MultiCellPerfChartDataSrc();
				dataSrc.setHistoricalMode(true);
				dataSrc.setSuppressTargetNameInLegend(true);
				// Four series, hits and misses for the default and keep caches, all read under the
				// FLASHCACHE key.
				dataSrc.init( new String[]{getTargetName(), getTargetName(), getTargetName(), getTargetName() },
						new String[]{ getTargetType(),  getTargetType(),  getTargetType(),  getTargetType()},
						new String[]{"FlashCache_Metric", "FlashCache_Metric", "FlashCache_Metric", "FlashCache_Metric"},
						new String[]{"default_hits", "keep_hits", "default_misses", "keep_misses" },
						new String[]{"FLASHCACHE", "FLASHCACHE", "FLASHCACHE", "FLASHCACHE" });
				m_performDataSources.add(dataSrc);
			}
		}

		// Traces the flags on every call, including calls that return the cached list.
		ExaCommon.traceFinest(m_log, "exit getPerformDataSources", "Iops=" +  String.valueOf(m_isIops),
				"Total=" + String.valueOf(m_isTotal), 
				"Mbps=" + String.valueOf(m_isMbps),
				"IoLoad=" + String.valueOf(m_isIoLoad),
				"Latency=" + String.valueOf(m_isLatency),
				"HardDisk="+String.valueOf(m_isHD),
				"CPU=" + String.valueOf(m_isCpu),
				"FlashCache=" + String.valueOf(m_isFC));

		return m_performDataSources;
	}

	@Override
	public List<Object[]> getPerformanceData() {
		// Computed once; later calls return the cached rows even if the flags change.
		if (m_performData == null) {
			List<ChartDataSource> dataSources = getPerformDataSources();	

			List<MetricData> dataList = new ArrayList<MetricData>();
			// Merges the series of all sources into one list, so the slider and the conversion see
			// every series together.
			for (ChartDataSource src: dataSources) {
				dataList.addAll(src.getData());
			}

			// Sets the time range from the combined data before it is converted.
			setSliderTimeRange(dataList);
			m_performData = GraphUtil.convertADFmDataToMixedFrequencyBySeries(dataList);
		}
		return m_performData;
	}

	/**
	 * Fills m_iormdbs with one entry per distinct key, even when several cells report it,
	 * and gives each new key its own data source. On SQLException
	 * the error is logged and the method returns with whatever rows were already added.
	 */
	protected void getIormdbList() {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;		

		try {
			connection = this.getConnection();

			//get the cell member target names list
			if(ExaCommon.isNullOrEmpty(m_cellMemberList)) {
				m_cellMemberList = ExaCommon.getAllCellMembers( m_log, connection,
						this.getTargetType(), this.getTargetName() );
			}

			// The members clause keeps only oracle_exadata members of this aggregate. NVL turns a
			// null key into a single space so it can still be listed and mapped. Since distinct
			// covers the key and the cell name, a key reported by three cells comes back in three
			// rows.
			StringBuilder sb = new StringBuilder("with members as( ");
			sb.append(" select member_target_name as target_name from mgmt$target_flat_members where "
				+ "aggregate_target_type=? and aggregate_target_name=? and member_target_type='oracle_exadata' ")
			.append(")")
			.append("SELECT distinct  NVL(data.key_part_1,' ') as keyValue, data.entity_name as targetName")
			.append("  FROM gc_metric_values_latest data, members m ")
			.append(" WHERE data.metric_group_name = 'IORMDB_Metric' AND ")
			.append(" data.entity_type='oracle_exadata' and data.entity_name = m.target_name ")
			.append(" order by targetName, keyValue");

			String query = sb.toString();
			ExaCommon.traceFinest(m_log, "getIormdbList", m_cellMemberList, query);

			ps = connection.prepareStatement(query);
			// Binds the aggregate type and name to the two placeholders in the members clause.
			ps.setString(1, this.getTargetType());
			ps.setString(2, this.getTargetName());
			rs = ps.executeQuery();
			while (rs.next()) {
				String keyName = rs.getString("keyValue");
				// Rows are per cell, so this check keeps only the first row of each key, and the
				// map check below does the same for sources.
				if ( ! m_iormdbs.contains(keyName) ) {
					m_iormdbs.add(keyName );
				}
				if ( ! iormKeyToDataSrc.containsKey(keyName) ) {
					iormKeyToDataSrc.put(keyName, new MultiCellPerfChartDataSrc() );
				}
			}
		} catch (SQLException ex) {
			m_log.severe(ex.getMessage(), new Object[0]);
		} finally {
			// Runs on success and on SQLException, closing the statement and result set.
			JDBCUtil.close(ps, rs);
		}
	}

	/**
	 * Queries only while the list is null or empty, so a query that finds no keys is repeated on
	 * each call.
	 */
	@Override
	public List<String> getIormdbs() {
		if (m_iormdbs == null || m_iormdbs.size() <= 0) {
			getIormdbList();
		}
		return m_iormdbs;
	}

	public void setChartDataSrc(MultiCellPerfChartDataSrc chartDataSrc)
	{
		this.m_chartDataSrc = chartDataSrc;
	}

	/**
	 * A source given through setChartDataSrc is returned as is; a null one is replaced by a new
	 * source on the next call.
	 */
	public MultiCellPerfChartDataSrc getChartDataSrc()
	{
		if ( m_chartDataSrc == null )
		{
			m_chartDataSrc = new MultiCellPerfChartDataSrc();
		}

		return m_chartDataSrc;
	}

	/**
	 * Shared by all instances and used by the trace calls and the SQL error log above.
	 */
	private static Logger m_log = Logger.getLogger(CellSysPerfDetailBean.class);
}
