/*
 * Checked exception that carries a list of error message strings; no text is passed to Exception,
 * so getMessage returns null.
 */
package oracle.sysman.emSDK.template;

import java.util.List;

public class TemplateComponentExportImportException extends Exception
{

  private List<String> errorMessages = null;


  public TemplateComponentExportImportException(List<String> errMsgs)
  {
    this.errorMessages = errMsgs;
  }

  public List<String> getErrorMessages()
  {
    return errorMessages;
  }
}
