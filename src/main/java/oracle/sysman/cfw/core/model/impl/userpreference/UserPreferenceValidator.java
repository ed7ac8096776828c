package oracle.sysman.cfw.core.model.impl.userpreference;

import oracle.sysman.cfw.core.model.impl.entity.CfwEntityValidator;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Validator for user preference entities, adding the SSA user privilege check ahead of the
 * inherited entity checks.
 */
public class UserPreferenceValidator extends CfwEntityValidator {

  private static final Logger LOGGER = Logger.getLogger(UserPreferenceValidator.class);


  /**
   * @see oracle.sysman.cfw.core.model.impl.entity.CfwEntityValidator#validateFetch(java.lang.String, java.lang.String)
   */
  @Override
  public void validateFetch(String serviceType, String serviceFamily) throws CfwValidationException {
    // Fetch adds no rule of its own and keeps the inherited behaviour.
    super.validateFetch(serviceType, serviceFamily);
  }

  /**
   * Validates whether the save/fetch is done with user credentials
   *
   * @throws CfwValidationException
   */
  public void validateSave(String serviceType, String serviceFamily) throws CfwValidationException {
    // Save goes through the user-save check of the parent rather than its plain save check.
    super.validateUserSave(serviceType, serviceFamily);
  }

  /**
   * This method validates whether(1) Logged in user has valid SSA user privileges.
   *
   * @throws CfwValidationException
   */
  @Override
  public void validatePrivileges(String serviceType, String serviceFamily) throws CfwValidationException {
    // first validating SSA user privileges
    validateSsaUserPrivilege();
    // validating user entity privileges
    super.validatePrivileges(serviceType, serviceFamily);
  }
}
