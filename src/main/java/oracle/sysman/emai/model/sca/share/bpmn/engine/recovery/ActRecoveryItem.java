/*
 * Recovery entry for one activity instance: it carries an activity label, an instance label and
 * the facade activity instance. It also builds a component instance DN when the composite DN is
 * set. The instance label must be set before setCompositeDN, because the DN is built from the
 * label at that moment.
 */
package oracle.sysman.emai.model.sca.share.bpmn.engine.recovery;

import oracle.soa.management.facade.ActivityInstance;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;

public class ActRecoveryItem extends RecoveryItem {
    String activityLabel;
    String instanceLabel;
    private ComponentInstanceDN componentInstanceDN = null;
    private ActivityInstance activityInstance;
    
    public ActRecoveryItem() {
    }

    public void setActivityLabel(String activityLabel) {
        this.activityLabel = activityLabel;
    }

    public String getActivityLabel() {
        return activityLabel;
    }

    public void setActivityInstance(ActivityInstance activityInstance) {
        this.activityInstance = activityInstance;
    }

    public ActivityInstance getActivityInstance() {
        return activityInstance;
    }

    public void setInstanceLabel(String instanceLabel) {
        this.instanceLabel = instanceLabel;
    }

    public String getInstanceLabel() {
        return instanceLabel;
    }
   
    /**
     * Null until setCompositeDN runs, and not rebuilt if the instance label changes afterwards.
     */
    public ComponentInstanceDN getInstanceDN() {
        return componentInstanceDN;
    }

    @Override
    public void setCompositeDN(CompositeDN compositeDN) {
        super.setCompositeDN(compositeDN);
        /* Construct an instance DN for the caller */
        componentInstanceDN = new ComponentInstanceDN((ComponentDN)getComponentInfo().getDN(), instanceLabel);
    }
}
