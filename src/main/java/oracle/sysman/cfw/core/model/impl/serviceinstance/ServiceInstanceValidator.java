/*
 * Checks that an action request names no more than SVC_INSTANCES_MAX_NUMBER service instances and
 * reports a breach as a CfwValidationException with localized error text.
 */
package oracle.sysman.cfw.core.model.impl.serviceinstance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityValidator;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServiceInstanceValidator extends CfwEntityValidator
{
  /*
  * Maximum allowed number of service instances for a specific action.
  * */
  static final int SVC_INSTANCES_MAX_NUMBER = 200;

  private static final Logger LOGGER = Logger.getLogger(ServiceInstanceValidator.class);


  /**
   * Method to validate service instances not exceeding
   * 200
   *
   * @param svcInstanceIds
   * @param actionForced
   * @throws CfwException
   */
  public static void validateAction(final List<String> svcInstanceIds, final boolean actionForced) throws CfwException 
  {
    final List<LocalizableString> errList = new ArrayList<LocalizableString>();
    // The check is strictly greater than: 200 ids pass, and 201 fail with the count and the limit
    // as message parameters. actionForced does not affect it, and a null list fails with a
    // NullPointerException.
    if (svcInstanceIds.size() > SVC_INSTANCES_MAX_NUMBER) {
      LOGGER.warning("Give number of service instance ids specified " + svcInstanceIds.size() + " exceeds permitted limit",
                     new Object[] {});
      errList.add(CfwCoreModelUtil.getLocalizableStringWithParams("SVC_INST_MAX_EXCEEDED",
              new Serializable[]{svcInstanceIds.size(), SVC_INSTANCES_MAX_NUMBER}));
    }
    // Errors are collected first and thrown together in one exception. With only this check there
    // is at most one error.
    if (!errList.isEmpty()) throw new CfwValidationException(errList);
  }
}
