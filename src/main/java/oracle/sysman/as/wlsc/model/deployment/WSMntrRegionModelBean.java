/*
 * Supplies the rows of a web service monitoring table and caches them in _webServices until
 * initializeData clears the cache. On the first getCollection call, _initializeWebServicesData
 * wraps the master runtime connection and the edit connection in BulkMBeanServerConnection
 * instances. It installs them on the shared WLSModelContext and asks WebServiceMonitoringUtils for
 * the services only when the region's menu context is "DEPLOY-MONITOR"; in any other context the
 * table is an empty list. The loaded rows are sorted by service name only when that column is
 * visible.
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
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WebServiceMonitoringUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class WSMntrRegionModelBean extends BaseRegionModelBean
{
private static final Logger LOG = Logger.getLogger(WSMntrRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

public static final String VIEW_KEY_TABLE_MODEL = "view_key_WSMntrRegionModelBean_table_model";
public static final String BEAN_NAME            = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_WSMntrRegionModelBean";

/**
 * Gates the FINEST logging of the bulk runtime connection's profile report after a fetch.
 */
private  boolean _bulkConnProfiling = false;
/**
 * Cached table rows; null means not loaded yet, and getCollection loads them on its next call.
 */
List<ConsoleValueObject> _webServices = null;	

@Override
public void initializeData()
 {
	 try
	 {
		 super.initializeData();
		 _webServices = null;			 
	 }
	 catch (Exception e)
	 {
		 if (LOG.isLoggable(Level.SEVERE))
		 {
			 LOG.severe(e.getMessage(), e);
			 
		 }
	 }
}
private void _prefetch() throws Exception
{
  MBeanServerConnection conn =
    getWLSModelContext().getDomainRuntimeMBeanServerConnection();
  MBeanServerConnection editConn =
    getWLSModelContext().getDomainEditMBeanServerConnection();

	  String serverName = null;
	  if (isServerScope()) 
	  {
	    TargetInstance ti = MBeanUtils.getTargetInstance(getTargetName(), getTargetType());
	    serverName = ti.getProperty("ServerNames");
	  }
	  
  
  if (conn instanceof BulkMBeanServerConnection)
  {
    BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
    
    bulkConn.setDoProfiling(_bulkConnProfiling);
    
   // prefetching data from the Wsee runtimes
    {
      String wseePAOName = "com.bea:Type=WseePortRuntime,*";
      String wseeV2OName="com.bea:Type=WseeV2Runtime,*";
      String wseeClstrOName="com.bea:Type=WseeClusterRoutingRuntime,*";
      String wseePPOName="com.bea:Type=WseeClusterRoutingRuntime,*";
      if (isServerScope()) 
	  { 	
        wseePAOName = "com.bea:Type=WseePortRuntime,Location=" + serverName + ",*";
        wseeV2OName = "com.bea:Type=WseeV2Runtime,Location=" + serverName +",*" ;
        wseeClstrOName="com.bea:Type=WseeClusterRoutingRuntime,Location=" + serverName +",*" ;
        wseePPOName="com.bea:Type=WseeClusterRoutingRuntime,Location=" + serverName +",*";
      } else 
      {
        String[] drsAttrs = {"ServerRuntimes"};
        bulkConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeService,*"), drsAttrs);
      }      

      String[] wseePortAttrs = {
          "BaseOperations", 
          "ClusterRouting", 
          "PolicyFaults", 
          "PortName",
          "PortPolicy",
          "StartTime",
          "TotalSecurityFaults",
          "TransportProtocolType"
          };
			bulkConn.prefetch(new ObjectName(wseePAOName), wseePortAttrs);
      
      String[] wseeV2Attrs = {
      		  "Parent", 
              "PolicyFaults",           
              "Ports",
              "StartTime",
              "TotalSecurityFaults",
              "URI",
              "WebserviceDescriptionName"
              };
          bulkConn.prefetch(new ObjectName(wseeV2OName), wseeV2Attrs);

          String[] wseeClstrAttrs = {
        		 "LastRoutingFailure",
               "LastRoutingFailureTime",
               "RequestCount",               
               "RoutedRequestCount",
               "RoutedResponseCount",
               "RoutingFailureCount",
               "Parent"                 
                   };
               bulkConn.prefetch(new ObjectName(wseeClstrOName), wseeClstrAttrs);
               
               String[] wseePPAttrs = {
                 "AuthenticationSuccesses",
                  "AuthenticationViolations",
                  "ConfidentialitySuccesses",               
                  "ConfidentialityViolations",
                  "IntegritySuccesses",
                  "IntegrityViolations",
                  "TotalViolations"
                      };
                  bulkConn.prefetch(new ObjectName(wseePPOName), wseePPAttrs);
    }
  }    
  if (editConn instanceof BulkMBeanServerConnection)
  {
    BulkMBeanServerConnection bulkEditConn = (BulkMBeanServerConnection) editConn;
    bulkEditConn.setDoProfiling(_bulkConnProfiling);
    // prefetching data for Server
    {
      String[] srvrAttrs = {"Machine"};
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,*"), srvrAttrs);
    }
      
    // prefetching data for AppDeployment
    {
      String[] appDeployAttrs = {"InternalApp"};
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=AppDeployment,*"), appDeployAttrs);
    }
    // prefetching data for Domain 
    {
      String[] domAttrs = {"AdminServerName"};
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), domAttrs);
    }
    // prefetch Domain Configuration
    {
      String[] esAttrs = {"DomainConfiguration"};
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,*"), esAttrs);
    }   
  }
}

/**
 * Loads lazily, then returns the same cached list on later calls. If loading throws before
 * _webServices is assigned, null is returned and the field stays null, so the next call tries
 * again.
 */
@Override
public List<ConsoleValueObject> getCollection() throws Exception
{

	if (_webServices == null)
	 {
		
		try
		{
			_initializeWebServicesData();
		}
		catch (Exception e)
		{
			// The failure is only logged. _webServices may then still be null, and the sort below
			// is then skipped.
			LOG.warning("Exception occurred while initiating WebServices Mntr table.", e);
		}
		// Sorting the cached list in place means it is sorted only once, on the load, and the
		// order persists for later calls.
		if (_webServices != null && isVisibleColumn("ServiceName"))
		 {
			 Collections.sort(_webServices,
					 ConsoleBeanComparator.getInstance(1, "ServiceName"));		
		 } 
		 // else: this table is not sorted. 
	}
	return _webServices;
	
}

/**
 * Replaces the context's domain runtime and edit connections with fresh bulk wrappers, which stay
 * installed on the context after this returns. Failures from the web service lookup are caught
 * here, so on normal completion _webServices is never null.
 */
public void _initializeWebServicesData() throws Exception
 {	 
	long start = System.currentTimeMillis();
	if(LOG.isLoggable(Level.FINEST))
	{ 
		LOG.finest("_initializeWebServicesData start.");
	}
	BulkMBeanServerConnection bulkRuntimeConn =  new BulkMBeanServerConnection(getMasConn());
	BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

	bulkRuntimeConn.setDoProfiling(false);
	bulkEditConn.setDoProfiling(false);

	// The wrappers must be set on the context before getWebServices receives it, so that the
	// lookup sees these connections.
	WLSModelContext context = getWLSModelContext();
	context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
	context.setDomainEditMBeanServerConnection(bulkEditConn);


	Collection<MonitorWebServiceBean> coll = null;
	try 
	{
		// Outside the "DEPLOY-MONITOR" menu context no lookup is made, coll stays null, and the
		// table becomes an empty list.
		if(isDeployMonitor())
		{		
			coll = WebServiceMonitoringUtils.getWebServices(context);			 
		}
	} catch (Exception e) 
	{
		LOG.warning(e.getMessage(), e);
	}

	if(LOG.isLoggable(Level.FINEST))
	{
		long end = System.currentTimeMillis();
		// Elapsed milliseconds are measured from the start of the method, so they include the
		// wrapper setup as well as the lookup.
		LOG.finest("Bulk prefetch took: " + (end - start));

	}
	if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
	{
		// The cast holds because the runtime connection was set to a BulkMBeanServerConnection
		// earlier in this method.
		String report = ((BulkMBeanServerConnection) context.getDomainRuntimeMBeanServerConnection()).getProfileReport();
		LOG.finest(report);
	}
	 
	 // Copying into a new ArrayList lets getCollection sort the rows without reordering the
	 // collection returned by the lookup.
	 _webServices  = coll == null ? new ArrayList<ConsoleValueObject>() : new ArrayList<ConsoleValueObject>(coll);	 
}
/**
 * A null menu context gives false; only the exact, case-sensitive text "DEPLOY-MONITOR" gives
 * true, so "deploy-monitor" gives false.
 */
public boolean isDeployMonitor()
{
	String menuContext = getRegionContext().getMenuContext();
	if(menuContext != null && menuContext.equals("DEPLOY-MONITOR"))
	{
		return true;
	}
	else
	{
		return false;
	}
 }
}
