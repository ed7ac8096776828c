/*
 * Supplies the federation tables for a cluster target. initModel stores the target name and type,
 * resolves the target instance and gets the cluster business object from the factory.
 * collectFederationMetrics then replaces fedBean with that object's federation metrics, which the
 * page reads through getFedBean. initModel must run before collectFederationMetrics, or only an
 * empty bean is produced.
 */
package oracle.sysman.as.coherence.model.cluster;

import oracle.sysman.as.coherence.model.bo.IClusterBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.dvo.FederationTablesBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ClusterFederationModel extends GenericCoherenceModel {

    public static final String BEAN_NAME                   = "pageFlowScope.as_coherence_clusterFedModel";
    private String targetName;
    private String targetType;
    private IClusterBO clusterBO;
    private FederationTablesBean fedBean;
    
    private static final LoggerWrapper m_log = new LoggerWrapper(ClusterFederationModel.class);
    
    /**
     * A failed lookup is only logged, leaving clusterBO null so collectFederationMetrics then
     * gives empty tables.
     */
    public void initModel(String tgtName, String tgtType){
        // The superclass initialization runs before the name and type passed in are stored.
        super.initializeData();
        targetName = tgtName;
        targetType = tgtType;
        try{
            // Both the lookup and the factory call are inside the try, so a failure in either one
            // leaves clusterBO unset.
            TargetInstance target = super.getTargetInstance(targetName, targetType);
            /*
             * Get the Cluster BO Model Object
             */
            clusterBO = (IClusterBO) BOFactoryBean.getCoherenceBOBean("oracle_coherence", target);
        }
        catch(Exception e){
            m_log.error("Error while initializing the Cluster Federation Model Bean",e);        
        }
    }
    

    /**
     * Replaces the whole table bean on each call; an empty one unless initModel succeeded first.
     */
    public void collectFederationMetrics(){
    	if (clusterBO == null) {
    		fedBean = new FederationTablesBean();
    		return;
    	}
    	fedBean = clusterBO.getFederationMetrics();
    }


    /**
     * These overrides keep the name and type in this bean's own fields, which initModel also
     * writes.
     */
    @Override
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    @Override
    public String getTargetName() {
        return targetName;
    }

    @Override
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    @Override
    public String getTargetType() {
        return targetType;
    }


    public void setFedBean(FederationTablesBean fedBean) {
        this.fedBean = fedBean;
    }

    public FederationTablesBean getFedBean() {
        return fedBean;
    }
}
