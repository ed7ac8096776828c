/*
 * Declares node-level summary, table and top-chart beans, federation origin, destination and state
 * lists, and a federated-node lookup returning a String.
 */
package oracle.sysman.as.coherence.model.bo;

import java.util.List;

import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.node.NodeSummaryBean;
import oracle.sysman.as.coherence.model.node.NodeTablesBean;
import oracle.sysman.as.coherence.model.node.NodeTopChartsBean;

public interface INodeBO extends ICoherenceBO {

    public NodeSummaryBean getNodeSummaryBean();

    public NodeTablesBean getNodeTablesBean();

    public NodeTopChartsBean getNodeTopChartsBean(CoherenceHomeQueryBean queryBean);

    /**
     * These federation lists take only a node target, unlike the IServiceBO versions, which also
     * take a service and a partition.
     */
    List getFedDOriginSvcData(String nodeTarget);

    public List getFedDestinationSvcData(String nodeTarget);

    public List getFedDestServiceState(String nodeTarget);


    public String getIsFederatedNode(String fromTargetGuid);
}
