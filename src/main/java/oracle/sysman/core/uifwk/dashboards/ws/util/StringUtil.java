/*
 * Static helpers for blank-string checks, localized message lookup, and parsing Oracle ORA-12899
 * "value too large for column" errors into a column name and lengths.
 */
package oracle.sysman.core.uifwk.dashboards.ws.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class StringUtil {
    private static final Logger logger = Logger.getLogger(StringUtil.class);
    private static final String ORA_ERROR_12899 = "ORA-12899: value too large for column";
    /**
     * Groups 1 to 3 capture the dotted owner, table and column names, and groups 4 and 5 capture
     * the actual and maximum lengths.
     */
    private static final Pattern INVALID_COLUMN_LENGTH_PATTERN = Pattern.compile("ORA-12899: value too large for column (.+)\\.(.+)\\.(.+) \\(actual: (\\d+), maximum: (\\d+)\\)");

    private StringUtil() {
    }

    /**
     * A whitespace-only string counts as empty, as does null.
     */
    public static boolean isEmpty(String s) {
        if (s == null) {
            return true;
        }
        if ("".equals(s.trim())) {
            return true;
        }
        return false;
    }

    /**
     * Any failure, such as a missing bundle or key or an invalid pattern, returns the resourceId
     * itself.
     */
    public static String getMessage(Locale locale, String bundleName, String resourceId, Object... arguments) {
        try {
            ResourceBundle bundle = NLSUtil.getBundle(locale, bundleName);
            return MessageFormat.format(bundle.getString(resourceId), arguments);
        } catch (Exception e) {
            return resourceId;
        }
    }

    /**
     * Extracts the column (or its mapped parameter name), the actual length and the maximum length
     * from an ORA-12899 message; returns an empty list if the message does not match.
     */
    public static ArrayList<String> parseValueTooLargeForColumnOraError(String message, HashMap<String, String> mapColumnToParameter) {
        ArrayList<String> result = new ArrayList<>();
        try {
            // A null message throws here; the exception is caught below, logged, and an empty list
            // is returned.
            if (message.contains(ORA_ERROR_12899)) {
                Matcher matcher = INVALID_COLUMN_LENGTH_PATTERN.matcher(message);
                if (matcher.find()) {
                    // Quotes are stripped before the map lookup, so "S"."T"."NAME" gives the key
                    // NAME.
                    String col = matcher.group(3).replaceAll("\"", "");
                    String param = mapColumnToParameter.get(col);
                    if (param != null) {
                        result.add(param);
                    } else {
                        result.add(col);
                    }
                    // For "(actual: 300, maximum: 255)" the result is [name, "300", "255"].
                    result.add(matcher.group(4));
                    result.add(matcher.group(5));
                }
            }
            return result;
        } catch (Exception e) {
            logger.warning("Error formatting message: " + message + " - " + e.toString(), new Object[0]);
            return result;
        }
    }
}
