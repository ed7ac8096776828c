/*
 * Exception for ruleset export failures. Each constructor passes its arguments unchanged to
 * EventSystemBaseException: a cause alone, a prepared ExceptionMessage with a cause, or a fallback
 * message plus resource bundle class, message key, parameters and cause, optionally with a numeric
 * error id.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import oracle.sysman.emInternalSDK.core.common.events.exceptions.EventSystemBaseException;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;

public class ExportRulesetException extends EventSystemBaseException
{
  public ExportRulesetException(Throwable cause)
  {
    super(cause);
  }

  public ExportRulesetException(ExceptionMessage exceptionMessage, Throwable tMain)
  {
    super(exceptionMessage, tMain);
  }

  public ExportRulesetException(String message, String bundleClassName, String messageKey, String[] messageParams, Throwable tMain, int errorID)
  {
    super(message, bundleClassName, messageKey, messageParams, tMain, errorID);
  }

  public ExportRulesetException(String message, String bundleClassName, String messageKey, String[] messageParams, Throwable tMain)
  {
    super(message, bundleClassName, messageKey, messageParams, tMain);
  }

  private static final long serialVersionUID = 5165236936583977112L;
}
