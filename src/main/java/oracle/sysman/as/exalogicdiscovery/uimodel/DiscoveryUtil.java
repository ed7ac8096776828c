/*
 * Static helpers for a discovery UI. They validate and format user input, run parameterized
 * repository queries about targets, agents, associations, properties, plugin versions and metric
 * values, and build credential objects from a MonitoringCredentials holder. Each query helper
 * prepares one statement and closes the statement and result set in a finally block. All of them
 * except getMonitoringAgentForTarget use the connection passed in, and that one method gets and
 * closes its own. initDiscoveryInputForMode chains several helpers: it loads a target from the
 * repository and from its agent, copies its properties into a DiscoveryInput through
 * getDiscoveryInputfromExalogicTarget, then adds mode flags and backup and primary agent details.
 * Failure handling differs per method: some rethrow SQLException, others log it and return a
 * default such as false, null, an empty string, zero or a partly filled map.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DiscoveryUtil {
/**
 * Shared by every method here; query errors are logged through it before being either swallowed or
 * rethrown.
 */
private static final LoggerWrapper	s_log								= LoggerWrapper.getLogger(DiscoveryUtil.class);
	
	private static final int MAX_FETCH_INCIDENTS_SIZE	= 1500;

	private static int BAR_WIDTH_IN_PIXEL_WIDE = 165;

	/**
	 * Null, empty and whitespace-only strings all count as empty because trim removes leading and
	 * trailing characters at or below space, so "   " gives true and " a " gives false.
	 */
	public static boolean isEmptyString(String value) {
        if (value == null) {
            return true;
        }
        if (value.trim().equals("")) {
            return true;
        }
        return false;
    }

    /**
     * A null list is treated like an empty one so callers can pass unchecked lists; getArrayObject
     * relies on this to return null when there are no hosts.
     */
    public static boolean isListEmpty(List list) {
        if ((list == null) || (list.isEmpty()))
            return true;
        return false;
    }
    
    /**
     * Builds a database collection of type SMP_EMD_NVPAIR_ARRAY with one name/value pair per host,
     * each pair being the host name followed by the fixed string "host"; for hosts [a, b] the rows
     * are {a, host} and {b, host}. A null or empty list returns null, so callers must accept null
     * as meaning no hosts.
     */
    public static ARRAY getArrayObject(List<String> hosts, Connection conn) throws SQLException{ 
		if(isListEmpty(hosts)){
			return null;  // If list is empty, then we don't have any hosts to pass.
		}
		int size = hosts.size();
		// One row per host, column 0 holding the name and column 1 the type; each row becomes one
		// element of the collection.
		Object[][] selectedMbrTgts = new Object[size][2];
		for (int itr0 = 0; itr0 < size; itr0++) {
		selectedMbrTgts[itr0][0] = hosts.get(itr0);
		selectedMbrTgts[itr0][1] = "host";
	}
	try
	{
			// The collection type is looked up by name on this connection, so a type that is
			// unknown to that schema surfaces as the SQLException handled below.
			ArrayDescriptor nvpairDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
			ARRAY arrayObject = new ARRAY(nvpairDesc, conn,	selectedMbrTgts);
		
		return arrayObject;
	}
	catch (SQLException e)
	{
		// The failure is logged only at debug level and then rethrown unchanged, so the caller
		// still receives the original SQLException.
		s_log.debug("SQLException occured during MWMUtil:getArrayObject()", e);
		throw e;
			}

	}
	

    /**
     * The whole name must consist of one or more ASCII letters, digits, underscores or hyphens:
     * "ops_user-1" passes, "ops user" fails on the space and an empty name fails too. A null
     * username throws NullPointerException instead of the bundle message.
     */
    public static void validateUserName(String username, ResourceBundle bundle) throws Exception {
        if (!(username.matches("[a-zA-Z0-9_-]{1,}$"))) {
            throw new Exception(bundle.getString("INVALID_USERNAME"));
        }
    }
    
    /**
     * A name of 255 characters passes the length check and 256 fails; after that, each character
     * is checked in turn and the first bad one stops the scan.
     */
    public static void validateTargetName(String name, ResourceBundle bundle)
            throws Exception {

        if (name.length() > 255) {
            throw getValidationException(bundle.getString("TNAME_GRTR_256CHAR_EXCEPTION"), "");
        }
        char[] tgtNameChars = name.toCharArray();
        for (int i = 0; i < tgtNameChars.length; i++) {
            // A character is rejected only when its code is at most 127 and it is none of space,
            // hyphen, period, digit, colon (58), letter or underscore, so every character above
            // 127 passes; "web-01.a:b" passes while "a/b" fails on the slash, code 47.
            if ((tgtNameChars[i] != 32) && // space
                    (tgtNameChars[i] != 45) && // dash
                    (tgtNameChars[i] != 46) && // period
                    (!(tgtNameChars[i] >= 48 && tgtNameChars[i] <= 58)) && // numbers
                                                                           // 0->9
                                                                           // and
                                                                           // colon
                    (!(tgtNameChars[i] >= 65 && tgtNameChars[i] <= 90)) && // alphabets
                                                                            // A->Z
                    (tgtNameChars[i] != 95) && // underscore
                    (!(tgtNameChars[i] >= 97 && tgtNameChars[i] <= 122)) && // small
                                                                             // letters
                                                                             // a->z
                    (tgtNameChars[i] <= 127)) { // non-ASCII characters are allowed
                // The detail part passed is empty, so the exception message is the bundle text
                // followed by "/".
                throw getValidationException(bundle
                        .getString("TNAME_INVALIDCHAR_EXCEPTION"), "");
            }
        }
    }
    
    /**
     * Counts the agents that monitor the given target and returns true only when more than one
     * does, meaning a second agent exists beside the primary; a count of 0 or 1 gives false. Any
     * SQLException is logged and also yields false, so callers cannot tell an error from having no
     * second agent.
     */
    public static boolean isBackupAgentAlreadyPresent(String targetName, String targetType,
            Connection conn) {
        ResultSet rs = null;
        PreparedStatement stmt = null;
        boolean present = false;
        try {
            // count(1) always returns exactly one row, so rs.next() is true even for an unknown
            // target, whose count is 0.
            stmt = conn.prepareStatement("select count(1) as agent_cnt from mgmt$agents_monitoring_targets where target_name= ? and target_type = ? ");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            if(rs.next()){
                if(rs.getInt("agent_cnt") > 1){
                    present = true;
                }
            }
        } catch (SQLException e) {
            s_log.error("Error occured at isBackupAgentAlreadyPresent : "+ e);
           // The finally block still runs after this return, so the statement and result set are
           // closed on the error path as well.
           return present;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return present;
    }
    
    
    /**
     * Returns the URL of an agent whose agent_is_master flag is '0' for this target, or null when
     * there is none or the query fails. The query has no ORDER BY, so with several such agents the
     * first row read decides. initDiscoveryInputForMode calls it only after
     * isBackupAgentAlreadyPresent has reported more than one agent.
     */
    public static String getBackupAgentUrl(String targetName, String targetType, Connection conn) {
        ResultSet rs = null;
        PreparedStatement stmt = null;
        String emdUrl = null;
        try {
            stmt = conn
                    .prepareStatement("select agent_emd_url from mgmt$agents_monitoring_targets where target_name= ? and target_type = ?  and agent_is_master = '0' ");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            if (rs.next()) {
                emdUrl = rs.getString(1);
            }
        } catch (SQLException e) {
            s_log.error("Error occured at isBackupAgentAlreadyPresent : " + e);
            return emdUrl;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return emdUrl;
    }
    
    /**
     * Parses the text as a double (always with '.' as separator) and formats it with pattern
     * ##0.00 using the locale's decimal symbol, so "3.14159" gives "3.14" for English and "3,14"
     * for German. The cast needs the locale's NumberFormat to be a DecimalFormat. Null or empty
     * input gives "", but other non-numeric text throws NumberFormatException.
     */
    public static String formatDecimalValue(String str, Locale locale) {
        if ((str == null) || (str.length() == 0)) {
            return "";
        }

        double d = Double.parseDouble(str);
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(locale);
        df.applyPattern("##0.00");
        return df.format(d);
    }

    /**
     * Null, non-numeric and out-of-range strings all map to 0, so a real 0 cannot be told apart
     * from bad input: "42" gives 42, "4.2" gives 0.
     */
    public static int parseInt(String str) {
        try {
            if (str == null)
                return 0;
            return Integer.parseInt(str);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * Both a null reference and the literal text "null" become ""; equals is case-sensitive, so
     * "NULL" is returned unchanged.
     */
    public static String parseNull(String in) {
        if (in == null || "null".equals(in)) {
            return "";
        }
        return in;

    }

    /**
     * Gives the same text as String.valueOf(value); the boxed Integer exists only to call
     * toString.
     */
    public static String getString(int value) {
        String stringValue = new Integer(value).toString();
        return stringValue;
    }

    /**
     * Builds the placeholder list for a SQL IN clause: count 3 appends ",?" three times and drops
     * the leading comma to give "?,?,?". A count of 0 returns the quoted empty literal '' so that
     * an IN ('') clause is still valid SQL; a negative count skips the loop and substring(1) on ""
     * throws.
     */
    public static String getReplaceString(int count) {
        String replaceString = "";
        if (count == 0) {
            replaceString = "''";
            return replaceString;
        }
        for (int itr0 = 0; itr0 < count; itr0++) {
            replaceString = replaceString + ",?";
        }
        replaceString = replaceString.substring(1);
        return replaceString;
    }

    // Pads both values to three digits and joins them as the parts before and after the decimal point
    public static String getHiddenValue(
            String critical, String warning) {
        String finalIntValue = critical;
        String finalDecValue = warning;
        if (critical.equals(null))
            finalIntValue = "";
        if (warning.equals(null))
            finalDecValue = "";
        // The pad counts come from the original lengths, so "5" and "12" give "005.012"; values of
        // three or more characters are not padded, so "1234" and "7" give "1234.007".
        for (int x = 0; x < (3 - critical.length()); x++)
            finalIntValue = ("0" + finalIntValue);
        for (int y = 0; y < (3 - warning.length()); y++)
            finalDecValue = ("0" + finalDecValue);
        String finalString = finalIntValue + "." + finalDecValue;
        return finalString;
    }

    
    /**
     * Returns the map's keys sorted by their values in ascending natural order, so {a=3, b=1, c=2}
     * gives [b, c, a]. A value that is not Comparable compares as equal, and because
     * Collections.sort is stable such keys keep their relative key-set order; values of mixed
     * Comparable classes throw ClassCastException.
     */
    public static List sortByValue(final Map m) {
        List keys = new ArrayList();
        keys.addAll(m.keySet());
        Collections.sort(keys, new Comparator() {
            public int compare(Object o1, Object o2) {
                Object v1 = m.get(o1);
                Object v2 = m.get(o2);
                if (v1 == null) {
                    return (v2 == null) ? 0 : 1;
                } else if (v1 instanceof Comparable) {
                    return ((Comparable) v1).compareTo(v2);
                } else {
                    return 0;
                }
            }
        });
        return keys;
    }
    
	/**
	 * Logs summary and detail at error level and returns, rather than throws, an Exception whose
	 * message is summary + "/" + detail; the caller has to throw it, as validateTargetName does.
	 */
	public static Exception getValidationException(String pSummaryMsg, String pDtlMsg) {
		s_log.error("EXALOGIC DISCOVERY MSG: " + pSummaryMsg + pDtlMsg );
		return new Exception(pSummaryMsg+"/"+pDtlMsg);
	}
	
	/**
	 * Follows association instances from the named source target to destination targets of
	 * destType with the given association type and returns one destination name, or null when none
	 * exists. With several matches the first row read decides, as there is no ORDER BY.
	 * initDiscoveryInputForMode treats null as no association. Errors are logged and rethrown.
	 */
	public static String getAssocTarget(String srcName, String srcType,
			String destType, String assocType, Connection conn)
			throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String reqdTgt = null;

		try {
			pstmt = conn
					.prepareStatement("SELECT mt.TARGET_NAME " +
							"      FROM GC$ASSOC_INSTANCES gc_assocs, MGMT_TARGETS mt, MGMT_TARGETS src " +
							"     WHERE gc_assocs.SOURCE_ME_GUID = src.target_guid " +
							"     and src.target_name = ? " +
							"     and src.target_type = ? " +
							"     AND mt.TARGET_TYPE = ? " +
							"      AND gc_assocs.ASSOC_TYPE = ? " +
							"      AND gc_assocs.DEST_ME_GUID = mt.TARGET_GUID ");

			pstmt.setString(1, srcName);
			pstmt.setString(2, srcType);
			pstmt.setString(3, destType);
			pstmt.setString(4, assocType);
			rs = pstmt.executeQuery();

			if (rs.next()) {
				reqdTgt = rs.getString(1);
			}
		} catch (SQLException ex) {
			s_log.error("SQL Error while getting OC Fabric Target: "
					+ ex.getMessage(), ex);
			throw ex;
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
		return reqdTgt;
	}
	
	/**
	 * Returns the current availability status code of the target. If no row matches or any
	 * exception occurs the result stays 0, so a real status of 0 cannot be told apart from a
	 * missing target or an error.
	 */
	public static int getTargetStatus(String targetName, String targetType,
			Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int status = 0;
		try {
			pstmt = conn.prepareStatement("select avail.current_status AS availability "
					+ "from mgmt_targets mt,mgmt_current_availability avail  " + "where mt.target_name = ? "
					+ "and mt.target_type = ? " + "and mt.target_guid = avail.target_guid");
			pstmt.setString(1, targetName);
			pstmt.setString(2, targetType);
			rs = pstmt.executeQuery();
			// Each row overwrites status, so with several matching rows the last one read is
			// returned.
			while (rs.next()) {
				status = rs.getInt(1);
			}
		} catch (Exception ex) {
			s_log.error("Exception in fetching Target status: " + ex.getMessage(), ex);
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
		return status;
	}
	
    /**
     * The cast means a non-Number argument throws ClassCastException; only null is replaced, by
     * Integer 0.
     */
    public static Number getNumberValue(Object numValue) {
        Number val = (Number) numValue;
        if (val == null) {
            val = new Integer(0);
        }
        return val;
    }

    /**
     * Collects the names of all repository targets of one type as map keys, each mapped to "true",
     * so callers test membership with containsKey or get. On a query error the map holds whatever
     * was read before the failure, possibly nothing.
     */
    public static Map<String, String> getAllTargetsOfType(
			Connection connection, String type) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		Map<String, String> targets = new HashMap<String, String>();
		try {
			pstmt = connection
					.prepareStatement("SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = ?");
			pstmt.setString(1, type);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				targets.put(rs.getString(1), "true");
			}
		} catch (SQLException ex) {
			s_log.error("Error occured in getAllTargetsOfType", ex);
			return targets; // Atleast return the empty map.
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
		return targets;
	}
    
    /**
     * Utility method to construct Resource Bundle messages.
     *
     * 
     * @param pRB
     *            The Resource Bundle
     * @param pMsg
     *            Message key
     * @param pArgs
     *            String Array of arguments which shall be processed by
     *            MessageFormat the args in the message are of the form {0}
     *            {1}...
     * @param lShallTranslate
     *            Boolean Array of arguments of whether the value should be
     *            translated. if the nth value of this array is true, then the
     *            nth value in the pArgs will be treated as a Resource Bundle
     *            key which will be dereferenced.
     * @return String translated message
     */
    public static String getRBMessage(ResourceBundle pRB, String pMsg,
            String[] pArgs, boolean[] lShallTranslate) {
        // With no arguments the bundle text is returned as stored, without MessageFormat, so
        // placeholders and doubled quotes stay literal.
        if (pArgs == null) {
            return pRB.getString(pMsg);
        }

        Object[] lArgs = new Object[pArgs.length];

        for (int ii = 0; ii < pArgs.length; ii++) {
            String lArg = pArgs[ii];
            // When lShallTranslate is non-null it must be at least as long as pArgs, or this index
            // throws ArrayIndexOutOfBoundsException; a translated argument whose key is missing
            // throws MissingResourceException.
            if (lShallTranslate != null && lShallTranslate[ii]) {
                lArg = pRB.getString(lArg);
            }
            lArgs[ii] = lArg;
        }

        // With the text "{0} hosts found" and pArgs {"42"} the result is "42 hosts found";
        // MessageFormat treats single quotes in the bundle text as escapes.
        String retu = MessageFormat.format(pRB.getString(pMsg), lArgs);
        return retu;
    }
    
    /**
     * Reads the DiscoveryType property of the target; if several rows match the last one read
     * wins, and null means the property is absent. Errors are logged and rethrown.
     */
    public static String getDiscoveryType(String targetName, String targetType,
            Connection conn) throws SQLException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String discType = null;
        try {
            pstmt = conn
                    .prepareStatement("select property_value AS discType "
                            + "from mgmt_target_properties mtp , mgmt_targets mt "
                            + "where     mtp.target_guid = mt.target_guid "
                            + "    AND mt.target_name= ? " + "    AND mt.target_type= ? "
                            + "    AND mtp.property_name = ? ");
            pstmt.setString(1, targetName);
            pstmt.setString(2, targetType);
            pstmt.setString(3, "DiscoveryType");
            rs = pstmt.executeQuery();
            while (rs.next()) {
                discType = rs.getString(1);
            }
        } catch (SQLException ex) {
            s_log.error("Exception in fetching Discovery Type: " + ex.getMessage(), ex);
            throw ex;
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
        return discType;
    }
    
    /**
     * Maps five target types to display labels; any other type, null included, returns null.
     */
    public static String getTypeTag(String targetType) {
        String sb = null;
        if ("oracle_vm_server".equals(targetType)) {
            sb = "Compute Node";
        } else if ("oracle_ibswitch".equals(targetType)) {
            sb = "InfiniBand Switch";
        } else if ("sun_storage_7000".equals(targetType)) {
            sb = "Storage Head";
        } else if ("oracle_exa_cisco_switch".equals(targetType)) {
            sb = "Ethernet Switch";
        } else if ("oracle_storage_disk".equals(targetType)) {
            sb = "Storage Disk";
        }
        return sb;
    }

    /**
     * Covers the same five types as getTypeTag: oracle_storage_disk gives 4, the other four give
     * 1, and any other type, null included, gives 0.
     */
    public static int getSize(String targetType) {
        int size = 0;
        if ("oracle_vm_server".equals(targetType)) {
            size = 1;
        } else if ("oracle_ibswitch".equals(targetType)) {
            size = 1;
        } else if ("sun_storage_7000".equals(targetType)) {
            size = 1;
        } else if ("oracle_exa_cisco_switch".equals(targetType)) {
            size = 1;
        } else if ("oracle_storage_disk".equals(targetType)) {
            size = 4;
        }
        return size;
    }
    
    /**
     * Always returns 100; the first assignment is overwritten at once.
     */
    public static int getMaxNumRows() {
        int maxNumRows = 0;
        maxNumRows = 100;
        return maxNumRows;
    }

	/**
	 * Returns the version of the plugin deployed to the named agent, with destination type fixed
	 * to "Agent". With several rows the last one read wins, and "" means not deployed.
	 * SQLExceptions propagate after the statement and result set are closed.
	 */
	public static String getPluginVersionOnEMD(String pluginId, String agentName, Connection conn) throws SQLException {
		String query = "select version from gc$current_deployed_plugin where plugin_id =? and destination_name = ? and destination_type = ? ";
		ResultSet rs = null;
		PreparedStatement ps = null;
		String retu = "";
		try {
			ps = conn.prepareStatement(query);
			ps.setString(1, pluginId);
			ps.setString(2, agentName);
			ps.setString(3, "Agent");
			rs = ps.executeQuery();
			while (rs.next()) {
				retu = rs.getString(1);
			}
		} catch (SQLException se) {
			throw se;
		} finally {
			JDBCUtil.close(null, ps, rs);
		}
		return retu;
	}

    /**
     * Looks up the oracle_emd target registered under this URL and returns its name; "" when none
     * matches, including a null URL, because SQL equality never matches null.
     */
    public static String getAgentNameFromUrl(String emdUrl, Connection conn) throws SQLException {
        String query = "select target_name from mgmt_targets where target_type = ? and emd_url = ?";
        ResultSet rs = null;
        PreparedStatement ps = null;
        String retu = "";
        try {
            ps = conn.prepareStatement(query);
            ps.setString(1, "oracle_emd");
            ps.setString(2, emdUrl);
            rs = ps.executeQuery();
            while(rs.next()) {
                retu = rs.getString(1);
            }
        }catch(SQLException se) {
            throw se;
        }finally {
            JDBCUtil.close(null, ps, rs);
        }
        return retu;
    }


	/**
	 * True only when a version is deployed and is strictly greater than expectedVersion under
	 * String.compareTo, which compares character by character: "13.2" beats "13.1", but "13.10"
	 * does not beat "13.9" because '1' sorts before '9'. An equal version gives false, and a query
	 * failure is logged at debug level and also gives false.
	 */
	public static boolean comparePluginVersion(String pluginId, String expectedVersion, String agentName, Connection conn)  {
		try {
			String version = getPluginVersionOnEMD(pluginId, agentName, conn);
			if ((version != null) && (version.length() > 0) && (version.compareTo(expectedVersion) > 0)) {
				return true;
			}
			return false;
		} catch (SQLException se) {
			s_log.debug("SQLException occured during MWMUtil:comparePluginVersion()", se);
			return false;
			
		}
    }

	/**
	 * count(1) always returns one row, so the result is 0 for an aggregate with no flattened
	 * members or one that does not exist; errors propagate.
	 */
	public static int getSystemMemberCount(String name, String type, Connection conn) throws SQLException {
		String query = "select count(1) as mem_cnt from mgmt$target_flat_members where aggregate_target_name = ? and aggregate_target_type = ?";
		int retu = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(query);
			ps.setString(1, name);
			ps.setString(2, type);
			rs = ps.executeQuery();
			while (rs.next()) {
				retu = rs.getInt(1);
			}
		} catch (SQLException ex) {
			throw ex;
		} finally {
			JDBCUtil.close(null, ps, rs);
		}
		return retu;
	}
	

	/**
	 * Lists every entity of the given type whose latest value for that metric group and column
	 * equals metricValue, matched against the string value column; an empty list means no match,
	 * and errors propagate.
	 */
	public static List<String> getTargetNameWithMetricValueAndType(String type, String metricName, String metricColumn, 
			String metricValue, Connection conn) throws SQLException {
		String query = "select entity_name from gc$metric_latest where entity_type = ? and metric_group_name = ? and metric_column_name = ? and str_value = ?";
		PreparedStatement stat = null;
		ResultSet rs = null;
		List<String> retu = new ArrayList<String>();
		try {
			stat = conn.prepareStatement(query);
			stat.setString(1, type);
			stat.setString(2, metricName);
			stat.setString(3, metricColumn);
			stat.setString(4, metricValue);
			rs = stat.executeQuery();
			while (rs.next()) {
				String target = rs.getString(1);
				retu.add(target);
			}
		} catch (SQLException se) {
			throw se;
		} finally {
			JDBCUtil.close(null, stat, rs);
		}
		return retu;
	}
	
	/**
	 * Returns the name of the storage target of the fixed type in the query whose appliance serial
	 * matches, first row only. Returns "" when none matches, and a query error is logged and also
	 * gives "" rather than propagating.
	 */
	public static String getZFSSAForApplSerial(String serialId, Connection conn) throws SQLException {
		String query = "select cm_target_name from cm$zfssa_system where cm_target_type = 'sun_storage_7000' and appliance_serial = ? ";
		PreparedStatement stat = null;
		ResultSet rs = null;
		String retu = "";
		try {
			stat = conn.prepareStatement(query);
			stat.setString(1, serialId);
			rs = stat.executeQuery();
			if (rs.next()) {
				retu = rs.getString(1);
			}
		} catch (SQLException se) {
			s_log.error("Error in fetching ZFSSA target: " + se.getMessage(), se);
		} finally {
			JDBCUtil.close(null, stat, rs);
		}
		return retu;
	}

	/**
	 * Lists targets of the type that carry the named property with exactly this value; errors
	 * propagate after the statement and result set are closed.
	 */
	public static List<String> getTargetsWithTPAndType(String type, String propertyName, String propertyValue,
			Connection conn) throws SQLException {
		List<String> retu = new ArrayList<String>();
		
		String sql = "select mt.target_name from mgmt_targets mt, mgmt_target_properties mp where mp.target_guid = mt.target_guid and mt.target_type = ? and mp.property_name = ? and mp.property_value "
				+ " = ? ";
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			statement = conn.prepareStatement(sql);
			statement.setString(1, type);
			statement.setString(2, propertyName);
			statement.setString(3, propertyValue);

			rs = statement.executeQuery();

			while (rs.next()) {
				retu.add(rs.getString(1));
			}
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(statement, rs);
		}
		return retu;
	}

    /**
     * Lists each distinct host whose OS properties, read from the em-context.info source, hold
     * mwmId under the name 'Exalogic Id', together with its current availability status as text,
     * ordered by host name. The query joins only hosts already present in MGMT_TARGETS, which is
     * why every HostInfo is flagged as an existing target.
     */
    public static final List<HostInfo> getHostsForMWMId(Connection conn, String mwmId)
            throws SQLException {
        List<HostInfo> hosts = new ArrayList<HostInfo>();
        OracleCallableStatement stmt = null;
        ResultSet hostsRs = null;
        HostInfo host = null;

        try {
            String query = "select distinct a.host targetNameData, "
                    + "avail.current_status "
                    + "AS availability "
                    + "from MGMT$OS_PROPERTIES a, MGMT_TARGETS b, "
                    + "mgmt_current_availability avail "
                    + "where b.target_type='host' "
                    + "and b.target_name = a.host "
                    + "and a.source = '/var/exalogic/info/em-context.info' "
                    + "and a.name='Exalogic Id' "
                    + "and a.value=? "
                    + "and b.target_guid = avail.target_guid "
                    + "order by a.host";
            // prepareCall is used for a plain query and cast to OracleCallableStatement, so this
            // requires the driver to return that class.
            stmt = (OracleCallableStatement) conn.prepareCall(query);
            stmt.setString(1, mwmId);
            hostsRs = stmt.executeQuery();
            while (hostsRs.next()) {
                String hostName = hostsRs.getString("targetNameData");
                String currentStatus = hostsRs.getString("availability");
                // Appending "" turns a SQL null status into the text "null" rather than a null
                // reference.
                host = new HostInfo(hostName, currentStatus + "");
                host.setIsExistingEMTarget("yes");
                hosts.add(host);
            }
        } catch (SQLException ex) {
            s_log.debug("SQLException occured during DiscoveryUtil:getHostsForMWMId()", ex);
            throw ex;
        } finally {
            JDBCUtil.close(null, stmt, hostsRs);
        }
        return hosts;
    }
    
    
    /**
     * Truncates to at most max characters: "abcdef" with 4 gives "abcd" and shorter input comes
     * back whole. A negative max makes substring throw, and null input throws
     * NullPointerException.
     */
    public static String validateStringLength(String inputString, int max) {
        int maxLength = (inputString.length() < max) ? inputString.length() : max;
        return inputString.substring(0, maxLength);
    }
    

    /**
     * This helper alone takes its connection from the current execution context and closes it in
     * the finally block, so it needs no connection from the caller. It returns the agent flagged
     * as master ('1') for the target, or "" when there is none or a SQL error occurs.
     */
    public static final String getMonitoringAgentForTarget(String name, String type) {
        Connection conn = null;
        ResultSet rs = null;
        String agent = "";
        PreparedStatement stmt = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn
                    .prepareStatement("select agent_name from mgmt$agents_monitoring_targets where target_name= ? and target_type = ?  and agent_is_master = ? ");
            stmt.setString(1, name);
            stmt.setString(2, type);
            stmt.setString(3, "1");
            rs = stmt.executeQuery();
            if (rs.next()) {
                agent = rs.getString(1);
            }
        } catch (SQLException e) {
            return agent;
        } finally {
            JDBCUtil.close(conn, stmt, rs);
        }

        return agent;
    }
    
    /**
     * Reads the deployed version of plugin oracle.sysman.vi for the console server named in the
     * ConsoleServerName configuration property, with destination type pluginType, and checks that
     * it is at least minVersion under String.compareTo. A missing plugin or a swallowed SQL error
     * leaves version as "", which sorts below any non-empty minVersion, so the result is false; a
     * minVersion of "" gives true.
     */
    public static boolean isViPluginFound(Connection conn, String pluginType, String minVersion) {
        String version = "";
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try {
            String omsName = ConfigManager.getInstance()
                    .getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
            stmt = conn
                    .prepareStatement("select version from gc$current_deployed_plugin where plugin_id =? and destination_name = ? and destination_type = ? ");
            stmt.setString(1, "oracle.sysman.vi");
            stmt.setString(2, omsName);
            stmt.setString(3, pluginType);
            rs = stmt.executeQuery();
            if (rs.next()) {
                version = rs.getString(1);
            }
        } catch (SQLException e) {
            //SQL Error while getting ViPlugin Version Swallow the Exception.
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return version.compareTo(minVersion) >= 0;
    }
    
    
    
    /**
     * Fills discInput for an existing target in one of two modes. The target is loaded from the
     * repository to get its agent URL and host, then fetched again from the agent at that URL, and
     * that agent-side copy supplies the properties. "refresh" marks a rediscovery and takes the
     * SI-based path only when the target has an oracle_si_rack association; "convert" always takes
     * the SI-based path and prefixes the name with "SI-". Any other action sets neither flag.
     * Backup and primary agent details are added in every mode, and a null action throws
     * NullPointerException.
     */
    public static void initDiscoveryInputForMode( DiscoveryInput discInput, String targetName,
    		String targetType, Connection conn, String exalogicAction)
    throws TargetException, NoSuchTargetException, CommException, SQLException {
        String lEMDUrl = null;
        TargetManager targetManager = TargetManager.getInstance();
        TargetInstance lExalogicTargetRepo = targetManager.getTargetInstance(targetName,
                targetType, conn);
        lEMDUrl = lExalogicTargetRepo.getEmdUrl();
        EMDClient lEMDClient = EMDClient.createRemoteEMDClient(lEMDUrl);
        TargetInstance lExalogicAgentTgt = lEMDClient.getTarget(targetType, targetName, true);
        // The agent-side copy is given the repository URL because
        // getDiscoveryInputfromExalogicTarget copies that URL into discInput.
        lExalogicAgentTgt.setEmdUrl(lEMDUrl);
        // The mode branches below read getExalogicType and getName, which this call sets, so it
        // has to run first.
        getDiscoveryInputfromExalogicTarget(discInput, lExalogicAgentTgt);
        if (exalogicAction.equalsIgnoreCase("refresh")){
        	discInput.setReDiscovery(true);
            //We are doing redisc and wil check is si data present then only set it true
    		String l_isSIBasedSystem = getAssocTarget(targetName, targetType,
    				"oracle_si_rack", "app_composite_contains", conn);
    		if (null != l_isSIBasedSystem) {
    			discInput.setSIBasedSystem(true);
    			discInput.setCommString(lExalogicAgentTgt.getProperty("CommunityString"));
    			discInput.setCiscoUsername(lExalogicAgentTgt.getProperty("CiscoUsername"));
    			discInput.setCiscoPassword(lExalogicAgentTgt.getProperty("CiscoPassword"));
				discInput.setCiscoPrivPassword(lExalogicAgentTgt
						.getProperty("CiscoPrivPassword"));
				// OracleCompute is the type that getDiscoveryInputfromExalogicTarget derives for
				// an exaware category with a non-physical deployment.
				if ("OracleCompute"
						.equals(discInput.getExalogicType())) {
					discInput.setOpcmDiscovery(true);
				}
    		} else {
    			discInput.setSIBasedSystem(false);
    		}
        } else if (exalogicAction.equalsIgnoreCase("convert")){
        	discInput.setReDiscovery(false);
        	discInput.setSIBasedSystem(true);
        	// getName already lacks the target name's first character, so a target named "Xrack1"
        	// becomes "SI-rack1".
        	discInput.setName("SI-" + discInput.getName());
        	if ("OracleCompute"
					.equals(discInput.getExalogicType())) {
				discInput.setOpcmDiscovery(true);
			}
        }
        // If the target has more than one monitoring agent, the non-master agent's URL and name
        // are stored; when no non-master row exists the URL is null and getAgentNameFromUrl then
        // returns "".
        if (DiscoveryUtil.isBackupAgentAlreadyPresent(lExalogicAgentTgt.getName(),
                lExalogicAgentTgt.getType(), conn)) {
            discInput.setSlaveAgentFound(true);
            String emdUrl = DiscoveryUtil.getBackupAgentUrl(lExalogicAgentTgt.getName(),
                    lExalogicAgentTgt.getType(), conn);
            discInput.setSlaveAgentUrl(emdUrl);
            String backupAgentName = DiscoveryUtil.getAgentNameFromUrl(emdUrl, conn);
            discInput.setSlaveAgentDisplayName(backupAgentName);
        }

        // The primary agent is found by the repository URL; if no oracle_emd target has that URL
        // the name is "".
        String agtName = DiscoveryUtil.getAgentNameFromUrl(lEMDUrl, conn);
        TargetInstance agentTgt = new TargetInstance("oracle_emd", agtName, "",
                lExalogicTargetRepo.getHost());
        agentTgt.setEmdUrl(lEMDUrl);
        discInput.setAgentTgt(agentTgt);
        discInput.setAgentDisplayName(agtName);
       
    }


    
    
    /**
     * Copies connection properties from the target into discoveryInp and derives deployment type,
     * discovery category and display type. With no DeploymentType, a DiscoveryType of "direct"
     * implies physical with category id and anything else implies virtual with opscenter. Category
     * exaware gives Physical or OracleCompute by deployment type plus the compute-node SSH fields,
     * opscenter gives Echo plus the management server login, and any other category gives
     * Physical. Example: "direct" with no DeploymentType yields physical, id and Physical.
     */
    public static void getDiscoveryInputfromExalogicTarget(
            DiscoveryInput discoveryInp, TargetInstance pTargetInstance) {
        String discCat = pTargetInstance.getProperty("DiscoveryCategory");
        String discType = pTargetInstance.getProperty("DiscoveryType");
        String depType = pTargetInstance.getProperty("DeploymentType");
        String exalogicType = null;
       
        discoveryInp.setAgentURL(pTargetInstance.getEmdUrl());
        // Drops the first character of the target name, so "Xabc" becomes "abc"; an empty name
        // makes substring(1) throw.
        discoveryInp.setName(pTargetInstance.getName().substring(1));
        discoveryInp.setDiscoveryType(discType);
        if (depType == null) {
            if ("direct".equals(discType)) {
                depType = "physical";
                discCat = "id";
            } else {
                depType = "virtual";
                discCat = "opscenter";
            }
        }
        if ("exaware".equals(discCat)) {
            exalogicType = "physical".equals(depType) ? "Physical"
                    : "OracleCompute";
            String cnUser = pTargetInstance.getProperty("CnUser");
            String cnHost = pTargetInstance.getProperty("CnHost");
            String passphrase = pTargetInstance.getProperty("SSHPassphrase");
            String accessString = pTargetInstance.getProperty("AccessString");
            discoveryInp.setCnHost(cnHost);
            discoveryInp.setCnUser(cnUser);
            discoveryInp.setPassPhrase(passphrase);
            discoveryInp.setAccessString(accessString);
        } else if ("opscenter".equals(discCat)) {
            exalogicType = "Echo";
            discoveryInp.setPassword(pTargetInstance.getProperty("OCPassword"));
            discoveryInp.setUsername(pTargetInstance.getProperty("OCUserName"));
            discoveryInp.setOcHost(pTargetInstance.getProperty("OCHost"));
            discoveryInp.setOcPort(pTargetInstance.getProperty("OCPort"));
        } else {
            exalogicType = "Physical";
        }
        discoveryInp.setDeploymentType(depType);
        discoveryInp.setExalogicType(exalogicType);
        discoveryInp.setDiscoverBy(discCat);
    }
    
    /**
     * Delegates with isVirtualOrHybrid false, so the IB switch type gets nm2user.
     */
    public static EMCredential getIlomMonCreds(String type, MonitoringCredentials p_monitoringCredentials) throws EMCredentialException {
        return getIlomMonCreds(type, p_monitoringCredentials, Boolean.FALSE.booleanValue());
    }

    /**
     * For the Oracle IB switch type the user name is oemuser on virtual or hybrid
     * racks and nm2user otherwise; all other types use oemuser.
     */
    public static EMCredential getIlomMonCreds(String type, MonitoringCredentials p_monitoringCredentials, boolean isVirtualOrHybrid) throws EMCredentialException {
        List<EMCredentialAttribute> list = new ArrayList<EMCredentialAttribute>();
        list.add(EMCredentialObjectFactory.createCredentialAttribute("username",
        		("oracle_si_switch_oracle_ib").equals(type) ? (isVirtualOrHybrid ? "oemuser".toCharArray() : "nm2user".toCharArray()) : "oemuser".toCharArray()));
        // The key file and passphrase come from the holder; if either is null, toCharArray throws
        // NullPointerException before any credential is built.
        list.add(EMCredentialObjectFactory.createCredentialAttribute("privatekeyfile",
                 p_monitoringCredentials.getSshKeyFile().toCharArray()));
        list.add(EMCredentialObjectFactory.createCredentialAttribute("privatekeypassphrase",
                 p_monitoringCredentials.getPassPhrase().toCharArray()));
        EMCredential ilomMonCred = new EMCredentialImpl(type,
                                                         "ilom_key_auth_creds", list);
        return ilomMonCred;
    }
    
    /**
     * Wraps the community string as the single COMMUNITY attribute of an SNMPV1Creds credential
     * for targetType; a null community string throws NullPointerException at toCharArray.
     */
    public static EMCredential getSNMPV1Creds(String targetType, MonitoringCredentials p_monitoringCredentials) throws EMCredentialException {
        List<EMCredentialAttribute> list = new ArrayList<EMCredentialAttribute>();
        list.add(EMCredentialObjectFactory.createCredentialAttribute
                           ("COMMUNITY", p_monitoringCredentials.getCommString().toCharArray()));
        EMCredential snmpv1Cred = new EMCredentialImpl(targetType, "SNMPV1Creds", list);
        return (snmpv1Cred);
    }

    /**
     * Same key file and passphrase attributes as getIlomMonCreds, but the user is always oemuser
     * and the credential set is ssh_key_auth_creds.
     */
    public static EMCredential getSSHKeyAuthCreds(String targetType, MonitoringCredentials p_monitoringCredentials) throws EMCredentialException {
        List<EMCredentialAttribute> list = new ArrayList<EMCredentialAttribute>();
        list.add(EMCredentialObjectFactory.createCredentialAttribute(
                "username", "oemuser".toCharArray()));
        list.add(EMCredentialObjectFactory.createCredentialAttribute(
                "privatekeyfile", p_monitoringCredentials.getSshKeyFile().toCharArray()));
        list.add(EMCredentialObjectFactory.createCredentialAttribute(
                "privatekeypassphrase", p_monitoringCredentials.getPassPhrase().toCharArray()));
        EMCredentialImpl sshMonCred = new EMCredentialImpl(targetType,"ssh_key_auth_creds", list);
        return sshMonCred;
    }
    
    /**
     * Builds the switch login from the holder's username, password and privileged password under a
     * fixed target type and credential set name, not a caller-supplied type; a null field throws
     * NullPointerException at toCharArray.
     */
    public static EMCredential getCiscoIOSMonCreds(MonitoringCredentials p_monitoringCredentials) throws EMCredentialException {
        List<EMCredentialAttribute> list = new ArrayList<EMCredentialAttribute>();
        list.add(EMCredentialObjectFactory.createCredentialAttribute(
                     "username", p_monitoringCredentials.getCiscoUsername().toCharArray()));
        list.add(EMCredentialObjectFactory.createCredentialAttribute(
                      "userpass", p_monitoringCredentials.getCiscoPassword().toCharArray()));
        list.add(EMCredentialObjectFactory.createCredentialAttribute(
                      "privpass", p_monitoringCredentials.getCiscoPrivPassword().toCharArray()));
        EMCredential iosMonCred = new EMCredentialImpl("oracle_si_switch_cisco_ios",
                                                         "cisco_creds", list);
        return iosMonCred;
    }
}
