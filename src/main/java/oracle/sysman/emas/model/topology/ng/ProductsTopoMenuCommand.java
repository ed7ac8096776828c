/*
 * Menu command for a products topology page. getMenuItem decides visibility from a repository
 * query, and execute sets the page id before navigating. The query can only keep or withdraw the
 * parent's visibility; it never shows an item the parent hid.
 */
package oracle.sysman.emas.model.topology.ng;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Shows the products topology menu item only for targets that are members of a Fusion Apps product family target.
 */
public class ProductsTopoMenuCommand extends EMNavigationMenuCommand {
  private static final Logger s_log = Logger.getLogger(ProductsTopoMenuCommand.class);
  
  @Override
  public EMMenuItem getMenuItem(EMContext emContext) {
    // keep the item hidden if the parent command already hides it
    EMMenuItem mi = super.getMenuItem(emContext);
    if (!mi.isVisible()) {
      return mi;
    }
    
    ContextObject pageContext = emContext.getPageContext();
    String targetName = pageContext.getName();
    String targetType = pageContext.getType();
    // Without a name and type the query cannot be bound, so the item is returned as the parent
    // left it, which is visible at this point.
    if (targetName == null || targetType == null) {
      return mi;
    }
    
    // default to not showing
    mi.setVisible(false);
    
    // The outer select from dual returns one row only when a membership association (is_membership
    // = 1) links this target, matched by name and type, to a target whose type starts with
    // fusion_apps_pf_; otherwise it returns no rows.
    String query = " select 1 from dual where exists " + 
                   "  (select 1 from mgmt_flat_target_assoc a, " + 
                   "                 mgmt_targets t1, " + 
                   "                 mgmt_targets t2 " + 
                   "    where a.source_target_guid = t1.target_guid " + 
                   "      and a.assoc_target_guid = t2.target_guid " + 
                   "      and a.is_membership = 1 " + 
                   "      and t1.target_name = ? " + 
                   "      and t1.target_type = ? " + 
                   "      and t2.target_type like 'fusion_apps_pf_%') ";
  
    Connection connection = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      connection = EMExecutionContext.getExecutionContext().getConnection();
      stmt = connection.prepareStatement(query);
      // n++ binds the name and then the type, in the order of the two placeholders in the query.
      int n = 1;
      stmt.setString(n++, targetName);
      stmt.setString(n++, targetType);
      result = stmt.executeQuery();
      // Any returned row makes the item visible; no row leaves it hidden.
      if (result.next()) {
        mi.setVisible(true);
      }
    } catch (SQLException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Failed to query the repository for metric priorities", e);
      }
      
    } finally {
      // Closes the result, statement and connection on every path, including after an exception.
      JDBCUtil.close(connection, stmt, result);
    }
    return mi;
  }
  
  public EMMenuCommandResult execute(EMContext emContext) {
    // navigate to the products topology page
    InterPageMessageBean ipm = InterPageMessageBean.getCurrentInstance();
    Map<Object, Object> params = ipm.getParams();
    // Put before super.execute so the navigation picks up the page id; any earlier sdk_page_id is
    // replaced.
    params.put("sdk_page_id", "sdk-fa-topo-productsTopo");
    return super.execute(emContext);
  }
}
