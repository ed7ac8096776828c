package oracle.sysman.bda.target.ui;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

/**
   Class to control when Hadoop Targets link appears in the navigation menu.
   If not BDA targets are present, menu item will not show up

 */
public class BdaTargetsNavigationMenuCommand extends EMNavigationMenuCommand
{

  private final static String BDA_TARGET_TYPE = "oracle_bda_cluster";

  /**
   * Counts clusters of this type with manage_status 2; the type is a constant, so the SQL takes no
   * bind values.
   */
  private static final String HAS_BDACluster_SQL =
    "SELECT count(*) FROM mgmt_targets t WHERE target_type='" +
    BDA_TARGET_TYPE + "' and manage_status=2";

  private static Logger mLog =
    Logger.getLogger(BdaTargetsNavigationMenuCommand.class);

  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem mi = super.getMenuItem(emContext);

    // A parent that already hides the item is left alone and no query is run.
    if (!mi.isVisible()) {
      return mi;
    }
    if (!hasBdaTarget(emContext)) {
      mi.setVisible(false);
    }
    return mi;
  }

  // hasBdaTarget
  // check if any bda target is present.  If no targets are present
  // then the menu item will be non accessible
  // return true if target is present
  private boolean hasBdaTarget(EMContext emContext)
  {
    // Runs the parent command before the count query; the page type and name read next are not
    // used in the query.
    super.execute(emContext);

    boolean result = false;
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      EMConnection repConn =
        (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

      stmt = repConn.prepareStatement(HAS_BDACluster_SQL);
      rs = stmt.executeQuery();

      if (rs.next()) {

        int numBdaTargets = rs.getInt(1);

        if (numBdaTargets > 0) { // found atleast one target?
          result = true;
        }
      }

    } catch (SQLException se) {
      // write log error
      mLog.severe(se.getMessage(), se);
      return result;
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return result;
  }
}
