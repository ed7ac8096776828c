/*
 * Holds one problem's id and key with an int count for the window between a start and end time.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;

public interface IDiagPrbBktCount {
    long getProblemId();

    String getProblemKey();

    Date getStartTime();

    Date getEndTime();

    int getCount();
}
