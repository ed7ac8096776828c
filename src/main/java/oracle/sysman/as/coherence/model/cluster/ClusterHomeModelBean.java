/*
 * Model for the cluster home page. initializeData resolves the cluster business object from the
 * factory, then immediately loads the info message and asks whether new nodes are waiting to be
 * discovered, storing the answer in the flag. getIsFederatedCluster reads a target property on
 * each call instead of caching it.
 */
package oracle.sysman.as.coherence.model.cluster;

import java.util.ResourceBundle;

import oracle.sysman.as.coherence.model.bo.IClusterBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.rsc.CoherenceMsg;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ClusterHomeModelBean extends GenericCoherenceModel {
    public static final String BEAN_NAME                   = "viewScope.emas_model_coherence_clusterHomeModel";
    private static final LoggerWrapper m_log = new LoggerWrapper(ClusterHomeModelBean.class);
    /**
     * Stays false unless the business object is available and reports new nodes.
     */
    private Boolean newNodeDiscoveryFlag                    = false;
    private String message;
    private IClusterBO clusterBO                           = null;
   
    @Override
    public void initializeData(){
        m_log.debug("++++++++++++++ Initialized ClusterHomeModelBean class +++++++++++++++++");
        super.initializeData();
        try{

            TargetInstance target = super.getTargetInstance(getTargetName(), getTargetType());
            /*
             * Get the Cluster BO Model Object
             */
            clusterBO = (IClusterBO) BOFactoryBean.getCoherenceBOBean("oracle_coherence", target);
        }
        catch(Exception e){
            // Only logged; clusterBO stays null, and the node check called next keeps the flag false.
            m_log.error("Error while initializing the Cluster home Model Bean",e);
        }
        isNewNodesPresentToDiscover();
    }

    /**
     * The message is loaded from the CoherenceMsg bundle on every call, whether or not clusterBO
     * exists. The flag is updated only when clusterBO is non-null.
     */
    public void isNewNodesPresentToDiscover(){
        ResourceBundle bundle = ResourceBundle.getBundle(CoherenceMsg.class.getName(), getLocale());
        message    = bundle.getString("CLUSTER_INFO_MSG");
        if (clusterBO != null) {
            newNodeDiscoveryFlag = clusterBO.isNewNodesPresentToDiscover();
        }
    }

    public void setNewNodeDiscoveryFlag(Boolean newNodeDiscoveryFlag) {
        this.newNodeDiscoveryFlag = newNodeDiscoveryFlag;
    }

    public Boolean getNewNodeDiscoveryFlag() {
        return newNodeDiscoveryFlag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean getIsFederatedCluster(){
    	// The match is exact and case-sensitive: "true" gives true, while null, "TRUE" or any
    	// other value gives false.
    	String isFederatedClusterStr = CoherenceUtil.getTargetProperty(getTargetName(), 
    			getTargetType(), "isFederatedCluster");
    	boolean isFederated = false;
    	if(isFederatedClusterStr != null)
    	{
    		if(isFederatedClusterStr.equals("true"))
    			isFederated = true;
    		else
    			isFederated = false;
    	}
    	
    	return isFederated;
    }
    
}
