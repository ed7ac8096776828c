/*
 * Adapts CfwEntityValidator for instance sizes: fetch checks go straight to the parent, saves use
 * the parent's admin-save check, and privilege checks put the SSA admin privilege ahead of the
 * parent's checks.
 */
package oracle.sysman.cfw.core.model.impl.instancesize;

import oracle.sysman.cfw.core.model.impl.entity.CfwEntityValidator;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emSDK.util.logging.Logger;

public class InstanceSizeValidator extends CfwEntityValidator
{
  private static final Logger LOGGER = Logger.getLogger(InstanceSizeValidator.class);

  @Override
  public void validateFetch(String serviceType, String serviceFamily) throws CfwValidationException
  {
    super.validateFetch(serviceType, serviceFamily);
  }

  /**
   * Create, update and delete in InstanceSizeManagerImpl all pass through this admin-level check.
   */
  public void validateSave(String serviceType, String serviceFamily) throws CfwValidationException
  {
    super.validateAdminSave(serviceType, serviceFamily);
  }

  @Override
  public void validatePrivileges(String serviceType,
                                 String serviceFamily) throws CfwValidationException
  {
    // This runs first, so a caller without this privilege fails before the parent's service-type
    // and family checks.
    validateSsaAdminPrivilege();
    super.validatePrivileges(serviceType, serviceFamily);
  }
}
