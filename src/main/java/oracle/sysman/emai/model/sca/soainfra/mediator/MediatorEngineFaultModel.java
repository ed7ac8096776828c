package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.mediator.MediatorFault;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.fault.ICompositeFault;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.common.engine.fault.EngineFaultModel;

/**
 * Fault model implementation for the mediator service engine.
 */
public class MediatorEngineFaultModel extends EngineFaultModel {

    /** Managed bean name*/
    public static final String BEAN_NAME =
        "emPageScope.mediator_se_fault_model";

    /**
     * Creates an instance of MediatorEngineFaultModel
     */
    public MediatorEngineFaultModel(IFaultAppModel appModel) {


        super(appModel);
    }

  private final static LoggerWrapper _sLog =
      LoggerWrapper.getLogger(MediatorEngineFaultModel.class);

  /**
     * returns the engine type for locator creation
     * @return engine type.
     */
    @Override
    public String getEngineTypeLocator()
    {
        // Engine type used when building locators, so it must match the name the fault facade uses
        // for mediator engines.
        return "mediator";
    }

    /**
     * create a fault object for the engine
     * @return new fault object
     */
    @Override
    protected ICompositeFault getFaultObj()
    {
        return new MediatorFaultObj();
    }

    /**
     * copy additional properties based on the specifc Engine
     * @param faultLocator
     * @param fault
     */
    @Override
    protected void copyAdditionalProperties(Fault faultLocator, ICompositeFault fault) {

        //mediator specific attribute initialization
         MediatorFaultObj mediatorFault = (MediatorFaultObj)fault  ;
         String caseName = (((MediatorFault)faultLocator).getCaseName());
         mediatorFault.setCaseName(caseName);

        //recoverable faults can be retried or aborted
         if(mediatorFault.isRecoverable()){
             List<RecoveryAction> recoveryActionList = new ArrayList<RecoveryAction>();
             recoveryActionList.add(RecoveryAction.ACTION_RETRY);
             recoveryActionList.add(RecoveryAction.ACTION_ABORT);
             mediatorFault.setRecoveryActions(recoveryActionList);
         }

    }
}
