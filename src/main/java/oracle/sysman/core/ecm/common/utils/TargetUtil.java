/*
 * Finds target GUIDs in two ways: by target property filters on mgmt_target_properties, or as the
 * members of composite targets read from the flat group memberships. filterTargets chooses between
 * them: a non-empty property list decides on its own, and the composite types are used only when
 * no property list is given. Each query method gets its own connection from DBHelper and closes it
 * in a finally block. The filter builders only append text to a StringBuilder passed in by the
 * caller.
 */
package oracle.sysman.core.ecm.common.utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.ecm.common.pojo.TargetProperty;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetUtil {

	private static final Logger s_logger = Logger.getLogger(TargetUtil.class);

	/**
	 * getCompositeTypes and isCompositeTargetType both test membership in this list, so adding a
	 * type here changes both.
	 */
	private static final List<String> COMPOSITE_TARGET_TYPES = new ArrayList<>(Arrays.asList("generic_system", "composite"));

	/**
	 * This method query the mgmt_target_properties for the given property
	 * name and property value and find out all the targets associated.
	 * The property value may contain wildcard, please replace wildcard in
	 * the property value if any.
	 * 
	 * @param propName Property name
	 * @param propValue Property value
	 * @return List of target GUIDs
	 */
	public static List<String> getTargetGuidFromProperties(String propName, String propValue) {
		List<String> results = new ArrayList<String>();
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		final StringBuilder stringBuffer = new StringBuilder();
		stringBuffer.append("select distinct target_guid from mgmt_target_properties where property_name = ?");
		stringBuffer.append(" and upper(property_value) like upper(?)");
		try {
			s_logger.info("getTargetGuidFromProperties - query: " + stringBuffer.toString());
			conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
			stmt.setString(1, propName);
			// Both the column and the value are upper-cased and the value is wrapped in %, so this
			// is a case-insensitive substring match: "prod" matches "PRODUCTION". A % or _ inside
			// propValue also acts as a LIKE wildcard.
			stmt.setString(2, "%" + propValue + "%");
			result = (OracleResultSet) stmt.executeQuery();

			if (result == null) {
				s_logger.info("getTargetGuidFromProperties - no result back. ");
			} else {
				s_logger.info("getTargetGuidFromProperties - Have result back.  ");
			}
			String guid = null;

			while (result.next()) {
				s_logger.fine("getTargetGuidFromProperties - Have result back in side while. ");
				guid = result.getString(1);

				results.add(guid);

			}
		} catch (SQLException ex) {
			s_logger.log(Level.SEVERE, "Error getTargetGuidFromProperties:", ex);
		} catch (Exception e) {
			s_logger.log(Level.SEVERE, "Error getTargetGuidFromProperties:", e);
		} finally {
			JDBCUtil.close(conn, stmt, result);
		}
		return results;

	}

	/**
	 * This method query the mgmt_target_properties for the given list of @TargetProperty
	 * and find out all the targets associated.
	 * The property value may contain wildcard, please replace wildcard in
	 * the property value if any.
	 * 
	 * @param propertiesList List of @TargetProperty
	 * @return List of target GUIDs
	 */
	public static List<String> getTargetGuidFromProperties(List<TargetProperty> propertiesList) {
		List<String> results = new ArrayList<String>();
		Connection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		StringBuilder stringBuffer = new StringBuilder();
		stringBuffer.append("select distinct target_guid from mgmt_target_properties where ");
		// addPropertyFilter writes the values as SQL literals, so this statement has no
		// placeholders and no bind calls follow.
		stringBuffer = addPropertyFilter(stringBuffer, propertiesList);
		try {
			s_logger.info("getTargetGuidFromProperties - query: " + stringBuffer.toString());
			conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
			result = (OracleResultSet) stmt.executeQuery();

			if (result == null) {
				s_logger.info("getTargetGuidFromProperties - no result back. ");
			} else {
				s_logger.info("getTargetGuidFromProperties - Have result back.  ");
			}
			String guid = null;

			while (result.next()) {
				s_logger.fine("getTargetGuidFromProperties - Have result back in side while. ");
				guid = result.getString(1);

				results.add(guid);

			}
		} catch (SQLException ex) {
			s_logger.log(Level.SEVERE, "Error getTargetGuidFromProperties:", ex);
			// Unlike the single-property overload, an SQLException is rethrown here. Other
			// exceptions are still only logged.
			throw new RuntimeException("Error getTargetGuidFromProperties", ex);
		} catch (Exception e) {
			s_logger.log(Level.SEVERE, "Error getTargetGuidFromProperties:", e);
		} finally {
			JDBCUtil.close(conn, stmt, result);
		}
		return results;

	}

	/**
	 * 
	 * Simple method to append a column filter in the query based on the number of 
	 * values specified
	 * 
	 */
	public static StringBuilder appendFilterWithStringArray(StringBuilder query, String columnName,
			List<String> columnValues) {
		// A null or empty list appends nothing. Both branches start with " and ", so the query
		// must already end in a WHERE condition.
		if (columnValues != null && columnValues.size() > 0) {
			if (columnValues.size() == 1) {
				// With a single value, the value is written inline with its quotes doubled:
				// O'Brien becomes 'O''Brien'.
				String value = columnValues.get(0) == null ? null : columnValues.get(0).replace("'", "''");
				query.append(" and " + columnName + " = '" + value + "' ");
			} else {
				// With two or more values, one ? placeholder is written. The caller must bind it
				// to an array of type SYSMAN_TYPES.MGMT_SHORT_STRING_ARRAY. The cardinality hint
				// is fixed at 10 whatever the list size.
				query.append(" and " + columnName + " in " + "(select /*+ cardinality(arr, " + 10
						+ ") */ column_value" + " from  table (cast (" + "? " + " as " + "SYSMAN_TYPES"
						+ ".MGMT_SHORT_STRING_ARRAY" + ")) arr)");
			}
		}

		return query;
	}

	public static StringBuilder addPropertyFilter(final StringBuilder stringBuffer, List<TargetProperty> propList) {
		String propName = null;
		String propValue = null;
		String subQuery = null;
		// Properties are grouped by name. Conditions for the same name are ORed in one
		// parenthesised group, and each further name adds an INTERSECT with a new select, so a
		// target must match at least one value of every name. Example: (os, linux), (os, aix),
		// (env, prod) gives "( os-linux or os-aix ) intersect select ... where (env-prod )". The
		// HashMap gives no fixed key order, but INTERSECT does not depend on it.
		if (propList != null && !propList.isEmpty()) {
			HashMap<String, List<TargetProperty>> propMap = new HashMap<String, List<TargetProperty>>();
			List<TargetProperty> subList = null;
			for (TargetProperty prop : propList) {
				propName = prop.getPropName();
				if (propMap.containsKey(propName)) {
					subList = propMap.get(propName);
				} else {
					subList = new ArrayList<TargetProperty>();
				}
				subList.add(prop);
				propMap.put(propName, subList);
			}
			Set<String> keySet = propMap.keySet();
			if (keySet != null && !keySet.isEmpty()) {
				boolean multipleProp = false;
				for (String key : keySet) {
					subList = propMap.get(key);
					boolean multiple = false;
					// The first group opens only a parenthesis, because the caller has already
					// written the leading select up to "where ".
					if (multipleProp) {
						stringBuffer.append(" intersect ");
						stringBuffer.append(
								"select distinct target_guid from mgmt_target_properties where (");
					} else {
						stringBuffer.append(" ( ");
					}
					for (TargetProperty prop : subList) {
						propName = prop.getPropName();
						propValue = prop.getPropValue();
						// quotes are doubled so the values stay inside the SQL literals
						if (propName != null) {
							propName = propName.replace("'", "''");
						}
						if (propValue != null) {
							propValue = propValue.replace("'", "''");
						}
						// As in the single-property lookup, each value is a case-insensitive
						// substring match, written inline instead of bound.
						subQuery = "(property_name = '" + propName + "' and upper(property_value) like upper('%"
								+ propValue + "%'))";
						if (multiple) {
							stringBuffer.append(" or " + subQuery);
						} else {
							stringBuffer.append(subQuery);
						}
						if (!multiple) {
							multiple = true;
						}
					}
					stringBuffer.append(" ) ");
					if (!multipleProp) {
						multipleProp = true;
					}
				}
			}
		}
		return stringBuffer;
	}

	public static List<String> getCompositeTypes(List<String> targetTypes) {
		// A null or empty input is returned as the same reference. Otherwise a new list keeps the
		// matching types in input order, duplicates included.
		if (null == targetTypes || targetTypes.isEmpty()) return targetTypes;
		final List<String> compositeTypes = targetTypes.stream()
							.filter(targetType -> COMPOSITE_TARGET_TYPES.contains(targetType))
							.collect(Collectors.toList());
		return compositeTypes;
	}

	public static boolean isCompositeTargetType(String targetType) {
		return COMPOSITE_TARGET_TYPES.contains(targetType);
	}

	public static List<String> getMemberTargetGuids(List<String> compositeTargetTypes) throws SQLException {
		List<String> memberTargetGuids = new ArrayList<>();
		// An empty list returns at once without opening a connection.
		if (null == compositeTargetTypes || compositeTargetTypes.isEmpty()) return memberTargetGuids;

		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		StringBuilder query = new StringBuilder();
		try {
			conn = DBHelper.getDBConnection();
			
			query.append(
					"WITH\n" +
					"-- first get exa system targets\n" +
					"systargets AS (\n" +
					"    SELECT unique\n" +
					"        g.composite_target_name as eng_sys,\n" +
					"        g.composite_target_type,\n" +
					"        g.composite_target_guid\n" +
					"    FROM\n" +
					"        mgmt$group_flat_memberships g\n"
			);
			// Exactly one array is bound to the statement below, so the filter appended here must
			// leave exactly one placeholder.
			ECMUtil.appendFilterWithStringArray(query, "composite_target_type", compositeTargetTypes, "g", true);
                	// membersorg joins every membership row of the selected composite GUIDs, and
                	// the final select returns each member GUID once.
                	query.append(
                                " ),\n" +
                                "membersorg AS (\n" +
                                "SELECT unique\n" +
                                "        g.member_target_name as target_name,\n" +
                                "        g.member_target_type as target_type,\n" +
                                "        g.member_target_guid as target_guid,\n" +
                                "        g.composite_target_name as eng_sys\n" +
                                "    FROM\n" +
                                "        mgmt$group_flat_memberships g,\n" +
                                "        systargets s\n" +
                                "            WHERE\n" +
                                "                   s.composite_target_guid = g.composite_target_guid)\n" +
				" select distinct target_guid  from membersorg " 
			);
			stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
			int index = 1;
			stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", compositeTargetTypes.toArray(new String[0])));
			// This method catches nothing, so an SQLException reaches the caller after the finally
			// block has closed the statement, result set and connection.
			rs = DBHelper.executeQuery(stmt, query.toString(), "ConfigManagement : getMemberTargetGuids");
			while(rs.next()) {
				memberTargetGuids.add(rs.getString(1));
			}
		} finally {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
		}
		return memberTargetGuids;
	}
	
	public static List<String> filterTargets(List<String> compositeTargetTypes, List<TargetProperty> propList) throws SQLException {
		List<String> propTargetGuids = null;
		// A non-empty property list takes precedence: compositeTargetTypes is then ignored even
		// when the property lookup finds nothing.
		if (propList != null && !propList.isEmpty()) {
			// This overload rethrows an SQLException as a RuntimeException, so a database error
			// does not fall through to the composite lookup.
			propTargetGuids = getTargetGuidFromProperties(propList);
            if (propTargetGuids != null && !propTargetGuids.isEmpty()) {
                s_logger.info("property target guids are not empty");
                return propTargetGuids;
            }else{
            	// No match returns null rather than an empty list, and so does a call where both
            	// inputs are null or empty.
            	return null;
            }
        }
		List<String> memberTargetGuids = null;
		if (compositeTargetTypes != null && !compositeTargetTypes.isEmpty()) {
			// An SQLException from the membership query propagates, as the throws clause declares.
			memberTargetGuids = getMemberTargetGuids(compositeTargetTypes);
            if (memberTargetGuids != null && !memberTargetGuids.isEmpty()) {
                s_logger.info("member target guids are not empty");
                return memberTargetGuids;
            }else{
            	return null;
            }
		}
        return null;
	}

}
