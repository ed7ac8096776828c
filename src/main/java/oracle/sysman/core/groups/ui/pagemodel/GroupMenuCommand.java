package oracle.sysman.core.groups.ui.pagemodel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * The menucommand object which handles the dynamic display of menu items for a
 * group target
 *
 */
public class GroupMenuCommand extends EMNavigationMenuCommand
{
	private static Log4jLogger m_logger = Log4jLogger.getLogger(GroupMenuCommand.class);

	private static String OLD_DASHBOARD = "oracle.sysman.core.systems.oldDashboard";
	
	/**
	 * Menu id that triggers a fresh database lookup; other group menu items reuse the flags it
	 * leaves in the session.
	 */
	private final String COMPOSITE_FIRST_MENU_ITEM = "composite_goto_group_dashboard";
	

	public GroupMenuCommand()
	{
		super();
	}

	/**
	 * @return Returns the menu item to be displayed on the page
	 */
	@Override
	public EMMenuItem getMenuItem(EMContext emContext)
	{

		EMMenuItem mi = super.getMenuItem(emContext);
		String menuID = mi.getId();
		ConfigManager mgr = ConfigManager.getInstance();
		// When this property is true the old dashboard menu item is shown and the new one hidden;
		// it defaults to false.
		boolean old = mgr.getBooleanProperty(OLD_DASHBOARD, false);
		
		ContextObject pageContext = null;
		//Get the page context from the EM context
		pageContext = emContext.getPageContext();
		
		String targetName = pageContext.getName();		
		
		FacesContext fContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
		HttpSession session = request.getSession(true);
		
		// The key is per group name, so flags for different groups in one session do not overwrite
		// each other.
		String sessionKey =  "GroupMenuItems::composite::"+targetName;
		
		Map <String, Integer> groupInfoMap = null;
		
		// Comparison ignores case, so the menu id matches in any letter case.
		if(COMPOSITE_FIRST_MENU_ITEM.equalsIgnoreCase(menuID))
		{
			//query the DB and get the group information
			groupInfoMap = getGroupInfoForMenuItems(targetName);
			
			//put the values in session
			session.setAttribute(sessionKey, groupInfoMap);
		}
		else{
			//for any other menu items, it is assumed that they would have the a session value stored under the same sessionValue
			groupInfoMap = (HashMap)session.getAttribute(sessionKey);
			
		}
		
		//Query the DB if the session has no values
		if (groupInfoMap == null || groupInfoMap.isEmpty())
		{
			// The map from the database can itself be empty when the procedure returns no row; the
			// flag lookups below then treat the missing flags as false.
			groupInfoMap = getGroupInfoForMenuItems(targetName);
		} 
		
		
		// Edit menu items need operator privilege; the plain edit item is shown only for non-admin
		// groups and the admin edit item only for admin groups.
		if("composite_edit_group".equalsIgnoreCase(menuID) || "composite_edit_admin_group".equalsIgnoreCase(menuID))
		{
			boolean hasPriv = false;
			//determine enablement
			if (groupInfoMap != null && Integer.valueOf(1).equals(groupInfoMap.get("hasOperatorPriv")))
				hasPriv = true;
		
			boolean isAdminGroup = false;
			if (groupInfoMap != null && Integer.valueOf(1).equals(groupInfoMap.get("isAdminGroup")))
				isAdminGroup = true;			
					
			if("composite_edit_group".equalsIgnoreCase(menuID))
			{
				mi.setVisible(!isAdminGroup && hasPriv);
			}
			else
				mi.setVisible(isAdminGroup && hasPriv);
				
		}
		else if (COMPOSITE_FIRST_MENU_ITEM.equalsIgnoreCase(menuID))
		{
			//We can display either one of the two menu items here
			//If old Dashboard should be visible, then set the new one to invisible
			if (old)
				mi.setVisible(true);
			else
				mi.setVisible(false); //set it to invisible otherwise..
			
		}
		else if("composite_goto_group_dashboard_new".equalsIgnoreCase(menuID))
		{
			//We can display either one of the two menu items here
			//If old Dashboard should be visible, then set the new one to invisible
			if (old)
				mi.setVisible(false); //set it to invisible otherwise..
			else
				mi.setVisible(true);
			
		}
		else if ("composite_goto_group_storage_details".equalsIgnoreCase(menuID) || "composite_goto_backup".equalsIgnoreCase(menuID) || "composite_goto_config".equalsIgnoreCase(menuID) 
				 || "generic_system_goto_backup".equalsIgnoreCase(menuID) || "generic_system_goto_config".equalsIgnoreCase(menuID))
		{
			// The storage details item needs a host in the group and the storage menu property
			// enabled; the other listed items need databases in the group.
			if("composite_goto_group_storage_details".equalsIgnoreCase(menuID))
			{
				boolean grpContainsHost = false;
				if (groupInfoMap != null && Integer.valueOf(1).equals(groupInfoMap.get("containsHost")))
					grpContainsHost = true;
				
				boolean showMenuItem = grpContainsHost ;
				
				//Only look up the property when the group contains a host
				if (showMenuItem)
					showMenuItem = mgr.getBooleanProperty("oracle.sysman.core.host.storage.showStorageDetailsMenu", false);
				
				mi.setVisible(showMenuItem);
			}
			else 
			{
				boolean grpContainsDatabases = false;
				if (groupInfoMap != null && Integer.valueOf(1).equals(groupInfoMap.get("containsDatabases")))
					grpContainsDatabases = true;
				
				mi.setVisible(grpContainsDatabases);
			}
		}
		
		return mi;
	}

	/**
	 * @return The group info flags used by the menu items
	 */
	private Map<String, Integer> getGroupInfoForMenuItems(String groupName)
	{
		// Flags are 1 for true; if several rows come back, the last row's values win because each
		// loop overwrites the same keys.
		HashMap <String, Integer> infoMap = new HashMap <String, Integer>();
		
		OracleCallableStatement stmt    = null;
     	ResultSet     resultSet = null;
		OracleConnection dbConn = null;
		
		try{
			String query = "begin em_groups_ui.get_flags_for_group_menus(?,?);end;";

	        dbConn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
	        stmt = (OracleCallableStatement) dbConn.prepareCall(query);
	        stmt.clearParameters();
	        stmt.setString(1,groupName);
	        stmt.registerOutParameter(2, OracleTypes.CURSOR);

	        stmt.execute();
	        resultSet = (OracleResultSet)stmt.getCursor(2);

	        
	        while (resultSet.next())
	        {
	            infoMap.put("hasOperatorPriv", resultSet.getInt(1));
	            infoMap.put("isAdminGroup", resultSet.getInt(2));
	            infoMap.put("containsHost", resultSet.getInt(3));
	            infoMap.put("containsDatabases", resultSet.getInt(4));
	        }		
		}catch(SQLException e)
		{
			m_logger.error(e);
			e.printStackTrace();
		}
		finally
		{
			// Connection, statement and cursor are closed whether or not the call failed; on a SQL
			// error the map returned is empty.
			JDBCUtil.close(dbConn, stmt, resultSet);
		}
		
		return infoMap;
		
	}
}
