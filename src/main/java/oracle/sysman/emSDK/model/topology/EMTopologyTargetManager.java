package oracle.sysman.emSDK.model.topology;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.view.topology.EMTopologyConfigManager;
import oracle.sysman.emSDK.view.topology.EMTopologyTypeInfo;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * @class   EMTopologyTargetManager
 * @brief   This class tracks the set of available topology types and which targets launch to each topology type.
 * 
 **/
public class EMTopologyTargetManager implements Runnable 
{
	// session varible that holds list Topologies list
	private static final String				TOPOLOGIES_SESSION_ATTR	               = "oracle.sysman.emSDK.view.topology.EMTopologyBean.TOPOLOGIES";
	
	// session variable that holds Topology launch context
	private static final String				TOPOLOGY_LAUNCH_CONTEXT_SESSION_ATTR   = "oracle.sysman.emSDK.view.topology.EMTopologyBean.TOPOLOGY_LAUNCH_CONTEXT";

        // singleton instance of this class 
	private static EMTopologyTargetManager	m_instance	                       = null;

	// During repositoryless mode, this holds <launch context key, <topologyID, Collection<TargetInstance>>> of all targets that have a topology
	private static volatile HashMap<String, HashMap<String, Collection<TargetInstance>>>	m_topologyLaunchContext	   = null;

	// list of all toplologies on all targets
	private static List<EMTopologyTypeInfo>		m_listEMTopologyTypeInfo	                           = null;

	/**
	 * A single logger is shared by all callers of this class.
	 */
	private static final Log4jLogger			s_log	                                               = Log4jLogger.getLogger(EMTopologyTargetManager.class);
        
        // no args constructor
	private EMTopologyTargetManager()
	{
	}

	// singleton
	public static synchronized EMTopologyTargetManager getInstance()
	{
		// This is synchronized, but the instance is already created during class loading.
		return m_instance;
	}

	/* a thread that initializes this bean in repository mode */
	private Thread				m_thread			                  = null;
        
        /**
         * This is the maximum wait, in milliseconds, on the initializing thread: 10000 ms is 10
         * seconds. After that, callers read whatever the bean holds.
         */
        private static final long	WAIT_TIMEOUT		                  = 10000;
        
	// boolean to check if this bean has initialization complete
	private static volatile boolean		m_bInitialized		                  = false;
        
	static
	{
	    // The singleton is created when the class loads, so getInstance always returns this
	    // instance. The initialized flag stays false until init or run sets it.
	    m_instance = new EMTopologyTargetManager();
	}

	public static boolean isInitialized() 
	{
	    		return m_bInitialized;
	}

	/**
	 * This function initializes the EMTopologyTargetManager. In repositoryless
	 * mode, it initializes the necessary data cached in this bean. 
	 */
	public void init() 
	{
		try 
		{
			Collection<TargetInstance> collectionTargetInstances = null;

			// if this is repositoryless mode, we initialize the topology
			// launch context first
			if (EMServletUtil.isEMRepositoryless()) 
			{
				// No connection is opened. This null value is passed through to the TargetManager
				// calls.
				Connection connVersion = null;       
	
				try 
				{
				    // The target list is read once and shared by both steps, so the launch context
				    // and the topology list reflect the same set of targets.
				    collectionTargetInstances = getAllTargetInstances(connVersion);
				    initGlobalTopologyLaunchContext(collectionTargetInstances, connVersion);
				    initGlobalTopologyList(collectionTargetInstances, connVersion);
				    return;
				} 
			catch (Exception e) 
			{
				s_log.error("Error during init of EMTopologyTargetManager in repoless mode", e);
			} 
				finally 
			{
				// This runs even when loading throws, so a failed load still marks the bean
				// initialized and later callers do not retry init. The static map and list may
				// then be null or only partly filled. The return in the try block also passes
				// through here.
				m_bInitialized = true;
			}
		    }
		} 
		catch (Exception e) 
		{
			s_log.error("Error during init of EMTopologyTargetManager", e);
		}
	}

	/**
	 * refresh method will refresh the list of all topology types known and
	 * which targets are associated with each topology type
	 */
	public void refresh()
	{
		Collection<TargetInstance> collectionTargetInstances = null;
		Connection connVersion = null;
		try
		{
			// The targets are fetched again on each refresh, so targets added since init are
			// included.
			collectionTargetInstances = getAllTargetInstances(connVersion);                                                                                                                                                                                                                
			refreshTopologyLaunchContext(collectionTargetInstances, connVersion);
			refreshTopologyList(collectionTargetInstances);
		}
	        catch (Exception e)
		{
			s_log.error("Error during refresh of EMTopologyTargetManager", e);
		}
	}

        /**
         * initial initialization of the list of targets that launch into 
         * each topology type known by Enterprise Manager.
         **/
	private void initGlobalTopologyLaunchContext(Collection<TargetInstance> collectionTargetInstances, Connection connVersions)
	{
		// A new map is filled and then published, so entries from an earlier load are not kept and
		// no reader sees the map half filled.
		HashMap<String, HashMap<String, Collection<TargetInstance>>> topologyLaunchContext = new HashMap<String, HashMap<String, Collection<TargetInstance>>>();

		for (TargetInstance targetInstance : collectionTargetInstances)
		{
			String strTargetInstanceType = targetInstance.getType();
			String strTargetInstanceName = targetInstance.getName();

			// get the map of topology type to list of targets to launch for
			// this topology type from the current target
			HashMap<String, Collection<TargetInstance>> hashLaunchContext = getTopologyLaunchContext(collectionTargetInstances, strTargetInstanceName, strTargetInstanceType, connVersions);

			// if the hash is null or zero elements, we will ignore
			if (hashLaunchContext == null || hashLaunchContext.size() <= 0)
			{
				continue;
			}
			// otherwise, we will add it to the new launch context hash
			topologyLaunchContext.put(getLaunchContextKey(strTargetInstanceName, strTargetInstanceType), hashLaunchContext);
		}
		m_topologyLaunchContext = topologyLaunchContext;
	}

	private String getLaunchContextKey(String strTargetName, String strTargetType) 
	{
		// Key for the launch-context map, built from name and type. For example, name "db1" and
		// type "host" give "name=db1/type=host". Every lookup must build the key the same way.
		return "name=" + strTargetName + "/type=" + strTargetType;
	}

	/**
	 * One time initialization of the list of all topologies: for each topology type,
	 * every given target whose type is the topology's targets-member-of type is added.
	 */
	private void initGlobalTopologyList(Collection<TargetInstance> collectionTargetInstances, Connection connVersions)
	{
		// A new list replaces the old one, so the list built by a previous init is dropped.
		m_listEMTopologyTypeInfo = new ArrayList<EMTopologyTypeInfo>();
		try 
		{
		   // get the list of all topology type data
			Hashtable<String, EMTopologyConfigData> hashTopologyConfigData = EMTopologyConfigManager.getInstance().getTopologyConfigData();
			// On missing config data the list stays empty but non-null.
			if (hashTopologyConfigData == null) 
			{
				s_log.error("No topology config data discovered frominitGlobalTopologyList");
				return;
			}
			Iterator iter2 = hashTopologyConfigData.entrySet().iterator();

			// for each topology type, we will iterate over the given
			// list of targets
			while (iter2.hasNext()) 
			{
				Map.Entry entry2 = (Map.Entry)iter2.next();
				EMTopologyConfigData emTopologyConfigData = (EMTopologyConfigData)entry2.getValue();
				String strTargetsMemberOf = emTopologyConfigData.getTargetsMemberOf();

				// get the topology type display name
				String strTopologyTypeDisplayName = emTopologyConfigData.getDisplayName();

				// get the topology type ID
				String strTopologyID = emTopologyConfigData.getTopologyID();
	
				// we iterate over all the targets
				for (TargetInstance targetInstance : collectionTargetInstances) 
				{
					String strTargetInstanceType = targetInstance.getType();

					// skip targets without a type
					if (strTargetInstanceType == null) 
					{
						continue;
					}

					// if the current target type name is a member of the
					// current topology type, a topology entry is added.
					if (strTargetInstanceType
							.compareTo(strTargetsMemberOf) == 0) 
					{
						String strTargetInstanceName = targetInstance.getName();

						// One entry is made per pair of topology and matching target. For example,
						// 2 topology types each matching 3 targets give 6 entries.
						EMTopologyTypeInfo emTopologyTypeInfo = new EMTopologyTypeInfo(strTopologyID, strTopologyTypeDisplayName, strTargetInstanceName, strTargetInstanceType);

						m_listEMTopologyTypeInfo.add(emTopologyTypeInfo);
					} // end if
				} // end for
			} // end while
		} 
		catch (Exception e) 
		{
			s_log.error("Error fetching list of all topologies.", e);
		}
	}

        /**
         * Get the list of all target instances on the current EM instance. In repositoryless mode
         * this returns the target instances from the TargetManager, otherwise null.
         **/
	public Collection<TargetInstance> getAllTargetInstances(Connection connVerions) 
	{
		// Stays null if fetching throws, because the error is only logged.
		Collection<TargetInstance> 	collectionTargetInstances 	= null;

		TargetManager targetManager = TargetManager.getInstance();
		try 
		{
		   //get all target instances from the TargetManager if we are in repositoryless mode
		   if (EMServletUtil.isEMRepositoryless()) 
		   {
			    // Targets are fetched only in repositoryless mode. Otherwise this returns null.
			    collectionTargetInstances = targetManager.getAllTargetInstances();
		   } 
		} 
		catch (Exception e2) 
		{
			s_log.error("Error fetching target instances from TargetManager", e2);
		}  
	
		return collectionTargetInstances;
	}

	/* Returns a list of EMTopologyTypeInfo objects for the current target */
	public List<EMTopologyTypeInfo> getTopologyListForTarget() 
	{
		// The target name and type come from the page parameters "target" and "type".
		InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
		Map mapParams = ipmBean.getParams();
		if (mapParams != null) 
		{
			String strTargetInstanceName = (String) mapParams.get("target");
			String strTargetInstanceType = (String) mapParams.get("type");
			// A missing parameter passes null, which builds a key containing "null" that matches
			// no target.
			return getTopologyListForTarget(strTargetInstanceName, strTargetInstanceType);
		}
		// With no page parameters, an empty list is returned instead of null.
		return(new ArrayList());
	}
        
        /* Returns a list of EMTopologyTypeInfo objects for the specified target */
	public List<EMTopologyTypeInfo> getTopologyListForTarget(String strTargetInstanceName, String strTargetInstanceType) 
	{
		ArrayList<EMTopologyTypeInfo> 	arrayTopologyTypeInfo 	= new ArrayList<EMTopologyTypeInfo>();

		// get the list of launch contexts for the current target - this returns <topology type ID, Collection(targetinstances)>
		HashMap<String, Collection<TargetInstance>> hashLaunchContextsForTarget = getTopologyLaunchContext(strTargetInstanceName, strTargetInstanceType);

		// A target with no launch context yields an empty list.
		if (hashLaunchContextsForTarget == null) 
		{
			return arrayTopologyTypeInfo;
		}
		
		// get the topology configuration data
		Hashtable<String, EMTopologyConfigData> hashTopologyConfigData = EMTopologyConfigManager.getInstance().getTopologyConfigData();

		if (hashTopologyConfigData == null) 
		{
			s_log.error("No topology config data discovered from getTopologyListForTarget");
			return arrayTopologyTypeInfo;
		}

		Iterator iter = hashLaunchContextsForTarget.entrySet().iterator();

		// for each launch context (toplogyID, list(targetInstances))
		while (iter.hasNext()) 
		{
			Map.Entry entry = (Map.Entry) iter.next();
			String strTopologyID = (String) entry.getKey();
			Collection<TargetInstance> collectionTargetInstances = (Collection<TargetInstance>) entry.getValue();
			// One info entry is produced for each target that launches to the topology. A child
			// with two matching parents therefore yields two entries.
			for (TargetInstance targetInstance : collectionTargetInstances) 
			{
				// add topology type info pertaining to the current target
				String strTargetType = targetInstance.getType();
				String strTargetName = targetInstance.getName();

				// The launch-context keys are the config map keys taken from the entries at 646,
				// so this lookup finds the config that produced them.
				String strTopologyTypeDisplayName = hashTopologyConfigData.get(strTopologyID).getDisplayName();

				EMTopologyTypeInfo emTopologyTypeInfo = new EMTopologyTypeInfo(strTopologyID, strTopologyTypeDisplayName, strTargetName, strTargetType);

				arrayTopologyTypeInfo.add(emTopologyTypeInfo);
			}
		}
		return arrayTopologyTypeInfo;
	}

	/**
	 * This function will query this bean for a list of topologies. It returns
	 * the list stored in the session if already set. Otherwise, it initializes
	 * this bean in repositoryless mode, or waits for the initializing thread
	 * in repository mode, and returns the list held by this bean.
	 */
	public List<EMTopologyTypeInfo> getTopologyList() 
	{
		List<EMTopologyTypeInfo> listTopologyTypeInfo = null;
		// getSession(true) creates a session if none exists, so session is not null here.
		HttpSession session = (HttpSession) AdfUtil.externalContext().getSession(true);
		listTopologyTypeInfo = (List<EMTopologyTypeInfo>) session.getAttribute(TOPOLOGIES_SESSION_ATTR);
		// A list already in the session takes precedence over the list held by the bean.
		if (listTopologyTypeInfo != null) 
		{
			return listTopologyTypeInfo;
		}
            
		// initialize the bean if using repositoryless mode
		if (EMServletUtil.isEMRepositoryless() && !isInitialized()) 
		{
			// In repositoryless mode the first caller loads the data on the request thread.
			init();
		} 
		else if (!EMServletUtil.isEMRepositoryless() && !isInitialized()) 
		{
			// otherwise, we will wait until the thread finishes
			// initialization of this bean
			if (m_thread != null)
			{
				try { m_thread.join(WAIT_TIMEOUT); } catch (InterruptedException ee) { }
			}
		}
		// This may be null if init was never run or failed before the list was built.
		return m_listEMTopologyTypeInfo;
	}

	/**
	 * Tests if the current target instance is a J2EE target
	 */
	public static boolean isJ2EETarget(TargetInstance targetInstance) 
	{
		// if the target has appName property, and is not of type
		// j2ee_application, we will not include
		if (targetInstance.getProperty("appName") != null
				&& targetInstance.getType().compareTo(
						"j2ee_application") != 0) 
		{
			return false;
		}

		// include all weblogic_domain and oracle ias
		if (targetInstance.getType().compareTo("weblogic_domain") == 0 ||
				targetInstance.getType().compareTo("oracle_ias") == 0) 
		{
			return true;
		}

		Vector<CompositeTarget> vecMemberShips = targetInstance.getMemberships();
		// The first membership that matches any rule returns true. The order of the rules does not
		// change the result.
		for (CompositeTarget compositeTarget : vecMemberShips) 
		{
			// this logic check for parent weblogic_domain
			if (compositeTarget.getType().compareTo("weblogic_domain") == 0
					&& compositeTarget.getAssociation().compareTo("parent") == 0) 
		   {
					return true;
		    }

			 // this logic check for weblogic_cluster
			 if (compositeTarget.getType().compareTo("weblogic_cluster") == 0
					&& compositeTarget.getAssociation()
							.compareTo("cluster") == 0) 
			{
					 return true;
			 }

			 // this logic check for weblogic_j2eeserver
			 if (compositeTarget.getType().compareTo(
						"weblogic_j2eeserver") == 0 
					&& (compositeTarget.getAssociation().compareTo(
							"deployment") == 0 || compositeTarget
							.getAssociation().compareTo("parent") == 0)) 
			{
				 return true;
			 }
		}
		return false;
	}

	/**
	 * Tests if the current target instance is a J2EE container target
	 */
	public static boolean isJ2EEContainerTarget(TargetInstance targetInstance) 
	{
		// if the target has appName property, and is not of type
		// j2ee_application, we will not include
		if (targetInstance.getProperty("appName") != null
				&& targetInstance.getType().compareTo(
						"j2ee_application") != 0) 
		{
			return false;
		}
		
		// include all weblogic_j2eeserver targets
		if (targetInstance.getType().compareTo("weblogic_j2eeserver") == 0) 
		{
			return true;
		}

		Vector<CompositeTarget> vecMemberShips = targetInstance.getMemberships();
		for (CompositeTarget compositeTarget : vecMemberShips) 
		{
			// this logic check for weblogic_j2eeserver
			if (compositeTarget.getType().compareTo("weblogic_j2eeserver") == 0
					&& (compositeTarget.getAssociation().compareTo(
							"deployment") == 0 || compositeTarget
							.getAssociation().compareTo("parent") == 0)) 
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Refresh the list of all topology types known and which targets are
	 * associated with each topology type
	 */
	private void refreshTopologyList(Collection<TargetInstance> collectionTargetInstances) 
	{
		// This list is built fresh and stored only in the current session. The shared list held by
		// the bean is left unchanged.
		List<EMTopologyTypeInfo> arrayTopologyTypeInfo = new ArrayList<EMTopologyTypeInfo>();
		try 
		{
			// get the list of all topology type data
			Hashtable<String, EMTopologyConfigData> hashTopologyConfigData = EMTopologyConfigManager.getInstance().getTopologyConfigData();
			if (hashTopologyConfigData == null) 
			{
				s_log.error("No topology config data discovered from refreshTopologyList");
				return;
			}
			Iterator iter = hashTopologyConfigData.entrySet().iterator();

			// for each topology type, we will iterate over the given
			// list of targets
			while (iter.hasNext()) 
			{
				Map.Entry entry = (Map.Entry) iter.next();
				EMTopologyConfigData emTopologyConfigData = (EMTopologyConfigData) entry.getValue();
				String strTargetsMemberOf = emTopologyConfigData.getTargetsMemberOf();

				// get the topology type display name
				String strTopologyTypeDisplayName = emTopologyConfigData.getDisplayName();

				// get the topology type ID
				String strTopologyID = emTopologyConfigData.getTopologyID();

				// we iterate over all the targets
				for(TargetInstance targetInstance : collectionTargetInstances) 
				{
					String strTargetInstanceType = targetInstance.getType();
					// skip targets without a type
					if (strTargetInstanceType == null) 
					{
						continue;
					}

					// if the current target type name is a member of the
					// current topology type, a
					// topology entry is added.
					if (strTargetInstanceType
							.compareTo(strTargetsMemberOf) == 0) 
					{
						String strTargetInstanceName = targetInstance.getName();

						EMTopologyTypeInfo emTopologyTypeInfo = new EMTopologyTypeInfo(strTopologyID, strTopologyTypeDisplayName, strTargetInstanceName, strTargetInstanceType);

						arrayTopologyTypeInfo.add(emTopologyTypeInfo);
					} // end if
				} // end for
			} // end while
			HttpSession session = (HttpSession) AdfUtil.externalContext().getSession(true);
			// Once stored, getTopologyList returns this session copy in place of the shared list.
			session.setAttribute(TOPOLOGIES_SESSION_ATTR, arrayTopologyTypeInfo);
		} catch (Exception e) 
		{
			s_log.error("Error refreshing list of topology types.", e);
		}
	}

	/**
	 * Given the target name and type
	 * return the hash map <TopologyID, Collection(TargetInstance)> 
     * associated with the current target.
     */
	public HashMap<String, Collection<TargetInstance>> getTopologyLaunchContext(String strTargetName, String strTargetType) 
	{
	    // session variable to query the session context for the required
	    // launch context
	    HashMap<String, HashMap<String, Collection<TargetInstance>>> topologyLaunchContext = null;

	    ExternalContext external = null;
	    FacesContext currentInstance = AdfUtil.facesContext();
	    // Outside a JSF request there is no faces context, so the session cache is skipped and the
	    // bean is queried directly.
	    if (currentInstance != null) 
	    {
		    external = currentInstance.getExternalContext();
	    }

	    if (external != null) 
	    {
	    	    // getSession(true) creates a session if needed.
	    	    HttpSession session = (HttpSession) external.getSession(true);
	    	    topologyLaunchContext = (HashMap<String, HashMap<String, Collection<TargetInstance>>>) session.getAttribute(TOPOLOGY_LAUNCH_CONTEXT_SESSION_ATTR);

	    	    if (topologyLaunchContext != null) 
	    	    {
                    //check to see if the launch context contains the
                    //current topology key
	    	    	    HashMap<String, Collection<TargetInstance>> hashAssociatedTargetInstances = topologyLaunchContext.get(getLaunchContextKey(strTargetName, strTargetType));

	    	    	    if (hashAssociatedTargetInstances != null) 
	    	    	    {
	    	    	    	    return hashAssociatedTargetInstances;
	    	    	    }

	    	    	    //if it does not, refresh the launch context 
	    	    	    //and check if it is now available. Only refresh once even if it is not present the second time
		    		 	refresh();
	    		    // The lookup is repeated because refresh rewrites the session attribute.
	    		    topologyLaunchContext = (HashMap<String, HashMap<String, Collection<TargetInstance>>>) session.getAttribute(TOPOLOGY_LAUNCH_CONTEXT_SESSION_ATTR);
		    		hashAssociatedTargetInstances = topologyLaunchContext.get(getLaunchContextKey(strTargetName, strTargetType));
		    		if (hashAssociatedTargetInstances != null) 
		    		{
		    			return hashAssociatedTargetInstances;
		    		}
	    	    }
	    } //end if (external != null)

	    // if we come to this part of the code, no launch context
	    // is available for the current session so query the bean 
	    // for the launch context

	    //if this bean is not initialized in repository less mode,
	    //initialize it
	    if (EMServletUtil.isEMRepositoryless() && !isInitialized()) 
	    {
		    // The first miss in repositoryless mode loads the data instead of refreshing it.
		    init();
	    } 
	    //else refresh the bean to handle the case when new targets are added
	    else if (EMServletUtil.isEMRepositoryless() && isInitialized()) 
	    {
		    refresh();
	    } 
	    else if (!EMServletUtil.isEMRepositoryless() && !isInitialized()) 
	    {
		    // wait for this bean to become initialized on a separate thread 
		    if (m_thread != null)
		    {
			    try { m_thread.join(WAIT_TIMEOUT); } catch (InterruptedException ie) { }
		    }
	    }

	    // we query the bean for a list of topologyIDs associated with the 
	    // current target
	    topologyLaunchContext = m_topologyLaunchContext;
	    if (topologyLaunchContext == null)
	    {
		    return null;
	    }
	    return topologyLaunchContext.get(getLaunchContextKey(strTargetName, strTargetType));
	}

    /*
     * Refreshes the topology launch context held by this bean and sets the
     * launch context attribute of the session
     */
	private void refreshTopologyLaunchContext(Collection<TargetInstance> collectionTargetInstances, Connection connVersions) 
	{
		HashMap<String, HashMap<String, Collection<TargetInstance>>> topologyLaunchContext = new HashMap<String, HashMap<String, Collection<TargetInstance>>>();

		for (TargetInstance targetInstance : collectionTargetInstances) 
		{
			String strTargetInstanceType = targetInstance.getType();
			String strTargetInstanceName = targetInstance.getName();

			// get the map of topology type to list of targets to launch for
			// this topology type from the current target
			HashMap<String, Collection<TargetInstance>> hashLaunchContext = getTopologyLaunchContext(collectionTargetInstances, strTargetInstanceName, strTargetInstanceType, connVersions);

			// if the hash is null or zero elements, we will ignore
			if (hashLaunchContext == null || hashLaunchContext.size() <= 0) 
			{
				continue;
			}
			// otherwise, we will add it to the rebuilt launch context hash
			topologyLaunchContext.put(getLaunchContextKey(strTargetInstanceName, strTargetInstanceType), hashLaunchContext);
		}

		// replace the launch context held by this bean with the rebuilt one
		m_topologyLaunchContext = topologyLaunchContext;

		// set the launch context attribute of the session
		HttpSession session = (HttpSession) AdfUtil.externalContext().getSession(true);
		session.setAttribute(TOPOLOGY_LAUNCH_CONTEXT_SESSION_ATTR, topologyLaunchContext);
	}

    /**
     * Determine, for the given target, the targets which will launch to each topology
     * 
     * @param collectionTargetInstances
     *            the list of all targets
     * @param strTargetName
     *            the name of the target to fetch topology info for
     * @param strTargetType
     *            the type of the target to fetch topology info for
     * @param connVersions
     *            the connection passed on to the TargetManager
     * @return HashMap (key = topologyID, value = Collection(TargetInstances)
     *         that will launch to the current topology) for the given target
     */
	private HashMap<String, Collection<TargetInstance>> getTopologyLaunchContext(Collection<TargetInstance> collectionTargetInstances, String strTargetName, 
			String strTargetType, Connection connVersions) 
	{
             // Define our result
             HashMap<String, Collection<TargetInstance>> collectionTargetInstancesResult = new HashMap<String, Collection<TargetInstance>>();

	     Hashtable<String, EMTopologyConfigData> hashTopologyConfigData = EMTopologyConfigManager.getInstance().getTopologyConfigData();

	     if (hashTopologyConfigData == null) 
	     {
		s_log.error("No topology config data discovered from getTopologyLaunchContext");
		return collectionTargetInstancesResult;
	     }
	
	     // Support composite targets that have a child target that launches to 
	     // a specific toplogy. The parent targets also launch to same topology. 
	     
		
	     // hash with key - targets member of type, value - topology type key
	     Hashtable<String, String> hashTargetMembersOfToplogyType = new Hashtable<String, String>();

	     Iterator iter2 = hashTopologyConfigData.entrySet().iterator();

	     while (iter2.hasNext()) 
	     {
		 Map.Entry entry2 = (Map.Entry) iter2.next();

		 //topology type key
		 String strTopologyTypeKey = (String) entry2.getKey();

		 //topology configuration data
		 EMTopologyConfigData emTopologyConfigData = (EMTopologyConfigData) entry2.getValue();

	         //target type that is a member of this topology type
		 String strTargetsMemberOf = emTopologyConfigData.getTargetsMemberOf();

                 // Each targets-member-of type maps to one topology key. If two configs share a
                 // member type, the later one in iteration order replaces the earlier. Hashtable
                 // rejects null, so a config with a null members-of type throws here, before the
                 // try block.
                 hashTargetMembersOfToplogyType.put(strTargetsMemberOf, strTopologyTypeKey);
	     }

             try 
             {
                 // Loop through all current targets
                 for (TargetInstance targetInstance : collectionTargetInstances) 
                 {
			     String strTargetInstanceType = targetInstance.getType();
			     String strTargetInstanceName = targetInstance.getName();
			
			     // Only the entry whose name and type both exactly match the requested target is
			     // used. Entries with null or empty names or types never match.
			     if (strTargetInstanceType != null &&
				     strTargetInstanceType.length() != 0 &&
				     strTargetInstanceType.compareTo(strTargetType) == 0 &&
				     strTargetInstanceName != null &&
				     strTargetInstanceName.length() != 0 &&
				     strTargetInstanceName.compareTo(strTargetName) == 0     ) 
			     {
                                  // The type is known to be non-null here, which Hashtable.get
                                  // requires.
                                  String strTopologyTypeMemberOf = hashTargetMembersOfToplogyType.get(strTargetInstanceType);

                                  if (strTopologyTypeMemberOf != null && strTopologyTypeMemberOf.length() > 0) 
                                  {
				     // get the targetinstance list of the current
				     // topologyID from the map that is returned.
                                     Collection<TargetInstance> collectionTargetInstancesForTopologyType = collectionTargetInstancesResult.get(strTopologyTypeMemberOf);

				         // if no list for the current TopologyID 
					 // is returned from the hash, we will create 
					 // a new one here.
                                     if (collectionTargetInstancesForTopologyType == null) 
                                     {
                                        collectionTargetInstancesForTopologyType = new ArrayList<TargetInstance>();
                                     }
                                         // Add the current TargetInstance to the list and set the topology ID
                                     collectionTargetInstancesForTopologyType.add(targetInstance);
                                     // The put is needed because a newly created list is not yet
                                     // in the map. For an existing list it is harmless.
                                     collectionTargetInstancesResult.put(strTopologyTypeMemberOf, collectionTargetInstancesForTopologyType);
                                   }
                                   else
                                   {
                                     // We did not match a collection of 
				     // TargetInstance with the current topologyID, 
				     // so we check all of the composite targets 
				     // to see if one of them is a member of the 
				     // current topology ID.
                                     collectionTargetInstancesResult = getAllComposites(TargetManager.getInstance(), collectionTargetInstancesResult, hashTargetMembersOfToplogyType, 
                                                                strTargetInstanceName, strTargetInstanceType, connVersions);
                                   }
			      }
                 } //end for
              }
	      catch (Exception e) 
              {
		   s_log.error("Error determining toplogy launch context", e);
              }
	      return collectionTargetInstancesResult;
	} //end of getTopologyLaunchContext

      /**
       * Given a target name and type, we determine the list of all composite targets. 
       * Note that this is a recursive call. Once we determine if the current composite 
       * target is a member of a topology, we no longer check if the targets composites are a member
       * of a topology.
       * @param targetManager the target manager to query for a list of composite targets
       * @param collectionTargetInstancesResult the Hash Containing <TopologyID, Collection<TargetInstances>>
       * @param hashTargetMembersOfToplogyType the Hash containing <targets member of type, topology type key>
       * @param strTargetInstanceName the current target instance name
       * @param strTargetInstanceType the current target instance type
       * @param  connVersions the connection passed on to the target manager
       */
       private HashMap<String, Collection<TargetInstance>> getAllComposites(
			TargetManager targetManager,
			HashMap<String, Collection<TargetInstance>> collectionTargetInstancesResult,
			Hashtable<String, String> hashTargetMembersOfToplogyType,
			String strTargetInstanceName, String strTargetInstanceType,
			Connection connVersions) throws Exception 
       {
		
	// The parents of the target are queried from the TargetManager on every call, and the
	// connection is passed through unchanged.
	Collection<TargetInstance> collectionTargetComposites = targetManager.getComposites(strTargetInstanceName, strTargetInstanceType, connVersions);
			  
        for (TargetInstance targetInstanceComposite : collectionTargetComposites) 
	{
            String strTargetInstanceCompositeType = targetInstanceComposite.getType();
            String strTargetInstanceCompositeName = targetInstanceComposite.getName();

            // Get the topologyID of the current composite target instance
            String strTopologyTypeMemberOf = hashTargetMembersOfToplogyType.get(strTargetInstanceCompositeType);

            // if we match a toplogyID with a 
	    // composite target instance 
	    // we add this to the current collection 
	    // and move onto the next
            // composite target instance
            if (strTopologyTypeMemberOf != null && strTopologyTypeMemberOf.length() > 0) 
	    {
                // get the collection of target instances associated with the 
		// current topologyID
                Collection<TargetInstance> collectionTargetInstancesForTopologyType = collectionTargetInstancesResult.get(strTopologyTypeMemberOf);

                if (collectionTargetInstancesForTopologyType == null) 
		{
                   collectionTargetInstancesForTopologyType = new ArrayList<TargetInstance>();
                }
	  
                // The composite that matches a topology is recorded, not the original child. Its
                // own parents are not searched further.
                collectionTargetInstancesForTopologyType.add(targetInstanceComposite);
                collectionTargetInstancesResult.put(strTopologyTypeMemberOf, collectionTargetInstancesForTopologyType);
            } 
	    else 
	    {
                // Only composites without a topology are searched upward, so each branch stops at
                // its nearest ancestor that has a topology. The return value is not needed because
                // the shared map is filled in place.
                getAllComposites(targetManager, collectionTargetInstancesResult, hashTargetMembersOfToplogyType, strTargetInstanceCompositeName, strTargetInstanceCompositeType, connVersions);
            }
         }

        return collectionTargetInstancesResult;
     }

	@Override
	public void run() {
		// run only sets the flag and loads no data.
		m_bInitialized = true;
	}
}
