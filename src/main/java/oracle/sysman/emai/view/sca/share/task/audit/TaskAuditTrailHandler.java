/*
 * Connects the task audit trail tree to the shared TaskInstance model, which is looked up by bean
 * name on each use rather than kept in a field. Selecting a node passes it to the instance's audit
 * trail model to update. Expanding a node makes the first newly added key the tree's current row;
 * if that row is an activity node, the audit trail is fetched again and the tree re-rendered. The
 * two initialize methods do nothing here.
 */
package oracle.sysman.emai.view.sca.share.task.audit;

import java.util.Iterator;

import oracle.sysman.emai.model.sca.share.audit.AuditTreeActivityNode;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;
import oracle.sysman.emai.model.sca.share.task.TaskInstance;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.view.sca.share.audit.AuditTrailHandler;

import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class TaskAuditTrailHandler extends AuditTrailHandler {
	
	public static String BEAN_NAME = "task_audit_trail_handler";
	
	
	public TaskAuditTrailHandler() {
		super();
	}

	protected void initializeSCAData(){
	}

	protected void initializeTestData(){
		
	}

    private TaskInstance getTaskInstance(){
		return (TaskInstance) AppModelUtil.getModel(TaskInstance.BEAN_NAME).getSharedModel();
   	}
	
	public void handleNodeSelection(AuditTreeNode selectedNode){
		System.out.println("Called TaskAuditTrailHandler.handleNodeSelection()");
		TaskInstance l_AuditTrailModel = this.getTaskInstance();
		l_AuditTrailModel.getAuditTrailModel().updateModel(selectedNode);
	}

	public void onDisclosure(RowDisclosureEvent event) {
		System.out.println("onDisclosure "+event.getAddedSet());
		RowKeySet set = event.getAddedSet();
		if (set!=null && set.size()>= 1) {
			Iterator it = set.iterator();
			UIXTree tree = (UIXTree)event.getSource();
			// Only the first key in the added set is examined, and any further keys from the same
			// event are ignored; setRowKey makes that key current so getRowData returns its node.
			if (it.hasNext()) {
				Object key = it.next();
				tree.setRowKey(key);
				System.out.println("Selected node=" + tree.getRowData());
				if (tree.getRowData() instanceof AuditTreeActivityNode) {
					TaskInstance l_AuditTrailModel = this.getTaskInstance();
					l_AuditTrailModel.getAuditTrail("no");
					RequestContext afContext = RequestContext.getCurrentInstance();
					afContext.addPartialTarget(tree);
				}			
			}
		}
	}

}
