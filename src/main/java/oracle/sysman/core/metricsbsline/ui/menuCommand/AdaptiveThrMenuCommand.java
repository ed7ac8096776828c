/*
 * Decides whether a navigation menu item is shown for the target in the current page context. The
 * base class builds the item, and its visibility is then set from a database check. That check
 * looks for at least one metric column that applies to the target's entity name and type. It runs
 * one parameterized query and reports true only when a row comes back, so any failure hides the
 * item.
 */
package oracle.sysman.core.metricsbsline.ui.menuCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class AdaptiveThrMenuCommand extends EMNavigationMenuCommand 
{
   /**
    * Shared by all instances; only isTargetBaselineable writes to it, and only when the lookup
    * fails.
    */
   private static Log4jLogger m_logger = Log4jLogger.getLogger(AdaptiveThrMenuCommand.class);
  
   
   @Override
   public EMMenuItem getMenuItem(EMContext emContext)
     {
        EMMenuItem mi = super.getMenuItem(emContext);
       
       FacesContext fc = FacesContext.getCurrentInstance();
       HttpServletRequest hsr = (HttpServletRequest)fc.getExternalContext().getRequest();
       ContextObject pageCxt = null;
       pageCxt = emContext.getPageContext(); 
		    
       // The item stays visible only when the lookup finds a matching row; an error inside the
       // lookup also yields false, so the item is hidden rather than the menu failing.
       boolean baseliable = isTargetBaselineable(emContext);
       mi.setVisible(baseliable);
       return mi;
     }
   
   
   /**
    * Returns true if the target named by the page context has at least one metric column in a
    * metric group version that fits it, and false when none is found or anything throws.
    */
   private boolean isTargetBaselineable(EMContext ctx)
     {
      PreparedStatement pstmt = null;
	  ResultSet  rs = null;
	  Connection conn = null;
       try
       {
              conn = EMExecutionContext.getExecutionContext().getConnection();
              ContextObject pageCxt = null;
          
              pageCxt = ctx.getPageContext();  
          
              // Name and type are bound as the two query parameters below, in that order.
              String targetName = pageCxt.getName();
              String targetType = pageCxt.getType();
       
              // The inner query joins each entity to its type's metric groups and to the group
              // version matching its type meta version; a version category property of a single
              // space acts as a wildcard, otherwise it must equal the entity's own value.
              // Extension groups (is_extension = 1) count only when the target is associated with
              // that group and the associated version lists the column, while other groups count
              // without that check. The outer query then keeps only rows for the given name and
              // type.
              String sql =
                "select entity_name,entity_Type from \n(\n"+ 
                 "select me.entity_name,me.entity_Type\n"+ 
                 "FROM   gc_manageable_entities me,\n"+ 
                 "       em_metric_groups g,\n"+ 
                 "       em_metric_group_ver gv,\n"+ 
                 "       em_metric_column_ver cv,\n"+ 
                 "       em_metric_columns c\n"+ 
                "WHERE  g.target_type                    = me.entity_type\n"+ 
                "  AND  g.metric_group_id                = c.metric_group_id\n"+ 
                "  AND  g.metric_group_id                = cv.metric_group_id\n"+ 
                "  AND  gv.metric_group_version_id       = cv.metric_group_version_id\n"+ 
                "  AND  cv.metric_column_id              = c.metric_column_id\n"+ 
                "  AND  g.metric_group_id                = gv.metric_group_id\n"+ 
                "  AND  gv.type_meta_ver = me.type_meta_ver\n"+ 
                "  AND  (gv.category_prop_1 = ' ' OR gv.category_prop_1 = me.category_prop_1)\n"+ 
                "  AND  (gv.category_prop_2 = ' ' OR gv.category_prop_2 = me.category_prop_2)\n"+ 
                "  AND  (gv.category_prop_3 = ' ' OR gv.category_prop_3 = me.category_prop_3)\n"+ 
                "  AND  (gv.category_prop_4 = ' ' OR gv.category_prop_4 = me.category_prop_4)\n"+ 
                "  AND  (gv.category_prop_5 = ' ' OR gv.category_prop_5 = me.category_prop_5)\n"+ 
                 "  AND  ((g.is_extension = 1\n"+ 
                 "          AND EXISTS (SELECT 1\n"+ 
                 "                        FROM  em_mext_target_assoc me_group_assoc,\n"+ 
                 "                              em_mext_columns  me_columns\n"+ 
                 "                       WHERE  me_group_assoc.metric_group_id        = g.metric_group_id\n"+ 
                 "                         AND  me_group_assoc.target_guid            = me.entity_guid\n"+ 
                 "                         AND  me_group_assoc.mext_version_id        = me_columns.mext_version_id\n"+ 
                 "                         AND  c.metric_column_name                  = me_columns.column_name))\n"+ 
                 "          OR g.is_extension = 0)\n"+
                 ") where entity_name =? \n"+
                 "       and entity_Type= ? "; 
			  
 		       
	          pstmt = conn.prepareCall(sql);
	          pstmt.setString(1, targetName);
		      pstmt.setString(2, targetType);
              rs = pstmt.executeQuery();
			  
           // Only the existence of a first row matters; its columns are never read.
           if(!rs.next()){
	         return false;
		   }
		   else
		     return true;
       }
       catch( Exception ex)
       {
          m_logger.error("Unable to create bsline menu cache ", ex);
		  return false;
       }
	   finally {
          // Runs on every path, including both early returns and the exception path, so the
          // connection, statement and result set are always released.
          JDBCUtil.close(conn, pstmt, rs);
      }

     }
}
