/*
 * Exception for ruleset import failures; ExpImpUtils.isImportVersionCompatible throws it with the
 * version mismatch key. Each constructor passes its arguments unchanged to
 * EventSystemBaseException: a cause, an ExceptionMessage, or a message with bundle class, key,
 * parameters and cause, optionally with an error id.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import oracle.sysman.emInternalSDK.core.common.events.exceptions.EventSystemBaseException;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;

public class ImportRulesetException extends EventSystemBaseException
{
  public ImportRulesetException(Throwable cause)
  {
    super(cause);
  }

  public ImportRulesetException(ExceptionMessage exceptionMessage, Throwable tMain)
  {
    super(exceptionMessage, tMain);
  }

  public ImportRulesetException(String message, String bundleClassName, String messageKey, String[] messageParams, Throwable tMain, int errorID)
  {
    super(message, bundleClassName, messageKey, messageParams, tMain, errorID);
  }

  public ImportRulesetException(String message, String bundleClassName, String messageKey, String[] messageParams, Throwable tMain)
  {
    super(message, bundleClassName, messageKey, messageParams, tMain);
  }

  private static final long serialVersionUID = 510638064393222524L;
}
