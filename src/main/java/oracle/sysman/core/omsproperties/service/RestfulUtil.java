/*
 * Static helpers for the OMS properties REST service. They turn sort and filter parameters into
 * SQL fragments and user wildcard patterns into LIKE patterns, look up localized messages, and
 * wrap DB connection and privilege checks. extractCursorFields yields the list that
 * getOrderByClause maps to columns through the caller's field-to-column map. getClause appends
 * bind values to a caller-owned list in the same order as its ? markers, so fragments must be
 * joined in call order for binds to line up. Bad input is reported as ApiException carrying a
 * localized message.
 */
package oracle.sysman.core.omsproperties.service;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.ws.rs.core.UriBuilder;

import oracle.sysman.core.omsproperties.model.CursorField;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.search.SearchUtil;

public class RestfulUtil {
  private static Logger logger = Logger.getLogger(RestfulUtil.class);

  /**
   * CONTEXT_ROOT and SERVLET_ROOT are joined into "/em/api/" as the base path of getUriBuilder.
   */
  private static String CONTEXT_ROOT = "/em/";
  private static String SERVLET_ROOT = "api/";

  public static String OMSPROPERTIES_API_PREFIX = "/em/api/omsProperties";
  public static String OMSPROPERTY_SEARCH_API_PREFIX = "/actions/search";
  public static String OMSHISTORY_API_PREFIX = "/history";

  public static int DEFAULT_LIMIT_API = 20;

  // Privileges
  public static String MANAGE_PRIV = "MANAGE_ANY_OMS_PROPERTY";
  public static String VIEW_PRIV = "VIEW_ANY_OMS_PROPERTY";

  /**
   * Bind values are numbered from 1, matching JDBC parameter indexes, so each logged value can be
   * paired with its ? marker.
   */
  public static String createLog(String message, String sql, List<Object> bindVars) {
    StringBuilder builder = new StringBuilder();
    builder.append(message).append(":\n  sql = ").append(sql);
    int i = 1;
    for (Object var : bindVars) {
      builder.append("\n  bind value (").append(i++).append(") = ").append(var.toString());
    }
    return builder.toString();
  }

  /**
   * Order matters: the escape char is doubled first so the escapes added for '_' are not doubled
   * again, and '?' becomes '_' last so those wildcards stay unescaped. With '!', "a_b*?" gives
   * "a!_b%_". '%' passes through unchanged and stays a wildcard.
   */
  private static String replacePatternChars(String pattern, char escape) {
    return pattern.replace("" + escape, "" + escape + escape)
        .replace("_", escape + "_")
        .replace("*", "%")
        .replace("?", "_");
  }

  /**
   * Backslash quotes the next char: "\%" gives an escaped literal percent, "\\" one backslash,
   * "\*" and "\?" a literal '*' or '?' without translation, and anything else throws. Unquoted
   * runs go through replacePatternChars. With '!', "a\*b*" gives "a" plus "*", then "b%", so
   * "a*b%".
   */
  public static String convertPattern(String pattern, char escape) throws ApiException {
    StringBuilder newPattern = new StringBuilder();
    int pos = 0;
    int len = pattern.length();
    while (pos < len) {
      int pos1 = pattern.indexOf("\\", pos);
      if (pos1 < 0) {
        newPattern.append(replacePatternChars(pattern.substring(pos), escape));
        pos = len;
      } else if (pos1 == len - 1) {
        throw new ApiException(ErrorCode.InvalidParameter, getLocalized("PATTERN_ENDS_WITH_ESCAPE_ERROR"));
      } else {
        char following = pattern.charAt(pos1 + 1);
        switch (following) {
          case '%':
            newPattern.append(replacePatternChars(pattern.substring(pos, pos1), escape)).append(escape).append(following);
            pos = pos1 + 2;
            break;
          case '\\':
            // The substring up to pos1+1 keeps the first backslash, which replacePatternChars
            // leaves untouched, and the second is skipped, so one literal backslash remains.
            newPattern.append(replacePatternChars(pattern.substring(pos, pos1 + 1), escape));
            pos = pos1 + 2;
            break;
          case '*':
          case '?':
            newPattern.append(replacePatternChars(pattern.substring(pos, pos1), escape)).append(following);
            pos = pos1 + 2;
            break;
          default:
            throw new ApiException(ErrorCode.InvalidParameter, getLocalized("PATTERN_WRONG_USE_OF_ESCAPE_ERROR"));
        }
      }
    }
    return newPattern.toString();
  }

  public static String getLocalized(String msgId) {
    return getLocalizedFromBundle(OmsPropertyApiMsg.class.getName(), msgId);
  }

  /**
   * Uses the locale of the current execution context. A missing bundle or key is logged only at
   * fine level and yields null.
   */
  public static String getLocalizedFromBundle(String bundleName, String msgId) {
    EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
    Locale locale = execCtx.getLocale();

    String res = null;
    try {
      ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale);
      res = bundle.getString(msgId);
    } catch (MissingResourceException e) {
      logger.fine("Unable to fetch resource string for key-" + msgId + ", from bundle-" + bundleName);
    }
    return res;
  }

  /**
   * Placeholders {0}, {1} and so on are filled by plain string replacement, not MessageFormat, so
   * quotes and format types in the message are not interpreted.
   */
  public static String getLocalized(String msgId, Object... args) {
    String localized = getLocalized(msgId);
    for (int i = 0; i < args.length; i++) {
      localized = localized.replace("{" + i + '}', args[i].toString());
    }

    return localized;
  }

  /**
   * defaultMsg is kept when either name is null or the bundle lookup gives null or an empty
   * string.
   */
  public static String getMessage(String bundleName, String msgId, String defaultMsg) {
    String message = defaultMsg;
    if (bundleName != null && msgId != null) {
      String bundleMsg = getLocalizedFromBundle(bundleName, msgId);
      if (!LangUtil.isEmpty(bundleMsg)) {
        message = bundleMsg;
      }
    }
    return message;
  }

  public static int getMaxNumRows() {
    return SearchUtil.getMaxNumRows();
  }

  public static UriBuilder getUriBuilder() {
    return UriBuilder.fromPath(CONTEXT_ROOT + SERVLET_ROOT);
  }

  public static Connection getConnection() throws ApiException {
    try {
      return EMSecurityContext.getConnection();
    } catch (Exception ex) {
      logger.severe("Error while creating connection to DB, " + ex.getMessage(), ex);
      // The cause is logged here, and the client gets only a ServiceUnavailable error with a
      // localized message.
      throw new ApiException(ErrorCode.ServiceUnavailable, getLocalized("SERVICE_UNAVAILABLE_ERROR"));
    }
  }

  // Checks whether the currently logged in EM user has the specified privilege.
  public static boolean currentEMUserHasPrivilege(String privName) {
    // Privileges are checked against the "SYSTEM" security class.
    String secClassName = "SYSTEM";
    return EMAuthzService.checkEMPermission(secClassName, privName);
  }

  /**
   * Null and "" give false. Otherwise true only if every char is a hex digit, so "1aF" gives true
   * and "0x1a" gives false.
   */
  public static boolean isIdHexaDecimal(String inputString) {
    boolean isHexaValue = false;
    if (inputString != null && !inputString.isEmpty()) {
      isHexaValue = inputString.matches("[0-9a-fA-F]+");
    }
    return isHexaValue;
  }

  public static String getOrderByClause(List<CursorField> fields, boolean invert, Map<String, String> fieldColumnMapping)
      throws ApiException {
    StringBuilder orderByClause = new StringBuilder();

    orderByClause.append("ORDER BY ");
    String sep = "";
    for (CursorField cursorField : fields) {
      // The direction flips when invert is set: an ascending field with invert true sorts DESC,
      // and a descending one sorts ASC.
      String direction = (cursorField.isAscending() == invert) ? "DESC" : "ASC";
      String column = getColumnName(cursorField.getFilterName(), fieldColumnMapping);
      orderByClause.append(sep).append(column).append(" ").append(direction);
      sep = ",";
    }
    return orderByClause.toString();
  }

  /**
   * Builds one parenthesized group of terms joined by operator, and returns "" when both lists are
   * null or empty. Null values become IS NULL with no bind. Without isExact a pattern is wrapped
   * in '%' for a substring match. Column NAME, values ["a"], patterns ["x*"] and OR give NAME = ?
   * OR NAME LIKE ? ESCAPE '!', with binds "a" and "%x%%".
   */
  public static String getClause(String columnName, List<String> values,
      List<String> patternValues, String operator,
      List<Object> bindVars, boolean isExact) throws ApiException {

    if (LangUtil.isEmpty(values)
        && LangUtil.isEmpty(patternValues)) {
      return "";
    }

    StringBuilder clause = new StringBuilder();
    clause.append(" (");

    String opp = " " + operator + " ";
    // op starts empty so the first term has no leading operator, then becomes the padded operator.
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
        // The ESCAPE char '!' must match the escape passed to convertPattern below.
        clause.append(op).append(columnName).append(" LIKE ? ESCAPE '!' ");
        if (!isExact) {
          bindVars.add(RestfulUtil.convertPattern("%" + value + "%", '!'));
        } else {
          bindVars.add(RestfulUtil.convertPattern(value, '!'));
        }

        op = opp;
      }
    }
    clause.append(")");
    return clause.toString();
  }

  /**
   * An unmapped field gets the same unsupported-sort-field error as extractCursorFields.
   */
  public static String getColumnName(String field, Map<String, String> fieldColumnMapping) throws ApiException {
    final String column = fieldColumnMapping.get(field);
    if (column == null) {
      throw new ApiException(ErrorCode.InvalidParameter, getLocalized("UNSUPPORTED_SORT_FIELD_ERROR"));
    }

    return column;
  }

  /**
   * Each entry is "field" or "field:direction". Splitting with limit 2 keeps everything after the
   * first colon as the direction, and that untrimmed text is stored as the cursor value.
   */
  public static List<CursorField> extractCursorFields(List<String> sortBy, Set<String> allowedFields, String defaultCursor,
      Boolean asc)
      throws ApiException {
    List<CursorField> fields = new ArrayList<CursorField>();
    if (sortBy != null) {
      for (String entry : sortBy) {
        String[] parts = entry.split(":", 2);

        String direction = ((parts.length == 1) ? "ASC" : parts[1].trim().toUpperCase());
        boolean ascending = true;
        // The direction may be any case-insensitive prefix, so "a" and "desc" both work. ASCENDING
        // is tested first, so an empty direction such as "name:" counts as ascending.
        if ("ASCENDING".startsWith(direction)) {
          ascending = true;
        } else if ("DESCENDING".startsWith(direction)) {
          ascending = false;
        } else {
          throw new ApiException(ErrorCode.InvalidParameter, getLocalized("UNSUPPORTED_SORT_DIRECTION_ERROR"));
        }

        String field = parts[0];
        String value = parts.length > 1 ? parts[1] : null;
        if (allowedFields.contains(field)) {
          fields.add(new CursorField(field, value, ascending));
        } else {
          throw new ApiException(ErrorCode.InvalidParameter, getLocalized("UNSUPPORTED_SORT_FIELD_ERROR"));
        }
      }
    }
    // The default cursor is always appended last with direction asc, even when sortBy is null or
    // already names it, so the list is never empty.
    fields.add(new CursorField(defaultCursor, null, asc));
    return fields;
  }
}
