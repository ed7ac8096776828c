/*
 * Builds the figures for a storage-server capacity page. populateCapacity calls a repository
 * procedure for per-server disk and flash capacity. populateAsmData sums grid disk sizes per disk
 * group, then getAsmDb and getEsDb attach each group's owning cluster target and the total and
 * free sizes that target reports. regionPreTask must run first to set the target name, type and
 * cell member list; initData, or any lazily loading getter, then fills the shared fields, which
 * hold -1 until loaded. viewSpace (1 physical, 2 virtual) and sortBy pick the sizes and order
 * used, and viewSpaceBychanged reloads both data sets; the getters turn the figures into localized
 * legend text.
 */
package oracle.sysman.db.exadata.model.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.core.target.EntityTypeManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.TextUtil;

public class StorageServerCapacity extends EMObject
{
	/**
	 * Serves both as the select value for disk groups with no owning target and as its own key and
	 * type in asmClusters.
	 */
	private static String UNASSIGNED_ASM = "UNASSIGNED_ASM";
	/**
	 * Per-member flash log size used when the procedure reports a zero flash log total; with
	 * memberCount 3 this gives 1.5.
	 */
	private static final double DEFAULT_FLASHLOG_SIZE = 0.5;
	/**
	 * Metadata reserve per disk, multiplied by the disk counts; 12 hard disks give 12 * 0.046875 =
	 * 0.5625.
	 */
	private static final double SINGLE_DISK_METADATA_SIZE = 0.046875;
	/**
	 * Navigation outcome that regionPreTask returns whatever the target type is.
	 */
	public static final String DISPLAY_CAPACITY = "displayStorageServerCapacity";
	private static Logger m_log = Logger.getLogger(StorageServerCapacity.class);
	private ResourceBundle msgBundle;
	private String m_targetName;
	private String m_targetType;
	/**
	 * 1 sorts disk groups by size, 2 by used size and 3 by free size, each descending; any other
	 * value keeps the query order.
	 */
	private int sortBy = 1;//total size
	private int viewSpace = 1; //order 1: view physical; 2: view virtual
	/**
	 * Set by viewSpaceBychanged and cleared by initExaCellAsmIfNeeded, so the group list is
	 * reloaded once after each view change.
	 */
	private boolean isDiffView = false;
	
	/**
	 * Disk group totals summed by getTotalDiskGroupSize; -1 means not yet loaded, and
	 * populateAsmData and isIsSparseDGExisting load them only while either is negative.
	 */
	private double totalPhysicalSize = -1;
	private double totalVirtualSize = -1;
	/**
	 * Sums of owner-reported free sizes, reset to 0 at the start of every populateAsmData run and
	 * added to only for grid and dbsys targets.
	 */
	private double freePhysicalSize = -1;
	private double freeVirtualSize = -1;

	/**
	 * True once a sparse-group row with a positive virtual size has been seen.
	 */
	private boolean isSparseDGExisting = false;
	
	/**
	 * Capacity figures from populateCapacity, all -1 until a result row is read; the lazy getters
	 * reload only while a value is still at or below -1 and initData has not run.
	 */
	private double m_hd_allocated_to_griddisk = -1; 
	private double m_hd_allocated_to_griddisk_physical = -1;
	private double m_hd_allocated_to_griddisk_virtual = -1;
	private double m_fd_allocated_to_griddisk_physical = -1;
	private double m_fd_allocated_to_griddisk_virtual = -1;
	private double m_hd_total = -1;
	private double m_hd_free = -1;
	private double m_fd_total = -1;
	private double m_fd_allocated_to_griddisk = -1;
	private double m_fd_free = -1;
	private double m_flashcache_size = -1;
	private double m_flashcache_unused = -1;
	private double m_flashcache_nonkeep_used = -1;
	private double m_flashcache_keep_used = -1;
	private double m_flashlog_size = -1;
	private double m_flashlog_effective_size = -1;
	private double m_flashlog_keep = -1;
	private double m_hd_metadata_size = -1;
	private double m_fd_metadata_size = -1;
	private double m_flashcache_effective_size = -1;
	private double m_flashcache_degraded_size = -1; 
	private int memberCount = -1;
	private int m_fd_disk_count = -1;
	private int m_hd_disk_count = -1;
	/**
	 * Chooses the CF_ variants of the legend message keys.
	 */
	private boolean m_capacityFlash = false;
	
	/**
	 * for capacity data
	 */
	private List<ExaAsm> m_asmData = null;
	/**
	 * Disk group names in the same order as m_asmData; a name can repeat when it appears under
	 * more than one instance or sparse flag. It is bound as the group filter in getAsmDb.
	 */
	private List<String> m_diskGroups = null;
	/**
	 * True only when the last populateAsmData run found at least one named disk group.
	 */
	private boolean m_isDataValid = false;
	/**
	 * Set when a group's cell size was raised to its owner's total, so the page can flag the
	 * capacity data.
	 */
	private boolean m_capacityCollectionError = false;
	private boolean m_showOffline = false;
	/**
	 * Cell target names bound as the array parameter of every query; for a single storage server
	 * it holds just that target.
	 */
	private List<String> m_allUpCellMembers = null;
	private boolean m_isCellTargetType = false;
	/**
	 * Owner target name mapped to its type, plus the unassigned entry. Once non-empty it is kept
	 * across reloads, so the user's selection survives.
	 */
	private HashMap<String, String> asmClusters = null;
	private List<SelectItem> asmTargets = null;
	/**
	 * Counts the distinct entries in asmClusters, including the unassigned one.
	 */
	private int asmClusterCount = 0;
	private int esClusterCount = 0;
	/**
	 * Currently selected owner and its type; null until populateAsmData builds the selector, then
	 * "" until a first owner is found.
	 */
	private String asmTarget = null;
	private String asmType = null;
	private boolean m_unassignedAsm = false;

	private final String EXASCALE_TARGET_TYPE = "oracle_exascale";
	private final String  ASM_TARGET_TYPE = "osm_cluster";


	
	/**
	 * Once true, the lazy getters stop reloading, even if a value is still -1 because a load
	 * failed.
	 */
	private boolean m_isInitData = false;
	
	/**
	 * True for a single storage server or when no owner target was found; otherwise the page can
	 * show per-owner data.
	 */
	public boolean isShowTotalSizeOnly() {
		if ((asmClusterCount!= 0) && (m_isCellTargetType == false)) {	
			return false;
		}
		else {
			return true;
		}
	}
	
	
	/**
	 * Both formatters keep at most two fraction digits; the percent formatter scales by 100, so
	 * 0.1234 formats as 12.34 percent in the client locale.
	 */
	NumberFormat diskSizeFormatter;
	NumberFormat percentFormatter;

	public StorageServerCapacity() 		
	{
		Locale locale = NLSUtil.getClientLocale();
		msgBundle = ResourceBundle.getBundle(
				DbExadataModelMsg.class.getName(), locale);

		diskSizeFormatter = NumberFormat.getInstance(locale);
		diskSizeFormatter.setMaximumFractionDigits(2);
		percentFormatter = NumberFormat.getPercentInstance(locale);
		percentFormatter.setMaximumFractionDigits(2);		
	}
	
	
	/**
	 * Null arguments keep the name and type from an earlier call. A single storage server resets
	 * the member list to that one name. Grid and dbsys targets go through getAllUpCellMembers,
	 * which queries only when the list is empty, so a list filled earlier is reused. Any other
	 * type is only logged.
	 */
	public String regionPreTask( String targetName, String targetType)
	{	
		if (targetName != null)
		{
			m_targetName = targetName;
		}
		if (targetType != null)
		{
			m_targetType = targetType;

			if (m_targetType.equalsIgnoreCase("oracle_exadata"))
			{
				m_isCellTargetType = true;
				if (m_allUpCellMembers == null)
					m_allUpCellMembers = new ArrayList<String>();
				else
					m_allUpCellMembers.clear();
				m_allUpCellMembers.add(targetName);
			}
			else if (m_targetType.equalsIgnoreCase("oracle_exadata_grid") ||
					 m_targetType.equalsIgnoreCase("oracle_exadata_dbsys"))
			{
				m_isCellTargetType = false;
				m_allUpCellMembers = getAllUpCellMembers();
			}
			else
			{
					m_log.severe("cannot determine the target type -- " + m_targetType, new Object[0]);
			}
		}
		return (DISPLAY_CAPACITY);
	}
	
	
	/**
	 * Loads the capacity-flash flag, the capacity figures and the disk group data in that order,
	 * then sets m_isInitData so the lazy getters stop reloading.
	 */
	public void initData()
	{
		m_capacityFlash = XaModelUtil.isCapacityFlashSupported(m_targetName, m_targetType);
		populateCapacity();
		populateAsmData(m_targetType, m_targetName);
		m_isInitData = true;
	}
	/**
	 * Disk groups of the selected owner, cached for the page; setNewAsmTgt and viewSpaceBychanged
	 * set it to null so it is filtered again.
	 */
	List<ExaAsm> m_asmDiskGroupsData = null;
	/**
	 * Refilters whenever the cache is null or empty, so an owner with no groups is filtered again
	 * on every call. Unassigned keeps the groups whose owner is empty; any other selection keeps
	 * the groups whose owner name and type match, ignoring case. The result follows the sorted
	 * order of m_asmData.
	 */
	public List<ExaAsm> getExaCellAsm() {
		if ((m_asmDiskGroupsData == null) || (m_asmDiskGroupsData.size() == 0)){
			initExaCellAsmIfNeeded();
			m_asmDiskGroupsData = new ArrayList<ExaAsm>();
			for (ExaAsm asm : m_asmData) {
				if (asmTarget.equalsIgnoreCase(UNASSIGNED_ASM)) {
					if (TextUtil.isNullOrEmpty(asm.getAsm())) {
						m_asmDiskGroupsData.add(asm);
					}
				}
				else {
					if ((asm.getAsm().equalsIgnoreCase(asmTarget)) && (asm.getAsmTargetType().equalsIgnoreCase(asmType))) {
						m_asmDiskGroupsData.add(asm);
					}
				}
			}
		}
		return m_asmDiskGroupsData;
	}
	
	
	/**
	 * Loads m_asmData if it has never been loaded, reloads it once after a view change, then sorts
	 * it in place by sortBy and returns the shared list itself.
	 */
	public List<ExaAsm> initExaCellAsmIfNeeded()
	{
		if (m_asmData == null)
		{
			populateAsmData(m_targetType, m_targetName);
		}

		if (isDiffView) {
			// Without a selected owner, or with the unassigned entry, the reload uses the page
			// target; otherwise it is done for the selected owner.
			if ((asmTarget == null) || ("".equals(asmTarget)) || (asmType == null) || ("".equals(asmType)) || UNASSIGNED_ASM.equals(asmTarget)) {
				populateAsmData(m_targetType, m_targetName);
			}else {
				populateAsmData(asmType, asmTarget);
			}
			// Cleared here so later calls sort the reloaded list without querying again.
			isDiffView = false;
		}	
		
		switch (sortBy){
		case 1:
			// Comparators test greater and less instead of subtracting, so large sizes cannot
			// overflow the int result.
			Collections.sort(m_asmData, new Comparator<ExaAsm>() {
				@Override
				public int compare(ExaAsm o1, ExaAsm o2) {
					long o1Size, o2Size;
					o1Size = o1.getSize();
					o2Size = o2.getSize();
					if (o1Size > o2Size)
						return -1;
					else if (o1Size < o2Size)
						return 1;
					else
						return 0;
				}
			});
			break;
		case 2:
			Collections.sort(m_asmData, new Comparator<ExaAsm>() {
				@Override
				public int compare(ExaAsm o1, ExaAsm o2) {
					float o1UsedSize, o2UsedSize;
					// Used size is the owner total minus owner free: a group with 100 and 30 (used
					// 70) sorts ahead of one with 50 and 10 (used 40).
					o1UsedSize = o1.getSizeFromASM()- o1.getFreesize();
					o2UsedSize = o2.getSizeFromASM() - o2.getFreesize();
					if (o1UsedSize > o2UsedSize)
						return -1;
					else if (o1UsedSize < o2UsedSize)
						return 1;
					else
						return 0;
				}
			});
			break;
		case 3:
			Collections.sort(m_asmData, new Comparator<ExaAsm>() {
				@Override
				public int compare(ExaAsm o1, ExaAsm o2) {
					float o1FreeSize, o2FreeSize;
					o1FreeSize = o1.getFreesize();
					o2FreeSize = o2.getFreesize();
					if (o1FreeSize > o2FreeSize)
						return -1;
					else if (o1FreeSize < o2FreeSize)
						return 1;
					else
						return 0;
				}
			});
			break;
		// Unknown sort keys leave the order from the group query, which is by instance, disk group
		// and sparse flag.
		default:
			break;	
		}	
		return m_asmData;
	}
	
	/**
	 * Runs the capacity procedure and reads only its first row. With no row, every field keeps its
	 * earlier value. Any exception is only logged, and an SQLException also hides the pie chart.
	 */
	private void populateCapacity()
	{
		double hd_usage = 0;
		double fd_usage = 0;

		Connection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet result = null;
		String query = "BEGIN REPOS_EXADATA.init_capacity(?,?,?); END;";
		ExaCommon.traceFinest(m_log, "populateCapacity", m_targetName, query);
		
		try
		{
			conn = getConnection();
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			// Bind order must match the procedure's parameters: the cursor out parameter, then
			// target name, then target type.
			int index = 1;
			stmt.registerOutParameter(index++, OracleTypes.CURSOR);
			stmt.setString(index++, m_targetName);
			stmt.setString(index++, m_targetType);
			stmt.execute();
			
			result = (ResultSet) stmt.getObject(1);
			if (result.next())
			{
				memberCount = result.getInt("member_count");
				
				m_fd_total = result.getDouble("fd_total");
				m_hd_total = result.getDouble("hd_total");
				m_flashlog_size = result.getDouble("fl_total");
				m_flashlog_effective_size = result.getDouble("fl_effective");
				m_flashlog_keep = result.getDouble("fl_keep");
				
				// pick physical or virtual size based on the viewSpace dropdown value
				m_hd_allocated_to_griddisk_physical = result.getDouble("hd_grid_disk_physical");
				m_hd_allocated_to_griddisk_virtual = result.getDouble("hd_grid_disk_virtual");			
				// Both the physical and the virtual values are kept, so getHdTotal and getFd_total
				// can work out the virtual total later.
				m_hd_allocated_to_griddisk = viewSpace == 1 ? m_hd_allocated_to_griddisk_physical: m_hd_allocated_to_griddisk_virtual;
				
				m_fd_allocated_to_griddisk_physical = result.getDouble("fd_grid_disk_physical");
				m_fd_allocated_to_griddisk_virtual = result.getDouble("fd_grid_disk_virtual");
				m_fd_allocated_to_griddisk = viewSpace == 1 ? m_fd_allocated_to_griddisk_physical : m_fd_allocated_to_griddisk_virtual;
				
				m_flashcache_size = result.getDouble("fc_total");
				m_flashcache_nonkeep_used = result.getDouble("fc_nonkeep_used");
				m_flashcache_keep_used = result.getDouble("fc_keep_used");
				m_flashcache_degraded_size = result.getDouble("fc_degraded");
				// Effective cache excludes degraded space; unused is total minus both used parts,
				// so 100 - 40 - 10 = 50.
				m_flashcache_effective_size = m_flashcache_size - m_flashcache_degraded_size;
				m_flashcache_unused = m_flashcache_size - m_flashcache_nonkeep_used - m_flashcache_keep_used;
				
				m_hd_disk_count = result.getInt("hd_count");
				m_fd_disk_count = result.getInt("fd_count");
				
				fd_usage = result.getDouble("fd_usage");
				hd_usage = result.getDouble("hd_usage");
				// Free space comes from the usage percent: a total of 200 at 75 percent usage
				// gives 200 * 0.25 = 50. A usage above 100 would give a negative value, which is
				// clamped to 0 below.
				m_fd_free = m_fd_total * (1 - (fd_usage / 100));
				m_hd_free = m_hd_total * (1 - (hd_usage / 100));
				
				if (m_flashlog_size == 0) {
					m_flashlog_size = DEFAULT_FLASHLOG_SIZE * memberCount;
				}
				m_fd_metadata_size = SINGLE_DISK_METADATA_SIZE * m_fd_disk_count;
				m_hd_metadata_size = SINGLE_DISK_METADATA_SIZE * m_hd_disk_count;
				if (m_fd_free < 0)
					m_fd_free = 0;
				if (m_hd_free < 0)
					m_hd_free = 0;
				// With no hard-disk or flash capacity there is nothing to chart.
				if (m_fd_total == 0 && m_hd_total == 0) {
					m_pieChartDataAvailable = false;
				}
			}
		} catch (SQLException ex) {
			m_pieChartDataAvailable = false;
			m_log.severe(ex.getMessage(), new Object[0]);
		} catch (Exception e) {
			m_log.severe(e.getMessage(), new Object[0]);
		} finally {
			JDBCUtil.close(stmt, result);
		}
	}
	
	/**
	 * Starts true; cleared by a failed capacity query or by zero totals.
	 */
	private boolean m_pieChartDataAvailable = true; 
	public boolean isPieChartDataAvailable() {
		return m_pieChartDataAvailable;
	}
	
	/**
	 * Sums physical and virtual sizes over both branches of the query: type 1 rows hold regular
	 * groups, type 2 rows sparse groups. Rows (500, 500, 1) and (200, 800, 2) give 700 physical,
	 * 1300 virtual and a sparse flag. If the query fails before the totals are reset they stay -1,
	 * so callers try again.
	 */
	private void getTotalDiskGroupSize(List<String> allUpCellMembers) {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		String query = new StringBuilder()
				.append(" with cell_targets as ")
				.append("( select /*+ cardinality(tab,10) */ tab.column_value as cell_name ")
				.append(" from ( TABLE (CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY ) ) tab ) ) ")
				.append(" SELECT ")
				.append(" NVL(sum(decode(metric_column_name, 'size', value)), 0) AS totalPsize, ")
				.append(" NVL(sum(decode(metric_column_name, 'size', value)), 0) AS totalVsize, 1 as type ")
				.append(" FROM gc$metric_str_values_latest, cell_targets cells ")
				.append(" WHERE entity_type ='oracle_exadata' ")
				.append(" AND metric_column_name IN ('size') ")
				.append(" AND metric_group_name ='Aggregated_Exadata_Diskgroup_Capacity_Metric' ")
				.append(" AND entity_name = cells.cell_name ")
				.append(" AND key_part_2 is not null AND key_part_2 != ' ' ")
				.append(" UNION ALL ")
				.append(" SELECT ")
				.append(" NVL(sum(decode(metric_column_name, 'size', value)), 0) AS totalPsize, ")
				.append(" NVL(sum(decode(metric_column_name, 'virtualSize', value)), 0) AS totalVsize, 2 as type ")
				.append(" FROM gc$metric_latest, cell_targets cells ")
				.append(" WHERE entity_type ='oracle_exadata' ")
				.append(" AND metric_column_name IN ('virtualSize','size') ")
				.append(" AND metric_group_name ='Aggregated_Exadata_Sparse_Diskgroup_Capacity_Metric' ")
				.append(" AND entity_name = cells.cell_name ")
				.append(" AND key_part_2 is not null AND key_part_2 != ' ' ")
				.toString();

		
		try {
			connection = getConnection();
			// The list is bound as the collection type that the TABLE(CAST(?)) clause turns into
			// rows.
			ArrayDescriptor aDesc = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
			ARRAY cellArray = new ARRAY(aDesc, connection, allUpCellMembers.toArray());
			
			ps = connection.prepareStatement(query);
			ps.setArray(1, cellArray);
			rs = ps.executeQuery();
			double physicalSize = 0;
			double virtualSize = 0;
			int type = 0;		
			// Reset before reading, so a successful query replaces the -1 markers even when it
			// returns no rows.
			totalPhysicalSize = 0;
			totalVirtualSize = 0;
			isSparseDGExisting = false;

			while (rs.next()) 
			{
				physicalSize = rs.getDouble(1);
				virtualSize = rs.getDouble(2);
				type = rs.getInt(3);
				totalPhysicalSize += physicalSize;
				totalVirtualSize += virtualSize;
				// type 1: regular diskgroups, type 2: sparse diskgroups
				if (type == 2){
					if (virtualSize > ((double)0)){
						isSparseDGExisting = true;
					}	
				}
				else if (type != 1){
					m_log.warning("unexpected diskgroup type: "+type, new Object[0]);
				}				
			}
		} catch (SQLException ex) {
			m_log.severe(ex.getMessage(), ex);
		} catch (Exception e) {
			m_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
		}		
	}	
	
		
	/**
	 * Rebuilds m_asmData and m_diskGroups from the grid disks of the member cells. If any named
	 * group exists, it attaches owners and owner sizes, reconciles cell and owner totals for grid
	 * and dbsys targets, scales every entry to the largest size and builds the owner selector.
	 * Errors are logged and leave whatever was built so far.
	 */
	private void populateAsmData(String targetType, String targetName) {
		ExaAsm aAsm;
		boolean hasUnassigned = false;
		
		if (m_asmData == null){
			m_asmData = new ArrayList<ExaAsm>();
		}else{
			m_asmData.clear();
		}
		
		if (m_allUpCellMembers == null){
			m_allUpCellMembers = new ArrayList<String>();
		}
		// An empty member list is refilled here, from the target itself for a single server or
		// from the repository otherwise.
		if (m_allUpCellMembers.isEmpty()) {
			if (m_isCellTargetType) {
				m_allUpCellMembers.add(targetName);
			}
			else {
				m_allUpCellMembers = getAllUpCellMembers();
			}
		}
		// Disk group totals are loaded only once, while they still hold -1.
		if ((totalPhysicalSize < 0) || (totalVirtualSize < 0)) {
			getTotalDiskGroupSize(m_allUpCellMembers);
		}
		
		if (m_diskGroups == null){
			m_diskGroups = new ArrayList<String>();
		}else{
			m_diskGroups.clear();
		}
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String diskGroup = "";

		long maxTotalsize = 0;
		String query = null;
		freePhysicalSize = 0;
		freeVirtualSize = 0;
		
		// One row per instance, disk group and sparse flag; each grid disk size is divided by 1024
		// and rounded to three decimals before summing, so 1536 gives 1.5.
		query = new StringBuilder()
				.append(" with cell_targets as ")
				.append("( select  /*+ cardinality(tab,10) */ tab.column_value as cell_name ")
				.append(" from ( TABLE( CAST( ? AS MGMT_MEDIUM_STRING_ARRAY ) ) tab ) ) ")
				.append(" select ASM_INSTANCE,DISKGROUP, IS_SPARSE as sparse,") 
				 .append(" SUM(cast(GD_SIZE/1024*1000 as number(38,0))/1000.0 ) as totalphysicalsize, ")
				 .append(" SUM(cast(VIRTUAL_SIZE/1024*1000 as number(38,0))/1000.0 ) as totalvirtualsize, ")
				.append(" count(*) as numberGriddisk") 
				.append(" from CM$EM_EXADATA_GRIDDISK gd, cell_targets ct ") 
				.append(" where gd.CM_TARGET_NAME = ct.cell_name ") 
				.append(" group by ASM_INSTANCE,DISKGROUP,IS_SPARSE ") 
				.append(" order by ASM_INSTANCE, DISKGROUP, IS_SPARSE")
				.toString();	
		
		try {
			connection = getConnection();
			ArrayDescriptor aDesc = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
			ARRAY cellArray = new ARRAY(aDesc, connection, m_allUpCellMembers.toArray());
			
			ps = connection.prepareStatement(query);
			ps.setArray(1, cellArray);
			rs = ps.executeQuery();
			// Every entry starts with an empty owner; getAsmDb and getEsDb fill it in later where
			// they find a match.
			String aTgt = "";
			String aType = "";
			while (rs.next()) 
			{
				diskGroup = rs.getString("diskgroup");
				
				String sparseValue = rs.getString("sparse");
				boolean isSparse = "YES".equalsIgnoreCase(sparseValue);
				
				long size;
				
				// The virtual view uses the virtual size of every group, the physical view the
				// physical size.
				if (viewSpace != 1) {
					size = rs.getLong("totalvirtualsize");		
				}
				else {
					size = rs.getLong("totalphysicalsize");
				}
				aAsm = new ExaAsm(aTgt, aType, diskGroup, size, 0, rs.getInt("numberGriddisk"), -1, "");
				
				if (isSparse) {
					aAsm.setIsSparse(true);

				}
				
				// Rows without a group name are dropped, so they add no entry and cannot set the
				// maximum size.
				if(!ExaCommon.isNullOrEmpty(diskGroup)){
					m_asmData.add(aAsm);
					m_diskGroups.add(diskGroup);					
					if (aAsm.getSize() > maxTotalsize) {
						maxTotalsize = aAsm.getSize();
					}
				}
			}
			
			if (m_diskGroups == null || m_diskGroups.isEmpty())
			{
				m_isDataValid = false;
				m_log.warning("---no DiskGroup data---", new Object[0]);
				
			} else{
				m_isDataValid = true;
				//populate ASM instance name and free size
				if (isAsmDiscovered()){
					getAsmDb(targetType, targetName, m_allUpCellMembers, m_diskGroups);
				}
				if (isExascaleDiscovered()){
					getEsDb(targetType, targetName);
				}	

				long aCellSize = 0;
				float aSizeFromASM = 0;  //total disk size from ASM 
				float aFreesizeFromASM = 0;
				
				for (ExaAsm asm : m_asmData) {
					aCellSize = asm.getSize(); //if sparse disk, this is actually  physicalsize
					if (aCellSize < 0) {
						m_log.warning(" --- negative total size from cell:" + asm.getDiskGroup() + "--" + aCellSize, new Object[0]);
						asm.setSize(0);
					}
					
					// Reconciling with owner sizes applies only to grid and dbsys targets; a
					// single storage server keeps the cell sizes.
					if ( "oracle_exadata_grid".equalsIgnoreCase(m_targetType) ||
							"oracle_exadata_dbsys".equalsIgnoreCase(m_targetType)) {
							aSizeFromASM = asm.getSizeFromASM();
                            
							//size : gc$metric_latest different with repos
							aFreesizeFromASM = asm.getFreesize();
							// Free cannot exceed total: an owner free of 120 with a total of 100
							// becomes 100.
							if (aFreesizeFromASM > aSizeFromASM) {
								m_log.warning(asm.getDiskGroup() + "-- ASM freesize:" + aFreesizeFromASM + " > its ASMtotalSize:" + aSizeFromASM , new Object[0]);
								asm.setFreesize(aSizeFromASM);
								aFreesizeFromASM = aSizeFromASM;
							}
							
							//cell total size can be smaller than ASM total size
	                         if (aCellSize < (long)Math.floor(aSizeFromASM)){
	                        	 // for cases 1) total_mb > gd_size, 2) sparse diskgroup, aCellSize value is off in those cases
	                        	 // so reserve to aSizeFromASM -- though this is not correct either for the 2nd condition
	                        	 // but for viewSpace=virtual, we can only assume get those values from metric table
	                        	 if  (asm.isIsSparse() && (viewSpace == 1)){ 
	                        		 asm.setSizeFromASM(aCellSize);
		 							 asm.setSize(aCellSize);
							     }
		 					     else {
		 							 // Raises the cell size to the owner total rounded up; a cell
		 							 // size of 95 against 99.7 (floor 99) becomes 100 and marks a
		 							 // collection error.
		 							 aCellSize = (long) Math.ceil(aSizeFromASM);
		 							 asm.setSize(aCellSize);
		 								
		 							 m_capacityCollectionError = true;
		 						 }									
	                        }
	                         
						if (aCellSize > maxTotalsize) {
							maxTotalsize = aCellSize;
						}
						
						// The free size adds only to the total of the active view.
						if (viewSpace == 1)
						  freePhysicalSize = freePhysicalSize + aFreesizeFromASM;
						else
						  freeVirtualSize = freeVirtualSize + aFreesizeFromASM;
					}
				}

				// An already built selector is kept, so reloading for a view change keeps the
				// user's choice.
				boolean asmTgtPopulated = false;
                
				if (asmClusters != null && asmClusters.size() > 0) {
					asmTgtPopulated = true;			
				}
				
				if (!asmTgtPopulated) {
					asmClusters = new HashMap<String, String>();
					asmTargets = new ArrayList<SelectItem>();
					asmTarget = "";
					asmType = "";
					asmClusterCount = 0;
				} 
				
				String curAsmTarget="";
				String curAsmType="";
				
				for (ExaAsm asm : m_asmData) {		
					// Every entry is scaled against the largest size seen, from the cells or the
					// raised owner totals.
					asm.scalePixData(maxTotalsize);
					if (!asm.getAsm().isEmpty())	
					{
						curAsmTarget = asm.getAsm();
						curAsmType = asm.getAsmTargetType();
						if (!asmClusters.containsKey(curAsmTarget)) {
							asmClusters.put(curAsmTarget, curAsmType);
							asmTargets.add(new SelectItem(curAsmTarget));
							asmClusterCount++;
							// The first owner in list order becomes the default selection.
							if (asmTarget.isEmpty()) {
								asmTarget = curAsmTarget;
								asmType = curAsmType;
							}
						} 
					}
					else {
                        hasUnassigned = true;
					}
				}
				// The unassigned entry is added only next to at least one real owner, so a page
				// with no owners shows no selector.
				if (asmClusterCount > 0 && hasUnassigned && !asmClusters.containsKey(UNASSIGNED_ASM)) {
					asmTargets.add(new SelectItem(UNASSIGNED_ASM, msgBundle.getString("UNASSIGNED")));
					asmClusters.put (UNASSIGNED_ASM, UNASSIGNED_ASM);
					asmClusterCount++;					
				}
			}
		} catch (SQLException ex) {
			m_log.severe(ex.getMessage(), ex);
		} catch (Exception e) {
			m_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}

	/**
	 * Counts 'oracle_exascale' members of any 'oracle_dbmachine' aggregate that also contains the
	 * page target. Returns false on any error.
	 */
	private boolean isExascaleDiscovered() {
		boolean isExascaleDiscovered = false;
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		//check whether exascale target already discovered
		String query =  "SELECT count(*) FROM mgmt$target_flat_members m1, mgmt$target_flat_members m2 " +
		 				"WHERE m1.aggregate_target_type ='oracle_dbmachine' " +
		 				"AND m1.member_target_type = 'oracle_exascale' " +
		 				"AND m2.aggregate_target_name = m1.aggregate_target_name " + 
		 				"AND m2.member_target_type = ? " + 
		 				"AND m2.member_target_name = ?";
		
		try {
			connection = getConnection();
			
			ps = connection.prepareStatement(query);
			ps.setString(1, m_targetType);
			ps.setString(2, m_targetName);
			rs = ps.executeQuery();             
			if (rs.next()) {
				if (rs.getInt(1)>0) {
					isExascaleDiscovered = true;
				}
			}			
		}
		catch (SQLException ex) {
			m_log.severe(ex.getMessage(), ex);
		} catch (Exception e) {
			m_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return isExascaleDiscovered;
	}
	
	/**
	 * Checks whether the owner disk view is visible to the session, since getAsmDb queries it
	 * directly.
	 */
	private boolean isAsmDiscovered() {
		boolean isAsmViewExisting = false;
		Connection connection = null;
		Statement stmt = null;
		ResultSet rs = null;
		String query = "select count(*) from all_objects " +
		" where object_type ='VIEW' and object_name = 'CM$MGMT_ASM_DISK_ECM'";

		try {
			connection = getConnection();
			stmt = connection.createStatement();
			rs = stmt.executeQuery(query);
			if (rs.next()) {	
				if (rs.getInt(1)>0) {
					isAsmViewExisting = true;
				}
			}			
		} catch (SQLException ex) {
			m_log.severe(ex.getMessage(), ex);
			
		} catch (Exception e) {
			m_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, rs);				
		}	
		return isAsmViewExisting;
	}
	
	/**
	 * Reads storage pool usage for the 'oracle_exascale' targets in the same machine as the page
	 * target. For a pool the last raw-size row sets owner and total, and the first used-size row
	 * sets used. Pools are matched to entries by exact disk group name, and free is raw minus
	 * used, for example 1000 - 250 = 750. The local asmType shadows the field, so the selection is
	 * not touched.
	 */
	private void getEsDb(String targetType, String targetName) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		String storagePool = null;
		String asmName = null;
		String asmType = null;
		float asmSize = 0;
		
		HashMap<String, ArrayList> esNameMapper = new HashMap<String, ArrayList>();
		HashMap<String, Float> usedSizeMapper = new HashMap<String, Float>();
		HashMap<String, Float> totalSizeMapper = new HashMap<String, Float>();

		ArrayList asmList = new ArrayList();

		//storage pool usage of the exascale targets in the same machine
		String query =  "SELECT met.metric_column_name , met.entity_name, met.entity_type, " + 
	    "met.key_part_1, met.value " +     
       	"FROM mgmt$target_flat_members m1,mgmt$target_flat_members m2,gc_metric_latest met " +
        "WHERE m1.aggregate_target_type ='oracle_dbmachine' AND " +
        "m1.member_target_type = 'oracle_exascale' AND " +
        "m2.aggregate_target_name = m1.aggregate_target_name AND " +
        "m2.member_target_type = ? AND " +
        "m2.member_target_name = ? AND " +
        "met.entity_name =  m1.member_target_name AND " +
        "met.entity_type =  m1.member_target_type AND " +
        "met.metric_group_name = 'storage_pool_usage' AND " +
        "met.metric_column_name in ('space_used_gb','space_raw_gb')";
	
		try {
			connection = getConnection();
			
			ps = connection.prepareStatement(query);
			ps.setString(1,  targetType);
			ps.setString(2, targetName);
			rs = ps.executeQuery();             
			while (rs.next()) {	
			String metricColumn = rs.getString(1);
				if ("space_raw_gb".equals(metricColumn)) {
					asmName = rs.getString(2);
					asmType = rs.getString(3);
					storagePool = rs.getString(4);
					asmSize =  rs.getFloat(5);				
		            
		            asmList = new ArrayList();
					// A later raw-size row replaces the pool's owner; if that row has no name or
					// type, the pool is left without an owner.
					if (esNameMapper.containsKey(storagePool)) {
						esNameMapper.remove(storagePool);
					}	
					if((!ExaCommon.isNullOrEmpty(asmName)) && (!ExaCommon.isNullOrEmpty(asmType))){
						asmList.add(asmName);
						asmList.add(asmType);
						esNameMapper.put(storagePool, asmList);	                               
						totalSizeMapper.put(storagePool, new Float(asmSize));
					}
				}
				if ("space_used_gb".equals(metricColumn)) {
					storagePool = rs.getString(4);
					asmSize =  rs.getFloat(5);
						                       
					if (!usedSizeMapper.containsKey(storagePool)) {
						usedSizeMapper.put(storagePool, new Float(asmSize));
					}
				}		
			}
				
		} catch (SQLException ex) {
				m_log.severe(ex.getMessage(), ex);
		} catch (Exception e) {
				m_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
			
		if (m_asmData != null && !m_asmData.isEmpty()){
			for (ExaAsm anAsm : m_asmData) {		
				storagePool = anAsm.getDiskGroup();
				if (esNameMapper.containsKey(storagePool)) {
					asmList = new ArrayList();
					asmList = esNameMapper.get(storagePool);
					anAsm.setAsm((String)(asmList.get(0)));
					anAsm.setAsmTargetType((String)(asmList.get(1)));
				}	
				if (totalSizeMapper.containsKey(storagePool)) {
					anAsm.setSizeFromASM(totalSizeMapper.get(storagePool));
					// Free is set only when both a raw and a used size were read for the pool.
					if (usedSizeMapper.containsKey(storagePool) && (totalSizeMapper.containsKey(storagePool))) {
						anAsm.setFreesize((totalSizeMapper.get(storagePool)).floatValue()-(usedSizeMapper.get(storagePool)).floatValue());
					}
				}
			}
		} else {
			 m_log.warning("Found unexpected empty asmData from Exadata target.", new Object[0]);
		}
	}
	
	/**
	 * One query returns rows tagged in column 1: 0 for owner type and version, 1 for
	 * group-to-owner, 2 and 3 for free and total, 4 and 5 for sparse free and total. ORDER BY 1,2
	 * makes the sparse rows arrive after the regular ones, so in the physical view they replace
	 * the regular values. In the virtual view they are ignored. Owners are limited to clusters on
	 * the machine's hosts.
	 */
	private void getAsmDb(String targetType, String targetName, List<String> cellMembers, List<String> diskGroups) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		int group = 0;
		String diskGroup = null;
		String asmName = null;
		String asmType = null;
		String metaVer = null;
		ArrayList asmList = new ArrayList();
	    float asmSize = 0;
	    
	    HashMap<String, ArrayList> asmNameMapper = new HashMap<String, ArrayList>();
	    HashMap<String, Float> freeSizeMapper = new HashMap<String, Float>();  
	    HashMap<String, Float> totalAsmSizeMapper = new HashMap<String, Float>();
		// An empty host list is only logged; the query then binds an empty array and finds no
		// owner clusters.
		ArrayList<String> hostNames = getMachineHostsFromStorageServers(m_allUpCellMembers);
		if (hostNames == null || hostNames.size() == 0 ) {
			m_log.severe("Host names not recieved for list of cells:" + m_allUpCellMembers, new Object[0]);
		}
		String query = new StringBuilder()
		  .append(" WITH cell_targets AS ")
		  .append("( ")
		  .append("    SELECT /*+ CARDINALITY(x 10) */ column_value as cell_name  ")
		  .append("      FROM TABLE( CAST (? as mgmt_medium_string_array ) ) x")
		  .append("),  ")
		  .append(" host_names AS ")
		  .append("( ")
		  .append("   SELECT /*+ CARDINALITY(y 10) */ column_value as host_name ")
		  .append("      FROM TABLE( CAST (? as mgmt_medium_string_array ) ) y")
		  .append("),  ")
		  .append("asm_cluster_names AS ")
		  .append("( ")
		  .append("   SELECT entity_name asm_name FROM gc_manageable_entities asm  ")
		  .append("    WHERE asm.entity_type = 'osm_cluster'  ")
		  .append("      AND asm.host_name IN ( SELECT host_name FROM host_names ) ")
		  .append("), ")
		  .append("asm_tgt_info AS ")
		  .append("( ")
		  .append("   SELECT UNIQUE asm.cm_target_guid as entity_guid,  ")
		  .append("                 asm.cm_target_name as entity_name,  ")
		  .append("                 asm.cm_target_type as entity_type,  ")
		  .append("                 asm.disk_group,  ")
		  .append("                 tgt.type_meta_ver  ")
		  .append("    FROM CM$MGMT_ASM_DISK_ECM asm,  ")
		  .append("         ( SELECT IP_ADDRESS_1 AS cell_ip FROM CM$EM_EXADATA_CELL WHERE cm_target_name IN (SELECT cell_name FROM cell_targets)) cells_ip, ")
		  .append("         sysman.gc_manageable_entities tgt,  asm_cluster_names ")
		  .append("   WHERE asm.cell_ip = cells_ip.cell_ip  ")
		  .append("     AND asm.cm_target_guid = tgt.entity_guid ")
		  .append("     AND asm.cm_target_name = asm_name ")		
		  .append("), ")
		  .append("diskgroups as ( select /*+ CARDINALITY(tab 10) */ tab.column_value as dg_name ")
		  .append("    from ( TABLE ( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY ) ) tab ) ), ")
		  .append("req_data AS ( ") 		  
		  .append("     SELECT UNIQUE asm.entity_name, asm.entity_type, key_part_1, value, metric_group_name, metric_column_name ")
		  .append("       FROM gc_metric_values_latest g,asm_tgt_info asm,diskgroups dg ")
		  .append("       WHERE g.entity_guid = asm.entity_guid ")
		  .append("         AND ((metric_group_name = 'DiskGroup_Usage' AND metric_column_name IN ('free_mb','total_mb')) ")
		  .append("                                                       OR                                              ")
		  .append("             (metric_group_name = 'DiskGroup_Usage_Sparse' AND metric_column_name IN ('total_mat_mb','free_mat_mb'))) ")
		  .append("         AND key_part_1 = dg.dg_name ") 
		  .append("  ) ") 	
		  .append(" select UNIQUE 0, entity_type, type_meta_ver, entity_name, 0 ")
		  .append("   from asm_tgt_info ") // - get OSM instance type, version, name
		  .append(" UNION ALL ")
		  .append(" select /*+ cardinality(dg, 10) */ unique 1, asm.disk_group, asm.entity_name, asm.entity_type, 0.0 as asmsize ") // asm instance name and disk group from CM table
		  .append("   from asm_tgt_info asm ") 
		  .append(" UNION ALL ")
		  .append(" select /*+ cardinality(dg, 10) */ UNIQUE 2, key_part_1, entity_name, entity_type, cast(value/1024*1000 as number(38,0))/1000.0 as asmsize ") // asm free size from metric
		  .append("   from req_data ")
		  .append("  where metric_group_name ='DiskGroup_Usage' and metric_column_name='free_mb' ")
		  .append(" UNION ALL ")
		  .append(" select /*+ cardinality(dg, 10) */ UNIQUE 3, key_part_1, entity_name, entity_type, cast(value/1024*1000 as number(38,0))/1000.0 as asmsize ") // asm total size from metric 
		  .append("   from req_data ")
		  .append("  where metric_group_name ='DiskGroup_Usage' and metric_column_name='total_mb' ")
		  .append(" UNION ALL ")
		  .append(" select /*+ cardinality(dg, 10) */ UNIQUE 4, key_part_1, entity_name, entity_type, cast(value/1024*1000 as number(38,0))/1000.0 as asmsize ") // sparse asm free size from metric
		  .append("   from req_data ")
		  .append("  where metric_group_name ='DiskGroup_Usage_Sparse' and metric_column_name='free_mat_mb' ")
		  .append(" UNION ALL ")
		  .append(" select /*+ cardinality(dg, 10) */ UNIQUE 5, key_part_1, entity_name, entity_type, cast(value/1024*1000 as number(38,0))/1000.0 as asmsize ") // sparse asm total size from metric
		  .append("   from req_data ")
		  .append("  where metric_group_name ='DiskGroup_Usage_Sparse' and metric_column_name='total_mat_mb' ")
		  .append(" ORDER BY 1,2 ").toString();		  
			
		try {
			connection = getConnection();
			
			// The three arrays bind in query order: cells, host names, then disk groups.
			ArrayDescriptor aDesc = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
			ARRAY cellArray = new ARRAY(aDesc, connection, m_allUpCellMembers.toArray());
			ARRAY hostArray = new ARRAY(aDesc, connection, hostNames.toArray());
			ARRAY dgArray = new ARRAY(aDesc, connection, m_diskGroups.toArray());

			ps = connection.prepareStatement(query);
			ps.setArray(1, cellArray);
			ps.setArray(2, hostArray);
			ps.setArray(3, dgArray);
			rs = ps.executeQuery();             
			
			while (rs.next()) {	
				group = rs.getInt(1);
				if ( group == 0 ) {
					asmType = rs.getString(2);   // OSM instance or cluster
					metaVer = rs.getString(3); //meta version
					EntityTypeManager etm = new EntityTypeManager();
					
					// Offline data is shown for 'osm_instance' type version 3.0 or later, or
					// 'osm_cluster' version 1.2 or later, as compared by compareVersion.
					if (("osm_instance".equalsIgnoreCase(asmType) && etm.compareVersion(connection, metaVer, "3.0") >= 0) ||
							("osm_cluster".equalsIgnoreCase(asmType) && etm.compareVersion(connection, metaVer, "1.2") >= 0)) 
					{
						m_showOffline = true;
					}	
				}
	            else if (group == 1 ){
	            	diskGroup = rs.getString(2);
					asmName = rs.getString(3);
					asmType = rs.getString(4);					
					asmList = new ArrayList();
					// The last row for a group sets its owner; a row with an empty name or type
					// leaves the group without one.
					if (asmNameMapper.containsKey(diskGroup)) {
						asmNameMapper.remove(diskGroup);
					}	
					if((!ExaCommon.isNullOrEmpty(asmName)) && (!ExaCommon.isNullOrEmpty(asmType))){
	                       asmList.add(asmName);
	                       asmList.add(asmType);
	                       asmNameMapper.put(diskGroup, asmList);
					}
	            }
	            
                
	            else if (group == 2){
	            	diskGroup = rs.getString(2);
					asmSize =  rs.getFloat(5);
					// Only the first free value per group is kept.
					if (!freeSizeMapper.containsKey(diskGroup)) {
						freeSizeMapper.put(diskGroup, new Float(asmSize));
					}
				}  
	            else if (group == 3){
	            	diskGroup = rs.getString(2);
					asmSize =  rs.getFloat(5);
					if (!totalAsmSizeMapper.containsKey(diskGroup)) {
						totalAsmSizeMapper.put(diskGroup, new Float(asmSize));
					}
				} 
	            else if (group == 4){
            	 // In the physical view the sparse free value replaces the regular one.
            	 if (viewSpace == 1) {
		            	diskGroup = rs.getString(2);
						asmSize =  rs.getFloat(5);
						if (freeSizeMapper.containsKey(diskGroup)) {
							freeSizeMapper.remove(diskGroup);
						}
						freeSizeMapper.put(diskGroup, new Float(asmSize));
            	 }
				}  
	            else if (group == 5){
            	 if (viewSpace == 1 ) {
            		 diskGroup = rs.getString(2);
            		 asmSize =  rs.getFloat(5);
            		 if (totalAsmSizeMapper.containsKey(diskGroup)) {
            			 totalAsmSizeMapper.remove(diskGroup);
            		 }
            		 totalAsmSizeMapper.put(diskGroup, new Float(asmSize));
            	 }
				}  
			}
                
			
		} catch (SQLException ex) {
				m_log.severe(ex.getMessage(), ex);
		} catch (Exception e) {
				m_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
			
		// Values are applied by group name, so entries that share a name get the same owner and
		// sizes.
		if (m_asmData != null && !m_asmData.isEmpty()){
			for (ExaAsm anAsm : m_asmData) {		
					diskGroup = anAsm.getDiskGroup();
					if (asmNameMapper.containsKey(diskGroup)) {
						asmList = new ArrayList();
						asmList = asmNameMapper.get(diskGroup);
						anAsm.setAsm((String)(asmList.get(0)));
						anAsm.setAsmTargetType((String)(asmList.get(1)));
					}		
					
					if (freeSizeMapper.containsKey(diskGroup)) {
						anAsm.setFreesize(freeSizeMapper.get(diskGroup));
					}
					if (totalAsmSizeMapper.containsKey(diskGroup)) {
						anAsm.setSizeFromASM(totalAsmSizeMapper.get(diskGroup));
					}
			}
		} else {
			 m_log.warning("Found unexpected empty asmData from Exadata target.", new Object[0]);
		}	
	}
    
	/**
	 * Takes the type from asmClusters, so the unassigned key maps to itself and an unknown name
	 * gives a null type. The cache is cleared so getExaCellAsm filters again for the new owner.
	 */
	public void setNewAsmTgt(String newAsm) {
		asmTarget = newAsm;
		asmType = asmClusters.get(asmTarget);
		if (newAsm.equalsIgnoreCase(UNASSIGNED_ASM)) {
			m_unassignedAsm = true;
		}
		else {
			m_unassignedAsm = false;
		}
		m_asmDiskGroupsData = null;
	}
	
	public boolean isUnassignedAsm() {
		return m_unassignedAsm;
	}
	
	/**
	 * The selected owner name fills placeholder {0} of the storage-pool or the disk-group
	 * description.
	 */
	public String getAsmTargetDesc() {
		if (EXASCALE_TARGET_TYPE.equals(asmType))
			return MessageFormat.format(msgBundle.getString("DG_ES_DESC"), asmTarget);
		else 
			return MessageFormat.format(msgBundle.getString("DG_ASM_DESC"), asmTarget);
	}
	
	public boolean isExascaleTargetType() {
		if (EXASCALE_TARGET_TYPE.equals(asmType))
			return true;
		 else
			return false;
	}
	
	
	public boolean isAsmTargetType() {
		if (ASM_TARGET_TYPE.equals(asmType)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * True for the unassigned selection and for an empty or null type.
	 */
	public boolean isNoneTargetType() {
		if ((!ASM_TARGET_TYPE.equals(asmType)) && (!EXASCALE_TARGET_TYPE.equals(asmType))) {
			return true;
		} else {
			return false;
		}
	}
	
	// get grid disk physical size and virtual size legend, we use translated data in UI text file
	public String getDGAllocPhysicalDesc() {
		
		// Rounds to a whole number, so a total of 1234.5 shows as 1235.
		return MessageFormat.format(msgBundle.getString("DG_ALLOC_ASM_TOTAL"), new Long(Math.round(totalPhysicalSize)));
	}
	
	public String getDGAllocVirtualDesc() {
		return MessageFormat.format(msgBundle.getString("DG_ALLOC_ASM_TOTAL"), new Long(Math.round(totalVirtualSize)));
	}
	
	/**
	 * Queries the repository only when the list is empty; the result replaces the field and is
	 * returned.
	 */
	private List<String> getAllUpCellMembers()
	{
		if (m_allUpCellMembers == null)
		{
			m_allUpCellMembers = new ArrayList<String>();
		}
		if (m_allUpCellMembers.isEmpty()) {
			Connection connection = getConnection();
			
			m_allUpCellMembers = ExaCommon.getAllAvailableCellMembersArrayList(m_log, connection, m_targetType, m_targetName);
		}
		return m_allUpCellMembers;
	}
	
	@Override
	public String getTargetName()
	{
		return m_targetName;
	}
	
	@Override
	public String getTargetType()
	{
		return m_targetType;
	}
	
	/**
	 * In the virtual view the extra virtual allocation is added: total 100, physical 80 and
	 * virtual 200 give 100 + 120 = 220.
	 */
	public double getHdTotal()
	{
		// Same lazy pattern as the other getters: a load happens only while the value is still -1
		// and initData has not run.
		if (m_hd_total <= -1 && !m_isInitData) {
			populateCapacity();
		}
		
		if( viewSpace == 2 ) {				
			return m_hd_total + (m_hd_allocated_to_griddisk_virtual - m_hd_allocated_to_griddisk_physical);
		} else {
			return m_hd_total;
		}
	}
	
	public double getHdAllocatedToGriddisk()
	{
		if (m_hd_allocated_to_griddisk <= -1 && !m_isInitData) {
			populateCapacity();
		}
		return m_hd_allocated_to_griddisk;
	}
	
	public double getHdFree()
	{
		if (m_hd_free <= -1 && !m_isInitData ) {
			populateCapacity();
		}
		return m_hd_free;
	}
	
	public double getFdAllocatedToGriddisk()
	{
		if (m_fd_allocated_to_griddisk <= -1 && !m_isInitData) {
			populateCapacity();
		}
		return m_fd_allocated_to_griddisk;
	}
	
	public double getFdFree()
	{
		if (m_fd_free <= -1 && !m_isInitData) {
			populateCapacity();
		}
		return m_fd_free;
	}
	
	/**
	 * The percent is taken against the view-adjusted flash total and shows 0 when that total is
	 * not positive.
	 */
	public String getFlashcacheNonKeepUsedDesc() {
		if (m_flashcache_nonkeep_used <= -1 && !m_isInitData) {
			populateCapacity();
		}
		
		String percent = "0";
		if (getFd_total() > 0){
			percent = percentFormatter.format(m_flashcache_nonkeep_used / getFd_total());
		}
		return MessageFormat.format(msgBundle.getString("FL_NONKEEP_DESC"), 
				diskSizeFormatter.format(m_flashcache_nonkeep_used), percent);
	}
	
	public double getFlashLog() {
		if (m_flashlog_size < 0 && !m_isInitData) {
			populateCapacity() ;
		}
		return m_flashlog_size;
	}
	
	/**
	 * Sizes are multiplied by 1024 and keep is divided by 1024 twice before formatting; a flash
	 * log size of 0.5 shows as 512. Placeholders: {0} size, {1} percent, {2} effective size, {3}
	 * size minus effective size, {4} keep.
	 */
	public String getFlashLogDesc( ) 
	{
		if (m_flashlog_size < 0  && !m_isInitData) {
			populateCapacity();
		}
		String percent = "0";
		if (getFd_total() > 0){
			percent = percentFormatter.format(m_flashlog_size / getFd_total());
		}	
		return MessageFormat.format(msgBundle.getString("FLASHLOG_DESC"), 
				diskSizeFormatter.format(m_flashlog_size * 1024), percent,
				diskSizeFormatter.format(m_flashlog_effective_size * 1024),
				diskSizeFormatter.format((m_flashlog_size - m_flashlog_effective_size) * 1024 ), 
				diskSizeFormatter.format((m_flashlog_keep / 1024 /1024 )));
	}
	
	/**
	 * Placeholder {2} is unused minus degraded, so 50 unused with 5 degraded shows 45.
	 */
	public String getFlashcacheUnusedDesc() 
	{
		if (m_flashcache_unused <= -1 && !m_isInitData) {
			populateCapacity();
		}
		String percent = "0";
		if (getFd_total() > 0){
			percent = percentFormatter.format(m_flashcache_unused / getFd_total());
		}
		return MessageFormat.format(msgBundle.getString("FL_UNUSED_DESC"), 
				diskSizeFormatter.format(m_flashcache_unused), percent,
				diskSizeFormatter.format((m_flashcache_unused - m_flashcache_degraded_size )),
				diskSizeFormatter.format(m_flashcache_degraded_size));
	}
	
	public double getFlashcacheKeepUsed()
	{
		if (m_flashcache_keep_used <= -1 && !m_isInitData) {
			populateCapacity();
		}
		return m_flashcache_keep_used;
	}
	
	public String getFlashcacheKeepUsedDesc() 
	{
		if (m_flashcache_keep_used <= -1 && !m_isInitData) {
			populateCapacity();
		}
		String percent = "0";
		if (getFd_total() > 0){
			percent = percentFormatter.format(m_flashcache_keep_used / getFd_total());
		}
		return MessageFormat.format(msgBundle.getString("FL_KEEP_DESC"), 
				diskSizeFormatter.format(m_flashcache_keep_used), percent);
	}
	
	public double getFlashcacheNonkeepUsed()
	{
		if (m_flashcache_nonkeep_used <= -1 && !m_isInitData) {
			populateCapacity();
		}
		return m_flashcache_nonkeep_used;
	}
	
	
	public boolean isShowOffline()
	{
		return m_showOffline;
	}
	
	/**
	 * @return whether the target is a single storage server
	 */
	public boolean isCellTargetType() {
		return m_isCellTargetType;
	}
	
	/**
	 * @return the asmTarget
	 */
	public String getAsmTarget() {
		// Unlike getAsmType this reloads even after initData, whenever no selection has been set.
		if (asmTarget == null){ 
			populateAsmData(m_targetType, m_targetName);
		}
		return asmTarget;
	}
	
	/**
	 * @return the asmType
	 */
	public String getAsmType() {
		if (asmType == null && !m_isInitData) {
			populateAsmData(m_targetType, m_targetName);
		}
		return asmType;
	}

	/**
	 * Runs the full initData at most once, and only while no disk group has been found.
	 */
	public boolean isDataValid()
	{
		if ( (m_diskGroups == null || m_diskGroups.size() == 0) && !m_isInitData)
		{
			initData();
		}
		return m_isDataValid;
	}
	
	/**
	 * Both need valid data and at least one entry in asmClusters.
	 */
	public boolean isShowASMData(){
		return isDataValid() && asmClusterCount > 0;
	}

	public boolean isShowExascaleData(){
		return isDataValid() && asmClusterCount > 0;
	}
	
	public boolean isAsmDGPresent() {
		return false;
	}
	public boolean isExacaleSPPresent() {
		return false;
	}
	
	public void setSortBy(int sortBy) {
		this.sortBy = sortBy;
	}
	
	public int getSortBy() {
		return sortBy;
	}

	public List<SelectItem> getAsmTargets() {
		return asmTargets;
	}
	
	/**
	 * Only the name is set here; asmType stays as it was, unlike setNewAsmTgt.
	 */
	public void setAsmTarget(String asmTarget) {
		this.asmTarget = asmTarget;
	}
	
	public int getAsmClusterCount() {
		return asmClusterCount;
	}
	
	public boolean isCapacityCollectionError()
	{
		return m_capacityCollectionError;
	}

	/**
	 * @return the m_flashcache_unused
	 */
	public double getFlashcache_unused() {
		return m_flashcache_unused;
	}
	
	/**
	 * The hard-disk percent uses the view-adjusted total from getHdTotal; the CF_ key is chosen
	 * when capacity flash is supported.
	 */
	public String getFreeDesc() {	
		if (m_hd_free <= -1 && !m_isInitData) {
			populateCapacity();
		}
		
		String hPercent = "0";
		if (getHdTotal()> 0){
			hPercent = percentFormatter.format(m_hd_free / getHdTotal());
		}
		String fPercent = "0";
		if (getFd_total() > 0){
			fPercent = percentFormatter.format(m_fd_free / getFd_total());
		}
		String returnDesc = "";
		if (m_capacityFlash) {
			returnDesc = MessageFormat.format(msgBundle.getString("CF_FREE_LEGEND_DESC"),
				diskSizeFormatter.format(m_hd_free), hPercent, 
				diskSizeFormatter.format(m_fd_free), fPercent);
		}
		else {
			returnDesc = MessageFormat.format(msgBundle.getString("FREE_LEGEND_DESC"),
					diskSizeFormatter.format(m_hd_free), hPercent, 
					diskSizeFormatter.format(m_fd_free), fPercent);
		}
		return returnDesc;
	}
	
	public void setViewSpace(int viewSpace){
		this.viewSpace = viewSpace;
	}
	
	public int getViewSpace(){
		return viewSpace;
	}

	/**
	 * A null value is logged as unexpected and leaves viewSpace and isDiffView as they were, but
	 * the data is still reloaded. Because isDiffView is set, initExaCellAsmIfNeeded later reloads
	 * the groups again, this time for the selected owner.
	 */
	public void viewSpaceBychanged(String newValue) {
		String viewSpaceStr = "";
		if (newValue != null) {
			viewSpaceStr = newValue;
			isDiffView = true;
		}
		
		if ("1".equals(viewSpaceStr)) {
			viewSpace = 1;
		} else if ("2".equals(viewSpaceStr)) {
			viewSpace = 2;
		} 
		else {
			m_log.warning("unexpected viewSpace:" + viewSpaceStr, new Object[0]);
		}
		
		m_asmDiskGroupsData = null;
		populateAsmData(m_targetType, m_targetName);
		populateCapacity();
		getViewSpaceTotalLegend();
		getViewSpaceFreeLegend();
	}
	
	public String getViewSpaceTotalLegend(){
		if (viewSpace == 1) {
			return getDGAllocPhysicalDesc();
		} else {
			return getDGAllocVirtualDesc();
		}
	}
	
	public String getViewSpaceFreeLegend(){
		if (viewSpace == 1) {
			return getDGFreePhysicalDesc();
		} else {
			return getDGFreeVirtualDesc();
		}
	}

	/**
	 * @param isSparseDGExisting the isSparseDGExisting to set
	 */
	public void setIsSparseDGExisting(boolean isSparseDGExisting) {
		this.isSparseDGExisting = isSparseDGExisting;
	}

	/**
	 * @return the isSparseDGExisting
	 */
	public boolean isIsSparseDGExisting() {
		// Loads the disk group totals on demand, since the sparse flag is set there.
		if ((totalVirtualSize < 0) || (totalPhysicalSize < 0)) {
			getTotalDiskGroupSize(m_allUpCellMembers);
		}
		return isSparseDGExisting;
	}
	
	public void setFreePhysicalSize(double freePhysicalSize){
		this.freePhysicalSize = freePhysicalSize;
	}
	
	public void setFreeVirtualSize(double freeVirtualSize){
		this.freeVirtualSize = freeVirtualSize;
	}
	
	public String getDGFreePhysicalDesc() {
		// populateAsmData resets both free sums to 0, so after one run this check no longer
		// triggers a load.
		if (((freePhysicalSize < 0) || (freeVirtualSize < 0)) && !m_isInitData) {
			populateAsmData(m_targetType, m_targetName);
		}
		return MessageFormat.format(msgBundle.getString("DG_ALLOC_ASM_FREE"), new Long(Math.round(freePhysicalSize)));
	}

	public String getDGFreeVirtualDesc() {
		if (((freePhysicalSize < 0) || (freeVirtualSize < 0)) && !m_isInitData) {
			populateAsmData(m_targetType, m_targetName);
		}
		return MessageFormat.format(msgBundle.getString("DG_ALLOC_ASM_FREE"), new Long(Math.round(freeVirtualSize)));
	}
	
	/**
	 * Percents use the view-adjusted totals; as elsewhere, a non-positive total shows 0.
	 */
	public String getAllocatedDesc() {
		if (m_hd_allocated_to_griddisk <= -1 && !m_isInitData) {
			populateCapacity();
		}
		
		String hPercent = "0";
		if (getHdTotal() > 0){
			hPercent = percentFormatter.format(m_hd_allocated_to_griddisk / getHdTotal());
		}
		
		String fPercent = "0";
		if (getFd_total() > 0){
			fPercent = percentFormatter.format(m_fd_allocated_to_griddisk / getFd_total());
		}
		String returnDesc = "";
		if (m_capacityFlash) {
			returnDesc = MessageFormat.format(msgBundle.getString("CF_ALLOCATED_LEGEND_DESC"),
				diskSizeFormatter.format(m_hd_allocated_to_griddisk), hPercent,
				diskSizeFormatter.format(m_fd_allocated_to_griddisk), fPercent);			
		}
		else {
			returnDesc = MessageFormat.format(msgBundle.getString("ALLOCATED_LEGEND_DESC"),
					diskSizeFormatter.format(m_hd_allocated_to_griddisk), hPercent,
					diskSizeFormatter.format(m_fd_allocated_to_griddisk), fPercent);
		}
		return returnDesc;
		
	}
	
	public double getFdMetadata() {
		if (m_fd_metadata_size <= -1 && !m_isInitData) {
			populateCapacity();
		}
		return m_fd_metadata_size;
	}
	
	public double getHdMetadata() {
		if (m_hd_metadata_size <= -1 && !m_isInitData) {
			populateCapacity();
		}
		return m_hd_metadata_size;
	}
	
	/**
	 * Loads when either metadata size is still missing, then formats both sizes with their share
	 * of the matching totals.
	 */
	public String getMetadataDesc() {
		if ( (m_hd_metadata_size <= -1 || m_fd_metadata_size <= -1) && !m_isInitData) {
			populateCapacity();
		}
		
		String hPercent = "0";
		if (getHdTotal() > 0){
			hPercent = percentFormatter.format(m_hd_metadata_size / getHdTotal());
		}
		String fPercent = "0";
		if (getFd_total() > 0){
			fPercent = percentFormatter.format(m_fd_metadata_size / getFd_total());
		}
		String returnDesc = "";
		if (m_capacityFlash) {
			returnDesc = MessageFormat.format(msgBundle.getString("CF_METADATA_LEGEND_DESC"),
				diskSizeFormatter.format(m_hd_metadata_size), hPercent,
				diskSizeFormatter.format(m_fd_metadata_size), fPercent);
		}
		else {
			returnDesc = MessageFormat.format(msgBundle.getString("METADATA_LEGEND_DESC"),
					diskSizeFormatter.format(m_hd_metadata_size), hPercent,
					diskSizeFormatter.format(m_fd_metadata_size), fPercent);
		}
		return returnDesc;	
	}

	/**
	 * Same virtual adjustment as getHdTotal, using the flash grid disk allocations.
	 */
	public double getFd_total() {
		if( viewSpace == 2 ) {				
			return m_fd_total + (m_fd_allocated_to_griddisk_virtual - m_fd_allocated_to_griddisk_physical);
		} else {
			return m_fd_total;
		}
	}
	
    /**
     * Binds m_allUpCellMembers as the cell list and collects the first column of each row. On
     * failure it returns whatever was read, possibly an empty list, never null.
     */
    public ArrayList<String> getMachineHostsFromStorageServers(List<String> storageServerNames) {

        Connection connection = null;

        PreparedStatement ps = null;
        ResultSet rs = null;

        ArrayList<String> hostNames = new ArrayList<String>();
        
        try {

            connection = getConnection();

            ArrayDescriptor aDesc = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
            ARRAY cellArray = new ARRAY(aDesc, connection, m_allUpCellMembers.toArray());
            ps = connection.prepareStatement(QUERY_TO_FETCH_MACHINE_HOSTS_FROM_STORAGE_SERVER_NAMES);
			ps.setArray(1, cellArray);
            rs = ps.executeQuery();

            while (rs.next()) {
                String hostName = rs.getString(1);
                hostNames.add(hostName);
            }
        } catch (SQLException ex) {
            m_log.severe(ex.getMessage(), ex);
        } catch (Exception e) {
            m_log.severe(e.getMessage(), e);
        } finally {
            JDBCUtil.close(ps, rs);
        }
        return hostNames;
    }


    /**
     * Finds the machine targets that reach the cells through a grid target, then collects their
     * hosts either through server-map or VM-cluster membership or through direct association.
     * UNION removes duplicate hosts.
     */
    public static final String QUERY_TO_FETCH_MACHINE_HOSTS_FROM_STORAGE_SERVER_NAMES = new StringBuilder("")	
            .append("WITH cell_targets AS  ")
            .append("(  ")
            .append("    SELECT /*+ CARDINALITY(x 10) */ column_value as cell_name  ")
            .append("      FROM TABLE( CAST (? as mgmt_medium_string_array ) ) x").append("), ")
            .append(" cell_targets_guid AS ( ")
            .append("     SELECT t.target_guid, t.target_name, t.target_type FROM mgmt_targets t, cell_targets c ")
            .append("      WHERE t.target_type = 'oracle_exadata' ")
            .append("        AND t.target_name = c.cell_name ").append(" ), ")
            .append(" machine_name AS").append(" (  ")
            .append(" SELECT UNIQUE d1.target_name, d1.target_type, d1.target_guid ").append("   FROM gc_assoc_instances grid_assoc, gc_assoc_instances dbm_assoc, mgmt_targets g1, mgmt_targets d1 ")
            .append("  WHERE g1.target_type = 'oracle_exadata_grid' ")
            .append("    AND grid_assoc.source_me_guid = g1.target_guid ")
            .append("    AND grid_assoc.dest_me_guid IN (Select target_guid FROM cell_targets_guid) ")
            .append("    AND grid_assoc.assoc_type IN ('application_contains', 'cluster_contains') ")
            .append("    AND grid_assoc.source_me_guid = dbm_assoc.dest_me_guid ")
            .append("    AND dbm_assoc.source_me_guid = d1.target_guid ")
            .append("    AND d1.target_type IN ('oracle_dbmachine', 'oracle_exadata_cloud_service', 'oracle_exadata_infrastructure') ")
            .append("    AND dbm_assoc.assoc_type = 'app_composite_contains' ")
            .append(" ) ")
            .append(" SELECT h.target_name, h.target_type, h.target_guid ").append("   FROM gc_assoc_instances dbm_smap_assoc, mgmt$target_flat_members smap_h_assoc, mgmt_targets smap, mgmt_targets h, machine_name mn ").append("  WHERE dbm_smap_assoc.source_me_guid = mn.target_guid ")
            .append("    AND dbm_smap_assoc.dest_me_guid = smap.target_guid ")
            .append("    AND dbm_smap_assoc.assoc_type = 'app_composite_contains' ")
            .append("    AND smap.target_type in ('oracle_si_server_map','oracle_cloud_vm_cluster') ")
            .append("    AND smap_h_assoc.aggregate_target_guid =  smap.target_guid ")
            .append("    AND smap_h_assoc.member_target_guid = h.target_guid ")
            .append("    AND h.target_type = 'host' ")
            .append("          UNION        ")
            .append(" SELECT h.target_name, h.target_type, h.target_guid ").append("   FROM gc_assoc_instances exacc, mgmt_targets h, machine_name mn ").append("  WHERE exacc.source_me_guid = mn.target_guid  ")
            .append("    AND exacc.dest_me_guid = h.target_guid ")
            .append("    AND exacc.assoc_type = 'app_composite_contains' ")
            .append("    AND h.target_type = 'host' ")
            .append("    AND mn.target_type IN ('oracle_exadata_cloud_service', 'oracle_exadata_infrastructure', 'oracle_dbmachine') ").toString();

}
