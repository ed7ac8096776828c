package oracle.sysman.db.dbmachine.ui.rs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.jbo.NameValuePairs;
import oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg;
import oracle.sysman.db.dbmachine.ui.Util;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import org.apache.myfaces.trinidad.model.SortCriterion;

/**
 * Backing bean for the rack resource schematic. It has a compute view (CPU, memory, instance and
 * cluster placement) and a storage view (database IO utilization and disk group allocation). The
 * constructor builds the metric choices and reads rack ids from the repository before initData()
 * runs.
 */
public class ResourceSchematic
{
  // 13c statement for calculating Storage DB IO Utilization
  private static final String STORAGE_IOUTIL_TIMEALIGN_SQL_13C =
    "with all_cells as" +
    "  (  select grid_cell.assoc_target_name as target_name, grid_cell.assoc_target_type as target_type," +
    " (case dbm_grid.assoc_target_type when 'oracle_exadata_grid' then null else dbm_grid.assoc_target_name END) assoc_target_name" +
    " from mgmt$target_associations dbm_grid, mgmt$target_associations grid_cell" +
    " where dbm_grid.source_target_type='oracle_dbmachine' and dbm_grid.assoc_target_type in ('oracle_exadata_grid','oracle_si_rack')" +
    " and grid_cell.source_target_type=dbm_grid.assoc_target_type and grid_cell.source_target_name=dbm_grid.assoc_target_name and grid_cell.assoc_target_type='oracle_exadata'" +
    " and grid_cell.assoc_def_name in ('app_composite_contains','application_contains')" +
    " and dbm_grid.assoc_def_name='app_composite_contains'" +
    " and dbm_grid.source_target_name = :dbm_target_name " +
    " ), cells as (" +
    " select target_name,target_type" +
    " from all_cells" +
    " where ((assoc_target_name = :rack_id) OR (assoc_target_name is null))" +
    " group by target_name, target_type" +
    " having count(*) > 1" +
    " ), rack_comp_data as" +
    "   (" +
    " select rack.cm_target_name rack_id," +
    " rack.child_tgt_name target_name," +
    " rack.child_tgt_type target_type," +
    " PHYS_PARENT_REL_POS as BEGIN_UNUM" +
    " from " +
    " cells ch," +
    " mgmt$si_tgt_comp_loc_conf rack" +
    " where rack.child_tgt_name = ch.target_name " +
    " and rack.child_tgt_type = ch.target_type" +
    " and rack.cm_target_name = :rack_id" +
    " ), req_ts AS (" +
    "   SELECT cast(from_tz(TO_TIMESTAMP(to_char(sys_extract_utc(systimestamp) - ( ( 2 * :intvl + 20 ) / ( 60 * 24 )),'YYYY-MM-DD HH24:MI:SS')," +
    "                                      'YYYY-MM-DD HH24:MI:SS')," +
    "                         'UTC') AT TIME ZONE (select t.timezone_region from cells c, mgmt$target t " +
    " where t.target_name=c.target_name AND t.target_type=c.target_type AND t.target_type='oracle_exadata' AND rownum=1) AS DATE)" +
    "                 AS req_ts FROM DUAL" +
    " ), metrics as (" +
    "      SELECT NVL(v.value, 100) as value," +
    "             c.target_name cell_name," +
    "            nvl2(v.value, lower(v.key_part_1), 'No Data') AS database_name," +
    "            c.begin_unum AS begin_unum   ," +
    "            c.rack_id," +
    "              TRUNC(TRUNC(v.collection_time, 'HH') + (round(((v.collection_time-TRUNC(collection_time, 'HH'))*1440)/:intvl)* :intvl)/1440,'MI')" +
    "             rounded_to_X_min," +
    "            metric_group_name as metric_name," +
    "            collection_time" +
    "     FROM gc_metric_values v, rack_comp_data c, req_ts r" +
    "     WHERE c.target_name   = v.entity_name" +
    "      AND  c.target_type   = v.entity_type" +
    "     AND ((v.metric_group_name IN ('IORMDB_Metric', 'CF_IORMDB_Metric') AND  v.metric_column_name = 'db_io_util' AND :cdb_name is null) OR" +
    "           (v.metric_group_name IN ('IORM_PDB_Metric', 'CF_IORM_PDB_Metric') AND v.metric_column_name = 'pdb_io_util' AND :cdb_name is not null AND lower(v.key_part_1) like :cdb_name || '.%'))" +
    "       AND v.metric_column_name in ('db_io_util','pdb_io_util')" +
    "      AND c.target_name        IS NOT NULL" +
    "      AND collection_time >= " +
    " r.req_ts" +
    "),disp_ts AS (" +
    "             SELECT" +
    "                 MAX(rounded_to_x_min) coll_time" +
    "             FROM" +
    "                 metrics" +
    "             GROUP BY cell_name" +
    " )," +
    "disp_min_ts AS (" +
    "             SELECT MIN(coll_time) AS coll_time FROM disp_ts" +
    " ) SELECT value, cell_name, database_name, begin_unum, rack_id, rounded_to_X_min, metric_name" +
    "     FROM (" +
    "         SELECT value, cell_name, database_name, begin_unum, rack_id, rounded_to_X_min, metric_name," +
    "                 row_number() over (partition by cell_name, rack_id, begin_unum, metric_name, database_name," +
    "                                    rounded_to_X_min order by collection_time desc) row_num" +
    "           FROM metrics m" +
    "          WHERE m.rounded_to_X_min=(select coll_time from disp_min_ts)" +
    "  )" +
    "  where row_num = 1 " +
    "and :show_empty_space is not null";

  // 13c statement for Storage Disk Group Allocation
  private static final String STORAGE_DG_SQL_13C =
    "with rack_comp_data as (" +
    "    select dbm.aggregate_target_guid DBM_TARGET_GUID," +
    "           rack.cm_target_name RACK_ID," +
    "           rack.child_tgt_name COMPONENT_NAME," +
    "           rack.child_tgt_type TARGET_TYPE," +
    "           ch.target_guid as TARGET_GUID," +
    "           '' as IP_ADDRESS," +
    "           PHYS_PARENT_REL_POS as BEGIN_UNUM," +
    "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT," +
    "                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11," +
    "                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -" +
    "                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM," +
    "         null as client_name," +
    "          null as client_ip," +
    "          1 as priority" +
    "     from  xa_dbm_flat_members dbm," +
    "           mgmt$si_tgt_comp_loc_conf rack," +
    "           mgmt_targets ch" +
    "     where dbm.aggregate_target_type='oracle_dbmachine'" +
    "       and dbm.member_target_type='oracle_si_rack'" +
    "       and dbm.member_target_name = rack.cm_target_name" +
    "       and dbm.member_target_type = rack.cm_target_type" +
    "       and rack.child_tgt_name = ch.target_name" +
    "       and rack.child_tgt_type = ch.target_type" +
    "      )," +
    " xa_dbm_rack_components as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d" +
    "  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)" +
    " ), cells AS" +
    "     (SELECT t.entity_guid as target_guid ," +
    "       t.entity_name AS cell_name," +
    "       d.begin_unum ," +
    "       d.rack_id" +
    "     FROM xa_dbm_rack_components d," +
    "       gc_manageable_entities t" +
    "     WHERE d.target_type   = 'oracle_exadata'" +
    "     AND d.rack_id         = :rack_id" +
    "     AND d.dbm_target_guid =" +
    "       (SELECT entity_guid" +
    "       FROM gc_manageable_entities" +
    "       WHERE entity_type = 'oracle_dbmachine'" +
    "       AND entity_name   = :dbm_target_name" +
    "       )" +
    "     AND t.entity_guid(+) = d.target_guid" +
    "     AND t.entity_type(+) = d.target_type" +
    "     )," +
    "     grid_disk_sizes AS" +
    "     (SELECT to_number(v.value) AS size_in_gb ," +
    "       cells.cell_name ," +
    "       cells.target_guid ," +
    "       v.key_part_1     AS asm_inst_name ," +
    "       v.key_part_2     AS diskgroup_name ," +
    "       cells.begin_unum AS begin_unum ," +
    "       cells.rack_id" +
    "     FROM gc_metric_latest v," +
    "       cells" +
    "     WHERE  v.entity_guid = cells.target_guid" +
    "     AND v.entity_name = cells.cell_name" +
    "     AND v.metric_group_name IN  ('Aggregated_Exadata_Diskgroup_Capacity_Metric','Aggregated_Exadata_Sparse_Diskgroup_Capacity_Metric')" +
    "     AND v.entity_type        = 'oracle_exadata'" +
    "     AND v.metric_column_name ='size'" +
    "     )," +
    "     total_griddisk_sizes AS" +
    "     (SELECT SUM(size_in_gb) AS size_in_gb," +
    "       cell_name ," +
    "       target_guid ," +
    "       begin_unum ," +
    "       rack_id" +
    "     FROM grid_disk_sizes" +
    "     GROUP BY cell_name," +
    "       target_guid ," +
    "       begin_unum ," +
    "       rack_id" +
    "     )," +
    "     celldisk_sizes AS" +
    "     (SELECT v.value," +
    "       v.entity_name," +
    "       v.entity_guid," +
    "       cells.cell_name ," +
    "       cells.target_guid ," +
    "       cells.begin_unum AS begin_unum ," +
    "       cells.rack_id" +
    "     FROM gc_metric_values_latest v, cells" +
    "    WHERE  v.entity_guid = cells.target_guid" +
    "     AND v.entity_name = cells.cell_name" +
    "     AND v.metric_group_name = 'Aggregated_Exadata_Capacity_Metric'" +
    "     AND v.entity_type         = 'oracle_exadata'" +
    "     AND v.metric_column_name  ='size'" +
    "     AND v.key_part_1  IN" +
    "  ( 'HardDisk' ," +
    " 'FlashDisk', 'CapacityFlashDisk' )" +
    "    )," +
    "     total_celldisk_sizes AS" +
    "     (SELECT SUM(v.value) AS size_in_gb," +
    "       cell_name ," +
    "       target_guid ," +
    "       begin_unum ," +
    "       rack_id" +
    "     FROM celldisk_sizes v" +
    "     GROUP BY cell_name," +
    "       target_guid ," +
    "       begin_unum ," +
    "       rack_id" +
    "     )" +
    "  SELECT ROUND(g.size_in_gb/tc.size_in_gb*100, 2) AS size_pct," +
    "     g.cell_name ," +
    "     DECODE(trim(g.asm_inst_name), '', g.diskgroup_name," +
    "       g.asm_inst_name  || ':' || g.diskgroup_name) AS diskgroup_name," +
    "     g.begin_unum ," +
    "     g.rack_id" +
    "  FROM grid_disk_sizes g," +
    "     total_celldisk_sizes tc" +
    "  WHERE tc.begin_unum   = g.begin_unum" +
    "  AND TRIM(g.diskgroup_name) IS NOT NULL" +
    "  AND tc.size_in_gb    IS NOT NULL" +
    "  UNION" +
    "  SELECT ROUND((tc.size_in_gb - tg.size_in_gb)/tc.size_in_gb*100, 2) AS  size_pct," +
    "     tc.cell_name ," +
    "     'Free' AS diskgroup_name ," +
    "     tc.begin_unum ," +
    "     tc.rack_id" +
    "  FROM total_celldisk_sizes tc," +
    "     total_griddisk_sizes tg" +
    "  WHERE tc.begin_unum                = tg.begin_unum" +
    "  AND (tc.size_in_gb                IS NOT NULL)" +
    "  AND (tc.size_in_gb - tg.size_in_gb > 0)" +
    "  UNION" +
    "  SELECT 100 AS size_pct ," +
    "     g.cell_name ," +
    "     'No Data' AS diskgroup_name ," +
    "     g.begin_unum ," +
    "     g.rack_id" +
    "  FROM total_griddisk_sizes g" +
    "  WHERE g.size_in_gb IS NULL" +
    "  AND g.cell_name    IS NOT NULL" +
    " AND :show_empty_space IS NOT NULL";

  /**
   * Compute metric ids. They are the values of the compute SelectItems and must stay distinct
   * within computeMetricTypes.
   */
  private static int CR_CPU        = 0;
  private static int CR_MEM        = 1;
  private static int CR_INSTANCE   = 2;
  private static int CR_CLUSTER    = 3;

  /**
   * Storage metric ids reuse 0 and 1, the same numbers as CR_CPU and CR_MEM. A metricType value
   * only has meaning together with currentView.
   */
  private static int SR_DB_IO_UTIL = 0; 
  private static int SR_DISK_GROUP_ALLOC = 1;

  private static Logger mLog = Logger.getLogger(ResourceSchematic.class);

  /* metric types */
  private int metricType = 0;
  /* list of metric types to be displayed */
  private ArrayList<SelectItem> curMetricTypes;
  /* list of compute metrics, compute_view */
  private ArrayList<SelectItem> computeMetricTypes;
  /* list of storage metrics, storage_view */
  private ArrayList<SelectItem> storageMetricTypes;
  /* current view, compute_view/storage_view */
  private String currentView = "compute_view";

  /* selected rack ID */
  private String rackId = "1";

  /* rack IDs of the current DBM */
  private ArrayList<SelectItem> rackIds;

  /* selected CDB name */
  private String cdbName = null;

  /* CDB names from repository */
  private ArrayList<SelectItem> cdbNames;

  /* show CDB name choice only if available */
  private boolean showCdbChoice;

  /* index of the selected ASM cluster name */
  private int clusterNameIdx = 1;

  /* ASM cluster names from repository */
  private ArrayList<SelectItem> clusterNames;

  /* show ASM cluster name choice only if ASM targets are available */
  private boolean showClusterChoice;

  /* show the empty slots checkbox */
  private boolean showEmptySlotCheckbox;

  /* top n instances */
  private int topInstNum = 5;

  /**
   * Per-slot groupings of graph rows, keyed by the slot number taken from the rows (a jbo Number,
   * not an int). Lookups must use the same Number type or they will not match.
   */
  private HashMap<oracle.jbo.domain.Number, ArrayList<NameValuePairs>> instForEachSlot;
  private HashMap<oracle.jbo.domain.Number, ArrayList<NameValuePairs>> remainderForEachSlot;
  private HashMap<oracle.jbo.domain.Number, ArrayList<NameValuePairs>> otherForEachSlot;
  private HashMap<oracle.jbo.domain.Number, ArrayList<NameValuePairs>> freeForEachSlot;

  private ArrayList<String> availDbName;
  private ArrayList<String> availDbType;
  private ArrayList<SortCriterion> tableSortingList;

  private String resourceGraph;

  /* show empty slots space */
  private String showEmptySpace  = "false";

  /* graph height settings */
  private int minHeight          = 150;
  private int barHeight          = 50;
  private int height;

  /* UI components bound from the page */
  private RichSelectOneChoice metricTypeChoice;
  private RichSelectOneChoice rackIdChoice;
  private RichSelectOneChoice cdbNameChoice;
  private RichSelectOneChoice clusterNameChoice;

  private RichPanelTabbed richPanelTab;
  private RichSelectBooleanCheckbox showEmptySlotBox;
  private boolean showDbMemUtilErrMsg;

  /* timestamp of the DB IO utilization data */
  private String dbIoUtilTS = null;
  /* timezone region of the target metrics */
  private String targetTZRegion = null;
  /* flag indicating time-alignment support */
  private boolean timeAlignSupp = false;

  /**
   * Upper bound in minutes for the IORM metric collection interval. The IO utilization query reads
   * :intvl and looks back (2 * intvl + 20) minutes. With 15 that is a 50-minute window.
   */
  private int maxCollIntvlIormMetrics = 15;

  private Locale locale;
  private ResourceBundle rb;

  private DCControlBinding graphBinding;
  private DCControlBinding tableBinding;

  private boolean isVirtualExadata = false;
  private boolean superClusterDBM = false;
  private boolean is12cDBM = false;

  public ResourceSchematic()
  {
    // fill the compute and storage metric choices
    locale = EMExecutionContext.getExecutionContext().getLocale();
    rb = ResourceBundle.getBundle(DbDbmachineUiMsg.class.getName(),locale);

    computeMetricTypes = new ArrayList<>();
    storageMetricTypes = new ArrayList<>();

    SelectItem option = new SelectItem(Integer.valueOf(CR_CPU),rb.getString("DB_CPU_UTILIZATION"));
    computeMetricTypes.add(option);

    option = new SelectItem(Integer.valueOf(CR_MEM),rb.getString("DB_MEM_UTILIZATION"));
    computeMetricTypes.add(option);

    option = new SelectItem(Integer.valueOf(CR_INSTANCE),rb.getString("DB_PLACEMENT"));
    computeMetricTypes.add(option);

    option = new SelectItem(Integer.valueOf(CR_CLUSTER),rb.getString("CLUSTER_PLACEMENT"));
    computeMetricTypes.add(option);

    option = new SelectItem(Integer.valueOf(SR_DB_IO_UTIL), rb.getString("LAYOUT_METRIC_IO"));
    storageMetricTypes.add(option);

    option = new SelectItem(Integer.valueOf(SR_DISK_GROUP_ALLOC), rb.getString("LAYOUT_METRIC_DISKGROUP"));
    storageMetricTypes.add(option);

    // rack ids
    rackIds    = new ArrayList<>();
    cdbNames   = new ArrayList<>();
    clusterNames = new ArrayList<>();
    try
    {
      // The page context name is used as the database machine target name for every repository
      // lookup below.
      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      String targetName = pageContext.getName();

      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

      // This must be set before the rack ids are loaded, since later queries depend on whether the
      // machine has 12c targets.
      is12cDBM = Util.has12cTgts(targetName, "oracle_dbmachine");

      // get rack IDs
      setRackIdsFromRepos(repConn, targetName);

      // get current view ( storage_view/compute_view )
      Map<String, Object> ctxParamMap = pageContext.getParamMap();
      // The view type comes from the page parameter "viewType". If it is missing, equals() throws
      // a NullPointerException, which the catch below turns into an error message. If the value is
      // neither known view, metricType keeps its default of 0.
      currentView = (String)ctxParamMap.get("viewType");
      // CR_CPU and SR_DB_IO_UTIL are both 0, so each view starts on the first entry of its own
      // choice list.
      if (currentView.equals("compute_view"))
        metricType = CR_CPU;
      else if (currentView.equals("storage_view"))
        metricType = SR_DB_IO_UTIL;
    }
    catch(Exception ex)
    {
      // A failure here leaves rackIds and the other lists empty but not null. currentView then
      // holds whatever was assigned before the failure, so the page still renders with an error
      // message instead of failing to build the bean.
      mLog.severe(ex.getMessage(), ex);
      locale = EMExecutionContext.getExecutionContext().getLocale();
      ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg",locale);
      String errMsg = msgBundle.getString("EXCEPTION");
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, ex.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }

    // resolve the graph format bean
    FacesContext context = FacesContext.getCurrentInstance();
    // The result is discarded. The call only makes sure the managed bean
    // xa_dbmachine_resourceGraphFormat is created before the graph is rendered.
    context.getApplication().evaluateExpressionGet(context, "#{xa_dbmachine_resourceGraphFormat}", ResourceGraphFormat.class );

    // check for virtual Exadata and whether the database memory utilization graph is supported
    try
    {
      // This is a separate try block so that a failure in the rack or view lookup does not skip
      // the virtual Exadata and memory graph checks, and the reverse.
      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      String targetName = pageContext.getName();

      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      isVirtualExadata = checkVirtualExadata(repConn, targetName);
      // The flag is inverted. When the memory utilization graph is unsupported, the page shows an
      // error message for that metric.
      showDbMemUtilErrMsg = !isDbMemUtilGraphSupported(repConn, targetName);
    }
    catch(Exception ex)
    {
      mLog.severe(ex.getMessage(), ex);
      locale = EMExecutionContext.getExecutionContext().getLocale();
      ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg",locale);
      String errMsg = msgBundle.getString("EXCEPTION");
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, ex.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }

    // This runs even if both blocks above failed, so initData must cope with empty rack, CDB and
    // cluster lists.
    initData();
  }

}
