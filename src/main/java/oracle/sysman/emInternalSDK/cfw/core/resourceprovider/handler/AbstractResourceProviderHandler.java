package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.MembersFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.usage.ResourceProviderUsageData;
import oracle.sysman.emInternalSDK.cfw.core.servicelicense.LicenseInfo;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;

/**
 * The resource provider handler of a resource provider type: the framework asks it which targets
 * may become members of a provider, has it check a provider's placement constraints and the
 * operations on it, reads the usage of the provider's members through it, and asks it for the
 * region that lists the type's providers. This base narrows nothing, checks nothing, reports no
 * usage and has no listing region of its own.
 */
public abstract class AbstractResourceProviderHandler implements Handler
{
  /**
   * The filters that the targets offered as members must pass, beyond the member target type
   * that the search already asks for; the list may be added to.
   */
  public List<AbstractTargetFilter> getMemberFilters(MembersFilterParam membersFilterParam) throws CfwException
  {
    return new ArrayList<AbstractTargetFilter>();
  }

  /**
   * Checks the placement constraints that the operation sets on the provider.
   */
  public void validatePlacementConstraints(ResourceProviderOperation op) throws CfwValidationException
  {
  }

  /**
   * Checks the members that the operation sets on the provider.
   */
  public void validateMembers(ResourceProviderOperation op) throws CfwValidationException
  {
  }

  /**
   * Checks a provider before the operation of the context is done on it.
   */
  public void validate(OperationContext context, ResourceProvider resourceProvider) throws CfwValidationException
  {
  }

  /**
   * Checks an operation on a provider.
   */
  public void validate(ResourceProviderOperation operation) throws CfwValidationException
  {
  }

  /**
   * The task flow of the console for an operation of the type; by default that of the handler.
   */
  public String getTaskFlowId(OperationContext.OPERATION_TYPE type)
  {
    return getTaskFlowId();
  }

  /**
   * Called before a provider is created.
   */
  public void handlePreCreate(Connection connection, ResourceProviderOperation resourceProviderOperation)
    throws CfwException
  {
  }

  /**
   * Called before a provider is updated.
   */
  public void handlePreUpdate(Connection connection, ResourceProviderOperation resourceProviderOperation)
    throws CfwException
  {
  }

  /**
   * Called before the console opens the wizard of an operation on the provider; it may refuse it.
   */
  public void handlePreLaunchOperation(Connection conn, OperationContext opCtx, String resourceProviderName,
                                       String resourceProviderType) throws CfwValidationException
  {
  }

  /**
   * The license information of the family's providers; null when there is none.
   */
  public LicenseInfo getLicenseInfo(String serviceFamily)
  {
    return null;
  }

  /**
   * The usage of the provider's members; null when the type reports none.
   */
  public ResourceProviderUsageData getResourceProviderUsage(String resourceProviderType, String resourceProviderName,
                                                            Locale userLocale) throws CfwException
  {
    return null;
  }

  /**
   * The task flow of the page region that lists the providers of the type; null when the type has
   * none and the common listing is shown.
   */
  public String getRsrcProvListingPageTaskFlowId(String resourceProviderType)
  {
    return null;
  }

  /**
   * The title of that region; null when the type has no region of its own.
   */
  public String getRsrcProvListingPageTitle(String resourceProviderType)
  {
    return null;
  }
}
