/*
 * Supplies decision-engine narrowing for the shared component instance model, limiting instance
 * queries to one decision component within its parent composite. Both hooks set the same three
 * criteria, and both cast _model to IAppDecisionModel and its DN to ComponentDN, so any other
 * model type throws ClassCastException.
 */
package oracle.sysman.emai.model.sca.share.decision;

import oracle.soa.management.CompositeDN;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceModel;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceModel;

public class DecisionComponentInstanceModel extends ComponentInstanceModel implements IComponentInstanceModel
{

    public DecisionComponentInstanceModel(IAppModel appModel)
    {
        super(appModel);
    }


    /**
     * Adds nothing beyond the parent's initialization.
     */
    public void initialize()
    {
        super.initialize();
    }

    protected void setAdditionalFilterCriteria(IComponentInstanceFilter componentInstanceFilter, ComponentInstanceFilter componentInstanceFilterLocator)
    {
        // Restrict the instance filter to this decision component within its parent composite
        SCAEntityDN taskDN = ((IAppDecisionModel)_model).getDN();
        String componentName = ((ComponentDN)taskDN).getName();
        // The parent DN's locator string is re-parsed into the management API's CompositeDN, the
        // type the locator filter accepts.
        CompositeDN compositeDN = new CompositeDN(((ComponentDN)taskDN).getParent().getLocatorFormat());
        // The engine type is a literal here, the same value DecisionComponentFaultModel returns
        // from getEngineTypeLocator.
        componentInstanceFilterLocator.setEngineType("decision");
        componentInstanceFilterLocator.setCompositeDN(compositeDN);
        componentInstanceFilterLocator.setComponentName(componentName);
    } // setAdditionalFilterCriteria



    /**
     * Unlike the recent filter in the fault model, this one sets exactly the same criteria as
     * setAdditionalFilterCriteria.
     */
    protected void setAdditionalRecentComponentInstanceFilter(IComponentInstanceFilter componentInstanceFilter,
                                                              ComponentInstanceFilter componentInstanceFilterLocator)
    {
        // Restrict the recent instance filter to this decision component within its parent composite
        SCAEntityDN taskDN = ((IAppDecisionModel)_model).getDN();
        String componentName = ((ComponentDN)taskDN).getName();
        CompositeDN compositeDN = new CompositeDN(((ComponentDN)taskDN).getParent().getLocatorFormat());
        componentInstanceFilterLocator.setEngineType("decision");
        componentInstanceFilterLocator.setCompositeDN(compositeDN);
        componentInstanceFilterLocator.setComponentName(componentName);
    }
} // class DecisionComponentInstanceModel
