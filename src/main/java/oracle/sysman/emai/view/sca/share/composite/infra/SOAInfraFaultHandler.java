/*
 * Configures the shared composite fault handler for the SOA infrastructure level. It supplies the
 * fault model ID, the bulk-instruction text key, a `SOAInfraFaultQueryModel` and the help topic,
 * and it marks the view as an engine view.
 */
package oracle.sysman.emai.view.sca.share.composite.infra;

import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.share.composite.CompositeBaseFaultHandler;

public final class SOAInfraFaultHandler extends CompositeBaseFaultHandler
{
    public String getModelId()
    {
        return "viewScope.emai_soa_model_soainfra_faults";
    }

    @Override
    public String getInstrTextId()
    {
        return "FAULT_SOA_INFRA_BULK_INSTR_TEXT";
    }

    @Override
    public FaultQueryModel createQueryModel()
    {
        return new SOAInfraFaultQueryModel();
    }

    @Override
    public boolean isEngineView()
    {
        return true;
    }
    
    @Override
    public String getHelpTopicId()
    {
        return  "asintg_soa_infra_faults";
    }

}
