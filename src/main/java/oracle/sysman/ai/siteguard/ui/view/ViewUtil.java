package oracle.sysman.ai.siteguard.ui.view;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.ui.pagemodel.CredentialsConfigPageModel;
import oracle.sysman.ai.siteguard.ui.pagemodel.GeneralConfigPageModel;
import oracle.sysman.ai.siteguard.ui.pagemodel.OperationActivityPageModel;
import oracle.sysman.ai.siteguard.ui.pagemodel.OperationDetailsPageModel;
import oracle.sysman.ai.siteguard.ui.pagemodel.OperationPlanPageModel;
import oracle.sysman.ai.siteguard.ui.pagemodel.ScriptsConfigPageModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Utility class to create UI components, drop down values and integrate with the
 * ADF framework
 * 
 */
public class ViewUtil
{
  private final static String BUNDLE = "oracle.sysman.ai.siteguard.ui.rsc.SiteGuardUIMsg";

  /**
   * Function to return whether the edit or delete table buttons need to be
   * disabled or not. This is dependent on whether the "General Configuration"
   * tab is configured or not, and on whether something is selected or not in
   * the table
   * 
   * @param tableId - the table id (edit, delete etc)
   * @return true if the buttons need to be disabled, false otherwise
   */
  static boolean getEditDeleteButtonDisabled(String tableId){
    // While General Configuration is not configured, edit and delete stay disabled whatever the
    // table selection is.
    if ( getGeneralConfigPageModel().isConfigured() == false) {
      return true;
    }
    // Once configured, the buttons are disabled exactly when no row is selected, because
    // isRowSelected returns true in that case.
    return isRowSelected(tableId);
  }
  
  /**
   * Method to check if a row is selected in the edit table 
   * @return true if no row is selected (or the table cannot be found), false otherwise
   */
  public static boolean isRowSelected(String tableId) {
    // Any failure to find or read the table counts as "no selection", so the buttons stay disabled
    // and the page does not fail.
    try {
      RichTable richTable = (RichTable)AdfUtil.findComponent(tableId);
      if (richTable == null) {
        return true;
      }
      Object selectedRow = richTable.getSelectedRowData();
      if (selectedRow == null) {
        return true;
      }
      return false;
    } catch (Exception e) {
      return true;
    }
  }
  
  /**
   * Function to enable a particlar toolbar button on a page
   * 
   * @param buttonId - id of the button to be enabled
   */
  static void enableToobarButton(String buttonId) {
    if (buttonId == null) {
      return;
    }
    RichCommandToolbarButton buttonElement = (RichCommandToolbarButton)AdfUtil.findComponent(buttonId);
    if (buttonElement != null) {
      buttonElement.setDisabled(false);
    }
    // The button is registered for partial page rendering so the changed disabled state reaches
    // the browser without a full page reload.
    AdfUtil.addPartialTarget(buttonElement);
  }
  
  /**
   * Function to disable a particlar toolbar button on a page
   * 
   * @param buttonId - id of the button to be disabled
   */
  static void disableToobarButton(String buttonId) {
    if (buttonId == null) {
      return;
    }
    RichCommandToolbarButton buttonElement = (RichCommandToolbarButton)AdfUtil.findComponent(buttonId);
    if (buttonElement != null) {
      buttonElement.setDisabled(true);
    }
    AdfUtil.addPartialTarget(buttonElement);
  }

  /**
   * Function to enable edit and delete toolbar buttons on a page
   * 
   * @param editButtonId - id of the edit button to be enabled
   * @param deleteButtonId - id of the delete button to be enabled
   */
  static void enableEditDeleteButtons(String editButtonId, String deleteButtonId) {
    if (editButtonId == null) {
      return;
    }
    RichCommandToolbarButton editButton = (RichCommandToolbarButton)AdfUtil.findComponent(editButtonId);
    if (editButton != null) {
      // The edit button's state is changed only when it is currently disabled; an already enabled
      // button is left as it is.
      if(editButton.isDisabled()) {
     editButton.setDisabled(false);
      }
    }
    // A null edit id returns early, so the delete button is also left unchanged when editButtonId
    // is null.
    if (deleteButtonId == null) {
      return;
    }
    RichCommandToolbarButton deleteButton = (RichCommandToolbarButton)AdfUtil.findComponent(deleteButtonId);
    if (deleteButton != null) {
      if(deleteButton.isDisabled()) {
        deleteButton.setDisabled(false);
      }    
    }
  }
  
  /**
   * Function to enable a particlar toolbar button on a page
   * 
   * @param buttonId - id of the button to be enabled
   */
  static void enableButtons(String buttonId) {
    if (buttonId == null) {
      return;
    }
    RichCommandToolbarButton button = (RichCommandToolbarButton)AdfUtil.findComponent(buttonId);
    if (button != null) {
      if (button.isDisabled()){
        button.setDisabled(false);
     }
    }
    AdfUtil.addPartialTarget(button);
  }
  
  /**
   * Function to disable a particlar toolbar button on a page
   * 
   * @param buttonId - id of the button to be disabled
   */
  static void disableButtons(String buttonId) {
    if (buttonId == null) {
      return;
    }
    RichCommandToolbarButton button = (RichCommandToolbarButton)AdfUtil.findComponent(buttonId);
    if (button != null) {
      button.setDisabled(true);
    }
    AdfUtil.addPartialTarget(button);
  }
  
  /**
   * Function to convert a list of strings to an array SelectItem. This is used
   * to populate a drop down based on this list as the source
   * 
   * @param stringList
   * @return Array of SelectItem which can be used for populating drop down
   */
  static SelectItem[] convertStringToSelectItem(List<String> stringList) {
    if (stringList == null) {
      return new SelectItem[0];
    }
    // The array size comes from the list, and the entries keep the list order. Each string is used
    // both as the value and as the label.
    SelectItem[] selectItems = new SelectItem[stringList.size()];

    int i = 0;
    for (String host : stringList) {
      selectItems[i++] = new SelectItem(host, host);
    }
    return selectItems;
  }
  
  /**
   * Function to convert a Map to an array of SelectItem. This is used to
   * populate a drop down based on this map as the source
   * 
   * @param stringMap
   *          Map of strings<br>
   *          Key - the id/value to be populated in the SelectItem<br>
   *          Value - the value to be displayed in the drop down
   * @return Array of SelectItem which can be used for populating drop down
   */
  static SelectItem[] convertStringToSelectItem(Map<String, String> stringMap) {
    if (stringMap == null) {
      return new SelectItem[0];
    }
    // The drop-down order follows the map's iteration order, so a map without a defined order
    // gives an unordered list.
    SelectItem[] selectItems = new SelectItem[stringMap.size()];

    int i = 0;
    for (Map.Entry<String, String> entry : stringMap
        .entrySet()) {
      selectItems[i++] = new SelectItem(entry.getKey(),
          entry.getValue());
    }
    return selectItems;
  }
  
  /**
   * Function to convert a list of strings to an array of SelectItem. This is
   * used to populate a drop down based on this strings list as the source
   * 
   * @param stringList
   *          List of strings which contain the ids
   * @param displayStringMap
   *          Map of the ids and the display strings<br>
   *          Key - the id which is the value in the SelectItem
   *          Value - the value to be displayed in the drop down
   * @return Array of SelectItem which can be used for populating the drop down
   */
  static SelectItem[] convertStringToSelectItem(List<String> stringList, Map<Integer, String> displayStringMap) {
    if (stringList == null) {
      return new SelectItem[0];
    }
    SelectItem[] selectItems = new SelectItem[stringList.size()];

    int i = 0;
    for (String id : stringList) {
      // Every id must parse as an integer, otherwise Integer.valueOf throws NumberFormatException.
      // When the list is not empty, displayStringMap must not be null.
      String displayStr = displayStringMap.get(Integer.valueOf(id));
      // An id with no display text, or an empty one, is shown as the bare id.
      if (!StringUtil.hasLength(displayStr)) {
        // no display string for this value
        // default to displaying the id
        displayStr = id;
      } else {
        // For example, id "3" with display text " Primary " becomes the label "3:Primary". The id
        // alone stays the value.
        displayStr = id + ":" + displayStr.trim();
      }
      selectItems[i++] = new SelectItem(id, displayStr);
    }
    return selectItems;
  }

  /**
   * Get the General Configuration page model for a particular session
   * 
   * @return object of GeneralConfigPageModel for the current session
   */
  public static GeneralConfigPageModel getGeneralConfigPageModel() {
    // The page models are looked up in viewScope by bean name, so each view gets its own instance.
    // The names must match the bean names configured for those pages.
    return (GeneralConfigPageModel)EMObjectUtil.getEMObject("viewScope.ai_siteguard_general_configuration_pagemodel");
  }

  /**
   * Get the Credentials Configuration page model for a particular session
   * 
   * @return object of CredentialsConfigPageModel for the current session
   */
  public static CredentialsConfigPageModel getCredentialsConfigPageModel() {
    return (CredentialsConfigPageModel)EMObjectUtil.getEMObject("viewScope.ai_siteguard_credentials_configuration_pagemodel");
  }

  /**
   * Get the Scripts Configuration page model for a particular session
   * 
   * @return object of ScriptsConfigPageModel for the current session
   */
  public static ScriptsConfigPageModel getScriptsConfigPageModel() {
    return (ScriptsConfigPageModel)EMObjectUtil.getEMObject("viewScope.ai_siteguard_scripts_configuration_pagemodel");
  }
  
  /**
   * Get the Operation Details page model for a particular session
   * 
   * @return object of OperationDetailsPageModel for the current session
   */
  public static OperationDetailsPageModel getOperationDetailsPageModel() {
    return (OperationDetailsPageModel)EMObjectUtil.getEMObject("viewScope.ai_siteguard_opdetails_pagemodel");
  }

  /**
   * Get the Operation Activity page model for a particular session
   * 
   * @return object of OperationActivityPageModel for the current session
   */
  public static OperationActivityPageModel getOperationActivityPageModel() {
    return (OperationActivityPageModel)EMObjectUtil.getEMObject("viewScope.ai_siteguard_opactivity_pagemodel");
  }

  /**
   * Get the Operation Details page view for a particular session
   * 
   * @return object of OperationDetailsView for the current session OR null if
   *         the backing bean has still not been created
   */
  public static OperationDetailsView getOperationDetailsView() {
    // This is resolved through EL, so the result is null until the page has created the backing
    // bean. Callers must allow for that.
    return (OperationDetailsView)AdfUtil.evaluateExpression("#{ai_siteguard_opdetails_view}",
        OperationDetailsView.class);
  }

  /**
   * Get the Operation Plan page view for a particular session
   * 
   * @return object of OperationPlanView for the current session OR null if the
   *         backing bean has still not been created
   */
  public static OperationPlanView getOperationPlanView() {
    return (OperationPlanView)AdfUtil.evaluateExpression("#{ai_siteguard_operation_view}",
        OperationPlanView.class);   
  }

  /**
   * Method to return the resource bundle instance
   * 
   * @return ResourceBundle - instance for the resource bundle file
   */
  static ResourceBundle getResourceBundle() {
    // The bundle is resolved on every call with the client locale, so each user sees messages in
    // their own language.
    return ResourceBundle.getBundle(BUNDLE, NLSUtil.getClientLocale());
  }

  /**
   * Function to get a string from the resource bundle. Throws exception if it
   * cannot find the message string
   * 
   * @param key
   *          - message string to identify the text
   * @return String - the text in the resource bundle
   */
  static String getStringFromBundle(final String key) {
    // ResourceBundle.getString throws MissingResourceException when the key is absent.
    return getResourceBundle().getString(key);
  }
  
  /**
   * Function to get the current user currently logged into EM
   * @return String of the current user
   */
  public static String getCurrentUser() {
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    return secContext.getEMUser();
  }

  /**
   * Function to get a string from the resource bundle for a particular key and
   * using a particular parameter. If the format string does not match or if the
   * key is not found then throws a runtime exception
   * 
   * @param msgKey - message string to identify the text
   * @param param - parameter to be applied to the message format string
   * @return String - the text in the resource bundle
   */
  public static String getStringFromBundle(final String msgKey, String param) {
    if (param != null) {
      // MessageFormat treats single quotes in the pattern as escapes, so a literal apostrophe must
      // be written as two quotes in the bundle text.
      return MessageFormat.format(getResourceBundle().getString(msgKey), param);
    } else {
      return getResourceBundle().getString(msgKey);
    }
  }
  
  /**
   * Function to get a string from the resource bundle for a particular key and
   * using a particular set of parameters. If the format string does not match
   * or if the key is not found then throws a runtime exception
   * 
   * @param msgKey - message string to identify the text
   * @param param1 - first parameter to be applied to the message format string
   * @param param2 - second parameter to be applied to the message format string
   * @return String - the text in the resource bundle
   */
  public static String getStringFromBundle(String msgKey, String param1, String param2) {
    // When either parameter is null, the raw pattern is returned unformatted, with its {0} and {1}
    // placeholders still in it.
    if (param1 != null && param2 != null) {
      Object[] objectArr = { param1, param2 };
      return MessageFormat.format(getResourceBundle().getString(msgKey), objectArr);
    } else {
      return getResourceBundle().getString(msgKey);
    }
  }
  
  /**
   * Get Operation page model for the site guard page
   * 
   * @return object of OperationPlanPageModel for the current session
   */
  public static OperationPlanPageModel getOperationPlanPageModel() {
    return (OperationPlanPageModel)EMObjectUtil.getEMObject("viewScope.ai_siteguard_operation_pagemodel");
  }

  /**
   * Shows a message dialog with a URL link to the particular operation
   * instance. Message is added to error/info/warn based on the message type
   * passed here. Afterwards the page is refreshed
   * 
   * @param msgType
   *          Type of the message (INFO etc)
   * @param msg
   *          Message to be displayed
   * @param targetUrl
   *          URL for the operation instance
   */
  public static void showMessageDialog(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE msgType, String msg,
      String targetUrl) {
    StringBuilder detailedMsg = new StringBuilder();
    detailedMsg.append("<html><body>");
    detailedMsg.append(msg);
    detailedMsg.append(" ");
    // The bundle text is expected to put {0} before the link words and {1} after them, so that the
    // words become the anchor for targetUrl.
    detailedMsg.append(ViewUtil.getStringFromBundle("OPERATION_CLICK_HERE_LINK", "<a href=\"" + targetUrl + "\">",
        "</a>"));
    detailedMsg.append("</body></html>");
    showMessageDialog(msgType, detailedMsg.toString());
  }
  
  /**
   * Shows a message dialog with a particular msg. Message is added to
   * error/info/warn based on the message type passed here. Afterwards the
   * page is refreshed
   * 
   * @param msgType
   *          Type of the message (INFO etc)
   * @param detailedMsg
   *          Message to be displayed
   */
  public static void showMessageDialog(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE msgType, String detailedMsg) {
    // The message goes into the inline message layout of the page, and the page is refreshed
    // afterwards so that the data shown matches the operation that was just submitted.
    AdfUtil.showMessageDialog(msgType, detailedMsg, null, true, "emT:inlineMsgParentLayout");
    RefreshBean.refreshPage();
  }
  
  /**
   * Method that prints the stack trace of an exception into a local writer and
   * returns the generic exception message from the resource bundle
   * 
   * @param e
   *          exception for which the stack trace is printed
   * @return String that contains the generic exception message
   */
  public static String getStackTrace(Exception e) {
    // The trace is written only into this local buffer. The caller gets just the generic message
    // text.
    StringWriter sWriter = new StringWriter();
    PrintWriter pWriter = new PrintWriter(sWriter);
    e.printStackTrace(pWriter);
    return ViewUtil.getStringFromBundle("EXCEPTION_OCCURED");
  }

  /**
   * Method to set the backing bean RowKeySet of select object in the table to
   * the currently selected Operations Plan
   * 
   * @param key
   *          - Integer that contains the identifier for the table row
   */
  public static void setDefaultKeySet(Integer key) {
    // The table is looked up only when at least one plan exists. In that case key must be a row
    // key of the plans table.
    List<Plan> plans = getOperationPlanPageModel().getPlans();
    // If some plan exists then set this as the default row key set
    if ( plans != null && plans.size() > 0) {
      RichTable operationPlansTable = (RichTable)AdfUtil.findComponent("emT:opPlPnl:opPlTb");
      ArrayList<Integer> rows = new ArrayList<Integer>();
      rows.add(key);
      RowKeySet selectedRows = new RowKeySetImpl();
      // This one-key set replaces any earlier selection in the table, and the plan action buttons
      // are then enabled to match.
      selectedRows.addAll(rows);
      operationPlansTable.setSelectedRowKeys(selectedRows);
      enableButtons("emT:opPlPnl:editOperationPlanButton");
      enableButtons("emT:opPlPnl:deleteOperationPlanButton");
      enableButtons("emT:opPlPnl:submitOperationPlanButton");
      enableButtons("emT:opPlPnl:runPrechecksButton");
    } else {
      // When there are no plans, no row can be selected, so every plan action button is disabled.
      disableButtons("emT:opPlPnl:editOperationPlanButton");
      disableButtons("emT:opPlPnl:deleteOperationPlanButton");
      disableButtons("emT:opPlPnl:submitOperationPlanButton");
      disableButtons("emT:opPlPnl:runPrechecksButton");
    }
  }

  /**
   * Method that invokes a call in the operation plan view to refresh the
   * detail s section for update. This needs to be done so that if a user
   * issues an EM operation outside the context of this page, the Operation
   * plan page shows the most changed/update infomration. This is required if
   * another EM user - operator / admin - operates on the same operation plan
   * from another page
   */
  public static void ensureDetailsSectionRefresh() {
    // Any exception is swallowed, including one raised when the view bean has not yet been created
    // and getOperationPlanView returns null.
    try {
      // Invoke a refresh here. Catch any exception as it is ignorable
      getOperationPlanView().refreshDetailsSection(false);
    } catch (Exception e) {
      // ignore exception
    }
  }
  
  /**
   * Method to set the backing bean RowKeySet of select object in the table to
   * the currently selected Operations Plan
   */
  public static void setCurrentKeySet() {
    RichTable operationPlanTable = (RichTable)AdfUtil.findComponent("emT:opPlPnl:opPlTb");
    List<Plan> plans = getOperationPlanPageModel().getPlans();
    // If some plan exists then set this as the default row key set
    if ( operationPlanTable != null && plans != null && plans.size() > 0) {
      RowKeySet selectedRowKeys = operationPlanTable.getSelectedRowKeys();
      if (selectedRowKeys != null) {
        // Only the first selected key is used, because the table holds one selected row at a time.
        Iterator operationPlanIter = selectedRowKeys.iterator();
        if (operationPlanIter.hasNext()) {
          // There is a single row currently selected in the table
          Object operationPlanKey = operationPlanIter.next();
          // Get the row of the currently selected key
          operationPlanTable.setRowKey(operationPlanKey);
          Plan operationPlanRow = (Plan)operationPlanTable.getRowData();
          if (operationPlanRow != null) {
            // The plan is fetched again from the page model by name, so that the temporary plan is
            // the model's own object and not the row data.
            Plan operationPlan = getOperationPlanPageModel().getOperationPlan(operationPlanRow.getPlanName());
            if (operationPlan != null) {
              getOperationPlanPageModel().setTempPlan(operationPlan);
            } 
          }
        } else {
          // When the key set exists but is empty, the first plan becomes the temporary plan by
          // default.
          getOperationPlanPageModel().setTempPlan(plans.get(0));
        }
      }         
    }
  }
  
  /**
   * Method to reset the value of an inputText field in the op details page if
   * the value that is set in the input text component has not been validated.
   * 
   * @param vce
   *          - ValueChangeEvent that has the new current value of the field
   * @param adfComponent
   *          - name of the component to be refreshed
   * @param msgId
   *          - id for the message to be added into the details page model (for
   *          status)
   * @param msgParams
   *          - parameters for the message
   */
  public static void revertInputTextValue(ValueChangeEvent vce, String adfComponent, String msgId,
      Object[] msgParams) {
    // The generic text is the headline of the Faces message, and the formatted detail comes from
    // the details page model's bundle.
    final String errorMsg = ViewUtil.getStringFromBundle("EXCEPTION_OCCURED");
    final String errorTxt = SiteGuardMsgFormatter.formatMsg(getOperationDetailsPageModel().getRb(), msgId, msgParams);
    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorTxt);
    FacesContext.getCurrentInstance().addMessage(null, message);
    // set the new value of the text field to the old value
    ((RichInputText)vce.getSource()).setValue(vce.getOldValue());
    // refresh the data details page
    AdfUtil.addPartialTarget(adfComponent);
    // Set save to be not allowed
    getOperationDetailsPageModel().setSaveAllowed(false);
    // Set the error message to be displayed in the status and status details
    getOperationDetailsPageModel().setErrorMsg(errorTxt);
  }

  /**
   * Method to determine whether the current EM User logged into Grid Control
   * possess a target privilege
   * 
   * @param privilege
   *          - EMPriv for the specific privilege to be checked
   * @return boolean indicating whether the logged in EM user has this target
   *         privilege
   */
  public static boolean hasPrivilege(String privilege) {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    sc.getEMAuthzService();
    // The privilege is checked against the SITE_GUARD resource for the user in the current
    // security context.
    boolean permission = EMAuthzService.checkEMPermission("SITE_GUARD", privilege);
    return permission;
  }

  /**
   * Method to determine if the current user has access to a particular target
   * 
   * @param targetType
   *          - type of the target to be checked
   * @param targetName
   *          - name of the target to be checked
   * @param targetAccess
   *          - the permission such as MANAGE_TARGET etc
   * @return - boolean indicating if the current permission grants permission
   */
  public static boolean hasTargetAccess(String targetType, String targetName, String targetAccess) {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzSvc = sc.getEMAuthzService();
    TargetPermission tgtPerm = new TargetPermission(targetType, targetName, targetAccess);
    // The Boolean is auto-unboxed on return, so a null result would throw NullPointerException.
    Boolean check = authzSvc.checkEMPermission(tgtPerm);
    return check;
  }
  
  /**
   * Method to determine if the current user has the Site Guard admin role. This
   * is a combination of all targets privileges. This is different from super
   * user in EM which has only the admin role granted
   * 
   * @return boolean indicating whether the current user belongs to the Site
   *         Guard admin role
   */
  public static boolean isSgAdminRole() {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    sc.getEMAuthzService();
    // All three Site Guard privileges are required. The && chain stops at the first one that is
    // missing.
    boolean permission = EMAuthzService.checkEMPermission("SITE_GUARD",
        "SITE_GUARD_CONFIGURE")
        && EMAuthzService.checkEMPermission("SITE_GUARD", "SITE_GUARD_OPERATIONS")
        && EMAuthzService.checkEMPermission("SITE_GUARD", "SITE_GUARD_OPACTIVITIES");
    return permission;
  }

}
