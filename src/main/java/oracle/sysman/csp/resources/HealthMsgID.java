/*
 * Holds the Health facility's message identifiers. Every field pairs FACILITY with a key string
 * equal to its own name, and field names are unique within the interface, so the keys are unique
 * too.
 */
package oracle.sysman.csp.resources;

import oracle.sysman.csp.common.ResourceID;

public interface HealthMsgID {

    public static final String FACILITY = "Health";

    // operation names
    public static final ResourceID VIEW_BY_ISSUES =
            new ResourceID(FACILITY, "VIEW_BY_ISSUES");
    public static final ResourceID VIEW_TREND =
            new ResourceID(FACILITY, "VIEW_TREND");
    public static final ResourceID VIEW_BY_CATEGORY =
            new ResourceID(FACILITY, "VIEW_BY_CATEGORY");
    public static final ResourceID GET_ROLLUP_COUNTS =
            new ResourceID(FACILITY, "GET_ROLLUP_COUNTS");
    /**
     * PatchMsgID declares fields with these same names and key strings for suppressions. The two
     * sets of ResourceID values differ only in the facility argument, so code must reference the
     * intended interface.
     */
    public static final ResourceID GET_SUPPRESSION_COUNTS =
            new ResourceID(FACILITY, "GET_SUPPRESSION_COUNTS");
    public static final ResourceID GET_SUPPRESSIONS =
            new ResourceID(FACILITY, "GET_SUPPRESSIONS");
    public static final ResourceID GET_SUPPRESSION_DETAILS =
            new ResourceID(FACILITY, "GET_SUPPRESSION_DETAILS");
    public static final ResourceID ADD_SUPPRESSION =
            new ResourceID(FACILITY, "ADD_SUPPRESSION");
    public static final ResourceID REMOVE_SUPPRESSION =
            new ResourceID(FACILITY, "REMOVE_SUPPRESSION");
    
}

// End of file HealthMsgID.java
