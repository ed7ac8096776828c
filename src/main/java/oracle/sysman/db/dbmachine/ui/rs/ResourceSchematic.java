/*
 * Backs a page that draws a rack schematic of compute or storage resource use for one database
 * machine target, as a graph and a table laid out by rack slot. The constructor reads the target
 * name, its 12c status, its racks and the requested view, finds out whether the machine is virtual
 * and whether the memory graph is supported, then calls initData. initData picks the ADF graph,
 * table and ExecuteWithParams bindings for the current view and metric, installs repository SQL
 * into the view definitions on non-12c targets, runs the query, and copies the result rows into
 * the graph's view object. That copy keeps at most topInstNum instances per chart, chosen by name
 * or by average value, and merges the rest into remainder, "Other" and "Free" rows per slot.
 * Listeners for metric, rack, CDB, cluster and empty-slot changes each update one field and rerun
 * initData, while the click handlers turn a graph series index into a database target and navigate
 * to its home page.
 */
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
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.share.ADFContext;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.TextUtil;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import oracle.jbo.domain.Number;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import java.text.MessageFormat;
import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.emSDK.core.target.EntityTypeManager;
import org.apache.myfaces.trinidad.event.SortEvent;

/**
 * Page bean whose fields carry every selection, choice list, per-slot grouping map and binding
 * between requests. Graph, table, row-count and click methods read what the last initData call
 * left behind, so initData must have completed before any of them is used.
 */
public class ResourceSchematic {

    // Message bundle name
    public static final String UI_MSG_BUNDLE = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";

    /**
     * Names the resource key of the generic error text; every catch block in this class looks up
     * the key "EXCEPTION" directly as a literal.
     */
    public static final String EXCEPTION_MSG_ID = "EXCEPTION";

    /**
     * Prefix of two common table expressions: rack_comp_data lists each component of each rack
     * that belongs to a machine, with its start unit and its height, and xa_dbm_rack_components
     * filters it by priority. Each row carries priority 1, so the max-priority filter keeps every
     * row. The height is parsed out of PHYS_PARENT_REL_POS_EXT: 'occupation=' is 11 characters
     * long, so INSTR(...)+11 points just past it, and the length runs up to the next ';'. For
     * "occupation=2;" the result is 2. The prefix ends with a comma, so another CTE and a final
     * SELECT must follow it.
     */
    private static final String RACK_PREFIX_13C = "with rack_comp_data as "
                                            + "(    select dbm.aggregate_target_guid DBM_TARGET_GUID, "
                                            + "          rack.cm_target_name RACK_ID, "
                                            + "          rack.child_tgt_name COMPONENT_NAME, "
                                            + "          rack.child_tgt_type TARGET_TYPE, "
                                            + "          ch.target_guid as TARGET_GUID, "
                                            + "          '' as IP_ADDRESS, "
                                            + "          PHYS_PARENT_REL_POS as BEGIN_UNUM, "
                                            + "          to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT, "
                                            + "                           INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11, "
                                            + "                            (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) - "
                                            + "                            (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM, "
                                            + "        null as client_name, "
                                            + "         null as client_ip, "
                                            + "         1 as priority "
                                            + "    from  xa_dbm_flat_members dbm, "
                                            + "          mgmt$si_tgt_comp_loc_conf rack, "
                                            + "          mgmt_targets ch "
                                            + "    where dbm.aggregate_target_type='oracle_dbmachine' "
                                            + "      and dbm.member_target_type='oracle_si_rack' "
                                            + "      and dbm.member_target_name = rack.cm_target_name "
                                            + "      and dbm.member_target_type = rack.cm_target_type "
                                            + "      and rack.child_tgt_name = ch.target_name "
                                            + "      and rack.child_tgt_type = ch.target_type "
                                            + "     ), xa_dbm_rack_components as"
                                            + "( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d "
                                            + " where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), ";

    /**
     * 12c form of the rack list. It binds the machine target name once and returns each rack_id of
     * that machine from em_dbm_racks as text.
     */
    private static final String GET_RACK_IDS_SQL_12C = "SELECT to_char(rack_id) "
                                            + "FROM em_dbm_racks r, "
                                            + "mgmt_targets t "
                                            + "WHERE t.target_name = ? "
                                            + " AND t.target_type   = 'oracle_dbmachine' "
                                            + "  AND t.target_guid   = r.dbm_target_guid";

    /**
     * 13c form of the rack list. It returns the distinct rack target names (CM_TARGET_NAME) of the
     * racks that are flat members of the machine whose name is bound to the single placeholder.
     */
    private static final String GET_RACK_IDS_SQL_13C = "select distinct(rack.CM_TARGET_NAME) "
                                            + "from mgmt$si_tgt_comp_loc_conf rack,mgmt$target_flat_members dbm "
+ "where dbm.MEMBER_TARGET_GUID = rack.CM_TARGET_GUID and dbm.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine'       "
+ "and dbm.AGGREGATE_TARGET_NAME = ? ";

    /**
     * Counts members of the named machine whose type is a virtual platform or a virtual platform
     * map; checkVirtualExadata runs the same text and treats any count above zero as a virtual
     * machine.
     */
    private static final String IS_VIRTUAL_SQL = "SELECT COUNT(*) "
                                            + "FROM mgmt$target_flat_members m "
                                            + "WHERE m.aggregate_target_type='oracle_dbmachine' "
                                            + "  AND m.aggregate_target_name=? "
                                            + "  AND m.member_target_type IN ('oracle_si_virtual_platform', 'oracle_si_virtual_platform_map')";

    /**
     * Reads the 'IsSuperCluster' property of the named machine target; isSuperClusterDBM reads the
     * value as an int and treats only 1 as true.
     */
    private static final String IS_SUPERCLUSTER_DBM = "SELECT p.property_value "
                                            + "from mgmt_target_properties p, mgmt_targets t "
                                            + " WHERE t.target_name=? and t.target_type='oracle_dbmachine'" 
                                            + " AND p.target_guid=t.target_guid "
                                            + "and p.property_name = 'IsSuperCluster' ";

    /**
     * 12c form of the CDB list. Bind 1 is the rack id and bind 2 the machine name. It collects the
     * cells of that rack and returns, in sorted order, the distinct lowercased text before the
     * first '.' of each pdb_io_util key. A key "cdb1.pdb2" yields "cdb1"; a key with no '.' makes
     * INSTR return 0, so the SUBSTR length is -1 and the result is null.
     */
    private static final String GET_CDB_NAMES_SQL_12C ="WITH cells AS "+ 
                                            "  (SELECT d.target_guid, "+ 
                                            "     d.rack_id "+ 
                                            "     FROM em_dbm_rack_components d "+ 
                                            "     WHERE d.target_type = 'oracle_exadata' "+ 
                                            "  AND d.rack_id         = ? "+ 
                                            "  AND d.dbm_target_guid = "+ 
                                            "    (SELECT entity_guid "+ 
                                            "       FROM gc_manageable_entities "+ 
                                            "      WHERE entity_type = 'oracle_dbmachine' "+
                                            "    AND entity_name     = ? "+ 
                                            "    ) "+ 
                                            " ) "+ 
                                            " SELECT DISTINCT "+ 
                                            "   substr(lower(v.key_part_1), 1, instr(v.key_part_1, '.') - 1) AS database_name "+ 
                                            "   FROM gc_metric_values_latest v, "+ 
                                            "  cells "+ 
                                            "  WHERE cells.target_guid   = v.entity_guid "+
                                            "AND v.metric_group_name  = 'IORM_PDB_Metric' "+ 
                                            "AND v.entity_type      = 'oracle_exadata' "+ 
                                            "AND v.metric_column_name = 'pdb_io_util' "+
                                            "ORDER BY 1";
    /**
     * 13c form of the CDB list. Bind 1 is the machine name and bind 2 the rack name, the reverse
     * of the 12c order. all_cells lists each cell reached through the machine's cell grid (with a
     * null rack name) or through a rack (with that rack's name), and cells keeps those that show
     * up more than once for the chosen rack or the grid. A cell reached both through the grid and
     * through rack R1 has a count of 2 when R1 is bound, so it stays. Both PDB metric groups are
     * searched, and the CDB name is derived as in the 12c form.
     */
    private static final String GET_CDB_NAMES_SQL_13C ="with all_cells as "
+ " ( select grid_cell.assoc_target_name as target_name, grid_cell.assoc_target_type as target_type, dbm_grid.assoc_target_type, (case dbm_grid.assoc_target_type when 'oracle_exadata_grid' then null else dbm_grid.assoc_target_name END) assoc_target_name from mgmt$target_associations dbm_grid, mgmt$target_associations grid_cell where dbm_grid.source_target_type='oracle_dbmachine'"
+ " and dbm_grid.source_target_name=? and dbm_grid.assoc_target_type in ('oracle_exadata_grid','oracle_si_rack')"
+ " and grid_cell.source_target_type=dbm_grid.assoc_target_type and grid_cell.source_target_name=dbm_grid.assoc_target_name and grid_cell.assoc_target_type='oracle_exadata' and grid_cell.assoc_def_name in ('app_composite_contains','application_contains') and dbm_grid.assoc_def_name='app_composite_contains' ),cells as(select target_name,target_type from all_cells where ((assoc_target_name = ?) OR (assoc_target_name is null)) group by target_name, target_type having count(*) > 1 )"
+ "SELECT DISTINCT "
+ "substr(lower(v.key_part_1), 1, instr(v.key_part_1, '.') - 1) AS database_name "
+ "  FROM gc_metric_values_latest v, "
+ "  cells "
+ "  WHERE cells.target_name   = v.entity_name AND cells.target_type = v.entity_type AND v.metric_group_name  IN ('IORM_PDB_Metric', 'CF_IORM_PDB_Metric') AND v.metric_column_name = 'pdb_io_util'  ORDER BY 1";

    /**
     * 13c cluster lookup. Compute nodes are the host members of the rack's 'oracle_si_server_map'
     * components, and the query returns name and type, ordered by name, for each 'cluster' target
     * whose host_name is one of those nodes. It uses the named binds :rack_id and
     * :dbm_target_name.
     */
    private static final String GET_CLUSTER_NAMES_SQL_13C = "with rack_comp_data as (    select dbm.aggregate_target_guid DBM_TARGET_GUID, "
+ "          rack.cm_target_name RACK_ID, "
+ "          rack.child_tgt_name COMPONENT_NAME, "
+ "          rack.child_tgt_type TARGET_TYPE, "
+ "          ch.target_guid as TARGET_GUID, "
+ "          '' as IP_ADDRESS, "
+ "          PHYS_PARENT_REL_POS as BEGIN_UNUM, "
+ "          to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT, "
+ "                           INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11, "
+ "                            (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) - "
+ "                            (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM, "
+ "        null as client_name, "
+ "         null as client_ip, "
+ "         1 as priority "
+ "    from  xa_dbm_flat_members dbm, "
+ "          mgmt$si_tgt_comp_loc_conf rack, "
+ "          mgmt_targets ch "
+ "    where dbm.aggregate_target_type='oracle_dbmachine' "
+ "      and dbm.member_target_type='oracle_si_rack' "
+ "      and dbm.member_target_name = rack.cm_target_name "
+ "      and dbm.member_target_type = rack.cm_target_type "
+ "      and rack.child_tgt_name = ch.target_name "
+ "      and rack.child_tgt_type = ch.target_type "
+ "     ), xa_dbm_rack_components as"
+ "( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d "
+ " where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), "
+ "compute_nodes AS "
+ "      ( SELECT m.member_target_guid as target_guid, "
+ "        m.member_target_name as target_name "
+ "      FROM xa_dbm_rack_components d, "
+ "         mgmt$target_flat_members m "
+ "        WHERE d.target_type         = 'oracle_si_server_map' "
+ "        AND d.rack_id               = :rack_id "
+ "       AND m.aggregate_target_guid = d.target_guid "
+ "        AND m.member_target_type    = 'host' "
+ "        AND d.dbm_target_guid       = "
+ "          (SELECT target_guid "
+ "          FROM mgmt_targets "
+ "          WHERE target_type = 'oracle_dbmachine' "
+ "          AND target_name   = :dbm_target_name "
+ "          ) "
+ "        ) "
+ "      SELECT t.target_name, "
+ "        t.target_type "
+ "      FROM mgmt_targets t, "
+ "        compute_nodes cn "
+ "      WHERE t.host_name     = cn.target_name "
+ "      AND t.target_type    = 'cluster' "
+ "      ORDER BY 1";

    // Returns 2 columns: the cluster target name and its target type.
    private static final String GET_CLUSTER_NAMES_SQL_12C = "WITH compute_nodes AS "
                                                        + "  (SELECT t.target_guid, "
                                                        + "    t.target_name "
                                                        + "  FROM mgmt_targets t, "
                                                        + "    em_dbm_rack_components d, "
                                                        + "    mgmt$target_flat_members m "
                                                        + "  WHERE d.target_type         = 'oracle_si_virtual_platform' "
                                                        + "  AND d.rack_id               = :rack_id "
                                                        + "  AND m.aggregate_target_type = 'oracle_si_virtual_platform' "
                                                        + "  AND m.aggregate_target_guid = d.target_guid "
                                                        + "  AND m.member_target_type    = 'host' "
                                                        + "  AND m.member_target_guid    = t.target_guid "
                                                        + "  AND d.dbm_target_guid       = "
                                                        + "    (SELECT target_guid "
                                                        + "    FROM mgmt_targets "
                                                        + "    WHERE target_type = 'oracle_dbmachine' "
                                                        + "    AND target_name   = :dbm_target_name "
                                                        + "    ) "
                                                        + "  ) "
                                                        + "SELECT t.target_name, "
                                                        + "  t.target_type "
                                                        + "FROM mgmt_targets t, "
                                                        + "  compute_nodes cn "
                                                        + "WHERE t.host_name     = cn.target_name "
                                                        + "AND t.target_type    = 'cluster' "
                                                        + "ORDER BY 1";

    /**
     * Minimum type_meta_ver of the database targets running on the
     * machine's hosts.
     */
    private static final String GET_MIN_DBM_DB_META_VER_12C_PHYSICAL = "SELECT MIN(db.type_meta_ver) "
                                                          + "FROM mgmt_targets h, "
                                                          + "  mgmt_targets db, "
                                                          + "  em_dbm_rack_components d "
                                                          + "WHERE d.target_type   = ? "
                                                          + "AND d.target_guid     = h.target_guid "
                                                          + "AND d.dbm_target_guid = "
                                                          + "  (SELECT target_guid "
                                                          + "  FROM mgmt_targets "
                                                          + "  WHERE target_type = 'oracle_dbmachine' "
                                                          + "  AND target_name   = ? "
                                                          + "  ) "
                                                          + "AND db.host_name   = h.target_name "
                                                          + "AND db.target_type = 'oracle_database' ";
    /**
     * 12c minimum type_meta_ver of the databases on the hosts of a virtual machine. Hosts are the
     * flat members of the rack components of the bound type. Bind 1 is the component type and bind
     * 2 the machine name.
     */
    private static final String GET_MIN_DBM_DB_META_VER_12C_VIRTUAL = "SELECT MIN(db.type_meta_ver) FROM mgmt_targets h,             mgmt_targets db,  em_dbm_rack_components d , mgmt$target_flat_members m          WHERE d.target_type   = ?          AND d.target_guid     =  m.AGGREGATE_TARGET_GUID          AND m.MEMBER_TARGET_GUID = h.TARGET_GUID          AND d.dbm_target_guid = (SELECT target_guid             FROM mgmt_targets             WHERE target_type = 'oracle_dbmachine'             AND target_name   = ?   )           AND db.host_name   = h.target_name           AND db.target_type = 'oracle_database'";

    /**
     * 13c minimum type_meta_ver. It takes hosts from the members of 'oracle_si_server_map'
     * components under the rack-component prefix, then the 'oracle_database' targets on those
     * hosts. The machine name is its only bind.
     */
    private static final String GET_MIN_DBM_DB_META_VER_13C = "        with rack_comp_data as "
+ " (     select dbm.aggregate_target_guid DBM_TARGET_GUID, "
+ "           rack.cm_target_name RACK_ID, "
+ "           rack.child_tgt_name COMPONENT_NAME, "
+ "           rack.child_tgt_type TARGET_TYPE, "
+ "           ch.target_guid as TARGET_GUID, "
+ "           '' as IP_ADDRESS, "
+ "           PHYS_PARENT_REL_POS as BEGIN_UNUM, "
+ "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT, "
+ "                           INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11, "
+ "                            (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) - " 
+ "                            (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM, "
+ "        null as client_name, "
+ "          null as client_ip, "
+ "          1 as priority "
+ "     from  xa_dbm_flat_members dbm, "
+ "           mgmt$si_tgt_comp_loc_conf rack, "
+ "           mgmt_targets ch "
+ "     where dbm.aggregate_target_type='oracle_dbmachine' "
+ "       and dbm.member_target_type='oracle_si_rack' "
+ "       and dbm.member_target_name = rack.cm_target_name "
+ "       and dbm.member_target_type = rack.cm_target_type "
+ "       and rack.child_tgt_name = ch.target_name "
+ "       and rack.child_tgt_type = ch.target_type "
+ "      ), "
+ " xa_dbm_rack_components as( "
+ " select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip "
+ " from rack_comp_data d  "
+ " where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ) "
+ "         SELECT MIN(db.type_meta_ver) FROM mgmt_targets h, "
+ "            mgmt_targets db,  xa_dbm_rack_components d , mgmt$target_flat_members m "
+ "         WHERE d.target_type   = 'oracle_si_server_map' "
+ "         AND d.target_guid     =  m.AGGREGATE_TARGET_GUID "
+ "         AND m.MEMBER_TARGET_GUID = h.TARGET_GUID         "
 + " AND d.dbm_target_guid = (SELECT target_guid             FROM mgmt_targets             WHERE target_type = 'oracle_dbmachine'             AND target_name   = ? )           AND db.host_name   = h.target_name           AND db.target_type = 'oracle_database'";

    /**
     * Maps DBName property values to database targets deployed on the machine. Bind 1 is a
     * MGMT_MEDIUM_STRING_ARRAY of names and bind 2 the machine name. row_number numbers the
     * targets sharing one DBName, and dbs_count holds how many targets share it. initDbLinkStorage
     * runs the same statement inline.
     */
    private static final String GET_TARGETNAME_BY_DBNAME = "WITH dbs AS "
                                                             + "(    SELECT p.target_name, p.target_type, p.property_value, "
                                                             + "          row_number() over (partition by p.property_value order by p.property_value) row_number FROM gc$assoc_instances i, mgmt$target_properties p, mgmt_targets t   "
                                                             + " WHERE p.property_name = 'DBName' AND p.target_type in ('rac_database','oracle_database')  "
                                                             + "    AND p.property_value IN (select * from (TABLE(CAST( ? AS MGMT_MEDIUM_STRING_ARRAY))) tab ) AND p.target_guid = i.source_me_guid AND i.assoc_type = 'deployed_on'  "
                                                             + "    AND i.dest_me_guid = t.target_guid AND t.target_name = ? ),"
                                                             + "dbs_count AS "
                                                             + " (    SELECT property_value, count(*) repeated_count FROM dbs GROUP BY property_value  ) "
                                                             + " SELECT d.target_name, d.target_type, d.property_value, c.repeated_count FROM dbs d LEFT JOIN dbs_count c   "
                                                             + " ON d.property_value = c.property_value   "
                                                             + "AND d.row_number=1";

    /**
     * Same version string that isDbMemUtilGraphSupported passes literally; the smallest database
     * meta version on the machine must compare above it.
     */
    private static final String MIN_DB_META_VER = "4.7";

// compute node view - CPU usage query (physical rack)
private static final String COMPUTE_CPU_SQL_13C_PHYSICAL
= "with rack_comp_data as ("
+ "    select dbm.aggregate_target_guid DBM_TARGET_GUID,"
+ "           rack.cm_target_name RACK_ID,"
+ "           rack.child_tgt_name COMPONENT_NAME,"
+ "           rack.child_tgt_type TARGET_TYPE,"
+ "           ch.target_guid as TARGET_GUID,"
+ "           '' as IP_ADDRESS,"
+ "           PHYS_PARENT_REL_POS as BEGIN_UNUM,"
+ "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,"
+ "                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,"
+ "                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -"
+ "                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,"
+ "         null as client_name,"
+ "          null as client_ip,"
+ "          1 as priority"
+ "     from  xa_dbm_flat_members dbm,"
+ "           mgmt$si_tgt_comp_loc_conf rack,"
+ "           mgmt_targets ch"
+ "     where dbm.aggregate_target_type='oracle_dbmachine'"
+ "       and dbm.member_target_type='oracle_si_rack'"
+ "       and dbm.member_target_name = rack.cm_target_name"
+ "       and dbm.member_target_type = rack.cm_target_type"
+ "       and rack.child_tgt_name = ch.target_name"
+ "       and rack.child_tgt_type = ch.target_type"
+ "      ), xa_dbm_rack_components as("
+ " select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE,"
+ " TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name,"
+ " client_ip from rack_comp_data d  where priority = (select max(priority)"
+ " from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ),"
+ " compute_nodes as"
+ " (select m.member_target_guid as target_guid,"
+ " m.member_target_name as target_name,"
+ " d.begin_unum,d.rack_id"
+ " from xa_dbm_rack_components d, mgmt$target_flat_members m"
+ " where d.target_guid = m.aggregate_target_guid"
+ " and m.aggregate_target_type = 'oracle_si_server_map'"
+ " and m.member_target_type = 'host'"
+ "       and d.rack_id = :rack_id"
+ "       and d.dbm_target_guid ="
+ "        (SELECT target_guid"
+ "        FROM mgmt_targets"
+ "        WHERE target_type = 'oracle_dbmachine'"
+ "              AND target_name = :dbm_target_name)),"
+ "    db_inst_cpu AS"
+ "   (SELECT v.value\t    ,"
+ "     v.entity_guid as target_guid,"
+ "     t.target_name AS db_inst_name,"
+ "     t.target_type AS target_type,"
+ "     t.category_prop_3 as db_inst_type,"
+ "     t.host_name \t    ,"
+ "     cn.begin_unum\t\t  ,"
+ "     cn.rack_id"
+ "      FROM gc_metric_values_latest v,"
+ "     mgmt_targets t\t     ,"
+ "     compute_nodes cn"
+ "     WHERE v.metric_group_name = 'wait_bottlenecks'"
+ "   AND v.metric_column_name    = 'avg_user_cpu_time_pct'"
+ "   AND v.entity_type\t      ='oracle_database'"
+ "   AND t.host_name\t      = cn.target_name"
+ "   AND t.target_guid\t      = v.entity_guid"
+ "   ), db_cpu AS ("
+ " SELECT db.target_name AS db_name, db.target_type AS db_type, dbi.db_inst_name, dbi.rack_id, dbi.host_name, dbi.begin_unum, dbi.value"
+ " FROM gc$assoc_instances a, mgmt_targets db, db_inst_cpu dbi"
+ " WHERE a.assoc_type = 'cluster_contains'"
+ " AND db.target_type = 'rac_database'"
+ " AND a.source_me_guid = db.target_guid"
+ " AND a.dest_me_guid = dbi.target_guid"
+ " UNION"
+ " SELECT dbi.db_inst_name AS db_name, dbi.target_type AS db_type, dbi.db_inst_name, dbi.rack_id, dbi.host_name, dbi.begin_unum, dbi.value"
+ " FROM db_inst_cpu dbi"
+ " WHERE  dbi.db_inst_type='DB' ),"
+ "   total_db_cpu AS"
+ "   (SELECT SUM(value) total_db\t,"
+ "     COUNT(value) total_instances,"
+ "     host_name\t\t\t,"
+ "     begin_unum\t\t\t      ,"
+ "     rack_id"
+ "      FROM db_cpu"
+ "  GROUP BY host_name,"
+ "     begin_unum\t\t ,"
+ "     rack_id"
+ "   ), host_cpu AS"
+ "   (SELECT v.value\t      ,"
+ "     cn.target_guid\t      ,"
+ "     cn.target_name AS host_name,"
+ "     cn.begin_unum\t\t    ,"
+ "     cn.rack_id"
+ "      FROM gc_metric_values_latest v,"
+ "     compute_nodes cn"
+ "     WHERE v.metric_group_name = 'Load'"
+ "   AND v.metric_column_name    = 'cpuUtil'"
+ "   AND v.entity_type\t      ='host'"
+ "   AND cn.target_guid\t      = v.entity_guid"
+ "   )"
+ "   SELECT value, db_name as database_name, db_type as database_type, db_inst_name,"
+ "   1\t\t\t\t       AS sort_order ,"
+ "   host_name, begin_unum, rack_id"
+ "   FROM db_cpu"
+ "    WHERE value > 0"
+ "   UNION"
+ "  SELECT ROUND(hc.value-NVL(tc.total_db, 0), 2) AS value       ,"
+ "   'Other'\t\t\t\t AS database_name ,"
+ "   'Other'\t\t\t\t AS database_type ,"
+ "   'Other'\t\t\t\t AS db_inst_name ,"
+ "   10\t\t\t\t       AS sort_order ,"
+ "   hc.host_name\t\t\t\t\t      ,"
+ "   hc.begin_unum \t\t\t\t\t    ,"
+ "   hc.rack_id"
+ "    FROM host_cpu hc,"
+ "   total_db_cpu tc"
+ "   WHERE hc.host_name = tc.host_name(+) and"
+ "    (ROUND(hc.value-NVL(tc.total_db, 0), 2) > 0)"
+ "   UNION"
+ "  SELECT ROUND(100-GREATEST(hc.value, NVL(tc.total_db, 0)), 2) AS value       ,"
+ "   'Free'\t\t\t AS database_name ,"
+ "   'Free'\t\t\t AS dayabase_type ,"
+ "   'Free'\t\t\t AS db_inst_name ,"
+ "   100\t\t\t       AS sort_order ,"
+ "   hc.host_name\t\t\t\t      ,"
+ "   hc.begin_unum \t\t\t\t    ,"
+ "   hc.rack_id"
+ "    FROM host_cpu hc, total_db_cpu tc"
+ "  WHERE hc.host_name = tc.host_name(+) AND"
+ "    (ROUND(100-GREATEST(hc.value, NVL(tc.total_db, 0)), 2) > 0)"
+ "   UNION"
+ "  SELECT 100 AS value\t   ,"
+ "   'No Data'\t   AS database_name ,"
+ "   'No Data'\t   AS db_inst_name ,"
+ "   'No Data'\t   AS database_type ,"
+ "    5\t\t AS sort_order ,"
+ "   cn.target_name      AS host_name   ,"
+ "   begin_unum\t\t       ,"
+ "   rack_id"
+ "    FROM compute_nodes cn"
+ "   WHERE cn.target_guid IS NOT NULL AND :show_empty_space IS NOT NULL  AND (cn.target_guid not in (select target_guid from host_cpu))"
+ "   AND (cn.target_guid not in (select target_guid from db_cpu))";

// compute node view - CPU usage query (virtual rack, hosts optionally limited to one cluster)
private static final String COMPUTE_CPU_SQL_13C_VIRTUAL =
 "with rack_comp_data as ("
+"    select dbm.aggregate_target_guid DBM_TARGET_GUID,"
+"           rack.cm_target_name RACK_ID,"
+"           rack.child_tgt_name COMPONENT_NAME,"
+"           rack.child_tgt_type TARGET_TYPE,"
+"           ch.target_guid as TARGET_GUID,"
+"           '' as IP_ADDRESS,"
+"           PHYS_PARENT_REL_POS as BEGIN_UNUM,"
+"           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,"
+"                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,"
+"                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -"
+"                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,"
+"         null as client_name,"
+"          null as client_ip,"
+"          1 as priority"
+"     from  xa_dbm_flat_members dbm,"
+"           mgmt$si_tgt_comp_loc_conf rack,"
+"           mgmt_targets ch"
+"     where dbm.aggregate_target_type='oracle_dbmachine'"
+"       and dbm.member_target_type='oracle_si_rack'"
+"       and dbm.member_target_name = rack.cm_target_name"
+"       and dbm.member_target_type = rack.cm_target_type"
+"       and rack.child_tgt_name = ch.target_name"
+"       and rack.child_tgt_type = ch.target_type"
+"      ), xa_dbm_rack_components as("
+" select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE,"
+" TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name,"
+" client_ip from rack_comp_data d  where priority = (select max(priority)"
+" from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ),"
+" compute_nodes AS"
+"    (SELECT t.target_guid,"
+"      t.target_name"
+"      ,"
+"      d.begin_unum,"
+"      d.rack_id"
+"       FROM mgmt_targets t,"
+"      xa_dbm_rack_components d,"
+"      mgmt$target_flat_members m,"
+"      mgmt$target_flat_members m2"
+"      WHERE d.target_type = 'oracle_si_server_map'"
+"    AND d.rack_id \t= :rack_id"
+"    AND m.aggregate_target_guid = d.target_guid"
+"    AND m.member_target_type = 'host'"
+"    AND m.member_target_guid = t.target_guid"
+"    AND (:show_all=1 OR m2.aggregate_target_name=:cluster_name)"
+"     AND m2.aggregate_target_type(+)='cluster'"
+"    AND m2.member_target_type(+)='host' and m2.member_target_guid(+)=t.target_guid"
+"    AND d.dbm_target_guid ="
+"      (SELECT target_guid"
+"         FROM mgmt_targets"
+"        WHERE target_type = 'oracle_dbmachine'"
+"      AND target_name\t= :dbm_target_name"
+"      )"
+"    ),"
+"    db_inst_cpu AS"
+"    (SELECT v.value\t    ,"
+"      v.entity_guid as target_guid,"
+"      t.target_name AS db_inst_name,"
+"      t.target_type AS target_type,"
+"      t.category_prop_3 as db_inst_type,"
+"      t.host_name \t    ,"
+"      cn.begin_unum\t\t  ,"
+"      cn.rack_id"
+"       FROM gc_metric_values_latest v,"
+"      mgmt_targets t\t     ,"
+"      compute_nodes cn"
+"      WHERE v.metric_group_name = 'wait_bottlenecks'"
+"    AND v.metric_column_name    = 'avg_user_cpu_time_pct'"
+"    AND v.entity_type\t      ='oracle_database'"
+"    AND t.host_name\t      = cn.target_name"
+"    AND t.target_guid\t      = v.entity_guid"
+"    ),"
+"  db_cpu AS"
+"  ("
+"  SELECT db.target_name AS db_name,"
+"  db.target_type AS db_type, dbi.db_inst_name, dbi.rack_id,"
+"  dbi.host_name, dbi.begin_unum,"
+"  dbi.value"
+"  FROM gc$assoc_instances a, mgmt_targets db, db_inst_cpu dbi"
+"  WHERE  a.assoc_type = 'cluster_contains'"
+"  AND db.target_type = 'rac_database'"
+"  AND a.source_me_guid = db.target_guid"
+"  AND a.dest_me_guid = dbi.target_guid"
+"  UNION"
+"  SELECT dbi.db_inst_name AS db_name,"
+"  dbi.target_type AS db_type, dbi.db_inst_name, dbi.rack_id,"
+"  dbi.host_name, dbi.begin_unum,"
+"  dbi.value"
+"  FROM db_inst_cpu dbi"
+"  WHERE   dbi.db_inst_type='DB'"
+"  ),"
+"    total_db_cpu AS"
+"    (SELECT SUM(value) total_db\t,"
+"      COUNT(value) total_instances,"
+"      host_name\t\t\t,"
+"      begin_unum\t\t\t      ,"
+"      rack_id"
+"       FROM db_cpu"
+"   GROUP BY host_name,"
+"      begin_unum\t\t ,"
+"      rack_id"
+"    ),"
+"  host_cpu AS"
+"    (SELECT v.value\t      ,"
+"      cn.target_guid\t      ,"
+"      cn.target_name AS host_name,"
+"      cn.begin_unum\t\t    ,"
+"      cn.rack_id"
+"       FROM gc_metric_values_latest v,"
+"      compute_nodes cn"
+"      WHERE v.metric_group_name = 'Load'"
+"    AND v.metric_column_name    = 'cpuUtil'"
+"    AND v.entity_type\t      ='host'"
+"    AND cn.target_guid\t      = v.entity_guid"
+"    )"
+"   SELECT value, db_name as database_name, db_type as database_type, db_inst_name,"
+"    1\t\t\t\t       AS sort_order ,"
+"    host_name, begin_unum, rack_id"
+"    FROM db_cpu"
+"     WHERE value > 0"
+"    UNION"
+"   SELECT ROUND(hc.value-NVL(tc.total_db, 0), 2) AS value       ,"
+"    'Other'\t\t\t\t AS database_name ,"
+"    'Other'\t\t\t\t AS database_type ,"
+"    'Other'\t\t\t\t AS db_inst_name ,"
+"    10\t\t\t\t       AS sort_order ,"
+"    hc.host_name\t\t\t\t\t      ,"
+"    hc.begin_unum \t\t\t\t\t    ,"
+"    hc.rack_id"
+"     FROM host_cpu hc,"
+"    total_db_cpu tc"
+"    WHERE hc.host_name = tc.host_name(+) AND"
+"     (ROUND(hc.value-NVL(tc.total_db, 0), 2) > 0)"
+"    UNION"
+"   SELECT ROUND(100-GREATEST(hc.value, NVL(tc.total_db, 0)), 2) AS value       ,"
+"    'Free'\t\t\t AS database_name ,"
+"    'Free'\t\t\t AS dayabase_type ,"
+"    'Free'\t\t\t AS db_inst_name ,"
+"    100\t\t\t       AS sort_order ,"
+"    hc.host_name\t\t\t\t      ,"
+"    hc.begin_unum \t\t\t\t    ,"
+"    hc.rack_id"
+"     FROM host_cpu hc, total_db_cpu tc"
+"   WHERE hc.host_name = tc.host_name(+) AND"
+"     (ROUND(100-GREATEST(hc.value, NVL(tc.total_db, 0)), 2) > 0)";

// compute node view - MEMORY usage query (physical rack)
private static final String COMPUTE_MEMORY_SQL_13C_PHYSICAL =
    "with rack_comp_data as ("
    + "    select dbm.aggregate_target_guid DBM_TARGET_GUID,"
    + "           rack.cm_target_name RACK_ID,"
    + "           rack.child_tgt_name COMPONENT_NAME,"
    + "           rack.child_tgt_type TARGET_TYPE,"
    + "           ch.target_guid as TARGET_GUID,"
    + "           '' as IP_ADDRESS,"
    + "           PHYS_PARENT_REL_POS as BEGIN_UNUM,"
    + "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,"
    + "                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,"
    + "                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -"
    + "                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,"
    + "         null as client_name,"
    + "          null as client_ip,"
    + "          1 as priority"
    + "     from  xa_dbm_flat_members dbm,"
    + "           mgmt$si_tgt_comp_loc_conf rack,"
    + "           mgmt_targets ch"
    + "     where dbm.aggregate_target_type='oracle_dbmachine'"
    + "       and dbm.member_target_type='oracle_si_rack'"
    + "       and dbm.member_target_name = rack.cm_target_name"
    + "       and dbm.member_target_type = rack.cm_target_type"
    + "       and rack.child_tgt_name = ch.target_name"
    + "       and rack.child_tgt_type = ch.target_type"
    + "      ), xa_dbm_rack_components as("
    + " select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE,"
    + " TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name,"
    + " client_ip from rack_comp_data d  where priority = (select max(priority)"
    + " from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ),"
    + " compute_nodes as"
    + "  (select m.member_target_guid as target_guid,"
    + " m.member_target_name as target_name,"
    + " d.begin_unum,d.rack_id"
    + "  from xa_dbm_rack_components d, mgmt$target_flat_members m"
    + "  where d.target_guid = m.aggregate_target_guid"
    + " and m.aggregate_target_type = 'oracle_si_server_map'"
    + " and m.member_target_type = 'host'"
    + "        and d.rack_id = :rack_id"
    + "        and d.dbm_target_guid ="
    + "         (SELECT target_guid"
    + "         FROM mgmt_targets"
    + "         WHERE target_type = 'oracle_dbmachine'"
    + "               AND target_name = :dbm_target_name)),"
    + "  db_inst_mem AS"
    + "    (SELECT v.value ,"
    + "      v.entity_guid as target_guid,"
    + "      t.target_name AS db_inst_name,"
    + "      t.target_type AS target_type,"
    + "      t.category_prop_3 AS db_inst_type,"
    + "      t.host_name ,"
    + "      cn.begin_unum ,"
    + "      cn.rack_id"
    + "       FROM gc_metric_values_latest v,"
    + "      mgmt_targets t ,"
    + "      compute_nodes cn"
    + "      WHERE v.metric_group_name = 'memory_usage'"
    + "    AND v.metric_column_name    = 'total_memory'"
    + "    AND v.entity_type           ='oracle_database'"
    + "    AND t.host_name             = cn.target_name"
    + "    AND t.target_guid           = v.entity_guid"
    + "    ),"
    + "  db_mem as"
    + "  ("
    + "  select db.target_name as db_name,"
    + "  db.target_type as db_type, dbim.db_inst_name, dbim.rack_id,"
    + "   dbim.host_name, dbim.begin_unum,"
    + "  dbim.value"
    + "  FROM gc$assoc_instances a, mgmt_targets db, db_inst_mem dbim"
    + "  WHERE   a.assoc_type = 'cluster_contains'"
    + "  AND db.target_type = 'rac_database'"
    + "  AND a.source_me_guid = db.target_guid"
    + "  AND a.dest_me_guid = dbim.target_guid"
    + "  UNION"
    + "  SELECT dbim.db_inst_name as db_name,"
    + "  dbim.target_type as db_type, dbim.db_inst_name, dbim.rack_id,"
    + "   dbim.host_name, dbim.begin_unum,"
    + "  dbim.value"
    + "  FROM db_inst_mem dbim"
    + "  WHERE    dbim.db_inst_type='DB'"
    + "  ),"
    + "    total_db_mem AS"
    + "    (SELECT SUM(value) total_db ,"
    + "      COUNT(value) total_instances,"
    + "      host_name ,"
    + "      begin_unum ,"
    + "      rack_id"
    + "       FROM db_mem"
    + "   GROUP BY host_name,"
    + "      begin_unum ,"
    + "      rack_id"
    + "    ),"
    + "  host_free_mem AS"
    + "    (SELECT v.value             ,"
    + "      cn.target_guid            ,"
    + "      cn.target_name AS host_name,"
    + "      cn.begin_unum                   ,"
    + "      cn.rack_id"
    + "       FROM gc_metric_values_latest v,"
    + "      compute_nodes cn"
    + "      WHERE v.metric_group_name = 'Load'"
    + "    AND v.metric_column_name    = 'logicMemfreePct'"
    + "    AND v.entity_type           ='host'"
    + "    AND cn.target_guid          = v.entity_guid"
    + "    ),"
    + "  host_mem AS"
    + "    (SELECT v.value/(100 - fm.value) as value,"
    + "      cn.target_guid            ,"
    + "      cn.target_name AS host_name,"
    + "      cn.begin_unum                   ,"
    + "      cn.rack_id"
    + "       FROM gc_metric_values_latest v, host_free_mem fm,"
    + "      compute_nodes cn"
    + "      WHERE v.metric_group_name = 'Load'"
    + "    AND v.metric_column_name    = 'activeLogicalMem'"
    + "    AND v.entity_type           ='host'"
    + "    AND cn.target_guid          = v.entity_guid"
    + "    AND fm.target_guid = v.entity_guid"
    + "    )"
    + "     SELECT ROUND(dm.value/hm.value*100, 2) AS value, dm.db_name as database_name, dm.db_type as database_type, dm.db_inst_name,"
    + "     1                                    AS sort_order ,"
    + "    dm.host_name, dm.begin_unum, dm.rack_id FROM db_mem dm, host_mem hm"
    + "     WHERE hm.host_name = dm.host_name(+) and dm.value > 0"
    + "    UNION"
    + "   SELECT ROUND((hc.value-NVL(tc.total_db, 0))/hc.value*100 - hfm.value, 2)  AS value ,"
    + "    'Other'                              AS database_name ,"
    + "    'Other'                              AS database_type ,"
    + "    'Other'                              AS db_inst_name ,"
    + "    10                                   AS sort_order ,"
    + "    hc.host_name ,"
    + "    hc.begin_unum ,"
    + "    hc.rack_id"
    + "     FROM host_mem hc, host_free_mem hfm,"
    + "    total_db_mem tc"
    + "    WHERE hc.host_name = tc.host_name(+) and hc.host_name = hfm.host_name(+) and"
    + "     (ROUND((hc.value-NVL(tc.total_db, 0))/hc.value*100 - hfm.value, 2) > 0)"
    + "    UNION"
    + "   SELECT ROUND(hfm.value, 2) AS value ,"
    + "    'Free'                       AS database_name ,"
    + "    'Free'                       AS database_type ,"
    + "    'Free'                       AS db_inst_name ,"
    + "    100                          AS sort_order ,"
    + "    hfm.host_name ,"
    + "    hfm.begin_unum ,"
    + "    hfm.rack_id"
    + "     FROM host_free_mem hfm"
    + "   WHERE ROUND(hfm.value, 2) > 0"
    + "      UNION"
    + "   SELECT 100 AS value ,"
    + "    'No Data'      AS database_name ,"
    + "    'No Data'      AS database_type ,"
    + "    'No Data'      AS db_inst_name ,"
    + "    5              AS sort_order ,"
    + "    cn.target_name      AS host_name ,"
    + "    begin_unum ,"
    + "    rack_id"
    + "     FROM compute_nodes cn"
    + "    WHERE cn.target_guid IS NOT NULL AND :show_empty_space IS NOT NULL"
    + "   AND (cn.target_guid NOT IN (SELECT target_guid from host_mem))"
    + "     AND (cn.target_guid NOT IN (SELECT target_guid from db_mem))";    
    
    /**
     * Virtual form of the memory query with the cluster filter; the form installed by initData
     * follows the same CTE chain. Unlike the physical form it has no "No Data" branch and never
     * references :show_empty_space, and it joins db_mem to host_mem with an inner join, so a
     * database row needs host memory data to appear.
     */
    private final static String COMPUTE_MEMORY_SQL_13C_VIRTUAL = 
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
   		   "         null as client_name, " +
   		   "         null as client_ip," +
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
   		   " xa_dbm_rack_components" +
   		   " as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d " +
   		   " where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)" +
   		   " )," +
   		" compute_nodes AS " +
   		"   (SELECT t.target_guid," +
   		"      t.target_name" +
   		"      ," +
   		"      d.begin_unum," +
   		"      d.rack_id " +
   		"      FROM mgmt_targets t," +
   		"      xa_dbm_rack_components d," +
   		"      mgmt$target_flat_members m," +
   		"      mgmt$target_flat_members m2" +
   		"      WHERE d.target_type = 'oracle_si_server_map'" +
   		"    AND d.rack_id \t= :rack_id" +
   		"    AND m.aggregate_target_guid = d.target_guid" +
   		"    AND m.member_target_type = 'host'" +
   		"    AND m.member_target_guid = t.target_guid" +
   		"    AND (:show_all=1 OR m2.aggregate_target_name=:cluster_name)" +
   		"    AND m2.aggregate_target_type(+)='cluster'" +
   		"    AND m2.member_target_type(+)='host' and m2.member_target_guid(+)=t.target_guid" +
   		"    AND d.dbm_target_guid =" +
   		"      (SELECT target_guid" +
   		"         FROM mgmt_targets" +
   		"        WHERE target_type = 'oracle_dbmachine'" +
   		"      AND target_name\t= :dbm_target_name" +
   		"      )" +
   		"    )," +
   		"    db_inst_mem AS" +
   		"    (SELECT v.value ," +
   		"      v.entity_guid as target_guid," +
   		"      t.target_name AS db_inst_name," +
   		"      t.target_type AS target_type," +
   		"      t.category_prop_3 AS db_inst_type," +
   		"      t.host_name ," +
   		"      cn.begin_unum ," +
   		"      cn.rack_id " +
   		"      FROM gc_metric_values_latest v," +
   		"      mgmt_targets t ," +
   		"      compute_nodes cn" +
   		"      WHERE v.metric_group_name = 'memory_usage'" +
   		"    AND v.metric_column_name    = 'total_memory'" +
   		"    AND v.entity_type           ='oracle_database'" +
   		"    AND t.host_name             = cn.target_name" +
   		"    AND t.target_guid           = v.entity_guid" +
   		"    )," +
   		"  db_mem as " +
   		" ( " +
   		" select db.target_name as db_name, " +
   		" db.target_type as db_type, dbim.db_inst_name, dbim.rack_id,  " +
   		" dbim.host_name, dbim.begin_unum," +
   		"  dbim.value " +
   		" FROM gc$assoc_instances a, mgmt_targets db, db_inst_mem dbim" +
   		"  WHERE  " +
   		" a.assoc_type = 'cluster_contains'" +
   		"  AND db.target_type = 'rac_database' " +
   		" AND a.source_me_guid = db.target_guid " +
   		" AND a.dest_me_guid = dbim.target_guid " +
   		" UNION " +
   		" SELECT dbim.db_inst_name as db_name, " +
   		" dbim.target_type as db_type, dbim.db_inst_name, dbim.rack_id,  " +
   		" dbim.host_name, dbim.begin_unum," +
   		"  dbim.value " +
   		" FROM db_inst_mem dbim" +
   		"  WHERE   " +
   		" dbim.db_inst_type='DB' " +
   		" )," +
   		"    total_db_mem AS" +
   		"    (SELECT SUM(value) total_db ," +
   		"      COUNT(value) total_instances," +
   		"      host_name ," +
   		"      begin_unum ," +
   		"      rack_id " +
   		"      FROM db_mem" +
   		"   GROUP BY host_name," +
   		"      begin_unum ," +
   		"      rack_id" +
   		"    )," +
   		"  host_free_mem AS" +
   		"    (SELECT v.value             ," +
   		"      cn.target_guid            ," +
   		"      cn.target_name AS host_name," +
   		"      cn.begin_unum                   ," +
   		"      cn.rack_id " +
   		"      FROM gc_metric_values_latest v," +
   		"      compute_nodes cn" +
   		"      WHERE v.metric_group_name = 'Load'" +
   		"    AND v.metric_column_name    = 'logicMemfreePct'" +
   		"    AND v.entity_type           ='host'" +
   		"    AND cn.target_guid          = v.entity_guid" +
   		"    )," +
   		"  host_mem AS" +
   		"    (SELECT v.value/(100 - fm.value) as value," +
   		"      cn.target_guid            ," +
   		"      cn.target_name AS host_name," +
   		"      cn.begin_unum                   ," +
   		"      cn.rack_id " +
   		"      FROM gc_metric_values_latest v, host_free_mem fm," +
   		"      compute_nodes cn" +
   		"      WHERE v.metric_group_name = 'Load'" +
   		"    AND v.metric_column_name    = 'activeLogicalMem'" +
   		"    AND v.entity_type           ='host'" +
   		"    AND cn.target_guid          = v.entity_guid" +
   		"    AND fm.target_guid = v.entity_guid" +
   		"    )  " +
   		"   SELECT ROUND(dm.value/hm.value*100, 2) AS value, dm.db_name as database_name, dm.db_type as database_type, dm.db_inst_name," +
   		"     1                                    AS sort_order ," +
   		"    dm.host_name, dm.begin_unum, dm.rack_id FROM db_mem dm, host_mem hm" +
   		"     WHERE hm.host_name = dm.host_name and dm.value > 0" +
   		"    UNION  " +
   		" SELECT ROUND((hc.value-NVL(tc.total_db, 0))/hc.value*100 - hfm.value, 2)  AS value ," +
   		"    'Other'                              AS database_name ," +
   		"    'Other'                              AS database_type ," +
   		"    'Other'                              AS db_inst_name ," +
   		"    10                                   AS sort_order ," +
   		"    hc.host_name ," +
   		"    hc.begin_unum ," +
   		"    hc.rack_id " +
   		"    FROM host_mem hc, host_free_mem hfm," +
   		"    total_db_mem tc" +
   		"    WHERE hc.host_name = tc.host_name(+) and hc.host_name = hfm.host_name(+) and " +
   		"    (ROUND((hc.value-NVL(tc.total_db, 0))/hc.value*100 - hfm.value, 2) > 0)" +
   		"    UNION " +
   		"  SELECT ROUND(hfm.value, 2) AS value ," +
   		"    'Free'                       AS database_name ," +
   		"    'Free'                       AS database_type ," +
   		"    'Free'                       AS db_inst_name ," +
   		"    100                          AS sort_order ," +
   		"    hfm.host_name ," +
   		"    hfm.begin_unum ," +
   		"    hfm.rack_id " +
   		"    FROM host_free_mem hfm" +
   		"   WHERE ROUND(hfm.value, 2) > 0";
    
    /**
     * Database placement per rack unit on a physical rack; the SQL initData installs for
     * DbmDbInstanceHostVO follows the same steps. hosted_db_inst outer-joins each compute node to
     * its 'oracle_database' targets, hosted_db reports an instance under its RAC database through
     * 'cluster_contains' and otherwise under its own name, and db_count counts databases per host
     * and unit. The value is 0 for a host with no databases, or else 100 divided by the largest
     * count: with a maximum of 4, each database bar is 25. Hosts with no database are labelled
     * 'Not Used', or 'Empty Slot' when the host name is missing.
     */
    final static private String COMPUTE_DB_PLACEMENT_SQL_13C_PHYSICAL =     		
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
    		   "         null as client_name, " +
    		   "         null as client_ip," +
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
    		   " xa_dbm_rack_components" +
    		   " as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d " +
    		   " where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)" +
    		   " )," +
    		
    		   " compute_nodes as " +    		
    		   " (select m.member_target_guid as target_guid, m.member_target_name as target_name, d.begin_unum,d.rack_id  " +
    		   "from xa_dbm_rack_components d, mgmt$target_flat_members m  " + 
    		   "where d.target_guid = m.aggregate_target_guid and m.aggregate_target_type = 'oracle_si_server_map' and m.member_target_type = 'host'" +
    		   "        and d.rack_id = :rack_id" + 
    		   "        and d.dbm_target_guid = " +
    		   "        (SELECT target_guid " +
    		   "        FROM mgmt_targets " + 
    		   "        WHERE target_type = 'oracle_dbmachine' " +
    		   "              AND target_name = :dbm_target_name)" +
    		   ")," +
    		   		   
    		   "  hosted_db_inst as " +
    		   " ( " +
    		   " select cn.rack_id, cn.target_guid as host_guid, cn.begin_unum,  cn.target_name as host_name, t.target_guid as db_guid, t.target_name as  db_inst_name, t.target_type as db_inst_type " +
    		   " from compute_nodes cn, mgmt_targets t  " + 
    		   "where t.target_type(+) = 'oracle_database'" +
    		   "    and cn.target_name = t.host_name(+) " + 
    		   " ), " +
    		   
    		   " associations as " +
    		   " ( " +
    		   " select a.assoc_type, a.dest_me_guid as dest_guid,    a.source_me_guid as source_guid,    t.target_name as source_name,    t.target_type as source_type" + 
    		   "  from gc_assoc_instances a, mgmt_targets t  " + 
    		   "where a.source_me_guid = t.target_guid  " +
    		   "), " +
    		   
    		   " hosted_db as " +
    		   " ( " +
    		   " select nvl(a.source_name, dbi.db_inst_name) as db_name, " +
    		   "   nvl(a.source_type, dbi.db_inst_type) as db_type, " +
    		   "   dbi.db_inst_name, dbi.rack_id, " +
    		   "   'false' AS show_empty,  " +
    		   "   dbi.host_guid, dbi.begin_unum, " +
    		   "   dbi.host_name, dbi.db_guid" +
    		   "  from associations a, hosted_db_inst dbi " + 
    		   " where a.assoc_type(+) = 'cluster_contains' " +
    		   "   and a.source_type(+) = 'rac_database' " + 
    		   "   and a.dest_guid(+) = dbi.db_guid" +
    		   "  ), " +
    		   
    		   " db_count as " +
    		   " ( " +
    		   "   select host_guid, count(db_guid) as total_db, begin_unum " +
    		   "   from hosted_db " +
    		   "   group by host_guid, begin_unum " +
    		   " ) " +
    		   
    		   " select decode(c.total_db, 0, 0, 100/(select max(total_db) from db_count)) as value, d.begin_unum, " +
    		   "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_name) as database_name, " +
    		   "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_type) as database_type, " +
    		   "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_inst_name)  as db_inst_name, d.host_name, d.rack_id, c.total_db " +
    		   " from hosted_db d, db_count c " +
    		   " where d.begin_unum = c.begin_unum  " +
    		   " and (d.host_name is not null) and (:show_empty_space is not null)";    
        
    /**
     * Database placement on a virtual rack; it follows the same steps as the non-supercluster SQL
     * built by getComputeDBPlacementSQL13cVirtual. It adds the server map name, returned as
     * server_name, and the host name, returned as vm_name, and it counts databases per unit rather
     * than per host. The final filter keeps only rows with a server name and a database name.
     */
    final static private String COMPUTE_DB_PLACEMENT_SQL_13C_VIRTUAL = 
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
			   "         null as client_name, " +
			   "         null as client_ip," +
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
			   " xa_dbm_rack_components" +
			   " as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d " +
			   " where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)" +
			   " )," +
			   	" compute_nodes AS " +
		   		"   (SELECT t.target_guid," +
		   		"      t.target_name" +
		   		"      ," +
		   		"      m.aggregate_target_name as server_name," +
		   		"      d.begin_unum," +
		   		"      d.rack_id " +
		   		"      FROM mgmt_targets t," +
		   		"      xa_dbm_rack_components d," +
		   		"      mgmt$target_flat_members m" +
		   		"      WHERE d.target_type = 'oracle_si_server_map'" +
		   		"    AND d.rack_id \t= :rack_id" +
		   		"    AND m.aggregate_target_guid = d.target_guid" +
		   		"    AND m.member_target_type = 'host'" +
		   		"    AND m.member_target_guid = t.target_guid(+)" +
		   		"    AND d.dbm_target_guid =" +
		   		"      (SELECT target_guid" +
		   		"         FROM mgmt_targets" +
		   		"        WHERE target_type = 'oracle_dbmachine'" +
		   		"      AND target_name\t= :dbm_target_name" +
		   		"      )" +
		   		"    )," +		   		
		   "  hosted_db_inst as " +
		   " ( " +

		   " select cn.rack_id, cn.target_guid as host_guid,   cn.server_name, cn.begin_unum,  cn.target_name as host_name, t.target_guid as db_guid, t.target_name as  db_inst_name, t.target_type as db_inst_type " +
		   " from compute_nodes cn, mgmt_targets t  " + 
		   "where t.target_type(+) = 'oracle_database'" +
		   "    and cn.target_name = t.host_name(+) " + 
		   " ), " +
		   
		   " associations as " +
		   " ( " +
		   " select a.assoc_type, a.dest_me_guid as dest_guid,    a.source_me_guid as source_guid,    t.target_name as source_name,    t.target_type as source_type" + 
		   "  from gc_assoc_instances a, mgmt_targets t  " + 
		   "where a.source_me_guid = t.target_guid  " +
		   "), " +
		   
		   " hosted_db as " +
		   " ( " +
		   " select nvl(a.source_name, dbi.db_inst_name) as db_name, " +
		   "   nvl(a.source_type, dbi.db_inst_type) as db_type, " +
		   "   dbi.db_inst_name, dbi.rack_id, " +
		   "   dbi.host_guid, dbi.begin_unum, dbi.server_name, " +
		   "   dbi.host_name, dbi.db_guid" +
		   "  from associations a, hosted_db_inst dbi " + 
		   " where a.assoc_type(+) = 'cluster_contains' " +
		   "   and a.source_type(+) = 'rac_database' " + 
		   "   and a.dest_guid(+) = dbi.db_guid" +
		   "  ), " +
		   
		   " db_count as " +
		   " ( " +
		   "   select count(db_guid) as total_db, begin_unum " +
		   "   from hosted_db " +
		   "   group by begin_unum " +
		   " ) " +		   

		   " select decode(c.total_db, 0, 0, 100/(select max(total_db) from db_count)) as value, d.begin_unum, " +
		   "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_name) as database_name, " +
		   "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_type) as database_type, " +
		   "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_inst_name)  as db_inst_name, d.server_name, d.host_name as vm_name, d.rack_id, c.total_db " +
		   " from hosted_db d, db_count c " +
		   " where d.begin_unum = c.begin_unum  " +
		   " and d.server_name is not null  and d.db_name is not null";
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
   * Compute metric codes, used both as SelectItem values and as metricType. They overlap with the
   * storage codes (0 means CPU in the compute view but IO use in the storage view), so each test
   * of metricType in this class is paired with a check of currentView.
   */
  private static int CR_CPU        = 0;
  private static int CR_MEM        = 1;
  private static int CR_INSTANCE   = 2;
  private static int CR_CLUSTER    = 3;

  /**
   * Storage metric codes; SR_DB_IO_UTIL shares the value 0 with CR_CPU, which is why the
   * constructor ends with metricType 0 for either view.
   */
  private static int SR_DB_IO_UTIL = 0; 
  private static int SR_DISK_GROUP_ALLOC = 1;

  /**
   * Shared by all instances, including the static isSuperClusterDBM.
   */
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
   * Per-slot groups of display rows, keyed by the BeginUnum of the slot. processRowData fills them
   * and populateDisplayVO empties them into the graph view object in that order: top instances,
   * summed remainder, "Other", "Free". They are recreated each time populateVOForTopUsageGraph
   * takes its trimming path.
   */
  private HashMap<oracle.jbo.domain.Number, ArrayList<NameValuePairs>> instForEachSlot;
  private HashMap<oracle.jbo.domain.Number, ArrayList<NameValuePairs>> remainderForEachSlot;
  private HashMap<oracle.jbo.domain.Number, ArrayList<NameValuePairs>> otherForEachSlot;
  private HashMap<oracle.jbo.domain.Number, ArrayList<NameValuePairs>> freeForEachSlot;

  /**
   * Parallel lists in which entry i of the names matches entry i of the types. isClickable and
   * clickAction look both up by graph series index. initData replaces them on each reload.
   */
  private ArrayList<String> availDbName;
  private ArrayList<String> availDbType;
  /**
   * Sort criteria applied to the table, newest first and at most five; initData resets it on each
   * reload.
   */
  private ArrayList<SortCriterion> tableSortingList;

  /**
   * Set only through its setter; the getter returns a computed title and ignores this field.
   */
  private String resourceGraph;

  /* show empty slots space */
  private String showEmptySpace  = "false";

  /* graph height settings */
  private int minHeight          = 150;
  /**
   * Vertical pixels per distinct slot; initData multiplies it by the slot count to size the graph.
   */
  private int barHeight          = 50;
  /**
   * Graph height in pixels computed by initData and read by getStyle; never below minHeight.
   */
  private int height;

  /* UI components bound from the page */
  private RichSelectOneChoice metricTypeChoice;
  /**
   * Bound choice components; getResourceGraph resets the metric and rack choices so their shown
   * values come from this bean again.
   */
  private RichSelectOneChoice rackIdChoice;
  private RichSelectOneChoice cdbNameChoice;
  private RichSelectOneChoice clusterNameChoice;

  /**
   * Tabbed panel whose tab disclosure changeMetricType rewrites; it may be null when the page
   * binds no panel.
   */
  private RichPanelTabbed richPanelTab;
  /**
   * Empty-slot checkbox that tableTabDisclosureListener unchecks.
   */
  private RichSelectBooleanCheckbox showEmptySlotBox;
  /**
   * True when the smallest database meta version on the machine is not above the required version;
   * isShowDbMemUtilErrMsg shows it only for the memory metric in the compute view.
   */
  private boolean showDbMemUtilErrMsg;

  /* timestamp of the DB IO utilization data */
  private String dbIoUtilTS = null;
  /* timezone region of the target metrics */
  private String targetTZRegion = null;
  /* flag indicating time-alignment support */
  private boolean timeAlignSupp = false;

  /**
   * Collection interval of the IORM metrics in minutes, bound as :intvl; initData falls back to 15
   * when the lookup throws.
   */
  private int maxCollIntvlIormMetrics = 15;

  /**
   * Locale of the current execution context; rb holds the UI messages for it, and every label and
   * message key in this class is resolved through rb.
   */
  private Locale locale;
  private ResourceBundle rb;

  /**
   * Control bindings chosen by initData for the current view and metric; getGraphModel and
   * getTableModel read them, so they are null until a reload finds them.
   */
  private DCControlBinding graphBinding;
  private DCControlBinding tableBinding;

  /**
   * Set once by the constructor; it selects the VM bindings, VM queries and server-name attributes
   * throughout.
   */
  private boolean isVirtualExadata = false;
  /**
   * Refreshed by each initData before the virtual query builders read it.
   */
  private boolean superClusterDBM = false;
  /**
   * Chooses the 12c or 13c SQL in each repository lookup, and whether initData leaves the view
   * definitions' own queries in place.
   */
  private boolean is12cDBM = false;

  /**
   * Builds the metric choice lists, loads repository state for the current target, and ends by
   * running initData even when an earlier step failed.
   */
  public ResourceSchematic()
  {
    // fill the compute and storage metric choices
    locale = EMExecutionContext.getExecutionContext().getLocale();
    // Bundle for all labels and message keys, looked up at the request's locale.
    rb = ResourceBundle.getBundle(DbDbmachineUiMsg.class.getName(),locale);

    // Both lists are filled once here; getCurMetricTypes returns one of them depending on
    // currentView.
    computeMetricTypes = new ArrayList<>();
    storageMetricTypes = new ArrayList<>();

    // Option values are the Integer metric codes, so changeMetricType can cast the new value
    // straight to Integer.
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
    // Choice lists start empty; rack IDs are filled just below, and initData refills the CDB and
    // cluster lists on each reload.
    cdbNames   = new ArrayList<>();
    clusterNames = new ArrayList<>();
    try
    {
      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      String targetName = pageContext.getName();

      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

      // Must come before setRackIdsFromRepos, which picks its 12c or 13c query from this flag.
      is12cDBM = Util.has12cTgts(targetName, "oracle_dbmachine");

      // get rack IDs
      setRackIdsFromRepos(repConn, targetName);

      // get current view ( storage_view/compute_view )
      Map<String, Object> ctxParamMap = pageContext.getParamMap();
      // The page parameter "viewType" decides the view; "compute_view" and "storage_view" both
      // give metricType 0, since CR_CPU and SR_DB_IO_UTIL share that value.
      currentView = (String)ctxParamMap.get("viewType");
      if (currentView.equals("compute_view"))
        metricType = CR_CPU;
      else if (currentView.equals("storage_view"))
        metricType = SR_DB_IO_UTIL;
    }
    catch(Exception ex)
    {
      // Any failure in this block is logged and added as a page error, and construction goes on:
      // rackIds may be partial, and rackId keeps its default "1" unless a rack was read before the
      // failure.
      mLog.severe(ex.getMessage(), ex);
      locale = EMExecutionContext.getExecutionContext().getLocale();
      ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg",locale);
      String errMsg = msgBundle.getString("EXCEPTION");
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, ex.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }

    // resolve the graph format bean
    FacesContext context = FacesContext.getCurrentInstance();
    // The returned bean is not kept; evaluating the expression only makes JSF resolve the
    // ResourceGraphFormat bean, creating it in its scope if it is not there yet.
    context.getApplication().evaluateExpressionGet(context, "#{xa_dbmachine_resourceGraphFormat}", ResourceGraphFormat.class );

    // check for virtual Exadata and whether the database memory utilization graph is supported
    try
    {
      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      String targetName = pageContext.getName();

      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      // Order matters: isDbMemUtilGraphSupported reads isVirtualExadata to pick its host type and
      // query, so the virtual check has to run first.
      isVirtualExadata = checkVirtualExadata(repConn, targetName);
      // Stored negated, because the field drives an error message rather than the graph.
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

    // Runs the first data load with whatever state the steps above managed to set.
    initData();
  }
    
    /**
     * Reloads everything for the current view, metric, rack, CDB, cluster and empty-slot
     * selection. It selects bindings, may replace view-definition SQL, runs ExecuteWithParams,
     * copies rows into the graph view object, rebuilds the link lists, computes the graph height,
     * and for storage IO fills the CDB choice and the data timestamp. Every change listener calls
     * it after updating its field.
     */
    public void initData() {

        // Both lists are appended to later in this method by setCdbNamesFromRepos and
        // setClusterNamesFromRepos, so they are cleared first to stop entries from piling up on
        // each reload.
        cdbNames.clear();
        this.clusterNames.clear();
        // The checkbox is shown by default only for 12c machines; it is turned off later for
        // virtual machines and when a CDB is selected.
        this.showEmptySlotCheckbox = is12cDBM;
        OperationBinding executeWithParams = null;
        // Page binding container of the current request; the control and operation binding names
        // used below must exist in that page definition.
        DCBindingContainer bindings =
            (DCBindingContainer) ADFContext.getCurrent().getRequestScope().get("bindings");
        graphBinding = null;
        tableBinding = null;
        // Stored sort criteria start empty again on every reload; sortTableListener prepends to
        // this list.
        tableSortingList = new ArrayList<SortCriterion>();
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        // Looked up only while the field is empty, so the region is fetched once per bean and
        // reused on later reloads.
        if (TextUtil.isNullOrEmpty(targetTZRegion)){
            targetTZRegion = DbMachineUtil.getTargetTimezoneRegion(pageContext.getType(), 
                pageContext.getName());
        }
        try{

            EMConnection repConn =
                (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            // When true the storage IO metric uses the time-aligned query; a failed check falls
            // back to false, which selects the latest-value query.
            timeAlignSupp =
                    DbMachineUtil.isTimeAlignmentSupported(repConn, pageContext.getName(), pageContext.getType());
        }
        catch(SQLException ex) {
            mLog.severe(ex.getMessage(), ex);
            timeAlignSupp = false;
        }
        try{

            EMConnection repConn =
                (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            // Interval of the 'Exadata_IORM_Performance_Metrics_All' collection for
            // 'oracle_exadata' members of this target, used as :intvl; a SQLException restores the
            // default of 15.
            maxCollIntvlIormMetrics = DbMachineUtil.getMaxCollIntvl(repConn, pageContext.getName(), 
                pageContext.getType(),  "oracle_exadata", "Exadata_IORM_Performance_Metrics_All");
        }
        catch(SQLException ex) {
            mLog.severe(ex.getMessage(), ex);
            maxCollIntvlIormMetrics = 15;
        }
        // Must be refreshed before the branches below, because the virtual query builders read
        // superClusterDBM.
        superClusterDBM = isSuperClusterDBM(pageContext.getName());
        
        // Each branch sets graphBinding, tableBinding and executeWithParams together; the
        // operation names pair up with the view objects looked up after execute.
        if (currentView.equals("compute_view")) {
            if (isVirtualExadata) {
                // Virtual machines never show the empty-slot checkbox, whatever is12cDBM says.
                this.showEmptySlotCheckbox = false;
                if (metricType == CR_INSTANCE) {
                    graphBinding = bindings.findCtrlBinding("DbmDbInstanceHostTopUsageGraphVM");
                    tableBinding = bindings.findCtrlBinding("DbmDbInstanceHostVMTable");
                    executeWithParams = bindings.getOperationBinding("ExecuteWithParams7");
                    // Non-12c DBM: replace the view definition's query
                    if(!is12cDBM){
                    // findDefObject returns the definition by its full name, and setQuery replaces
                    // its SQL text. This is done only for non-12c machines; 12c machines keep the
                    // SQL the definition declares.
                    ViewDefImpl  dbmDbHostVMVO =  
                        ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmDbInstanceHostVMVO");
                    // The built SQL differs on supercluster machines, which is why superClusterDBM
                    // was refreshed above.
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
                    // Cluster placement for VMs, with the supercluster variant chosen inside the
                    // builder.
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
                   // Virtual CPU breakdown per host, with the same CTE chain as
                   // COMPUTE_CPU_SQL_13C_VIRTUAL. With :show_all = 1 every host of the rack's
                   // server maps is kept, otherwise only hosts whose cluster membership names
                   // :cluster_name. Each database's avg_user_cpu_time_pct forms a row (RAC
                   // instances under their RAC database). "Other" is host cpuUtil minus the
                   // database sum, and "Free" is 100 minus the larger of the two; rows at or below
                   // zero are dropped. Host 70 with databases 30 and 20 gives Other 20 and Free
                   // 30. If the databases sum to 80, Other is -10 and dropped, and Free is 20.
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
                    // Virtual memory breakdown with the same CTE chain as
                    // COMPUTE_MEMORY_SQL_13C_VIRTUAL. host_mem divides activeLogicalMem by (100 -
                    // logicMemfreePct). Each database row is its total_memory over host_mem times
                    // 100; "Other" is the unused share minus the free percentage, and "Free" is
                    // the free percentage. With active 600 and free 40, host_mem is 600/60 = 10. A
                    // database of 3 gives 30, Other gives (10-3)/10*100-40 = 30, and Free gives
                    // 40, for 100 in total.
                    dbmComputeMemoryVMVO.setQuery("with rack_comp_data as (    select dbm.aggregate_target_guid DBM_TARGET_GUID,           rack.cm_target_name RACK_ID,           rack.child_tgt_name COMPONENT_NAME,           rack.child_tgt_type TARGET_TYPE,           ch.target_guid as TARGET_GUID,           '' as IP_ADDRESS,           PHYS_PARENT_REL_POS as BEGIN_UNUM,           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,         null as client_name,          null as client_ip,          1 as priority     from  xa_dbm_flat_members dbm,           mgmt$si_tgt_comp_loc_conf rack,           mgmt_targets ch     where dbm.aggregate_target_type='oracle_dbmachine'       and dbm.member_target_type='oracle_si_rack'       and dbm.member_target_name = rack.cm_target_name       and dbm.member_target_type = rack.cm_target_type       and rack.child_tgt_name = ch.target_name       and rack.child_tgt_type = ch.target_type      ), xa_dbm_rack_components as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), compute_nodes AS    (SELECT t.target_guid,      t.target_name      ,      d.begin_unum,      d.rack_id       FROM mgmt_targets t,      xa_dbm_rack_components d,      mgmt$target_flat_members m,      mgmt$target_flat_members m2      WHERE d.target_type = 'oracle_si_server_map'    AND d.rack_id \t= :rack_id    AND m.aggregate_target_guid = d.target_guid    AND m.member_target_type = 'host'    AND m.member_target_guid = t.target_guid    AND (:show_all=1 OR m2.aggregate_target_name=:cluster_name)    AND m2.aggregate_target_type(+)='cluster'    AND m2.member_target_type(+)='host' and m2.member_target_guid(+)=t.target_guid    AND d.dbm_target_guid =      (SELECT target_guid         FROM mgmt_targets        WHERE target_type = 'oracle_dbmachine'      AND target_name\t= :dbm_target_name      )    ),    db_inst_mem AS    (SELECT v.value ,      v.entity_guid as target_guid,      t.target_name AS db_inst_name,      t.target_type AS target_type,      t.category_prop_3 AS db_inst_type,      t.host_name ,      cn.begin_unum ,      cn.rack_id       FROM gc_metric_values_latest v,      mgmt_targets t ,      compute_nodes cn      WHERE v.metric_group_name = 'memory_usage'    AND v.metric_column_name    = 'total_memory'    AND v.entity_type           ='oracle_database'    AND t.host_name             = cn.target_name    AND t.target_guid           = v.entity_guid    ),  db_mem as  (  select db.target_name as db_name,  db.target_type as db_type, dbim.db_inst_name, dbim.rack_id,   dbim.host_name, dbim.begin_unum,  dbim.value  FROM gc$assoc_instances a, mgmt_targets db, db_inst_mem dbim  WHERE   a.assoc_type = 'cluster_contains'  AND db.target_type = 'rac_database'  AND a.source_me_guid = db.target_guid  AND a.dest_me_guid = dbim.target_guid  UNION  SELECT dbim.db_inst_name as db_name,  dbim.target_type as db_type, dbim.db_inst_name, dbim.rack_id,   dbim.host_name, dbim.begin_unum,  dbim.value  FROM db_inst_mem dbim  WHERE    dbim.db_inst_type='DB'  ),    total_db_mem AS    (SELECT SUM(value) total_db ,      COUNT(value) total_instances,      host_name ,      begin_unum ,      rack_id       FROM db_mem   GROUP BY host_name,      begin_unum ,      rack_id    ),  host_free_mem AS    (SELECT v.value             ,      cn.target_guid            ,      cn.target_name AS host_name,      cn.begin_unum                   ,      cn.rack_id       FROM gc_metric_values_latest v,      compute_nodes cn      WHERE v.metric_group_name = 'Load'    AND v.metric_column_name    = 'logicMemfreePct'    AND v.entity_type           ='host'    AND cn.target_guid          = v.entity_guid    ),  host_mem AS    (SELECT v.value/(100 - fm.value) as value,      cn.target_guid            ,      cn.target_name AS host_name,      cn.begin_unum                   ,      cn.rack_id       FROM gc_metric_values_latest v, host_free_mem fm,      compute_nodes cn      WHERE v.metric_group_name = 'Load'    AND v.metric_column_name    = 'activeLogicalMem'    AND v.entity_type           ='host'    AND cn.target_guid          = v.entity_guid    AND fm.target_guid = v.entity_guid    )     SELECT ROUND(dm.value/hm.value*100, 2) AS value, dm.db_name as database_name, dm.db_type as database_type, dm.db_inst_name,     1                                    AS sort_order ,    dm.host_name, dm.begin_unum, dm.rack_id FROM db_mem dm, host_mem hm     WHERE hm.host_name = dm.host_name and dm.value > 0    UNION   SELECT ROUND((hc.value-NVL(tc.total_db, 0))/hc.value*100 - hfm.value, 2)  AS value ,    'Other'                              AS database_name ,    'Other'                              AS database_type ,    'Other'                              AS db_inst_name ,    10                                   AS sort_order ,    hc.host_name ,    hc.begin_unum ,    hc.rack_id     FROM host_mem hc, host_free_mem hfm,    total_db_mem tc    WHERE hc.host_name = tc.host_name(+) and hc.host_name = hfm.host_name(+) and     (ROUND((hc.value-NVL(tc.total_db, 0))/hc.value*100 - hfm.value, 2) > 0)    UNION   SELECT ROUND(hfm.value, 2) AS value ,    'Free'                       AS database_name ,    'Free'                       AS database_type ,    'Free'                       AS db_inst_name ,    100                          AS sort_order ,    hfm.host_name ,    hfm.begin_unum ,    hfm.rack_id     FROM host_free_mem hfm   WHERE ROUND(hfm.value, 2) > 0");
                    }
                }
                // Reset on every reload so the choice shows only for CPU and memory on virtual
                // machines.
                showClusterChoice = false;
                if ((metricType == CR_CPU) || (metricType == CR_MEM)) {
                    try{
                        String targetName = pageContext.getName();

                        EMConnection repConn =
                            (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
                        setClusterNamesFromRepos(repConn, targetName, rackId);
                        // More than one entry is needed because entry 0 is always the "All
                        // clusters" option.
                        showClusterChoice = (clusterNames.size() > 1);
                        
                        String clusterName = null; 
                        // clusterNameIdx is a position in clusterNames. With [All, c1, c2] and the
                        // default index 1, the label is "c1", so show_all becomes 0 and only c1
                        // hosts are queried. Index 0 gives the ALL_CLUSTERS label, and an index
                        // past the end (only "All" present) gives null; both lead to show_all 1.
                        if ((clusterNameIdx >= 0) && (clusterNameIdx < clusterNames.size()))
                            clusterName = clusterNames.get(clusterNameIdx).getLabel();
                        // show_all is 1 unless a specific cluster is selected
                        int show_all = ((clusterName != null) && !clusterName.equals(rb.getString("ALL_CLUSTERS"))) 
                            ? 0 : 1;
                        // These two parameters feed the :show_all and :cluster_name binds of the
                        // virtual CPU and memory queries.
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
                if (metricType == CR_INSTANCE) {
                    graphBinding = bindings.findCtrlBinding("DbmDbInstanceHostTopUsageGraph");
                    tableBinding = bindings.findCtrlBinding("DbmDbInstanceHostTable");
                    executeWithParams = bindings.getOperationBinding("ExecuteWithParams1");
                    if(!is12cDBM){
                    ViewDefImpl  dbmDbHostVO =  
                        ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmDbInstanceHostVO");
                    // Physical database placement; the installed SQL follows
                    // COMPUTE_DB_PLACEMENT_SQL_13C_PHYSICAL, with one row per host and database
                    // and 'Not Used' or 'Empty Slot' rows for hosts without databases.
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
                   // Physical cluster placement. cluster_members links each compute node to its
                   // 'cluster' systems through gc_system_members, and cluster_count counts
                   // clusters per unit. A node in a cluster gets 100 divided by the largest count
                   // (max 2 gives 50 each); a node in no cluster gets 100 labelled 'Not Used'
                   // through the outer join; a missing host name gives 0 and 'Empty Slot'.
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
                   // Physical CPU breakdown with the same chain as COMPUTE_CPU_SQL_13C_PHYSICAL.
                   // Besides the database, Other and Free rows of the virtual form, it adds a 'No
                   // Data' row of 100 (sort order 5) for each compute node with neither host nor
                   // database CPU data.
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
                    // Physical memory breakdown with the same chain as
                    // COMPUTE_MEMORY_SQL_13C_PHYSICAL. The arithmetic matches the virtual form,
                    // plus a 'No Data' row of 100 for nodes missing from both host_mem and db_mem.
                    dbmComputeMemoryVO.setQuery("with rack_comp_data as (    select dbm.aggregate_target_guid DBM_TARGET_GUID,           rack.cm_target_name RACK_ID,           rack.child_tgt_name COMPONENT_NAME,           rack.child_tgt_type TARGET_TYPE,           ch.target_guid as TARGET_GUID,           '' as IP_ADDRESS,           PHYS_PARENT_REL_POS as BEGIN_UNUM,           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,         null as client_name,          null as client_ip,          1 as priority     from  xa_dbm_flat_members dbm,           mgmt$si_tgt_comp_loc_conf rack,           mgmt_targets ch     where dbm.aggregate_target_type='oracle_dbmachine'       and dbm.member_target_type='oracle_si_rack'       and dbm.member_target_name = rack.cm_target_name       and dbm.member_target_type = rack.cm_target_type       and rack.child_tgt_name = ch.target_name       and rack.child_tgt_type = ch.target_type      ), xa_dbm_rack_components as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), compute_nodes as  (select m.member_target_guid as target_guid, m.member_target_name as target_name, d.begin_unum,d.rack_id  from xa_dbm_rack_components d, mgmt$target_flat_members m  where d.target_guid = m.aggregate_target_guid and m.aggregate_target_type = 'oracle_si_server_map' and m.member_target_type = 'host'        and d.rack_id = :rack_id        and d.dbm_target_guid =         (SELECT target_guid         FROM mgmt_targets         WHERE target_type = 'oracle_dbmachine'               AND target_name = :dbm_target_name)),  db_inst_mem AS    (SELECT v.value ,      v.entity_guid as target_guid,      t.target_name AS db_inst_name,      t.target_type AS target_type,      t.category_prop_3 AS db_inst_type,      t.host_name ,      cn.begin_unum ,      cn.rack_id       FROM gc_metric_values_latest v,      mgmt_targets t ,      compute_nodes cn      WHERE v.metric_group_name = 'memory_usage'    AND v.metric_column_name    = 'total_memory'    AND v.entity_type           ='oracle_database'    AND t.host_name             = cn.target_name    AND t.target_guid           = v.entity_guid    ),  db_mem as  (  select db.target_name as db_name,  db.target_type as db_type, dbim.db_inst_name, dbim.rack_id,   dbim.host_name, dbim.begin_unum,  dbim.value  FROM gc$assoc_instances a, mgmt_targets db, db_inst_mem dbim  WHERE   a.assoc_type = 'cluster_contains'  AND db.target_type = 'rac_database'  AND a.source_me_guid = db.target_guid  AND a.dest_me_guid = dbim.target_guid  UNION  SELECT dbim.db_inst_name as db_name,  dbim.target_type as db_type, dbim.db_inst_name, dbim.rack_id,   dbim.host_name, dbim.begin_unum,  dbim.value  FROM db_inst_mem dbim  WHERE    dbim.db_inst_type='DB'  ),    total_db_mem AS    (SELECT SUM(value) total_db ,      COUNT(value) total_instances,      host_name ,      begin_unum ,      rack_id       FROM db_mem   GROUP BY host_name,      begin_unum ,      rack_id    ),  host_free_mem AS    (SELECT v.value             ,      cn.target_guid            ,      cn.target_name AS host_name,      cn.begin_unum                   ,      cn.rack_id       FROM gc_metric_values_latest v,      compute_nodes cn      WHERE v.metric_group_name = 'Load'    AND v.metric_column_name    = 'logicMemfreePct'    AND v.entity_type           ='host'    AND cn.target_guid          = v.entity_guid    ),  host_mem AS    (SELECT v.value/(100 - fm.value) as value,      cn.target_guid            ,      cn.target_name AS host_name,      cn.begin_unum                   ,      cn.rack_id       FROM gc_metric_values_latest v, host_free_mem fm,      compute_nodes cn      WHERE v.metric_group_name = 'Load'    AND v.metric_column_name    = 'activeLogicalMem'    AND v.entity_type           ='host'    AND cn.target_guid          = v.entity_guid    AND fm.target_guid = v.entity_guid    )     SELECT ROUND(dm.value/hm.value*100, 2) AS value, dm.db_name as database_name, dm.db_type as database_type, dm.db_inst_name,     1                                    AS sort_order ,    dm.host_name, dm.begin_unum, dm.rack_id FROM db_mem dm, host_mem hm     WHERE hm.host_name = dm.host_name(+) and dm.value > 0    UNION   SELECT ROUND((hc.value-NVL(tc.total_db, 0))/hc.value*100 - hfm.value, 2)  AS value ,    'Other'                              AS database_name ,    'Other'                              AS database_type ,    'Other'                              AS db_inst_name ,    10                                   AS sort_order ,    hc.host_name ,    hc.begin_unum ,    hc.rack_id     FROM host_mem hc, host_free_mem hfm,    total_db_mem tc    WHERE hc.host_name = tc.host_name(+) and hc.host_name = hfm.host_name(+) and     (ROUND((hc.value-NVL(tc.total_db, 0))/hc.value*100 - hfm.value, 2) > 0)    UNION   SELECT ROUND(hfm.value, 2) AS value ,    'Free'                       AS database_name ,    'Free'                       AS database_type ,    'Free'                       AS db_inst_name ,    100                          AS sort_order ,    hfm.host_name ,    hfm.begin_unum ,    hfm.rack_id     FROM host_free_mem hfm   WHERE ROUND(hfm.value, 2) > 0      UNION   SELECT 100 AS value ,    'No Data'      AS database_name ,    'No Data'      AS database_type ,    'No Data'      AS db_inst_name ,    5              AS sort_order ,    cn.target_name      AS host_name ,    begin_unum ,    rack_id     FROM compute_nodes cn    WHERE cn.target_guid IS NOT NULL AND :show_empty_space IS NOT NULL   AND (cn.target_guid NOT IN (SELECT target_guid from host_mem))     AND (cn.target_guid NOT IN (SELECT target_guid from db_mem))");
                }
                }
            }
        }
        else if (currentView.equals("storage_view")) {
            if (metricType == SR_DISK_GROUP_ALLOC) {
                graphBinding = bindings.findCtrlBinding("DbmDgSpaceAllocTopUsageGraph");
                tableBinding = bindings.findCtrlBinding("DbmDgSpaceAllocTable");
                executeWithParams = bindings.getOperationBinding("ExecuteWithParams6");
                if(!is12cDBM){
                ViewDefImpl  dbmDgSpaceAllocVO =  
                    ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmDgSpaceAllocVO");
                // Disk group allocation per cell, with the same chain as STORAGE_DG_SQL_13C. Each
                // diskgroup's grid disk size is a percentage of the cell's summed HardDisk,
                // FlashDisk and CapacityFlashDisk sizes, and "Free" is the rest. Celldisks of 1000
                // with DATA 600 and RECO 300 give 60, 30 and Free 10. A label is "asm:dg" unless
                // the trimmed ASM name is empty, which DECODE matches as null. A cell with a null
                // grid total gets 'No Data' at 100.
                dbmDgSpaceAllocVO.setQuery("with rack_comp_data as (    select dbm.aggregate_target_guid DBM_TARGET_GUID,           rack.cm_target_name RACK_ID,           rack.child_tgt_name COMPONENT_NAME,           rack.child_tgt_type TARGET_TYPE,           ch.target_guid as TARGET_GUID,           '' as IP_ADDRESS,           PHYS_PARENT_REL_POS as BEGIN_UNUM,           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,         null as client_name,          null as client_ip,          1 as priority     from  xa_dbm_flat_members dbm,           mgmt$si_tgt_comp_loc_conf rack,           mgmt_targets ch     where dbm.aggregate_target_type='oracle_dbmachine'       and dbm.member_target_type='oracle_si_rack'       and dbm.member_target_name = rack.cm_target_name       and dbm.member_target_type = rack.cm_target_type       and rack.child_tgt_name = ch.target_name       and rack.child_tgt_type = ch.target_type      ), xa_dbm_rack_components as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), cells AS     (SELECT t.entity_guid as target_guid ,       t.entity_name AS cell_name,       d.begin_unum ,       d.rack_id     FROM xa_dbm_rack_components d,       gc_manageable_entities t     WHERE d.target_type   = 'oracle_exadata'     AND d.rack_id         = :rack_id     AND d.dbm_target_guid =       (SELECT entity_guid       FROM gc_manageable_entities       WHERE entity_type = 'oracle_dbmachine'       AND entity_name   = :dbm_target_name       )     AND t.entity_guid(+) = d.target_guid     AND t.entity_type(+) = d.target_type     ),     grid_disk_sizes AS     (SELECT to_number(v.value) AS size_in_gb ,       cells.cell_name ,       cells.target_guid ,       v.key_part_1     AS asm_inst_name ,       v.key_part_2     AS diskgroup_name ,       cells.begin_unum AS begin_unum ,       cells.rack_id     FROM gc_metric_latest v,       cells     WHERE  v.entity_guid = cells.target_guid     AND v.entity_name = cells.cell_name     AND v.metric_group_name IN  ('Aggregated_Exadata_Diskgroup_Capacity_Metric','Aggregated_Exadata_Sparse_Diskgroup_Capacity_Metric')     AND v.entity_type        = 'oracle_exadata'     AND v.metric_column_name ='size'     ),     total_griddisk_sizes AS     (SELECT SUM(size_in_gb) AS size_in_gb,       cell_name ,       target_guid ,       begin_unum ,       rack_id     FROM grid_disk_sizes     GROUP BY cell_name,       target_guid ,       begin_unum ,       rack_id     ),     celldisk_sizes AS     (SELECT v.value,       v.entity_name,       v.entity_guid,       cells.cell_name ,       cells.target_guid ,       cells.begin_unum AS begin_unum ,       cells.rack_id     FROM gc_metric_values_latest v, cells    WHERE  v.entity_guid = cells.target_guid     AND v.entity_name = cells.cell_name     AND v.metric_group_name = 'Aggregated_Exadata_Capacity_Metric'     AND v.entity_type         = 'oracle_exadata'     AND v.metric_column_name  ='size'     AND v.key_part_1  IN  ( 'HardDisk' , 'FlashDisk', 'CapacityFlashDisk' )    ),     total_celldisk_sizes AS     (SELECT SUM(v.value) AS size_in_gb,       cell_name ,       target_guid ,       begin_unum ,       rack_id     FROM celldisk_sizes v     GROUP BY cell_name,       target_guid ,       begin_unum ,       rack_id     )  SELECT ROUND(g.size_in_gb/tc.size_in_gb*100, 2) AS size_pct,     g.cell_name ,     DECODE(trim(g.asm_inst_name), '', g.diskgroup_name,       g.asm_inst_name  || ':' || g.diskgroup_name) AS diskgroup_name,     g.begin_unum ,     g.rack_id  FROM grid_disk_sizes g,     total_celldisk_sizes tc  WHERE tc.begin_unum   = g.begin_unum  AND TRIM(g.diskgroup_name) IS NOT NULL  AND tc.size_in_gb    IS NOT NULL  UNION  SELECT ROUND((tc.size_in_gb - tg.size_in_gb)/tc.size_in_gb*100, 2) AS  size_pct,     tc.cell_name ,     'Free' AS diskgroup_name ,     tc.begin_unum ,     tc.rack_id  FROM total_celldisk_sizes tc,     total_griddisk_sizes tg  WHERE tc.begin_unum                = tg.begin_unum  AND (tc.size_in_gb                IS NOT NULL)  AND (tc.size_in_gb - tg.size_in_gb > 0)  UNION  SELECT 100 AS size_pct ,     g.cell_name ,     'No Data' AS diskgroup_name ,     g.begin_unum ,     g.rack_id  FROM total_griddisk_sizes g  WHERE g.size_in_gb IS NULL  AND g.cell_name    IS NOT NULL AND :show_empty_space IS NOT NULL");
                }
            }
            else if (metricType == SR_DB_IO_UTIL) {
                graphBinding = bindings.findCtrlBinding("DbmDbIoUtilTopUsageGraph");
                tableBinding = bindings.findCtrlBinding("DbmDbIoUtilTable");
                // No SQL is installed here; the IO query is picked further down from the
                // time-alignment flag.
                executeWithParams = bindings.getOperationBinding("ExecuteWithParams5");
            }
        }

        // Every query binds :rack_id; the rack is the one from the rack choice or the first rack
        // read at construction.
        executeWithParams.getParamsMap().put("rack_id", rackId);
        // The empty-slot flag is passed as the string "true" or "false"; the installed queries
        // reference it only in IS NOT NULL tests.
        executeWithParams.getParamsMap().put("show_empty_space", showEmptySpace);

        
        
        // Runs for both 12c and non-12c machines, since the IO view object's SQL is replaced from
        // one of two variants on each reload.
        if (currentView.equals("storage_view") && metricType == SR_DB_IO_UTIL) {
            
            ViewDefImpl  dbmDbIoUtilVO =  
                ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmDbIoUtilVO");
            // The time-aligned variant needs the timestamp alignment support checked above;
            // otherwise the latest-value variant is used.
            if (timeAlignSupp){
                ViewDefImpl dbmDbIoUtilVOTimeAlign = ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmDbIoUtilVOs.DbmDbIoUtilVOTimeAlign");
                if(dbmDbIoUtilVO!=null && dbmDbIoUtilVOTimeAlign!=null){
                    // On 12c the SQL is copied from the DbmDbIoUtilVOTimeAlign definition. If
                    // either definition is missing, no SQL is changed and the view keeps its
                    // previous query.
                    if(is12cDBM)
                        dbmDbIoUtilVO.setQuery(dbmDbIoUtilVOTimeAlign.getQuery());
                    else{
                        // Time-aligned IO use, with the same text as
                        // STORAGE_IOUTIL_TIMEALIGN_SQL_13C. req_ts goes back (2*intvl+20) minutes
                        // from UTC now (50 minutes for intvl 15) and converts that into the first
                        // cell's timezone. Each collection time is rounded to the nearest intvl
                        // minutes in its hour: 10:22 gives 22/15 = 1.47, rounded to 1, so 10:15;
                        // 10:23 gives 1.53, rounded to 2, so 10:30. Each cell's newest bucket is
                        // found, the earliest of these is shown, and row_number keeps the newest
                        // sample per cell, database and bucket.
                        dbmDbIoUtilVO.setQuery("with all_cells as  (  select grid_cell.assoc_target_name as target_name, grid_cell.assoc_target_type as target_type, (case dbm_grid.assoc_target_type when 'oracle_exadata_grid' then null else dbm_grid.assoc_target_name END) assoc_target_name from mgmt$target_associations dbm_grid, mgmt$target_associations grid_cell where dbm_grid.source_target_type='oracle_dbmachine' and dbm_grid.assoc_target_type in ('oracle_exadata_grid','oracle_si_rack') and grid_cell.source_target_type=dbm_grid.assoc_target_type and grid_cell.source_target_name=dbm_grid.assoc_target_name and grid_cell.assoc_target_type='oracle_exadata' and grid_cell.assoc_def_name in ('app_composite_contains','application_contains') and dbm_grid.assoc_def_name='app_composite_contains' and dbm_grid.source_target_name = :dbm_target_name  ), cells as ( select target_name,target_type from all_cells where ((assoc_target_name = :rack_id) OR (assoc_target_name is null)) group by target_name, target_type having count(*) > 1 ), rack_comp_data as   ( select rack.cm_target_name rack_id, rack.child_tgt_name target_name, rack.child_tgt_type target_type, PHYS_PARENT_REL_POS as BEGIN_UNUM from  cells ch, mgmt$si_tgt_comp_loc_conf rack where rack.child_tgt_name = ch.target_name  and rack.child_tgt_type = ch.target_type and rack.cm_target_name = :rack_id ), req_ts AS (   SELECT cast(from_tz(TO_TIMESTAMP(to_char(sys_extract_utc(systimestamp) - ( ( 2 * :intvl + 20 ) / ( 60 * 24 )),'YYYY-MM-DD HH24:MI:SS'),                                      'YYYY-MM-DD HH24:MI:SS'),                         'UTC') AT TIME ZONE (select t.timezone_region from cells c, mgmt$target t  where t.target_name=c.target_name AND t.target_type=c.target_type AND t.target_type='oracle_exadata' AND rownum=1) AS DATE)                 AS req_ts FROM DUAL ), metrics as (      SELECT NVL(v.value, 100) as value,             c.target_name cell_name,            nvl2(v.value, lower(v.key_part_1), 'No Data') AS database_name,            c.begin_unum AS begin_unum   ,            c.rack_id,              TRUNC(TRUNC(v.collection_time, 'HH') + (round(((v.collection_time-TRUNC(collection_time, 'HH'))*1440)/:intvl)* :intvl)/1440,'MI')             rounded_to_X_min,            metric_group_name as metric_name,            collection_time     FROM gc_metric_values v, rack_comp_data c, req_ts r     WHERE c.target_name   = v.entity_name      AND  c.target_type   = v.entity_type     AND ((v.metric_group_name IN ('IORMDB_Metric', 'CF_IORMDB_Metric') AND  v.metric_column_name = 'db_io_util' AND :cdb_name is null) OR           (v.metric_group_name IN ('IORM_PDB_Metric', 'CF_IORM_PDB_Metric') AND v.metric_column_name = 'pdb_io_util' AND :cdb_name is not null AND lower(v.key_part_1) like :cdb_name || '.%'))       AND v.metric_column_name in ('db_io_util','pdb_io_util')      AND c.target_name        IS NOT NULL      AND collection_time >=  r.req_ts),disp_ts AS (             SELECT                 MAX(rounded_to_x_min) coll_time             FROM                 metrics             GROUP BY cell_name ),disp_min_ts AS (             SELECT MIN(coll_time) AS coll_time FROM disp_ts ) SELECT value, cell_name, database_name, begin_unum, rack_id, rounded_to_X_min, metric_name     FROM (         SELECT value, cell_name, database_name, begin_unum, rack_id, rounded_to_X_min, metric_name,                 row_number() over (partition by cell_name, rack_id, begin_unum, metric_name, database_name,                                    rounded_to_X_min order by collection_time desc) row_num           FROM metrics m          WHERE m.rounded_to_X_min=(select coll_time from disp_min_ts)  )  where row_num = 1 and :show_empty_space is not null");
                        
                        
                    }
                    
                }
            }else{
                // Latest-value variant, used when time alignment is not supported.
                ViewDefImpl  dbmDbIoUtilVOLatest =
                    ViewDefImpl.findDefObject("oracle.sysman.db.dbmachine.model.view.DbmDbIoUtilVOs.DbmDbIoUtilVOLatest");
                    if(dbmDbIoUtilVO!=null && dbmDbIoUtilVOLatest!=null){
                        if(is12cDBM)
                            dbmDbIoUtilVO.setQuery(dbmDbIoUtilVOLatest.getQuery());
                        else{
                           // Latest IO use per cell. With :cdb_name null it returns db_io_util
                           // from both IORM database groups; otherwise it returns pdb_io_util rows
                           // whose lowercased key starts with the CDB name and a dot. A null value
                           // becomes 100 labelled 'No Data'. The condition :intvl != -999 holds
                           // for any other interval, so the same parameter set fits both variants.
                           dbmDbIoUtilVO.setQuery("with rack_comp_data as (    select dbm.aggregate_target_guid DBM_TARGET_GUID,           rack.cm_target_name RACK_ID,           rack.child_tgt_name COMPONENT_NAME,           rack.child_tgt_type TARGET_TYPE,           ch.target_guid as TARGET_GUID,           '' as IP_ADDRESS,           PHYS_PARENT_REL_POS as BEGIN_UNUM,           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,         null as client_name,          null as client_ip,          1 as priority     from  xa_dbm_flat_members dbm,           mgmt$si_tgt_comp_loc_conf rack,           mgmt_targets ch     where dbm.aggregate_target_type='oracle_dbmachine'       and dbm.member_target_type='oracle_si_rack'       and dbm.member_target_name = rack.cm_target_name       and dbm.member_target_type = rack.cm_target_type       and rack.child_tgt_name = ch.target_name       and rack.child_tgt_type = ch.target_type      ), xa_dbm_rack_components as( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) ), cells AS    (SELECT d.target_guid       ,      t.entity_name AS cell_name,      d.begin_unum              ,      d.rack_id       FROM xa_dbm_rack_components d,      gc_manageable_entities t      WHERE d.target_type = 'oracle_exadata'    AND d.rack_id         = :rack_id    AND d.dbm_target_guid =      (SELECT entity_guid         FROM gc_manageable_entities        WHERE entity_type = 'oracle_dbmachine'      AND entity_name     = :dbm_target_name      )    AND t.entity_guid(+) = d.target_guid    AND t.entity_type(+) = d.target_type    and :intvl != -999    )   SELECT NVL(v.value, 100) as value                       ,    cells.cell_name                                        ,    nvl2(v.value, lower(v.key_part_1), 'No Data') AS database_name,    cells.begin_unum                       AS begin_unum   ,    cells.rack_id,    collection_time,     metric_group_name as metric_name      FROM gc_metric_values_latest v,    cells    WHERE cells.target_guid   = v.entity_guid  AND v.metric_group_name  IN ('IORMDB_Metric', 'CF_IORMDB_Metric')  AND v.entity_type        = 'oracle_exadata'  AND v.metric_column_name = 'db_io_util'  AND cells.target_guid      IS NOT NULL  AND cells.cell_name        IS NOT NULL  AND :cdb_name IS NULL  UNION   SELECT NVL(v.value, 100) as value                       ,    cells.cell_name                                        ,    nvl2(v.value, lower(v.key_part_1), 'No Data') AS database_name,    cells.begin_unum                       AS begin_unum   ,    cells.rack_id,    collection_time,    metric_group_name as metric_name      FROM gc_metric_values_latest v,    cells    WHERE cells.target_guid   = v.entity_guid  AND v.metric_group_name  IN ( 'IORM_PDB_Metric', 'CF_IORM_PDB_Metric' ) AND v.entity_type        = 'oracle_exadata'  AND v.metric_column_name = 'pdb_io_util'  AND cells.target_guid      IS NOT NULL  AND cells.cell_name        IS NOT NULL  AND lower(v.key_part_1) like :cdb_name || '.%'  AND :cdb_name IS NOT NULL AND :show_empty_space IS NOT NULL ");
                        }
                    }
            }
            
            // Both are set for either IO variant; a null cdbName selects the whole-database
            // metrics.
            executeWithParams.getParamsMap().put("intvl",  maxCollIntvlIormMetrics);
            executeWithParams.getParamsMap().put("cdb_name", cdbName);
            // When a CDB is chosen, the flag sent to the query is forced to "false" and the
            // checkbox is hidden, without changing the bean's showEmptySpace.
            if (cdbName != null){
                executeWithParams.getParamsMap().put("show_empty_space", "false");
                this.showEmptySlotCheckbox = false;
            }
        }
        
        // Runs the query with the parameters gathered above on the iterator's view object; the
        // base view looked up below holds its rows.
        executeWithParams.execute();

        // The graph's view object is only the display target; basevo, found by instance name in
        // the application module, is the one the query filled.
        ViewObject vo = graphBinding.getViewObject();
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
        // When no base view matched the view and metric, basevo is null and the graph view keeps
        // its old rows.
        populateVOForTopUsageGraph(basevo, vo);
        
        // New lists on each reload, so a series index always refers to the rows built in this
        // pass.
        availDbName = new ArrayList<String>();
        availDbType = new ArrayList<String>();

        // Links are built from the display rows, so renamed rows such as "Non-DB Processes" or
        // remainder rows take list positions too.
        if (currentView.equals("compute_view")) {
            initDbLinkCompute(vo, availDbName, availDbType);
        }
        else {
            initDbLinkStorage(vo, availDbName, availDbType);
        }
        
        ArrayList<String> availSlot = new ArrayList<String>();
        // Each distinct Slot adds barHeight pixels and the height never drops below minHeight: 5
        // slots give 250, 2 slots give 100 and so stay at 150.
        height = minHeight;
        if (vo.first() != null) {
        String curSlot = (String) vo.first().getAttribute("Slot");
        availSlot.add(curSlot);
        while (vo.hasNext()) {
            curSlot = (String) vo.next().getAttribute("Slot");
            if (!availSlot.contains(curSlot)) {
                availSlot.add(curSlot);
            }
        }
        int tmpHeight = availSlot.size() * barHeight;
        if (tmpHeight > minHeight) {
            height = tmpHeight;
        }
        }

        // The CDB choice applies only to storage IO use and is hidden for all other metrics.
        showCdbChoice = false;
        if (currentView.equals("storage_view") && metricType == SR_DB_IO_UTIL) {
            try{
                String targetName = pageContext.getName();
                EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
                // Refills the list cleared at the top of this method, using the current rack.
                this.setCdbNamesFromRepos(repConn, targetName, rackId);
                // More than one entry is needed because entry 0 is the "All databases" option with
                // a null value.
                showCdbChoice = (cdbNames.size() > 1);
                // Rewinds the display view, since the slot loop above left it at the last row.
                vo.reset();
                for (Row row = vo.first(); row != null; row = vo.next()) {
                    String name = (String) row.getAttribute("CellName");
                    Date s = (Date) row.getAttribute("CollectionTime");
                    // Formats in the request locale as hour on a 12-hour clock, minutes, seconds
                    // and AM/PM marker, followed by month abbreviation, day and year.
                    DateFormat formatter = new SimpleDateFormat("h:mm:ss a, MMM d, yyyy",
                                                                EMExecutionContext.getExecutionContext().getLocale());
                    // The first row with a cell name supplies the collection timestamp
                    if (name != null) {
                        if ((s != null))
                            dbIoUtilTS = formatter.format(s.getValue());
                        else 
                            mLog.warning("CollectionTime attribute is null " + pageContext.getName() + ", " + pageContext.getType());
                        // Only the first row with a cell name supplies the timestamp. If no row
                        // has one, dbIoUtilTS keeps the value from an earlier reload.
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

  /**
   * Check that the instance name is not null and is not "Empty Slot", "No Data" or "Not Used".
   */
  public boolean nonTrivialInstance(String instance)
  {
    // Matches the placeholders ignoring case; "Other" and "Free" count as non-trivial here, so
    // callers that must skip them test for them separately.
    if (instance == null ||
        instance.equalsIgnoreCase("Empty Slot") ||
        instance.equalsIgnoreCase("No Data") ||
        instance.equalsIgnoreCase("Not Used"))
    {
      return false;
    }
    return true;
  }

  /**
   * Go through the base view object once to find out what are the Database / Diskgroup/ Cluster names. Calculate the
   * average usage for each instance during the selected time window also.
   */
  public void generateInstanceList(ViewObject vo, LinkedHashMap<String, String> instanceList,
                                   HashMap<String, Double> instanceStat)
  {
    // Running sums and counts per name; the averages land in instanceStat at the end.
    HashMap<String, Double> instanceAccuUsage = new HashMap<String, Double>();
    HashMap<String, Integer> instanceCount = new HashMap<String, Integer>();

    for (Row row = vo.first(); row != null; row = vo.next())
    {
      String instanceName = null;
      // Placement metrics carry no usable values, so only their names are collected, in first-seen
      // order and without stats. The other metrics fill instanceStat and leave instanceList empty.
      if (currentView.equals("compute_view") &&
          (metricType == CR_INSTANCE || metricType == CR_CLUSTER))
      {
        if (metricType == CR_INSTANCE)
        {
          instanceName = (String) row.getAttribute("DatabaseName");
        } else
        {
          instanceName = (String) row.getAttribute("ClusterName");
        }

        if (nonTrivialInstance(instanceName) &&
            !instanceName.equalsIgnoreCase("Other") &&
            !instanceName.equalsIgnoreCase("Free"))
        {
          // A LinkedHashMap used as an ordered set: duplicates are ignored and the first-seen
          // order is kept, with null values.
          if (!instanceList.containsKey(instanceName))
          {
            instanceList.put(instanceName, null);
          }
        }
      } else
      {
        String valuename;
        if (currentView.equals("storage_view") &&
            metricType == SR_DISK_GROUP_ALLOC)
        {
          instanceName =
              (String) row.getAttribute("DiskgroupName");
          valuename = "SizePct";
        } else
        {
          instanceName = (String) row.getAttribute("DatabaseName");
          valuename = "Value";
        }
        // Placeholders, "Other" and "Free" stay out of the averages, so they can never rank among
        // the top instances.
        if (nonTrivialInstance(instanceName) &&
             !instanceName.equalsIgnoreCase("Other") &&
            !instanceName.equalsIgnoreCase("Free"))
        {
          // Disk group rows read SizePct, all others read Value.
          Number value = (Number) row.getAttribute(valuename);
          if (!instanceAccuUsage.containsKey(instanceName))
          {
            instanceAccuUsage.put(instanceName, value.doubleValue());
            instanceCount.put(instanceName, 1);
          } else
          {
            double newValue =
                value.doubleValue() +
                instanceAccuUsage.get(instanceName).doubleValue();
            int newCount = instanceCount.get(instanceName).intValue() + 1;
            instanceAccuUsage.put(instanceName, newValue);
            instanceCount.put(instanceName, newCount);
          }
        }
      }
    }

    // Each average is the sum divided by the number of rows: database A seen at 40 in one slot and
    // at 20 in another averages 30.
    for (String name : instanceAccuUsage.keySet())
    {
      double avgUsage =
          instanceAccuUsage.get(name).doubleValue() /
          ((double) instanceCount.get(name).intValue());
      instanceStat.put(name, avgUsage);
    }

  }

  /**
   * Find out the top instance names to be displayed based on utilization or collected metrics from
   * base view object.
   */
  public void trimInstanceList(LinkedHashMap<String, String> instanceList,
                               HashMap<String, Double> instanceStat)
  {
    // For placement metrics with more names than topInstNum, the first names in sort order are
    // kept. That is a case-sensitive string sort, so uppercase names come before lowercase ones.
    if (currentView.equals("compute_view") &&
        (metricType == CR_INSTANCE || metricType == CR_CLUSTER) &&
        instanceList.size() > topInstNum)
    {

      ArrayList<String> sortedInstanceList = new ArrayList<String>(instanceList.keySet());
      // Sorting a copy lets the map be cleared and refilled with only the kept names.
      Collections.sort(sortedInstanceList);

      instanceList.clear();
      for (int i = 0; i < topInstNum; i++)
      {
        instanceList.put(sortedInstanceList.get(i), null);
      }

      sortedInstanceList.clear();

    }
    else if (instanceStat.size() > topInstNum)
    {
      // For value metrics, instanceList is empty at this point and is filled with the names of the
      // top averages.
      List<Map.Entry<String, Double>> sortedInstanceStat = new ArrayList<Map.Entry<String, Double>>(instanceStat.entrySet());
      Collections.sort(sortedInstanceStat, new Comparator<Map.Entry<String, Double>>()
          {
            public int compare(Map.Entry<String, Double> o1, Map.Entry<String, Double> o2)
            {
              // Orders by average, highest first. {A:30, B:50, C:10, D:45, E:20, F:5} keeps B, D,
              // A, E and C and drops F. Collections.sort is stable, so tied values keep the
              // HashMap's iteration order.
              if (o2.getValue().doubleValue() > o1.getValue().doubleValue()) return 1;
              else if (o2.getValue().doubleValue() < o1.getValue().doubleValue()) return -1;
              else return 0;
            }
          }
         );

      // Safe to index up to topInstNum, because this branch runs only when there are more entries
      // than that.
      for (int i = 0; i < topInstNum; i++)
      {
        instanceList.put(sortedInstanceStat.get(i).getKey(), null);
      }

      sortedInstanceStat.clear();
    }
  }

  /**
   * Insert the data from base view object into a new display view object, keeping the order of
   * the base view object.
   *
   * If there are more than topInstNum instances, find out the top instances from the base view
   * object, which has to be scanned through twice in the worst case.
   */
  public void populateVOForTopUsageGraph(ViewObject baseVO, ViewObject displayVO)
  {
    // Without a base view object the display view is left as it is.
    if (baseVO == null)
      return;

    // Clears the display rows before the copy. A range size of -1 puts all rows in range, so the
    // range indexes used by insertRowAtRangeIndex run over the whole row set.
    displayVO.executeEmptyRowSet();
    displayVO.setRangeSize(-1);

    LinkedHashMap<String, String> instanceList = new LinkedHashMap<String, String>();
    HashMap<String, Double> instanceStat = new HashMap<String, Double>();
    // One pass over the base rows collects names and averages; the trimming path then needs a
    // second pass.
    generateInstanceList(baseVO, instanceList, instanceStat);

    // The plain copy runs only when neither collection exceeds topInstNum. For value metrics
    // instanceList is empty, so only the count of averaged names decides.
    if (instanceList.size() <= topInstNum && !(instanceStat.size() > topInstNum))
    {
      int index = 0;
      for (Row row = baseVO.first(); row != null; row = baseVO.next())
      {
        NameValuePairs nvp = new NameValuePairs();
        readRowData(nvp, row);
        // Only CPU and memory rows are renamed here; "Other" rows of other metrics keep their name
        // in this path.
        if (currentView.equals("compute_view") &&
            (metricType == CR_CPU || metricType == CR_MEM) &&
            nvp.getAttribute("DatabaseName").equals("Other"))
        {
          nvp.setAttribute("DatabaseName", "Non-DB Processes");
        }
        Row newrow = displayVO.createAndInitRow(nvp);
        // Rows are inserted at increasing indexes, so the display view keeps the base view's
        // order.
        displayVO.insertRowAtRangeIndex(index++, newrow);
      }
    } else
    {
      // Fills instanceList with the kept names before processRowData sorts each row into it or
      // into a remainder.
      trimInstanceList(instanceList, instanceStat);

      Row row = baseVO.first();
      instForEachSlot = new HashMap<Number, ArrayList<NameValuePairs>>();
      remainderForEachSlot = new HashMap<Number, ArrayList<NameValuePairs>>();
      otherForEachSlot = new HashMap<Number, ArrayList<NameValuePairs>>();
      freeForEachSlot = new HashMap<Number, ArrayList<NameValuePairs>>();
      ArrayList<Number> unumList = new ArrayList<Number>();
      String valuename;
      String entryname;
      String remaindername;

      // Picks, per view and metric, the attribute naming the instance, the attribute with its
      // value, and the label of the merged remainder row.
      if (currentView.equals("compute_view"))
      {
        valuename = "Value";
        if (metricType == CR_CLUSTER)
        {
          entryname = "ClusterName";
          remaindername = "Other clusters";
        } else
        {
          entryname = "DatabaseName";
          remaindername = "Other databases";
        }
      } else
      {
        if (metricType == SR_DB_IO_UTIL)
        {
          entryname = "DatabaseName";
          valuename = "Value";
          remaindername = "Other databases";
        } else
        {
          entryname = "DiskgroupName";
          valuename = "SizePct";
          remaindername = "Other diskgroups";
        }
      }

      // Every base row goes through readRowData and processRowData; rows whose instance name is
      // null are dropped there.
      while (row != null)
      {
        NameValuePairs nvp = new NameValuePairs();
        readRowData(nvp, row);
        processRowData(nvp, row, entryname, valuename, remaindername,
                       instanceList,
                       unumList);
        row = baseVO.next();
      }

      // Writes the grouped rows into the display view slot by slot.
      populateDisplayVO(displayVO, unumList);
    }
  }

  /**
   * Take the values from the row.
   */
  public void readRowData(NameValuePairs nvp, Row row)
  {
    try
    {
      // Slot position attributes are copied for every metric, as the per-slot grouping keys on
      // BeginUnum and the graph height counts Slot.
      String rackid = (String) row.getAttribute("RackId");
      Number beginunum = (Number) row.getAttribute("BeginUnum");
      String slot = (String) row.getAttribute("Slot");

      nvp.setAttribute("RackId", rackid);
      nvp.setAttribute("BeginUnum", beginunum);
      nvp.setAttribute("Slot", slot);

      // The set of attributes must match what the installed query returns for this view and
      // metric; a missing one throws into the catch below.
      if (currentView.equals("compute_view"))
      {
        Number value = (Number) row.getAttribute("Value");
        nvp.setAttribute("Value", value);

        if (metricType == CR_CLUSTER)
        {
          String instancename = (String) row.getAttribute("ClusterName");
          nvp.setAttribute("ClusterName", instancename);
          // Virtual cluster placement rows carry ServerName instead of HostName, in line with
          // isDisplayHostName.
          if (isVirtualExadata)
          {
            String servername = (String) row.getAttribute("ServerName");
            nvp.setAttribute("ServerName", servername);
          } else
          {
            String hostname = (String) row.getAttribute("HostName");
            nvp.setAttribute("HostName", hostname);
          }
        } else
        {
          String instancename = (String) row.getAttribute("DatabaseName");
          String dbtype = (String) row.getAttribute("DatabaseType");
          String dbinstname = (String) row.getAttribute("DbInstName");

          nvp.setAttribute("DatabaseName", instancename);
          nvp.setAttribute("DatabaseType", dbtype);
          nvp.setAttribute("DbInstName", dbinstname);

          // Only virtual instance placement uses ServerName; virtual CPU and memory rows keep
          // HostName, which processRowData relies on to merge remainders per host.
          if (metricType == CR_INSTANCE && isVirtualExadata)
          {
            String servername = (String) row.getAttribute("ServerName");
            nvp.setAttribute("ServerName", servername);
          } else
          {
            String hostname = (String) row.getAttribute("HostName");
            nvp.setAttribute("HostName", hostname);
          }
        }
      } else
      {
        // Storage rows are identified by cell; IO rows also keep the metric name and collection
        // time.
        String cellname = (String) row.getAttribute("CellName");
        nvp.setAttribute("CellName", cellname);

        if (metricType == SR_DB_IO_UTIL)
        {
          String metricname = (String) row.getAttribute("MetricName");
          String instancename = (String) row.getAttribute("DatabaseName");
          Date collectiontime = (Date) row.getAttribute("CollectionTime");

          nvp.setAttribute("MetricName", metricname);
          nvp.setAttribute("DatabaseName", instancename);
          nvp.setAttribute("CollectionTime", collectiontime);

          Number value = (Number) row.getAttribute("Value");
          nvp.setAttribute("Value", value);
        } else
        {
          String instancename = (String) row.getAttribute("DiskgroupName");
          nvp.setAttribute("DiskgroupName", instancename);

          Number value = (Number) row.getAttribute("SizePct");
          nvp.setAttribute("SizePct", value);
        }

      }
    }
    catch (Exception ex)
    {
        // Only the message is logged, and the caller keeps the partly filled pairs.
        mLog.severe(ex.getMessage());
    }
  }

  /**
   * Sort a row into the per-slot groups: top instances, summed remainder, "Other" and "Free".
   */
  public void processRowData(NameValuePairs nvp, Row row, String entryname, String valuename,
                             String remaindername,
                             LinkedHashMap<String, String> instanceList,
                             ArrayList<Number> unumList)
  {
    // Reads from the base row, not from nvp, so a rename in nvp does not change the grouping name.
    Number beginunum = (Number) row.getAttribute("BeginUnum");
    String instancename = (String) row.getAttribute(entryname);
    Number value = (Number) row.getAttribute(valuename);

    // Rows without an instance name are not shown, and their slot is not registered.
    if (instancename == null)
    {
      return;
    }
    // Slots are recorded in first-seen order; populateDisplayVO sorts them later.
    if (!unumList.contains(beginunum))
    {
      unumList.add(beginunum);
    }
    // Names in the kept list, and placeholders such as 'Empty Slot', 'No Data' or 'Not Used', go
    // unchanged to the instance group. All other names are routed to "Free", "Other" or the slot's
    // remainder.
    if (!instanceList.containsKey(instancename) &&
        nonTrivialInstance(instancename))
    {
      // "Free" and "Other" never enter the kept list, because generateInstanceList skips them, so
      // they always reach these branches.
      if (instancename.equalsIgnoreCase("Free"))
      {
        if (freeForEachSlot.containsKey(beginunum))
        {
          freeForEachSlot.get(beginunum).add(nvp);
        } else
        {
          ArrayList<NameValuePairs> nvplist = new ArrayList<NameValuePairs>();
          nvplist.add(nvp);
          freeForEachSlot.put(beginunum, nvplist);
        }
      } else if (instancename.equalsIgnoreCase("Other"))
      {
        // The rename happens here on the trimming path for every metric. Example: slot 20 with
        // kept names {A, B} and rows A 30, C 10, D 5, Other 15, Free 40 gives instance A 30,
        // remainder 15 (C plus D), Non-DB Processes 15 and Free 40.
        nvp.setAttribute(entryname, "Non-DB Processes");
        if ( otherForEachSlot.containsKey(beginunum))
        {
          otherForEachSlot.get(beginunum).add(nvp);
        } else
        {
          ArrayList<NameValuePairs> nvplist = new ArrayList<NameValuePairs>();
          nvplist.add(nvp);
          otherForEachSlot.put(beginunum, nvplist);
        }
      } else if (!remainderForEachSlot.containsKey(beginunum))
      {
        // The first dropped row of a slot becomes the remainder: its name is replaced, its value
        // starts the sum, and its other attributes, such as DbInstName or HostName, stay as they
        // were.
        nvp.setAttribute(entryname, remaindername);
        ArrayList<NameValuePairs> nvplist = new ArrayList<NameValuePairs>();
        nvplist.add(nvp);
        remainderForEachSlot.put(beginunum, nvplist);
      } else
      {
        // A virtual slot can hold several VM hosts, so CPU and memory remainders are kept per
        // host, with one remainder row per HostName in the slot.
        if (isVirtualExadata && currentView.equals("compute_view") && (metricType == CR_CPU || metricType == CR_MEM) )
        {
          ArrayList<NameValuePairs> nvpListOfSlot = remainderForEachSlot.get(beginunum);
          String nvpHostName = (String)nvp.getAttribute("HostName");
          // Searches the slot's remainder rows for the same HostName; -1 means this host has none
          // yet.
          int idx = -1;
          for (NameValuePairs n: nvpListOfSlot){
            if ((n.getAttribute("HostName")).equals(nvpHostName)){
              idx = nvpListOfSlot.indexOf(n);
            }
          }
          // A new host in the slot gets its own renamed remainder row.
          if (idx == -1)
          {
            nvp.setAttribute(entryname, remaindername);
            nvpListOfSlot.add(nvp);
          } else
          {
            // Sums as float and wraps the result in a new Number: 12.5 plus 7.25 stores 19.75.
            Number newValue = new Number(((Number) nvpListOfSlot.get(idx).getAttribute(valuename)).floatValue() +
                                                   value.floatValue());
            nvpListOfSlot.get(idx).setAttribute(valuename, newValue);
          }
        } else
        {
          // Outside the virtual CPU and memory case each slot has one remainder row, at index 0,
          // which collects the sum.
          Number newValue =
            new Number(((Number) remainderForEachSlot.get(beginunum).get(0).getAttribute(valuename)).floatValue() +
                                                   value.floatValue());
          remainderForEachSlot.get(beginunum).get(0).setAttribute(valuename, newValue);
        }
      }
    } else if (instForEachSlot.containsKey(beginunum))
    {
      // Appends to the slot's existing instance list; the branch below starts a list for a slot
      // seen for the first time.
      instForEachSlot.get(beginunum).add(nvp);
    } else
    {
      ArrayList<NameValuePairs> nvplist = new ArrayList<NameValuePairs>();
      nvplist.add(nvp);
      instForEachSlot.put(beginunum, nvplist);
    }

  }

  /**
   * Fill the display view object slot by slot in descending unum order: first the top instances and
   * remainders, then the "Other" and "Free" rows.
   */
  public void populateDisplayVO(ViewObject displayVO, ArrayList<Number> unumList)
  {
    // Insert position that keeps growing across both passes, so rows appear in exactly the order
    // they are inserted.
    int index = 0;
    // Sorts units from high to low by intValue: [14, 30, 2] becomes [30, 14, 2]. The
    // unbraced-looking block after the equality test is the greater-than case, returning 1.
    Collections.sort(unumList, new Comparator<Number>()
        {
          public int compare(Number n, Number m)
          {
            if (n.intValue() > m.intValue())
            {
              return -1;
            } else if (n.intValue() == m.intValue())
            {
              return 0;
            }
            {
              return 1;
            }
          }
        });

    // First pass: for each slot in turn, its kept instances and then its remainder rows.
    for (Number n : unumList)
    {
      if (instForEachSlot.get(n) != null)
      {
        for (NameValuePairs p : instForEachSlot.get(n))
        {
          Row newrow = displayVO.createAndInitRow(p);
          displayVO.insertRowAtRangeIndex(index++, newrow);
        }
      }

      if (remainderForEachSlot.get(n) != null)
      {
        for (NameValuePairs p : remainderForEachSlot.get(n))
        {
          Row newrow = displayVO.createAndInitRow(p);
          displayVO.insertRowAtRangeIndex(index++, newrow);
        }
      }
    }

    // Second pass: "Other" and "Free" rows for all slots come after every instance row, in the
    // same slot order.
    for (Number n : unumList)
    {
      if (otherForEachSlot.get(n) != null)
      {
        for (NameValuePairs p : otherForEachSlot.get(n))
        {
          Row newrow = displayVO.createAndInitRow(p);
          displayVO.insertRowAtRangeIndex(index++, newrow);
        }
      }

      if (freeForEachSlot.get(n) != null)
      {
        for (NameValuePairs p : freeForEachSlot.get(n))
        {
          Row newrow = displayVO.createAndInitRow(p);
          displayVO.insertRowAtRangeIndex(index++, newrow);
        }
      }
    }
  }


  /**
   *  Collect the distinct database names and their types for the CPU, memory and instance compute metrics.
   */
  public void initDbLinkCompute(ViewObject vo, ArrayList<String> DbName, ArrayList<String> DbType)
  {
      // Cluster placement has no database links, so its lists stay empty and isClickable returns
      // false for every series.
      if (metricType == CR_CPU || metricType == CR_MEM || metricType == CR_INSTANCE)
      {
          Row row = vo.first();
          while (row != null)
          {
              String curDbName = (String)row.getAttribute("DatabaseName");
              String curDbType = (String)row.getAttribute("DatabaseType");
              // Keeps the type of the first occurrence of each name, so the two lists stay
              // index-aligned.
              if (!DbName.contains(curDbName))
              {
                DbName.add(curDbName);
                DbType.add(curDbType);
              }
              row = vo.next();
          }
      }
  }

  /**
   * For the IO metric, resolves the database names shown on the graph to repository database
   * targets and records each target's name and type for navigation.
   */
  public void initDbLinkStorage(ViewObject vo, ArrayList<String> DbName,
                                ArrayList<String> DbType)
  {
    // Disk group allocation has no database links, and the lists stay empty.
    if (metricType == SR_DB_IO_UTIL) {
      Row row = vo.first();

      EMContext        emContext   = EMContext.getCurrentEMContext();
      ContextObject    pageContext = emContext.getPageContext();
      String           dbmName     = pageContext.getName();

      String curDbName = null;
      String curDbType = null;
      String propDbName = null;
      int dbsCount = 0;

      // Distinct DatabaseName values of the display rows, including placeholders such as 'No
      // Data', which match no DBName property.
      HashSet<String> checkedDb = new HashSet<String>();
      while (row != null) {
        String dbName = (String)row.getAttribute("DatabaseName");

        if (!checkedDb.contains(dbName)) {
          checkedDb.add(dbName);
        }
        row = vo.next();
      }
      // Without names there is nothing to resolve and no statement is prepared.
      if (checkedDb == null || checkedDb.size() == 0) {
        return;
      }

      // The names become a SQL collection of the repository type MGMT_MEDIUM_STRING_ARRAY, so the
      // whole set is bound as one parameter and expanded by TABLE(CAST(...)).
      String[]          dbs         = checkedDb.toArray(new String[checkedDb.size()]);

      PreparedStatement stmt = null;
      ResultSet rs = null;

      try {
        EMConnection repConn =
          (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        // Resolve the database targets on this machine by their 'DBName' property,
        // counting how often each name occurs
        String sql =
            "WITH dbs AS "+
            "("+
            "    SELECT p.target_name, p.target_type, p.property_value, "+
            "          row_number() over (partition by p.property_value order by p.property_value) row_number"+
            " FROM gc$assoc_instances i, mgmt$target_properties p, mgmt_targets t"+
            "    WHERE p.property_name = 'DBName' AND p.target_type in ('rac_database','oracle_database')"+
            "      AND p.property_value IN (select * from (TABLE(CAST( ? AS MGMT_MEDIUM_STRING_ARRAY))) tab ) AND "+
            "p.target_guid = i.source_me_guid AND i.assoc_type = 'deployed_on'"+
            "      AND i.dest_me_guid = t.target_guid AND t.target_name = ? "+
            "),"+
            "dbs_count AS "+
            " ("+
            "    SELECT property_value, count(*) repeated_count FROM dbs GROUP BY property_value "+
            " )"+
            " SELECT d.target_name, d.target_type, d.property_value, c.repeated_count FROM dbs d LEFT JOIN dbs_count c"+
            "    ON d.property_value = c.property_value "+
            "  AND d.row_number=1";

        stmt = repConn.prepareStatement(sql);
        ArrayDescriptor aDesc =
          new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", repConn);
        // Builds the collection with the connection's type descriptor; the descriptor needs a live
        // connection to read the type.
        ARRAY dbsArray = new ARRAY(aDesc, repConn, dbs);
        stmt.setArray(1, dbsArray);
        stmt.setString(2, dbmName);

        rs = stmt.executeQuery();
        // Each result row gives a target name, a target type, the DBName value and how many
        // targets share that DBName.
        while (rs.next()) {
          curDbName = rs.getString(1);
          curDbType = rs.getString(2);
          propDbName = rs.getString(3);
          dbsCount = rs.getInt(4);

          // Several databases share the same 'DBName' property: mark the name as non-unique
          if (dbsCount > 1) {
            curDbType = "NON_UNIQUE_DB";
          }
          // Target names are added once each. A row without a target name is stored as null with
          // type "Other", which isClickable rejects.
          if (curDbName != null) {
            if (!DbName.contains(curDbName)) {
              DbName.add(curDbName);
              DbType.add(curDbType);
            }
          } else {
            if (!DbName.contains(curDbName)) {
              DbName.add(curDbName);
              DbType.add("Other");
            }
          }
        }
      } catch (Exception ex) {
        mLog.severe(ex.getMessage(),
                    ex);
      } finally {
        // Statement and result set are closed whether the query succeeded or threw; a failure is
        // only logged and leaves the lists as filled so far.
        JDBCUtil.close(stmt, rs);
      }
    }
  }

  /**
   * Opening the tab clears the empty-slot flag and unchecks the bound checkbox before reloading,
   * so the table starts without empty slots.
   */
  public void tableTabDisclosureListener(DisclosureEvent de) {
    if (de.isExpanded()) {
      //reset value
      showEmptySpace = "false";
      showEmptySlotBox.setSelected(false);
      initData();
    }
  }

  /**
   * Width is fixed at 700 pixels; the height comes from the last initData. With height 250 the
   * result is "border-color:Black; width:700px; height:250px;".
   */
  public String getStyle() {
    int width = 700;
    String styleMsg =
      "border-color:Black; width:" + Integer.toString(width) + "px; height:" + Integer.toString(height) +
      "px;";
    return styleMsg;
  }

  public void setMetricType(int metricType) {
    this.metricType = metricType;
  }

  public int getMetricType() {
    return metricType;
  }

  /**
   * A series or data shape is clickable when its series index points at a link entry whose name
   * and type are present and whose name is not a placeholder; every other handle type is not
   * clickable.
   */
  public boolean isClickable(ComponentHandle handle) {
    int index = 0;

    if (handle instanceof SeriesComponentHandle) {
      SeriesComponentHandle sch = (SeriesComponentHandle)handle;
      index = sch.getSeries();

    } else if (handle instanceof DataComponentHandle) {
      DataComponentHandle dch = (DataComponentHandle)handle;
      index = dch.getSeries();
    } else {
      return false;
    }

    // Series index 3 needs at least four link entries; index 0 with an empty list returns false.
    if (!availDbName.isEmpty() && availDbName.size() > index) {
      String dbName = availDbName.get(index);
      String dbType = availDbType.get(index);

      // Rejects the names of the graph's synthetic rows and the type "Other" that
      // initDbLinkStorage gives to unresolved rows.
      if (dbName != null &&
          dbType != null &&
          !(dbName.equals("Empty Slot") || dbName.equals("Free") ||
            dbName.equals("Non-DB Processes") ||
            dbName.equals("Other") || dbType.equals("Other"))) {
        return true;
      }
    }

    return false;
  }

  /**
   * Runs before the action in the same request and saves the clicked shape, so clickAction can
   * read which series was clicked.
   */
  public void clickListener(ClickEvent ce) {
    ComponentHandle component = ce.getComponentHandle();

    //save the clicked component in the JSF request
    Map           requestMap =
      FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
    // The key "shapeAttributesComponent" must match the one clickAction reads.
    requestMap.put("shapeAttributesComponent", component);
  }

  /**
   * Returns the navigation outcome for the clicked database's target home page. It returns null,
   * so JSF stays on the page, when nothing is stored or the index has no link entry, when the name
   * is not unique, or when getting the outcome fails.
   */
  public String clickAction() {
    //get the clicked component from the JSF request
    Map              requestMap =
      FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
    ComponentHandle  component  = null;
    // Without a stored shape, component stays null and index stays 0.
    if (requestMap != null) {
      Object obj = requestMap.get("shapeAttributesComponent");
      if (obj != null) {
        component = (ComponentHandle)obj;
      }
    }

    int    index   = 0;
    String outCome = null;

    // Reads the series index the same way as isClickable, whichever handle kind was clicked.
    if (component instanceof DataComponentHandle) {
      DataComponentHandle dch = (DataComponentHandle)component;
      index = dch.getSeries();

    } else if (component instanceof SeriesComponentHandle) {
      SeriesComponentHandle sch = (SeriesComponentHandle)component;
      index = sch.getSeries();
    }
    // Both lists are checked against the index, since they are read as a pair.
    if (!availDbName.isEmpty() && !availDbType.isEmpty() && availDbName.size() > index &&
        availDbType.size() > index) {
      String dbName = availDbName.get(index);
      String dbType = availDbType.get(index);
      // Several databases share this DBName, so an information dialog is shown instead of guessing
      // which target is meant.
      if (dbType.equals("NON_UNIQUE_DB")) {
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION,
                                  rb.getString("NON_UNIQUE_DBNAME"),
                                  null);
      }
      else
      {
      // Passes target name and type to the next page through the inter-page message bean.
      InterPageMessageBean messageBean = InterPageMessageBean.getCurrentInstance();
      messageBean.getParams().put("target",
                                  dbName);

      messageBean.getParams().put("type",
                                                dbType);
      Map paramTypeMap = new HashMap();
      paramTypeMap.put("type",
                       dbType);
      // The outcome preparer is chosen by target type, and the outcome is built from the message
      // bean's parameters.
      ApplicationManager am =
        ApplicationManager.getInstance();
      TargetHomepageViewActivityManager manager =
        am.getTargetHomepageViewActivityManager();

      try {
        // A failure is shown in an information dialog and logged, and outCome stays null.
        outCome =
            manager.getOutcomePreparer(paramTypeMap).getOutcome(messageBean.getParams());
      }   catch (Exception ex) {
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, ex.getLocalizedMessage(), null);
        mLog.severe("Unable to perform redirect",
                    ex);
      }
      }
    }
    return outCome;
  }

  /**
   * Fills rackIds from the repository and selects the first rack returned. If none is returned,
   * rackId keeps its previous value (initially "1").
   */
  private void setRackIdsFromRepos(EMConnection repConn,
                                   String dbmTargetName) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    try {
      // 12c machines return numeric rack ids converted to text, 13c machines return rack target
      // names; either value is later bound as :rack_id.
      String sql = is12cDBM ?
          "SELECT to_char(rack_id) " +
          "FROM em_dbm_racks r, mgmt_targets t " +
          "WHERE t.target_name = ? " +
          " AND t.target_type   = 'oracle_dbmachine'  " +
          " AND t.target_guid   = r.dbm_target_guid" : "select distinct(rack.CM_TARGET_NAME) from mgmt$si_tgt_comp_loc_conf rack,"+
                                  "mgmt$target_flat_members dbm where dbm.MEMBER_TARGET_GUID = rack.CM_TARGET_GUID and "+
                                  "dbm.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine'       and "+
                                  "dbm.AGGREGATE_TARGET_NAME = ? ";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, dbmTargetName);
      rs = stmt.executeQuery();
      // Only the first row sets the selected rack, so the order of the query's rows decides the
      // default.
      boolean rackIdInit = false;
      while (rs.next())
      {
        String rackId = rs.getString(1);
        if (!rackIdInit)
        {
          setRackId(rackId);
          rackIdInit = true;
        }
        // The option's value and label are the same rack id; a null id would be labelled "null" by
        // the string concatenation.
        SelectItem option = new SelectItem(rackId, "" + rackId);
        rackIds.add(option);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Appends to cdbNames the "All databases" option (value null) followed by one option per CDB
   * found for the rack, and throws on repository errors.
   */
  private void setCdbNamesFromRepos(EMConnection repConn,
                                    String dbmTargetName,
                                    String rackId) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    try {
      // A null value for "all" makes changeCdbName set cdbName to null, which switches the IO
      // query back to whole-database metrics.
      SelectItem option = new SelectItem(null, rb.getString("ALL_DB"));
      cdbNames.add(option);
      // The 12c form reads cells from em_dbm_rack_components and only 'IORM_PDB_Metric'; the 13c
      // form finds cells through grid and rack associations and reads both PDB metric groups.
      String sql = is12cDBM ?
        "WITH cells AS " +
          "  (SELECT d.target_guid, " +
          "     d.rack_id " +
          "     FROM em_dbm_rack_components d " +
          "     WHERE d.target_type = 'oracle_exadata' " +
          "  AND d.rack_id         = ? " +
          "  AND d.dbm_target_guid = " +
          "    (SELECT entity_guid " +
          "       FROM gc_manageable_entities " +
          "      WHERE entity_type = 'oracle_dbmachine' " +
          "    AND entity_name     = ? " +
          "    ) " +
          " ) " +
          " SELECT DISTINCT " +
          "   substr(lower(v.key_part_1), 1, instr(v.key_part_1, '.') - 1) AS database_name " +
          "   FROM gc_metric_values_latest v,  " +
          " cells  " +
          " WHERE cells.target_guid   = v.entity_guid" +
          " AND v.metric_group_name  = 'IORM_PDB_Metric'" +
          " AND v.entity_type      = 'oracle_exadata'" +
          " AND v.metric_column_name = 'pdb_io_util'" +
          " ORDER BY 1"

        : "with all_cells as "+
         " ( select grid_cell.assoc_target_name as target_name, grid_cell.assoc_target_type as target_type, dbm_grid.assoc_target_type, "+
         "(case dbm_grid.assoc_target_type when 'oracle_exadata_grid' then null else dbm_grid.assoc_target_name END) assoc_target_name from "+
         "mgmt$target_associations dbm_grid, mgmt$target_associations grid_cell "+
         "where dbm_grid.source_target_type='oracle_dbmachine' and dbm_grid.source_target_name=? and "+
         "dbm_grid.assoc_target_type in ('oracle_exadata_grid','oracle_si_rack') and grid_cell.source_target_type=dbm_grid.assoc_target_type and "+
         "grid_cell.source_target_name=dbm_grid.assoc_target_name and grid_cell.assoc_target_type='oracle_exadata' and "+
         "grid_cell.assoc_def_name in ('app_composite_contains','application_contains') and dbm_grid.assoc_def_name='app_composite_contains' "+
         "),cells as(select target_name,target_type from all_cells where ((assoc_target_name = ?) OR (assoc_target_name is null)) "+
         "group by target_name, target_type having count(*) > 1 )SELECT DISTINCT substr(lower(v.key_part_1), 1, instr(v.key_part_1, '.') - 1) AS database_name "+
         "  FROM gc_metric_values_latest v,  "+
         " cells  "+
         " WHERE cells.target_name   = v.entity_name AND cells.target_type = v.entity_type "+
         "AND v.metric_group_name  IN ('IORM_PDB_Metric', 'CF_IORM_PDB_Metric') "+
         "AND v.metric_column_name = 'pdb_io_util'  ORDER BY 1";

      stmt = repConn.prepareStatement(sql);
      // The two forms order their placeholders differently: 12c has the rack first, 13c has the
      // machine name first.
      if (is12cDBM)
      {
        stmt.setString(1, rackId);
        stmt.setString(2, dbmTargetName);
      } else  {
        stmt.setString(1, dbmTargetName);
        stmt.setString(2, rackId);
      }
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String dbName = rs.getString(1);
        // Each CDB name is both the value and the label, so the selected value is the name bound
        // as :cdb_name.
        option = new SelectItem(dbName, dbName);
        cdbNames.add(option);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Appends the "All clusters" option and one option per cluster found on the rack's compute
   * nodes. Option values are the list positions 0, 1, 2 and so on, matching what clusterNameIdx
   * indexes.
   */
  private void setClusterNamesFromRepos(EMConnection repConn,
                                        String dbmTargetName,
                                        String rackId) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    int               idx  = 0;
    try {
      // Position 0 is always "All clusters", which is why showClusterChoice needs more than one
      // entry and why the default index 1 means the first real cluster.
      SelectItem option = new SelectItem(Integer.valueOf(idx++), rb.getString("ALL_CLUSTERS"));
      clusterNames.add(option);
      // The 12c form takes hosts from 'oracle_si_virtual_platform' components, the 13c form from
      // 'oracle_si_server_map' components under the rack-component prefix.
      String sql = is12cDBM ?
          "WITH compute_nodes AS " +
          "  (SELECT t.target_guid, " +
          "    t.target_name " +
          "  FROM mgmt_targets t, " +
          "    em_dbm_rack_components d, " +
          "    mgmt$target_flat_members m " +
          "  WHERE d.target_type         = 'oracle_si_virtual_platform' " +
          "  AND d.rack_id               = :rack_id " +
          "  AND m.aggregate_target_type = 'oracle_si_virtual_platform' " +
          "  AND m.aggregate_target_guid = d.target_guid " +
          "  AND m.member_target_type    = 'host' " +
          "  AND m.member_target_guid    = t.target_guid " +
          "  AND d.dbm_target_guid       = " +
          "    (SELECT target_guid " +
          "    FROM mgmt_targets " +
          "    WHERE target_type = 'oracle_dbmachine' " +
          "    AND target_name   = :dbm_target_name " +
          "    ) " +
          "  ) SELECT t.target_name, " +
          "  t.target_type " +
          "FROM mgmt_targets t, " +
          "  compute_nodes cn " +
          "WHERE t.host_name     = cn.target_name " +
          "AND t.target_type    = 'cluster' " +
          "ORDER BY 1":
          "with rack_comp_data as ("+
          "    select dbm.aggregate_target_guid DBM_TARGET_GUID, "+
          "          rack.cm_target_name RACK_ID, "+
          "          rack.child_tgt_name COMPONENT_NAME, "+
          "          rack.child_tgt_type TARGET_TYPE, "+
          "          ch.target_guid as TARGET_GUID, "+
          "          '' as IP_ADDRESS, "+

          "          PHYS_PARENT_REL_POS as BEGIN_UNUM, "+
          "          to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT, "+
          "                           INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11, "+
          "                            (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) - "+
          "                            (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,"+

          "         null as client_name, "+
          "         null as client_ip, "+
          "         1 as priority "+
          "    from  xa_dbm_flat_members dbm, "+
          "          mgmt$si_tgt_comp_loc_conf rack, "+
          "          mgmt_targets ch "+

          "    where dbm.aggregate_target_type='oracle_dbmachine' "+
          "      and dbm.member_target_type='oracle_si_rack' "+
          "      and dbm.member_target_name = rack.cm_target_name "+
          "      and dbm.member_target_type = rack.cm_target_type "+
          "      and rack.child_tgt_name = ch.target_name "+
          "      and rack.child_tgt_type = ch.target_type "+
          "     ), "+
          "xa_dbm_rack_components as"+
          "( select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d "+
          " where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) "+
          "), "+

          "compute_nodes AS "+
          "      ( SELECT m.member_target_guid as target_guid, "+
          "        m.member_target_name as target_name "+
          "      FROM xa_dbm_rack_components d, "+
          "         mgmt$target_flat_members m "+
          "        WHERE d.target_type         = 'oracle_si_server_map' "+
          "        AND d.rack_id               = :rack_id "+
          "       AND m.aggregate_target_guid = d.target_guid "+
          "        AND m.member_target_type    = 'host' "+
          "        AND d.dbm_target_guid       = "+
          "          (SELECT target_guid "+
          "          FROM mgmt_targets "+
          "          WHERE target_type = 'oracle_dbmachine' "+
          "          AND target_name   = :dbm_target_name "+
          "          ) "+
          "        ) "+
          "      SELECT t.target_name, "+
          "        t.target_type "+
          "      FROM mgmt_targets t, "+
          "        compute_nodes cn "+
          "      WHERE t.host_name     = cn.target_name "+
          "      AND t.target_type    = 'cluster' "+
          "      ORDER BY 1";
      stmt = repConn.prepareStatement(sql);
      // Both forms use named placeholders that are filled by position in order of appearance:
      // first :rack_id, then :dbm_target_name.
      stmt.setString(1, rackId);
      stmt.setString(2, dbmTargetName);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String clusterName = rs.getString(1);
        // Each option's value is its position in the list, so the labels can later be read back
        // with clusterNames.get(index).
        option = new SelectItem(Integer.valueOf(idx++), clusterName);
        clusterNames.add(option);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Returns the collection model of the graph binding chosen by the last initData.
   */
  public Object getGraphModel() {
    return graphBinding.get("collectionModel");
  }

  /**
   * Returns the tree model of the table binding chosen by the last initData.
   */
  public Object getTableModel() {
    return tableBinding.get("treeModel");
  }
    

  /**
   * Returns true when the smallest meta version of the databases on the machine's hosts compares
   * above "4.7". A minimum of "4.5" returns false, and the constructor then flags the memory graph
   * error message.
   */
  private boolean isDbMemUtilGraphSupported(EMConnection repConn, String dbmTargetName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean result = false;
    String metaVer = null;
    // Virtual 12c machines reach their hosts through 'oracle_si_virtual_platform' components,
    // physical ones through 'host' components.
    String type = isVirtualExadata ? "oracle_si_virtual_platform" : "host";
    try
    {
      String sql = "";
      // 12c has two forms, virtual and physical, each with the type and name binds; the 13c form
      // binds only the machine name.
      if (is12cDBM) {
        if (isVirtualExadata) {
          sql =   "SELECT MIN(db.type_meta_ver) FROM mgmt_targets h, " +
            "            mgmt_targets db,  em_dbm_rack_components d " +   
            ", mgmt$target_flat_members m " +
            "         WHERE d.target_type   = ? " +                     
            "         AND d.target_guid     =  m.AGGREGATE_TARGET_GUID " +
            "         AND m.MEMBER_TARGET_GUID = h.TARGET_GUID " +   
            "         AND d.dbm_target_guid = (SELECT target_guid " +
            "            FROM mgmt_targets " +
            "            WHERE target_type = 'oracle_dbmachine' " +
            "            AND target_name   = ?   )  " +
            "          AND db.host_name   = h.target_name " +
            "          AND db.target_type = 'oracle_database'";          
        } else {
          sql =   "SELECT MIN(db.type_meta_ver) FROM mgmt_targets h,   mgmt_targets db,   em_dbm_rack_components d WHERE d.target_type   = ? "+
            "AND d.target_guid     = h.target_guid AND d.dbm_target_guid =   "+
            "  (SELECT target_guid   FROM mgmt_targets   WHERE target_type = 'oracle_dbmachine'   "+
            "AND target_name   = ?   ) AND db.host_name   = h.target_name AND db.target_type = 'oracle_database' ";
        }	    
      } else {
        sql =  
          "        with rack_comp_data as " + 
          " " +
          " ( " +
          "    select dbm.aggregate_target_guid DBM_TARGET_GUID, " +
          "           rack.cm_target_name RACK_ID, " +
          "           rack.child_tgt_name COMPONENT_NAME, " +
          "           rack.child_tgt_type TARGET_TYPE, " +
          "           ch.target_guid as TARGET_GUID, " +
          "           '' as IP_ADDRESS, " +
          "           PHYS_PARENT_REL_POS as BEGIN_UNUM, " +
          "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT, " +
          "                           INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11, " +
          "                            (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) - " +
          "                            (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM, " +
          "        null as client_name, " +
          "          null as client_ip, " +
          "          1 as priority " +
          "     from  xa_dbm_flat_members dbm, " +
          "           mgmt$si_tgt_comp_loc_conf rack, " +
          "           mgmt_targets ch " +
          "     where dbm.aggregate_target_type='oracle_dbmachine' " +
          "       and dbm.member_target_type='oracle_si_rack' " +
          "       and dbm.member_target_name = rack.cm_target_name " +
          "       and dbm.member_target_type = rack.cm_target_type " +
          "       and rack.child_tgt_name = ch.target_name " +
          "       and rack.child_tgt_type = ch.target_type " +
          "      ), " +
          " xa_dbm_rack_components as( " +
          " select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip " +
          " from rack_comp_data d " +
          "  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) " +
          ") " + 
          "         SELECT MIN(db.type_meta_ver) FROM mgmt_targets h, " +
          "            mgmt_targets db,  xa_dbm_rack_components d " +   
          ", mgmt$target_flat_members m " +
          "         WHERE d.target_type   = 'oracle_si_server_map' " +                     
          "         AND d.target_guid     =  m.AGGREGATE_TARGET_GUID " +
          "         AND m.MEMBER_TARGET_GUID = h.TARGET_GUID " +   
          "         AND d.dbm_target_guid = (SELECT target_guid " +
          "            FROM mgmt_targets " +
          "            WHERE target_type = 'oracle_dbmachine' " +
          "            AND target_name   = ? )  " +
          "          AND db.host_name   = h.target_name " +
          "          AND db.target_type = 'oracle_database'";
      }

      stmt = repConn.prepareStatement(sql);
      // The 12c queries take the component type first and the machine name second, while the 13c
      // query takes only the name.
      if (is12cDBM) {
        stmt.setString(1, type);
        stmt.setString(2, dbmTargetName);  
      } else {
        stmt.setString(1, dbmTargetName);  
      }
      rs = stmt.executeQuery();

      // MIN without GROUP BY yields one row; when no database matches, that value is null.
      while (rs.next()) 
      {
        metaVer = rs.getString(1);
      }

      EntityTypeManager etm = new EntityTypeManager();

      // Only a compareVersion result of 1, meaning greater, counts; an equal version of "4.7" does
      // not.
      result = etm.compareVersion(repConn, metaVer, "4.7") == 1; 

    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return result;

  }
  
  /**
   * Returns true when the machine has at least one virtual platform or virtual platform map
   * member; an empty result keeps the count at 0, which means physical.
   */
  private boolean checkVirtualExadata(EMConnection repConn, String dbmTargetName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    int count=0;
    
    try
    {
      String sql = "SELECT COUNT(*) " +
                    "FROM mgmt$target_flat_members m " +
                    "WHERE m.aggregate_target_type='oracle_dbmachine' " +
                    "  AND m.aggregate_target_name=? " +
                    "  AND m.member_target_type IN ('oracle_si_virtual_platform', 'oracle_si_virtual_platform_map')";

      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, dbmTargetName);  

      rs = stmt.executeQuery();

      while (rs.next()) 
      {
    	count=rs.getInt(1);
      }

    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // Any count above zero means virtual.
    return (count>0?true:false);
  }    
  
  /**
   * Value change listener for metric type selection change
   * @param event
   */
  public void changeMetricType(ValueChangeEvent event)
  {
    // The SelectItem values are Integer metric codes, so the cast matches what the compute and
    // storage lists hold.
    int newVal = (Integer)event.getNewValue();
    setMetricType(newVal);
    cdbName = null;
    // A metric change clears the CDB filter and returns the cluster selection to the first real
    // cluster, index 1.
    clusterNameIdx = 1;
    if(richPanelTab != null) {
      // Tabs with display index -1 are collapsed and all others are disclosed. Every child of the
      // tabbed panel is cast to a show-detail item.
      for(UIComponent child : richPanelTab.getChildren()) {
        RichShowDetailItem sdi = (RichShowDetailItem)(Object)child;
        if (sdi.getDisplayIndex() == -1) {
          sdi.setDisclosed(false);
        } else {
          sdi.setDisclosed(true);
        }
      }
    }
    // Reloads with the new metric and reset filters.
    initData();
  }

  /**
   * Value change listener for rack choice change
   * @param event
   */
  public void changeRackId(ValueChangeEvent event)
  {
    String newVal = (String)event.getNewValue();
    setRackId(newVal);
    // CDB and cluster lists depend on the rack, so the old selections are cleared before initData
    // refills those lists for the new rack.
    cdbName = null;
    clusterNameIdx = 1;
    initData();
  }

  /**
   * Value change listener for CDB choice change
   * @param event
   */
  public void changeCdbName(ValueChangeEvent event)
  {
    // A null value comes from the "All databases" option and removes the CDB filter.
    String newVal = (String)event.getNewValue();
    setCdbName(newVal);
    initData();
  }

  /**
   * Value change listener for Cluster choice change
   * @param event
   */
  public void changeClusterNameIdx(ValueChangeEvent event)
  {
    // The value is the list position stored in the cluster option, which initData reads back from
    // clusterNames.
    int newVal = (Integer)event.getNewValue();
    setClusterNameIdx(newVal);
    initData();
  }


  /**
   * Stores the checkbox state as the string "true" or "false", the form sent as the
   * show_empty_space parameter.
   */
  public void changeShowEmptySpace(ValueChangeEvent event)
  {
    Boolean newVal = (Boolean)event.getNewValue();
    if(newVal){
      showEmptySpace = "true";
    }
    else
    {
      showEmptySpace = "false";
    }
    initData();
  }

  public void setCurMetricTypes(ArrayList<SelectItem> curMetricTypes)
  {
    this.curMetricTypes = curMetricTypes;
  }

  public ArrayList<SelectItem> getCurMetricTypes()
  {
    // Starts from the compute list and switches to the storage list in the storage view, so any
    // value set through setCurMetricTypes is replaced on each read.
    curMetricTypes = computeMetricTypes;
    if (currentView.equals("compute_view")) {
      curMetricTypes = computeMetricTypes;
    }
    if (currentView.equals("storage_view")) {
      curMetricTypes = storageMetricTypes;
    }

    return curMetricTypes;
  }

  public void setResourceGraph(String resourceGraph)
  {
    this.resourceGraph = resourceGraph;
    
  }

  /**
   * Label of the empty-slot checkbox, from key SHOW_EMPTY_SLOTS.
   */
  public String getCheckBoxText(){
    return rb.getString("SHOW_EMPTY_SLOTS");
  }

  /**
   * Any view other than "compute_view" gets the storage description.
   */
  public String getDescriptionText(){    
    if(currentView.equals("compute_view"))
    {
      return rb.getString("COMPUTE_RESOURCE_TEXT");
    }
    else
    {
      return rb.getString("STORAGE_RESOURCE_TEXT");
    }    
  }

  
  /**
   * Besides returning the title, each read resets the metric and rack choice components, so they
   * show this bean's current values instead of a value left over from the other tab. The title is
   * empty for an unknown view.
   */
  public String getResourceGraph()
  {
    //Reset resource metric type choice when tab is switched
    if(metricTypeChoice != null)
      metricTypeChoice.resetValue();
    //Reset rack choice when tab is switched, otherwise it could be stale one from
    //previous switched tab
    if(rackIdChoice != null) {
      // resetValue drops the component's local and submitted value, so the next render reads the
      // value from the bean.
      rackIdChoice.resetValue();
    }

    if (currentView.equals("compute_view")) {
      return rb.getString("COMPUTE_RESOURCES");
    } else if (currentView.equals("storage_view")) {
      return rb.getString("STORAGE_RESOURCES");
    } else {
      return "";
    }
  }

  public void sortTableListener(SortEvent se) {
    List scList = se.getSortCriteria();
    SortCriterion currentSC = ((SortCriterion)scList.get(0));
    // The newest criterion goes to the front and older ones shift back. Sorting by A, then B, then
    // A again gives [A, B, A]; duplicates are kept.
    tableSortingList.add(0, currentSC);
    // take the top 5 sort criteria
    if (tableSortingList.size() > 5)
      tableSortingList.subList(5, tableSortingList.size()).clear();

    // Applies the accumulated list to the table, so earlier sorts act as tie-breakers.
    RichTable tb = (RichTable)(Object)se.getComponent();
    tb.setSortCriteria(tableSortingList);
    
  }

  /**
   * In the compute view only CPU and memory have a hint; the storage view returns the IO hint for
   * both storage metrics.
   */
  public String getDbSortingHintMsg() {
    
    if (currentView.equals("compute_view")) {
      if (metricType == CR_CPU) 
        return rb.getString("DB_CPU_SORT_HINT");      
      else if (metricType == CR_MEM)
        return rb.getString("DB_MEMORY_SORT_HINT");
      else 
        return "";
    } else {
      return rb.getString("DB_IOUTIL_SORT_HINT");
    }
    
  }

  public String getRowCount() {
    String rowCountMsg = "";
    if (tableBinding != null) {
      // Total rows in the table iterator's row set; the message is empty when there are no rows or
      // no table binding.
      int rowCount = tableBinding.getDCIteratorBinding().getRowSetIterator().getRowCount();
      if (rowCount > 0) {
        rowCountMsg = MessageFormat.format(rb.getString("TOTAL_ROW_COUNT"), rowCount);
      }  
    }
    return rowCountMsg;
  }

	public void setMetricTypeChoice(RichSelectOneChoice metricTypeChoice)
	{
		this.metricTypeChoice = metricTypeChoice;
	}

	public RichSelectOneChoice getMetricTypeChoice()
	{
		return metricTypeChoice;
	}

	/**
	 * Set by setRackIdsFromRepos and changeRackId; initData binds the value as :rack_id.
	 */
	public void setRackId(String rackId)
	{
		this.rackId = rackId;
	}

	public String getRackId()
	{
		return rackId;
	}

  /**
   * Formatted collection time of the first IO row, set only in the storage IO view.
   */
  public String getDbIoUtilTS()
  {
    return dbIoUtilTS;
  }

	public void setRackIdChoice(RichSelectOneChoice rackIdChoice)
	{
		this.rackIdChoice = rackIdChoice;
	}

	public RichSelectOneChoice getRackIdChoice()
	{
		return rackIdChoice;
	}

  public void setRackIds(ArrayList<SelectItem> rackIds)
  {
    this.rackIds = rackIds;
  }

  public ArrayList<SelectItem> getRackIds()
  {
          return rackIds;
  }

  public void setShowDbMemUtilErrMsg(boolean showDbMemUtilGraph)
  {
    this.showDbMemUtilErrMsg = showDbMemUtilGraph;
  }

  /**
   * The flag from the constructor matters only for memory in the compute view, since that is the
   * only chart built from the affected metric.
   */
  public boolean isShowDbMemUtilErrMsg()
  {
    return showDbMemUtilErrMsg && metricType == CR_MEM && currentView.equals("compute_view");
  }

  /**
   * A null value means all databases; initData then binds a null :cdb_name.
   */
  public void setCdbName(String cdbName)
  {
    this.cdbName = cdbName;
  }

  public String getCdbName()
  {
    return cdbName;
  }
  public void setCdbNames(ArrayList<SelectItem> cdbNames)
  {
    this.cdbNames = cdbNames;
  }

  public ArrayList<SelectItem> getCdbNames()
  {
    return cdbNames;
  }


	public void setCdbNameChoice(RichSelectOneChoice cdbNameChoice)
	{
		this.cdbNameChoice = cdbNameChoice;
	}

	public RichSelectOneChoice getCdbNameChoice()
	{
		return cdbNameChoice;
	}

  public void setShowCdbChoice(boolean showCdbChoice)
  {
    this.showCdbChoice = showCdbChoice;
  }

  public boolean isShowCdbChoice()
  {
    return showCdbChoice;
  }

  public void setShowEmptySlotCheckbox(boolean showEmptySlotCheckbox)
	{
		this.showEmptySlotCheckbox = showEmptySlotCheckbox;
	}

	public boolean isShowEmptySlotCheckbox()
	{
		return showEmptySlotCheckbox;
	}

  /**
   * Overwritten on every initData by the repository check, so a value set here lasts only until
   * the next reload.
   */
  public void setTimeAlignSupp(boolean isTimeAlignSupp)
  {
          timeAlignSupp = isTimeAlignSupp;
  }

  public boolean isTimeAlignSupp() {
    return timeAlignSupp;
  }
  
  /**
   * Also changes which bindings, queries and row attributes the next initData uses.
   */
  public void setIsVirtualExadata(boolean isVirtualExadata) {
    this.isVirtualExadata = isVirtualExadata;
  }

  /**
   * Position in clusterNames; 0 means all clusters.
   */
  public void setClusterNameIdx(int clusterNameIdx)
  {
    this.clusterNameIdx = clusterNameIdx;
  }

  public int getClusterNameIdx()
  {
    return clusterNameIdx;
  }
  public void setClusterNames(ArrayList<SelectItem> clusterNames)
  {
    this.clusterNames = clusterNames;
  }

  public ArrayList<SelectItem> getClusterNames()
  {
    return clusterNames;
  }

  public void setShowClusterChoice(boolean showClusterChoice)
  {
    this.showClusterChoice = showClusterChoice;
  }

  public boolean isShowClusterChoice()
  {
    return showClusterChoice;
  }

	public void setClusterNameChoice(RichSelectOneChoice clusterNameChoice)
	{
		this.clusterNameChoice = clusterNameChoice;
	}

	public RichSelectOneChoice getClusterNameChoice()
	{
		return clusterNameChoice;
	}

  // Y-axis values are displayed with 2 decimal digits
  public String getYAxisFormatPattern() {
    // In DecimalFormat an unquoted % would multiply by 100; quoting it prints a literal percent
    // sign after the already-percent value, so 45.678 shows as " 45.68%" with a leading space.
    return " ###.##'%'";
  }

  public String getCurrentView() {
    return currentView;
  }

  /**
   * Virtual cluster and instance placement rows carry ServerName rather than HostName, as
   * readRowData shows, so the host column is hidden for them.
   */
  public boolean isDisplayHostName() {
    if (isVirtualExadata && (metricType == CR_CLUSTER || metricType == CR_INSTANCE)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * The hint shows where databases are ranked by value: CPU and memory in the compute view, IO use
   * in the storage view.
   */
  public boolean isDisplayHowDbSortedHint() {
    if (currentView.equals("compute_view") && (metricType == CR_CPU || metricType == CR_MEM)) {
        return true;
      } else if (currentView.equals("storage_view") && metricType == SR_DB_IO_UTIL) {
        return true;
      }
      return false;        
  }
  
  public RichSelectBooleanCheckbox getShowEmptySlotBox() {
    return showEmptySlotBox;
  }

  public RichPanelTabbed getRichPanelTab() {
    return richPanelTab;
  }
  
  /**
   * Bound by the page; changeMetricType walks its children to set which tabs are disclosed.
   */
  public void setRichPanelTab(RichPanelTabbed rpt) {
    richPanelTab = rpt;
  }
  
  public void setShowEmptySlotBox(RichSelectBooleanCheckbox sbc) {
    showEmptySlotBox = sbc;
  }
    
  /**
   * Getter with the "Is" prefix doubled, so the EL property name is isVirtualExadata.
   */
  public boolean isIsVirtualExadata() {
    return isVirtualExadata;
  }
    /*
     * Builds the query that places the virtual compute nodes of a rack at each
     * rack unit, together with the clusters they belong to and the count of
     * clusters per unit. On a super cluster only zone-virtualized hosts are
     * taken into account.
     */
    private String getComputeClusterPlacementSQL13cVirtual()
    {
        // A clustered VM gets 100 divided by the largest cluster count of any unit: a maximum of 4
        // gives 25 per cluster. compute_nodes, cluster_members and cluster_count are inner-joined,
        // so each row comes from a VM that belongs to a cluster. The query binds :rack_id and then
        // :dbm_target_name, as the trailing markers show.
        String extVMSQL = "with rack_comp_data as (" +
            "    select dbm.aggregate_target_guid DBM_TARGET_GUID,"+
            "           rack.cm_target_name RACK_ID,"+
            "           rack.child_tgt_name COMPONENT_NAME,"+
            "           rack.child_tgt_type TARGET_TYPE,"+
            "           ch.target_guid as TARGET_GUID,"+
            "           '' as IP_ADDRESS,"+
            "           PHYS_PARENT_REL_POS as BEGIN_UNUM,"+
            "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,"+
            "                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,"+
            "         null as client_name,"+
            "          null as client_ip,"+
            "          1 as priority"+
            "     from  xa_dbm_flat_members dbm,"+
            "           mgmt$si_tgt_comp_loc_conf rack,"+
            "           mgmt_targets ch"+
            "     where dbm.aggregate_target_type='oracle_dbmachine'"+
            "       and dbm.member_target_type='oracle_si_rack'"+
            "       and dbm.member_target_name = rack.cm_target_name"+
            "       and dbm.member_target_type = rack.cm_target_type"+
            "       and rack.child_tgt_name = ch.target_name"+
            "       and rack.child_tgt_type = ch.target_type"+
            "      ), xa_dbm_rack_components as("+
            " select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d"+
            "  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)"+
            " ), compute_nodes as "+
            " (select m.member_target_guid as target_guid, m.member_target_name as "+
            " target_name, m.AGGREGATE_TARGET_NAME as server_name, d.begin_unum,d.rack_id "+
            " from xa_dbm_rack_components d, mgmt$target_flat_members m "+
            " where d.target_guid = m.aggregate_target_guid and "+
            " m.aggregate_target_type = 'oracle_si_server_map' and "+
            " m.member_target_type = 'host' " +
            "        and d.rack_id = :rack_id " + // 1
            "        and d.dbm_target_guid = " +
            "        (SELECT target_guid " +
            "         FROM mgmt_targets " +
            "         WHERE target_type = 'oracle_dbmachine' " +
            "               AND target_name = :dbm_target_name)),  " + // 2
            "  cluster_members AS  " +
            "  (SELECT t.target_guid AS cluster_guid,   " +
            "   t.target_name       AS cluster_name,   " +
            "   g.member_guid,   " +
            "   cn.begin_unum    " +
            "   FROM mgmt_targets t,   " +
            "   gc_system_members g, compute_nodes cn   " +
            "   WHERE t.target_type='cluster'  " +
            "  AND t.target_guid    = g.system_guid  " +
            "  AND cn.target_guid = g.member_guid  " +
            "  )," +
            "   cluster_count as " +
            " (" +
            "    select count(cluster_guid) as total_cls, begin_unum" +
            "    from cluster_members" +
            "    group by begin_unum" +
            "  ) " +
            "   SELECT nvl2(c.cluster_guid, 100/(select max(total_cls) from cluster_count), nvl2(cn.target_name, 100, 0)) AS value, " +
            "   cn.begin_unum, " +
            "   nvl2(c.cluster_guid, c.cluster_name, nvl2(cn.target_name, 'Not Used', 'Empty Slot')) AS cluster_name, " +
            "   cn.target_name AS vm_name, " +
            "   cn.server_name as server_name, " +
            "   cn.rack_id, d.total_cls " +
            "    FROM compute_nodes cn, "+
            "   cluster_members c, cluster_count d " +
            "   WHERE cn.target_guid = c.member_guid " +
            " AND cn.target_name is not null " +
            " AND d.begin_unum = c.begin_unum ";
        // On a supercluster the VMs are limited to those whose virtual platform map has
        // virtualization type 'ZONE'. The server name is the first run of word characters in that
        // map's name: the Java escape "\\w" reaches SQL as \w, so "abc01-vm" gives "abc01".
        if (superClusterDBM)
        {
            extVMSQL = "with rack_comp_data as (" +
            "    select dbm.aggregate_target_guid DBM_TARGET_GUID,"+
            "           rack.cm_target_name RACK_ID,"+
            "           rack.child_tgt_name COMPONENT_NAME,"+
            "           rack.child_tgt_type TARGET_TYPE,"+
            "           ch.target_guid as TARGET_GUID,"+
            "           '' as IP_ADDRESS,"+
            "           PHYS_PARENT_REL_POS as BEGIN_UNUM,"+
            "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,"+
            "                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,"+
            "         null as client_name,"+
            "          null as client_ip,"+
            "          1 as priority"+
            "     from  xa_dbm_flat_members dbm,"+
            "           mgmt$si_tgt_comp_loc_conf rack,"+
            "           mgmt_targets ch"+
            "     where dbm.aggregate_target_type='oracle_dbmachine'"+
            "       and dbm.member_target_type='oracle_si_rack'"+
            "       and dbm.member_target_name = rack.cm_target_name"+
            "       and dbm.member_target_type = rack.cm_target_type"+
            "       and rack.child_tgt_name = ch.target_name"+
            "       and rack.child_tgt_type = ch.target_type"+
            "      ), xa_dbm_rack_components as("+
            " select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d"+
            "  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)"+
            " ), compute_nodes as "+
            " (select m.member_target_guid as target_guid, m.member_target_name as "+
            " target_name, REGEXP_SUBSTR(m2.AGGREGATE_TARGET_NAME, '(\\w+)') as server_name, d.begin_unum,d.rack_id "+
            " from xa_dbm_rack_components d, mgmt$target_flat_members m,"+
            "      mgmt$target_flat_members m2, mgmt$si_vplat_config vconfig" +
            " where d.target_guid = m.aggregate_target_guid and "+
            " m.aggregate_target_type = 'oracle_si_server_map' and "+
            " m.member_target_type = 'host' " +
            " and d.rack_id = :rack_id " +// 1
            " and d.dbm_target_guid = " +
            "        (SELECT target_guid " +
            "         FROM mgmt_targets " +
            "         WHERE target_type = 'oracle_dbmachine' " +
            "               AND target_name = :dbm_target_name) " + // 2
            "and m2.member_target_guid = m.member_target_guid" +
            " and m2.aggregate_target_type = 'oracle_si_virtual_platform_map'" +
            " and m2.AGGREGATE_TARGET_GUID = vconfig.CM_TARGET_GUID and vconfig.VIRTUALIZATION_TYPE = 'ZONE'" +
            " ), " +
            " " +
            "cluster_members AS  " +
            "  (SELECT t.target_guid AS cluster_guid,   " +
            "   t.target_name       AS cluster_name,   " +
            "   g.member_guid,   " +
            "   cn.begin_unum    " +
            "   FROM mgmt_targets t,   " +
            "   gc_system_members g, compute_nodes cn   " +
            "   WHERE t.target_type='cluster'  " +
            "  AND t.target_guid    = g.system_guid  " +
            "  AND cn.target_guid = g.member_guid  " +
            "  )," +
            "  cluster_count as " +
            " (" +
            "    select count(cluster_guid) as total_cls, begin_unum" +
            "    from cluster_members" +
            "    group by begin_unum" +
            "  ) " +
            "   SELECT nvl2(c.cluster_guid, 100/(select max(total_cls) from cluster_count), nvl2(cn.target_name, 100, 0)) AS value, " +
            "   cn.begin_unum, " +
            "   nvl2(c.cluster_guid, c.cluster_name, nvl2(cn.target_name, 'Not Used', 'Empty Slot')) AS cluster_name, " +
            "   cn.target_name AS vm_name, " +
            "   cn.server_name as server_name, " +
            "   cn.rack_id, d.total_cls " +
            "    FROM compute_nodes cn, "+
            "   cluster_members c, cluster_count d " +
            "   WHERE cn.target_guid = c.member_guid " +
            " AND cn.target_name is not null " +
            " AND d.begin_unum = c.begin_unum ";
        }
        return extVMSQL;
    }

    /*
     * Builds the query that places the databases hosted on the virtual compute
     * nodes of a rack at each rack unit. Instances belonging to a RAC database
     * are reported under the RAC database, and the number of databases per unit
     * is counted. On a super cluster only zone-virtualized hosts are taken into
     * account.
     */
    private String getComputeDBPlacementSQL13cVirtual()
    {
        // Each VM host is outer-joined to its databases, and instances are reported under their
        // RAC database. Databases are counted per unit, and each database row gets 100 divided by
        // the largest count. Final rows need a server name and a database name.
        String clusterdbSQL = "with rack_comp_data as (" +
            "    select dbm.aggregate_target_guid DBM_TARGET_GUID,"+
            "           rack.cm_target_name RACK_ID,"+
            "           rack.child_tgt_name COMPONENT_NAME,"+
            "           rack.child_tgt_type TARGET_TYPE,"+
            "           ch.target_guid as TARGET_GUID,"+
            "           '' as IP_ADDRESS,"+
            "           PHYS_PARENT_REL_POS as BEGIN_UNUM,"+
            "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,"+
            "                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,"+
            "         null as client_name,"+
            "          null as client_ip,"+
            "          1 as priority"+
            "     from  xa_dbm_flat_members dbm,"+
            "           mgmt$si_tgt_comp_loc_conf rack,"+
            "           mgmt_targets ch"+
            "     where dbm.aggregate_target_type='oracle_dbmachine'"+
            "       and dbm.member_target_type='oracle_si_rack'"+
            "       and dbm.member_target_name = rack.cm_target_name"+
            "       and dbm.member_target_type = rack.cm_target_type"+
            "       and rack.child_tgt_name = ch.target_name"+
            "       and rack.child_tgt_type = ch.target_type"+
            "      ), xa_dbm_rack_components as("+
            " select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d"+
            "  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)"+
            " ), compute_nodes AS   "+
            " (SELECT t.target_guid,   "+
            "   t.target_name   "+
            "   ,   "+
            "   m.aggregate_target_name as server_name,   "+
            "   d.begin_unum,   "+
            "   d.rack_id    "+
            "   FROM mgmt_targets t,   "+
            "   xa_dbm_rack_components d,   "+
            "   mgmt$target_flat_members m   "+
            "   WHERE d.target_type = 'oracle_si_server_map'   "+
            " AND d.rack_id \t= :rack_id   " + // 1
            " AND m.aggregate_target_guid = d.target_guid   "+
            " AND m.member_target_type = 'host'   "+
            " AND m.member_target_guid = t.target_guid(+)   "+
            " AND d.dbm_target_guid =   "+
            "   (SELECT target_guid   "+
            "      FROM mgmt_targets   "+
            "     WHERE target_type = 'oracle_dbmachine'   "+
            "   AND target_name\t= :dbm_target_name   " + // 2
            "   )  "+
            "  ), "+
            " hosted_db_inst as "+
            " ( "+
            " select cn.rack_id, cn.target_guid as host_guid,  "+
            " cn.server_name, cn.begin_unum, "+
            " cn.target_name as host_name, t.target_guid as db_guid, t.target_name as "+
            " db_inst_name, t.target_type as db_inst_type "+
            " from compute_nodes cn, mgmt_targets t "+
            " where t.target_type(+) = 'oracle_database'   "+
            " and cn.target_name = t.host_name(+) "+
            " ), "+
            " associations as "+
            " ( "+
            " select a.assoc_type, a.dest_me_guid as dest_guid,   "+
            " a.source_me_guid as source_guid,   "+
            " t.target_name as source_name,   "+
            " t.target_type as source_type "+
            " from gc_assoc_instances a, mgmt_targets t "+
            " where a.source_me_guid = t.target_guid "+
            " ), "+
            " hosted_db as "+
            " ( "+
            " select nvl(a.source_name, dbi.db_inst_name) as db_name,   "+
            " nvl(a.source_type, dbi.db_inst_type) as db_type,   "+
            " dbi.db_inst_name, dbi.rack_id,   "+
            " dbi.host_guid, dbi.begin_unum, dbi.server_name,   "+
            " dbi.host_name, dbi.db_guid "+
            " from associations a, hosted_db_inst dbi "+
            " where a.assoc_type(+) = 'cluster_contains'   "+
            " and a.source_type(+) = 'rac_database'   "+
            " and a.dest_guid(+) = dbi.db_guid "+
            " ), "+
            " db_count as "+
            " ( "+
            "   select count(db_guid) as total_db, begin_unum "+
            "   from hosted_db "+
            "   group by begin_unum "+
            " ) "+
            " select decode(c.total_db, 0, 0, 100/(select max(total_db) from db_count)) as value, d.begin_unum, "+
            "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_name) as database_name, "+
            "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_type) as database_type, "+
            "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_inst_name)  as db_inst_name, d.server_name, d.host_name as vm_name, d.rack_id, c.total_db "+
            " from hosted_db d, db_count c "+
            " where d.begin_unum = c.begin_unum  "+
            " and d.server_name is not null "+
            " and d.db_name is not null";
         // Same supercluster restriction as the cluster query: only hosts under a 'ZONE' virtual
         // platform map are kept, and their server name is cut from the map name with
         // REGEXP_SUBSTR.
         if (superClusterDBM)
         {
           clusterdbSQL = "with rack_comp_data as (" +
            "    select dbm.aggregate_target_guid DBM_TARGET_GUID,"+
            "           rack.cm_target_name RACK_ID,"+
            "           rack.child_tgt_name COMPONENT_NAME,"+
            "           rack.child_tgt_type TARGET_TYPE,"+
            "           ch.target_guid as TARGET_GUID,"+
            "           '' as IP_ADDRESS,"+
            "           PHYS_PARENT_REL_POS as BEGIN_UNUM,"+
            "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT,"+
            "                            INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11,"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) -"+
            "                             (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM,"+
            "         null as client_name,"+
            "          null as client_ip,"+
            "          1 as priority"+
            "     from  xa_dbm_flat_members dbm,"+
            "           mgmt$si_tgt_comp_loc_conf rack,"+
            "           mgmt_targets ch"+
            "     where dbm.aggregate_target_type='oracle_dbmachine'"+
            "       and dbm.member_target_type='oracle_si_rack'"+
            "       and dbm.member_target_name = rack.cm_target_name"+
            "       and dbm.member_target_type = rack.cm_target_type"+
            "       and rack.child_tgt_name = ch.target_name"+
            "       and rack.child_tgt_type = ch.target_type"+
            "      ), xa_dbm_rack_components as("+
            " select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip from rack_comp_data d"+
            "  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid)"+
            " ), compute_nodes AS   "+
            " (SELECT t.target_guid,   "+
            "   t.target_name   "+
            "   ,   "+
            "   REGEXP_SUBSTR(m2.AGGREGATE_TARGET_NAME, '(\\w+)') as server_name,   "+
            "   d.begin_unum,   "+
            "   d.rack_id   "+
            "    FROM mgmt_targets t,   "+
            "   xa_dbm_rack_components d,   "+
            "   mgmt$target_flat_members m,   "+
            "   mgmt$target_flat_members m2,   "+
            "  mgmt$si_vplat_config vconfig   " +
            "  WHERE d.target_type = 'oracle_si_server_map'   "+
            " AND d.rack_id        = :rack_id   " + // 1
            " AND m.aggregate_target_guid = d.target_guid   "+
            " AND m.member_target_type = 'host'   "+
            " AND m.member_target_guid = t.target_guid(+)   "+
            " AND d.dbm_target_guid =   "+
            "   (SELECT target_guid   "+
            "      FROM mgmt_targets   "+
            "     WHERE target_type = 'oracle_dbmachine'   "+
            "   AND target_name    = :dbm_target_name   " + // 2
            "   )   "+
            " AND m2.member_target_guid = m.member_target_guid "+
            "  AND m2.aggregate_target_type = 'oracle_si_virtual_platform_map' "+
            "  AND m2.aggregate_target_guid = vconfig.cm_target_guid "+
            "  AND vconfig.virtualization_type = 'ZONE' "+
            "  ), "+
            " hosted_db_inst as "+
            " ( "+
            " select cn.rack_id, cn.target_guid as host_guid,  "+
            " cn.server_name, cn.begin_unum, "+
            " cn.target_name as host_name, t.target_guid as db_guid, t.target_name as "+
            " db_inst_name, t.target_type as db_inst_type "+
            " from compute_nodes cn, mgmt_targets t "+
            " where t.target_type(+) = 'oracle_database'   "+
            " and cn.target_name = t.host_name(+) "+
            " ), "+
            " associations as "+
            " ( "+
            " select a.assoc_type, a.dest_me_guid as dest_guid,   "+
            " a.source_me_guid as source_guid,   "+
            " t.target_name as source_name,   "+
            " t.target_type as source_type "+
            " from gc_assoc_instances a, mgmt_targets t "+
            " where a.source_me_guid = t.target_guid "+
            " ), "+
            " hosted_db as "+
            " ( "+
            " select nvl(a.source_name, dbi.db_inst_name) as db_name,   "+
            " nvl(a.source_type, dbi.db_inst_type) as db_type,   "+
            " dbi.db_inst_name, dbi.rack_id,   "+
            " dbi.host_guid, dbi.begin_unum, dbi.server_name,   "+
            " dbi.host_name, dbi.db_guid "+
            " from associations a, hosted_db_inst dbi "+
            " where a.assoc_type(+) = 'cluster_contains'   "+
            " and a.source_type(+) = 'rac_database'   "+
            " and a.dest_guid(+) = dbi.db_guid "+
            " ), "+
            " db_count as "+
            " ( "+
            "   select count(db_guid) as total_db, begin_unum "+
            "   from hosted_db "+
            "   group by begin_unum "+
            " ) "+
            " select decode(c.total_db, 0, 0, 100/(select max(total_db) from db_count)) as value, d.begin_unum, "+
            "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_name) as database_name, "+
            "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_type) as database_type, "+
            "   decode(c.total_db, 0, nvl2(d.host_name, 'Not Used', 'Empty Slot'),  d.db_inst_name)  as db_inst_name, d.server_name, d.host_name as vm_name, d.rack_id, c.total_db "+
            " from hosted_db d, db_count c "+
            " where d.begin_unum = c.begin_unum  "+
            " and d.server_name is not null "+
            " and d.db_name is not null";
         }
        return clusterdbSQL;
    }

    /**
     * Reads the machine's 'IsSuperCluster' property. Any failure, including a missing connection,
     * is logged and treated as false.
     */
    private static boolean isSuperClusterDBM(String targetName)
    {
      PreparedStatement ps = null;
      ResultSet rs = null;
      int superClusterDBMPropertyValue = 0;

      try
      {
              // Uses the execution context's connection directly, which lets this static method
              // run without the bean's state.
              EMConnection repConn = ((EMConnection)EMExecutionContext.getExecutionContext().getConnection());

              ps = repConn.prepareStatement("SELECT p.property_value from mgmt_target_properties p, mgmt_targets t " +
                                 " WHERE t.target_name=? and t.target_type='oracle_dbmachine' AND " +
                                 "p.target_guid=t.target_guid and p.property_name = 'IsSuperCluster' ");
              ps.setString(1, targetName);

              rs = ps.executeQuery();

              // Only the first row is read; when the property is missing the value stays 0.
              if (rs != null && rs.next())
              {
                  superClusterDBMPropertyValue = rs.getInt(1);
              }
      }
      catch(Exception ex)
      {
        mLog.severe("Failed to check if this Database Machine is on supercluster : " + targetName, ex);
      }
      finally
      {
        JDBCUtil.close(ps, rs);
      }

      // Only the value 1 means supercluster, so 0, a missing property, or a value that getInt
      // reads as another number all mean false.
      return (superClusterDBMPropertyValue == 1);
    }
}
