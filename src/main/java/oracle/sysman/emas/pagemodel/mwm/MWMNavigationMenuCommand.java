package oracle.sysman.emas.pagemodel.mwm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Shows its menu item only when the base command leaves it visible and the repository holds at
 * least one target of type exalogic_system.
 */
public class MWMNavigationMenuCommand extends EMNavigationMenuCommand
{
   private static final String HAS_EXALOGIC_SQL =
      "SELECT count(*) FROM mgmt_targets WHERE target_type='exalogic_system'";
   private static Logger mLog = Logger.getLogger(MWMNavigationMenuCommand.class);

   public EMMenuItem getMenuItem(EMContext emContext) {
      EMMenuItem mi = super.getMenuItem(emContext);
      // if the menuitem isn't visible, there is no point checking for anything
      if (!mi.isVisible()) return mi;
      // if there are no Exalogic System targets owned, don't show the menuitem
      if (!hasExalogicTarget(emContext)) mi.setVisible(false);
      return mi;
   }

   private boolean hasExalogicTarget(EMContext emContext) {
      // Runs the base command before querying.
      super.execute(emContext);
      boolean result = false;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
         Connection repConn =
            EMExecutionContext.getExecutionContext().getConnection();
         stmt = repConn.prepareStatement(HAS_EXALOGIC_SQL);
         rs = stmt.executeQuery();
         // count(*) always yields one row, so this fails only if the query itself fails; a count
         // of zero leaves result false.
         if (rs.next()) {
            int numExalogicTargets = rs.getInt(1);
            if (numExalogicTargets > 0) result = true;
         }
      } catch (SQLException se) {
         // since we cannot determine if there are Exalogic System targets, let's
         // log a severe error; the menu item is then hidden.
         mLog.severe(se.getMessage(),se);
      } finally {
         // Closes statement and result set only; the connection comes from the execution context
         // and is left open here.
         JDBCUtil.close(stmt, rs);
      }
      // False on zero targets and on any SQLException, so a database error hides the menu item.
      return result;
   }
}
