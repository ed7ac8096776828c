/*
 * Builds the chart data for a storage server performance region: read and write response times for
 * flash and hard disks, plus an I/O load value for each disk kind. regionPreTask must run first,
 * because it records the target name and type that initData reads, and it sets the flash-only and
 * hard-drive-only flags that decide which disk kinds appear. The chart getters and
 * getCollectionTime each call initData lazily. initData runs one SQL query, either against the
 * latest metric values of a single cell or as an aggregate over the available member cells of a
 * grid or dbsys target. It then stores the chosen values as collection models of series, group and
 * value maps, and the m_isDataInitialized flag makes the load happen once per instance.
 */
package oracle.sysman.db.exadata.model.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.DbMachineUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;

/**
 * Provides storage server performance data (response time and I/O load charts) for the overview region.
 */
public class StorageServerHomePerf extends EMObject{
	private String m_targetName;
	private String m_targetType;
	/**
	 * Cache of member cells that are up; an empty string means not yet fetched, and
	 * getAllUpCellMembers fills it.
	 */
	private String m_allUpCellMembers = "";
	/**
	 * When true, hard-disk rows are ignored and no hard-disk entries are added to any chart.
	 */
	private boolean flashOnly = false;
	private CollectionModel m_responseChartDataFlash;
	private CollectionModel m_responseChartDataHD;
	private CollectionModel m_ioChartData;
	/**
	 * Formatted time of the first row read, followed by a zone name; stays null until a load
	 * succeeds, and is set back to null on a SQL error.
	 */
	private String m_collectionTime = null;
	private boolean m_bHardDriveOnly = false;
	private boolean m_exaStorageTypeConfigAvail = true;
	/**
	 * Shared by all getters so that the query runs at most once until a failed load clears this
	 * flag.
	 */
	private boolean m_isDataInitialized = false;
	private static Logger m_log = Logger.getLogger(StorageServerHomePerf.class);
	public static final String DISPLAY_PERF = "displayStorageServerPerf";

	public StorageServerHomePerf() {
		super();
	}

	/**
	 * Pre-task of the storage server performance region; records the target and its storage type context.
	 * @param targetName target name
	 * @param targetType target type
	 * @return viewId
	 */
	public String regionPreTask(String targetName, String targetType) {
		// A null argument keeps the earlier value, so a repeated call with nulls does not drop the
		// target.
		if (targetName != null) {
			m_targetName = targetName;
		}

		if (targetType != null) {
			m_targetType = targetType;
		}
		// The storage flags are recomputed only when both name and type are known; otherwise they
		// keep their previous values.
		if(m_targetName != null && m_targetType != null){
			/**
			 * Initialize flash only context
			 */
			flashOnly = XaModelUtil.isFlashOnly(m_targetName, m_targetType);
			/**
			 * Initialize exadata storage type config availability context
			 */
			m_exaStorageTypeConfigAvail = (XaModelUtil.isExaStorageTypeConfigAvail(m_targetName, m_targetType) != XaModelUtil.ExaStorageTypeIsAvail.NOT_AVAILABLE);
			// When the config is not available, m_bHardDriveOnly is left as it was (false by
			// default).
			if(m_exaStorageTypeConfigAvail){
				m_bHardDriveOnly = XaModelUtil.isHardDriveOnly(m_targetName, m_targetType);
			}
		}
		return DISPLAY_PERF;
	}

	/**
	 * called from getter methods
	 */
	public void initData(){
		// The flag is set before loading; a database error clears it again so that a later call
		// retries the load instead of showing zero values.
		if(m_isDataInitialized) {
			return;
		}
		else {
			m_isDataInitialized = true;
		}
		ResourceBundle rb = getBundle();//To get resource bundle object for NLS support
		// These zeros are what a chart shows for any metric and disk kind that no row supplies.
		float fd_read_response_time = 0;
		float fd_write_response_time = 0;
		float hd_read_response_time = 0;
		float hd_write_response_time = 0;
		float fd_io_load = 0;
		float hd_io_load = 0;
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuilder query = null;
		List ioColData = new ArrayList();
		HashMap ioFlashDataMap = new HashMap();
		HashMap ioHDDataMap = new HashMap();
		List responseChartDataFlashCol = new ArrayList();
		HashMap responseChartDataFlashReadMap = new HashMap();
		HashMap responseChartDataFlashWriteMap = new HashMap();
		List responseChartDataHDCol = new ArrayList();
		HashMap responseChartDataHDReadMap = new HashMap();
		HashMap responseChartDataHDWriteMap = new HashMap();

		// m_targetType must be non-null here. For a type other than the three handled ones, query
		// stays null, no SQL runs, and the charts are still built with zero values.
		if (m_targetType.equalsIgnoreCase("oracle_exadata")) {
			//@formatter:off
			query = new StringBuilder("SELECT  collection_time, data.metric_column_name as metric_column_name, ")
					.append("        NVL(data.value,0) as value, NVL(data.key_part_1,' ') as key_part_1  ")
					.append("  FROM gc_metric_values_latest data")
					.append("  WHERE data.metric_group_name='Aggregated_HardNFlashDisk_Metric' ")
					.append("    AND data.entity_type='oracle_exadata' ")
					.append("    AND data.entity_name= ? ");
			//@formatter:on
		} else if (m_targetType.equalsIgnoreCase("oracle_exadata_grid")
				|| m_targetType.equalsIgnoreCase("oracle_exadata_dbsys")) {
			// Takes the latest sample per available cell, rounds collection times to the collection interval,
			// averages across cells and keeps the rounded time covered by the most cells
			//@formatter:off
			query = new StringBuilder("WITH targets AS( ")
					.append("SELECT m.member_target_guid   AS cell_target_guid  ")
					.append("  FROM MGMT$TARGET_MEMBERS m, mgmt_current_availability a ")
					.append("  WHERE m.aggregate_target_type = ? AND m.aggregate_target_name = ? ")
					.append("    AND m.member_target_type = 'oracle_exadata' ")
					.append("    AND m.member_target_guid = a.target_guid ")
					.append("    AND a.current_status = 1 ")
					.append("), ")
					.append("upto_ts_consider AS( ")
					.append("SELECT ((SYSTIMESTAMP at TIME ZONE 'UTC')-((2*?+20)/(60*24))) AS ts FROM DUAL ")
					.append("), ")
					.append("partition_data AS( ")
					.append("SELECT agg_rounded_time, metric_column_name, key_part_1, COUNT(DISTINCT entity_name) AS num_of_cells, AVG(value) AS value ")
					.append("FROM ")
					.append("(SELECT agg_rounded_time, entity_name, metric_column_name, key_part_1, value, ROW_NUMBER() OVER (PARTITION BY agg_rounded_time, entity_name, metric_column_name, key_part_1 ORDER BY collection_time DESC) AS row_num  ")
					.append("  FROM (SELECT collection_time,  ")
					.append("                TRUNC(TRUNC(collection_time, 'HH') + (round(((collection_time-TRUNC(collection_time, 'HH'))*1440)/?)* ?)/1440,'MI') AS agg_rounded_time, ")
					.append("                entity_name, metric_column_name, NVL(key_part_1,  ' ') as key_part_1, NVL(value,0) AS value ")
					.append("          FROM gc_metric_values, targets, upto_ts_consider ")
					.append("          WHERE entity_guid = cell_target_guid  ")
					.append("            AND metric_group_name = 'Aggregated_HardNFlashDisk_Metric' ")
					.append("            AND collection_time_utc >= ts ")
					.append("        ) ")
					.append(")         ")
					.append("WHERE row_num = 1         ")
					.append("GROUP BY agg_rounded_time, metric_column_name, key_part_1 ")
					.append("), ")
					.append("max_coll_time AS ( ")
					.append("SELECT agg_rounded_time ")
					.append("FROM ( SELECT agg_rounded_time FROM partition_data ")
					.append("        ORDER BY num_of_cells DESC, agg_rounded_time DESC ")
					.append("      ) WHERE ROWNUM=1 ")
					.append(") ")
					.append("SELECT p.agg_rounded_time AS collection_time, metric_column_name, key_part_1,  value ")
					.append("  FROM partition_data p, max_coll_time m ")
					.append("  WHERE p.agg_rounded_time=m.agg_rounded_time ");
			//@formatter:on
		}

		try {
			connection = getConnection();
			if (connection != null && query != null) {
				ps = connection.prepareStatement(query.toString());
				if (m_targetType.equalsIgnoreCase("oracle_exadata")) {
					ps.setString(1, m_targetName);
				} else if (m_targetType.equalsIgnoreCase("oracle_exadata_grid")
						|| m_targetType.equalsIgnoreCase("oracle_exadata_dbsys")) {
					ps.setString(1, m_targetType);
					ps.setString(2, m_targetName);
					// The largest collection interval among the members, in minutes, drives both
					// the lookback window and the time rounding in the grid query.
					int intvl = XaModelUtil.fetchMembersMaxCollIntvlInMin(m_targetType, m_targetName, "Exadata_Performance_Metrics_All");
					// A zero or negative interval falls back to 15 minutes.
					if (intvl <= 0) {
						intvl = 15;
					}
					// Parameter 3 sets the lookback window to 2*intvl+20 minutes; for example,
					// intvl 15 gives 50 minutes, passed as 50/1440 of a day.
					ps.setInt(3, intvl);
					// Parameters 4 and 5 round each time to the nearest interval step within its
					// hour; with intvl 15, 10:37 gives 37/15=2.47, which rounds to 2, giving
					// 10:30, while 10:38 gives 2.53, which rounds to 3, giving 10:45.
					ps.setInt(4, intvl);
					ps.setInt(5, intvl);
				}
				rs = ps.executeQuery();
				while (rs.next()) {
					// Only the first row sets the time; in the grid query every row returned
					// shares the same rounded time.
					if (m_collectionTime == null) {
						// The timestamp is read with a calendar in the JVM's default time zone and
						// formatted in the caller's locale.
						Date collTime = rs.getTimestamp("collection_time",
								new GregorianCalendar(TimeZone.getDefault(), getLocale()));
						if (collTime != null) {
							DateFormat formatter = new java.text.SimpleDateFormat("MMM d, yyyy h:mm:ss a",
									getLocale());
							m_collectionTime = formatter.format(collTime.getTime());
							// Append the zone name of the target's timezone region
							String trgtRegion = DbMachineUtil.getTargetTimezoneRegion(m_targetType, m_targetName);
							DateFormat zoneFormatter = new java.text.SimpleDateFormat("z", getLocale());
							zoneFormatter.setTimeZone(TimeZone.getTimeZone(trgtRegion));
							String timeZoneIDToDisplay = zoneFormatter.format(new Date());
							m_collectionTime = m_collectionTime + " " + timeZoneIDToDisplay;
						} else {
							m_log.warning("Collection time is null for the target-" + getTargetName() + " of type-"
									+ getTargetType());
						}
					}
					String keyValue = rs.getString("key_part_1");
					String metricName = rs.getString("metric_column_name");
					// Rows for other metric columns or other keys are skipped; if two rows match
					// the same metric and key, the later one overwrites the earlier.
					if (metricName.equals("avg_cd_read_latency")) {
						// Hard-disk values are taken only when the target is not flash-only; flash
						// values only when it is not hard-drive-only.
						if (keyValue != null && keyValue.equals("HardDisk") && !flashOnly) {
							hd_read_response_time = (new Float(rs.getString("value")));
						} else if (keyValue != null && keyValue.equals("FlashDisk") && !m_bHardDriveOnly) {
							fd_read_response_time = (new Float(rs.getString("value")));
						}
					} else if (metricName.equals("avg_cd_write_latency")) {
						if (keyValue != null && keyValue.equals("HardDisk") && !flashOnly) {
							hd_write_response_time = (new Float(rs.getString("value")));
						} else if (keyValue != null && keyValue.equals("FlashDisk") && !m_bHardDriveOnly) {
							fd_write_response_time = (new Float(rs.getString("value")));
						}
					} else if (metricName.equals("avg_cd_io_load")) {
						if (keyValue != null && keyValue.equals("HardDisk") && !flashOnly) {
							hd_io_load = (new Float(rs.getString("value")));
						} else if (keyValue != null && keyValue.equals("FlashDisk") && !m_bHardDriveOnly) {
							fd_io_load = (new Float(rs.getString("value")));
						}
					}
				}
			}

		} catch (SQLException ex) {
			// On failure the method returns before building the models, so the three chart models
			// keep whatever they held before (null on a first load).
			m_log.severe(ex.getMessage());
			m_collectionTime = null;
			m_isDataInitialized = false;
			return;
		} finally {
			// Closes the statement and result set whether or not the query succeeded.
			JDBCUtil.close(ps, rs);
		}
		// Adds two flash response entries (read, write) and one flash I/O entry; each map holds an
		// empty series, a localized group label and the value.
		if (!m_bHardDriveOnly) {
			responseChartDataFlashReadMap.put("series", "");
			responseChartDataFlashReadMap.put("group", rb.getString("FLASH_READ"));
			responseChartDataFlashReadMap.put("value", fd_read_response_time);
			responseChartDataFlashCol.add(responseChartDataFlashReadMap);
			responseChartDataFlashWriteMap.put("series", "");
			responseChartDataFlashWriteMap.put("group", rb.getString("FLASH_WRITE"));
			responseChartDataFlashWriteMap.put("value", fd_write_response_time);
			responseChartDataFlashCol.add(responseChartDataFlashWriteMap);
			ioFlashDataMap.put("series", "");
			ioFlashDataMap.put("group", rb.getString("FLASH"));
			ioFlashDataMap.put("value", fd_io_load);
			ioColData.add(ioFlashDataMap);
		}
		// Adds the hard-disk entries the same way; if both flags were true, all three models would
		// be empty.
		if (!flashOnly) {
			responseChartDataHDReadMap.put("series", "");
			responseChartDataHDReadMap.put("group", rb.getString("HARD_DISK_READ"));
			responseChartDataHDReadMap.put("value", hd_read_response_time);
			responseChartDataHDCol.add(responseChartDataHDReadMap);
			responseChartDataHDWriteMap.put("series", "");
			responseChartDataHDWriteMap.put("group", rb.getString("HARD_DISK_WRITE"));
			responseChartDataHDWriteMap.put("value", hd_write_response_time);
			responseChartDataHDCol.add(responseChartDataHDWriteMap);
			ioHDDataMap.put("series", "");
			ioHDDataMap.put("group", rb.getString("HARD_DISK"));
			ioHDDataMap.put("value", hd_io_load);
			ioColData.add(ioHDDataMap);
		}
		// The models are built even when no rows came back; each entry that is present then
		// carries the value 0.
		m_responseChartDataFlash = ModelUtils.toCollectionModel(responseChartDataFlashCol);
		m_responseChartDataHD = ModelUtils.toCollectionModel(responseChartDataHDCol);
		m_ioChartData = ModelUtils.toCollectionModel(ioColData);
	}

	protected ResourceBundle getBundle() {
		// The bundle is resolved on each call from the client locale, so chart labels follow the
		// requesting user's language.
		Locale locale = NLSUtil.getClientLocale();
		return java.util.ResourceBundle.getBundle(DbExadataModelMsg.class.getName(), locale);
	}

	/**
	 * Gets the model for Flash Disk Response Time Chart
	 * @return m_responseChartDataFlash
	 */
	public CollectionModel getResponseChartDataFlash() {
		// Whichever getter runs first triggers the query that fills all three models and the
		// collection time.
		if(!m_isDataInitialized) {
			initData();
		}
		return m_responseChartDataFlash;
	}


	/**
	 * Gets the model for Hard Disk Response Time Chart
	 * @return m_responseChartDataHD
	 */
	public CollectionModel getResponseChartDataHD() {
		if(!m_isDataInitialized) {
			initData();
		}
		return m_responseChartDataHD;
	}



	/**
	 * Gets the model for the I/O load chart of Flash and Hard Disk
	 * @return m_ioChartData
	 */
	public CollectionModel getIoChartData() {
		if(!m_isDataInitialized) {
			initData();
		}
		return m_ioChartData;
	}

	private String getAllUpCellMembers() {
		// The lookup repeats on each call while the cached result is empty.
		if (ExaCommon.isNullOrEmpty(m_allUpCellMembers)) {
			Connection connection = getConnection();
			m_allUpCellMembers = ExaCommon.getAllAvailableCellMembers(m_log, connection, m_targetType, m_targetName);
		}
		return m_allUpCellMembers;
	}

	/**
	 * Returns null when the load failed or no row carried a collection time.
	 */
	public String getCollectionTime() {
		if(!m_isDataInitialized) {
			initData();
		}
		return m_collectionTime;
	}

	/**
	 * Overrides the value computed in regionPreTask; it only affects a load that has not yet run.
	 */
	public void setFlashOnly(boolean flashonly) {
		this.flashOnly = flashonly;
	}

	public boolean isFlashOnly() {
		return flashOnly;
	}

	public boolean isHardDriveOnly() {
		return m_bHardDriveOnly;
	}

	/**
	 * Overrides the value computed in regionPreTask; this flag is read only by regionPreTask
	 * itself, when it decides whether to query hard-drive-only.
	 */
	public void setExaStorageTypeConfigAvail(boolean m_exaStorageTypeConfigAvail) {
		this.m_exaStorageTypeConfigAvail = m_exaStorageTypeConfigAvail;
	}

	public boolean isExaStorageTypeConfigAvail() {
		return m_exaStorageTypeConfigAvail;
	}
}
