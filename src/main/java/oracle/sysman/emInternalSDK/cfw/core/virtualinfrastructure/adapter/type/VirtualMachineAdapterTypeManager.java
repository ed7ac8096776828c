/*
 * Declares lookups of virtualization adapter types by name and of staging servers, either all at
 * once or one by its Long id; each call declares CfwException.
 */
package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type;

import java.util.List;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;

/**
 * The types of virtualization adapters of the cloud framework.
 */
public interface VirtualMachineAdapterTypeManager
{
  VirtualMachineAdapterType getAdapterTypeDetails(String name) throws CfwException;

  List<StagingServer> getStagingServers() throws CfwException;

  StagingServer getStagingServerDetails(Long id) throws CfwException;
}
