/*
 * Lists target properties that can become chargeback items, checks a property item against that
 * list and creates it through a stored procedure. getItemCandidates reads property definitions for
 * a whole target type, or for one target's current snapshot when a target name is given. Both
 * queries drop properties already bound to an active item. createChargebackItem first calls
 * validateItem, which reruns the type-level query, then issues the procedure call. print renders a
 * candidate list as a two-column table, and all database work uses the connection held by the
 * service context.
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

/**
 * The property-type custom item service lists the target properties that can
 * be used as chargeback items, validates property-type items and creates them.
 */

public class PropertyCustomItemService extends CustomItemService
{
  
  /**
   * Type-level candidates are the visible, non-credential property definitions of the bound target
   * type. The NOT EXISTS subquery removes any property already referenced by an item query whose
   * item definition and entity-type mapping both have status 1, so a property in use is not
   * offered again.
   */
  private static final String GET_PROPERTY_METADATA_TARGETTYPE_SQL =
      "SELECT property_name, " +
      "  property_display_name " +
      "FROM " +
      "  ( SELECT DISTINCT property_name, " +
      "    property_display_name, " +
      "    target_type " +
      "  FROM MGMT_TARGET_PROP_DEFS " +
      "  WHERE target_type   = ? " +
      "  AND credential_flag = 0 " +
      "  AND hidden_flag     = 0 " +
      "  ) t " +
      "WHERE NOT EXISTS " +
      "  (SELECT 1 " +
      "  FROM emct_cba_item_queries t1, " +
      "    emct_item_defs t2, " +
      "    emct_cba_entity_types t3 " +
      "  WHERE t3.em_entity_type = t.target_type " +
      "  AND t3.status        = 1 " +
      "  AND t3.entity_type   = t2.target_type " +
      "  AND t2.status        = 1 " +
      "  AND t1.item_id      = t2.item_id " +
      "  AND t1.property_name = t.property_name " +
      "  ) " +
      "ORDER BY property_name";
  
  /**
   * Target-level candidates come from joining the named target's properties to its current
   * snapshot rows (ui_on 'Y', kind 'L') and to the property definitions. Target type is bound
   * before target name, and the same NOT EXISTS filter drops properties used by active items.
   */
  private static final String GET_PROPERTY_METADATA_TARGET_SQL =
      "SELECT property_name, " +
      "  property_display_name " +
      "FROM " +
      "  ( SELECT DISTINCT t1.property_name, " +
      "    t3.property_display_name, " +
      "    t2.target_type " +
      "  FROM GC$TARGET_PROPERTIES t1, " +
      "    GC$ECM_CURR_TARGET_SNAPSHOTS t2, " +
      "    MGMT_TARGET_PROP_DEFS t3 " +
      "  WHERE t1.target_guid   = t2.target_guid " +
      "  AND t1.ecm_snapshot_id = t2.snapshot_guid " +
      "  AND t2.ui_on           = 'Y' " +
      "  AND t2.target_type     = ? " + 
      "  AND t2.target_name     = ? " + 
      "  AND t2.kind            = 'L' " +
      "  AND t1.property_name   = t3.property_name " +
      "  AND t2.target_type     = t3.target_type " +
      "  AND t3.credential_flag = 0 " +
      "  AND t3.hidden_flag     = 0 " +
      "  ) t " +
      "WHERE NOT EXISTS " +
      "  (SELECT 1 " +
      "  FROM emct_cba_item_queries t1, " +
      "    emct_item_defs t2, " +
      "    emct_cba_entity_types t3 " +
      "  WHERE t3.em_entity_type = t.target_type " +
      "  AND t3.status        = 1 " +
      "  AND t3.entity_type   = t2.target_type " +
      "  AND t2.status        = 1 " +
      "  AND t1.item_id       = t2.item_id " +
      "  AND t1.property_name = t.property_name " +
      "  ) " +
      "ORDER BY property_name";
  
  /**
   * Creates a new instance of a property-type service.
   * @param ctx the context
   */
  public PropertyCustomItemService (CustomItemServiceContext ctx) {
    super();
    // Every method reads its connection or resource bundle from this context, so it must be set
    // before any other call.
    setCustomItemContext(ctx);
  }
  
  @Override
  public List getItemCandidates (String targetType, String sourceDataType, 
                                 String targetName, String displaynName, String dataSource,
                                 Boolean all) throws Exception
  {
    Connection conn = getCustomItemContext().getConnection();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List<Item> result = new ArrayList<Item>();
    
    // A null target name selects the type-level query with one bind; otherwise both type and name
    // are bound. Each row becomes an Item carrying the caller's target type and source data type
    // plus the row's property name and display name.
    if (targetName == null)
    {
      pstmt = conn.prepareStatement(GET_PROPERTY_METADATA_TARGETTYPE_SQL);
      pstmt.setString(1, targetType);
    }
    else
    {
      pstmt = conn.prepareStatement(GET_PROPERTY_METADATA_TARGET_SQL);
      pstmt.setString(1, targetType);
      pstmt.setString(2, targetName);
    }
    
    try
    {
      rs = pstmt.executeQuery();

      while(rs != null && rs.next())
      {
        String property = rs.getString(1);
        String propertyDisplay = rs.getString(2);

        result.add(new ItemBuilder(targetType, sourceDataType)
            .propertyName(property)
            .propertyDisplayName(propertyDisplay)
            .build());
      }
    }
    finally
    {
      // Statements are closed in finally, also when the query or a row fetch throws. The
      // connection belongs to the context and stays open.
      if (rs != null)
        rs.close();

      if (pstmt != null)
        pstmt.close();
    }
    
    return result;
  }

  @Override
  public void createChargebackItem(Item item) throws Exception
  {
    // Validation runs first, so a property that is ineligible or already in use raises
    // INVALID_ITEM_ERROR before the procedure is called.
    validateItem(item);
    
    Connection conn = getCustomItemContext().getConnection();
    CallableStatement cstmt = conn.prepareCall("{call EMCT_CBA_ITEM.create_charge_item(" + 
        "      p_em_entity_type => ?," +
        "      p_item_type => ?," +
        "      p_item_name => ?," +
        "      p_item_display_name => ?," + 
        "      p_view_name => ?," + 
        "      p_property_name => ?," + 
        "      p_item_category => ?," +
        "      p_unit => ?," + 
        "      p_aggregation_type => ?," + 
        "      p_data_type => ?," + 
        "      p_can_itemset_condition => ?" + 
        ")}");

    // Arguments are bound by position in the order of the named parameters. Item type is fixed to
    // "property" and the view to MGMT$TARGET_PROPERTIES, and the name gets a "u_" prefix, so an
    // item named cost_center is created as u_cost_center.
    cstmt.setString(1, item.getTargetType());
    cstmt.setString(2, "property");
    cstmt.setString(3, "u_" + item.getItemName());
    cstmt.setString(4, item.getItemDisplayName());
    cstmt.setString(5, "MGMT$TARGET_PROPERTIES");
    cstmt.setString(6, item.getPropertyName());
    cstmt.setString(7, item.getItemCategory());
    cstmt.setString(8, item.getUnit());
    cstmt.setString(9, item.getAggregationType());
    cstmt.setString(10, item.getDataType());
    cstmt.setString(11, item.isCondition());
  
    try 
    {
      cstmt.execute();
    }
    finally
    {
      cstmt.close();
    }   
  }

  @Override
  public void print(List<Item> items, PrintStream out, PrintStream err,
      ResourceBundle rb, TablePrinterKey tpKey) 
  {
    TableView t = new TableView();
    
    t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "PROPERTY_HEADER")));
    t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "PROPERTY_DISPLAY_HEADER")));
    
    RowView r = new RowView();

    // The first row is a dash rule as wide as each header text: "%8s" applied to an empty string
    // gives 8 spaces, which become "--------" for an 8-character header.
    r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "PROPERTY_HEADER").length() + "s", "").replace(" ", "-")));
    r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "PROPERTY_DISPLAY_HEADER").length() + "s", "").replace(" ", "-")));
    t.addRow(r);
    
    for (Item item : items)
    {
      r = new RowView();
      r.add(new CellView(item.getPropertyName()));
      r.add(new CellView(item.getPropertyDisplayName()));
      t.addRow(r);
    }

    TablePrinter tp= TablePrinterFactory.getTablePrinterInstance(tpKey);
    try 
    {
      if (tp instanceof PrettyTablePrinter)
      {
         // Normalize the table width to 180
        ((PrettyTablePrinter)tp).setNormalizeToWidth(180);
      }
      tp.printTableString(t, out);
    }
    catch (Exception e)
    {
      // A printing failure only writes the exception message to the error stream and is not
      // rethrown.
      err.print(e.getMessage());
    } 
  }
  
  private void validateItem (Item item) throws Exception
  {
    String targetType = item.getTargetType();
    String sourceDataType = item.getSourceDataType();
    String propertyName = item.getPropertyName();
      
    // The check uses the type-level list, not one target's properties. The match is an exact,
    // case-sensitive equals, and propertyName must be non-null because equals is called on it.
    List<Item> items = getItemCandidates(targetType, sourceDataType, null, null, null, true);
    boolean found = false;
      
    for (Item i : items)
    {
      String property = i.getPropertyName();
        
      if (propertyName.equals(property))
      {
        found = true;
        break;
      }
    }
      
    if (!found)
    {
      throw new Exception(MessageUtil.getMessage(getCustomItemContext().getRb(),
          "INVALID_ITEM_ERROR", propertyName));
    }
  }
}
