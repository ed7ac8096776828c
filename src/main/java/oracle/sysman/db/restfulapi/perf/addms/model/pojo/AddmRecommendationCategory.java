/*
 * Lists the three ADDM recommendation categories, pairing each internal value with the AwrMsg
 * resource key that yields its localized display name.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.pojo;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.rsc.inst.AwrMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public enum AddmRecommendationCategory {
    SQL_STMTS("SQL_STMTS", "SQL_STMTS_RECOM"),
    SCHEMA_OBJECTS("SCHEMA_OBJECTS", "SCHEMA_OBJECTS_RECOM"),
    DATABASE_PARAMETERS("DATABASE_PARAMETERS", "DB_PARAMETERS_RECOM");

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AddmRecommendationCategory.class);

    private final String value;
    /**
     * Not always derived from the value: DATABASE_PARAMETERS uses DB_PARAMETERS_RECOM.
     */
    private final String nlsId;

    AddmRecommendationCategory(String value, String nlsId) {
        this.value = value;
        this.nlsId = nlsId;
    }

    public String getValue() {
        return this.value;
    }

    public String getDisplayName() {
        // Resolved on each call from the execution context's locale; a key missing from the bundle
        // surfaces as a MissingResourceException from getString.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(AwrMsg.class.getName(), locale);
        return rb.getString(this.nlsId);
    }

    public static AddmRecommendationCategory fromInternalValue(String v)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        // Matching ignores case, so "sql_stmts" gives SQL_STMTS; anything else, null included, is
        // logged and rejected with the INVALID_RECOM_CATEGORY message.
        for (AddmRecommendationCategory s : AddmRecommendationCategory.values()) {
            if (s.value.equalsIgnoreCase(v)) {
                return s;
            }
        }
        s_log.error(MessageFormat.format("[ADDMS]: Invalid recommendation category {0}", v));
        throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), "INVALID_RECOM_CATEGORY", v));
    }
}
