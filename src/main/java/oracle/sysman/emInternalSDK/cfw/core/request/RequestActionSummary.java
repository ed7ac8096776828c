package oracle.sysman.emInternalSDK.cfw.core.request;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionCategory;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;

/**
 * An action that a request of the cloud framework runs on a service: its id and name, its label,
 * its category, and the service family and type it belongs to.
 */
public interface RequestActionSummary extends Serializable
{
  String getName();

  String getActionId();

  Localizable getActionDisplayData();

  Localizable getServiceFamily();

  Localizable getServiceType();

  int getServiceTypeId();

  CfwActionCategory getCategory();
}
