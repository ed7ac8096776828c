/*
 * Declares the operations on virtualization adapter instances and on the resource providers over
 * them, keyed by an adapter id or an adapter name. Element lookups (storage, network, server
 * template, instance size, custom configuration) come in pairs: one fetches a single element by
 * adapter id and element id, the other fetches all of the adapter's elements. Storages, networks
 * and custom configurations come back grouped in maps with string keys. Adapter lifecycle calls
 * take a VirtualMachineAdapterOperation, and createAdapter returns the id that the id-based
 * lookups accept. Only the adapter, element and staging server methods declare CfwException; the
 * resource provider methods declare no checked exception.
 */
package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance;

import java.util.List;
import java.util.Map;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.MembersFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.usage.ResourceProviderUsageData;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.InstanceSize;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.ServerTemplate;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.VirtualMachineElement;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.Network;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.Storage;

/**
 * The virtualization adapters of the cloud framework: their instances, end points, proxies,
 * staging servers and the virtual machines they provision.
 */
public interface VirtualMachineAdapterManager
{
  /**
   * One storage of the adapter picked by element id; getAllStorages returns all of them grouped
   * under string keys.
   */
  Storage getStorage(long adapterId, String Id) throws CfwException;

  Network getNetwork(long adapterId, String Id) throws CfwException;

  ServerTemplate getServerTemplate(long adapterId, String Id) throws CfwException;

  InstanceSize getInstanceSize(long adapterId, String Id) throws CfwException;

  /**
   * Takes the same operation type as createAdapter but no id and returns nothing, so the operation
   * is its only input.
   */
  void updateAdapter(VirtualMachineAdapterOperation paasZoneAdapter) throws CfwException;

  /**
   * Returns the new adapter's id as a long, the key that deleteAdapter, getProvisionedVMs and the
   * element lookups take.
   */
  long createAdapter(VirtualMachineAdapterOperation paasZoneAdapter) throws CfwException;

  /**
   * Reports its outcome as a boolean and may also throw CfwException, so callers must handle both.
   */
  boolean deleteAdapter(long adapterInstanceId) throws CfwException;

  /**
   * Provisioned machines come back as framework entities, not as VirtualMachine objects.
   */
  List<CfwEntity> getProvisionedVMs(long adapterInstanceId) throws CfwException;

  Map<String, List<Storage>> getAllStorages(long adapterId) throws CfwException;

  Map<String, List<Network>> getAllNetworks(long adapterId) throws CfwException;

  /**
   * Server templates and instance sizes come back as flat lists, unlike storages, networks and
   * custom configurations.
   */
  List<ServerTemplate> getServerTemplates(long adapterId) throws CfwException;

  List<InstanceSize> getInstanceSizes(long adapterId) throws CfwException;

  Map<String, List<VirtualMachineElement>> getAllCustomConfigurations(long adapterId) throws CfwException;

  /**
   * Create, add, remove, delete and update all take a ResourceProviderOperation, return nothing
   * and declare no checked exception, so any failure can only surface as an unchecked exception.
   */
  void createResourceProvider(ResourceProviderOperation resourceProviderOperation);

  void addResourceProvider(ResourceProviderOperation resourceProviderOperation);

  void removeResourceProvider(ResourceProviderOperation resourceProviderOperation);

  void deleteResourceProvider(ResourceProviderOperation resourceProviderOperation);

  void updateResourceProvider(ResourceProviderOperation resourceProviderOperation);

  /**
   * A provider is found either by adapter name and provider name or, in the overload below, by its
   * numeric id.
   */
  ResourceProvider getResourceProviderDetail(String adapterName, String name);

  ResourceProvider getResourceProviderDetail(Long resourceProviderId);

  List<CfwManagedEntityInfo> getResourceProviders(String adapterName);

  /**
   * The overloads narrow the adapter's providers either by a list of characteristics or by a
   * lookup-characteristics object.
   */
  List<CfwManagedEntityInfo> getResourceProviders(String adapterName, List<Characteristic> characteristics);

  List<CfwManagedEntityInfo> getResourceProviders(String adapterName, ResourceProviderLookupCharacteristics resourceProviderLookupCharacteristics);

  Map<Integer, CfwManagedEntityInfo> selectResourceProvider(List<CfwManagedEntityInfo> resourceProviders, Executable executable);

  CfwManagedEntityInfo getResource(ResourceProvider resourceProvider);

  int getRunningServiceInstances(String adapterName, String type, String name);

  boolean hasReqPrivileges(OperationContext.OPERATION_TYPE operationType, String[] privileges);

  /**
   * Takes the same operation object as deleteResourceProvider, so a caller can check before
   * deleting.
   */
  boolean isResourceProviderDeletable(ResourceProviderOperation resourceProviderOperation);

  ResourceProviderUsageData getResourceProviderUsage(String adapterName, String name);

  CfwManagedEntityInfo getResourceProviderEntitySummary(String adapterName);

  CfwManagedEntityInfo getResourceProviderEntitySummary(String adapterName, String name);

  /**
   * Dependent providers are found either by adapter and provider name or, below, by provider id.
   */
  List<CfwManagedEntityInfo> getDependentRsrcProviders(String adapterName, String name);

  List<CfwManagedEntityInfo> getDependentRsrcProviders(Long resourceProviderId);

  CfwManagedEntityInfo getParentProvider(String adapterName, String name);

  List<CfwManagedEntityInfo> getAvailableRsrcProviderMembers(String adapterName, Long resourceProviderId, String type, List<Characteristic> characteristics, String memberType);

  /**
   * Same as the overload above with an added subType filter; the next overload carries every
   * filter in one MembersFilterParam.
   */
  List<CfwManagedEntityInfo> getAvailableRsrcProviderMembers(String adapterName, Long resourceProviderId, String type, String subType, List<Characteristic> characteristics, String memberType);

  List<CfwManagedEntityInfo> getAvailableRsrcProviderMembers(MembersFilterParam membersFilterParam);

  List<CfwManagedEntityInfo> getChargeableResourceProviders(List<String> names);

  List<CfwEntityInfo> getTemplatesForResourceProviderTarget(String adapterName);

  List<CfwEntityInfo> getTemplatesForResourceProviderTarget(String adapterName, String name);

  List<CfwManagedEntityInfo> getAssociatedMembersOfParentProvider(List<String> parentNames, String targetType, String name);

  List<CfwManagedEntityInfo> getAssociatedMembersOfChildProvider(List<String> childNames, String targetType, String name);

  List<CfwManagedEntityInfo> getMembersServiceInstances(List<String> names, String targetType, String name);

  Map<String, CfwManagedEntityInfo> getResourceProvidersSummaryMap(String adapterName);

  VirtualMachineElement getCustomConfiguration(long adapterId, String valId) throws CfwException;

  /**
   * The adapter is looked up by its Long id here or by its name in the overload below.
   */
  VirtualMachineAdapter getAdapterDetails(Long adapterId) throws CfwException;
  VirtualMachineAdapter getAdapterDetails(String adapterName) throws CfwException;

  /**
   * Returns only the type name as a String, not the whole VirtualMachineAdapter that
   * getAdapterDetails returns.
   */
  String getAdapterType(Long adapterId) throws CfwException;

  /**
   * Looks the adapter up from a PaaS zone name, the kind of value
   * VirtualMachineAdapter.getAssociatedPaasZones lists.
   */
  VirtualMachineAdapter getAssociatedAdapter(String paasZone) throws CfwException;

  /**
   * Staging servers of one adapter instance, unlike the type manager's getStagingServers, which
   * takes no adapter.
   */
  List<StagingServer> getAssociateStagingServer(long adapterId) throws CfwException;
}
