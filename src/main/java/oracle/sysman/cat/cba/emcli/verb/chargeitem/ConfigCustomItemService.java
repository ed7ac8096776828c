/*
 * Handles chargeback items whose data comes from configuration snapshots. It lists candidate
 * view/container/attribute triples for one target, checks a requested item against that list,
 * creates the item through a stored procedure, and prints candidates as a table. The connection
 * and message bundle come from the CustomItemServiceContext given to the constructor.
 * createChargebackItem runs validateItem first, and validateItem reruns the candidate query with
 * the item's own values. So an item can only be created for a triple that exists in MGMT$CCS_DATA
 * and is not already tied to an active item.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeitem;

import java.io.PrintStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;

public class ConfigCustomItemService extends CustomItemService
{
  private static final String ECM_CCS_VIEW = "MGMT$CCS_DATA";

  /**
   * Returns each distinct ccs_ui_name/container/attr triple for one target type, target name, UI
   * name and data source, limited to snapshot types starting with ccs_c. The NOT EXISTS clause
   * drops any triple already registered in emct_cba_item_queries for an active item definition of
   * an active entity type, leaving only triples still free to use.
   */
  private static final String GET_CONFIG_METADATA_TARGET_SQL =
    "SELECT ccs_ui_name, " +
    "  container, " +
    "  attr " +
    "FROM " +
    "  ( SELECT DISTINCT data_source_name, " +
    "    ccs_ui_name, " +
    "    container, " +
    "    attr, " +
    "    cm_target_type " +
    "  FROM " + ECM_CCS_VIEW +
    "   WHERE cm_target_type = ? " +
    "  AND cm_target_name   = ? " +
    "  AND ccs_ui_name      = ? " +
    "  AND data_source_name = ? " +
    "  AND cm_snapshot_type LIKE 'ccs_c%' " +
    "  ) t " +
    "WHERE NOT EXISTS " +
    "  (SELECT 1 " +
    "  FROM emct_cba_item_queries t1, " +
    "    emct_item_defs t2, " +
    "    emct_cba_entity_types t3 " +
    "  WHERE t3.em_entity_type  = t.cm_target_type " +
    "  AND t3.status            = 1 " +
    "  AND t3.entity_type       = t2.target_type " +
    "  AND t2.status            = 1 " +
    "  AND t1.item_id           = t2.item_id " +
    "  AND t1.ccs_data_source_name = t.data_source_name " +
    "  AND t1.ccs_ui_name       = t.ccs_ui_name " +
    "  AND t1.ccs_container     = t.container " +
    "  AND t1.ccs_attr          = t.attr " +
    "  ) ";

  /**
   * The context must be set here because the query and creation methods read their connection and
   * bundle through getCustomItemContext.
   */
  public ConfigCustomItemService(CustomItemServiceContext ctx)
  {
    setCustomItemContext(ctx);
  }

  /**
   * Binds the four filters in placeholder order and maps each row to an Item: ccs_ui_name becomes
   * the config view, container the config key and attr the config column. When no row matches, the
   * list is returned empty.
   */
  public List<Item> getItemCandidates(String targetType, String sourceDataType,
                                String targetName, String displayName,
                                String configDataSource, Boolean all) throws Exception
  {
    Connection conn         = getCustomItemContext().getConnection();
    PreparedStatement pstmt = null;
    ResultSet rs            = null;

    List<Item> result = new ArrayList<>();

    try
    {
      pstmt = conn.prepareStatement(GET_CONFIG_METADATA_TARGET_SQL);

      pstmt.setString(1, targetType);
      pstmt.setString(2, targetName);
      pstmt.setString(3, displayName);
      pstmt.setString(4, configDataSource);

      rs = pstmt.executeQuery();
    
      while(rs != null && rs.next())
      {
        String configViewName   = rs.getString(1);
        String configKeyName    = rs.getString(2);
        String configColumnName = rs.getString(3);

        result.add(new ItemBuilder(targetType, sourceDataType)
                       .configView(configViewName)
                       .configColumn(configColumnName)
                       .configKey(configKeyName).build());
      }
    }
    finally
    {
      // The result set is closed before its statement; the connection belongs to the context and
      // stays open.
      if (rs!=null)
        rs.close();
      if (pstmt!=null)
        pstmt.close();
    }

    return result;
  }

  /**
   * Validates the item against the current candidates, then calls
   * EMCT_CBA_ITEM.create_charge_item. The view name is written into the call text as
   * mgmt$ccs_data, so only 13 placeholders are bound.
   */
  public void createChargebackItem(Item item) throws Exception
  {
    validateItem(item);

    Connection conn       = getCustomItemContext().getConnection();
    final String callStmt = "{call EMCT_CBA_ITEM.create_charge_item(" +
                            "      p_em_entity_type => ?," +
                            "      p_item_type => ?," +
                            "      p_item_name => ?," +
                            "      p_item_display_name => ?," +
                            "      p_view_name => 'mgmt$ccs_data', " +
                            "      p_ccs_data_source_name => ?," +
                            "      p_ccs_ui_name => ?," +
                            "      p_ccs_container => ?," +
                            "      p_ccs_attr => ?," +
                            "      p_item_category => ?," +
                            "      p_unit => ?," +
                            "      p_aggregation_type => ?," +
                            "      p_data_type => ?," +
                            "      p_can_itemset_condition => ?)}";

    CallableStatement cstmt = conn.prepareCall(callStmt);

    cstmt.setString(1, item.getTargetType());
    cstmt.setString(2, Constants.CONFIG_TYPE);
    // The stored name gets a u_ prefix, which is the form isItemExists searches for; for example,
    // item name cpu_count is stored as u_cpu_count.
    cstmt.setString(3, "u_"+item.getItemName());
    cstmt.setString(4, item.getItemDisplayName());
    cstmt.setString(5, item.getConfigDataSource());
    // View, key and column go to the ccs_ui_name, ccs_container and ccs_attr parameters, mirroring
    // how getItemCandidates read them.
    cstmt.setString(6, item.getConfigView());
    cstmt.setString(7, item.getConfigKey());
    cstmt.setString(8, item.getConfigColumn());
    cstmt.setString(9, item.getItemCategory());
    cstmt.setString(10, item.getUnit());
    cstmt.setString(11, item.getAggregationType());
    cstmt.setString(12, item.getDataType());
    cstmt.setString(13, item.isCondition());
    try
    {
      cstmt.execute();
    }
    finally
    {
      cstmt.close();
    }
  }

  /**
   * Builds a three-column table with localized headers, a dash row and one row per item, then
   * hands it to the printer chosen by tpKey; printing errors are written to err rather than
   * thrown.
   */
  public void print(List<Item> items, PrintStream out, PrintStream err, ResourceBundle rb, TablePrinterKey tpKey)
  {
    TableView t = new TableView();

    // Add Column header(s)
    t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "CONFIG_VIEW_HEADER")));
    t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "CONFIG_KEY_HEADER")));
    t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "CONFIG_COLUMN_HEADER")));

    // Seperation char - lets print a separation row based upon column widths
    RowView r = new RowView();
    // Pads an empty string to the header's length and turns the spaces into dashes, so an
    // 11-character header yields 11 dashes under it.
    r.add(new CellView(String.format("%"+MessageUtil.getMessage(rb, "CONFIG_VIEW_HEADER").length()+"s","").replace(" ","-")));
    r.add(new CellView(String.format("%"+MessageUtil.getMessage(rb, "CONFIG_KEY_HEADER").length()+"s","").replace(" ","-")));
    r.add(new CellView(String.format("%"+MessageUtil.getMessage(rb, "CONFIG_COLUMN_HEADER").length()+"s","").replace(" ","-")));

    t.addRow(r);

    for (Item item : items)
    {
      r = new RowView();
      
      r.add(new CellView(item.getConfigView()));
      r.add(new CellView(item.getConfigKey()));
      r.add(new CellView(item.getConfigColumn()));

      t.addRow(r);
    }

    TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(tpKey);

    try
    {
      // Only the pretty printer is widened to 180 characters; other printer kinds keep their own
      // layout.
      if (tp instanceof PrettyTablePrinter)
        ((PrettyTablePrinter)tp).setNormalizeToWidth(180);

      tp.printTableString(t, out);
    }
    catch (Exception e)
    {
      err.print(e.getMessage());
    }
  }

  /**
   * Uses the item's config view as the UI name filter and accepts the item only if one candidate
   * equals its view, key and column exactly. A triple that already backs an active item is absent
   * from the candidates, so it is rejected too, with view/key/column in the message.
   */
  private void validateItem(Item item) throws Exception
  {
    String targetType     = item.getTargetType();
    String sourceDataType = item.getSourceDataType();

    String configView          = item.getConfigView();
    String configKey           = item.getConfigKey();
    String configColumn        = item.getConfigColumn();

    String targetName      = item.getTargetName();
    String configDataSource = item.getConfigDataSource();

    List<Item> items = getItemCandidates(targetType, sourceDataType, targetName, configView, configDataSource, true);

    boolean found = false;

    for(Item i : items)
    {
      String view = i.getConfigView();
      String key = i.getConfigKey();
      String column = i.getConfigColumn();

      //Check if all below true otherwise throw exception
      if(configView.equals(view) && configKey.equals(key) && configColumn.equals(column)) {
          found = true;
          break;
      }
    }

    if (!found)
      throw new Exception(MessageUtil.getMessage(getCustomItemContext().getRb(), "INVALID_ITEM_ERROR", configView+"/"+configKey+"/"+configColumn));
  }
}
