/*
 * Page model for cluster monitoring that hands out the server summary and failover table models,
 * each looked up through getModel on first request and then cached. initializeData drops both
 * references, so the next getter call looks them up again.
 */
package oracle.sysman.as.wlsc.model.cluster.monitor;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model class for Cluster Monitoring page.
 */

public class ClusterMntrModelBean extends BaseModelBean {

    private static final Logger LOG = Logger.getLogger(ClusterMntrModelBean.class,
                                                       "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	/**
	 * Scoped name under which this page model itself is registered.
	 */
	public static final String BEAN_NAME="viewScope.oracle_sysman_as_wlsc_model_cluster_monitor_ClusterMntrModelBean";
    
    private ClusterSummaryMntrTblModelBean _clusterMonitorServersTableModelBean;
    private ClusterFailoverMntrTblModelBean _clusterMonitorFailoverTableModelBean;


    public ClusterSummaryMntrTblModelBean getClusterMonitorServersTableModelBean() {
        if (_clusterMonitorServersTableModelBean  == null) {
            // The summary table bean is looked up by its literal scoped name; the failover bean
            // uses its BEAN_NAME constant.
            _clusterMonitorServersTableModelBean = (ClusterSummaryMntrTblModelBean )getModel("viewScope.oracle_sysman_as_wlsc_model_cluster_monitor_ClusterSummaryMntrTblModelBean");
        }
        return _clusterMonitorServersTableModelBean;
    }

    public ClusterFailoverMntrTblModelBean getClusterFailoverMntrTblModelBean() {
        if (_clusterMonitorFailoverTableModelBean ==null) {
            _clusterMonitorFailoverTableModelBean = (ClusterFailoverMntrTblModelBean )getModel(ClusterFailoverMntrTblModelBean.BEAN_NAME);
        }

        return _clusterMonitorFailoverTableModelBean;
    }

    @Override
    @PostConstruct
    public void initializeData() {
        // Clearing both cached references makes the next getter call resolve fresh instances
        // through getModel; failures are logged, not thrown.
        try {
            super.initializeData();
            _clusterMonitorServersTableModelBean = null;
            _clusterMonitorFailoverTableModelBean = null;
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
    }
}
