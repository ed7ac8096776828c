/*
 * Maps the internal ADDM finding category strings to enum constants, and to localized display
 * names read from the AwrMsg resource bundle for the current execution context's locale.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.pojo;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.rsc.inst.AwrMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public enum AddmFindingCategory {
	TOP_SQL("TOP_SQL", "TOP_SQL_FINDING"),
	APPLICATION("APPLICATION", "APPLICATION_FINDING"),
	CONFIGURATION("CONFIGURATION", "CONFIGURATION_FINDING"),
	NETWORK("NETWORK", "NETWORK_FINDING"),
	DB_INTERNAL("DB_INTERNAL", "DB_INTERNAL_FINDING"),
	IO("IO", "IO_FINDING"),
	CPU("CPU", "CPU_FINDING"),
	OTHER("OTHER", "OTHER_FINDING");

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AddmFindingCategory.class);

    private final String value;
    /**
     * Resource key that getDisplayName looks up; if the bundle lacks it, getString throws.
     */
    private final String nlsId;

    AddmFindingCategory(String value, String nlsId) {
        this.value = value;
        this.nlsId = nlsId;
    }

    public String getValue() {
        return this.value;
    }

    public String getDisplayName() {
        // The locale comes from the current execution context, so the same constant can render
        // differently from one context to another.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(AwrMsg.class.getName(), locale);
        return rb.getString(this.nlsId);
    }

    public static AddmFindingCategory fromInternalValue(String v)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        // Linear match that ignores case, so "io" returns IO; a null or unmatched value is logged
        // and raises the project's IllegalArgumentException with a localized message.
        for (AddmFindingCategory s : AddmFindingCategory.values()) {
            if (s.value.equalsIgnoreCase(v)) {
                return s;
            }
        }
        s_log.error(MessageFormat.format("[ADDMS]: Invalid finding category {0}", v));
        throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), "INVALID_FINDING_CATEGORY", v));
    }
}
