/*
 * Essbase agent component whose reported status gains a clustered variant when its name marks it
 * as a member of an Essbase cluster.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.ComponentType;
import oracle.sysman.emai.model.bi.Status;

public class EssbaseAgentComponentImpl extends ComponentImpl{

    private static final String ESSBASE_CLUSTER_NAME = "essbasecluster";

    public EssbaseAgentComponentImpl() {
        setType(ComponentType.EssbaseAgent);
    }
    
    /**
     * Case-sensitive prefix test, so "essbasecluster2" counts as clustered but "EssbaseCluster2"
     * does not; the name must be set before status is asked for.
     */
    private boolean isClustered(){
        String name = getName();
        return name.startsWith(ESSBASE_CLUSTER_NAME);
     }
    
    @Override
    public Status getStatus() {
        Status baseStatus = super.getStatus();
        
        if (isClustered()){
            if (baseStatus == Status.UP){
                return Status.UP_CLUSTERED;
            } else if (baseStatus == Status.DOWN){
                return Status.DOWN_CLUSTERED;
            }
        }
        return baseStatus;
    }
}
