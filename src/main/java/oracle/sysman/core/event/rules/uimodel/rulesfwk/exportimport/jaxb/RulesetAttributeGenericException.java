package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb;

import oracle.sysman.emInternalSDK.core.common.events.exceptions.EventSystemBaseException;

/**
 * Thrown when an attribute of a ruleset being exported or imported can't be read or matched, for
 * example an attribute that is missing here; the constructor passes its arguments straight through
 * to the base exception.
 */
public class RulesetAttributeGenericException extends EventSystemBaseException
{
  /**
   * Takes a fallback message, a resource bundle class and key with parameters for localization,
   * and the cause.
   */
  public RulesetAttributeGenericException(String message, String bundleClassName, String messageKey, String[] messageParams, Throwable tMain)
  {
    super(message, bundleClassName, messageKey, messageParams, tMain);
  }

  private static final long serialVersionUID = 1L;
}
