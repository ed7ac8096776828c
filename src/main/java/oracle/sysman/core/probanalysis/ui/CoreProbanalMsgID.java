package oracle.sysman.core.probanalysis.ui;

/**
 * A constants set for common bundle keys
 */
public class CoreProbanalMsgID
{
    /**
     * Common label key for event type pop-up
     */
    public static final String PA_ET_LBL = "PA_ET_LBL";

    /**
     * Common label description for global metrics
     */
    public static final String PA_ET_LBL_DESC = "PA_ET_LBL_DESC";

    /**
     * Bundle key names; each value equals its constant name, so renaming a value breaks lookups
     * that use the literal key.
     */
    public static final String PLUGIN_ID = "PLUGIN_ID";
    public static final String TARGET_TYPE = "TARGET_TYPE";
}
