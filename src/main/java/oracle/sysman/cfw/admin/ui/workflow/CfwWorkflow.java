/*
 * Models one node of the workflow tree. A node is either a service-type workflow whose steps sit
 * in a TreeMap keyed by step weight, or a node of type CFW_SERVICE_FAMILIES that aggregates its
 * children. Step counts, the remaining-step text and the status text and icon are computed from
 * step statuses, and a family sums the same counts over its children. getSortedSteps caches a list
 * view of the map, and getStepStatusDesc and getStepStatusIcon compute their values once through
 * getStatus. Most counting and description methods call type.equals, so type must be set before
 * they are used.
 */
package oracle.sysman.cfw.admin.ui.workflow;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStatus;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowWeight;
import oracle.sysman.emInternalSDK.cfw.core.workflow.handler.AbstractWorkflowHandler;

public class CfwWorkflow {
	
	/**
	 * Keyed by step weight, so iteration and getSortedSteps run in ascending weight order.
	 */
	private TreeMap<Integer, CfwWorkflowStep> currentSteps;
	/**
	 * Lazily built snapshot of currentSteps; setCurrentSteps resets it but addStep does not, so
	 * steps added after the first getSortedSteps call are missing from it until the map is
	 * replaced.
	 */
	private List<CfwWorkflowStep> sortedSteps;
	private ServiceType serviceType;
	private String name;
	private String value;
	private String desc;
	private String icon;
	private String stepKey;
	private List<CfwWorkflow> children;
	private String parent;
	private String type;
	private String stepStatus;
	private String stepStatusDesc;
	private String stepStatusIcon;
	private AbstractWorkflowHandler workflowHandler;
	private boolean licensed;
	private String licenseDesc;
	
	public CfwWorkflow(String name, String value, String desc,
			String type, String parent, List<CfwWorkflow> children) {
		this.name = name;
		this.value = value;
		this.type = type;
		this.desc = desc;
		this.children = children;
		this.parent = parent;
		currentSteps = new TreeMap<Integer, CfwWorkflowStep>();
	}

	/**
	 * Leaves type null; set it before calling the counting or description methods.
	 */
	public CfwWorkflow(ServiceType serviceType) {
		this.serviceType = serviceType;
		currentSteps = new TreeMap<Integer, CfwWorkflowStep>();
	}
	
	public int getFirstStep() {
		List<CfwWorkflowStep> steps = getSortedSteps();
		if (steps.size() > 0) {
			return steps.get(0).getStepWeight();
		} else {
			// With no steps, falls back to the service overview weight.
			return CfwWorkflowWeight.SERVICE_OVERVIEW;
		}
	}

	public int getCompletedSteps() {
		// Example: steps with statuses CONFIGURED, OPTIONAL, NOT_CONFIGURED, INFORMATION and null
		// give 2 completed; INFORMATION and null steps never count.
		int completed = 0;
		if (type.equals("CFW_SERVICE_FAMILIES")) {
			completed = getFamilyCompletedSteps();
		} else {
			for (CfwWorkflowStep wfs : getSortedSteps()) {
				if (wfs.getStepStatus() != null &&
						!wfs.getStepStatus().equals(CfwWorkflowStatus.INFORMATION)) {
					if (wfs.getStepStatus().equals(CfwWorkflowStatus.CONFIGURED) ||
							wfs.getStepStatus().equals(CfwWorkflowStatus.OPTIONAL)) {
						completed++;
					}
				}
			}
		}
		
		return completed;
	}

	public int getFamilyCompletedSteps() {
		int num= 0;
		for (CfwWorkflow wf : getChildren()) {
			num += wf.getCompletedSteps();
		}
		return num;
	}

	public void getStatus() {
		// Sets stepStatusDesc and stepStatusIcon instead of returning a value; the family branch
		// recomputes the same sums that getTotalSteps and getCompletedSteps already return for a
		// family.
		int total = getTotalSteps();
		int completed = getCompletedSteps();
		if (type.equals("CFW_SERVICE_FAMILIES")) {
			total = getFamilyTotalSteps();
			completed = getFamilyCompletedSteps();
		}
		// Zero completed reads as not started even when the total is also zero; the example
		// statuses above give 2 of 4 counted steps, which is partly completed.
		if (completed == 0) {
			stepStatusDesc = CfwAdminUiUtil.getResourceString("WORKFLOW_NOT_STARTED");
			stepStatusIcon = "/images/warning.png";
		} else if (completed < total) {
			stepStatusDesc = CfwAdminUiUtil.getResourceString("WORKFLOW_PART_COMPLETED");
			stepStatusIcon = "/images/minor_warning_16x16.png";
		} else {
			stepStatusDesc = CfwAdminUiUtil.getResourceString("WORKFLOW_COMPLETED");
			stepStatusIcon = "/images/checkmark.png";
		}
	}
	
	public int getTotalSteps() {
		if (type.equals("CFW_SERVICE_FAMILIES")) {
			return getFamilyTotalSteps();
		} else {
			int count = 0;
			for (CfwWorkflowStep wfs : getSortedSteps()) {
				// Counts every step except INFORMATION ones, so steps with no status count toward
				// the total.
				if (wfs.getStepStatus() == null || 
						!wfs.getStepStatus().equals(CfwWorkflowStatus.INFORMATION)) {
					count++;
				}
			}
			return count;
		}
	}

	public int getReqStepsRemaining() {
		if (type.equals("CFW_SERVICE_FAMILIES")) {
			return getFamilyReqStepsRemaining();
		} else {
			int count = 0;
			for (CfwWorkflowStep wfs : getSortedSteps()) {
				// A step with no status counts as still required, as does NOT_CONFIGURED; for the
				// example statuses above this gives 2.
				if (wfs.getStepStatus() == null || 
						wfs.getStepStatus().equals(CfwWorkflowStatus.NOT_CONFIGURED)) {
					count++;
				}
			}
			return count;
		}
	}
	
	public int getFamilyReqStepsRemaining() {
		int num = 0;
		for (CfwWorkflow wf : getChildren()) {
			num += wf.getReqStepsRemaining();
		}
		return num;
	}
	
	public int getFamilyTotalSteps() {
		// Example: a family with children of 3 and 2 total steps reports 5; with no children the
		// sum is 0.
		int num= 0;
		for (CfwWorkflow wf : getChildren()) {
			num += wf.getTotalSteps();
		}
		return num;		
	}
	
	public void setSortedSteps(List<CfwWorkflowStep> sortedSteps) {
		this.sortedSteps = sortedSteps;
	}

	public List<CfwWorkflowStep> getSortedSteps() {
		if (sortedSteps == null) {
			sortedSteps = new ArrayList<CfwWorkflowStep>(
					currentSteps.values());
		}
		return sortedSteps;
	}

	public CfwWorkflowStep getStep(int weight) {
		// Reads the map directly, so it sees steps added after sortedSteps was built; returns null
		// for an unknown weight.
		return currentSteps.get(weight);
	}

	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public void setCurrentSteps(TreeMap<Integer, CfwWorkflowStep> currentSteps) {
		this.currentSteps = currentSteps;
		sortedSteps = null;
	}

	public TreeMap<Integer, CfwWorkflowStep> getCurrentSteps() {
		return currentSteps;
	}

	public void addStep(CfwWorkflowStep step) {
		currentSteps.put(step.getStepWeight(), step);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		// Family descriptions come from the handler when it supplies one, else from the list of
		// child names; other types return the stored desc.
		if (type.equals("CFW_SERVICE_FAMILIES")) {
			if (workflowHandler != null &&
					workflowHandler.getFamilyWorkflowDescription() != null) {
				return workflowHandler.getFamilyWorkflowDescription();
			} else {
				return getFamilyDesc();
			}
		}
		return desc;
	}

	public void setChildren(List<CfwWorkflow> children) {
		this.children = children;
	}

	public List<CfwWorkflow> getChildren() {
		// Creates an empty list on demand, so family sums over a node without children yield 0
		// instead of failing.
		if (null == children) {
			children = new ArrayList<CfwWorkflow>();
		}
		return children;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getParent() {
		return parent;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setStepStatus(String stepStatus) {
		this.stepStatus = stepStatus;
	}

	public String getStepStatus() {
		// Returns the remaining required step count as text for service-type nodes, and an empty
		// string for families or when type is null; the stored stepStatus is not consulted.
		if (type != null &&
				!type.equals("CFW_SERVICE_FAMILIES")) {
			return Integer.toString(getReqStepsRemaining());
		}
		return "";
	}

	public void setWorkflowHandler(AbstractWorkflowHandler workflowHandler) {
		this.workflowHandler = workflowHandler;
	}

	public AbstractWorkflowHandler getWorkflowHandler() {
		return workflowHandler;
	}

	public void setStepStatusDesc(String stepStatusDesc) {
		this.stepStatusDesc = stepStatusDesc;
	}

	public String getStepStatusDesc() {
		// Computed once through getStatus and then kept; the setter can override it, or clear it
		// with null to force a recompute on the next call.
		if (stepStatusDesc == null)
			getStatus();
		return stepStatusDesc;
	}

	public void setStepStatusIcon(String stepStatusIcon) {
		this.stepStatusIcon = stepStatusIcon;
	}

	public String getStepStatusIcon() {
		if (stepStatusIcon == null)
			getStatus();
		return stepStatusIcon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	public void setStepKey(String stepKey) {
		this.stepKey = stepKey;
	}

	public String getStepKey() {
		return stepKey;
	}
	
	public String getFamilyDesc() {
		StringBuffer services = new StringBuffer();
		for (CfwWorkflow wf : getChildren()) {
			// Example: children named A and B produce "A, B" for the resource string.
			if (services.length() > 0) services.append(", ");
			services.append(wf.getName());
		}
		return CfwAdminUiUtil.getResourceString("WORKFLOW_FAMILY_DESC", services);
	}

	public void setLicensed(boolean licensed) {
		this.licensed = licensed;
	}

	public boolean isLicensed() {
		return licensed;
	}

	public void setLicenseDesc(String licenseDesc) {
		this.licenseDesc = licenseDesc;
	}

	public String getLicenseDesc() {
		// Derived from the licensed flag only.
		if (licensed) {
			return CfwAdminUiUtil.getResourceString("LICENSED") ;
		} else {
			return CfwAdminUiUtil.getResourceString("NOT_LICENSED");
		}
	}
}
