/*
 * Defines the KB facility's ResourceID constants, each keyed under FACILITY by a string identical
 * to its field name.
 */
package oracle.sysman.csp.resources;

import oracle.sysman.csp.common.ResourceID;

public interface KBMsgID {

    public static final String FACILITY = "KB";

    public static final ResourceID GET_ATTRIBUTES =
            new ResourceID(FACILITY, "GET_ATTRIBUTES");
    public static final ResourceID GET_RESULT =
            new ResourceID(FACILITY, "GET_RESULT");

    public static final ResourceID WRONG_ERROR_CODE_FMT =
            new ResourceID(FACILITY, "WRONG_ERROR_CODE_FMT");
}
