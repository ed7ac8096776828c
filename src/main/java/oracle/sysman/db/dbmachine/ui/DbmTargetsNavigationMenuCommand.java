/*
 * Menu command whose item shows only when the repository holds at least one target of the three
 * listed types with manage_status 2. getMenuItem lets the superclass decide visibility first and
 * runs the count query only when the item is still visible. When the item is run, execute replaces
 * the navigation parameters with empty target and type values.
 */
package oracle.sysman.db.dbmachine.ui;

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

/**
 * Navigation menu command that is only shown when at least one managed
 * DB Machine / Exadata target exists, and that clears the target and type
 * parameters on navigation.
 * 
 */
public class DbmTargetsNavigationMenuCommand extends EMNavigationMenuCommand {
  private static final String DBM_TARGET_TYPE = "oracle_dbmachine";
  /**
   * Counts targets of the DB Machine type and of two Exadata types whose manage_status is 2. The
   * type names are literals in the SQL text, with no bind variables.
   */
  private static final String HAS_DBMACHINE_SQL =
    "SELECT count(*) FROM mgmt_targets t WHERE target_type in ('" + DBM_TARGET_TYPE + "', 'oracle_exadata_cloud_service', 'oracle_exadata_infrastructure') and manage_status=2";

  private static Logger mLog =
    Logger.getLogger(DbmTargetsNavigationMenuCommand.class);

  @Override
  public EMMenuItem getMenuItem(EMContext emContext) {
    EMMenuItem mi = super.getMenuItem(emContext);

    // An item the superclass has already hidden stays hidden, and no query is made.
    if (!mi.isVisible()) {
      return mi;
    }

    if (!hasDbmachineTarget(emContext)) {
      mi.setVisible(false);
    }

    return mi;
  }

  /**
   * Returns true only when the count is greater than zero. A SQLException is logged and gives
   * false, which hides the item.
   */
  private boolean hasDbmachineTarget(EMContext emContext) {
    boolean result = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
    EMConnection repConn =
      (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    stmt = repConn.prepareStatement(HAS_DBMACHINE_SQL);
    rs = stmt.executeQuery();

    if (rs.next()) {
      int numDbmTargets = rs.getInt(1);

      if (numDbmTargets > 0) {
        result = true;
      }
    }
    } catch (SQLException se) {
      mLog.severe(se.getMessage(), se);
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return result;
  }

  @Override
  public EMMenuCommandResult execute(EMContext emContext) {
    EMMenuCommandResult cmdResult = super.execute(emContext);

       
    // Both keys are mapped to empty strings, so the command result carries blank target and type
    // parameters.
    Map<String, String> pMap = new HashMap<String, String>();
    pMap.put("target", "");
    pMap.put("type", "");
      cmdResult.setParamsMap(pMap);
   
    return cmdResult;
  }
}
