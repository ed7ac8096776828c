package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * Discovers WebLogic servers and clusters over a JMX connection. It records their runtime
 * attributes per server name and which servers, clusters and targets have JRF applied. Server and
 * cluster keys in _jrfEnabledItems are built with createKey(name, "Server") or createKey(name,
 * "Cluster").
 */
public class WeblogicTargetDiscovery
{
	private MBeanServerConnection connection = null;
	private WLConnection wlConn = null;
	private String wlName = "";
	private String m_wlDomainHome = null;
	private String m_adminServerName = null;

	//Using below map to store server master attributes to add to server runtime discovery list of exprops
	Map<String, Map> serverRunTimeMap;
	ArrayList<String> _jrfEnabledItems = new ArrayList<String>();
	Map<String,TargetInstance> _jrfEnabledTargets = new HashMap<String,TargetInstance>();
	private String domainVersion = null;
	private static double wlVersion11PS3;
	private static double wlVersion1212;
	/**
	 * Gathers JRF status for every server and cluster with one bulk MBean call. It adds the key of
	 * each item whose returned value is 1 to _jrfEnabledItems and returns that same list object,
	 * not a copy.
	 */
	private ArrayList<String> getServersJRFEnabledBulkInfo() throws Exception
	{
		try
		{
			String lMthdNm = "getServersJRFEnabledBulkInfo";
			_debugLogMthdIn(lMthdNm);
			
			ObjectName jrfMbeanQuery = new ObjectName("oracle.jrf:name=JRFService,type=oracle.jrf.JRFServiceMBean");
			ObjectName query;
			query = new ObjectName("com.bea:Type=Server,*");
			Set<ObjectName> nameSet = queryNames(connection, query, null);
			ObjectName[] servers = nameSet.toArray(new ObjectName[0]);
					
			Set<String> serverNames = new HashSet<String>();
			Set<String> clusterNames = new HashSet<String>();
			Set<String> serverClusterNames = new HashSet<String>();
			
			for (int i = 0; (servers != null && i < servers.length); i++) 
			{
				ObjectName objectName = servers[i];
				_debugLog("Server On ", objectName);
				_debugLog("Using This ");
				String serverName = objectName.getKeyProperty("Name");				
				serverNames.add(serverName);
			}
			
			ObjectName clusterQuery = new ObjectName("com.bea:Type=Cluster,*");
			Set<ObjectName> clusterNameSet = queryNames(connection, clusterQuery, null);
			
			ObjectName[] clusters = clusterNameSet.toArray(new ObjectName[0]);

			
			for (int i = 0; (clusters != null && i < clusters.length); i++) 
			{
				ObjectName objectName = clusters[i];
				_debugLog("Cluster ON", objectName);
				String clusterName = objectName.getKeyProperty("Name");	
				clusterNames.add(clusterName);
			}			
			
			// Server and cluster names go into one set, so a server and a cluster with the same
			// name are sent only once. Both loops below then read the same returned value for that
			// name.
			serverClusterNames.addAll(clusterNames);
			serverClusterNames.addAll(serverNames);
			
			String[] serverClusterTargetNameArray = serverClusterNames.toArray(new String[serverClusterNames.size()]);
			long start = System.currentTimeMillis();
	// The signature passes the class name of String[], the JVM array form, because the operation
	// takes a single String[] argument.
	TabularDataSupport td =(TabularDataSupport) connection.invoke(jrfMbeanQuery,"checkIfJRFAppliedOnMutipleTargets", new Object[]{serverClusterTargetNameArray},
			new String[]{serverClusterTargetNameArray.getClass().getName()});
	
	long end = System.currentTimeMillis();     
	_debugLog("Time spent in getting JRF information: " + (end - start)*.001 +" s");
	HashMap<String, Integer> hs = convertData(td);
    for (String serverName : serverNames) {
    	// A value other than 1 leaves the server out of the list.
    	if( hs.get(serverName) == 1){
    		 String lKey = createKey(serverName, "Server");
        	 _jrfEnabledItems.add(lKey);
    	}
    }
    
    for (String clusterName : clusterNames) {
    	if( hs.get(clusterName) == 1){
    		 String lKey = createKey(clusterName, "Cluster");
        	 _jrfEnabledItems.add(lKey);
    	}
    }
		}
		catch (Exception ex)
		{
			// The startup-class fallback runs only in repository monitoring mode and for domains
			// older than wlVersion11PS3. Otherwise the list is returned with whatever was added
			// before the failure.
			_debugLog("Using startup class method to get JRF information because the newer MBean approach didn't work due to following reasons:  ", 50, ex);
			if (isMonModeRepo() && getDomainVersionRealNumberVal(domainVersion) < wlVersion11PS3) {
				try{
					// On success the fallback result replaces the list entirely, including any
					// keys added before the failure.
					_jrfEnabledItems  = getServersJRFEnabledInfoOld();
				}catch(Exception exi){
					_debugLog("Error encountered in calling JRF startup class", 100, ex);
				}
				
			}

		}
		return _jrfEnabledItems;
	}
	
	/**
	 * Each row must carry a String "key" and an Integer "value"; other column types fail the cast.
	 * The map holds one entry per row key.
	 */
	private HashMap<String, Integer> convertData(TabularDataSupport td) {
		TabularData data = td;
	    HashMap<String, Integer> map = new HashMap<String, Integer>();
	    Iterator iterator = data.values().iterator();
	    while (iterator.hasNext()) {
	        CompositeData compositeData = (CompositeData) iterator.next();
	        String key = (String) compositeData.get("key");
	        Integer value = (Integer)compositeData.get("value");
	        map.put(key,value);
	    }           
	    return map;
	}

	/**
	 * Per-item version of the JRF check that makes one MBean call for each server and each
	 * cluster. Keys are added to the shared _jrfEnabledItems list.
	 */
	private ArrayList<String> getServersJRFEnabledInfo() throws Exception
	{
		try
		{
			String lMthdNm = "getServersJRFEnabledInfo";
			_debugLogMthdIn(lMthdNm);
			
			ObjectName jrfMbeanQuery = new ObjectName("oracle.jrf:name=JRFService,type=oracle.jrf.JRFServiceMBean");
			ObjectName query;
			query = new ObjectName("com.bea:Type=Server,*");
			Set<ObjectName> nameSet = queryNames(connection, query, null);
			ObjectName[] servers = nameSet.toArray(new ObjectName[0]);
			long start = System.currentTimeMillis();
			for (int i = 0; (servers != null && i < servers.length); i++) 
			{
				ObjectName objectName = servers[i];
				_debugLog("Server On ", objectName);
				_debugLog("Using This ");
				String serverName = objectName.getKeyProperty("Name");
				
				Object[] params = null;
				String[] signatures = { "java.lang.String" };
				params = new Object[] { serverName };
				// Starts as true, so a server whose check throws is still counted as JRF-enabled;
				// the error is only logged.
				boolean isServerJRFenabled = true;
				try{
					isServerJRFenabled = (Boolean)(Boolean)connection.invoke(jrfMbeanQuery,"checkIfJRFApplied", 
																			params, signatures);
				}catch(Throwable th){
					_debugLog("Error encountered in calling JRF startup class", 50, th);
				}
				
				if(isServerJRFenabled){
					String lKey = createKey(serverName, "Server");
					_jrfEnabledItems.add(lKey);	
				}

			}
			
			ObjectName clusterQuery = new ObjectName("com.bea:Type=Cluster,*");
			Set<ObjectName> clusterNameSet = queryNames(connection, clusterQuery, null);
			
			ObjectName[] clusters = clusterNameSet.toArray(new ObjectName[0]);

			
			for (int i = 0; (clusters != null && i < clusters.length); i++) 
			{
				ObjectName objectName = clusters[i];
				_debugLog("Cluster ON", objectName);
				String clusterName = objectName.getKeyProperty("Name");	
				Object[] params = null;
				String[] signatures = { "java.lang.String" };
				params = new Object[] { clusterName };
				// Unlike the server loop, a failure here is not caught per cluster. It skips the
				// remaining clusters and the timing log and goes to the outer fallback.
				boolean isClusterJRFenabled = (Boolean)(Boolean)connection.invoke(jrfMbeanQuery,"checkIfJRFApplied", 
																				params, signatures);
				if(isClusterJRFenabled){
					String lKey = createKey(clusterName, "Cluster");
					_jrfEnabledItems.add(lKey);	
					
				}
				
			}	
			
			long end = System.currentTimeMillis();     
			_debugLog("Time spent in getting JRF information: " + (end - start)*.001 +" s");
		}
		catch (Exception ex)
		{
			// Here the fallback runs in repository monitoring mode regardless of domain version.
			if (isMonModeRepo()) {
				_debugLog("Using startup class method to get JRF information because the newer MBean approach didn't work due to following reasons:  ", 50, ex);
				try{
					_jrfEnabledItems  = getServersJRFEnabledInfoOld();
				}catch(Exception exi){
					_debugLog("Error encountered in calling JRF startup class", 50, ex);
				}
				
			}

		}
		return _jrfEnabledItems;
	}
	

	/**
	 * Reads RootDirectory from each Domain MBean and stores it as DOMAIN_HOME in serverRunTimeMap
	 * under the MBean's Location. Run it after getServerRuntimeInfo, which creates
	 * serverRunTimeMap and sets m_adminServerName. Any error is logged and the MBean names found
	 * so far are returned.
	 */
	private ObjectName[] getServersDomainInfo() 
	{
		String lMthdNm = "getServersDomainInfo";
		_debugLogMthdIn(lMthdNm);
		String[] attrs;
		AttributeList attrList;

		Set<ObjectName> nameSet;
		ObjectName query;
		ObjectName[] servers = null;
		try
		{
			query = new ObjectName("com.bea:Type=Domain,*");
			nameSet = queryNames(connection, query, null);
			servers = nameSet.toArray(new ObjectName[0]);
			for (int i = 0; (servers != null && i < servers.length); i++) 
			{
				ObjectName objectName = servers[i];
				_debugLog("ObjectName", objectName);

				String serverName = objectName.getKeyProperty("Location");
				_debugLog("serverName:"+serverName);
				// Domain MBeans with no Location key, or whose Location equals wlName, are not
				// added to the runtime map.
				if(serverName==null ||	serverName.equals(wlName) ){
					continue;
				}

				// Reuses the runtime attribute map for this server when one exists, so DOMAIN_HOME
				// is merged into it rather than replacing it.
				Map<String, TargetProperty> lMap = serverRunTimeMap.get(serverName);
				if(lMap==null){
					lMap = new HashMap<>();
				}	
				attrs = new String[]{"RootDirectory"};
				attrList = getAttributes(connection, objectName, attrs);	

				int attrlen = ((attrList == null) ? 0 : attrList.size());
				Map<String,TargetProperty> lMapProp = new HashMap<String,TargetProperty>();
				for (int j = 0; (attrList != null && j < attrlen); j++) 
				{
					TargetProperty lProp = null;;
					Attribute att;
					String name;
					Object obj;
					att = (Attribute)attrList.get(j);
					name = att.getName();
					obj = att.getValue();
					if(name != null && obj != null)
					{
						if("RootDirectory".equals(name)){	
							String lValue = new String(String.valueOf(obj));		
							// Only the admin server's root directory becomes the domain home.
							if(serverName.equals(m_adminServerName)){
								m_wlDomainHome = lValue;
							}
							lProp = new TargetProperty("DOMAIN_HOME", lValue);
							if(lMap==null){
								lMap = new HashMap<>();
							}
							lMap.put("DOMAIN_HOME",lProp);				
							_debugLog("Root Directory="+lValue);
						}
					}//End if name is not null
				} //end for
				attrList = null;
				serverRunTimeMap.put(serverName, lMap);
			}//end for 
		}catch(Throwable th){
			_debugLog("Failed to Retrive Root Dir Info!", 100, th);
		}

		_debugLogMthdOut(lMthdNm);
		return servers;

	}

/**
 * Sets isJRFEnabled to "true" or "false" for a target of a server that may belong to a cluster.
 * The cluster's status is checked first; if the cluster is enabled, the server's key is also added
 * to _jrfEnabledItems, so later checks of that server report enabled. The target is recorded in
 * _jrfEnabledTargets under its own name and type key.
 */
private void setJRFEnabledInfoForServer(TargetInstance pTgt,TargetProperties pPropList, String pClusterName,String pServerName) throws Exception{
	
	boolean lSetFlag = false;		
	String lTragetKey = createKey(pTgt.getName(),pTgt.getType());
	
	if(pClusterName !=null){
		
		String lKey = createKey(pClusterName,"Cluster");
		if(_jrfEnabledItems.contains(lKey)){			
			
			_jrfEnabledTargets.put(lTragetKey,pTgt);
			
			String lServerKey = createKey(pServerName,"Server");		
			if(!_jrfEnabledItems.contains(lServerKey)){
				_jrfEnabledItems.add(lServerKey);
			}
			lSetFlag = true;
		
		}
	}
	// The server's own status is consulted only when the cluster check did not already mark the
	// target.
	if(!lSetFlag && pServerName!=null){
		String lKey = createKey(pServerName,"Server");		
		if(_jrfEnabledItems.contains(lKey)){
		
			_jrfEnabledTargets.put(lTragetKey,pTgt);
		
			lSetFlag = true;
		}
	}
	pPropList.setValue("isJRFEnabled", String.valueOf(lSetFlag)); 
	if(lSetFlag){
		_debugLog("JRF Enabled Target:"+lTragetKey,10);		
	}
}

	 /**
	  * Sets isJRFEnabled for a target from the status of a single server or cluster name.
	  * pIsKeyNameServer selects which kind of key is looked up.
	  */
	 private void setJRFEnabledInfo(TargetInstance pTgt, TargetProperties pPropList, String pKeyName, boolean pIsKeyNameServer) throws Exception
{
	
	String lKey = null;
	if(pIsKeyNameServer){
		lKey = createKey(pKeyName,"Server");
	}else{
		lKey = createKey(pKeyName,"Cluster");
	}
	boolean lIsJRFEnabled = false;
	if(_jrfEnabledItems.contains(lKey)){
		String lTragetKey = createKey(pTgt.getName(),pTgt.getType());
		_jrfEnabledTargets.put(lTragetKey,pTgt);
		_debugLog("JRF Enabled Target:"+lTragetKey,10);
		lIsJRFEnabled = true;
	}

	pPropList.setValue("isJRFEnabled", String.valueOf(lIsJRFEnabled)); 
} 
 
 /**
  * @return the _jrfEnabledTargets
  */
 public Map<String,TargetInstance> getJRFEnabledTargetsMap()
 {
	 return _jrfEnabledTargets;
 }

	/**
	 * Reads listen, SSL, admin and home attributes from each ServerRuntime MBean into a property
	 * map keyed by server name. It also sets m_adminServerName, and returns the MBean names.
	 */
	private ObjectName[] getServerRuntimeInfo() throws Exception
	{
		String lMthdNm = "getServerRuntimeInfo";
		_debugLogMthdIn(lMthdNm);

		// This flag is declared outside the server loop, so once any server reports WeblogicHome,
		// no later server in this call takes its home from system properties.
		boolean isWLHomeFound = false;
		// A fresh map on each call drops any DOMAIN_HOME entries merged in by an earlier
		// getServersDomainInfo run.
		serverRunTimeMap = new HashMap<String, Map>();
		ObjectName query = new ObjectName("com.bea:Type=ServerRuntime,*");
		Set<ObjectName> nameSet = queryNames(connection, query, null);
		ObjectName[] servers = nameSet.toArray(new ObjectName[0]);
		for (int i = 0; (servers != null && i < servers.length); i++) 
		{
			ObjectName objectName = servers[i];
			_debugLog("Server Runtime objectName", objectName);
					
			String serverName = objectName.getKeyProperty("Name");
			String[] attrs = { "AdminServer","ListenAddress","ListenPort","AdministrationURL","SSLListenAddress",
					"SSLListenPort","AdministrationPort","SSLListenPortEnabled","CurrentMachine","ListenPortEnabled"};
			
			AttributeList attrList = getAttributes(connection, objectName, attrs);
			
			// Home attributes are fetched in a separate request and appended. If the main request
			// returned null, the home list is used alone.
			String[] attrs103 = { "WeblogicHome", "OracleHome"};
			AttributeList attrList103 = getAttributes(connection, objectName, attrs103);
			
			// Merge the home attributes into the main attribute list
			if ((attrList103 != null) && (attrList103.size() > 0)) 
			{
				if (attrList == null)
				{
					attrList = attrList103;
				} 
				else 
				{
					attrList.addAll(attrList103);
				}
			}		
			
			int attrlen = ((attrList == null) ? 0 : attrList.size());
			
			boolean lhasFoundAdminServere = false;
			
			Map<String,TargetProperty> lAttrMap = new HashMap<String,TargetProperty>(); 
			TargetProperty lObjNameProp = new TargetProperty("ObjectName", String.valueOf(objectName));
			lAttrMap.put("ObjectName", lObjNameProp);
			for (int j = 0; (attrList != null && j < attrlen); j++) 
			{
				TargetProperty lProp = null;;
				Attribute att;
				String name;
				Object obj;
				att = (Attribute)attrList.get(j);
				name = att.getName();
				obj = att.getValue();
				String lObjValue1 = null;
				if(obj!=null){
					lObjValue1 = String.valueOf(obj);		
					lObjValue1 = lObjValue1.trim();
				}
				
				// Null names and null or blank values are skipped, so such attributes never
				// produce a property.
				if(name == null || lObjValue1==null || lObjValue1.isEmpty()){
					continue;
				}
				
				// Only the first AdminServer value of true is recorded.
				if("AdminServer".equals(name) && !lhasFoundAdminServere)
				{		
					String lIsAdminServer = new String(String.valueOf(obj));
					if(lIsAdminServer !=null && ("true".equalsIgnoreCase(lIsAdminServer)) )
					{	
						lProp = new TargetProperty("isAdminServer", "YES");
						lAttrMap.put("isAdminServer",lProp);
						lhasFoundAdminServere = true;
						m_adminServerName = serverName;
					}
				}

				else if("OracleHome".equals(name)){
					String lValue = new String(String.valueOf(obj));		
					lProp = new TargetProperty("MiddlewareHome", lValue);
					lAttrMap.put("MiddlewareHome",lProp);

					//set the OracleHome if the domain version is at least wlVersion1212
					if(getDomainVersionRealNumberVal(domainVersion) >= wlVersion1212)
					{
						TargetProperty lPropOH = new TargetProperty("OracleHome", lValue);
						lAttrMap.put("OracleHome",lPropOH);
						_debugLog("Oracle Home" + lValue);
					}
						
					_debugLog("Middleware Home" + lValue);
				}

				else if ("WeblogicHome".equals(name))
				{			

					String lValue = new String(String.valueOf(obj));		
					lProp = new TargetProperty("WebLogicHome", lValue);
					lAttrMap.put("WebLogicHome",lProp);
					//set the OracleHome if the domain version is below wlVersion1212
					if(getDomainVersionRealNumberVal(domainVersion) < wlVersion1212)
					{
						TargetProperty lPropOH = new TargetProperty("OracleHome", lValue);
						lAttrMap.put("OracleHome",lPropOH);
					}
					
					isWLHomeFound = true;
				}
				else if("ListenAddress".equals(name))
				{
					
					String lListenAddr = new String(String.valueOf(obj));
					if(lListenAddr!=null){
						String[] lMsgs = {"Listen Address=", lListenAddr};
						_debugLog(lMsgs,10);
						String[] lStrAr = lListenAddr.split("/");
						String lHost = lStrAr[0];
						String lListenAddrIP = null;
						String lPropValue = null;
						if(lStrAr.length>1 && lStrAr[1] !=null){
							lListenAddrIP = lStrAr[1];
							lPropValue = getListenAdressPropValue(lHost,lListenAddrIP,false);
						}else{
							lListenAddrIP	= lHost;
							lPropValue = getListenAdressPropValue(null,lListenAddrIP,false);
							if(!lHost.equalsIgnoreCase(lListenAddrIP)){
								lHost = lPropValue;
							}
						}
						
						// For the admin server, a wildcard bind address is replaced by the
						// connection's host name. This relies on AdminServer appearing before
						// ListenAddress in the attrs array, because lhasFoundAdminServere must
						// already be set.
						if(lhasFoundAdminServere && lListenAddrIP !=null && (
								"0.0.0.0".equals(lListenAddrIP)|| "0:0:0:0:0:0:0:0".equals(lListenAddrIP) || "::".equals(lListenAddrIP))){
							lHost = wlConn.getHostname();
							lPropValue = wlConn.getHostname();							
						}
						
						lProp = new TargetProperty("OnHost", lHost);
						lAttrMap.put("OnHost",lProp);
						lProp = new TargetProperty("ListenAddress", lPropValue);
						lAttrMap.put("ListenAddress",lProp);
					}
				}
				else if("AdministrationURL".equals(name)){
					
					
					String lAdminURL = new String(String.valueOf(obj));
					if(lAdminURL!=null){
						String[] lMsgs = {"AdminURL=", lAdminURL};
						_debugLog(lMsgs,10);
						lProp = new TargetProperty("AdministrationURL", lAdminURL);
						lAttrMap.put("AdministrationURL",lProp);
					}
					
					
				}
				else if("SSLListenAddress".equals(name))
				{				
					String lValue = new String(String.valueOf(obj));
					if(lValue!=null){
						String[] lMsgs = {"SSL Listen Address=", lValue};
						_debugLog(lMsgs,10);
						String[] lStrAr = lValue.split("/");
						String lHost = lStrAr[0];
						String lListenAddrIP = null;
						String lPropValue = null;
						if(lStrAr.length>1 && lStrAr[1] !=null){
							lListenAddrIP = lStrAr[1];
							lPropValue = getListenAdressPropValue(lHost,lListenAddrIP,true);
						}else{
							lListenAddrIP	= lStrAr[0];
							lPropValue = getListenAdressPropValue(null,lListenAddrIP,true);
						}
						
						// Same wildcard replacement for the SSL address, but OnHost is not changed
						// here.
						if(lhasFoundAdminServere && lListenAddrIP !=null && (
								"0.0.0.0".equals(lListenAddrIP)|| "0:0:0:0:0:0:0:0".equals(lListenAddrIP) || "::".equals(lListenAddrIP))){
							lPropValue = wlConn.getHostname();
						}
						
						lProp = new TargetProperty("SSLListenAddress", lPropValue);
						lAttrMap.put("SSLListenAddress",lProp);
					}
					
					
				}
				else if("SSLListenPort".equals(name)){				
					String lValue = new String(String.valueOf(obj));
					if(lValue!=null){
						String[] lMsgs = {"SSL Listen Port=", lValue};
						_debugLog(lMsgs,10);
						lProp = new TargetProperty("SSLListenPort", lValue);
						lAttrMap.put("SSLListenPort",lProp);
					}					
				}	
				else if("AdministrationPort".equals(name)){				
					String lValue = new String(String.valueOf(obj));
					if(lValue!=null){
						String[] lMsgs = {"Admin Port=", lValue};
						_debugLog(lMsgs,10);
						// The runtime AdministrationPort is stored under the property name
						// AdministrationPortOverride.
						lProp = new TargetProperty("AdministrationPortOverride", lValue);
						lAttrMap.put("AdministrationPortOverride",lProp);
					}					
				}
				else if("SSLListenPortEnabled".equals(name)){				
					String lValue = new String(String.valueOf(obj));
					if(lValue!=null){
						String[] lMsgs = {"SSL Listen Port Enabled=", lValue};
						_debugLog(lMsgs,10);
						lProp = new TargetProperty("SSLListenPortEnabled", lValue);
						lAttrMap.put("SSLListenPortEnabled",lProp);
					}
					
					
				}
				else if("CurrentMachine".equals(name)){				
					String lValue = new String(String.valueOf(obj));
					if(lValue!=null){
						String[] lMsgs = {"Current Machine=", lValue};
						_debugLog(lMsgs,10);
						lProp = new TargetProperty("CurrentMachine", lValue);
						lAttrMap.put("CurrentMachine",lProp);
					}					
				}
				else if("ListenPort".equals(name)){				
					String lValue = new String(String.valueOf(obj));
					if(lValue!=null){
						String[] lMsgs = {"Listen Port=", lValue};
						_debugLog(lMsgs,10);
						lProp = new TargetProperty("ListenPort", lValue);
						lAttrMap.put("ListenPort",lProp);
					}					

				}
				else if("ListenPortEnabled".equals(name)){				
					String lValue = new String(String.valueOf(obj));
					if(lValue!=null){
						String[] lMsgs = {"Listen Port Enabled=", lValue};
						_debugLog(lMsgs,10);
						lProp = new TargetProperty("ListenPortEnabled", lValue);
						lAttrMap.put("ListenPortEnabled",lProp);
					}					
				}
				
			}
			// lMsg names the step in progress so that the log entry on failure shows which lookup
			// failed.
			String lMsg = " Checking wlsHome found";
			try{
				Map extraAttribs = getSystemPropsForServer(serverName);
			
				if(extraAttribs != null){
					// WebLogicHome and OracleHome come from the wls.home system property only when
					// no WeblogicHome attribute has been seen; a missing property yields null
					// values.
					if(!isWLHomeFound){
						lMsg = " Getting WLHome from getWebLogicHomeForNonJRFDomain  ";
						String wlHome = extraAttribs.get("wls.home") == null ? null : extraAttribs.get("wls.home").toString();						
						TargetProperty lProp = new TargetProperty("WebLogicHome", wlHome);
						lAttrMap.put("WebLogicHome",lProp);
						lProp = new TargetProperty("OracleHome", wlHome);
						lAttrMap.put("OracleHome",lProp);
					}
					
					lMsg = " Getting osbit from getWebLogicHomeForNonJRFDomain  ";
					// OSBit and JavaHome are always set from system properties when the map is
					// available, and are null when the property is absent.
					String osbit = extraAttribs.get("sun.arch.data.model") == null ? null : extraAttribs.get("sun.arch.data.model").toString();
					TargetProperty lOSBit = new TargetProperty("OSBit",osbit);
					lAttrMap.put("OSBit",lOSBit);

					lMsg = " Getting JavaHome from getWebLogicHomeForNonJRFDomain  ";
					String javahome = extraAttribs.get("java.home") == null ? null : extraAttribs.get("java.home").toString();
					TargetProperty lJavaHome = new TargetProperty("JavaHome",javahome);
					lAttrMap.put("JavaHome",lJavaHome);
				}
			}catch(Throwable th){
				_debugLog(lMsg+"!", 100, th);
			}

			attrList = null;
			serverRunTimeMap.put(serverName, lAttrMap);
		}

		_debugLogMthdOut(lMthdNm);
		return servers;
	}
	
}
