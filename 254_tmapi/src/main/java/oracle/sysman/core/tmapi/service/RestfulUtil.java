/*
 * Static helpers for the REST service layer: single-row JDBC lookups of targets and their types, a
 * connection tagged with module, action and client id, wildcard-to-LIKE conversion feeding SQL
 * clause building, message lookup for error responses, and date parsing and formatting across time
 * zones. Each lookup prepares a statement, binds, reads only the first row and closes the
 * statement and result set in a finally block, so SQLException reaches the caller. getClause
 * relies on convertPattern, and both agree on '!' as the LIKE escape character. The only shared
 * state is the logger and the immutable formatters.
 */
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

public class RestfulUtil
{
	private static Logger								logger										= Logger
			.getLogger(RestfulUtil.class);

	/**
	 * Applied to every prepared statement built here, although each query reads at most one row.
	 */
	public static final int								DEFAULT_FETCH_SIZE							= 100;

	static final String									GET_GUID_BY_NAME_AND_TYPE_SQL				= "SELECT target_guid"
																											+ " FROM mgmt_targets"
																											+ " WHERE target_name = ? AND target_type = ?";

	/**
	 * Chosen over the mgmt_targets query when getTargetGuidByNameAndType is called with
	 * includeNonTargets set.
	 */
	static final String									GET_GUID_BY_NAME_AND_TYPE_NYM_SQL			= "SELECT target_guid"
																											+ " FROM em_targets"
																											+ " WHERE target_name = ? AND target_type = ?";

	/**
	 * hextoraw turns the bound string into a raw guid, so getNameAndTypeByGuid has to cope with
	 * the query failing on a non-hex value.
	 */
	static final String									GET_NAME_AND_TYPE_BY_GUID_SQL				= "SELECT target_name, target_type"
																											+ " FROM mgmt_targets"
																											+ " WHERE target_guid = hextoraw(?)";

	static final String									GET_ENTITY_MANAGE_STATUS_SQL				= "SELECT manage_status"
																											+ " FROM em_manageable_entities"
																											+ " WHERE entity_name = ? AND entity_type = ?";

	static final String									GET_PARENT_TARGET_TYPE_SQL					= "SELECT parent_target_type"
																											+ " FROM em_target_types"
																											+ " WHERE target_type = ?";

	/**
	 * Runs the Oracle DBMS_APPLICATION_INFO.SET_MODULE procedure, binding module first and action
	 * second.
	 */
	static final String									SET_MODULE_INFO_SQL							= "CALL DBMS_APPLICATION_INFO.SET_MODULE(?, ?)";

	/**
	 * The date is required, while the time is optional and nests hour, then minute, then second.
	 * There is no zone part, so this parser is the fallback for input without a zone.
	 */
	private static final DateTimeFormatter				localTimeParser				= DateTimeFormatter
			.ofPattern("yyyy-MM-dd['T'HH[:mm[:ss]]]");

	/**
	 * ZonedTimeParser parses input date as: <code>yyyy-MM-dd'T'HH[:mm[:ss]]</code> followed by an optional space and a <a
	 * href="https://docs.oracle.com/javase/8/docs/api/java/time/ZoneId.html#of-java.lang.String-">zone id</a>. For any
	 * other use case another parser can be created using a {@link java.time.format.DateTimeFormatterBuilder}.
	 */
	private static final DateTimeFormatter				zonedTimeParser				= DateTimeFormatter
			.ofPattern("yyyy-MM-dd'T'HH[:mm[:ss]][' ']VV");

	/** Date time formatter used by {@link #formatDateTime(Date, String)}. */
	static final DateTimeFormatter						dateTimeFormatter			= DateTimeFormatter
			.ofPattern("yyyy.MM.dd'T'HH:mm:ss.SSSZZZZZ", new Locale("en"));

	/**
	 * Returns the guid from the first matching row, or null when no row matches; further rows are
	 * ignored.
	 */
	public static String getTargetGuidByNameAndType(
			Connection conn,
			String name,
			String type,
			boolean includeNonTargets)
			throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try
		{
			stmt = conn
					.prepareStatement(includeNonTargets ? GET_GUID_BY_NAME_AND_TYPE_NYM_SQL : GET_GUID_BY_NAME_AND_TYPE_SQL);
			stmt.setFetchSize(DEFAULT_FETCH_SIZE);
			stmt.setString(1, name);
			stmt.setString(2, type);
			rset = stmt.executeQuery();
			if (!rset.next())
				return null;
			return rset.getString(1);
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
	}
	
	/**
	 * Null means no row. A row whose status column is SQL NULL yields 0, because getInt maps NULL
	 * to 0.
	 */
	public static Integer getManageStatus(Connection conn, String name, String type) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = conn.prepareStatement(GET_ENTITY_MANAGE_STATUS_SQL);
			stmt.setFetchSize(DEFAULT_FETCH_SIZE);
			stmt.setString(1, name);
			stmt.setString(2, type);
			rset = stmt.executeQuery();
			if (!rset.next())
				return null;
			return rset.getInt(1);
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
	}
	

	  /**
	   * Has three outcomes: null when the type is unknown, an empty string when the type exists
	   * but has no parent, and the parent type otherwise.
	   */
	  public static String getParentTargetType(Connection conn, String type) throws SQLException {
	      PreparedStatement stmt = null;
	      ResultSet rset = null;
	      try {
	          stmt = conn.prepareStatement(GET_PARENT_TARGET_TYPE_SQL);
	          stmt.setFetchSize(DEFAULT_FETCH_SIZE);
	          stmt.setString(1, type);
	          rset = stmt.executeQuery();
	          if (!rset.next())
	              return null;
	          String result= rset.getString(1);
	          if (result==null)
	            return "";
	          else
	            return result;
	      }
	      finally
	      {
	          JDBCUtil.close(stmt, rset);
	      }
	  }

	public static NameTypePair getNameAndTypeByGuid(
			Connection conn,
			String guid)
			throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try
		{
			stmt = conn.prepareStatement(GET_NAME_AND_TYPE_BY_GUID_SQL);
			stmt.setFetchSize(DEFAULT_FETCH_SIZE);
			stmt.setString(1, guid);
			rset = stmt.executeQuery();
			if (!rset.next())
			{
				return null;
			}
			return new NameTypePair(rset.getString(1), rset.getString(2));
		}
		/*
		 * Only rethrow when the guid matches the hex pattern. An invalid guid is treated as not found.
		 */
		catch (SQLException e)
		{
			// Only a non-null, non-empty string of hex digits in either case rethrows. A null,
			// empty or non-hex guid is reported as not found instead of as a database error.
			if (guid == null || !guid.matches("[0-9a-fA-F]+"))
				return null;

			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
	};
	
	/**
	 * Builds a new mutable map holding the single name-to-link entry.
	 */
	public static Map<String, ApiLink> getLinks(String name, ApiLink link) {
	  Map<String, ApiLink> links = new HashMap<String, ApiLink>();
	  links.put(name, link);
	  return links;
	}

	public static void setClientInfo(
			String moduleName,
			String actionName,
			String clientId,
			Connection conn)
			throws ApiException
	{
		// Null arguments and blank ones (checked after trimming) get the same log line and generic
		// error, so the response does not say which argument was bad.
		if (moduleName == null || actionName == null || clientId == null || conn == null)
		{
			logger.severe("Set client info called with invalid data");
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}

		moduleName = moduleName.trim();
		actionName = actionName.trim();
		clientId = clientId.trim();

		if (moduleName.isEmpty() || actionName.isEmpty() || clientId.isEmpty())
		{
			logger.severe("Set client info called with invalid data");

			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}

		CallableStatement stmt = null;
		try
		{
			Properties props = new Properties();
			props.put("OCSID.MODULE", moduleName);
			props.put("OCSID.ACTION", actionName);
			props.put("OCSID.CLIENTID", clientId);
			try
			{
				// A failure to set the client-info properties is only logged, and the SET_MODULE
				// call still runs. Any failure there, or in preparing it, is logged and rethrown
				// below as InternalServerError.
				conn.setClientInfo(props);
			}
			catch (SQLClientInfoException ex)
			{
				logger.severe(
						"setClientInfo failed, module={}, action={}, clientId={}, message={}",
						new Object[] { moduleName, actionName, clientId, ex.getMessage() });
			}
			stmt = conn.prepareCall(SET_MODULE_INFO_SQL);
			stmt.setString(1, moduleName);
			stmt.setString(2, actionName);
			stmt.execute();
		}
		catch (Exception ex)
		{
			logger.severe("Error setting module/action, module={}, action={}, clientId={}, message={}", new Object[] {
					moduleName, actionName, clientId, ex.getMessage() });
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Takes the connection of the current execution context and tags it with the context's client
	 * id. The context lookup sits outside the try, so its exceptions propagate unwrapped.
	 */
	public static Connection getConnection(
			String moduleName,
			String actionName)
			throws ApiException
	{
		EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
		String clientId = execCtx.getClientId();
		Connection conn = null;
		try
		{
			conn = execCtx.getConnection();
			setClientInfo(moduleName, actionName, clientId, conn);
			return conn;
		}
		catch (ApiException ex)
		{
			// setClientInfo can throw ApiException
			throw ex;
		}
		catch (Exception ex)
		{
			// Any failure other than an ApiException from setClientInfo is reported as
			// ServiceUnavailable. The ApiException is rethrown above so that its
			// InternalServerError code is kept.
			throw new ApiException(ErrorCode.ServiceUnavailable, "SERVICE_UNAVAILABLE_ERROR");
		}
	}

	/**
	 * Bind values are numbered from 1 like JDBC indexes. For example, "Query failed", "SELECT 1"
	 * and binds [a, 5] give "Query failed:", then "  sql = SELECT 1", "  bind value (1) = a" and "
	 * bind value (2) = 5" on separate lines.
	 */
	public static String createLog(
			String message,
			String sql,
			List<Object> bindVars)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(message).append(":\n  sql = ").append(sql);
		int i = 1;
		for (Object bindVar : bindVars)
		{
			builder.append("\n  bind value (").append(i++).append(") = ").append(bindVar.toString());
		}
		return builder.toString();
	}

	/**
	 * Applies form encoding, so a space becomes '+'. UTF-8 is always supported, so the fallback to
	 * the raw value is not reached in practice.
	 */
	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		}
		catch(UnsupportedEncodingException ex) {
			// This should never happen
			return value;
		}
	}

	/**
	 * The order matters. Existing escape characters are doubled first, and literal '_' is escaped
	 * before '?' becomes '_', so the new single-character wildcards are not escaped. With '!', the
	 * input a_b*!? becomes a!_b%!!_.
	 */
	private static String replacePatternChars(String pattern, char escape) {
		return pattern.replace("" + escape, "" + escape + escape)
				.replace("_", escape + "_")
				.replace("*", "%")
				.replace("?", "_");
	}

	/**
	 * Converts a user pattern, where '*' matches any run, '?' matches one character and a
	 * backslash escapes the next character, into a SQL LIKE pattern. The text between backslashes
	 * goes through replacePatternChars, and each backslash pair is handled by the switch. An empty
	 * pattern gives an empty string. With '!', db\*1* gives db*1%.
	 */
	public static String convertPattern(final String pattern,
			final char escape) throws ApiException {
		StringBuilder newPattern = new StringBuilder();
		int pos = 0;
		int len = pattern.length();
		while (pos < len)
		{
			int pos1 = pattern.indexOf("\\", pos);
			if (pos1 < 0) {
				// A stand alone pattern without escaped wildcards.
				newPattern.append(replacePatternChars(pattern.substring(pos), escape));
				pos = len;
			}
			else {
				// A lone backslash at the very end has nothing to escape.
				if (pos1 == len - 1)
					throw new ApiException(
							ErrorCode.InvalidParameter,
							"PATTERN_ENDS_WITH_ESCAPE_ERROR");
				char following = pattern.charAt(pos1 + 1);
				switch (following)
				{
				case '*':
				// These are appended as they are and match literally, because '*' and '?' have no
				// meaning in LIKE.
				case '?': // these stay the same in the SQL LIKE translation.
					newPattern.append(
							replacePatternChars(pattern.substring(pos, pos1), escape))
							.append(following);
					pos = pos1 + 2;
					break;
				case '%': // escape this one.
					newPattern.append(
							replacePatternChars(pattern.substring(pos, pos1), escape))
							.append(escape).append(following);
					pos = pos1 + 2;
					break;
				// The substring keeps the first backslash and skips the second, so a doubled
				// backslash becomes one literal backslash.
				case '\\':
					newPattern.append(
							replacePatternChars(pattern.substring(pos, pos1 + 1), escape));
					pos = pos1 + 2;
					break;
				// A backslash before any other character is rejected, not taken literally.
				default:
					throw new ApiException(
							ErrorCode.InvalidParameter,
							"PATTERN_WRONG_USE_OF_ESCAPE_ERROR");
				}
			}
		}

		return newPattern.toString();
	}

	public static String getLocalized(String msgId)
	{
		EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
		Locale locale = execCtx.getLocale();
		ResourceBundle bundle = ResourceBundle.getBundle(TMApiMsg.class.getName(), locale);
		return bundle.getString(msgId);
	}

	/**
	 * Placeholders are replaced by plain text substitution, not by MessageFormat. Every occurrence
	 * of {i} is replaced with args[i].toString(), so "Limit {0}" with 500 becomes "Limit 500".
	 */
	public static String getLocalized(String msgId, Object... args)
	{
		String localized = getLocalized(msgId);
		for (int i = 0; i < args.length; ++i)
		{
			localized = localized.replace("{" + i + "}", args[i].toString());
		}
		return localized;
	}

	/**
	 * The same bundle is read with a fixed English locale, so one msgId gives both a localized
	 * text and an English text.
	 */
	public static String getMessage(String msgId)
	{
		ResourceBundle bundle = ResourceBundle.getBundle(TMApiMsg.class.getName(), Locale.ENGLISH);
		return bundle.getString(msgId);
	}

	public static String getMessage(String msgId, Object... args)
	{
		String message = getMessage(msgId);
		for (int i = 0; i < args.length; ++i)
		{
			message = message.replace("{" + i + "}", args[i].toString());
		}
		return message;
	}

	public static int getMaxNumRows() {
		return SearchUtil.getMaxNumRows();
	}

	/**
	 * The checks run in a fixed order. With a maximum of 1000, a limit of 2000 gives LimitExceeded
	 * carrying 1000, a limit of 0 gives InvalidParameter, and only then is a negative offset
	 * rejected.
	 */
	public static void checkOffsetLimit(int offset, int limit) throws ApiException
	{
		int maxNumRows = getMaxNumRows();
		if (limit > maxNumRows)
			throw new ApiException(ErrorCode.LimitExceeded, "LIMIT_EXCEEDED_ERROR", new Integer(maxNumRows));
		if (limit <= 0)
			throw new ApiException(ErrorCode.InvalidParameter, "LIMIT_LESS_THAN_ZERO_ERROR");
		if (offset < 0)
			throw new ApiException(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
	}

	/**
	 * Prints the instant in the given zone with millisecond precision and an offset such as
	 * +05:30, or Z when the offset is zero. A bad zone id or any other failure is logged, and the
	 * method falls back to the epoch milliseconds as a decimal string.
	 */
	public static String formatDateTime(final Date date, final String timezone) {
		try {
			ZoneId tz = ZoneId.of(timezone);
			Instant inst = Instant.ofEpochMilli(date.getTime());
			ZonedDateTime d = ZonedDateTime.ofInstant(inst, tz);
			return d.format(dateTimeFormatter);
		}
		catch (Exception ex) {
			logger.severe("Error formatting date for " + date.toString()
				+ " and " + timezone.toString(), ex);
		}
		return Long.toString(date.getTime());
	}

	/**
	 * Binds the values with setObject at positions 1, 2 and so on, in order. Returns the first
	 * column of the first row as a string, or null when there is no row.
	 */
	public static String runSingleRowSql(
		final Connection conn, final String sql, final Object... binds)
		throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setFetchSize(DEFAULT_FETCH_SIZE);
			for (int i = 0; i < binds.length; ++i)
			{
				stmt.setObject(i + 1, binds[i]);
			}
			rset = stmt.executeQuery();
			if (!rset.next())
				return null;
			return rset.getString(1);
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
	}

	/**
	 * Both texts are built from the same msgId and args, once in the request locale and once in
	 * English.
	 */
	public static Response generateResponse(ErrorCode errorCode, String msgId, Object... args)
	{
		return ErrorResponse.generateResponse(errorCode, getLocalized(msgId, args), getMessage(msgId, args));
	}

	/**
	 * Placeholders and bindVars entries are added in the same order, so the caller must append
	 * this clause to its SQL in the order the binds were collected. Column t, values [a, null],
	 * patterns [x*] and operator OR give " (t = ?  OR t IS NULL  OR t LIKE ? ESCAPE '!' )" with
	 * binds a and x%.
	 */
	public static String getClause(final String columnName,
			final List<? extends Object> values,
			final List<String> patternValues,
			final String operator,
			final List<Object> bindVars) throws ApiException
	{
		if ((values == null || values.isEmpty())
				&& (patternValues == null || patternValues.isEmpty()))
		{
			return "";
		}
		StringBuilder clause = new StringBuilder();
		clause.append(" (");
		String opp = " " + operator + " ";
		// The separator is empty for the first term and set to the operator after it, so the
		// operator only appears between terms.
		String op = "";
		if (values != null)
		{
			for (Object value : values)
			{
				// A null value becomes IS NULL and adds no bind.
				if (value == null) {
					clause.append(op).append(columnName).append(" IS NULL ");
				}
				else {
					clause.append(op).append(columnName).append(" = ? ");
				    bindVars.add(value);
				}
				op = opp;
			}
		}
		if (patternValues != null)
		{
			for (String value : patternValues)
			{
				clause.append(op).append(columnName).append(" LIKE ? ESCAPE '!' ");
				// The '!' escape here matches the ESCAPE clause above. If convertPattern rejects a
				// pattern, the binds of earlier terms are already in bindVars.
				bindVars.add(convertPattern(value, '!'));
				op = opp;
			}
		}
		clause.append(")");

		return clause.toString();
	}

	/**
	 * A failed rollback is logged and not rethrown.
	 */
	public static void rollback(final Connection conn) {
		try {
		  conn.rollback();
		}
		catch (SQLException ex) {
			logger.severe("Unable to rollback transaction", ex);
		}
	}

	/**
	 * Joins the elements of the specified list with the given separator.
	 * Each element is converted to a string using {@link Object#toString()}.
	 *
	 * @param <T>
	 *            type of collection elements
	 * @param separator
	 *            used to separate elements
	 * @param list
	 *            the elements to join
	 * @return a string of the joined elements
	 */
	public static <T> String join(final String separator,
			final Collection<T> list) {
		StringJoiner joiner = new StringJoiner(separator);
		for (T obj: list) {
			joiner.add(obj.toString());
		}
		return joiner.toString();
	}

	/**
	 * Joins with commas inside brackets, for example [a,b]. An empty list gives [].
	 */
	public static <T> String join(final List<T> list) {
		StringJoiner joiner = new StringJoiner(",", "[", "]");
		for (T obj: list) {
			joiner.add(obj.toString());
		}
		return joiner.toString();
	}

	/**
	 * Entries appear in the map's iteration order, for example {k=v,x=y}.
	 */
	public static <U,V> String mapToString(final Map<U,V> map) {
		StringJoiner joiner = new StringJoiner(",", "{", "}");
		for (Map.Entry<U, V> entry: map.entrySet()) {
			joiner.add(entry.getKey().toString() + "=" + entry.getValue().toString());
		}
		return joiner.toString();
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
			// The zoned parser requires both a 'T' time and a zone id, so input without a zone
			// fails here and falls through to the local parser. Zoned input keeps its instant, and
			// shifting the zone does not change the resulting Timestamp.
			TemporalAccessor ta = zonedTimeParser.parseBest(timeStr,
				ZonedDateTime::from, LocalDateTime::from, LocalDate::from);
			ZonedDateTime zdt = ZonedDateTime.from(ta).withZoneSameInstant(ZoneId.of(timezone));
			return Timestamp.from(zdt.toInstant());
		}
		catch (DateTimeException e) {
			// Any DateTimeException in this fallback, including an invalid timezone id, which also
			// failed the zoned attempt, becomes INVALID_DATE_FORMAT_ERROR naming field.
			try {
				TemporalAccessor ta = localTimeParser.parseBest(timeStr,
					LocalDateTime::from, LocalDate::from);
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
		// The short ids of ZoneId.SHORT_IDS are accepted for both zones. A bad source zone is
		// logged and reported as an internal error, while a bad target zone is reported as an
		// invalid parameter.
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
		// The wall-clock fields of the Timestamp are read as if in fromTimezone and then shifted
		// to the same instant in toTimezone. All time fields are present, so the output is always
		// full, for example ...T14:05:09 Europe/Paris.
		ZonedDateTime zdt = timestamp.toLocalDateTime().atZone(fromId)
			.withZoneSameInstant(toId);
		return zonedTimeParser.format(zdt);
	}

	/**
	 * Checks if hex string has only hex chars ('0'..'9', 'A'..'F')
	 */
	public static boolean isHex(final String hex) {
		// Null gives false. An empty string gives true, because the loop never runs. Lowercase a
		// to f gives false, unlike the regex used in getNameAndTypeByGuid.
		if (hex == null)
			return false;
		for (char digit: hex.toCharArray()) {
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
}
