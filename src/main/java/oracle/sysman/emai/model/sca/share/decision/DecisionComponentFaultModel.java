/*
 * Supplies decision-engine details to the shared component fault model: the engine type "decision"
 * and the narrowing of fault queries to one decision component in its parent composite. Both hooks
 * read the DN from _model, which must be an IAppDecisionModel whose DN is a ComponentDN, or the
 * casts throw ClassCastException.
 */
package oracle.sysman.emai.model.sca.share.decision;

import oracle.soa.management.CompositeDN;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.common.ComponentFaultModel;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.engine.fault.EngineFaultFilter;

import org.apache.log4j.Logger;

public class DecisionComponentFaultModel extends ComponentFaultModel
{

    /** Logger */
    private static final Logger _sLog = Logger.getLogger(DecisionComponentFaultModel.class);


    public DecisionComponentFaultModel(IFaultAppModel appModel)
    {
        super(appModel);
    }

    public String getEngineTypeLocator()
    {
        // This value is written into both filters as the engine type, so queries match only faults
        // from the decision engine.
        return "decision";
    } // getEngineTypeLocator



    protected void setAdditionalFilterCriteria(IFaultFilter faultFilter, FaultFilter faultFilterLocator)
    {
        // Restrict the fault filter to this decision component within its parent composite
        SCAEntityDN decisionDN = ((IAppDecisionModel)_model).getDN();
        String componentName = ((ComponentDN)decisionDN).getName();
        // The parent composite's DN is turned into its locator string and re-parsed as the
        // management API's CompositeDN, the type the locator filter takes.
        CompositeDN compositeDN = new CompositeDN(((ComponentDN)decisionDN).getParent().getLocatorFormat());
        // The incoming filter must be an EngineFaultFilter; its composite and component instance
        // ids carry the caller's instance narrowing over to the locator filter.
        EngineFaultFilter engineFaultFilter = (EngineFaultFilter)faultFilter;
        faultFilterLocator.setEngineType(getEngineTypeLocator());
        faultFilterLocator.setCompositeDN(compositeDN);
        faultFilterLocator.setComponentName(componentName);
        faultFilterLocator.setCompositeInstanceId(engineFaultFilter.getCompositeInstanceId());
        faultFilterLocator.setComponentInstanceId(engineFaultFilter.getComponentInstanceId());
    } // setAdditionalFilterCriteria



    /**
     * Applies the same component scoping as setAdditionalFilterCriteria but without the instance
     * ids, so recent faults cover every instance of the component.
     */
    protected void setAdditionalRecentFaultFilter(IFaultFilter faultFilter, FaultFilter faultFilterLocator)
    {
        // Restrict the recent fault filter to this decision component within its parent composite
        SCAEntityDN decisionDN = ((IAppDecisionModel)_model).getDN();
        String componentName = ((ComponentDN)decisionDN).getName();
        CompositeDN compositeDN = new CompositeDN(((ComponentDN)decisionDN).getParent().getLocatorFormat());
        faultFilterLocator.setEngineType(getEngineTypeLocator());
        faultFilterLocator.setCompositeDN(compositeDN);
        faultFilterLocator.setComponentName(componentName);
    }
} // class DecisionComponentFaultModel
