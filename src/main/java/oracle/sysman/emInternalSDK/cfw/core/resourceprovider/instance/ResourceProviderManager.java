/*
 * Declares the resource provider operations of the cloud framework and holds no state. Changes to
 * providers take a ResourceProviderOperation. Lookups take a target type, a name and type pair, a
 * numeric provider id or a target guid. They return CfwManagedEntityInfo summaries or full
 * ResourceProvider objects. Many queries come as overloads over these keys, and every method
 * declares CfwException.
 */
package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.MemberVMConfigPurposeDefinition;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.usage.ResourceProviderUsageData;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;

/**
 * The resource providers of the cloud framework: their creation, change and removal, the providers
 * that meet characteristics, their details, members, dependents and templates, and whether
 * resources are provisioned on them.
 */
public interface ResourceProviderManager
{
  /**
   * Takes the same operation type as removeResourceProvider, just as addResourceProvider and
   * createResourceProvider share one; the signatures alone don't tell each pair apart.
   */
  void deleteResourceProvider(ResourceProviderOperation operation) throws CfwException;

  List<CfwManagedEntityInfo> getResourceProviders(String targetType) throws CfwException;

  Map<String, CfwManagedEntityInfo> getResourceProvidersSummaryMap(String targetType) throws CfwException;

  /**
   * Two overloads take characteristics: a plain Characteristic list here, and a
   * ResourceProviderLookupCharacteristics object in the next.
   */
  List<CfwManagedEntityInfo> getResourceProviders(String targetType,List<Characteristic> characteristics) throws CfwException;

  List<CfwManagedEntityInfo> getResourceProviders(String targetType,ResourceProviderLookupCharacteristics rsrcCharacteristics) throws CfwException;

  List<CfwManagedEntityInfo> getChargeableResourceProviders(List<String> targetTypes) throws CfwException;

  void removeResourceProvider(ResourceProviderOperation operation) throws CfwException;

  void addResourceProvider(ResourceProviderOperation operation) throws CfwException;

  void createResourceProvider(ResourceProviderOperation operation) throws CfwException;

  void updateResourceProvider(ResourceProviderOperation operation) throws CfwException;

  List<ResourceProvider> getMatchingRsrcProviders(String name,List<Characteristic> characteristics) throws CfwException;

  ResourceProvider getResourceProviderDetail(String name, String targetType) throws CfwException;

  ResourceProvider getResourceProviderDetail(String name, String targetType, Long rsrcProvId) throws CfwException;

  ResourceProvider getResourceProviderSummary(String name, String targetType, Long rsrcProvId) throws CfwException;

  /**
   * This overload takes a Long and the next a String, so getResourceProviderDetail(null) is
   * ambiguous and needs a cast, such as (Long) null, to compile.
   */
  ResourceProvider getResourceProviderDetail(Long rsrcProvId) throws CfwException;

  ResourceProvider getResourceProviderDetail(String targetGuid) throws CfwException;

  CfwManagedEntityInfo getParentProvider(String rscTargetName, String rscTargetType) throws CfwException;

  Map<Integer,CfwManagedEntityInfo> selectResourceProvider(List<CfwManagedEntityInfo> rscProviders, Executable executable) throws CfwException;

  CfwManagedEntityInfo getResource(ResourceProvider rscProvider) throws CfwException;

  int getRunningServiceInstances(String rscProvInternalName, String rscProvTargetType, String assocType) throws CfwException;

  /**
   * args is varargs, so a call with no extra strings compiles; the signature doesn't say which
   * position holds which value.
   */
  boolean hasReqPrivileges(OperationContext.OPERATION_TYPE operationType,String... args) throws CfwException;

  boolean canProvisionResource(String... args) throws CfwException;

  List<CfwManagedEntityInfo> getAvailableRsrcProviderMembers(String rpTargetType, Long parentRsrcProvId, String memberTargetType, List<Characteristic> filterValues, String rpTargetName) throws CfwException;

  List<CfwManagedEntityInfo> getAvailableRsrcProviderMembers(String rpTargetType, Long parentRsrcProvId, String memberTargetType, String assocType, List<Characteristic> filterValues, String rpTargetName) throws CfwException;

  /**
   * Takes the inputs of the two overloads above in one MembersFilterParam. That object also
   * carries include guids and gives the parent as a CfwManagedEntityInfo rather than a Long id.
   */
  List<CfwManagedEntityInfo> getAvailableRsrcProviderMembers(MembersFilterParam membersFilterParam) throws CfwException;

  /**
   * Unlike the handler's getResourceProviderUsage, it takes no user Locale.
   */
  ResourceProviderUsageData getResourceProviderUsage(String resourceProviderType,String resourceProviderName) throws CfwException;

  CfwManagedEntityInfo getResourceProviderEntitySummary(String guid) throws CfwException;

  CfwManagedEntityInfo getResourceProviderEntitySummary(String name, String targetType) throws CfwException;

  /**
   * Takes a name and a target type here, or a provider id in the next. Both return the same list
   * type as ResourceProvider.getDependentRsrcProviders.
   */
  List<CfwManagedEntityInfo> getDependentRsrcProviders(String targetName, String targetType) throws CfwException;

  List<CfwManagedEntityInfo> getDependentRsrcProviders(Long rsrcProvId) throws CfwException;

  List<AbstractTargetFilter> getExistingTargetFilters(ResourceProviderType rpType) throws CfwException;

  List<CfwManagedEntityInfo> getAvailableExistingTargets(ResourceProviderType rpType) throws CfwException;

  List<CfwEntityInfo> getTemplatesForResourceProviderTarget(String rsrcProvGuid) throws CfwException;

  List<CfwEntityInfo> getTemplatesForResourceProviderTarget(String rsrcProvTgtName, String rsrcProvTgtType) throws CfwException;

  /**
   * Both methods take member names, a member target type and a third type: the pool type here, and
   * the parent type in the next.
   */
  List<CfwManagedEntityInfo> getAssociatedMembersOfParentProvider(List<String> memberNames, String memberTargetType, String poolTargetType) throws CfwException;

  List<CfwManagedEntityInfo> getAssociatedMembersOfChildProvider(List<String> memberNames, String memberTargetType, String parentTargetType) throws CfwException;

  List<CfwManagedEntityInfo> getMembersServiceInstances(List<String> memberNames, String memberTargetType, String resourceProviderType) throws CfwException;

  /**
   * The outer map is keyed by Long and the inner by a String. It takes no argument, so no input
   * narrows it to one provider.
   */
  Map<Long, Map<String, TargetProperty>> getTargetProerties() throws CfwException;

  /**
   * Takes a primitive long, unlike the boxed Long of getResourceProviderDetail, so null can't be
   * passed.
   */
  MemberVMConfigPurposeDefinition getMemberVirtualMachineConfigurations(long resourceProviderId) throws CfwException;

  /**
   * isResourceProvisioningEnabled and isDefRsrcProvConfigSaved each come as a name and type
   * overload and a ResourceProvider overload. deleteDefRsrcProvConfig has only the
   * ResourceProvider form.
   */
  boolean isResourceProvisioningEnabled(String rpName, String rpType) throws CfwException;

  boolean isResourceProvisioningEnabled(ResourceProvider provider) throws CfwException;

  boolean isDefRsrcProvConfigSaved(ResourceProvider provider) throws CfwException;

  boolean isDefRsrcProvConfigSaved(String rpName, String rpType) throws CfwException;

  void deleteDefRsrcProvConfig(ResourceProvider provider) throws CfwException;

  boolean isMemberProvisionedDynamically(CfwManagedEntityInfo member) throws CfwException;
}
