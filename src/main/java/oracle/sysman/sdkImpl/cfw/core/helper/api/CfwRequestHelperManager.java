package oracle.sysman.sdkImpl.cfw.core.helper.api;

import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Helps the framework's commands with what a request's executable needs.
 */
public interface CfwRequestHelperManager
{
  /**
   * The credentials, by usage, that the executable of serviceConfig needs for the action on
   * actionTarget.
   */
  Map<String, EMCredentialReference> fetchServiceActionCredentials(int requestId,
                                                                   CfwManagedEntityInfo actionTarget,
                                                                   RequestActionSummary reqAction,
                                                                   ServiceTemplateConfiguration serviceConfig)
    throws RequestException;
}
