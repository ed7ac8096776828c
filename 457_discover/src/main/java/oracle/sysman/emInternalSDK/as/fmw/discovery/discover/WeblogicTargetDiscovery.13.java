package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.FMWHost;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class WeblogicTargetDiscovery
{
  private MBeanServerConnection connection = null;
  private String wlName = "";
  private boolean m_shallDiscover_oracl_ias_farm = true;


  public static final List<String> INVALID_CLUSTER_APP_PROPS = new ArrayList<String>();
  static
  {
    INVALID_CLUSTER_APP_PROPS.add("OracleHome");
  }
  
  public static final Set<String> INCLUDE_INTERNAL_APPS = new HashSet<String>();
  static{
    INCLUDE_INTERNAL_APPS.add("FMW Welcome Page Application");
  }
  
  Map<String, TargetInstance> targets = new HashMap<String, TargetInstance>();
  Map<String, ArrayList> clusterMap;
  ObjectName appRunTimeObj;

  private static double wlVersion11PS3 = 10.134;
  private static double wlVersion12 = 12.0;
  private static double wlVersion1212 = 12.12;
  private static double wlVersion1214 = 12.14;
  
  private Map m_systemPropsMap;
  
  private enum InternalApps {
	  WSIL_WLS("wsil-wls","j2ee_application","weblogic"),
	  DMS_APP("DMS Application","j2ee_application","weblogic"),
	  WSM_PM("wsm-pm","j2ee_application","weblogic")
	  ;
	  
	  private String simpleAppName;
	  private String targetType;
	  private String serverType;
	  
	  private InternalApps(String simpleAppName, String targetType, String serverType) {
		  this.simpleAppName = simpleAppName;
		  this.targetType = targetType;
		  this.serverType = serverType;
	  }
	  
	  public String getSimpleAppName() {
		  return simpleAppName;
	  }
	  
	  public String getTargetType() {
		  return targetType;
	  }
	  
	  public String getServerType() {
		  return serverType;
	  }
  };
  
  private Map getSystemPropsForServer(String serverName) throws Exception{
	  if(m_systemPropsMap == null) {
		  /* 
		   * Populate a map of all Server System properties 
		   * by querying the Weblogic MBean server once.   		  
		   */
		  m_systemPropsMap = new HashMap();
		  ObjectName query = new ObjectName("java.lang:type=Runtime,*");
		  Set<ObjectName> nameSet = queryNames(connection, query, null);
		  Iterator iter = nameSet.iterator();
	  
		  while(iter.hasNext()) {
			  ObjectName runtime = (ObjectName)iter.next();
			  String location = runtime.getKeyProperty("Location");
			  Map serverSystemPropsMap = new HashMap();
			  //Default used when the server does not report sun.arch.data.model
			  String OSBit = "Unknown";
			  serverSystemPropsMap.put("sun.arch.data.model", OSBit);
			  
			  TabularData systemProps =
			    (TabularData)connection.getAttribute(runtime, "SystemProperties");
			  Iterator iterator = systemProps.values().iterator();
			  while (iterator.hasNext()) {
			    CompositeData compositeData = (CompositeData)iterator.next();
			    String key = (String) compositeData.get("key");
			    String value = (String) compositeData.get("value");
			    // Only wls.home, sun.arch.data.model and java.home are kept, and every other
			    // system property is dropped; wls.home is stored without a trailing server
			    // directory.
			    if (key.equals("wls.home")) {
			      value = getTruncatedWLHomePath(value);
			      serverSystemPropsMap.put("wls.home", value);
			    } else if (key.equals("sun.arch.data.model")) {
			      serverSystemPropsMap.put("sun.arch.data.model", value);            
			    } else if (key.equals("java.home")) {
			      serverSystemPropsMap.put("java.home", value);            
			    }
			  }
			  // The map is keyed by the runtime MBean's Location key, so lookups by a server name
			  // only match when that name equals the Location value; a missing Location key files
			  // the entry under null.
			  m_systemPropsMap.put(location, serverSystemPropsMap);
		  }
	  }
	  // Returns null for a server with no runtime MBean, so callers must handle null.
	  return (Map) m_systemPropsMap.get(serverName);
  }
  
  /**
   * Matches on both name and type; returns false without touching the list when the list is empty,
   * the member is null, or the member lacks a name or type.
   */
  private static boolean isMemberExist(Vector<Member> pList, Member pMember, boolean pShallRemoveExisting){
    boolean retu = false;
    
    if(pList == null || pList.size() == 0 ||  pMember == null){
      return retu;
    }

    String lCmTName = pMember.getName();
    String lCmTType = pMember.getType();
    if(lCmTType == null || lCmTName == null ){
      return retu;
    }
  
    Member lFoundmember = null;
    for(Member lMember : pList){
      if(lMember == null) continue;
      
      String lEName = lMember.getName();
      String lEType = lMember.getType();
      if(lCmTType.equals(lEType) && lCmTName.equals(lEName)){
        lFoundmember = lMember;
        retu = true;
        break;
      }
    }
  
    // When no match is found, the found member is still null and remove(null) deletes the first
    // null element of the list, if there is one.
    if(pShallRemoveExisting){
      pList.remove(lFoundmember);
      pList.trimToSize();
    }

    return retu;
  }
  
  //returns true if the passed server-name is in the server list
  //of any cluster
  private boolean isServerClustered(String serverName)
  {
    if (clusterMap != null)
    {
      if (clusterMap.size() > 0)
      {
        Set<String> clusters = clusterMap.keySet();
        if (!(clusters == null || clusters.size() <= 0))
        {
          Iterator<String> clusterIter = clusters.iterator();
          while (clusterIter.hasNext())
          {
            String lClusterName = clusterIter.next();
            ArrayList<String> lServers = clusterMap.get(lClusterName);
            // Assumes every cluster maps to a non-null server list; a null list makes the loop
            // throw.
            for (String server : lServers)
            {
              if (server.equals(serverName))
              {
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }
  
  /*
   *  This is to check if OSB application deployment is targetting to clustered servers
   */
  private boolean isOsbDeploymentOnClusteredServer(ObjectName[] appDeployments)
  {
    for (int i = 0; appDeployments != null && i < appDeployments.length; i++)
    {
      ObjectName objectName = appDeployments[i];
      String location = objectName.getKeyProperty("Location");
      String appName = objectName.getKeyProperty("Name");
      // OSB deployments are recognised by an application Name that starts with "XBus Kernel";
      // entries with no Location or Name are skipped.
      if (location != null && appName != null && appName.startsWith("XBus Kernel"))
      {
        if (isServerClustered(location))
        {
          return true;
        }
      }
    }
    return false;
  }
  
  //Returns the host name when the SHALL_USE_HOSTNAME discovery parameter is "true"
  //and a host name is known; otherwise returns the IP address
  private String getListenAdressPropValue(String pHostName,
                                          String pIPAddress,
                                          boolean iIsSeure)
  {
     
     // Every path returns the IP address except the one where SHALL_USE_HOSTNAME is "true" (in any
     // case) and a host name is present. With no input bean set, the IP address is used. The
     // secure flag does not change the result.
     String retu = pIPAddress;
    if(m_dib == null){
      return retu;
    }
    String lShallUseHost =
      m_dib.getOtherDiscJParam(DiscoveryInputBeanBase.SHALL_USE_HOSTNAME);
    if(!"true".equalsIgnoreCase(lShallUseHost)){
      return retu;
    }
    if ( !JUtil.isNullOrEmpty(pHostName))
    {
      retu = pHostName;
      return retu;
    }
    if( JUtil.isNullOrEmpty(pIPAddress)) {
      _debugLog("Warning IPAddress is null = " +  pIPAddress, 50);
      return retu;
    }
    return retu;
  }

  private DiscoveryInputBeanBase m_dib = null;
  private List<String> m_disabledTargetTypes = null;
  private int m_bulkMbeanLimit = 0;
  private int m_discFileResultsTime = -1;
  protected void setDiscoveryInputBeanBase(DiscoveryInputBeanBase m_DiscoveryInputBeanBase)
    {
        m_dib = m_DiscoveryInputBeanBase;
    }
    
    protected DiscoveryInputBeanBase getDiscoveryInputBeanBase()
    {
        return m_dib;
    }
    
    private static boolean _sIsDebugTargetType(String pTargetType)
    {
        boolean retu = false;
        return retu;
    }
    
    private static boolean _sIsDebugTargetName(String pTargetName)
    {
        boolean retu = false;
        return retu;
    }

  public void setShallDiscover_oracle_ias_farm(boolean pShallDiscover_oracl_ias_farm)
  {
    m_shallDiscover_oracl_ias_farm = pShallDiscover_oracl_ias_farm;
  }

  public boolean shallDiscover_oracle_ias_farm()
  {
    boolean retu = m_shallDiscover_oracl_ias_farm;
    
    return retu;
  }
  
  static public String createWeblogicDomainTargetName(String pFarmPrefix, String pWLName){
    // Example: prefix "Farm" with domain "base_domain" gives "/Farm_base_domain/base_domain".
    return "/" + pFarmPrefix + "_" + pWLName + "/" + pWLName;
  }
  
  //
  //Get the SSL ListenPort of the server
  private String getServerSSLListenLPort(MBeanServerConnection connection,
                                         ObjectName objectName)
  {
      String lMthdNm = "getServerSSLListenLPort";
    // "0000" is returned when no SSL MBean matches the server name, when the port cannot be read,
    // or when an error occurs.
    String sslListenPort = "0000";
    try
    {
      objectName.getKeyPropertyList();
      ObjectName sslQuery = new ObjectName("com.bea:Type=SSL,*");
      
      String targetName = objectName.getKeyProperty("Name");
      if ( targetName == null) {
        return sslListenPort;
      }
      String[] attrs = {"ListenPort"};
      Set<ObjectName> nameSet = queryNames(connection, sslQuery, null);
      ObjectName[] servers = nameSet.toArray(new ObjectName[0]);
      for (int i = 0; i < servers.length; i++)
      {
        ObjectName lObjName =
          servers[i];
        String lTargetName = lObjName.getKeyProperty("Name");
        // SSL MBeans are matched to the server by Name, ignoring case.
        if (targetName.equalsIgnoreCase(lTargetName))
        {
          AttributeList attrList = getAttributes(connection, lObjName, attrs);
          int attrlen =
            (attrList == null) ? 0 : attrList.size();
          for (int j = 0; attrList != null && j < attrlen; j++)
          {
            Attribute att = (Attribute)attrList.get(j);
            String name = att.getName();
            Object obj =  att.getValue();
            if (name != null && obj != null && "ListenPort".equals(name))
            {
              sslListenPort =
                  new String(String.valueOf(obj));
              // This early return skips the method-exit debug log.
              return sslListenPort;
            }
          }
          
        }
      }

    }
    catch (Exception ex)
    {
      _debugLog("Error encountered in getServerSSLListenPort", 50, ex);
    }
    _debugLogMthdOut(lMthdNm);
    return sslListenPort;
  }
  
  private void setServerServiceURL(String lHost, String lPort, String lProtocol, TargetProperties prop) {
      String lMthdNm = "setServerServiceURL";
    try {
    
    // Failures are only logged, so the serviceURL property is left unset or keeps its earlier
    // value.
    WLConnection lCon = new WLConnection(lProtocol, WLConnection.getMachineForJMXServiceURL(lHost,isDebugSystemOut()), lPort, null, null);
    String lServiceUrl = lCon.getServiceURLRunTime();
    prop.setValue("serviceURL", lServiceUrl);
    } catch (Exception ex) {
            _debugLog("Error encountered in setting server ServiceURL", 50, ex);
    }
      _debugLogMthdOut(lMthdNm);
  
  }
  //
  //Returns the NodeManager listen address, port and protocol found for the given server.
  private Hashtable getHostFromNodeManager(TargetInstance target, TargetProperties prop, String pServerName) throws Exception
  {
    String lMthdNm = "getHostFromNodeManager";
    _debugLogMthdIn(lMthdNm);
    String lHost = null;
    String lPort = null;
    // The protocol starts as "t3" and is replaced by the server's DefaultProtocol when that is
    // present. Because it is then never null, the NodeManager's DefaultProtocol branch below never
    // stores a protocol in the result.
    String lProtocl = "t3";
    boolean error = false;
    Hashtable<String,String> ht = new Hashtable<String, String>();
    Hashtable<String,String> lHostInfo = new Hashtable<String, String>();
    ht.put("Name", pServerName);
    ht.put("Type", "Server");
    try
    {
      // Looks up the server MBean as com.bea:Name=<server>,Type=Server, then follows Machine and
      // then NodeManager. A missing link only flags an error, and the result is left without that
      // link's data.
      ObjectName serverObj = new ObjectName("com.bea", ht );
      Object lProtoclObj = connection.getAttribute(serverObj, "DefaultProtocol");
      if(lProtoclObj != null)lProtocl = lProtoclObj.toString();
      Object machineObj = connection.getAttribute(serverObj, "Machine");
      if(machineObj != null) {
        ObjectName machineON = new ObjectName(machineObj.toString());
        Object nodeManagerObj = connection.getAttribute(machineON, "NodeManager");
        if(nodeManagerObj != null) {
          ObjectName nodeManagerON = new ObjectName(nodeManagerObj.toString());
          String[] attrs = {"ListenAddress", "ListenPort","DefaultProtocol"}; 
          AttributeList attrList = getAttributes(connection, nodeManagerON, attrs);
          int attrlen =  (attrList == null) ? 0 : attrList.size();
          for (int j = 0; attrList != null && j < attrlen; j++)
            {
              Attribute att = (Attribute)attrList.get(j);
              String name = att.getName();
              Object obj =  att.getValue();
              if (name == null || obj == null) {
                error = true;
              } else {
                  if("ListenAddress".equals(name)) {
                    lHost = obj.toString();
                    lHostInfo.put("ListenAddress", lHost);
                  } else if("ListenPort".equals(name)) {
                    lPort = obj.toString();
                    lHostInfo.put("ListenPort", lPort);
                  } else if("DefaultProtocol".equals(name)) {
                    if(lProtocl == null) {
                      lProtocl = obj.toString();
                      lHostInfo.put("DefaultProtocol", lProtocl);
                    }
                  }
              }
              String[] lMsg = new String[] {"Unable to find Runtime OnHost property; hence queried from Server Mbean for Server name=", pServerName};
              _debugLog(lMsg, 30);
            }
        } else {
           error = true;
        } 
      } else {
        error = true;
      } 
    }
    catch(Throwable th){
      _debugLog("Unable to get NodeManager info ", 100, th);
      error = true;
    }
    //Report when the NodeManager info could not be read.
    if(error) {
      String[] lMsg = new String[] {"Can't populate service URL because of Unexpected error!!!"};
      _debugLog(lMsg, 100);
    } 
    _debugLogMthdOut(lMthdNm); 
    // The table holds only the keys that were read, so it can be empty; callers must check each
    // key.
    return lHostInfo;
  }

  private String getAppRuntimeState(String pAppName ) throws Exception
    {
      String retu = null;
      // Invokes isActiveVersion on the application runtime MBean, which must already be set. A
      // non-Boolean result would throw ClassCastException.
      Object lObj = connection.invoke(appRunTimeObj, "isActiveVersion",
                                      new Object[]{pAppName},
                                      new String[]{"java.lang.String"});
      if(lObj != null){
          retu = ((Boolean)lObj).toString();
      }
      return retu;
    }

  /**
   * Returns the prefix for farm or domain based on whether target version is less than 12c or equal to/higher than 12c
   * @param pVersion - target version
   * @return the farm or domain prefix based
   */
  static public String getFarmPrefix(String pVersion)
  {
    String retu = "Farm";
    
    // Versions are compared as real numbers, for example 12.0 and above give "Domain", while
    // 10.134 (11g PS3) gives "Farm".
    if(getDomainVersionRealNumberVal(pVersion)  >= wlVersion12){
      retu = "Domain";
    }
    return retu;
  }
  
  /**
   * Update the ClusterTargetInstance with ServerProperty if ServerProp doesnt exist. Also add proper Member
   * @param pClusterInst
   * @param pServerInst
   */
  private void updateCluster(TargetInstance pClusterInst, TargetInstance pServerInst, String pServerNameInWLS){
    String lMthdNm = "updateCluster";
    if(pClusterInst == null || pServerInst == null){
      return;
    }
    
    String lSName = pServerInst.getName();
    String lSType = pServerInst.getType();
    checkAndUpDateMember(pClusterInst, lSType, lSName);
    
    String lServerProp = pClusterInst.getProperty("ServerNames");
    // pServerNameInWLS must not be null, because trim is called on it.
    String lNewServerName = pServerNameInWLS.trim();
    String lNewProp = null;
    boolean lServerNameExist = false;
    if(!JUtil.isNullOrEmpty(lServerProp)){
      StringTokenizer lSt = new StringTokenizer(lServerProp, ",");
      while(lSt.hasMoreTokens()){
        String lSNameExist = lSt.nextToken();
        lSNameExist = lSNameExist.trim();
        // Names are compared case-sensitively after trimming each comma-separated token.
        if(lNewServerName.equals(lSNameExist)){
          lServerNameExist = true;
          break;
        }
      }
      
      if(!lServerNameExist){
        String lNewValue = lServerProp+","+lNewServerName;
        // The ServerNames value is capped at 10240 characters. Once adding a name would go past
        // that, the name is skipped silently and the old value stays.
        if(lNewValue.length() <= 10*1024){
          lNewProp = lNewValue;
        }else{
          lNewProp = lServerProp;
        }
      }
    } else{
      lNewProp = lNewServerName;
    }
    
    if(!JUtil.isNullOrEmpty(lNewProp)){
      TargetProperties lTPS = pClusterInst.getProperties();
      TargetProperty lTP = new TargetProperty("ServerNames", lNewProp);
      // The old property is removed before the new one is set, so that only one ServerNames value
      // remains.
      lTPS.removeProperty("ServerNames");
      lTPS.setProperty(lTP);
      _debugLog(lMthdNm, "Updated property ServerNames,"+lNewServerName+" Target="+pClusterInst.getType() + "," + pClusterInst.getName(), 10);
    }
  }
  
  //
  //If Member does not exist, then it is added and returns true.
  //
  private boolean checkAndUpDateMember(TargetInstance pInst, String pMemType, String pMemName){
    String lMthdNm = "checkAndUpDateMember";
    boolean lIsExist = false;
    boolean retu = false;
    
    if(pInst == null || pMemType == null || pMemName == null){
      return retu;
    }
    
    Vector lListMem = pInst.getMembers();
    if(!JUtil.isNullOrEmpty(lListMem)){
      int lSize = lListMem.size();
      for(int ii=0;ii<lSize;ii++){
        Member lmem = (Member)lListMem.get(ii);
        if(pMemType.equals(lmem.getType()) && pMemName.equals(lmem.getName())){
          lIsExist = true;
          break;
        }
      }
    }
    
    if(!lIsExist){
      // New members are added with the "Members" association.
      Member lMem = new Member(pMemType, pMemName, "Members");
      pInst.addMember(lMem);
      _debugLog(lMthdNm, "Adding member "+pMemType + "," + pMemName+ " Target="+pInst.getType() + "," + pInst.getName(), 10);
      retu = true;
    }
    return retu;
  }
  
  private List<TargetInstance> getInternalHostTargets()
  {
    String lMthdNm = "getInternalHostTargets";
    _debugLogMthdIn(lMthdNm);
    List<TargetInstance> fmwHostList = null;
    List<String> lFailedHostsList = new ArrayList<String>();
    try
    {
      if(JUtil.isNullOrEmpty(targets)){
        // Returns null, not an empty list, when there are no targets, so callers must check for
        // null.
        return fmwHostList;
      }
      List<String> hostNameList = new ArrayList<String>();
      fmwHostList = new ArrayList<TargetInstance>();
      for(TargetInstance instance : targets.values())
      { 
        
        String hostName = instance.getHost();
        
        // Each host name is resolved once. A name that fails to resolve is remembered so that
        // later targets on the same host do not retry it.
        if (!JUtil.isNullOrEmpty(hostName) &&
            ! hostNameList.contains(hostName) && ! lFailedHostsList.contains(hostName))
        {
              try{
                  FMWHost localHost = new FMWHost(hostName);
                  localHost.setHostProvider(instance.getName(), instance.getType());
                  InetAddress lINetAddr = InetAddress.getByName(hostName);
                  _debugLog("Host = " + hostName  + " InetAddr="+ lINetAddr.getHostAddress()
                            + " Provided by Target Instance = " + instance.getType() + " "  + instance.getName(), 30);
                  localHost.add(lINetAddr);
                  hostNameList.add(hostName);
                  fmwHostList.add(localHost.toTargetInstance());
              } catch(Throwable th){
                if(!lFailedHostsList.contains(hostName)){
                  lFailedHostsList.add(hostName);
                }
                _debugLog("Unable to get ip address of host " + hostName, 50, th);
                // A host that cannot be resolved is left out of the list instead of stopping
                // discovery of the other hosts.
                continue;
              }
        }
      } //End for instance
      _debugLog("Found Hosts count = "+fmwHostList.size());
    } //End try
    catch(Throwable th){
      _debugLog("Failed! getInternalHostTargets ", 50, th);
    }
    _debugLogMthdOut(lMthdNm);
    return fmwHostList;
 }
  
  /**
   * Strips a trailing server directory from the WebLogic home path.
   * @param value
   * @return
   */
  private String getTruncatedWLHomePath(String value) {
    String truncPath = value;
    // Example: with "/" as the separator, "/u01/wlserver/server" becomes "/u01/wlserver". The
    // lastIndex - 1 also drops the separator just before the directory.
    if (value != null && value.endsWith(File.separator + "server"))
    {
      int lastIndex = value.lastIndexOf("server");
      if (lastIndex != -1)
      {
        truncPath = value.substring(0, lastIndex - 1);
      }

    }
    return truncPath;
  }
  
   //Return true if an application is deployed to the domain to which current targetInstance belongs
  //
  private boolean isAppCommitted(String pAppName, ObjectName pObj,
                                 Map<String, List<ObjectName>> pObjMap)
  {
     boolean retu = false;
    // pObjMap maps an application name to its deployment MBeans. The application counts as
    // committed only if one of those MBeans has a Location equal to wlName.
    List<ObjectName> lList = pObjMap.get(pAppName);
    if(JUtil.isNullOrEmpty(lList)){
      return retu;
    }
    
    String partition = pObj.getKeyProperty("Partition");
    //If partition is null, then check if Location matches wlName
    for(int i=0;i<lList.size();i++){
      ObjectName obj = lList.get(i);
      String curLoc = obj.getKeyProperty("Location");
      String curPart = obj.getKeyProperty("Partition");
      if(wlName.equals(curLoc)){
        // With no Partition key on pObj, any matching Location is enough. Otherwise the
        // deployment's Partition must also be equal.
        if(JUtil.isNullOrEmpty(partition)){
          retu = true;
          break;
        }else{
          if(partition.equals(curPart)){
            retu = true;
            break;
          }
        }
      }
    }
    return retu;
  }
  
  /**
   * Removes the target from the list if it is an internal app added by WLS
   * 
   * @param targetList
   * 
   * */
  private void removeInternalApps(List<TargetInstance> targetList) {
	  InternalApps[] innerApps = InternalApps.values();
	  Map<String,InternalApps> innerAppMap = new HashMap<String,InternalApps>();
	  for(InternalApps innerApp : innerApps){
		  innerAppMap.put(innerApp.getSimpleAppName(), innerApp);
	  }
	  
	  // The iterator's remove is used so that the list can be changed while it is being walked.
	  Iterator<TargetInstance> iter = targetList.iterator();
	  while(iter.hasNext()){
		  TargetInstance target = iter.next();
		  String simpleAppName = target.getProperty("simpleAppName");
		  
		  // A target is removed only when its simpleAppName is in the internal list, its type is a
		  // j2ee_application kind, its display name starts with that name, and its serverType
		  // matches. Otherwise it is kept and the reason is logged.
		  if( null != simpleAppName && innerAppMap.containsKey(simpleAppName)){
			  String name = target.getName();
			  String lMsg = "Target with name " + name + " is identified as an inner app"; 
			  _debugLog(lMsg, 10);
			  if (isInternalJ2eeAppType(target, innerAppMap.get(simpleAppName))) { 
				  iter.remove();
				  String lMsg1 = "Target with name " + name + " is removed from the target list"; 
				  _debugLog(lMsg1, 10);
			  }
			  else {
				  String lMsg2 = "Target with name " + name + " was not removed from the target list as it did not meet all the expected criterias for an internal app"; 
				  _debugLog(lMsg2, 10);
			  }
		  }
	  }
  }

  private boolean isInternalJ2eeAppType(TargetInstance target, InternalApps innerApp) {
	  boolean isJ2eeApp = false;
	  if ( ( null != target.getType() ) &&
		   ( target.getType().equalsIgnoreCase("j2ee_application") || 
				   target.getType().equalsIgnoreCase("j2ee_application_cluster") ||
				   target.getType().equalsIgnoreCase("j2ee_application_domain")) ){
		  String displayName = target.getDisplayName();
		  // A null display name keeps the target from being treated as internal.
		  isJ2eeApp = ( null != displayName ) ? displayName.startsWith(innerApp.getSimpleAppName()) : isJ2eeApp;
		  if(isJ2eeApp){
			  String serverType = target.getProperty("serverType");
			  isJ2eeApp = ( null != serverType ) ? serverType.equalsIgnoreCase(innerApp.getServerType()) : false;
		  }
	  }
	  return isJ2eeApp;
  }
  
}
