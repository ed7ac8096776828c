/*
 * Decides which cluster home page a request navigates to and logs changes to the target context.
 * getClusterHome returns the flex outcome only when the target passes the 12.1-or-higher version
 * check and the big-cluster lookup then reports true. An older version, a false result or any
 * exception from the lookup all yield the regular outcome. reset clears the target's cached home
 * data before running the base reset.
 */
package oracle.sysman.crs.cluster.homepg;

import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterHomePageModel extends EMObject {
    private static final String sourceClass = ClusterHomePageModel.class.getName();
    public static final String BEAN_NAME = "crs_cluster_homepage_model";

    private static Logger s_log = Logger.getLogger(sourceClass);

/**
 * Determines if target is a flex cluster
 * @param targetName
 * @param targetType
 * @return goto_cluster-home-flex or goto_cluster-home-regular
 */
    public String getClusterHome(String targetName, String targetType) {
        if (s_log.isFinerEnabled()) s_log.entering(sourceClass, "getClusterHome", new Object[] {targetName, targetType});
      
        // Stays false unless the version check passes and the lookup succeeds, which makes the
        // regular page the default.
        boolean isFlex = false;

        //If Cluster version is < 12.1 navigate to regular home page
        if (ClusterUiAdfUtil.isTargetVersion121OrHigher(targetName, targetType)) {
	        	s_log.info("Cluster target:" + targetName + " version is higher than 12.1 , proceeding to get mode ...", new Object[0]);
	        	try {
	              // Uses the connection supplied by the EMObject base; the lookup is keyed by
	              // target name only, and the type is not passed.
	              isFlex = ClusterUtil.isBigCluster(getConnection(), targetName);
                      if (s_log.isFinestEnabled()) s_log.finest("Cluster : " + targetName + ",isFlex =>" + isFlex);
	             }
	              catch (Exception e) {
	                if (s_log.isFinerEnabled()) s_log.finer("ClusterHomePageModel : Exception getting cluster Mode for target:" + targetName + ",Message:" + e.getMessage());
	                // Returns early so a failed lookup still gives navigation a valid outcome
	                // instead of propagating the error.
	                return "goto_cluster-home-regular";
	              }
        }
        else{
        		s_log.info("Cluster target :" + targetName + "version is lower than 12.1 ", new Object[0]);
        }

        if (isFlex)
          return "goto_cluster-home-flex";

        return "goto_cluster-home-regular";
    }

    public void setTargetName(String targetName) {
        super.setTargetName(targetName);
        if (s_log.isFinestEnabled()) s_log.finest("ClusterHomePageModel: Setting target name=" + targetName);
    }

    public void setTargetType(String targetType) {
        super.setTargetType(targetType);
        if (s_log.isFinestEnabled()) s_log.finest("ClusterHomePageModel: Setting target type=" + targetType);
    }

    @Override
    public void initializeData() {
        if (s_log.isFinestEnabled()) s_log.finest("ClusterHomePageModel: InitializeData for target =" + getTargetType() + ":" + getTargetName());
    }

    /**
     * Clear cache of homepage data for target before refreshing target context,
     * so that this will be refreshed along with the regions that look up
     * data from the cache.
     */
    @Override
    public void reset() {
        ClusterUiAdfUtil.resetCrsHomeDataInCache(getTargetName());
        super.reset();
    }

}
