package oracle.sysman.core.infiniband.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Hides the 'IB Network Home' menu item when the page target is a member of an exalogic_system
 * aggregate, and leaves visibility unchanged otherwise.
 */
public class IBNavigationMenuCommand extends EMNavigationMenuCommand {
	private static Logger mLog = Logger.getLogger(IBNavigationMenuCommand.class);
	private String sql = "select aggregate_target_type    "+
						   "from mgmt$target_flat_members   " +
						  "where member_target_name = ?     " + 
						    "and member_target_type = ?";
	@Override
	public EMMenuItem getMenuItem(EMContext emContext) {
		EMMenuItem mi = super.getMenuItem(emContext);
		/**
		 * No need to check for anything if 'IB Network Home' target page itself is not visible.
		 */
		if (!mi.isVisible()){
			return mi;
		}
		if(!monitoringSettingsRequired(emContext)){
			mi.setVisible(false);
		}
		return mi;
	}
	/**
	 * Returns true unless any aggregate row for this target is exalogic_system. With no rows
	 * or a SQL error it also returns true, so the item stays visible.
	 */
	private boolean monitoringSettingsRequired(EMContext emContext){
		ContextObject pageContext=emContext.getPageContext();
		String lTName = pageContext.getName();
		String lTType = pageContext.getType();
		
		Connection repConn = null;
		PreparedStatement statment = null;
		ResultSet rs=null;
		boolean retu=true;
		try {
			repConn=EMExecutionContext.getExecutionContext().getConnection();
			statment=repConn.prepareStatement(sql);
			statment.setString(1, lTName);
			statment.setString(2, lTType);
			rs=statment.executeQuery();
			
			String exaType="";
			while(rs.next()){
				if("exalogic_system".equals(rs.getString(1))){
					exaType="exalogic_system";
					break;
				}
			}
			// The empty default means a target in no aggregate keeps the item. Every row
			// returned is checked, in whatever order the database gives.
			if(exaType.equals("exalogic_system")){
				retu=false;
			}
		} catch (SQLException se) {
			mLog.severe(se.getMessage(), se);
		}
		finally{
			JDBCUtil.close(repConn,statment, rs);
		}
		return retu;
	}
}
