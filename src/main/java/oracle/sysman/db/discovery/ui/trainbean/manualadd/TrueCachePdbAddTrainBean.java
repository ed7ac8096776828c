/*
 * Drives the wizard train for manually adding a True Cache PDB target. The constructor takes a
 * TrueCachePdbAddBean from page flow scope, which validates steps and is passed to
 * TrueCachePdbAddSaveManager on save. On step 1, doNext calls doValidation directly in the same
 * request. Any errors are rendered as HTML into a popup owned by the PDB properties page model.
 * The save runs in a ProgressHandler dialog that calls doSave through pageFlowScope.trainBean. As
 * in the non-PDB train, a returnUrl parameter is kept only when it stays on this server.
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
import oracle.sysman.db.discovery.beans.manualadd.TrueCachePdbAddBean;
import oracle.sysman.db.discovery.target.manager.save.TrueCachePdbAddSaveManager;
import oracle.sysman.db.discovery.ui.pagemodel.manualadd.TrueCachePdbAddPropertiesPageModel;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class TrueCachePdbAddTrainBean extends AbstractTrainViewBean {

  private static final Logger m_log = Logger.getLogger(TrueCachePdbAddTrainBean.class);
  /**
   * Read in the constructor from page flow scope key bean_addTrueCachePDB; doValidation calls it
   * directly and doSave hands it to the save manager.
   */
  private TrueCachePdbAddBean backingBean;
  /**
   * Fallback page id for setReturnURL when returnUrl is missing or not local.
   */
  private static final String MANUAL_ADD_FLOW_RETURN_URL = "sdk-core-discovery-home-addTargetsManually";

  public TrueCachePdbAddTrainBean() {
    initBackingBean();
    m_log.fine("TrueCachePdbAddTrainBean :Creating train bean TrueCachePdbAddBean: task flow called ");
  }

  /**
   * The dialog invokes doSave and, on close, doCancel; doSave sets the final status on the stored
   * handler.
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
   * Builds a validation dialog that closes on completion, with stepNum boxed as its Integer
   * argument, and returns null so the train stays on the current page.
   */
  public String processNext(int stepNum) {
    ProgressHandler ph = new ProgressHandler();
    ph.setArgs(new Object[] {stepNum });
    ph.setArgTypes(new Class[] {Integer.class });
    ph.setTaskName("Validation");
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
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
    // The argument is ignored: the request's returnUrl is used only if isLocalUrl accepts it, else
    // the manual add page URL is built.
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
    return resourceBundle.getString("ADD_TRUE_CACHE_PDB_TITLE");
  }

  public Object getResult() {
    return null;
  }

  public void initializeTaskFlow() {
    m_log.finer("Task Flow initializer called : TrueCachePdbAddTrainBean");
  }

  private void initBackingBean() {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    backingBean = (TrueCachePdbAddBean) pageFlowScope.get("bean_addTrueCachePDB");
    m_log.finest("TrueCachePdbAddTrainBean : initBackingBean : " + backingBean);
  }

  /**
   * On step 1 the parent's outcome is replaced by doValidation's result, which is null when errors
   * exist; other steps keep the parent's outcome.
   */
  public String doNext() {
    String retVal = super.doNext();
    int stepNum = getCurrentStep();

    switch (stepNum) {
      case 1:
        retVal = doValidation(stepNum);
        break;

      }
    return retVal;
  }

  /**
   * Runs synchronously from doNext. With no errors it navigates explicitly to the outcome of a
   * second super.doNext and returns the first outcome. With errors it shows the page model's popup
   * and returns null.
   */
  public String doValidation(Integer stepNumArg) {
    int stepNum = stepNumArg;
    String retVal = super.doNext();
    
    List<String> errors = backingBean.doNextValidation(stepNum);
    // Each error is wrapped in a paragraph tag; the closing body and html tags are appended only
    // when there is at least one error.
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
      TrueCachePdbAddPropertiesPageModel bean =
        (TrueCachePdbAddPropertiesPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_addTrueCachePDB");

      RichPopup testConnectionErrPopup = bean.getTestConnectionErrPopup();
      RichCommandButton testConnectionErrPopupButton = bean.getTestConnectionErrPopupButton();
      RichCommandButton testConnectionErrPopupCancelButton =
        bean.getTestConnectionErrPopupCancelButton();
      String testConnectionErrPopupMessage = msg.toString();
      bean.setTestConnectionErrPopupMessage(testConnectionErrPopupMessage);

      // Any listed ORA code or localized message in the text hides the second popup button and
      // turns the cancel button into an OK button; any other error keeps the Cancel label.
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
      // Returning null stops the train from advancing while the popup is up.
      retVal = null;
    }
    if (retVal != null) {
      String outcome = super.doNext();
      FacesContext context = FacesContext.getCurrentInstance();
      context.getApplication().getNavigationHandler().
      handleNavigation(context, null, outcome);
    }

    return retVal;
  }


  /**
   * Runs inside the progress dialog started by processSubmit; success marks the stored handler
   * COMPLETED with the saved message, and any exception marks it FAILED.
   */
  public void doSave() {

    if (m_log.isFinerEnabled()) {
      m_log.entering(getClass().getName(), "doSave");
    }
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    TrueCachePdbAddSaveManager saveManager = new TrueCachePdbAddSaveManager();
        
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
      m_log.severe("OKV Cluster Manual Add, exception caught while saving changes", e);
      String msg = DiscoveryUtil.getMessage("CHANGES_NOT_SAVED") + "\n";
      // The exception's message is appended after the localized failure line and a newline.
      msg = msg + e.getMessage();
      ph.setCurrentMessage(msg);
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.FAILED);
    }

  }

  /**
   * Resolves msgId from DbDiscoveryUiMsg for the client locale; it is used for the popup button
   * labels and for the message texts matched in doValidation.
   */
  public String getMessage(String msgId) {
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle resourceBundle =
      ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", locale);
    return resourceBundle.getString(msgId);
  }

}
