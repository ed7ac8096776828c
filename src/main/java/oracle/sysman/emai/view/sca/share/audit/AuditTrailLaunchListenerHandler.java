/*
 * Clears cached audit trail data on the shared model of one SOA component type when an audit trail
 * dialog is launched. launchListener reads "component_type" from the Trinidad page flow scope and
 * passes it to clearAuditTrail. That method dispatches on the exact lowercase values mediator,
 * bpel, task or decision, and does nothing for any other value, null or blank. Each clear helper
 * resolves its app model through AppModelUtil by a bean name and casts the shared model to the
 * component's type. It then logs any Exception at debug level instead of propagating it.
 */
package oracle.sysman.emai.view.sca.share.audit;

import javax.faces.context.FacesContext;

import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.bpel.BPELInstance;
import oracle.sysman.emai.model.sca.share.decision.DecisionInstance;
import oracle.sysman.emai.model.sca.share.mediator.MediatorInstanceModel;
import oracle.sysman.emai.model.sca.share.task.TaskInstance;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.LaunchEvent;

public class AuditTrailLaunchListenerHandler {   
    public static String BEAN_NAME = "audittrail_launch_listener";
    private static final Logger _log = Logger.getLogger(AuditTrailLaunchListenerHandler.class);
    public void launchListener(LaunchEvent event)
    {
      _debug("\n\n\n\n ======== >>>>>>>>>> AUDIT TRAIL LAUNCH LISTENER ...");
      try {
        RequestContext afContext = RequestContext.getCurrentInstance();
        // If the page flow scope has no component_type entry, this is null and clearAuditTrail
        // then does nothing.
        String component_type = (String)afContext.getPageFlowScope().get("component_type");
        _debug("\n\n ======== >>>>>>>>>> component_type = " + component_type);
        clearAuditTrail(component_type); //always clear it
      }
      catch (Exception x) {
        _debug(x);
      }
    }
    
    public void clearAuditTrail(String component_type) {
      // Matching is case sensitive and untrimmed: " bpel" passes the blank check but matches no
      // branch.
      if (component_type != null && !component_type.trim().equals("")) {  
        if ("mediator".equals(component_type)) {
          clearMediatorAuditTrail();
        }
        else if ("bpel".equals(component_type)) {
          clearBPELAuditTrail();
        }
        else if ("task".equals(component_type)) {
          clearTaskAuditTrail();
        }
        else if ("decision".equals(component_type)) {
          clearDecisionAuditTrail();
        }
      }
    }
    
    private void clearMediatorAuditTrail() {
      try {
        FacesContext fc = FacesContext.getCurrentInstance();
        MediatorInstanceModel instModel = getMediatorInstanceModel();
        if (instModel != null)
          instModel.clear();  
      }
      catch (Exception x) {
        _debug(x);
      }
    }
    
    public MediatorInstanceModel getMediatorInstanceModel() {
      // When called from clearMediatorAuditTrail, a null app model or a shared model of another
      // type throws here and is logged there instead of propagated.
      SCASharedModel scaSharedModel = AppModelUtil.getModel(MediatorInstanceModel.BEAN_NAME).getSharedModel();
      MediatorInstanceModel motivation = (MediatorInstanceModel)scaSharedModel;
      return motivation;
    }
    
    public BPELInstance getBPELInstanceModel() {
      // This uses the same viewScope key that ReusableEntityInstanceCommand.getAppModel resolves,
      // so both work on the shared model of the same app model bean.
      SCASharedModel scaSharedModel = AppModelUtil.getModel("viewScope.bpel_ComponentInstance").getSharedModel();
      BPELInstance bpel = (BPELInstance)scaSharedModel;
      return bpel;
    }
    
    private void clearBPELAuditTrail() {
      try {
        FacesContext fc = FacesContext.getCurrentInstance();
        BPELInstance instModel = getBPELInstanceModel();
        if (instModel != null)
          instModel.clearAuditTrailData();  
      }
      catch (Exception x) {
        _debug(x);
      }
    }
    
    private TaskInstance getTaskInstance() {
      SCASharedModel scaSharedModel = AppModelUtil.getModel(TaskInstance.BEAN_NAME).getSharedModel();
      TaskInstance motivation = (TaskInstance)scaSharedModel;
      return motivation;
    }
    
    private void clearTaskAuditTrail() {
      try {
        FacesContext fc = FacesContext.getCurrentInstance();
        TaskInstance instModel = getTaskInstance();
        if (instModel != null)
          instModel.clearAuditTrail();  
      }
      catch (Exception x) {
        _debug(x);
      }
    }
    
    private DecisionInstance getDecisionInstance() {
      SCASharedModel scaSharedModel = AppModelUtil.getModel(DecisionInstance.BEAN_NAME).getSharedModel();
      DecisionInstance motivation = (DecisionInstance)scaSharedModel;
      return motivation;
    }
    
    private void clearDecisionAuditTrail() {
      try {
        DecisionInstance instModel = getDecisionInstance();
        if (instModel != null)
          instModel.clearAuditTrail();  
      }
      catch (Exception x) {
        _debug(x);
      }
    }
    public void _debug(String msg) {_log.debug(msg);}
    /**
     * This logs at debug level and also prints the stack trace to standard output, whatever the
     * log level.
     */
    public void _debug(Throwable t) {_log.debug(t.getMessage(), t);t.printStackTrace(System.out);}
}
