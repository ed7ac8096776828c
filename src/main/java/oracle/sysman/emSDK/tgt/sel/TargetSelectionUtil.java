package oracle.sysman.emSDK.tgt.sel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.target.sel.TargetSelectionDataBean;
import oracle.sysman.eml.target.sel.TargetSelectionMsg;

import org.apache.log4j.Category;

public class TargetSelectionUtil 
{
  private static final Category m_log = 
      Category.getInstance(TargetSelectionUtil.class);

  private static final String WEBTST_TARGET_NAME = "webtesterTarget";
  private static final String WEBTST_TARGET_TYPE = "webtesterType";

  public TargetSelectionUtil()
  {
  }

  // getTargetSelectionURL to get the URL by passing the HttpServletRequest and TargetSelectionUIBean objects
  public static String getTargetSelectionURL(HttpServletRequest request,  TargetSelectionUIBean targetselectionUIbean)
  {
    // Creates a session when none exists, since the context is reached through it.
    ServletContext context = request.getSession(true).getServletContext();

    // Request attributes let the rest of this request see the initializing event.
    request.setAttribute("event", "initializeTargetSelection" );
    String strtargetselectionURL  = EMServletUtil.getConsoleServletPath(context)+ "/target/sel/targetSelection";


    // Fills in the localized default title only when the initializer set none, so a caller's
    // header is never overwritten.
    if(targetselectionUIbean.getTargetSelectionPageHeader() == null)
    {
      ResourceBundle m_targetSelectionBundle = NLSUtil.getBundle( TargetSelectionMsg.class.getName(), request );
      targetselectionUIbean.setTargetSelectionPageHeader(m_targetSelectionBundle.getString("PAGE_TITLE_MSG"));   
    }
      
    InterPageMessage interPageMessage = new InterPageMessage();

    interPageMessage.setBody(targetselectionUIbean);
    
    MessageManager messageManager = MessageManager.getInstance(request);
    
    Map newmap = new HashMap();    
    newmap.put("event","search");    
    // The "search" event is added before the message id is appended, so both end up on the target
    // selection URL.
    strtargetselectionURL = URLUtil.getURL(strtargetselectionURL, null,newmap);
    // The UI bean goes in an inter-page message whose id is put on the URL; the target selection
    // page reads it back through getTargetSelectionUIBean.
    strtargetselectionURL = messageManager.appendToURL(strtargetselectionURL, interPageMessage);

    if(m_log.isDebugEnabled())
      m_log.debug("strtargetselectionURL"+strtargetselectionURL);
    
    if(m_log.isDebugEnabled())
     m_log.debug("TargetSelectionUtil.: OUT");

    request.setAttribute("currentevent","currentevent");
    
    return strtargetselectionURL;
  }


  /**
   * getTargetSelectionUIBean
   *
   * Extracts TargetSelectionUIBean from the InterPageMessage identified by the ipMsgID request parameter.
   *
   * @param request
   * @return TargetSelectionUIBean, or null if there is no message
   **/
  public static TargetSelectionUIBean getTargetSelectionUIBean(HttpServletRequest request)
  {
    MessageManager messageManager = MessageManager.getInstance(request);
    String stripMsgID = request.getParameter("ipMsgID");
    // Peeks rather than removes, so the same message can be read again on later requests with the
    // same ipMsgID.
    InterPageMessage interpagemessage = messageManager.peekMessage(stripMsgID);
    if(interpagemessage != null)
    {
      // Assumes the message body is a TargetSelectionUIBean; any other body type throws
      // ClassCastException.
      TargetSelectionUIBean targetSelectionUIBean = (TargetSelectionUIBean)interpagemessage.getBody();
      return targetSelectionUIBean;
    }
    return null;
  }

  public static TargetSelectionUIBean processWebtesterRequest(HttpServletRequest request) {
    TargetSelectionUIBean targetselectionUIBean = new TargetSelectionUIBean();

    // reads webtester targetType from request
    String targetTypeString = request.getParameter(WEBTST_TARGET_TYPE); 
 	
    // reads webtester targetName from request
    String targetNameString = request.getParameter(WEBTST_TARGET_NAME);

    // Built from a fresh UI bean, so lookups here ignore the caller's filter settings.
    TargetSelectionDataBean targetSelectionDataBean = 
        new TargetSelectionDataBean(request,
        new TargetSelectionUIBean());

    // If target default selected, then target type and target name will not be present in request
    if(targetTypeString != null){
    	// types and names are "$"-separated lists of matching length
    	StringTokenizer targetTypeToken = new StringTokenizer(targetTypeString,"$");
    	// Throws NullPointerException if types are sent without names.
    	StringTokenizer targetNameToken = new StringTokenizer(targetNameString,"$");
    	
    	ArrayList allSelectedTargets = new ArrayList();
    	while(targetTypeToken.hasMoreTokens())
    	{
    		String targetType = targetTypeToken.nextToken();
    		// Names are read in step with types; fewer names than types throws
    		// NoSuchElementException, and extra names are ignored.
    		String targetName = targetNameToken.nextToken();
    		
    	    // Each type and name pair may yield several targets or none; null results are skipped.
    	    ArrayList selectedTargets = targetSelectionDataBean.getSelectedTarget(targetType,targetName);
    	    if(selectedTargets != null){
    	    	allSelectedTargets.addAll(selectedTargets);
    	    }    	    
    	}

    	targetselectionUIBean.setSelectedTargets(allSelectedTargets);
    }else{
      // Empty type and name stand for the default selection when the request carries no types.
      ArrayList selectedTargets = targetSelectionDataBean.getSelectedTarget("","");
      targetselectionUIBean.setSelectedTargets(selectedTargets);    	
    }
    
    return targetselectionUIBean;
  }
  
  /*
   * Communicates the selected targets back to the calling page.
   * It increments the CallingPageURL with an InterPageMessage representing the UIBean containing the SelectedTargets parameter.
   * 
   * @param targetSelectionUIBean a UI bean containing the SelectedTargets 
   * @param CallingPageURL the URL of the original calling task i.e. where the selected target will be stored.   
   * 
   * 
   * @return the calling page URL with interpage message and event that signals the original calling task to handle the selected targets
   */
  
  public static String getCallingPageURL(
      TargetSelectionUIBean targetSelectionUIBean,  HttpServletRequest request, String CallingPageURL)
  {
    InterPageMessage interPageMessage = new InterPageMessage();

    interPageMessage.setBody(targetSelectionUIBean);
    
    MessageManager messageManager = MessageManager.getInstance(request);

    CallingPageURL = messageManager.appendToURL(CallingPageURL, interPageMessage);

    // The processSelectedTargets event tells the calling page to read the selected targets from
    // the message.
    CallingPageURL = URLUtil.appendEvent(CallingPageURL,"processSelectedTargets");
    
    return CallingPageURL;
  }


  /**
   * getOnClick Gets the script which opens the lovWindow to navigate to the target selection page.
   * @param none
   * @returns String
   */
    public static String getOnClick()
    {
      // The popup path is hard-coded under /em/console and always posts the
      // initializeTargetSelection event.
      String strOnClick = "openWindow(window,'/em/console/target/sel/postBackWithEvent?eventParam="+
             "initializeTargetSelection','lovWindow', {width:750, height:550},true, 'dialog', '');";
      return strOnClick;     
    }
    
    
    /**
     * getOnClick Gets the script which opens the lovWindow to navigate to the target selection page.
     * @param event the event to post back
     * @returns String
     */
      public static String getOnClick(String event)
      {
        // The event is put into the script as it is, with no escaping, so it must not hold quotes
        // or URL-special characters.
        String strOnClick = "openWindow(window,'/em/console/target/sel/postBackWithEvent?"+
        		"eventParam="+event+"','lovWindow', {width:750, height:550},true, 'dialog', '');";
        return strOnClick;     
      }

}
