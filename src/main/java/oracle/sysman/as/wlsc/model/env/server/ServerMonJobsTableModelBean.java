/*
 * Builds a table of the jobs run by the job scheduler of the cluster that the target server
 * belongs to. The server name is the last "/"-separated segment of _targetName. The server is
 * resolved on the admin server's domain MBean, and the chain then goes from its runtime to
 * ClusterRuntime to JobSchedulerRuntime. Each executed job becomes one ServerMonitoringJobsBean.
 * The same load records in _running whether a runtime was found for the server. initializeData
 * runs after construction and on request, while getCollection loads only while _jobsList is null.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerMonitoringJobsBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ClusterRuntimeMBean;
import weblogic.management.runtime.JobRuntimeMBean;
import weblogic.management.runtime.JobSchedulerRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ServerMonJobsTableModelBean extends BaseTableModelBean{
	
	private static final Logger s_log = Logger.getLogger(
			ServerMonJobsTableModelBean.class, 
			"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	
	public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerMonJobsTableModelBean_table_model";
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerMonJobsTableModelBean";
	
	/**
	 * Null until a load completes; getCollection uses this as its not-loaded marker.
	 */
	private List<ConsoleValueObject> _jobsList = null;
	/**
	 * Set on every load that gets past the server lookup: true when a server runtime MBean exists,
	 * false otherwise.
	 */
	private boolean _running = false;
	
	public ServerMonJobsTableModelBean() {		
	}
	
//	------------------------------------------------------------------------
	
	@Override
	@PostConstruct
	public void initializeData() {
		// Base initialization runs first. Any failure is only logged, so _jobsList stays null and
		// the next getCollection call retries.
		try {
			
			super.initializeData();
			
			//populate the jobs list in this model with new data.
			_initializeJobsData();
			
		} catch (Exception e) {
			if(s_log.isLoggable(Level.WARNING))
				s_log.warning(e.getMessage(),e);
		}
	}
	
//	------------------------------------------------------------------------
	
	/**
	 * Returns the ServerMonitoringJobsBean rows, loading them first if they
	 * have not been loaded yet.
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		// Loads lazily. On failure, the exception is logged and null is returned.
		if (_jobsList == null) {
			try{
				this._initializeJobsData();
			}
			catch (Exception e) {
				if(s_log.isLoggable(Level.WARNING))
					s_log.warning("Exception occurred while initiating DS Connections table.",e);
			}
		}
		return _jobsList;
	}
	
//	------------------------------------------------------------------------
	
	public void _initializeJobsData() throws Exception {
		
		// Rows are sorted by each row's getName() value, and rows whose names are equal replace
		// one another.
		TreeMap<String, ConsoleValueObject> rows = new TreeMap<String, ConsoleValueObject>();
		
		long start = System.currentTimeMillis();
		
		try {
			
		// Prefetch the required values on edit and runtime mbeans
		BulkMBeanServerConnection bulkRuntimeConn = 
			new BulkMBeanServerConnection(this.getMasConn());
		BulkMBeanServerConnection bulkEditConn = 
				new BulkMBeanServerConnection(this.getEditMBeanConnection());

		WLSModelContext modelContext = getWLSModelContext();
		modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
		modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
		
		// domain mbean
		String[] attrDomain = { "AdminServerName" };
		// The prefetches below cover the attributes the lookups read: the admin server name,
		// server names, domain configuration, each server runtime's ClusterRuntime, and each
		// cluster runtime's JobSchedulerRuntime.
		bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);
		
		// server mbeans
		String[] attrServer = { "Name" };
		bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,Name=*"), attrServer);

		// edit service mbean
		String[] attrEditServiceMbean = {
				"DomainConfiguration"
				};
		bulkEditConn.prefetch(new ObjectName(
				"com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),
				attrEditServiceMbean);	
		
		// server runtime mbeans
		String[] attrServerRuntime = { "Name", "ClusterRuntime" };
		bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"), attrServerRuntime);	
		
		// cluster runtime mbeans
        String[] attrClusterRuntime = {
        		"JobSchedulerRuntime"
        		};
        bulkRuntimeConn.prefetch(new ObjectName(
        		"com.bea:Type=ClusterRuntime,Name=*,Location=*,ServerRuntime=*"),
        		attrClusterRuntime);			
			        
	        String[] attrRuntime = { "DomainConfiguration" };
	        bulkRuntimeConn.prefetch(new ObjectName(
	                "com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*"), attrRuntime);
		
		Handle handle = null;
		ServerMBean serverMBean = null;
		ClusterRuntimeMBean clusterRuntimeMBean = null;
		JobSchedulerRuntimeMBean jobSchedulerMBean = null;
		ServerMonitoringJobsBean tableBean = null;
		
		String targetName = null;
		// Only the final segment is kept. For example, "domain/server1" resolves the server
		// "server1".
		StringTokenizer st = new StringTokenizer(_targetName, "/");
		while(st.hasMoreTokens()) 
		{
			targetName = st.nextToken();
		}
		serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
		handle = new JMXHandle(serverMBean);
		
		ServerRuntimeMBean serverRuntimeMBean = 
							MBeanUtils.getServerRuntimeMBean(modelContext, serverMBean.getName());
		
		// A missing runtime marks the server as not running and leaves no scheduler, so the table
		// ends up empty.
		if(serverRuntimeMBean != null) {
			setRunning(true);
			clusterRuntimeMBean = serverRuntimeMBean.getClusterRuntime();
			
			// A server outside a cluster has no cluster runtime, so no jobs are listed.
			if(clusterRuntimeMBean != null) {
				jobSchedulerMBean = clusterRuntimeMBean.getJobSchedulerRuntime();
			}
			
		} else {
			setRunning(false);
		}
		
		if (jobSchedulerMBean != null) {
			JobRuntimeMBean jobs[] = jobSchedulerMBean.getExecutedJobs();
			if (jobs != null) {
				// One row per executed job. Timeout and last local execution time are turned into
				// date strings, and the other values are copied as they are.
				for (int i = 0; i < jobs.length; ++i) {
					tableBean = new ServerMonitoringJobsBean();
					tableBean.setHandle(new JMXHandle(jobs[i]));
					tableBean.setId(jobs[i].getID());
					tableBean.setDescription(jobs[i].getDescription());
					tableBean.setPeriod(jobs[i].getPeriod());
					tableBean.setTimeout(MBeanUtils.getDateString(jobs[i].getTimeout()));
					tableBean.setLastLocalExecutionTime(MBeanUtils.getDateString(jobs[i].getLastLocalExecutionTime()));
					tableBean.setLocalExecutionCount(jobs[i].getLocalExecutionCount());
					tableBean.setState(jobs[i].getState());
					
					rows.put(tableBean.getName(), tableBean);
				}
			}
		}
		
		// Logs the elapsed milliseconds for the whole lookup.
		s_log.fine("Retrieving the table for Server Monitoring Jobs took : " + (System.currentTimeMillis() - start));
		
		} catch(InstanceNotFoundException e) {
			// A missing MBean is wrapped in ManagementException. The assignment below is then
			// skipped, so the previous list is kept.
			throw new ManagementException(e);
		}
		
		// Reached on success even when there was no scheduler or no jobs, giving an empty list
		// rather than null.
		this._jobsList = new ArrayList<ConsoleValueObject>(rows.values());
	}
	
//	------------------------------------------------------------------------
	
	public void setRunning(boolean _running) {
		this._running = _running;
	}
	
	public boolean getRunning() {
		return _running;
	}
}
