/*
 * Declares cluster-level operations: a summary bean, services and hosts table beans, top charts
 * for a query bean, a Boolean check for new nodes, and a federation metrics table bean.
 */
package oracle.sysman.as.coherence.model.bo;

import oracle.sysman.as.coherence.model.cluster.ClusterSummaryBean;
import oracle.sysman.as.coherence.model.cluster.ClusterTablesBean;
import oracle.sysman.as.coherence.model.cluster.ClusterTopChartsBean;
import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.dvo.FederationTablesBean;

public interface IClusterBO extends ICoherenceBO {

    ClusterSummaryBean getClusterSummaryBean();

    ClusterTablesBean getClusterServicesTablesBean();

    ClusterTablesBean getClusterHostsTablesBean();

    ClusterTopChartsBean getClusterTopChartsBean(CoherenceHomeQueryBean coherenceHomeQueryBean);

    Boolean isNewNodesPresentToDiscover();

    FederationTablesBean getFederationMetrics();
}
