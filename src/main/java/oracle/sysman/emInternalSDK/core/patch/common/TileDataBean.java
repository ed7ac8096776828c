/*
 * Carries the counts and text shown on one summary tile for a system. It records how many targets
 * exist and how many are up, down, in blackout or otherwise; how many need an update and how many
 * updates succeeded, are running or failed; and the last QFSP applied, with its readme URL and
 * target count. It is a plain mutable bean, and SystemTargetTreeNode holds one per node.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

public class TileDataBean
{
    /**
     * Counts default to 0 and strings to null until set. The setters are independent, so nothing
     * keeps totalTargets equal to the sum of the state counts or rejects negative values.
     */
    private int totalTargets;
    private int targetsUp;
    private int targetsDown;
    private int targetOthers;
    private int targetBlackout;
    /**
     * Free text as supplied by callers; no format is checked.
     */
    private String lastQFSPApplied;
    private String lastQFSPAppliedReadmeUrl;

    /**
     * Update-progress counts, kept separate from the availability counts above and likewise filled
     * in by callers.
     */
    private int targetsNeedingUpdate;
    private int targetsUpdateSucceeded;
    private int targetsUpdateRunning;
    private int targetsUpdateFailed;
    private int targetsLastQFSPApplied;

    public void setTargetBlackout(int targetBlackout) {
        this.targetBlackout = targetBlackout;
    }

    public int getTargetBlackout() {
        return targetBlackout;
    }
    
    public void setTargetOthers(int targetOthers) {
        this.targetOthers = targetOthers;
    }

    public int getTargetOthers() {
        return targetOthers;
    }

    public void setLastQFSPAppliedReadmeUrl(String lastQFSPAppliedReadmeUrl) {
        this.lastQFSPAppliedReadmeUrl = lastQFSPAppliedReadmeUrl;
    }

    public String getLastQFSPAppliedReadmeUrl() {
        return lastQFSPAppliedReadmeUrl;
    }


    public void setTotalTargets(int totalTargets) {
        this.totalTargets = totalTargets;
    }

    public int getTotalTargets() {
        return totalTargets;
    }

    public void setTargetsUp(int targetsUp) {
        this.targetsUp = targetsUp;
    }

    public int getTargetsUp() {
        return targetsUp;
    }

    public void setTargetsDown(int targetsDown) {
        this.targetsDown = targetsDown;
    }

    public int getTargetsDown() {
        return targetsDown;
    }

    public void setLastQFSPApplied(String lastQFSPApplied) {
        this.lastQFSPApplied = lastQFSPApplied;
    }

    public String getLastQFSPApplied() {
        return lastQFSPApplied;
    }



    public void setTargetsNeedingUpdate(int targetsNeedingUpdate) {
        this.targetsNeedingUpdate = targetsNeedingUpdate;
    }

    public int getTargetsNeedingUpdate() {
        return targetsNeedingUpdate;
    }

    public void setTargetsUpdateSucceeded(int targetsUpdateSucceeded) {
        this.targetsUpdateSucceeded = targetsUpdateSucceeded;
    }

    public int getTargetsUpdateSucceeded() {
        return targetsUpdateSucceeded;
    }

    public void setTargetsUpdateRunning(int targetsUpdateRunning) {
        this.targetsUpdateRunning = targetsUpdateRunning;
    }

    public int getTargetsUpdateRunning() {
        return targetsUpdateRunning;
    }

    public void setTargetsUpdateFailed(int targetsUpdateFailed) {
        this.targetsUpdateFailed = targetsUpdateFailed;
    }

    public int getTargetsUpdateFailed() {
        return targetsUpdateFailed;
    }

    public void setTargetsLastQFSPApplied(int targetsLastQFSPApplied) {
        this.targetsLastQFSPApplied = targetsLastQFSPApplied;
    }

    public int getTargetsLastQFSPApplied() {
        return targetsLastQFSPApplied;
    }
}
