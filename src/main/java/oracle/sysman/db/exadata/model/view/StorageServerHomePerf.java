/*
 * Builds the chart data for a storage-server performance region: read and write latency and IO
 * load for flash, hard-disk and capacity-flash storage. regionPreTask stores the target name and
 * type and derives the disk-class flags through XaModelUtil, so it must run before initData, which
 * reads m_targetType without a null check. initData runs one query, either the latest metric
 * values of a single cell or an averaged snapshot over the up member cells of a grid or dbsys
 * target. It turns the values into lists of series/group/value maps wrapped as CollectionModels.
 * The getters call initData lazily, and m_isDataInitialized makes the load happen once unless a
 * SQLException clears it.
 */
package oracle.sysman.db.exadata.model.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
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

public class StorageServerHomePerf extends EMObject{

	/**
	 * Set only by regionPreTask; used both as the bind value and to pick the query shape.
	 */
	private String m_targetName;
	private String m_targetType;

	/**
	 * Cache for getAllUpCellMembers; a null or empty value means not yet loaded.
	 */
	private String m_allUpCellMembers    = "";
	/**
	 * When true, hard-disk rows are ignored and no hard-disk entries are added to any chart.
	 */
	private boolean flashOnly          = false;
	/**
	 * True only when the target is flash-only and also supports capacity flash, so it can never be
	 * true while flashOnly is false.
	 */
	private boolean capacityFlash      = false;

	/**
	 * The chart models stay null until initData reaches one of its two build blocks.
	 */
	private CollectionModel m_responseChartDataCF    = null;
	private CollectionModel m_responseChartDataFlash = null;
	private CollectionModel m_responseChartDataHD    = null;
	private CollectionModel m_ioChartData            = null;
	/**
	 * Formatted time of the first row read plus a zone abbreviation; stays null when no row
	 * arrives or the query fails.
	 */
	private String m_collectionTime = null;

	/**
	 * Only computed when the storage type/config is available; when true, flash entries are left
	 * out of the charts.
	 */
	private boolean m_bHardDriveOnly = false;
	/** Represents whether Exadata storage Type/Config is available or not. If NOT, then other blocks which performs storage
	 * type/config specific operations should be skipped.
	 */
	private boolean m_exaStorageTypeConfigAvail = true;

	/**
	 * Guards initData so the query runs once per bean; reset to false only on SQLException.
	 */
	private boolean m_isDataInitialized = false;
	private static Logger m_log = Logger.getLogger(StorageServerHomePerf.class);

	/**
	 * Returns the region that is to be displayed in the JSF page
	 */
	public static final String DISPLAY_PERF = "displayStorageServerPerf";

	/**
	 * A null argument keeps the previously stored value, so a later call with nulls keeps the
	 * earlier target.
	 */
	public String regionPreTask(String targetName, String targetType){
		if (targetName != null)
			m_targetName = targetName;
		if (targetType != null)
			m_targetType = targetType;
		// The flags are recomputed only once both name and type are known; until then they keep
		// their defaults.
		if (m_targetName != null && m_targetType != null ) {
			flashOnly = XaModelUtil.isFlashOnly(m_targetName, m_targetType);
			capacityFlash = (flashOnly && XaModelUtil.isCapacityFlashSupported(m_targetName, m_targetType));
			// Any availability result other than NOT_AVAILABLE counts as available.
			m_exaStorageTypeConfigAvail = (XaModelUtil.isExaStorageTypeConfigAvail(m_targetName, m_targetType)) != XaModelUtil.ExaStorageTypeIsAvail.NOT_AVAILABLE;
			// When the config is not available, m_bHardDriveOnly keeps its previous value, false
			// on a new bean.
			if (m_exaStorageTypeConfigAvail){
				m_bHardDriveOnly = XaModelUtil.isHardDriveOnly(m_targetName, m_targetType);
			}
		}
		return DISPLAY_PERF;
	}

	/**
	 * Queries database and constructs bean data.
	 */
	public void initData(){

		if(m_isDataInitialized ){
			return;
		}
		// Set before querying so that getters called during or after this run do not start a
		// second load.
		m_isDataInitialized = true;

		ResourceBundle rb = getBundle();

		// Zero is the value charted for any disk class whose row is missing from the result.
		float cf_read_response_time = 0;
		float cf_write_response_time = 0;
		float fd_read_response_time = 0;
		float fd_write_response_time = 0;
		float hd_read_response_time = 0;
		float hd_write_response_time = 0;

		float cf_io_load = 0;
		float fd_io_load = 0;
		float hd_io_load = 0;

		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuilder query = null;

		List<Object> ioColData = new ArrayList<Object>();
		HashMap<String,Object> ioCFDataMap = new HashMap<String,Object>();
		HashMap<String,Object> ioFlashDataMap = new HashMap<String,Object>();
		HashMap<String,Object> ioHDDataMap = new HashMap<String,Object>();

		List<Object> responseChartDataFlashCol = new ArrayList<Object>();
		HashMap<String,Object> responseChartDataFlashReadMap = new HashMap<String,Object>();
		HashMap<String,Object> responseChartDataFlashWriteMap = new HashMap<String,Object>();

		List<Object> responseChartDataHDCol = new ArrayList<Object>();
		HashMap<String,Object> responseChartDataHDReadMap = new HashMap<String,Object>();
		HashMap<String,Object> responseChartDataHDWriteMap = new HashMap<String,Object>();

		List<Object> responseChartDataCFCol = new ArrayList<Object>();
		HashMap<String,Object> responseChartDataCFReadMap = new HashMap<String,Object>();
		HashMap<String,Object> responseChartDataCFWriteMap = new HashMap<String,Object>();

		// Type matching ignores case; any other type leaves query null and falls into the
		// zero-valued path below.
		if (m_targetType.equalsIgnoreCase("oracle_exadata")) {
			query = new StringBuilder("SELECT "
					+ " collection_time, data.metric_column_name as metric_column_name, "
					+ "        NVL(data.value,0) as value, NVL(data.key_part_1,' ') as key_part_1 "
					+ " FROM gc_metric_values_latest data"
					+ " WHERE data.metric_group_name='Aggregated_HardNFlashDisk_Metric' "
					+ "   AND data.entity_type='oracle_exadata' "
					+ "   AND data.entity_name= ? ");
		}
		else if (m_targetType.equalsIgnoreCase("oracle_exadata_grid")
				|| m_targetType.equalsIgnoreCase("oracle_exadata_dbsys")) {
			// The targets CTE keeps oracle_exadata members with current_status 1. upto_ts_consider
			// sets a lower bound of now minus (2 × interval + 20) minutes in UTC, shifted to the
			// time zone of one member and cast to DATE: interval 15 gives 50 minutes back.
			// partition_data rounds each time to the nearest interval within its hour, keeps each
			// cell's latest row per bucket, then averages over cells and counts them.
			// max_coll_time picks the bucket with the most cells, the latest on ties.
			query = new StringBuilder("WITH targets AS( ").append(
					"SELECT m.member_target_guid   AS cell_target_guid ")
					.append(" FROM MGMT$TARGET_MEMBERS m, mgmt_current_availability a")
					.append(" WHERE m.aggregate_target_type = ? AND m.aggregate_target_name = ? ")
					.append("   AND m.member_target_type = 'oracle_exadata' ")
					.append("   AND m.member_target_guid = a.target_guid ")
					.append("   AND a.current_status = 1 ")
					.append("), ")
					.append(" upto_ts_consider AS ( ")
					.append(" SELECT cast(from_tz(TO_TIMESTAMP(to_char(sys_extract_utc(systimestamp) - ( ( 2 * ? + 20 ) / ( 60 * 24 )),'YYYY-MM-DD HH24:MI:SS'), ")
					.append("                                        'YYYY-MM-DD HH24:MI:SS'),  ")
					.append("                           'UTC') AT TIME ZONE (select m.timezone_region from targets t, mgmt$target m where m.target_guid=t.cell_target_guid AND rownum=1) AS DATE) ")
					.append("                   AS ts FROM DUAL ")
					.append(" ), ")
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
					.append("            AND metric_column_name IN ('avg_cd_read_latency', 'avg_cd_write_latency', 'avg_cd_io_load') ")
					.append("            AND collection_time >= ts ")
					.append("        ) ")
					.append(")         ")
					.append("WHERE row_num = 1         ")
					.append("GROUP BY agg_rounded_time, metric_column_name, key_part_1")
					.append("), ")
					.append("max_coll_time AS ( ")
					.append("SELECT agg_rounded_time ")
					.append("FROM ( SELECT agg_rounded_time FROM partition_data ")
					.append("        ORDER BY num_of_cells DESC, agg_rounded_time DESC ")
					.append("      ) WHERE ROWNUM=1 ")
					.append(") ")
					.append("SELECT p.agg_rounded_time AS collection_time, metric_column_name, key_part_1, value ")
					.append("  FROM partition_data p, max_coll_time m ")
	                        	.append("  WHERE p.agg_rounded_time=m.agg_rounded_time ");
		}

		try {
			connection = this.getConnection();
			// Without a connection or a supported target type, the charts are built from the zero
			// defaults. m_isDataInitialized stays true here, so later getters do not retry.
			if ( connection == null || query == null ) {

				if(!m_bHardDriveOnly) {
					responseChartDataFlashReadMap.put("series","");
					responseChartDataFlashReadMap.put("group",rb.getString("FLASH_READ"));
					responseChartDataFlashReadMap.put("value", fd_read_response_time);
					responseChartDataFlashCol.add(responseChartDataFlashReadMap);

					responseChartDataFlashWriteMap.put("series","");
					responseChartDataFlashWriteMap.put("group",rb.getString("FLASH_WRITE"));
					responseChartDataFlashWriteMap.put("value", fd_write_response_time);
					responseChartDataFlashCol.add(responseChartDataFlashWriteMap);

					ioFlashDataMap.put("series","");
					ioFlashDataMap.put("group",rb.getString("FLASH"));
					ioFlashDataMap.put("value",fd_io_load);
					ioColData.add(ioFlashDataMap);

				}
				if(!flashOnly){
					ioHDDataMap.put("series","");
					ioHDDataMap.put("group",rb.getString("HARD_DISK"));
					ioHDDataMap.put("value",hd_io_load);
					ioColData.add(ioHDDataMap);

					responseChartDataHDReadMap.put("series","");
					responseChartDataHDReadMap.put("group",rb.getString("HARD_DISK_READ"));
					responseChartDataHDReadMap.put("value", hd_read_response_time);
					responseChartDataHDCol.add(responseChartDataHDReadMap);

					responseChartDataHDWriteMap.put("series","");
					responseChartDataHDWriteMap.put("group",rb.getString("HARD_DISK_WRITE"));
					responseChartDataHDWriteMap.put("value", hd_write_response_time);
					responseChartDataHDCol.add(responseChartDataHDWriteMap);
				}
				if(capacityFlash){
					responseChartDataCFReadMap.put("series","");
					responseChartDataCFReadMap.put("group",rb.getString("CF_READ"));
					responseChartDataCFReadMap.put("value", cf_read_response_time);
					responseChartDataCFCol.add(responseChartDataCFReadMap);

					responseChartDataCFWriteMap.put("series","");
					responseChartDataCFWriteMap.put("group",rb.getString("CF_WRITE"));
					responseChartDataCFWriteMap.put("value", cf_write_response_time);
					responseChartDataCFCol.add(responseChartDataCFWriteMap);

					ioCFDataMap.put("series","");
					ioCFDataMap.put("group",rb.getString("CAPACITY_FLASH"));
					ioCFDataMap.put("value",cf_io_load);
					ioColData.add(ioCFDataMap);
				}

				// The list order and the map keys match the normal path below, so the page gets
				// the same shape with zero values.
				m_responseChartDataFlash = ModelUtils.toCollectionModel(responseChartDataFlashCol);
				m_responseChartDataHD = ModelUtils.toCollectionModel(responseChartDataHDCol);
				m_responseChartDataCF = ModelUtils.toCollectionModel(responseChartDataCFCol);
				m_ioChartData = ModelUtils.toCollectionModel(ioColData);
				// The finally block still runs, and closes the statement and result set, which are
				// both null here.
				return;
			}

			ps = connection.prepareStatement(query.toString());
			if (m_targetType.equalsIgnoreCase("oracle_exadata")) {
				// The single-cell query has one placeholder, the cell name.
				ps.setString(1, m_targetName);
			}
			else if (m_targetType.equalsIgnoreCase("oracle_exadata_grid")
				|| m_targetType.equalsIgnoreCase("oracle_exadata_dbsys")) {
				// Bind order follows the placeholders: aggregate type and name, the interval in
				// upto_ts_consider, then the divisor and the multiplier of the rounding
				// expression.
				ps.setString(1, m_targetType);
				ps.setString(2, m_targetName);
				// Example of the rounding with interval 15: a row at 10:38 gives 38/15 = 2.53,
				// which rounds to 3, and 3 × 15 = 45, so the bucket is 10:45.
				int intvl = XaModelUtil.fetchMembersMaxCollIntvlInMin(m_targetType, m_targetName, "Exadata_Performance_Metrics_All");
				// A non-positive interval from the members falls back to 15 minutes.
				if (intvl <= 0) {
					intvl = 15;
				}
				ps.setInt(3, intvl);
				ps.setInt(4, intvl);
				ps.setInt(5, intvl);
			}

			rs = ps.executeQuery();

			while (rs.next()) {

				// Only the first row sets the displayed time; the grid query returns one bucket
				// time for all its rows.
				if(m_collectionTime == null){
					// The timestamp is read with a calendar in the JVM default time zone and the
					// bean's locale.
					Date collTime = rs.getTimestamp("collection_time",
			                new GregorianCalendar(TimeZone.getDefault(), this.getLocale() ));
					if(collTime != null){
						DateFormat formatter = new SimpleDateFormat("MMM d, yyyy h:mm:ss a",getLocale());
						m_collectionTime = formatter.format(collTime.getTime());

						// The zone abbreviation comes from the target's time zone region and is
						// formatted for the current instant, not for collTime.
						String trgtRegion = DbMachineUtil.getTargetTimezoneRegion(m_targetType, m_targetName);
						DateFormat zoneFormatter = new SimpleDateFormat("z",getLocale());
						zoneFormatter.setTimeZone(TimeZone.getTimeZone(trgtRegion));
						String timeZoneIDToDisplay = zoneFormatter.format(new Date());
						m_collectionTime = m_collectionTime + " " + timeZoneIDToDisplay;
					} else {
						m_log.warning("Collection time is null for the target-" + getTargetName() + " of type-" + getTargetType());
					}
				}
				// Both queries replace a null key_part_1 with a single space, so blank keys match
				// none of the branches below.
				String keyValue = rs.getString("key_part_1");
				String metricName = rs.getString("metric_column_name");

				// Rows with other metric names are ignored; the single-cell query does not filter
				// them, so it can return more metrics than these three.
				if(metricName.equals("avg_cd_read_latency")){

					// The value is parsed from its string form. A class turned off by the flags is
					// skipped, and a later row for the same metric and key overwrites an earlier
					// one.
					if(keyValue != null && keyValue.equals("HardDisk") && !flashOnly){
						hd_read_response_time = new Float(rs.getString("value"));
					}
					else if(keyValue != null && keyValue.equals("FlashDisk") && !m_bHardDriveOnly){
						fd_read_response_time = new Float(rs.getString("value"));
					}
					else if(keyValue != null && keyValue.equals("CapacityFlashDisk") && capacityFlash){
						cf_read_response_time = new Float(rs.getString("value"));
					}
				}
				else if(metricName.equals("avg_cd_write_latency")){
					if(keyValue != null && keyValue.equals("HardDisk") && !flashOnly){
						hd_write_response_time = new Float(rs.getString("value"));
					}
					else if(keyValue != null && keyValue.equals("FlashDisk") && !m_bHardDriveOnly){
						fd_write_response_time = new Float(rs.getString("value"));
					}
					else if(keyValue != null && keyValue.equals("CapacityFlashDisk") && capacityFlash){
						cf_write_response_time = new Float(rs.getString("value"));
					}
				}
				else if(metricName.equals("avg_cd_io_load")){
					if(keyValue != null && keyValue.equals("HardDisk") && !flashOnly){
						hd_io_load = new Float(rs.getString("value"));
					}
					else if(keyValue != null && keyValue.equals("FlashDisk") && !m_bHardDriveOnly){
						fd_io_load = new Float(rs.getString("value"));
					}
					else if(keyValue != null && keyValue.equals("CapacityFlashDisk") && capacityFlash){
						cf_io_load = new Float(rs.getString("value"));
					}
				}
			}
		}catch (SQLException ex) {
			m_log.severe(ex.getMessage());
			// A later call retries the load instead of showing zero values.
			m_collectionTime = null;
			m_isDataInitialized = false;
			return;
		}finally {
			// Only the statement and result set are closed here; the connection comes from
			// getConnection.
			JDBCUtil.close(ps,rs);
		}

		// Each map holds an empty series, a localized group label and the float value; the IO list
		// is filled in the order flash, hard disk, capacity flash.
		if(!m_bHardDriveOnly){
			responseChartDataFlashReadMap.put("series","");
			responseChartDataFlashReadMap.put("group",rb.getString("FLASH_READ"));
			responseChartDataFlashReadMap.put("value", fd_read_response_time);
			responseChartDataFlashCol.add(responseChartDataFlashReadMap);

			responseChartDataFlashWriteMap.put("series","");
			responseChartDataFlashWriteMap.put("group",rb.getString("FLASH_WRITE"));
			responseChartDataFlashWriteMap.put("value", fd_write_response_time);
			responseChartDataFlashCol.add(responseChartDataFlashWriteMap);

			ioFlashDataMap.put("series","");
			ioFlashDataMap.put("group",rb.getString("FLASH"));
			ioFlashDataMap.put("value",fd_io_load);
			ioColData.add(ioFlashDataMap);
		}

		if(!flashOnly){
			responseChartDataHDReadMap.put("series","");
			responseChartDataHDReadMap.put("group",rb.getString("HARD_DISK_READ"));
			responseChartDataHDReadMap.put("value", hd_read_response_time);
			responseChartDataHDCol.add(responseChartDataHDReadMap);

			responseChartDataHDWriteMap.put("series","");
			responseChartDataHDWriteMap.put("group",rb.getString("HARD_DISK_WRITE"));
			responseChartDataHDWriteMap.put("value", hd_write_response_time);
			responseChartDataHDCol.add(responseChartDataHDWriteMap);

			ioHDDataMap.put("series","");
			ioHDDataMap.put("group",rb.getString("HARD_DISK"));
			ioHDDataMap.put("value",hd_io_load);
			ioColData.add(ioHDDataMap);
		}

		if(capacityFlash){
			responseChartDataCFReadMap.put("series","");
			responseChartDataCFReadMap.put("group",rb.getString("CF_READ"));
			responseChartDataCFReadMap.put("value", cf_read_response_time);
			responseChartDataCFCol.add(responseChartDataCFReadMap);

			responseChartDataCFWriteMap.put("series","");
			responseChartDataCFWriteMap.put("group",rb.getString("CF_WRITE"));
			responseChartDataCFWriteMap.put("value", cf_write_response_time);
			responseChartDataCFCol.add(responseChartDataCFWriteMap);

			ioCFDataMap.put("series","");
			ioCFDataMap.put("group",rb.getString("CAPACITY_FLASH"));
			ioCFDataMap.put("value",cf_io_load);
			ioColData.add(ioCFDataMap);
		}

		// A disk class that was left out yields an empty model, not a null one.
		m_responseChartDataFlash = ModelUtils.toCollectionModel(responseChartDataFlashCol);
		m_responseChartDataHD = ModelUtils.toCollectionModel(responseChartDataHDCol);
		m_responseChartDataCF = ModelUtils.toCollectionModel(responseChartDataCFCol);
		m_ioChartData = ModelUtils.toCollectionModel(ioColData);

	}

	/**
	 * Returns the resource bundle.
	 */
	protected ResourceBundle getBundle() {
		// The client locale is read on every call, so labels follow the current request's locale.
		Locale locale = NLSUtil.getClientLocale();
		return ResourceBundle.getBundle(DbExadataModelMsg.class.getName(), locale);
	}

	/**
	 * Each getter triggers the lazy load. After a SQLException every getter call queries again
	 * until a load succeeds.
	 */
	public CollectionModel getResponseChartDataFlash(){
		if(!m_isDataInitialized ){
			initData();
		}
		return m_responseChartDataFlash;
	}

	public CollectionModel getResponseChartDataCF(){
		if(!m_isDataInitialized ){
			initData();
		}
		return m_responseChartDataCF;
	}

	public CollectionModel getResponseChartDataHD(){
		if(!m_isDataInitialized ){
			initData();
		}
		return m_responseChartDataHD;
	}

	public CollectionModel getIoChartData(){
		if(!m_isDataInitialized ){
			initData();
		}
		return m_ioChartData;
	}

	/**
	 * Loads once while the cache is null or empty; an empty result makes the next call query
	 * again.
	 */
	private String getAllUpCellMembers() {
		if (ExaCommon.isNullOrEmpty(m_allUpCellMembers)) {
			Connection connection = getConnection();
			m_allUpCellMembers = ExaCommon.getAllAvailableCellMembers(m_log, connection, m_targetType, m_targetName);
		}
		return m_allUpCellMembers;
	}

	/**
	 * Returns null when no row arrived, the collection time was null, or the query failed.
	 */
	public String getCollectionTime() {
		if(!m_isDataInitialized ){
			initData();
		}
		return m_collectionTime;
	}

	/**
	 * Only flashOnly changes; capacityFlash is not recomputed, and the value takes effect only if
	 * it is set before initData runs.
	 */
	public void setFlashOnly(boolean flashonly){
		flashOnly = flashonly;
	}

	public boolean isFlashOnly(){
		return flashOnly;
	}

	public boolean isCapacityFlash(){
		return capacityFlash;
	}

	public boolean isHardDriveOnly(){
		return m_bHardDriveOnly;
	}

	/**
	 * Setting this flag does not recompute m_bHardDriveOnly; regionPreTask overwrites it on its
	 * next call with a known target.
	 */
	public void setExaStorageTypeConfigAvail(boolean m_exaStorageTypeConfigAvail) {
		this.m_exaStorageTypeConfigAvail = m_exaStorageTypeConfigAvail;
	}

	public boolean isExaStorageTypeConfigAvail() {
		return m_exaStorageTypeConfigAvail;
	}

}
