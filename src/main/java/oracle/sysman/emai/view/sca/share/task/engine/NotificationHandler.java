/*
 * Backs an ADF notification administration page for the task engine and keeps its state in view
 * scope. Outgoing and incoming notifications are shown in paged tables. The model calls back the
 * two range methods, which apply the filter criteria from the query models. Resend, spam, unspam,
 * bad-address reset and delete all use the same sequence: a toolbar handler checks the table,
 * stores the pending action in m_selectedButton and opens a confirmation popup, then
 * handleConfirmation runs the matching private action if the user says yes. Most model calls are
 * followed by a check of the model's locator access flag, which turns a failed backend lookup into
 * a page message or table empty text.
 */
package oracle.sysman.emai.view.sca.share.task.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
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
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;
import oracle.sysman.emai.model.sca.share.task.engine.IncomingNotification;
import oracle.sysman.emai.model.sca.share.task.engine.IncomingNotificationRangeChangeListener;
import oracle.sysman.emai.model.sca.share.task.engine.NotificationModel;
import oracle.sysman.emai.model.sca.share.task.engine.OutgoingNotification;
import oracle.sysman.emai.model.sca.share.task.engine.OutgoingNotificationRangeChangeListener;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.SCAModelView;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.ConfirmationDlgFactory;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.IConfirmationDlgUtil;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationData;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationDlgListener;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Implements both range-change listener interfaces so it can pass itself to the model when a
 * table's data model is built. It also implements SOAConfirmationDlgListener so the confirmation
 * popup can call back into it.
 */
public class NotificationHandler extends SCAModelView implements
        SOAConfirmationDlgListener, OutgoingNotificationRangeChangeListener, IncomingNotificationRangeChangeListener {

    /**
     * Same expression as the literal that showConfirmationDialog hands to the dialog utility, so
     * the popup resolves back to this bean.
     */
    public static final String BEAN_NAME = "viewScope.notificationHandler";
    

    /**
     * Locale passed to the option-label lookups and to the resend confirmation message; the other
     * lookups use NLSUtil.getClientLocale() instead.
     */
    private Locale m_locale = null;
    /**
     * Subject, channel, content and recipient of the test notification. sendTestNotification fills
     * them from the popup inputs, and they are cleared again after a send that does not hit the
     * locator exception.
     */
    private String subject = null;
    private String channel = null;
    private String content = null;
    private String recipientAddress = null;
    /**
     * Result text of the last test send, or the locator exception text when the send failed;
     * initializeTestNotificationPopup resets it to null.
     */
    private String m_response = null;

    /**
     * Tables bound from the page; selected rows are read through TableUtilBean, and the same
     * references are used as partial-refresh targets.
     */
    private RichTable m_incomingTable = null;
    private RichTable m_outgoingTable = null;
    private RichTable m_badAddressTable = null;

    /**
     * Id of the action waiting for confirmation. Handlers set it before opening the popup, and
     * handleConfirmation dispatches on it and then resets it to null.
     */
    private String	m_selectedButton = null;
    

    /**
     * Header components bound from the page; nothing in this class reads them beyond the getters.
     */
    private RichShowDetailHeader m_incomingHeader = null;
    private RichShowDetailHeader m_outgoingHeader = null;

    /**
     * Holds a new OutgoingNotification built from each fetched outgoing row, keyed by notification
     * id. Resend reads the recipient from this entry as the old address and compares it with the
     * row the table shows. The map is replaced when the model reports isNew and set to null after
     * a delete.
     */
    private Map<String,OutgoingNotification> m_outgoingMap = null;
    /**
     * Size of the last incoming page handed back by the model; 0 when the model returned null.
     */
    private int m_noIncomingNotifications = 0; 

    /**
     * Plain values bound from the page for a notification's status reason and response content.
     */
    private String m_statusReason = null;
    private String m_responseContent = null;

    /**
     * Table empty texts. Each range fetch resets them to the localized default, and they are
     * replaced by the locator exception text when the fetch fails.
     */
    private String 	m_incomingEmptyText = null;
    private String 	m_outgoingEmptyText = null;

    /**
     * Toolbars whose children are re-rendered on each row selection in the matching table.
     */
    private RichToolbar _outgoingToolbar = null;
    private RichToolbar _incomingToolbar = null;

	public RichToolbar getOutgoingToolbar() {
		return _outgoingToolbar;
	}

	public void setOutgoingToolbar(RichToolbar toolbar) {
		this._outgoingToolbar = toolbar;
	}


	public RichToolbar getIncomingToolbar() {
		return _incomingToolbar;
	}

	public void setIncomingToolbar(RichToolbar toolbar) {
		this._incomingToolbar = toolbar;
	}


    /**
     * Fixed three-entry filter list; values are fixed keys and labels are localized, and
     * getDefaultNotificationType picks the first entry.
     */
    public SelectItem[] getNotificationTypes() {        
        SelectItem[] notifType = new SelectItem[3];
        notifType[0] = new SelectItem("All", ResourceUtils.getInfraMessage("TASK_ENGINE_ALL",m_locale));
        notifType[1] = new SelectItem("OutgoingNotification", ResourceUtils.getInfraMessage("TASK_ENGINE_OUTGOING",m_locale));
        notifType[2] = new SelectItem("IncomingNotification",ResourceUtils.getInfraMessage("TASK_ENGINE_INCOMING",m_locale));
        return notifType;
    }

    public String getDefaultNotificationType() {        
        return "All";
    }

    /**
     * Sender or recipient filter choices, built fresh on every call.
     */
    public ArrayList<SelectItem> getSenderRecipient() {       
        ArrayList<SelectItem> senderType = new ArrayList<SelectItem>();
        senderType.add(new SelectItem("All",ResourceUtils.getInfraMessage("TASK_ENGINE_ALL",m_locale)));
        senderType.add(new SelectItem("Sender", ResourceUtils.getInfraMessage("TASK_ENGINE_SENDER",m_locale)));
        senderType.add(new SelectItem("Recipient",ResourceUtils.getInfraMessage("TASK_ENGINE_RECIPIENT",m_locale)));
        return senderType;
    }


    public String getDefaultSenderRecipient() {        
        return "All";
    }

    /**
     * Builds the channel options from the model. On a locator exception it queues an error and
     * returns null, and it also returns null when the model has no channel array. Each option uses
     * the raw channel name as value and description and the model's localized name as label.
     */
    public ArrayList<SelectItem>  getChannelTypes() {        
        	NotificationModel notificationModel=(NotificationModel) getModel();
		       	String[] supportedChannels = notificationModel.getSupportedChannels();
		    	// The flag is read right after the model call, so it reflects
		    	// getSupportedChannels; the exception text is used as both summary and detail.
		    	if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.EXCEPTION)){
		    		displayError(notificationModel.getLocatorAccessExceptionString(), notificationModel.getLocatorAccessExceptionString());
		    		return null;
		        }
		    	if(supportedChannels==null ) return null;
                System.out.println("The supported channels = "+supportedChannels.toString());
                ArrayList<SelectItem> channelType = new ArrayList<SelectItem>();
        		String channelName;
                // One option per supported channel, in the order the model returns them.
                for(String channel: supportedChannels){
                	channelName = notificationModel.getI18NChannel(channel);
                	channelType.add(new SelectItem(channel, channelName,channel));
                }
		        return channelType;
    }

    /**
     * Returns the localized email channel text, the same key initializeTestNotificationPopup uses
     * to seed the channel field.
     */
    public String getDefaultChannelType() {
        return ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_EMAIL",m_locale);
    }


    /**
     * Four fixed status options; getDefaultStatusType selects the "Sent" value.
     */
    public ArrayList<SelectItem>  getStatusTypes() {         
        ArrayList<SelectItem> statusType = new ArrayList<SelectItem>();
        statusType.add(new SelectItem("New",ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_NEW",m_locale)));
        statusType.add(new SelectItem("Sent", ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_SENT",m_locale)));
        statusType.add(new SelectItem("Error",ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_ERROR",m_locale)));
        statusType.add(new SelectItem("Retry", ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_RETRY",m_locale)));
        return statusType;
    }

    public String getDefaultStatusType() {
        return "Sent";
    }


    public void setTestNotificationSubject(String subject) {
        this.subject = subject;
    }

    public String getTestNotificationSubject() {
        return subject;
    }

    public void setTestNotificationChannel(String channel) {
        this.channel = channel;
    }

    public String getTestNotificationChannel() {
        return channel;
    }


    public void setTestNotificationContent(String content) {
        this.content = content;
    }

    public String getTestNotificationContent() {
        return content;
    }

    public void setTestNotificationRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getTestNotificationRecipientAddress() {
        return recipientAddress;
    }


		/**
		 * Runs when the test popup is fetched and blanks the previous inputs and response so a
		 * reopened popup starts empty, with the channel preset to the localized email text.
		 */
		public void initializeTestNotificationPopup(PopupFetchEvent pfe) {
			recipientAddress = null;
    		channel = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_EMAIL",NLSUtil.getClientLocale());
    		subject = null;
    		content = null; 
    		m_response = null;
    	}

    /**
     * Reads the inputs straight from the popup components by absolute client id rather than from
     * the bound properties, and blanks each component afterwards so the next opening starts empty.
     * A component that is not found leaves the matching field at its earlier value.
     */
    public void sendTestNotification(ActionEvent event) {
    		NotificationModel notificationModel=(NotificationModel) getModel();
            // These ids must match the page's component tree exactly, or the lookup yields null
            // and the field is not read.
            UIComponent recipientAddressComp = AdfUtil.findComponent("emTemplate:taskEngineMailerContentTemplate:recipientAddressTextID");
            if(recipientAddressComp != null){
            	recipientAddress = (String)(recipientAddressComp.getAttributes().get("value"));
            	recipientAddressComp.getAttributes().put("value",null);
            }
            UIComponent channelType = AdfUtil.findComponent("emTemplate:taskEngineMailerContentTemplate:channelTypesID");
            if(channelType  != null){
            	channel  = (String)(channelType.getAttributes().get("value"));
            	channelType.getAttributes().put("value",null);
            }
            UIComponent subjectText = AdfUtil.findComponent("emTemplate:taskEngineMailerContentTemplate:subjectTextID");
            if(subjectText != null){
            	subject = (String)(subjectText.getAttributes().get("value"));
            	subjectText.getAttributes().put("value",null);
            }
            UIComponent messageText = AdfUtil.findComponent("emTemplate:taskEngineMailerContentTemplate:messageTextID");
            if(messageText != null){
            	content = (String)(messageText.getAttributes().get("value"));
            	messageText.getAttributes().put("value",null);
            }
            // The model result becomes the response text; for example, a send that succeeds leaves
            // whatever string the model returned for the popup to show.
            m_response = notificationModel.sendTestNotification(recipientAddress, channel, subject, content);
            // Checked after the send, so on failure the model's result is overwritten by the
            // exception text and the entered values are kept for another attempt.
            if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.EXCEPTION)){
        		m_response = notificationModel.getLocatorAccessExceptionString();
        		return;
            }
            // Reached only when the send did not raise the locator exception.
            recipientAddress = null;
            channel = null;
            subject = null;
            content = null;
    }

    public String getTestNotificationResponse() {
        return m_response;
    }

    public void setTestNotificationResponse(String a_response) {
    		m_response = a_response;
    }

    //
    // Returns the list of default outgoing notifications
    //
    public SCADataModel getOutgoingNotifications() {
    	// Passes this bean as range listener, so the table's paging later calls
    	// outgoingNotificationRangeChanged.
    	NotificationModel notificationModel=(NotificationModel) getModel();
        SCADataModel scaDataModel = notificationModel.getOutgoingNotifications(this);
        
        // A new model has no history, so entries copied from an earlier model must not be matched
        // against its rows.
        if (notificationModel.isNew()) {
        	// start a fresh copy map for a new model
        	m_outgoingMap = new HashMap<String, OutgoingNotification>();
        }
    	return scaDataModel;
    } 

    //
    // Returns the outgoing notifications in the requested range,
    // filtered by the outgoing mails query model.
    //
    public java.util.List<OutgoingNotification> outgoingNotificationRangeChanged(int startIndex, int endIndex, int pageSize) throws Exception {

        // get filter criteria
        OutgoingMailsQueryModel outgoingMailsQueryModel = (OutgoingMailsQueryModel)AdfUtil.resolveVariable("viewScope.outgoingMailsQueryModel");        
        // Each map in the list is one filter criterion, passed to the model unchanged together
        // with the range bounds.
        List<Map> mailFilterCriteria = outgoingMailsQueryModel.getFilterCriteriaList();

        // Reset before the fetch so an exception text from an earlier failed fetch does not remain
        // once the model answers normally.
        m_outgoingEmptyText = ResourceUtils.getInfraMessage(
                "TASK_ENGINE_OUTGOING_NOTIFICATION_TABLE_EMPTY_TEXT", NLSUtil.getClientLocale());

        // get the list in the range requested
    	NotificationModel notificationModel=(NotificationModel) getModel();
        // Start index, end index and page size come from the table's paging and are forwarded as
        // given.
        List<OutgoingNotification> outList = notificationModel.getOutgoingNotifications(mailFilterCriteria,startIndex, endIndex,pageSize);
        
        // On failure an empty list is returned, so the table shows the exception text as its empty
        // text and the copy map is left as it was.
        if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.EXCEPTION))
		{
			m_outgoingEmptyText = notificationModel.getLocatorAccessExceptionString();			
			return Collections.emptyList();
		}
        
        // add it to the map
        copyOutgoingNotifcations(outList);
        // Copies are taken only for rows actually returned, so the map grows page by page as the
        // user scrolls.
        return outList;
    
    }
    
    /**
     * Uses the bound table's own row count, which a JSF data model reports as -1 when it does not
     * know it; 0 before the table is bound.
     */
    public int getNoOfOutgoingNotifications() {
    	if(m_outgoingTable != null)
    		return m_outgoingTable.getRowCount();
    	return 0;
    }


    //
    // Returns the list of default incoming notifications
    //
    public SCADataModel getIncomingNotifications() {
    	// Passes this bean as listener so incoming paging calls incomingNotificationRangeChanged;
    	// no flag check is made here.
    	NotificationModel notificationModel=(NotificationModel) getModel();
        return notificationModel.getIncomingNotifications(this);

    } 

    //
    // Returns the incoming notifications in the requested range,
    // filtered by the incoming mails query model.
    //
    public java.util.List<IncomingNotification> incomingNotificationRangeChanged(int startIndex, int endIndex, int pageSize) throws Exception {
    	// get filter criteria
        IncomingMailsQueryModel incomingMailsQueryModel = (IncomingMailsQueryModel)AdfUtil.resolveVariable("viewScope.incomingMailsQueryModel");        
        // Incoming filter criteria from the view-scoped query model, forwarded unchanged.
        List<Map> mailFilterCriteria = incomingMailsQueryModel.getFilterCriteriaList();

        // Reset to the default text before each fetch, for the same reason as the outgoing table.
        m_incomingEmptyText = ResourceUtils.getInfraMessage(
                "TASK_ENGINE_INCOMING_NOTIFICATION_TABLE_EMPTY_TEXT", NLSUtil.getClientLocale());

        // get the list in the range requested
    	NotificationModel notificationModel = (NotificationModel) getModel();
        List<IncomingNotification> inList = notificationModel.getIncomingNotifications(mailFilterCriteria, startIndex, endIndex, pageSize);
        
        // Reset first so a null result counts as zero rows.
        m_noIncomingNotifications = 0;
        if (inList != null){
        	m_noIncomingNotifications = inList.size();
        }
        
        // The count above is taken before this check, so after a failure it still holds the size
        // of whatever list the model returned.
        if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.EXCEPTION))
		{
			m_incomingEmptyText = notificationModel.getLocatorAccessExceptionString();			
			return Collections.emptyList();
		}
        
        return inList;
    }

    /**
     * Row count of the bound incoming table, or 0 before binding.
     */
    public int getNoOfIncomingNotifications() {
    	if(m_incomingTable != null)
    		return m_incomingTable.getRowCount();
    	return 0;
    }

    /**
     * The page binds the incoming table here; selection, empty checks and partial refreshes all
     * use this reference.
     */
    public void setIncomingTable(RichTable a_incomingTable) {
    	m_incomingTable = a_incomingTable;
    }

    public RichTable getIncomingTable() {
    	return m_incomingTable;
    }

    /**
     * The page binds the outgoing table here; resend, delete and the selection menu use this
     * reference.
     */
    public void setOutgoingTable(RichTable a_outgoingTable) {
    	m_outgoingTable = a_outgoingTable;
    }

    public RichTable getOutgoingTable() {
    	return m_outgoingTable;
    }
    public void setOutgoingHeader(RichShowDetailHeader a_outgoingHeader) {
    	m_outgoingHeader = a_outgoingHeader;
    }

    public RichShowDetailHeader getOutgoingHeader() {
    	return m_outgoingHeader;
    }

    public void setIncomingHeader(RichShowDetailHeader a_incomingHeader) {
    	m_incomingHeader = a_incomingHeader;
    }

    public RichShowDetailHeader getIncomingHeader() {
    	return m_incomingHeader;
    }

    /**
     * The page binds the bad-address table; its rows are String arrays read by resetBadAddress.
     */
    public void setBadAddressTable(RichTable a_badAddressTable) {
    	m_badAddressTable = a_badAddressTable;
    }

    public RichTable getBadAddressTable() {
    	return m_badAddressTable;
    }

    /**
     * An empty incoming table shows an information dialog and stops. Otherwise "spam" is recorded
     * and the popup opened; markAsSpam runs only after a yes.
     */
    public void handleSpamButton(ActionEvent event) {
    	if(checkEmptyTable(false))
    		return;

        m_selectedButton = "spam";
    	showConfirmationDialog("TASK_ENGINE_SPAM_CONFIRM", "TASK_ENGINE_SPAM_CONFIRM_DETAILS" );    	
    }

    /**
     * Same flow as the spam button, recording "unspam" so handleConfirmation calls unmarkSpam.
     */
    public void handleUnspamButton(ActionEvent event) {
    	if(checkEmptyTable(false))
    		return;

        m_selectedButton = "unspam";
    	showConfirmationDialog("TASK_ENGINE_UNSPAM_CONFIRM", "TASK_ENGINE_UNSPAM_CONFIRM_DETAILS" );    	
    }

    /**
     * No empty-table check here; resetBadAddress does nothing when no rows are selected.
     */
    public void handleResetButton(ActionEvent event) {
        m_selectedButton = "resetBadAddress";
    	showConfirmationDialog("TASK_ENGINE_RESET_BAD_ADDRESS_CONFIRM", "TASK_ENGINE_RESET_BAD_ADDRESS_CONFIRM_DETAILS" );    	
    }
    
    /**
     * Called by the confirmation popup with the button pressed. The pending action is cleared
     * whatever the answer, so a later confirmation cannot replay an action the user declined.
     */
    @Override
    public void handleConfirmation(ActionEvent event) {
        
  	  // Only the component with this id triggers the stored action; any other component just
  	  // clears the pending id.
  	  if(event.getComponent().getId().equals("sdk_cnf_yes_id")) {

        // Resend, spam, unspam and reset are matched against the literals their handlers store,
        // and deletes against the menu ids that handleDelete stores.
        if(m_selectedButton.equals("resend")) {
            resendNotificationSelected(event);
        }
        else if(m_selectedButton.equals("resendAll")) {
            resendNotificationAllSimilar(event);
        }
        else if(m_selectedButton.equals("spam")) {
            markAsSpam(event);
        }
        else if(m_selectedButton.equals("unspam")) {
            unmarkSpam(event);
        }
        else if(m_selectedButton.equals("resetBadAddress")) {
            resetBadAddress(event);
        }
        
        // Incoming and Outgoing delete
        else if(m_selectedButton.equals(OutgoingNotificationMenu.DELETE_SELECTED.getId()))
      	{
      		deleteSelectedOutgoing();
      	}
      	else if(m_selectedButton.equals(OutgoingNotificationMenu.DELETE_ALL.getId()))
      	{
      		deleteAllOutgoing();
      	}
      	else if(m_selectedButton.equals(IncomingNotificationMenu.DELETE_SELECTED.getId()))
      	{
      		deleteSelectedIncoming();
      	}
      	else if(m_selectedButton.equals(IncomingNotificationMenu.DELETE_ALL.getId()))
      	{
      		deleteAllIncoming();
      	}
        
  	  } // Confirmation.Yes ends here

  	  // Runs for both answers, after any dispatched action has finished.
  	  m_selectedButton = null;
    }


    /**
     * Collects the sender of each selected incoming row and passes the list to the model; two rows
     * from one sender give that address twice. On a locator exception the error is shown and the
     * selection is kept.
     */
    private void markAsSpam(ActionEvent event) {
    	System.out.println( "++++++++++++++Inside markAsSpam() ++++++++++++++++++++");
    	// iterate selected rows  & extract sender addresses
        List selectedRows = TableUtilBean.getSelectedRowData(m_incomingTable);
        List<String> selectedAddresses = new ArrayList<String>();
        for (Object selected : selectedRows) {
           IncomingNotification inNotification = (IncomingNotification)selected;
           selectedAddresses.add(inNotification.getSender());
        }
        
        NotificationModel notificationModel = (NotificationModel) getModel();
        notificationModel.markAsSpam(selectedAddresses);
		if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.EXCEPTION))
		{
			String errorMsg = notificationModel.getLocatorAccessExceptionString();
			displayError(errorMsg,errorMsg);
			return;
		}
		
		// Cleared before the deselect and partial refresh, the same order used by every successful
		// incoming change in this class.
		notificationModel.clearIncomingNotifications();
		// clear selection
	    this.deselectAllRows(m_incomingTable);

	    // Adds the table as a partial target so only it is redrawn in the response.
	    RequestContext adfContext = RequestContext.getCurrentInstance() ;
	    adfContext.addPartialTarget(m_incomingTable);	    
    }

    /**
     * Mirror of markAsSpam that calls unmarkSpamAddress with the selected senders and follows the
     * same error and refresh steps.
     */
    private void unmarkSpam(ActionEvent event) {
    	// iterate selected rows  & extract sender addresses
        List selectedRows = TableUtilBean.getSelectedRowData(m_incomingTable);
        List<String> selectedAddresses = new ArrayList<String>();
        for (Object selected : selectedRows) {
           IncomingNotification inNotification = (IncomingNotification)selected;
           selectedAddresses.add(inNotification.getSender());
        }
        
        NotificationModel notificationModel = (NotificationModel) getModel();
        notificationModel.unmarkSpamAddress(selectedAddresses);

		if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.EXCEPTION))
		{
			String errorMsg = notificationModel.getLocatorAccessExceptionString();
			displayError(errorMsg,errorMsg);
			return;
		}

		notificationModel.clearIncomingNotifications();
		// clear selection
	    this.deselectAllRows(m_incomingTable);
		
	    RequestContext adfContext = RequestContext.getCurrentInstance() ;
	    adfContext.addPartialTarget(m_incomingTable);
    }

    /**
     * True, so the button stays disabled, when the selection is null or empty; any selected row
     * enables it.
     */
    public boolean isSpamBtnDisabled() {   
    	// selected Rows
        List selectedRows = TableUtilBean.getSelectedRowData(m_incomingTable);

        if (selectedRows != null ) {
       	 if(selectedRows.size() > 0) {
       		 return false;
       	 }
        }
        return true;
    }
    /**
     * Compares the bound table's row count with zero; the table must already be bound.
     */
    public boolean incomingHasRows(){
    	return m_incomingTable.getRowCount()>0;
    }
    public boolean outgoingHasRows(){
    	return m_outgoingTable.getRowCount()>0;
    }
    /**
     * Passes three gates before asking: a non-empty outgoing table, then every selected row in
     * error status. For example, one Error row plus one Sent row queues the validation message and
     * no popup opens. Only then is "resend" stored and the popup shown.
     */
    public void handleResendButton(ActionEvent event) {

    	if(checkEmptyTable(true))
    		return;

    	// With no row selected this check passes, since there is no row to reject.
    	if(isErroredNotificationSelected(m_outgoingTable) == false)
    		return;
    	
        m_selectedButton = "resend";
    	showConfirmationDialog("TASK_ENGINE_RESEND_CONFIRM", "TASK_ENGINE_RESEND_CONFIRM_DETAILS" );    	
    }

    /**
     * Same gates as the single resend, but stores "resendAll" so the confirmation runs
     * resendNotificationAllSimilar.
     */
    public void handleResendAllButton(ActionEvent event) {

    	if(checkEmptyTable(true))
    		return;

    	if(isErroredNotificationSelected(m_outgoingTable) == false)
    		return;

        m_selectedButton = "resendAll";
    	showConfirmationDialog("TASK_ENGINE_RESEND_ALL_CONFIRM", "TASK_ENGINE_RESEND_ALL_CONFIRM_DETAILS" );    	
    }

    /**
     * Sends one four-element array per selected row: current recipient, status, old recipient
     * taken from the copy map, and notification id. For example, a row with id N1 whose recipient
     * was changed from X to Y yields {Y, status, X, N1}. With an empty or missing map the old
     * address stays an empty string.
     */
    private void resendNotificationSelected(ActionEvent event) {
    	// iterate selected rows & prepare param
        List selectedRows = TableUtilBean.getSelectedRowData(m_outgoingTable);
        m_outgoingTable.getSelectedRowData();

        // create array passing notification address,
        // status, old address and notification id
        List<String[]> selectedNotif = new ArrayList<String[]>(); 
        
        for (Object selected : selectedRows) {
            OutgoingNotification outNotification = (OutgoingNotification)selected;

            // add to array - address, status, old address, notification id
            String notificationID = outNotification.getNotificationID();
            String oldAddress = "";
            
    		// The map is keyed by notification id, so the row must have been fetched through
    		// outgoingNotificationRangeChanged for its copy to be found.
    		if( m_outgoingMap != null && m_outgoingMap.size() > 0 ) {
    			OutgoingNotification notif = m_outgoingMap.get(notificationID);
    			oldAddress = notif.getRecipient();
    			System.out.println( 
    					"Outgoing notifications resent : " + outNotification.getRecipient() + "," + outNotification.getStatus() 
    					+ "," + oldAddress + "," + notificationID );
    		}
            
            selectedNotif.add( 
            		new String[] {
            				outNotification.getRecipient(), 
            				outNotification.getStatus(), 
            				oldAddress,
            				notificationID 
    					});
        }
        
        // Counted before the model call so the confirmation message reports how many arrays were
        // sent.
        int noOfNotifToBeResent = selectedNotif.size();
        NotificationModel notificationModel = (NotificationModel) getModel();
        
        // The return value is not used here; the message is built locally from the count.
        notificationModel.resendNotification(selectedNotif);
		if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.EXCEPTION))
		{
			String errorMsg = notificationModel.getLocatorAccessExceptionString();
			displayError(errorMsg,errorMsg);
			return;
		}
		// A warning also stops before the deselect and the success message, showing the model's
		// text as both summary and detail.
		if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.WARNING))
		{
			String warnMsg = notificationModel.getLocatorAccessExceptionString();
			displayWarning(warnMsg, warnMsg);			
			return;
		}
		
		// clear selection
	    this.deselectAllRows(m_outgoingTable);

	    RequestContext adfContext = RequestContext.getCurrentInstance() ;
	    adfContext.addPartialTarget(m_outgoingTable);
	    
		// The count is passed as the single message argument; for example, three resent rows give
		// the argument "3".
		String resendConfirmMsg = ResourceUtils.getAppMessage("TASK_ENGINE_RESEND_SELECTED_CONFIRM_MSG", 
				new String[] {""+noOfNotifToBeResent},  m_locale);
		displayInformation(ResourceUtils.getInfraMessage("TASK_ENGINE_RESEND_SELECTED_INFO", NLSUtil.getClientLocale()),resendConfirmMsg);
    }

    
    /**
     * Differs from the single resend: the status is always the localized error text, the id slot
     * is null, and the user's recipient is paired with the fetched one. If the copy map is empty
     * or null, an empty list is sent.
     */
    private void resendNotificationAllSimilar(ActionEvent event) {
    	// iterate selected rows - pick the recipient address
    	// from UI
        List selectedRows = TableUtilBean.getSelectedRowData(m_outgoingTable);
        m_outgoingTable.getSelectedRowData();

        // create array for the selected elements & pass it to the backend for resending
        List<String[]> selectedNotif = new ArrayList<String[]>(); 

        if( m_outgoingMap != null && m_outgoingMap.size() > 0 ) {
            // Looked up once in the client locale and reused for every array.
            String errorStatusStr = ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_ERROR",NLSUtil.getClientLocale());
            
        	for (Object selected : selectedRows) {
                OutgoingNotification outNotification = (OutgoingNotification)selected;

                String recipient = outNotification.getRecipient();
                String notificationID = outNotification.getNotificationID();
                String oldAddress = "";
                
                // Each selected row's id is looked up in the copy map to recover the recipient
                // seen at fetch time.
                OutgoingNotification notif = m_outgoingMap.get(notificationID);
                oldAddress = notif.getRecipient();
                	
                selectedNotif.add( 
                		new String[] {
                				recipient, 
                				errorStatusStr, 
                				oldAddress,
                				null 				
        					});
        	}
        	
         }

        NotificationModel notificationModel = (NotificationModel) getModel();
        // Here the model's returned string is kept and becomes the detail of the information
        // message at the end.
        String resendConfirmMsg = notificationModel.resendNotification(selectedNotif);

        
		if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.EXCEPTION))
		{
			String errorMsg = notificationModel.getLocatorAccessExceptionString();
			displayError(errorMsg,errorMsg);
			return;
		}

		if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.WARNING))
		{
			String warnMsg = notificationModel.getLocatorAccessExceptionString();
			displayWarning(warnMsg, warnMsg);			
			return;
		}
		
		// clear selection
	    this.deselectAllRows(m_outgoingTable);

	    RequestContext adfContext = RequestContext.getCurrentInstance() ;
	    adfContext.addPartialTarget(m_outgoingTable);

		displayInformation(ResourceUtils.getInfraMessage("TASK_ENGINE_RESEND_SELECTED_INFO", NLSUtil.getClientLocale()),resendConfirmMsg);
    }

    // select or de-select all rows of the incoming or outgoing table
    public void handleSelection(ActionEvent event){
        // The event source is cast to a menu item; its id is compared with the ids of the menu
        // constants to choose the table and the operation.
        String selectAction = ((RichCommandMenuItem) event.getComponent()).getId();

        if(selectAction != null) {
        	// Outgoing Select All and De-select All
        	if(selectAction.equals(OutgoingNotificationMenu.SELECT_ALL.getId())) 
        	{
        		// validate
        		if(checkEmptyTable(true))
            		return;
        		selectAllRows(m_outgoingTable);
        	}
        	else if(selectAction.equals(OutgoingNotificationMenu.DESELECT_ALL.getId())) 
        	{
        		if(checkEmptyTable(true))
            		return;
        		deselectAllRows(m_outgoingTable);
        	}	
        	
        	// Incoming Select All and De-select All
        	else if(selectAction.equals(IncomingNotificationMenu.SELECT_ALL.getId())) 
        	{
        		if(checkEmptyTable(false))
            		return;
        		selectAllRows(m_incomingTable);
        	}
        	else if(selectAction.equals(IncomingNotificationMenu.DESELECT_ALL.getId())) 
        	{
        		if(checkEmptyTable(false))
            		return;
        		deselectAllRows(m_incomingTable);
        	}
        } // if selectAction != null

        selectAction = null;
    }    

    // Select all rows
    private void selectAllRows(RichTable a_table) {

        // Changes the selection in place, then writes it back and broadcasts a SelectionEvent with
        // the old and new key sets, so listeners on the table react as if the user had selected
        // the rows.
        RowKeySet selectionState = a_table.getSelectedRowKeys();
   	 	// The clone keeps the state from before the change, because addAll mutates selectionState
   	 	// itself.
   	 	RowKeySet oldSelectionState = selectionState.clone();
    	 
   	 	if (selectionState != null) {
	        	// RowKeySet.addAll selects every row of the table's collection model, not just the
	        	// visible page.
	        	selectionState.addAll();
	          a_table.setSelectedRowKeys(selectionState);	

	          // Reread so the event carries the key set the table actually holds after the set
	          // call.
	          selectionState = a_table.getSelectedRowKeys();

	          SelectionEvent   se = new SelectionEvent(oldSelectionState, 
	        		  							selectionState,
	        		  							a_table);
	          // The table delivers the event to its selection listeners, such as the row-select
	          // methods in this bean when bound.
	          a_table.broadcast(se);      	 
   	 	}    	

   	 	// Partial refresh
        RequestContext adfContext = RequestContext.getCurrentInstance() ;
        adfContext.addPartialTarget(a_table);     
    }    

    // De-select all rows
    private void deselectAllRows(RichTable a_table) {

        // Same sequence as selectAllRows, but clears the key set; every successful action in this
        // class calls it to drop the selection.
        RowKeySet selectionState = a_table.getSelectedRowKeys();
   	 	RowKeySet oldSelectionState = selectionState.clone();
    	 
   	 	if (selectionState != null) {
	        	selectionState.clear();
	          a_table.setSelectedRowKeys(selectionState);	

	          selectionState = a_table.getSelectedRowKeys();

	          SelectionEvent   se = new SelectionEvent(oldSelectionState, 
	        		  							selectionState,
	        		  							a_table);
	          a_table.broadcast(se);      	 
   	 	}    	

   	 	// Partial refresh
        RequestContext adfContext = RequestContext.getCurrentInstance() ;
        adfContext.addPartialTarget(a_table);     
    }   

  //delete handler
  	public void handleDelete(ActionEvent event)
  	{
  		// The toolbar button's own id is stored as the pending action, so the page ids must equal
  		// the menu constants' ids for handleConfirmation to match them.
  		String deleteId = ((RichCommandToolbarButton)event.getComponent()).getId();
  		m_selectedButton = deleteId;
  		
  		if(deleteId != null)
     	{   
	  		// Outgoing delete
	     	if(deleteId.equals(OutgoingNotificationMenu.DELETE_SELECTED.getId())) 
	     	{
	    		if(checkEmptyTable(true))
	        		return;

	         	showConfirmationDialog("TASK_ENGINE_DELETE_ALL_SELECTED_OUTGOING_CONFIRM",
	         			"TASK_ENGINE_DELETE_ALL_SELECTED_OUTGOING_CONFIRM_DETAILS" );
	     	}
	     	else if(deleteId.equals(OutgoingNotificationMenu.DELETE_ALL.getId())) 
	     	{
	    		if(checkEmptyTable(true))
	        		return;
	
	     		showConfirmationDialog("TASK_ENGINE_DELETE_ALL_OUTGOING_CONFIRM",
	     				"TASK_ENGINE_DELETE_ALL_OUTGOING_CONFIRM_DETAILS");
	     	}
	     	
	     	// Incoming delete
	     	else if(deleteId.equals(IncomingNotificationMenu.DELETE_SELECTED.getId())) 
	     	{		     	
	    		if(checkEmptyTable(false))
	        		return;

	    		showConfirmationDialog("TASK_ENGINE_DELETE_ALL_SELECTED_INCOMING_CONFIRM",
	    				"TASK_ENGINE_DELETE_ALL_SELECTED_INCOMING_CONFIRM_DETAILS" ); 	
	     	}
	     	else if(deleteId.equals(IncomingNotificationMenu.DELETE_ALL.getId())) 
	     	{
	    		if(checkEmptyTable(false))
	        		return;

		    	showConfirmationDialog("TASK_ENGINE_DELETE_ALL_INCOMING_CONFIRM",
		    			"TASK_ENGINE_DELETE_ALL_INCOMING_CONFIRM_DETAILS");
	     	}
     	}
  	}
  	
  	
  	//delete selected outgoing notifications
  	private void deleteSelectedOutgoing()
  	{
    	// iterate selected rows 
    	// pass instances of OutgoingNotification
        List selectedRows = TableUtilBean.getSelectedRowData(m_outgoingTable);

        // Copies the untyped selection into a typed list of OutgoingNotification objects for the
        // model.
        List<OutgoingNotification> selectedNotif = new ArrayList<OutgoingNotification>();

        for (Object selected : selectedRows) {
            OutgoingNotification outNotification = (OutgoingNotification)selected;
            selectedNotif.add(outNotification);
        }
        
        NotificationModel notificationModel = (NotificationModel) getModel();        
        // The model receives the notification objects themselves rather than ids.
        notificationModel.deleteOutgoingMailerNotifications(selectedNotif);
        
		if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.EXCEPTION))
		{
			String errorMsg = notificationModel.getLocatorAccessExceptionString();
			displayError(errorMsg,errorMsg);
			return;
		}
		
		// On success the model's outgoing list is cleared and the selection dropped before the
		// table is redrawn.
		notificationModel.clearOutgoingNotifications();
		// clear selection
	    this.deselectAllRows(m_outgoingTable);

    	//to clear the map
	    if( m_outgoingMap != null && m_outgoingMap.size() > 0 ) {
			m_outgoingMap.clear();
			// Setting the map to null lets copyOutgoingNotifcations build a new one on the next
			// fetch.
			m_outgoingMap = null;
		}

	    RequestContext adfContext = RequestContext.getCurrentInstance() ;
	    adfContext.addPartialTarget(m_outgoingTable);
  	}
  	
  	//delete all outgoing notifications
	private void deleteAllOutgoing()
	{
      // Deletes every outgoing notification through the model with no selection involved; the rest
      // mirrors deleteSelectedOutgoing.
      NotificationModel notificationModel = (NotificationModel) getModel();        
      notificationModel.deleteAllOutgoingMailerNotifications();
      
		if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.EXCEPTION))
		{
			String errorMsg = notificationModel.getLocatorAccessExceptionString();
			displayError(errorMsg,errorMsg);
			return;
		}
      
	    notificationModel.clearOutgoingNotifications();
	    // clear selection
	    this.deselectAllRows(m_outgoingTable);
	    
	    //to clear the map
	    if( m_outgoingMap != null && m_outgoingMap.size() > 0 ) {
			m_outgoingMap.clear();
			m_outgoingMap = null;
		}
		
      RequestContext adfContext = RequestContext.getCurrentInstance() ;
      adfContext.addPartialTarget(m_outgoingTable);		
	}
  	
  	//delete selected incoming notifications
  	private void deleteSelectedIncoming()
  	{
    	// iterate selected rows 
    	// pass instances of IncomingNotification
        List selectedRows = TableUtilBean.getSelectedRowData(m_incomingTable);

        // Typed copy of the selected incoming rows passed whole to the model.
        List<IncomingNotification> selectedNotif = new ArrayList<IncomingNotification>();

        for (Object selected : selectedRows) {
            IncomingNotification inNotification = (IncomingNotification)selected;
            selectedNotif.add(inNotification);
        }
        
        NotificationModel notificationModel = (NotificationModel) getModel();        
        notificationModel.deleteIncomingMailerNotifications(selectedNotif);

		if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.EXCEPTION))
		{
			String errorMsg = notificationModel.getLocatorAccessExceptionString();
			displayError(errorMsg,errorMsg);
			return;
		}

        // Same success sequence as the outgoing deletes, except there is no copy map to drop.
        notificationModel.clearIncomingNotifications();
       	// clear selection
        this.deselectAllRows(m_incomingTable);

        RequestContext adfContext = RequestContext.getCurrentInstance() ;
        adfContext.addPartialTarget(m_incomingTable);
  	}
  	//delete all incoming notifications
  	private void deleteAllIncoming()
  	{
        // Deletes all incoming notifications, then clears, deselects and redraws like the selected
        // delete.
        NotificationModel notificationModel = (NotificationModel) getModel();        
        notificationModel.deleteAllIncomingMailerNotifications();

		if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.EXCEPTION))
		{
			String errorMsg = notificationModel.getLocatorAccessExceptionString();
			displayError(errorMsg,errorMsg);
			return;
		}

        notificationModel.clearIncomingNotifications();
 	    // clear selection
	    this.deselectAllRows(m_incomingTable);

        RequestContext adfContext = RequestContext.getCurrentInstance() ;
        adfContext.addPartialTarget(m_incomingTable);  		
  	}
    // Returns true (after showing a message) if the current table has no rows
    private boolean checkEmptyTable(boolean isOutgoing) {

    	// Counts the list held by the table's SCADataModel value rather than the table's row
    	// count. The table value must be an SCADataModel for the cast to hold.
    	if(isOutgoing) {
    		
    		int rowCount = 0;
    		
    		List rowList = ((SCADataModel)m_outgoingTable.getValue()).getTableValues();
    		rowCount = rowList.size();

        	if(rowCount <= 0) {
        		// Shows an information dialog whose texts come from the application bundle; a true
        		// result tells the caller to stop.
        		AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, 
        				ResourceUtils.APP_RSC_BUNDLE_NAME, "TASK_ENGINE_NO_OUTGOING_NOTIFICATIONS",
        				"TASK_ENGINE_NO_OUTGOING_NOTIFICATIONS_DESC");
        		
        		return true;
        	}    		
    	}
    	else {	
    		int rowCount = 0;
    		List rowList = ((SCADataModel)m_incomingTable.getValue()).getTableValues();
    		rowCount = rowList.size(); 

    		if(rowCount <= 0) {
        		AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, 
        				ResourceUtils.APP_RSC_BUNDLE_NAME, "TASK_ENGINE_NO_INCOMING_NOTIFICATIONS",
        				"TASK_ENGINE_NO_INCOMING_NOTIFICATIONS_DESC");
        		
        		return true;
        	}     		
    	}
    	
    	return false;
    }
    
	/**
	 * Check if any of the items from Outgoing table is selected or not
	 */
	public boolean isOutgoingTableSelected() {
		// False before the table is bound; otherwise true when at least one row is selected.
		if(m_outgoingTable == null)
			return false;
		List selectedRows = TableUtilBean.getSelectedRowData(m_outgoingTable);
		return selectedRows != null && selectedRows.size() > 0;
	}

	/**
	 * Check if any of the items from Incoming table is selected or not
	 */
	public boolean isIncomingTableSelected() {
		// Incoming counterpart of isOutgoingTableSelected with the same null and empty handling.
		if(m_incomingTable == null)
			return false;
		List selectedRows = TableUtilBean.getSelectedRowData(m_incomingTable);
		return selectedRows != null && selectedRows.size() > 0;
	}
	/**
	 * Adds every child of the outgoing toolbar as a partial target, so each child is redrawn with
	 * its state recomputed after the selection change; an unbound toolbar does nothing.
	 */
	public void onOutgoingRowSelect(SelectionEvent event){
		if (_outgoingToolbar != null)
		{
			RequestContext adfContext = RequestContext.getCurrentInstance();
			List<UIComponent> childComponents = _outgoingToolbar.getChildren();
			for(UIComponent childComp: childComponents)
			{
				adfContext.addPartialTarget(childComp);
			}
		}
	}
	/**
	 * Incoming counterpart of onOutgoingRowSelect, redrawing each child of the incoming toolbar.
	 */
	public void onIncomingRowSelect(SelectionEvent event){
		if (_incomingToolbar != null)
		{
			RequestContext adfContext = RequestContext.getCurrentInstance();
			List<UIComponent> childComponents = _incomingToolbar.getChildren();
			for(UIComponent childComp: childComponents)
			{
				adfContext.addPartialTarget(childComp);
			}
		}
	}
	
	public void onBadAddressRowSelect(SelectionEvent event){
	}
    /**
     * Clears the model's bad-address list each time the popup is fetched, before getBadAddresses
     * is read for the table.
     */
    public void initializeBadAddressPopup(PopupFetchEvent pfe) {
		NotificationModel notificationModel=(NotificationModel) getModel();
		notificationModel.clearBadAddressList();
    }
    
	/**
	 * Getters expose the menu constants so the page can read each entry's id and label.
	 */
	public OutgoingNotificationMenu getSelectAllOutgoing()
	{
		return OutgoingNotificationMenu.SELECT_ALL;
	}

	public OutgoingNotificationMenu getDeselectAllOutgoing()
	{
		return OutgoingNotificationMenu.DESELECT_ALL;
	}

	public OutgoingNotificationMenu getResendOutgoing()
	{
		return OutgoingNotificationMenu.RESEND_SELECTED;
	}

	public OutgoingNotificationMenu getResendAllOutgoing()
	{
		return OutgoingNotificationMenu.RESEND_ALL_SIMILAR;
	}

	public OutgoingNotificationMenu getDeleteSelectedOutgoing()
	{
		return OutgoingNotificationMenu.DELETE_SELECTED;
	}

	public OutgoingNotificationMenu getDeleteAllOutgoing()
	{
		return OutgoingNotificationMenu.DELETE_ALL;
	}
	
	public IncomingNotificationMenu getSelectAllIncoming()
	{
		return IncomingNotificationMenu.SELECT_ALL;
	}

	public IncomingNotificationMenu getDeselectAllIncoming()
	{
		return IncomingNotificationMenu.DESELECT_ALL;
	}

	public IncomingNotificationMenu getDeleteSelectedIncoming()
	{
		return IncomingNotificationMenu.DELETE_SELECTED;
	}

	public IncomingNotificationMenu getDeleteAllIncoming()
	{
		return IncomingNotificationMenu.DELETE_ALL;
	}

	/**
	 * Fixed menu entries whose ids must match the component ids on the page, since handlers
	 * compare against them. Labels are resolved in the current client locale on each getName
	 * call.
	 */
	public static class OutgoingNotificationMenu 
    {    

		/**
		 * First argument is the component id compared by the handlers; second is a message key in
		 * the application bundle, resolved by getName.
		 */
		public static OutgoingNotificationMenu SELECT_ALL = 
                new OutgoingNotificationMenu("selectAllOutNotifications", 
                							 "PURGE_COMPOSITE_INST_SELECT_ALL");
		
		public static OutgoingNotificationMenu DESELECT_ALL = 
                new OutgoingNotificationMenu("deselectAllOutNotifications", 
                							 "PURGE_COMPOSITE_INST_DESELECT_ALL");
		
		public static OutgoingNotificationMenu RESEND_SELECTED = 
				new OutgoingNotificationMenu("resendButton",
						"TASK_ENGINE_RESEND");
		
		public static OutgoingNotificationMenu RESEND_ALL_SIMILAR = 
				new OutgoingNotificationMenu("resendAllButton",
						"TASK_ENGINE_RESEND_ALL_SIMILAR");
		public static OutgoingNotificationMenu DELETE_SELECTED = 
				new OutgoingNotificationMenu("deleteSelectedOutgoing",
						"PURGE_COMPOSITE_INST_DELETE_SELECTED");
		
		public static OutgoingNotificationMenu DELETE_ALL = 
				new OutgoingNotificationMenu("deleteAllOutgoing",
						"PURGE_COMPOSITE_INST_DELETE_ALL");

		private String _id;
		private String _name;

		private OutgoingNotificationMenu (String id, String name)
		{
			_id   = id;
			_name = name;
		}

		public String getId()
		{
			return _id;
		}

		public String getName()
		{
			return ResourceUtils.getAppMessage(_name, NLSUtil.getClientLocale());
		}

	}

	/**
	 * Same pattern as the outgoing menu but without resend entries; the label keys for select,
	 * deselect and delete are shared with it.
	 */
	public static class IncomingNotificationMenu 
	{    
		/**
		 * Ids differ from the outgoing entries so handleSelection and handleConfirmation can tell
		 * which table an action targets.
		 */
		public static IncomingNotificationMenu SELECT_ALL = 
                new IncomingNotificationMenu("selectAllInNotifications", 
						"PURGE_COMPOSITE_INST_SELECT_ALL");
		
		public static IncomingNotificationMenu DESELECT_ALL = 
				new IncomingNotificationMenu("deselectAllInNotifications", 
						"PURGE_COMPOSITE_INST_DESELECT_ALL");
		public static IncomingNotificationMenu DELETE_SELECTED = 
				new IncomingNotificationMenu("deleteSelectedIncoming", 
						"PURGE_COMPOSITE_INST_DELETE_SELECTED");
		
		public static IncomingNotificationMenu DELETE_ALL = 
				new IncomingNotificationMenu("deleteAllIncoming", 
						"PURGE_COMPOSITE_INST_DELETE_ALL");
		
		private String _id;
		private String _name;

		private IncomingNotificationMenu (String id, String name)
		{
			_id   = id;
			_name = name;
		}

		public String getId()
		{
			return _id;
		}

		public String getName()
		{
			return ResourceUtils.getAppMessage(_name, NLSUtil.getClientLocale());
		}

	}
	
    /**
     * A null or empty list leaves the map untouched, and the map is created lazily. Entries are
     * keyed by id, so fetching page one with A and B and then page two with C leaves A, B and C,
     * and refetching A replaces its entry.
     */
    private void copyOutgoingNotifcations(List<OutgoingNotification> outArray) {
    	if(outArray != null && outArray.size() > 0) {

        	if (m_outgoingMap == null) {
        		m_outgoingMap = new HashMap<String, OutgoingNotification>();
        	}
        	
        	// keep a copy of each notification keyed by its id
        	for (OutgoingNotification outNotif : outArray) {
        		// Stores a new object built from each row, kept apart from the row instance that
        		// the table displays.
        		m_outgoingMap.put( outNotif.getNotificationID(), new OutgoingNotification(outNotif));
        	}
    	}
    }
    
    /**
     * Plain setter and getter bound from the page; no logic reads the value in this class.
     */
    public void setStatusReason(String reason) {
		m_statusReason = reason; 
	}

    public String getStatusReason() {
  		return m_statusReason;
  	} 

      
    public void setResponseContent(String content) {
		m_responseContent = content; 
	}
	
    
    public String getResponseContent() {
  		return m_responseContent;
  	}
    
    /**
     * Compares each selected row's status with the localized error text in the client locale. The
     * first row with any other status queues a validation error and stops the loop, returning
     * false; an empty selection returns true.
     */
    private boolean isErroredNotificationSelected(RichTable a_selectedTable) {
    	boolean isErrored = true;
        List selectedRows = TableUtilBean.getSelectedRowData(a_selectedTable);
        a_selectedTable.getSelectedRowData();
        

        for (Object selected : selectedRows) {
            OutgoingNotification outNotification = (OutgoingNotification)selected;
           	String status = outNotification.getStatus();
           	if(status.equals(ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_ERROR", NLSUtil.getClientLocale())) == false) {
           		FacesContext context = FacesContext.getCurrentInstance();
          		context.addMessage(null,
         				new FacesMessage(FacesMessage.SEVERITY_ERROR,
 					   		ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_RESEND_VALIDATION_ERROR", NLSUtil.getClientLocale()),
 					   		ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_RESEND_VALIDATION_DESC", NLSUtil.getClientLocale())));          	 		
           		isErrored = false;
           		break;
            }            
        }

        return isErrored;
    }

    /**
     * Each element is a String array with the address at index 0 and the channel at index 1, as
     * resetBadAddress reads them.
     */
    public List<String[]> getBadAddresses() {
    	NotificationModel notificationModel=(NotificationModel) getModel();
        return notificationModel.getBadAddresses();
    }
    
    /**
     * Resets each selected bad address through the model, one call per row, skipping null rows. On
     * the first locator exception the error is shown and the loop stops. The list is cleared and
     * the selection dropped either way.
     */
    private void resetBadAddress(ActionEvent event) {

    	// iterate Bad address table and get selected rows
    	// for each, get address and channel &  pass 
        List selectedRows = TableUtilBean.getSelectedRowData(m_badAddressTable);
        
        if (selectedRows !=null) {
           if(selectedRows.size() > 0){
            NotificationModel notificationModel=(NotificationModel) getModel();
           	
            for (Object selected : selectedRows) {
            	if(selected == null)
            		continue;
            	    
            	String array[] = (String[])selected;
                // Index 0 is the address and index 1 the channel, but the model call takes the
                // channel first.
                String address = array[0], channel = array[1];
            	notificationModel.resetBadAddress(channel, address);

        		if(notificationModel.getLocatorAccessFlag().equals(NotificationModel.LocatorAccess.EXCEPTION))
        		{
        			String errorMsg = notificationModel.getLocatorAccessExceptionString();
        			displayError(errorMsg,errorMsg);
        			// Breaks only out of the loop, so the clearing and deselect below still run
        			// after a failure.
        			break;
        		}
            }
            
           	// Clearing the model's list lets the table pick up the addresses that remain after the
           	// resets.
           	notificationModel.clearBadAddressList();
            // clear selection
    	    this.deselectAllRows(m_badAddressTable);
           }
        }
    }
    
	/**
	 * Check if any of the items from Bad address table is selected or not
	 */
	public boolean isBadAddressTableSelected() {
		if(m_badAddressTable == null)
			return false;
		
		List selectedRows = TableUtilBean.getSelectedRowData(m_badAddressTable);
		return selectedRows != null && selectedRows.size() > 0;
	}
    
    /**
     * Builds the dialog data from the application bundle and the two message keys in the client
     * locale, and targets the shared confirm popup. It names this bean's expression so the dialog
     * calls back handleConfirmation. If the factory returns null no popup opens and the pending
     * action stays stored.
     */
    private void showConfirmationDialog(String shortMsgID, String detailedMsgID ) {
		IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
		if(dlgUtil != null) {
		 SOAConfirmationData cnfData = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, 
						shortMsgID, detailedMsgID, NLSUtil.getClientLocale());
		 // Absolute id of the confirmation popup in the page template; it must match the page for
		 // the dialog to be found.
		 String completeId = "emTemplate:topsubview:confirmPopup";
		 cnfData.setCompleteId(completeId);
		 dlgUtil.showConfirmationDlg(cnfData,"viewScope.notificationHandler");
		}
    }

    // Display status message  
    private void displayInformation(String displayHeader, String displayString) {
      // A null client id makes the message global, shown in the page's message area rather than
      // next to a component.
      FacesContext context = FacesContext.getCurrentInstance();
      context.addMessage(null,
    		  new FacesMessage(FacesMessage.SEVERITY_INFO,
    				  displayHeader ,
	   		   		  displayString));
    }
    
    /**
     * Error-level global message; callers pass the locator exception text as both summary and
     * detail.
     */
    private void displayError(String displayHeader, String displayString) {
      FacesContext context = FacesContext.getCurrentInstance();
      context.addMessage(null,
    		  new FacesMessage(FacesMessage.SEVERITY_ERROR,
    				  displayHeader ,
	   		   		  displayString));
    }
    
    /**
     * Warning-level global message, used when the model reports a warning after a resend.
     */
    private void displayWarning(String displayHeader, String displayString) {
        FacesContext context = FacesContext.getCurrentInstance();
        context.addMessage(null,
        		new FacesMessage(FacesMessage.SEVERITY_WARN,
        				displayHeader,displayString));
    }

    
    //adds the given script to the response
    private void addScript(String a_jsFunctionName) {
	    // Queues the given JavaScript through Trinidad's ExtendedRenderKitService so the client
	    // runs it once the response arrives.
	    FacesContext fc = FacesContext.getCurrentInstance();

	    ExtendedRenderKitService service = (ExtendedRenderKitService)Service.getRenderKitService(fc,
		     ExtendedRenderKitService.class);
	    service.addScript(fc, a_jsFunctionName);
    }

	/**
	 * Read by the incoming table for its empty text; set only by incomingNotificationRangeChanged.
	 */
	public String getIncomingEmptyText() {
		return m_incomingEmptyText;
	}

	public String getOutgoingEmptyText() {
		return m_outgoingEmptyText;
	}
    
}
