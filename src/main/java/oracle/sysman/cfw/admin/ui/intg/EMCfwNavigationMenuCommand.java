/*
 * Decides whether the cloud admin home menu entry is shown, by counting oracle_cloud entities
 * named "Cloud" in the repository. getMenuItem builds the item through the superclass, runs the
 * query only for the cloudMenu id, and returns every other item unchanged.
 */
package oracle.sysman.cfw.admin.ui.intg;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

@SuppressWarnings("restriction")
public class EMCfwNavigationMenuCommand extends EMNavigationMenuCommand 
{
	
    private static final Logger LOGGER = Logger.getLogger(EMCfwNavigationMenuCommand.class);
    private static final String cloudMenu = "cfw_cloud_mgmt_admin_home";
    private String getCloudTgtSQL = "select count(*) from GC_MANAGEABLE_ENTITIES where entity_type='oracle_cloud' and entity_name='Cloud'";
    /**
     * This is written on each cloud menu lookup and is not reused as a cache between calls.
     */
    private Boolean isCloudTargetAccessible = null;
    
 // check if cloud target exists in GC_MANAGEABLE_ENTITIES
	private boolean verifyCloudTgt () {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// It starts as false, so an SQL or other error hides the menu.
		boolean cloudTgtAccessible = false;
		try {
			stmt = EMExecutionContext.getExecutionContext().getConnection().prepareStatement(getCloudTgtSQL);
			rs = stmt.executeQuery();
			if(null!= rs)
			{
				while(rs.next())	{
					// count(*) yields one row: 1 gives true, 0 gives false.
					cloudTgtAccessible = rs.getInt(1) != 0;
				}
			}
		}catch (SQLException sqe) {
			LOGGER.warning(sqe.getMessage(),sqe);
		}catch(Exception e){
			LOGGER.warning(e.getMessage(),e);
		}finally{
				// These run in finally, so both are released even when the query throws.
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
		}
		return cloudTgtAccessible;
	}

	@Override
	public EMMenuItem getMenuItem(EMContext emContext) {
		EMMenuItem menuItem = super.getMenuItem(emContext);
		// Only this menu id costs a database query.
		if(cloudMenu.equals(menuItem.getId())) {
			isCloudTargetAccessible = verifyCloudTgt();

			if (isCloudTargetAccessible) {
				menuItem.setVisible(true);
			}
			else {
				menuItem.setVisible(false);
			}
		}
		return menuItem;
	}
}
