/*
 * Collects EJB monitoring data for the subclass table hooks at one of four scopes: whole domain,
 * cluster, single server, or one application on a server or cluster. Domain and cluster scopes
 * turn the target into a list of server names. They schedule one DeploymentsMonitorTableWork per
 * server on a commonj WorkManager, wait for a bounded time, and then give the work items to the
 * subclass aggregateStats. Each worker installs bulk connections on its own context, calls the
 * subclass _prefetch, and fills its own results map, so workers share no result state. Server and
 * application scopes instead run in the caller's thread and pass each ApplicationRuntimeMBean to
 * the two-argument populateAppRuntimeData.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.MonitorEJBTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.ConsoleWork;
import oracle.sysman.as.wlsc.model.utils.ConsoleWorkManagerUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.EJBRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/** Base RegionModelBean for all EJB Monitor tables. */

public abstract class BaseEJBMntrTblRegionModelBean extends BaseRegionModelBean
{
	/**
	 * Shared by the worker threads and the caller's thread; messages resolve against the
	 * deployment message bundle.
	 */
	private static final Logger LOG =
			Logger.getLogger(BaseEJBMntrTblRegionModelBean.class,
			                 "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	/**
	 * Defaults to false and is exposed only through the setter and getter pair below.
	 */
	private boolean _isEJBComponent       = false;
	/**
	 * Per-instance memo of application deployment lookups by name. A null lookup result is stored
	 * too, but get then returns null, so the next call looks the name up again.
	 */
	private Map<String,Object> appDeployCache = new HashMap<String,Object>();
	/**
	 * Per-instance memo of server configuration lookups by server name, with the same null
	 * behaviour as the application cache.
	 */
	private Map<String,Object> serverCache = new HashMap<String,Object>();
	protected EMTargetManager _emTargetManager;


	public void setIsEJBComponent(boolean flag)
	{
		this._isEJBComponent = flag;
	}

	public boolean getIsEJBComponent()
	{
		return this._isEJBComponent;
	}

	// it gets the data for entire domain.
	protected void populateDomainDeployMonitorData(WLSModelContext context) throws Exception
	{
		// Only running servers are included, so every scheduled worker targets a server that
		// should have a runtime MBean.
		List<String> servers = MBeanUtils.getRunningServerNames(context);
		// ScheduleWork blocks until the items finish or its wait time ends, so aggregateStats runs
		// only after that wait returns.
		List<WorkItem> workItems = ScheduleWork(servers);
		aggregateStats(workItems);
	}

	// populate the data for all servers of that cluster.
	protected void populateClusterDeployMonitorData(WLSModelContext context) throws Exception
	{

		// The target's display name is used as the cluster name for the server lookup.
		TargetInstance ti = MBeanUtils.getTargetInstance(this.getTargetName(),
		                                                 this.getTargetType());

		String clusterName = ti.getDisplayName();
		List<String> servers =
				MBeanUtils.getClusterServerNames(context, clusterName);

		List<WorkItem> workItems = ScheduleWork(servers);
		aggregateStats(workItems);

	}

	/**
	 * Returns the items in server order. If scheduling or waiting throws, the error is logged and
	 * the items scheduled so far are returned, and some of them may be unfinished. An empty server
	 * list yields an empty list.
	 */
	protected List<WorkItem> ScheduleWork(List<String> servers)
	{
		List<WorkItem> workItems = new ArrayList<WorkItem>();

		try
		{
			WorkManager wm =
				ConsoleWorkManagerUtils.getWorkManager();

			for (String serverName : servers)
			{
				// a unique work item for each eligible server.
				WLSModelContext ctx = new WLSModelContext(this);
				// Each worker gets a fresh context built from this bean, because run() replaces
				// that context's connections with bulk wrappers and clears it afterwards. A shared
				// context would let threads overwrite each other's connections.
				DeploymentsMonitorTableWork work = new DeploymentsMonitorTableWork(ctx,
				                                                                   this.getMasConn(), 
				                                                                   this.getEditMBeanConnection(), serverName);
				WorkItem workItem = wm.schedule(work);
				workItems.add(workItem);
			}

			// The wait is bounded by the configured thread wait time; items still running when it
			// expires are returned anyway.
			wm.waitForAll(workItems, ConsoleWorkManagerUtils.getThreadWaitTime());
		}
		catch (Exception e)
		{
			if (LOG.isLoggable(Level.SEVERE))
				LOG.severe(e.getMessage(), e);
		}

		return workItems;
	}


	// it gets the data of an entire server
	protected void populateServerDeployMonitorData(WLSModelContext context)
		     throws Exception
	{
		TargetInstance ti =
			MBeanUtils.getTargetInstance(this.getTargetName(),
			                             this.getTargetType());
		// The target's display name is taken as the server name for the domain configuration
		// lookup.
		String serverName = ti.getDisplayName();
		ServerMBean serverMBean =
			MBeanUtils.getDomainMBean(context).lookupServer(serverName);
		ServerRuntimeMBean serverRuntimeMBean = null;
		// A server that has no runtime MBean, for example because it is not running, is logged at
		// finest and leaves nothing populated.
		try
		{
			serverRuntimeMBean =
				MBeanUtils.getServerRuntimeMBean(context, serverMBean.getName());
		}
		catch (InstanceNotFoundException e)
		{
			if (LOG.isFinestEnabled()) 
				LOG.finest(e.getMessage()); 
		}

		if (serverRuntimeMBean != null)
		{
			ApplicationRuntimeMBean applicationRuntimeMBeans[] =
				serverRuntimeMBean.getApplicationRuntimes();
			// Every application deployed on the server is handed to the subclass, not just the EJB
			// ones; the subclass decides what to keep.
			for (int i = 0; i < applicationRuntimeMBeans.length; i++)
			{
				ApplicationRuntimeMBean appRuntime = applicationRuntimeMBeans[i];
				populateAppRuntimeData(context, appRuntime);
			}
		}
	}

	//it gets the data of an entire server for a particular application


	protected void populateServerAppMonitorData(WLSModelContext context)
		      throws Exception
	{
		TargetInstance ti =
			MBeanUtils.getTargetInstance(this.getTargetName(),
			                             this.getTargetType());
		// The application name comes from the display name and the server from the target's
		// ServerNames property. If either lookup finds nothing, nothing is populated.
		String appName = ti.getDisplayName();
		ApplicationRuntimeMBean appRuntimeMBean = null;
		String serverName = ti.getProperty("ServerNames");
		AppDeploymentMBean appMBean =
			MBeanUtils.getDomainMBean(context).lookupAppDeployment(appName);

		ServerRuntimeMBean serverRuntime =
			MBeanUtils.getServerRuntimeMBean(context, serverName);
		if (serverRuntime != null && appMBean != null)
		{
			appRuntimeMBean =
					DeploymentUtils.getApplicationRuntimeMBean(appMBean, serverRuntime);
			// The runtime is null when the application has no runtime on that server, and that
			// case is skipped.
			if (appRuntimeMBean != null)
				populateAppRuntimeData(context, appRuntimeMBean);
		}
	}
	
	/**
	 * Looks in appDeployCache first and falls back to the domain lookup, storing the result for
	 * later calls on this bean.
	 */
	private AppDeploymentMBean getAppDeploymentMBean(WLSModelContext context, String appName) throws Exception
	{
		AppDeploymentMBean appMBean = (AppDeploymentMBean)appDeployCache.get(appName);
		if ( appMBean == null ) {
			appMBean = MBeanUtils.getDomainMBean(context).lookupAppDeployment(appName);
			appDeployCache.put(appName, appMBean);
		}		
		return appMBean;
	}
	
	/**
	 * Same memoized pattern as getAppDeploymentMBean, keyed by server name in serverCache.
	 */
	private ServerMBean getServerMBean(WLSModelContext context, String serverName) throws Exception
	{
		ServerMBean serverMBean = (ServerMBean)serverCache.get(serverName);
		if ( serverMBean == null ) {
			serverMBean =
				MBeanUtils.getDomainMBean(context).lookupServer(serverName);
			serverCache.put(serverName, serverMBean);
		}		
		return serverMBean;
	}

	// populate the application runtime data for all servers of that cluster.
	protected void populateClusteredAppMonitorData(WLSModelContext context)
		 throws Exception
	{

		TargetInstance ti = MBeanUtils.getTargetInstance(this.getTargetName(),
		                                                 this.getTargetType());
		String appName = ti.getDisplayName();
		
		AppDeploymentMBean appMBean =
			MBeanUtils.getDomainMBean(context).lookupAppDeployment(appName);

		/* look up the cluster via the DomainMBean and list app runtime
		 * data on all available server runtimes.
		 */
		String clusterName = ti.getProperty("ClusterName");
		// Here the cluster comes from the target's ClusterName property, while the display name
		// supplies the application name.
		ClusterMBean clusterMBean =
			MBeanUtils.getDomainMBean(context).lookupCluster(clusterName);
		ServerMBean serverMBeans[] = clusterMBean.getServers();
		// Servers without a runtime MBean are logged at finest and skipped; the others contribute
		// this application's runtime.
		for (ServerMBean serverMBean : serverMBeans)
		{
			ServerRuntimeMBean serverRuntime = null;
			try
			{
				serverRuntime =
					MBeanUtils.getServerRuntimeMBean(context, serverMBean.getName());
			}
			catch (InstanceNotFoundException e)
			{
				if (LOG.isFinestEnabled()) 
					LOG.finest(e.getMessage()); 
			}

			if (serverRuntime != null && appMBean != null)
			{
				ApplicationRuntimeMBean appRuntime =
					DeploymentUtils.getApplicationRuntimeMBean(appMBean,
					                                           serverRuntime);
				populateAppRuntimeData(context, appRuntime);
			}
		}
	}



	// to be implemented by the Sub-Classes.
	protected abstract void populateEjbModuleData(WLSModelContext context, Handle handle) throws Exception;
	
	/**
	 * Overload used on the caller's thread by the server and application scopes.
	 */
	protected abstract void populateAppRuntimeData(WLSModelContext context,
	                                               ApplicationRuntimeMBean appRuntime) throws Exception;

	/**
	 * Overload used by each worker, which writes rows into that worker's own results map.
	 */
	protected abstract void populateAppRuntimeData(WLSModelContext context,
	                                               ApplicationRuntimeMBean appRuntime,
	                                               HashMap<String,BaseMonitorTableBean> results) throws Exception;

	/**
	 * Receives the items from ScheduleWork, which can include items that did not finish within the
	 * wait time.
	 */
	protected abstract void aggregateStats(List<WorkItem> workItems);

	/**
	 * Called on the worker thread after the bulk connections are installed and before application
	 * runtimes are read, so later reads can be served from the prefetched data.
	 */
	protected abstract void _prefetch(WLSModelContext context, String serverName) throws Exception;

		
	/**
	 * Sets the EJB name and, when a deployment MBean is given, a handle built from its ObjectName,
	 * modId, the bean name and the type EJB. Cross-links use _emTargetManager, which this class
	 * does not assign itself.
	 */
	protected void populateBasicTableBean(WLSModelContext context,
	                                      AppDeploymentMBean appMBean,
	                                      ApplicationRuntimeMBean appRuntime,
	                                      EJBRuntimeMBean ejbRuntime,
	                                      MonitorEJBTableBean tableBean,String modId) throws Exception
	{
		String beanName = ejbRuntime.getEJBName();

		tableBean.setEjbName(beanName);
		if (appMBean != null)
		{
			ModuleHandle compHandle =
				new ModuleHandle(appMBean.getObjectName(), modId, beanName, "EJB");
			tableBean.setHandle(compHandle);
		}

		//Get crosslinks
		ConsoleUtils.getCrossLinks(context, _emTargetManager, tableBean, appRuntime);
	}

	// it identifies, if its the Deploy Monitor requirement (TRUE)
	// or Performace Monitor (FALSE)
	public boolean isDeployMonitor()
	{
		// An exact match on DEPLOY-MONITOR gives true; a null or any other menu context gives
		// false.
		String menuContext = this.getRegionContext().getMenuContext();
		if (menuContext != null && menuContext.equals("DEPLOY-MONITOR"))
			return true;

		return false;
	}

	// determine the type of the page 
	public boolean isEJBModule()
	{
		// Compares the target type case-insensitively with the J2EE application domain target
		// type; a null type gives false.
		String targetType = this.getTargetType();
		if (targetType != null &&
		    targetType.equalsIgnoreCase(DeploymentModelUtil.J2EE_APPLICATION_DOMAIN_TGTTYPE))
			return true;
		return false;
	}



	// this class provides a processing structure for parallel processing
	// of the Monitor and Deploy Monitor requirement.
	protected class DeploymentsMonitorTableWork extends ConsoleWork
	{

		/**
		 * Filled only by this worker's run() and read through getResults once the work item is
		 * done.
		 */
		private HashMap<String,BaseMonitorTableBean> results;
		
		private ServerRuntimeMBean serverRuntime;
		private String serverName;
		private WLSModelContext context;
		private MBeanServerConnection rConn;
		private MBeanServerConnection eConn;

		/**
		 * Initialize thread
		 */
		public DeploymentsMonitorTableWork(WLSModelContext context,
		                                   MBeanServerConnection rConn, MBeanServerConnection eConn, String serverName)
		{
			init();
			this.serverName = serverName;
			this.context = context;
			this.rConn = rConn;
			this.eConn = eConn;
			this.results = new HashMap<String,BaseMonitorTableBean>();
		}

		@Override
		public void run()
		{
			BulkMBeanServerConnection bulkRuntimeConn = null;
			BulkMBeanServerConnection bulkEditConn = null;

			try
			{
				// Runs before any MBean access on this pooled worker thread.
				setThreadContext();
				long t1 = System.currentTimeMillis();
				
				//obtain the bulk connection
				bulkRuntimeConn = new BulkMBeanServerConnection(this.rConn);
				bulkEditConn = new BulkMBeanServerConnection(this.eConn);
				// The bulk wrappers are installed on this worker's own context, so _prefetch and
				// populateAppRuntimeData read through them.
				this.context.setDomainEditMBeanServerConnection(bulkEditConn);
				this.context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
				
				this.serverRuntime =
					MBeanUtils.getServerRuntimeMBean(context, this.serverName);

				// A server without a runtime returns with empty results, and the finally block
				// still clears the context.
				if (serverRuntime == null)
					return;

				// Prefetch must precede the loop so the per-application reads can be answered from
				// the bulk connection's prefetched data.
				_prefetch(this.context, this.serverName);
				
				ApplicationRuntimeMBean applicationRuntimeMBeans[] =
					this.serverRuntime.getApplicationRuntimes();

				for (ApplicationRuntimeMBean applicationRuntimeMBean : applicationRuntimeMBeans)
				{
					populateAppRuntimeData(this.context, applicationRuntimeMBean,this.results);
				}

				if (LOG.isFinestEnabled())
				{
					long t2 = System.currentTimeMillis();
					LOG.finest("Thread for "+ this.serverRuntime.getName() +
						 " thread time(ms):"+(t2-t1));
				}
			}
			catch (Exception e)
			{
				// Failures are logged only at finest. The results keep whatever rows were added
				// before the exception.
				if (LOG.isFinestEnabled())
					LOG.finest(e.getMessage());
				return;
			}
			finally
			{
				// Runs on every exit path. Because the context is then null, a work item can be
				// run only once.
				context.clearAll();
				context = null;
			}
		}
		
		/**
		 * Returns the live map itself, not a copy.
		 */
		public HashMap<String,BaseMonitorTableBean> getResults() {
			return this.results;
		}

	}

}
