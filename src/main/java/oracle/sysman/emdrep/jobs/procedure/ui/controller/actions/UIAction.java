/*
 * Holds the name of a button or link and resource keys for its text and short description. The
 * keys are resolved against the action's locale each time they are read. Subclasses supply
 * handleAction and may override isDisabled and isRendered, which default to enabled and shown. The
 * static helpers write messages into a single MessageBoxBean stored on the request under
 * MSG_BOX_NODE, so the last message set during a request is the one left in the box.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller.actions;

import java.sql.Connection;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

/**
 * The wrapper class that represents the data behind a button or single link on
 * a page: its text and short description, the action to be performed upon the
 * press of the button, and whether the button should be disabled or not.
 */
public abstract class UIAction {

  /**
   * Request attribute key for the shared message box; showMessageDirect creates the box on first
   * use and clearMessage removes it.
   */
  protected static final String MSG_BOX_NODE = "mainMessageBoxNode";

  private String m_name;
  /**
   * m_text and m_shortDesc hold resource keys, not display text; getText and getShortDesc look
   * them up with m_locale on every call.
   */
  private String m_text;
  private String m_shortDesc;
  private Locale m_locale;
  
  public UIAction(String name, String text, String shortDesc, Locale locale)
  {
    m_name = name;
    m_text = text;
    m_shortDesc = shortDesc;
    m_locale = locale;
  }
  
  public String getName()
  {
    return m_name;
  }
  
  public String getText()
  {
    return PAUtil.getPAResourceString(m_locale, m_text);
  }
  
  public String getShortDesc()
  {
	return PAUtil.getPAResourceString(m_locale, m_shortDesc);
  }

  /**
   * Replaces the short description key and returns the given flag unchanged, so a caller can write
   * return disableAndSetDesc(true, key) to disable the action and set its tip in one step. The new
   * key stays in effect for all later getShortDesc calls on this object.
   */
  public boolean disableAndSetDesc(boolean disable,String shortDesc)
  {
	  this.m_shortDesc=shortDesc;
	  return disable;
  }

  /**
   * Default is enabled; subclasses override this to disable the action.
   */
  public boolean isDisabled()
  {
    return false;
  }

  public boolean isRendered()
  {
    return true;
  }

  public abstract PageForward handleAction(PageInfo pageInfo) throws PAFException;

  protected Locale getLocale() {
    return m_locale;
  }
  
  /**
   * Each call asks PAFDepot for the repository connection; this class neither caches nor closes
   * it.
   */
  protected Connection getConnection() throws PAFException {
    return PAFDepot.instance().getRepoConnection();
  }  

  protected static void showErrorMessage(HttpServletRequest request, String headerID, String messageID) {
    showMessage(request, "error", headerID, messageID);
  }

  /**
   * The header is left null and the message text comes from the LocalizableString localized for
   * this request.
   */
  protected static void showErrorMessage(HttpServletRequest request, LocalizableString message) {
    showMessageDirect(request, "error", null, message.getLocalizedString(request));
  }

  protected static void showErrorMessageDirect(HttpServletRequest request, String header, String message) {
    showMessageDirect(request, "error", header, message);
  }

  protected static void showWarningMessage(HttpServletRequest request, String headerID, String messageID) {
    showMessage(request, "warning", headerID, messageID);
  }

  protected static void showConfirmationMessage(HttpServletRequest request, LocalizableString message) {
    showMessageDirect(request, "confirmation", null, message.getLocalizedString(request));
  }

  protected static void showConfirmationMessage(HttpServletRequest request, String headerID, String messageID) {
    showMessage(request, "confirmation", headerID, messageID);
  }

  protected static void showConfirmationMessageDirect(HttpServletRequest request, String header, String message) {
    showMessageDirect(request, "confirmation", header, message);
  }

  protected static void showInfoMessage(HttpServletRequest request, LocalizableString message) {
    showMessageDirect(request, "information", null, message.getLocalizedString(request));
  }

  /* Private Methods */

  private static void showMessage(HttpServletRequest request, String type, String headerID, String messageID) {
    // Both IDs are looked up as resource keys before display; the Direct variants skip this lookup
    // and show the given strings as they are.
    String header = PAUtil.getPAResourceString(request, headerID);
    String message = PAUtil.getPAResourceString(request, messageID);
    showMessageDirect(request, type, header, message);
  }

  private static void showMessageDirect(HttpServletRequest request, String type, String header, String message) {
    // A box already on the request is reused, so a second message in the same request overwrites
    // the type, header and message of the first rather than adding another.
    MessageBoxBean messageBox = (MessageBoxBean)request.getAttribute(MSG_BOX_NODE); 
    if (messageBox==null) {
      messageBox = new MessageBoxBean();
      request.setAttribute(MSG_BOX_NODE, messageBox);
    }
    
    messageBox.setMessageType(type);
    messageBox.setText(header);
    messageBox.setMessage(message);
  }
  
  protected static void clearMessage(HttpServletRequest request) {
	    // Under the servlet API, setting an attribute to null removes it, so the next show call
	    // creates a fresh box.
	    request.setAttribute(MSG_BOX_NODE, null);
  }
  
}
