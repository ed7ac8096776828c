package oracle.sysman.as.fmwpctl.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.management.MBeanException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.pcs.rsc.PCSMsg;

public class PCTLUtil
{

	private static final Logger s_log = Logger.getLogger(PCTLUtil.class);
	
	public static final String RES_BUNDLE_CLASS="oracle.sysman.as.fmwpctl.rsc.FMWPctlMsg";
	
   
    /**
     * Method to get the Message in right locale from the
     * oracle.sysman.as.fmwpctl.rsc.FMWPctlMsg resource bundle.
     *
     * @param msgId
     *            String representing message that is to be got
     * @param msgArgs
     *            Object[] which contains arguments for the message strings
     * @return String As translated local specific message
     */
    public static String getMessage(String msgId,Object[] msgArgs)
    {
		Locale locale = NLSUtil.getClientLocale();
		ResourceBundle rb = ResourceBundle.getBundle(RES_BUNDLE_CLASS, locale);
		// getString throws MissingResourceException for an unknown id. When msgArgs is null,
		// MessageFormat is skipped, so a literal apostrophe or brace in the bundle text is
		// returned unchanged.
		String msg = rb.getString(msgId);
		if(msgArgs != null)
	    	msg = MessageFormat.format(msg,msgArgs);
	    return msg;
    }
    
    /**
     * Method to get the Message in right locale from the
     * oracle.sysman.as.fmwpctl.rsc.FMWPctlMsg resource bundle.
     *
     * @param msgId
     *            String representing message that is to be got
     * @return String As translated local specific message
     */
    public static String getMessage(String msgId)
    {
        return getMessage(msgId, null);
    }
    
    /**
     * This returns display name of action which goes in various messages in UI
     *
     * @param action -
     *            String representing the action
     *
     * @return the localized display name, or the action itself if unknown
     */
	public static String getDisplayNameForAction(String action)
	{
		
		// Only start, shutdown and restart are localized, and these read from PCSMsg rather than
		// RES_BUNDLE_CLASS. Any other action, including null, is returned as it was given.
		String resBndleId = null;
		if ("start".equals(action)) {
			resBndleId = "STARTUP";
		}
		
		if ("shutdown".equals(action)) {
			resBndleId = "CONFIRM_MENU_SHUTDOWN_BUTTON";
		}
		
		if ("restart".equals(action)) {
			resBndleId = "CONFIRM_MENU_RESTART_BUTTON";
		}
		
		if (resBndleId != null) {
			Locale locale = NLSUtil.getClientLocale();
			ResourceBundle rb = ResourceBundle.getBundle(PCSMsg.class.getName(), locale);
			return rb.getString(resBndleId);
		}
		return action ;
	} 
	
	/**
	 * This checks if a target is AdminServer
	 * 
	 * @param target name
	 * @param type target type
	 * @return boolean indicating whether given target is admin server or not.
	 */
	
	public static boolean isAdminServer(String target, String type){
        String isAdminServer = TargetUtil.getTargetProperty("isAdminServer", target,type);
        
		// Case-insensitive, so "yes" counts too. A null or missing property means not an admin
		// server.
		if ("YES".equalsIgnoreCase(isAdminServer)) {
			return true;
		} else {
			return false;
		}
	}
	
	private static boolean checkIfTargetIsAdminServer(Map<String, String> targetData)
	{
      return isAdminServer(targetData.get("target"), targetData.get("type"));
	}
	/**
	 * Scans every membership with the given association, and the last match wins. When nothing
	 * matches, both "target" and "type" map to null rather than being left out.
	 */
	private static Map<String, String> getTargetServerMapForJ2eeApplication(String target, String type, String association)
	throws Exception
	{
      Map<String, String> map = new HashMap<String,String>();
      String compositeTargetName = null;
      String compositeTargetType = null;
      TargetManager targetManager = TargetManager.getInstance();
      TargetInstance targetInstance = targetManager.getTargetInstance(target, type);
      Vector<CompositeTarget> compositeTargets = targetInstance.getMemberships();
    Iterator<CompositeTarget> i = compositeTargets.iterator();
      
      while(i.hasNext()) 
      {
    	  CompositeTarget compositeTarget = i.next();
          if (association.equals(compositeTarget.getAssociation())) {
              compositeTargetName = compositeTarget.getName();
              compositeTargetType = compositeTarget.getType();
          }
      }
      map.put("target", compositeTargetName);
      map.put("type", compositeTargetType);
      return map;
	}
	
	/**
	 * Returns the map for the first member whose deployment server is an admin server. If none is,
	 * it returns the map for the last member. With no members it returns an empty map.
	 */
	private static Map<String,String> getTargetServerMapForJ2eeApplicationDomain (String target, String type)
	throws Exception
	{

     Map<String, String > map = new  HashMap<String, String>();
     TargetManager targetManager = TargetManager.getInstance();
     TargetInstance targetInstance = targetManager.getTargetInstance(target, type);
     Vector<Member> members = targetInstance.getMembers();
     Iterator<Member> i = members.iterator();
     String j2eeAppTargetName = null;
     String j2eeAppTargetType = null;
     
     while(i.hasNext()){
      Member memberTarget = i.next();
      j2eeAppTargetName = memberTarget.getName();
      j2eeAppTargetType = memberTarget.getType();
      map = PCTLUtil.getTargetServerMapForJ2eeApplication(j2eeAppTargetName, j2eeAppTargetType, "deployment");
      if(PCTLUtil.checkIfTargetIsAdminServer(map))
      {
    	  break;
      }
     }
    
     return map;
		
	}
	
	/**
	 * Takes the chain application -> server -> domain -> farm. The result is true only when the
	 * server is an admin server and the farm's isLocal is exactly "true". Any lookup exception is
	 * logged and gives false.
	 */
	public static boolean isLocalWebsphereJ2eeAppEM(String j2eeAppTargetName, String j2eeAppTargetType)
    {
    	try
        {
            Map<String,String> parentServer = getTargetServerMapForJ2eeApplication(j2eeAppTargetName, j2eeAppTargetType,"deployment");
            if(!(checkIfTargetIsAdminServer(parentServer)))
            {
                return false;
            }
            Map<String,String> parentDomain = PCTLUtil.getTargetServerMapForJ2eeApplication(parentServer.get("target"), parentServer.get("type"), "parent");
            Map<String,String> parentFarm = PCTLUtil.getTargetServerMapForJ2eeApplication(parentDomain.get("target"), parentDomain.get("type"), "parent");
    		String isLocal = TargetUtil.getTargetProperty("isLocal", parentFarm.get("target"),parentFarm.get("type"));
            /* Below we are making sure that such applications are treated as local
            if the parent farm is local.*/
            if(!("true".equals(isLocal)))
            {
                return false;
            }
            return true;
        }
        catch(Exception e)
        {
            s_log.severe(PCTLUtil.getMessage("FAILED_TO_GET_ISLOCAL"),e);
            return false;
        }
    }
    
    /**
     * Unlike the WebSphere check, it stops at the domain, and a missing isLocal property counts as
     * local. Lookup failures are rethrown as a system error carrying the action display name and
     * the cause text.
     */
    public static boolean isLocalWeblogicJ2eeAppEM(String j2eeAppTargetName, String j2eeAppTargetType, String actionId)
    {
    	try
        {
            Map<String,String>  parentServer = null;
            if(j2eeAppTargetType.equals("j2ee_application_domain")){
             parentServer = getTargetServerMapForJ2eeApplicationDomain(j2eeAppTargetName, j2eeAppTargetType);
            }else{
             parentServer = getTargetServerMapForJ2eeApplication(j2eeAppTargetName, j2eeAppTargetType,"deployment");
            }
            if(!(checkIfTargetIsAdminServer(parentServer)))
            {
                return false;
            }
            Map<String,String>  parentDomain = getTargetServerMapForJ2eeApplication(parentServer.get("target"), parentServer.get("type"), "parent");
            String isLocal = TargetUtil.getTargetProperty("isLocal", parentDomain.get("target"), parentDomain.get("type"));
            if((isLocal == null) || ("true".equals(isLocal)))
            {
                return true;
            }
            return false;
        }
        catch(Exception e)
        {
            s_log.severe(PCTLUtil.getMessage("FAILED_TO_GET_ISLOCAL"),e);
            LocalizedMessage conciseMesage = new LocalizedMessage(RES_BUNDLE_CLASS,"FAILED_TO_GET_ISLOCAL");
      		String errorMsg = handleException(e);
      		LocalizedMessage detailMesage = new LocalizedMessage(RES_BUNDLE_CLASS, "FAILED_TO_PERFORM_OPERATION", new Object[] {PCTLUtil.getDisplayNameForAction(actionId) ,j2eeAppTargetName , errorMsg});
    		throw new EMSystemException(MessageType.ERROR, conciseMesage,detailMesage);
        }
    }
	
	
	public static String getProgressHeaderMessage(String target , String actionId){
		
		if ("start".equals(actionId)) {
			return PCTLUtil.getMessage("START_TASK_NAME", new Object[]{target});
		}
		else if ("shutdown".equals(actionId)) {
			return PCTLUtil.getMessage("STOP_TASK_NAME", new Object[]{target});
		}
		else if ("restart".equals(actionId)) {
			 return PCTLUtil.getMessage("RESTART_TASK_NAME", new Object[]{target});
		}
		return null;
		
	}
	

	/**
	 * Prefers the direct cause's text. When the cause is an EMSystemException, one level is
	 * unwrapped, and an MBeanException's target exception replaces the cause. If no message text
	 * exists, toString is used, so the result is never null when a cause is found.
	 */
	public static String handleException(Throwable e) {
		Throwable cause = e.getCause();
		if (cause == null) {
			cause = e;
		}

		// incase the exception is thrown explicitly as action exception
		if (cause instanceof EMSystemException) {
			// After unwrapping, e is the EMSystemException itself, so the MBeanException check
			// below only applies when e is not wrapped this way.
			e = e.getCause();
		}

		if (e instanceof MBeanException) {
			// for Mbean invocation exceptions extract the target Exception
			cause = ((MBeanException) e).getTargetException();
		}

		// We don't want nested exception messages like ACTION Exception.. so
		// using getMessage. This does not provide Localized message always, so
		// use it when it returns a valid value
		String msg = cause.getLocalizedMessage();
		if (msg == null) {
			msg = cause.getMessage();
		}
		if (msg != null) {
			return msg;
		} else {
			// Exceptions like NullPointerException where message is not
			// explicitly set
			return cause.toString();
		}
	}
    
    
    
}
