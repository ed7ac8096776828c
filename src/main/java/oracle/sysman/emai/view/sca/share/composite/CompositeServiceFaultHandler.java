/*
 * Composite-level fault handler that names its view-scope model id, builds a
 * CompositeFaultQueryModel for searches, reports itself as not an engine view and supplies no help
 * topic.
 */
package oracle.sysman.emai.view.sca.share.composite;

import oracle.sysman.emai.view.sca.fault.FaultQueryModel;

public final class CompositeServiceFaultHandler extends CompositeInterfaceFaultHandler {
    public String getModelId() {
        return "viewScope.emai_soa_model_composite_faults";
    }

    @Override
    public FaultQueryModel createQueryModel() {
        return new CompositeFaultQueryModel();
    }

    @Override
    public boolean isEngineView() {
        return false;
    }
    @Override
    public String getHelpTopicId() {
        return null;
    }

}
