/*
 * Backs the human workflow audit trail view with a task audit tree and ten task detail strings.
 * getTreeModel rebuilds the tree only after the inherited setAuditTrail sets updateModel, then
 * clears the flag and expands non-text nodes via setTreeState. Every detail getter checks the
 * shared updateTaksDetails flag: the first one called after setAuditTrail copies all ten values
 * from the model's task detail map and clears the flag, so the rest return cached fields. Values
 * the map lacks keep their previous content, which starts as "-".
 */
package oracle.sysman.emai.view.soa.instance.auditTrail;

import java.util.HashMap;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.instance.auditTrail.ComponentAuditTrailModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class HumanWorkflowAuditTrailView extends ComponentAuditTrailView {
	public final static String BEAN_NAME = "viewScope.emai_view_soa_HumanWorkflowAuditTrailView";
	private static final Logger s_log = Logger.getLogger(HumanWorkflowAuditTrailView.class);
	
	/**
	 * Each detail field starts as "-" and keeps its last value whenever a refresh does not supply
	 * its key.
	 */
	private String taskId="-";
	private String state="-";
	private String outcome="-";
	private String priority="-";
	private String creator="-";
	private String creationDate="-";
	private String modifiedDate="-";
	private String expirationDate="-";
	private String assignes="-";
	private String acquiredBy="-";

	
	
	
	public HumanWorkflowAuditTrailView() {
		s_log.finest("### HumanWorkflowAuditTrailView");
	}
	
	public ComponentAuditTrailModel getModel() {
		return model;
	}
	public void setModel(ComponentAuditTrailModel model) {
		s_log.finest("### setModel"+model);
		this.model = model;
	}
	
	/*
	 * Returns Trinidad Tree Model for Human Workflow Audit Trail
	 */
	
	public TreeModel getTreeModel() {
		s_log.finest("### getTreeModel"+updateModel);
		if (updateModel){
			setTreeModel();
			updateModel=false;
		}
		return _auditTree;
	}
	
	/*
	 * makes a call to Model layer to retrieve set of nodes for Human Workflow Audit Trail.
	 * converts it into tree model.
	 */
	private void setTreeModel(){
		// A null list leaves the previous _auditTree in place, yet the disclosure keys below are
		// still cleared and rebuilt for that remaining tree.
		if (model.getHumanWorkflowAuditTrail() != null) {
			_auditTree = new ChildPropertyTreeModel(model.getHumanWorkflowAuditTrail(), "kids");
		}
		
		// Clears the old expansion keys first so setTreeState starts the new set without keys from
		// an earlier tree.
		if (_richTree!=null && _richTree.getDisclosedRowKeys()!=null){
			_richTree.getDisclosedRowKeys().clear();
		}
		if (_auditTree!=null) {
			setTreeState(_auditTree, _richTree);
		}
	}
	
	/**
	 * Returns true for any non-null list from the model, including an empty one.
	 */
	public boolean isAuditTrailAvailable(){
		
		if (model.getHumanWorkflowAuditTrail() == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Copies the task detail map into the fields, treating the literal string "NULL" as no value;
	 * e.g. PRIORITY "3" gives "3", PRIORITY "NULL" gives "-".
	 */
	private void setHumanTaskDetails() {
		HashMap taskDetails = model.getTaskDetails();
		// A null map or one with fewer than ten entries changes nothing, so all fields keep their
		// earlier values.
		if (taskDetails != null && taskDetails.size() >= 10) {
			if (taskDetails.containsKey("TASK_NUMBER")) {
				String taskId = (String) taskDetails.get("TASK_NUMBER");
				if (!taskId.equals("NULL")) {
					setTaskId(taskId);
				}else {
					setTaskId ("-");
				}
			}

			if (taskDetails.containsKey("PRIORITY")) {
				String priority = (String) taskDetails.get("PRIORITY");
				if (!priority.equals("NULL")) {
					setPriority(priority);
				}else {
					setPriority ("-");
				}
			}
			if (taskDetails.containsKey("STATE")) {
				String state = (String) taskDetails.get("STATE");
				if (!state.equals("NULL")) {
					setState(state);
				}else {
					setState ("-");
				}
			}
			if (taskDetails.containsKey("OUTCOME")) {
				String outcome = (String) taskDetails.get("OUTCOME");
				if (!outcome.equals("NULL")) {
					setOutcome(outcome);
				}else {
					// Unlike the other fields, a "NULL" outcome becomes an empty string rather
					// than "-".
					setOutcome ("");
				}
			}
			if (taskDetails.containsKey("CREATOR")) {
				String creator = (String) taskDetails.get("CREATOR");
				if (!creator.equals("NULL")) {
					setCreator(creator);
				}else {
					setCreator ("-");
				}
			}
			if (taskDetails.containsKey("CREATED_DATE")) {
				String createdDate = (String) taskDetails.get("CREATED_DATE");
				if (!createdDate.equals("NULL")) {
					setCreationDate(createdDate);
				}else {
					setCreationDate ("-");
				}
			}
			if (taskDetails.containsKey("MODIFIED_DATE")) {
				String modifiedDate = (String) taskDetails.get("MODIFIED_DATE");
				if (!modifiedDate.equals("NULL")) {
					setModifiedDate(modifiedDate);
				}else {
					setModifiedDate ("-");
				}
			}
			if (taskDetails.containsKey("EXPIRATION_DATE")) {
				String expirationDate = (String) taskDetails.get("EXPIRATION_DATE");
				if (!expirationDate.equals("NULL")) {
					setExpirationDate(expirationDate);
				}else {
					setExpirationDate ("-");
				}
			}
			if (taskDetails.containsKey("ASSIGNES")) {
				String assignes = (String) taskDetails.get("ASSIGNES");
				if (!assignes.equals("NULL")) {
					setAssignes(assignes);
				}else {
					setAssignes ("-");
				}
			}
			if (taskDetails.containsKey("ACQUIRED_BY")) {
				String acquiredBy = (String) taskDetails.get("ACQUIRED_BY");
				if (!acquiredBy.equals("NULL")) {
					setAcquiredBy(acquiredBy);
				}else {
					setAcquiredBy ("-");
				}
			}
		}
	}
	/**
	 * The setters leave updateTaksDetails untouched, so a value set here while the flag is still
	 * true is replaced by the next getter's refresh when the map holds that key.
	 */
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public String getTaskId() {
		// Shared flag: whichever getter the page reads first triggers the single refresh for all
		// ten fields.
		if (updateTaksDetails){
	       setHumanTaskDetails();
    	   updateTaksDetails=false;
		}	
		return taskId;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getState() {
		if (updateTaksDetails){
	       setHumanTaskDetails();
    	   updateTaksDetails=false;
		}	
		return state;
	}
	public void setOutcome(String outcome) {
		this.outcome = outcome;
	}
	public String getOutcome() {
		if (updateTaksDetails){
	       setHumanTaskDetails();
    	   updateTaksDetails=false;
		}	
		return outcome;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public String getPriority() {
		if (updateTaksDetails){
	       setHumanTaskDetails();
    	   updateTaksDetails=false;
		}	
		return priority;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getCreator() {
		if (updateTaksDetails){
	       setHumanTaskDetails();
    	   updateTaksDetails=false;
		}	
		return creator;
	}
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}
	public String getCreationDate() {
		if (updateTaksDetails){
	       setHumanTaskDetails();
    	   updateTaksDetails=false;
		}	
		return creationDate;
	}
	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	public String getModifiedDate() {
		if (updateTaksDetails){
	       setHumanTaskDetails();
    	   updateTaksDetails=false;
		}	
		return modifiedDate;
	}
	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}
	public String getExpirationDate() {
		// Same lazy refresh as the other getters; after it runs, the map is not read again until
		// setAuditTrail sets the flag anew.
		if (updateTaksDetails){
	       setHumanTaskDetails();
     	   updateTaksDetails=false;
		}	
		return expirationDate;
	}
	public void setAssignes(String assignes) {
		this.assignes = assignes;
	}
	public String getAssignes() {
		if (updateTaksDetails){
	       setHumanTaskDetails();
     	   updateTaksDetails=false;
		}	
		return assignes;
	}
	public void setAcquiredBy(String acquiredBy) {
		this.acquiredBy = acquiredBy;
	}
	/**
	 * Last of the ten lazy getters; reading only this one still refreshes every field, not just
	 * acquiredBy.
	 */
	public String getAcquiredBy() {
		if (updateTaksDetails){
	       setHumanTaskDetails();
     	   updateTaksDetails=false;
		}	
		return acquiredBy;
	}
}
