/*
 * Controls a navigation menu item that shows only while the repository holds at least one managed
 * target of type oracle_dblra, and clears the target context when the item is chosen. getMenuItem
 * keeps the base class's decision to hide the item and runs the count query in hasAmTarget only
 * for items still visible; execute replaces the base result's parameters.
 */
package oracle.sysman.am.br.ui;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmTargetsNavigationMenuCommand extends EMNavigationMenuCommand
{
  /**
   * Counts targets of the bound type whose manage_status is 2; hasAmTarget binds the type.
   */
  private static final String HAS_AM_SQL = "   SELECT count(*)\n" +
                                           "     FROM mgmt_targets\n" +
                                           "    WHERE target_type = ?\n" +
                                           "      AND manage_status=2";
  private static Logger mLog = Logger.getLogger(AmTargetsNavigationMenuCommand.class);

  public AmTargetsNavigationMenuCommand()
  {
    super();
  }

  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem mi = super.getMenuItem(emContext);

    // Already hidden, nothing more to check
    if (!mi.isVisible())
      return mi;

    // Hide the item when no managed target of this type exists
    if (!hasAmTarget(emContext))
    {
      mi.setVisible(false);
    }
    return mi;
  }

  private boolean hasAmTarget(EMContext emContext)
  {
    // Stays false unless the count is above zero; an SQLException is logged and also leaves it
    // false, so a failed query hides the item.
    boolean result = false;
    EMConnection repConn;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // The connection comes from the execution context and is not closed here; only the statement
      // and result set are closed in the finally block.
      repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

      stmt = repConn.prepareStatement(HAS_AM_SQL);
      stmt.setString(1, "oracle_dblra");
      rs = stmt.executeQuery();
      if (rs.next())
      {
        int numTargets = rs.getInt(1);
        if (numTargets > 0)
        {
          result = true;

        }
      }
    }
    catch (SQLException se)
    {
      mLog.severe(se.getMessage(), se);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    EMMenuCommandResult cmdResult = super.execute(emContext);
    // Any parameters from the base result are dropped: the new map carries only empty target and
    // type values.
    Map<String, String> pMap = new HashMap<String, String>();
    pMap.put("target", "");
    pMap.put("type", "");
    cmdResult.setParamsMap(pMap);



    return cmdResult;

  }

}
