package oracle.sysman.cfw.core.model.impl.setting;

import oracle.sysman.cfw.core.model.impl.entity.CfwEntityValidator;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;

/**
 * Narrows the generic entity checks for settings: the settings are the administrator's, so saves
 * need admin rights.
 */
public class SettingsValidator extends CfwEntityValidator
{
  public void validateSave(String serviceType, String serviceFamily) throws CfwValidationException
  {
    super.validateAdminSave(serviceType, serviceFamily);
  }

  /**
   * The global settings belong to no service type or family: only the SSA admin privilege is
   * checked.
   */
  public void validateGlobalSettingSave() throws CfwValidationException
  {
    validateSsaAdminPrivilege();
  }
}
