/*
 * Maps each suppression mode to a fixed integer code, 0 through 6. getSuppressionType scans
 * values() and returns the constant whose code matches, or null for any other number, such as 7 or
 * -1.
 */
package oracle.sysman.core.event.mobile.model;

public enum IssueSuppressionType {
    NONE(0),
    SUPPRESS_UNTIL_MANUAL_CLEARED(1),
    SUPPRESS_UNTIL_CLEAR_SEVERITY(2),
    SUPPRESS_UNTIL_CHANGE_SEVERITY(3),
    SUPPRESS_FOR_DAY(4),
    SUPPRESS_FOR_WEEK(5),
    SUPPRESS_SP_TIME(6);

    private int mInternalCode;
    IssueSuppressionType(int code) {
        this.mInternalCode = code;
    }

    public int getInternalValue() {
        return mInternalCode;
    }

    public static IssueSuppressionType getSuppressionType(int val) {
        for ( IssueSuppressionType sType : values() ) {
            if ( val == sType.getInternalValue() ) {
                return sType;
            }
        }
        return null;
    }
}
