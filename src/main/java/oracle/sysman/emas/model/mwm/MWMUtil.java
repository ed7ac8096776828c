package oracle.sysman.emas.model.mwm;

import java.awt.Color;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.audit.LabelValue;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emas.model.mwm.controlSw.MWMControlSummaryInfo;
import oracle.sysman.emas.model.mwm.controlSw.MWMControlVMTags;

/**
 * Utility methods used by the MWM (Exalogic) model.
 */
public class MWMUtil
{

	/**
	 * logger
	 */
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMUtil.class);

	private final static int MAX_FETCH_INCIDENTS_SIZE = 1500;

	private static int BAR_WIDTH_IN_PIXEL_WIDE = 165;

	/** 
	 * Returns if input string is empty
	 *
	 */
	public static boolean isEmptyString(String value)
	{
		if (value == null || value.trim().equals(""))
			return true;
		return false;
	}

	/**
	 * Checks whether a list is empty
	 */
	public static boolean isListEmpty(List list)
	{
		return (list == null || list.isEmpty());
	}

	/**
	 * Converts the selected targets into an oracle array object
	 * @param hosts Selected Host Names
	 * @param conn Connection obj
	 * @return oracle array objecct
	 * @throws SQLException when connection or query has problem
	 */
	public static ARRAY getArrayObject(List<String> hosts, Connection conn) throws SQLException
	{
		// if passed list obj is null return null
		if (isListEmpty(hosts)) {
			// A null or empty list gives null rather than an empty array, so callers must check
			// for null before binding.
			return null;
		}

		//convert targets array to oracle array
		int size = hosts.size();
		// Each row is one pair: column 0 holds the host name and column 1 holds the target type.
		Object[][] selectedMbrTgts = new Object[size][2];
		for (int itr0 = 0; itr0 < size; itr0++) {
			selectedMbrTgts[itr0][0] = hosts.get(itr0);
			selectedMbrTgts[itr0][1] = "host";
		}
		try {
			// SMP_EMD_NVPAIR_ARRAY holds name and value pairs. Here each pair is a host name with
			// the fixed type "host".
			ArrayDescriptor nvpairDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
			ARRAY arrayObject = new ARRAY(nvpairDesc, conn, selectedMbrTgts);

			return arrayObject;
		} catch (SQLException e) {
			s_log.debug("SQLException occured during MWMUtil:getArrayObject()", e);
			throw e;
		}
	}

	/**
	 * validation of the Target Name for max length and invalid characters
	 * @param name
	 * @param bundle
	 * @throws Exception
	 */
	public static void validateTargetName(String name, ResourceBundle bundle) throws Exception
	{
		// The limit is 255 characters. A null name throws NullPointerException here before any
		// bundle lookup.
		if (name.length() > 255) {
			throw new Exception(bundle.getString("TNAME_GRTR_256CHAR_EXCEPTION"));
		}
		char[] tgtNameChars = name.toCharArray();
		for (int i = 0; i < tgtNameChars.length; i++) {
			// A character is accepted if it is a space, '-', '.', '_', a digit, ':', or an ASCII
			// letter. Any character above 127 also passes, so non-ASCII names are never rejected
			// here. The '0'..':' range already covers ':', so the separate ':' test adds nothing.
			if (tgtNameChars[i] != ' ' && tgtNameChars[i] != '-' && tgtNameChars[i] != '.' && (tgtNameChars[i] < '0' || tgtNameChars[i] > ':')
					&& tgtNameChars[i] != ':' && (tgtNameChars[i] < 'A' || tgtNameChars[i] > 'Z') && tgtNameChars[i] != '_'
					&& (tgtNameChars[i] < 'a' || tgtNameChars[i] > 'z') && tgtNameChars[i] <= 127) {
				throw new Exception(bundle.getString("TNAME_INVALIDCHAR_EXCEPTION"));
			}
		}
	}

	/**
	 * Formats a decimal value to 2 fraction digits using the number format of the given locale.
	 * @param decimalText
	 * @return
	 */
	public static String formatDecimalValue(String decimalText, Locale locale)
	{
		if (decimalText == null || decimalText.length() == 0) {
			return "";
		}
		// A non-numeric string throws NumberFormatException. The "##0.00" pattern always shows two
		// decimals, for example "3.456" gives "3.46".
		double doubleValue = Double.parseDouble(decimalText);
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(locale);
		df.applyPattern("##0.00");
		return df.format(doubleValue);
	}

	/**
	 * returns the value of the string as integer.
	 * IF the String is NULL or not an integer value returns zero
	 * @param text
	 * @return
	 */
	public static int parseInt(String text)
	{
		try {
			if (text == null) {
				return 0;
			}
			// Surrounding spaces or a decimal point make the parse fail, so the result falls back
			// to 0.
			return Integer.parseInt(text);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/**
	 * returns the value of input or returns Empty string if passed value is String NULL
	 * @param in
	 * @return
	 */
	public static String parseNull(String in)
	{
		// Both null and the literal text "null" become an empty string.
		if (in != null && !"null".equals(in)) {
			return in;
		}
		return "";
	}

	/**
	 * Formats a pie label as the localized availability label followed by the count in brackets
	 * 
	 * @param count
	 * @param status
	 * @param sdkBundle
	 * @return
	 */
	public static String formatPieLabel(int count, int status, ResourceBundle sdkBundle)
	{

		// status indexes AVAIL_MSG_IDS directly, so it must be within that array's bounds.
		String availability = sdkBundle.getString(MWMConstants.AVAIL_MSG_IDS[status]);
		String pieLabel = MessageFormat.format("{0}({1})", availability, Integer.valueOf(count));
		return pieLabel;
	}

	/**
	 * returns true if there is an exalogic system with the same unique id
	 * otherwise returns false
	 * @param conn DB connection
	 * @param p_exalogicId the unique exalogic id
	 * @return
	 */
	public static boolean similarIDExalogicExists(Connection conn, String p_exalogicId)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int count = 0;
		boolean retVal = Boolean.FALSE;
		try {
			// Query for exalogic system/rack to be added
			stmt = conn.prepareStatement("SELECT count(unique t.target_guid) "
					+ "FROM mgmt$target_properties p, mgmt_targets t, GC$ASSOC_INSTANCES g, "
					+ "MGMT_TARGETS t2 where t.target_guid = p.target_guid and t.target_type in "
					+ "('exalogic_system', 'opcm_system') "
					+ " and p.property_name='ExalogicId' and p.property_value=? "
					+ " and t.target_guid = g.source_me_guid and g.dest_me_guid = t2.target_guid "
					+ "and g.assoc_type = 'app_composite_contains' and t2.target_type = 'oracle_si_rack'");
			stmt.setString(1, p_exalogicId);
			rs = stmt.executeQuery();

			// The count query returns one row. The loop keeps its value, and a database error
			// leaves the result false.
			while (rs.next()) {
				count = rs.getInt(1);
			}
			if (count > 0) {
				retVal = Boolean.TRUE;
			}
		} catch (SQLException se) {
			s_log.error("Error in retrieving requested count for exalogic system.", se);
		} finally {
			//free resource 
			JDBCUtil.close(stmt, rs);
		}
		return retVal;
	}

	/**
	 * Function to check if any of the slice is a skinny slice.
	 * Any slice less than 15% is considered a skinny slice.
	 * @param counts
	 * @param totalCount
	 * @return 
	 */
	public static boolean hasSkinnySlice(int[] counts, int totalCount)
	{
		boolean foundSkinnySlice = false;

		for (int count : counts) {
			if (count > 0) {
				// A slice counts as skinny when its integer percentage of the total is below 15.
				// For example, 14 of 100 gives 14, which is skinny, and 29 of 200 gives 14 after
				// truncation. Zero counts are ignored. The integer division truncates, so a slice
				// just under 15 percent, such as 149 of 1000, also gives 14.
				if ((count * 100) / totalCount < 15) {
					foundSkinnySlice = true;
					break;
				}
			}
		}
		return foundSkinnySlice;
	}

	/**
	 * Function to return Series map according to the list of color passed.
	 * This will be used for the graph amd legend indexes.
	 * @param colorList
	 * @return 
	 */
	public static Map<Integer, Series> getSeriesMap(List<Color> colorList)
	{
		HashMap<Integer, Series> seriesMap = new HashMap<Integer, Series>();

		if (colorList != null) {

			int idx = 0;
			for (Color color : colorList) {
				Series series = new Series();
				// Each series index equals the color's position in the list, so graph and legend
				// indexes line up with it.
				series.setIndex(idx);
				series.setColor(color);
				seriesMap.put(idx, series);
				idx++;
			}
		}
		return seriesMap;
	}

	/**
	 * Function to get the string value of integer data.
	 * @param value
	 * @return 
	 */
	public static String getString(int value)
	{
		String stringValue = new Integer(value).toString();
		return stringValue;
	}

	public static String getReplaceString(int count)
	{
		String replaceString = "";
		if (count == 0) {
			replaceString = "''";
			return replaceString;
		}
		for (int itr0 = 0; itr0 < count; itr0++) {
			replaceString = replaceString + ",?";
		}
		// Builds a list of JDBC placeholders for an IN clause, for example 3 gives "?,?,?". Zero
		// gives "''" so the clause stays valid SQL and matches nothing.
		replaceString = replaceString.substring(1);
		return replaceString;
	}

	/**
	* Returns a string with the critical value zero padded to 3 digits,
	* a dot and the warning value zero padded to 3 digits
	* @param critical
	* @param warning
	* @return finalString
	*/
	public static String getHiddenValue(String critical, String warning)
	{
		String finalIntValue = critical;
		String finalDecValue = warning;
		if (critical == null) {
			critical = "";
			finalIntValue = "";
		}
		if (warning == null) {
			warning = "";
			finalDecValue = "";
		}
		// Values are padded to three characters with leading zeros, and longer values are kept in
		// full. For example, critical "5" and warning "12" give "005.012". Null inputs become
		// "000". This keeps the string sortable as text when both parts have at most three digits.
		for (int x = 0; x < (3 - (critical.length())); x++) {
			finalIntValue = "0" + finalIntValue;
		}
		for (int y = 0; y < (3 - (warning.length())); y++) {
			finalDecValue = "0" + finalDecValue;
		}
		String finalString = finalIntValue + "." + finalDecValue;
		return finalString;
	}

	public static List sortByValue(final Map m)
	{
		List keys = new ArrayList();
		keys.addAll(m.keySet());
		// Keys are ordered by their mapped values in ascending order, and keys with null values go
		// last. The values must be mutually Comparable. A non-null value compared against a null
		// one is passed to compareTo, which may throw. Non-Comparable values compare as equal.
		Collections.sort(keys, new Comparator()
		{

			public int compare(Object o1, Object o2)
			{
				Object v1 = m.get(o1);
				Object v2 = m.get(o2);
				if (v1 == null) {
					return ((v2 == null) ? 0 : 1);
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
	 * Returns the hosts associated to the Exalogic facility with
	 * given mwmId
	 * @param conn connection object
	 * @param mwmId unique id for the exalogic facility
	 * @return list of associated hosts
	 * @throws SQLException
	 */
	public static final List<MWMHostInfo> getHostsForMWMId(Connection conn, String mwmId) throws SQLException
	{
		List<MWMHostInfo> hosts = new ArrayList<MWMHostInfo>();
		OracleCallableStatement stmt = null;
		ResultSet hostsRs = null;
		MWMHostInfo host = null;

		try {
			//Query to get the hosts which has ExalogicId file in /var/exalogic/info/em-context.info
			String query = "select distinct a.host targetNameData, avail.current_status AS availability from "
					+ "MGMT$OS_PROPERTIES a, MGMT_TARGETS b, mgmt_current_availability avail where b.target_type='host' and b.target_name = a.host and "
					+ "a.source = '/var/exalogic/info/em-context.info' and a.name='Exalogic Id' "
					+ "and a.value=? and b.target_guid = avail.target_guid order by a.host";

			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.setString(1, mwmId);
			hostsRs = stmt.executeQuery();

			while (hostsRs.next()) {
				String hostName = hostsRs.getString("targetNameData");
				String currentStatus = hostsRs.getString("availability");

				// A null status is concatenated into the string "null" rather than passed as null.
				host = new MWMHostInfo(hostName, (currentStatus) + "");
				host.setIsExistingEMTarget("yes");
				hosts.add(host);
			}

		} catch (SQLException ex) {
			s_log.debug("SQLException occured during MWMUtil:getHostsForMWMId()", ex);
			throw ex;
		} finally {
			// Only the statement and result set are closed. The caller keeps ownership of the
			// connection.
			JDBCUtil.close(null, stmt, hostsRs);
		}
		return hosts;
	}

	/**
	 * Method to fetch the Incidents for the Source target and its destination incidents
	 * @param rawData
	 * @param srcDestMap
	 * @param conn
	 * @throws SQLException
	 */
	public static void getIncidents(Map<String, Map<String, Object>> rawData, Map<String, ArrayList<String>> srcDestMap, Connection conn)
			throws SQLException
	{
		//fetch incidents only if the rawData map contains catche for the source targets
		if (rawData == null || srcDestMap == null || srcDestMap.size() == 0) {
			return;
		}

		STRUCT[] objs = null;

		//create new array of STRUCT objects
		objs = new STRUCT[MAX_FETCH_INCIDENTS_SIZE + 1];

		int currentCount = 0;
		int i = 0;

		if (srcDestMap != null) {
			for (String src : srcDestMap.keySet()) {
				ArrayList<String> dests = srcDestMap.get(src);
				// only capture incidents if the size of the list of dest target is less than the maximum number
				if (dests != null && dests.size() < MAX_FETCH_INCIDENTS_SIZE) {

					// Guid pairs are sent in batches. When adding this source's destinations would
					// pass MAX_FETCH_INCIDENTS_SIZE, the pairs collected so far are flushed and a
					// new batch starts. A source with MAX_FETCH_INCIDENTS_SIZE or more
					// destinations is skipped entirely and gets no incident counts.
					if (currentCount + dests.size() > MAX_FETCH_INCIDENTS_SIZE) {
						fetchIncidentHelper(objs, rawData, conn);
						currentCount = 0;
						i = 0;
						// Slots in the array that are not filled stay null and are passed to the
						// database array as they are. For example, 700 pairs in a 1500-slot array
						// leave 800 null entries.
						objs = new STRUCT[MAX_FETCH_INCIDENTS_SIZE];
					}

					for (String dest : dests) {
						objs[i++] = JDBCUtil.getStruct(conn, "MGMT_GUID_PAIR_OBJ", new Object[] { src, dest });
					}
					currentCount += dests.size();
				}
			}
			// The final, partly filled batch is always sent, even when no pair was added.
			fetchIncidentHelper(objs, rawData, conn);
		}
	}

	public static void fetchIncidentHelper(STRUCT[] obj, Map<String, Map<String, Object>> rawData, Connection conn)
			throws SQLException
	{
		OracleCallableStatement stmtIncidents = null;
		ResultSet resultSet = null;

		try {
			ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("MGMT_GUID_PAIR_ARRAY", conn);
			ARRAY guidsArray = new ARRAY(arrayDesc, conn, obj);

			stmtIncidents = (OracleCallableStatement) conn
					.prepareCall("begin ?:= EMAS_MWM_UTIL.GET_TARGET_INCIDENT_COUNTS(?); end;");
			stmtIncidents.setARRAY(2, guidsArray);

			stmtIncidents.registerOutParameter(1, OracleTypes.CURSOR);
			stmtIncidents.execute();

			resultSet = (ResultSet) stmtIncidents.getCursor(1);

			int targetGUIDDataIdx = resultSet.findColumn("TARGET_GUID");
			int fatal_countIdx = resultSet.findColumn("FATAL_COUNT");
			int critical_countIdx = resultSet.findColumn("CRITICAL_COUNT");
			int warnig_countIdx = resultSet.findColumn("WARNING_COUNT");
			int escalation_countIdx = resultSet.findColumn("ESCALATED_COUNT");
			while (resultSet.next()) {
				String guid = resultSet.getString(targetGUIDDataIdx);
				// A guid returned by the database that is not yet in rawData gets a new row, so
				// rawData can grow beyond the caller's targets.
				Map<String, Object> oneRow = rawData.get(guid);

				if (oneRow == null) {
					oneRow = new HashMap<String, Object>();
					rawData.put(guid, oneRow);
				}

				int fatal = resultSet.getInt(fatal_countIdx);
				int critical = resultSet.getInt(critical_countIdx);
				int warning = resultSet.getInt(warnig_countIdx);
				int escalation = resultSet.getInt(escalation_countIdx);

				// Counts are stored as strings, not numbers, and readers of these keys must parse
				// them.
				oneRow.put("FATAL_INCIDENTS", fatal + "");
				oneRow.put("CRITICAL_INCIDENTS", MWMUtil.getString(critical));
				oneRow.put("WARNING_INCIDENTS", MWMUtil.getString(warning));
				oneRow.put("ESCALATED_INCIDENTS", MWMUtil.getString(escalation));
			}//end of while
		} catch (SQLException sqe) {
			throw sqe;
		} finally {
			JDBCUtil.close(null, stmtIncidents, resultSet);
		}
	}

	/**
	 * Finds child components of the given base using the given id.
	 * Performs a depth-first recursive search of the component tree.
	 * Matching components are returned as a list.
	 * @param base UIComponent - component to start search
	 * @param id - string identifier
	 * @return List of UIComponents that match the given id
	 */
	public static List<UIComponent> findComponent(UIComponent base, String id)
	{
		List<UIComponent> results = new ArrayList<UIComponent>();

		// Returns only the base when it matches and does not search below it. A null id throws
		// NullPointerException.
		if (id.equals(base.getId())) {
			results.add(base);
			return results;
		}

		UIComponent child = null;
		UIComponent result = null;
		Iterator children = base.getFacetsAndChildren();
		// result is never assigned, so this loop stops only when the children run out or a direct
		// child matches. A direct-child match ends the search at this level without scanning that
		// child's siblings. Matches deeper in earlier siblings are still collected.
		while (children.hasNext() && (result == null)) {
			child = (UIComponent) children.next();
			if (id.equals(child.getId())) {
				results.add(child);
				break;
			}
			results.addAll(findComponent(child, id));
		}

		return results;
	}

	public static ValidatorException getValidationException(String pSummaryMsg, String pDtlMsg)
	{
		s_log.error("EXALOGIC DISCOVERY MSG: " + pSummaryMsg + pDtlMsg);
		FacesMessage message = new FacesMessage();
		message.setSummary(pSummaryMsg);
		message.setDetail(pDtlMsg);
		message.setSeverity(FacesMessage.SEVERITY_WARN);
		return new ValidatorException(message);
	}

	public static List<LabelValue> getStatusDropDown(ResourceBundle pBundle)
	{
		List<LabelValue> statusDrowDown = new ArrayList<LabelValue>();
		statusDrowDown.add(new LabelValue(pBundle.getString("STATUS_UP"), "1"));
		statusDrowDown.add(new LabelValue(pBundle.getString("STATUS_DOWN"), "0"));
		statusDrowDown.add(new LabelValue(pBundle.getString("STATUS_BLACKOUT"), "5"));
		statusDrowDown.add(new LabelValue(pBundle.getString("STATUS_OTHERS"), "6"));
		return statusDrowDown;
	}

	public static List<LabelValue> getInfraStatusDropDown(ResourceBundle pBundle)
	{
		List<LabelValue> statusDrowDown = new ArrayList<LabelValue>();
		statusDrowDown.add(new LabelValue(pBundle.getString("STATUS_UP"), "1"));
		statusDrowDown.add(new LabelValue(pBundle.getString("STATUS_DOWN"), "0"));
		statusDrowDown.add(new LabelValue(pBundle.getString("STATUS_OTHERS"), "4"));
		statusDrowDown.add(new LabelValue(pBundle.getString("STATUS_UNKNOWN"), "6"));
		return statusDrowDown;
	}

	/**
	 * Returns the associated target's name
	 * @param srcName name of the input target
	 * @param srcType type of the input target
	 * @param destType type of the associated target
	 * @param assocType association type (Example - app_composite_contains, contains etc)
	 * @param conn DB connection
	 * @return name of the associated target with type == destType
	 * @throws SQLException
	 */
	public static String getAssocTarget(String srcName, final String srcType, final String destType, final String assocType, Connection conn) throws SQLException
	{

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String reqdTgt = null;
		try {
			pstmt = conn.prepareStatement("SELECT mt.TARGET_NAME "
					+ "      FROM GC$ASSOC_INSTANCES gc_assocs, MGMT_TARGETS mt, MGMT_TARGETS src "
					+ "     WHERE gc_assocs.SOURCE_ME_GUID = src.target_guid "
					+ "     and src.target_name = ? "
					+ "     and src.target_type = ? "
					+ "     AND mt.TARGET_TYPE = ? "
					+ "      AND gc_assocs.ASSOC_TYPE = ? "
					+ "      AND gc_assocs.DEST_ME_GUID = mt.TARGET_GUID ");

			pstmt.setString(1, srcName);
			pstmt.setString(2, srcType);
			pstmt.setString(3, destType);
			pstmt.setString(4, assocType);

			rs = pstmt.executeQuery();
			// Only the first associated target is returned, and null is returned when none exists.
			if (rs.next()) {
				reqdTgt = rs.getString(1);
			}

		} catch (SQLException ex) {
			s_log.error("SQL Error while getting associated target: " + ex.getMessage(), ex);
			throw ex;
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
		return reqdTgt;
	}

	/**
	 * Returns the targets associated with this target by Access Points
	 * @param srcTargetName name of the source target
	 * @param srcTargetType type of the source target
	 * @param targetMap targets map populated with type and targetinstance list
	 * @param conn DB connection
	 * @return targets map populated with type and targetinstance list
	 * @throws SQLException
	 */
	public static Map<String, List<TargetInstance>> getTargetsByAP(String srcTargetName, String srcTargetType, Map<String, List<TargetInstance>> targetMap,
			Connection conn) throws SQLException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			pstmt = conn.prepareStatement("SELECT distinct assocs.MEMBER_TARGET_NAME as NAME, assocs.MEMBER_TARGET_TYPE as TYPE, ap.target_type as APTYPE "
					+ "      FROM mgmt$target_flat_members assocs, GC_ACCESS_POINT_DETAILS ap "
					+ "      WHERE assocs.AGGREGATE_TARGET_NAME = ? AND assocs.AGGREGATE_TARGET_TYPE = ? "
					+ "      AND assocs.MEMBER_TARGET_GUID = ap.parent_target_guid");

			pstmt.setString(1, srcTargetName);
			pstmt.setString(2, srcTargetType);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				String apType = rs.getString("APTYPE");

				// Targets are grouped by access point type. New lists are created as needed, and
				// the caller's map is filled in place.
				List<TargetInstance> apTargetList = targetMap.get(apType);
				if (apTargetList != null) {
					TargetInstance apTarget = new TargetInstance(rs.getString("TYPE"), rs.getString("NAME"));
					apTargetList.add(apTarget);
				} else {
					ArrayList<TargetInstance> list = new ArrayList<TargetInstance>();
					TargetInstance apTarget = new TargetInstance(rs.getString("TYPE"), rs.getString("NAME"));
					list.add(apTarget);
					targetMap.put(apType, list);
				}
			}
		} catch (SQLException ex) {
			s_log.error("Exception in getting targets associated to " + srcTargetName + " target: " + ex.getMessage(), ex);
			throw ex;
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
		return targetMap;
	}

	/**
	 * Returns map of Fabric Switches
	 * @param targetName name of Fabric target
	 * @param targetType type of Fabric target
	 * @param conn DB connection
	 * @param fabricTargets map of Switches populated so far
	 * @return map of all Fabric Switches
	 */
	public static Map<String, Map> getFabricSwitches(String targetName, String targetType, Connection conn, Map<String, Map> fabricTargets)
	{
		// A null map is replaced with a new one. A database error is logged and the entries read
		// so far are returned.
		fabricTargets = fabricTargets == null ? new HashMap<String, Map>() : fabricTargets;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			pstmt = conn.prepareStatement("SELECT OJN, UFN, LOCATION, IP "
					+ "FROM MGMT_EMX_FAB_SWITCH ocfp_switches, GC$ECM_GEN_SNAPSHOT gen_ss "
					+ "WHERE ocfp_switches.ECM_SNAPSHOT_ID = gen_ss.SNAPSHOT_GUID "
					+ "AND gen_ss.TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE = ? AND TARGET_NAME = ?) "
					+ "AND gen_ss.IS_CURRENT='Y'");

			pstmt.setString(1, targetType);
			pstmt.setString(2, targetName);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				Map<String, String> fabricSwitch = new HashMap<String, String>();
				String id = rs.getString(1);
				fabricSwitch.put("KEY", id);
				fabricSwitch.put("NAME", rs.getString(2));
				fabricSwitch.put("LOCATION", rs.getString(3));
				fabricSwitch.put("IP", rs.getString(4));
				fabricSwitch.put("TYPE", "Switch");
				fabricTargets.put(id, fabricSwitch);
			}

		} catch (SQLException ex) {
			s_log.error("SQL Error while getting Fabric Switches: " + ex.getMessage(), ex);
		} finally {
			JDBCUtil.close(pstmt, rs);
		}

		return fabricTargets;

	}

	/**
	 * Returns a map of Fabric Servers
	 * @param targetName Name of Fabric target
	 * @param targetType type of Fabric target
	 * @param conn DB connection
	 * @param fabricTargets Map of Fabric Servers populated so far
	 * @return map of all Fabric Servers
	 */
	public static Map<String, Map> getFabricServers(String targetName, String targetType, Connection conn, Map<String, Map> fabricTargets)
	{
		fabricTargets = fabricTargets == null ? new HashMap<String, Map>() : fabricTargets;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			pstmt = conn.prepareStatement("SELECT OJN, UFN, MEMORY, CPUS, IP, HOST_TARGET_GUID, MT.TARGET_NAME "
					+ "FROM MGMT_EMX_FAB_SERVER ocfp_servers LEFT OUTER JOIN MGMT_TARGETS MT ON HOST_TARGET_GUID = MT.TARGET_GUID, "
					+ "GC$ECM_GEN_SNAPSHOT gen_ss "
					+ "WHERE ocfp_servers.ECM_SNAPSHOT_ID = gen_ss.SNAPSHOT_GUID "
					+ "AND gen_ss.TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE = ? AND TARGET_NAME = ?) "
					+ "AND gen_ss.IS_CURRENT='Y'");

			pstmt.setString(1, targetType);
			pstmt.setString(2, targetName);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				Map<String, String> fabricServer = new HashMap<String, String>();
				String id = rs.getString(1);
				fabricServer.put("KEY", id);
				fabricServer.put("NAME", rs.getString(2));
				fabricServer.put("MEMORY", rs.getString(3));
				fabricServer.put("CPUS", rs.getString(4));
				fabricServer.put("IP", rs.getString(5));
				fabricServer.put("HOST_GUID", rs.getString(6));
				fabricServer.put("HOST_NAME", rs.getString(7));
				fabricServer.put("TYPE", "Server");
				fabricTargets.put(id, fabricServer);
			}

		} catch (SQLException ex) {
			s_log.error("SQL Error while getting Fabric Servers: " + ex.getMessage(), ex);
		} finally {
			JDBCUtil.close(pstmt, rs);
		}

		return fabricTargets;

	}

	/**
	 * Returns a map of Fabric Storages
	 * @param targetName name of Fabric target
	 * @param targetType type of Fabric target
	 * @param conn DB connection
	 * @param fabricTargets Map of Fabric Storages populated so far
	 * @return Map of Fabric Storages
	 */
	public static Map<String, Map> getFabricStorages(String targetName, String targetType, Connection conn, Map<String, Map> fabricTargets)
	{
		fabricTargets = fabricTargets == null ? new HashMap<String, Map>() : fabricTargets;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// get the Storages for the Fabric as Facets
		try {

			pstmt = conn.prepareStatement("SELECT OJN, UFN, LOCATION, IP "
					+ "FROM MGMT_EMX_FAB_STORAGE ocfp_storage, GC$ECM_GEN_SNAPSHOT gen_ss "
					+ "WHERE ocfp_storage.ECM_SNAPSHOT_ID = gen_ss.SNAPSHOT_GUID "
					+ "AND gen_ss.TARGET_GUID = (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE = ? AND TARGET_NAME = ?) "
					+ "AND gen_ss.IS_CURRENT='Y'");

			pstmt.setString(1, targetType);
			pstmt.setString(2, targetName);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				Map<String, String> fabricStorage = new HashMap<String, String>();
				String id = rs.getString(1);
				fabricStorage.put("KEY", id);
				fabricStorage.put("NAME", rs.getString(2));
				fabricStorage.put("LOCATION", rs.getString(3));
				fabricStorage.put("IP", rs.getString(4));
				fabricStorage.put("TYPE", "Storage");
				fabricTargets.put(id, fabricStorage);
			}

		} catch (SQLException ex) {
			s_log.error("SQL Error while getting Fabric Storage: " + ex.getMessage(), ex);
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
		return fabricTargets;
	}

	/**
	 * Returns List of Fabric problems
	 * @param targetName
	 * @param targetType
	 * @param conn
	 * @return List of Fabric alarms
	 */
	public static List<MWMFabricAlarm> getFabricProblems(String targetName, String targetType, Connection conn)
	{
		List<MWMTargetMetric> metrics = null;
		List<MWMFabricAlarm> alarms = new ArrayList<MWMFabricAlarm>();
		Map<String, MWMFabricAlarm> alarmMap = new HashMap<String, MWMFabricAlarm>();

		try {

			List<String> metricName = new ArrayList<String>();
			List<String> metricColumnName = new ArrayList<String>();

			metricName.add("FabricComponentProblems");
			metricColumnName.add("fabric_problems_alarm_id");
			metricColumnName.add("fabric_problems_ojn");
			metricColumnName.add("fabric_problems_gear_type");
			metricColumnName.add("fabric_problems_rc_on");
			metricColumnName.add("fabric_problems_alarm_desc");
			metricColumnName.add("fabric_problems_alarm_creation");
			metricColumnName.add("fabric_problems_alarm_severity");
			metricColumnName.add("fabric_problems_alarm_state");

			metrics = getMetricsForTarget(targetName, targetType, metricName, metricColumnName, conn);

			// Metric rows arrive one column at a time. They are grouped into one alarm per key, in
			// the order each key first appears.
			for (MWMTargetMetric row : metrics) {
				String column = row.getMetricColumnName();
				String key = row.getMetricKeyValue();
				String stringValue = row.getMetricValue();

				MWMFabricAlarm fabricAlarm = alarmMap.get(key);
				if (fabricAlarm == null) {
					fabricAlarm = new MWMFabricAlarm();
					fabricAlarm.setAlarmID(key);
					alarmMap.put(key, fabricAlarm);
					alarms.add(fabricAlarm);
				}

				if ("fabric_problems_alarm_id".equals(column)) {
					fabricAlarm.setAlarmID(stringValue);
				} else if ("fabric_problems_ojn".equals(column)) {
					fabricAlarm.setComponentID(stringValue);
				} else if ("fabric_problems_gear_type".equals(column)) {
					fabricAlarm.setGearType(stringValue);
				} else if ("fabric_problems_rc_on".equals(column)) {
					fabricAlarm.setRootCauseOn(stringValue);
				} else if ("fabric_problems_alarm_desc".equals(column)) {
					fabricAlarm.setAlarmDesc(stringValue);
				} else if ("fabric_problems_alarm_creation".equals(column)) {
					fabricAlarm.setCreationTime(stringValue);
				} else if ("fabric_problems_alarm_severity".equals(column)) {
					fabricAlarm.setSeverity(stringValue);
				} else if ("fabric_problems_alarm_state".equals(column)) {
					fabricAlarm.setState(stringValue);
				}
			}

		} catch (SQLException ex) {
			s_log.error("SQL Error while getting Fabric Alarms: " + ex.getMessage(), ex);
		}

		return alarms;
	}

	/**
	 * Reads cpu and mem util values from the metrics result set into the rows of rawData
	 * keyed by target guid. Targets without a row in rawData are skipped.
	 * @param metrics result set of metric values
	 * @param rawData map of rows keyed by target guid
	 */
	public static void getCpuAndMemUtil(ResultSet metrics, Map<String, Map<String, Object>> rawData) throws SQLException
	{
		try {
			int targetGUIDDataIdx = metrics.findColumn("targetGUIDData");
			int metricNameIdx = metrics.findColumn("metricName");
			int metricColumnIdx = metrics.findColumn("metricColumn");
			int metricValueIdx = metrics.findColumn("metricValue");
			while (metrics.next()) {
				String guid = metrics.getString(targetGUIDDataIdx);
				Map<String, Object> oneRow = rawData.get(guid);
				String metShortName = "";

				if (oneRow != null) {

					String metricName = metrics.getString(metricNameIdx);
					String metricColumn = metrics.getString(metricColumnIdx);
					Object value = metrics.getObject(metricValueIdx);

					// A null metric value is treated as 0. A non-numeric value makes the cast in
					// getNumberValue throw ClassCastException.
					Number val = MWMUtil.getNumberValue(value);
					Double metricValue = val.doubleValue();

					if (metricColumn != null) {

						// In these conditions && binds tighter than ||, so each column is matched
						// only together with its own metric group. A value that matches none of
						// them is stored under the bare key "currentValue", because metShortName
						// stays empty.
						if ("cpuUtil".equals(metricColumn) && "Load".equals(metricName) || "cpuUsage.percentage".equals(metricColumn) && "jvm".equals(metricName)
								|| "cpu.component".equals(metricColumn) && "ResourceUsage".equals(metricName)
								|| "HostCPUUsage".equals(metricColumn) && "otd_cpu".equals(metricName))
							metShortName = "CPU Util %";
						else if ("memUsedPct".equals(metricColumn) && "Load".equals(metricName)
								|| "heapUsedPercentage.value".equals(metricColumn) && "jvm".equals(metricName)
								|| "memoryPercentage.component".equals(metricColumn) && "ResourceUsage".equals(metricName)
								|| "SysMemUsageAvg".equals(metricColumn) && "otd_process_perf".equals(metricName))
							metShortName = "Mem Util %";
						oneRow.put(metShortName + "currentValue", metricValue);
					}
				}

			}
		} catch (SQLException e) {
			s_log.error("SQLException occured MWMUtil:getCpuAndMemUtil", e);
			throw e;
		}
	}

	/**
	 * Returns a cigar chart
	 * @param width
	 * @return
	 */
	public static StackedCigar getCigarChart(double width)
	{
		StackedCigar cigar = new StackedCigar();

		cigar.setHeight(10);
		cigar.setWidthInPixel(BAR_WIDTH_IN_PIXEL_WIDE);
		cigar.setWidthNotInPixel(100.0);
		// Two segments fill the bar: width percent neutral and the remaining 100 minus width
		// empty. width is expected to be between 0 and 100.
		cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, String.valueOf(width), width));
		cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, String.valueOf(100.0 - width), (100.0 - width)));
		cigar.setUseBorder(true);
		cigar.getChartData();

		return cigar;
	}

	public static Map<String, MWMExaTarget> getFabricCompStatus(String target_name, String target_type, Connection conn) throws SQLException
	{
		List<MWMTargetMetric> metrics = null;
		Map<String, MWMExaTarget> fabricCompStatus = new HashMap<String, MWMExaTarget>();

		try {
			List<String> metricName = new ArrayList<String>();
			List<String> metricColumnName = new ArrayList<String>();

			metricName.add("FabricComponentStatus");
			metricColumnName.add("fabric_status_gear_type");
			metricColumnName.add("fabric_status_status");

			metrics = getMetricsForTarget(target_name, target_type, metricName, metricColumnName, conn);

			for (MWMTargetMetric row : metrics) {
				String column = row.getMetricColumnName();
				String key = row.getMetricKeyValue();
				String stringValue = row.getMetricValue();

				MWMExaTarget fabricTarget = fabricCompStatus.get(key);
				if (fabricTarget == null) {
					fabricTarget = new MWMExaTarget();
					fabricCompStatus.put(key, fabricTarget);
				}

				if ("fabric_status_status".equals(column)) {
					// A non-numeric status throws, but the catch below logs it and returns the
					// partly filled map.
					fabricTarget.setStatus(Integer.parseInt(stringValue));
				} else if ("fabric_status_gear_type".equals(column)) {
					fabricTarget.setTargetType(stringValue);
				}
			}

		} catch (Exception ex) {
			s_log.error("Exception in fetching Fabric comp status: " + ex.getMessage(), ex);
		}

		return fabricCompStatus;
	}

	public static int getTargetStatus(String targetName, String targetType, Connection conn)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int status = 0;

		try {
			pstmt = conn.prepareStatement("select avail.current_status AS availability "
					+ "from mgmt_targets mt," + "mgmt_current_availability avail "
					+ " where mt.target_name = ? and mt.target_type = ? and mt.target_guid = avail.target_guid");

			pstmt.setString(1, targetName);
			pstmt.setString(2, targetType);

			rs = pstmt.executeQuery();
			// When several rows match, the status of the last row wins. With no row, the result is
			// 0.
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

	public static Number getNumberValue(Object numValue)
	{
		// The cast comes before the null check, so any non-Number argument throws
		// ClassCastException rather than returning 0.
		Number val = (Number) numValue;
		if (val == null) {
			val = new Integer(0);
		}
		return val;
	}

	/**
	 * Returns Map of targets with a certain target type
	 * @param connection DB connection
	 * @param type of the target needed
	 * @return Map (key, value) key-target name, value "true"
	 */
	public static Map<String, String> getAllTargetsOfType(Connection connection, String type)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Map<String, String> targets = new HashMap<String, String>();
		try {
			pstmt = connection.prepareStatement("SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = ?");
			pstmt.setString(1, type);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				targets.put(rs.getString(1), "true");
			}

		} catch (SQLException ex) {
			s_log.error("Error occured in getAllTargetsOfType", ex);
		} finally {
			JDBCUtil.close(pstmt, rs);
		}

		return targets;
	}

	public static String getPluginDeploymentURL(ResourceBundle bundle)
	{
		FacesContext fContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
		ServletContext servletContext = request.getSession().getServletContext();
		String consolePath = EMServletUtil.getFacesServletPath(servletContext) + "/core-pla-pluginDeployment";
		String pluginUpdatePage = bundle.getString("PLUGIN_SELF_UPDATE");
		// The href is not quoted, so the path must contain no spaces or '>' characters.
		String anchor = "<a href=" + consolePath + ">" + pluginUpdatePage + "</a>";
		return anchor;
	}

	/**
	 * Get metrics for the target - Retruns list of metrics for the target
	 * @param targetName
	 * @param targetType
	 * @param metricName
	 * @param metricColumnName
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public static List<MWMTargetMetric> getMetricsForTarget(String targetName, String targetType, List<String> metricName, List<String> metricColumnName,
			Connection conn) throws SQLException
	{
		String[] metricArray = metricName.toArray(new String[0]);
		String[] metricColumnArray = metricColumnName.toArray(new String[0]);
		ResultSet metrics = null;
		OracleCallableStatement stmt = null;
		List<MWMTargetMetric> retu = null;
		try {
			String query = "begin emas_mwm_util.get_target_metrics(?,?,?,?,?); end;";
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			JDBCUtil.setArray(conn, stmt, 3, "SMP_EMD_STRING_ARRAY", metricArray);
			JDBCUtil.setArray(conn, stmt, 4, "SMP_EMD_STRING_ARRAY", metricColumnArray);
			stmt.registerOutParameter(5, OracleTypes.CURSOR);
			stmt.execute();
			metrics = stmt.getCursor(5);
			retu = new ArrayList<MWMTargetMetric>();
			while (metrics.next()) {
				MWMTargetMetric targetMetric = new MWMTargetMetric();
				targetMetric.setTargetName(targetName);
				targetMetric.setTargetType(targetType);
				targetMetric.setMetricName(metrics.getString(1));
				targetMetric.setMetricColumnName(metrics.getString(2));
				targetMetric.setMetricKeyValue(metrics.getString(3));
				targetMetric.setMetricValue(metrics.getString(4));

				retu.add(targetMetric);
			}
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(null, stmt, metrics);
		}

		return retu;
	}

	/**
	 * Method to get the actual rb message with the parameters replaced. In case of null parameter, just the actual message is returned
	 * @param pRB Resoure Bundle
	 * @param pMsg the message to be resolved
	 * @param pArgs the arguments or the properties names of these arguments
	 * @param lShallTranslate bits for the arguments which indicate if this arg shall be also translated or not
	 * @return
	 */
	public static String getRBMessage(ResourceBundle pRB, String pMsg, String[] pArgs, boolean[] lShallTranslate)
	{
		if (pArgs == null) {
			return pRB.getString(pMsg);
		}

		Object[] lArgs = new Object[pArgs.length];
		for (int ii = 0; ii < pArgs.length; ii++) {
			String lArg = pArgs[ii];
			// Each argument is looked up as a bundle key only when its matching flag is true. A
			// null flag array means no argument is translated. A flag array shorter than the
			// argument array throws once the index passes its end.
			if (lShallTranslate != null && lShallTranslate[ii]) {
				lArg = pRB.getString(lArg);
			}
			lArgs[ii] = lArg;
		}
		String retu = MessageFormat.format(pRB.getString(pMsg), lArgs);
		return retu;
	}

	public static String getDiscoveryType(String targetName, String targetType, Connection conn) throws SQLException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String discType = null;
		try {
			pstmt = conn
					.prepareStatement("select property_value AS propVal from mgmt_target_properties mtp , mgmt_targets mt where "
							+ "    mtp.target_guid = mt.target_guid "
							+ "    AND mt.target_name= ? "
							+ "    AND mt.target_type= ? "
							+ "    AND mtp.property_name = ? ");
			pstmt.setString(1, targetName);
			pstmt.setString(2, targetType);
			pstmt.setString(3, "DiscoveryType");
			rs = pstmt.executeQuery();

			// When several properties match, the last row's value is returned. With no match, the
			// result is null.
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

	public static String getDeploymentType(String targetName, String targetType, Connection conn) throws SQLException
	{

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String depType = null;

		try {
			pstmt = conn
					.prepareStatement("select property_value AS propVal from mgmt_target_properties mtp , mgmt_targets mt where "
							+ "    mtp.target_guid = mt.target_guid "
							+ "    AND mt.target_name= ? "
							+ "    AND mt.target_type= ? "
							+ "    AND mtp.property_name = ? ");
			pstmt.setString(1, targetName);
			pstmt.setString(2, targetType);
			pstmt.setString(3, "DeploymentType");
			rs = pstmt.executeQuery();

			while (rs.next()) {
				depType = rs.getString(1);
			}
		} catch (SQLException ex) {
			s_log.error("Exception in fetching Deployment Type: " + ex.getMessage(), ex);
			throw ex;
		} finally {
			JDBCUtil.close(pstmt, rs);
		}

		return depType;

	}

	public static String getTypeTag(String targetType)
	{
		String sb = null;

		// COMPUTE_NODE_TYPE is matched both as a literal string and through the COMPUTE_NODE_TYPES
		// set. Unknown types give null.
		if ("COMPUTE_NODE_TYPE".equals(targetType) || MWMConstants.COMPUTE_NODE_TYPES.contains(targetType)) {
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

	public static int getSize(String targetType)
	{
		int size = 0;
		// Unlike getTypeTag, only the literal COMPUTE_NODE_TYPE is matched here. Storage disks
		// count as 4 and unknown types count as 0.
		if ("COMPUTE_NODE_TYPE".equals(targetType)) {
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
	 * Get the targets for the given target-type and its property-name value
	 * @param type -  the target type
	 * @param propertyName - property name
	 * @param propertyValue - property value
	 * @param conn - the db connection
	 * @return the list of target name
	 */
	public static List<String> getTargetsWithTPAndType(String type, String propertyName, String propertyValue, Connection conn) throws SQLException
	{
		List<String> retu = new ArrayList<String>();
		String sql = "select mt.target_name from mgmt_targets mt, mgmt_target_properties mp " + "where mp.target_guid = mt.target_guid "
				+ "and mt.target_type = ? " + "and mp.property_name = ? " + "and mp.property_value  = ? ";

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
	 * Get the targets for the given metric value
	 * @param type - the entity type
	 * @param metricName - the metric group name
	 * @param metricColumn - the metric column name
	 * @param metricValue - the metric value
	 * @param conn - the db connection
	 * @return the list of target name
	 */
	public static List<String> getTargetNameWithMetricValueAndType(String type, String metricName, String metricColumn, String metricValue, Connection conn)
			throws SQLException
	{
		String query = "select entity_name from gc$metric_latest where entity_type = ? " + "and metric_group_name = ? " + "and metric_column_name = ? "
				+ "and str_value = ?";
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

	public static int getMaxNumRows()
	{
		// Fixed page size of 100 rows.
		return 100;
	}

	/**
	 * Gets the plugin version on the agent gien plugin id and agent name
	 * @param pluginId the plugin id
	 * @param agentName the agent name  
	 * @param conn the db connection
	 * @return the version of the plugin
	 */
	public static String getPluginVersionOnEMD(String pluginId, String agentName, Connection conn) throws SQLException
	{
		String query = "select version from gc$current_deployed_plugin " + "where plugin_id =? "
				+ "and destination_name = ?";
		ResultSet rs = null;
		PreparedStatement ps = null;
		String retu = "";
		try {
			ps = conn.prepareStatement(query);
			ps.setString(1, pluginId);
			ps.setString(2, agentName);
			rs = ps.executeQuery();
			// When several deployments match, the last row's version wins. With no match, the
			// result is an empty string.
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

	/*
	 * Gets the name of the master agent monitoring the given target
	 * @param name target name
	 * @param type target type
	 * @return the agent name, or an empty string if none is found
	 */
	public static final String getMonitoringAgentForTarget(String name, String type)
	{
		java.sql.Connection conn = null;
		ResultSet rs = null;
		String agent = "";
		PreparedStatement stmt = null;

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();

			stmt = conn.prepareStatement("select agent_name from mgmt$agents_monitoring_targets " + "where target_name= ? "
					+ " and target_type = ?  and agent_is_master = ? ");

			stmt.setString(1, name);
			stmt.setString(2, type);
			stmt.setString(3, "1");
			rs = stmt.executeQuery();
			if (rs.next()) {
				agent = rs.getString(1);
			}
		} catch (SQLException e) {

		} finally {
			// This method gets its own connection from the execution context and closes it here.
			JDBCUtil.close(conn, stmt, rs);
		}
		return agent;
	}

	public static List<LabelValue> getTargetTypeDropDown(ResourceBundle pBundle)
	{
		List<LabelValue> targetTypeDrowDown = new ArrayList<LabelValue>();
		targetTypeDrowDown.add(new LabelValue(pBundle.getString("MWM_APP_DEPLOYMENTS"), "j2ee_application"));
		targetTypeDrowDown.add(new LabelValue(pBundle.getString("WEBLOGIC_DOMAINS"), "weblogic_domain"));
		targetTypeDrowDown.add(new LabelValue(pBundle.getString("MWM_HOSTS"), "host"));
		return targetTypeDrowDown;
	}

	public static String getAgentNameFromUrl(String emdUrl, Connection conn) throws SQLException
	{
		String query = "select target_name from mgmt_targets " + "where target_type = ? " + "and emd_url = ?";
		ResultSet rs = null;
		PreparedStatement ps = null;
		String retu = "";
		try {
			ps = conn.prepareStatement(query);
			ps.setString(1, "oracle_emd");
			ps.setString(2, emdUrl);
			rs = ps.executeQuery();
			// When several agents share the URL, the last row's name is returned. With no match,
			// the result is an empty string.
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
	 * compares the plugin vesion on given agaent with the given expected version
	 * @param pluginId the plugin id
	 * @param expectedVersion the expected version to be compared
	 * @param agentName
	 * @param conn the db connection
	 * @return true if plugin found and its version is lower than the expected version otherwise false
	 */
	public static boolean comparePluginVersion(String pluginId, String expectedVersion, String agentName, Connection conn)
	{
		try {
			String version = MWMUtil.getPluginVersionOnEMD(pluginId, agentName, conn);
			if (version != null && version.length() > 0) {
				// Versions are compared as plain strings, not numerically. For example, "9.0"
				// sorts after "13.1". Returns true only when a version is found and it sorts
				// before the expected one. A missing version or a database error both give false.
				if (version.compareTo(expectedVersion) >= 0) {
					return false;
				}
			} else {
				return false;
			}
		} catch (SQLException se) {
			s_log.debug("SQLException occured during MWMUtil:comparePluginVersion()", se);
			return false;
		}
		return true;
	}

	public static List<MWMControlSummaryInfo> getVMSummaryData(String exalogicControlName, String exalogicControlType, String vmName, String vmType,
			String hostName, String hostType, Connection conn) throws Exception
	{
		String query = "select  vt_tags.id, vt_tags.software_name sw_name, vt_tags.description sw_desc, vt_tags.version sw_version "
				+ "from MGMT$VT_EXA_CTRL_VSERVER_TAGS vt_tags, mgmt_targets mt "
				+ "where vt_tags.target_guid = mt.target_guid and mt.target_name = ? and mt.target_type = ?";

		List<MWMControlSummaryInfo> retu = new ArrayList<MWMControlSummaryInfo>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<MWMControlVMTags> tags = new ArrayList<MWMControlVMTags>();
		int swFlag = 0;
		try {
			ps = conn.prepareStatement(query);
			ps.setString(1, vmName);
			ps.setString(2, vmType);
			rs = ps.executeQuery();
			while (rs.next()) {

				String swTag = rs.getString(1);
				String swName = rs.getString(2);
				String swDesc = rs.getString(3);
				String swVersion = rs.getString(4);

				MWMControlVMTags info = new MWMControlVMTags(swTag, swName, swDesc, swVersion);
				// swFlag records which sources of software detail to load. It is 1 if the first
				// tag is above 3 and 2 if the first tag is 3 or below. Any later row sets it to 3,
				// so two or more tags always load both sources. Tags must be numeric strings, or
				// Integer.valueOf throws.
				if (Integer.valueOf(swTag) > 3 && swFlag == 0) {
					swFlag = 1;
				} else if (Integer.valueOf(swTag) <= 3 && swFlag == 0) {
					swFlag = 2;

				} else {
					swFlag = 3;
				}
				tags.add(info);
			}

			//get the details of the sw discovered
			Map<String, MWMControlSummaryInfo> swDetails = new HashMap<String, MWMControlSummaryInfo>();
			// Both detail maps are merged into one map keyed by tag. If both sources return the
			// same tag, the non-target entry loaded second wins.
			if (swFlag == 1 || swFlag == 3) { // first get externally discovered software
				Map<String, MWMControlSummaryInfo> swInfo = getTargetControlSoftwareInfo(vmName, vmType, hostName, hostType, conn);
				if (swInfo != null) {
					swDetails.putAll(swInfo);
				}
			}
			if (swFlag == 2 || swFlag == 3) { // get software discovered as part of control task
				Map<String, MWMControlSummaryInfo> swInfo = getNonTargetControlSoftwareInfo(exalogicControlName, exalogicControlType, conn);
				if (swInfo != null) {
					swDetails.putAll(swInfo);
				}
			}

			for (MWMControlVMTags tag : tags) {
				String tagId = tag.getTag();

				MWMControlSummaryInfo info = swDetails.get(tagId);
				if (info != null) {
					info.addDescAndVersion(tag.getDescription(), tag.getVersion());
					// Tags 0 to 3 take their display name from the tag row rather than from the
					// discovered software.
					if (Integer.valueOf(tagId) <= 3) {
						info.setSwDispName(tag.getName());
					}
					retu.add(info);
				} else {

					// A tag with no discovered details is still listed, flagged as not a target
					// and passed -2 in place of a status.
					MWMControlSummaryInfo nonDiscoveredSw = new MWMControlSummaryInfo(tag.getName(), tag.getName(), "", tag.getDescription(),
							tag.getVersion(), -2);
					nonDiscoveredSw.setTarget(false);
					retu.add(nonDiscoveredSw);
				}
			}//end of tags for loop
		} catch (Exception ex) {
			throw ex;

		} finally {
			JDBCUtil.close(null, ps, rs);
		}

		return retu;
	}

	/**
	 * returns the map of target of software details like name, status, type and id is the options field
	 * @param vmTargetName target name of the virtual machine
	 * @param vmTargetType target type of the virtual machine
	 * @param hostTargetName target name of the host
	 * @param hostTargetType target type of the host
	 * @param conn db connection
	 * @return Map of MWMControlSummaryInfo keyed by the software tag
	 * @throws Exception
	 */
	public static Map<String, MWMControlSummaryInfo> getTargetControlSoftwareInfo(String vmTargetName, String vmTargetType, String hostTargetName, String hostTargetType,
			Connection conn) throws Exception
	{
		String query = MWMSql.GET_CONTROL_STATUS_TARGET;
		Map<String, MWMControlSummaryInfo> retu = new HashMap<String, MWMControlSummaryInfo>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(query);
			ps.setString(1, hostTargetName);
			ps.setString(2, hostTargetType);
			ps.setString(3, vmTargetName);
			ps.setString(4, vmTargetType);

			rs = ps.executeQuery();
			while (rs.next()) {
				String name = rs.getString(1);
				String type = rs.getString(2);
				String displayName = rs.getString(3);

				int status = rs.getInt(4);
				MWMControlSummaryInfo info = new MWMControlSummaryInfo(name, displayName, type, status);
				// Marked as a target so the summary view can tell these apart from software found
				// only by discovery.
				info.setTarget(true);
				// Tags for target-backed software come out as "6" for oracle_vm_manager and "4"
				// for every other type. They must match the tag ids stored on the virtual server
				// so the lookup in getVMSummaryData finds them.
				String tag = type.equals("oracle_vm_manager") ? "6" : "4";

				retu.put(tag, info);

			}
		} catch (Exception ex) {
			throw ex;

		} finally {
			JDBCUtil.close(null, ps, rs);
		}

		return retu;
	}

	/**
	 * Returns map of the software information from discovery details table
	 * with options populated as sw_id like 1
	 * @param exalogicControlName
	 * @param exalogicControlType
	 * @param conn connection
	 * @return Map of MWMControlSummaryInfo keyed by the software tag
	 * @throws Exception
	 */
	public static Map<String, MWMControlSummaryInfo> getNonTargetControlSoftwareInfo(String exalogicControlName, String exalogicControlType,
			Connection conn) throws Exception
	{
		String query = MWMSql.GET_CONTROL_STATUS_NON_TARGET;
		Map<String, MWMControlSummaryInfo> retu = new HashMap<String, MWMControlSummaryInfo>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(query);
			ps.setString(1, exalogicControlName);
			ps.setString(2, exalogicControlType);
			rs = ps.executeQuery();

			while (rs.next()) {
				String name = rs.getString(1);
				String type = rs.getString(2);
				int status = rs.getInt(3);

				MWMControlSummaryInfo info = new MWMControlSummaryInfo(name, status);
				info.setTarget(false); //setting false to one which is captured as part of discovery alone
				String tag = "";

				// The tests run in order and the first match wins. A name containing "ec" gets tag
				// 0 even if it also contains "pc1", and name matches take priority over type
				// matches. Rows matching nothing are stored under "", so later such rows overwrite
				// earlier ones.
				if (name.contains("ec")) {
					tag = "0";
				} else if (name.contains("pc1")) {
					tag = "2";
				} else if (name.contains("pc2")) {
					tag = "3";
				} else if (type.contains("PROXY")) {
					tag = "2";
				} else if (type.contains("SATELLITE")) {
					tag = "0";
				}
				retu.put(tag, info);

			}
		} catch (Exception ex) {
			throw ex;

		} finally {
			JDBCUtil.close(null, ps, rs);
		}

		return retu;
	}

	/**
	 * returns the number of members of the Exalogic/ OPCM System
	 * @param name name of the Exalogic System
	 * @param type type of the Exalogic System
	 * @param conn db connection
	 * @return count of members
	 * @throws SQLException
	 */

	public static int getSystemMemberCount(String name, String type, Connection conn) throws SQLException
	{
		String query = "select count(1) as mem_cnt from mgmt$target_flat_members "
				+ "where aggregate_target_name = ? and aggregate_target_type = ?";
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
	 * Method to validate the length of the given string to the given maximun value 
	 * @param inputString
	 * @param max
	 * @return validated string
	 */
	public static String validateStringLength(String inputString, int max)
	{
		// Truncates to at most max characters. A null input throws, and a negative max throws from
		// substring.
		int maxLength = (inputString.length() < max) ? inputString.length() : max;
		return inputString.substring(0, maxLength);
	}

	/**
	 * Method to add a link - Refresh Exalogic System - to the page of type Exalogic Summary Level
	 * @param bundle Resource Bundle
	 * @param tName Name of Exalogic Target
	 * @param tType Type of Exalogic Target
	 * @return
	 */
	public static String getRefreshExalogicSystemURL(ResourceBundle bundle, String tName, String tType)
	{
		String elRefreshPagePath = new StringBuilder().append(getFacesServletPath()).append("/").append("as/mwm/exalogicRefresh").toString();
		Map props = new HashMap();
		props.put("target", tName);
		props.put("type", tType);
		String url = URLUtil.getURL(elRefreshPagePath, props);
		// The href is not quoted, so the URL must contain no spaces or '>' characters.
		String anchor = "<a href=" + url + ">" + bundle.getString("REFRESH_EXALOGIC") + "</a>";
		return anchor;
	}

	public static String getFacesServletPath()
	{
		FacesContext fContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
		ServletContext servletContext = request.getSession().getServletContext();
		return EMServletUtil.getFacesServletPath(servletContext);
	}

	/**
	 * @param tName Exalogic System/ Rack name
	 * @param tType Exalogic System/ Rack type
	 * @param conn DB Connection
	 * @return true/ false
	 */
	public static boolean isHwDiscovered(String tName, String tType, Connection conn) throws SQLException
	{
		boolean hwTargetDisc = true;
		try {
			String ibNwTarget = MWMUtil.getAssocTarget(tName, tType, "oracle_ibnetwork", "app_composite_contains", conn);
			// Hardware counts as discovered only when an associated InfiniBand network target
			// exists.
			if (ibNwTarget == null || "".equals(ibNwTarget)) {
				hwTargetDisc = false;
			}
		} catch (SQLException e) {
			s_log.error("SQLException occured in MWMUtil.isHwDiscovered() : ", e);
			throw e;
		}
		return hwTargetDisc;
	}

	public static boolean isPhysicalExalogic(String tName, String tType, Connection conn)
	{
		Boolean retVal = false;
		try {
			TargetInstance exalogicControl = TargetManager.getInstance().getTargetInstance(tName, tType, conn);
			// DeploymentType wins when present. DiscoveryType "direct" is consulted only when
			// DeploymentType is absent. Any failure, including a missing target, gives false.
			String deploymentType = exalogicControl.getProperty("DeploymentType");
			if (null != deploymentType && deploymentType.equals("physical")) {
				retVal = true;
			}
			if (null == deploymentType) {
				String discoveryType = exalogicControl.getProperty("DiscoveryType");
				if (null != discoveryType && discoveryType.equals("direct")) {
					retVal = true;
				}
			}
		} catch (Exception se) {
			s_log.error("Exception in determining the version of Exalogic Control System", se);
		}
		return retVal;
	}

	public static boolean isFoxtrotExalogic(String tName, String tType, Connection conn) throws SQLException
	{
		PreparedStatement statement = null;
		ResultSet rs = null;
		boolean retu = false;
		String discCat = null;

		try {
			statement = conn
					.prepareStatement("select property_value from gc$target_properties gp, mgmt_targets mt where gp.target_guid = mt.target_guid and mt.target_name = ? and mt.target_type = ? and gp.property_name = ?  ");
			statement.setString(1, tName);
			statement.setString(2, tType);
			statement.setString(3, "DiscoveryCategory");
			rs = statement.executeQuery();
			if (rs.next()) {
				discCat = rs.getString(1);
			}

			// Only the first property row is checked.
			if (discCat != null && "exaware".equals(discCat)) {
				retu = true;
			}
		} catch (SQLException e) {
			s_log.debug("Exception occured at MWMUtil.isFoxtrotExalogic : " + e);
			throw e;
		} finally {
			JDBCUtil.close(statement, rs);
		}
		return retu;
	}

	/**
	 * Returns true if the target is SI Based-Exalogic System
	 * @param targetName
	 * @param targetType
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public static Boolean isSiBasedsSystem(String targetName, String targetType, Connection conn) throws SQLException
	{
		if (MWMUtil.getAssocTarget(targetName, targetType, "oracle_si_rack", "app_composite_contains", conn) == null) {
			return Boolean.FALSE;
		} else {
			return Boolean.TRUE;
		}

	}

	/**
	 * Returns exalogic discovery properties
	 * @param rootName
	 * @param rootType
	 * @param conn
	 * @return
	 */
	public static Map<String, String> getExalogicDiscoveryProperty(String rootName, String rootType, Connection conn) throws SQLException
	{
		Map<String, String> epm = new HashMap<String, String>();
		final String propSql = "select property_name, property_value from mgmt$target_properties, TABLE(?) proplist "
				+ "where target_type= ? AND target_name= ? AND property_name = proplist.column_value ";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String value = null;
		ArrayDescriptor arrayDescriptor = null;
		ARRAY proplist = null;
		try {
			arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
			// The property names come from PROPERTY_LIST_FOR_EXALOGIC and are bound as a string
			// array. The TABLE join keeps only those names.
			proplist = new ARRAY(arrayDescriptor, conn, MWMConstants.PROPERTY_LIST_FOR_EXALOGIC);

			stmt = conn.prepareStatement(propSql);
			stmt.setArray(1, proplist);
			stmt.setString(2, rootType);
			stmt.setString(3, rootName);

			String propertyName = null;
			String propertyValue = null;
			rs = stmt.executeQuery();
			while (rs.next()) {
				propertyName = rs.getString(1);
				propertyValue = rs.getString(2);
				epm.put(propertyName, propertyValue);
			}
		} catch (SQLException se) {
			// A database error is logged and the map read so far is returned, not an exception.
			s_log.error("Error in fetching properties of Exalogic Target", se);
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return epm;
	}

	/**
	 * Util method to build the query for getting the facet data
	 * for physical and virtual systems
	 * @param depType ( physical / virtual)
	 * @return
	 */
	private static String buildQueryForHost(String depType)
	{
		StringBuilder sb = new StringBuilder(" ");
		// "physical" takes the hosts that are direct members of the system. Any other value,
		// including null, takes the hosts that deployed_on associations link to the system's ILOM
		// or server-map members.
		if ("physical".equals(depType)) {
			sb.append(" with t1 as "
					+ "        ( select mt.member_target_name as hostname , mt.member_target_type as hosttype "
					+ "          from mgmt$target_flat_members mt " + "           where mt.aggregate_target_name= ? " + "           and mt.aggregate_target_type = ? "
					+ "          and mt.member_target_type= 'host' " + "          ), ");
		} else {
			sb.append("with t1 as "
					+ "        ( select mt1.target_name as hostname , mt1.target_type as hosttype "
					+ "          from mgmt$target_flat_members mt  , gc$assoc_instances assoc, mgmt$target mt1 "
					+ "          where mt.aggregate_target_name= ?   " + "            and mt.aggregate_target_type = ? " + "          and mt.member_target_type in ('oracle_exa_ilom', 'oracle_si_server_map') "
					+ "          and assoc.dest_me_guid = mt.member_target_guid " + "          and assoc.source_me_guid = mt1.target_guid "
					+ "          and assoc.assoc_type = 'deployed_on' " + "          and mt1.target_type ='host' "
					+ "          ), ");
		}
		// The averages cover the last day, with the start time included and the end time excluded.
		// Only hosts that have both CPU and memory values in that window appear in the result.
		sb.append("cpu as (" + "            select v1.entity_name, v1.entity_type,  round(avg(v1.value), 2) as AVG_CPU"
				+ "            from gc$metric_values v1 , t1" + "            where t1.hostname = v1.entity_name" + "            and   v1.entity_type = 'host'"
				+ "            and   v1.metric_group_name='Load' " + "              and   v1.metric_column_name = 'cpuUtil'  "
				+ "              and   v1.collection_time_utc >= mgmt_global.sysdate_utc - 1"
				+ "             and   v1.collection_time_utc < mgmt_global.sysdate_utc"
				+ "              group by v1.entity_name, v1.entity_type" + "          ), " + "          mem as ("
				+ "select v2.entity_name, v2.entity_type,  round(avg(v2.value), 2) as AVG_MEM" + "            from gc$metric_values v2 , t1"
				+ "            where t1.hostname = v2.entity_name" + "            and   v2.entity_type = 'host'" + "            and   v2.metric_group_name='Load' "
				+ "              and   v2.metric_column_name = 'memUsedPct'  "
				+ "              and   v2.collection_time_utc >= mgmt_global.sysdate_utc - 1"
				+ "             and   v2.collection_time_utc < mgmt_global.sysdate_utc"
				+ "             group by v2.entity_name, v2.entity_type" + "            )" + "            select t1.hostname as NAME, " + "                  cpu.avg_cpu as AVG_CPU, "
				+ "                  mem.avg_mem as AVG_MEM " + "                  from t1,cpu,mem "
				+ "                  where t1.hostname = cpu.entity_name "
				+ "                  and t1.hostname = mem.entity_name "
				+ "                  and t1.hosttype = cpu.entity_type "
				+ "                  and t1.hosttype = mem.entity_type ");
		return sb.toString();
	}

	/**
	 * returns the list of MWMHeatMapNodes for Physical Systems
	 * @param name
	 * @param type
	 * @return
	 * @throws SQLException
	 */
	public static List<MWMHeatMapNode> getHeatMapListForPhysicalHost(String name, String type, String radioSelectionType, String depType) throws SQLException, Exception
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String query = null;
		List<MWMHeatMapNode> children = new ArrayList<MWMHeatMapNode>();
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			query = MWMUtil.buildQueryForHost(depType);
			stmt = conn.prepareStatement(query);
			stmt.setString(1, name);
			stmt.setString(2, type);
			rs = stmt.executeQuery();
			children = getChildListOfHosts(rs, radioSelectionType, depType);
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} finally {
			// The connection comes from the execution context and is closed here together with the
			// statement.
			JDBCUtil.close(conn, stmt, rs);
		}
		return children;
	}

	/**
	 * returns the list of MWMHeatMapNodes for Virtual Servers
	 * @param name
	 * @param type
	 * @return
	 * @throws SQLException
	 */
	public static List<MWMHeatMapNode> getHeatMapListForVirtualServers(String name, String type, String radioSelectionType, String depType) throws SQLException, Exception
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String query = null;

		query = "with t1 as ( "
				+ "select mt.member_target_name as ovsName, mt.member_target_type as ovsType ,mt.member_target_guid as ovsGuid "
				+ "from mgmt$target_flat_members mt "
				+ "where mt.aggregate_target_name = ? "
				+ "and mt.aggregate_target_type = ? "
				+ "and mt.member_target_type = 'oracle_vm_server' "
				+ "), "
				+ "mem as ( "
				+ "select v1.entity_name, v1.entity_type, round(avg(v1.value),2) as AVG_MEM from t1, gc$metric_values v1 "
				+ "where  t1.ovsName = v1.entity_name  "
				+ " and    t1.ovsType = v1.entity_type "
				+ " and v1.metric_group_name = 'OVMServer_Load' "
				+ " and v1.metric_column_name = 'memutil'  "
				+ " and v1.collection_time_utc >=  mgmt_global.sysdate_utc - 1  "
				+ " and v1.collection_time_utc < mgmt_global.sysdate_utc "
				+ " group by v1.entity_name, v1.entity_type "
				+ "), "
				+ "cpu as ( "
				+ "select v2.entity_name, v2.entity_type, round(avg(v2.value),2) as AVG_CPU from t1, gc$metric_values v2 "
				+ "where  t1.ovsName = v2.entity_name  "
				+ " and    t1.ovsType = v2.entity_type "
				+ " and v2.metric_group_name = 'OVMServer_Load' "
				+ " and v2.metric_column_name = 'cpuutil' "
				+ " and v2.collection_time_utc >=  mgmt_global.sysdate_utc - 1 "
				+ " and v2.collection_time_utc < mgmt_global.sysdate_utc "
				+ " group by v2.entity_name, v2.entity_type "
				+ "), "
				+ "vCPU as ( "
				+ "Select vt.target_guid, vt.num_vcpus as ALLOCATED_VCPU, (vt.num_cores_per_sock * vt.num_pop_proc_socks * vt.num_threads_per_core) as TOTAL_VCPU , vt.memory_mb as TOTAL_MEM, vt.available_mem_mb as AVAIL_MEM "
				+ "from t1, mgmt$vt_vs_hw_cfg vt "
				+ "where t1.ovsGuid = vt.target_guid "
				+ ") "
				+ "select t1.ovsName as NAME, " + "        mem.AVG_MEM as AVG_MEM, " + "        cpu.AVG_CPU as AVG_CPU, "
				+ "        vCPU.ALLOCATED_VCPU as ALLOCATED_VCPU, " + "        vCPU. TOTAL_MEM as  TOTAL_MEM, " + "        vCPU.AVAIL_MEM as AVAIL_MEM,"
				+ "        vCPU.TOTAL_VCPU as TOTAL_VCPU " + "from t1, mem, cpu, vCPU " + "where t1.ovsName = mem.entity_name and t1.ovsType =  mem.entity_type "
				+ "and t1.ovsName = cpu.entity_name and t1.ovsType =  cpu.entity_type " + "and t1.ovsGuid = vCPU.target_guid ";

		List<MWMHeatMapNode> children = new ArrayList<MWMHeatMapNode>();
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(query);
			stmt.setString(1, name);
			stmt.setString(2, type);
			rs = stmt.executeQuery();
			children = getChildListOfVirtualServers(rs, radioSelectionType, depType);
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
		return children;
	}

	/**
	 * returns the list of MWMHeatMapNodes for Virtual Platforms
	 * @param name
	 * @param type
	 * @return
	 * @throws SQLException
	 */
	public static List<MWMHeatMapNode> getHeatMapListForVirtualPlatforms(String name, String type, String radioSelectionType, String depType, Map<String, Map<String, Object>> m_rawData,
			String[] parents, String[] childs) throws SQLException, Exception
	{

		Connection conn = null;
		// The caller's map is replaced by a new local one, so the data gathered here never reaches
		// the caller through this parameter. The same applies to the resets in the catch blocks.
		m_rawData = new HashMap<String, Map<String, Object>>();

		OracleCallableStatement stmt = null;
		OraclePreparedStatement stmt2 = null;
		OraclePreparedStatement stmt3 = null;

		ResultSet details = null;
		ResultSet cpu = null;
		ResultSet avail_mem = null;
		ResultSet vcpu = null;
		ResultSet alloc_cpu = null;
		String query = null;

		query = "begin emas_mwm_util.get_heat_map_data(?,?,?,?,?,?,?); end;";

		List<MWMHeatMapNode> children = new ArrayList<MWMHeatMapNode>();
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.setString(1, name);
			stmt.setString(2, type);
			JDBCUtil.setArray(conn, stmt, 3, "SMP_EMD_STRING_ARRAY", childs);
			JDBCUtil.setArray(conn, stmt, 4, "SMP_EMD_STRING_ARRAY", parents);
			stmt.registerOutParameter(5, OracleTypes.CURSOR);
			stmt.registerOutParameter(6, OracleTypes.CURSOR);
			stmt.registerOutParameter(7, OracleTypes.CURSOR);
			stmt.execute();

			details = stmt.getCursor(5);
			// The detail cursor must be read first, because it creates the rows. Every later
			// reader only fills rows that already exist and drops guids it has not seen.
			MWMUtil.getTargetDetails(details, m_rawData);

			cpu = stmt.getCursor(6);
			MWMUtil.getCpuDetails(cpu, m_rawData);

			avail_mem = stmt.getCursor(7);
			MWMUtil.getAvailMemDetails(avail_mem, m_rawData);

			Set<String> guids = m_rawData.keySet();

			stmt2 = (OraclePreparedStatement) conn
					.prepareStatement("SELECT  assoc.source_me_guid as targetGUIDData, "
							+ "          (vip.num_cores_per_sock * vip.num_of_socks * vip.num_threads_per_core * vip.num_of_nodes) AS TOTAL_VCPU, "
							+ "          vip.memory_size_mb                                                     AS TOTAL_MEM "
							+ "          FROM mgmt$vi_nm_osp_cfg_details vip, "
							+ "          TABLE(?) t1 , "
							+ "          gc$assoc_instances assoc, "
							+ "          mgmt$target mt2 "
							+ "          WHERE assoc.source_me_guid =  t1.column_value(+) "
							+ "         AND mt2.target_type            = 'oracle_si_server' "
							+ "          AND mt2.target_guid            = assoc.dest_me_guid "
							+ "          AND vip.cm_target_guid         = assoc.dest_me_guid  "
							+ "\t order by targetGUIDData  ");
			// The guid set is taken after the detail rows are loaded. It limits the vCPU and
			// allocation queries to those targets.
			JDBCUtil.setArray(conn, stmt2, 1, "MGMT_TARGET_GUID_ARRAY", guids.toArray());
			vcpu = stmt2.executeQuery();
			MWMUtil.getVCPUDetails(vcpu, m_rawData);

			stmt3 = (OraclePreparedStatement) conn
					.prepareStatement(" SELECT mt3.aggregate_target_guid AS targetGUIDData, "
							+ "          SUM(vis.allocated_cpu) AS ALLOCATED_VCPU "
							+ "          FROM mgmt$target_flat_members mt3, "
							+ "          mgmt$vi_nm_osv_cfg_details vis, "
							+ "\t\t TABLE(?) t1"
							+ "          WHERE mt3.member_target_type  ='oracle_si_virtual_server' "
							+ "          AND mt3.member_target_guid    = vis.cm_target_guid  "
							+ "          AND mt3.aggregate_target_guid = t1.column_value(+)  "
							+ "          GROUP BY mt3.aggregate_target_guid "
							+ "         order by targetGUIDData ");

			JDBCUtil.setArray(conn, stmt3, 1, "MGMT_TARGET_GUID_ARRAY", guids.toArray());
			alloc_cpu = stmt3.executeQuery();
			MWMUtil.getAllocCPUDetails(alloc_cpu, m_rawData);

			children = getChildListOfVirtualPlatforms(m_rawData, radioSelectionType, depType);

		} catch (SQLException e) {
			m_rawData = new HashMap<String, Map<String, Object>>();
			throw e;
		} catch (Exception e) {
			m_rawData = new HashMap<String, Map<String, Object>>();
			throw e;
		} finally {
			// The connection and the main call are closed first, then each cursor and the two
			// helper statements, whether or not the work succeeded.
			JDBCUtil.close(conn, stmt);
			JDBCUtil.close(details);
			JDBCUtil.close(cpu);
			JDBCUtil.close(avail_mem);
			JDBCUtil.close(vcpu);
			JDBCUtil.close(alloc_cpu);
			JDBCUtil.close(stmt2);
			JDBCUtil.close(stmt3);

		}
		return children;
	}

	private static void getAllocCPUDetails(ResultSet resultSet, Map<String, Map<String, Object>> m_rawData) throws SQLException, Exception
	{
		int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
		int alloc_vcpu = resultSet.findColumn("ALLOCATED_VCPU");
		try {
			while (resultSet.next()) {
				String guid = resultSet.getString(targetGUIDDataIdx);

				int alloc_cpuCount = resultSet.getInt(alloc_vcpu);

				Map<String, Object> oneRow = m_rawData.get(guid);
				if (oneRow != null) {
					oneRow.put("ALLOCATED_VCPU", alloc_cpuCount);
				}
			}
		} catch (SQLException e) {
			s_log.debug("SQLException occured at MWMUtil.getAllocCPUDetails : " + e);
			throw e;
		}
	}

	private static void getVCPUDetails(ResultSet resultSet, Map<String, Map<String, Object>> m_rawData) throws SQLException, Exception
	{

		int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
		int tot_vcpu = resultSet.findColumn("TOTAL_VCPU");
		int tot_mem = resultSet.findColumn("TOTAL_MEM");
		try {

			while (resultSet.next()) {

				String guid = resultSet.getString(targetGUIDDataIdx);

				// Memory is turned from megabytes to gigabytes and rounded to a whole number. For
				// example, 3584 MB gives 4 and 1500 MB gives 1.
				float mem = Math.round(resultSet.getFloat(tot_mem) / 1024.0F);
				int cpuCount = resultSet.getInt(tot_vcpu);

				Map<String, Object> oneRow = m_rawData.get(guid);
				if (oneRow != null) {
					oneRow.put("TOTAL_MEM", mem);
					oneRow.put("TOTAL_VCPU", cpuCount);
				}
			}
		} catch (SQLException e) {
			s_log.debug("SQLException occured at MWMUtil.getVCPUDetails : " + e);
			throw e;
		}

	}

	private static void getAvailMemDetails(ResultSet resultSet, Map<String, Map<String, Object>> m_rawData) throws SQLException, Exception
	{
		int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
		int avl_mem = resultSet.findColumn("AVAIL_MEM");
		try {

			while (resultSet.next()) {
				String guid = resultSet.getString(targetGUIDDataIdx);

				float avail_mem = Math.round(resultSet.getFloat(avl_mem) / 1024.0F);

				Map<String, Object> oneRow = m_rawData.get(guid);
				if (oneRow != null) {
					oneRow.put("AVAIL_MEM", avail_mem);
				}
			}
		} catch (SQLException e) {
			s_log.debug("SQLException occured at MWMUtil.getAvailMemDetails : " + e);
			throw e;
		}
	}

	private static void getCpuDetails(ResultSet resultSet, Map<String, Map<String, Object>> m_rawData) throws SQLException, Exception
	{

		int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
		int avg_cpu = resultSet.findColumn("AVG_CPU");
		int avg_mem = resultSet.findColumn("AVG_MEM");
		try {
			while (resultSet.next()) {
				String guid = resultSet.getString(targetGUIDDataIdx);
				double cpu = resultSet.getDouble(avg_cpu);
				double mem = resultSet.getDouble(avg_mem);

				Map<String, Object> oneRow = m_rawData.get(guid);
				if (oneRow != null) {
					oneRow.put("AVG_CPU", cpu);
					oneRow.put("AVG_MEM", mem);
				}
			}
		} catch (SQLException e) {
			s_log.debug("SQLException occured at MWMUtil.getCpuDetails : " + e);
			throw e;
		}
	}

	private static void getTargetDetails(ResultSet resultSet, Map<String, Map<String, Object>> m_rawData) throws SQLException, Exception
	{
		int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
		int displayNameDataIdx = resultSet.findColumn("displayNameData");
		try {
			while (resultSet.next()) {
				Map<String, Object> oneRow = new HashMap<String, Object>();
				String guid = resultSet.getString(targetGUIDDataIdx);
				String displayName = resultSet.getString(displayNameDataIdx);

				oneRow.put("NAME", displayName);
				oneRow.put("GUID", guid);
				m_rawData.put(guid, oneRow);
			}
		} catch (SQLException se) {
			s_log.debug("SQLException occured MWMUtil.getTargetDetails : " + se);
			throw se;
		}
	}

	private static List<MWMHeatMapNode> getChildListOfVirtualPlatforms(Map<String, Map<String, Object>> m_rawData, String radioSelectionType, String depType)
			throws SQLException, Exception
	{
		List<MWMHeatMapNode> childs = new ArrayList<MWMHeatMapNode>();
		try {
			for (Map.Entry<String, Map<String, Object>> entry : m_rawData.entrySet()) {
				Map<String, Object> oneRow = entry.getValue();
				// A platform is shown only when its CPU, memory, total vCPU and both memory totals
				// are all present. A missing allocated vCPU counts as 0.
				if (oneRow.get("AVG_CPU") != null && oneRow.get("AVG_MEM") != null && oneRow.get("TOTAL_VCPU") != null && oneRow.get("AVAIL_MEM") != null && oneRow.get("TOTAL_MEM") != null) {

					String hostName = oneRow.get("NAME").toString();
					double cpu = Double.parseDouble(oneRow.get("AVG_CPU").toString().trim());
					double mem = Double.parseDouble(oneRow.get("AVG_MEM").toString().trim());

					int cpuCount = Integer.parseInt(oneRow.get("TOTAL_VCPU").toString().trim());
					int cpuUsed = Integer.parseInt((oneRow.get("ALLOCATED_VCPU") == null) ? "0" : oneRow.get("ALLOCATED_VCPU").toString().trim());
					float memAvailable = Float.parseFloat(oneRow.get("AVAIL_MEM").toString().trim());
					float memTotal = Float.parseFloat(oneRow.get("TOTAL_MEM").toString().trim());
					// Used memory is derived as total minus available, both in whole gigabytes.
					// For example, 64 total and 40 available give 24.
					MWMHeatMapNode node = new MWMHeatMapNode(hostName, cpu, mem, cpuCount, cpuUsed, memTotal - memAvailable, memTotal, radioSelectionType, depType,
							"oracle_si_virtual_platform");
					childs.add(node);
				}
			}
		} catch (Exception e) {
			throw e;
		}
		return childs;
	}

	private static List<MWMHeatMapNode> getChildListOfVirtualServers(ResultSet rs, String radioSelectionType, String depType) throws SQLException, Exception
	{
		List<MWMHeatMapNode> childs = new ArrayList<MWMHeatMapNode>();
		try {
			int nameId = rs.findColumn("NAME");
			int cpuId = rs.findColumn("AVG_CPU");
			int memId = rs.findColumn("AVG_MEM");
			int tot_cpu = rs.findColumn("TOTAL_VCPU");
			int all_cpu = rs.findColumn("ALLOCATED_VCPU");
			int tot_mem = rs.findColumn("TOTAL_MEM");
			int avail_mem = rs.findColumn("AVAIL_MEM");

			while (rs.next()) {
				String hostName = rs.getString(nameId);
				double cpu = rs.getDouble(cpuId);
				double mem = rs.getDouble(memId);
				int cpuCount = rs.getInt(tot_cpu);
				int cpuUsed = rs.getInt(all_cpu);
				// These columns are read in megabytes and rounded to whole gigabytes before used
				// memory is taken as total minus available.
				float memAvailable = Math.round(rs.getFloat(avail_mem) / 1024.0F);
				float memTotal = Math.round(rs.getFloat(tot_mem) / 1024.0F);

				MWMHeatMapNode node = new MWMHeatMapNode(hostName, cpu, mem, cpuCount, cpuUsed, memTotal - memAvailable, memTotal, radioSelectionType, depType,
						"oracle_vm_server");
				childs.add(node);
			}
		} catch (Exception e) {
			throw e;
		}
		return childs;
	}

	private static List<MWMHeatMapNode> getChildListOfHosts(ResultSet rs, String radioSelectionType, String depType) throws SQLException, Exception
	{
		List<MWMHeatMapNode> childs = new ArrayList<MWMHeatMapNode>();
		try {
			int nameId = rs.findColumn("NAME");
			int cpuId = rs.findColumn("AVG_CPU");
			int memId = rs.findColumn("AVG_MEM");

			while (rs.next()) {
				String hostName = rs.getString(nameId);
				double cpu = rs.getDouble(cpuId);
				double mem = rs.getDouble(memId);

				MWMHeatMapNode node = new MWMHeatMapNode(hostName, cpu, mem, radioSelectionType, depType, "host");
				childs.add(node);
			}
		} catch (Exception e) {
		}
		return childs;
	}

	/**
	 * Gets metric value for given target metric details
	 * @param name
	 * @param type
	 * @param metricGroup
	 * @param metricColumn
	 * @return
	 * @throws SQLException
	 */
	public static int getMetricValueForTarget(String name, String type, String metricGroup, String metricColumn) throws SQLException
	{
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		String query = null;
		int retu = -1;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			query = "select value from gc$metric_latest "
					+ " where entity_name = ? and entity_type = ? "
					+ "and metric_group_name = ? and metric_column_name = ? ";
			stmt = conn.prepareStatement(query);
			stmt.setString(1, name);
			stmt.setString(2, type);
			stmt.setString(3, metricGroup);
			stmt.setString(4, metricColumn);

			rs = stmt.executeQuery();
			// With no row the result stays -1. Fractional values are truncated by getInt.
			while (rs.next()) {
				retu = rs.getInt(1);
			}
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
		return retu;
	}

	/**
	 * method to combine target name with the status description
	 * @param firstName
	 * @param value
	 * @param msgBundle
	 * @return
	 */
	public static String combineTargetName(String firstName, int value, ResourceBundle msgBundle)
	{
		StringBuilder newName = new StringBuilder();
		// value must be a key of ZFS_STORAGE_STATE_MAP. Otherwise the label is null and the bundle
		// lookup throws.
		String label = MWMConstants.ZFS_STORAGE_STATE_MAP.get(value);
		newName.append(firstName).append(" (").append(msgBundle.getString(label)).append(")");
		String newString = newName.toString();
		return newString;
	}

	/**
	 * Gets the target name which is associated with a given target
	 * @param memberName member target name
	 * @param memberType member target type
	 * @param aggrType aggregate target type
	 * @return aggregate Target Name
	 */
	public static String getAssociatedTarget(String memberName, String memberType, String aggrType) throws SQLException
	{
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		String query = null;
		String retu = null;

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			query = "select aggregate_target_name from mgmt$target_flat_members " + "where member_target_name = ? "
					+ "and member_target_type = ? " + "and aggregate_target_type = ? ";
			stmt = conn.prepareStatement(query);
			stmt.setString(1, memberName);
			stmt.setString(2, memberType);
			stmt.setString(3, aggrType);

			rs = stmt.executeQuery();
			// When the member is in several aggregates of this type, the last row's name is
			// returned.
			while (rs.next()) {
				retu = rs.getString(1);
			}
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
		return retu;
	}

	/**
	 * Method to find the Rack and Server associated to the ZFS target
	 * @param name name of the ZFS target
	 * @param type type of the ZFS target
	 * @return map containing Rack and Server names
	 */
	public static Map<String, String> getAssociatedRackAndServerForZFS(String name, String type)
	{
		Map<String, String> assoc = null;
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement("Select m2.aggregate_target_name as RACKNAME, m2.member_target_name as SERVERNAME "
					+ "    from mgmt$target_flat_members m1, gc$assoc_instances g1, mgmt$target_flat_members m2 "
					+ "    where m1.aggregate_target_name = ? "
					+ "    and m1.aggregate_target_type = ? "
					+ "     and m1.member_target_type = 'oracle_si_host_remote' "
					+ "    and m1.member_target_guid = g1.source_me_guid "
					+ "    and g1.assoc_type = 'deployed_on' "
					+ "    and m2.member_target_guid = g1.dest_me_guid "
					+ "    and m2.aggregate_target_type = 'oracle_si_rack' ");
			stmt.setString(1, name);
			stmt.setString(2, type);
			rs = stmt.executeQuery();
			// Each row replaces the map, so only the last rack and server pair is kept. Without
			// rows, or on a database error, the result is null.
			while (rs.next()) {
				assoc = new HashMap<String, String>();
				String rackName = rs.getString("RACKNAME");
				String serverName = rs.getString("SERVERNAME");
				assoc.put("RackName", rackName);
				assoc.put("ServerName", serverName);
			}
		} catch (SQLException e) {
		} finally {
			JDBCUtil.close(conn, stmt, rs);
		}
		return assoc;
	}

	/**
	 * Method to verify if an access point belongs to the corresponding map 
	 * @param conn DB connection
	 * @param name Map target name
	 * @param type Map target type
	 * @param apType Access point type
	 * @return true/false
	 */
	public static boolean isAPBelongsToMap(Connection conn, String name, String type, String apType)
	{
		boolean found = false;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement("select ap.target_name as NAME from mgmT$target mt, gc_access_points ap "
					+ "where mt.target_name = ? and mt.target_type = ? and ap.parent_target_guid = mt.target_guid and ap.target_type = ? ");
			stmt.setString(1, name);
			stmt.setString(2, type);
			stmt.setString(3, apType);
			rs = stmt.executeQuery();
			if (rs.next()) {
				found = true;
			}
		} catch (SQLException e) {
			s_log.error("Error occured at MWMUtil.isAPBelongsToMap() for " + name + type + ". Exception is " + e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return found;
	}

	/**
	 * Method to fetch a value corresponding to a column name from a config metric
	 * @param conn DB Connection
	 * @param name target name
	 * @param type target type
	 * @param cname column name
	 * @param tname table name
	 * @return value
	 */
	public static String getValueFromConfigMetric(Connection conn, String name, String type, String cname, String tname)
	{
		String value = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement("select ? from ? where cm_target_name = ? and cm_target_type = ? ");
			stmt.setString(1, cname);
			stmt.setString(2, tname);
			stmt.setString(3, name);
			stmt.setString(4, type);
			rs = stmt.executeQuery();

			if (rs.next()) {
				value = rs.getString(cname);
			}
		} catch (Exception e) {
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return value;
	}

	public static String getNodeType(Node node)
	{
		if (node instanceof EMNode) {
			EMNode emNode = (EMNode) node;
			String dataKey = emNode.getDataKey();
			String dataKeyType = TargetControlsStandards.extractDatakeyType(dataKey);
			// Folder nodes are reported with the marker "_FOLDER", target nodes by their target
			// type, and anything else as null.
			if ("FOLDER".equals(dataKeyType)) {
				return "_FOLDER";
			}
			if ("TARGET".equals(dataKeyType)) {
				return TargetControlsStandards.extractTargetType(dataKey);
			}
		}
		return null;
	}

	public static String getNodeName(Node node)
	{
		if (node instanceof EMNode) {
			EMNode emNode = (EMNode) node;
			String dataKey = emNode.getDataKey();
			String dataKeyType = TargetControlsStandards.extractDatakeyType(dataKey);
			if ("TARGET".equals(dataKeyType)) {
				return TargetControlsStandards.extractTargetName(dataKey);
			}
		}
		return null;
	}

	/*
	 * Methods related to credentials
	 */

	public static EMCredential createEMCred(String targetType, String credType, Map<String, String> credAttributes) throws EMCredentialException
	{
		List<EMCredentialAttribute> list = new ArrayList<EMCredentialAttribute>();

		for (Map.Entry<String, String> attr : credAttributes.entrySet()) {
			// Each value is passed as a char array, so a null attribute value throws
			// NullPointerException.
			list.add(EMCredentialObjectFactory.createCredentialAttribute(attr.getKey(), attr.getValue().toCharArray()));
		}

		EMCredential emCred = new EMCredentialImpl(targetType, credType, list);
		return emCred;
	}

	/**
	 * gets ssh creds for all types of exalogic
	 * @param apTargetType
	 * @param sshKeyFile
	 * @param passPhrase
	 * @return
	 */
	public static EMCredential getSSHKeyAuthCreds(String apTargetType, String sshKeyFile, String passPhrase)
			throws EMCredentialException
	{
		HashMap<String, String> credAttributes = new HashMap<String, String>();

		credAttributes.put("username", "oemuser");
		credAttributes.put("privatekeyfile", sshKeyFile);
		credAttributes.put("privatekeypassphrase", passPhrase);
		return MWMUtil.createEMCred(apTargetType, "ssh_key_auth_creds", credAttributes);

	}

	/**
	 * gets ilom creds for virtual system in case of oracle_si_switch_oracle_ib
	 * @param apTargetType
	 * @param sshKeyFile
	 * @param passPhrase
	 * @param isVirtualOrHybrid
	 * @return
	 */
	public static EMCredential getIlomMonCreds(String apTargetType, String sshKeyFile, String passPhrase,
			boolean isVirtualOrHybrid) throws EMCredentialException
	{
		HashMap<String, String> credAttributes = new HashMap<String, String>();

		// Only oracle_si_switch_oracle_ib on a non-virtual, non-hybrid system uses nm2user. Every
		// other case uses oemuser.
		credAttributes.put("username", "oracle_si_switch_oracle_ib".equals(apTargetType) ? (isVirtualOrHybrid ? "oemuser"
				: "nm2user") : "oemuser");
		credAttributes.put("privatekeyfile", sshKeyFile);
		credAttributes.put("privatekeypassphrase", passPhrase);
		return MWMUtil.createEMCred(apTargetType, "ilom_key_auth_creds", credAttributes);

	}

	/*
	 * Creates SNMP v1 credentials holding the given community string
	 * @param targetType  Target Type
	 * @param communityStr community String
	 * @return     the credential
	 */
	public static EMCredential getSNMPV1Creds(String targetType, String communityStr) throws EMCredentialException
	{
		HashMap<String, String> credAttributes = new HashMap<String, String>();
		credAttributes.put("COMMUNITY", communityStr);

		return MWMUtil.createEMCred(targetType, "SNMPV1Creds", credAttributes);
	}

}
