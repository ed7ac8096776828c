/*
 * Concrete composite fault handler: it binds to the view-scoped composite faults model, searches
 * with a CompositeFaultQueryModel, reports that it is not an engine view, and names its help
 * topic.
 */
package oracle.sysman.emai.view.sca.share.composite;

import oracle.sysman.emai.view.sca.fault.FaultQueryModel;

public final class CompositeFaultHandler extends CompositeBaseFaultHandler {
    
    public String getModelId() {
        return "viewScope.emai_soa_model_composite_faults";
    }

    @Override
    public FaultQueryModel createQueryModel () {
        // A new query model is built on each call.
        return new CompositeFaultQueryModel();
    }

    @Override
    public boolean isEngineView() {
        return false;
    }
    
    @Override
    public String getHelpTopicId() {
      return "asintg_soa_composite_faults";
    }
}
