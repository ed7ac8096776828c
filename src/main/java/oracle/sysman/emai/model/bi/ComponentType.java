package oracle.sysman.emai.model.bi;

/**
 * First flag is cluster and second is active/passive. The two-argument form shows the single point
 * of failure flag only for non-cluster types, keeps the type enabled, and marks it non-Essbase.
 * The Essbase types set all five flags explicitly.
 */
public enum ComponentType {
    Server(false, false),
    PresentationServer(false, false),
    Scheduler(false, true),
    ServerCluster(true, false),
    PresentationServerCluster(true, false),
    SchedulerCluster(true, false),
    ClusterController(false, true),
    ClusterControllerCluster(true, false),
    JavaHost(false, false),
    JavaHostCluster(true, false), 
    EssbaseAgent(false, true, true, true,true),
    EssbaseAgentCluster(true, false, false, true,true),
    EssbaseApplication(false, false, false, true,true),
    EssbaseApplicationCluster(true, false, false, true,true);


    private boolean isCluster;
    private boolean isActivePassive;
    private boolean isSPOFVisible;
    private boolean enabled = true;
    private boolean isEssbaseType = false;

    ComponentType(boolean isCluster, boolean isActivePassive) {
        this.isCluster = isCluster;
        this.isActivePassive = isActivePassive;
        this.isSPOFVisible = !isCluster;
    }

    /**
     * Calls the two-argument constructor first, then overwrites the single point of failure flag
     * it derived.
     */
    ComponentType( boolean isCluster, boolean isActivePassive, boolean isSPOFVisible, boolean enabled, boolean isEssbaseType) {
        this( isCluster, isActivePassive);
        this.isSPOFVisible = isSPOFVisible;
        this.enabled = enabled;
        this.isEssbaseType = isEssbaseType;
    }

    public boolean isClusterType() {
        return this.isCluster;
    }

    /**
     * Returns true if this could be a cluster container defined with active/passive high availability - a single point of failure availability feature.
     */
    public boolean isActivePassiveType() {
        return this.isActivePassive;
    }

    /**
     * Returns true if the component is a single point of failure.
     */
    public boolean isSPOFVisibleType() {
        return this.isSPOFVisible;
    }

    /**
     * Returns true if the component type is enabled for availability metrics.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns true if the component type is an Essbase type.
     */
    public boolean isEssbaseType() {
        return this.isEssbaseType;
    }
}
