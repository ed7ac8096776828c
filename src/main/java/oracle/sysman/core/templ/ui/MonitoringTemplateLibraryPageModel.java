/*
 * Supplies the localized title, header and messages for the monitoring templates library page, and
 * shows queued inter-page messages as dialogs. All text comes from getResourceBundleMsg, which
 * loads the MonitoringTemplateMsg bundle for the locale returned by the inherited getLocale.
 * customizePageTemplateModel, getPageHeader and getPageTitle all use the TEMPLATES_LIBRARY text.
 * beforePhase hooks into the JSF lifecycle and acts only just before rendering.
 */
package oracle.sysman.core.templ.ui;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.templ.resource.MonitoringTemplateMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.page.msg.ConfirmationMessage;
import oracle.sysman.emSDK.page.msg.ErrorMessage;
import oracle.sysman.emSDK.page.msg.InformationMessage;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class MonitoringTemplateLibraryPageModel extends EMObject
            implements TemplateModelCustomization
{
  /**
   * View-scope key under which this model is looked up; the view beans in this package pass it to
   * EMObjectUtil.getEMObject.
   */
  public static final String TABLE_PAGE_MODEL =
          "viewScope.core_templ_library_pageModel";

  public MonitoringTemplateLibraryPageModel()
  {
    super();
  }

  /**
   * Sets both the page title and the context header's function name to the same text, then returns
   * the same model it was given.
   */
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm) {

    ptm.setPageTitle(getResourceBundleMsg(MonitoringTemplateMsg.class.getName(),
                                          "TEMPLATES_LIBRARY"));
    ptm.getContextHeader().setFunctionName(
            getResourceBundleMsg(MonitoringTemplateMsg.class.getName(),
                                 "TEMPLATES_LIBRARY"));
    return ptm;

  }

  public String getPageHeader()
  {
     return (getResourceBundleMsg(MonitoringTemplateMsg.class.getName(), "TEMPLATES_LIBRARY"));
  }

  /**
   * Get the title of the page.
   *
   * @return Page title.
   */
  public String getPageTitle()
  {
      // PageUtil formats the plain header text into the final page title.
      return PageUtil.getFormattedPageTitle(getPageHeader());
  }

  /**
   * Get the Page Delete Message.
   *
   * @return
   */
  public String getPageDeleteMsg(String sMsg)
  {
      // The caller's text is substituted as argument {0} of the CONFIG_DELETE_MSG pattern.
      String sDeleteMsg = getResourceBundleMsg(MonitoringTemplateMsg.class.getName(), "CONFIG_DELETE_MSG");
      Object[] args = { sMsg };

      return MessageFormat.format(sDeleteMsg, args);
  }

  /**
   * Get the No row selected message.
   *
   * @return
   */
  public String getNoRowSelectedMsg()
  {
      return (getResourceBundleMsg(MonitoringTemplateMsg.class.getName(), "NO_ROWS_SELECTED"));
  }

  /**
   * Gets Information/Confirmation/Error messages from the Resource Bundles.
   *
   * @param className
   * @param sMsg
   * @return
   */
  public String getResourceBundleMsg(String className,
                                     String sMsg)
  {
      // A key missing from the bundle makes getString throw MissingResourceException.
      ResourceBundle rb = ResourceBundle.getBundle(className, getLocale());
      return rb.getString(sMsg);
  }

  /**
   * Gets Information/Confirmation/Error messages from the Resource Bundles.
   * Message may be formatted with arguments.
   *
   * @param className
   * @param sMsg
   * @param sArgs
   * @return
   */
  public String getResourceBundleMsg(String className,
                                     String sMsg,
                                     Object[] sArgs)
  {
      ResourceBundle rb = ResourceBundle.getBundle(className, getLocale());
      String sFormatMsg = rb.getString(sMsg);

      return (MessageFormat.format(sFormatMsg, sArgs));
  }

  // Shows a pending inter-page message as a dialog before the response is rendered
  public void  beforePhase(PhaseEvent phase) {
      PhaseId phaseId = phase.getPhaseId();
      // compareTo returns 0 only for the same phase, so every other phase passes through
      // untouched.
      if (phaseId != null &&
          phaseId.compareTo(PhaseId.RENDER_RESPONSE) == 0) {

        String message = null;
        final FacesContext fc = FacesContext.getCurrentInstance();
        final HttpServletRequest request
            = (HttpServletRequest)fc.getExternalContext().getRequest();

        // peekMessage leaves the message queued, and consumeMessage below removes it after a
        // dialog, so it is shown once.
        InterPageMessage interPageMsg = MessageManager.peekMessage(request);
        if (interPageMsg != null) {
            Object body = interPageMsg.getBody();
            if (body instanceof InformationMessage) {
                message = ((InformationMessage) body).getText();
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, message, true);
           }
            else if (body instanceof ErrorMessage) {
                message = ((ErrorMessage) body).getText();
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, message, true);
            }
            else if (body instanceof ConfirmationMessage) {
                message = ((ConfirmationMessage) body).getText();
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, message, true);
            }
            else if (body instanceof HashMap){
                message = (String)((HashMap)body).get("errorMessage");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, message, true);
            }


            // Runs for every body type, so a body of an unrecognized type is removed without any
            // dialog.
            MessageManager.consumeMessage(request);
        }
      }

  }

}
