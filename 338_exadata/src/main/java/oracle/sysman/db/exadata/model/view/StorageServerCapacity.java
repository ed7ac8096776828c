/*
 * Builds the storage capacity view for one storage server or for a group of them: disk and flash
 * totals, flash cache and flash log usage, and per-disk-group sizes tied to the ASM targets that
 * own them. `regionPreTask` records the target and resolves the list of up cell members. After
 * that, `initData` or the lazy getters run `populateCapacity` (a stored procedure returning one
 * cursor row) and `populateAsmData` (grid disk sums per disk group). `populateAsmData` then calls
 * `getAsmDb` to add ASM names, free sizes and totals. The view mode (physical or virtual), the
 * sort order and the selected ASM target are session state changed by JSF actions, and they decide
 * which sizes the cached results hold.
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
import oracle.sysman.emSDK.core.target.EntityTypeManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.TextUtil;

/**
 * Most numeric fields start at -1 and act as "not loaded yet" markers. A getter reloads only while
 * its value is still negative and `initData` has not run, so once `initData` has run, a failed
 * load leaves those values at -1.
 */
public class StorageServerCapacity extends EMObject
{
   /**
    * Flash log size assumed for each member when the capacity row reports a flash log total of
    * zero.
    */
   private static final double DEFAULT_FLASHLOG_SIZE = 0.5; // GB
   /**
    * Metadata space charged per physical disk; `populateCapacity` multiplies it by the flash and
    * hard disk counts.
    */
   private static final double SINGLE_DISK_METADATA_SIZE = 0.046875; // GB
   public static final String DISPLAY_CAPACITY = "displayStorageServerCapacity";
   private static Logger m_log = Logger.getLogger(StorageServerCapacity.class);
   private ResourceBundle msgBundle;
   private String m_targetName;
   private String m_targetType;
   // navigation tasks
   // sort by 1 - GBsize; 2 - Used GB size; 3 - Free GB size
   private int sortBy = 1;
   // space usage 1. physical(default) 2. vitual
   private int viewSpace = 1;
   /**
    * Set by `viewSpaceBychanged`. It tells the next `initExaCellAsmIfNeeded` call to reload the
    * disk groups once, and that call clears it again.
    */
   private boolean isDiffView = false;

   /**
    * Disk group totals from `getTotalDiskGroupSize`. A negative value means not yet computed, and
    * `populateAsmData` and `isIsSparseDGExisting` trigger that computation.
    */
   private double totalPhysicalSize = -1;
   private double totalVirtualSize = -1;
   /**
    * Summed ASM free sizes. `populateAsmData` resets both to 0 and then fills only the one that
    * matches the current view space.
    */
   private double freePhysicalSize = -1;
   private double freeVirtualSize = -1;
   private boolean isSparseDGExisting = false;

   /**
    * Generic grid disk allocation figures. `populateCapacity` copies the physical or the virtual
    * value into them, depending on `viewSpace` at the time of the load.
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
   private double   m_hd_metadata_size = -1;
   private double   m_fd_metadata_size = -1;
   private double   m_flashcache_effective_size = -1;
   private double   m_flashcache_degraded_size = -1;
   /**
    * Counts from the capacity row. The two disk counts drive the metadata size estimate, and
    * `memberCount` drives the default flash log size.
    */
   private int    memberCount = -1;
   private int    m_fd_disk_count = -1;
   private int    m_hd_disk_count = -1;
   /**
    * Every disk group row of the up cell members, in the current sort order. The list is cleared
    * and refilled in place on each `populateAsmData` call.
    */
   private List<ExaAsm> m_asmData = null;
   private List<String>  m_diskGroups = null;
   private boolean m_isDataValid = false;
   private boolean m_capacityCollectionError = false;
   private boolean m_showOffline = false;
   /**
    * Cell target names used as the bind array in every query. For a single-cell target it holds
    * just that cell.
    */
   private List<String> m_allUpCellMembers = null;
   private boolean m_isCellTargetType = false;
   /**
    * Maps each discovered ASM target name to its target type. It also maps `UNASSIGNED_ASM` to
    * itself once that entry is added. It is built only while empty, so later reloads keep the
    * existing entries and the current selection.
    */
   private HashMap<String, String> asmClusters = null;
   private List<SelectItem> asmTargets = null;
   private int asmClusterCount = 0;
   private String asmTarget = null;
   private String asmType = null;
   /**
    * Selection value meaning "disk groups with no ASM target". `getExaCellAsm` treats it as a
    * filter for entries with an empty ASM name.
    */
   private static String UNASSIGNED_ASM = "UNASSIGNED_ASM";
   private boolean m_unassignedAsm = false;
   /**
    * True once `initData` has run. From then on the getters stop calling the loaders, even for
    * values still at -1.
    */
   private boolean m_isInitData = false;
   NumberFormat diskSizeFormatter;  // formatter for the disk sizes
   NumberFormat percentFormatter;  // formatter for the percentage values

   //
   // if this page is for a single cell, only show the total size
   //
   public boolean isShowTotalSizeOnly()
   {
      // Example: a single-cell target returns true even when ASM clusters exist, and a group
      // target with `asmClusterCount` 0 also returns true.
      if ((asmClusterCount == 0) || m_isCellTargetType)
      {
         return true;
      }

      return false;
   }

   public StorageServerCapacity()
   {
      // Both formatters use the client locale and keep at most two fraction digits. For example,
      // 0.123456 formats as "12.35%" in an English locale.
      Locale locale = NLSUtil.getClientLocale();
      //Get the resource bundle
      msgBundle = ResourceBundle.getBundle(DbExadataModelMsg.class.getName(), locale);
      diskSizeFormatter = NumberFormat.getInstance(locale);
      diskSizeFormatter.setMaximumFractionDigits(2);
      percentFormatter = NumberFormat.getPercentInstance(locale);
      percentFormatter.setMaximumFractionDigits(2);
   }

   // Trigger by message
   @SuppressWarnings("unused")
   public String regionPreTask(String targetName, String targetType)
   {
      // Null arguments keep the previously stored name and type, so a repeated call with nulls
      // reuses the earlier target.
      if (targetName != null)
      {
         m_targetName = targetName;
      }
      if (targetType != null)
      {
         m_targetType = targetType;
         // A single storage server makes up its own member list. The list is cleared, not
         // replaced, so any caller holding it sees the change.
         if (m_targetType.equalsIgnoreCase("oracle_exadata"))
         {
            m_isCellTargetType = true;
            if (m_allUpCellMembers == null)
            {
               m_allUpCellMembers = new ArrayList<String>();
            }
            else
            {
               m_allUpCellMembers.clear();
            }

            m_allUpCellMembers.add(targetName);
         }
         else if (m_targetType.equalsIgnoreCase("oracle_exadata_grid") || m_targetType.equalsIgnoreCase("oracle_exadata_dbsys"))
         {
            m_isCellTargetType = false;
            m_allUpCellMembers = getAllUpCellMembers();
         }
         else
         {
            // An unrecognized type keeps the earlier `m_isCellTargetType` value and member list.
            m_log.severe("cannot determine the target type -- " + m_targetType);
         }
      }
      // Every path returns the same outcome string.
      return DISPLAY_CAPACITY;
   }

   public void initData()
   {
      // Capacity is loaded before the disk groups. Both must finish before `m_isInitData` is set,
      // because that flag turns off the lazy reloads in the getters.
      populateCapacity();
      populateAsmData(m_targetType, m_targetName);
      m_isInitData = true;
   }

   /**
    * Cached subset of `m_asmData` for the selected ASM target. Setting it to null forces
    * `getExaCellAsm` to rebuild it.
    */
   List<ExaAsm> m_asmDiskGroupsData = null;

   public List<ExaAsm> getExaCellAsm()
   {
      // The cache is rebuilt when it is null or empty. If the filter matches nothing, the filter
      // therefore runs again on every call.
      if (m_asmDiskGroupsData == null || m_asmDiskGroupsData.size() == 0)
      {
         initExaCellAsmIfNeeded();
         m_asmDiskGroupsData = new ArrayList<ExaAsm>();
         for (ExaAsm asm : m_asmData)
         {
            // For the unassigned selection, only entries with no ASM name are kept, and the name
            // and type match below is skipped for every entry.
            if (asmTarget.equalsIgnoreCase(UNASSIGNED_ASM))
            {
               if (TextUtil.isNullOrEmpty(asm.getAsm()))
               {
                  m_asmDiskGroupsData.add(asm);
               }
               continue;
            }
            // Both the ASM name and its target type must match, ignoring case. Two ASM targets
            // with the same name but different types stay separate.
            if (asm.getAsm().equalsIgnoreCase(asmTarget) && asm.getAsmTargetType().equalsIgnoreCase(asmType))
            {
               m_asmDiskGroupsData.add(asm);
            }
         }

      }
      return m_asmDiskGroupsData;
   }

   // Used in JSF page
   public List<ExaAsm> initExaCellAsmIfNeeded()
   {
      // This is the first load when `initData` was never called.
      if (m_asmData == null)
      {
         populateAsmData(m_targetType, m_targetName);
      }
      // After a view space change, this reloads again. It uses the selected ASM target and type in
      // place of the page target when both are set.
      if (isDiffView)
      {
         if (asmTarget == null || "".equals(asmTarget) || asmType == null || "".equals(asmType))
         {
            populateAsmData(m_targetType, m_targetName);
         }
         else
         {
            populateAsmData(asmType, asmTarget);
         }
         isDiffView = false;
      }
      //sort with different type
      switch (sortBy)
      {
         case 1 :
            //sort by size
            Collections.sort(m_asmData, new Comparator<ExaAsm>()
            {
               // All three comparators sort in descending order, so the largest value comes first.
               // Equal values compare as 0 and keep their relative order in this stable sort. A
               // `sortBy` value other than 1, 2 or 3 leaves the list order unchanged.
               public int compare(ExaAsm o1, ExaAsm o2)
               {
                  long o1Size = o1.getSize();
                  long o2Size = o2.getSize();
                  if (o1Size > o2Size)
                     return -1;
                  else if (o1Size < o2Size)
                     return 1;
                  else
                     return 0;
               }
            }
            );
            break;

         case 2 :
            //sort by Used size
            Collections.sort(m_asmData, new Comparator<ExaAsm>()
            {
               public int compare(ExaAsm o1, ExaAsm o2)
               {
                  // Used size is the ASM total minus the ASM free size. Example: 500 total and 120
                  // free give 380, which sorts ahead of 300.
                  float o1UsedSize = o1.getSizeFromASM() - o1.getFreesize();
                  float o2UsedSize = o2.getSizeFromASM() - o2.getFreesize();
                  if (o1UsedSize > o2UsedSize)
                     return -1;
                  else if (o1UsedSize < o2UsedSize)
                     return 1;
                  else
                     return 0;
               }
            }
            );
            break;

         case 3 :
            //sort by free size
            Collections.sort(m_asmData, new Comparator<ExaAsm>()
            {
               public int compare(ExaAsm o1, ExaAsm o2)
               {
                  float o1FreeSize = o1.getFreesize();
                  float o2FreeSize = o2.getFreesize();
                  if (o1FreeSize > o2FreeSize)
                     return -1;
                  else if (o1FreeSize < o2FreeSize)
                     return 1;
                  else
                     return 0;
               }
            }
            );
            break;
      }
      // The full unfiltered list is returned. `getExaCellAsm` applies the ASM target filter.
      return m_asmData;
   }

   //Fetch cell flash cache, flash log and disk data. This function reads data from REPOS_EXADATA.init_capacity
   private void populateCapacity()
   {
      double hd_usage = 0;
      double fd_usage = 0;
      Connection conn = null;
      OracleCallableStatement stmt = null;
      ResultSet result = null;
      // Parameter 1 is an output cursor. Parameters 2 and 3 pass the target name and type.
      String query = "BEGIN REPOS_EXADATA.init_capacity(?,?,?); END;";

      ExaCommon.traceFinest(m_log, "populateCapacity", m_targetName, query);
      try
      {
         conn = getConnection();
         stmt = (OracleCallableStatement)conn.prepareCall(query);
         stmt.registerOutParameter(1, OracleTypes.CURSOR);
         stmt.setString(2, m_targetName);
         stmt.setString(3, m_targetType);
         stmt.execute();
         // The output cursor is read through `getObject` and cast to a `ResultSet`. Only its first
         // row is used.
         result = (ResultSet)stmt.getObject(1);

         if (result.next())
         {
            memberCount = result.getInt("member_count");

            m_fd_total = result.getDouble("fd_total");
            m_hd_total = result.getDouble("hd_total");
            m_flashlog_size = result.getDouble("fl_total");
            m_flashlog_effective_size = result.getDouble("fl_effective");
            m_flashlog_keep = result.getDouble("fl_keep");
            m_hd_allocated_to_griddisk_physical = result.getDouble("hd_grid_disk_physical");
            m_hd_allocated_to_griddisk_virtual = result.getDouble("hd_grid_disk_virtual");
            // The generic allocation value is fixed by `viewSpace` at load time. A later view
            // change needs a new `populateCapacity` call, which `viewSpaceBychanged` makes.
            m_hd_allocated_to_griddisk = (viewSpace == 1 ? m_hd_allocated_to_griddisk_physical : m_hd_allocated_to_griddisk_virtual);
            m_fd_allocated_to_griddisk_physical = result.getDouble("fd_grid_disk_physical");
            m_fd_allocated_to_griddisk_virtual = result.getDouble("fd_grid_disk_virtual");
            m_fd_allocated_to_griddisk = (viewSpace == 1 ? m_fd_allocated_to_griddisk_physical : m_fd_allocated_to_griddisk_virtual);

            m_flashcache_size = result.getDouble("fc_total");
            m_flashcache_nonkeep_used = result.getDouble("fc_nonkeep_used");
            m_flashcache_keep_used = result.getDouble("fc_keep_used");
            m_flashcache_degraded_size = result.getDouble("fc_degraded");
            // Effective cache is the total minus degraded space. Example: 100 total and 10
            // degraded give 90.
            m_flashcache_effective_size = m_flashcache_size - m_flashcache_degraded_size;
            // Example: a 100 total with 30 non-keep and 20 keep gives 50 unused.
            m_flashcache_unused = m_flashcache_size
                  - m_flashcache_nonkeep_used
                  - m_flashcache_keep_used;

            m_hd_disk_count = result.getInt("hd_count");
            m_fd_disk_count = result.getInt("fd_count");
            fd_usage = result.getDouble("fd_usage");
            hd_usage = result.getDouble("hd_usage");
            // Usage columns are percentages. Example: `fd_total` 20 with `fd_usage` 25 gives 20 ×
            // 0.75 = 15 free. Usage above 100 goes negative and is clamped to 0 below.
            m_fd_free = m_fd_total * (1 - fd_usage / 100.00);
            m_hd_free = m_hd_total * (1 - hd_usage / 100.00);

            // Example: three members with a zero flash log total get 3 × 0.5 = 1.5.
            if (m_flashlog_size == 0)
            {
               m_flashlog_size = memberCount * DEFAULT_FLASHLOG_SIZE;
            }

            // Example: 12 hard disks give 12 × 0.046875 = 0.5625 of metadata.
            m_fd_metadata_size = SINGLE_DISK_METADATA_SIZE * m_fd_disk_count;
            m_hd_metadata_size = SINGLE_DISK_METADATA_SIZE * m_hd_disk_count;

            if (m_fd_free < 0)
            {
               m_fd_free = 0;
            }
            if (m_hd_free < 0)
            {
               m_hd_free = 0;
            }

            // if no storage server exists
            if (m_fd_total == 0 && m_hd_total == 0)
            {
               // No disk capacity at all is treated as "no storage server", and the pie chart is
               // hidden.
               m_pieChartDataAvailable = false;
            }

         }

      }
      catch (SQLException ex)
      {
         // Only SQL failures hide the pie chart. Other exceptions leave the flag as it was and
         // only log. In both cases the fields keep their earlier values.
         m_pieChartDataAvailable = false;
         m_log.severe(ex.getMessage());
         return;
      }
      catch (Exception e)
      {
         m_log.severe(e.getMessage());
         return;
      }
      finally
      {
         JDBCUtil.close(stmt, result);
      }
   }

   /**
    * Starts true. In the shown code it is only ever set to false.
    */
   private boolean m_pieChartDataAvailable = true; //true if atleast one storage server target exists

   public boolean isPieChartDataAvailable()
   {
      return m_pieChartDataAvailable;
   }


   private void getTotalDiskGroupSize(List<String> allUpCellMembers)
   {
      Connection connection = null;
      PreparedStatement ps = null;

      ResultSet rs = null;
      // Each UNION branch is an aggregate without GROUP BY, so each returns exactly one row, with
      // `NVL` turning an empty sum into 0. Row type 1 sums normal disk groups, using size for both
      // totals. Row type 2 sums sparse disk groups, using virtual size for the virtual total.
      String query = new StringBuilder(" with cell_targets as ")
            .append("( select /*+ cardinality(tab,10) */ tab.column_value as cell_name ")
            .append(" from ( TABLE (CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY ) ) tab ) ) ")
            /* sum normal diskgroup */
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
            /* sum sparse diskgroup */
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
      try
      {
         connection = getConnection();
         ArrayDescriptor aDesc = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
         // The member list is bound as a SQL collection of type `MGMT_MEDIUM_STRING_ARRAY`, which
         // the query unpacks with `TABLE(CAST(...))`.
         ARRAY cellArray = new ARRAY(aDesc, connection, allUpCellMembers.toArray());

         ps = connection.prepareStatement(query);
         ps.setArray(1, cellArray);
         rs = ps.executeQuery();
         double physicalSize = 0;
         double virtualSize = 0;
         int type = 0;
         // The totals are zeroed only after the statement runs. A failure before this point leaves
         // them at -1, so the next caller tries again.
         totalPhysicalSize = 0;
         totalVirtualSize = 0;
         isSparseDGExisting = false;
         // Example: normal groups summing to 1000 and sparse groups with size 200 and virtual size
         // 2000 give a physical total of 1200 and a virtual total of 3000.
         while (rs.next())
         {
            physicalSize = rs.getDouble(1);
            virtualSize = rs.getDouble(2);
            type = rs.getInt(3);
            totalPhysicalSize += physicalSize;
            totalVirtualSize += virtualSize;
            // Sparse disk groups are flagged as present only when their virtual sum is positive. A
            // sparse row that sums to zero does not count.
            if (type == 2)
            {
                if (virtualSize > 0)
                {
                   isSparseDGExisting = true;
                }
            }
            else if (type != 1)
            {
                m_log.warning("unexpected diskgroup type: " + type);
            }
         }
      }
      catch (SQLException ex)
      {
         m_log.severe(ex.getMessage(), ex);
         return;
      }
      catch (Exception e)
      {
         m_log.severe(e.getMessage(), e);
         return;
      }
      finally
      {
         JDBCUtil.close(ps, rs);
      }
   }

   // Loads the grid disk sizes per disk group of the up cell members and maps them to their ASM targets
   private void populateAsmData(String targetType, String targetName)
   {
      // Set when any disk group has no ASM target. Combined with at least one assigned group, it
      // adds the "unassigned" choice to the selector.
      boolean hasUnassigned = false;
      if (m_asmData == null)
      {
         m_asmData = new ArrayList<ExaAsm>();
      }else{
         m_asmData.clear();
      }
      if (m_allUpCellMembers == null)
      {
         m_allUpCellMembers = new ArrayList<String>();
      }
      // An empty member list is filled here, either from the single target or by the member query,
      // so the load also works without `regionPreTask` having resolved it.
      if (m_allUpCellMembers.isEmpty())
      {
         if (m_isCellTargetType)
         {
            m_allUpCellMembers.add(targetName);
         }
         else
         {
            m_allUpCellMembers = getAllUpCellMembers();
         }
      }
      // Disk group totals are computed once. Later calls skip them because the totals are then
      // non-negative.
      if (totalPhysicalSize < 0 || totalVirtualSize < 0)
      {
         getTotalDiskGroupSize(m_allUpCellMembers);
      }

      if (m_diskGroups == null)
      {
         m_diskGroups = new ArrayList<String>();
      }
      else
      {
         m_diskGroups.clear();
      }

      Connection connection = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      //
      // Fetch disk groups data
      //
      String diskGroup = "";
      ExaAsm aAsm = null;
      long maxTotalsize = 0;
      String query = null;

      // Free totals restart at zero so the loop below sums only the current load.
      freePhysicalSize = 0;
      freeVirtualSize = 0;

      // `GD_SIZE` and `VIRTUAL_SIZE` are divided by 1024 and rounded to three decimals through the
      // integer cast. Example: 1000 becomes 976.5625, rounds to 977, then 0.977. The rows are
      // grouped per ASM instance, disk group and sparse flag.
      query = new StringBuilder(" with cell_targets as ")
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

      try
      {
         connection = getConnection();
         ArrayDescriptor aDesc = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
         ARRAY cellArray = new ARRAY(aDesc, connection, m_allUpCellMembers.toArray());

         ps = connection.prepareStatement(query);
         ps.setArray(1, cellArray);
         rs = ps.executeQuery();
         String aTgt = "";
         String aType = "";
         while (rs.next())
         {
            diskGroup = rs.getString("diskgroup");
            String sparseValue = rs.getString("sparse");
            // Only the text "YES" (any case) marks a sparse group.
            boolean isSparse = "YES".equalsIgnoreCase(sparseValue) ? true : false;
            long size;
            // The physical view uses the physical size of every group; the virtual view uses
            // the virtual size.
            if (viewSpace == 1)
            {
               size = rs.getLong("totalphysicalsize");
            }
            else
            {
               size = rs.getLong("totalvirtualsize");
            }
            // The size column is read as a long, which drops the three decimals. ASM name, type
            // and free size start empty or zero until `getAsmDb` fills them in.
            aAsm = new ExaAsm(aTgt, aType, diskGroup, size, (float)0.0, rs.getInt("numberGriddisk"), -1, "");
            if (isSparse)
            {
               aAsm.setIsSparse(true);
            }
            // Rows with an empty disk group name are dropped and do not count toward
            // `maxTotalsize`.
            if (!ExaCommon.isNullOrEmpty(diskGroup))
            {
               m_asmData.add(aAsm);
               m_diskGroups.add(diskGroup);
               if (aAsm.getSize() > maxTotalsize)
               {
                  maxTotalsize = aAsm.getSize();
               }
            }
         }

         // Data is valid only when at least one named disk group was found.
         if (m_diskGroups != null && !m_diskGroups.isEmpty())
         {
            m_isDataValid = true;
            //
            // Check if the ASM disk view is available
            //
            if (isAsmDiscovered())
            {
               // ASM names and sizes are added only when the ASM disk view exists. Otherwise every
               // entry keeps an empty ASM name.
               getAsmDb(targetType, targetName, m_allUpCellMembers, m_diskGroups);
            }

            //
            // Set size diff
            //
            long aCellSize = 0;
            float aSizeFromASM = 0.0f;
            float aFreesizeFromASM = 0.0f;
            for (ExaAsm asm : m_asmData)
            {
               // Negative cell sizes are reset to 0 on the entry and logged.
               aCellSize = asm.getSize();
               if (aCellSize < 0)
               {
                  m_log.warning(" --- negative total size from cell:" + asm.getDiskGroup() + "--" + aCellSize);
                  asm.setSize(0);
               }
               // Single-cell targets stop here, so the ASM size checks, the maximum update and the
               // free totals apply only to group targets.
               if (!"oracle_exadata_grid".equalsIgnoreCase(m_targetType) && !"oracle_exadata_dbsys".equalsIgnoreCase(m_targetType))
               {
                  continue;
               }
               aSizeFromASM = asm.getSizeFromASM();
               aFreesizeFromASM = asm.getFreesize();
               // ASM free space is capped at the ASM total. Example: 510 free against 500 total
               // becomes 500.
               if (aFreesizeFromASM > aSizeFromASM)
               {
                  m_log.warning(asm.getDiskGroup() + "-- ASM freesize:" + aFreesizeFromASM + " > its ASMtotalSize:" + aSizeFromASM);
                  asm.setFreesize(aSizeFromASM);
                  aFreesizeFromASM = aSizeFromASM;
               }
               // Example: a cell size of 100 against an ASM total of 102.4 (floor 102). A
               // non-sparse group, or any group in the virtual view, is raised to ceil(102.4) =
               // 103 and flags a collection error. A sparse group in the physical view instead has
               // both sizes set to 100.
               if (aCellSize < (long)Math.floor(aSizeFromASM))
               {
                  if (asm.isIsSparse() && viewSpace == 1)
                  {
                     asm.setSizeFromASM(aCellSize);
                     asm.setSize(aCellSize);
                  }
                  else
                  {
                     aCellSize = (long)Math.ceil(aSizeFromASM);
                     asm.setSize(aCellSize);
                     m_capacityCollectionError = true;
                  }
               }
               if (aCellSize > maxTotalsize)
                  maxTotalsize = aCellSize;

               // The ASM free size adds to the free total of the active view only.
               if (viewSpace == 1)
               {
                  freePhysicalSize += aFreesizeFromASM;
               }
               else
               {
                  freeVirtualSize += aFreesizeFromASM;
               }
            }
            //
            // Setup targets
            //
            boolean asmTgtPopulated = false;
            // A map that already holds entries keeps the selector list and the current selection
            // from an earlier load.
            if (asmClusters != null)
            {
               if (asmClusters.size() > 0)
               {
                  asmTgtPopulated = true;
               }
            }
            if (!asmTgtPopulated)
            {
               asmClusters = new HashMap<String, String>();
               asmTargets = new ArrayList<SelectItem>();
               asmTarget = "";
               asmType = "";
               asmClusterCount = 0;
            }
            String curAsmTarget = "";
            String curAsmType = "";
            for (ExaAsm asm : m_asmData)
            {
               // Every entry gets the same maximum, computed after the size corrections above.
               asm.scalePixData(maxTotalsize);
               if (!asm.getAsm().isEmpty())
               {
                  curAsmTarget = asm.getAsm();
                  curAsmType = asm.getAsmTargetType();
                  if (!asmClusters.containsKey(curAsmTarget))
                  {
                     asmClusters.put(curAsmTarget, curAsmType);
                     asmTargets.add(new SelectItem(curAsmTarget));
                     asmClusterCount++;
                     // The first ASM target met, in the list's current order, becomes the default
                     // selection.
                     if (asmTarget.isEmpty())
                     {
                        asmTarget = curAsmTarget;
                        asmType = curAsmType;
                     }
                  }
               }
               else
               {
                  hasUnassigned = true;
               }
            }

            // The unassigned choice is added at most once, and only when at least one real ASM
            // target exists, so it never appears alone.
            if (asmClusterCount > 0 && hasUnassigned && !asmClusters.containsKey(UNASSIGNED_ASM))
            {
               asmTargets.add(new SelectItem(UNASSIGNED_ASM, msgBundle.getString("UNASSIGNED")));
               asmClusters.put(UNASSIGNED_ASM, UNASSIGNED_ASM);
               asmClusterCount++;
            }
         }
         else
         {
            // With no disk groups, the ASM selector state is left unchanged.
            m_isDataValid = false;
            m_log.warning("---no DiskGroup data---");
         }
      }
      catch (SQLException ex)
      {
         m_log.severe(ex.getMessage(), ex);
         return;
      }
      catch (Exception e)
      {
         m_log.severe(e.getMessage(), e);
         return;
      }
      finally
      {
         JDBCUtil.close(ps, rs);
      }
   }

   private boolean isAsmDiscovered()
   {
      boolean isAsmViewExisting = false;
      Connection connection = null;
      Statement stmt = null;
      ResultSet rs = null;
      // Counts views with that name in `all_objects`. Any error returns false, so the ASM details
      // are skipped.
      String query = "select count(*) from all_objects  where object_type ='VIEW' and object_name = 'CM$MGMT_ASM_DISK_ECM'";
      try
      {
         connection = getConnection();
         stmt = connection.createStatement();
         rs = stmt.executeQuery(query);
         if (rs.next() && rs.getInt(1) > 0)
         {
            isAsmViewExisting = true;
         }
      }
      catch (SQLException ex)
      {
         m_log.severe(ex.getMessage(), ex);
      }
      catch (Exception e)
      {
         m_log.severe(e.getMessage(), e);
      }
      finally
      {
         JDBCUtil.close(stmt, rs);
      }
      return isAsmViewExisting;
   }

   private void getAsmDb(String targetType, String targetName, List<String> cellMembers, List<String> diskGroups)
   {
      Connection connection = null;
      ResultSet    rs = null;
      PreparedStatement ps = null;
      int group = 0;
      String diskGroup = null;
      String asmName = null;
      String asmType = null;
      ArrayList asmList = new ArrayList();
      float asmSize = 0.0f;
      // The maps are keyed by disk group name. The name mapper holds [ASM name, ASM type], and the
      // size mappers hold ASM free and total sizes.
      HashMap<String, ArrayList> asmNameMapper = new HashMap<String, ArrayList>();
      HashMap<String, Float> freeSizeMapper = new HashMap<String, Float> ();
      HashMap<String, Float> totalAsmSizeMapper = new HashMap<String, Float> ();
      ArrayList<String> hostNames = getMachineHostsFromStorageServers(m_allUpCellMembers);

      if(hostNames == null || hostNames.size() == 0)
      {
         m_log.severe("Host names not recieved for list of cells:" + m_allUpCellMembers);
      }

      // The query links cell IPs to ASM disks of ASM targets that are `osm_cluster` entities on
      // the given hosts. Each UNION branch tags its rows with a group number in column 1. Group 0
      // gives target type and version, group 1 gives the disk group owner, groups 2 and 3 give
      // free and total sizes, and groups 4 and 5 give the sparse materialized free and total
      // sizes.
      String query = new StringBuilder(" WITH cell_targets AS ")
            .append("( ")
            .append("    SELECT /*+ CARDINALITY(x 10) */ column_value as cell_name  ")
            .append("      FROM TABLE( CAST (? as mgmt_medium_string_array ) ) x")
            .append("),  ")
            .append(" host_names AS ").append("( ")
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
            .append("                 tgt.type_meta_ver  " )
            .append("    FROM CM$MGMT_ASM_DISK_ECM asm,  ")
            .append("         ( SELECT IP_ADDRESS_1 AS cell_ip FROM CM$EM_EXADATA_CELL WHERE cm_target_name IN (SELECT cell_name FROM cell_targets)) cells_ip, ")
            .append("         sysman.gc_manageable_entities tgt,  asm_cluster_names ")
            .append("   WHERE asm.cell_ip = cells_ip.cell_ip  ")
            .append("     AND asm.cm_target_guid = tgt.entity_guid ")
            .append("     AND asm.cm_target_name = asm_name ")
            .append("), ")
            .append("diskgroups as ( select /*+ CARDINALITY(tab 10) */ tab.column_value as dg_name ")
            .append("    from ( TABLE ( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY ) ) tab ) ), ")

            // Write a subquery with all the data first and then use it on outer joins
            .append("req_data AS ( ")
            .append("     SELECT UNIQUE asm.entity_name, asm.entity_type, key_part_1, value, metric_group_name, metric_column_name ")
            .append("       FROM gc_metric_values_latest g,asm_tgt_info asm,diskgroups dg ")
            .append("       WHERE g.entity_guid = asm.entity_guid ")
            .append("         AND ((metric_group_name = 'DiskGroup_Usage' AND metric_column_name IN ('free_mb','total_mb')) ")
            .append("                                                       OR                                              ")
            .append("             (metric_group_name = 'DiskGroup_Usage_Sparse' AND metric_column_name IN ('total_mat_mb','free_mat_mb'))) " )
            .append("         AND key_part_1 = dg.dg_name ")
            .append("  ) ")

            .append(" select UNIQUE 0, entity_type, type_meta_ver, entity_name, 0 ")
            .append("   from asm_tgt_info ")
            .append(" UNION ALL ")
            .append(" select /*+ cardinality(dg, 10) */ unique 1, asm.disk_group, asm.entity_name, asm.entity_type, 0.0 as asmsize ")
            .append("   from asm_tgt_info asm ")
            .append(" UNION ALL ")
            .append(" select /*+ cardinality(dg, 10) */ UNIQUE 2, key_part_1, entity_name, entity_type, cast(value/1024*1000 as number(38,0))/1000.0 as asmsize ")
            .append("   from req_data ")
            .append("  where metric_group_name ='DiskGroup_Usage' and metric_column_name='free_mb' ")
            .append(" UNION ALL ")
            .append(" select /*+ cardinality(dg, 10) */ UNIQUE 3, key_part_1, entity_name, entity_type, cast(value/1024*1000 as number(38,0))/1000.0 as asmsize ")
            .append("   from req_data ")
            .append("  where metric_group_name ='DiskGroup_Usage' and metric_column_name='total_mb' ")
            .append(" UNION ALL ")
            .append(" select /*+ cardinality(dg, 10) */ UNIQUE 4, key_part_1, entity_name, entity_type, cast(value/1024*1000 as number(38,0))/1000.0 as asmsize ")
            .append("   from req_data ")
            .append("  where metric_group_name ='DiskGroup_Usage_Sparse' and metric_column_name='free_mat_mb' ")
            .append(" UNION ALL ")
            .append(" select /*+ cardinality(dg, 10) */ UNIQUE 5, key_part_1, entity_name, entity_type, cast(value/1024*1000 as number(38,0))/1000.0 as asmsize ")
            .append("   from req_data ")
            .append("  where metric_group_name ='DiskGroup_Usage_Sparse' and metric_column_name='total_mat_mb' ")
            .append(" ORDER BY 1,2 ")
            .toString();

      try
      {
         connection = getConnection();
         ArrayDescriptor aDesc = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
         ARRAY cellArray = new ARRAY(aDesc, connection, m_allUpCellMembers.toArray());

         // All three arrays use the same collection type. They bind in the order the placeholders
         // appear: cells, hosts, then disk groups.
         ARRAY hostArray = new ARRAY(aDesc, connection, hostNames.toArray());

         ARRAY dgArray = new ARRAY(aDesc, connection, m_diskGroups.toArray());
         ps = connection.prepareStatement(query);
         ps.setArray(1, cellArray);
         ps.setArray(2, hostArray);
         ps.setArray(3, dgArray);
         rs = ps.executeQuery();

         // `ORDER BY 1,2` delivers all group 2 and 3 rows before groups 4 and 5, which lets the
         // sparse values overwrite the plain ones.
         while (rs.next())
         {
            group = rs.getInt(1);
            if (group == 0)
            {
               asmType = rs.getString(2);
               String metaVer = rs.getString(3);
               EntityTypeManager etm = new EntityTypeManager();
               // Offline display is enabled when any listed ASM target meets the version threshold
               // for its type. In the shown code nothing sets it back to false.
               if (("osm_instance".equalsIgnoreCase(asmType) && etm.compareVersion(connection, metaVer, "3.0") >= 0) ||
                     ("osm_cluster".equalsIgnoreCase(asmType) && etm.compareVersion(connection, metaVer, "1.2") >= 0))
               {
                  m_showOffline = true;
               }
            }
            else if (group == 1)
            {
               diskGroup = rs.getString(2);
               asmName = rs.getString(3);
               asmType = rs.getString(4);
               asmList = new ArrayList();

               // Map Diskgroup to ASM Name and Type
               if (asmNameMapper.containsKey(diskGroup))
               {
                  // The last group 1 row for a disk group wins. A row with an empty name or type
                  // removes any earlier mapping, so that group ends up unassigned.
                  asmNameMapper.remove(diskGroup);
               }

               if (!ExaCommon.isNullOrEmpty(asmName) && !ExaCommon.isNullOrEmpty(asmType))
               {
                  asmList.add(asmName);
                  asmList.add(asmType);
                  asmNameMapper.put(diskGroup, asmList);
               }
            }
            else if (group == 2)
            {
               diskGroup = rs.getString(2);
               asmSize = rs.getFloat(5);
               // Map free size if not already mapped
               if (!freeSizeMapper.containsKey(diskGroup))
               {
                  // For plain usage, only the first value per disk group is kept.
                  freeSizeMapper.put(diskGroup, new Float(asmSize));
               }
            }
            else if (group == 3)
            {
               diskGroup = rs.getString(2);
               asmSize = rs.getFloat(5);
               if (!totalAsmSizeMapper.containsKey(diskGroup))
               {
                  totalAsmSizeMapper.put(diskGroup, new Float(asmSize));
               }
            }
            else if (group == 4)
            {
               // In the physical view, sparse materialized sizes replace the plain ASM values for
               // that disk group. In the virtual view these rows are ignored.
               if (viewSpace == 1)
               {
                  diskGroup = rs.getString(2);
                  asmSize = rs.getFloat(5);
                  if (freeSizeMapper.containsKey(diskGroup))
                  {
                     freeSizeMapper.remove(diskGroup);
                  }
                  freeSizeMapper.put(diskGroup, new Float(asmSize));
               }
            }
            else if (group == 5)
            {
               if (viewSpace == 1)
               {
                  diskGroup = rs.getString(2);
                  asmSize = rs.getFloat(5);
                  if (totalAsmSizeMapper.containsKey(diskGroup))
                  {
                     totalAsmSizeMapper.remove(diskGroup);
                  }
                  totalAsmSizeMapper.put(diskGroup, new Float(asmSize));
               }
            }
         }
      }
      catch (SQLException ex)
      {
         m_log.severe(ex.getMessage(), ex);
      }
      catch (Exception e)
      {
         m_log.severe(e.getMessage(), e);
      }
      finally
      {
         JDBCUtil.close(ps, rs);
      }

      // Mapped values are copied onto the matching entries after the result set is closed. Entries
      // with no match keep their defaults.
      if (m_asmData != null && !m_asmData.isEmpty())
      {
         for (ExaAsm anAsm: m_asmData)
         {
            diskGroup = anAsm.getDiskGroup();
            if (asmNameMapper.containsKey(diskGroup))
            {
               asmList = new ArrayList();
               asmList = asmNameMapper.get(diskGroup);
               anAsm.setAsm((String)asmList.get(0));
               anAsm.setAsmTargetType((String)asmList.get(1));
            }
            if (freeSizeMapper.containsKey(diskGroup))
            {
               anAsm.setFreesize(freeSizeMapper.get(diskGroup).floatValue());
            }
            if (totalAsmSizeMapper.containsKey(diskGroup))
            {
               anAsm.setSizeFromASM(totalAsmSizeMapper.get(diskGroup).floatValue());
            }
         }
      }
      else
      {
         m_log.warning("Found unexpected empty asmData from Exadata target.");
      }
   }

   // JSF code
   public void setNewAsmTgt(String newAsm)
   {
      // The type comes from the discovered map, so a name that was never discovered gets a null
      // type.
      asmTarget = newAsm;
      asmType = asmClusters.get(asmTarget);
      if (newAsm.equalsIgnoreCase(UNASSIGNED_ASM))
      {
         m_unassignedAsm = true;
      }
      else
      {
         m_unassignedAsm = false;
      }
      // Dropping the cached subset makes the next `getExaCellAsm` call filter by the new
      // selection.
      m_asmDiskGroupsData = null;
   }

   public boolean isUnassignedAsm()
   {
      return m_unassignedAsm;
   }

   public String getAsmTargetDesc()
   {
      // The selected ASM target name fills the bundle's `DG_ASM_DESC` pattern.
      return MessageFormat.format(msgBundle.getString("DG_ASM_DESC"), asmTarget);
   }

   //JSF code
   public String getDGAllocPhysicalDesc()
   {
      // The physical disk group total is rounded to a whole number before formatting. Example:
      // 1199.6 shows as 1200.
      return MessageFormat.format(msgBundle.getString("DG_ALLOC_ASM_TOTAL"), new Long(Math.round(totalPhysicalSize)));
   }

   public String getDGAllocVirtualDesc()
   {
      return MessageFormat.format(msgBundle.getString("DG_ALLOC_ASM_TOTAL"), new Long(Math.round(totalVirtualSize)));
   }

   private List<String> getAllUpCellMembers()
   {
      if (m_allUpCellMembers == null)
      {
         m_allUpCellMembers = new ArrayList<String>();
      }
      // The query runs only for an empty list. Its result replaces the field and is also returned.
      if (m_allUpCellMembers.isEmpty())
      {
         Connection connection = getConnection();
         m_allUpCellMembers = ExaCommon.getAllAvailableCellMembersArrayList(m_log, connection, m_targetType, m_targetName);
      }
      return m_allUpCellMembers;
   }

   public String getTargetName()
   {
      return m_targetName;
   }

   public String getTargetType()
   {
      return m_targetType;
   }

   public double getHdTotal()
   {
      // Values at -1 trigger a load only before `initData` has run.
      if (m_hd_total <= -1 && !m_isInitData)
      {
         populateCapacity();
      }

      // The virtual view adds the gap between virtual and physical grid disk allocation. Example:
      // a 100 total, 80 virtual and 50 physical give 130.
      if (viewSpace == 2)
      {
         return (m_hd_total + (m_hd_allocated_to_griddisk_virtual-m_hd_allocated_to_griddisk_physical));
      }
      return m_hd_total;
   }

   public double getHdAllocatedToGriddisk()
   {
      if (m_hd_allocated_to_griddisk <= -1 && !m_isInitData)
      {
         populateCapacity();
      }
      return m_hd_allocated_to_griddisk;
   }

   public double getHdFree()
   {
      if (m_hd_free <= -1 && !m_isInitData)
      {
         populateCapacity();
      }
      return m_hd_free;
   }

   public double getFdAllocatedToGriddisk()
   {
      if (m_fd_allocated_to_griddisk <= -1 && !m_isInitData)
      {
         populateCapacity();
      }
      return m_fd_allocated_to_griddisk;
   }

   public double getFdFree()
   {
      if (m_fd_free <= -1 && !m_isInitData)
      {
         populateCapacity();
      }
      return m_fd_free;
   }

   public String getFlashcacheNonKeepUsedDesc()
   {
      if (m_flashcache_nonkeep_used <= -1 && !m_isInitData)
      {
         populateCapacity();
      }
      String percent = "0";
      // The flash total for the current view is the denominator, and a zero total shows "0".
      // Example: 5 non-keep over a 20 total formats as 25%.
      if (getFd_total() > 0)
      {
         percent = percentFormatter.format(m_flashcache_nonkeep_used / getFd_total());
      }
      return MessageFormat.format(msgBundle.getString("FL_NONKEEP_DESC"),
                                  diskSizeFormatter.format(m_flashcache_nonkeep_used), percent);
   }

   public double getFlashLog()
   {
      // The flash log size is never negative after a load, so this check uses `< 0` where the
      // other getters use `<= -1`.
      if (m_flashlog_size < 0 && !m_isInitData)
      {
         populateCapacity();
      }
      return m_flashlog_size;
   }

   public String getFlashLogDesc()
   {
      if (m_flashlog_size < 0 && !m_isInitData)
      {
         populateCapacity();
      }
      // The share is computed in GB against the flash total, before the MB conversion below.
      String percent = "0";
      if (getFd_total() > 0)
      {
         percent = percentFormatter.format(m_flashlog_size / getFd_total());
      }
      // total size is in GB, but flashlog items are in MB, so perform GB to MB conversion for all
      return MessageFormat.format(msgBundle.getString("FLASHLOG_DESC"),
                                  diskSizeFormatter.format(m_flashlog_size*1024), percent,
                                  diskSizeFormatter.format(m_flashlog_effective_size*1024),
                                  diskSizeFormatter.format((m_flashlog_size-m_flashlog_effective_size)*1024),
                                  diskSizeFormatter.format(m_flashlog_keep/1048576));
   }

   public String getFlashcacheUnusedDesc()
   {
      if (m_flashcache_unused <= -1 && !m_isInitData)
      {
         populateCapacity();
      }
      String percent = "0";
      if (getFd_total() > 0)
      {
         percent = percentFormatter.format(m_flashcache_unused / getFd_total());
      }
      // Arguments in order: unused size, its share of flash, unused minus degraded, and degraded
      // size.
      return MessageFormat.format(msgBundle.getString("FL_UNUSED_DESC"),
                                  diskSizeFormatter.format(m_flashcache_unused), percent,
                                  diskSizeFormatter.format(m_flashcache_unused-m_flashcache_degraded_size),
                                  diskSizeFormatter.format(m_flashcache_degraded_size));
   }

   public double getFlashcacheKeepUsed()
   {
      if (m_flashcache_keep_used <= -1 && !m_isInitData)
      {
         populateCapacity();
      }
      return m_flashcache_keep_used;
   }

   public String getFlashcacheKeepUsedDesc()
   {
      if (m_flashcache_keep_used <= -1 && !m_isInitData)
      {
         populateCapacity();
      }
      String percent = "0";
      if (getFd_total() > 0)
      {
         percent = percentFormatter.format(m_flashcache_keep_used / getFd_total());
      }
      return MessageFormat.format(msgBundle.getString("FL_KEEP_DESC"),
                                  diskSizeFormatter.format(m_flashcache_keep_used), percent);
   }

   public double getFlashcacheNonkeepUsed()
   {
      if (m_flashcache_nonkeep_used <= -1 && !m_isInitData)
      {
         populateCapacity();
      }
      return m_flashcache_nonkeep_used;
   }

   public boolean isShowOffline()
   {
      return m_showOffline;
   }

   public boolean isCellTargetType()
   {
      return m_isCellTargetType;
   }

   public String getAsmTarget()
   {
      // A load runs even after `initData` when no disk groups were found, because the selection
      // then stays null.
      if (asmTarget == null)
      {
         populateAsmData(m_targetType, m_targetName);
      }
      return asmTarget;
   }

   public String getAsmType()
   {
      if (asmType == null && !m_isInitData)
      {
         populateAsmData(m_targetType, m_targetName);
      }
      return asmType;
   }

   public boolean isDataValid()
   {
      // An empty disk group list runs the full `initData` once. After that, the stored validity
      // flag is returned.
      if ((m_diskGroups == null || m_diskGroups.size() == 0) && !m_isInitData)
      {
         initData();
      }
      return m_isDataValid;
   }

   public boolean isShowASMData()
   {
      // ASM data is shown only when disk groups exist and at least one ASM target (or the
      // unassigned choice) was found.
      return (isDataValid() && asmClusterCount > 0) ? true : false;
   }

   /**
    * 1 sorts by size, 2 by used size, 3 by free size. The list is re-sorted the next time
    * `initExaCellAsmIfNeeded` runs.
    */
   public void setSortBy(int sortBy)
   {
      this.sortBy = sortBy;
   }

   public int getSortBy()
   {
      return sortBy;
   }

   public List<SelectItem> getAsmTargets()
   {
      return asmTargets;
   }

   // Action method for JSF
   public void setAsmTarget(String asmTarget)
   {
      // Unlike `setNewAsmTgt`, this neither updates `asmType` nor clears the cached subset.
      this.asmTarget = asmTarget;
   }

   public int getAsmClusterCount()
   {
      return asmClusterCount;
   }

   public boolean isCapacityCollectionError()
   {
      return m_capacityCollectionError;
   }

   /**
    * Returns the stored value without loading, so before any load it is -1.
    */
   public double getFlashcache_unused()
   {
      return m_flashcache_unused;
   }

   public String getFreeDesc()
   {
      if (m_hd_free <= -1 && !m_isInitData)
      {
         populateCapacity();
      }
      String hPercent = "0";
      // Hard disk shares use the view-adjusted total, so the same free size gives a smaller
      // percentage in the virtual view.
      if (getHdTotal() > 0)
      {
         hPercent = percentFormatter.format(m_hd_free / getHdTotal());
      }
      String fPercent = "0";
      if (getFd_total() > 0)
      {
         fPercent = percentFormatter.format(m_fd_free / getFd_total());
      }
      return MessageFormat.format(msgBundle.getString("FREE_LEGEND_DESC"),
                                  diskSizeFormatter.format(m_hd_free), hPercent,
                                  diskSizeFormatter.format(m_fd_free), fPercent);
   }

   // monitor physical & virtual space
   public void setViewSpace(int viewSpace)
   {
      this.viewSpace = viewSpace;
   }

   public int getViewSpace()
   {
      return viewSpace;
   }

   public void viewSpaceBychanged(String newValue)
   {
      // A null value leaves `isDiffView` false and falls into the warning branch, which keeps the
      // current view space. Both reloads below still run.
      String viewSpaceStr = "";
      if (newValue != null)
      {
         viewSpaceStr = newValue;
         isDiffView = true;
      }

      if ("1".equals(viewSpaceStr))
      {
         viewSpace = 1;
      }
      else if ("2".equals(viewSpaceStr))
      {
         viewSpace = 2;
      }
      else
      {
         m_log.warning("unexpected viewSpace:" + viewSpaceStr);
      }

      // The disk groups are reloaded before capacity, so both the free totals and the allocation
      // fields match the new view.
      m_asmDiskGroupsData = null;
      populateAsmData(m_targetType, m_targetName);
      populateCapacity();

      getViewSpaceTotalLegend();
      getViewSpaceFreeLegend();
   }

   public String getViewSpaceTotalLegend()
   {
      // 1 means physical. Any other value uses the virtual texts.
      if (viewSpace == 1)
      {
         return getDGAllocPhysicalDesc();
      }

      return getDGAllocVirtualDesc();
   }

   public String getViewSpaceFreeLegend()
   {
      if (viewSpace == 1)
      {
         return getDGFreePhysicalDesc();
      }

      return getDGFreeVirtualDesc();
   }

   public void setIsSparseDGExisting(boolean val)
   {
      isSparseDGExisting = val;
   }

   public boolean isIsSparseDGExisting()
   {
      // The sparse flag comes from `getTotalDiskGroupSize`, which runs here only while a total is
      // still negative.
      if (totalVirtualSize < 0 || totalPhysicalSize < 0)
      {
         getTotalDiskGroupSize(m_allUpCellMembers);
      }
      return isSparseDGExisting;
   }

   public void setFreePhysicalSize( double freePhysicalSize )
   {
      this.freePhysicalSize = freePhysicalSize;
   }

   public void setFreeVirtualSize( double freeVirtualSize )
   {
      this.freeVirtualSize = freeVirtualSize;
   }

   public String getDGFreePhysicalDesc()
   {
      // A reload runs only while a free total is still negative and `initData` has not run. After
      // a load both totals are 0 or above.
      if ((freePhysicalSize < 0 || freeVirtualSize < 0) && !m_isInitData)
      {
         populateAsmData(m_targetType, m_targetName);
      }
      return MessageFormat.format(msgBundle.getString("DG_ALLOC_ASM_FREE"), new Long(Math.round(freePhysicalSize)));
   }

   public String getDGFreeVirtualDesc()
   {
      if ((freePhysicalSize < 0 || freeVirtualSize < 0) && !m_isInitData)
      {
         populateAsmData(m_targetType, m_targetName);
      }
      return MessageFormat.format(msgBundle.getString("DG_ALLOC_ASM_FREE"), new Long(Math.round(freeVirtualSize)));
   }

   public String getAllocatedDesc()
   {
      // Hard disk and flash allocation shares use the allocation variant chosen at the last
      // capacity load.
      if (m_hd_allocated_to_griddisk <= -1 && !m_isInitData)
      {
         populateCapacity();
      }
      String hPercent = "0";
      if (getHdTotal() > 0)
      {
         hPercent = percentFormatter.format(m_hd_allocated_to_griddisk / getHdTotal());
      }
      String fPercent = "0";
      if (getFd_total() > 0)
      {
         fPercent = percentFormatter.format(m_fd_allocated_to_griddisk / getFd_total());
      }
      return MessageFormat.format(msgBundle.getString("ALLOCATED_LEGEND_DESC"),
                                  diskSizeFormatter.format(m_hd_allocated_to_griddisk), hPercent,
                                  diskSizeFormatter.format(m_fd_allocated_to_griddisk), fPercent);
   }
   
   public double getFdMetadata()
   {
      if (m_fd_metadata_size <= -1 && !m_isInitData)
      {
         populateCapacity();
      }
      return m_fd_metadata_size;
   }

   public double getHdMetadata()
   {
      if (m_hd_metadata_size <= -1 && !m_isInitData)
      {
         populateCapacity();
      }
      return m_hd_metadata_size;
   }
   
   public String getMetadataDesc()
   {
      // A load runs if either metadata size is missing. Both shares fall back to "0" when their
      // total is not positive.
      if ((m_hd_metadata_size <= -1 || m_fd_metadata_size <= -1) && !m_isInitData)
      {
         populateCapacity();
      }
      String hPercent = "0";
      if (getHdTotal() > 0)
      {
         hPercent = percentFormatter.format(m_hd_metadata_size / getHdTotal());
      }
      String fPercent = "0";
      if (getFd_total() > 0)
      {
         fPercent = percentFormatter.format(m_fd_metadata_size / getFd_total());
      }
      return MessageFormat.format(msgBundle.getString("METADATA_LEGEND_DESC"),
                                  diskSizeFormatter.format(m_hd_metadata_size), hPercent,
                                  diskSizeFormatter.format(m_fd_metadata_size), fPercent);
   }
   
   public double getFd_total()
   {
      // Same virtual adjustment as `getHdTotal`, applied to flash. It is the denominator of every
      // flash percentage.
      if (viewSpace == 2)
      {
         return (m_fd_total + (m_fd_allocated_to_griddisk_virtual-m_fd_allocated_to_griddisk_physical));
      }

      return m_fd_total;
   }

   public ArrayList<String> getMachineHostsFromStorageServers(List<String> storageServerNames)
   {
      Connection connection = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      ArrayList<String> hostNames = new ArrayList<String>();

      try
      {
         connection = getConnection();
         ArrayDescriptor aDesc = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
         // The bind array is built from the stored member list.
         ARRAY cellArray = new ARRAY(aDesc, connection, m_allUpCellMembers.toArray());
         ps = connection.prepareStatement(QUERY_TO_FETCH_MACHINE_HOSTS_FROM_STORAGE_SERVER_NAMES);
         ps.setArray(1, cellArray);
         rs = ps.executeQuery();
         // Only the host name column is collected. The statement's `UNION` removes duplicate
         // hosts.
         while (rs.next())
         {
            String hostName = rs.getString(1);
            hostNames.add(hostName);
         }
      }
      catch (SQLException ex)
      {
         m_log.severe(ex.getMessage(), ex);
      }
      catch (Exception e)
      {
         m_log.severe(e.getMessage(), e);
      }
      finally
      {
         JDBCUtil.close(ps, rs);
      }

      // A failed query returns the hosts collected so far, possibly none. `getAsmDb` only logs an
      // empty result and continues.
      return hostNames;
   }

   /**
    * Walks from the cell targets to their grid, then to the enclosing machine target. It collects
    * host members of its server map or VM cluster, plus hosts the machine contains directly.
    */
   public static final String QUERY_TO_FETCH_MACHINE_HOSTS_FROM_STORAGE_SERVER_NAMES =
   new StringBuilder("")
      .append("WITH cell_targets AS  ")
      .append("(  ")
      .append("    SELECT /*+ CARDINALITY(x 10) */ column_value as cell_name  ")
      .append("      FROM TABLE( CAST (? as mgmt_medium_string_array ) ) x")
      .append("), ")
      .append(" cell_targets_guid AS ( ")
      .append("     SELECT t.target_guid, t.target_name, t.target_type FROM mgmt_targets t, cell_targets c ")
      .append("      WHERE t.target_type = 'oracle_exadata' ")
      .append("        AND t.target_name = c.cell_name ")
      .append(" ), ")
      .append(" machine_name AS")
      .append(" (  ")
      .append(" SELECT UNIQUE d1.target_name, d1.target_type, d1.target_guid ")
      .append("   FROM gc_assoc_instances grid_assoc, gc_assoc_instances dbm_assoc, mgmt_targets g1, mgmt_targets d1 ")
      .append("  WHERE g1.target_type = 'oracle_exadata_grid' ")
      .append("    AND grid_assoc.source_me_guid = g1.target_guid ")
      .append("    AND grid_assoc.dest_me_guid IN (Select target_guid FROM cell_targets_guid) ")
      .append("    AND grid_assoc.assoc_type IN ('application_contains', 'cluster_contains') ")
      .append("    AND grid_assoc.source_me_guid = dbm_assoc.dest_me_guid ")
      .append("    AND dbm_assoc.source_me_guid = d1.target_guid ")
      .append("    AND d1.target_type IN ('oracle_dbmachine', 'oracle_exadata_cloud_service', 'oracle_exadata_infrastructure') ")
      .append("    AND dbm_assoc.assoc_type = 'app_composite_contains' ")
      .append(" ) ")
      .append(" SELECT h.target_name, h.target_type, h.target_guid ")
      .append("   FROM gc_assoc_instances dbm_smap_assoc, mgmt$target_flat_members smap_h_assoc, mgmt_targets smap, mgmt_targets h, machine_name mn ")
      .append("  WHERE dbm_smap_assoc.source_me_guid = mn.target_guid ")
      .append("    AND dbm_smap_assoc.dest_me_guid = smap.target_guid ")
      .append("    AND dbm_smap_assoc.assoc_type = 'app_composite_contains' ")
      .append("    AND smap.target_type in ('oracle_si_server_map','oracle_cloud_vm_cluster') ")
      .append("    AND smap_h_assoc.aggregate_target_guid =  smap.target_guid ")
      .append("    AND smap_h_assoc.member_target_guid = h.target_guid ")
      .append("    AND h.target_type = 'host' ")
      .append("          UNION        ")
      .append(" SELECT h.target_name, h.target_type, h.target_guid ")
      .append("   FROM gc_assoc_instances exacc, mgmt_targets h, machine_name mn ")
      .append("  WHERE exacc.source_me_guid = mn.target_guid  ")
      .append("    AND exacc.dest_me_guid = h.target_guid ")
      .append("    AND exacc.assoc_type = 'app_composite_contains' ")
      .append("    AND h.target_type = 'host' ")
      .append("    AND mn.target_type IN ('oracle_exadata_cloud_service', 'oracle_exadata_infrastructure', 'oracle_dbmachine') ")
      .toString();
}
