package oracle.sysman.core.sec.cred.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.core.sec.cred.model.NameOwnerPair;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Messages and search patterns of the credentials REST API.
 */
public class RestfulUtil {

    /**
     * Message of the credentials API bundle in the locale of the current execution context.
     */
    public static String getLocalized(String msgId) {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        return ResourceBundle.getBundle(CredentialsApiMsg.class.getName(), locale).getString(msgId);
    }

    /**
     * Message of the credentials API bundle, its {0}, {1}... filled from args.
     */
    public static String getLocalized(String msgId, Object... args) {
        return MessageFormat.format(getLocalized(msgId), args);
    }

    /**
     * The most rows that a search may return, as the OMS configures it.
     */
    public static int getMaxNumRows() {
        return SearchUtil.getMaxNumRows();
    }

    private static String replacePatternChars(String pattern, char escape) {
        return pattern.replace("" + escape, "" + escape + escape)
            .replace("_", escape + "_")
            .replace("*", "%")
            .replace("?", "_");
    }

    /**
     * Turns a search pattern into a SQL LIKE pattern with the given escape char: * becomes %,
     * ? becomes _, a literal _ or escape char is escaped; a backslash keeps the next *, ? or \
     * literal and escapes a %.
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
                throw new ApiException(ErrorCode.InvalidParameter,
                        getLocalized(CredentialsApiMsgID.PATTERN_ENDS_WITH_ESCAPE_ERROR));
            } else {
                char following = pattern.charAt(pos1 + 1);
                switch (following) {
                    case '%':
                        newPattern.append(replacePatternChars(pattern.substring(pos, pos1), escape)).append(escape).append(following);
                        break;
                    case '\\':
                        newPattern.append(replacePatternChars(pattern.substring(pos, pos1 + 1), escape));
                        break;
                    case '*':
                    case '?':
                        newPattern.append(replacePatternChars(pattern.substring(pos, pos1), escape)).append(following);
                        break;
                    default:
                        throw new ApiException(ErrorCode.InvalidParameter,
                                getLocalized(CredentialsApiMsgID.PATTERN_WRONG_USE_OF_ESCAPE_ERROR));
                }
                pos = pos1 + 2;
            }
        }
        return newPattern.toString();
    }

    /**
     * The owner and name of the named credential with the guid (hex text), or null when there is
     * none.
     */
    public static NameOwnerPair getCredNameByGuid(Connection conn, String credGuid) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement("SELECT cred_owner, cred_name FROM em_nc_creds WHERE cred_guid = HEXTORAW(?)");
            stmt.setString(1, credGuid);
            rs = stmt.executeQuery();
            return rs.next() ? new NameOwnerPair(rs.getString(1), rs.getString(2)) : null;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }
}
