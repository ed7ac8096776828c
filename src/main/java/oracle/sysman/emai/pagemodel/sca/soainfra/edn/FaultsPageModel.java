/*
 * Holds the chosen recovery action for event delivery faults, starting at RETRY. It hands a single
 * fault to the shared fault recovery model, which is resolved from its bean. The recovery model is
 * looked up through EMObjectUtil on each call, so the fault is stored there and not in this class.
 * Debug output goes to the class's log4j logger at info level.
 */
package oracle.sysman.emai.pagemodel.sca.soainfra.edn;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.fault.EDNFault;
import oracle.sysman.emai.model.sca.share.edn.EDNFaultModel;
import oracle.sysman.emai.model.sca.share.edn.FaultRecoveryModel;
import oracle.sysman.emai.model.sca.soainfra.edn.EMEDNFaultModel;
import oracle.sysman.emai.model.sca.soainfra.edn.EMFaultRecoveryModel;

import org.apache.log4j.Logger;

public class FaultsPageModel 
{
    /**
     * Stays RETRY until the page sets another action.
     */
    private FaultRecoveryModel.FaultRecoveryAction faultRecoveryAction = FaultRecoveryModel.FaultRecoveryAction.RETRY;
    public static final String BEAN_NAME = "viewScope.edn_faults_page_model";
    private static final Logger _ednLog = 
        Logger.getLogger(FaultsPageModel.class);

    public FaultsPageModel()
    {
         super();
    }

    public void setSingleRecoveryFault(EDNFault anEDNFault)
    {
        // The fault goes straight to the recovery model; this class keeps no reference to it.
        _getFaultRecoveryModelModel().setFault(anEDNFault);
    }
    
    private EDNFaultModel _getFaultModel()
    {
        // Resolves a different bean name from the recovery lookup below; both lookups take the
        // shared model out of its EM wrapper by casting.
        EMEDNFaultModel emFaultModel = (EMEDNFaultModel)EMObjectUtil.getEMObject("viewScope.rf_edn_fault_model");
        EDNFaultModel ednFaultModel = (EDNFaultModel)emFaultModel.getSharedModel();
        return ednFaultModel;
    }

    private FaultRecoveryModel _getFaultRecoveryModelModel()
    {
        EMFaultRecoveryModel emFaultRecoveryModelModel = (EMFaultRecoveryModel)EMObjectUtil.getEMObject("viewScope.edn_fault_recovery_model");
        FaultRecoveryModel faultRecoveryModelModel = (FaultRecoveryModel)emFaultRecoveryModelModel.getSharedModel();
        return faultRecoveryModelModel;
    }
    

    private void _debug(String aString)
    {
        _ednLog.info("DEBUG: FaultsPageModel: " + aString);
    }

    public void setFaultRecoveryAction(FaultRecoveryModel.FaultRecoveryAction newfaultRecoveryAction)
    {
        faultRecoveryAction = newfaultRecoveryAction;
    }

    public FaultRecoveryModel.FaultRecoveryAction getFaultRecoveryAction()
    {
        return faultRecoveryAction;
    }

}
