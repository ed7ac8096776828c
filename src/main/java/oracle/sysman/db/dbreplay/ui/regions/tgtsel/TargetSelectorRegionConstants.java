package oracle.sysman.db.dbreplay.ui.regions.tgtsel;

/**
 * Holds the constants shared by the target selector region classes.
 */
public class TargetSelectorRegionConstants
{
    /**
     * PRIVATE constructor so that no one would instantiate this class.
     */
    private TargetSelectorRegionConstants()
    { /* Not supposed to be instantiated. */}

    /**
     * Passed as the parameter id of every TargetSelectionEvent.
     */
    public static final String SELECTED_TARGET_VALUE_CHANGE_EVENT_ID = "selectedTarget";
}
