package oracle.sysman.emInternalSDK.cfw.core.servicetype.cloud.handler;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.cloud.VirtualMachine;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.handler.AbstractServiceTypeHandler;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;

/**
 * The handler of a service type of a public cloud: it lists the service instances of a cloud
 * account, the virtual machine that hosts one, and which of them the console does not manage yet.
 */
public abstract class AbstractCloudServiceTypeHandler extends AbstractServiceTypeHandler
{
  public abstract List<CloudServiceInstance> fetchCloudServices(CloudAccount cloudAccount, String serviceUrl)
    throws CfwException;

  public abstract VirtualMachine fetchHostVM(CloudAccount cloudAccount, String serviceURL, String instanceName);

  public abstract List<CloudServiceInstance> filterExistingInstances(List<CloudServiceInstance> instances,
                                                                     CloudAccount cloudAccount, String serviceUrl)
    throws SQLException, CfwException, TargetException;
}
