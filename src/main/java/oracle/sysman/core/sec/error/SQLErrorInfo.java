/*
 * Immutable pair of an error ID and the regex that must match the trimmed SQL message for that ID
 * to apply.
 */
package oracle.sysman.core.sec.error;

import oracle.sysman.emSDK.core.error.ErrorID;

public class SQLErrorInfo  {

    public final String regExPattern;
    public final ErrorID secErrorID;

    public SQLErrorInfo(ErrorID errorID, String regEx) {
        this.regExPattern = regEx;
        this.secErrorID = errorID;
    }

    public String getRegExPattern() {
        return regExPattern;
    }
    public ErrorID getSecErrorID() {
        return secErrorID;
    }

}
