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
 * Same rule as the Exalogic command, for targets of type opcm_system.
 */
public class OPCMNavigationMenuCommand extends EMNavigationMenuCommand
{
   private static final String HAS_OPCM_SQL =
      "SELECT count(*) FROM mgmt_targets WHERE target_type='opcm_system'";
   /**
    * This logger is registered under MWMNavigationMenuCommand, so messages from this class appear
    * under that name.
    */
   private static Logger mLog = Logger.getLogger(MWMNavigationMenuCommand.class);

   public EMMenuItem getMenuItem(EMContext emContext) 
   {
      EMMenuItem mi = super.getMenuItem(emContext);
      // if the menuitem isn't visible, there is no point checking for anything
      if (!mi.isVisible()) return mi;
      // if there are no OPCM System targets owned, don't show the menuitem
      if (!hasOPCMTarget(emContext)) mi.setVisible(false);
      return mi;
   }

   private boolean hasOPCMTarget(EMContext emContext) {
      // Runs the base command before querying.
      super.execute(emContext);
      boolean result = false;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
         Connection repConn =
            EMExecutionContext.getExecutionContext().getConnection();
         stmt = repConn.prepareStatement(HAS_OPCM_SQL);
         rs = stmt.executeQuery();
         // count(*) returns a single row; a count of zero or a SQLException leaves result false
         // and hides the item.
         if (rs.next()) {
            int numOPCMTargets = rs.getInt(1);
            if (numOPCMTargets > 0) result = true;
         }
      } catch (SQLException se) {
         // since we cannot determine if there are OPCM System targets, let's
         // log a severe error; the menu item is then hidden.
         mLog.severe(se.getMessage(),se);
      } finally {
         // The connection belongs to the execution context and is not closed here.
         JDBCUtil.close(stmt, rs);
      }
      return result;
   }
}
