package oracle.sysman.core.gccompliance.model.observations.common;

import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Time helpers of the compliance reports: the repository keeps times in UTC, the reports show
 * them in the user's display time zone.
 */
public class CalendarUtil {

    /** The offset, in whole hours, of the user's display time zone from UTC now. */
    public static int getOffset() {
        return EMExecutionContext.getExecutionContext().getDisplayTZ()
            .getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
    }
}
