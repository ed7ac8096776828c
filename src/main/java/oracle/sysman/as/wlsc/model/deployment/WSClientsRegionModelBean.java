/*
 * Builds the web-service client monitoring table. getCollection calls _initializeWSClientData on
 * first use; that method wraps the master and edit MBean connections in BulkMBeanServerConnection
 * and installs them on the shared WLSModelContext. It then asks WebServiceMonitoringUtils for all
 * clients under the deploy-monitor menu context, or otherwise for the clients of the component
 * named by the region's JMX handle. Results stay cached in _wsClient until initializeData clears
 * it, and are sorted by ServiceName when that column is visible. _prefetch registers the MBean
 * attributes a bulk connection should fetch in batches, and only for context connections that are
 * already bulk connections.
 */
package oracle.sysman.as.wlsc.model.deployment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.webservice.MonitorWebServiceBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.WebServiceMonitoringUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public  class WSClientsRegionModelBean extends BaseRegionModelBean
{    
    private static final Logger LOG = Logger.getLogger(WSClientsRegionModelBean. class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_WSClientsRegionModelBean_table_model";
	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_WSClientsRegionModelBean";
	
	/**
	 * Passed to setDoProfiling in _prefetch and also decides whether the runtime connection's
	 * profile report is logged after a load.
	 */
	private boolean _bulkConnProfiling = false;
    /**
     * Null means the client rows have not been loaded yet; getCollection loads them on demand.
     */
    List<ConsoleValueObject> _wsClient=null;
	
	
	public WSClientsRegionModelBean()
	{
		super();
	}

   /**
    * Clearing _wsClient makes the next getCollection reload. If super.initializeData throws, the
    * reset is skipped because it sits in the same try, and the old rows stay cached.
    */
   @Override
    public void initializeData()
    {
      try
      {
        super.initializeData();
        this._wsClient = null;
      }
      catch (Exception e)
      {
        if (LOG.isLoggable(Level.SEVERE))
          LOG.severe(e.getMessage(), e);
      }
    }
	
	/**
	 * For each ObjectName pattern it lists the attributes to fetch in bulk, naming the parent list
	 * attribute (ServerRuntimes, ApplicationRuntimes, ComponentRuntimes and so on) along with the
	 * child attributes. A connection that is not a BulkMBeanServerConnection receives no prefetch
	 * calls.
	 */
	private void _prefetch() throws Exception
	{
	
	MBeanServerConnection conn = this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();
	MBeanServerConnection editConn = this.getWLSModelContext().getDomainEditMBeanServerConnection();
	if (conn instanceof BulkMBeanServerConnection)
      {
	    BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
	    bulkConn.setDoProfiling(_bulkConnProfiling);
	    // Get Runtime MBeans

	    // DomainRuntimeService, List of Attributes the caller wants to
	    // prefetch
	    String[] drsAttrs =
		new String[] { "ServerRuntimes" };

	    // The ObjectName constructor throws MalformedObjectNameException for a bad pattern, and
	    // that exception propagates out of _prefetch.
	    bulkConn.prefetch(new ObjectName(
				      "com.bea:Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeService,*"),drsAttrs);

	    // RuntimeService
	    String[] rsAttrs = new String[] { "DomainConfiguration" };

	    bulkConn.prefetch(new ObjectName(
					     "com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeService,*"),rsAttrs);

	    // List of Attributes along with the parent list attribute
	    // ('ApplicationRuntimes')
	    String[] srveRtimeAttrs = new String[] { "Name",
						     "ApplicationRuntimes",
						     "CurrentMachine" };
	    bulkConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"),srveRtimeAttrs);
						  

	    // List of Attributes along with the parent list attribute
	    // ('ComponentRuntimes')
	    String[] appRtimeAttrs = new String[] { "ApplicationName",
						    "ApplicationVersion",
						    "ComponentRuntimes" };

	    bulkConn.prefetch(new ObjectName("com.bea:Type=ApplicationRuntime,*"),appRtimeAttrs);
					       

	    String[] ejbCompAttrs = new String[] { "ModuleId",
						   "WseeClientRuntimes",
						   "WseeV2Runtimes" };

	    bulkConn.prefetch(new ObjectName("com.bea:Type=EJBComponentRuntime,*"),ejbCompAttrs);
					      

	    String[] webAppCompAttrs = new String[] { "ContextRoot",
						      "ModuleURI",
						      "WseeClientRuntimes",
						      "WseeV2Runtimes"	,
						      "Parent"};

	    bulkConn.prefetch(new ObjectName("com.bea:Type=WebAppComponentRuntime,*"),webAppCompAttrs);
					 
	//------------------------- 
	   //WSEE relevant  attributes
	   //------------------------- 
	
        String[] wseeClientAttrs = new String[] { "Name",
        						  "Parent",
        						  "Port" };

	    bulkConn.prefetch(new ObjectName("com.bea:Type=WseeClientRuntime,*"),wseeClientAttrs);
	   
	
       String[] wseeClientPortAttrs = new String[] { "BaseOperations",
        						  "ClusterRouting",
        						  "PolicyFaults",
								  "PortName",
        						  "PortPolicy"	,
        						  "StartTime",
        						  "TotalSecurityFaults",
								  "TransportProtocolType"};


	   bulkConn.prefetch(new ObjectName("com.bea:Type=WseeClientPortRuntime,*"),wseeClientPortAttrs);
	   
	   
	   String[] wseeClstrRoutingAttrs = new String[] { "LastRoutingFailure",
        						  "LastRoutingFailureTime",
        						  "RequestCount",
								  "RoutedRequestCount",
        						  "RoutedResponseCount"	,
        						  "RoutingFailureCount"};


	   bulkConn.prefetch(new ObjectName("com.bea:Type=WseeClusterRoutingRuntime,*"),wseeClstrRoutingAttrs);

	   String[] wseePortPolicyRtimeAttrs = new String[] { "AuthenticationSuccesses",
        						  "AuthenticationViolations",
        						  "ConfidentialitySuccesses",
								  "ConfidentialityViolations",
        						  "IntegritySuccesses"	,
        						  "IntegrityViolations",
								  "TotalViolations"};


	    bulkConn.prefetch(new ObjectName("com.bea:Type=WseePortPolicyRuntime,*"),wseePortPolicyRtimeAttrs);
	   
	   
    }

	// The edit connection only needs each Server's Machine attribute.
	if (editConn instanceof BulkMBeanServerConnection)
     {
	 BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) editConn;
	 bulkConn.setDoProfiling(_bulkConnProfiling);

    //-------------------------------------
	 // Edit Connection specific attributes
     //-------------------------------------
	
	
	 // Server
	 String[] serverAttrs = new String[] { "Machine" };

	 bulkConn.prefetch(new ObjectName("com.bea:Type=Server,*"),serverAttrs);
       }
	 
}
	

	@Override
	public List<ConsoleValueObject>  getCollection() throws Exception
    {
        // Loads once; a failed load is logged, and the sort below is then skipped while
        // _wsClient is still null.
        if (this._wsClient == null)
        {
            try
            {
                this._initializeWSClientData();
            }
            catch (Exception e)
            {
                LOG.warning("Exception occurred while initiating WebService Client Mntr table.", e);
            }            
         }    
		 // Sorts the cached list in place, so the order persists between calls. When ServiceName
		 // is hidden, rows keep the order in which the lookup returned them.
		 if (this._wsClient != null && this.isVisibleColumn("ServiceName"))
            Collections.sort(this._wsClient, ConsoleBeanComparator.getInstance(1,"ServiceName"));
         return  this._wsClient;
    }
	
	
	/**
	 * Replaces the context's domain runtime and edit connections, so any later code using this
	 * WLSModelContext goes through the bulk wrappers.
	 */
	public void _initializeWSClientData() throws Exception
    {
	    if (LOG.isLoggable(Level.FINEST))
        	    LOG.finest("_initializeWebServicesData start.");

      	BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(this.getMasConn());
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(this.getEditMBeanConnection());

        // Profiling is switched off on both wrappers here, whatever the value of
        // _bulkConnProfiling.
        bulkRuntimeConn.setDoProfiling(false);
        bulkEditConn.setDoProfiling(false);

        WLSModelContext context = this.getWLSModelContext();
		
       context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
       context.setDomainEditMBeanServerConnection(bulkEditConn);

        Collection<MonitorWebServiceBean> coll = null;
		
        // Read before the branch but used only in the component-level lookup.
        Handle handle = this.getRegionContext().getJMXHandle();
        try
        {
		          // perform the look up operation (which will be performed on
            // prefetched attributes if that's the case)
            if(isDeployMonitor())
            {
              coll = WebServiceMonitoringUtils.getWebServiceClients(context);
            }
            else
            {       
              coll = WebServiceMonitoringUtils.getComponentWebServiceClients(this.getWLSModelContext(), handle); 
            }                        
        }
        catch (Exception e)
        {
            // A failed lookup leaves coll null, which becomes an empty list below. getCollection
            // then caches that list and does not retry until initializeData runs.
            LOG.warning(e.getMessage() ,e );
        }

        if (this._bulkConnProfiling &&  LOG.isLoggable(Level.FINEST))
        {
            // This cast depends on the bulk wrapper installed on the context a few lines above.
            String report = ((BulkMBeanServerConnection)context.getDomainRuntimeMBeanServerConnection()).getProfileReport();
            LOG.finest(report);
        }

		// Copies the result into a fresh ArrayList, so the in-place sort in getCollection never
		// touches the collection returned by the lookup.
		this._wsClient = (coll == null) ? new ArrayList<ConsoleValueObject>() : new ArrayList<ConsoleValueObject>(coll);
		
		
    }
	
	
/**
 * True only for an exact, case-sensitive match on "DEPLOY-MONITOR"; a null menu context gives
 * false.
 */
public boolean isDeployMonitor()
   {
     boolean returnVal = false;

     String menuContext = this.getRegionContext().getMenuContext();
     if (menuContext != null)
     {
        if (menuContext.equals("DEPLOY-MONITOR"))
        returnVal= true ;
     }

    return returnVal;
  }

	
	
}
