package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emdrep.jobs.procedure.ui.PAFConfirmationPageData;
import oracle.sysman.emdrep.jobs.procedure.ui.PAFConfirmationPageRenderData;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * This is the controller for the Confirmation Page. It forwards back to the return URL
 * held in the confirmation page data, with the event of the pressed button and the 
 * confirmation page data appended. Without confirmation page data it forwards to the
 * Procedure Activity page.
 */
public class ConfirmationPageController
	  extends oracle.sysman.eml.page.cfm.ConfirmationPageController
{
	  private static final String YES_BUTTON_EVENT     = "cfm_yes";
	  private static final String NO_BUTTON_EVENT      = "cfm_no";
	  private static final String RENDER_DATA_KEY      = "renderDataKey";

	  @Override
    protected PageForward handleEvent(PageInfo pageInfo)
	  {
		  HttpServletRequest request = pageInfo.getServletRequest();
		  
		  PAFConfirmationPageData cpData = getData(request);
		  // With no confirmation data (for example when the page is reloaded after the message was
		  // consumed) the user goes to the Procedure Activity page and no button event is sent
		  // back.
		  if (cpData == null)
		  {
			    String paPageUrl = getProcedureActivityUrl(request);
			    PageForward pageForward = new PageForward(paPageUrl, true);
			    return pageForward;
		  }
		  
		  String eventName = getEventName(request);
		  String buttonEventName = null;
		  if (YES_BUTTON_EVENT.equals(eventName))
		  {
		      buttonEventName = cpData.getYesEventName();   
		      
		      // Check whether debug check box is selected or not
		      String[] debugOptionValue = request.getParameterValues("debugChBox");
		      
		      // An unchecked checkbox is not posted at all, so a null array means "not selected"
		      // and the data keeps its earlier value. Only the first value is used.
		      if(debugOptionValue != null && debugOptionValue.length > 0 && debugOptionValue[0] != null)
		      {
		          cpData.setDebugChkBoxValue(debugOptionValue[0]);
		      }  
		      
		      // Check whether "stop all instances" is selected or not
		      String[] stopAllOptionValue = request.getParameterValues("stopAllChkBox");
		      
		      if(stopAllOptionValue != null && stopAllOptionValue.length > 0 && stopAllOptionValue[0] != null)
		      {
		         cpData.setStopAllChkBoxValue(stopAllOptionValue[0]);
		      }
		      // Check whether delete option is selected or not
		      String[] deleteOptionValue = request.getParameterValues("deleteInstChkBox");
		      
		      if(deleteOptionValue != null && deleteOptionValue.length > 0 && deleteOptionValue[0] != null)
		      {
		         cpData.setDeleteInstancesChkBoxValue(deleteOptionValue[0]);
		      }   		                 
		  }
	      else if(NO_BUTTON_EVENT.equals(eventName))
	      {
	        buttonEventName = cpData.getNoEventName();
	      }
		  else
		  {
		    // Any event other than yes or no keeps the user on the confirmation page, and the
		    // message is left in place.
		    return null;
		  }
		  
		  // Call the custom "getPageForward" method to forward to the return URL
		  // stored in the confirmation page data
		  String returnURL = cpData.getReturnURL();
		  // The data is passed again in the return URL, so the return page can read the checkbox
		  // choices after the message here is consumed.
		  PageForward pageForward = getPageForward(returnURL, buttonEventName, cpData, request);
		  
		  // The message is consumed only after the forward is built, because getPageForward still
		  // needs cpData.
		  removeData(request);

		  return pageForward;
	  }
	  
	  /**
	   * Prepares the render data of the confirmation page. If no confirmation page data 
	   * is available, a PageForward to the Procedure Activity page is returned instead.
	   */
	  @Override
	  protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException
	  {
	    HttpServletRequest request = pageInfo.getServletRequest();
	    
	    PAFConfirmationPageData cpData = getData(request);
	    // prepareData applies the same rule as handleEvent: with no data there is nothing to
	    // render, so it redirects.
	    if (cpData == null)
	    {
		    String paPageUrl = getProcedureActivityUrl(request);
		    PageForward pageForward = new PageForward(paPageUrl, true);
		    return pageForward;
	    }
	    
	    Help.setHelpTopic(request, cpData.getHelpTopic());
	    
	    PAFConfirmationPageRenderData cpRenderData = 
	      new PAFConfirmationPageRenderData();
	    
	    cpRenderData.setCpData(cpData);
	    
	    cpRenderData.setShowDebugCheckMsg(cpData.getShowDebugChkBox());
	    
	    cpRenderData.setShowStopAllCheckBoxMsg((cpData.getShowStopAllMsgChkBox()));
	    
	    cpRenderData.setShowDeleteCheckBoxMsg((cpData.getShowDeleteInstancesMsgChkBox()));
	    
	    // Add the new data holder object to the request
	    request.setAttribute(RENDER_DATA_KEY, cpRenderData);
	    
	    // Return null to signal that the SDK should proceed to forward the user to
	    //   the next page
	    return null;
	  }

	  /**
	   * The method provides the page header string to show on the confirmation page.
	   */
	  @Override
		public String getPageHeader(PageInfo pageInfo) {    
	      HttpServletRequest request = pageInfo.getServletRequest();    
		  String pageHeader = PAUtil.getPAResourceString(request, "PA_PROVISIONING_ADVISOR");

		  return pageHeader;    
	  }
	  
	  /**
	   * Get the name of the event that is to be handled
	   * 
	   * @param request
	   * @return the name of the event that is to be handled
	   */
	  private String getEventName(HttpServletRequest request)
	  {
		  String eventName = request.getParameter("event");
		  
		  return eventName;
	  }
	  
	  /**
	   * Get the PAFConfirmationPageData object from the Inter Page Message
	   * 
	   * @param request
	   * @return the confirmation page data, or null if there is none
	   */
	  private PAFConfirmationPageData getData(HttpServletRequest request)
	  {
		  PAFConfirmationPageData cpData = null;

		  // The message is only peeked here; it is consumed only once a yes or no button has been
		  // handled.
		  InterPageMessage interPageMessage = MessageManager.peekMessage(request);
		  if (interPageMessage == null)
		  {
			return null;  
		  }
	
		  Object messageBody = interPageMessage.getBody();
		  // A message of any other type counts as no data.
		  if (messageBody instanceof PAFConfirmationPageData)
		  {
			  cpData = (PAFConfirmationPageData)messageBody;
		  }
		  
		  return cpData;
	  }
	  
	  /**
	   * Get the context-specific URL for the Procedure Activity page
	   * 
	   * @param request
	   * @return Procedure Activity page URL
	   */
	  private String getProcedureActivityUrl(HttpServletRequest request)
	  {
		  String procedureActivity = ServletUtil.getServletContextPath(request,
				                                                           "paf/instances");

		  return procedureActivity;
	  }
	  
	  /**
	   * Get the PageForward object with the event parameter and the confirmation
	   * page data appended to the URL
	   */
	  private PageForward getPageForward(String URL,
	          					             String buttonEventName, 
	          					             PAFConfirmationPageData cpData,
	          					             HttpServletRequest request)
	  {
	      // append the event parameter
	      String eventAppendedURL = appendEventParameter(URL, buttonEventName);
	
	      // append the InterPageMessage to return URL
	      InterPageMessage ipm = new InterPageMessage();
	      ipm.setBody(cpData);
	      MessageManager mm = MessageManager.getInstance(request);
	      String messageAppendedURL = mm.appendToURL(eventAppendedURL, ipm);
	      
	      PageForward pageForward = new PageForward(messageAppendedURL, true);
	      return pageForward;
	  }
	  
	  private static String appendEventParameter(String URL, String eventName)
	  {
	      StringBuffer retURL = new StringBuffer(URL);
	      // Examples: "a" gives "a?event=x", "a?" gives "a?event=x", and "a?b=1" gives
	      // "a?b=1&event=x". The event name is not URL-encoded.
	      int tmpInt = URL.indexOf("?");
	      if (tmpInt >= 0)
	      {
	        // url already contains '?'
	        if (tmpInt == (URL.length()-1))
	          retURL.append("event=").append(eventName);
	        else
	          retURL.append("&event=").append(eventName);
	      }
	      else
	      {
	        // url does not already contain '?'
	        retURL.append("?event=").append(eventName); 
	      }
	      return retURL.toString();
	  }
	  
	  private void removeData(HttpServletRequest request)
	  {
		  MessageManager.consumeMessage(request);
	  }

}
