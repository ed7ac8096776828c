/*
 * Holds one activity-level recovery entry: the activity's label and instance, and a component
 * instance DN derived when the composite DN is set. Call setInstanceLabel before setCompositeDN,
 * because the DN is built from the label at that moment and a later label change does not rebuild
 * it.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine.recovery;

import oracle.soa.management.facade.ActivityInstance;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;

public class ActRecoveryItem extends RecoveryItem {
	
	String activityLabel;
	String instanceLabel;
	private ComponentInstanceDN componentInstanceDN = null;
	private ActivityInstance activityInstance;
	
	public void setActivityLabel(String label) {
		activityLabel = label;
	}

	public String getActivityLabel() {
		return this.activityLabel;
	}

	public void setActivityInstance(ActivityInstance activityInstance) {
		this.activityInstance = activityInstance;
	}
	
	public ActivityInstance getActivityInstance() {
		return this.activityInstance;
	}

	public void setInstanceLabel(String instanceLabel) {
		this.instanceLabel = instanceLabel;
	}
	
	public String getInstanceLabel() {
		return this.instanceLabel;
	}
	
	/**
	 * Returns null until setCompositeDN has run.
	 */
	public ComponentInstanceDN getInstanceDN() {
		return this.componentInstanceDN;
	}

	@Override
	public void setCompositeDN(CompositeDN _compositeDN) {
		super.setCompositeDN(_compositeDN);
		// The component info's DN is cast to ComponentDN, so a DN of another type throws
		// ClassCastException here.
		this.componentInstanceDN = new ComponentInstanceDN(
				(ComponentDN) this.getComponentInfo().getDN(), this.instanceLabel);
	}

}
