/*
 * Disables the JMX migration menu item for JBoss server and partition targets, based on useJMX
 * properties in the repository. getMenuItem calls shouldEnable only for the two migration item
 * ids; every other item is returned as the superclass built it.
 */
package oracle.sysman.as.jboss.uimodel;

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

public class JBossMigrateJMXMenuCommand extends EMNavigationMenuCommand {

	/**
	 * Lists the useJMX properties of the direct members of the named composite target.
	 */
	String partMemQuery = 
		"with tempMems as (select member_target_guid from mgmt_target_memberships where composite_target_guid = " +
		"(select target_guid from mgmt_targets where target_name = ? and target_type = ?))" +
	 	" select property_name, property_value from mgmt_target_properties join tempMems " +
	 	"on mgmt_target_properties.target_guid=tempMems.member_target_guid and property_name = 'useJMX'";
	
	/**
	 * Finds composites that contain this target as a member of this type.
	 */
	String checkPartitionQuery = "select composite_target_name from mgmt_target_memberships where member_target_type=? and member_target_name=?";
	
	String propQuery = 
		"select property_name,property_value  from mgmt_target_properties where target_guid = " + 
		"(select target_guid from mgmt_targets where target_name = ? and target_type = ?) " +
		"and property_name='useJMX'";
	
	@Override
	public EMMenuItem getMenuItem(EMContext emContext) {
		EMMenuItem mi = super.getMenuItem(emContext);

		if ("jboss_j2eeserver_goto_as_migrate_jmx".equals(mi.getId()) && !shouldEnable(emContext)) { 
			mi.setDisabled(true);
		} else if ("jboss_partition_goto_as_migrate_jmx".equals(mi.getId()) && !shouldEnable(emContext)) { 
			mi.setDisabled(true);
		}
		return mi;
	}
	
	/**
	 * For a jboss_partition, returns true only if some member has useJMX false. For any other
	 * type, it returns false if the target belongs to a composite or its own useJMX is true. It
	 * returns true if there is no useJMX row, the value is anything else, or a SQLException
	 * occurs.
	 */
	private boolean shouldEnable(EMContext emContext) {

		ContextObject pageContext = emContext.getPageContext();
		String type = pageContext.getType();
		String target = pageContext.getName();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs =null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			if (type.equalsIgnoreCase("jboss_partition")) {
				stmt = conn.prepareStatement(partMemQuery);
				stmt.setString(1, target);
				stmt.setString(2, type);
				rs = stmt.executeQuery();
				while(rs.next()) {
					if (("useJMX").equalsIgnoreCase(rs.getString(1))) {
						if (("false").equalsIgnoreCase(rs.getString(2)))
							 return true;
					}
				}
				return false;
			} else {
				stmt = conn.prepareStatement(checkPartitionQuery);
				stmt.setString(1, type);
				stmt.setString(2, target);
				rs = stmt.executeQuery();
				if (rs.next())
					return false;
				else {
					// Closes the first lookup before stmt and rs are reused for the property
					// query.
					JDBCUtil.close(stmt,rs);
					stmt = conn.prepareStatement(propQuery);
					stmt.setString(1, target);
					stmt.setString(2, type);
					rs = stmt.executeQuery();
					if (rs.next()) {
						String bool = rs.getString(2); 
						if (("useJMX").equalsIgnoreCase(rs.getString(1))) { 
							if (("true").equalsIgnoreCase(bool))
								return false;
						}
					} else {
						return true;
					}
				}
			}
		} catch(SQLException se) {
			se.printStackTrace();
			return true;
		}
		 finally {
			// Only the last statement and result set are closed here; the ones from checkPartitionQuery
			// are closed before propQuery runs.
			JDBCUtil.close(stmt,rs);
			JDBCUtil.close(conn);
		 }
		 
		  // Reached when the target's own useJMX row holds a value other than true.
		  return true;
	}
}
