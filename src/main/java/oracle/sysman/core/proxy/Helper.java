/*
 * Static helpers that work on an OMS repository JDBC connection for proxy targets: name lookups in
 * em_targets, proxy id allocation from a sequence, named host-credential searches, permission
 * checks and rebuilding em_agent_proxy_map. The map is rebuilt by deleting a proxy's rows, copying
 * its explicit agent mappings from em_proxy_agents, then merging in agents whose names match the
 * proxy's include patterns and none of its exclude patterns. The merge SQL gets one placeholder
 * per pattern, so each bind loop must supply values in the same order the text places them.
 * Statements and result sets are closed in finally blocks, and no method here commits.
 */
package oracle.sysman.core.proxy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;

public final class Helper {
    /**
     * Monitor shared by every caller of the per-agent recreateAgentProxyMap in this JVM, so their
     * pattern merges run one at a time.
     */
    public static final Object lock = new Object();
    
    /**
     * Returned by getProxyId when no proxy target has the given name.
     */
    public static final int INVALID_PROXY_ID = -1;

    /**
     * Permission name passed to EMAuthzService by checkUserPrivileges.
     */
    private static final String FULL_TARGET = "FULL_TARGET";

    private Helper() {
    }

    /**
     * Checks every row in em_targets whatever its type, so a name held by any non-proxy target
     * also makes the proxy name non-unique.
     */
    public static boolean isProxyNameUnique(Connection omsRepoConnection,
	    String name) throws SQLException {
	// The EXISTS wrapper yields at most one row, so rs.next() alone answers the question.
	String sql = "select 1 from dual "
		+ "where exists ( "
		+ "    select * "
		+ "    from em_targets "
		+ "    where target_name = ? "
		+ ")";
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try {
	    stmt = omsRepoConnection.prepareStatement(sql);
	    stmt.setString(1, name);
	    rs = stmt.executeQuery();
	    boolean proxyWithSameNameExists = rs.next();
	    return !proxyWithSameNameExists;
	} finally {
	    JDBCUtil.close(stmt, rs);
	}
    }

    /**
     * Each call consumes one value of em_proxy_id_seq, even if the caller never uses the id.
     */
    public static int getNewProxyId(Connection omsRepoConnection)
	    throws SQLException {
	String sql = "select em_proxy_id_seq.nextval from dual";
	Statement stmt = null;
	ResultSet rs = null;
	try {
	    stmt = omsRepoConnection.createStatement();
	    rs = stmt.executeQuery(sql);
	    // nextval selected from dual yields exactly one row, so the result of next() is not
	    // checked.
	    rs.next();
	    return rs.getInt(1);
	} finally {
	    JDBCUtil.close(stmt, rs);
	}
    }

    /**
     * Unlike isProxyNameUnique, only a target of type oracle_em_proxy counts here.
     */
    public static boolean isProxyPresent(Connection omsRepoConnection,
	    String name) throws SQLException {
	String sql = "select 1 from em_targets T where T.target_name = ? "
		+ "    and T.target_type = 'oracle_em_proxy'";
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try {
	    stmt = omsRepoConnection.prepareStatement(sql);
	    stmt.setString(1, name);
	    rs = stmt.executeQuery();
	    return rs.next();
	} finally {
	    JDBCUtil.close(stmt, rs);
	}
    }

    /**
     * Joins em_proxy to em_targets on the proxy target GUID; if several rows match, the first one
     * read is returned.
     */
    public static int getProxyId(Connection omsRepoConnection, String name)
	    throws SQLException {
	String sql = "select P.proxy_id "
		+ "from em_proxy P, em_targets T "
		+ "where P.proxy_target_guid = T.target_guid "
		+ "    and T.target_name = ? "
		+ "    and T.target_type = 'oracle_em_proxy'";

	PreparedStatement stmt = null;
	ResultSet rs = null;
	try {
	    stmt = omsRepoConnection.prepareStatement(sql);
	    stmt.setString(1, name);
	    rs = stmt.executeQuery();
	    if (rs.next()) {
		return rs.getInt(1);
	    } else {
		return INVALID_PROXY_ID;
	    }
	} finally {
	    JDBCUtil.close(stmt, rs);
	}
    }

    /**
     * Filters the search results by exact, case-sensitive name and owner and returns the first
     * match's GUID, or null when none match.
     */
    public static String getNamedCredentialGuid(String name, String owner)
	    throws ProxyException {
	for (EMCredentialInfo credInfo : getProxyNamedCredentials(name)) {
	    if (credInfo.getCredName().equals(name)
		    && credInfo.getCredOwner().equals(owner)) {
		return credInfo.getCredentialGuid();
	    }
	}

	return null;
    }

    /**
     * Applies the same name and owner match as getNamedCredentialGuid but runs its own search.
     */
    public static boolean isNamedCredentialPresent(String name, String owner)
	    throws ProxyException {
	for (EMCredentialInfo credInfo : getProxyNamedCredentials(name)) {
	    if (credInfo.getCredName().equals(name)
		    && credInfo.getCredOwner().equals(owner)) {
		return true;
	    }
	}

	return false;
    }

    /**
     * Limits the search to HostCreds credentials on targets of type host, with the credential name
     * as the filter.
     */
    private static List<EMCredentialInfo> getProxyNamedCredentials(
	    String namedCredential) throws ProxyException {
	try {
	    List<String> credentialTypes = new ArrayList<String>();
	    credentialTypes.add("HostCreds");
	    String targetType = "host";

	    return EMCredentialServiceImpl.getInstance()
		    .searchNamedCredentials(
			    "TARGETS", null,
			    targetType, null, credentialTypes, namedCredential,
			    null);
	} catch (EMCredentialException e) {
	    throw new ProxyException(e, ErrorCode.PROXY_NAMED_CREDENTIAL_ERROR);
	}
    }

    /**
     * The order is required: the delete clears stale rows, the explicit copy is a plain insert
     * that relies on the cleared rows, and the pattern merge inserts only pairs that are still
     * missing, so an agent listed both explicitly and by pattern ends up with one row.
     */
    public static void recreateAgentProxyMap(Connection omsRepoConnection,
	    int proxyId) throws SQLException {
	deleteAgentProxyMap(omsRepoConnection, proxyId);
	copyExplicitAgentProxyMappings(omsRepoConnection, proxyId);
	createAgentProxyMapFromAgentPatterns(omsRepoConnection, proxyId);
    }

    /**
     * Merges a single agent into the pattern mapping of every proxy without deleting any rows, so
     * an agent that no longer matches keeps its old mappings. Returns null on success; the first
     * SQLException stops the loop and returns a message, leaving later proxies unsynced.
     */
    public static String recreateAgentProxyMap(Connection conn, String agentName) {
	String statusMessage = null;
	Object[] proxyIds = null;
	proxyIds = getProxyIds(conn);

	// getProxyIds returns null only when the id query failed.
	if (null == proxyIds) {
	    statusMessage = "SQLException occured while synching proxy targets.";
	    return statusMessage;
	}
	for (int i = 0; i < proxyIds.length; i++) {
	    try {
		// getProxyIds fills the array with boxed Integers, so this cast holds.
		int currentProxy = ((Integer) proxyIds[i]).intValue();

		synchronized (lock) { // sync block us used here so that no
				      // parallel inserts happen ending up in
				      // duplicate entries
		    syncAgentProxyMapFromAgentPatterns(conn, currentProxy,
			    agentName);
		}
	    } catch (SQLException e) {
		statusMessage = "SQLException occured while synching proxy targets.";
		return statusMessage;
	    }
	}
	return statusMessage;
    }

    private static void deleteAgentProxyMap(Connection omsRepoConnection,
	    int proxyId) throws SQLException {
	String sql = "delete from em_agent_proxy_map where proxy_id = ?";
	executeSql(omsRepoConnection, proxyId, sql);
    }

    /**
     * A plain insert: if the proxy's rows were not deleted first, rows already present would be
     * inserted a second time.
     */
    private static void copyExplicitAgentProxyMappings(
	    Connection omsRepoConnection, int proxyId) throws SQLException {
	String sql = "insert into em_agent_proxy_map ( "
		+ "    select agent_target_guid, proxy_id "
		+ "    from em_proxy_agents " + "    where proxy_id = ? " + ")";
	executeSql(omsRepoConnection, proxyId, sql);
    }

    /**
     * Binds proxyId to the single placeholder, so it only suits statements with exactly one
     * integer parameter.
     */
    private static void executeSql(Connection omsRepoConnection, int proxyId,
	    String sql) throws SQLException {
	PreparedStatement stmt = null;
	try {
	    stmt = omsRepoConnection.prepareStatement(sql);
	    stmt.setInt(1, proxyId);
	    stmt.executeUpdate();
	} finally {
	    JDBCUtil.close(stmt);
	}
    }

    /**
     * Returns SUCCESS only when the FULL_TARGET check on the named oracle_em_proxy target passes;
     * any exception from the check counts as a denial.
     */
    public static int checkUserPrivileges(String proxyName) {
	int hasPriv = ErrorCode.INSUFFICIENT_USER_PRIVILEGES;
	boolean hasPrivBoolean = false;
	try {
	    hasPrivBoolean = EMAuthzService.checkEMTargetPermission(
		    FULL_TARGET, proxyName, "oracle_em_proxy");
	    if (hasPrivBoolean) {
		hasPriv = ErrorCode.SUCCESS;
	    }
	} catch (Exception e) {
	    hasPriv = ErrorCode.INSUFFICIENT_USER_PRIVILEGES;
	}
	return hasPriv;
    }

    /**
     * Same result mapping as checkUserPrivileges, but asks for a permission that is not tied to a
     * target.
     */
    public static int checkPrivileges(String privilege) {
	int hasPriv = ErrorCode.INSUFFICIENT_USER_PRIVILEGES;
	boolean hasPrivBoolean = false;
	try {
	    hasPrivBoolean = EMAuthzService.checkEMTargetPermission(privilege);
	    if (hasPrivBoolean) {
		hasPriv = ErrorCode.SUCCESS;
	    }
	} catch (Exception e) {
	    hasPriv = ErrorCode.INSUFFICIENT_USER_PRIVILEGES;
	}
	return hasPriv;
    }

    // Returns null if the proxy ids could not be read
    private static Object[] getProxyIds(Connection omsRepoConnection) {
	// An empty em_proxy yields an empty array, so a null result means only that the query failed.
	Object[] proxyIds = null;
	ArrayList<Integer> proxyIdsArrayList = new ArrayList<Integer>();
	String sql = "SELECT proxy_id " + "  FROM em_proxy ";

	PreparedStatement stmt = null;
	ResultSet rs = null;
	try {
	    stmt = omsRepoConnection.prepareStatement(sql);
	    rs = stmt.executeQuery();
	    while (rs.next()) {
		proxyIdsArrayList.add(Integer.valueOf(rs.getInt(1)));
	    }
	    proxyIds = proxyIdsArrayList.toArray();
	} catch (SQLException e) {
	    proxyIds = null;
	} finally {
	    JDBCUtil.close(stmt, rs);
	}

	return proxyIds;
    }

    /**
     * Holds the raw include and exclude pattern strings read from em_proxy_agent_pattern; either
     * one may be null.
     */
    private static class ProxyAgentPatterns {
	private String agentPatterns;

	private String excludedAgentPatterns;

	public String getAgentPatterns() {
	    return agentPatterns;
	}

	public void setAgentPatterns(String agentPatterns) {
	    this.agentPatterns = agentPatterns;
	}

	public String getExcludedAgentPatterns() {
	    return excludedAgentPatterns;
	}

	public void setExcludedAgentPatterns(String excludedAgentPatterns) {
	    this.excludedAgentPatterns = excludedAgentPatterns;
	}
    }

    /**
     * Placeholders are bound as the proxy id first (the select list's "? as proxy_id"), then each
     * include pattern, then each exclude pattern. For example, includes {a*, b*} and excludes
     * {bx*} bind four values: proxyId, a*, b*, bx*.
     */
    private static void createAgentProxyMapFromAgentPatterns(
	    Connection omsRepoConnection, int proxyId) throws SQLException {
	ProxyAgentPatterns patterns = getProxyAgentPatterns(
		omsRepoConnection, proxyId);

	// With no pattern row or a blank include string, nothing is merged, so the proxy keeps only
	// its explicit mappings.
	if (patterns == null || eitherNullOrEmpty(patterns.agentPatterns)) {
	    return;
	}

	Set<String> includeAgentNamePatterns = CsvHelper.toSet(patterns
		.getAgentPatterns());

	Set<String> excludeAgentNamePatterns = CsvHelper.toSet(patterns
		.getExcludedAgentPatterns());

	// MERGE with only a "when not matched" branch adds missing agent/proxy pairs and never updates
	// or removes rows.
	String sql = "merge into em_agent_proxy_map D using "
		+ " ( "
		+ "    "
		+ getSqlForMatchingAgentNameWithPatterns(
			includeAgentNamePatterns, excludeAgentNamePatterns)
		+ " ) S on ( "
		+ "    (D.agent_target_guid = S.agent_target_guid) "
		+ "        and (D.proxy_id = S.proxy_id) ) "
		+ "when not matched then " + "    insert values "
		+ "(S.agent_target_guid, S.proxy_id)";

	PreparedStatement stmt = null;
	try {
	    stmt = omsRepoConnection.prepareStatement(sql);
	    // Current param index
	    int i = 1;
	    stmt.setInt(i++, proxyId);

	    // The SQL text depends only on the number of patterns, because every condition has the
	    // same "target_name like ?" form, so the set's iteration order does not matter; only the
	    // rule that includes are bound before excludes does.
	    for (String pattern : includeAgentNamePatterns) {
		stmt.setString(i++,
			AgentNamePatternHelper.toSqlPattern(pattern));
	    }

	    if (excludeAgentNamePatterns != null) {
		for (String pattern : excludeAgentNamePatterns) {
		    stmt.setString(i++,
			    AgentNamePatternHelper.toSqlPattern(pattern));
		}
	    }
	    stmt.executeUpdate();
	} finally {
	    JDBCUtil.close(stmt);
	}
    }

    /**
     * Same merge as createAgentProxyMapFromAgentPatterns, limited to one agent by name.
     */
    private static void syncAgentProxyMapFromAgentPatterns(
	    Connection omsRepoConnection, int proxyId, String targetName)
	    throws SQLException {
	ProxyAgentPatterns patterns = getProxyAgentPatterns(
		omsRepoConnection, proxyId);

	if (patterns == null || eitherNullOrEmpty(patterns.agentPatterns)) {
	    return;
	}

	Set<String> includeAgentNamePatterns = CsvHelper.toSet(patterns
		.getAgentPatterns());

	Set<String> excludeAgentNamePatterns = CsvHelper.toSet(patterns
		.getExcludedAgentPatterns());

	String sql = "merge into em_agent_proxy_map D using "
		+ " ( "
		+ "    "
		+ getSqlForMatchingAgentNameWithPatternsForSpecificAgent(
			includeAgentNamePatterns, excludeAgentNamePatterns,
			targetName)
		+ " ) S on ( "
		+ "    (D.agent_target_guid = S.agent_target_guid) "
		+ "        and (D.proxy_id = S.proxy_id) ) "
		+ "when not matched then " + "    insert values "
		+ "(S.agent_target_guid, S.proxy_id)";

	PreparedStatement stmt = null;
	try {
	    stmt = omsRepoConnection.prepareStatement(sql);
	    // Current param index
	    int i = 1;
	    // The target name comes first because the WITH clause's "target_name = ?" appears in the
	    // text before the select list's "? as proxy_id".
	    stmt.setString(i++, targetName);
	    stmt.setInt(i++, proxyId);

	    for (String pattern : includeAgentNamePatterns) {
		stmt.setString(i++,
			AgentNamePatternHelper.toSqlPattern(pattern));
	    }

	    if (excludeAgentNamePatterns != null) {
		for (String pattern : excludeAgentNamePatterns) {
		    stmt.setString(i++,
			    AgentNamePatternHelper.toSqlPattern(pattern));
		}
	    }
	    stmt.executeUpdate();
	} finally {
	    JDBCUtil.close(stmt);
	}
    }

    /**
     * valid_targets holds the oracle_emd targets whose emd_url is not also the emd_url of an
     * oracle_oms target. With two includes and one exclude, the WHERE part reads "(target_name
     * like ? escape '\' or target_name like ? escape '\') and (target_name not like ? escape
     * '\')".
     */
    private static String getSqlForMatchingAgentNameWithPatterns(
	    Set<String> includeAgentNamePatterns,
	    Set<String> excludeAgentNamePatterns) {
	String sql = "   WITH valid_targets " + "     AS (SELECT target_name,"
		+ "target_type," + "target_guid "
		+ "   FROM em_targets " + "  WHERE target_type = 'oracle_emd' "
		+ "    AND emd_url " + "    NOT IN ( SELECT emd_url "
		+ "  FROM em_targets " + "  WHERE target_type = '"
		+ "oracle_oms" + "' )) "
		+ " SELECT target_guid AS agent_target_guid, ? as proxy_id "
		+ "   FROM valid_targets " + "   WHERE "
		+ getConditionToMatchAgentNamePatterns(includeAgentNamePatterns
			.size());

	if (excludeAgentNamePatterns != null) {
	    sql += " and "
		    + getConditionToMatchExcludedAgentNamePatterns(excludeAgentNamePatterns
			    .size());
	}

	return sql;
    }
    
    /**
     * Adds one leading placeholder for the agent's target name, which moves all later bind indexes
     * up by one.
     */
    private static String getSqlForMatchingAgentNameWithPatternsForSpecificAgent(
	    Set<String> includeAgentNamePatterns,
	    Set<String> excludeAgentNamePatterns, String targetName) {
	// The target name is bound as the first parameter
	String sql = "   WITH valid_targets " + "     AS (SELECT target_name,"
		+ "target_type," + "target_guid "
		+ "   FROM em_targets " + "  WHERE target_type = 'oracle_emd' "
		+ "    AND target_name = ? " 
		+ "    AND emd_url " + "    NOT IN ( SELECT emd_url "
		+ "  FROM em_targets " + "  WHERE target_type = '"
		+ "oracle_oms" + "' )) "
		+ " SELECT target_guid AS agent_target_guid, ? as proxy_id "
		+ "   FROM valid_targets " + "   WHERE "
		+ getConditionToMatchAgentNamePatterns(includeAgentNamePatterns
			.size());

	if (excludeAgentNamePatterns != null) {
	    sql += " and "
		    + getConditionToMatchExcludedAgentNamePatterns(excludeAgentNamePatterns
			    .size());
	}

	return sql;
    }

    /**
     * Returns null when the proxy has no pattern row; if there are several rows, only the first
     * one read is used.
     */
    private static ProxyAgentPatterns getProxyAgentPatterns(
	    Connection omsRepoConnection, int proxyId) throws SQLException {
	String sql = "select agent_patterns, excluded_agent_patterns "
		+ "from em_proxy_agent_pattern where proxy_id = ?";

	PreparedStatement stmt = null;
	ResultSet rs = null;
	try {
	    stmt = omsRepoConnection.prepareStatement(sql);
	    stmt.setInt(1, proxyId);
	    ProxyAgentPatterns patterns = null;
	    rs = stmt.executeQuery();
	    if (rs.next()) {
		patterns = new ProxyAgentPatterns();
		patterns.setAgentPatterns(rs.getString(1));
		patterns.setExcludedAgentPatterns(rs.getString(2));
	    }

	    return patterns;
	} finally {
	    JDBCUtil.close(stmt, rs);
	}
    }

    private static String getConditionToMatchAgentNamePatterns(
	    int patternsCount) {
	return getConditionToMatchAgentNamePatterns(patternsCount, "or", "like");
    }

    private static String getConditionToMatchExcludedAgentNamePatterns(
	    int patternsCount) {
	return getConditionToMatchAgentNamePatterns(patternsCount, "and",
		"not like");
    }

    /**
     * Returns null when the count is zero or less. Each condition is added with the join operator
     * in front, and then the leading operator is cut off. With 2, "or" and "like", the builder
     * holds " or C or C", where C is "target_name like ? escape '\'"; cutting the first four
     * characters and wrapping the rest gives "(C or C)".
     */
    private static String getConditionToMatchAgentNamePatterns(
	    int patternsCount, String joinOperator, String matchOperator) {
	if (patternsCount <= 0) {
	    return null;
	}
	// Join operator in place of " or " or " and "
	joinOperator = " " + joinOperator + " ";

	StringBuilder condition = new StringBuilder("");
	for (int i = 0; i < patternsCount; i++) {
	    // The appended backslash makes the SQL "escape '\'", so a backslash in the bound pattern
	    // escapes the next character for LIKE.
	    String newCondition = new StringBuilder().append("target_name ")
		    .append(matchOperator).append(" ? escape '")
		    .append('\\').append("'")
		    .toString();
	    condition.append(joinOperator).append(newCondition);
	}
	return "(" + condition.substring(joinOperator.length()) + ")";
    }


    /**
     * Builds a parenthesised group of "target_name in (...)" lists joined by "or", with at most
     * 1000 placeholders per list. Traced for 2500: lists open at i=1, 1001 and 2001, the else
     * branch closes them at i=1000 and 2000, and the last list is closed after the loop, giving
     * 1000, 1000 and 500 placeholders. For 1 the result is "(target_name in (?))". Returns null
     * when the count is zero or less.
     */
    public static String getAgentTargetNameInClause(int totalAgents) {
	if (totalAgents <= 0) {
	    return null;
	}

	// Maximum number of operands that can be given with the sql IN
	// operator
	final int maxOperandsForSqlInOperator = 1000;

	final String sqlOrOperator = " or ";

	StringBuilder agentTargetNameInClause = new StringBuilder("");

	// A new "in" clause with be added if value is true
	boolean startNewInClause = true;

	for (int i = 1; i <= totalAgents; i++) {
	    if (startNewInClause) {
		// Every list, the first included, gets a leading " or ", which the substring at the return
		// removes once.
		agentTargetNameInClause.append(sqlOrOperator);
		agentTargetNameInClause.append("target_name in (?");
		startNewInClause = false;
	    } else {
		agentTargetNameInClause.append(", ?");
		if (i % maxOperandsForSqlInOperator == 0) {
		    agentTargetNameInClause.append(")");
		    startNewInClause = true;
		}
	    }
	}
	// If an "in" clause is started, "(" has been added, so we need to close
	// with ")"
	boolean isInClauseNotClosed = !startNewInClause;
	if (isInClauseNotClosed) {
	    // Close the most recently started "in" clause
	    agentTargetNameInClause.append(")");
	}

	return "("
		+ agentTargetNameInClause.substring(sqlOrOperator.length())
		+ ")";
    }


    // Checks whether the XXX.name() value is a valid constant in the "enum XXX"
    // java enumeration.
    public static <E extends Enum<E>> boolean isEnumConstantValid(String name,
	    Class<E> enumClass) {
	// Matches names without regard to case, so "foo" is accepted for constant FOO; a null name
	// never matches and gives false.
	for (E e : enumClass.getEnumConstants()) {
	    if (e.name().equalsIgnoreCase(name)) {
		return true;
	    }
	}
	return false;
    }

    // Returns the corresponding enum constant of matching ordinal
    public static <E extends Enum<E>> E getEnumConstant(int ordinal,
	    Class<E> enumClass) {
	// Returns null when no constant has that ordinal, for example when the ordinal is negative or
	// not below the number of constants.
	for (E e : enumClass.getEnumConstants()) {
	    if (e.ordinal() == ordinal) {
		return e;
	    }
	}

	return null;
    }

    /**
     * Gives the lower-case form of the constant name, which isEnumConstantValid accepts back
     * because its match ignores case.
     */
    public static String getEnumConstantName(Enum<?> e) {
	return e.name().toLowerCase();
    }

    /**
     * Returns true only when every argument is null or whitespace-only, and also when no arguments
     * are given; the first argument with non-blank text returns false.
     */
    public static boolean eitherNullOrEmpty(String... values) {
	for (String s : values) {
	    if (s != null && !s.trim().isEmpty()) {
		return false;
	    }
	}
	return true;
    }

    /**
     * Returns null both when no oracle_em_proxy target has that name and when its timezone_region
     * is null.
     */
    public static String getProxyTimeZone(Connection omsRepoConnection,
	    String proxyName) throws SQLException {
	String sql = "select timezone_region "
		+ " from em_targets where target_name = ? "
		+ "    and target_type = 'oracle_em_proxy'";

	PreparedStatement stmt = null;
	ResultSet rs = null;
	String result = null;
	try {
	    stmt = omsRepoConnection.prepareStatement(sql);
	    stmt.setString(1, proxyName);
	    rs = stmt.executeQuery();
	    if (rs.next()) {
		result = rs.getString(1);
	    }
	} finally {
	    JDBCUtil.close(stmt, rs);
	}
	return result;
    }
}
