package oracle.sysman.cat.cba.emcli.verb.chargeplan;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.MessageUtil;

/**
 * Base for the charge plan export/import verbs: holds the session's connection, user, locale and
 * filters, and collects parameter errors so they can all be printed together rather than failing
 * on the first one.
 */
public abstract class ExportImportChargePlan
{
	/**
	 * Sets database connection
	 * 
	 * @param conn database connection
	 */
	public void setConn(Connection conn)
	{
		m_conn = conn;
	}

	/**
	 * Gets database connection
	 * 
	 * @return database connection
	 */
	public Connection getConn()
	{
		return m_conn;
	}

	/**
	 * Sets database user
	 * 
	 * @param user database user
	 */
	public void setUser(String user)
	{
		m_user = user;
	}

	/**
	 * Gets database user
	 * 
	 * @return database user
	 */
	public String getUser()
	{
		return m_user;
	}

	/**
	 * Sets resource bundle
	 * 
	 * @param rb Resource bundle
	 */
	public void setRb(ResourceBundle rb)
	{
		m_rb = rb;
	}

	/**
	 * Gets resource bundle
	 * 
	 * @return Resource bundle
	 */
	public ResourceBundle getRb()
	{
		return m_rb;
	}

	/**
	 * Sets Locale
	 * 
	 * @param locale Locale
	 */
	public void setLocale(Locale locale)
	{
		m_locale = locale;
	}

	/**
	 * Gets Locale
	 * 
	 * @return Locale
	 */
	public Locale getLocale()
	{
		return m_locale;
	}

	/**
	 * Sets test mode
	 * 
	 * @param testMode true sets the mode to test mode else regular mode
	 */
	public void setTestMode(boolean testMode)
	{
		this.m_testMode = testMode;
	}

	/**
	 * Gets mode
	 * 
	 * @return true means test mode else regular mode
	 */
	public boolean isTestMode()
	{
		return m_testMode;
	}

	/**
	 * Sets include charge plans
	 * 
	 * @param includeChargePlans include charge plans set
	 */
	public void setIncludeChargePlans(Set<String> includeChargePlans)
	{
		m_includeChargePlans = includeChargePlans;
	}

	/**
	 * Gets include charge plans
	 * 
	 * @return include charge plans
	 */
	public Set<String> getIncludeChargePlans()
	{
		return m_includeChargePlans;
	}

	/**
	 * Sets exclude charge plans
	 * 
	 * @param excludeChargePlans exclude charge plans set
	 */
	public void setExcludeChargePlans(Set<String> excludeChargePlans)
	{
		m_excludeChargePlans = excludeChargePlans;
	}

	/**
	 * Gets exclude charge plans
	 * 
	 * @return exclude charge plans set
	 */
	public Set<String> getExcludeChargePlans()
	{
		return m_excludeChargePlans;
	}

	/**
	 * Sets include entity types
	 * 
	 * @param includeEntityTypes include entity types set
	 */
	public void setIncludeEntityTypes(Set<String> includeEntityTypes)
	{
		m_includeEntityTypes = includeEntityTypes;
	}

	/**
	 * Gets include entity types
	 * 
	 * @return include entity types
	 */
	public Set<String> getIncludeEntityTypes()
	{
		return m_includeEntityTypes;
	}

	/**
	 * Sets exclude entity types
	 * 
	 * @param excludeEntityTypes exclude entity types set
	 */
	public void setExcludeEntityTypes(Set<String> excludeEntityTypes)
	{
		m_excludeEntityTypes = excludeEntityTypes;
	}

	/**
	 * Gets exclude entity types
	 * 
	 * @return exclude entity types set
	 */
	public Set<String> getExcludeEntityTypes()
	{
		return m_excludeEntityTypes;
	}

	/**
	 * Adds include charge plans
	 * 
	 * @param chargePlans a String containing a semi-colon separated list of charge plans
	 */
	public void addIncludeChargePlans(String chargePlans)
	{
		if (chargePlans == null) {
			setIncludeChargePlans(null);
			return;
		}
		List<String> includeChargePlans = new ArrayList<>();
		// Only in test mode is the value split on ';' into several plans; otherwise the whole
		// string, semicolons included, is kept as one plan name.
		if (isTestMode()) 
			includeChargePlans = Arrays.asList(chargePlans.split(";"));
		else
			includeChargePlans.add(chargePlans);
		Set<String> set = new HashSet<>(includeChargePlans);
		setIncludeChargePlans(set);
	}

	/**
	 * Adds exclude charge plans
	 * 
	 * @param chargePlans a String containing a semi-colon separated list of charge plans
	 */
	public void addExcludeChargePlans(String chargePlans)
	{	
		if (chargePlans == null){
		setExcludeChargePlans(null);
		return;
	}
	// Exclude lists are always split on ';', whatever the mode. A value such as "a;;b" also yields
	// an empty-string entry.
	List<String> excludeChargePlans = Arrays.asList(chargePlans.split(";"));
		Set<String> set = new HashSet<>(excludeChargePlans);
		setExcludeChargePlans(set);
	}

	/**
	 * Adds include entity types
	 * 
	 * @param entityTypes a String containing a semi-colon separated list of entity types
	 */

	public void addIncludeEntityTypes(String entityTypes)
	{
		if (entityTypes == null) {
			setIncludeEntityTypes(null);
			return;
		}
		List<String> includeEntityTypes = new ArrayList<>();
		// As with charge plans, splitting on ';' happens only in test mode; in regular mode the
		// whole value is one entity type.
		if (isTestMode())
			includeEntityTypes = Arrays.asList(entityTypes.split(";"));
		else
			includeEntityTypes.add(entityTypes);
		Set<String> set = new HashSet<>(includeEntityTypes);
		setIncludeEntityTypes(set);
	}

	/**
	 * Adds exclude entity types
	 * 
	 * @param entityTypes a String containing a semi-colon separated list of entity types
	 */
	public void addExcludeEntityTypes(String entityTypes)
	{
		if (entityTypes == null) {
			setExcludeEntityTypes(null);
			return;
		}
		List<String> excludeEntityTypes = Arrays.asList(entityTypes.split(";"));
		Set<String> set = new HashSet<>(excludeEntityTypes);
		setExcludeEntityTypes(set);
	}

	/**
	 * Validates charge plan parameters.  This method will be used for mutually exclusive parameters.
	 * 
	 * @return true if we have no errors in the charge plan parameters else false
	 */
	public Boolean validatePlanParams()
	{
		// A null set means the option was not given, so only both being non-null counts as a
		// conflict. An empty set is still "given".
		if ((m_includeChargePlans != null) && (m_excludeChargePlans != null))
			return false;
		else
			return true;
	}

	/**
	 * Validates entity types parameters.  This method will be used for mutually exclusive parameters.
	 * 
	 * @return true if we have no errors in the entity type parameters else false
	 */
	public Boolean validateTypeParams()
	{
		if ((m_includeEntityTypes != null) && (m_excludeEntityTypes != null))
			return false;
		else
			return true;
	}

	/**
	 * Adds variable names in the invalid parameter list
	 * 
	 * @param paramName parameter name
	 */
	public void addInvalidParamSpec(String paramName)
	{
		m_invalidParamSpec.add(paramName);
	}

	/**
	 * Gets list of invalid parameter names
	 * 
	 * @return invalid parameter names list
	 */
	public List<String> getInvalidParamSpec()
	{
		return m_invalidParamSpec;
	}

	/**
	 * Adds parameter names in the mutually exclusive parameters list
	 * 
	 * @param exclusiveParamList List of parameter names which are mutually exclusive
	 */
	public void addExclusiveParamSpec(List<String> exclusiveParamList)
	{
		m_exclusiveParamSpec.add(exclusiveParamList);
	}

	/**
	 * Gets mutually exclusive parameter list
	 * 
	 * @return mutually exclusive parameter list
	 */
	public List<List<String>> getExclusiveParamSpec()
	{
		return m_exclusiveParamSpec;
	}

	/**
	 * Adds error messages
	 * 
	 * @param message error message
	 */
	public void addErrorMessage(String message)
	{
		m_errMessage.add(message);
	}

	/**
	 * Gets list of error messages
	 * 
	 * @return list of error messages
	 */
	public List<String> getErrorMessage()
	{
		return m_errMessage;
	}

	/**
	 * Checks whether we have any  errors
	 * 
	 * @return true if we have errors
	 */
	public Boolean hadErrors()
	{
		// The exclusive-parameter list counts as an error as soon as any group is added, because
		// groups are added only when a conflict was found.
		if ((m_invalidParamSpec.size() > 0) ||
		    (m_exclusiveParamSpec.size() > 0) ||
		    (m_errMessage.size() > 0))
			return true;
		else
			return false;
	}

	/**
	 * Print error messages if any
	 * 
	 * @param err stream to print the error messages to
	 */
	public void printAllErrors(PrintStream err)
	{
		// Print wrong parameter list
		for (String ip : m_invalidParamSpec) {
			err.print(MessageUtil.getMessage(getRb(), "INVALID_PARAMETER", "-" + ip));
			err.print("\n");
		}

		// Print all the error messages
		for (String e : m_errMessage) {
			// Entries are passed through the bundle again, so an entry must be a key or text that
			// MessageUtil can resolve or pass on.
			err.print(MessageUtil.getMessage(getRb(), e));
			err.print("\n");
		}

		// Print mutually exclusive lists
		for (List<String> me : m_exclusiveParamSpec) {
			// Builds text like " ( -create | -validate ) " for each conflicting group; the
			// separator goes before every name except the first.
			boolean firstIteration = true;
			String paramList = " ( ";
			for (String param : me) {
				if (!firstIteration) {
					paramList += " |";
				}
				paramList += " -" + param;
				firstIteration = false;
			}
			paramList += " ) ";
			err.print(MessageUtil.getMessage(getRb(), "SPECIFY_ONE_PARAMETER", paramList));
			err.print("\n");
		}
	}

	/**
	 * The error lists are created here and are never null afterwards. The locale and resource
	 * bundle stay null until set, and the message helpers need them.
	 */
	public ExportImportChargePlan(String user, Connection conn)
	{
		m_user = user;
		m_conn = conn;
		m_invalidParamSpec  = new ArrayList<>();
		m_exclusiveParamSpec = new ArrayList<>();
		m_errMessage = new ArrayList<>();
	}

	/**
	 * Checks, does current user have CBA Admin role
	 * 
	 * @return true if current user have CBA Admin role
	 * @throws Exception Any SQLException
	 */
	public boolean isCbaAdmin() throws Exception
	{
		boolean isCbaAdmin = false;
		PreparedStatement pstmt = null;
		ResultSet rset = null;

		try {
			// The role check runs in the database for the connection's session user; the user
			// field is not passed in.
			pstmt = m_conn.prepareStatement(VERIFY_ROLE);
			pstmt.setString(1, CBA_ADMIN_ROLE);
			rset = pstmt.executeQuery();
			if (rset.next()) {
				// The database function returns 2 when the user has the role; any other value, or
				// no row, means no role.
				if (rset.getInt(1) == 2) // if user have the role, returned value will be 2
					isCbaAdmin = true;
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			JDBCUtil.close(pstmt, rset);
		}
		return isCbaAdmin;
	}

	/**
	 * Gets the start date of the n-th report period relative to the current one.
	 * 
	 * @param id 0 is for the current period, -1 for the previous and 1 for the next
	 * @return period start date in format DDMMYYYY
	 * @throws Exception Any SQLException
	 */
	public String getPeriodStartDate(int id) throws Exception
	{
		String startDate = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;

		try {
			// The database formats the date as DDMMYYYY so that the result can go straight to
			// getDate(String), which parses ddMMyyyy.
			pstmt = m_conn.prepareStatement(GET_NTH_PERIOD_START_DATE);
			pstmt.setInt(1, id);
			rset = pstmt.executeQuery();

			// Returns null when no row comes back; callers treat null as "no such period".
			if (rset.next())
				startDate = rset.getString("start_date");
		} catch (Exception ex) {
			throw ex;
		} finally {
			JDBCUtil.close(pstmt, rset);
		}

		return startDate;
	}

	/**
	 * Gets the single option whose value is set to true
	 * 
	 * @param map Map of options to values
	 * @param defaultOption default option to choose in case of no option marked to true in map
	 * @param errValue value to be returned in case of an error
	 * @return the option set to true, the default option if none, or errValue if more than one
	 * 
	 */
	public String validateAndGetOption(Map map, String defaultOption, String errValue)
	{
		// Get all values from map 
		List<String> mapValues = new ArrayList<>(map.values());
		// Finds number of true options specified
		String val = new String("true");
		// Counts entries whose value equals "true". Values are compared as strings, so
		// Boolean.TRUE in the map would not be counted. Example: {create=true, validate=false}
		// gives 1 and returns "create".
		final int cnt = Collections.frequency(mapValues, val);

		// Return default value in case of no option specified
		if (cnt == 0) {
			return defaultOption;
		}

		//Return errValue in case of more than one option specified
		if (cnt > 1) {
			return errValue;
		}

		for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry mapEntry = (Map.Entry) iterator.next();
			if (val.equals(mapEntry.getValue())) {
				return mapEntry.getKey().toString();
			}
		}

		// Not reached when exactly one "true" is counted. It is kept only to satisfy the compiler.
		return errValue;
	}

	/**
	 * Gets converted Date from a String
	 * 
	 * @param dateStr a String containing date in format ddMMyyyy
	 * @return converted date
	 */
	public Date getDate(String dateStr)
	{
		if (dateStr == null) {
			addErrorMessage(MessageUtil.getMessage(getRb(), "DATE_VALUE_NOT_SPECIFIED"));
			return null;
		}

		// The parser is lenient by default, so "32012020" rolls over into the next month instead
		// of failing. A new formatter is made on each call because SimpleDateFormat is not
		// thread-safe.
		SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");
		try {
			return formatter.parse(dateStr);
		} catch (ParseException e) {
			addErrorMessage(MessageUtil.getMessage(getRb(), "INVALID_DATE_FORMAT"));
			return null;
		}
	}

	/**
	 * Gets converted Date from a repCycle
	 * 
	 * @param repCycle report cycle in an integer with 0 is for current, 1 is for next, and -1 is for previous
	 * @return converted date
	 */
	public Date getDate(Integer repCycle)
	{
		if (repCycle == null) {
			addErrorMessage(MessageUtil.getMessage(getRb(), "REPORT_CYCLE_NOT_SPECIFIED"));
			return null;
		}

		String sDate = null;
		try {
			// repCycle is an offset from the current period: 0 is current, -1 previous, 1 next. A
			// database failure becomes a queued message rather than an exception.
			sDate = getPeriodStartDate(repCycle);
		} catch (Exception e) {
			addErrorMessage(MessageUtil.getMessage(getRb(), "REPORT_CYCLE_DATE_RETRIVAL_ERROR"));
			return null;
		}
		if (sDate == null) {
			addErrorMessage(MessageUtil.getMessage(getRb(), "REPORT_CYCLE_NOT_EXISTS"));
			return null;
		}
		// The database string goes through the same ddMMyyyy parser used for user input. A parse
		// failure here adds INVALID_DATE_FORMAT.
		return getDate(sDate);
	}

	/**
	 * Checks whether a given date is a valid report cycle start date or not
	 * 
	 * @param dateStr a String containing date in format ddMMyyyy
	 * @return true if a given date is valid and it is a report cycle start date
	 * @throws Exception Any SQLException
	 */
	public Boolean isValidStartDate(String dateStr) throws Exception
	{
		if (dateStr == null) // if dateStr is null, return false
			return false;

		PreparedStatement pstmt = null;
		ResultSet rset = null;
		int isStartDate = 0;

		try {
			// dateStr is given by user in ddMMyyyy format, it is converted to java.util.Date
			Date startDate = getDate(dateStr);
			if (startDate == null) {
				return false;
			}

			pstmt = m_conn.prepareStatement(VERIFY_START_DATE);
			// The time of day from the parsed date is passed as well; java.sql.Date only carries
			// the date to the driver.
			java.sql.Date sDate = new java.sql.Date(startDate.getTime());
			pstmt.setDate(1, sDate);
			rset = pstmt.executeQuery();

			// retrieving whether returned date is periods start date or not
			if (rset.next())
				isStartDate = rset.getInt("is_start_date");

			// Only exactly 1 counts as a cycle start; 0, any other value, or no row all mean
			// false.
			if (isStartDate == 1)
				return true;
			return false;
		} finally {
			JDBCUtil.close(pstmt, rset);
		}
	}

	private Connection m_conn;
	private String m_user;
	private ResourceBundle m_rb;
	private Locale m_locale;
	private boolean m_testMode;
	private Set<String> m_includeChargePlans, m_excludeChargePlans;
	private Set<String> m_includeEntityTypes, m_excludeEntityTypes;
	private List<String> m_invalidParamSpec;
	private List<List<String>> m_exclusiveParamSpec;
	private List<String> m_errMessage;

	private static final String VERIFY_ROLE = "SELECT gc$user.check_role(?) FROM dual";
	private static final String CBA_ADMIN_ROLE = "EM_CBA_Admin";
	private static final String VERIFY_START_DATE = "SELECT emct_time.is_report_cycle_start_date(?) is_start_date FROM dual";
	private static final String GET_NTH_PERIOD_START_DATE = "SELECT to_char(emct_time.get_nth_period_start_date(?),'DDMMYYYY') start_date FROM dual";
}
