package oracle.sysman.as.wlsc.model.utils;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * A message of the server console's pages: its severity (the index of AdfUtil's message types,
 * 0 confirmation, 1 information, 2 warning, 3 error, 4 fatal), summary and detail.
 */
public class ConsoleMessage {
    private final AdfUtil.MESSAGE_TYPE severity;
    private final String summary;
    private final String detail;

    public ConsoleMessage(int severity, String summary, String detail) {
        this.severity = AdfUtil.MESSAGE_TYPE.values()[severity];
        this.summary = summary;
        this.detail = detail;
    }

    public AdfUtil.MESSAGE_TYPE getSeverity() {
        return severity;
    }

    public String getSummary() {
        return summary;
    }

    public String getDetail() {
        return detail;
    }
}
