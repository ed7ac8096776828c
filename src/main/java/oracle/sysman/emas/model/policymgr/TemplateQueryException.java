/*
 * Query failure that attaches the server-query message and detail keys when built with a cause,
 * while the message-only form attaches no keys.
 */
package oracle.sysman.emas.model.policymgr;

public class TemplateQueryException extends TemplateMgrException {
  private static final long serialVersionUID = 1L;
  
  public TemplateQueryException(String message, Throwable t) {
    super("TMR_TEMPLATE_QUERY_SERVER_EXCEPTION", 
          "TMR_TEMPLATE_QUERY_SERVER_EXCEPTION_DETAIL",
         message, t);
  }
  
  public TemplateQueryException(String message) {
    super(message);
  }
}
