/*
 * Navigation menu command whose item stays visible only while the repository holds at least one
 * target of type oracle_dblra or oracle_vra with manage_status 2. The check is a count query that
 * runs on each getMenuItem call where the superclass left the item visible. Executing the command
 * keeps the superclass result but gives it a parameter map with empty target and type values.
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
   * Counts targets of the two bound types. hasAmTarget fills the ? slots in order: oracle_dblra
   * first, then oracle_vra.
   */
  private static final String HAS_AM_SQL =
    "   SELECT count(*)\n" +
    "     FROM mgmt_targets\n" +
    "    WHERE target_type IN (?,?)\n" +
    "      AND manage_status=2";

  private static Logger mLog = Logger.getLogger(AmTargetsNavigationMenuCommand.class);

  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem mi = super.getMenuItem(emContext);
    // An item the superclass already hid is returned unchanged, and no query is run.
    if (!mi.isVisible())
    {
      return mi;
    }

    // Menu item is currently visible, check to see if we should hide 
    // the item.
    if (!hasAmTarget(emContext))
    {
      mi.setVisible(false);
    }

    return mi;
  }
  
  /**
   * Any SQLException is logged as severe and yields false, which hides the menu item. The
   * statement and result set are passed to JDBCUtil.close whether or not the query succeeded.
   */
  private boolean hasAmTarget(EMContext emContext)
  {
    boolean result = false;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      
      stmt = repConn.prepareStatement(HAS_AM_SQL);
      
      stmt.setString(1,"oracle_dblra");
      stmt.setString(2,"oracle_vra");
      
      rs = stmt.executeQuery();
      
      // COUNT(*) yields a single row. For example, a count of 3 sets true, while 0 leaves the
      // result false.
      if(rs.next())
      {
        int numTargets = rs.getInt(1);
        if(numTargets > 0)
        {
          result = true;
        }
      }
    }
    catch(SQLException se)
    {
      mLog.severe(se.getMessage(), se);
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
    
    return result;
  }

  public AmTargetsNavigationMenuCommand()
  {
    super();
  }

  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    EMMenuCommandResult cmdResult = super.execute(emContext);
    // Replaces the superclass's parameter map with one where target and type are both empty
    // strings.
    Map<String,String> pMap = new HashMap<String, String>();
    pMap.put("target", "");
    pMap.put("type", "");
    cmdResult.setParamsMap(pMap);
    return cmdResult;
  }
}
