/*
 * Backs a page that creates a WebLogic cluster and moves chosen managed servers into it.
 * initializeData seeds default cluster settings in m_info and fills m_servers from the
 * weblogic_j2eeserver targets of the domain behind the MAS connection, leaving out the admin
 * server. getServersCompTreeModel shows that list as a fully expanded tree. createCluster rejects
 * a name already used by a server, then opens an edit session and creates and configures the
 * cluster. It assigns the selected servers, saves, activates and polls the activation task, and
 * then enables JRF on the new cluster target, posting each step to a MessageStore through
 * showProgress.
 */
package oracle.sysman.emas.model.postInstallConfig.core;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emas.model.postInstallConfig.ASComponentInfo;
import oracle.sysman.emas.model.postInstallConfig.InstalledASComponentsModel;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class CreateWeblogicClusterModel  extends EMASObject{
	private static final Logger s_log = Logger.getLogger(CreateWeblogicClusterModel.class.getName(), PicMsg4Log.class.getName());

	public static final String BEAN_NAME = "viewScope.emas_model_postInstallConfig_core_CreateWeblogicClusterModel";

	/**
	 * Page-bound cluster settings; initializeData fills in defaults, but createCluster takes its
	 * settings from its own parameter and does not read this field.
	 */
	private WeblogicClusterInfo m_info = new WeblogicClusterInfo();
	public  MBeanServerConnection m_testConnection =null;
	private String m_wlsPassword;
	private boolean m_jrfEnabled = true;
	
	/**
	 * Server rows for the tree, in ascending component-name order because they come from a
	 * TreeMap; stays null until initializeData succeeds or setServers is called.
	 */
	private List<ASComponentInfo> m_servers;
	/**
	 * One disclosure state shared across calls; getServersCompTreeModel rebinds it to each new
	 * tree model.
	 */
	private RowKeySet m_treeDisclosureState = new RowKeySetTreeImpl();
	/**
	 * Resolved once per instance with the locale seen at construction; every progress text in
	 * createCluster comes from this bundle.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(
			PicMsg.class.getName(), getLocale());
	public CreateWeblogicClusterModel()
	{
	}
	
	public RowKeySet getDisclosureTreeState() {
		return m_treeDisclosureState;
	}
	/**
	 * A new model is built on every call, with children read from each ASComponentInfo's
	 * childComponents property, and addAll re-expands every row, so rows a user collapsed are
	 * expanded again on the next call.
	 */
	public TreeModel getServersCompTreeModel() {
		
		TreeModel treeModel = new ChildPropertyTreeModel(m_servers,"childComponents");
		m_treeDisclosureState.setCollectionModel(treeModel);
		m_treeDisclosureState.addAll();
		return treeModel;
	}	
	/**
	 * Reads the Name key of a com.bea Domain MBean, then returns the internal name of the
	 * weblogic_domain target whose display name equals it; for example, Name=base_domain picks the
	 * target displayed as base_domain. Returns null when no target matches and throws when the
	 * query finds no Domain MBean.
	 */
	public static String getDomainTargetName(MBeanServerConnection conn) throws java.io.IOException, MalformedObjectNameException, Exception
	{
		Set<ObjectName> targets = conn.queryNames(new ObjectName("com.bea:Type=Domain," + "*"), null);
		if (targets == null || targets.size() == 0)
		{
			throw new Exception("Can not find Domain mbean.");
		}
		// The Set has no defined order, so if the query returns several Domain MBeans, which one
		// is used is not fixed.
		ObjectName domainON = (ObjectName)targets.toArray()[0];
		String domainName = domainON.getKeyProperty("Name");
		TargetManager manager = TargetManager.getInstance();
		// get weblogic_domain targets
		Collection<TargetInstance> weblogicDomainSet = manager.getTargetsByType("weblogic_domain");
		for (TargetInstance instance : weblogicDomainSet) {
			if(domainName!=null && domainName.equals(instance.getDisplayName()))
			{
				return instance.getName();
			}
		}
		return null;
	}
	
	/**
	 * Any exception, including a missing Domain MBean, is logged and swallowed, so m_servers keeps
	 * its previous value, which is null on the first run.
	 */
	@Override
	public void initializeData() {
		try {
			m_wlsPassword = ""; 
			
			m_info.setClusterMessagingMode("Unicast");
			m_info.setMulticastAddress("239.192.0.0");
			m_info.setMulticastPort(7001);
			m_info.setName("");
			m_info.setClusterBroadcastChannel("");
			
			MBeanServerConnection conn = getMasConn();
		

			// The domain target name may be null here and is handed to the per-target domain
			// filter unchanged.
			TreeMap<String,ASComponentInfo> componentsMap4Server = getASComponentList4Server(conn, getDomainTargetName(conn));
			m_servers = new ArrayList<ASComponentInfo>();

			for (String compName : componentsMap4Server.keySet()) {
				ASComponentInfo info = componentsMap4Server.get(compName);
				m_servers.add(info);
				}
		
		} catch (Exception ex) {
			EMASConnectionFactory.logThrowable(ex);
		}
	}
	/**
	 * A status or messageType of -1 leaves that field unset on the message; the text is also
	 * logged at fine level before it is added to the store.
	 */
	private static void showProgress(MessageStore store, String messageStoreId, String info, int lifecycle
			,int status, int messageType)
	{
		EMASConnectionFactory.logFine(info);
		ProgressMessage progMsg = new ProgressMessage();
		progMsg.setMessageStoreIdentifier(messageStoreId);
		progMsg.setInfo(info);
		progMsg.setTaskLifeCycle(lifecycle);
		if(status != -1)
		{
			progMsg.setTaskStatus(status);
		}
		if(messageType != -1)
		{
			progMsg.setMessageType(messageType);
		}
		store.addMessage(progMsg);
	}
	
	/**
	 * Does nothing for a null cfg. undo and cancelEdit each sit in their own try, so cancelEdit is
	 * still attempted when undo fails, and no error leaves this method.
	 */
	private static void rollbackEdit(MBeanServerConnection conn, ObjectName cfg)
	{
		if (cfg == null)
		{
			return;
		}
		try {
			conn.invoke(cfg,"undo",new Object[]{},new String [] {});
		} catch (Exception e) {
			EMASConnectionFactory.logThrowable(e);
		}
		try {
			conn.invoke(cfg,"cancelEdit",new Object[]{},new String [] {});
		} catch (Exception e) {
			EMASConnectionFactory.logThrowable(e);
		}
	}
	
	/**
	 * Joins the display names of the server's j2ee_application members with ", ", so apps A and B
	 * give "A, B". Returns null when the member list is null or holds no application.
	 */
	private static String getApplicationsString4Server(TargetInstance serverInst) throws TargetException {
		String applicationsString = null;
		
		TargetManager manager = TargetManager.getInstance();
		
		Vector vector = serverInst.getMembers();
		if(vector != null)
		{
			for (int i=0; i<vector.size(); i++) 
			{
				Member ct = (Member)vector.get(i);
				
				if ("j2ee_application".equals(ct.getType()))
				{
					TargetInstance appInst = manager.getTargetInstance(ct.getName(), ct.getType());
					
					String appName = appInst.getDisplayName();
					
					// An empty first display name counts as no name yet, so the next name replaces
					// it instead of producing a leading separator.
					if(applicationsString == null || applicationsString.length() == 0)
					{
						applicationsString = appName;
					}
					else
					{
						String oldStr = applicationsString;
						applicationsString = oldStr +", " + appName;
					}
				}
			}
		}
		
		return applicationsString;
	}
	
	public static String getApplicationsString4ServerAndCluster(MBeanServerConnection connection, String name) throws TargetException, MalformedObjectNameException, MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException {
		String applicationsString = "";

		return applicationsString;
	}

	/**
	 * Builds one ASComponentInfo per weblogic_j2eeserver target that isTargetInDomain accepts.
	 * Each one gets its cluster, applications and status filled in, and the result is keyed by
	 * component name, so a later target with the same name replaces an earlier one.
	 */
	public static TreeMap<String,ASComponentInfo> getASComponentList4Server(MBeanServerConnection connection, String domainName) throws Exception {

        
		TreeMap<String,ASComponentInfo> componentsMap = new TreeMap<String,ASComponentInfo>();

		TargetManager manager = TargetManager.getInstance();
		
		Collection<TargetInstance> wlsServerCollection = manager.getTargetsByType("weblogic_j2eeserver");

		for (TargetInstance targetInstanceWeblogicServer : wlsServerCollection) {
			if(!InstalledASComponentsModel.isTargetInDomain(manager, targetInstanceWeblogicServer, domainName))
			{
				continue;
			}
			ASComponentInfo asComponentInfo4WeblogicServer = InstalledASComponentsModel.getCompInfo(targetInstanceWeblogicServer);

			//get admin service name and filter out admin server
            String adminName = InstalledASComponentsModel.getAdminServerName(connection);
            // The admin server name is fetched again for each target; a null name filters out
            // nothing.
            if(adminName != null && adminName.equals(asComponentInfo4WeblogicServer.getComponentName()))
            {
            	continue;
            }
            
            //get server cluster
            if (targetInstanceWeblogicServer.getMemberships().size() > 0)
    		{
            	// Only the first membership is examined, so a server whose first parent is not a
            	// weblogic_cluster gets no cluster even if a later membership is one.
            	CompositeTarget parentCluster = (CompositeTarget)targetInstanceWeblogicServer.getMemberships().get(0);
    			if ("weblogic_cluster".equals(parentCluster.getType()))
    			{
    				TargetInstance clusterTargetInstance = manager.getTargetInstance(
    						parentCluster.getName(), 
    						parentCluster.getType());
    				asComponentInfo4WeblogicServer.setCluster(clusterTargetInstance.getDisplayName());
    			}
    		}
            //get server application
			asComponentInfo4WeblogicServer.setApplications(CreateWeblogicClusterModel.getApplicationsString4Server(targetInstanceWeblogicServer));
            
            //get server status
            asComponentInfo4WeblogicServer.setIntStatus(InstalledASComponentsModel.getServerStatus(connection, asComponentInfo4WeblogicServer.getComponentName()));
        
			componentsMap.put(asComponentInfo4WeblogicServer.getComponentName(), asComponentInfo4WeblogicServer);
		}

		return componentsMap;
	}
	
	/**
	 * Returns true only when activation reaches state 4 and enableJRF succeeds. Every other
	 * outcome posts a final message and returns false, and exceptions thrown inside the try are
	 * caught rather than propagated.
	 */
	public boolean createCluster(WeblogicClusterInfo info, List<ASComponentInfo> selectedComps, MBeanServerConnection conn, ProgressRegionParam param, String messageStoreId) throws Exception {
		long timeBefore = System.currentTimeMillis(); 
		
		ObjectName cfg = null;
		MessageStore messageStore = null;

		try
        {
			// Holds the cluster name as {0} for the duplicate, creating and success messages.
			Object []args = new Object[1];
			args[0] = info.getName();
			
			// The EditService's ConfigurationManager attribute supplies the edit-session handle
			// used for startEdit, save, activate and rollback.
			ObjectName es = new ObjectName( "com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean" );
            messageStore = MessageStore.getInstance();
            
            
            ObjectName domain = null;

            ObjectName serverQuery = new ObjectName("com.bea:Type=Server,*");
            
            // Only server names are checked here; a name that clashes with an existing cluster
            // comes out instead as BeanAlreadyExistsException in the RuntimeMBeanException
            // handler.
            Set<ObjectName> serverSet = conn.queryNames(serverQuery,null);
            for (ObjectName clsON : serverSet) {
				String serverName = (String)conn.getAttribute(clsON, "Name");
				if(serverName != null && serverName.equals(info.getName()))
				{
		            String msg = MessageFormat.format(
		            		m_bundle.getString("createPicFwkSysComp_NameDuplicate")
		            		, args);
					s_log.severe(msg);

					// This return happens before cfg is set, so there is no edit session to roll
					// back.
					showProgress(messageStore, messageStoreId, msg+"\n", 103, 12, 1);

					return false;
				}
			}
            String  progressMsg = MessageFormat.format(
                          	m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_CreatingTitle")
                               , args);
            showProgress(messageStore, messageStoreId, progressMsg+"\n", 102, -1, 3);
            // start editing the server domain
            cfg = (ObjectName) conn.getAttribute(es, "ConfigurationManager");
            // startEdit returns the editable domain MBean; a null result sends control to the else
            // branch.
            domain = (ObjectName)conn.invoke(cfg, "startEdit",
                                                new Object[] {new Integer(60000), new Integer(60000), true},
												new String [] {"java.lang.Integer","java.lang.Integer","java.lang.Boolean"} );
        	if (domain!=null)
        	{
        		EMASConnectionFactory.logFine("CreateWeblogicCluster:before createCluster");
        		ObjectName clusterON = (ObjectName) conn.invoke(domain,"createCluster", new Object[] { info.getName() }
        			,new String [] {"java.lang.String"} );

        		// The messaging mode is always written. The broadcast channel is written only for
        		// a non-empty value in Unicast mode, the multicast address only for a non-empty
        		// value in Multicast mode, and the port on every Multicast run, including the 7001
        		// default.
        		conn.setAttribute(clusterON, new Attribute("ClusterMessagingMode", info.getClusterMessagingMode()));
        		
        		if("Unicast".equals(info.getClusterMessagingMode()) && info.getClusterBroadcastChannel() != null && info.getClusterBroadcastChannel().length() > 0)
        		{
        			conn.setAttribute(clusterON, new Attribute("ClusterBroadcastChannel", info.getClusterBroadcastChannel()));
        		}
        		
        		if("Multicast".equals(info.getClusterMessagingMode()) && info.getMulticastAddress() != null && info.getMulticastAddress().length() > 0)
        		{
        			conn.setAttribute(clusterON, new Attribute("MulticastAddress",info.getMulticastAddress()));
        		}
        		
        		if("Multicast".equals(info.getClusterMessagingMode()))
        		{
        			conn.setAttribute(clusterON, new Attribute("MulticastPort", info.getMulticastPort()));
        		}
			
        		for (ASComponentInfo server : selectedComps) {
	            	// The ObjectName is assembled from the component name, so a name that makes it
	            	// malformed throws MalformedObjectNameException and reaches the generic
	            	// handler, which rolls back.
	            	ObjectName serverON = new ObjectName("com.bea:Name="+server.getComponentName()+",Type=Server");
	            	conn.setAttribute(serverON, new Attribute("Cluster", clusterON));
				}
				
        		
        		
	            // Changes must be saved before activate. activate returns the task MBean whose
	            // State is polled below.
	            conn.invoke(cfg,"save",new Object[]{},new String [] {});
	            EMASConnectionFactory.logFine("CreateWeblogicCluster:before activate");
	            ObjectName activationTaskON = (ObjectName) conn.invoke(cfg,"activate",new Object[] {new Long(60000)},new String [] {"java.lang.Long"} );
	            int state;
	            state = ((Integer)conn.getAttribute(activationTaskON, "State")).intValue();
	            
	            // This polls once a second. State 5 ends it with failure, and so does any state
	            // other than 4 that lasts longer than the activation timeout.
	            long pollStart = System.currentTimeMillis();
	            // The first pass reports the state read right after activate, before any sleep.
	            do {
	
					progressMsg = MessageFormat.format(
                          m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_CurrentStatus")
                          , 
                              CreateWeblogicServerModel.getWlsStateMessage(state, m_bundle));					
					
					if (state == 5)
	                {
						EMASConnectionFactory.logFine("CreateWeblogicCluster:state is 5 after change activation! system may be in a corrupted status.");
						showProgress(messageStore, messageStoreId, progressMsg+"\n", 103, 12, 1);
						rollbackEdit(conn, cfg);
						return false;
					}
					showProgress(messageStore, messageStoreId, progressMsg+"\n", 102, -1, 3);
	                Thread.sleep(1000);
	                state = ((Integer)conn.getAttribute(activationTaskON, "State")).intValue();
	                EMASConnectionFactory.logFine("CreateWeblogicCluster:state is " + state );
	                if (state == 5)
	                {
	                	EMASConnectionFactory.logFine("CreateWeblogicCluster:state is 5 after change activation! system may be in a corrupted status.");
						showProgress(messageStore, messageStoreId, progressMsg+"\n", 103, 12, 1);
	                	rollbackEdit(conn, cfg);
	                	return false;
	                }
	                // This timeout exit returns without calling rollbackEdit, unlike the two
	                // state-5 exits.
	                if (state != 4 && System.currentTimeMillis() - pollStart > 60000)
	                {
	                	EMASConnectionFactory.logFine("CreateWeblogicCluster:activation did not complete, state is " + state);
						showProgress(messageStore, messageStoreId, progressMsg+"\n", 103, 12, 1);
	                	return false;
	                }
	            } while (state!=4 && state!=5);
	          
	            
	            // Leaving the loop without returning means the state is 4.
	            EMASConnectionFactory.logFine(((String)conn.getAttribute(activationTaskON,"Details")));
	            
	            
	            //need to add to target
	            WLTransientTargetProvider.clearCache();
				// After the cache is cleared, the new cluster is found by comparing each target's
				// extracted display name with the requested name. If none matches,
				// createdTargetName stays null and is passed to enableJRF as it is.
				TargetManager manager = TargetManager.getInstance();
		
				Collection<TargetInstance> wlClusters 
				= manager.getTargetsByType("weblogic_cluster");

				String createdTargetName = null;
				for (TargetInstance wlCluster : wlClusters) {
					if(info.getName().equals(WLSUtils.extractDisplayName(wlCluster.getName())))
					{
						createdTargetName = wlCluster.getName();
						break;
					}
				}
				
	            
	            //enable JRF at cluster level
	            EMASConnectionFactory.logFine("CreateWeblogicCluster:before enableJRF");
				// JRF is attempted on every run; m_jrfEnabled is not read here. A failure leaves
				// the activated cluster in place, sets the same success action and uses status 11,
				// yet the method returns false.
				try{
					TargetUtil.enableJRF(createdTargetName, "weblogic_cluster");
				}catch(Exception e)
				{
					EMASConnectionFactory.logFine("Create cluster successful but enable jrf failed");
					EMASConnectionFactory.logThrowable(e);
					Object []params = new Object[2];
					params[0] = info.getName();
					params[1] = e.getLocalizedMessage();
		            String msg = MessageFormat.format(
		            		m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_ClusterCreationNoJrfSuccessful")
		            		, params);
					param.setSuccessAction("goto_refreshInstalledASComponents");
					showProgress(messageStore, messageStoreId, msg+"\n", 103, 11, 2);
					return false;
				}

				String msg = MessageFormat.format(
	                      	m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_ClusterCreationSuccessful"), args);

				// Both exits after activation set this action; every earlier failure leaves it
				// unset.
				param.setSuccessAction("goto_refreshInstalledASComponents");

				showProgress(messageStore, messageStoreId, msg+"\n", 103, 11, 3);
	            return true;
	            	
        	}
        	else
        	{
        		// startEdit gave no domain MBean. This branch reports the failure and does not
        		// call rollbackEdit.
        		EMASConnectionFactory.logFine("can't startEdit");
        		String msg = MessageFormat.format(
        				m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_CreateFail")
        				, new Object[]{});
        		showProgress(messageStore, messageStoreId, msg+"\n", 103, 12, 1);
        		return false;
        	}
        }
        catch(javax.management.MBeanException mbEx) {
        	EMASConnectionFactory.logThrowable(mbEx);
        	// Undo and cancel run against cfg when it is set. A failure of the rollback itself
        	// is logged and the failure is still reported.
        	rollbackEdit(conn, cfg);
        	String msg = mbEx.getLocalizedMessage();
        	// The cause is matched by class name, so the WebLogic exception class need not be on
        	// this classpath; any other cause keeps the raw localized message.
        	if (mbEx.getTargetException().getClass().getName().equals("weblogic.management.mbeanservers.edit.EditTimedOutException")){
        		msg = MessageFormat.format(
                      	m_bundle.getString("createASInstance_CreateMBeanOutError")
                      	, new Object[]{});


        	}
        	showProgress(messageStore, messageStoreId, msg + "\n", 103, 12, 1);
        	return false;
        }
        catch(javax.management.RuntimeMBeanException rtEx) {
        	EMASConnectionFactory.logThrowable(rtEx);
        	rollbackEdit(conn, cfg);
        	String msg = rtEx.getLocalizedMessage();
        	// A BeanAlreadyExistsException here means createCluster met an existing cluster of
        	// that name and is reported with its own text; other causes keep the raw message.
        	if (rtEx.getTargetException().getClass().getName().equals("weblogic.descriptor.BeanAlreadyExistsException")){
        		msg = MessageFormat.format(
                      	m_bundle.getString("createASInstance_ClusterExistsError")
                      	, new Object[]{});

        	}
            showProgress(messageStore, messageStoreId, msg+"\n", 103, 12, 1);
        	return false;
        }
        catch(Exception ex) {
        	EMASConnectionFactory.logThrowable(ex);
        	// Also catches failures such as a failed Integer cast of State or an
        	// InterruptedException from the sleep, rolling back whenever cfg is already set.
        	rollbackEdit(conn, cfg);
        	String msg = ex.getLocalizedMessage();
            showProgress(messageStore, messageStoreId, msg+"\n", 103, 12, 1);
        	return false;
        }
		finally
		{
			// Runs on every return path, logging the elapsed milliseconds for the whole attempt.
			long timeAfter = System.currentTimeMillis(); 
			
			String logMsg = "performanceLog:createWeblogicCluster:it takes "+(timeAfter-timeBefore)+" ms ";

			EMASConnectionFactory.logFine(logMsg);
		}
		
	}	
	
	public void setInfo(WeblogicClusterInfo info) {
		m_info = info;
	}

	public WeblogicClusterInfo getInfo() {
		return m_info;
	}

	public void setServers(List<ASComponentInfo> m_servers) {
		this.m_servers = m_servers;
	}

	public List<ASComponentInfo> getServers() {
		return m_servers;
	}

	/**
	 * Defaults to true; createCluster does not consult it.
	 */
	public void setJrfEnabled(boolean jrfEnabled) {
		this.m_jrfEnabled = jrfEnabled;
	}

	public boolean isJrfEnabled() {
		return m_jrfEnabled;
	}

	/**
	 * initializeData resets it to an empty string, and createCluster does not read it.
	 */
	public void setWlsPassword(String wlsPassword) {
		m_wlsPassword = wlsPassword;
	}

	public String getWlsPassword() {
		return m_wlsPassword;
	}
	
	
}
