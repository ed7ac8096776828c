/*
 * Backs a page-flow-scoped human notification region. The fetch methods ask the pageFlowScope
 * HumanNotificationModel for outgoing or incoming rows that match a NotificationFilter. Each row
 * is an ArrayList with its columns at fixed indexes, and it becomes an OutgoingNotification or
 * IncomingNotification in the list the page table reads. Missing SOA infra properties show
 * ERR_SOAINFRA_PROPS. Missing credentials open credPopup, which closeCredPopup hides. Other errors
 * show the exception's concise localized message, or ERR_CONN_001 when there is none.
 */
package oracle.sysman.emai.pagemodel.soa.regions;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.SOAConstants;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.CredentialNotFoundException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.SoaInfraPropertiesException;
import oracle.sysman.emai.model.soa.common.humannotification.NotificationFilter;
import oracle.sysman.emai.model.soa.regions.HumanNotificationModel;
import oracle.sysman.emai.view.soa.regions.IncomingNotification;
import oracle.sysman.emai.view.soa.regions.OutgoingNotification;

public class HumanNotificationPageModel
{
	// Managed bean name
	public final static String BEAN_NAME = "pageFlowScope.emai_pagemodel_soa_regions_HumanNotificationPageModel";

	// Logger variable
	private static Logger s_log = Logger.getLogger(HumanNotificationPageModel.class);
	private List<OutgoingNotification> outgoingNotification;
	private List<IncomingNotification> incomingNotification;
	
	private String prefCredMessage;
	private  RichPopup credPopup;
	/**
	 * Bundle loaded once per bean in the client locale; every status and table message shown here
	 * is read from it.
	 */
	private  ResourceBundle rb = ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME,
			NLSUtil
			.getClientLocale());
	/**
	 * Table placeholder text: it starts as the no-search message and switches to the empty-table
	 * message after the first fetch that completes without an exception.
	 */
	private String emptyString = rb.getString("NO_SEARCH_CONDUCTED");
	
	
	
	
	/**
	 * Both lists start empty so the tables can render before any search is run.
	 */
	public HumanNotificationPageModel()
	{
		outgoingNotification = new ArrayList<OutgoingNotification>();
		incomingNotification = new ArrayList<IncomingNotification>();
	}
	
	/**
	 * Needs credPopup to have been bound through setCredPopup before a fetch fails for missing
	 * credentials; the popup opens with default hints.
	 */
	private void showCredPopup()
	{
		RichPopup popup = getCredPopup();
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		
		popup.show(hints);
	}
	public void fetchOutgoingNotifications(NotificationFilter filterParams)
	{
		
		
		HumanNotificationModel model = (HumanNotificationModel) AdfUtil
				.resolveVariable("pageFlowScope.emai_model_soa_regions_HumanNotificationModel");		
			
		
		try
		{
			// The old list is replaced only after this call returns, so a failed fetch leaves the
			// previous results and message on screen.
			ArrayList[] outgoingList  = model.fetchOutgoingNotification(filterParams);
			
			outgoingNotification =  new ArrayList<OutgoingNotification>();
			
			// A null result leaves the fresh list empty while the placeholder still changes to the
			// empty-table message.
			if(outgoingList!= null)
			{
				getOutgoingNotificationList(outgoingList);
			}
			
			
			emptyString = rb.getString("EMPTY_TABLE_MSG");
		}
	
		catch (SoaInfraPropertiesException e)
		{
			
			s_log.severe("Exception in fetchOutgoingNotifications in HumanNotificationPageModel",e);
			SOADataUtil.showMessage( AdfUtil.MESSAGE_TYPE.ERROR,"ERR_SOAINFRA_PROPS", null);
		}catch (CredentialNotFoundException e)
			             
		{ 
			
			s_log.severe("Exception in fetchOutgoingNotifications in HumanNotificationPageModel",e);
		
			// A missing credential is not shown as an error text; the user is prompted for
			// credentials through the popup instead.
			showCredPopup();
		
		}
		catch (EMSystemException e)
		{
			s_log.severe("Exception in fetchOutgoingNotifications in HumanNotificationPageModel",e);
			// The concise message is preferred when present, and the generic connection error
			// covers the case where it is absent.
			LocalizedMessage msg = e.getConciseMessage(); 
				
			if(msg != null)
			{
				String message = msg.getLocalizedMessage();
				SOADataUtil.showErrMsg(message);
			}	
			else
			{
				SOADataUtil.showMessage( AdfUtil.MESSAGE_TYPE.ERROR,"ERR_CONN_001", null);
			}
		} catch(Exception e)
		{
			s_log.severe("Exception in fetchOutgoingNotifications in HumanNotificationPageModel",e);
			SOADataUtil.showMessage( AdfUtil.MESSAGE_TYPE.ERROR,"ERR_CONN_001", null);
		}
		
		
	}
	/**
	 * Appends to outgoingNotification rather than replacing it, so callers must reset the list
	 * first, as fetchOutgoingNotifications does. Columns read are 0 recipient, 2 task id, 5 time,
	 * 6 status, 8 channel, 9 source type, 10 error and 14 instance id. A row with fewer than 15
	 * entries throws.
	 */
	public void getOutgoingNotificationList(ArrayList[] listOfNotification)
	{
		
		for(int i=0; i<listOfNotification.length; i++){
			
			// Each row holds the notification columns at fixed positions
			ArrayList notifList = listOfNotification[i];
			String wfTaskID = (String) notifList.get(2);
			String sourceType = (String) notifList.get(9);
			String channelType = (String) notifList.get(8);  
			String destinationAddress = (String) notifList.get(0);
			String status = (String) notifList.get(6);
			String errorMessage = (String) notifList.get(10);
			Long timeStamp =  (Long) notifList.get(5);
			String instanceID = (String) notifList.get(14);
			
			OutgoingNotification onNot = new OutgoingNotification();
			onNot.setSourceId(wfTaskID);
			onNot.setSourceType(sourceType);
			onNot.setChannel(channelType);
			onNot.setRecipient(destinationAddress);
			onNot.setStatus(status);
			onNot.setTime(timeStamp);
			onNot.setInstanceId(instanceID);
			// An error message wins. Failing that, a status of "SENT" in any case gives the
			// success text, and anything else gets the no-description text. For example, error
			// null and status "sent" gives NOTIFICATION_SENT_SUCCESSFULLY.
			if(errorMessage != null)
			{
				onNot.setStatusDesc(errorMessage);
			}
			else if(status.equalsIgnoreCase("SENT"))
			{
				onNot.setStatusDesc(rb.getString("NOTIFICATION_SENT_SUCCESSFULLY"));
			}
			else
			{
				onNot.setStatusDesc(rb.getString("NO_STATUS_DESC_FOUND"));
			}
			
			outgoingNotification.add(onNot);
		}
			
	}
	public HumanNotificationModel getModel(){
		// Resolved again on every call rather than cached, so it always returns the current
		// page-flow instance.
		HumanNotificationModel model = (HumanNotificationModel) AdfUtil
		.resolveVariable("pageFlowScope.emai_model_soa_regions_HumanNotificationModel");
		return model;
	}
	public void fetchIncomingNotifications(NotificationFilter filterParams)
	{
		
		HumanNotificationModel model = (HumanNotificationModel) AdfUtil
		.resolveVariable("pageFlowScope.emai_model_soa_regions_HumanNotificationModel");		
	
		
		
		try
		{
			
			
			
			ArrayList[] incomingList = model.fetchIncomingNotification(filterParams);
			// As with outgoing rows, the list is reset only after the fetch returns, so earlier
			// results survive a failure.
			incomingNotification =  new ArrayList<IncomingNotification>();
		
			
			if(incomingList!= null)
			{
				getIncomingNotification(incomingList);
			}
			
			emptyString = rb.getString("EMPTY_TABLE_MSG");	
			
		}		
	
		catch (SoaInfraPropertiesException e)
		{
			s_log.severe("Exception in fetchIncomingNotifications in HumanNotificationPageModel",e);
			SOADataUtil.showMessage( AdfUtil.MESSAGE_TYPE.ERROR,"ERR_SOAINFRA_PROPS", null);
		}
		catch (CredentialNotFoundException e)
		
		{ 
			s_log.severe("Exception in fetchIncomingNotifications in HumanNotificationPageModel"+e);
		
			showCredPopup();
		}
		
		catch (EMSystemException e)
		{
			s_log.severe("Exception in fetchIncomingNotifications in HumanNotificationPageModel"+e);
			LocalizedMessage msg = e.getConciseMessage(); 
			
			if(msg != null)
			{
				String message = msg.getLocalizedMessage();
				SOADataUtil.showErrMsg(message);
			}	
			else
			{
				SOADataUtil.showMessage( AdfUtil.MESSAGE_TYPE.ERROR,"ERR_CONN_001", null);
			}
		}
		catch (Exception e)
		{
			s_log.severe("Exception in fetchIncomingNotifications in HumanNotificationPageModel"+e);
			SOADataUtil.showMessage( AdfUtil.MESSAGE_TYPE.ERROR,"ERR_CONN_001", null);
		}
		
	}
		/**
		 * Appends to incomingNotification, which the caller resets first. Columns read are 0
		 * channel, 1 sender, 2 recipient, 4 received time, 5 filter key, 7 response content and 8
		 * response id.
		 */
		public void getIncomingNotification(ArrayList[] incomingList)
		{ 
			for(int i=0; i<incomingList.length ; i++){
				// Each row holds the notification columns at fixed positions
				ArrayList notifList = incomingList[i];
				String channel = (String) notifList.get(0);
				String sender = (String) notifList.get(1);
				String recipient = (String) notifList.get(2);
				Long receivedDate = (Long) notifList.get(4);
				String filterKey =  (String) notifList.get(5);
				String responseContent =  (String) notifList.get(7);
				String responseID =  (String) notifList.get(8);
				
				IncomingNotification inNot = new IncomingNotification();
				inNot.setChannel(channel);
				inNot.setSender(sender);
				inNot.setRecipient(recipient);
				inNot.setMessageID(responseID);
				inNot.setTime(receivedDate);
				// The filter key is split on literal dots and its second segment is the status;
				// for example, "A.APPROVE.B" gives "APPROVE". A key without a dot has no second
				// segment, and the lookup throws.
				String stat[] = filterKey.split("\\.");
				String status = stat[1];
				inNot.setStatus(status);
				inNot.setContent(responseContent);
				incomingNotification.add(inNot);
				
				}
			
		}
		
	
		
	 /**
	  * Action listener for the popup's close control; it hides the same popup that showCredPopup
	  * opened.
	  */
	 public void closeCredPopup(ActionEvent event)	
		 {
			 RichPopup popup = getCredPopup();
		        popup.hide();
		    	
		 }


	public void setPrefCredMessage(String prefCredMessage)
	{
		this.prefCredMessage = prefCredMessage;
	}

	public String getPrefCredMessage()
	{
		return prefCredMessage;
	}

	public void setCredPopup(RichPopup credPopup)
	{
		this.credPopup = credPopup;
	}

	public RichPopup getCredPopup()
	{
		return credPopup;
	}

	public void setEmptyString(String emptyString)
	{
		this.emptyString = emptyString;
	}

	public String getEmptyString()
	{
		return emptyString;
	}

	public void setOutgoingNotification(List<OutgoingNotification> outgoingNotification)
	{
		this.outgoingNotification = outgoingNotification;
	}

	public List<OutgoingNotification> getOutgoingNotification()
	{
		return outgoingNotification;
	}

	public void setIncomingNotification(List<IncomingNotification> incomingNotification)
	{
		this.incomingNotification = incomingNotification;
	}

	public List<IncomingNotification> getIncomingNotification()
	{
		return incomingNotification;
	}
}
