/*
 * Builds the search form for the incoming notification region and turns submitted criteria into a
 * fetch on a shared page model. The constructor defines six query attributes, plus a map from
 * localized channel labels back to channel codes, and hands the definition to the inherited init.
 * On a query, processQuery validates the criteria, copies each non-null value into a
 * NotificationFilter marked as incoming, and asks the human notification page model to fetch the
 * rows. It then refreshes the button and panel bindings. Selecting a table row stores that
 * notification's content for the popup and clears disableBtn.
 */
package oracle.sysman.emai.view.soa.regions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.SOAConstants;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.humannotification.NotificationFilter;
import oracle.sysman.emai.pagemodel.soa.regions.HumanNotificationPageModel;
import oracle.sysman.emai.view.soa.util.GenericQueryModel;
import oracle.sysman.emai.view.soa.util.QueryDefinition;
import oracle.sysman.emai.view.soa.util.QueryValidationUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * JSF view corresponding to incoming notification region (human task).
 */
public class IncomingNotificationView extends GenericQueryModel {

	/**The EM expression language variable name for this POJO class. */
	public static final String BEAN_NAME =  "viewScope.emai_view_soa_regions_IncomingNotificationView";
	
	// displayed in popup window
	private String msgContent;
	 /**
	  * Popup that shows msgContent; rowClick adds it as a partial target so it picks up the newly
	  * selected row's content.
	  */
	 private RichPopup msgContentPopup;
	 
	 /**
	  * Starts true; processQuery sets it back to true on every search, and only rowClick sets it
	  * to false, after an IncomingNotification row is selected.
	  */
	 private Boolean disableBtn = true;
	
	public IncomingNotificationView() 
	{		
		QueryDefinition qryDef = new QueryDefinition();
		// Fills the shared rb field, which getMsgContent and validateBasicFilterCriteria also
		// read; it uses the client locale so labels match what the user sees.
		rb = ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME, NLSUtil.getClientLocale());
		
		// The localized "all" label, preselected in the channel choice; processQuery treats it as
		// no channel filter.
		String defaultValue = rb.getString("RECOVERY_STATE_ALL");
		// Keyed by localized label because the choice list shows labels; processQuery maps the
		// chosen label back to a code, for example the EMAIL label to "email".
		channelMap = new HashMap();
	    channelMap.put (rb.getString("EMAIL"), "email");
	    channelMap.put (rb.getString("VOICE"), "voice");
	    channelMap.put (rb.getString("SMS"), "sms");
	    channelMap.put (rb.getString("IM"), "im");
	    channelMap.put (rb.getString("URI"),  "uri");
	    
	    // The order of this list is the order of the choices; the "all" label comes last and has
	    // no entry in channelMap.
	    List channel = new ArrayList();
	    channel.add(rb.getString("EMAIL"));
	    channel.add( rb.getString("VOICE"));
	    channel.add(rb.getString("SMS"));
	    channel.add(rb.getString("IM"));
	    channel.add(rb.getString("URI"));
	    channel.add(rb.getString("RECOVERY_STATE_ALL"));
	    
	    
		qryDef.addAttributeDefinition("sender", rb.getString("SENDER"), 
				String.class, AttributeDescriptor.ComponentType.inputText, "", false, null);
		qryDef.addAttributeDefinition("date_from" , rb.getString("DATE_FROM"), 
				java.util.Date.class, AttributeDescriptor.ComponentType.inputDate,"",false, null);
		qryDef.addAttributeDefinition("channel" , rb.getString("CHANNEL")
			            , null, String.class, AttributeDescriptor.ComponentType.selectOneChoice, defaultValue
			            , true, channel.toArray(), false, true, true);
		qryDef.addAttributeDefinition("recipient", rb.getString("RECIPIENT")
				, String.class, AttributeDescriptor.ComponentType.inputText, "", false, null);
		qryDef.addAttributeDefinition("date_to" , rb.getString("DATE_TO"), 
				java.util.Date.class, AttributeDescriptor.ComponentType.inputDate, "", false, null);
		// The count defaults to 10 and must lie in 1 to the search maximum.
		qryDef.addAttributeDefinition("not_count", rb.getString("NOT_COUNT"), rb.getString("NOT_COUNT")
				, Number.class, AttributeDescriptor.ComponentType.inputText, 10, false, null, true, true, true);
		
		// Passes the completed definition, with all six attributes, to the inherited query model.
		this.init(qryDef);
	
	}
	
	/**
	 * override processQuery and trigger fetch of data 
	 */
	@Override
	public void processQuery(QueryEvent event) 
	{
		// Disables the button before a new search, since the earlier selection may not be among
		// the new results.
		disableBtn = true;
		// Lets the superclass handle the event before the criteria are read back through
		// getFilterCriteriaList.
		super.processQuery(event);
		ResourceBundle rb = ResourceBundle.getBundle(SOAConstants.SOA_BUNDLE_NAME
		                           , NLSUtil.getClientLocale());
		List<Map> filterCriteriaList = this.getFilterCriteriaList();
		NotificationFilter notFilter = new NotificationFilter();
		// If validation fails, nothing is fetched and no component is refreshed, so the previous
		// results stay on screen.
		if (validateFilterCriteria(event))
		{	
		  for (Map filterCriteriaMap : filterCriteriaList)
		  {
			String name = (String) filterCriteriaMap.get("name");
			if (name.equals("channel")) 
			{
				String value = (String) filterCriteriaMap.get("value");
				// A null value or the "all" label (compared ignoring case) leaves the filter's
				// channel unset.
				if (value != null && !value.equalsIgnoreCase(rb.getString("RECOVERY_STATE_ALL")))
				{
					// Maps the label back to its code; a label missing from channelMap passes
					// null.
					notFilter.setChannel((String) channelMap.get(value));
				}
			} 
			else if (name.equals("recipient")) 
			{
				String value = (String) filterCriteriaMap.get("value");
				if(value != null) {
					notFilter.setRecipient(value);
				}
			} 
			else if (name.equals("sender")) 
			{
				String value = (String) filterCriteriaMap.get("value");
				if(value != null) {
					notFilter.setSender(value);
				}
			} 
			else if (name.equals ("date_from")) 
			{
				Date value =  (Date) filterCriteriaMap.get("value");
				if(value != null) {
					notFilter.setFromDate(value);
				}
			}
			else if (name.equals ("date_to")) 
			{
				Date value =  (Date) filterCriteriaMap.get("value");
				if(value != null) {
					notFilter.setToDate(value);
				}
			}
			else if(name.equals ("not_count")) 
			{
				Integer value =  (Integer) filterCriteriaMap.get("value");
				if(value != null) {
					notFilter.setNotificationCount(value);
				}	
			} 
			  
		  }
		// Marks the filter as incoming before it reaches the page model.
		notFilter.setOutgoingNotification(false);
		// The page model is resolved from page-flow scope on each query rather than cached.
		HumanNotificationPageModel pageModel = (HumanNotificationPageModel) 
		                     AdfUtil.resolveVariable("pageFlowScope.emai_pagemodel_soa_regions_HumanNotificationPageModel");
		pageModel.fetchIncomingNotifications(notFilter);
				
	    // Refreshes the now-disabled button and the panel that holds the results.
	    AdfFacesContext.getCurrentInstance().addPartialTarget(this.getRcbBinding());
	    AdfFacesContext.getCurrentInstance().addPartialTarget(this.getPglBinding());
	    
		}
	}
	
	/**
	 *  Validates for following 
	 * 	1. 	if both start date and end date are specified, end date should be greater 
	 *          than start date	
	 * 	2. 	if no date is specified, the notification count should be between 1 and
	 *          the maximum number of rows
	 *
	 * @param filterCriteriaMap
	 * @return Boolean whether criterias are valid
	 */
	@Override
	protected boolean validateBasicFilterCriteria(List<Map> filterCriteriaMap) 
	{
	  // Validates the dates and the count. Example: with no dates and a count of 0, validCount
	  // becomes false and an error dialog naming the maximum is shown, so the result is false.
	  // With a count of 10 and a maximum of 500, the result is true. Dates the shared validator
	  // rejects return false without a dialog from this method.
	  Date startFromDate = null;
	  Date startToDate = null;
	  // The count is always checked; when any date is given, the date order is checked first.
	  Boolean validCount = true;
	  
	  if (filterCriteriaMap != null) {
		  // Read once per validation and used both for the range check and as the argument of the
		  // error message.
		  int maxCount= SearchUtil.getMaxNumRows();
		  for (Map map : filterCriteriaMap) 
		  {
	        String name = (String) map.get("name");
	        Object value = map.get("value");
	        if (value != null) {
	          if (name.equals("date_from"))
	          {
	        	  startFromDate = (Date) value;
	          }
	          else if (name.equals("date_to"))
	          {
	        	  startToDate = (Date) value;
	          }
	          else if (name.equals("not_count"))
	          {
	        	  Integer notification_count = (Integer) value;
	        	  // The allowed range is 1 to maxCount inclusive, so 0, negative values, and
	        	  // maxCount + 1 all fail.
	        	  if ( !( notification_count.intValue() > 0 && notification_count.intValue() <= maxCount ))
	        	  {	    
	        	    validCount = false;
	        	  }
	          }
	        }
		  }	
	      	  
	    
	      // Dates are checked only when at least one is set; the count check applies only after
	      // the dates pass.
	      if( (startFromDate == null && startToDate == null) || QueryValidationUtil.validateStartDates(startFromDate, startToDate) )
	      {
	    	if( !validCount) 
	    	{
	    		// The message is filled with maxCount so the user sees the actual upper bound.
	    		String msg = SOADataUtil.getMessage("POSITIVE_INST_TEXT"
	    				, new Object[] {maxCount});
	    		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("ERROR_MSG_LABEL")
	    				, msg, false, "emT:inlineMsgParentLayout");
	    	    return false;
	    	}
	    	else
	    	{
	    		return true;
	    	}	  
	      }
	     
	      // Reached when a date is set and the shared validator has rejected the dates.
	      return false;
	      
		}
		  
		  
	   // A null criteria list counts as valid.
	   return true;
	}
	
	/**
     * Function  to add additional functionality for onRowCLick 
     * @param selectionEvent
     */
	public void rowClick(SelectionEvent selectionEvent ) 
	{
		// Only the first selected row is used, even if more than one is selected.
		List<IncomingNotification> inNot = TableUtilBean.getSelectedRowData(selectionEvent);
		if (inNot != null && inNot.size() > 0)
		{
			// Guards the cast, so a row of any other type leaves both the content and the button
			// unchanged.
			if ( inNot.get(0) instanceof IncomingNotification)
			{
				// Stores the content that getMsgContent returns to the popup.
				msgContent = inNot.get(0).getContent();
				disableBtn = false; 
				AdfFacesContext.getCurrentInstance().addPartialTarget(this.getRcbBinding());
				AdfFacesContext.getCurrentInstance().addPartialTarget(this.getMsgContentPopup());
			}
		}
	}

    /**
     * Sets the panel group binding.
     */
    public void setPglBinding(RichPanelGroupLayout pglBinding) {
        this.pglBinding = pglBinding;
    }

    /**
     * @return the panel group binding.
     */
    public RichPanelGroupLayout getPglBinding() {
        return pglBinding;
    }	
   
  private RichPanelGroupLayout pglBinding;
  
  /**
   * Localized label to channel code; built in the constructor and read by processQuery.
   */
  private Map channelMap;

  /**
   * Sets the message content.
   */
  public void setMsgContent(String msgContent) 
  {
    this.msgContent = msgContent;
  }

  /**
   * @return  the message content.
   */
  public String getMsgContent() 
  {
    // Until a row is selected, the popup shows the localized MSG_CONTENT placeholder instead of
    // null.
    if (msgContent != null)
    {
    	return msgContent;
    }
    else 
    {
        return rb.getString("MSG_CONTENT");

    }	
  }  
  
  /**
   * Sets the message content popup.
   */
  public void setMsgContentPopup(RichPopup msgContentPopup) {
    this.msgContentPopup = msgContentPopup;
  }

  /**
   * @return the message content popup.
   */
  public RichPopup getMsgContentPopup() {
    return msgContentPopup;
  }
  
  /**
   * Sets the disableBtn flag.
   */
  public void setDisableBtn(Boolean disableBtn) {
    this.disableBtn = disableBtn;
  }

  /**
   * @return  the disableBtn flag.
   */
  public Boolean getDisableBtn() {
    return disableBtn;
  }

  /**
   * Button binding that processQuery and rowClick refresh after they change disableBtn.
   */
  private RichCommandButton rcbBinding;

  /**
   * Method to set the button binding
   * @param rcbBinding
   */
  public void setRcbBinding(RichCommandButton rcbBinding) {
    this.rcbBinding = rcbBinding;
  }

  /**
   * Method to get the button binding
   * @return RichCommandButton
   */
  public RichCommandButton getRcbBinding() {
    return rcbBinding;
  }

  /**
   * Bundle for the client locale, set in the constructor and read by getMsgContent and
   * validateBasicFilterCriteria.
   */
  ResourceBundle rb;
}
