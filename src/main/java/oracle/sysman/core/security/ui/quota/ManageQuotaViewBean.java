/*
 * Backs a page that edits the quota allocations of one assignee. Construction reads assigneeName
 * and assigneeType from the current request, copies them into page flow scope, and builds an
 * AssigneeQuotaBean for them. save writes every allocation through a connection from
 * EMSecurityContext and reports success or failure as a FacesMessage. The name and type setters do
 * not rebuild quotaBean, so save works on the bean built at construction unless setQuotaBean
 * replaces it.
 */
package oracle.sysman.core.security.ui.quota;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.quota.AssigneeQuotaBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ManageQuotaViewBean {

  private static final Logger log = LoggingService.getLogger(ManageQuotaViewBean.class);

  private String assigneeName = null;

  private String assigneeType = null;
  
  private AssigneeQuotaBean quotaBean;

  /**
   * Initialize the ManageQuotaViewBean with the fields get from the page request
   */
  public void initQuotaRegion() {
    FacesContext context = FacesContext.getCurrentInstance();   
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest(); 
    // A missing request parameter gives null, and that null is passed on unchanged to page flow
    // scope and to AssigneeQuotaBean.
    assigneeName = request.getParameter("assigneeName");
    assigneeType = request.getParameter("assigneeType");
    
    RequestContext requestContext = RequestContext.getCurrentInstance();
    // Stored in page flow scope so later requests in the same flow can read the assignee without
    // the request parameters.
    requestContext.getPageFlowScope().put("assigneeName", assigneeName);
    requestContext.getPageFlowScope().put("assigneeType", assigneeType);

    quotaBean = new AssigneeQuotaBean(assigneeName, assigneeType, null);
  }
  
  /**
   * Constructor
   */
  public ManageQuotaViewBean() {
    // Needs an active FacesContext and RequestContext, because initQuotaRegion reads both.
    initQuotaRegion();
  }

  /**
   * Save the quota allocations of the assignee.
   */
  public void save() {
    Connection conn = null;
    // The returned context is not used.
    EMSecurityContext.getSecurityContext();
    try {
      conn = EMSecurityContext.getConnection();
      quotaBean.saveAll(conn);
      // Added with a null client id, so the success message is global and not tied to a field.
      String saveMsg = CredentialUIUtils.getNLS("QUOTA_ALLOCS_UPDATED", new String[0]);
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, "Info", saveMsg);
      FacesContext.getCurrentInstance().addMessage(null, message);
    } catch (EMSecLocalizedException e) {
      log.fatal("Error occured while managing quota for Assignee : " + assigneeName + " : Type : " + assigneeType);
      addErrorMessage(e);
    } catch (SQLException e) {
      log.fatal("Error occured while managing quota for Assignee : " + assigneeName + " : Type : " + assigneeType);
      addErrorMessage("Internal error occured while creating tenant.", null);
    }

  }
  
  private void addErrorMessage(EMSecLocalizedException e) {
    // Uses the locale of the current execution context, so the message matches the user's
    // language.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    String errorMessage = e.getMessage(locale);
    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error", errorMessage);
    FacesContext.getCurrentInstance().addMessage(null, message);    
  }
  
  private void addErrorMessage(String errorMessage, String fieldName) {
    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error", errorMessage);
    // With a null fieldName, as passed from save, the message is global.
    FacesContext.getCurrentInstance().addMessage(fieldName, message);    
  }
  
  /**
   * A call back method to set the selected assignee name on the view bean
   * 
   * @param assigneeName
   */
  public void setAssigneeName(String assigneeName) {
    // Changes only the stored name. quotaBean keeps the assignee it was built with.
    this.assigneeName = assigneeName;
  }

  /**
   * Get the assignee name
   */
  public String getAssigneeName() {
    return assigneeName;
  }
  
  /**
   * A call back method to set the selected assignee type on the view bean
   * 
   * @param assigneeType
   */
  public void setAssigneeType(String assigneeType) {
    this.assigneeType = assigneeType;
  }

  /**
   * Get the assignee type
   */
  public String getAssigneeType() {
    return assigneeType;
  }

  /**
   * Set the quota bean on the view bean
   * @param quotaBean
   */
  public void setQuotaBean(AssigneeQuotaBean quotaBean) {
    this.quotaBean = quotaBean;
  }

  /**
   * Get the quota bean
   */
  public AssigneeQuotaBean getQuotaBean() {
    return quotaBean;
  }
}
