/*
 * Static helpers for deploying a manager application into a WebLogic domain. They sort domain
 * members into OMS servers and all WLS servers, and look up a named server's properties or the
 * admin server. They list the servers that have no manager application yet, check a host's disk
 * and RAM through repository queries, and validate server names and ports. The lists that
 * getDomainDetails returns have the shapes that getDomainOMSProperties and getAvailableServers
 * take. Exceptions are turned into error EMSystemExceptions for the view layer. The only state
 * shared between methods is the static logger.
 */
package oracle.sysman.emas.pagemodel.ad4jMngrDeploy;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanException;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.engineUpgrade.EngineEnum;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;
import oracle.sysman.emas.model.engineUpgrade.HostList;
import oracle.sysman.emas.model.engineUpgrade.constants.SqlOperations;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

public class Ad4jMngrDeployUtil {
	/**
	 * The logger is named by the literal string "Ad4jMngrDeployUtil.class", not by the class's
	 * qualified name.
	 */
	private static Logger s_log = Logger.getLogger("Ad4jMngrDeployUtil.class"); 
	private static final String YES = "YES";
	/**
	 * An EMSystemException is rethrown as it is, not wrapped. Any other exception becomes an error
	 * EMSystemException and is passed to ViewUtilBean.handleEMSystemException. Its summary message
	 * comes from the given bundle and id, and its detail comes from getExceptionMessage.
	 */
	public static void handleException(Exception e, String errMsgID, String RSC_BUNDLE){
		if(e instanceof EMSystemException){
		  throw (EMSystemException)e;
		}
		LocalizedMessage msg      = new LocalizedMessage(RSC_BUNDLE, errMsgID);
		LocalizedMessage detailedMsg = new LocalizedMessage(Ad4jMngrDeployUtil.getExceptionMessage(e));
		ViewUtilBean.handleEMSystemException(new EMSystemException(MessageType.ERROR, msg, detailedMsg, e));
	}
	
	/**
	 * This works like the bundle variant, but the EMSystemException carries no summary message,
	 * only the detail text.
	 */
	public static void handleException(Exception e){
		if(e instanceof EMSystemException){
		  throw (EMSystemException)e;
		}
		LocalizedMessage msg      = null;
		LocalizedMessage detailedMsg = new LocalizedMessage(Ad4jMngrDeployUtil.getExceptionMessage(e));
		ViewUtilBean.handleEMSystemException(new EMSystemException(MessageType.ERROR, msg, detailedMsg, e));
	}
	
	/**
	 * Delegates to EngineUtil.GETRBMSG with the same id and arguments.
	 */
	public static String GETRBMSG(String id, Object... params){
		return EngineUtil.GETRBMSG(id, params);
	}
	
	/**
	 * Order of precedence: null gives the empty string, and an MBeanException gives its target
	 * exception's message. Next, a cause that is an MBeanException gives its target's message, and
	 * any other cause gives the cause's localized message. Otherwise the exception's own text is
	 * used. For example, a RuntimeException wrapping an IOException("disk full") yields "disk
	 * full", not the wrapper's text.
	 */
	public static String getExceptionMessage(Exception e){
		if (e == null)
			return "";
		
		if(e instanceof MBeanException){
			MBeanException mex = (MBeanException)e;
			return mex.getTargetException().getMessage();
		}
		else if (e.getCause() != null) {
			if(e.getCause() instanceof MBeanException){
				MBeanException mex = (MBeanException)e.getCause();
				return mex.getTargetException().getMessage();
			}
			else
				return e.getCause().getLocalizedMessage();
		} else if (e.getLocalizedMessage()!= null) {
			return e.getLocalizedMessage();
		} else {
			return e.getMessage();
		}
	}
	  

	  
	  /**
	   * Puts empty-string defaults under the four path and host keys, so that callers can read
	   * them before a server match fills them in.
	   */
	  static void initializeDomainOMSPropMap(HashMap domainOmsProp)
	  {
		  domainOmsProp.put("WebLogicHome","");
		  domainOmsProp.put("DOMAIN_HOME", "");
		  domainOmsProp.put("OMS_HOST", "");
		  domainOmsProp.put("OMS_SERVER_TARGET_NAME", "");
	  }
	    
	  /**
	   * Scans domainMembers for WLS server targets whose ServerNames equals server and copies
	   * their homes, host, target name and ports into a map. When noOmsCloning is true, it also
	   * compares the server's host with every omsList entry to decide REMOTE_HOST. The loop does
	   * not stop at the first match, so a later match overwrites earlier values. If no member
	   * matches, the map holds only REMOTE_HOST=false.
	   */
	  public static HashMap getDomainOMSProperties(String server, boolean noOmsCloning, List<HostList> omsList, Collection<TargetInstance> domainMembers)
	  {
		Iterator iter = null;
		Iterator iter2 = null;
		// A null server returns null before domainMembers is touched.
		if(server == null) {
			s_log.log(Level.SEVERE,"Failed to get OMS properties as Server Name is null");
			return null;
		}
		iter = domainMembers.iterator();
		if(iter == null) 
		{
			s_log.log(Level.SEVERE,"Failed to get OMS properties as domain iterator is null");
			return null;
		}
		HashMap domainOmsProp = new HashMap();
		// REMOTE_HOST is preset to false, so the key is present even with no match or with
		// noOmsCloning off.
		domainOmsProp.put("REMOTE_HOST", false);
		TargetInstance currTarget = null; 
		// remoteHost lives outside the loop. Once a matched server is found remote, the flag stays
		// true for any later match and keeps CurrentMachine out of the map.
		boolean remoteHost = false;
		try {
			while (iter.hasNext()) {
				currTarget = (TargetInstance) iter.next();
				// A WLS member without a ServerNames property throws here, and the exception ends
				// in the catch block below.
				if( currTarget.getType().equals("weblogic_j2eeserver") && currTarget.getProperty("ServerNames").equals(server) ) {
					domainOmsProp.put("WebLogicHome",currTarget.getProperty("WebLogicHome"));
					domainOmsProp.put("DOMAIN_HOME",currTarget.getProperty("DOMAIN_HOME"));
					domainOmsProp.put("OMS_HOST",currTarget.getHost());
					domainOmsProp.put("OMS_SERVER_TARGET_NAME",currTarget.getName());
					// This is reset before the OMS comparison, so it reads false when noOmsCloning
					// is off or no OMS host matches.
					domainOmsProp.put("flag_matches_oms_host",false);
					if(noOmsCloning == true){
						String currtargethost = currTarget.getHost();
						boolean flag_matches_oms_host = false;
						iter2 = omsList.iterator();
						// The inner loop does not break. If two OMS entries share the host,
						// MATCHING_OMS_SERVER ends up as the later one's server name.
						while(iter2.hasNext()) {
							HostList h_oms = (HostList) iter2.next();
							String iter2_omshost = h_oms.oms_host_name;
							if(iter2_omshost.equals(currtargethost)) {
								flag_matches_oms_host = true;
								domainOmsProp.put("flag_matches_oms_host",flag_matches_oms_host);
								domainOmsProp.put("MATCHING_OMS_SERVER",h_oms.oms_server_name);
							}
						}
						if(!flag_matches_oms_host) {
							remoteHost = true;
							domainOmsProp.put("REMOTE_HOST",remoteHost);
							domainOmsProp.put("REMOTE_SERVER",currTarget.getHost());
						} else {
							domainOmsProp.put("REMOTE_HOST",false);
						}
					}
					domainOmsProp.put("listenAddr",currTarget.getHost());
					domainOmsProp.put("ListenAddress",currTarget.getProperty("ListenAddress"));
					// CurrentMachine is recorded only when the property exists and the server is
					// not remote.
					if(currTarget.getProperty("CurrentMachine") != null && (remoteHost != true) ) {
						domainOmsProp.put("CurrentMachine",currTarget.getProperty("CurrentMachine"));
					}
					domainOmsProp.put("MiddlewareHome",currTarget.getProperty("MiddlewareHome"));
					domainOmsProp.put("ListenPort",currTarget.getProperty("ListenPort"));
					domainOmsProp.put("SSLListenPort",currTarget.getProperty("SSLListenPort"));
				}
			}
		}
		catch (Exception e)
		{
			s_log.severe("Exception :",e);
			handleException(e);
		}
		return domainOmsProp;
	  }
	  
		  /**
		   * Returns the first WLS server member whose isAdminServer property is "YES", or null
		   * after a severe log. The literal is compared on the left, so a missing property simply
		   * fails the test.
		   */
		  public static TargetInstance getAdminServerTargetInstance(Collection<TargetInstance> domainMembers) 
		  {
			  Iterator iter = domainMembers.iterator();
		      TargetInstance currTarget = null;
		      while (iter.hasNext()) {
		        currTarget = (TargetInstance)iter.next();
		        if ("weblogic_j2eeserver".equals(currTarget.getType())) {
		          String isAdminServer = currTarget.getProperty("isAdminServer");
		          if ("YES".equals(isAdminServer)) {
		            return currTarget;
		          }
		        }
		      }
		      s_log.severe("Failed to get Admin Server details");
		      return null;
	     }
		  
		  /**
		   * Starts from a copy of domainAllWLSServers, so the caller's list is left unchanged. It
		   * then drops the OMS servers and EMGC_ADMINSERVER, and finally drops each server whose
		   * manager application is already a domain member. For example, type "ADP" and server
		   * "ms1" look for display name "ADPManager_ms1". Any other type uses "jammanager"+"ms1",
		   * which gives "jammanagerms1".
		   */
		  public static List<String> getAvailableServers(String type, List<String> domainAllWLSServers, List<String> omsServers
				  ,Collection<TargetInstance> domainMembers){
			  ArrayList<String> serverAvail = new ArrayList<String>();
			  
			  serverAvail.addAll(domainAllWLSServers);
			  /* Removing OMS Servers */
			  serverAvail.removeAll(omsServers);
			  /* Removing Admin Server */
			  serverAvail.remove("EMGC_ADMINSERVER");
			  /* Now removing servers that already have a manager application deployed */
			  Iterator<String> itr = serverAvail.iterator();
			  String appDisplayName;
			  String prefix = "ADP".equals(type)?"ADPManager_":"jammanager";
			  while(itr.hasNext()){
				  appDisplayName = prefix + itr.next();
				  for(TargetInstance ti: domainMembers){
					  if( ti.getDisplayName().equals(appDisplayName) ){
						  // Removing through the iterator lets the list shrink during iteration
						  // without a ConcurrentModificationException.
						  itr.remove();
						  break;
					  }
				  }
			  }
			  return serverAvail;
		  }
		  
		  /**
		   * Returns the TargetManager members of the domain for the given type. Any failure is
		   * logged and null is returned instead of being thrown.
		   */
		  public static Collection <TargetInstance> getDomainMembers(String domainName, String targetType, Connection conn) {
			    TargetManager tgtManager = TargetManager.getInstance();
			    Collection<TargetInstance> colDomainMem = null;
			    try
			    {
			      colDomainMem = tgtManager.getMembers(domainName, targetType, conn);
			    } catch (Exception e) {
			      s_log.severe("Exception to get domain members of domain : " + domainName + " & type : " + targetType, e);
			      if(  s_log.isLoggable(Level.FINER))
					  s_log.log(Level.FINER, "Did not get any domain member");
			    }
			    return colDomainMem;
		  }
		  /**
		   * Classifies domain members into four lists returned under the keys "omsList",
		   * "omsServerNames", "omsServerHostList" and "domainAllWLSServers". An OMS server is
		   * found in one of two ways. It is a WLS server whose target name appears in
		   * getAllOMSServers, or it is the ServerNames value of a j2ee_application member flagged
		   * isEMGCApp "true". The three OMS lists are appended together and stay index-aligned,
		   * and OMS names are kept unique. allWlsServers is not deduplicated.
		   */
		  public static HashMap getDomainDetails(Collection<TargetInstance> domainMembers, Connection conn)
		  {
			Iterator <TargetInstance> itr = null;
		    itr = domainMembers.iterator();
		    TargetInstance currTarget = null;
		    String host = null;
		    String displayName = null;
		    HashMap domainDetails = new HashMap();
	
		    List<String> omsServerNames = new ArrayList<String>();
		    List<String> omsServerHosts = new ArrayList<String>();
		    List<HostList> omsList = new ArrayList<HostList>();
		    // This list contains All WLS Servers including OMS Servers
		    List<String> allWlsServers = new ArrayList<String>();
		    // The OMS target names are queried once, before the loop, and reused for every member.
		    List<String> allOMSTargetNameList =  getAllOMSServers(); 
		    while (itr.hasNext()) {
		      currTarget = (TargetInstance) itr.next();
		      
		      if(currTarget.getType().equals("weblogic_j2eeserver")) {
		        displayName = currTarget.getDisplayName();
		        host = currTarget.getHost();
	
		        allWlsServers.add(displayName);
		        if(!omsServerNames.contains(displayName)) {
		          if(allOMSTargetNameList.contains(currTarget.getName())) { // Adds unique OMS server display names
		            omsServerNames.add(displayName);
		            omsServerHosts.add(host);
		            omsList.add( new HostList(host, displayName));
		          } 
		        }
			  }
			  else if("j2ee_application".equals(currTarget.getType()) && "true".equals(currTarget.getProperty("isEMGCApp")) ) {
			        host = currTarget.getHost();
			        displayName = currTarget.getProperty("ServerNames");
			        if(!omsServerNames.contains(displayName)) {
			        	omsServerNames.add(displayName);
			        	omsServerHosts.add(host);
			            omsList.add( new HostList(host, displayName));
			        }
			      }
			  
		    }
		    // An empty domain is only logged, and the map is still returned with empty lists.
		    if (allWlsServers.size() == 0) {
		      s_log.severe("No WLS Server found in Domain");
		      if(  s_log.isLoggable(Level.FINER)) {
		        s_log.log(Level.FINER, "Following Domain members found :");
		        itr = domainMembers.iterator();
		        while (itr.hasNext())
		          s_log.log(Level.FINER, (itr.next()).getDisplayName());
		      }
		    }
		    if (omsServerNames.size() == 0) {
		      if(  s_log.isLoggable(Level.FINER))
		        s_log.log(Level.FINER, "OMS Servers not found");
		    }
		    
		    if(  s_log.isLoggable(Level.FINER)) {
		    	s_log.log(Level.FINER, "Domain OMS Servers : " + Arrays.toString(omsServerNames.toArray(new String[0])));
		    	s_log.log(Level.FINER, "Domain All WLS  Servers : " + Arrays.toString(allWlsServers.toArray(new String[0])));
		    	for(HostList hl : omsList){
		    		s_log.log(Level.FINER, "OMS Server Name : " + hl.getOms_server_name() + " Host : " + hl.getOMSHostName());
		    	}
		    }
		    domainDetails.put("omsList",omsList);
		    domainDetails.put("omsServerNames", omsServerNames);
		    domainDetails.put("omsServerHostList", omsServerHosts);
		    domainDetails.put("domainAllWLSServers", allWlsServers);
		    return domainDetails;
		  }
		  /**
		   * Queries the repository for the distinct WLS server targets that contain a member with
		   * isEMGCApp set to "true", and returns the first column as strings. A null result or a
		   * null cell ends in the catch block, which returns the names gathered so far, possibly
		   * none.
		   */
		  static List<String> getAllOMSServers()
	      {
	        List<String> allOMSList	= new ArrayList<String>();
	        List<Object[]> omsList	= null;
	        omsList = SqlOperations.ExecuteQuery("SELECT UNIQUE tgt.composite_target_name FROM \nMGMT_FLAT_TARGET_MEMBERSHIPS tgt, MGMT_TARGET_PROPERTIES prop WHERE \ntgt.composite_target_type='weblogic_j2eeserver' AND tgt.member_target_guid=prop.target_guid \nAND prop.property_name='isEMGCApp' AND prop.property_value='true'", null);
	        try {
	        	for(Object[] obj:omsList){
	                allOMSList.add(obj[0].toString());
	        	}
	        } catch (Exception ignore) {
	        	if(  s_log.isLoggable(Level.FINER)) {
	      	        s_log.log(Level.FINER, "failed to get All OMS servers : ");
	      	      }
	        }
	        
	        if(  s_log.isLoggable(Level.FINER)) {
	            s_log.log(Level.FINER, "Following OMS Servers found : " + Arrays.toString(allOMSList.toArray(new String[0])));
	        }
	        return allOMSList;
	      }

		  /**
		   * Returns the first WLS server member whose ServerNames equals engineName. An exception
		   * during the scan, such as a member without ServerNames, is logged and leads to null,
		   * like a plain miss.
		   */
		  public static TargetInstance getEngineServerTargetInstance(String engineName,Collection<TargetInstance> domainMembers)
		  {
		    try
		    {
		      Iterator iter = domainMembers.iterator();
		      TargetInstance currTarget = null;
		      while (iter.hasNext()) {
		        currTarget = (TargetInstance) iter.next();
		        if((currTarget.getType().equals("weblogic_j2eeserver"))
		          && (currTarget.getProperty("ServerNames").equals(engineName)) )
		        {
		          return currTarget;
		        }
		      }  
		    }
		    catch(Exception ex) {
		      s_log.severe("Exception in getting Engine Properties for Engine : " + engineName, ex);
		    }
		    if(  s_log.isLoggable(Level.FINER)) {
		      s_log.log(Level.FINER, "No Matching WLS target found for Engine : " + engineName);
		    }
		    return null;
		  }
		  /**
		   * Returns an empty list when the largest free space on the host is at least 10 GB, or
		   * when the query yields no rows. Otherwise it returns one Tuple of key_value and free GB
		   * for each filesystem. The value is divided by 1000 to get GB. For example, rows 4000
		   * and 12000 give a maximum of 12.0, so the list is empty. Rows 4000 and 8000 give a
		   * maximum of 8.0, so both tuples are returned.
		   */
		  public static List isEnoughDiskSpace(String host)
		  { 
			/* If the disk space < 10GB it is not enough */
			String query = "SELECT value,key_value FROM MGMT$METRIC_CURRENT WHERE target_name = ?"
						+ " AND target_type='host' AND metric_guid IN" 
						+ " (mgmt_metric.generate_metric_guid('host','Filesystems','available'))";
		    List tupleListDiskDetails = new ArrayList();
		  	List<Object[]> o = SqlOperations.ExecuteQuery(query, new String[]{host});
		  	if ((o == null) || (o.size() == 0))
		  	{
		  		s_log.log(Level.WARNING, "Failed to calculate free disk space");
		  		return tupleListDiskDetails;
		  	}
		  	double freeDiskSpace = 0;
		  	double maxFreeDiskSpace = 0;
		  	for(Object[] sp : o) {
		  		try{
		  			// A row whose value does not parse is skipped from the list.
		  			freeDiskSpace = Double.parseDouble(sp[0].toString()) / 1000;
		  			tupleListDiskDetails.add(new Tuple(sp[1],freeDiskSpace));
		  		}catch(Exception ignore){
		  		}
		  		if(maxFreeDiskSpace < freeDiskSpace) 
		  			maxFreeDiskSpace = freeDiskSpace;
		  	}
		  	if(s_log.isLoggable(Level.INFO))
		  		s_log.log(Level.INFO, "Available free disk space = " + maxFreeDiskSpace + " GB");
		  	if(maxFreeDiskSpace >= 10) 
		  		tupleListDiskDetails = new ArrayList();
		  	return tupleListDiskDetails;
		  }

		  /**
		   * Divides the host's mem value by 1000 and requires at least 2.0. For example, 4096
		   * gives 4.096 and returns true, while 1500 gives 1.5 and returns false. With no row the
		   * check returns true rather than block. A parse failure leaves ramTotal at 0 and returns
		   * false.
		   */
		  public static boolean isEnoughRAM(String host)
		  {
		    List<Object[]> mo = SqlOperations.ExecuteQuery("SELECT mem FROM MGMT$OS_HW_SUMMARY where target_name = ? AND target_type ='host'", new String[]{host});
		    if ((mo == null) || (mo.size() == 0))
		    {
		    	s_log.log(Level.WARNING, "Failed to calculate free RAM Size");
		    	return true;
		    }
		    double ramTotal = 0;
		    try {
		    	ramTotal = Double.parseDouble(mo.get(0)[0].toString()) / 1000;
		    } catch (Exception ignore) {
		    	s_log.log(Level.WARNING, "Failed to parse RAM Size : " + mo.get(0));
		    }
		    if(s_log.isLoggable(Level.INFO))
	    	  s_log.log(Level.INFO, "RAM size = " + ramTotal + " GB");
		  
		    return !(ramTotal < 2.0D);
		  }
		  /**
		   * Limits are inclusive: ADP allows up to 32 characters and JVMD up to 256. Any other
		   * engine type is logged and gives false. A null serverName throws a NullPointerException
		   * in the matching case.
		   */
		  public static boolean checkIfValidServerNameLength(String serverName, EngineEnum.EngineTypesEnum engineType) {

			    boolean validLength = false;
			    switch (engineType) {
			    case ADP:
			    	validLength = serverName.length() <= 32;break;
			    case JVMD:
			    	validLength = serverName.length() <= 256;break;
			    default:
					s_log.severe("EngineType is not a valid type:  "+engineType);
			    }
			    return validLength;
		  }

		  /**
		   * Rejects a name that contains any of * % = , ? or :. Every other character, and the
		   * empty string, passes.
		   */
		  public static boolean checkIfValidServerName(String str)
		  {
		    int len = str.length();
		    for (int i = 0;i<len;i++) {
		      char ch = str.charAt(i);
		      if((ch == '*') ||
		        (ch == '%') ||
		        (ch == '=') ||
		        (ch == ',') ||
		        (ch == '?') ||
		        (ch == ':')){
		      	s_log.log(Level.WARNING, "Invalid Server Name : " + str);
		        return false;
		      }
		    }
		    return true;
		  }

		  /**
		   * Accepts 1 to 65535 after trimming, so " 8080 " gives true while "0" and "70000" give
		   * false. Non-numeric text, or a null port failing at trim, is caught, logged, and gives
		   * false.
		   */
		  public static boolean isValidPort(String port)
		  {
		    try
		    {
		      if ((Integer.parseInt(port.trim()) <= 0) || (Integer.parseInt(port.trim()) > 65535)) {
		        return false;
		      }
		      return true;
		    }
		    catch (Exception e)
		    {
		      Ad4jMngrDeployUtil.s_log.warning("Numberformat Error in port number : " + port + " " + e);
		    }
		    return false;
		  }
	  
}
