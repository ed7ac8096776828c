package oracle.sysman.emSDK.util.search;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * This class provides utilities for searches.
 */
public class SearchUtil {
    public static final int DEFAULT_MAX_ROWS = 2000;

    private static final String MAX_ROWS_OMS_PROPERTY = "oracle.sysman.core.uifwk.maxRows";

    /**
     * Returns a search expression to be used as a "WHERE <field> LIKE" pattern parameter.
     * @return wild card search expression for SQL, or null to match everything.
     */
    public static String getDBSearchPattern(String pattern) {
        if ((pattern == null) || (pattern.length() == 0)) {
            return null;
        }
        // return null in the case of * or %
        if (pattern.equals("%") || pattern.equals("*")) {
            return null;
        }
        // turn '*' into '%' and strip trailing wildcards
        String patternWOStars = pattern.replace('*', '%');
        // The length check keeps one "%" so a pattern made only of wildcards, such as "**", does
        // not become empty.
        while (patternWOStars.endsWith("%") && (patternWOStars.length() != 1)) {
            patternWOStars = patternWOStars.substring(0, patternWOStars.length() - 1);
        }
        // For example, "ab*" becomes "AB%" and then "%AB%". The pattern "%x" becomes "%X%" with no
        // extra leading "%".
        String retPattern = patternWOStars.concat("%");

        // The pattern is uppercased, so the column it is compared with is expected to be
        // uppercased as well.
        retPattern = retPattern.toUpperCase();
        if (patternWOStars.startsWith("%")) {
            return retPattern;
        }
        else {
            return "%" + retPattern;
        }
    }

    /**
     * Get max number of rows for the search result.
     * @return Max number of rows for search result.
     */
    public static int getMaxNumRows() {
        return getMaxNumRows(null);
    }

    /**
     * Get max number of rows for the search result.
     *
     * @param context ServletContext.
     * @return Max number of rows for search result.
     */
    public static int getMaxNumRows(ServletContext context) {
        ConfigManager cm = null;
        // Without a servlet context, the global configuration is used.
        if (context == null) {
            cm = ConfigManager.getInstance();
        } else {
            cm = ConfigManager.getInstance(context);
        }
        String maxRowStr = cm.getProperty(MAX_ROWS_OMS_PROPERTY);
        int maxRows = -1;
        if (maxRowStr != null) {
            try {
                maxRows = Integer.parseInt(maxRowStr);
            } catch (Exception e) {
                maxRows = -1;
            }
        }
        // Zero is kept as a valid limit; only negative or missing values become DEFAULT_MAX_ROWS
        // (2000).
        if (maxRows < 0) {
            maxRows = DEFAULT_MAX_ROWS;
        }
        return maxRows;
    }

    /**
     * To get the "max rows exceeded" messages.
     * @param context   servlet context.
     * @param request   http servlet request.
     * @param entityType entity type.
     * @return  message to indicate not all data fetched.
     */
    public static String getMaxRowsExceededMsg(ServletContext context, HttpServletRequest request, String entityType) {
        return getMaxRowsExceededMsg(context, request, entityType, true);
    }

    /**
     * To get the "max rows exceeded" messages.
     * @param context    servlet context.
     * @param request    http servlet request.
     * @param entityType entity type.
     * @param canSearch  can search.
     * @return message to indicate not all data fetched.
     */
    public static String getMaxRowsExceededMsg(ServletContext context, HttpServletRequest request, String entityType,
            boolean canSearch) {
        ResourceBundle srb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        if (entityType == null) {
            if (canSearch) {
                // The FIXED messages take only the row limit as argument {0}. The other messages
                // also take the entity type as {1}.
                return MessageFormat.format(srb.getString("ROW_LIMIT_MSG_FIXED"),
                        new Integer(SearchUtil.getMaxNumRows(context)));
            }
            else {
                return MessageFormat.format(srb.getString("ROW_LIMIT_MSG_FIXED_NO_SEARCH"),
                        new Integer(SearchUtil.getMaxNumRows(context)));
            }
        }
        if (canSearch) {
            return MessageFormat.format(srb.getString("ROW_LIMIT_MSG"),
                    new Integer(SearchUtil.getMaxNumRows(context)), entityType);
        }
        else {
            return MessageFormat.format(srb.getString("ROW_LIMIT_MSG_NO_SEARCH"),
                    new Integer(SearchUtil.getMaxNumRows(context)), entityType);
        }
    }

}
