/*
 * Builds the rows of a monitoring table for message-driven EJBs, one
 * MonitorEJBMessageDrivenTableBean per MessageDrivenEJBRuntimeMBean found. getCollection builds
 * the list on first use through _initializeEJBMDBData, which picks exactly one populate path by
 * scope. The populate methods walk application runtimes, then their component runtimes, then the
 * EJB runtimes of each, and hand every message-driven runtime to populateTableBean. _prefetch asks
 * a bulk connection in advance for the attributes those walks read. aggregateStats merges
 * per-server results into one row per key by summing counters. All paths append to the shared
 * _eJBMDBData list, which initializeData clears.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import commonj.work.WorkItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.MonitorEJBMessageDrivenTableBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.MonitorEJBTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.EJBComponentRuntimeMBean;
import weblogic.management.runtime.EJBPoolRuntimeMBean;
import weblogic.management.runtime.EJBRuntimeMBean;
import weblogic.management.runtime.EJBTimerRuntimeMBean;
import weblogic.management.runtime.EJBTransactionRuntimeMBean;
import weblogic.management.runtime.MessageDrivenEJBRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;

/**
 * EJBMDBMntrTblRegionModelBean represents a ModelBean object.
 */
public class EJBMDBMntrTblRegionModelBean extends BaseEJBMntrTblRegionModelBean
{

	private static final Logger LOG = Logger.getLogger(EJBMDBMntrTblRegionModelBean.class,"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String  VIEW_KEY_TABLE_MODEL = "view_key_EJBMDBMntrTblRegionModelBean_table_model";
	public static final  String BEAN_NAME  = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBMDBMntrTblRegionModelBean";

	// Toggle profiling in the Bulk MBean Server Connection implementation.
	private boolean 		    _bulkConnProfiling = false;

	/**
	 * Table rows. Null means not built yet, and getCollection then rebuilds the list. The populate
	 * methods and aggregateStats append to it, so it must already be non-null when they run;
	 * _initializeEJBMDBData allocates it before it dispatches.
	 */
	List<ConsoleValueObject>    _eJBMDBData	   =null;
	
	/**
	 * Runs the base initialization first and then drops the cached rows. Any exception is logged
	 * at SEVERE and swallowed. If super.initializeData throws, the reset below is skipped, and the
	 * old rows stay cached.
	 */
	@Override
	public void initializeData()
	{
		try
		{
			super.initializeData();
			_eJBMDBData=null;
		}
		catch (Exception e)
		{
			if (LOG.isLoggable(Level.SEVERE))
			{
				LOG.severe(e.getMessage(),e);
			}
		}
	}	

	/**
	 * Acts only when the domain runtime connection is a BulkMBeanServerConnection; with any other
	 * connection nothing is prefetched. Each object name pattern fixes Location to the given
	 * server and ends in a wildcard, so every MBean of that type on the server is covered.
	 */
	@Override
	protected void _prefetch(WLSModelContext context, String serverName) throws Exception {

		MBeanServerConnection conn = context.getDomainRuntimeMBeanServerConnection();

		if (conn instanceof BulkMBeanServerConnection) {

			BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
			// The profiling flag is set before any prefetch, so the profile report logged at the
			// end of _initializeEJBMDBData covers these calls too.
			bulkConn.setDoProfiling(_bulkConnProfiling);

			// ApplicationRuntime MBean
			String[] attrName = new String[] {
					"ComponentRuntimes",
					"ApplicationName",
					"ApplicationVersion",
			};

			String appObjName = "com.bea:Type=ApplicationRuntime,Location="
					+ serverName + ",*";
			bulkConn.prefetch(new ObjectName(appObjName), attrName);

			// EJBComponentRuntime MBean
			String[] ejbCompAttrName = new String[] { "ModuleId", "EJBRuntimes" };
			String ejbCmpObjName = "com.bea:Type=EJBComponentRuntime,Location=" + serverName + ",*";
			bulkConn.prefetch(new ObjectName(ejbCmpObjName), ejbCompAttrName);

			// EJBRuntime MBean
			String[] ejbAttrs = new String[] { "EJBName", "EJBRuntimes" };
			String ejbObjName = "com.bea:Type=EJBRuntime,Location=" + serverName + ",*";
			bulkConn.prefetch(new ObjectName(ejbObjName), ejbAttrs);

			// MDB MBean
			String[] mdbAttrs = new String[] { "Name",
					"EJBName",
					"ProcessedMessageCount",
					"SuspendCount",
					"ConnectionStatus",
					"JMSConnectionAlive",
					"Destination",
					"JmsClientID",
					"MDBStatus",
					"LastExceptionAsString",					
										
			};
			// These names match the getters populateTableBean calls to reach the pool, timer and
			// transaction runtimes. They are passed as the second argument to
			// getVisibleAttributesArray, separately from the listed attribute columns.
			String [] mbdMandatory= new String [] {"PoolRuntime","TimerRuntime","TransactionRuntime"};
			
			mdbAttrs=getVisibleAttributesArray(mdbAttrs, mbdMandatory);			
			String mdbObjName = "com.bea:Type=MessageDrivenEJBRuntime,Location=" + serverName + ",*";
			bulkConn.prefetch(new ObjectName(mdbObjName), mdbAttrs);

			// EJBPoolRuntime MBean
			String[] poolAttrs = new String[] { 
					"AccessTotalCount",	
					"MissTotalCount",
					"DestroyedTotalCount",
					"PooledBeansCurrentCount",
					"BeansInUseCurrentCount",
					"WaiterCurrentCount",
					"TimeoutTotalCount"
			};
			poolAttrs=getVisibleAttributesArray(poolAttrs);			
			String ejbPoolObjName = "com.bea:Type=EJBPoolRuntime,Location=" + serverName + ",*";
			bulkConn.prefetch(new ObjectName(ejbPoolObjName), poolAttrs);

			// EJBTransactionRuntime MBean
			String[] timerAttrs = new String[] { 
						"TransactionsCommittedTotalCount",
						"TransactionsRolledBackTotalCount",
						"TransactionsTimedOutTotalCount"
			};
			// Despite its name, timerAttrs holds the EJBTransactionRuntime counters, and it is
			// paired with the transaction object name below. trxAttrs in turn holds the timer
			// counters.
			timerAttrs=getVisibleAttributesArray(timerAttrs);			
			String ejbTrxObjName = "com.bea:Type=EJBTransactionRuntime,Location=" + serverName + ",*";
			bulkConn.prefetch(new ObjectName(ejbTrxObjName), timerAttrs);

			// EJBTimerRuntime MBean
			String[] trxAttrs = new String[] { 
					"TimeoutCount",
					"CancelledTimerCount",
					"ActiveTimerCount",
					"DisabledTimerCount"
			};
			trxAttrs=getVisibleAttributesArray(trxAttrs);			
			String ejbTmrObjName = "com.bea:Type=EJBTimerRuntime,Location=" + serverName + ",*";
			bulkConn.prefetch(new ObjectName(ejbTmrObjName), trxAttrs);
		}

	}	
	
	/**
	 * Builds the rows only while _eJBMDBData is null. A failure is logged as a warning rather than
	 * thrown. The list is allocated before the populate step runs, so an exception there leaves a
	 * partly filled, non-null list that later calls return without rebuilding. The result is null
	 * only if the failure came before allocation. Sorting by ejbName happens on every call, and
	 * only when the EjbName column is visible.
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception 
	{
		if (_eJBMDBData == null) 
		{
			try 
			{
				_initializeEJBMDBData();
			} catch (Exception e) {
				LOG.warning("Exception occurred while initiating MaxThreadsConstraint table.", e);
			}
		}		
		if (_eJBMDBData != null && isVisibleColumn("EjbName"))
		{
			Collections.sort(_eJBMDBData,
					ConsoleBeanComparator.getInstance(1, "ejbName"));
		}
		
		return _eJBMDBData;
	}

	/** Checks the context and initiates the creation of EJBMDB data */
	public void _initializeEJBMDBData() throws Exception
	{
		// Records the start time only for the FINEST timing message at the end.
		long start = System.currentTimeMillis();

		if (LOG.isLoggable(Level.FINEST))
			LOG.finest("_initializeEJBMDBData start.");

		WLSModelContext context = getWLSModelContext();

		// The runtime and edit connections are wrapped in bulk connections and stored in the
		// context. This lets _prefetch's instanceof check pass and its prefetch calls take effect
		// for later reads.
		BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(this.getMasConn());
		context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

		BulkMBeanServerConnection bulkEditConn    = new BulkMBeanServerConnection(this.getEditMBeanConnection());
		context.setDomainEditMBeanServerConnection(bulkEditConn);

		// Created once and kept for later calls.
		if (_emTargetManager == null) 
		{
			_emTargetManager = new EMTargetManager();
		}

		Handle handle =this.getRegionContext().getJMXHandle();
		// A fresh list each time. The populate calls below append to it, either directly or
		// through aggregateStats.
		_eJBMDBData = new ArrayList<ConsoleValueObject>();
		// Checks run in a fixed order and only the first match runs: EJB module, cluster, server,
		// server app, clustered app. Domain scope is the fallback.
		if (this.isEJBModule()) {
			populateEjbModuleData(context,handle);
		}
		else if (this.isClusterScope()) 
		{			
			populateClusterDeployMonitorData(context);
		}
		else if (this.isServerScope()) 
		{			
			populateServerDeployMonitorData(context);			
		}
		else if (this.isServerAppScope()) 
		{
			populateServerAppMonitorData(context);
		}
		else if (this.isClusterAppScope())
		{
			populateClusteredAppMonitorData(context);
		}
		else 
		{
			populateDomainDeployMonitorData(context);				
		}

		if (LOG.isLoggable(Level.FINEST)) 
		{
			long end = System.currentTimeMillis();
			LOG.finest("Fetching the EJBMDB Monitor table took: " + (end - start));
		}

		if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
			// The cast holds because the runtime connection was replaced with a bulk connection
			// earlier in this method.
			String report = ((BulkMBeanServerConnection) context.getDomainRuntimeMBeanServerConnection()).getProfileReport();
			LOG.finest(report);
		}

	}
	

	/**
	 * Each work item's result is read as a DeploymentsMonitorTableWork holding a map of per-server
	 * rows. The first row seen for a key is stored as is, with its server name blanked because the
	 * merged row spans servers. Rows with the same key from later items have their 16 counters
	 * added into it. For example, AccessTotalCount 10 on one server and 5 on another gives 15.
	 * Non-counter fields such as Destination or MDBStatus come from the first row only. An
	 * exception inside one item is logged, and the remaining items are still merged.
	 */
	@Override
	protected void aggregateStats(List<WorkItem> workItems) {
		
		HashMap<String,MonitorEJBTableBean> aggregated=new HashMap<String,MonitorEJBTableBean>();		
		for(WorkItem workItem:workItems)
		{			
			try
			{
				DeploymentsMonitorTableWork work =(DeploymentsMonitorTableWork)workItem.getResult();
 				if(work!=null)
				{
					HashMap<String,BaseMonitorTableBean>serverSpecific=work.getResults();
					MonitorEJBMessageDrivenTableBean ejbServerSpecific=null;
					MonitorEJBMessageDrivenTableBean ejbAggregated   =null;
					for(Iterator<String> keys=serverSpecific.keySet().iterator();keys.hasNext();)
					{
						String key=keys.next();
						ejbServerSpecific=(MonitorEJBMessageDrivenTableBean)serverSpecific.get(key);
						ejbAggregated=(MonitorEJBMessageDrivenTableBean)aggregated.get(key);
						
						if(ejbAggregated==null)
						{
							// The stored object is the server-specific bean itself, so later sums
							// mutate it in place.
							ejbServerSpecific.setServerName("");
							aggregated.put(key,ejbServerSpecific);
							continue;
						}
					
						ejbAggregated.setAccessTotalCount(ejbAggregated.getAccessTotalCount()+ejbServerSpecific.getAccessTotalCount());
						ejbAggregated.setMissTotalCount(ejbAggregated.getMissTotalCount()+ejbServerSpecific.getMissTotalCount());
						ejbAggregated.setDestroyedTotalCount(ejbAggregated.getDestroyedTotalCount()+ejbServerSpecific.getDestroyedTotalCount());					
						ejbAggregated.setPooledBeansCurrentCount(ejbAggregated.getPooledBeansCurrentCount()+ejbServerSpecific.getPooledBeansCurrentCount());
						ejbAggregated.setBeansInUseCurrentCount(ejbAggregated.getBeansInUseCurrentCount()+ejbServerSpecific.getBeansInUseCurrentCount());
						ejbAggregated.setWaiterCurrentCount(ejbAggregated.getWaiterCurrentCount()+ejbServerSpecific.getWaiterCurrentCount());						
						ejbAggregated.setTimeoutTotalCount(ejbAggregated.getTimeoutTotalCount()+ejbServerSpecific.getTimeoutTotalCount());
						ejbAggregated.setTransactionsCommittedTotalCount(ejbAggregated.getTransactionsCommittedTotalCount()+ejbServerSpecific.getTransactionsCommittedTotalCount());
						ejbAggregated.setTransactionsRolledBackTotalCount(ejbAggregated.getTransactionsRolledBackTotalCount()+ejbServerSpecific.getTransactionsRolledBackTotalCount());
						ejbAggregated.setTransactionsTimedOutTotalCount(ejbAggregated.getTransactionsTimedOutTotalCount()+ejbServerSpecific.getTransactionsTimedOutTotalCount());
						ejbAggregated.setTimeoutCount(ejbAggregated.getTimeoutCount()+ejbServerSpecific.getTimeoutCount());
						ejbAggregated.setCancelledTimerCount(ejbAggregated.getCancelledTimerCount()+ejbServerSpecific.getCancelledTimerCount());
						ejbAggregated.setActiveTimerCount(ejbAggregated.getActiveTimerCount()+ejbServerSpecific.getActiveTimerCount());
						ejbAggregated.setDisabledTimerCount(ejbAggregated.getDisabledTimerCount()+ejbServerSpecific.getDisabledTimerCount());						
						ejbAggregated.setProcessedMessageCount(ejbAggregated.getProcessedMessageCount()+ejbServerSpecific.getProcessedMessageCount());
						ejbAggregated.setSuspendCount(ejbAggregated.getSuspendCount()+ejbServerSpecific.getSuspendCount());						
							
						aggregated.put(key,ejbAggregated);
					}										
				}
			}
			catch (Exception e)
			{
				if (LOG.isLoggable(Level.SEVERE))
				{
					LOG.severe(e.getMessage(),e);
				}
			}
		}
			// HashMap value order is unspecified; getCollection sorts afterward only when the
			// EjbName column is visible.
			_eJBMDBData.addAll(new ArrayList<MonitorEJBTableBean>(aggregated.values()));
		
	}


	/**
	 * Returns without adding rows when the application is not visible or no AppDeployment with its
	 * name exists in the domain configuration. Both EJB components and web application components
	 * are scanned, because each can expose EJB runtimes. Each message-driven runtime becomes one
	 * row appended directly to _eJBMDBData. A null EJB runtimes array is skipped by the loop
	 * condition.
	 */
	@Override
	protected void populateAppRuntimeData(WLSModelContext context, ApplicationRuntimeMBean appRuntime) throws Exception {
		
		String appName = DeploymentUtils.getApplicationName(appRuntime);
		if(!DeploymentUtils.isVisible(context, appRuntime))
			return;
		
		AppDeploymentMBean appMBean = MBeanUtils.getDomainMBean(context).lookupAppDeployment(appName);
		if (appMBean == null)
			return;	
				
			for (ComponentRuntimeMBean compRtMBean : appRuntime.getComponentRuntimes()) 
			{				
				if (compRtMBean instanceof EJBComponentRuntimeMBean || compRtMBean instanceof WebAppComponentRuntimeMBean) 
				{
					boolean isEjbComp = compRtMBean instanceof EJBComponentRuntimeMBean;
					EJBRuntimeMBean []ejbRuntimeMBeans = isEjbComp ? ((EJBComponentRuntimeMBean)compRtMBean).getEJBRuntimes() : ((WebAppComponentRuntimeMBean)compRtMBean).getEJBRuntimes();
					String moduleId = isEjbComp ? ((EJBComponentRuntimeMBean)compRtMBean).getModuleId() : ((WebAppComponentRuntimeMBean)compRtMBean).getModuleId();
					for(int r=0;ejbRuntimeMBeans!=null && r<ejbRuntimeMBeans.length;r++)
					{
						EJBRuntimeMBean ejbRuntimeMBean=ejbRuntimeMBeans[r];
						if(ejbRuntimeMBean instanceof MessageDrivenEJBRuntimeMBean)
						{
							MonitorEJBMessageDrivenTableBean tableBean=populateTableBean(context,appMBean, appRuntime,(MessageDrivenEJBRuntimeMBean)ejbRuntimeMBean,moduleId);
							_eJBMDBData.add(tableBean);													
						}
					}
				}								
			}
	}

	/**
	 * Does the same walk as the two-argument form, but fills the caller's map instead of
	 * _eJBMDBData. The key is the application name concatenated with the EJB name; for example,
	 * "app1" and "OrderMDB" give "app1OrderMDB". A later message-driven bean with the same key
	 * replaces the earlier entry. Components that are neither EJB nor web app leave ejbRtMBeans
	 * null and are skipped.
	 */
	@Override	
	protected void populateAppRuntimeData(WLSModelContext context, ApplicationRuntimeMBean appRuntime, HashMap<String,BaseMonitorTableBean>results) throws Exception
	{
		String appName = DeploymentUtils.getApplicationName(appRuntime);
		if(!DeploymentUtils.isVisible(context, appRuntime))
			return;
		
		AppDeploymentMBean appMBean = MBeanUtils.getDomainMBean(context).lookupAppDeployment(appName);
		if (appMBean == null)
			return;	
		MonitorEJBMessageDrivenTableBean tableBean=null;
			for (ComponentRuntimeMBean compRtMBean : appRuntime.getComponentRuntimes()) 
			{
				EJBRuntimeMBean [] ejbRtMBeans=null;
				String moduleId=null;
				if(compRtMBean instanceof EJBComponentRuntimeMBean)
				{
					EJBComponentRuntimeMBean ejbCompRtMBean =  (EJBComponentRuntimeMBean)compRtMBean;
					ejbRtMBeans =ejbCompRtMBean.getEJBRuntimes();
					moduleId=ejbCompRtMBean.getModuleId();
				}				
				else if(compRtMBean instanceof WebAppComponentRuntimeMBean)
				{					
					WebAppComponentRuntimeMBean webappCmpRtMBean=(WebAppComponentRuntimeMBean)compRtMBean;
					ejbRtMBeans =webappCmpRtMBean.getEJBRuntimes();			
					moduleId=webappCmpRtMBean.getModuleId();
				}

				if(ejbRtMBeans!=null)
				{
					for(int r=0;r<ejbRtMBeans.length;r++)
					{
						EJBRuntimeMBean ejbRuntimeMBean=ejbRtMBeans[r];
						if(ejbRuntimeMBean instanceof MessageDrivenEJBRuntimeMBean)
						{
							tableBean=populateTableBean(context,appMBean, appRuntime,(MessageDrivenEJBRuntimeMBean)ejbRuntimeMBean,moduleId);
							String key =tableBean.getApplicationName()+tableBean.getEjbName();
							results.put(key, tableBean);
						}
					}
				}
			}
	}

	/**
	 * Turns the handle into two pattern lists, module URIs and bean names. A ModuleHandle without
	 * a bean name selects every EJB of that module and marks the region as not a single component.
	 * A ModuleHandle with a bean name selects exactly that bean and marks it as a single
	 * component. Any other handle uses "*" for both lists. Only EJB component runtimes are scanned
	 * here, not web app components. Module ID and EJB name are each tested with
	 * StringUtils.isWildcardEqual against their own list, independently of each other.
	 */
	@Override
	protected void populateEjbModuleData(WLSModelContext context, Handle handle) throws Exception 
	{
		
		AppDeploymentMBean appMBean=DeploymentUtils.getAppDeploymentMBean(context, handle);
		List <String> moduleUriPattern=new ArrayList<String>();
		List <String> beanNamePattern = new ArrayList<String>();
		if(handle instanceof ModuleHandle)
		{
			ModuleHandle moduleHandle=(ModuleHandle)handle;			
			String beanName=moduleHandle.getBeanName();
			if (beanName == null) 
			{				
				// The untyped array is read as module URIs at index 0 and bean names at index 1.
				List []patterns=DeploymentModelUtil.getEJBModuleEJBs(moduleHandle.getModuleUri(), appMBean, context);
				moduleUriPattern=patterns[0];
				beanNamePattern=patterns[1];
				this.setIsEJBComponent(false);
			}
			else
			{
				moduleUriPattern.add(moduleHandle.getModuleUri());
				beanNamePattern.add(beanName);		
				this.setIsEJBComponent(true);
			}
		}
		else
		{
			moduleUriPattern.add("*");
			beanNamePattern.add("*");
		}


			for(ApplicationRuntimeMBean appRuntime : DeploymentUtils.getApplicationRuntimeMBeans(context, appMBean)) 
	    	{
				if(DeploymentUtils.isVisible(context, appRuntime))
				{
					for (ComponentRuntimeMBean compRuntime : appRuntime.getComponentRuntimes()) 
					{
						if (compRuntime instanceof EJBComponentRuntimeMBean) 
						{
							EJBComponentRuntimeMBean ejbCompRtime = (EJBComponentRuntimeMBean) compRuntime;
							String moduleId=ejbCompRtime.getModuleId();
							if(StringUtils.isWildcardEqual(ejbCompRtime.getModuleId(),moduleUriPattern))
							{
								for(EJBRuntimeMBean ejbRuntime : ejbCompRtime.getEJBRuntimes())
								{
									if (StringUtils.isWildcardEqual(ejbRuntime.getEJBName(), beanNamePattern) && (ejbRuntime instanceof MessageDrivenEJBRuntimeMBean)) {
										MonitorEJBMessageDrivenTableBean tableBean =populateTableBean(context, appMBean, appRuntime, (MessageDrivenEJBRuntimeMBean) ejbRuntime,moduleId);
										_eJBMDBData.add(tableBean);
									}
								}
							}							
						}
					}	
				}
	    	}
	}
	
	/**
	 * Shared fields are filled by the inherited populateBasicTableBean, then the message-driven
	 * fields are copied from the runtime. Pool, transaction and timer counters are copied only
	 * when the corresponding child runtime is non-null; otherwise those fields keep whatever
	 * values a new MonitorEJBMessageDrivenTableBean starts with.
	 */
	public MonitorEJBMessageDrivenTableBean populateTableBean(WLSModelContext context,  AppDeploymentMBean appMBean,ApplicationRuntimeMBean appRuntime,
			MessageDrivenEJBRuntimeMBean mDBRuntime,String moduleId) throws Exception
	{
		MonitorEJBMessageDrivenTableBean tableBean=new MonitorEJBMessageDrivenTableBean();		
		populateBasicTableBean(context, appMBean, appRuntime,mDBRuntime, tableBean,moduleId);
		tableBean.setProcessedMessageCount(mDBRuntime.getProcessedMessageCount());
		tableBean.setSuspendCount(mDBRuntime.getSuspendCount());		
		tableBean.setConnectionStatus(mDBRuntime.getConnectionStatus());
		tableBean.setJmsConnectionAlive(mDBRuntime.isJMSConnectionAlive());
		tableBean.setDestination(mDBRuntime.getDestination());
		tableBean.setJmsClientID(mDBRuntime.getJmsClientID());
		tableBean.setMdbStatus(mDBRuntime.getMDBStatus());
		tableBean.setLastExceptionAsString(mDBRuntime.getLastExceptionAsString());
		
		EJBPoolRuntimeMBean       ejbPoolRuntimeMBean        =mDBRuntime.getPoolRuntime();			
		EJBTimerRuntimeMBean      ejbTimerRuntimeMBean       =mDBRuntime.getTimerRuntime();
		EJBTransactionRuntimeMBean ejbTransactionRuntimeMBean=mDBRuntime.getTransactionRuntime();
		
		if(ejbPoolRuntimeMBean!=null)
		{
			tableBean.setAccessTotalCount(ejbPoolRuntimeMBean.getAccessTotalCount());
			tableBean.setMissTotalCount(ejbPoolRuntimeMBean.getMissTotalCount());
			tableBean.setDestroyedTotalCount(ejbPoolRuntimeMBean.getDestroyedTotalCount());
			tableBean.setPooledBeansCurrentCount(ejbPoolRuntimeMBean.getPooledBeansCurrentCount());
			tableBean.setBeansInUseCurrentCount(ejbPoolRuntimeMBean.getBeansInUseCurrentCount());
			tableBean.setWaiterCurrentCount(ejbPoolRuntimeMBean.getWaiterCurrentCount());
			tableBean.setTimeoutTotalCount(ejbPoolRuntimeMBean.getTimeoutTotalCount());
		}

		if(ejbTransactionRuntimeMBean!=null)
		{
			tableBean.setTransactionsCommittedTotalCount(ejbTransactionRuntimeMBean.getTransactionsCommittedTotalCount());
			tableBean.setTransactionsRolledBackTotalCount(ejbTransactionRuntimeMBean.getTransactionsRolledBackTotalCount());
			tableBean.setTransactionsTimedOutTotalCount(ejbTransactionRuntimeMBean.getTransactionsTimedOutTotalCount());
		}

		if(ejbTimerRuntimeMBean!=null)
		{
			tableBean.setTimeoutCount(ejbTimerRuntimeMBean.getTimeoutCount());
			tableBean.setCancelledTimerCount(ejbTimerRuntimeMBean.getCancelledTimerCount());
			tableBean.setActiveTimerCount(ejbTimerRuntimeMBean.getActiveTimerCount());
			tableBean.setDisabledTimerCount(ejbTimerRuntimeMBean.getDisabledTimerCount());
		}
		
		return tableBean;
	}

}
