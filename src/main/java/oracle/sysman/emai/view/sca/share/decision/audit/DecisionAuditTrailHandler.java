/*
 * Handles audit tree selection for a decision instance. It looks up the shared DecisionInstance
 * registered under that class's bean name and passes the selected node to the instance's audit
 * trail model. Both initialisation hooks are empty, so no data is prepared before a selection
 * arrives.
 */
package oracle.sysman.emai.view.sca.share.decision.audit;

import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;
import oracle.sysman.emai.model.sca.share.decision.DecisionInstance;
import oracle.sysman.emai.model.sca.share.decision.audit.DecisionAuditTrailModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.view.sca.share.audit.AuditTrailHandler;

public class DecisionAuditTrailHandler  extends AuditTrailHandler
{
  public static String BEAN_NAME  = "decision_audit_trail_handler";


  public DecisionAuditTrailHandler() {
    
  }

  protected void initializeSCAData()
  {
  }

  protected void initializeTestData()
  {
  }

  @Override
  public void handleNodeSelection(AuditTreeNode selectedNode)
  {
  System.out.println("Called DecisionAuditTrailHandler.handleNodeSelection()");
    // Looked up on every selection rather than cached, so the instance currently shared under the
    // bean name is the one updated.
    DecisionInstance decsInstance = this.getDecisionInstance();
    DecisionAuditTrailModel l_AuditTrailModel = decsInstance.getAuditTrailModel();
    l_AuditTrailModel.updateModel(selectedNode);
  }
  
  private DecisionInstance getDecisionInstance()
  {
   // The shared model must be a DecisionInstance, or the cast throws.
   return (DecisionInstance)(Object)AppModelUtil.getModel(DecisionInstance.BEAN_NAME).getSharedModel();
  }
  

 }
