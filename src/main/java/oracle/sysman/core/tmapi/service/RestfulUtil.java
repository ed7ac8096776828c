package oracle.sysman.core.tmapi.service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringJoiner;

import javax.ws.rs.core.Response;

import oracle.sysman.core.tmapi.model.ApiLink;
import oracle.sysman.core.tmapi.model.ErrorResponse;
import oracle.sysman.core.tmapi.model.NameTypePair;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Utility methods for RESTful APIs.
 *
 */
public class RestfulUtil {

    private static Logger logger = Logger.getLogger(RestfulUtil.class);

	private static final DateTimeFormatter				localTimeParser				= DateTimeFormatter
			.ofPattern("yyyy-MM-dd['T'HH[:mm[:ss]]]");

	/**
	 * ZonedTimeParser parses input date as: <code>yyyy-MM-dd'T'HH[:mm[:ss]]</code> followed by an optional space and a <a
	 * href="https://docs.oracle.com/javase/8/docs/api/java/time/ZoneId.html#of-java.lang.String-">zone id</a>. For any
	 * other use case another parser can be created using a {@link java.time.format.DateTimeFormatterBuilder}.
	 */
	private static final DateTimeFormatter				zonedTimeParser				= DateTimeFormatter
			.ofPattern("yyyy-MM-dd'T'HH[:mm[:ss]][' ']VV");

    /**
     * Default fetch size for JDBC
     */
    public final static int DEFAULT_FETCH_SIZE = 100;

    // SQL for getTargetGuidByNameAndType when nontargets are not to be included
    static final String GET_GUID_BY_NAME_AND_TYPE_SQL = "SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?";
    // SQL to get the guid from em_targets given name and type. This route should be taken when nontargets are to be included in the query
    static final String GET_GUID_BY_NAME_AND_TYPE_NYM_SQL = "SELECT target_guid FROM em_targets WHERE target_name = ? AND target_type = ?";

    static final String GET_NAME_AND_TYPE_BY_GUID_SQL = "SELECT target_name, target_type FROM mgmt_targets WHERE target_guid = hextoraw(?)";
    static final String GET_ENTITY_MANAGE_STATUS_SQL = "SELECT manage_status FROM em_manageable_entities WHERE entity_name = ? AND entity_type = ?";
    static final String GET_PARENT_TARGET_TYPE_SQL = "SELECT parent_target_type FROM em_target_types WHERE target_type = ?";
    static final String SET_MODULE_INFO_SQL = "CALL DBMS_APPLICATION_INFO.SET_MODULE(?, ?)";
    static final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy.MM.dd'T'HH:mm:ss.SSSZZZZZ", new Locale("en"));

    public static String getTargetGuidByNameAndType(Connection conn, String targetName, String targetType, boolean includeNonTargets) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            // em_targets is queried only when includeNonTargets is true; otherwise only
            // mgmt_targets rows match.
            stmt = conn.prepareStatement(includeNonTargets ? GET_GUID_BY_NAME_AND_TYPE_NYM_SQL : GET_GUID_BY_NAME_AND_TYPE_SQL);
            stmt.setFetchSize(DEFAULT_FETCH_SIZE);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            rset = stmt.executeQuery();
            // No matching row gives null rather than an exception; if several rows match, only the
            // first is returned.
            if (!rset.next()) {
                return null;
            }
            else {
                return rset.getString(1);
            }
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Returns the manage status for the entity or null if not found
     * 
     * @param conn
     * @param targetName
     * @param targetType
     * @return
     * @throws java.sql.SQLException
     */
    public static Integer getManageStatus(Connection conn, String targetName, String targetType) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = conn.prepareStatement(GET_ENTITY_MANAGE_STATUS_SQL);
            stmt.setFetchSize(DEFAULT_FETCH_SIZE);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            rset = stmt.executeQuery();
            if (!rset.next()) {
                return null;
            }
            else {
                // Boxed from getInt, so a row with a NULL manage_status yields 0 rather than null.
                return rset.getInt(1);
            }
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Returns the target type of the input target's parent. If the input target_type is not found, null is returned.
     * If the input exists but has no parent, &quot;&quot; is returned.
     * 
     * @param conn
     * @param targetType
     * @return
     * @throws SQLException
     */
    public static String getParentTargetType(Connection conn, String targetType) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = conn.prepareStatement(GET_PARENT_TARGET_TYPE_SQL);
            stmt.setFetchSize(DEFAULT_FETCH_SIZE);
            stmt.setString(1, targetType);

            rset = stmt.executeQuery();
            if (!rset.next()) {
                return null;
            }
            else {
                // some types don't have parents, will get null parent_target_type - make it "" to differentiate
                // between this case and a target_type not found
                String result = rset.getString(1);
                // Keeps null meaning "type not found" and "" meaning "type has no parent"; callers
                // can rely on that split.
                if (result == null) {
                    result = "";
                }
                return result;
            }
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    public static NameTypePair getNameAndTypeByGuid(Connection conn, String targetGuid) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = conn.prepareStatement(GET_NAME_AND_TYPE_BY_GUID_SQL);
            stmt.setFetchSize(DEFAULT_FETCH_SIZE);
            stmt.setString(1, targetGuid);

            rset = stmt.executeQuery();
            if (!rset.next()) {
                return null;
            }
            else {
                return new NameTypePair(rset.getString(1), rset.getString(2));
            }
        }
        catch (SQLException ex) {
            // a guid that is not hex makes hextoraw fail, return null in that case
            if (targetGuid != null && targetGuid.matches("[0-9a-fA-F]+")) {
                throw ex;
            }
            return null;
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Convenience method for creating a map holding a single link.
     *
     * @param url
     * @param link
     * @return
     */
    public static Map<String, ApiLink> getLinks(String url, ApiLink link) {
        Map<String, ApiLink> links = new HashMap<>();
        links.put(url, link);
        return links;
    }

    /**
     * Sets the module, action and client id on the database connection. Throws an exception if the
     * client data cannot be set.
     *
     * @param moduleName
     * @param action
     * @param clientId
     * @throws ApiException
     */
    public static void setClientInfo(String moduleName, String action, String clientId, Connection conn) throws ApiException {
        // Null or blank inputs are a server-side error, so the caller sees a 500 and not a 400.
        if (moduleName == null || action == null || clientId == null || conn == null) {
            logger.severe("Set client info called with invalid data");
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }

        // Trimmed before the emptiness check, so "  " is rejected like "".
        moduleName = moduleName.trim();
        action = action.trim();
        clientId = clientId.trim();

        if (moduleName.isEmpty() || action.isEmpty() || clientId.isEmpty()) {
            logger.severe("Set client info called with invalid data");
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }

        CallableStatement stmt = null;

        try {
            // set module, action and client id in JDBC
            Properties props = new Properties();
            props.put("OCSID.MODULE", moduleName);
            props.put("OCSID.ACTION", action);
            props.put("OCSID.CLIENTID", clientId);

            // A failure here is only logged; the DBMS_APPLICATION_INFO call below still sets
            // module and action.
            try {
                conn.setClientInfo(props);
            }
            catch (SQLClientInfoException ex) {
                logger.severe("setClientInfo failed, module={}, action={}, clientId={}, message={}",
                        moduleName, action, clientId, ex.getMessage());
            }

            // set Module, Action in DBMS_APPLICATION_INFO (not ClientId)
            stmt = conn.prepareCall(SET_MODULE_INFO_SQL);
            stmt.setString(1, moduleName);
            stmt.setString(2, action);
            stmt.execute();

        }
        catch (Exception ex) {
            logger.severe("Error setting module/action, module={}, action={}, clientId={}, message={}",
                    moduleName, action, clientId, ex.getMessage());
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
        finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Get a JDBC connection from the execution context. Its module, action and
     * client id are set for diagnostics.
     *
     * @param module
     * @param action
     * @return
     */
    public static Connection getConnection(String module, String action) throws ApiException {
        EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
        String clientId = execCtx.getClientId();

        Connection conn = null;

        try {
            conn = execCtx.getConnection();

            setClientInfo(module, action, clientId, conn);

            return conn;

        }
        catch (ApiException ex) {
            throw ex;
        }
        catch (Exception ex) {
            // any other failure getting the connection, just return 503
            throw new ApiException(ErrorCode.ServiceUnavailable, "SERVICE_UNAVAILABLE_ERROR");
        }
    }

    /**
     * Build up a log message for SQL + bind variables
     *
     * @param text
     * @param sql
     * @param bindVars
     * @return
     */
    public static String createLog(String text, String sql, List<Object> bindVars) {
        StringBuilder builder = new StringBuilder();
        builder.append(text).append(":\n  sql = ").append(sql);

        int i = 1;

        // Bind positions are 1-based to match JDBC parameter indexes; a null bind value throws
        // NullPointerException.
        for (Object bindVar : bindVars) {
            builder.append("\n  bind value (").append(i++).append(") = ").append(bindVar.toString());
        }

        return builder.toString();
    }

    /**
     * Encodes a string for inclusion in a URL. Replaces spaces with + and several other characters with their
     * %XX equivalents. See URLEncoder.
     *
     * @param s
     * @return
     */
    public static String encode(String s) {
        // UTF-8 is always supported, so the fallback of returning s unchanged is not expected to
        // run.
        try {
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            return s;
        }
    }

    /**
     * Performs character replacement for SQL pattern matching. The escape char is doubled and '_' is prefixed
     * with the escape char so that both are taken as literals.
     * For '?' it puts '_' and for '*' it puts '%'
     * 
     * @param s
     * @param escapeChar
     * @return
     */
    private static String replacePatternChars(String s, char escapeChar) {
        // Order matters: the escape char is doubled first so escapes added for '_' are not doubled
        // again, and '_' is escaped before '?' becomes '_' so the new wildcard stays unescaped.
        // With '!', "a_b*c?" gives "a!_b%c_".
        return s.replace("" + escapeChar, "" + escapeChar + escapeChar)
                .replace("_", escapeChar + "_")
                .replace("*", "%")
                .replace("?", "_");
    }

    /**
     * Converts a user pattern (with regex-like syntax and escapes) to SQL 'like' pattern format. The user
     * pattern uses the following syntax:
     * <ul>
     * <li><tt>*</tt> matches any string (converted to <tt>%</tt>)</li>
     * <li><tt>?</tt> matches any one char (converted to <tt>_</tt>)</li>
     * <li><tt>\\*</tt> escapes <tt>*</tt> (converted to <tt>*</tt>)</li>
     * <li><tt>\\?</tt> escapes <tt>?</tt> (converted to <tt>?</tt>)</li>
     * <li><tt>\\%</tt> escapes <tt>%</tt> (converted to the escape char followed by <tt>%</tt>)</li>
     * <li><tt>\\\\</tt> escapes <tt>\\</tt> (converted to <tt>\\</tt>)</li>
     * </ul>
     *
     * A <tt>\\*</tt> term matches <tt>*</tt> literally; otherwise <tt>*</tt> matches any sequence (including 0 length)
     * of characters
     *
     * A <tt>\\?</tt> term matches <tt>?</tt> literally; otherwise <tt>?</tt> matches any one char
     *
     * A <tt>\\%</tt> term matches <tt>%</tt> literally
     *
     * A <tt>\\\\</tt> term matches a single <tt>\\</tt> character
     *
     * A <tt>\\</tt> followed by any other char is invalid
     *
     * The returned pattern will be a matching 'like' pattern with the given escape char. The escape char will
     * be doubled and prepended to <tt>_</tt> and escaped <tt>%</tt>.
     *
     * @param rawPattern
     * @param escapeChar
     * @throws ApiException
     * @return
     */
    public static String convertPattern(String rawPattern, char escapeChar) throws ApiException {
        // Each pass copies the plain text before the next backslash through replacePatternChars
        // and emits the escaped char separately so it is not turned into a wildcard. With '!',
        // "a\\*b*" gives "a*b%".
        StringBuilder newPattern = new StringBuilder();

        int pos = 0;
        int len = rawPattern.length();

        while (pos < len) {
            int pos1 = rawPattern.indexOf("\\", pos);
            if (pos1 < 0) {  // no more \\
                newPattern.append(replacePatternChars(rawPattern.substring(pos), escapeChar));
                pos = len;
                continue;
            }
            else if (pos1 == len - 1) {  // ends with single \\, invalid
                throw new ApiException(ErrorCode.InvalidParameter, "PATTERN_ENDS_WITH_ESCAPE_ERROR");
            }
            else { // found \\, look next char (guaranteed that next char exists)
                char c = rawPattern.charAt(pos1 + 1);
                switch (c) {
                    case '*':   // (backslash + *) -> *
                    case '?':   // (backslash + ?) -> ?
                    {
                        newPattern.append(replacePatternChars(rawPattern.substring(pos, pos1), escapeChar)).append(c);
                        pos = pos1 + 2;
                        break;
                    }
                    case '\\':   // (backslash + backslash) -> backslash
                    {
                        // The substring includes the first backslash and skips the second, so
                        // "\\\\" yields one literal backslash.
                        newPattern.append(replacePatternChars(rawPattern.substring(pos, pos1 + 1), escapeChar));
                        pos = pos1 + 2;
                        break;
                    }
                    case '%': // (backslash + %) -> escape char + %
                    {
                        // The escape char is appended directly, so "\\%" gives "!%", a literal
                        // percent in LIKE.
                        newPattern.append(replacePatternChars(rawPattern.substring(pos, pos1), escapeChar)).append(escapeChar).append(c);
                        pos = pos1 + 2;
                        break;
                    }
                    // Any other char after a backslash is rejected, so the set of escapes stays
                    // closed.
                    default:
                        throw new ApiException(ErrorCode.InvalidParameter, "PATTERN_WRONG_USE_OF_ESCAPE_ERROR");
                }
            }
        }

        return newPattern.toString();
    }

    /**
     * Get a localized message for the current user's preferred locale
     *
     * @param msgId
     * @return
     */
    public static String getLocalized(String msgId) {
        EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
        Locale locale = execCtx.getLocale();

        ResourceBundle bundle = ResourceBundle.getBundle(TMApiMsg.class.getName(), locale);
        // A msgId missing from the bundle throws MissingResourceException.
        String msg = bundle.getString(msgId);
        return msg;
    }

    /**
     * Get a localized message for the current user's preferred locale that denotes parameters, i.e. {0}
     *
     * @param msgId
     * @param args
     * @return
     */
    public static String getLocalized(String msgId, Object... args) {
        String localized = getLocalized(msgId);

        // Each "{i}" is replaced by plain text, not by MessageFormat, so no number or date
        // formatting and no quote handling occurs. A null arg throws NullPointerException.
        for (int i = 0; i < args.length; ++i) {
            localized = localized.replace("{" + i + "}", args[i].toString());
        }

        return localized;
    }

    /**
     * Get a message for the given msgId. Always English.
     *
     * @param msgId
     * @return
     */
    public static String getMessage(String msgId) {
        // Always English, so the logged originalMessage does not depend on the user's locale.
        ResourceBundle bundle = ResourceBundle.getBundle(TMApiMsg.class.getName(), Locale.ENGLISH);
        String msg = bundle.getString(msgId);
        return msg;
    }

    /**
     * Get a message that denotes parameters, i.e. {0}. Always English.
     *
     * @param msgId
     * @param args
     * @return
     */
    public static String getMessage(String msgId, Object... args) {
        String msg = getMessage(msgId);

        for (int i = 0; i < args.length; ++i) {
            msg = msg.replace("{" + i + "}", args[i].toString());
        }

        return msg;
    }

    /**
     * Returns the maximum number of rows to return for any single query.
     *
     * @return
     */
    public static int getMaxNumRows() {
        return SearchUtil.getMaxNumRows();
    }

    /**
     * Checks that offset and limit are sane, throwing exceptions if not.
     *
     * @param offset
     * @param limit
     * @throws ApiException
     */
    public static void checkOffsetLimit(int offset, int limit) throws ApiException {
        // Checks run in this order, so an oversized limit reports LimitExceeded before any other
        // problem.
        int maxNumRows = getMaxNumRows();
        if (limit > maxNumRows) {
            throw new ApiException(ErrorCode.LimitExceeded, "LIMIT_EXCEEDED_ERROR", new Integer(maxNumRows));
        }

        if (limit <= 0) {
            throw new ApiException(ErrorCode.InvalidParameter, "LIMIT_LESS_THAN_ZERO_ERROR");
        }

        if (offset < 0) {
            // a negative offset means the page token is invalid
            throw new ApiException(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
        }
    }

    /**
     * Format a date in the given timezone as a date/time string.
     *
     * @param date
     * @param timezone
     * @return
     */
    public static String formatDateTime(Date date, String timezone) {
        try {
            ZoneId tz = ZoneId.of(timezone);
            Instant inst = Instant.ofEpochMilli(date.getTime());
            ZonedDateTime d = ZonedDateTime.ofInstant(inst, tz);

            return d.format(dateTimeFormatter);
        }
        catch (Exception ex) {
            // We shouldn't get any errors here, but in case we do, map the timestamp.
            logger.severe("Error formatting date for " + date.toString() + " and " + timezone.toString(), ex);
            // Falls back to epoch milliseconds, e.g. "0" for 1970-01-01T00:00:00Z, so callers
            // always get a string.
            return Long.toString(date.getTime());
        }
    }

    /**
     * Runs the given query which returns a single row with single field. The string for that field is returned or
     * null if no rows are returned.
     *
     * @param conn
     * @param sql
     * @param binds
     * @return
     */
    public static String runSingleRowSql(Connection conn, String sql, Object... binds) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = conn.prepareStatement(sql);
            stmt.setFetchSize(DEFAULT_FETCH_SIZE);
            // binds go to parameters 1..n in order; setObject lets the driver choose the SQL type.
            for (int i = 0; i < binds.length; ++i) {
                stmt.setObject(i + 1, binds[i]);
            }

            rset = stmt.executeQuery();
            if (!rset.next()) {
                return null;
            }
            else {
                return rset.getString(1);
            }
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Generates an error response for the given code
     * 
     * @param errorCode
     * @param msgId
     * @param args
     * @return
     */
    public static Response generateResponse(ErrorCode errorCode, String msgId, Object... args) {
        return ErrorResponse.generateResponse(errorCode, RestfulUtil.getLocalized(msgId, args), RestfulUtil.getMessage(msgId, args));
    }

    /**
     * Returns the following: (column = ? OR column LIKE ? ...) or empty string if no values or patterns.
     * bindVars is updated as appropriate. No leading and/or operator, there is some additional
     * space before and after the clause.
     * 
     *        String clause = getClause("tt.target_type", Arrays.asList("A", "B", "C"),
     *                Arrays.asList("X", "Y", "Z"), "OR", bindVars);
     * 
     * @param column the column for the clause
     * @param values exact values
     * @param patternValues pattern values (with *, ?)
     * @param combiningOperator AND or OR
     * @param bindVars list of bind variables
     * @return
     * @throws ApiException
     */
    public static String getClause(String column, List<? extends Object> values, List<String> patternValues, String combiningOperator, List<Object> bindVars) throws ApiException {
        // An empty result lets callers skip the condition; both lists are empty or null here.
        if ((values == null || values.isEmpty()) && (patternValues == null || patternValues.isEmpty())) {
            return "";
        }

        StringBuilder clause = new StringBuilder();
        
        clause.append(" (");
        String opp = " " + combiningOperator + " ";
        // op stays empty only for the first term, so no leading operator is written; e.g. values
        // [A, null] with OR give " (col = ?  OR col IS NULL )".
        String op = "";

        if (values != null) {
            for (Object o : values) {
                // A null value adds no bind var, so bindVars grows only for "= ?" terms and stays
                // aligned with the placeholders.
                if (o == null) {
                    // to support passing null (IS NULL)
                    clause.append(op).append(column).append(" IS NULL ");
                }
                else {
                    clause.append(op).append(column).append(" = ? ");
                    bindVars.add(o);
                }

                op = opp;
            }
        }

        if (patternValues != null) {
            for (String s : patternValues) {
                // The '!' escape here must match the char passed to convertPattern below, or
                // escaped chars would stop being literals.
                clause.append(op).append(column).append(" LIKE ? ESCAPE '!' ");

                // An invalid pattern throws only after earlier bind vars have been added, so
                // bindVars may already be partly filled.
                bindVars.add(convertPattern(s, '!'));

                op = opp;
            }
        }

        clause.append(")");
        
        return clause.toString();
    }

    /**
     * Rolls back the transaction, logging any failure
     */
    public static void rollback(Connection conn) {
        try {
            conn.rollback();
        }
        catch (SQLException ex) {
            logger.severe("Unable to rollback transaction", ex);
        }
    }

    /**
     * Joins a collection of objects
     * 
     * @param <T>
     * @param separator
     * @param vals
     * @return
     */
    public static <T> String join(String separator, Collection<T> vals) {
        StringJoiner joiner = new StringJoiner(separator);

        // Empty vals give ""; a null element throws NullPointerException.
        for (T obj : vals) {
            joiner.add(obj.toString());
        }

        return joiner.toString();
    }

    /**
     * Joins a list as a string with comma separators in brackets.
     * 
     * @param <T>
     * @param vals
     * @return
     */
    public static <T> String join(List<T> vals) {
        // Empty vals give "[]".
        StringJoiner joiner = new StringJoiner(",", "[", "]");

        for (T obj : vals) {
            joiner.add(obj.toString());
        }

        return joiner.toString();
    }

    /**
     * Joins a map as a string with items separated by comma and enclosed in {}.
     * 
     * @param <U>
     * @param <V>
     * @param map
     * @return
     */
    public static <U, V> String mapToString(Map<U, V> map) {
        StringJoiner joiner = new StringJoiner(",", "{", "}");

        for (Map.Entry<U, V> entry : map.entrySet()) {
            // A null key or value throws NullPointerException; entry order follows the map's own
            // iteration order.
            joiner.add(entry.getKey().toString() + "=" + entry.getValue().toString());
        }

        return joiner.toString();
    }

    /**
     * Returns whether the given string is a legal hexadecimal string (uppercase digits only).
     * 
     * @param hex
     * @return
     */
    public static boolean isHex(String hex) {
        if (hex == null) {
            return false;
        }

        // Lowercase letters return false; the empty string returns true because there are no chars
        // to reject.
        for (char digit : hex.toCharArray()) {
            switch (digit) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                    break;
                default:
                    return false;
            }
        }

        return true;
    }

	/**
	 * Parses the timeStr to a {@link Timestamp} with a specified <tt>timezone</tt>. If the parsed timeStr does not contain
	 * any timezone info, {@code timezone} is used as the sole timezone. If the parsed timeStr contains timezone info, the
	 * {@code timezone} is used to shift the actual time to the {@code timezone}.
	 */
	public static Timestamp parseTimeToTimezone(final String timeStr,
			final String timezone, final String field)
					throws SQLException, ApiException
	{
		if (timeStr == null || timeStr.isEmpty()) {
			return null;
		}
		try {
			TemporalAccessor ta = zonedTimeParser.parseBest(timeStr,
				ZonedDateTime::from, LocalDateTime::from, LocalDate::from);
			ZonedDateTime zdt = ZonedDateTime.from(ta).withZoneSameInstant(ZoneId.of(timezone));
			return Timestamp.from(zdt.toInstant());
		}
		catch (DateTimeException e) {
			try {
				TemporalAccessor ta = localTimeParser.parseBest(timeStr,
					LocalDateTime::from, LocalDate::from);
				// A date-only string is LocalDate, so LocalDateTime.from throws here and that text
				// gets INVALID_DATE_FORMAT_ERROR.
				ZonedDateTime zdt = ZonedDateTime.of(LocalDateTime.from(ta), ZoneId.of(timezone));
				return Timestamp.from(zdt.toInstant());

			} catch (DateTimeException ex) {
				throw new ApiException(
					ErrorCode.InvalidParameter, "INVALID_DATE_FORMAT_ERROR", field);
			}
		}
	}

	/**
	 * Formats the {@link Timestamp} with the zoned time pattern, converting it from {@code fromTimezone} to
	 * {@code toTimezone}.
	 */
	public static String formatTimestamp(final Timestamp timestamp,
		final String fromTimezone, final String toTimezone) throws ApiException {
		ZoneId fromId = null;
		ZoneId toId = null;
		try {
			fromId = ZoneId.of(fromTimezone, ZoneId.SHORT_IDS);
		}
		catch (Exception ex) {
			logger.severe(
				"Found timezone '" + fromTimezone
					+ "' for a target which is not supported by Java time handling", ex);
			throw new ApiException(
				ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}
		try {
			toId = ZoneId.of(toTimezone, ZoneId.SHORT_IDS);
		}
		catch (Exception ex) {
			throw new ApiException(
				ErrorCode.InvalidParameter, "UNSUPPORTED_TIMEZONE_REGION_ERROR");
		}
		ZonedDateTime zdt = timestamp.toLocalDateTime().atZone(fromId)
			.withZoneSameInstant(toId);
		return zonedTimeParser.format(zdt);
	}
}
