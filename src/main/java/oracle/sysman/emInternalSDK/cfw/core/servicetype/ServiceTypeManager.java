package oracle.sysman.emInternalSDK.cfw.core.servicetype;

import java.util.List;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.ServiceArtifact;
import oracle.sysman.emInternalSDK.cfw.core.metric.CfwCloudMetric;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;

/**
 * The service types of the cloud framework, as the repository holds them.
 */
public interface ServiceTypeManager
{
  List<ServiceType> getAllServiceTypes() throws CfwException;

  List<ServiceType> getServiceTypes(String serviceFamily) throws CfwException;

  List<ServiceFamily> getAllServiceFamilies() throws CfwException;

  ServiceType getServiceType(String serviceName) throws CfwException;

  boolean isServiceTypeEnabled(ServiceArtifact serviceArtifact) throws CfwException;

  /** The metrics of the service's target type that the cloud pages show. */
  List<CfwCloudMetric> getCloudMetrics(String targetType) throws CfwException;
}
