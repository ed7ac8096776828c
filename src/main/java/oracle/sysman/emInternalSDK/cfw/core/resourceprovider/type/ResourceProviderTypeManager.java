/*
 * Declares the lookups of resource provider types, most of them keyed by a target type string: the
 * full type definitions, their characteristics, member target types, cloud metrics, dependent
 * types, service artifacts and member virtual machine configurations. Every method can throw
 * CfwException, so a caller has to handle a failed lookup at each call. The interface has no
 * fields and fixes no order of calls.
 */
package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.ServiceArtifact;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.metric.CfwCloudMetric;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.MemberVMConfigPurposeDefinition;

/**
 * The types of resource providers of the cloud framework: their definitions, characteristics,
 * member types, metrics and the service artifacts they serve.
 */
public interface ResourceProviderTypeManager
{
  ResourceProviderType getResourceProviderType(String targetType) throws CfwException;

  Map<String, List<Localizable>> getLocalizedMemberTypes() throws CfwException;

  List<Characteristic> getCharacteristics(String rsrcTargetType) throws CfwException;

  /**
   * Unlike the no-argument overload, this one takes a boolean flag and returns full
   * ResourceProviderType objects rather than CfwEntityInfo entries.
   */
  List<ResourceProviderType> getAllResourceProviderTypes(boolean fetchInfrastructureProviders) throws CfwException;

  List<CfwEntityInfo> getAllRegisteredResourceProviderTypes() throws CfwException;

  List<CfwEntityInfo> getAllResourceProviderTypes() throws CfwException;

  List<String> getAllResourceProviderTargetTypes() throws CfwException;

  List<String> getResourceProviderMemberTargetTypes(String rpTargetType) throws CfwException;

  List<String> getUsedResourceProviderMembers(String targetType, String assocType) throws CfwException;

  boolean isInfrastructureResourceProvider(String targetType) throws CfwException;

  List<CfwCloudMetric> getCloudMetrics(String targetType) throws CfwException;

  /**
   * Both the keys and the list entries are plain strings.
   */
  Map<String, List<String>> getDependentResourceProviderTypes() throws CfwException;

  List<ServiceArtifact> getAssociatedServiceArtifacts(String resourceProviderType) throws CfwException;

  boolean isResourceProviderTypeEnabled(String rsrcProvType) throws CfwException;

  MemberVMConfigPurposeDefinition getMemberVirtualMachineConfigurations(String targetType) throws CfwException;

  /**
   * Same as the overload above, with a member type string added to the target type.
   */
  MemberVMConfigPurposeDefinition getMemberVirtualMachineConfigurations(String targetType, String memberType) throws CfwException;
}
