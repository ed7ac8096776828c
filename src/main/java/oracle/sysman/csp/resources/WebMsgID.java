/*
 * Holds the Web facility's single ResourceID, keyed SYSTEM_ERROR under FACILITY.
 */
package oracle.sysman.csp.resources;

import oracle.sysman.csp.common.ResourceID;

public interface WebMsgID {

    public static final String FACILITY = "Web";

    public static final ResourceID SYSTEM_ERROR =
            new ResourceID(FACILITY, "SYSTEM_ERROR");
}
