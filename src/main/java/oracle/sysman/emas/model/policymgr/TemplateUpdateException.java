/*
 * Update failure whose cause-taking constructor attaches the update-template message and detail
 * keys, while the message-only form attaches none.
 */
package oracle.sysman.emas.model.policymgr;

public class TemplateUpdateException extends TemplateMgrException {
  private static final long serialVersionUID = 1L;
  
  public TemplateUpdateException(String message, Throwable t) {
    super("TMR_UPDATE_TEMPLATE_EXCEPTION", 
         "TMR_UPDATE_TEMPLATE_EXCEPTION_DETAIL",
         message, t);
  }
  
  public TemplateUpdateException(String message) {
    super(message);
  }
}
