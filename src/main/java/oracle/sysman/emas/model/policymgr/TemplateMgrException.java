/*
 * Base checked exception for template-manager failures, and each constructor passes its message
 * keys, text and cause straight to PolicyMgrException.
 */
package oracle.sysman.emas.model.policymgr;

public class TemplateMgrException extends PolicyMgrException {
  private static final long serialVersionUID = 1L;
  
  /**
   * This form carries both a message key and a detail key, as the search-pattern error in
   * fetchTemplates uses.
   */
  public TemplateMgrException( String msgKey, String detailMsgKey, String message, Throwable t) {
    super( msgKey, detailMsgKey, message, t);
  }
  
  public TemplateMgrException( String msgKey, String message, Throwable t) {
    super( msgKey, message, t);
  }

  public TemplateMgrException(String message, Throwable t) {
    super(message, t);
  }
  
  public TemplateMgrException(String message) {
    super(message);
  }
  
}
