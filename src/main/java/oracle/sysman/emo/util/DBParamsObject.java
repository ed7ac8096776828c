/*
 * Holds the identity, credentials, connection and state details of one database target, such as
 * host, port, SID, version, role, archive-log mode and container flags, as an abstract base for
 * parameter value objects. Static helpers convert between host:port:sid strings and connect
 * descriptors. They prefer DBConnectionUtil and fall back to fixed descriptor text when it throws
 * InvalidArgumentException or SQLException. The version and compatibility checks compare stored
 * strings with fixed thresholds through compareVersion. getConnectDescriptor(true) fills and
 * caches m_connectDescriptor, first from the repository by target name and type, then from host,
 * protocol, port and sid, so those fields should be set before it runs. A message buffer collects
 * log lines between logMsgStart and logMsgStop when debug logging is off, and can replay them as
 * warnings.
 */
package oracle.sysman.emo.util;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

/**
 * SuperClass for parameter valueObjects to provide basic info about a Oracle DB
 */

public abstract class DBParamsObject {

	/**
	 * Logger used by the version, compatibility, descriptor and container checks; it is assigned
	 * only in the constructor.
	 */
	private HALogger m_logger = null;
	private String m_emUserName;

	// ------------------------------------------------------------------
	// ------------- Class Attributes ----------------------------------
	private String m_hostUserName;

	private String m_hostPassword;

	private String m_targetUserName;

	private String m_targetPassword;

	private String m_targetRole;

	/**
	 * Target type strings that getIsRAC and getConnectDescriptor compare against m_targetType; the
	 * PDB type is written inline as oracle_pdb.
	 */
	public static final String ORACLE_DATABASE = "oracle_database";
	public static final String RAC_DATABASE = "rac_database";

	/**
	 * Defaults to DOWN; the trailing note lists the values it is expected to hold.
	 */
	protected String m_dbStatus = "DOWN"; // 'OPEN', 'DOWN'
	protected String m_instanceName = null;
	protected String m_dbVersion = null;
	protected String m_dbFullVersion = null;
	/**
	 * Starts as NOARCHIVELOG, so the disable checks near the end treat an object whose mode was
	 * never set as running without archive logging.
	 */
	protected String m_alMode = "NOARCHIVELOG";
	protected String m_dbName = "";
	protected String m_dbUniqueName = "";
	protected String m_databaseRole = "";
	// -------------
	protected long m_dbid = 0;
    protected boolean m_flashbackOn = false;
    /**
     * Empty by default, which getControlfileRestored treats as not restored; it must stay non-null
     * because that method calls equals on it.
     */
    protected String m_controlfileType = "";    

	protected String m_oracleHome;

	protected ROOHConfig m_roohConfig;
	protected String m_targetName;

	/**
	 * Starts as oracle_database, so isPDB and getIsRAC are false and getConnectDescriptor builds a
	 * SID descriptor until another type is set.
	 */
	protected String m_targetType = ORACLE_DATABASE; // rac_database, pdb

	protected String m_targetGUID;
	protected String m_timezoneRegion;
	protected String m_host;
	protected String m_hostTargetName;

	protected String m_sid;
	protected String m_serviceName = null;
	/**
	 * Protocol passed to DBConnectionUtil when getConnectDescriptor builds a descriptor from host,
	 * port and sid.
	 */
	protected String m_protocol = "TCP";

	protected String m_tnsDescriptor = null;

	protected String m_name = " ";
	protected Boolean m_isRoot = false;

	protected String m_port;
	protected String m_versionBanner;

	// tnsDescriptor is imprecise naming; connectDescriptor is preferred.
	// Both are kept until all uses of tnsDescriptor are replaced.
	protected String m_connectDescriptor;

	protected boolean m_isStandbyInMount = false;
	/**
	 * Starts as an empty list, so getPrmyDetails returns a non-null value until a caller passes
	 * null to setPrmyDetails.
	 */
	protected List<String> prmyDetails = new ArrayList<String>();

	protected boolean m_hasSysPriv = true;

	// ------------------------------------------------------------------
	// ---------Instance Methods-----------------------------------------
	private java.util.Locale m_locale = java.util.Locale.getDefault();
	private String m_omsPerlPath = null;

	/**
	 * Keeps the given logger; a null argument leaves m_logger at its null default.
	 */
	public DBParamsObject(HALogger logger) {
		if (logger != null)
			this.m_logger = logger;
	}

	public void setTargetName(String targetName) {
		m_targetName = targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String targetType) {
		m_targetType = targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public String getDbStatus() {
		return m_dbStatus;
	}

	public void setDbStatus(String value) {
		m_dbStatus = value;
	}

	public String getAlMode() {
		return m_alMode;
	}

	public void setAlMode(String value) {
		m_alMode = value;
	}

	public String getDbName() {
		return m_dbName;
	}

	public void setDbName(String name) {
		m_dbName = name;
	}

	public String getDbUniqueName() {
		return m_dbUniqueName;
	}

	public void setDbUniqueName(String name) {
		m_dbUniqueName = name;
	}

	public String getDatabaseRole() {
		return m_databaseRole;
	}

	public void setDatabaseRole(String databaseRole) {
		m_databaseRole = databaseRole;
	}

	/**
	 * Role text must match exactly, including case and the single space in PHYSICAL STANDBY; the
	 * empty default makes both role checks false.
	 */
	public boolean isDatabaseRolePrimary() {
		return "PRIMARY".equals(m_databaseRole);
	}

	public boolean isDatabaseRolePhysicalStandby() {
		return "PHYSICAL STANDBY".equals(m_databaseRole);
	}

	public boolean getFlashbackOn()
	{
	  return m_flashbackOn;
	}

	public String getControlfileType()
	{
	  return m_controlfileType;
	}

	public void setControlfileType(String cfType)
	{
	  m_controlfileType = cfType;
	}

	public boolean getControlfileRestored()
	{
	  // A controlfile counts as restored only when its type is BACKUP or CREATED; any other value,
	  // including the empty default, yields false.
	  String cfType = getControlfileType();
	  return (cfType.equals("BACKUP") ||
	          cfType.equals("CREATED"));
	}

	// flashback is usable only when flashback is on and the controlfile
	// has not been restored or recreated.
	public boolean isFlashbackUsable()
	{
	    // Worked case: flashback on with controlfile type BACKUP gives false, because the restored
	    // test comes first and short-circuits the flashback test.
	    return (!getControlfileRestored() &&
	            getFlashbackOn());
	}

	/**
	 * Turns a host:port:sid string into a TCP connect descriptor; a string that does not split
	 * into exactly three colon-separated tokens comes back unchanged, and null gives the empty
	 * string.
	 */
	public static String getTNSDescriptor(String connStr) {
		String host = null;
		String port = null;
		String sid = null;
		String connDescriptor = null;
		String protocol = "TCP";

		if (connStr != null) {
			// getArrayOfTokens drops empty pieces, so h1::orcl yields two tokens and is returned
			// as it is.
			ArrayList connStrTokens = getArrayOfTokens(connStr, ":");
			if (connStrTokens.size() == 3) {
				host = (String) connStrTokens.get(0);
				port = (String) connStrTokens.get(1);
				sid = (String) connStrTokens.get(2);

				try {
					// The helper's descriptor is preferred; only an InvalidArgumentException or
					// SQLException from it switches to the fixed SID template below.
					connDescriptor = DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets(host, protocol, port,
							sid, null, true);
				} catch (InvalidArgumentException | SQLException e) {
					Object args[] = { protocol, host, port, sid };

					// For h1:1521:orcl the fallback gives
					// (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=h1)(PORT=1521)))(CONNECT_DATA=(SID=orcl)(SERVER=DEDICATED))).
					connDescriptor = MessageFormat.format(
							"(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))(CONNECT_DATA=(SID={3})(SERVER=DEDICATED)))",
							args);
				}

				return connDescriptor;
			} else
				return connStr;
		} else
			return "";
	}

	/**
	 * Takes a connect descriptor and parses out the host, port and SID (or SERVICE_NAME) in the format of
	 * <host>:<port>:<sid>. If the value passed is already in the format of <host>:<port>:<sid> then it is passed
	 * back as is.
	 * 
	 * @param tnsName
	 * @return
	 */
	public static String parseTNSDescriptor(String tnsName) {
		String rcConn = "";
		String token = null;
		String rcHost = null;
		String rcPort = null;
		String rcSID = null;
		if (tnsName == null || tnsName.length() == 0)
			return rcConn;

		// The colon test runs before whitespace is removed, so a host:port:sid string is returned
		// with its original spacing intact.
		ArrayList connStrTokens = getArrayOfTokens(tnsName, ":");
		if (connStrTokens.size() == 3)
			// already parsed
			return tnsName;
		else
			tnsName = tnsName.replaceAll("\\s+", "");

		// With whitespace gone and the characters (, ) and = as delimiters, each key is followed
		// by its value as the next token; (HOST=h1)(PORT=1521)(SERVICE_NAME=svc) therefore becomes
		// h1:1521:svc.
		StringTokenizer st = new StringTokenizer(tnsName, "()=");
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			// SID and SERVICE_NAME both feed rcSID, so whichever appears last wins; key matching
			// ignores case.
			if (token.equalsIgnoreCase("HOST"))
				rcHost = st.nextToken();
			else if (token.equalsIgnoreCase("PORT"))
				rcPort = st.nextToken();
			else if (token.equalsIgnoreCase("SID"))
				rcSID = st.nextToken();
			else if (token.equalsIgnoreCase("SERVICE_NAME"))
				rcSID = st.nextToken();
		}

		// A key absent from the descriptor leaves its variable null, which string concatenation
		// renders as the text null in that position.
		rcConn = rcHost + ":" + rcPort + ":" + rcSID;

		return rcConn;
	}

	/**
	 * Splits list on any character of separator, trims each piece and keeps their order; a null or
	 * empty list or separator gives an empty list. StringTokenizer yields no empty tokens, but a
	 * whitespace-only piece, such as the middle of a: :b, is kept as an empty string after
	 * trimming.
	 */
	public static ArrayList getArrayOfTokens(String list, String separator) {
		ArrayList arrayOfTokens = new ArrayList();

		if (list != null && list.length() > 0 && separator != null && separator.length() > 0) {
			StringTokenizer st = new StringTokenizer(list, separator);
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				if (token != null && token.length() > 0)
					arrayOfTokens.add(token.trim());
			}

		}

		return arrayOfTokens;
	}

	@Deprecated
	public static String getTNSDescriptor(String host, String port, String sid) {
		// Delegates with TCP as the protocol.
		return getTNSDescriptor(host, port, sid, "TCP");
	}

	/**
	 * Build a connect descriptor from the host, port and sid information.
	 * Returns an empty string if host, port or sid is missing.
	 * 
	 * @deprecated use DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets instead
	 * 
	 * @param host
	 * @param port
	 * @param sid
	 * @param protocol
	 * @return String, TNS descriptor
	 */
	@Deprecated
	public static String getTNSDescriptor(String host, String port, String sid, String protocol) {
		// A missing or empty host, port or sid returns the empty string before DBConnectionUtil is
		// called; a null or empty protocol becomes TCP.
		String descriptor = "";

		if (host == null || host.length() <= 0 || port == null || port.length() <= 0 || sid == null || sid.length() <= 0)
			return descriptor;

		if (protocol == null || "".equals(protocol))
			protocol = "TCP";

		try {
			// On success the descriptor is logged through RecUtils; the anonymous class expression
			// resolves to the name of its enclosing method, here getTNSDescriptor.
			descriptor = DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets(host, protocol, port, sid, null,
					true);
			// Log the constructed connect descriptor
			RecUtils.logConnectDescriptor(DBParamsObject.class.getName(),
					new Object() {
					}.getClass().getEnclosingMethod().getName(), descriptor,
					" Constructed DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets using params ",
					host + " , " + port + " , " + sid);

		} catch (InvalidArgumentException | SQLException e) {
			Object args[] = { protocol, host, port, sid };

			// Same fixed SID template as the one-argument getTNSDescriptor, with the caller's
			// protocol in place of TCP.
			descriptor = MessageFormat.format("(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))"
					+ "(CONNECT_DATA=(SID={3})(SERVER=DEDICATED)" + "))", args);
		}

		return descriptor;
	}

	/**
	 * Provides a connect descriptor for the given service. If it cannot be built through DBConnectionUtil, falls
	 * back to a fixed descriptor format (which cannot be guaranteed to work).
	 * 
	 * @param host
	 * @param port
	 * @param service
	 * @return
	 */
	@Deprecated
	public static String getTNSDescriptorForRac(String host, String port, String service) {
		// Delegates with TCP as the protocol.
		return getTNSDescriptorForRac(host, port, service, "TCP");
	}

	/**
	 * Provides a connect descriptor for the given service. If it cannot be built through DBConnectionUtil, falls
	 * back to a fixed descriptor format using the protocol passed in.
	 * 
	 * @param host
	 * @param port
	 * @param service
	 * @param protocol
	 * @return
	 */
	@Deprecated
	public static String getTNSDescriptorForRac(String host, String port, String service, String protocol) {
		// Unlike the SID variant, host, port and service reach DBConnectionUtil without an
		// emptiness check; the service goes in the service-name position with null for the SID and
		// false as the last flag.
		String descriptor = null;

		if (protocol == null || "".equals(protocol))
			protocol = "TCP";

		try {
			descriptor = DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets(host, protocol, port, null, service,
					false);
			// Log the constructed connect descriptor
			RecUtils.logConnectDescriptor(DBParamsObject.class.getName(),
					new Object() {
					}.getClass().getEnclosingMethod().getName(), descriptor,
					" Constructed DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets using params ",
					host + " , " + port + " , " + service);

		} catch (InvalidArgumentException | SQLException e) {
			Object args[] = { protocol, host, port, service };

			// The fallback puts SERVICE_NAME in CONNECT_DATA with no SERVER=DEDICATED, for example
			// (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=h1)(PORT=1521)))(CONNECT_DATA=(SERVICE_NAME=svc))).
			descriptor = MessageFormat.format(
					"(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))(CONNECT_DATA=(SERVICE_NAME={3})))",
					args);
		}

		return descriptor;
	}

	/**
	 * Provides a connect descriptor for the given service. If it cannot be built through DBConnectionUtil, falls
	 * back to a fixed descriptor format (which cannot be guaranteed to work).
	 * 
	 * @param host
	 * @param port
	 * @param service
	 * @return
	 */
	@Deprecated
	public static String getTNSDescriptorForPdb(String host, String port, String service) {
		return getTNSDescriptorForPdb(host, port, service, "TCP");
	}

	/**
	 * Provides a connect descriptor for the given service. If it cannot be built through DBConnectionUtil, falls
	 * back to a fixed descriptor format using the protocol passed in.
	 * 
	 * @param host
	 * @param port
	 * @param service
	 * @param protocol
	 * @return
	 */
	@Deprecated
	public static String getTNSDescriptorForPdb(String host, String port, String service, String protocol) {
		String descriptor = null;

		if (protocol == null || "".equals(protocol))
			protocol = "TCP";

		try {
			// Same call as the RAC variant, except that the last flag passed to DBConnectionUtil
			// is true.
			descriptor = DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets(host, protocol, port, null, service,
					true);
			// Log the constructed connect descriptor
			RecUtils.logConnectDescriptor(DBParamsObject.class.getName(),
					new Object() {
					}.getClass().getEnclosingMethod().getName(), descriptor,
					" Constructed DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets using params ",
					host + " , " + port + " , " + service);

		} catch (InvalidArgumentException | SQLException e) {
			Object args[] = { protocol, host, port, service };

			// Differs from the RAC fallback: a single ADDRESS without ADDRESS_LIST, and
			// SERVER=DEDICATED placed before SERVICE_NAME.
			descriptor = MessageFormat.format(
					"(DESCRIPTION=(ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2}))(CONNECT_DATA=(SERVER=DEDICATED)(SERVICE_NAME={3})))",
					args);
		}

		return descriptor;
	}

	public void setDbVersion(String dbVersion) {
		m_dbVersion = dbVersion;
	}

	public String getDbVersion() {
		return m_dbVersion;
	}

	public void setDbFullVersion(String dbFullVersion) {
		m_dbFullVersion = dbFullVersion;
	}

	public String getDbFullVersion() {
		return m_dbFullVersion;
	}

	/**
	 * The threshold checks below treat an unknown (null) version as meeting the threshold, while
	 * the exact-match checks, such as isDB817, and the 19.17 check return false for it.
	 */
	public boolean isDB80orHigher() {
		if (m_dbVersion == null)
			return true;

		// compareDBVersionTo returns -1 when a field fails to parse, so a version with a
		// non-integer field fails every threshold.
		return compareDBVersionTo("8.0") >= 0;
	}

	public boolean isDB805orHigher() {
		if (m_dbVersion == null)
			return true;
		return compareDBVersionTo("8.0.5") >= 0;
	}

	public boolean isDB813orHigher() {
		if (m_dbVersion == null)
			return true;
		return compareDBVersionTo("8.1.3") >= 0;
	}

	public boolean isDB815orHigher() {
		if (m_dbVersion == null)
			return true;
		return compareDBVersionTo("8.1.5") >= 0;
	}

	public boolean isDB817orHigher() {
		if (m_dbVersion == null)
			return true;
		return compareDBVersionTo("8.1.7") >= 0;
	}

	public boolean isDB817() {
		if (m_dbVersion == null)
			return false;

		return compareDBVersionTo("8.1.7") == 0;
	}

	public boolean isDB901orHigher() {
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("9.0.1") >= 0;
	}

	public boolean isDB901() {
		if (m_dbVersion == null)
			return false;
		return compareDBVersionTo("9.0.1") == 0;
	}

	public boolean isDB92orHigher() {
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("9.2") >= 0;
	}

	public boolean isDB92() {
		if (m_dbVersion == null)
			return false;
		return compareDBVersionTo("9.2") == 0;
	}

	public boolean isDB10orHigher() {
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("10.1") >= 0;
	}

	public boolean isDB11orHigher() {
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("11") >= 0;
	}

	public boolean isDB102orHigher() {
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("10.2") >= 0;
	}

	public boolean isDB111orHigher() {
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("11.1") >= 0;
	}

	public boolean isDB11107orHigher() {
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("11.1.0.7") >= 0;
	}

	public boolean isDB112orHigher() {
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("11.2") >= 0;
	}

	public boolean isDB11202orHigher() {
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("11.2.0.2") >= 0;
	}

	public boolean isDB11204orHigher() {
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("11.2.0.4") >= 0;
	}

	public boolean isDB12orHigher() {
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("12") >= 0;
	}

	public boolean isDB121orHigher() {
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("12.1") >= 0;
	}

	public boolean isDB122orHigher() {
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("12.2") >= 0;
	}

	public boolean isDB180orHigher() {
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("18.0") >= 0;
	}

	public boolean isDB190orHigher() {
		if (m_dbVersion == null)
			return true;
		return compareDBVersionTo("19.0") >= 0;
	}

	public boolean isDB1917orHigher() {
		if (m_dbVersion == null)
			return false;
		return compareDBVersionTo("19.17") >= 0;
	}

	public boolean isDB230orHigher(){
		if (m_dbVersion == null)
			return true;

		return compareDBVersionTo("23.0") >= 0;
	}

	/**
	 * Static form for a version string supplied by the caller: null returns false, and because
	 * compareVersion returns only -1, 0 or 1, the test amounts to >= 0. A non-integer field throws
	 * out of this method, since it has no catch.
	 */
	public static boolean isDB190orHigher(String dbVersion) {
		if (dbVersion == null)
			return false;

		int compareInt = compareVersion(dbVersion, "19.0");
		return (compareInt == 0 || compareInt == 1) ? true : false;
	}

	/**
	 * Wraps compareVersion against m_dbVersion; any exception, including NumberFormatException
	 * from a non-integer field, is logged and reported as -1, which reads as older.
	 */
	public int compareDBVersionTo(String version) {
		try {
			return compareVersion(m_dbVersion, version);
		} catch (Exception e) {
			m_logger.error("DBParamsObject compareDBVersionTo(): " + e);
			return -1;
		}
	}

	/**
	 * Compares two dot-separated numeric version strings v1 and v2 field by
	 * field, only as far as the shorter of the two goes. Returns -1, 0 or 1.
	 */
	public static int compareVersion(String v1, String v2) {
		int compareValue = 0;
		String separator = new String(".");

		// trim is called on both arguments, so they must be non-null; each shown caller checks its
		// stored version for null first.
		StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
		StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);

		while (version1.hasMoreTokens() && version2.hasMoreTokens()) {
			// Each field must parse as an int; otherwise NumberFormatException leaves this method,
			// and only some callers catch it.
			int value1 = Integer.parseInt(version1.nextToken());
			int value2 = Integer.parseInt(version2.nextToken());

			if (value1 < value2) {
				compareValue = -1;
				break;
			} else if (value1 > value2) {
				compareValue = 1;
				break;
			}
		}

		return compareValue;
	}

	public void setEMUserName(String userName) {
		m_emUserName = userName;
	}

	public String getEMUserName() {
		return m_emUserName;
	}

	public void setHostUserName(String userName) {
		m_hostUserName = userName;
	}

	public String getHostUserName() {
		return m_hostUserName;
	}

	public void setHostPassword(String password) {
		m_hostPassword = password;
	}

	public String getHostPassword() {
		return m_hostPassword;
	}

	/**
	 * Returns a fixed mask rather than the stored password, or the empty string when none is set,
	 * so the value can be displayed in place of the real one.
	 */
	public String getSecretHostPassword() {
		if ((m_hostPassword != null) && (!m_hostPassword.equals("")))
			return "******";
		else
			return "";
	}

	public void setSecretHostPassword(String hostPassword) {
		// Ignores null and the exact mask text, so a round trip of getSecretHostPassword's output
		// leaves the stored password unchanged; any other value, including the empty string,
		// replaces it.
		if (hostPassword != null && !hostPassword.equals("******"))
			setHostPassword(hostPassword);
	}

	public void setTargetUserName(String name) {
		m_targetUserName = name;
	}

	public String getTargetUserName() {
		return m_targetUserName;
	}

	public void setTargetPassword(String pwd) {
		m_targetPassword = pwd;
	}

	public String getTargetPassword() {
		return m_targetPassword;
	}

	public String getTargetSecretPassword() {
		// Same masking rule as getSecretHostPassword, applied to the target password.
		if ((m_targetPassword != null) && (!m_targetPassword.equals("")))
			return "******";
		else
			return "";
	}

	public void setTargetSecretPassword(String targetPassword) {
		// Same rule as setSecretHostPassword: null or the mask text keeps the current target
		// password.
		if (targetPassword != null && !targetPassword.equals("******"))
			setTargetPassword(targetPassword);
	}

	public void setTargetRole(String role) {
		m_targetRole = role;
	}

	public String getTargetRole() {
		return m_targetRole;
	}

	public String getHost() {
		return m_host;
	}

	public void setHost(String host) {
		m_host = host;
	}

	public String getHostTargetName() {
		return m_hostTargetName;
	}

	public void setHostTargetName(String host) {
		m_hostTargetName = host;
	}

	/** Returns a Connect Descriptor */
	public String getConnectDescriptor() {
		return m_connectDescriptor;
	}

	public String getConnectDescriptor(boolean setDescriptor) {
		// Returns the cached descriptor when setDescriptor is false or the cache holds non-blank
		// text; otherwise it resolves one, stores it in m_connectDescriptor and returns it, so
		// later calls reuse it.
		if ((!setDescriptor) || (m_connectDescriptor != null && m_connectDescriptor.trim().length() > 0))
			return m_connectDescriptor;

		String targetType = getTargetType();
		// A null type becomes empty text so the equals calls further down cannot fail; the
		// repository branch still checks getTargetType itself.
		if (targetType == null) {
			targetType = "";
		}

		// Try the repository first to get a Connect Descriptor that matches the target name and type
		try {
			// When name and type are both set, the repository result is returned as it is, even if
			// empty; the host-based build below runs only when name or type is missing or the
			// lookup threw SQLException.
			if (!LangUtil.isEmpty(getTargetName()) && !LangUtil.isEmpty(getTargetType())) {
				m_connectDescriptor = DBJobObject.getConnectDescriptor(getTargetName(), getTargetType(),
						DBSQLUtil.getReposConnection());
				m_logger.info(
						"DBParamsObject.getConnectDescriptor(): Connect Descriptor generated is :" + m_connectDescriptor
								+ " using DBConnectionUtil.getConnectDescriptorOMS with args " + getTargetName()
								+ " and type " + getTargetType());
				return m_connectDescriptor;
			}
		} catch (SQLException e) {
			// If can't get a connect descriptor for a named target, continue and build one.
			m_logger.error(
					"DBParamsObject.getConnectDescriptor(): Exception occurred while fetching Connect Descriptor for DB target "
							+ getTargetName() + " and type " + getTargetType(), e);
		}

		// The cache is still blank here, because entry required that and a successful lookup has
		// already returned.
		if (LangUtil.isEmpty(m_connectDescriptor)) {
			// RAC and PDB targets pass m_sid as the service name with a null SID; every other
			// type, including the empty one, passes m_sid as the SID.
			if (targetType.equals(RAC_DATABASE) || targetType.equals("oracle_pdb")) {
				try {
					// 4th arg is null because SID is not used for RAC or PDB (all SERVICE_NAME)
					m_connectDescriptor = DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets(m_host, m_protocol,
							m_port, null, m_sid, true);

					// Log the constructed connect descriptor
					RecUtils.logConnectDescriptor(DBParamsObject.class.getName(),
							new Object() {
							}.getClass().getEnclosingMethod().getName(), m_connectDescriptor,
							" Constructed using DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets API",
							m_sid);
				} catch (InvalidArgumentException | SQLException e) {
					// A build failure is only logged, and the method then returns the still-blank
					// descriptor.
					m_logger.error(
							"DBParamsObject.getConnectDescriptor(): Exception occurred while building Connect Descriptor for DB target using host: "
									+ m_host + ", protocol: " + m_protocol + ", PORT: " + m_port + ", service: " + m_sid,
							e);
				}
			} else { // RDBMS
				try {
					m_connectDescriptor = DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets(m_host, m_protocol,
							m_port, m_sid, null, true);

					// Log the constructed connect descriptor
					RecUtils.logConnectDescriptor(DBParamsObject.class.getName(),
							new Object() {
							}.getClass().getEnclosingMethod().getName(), m_connectDescriptor,
							" Constructed using DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets API",
							m_sid);

				} catch (InvalidArgumentException | SQLException e) {
					m_logger.error(
							"DBParamsObject.getConnectDescriptor(): Exception occurred while building Connect Descriptor for DB target using host: "
									+ m_host + ", protocol: " + m_protocol + ", PORT: " + m_port + ", SID: " + m_sid,
							e);
				}
			}
		}

		return m_connectDescriptor;

	}

	/*
	 * Accepts either a connect descriptor or a <host>:<port>:<sid> string; the
	 * latter is turned into a connect descriptor.
	 */
	@Deprecated
	public void setConnectDescriptor(String connectDescriptor) {
		// Only a string with exactly three colon-separated tokens is split into m_host, m_port and
		// m_sid and rebuilt over TCP; any other value, null included, is stored unchanged and
		// leaves host, port and sid as they were.
		String protocol = "TCP";

		if (connectDescriptor != null) {
			// Tokens are not trimmed here, unlike in getArrayOfTokens, so h1: 1521 :orcl stores a
			// port that contains spaces.
			StringTokenizer st = new StringTokenizer(connectDescriptor, ":");
			if (st.countTokens() == 3) {
				m_host = st.nextToken();
				m_port = st.nextToken();
				m_sid = st.nextToken();
				try {
					connectDescriptor = DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets(m_host, protocol,
							m_port, m_sid, null, true);
				} catch (InvalidArgumentException | SQLException e) {
					Object args[] = { protocol, m_host, m_port, m_sid };
					connectDescriptor = MessageFormat.format(
							"(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))"
									+ "(CONNECT_DATA=(SID={3})(SERVER=DEDICATED)" + "))",
							args);
				}

				m_logger.debug("DBParamsObject.setConnectDescriptor(): connect descriptor constructed is "
						+ connectDescriptor);
			}

		}

		// Both descriptor fields receive the same value, so getTNSDescriptor and
		// getConnectDescriptor agree after this call.
		this.m_tnsDescriptor = connectDescriptor;
		this.m_connectDescriptor = connectDescriptor;

	}

	public Target[] getTargets() {
		// Wraps this object's target name and type in a one-element array; each call builds a new
		// array and a new Target.
		Target[] targets = new Target[1];
		targets[0] = new Target(this.m_targetName, this.m_targetType);

		return targets;
	}

	/**
	 * intended to set the value for other oracleHome except the oracleHome
	 * associate to the host
	 */
	public void setOracleHome2(String oracleHome) {
		m_oracleHome = oracleHome;
	}

	public String getOracleHome() {
		return m_oracleHome;
	}

	/**
	 * Returns true if the version banner shows an Oracle Enterprise Edition
	 * database.
	 * 
	 */
	public boolean isDBEnterpriseEdition() {
		boolean bEE = false;

		// A null or empty banner counts as not Enterprise Edition; otherwise the test is a
		// case-sensitive substring search.
		if ((m_versionBanner != null) && (m_versionBanner.length() > 0))
			bEE = (m_versionBanner.indexOf("Enterprise Edition") >= 0);

		m_logger.info("DBParamsObject.isDBEnterpriseEdition(): " + bEE);

		return bEE;
	}

	/**
	 * Static helper that forwards the message to the given logger at debug level.
	 */
	public static void _printMesg(String mesg, HALogger logger) {
		logger.debug(mesg);
	}
	/**
	 * @return m_omsPerlPath
	 */
	public String getOMSPerlPath() {
		return m_omsPerlPath;
	}
	/**
	 * @param omsPerlPath set m_omsPerlPath
	 */
	public void setOMSPerlPath(String omsPerlPath) {
		m_omsPerlPath = omsPerlPath;
	}



	public Locale getLocale() {
		return m_locale;
	}

	public void setLocale(Locale l) {
		m_locale = l;
	}

	public void setPort(String port) {
		m_port = port;
	}

	public String getPort() {
		return m_port;
	}

	public void setSid(String sid) {
		m_sid = sid;
	}

	public String getSid() {
		return this.m_sid;
	}

	public void setTNSDescriptor(String tnsDescriptor) {
		m_tnsDescriptor = tnsDescriptor;
	}

	public String getTNSDescriptor() {
		return m_tnsDescriptor;
	}

	public String getServiceName() {
		return m_serviceName;
	}

	public String getProtocol() {
		return m_protocol;
	}

	// Attribute accessor
	public long getDbID() {
		return this.m_dbid;
	}

	public void setDBID(long dbid) {
		this.m_dbid = dbid;
	}

	/**
	 * Compatibility setting that the isCompatible checks below compare through compareVersion.
	 */
	protected String m_compatible = null;

	public void setCompatible(String compatible) {
		m_compatible = compatible;
	}

	public String getCompatible() {
		return m_compatible;
	}

	/**
	 * Unlike the isDB checks, a null compatibility value returns false, as does a non-integer
	 * field, which is also logged. A value of 11.2.0.4.0 compares equal to 11.2 and passes.
	 */
	public boolean isCompatible112orHigher() {
		boolean flag = false;

		if (getCompatible() != null) {
			try {
				flag = compareVersion(getCompatible(), "11.2") >= 0;
			} catch (Exception e) {
				m_logger.error("DBParamsObject isCompatible112OrHigher(): " + e);
			}

		}
		return flag;
	}

	public boolean isCompatible23OrHigher() {
	  boolean flag = false;

	  if (m_compatible != null)
	  {
	    try
	    {
	      // One-field threshold, so 23.4.0 passes on its major number alone and 19.0.0 fails.
	      flag = compareVersion(m_compatible, "23") >= 0;
	    }
	    catch(Exception e)
	    {
	      m_logger.error("DBParamsObject isCompatible23OrHigher(): " + e);
	    }

	  }
	  return flag;
	}
	
	public boolean isCompatible11OrHigher() {
	  boolean flag = false;

	  if (m_compatible != null)
	  {
	    try
	    {
	      flag = compareVersion(m_compatible, "11") >= 0;
	    }
	    catch(Exception e)
	    {
	      m_logger.error("DBParamsObject isCompatible11OrHigher(): " + e);
	    }

	  }
	  return flag;
	}

	public boolean isCompatible102OrHigher() {
		boolean flag = false;

		if (m_compatible != null) {
			try {
				flag = compareVersion(m_compatible, "10.2") >= 0;
			} catch (Exception e) {
				m_logger.error("DBParamsObject isCompatible102OrHigher(): " + e);
			}

		}
		return flag;
	}

	protected String m_platformName = null;
	protected String m_osName = null;

	public void setPlatformName(String mPlatformName) {
		this.m_platformName = mPlatformName;
	}

	public String getPlatformName() {
		return m_platformName;
	}

	public void setOSName(String osName) {
		m_osName = osName;
	}

	public String getOSName() {
		return m_osName;
	}

	// 12c CDB support
	// m_isCdbInitialized records whether the CDB flag has been set explicitly.
	private boolean m_isCDB = false;
	/**
	 * Tells an explicit setIsCDB(false) apart from the default false; only setIsCDB sets it, and
	 * cdbTargetSwitch calls that method.
	 */
	private boolean m_isCdbInitialized = false;

    protected boolean isCdbInitialized() {
		return m_isCdbInitialized;
	}
	public void setIsCDB(boolean bool) {
		m_isCDB = bool;
		m_isCdbInitialized = true;
	}

	public boolean getIsCDB() {
		return m_isCDB;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * @return whether this is the root container
	 */
	public Boolean getIs_root() {
		return m_isRoot;
	}

	// The cdbTarget is the parent CDB target name and target type.
	private String m_cdbTargetName = null;
	private String m_cdbTargetType = null;


	// Records the CDB target name and type and marks this object as not a CDB.
	public void cdbTargetSwitch(String targetname, String mCDBTargetType) {
		// Stores the parent CDB name and type, then clears the CDB flag through setIsCDB, which
		// also records that the flag was set.
		m_logger.debug("DBParamsObject.cdbTargetSwitch() targetName: " + targetname + ", targetType: " + mCDBTargetType);
		m_cdbTargetName = targetname;
		m_cdbTargetType = mCDBTargetType;
		setIsCDB(false);
	}

	public String getCdbTargetName() {
		return m_cdbTargetName;
	}

	public String getCdbTargetType() {
		return m_cdbTargetType;
	}

	// target passed in has a type of oracle_pdb
	public boolean isPDB() {
		// A PDB is recognised only by the exact type text oracle_pdb; a null type gives false.
		String targetType = getTargetType();
		m_logger.debug("DBParamsObject.isPDB() targetType: " + targetType);
		return ((targetType != null) && (targetType.equals("oracle_pdb")));
	}

	public boolean getIsPDB() {
		return isPDB();
	}

	public boolean getIsRAC() {
		String targetType = getTargetType();
		m_logger.debug("DBParamsObject.getIsRAC() targetType: " + targetType);
		return ((targetType != null) && (targetType.equals(RAC_DATABASE)));
	}

	/**
	 * Returns a fixed false in this class; because it is protected and non-final, a subclass may
	 * override it, which changes getDisableCdbNoarchivelog.
	 */
	protected boolean isCdbNoarchivelogSupported() {
		boolean retVal = false;
		m_logger.debug("DBParamsObject.isCdbNoarchivelogSupported(): retVal == " + retVal);
		return retVal;
	}

	protected boolean isPdbNoarchivelogSupported() {
		boolean retVal = false;
		m_logger.debug("DBParamsObject.isPdbNoarchivelogSupported(): retVal == " + retVal);
		return retVal;
	}

	public boolean getDisableCdbNoarchivelog() {
		// True only when the mode is NOARCHIVELOG, the CDB flag is set and the hook above reports
		// no support; with the base hook, a CDB left at the default NOARCHIVELOG mode gives true.
		// getAlMode must not return null.
		boolean retVal = (getAlMode().equals("NOARCHIVELOG") &&
		                    getIsCDB() &&
				    !isCdbNoarchivelogSupported());
	        m_logger.debug("DBParamsObject.getDisableCdbNoarchivelog(): retVal == " + retVal);
		return retVal;
	}

	public boolean getDisablePdbNoarchivelog() {
		// Same rule for PDBs, keyed on the target type rather than the CDB flag: type oracle_pdb
		// in NOARCHIVELOG mode gives true under the base hook.
		boolean retVal = (getAlMode().equals("NOARCHIVELOG") &&
		                    getIsPDB() &&
				    !isPdbNoarchivelogSupported());
	        m_logger.debug("DBParamsObject.getDisablePdbNoarchivelog(): retVal == " + retVal);
		return retVal;
	}

	private String m_pdbName = null;
	public String getPdbName() { return m_pdbName; }
	/**
	 * @param mPdbName
	 */
	public void setPdbName(String mPdbName) { m_pdbName = mPdbName; }

	private int m_pdbConId = 0;
	public int getPdbConId() {return m_pdbConId;}
	/**
	 * @param mPdbConId
	 */
	public void setPdbConId(int mPdbConId) {m_pdbConId  = mPdbConId;}

	public ROOHConfig getROOHConfig() {return m_roohConfig;}



	/**
	 * Messages are logged directly when debug is enabled, otherwise collected
	 * and written as warnings on logMsgStop if requested.
	 */
	private Vector m_logMsgVector = new Vector();
    /**
     * Opens a collection window: with debug off it empties the buffer, and with debug on it leaves
     * the buffer alone because messages go straight to the logger. The start marker itself passes
     * through logMsg.
     */
    public void logMsgStart(Category logger)	{
    	if (!logMsgDebugEnabled(logger))
    		{
    		m_logMsgVector = new Vector();
    		}
    	logMsg("DBParamsObject.logMsgStart()", logger);
    } // logMsgStart
    /**
     * Writes the stop marker. When prtMsgs is true and debug is off, it replays each buffered
     * message as a warning prefixed with High Availability:. The buffer is emptied in every case,
     * so messages never carry into the next window.
     */
    public void logMsgStop(boolean prtMsgs, Category logger)	{
    	logMsg("DBParamsObject.logMsgStop()", logger);
    	if (prtMsgs && !logMsgDebugEnabled(logger))
    		{
    		for (int i = 0; i < m_logMsgVector.size(); i++)
    			{
    			String msg = (String)m_logMsgVector.get(i);
    			msg = "High Availability: " + msg;
    			logger.warn(msg);
    			}
    		}
    	m_logMsgVector = new Vector();
    } // logMsgStop

    public void logMsg(String msg, Category logger)	{
        // A null logger drops the message, which is neither logged nor buffered; otherwise a
        // debug-enabled logger gets it at once and any other logger has it buffered for
        // logMsgStop.
        if (null == logger) return;  // passing null means no logging.
        if (logMsgDebugEnabled(logger))
            {
            logger.debug(msg);
            }
        else
            {
            m_logMsgVector.add(msg);
            }
    } // logMsg
    public boolean logMsgDebugEnabled(Category logger)	{
        if (null == logger) return false;
        return logger.isDebugEnabled();
    } // logMsgDebugEnabled

    // static, so the setting is shared by all instances
    private static boolean m_pdbUseCdbRC = false;
    public boolean getPdbUseCdbRC() {return m_pdbUseCdbRC;}
    public void setPdbUseCdbRC(boolean mPdbUseCdbRC) { m_pdbUseCdbRC = mPdbUseCdbRC;}

    /**
     * Depends only on the version: 19.0 or later, or an unknown version, returns true; it neither
     * reads nor changes m_pdbUseCdbRC.
     */
    public boolean checkPdbUseCdbRC() {
          return isDB190orHigher();
    }

    public void setIsStandbyInMount(boolean isStandbyInMount) {
        this.m_isStandbyInMount = isStandbyInMount;
    }

    public boolean getIsStandbyInMount() {
        return m_isStandbyInMount;
    }

    public void setPrmyDetails(List<String> prmyDetails) {
        // Stores the caller's list itself, so later changes to that list show through
        // getPrmyDetails; passing null makes the getter return null.
        this.prmyDetails = prmyDetails;
    }

    public List<String> getPrmyDetails() {
        return prmyDetails;
    }
} // DBParamsObject
