/*
 * Builds JSF navigation outcomes and inter-page parameters for after a process control operation,
 * and opens the progress popup that tracks one. launchPCTLProcess checks that a progress dialog
 * exists and fills a ProgressRegionParam. It then queues PCSJobProgressHandler.showPctlProgress
 * with the same map, after adding "messageStoreId" to it. getProcessOkAction chooses between going
 * to a target home page and redirecting to "sourceURL". Any redirect URL must pass isLocalURL
 * first.
 */
package oracle.sysman.as.pctl.util;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.as.pctl.model.PCSProcessUtil;
import oracle.sysman.as.pctl.model.PCSSqlUtil;
import oracle.sysman.as.pctl.view.PCSJobProgressHandler;
import oracle.sysman.as.pctl.view.PCTLTaskCompleteListener;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * 
 * A util class that can be used by any logic in the view layer or model layer.
 *
 */
public class PCSViewUtil
{
	private static final Logger s_logger = Logger.getLogger(PCSViewUtil.class);
	
	/**
	 * Returns the outcome for the operation's OK action. With no "sourceURL", a non-blank return
	 * target wins over targetName. If a sourceURL is present and redirect is false, both branches
	 * are skipped, so "returnOutcome" is dropped and the last line yields
	 * "navigateToLogicalActivity" for targetName.
	 */
	public static String getProcessOkAction(Map map, String targetName, String targetType, boolean redirect)
	{
		if(map != null)
		{
	    	String outcome = null;
	    	String returnTargetName = null;
	    	String returnTargetType = null;
	    	
			if (map.get("returnOutcome") != null)
			{
				outcome = (String) map.get("returnOutcome");
			}
			if (map.get("returnTargetName") != null)
	    	{
	    		returnTargetName = (String)map.get("returnTargetName");
	    	}
	    	if (map.get("returnTargetType") != null)
	    	{
	    		returnTargetType = (String)map.get("returnTargetType");
	    	}
			
    		if(!map.containsKey("sourceURL") || map.get("sourceURL") ==null)
    		{
    			// a return target overrides the target the operation ran on
    			if(returnTargetName != null && !returnTargetName.trim().equals(""))
    			{
    				return processOkCancel(returnTargetName, returnTargetType, outcome);
    			}
    			
    			return processOkCancel(targetName, targetType, outcome);
    		}
    		else if(redirect)
    		{
    			String destURL = (String)map.get("sourceURL");
    			return navigateToURL(destURL, outcome);
    		}
		}
		// Reached when map is null or when a sourceURL exists without redirect. The outcome passed
		// is null, so the target home activity is chosen.
		return processOkCancel(targetName, targetType, null);
	}
	
	
    /**
     * Writes target and type into the current InterPageMessageBean params, under both the SDK keys
     * and plain "target"/"type". A null or blank outcome becomes "navigateToLogicalActivity" with
     * activity type TARGET_HOME; any other outcome is returned unchanged.
     */
    private static String processOkCancel(String target, String type, String outcome)
    {
    	//Constructing ipmbean
    	InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
        java.util.Map ipmbMap =  ipmb.getParams();
        
        ipmbMap.put("sdk_ipmbean.params.target", target);
        ipmbMap.put("sdk_ipmbean.params.type", type);
        ipmbMap.put("target", target);
        ipmbMap.put("type", type);
        
        if(outcome == null || outcome.trim().equals(""))
        {
        	ipmbMap.put("sdk_navi_param_activity_type", "TARGET_HOME");
        	outcome = "navigateToLogicalActivity";
        } 
        else 
        {
        	// Overwritten with null rather than left alone, so a TARGET_HOME value left in the
        	// shared params map by an earlier call does not steer this navigation.
        	ipmbMap.put("sdk_navi_param_activity_type", null);
        }
        return outcome;
    }
    
    /**
     * Returns null after a successful redirect, because the response is already sent. A non-local
     * url is raised as an IOException so that it shares the failure path: the error is logged and
     * the outcome, or "navigateToLogicalActivity" when blank, is returned.
     */
    private static String navigateToURL(String url, String outcome)
    {
       FacesContext context = AdfUtil.facesContext();
       
		try {
			if (!isLocalURL(url, context))
			{
				throw new IOException("Redirect destination is not on this server: " + url);
			}
			context.getExternalContext().redirect(url);
		} 
		catch (IOException e) 
		{
			s_logger.severe("Exception : error in redirecting to source page"+e.getMessage());
			if(outcome == null || outcome.trim().equals(""))
			{
				outcome = "navigateToLogicalActivity";
			}
			return outcome;
		}
		return null;
    }

    /**
     * Accepts a relative reference with no scheme and no authority, such as "/em/faces/home". Also
     * accepts an http or https URL whose host matches the current HttpServletRequest's server
     * name, ignoring case. A scheme-less "//host/x" has an authority, so it fails the scheme
     * check. Null input, other schemes, a missing host, a non-servlet request or an unparsable
     * string all give false.
     */
    private static boolean isLocalURL(String url, FacesContext context)
    {
        if (url == null || context == null)
        {
            return false;
        }
        try
        {
            URI uri = new URI(url.trim());
            if (uri.getScheme() == null && uri.getRawAuthority() == null)
            {
                return true;
            }
            String scheme = uri.getScheme();
            if (scheme == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)))
            {
                return false;
            }
            Object request = context.getExternalContext().getRequest();
            return (request instanceof HttpServletRequest) && uri.getHost() != null
                && uri.getHost().equalsIgnoreCase(((HttpServletRequest) request).getServerName());
        }
        catch (URISyntaxException e)
        {
            return false;
        }
    }

    
	/*
	 * this method pops up the progress region dialog for PCTL progress
	 */
	public static void launchPCTLProcess(Map map)
	{
	     String target = (String)map.get("target");
	     String type = (String)map.get("type");
	     String actionId = (String)map.get("actionId");
	     String successAction = (String)map.get("successAction");
	     String sourceUrl = (String)map.get("sourceURL");
	     String jobId = (String)map.get("job_id");
	     
	     FacesContext context = FacesContext.getCurrentInstance();
	     // The dialog may sit directly under the view root or inside the "emT" naming container of
	     // the page template; either one passes the check below.
	     UIComponent progressRegion = context.getViewRoot().findComponent("progressRegionDialog");
	     UIComponent progressRegionInTempalte = context.getViewRoot().findComponent("emT:progressRegionDialog");
	     
	     String displayNameForAction = PCSProcessUtil.getNLSString(actionId);
	     
	     //Check if progress region exists else throw exception
	     if((progressRegion == null) && (progressRegionInTempalte == null))
	     {
			LocalizedMessage conciseMesage = new LocalizedMessage("oracle.sysman.emas.sdk.pcs.rsc.PCSMsg", "NO_PROGRESS_REGION");

			//Actual Error Message to be displayed
			LocalizedMessage detailMesage = new LocalizedMessage("oracle.sysman.emas.sdk.pcs.rsc.PCSMsg", "FAILED_TO_PERFORM_OPERATION", new Object[] {displayNameForAction, target});

			//Alert emSDK Exception to handle the error
			throw new EMSystemException(MessageType.ERROR, conciseMesage, detailMesage);
	     }

	     //Adding a message id in map for pushing messages on progress region
	     MessageStore messageStore = MessageStore.getInstance();
	     // Obtains a store id and clears its last received messages before the work starts. The id
	     // goes into map because showPctlProgress reads "messageStoreId" from it to tag every
	     // message.
	     String messageStoreId = messageStore.register("PCTLProgress", null, null);
	     messageStore.removeLastRecievedMessages(messageStoreId);
	     map.put("messageStoreId", messageStoreId);

		//Creating progress region data object to show progress messages
	    ProgressRegionParam param = new ProgressRegionParam();
	    param.setCancelButtonVisible(false);
	    param.setMessageStoreId(messageStoreId);
	    param.setDisplayAllProgressTexts(true);
	    param.setTaskName(getTaskName(target, actionId));
	    //adding completion listener to get callback from progress service on completion of progress region
	    param.setProgressCompleteListener(new PCTLTaskCompleteListener());
	    param.setShowNoCancelMessage(false);
	    param.setShowViewLogMessages(true);
	    param.setShowJobDetails(true);
	    param.setJobExecutionId(PCSSqlUtil.getJobExecId(jobId));
	    param.setShowCloseOption(false);

	    //This will automatically close the progress region and refresh the current activity
	    //If there is a redirectURL provided, then after closing the current activity, we will be
	    //redirected to the source URL
	    param.setRefreshBasePage(true);
	     
	    // A blank successAction is derived with redirect false, so no redirect happens at this
	    // point. The source URL is instead handed to the progress region below, and only if it
	    // passes isLocalURL.
	    if(successAction == null || successAction.trim().isEmpty())
	    {
	    	successAction = getProcessOkAction(map, target, type, false);
	    }

	    param.setSuccessAction(successAction);
	    param.setRedirectUrl(isLocalURL(sourceUrl, context) ? sourceUrl : null);
	    param.setIpmBeanParamsToDestinationPage(getIpmBeanParams(target, type, successAction));
	    
        RequestContext.getCurrentInstance().getPageFlowScope().put ("progressRegionParam", param);

		//Adding Work to WorkManager who will in-turn initiate the showing of progress and tigger the PCTL Process
        WorkWrapper wrapper = new WorkWrapper();
        PCSJobProgressHandler obj = new PCSJobProgressHandler();
        wrapper.setProcessingObject(obj);
        wrapper.setMethod("showPctlProgress");
        wrapper.setArgTypes(new Class[] {Map.class});
        //Argument map is common to all the PCTL Show Process
        wrapper.setArgs(new Object[] {map});
        WorkManager.getInstance().addWork(wrapper);
        
        //Opening the progress region bean
        ProgressRegionView.showProgressRegionPopup();
	}
	
    /**
     * Looks up the task title in the PCSMsg bundle for the client locale, matching actionId
     * ignoring case. "start", "shutdown" and "restart" use their own keys with the target as {0}.
     * Any other value, null included, uses GENERAL_TASK_NAME with actionId as {0} and target as
     * {1}.
     */
    private static String getTaskName(String target, String actionId)
    {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.sdk.pcs.rsc.PCSMsg", locale);

        String message = null;
        if ("start".equalsIgnoreCase(actionId)) {
            message = rb.getString("START_TASK_NAME");  //NOI18N
            message = MessageFormat.format(message, target);
        } else if ("shutdown".equalsIgnoreCase(actionId)) {
            message = rb.getString("STOP_TASK_NAME");  //NOI18N
            message = MessageFormat.format(message, target);
        } else if ("restart".equalsIgnoreCase(actionId)) {
            message = rb.getString("RESTART_TASK_NAME");  //NOI18N
            message = MessageFormat.format(message, target);
        } else {
            message = rb.getString("GENERAL_TASK_NAME");  //NOI18N
            message = MessageFormat.format(message, actionId, target);
        }
        return message;
    }
	
    /**
     * Builds the same keys as processOkCancel in a new map, without touching the current
     * InterPageMessageBean. "navigateToLogicalActivity" also maps to TARGET_HOME here, because
     * processOkCancel substitutes that outcome for a blank one.
     */
    private static Map<String, Object> getIpmBeanParams(String target, String type, String outcome)
    {
        //Constructing ipmbean
    	Map<String, Object> ipmbMap = new HashMap<String, Object>();

        ipmbMap.put("sdk_ipmbean.params.target", target);
        ipmbMap.put("sdk_ipmbean.params.type", type);
        ipmbMap.put("target", target);
        ipmbMap.put("type", type);
        
        if(outcome == null || outcome.trim().equals("") || outcome.equals("navigateToLogicalActivity"))
        {
        	ipmbMap.put("sdk_navi_param_activity_type", "TARGET_HOME");
        } 
        else 
        {
        	ipmbMap.put("sdk_navi_param_activity_type", null);
        }
        return ipmbMap;
    }   
}
