/*
 * Looks up WebLogic domain, admin server and agent facts in the management repository so a
 * diagnostic agent can be deployed, and builds the SQL used to search for such targets. Host
 * checks compare the admin server's host with the EM agent's host by resolved address and by name;
 * the result decides whether a jar path on the server's WebLogic home is used or the client jars
 * are needed instead. calculatePropertiesMap reads agentDir values into a GUID-keyed map whose
 * shape commitProperties writes back with a MERGE. getQuery fills the subquery placeholder first
 * and the condition placeholder second, because the inserted subqueries are what carry the
 * condition placeholder. Every member is static; the logger and the compiled IPv6 pattern are the
 * only shared state.
 */
package oracle.sysman.emas.model.diagagent;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.sysman.e2e.model.ad4j.offlinediag.jvmd.JVMDUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Every member is static. Rows from JVMDUtil.getDBData come back in a raw Vector and are cast
 * element by element, so raw-type and unchecked warnings are suppressed for the whole class.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class DiagWLUtil {

	// Resource bundle name passed with each message key to DiagAgentUtil.handleException in the
	// catch blocks below.
	@SuppressWarnings("unused")
	private final static String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentMsg";
	// Shared by every method and by the static initializer that compiles the IPv6 pattern.
	private static Logger s_log = Logger.getLogger(DiagWLUtil.class);

	// Returns [target name, display name] of the admin server, meaning the first
	// weblogic_j2eeserver member whose isAdminServer property is "YES". Clusters are searched one
	// level deep. A direct match returns at once, but a match inside a cluster only ends that
	// cluster's scan, and the outer loop keeps walking the domain members. The list is empty when
	// no admin server is found, and on any exception it is returned as built so far after the
	// error is logged.
	public static List<String> getAdminServer(String domain, Connection conn) {
		TargetManager tgtManager = TargetManager.getInstance();
		TargetInstance currTarget = null;
        Collection<TargetInstance> domainMembers = null;
        Collection<TargetInstance> clusterMembers = null;
        String adminServer = null;
        String adminServerDisplayName = null;
        List<String> list = new ArrayList<String>();
		try {
			// Domain members are fetched through the caller's connection; failures here fall to
			// the catch and yield the empty list.
			domainMembers = tgtManager.getMembers(domain, "weblogic_domain",conn);
		   Iterator iterToFindAdmin = domainMembers.iterator();
		   while(iterToFindAdmin.hasNext()  )
			{
				currTarget = (TargetInstance) iterToFindAdmin.next();
				if (currTarget.getType().equals("weblogic_j2eeserver")) 
				{
					// Calling equals on the constant keeps a missing isAdminServer property from
					// throwing; a null simply does not match.
					if ( "YES".equals(currTarget.getProperty("isAdminServer"))){
						list.add(currTarget.getName());
						list.add(currTarget.getDisplayName());
						// Exactly two entries: index 0 is the target name and index 1 the display
						// name, the order callers read.
						return list;
					}
				}else if (currTarget.getType().equals("weblogic_cluster")) {
					// The cluster's own name and type are used to list its members, so servers
					// that sit only under a cluster are still reached.
					clusterMembers = tgtManager.getMembers(
							currTarget.getName(), currTarget.getType(),conn);
					Iterator <TargetInstance> clusterIter = clusterMembers.iterator();
					while (clusterIter.hasNext()) {
						TargetInstance currClusterMember = clusterIter.next();
						if (currClusterMember.getType().equals(
								"weblogic_j2eeserver")
								&& "YES".equals(currClusterMember
										.getProperty("isAdminServer"))) {
							list.add(currClusterMember.getName());
							list.add(currClusterMember.getDisplayName());
							break;
						}
					}

				}
			}
		   	// Also reached when only a cluster member matched, or when nothing matched and the
		   	// list is empty.
		   	return list;
		} catch (Exception e) {
			s_log.severe("Exception while finding admin server for domain" + domain, e);
		}
		return list;
	}

	// Builds <wlsHome><sep>server<sep>lib<sep><jarName> using the agent host's separator, then
	// returns null instead if the admin server is judged to be on another host than the EM agent.
	// Example: agentHostOS "Windows 2012", wlsHome "C:\wl", jarName "weblogic.jar" gives
	// "C:\wl\server\lib\weblogic.jar". A null or empty wlsHome is returned unchanged unless a
	// warning clears it. Any exception, including a failed target lookup, is logged and gives
	// null.
	public static String getWeblogicJarAbsPath(String agentHostOS, String wlsHome, String emAgentHost, String adminServer, Connection conn, String jarName, boolean isEmgcDomain) {
    	String weblogicJarPath = null;
        boolean isAgentHostUnix;
        boolean giveWarning;
        
        TargetInstance ti = null;
        try {
            TargetManager tgtManager = TargetManager.getInstance();
            // This lookup does not take the connection; the admin server's host is read from the
            // instance it returns.
            ti = tgtManager.getTargetInstance(adminServer, "weblogic_j2eeserver");

            isAgentHostUnix = true;
            giveWarning = false;

            // Any OS string containing "win" in any case selects the backslash. A null OS or
            // anything else, such as "Linux", selects "/".
            if ((agentHostOS != null) && agentHostOS.toLowerCase().contains("win")) {
                isAgentHostUnix = false;
            }
            String agentMachineFileSeparator = (isAgentHostUnix == true) ? "/" : "\\";

			weblogicJarPath = wlsHome;
            // The null and empty check keeps "null/server/lib/..." from being built; the path
            // stays as wlsHome was.
            if ((weblogicJarPath != null) && !("".equals(weblogicJarPath))) {
                weblogicJarPath += agentMachineFileSeparator + "server" + agentMachineFileSeparator + "lib"
                        + agentMachineFileSeparator + jarName;
                s_log.info(jarName + "path was detected to be : " + weblogicJarPath);
            } else {
                s_log.info("Failed to retrieve WebLogicHome property while trying to fetch "
                        + jarName + ". Property not available in mgmt_target_properties. This is a discovery issue."
                        + "Agent deployment will now need " + "wlfullclient.jar");

            }

            // assume that it could be possible that admin server host could be different from one on which agent / dir is running
            String adminServerHost = ti.getHost();
            if ((adminServerHost != null) && (emAgentHost != null)) {
                InetAddress inetAdminServer = null;
                InetAddress inetEmAgent = null;
                // If either name fails to resolve, giveWarning is set and the address that failed
                // stays null, which the logging below prints as "null".
                try {
                    inetAdminServer = InetAddress.getByName(adminServerHost);
                    inetEmAgent = InetAddress.getByName(emAgentHost);
                } catch (UnknownHostException e) {
                    // not able to resolve weblogic jar path
                    giveWarning = true;
                }

                // The isLoggable guard skips building the multi-line message when INFO is off.
                if (s_log.isLoggable(Level.INFO)) {
                    s_log.info("EM agent host: " + emAgentHost + "\nEM agent host internet address: "
                            + inetEmAgent + "\nAdministration server host: " + adminServerHost
                            + "\nAdministration server host internet address: " + inetAdminServer);
                }
                
                // For the EMGC domain, the result of isOnNonOms1 replaces any warning set by a
                // failed name resolution. "true" there means the host names differ and the agent
                // host matched none of the OMS hosts.
                if(isEmgcDomain){
                	giveWarning=isOnNonOms1(adminServerHost,emAgentHost,conn).equals("true")?true:false;
                }
                
                // For the EMGC domain the result of isOnNonOms1 stands and no address comparison
                // is made.
                if (!isEmgcDomain && (giveWarning != true) && !inetAdminServer.equals(inetEmAgent) && !(adminServerHost.equals(emAgentHost))) {
                    // Reached only outside the EMGC domain, with both hosts resolved and both the
                    // addresses and the names differing. An alias such as "hostA-alias" that
                    // resolves to the same address as "hostA" counts as local and keeps the path.
                    giveWarning = true;
                    if (s_log.isLoggable(Level.INFO)) {
                        s_log
                                .info("EM agent host and Administration server host were detected "
                                        + "to be different by comparing their internet address, weblogic jar path if fetched "
                                        + "will not be used since the jar is present on different host \nwlfullclient.jar will be needed to carry out the deployment");
                    }
                }
                
            }

            // A warning discards the computed path, so callers fall back to the client jars rather
            // than a jar on another machine.
            if (giveWarning)
                weblogicJarPath = null;



           return weblogicJarPath;
       } catch (Exception e) {
           s_log.severe("Failed to get target instance for weblogic server :", e);
           return null;
       }


    }

	
	// Reads the agentDir rows for agent type ADP into a map of target GUID to (property name to
	// value). getDBData fills one flat Vector, three values per row in the column order of
	// WL_PROPERTIES_MAP. Example: [g1, agentDir, /a, g2, agentDir, /b] becomes {g1={agentDir=/a},
	// g2={agentDir=/b}}. Exceptions are logged and rethrown, so callers see query failures.
	public static HashMap<String, HashMap<String, String>> calculatePropertiesMap(Connection conn) throws Exception{
		Vector data = new Vector();
		String sql = WL_PROPERTIES_MAP ;
		int columnCount = 3;
		HashMap<String, HashMap<String, String>> completeMap = new HashMap<String,HashMap<String, String>>();
		try {
			JVMDUtil.getDBData(conn, sql, data, new String[] {"ADP","agentDir"}, new String[] {"S","S"});
		    // A row count that is not a whole multiple of three skips parsing entirely, leaving
		    // the map empty instead of misaligning GUIDs and values.
		    if (data != null && data.size() > 0 && data.size()%columnCount==0)
		    {
		    	String guid = "";
		    	String propertyName = "";
		    	String propertyValue = "";
		    	HashMap<String, String> propertyMap = null;
		      
		        for (int i = 0; i < data.size(); i+=columnCount)
		        {
		        	// A null GUID is stored under the key "", so guid is never null after this
		        	// line and the following check always passes.
		        	guid = data.elementAt(i) == null ? "" : data.elementAt(i).toString().trim();
		    		if (guid != null)
		    		{
		    			// A GUID seen before reuses its inner map, so a second row for the same
		    			// GUID adds to it; the same property name repeated keeps the last row's
		    			// value.
		    			propertyMap = completeMap.get(guid);			
		    			if(propertyMap==null)
		    			{
		    				propertyMap =  new HashMap<String, String>();
		    			}
		    			propertyName =  (String) data.get(i+1);
						propertyValue = (String) data.get(i+2);
						propertyMap.put(propertyName, propertyValue);   		
		    		}      
		    		// Putting the map back is needed only for a newly created inner map; for an
		    		// existing one it re-stores the same object.
		    		completeMap.put(guid, propertyMap);
		        }
      
		    }
		    return completeMap;
		} catch (Exception e) {
		    s_log.severe("Exception while populating agent directory map for domains: " + e.getMessage(), e);
			throw e;
		}
	}
	
	  // Returns the string "true" only when the admin server and agent host names differ and the
	  // agent host matches no OMS host, by resolved address or by exact name. Identical host
	  // strings give "false" without any lookup. The loop stops at the first matching OMS host by
	  // clearing flag. If the OMS host list is empty, the result is "true".
	  public static String isOnNonOms1(String adminServerHost, String emAgentHost,Connection conn) {
	    	String remoteHost=null;
	    	InetAddress inetOmsHost=null;
	    	InetAddress inetEmAgent=null;
	    	
	        if (!adminServerHost.equals(emAgentHost)) {
	        	remoteHost="true";
	        	int flag=1;	
	        	List<String> omsHost_List= new ArrayList<String>();
	        	// getOMS_hosts swallows its own query errors, so a failure there shows up as an
	        	// empty list and therefore a "true" result.
	        	omsHost_List=getOMS_hosts(conn);
	        	int size =omsHost_List.size();
	        	for(int i=0;i<size&&flag==1;i++){
	        	try {
	        		// A failed resolution is only logged; the address variables keep whatever an
	        		// earlier pass assigned before the comparison below.
	        		inetOmsHost=InetAddress.getByName(omsHost_List.get(i));
	        		inetEmAgent=InetAddress.getByName(emAgentHost);
	        	} catch (Exception e) {
	        		if (s_log.isLoggable(Level.SEVERE))
	        			s_log.severe("isOnNonOms1 : Exception ", e);
	        	}
	        	// Either test suffices: the same resolved address, or the agent host string equal
	        	// to the OMS host string.
	        	if (inetEmAgent.equals(inetOmsHost) || emAgentHost.equals(omsHost_List.get(i))){	
	        		flag=0;
	        		remoteHost="false";
	        		if (s_log.isLoggable(Level.INFO))
	        			s_log.info("EmAgent is on same machine as Non-OMS1.Hence it will be Considered as a local Case.");
	        	}	
	        	}
	        }
	        else{
	        	remoteHost="false";
	        }
	        
	        return remoteHost;	
	        	
	    }
	
	// Gathers the inputs for the seven-argument overload: the agent OS from AD4JCommonUtils,
	// WebLogicHome from the admin server target, and whether this domain is the EMGC domain (exact
	// name match with emgcDomain). It always asks for weblogic.jar. Any exception during the
	// lookups is logged and gives null.
	public static String getWeblogicJarAbsPath(String adminServer, String domain, String emAgentHost, Connection conn, String emgcDomain) {

		String agentHostOS = null;
		String wlsHome = null;
		TargetInstance ti = null;
		boolean isEmgcDomain = domain.equals(emgcDomain);
		try {
			TargetManager tgtManager = TargetManager.getInstance();
			ti = tgtManager.getTargetInstance(adminServer,
					"weblogic_j2eeserver");
			agentHostOS = AD4JCommonUtils.getAgentHostOsForTarget(adminServer,
					"weblogic_j2eeserver",conn);
			wlsHome = ti.getProperty("WebLogicHome");
			return getWeblogicJarAbsPath(agentHostOS, wlsHome, emAgentHost,
					adminServer, conn, "weblogic.jar", isEmgcDomain);
		} catch (Exception e) {
			s_log.severe("Failed to get target instance for weblogic server :",
					e);
			return null;
		}

	}

	// Returns "true" unless the hosts are shown to differ. It returns "false" if either host name
	// fails to resolve, or if both the resolved addresses and the names differ. If either host is
	// null, no check is made and "true" stands. An exception is logged and the value set so far is
	// returned.
	public static String getIfLocalDeployment(String adminServer, String domain, String emAgentHost, Connection conn) {
		String isLocal = "true";
		try {
			TargetManager tgtManager = TargetManager.getInstance();
			TargetInstance adminServerInstance = tgtManager.getTargetInstance(adminServer, "weblogic_j2eeserver",conn);

			//	assuming that it could be possible that admin server host could be different from one on which agent 
			//  dir is running
			String adminServerHost = adminServerInstance.getHost();

			if ((adminServerHost != null) && (emAgentHost != null))
			{
				InetAddress inetAdminServer = null;
				InetAddress inetEmAgent = null;
				try {
					inetAdminServer = InetAddress.getByName(adminServerHost);
					inetEmAgent = InetAddress.getByName(emAgentHost);
				} catch (java.net.UnknownHostException e) {
					// not able to resolve the hosts, treat as remote deployment
					isLocal = "false";
					s_log.info("Excpetion while Figuring out if Weblogic is on same host as of EMAgent.");
					s_log.info("Deployment will be handled as Remote Deployment.");
				}

				s_log.info("EM agent host: " + emAgentHost);
				s_log.info("EM agent host internet address: " + inetEmAgent);
				s_log.info("Administration server host: " + adminServerHost);
				s_log.info("Administration server host internet address: " + inetAdminServer);

				// Same rule as the non-EMGC branch of getWeblogicJarAbsPath: matching addresses or
				// matching names are each enough to count as local.
				if (!inetAdminServer.equals(inetEmAgent)&& !(adminServerHost.equals(emAgentHost)))
				{
					isLocal = "false";
					s_log.info("EM agent host and Administration server host were detected to be different by comparing their internet address.");
					s_log.info("wlfullclient.jar will be needed to carry out the deployment");
				}
			}
		} catch (Exception e) {
			s_log.severe("Exception while finding admin server for domain" + domain, e);
		}
		return isLocal;
	}

	// A null location selects the default directory under %emd_root%, which is kept as a literal
	// token in the path.
	public static String[] getRequiredJarsPath(String agentHostOS, String domain, Connection conn) {
			return getRequiredJarsPath(agentHostOS, domain, conn, null);
	}
	/***
	 * Returns the client jar paths needed for deployment; extra SSL jars are added for t3s domains.
	 * @param wlFullClientLoc directory holding the client jars; defaults to the agent's sysman/jlib directory when null
	 */
	public static String[] getRequiredJarsPath(String agentHostOS, String domain, Connection conn, String wlFullClientLoc) {
		
		// Same OS rule as in getWeblogicJarAbsPath: any OS containing "win" uses "\", and
		// everything else, including null, uses "/".
		boolean isIsUnix = true;
		if ((agentHostOS != null) && agentHostOS.toLowerCase().contains("win")) {
			isIsUnix = false;
		}
		String dsep = isIsUnix ? "/" : "\\";
		if (wlFullClientLoc == null)
			wlFullClientLoc = "%emd_root%" + dsep + "sysman" + dsep + "jlib";
		// The array length encodes the protocol: one jar for t3, and three for t3s in the order
		// wlfullclient, cryptoj, webserviceclient+ssl. getWeblogicJarList relies on that length
		// and on indices 0 and 2. Example: OS "Linux", null location and t3 give
		// ["%emd_root%/sysman/jlib/wlfullclient.jar"].
		if (isDeploymentOverSSL(domain, conn)) 
			return new String [] {wlFullClientLoc + dsep + "wlfullclient.jar", wlFullClientLoc + dsep + "cryptoj.jar",  wlFullClientLoc + dsep + "webserviceclient+ssl.jar"};
		else
			return new String [] {wlFullClientLoc+dsep+"wlfullclient.jar"};
		
	}
	
	// Only "t3s" in any letter case counts; null and other values such as "t3" give false.
	public static boolean isDeploymentOverSSL(String protocol) {
		if (protocol != null && "t3s".equalsIgnoreCase(protocol))
			return true;
		
		return false;
	}
	
	// The protocol comes from getDeploymentProtocol, which has already reduced it to "t3s" or
	// "t3".
	public static boolean isDeploymentOverSSL(String domainName,Connection conn) {
		String protocol=getDeploymentProtocol(domainName, conn);
		return isDeploymentOverSSL(protocol);
	}

	// Reduces the domain's Protocol property to "t3s" or "t3". A property containing "t3s" or
	// "T3S" gives "t3s"; any other value, including null or mixed case such as "T3s", gives "t3".
	// A TargetException during the lookup is logged and gives "t3", as does a null instance.
	private static String getDeploymentProtocol(String domainName,Connection conn) {
		TargetInstance domainTargetInstObj = null;
		String protocol="t3";
		try {
			domainTargetInstObj = TargetManager.getInstance().getTargetInstance(domainName, "weblogic_domain",conn);
		} catch (TargetException e) {
			s_log.severe("TargetException :",new Object[] { e.getMessage() });
			return protocol;
		}
		if (domainTargetInstObj != null) {
			protocol=domainTargetInstObj.getProperty("Protocol");
			if (protocol != null
					&& (protocol.contains("t3s") || protocol.contains("T3S")))
				protocol="t3s";
			else protocol="t3";
		}
		return protocol;
	}
	
	// "t3s" in any case maps to "https"; everything else, including null, maps to "http".
	static String getHttpProtocol(String protocolT3){
		String protocol="http";
		if (protocolT3 != null && protocolT3.equalsIgnoreCase("t3s"))
			protocol="https";
		else protocol="http";
		return protocol;
	}

	/**
	 * Checks whether the domain runs WebLogic 9.x.
	 */
	@Deprecated
	public static boolean isWeblogic9(String domain) {
		// Reads the domain's version property and classifies it with isWls9; a failed lookup gives
		// null and therefore false.
		String version = getWlsVersion(domain);
		return isWls9(version);
	}
	
	// "9.x" gives true. "10.", "11." and "12." prefixes give false, and so do null and any other
	// prefix, which is also logged at FINE. Example: "9.2.3" gives true, "10.3.6" gives false,
	// "14.1" is logged and gives false.
	public static boolean isWls9(String version) {
		if (version == null)
			return false;
		if (version.startsWith("10.")||version.startsWith("11.") || version.startsWith("12.")) 
		{
			return false; //weblogic 10/11/12
		}
		else if (version.startsWith("9."))
		{
			return true; //weblogic 9
		}
		s_log.fine("Unsupported weblogic version detected : "+version);
		return false; //unsupported weblogic version
	}
	
	// Returns the domain target's "version" property, or null when the lookup fails; the failure
	// is logged rather than thrown.
	public static String getWlsVersion(String domain)
	{
		String wlsVersion=null; 
		try {
			TargetManager tgtManager = TargetManager.getInstance();
	        TargetInstance mem = tgtManager.getTargetInstance(domain, "weblogic_domain");
	        wlsVersion=mem.getProperty("version");
	        if (s_log.isFineEnabled())
	        	s_log.fine("admin server WLS version is : " + wlsVersion);
		} catch (Exception e) {
			s_log.severe("Failed to fetch version of weblogic domain", e);
		}
		
		return wlsVersion;
	}
	
	// Builds a map of connection facts from the domain and admin server targets. The URL uses
	// ConfiguredHostName rather than the host name. http_port takes SSLListenPort when the raw
	// Protocol property is "t3s" in any case, and ListenPort otherwise. Every put happens after
	// all the reads, so an exception during the lookups leaves the map empty; it is logged and
	// passed to DiagAgentUtil.handleException.
	@Deprecated
	public static HashMap getWeblogicProperties(String domain, String admin, Connection conn){
		HashMap adminDetail = new HashMap();
		try {
			TargetManager tgtManager = TargetManager.getInstance();
	        TargetInstance domainTarget = tgtManager.getTargetInstance(domain, "weblogic_domain");
	        TargetInstance serverTarget = tgtManager.getTargetInstance(admin, "weblogic_j2eeserver");
	        
	        String host = serverTarget.getHost();
	        String configuredHost = serverTarget.getProperty("ConfiguredHostName");
	        String wlHome=serverTarget.getProperty("WebLogicHome");
	        String middlewareHome=serverTarget.getProperty("MiddlewareHome");
	        String port = domainTarget.getProperty("Port");
	        String domainHome = domainTarget.getProperty("DOMAIN_HOME");
	        String wlsVersion=domainTarget.getProperty("version");
	        String protocol = domainTarget.getProperty("Protocol");
	        String url = constructAdminUrl(protocol, configuredHost, port);
	        String httpPort;
	        // The raw Protocol value is tested here, not the form normalised by
	        // getDeploymentProtocol.
	        if (isDeploymentOverSSL(protocol)) {
				httpPort = serverTarget.getProperty("SSLListenPort");
			}
            else {
            	httpPort = serverTarget.getProperty("ListenPort");
            }
	        String httpProtocol = getHttpProtocol(protocol);
	        
	        adminDetail.put("ConfiguredHostName", configuredHost);
			adminDetail.put("wls_admin_url", url);
	        adminDetail.put("admin_server_host", host);
	        adminDetail.put("admin_server_port", port);
	        // admin_server_httpport holds the domain Port, the same value as admin_server_port;
	        // the listen port chosen above is stored under http_port.
	        adminDetail.put("admin_server_httpport", port);
	        adminDetail.put("wls_domain_home", domainHome);
	        adminDetail.put("wls_home", wlHome);
	        adminDetail.put("wls_domain_version", wlsVersion);
	        adminDetail.put("wls_domain_name", domain);
	        adminDetail.put("wls_middleware_home", middlewareHome);
	        adminDetail.put("admin_server_protocol", protocol);
	        adminDetail.put("http_protocol", httpProtocol);
			adminDetail.put("http_port", httpPort);
			adminDetail.put("protocol", protocol);
			
			if (s_log.isFineEnabled())
	        	s_log.fine("admin server host URL is : " + url);
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
			DiagAgentUtil.handleException(e, "ADP_FAIL_WL_PROPERTIES", RSC_BUNDLE);
		} 
		return adminDetail;
	}
	
	// A null name returns null without any lookup. A lookup failure is logged, passed to
	// DiagAgentUtil.handleException, and then null is returned.
	public static TargetInstance getTargetInstance(String targetName, String targetType,Connection conn) {

		if (targetName == null) {
			return null;
		}
		TargetManager tgtMgr = TargetManager.getInstance();
		
		try {
			TargetInstance targetInstance = tgtMgr.getTargetInstance(targetName, targetType,conn);
			return targetInstance;
		} catch (Exception ex) {
			s_log.severe("Failed to fetch target instance", ex);
			DiagAgentUtil.handleException(ex, "TGT_INST_FAIL", RSC_BUNDLE);

		}
		return null;
	}
	
	// Works out the jar path and classpath for the domain's WebLogic version and returns them with
	// the resolved WebLogic home. jar_abs_path chains several jars as
	// "jarA&&<listFileCommand>jarB&&<listFileCommand>jarC", while jar_path_for_classpath joins the
	// same jars with argSep. Only 9.* and 10.0.* versions rebuild the paths; other versions keep
	// the inputs. The map must contain wls_domain_version, because startsWith is called on it.
	public static HashMap<String, String> getWeblogicJarList(HashMap domainPropMap, String wlfullclientAbsPath, String agentHostOS, String wlHome, String domain,
			String listFileCommand, String agentMachineFileSeparator, String argSep, 
			String jarName, Connection conn) {
		HashMap<String, String> result = new HashMap<String, String>();
		String wls_version = (String) domainPropMap.get("wls_domain_version");    
        String wlJarClassPath = "";
        // With no path given, the wlHome argument is replaced by the map's wl_home, and the path
        // becomes <wl_home>/server/lib/<jarName>; with no wl_home, both stay null and "".
        if (wlfullclientAbsPath == null){
        	wlHome = (String) domainPropMap.get("wl_home");
            if (wlHome != null){
            	wlfullclientAbsPath = wlHome + agentMachineFileSeparator + "server" + agentMachineFileSeparator + "lib"
                        + agentMachineFileSeparator + jarName;
            	wlJarClassPath = wlfullclientAbsPath;
            }
        }
        else{
        	wlJarClassPath = wlfullclientAbsPath;
        }
        
        // A missing home falls back to the client jar location, which is also returned as
        // wls_home.
        if(wlHome==null || wlHome.equals("")){
        	wlHome = (String) domainPropMap.get("wlfullclientloc");
        }

		if (wls_version.startsWith("9.") || wls_version.startsWith("10.0.")) {
			// With no usable jar path, the jars are taken from the wlfullclientloc directory
			// instead of the WebLogic home.
			if ( ( wlfullclientAbsPath == null ) || ("".equals(wlfullclientAbsPath))){
				wlHome=(String) domainPropMap.get("wlfullclientloc");
				// For 10.0.x, getRequiredJarsPath uses wlHome as the directory; one jar means t3
				// and three jars mean t3s.
				if (wls_version.startsWith("10.0.")){
					String[] jars = getRequiredJarsPath(agentHostOS,domain, conn, wlHome);
					if (jars.length ==1){
						wlfullclientAbsPath = jars[0];
						wlJarClassPath = wlfullclientAbsPath;
					}
					else if (jars.length == 3){
						// t3s case. With location L and argSep ":", the classpath becomes
						// "L/wlfullclient.jar:L/webserviceclient+ssl.jar:L/wljmxclient.jar:L/wlcipher.jar".
						// cryptoj.jar at index 1 is left out of both strings.
						wlJarClassPath = jars[0] + argSep+ jars[2];
						wlfullclientAbsPath = jars[0] + "&&" + listFileCommand + jars[2];
						String weblogicJarAbsPath1 = wlHome + agentMachineFileSeparator + "wljmxclient.jar";
						String weblogicJarAbsPath2 = wlHome + agentMachineFileSeparator + "wlcipher.jar";
						wlJarClassPath = wlJarClassPath + argSep + weblogicJarAbsPath1 + argSep + weblogicJarAbsPath2;
						wlfullclientAbsPath = wlfullclientAbsPath + "&&" + listFileCommand + weblogicJarAbsPath1 + "&&" +listFileCommand+ weblogicJarAbsPath2;
						}
					
				}else{
				// For 9.x, all three jars sit directly in the client location, with no server/lib
				// subdirectory.
				wlfullclientAbsPath = wlHome+agentMachineFileSeparator+"wlfullclient.jar";
				wlJarClassPath = wlfullclientAbsPath;
				String weblogicJarAbsPath1 = wlHome + agentMachineFileSeparator + "wljmxclient.jar";
				String weblogicJarAbsPath2 = wlHome + agentMachineFileSeparator + "wlcipher.jar";
				wlJarClassPath = wlfullclientAbsPath + argSep + weblogicJarAbsPath1 + argSep + weblogicJarAbsPath2;
				wlfullclientAbsPath = wlfullclientAbsPath + "&&" + listFileCommand + weblogicJarAbsPath1 + "&&" +listFileCommand+ weblogicJarAbsPath2;
				}
			}
			else {
				// When a jar path exists, it is rebuilt from the home under server/lib with
				// weblogic.jar plus the two extra jars. If no home can be found, the given path is
				// kept unchanged.
				if (wlHome == null) {
					wlHome=(String) domainPropMap.get("wls_home") ;
				}
				if(wlHome!=null){
				// server/lib is appended here to the WebLogic home.
				String tmpPath = wlHome + agentMachineFileSeparator + "server" + agentMachineFileSeparator + "lib"; 
				wlfullclientAbsPath = tmpPath + agentMachineFileSeparator + "weblogic.jar";
				String weblogicJarAbsPath1 = tmpPath + agentMachineFileSeparator + "wljmxclient.jar";
				String weblogicJarAbsPath2 = tmpPath + agentMachineFileSeparator + "wlcipher.jar";
				wlJarClassPath = wlfullclientAbsPath + argSep + weblogicJarAbsPath1 + argSep + weblogicJarAbsPath2;
				wlfullclientAbsPath = wlfullclientAbsPath + "&&" + listFileCommand + weblogicJarAbsPath1 + "&&" +listFileCommand+ weblogicJarAbsPath2;
				}
			}

		}

		// jar_abs_path may still be null when no path was given and wl_home is missing for
		// versions outside 9.* and 10.0.*.
		result.put("jar_abs_path", wlfullclientAbsPath);
		result.put("wls_home", wlHome);
		result.put("jar_path_for_classpath", wlJarClassPath);
		return result;
	}
	
	public static String getAdminServerURL(String domainName, Connection conn){
		String url = null;    
		try {
			TargetManager tgtManager = TargetManager.getInstance();
	        TargetInstance mem = tgtManager.getTargetInstance(domainName, "weblogic_domain");
	        
	        // get the admin server
	        
	        Collection<TargetInstance> members = tgtManager.getMembers(domainName, "weblogic_domain",conn);
	        String host = null;

			for (TargetInstance member : members) {
				if (member.getType().equals("weblogic_j2eeserver") && "YES".equals(member.getProperty("isAdminServer")))
				{
					host = member.getProperty("ConfiguredHostName");
					break;
				}
			}
	        
			url = constructAdminUrl(mem.getProperty("Protocol"), host, mem.getProperty("Port"));
			if (s_log.isFineEnabled())
				s_log.fine("admin server host URL is : " + url);
			return url;   
			
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
			DiagAgentUtil.handleException(e, "ADP_FAIL_WL_ADMIN_URL", RSC_BUNDLE);
		}
		return url;
	}
	
	// Plain concatenation with no checks: any null argument appears as the text "null" in the URL.
	static String constructAdminUrl(String protocol, String host, String port){
		String url =  protocol+"://"+host+":"+port; 
		return url;
	}

	// Target types other than weblogic_domain are always reported local. For a domain, the
	// target's host is compared with its MachineName property through
	// DiagAgentUtil.validateIfEqual. A missing value, or any exception after it is handled, gives
	// true.
	@Deprecated
	public static boolean isEmAgentLocal(String domain, String targetType, Connection conn) {
		// if it is not domain, it will always be local.
		if (!targetType.equals("weblogic_domain"))
			return true;
		TargetManager tgtManager = TargetManager.getInstance();
		try
		{
			TargetInstance domainInstance =  tgtManager.getTargetInstance(domain, targetType,conn);
				String onHost     = domainInstance.getHost();
			    String machineName = domainInstance.getProperty("MachineName") ;
			    
			    if ((onHost == null) || (machineName == null))
			    	return true;
			    return DiagAgentUtil.validateIfEqual(onHost, machineName); 
		}catch (Exception e) {
			s_log.severe("Failed to fetch admin server display name :", e);
			DiagAgentUtil.handleException(e, "ADP_FAIL_ADMIN_SERVER_DISPLAYNAME", RSC_BUNDLE);
		}
		return true;
	}
	
	// Same rule as the domain overload, applied to values the caller already holds: if either is
	// null, the agent counts as local.
	public static boolean isEmAgentLocal(String onHost, String machineName) {
	    
	    if ((onHost == null) || (machineName == null))
	    	return true;
	    return DiagAgentUtil.validateIfEqual(onHost, machineName); 

	}
	
	// Maps each domain name to an EmAgentNode for the agent monitoring its admin server. Each row
	// has four columns in WL_EMAGENT_MAP order: domain, agent host, agent OS, agent version. Rows
	// with an empty domain, host or OS are skipped, while the version may be "". A domain that
	// appears twice keeps the last row. Exceptions are logged and rethrown.
	public static HashMap<String,EmAgentNode> calculateEmAgentMap(Connection conn) throws Exception{
		Vector data = new Vector();
		String sql =WL_EMAGENT_MAP ;
		HashMap<String,EmAgentNode> domainEmAgentMap = new HashMap<String,EmAgentNode>();
		
		try {
			 JVMDUtil.getDBData(conn, sql, data, null, null);
		     if (data != null && data.size() > 0)
		     {
		    	int columnCount = 4;
		    	String domainName = "";
		    	String adminServerEmAgentHost = "";
		    	String adminServerEmAgentHostOS = "";
		    	String version = "";
		    	EmAgentNode node = null;
		        
		        for (int i = 0; i < data.size(); i+=columnCount)
		        {
		        	domainName = data.elementAt(i) == null ? "" : data.elementAt(i).toString().trim();
		        	adminServerEmAgentHost =  data.elementAt(i+1) == null ? "" : data.elementAt(i+1).toString().trim();
		        	adminServerEmAgentHostOS = data.elementAt(i+2) == null ? "" : data.elementAt(i+2).toString().trim();
		        	version = data.elementAt(i+3) == null ? "" : data.elementAt(i+3).toString().trim();
		        	if ((domainName.equals("") == false) && (adminServerEmAgentHost.equals("") == false) && (adminServerEmAgentHostOS.equals("") == false))
		        	{
		        		node = new EmAgentNode(adminServerEmAgentHost, adminServerEmAgentHostOS, version);
		        		domainEmAgentMap.put(domainName, node);
		        	}
		        }
		      }
		      
		     
		     return domainEmAgentMap;
		} catch (Exception e) {
			 s_log.severe("Exception while populating emagent host map for domains: " + e.getMessage(), e);
			 throw e;
		}
	}
	

	/**
     * Extract EM agent host for target and type
     */
     public static String getMonitoringEMAgent(String targetName, String targetType) throws Exception{
		// The query runs against the "adminDB" source rather than a passed connection. Only the
		// first value of the first row is used: null when there are no rows, "" when that value is
		// null.
		Vector data = new Vector();
		String sql =WL_EMAGENT_MAP_TARGET ;
		String emAgentHost=null;
		 
		try {
			JVMDUtil.getDBData("adminDB", sql, data,  new String[] {targetName, targetType}, new String[] {"S","S"});
		    	
		  	if (data != null && data.size() > 0)
		     {
		    	emAgentHost = data.elementAt(0) == null ? "" : data.elementAt(0).toString().trim();
		        
		
		      }
		      
		     
		     return emAgentHost; 
		} catch (Exception e) {
			 s_log.severe("Exception while monitoring EM agent  for target : " + targetName + ", type : " +targetType + "  "+ e.getMessage(), e);
			 throw e;
		}
     }
     
    // Returns one trimmed host name per row; a null value becomes "". A query failure is logged
    // and handled, and the list is returned as far as it was filled, possibly empty.
    public static List<String> getOMS_hosts(Connection conn){
    	Vector data =  new Vector();
    	String omsHost = "";
    	List<String> omsHostList = new ArrayList<String>();
		try
		{
			JVMDUtil.getDBData("adminDB", OMS_HOSTS_LIST, data,  null, null);
			if(data != null && data.size() > 0)
		    {
				for(int i=0; i<data.size(); i++)
				{
					omsHost = data.elementAt(i) == null ? "" : data.elementAt(i).toString().trim();
					omsHostList.add(omsHost);
				}
			}
		} catch (Exception e) {
			s_log.severe("Exception in DiagWlUtil:getOMS_hosts:", e);
			DiagAgentUtil.handleException(e, "GET_OMS_HOSTS_ERROR", RSC_BUNDLE);
		} 
		return omsHostList; 
    }
     
     /***
      * Returns the WebLogicHome property of the domain target.
      */
     
     public static String getWLHome(String domainName, Connection conn){
    	 // The "" default survives only an exception; a successful lookup can still return null
    	 // when the domain has no WebLogicHome property.
    	 String wlHome = "";
    	 try {
    		 TargetManager tgtManager = TargetManager.getInstance();
    		 TargetInstance domainTarget = tgtManager.getTargetInstance(domainName, "weblogic_domain");
    		 wlHome=domainTarget.getProperty("WebLogicHome");
    		 
    	 }catch (Exception e) {
			s_log.severe(e.getMessage(), e);
			DiagAgentUtil.handleException(e, "ADP_FAIL_WL_PROPERTIES", RSC_BUNDLE);
		}
    	 
    	 return wlHome;  
     }
     
     // Writes back the agentDir value of each GUID from a map shaped like calculatePropertiesMap's
     // result, through the MERGE in WL_INSERT_PROPERTIES. GUIDs without an agentDir entry add no
     // row. Rows are sent in batches of 50, the remainder is flushed, and the connection is
     // committed. A SQLException is logged and passed to DiagAgentUtil.handleException, and the
     // statement is closed in finally whatever happens.
     public static void commitProperties(
				HashMap<String, HashMap<String, String>> propertiesMap, Connection con) throws SQLException {
				PreparedStatement updateProperties = null;	
				HashMap<String, String> tmpMap = new HashMap<String,String>();
				String tmpValue = null;
				try
				{
					updateProperties = con.prepareStatement(WL_INSERT_PROPERTIES);
					int batchSize = 0;
					
					for(Map.Entry<String, HashMap<String, String>> e : propertiesMap.entrySet()) 
					{
					
						// Parameters 1 to 3 are set even for GUIDs that are then skipped; the next
						// addBatch overwrites them, so no stray row is sent.
						updateProperties.setString(1, e.getKey());
						updateProperties.setString(2, "ADP");
						updateProperties.setString(3, "agentDir");		
					
						tmpMap = e.getValue();
					
						if(tmpMap.get("agentDir")!=null)
						{					
							tmpValue = tmpMap.get("agentDir").toString();
							updateProperties.setString(4, tmpValue);						
							updateProperties.addBatch();
						
							batchSize++;						
						}						
					
						// execute in batches of 50
						if (batchSize==50)
						{
							// batchSize counts only rows actually added, so the flush happens
							// after every 50th added row, not every 50th map entry.
							updateProperties.executeBatch();
							batchSize = 0; //reset batch size
						}						
					}
					
					// remaining
					if (batchSize>0)
						updateProperties.executeBatch();
						
					// The commit is explicit, so the connection is expected to run without
					// auto-commit; under JDBC, commit in auto-commit mode throws SQLException,
					// which the catch below handles.
					con.commit();					
				} catch (SQLException e) {
					s_log.severe("Exception in DiagWlUtil::commitProperties", e);
					DiagAgentUtil.handleException(e, "COMMIT_PROPERTIES_ERROR",
							RSC_BUNDLE);
				} finally {
					JDBCUtil.close(updateProperties);
				}

			}
     
     // Two binds, AGENT_TYPE then PROPERTY_NAME. The three selected columns, GUID, name and value,
     // are the stride calculatePropertiesMap walks.
     private static final String WL_PROPERTIES_MAP ="SELECT TARGET_GUID,PROPERTY_NAME, \n PROPERTY_VALUE \n FROM \n APM_AGENT_PROPERTIES WHERE \nAGENT_TYPE= ? and \nPROPERTY_NAME = ? "; 
     // Matches on GUID, agent type and property name, updating the value or inserting a row. The
     // insert branch writes the literals 'ADP' and 'agentDir', so bound type and name only take
     // part in the match.
     private static final String WL_INSERT_PROPERTIES="MERGE INTO APM_AGENT_PROPERTIES M \nUSING (SELECT ? AS TARGET_GUID, \n? AS AGENT_TYPE, ? AS PROPERTY_NAME, \n? AS PROPERTY_VALUE FROM DUAL) N \nON (M.TARGET_GUID = N.TARGET_GUID AND \nM.AGENT_TYPE = N.AGENT_TYPE AND \nM.PROPERTY_NAME = N.PROPERTY_NAME ) \nWHEN MATCHED THEN \nUPDATE SET M.PROPERTY_VALUE = N.PROPERTY_VALUE \nWHEN NOT MATCHED THEN \nINSERT (TARGET_GUID, AGENT_TYPE, PROPERTY_NAME, PROPERTY_VALUE) \nVALUES(N.TARGET_GUID,'ADP','agentDir',N.PROPERTY_VALUE)";
		
 	// The regular expression to be used for validation of IPv6
    // The matches will succeed in cases where  
    // wlst sends hex numbers in either uppercase or lowercase.
    private static final String IPv6_PATTERN =
               "([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}";
               
    // Handle to "IPV6_PATTERN"
   private static Pattern VALID_IPV6_PATTERN = null;  

    // does static initialization
    static {
        try {
           // Compiled case-insensitively. If compilation failed, the pattern stays null and
           // isIpV6Address returns false for every input.
           VALID_IPV6_PATTERN = Pattern.compile(IPv6_PATTERN, Pattern.CASE_INSENSITIVE);
        }
        catch (PatternSyntaxException e) {
            s_log.severe("Not able to create pattern for " + IPv6_PATTERN, e);
        }
    }
    
    // Only the full eight-group form of one to four hex digits matches. Example:
    // "FE80:0:0:0:1:2:3:4" matches, while the shortened "fe80::1" and any bracketed address do
    // not. Null and empty input give false.
    public static boolean isIpV6Address(String ipAddress) {
		if (ipAddress == null || ipAddress.equals(""))
			return false;
		if (VALID_IPV6_PATTERN == null)
			return false;
		return VALID_IPV6_PATTERN.matcher(ipAddress).matches();
	}
    
    // When the address contains "[" and a "]" after index 0, it returns the text from index 1 up
    // to, but not including, the "]"; anything after the bracket, such as a port, is dropped.
    // Example: "[fe80:0:0:0:0:0:0:1]:7001" gives "fe80:0:0:0:0:0:0:1". Null, empty or bracket-free
    // input is returned as is.
    public static String shredBracket(String ipAddress) {
    	if (ipAddress == null || ipAddress.equals(""))
			return ipAddress;
    	
    	int startBracketPos = ipAddress.indexOf("[");
		
    	if (startBracketPos >= 0)
		{
			int endBracketPos = ipAddress.indexOf("]");
			
			if (endBracketPos > 0)
			{
				String str = ipAddress.substring(1, endBracketPos);
				ipAddress = str;
			}
			
		}
		return ipAddress;
	}
    
    // Expects exactly one value from the count query; any other row count, a null value, or a
    // failure that is logged and handled gives 0.
    public static int getNumberOfDomains() {
    	String sql =FETCH_NUM_OF_DOMAINS ;
    	Vector data = new Vector();
    	int numberOfDomains = 0;
		try
		{
			JVMDUtil.getDBData("adminDB", sql, data, null, null);
			if(data != null && data.size() == 1)
		    {
				numberOfDomains =  Integer.parseInt(data.elementAt(0) == null ? "0" : data.elementAt(0).toString().trim());
			}
		} catch (Exception e) {
			s_log.severe("Exception in DiagWlUtil:getNumberOfDomains:", e);
			DiagAgentUtil.handleException(e, "FETCH_NUMBER_OF_DOMAINS_ERROR",
					RSC_BUNDLE);
		}
    	return numberOfDomains;
    }
    
    // Thirteen columns per row: domain name, display name, host and GUID, server name, display
    // name, GUID, host, OS, platform and availability status, and cluster name and display name.
    // The left outer joins keep servers that belong to no domain or cluster, with those columns
    // null.
    static final String WL_TARGET_LIST="SELECT servers_domains.domain_name, \nservers_domains.domain_disp, \nservers_domains.domain_host_name, \nservers_domains.server_name, \nservers_domains.server_disp, \nservers_domains.server_guid, \nservers_domains.server_host_name, \nservers_domains.server_os, \nservers_domains.server_plat, \nservers_domains.server_status, \nclusters.cluster_name, \nclusters.cluster_disp, \nservers_domains.domain_guid FROM \n(SELECT \ndomains.domain_name as domain_name, \ndomains.domain_disp as domain_disp, \ndomains.domain_host_name as domain_host_name, \ndomains.domain_guid as domain_guid, \nservers.server_name as server_name, \nservers.server_disp as server_disp, \nservers.server_guid as server_guid, \nservers.server_host_name as server_host_name, \nservers.os as server_os, \nservers.plat as server_plat, \nservers.server_status as server_status \nFROM \n(SELECT b.target_name as server_name, b.DISPLAY_NAME as server_disp, \nb.target_guid as server_guid, \nb.host_name as server_host_name, \ni.operating_system as os, i.platform as plat, \nh.AVAILABILITY_STATUS_CODE as server_status \nFROM SYSMAN.mgmt_targets b, \nMGMT$AVAILABILITY_CURRENT h, \ngc$global_target_properties i \nWHERE b.target_type='weblogic_j2eeserver' \nAND h.TARGET_GUID=b.TARGET_GUID \nAND i.TARGET_GUID=b.TARGET_GUID) \nservers \nLEFT OUTER JOIN \n(SELECT d.target_name as domain_name, \nd.display_name as domain_disp, d.host_name as domain_host_name, \nd.target_guid as domain_guid, \nmembers.member_target_guid as server_guid \nFROM mgmt_targets d, MGMT$TARGET_FLAT_MEMBERS members \nWHERE members.member_target_type='weblogic_j2eeserver' \nAND members.aggregate_target_guid=d.target_guid \nAND d.target_type = 'weblogic_domain') \ndomains \nON \n(servers.server_guid=domains.server_guid)) \nservers_domains \nLEFT OUTER JOIN \n(SELECT d.target_name as cluster_name, \nd.display_name as cluster_disp, \nassoc.dest_me_guid as server_guid \nFROM mgmt_targets d, GC_ASSOC_INSTANCES assoc \nWHERE assoc.source_me_guid = d.target_guid \nAND assoc.assoc_type = 'app_composite_contains' \nAND d.target_type = 'weblogic_cluster') \nclusters \nON \n(servers_domains.server_guid=clusters.server_guid)";
    // Same thirteen columns plus server_type from the server's 'Type' property as the fourteenth.
    // That property is inner-joined, so servers without a Type row are left out.
    static final String WL_TARGET_LIST_WITH_SERVER_TYPE="SELECT servers_domains.domain_name, \nservers_domains.domain_disp, \nservers_domains.domain_host_name, \nservers_domains.server_name, \nservers_domains.server_disp, \nservers_domains.server_guid, \nservers_domains.server_host_name, \nservers_domains.server_os, \nservers_domains.server_plat, \nservers_domains.server_status, \nclusters.cluster_name, \nclusters.cluster_disp, \nservers_domains.domain_guid, servers_domains.server_type as server_type FROM \n(SELECT \ndomains.domain_name as domain_name, \ndomains.domain_disp as domain_disp, \ndomains.domain_host_name as domain_host_name, \ndomains.domain_guid as domain_guid, \nservers.server_name as server_name, \nservers.server_disp as server_disp, \nservers.server_guid as server_guid, \nservers.server_host_name as server_host_name, \nservers.os as server_os, \nservers.plat as server_plat, \nservers.server_status as server_status ,servers.server_type \nFROM \n(SELECT b.target_name as server_name, b.DISPLAY_NAME as server_disp, \nb.target_guid as server_guid, \nb.host_name as server_host_name, \ni.operating_system as os, i.platform as plat, \nh.AVAILABILITY_STATUS_CODE as server_status, \nmt.PROPERTY_VALUE as server_type \nFROM SYSMAN.mgmt_targets b, \nMGMT$AVAILABILITY_CURRENT h, \ngc$global_target_properties i, \nmgmt_target_properties mt \nWHERE b.target_type='weblogic_j2eeserver' \nAND h.TARGET_GUID=b.TARGET_GUID \nAND i.TARGET_GUID=b.TARGET_GUID \nAND mt.TARGET_GUID = i.target_Guid \nAND mt.PROPERTY_NAME = 'Type') \nservers \nLEFT OUTER JOIN \n(SELECT d.target_name as domain_name, \nd.display_name as domain_disp, d.host_name as domain_host_name, \nd.target_guid as domain_guid, \nmembers.member_target_guid as server_guid \nFROM mgmt_targets d, MGMT$TARGET_FLAT_MEMBERS members \nWHERE members.member_target_type='weblogic_j2eeserver' \nAND members.aggregate_target_guid=d.target_guid \nAND d.target_type = 'weblogic_domain') \ndomains \nON \n(servers.server_guid=domains.server_guid)) \nservers_domains \nLEFT OUTER JOIN \n(SELECT d.target_name as cluster_name, \nd.display_name as cluster_disp, \nassoc.dest_me_guid as server_guid \nFROM mgmt_targets d, GC_ASSOC_INSTANCES assoc \nWHERE assoc.source_me_guid = d.target_guid \nAND assoc.assoc_type = 'app_composite_contains' \nAND d.target_type = 'weblogic_cluster') \nclusters \nON \n(servers_domains.server_guid=clusters.server_guid)"; 

	// Queries are assembled as WL_TARGET_LIST_PRE or its server-type variant, then this optional
	// filter on a bound MGMT_TARGET_GUID_ARRAY, then WL_TARGET_LIST_POST. PRE leaves its WHERE
	// clause and inner select open, and POST closes both and adds the cluster join.
	static String WL_TARGET_LIST_MID=" AND d.target_guid IN (select * from TABLE(CAST( ? AS MGMT_TARGET_GUID_ARRAY))) ";
	static String WL_TARGET_LIST_POST ="AND d.target_type ='weblogic_domain') \nservers_domains \nLEFT OUTER JOIN \n(SELECT d.target_name as cluster_name, \nd.display_name as cluster_disp, \nassoc.dest_me_guid as server_guid \nFROM mgmt_targets d, GC_ASSOC_INSTANCES assoc \nWHERE assoc.source_me_guid = d.target_guid \nAND assoc.assoc_type = 'app_composite_contains' \nAND d.target_type = 'weblogic_cluster') \nclusters \nON \n(servers_domains.server_guid=clusters.server_guid)" ;	
	// Placeholders are replaced with replaceAll, so they are read as regular expressions; they
	// hold only word characters and therefore match literally.
	private static final String _INSERT_SUBQYERY_HERE = "_INSERT_SUBQYERY_HERE";
    public static final String _INSERT_CONDITION_HERE = "_INSERT_CONDITION_HERE";
    // Bind counts differ per condition: the JVMD version and host conditions take one value, while
    // the name and platform conditions take two. Callers must bind to match.
    public static final String CONDITION_JVMD_DEPLOYED_TEXT = " AND UPPER(jvm.BUILD_VERSION) LIKE UPPER(?)";
    public static final String CONDITION_NAME_TEXT = " AND ((UPPER(MEMBER_TARGET_NAME) LIKE UPPER(?)) \n OR (upper(m.AGGREGATE_TARGET_NAME) LIKE UPPER(?))) ";
    public static final String CONDITION_HOST_TEXT = " and ((mt.PROPERTY_NAME = 'MachineName' and  UPPER(mt.PROPERTY_VALUE) like UPPER(?)))";
    public static final String CONDITION_PLATFORM_TEXT = " and ((mt.PROPERTY_NAME = 'orcl_gtp_os' and  UPPER(mt.PROPERTY_VALUE) like UPPER(?)) \n   OR (mt.PROPERTY_NAME = 'orcl_gtp_platform' and  UPPER(mt.PROPERTY_VALUE) like UPPER(?)))";
    // Wraps a domain-name subquery in an IN clause; getQuery fills the placeholder.
    public static final String FETCH_WLS_WITH_SUBQUERY = " where servers_domains.domain_name in ( _INSERT_SUBQYERY_HERE )";
    public static final String FETCH_ADMIN_WITH_SUBQUERY = " AND DOMAIN.TARGET_NAME in ( _INSERT_SUBQYERY_HERE ) ";
    static final String WL_TARGET_LIST_PRE="SELECT servers_domains.domain_name, \nservers_domains.domain_disp, \nservers_domains.domain_host_name, \nservers_domains.server_name, \nservers_domains.server_disp, \nservers_domains.server_guid, \nservers_domains.server_host_name, \nservers_domains.server_os, \nservers_domains.server_plat, \nservers_domains.server_status, \nclusters.cluster_name, \nclusters.cluster_disp,  \nservers_domains.domain_guid FROM \n(SELECT d.target_name as domain_name, \nd.target_guid as domain_guid,\nd.display_name as domain_disp, \nd.host_name as domain_host_name, \nb.target_name as server_name, \nb.DISPLAY_NAME as server_disp, \nb.target_guid as server_guid, \nb.host_name as server_host_name, \ni.operating_system as server_os, i.platform as server_plat, \nh.AVAILABILITY_STATUS_CODE as server_status \nFROM SYSMAN.mgmt_targets b, \nmgmt_targets d, \nMGMT$TARGET_FLAT_MEMBERS members, \nMGMT$AVAILABILITY_CURRENT h, \ngc$global_target_properties i \nWHERE members.member_target_type='weblogic_j2eeserver' \nAND h.TARGET_GUID=b.TARGET_GUID \nAND i.TARGET_GUID=b.TARGET_GUID \nAND members.aggregate_target_guid=d.target_guid \nAND members.member_target_guid=b.target_guid \n";
    static final String WL_TARGET_LIST_PRE_WITH_SERVER_TYPE="SELECT servers_domains.domain_name, \nservers_domains.domain_disp, \nservers_domains.domain_host_name, \nservers_domains.server_name, \nservers_domains.server_disp, \nservers_domains.server_guid, \nservers_domains.server_host_name, \nservers_domains.server_os, \nservers_domains.server_plat, \nservers_domains.server_status, \nclusters.cluster_name, \nclusters.cluster_disp,  \nservers_domains.domain_guid, \nservers_domains.server_type as server_type FROM \n(SELECT d.target_name as domain_name, \nd.target_guid as domain_guid,\nd.display_name as domain_disp, \nd.host_name as domain_host_name, \nb.target_name as server_name, \nb.DISPLAY_NAME as server_disp, \nb.target_guid as server_guid, \nb.host_name as server_host_name, \ni.operating_system as server_os, i.platform as server_plat, \nh.AVAILABILITY_STATUS_CODE as server_status, \nmt.PROPERTY_VALUE as server_type \nFROM SYSMAN.mgmt_targets b, \nmgmt_targets d, \nMGMT$TARGET_FLAT_MEMBERS members, \nMGMT$AVAILABILITY_CURRENT h, \ngc$global_target_properties i, \nmgmt_target_properties mt \nWHERE members.member_target_type='weblogic_j2eeserver' \nAND h.TARGET_GUID=b.TARGET_GUID \nAND i.TARGET_GUID=b.TARGET_GUID \nAND members.aggregate_target_guid=d.target_guid \nAND members.member_target_guid=b.target_guid \nAND mt.TARGET_GUID = i.target_Guid \nAND mt.PROPERTY_NAME = 'Type' \n";
    // Domains whose servers run on a JVM with a JAM_JVM row, joined to the domain's properties so
    // that a host or platform condition can follow at the placeholder.
    public static final String FETCH_UPGRADE_AND_DEPLOY_MODE_OTHER_TEXT = "SELECT DISTINCT t.TARGET_NAME\n FROM MGMT$TARGET_FLAT_MEMBERS m,\n  mgmt_targets t,\n  mgmt_targets c, \n    mgmt_targets s, \n    JAM_JVM jvm,\n    GC_ASSOC_INSTANCES assoc,\n    mgmt_target_properties mt\n WHERE m.AGGREGATE_TARGET_TYPE = 'weblogic_domain'\n AND m.MEMBER_TARGET_TYPE      = 'weblogic_j2eeserver'\n AND m.AGGREGATE_TARGET_NAME   = t.TARGET_NAME\n AND m.aggregate_target_guid = t.target_guid \n AND assoc.source_me_guid = s.target_guid \n AND assoc.assoc_type = 'runs_on' \n AND s.target_type = 'weblogic_j2eeserver' \n AND assoc.dest_me_guid = c.target_guid \n AND c.target_type='java_virtual_machine'\n and s.TARGET_GUID = m.member_target_guid\n AND c.TARGET_GUID = jvm.TARGET_GUID\n and mt.target_guid = t.target_guid" + "_INSERT_CONDITION_HERE";
    // Same JVM-backed domain selection without the properties join; used with the JVMD version or
    // name condition.
    public static final String FETCH_JVMD_DEPLOYED_VERSION = " SELECT DISTINCT t.TARGET_NAME\n FROM MGMT$TARGET_FLAT_MEMBERS m,\n  mgmt_targets t,\n  mgmt_targets c, \n    mgmt_targets s, \n    JAM_JVM jvm,\n    GC_ASSOC_INSTANCES assoc \n WHERE m.AGGREGATE_TARGET_TYPE = 'weblogic_domain'\n AND m.MEMBER_TARGET_TYPE      = 'weblogic_j2eeserver'\n AND m.AGGREGATE_TARGET_NAME   = t.TARGET_NAME\n AND m.aggregate_target_guid = t.target_guid \n AND assoc.source_me_guid = s.target_guid \n AND assoc.assoc_type = 'runs_on' \n AND s.target_type = 'weblogic_j2eeserver' \n AND assoc.dest_me_guid = c.target_guid \n AND c.target_type='java_virtual_machine'\n and s.TARGET_GUID = m.member_target_guid\n AND c.TARGET_GUID = jvm.TARGET_GUID\n" + "_INSERT_CONDITION_HERE";
    // Has no placeholder and carries its own two binds: one pattern matched against server names,
    // and one against domain names.
    public static final String FETCH_TARGETS_WITH_NAME_TEXT = " SELECT DISTINCT t.TARGET_NAME\n FROM MGMT$TARGET_FLAT_MEMBERS m,\n  mgmt_targets t\n WHERE m.AGGREGATE_TARGET_TYPE = 'weblogic_domain'\n AND m.MEMBER_TARGET_TYPE      = 'weblogic_j2eeserver'\n AND m.AGGREGATE_TARGET_NAME   = t.TARGET_NAME\n AND ((UPPER(MEMBER_TARGET_NAME) LIKE UPPER(?)) \n OR (upper(m.AGGREGATE_TARGET_NAME) LIKE UPPER(?))) ";
    // Any domain with WebLogic servers, joined to domain properties; the host or platform
    // condition goes at the placeholder.
    public static final String FETCH_TARGETS_WITH_OTHER_TEXT = " SELECT DISTINCT t.TARGET_NAME\n  FROM MGMT$TARGET_FLAT_MEMBERS m,\n   mgmt_targets t,\n   mgmt_target_properties mt\n WHERE m.AGGREGATE_TARGET_TYPE = 'weblogic_domain'\n AND m.MEMBER_TARGET_TYPE      = 'weblogic_j2eeserver'\n AND m.AGGREGATE_TARGET_NAME   = t.TARGET_NAME\n and mt.target_guid = t.target_guid \n" + "_INSERT_CONDITION_HERE";
    static final String DOMAIN_ADMIN_LIST_SPECIFIC_DOMAIN = " AND DOMAIN.target_name= ?";
    static final String ROWCOUNT_LIMIT_200 = " AND ROWNUM <= 200";
    // Four columns per admin server: domain GUID, admin server name, domain Port and the admin
    // server's ConfiguredHostName. DOMAIN_ADMIN_LIST_SPECIFIC_DOMAIN and ROWCOUNT_LIMIT_200 are
    // meant to be appended to it.
    final static String DOMAIN_ADMIN_LIST = "SELECT DOMAIN.TARGET_GUID, ADMIN.TARGET_NAME, DOMAIN_PORT_PROP.PROPERTY_VALUE, ADMIN_CONFIG_HOST_PROP.PROPERTY_VALUE FROM MGMT_TARGETS DOMAIN, MGMT_TARGETS ADMIN, MGMT_TARGET_PROPERTIES ISADMIN_PROP, MGMT_TARGET_PROPERTIES ADMIN_CONFIG_HOST_PROP, MGMT_TARGET_PROPERTIES DOMAIN_PORT_PROP, GC_ASSOC_INSTANCES ASSOC WHERE DOMAIN.TARGET_TYPE = 'weblogic_domain' AND ADMIN.TARGET_TYPE = 'weblogic_j2eeserver' AND ISADMIN_PROP.PROPERTY_NAME = 'isAdminServer' AND DOMAIN_PORT_PROP.PROPERTY_NAME = 'Port' AND ADMIN_CONFIG_HOST_PROP.PROPERTY_NAME = 'ConfiguredHostName' AND ISADMIN_PROP.PROPERTY_VALUE = 'YES' AND ADMIN.TARGET_GUID = ISADMIN_PROP.TARGET_GUID AND ADMIN.TARGET_GUID =ADMIN_CONFIG_HOST_PROP.TARGET_GUID AND DOMAIN.TARGET_GUID = DOMAIN_PORT_PROP.TARGET_GUID AND ASSOC.ASSOC_TYPE = 'app_composite_contains' AND ASSOC.SOURCE_ME_GUID = DOMAIN.TARGET_GUID AND ASSOC.DEST_ME_GUID = ADMIN.TARGET_GUID";
    // Property queries are assembled as PRE + TARGET_GUID_LIST + MID + POST + one property list;
    // PRE ends its FROM clause with a comma so that the GUIDS table expression can follow.
    static final String TARGET_PROPS_PRE="SELECT PROP.TARGET_GUID,\n PROP.PROPERTY_NAME,\n PROP.PROPERTY_VALUE\n FROM\n MGMT_TARGET_PROPERTIES PROP,\n";
    static final String TARGET_PROPS_MID = " WHERE\n GUIDS.TARGET_GUID = PROP.TARGET_GUID\n";
	static final String TARGET_PROPS_POST = " AND PROP.PROPERTY_NAME IN\n";
	// Domain-level properties fetched in bulk; TARGET_PROPS_ADMIN lists the admin-server
	// properties.
	static final String TARGET_PROPS_DOMAIN = " ('Protocol','DOMAIN_HOME','version','MachineName')";
	static final String TARGET_PROPS_ADMIN = " ('WebLogicHome','MiddlewareHome', 'SSLListenPort', 'ListenPort')";
	// One bind, a MGMT_TARGET_GUID_ARRAY; the optimizer hint sets the expected row count of the
	// GUIDS table.
	final static String TARGET_GUID_LIST = "(SELECT /*+ CARDINALITY(guids 50) */ COLUMN_VALUE TARGET_GUID\n FROM\n TABLE(CAST( ? AS MGMT_TARGET_GUID_ARRAY))) GUIDS";
	// Links each admin server to the agent that shares its EMD_URL, returning four columns in the
	// order calculateEmAgentMap reads them: domain, agent host, agent OS and agent version.
	private static final String WL_EMAGENT_MAP = "SELECT DOMAIN.TARGET_NAME, EMAGENT.HOST_NAME, EMAGENT_OS_PROP.PROPERTY_VALUE, EMAGENT_VERSION_PROP.PROPERTY_VALUE FROM MGMT_TARGETS DOMAIN, MGMT_TARGETS ADMIN, MGMT_TARGETS EMAGENT, MGMT_TARGET_PROPERTIES ISADMIN_PROP, MGMT_TARGET_PROPERTIES EMAGENT_OS_PROP, MGMT_TARGET_PROPERTIES EMAGENT_VERSION_PROP, GC_ASSOC_INSTANCES ASSOC WHERE DOMAIN.TARGET_TYPE = 'weblogic_domain' AND ADMIN.TARGET_TYPE = 'weblogic_j2eeserver' AND EMAGENT.TARGET_TYPE = 'oracle_emd' AND ISADMIN_PROP.PROPERTY_NAME = 'isAdminServer' AND EMAGENT_OS_PROP.PROPERTY_NAME = 'OS' AND ISADMIN_PROP.PROPERTY_VALUE = 'YES' AND EMAGENT.TARGET_GUID = EMAGENT_OS_PROP.TARGET_GUID AND ADMIN.TARGET_GUID = ISADMIN_PROP.TARGET_GUID AND ADMIN.EMD_URL = EMAGENT.EMD_URL AND ASSOC.ASSOC_TYPE = 'app_composite_contains' AND ASSOC.SOURCE_ME_GUID = DOMAIN.TARGET_GUID AND ASSOC.DEST_ME_GUID = ADMIN.TARGET_GUID"+  
																																						" AND EMAGENT_VERSION_PROP.PROPERTY_NAME = 'Version' AND EMAGENT.TARGET_GUID = EMAGENT_VERSION_PROP.TARGET_GUID  ";

	// Two binds, target name then type; returns the host of the agent whose EMD_URL matches the
	// target's.
	private static final String WL_EMAGENT_MAP_TARGET ="SELECT EMAGENT.HOST_NAME \n FROM MGMT_TARGETS EMAGENT,\n MGMT_TARGETS MONITOR_TARGET\n WHERE \n MONITOR_TARGET.TARGET_NAME = ? \n AND MONITOR_TARGET.TARGET_TYPE = ?\n AND MONITOR_TARGET.EMD_URL=EMAGENT.EMD_URL\n AND EMAGENT.TARGET_TYPE='oracle_emd'";
	// Host names of the weblogic_j2eeserver members of oracle_oms systems; isOnNonOms1 compares
	// the agent host with these.
	final static String OMS_HOSTS_LIST = "SELECT m.HOST_NAME as host_name\n"+"FROM sysman.gc_system_members sm, mgmt_targets s, mgmt_targets m\n"+
	"WHERE s.target_guid = sm.system_guid\n"+
	"AND m.target_guid = sm.member_guid\n"+
	"AND s.target_type = 'oracle_oms'\n"+
	"AND m.target_type = 'weblogic_j2eeserver'";      										
										
	
	// Pairs each cluster GUID with its member server GUIDs, only for clusters whose ClusterName
	// property equals their display name.
	static String WL_RELATED_CLUSTER_GUID= "select mgt.TARGET_GUID,\n"+
	"        ga.DEST_ME_GUID\n"+
	"from MGMT_TARGET_PROPERTIES p,\n"+
	"MGMT_TARGETS mgt,\n"+
	"MGMT_TARGETS mgtse,\n"+
	"GC_ASSOC_INSTANCES ga\n"+
	"where mgt.target_guid = p.TARGET_GUID\n"+
	"and mgt.TARGET_TYPE = 'weblogic_cluster'\n"+
	"and p.PROPERTY_NAME = 'ClusterName'\n"+
	"and p.PROPERTY_VALUE = mgt.DISPLAY_NAME\n"+
	"and ga.ASSOC_TYPE = 'app_composite_contains'"+
	"and ga.SOURCE_ME_GUID =  p.TARGET_GUID\n"+
	"and mgtse.target_guid = ga.DEST_ME_GUID\n"+
	"and mgtse.target_type = 'weblogic_j2eeserver'";

	// Returns a single count row; getNumberOfDomains treats any other row count as 0.
	private static final String FETCH_NUM_OF_DOMAINS = "select count(1) as num_of_domains from mgmt_targets where TARGET_TYPE = 'weblogic_domain'";

	// Fills the subquery placeholder in query according to mode and search type, then fills the
	// condition placeholder that the inserted subquery carries. Subqueries go through
	// Matcher.quoteReplacement because their text contains "$" (MGMT$...), which replaceAll would
	// otherwise read as a group reference. Condition texts contain no "$" or backslash and are
	// passed as they are. An unknown mode, or an unknown search type in DEPLOY, gives "".
	public static String getQuery(String query, String searchType, String searchText, String mode)
    {
    	String formattedQuery="";
    	if("DEPLOY".equals(mode))
    	{
    		if("Name".equals(searchType))
        	{
        		// The name subquery has its two binds built in and no condition placeholder, so
        		// only one replacement is needed.
        		formattedQuery = query
						.replaceAll(
								_INSERT_SUBQYERY_HERE,
								Matcher
										.quoteReplacement(FETCH_TARGETS_WITH_NAME_TEXT));
        	}
        	else if("Host".equals(searchType))
        	{
        		// Example with FETCH_WLS_WITH_SUBQUERY: the IN clause receives the properties
        		// subquery, whose trailing placeholder becomes the MachineName LIKE condition,
        		// leaving one bind.
        		formattedQuery = query.replaceAll(_INSERT_SUBQYERY_HERE,
						Matcher.quoteReplacement(FETCH_TARGETS_WITH_OTHER_TEXT))
						.replaceAll(_INSERT_CONDITION_HERE, CONDITION_HOST_TEXT);
        	}else if("Platform".equals(searchType))
        	{
        		formattedQuery = query.replaceAll(_INSERT_SUBQYERY_HERE,
						Matcher.quoteReplacement(FETCH_TARGETS_WITH_OTHER_TEXT))
						.replaceAll(_INSERT_CONDITION_HERE, CONDITION_PLATFORM_TEXT);
        	}else if("JVMD Version".equals(searchType))
        	{
        		// With search text, domains are filtered by JVM build version with one bind.
        		// Without it, every domain with any JVM record qualifies and nothing needs
        		// binding.
        		if((searchText != null) && ( !searchText.isEmpty() ))
        		{
        			formattedQuery = query.replaceAll(_INSERT_SUBQYERY_HERE,
    						Matcher.quoteReplacement(FETCH_JVMD_DEPLOYED_VERSION)).replaceAll(_INSERT_CONDITION_HERE, CONDITION_JVMD_DEPLOYED_TEXT);
    			
        		} else {
        		
        			formattedQuery = query
							.replaceAll(
									_INSERT_SUBQYERY_HERE,
									Matcher
											.quoteReplacement(ADD_SUBQYERY_JVM_VERSION));
        			}

        	}
        }else if("UNDEPLOY".equals(mode) || "UPGRADE".equals(mode))  {
        	// A null or empty search type falls to the last branch and selects every domain with
        	// JVM records, with no binds.
        	if((searchType != null) && ( !searchType.isEmpty() ))
        	{
	        	if("Name".equals(searchType))
	        	{
	        		// Unlike DEPLOY, a name search here is limited to domains that already have
	        		// JVM records; the condition adds two binds.
	        		formattedQuery = query
							.replaceAll(
									_INSERT_SUBQYERY_HERE,
									Matcher
											.quoteReplacement(FETCH_JVMD_DEPLOYED_VERSION))
							.replaceAll(_INSERT_CONDITION_HERE,
									CONDITION_NAME_TEXT);
	        	}
	        	else if("Host".equals(searchType))
	        	{
	        		formattedQuery = query.replaceAll(_INSERT_SUBQYERY_HERE,
							Matcher.quoteReplacement(FETCH_UPGRADE_AND_DEPLOY_MODE_OTHER_TEXT))
							.replaceAll(_INSERT_CONDITION_HERE,
							CONDITION_HOST_TEXT);
	        	}else if("Platform".equals(searchType))
	        	{
	        		formattedQuery = query.replaceAll(_INSERT_SUBQYERY_HERE,
									Matcher.quoteReplacement(FETCH_UPGRADE_AND_DEPLOY_MODE_OTHER_TEXT))
									.replaceAll(_INSERT_CONDITION_HERE,
									CONDITION_PLATFORM_TEXT);
	        	}else if("JVMD Version".equals(searchType))
	        	{
	        		if((searchText != null) && ( !searchText.isEmpty() ))
	        		{
	        			formattedQuery = query.replaceAll(_INSERT_SUBQYERY_HERE,
	    						Matcher.quoteReplacement(FETCH_JVMD_DEPLOYED_VERSION)).replaceAll(_INSERT_CONDITION_HERE, CONDITION_JVMD_DEPLOYED_TEXT);
	    			
	        		} else {
	        		
	        			formattedQuery = query
								.replaceAll(
										_INSERT_SUBQYERY_HERE,
										Matcher
												.quoteReplacement(ADD_SUBQYERY_JVM_VERSION));
	        			}

	        	}
	        }else  {
	        	// With no search type and no binds, undeploy and upgrade list every domain that
	        	// has JVM records.
	        	formattedQuery = query
						.replaceAll(
								_INSERT_SUBQYERY_HERE,
								Matcher.quoteReplacement(ADD_SUBQYERY_JVM_VERSION));
			 }
	    }
		
        
        return formattedQuery;
    }
	// Selects the names of domains that have at least one server running on a JVM with a JAM_JVM
	// row. It has no binds and no DISTINCT, so repeated names can appear, which makes no
	// difference inside an IN clause.
	public static final String ADD_SUBQYERY_JVM_VERSION  = " SELECT d.TARGET_NAME\n FROM mgmt_targets c, \n    mgmt_targets s, \n    JAM_JVM jvm,\n    GC_ASSOC_INSTANCES assoc ,\n    mgmt_targets d,\n    MGMT$TARGET_FLAT_MEMBERS domainmembers\n WHERE assoc.source_me_guid = s.target_guid \n AND assoc.assoc_type = 'runs_on' \n AND s.target_type = 'weblogic_j2eeserver' \n AND assoc.dest_me_guid = c.target_guid \n AND c.target_type='java_virtual_machine'\n AND c.TARGET_GUID = jvm.TARGET_GUID\n AND d.TARGET_TYPE = 'weblogic_domain'\n AND domainmembers.aggregate_target_guid = d.target_guid \n AND domainmembers.member_target_type='weblogic_j2eeserver'\n and s.TARGET_GUID = domainmembers.member_target_guid ";
  
    
    
    
}
