package oracle.sysman.db.dbmachine.ui.rs;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class ResourceSchematic
{
  private static int SR_DB_IO_UTIL = 0;

  private static Logger mLog = Logger.getLogger(ResourceSchematic.class);

  private int metricType = 0;

  private String rackId = "1";

  private ArrayList<SelectItem> rackIds;
  private ArrayList<SelectItem> cdbNames;
  private ArrayList<SelectItem> clusterNames;
  private ArrayList<String> availDbName;
  private ArrayList<String> availDbType;

  private String showEmptySpace = "false";

  private int height;

  private RichSelectBooleanCheckbox showEmptySlotBox;

  private ResourceBundle rb =
    ResourceBundle.getBundle(DbDbmachineUiMsg.class.getName(), locale);

  private DCControlBinding graphBinding;
  private DCControlBinding tableBinding;

  private boolean is12cDBM = false;

  /**
   * Only acts for metric type SR_DB_IO_UTIL. Appends to the caller's lists without clearing them,
   * and skips names already present.
   */
  public void initDbLinkStorage(ViewObject vo, ArrayList<String> DbName,
                                ArrayList<String> DbType)
  {
    if (metricType == SR_DB_IO_UTIL) {
      Row row = vo.first();

      EMContext        emContext   = EMContext.getCurrentEMContext();
      ContextObject    pageContext = emContext.getPageContext();
      String           dbmName     = pageContext.getName();

      String curDbName = null;
      String curDbType = null;
      String propDbName = null;
      int dbsCount = 0;

      // Collects each distinct DatabaseName from the view rows; the set is passed to the query as
      // a MGMT_MEDIUM_STRING_ARRAY bind.
      HashSet<String> checkedDb = new HashSet<String>();
      while (row != null) {
        String dbName = (String)row.getAttribute("DatabaseName");

        if (!checkedDb.contains(dbName)) {
          checkedDb.add(dbName);
        }
        row = vo.next();
      }
      // With no rows there is nothing to resolve, so the query is skipped and the lists are left
      // unchanged.
      if (checkedDb == null || checkedDb.size() == 0) {
        return;
      }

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
        // The names travel as one array bind, so the IN list needs no dynamic SQL whatever the
        // number of databases.
        ARRAY dbsArray = new ARRAY(aDesc, repConn, dbs);
        stmt.setArray(1, dbsArray);
        stmt.setString(2, dbmName);

        rs = stmt.executeQuery();
        while (rs.next()) {
          curDbName = rs.getString(1);
          curDbType = rs.getString(2);
          propDbName = rs.getString(3);
          dbsCount = rs.getInt(4);

          // Several databases share the same 'DBName' property: mark the name as non-unique
          if (dbsCount > 1) {
            curDbType = "NON_UNIQUE_DB";
          }
          // A null target name is still added once, paired with type "Other"; isClickable rejects
          // that type, so such an entry is shown but never navigable.
          if (curDbName != null) {
            // DbName and DbType are kept as parallel lists: an entry is added to both or neither,
            // so index i in one matches index i in the other, which isClickable and clickAction
            // rely on.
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
        JDBCUtil.close(stmt, rs);
      }
    }
  }

  /**
   * Reopening the tab clears the show-empty-slots choice and reloads the data.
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
   * Width is fixed at 700 pixels; height comes from the height field.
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
   * A chart element is clickable only if its series index maps to a real database entry;
   * placeholder names such as "Empty Slot", "Free", "Non-DB Processes" and "Other", and the type
   * "Other", are excluded.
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

    // The series index must be within availDbName; availDbType is read at the same index on the
    // assumption that both lists are the same length.
    if (!availDbName.isEmpty() && availDbName.size() > index) {
      String dbName = (String)availDbName.get(index);
      String dbType = (String)availDbType.get(index);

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
   * The click event and the later action run in the same request, so the handle is passed to
   * clickAction through the request map.
   */
  public void clickListener(ClickEvent ce) {
    ComponentHandle component = ce.getComponentHandle();

    //save the clicked component in the JSF request
    Map           requestMap =
      FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
    requestMap.put("shapeAttributesComponent", component);
  }

  public String clickAction() {
    //get the clicked component from the JSF request
    Map              requestMap =
      FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
    ComponentHandle  component  = null;
    if (requestMap != null) {
      Object obj = requestMap.get("shapeAttributesComponent");
      if (obj != null) {
        component = (ComponentHandle)obj;
      }
    }

    int    index   = 0;
    String outCome = null;

    // With no stored component the index stays 0, so the first series entry is used.
    if (component instanceof DataComponentHandle) {
      DataComponentHandle dch = (DataComponentHandle)component;
      index = dch.getSeries();

    } else if (component instanceof SeriesComponentHandle) {
      SeriesComponentHandle sch = (SeriesComponentHandle)component;
      index = sch.getSeries();
    }
    if (!availDbName.isEmpty() && !availDbType.isEmpty() && availDbName.size() > index &&
        availDbType.size() > index) {
      String dbName = (String)availDbName.get(index);
      String dbType = (String)availDbType.get(index);
      // A non-unique DBName cannot be resolved to a single target, so the user is informed and the
      // outcome stays null, keeping the current page.
      if (dbType.equals("NON_UNIQUE_DB")) {
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION,
                                  rb.getString("NON_UNIQUE_DBNAME"),
                                  null);
      }
      else
      {
      InterPageMessageBean messageBean = InterPageMessageBean.getCurrentInstance();
      messageBean.getParams().put("target",
                                  dbName);

      messageBean.getParams().put("type",
                                                dbType);
      Map paramTypeMap = new HashMap();
      paramTypeMap.put("type",
                       dbType);
      ApplicationManager am =
        ApplicationManager.getInstance();
      TargetHomepageViewActivityManager manager =
        am.getTargetHomepageViewActivityManager();

      // If no outcome can be prepared the error is shown and logged, and null is returned so
      // navigation does not happen.
      try {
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

  private void setRackIdsFromRepos(EMConnection repConn,
                                   String dbmTargetName) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    try {
      // The 12c query returns the numeric rack id as text, the other query returns the rack's
      // target name; either way the value is used as the rack key by the later queries.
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
      // The first rack returned becomes the selected rackId; every rack is also added to the
      // rackIds choices.
      boolean rackIdInit = false;
      while (rs.next())
      {
        String rackId = rs.getString(1);
        if (!rackIdInit)
        {
          setRackId(rackId);
          rackIdInit = true;
        }
        SelectItem option = new SelectItem(rackId, "" + rackId);
        rackIds.add(option);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  private void setCdbNamesFromRepos(EMConnection repConn,
                                    String dbmTargetName,
                                    String rackId) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    try {
      // The leading option has a null value and means all databases.
      SelectItem option = new SelectItem(null, rb.getString("ALL_DB"));
      cdbNames.add(option);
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
      // The two queries bind in different orders: the 12c one takes the rack id first, the other
      // takes the machine name first.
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
        option = new SelectItem(dbName, dbName);
        cdbNames.add(option);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  private void setClusterNamesFromRepos(EMConnection repConn,
                                        String dbmTargetName,
                                        String rackId) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    int               idx  = 0;
    try {
      // Option values are consecutive integers starting at 0 for "all clusters"; each cluster
      // takes the next index in query order.
      SelectItem option = new SelectItem(Integer.valueOf(idx++), rb.getString("ALL_CLUSTERS"));
      clusterNames.add(option);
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
      // Both queries use named placeholders, bound here by position: rack id first, machine name
      // second.
      stmt.setString(1, rackId);
      stmt.setString(2, dbmTargetName);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String clusterName = rs.getString(1);
        option = new SelectItem(Integer.valueOf(idx++), clusterName);
        clusterNames.add(option);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  public Object getGraphModel() {
    return graphBinding.get("collectionModel");
  }

  public Object getTableModel() {
    return tableBinding.get("treeModel");
  }

}
