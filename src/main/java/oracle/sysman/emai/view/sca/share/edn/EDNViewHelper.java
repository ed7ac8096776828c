/*
 * Looks up EDN models and page models by fixed keys, and for the event, subscriber and fault
 * models it also unwraps the shared model from its EM wrapper. Page models are resolved through
 * AdfUtil.resolveVariable and models through AppModelUtil.getModel. The helper holds no state and
 * caches nothing, so each call does a fresh lookup. Each cast throws ClassCastException if the
 * bean bound to a key has a different type.
 */
package oracle.sysman.emai.view.sca.share.edn;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.edn.EDNEventModel;
import oracle.sysman.emai.model.sca.share.edn.EDNFaultModel;
import oracle.sysman.emai.model.sca.share.edn.EDNSubscriberModel;
import oracle.sysman.emai.model.sca.share.edn.FaultRecoveryModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.soainfra.edn.EMEDNEventModel;
import oracle.sysman.emai.model.sca.soainfra.edn.EMEDNFaultModel;
import oracle.sysman.emai.model.sca.soainfra.edn.EMEDNSubscriberModel;
import oracle.sysman.emai.model.sca.soainfra.edn.EMFaultRecoveryModel;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.AgentPageModel;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.EventsPageModel;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.FaultsPageModel;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.SubscriptionLOVPageModel;
import oracle.sysman.emai.pagemodel.sca.soainfra.edn.SubscriptionPageModel;

public class EDNViewHelper {

    public EDNViewHelper()
    {

    }

    public SubscriptionQueryModel getSubscriptionQueryModel() {
        // Uses the query model's own bean-name constant rather than a literal key.
        return (SubscriptionQueryModel)AdfUtil.resolveVariable(SubscriptionQueryModel.BEAN_NAME);
    }

    public EDNEventModel getEDNEventModel() {
       // Returns the shared model held by the EM wrapper; getEMEDNEventModel uses the same key and
       // returns the wrapper itself.
       return (EDNEventModel)((EMEDNEventModel) AppModelUtil.getModel("viewScope.edn_event_model")).getSharedModel();
    }

    public EMEDNEventModel getEMEDNEventModel() {
       return (EMEDNEventModel) AppModelUtil.getModel("viewScope.edn_event_model");
    }

    public EventsPageModel getEventsPageModel() {
        return (EventsPageModel) AdfUtil.resolveVariable("viewScope.edn_event_page_model");
    }
    
    public SubscriptionLOVPageModel getSubscriptionLOVPageModel() {
            // Returns the singleton instead of doing a scoped lookup.
            return SubscriptionLOVPageModel.getInstance();
    }
    
    public EDNSubscriberModel getEDNSubscriberModel() {
       // Gives the subscriber model that EDNFaultQueryModel consults for DB support, namespaces
       // and events.
       return (EDNSubscriberModel)((EMEDNSubscriberModel) AppModelUtil.getModel("viewScope.edn_subscriber_model")).getSharedModel();
    }
    
    public EMEDNSubscriberModel getEMEDNSubscriberModel() {
       return (EMEDNSubscriberModel) AppModelUtil.getModel("viewScope.edn_subscriber_model");
    }
    
    public SubscriptionPageModel getSubscriptionPageModel() {
        return (SubscriptionPageModel) AdfUtil.resolveVariable("viewScope.edn_subscription_page_model");
    }

    public AgentPageModel getAgentPageModel() {
        return (AgentPageModel) AdfUtil.resolveVariable("viewScope.edn_agent_page_model");
    }
    
    public EDNFaultModel getEDNFaultModel() {
       // Same key as EDNFaultHandler.getModelId.
       return (EDNFaultModel)((EMEDNFaultModel) AppModelUtil.getModel("viewScope.rf_edn_fault_model")).getSharedModel();
    }
    
    public EMEDNFaultModel getEMEDNFaultModel() {
       return (EMEDNFaultModel) AppModelUtil.getModel("viewScope.rf_edn_fault_model");
    }
    
    public FaultRecoveryModel getFaultRecoveryModel() {
       // Unwraps the shared fault-recovery model from its EM wrapper.
       return (FaultRecoveryModel)((EMFaultRecoveryModel) AppModelUtil.getModel("viewScope.edn_fault_recovery_model")).getSharedModel();
    }
    
    public FaultsPageModel getFaultsPageModel() {
            return (FaultsPageModel) AdfUtil.resolveVariable("viewScope.edn_faults_page_model");
    }
}
