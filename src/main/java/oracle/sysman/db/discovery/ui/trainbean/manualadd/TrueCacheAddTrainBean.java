/*
 * Drives the wizard train for manually adding a True Cache target, with step 1 validation and the
 * final save each run inside a ProgressHandler dialog. The dialog calls back into this bean
 * through the EL expressions pageFlowScope.trainBean.doValidation and
 * pageFlowScope.trainBean.doSave, so the bean must be reachable under that name. The constructor
 * takes the TrueCacheAddBean from page flow scope. That bean validates each step and is handed to
 * TrueCacheAddSaveManager on save. Validation errors are rendered as HTML into a popup held by the
 * properties page model, and a returnUrl request parameter is kept only when it points at this
 * server.
 */
package oracle.sysman.db.discovery.ui.trainbean.manualadd;

import java.net.URI;
import java.net.URISyntaxException;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.manualadd.TrueCacheAddBean;
import oracle.sysman.db.discovery.target.manager.save.TrueCacheAddSaveManager;
import oracle.sysman.db.discovery.ui.pagemodel.manualadd.TrueCacheAddPropertiesPageModel;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class TrueCacheAddTrainBean extends AbstractTrainViewBean {

  private static final Logger m_log = Logger.getLogger(TrueCacheAddTrainBean.class);
  /**
   * Read once in the constructor from page flow scope key bean_addTrueCache; doValidation
   * dereferences it and doSave passes it to the save manager, so it must be in scope before this
   * bean is built.
   */
  private TrueCacheAddBean backingBean;
  /**
   * Page id given to IntegrationManager.getPageURL whenever the request carries no acceptable
   * returnUrl.
   */
  private static final String MANUAL_ADD_FLOW_RETURN_URL = "sdk-core-discovery-home-addTargetsManually";

  public TrueCacheAddTrainBean() {
    initBackingBean();
    m_log.fine("TrueCacheAddTrainBean :Creating train bean TrueCacheAddTrainBean: task flow called ");
  }

  /**
   * Launches the save as a progress task: the dialog invokes doSave, which marks the stored
   * handler COMPLETED or FAILED, and closing the dialog invokes doCancel.
   */
  public void processSubmit(ActionEvent actionEvent) {

    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{pageFlowScope.trainBean.doSave}");
    ph.setTaskName(DiscoveryUtil.getMessage("TARGET_SAVE_MSG"));
    ph.setDisplayAllProgressTexts(true);
    ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.doCancel}");
    ph.setFailureMessage(DiscoveryUtil.getMessage("FAILED"));
    ph.launchProgress();
  }

  /**
   * Runs doValidation in a progress dialog, passing stepNum boxed to match the Integer arg type;
   * returning null keeps the train on the current page until doValidation navigates by itself.
   */
  public String processNext(int stepNum) {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{pageFlowScope.trainBean.doValidation}");
    ph.setArgs(new Object[] {stepNum });
    ph.setArgTypes(new Class[] {Integer.class });
    ph.setTaskName("Validation");
    ph.setDisplayAllProgressTexts(true);
    ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.doCancel}");
    ph.setFailureMessage(DiscoveryUtil.getMessage("FAILED"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    // This later false overrides the true set above, so the dialog shows only the current progress
    // text.
    ph.setDisplayAllProgressTexts(false);
    ph.setSuccessMessage("Validation Completed");
    ph.launchProgress();
    return null;
  }

  public String doCancel() {
    return super.doCancel();
  }

  public void processCancel(ActionEvent actionEvent) {
  }

  @Override
  public void setReturnURL(String returnURL) {
    // The argument is ignored: the URL comes from the request's returnUrl parameter and falls back
    // to the manual add page when that parameter is absent or fails isLocalUrl.
    FacesContext fContext = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest) fContext.getExternalContext().getRequest();
    ServletContext context = request.getSession().getServletContext();
    String returnUrl = request.getParameter("returnUrl");
    if (returnUrl == null || !isLocalUrl(returnUrl, request)) {
      returnUrl =
          IntegrationManager.getPageURL(context, request, MANUAL_ADD_FLOW_RETURN_URL, null);
    }
    super.setReturnURL(returnUrl);
  }

  private static boolean isLocalUrl(String url, HttpServletRequest request) {
    try {
      URI uri = new URI(url);
      if (uri.getScheme() == null) {
        return uri.getRawAuthority() == null && !url.startsWith("//");
      }
      return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
        && request.getServerName().equalsIgnoreCase(uri.getHost());
    } catch (URISyntaxException e) {
      return false;
    }
  }

  public String getProcessName() {
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle resourceBundle =
      ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", locale);
    return resourceBundle.getString("ADD_TRUE_CACHE_TITLE");
  }

  public Object getResult() {
    return null;
  }

  public void initializeTaskFlow() {
    m_log.finer("Task Flow initializer called : TrueCacheAddTrainBean");
  }

  private void initBackingBean() {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    backingBean = (TrueCacheAddBean) pageFlowScope.get("bean_addTrueCache");
    m_log.finest("TrueCacheAddTrainBean : initBackingBean : " + backingBean);
  }

  /**
   * Takes the parent's outcome, but on step 1 replaces it with processNext's null, so navigation
   * waits for the validation dialog; every other step returns the parent's outcome unchanged.
   */
  public String doNext() {
    String retVal = super.doNext();
    int stepNum = getCurrentStep();

    switch (stepNum) {
      case 1:
        retVal = processNext(stepNum);
        break;

    }
    return retVal;
  }

  /**
   * Asks the backing bean for the step's errors and marks the progress task COMPLETED. With no
   * errors it navigates to the outcome of a second super.doNext call; with errors it fills and
   * shows the error popup and returns null.
   */
  public String doValidation(Integer stepNumArg) {
    int stepNum = stepNumArg;
    String retVal = super.doNext();
    // Relies on running inside the progress task that processNext launched, which is what stores
    // this handler.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

    List<String> errors = backingBean.doNextValidation(stepNum);
    ph.setDisplayAllProgressTexts(false);
    ph.setCurrentMessage("Validation Done.");
    ph.setValue(0);
    ph.setStatus(ProgressHandler.Status.COMPLETED);

    // Each error becomes one paragraph, so errors A and B give
    // <html><body><p>A</p><p>B</p></body></html>; the closing tags are added only when errors
    // exist, the only case in which the text is used.
    StringBuilder msg = new StringBuilder("<html><body>");
    if (errors != null && errors.size() > 0) {
      for (String error : errors) {
        msg.append("<p>");
        msg.append(error);
        msg.append("</p>");
      }
      msg.append("</body></html>");
    }

    if (errors != null && errors.size() > 0) {

      // Check for the error messages related to Credentials
      // If exist , we are showing only OK button on the popup.Otherwise cancel and ok both buttons are shown
      TrueCacheAddPropertiesPageModel bean =
        (TrueCacheAddPropertiesPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_addTrueCache");

      RichPopup testConnectionErrPopup = bean.getTestConnectionErrPopup();
      RichCommandButton testConnectionErrPopupButton = bean.getTestConnectionErrPopupButton();
      RichCommandButton testConnectionErrPopupCancelButton =
        bean.getTestConnectionErrPopupCancelButton();
      String testConnectionErrPopupMessage = msg.toString();
      bean.setTestConnectionErrPopupMessage(testConnectionErrPopupMessage);

      // If the HTML contains any listed ORA code or any listed localized message, the second
      // button is hidden and the cancel button reads OK; otherwise that button reads Cancel.
      if (testConnectionErrPopupMessage != null && (
           testConnectionErrPopupMessage.contains("ORA-01005") ||
           testConnectionErrPopupMessage.contains("ORA-01017") ||
           testConnectionErrPopupMessage.contains("ORA-28000") ||
           testConnectionErrPopupMessage.contains(getMessage("CREDS_NOT_SPECIFIED")) ||
           testConnectionErrPopupMessage.contains(getMessage("INSUFFICIENT_MNTR_CREDS_ERR")) ||
           testConnectionErrPopupMessage.contains(getMessage("ID_ATTRS_MATCH_ERR_PART")) ||
           testConnectionErrPopupMessage.contains(getMessage("MISSING_HTTP_PROXY_HOST")) ||
           testConnectionErrPopupMessage.contains(getMessage("MISSING_HTTP_PROXY_PORT")) ||
           testConnectionErrPopupMessage.contains(getMessage("NO_TARGET_SELECTED_ERR_MSG")))) {
        testConnectionErrPopupButton.setVisible(false);
        testConnectionErrPopupCancelButton.setText(getMessage("OK"));
      } else {
        testConnectionErrPopupCancelButton.setText(getMessage("CANCEL"));
      }
          
      testConnectionErrPopup.show(new RichPopup.PopupHints());
      // A null outcome keeps the user on this step while the popup is open.
      retVal = null;
    }
    // Navigation is driven explicitly through the NavigationHandler, using the outcome of a fresh
    // super.doNext call rather than retVal.
    if (retVal != null) {
      String outcome = super.doNext();
      FacesContext context = FacesContext.getCurrentInstance();
      context.getApplication().getNavigationHandler().
      handleNavigation(context, null, outcome);
    }

    return retVal;
  }


  /**
   * Called by the progress dialog from processSubmit; it saves the backing bean and reports the
   * result through the stored handler's message and status.
   */
  public void doSave() {

    if (m_log.isFinerEnabled()) {
      m_log.entering(getClass().getName(), "doSave");
    }
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    TrueCacheAddSaveManager saveManager = new TrueCacheAddSaveManager();
    
    // Check if backing bean is good
    if (backingBean == null) {
      m_log.severe("TrueCacheAddTrainBean :Backing Bean is null while submitting user changes : " +
                   backingBean);
    }

    try {
      if (m_log.isFineEnabled()) {
        m_log.fine("Submit :Calling DoSave ");
      }
      saveManager.doSave(backingBean);

      if (m_log.isFineEnabled()) {
        m_log.fine("Submit: Completed DoSave ");
      }

      String msg = DiscoveryUtil.getMessage("PROMOT_SAVE_MSG") + "\n";
      ph.setCurrentMessage(msg);
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      if (m_log.isFinerEnabled()) {
        m_log.exiting(getClass().getName(), "doSave");
      }
    } catch (Exception e) {
      m_log.severe("True Cache Manual Add, exception caught while saving changes", e);
      String msg = DiscoveryUtil.getMessage("CHANGES_NOT_SAVED") + "\n";
      // The exception text follows the localized failure line; a null exception message is
      // appended as the word null.
      msg = msg + e.getMessage();
      ph.setCurrentMessage(msg);
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.FAILED);
    }

  }

  /**
   * Looks up msgId in the DbDiscoveryUiMsg bundle for the client locale; ResourceBundle.getString
   * throws MissingResourceException for an unknown key.
   */
  public String getMessage(String msgId) {
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle resourceBundle =
      ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", locale);
    return resourceBundle.getString(msgId);
  }

}
