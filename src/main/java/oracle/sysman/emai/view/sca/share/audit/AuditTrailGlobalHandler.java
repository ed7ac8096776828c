package oracle.sysman.emai.view.sca.share.audit;

import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Bridges tree selection events to one registered AuditTrailHandler; only the most recently
 * registered handler receives them.
 */
public class AuditTrailGlobalHandler {

    public static String BEAN_NAME = "emPageScope.audit_trail_global_handler";
    
    AuditTrailHandler auditTrailHandler;
    
    protected void initializeSCAData() {
    }

    protected void initializeTestData() {

    }

    /**
     * An ADF Selection Listener that passes the selected node on to the
     * registered handler.
     * 
     * @param sel 
     */
    public void select(SelectionEvent sel) {
        AuditTreeNode selectedNode = _getSelectedNode(sel);
        // Needs registerListener to have run first, or this throws a NullPointerException. The
        // node passed on is currently always null.
        auditTrailHandler.handleNodeSelection(selectedNode);
    }
    
    // Private ----------------------------------------------------------------
    private AuditTreeNode _getSelectedNode(SelectionEvent selEven)
    {
      // No selected node information is taken from the event yet.
      AuditTreeNode currentNode = null;

      return currentNode;
    }

    /**
     * Replaces any handler registered earlier.
     */
    public void registerListener(AuditTrailHandler handler) { this.auditTrailHandler = handler;}

}
