/*
 * Carries a change of the region's selected target from its input component to a listener, with a
 * flag telling whether the new target passed validation. The parent event stores the old and new
 * targets, and the getters read them back cast to TargetSelectorTarget.
 */
package oracle.sysman.db.dbreplay.ui.regions.tgtsel;

import javax.faces.component.UIComponent;

import oracle.sysman.db.dbreplay.ui.regions.RegionParameterValueChangeEvent;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

public class TargetSelectionEvent extends RegionParameterValueChangeEvent
{
    protected final boolean newTargetValid;

    public TargetSelectionEvent(UIComponent source, TargetSelectorTarget oldTarget, TargetSelectorTarget newTarget, boolean newTargetIsValid)
    {
        // Either target may be null, because the region view passes null in place of an empty or
        // half-filled target.
        super(source, TargetSelectorRegionConstants.SELECTED_TARGET_VALUE_CHANGE_EVENT_ID, oldTarget, newTarget);

        newTargetValid = newTargetIsValid;
    }

    public UIComponent getComponent()
    {
        return (UIComponent) super.getSource();
    }

    public TargetSelectorTarget getOldTarget()
    {
        return (TargetSelectorTarget) super.getOldValue();
    }

    public TargetSelectorTarget getNewTarget()
    {
        return (TargetSelectorTarget) super.getNewValue();
    }

    public boolean isNewTargetValid()
    {
        return newTargetValid;
    }
}
