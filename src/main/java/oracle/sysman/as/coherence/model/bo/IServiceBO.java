/*
 * The service-level contract that DbServiceBO implements: summary and top-chart beans, federation
 * origin, destination and state lists, federating clusters and the service type.
 */
package oracle.sysman.as.coherence.model.bo;

import java.util.List;

import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.service.ServiceQueryBean;
import oracle.sysman.as.coherence.model.service.ServiceSummaryBean;
import oracle.sysman.as.coherence.model.service.ServiceTopChartBean;

public interface IServiceBO extends ICoherenceBO {
  ServiceSummaryBean getServiceSummaryBean(final ServiceQueryBean svcQueryBean);

  ServiceTopChartBean getServiceTopChartsBean(final CoherenceHomeQueryBean svcQueryBean);


  List getFedDOriginSvcData(String targetName, String serviceName, String domainPartition);

  List getFedDestinationSvcData(String targetName, String serviceName, String domainPartition);

  List getFedDestServiceState(String targetName, String serviceName, String domainPartition);

  /**
   * Takes no target name; DbServiceBO uses its own cluster target name instead.
   */
  List getFederatingClusters(String serviceName, String domainPartition);

  String getServiceType(String service, String domainPartition);

}
