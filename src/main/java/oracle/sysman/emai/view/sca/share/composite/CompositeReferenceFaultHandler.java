/*
 * Fault handler for composite reference faults: it reads them from a view-scoped model, queries
 * with CompositeFaultQueryModel, and offers no engine view or help topic.
 */
package oracle.sysman.emai.view.sca.share.composite;

import oracle.sysman.emai.view.sca.fault.FaultQueryModel;

/**
 * Reference fault handler
 */
public final class CompositeReferenceFaultHandler extends CompositeInterfaceFaultHandler {

  public String getModelId() {
    return "viewScope.emai_soa_model_reference_faults";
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
  public String getHelpTopicId(){
    return null;
  }

}
