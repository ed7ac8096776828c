/*
 * Page model for a Service Bus cluster target whose only initialization step logs the target name
 * and type at info level and loads no further data.
 */
package oracle.sysman.emai.model.gc.osb.cluster;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model class for the Service Bus Cluster Target
 *
 */
public class SBClusterModel extends EMObject {
    public static final String BEAN_NAME = "viewScope.emai_model_gc_osb_cluster_SBClusterModel";
    private static Logger s_log = Logger.getLogger(SBClusterModel.class);

    @Override
    public void initializeData() {
        s_log.info("SBClusterModel initializeData : targetName and targetType : " + getTargetName() + " : " +
                getTargetType(), new Object[]{});
    }
}
