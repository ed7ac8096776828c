/*
 * Turns the JBoss targets picked in a discovery wizard into managed entities and saves them, with
 * their containment associations, through one connection taken from the execution context.
 * addTargets reads only the first entry of its list and branches on its type. A partition saves
 * its selected member servers and links them to itself, a lone j2ee server is saved as is, a
 * domain goes to addDomainTargets and a standalone server goes to addStandaloneTargets. Domain
 * discovery builds a parent-to-children map with updatePCMap, with the domain over its server
 * groups and each group over its servers; saveTargetAndAssoc then stores all entities first and
 * the associations after. TargetInstance objects become entities through toManagedEntity, which
 * drops blank properties.
 */
package oracle.sysman.as.jboss.uimodel.discovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.as.jboss.uimodel.JBossTargetTableInfo;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.xml.sax.SAXException;

/**
 * Instances carry no fields of their own; the logger and bundle are static and shared by every
 * instance and by the static methods.
 */
public class JBossDiscoveryStep3
{
    /**
     * Same bundle name that the constructor loads by its literal value.
     */
    public static final String UI_MSG_BUNDLE  = "oracle.sysman.as.jboss.uimodel.rsc.JBossMsg";
    private static LoggerWrapper m_log;
    /**
     * Set by each constructor call, so the locale of the most recently built instance applies
     * everywhere. It is null until the first construction, so addDomainTargets throws
     * NullPointerException if it builds a new domain before any instance exists.
     */
    private static ResourceBundle m_bundle;
    
    public static final String HOST_NAME_LOWER	= "Hostname";
    public static final String USER_NAME_UPPER	= "UserName";
    public static final String ALIAS	= "Alias";
    public static final String JBOSS7_PASSWORD	= "Password";
    public static final String JBOSS_AUTH_TYPE	= "authType";
    public static final String HOST_ALIAS	= "HostAlias";
    public static final String SERVER_NAME	= "ServerName";
    public static final String IS_DOMAIN	= "isDomain";
    public static final String KEY_STORE_FILE_UPPER	= "KeyStoreFile";
    public static final String JBOSS_SERVER_GROUP	= "ServerGroup";
    public static final String STATUS	= "status";
    public static final String PARTITION_NODE_LIST	= "PartitionNodeList";
    public static final String OS_PASSWORD	= "OSpassword";
    public static final String OS_USER_NAME	= "OSusername";
    public static final String OS_USER_NAME_WITH_PDP	= "OSusernameWithPdp";
    public static final String NAME	= "name";
    public static final String PARTITION_NAME	= "PartitionName";
    public static final String JNDI_PORT	= "jndiport";
    public static final String JMX_PORT	= "jmxport";
    public static final String SERVICE_URL	= "serviceURL";
    public static final String HOST_NAME	= "hostname";
    public static final String CONFIG	= "config";
    public static final String VERSION	= "version";
    public static final String BASEURL	= "baseURL";
    public static final String HTTP_MGMT_PORT	= "httpMgmtPort";
    public static final String HTTP_LISTEN_PORT	= "httpListenPort";
    public static final String HTTPS_LISTEN_PORT	= "httpsListenPort";
    public static final String SEVEN_FOUR_PLUS	= "740";
    public static final String SEVEN_X	= "711";
    public static final String VERSION_CAT	= "VersionCategory";
    public static final String TGT_VERSION	= "TgtVersion";
    public static final String PREVIEW_PAGE	= "preview";
    public static final String SELECT_NODES_PAGE	= "selectNodes";
    public static final String HOST_CREDENTIALS_PAGE	= "hostcredentials";
    public static final String ADD_APP_SERVER_PAGE	= "addAppServer";
    public static final String EMD_CLIENT	= "EMDClient";
    public static final String EMD_URL	= "EMDUrl";
    public static final String EM_AGENT	= "emAgent";
    public static final String LIB_PATH	= "LIBPath";
    public static final String EM_HOST	= "EMHost";
    public static final String PORT	= "Port";
    public static final String JMX_SERVICE_URL	= "JMXServiceURL";
    public static final String USE_JMX	= "useJMX";
    public static final String PASSWORD	= "password";
    public static final String PARTITION_NODES	= "partitionNodes";
    public static final String INSTALL_HOME	= "installHome";
    public static final String USER_NAME	= "username";
    public static final String CLUSTER_CONTAINS_ASSOC = "cluster_contains";
    /**
     * Association type used for every partition, domain and server-group link saved by addTargets
     * and saveTargetAndAssoc.
     */
    public static final String APP_COMPOSITE_CONTAINTS_ASSOC = "app_composite_contains";
    
    static {
      // Messages from this class are logged under the JBossDiscoveryStep1 class's logger.
      m_log = LoggerWrapper.getLogger(JBossDiscoveryStep1.class); 
     
    }
    
 
    public JBossDiscoveryStep3(Locale locale)
	{
		// Loads the bundle for the given locale into the shared static field;
		// ResourceBundle.getBundle throws MissingResourceException if no bundle is found.
		m_bundle = ResourceBundle.getBundle("oracle.sysman.as.jboss.uimodel.rsc.JBossMsg", locale);
	}
	/**
	 * Only the first element of discTargets is examined, and its members supply the servers, so an
	 * empty list fails at the first next() with NoSuchElementException. emdUrl becomes the agent
	 * of entities built through toManagedEntity. emAgent is both the agentHost value and the key
	 * for the plugin version lookup. A first element of any other type saves nothing.
	 */
	public void addTargets(List<JBossTargetTableInfo> discTargets,String emdUrl,String emAgent)
	throws SAXException, Exception
	{
	  String  useJMX,pluginVersionDeployedOnAgent;
		
    	Iterator serverIt =  discTargets.iterator();
    	
	    // getConnection logs and rethrows if the execution context cannot supply a
	    // connection. The connection is closed when this method ends.
	    Connection conn = getConnection();
	    try {
    	
    	JBossTargetTableInfo jt = (JBossTargetTableInfo)serverIt.next();
    	
	    // Partition: each selected member becomes a jboss_j2eeserver target saved on its own, then
	    // the partition itself is saved and linked to those members.
	    if("jboss_partition".equalsIgnoreCase(jt.getType())){
	       String partName = jt.getName();
	       String version = jt.getVersion();
  	         
	    	// lastDiscovered holds the current time in epoch milliseconds as a string; refreshTime
	    	// holds the localized NA_TEXT message rather than a time.
	    	TargetProperty lastDiscoveredProp = new TargetProperty("lastDiscovered",System.currentTimeMillis() + "", "INSTANCE");
		    TargetProperty isClusterProp = new TargetProperty("is_cluster", "1", "INSTANCE");
		    String refreshTime = m_bundle.getString("NA_TEXT");
	    	TargetProperty ver = new TargetProperty(VERSION, version,"INSTANCE");
		    TargetProperty partitionRefreshTime = new TargetProperty("refreshTime",refreshTime, "INSTANCE");
		    
		    String agentHost =  emAgent;
		    TargetProperty agentHostProp = new TargetProperty("agentHost",agentHost, "INSTANCE");
	        
		    // These five properties go onto the partition entity, which is built directly rather
		    // than through toManagedEntity, so no blank-value filtering applies to them.
		    TargetProperty[] partitionTgtProps = {lastDiscoveredProp,isClusterProp,agentHostProp,ver,partitionRefreshTime};

	    	ArrayList children = new ArrayList<ManageableEntity>();
	    	// serverIt is reassigned to the partition's members and jt is reused for each member,
	    	// so after the loop jt no longer refers to the partition.
	    	serverIt = jt.getMembers().iterator();
	    	
	    	while(serverIt.hasNext()){
	    		jt = (JBossTargetTableInfo)serverIt.next(); 
			    // Unselected members are neither saved nor linked.
			    if(jt.isSelect()){
								  
					String name = jt.getName();
			        String dispName = name;
			        String machineName = jt.getHostname();
			        String port = jt.getPort();
			        String serviceURL = jt.getServiceURL();
			        serviceURL = updateJMXServiceURLWithPort(port, serviceURL);
			        // Reset on each pass, so a failed lookup for this member leaves JMX off
			        // instead of keeping the previous member's result.
			        useJMX = "FALSE";
			        pluginVersionDeployedOnAgent = null;
			        try
			        {
			           pluginVersionDeployedOnAgent = FMWPlugin.getAgentDiscoveryPluginVersion(emAgent);
			        }
			        catch(IllegalArgumentException ex)
			        {
			         m_log.debug("FMWPlugin is not deployed on agent: " + emAgent + "\nException: " + ex.getMessage());
			        }
			             
			        // Plugin versions are compared numerically, part by part. Any version at or
			        // after "12.1.0.4.0" turns JMX on. If the plugin lookup failed,
			        // this stays "FALSE".
			        if(pluginVersionDeployedOnAgent != null && compareVersions(pluginVersionDeployedOnAgent, "12.1.0.4.0") >= 0)
			        {
			           useJMX = "TRUE";
			        }
			        
			        String jmxUserName = jt.getUsername();
			        String jmxPasswd = jt.getPassword();
					// The member's plain name serves as both target name and display name, and
					// pathCh[1] supplies the type.
					String[]pathCh = {name,"jboss_j2eeserver"};
					TargetInstance t = new TargetInstance(pathCh[1],name,dispName,null,null);
					TargetProperties tp = new TargetProperties();
					if(machineName != null && machineName.indexOf("/")!=-1) {
						machineName = machineName.substring(machineName.indexOf("/") +1);
					}
					tp.setValue(HOST_NAME_LOWER, machineName);
					tp.setValue(PORT, port);
					tp.setValue(JMX_SERVICE_URL, serviceURL);
					tp.setValue(USE_JMX, useJMX);
					// Null credentials become empty strings; toManagedEntity later skips any
					// property whose value is blank.
					if(jmxUserName == null)
						jmxUserName = "";
				    tp.setValue(USER_NAME_UPPER, jmxUserName, true);
					if(jmxPasswd == null)
						jmxPasswd = "";
					tp.setValue(PASSWORD, jmxPasswd,true);	
					t.setProperties(tp);
					ManageableEntity mEntity = toManagedEntity(t, emdUrl);
					// Saved immediately, one entity per createEntities call, and kept in children
					// for the association below.
					children.add(mEntity);
					saveTargetViaEntityManager(mEntity,conn);
				}
			}
	    	
	   
	    	ManageableEntity partitionMEntity=new ManageableEntity("jboss_partition", partName);
			partitionMEntity.setProperties(partitionTgtProps);
	    	saveTargetViaEntityManager(partitionMEntity,conn);
            // The association is saved last, with the partition as source and the saved members as
            // destinations; when no member is selected the destination list is empty.
            saveAssociations(conn,partitionMEntity,children,APP_COMPOSITE_CONTAINTS_ASSOC); 
	    }else if("jboss_j2eeserver".equalsIgnoreCase(jt.getType())){
	    	
    		//If j2eeserver, save and return
    		String jmxUserName = jt.getUsername();
	        String jmxPasswd = jt.getPassword();
      		   		
			// Built like a partition member, but the service URL keeps its original port and the
			// target is saved without any association.
			String name = jt.getName();
	        String dispName = name;
	        String machineName = jt.getHostname();
	        String port = jt.getPort();
	        String serviceURL = jt.getServiceURL();
	        useJMX = "FALSE";
	        pluginVersionDeployedOnAgent = null;
	        try
	        {
	           pluginVersionDeployedOnAgent = FMWPlugin.getAgentDiscoveryPluginVersion(emAgent);
	        }
	        catch(IllegalArgumentException ex)
	        {
	         m_log.debug("FMWPlugin is not deployed on agent: " + emAgent + "\nException: " + ex.getMessage());
	        }
      		         
	        if(pluginVersionDeployedOnAgent != null && compareVersions(pluginVersionDeployedOnAgent, "12.1.0.4.0") >= 0)
	        {
	           useJMX = "TRUE";
	        }
      		        
	        
			String[]pathCh = {name,"jboss_j2eeserver"};
			TargetInstance t = new TargetInstance(pathCh[1],name,dispName,null,null);
			TargetProperties tp = new TargetProperties();
			if(machineName != null && machineName.indexOf("/")!=-1) {
				machineName = machineName.substring(machineName.indexOf("/") +1);
			}
			tp.setValue(HOST_NAME_LOWER, machineName);
			tp.setValue(PORT, port);
			tp.setValue(JMX_SERVICE_URL, serviceURL);
			tp.setValue(USE_JMX, useJMX);
			if(jmxUserName == null)
				jmxUserName = "";
			tp.setValue(USER_NAME_UPPER, jmxUserName, true);
			if(jmxPasswd == null)
				jmxPasswd = "";
			tp.setValue(PASSWORD, jmxPasswd,true);
			String keyStoreFile = "";
			if(keyStoreFile == null)
				keyStoreFile = "";
    		
			t.setProperties(tp);
			
			ManageableEntity mEntity = toManagedEntity(t, emdUrl);
			saveTargetViaEntityManager(mEntity,conn);
			
    		
    	}else if("jboss_domain".equalsIgnoreCase(jt.getType())){

    		{
    			JBossTargetTableInfo rootTarget = jt;
			    // For example, host "h1" and management port "9990" give "/h1/9990";
			    // addDomainTargets prefixes every group and server target name with it.
			    String domainTargetName = "/"+rootTarget.getHostname()+"/"+rootTarget.getHttpMgmtPort();

			    addDomainTargets(rootTarget, domainTargetName, emdUrl,conn,emAgent);
				// Closed here and again in the finally block; JDBC defines close on an already
				// closed Connection as a no-op.
				conn.close();	
			}
    	}else if("jboss_app_server".equalsIgnoreCase(jt.getType())){

    		{
    			JBossTargetTableInfo rootTarget = jt;
			    // The standalone server is saved alone, with no associations.
			    addStandaloneTargets(rootTarget, emdUrl,conn);
				conn.close();	
			}
    	}
	    } finally {
	      // Runs for every branch, including when a save throws.
	      conn.close();
	    }

	}
	
	/**
	 * Builds the domain entity, each selected server group under it and each selected server under
	 * each group, collecting them in meList in that order and recording parent-child links in
	 * pcmap. Nothing is saved until saveTargetAndAssoc at the end, so a failure while building
	 * saves nothing from this call.
	 */
	public static void addDomainTargets(JBossTargetTableInfo rootTarget, String domainTargetName, String emdUrl,Connection conn,String emAgent)
	throws SAXException, Exception
	{
      Map<ManageableEntity,List<ManageableEntity>> pcmap = new HashMap<ManageableEntity,List<ManageableEntity>>();
	  List<ManageableEntity> meList = new ArrayList<ManageableEntity>();
	  
	  boolean newDomain = rootTarget.getIsNew();
	  
	  // For example, name "dom" and port "9990" give the display name "dom_9990".
	  String dispName = rootTarget.getName() + "_" + rootTarget.getHttpMgmtPort();

	  ManageableEntity domainME = new ManageableEntity(rootTarget.getType(),domainTargetName);
	  domainME.setDisplayName(dispName);
	  domainME.setAgent(emdUrl);
      // Properties are attached only while the root is marked new. The flag is then cleared on
      // rootTarget, so a later call with the same object saves the domain entity without these
      // properties.
      if(newDomain) {
    	  // Exactly eleven slots, filled in order from 0 to 10 below; adding a property means
    	  // enlarging the array.
    	  TargetProperty[] domainTgtProps = new TargetProperty[11];
	      TargetProperty lastDiscoveredProp = new TargetProperty("lastDiscovered",System.currentTimeMillis() + "", "INSTANCE");
	      domainTgtProps[0] = lastDiscoveredProp;
		  TargetProperty baseurl = new TargetProperty(BASEURL,rootTarget.getBaseURL(), "INSTANCE");
		  domainTgtProps[1] = baseurl;
		  TargetProperty ver = new TargetProperty(VERSION,rootTarget.getVersion(),"INSTANCE");
		  domainTgtProps[2] = ver;
	      TargetProperty domainServerHostProp = new TargetProperty("DomainServerHost",rootTarget.getHostname(), "INSTANCE");
	      domainTgtProps[3] = domainServerHostProp;
	      TargetProperty domainPortProp = new TargetProperty(HTTP_MGMT_PORT,rootTarget.getHttpMgmtPort(), "INSTANCE");
	      domainTgtProps[4] = domainPortProp;
	      TargetProperty authTypeProp = new TargetProperty(JBOSS_AUTH_TYPE,rootTarget.getAuthType(),"INSTANCE");
	      domainTgtProps[5] = authTypeProp;
	      
	      TargetProperty usernameProp = new TargetProperty(ALIAS,rootTarget.getUsername(),"INSTANCE");
	      domainTgtProps[6] = usernameProp;
	  
	      TargetProperty passwordProp = new TargetProperty(JBOSS7_PASSWORD,rootTarget.getPassword(),"INSTANCE");
	      domainTgtProps[7] = passwordProp;
	      TargetProperty isClusterProp = new TargetProperty("is_cluster", "1", "INSTANCE");
	      domainTgtProps[8] = isClusterProp;      
	      
	      String refreshTime = m_bundle.getString("NA_TEXT");
	      TargetProperty domainRefreshTime = new TargetProperty("refreshTime",refreshTime, "INSTANCE");
	      domainTgtProps[9] = domainRefreshTime;
	      
	      String agentHost =  emAgent;
	      TargetProperty agentHostProp = new TargetProperty("agentHost",agentHost, "INSTANCE");
	      domainTgtProps[10] = agentHostProp;
	      
	      domainME.setProperties(domainTgtProps);
	      rootTarget.setIsNew(false);
      }
      // The domain is added whether or not it is new. updatePCMap with a null child gives it an
      // empty list, so the domain is a parent key even when no group is selected.
      meList.add(domainME);
      
	  pcmap = updatePCMap(domainME,null,pcmap);
	  
	  Iterator<JBossTargetTableInfo> sgIt = rootTarget.getMembers().iterator();
	  while (sgIt.hasNext())
	  {
        JBossTargetTableInfo jt = sgIt.next();
        jt.getIsNew();
        
        // An unselected group is skipped along with all of its servers, even selected ones.
        if(jt.isSelect()) {
        
	        String dispName1 = jt.getName();
	        // Group target name, for example "/h1/9990/main-server-group"; its display name is the
	        // bare group name.
	        String targetName1 = domainTargetName+"/"+jt.getName();
		    TargetInstance t1 = new TargetInstance(jt.getType(), targetName1, dispName1, null, null);
			
	        TargetProperty lastDiscoveredProp = new TargetProperty("lastDiscovered",System.currentTimeMillis() + "", "INSTANCE");
	        TargetProperty isClusterProp = new TargetProperty("is_cluster", "1", "INSTANCE");
            String agentHost =  emAgent;
            TargetProperty agentHostProp = new TargetProperty("agentHost",agentHost, "INSTANCE");
		    
		    
		    TargetProperty hostname = new TargetProperty(HOST_NAME_LOWER,jt.getHostname(),"INSTANCE");
	        
		    
		    // The group's properties come from this array, set after conversion, since t1 was
		    // given none.
		    TargetProperty[] serverGroupProps = {lastDiscoveredProp,isClusterProp,agentHostProp,hostname};
				
		    ManageableEntity serverGroupME = toManagedEntity(t1, emdUrl);
		    serverGroupME.setProperties(serverGroupProps);
		    serverGroupME.setDisplayName(dispName1);
		    meList.add(serverGroupME);
		    
		    pcmap = updatePCMap(domainME,serverGroupME,pcmap);
	
			Iterator<JBossTargetTableInfo> itr = jt.getMembers().iterator();
			
			while(itr.hasNext()){
				JBossTargetTableInfo server = itr.next();
				if(server.isSelect()) {
					String versionCat = null;
	        
					// For example, host "hostA" and server "server-one" give the display name
					// "hostA_server-one" and the target name "/h1/9990/hostA/server-one".
					String dispName2 = server.getHostname()+"_"+server.getName();
		
					String targetName2 = domainTargetName+"/"+server.getHostname()+"/"+server.getName();
					TargetInstance t2 = new TargetInstance(server.getType(),targetName2,dispName2,null,null);
					TargetProperties tp2 = new TargetProperties();
					
					tp2.setValue(HOST_NAME_LOWER,server.getHostname());
					tp2.setValue(HTTP_MGMT_PORT,server.getHttpMgmtPort());
					tp2.setValue(HTTP_LISTEN_PORT,server.getHttpListenPort());
					tp2.setValue(HTTPS_LISTEN_PORT,server.getHttpsListenPort());
			 
		            // The category comes from the domain root's version, while the VERSION
		            // property below stores the server's own version.
		            String version = rootTarget.getVersion();
		            // The first three dotted parts are compared numerically with "7.4.0".
		            // "7.4.0" or later gives the category "74plus". "7.1.1" gives "71x". With fewer than three parts
		            // versionCat stays null and the property is dropped.
		            String res[] = version.split("\\.");
		            if(res.length > 2) {
		            if(compareVersions(res[0] + "." + res[1] + "." + res[2], "7.4.0") >= 0) {
		        	   versionCat = "74plus";
		          	} else {
		        	   versionCat = "71x";
		            }    
		          }
					tp2.setValue(VERSION,server.getVersion());
					tp2.setValue(SERVER_NAME,server.getName());
					tp2.setValue(HOST_ALIAS,server.getAliasHost());
					tp2.setValue(IS_DOMAIN,String.valueOf(server.isNotDomain()));
					tp2.setValue(ALIAS,server.getUsername(),true);
					tp2.setValue(JBOSS7_PASSWORD,server.getPassword(),true);
					tp2.setValue(BASEURL,server.getBaseURL());
					tp2.setValue(JBOSS_AUTH_TYPE,server.getAuthType());
					tp2.setValue(JBOSS_SERVER_GROUP,server.getServerGroup());
					tp2.setValue(VERSION_CAT,versionCat);
					t2.setProperties(tp2);
					t2.setDisplayName(dispName2);
					ManageableEntity mE = toManagedEntity(t2, emdUrl);
					meList.add(mE);
					// Links the server under its group, whose key was created when the group was
					// added.
					pcmap = updatePCMap(serverGroupME,mE,pcmap);
				}
			}
	        
	      }//end if select jt
	  }

	  // Saves every collected entity in one call, then the associations.
	  saveTargetAndAssoc(meList,pcmap,conn);
	
	}
	
	/**
	 * A null meList saves nothing, not even associations. Parents with null or empty child lists
	 * get no association call. Parents are visited in the map's iteration order, which a HashMap
	 * does not fix. Exceptions propagate unchanged.
	 */
	public static void saveTargetAndAssoc(List<ManageableEntity> meList ,Map<ManageableEntity,List<ManageableEntity>> assocMap,Connection conn)throws Exception{
		  try{
			  if(meList!=null){
				saveTargetViaEntityManager(meList,conn);
				if (assocMap != null && assocMap.size()>0){
			  		Set<ManageableEntity> parents = assocMap.keySet();
			  		for(ManageableEntity sourceTarget:parents){
					  List<ManageableEntity> children = assocMap.get(sourceTarget);
					  if(children!=null && children.size()>0)
					  saveAssociations(conn,sourceTarget,children,APP_COMPOSITE_CONTAINTS_ASSOC);
			  		}
				}
			  }
		  }catch(Exception ex){
			  throw ex;
		  }
	  }
	
	 /**
	  * Saves the whole list in a single createEntities call with the flag true; the three checked
	  * exception types are logged and rethrown unchanged.
	  */
	 public static void saveTargetViaEntityManager(List<ManageableEntity> p_mEntities,Connection conn)
	    throws EntityException,SQLException,EMPluginDeploymentException
	    {
	    	m_log.debug("saveTargetViaEntityManager called:");
	    	try{
		        EntityManager lEntityMgr =  EntityManager.instance();
		        // The array is sized to the list, so an empty list passes an empty array.
		        ManageableEntity[] lMEntityArr = new ManageableEntity[p_mEntities.size()];
		        int i=0;
		        for(ManageableEntity me:p_mEntities){
		        	lMEntityArr[i++]=me;
		        }
		        
		        lEntityMgr.createEntities(conn,lMEntityArr,true);
	    	}
	    	catch(EntityException entEx)
	    	{
	    		m_log.error(entEx.getMessage(), entEx);
	    		throw entEx;
	    	}
	    	catch(SQLException sqlEx)
	    	{
	    		m_log.error(sqlEx.getMessage(), sqlEx);
	    		throw sqlEx;
	    	}
	    	catch(EMPluginDeploymentException e)
	    	{
	    		m_log.error(e.getMessage(), e);
	    		throw e;
	    	}
	    }
	
	/**
	 * Unlike saveTargetAndAssoc, this saves each parent and each child with its own createEntities
	 * call and links each parent to its children, all with the given association type. A null or
	 * empty map saves nothing, and every key must map to a non-null list.
	 */
	public static void saveTargets(Map<ManageableEntity,List<ManageableEntity>> pcmap,String assocType,Connection conn,ManageableEntity domainME)
	throws Exception
	{
	  if(pcmap == null)
	    return;
	  List<ManageableEntity> parentList = new ArrayList<ManageableEntity>();
	  if (pcmap != null && pcmap.size()>0)
	  {
	  	Set<ManageableEntity> parentSet = pcmap.keySet();
	  	for(ManageableEntity me : parentSet)
	  	{
		  saveTargetViaEntityManager(me,conn);
		  List<ManageableEntity> children = pcmap.get(me);
		  for(ManageableEntity child:children){
			  saveTargetViaEntityManager(child,conn);
		  }
		  saveAssociations(conn,me,children,assocType);
	  	  parentList.add(me);
		}
		// One association call from domainME to all parents, made after each parent's own children
		// are linked.
		saveAssociations(conn,domainME,parentList,assocType);
	  }
	  	
	}
	
	/**
	 * Adds child to the parent's list, creating an empty list the first time the parent is seen; a
	 * null child only registers the parent. The given map is changed in place and returned.
	 * Duplicates are not filtered, so adding the same child twice lists it twice.
	 */
	public static Map<ManageableEntity,List<ManageableEntity>> updatePCMap(ManageableEntity parent,ManageableEntity child,Map<ManageableEntity,List<ManageableEntity>> pcmap)
	{
	    List<ManageableEntity> lAssocMem = pcmap.get(parent);
	    if(lAssocMem == null)
	    {
	      lAssocMem = new ArrayList<ManageableEntity>();
	      pcmap.put(parent,lAssocMem);
	    }                
	    if(child != null)
	      lAssocMem.add(child);
	    return pcmap;
	}
	
	/**
	 * Builds and saves one standalone server target with no associations. For example, host "h1",
	 * name "srv" and port "9990" give the target name "/h1/srv/9990" and the display name
	 * "h1_srv_9990".
	 */
	public void addStandaloneTargets(JBossTargetTableInfo rootTarget, String emdUrl,Connection conn)
	throws SAXException, Exception
	{
      String versionCat = null;
      String targetName = "/"+rootTarget.getHostname()+"/"+rootTarget.getName()+"/"+rootTarget.getHttpMgmtPort();
      String dispName = rootTarget.getHostname()+"_"+rootTarget.getName()+"_"+rootTarget.getHttpMgmtPort();
      TargetInstance t = new TargetInstance(rootTarget.getType(), targetName, dispName, null, null);
      TargetProperties tp = new TargetProperties();
	  tp.setValue(HOST_NAME_LOWER,rootTarget.getHostname());
	  tp.setValue(HTTP_MGMT_PORT,rootTarget.getHttpMgmtPort());
	  tp.setValue(HTTP_LISTEN_PORT,rootTarget.getHttpListenPort());
	  tp.setValue(HTTPS_LISTEN_PORT,rootTarget.getHttpsListenPort());
	  tp.setValue(ALIAS,rootTarget.getUsername(),true);
	  tp.setValue(JBOSS7_PASSWORD,rootTarget.getPassword(),true);
 
      String version = rootTarget.getVersion();
      // The same three-part numeric comparison as for domain servers. "7.4.0" or later gives the
      // category "74plus". Fewer than three parts leave versionCat null, and the property is
      // not stored.
      String res[] = version.split("\\.");
      if(res.length > 2) {
      if(compareVersions(res[0] + "." + res[1] + "." + res[2], "7.4.0") >= 0) {
    	  versionCat = "74plus";
      }else {
    	  versionCat = "71x";
      }
      }
	  tp.setValue(VERSION,rootTarget.getVersion());
	  tp.setValue(BASEURL,rootTarget.getBaseURL());
	  tp.setValue(JBOSS_AUTH_TYPE,rootTarget.getAuthType());
	  // Always "false" here; domain servers take their value from isNotDomain.
	  tp.setValue(IS_DOMAIN,String.valueOf(false));
	  tp.setValue(VERSION_CAT,versionCat);
	  t.setProperties(tp);
	  t.setDisplayName(dispName);
	  ManageableEntity mE = toManagedEntity(t, emdUrl);
	  saveTargetViaEntityManager(mE,conn);	
    }
	
	/**
	 * Copies dest into an array of exactly its size and saves one association of assocType from
	 * src to each entry in a single call. dest must hold only ManageableEntity objects, because
	 * toArray into this array type rejects others with ArrayStoreException. A null src or dest
	 * fails at the debug log.
	 */
	public static void saveAssociations(Connection conn,ManageableEntity src, List dest,String assocType)
		throws AssociationException, SQLException
  {
    m_log.debug("saveAssociations:src:"+src.getName());
    m_log.debug("saveAssociations:dest size:"+dest.size());
    ManageableEntity[] destMEArr = new ManageableEntity[dest.size()];
    dest.toArray(destMEArr);
    AssociationManager mgr = AssociationManager.instance();
    mgr.saveAssocInstances(conn,assocType,src,destMEArr,null);
  
  }
	  private static Connection getConnection()
		throws SQLException
		{
		 	Connection conn = null;
		 	try
		 	{
			 conn = EMExecutionContext.getExecutionContext().getConnection();
	        }
		 	catch(SQLException ex)
		 	{
			 // The SQLException is logged before being rethrown to the caller.
			 m_log.error("Error while creating connection");
			 throw ex;
		 	}
			 return conn;
		}
	 /**
	  * Copies type, name, host, display name and agent from the instance, then keeps only
	  * properties with non-blank values. Kept properties with no type get "INSTANCE", which
	  * changes the original TargetProperty object.
	  */
	 public static ManageableEntity toManagedEntity(TargetInstance pInstance,String emdUrl)
		  throws Exception
		  {
		    ManageableEntity mEntity = null;
		    m_log.debug("JBossDiscoveryStep3:toManagedEntity called:Type="+pInstance.getType());
		    m_log.debug("JBossDiscoveryStep3:toManagedEntity called:Name="+pInstance.getType());
		    m_log.debug("JBossDiscoveryStep3:toManagedEntity called:emdUrl="+emdUrl);
	        
		    mEntity = new ManageableEntity(pInstance.getType(),pInstance.getName());
		    mEntity.setHostName(pInstance.getHost());
		    mEntity.setAgent(emdUrl);
		    mEntity.setDisplayName(pInstance.getDisplayName());
	      
		    TargetProperties pProps = pInstance.getProperties();
		    ArrayList lList = new ArrayList();
		    {
		      Enumeration lElements=pProps.elements();
		      while(lElements.hasMoreElements())
		      {
		        TargetProperty tgtProp = (TargetProperty)(lElements.nextElement());
		        String tgtPropValue = tgtProp.getValue();
		        // Null or whitespace-only values, such as "  ", are skipped before logging and
		        // conversion.
		        if(tgtPropValue == null || tgtPropValue.trim().equals("")){
		        	continue;
		        }
		        m_log.debug("JBossDiscoveryStep3:toManagedEntity:Property Name="+tgtProp.getName());
		        // Values of properties whose isEncrypted is true are kept out of the debug log.
		        if(!tgtProp.isEncrypted()){
		        	m_log.debug("JBossDiscoveryStep3:toManagedEntity:Property Value ="+tgtProp.getValue());
		        	}
		        m_log.debug("JBossDiscoveryStep3:toManagedEntity:Property Type="+tgtProp.getType());
		        String propType = tgtProp.getType();
		        if(propType == null)
		        {
		          tgtProp.setType("INSTANCE");
		        }
		        lList.add(tgtProp);
		      }
		    }
		    TargetProperty lPropsArray[] = new TargetProperty[lList.size()];
		    lList.toArray(lPropsArray);
		    mEntity.setProperties(lPropsArray);
		    return mEntity;
		  }
	    /**
	     * Single-entity form of the list overload: wraps the entity in a one-element array and
	     * calls createEntities the same way.
	     */
	    public static void saveTargetViaEntityManager(ManageableEntity p_mEntity,Connection conn)
	    throws EntityException,SQLException,EMPluginDeploymentException
	    {
	    	m_log.debug("JBossDiscoveryStep3:saveTargetViaEntityManager called:Name="+p_mEntity.getName());
	    	try
	    	{
		        EntityManager lEntityMgr =  EntityManager.instance();
		        ManageableEntity[] lMEntityArr = new ManageableEntity[1];
		        lMEntityArr[0]=p_mEntity;
		        
		        lEntityMgr.createEntities(conn,lMEntityArr,true);
	    	}
	    	catch(EntityException entEx)
	    	{
	    		m_log.error(entEx.getMessage(), entEx);
	    		throw entEx;
	    	}
	    	catch(SQLException sqlEx)
	    	{
	    		m_log.error(sqlEx.getMessage(), sqlEx);
	    		throw sqlEx;
	    	}
	    	catch(EMPluginDeploymentException pluginEx)
	    	{
	    		m_log.error(pluginEx.getMessage(), pluginEx);
	    		throw pluginEx;
	    	}
	    }
	    
	    // Replaces the port that precedes "/jmx" (or the end of the URL) with the given port
	    private static String updateJMXServiceURLWithPort(String port, String jmxServiceURL)
		{
			int m;
			// lastIndexOf picks the final "/jmx", for example the one that starts "/jmxrmi"; a
			// null URL fails here with NullPointerException.
			int tempIndex = jmxServiceURL.lastIndexOf("/jmx");
			if(tempIndex == -1)
			  tempIndex = jmxServiceURL.length();
			// Scans back from just before "/jmx" (or the end) to the nearest ':'. A URL with no
			// ':' there runs past index 0 and throws StringIndexOutOfBoundsException.
			for(m = tempIndex - 1 ; jmxServiceURL.charAt(m) != ':' ; m--);
			// Example without "/jmx": "host:1090" with port "2000" gives "host:2000".
			jmxServiceURL = jmxServiceURL.substring(0, m+1) + port + jmxServiceURL.substring(tempIndex, jmxServiceURL.length());
			return jmxServiceURL;
		}

	    // Compares dot-separated versions numerically, part by part; missing parts count as 0
	    private static int compareVersions(String v1, String v2)
		{
			String[] a = v1.split("\\.");
			String[] b = v2.split("\\.");
			for(int i = 0; i < Math.max(a.length, b.length); i++)
			{
				long x = versionPart(a, i);
				long y = versionPart(b, i);
				// Results are only -1, 0 or 1, and callers test only the sign.
				if(x != y)
				  return x < y ? -1 : 1;
			}
			return 0;
		}

	    // Returns the leading digits of the given part as a number, or 0 if absent
	    private static long versionPart(String[] parts, int i)
		{
			long n = 0;
			if(i < parts.length)
			  for(int k = 0; k < parts[i].length() && parts[i].charAt(k) >= '0' && parts[i].charAt(k) <= '9'; k++)
			    n = n * 10 + (parts[i].charAt(k) - '0');
			return n;
		}

}
