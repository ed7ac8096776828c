/*
 * Gathers static helpers for the agent pool pages. These cover message lookup from
 * AgentHAResourceBundleMsg, locale and navigation through the current Faces request, building
 * paths under the instance home, creating directories, and prerequisite checks on the selected
 * remote agents. The add and remove checks return a poolagentdeletePrereqs that carries the raised
 * flags. geterrorResults turns the per-agent results of an AgentPoolManager call into one
 * exception message. Methods that touch FacesContext must run inside a Faces request.
 */
package oracle.sysman.core.agentha.ui.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.agentha.ui.exception.HaPoolOperationException;
import oracle.sysman.core.agentha.ui.logger.Logger;
import oracle.sysman.core.agentha.ui.pool.pageModel.RemoteAgentInfo;
import oracle.sysman.core.agentha.ui.prereqs.poolagentdeletePrereqs;
import oracle.sysman.core.agentha.ui.rsc.AgentHAResourceBundleMsg;
import oracle.sysman.core.agentha.ui.rsc.AgentHAResourceBundleMsgID;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.agent.client.AgentPoolManager;
import oracle.sysman.oii.oiix.OiixPlatform;

public class AgentHAUtil {
	
	
	/****
	   * 
	   * @param id resource key
	   * @return String
	   */


	  public static String getStringFromResource(String id) 
	  {
	    // getString throws MissingResourceException for a key that is not in the table.
	    ResourceBundle rb = ResourceBundle.getBundle(AgentHAResourceBundleMsg.class.getName(), NLSUtil.getClientLocale());
	  
	    return rb.getString(id);
	  }

	  /**
	   * Retrieves the resource bundle from the Faces context
	   * 
	   * @return resource bundle - Bundle from which locale specific messages can be picked up.
	   */
	  public static ResourceBundle getResourceBundle() 
	  {
	    // FacesContext.getCurrentInstance is null outside a Faces request, so this method must be
	    // called while one is being processed.
	    FacesContext context = FacesContext.getCurrentInstance();
	    HttpServletRequest request = (HttpServletRequest) (context.getExternalContext().getRequest());
	    ResourceBundle reportResourceBundle = NLSUtil.getBundle("oracle.sysman.core.agentha.ui.rsc.AgentHAResourceBundleMsg",request);
	    
	    return reportResourceBundle;
	  }
	  
	   public static String getInstanceHome()
	  {
		  // On the Windows platform group the property is read again with its backslashes turned
		  // into slashes, so the suffixes that the location helpers append match its separators.
		  String instanceHome = System.getProperty("INSTANCE_HOME");
		    if(isPlatformWindows(OiixPlatform.getCurrentPlatform()))
		    {
		      instanceHome = getTranslatedDirOrFile(System.getProperty("INSTANCE_HOME"));
		    }
		    return instanceHome;
  	
  }
	   public static boolean isPlatformWindows(int platformId) {
			// -3 is the Windows platform group
			if (OiixPlatform.isPlatInGroup(-3, platformId)) {
				return true;
			}
			return false;
		}
	   public static String getHAPoolInstanceLocation(){
			return getInstanceHome()+"/sysman/hapoollcm";
		}
	   
	   public static String getHAPoolLogLocation(){
			return getInstanceHome()+"/sysman/hapoollcm/logs";
		}
	   
	   public static String getTranslatedDirOrFile(String file)
		  {   
		    if (file == null ) return file;
		    if ( file.trim().equals(""))   return file;
		    String ibd = file;
		 
		    // Backslashes become slashes first, then one pass collapses doubled slashes.
		    // C:\oms\\inst becomes C:/oms//inst and then C:/oms/inst. replaceAll does not rescan
		    // its own output, so a///b only shrinks to a//b. Null and blank input are returned
		    // unchanged.
		    if ( ibd.indexOf("\\") != -1)
		    { 
		      ibd = ibd.replaceAll("\\\\", "/");
		      ibd = ibd.replaceAll("//","/");
		    } 
		    else
		      ibd = ibd.replaceAll("//","/");
		 
		    return ibd;
		  }
	   
	    public static String getTimeStamp(){	 
		   
		   // The pattern contains no colons or spaces, and it ends with the English AM or PM
		   // marker after the 24-hour hour, whatever the default locale is.
		   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-a",Locale.ENGLISH);
		   String timeStamp = sdf.format(new Date());
		  
	       return timeStamp;
		   
	   }
	    
	    public static void createDir(String dirName) throws Exception {
			File d = new File(dirName);
			if (d.isDirectory())
				return;
			if (d.isFile()) {
				Logger.logS("can't create dir: "+dirName+" a file with same name exists");
				throw new Exception("can't create dir: "+dirName+" a file with same name exists");
			}
			try {
				// A failed creation, reported by mkdirs returning false, throws. An exception from
				// mkdirs is wrapped and rethrown.
				if (!d.mkdirs() && !d.isDirectory()) {
					// The isDirectory recheck counts a directory that appeared since the earlier
					// checks as success. This throw is itself caught below, so callers receive it
					// logged and wrapped as the cause of a second Exception.
					throw new Exception("can't create dir: "+dirName);
				}
			} catch (Exception e) {
				Logger.logS(e);
				throw new Exception(e);
			}
		}
	    
	    /**
		 * Gets the Locale
		 * @return Locale Object
		 */
		public static Locale getLocale()
		{
			  // Any exception, including the one from a missing FacesContext, is logged and skips
			  // the request fallback. Because Locale.getDefault is the last resort, the result is
			  // never null.
			  Locale locale = null;
			  
			  try
			  {
				  locale = EMExecutionContext.getExecutionContext().getLocale();
				  if(locale==null)
				  {
					  HttpServletRequest request = (HttpServletRequest) (FacesContext
								.getCurrentInstance().getExternalContext().getRequest());
					  locale = NLSUtil.getClientLocale(request);
				  }
			  }catch(Exception e)
			  {
				   Logger.logS(e.getLocalizedMessage());
				   Logger.logS(e.fillInStackTrace());
			  }
			  if(locale == null)
				  locale = Locale.getDefault();
			  
			  
			  return locale;
		  
		}  
		
		/******
		 * 
		 * @param rmap
		 * @return
		 * @throws HaPoolOperationException
		 */
		public static Map<String,String> geterrorResults(Map<String, AgentPoolManager.Result> rmap) throws HaPoolOperationException
		    {
				Map<String,String> results = new TreeMap<String,String>();
				StringBuffer message = new StringBuffer("");
		    	
				boolean isWarning = false;
		    	boolean isError = false;
		    	String status = null;
		    	// Entries with an empty key are skipped. For each agent, an error outranks a
		    	// warning, and only the first message of that kind is used. Any reported error or
		    	// warning makes the message non-empty and leads to the throw below, so a normal
		    	// return means no entry reported either.
		    	for( Map.Entry<String, AgentPoolManager.Result> entry : rmap.entrySet())
		    	{
		    		if(LangUtil.isEmpty(entry.getKey()) == false)
		    		{
		    			if(!LangUtil.isEmpty(entry.getValue().getErrors()))
		    			{
		    				isError = true;
		    				results.put(entry.getKey(), (entry.getValue().getErrors().get(0)));
		    				message.append(entry.getKey()).append(getStringFromResource(AgentHAResourceBundleMsgID.DELIM)).append(getStringFromResource(AgentHAResourceBundleMsgID.REASONHDR))
		    				.append((entry.getValue().getErrors().get(0))).append(System.lineSeparator());
		    			}
		    			else if(!LangUtil.isEmpty(entry.getValue().getWarnings()))
		    			{
		    				isWarning=true;
		    				message.append(entry.getKey()).append(getStringFromResource(AgentHAResourceBundleMsgID.DELIM)).append(getStringFromResource(AgentHAResourceBundleMsgID.REASONHDR)).append(System.lineSeparator())
		    				.append((entry.getValue().getWarnings().get(0))).append(System.lineSeparator());
		    			}
		    		}
		    		
		    	}
		    	// Any error gives the ERR prefix, even when warnings were also seen; warnings
		    	// alone give WARN. Example: agentA with error e1 and agentB with warning w1
		    	// produce agentA:Reason is e1, then agentB:Reason is, then w1 on its own line,
		    	// then Err: followed by the REASON text.
		    	if(isWarning && isError)
		    		status = getStringFromResource(AgentHAResourceBundleMsgID.ERR);
		    	else if(isWarning && !isError)
		    		status = getStringFromResource(AgentHAResourceBundleMsgID.WARN);
		    	else if(isError && !isWarning)
		    		status = getStringFromResource(AgentHAResourceBundleMsgID.ERR);
		    	
		    	if(!LangUtil.isEmpty(status))
		    		message.append(status).append(getStringFromResource(AgentHAResourceBundleMsgID.REASON));
		    	
		    	if(!LangUtil.isEmpty(message.toString()))
		    	{
		    		throw new HaPoolOperationException(message.toString());
		    	}
		    	
		    	return results;
		     }
		
		public static void handleNavigation(String outcome) {
			FacesContext context = FacesContext.getCurrentInstance();
		    NavigationHandler nh = context.getApplication().getNavigationHandler();
		    // A null from-action lets the configured navigation rules choose the view from the
		    // outcome alone.
		    nh.handleNavigation(context, null, outcome);
		}
		
		/**
		 * Returns true at the first agent whose role matches, ignoring case, an enabled check:
		 * Primary when checkcontainsPrimary is set, standby when checkoneStandby is set. With both
		 * flags false it returns false. Every role must be non-null.
		 */
		public static boolean checkList(List<RemoteAgentInfo> tmpList,boolean checkoneStandby, boolean checkcontainsPrimary) {
			boolean result = false;
			
			for(RemoteAgentInfo reminfo : tmpList) {
				  if((reminfo.getRole().equalsIgnoreCase("Primary")) &&    checkcontainsPrimary) {
					  result = true;
					  break;
				  } else if((reminfo.getRole().equalsIgnoreCase("standby")) && checkoneStandby) {
					   result = true;
					   break;
				  }
			  }
			return result;
		}
		
		/**
		 * Performs client side validation before removing agents from the pool.
		 * @param tmpList
		 * @param diffcount
		 * @return
		 */
		public static poolagentdeletePrereqs validatePrereqs(List<RemoteAgentInfo> tmpList,int diffcount) {
			poolagentdeletePrereqs result = null;
			boolean listcontainsPrimary = false;
			boolean onlyonePrimary = false;
			boolean onlyoneStandby = false;
			
			if(LangUtil.isEmpty(tmpList)) {
				//no agent is selected
				return result;
			}
			
			// diffcount 0 flags the removal as touching the only primary without scanning. A
			// diffcount of 1 looks for both a standby and a primary. Any other value looks only
			// for a primary. Example: diffcount 2 with a single Standby sets no flag, so null is
			// returned, the same as for an empty selection.
			if(diffcount == 0) {
				//impacts only primary agent
				onlyonePrimary = true;
			} else if (diffcount == 1){
				//impacts only standby agent
				onlyoneStandby = checkList(tmpList,true,false);
				listcontainsPrimary = checkList(tmpList,false,true);
								  
			 } else {
					 listcontainsPrimary = checkList(tmpList,false,true);
					  
				 }
				
				
			
			 if((!listcontainsPrimary) && (!onlyonePrimary) && (!onlyoneStandby)) {
					Logger.logS("Delete Prereqs passed");
					
				}else {
					result = new poolagentdeletePrereqs(listcontainsPrimary,onlyonePrimary,onlyoneStandby);
				}
				
			   return result;
		}
		
		public static poolagentdeletePrereqs validateaddPrereqs(ArrayList<RemoteAgentInfo> tmpAgentList,String poolActivity) {
		    poolagentdeletePrereqs result = null;
		    String value = null;
		    Object secondkey = null;
		    boolean twoagentscontainremoteTargets = false;
		    
			
		if(LangUtil.isEmpty(tmpAgentList)) {
				return result;
			}
		
		if(tmpAgentList.size() > 1) {
			
		     //Reverse order treemap with remote monitored target count as key and agent name as value
			SortedMap<Integer, String> treeMap = new TreeMap<Integer, String>(Comparator.reverseOrder());
			// Agents with equal counts share one key, and the later agent's name replaces the
			// earlier one.
			for(RemoteAgentInfo rinfo : tmpAgentList)
			{
			  int key = rinfo.getRemoteTargets().intValue();
			  value = rinfo.getAgentName();
			  treeMap.put(key,value);
			  
			}
			
		   // Create flags any selection in which two or more agents have remote targets. Example:
		   // counts 3, 3 and 0 give positiveCount 2, so the selection is flagged although the map
		   // keys are only 3 and 0.
		   if(poolActivity.equalsIgnoreCase("Create")) {		   
			   
			   //Agents with a positive remote target count, counted without collapsing equal counts
			   int positiveCount = 0;
			   for(RemoteAgentInfo ainfo : tmpAgentList) {
				   if(ainfo.getRemoteTargets().intValue() > 0) {
					   positiveCount++;
				   }
			   }
			   if(positiveCount > 1) {
				   twoagentscontainremoteTargets = true;
			   }
			   
			   //Second largest remote target count
			   if(treeMap.size() > 1) {
				   secondkey = treeMap.keySet().toArray()[1];
				   if(((Integer)secondkey).intValue() > 0) {
					   twoagentscontainremoteTargets = true;
				   }   
			   }
			   
		   } else {
			   //Largest remote target count
			   Object firstkey = treeMap.keySet().toArray()[0];
			   // Any activity other than Create, Update included, flags a selection of several
			   // agents as soon as one of them has remote targets.
			   if(((Integer)firstkey).intValue() > 0) {
				   twoagentscontainremoteTargets = true;
			   }   			   
		   }
		    
		}
		
		// A single agent is flagged only under Update with a positive count. intValueExact throws
		// ArithmeticException if the count does not fit an int exactly.
		if(tmpAgentList.size() == 1 && poolActivity.equalsIgnoreCase("Update")) {
			  if(tmpAgentList.get(0).getRemoteTargets().intValueExact() > 0)
				  twoagentscontainremoteTargets = true;
		}
	     // A non-empty list always yields an object, so callers must read its flag. poolActivity
	     // must be non-null.
	     result = new poolagentdeletePrereqs(twoagentscontainremoteTargets);
			return result;
		
		}
		
		
}
