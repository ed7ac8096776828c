package oracle.sysman.emai.view.sca.soainfra.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailHeader;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.task.IncomingNotification;
import oracle.sysman.emai.model.sca.soainfra.task.MailerModel;
import oracle.sysman.emai.model.sca.soainfra.task.OutgoingNotification;
import oracle.sysman.emai.model.sca.soainfra.task.TaskEngineModel;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.ConfirmationDlgFactory;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.IConfirmationDlgUtil;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationData;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationDlgListener;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Class encapsulates functionality associated the Task Engine's Mailer Page.
 * The JSF page for this functionality uses this class as a backing bean.
 * 
 */
public class MailerMgmtView implements SOAConfirmationDlgListener
{

  /**
   * Managed bean name.
   */
  public static final String                    BEAN_NAME                = "mailerView";

  /**
   * Variable representing the user's locale.
   */
  private Locale                                m_locale                 = null;

  /**
   * Represents the value of the notification subject as entered in the test notification dialog.
   */
  private String                                subject                  = null;

  /**
   * Represents the channel selected in the test notification dialog.
   */
  private String                                channel                  = null;

  /**
   * Represents the notification content in the test notification dialog.
   */
  private String                                content                  = null;

  /**
   * Represents the recipient address in the test notification dialog.
   */
  private String                                recipientAddress         = null;

  /**
   * String type response returned by the call to send the test notification.
   */
  private String                                m_response               = null;

  /**
   * Represents the reference to the main Task Engine Model.
   */
  private TaskEngineModel                       m_taskEngineModel        = null;

  /**
   * UI Component representing the Incoming mails section displayed in the UI as a table.
   */
  private RichTable                             m_incomingTable          = null;

  /**
   * UI Component representing the Outgoing mails section displayed in the UI as a table.
   */
  private RichTable                             m_outgoingTable          = null;

  /**
   * Stores the last selected button in the UI. The selected button can be Spam or Unspam or Resend or Resend
   * All or one of the delete actions. Based on the last selected button the corresponding action has to be
   * performed upon returning after the selection of any of the confirmation dialogs.
   */
  private String                                m_selectedButton         = null;

  /**
   * UI Component representing the incoming section's header.
   */
  private RichShowDetailHeader                  m_incomingHeader         = null;

  /**
   * UI Component representing the outgoing section's header.
   */
  private RichShowDetailHeader                  m_outgoingHeader         = null;

  /**
   * Copies of the listed outgoing notifications keyed by notification ID, used when resending notifications.
   */
  private Map<String, OutgoingNotification>     m_outgoingMap            = null;

  /**
   * Variable representing the number of incoming notifications.
   */
  private int                                   m_noIncomingNotifications = 0;

  /**
   * Variable stores the status of the current notification when it's details are shown up for the user in the
   * dialog.
   */
  private String                                m_statusReason           = null;

  /**
   * Variable stores the response content of the current notification when it's details are shown up for the
   * user in the dialog.
   */
  private String                                m_responseContent        = null;

  public MailerMgmtView()
  {
    // The model is taken from view scope when the bean is built, so the view-scoped task engine
    // model has to exist before this bean is created. The locale read here is used for every label
    // and status comparison afterwards.
    m_taskEngineModel = (TaskEngineModel) EMObjectUtil.getEMObject("viewScope.task_engine_model");
    m_locale = m_taskEngineModel.getLocale();
  }

  /**
   * Returns an array of SelectItems that represent the notification types that can be shown in the dropdown
   * list on the mailer page. The types are: All, Outgoing, Incoming.
   * 
   * @return
   */
  public SelectItem[] getNotificationTypes()
  {
    // The item values are fixed keys and only the labels are localized, so filters must compare
    // against "All", "OutgoingNotification" and "IncomingNotification".
    SelectItem[] notifType = new SelectItem[3];
    notifType[0] = new SelectItem("All", ResourceUtils.getInfraMessage("TASK_ENGINE_ALL", m_locale));
    notifType[1] = new SelectItem("OutgoingNotification", ResourceUtils.getInfraMessage("TASK_ENGINE_OUTGOING",
        m_locale));
    notifType[2] = new SelectItem("IncomingNotification", ResourceUtils.getInfraMessage("TASK_ENGINE_INCOMING",
        m_locale));
    return notifType;
  }

  /**
   * Returns the default notification type to be shown for the drop down list.
   * 
   * @return
   */
  public String getDefaultNotificationType()
  {
    // This returns the item value "All", so it matches the first item in every locale.
    return "All";
  }

  /**
   * Returns a list of SelectItems that represent the Sender-Recipient types that can be shown in the
   * dropdown list on the mailer page. The Sender-Recipient types are: All, Sender, Recipient.
   * 
   * @return
   */
  public ArrayList<SelectItem> getSenderRecipient()
  {
    ArrayList<SelectItem> senderType = new ArrayList<SelectItem>();
    senderType.add(new SelectItem("All", ResourceUtils.getInfraMessage("TASK_ENGINE_ALL", m_locale)));
    senderType.add(new SelectItem("Sender", ResourceUtils.getInfraMessage("TASK_ENGINE_SENDER", m_locale)));
    senderType
        .add(new SelectItem("Recipient", ResourceUtils.getInfraMessage("TASK_ENGINE_RECIPIENT", m_locale)));
    return senderType;
  }

  /**
   * Returns the default Sender-Recipient type to be shown for the drop down list.
   * 
   * @return
   */
  public String getDefaultSenderRecipient()
  {
    return "All";
  }

  /**
   * Method returns a list of SelectItems that represent the channel types that can be shown in the dropdown
   * list on the mailer page. All the supported channels are returned by the mailer model.
   * 
   * @return List of SelectItems representing the channels, or null if none are supported.
   */
  public ArrayList<SelectItem> getChannelTypes()
  {
    MailerModel mailerModel = m_taskEngineModel.getMailer();
    String[] supportedChannels = mailerModel.getSupportedChannels();
    // A null array from the model gives the dropdown a null item list instead of an empty one.
    if (supportedChannels == null) {
      return null; // No supported channels found
    }
    System.out.println("The supported channels = " + supportedChannels.toString());
    ArrayList<SelectItem> channelType = new ArrayList<SelectItem>();
    for (String channel : supportedChannels) {
      // The channel name is used as the value, the label and the description alike, so labels
      // appear unlocalized.
      channelType.add(new SelectItem(channel, channel, channel));
    }
    // TODO - Important - Add channel resource in infra bundle for email channel and retrieve value. Also
    // localize channels
    return channelType;
  }

  /**
   * Returns the default channel type to be shown for the drop down list.
   * 
   * @return
   */
  public String getDefaultChannelType()
  {
    return ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_EMAIL", m_locale);
  }

  /**
   * Returns a list of SelectItems that represent the status types that can be shown in the dropdown list on
   * the mailer page. The status types are: New, Sent, Error, Retry.
   * 
   * @return
   */
  public ArrayList<SelectItem> getStatusTypes()
  {
    ArrayList<SelectItem> statusType = new ArrayList<SelectItem>();
    statusType.add(new SelectItem("New", ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_NEW", m_locale)));
    statusType
        .add(new SelectItem("Sent", ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_SENT", m_locale)));
    statusType
        .add(new SelectItem("Error", ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_ERROR", m_locale)));
    statusType
        .add(new SelectItem("Retry", ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_RETRY", m_locale)));
    return statusType;
  }

  /**
   * Returns the default status type to be shown for the drop down list.
   * 
   * @return
   */
  public String getDefaultStatusType()
  {
    // As with the other defaults, this is the "Sent" item value, not a localized label.
    return "Sent";
  }

  /**
   * Method used for setting the subject parameter to be used for the test notification.
   * 
   * @param subject
   */
  public void setTestNotificationSubject(String subject)
  {
    this.subject = subject;
  }

  /**
   * Method used by JSF for getting the subject parameter to be used for the test notification.
   * 
   * @return
   */
  public String getTestNotificationSubject()
  {
    return subject;
  }

  /**
   * Method for setting the channel parameter to be used for the test notification.
   * 
   * @param channel
   */
  public void setTestNotificationChannel(String channel)
  {
    this.channel = channel;
  }

  /**
   * Method used by JSF for getting the channel parameter to be used for the test notification.
   * 
   * @return
   */
  public String getTestNotificationChannel()
  {
    return channel;
  }

  /**
   * Method used by JSF for setting the content parameter to be used for the test notification.
   * 
   * @param content
   */
  public void setTestNotificationContent(String content)
  {
    this.content = content;
  }

  /**
   * Method used by JSF for getting the content parameter to be used for the test notification.
   * 
   * @return
   */
  public String getTestNotificationContent()
  {
    return content;
  }

  /**
   * Method used by JSF for setting the recipientAddress parameter to be used for the test notification.
   * 
   * @param recipientAddress
   */
  public void setTestNotificationRecipientAddress(String recipientAddress)
  {
    this.recipientAddress = recipientAddress;
  }

  /**
   * Method used by JSF for getting the recipientAddress parameter to be used for the test notification.
   * 
   * @return
   */
  public String getTestNotificationRecipientAddress()
  {
    return recipientAddress;
  }

  /**
   * Method used for invoking the send test notification method on the model layer for the passed in
   * attributes.
   * 
   * @param event
   */
  public void sendTestNotification(ActionEvent event)
  {
    MailerModel mailerModel = m_taskEngineModel.getMailer();
    /*
     * Read the entered values of recipient address, channel, subject and content directly from the UI
     * components.
     */
    UIComponent recipientAddressComp = AdfUtil
        .findComponent("emTemplate:taskEngineMailerContentTemplate:recipientAddressTextID");
    // Each field falls back to the value last bound to the bean when its component can't be found
    // by this template-qualified ID.
    if (recipientAddressComp != null) {
      recipientAddress = (String) recipientAddressComp.getAttributes().get("value");
    }
    UIComponent channelType = AdfUtil
        .findComponent("emTemplate:taskEngineMailerContentTemplate:channelTypesID");
    if (channelType != null) {
      channel = (String) channelType.getAttributes().get("value");
    }
    UIComponent subjectText = AdfUtil
        .findComponent("emTemplate:taskEngineMailerContentTemplate:subjectTextID");
    if (subjectText != null) {
      subject = (String) subjectText.getAttributes().get("value");
    }
    UIComponent messageText = AdfUtil
        .findComponent("emTemplate:taskEngineMailerContentTemplate:messageTextID");
    if (messageText != null) {
      content = (String) messageText.getAttributes().get("value");
    }
    // The model's reply is kept so the page can show it through getTestNotificationResponse.
    m_response = mailerModel.sendTestNotification(recipientAddress, channel, subject, content);
    return;
  }

  /**
   * Method used for getting the response for a sent test notification.
   * 
   * @return
   */
  public String getTestNotificationResponse()
  {
    return m_response;
  }

  /**
   * Set the response value after sending test notification
   * 
   * @param a_response
   */
  public void setTestNotificationResponse(String a_response)
  {
    m_response = a_response;
  }

  /**
   * Method used by JSF page for retrieving the list of existing outgoing notifications. These will be shown
   * in a table on the UI.
   * 
   * @return List of OutgoingNotification objects
   */
  public List<OutgoingNotification> getOutgoingNotifications()
  {
    // Get the filter criteria for the notifications from the Outgoing mails query model
    OutgoingMailsQueryModel outgoingMailsQueryModel = (OutgoingMailsQueryModel) EMObjectUtil
        .getEMObject("outgoingMailsQueryModel");
    List<Map> mailFilterCriteria = outgoingMailsQueryModel.getFilterCriteriaList();
    // The model is looked up again in view scope here instead of using m_taskEngineModel, which
    // would give a different instance if the view-scoped object is replaced.
    TaskEngineModel taskEngineModel = (TaskEngineModel) EMObjectUtil.getEMObject("viewScope.task_engine_model");
    List<OutgoingNotification> outList = taskEngineModel.getMailer().getOutgoingNotifications(
        mailFilterCriteria);
    // Every time the table reads this property the notification cache is rebuilt, so resend always
    // works from the most recently listed rows.
    copyOutgoingNotifcations(outList); // copy the outgoing notifications to a map for retrieving for resubmit
                                       // notifications
    return outList;
  }

  /**
   * Method returns the number of rows in the outgoing notifications table.
   * 
   * @return number of outgoing notifications to be shown in the UI as text
   */
  public int getNoOfOutgoingNotifications()
  {
    // Before JSF binds the table, the count shows 0 instead of failing.
    if (m_outgoingTable != null) {
      return m_outgoingTable.getRowCount();
    }
    return 0;
  }

  /**
   * Method used by JSF page for retrieving the list of existing incoming notifications. These will be shown
   * in a table in the UI.
   * 
   * @return List of IncomingNotification objects
   */
  public List<IncomingNotification> getIncomingNotifications()
  {
    // Get the filter criteria for the notifications from the Incoming mails query model
    IncomingMailsQueryModel incomingMailsQueryModel = (IncomingMailsQueryModel) EMObjectUtil
        .getEMObject("incomingMailsQueryModel");
    List<Map> mailFilterCriteria = incomingMailsQueryModel.getFilterCriteriaList();
    System.out.println("The filter criteria MAp = " + mailFilterCriteria);
    TaskEngineModel taskEngineModel = (TaskEngineModel) EMObjectUtil.getEMObject("viewScope.task_engine_model");
    List<IncomingNotification> inList = taskEngineModel.getMailer()
        .getIncomingNotifications(mailFilterCriteria);
    // Only the size is recorded here. The count shown on the page comes from the table's row
    // count.
    m_noIncomingNotifications = inList == null ? 0 : inList.size();
    return inList;
  }

  /**
   * Method returns the number of rows in the incoming notifications table.
   * 
   * @return number of incoming notifications to be shown in the UI as text
   */
  public int getNoOfIncomingNotifications()
  {
    // Before JSF binds the table, the count shows 0 instead of failing.
    if (m_incomingTable != null) {
      return m_incomingTable.getRowCount();
    }
    return 0;
  }

  /**
   * Set the incoming notifications table component
   * 
   * @param a_incomingTable
   */
  public void setIncomingTable(RichTable a_incomingTable)
  {
    m_incomingTable = a_incomingTable;
  }

  /**
   * Get the incoming notifications table component
   * 
   * @return
   */
  public RichTable getIncomingTable()
  {
    return m_incomingTable;
  }

  /**
   * Set the outgoing notifications table component
   * 
   * @param a_outgoingTable
   */
  public void setOutgoingTable(RichTable a_outgoingTable)
  {
    m_outgoingTable = a_outgoingTable;
  }

  /**
   * Get the outgoing notifications table component
   * 
   * @return
   */
  public RichTable getOutgoingTable()
  {
    return m_outgoingTable;
  }

  public void setOutgoingHeader(RichShowDetailHeader a_outgoingHeader)
  {
    m_outgoingHeader = a_outgoingHeader;
  }

  public RichShowDetailHeader getOutgoingHeader()
  {
    return m_outgoingHeader;
  }

  public void setIncomingHeader(RichShowDetailHeader a_incomingHeader)
  {
    m_incomingHeader = a_incomingHeader;
  }

  public RichShowDetailHeader getIncomingHeader()
  {
    return m_incomingHeader;
  }

  /**
   * Method for handling event for spam button shown on the incoming section of the mailer page.
   * 
   * @param event
   */
  public void handleSpamButton(ActionEvent event)
  {
    // The empty check runs before the pending action is recorded, so an empty table leaves no
    // action waiting for the confirmation.
    if (checkEmptyTable(false)) {
      return;
    }
    m_selectedButton = "spam";
    showConfirmationDialog("TASK_ENGINE_SPAM_CONFIRM", "TASK_ENGINE_SPAM_CONFIRM_DETAILS");
  }

  /**
   * Method for handling event for unspam button shown on the incoming section of the mailer page.
   * 
   * @param event
   */
  public void handleUnspamButton(ActionEvent event)
  {
    if (checkEmptyTable(false)) {
      return;
    }
    m_selectedButton = "unspam";
    showConfirmationDialog("TASK_ENGINE_UNSPAM_CONFIRM", "TASK_ENGINE_UNSPAM_CONFIRM_DETAILS");
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationDlgListener#handleConfirmation(javax.faces
   * .event.ActionEvent)
   */
  @Override
  public void handleConfirmation(ActionEvent a_event)
  {
    // Only the dialog's yes button runs an action; any other button falls through to the reset
    // below, so the pending action is discarded. A second handleConfirmation call without a new
    // button press finds m_selectedButton null here.
    if (a_event.getComponent().getId().equals("sdk_cnf_yes_id")) {
      if (m_selectedButton.equals("resend")) {
        resendNotificationSelected(a_event);
      } else if (m_selectedButton.equals("resendAll")) {
        resendNotificationAllSimilar(a_event);
      } else if (m_selectedButton.equals("spam")) {
        markAsSpam(a_event);
      } else if (m_selectedButton.equals("unspam")) {
        unmarkSpam(a_event);
      } else if (m_selectedButton.equals(OutgoingNotificationMenu.DELETE_SELECTED.getId())) {
        deleteSelectedOutgoing();
      } else if (m_selectedButton.equals(OutgoingNotificationMenu.DELETE_ALL.getId())) {
        deleteAllOutgoing();
      } else if (m_selectedButton.equals(IncomingNotificationMenu.DELETE_SELECTED.getId())) {
        deleteSelectedIncoming();
      } else if (m_selectedButton.equals(IncomingNotificationMenu.DELETE_ALL.getId())) {
        deleteAllIncoming();
      }
    }
    // Clearing the pending action after every confirmation means each dialog answer acts at most
    // once and a stale value can't trigger a later action.
    m_selectedButton = null; // reset the value after being used
  }

  /**
   * Method for handling the event for marking the selected addresses of the incoming notifications as spam.
   * 
   * @param event
   */
  private void markAsSpam(ActionEvent event)
  {
    System.out.println("++++++++++++++Inside markAsSpam() ++++++++++++++++++++");
    // Get all the list of selected rows in the incoming notification table
    List selectedRows = TableUtilBean.getSelectedRowData(m_incomingTable);
    List<String> selectedAddresses = new ArrayList<String>();
    for (Object selected : selectedRows) {
      IncomingNotification inNotification = (IncomingNotification) selected;
      // The sender address, not the notification, is what gets marked, so every message from that
      // address is affected. Selecting two rows from the same sender adds that address twice.
      selectedAddresses.add(inNotification.getSender());
    }
    // Mark as spam all the addresses of the selected notifications
    MailerModel mailerModel = m_taskEngineModel.getMailer();
    mailerModel.markAsSpam(selectedAddresses);
    // Deselect all rows
    deselectAllRows(m_incomingTable);
    // Refresh the incoming notifications table
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(m_incomingTable);
  }

  /**
   * Method for handling the event for unmarking the selected addresses of the incoming notifications as spam.
   * 
   * @param event
   */
  private void unmarkSpam(ActionEvent event)
  {
    // Get all the list of selected rows in the incoming notification table
    List selectedRows = TableUtilBean.getSelectedRowData(m_incomingTable);
    List<String> selectedAddresses = new ArrayList<String>();
    for (Object selected : selectedRows) {
      IncomingNotification inNotification = (IncomingNotification) selected;
      // As in markAsSpam, the sender addresses are collected and duplicates are kept.
      selectedAddresses.add(inNotification.getSender());
    }
    // Unmark as spam all the addresses of the selected notifications
    MailerModel mailerModel = m_taskEngineModel.getMailer();
    mailerModel.unmarkSpamAddress(selectedAddresses);
    // Deselect all rows
    deselectAllRows(m_incomingTable);
    // Refresh the incoming notifications table
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(m_incomingTable);
  }

  /**
   * Method checks if the spam buttons should be disabled based on if any entries are selected or not. This
   * method is called from the UI in the binding attribute and is re-evaluated when adf table rows are
   * selected.
   * 
   * @return disabled value for the spam and unspam buttons in UI
   */
  public boolean isSpamBtnDisabled()
  {
    List selectedRows = TableUtilBean.getSelectedRowData(m_incomingTable);
    // The buttons stay enabled only while at least one incoming row is selected. A null selection
    // list counts as no selection.
    if (selectedRows != null && selectedRows.size() > 0) {
      return false;
    }
    return true;
  }

  /**
   * Method checks whether or not the incoming table has any rows to show.
   * 
   * @return Boolean representing if there exists rows data or not
   */
  public boolean incomingHasRows()
  {
    // The table must already be bound; unlike getNoOfIncomingNotifications there is no null guard.
    return m_incomingTable.getRowCount() > 0;
  }

  /**
   * Method checks whether or not the outgoing table has any rows to show.
   * 
   * @return Boolean representing if there exists rows data or not
   */
  public boolean outgoingHasRows()
  {
    // The table must already be bound; unlike getNoOfOutgoingNotifications there is no null guard.
    return m_outgoingTable.getRowCount() > 0;
  }

  /**
   * Method for handling event for resend button shown on the outgoing section of the task engine mailer page.
   * 
   * @param event
   */
  public void handleResendButton(ActionEvent event)
  {
    // The empty check comes before the error-state check, so an empty table shows only the
    // information dialog and never the validation error.
    if (checkEmptyTable(true)) {
      return;
    }
    // Validate to check if there are any entries whose status is not error
    if (!isErroredNotificationSelected(m_outgoingTable)) {
      return;
    }
    m_selectedButton = "resend";
    showConfirmationDialog("TASK_ENGINE_RESEND_CONFIRM", "TASK_ENGINE_RESEND_CONFIRM_DETAILS");
  }

  /**
   * Method for handling event for resend All button shown on the outgoing section of the mailer page.
   * 
   * @param event
   */
  public void handleResendAllButton(ActionEvent event)
  {
    if (checkEmptyTable(true)) {
      return;
    }
    // Validate to check if there are any entries whose status is not error
    if (!isErroredNotificationSelected(m_outgoingTable)) {
      return;
    }
    m_selectedButton = "resendAll";
    showConfirmationDialog("TASK_ENGINE_RESEND_ALL_CONFIRM", "TASK_ENGINE_RESEND_ALL_CONFIRM_DETAILS");
  }

  /**
   * Method for invoking the resend notification method for the selected entries shown in the outgoing table.
   * 
   * @param event
   */
  private void resendNotificationSelected(ActionEvent event)
  {
    // Get all the list of selected rows in the outgoing notification table
    List selectedRows = TableUtilBean.getSelectedRowData(m_outgoingTable);
    m_outgoingTable.getSelectedRowData();
    String notificationID = "";
    String oldAddress = "";
    List<String[]> selectedNotif = new ArrayList<String[]>();
    for (Object selected : selectedRows) {
      OutgoingNotification outNotification = (OutgoingNotification) selected;
      notificationID = outNotification.getNotificationID();
      oldAddress = ""; // reset the address
      // The original recipient comes from the cached copy. If the map is empty, the old address
      // stays empty. If the ID isn't in a non-empty map, getRecipient is called on null.
      if (m_outgoingMap != null && m_outgoingMap.size() > 0) {
        OutgoingNotification notif = m_outgoingMap.get(notificationID);
        oldAddress = notif.getRecipient();
        System.out.println("Outgoing notifications resent : " + outNotification.getRecipient() + ","
            + outNotification.getStatus() + "," + oldAddress + "," + notificationID);
      }
      // Each entry is {current recipient, status, original recipient, notification ID}. The
      // original recipient is empty when no cached copy exists.
      selectedNotif.add(new String[]
      { outNotification.getRecipient(), outNotification.getStatus(), oldAddress, notificationID });
    }
    MailerModel mailerModel = m_taskEngineModel.getMailer();
    mailerModel.resendNotification(selectedNotif);
    // Deselect all rows
    deselectAllRows(m_outgoingTable);
    // Refresh the outgoing notifications table
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(m_outgoingTable);
  }

  /**
   * Method for invoking the resend notification method for all entries that are similar to the selected
   * entries shown in the outgoing table.
   * 
   * @param event
   */
  private void resendNotificationAllSimilar(ActionEvent event)
  {
    // Get all the list of selected rows in the outgoing notification table
    List selectedRows = TableUtilBean.getSelectedRowData(m_outgoingTable);
    m_outgoingTable.getSelectedRowData();
    String recipient = "";
    String notificationID = "";
    String oldAddress = "";
    List<String[]> selectedNotif = new ArrayList<String[]>();
    // Without a cached map (the outgoing list was empty when last fetched, or a delete cleared it)
    // nothing is collected and resendNotification receives an empty list.
    if (m_outgoingMap != null && m_outgoingMap.size() > 0) {
      // Add similar notifications from the map to the list
      for (Object selected : selectedRows) {
        OutgoingNotification outNotification = (OutgoingNotification) selected;
        recipient = outNotification.getRecipient();
        notificationID = outNotification.getNotificationID();
        oldAddress = "";
        // Each selected row is looked up by notification ID in the cached copies. The recipient
        // found there is the address the notification was originally sent to, even if the row's
        // recipient has since been edited in the table.
        OutgoingNotification notif = m_outgoingMap.get(notificationID);
        oldAddress = notif.getRecipient();
        // Iterate through the outgoing notification objects to find all the notifications having the old
        // recipient address which are in the error state
        Iterator<OutgoingNotification> notifIterator = m_outgoingMap.values().iterator();
        while (notifIterator.hasNext()) {
          OutgoingNotification notification = notifIterator.next();
          String notificationStatus = notification.getStatus();
          // Each entry is {new recipient, status, old recipient, notification ID}, the same layout
          // used by resendNotificationSelected.
          if (oldAddress.equals(notification.getRecipient())
              && notificationStatus.equals(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_ERROR", m_locale))) {
            selectedNotif.add(new String[]
            { recipient, notificationStatus, oldAddress, notification.getNotificationID() });
          }
        }
      }
    }
    MailerModel mailerModel = m_taskEngineModel.getMailer();
    mailerModel.resendNotification(selectedNotif);
    // Deselect all rows
    deselectAllRows(m_outgoingTable);
    // Refresh the outgoing notifications table
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(m_outgoingTable);
  }

  /**
   * Method for handling the selection of any action entered in the context menu for outgoing and incoming
   * notifications table. The context menu entries being select/deselect all.
   * 
   * @param event
   */
  public void handleSelection(ActionEvent event)
  {
    // This assumes the event source is a menu item; any other component type causes a
    // ClassCastException here.
    String selectAction = ((RichCommandMenuItem) event.getComponent()).getId();
    if (selectAction != null) {
      if (selectAction.equals(OutgoingNotificationMenu.SELECT_ALL.getId())) {
        if (checkEmptyTable(true)) {
          return;
        }
        selectAllRows(m_outgoingTable);
      } else if (selectAction.equals(OutgoingNotificationMenu.DESELECT_ALL.getId())) {
        if (checkEmptyTable(true)) {
          return;
        }
        deselectAllRows(m_outgoingTable);
      } else if (selectAction.equals(IncomingNotificationMenu.SELECT_ALL.getId())) {
        if (checkEmptyTable(false)) {
          return;
        }
        selectAllRows(m_incomingTable);
      } else if (selectAction.equals(IncomingNotificationMenu.DESELECT_ALL.getId())) {
        if (checkEmptyTable(false)) {
          return;
        }
        deselectAllRows(m_incomingTable);
      }
    }
    selectAction = null;
  }

  /**
   * Method for selecting all the rows contained in the passed adf table.
   * 
   * @param a_table
   */
  private void selectAllRows(RichTable a_table)
  {
    RowKeySet selectionState = a_table.getSelectedRowKeys();
    // The old selection is cloned before it is changed, because the set is modified in place and
    // the SelectionEvent needs both the before and after states. The clone is taken before the
    // null check, so a null key set fails here rather than being skipped.
    RowKeySet oldSelectionState = selectionState.clone();
    if (selectionState != null) {
      selectionState.addAll();
      a_table.setSelectedRowKeys(selectionState);
      selectionState = a_table.getSelectedRowKeys();
      // A SelectionEvent is broadcast by hand because changing the keys through code raises no
      // selection event. Listeners such as the row-select handlers and button disabling would
      // otherwise miss the change.
      SelectionEvent se = new SelectionEvent(oldSelectionState, selectionState, a_table);
      a_table.broadcast(se);
    }
    // Refresh the table
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(a_table);
  }

  /**
   * Method for deselecting all the rows contained in the passed adf table.
   * 
   * @param a_table
   */
  private void deselectAllRows(RichTable a_table)
  {
    RowKeySet selectionState = a_table.getSelectedRowKeys();
    // The old selection is cloned first for the same reason as in selectAllRows: clear() empties
    // the same set that the event reports as the new state.
    RowKeySet oldSelectionState = selectionState.clone();
    if (selectionState != null) {
      selectionState.clear();
      a_table.setSelectedRowKeys(selectionState);
      selectionState = a_table.getSelectedRowKeys();
      SelectionEvent se = new SelectionEvent(oldSelectionState, selectionState, a_table);
      a_table.broadcast(se);
    }
    // Refresh the table
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(a_table);
  }

  /**
   * Method for handling the delete event in outgoing and incoming notifications table.
   * 
   * @param event
   */
  public void handleDelete(ActionEvent event)
  {
    // This assumes the event source is a toolbar button. Its ID has to equal one of the DELETE
    // menu IDs for a dialog to open.
    String deleteId = ((RichCommandToolbarButton) event.getComponent()).getId();
    // The button ID is stored before the checks so that handleConfirmation can match it against
    // the same menu IDs later. When a check returns early, the ID stays set until the next
    // confirmation resets it or another button overwrites it.
    m_selectedButton = deleteId;
    if (deleteId != null) {
      if (deleteId.equals(OutgoingNotificationMenu.DELETE_SELECTED.getId())) {
        if (checkEmptyTable(true)) {
          return;
        }
        showConfirmationDialog("TASK_ENGINE_DELETE_ALL_SELECTED_OUTGOING_CONFIRM",
            "TASK_ENGINE_DELETE_ALL_SELECTED_OUTGOING_CONFIRM_DETAILS");
      } else if (deleteId.equals(OutgoingNotificationMenu.DELETE_ALL.getId())) {
        if (checkEmptyTable(true)) {
          return;
        }
        showConfirmationDialog("TASK_ENGINE_DELETE_ALL_OUTGOING_CONFIRM",
            "TASK_ENGINE_DELETE_ALL_OUTGOING_CONFIRM_DETAILS");
      } else if (deleteId.equals(IncomingNotificationMenu.DELETE_SELECTED.getId())) {
        if (checkEmptyTable(false)) {
          return;
        }
        showConfirmationDialog("TASK_ENGINE_DELETE_ALL_SELECTED_INCOMING_CONFIRM",
            "TASK_ENGINE_DELETE_ALL_SELECTED_INCOMING_CONFIRM_DETAILS");
      } else if (deleteId.equals(IncomingNotificationMenu.DELETE_ALL.getId())) {
        if (checkEmptyTable(false)) {
          return;
        }
        showConfirmationDialog("TASK_ENGINE_DELETE_ALL_INCOMING_CONFIRM",
            "TASK_ENGINE_DELETE_ALL_INCOMING_CONFIRM_DETAILS");
      }
    }
  }

  /**
   * Method for deleting all the selected outgoing notifications displayed in the notifications table.
   */
  private void deleteSelectedOutgoing()
  {
    // Get all the list of selected rows in the outgoing notification table
    List selectedRows = TableUtilBean.getSelectedRowData(m_outgoingTable);
    List<OutgoingNotification> selectedNotif = new ArrayList<OutgoingNotification>();
    for (Object selected : selectedRows) {
      OutgoingNotification outNotification = (OutgoingNotification) selected;
      selectedNotif.add(outNotification);
    }
    MailerModel mailerModel = m_taskEngineModel.getMailer();
    mailerModel.deleteOutgoingMailerNotifications(selectedNotif);
    // Deselect all rows
    deselectAllRows(m_outgoingTable);
    // Clear the stored outgoing notifications
    if (m_outgoingMap != null && m_outgoingMap.size() > 0) {
      m_outgoingMap.clear();
      m_outgoingMap = null;
    }
    // Refresh the outgoing notifications table
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(m_outgoingTable);
  }

  /**
   * Method for deleting all the outgoing notifications.
   */
  private void deleteAllOutgoing()
  {
    MailerModel mailerModel = m_taskEngineModel.getMailer();
    mailerModel.deleteAllOutgoingMailerNotifications();
    // Deselect all rows
    deselectAllRows(m_outgoingTable);
    // Clear the stored outgoing notifications
    if (m_outgoingMap != null && m_outgoingMap.size() > 0) {
      m_outgoingMap.clear();
      m_outgoingMap = null;
    }
    // Refresh the table
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(m_outgoingTable);
  }

  /**
   * Method for deleting all the selected incoming notifications displayed in the notifications table.
   */
  private void deleteSelectedIncoming()
  {
    // Get all the list of selected rows in the incoming notification table
    List selectedRows = TableUtilBean.getSelectedRowData(m_incomingTable);
    List<IncomingNotification> selectedNotif = new ArrayList<IncomingNotification>();
    for (Object selected : selectedRows) {
      IncomingNotification inNotification = (IncomingNotification) selected;
      selectedNotif.add(inNotification);
    }
    MailerModel mailerModel = m_taskEngineModel.getMailer();
    mailerModel.deleteIncomingMailerNotifications(selectedNotif);
    // Deselect all rows
    deselectAllRows(m_incomingTable);
    // Refresh the incoming notifications table
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(m_incomingTable);
  }

  /**
   * Method for deleting all the incoming notifications.
   */
  private void deleteAllIncoming()
  {
    MailerModel mailerModel = m_taskEngineModel.getMailer();
    mailerModel.deleteAllIncomingMailerNotifications();
    // Deselect all rows
    deselectAllRows(m_incomingTable);
    // Refresh the table
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(m_incomingTable);
  }

  /**
   * Method for checking if a selection is done on an empty table or not.
   * 
   * @param isOutgoing
   * @return true - if selection is on an empty table false - otherwise
   */
  private boolean checkEmptyTable(boolean isOutgoing)
  {
    // The row count is read directly from the table binding, so this requires the table component
    // to be bound already. A null table throws here, unlike isOutgoingTableSelected, which guards
    // against null.
    if (isOutgoing) {
      int rowCount = m_outgoingTable.getRowCount();
      if (rowCount <= 0) {
        // An empty table only shows an information dialog, and the return value of true tells
        // callers to stop before they store any pending action or open a confirmation.
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION,
            ResourceUtils.APP_RSC_BUNDLE_NAME, "TASK_ENGINE_NO_OUTGOING_NOTIFICATIONS",
            "TASK_ENGINE_NO_OUTGOING_NOTIFICATIONS_DESC");
        return true;
      }
    } else {
      int rowCount = m_incomingTable.getRowCount();
      if (rowCount <= 0) {
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION,
            ResourceUtils.APP_RSC_BUNDLE_NAME, "TASK_ENGINE_NO_INCOMING_NOTIFICATIONS",
            "TASK_ENGINE_NO_INCOMING_NOTIFICATIONS_DESC");
        return true;
      }
    }
    return false;
  }

  /**
   * Method for checking the selection for outgoing component
   * 
   * @return true - if any rows are selected on the adf table false - otherwise
   */
  public boolean isOutgoingTableSelected()
  {
    // Returns false until the table is bound, so expressions evaluated before binding don't fail.
    if (m_outgoingTable == null) {
      return false;
    }
    List selectedRows = TableUtilBean.getSelectedRowData(m_outgoingTable);
    return (selectedRows != null && selectedRows.size() > 0);
  }

  /**
   * Method for checking the selection for incoming component
   * 
   * @return true - if any rows are selected on the adf table false - otherwise
   */
  public boolean isIncomingTableSelected()
  {
    if (m_incomingTable == null) {
      return false;
    }
    List selectedRows = TableUtilBean.getSelectedRowData(m_incomingTable);
    return (selectedRows != null && selectedRows.size() > 0);
  }

  /**
   * Method for handle the selection event for the outgoing notifications table
   * 
   * @param event
   */
  public void onOutgoingRowSelect(SelectionEvent event)
  {
  }

  /**
   * Method for handle the selection event for the incoming notifications table
   * 
   * @param event
   */
  public void onIncomingRowSelect(SelectionEvent event)
  {
  }

  /**
   * Get the menu entry for the header context menu item title
   * 
   * @return menu entry
   */
  public OutgoingNotificationMenu getSelectAllOutgoing()
  {
    return OutgoingNotificationMenu.SELECT_ALL;
  }

  /**
   * Get the menu entry for the header context menu item title
   * 
   * @return menu entry
   */
  public OutgoingNotificationMenu getDeselectAllOutgoing()
  {
    return OutgoingNotificationMenu.DESELECT_ALL;
  }

  /**
   * Get the menu entry for the header context menu item title
   * 
   * @return menu entry
   */
  public OutgoingNotificationMenu getResendOutgoing()
  {
    return OutgoingNotificationMenu.RESEND_SELECTED;
  }

  /**
   * Get the menu entry for the header context menu item title
   * 
   * @return menu entry
   */
  public OutgoingNotificationMenu getResendAllOutgoing()
  {
    return OutgoingNotificationMenu.RESEND_ALL_SIMILAR;
  }

  /**
   * Get the menu entry for the menu item title for delete action for outgoing notifications table
   * 
   * @return menu entry
   */
  public OutgoingNotificationMenu getDeleteSelectedOutgoing()
  {
    return OutgoingNotificationMenu.DELETE_SELECTED;
  }

  /**
   * Get the menu entry for the menu item title for delete action for outgoing notifications table
   * 
   * @return menu entry
   */
  public OutgoingNotificationMenu getDeleteAllOutgoing()
  {
    return OutgoingNotificationMenu.DELETE_ALL;
  }

  /**
   * Get the menu entry for the header context menu item title
   * 
   * @return menu entry
   */
  public IncomingNotificationMenu getSelectAllIncoming()
  {
    return IncomingNotificationMenu.SELECT_ALL;
  }

  /**
   * Get the menu entry for the header context menu item title
   * 
   * @return menu entry
   */
  public IncomingNotificationMenu getDeselectAllIncoming()
  {
    return IncomingNotificationMenu.DESELECT_ALL;
  }

  /**
   * Get the menu entry for the menu item title for delete action for incoming notifications table
   * 
   * @return menu entry
   */
  public IncomingNotificationMenu getDeleteSelectedIncoming()
  {
    return IncomingNotificationMenu.DELETE_SELECTED;
  }

  /**
   * Get the menu entry for the menu item title for delete action for incoming notifications table
   * 
   * @return menu entry
   */
  public IncomingNotificationMenu getDeleteAllIncoming()
  {
    return IncomingNotificationMenu.DELETE_ALL;
  }

  /**
   * Copy the passed outgoing notifications list to a map keyed by notification ID. The copies are used to
   * look up the original recipient of a notification when resending.
   * 
   * @param outArray
   */
  private void copyOutgoingNotifcations(List<OutgoingNotification> outArray)
  {
    // An empty or null list leaves the previous map untouched, so cached copies from an earlier
    // fetch can outlive the rows shown.
    if (outArray != null && outArray.size() > 0) {
      if (m_outgoingMap == null) {
        m_outgoingMap = new HashMap<String, OutgoingNotification>();
      } else {
        m_outgoingMap.clear();
      }
      for (OutgoingNotification outNotif : outArray) {
        // Copies are stored instead of the listed objects, so edits the user makes in the table to
        // a row's recipient don't change the recipient recorded here. The resend methods depend on
        // this to know both the old and the new address.
        m_outgoingMap.put(outNotif.getNotificationID(), new OutgoingNotification(outNotif));
      }
    }
  }

  /**
   * Set the reason for current notification's status when the details dialog is shown up.
   * 
   * @param reason
   */
  public void setStatusReason(String reason)
  {
    m_statusReason = reason;
  }

  /**
   * Get the reason for current notification's status when the details dialog is shown up.
   * 
   * @return m_statusReason
   */
  public String getStatusReason()
  {
    return m_statusReason;
  }

  /**
   * Set the response for current notification when the details dialog is shown up.
   * 
   * @param content
   */
  public void setResponseContent(String content)
  {
    m_responseContent = content;
  }

  /**
   * Get the response for current notification when the details dialog is shown up.
   * 
   * @return m_responseContent
   */
  public String getResponseContent()
  {
    return m_responseContent;
  }

  /**
   * Check whether the selected rows of the passed outgoing notifications table have only errored status. An
   * error message is added otherwise.
   * 
   * @param a_selectedTable
   * @return true - if all selected entries have errored status false - otherwise
   */
  private boolean isErroredNotificationSelected(RichTable a_selectedTable)
  {
    boolean isErrored = true;
    List selectedRows = TableUtilBean.getSelectedRowData(a_selectedTable);
    a_selectedTable.getSelectedRowData();
    for (Object selected : selectedRows) {
      OutgoingNotification outNotification = (OutgoingNotification) selected;
      String status = outNotification.getStatus();
      // A single selected row whose status isn't the localized error label stops the resend. The
      // error message is added once and the loop stops there. With nothing selected this returns
      // true.
      if (!status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_ERROR", m_locale))) {
        FacesContext context = FacesContext.getCurrentInstance();
        context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, ResourceUtils
            .getInfraMessage("TASK_ENGINE_MAILER_RESEND_VALIDATION_ERROR", NLSUtil.getClientLocale()),
            ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_RESEND_VALIDATION_DESC", NLSUtil
                .getClientLocale())));
        isErrored = false;
        break;
      }
    }
    return isErrored;
  }

  /**
   * Display the confirmation dialog box.
   * 
   * @param shortMsgID
   * @param detailedMsgID
   */
  private void showConfirmationDialog(String shortMsgID, String detailedMsgID)
  {
    IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
    if (dlgUtil != null) {
      // The confirmation texts are looked up in the application bundle in the client locale, while
      // the menu labels and messages elsewhere use m_locale or the infra bundle.
      SOAConfirmationData cnfData = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, shortMsgID,
          detailedMsgID, NLSUtil.getClientLocale());
      // The popup is found by its full client ID in the page template, so it has to stay in step
      // with the page layout.
      cnfData.setCompleteId("emTemplate:topsubview:confirmPopup");
      // The bean name is passed so that the dialog calls back handleConfirmation on this managed
      // bean. BEAN_NAME must match the bean's registration for the callback to arrive.
      dlgUtil.showConfirmationDlg(cnfData, BEAN_NAME); // Register this bean as the listener here
    }
  }

  /**
   * Inner class for represent the context menu item names for Outgoing Notifications table
   * 
   */
  public static class OutgoingNotificationMenu
  {
    /**
     * The labels are resolved in the current client locale each time getName is called. The IDs
     * must match the component IDs on the page, because handleSelection and handleDelete compare
     * against them.
     */
    public static OutgoingNotificationMenu SELECT_ALL         = new OutgoingNotificationMenu(
                                                                  "selectAllOutNotifications",
                                                                  "PURGE_COMPOSITE_INST_SELECT_ALL");
    public static OutgoingNotificationMenu DESELECT_ALL       = new OutgoingNotificationMenu(
                                                                  "deselectAllOutNotifications",
                                                                  "PURGE_COMPOSITE_INST_DESELECT_ALL");
    public static OutgoingNotificationMenu RESEND_SELECTED    = new OutgoingNotificationMenu("resendButton",
                                                                  "TASK_ENGINE_RESEND");
    public static OutgoingNotificationMenu RESEND_ALL_SIMILAR = new OutgoingNotificationMenu(
                                                                  "resendAllButton",
                                                                  "TASK_ENGINE_RESEND_ALL_SIMILAR");
    public static OutgoingNotificationMenu DELETE_SELECTED    = new OutgoingNotificationMenu(
                                                                  "deleteSelectedOutgoing",
                                                                  "PURGE_COMPOSITE_INST_DELETE_SELECTED");
    public static OutgoingNotificationMenu DELETE_ALL         = new OutgoingNotificationMenu(
                                                                  "deleteAllOutgoing",
                                                                  "PURGE_COMPOSITE_INST_DELETE_ALL");

    /** The ID of the menu entry */
    private String                      _id;
    /** The resource key of the menu entry's label */
    private String                      _name;

    /**
     * The private constructor for the menu entry
     * 
     * @param id
     * @param name
     */
    private OutgoingNotificationMenu(String id, String name)
    {
      _id = id;
      _name = name;
    }

    /**
     * Get the ID of the menu entry
     * 
     * @return
     */
    public String getId()
    {
      return _id;
    }

    /**
     * Get the string label/name of the menu entry
     * 
     * @return
     */
    public String getName()
    {
      return ResourceUtils.getAppMessage(_name, NLSUtil.getClientLocale());
    }
  }

  /**
   * Inner class for represent the context menu item names for Incoming Notifications table
   * 
   */
  public static class IncomingNotificationMenu
  {
    /**
     * As with the outgoing menu, the labels are resolved on each getName call and the IDs must
     * match the page's component IDs. These IDs differ from the outgoing ones, so
     * handleConfirmation can tell the two tables apart.
     */
    public static IncomingNotificationMenu SELECT_ALL      = new IncomingNotificationMenu(
                                                               "selectAllInNotifications",
                                                               "PURGE_COMPOSITE_INST_SELECT_ALL");
    public static IncomingNotificationMenu DESELECT_ALL    = new IncomingNotificationMenu(
                                                               "deselectAllInNotifications",
                                                               "PURGE_COMPOSITE_INST_DESELECT_ALL");
    public static IncomingNotificationMenu DELETE_SELECTED = new IncomingNotificationMenu("deleteSelectedIncoming",
                                                               "PURGE_COMPOSITE_INST_DELETE_SELECTED");
    public static IncomingNotificationMenu DELETE_ALL      = new IncomingNotificationMenu("deleteAllIncoming",
                                                               "PURGE_COMPOSITE_INST_DELETE_ALL");

    /** The ID of the menu entry */
    private String                      _id;
    /** The resource key of the menu entry's label */
    private String                      _name;

    /**
     * The private constructor for the menu entry
     * 
     * @param id
     * @param name
     */
    private IncomingNotificationMenu(String id, String name)
    {
      _id = id;
      _name = name;
    }

    /**
     * Get the ID of the menu entry
     * 
     * @return
     */
    public String getId()
    {
      return _id;
    }

    /**
     * Get the string label/name of the menu entry
     * 
     * @return
     */
    public String getName()
    {
      return ResourceUtils.getAppMessage(_name, NLSUtil.getClientLocale());
    }
  }

}
