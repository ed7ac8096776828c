/*
 * Defines the seven operation statuses. Each has a dense index from 0 to 6 that serves as its
 * array and series position, a name matched against database status text, and a slice color.
 */
package oracle.sysman.core.pie;

import java.awt.Color;

import oracle.sysman.emSDK.view.graph.GraphConstants;

public enum OperationState {
    FAILED(0, "Failed", GraphConstants.STATE_COLOR_DOWN), PENDING(1,
            "Pending", new Color(255, 165, 0)), PASSED(2, "Complete",
            GraphConstants.STATE_COLOR_UP), ABORTED(3, "Aborted",
            GraphConstants.STATE_COLOR_BLACKOUT), EXECUTING(4, "Executing",
            GraphConstants.WARNING_BAND_COLOR), STOPPED(5, "Stopped", new Color(
            0, 0, 0)), SUSPENDED(6, "Suspended",
            GraphConstants.STATE_COLOR_STATUSPENDING);

    private final int index;
    /**
     * Compared exactly with the status column from the database. Upper-cased, it is also the
     * message key for the slice label, so PASSED, named "Complete", uses key COMPLETE.
     */
    private final String name;
    private final Color color;

    private OperationState(int index, String name, Color color) {
        this.index = index;
        this.name = name;
        this.color = color;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public Color getColor() {
        return color;
    }
}
