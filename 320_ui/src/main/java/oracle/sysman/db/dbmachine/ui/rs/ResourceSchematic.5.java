package oracle.sysman.db.dbmachine.ui.rs;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.share.ADFContext;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.TextUtil;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class ResourceSchematic {
    private static int CR_CPU = 0; // CPU usage 
    private static int CR_MEM = 1; // Memory usage
    private static int CR_INSTANCE = 2; // Cluster instance placement
    private static int CR_CLUSTER = 3; // Cluster placement

    private static int SR_DB_IO_UTIL = 0; // DB I/O utilization
    private static int SR_DISK_GROUP_ALLOC = 1; // Disk group space allocation
    private static Logger mLog = Logger.getLogger(ResourceSchematic.class);

    private int metricType = 0;
    private String currentView = "compute_view";
    private String rackId = "1";
    
    private String cdbName = null;
    private ArrayList<SelectItem> cdbNames; //for IO utilization view

    private boolean showCdbChoice;
    
    private int clusterNameIdx = 1;
    private ArrayList<SelectItem> clusterNames;
    private boolean showClusterChoice;
    
    private boolean showEmptySlotCheckbox;
    
    private ArrayList<String> availDbName;
    private ArrayList<String> availDbType;

    private ArrayList<SortCriterion> tableSortingList;
    
    
    private String showEmptySpace = "false";
    private int minHeight = 150;
    private int barHeight = 50;
    private int height;

    private String dbIoUtilTS = null;
    private String targetTZRegion = null;
    private boolean timeAlignSupp = false;
    private int maxCollIntvlIormMetrics = 15;
    
    private ResourceBundle rb = ResourceBundle.getBundle(DbDbmachineUiMsg.class.getName(), locale);

    private DCControlBinding graphBinding;
    private DCControlBinding tableBinding;
    private boolean isVirtualExadata = false;
    private boolean superClusterDBM = false;
    
    private boolean is12cDBM = false;
    
    /**
     * Picks the graph and table bindings for the current view and metric, and for non-12c machines
     * may replace the view definition's SQL. It then binds the parameters, runs the query, fills
     * the graph view object and sizes the chart. For storage I/O it also loads the CDB choices and
     * the timestamp shown.
     */
    public void initData() {

        // Both lists are cleared here and filled again from the repository below, so they must
        // already exist before the first call.
        cdbNames.clear();
        this.clusterNames.clear();
        this.showEmptySlotCheckbox = is12cDBM;
        OperationBinding executeWithParams = null;
        DCBindingContainer bindings =
            (DCBindingContainer) ADFContext.getCurrent().getRequestScope().get("bindings");
        graphBinding = null;
        tableBinding = null;
        tableSortingList = new ArrayList<SortCriterion>();
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        // The timezone region is looked up only while it is unset, so after the first successful
        // lookup it is reused on later calls.
        if (TextUtil.isNullOrEmpty(targetTZRegion)){
            targetTZRegion = DbMachineUtil.getTargetTimezoneRegion(pageContext.getType(), 
                pageContext.getName());
        }
        // Each repository lookup has its own try block, so a failure in one leaves the other
        // lookup to run.
        try{

            EMConnection repConn =
                (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            timeAlignSupp =
                    DbMachineUtil.isTimeAlignmentSupported(repConn, pageContext.getName(), pageContext.getType());
        }
        catch(SQLException ex) {
            mLog.severe(ex.getMessage(), ex);
            // Without the lookup, the SQL built for the row-count-by-latest path is used for I/O
            // utilization, not the time-aligned one.
            timeAlignSupp = false;
        }
        try{

            EMConnection repConn =
                (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            // This value is bound as :intvl in the I/O utilization queries and sets both the
            // look-back window and the bucket width there.
            maxCollIntvlIormMetrics = DbMachineUtil.getMaxCollIntvl(repConn, pageContext.getName(), 
                pageContext.getType(),  "oracle_exadata", "Exadata_IORM_Performance_Metrics_All");
        }
        catch(SQLException ex) {
            mLog.severe(ex.getMessage(), ex);
            // Keep this fallback equal to the field's initial value, so a failed lookup behaves
            // like an unset one.
            maxCollIntvlIormMetrics = 15;
        }
        // Runs on every call, whatever the view or metric.
        superClusterDBM = isSuperClusterDBM(pageContext.getName());
        
        // Only "compute_view" and "storage_view" pick a binding. Any other value leaves
        // executeWithParams, graphBinding and basevo null, and the calls that follow fail.
        // metricType is read against the CR_* constants here and against the SR_* constants in the
        // storage branch, and their values overlap (0 and 1), so its meaning depends on
        // currentView.
        if (currentView.equals("compute_view")) {
            if (isVirtualExadata) {
                // The empty-slot checkbox is offered only on the non-virtual compute views and on
                // storage views without a CDB choice.
                this.showEmptySlotCheckbox = false;
                if (metricType == CR_INSTANCE) {
                    graphBinding = bindings.findCtrlBinding("DbmDbInstanceHostTopUsageGraphVM");
                    tableBinding = bindings.findCtrlBinding("DbmDbInstanceHostVMTable");
                    executeWithParams = bindings.getOperationBinding("ExecuteWithParams7");
                    // Non-12c DBM: replace the view definition's query
                    if(!is12cDBM){
                    // setQuery changes the view definition looked up by name, so it must run
                    // before executeWithParams.execute() below for the new SQL to take effect.
                    ViewDefImpl  dbmDbHostVMVO =  
                        ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmDbInstanceHostVMVO");
                    // In this query HEIGHT_UNUM is the text between "occupation=" (11 characters,
                    // hence +11) and the next ';'. For example, "occupation=2;" gives 2.
                    dbmDbHostVMVO.setQuery(getComputeDBPlacementSQL13cVirtual());
                    }
                }
                else if (metricType == CR_CLUSTER) {
                    graphBinding = bindings.findCtrlBinding("DbmClusterHostTopUsageGraphVM");
                    tableBinding = bindings.findCtrlBinding("DbmClusterHostVMTable");
                    executeWithParams = bindings.getOperationBinding("ExecuteWithParams8");
                    if(!is12cDBM){
                    ViewDefImpl  dbmComputeClusterVMVO =  
                        ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmClusterHostVMVO");
                    dbmComputeClusterVMVO.setQuery(getComputeClusterPlacementSQL13cVirtual());
                    }
                }
                else if (metricType == CR_CPU) {
                    graphBinding = bindings.findCtrlBinding("DbmComputeNodeTopUsageGraph");
                    tableBinding = bindings.findCtrlBinding("DbmComputeNodeCpuUsageVMTable");
                    executeWithParams = bindings.getOperationBinding("ExecuteWithParams9");
                    if(!is12cDBM){
                    ViewDefImpl  dbmComputeCpuVMVO =  
                        ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmComputeNodeCpuUsageVMVO");
                   // Per host this yields one row per database with CPU above 0, then "Other" =
                   // host cpuUtil minus the sum of the database values, then "Free" = 100 minus
                   // the larger of the two. For example, host 60 with databases summing to 45
                   // gives Other 15 and Free 40. Rows at or below 0 are dropped. sort_order 1, 10
                   // and 100 keeps databases, Other and Free in that order. The :show_all and
                   // :cluster_name binds come from the cluster choice set further down.
                   dbmComputeCpuVMVO.setQuery("with rack_comp_data as (    select dbm.aggregate_target_guid DBM_TARGET_GUID,           rack.cm_target_name RACK_ID,           rack.child_tgt_name COMPONENT_NAME,           rack.child_tgt_type TARGET_TYPE,           ch.target_guid as TARGET_GUID,           '' as IP_ADDRESS,           PHYS_PARENT_REL_POS as BEGIN_UNUM,           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,         null as client_name,          null as client_ip,          1 as priority     from  xa_dbm_flat_members dbm,           mgmt$si_tgt_comp_loc_conf rack,           mgmt_targets ch     where dbm.aggregate_target_type='oracle_dbmachine'       and dbm.member_target_type='oracle_si_rack'       and dbm.member_target_name = rack.cm_target_name       and dbm.member_target_type = rack.cm_target_type       and rack.child_tgt_name = ch.target_name       and rack.child_tgt_type = ch.target_type      ), xa_dbm_rack_components as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), compute_nodes AS    (SELECT t.target_guid,      t.target_name      ,      d.begin_unum,      d.rack_id       FROM mgmt_targets t,      xa_dbm_rack_components d,      mgmt$target_flat_members m,      mgmt$target_flat_members m2      WHERE d.target_type = 'oracle_si_server_map'    AND d.rack_id \t= :rack_id    AND m.aggregate_target_guid = d.target_guid    AND m.member_target_type = 'host'    AND m.member_target_guid = t.target_guid    AND (:show_all=1 OR m2.aggregate_target_name=:cluster_name)     AND m2.aggregate_target_type(+)='cluster'    AND m2.member_target_type(+)='host' and m2.member_target_guid(+)=t.target_guid    AND d.dbm_target_guid =      (SELECT target_guid         FROM mgmt_targets        WHERE target_type = 'oracle_dbmachine'      AND target_name\t= :dbm_target_name      )    ),    db_inst_cpu AS    (SELECT v.value\t    ,      v.entity_guid as target_guid,      t.target_name AS db_inst_name,      t.target_type AS target_type,      t.category_prop_3 as db_inst_type,      t.host_name \t    ,      cn.begin_unum\t\t  ,      cn.rack_id       FROM gc_metric_values_latest v,      mgmt_targets t\t     ,      compute_nodes cn      WHERE v.metric_group_name = 'wait_bottlenecks'    AND v.metric_column_name    = 'avg_user_cpu_time_pct'    AND v.entity_type\t      ='oracle_database'    AND t.host_name\t      = cn.target_name    AND t.target_guid\t      = v.entity_guid    ),  db_cpu AS  (  SELECT db.target_name AS db_name,  db.target_type AS db_type, dbi.db_inst_name, dbi.rack_id,  dbi.host_name, dbi.begin_unum,  dbi.value  FROM gc$assoc_instances a, mgmt_targets db, db_inst_cpu dbi  WHERE  a.assoc_type = 'cluster_contains'  AND db.target_type = 'rac_database'  AND a.source_me_guid = db.target_guid  AND a.dest_me_guid = dbi.target_guid  UNION  SELECT dbi.db_inst_name AS db_name,  dbi.target_type AS db_type, dbi.db_inst_name, dbi.rack_id,  dbi.host_name, dbi.begin_unum,  dbi.value  FROM db_inst_cpu dbi  WHERE   dbi.db_inst_type='DB'  ),    total_db_cpu AS    (SELECT SUM(value) total_db\t,      COUNT(value) total_instances,      host_name\t\t\t,      begin_unum\t\t\t      ,      rack_id       FROM db_cpu   GROUP BY host_name,      begin_unum\t\t ,      rack_id    ),  host_cpu AS    (SELECT v.value\t      ,      cn.target_guid\t      ,      cn.target_name AS host_name,      cn.begin_unum\t\t    ,      cn.rack_id       FROM gc_metric_values_latest v,      compute_nodes cn      WHERE v.metric_group_name = 'Load'    AND v.metric_column_name    = 'cpuUtil'    AND v.entity_type\t      ='host'    AND cn.target_guid\t      = v.entity_guid    )   SELECT value, db_name as database_name, db_type as database_type, db_inst_name,    1\t\t\t\t       AS sort_order ,    host_name, begin_unum, rack_id    FROM db_cpu     WHERE value > 0    UNION   SELECT ROUND(hc.value-NVL(tc.total_db, 0), 2) AS value       ,    'Other'\t\t\t\t AS database_name ,    'Other'\t\t\t\t AS database_type ,    'Other'\t\t\t\t AS db_inst_name ,    10\t\t\t\t       AS sort_order ,    hc.host_name\t\t\t\t\t      ,    hc.begin_unum \t\t\t\t\t    ,    hc.rack_id     FROM host_cpu hc,    total_db_cpu tc    WHERE hc.host_name = tc.host_name(+) AND     (ROUND(hc.value-NVL(tc.total_db, 0), 2) > 0)    UNION   SELECT ROUND(100-GREATEST(hc.value, NVL(tc.total_db, 0)), 2) AS value       ,    'Free'\t\t\t AS database_name ,    'Free'\t\t\t AS dayabase_type ,    'Free'\t\t\t AS db_inst_name ,    100\t\t\t       AS sort_order ,    hc.host_name\t\t\t\t      ,    hc.begin_unum \t\t\t\t    ,    hc.rack_id     FROM host_cpu hc, total_db_cpu tc   WHERE hc.host_name = tc.host_name(+) AND     (ROUND(100-GREATEST(hc.value, NVL(tc.total_db, 0)), 2) > 0)");
                    }
                }
                else if (metricType == CR_MEM) {
                    graphBinding = bindings.findCtrlBinding("DbmComputeNodeTopUsageGraph");
                    tableBinding = bindings.findCtrlBinding("DbmComputeNodeMemoryUsageVMTable");
                    executeWithParams = bindings.getOperationBinding("ExecuteWithParams10");
                    if(!is12cDBM){
                    ViewDefImpl  dbmComputeMemoryVMVO =  
                        ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmComputeNodeMemoryUsageVMVO");
                    // Databases are shown against host_mem, which is activeLogicalMem divided by
                    // (100 - logicMemfreePct). "Free" is logicMemfreePct itself. "Other" is the
                    // host share not taken by databases, less the free percentage. Each part is
                    // kept only when its rounded value is above 0. A host with logicMemfreePct of
                    // exactly 100 makes the host_mem divisor zero.
                    dbmComputeMemoryVMVO.setQuery("with rack_comp_data as (    select dbm.aggregate_target_guid DBM_TARGET_GUID,           rack.cm_target_name RACK_ID,           rack.child_tgt_name COMPONENT_NAME,           rack.child_tgt_type TARGET_TYPE,           ch.target_guid as TARGET_GUID,           '' as IP_ADDRESS,           PHYS_PARENT_REL_POS as BEGIN_UNUM,           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,         null as client_name,          null as client_ip,          1 as priority     from  xa_dbm_flat_members dbm,           mgmt$si_tgt_comp_loc_conf rack,           mgmt_targets ch     where dbm.aggregate_target_type='oracle_dbmachine'       and dbm.member_target_type='oracle_si_rack'       and dbm.member_target_name = rack.cm_target_name       and dbm.member_target_type = rack.cm_target_type       and rack.child_tgt_name = ch.target_name       and rack.child_tgt_type = ch.target_type      ), xa_dbm_rack_components as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), compute_nodes AS    (SELECT t.target_guid,      t.target_name      ,      d.begin_unum,      d.rack_id       FROM mgmt_targets t,      xa_dbm_rack_components d,      mgmt$target_flat_members m,      mgmt$target_flat_members m2      WHERE d.target_type = 'oracle_si_server_map'    AND d.rack_id \t= :rack_id    AND m.aggregate_target_guid = d.target_guid    AND m.member_target_type = 'host'    AND m.member_target_guid = t.target_guid    AND (:show_all=1 OR m2.aggregate_target_name=:cluster_name)    AND m2.aggregate_target_type(+)='cluster'    AND m2.member_target_type(+)='host' and m2.member_target_guid(+)=t.target_guid    AND d.dbm_target_guid =      (SELECT target_guid         FROM mgmt_targets        WHERE target_type = 'oracle_dbmachine'      AND target_name\t= :dbm_target_name      )    ),    db_inst_mem AS    (SELECT v.value ,      v.entity_guid as target_guid,      t.target_name AS db_inst_name,      t.target_type AS target_type,      t.category_prop_3 AS db_inst_type,      t.host_name ,      cn.begin_unum ,      cn.rack_id       FROM gc_metric_values_latest v,      mgmt_targets t ,      compute_nodes cn      WHERE v.metric_group_name = 'memory_usage'    AND v.metric_column_name    = 'total_memory'    AND v.entity_type           ='oracle_database'    AND t.host_name             = cn.target_name    AND t.target_guid           = v.entity_guid    ),  db_mem as  (  select db.target_name as db_name,  db.target_type as db_type, dbim.db_inst_name, dbim.rack_id,   dbim.host_name, dbim.begin_unum,  dbim.value  FROM gc$assoc_instances a, mgmt_targets db, db_inst_mem dbim  WHERE   a.assoc_type = 'cluster_contains'  AND db.target_type = 'rac_database'  AND a.source_me_guid = db.target_guid  AND a.dest_me_guid = dbim.target_guid  UNION  SELECT dbim.db_inst_name as db_name,  dbim.target_type as db_type, dbim.db_inst_name, dbim.rack_id,   dbim.host_name, dbim.begin_unum,  dbim.value  FROM db_inst_mem dbim  WHERE    dbim.db_inst_type='DB'  ),    total_db_mem AS    (SELECT SUM(value) total_db ,      COUNT(value) total_instances,      host_name ,      begin_unum ,      rack_id       FROM db_mem   GROUP BY host_name,      begin_unum ,      rack_id    ),  host_free_mem AS    (SELECT v.value             ,      cn.target_guid            ,      cn.target_name AS host_name,      cn.begin_unum                   ,      cn.rack_id       FROM gc_metric_values_latest v,      compute_nodes cn      WHERE v.metric_group_name = 'Load'    AND v.metric_column_name    = 'logicMemfreePct'    AND v.entity_type           ='host'    AND cn.target_guid          = v.entity_guid    ),  host_mem AS    (SELECT v.value/(100 - fm.value) as value,      cn.target_guid            ,      cn.target_name AS host_name,      cn.begin_unum                   ,      cn.rack_id       FROM gc_metric_values_latest v, host_free_mem fm,      compute_nodes cn      WHERE v.metric_group_name = 'Load'    AND v.metric_column_name    = 'activeLogicalMem'    AND v.entity_type           ='host'    AND cn.target_guid          = v.entity_guid    AND fm.target_guid = v.entity_guid    )     SELECT ROUND(dm.value/hm.value*100, 2) AS value, dm.db_name as database_name, dm.db_type as database_type, dm.db_inst_name,     1                                    AS sort_order ,    dm.host_name, dm.begin_unum, dm.rack_id FROM db_mem dm, host_mem hm     WHERE hm.host_name = dm.host_name and dm.value > 0    UNION   SELECT ROUND((hc.value-NVL(tc.total_db, 0))/hc.value*100 - hfm.value, 2)  AS value ,    'Other'                              AS database_name ,    'Other'                              AS database_type ,    'Other'                              AS db_inst_name ,    10                                   AS sort_order ,    hc.host_name ,    hc.begin_unum ,    hc.rack_id     FROM host_mem hc, host_free_mem hfm,    total_db_mem tc    WHERE hc.host_name = tc.host_name(+) and hc.host_name = hfm.host_name(+) and     (ROUND((hc.value-NVL(tc.total_db, 0))/hc.value*100 - hfm.value, 2) > 0)    UNION   SELECT ROUND(hfm.value, 2) AS value ,    'Free'                       AS database_name ,    'Free'                       AS database_type ,    'Free'                       AS db_inst_name ,    100                          AS sort_order ,    hfm.host_name ,    hfm.begin_unum ,    hfm.rack_id     FROM host_free_mem hfm   WHERE ROUND(hfm.value, 2) > 0");
                    }
                }
                // In the virtual compute views the cluster filter exists only for CPU and memory.
                // For instance and cluster placement it stays hidden and show_all/cluster_name are
                // not set here.
                showClusterChoice = false;
                if ((metricType == CR_CPU) || (metricType == CR_MEM)) {
                    try{
                        String targetName = pageContext.getName();

                        EMConnection repConn =
                            (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
                        setClusterNamesFromRepos(repConn, targetName, rackId);
                        // The choice is shown only when there is more than one entry to pick from.
                        showClusterChoice = (clusterNames.size() > 1);
                        
                        String clusterName = null; 
                        // An index outside the list leaves clusterName null, which binds show_all
                        // = 1 and a null cluster name.
                        if ((clusterNameIdx >= 0) && (clusterNameIdx < clusterNames.size()))
                            clusterName = clusterNames.get(clusterNameIdx).getLabel();
                        // show_all is 1 unless a specific cluster is selected
                        int show_all = ((clusterName != null) && !clusterName.equals(rb.getString("ALL_CLUSTERS"))) 
                            ? 0 : 1;
                        executeWithParams.getParamsMap().put("show_all", show_all);
                        executeWithParams.getParamsMap().put("cluster_name",clusterName);
                    }catch(Exception ex) {
                        mLog.severe(ex.getMessage(), ex);
                        String errMsg = rb.getString("EXCEPTION");
                        FacesMessage message =
                            new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, ex.toString());
                        FacesContext.getCurrentInstance().addMessage(null, message);
                    }
                }
            }
            else {
                // Non-virtual branch: the same four metrics use their own bindings and operations,
                // numbered differently from the virtual ones.
                if (metricType == CR_INSTANCE) {
                    graphBinding = bindings.findCtrlBinding("DbmDbInstanceHostTopUsageGraph");
                    tableBinding = bindings.findCtrlBinding("DbmDbInstanceHostTable");
                    executeWithParams = bindings.getOperationBinding("ExecuteWithParams1");
                    if(!is12cDBM){
                    ViewDefImpl  dbmDbHostVO =  
                        ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmDbInstanceHostVO");
                    // Each database counts as 100 divided by the largest per-host database count
                    // in the rack. For example, if the busiest host has 4 databases, each bar
                    // segment is 25. A host with none is labelled "Not Used" with value 0. "Empty
                    // Slot" needs a null host name, and the final filter drops those rows.
                    dbmDbHostVO.setQuery("with rack_comp_data as (    select dbm.aggregate_target_guid DBM_TARGET_GUID,           rack.cm_target_name RACK_ID,           rack.child_tgt_name COMPONENT_NAME,           rack.child_tgt_type TARGET_TYPE,           ch.target_guid as TARGET_GUID,           '' as IP_ADDRESS,           PHYS_PARENT_REL_POS as BEGIN_UNUM,           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,         null as client_name,          null as client_ip,          1 as priority     from  xa_dbm_flat_members dbm,           mgmt$si_tgt_comp_loc_conf rack,           mgmt_targets ch     where dbm.aggregate_target_type='oracle_dbmachine'       and dbm.member_target_type='oracle_si_rack'       and dbm.member_target_name = rack.cm_target_name       and dbm.member_target_type = rack.cm_target_type       and rack.child_tgt_name = ch.target_name       and rack.child_tgt_type = ch.target_type      ), xa_dbm_rack_components as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), compute_nodes as  (select m.member_target_guid as target_guid, m.member_target_name as target_name, d.begin_unum,d.rack_id  from xa_dbm_rack_components d, mgmt$target_flat_members m  where d.target_guid = m.aggregate_target_guid and m.aggregate_target_type = 'oracle_si_server_map' and m.member_target_type = 'host'        and d.rack_id = :rack_id        and d.dbm_target_guid =         (SELECT target_guid         FROM mgmt_targets         WHERE target_type = 'oracle_dbmachine'               AND target_name = :dbm_target_name)),  hosted_db_inst as  (  select cn.rack_id, cn.target_guid as host_guid, cn.begin_unum,  cn.target_name as host_name, t.target_guid as db_guid, t.target_name as  db_inst_name, t.target_type as db_inst_type  from compute_nodes cn, mgmt_targets t  where t.target_type(+) = 'oracle_database'    and cn.target_name = t.host_name(+)  ),  associations as  (  select a.assoc_type, a.dest_me_guid as dest_guid,    a.source_me_guid as source_guid,    t.target_name as source_name,    t.target_type as source_type  from gc_assoc_instances a, mgmt_targets t  where a.source_me_guid = t.target_guid  ),  hosted_db as  (  select nvl(a.source_name, dbi.db_inst_name) as db_name,    nvl(a.source_type, dbi.db_inst_type) as db_type,    dbi.db_inst_name, dbi.rack_id,    'false' AS show_empty,     dbi.host_guid, dbi.begin_unum,    dbi.host_name, dbi.db_guid  from associations a, hosted_db_inst dbi  where a.assoc_type(+) = 'cluster_contains'    and a.source_type(+) = 'rac_database'    and a.dest_guid(+) = dbi.db_guid  ),  db_count as  (    select host_guid, count(db_guid) as total_db, begin_unum    from hosted_db    group by host_guid, begin_unum  )  select decode(c.total_db, 0, 0, 100/(select max(total_db) from db_count)) as value, d.begin_unum,    decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_name) as database_name,    decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_type) as database_type,    decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_inst_name)  as db_inst_name, d.host_name, d.rack_id, c.total_db  from hosted_db d, db_count c  where d.begin_unum = c.begin_unum   and (d.host_name is not null) and (:show_empty_space is not null)");
                    }
                }
                else if (metricType == CR_CLUSTER) {
                    graphBinding = bindings.findCtrlBinding("DbmClusterHostTopUsageGraph");
                    tableBinding = bindings.findCtrlBinding("DbmClusterHostTable");
                    executeWithParams = bindings.getOperationBinding("ExecuteWithParams2");
                    if(!is12cDBM){
                    ViewDefImpl  dbmComputeClusterVO =  
                        ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmClusterHostVO");
                   // Each cluster counts as 100 divided by the largest per-host cluster count. For
                   // example, with a maximum of 2, each cluster segment is 50. A host in no
                   // cluster gets one full bar of 100 labelled "Not Used".
                   dbmComputeClusterVO.setQuery("with rack_comp_data as (    select dbm.aggregate_target_guid DBM_TARGET_GUID,           rack.cm_target_name RACK_ID,           rack.child_tgt_name COMPONENT_NAME,           rack.child_tgt_type TARGET_TYPE,           ch.target_guid as TARGET_GUID,           '' as IP_ADDRESS,           PHYS_PARENT_REL_POS as BEGIN_UNUM,           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,         null as client_name,          null as client_ip,          1 as priority     from  xa_dbm_flat_members dbm,           mgmt$si_tgt_comp_loc_conf rack,           mgmt_targets ch     where dbm.aggregate_target_type='oracle_dbmachine'       and dbm.member_target_type='oracle_si_rack'       and dbm.member_target_name = rack.cm_target_name       and dbm.member_target_type = rack.cm_target_type       and rack.child_tgt_name = ch.target_name       and rack.child_tgt_type = ch.target_type      ), xa_dbm_rack_components as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), compute_nodes as  (select m.member_target_guid as target_guid, m.member_target_name as  target_name, d.begin_unum,d.rack_id  from xa_dbm_rack_components d, mgmt$target_flat_members m  where d.target_guid = m.aggregate_target_guid and  m.aggregate_target_type = 'oracle_si_server_map' and  m.member_target_type = 'host'         and d.rack_id = :rack_id         and d.dbm_target_guid =         (SELECT target_guid          FROM mgmt_targets          WHERE target_type = 'oracle_dbmachine'                AND target_name = :dbm_target_name)),     cluster_members AS     (SELECT t.target_guid AS cluster_guid,       t.target_name       AS cluster_name,       g.member_guid,       cn.begin_unum        FROM mgmt_targets t,       gc_system_members g,       compute_nodes cn       WHERE t.target_type='cluster'     AND t.target_guid = g.system_guid     AND cn.target_guid = g.member_guid     ),     cluster_count as     (     select count(cluster_guid) as total_cls, begin_unum     from cluster_members     group by begin_unum     )    SELECT nvl2(c.cluster_guid, 100/(select max(total_cls) from    cluster_count), nvl2(cn.target_name, 100, 0)) AS value,     cn.begin_unum,     nvl2(c.cluster_guid, c.cluster_name, nvl2(cn.target_name, 'Not Used',     'Empty Slot')) AS cluster_name,     cn.target_name AS host_name,     cn.rack_id      FROM compute_nodes cn,     cluster_members c     WHERE cn.target_guid = c.member_guid (+)     AND (cn.target_name is not null) AND (:show_empty_space is not null) ");
                    }
                }
                else if (metricType == CR_CPU) {
                    graphBinding = bindings.findCtrlBinding("DbmComputeNodeTopUsageGraph");
                    tableBinding = bindings.findCtrlBinding("DbmComputeNodeCpuUsageTable");
                    executeWithParams = bindings.getOperationBinding("ExecuteWithParams4");
                    if(!is12cDBM){
                    ViewDefImpl  dbmComputeCpuVO =  
                        ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmComputeNodeCpuUsageVO");
                   // Same split as the virtual CPU query (databases, Other, Free), plus a "No
                   // Data" row of 100 (sort_order 5) for hosts that have neither a host CPU value
                   // nor a database CPU value.
                   dbmComputeCpuVO.setQuery("with rack_comp_data as (    select dbm.aggregate_target_guid DBM_TARGET_GUID,           rack.cm_target_name RACK_ID,           rack.child_tgt_name COMPONENT_NAME,           rack.child_tgt_type TARGET_TYPE,           ch.target_guid as TARGET_GUID,           '' as IP_ADDRESS,           PHYS_PARENT_REL_POS as BEGIN_UNUM,           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,         null as client_name,          null as client_ip,          1 as priority     from  xa_dbm_flat_members dbm,           mgmt$si_tgt_comp_loc_conf rack,           mgmt_targets ch     where dbm.aggregate_target_type='oracle_dbmachine'       and dbm.member_target_type='oracle_si_rack'       and dbm.member_target_name = rack.cm_target_name       and dbm.member_target_type = rack.cm_target_type       and rack.child_tgt_name = ch.target_name       and rack.child_tgt_type = ch.target_type      ), xa_dbm_rack_components as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), compute_nodes as (select m.member_target_guid as target_guid, m.member_target_name as target_name, d.begin_unum,d.rack_id from xa_dbm_rack_components d, mgmt$target_flat_members m where d.target_guid = m.aggregate_target_guid and m.aggregate_target_type = 'oracle_si_server_map' and m.member_target_type = 'host'       and d.rack_id = :rack_id       and d.dbm_target_guid =        (SELECT target_guid        FROM mgmt_targets        WHERE target_type = 'oracle_dbmachine'              AND target_name = :dbm_target_name)),    db_inst_cpu AS   (SELECT v.value\t    ,     v.entity_guid as target_guid,     t.target_name AS db_inst_name,     t.target_type AS target_type,     t.category_prop_3 as db_inst_type,     t.host_name \t    ,     cn.begin_unum\t\t  ,     cn.rack_id      FROM gc_metric_values_latest v,     mgmt_targets t\t     ,     compute_nodes cn     WHERE v.metric_group_name = 'wait_bottlenecks'   AND v.metric_column_name    = 'avg_user_cpu_time_pct'   AND v.entity_type\t      ='oracle_database'   AND t.host_name\t      = cn.target_name   AND t.target_guid\t      = v.entity_guid   ), db_cpu AS ( SELECT db.target_name AS db_name, db.target_type AS db_type, dbi.db_inst_name, dbi.rack_id, dbi.host_name, dbi.begin_unum, dbi.value FROM gc$assoc_instances a, mgmt_targets db, db_inst_cpu dbi WHERE a.assoc_type = 'cluster_contains' AND db.target_type = 'rac_database' AND a.source_me_guid = db.target_guid AND a.dest_me_guid = dbi.target_guid UNION SELECT dbi.db_inst_name AS db_name, dbi.target_type AS db_type, dbi.db_inst_name, dbi.rack_id, dbi.host_name, dbi.begin_unum, dbi.value FROM db_inst_cpu dbi WHERE  dbi.db_inst_type='DB' ),   total_db_cpu AS   (SELECT SUM(value) total_db\t,     COUNT(value) total_instances,     host_name\t\t\t,     begin_unum\t\t\t      ,     rack_id      FROM db_cpu  GROUP BY host_name,     begin_unum\t\t ,     rack_id   ), host_cpu AS   (SELECT v.value\t      ,     cn.target_guid\t      ,     cn.target_name AS host_name,     cn.begin_unum\t\t    ,     cn.rack_id      FROM gc_metric_values_latest v,     compute_nodes cn     WHERE v.metric_group_name = 'Load'   AND v.metric_column_name    = 'cpuUtil'   AND v.entity_type\t      ='host'   AND cn.target_guid\t      = v.entity_guid   )   SELECT value, db_name as database_name, db_type as database_type, db_inst_name,   1\t\t\t\t       AS sort_order ,   host_name, begin_unum, rack_id   FROM db_cpu    WHERE value > 0   UNION  SELECT ROUND(hc.value-NVL(tc.total_db, 0), 2) AS value       ,   'Other'\t\t\t\t AS database_name ,   'Other'\t\t\t\t AS database_type ,   'Other'\t\t\t\t AS db_inst_name ,   10\t\t\t\t       AS sort_order ,   hc.host_name\t\t\t\t\t      ,   hc.begin_unum \t\t\t\t\t    ,   hc.rack_id    FROM host_cpu hc,   total_db_cpu tc   WHERE hc.host_name = tc.host_name(+) and    (ROUND(hc.value-NVL(tc.total_db, 0), 2) > 0)   UNION  SELECT ROUND(100-GREATEST(hc.value, NVL(tc.total_db, 0)), 2) AS value       ,   'Free'\t\t\t AS database_name ,   'Free'\t\t\t AS dayabase_type ,   'Free'\t\t\t AS db_inst_name ,   100\t\t\t       AS sort_order ,   hc.host_name\t\t\t\t      ,   hc.begin_unum \t\t\t\t    ,   hc.rack_id    FROM host_cpu hc, total_db_cpu tc  WHERE hc.host_name = tc.host_name(+) AND    (ROUND(100-GREATEST(hc.value, NVL(tc.total_db, 0)), 2) > 0)   UNION  SELECT 100 AS value\t   ,   'No Data'\t   AS database_name ,   'No Data'\t   AS db_inst_name ,   'No Data'\t   AS database_type ,    5\t\t AS sort_order ,   cn.target_name      AS host_name   ,   begin_unum\t\t       ,   rack_id    FROM compute_nodes cn   WHERE cn.target_guid IS NOT NULL AND :show_empty_space IS NOT NULL  AND (cn.target_guid not in (select target_guid from host_cpu))   AND (cn.target_guid not in (select target_guid from db_cpu))");
                    }
                }
                else if (metricType == CR_MEM) {
                    graphBinding = bindings.findCtrlBinding("DbmComputeNodeTopUsageGraph");
                    tableBinding = bindings.findCtrlBinding("DbmComputeNodeMemoryUsageTable");
                    executeWithParams = bindings.getOperationBinding("ExecuteWithParams3");
                    if(!is12cDBM){
                    ViewDefImpl  dbmComputeMemoryVO =  
                        ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmComputeNodeMemoryUsageVO");
                    // Same memory split as the virtual query, plus a "No Data" row of 100 for
                    // hosts with neither host memory data nor database memory data.
                    dbmComputeMemoryVO.setQuery("with rack_comp_data as (    select dbm.aggregate_target_guid DBM_TARGET_GUID,           rack.cm_target_name RACK_ID,           rack.child_tgt_name COMPONENT_NAME,           rack.child_tgt_type TARGET_TYPE,           ch.target_guid as TARGET_GUID,           '' as IP_ADDRESS,           PHYS_PARENT_REL_POS as BEGIN_UNUM,           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,         null as client_name,          null as client_ip,          1 as priority     from  xa_dbm_flat_members dbm,           mgmt$si_tgt_comp_loc_conf rack,           mgmt_targets ch     where dbm.aggregate_target_type='oracle_dbmachine'       and dbm.member_target_type='oracle_si_rack'       and dbm.member_target_name = rack.cm_target_name       and dbm.member_target_type = rack.cm_target_type       and rack.child_tgt_name = ch.target_name       and rack.child_tgt_type = ch.target_type      ), xa_dbm_rack_components as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), compute_nodes as  (select m.member_target_guid as target_guid, m.member_target_name as target_name, d.begin_unum,d.rack_id  from xa_dbm_rack_components d, mgmt$target_flat_members m  where d.target_guid = m.aggregate_target_guid and m.aggregate_target_type = 'oracle_si_server_map' and m.member_target_type = 'host'        and d.rack_id = :rack_id        and d.dbm_target_guid =         (SELECT target_guid         FROM mgmt_targets         WHERE target_type = 'oracle_dbmachine'               AND target_name = :dbm_target_name)),  db_inst_mem AS    (SELECT v.value ,      v.entity_guid as target_guid,      t.target_name AS db_inst_name,      t.target_type AS target_type,      t.category_prop_3 AS db_inst_type,      t.host_name ,      cn.begin_unum ,      cn.rack_id       FROM gc_metric_values_latest v,      mgmt_targets t ,      compute_nodes cn      WHERE v.metric_group_name = 'memory_usage'    AND v.metric_column_name    = 'total_memory'    AND v.entity_type           ='oracle_database'    AND t.host_name             = cn.target_name    AND t.target_guid           = v.entity_guid    ),  db_mem as  (  select db.target_name as db_name,  db.target_type as db_type, dbim.db_inst_name, dbim.rack_id,   dbim.host_name, dbim.begin_unum,  dbim.value  FROM gc$assoc_instances a, mgmt_targets db, db_inst_mem dbim  WHERE   a.assoc_type = 'cluster_contains'  AND db.target_type = 'rac_database'  AND a.source_me_guid = db.target_guid  AND a.dest_me_guid = dbim.target_guid  UNION  SELECT dbim.db_inst_name as db_name,  dbim.target_type as db_type, dbim.db_inst_name, dbim.rack_id,   dbim.host_name, dbim.begin_unum,  dbim.value  FROM db_inst_mem dbim  WHERE    dbim.db_inst_type='DB'  ),    total_db_mem AS    (SELECT SUM(value) total_db ,      COUNT(value) total_instances,      host_name ,      begin_unum ,      rack_id       FROM db_mem   GROUP BY host_name,      begin_unum ,      rack_id    ),  host_free_mem AS    (SELECT v.value             ,      cn.target_guid            ,      cn.target_name AS host_name,      cn.begin_unum                   ,      cn.rack_id       FROM gc_metric_values_latest v,      compute_nodes cn      WHERE v.metric_group_name = 'Load'    AND v.metric_column_name    = 'logicMemfreePct'    AND v.entity_type           ='host'    AND cn.target_guid          = v.entity_guid    ),  host_mem AS    (SELECT v.value/(100 - fm.value) as value,      cn.target_guid            ,      cn.target_name AS host_name,      cn.begin_unum                   ,      cn.rack_id       FROM gc_metric_values_latest v, host_free_mem fm,      compute_nodes cn      WHERE v.metric_group_name = 'Load'    AND v.metric_column_name    = 'activeLogicalMem'    AND v.entity_type           ='host'    AND cn.target_guid          = v.entity_guid    AND fm.target_guid = v.entity_guid    )     SELECT ROUND(dm.value/hm.value*100, 2) AS value, dm.db_name as database_name, dm.db_type as database_type, dm.db_inst_name,     1                                    AS sort_order ,    dm.host_name, dm.begin_unum, dm.rack_id FROM db_mem dm, host_mem hm     WHERE hm.host_name = dm.host_name(+) and dm.value > 0    UNION   SELECT ROUND((hc.value-NVL(tc.total_db, 0))/hc.value*100 - hfm.value, 2)  AS value ,    'Other'                              AS database_name ,    'Other'                              AS database_type ,    'Other'                              AS db_inst_name ,    10                                   AS sort_order ,    hc.host_name ,    hc.begin_unum ,    hc.rack_id     FROM host_mem hc, host_free_mem hfm,    total_db_mem tc    WHERE hc.host_name = tc.host_name(+) and hc.host_name = hfm.host_name(+) and     (ROUND((hc.value-NVL(tc.total_db, 0))/hc.value*100 - hfm.value, 2) > 0)    UNION   SELECT ROUND(hfm.value, 2) AS value ,    'Free'                       AS database_name ,    'Free'                       AS database_type ,    'Free'                       AS db_inst_name ,    100                          AS sort_order ,    hfm.host_name ,    hfm.begin_unum ,    hfm.rack_id     FROM host_free_mem hfm   WHERE ROUND(hfm.value, 2) > 0      UNION   SELECT 100 AS value ,    'No Data'      AS database_name ,    'No Data'      AS database_type ,    'No Data'      AS db_inst_name ,    5              AS sort_order ,    cn.target_name      AS host_name ,    begin_unum ,    rack_id     FROM compute_nodes cn    WHERE cn.target_guid IS NOT NULL AND :show_empty_space IS NOT NULL   AND (cn.target_guid NOT IN (SELECT target_guid from host_mem))     AND (cn.target_guid NOT IN (SELECT target_guid from db_mem))");
                }
                }
            }
        }
        else if (currentView.equals("storage_view")) {
            // In this branch metricType is compared with the SR_* constants, not the CR_* ones.
            if (metricType == SR_DISK_GROUP_ALLOC) {
                graphBinding = bindings.findCtrlBinding("DbmDgSpaceAllocTopUsageGraph");
                tableBinding = bindings.findCtrlBinding("DbmDgSpaceAllocTable");
                executeWithParams = bindings.getOperationBinding("ExecuteWithParams6");
                if(!is12cDBM){
                ViewDefImpl  dbmDgSpaceAllocVO =  
                    ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmDgSpaceAllocVO");
                // size_pct is each disk group's grid disk size over the cell's total cell disk
                // size (HardDisk, FlashDisk, CapacityFlashDisk). "Free" is the remainder. For
                // example, cell disks of 10000 and grid disks of 7500 give 75 for the disk groups
                // and 25 Free. A non-blank ASM instance name is prefixed to the disk group name as
                // "asm:dg".
                dbmDgSpaceAllocVO.setQuery("with rack_comp_data as (    select dbm.aggregate_target_guid DBM_TARGET_GUID,           rack.cm_target_name RACK_ID,           rack.child_tgt_name COMPONENT_NAME,           rack.child_tgt_type TARGET_TYPE,           ch.target_guid as TARGET_GUID,           '' as IP_ADDRESS,           PHYS_PARENT_REL_POS as BEGIN_UNUM,           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,         null as client_name,          null as client_ip,          1 as priority     from  xa_dbm_flat_members dbm,           mgmt$si_tgt_comp_loc_conf rack,           mgmt_targets ch     where dbm.aggregate_target_type='oracle_dbmachine'       and dbm.member_target_type='oracle_si_rack'       and dbm.member_target_name = rack.cm_target_name       and dbm.member_target_type = rack.cm_target_type       and rack.child_tgt_name = ch.target_name       and rack.child_tgt_type = ch.target_type      ), xa_dbm_rack_components as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), cells AS     (SELECT t.entity_guid as target_guid ,       t.entity_name AS cell_name,       d.begin_unum ,       d.rack_id     FROM xa_dbm_rack_components d,       gc_manageable_entities t     WHERE d.target_type   = 'oracle_exadata'     AND d.rack_id         = :rack_id     AND d.dbm_target_guid =       (SELECT entity_guid       FROM gc_manageable_entities       WHERE entity_type = 'oracle_dbmachine'       AND entity_name   = :dbm_target_name       )     AND t.entity_guid(+) = d.target_guid     AND t.entity_type(+) = d.target_type     ),     grid_disk_sizes AS     (SELECT to_number(v.value) AS size_in_gb ,       cells.cell_name ,       cells.target_guid ,       v.key_part_1     AS asm_inst_name ,       v.key_part_2     AS diskgroup_name ,       cells.begin_unum AS begin_unum ,       cells.rack_id     FROM gc_metric_latest v,       cells     WHERE  v.entity_guid = cells.target_guid     AND v.entity_name = cells.cell_name     AND v.metric_group_name IN  ('Aggregated_Exadata_Diskgroup_Capacity_Metric','Aggregated_Exadata_Sparse_Diskgroup_Capacity_Metric')     AND v.entity_type        = 'oracle_exadata'     AND v.metric_column_name ='size'     ),     total_griddisk_sizes AS     (SELECT SUM(size_in_gb) AS size_in_gb,       cell_name ,       target_guid ,       begin_unum ,       rack_id     FROM grid_disk_sizes     GROUP BY cell_name,       target_guid ,       begin_unum ,       rack_id     ),     celldisk_sizes AS     (SELECT v.value,       v.entity_name,       v.entity_guid,       cells.cell_name ,       cells.target_guid ,       cells.begin_unum AS begin_unum ,       cells.rack_id     FROM gc_metric_values_latest v, cells    WHERE  v.entity_guid = cells.target_guid     AND v.entity_name = cells.cell_name     AND v.metric_group_name = 'Aggregated_Exadata_Capacity_Metric'     AND v.entity_type         = 'oracle_exadata'     AND v.metric_column_name  ='size'     AND v.key_part_1  IN  ( 'HardDisk' , 'FlashDisk', 'CapacityFlashDisk' )    ),     total_celldisk_sizes AS     (SELECT SUM(v.value) AS size_in_gb,       cell_name ,       target_guid ,       begin_unum ,       rack_id     FROM celldisk_sizes v     GROUP BY cell_name,       target_guid ,       begin_unum ,       rack_id     )  SELECT ROUND(g.size_in_gb/tc.size_in_gb*100, 2) AS size_pct,     g.cell_name ,     DECODE(trim(g.asm_inst_name), '', g.diskgroup_name,       g.asm_inst_name  || ':' || g.diskgroup_name) AS diskgroup_name,     g.begin_unum ,     g.rack_id  FROM grid_disk_sizes g,     total_celldisk_sizes tc  WHERE tc.begin_unum   = g.begin_unum  AND TRIM(g.diskgroup_name) IS NOT NULL  AND tc.size_in_gb    IS NOT NULL  UNION  SELECT ROUND((tc.size_in_gb - tg.size_in_gb)/tc.size_in_gb*100, 2) AS  size_pct,     tc.cell_name ,     'Free' AS diskgroup_name ,     tc.begin_unum ,     tc.rack_id  FROM total_celldisk_sizes tc,     total_griddisk_sizes tg  WHERE tc.begin_unum                = tg.begin_unum  AND (tc.size_in_gb                IS NOT NULL)  AND (tc.size_in_gb - tg.size_in_gb > 0)  UNION  SELECT 100 AS size_pct ,     g.cell_name ,     'No Data' AS diskgroup_name ,     g.begin_unum ,     g.rack_id  FROM total_griddisk_sizes g  WHERE g.size_in_gb IS NULL  AND g.cell_name    IS NOT NULL AND :show_empty_space IS NOT NULL");
                }
            }
            else if (metricType == SR_DB_IO_UTIL) {
                graphBinding = bindings.findCtrlBinding("DbmDbIoUtilTopUsageGraph");
                tableBinding = bindings.findCtrlBinding("DbmDbIoUtilTable");
                // Only the bindings are chosen here. The query for this metric is set after the
                // shared parameters, further down.
                executeWithParams = bindings.getOperationBinding("ExecuteWithParams5");
            }
        }

        // Every query above references :rack_id and :show_empty_space, so both are bound for every
        // view and metric.
        executeWithParams.getParamsMap().put("rack_id", rackId);
        // The SQL only tests ":show_empty_space is not null", so the string "false" keeps rows
        // just as "true" does.
        executeWithParams.getParamsMap().put("show_empty_space", showEmptySpace);

        
        
        // The I/O utilization query is chosen here, after the shared binds, because it also needs
        // :intvl and :cdb_name.
        if (currentView.equals("storage_view") && metricType == SR_DB_IO_UTIL) {
            
            ViewDefImpl  dbmDbIoUtilVO =  
                ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmDbIoUtilVO");
            if (timeAlignSupp){
                ViewDefImpl dbmDbIoUtilVOTimeAlign = ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmDbIoUtilVOs.DbmDbIoUtilVOTimeAlign");
                // If either definition cannot be found, the query already on DbmDbIoUtilVO is left
                // as it is.
                if(dbmDbIoUtilVO!=null && dbmDbIoUtilVOTimeAlign!=null){
                    // For 12c the time-aligned SQL is copied from its own view definition instead
                    // of the inline text.
                    if(is12cDBM)
                        dbmDbIoUtilVO.setQuery(dbmDbIoUtilVOTimeAlign.getQuery());
                    else{
                        // The window starts (2 * intvl + 20) minutes before now in UTC, converted
                        // to the time zone of one cell. With intvl 15, that is 50 minutes back.
                        // Each collection_time is rounded to the nearest intvl-minute mark: with
                        // 15, 10:07 becomes 10:00 and 10:08 becomes 10:15. Each cell's latest mark
                        // is taken, and the earliest of those is shown, so all cells show the same
                        // mark. row_number keeps only the newest sample per cell, database and
                        // mark. A null :cdb_name selects database metrics. A set :cdb_name selects
                        // PDB metrics whose lower-cased key starts with cdb_name plus '.'.
                        dbmDbIoUtilVO.setQuery("with all_cells as  (  select grid_cell.assoc_target_name as target_name, grid_cell.assoc_target_type as target_type, (case dbm_grid.assoc_target_type when 'oracle_exadata_grid' then null else dbm_grid.assoc_target_name END) assoc_target_name from mgmt$target_associations dbm_grid, mgmt$target_associations grid_cell where dbm_grid.source_target_type='oracle_dbmachine' and dbm_grid.assoc_target_type in ('oracle_exadata_grid','oracle_si_rack') and grid_cell.source_target_type=dbm_grid.assoc_target_type and grid_cell.source_target_name=dbm_grid.assoc_target_name and grid_cell.assoc_target_type='oracle_exadata' and grid_cell.assoc_def_name in ('app_composite_contains','application_contains') and dbm_grid.assoc_def_name='app_composite_contains' and dbm_grid.source_target_name = :dbm_target_name  ), cells as ( select target_name,target_type from all_cells where ((assoc_target_name = :rack_id) OR (assoc_target_name is null)) group by target_name, target_type having count(*) > 1 ), rack_comp_data as   ( select rack.cm_target_name rack_id, rack.child_tgt_name target_name, rack.child_tgt_type target_type, PHYS_PARENT_REL_POS as BEGIN_UNUM from  cells ch, mgmt$si_tgt_comp_loc_conf rack where rack.child_tgt_name = ch.target_name  and rack.child_tgt_type = ch.target_type and rack.cm_target_name = :rack_id ), req_ts AS (   SELECT cast(from_tz(TO_TIMESTAMP(to_char(sys_extract_utc(systimestamp) - ( ( 2 * :intvl + 20 ) / ( 60 * 24 )),'YYYY-MM-DD HH24:MI:SS'),                                      'YYYY-MM-DD HH24:MI:SS'),                         'UTC') AT TIME ZONE (select t.timezone_region from cells c, mgmt$target t  where t.target_name=c.target_name AND t.target_type=c.target_type AND t.target_type='oracle_exadata' AND rownum=1) AS DATE)                 AS req_ts FROM DUAL ), metrics as (      SELECT NVL(v.value, 100) as value,             c.target_name cell_name,            nvl2(v.value, lower(v.key_part_1), 'No Data') AS database_name,            c.begin_unum AS begin_unum   ,            c.rack_id,              TRUNC(TRUNC(v.collection_time, 'HH') + (round(((v.collection_time-TRUNC(collection_time, 'HH'))*1440)/:intvl)* :intvl)/1440,'MI')             rounded_to_X_min,            metric_group_name as metric_name,            collection_time     FROM gc_metric_values v, rack_comp_data c, req_ts r     WHERE c.target_name   = v.entity_name      AND  c.target_type   = v.entity_type     AND ((v.metric_group_name IN ('IORMDB_Metric', 'CF_IORMDB_Metric') AND  v.metric_column_name = 'db_io_util' AND :cdb_name is null) OR           (v.metric_group_name IN ('IORM_PDB_Metric', 'CF_IORM_PDB_Metric') AND v.metric_column_name = 'pdb_io_util' AND :cdb_name is not null AND lower(v.key_part_1) like :cdb_name || '.%'))       AND v.metric_column_name in ('db_io_util','pdb_io_util')      AND c.target_name        IS NOT NULL      AND collection_time >=  r.req_ts),disp_ts AS (             SELECT                 MAX(rounded_to_x_min) coll_time             FROM                 metrics             GROUP BY cell_name ),disp_min_ts AS (             SELECT MIN(coll_time) AS coll_time FROM disp_ts ) SELECT value, cell_name, database_name, begin_unum, rack_id, rounded_to_X_min, metric_name     FROM (         SELECT value, cell_name, database_name, begin_unum, rack_id, rounded_to_X_min, metric_name,                 row_number() over (partition by cell_name, rack_id, begin_unum, metric_name, database_name,                                    rounded_to_X_min order by collection_time desc) row_num           FROM metrics m          WHERE m.rounded_to_X_min=(select coll_time from disp_min_ts)  )  where row_num = 1 and :show_empty_space is not null");
                        
                        
                    }
                    
                }
            }else{
                // Used when time alignment is unsupported or its lookup failed: only the latest
                // value per cell is read.
                ViewDefImpl  dbmDbIoUtilVOLatest =
                    ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmDbIoUtilVOs.DbmDbIoUtilVOLatest");
                    if(dbmDbIoUtilVO!=null && dbmDbIoUtilVOLatest!=null){
                        if(is12cDBM)
                            dbmDbIoUtilVO.setQuery(dbmDbIoUtilVOLatest.getQuery());
                        else{
                           // ":intvl != -999" is true for any other interval, so the :intvl bind
                           // set below has no effect on the rows here. Database rows need a null
                           // :cdb_name. PDB rows need a set :cdb_name and compare the lower-cased
                           // key with it, so a mixed-case cdbName matches nothing.
                           dbmDbIoUtilVO.setQuery("with rack_comp_data as (    select dbm.aggregate_target_guid DBM_TARGET_GUID,           rack.cm_target_name RACK_ID,           rack.child_tgt_name COMPONENT_NAME,           rack.child_tgt_type TARGET_TYPE,           ch.target_guid as TARGET_GUID,           '' as IP_ADDRESS,           PHYS_PARENT_REL_POS as BEGIN_UNUM,           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,         null as client_name,          null as client_ip,          1 as priority     from  xa_dbm_flat_members dbm,           mgmt$si_tgt_comp_loc_conf rack,           mgmt_targets ch     where dbm.aggregate_target_type='oracle_dbmachine'       and dbm.member_target_type='oracle_si_rack'       and dbm.member_target_name = rack.cm_target_name       and dbm.member_target_type = rack.cm_target_type       and rack.child_tgt_name = ch.target_name       and rack.child_tgt_type = ch.target_type      ), xa_dbm_rack_components as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), cells AS    (SELECT d.target_guid       ,      t.entity_name AS cell_name,      d.begin_unum              ,      d.rack_id       FROM xa_dbm_rack_components d,      gc_manageable_entities t      WHERE d.target_type = 'oracle_exadata'    AND d.rack_id         = :rack_id    AND d.dbm_target_guid =      (SELECT entity_guid         FROM gc_manageable_entities        WHERE entity_type = 'oracle_dbmachine'      AND entity_name     = :dbm_target_name      )    AND t.entity_guid(+) = d.target_guid    AND t.entity_type(+) = d.target_type    and :intvl != -999    )   SELECT NVL(v.value, 100) as value                       ,    cells.cell_name                                        ,    nvl2(v.value, lower(v.key_part_1), 'No Data') AS database_name,    cells.begin_unum                       AS begin_unum   ,    cells.rack_id,    collection_time,     metric_group_name as metric_name      FROM gc_metric_values_latest v,    cells    WHERE cells.target_guid   = v.entity_guid  AND v.metric_group_name  IN ('IORMDB_Metric', 'CF_IORMDB_Metric')  AND v.entity_type        = 'oracle_exadata'  AND v.metric_column_name = 'db_io_util'  AND cells.target_guid      IS NOT NULL  AND cells.cell_name        IS NOT NULL  AND :cdb_name IS NULL  UNION   SELECT NVL(v.value, 100) as value                       ,    cells.cell_name                                        ,    nvl2(v.value, lower(v.key_part_1), 'No Data') AS database_name,    cells.begin_unum                       AS begin_unum   ,    cells.rack_id,    collection_time,    metric_group_name as metric_name      FROM gc_metric_values_latest v,    cells    WHERE cells.target_guid   = v.entity_guid  AND v.metric_group_name  IN ( 'IORM_PDB_Metric', 'CF_IORM_PDB_Metric' ) AND v.entity_type        = 'oracle_exadata'  AND v.metric_column_name = 'pdb_io_util'  AND cells.target_guid      IS NOT NULL  AND cells.cell_name        IS NOT NULL  AND lower(v.key_part_1) like :cdb_name || '.%'  AND :cdb_name IS NOT NULL AND :show_empty_space IS NOT NULL ");
                        }
                    }
            }
            
            executeWithParams.getParamsMap().put("intvl",  maxCollIntvlIormMetrics);
            executeWithParams.getParamsMap().put("cdb_name", cdbName);
            // With a CDB selected, show_empty_space is replaced by the string "false", which is
            // still non-null and so does not filter rows. Only the checkbox is hidden.
            if (cdbName != null){
                executeWithParams.getParamsMap().put("show_empty_space", "false");
                this.showEmptySlotCheckbox = false;
            }
        }
        
        // Runs with whichever operation binding the branches above picked. The query text set on
        // the view definition must already be in place.
        executeWithParams.execute();

        // graphBinding is set only by the branches above, so an unmatched view or metric fails
        // here.
        ViewObject vo = graphBinding.getViewObject();
        // The base view object mirrors the choice of table binding. It stays null when no metric
        // matches.
        ViewObject basevo = null;
        if (currentView.equals("compute_view")) {
            if (isVirtualExadata) {
                if (metricType == CR_CPU) {
                    basevo =
                            bindings.getDataControl().getApplicationModule().findViewObject("DbmComputeNodeCpuUsageVM");
                }
                if (metricType == CR_MEM) {
                    basevo =
                            bindings.getDataControl().getApplicationModule().findViewObject("DbmComputeNodeMemoryUsageVM");
                }
                if (metricType == CR_INSTANCE) {
                    basevo =
                            bindings.getDataControl().getApplicationModule().findViewObject("DbmDbInstanceHostVM");
                }
                if (metricType == CR_CLUSTER) {
                    basevo =
                            bindings.getDataControl().getApplicationModule().findViewObject("DbmClusterHostVM");
                }
            }
            else {
                if (metricType == CR_CPU) {
                    basevo =
                            bindings.getDataControl().getApplicationModule().findViewObject("DbmComputeNodeCpuUsage");
                }
                if (metricType == CR_MEM) {
                    basevo =
                            bindings.getDataControl().getApplicationModule().findViewObject("DbmComputeNodeMemoryUsage");
                }
                if (metricType == CR_INSTANCE) {
                    basevo =
                            bindings.getDataControl().getApplicationModule().findViewObject("DbmDbInstanceHost");
                }
                if (metricType == CR_CLUSTER) {
                    basevo =
                            bindings.getDataControl().getApplicationModule().findViewObject("DbmClusterHost");
                }
            }
        }
        else {
            if (metricType == SR_DB_IO_UTIL) {
                basevo =
                        bindings.getDataControl().getApplicationModule().findViewObject("DbmDbIoUtil");
            }
            if (metricType == SR_DISK_GROUP_ALLOC) {
                basevo =
                        bindings.getDataControl().getApplicationModule().findViewObject("DbmDgSpaceAlloc");
            }
        }
        // The top-usage graph view object is filled from the base view object just executed, so
        // this must come after execute().
        populateVOForTopUsageGraph(basevo, vo);
        
        // New lists are built on each call and filled by the compute or storage link setup for the
        // rows now in the graph view object.
        availDbName = new ArrayList<String>();
        availDbType = new ArrayList<String>();

        if (currentView.equals("compute_view")) {
            initDbLinkCompute(vo, availDbName, availDbType);
        }
        else {
            initDbLinkStorage(vo, availDbName, availDbType);
        }
        
        ArrayList<String> availSlot = new ArrayList<String>();
        // Chart height is the number of distinct "Slot" values times barHeight, but never below
        // minHeight. For example, 5 slots give 250, while 2 slots give 100 and stay at 150. With
        // no rows it stays at minHeight.
        height = minHeight;
        // first() is called again on the next line and moves the cursor to the first row, so
        // hasNext()/next() then walk the rest from there.
        if (vo.first() != null) {
        String curSlot = (String) vo.first().getAttribute("Slot");
        availSlot.add(curSlot);
        while (vo.hasNext()) {
            curSlot = (String) vo.next().getAttribute("Slot");
            // Slots repeat across rows (one per database, Other or Free segment), so each one is
            // counted only once.
            if (!availSlot.contains(curSlot)) {
                availSlot.add(curSlot);
            }
        }
        int tmpHeight = availSlot.size() * barHeight;
        if (tmpHeight > minHeight) {
            height = tmpHeight;
        }
        }

        // The CDB choice is reset on every call and shown only for storage I/O with more than one
        // entry.
        showCdbChoice = false;
        if (currentView.equals("storage_view") && metricType == SR_DB_IO_UTIL) {
            try{
                String targetName = pageContext.getName();
                EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
                this.setCdbNamesFromRepos(repConn, targetName, rackId);
                showCdbChoice = (cdbNames.size() > 1);
                // reset() is needed because the height loop above left the cursor at the last row.
                vo.reset();
                for (Row row = vo.first(); row != null; row = vo.next()) {
                    String name = (String) row.getAttribute("CellName");
                    Date s = (Date) row.getAttribute("CollectionTime");
                    DateFormat formatter = new SimpleDateFormat("h:mm:ss a, MMM d, yyyy",
                                                                EMExecutionContext.getExecutionContext().getLocale());
                    // The first row with a cell name supplies the collection timestamp
                    if (name != null) {
                        if ((s != null))
                            dbIoUtilTS = formatter.format(s.getValue());
                        else 
                            mLog.warning("CollectionTime attribute is null " + pageContext.getName() + ", " + pageContext.getType());
                        break;
                    }
                }
            } catch(Exception ex) {
                mLog.severe(ex.getMessage(), ex);
                String errMsg = rb.getString("EXCEPTION");
                FacesMessage message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, ex.toString());
                FacesContext.getCurrentInstance().addMessage(null, message);
            }
        }
    }

}
