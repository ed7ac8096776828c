/*
 * Adapts an EvtSelection to the criteria-management base bean, so that when the base class lists,
 * creates or removes attribute criteria sets, it reads and changes the selections held by the
 * wrapped EvtSelection.
 */
package oracle.sysman.core.jobs.ui.event.rule;

import java.util.List;

import oracle.sysman.core.jobs.ui.event.JobRuleCriteriaManageBean;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;

public class JobRule extends JobRuleCriteriaManageBean
{

    private EvtSelection evtSelection;

    public JobRule(EvtSelection evtSel)
    {
        this.evtSelection = evtSel;
    }
    
    @Override
    protected List<AttrCriSet> getAllSelections()
    {
        return this.evtSelection.getAllSelections();
    }

    @Override
    protected AttrCriSet createAttrCriSet()
    {
        AttrCriSet cs = this.evtSelection.createAttrCriSet();
        // The set is attached before it is returned, so every set the base bean creates already
        // belongs to the selection even if it is never filled in; removeAttrCriSet detaches it.
        this.evtSelection.addSelection(cs); // regardless it's empty or not
        return cs;
    }

    @Override
    protected void removeAttrCriSet(AttrCriSet cs)
    {
        this.evtSelection.rmSelection(cs);
        
    }
 

}
