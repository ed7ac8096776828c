/*
 * Callback that receives target selection change events from the region view.
 */
package oracle.sysman.db.dbreplay.ui.regions.tgtsel;

import java.util.EventListener;

public interface TargetSelectionListener extends EventListener
{
    public void targetSelected(TargetSelectionEvent target_selection_event);
}
