/*
 * Adapts a SrcSelection to the criteria-management base bean, so that when the base class lists,
 * creates or removes attribute criteria sets, it works directly on the wrapped SrcSelection.
 */
package oracle.sysman.core.jobs.ui.event.rule;

import java.util.List;

import oracle.sysman.core.jobs.ui.event.JobRuleCriteriaManageBean;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.SrcSelection;

public class JobRuleset extends JobRuleCriteriaManageBean
{

    SrcSelection sel;

    public JobRuleset(SrcSelection sel)
    {
        this.sel = sel;
    }

    @Override
    protected List<AttrCriSet> getAllSelections()
    {
        return this.sel.getAllSelections();
    }

    @Override
    protected AttrCriSet createAttrCriSet()
    {
        AttrCriSet cs = this.sel.createAttrCriSet();
        // The new set is added before it is returned, so it is part of the selection at once,
        // filled or not; only removeAttrCriSet takes it out again.
        this.sel.addSelection(cs); // regardless it's empty or not
        return cs;
    }

    @Override
    protected void removeAttrCriSet(AttrCriSet cs)
    {
        this.sel.rmSelection(cs);
    }

}
