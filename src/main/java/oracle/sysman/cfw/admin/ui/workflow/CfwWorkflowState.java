/*
 * Plain holder of one user's workflow page selection, which CfwWorkflowView fills from the model,
 * stores in the per-user cache and later reads back to restore the page.
 */
package oracle.sysman.cfw.admin.ui.workflow;

public class CfwWorkflowState {
	
	private String treeSelection;
	private String stepSelection;
	
	private boolean showWorkflow;
	private int stepWeight;
	/**
	 * Holds the whole workflow object, steps included, while its name is kept separately in
	 * treeSelection.
	 */
	private CfwWorkflow workflow;
	
	public CfwWorkflowState() {};
	
	public void setTreeSelection(String treeSelection) {
		this.treeSelection = treeSelection;
	}
	public String getTreeSelection() {
		return treeSelection;
	}

	public void setStepSelection(String stepSelection) {
		this.stepSelection = stepSelection;
	}

	public String getStepSelection() {
		return stepSelection;
	}
	public void setShowWorkflow(boolean showWorkflow) {
		this.showWorkflow = showWorkflow;
	}
	public boolean isShowWorkflow() {
		return showWorkflow;
	}

	public void setStepWeight(int stepWeight) {
		this.stepWeight = stepWeight;
	}
	public int getStepWeight() {
		return stepWeight;
	}

	public void setWorkflow(CfwWorkflow workflow) {
		this.workflow = workflow;
	}

	public CfwWorkflow getWorkflow() {
		return workflow;
	}
}
