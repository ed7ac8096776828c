/*
 * Abstract base for the per-source-type item services. Subclasses list candidates, create items
 * and print them, while deletion and the shared context live here. The context must be set before
 * any database method runs.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeitem;

import java.io.PrintStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;

public abstract class CustomItemService
{
  private CustomItemServiceContext m_customItemContext;

  public abstract List getItemCandidates(String targetType, String sourceDataType,
                                         String targetName, String displayName,
                                         String configDataSource, Boolean all) throws Exception;

  public abstract void createChargebackItem(Item item) throws Exception;

  public abstract void print(List<Item> items, PrintStream out, PrintStream err, ResourceBundle rb, TablePrinterKey tpKey);

  /**
   * Calls EMCT_CBA_ITEM.delete_charge_item with the target type and the item name as given,
   * without the u_ prefix that ConfigCustomItemService adds on creation. The statement is closed
   * even if the call fails.
   */
  public void deleteChargebackItem(Item item) throws Exception
  {
    Connection conn       = m_customItemContext.getConnection();
    final String callStmt = "{call EMCT_CBA_ITEM.delete_charge_item(" + 
                            "       p_target_type => ? , " + 
                            "       p_item_name => ? )}";
    CallableStatement cstmt = conn.prepareCall(callStmt);

    cstmt.setString(1, item.getTargetType());
    cstmt.setString(2, item.getItemName());

    try
    {
      cstmt.execute();
    }
    finally
    {
      cstmt.close();
    }
  }

  public void setCustomItemContext(CustomItemServiceContext m_customItemContext)
  {
    this.m_customItemContext = m_customItemContext;
  }

  public CustomItemServiceContext getCustomItemContext()
  {
    return m_customItemContext;
  }
}
