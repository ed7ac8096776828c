package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Proxy;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VMConfiguration;

/**
 * A type of virtualization adapter: a resource provider type whose instances reach a
 * virtualization platform through an end point (its connect descriptor), maybe through a proxy,
 * with its actions, the virtual machine configuration it offers, and whether it needs staging
 * servers (those it has).
 */
public interface VirtualMachineAdapterType extends ResourceProviderType
{
  ConnectDescriptor getConnectDecriptor();

  Map<String, CfwAction> getAdapterActions();

  List<StagingServer> getStagingServers();

  VMConfiguration getVMConfiguration();

  Proxy getProxy();

  boolean isStagingServerRequired();
}
