package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class WeblogicTargetDiscovery{

	/** MBeanServer connection */
	private MBeanServerConnection connection = null;

	/** WebLogic Connection */
	private WLConnection wlConn = null;
	
	/** WebLogic farm name */
	private String farmName = "";

	/** WebLogic domain name without farm name */
	private String wlName = "";
	
	/** wls version **/
	private String m_wlDomainVersion = "";
	private String m_adminServerName = null;

	private TargetInstance m_domainTarget	= null;

	/** Target key and its target instance */
	Map<String,TargetInstance> targets = new HashMap<String,TargetInstance>();
	
	/** object name and its target instance */
	Map<String,TargetInstance> objMap = new HashMap<String,TargetInstance>();

	/** J2EE Instance Key and its target instance */
	Map<String,TargetInstance> _j2eeAppTargets = new HashMap<String,TargetInstance>();
	
	/** Server Name and its runtime map */
	Map<String, Map> serverRunTimeMap;
	
	/** Machine name and its node manager data */
	Map<String,Hashtable> _machineNodeManagerMap 
			= new HashMap<String,Hashtable>();
	
	/** Machine name to Node manager target instances */
	Map<String,TargetInstance> _machineNodeManagerTargetMap 
			= new HashMap<String,TargetInstance>();
	
	/** Domain Version */
	private String domainVersion = null;

	/** Weblogic Version 12.1.4 value */
	private static double wlVersion1214;
	
	/**
	 * Map to hold all target cluster cluster via cluster map key.
	 * Key is  cluster name + partition name + app name
	 * Value is TargetClusterApp
	 */
	private Map<String,TargetClusterApp> m_mapCusterAppViaClusterName =
			new HashMap<String,TargetClusterApp>();
	
	/**
	 * Map to hold all target cluster cluster via ear
	 * key and is j2ee name in the ear's ServerRuntime
	 * Value is TargetClusterApp
	 */
	private Map<String,TargetClusterApp> m_mapCusterAppViaJ2eeName =
			new HashMap<String,TargetClusterApp>();
	
	/**
	 * Query and populate all node manager targets
	 * @param domainTarget
	 */
	private void getNodeManagers(TargetInstance domainTarget) {
		String lMthdNm = "getNodeManagers";
		try {
			_debugLogMthdIn(lMthdNm);
			
			// Node managers are not discovered in repoless mode
			if(!isMonModeRepo())
			{
				_debugLog("repoless mode. not discovering node managers");
				return;
				
			}
			
			ObjectName query = new ObjectName(
					"com.bea:Type=NodeManager,*");
			Set<ObjectName> nameSet = queryNames(connection, query, null);
			
			ObjectName[] nodeManagerSet = nameSet.toArray(new ObjectName[0]);
			
			// An empty query result gives a zero-length array, so the loop body simply does not
			// run.
			for(int i = 0; nodeManagerSet != null && i < nodeManagerSet.length; i++)
			{
				ObjectName nodeManagerObj = nodeManagerSet[i];
				_debugLog("Node Manager obj: " , nodeManagerObj);
				String location = nodeManagerObj.getKeyProperty("Location"); 
				String machineName = nodeManagerObj.getKeyProperty("Name");
				// Only node manager MBeans without a Location key are used; entries that carry a
				// Location are skipped.
				if(!JUtil.isNullOrEmpty(location))
				{
					continue;
				}
				
				// The first node manager seen for a machine wins; later ones for the same machine
				// are ignored.
				if(_machineNodeManagerMap.get(machineName) != null)
				{
					// This node manager is already considered to be one
					//for that machine
					continue;
				}
					
				_debugLog("Machine Name: " + machineName);
				_debugLog("Location Name: " + location);
				
				Hashtable<String,String> lNMInfo = new Hashtable<String,String>();
				String lHost = "";
				String lPort = "";
				String lNMType = "";
				
				String[] nodeMgrAttrs = new String[]
				            			{"ListenAddress",
				            			"ListenPort",
				            			"NMType"};
				AttributeList nodeMrgAttrList = getAttributes(connection, nodeManagerObj, nodeMgrAttrs);

				int attrlen =  nodeMrgAttrList == null?0:nodeMrgAttrList.size();
				
				lNMInfo.put("ObjectName",nodeManagerObj.toString());
				for(int j = 0;nodeMrgAttrList != null && j < attrlen;j++)
				{
					Attribute nmAtt = (Attribute)nodeMrgAttrList.get(j);
					String attrName = nmAtt.getName();
					Object obj = nmAtt.getValue();
					
					if(attrName == null || obj == null)
					{
						continue;
					}
					
					if("ListenAddress".equals(attrName))
					{
						lHost = obj.toString();
						lNMInfo.put("NMHost",lHost);
						_debugLog("Host: " + lHost);
					}
					else if("ListenPort".equals(attrName))
					{
						lPort = obj.toString();
						lNMInfo.put("NMPort",lPort);
						_debugLog("Port: " + lPort);
					}
					else if("NMType".equals(attrName))
					{
						lNMType = obj.toString();
						lNMInfo.put("NMType",lNMType.toLowerCase());
						_debugLog("NMType: " + lNMType);
					}
				}
				
				// The name comes from the listen address only; when ListenAddress is missing it
				// stays "NodeManager_" and several machines can share it, which is why a counter
				// suffix is added to the target name below.
				String name = "NodeManager_"+lHost;
				lNMInfo.put("DisplayName",name);
				lNMInfo.put("Name",name);
				_machineNodeManagerMap.put(machineName,lNMInfo);
			}/*NM target discovery ends*/

			/*create node manager targets*/
			Iterator it = _machineNodeManagerMap.keySet().iterator();
			TargetProperty lMWProp = getServerRuntimeProperty(m_adminServerName,
					"MiddlewareHome");
			String lMiddlewareHome = "NA";
			if (lMWProp != null)
			{
				lMiddlewareHome = lMWProp.getValue();
			}
			int i = 1;
			_debugLog("create NM targets");
			while(it.hasNext())
			{
				String lMachineName = (String)it.next();

				Hashtable lNMInfo = _machineNodeManagerMap.get(lMachineName);
				String nmName = (String)lNMInfo.get("DisplayName");
				// The counter only advances when a new target is created, so reused targets take
				// no number; for example two new node managers become NodeManager_h_1 and
				// NodeManager_h_2.
				String targetName = (String)lNMInfo.get("Name") + "_" + i;
				String lHost = (String)lNMInfo.get("NMHost");
				String lPort = (String)lNMInfo.get("NMPort");
				
				// Machines whose node manager listens on the same host and port share one target
				// instead of getting a duplicate.
				TargetInstance nmTarget = getNodeManagerTargetByHostPort(lHost, lPort);
				if (nmTarget != null) 
				{
					_machineNodeManagerTargetMap.put(lMachineName, nmTarget);
					continue;
				}
				
				String nodeManagerON = (String)lNMInfo.get("ObjectName");
				
				String lNMType = (String)lNMInfo.get("NMType");
				
				nmTarget = new TargetInstance("weblogic_nodemanager",targetName);
				nmTarget.setDisplayName(nmName);
				
				TargetProperties prop = new TargetProperties();
				TargetProperty lProp = null;
				lProp = new TargetProperty("ObjectName", nodeManagerON.toString());
				prop.setProperty(lProp);
				lProp = new TargetProperty("NMHost", lHost);
				prop.setProperty(lProp);
				lProp = new TargetProperty("NMPort", lPort);
				prop.setProperty(lProp);
				lProp = new TargetProperty("NMType", lNMType);
				prop.setProperty(lProp);
				lProp = new TargetProperty("MiddlewareHome", lMiddlewareHome);
				prop.setProperty(lProp);
				
				// Repoless mode returns at the top of this method, so at this point this flag is
				// always true and the password branch below does not run.
				boolean lShallEncrypt = isMonModeRepo();
				
				if(wlConn != null)
				{
					lProp = new TargetProperty("UserName", wlConn.getUsername());
					lProp.setEncrypted(lShallEncrypt);
					prop.setProperty(lProp);
					if(!isMonModeRepo())
					{
						lProp = new TargetProperty("password", wlConn.getPassword());
						lProp.setEncrypted(lShallEncrypt);
						prop.setProperty(lProp);
					}
				}				
				setOnHost(nmTarget, prop, lHost);
				nmTarget.setProperties(prop);
				setVersionProperty(domainVersion,nmTarget);
				setDomainAssociation(m_domainTarget, nmTarget);
				addTarget(nmTarget);
				_debugLog("Machine: " + lMachineName + " NM target: " + nmTarget.getName());
				_machineNodeManagerTargetMap.put(lMachineName,nmTarget);
				i++;
			}
		}
		catch(Throwable th)
		{
			// Any failure is logged and swallowed, so discovery continues without node manager
			// targets.
			_debugLog("Failed!  " + lMthdNm,50,th);
		}
		_debugLogMthdOut(lMthdNm);
	}
	
	private TargetInstance getNodeManagerTargetByHostPort(String pHost, String pPort)
	{
		TargetInstance retu = null;
		
		Iterator it = _machineNodeManagerTargetMap.keySet().iterator();
		while(it.hasNext())
		{
			String lKey = (String)it.next();
			TargetInstance lInst = _machineNodeManagerTargetMap.get(lKey);
			String lHost = lInst.getProperty("NMHost");
			String lPort = lInst.getProperty("NMPort");
			
			// Empty or null host or port never matches, so node managers with missing listen data
			// never reuse an existing target.
			if (!JUtil.isNullOrEmpty(pHost) && pHost.equals(lHost) && !JUtil.isNullOrEmpty(pPort) && pPort.equals(lPort))
			{
				retu = _machineNodeManagerTargetMap.get(lKey);
				break;
			}
		}
		return retu;
	}
	
	private boolean isCompositeExists(Set<ObjectName> pOnameSet)
	{
		boolean retu = false;
		
		Iterator iter = pOnameSet.iterator();
		while (iter.hasNext())
		{
			ObjectName objectName = (ObjectName)iter.next();
			String nodeType = objectName.getKeyProperty("EMTargetType");
			
			if ("oracle_soa_composite".equals(nodeType))
			{
				retu = true;
				break;
			}
		}
		return retu;
	}
	boolean isValidLocation(String pLocation)
	{
		boolean retu = false;
		
		// A location is valid only when it equals the domain name exactly; a null location is
		// never valid.
		if (wlName.equals(pLocation))
		{
			retu = true;
		}
		return retu;
	}
	
	/**
	 * Checks whether the domain has partitions, using the domain mbean
	 * with a valid location.
	 * @param pNameSet
	 * @return true if partitions are present
	 */
	private boolean getPartitionSupportFlag(Set pNameSet)
	{
		boolean retu = false;
		/* get Domain mbean*/
		Iterator nameIter = pNameSet.iterator();
		ObjectName domainMbean = null;
		while (nameIter.hasNext())
		{
			ObjectName lObj = (ObjectName)nameIter.next();
			String lLocation = lObj.getKeyProperty("Location");	
			if (isValidLocation(lLocation))
			{
				domainMbean = lObj;
				break;
			}
		}
		/*check with Domain version*/
		if(getDomainVersionRealNumberVal(m_wlDomainVersion) < wlVersion1214)
		{
			_debugLog("Domain Version is less than 12.1.4. MT discovery will be turned off.", 50);
			return retu;
		}
		
		/*another check, is domain MBean null?*/
		if (domainMbean == null)
		{
			_debugLog("Domain mbean with valid location not fou. MT discovery will be turned off.", 50);
			return retu;
		}
		
		try 
		{
			// Any invocation failure, including a null or non-Boolean result, falls back to false.
			retu = (Boolean)connection.invoke(domainMbean, "arePartitionsPresent",new Object[0],new String[0]);
		} 
		catch (Exception ex) 
		{
			retu = false;
 			_debugLog("Failed to get arePartitionsPresent flag. MT discovery will be turned off.", 50,ex);
		}
		return retu;
	}
	
	/**
	 * Discover all Network access points and their properties 
	 */
	private void getNAPTargets() throws Exception
	{
		ObjectName query = new ObjectName("com.bea:Type=NetworkAccessPoint,*");
		Set<ObjectName> nameSet = queryNames(connection, query, null);
		
		String[] attrs = new String[]{
				"ListenAddress","ListenPort",
				"Protocol","PublicAddress",
				"PublicPort","Enabled",
				"TunnelingEnabled","HttpEnabledForThisProtocol"
				};
		
		boolean lBulkPass = false;
		
		HashMap resultMap = null;
		/* Get bulk attribute information */
		try {
			long l1 = System.currentTimeMillis();
			Date startTime = new Date(l1);
			Map<String, Object>[] results =
					BulkMBeanServerConnection.getBulkAttributes(
							connection, nameSet.toArray(new ObjectName[0]), attrs
							);
			long l2 = System.currentTimeMillis();
			Date endTime = new Date(l2);
			_debugLog("NAP getAttributes bulk mbean call took " + (l2-l1) 
					+ " milliseconds Start time " + startTime 
					+ " End time " + endTime);
			
			/* Extract all attribute information */
			resultMap = new HashMap();
			if (results != null) 
			{
				// Results are indexed by ObjectName so the per-channel loop below can look them
				// up; a failed bulk call switches to one getAttributes call per channel instead.
				for (int i = 0; i < results.length; i++) 
				{
					Map result = results[i];
					ObjectName objectName = (ObjectName)result.get("Result:ObjectName");
					AttributeList attrList = (AttributeList)result.get("Result:ReturnValue");
					resultMap.put(objectName, attrList);
				}
			}
			_debugLog("MT_CHECK PASSED - 19880139 to get BulkMBeanServerConnection.getBulkAttributes",50);
			lBulkPass = true;
		} catch (Exception ex) 
		{
			_debugLog("MT_CHECK -  19880139 Failed to get BulkMBeanServerConnection.getBulkAttributes",
					50, ex);
			lBulkPass = false;
		}
		
		Iterator iter = nameSet.iterator();
		while (iter.hasNext())
		{
			ObjectName o = (ObjectName)iter.next();
			String chanelName = o.getKeyProperty("Name");
			String location = o.getKeyProperty("Location");
			String serverName = o.getKeyProperty("Server");
			
			if (!isValidLocation(location))
			{
				/*ignore this */
				continue;
			}
			
			_debugLog("Querying Channel: " + chanelName + " Server Name: " + serverName);
			
			AttributeList attrList = null;
			if(lBulkPass)
			{
				attrList = (AttributeList) resultMap.get(o);
			}
			else
			{
				attrList = getAttributes(connection, o, attrs);
			}
			String serverTargetName = getServerTargetName(serverName);
			
			// Channels whose server has no weblogic_j2eeserver target yet are dropped, so server
			// targets must be added before this runs.
			if (serverTargetName == null)
			{
				continue;
			}
			_debugLog("Server Target Name: " + serverTargetName);
			NetworkAccessPointObject napObj = new NetworkAccessPointObject(
					o.toString(),chanelName,serverTargetName);
			int attrlen = attrList == null?0:attrList.size();
			
			String listenAddr = "";
			String listenPort = "";
			String prtcl = "";
			String pubListenAddr = "";
			String publicPort = "";
			String enabled = "";
			String tunEnabled = "";
			String httpEnabled = "";
			
			for (int j = 0; attrList != null && j < attrlen; j++)
			{
				Attribute att = (Attribute)attrList.get(j);
				String name = att.getName();
				Object obj = att.getValue();
				
				if(name == null || obj == null)
				{
					continue;
				}
				
				if ("ListenAddress".equals(name))
				{
					listenAddr = new String(obj.toString());
				}
				else if ("ListenPort".equals(name))
				{
					listenPort = new String(obj.toString());
				}
				else if("Protocol".equals(name))
				{
					prtcl = new String(obj.toString());
				}
				else if ("PublicAddress".equals(name))
				{
					pubListenAddr = new String(obj.toString());
				}
				else if("PublicPort".equals(name))
				{
					publicPort = new String(obj.toString());
				}
				else if("Enabled".equals(name))
				{
					enabled = new String(obj.toString());
				}
				else if("TunnelingEnabled".equals(name))
				{
					tunEnabled = new String(obj.toString());
				}
				else if("HttpEnabledForThisProtocol".equals(name))
				{
					httpEnabled = new String(obj.toString());
				}
			}/* end for j*/
			
			// Only enabled channels using t3 or t3s become targets; attributes that are missing
			// leave the strings empty, which fails both checks.
			if (!"true".equals(enabled))
			{
				_debugLog("Channel is not enabled. Skipping channel: " + chanelName, 50);
				continue;
			}

			if (!"t3".equals(prtcl) && !"t3s".equals(prtcl))
			{
				_debugLog("Channel protocol is not t3 or t3s. Skipping channel: " + chanelName + " Protocol: " + prtcl, 
						50);
				continue;
			}
			
			napObj.setListenAddress(listenAddr);
			napObj.setListenPort(listenPort);
			napObj.setProtocol(prtcl);
			napObj.setPublicAddress(pubListenAddr);
			napObj.setPublicPort(publicPort);
			napObj.setEnabled(enabled);
			napObj.setTunnelingEnabled(tunEnabled);
			napObj.setHttpEnabled(httpEnabled);
			
			TargetInstance lInst = napObj.toTargetInstance();
			addTarget(lInst);
		}/* end while*/
		resultMap = null;
	}

	/**
	 * Get the server Target name.
	 * @param serverName
	 * @return
	 */
	private String getServerTargetName(String serverName) {
		
		String retu = null;
		
		Iterator it = targets.keySet().iterator();
		
		_debugLog("Get Server target for " + serverName );
		
		while(it.hasNext())
		{
			String lKey = (String)it.next();
			TargetInstance lInst = targets.get(lKey);
			if (!"weblogic_j2eeserver".equals(lInst.getType()))
			{
				continue;
			}
			
			String lServerNameProp = lInst.getProperty("ServerNames");
			
			// Server targets are matched by exact equality of the ServerNames property with the
			// server name; the first match found in map order is returned.
			if (lServerNameProp != null && lServerNameProp.equals(serverName))
			{
				retu = lInst.getName();
				_debugLog("Match found " + retu);
				break;
			}
		}
		return retu;
	}
	/**
	 * Get ServerTarget by host name
	 * if not found, get the first server target for a node managers
	 * @param pHostName
	 * @return
	 */
	private Map getServerTargetByHostName(String pHostName)
	{
		Map retu = null;
		_debugLog("In getServerTargetByHostName. Get Server Target for  host " + pHostName);


		if(JUtil.isNullOrEmpty(pHostName))
		{
			return retu;
		}

		if (serverRunTimeMap != null) {
			Iterator it = serverRunTimeMap.keySet().iterator();
			while (it.hasNext()) {
				String serverName = (String) it.next();
				_debugLog("Check for on host in server target " + serverName);
				Map serverInst = serverRunTimeMap.get(serverName);
				TargetProperty onHost = getServerRuntimeProperty(serverName,
						"OnHost");
				if (pHostName != null && onHost != null
						&& pHostName.equals(onHost.getValue())) {
					retu = serverInst;
					_debugLog("In getServerTargetByHostName. Match found "
							+ onHost);
					break;
				}
			}
		}

	    // The runtime OnHost match takes priority; the node manager association path is only a
	    // fallback.
	    if (retu != null)
	    {
	    	return retu;
	    }
		
		if(_machineNodeManagerTargetMap == null)
		{
			_debugLog("In getServerTargetByHostName. No node managers to match ");
			return retu;
		}
		
		/*get node manager target for host name */
		Iterator it = _machineNodeManagerTargetMap.keySet().iterator();
		TargetInstance lNodeMgr = null;
		while(it.hasNext())
		{
			String lKey = (String)it.next();
			TargetInstance lnmTarget = _machineNodeManagerTargetMap.get(lKey);
			String nmHost = lnmTarget.getHost();
			
			if (pHostName != null && nmHost != null && pHostName.equals(nmHost))
			{
				_debugLog("In getServerTargetByHostName. Node Manager match found " + lnmTarget.getName());
				lNodeMgr = lnmTarget;
				break;
			}
		}
		
		if (lNodeMgr == null)
		{
			_debugLog("In getServerTargetByHostName. Node Manager match not found");
			return retu;
		}
		
		Iterator itServers = targets.keySet().iterator();
		while(itServers.hasNext())
		{
			String lKey = (String)itServers.next();
			TargetInstance lInst = targets.get(lKey);
			if (!"weblogic_j2eeserver".equals(lInst.getType()))
			{
				continue;
			}
			
			Vector assocTargets = lInst.getAssocTargetInstances();
			if(assocTargets == null)
			{
				continue;
			}
			_debugLog("In getServerTargetByHostName. Check server for node mgr assoc " + lKey);
			
			for(int i = 0; i < assocTargets.size();i++)
			{
				AssocTargetInstance lAssocTarget = (AssocTargetInstance)
						assocTargets.get(i);
				_debugLog("assoc " + lAssocTarget.getAssocTgtName());
				if (lNodeMgr.getName().equals(lAssocTarget.getAssocTgtName()) && lNodeMgr.getType().equals(lAssocTarget.getAssocTgtType()) )
				{
					_debugLog("In getServerTargetByHostName. Server Target with nmde mgr assoc found " + lKey);
					// Returns the runtime map of the first server associated with the node manager
					// on that host, or null when the server has no runtime entry.
					retu = serverRunTimeMap.get(lInst.getProperty("ServerNames"));
					break;
				}
			}
			if (retu != null)
			{
				break;
			}
		}
		
		return retu;
	}

	/**
	 * Removes every target whose Name and Location pair is listed in dupMSIDApps, together with
	 * its cluster app entries and domain app, then rebuilds the j2ee app index and drops dangling
	 * member links.
	 */
	private void cleanUpDuplicateMSIDApps(Set<String> dupMSIDApps) throws Exception {
		Iterator it = targets.keySet().iterator();

		ArrayList<String> toRemove = new ArrayList<String>();
		ArrayList<String> domainAppsToRemove = new ArrayList<String>();
		while (it.hasNext()) {
			String lKey = (String) it.next();
			TargetInstance target = targets.get(lKey);
			String objProp = target.getProperty("ObjectName");
			// Every target is assumed to carry a parseable ObjectName property; a missing or
			// malformed one throws out of this method and no later cleanup step runs.
			ObjectName obj = new ObjectName(objProp);
			String name = obj.getKeyProperty("Name");
			String loc = obj.getKeyProperty("Location");
			// The duplicate key is the MBean Name and Location joined by "-_-"; for example Name
			// "app1" with Location "ms1" gives "app1-_-ms1", which must match how the entries of
			// dupMSIDApps are built.
			String key1 = name + "-_-" + loc;

			if (dupMSIDApps.contains(key1)) {
				toRemove.add(lKey);
				// Removing through the iterator is required here; calling targets.remove while
				// walking keySet would throw ConcurrentModificationException on the next call to
				// it.next().
				it.remove();
				_debugLog("Duplicate MSID removed " + lKey);
				objMap.remove(objProp);
				
				/*remove cluster app*/
				TargetClusterApp clusterApp =	m_mapCusterAppViaJ2eeName.get(
						target.getName());
				if(clusterApp!= null)
				{
					TargetInstance lClusterInst = clusterApp.toTargetInstance();
					String appName = target.getProperty("appName");
					String partitionName = target.getProperty(
							"partitionName");
					String clusterName = lClusterInst.getProperty(
							"ClusterName");
					if(partitionName == null)
					{
						partitionName = "";
					}
					
					// The cluster app key uses an empty partition name when none is set, so it
					// matches keys built for apps without a partition.
					String clusterKey = getClusterAppMapKey(clusterName, 
							partitionName, appName);
					_debugLog("Removing cluster app " + clusterKey);
					m_mapCusterAppViaClusterName.remove(clusterKey);
					m_mapCusterAppViaJ2eeName.remove(target.getName());
				}

				// Domain-level apps are only collected here and removed after the loop, because
				// removing them from targets during the iteration above would break it.
				String domainAppKey = getMembershipTarget(target);
				if (domainAppKey != null) {
					domainAppsToRemove.add(domainAppKey);
				}
			}
		}

		/*
		 * domain apps removed as well
		 */
		for (String lKey : domainAppsToRemove) {
			_debugLog("Domain app for Duplicate MSID removed " + lKey);
			TargetInstance lInst = targets.get(lKey);
			if (lInst == null) {
				continue;
			}
			String objProp = lInst.getProperty("ObjectName");
			targets.remove(lKey);
			objMap.remove(objProp);
		}

		/*
		 * re-index the remaining j2ee applications
		 */
		it =targets.keySet().iterator();
		while(it.hasNext())
		{
			String lKey = (String)it.next();
			TargetInstance target = targets.get(lKey);

			if(!target.getType().equals("j2ee_application"))
				continue;

			String objProp = target.getProperty("ObjectName");
			ObjectName obj = new ObjectName(objProp);
			String loc = obj.getKeyProperty("Location");
			J2EEAppNameObject lAppNameObj = new J2EEAppNameObject(obj,
					farmName,wlName,loc);
			
			String partitionName = this.getPartitionNameFromCustomMBeans(obj);
			String rgN = obj.getKeyProperty("ResourceGroup");

			if (!JUtil.isNullOrEmpty(rgN))
			{
				lAppNameObj.setResourceGroupName(rgN);
			}	
			if (!JUtil.isNullOrEmpty(partitionName))
			{
				lAppNameObj.setPartitionName(partitionName);
			}	

			// This call runs whether or not rgN is empty, so the resource group name is always
			// overwritten with the raw key property, which may be null.
			lAppNameObj.setResourceGroupName(rgN);
			
			lAppNameObj.setAttribAppName(target.getProperty(
					"simpleAppName"));
			
			String lJKey = createKey(
					lAppNameObj.getTargetNameWOV(), 
					target.getType());
			
			_j2eeAppTargets.put(lJKey, target);
		}

		/* Drop member and membership references to removed targets */
		toRemove.addAll(domainAppsToRemove);
		it = targets.keySet().iterator();
		while (it.hasNext()) {
			String lKey = (String) it.next();
			TargetInstance target = targets.get(lKey);
			Vector<Member> members = target.getMembers();
			Vector<CompositeTarget> memberships = target.getMemberships();

			if (!JUtil.isNullOrEmpty(members)) {
				Vector<Member> toMemRemove = new Vector<Member>();
				for (int i = 0; i < members.size(); i++) {
					Member lMem = members.get(i);
					String memKey = createKey(lMem.getName(),
							lMem.getType());
					if (toRemove.contains(memKey)) {
						toMemRemove.add(lMem);
					}
				}
				// Matches are collected first and removed afterwards, because removing from a
				// Vector while indexing through it would skip the element after each removal.
				members.removeAll(toMemRemove);
			}

			if (!JUtil.isNullOrEmpty(memberships)) {
				Vector<CompositeTarget> toMemRemove = new Vector<CompositeTarget>();
				for (int i = 0; i < memberships.size(); i++) {
					CompositeTarget lMem = memberships.get(i);
					String memKey = createKey(lMem.getName(),
							lMem.getType());
					if (toRemove.contains(memKey)) {
						toMemRemove.add(lMem);
					}
				}
				memberships.removeAll(toMemRemove);
			}
		}
	}

}
