/*
 * Static helpers for the REST service layer: JDBC lookups of target GUIDs, names, types and manage
 * status; connection setup that tags the session with module, action and client ID; conversion of
 * wildcard patterns into SQL LIKE clauses with bind values; and message lookup from the TMApiMsg
 * bundle, both in the caller's locale and in English. Query helpers use a connection the caller
 * passes in and close only their own statement and result set. getClause appends to a list the
 * caller owns, so bind order follows placeholder order across several calls.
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
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.ws.rs.core.Response;

import oracle.sysman.core.tmapi.model.ApiLink;
import oracle.sysman.core.tmapi.model.ErrorResponse;
import oracle.sysman.core.tmapi.model.NameTypePair;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class RestfulUtil {

    private static Logger               logger                          = Logger.getLogger(RestfulUtil.class);

    static final String                 GET_GUID_BY_NAME_AND_TYPE_SQL   = "SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?";
    /**
     * Same lookup as above but against em_targets; it is chosen when includeNonTargets is true.
     */
    static final String                 GET_GUID_BY_NAME_AND_TYPE_NYM_SQL = "SELECT target_guid FROM em_targets WHERE target_name = ? AND target_type = ?";
    /**
     * The GUID arrives as a hex string and is converted with hextoraw, so a malformed value can
     * make the query fail; getNameAndTypeByGuid handles that case.
     */
    static final String                 GET_NAME_AND_TYPE_BY_GUID_SQL   = "SELECT target_name, target_type FROM mgmt_targets WHERE target_guid = hextoraw(?)";
    static final String                 GET_ENTITY_MANAGE_STATUS_SQL    = "SELECT manage_status FROM em_manageable_entities WHERE entity_name = ? AND entity_type = ?";
    static final String                 GET_PARENT_TARGET_TYPE_SQL      = "SELECT parent_target_type FROM em_target_types WHERE target_type = ?";
    static final String                 SET_MODULE_INFO_SQL             = "CALL DBMS_APPLICATION_INFO.SET_MODULE(?, ?)";

    /**
     * Year-first pattern with milliseconds and an offset in +HH:MM form, or Z at zero offset. The
     * fixed English locale keeps output independent of the server locale.
     */
    static final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy.MM.dd'T'HH:mm:ss.SSSZZZZZ",
            new Locale("en"));

    /**
     * Returns the GUID from the first matching row, or null when there is none. Statement and
     * result set are closed in finally even if the query throws.
     */
    public static String getTargetGuidByNameAndType(Connection conn, String name, String type, boolean includeNonTargets)
            throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = conn.prepareStatement((includeNonTargets ? GET_GUID_BY_NAME_AND_TYPE_NYM_SQL : GET_GUID_BY_NAME_AND_TYPE_SQL));

            stmt.setString(1, name);
            stmt.setString(2, type);
            rset = stmt.executeQuery();

            if (!rset.next())
                return null;

            return rset.getString(1);
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Returns null when the entity has no row. A row whose manage_status is SQL NULL yields 0,
     * because getInt maps NULL to 0.
     */
    public static Integer getManageStatus(Connection conn, String name, String type) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = conn.prepareStatement(GET_ENTITY_MANAGE_STATUS_SQL);

            stmt.setString(1, name);
            stmt.setString(2, type);
            rset = stmt.executeQuery();

            if (!rset.next())
                return null;

            return rset.getInt(1);
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Separates two absent cases: null when the target type has no row, and an empty string when
     * it exists but has no parent type.
     */
    public static String getParentTargetType(Connection conn, String type) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = conn.prepareStatement(GET_PARENT_TARGET_TYPE_SQL);

            stmt.setString(1, type);
            rset = stmt.executeQuery();

            if (!rset.next())
                return null;

            String result = rset.getString(1);
            return (result == null ? "" : result);
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    public static NameTypePair getNameAndTypeByGuid(Connection conn, String guid) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = conn.prepareStatement(GET_NAME_AND_TYPE_BY_GUID_SQL);

            stmt.setString(1, guid);
            rset = stmt.executeQuery();

            if (!rset.next())
                return null;

            return new NameTypePair(rset.getString(1), rset.getString(2));
        } catch (SQLException e) {
            if (guid == null || !guid.matches("[0-9a-fA-F]+"))
                return null;
            throw e;
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Builds a mutable one-entry map keyed by name.
     */
    public static Map<String, ApiLink> getLinks(String name, ApiLink link) {
        Map<String, ApiLink> links = new HashMap<String, ApiLink>();
        links.put(name, link);
        return links;
    }

    /**
     * Trims all three values and rejects null or blank ones before using the connection. It then
     * sets them as JDBC client info under OCSID keys and calls DBMS_APPLICATION_INFO.SET_MODULE
     * with module and action. Any failure other than the client-info step becomes an
     * InternalServerError ApiException. The statement is closed, the connection stays open.
     */
    public static void setClientInfo(String module, String action, String clientId, Connection conn) throws ApiException {
        if (module == null || action == null || clientId == null || conn == null) {
            logger.severe("Set client info called with invalid data");
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }

        module = module.trim();
        action = action.trim();
        clientId = clientId.trim();

        if (module.isEmpty() || action.isEmpty() || clientId.isEmpty()) {
            logger.severe("Set client info called with invalid data");
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }

        CallableStatement stmt = null;
        try {
            Properties props = new Properties();
            props.put("OCSID.MODULE", module);
            props.put("OCSID.ACTION", action);
            props.put("OCSID.CLIENTID", clientId);

            try {
                // A failure here is only logged, and SET_MODULE still runs afterwards.
                conn.setClientInfo(props);
            } catch (SQLClientInfoException ex) {
                logger.severe("setClientInfo failed, module={}, action={}, clientId={}, message={}", module, action, clientId,
                        ex.getMessage());
            }

            stmt = conn.prepareCall(SET_MODULE_INFO_SQL);
            stmt.setString(1, module);
            stmt.setString(2, action);
            stmt.execute();
        } catch (Exception ex) {
            logger.severe("Error setting module/action, module={}, action={}, clientId={}, message={}", module, action, clientId,
                    ex.getMessage());
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Takes the connection and client ID from the current execution context and tags the session.
     * An ApiException from setClientInfo passes through unchanged; any other failure, such as
     * getting the connection, becomes ServiceUnavailable. The returned connection is not closed
     * here.
     */
    public static Connection getConnection(String module, String action) throws ApiException {
        EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
        String clientId = execCtx.getClientId();

        Connection conn = null;

        try {
            conn = execCtx.getConnection();

            setClientInfo(module, action, clientId, conn);

        } catch (ApiException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ApiException(ErrorCode.ServiceUnavailable, "SERVICE_UNAVAILABLE_ERROR");
        }

        return conn;
    }

    /**
     * Builds a multi-line log text: message, SQL, then each bind value numbered from 1 in list
     * order. Message m, sql s, binds [5, x] give m, then sql = s, bind value (1) = 5, bind value
     * (2) = x. Each bind must be non-null because toString is called on it.
     */
    public static String createLog(String message, String sql, List<Object> bindVars) {
        StringBuilder builder = new StringBuilder();

        builder.append(message).append(":\n  sql = ").append(sql);

        int i = 1;
        for (Object o : bindVars) {
            builder.append("\n  bind value (").append(i++).append(") = ").append(o.toString());
        }

        return builder.toString();
    }

    /**
     * Form-encodes as UTF-8, so a space becomes '+'. The catch returns the input unchanged, and
     * UTF-8 is a charset every Java platform supports.
     */
    public static String encode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return str;
        }
    }

    /**
     * Converts unescaped wildcard text to LIKE syntax, and the order matters. Escape chars are
     * doubled first, then a literal '_' gets escaped, and only then do * and ? become % and _, so
     * the new '_' stays unescaped. With '!', a_b*?! becomes a!_b%_!!. A bare % passes through as a
     * LIKE wildcard.
     */
    private static String replacePatternChars(String pattern, char escape) {
        return pattern.replace("" + escape, "" + escape + escape).replace("_", escape + "_").replace("*", "%").replace("?", "_");
    }

    // Turns a pattern with * and ? wildcards (escaped by \) into a SQL LIKE pattern using the given escape character
    public static String convertPattern(String pattern, char escape) throws ApiException {
        // Each pass finds the next backslash. Text before it goes through replacePatternChars, and
        // the switch handles the backslash with the character after it.
        StringBuilder newPattern = new StringBuilder();

        int pos = 0;
        int len = pattern.length();

        while (pos < len) {
            int pos1 = pattern.indexOf("\\", pos);
            if (pos1 < 0) {
                newPattern.append(replacePatternChars(pattern.substring(pos), escape));
                pos = len;
                continue;
            }

            // A lone backslash as the last character is rejected as InvalidParameter.
            if (pos1 == len - 1) {
                throw new ApiException(ErrorCode.InvalidParameter, "PATTERN_ENDS_WITH_ESCAPE_ERROR");
            }

            char following = pattern.charAt(pos1 + 1);
            switch (following) {
            // An escaped * or ? is an ordinary character in LIKE, so it is appended without an
            // escape char: a\* yields a*.
            case '*':
            case '?':
                newPattern.append(replacePatternChars(pattern.substring(pos, pos1), escape)).append(following);
                pos = pos1 + 2;
                break;
            // An escaped % has to stay literal in LIKE, so it gets the escape char in front: 50\%
            // with '!' yields 50!%.
            case '%':
                newPattern.append(replacePatternChars(pattern.substring(pos, pos1), escape)).append(escape).append(following);
                pos = pos1 + 2;
                break;
            // The substring keeps the first backslash, so \\ adds one literal backslash to the
            // result.
            case '\\':
                newPattern.append(replacePatternChars(pattern.substring(pos, pos1 + 1), escape));
                pos = pos1 + 2;
                break;
            // Any other escaped character is rejected.
            default:
                throw new ApiException(ErrorCode.InvalidParameter, "PATTERN_WRONG_USE_OF_ESCAPE_ERROR");
            }
        }

        return newPattern.toString();
    }

    /**
     * Resolves the TMApiMsg bundle for the execution context's locale, with the usual
     * ResourceBundle fallback. An unknown msgId throws MissingResourceException.
     */
    public static String getLocalized(String msgId) {
        EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
        Locale locale = execCtx.getLocale();

        ResourceBundle bundle = ResourceBundle.getBundle(TMApiMsg.class.getName(), locale);
        return bundle.getString(msgId);
    }

    /**
     * Fills {0}, {1} and so on by plain text replacement rather than MessageFormat. A null param
     * throws NullPointerException. LIMIT_EXCEEDED_ERROR with 500 ends in "limit of 500".
     */
    public static String getLocalized(String msgId, Object... params) {
        String localized = getLocalized(msgId);

        for (int i = 0; i < params.length; i++) {
            localized = localized.replace("{" + i + "}", params[i].toString());
        }

        return localized;
    }

    /**
     * English text regardless of the caller's locale; it becomes the original message beside the
     * localized one.
     */
    public static String getMessage(String msgId) {
        ResourceBundle bundle = ResourceBundle.getBundle(TMApiMsg.class.getName(), Locale.ENGLISH);
        return bundle.getString(msgId);
    }

    /**
     * Applies the same placeholder substitution as getLocalized to the English text.
     */
    public static String getMessage(String msgId, Object... params) {
        String message = getMessage(msgId);

        for (int i = 0; i < params.length; i++) {
            message = message.replace("{" + i + "}", params[i].toString());
        }

        return message;
    }

    public static int getMaxNumRows() {
        return SearchUtil.getMaxNumRows();
    }

    /**
     * Renders the instant in the named zone with dateTimeFormatter. An unknown zone ID or other
     * failure is logged, and the epoch milliseconds are returned as text instead.
     */
    public static String formatDateTime(Date date, String timezone) {
        try {
        	ZoneId tz = ZoneId.of(timezone);
            Instant inst = Instant.ofEpochMilli(date.getTime());
            ZonedDateTime d = ZonedDateTime.ofInstant(inst, tz);

            return d.format(dateTimeFormatter);
        } catch (Exception ex) {
            logger.severe("Error formatting date for " + date.toString() + " and " + timezone.toString(), ex);
            return Long.toString(date.getTime());
        }
    }

    /**
     * Binds the varargs in order to placeholders 1 to n through setObject. It returns column 1 of
     * the first row as a string, or null when there is no row.
     */
    public static String runSingleRowSql(Connection conn, String sql, Object... binds) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = conn.prepareStatement(sql);

            for (int i = 0; i < binds.length; i++) {
                stmt.setObject(i + 1, binds[i]);
            }

            rset = stmt.executeQuery();

            if (!rset.next())
                return null;

            return rset.getString(1);
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Builds an error Response carrying both the localized and the English text for msgId.
     */
    public static Response generateResponse(ErrorCode errorCode, String msgId, Object... params) {
        return ErrorResponse.generateResponse(errorCode, RestfulUtil.getLocalized(msgId, params), RestfulUtil.getMessage(msgId, params));
    }

    /**
     * Builds a parenthesized group for one column. Each exact value adds col = ?, or col IS NULL
     * for a null value with no bind. Each pattern adds col LIKE ? ESCAPE '!'. Terms are joined by
     * operator and binds are appended to bindVars in placeholder order. Returns an empty string
     * when both lists are null or empty. Values [1, null], pattern [a*] and OR give three terms
     * with binds [1, a%].
     */
    public static String getClause(String columnName, List<? extends Object> values, List<String> patternValues, String operator,
            List<Object> bindVars) throws ApiException {

        if ((values == null || values.isEmpty()) && (patternValues == null || patternValues.isEmpty()))
            return "";

        StringBuilder clause = new StringBuilder();
        clause.append(" (");

        String opp = " " + operator + " ";
        // op is empty before the first term and the padded operator afterwards, so no operator
        // leads the clause.
        String op = "";
        if (values != null) {
            for (Object value : values) {
                if (value == null) {
                    clause.append(op).append(columnName).append(" IS NULL ");
                } else {
                    clause.append(op).append(columnName).append(" = ? ");
                    bindVars.add(value);
                }
                op = opp;
            }
        }

        if (patternValues != null) {
            for (String value : patternValues) {
                clause.append(op).append(columnName).append(" LIKE ? ESCAPE '!' ");
                // The '!' passed here must match the ESCAPE literal in the SQL text above.
                bindVars.add(convertPattern(value, '!'));
                op = opp;
            }
        }

        clause.append(")");
        return clause.toString();
    }

    /**
     * Rolls back and discards any SQLException from the rollback.
     */
    public static void rollback(Connection conn) {
        try {
            conn.rollback();
        } catch (SQLException ex) {
        }
    }
}
