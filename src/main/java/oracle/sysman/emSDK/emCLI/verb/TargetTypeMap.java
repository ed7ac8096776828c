package oracle.sysman.emSDK.emCLI.verb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Utility class for target type mapping
 */
public class TargetTypeMap {
	private final static String EXTERNAL_GROUP = "group";
	private final static String EXTERNAL_REDUNDANCY_GROUP = "redundancy_group";
	/**
	 * The cache is filled lazily by isCompositeType and shared by every caller without
	 * synchronization.
	 */
	private static ArrayList s_compTargetTypes = null;
	private static final String COMP_TYPE_QUERY = "SELECT DISTINCT target_type "
			+ " FROM mgmt_type_properties WHERE property_name IN ('is_aggregate','is_composite','is_system',"
			+ "'is_group') " + "   AND property_value='1'";
	private final static String ALL_EXTERNAL_GROUP_TYPES = "group|redundancy_group";
	/**
	 * Both "group" and "composite" map to "composite", so translating an already internal name
	 * leaves it unchanged.
	 */
	private static HashMap toInternalGroupType = new HashMap();
	private static HashMap toExternalGroupType;
	static {
		toInternalGroupType.put("group", "composite");
		toInternalGroupType.put("composite", "composite");
		toInternalGroupType.put("redundancy_group", "redundancy_group");
		// This reverse map is not an exact inverse: "composite" always goes back to "group", never
		// to "composite".
		toExternalGroupType = new HashMap();
		toExternalGroupType.put("composite", "group");
		toExternalGroupType.put("redundancy_group", "redundancy_group");
	}

	/**
	 * Maps the targetType to internal format if it is group type, otherwise just
	 * return targetType.
	 * 
	 * @param externalType target type maybe group external type(group, redundancy
	 *                     group)
	 * @return internal target type
	 */
	public static String toInternal(String externalType) {
		// Types with no entry in the map pass through unchanged, and so does null.
		String internalType = (String) toInternalGroupType.get(externalType);
		if (internalType == null)
			return externalType; // TODO: need to verify it is a target type.
		return internalType;
	}

	/**
	 * Maps the targetType to external format if it is group type, otherwise just
	 * return targetType.
	 * 
	 * @param internalType target type maybe group internal type(composite,
	 *                     redundancy_group)
	 * @return external target type
	 */
	public static String toExternal(String internalType) {
		String externalType = (String) toExternalGroupType.get(internalType);
		if (externalType == null)
			return internalType; // TODO: need to verify it is a target type.
		return externalType;
	}

	/**
	 * Checks the targetType is group type
	 */
	public static boolean isGroupType(String targetType) {
		// This is true for both external and internal group names, for example "group" and
		// "composite".
		return toInternalGroupType.containsKey(targetType);
	}

	/**
	 * Checks the targetType is composite type.
	 * 
	 * @param conn
	 * @param targetType
	 * @return
	 * @throws SQLException
	 */
	public static boolean isCompositeType(Connection conn, String targetType) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		// An empty cache counts as unloaded, so if the query returns no rows it runs again on
		// every call.
		if (s_compTargetTypes == null || s_compTargetTypes.size() == 0) {
			// The cache is replaced before the query runs, so if the query fails, an empty list
			// stays and the next call retries.
			s_compTargetTypes = new ArrayList();
			try {
				stmt = conn.prepareStatement(COMP_TYPE_QUERY);
				rs = stmt.executeQuery();
				// Duplicate rows are not possible here because the query uses DISTINCT.
				while (rs != null && rs.next())
					s_compTargetTypes.add(rs.getString(1));
			} finally {
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
			}
		}
		return s_compTargetTypes.contains(targetType);
	}

	/**
	 * Checks the targetType is host type.
	 * 
	 * @param targetType
	 * @return
	 */
	public static boolean isHostType(String targetType) {

		// A null targetType throws NullPointerException here, and the same holds for isAgentType.
		return targetType.equals("host");
	}

	/**
	 * Checks the targetType is agent type.
	 * 
	 * @param targetType
	 * @return
	 */
	public static boolean isAgentType(String targetType) {

		return targetType.equals("oracle_emd");
	}

	   /**
	    * Only a type name that follows a colon is rewritten, and the \b boundary stops partial
	    * matches; ":composite_x" stays as it is, while ":composite" becomes ":group".
	    */
	   public static String changeInternalToExternal(String msg) {
	       if (msg.indexOf(':') != -1) {
              Iterator iter = toExternalGroupType.keySet().iterator();
              while (iter.hasNext()) {
                  String internalType = (String)iter.next();
                  // Internal type names go into the pattern unescaped, so any future key that
                  // contains regex metacharacters would change what matches.
                  String internalRegexp = ":" + internalType + "\\b";
                  msg = msg.replaceAll(internalRegexp, ":" + TargetTypeMap.toExternal(internalType));
              }
	       }
	       return msg;
	   }
}
