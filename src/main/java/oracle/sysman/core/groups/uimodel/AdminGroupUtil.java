/*
 * Static helpers for the admin-group model. They read a group's criteria from the repository and
 * localize property names and values for display, build lookup maps from localized labels to
 * internal values, read the configured hierarchy height and width limits, and choose a default
 * depth for the hierarchy graph by walking an AdminGroup tree level by level. Queries run on the
 * execution context's connection and log SQL errors instead of throwing.
 */
package oracle.sysman.core.groups.uimodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.rsc.target.EMSysMsg;
import oracle.sysman.eml.target.grps.GroupUtil;

public class AdminGroupUtil {
	
	private static Logger m_logger = Logger.getLogger(AdminGroupUtil.class);
	
	/**
	 * One shared list, filled once in the static block; getRootCriteria returns this same instance
	 * to every caller.
	 */
	private static ArrayList<String> m_rootCriteria = new ArrayList<String>();
	
	private static final int FETCH_SIZE = 50;
	
	// number of nodes at a level above which that level is not recommended
	private static final int RECOMMENDED_BOTTOM_WIDTH = 20;
	
	static {
		m_rootCriteria.add("EM_AG_HIER_ROOT_NODE");
	}
	
	
	// gets all the properties and values for the AG
	
	public static LinkedHashMap<String, ArrayList<String>> getPropertiesAndValues(String agGuid) {
		// Keys are display property names in order of descending hierarchy level, each with its
		// display values in row order.
		LinkedHashMap<String, ArrayList<String>> ret = new LinkedHashMap<String, ArrayList<String>>();

		// outputs 
		// 1 - property name
		// 2 - property display name
		// 3 - property display nlsid
		// 4 - property value 
		// 5 - property value nlsid
		// 6 - property value from the criteria table
		
		String query = "select crit.property_name, atprops.property_display_name, atprops.PROPERTY_DISPLAY_NLSID, " +
				" prop_enum.PROPERTY_VALUE, prop_enum.PROPERTY_VALUE_NLSID, crit.property_value " +
				" from em_admin_group_criteria crit, em_property_enum prop_enum, mgmt_all_target_props atprops, em_admin_group_hierarchy hier " + 
				" where crit.group_target_guid = hextoraw(?) " +
				" and crit.property_name = atprops.property_name(+) " +
				" and crit.property_name = prop_enum.property_name(+)  " +
				" and prop_enum.property_value(+) = crit.property_value  " +
				" and hier.property_name = crit.property_name order by hier.level_no DESC";
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, agGuid);
			rs = pstmt.executeQuery();
			
			if (rs != null) {
				// System message bundle for the caller's locale, used to resolve NLS ids for
				// property names and values.
				ResourceBundle emSys = ResourceBundle.getBundle(EMSysMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
				ResourceBundle grpBundle = GroupsModelUtil.getProjBundle();
				while (rs.next()) {
					String propName = rs.getString(1);
					String propDisplayName = rs.getString(2);
					String propDisplayId = rs.getString(3);
					String propValue = rs.getString(4);
					String propValueId = rs.getString(5);
					String propValueFromGrpTbl = rs.getString(6);
					
					String propNameForDisplay = null;
					String propValueForDisplay = null;
					
					// Target type ignores enum metadata: the name comes from the group bundle and
					// the value is localized from the criteria table value.
					if ("target_type".equalsIgnoreCase(propName)) {
						propNameForDisplay = grpBundle.getString("TARGET_TYPE");
						propValueForDisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(propValueFromGrpTbl);
					} else {
						try {
							// Name: an NLS id goes through the bundle; otherwise a non-blank
							// display name, else the raw property name. A missing bundle key uses
							// the same fallback.
							if (propDisplayId == null) {
								if (propDisplayName != null && !"".equalsIgnoreCase(propDisplayName.trim())) {
									propNameForDisplay = propDisplayName;
								} else {
									propNameForDisplay = propName;
								}
							} else {
								propNameForDisplay = emSys.getString(propDisplayId);
							}
						} catch (MissingResourceException mre) {
							if (propDisplayName != null && !"".equalsIgnoreCase(propDisplayName.trim())) {
								propNameForDisplay = propDisplayName;
							} else {
								propNameForDisplay = propName;
							}
						}
						try {
							// Value: no enum match uses the criteria table value, no NLS id uses
							// the enum value, otherwise the bundle; a missing key falls back to
							// the enum value.
							if (propValueId == null && propValue == null) {
								propValueForDisplay = propValueFromGrpTbl;
							} else if (propValueId == null) {
								propValueForDisplay = propValue;
							} else {
								propValueForDisplay = emSys.getString(propValueId);
							}
						} catch (MissingResourceException mre) {
							propValueForDisplay = propValue;
						}
					}
					
					// Rows sharing a display name append to one list, which is what produces the
					// OR-joined values later.
					if (ret.containsKey(propNameForDisplay)) {
						ArrayList<String> al = ret.get(propNameForDisplay);
						al.add(propValueForDisplay);
					} else {
						ArrayList<String> al = new ArrayList<String>();
						al.add(propValueForDisplay);
						ret.put(propNameForDisplay, al);
					}
				}
			}
		} catch (SQLException e) {
			m_logger.warning("Exception occured while getting Properties and Values for Admin Group" + e.getMessage(), new Object[0]);
		} finally {
			JDBCUtil.close(pstmt, rs);
			// whatever was collected is returned, also on errors
			return ret;
		}
	}
	
	// calls above method and merge everything and returns
	// attrs with just one value are put in without "OR"s where as those with more
	// get "OR"s
	
	public static LinkedHashMap<String, String> getPropertiesAndValuesMerged(String agGuid) {
		LinkedHashMap<String, ArrayList<String>> propVals = getPropertiesAndValues(agGuid);
		LinkedHashMap<String, String> ret = new LinkedHashMap<String, String>();
		if (propVals == null || propVals.isEmpty()) {
			return ret;
		} else {
			String OR = " " + GroupsModelUtil.getProjBundle().getString("OR") + " ";
			for (String key : propVals.keySet()) {
				ArrayList<String> vals = propVals.get(key);
				// NOTE: to avoid empty "OR"
				int size0 = vals.size() - 1;
				String combinedValue = "";
				for (int i = 0; i <= size0 ; i++) {
					combinedValue = combinedValue + vals.get(i);
					if (i < size0) {
						combinedValue = combinedValue + OR;
					}
				}
				ret.put(key, combinedValue);
			}
			return ret;
		}
	}
	
	
	
	public static boolean isHierarchyAvailable() {
		String modelId = "viewScope.admin_groups_hierarchy_graph_model";
		// Resolves the view-scope graph model and casts it to AGHierarchyGraphModel.
		AGHierarchyGraphModel model = (AGHierarchyGraphModel) AdfUtil.resolveVariable(modelId);
		return model.isHierarchyAvailable();
	}
	
	
	// for lifecycle status

	public static HashMap<String, String> getLifecycleStatusInternalVals() {
		return GroupUtil.getLifecycleStatusInternalVals(false);
	}
	
	public static HashMap<String, String> getSiteInternalVals() {
		return GroupUtil.getSiteInternalVals(false);
	}
	
	// maps localized target type labels to internal target type names
	
	public static HashMap<String, String> getTargetTypeInternalNames() {
		// Two target types with the same localized label share one key, and the later row
		// overwrites the earlier.
		HashMap<String, String> ret = new HashMap<String, String>();

		String sql = "select distinct target_type from mgmt_targets";
		Connection c = null;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			c = EMExecutionContext.getExecutionContext().getConnection();
			stmt = c.createStatement();
			stmt.setFetchSize(FETCH_SIZE);
			stmt.execute(sql);
			rs = stmt.getResultSet();

			while (rs.next()) {
				String targetType = rs.getString(1);
                ret.put(TargetMetricUtil.getLocalizedTargetTypeLabel(targetType),targetType);
			}

		} catch (SQLException se) {
			m_logger.warning("AdminGroupUtil: Exception while getting internal value for Target Types", se);
		} finally {
			// Closes the connection as well, unlike getPropertiesAndValues, which closes only the
			// statement and result set.
			JDBCUtil.close(c, stmt, rs);
		}
		return ret;
	}
	
	
	public static ArrayList<String> getRootCriteria() {
		return m_rootCriteria;
	}
	
	/**
	 * Defaults to 4 when the property is absent or not an integer; any parsed value, including
	 * zero or negative, is used as is.
	 */
	public static int getHeightLimit() {
		int heightLimit = 4;
		
		ConfigManager cm = ConfigManager.getInstance();
		String agHeightLimitStr = cm.getProperty("admin_groups_height_limit");
		if (agHeightLimitStr != null) {
			try {
				heightLimit = Integer.parseInt(agHeightLimitStr);
			} catch (NumberFormatException nfe) {
				heightLimit = 4;
			}
		}
		
		return heightLimit;
	}
	
	public static int getWidthLimit() {
		// Defaults to 10 when the property is absent or not an integer.
		int widthLimit = 10;
		
		ConfigManager cm = ConfigManager.getInstance();
		String agWidthLimitStr = cm.getProperty("admin_groups_width_limit");
		if (agWidthLimitStr != null) {
			try {
				widthLimit = Integer.parseInt(agWidthLimitStr);
			} catch (NumberFormatException nfe) {
				widthLimit = 10;
			}
		}
		
		return widthLimit;
	}
	
	// NOTE: recommended = number of levels at which width of graph is under a particular number
	// returns level - 1 when num of nodes at a particular level > RECOMMENDED_BOTTOM_WIDTH
	// or when a node at the previous level has no children
	
	public static int getRecommendedDefaultLevel(AdminGroup root) {
		
		// Breadth-first walk: each pass collects all children of the current level as the next
		// level.
		int heightLimit = getHeightLimit();
		
		ArrayList<AdminGroup> parentAGs = new ArrayList<AdminGroup>();
		parentAGs.add(root);
		int level = 1;
		
		for (level =1 ; level <= heightLimit ; level++) {

			ArrayList<AdminGroup> newParentAGs = new ArrayList<AdminGroup>();
			for (AdminGroup ag : parentAGs) {
				if (ag.getChildren() != null) {
					newParentAGs.addAll(ag.getChildren());
				} else {
					// A node with null children ends the walk at the previous level; an empty
					// non-null list does not.
					return level - 1;
				}
			}
			
			// E.g. root with 3 children, each with 8 children: level 2 holds 24 nodes, more than
			// 20, so 1 is returned.
			if (newParentAGs.size() > RECOMMENDED_BOTTOM_WIDTH) {
				return level - 1;
			}
			
			parentAGs = newParentAGs;
		}
			
		// After a full loop level equals heightLimit + 1, so the last checked level is returned, e.g. limit 4 returns 4.
		return level - 1;
		
	}

}
