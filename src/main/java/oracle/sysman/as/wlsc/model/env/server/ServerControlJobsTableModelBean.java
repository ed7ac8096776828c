/*
 * Builds the rows of a jobs table for one server and cancels jobs chosen from it. getCollection
 * fills _jobsList lazily through _initializeJobsData, which puts bulk prefetching connections on
 * the model context, finds the server from the last "/" segment of the target name, and walks from
 * the server runtime to the cluster runtime to the job scheduler to read executed jobs. That walk
 * also sets _running and _visible. Cancelling takes two calls in order: getCancelConfList fills
 * _includedHandles, and goCancel then reads them.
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
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ClusterRuntimeMBean;
import weblogic.management.runtime.JobRuntimeMBean;
import weblogic.management.runtime.JobSchedulerRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * Table model class for server control Jobs table metadata.xml
 */
public class ServerControlJobsTableModelBean extends BaseTableModelBean {
	
	/**
	 * Messages are looked up in the server message bundle named here.
	 */
	private static final Logger s_log = Logger.getLogger(ServerControlJobsTableModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	
	//Bean Name
	public static final String BEAN_NAME =
			"viewScope.oracle_sysman_as_wlsc_model_env_server_ServerControlJobsTableModelBean";
	public static final String VIEW_KEY_TABLE_MODEL = 
			"view_key_ServerControlJobsTableModelBean_table_model";
	
	/**
	 * Null means not loaded; getCollection reloads while it is null, and initializeData resets it.
	 */
	private List<ConsoleValueObject> _jobsList = null;
	/**
	 * Replaced by each getCancelConfList call and read by goCancel; while it is null, goCancel
	 * cancels nothing.
	 */
	private List<JMXHandle> _includedHandles = null;
	private boolean _running = false;
	
	/**
	 * Flag to indicate that the tab needs to be made visible or not. 
	 */
	private boolean _visible = false;
	
	@Override
	@PostConstruct
	public void initializeData() {
		// A failure in the base initialization is only logged, so the bean is still created.
		try {
			super.initializeData();
			_jobsList = null;
		} catch (Exception e) {
			if (s_log.isLoggable(Level.WARNING)) {
				s_log.warning(e.getMessage(), e);
			}
		}
	}
	
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		// If loading throws before _jobsList is assigned, the exception is logged, null is
		// returned, and the next call tries again.
		if(_jobsList == null) {
			try {
				_initializeJobsData();
			} catch (Exception e) {
				if (s_log.isLoggable(Level.WARNING)) {
					s_log.warning("Exception occurred while initiating DS Connections table.", e);
				}
			}
		}
		return _jobsList;
	}
	
	/*
	 * To put all the jobs in the _jobsList
	 */
	public void _initializeJobsData() throws Exception {
		// Keyed by row name, so rows come out sorted by name; two jobs with the same name keep
		// only the later one.
		TreeMap<String,ConsoleValueObject> rows = new TreeMap<String,ConsoleValueObject>(); 
		long start = System.currentTimeMillis();
		try {
			// With no chosen columns all MBean access is skipped, but _jobsList still becomes an
			// empty list rather than null.
			if (!this.getChosenColumns().isEmpty()) {

				BulkMBeanServerConnection bulkRuntimeConn =
						new BulkMBeanServerConnection(this.getMasConn());
				BulkMBeanServerConnection bulkEditConn =
						new BulkMBeanServerConnection(this.getEditMBeanConnection());

				WLSModelContext modelContext = this.getWLSModelContext();

				// Later MBeanUtils calls read through these bulk wrappers, so they can use the
				// prefetched attributes below.
				modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
				modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

				// Prefetch some attributes which we know gets accessed mostly

				// DomainMBean
				String[] attrDomain = new String[] { "AdminServerName" };
				// Each prefetch loads the named attributes for every MBean matching the pattern in
				// one round trip.
				ObjectName pattern = new ObjectName("com.bea:Type=Domain,*");
				bulkEditConn.prefetch(pattern, attrDomain);

				// ServerMBean
				String[] attrServer = new String[] { "Name" };
				pattern = new ObjectName("com.bea:Type=Server,*");
				bulkRuntimeConn.prefetch(pattern, attrServer);

				// EditServiceMBean
				String[] attrEditServiceMbean = new String[] { "DomainConfiguration" };
				pattern = new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,*");
				bulkEditConn.prefetch(pattern, attrEditServiceMbean);
				
				//ServerRuntimeMBean
				String[] attrServerRuntime = new String[] { "Name", "ClusterRuntime" };
				pattern = new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*");
				bulkRuntimeConn.prefetch(pattern, attrServerRuntime);
				
				//ClusterRuntimeMBean
				String[] attrClusterRuntime = new String[] { "JobSchedulerRuntime" };
				pattern = new ObjectName("com.bea:Type=ClusterRuntime,Name=*,Location=*,ServerRuntime=*");
				bulkRuntimeConn.prefetch(pattern, attrClusterRuntime);

				// RuntimeServiceMBean
				String[] attrRuntime = new String[] { "DomainConfiguration" };
				pattern = new ObjectName("com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*");
				bulkRuntimeConn.prefetch(pattern, attrRuntime);
								
				Handle handle = null;		
				ServerMBean serverMBean = null;
				ClusterRuntimeMBean clusterRuntimeMBean = null;
				JobSchedulerRuntimeMBean jobSchedulerMBean = null;
				ServerMonitoringJobsBean tableBean = null;
				String targetName = null;
				// Only the last token is kept, so "domainA/server1" gives "server1"; a name
				// without "/" is used whole.
				StringTokenizer st = new StringTokenizer(this._targetName,"/");
				
				while(st.hasMoreTokens()) {
					targetName = st.nextToken();
				}
				serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
				handle = new JMXHandle(serverMBean);
				ServerRuntimeMBean serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext, serverMBean.getName());
				
				// A null runtime MBean means the server is not running; no scheduler is read and
				// the table stays empty.
				if(serverRuntimeMBean != null) {
					this.setRunning(true);
					clusterRuntimeMBean = serverRuntimeMBean.getClusterRuntime();
					
					// Visibility is only ever set true here, never cleared.
					if(clusterRuntimeMBean != null) {
						this.setVisible(true);
						jobSchedulerMBean = clusterRuntimeMBean.getJobSchedulerRuntime();
					}	
				} else {
					this.setRunning(false);
				}
				
				// Non-null only when the server is running and has a cluster runtime.
				if(jobSchedulerMBean != null) {
					JobRuntimeMBean[] jobs = jobSchedulerMBean.getExecutedJobs();
					if(jobs != null) {
						for(int i=0; i<jobs.length;i++) {
							tableBean = new ServerMonitoringJobsBean();
							tableBean.setHandle(new JMXHandle(jobs[i]));
							tableBean.setId(jobs[i].getID());
							tableBean.setDescription(jobs[i].getDescription());
							tableBean.setPeriod(jobs[i].getPeriod());
							// Timeout and last execution time are turned into display strings by
							// MBeanUtils.
							tableBean.setTimeout(MBeanUtils.getDateString(jobs[i].getTimeout()));
							tableBean.setLastLocalExecutionTime(MBeanUtils.getDateString(jobs[i].getLastLocalExecutionTime()));
							tableBean.setLocalExecutionCount(jobs[i].getLocalExecutionCount());
							tableBean.setState(jobs[i].getState());
							rows.put(tableBean.getName(), tableBean);
						}
					}					
				}
				s_log.fine("Retrieving the table for Server Monitoring Jobs took : " +
							(System.currentTimeMillis() - start));
			}
		} catch(InstanceNotFoundException e) {
			// Only InstanceNotFoundException is wrapped; other exceptions pass through unchanged,
			// and in both cases _jobsList is left unassigned.
			throw new ManagementException(e);
		}
		
		_jobsList = new ArrayList<ConsoleValueObject>(rows.values());
	}
	
	public void setRunning(boolean _running) {
		this._running = _running;
	}
	
	public boolean getRunning() {
		return this._running;
	}
	
	/*
	 * To prepare the included handles for performing the Cancel operation along with the included objects and excluded objects
	 */
	public String[] getCancelConfList(List<ConsoleValueObject> rows) {
		// Slot 0 holds the ids of jobs that can be cancelled and slot 1 the ids of jobs whose
		// runtime MBean was not found, each joined by ", ".
		String[] ret = new String[2];
		StringBuilder buffI = new StringBuilder("");
		StringBuilder buffE = new StringBuilder("");
		// A new list each call, so the earlier selection is discarded.
		this._includedHandles = new ArrayList<JMXHandle>();
		
		WLSModelContext ctx = this.getWLSModelContext();
		
		try {
			for (ConsoleValueObject row: rows) {
				// Rows must be ServerMonitoringJobsBean instances; null rows are skipped.
				ServerMonitoringJobsBean rowBean = (ServerMonitoringJobsBean) row;
				if(rowBean != null) {
					JobRuntimeMBean jobRuntimeMBean = 
									(JobRuntimeMBean) MBeanUtils.getRuntimeMBean(ctx, (JMXHandle)rowBean.getHandle());
					// A row whose job MBean cannot be resolved goes to the excluded list and gets
					// no handle.
					if (jobRuntimeMBean == null) {
						buffE.append(rowBean.getId()).append(", ");
						continue;
					}
					
					buffI.append(rowBean.getId()).append(", ");
					this._includedHandles.add((JMXHandle)rowBean.getHandle());					
				}				
			}
			this.setIncludedHandles(this._includedHandles);
			// Removes the trailing ", ", so "3, 7, " becomes "3, 7".
			if (buffI.length() >= 2)
				buffI.delete(buffI.length() - 2, buffI.length());
			if (buffE.length() >= 2)
				buffE.delete(buffE.length() - 2, buffE.length());

			ret[0] = buffI.toString();
			ret[1] = buffE.toString();
		} catch (Exception e) {
			if (s_log.isLoggable(Level.WARNING)) {
				s_log.warning("Exception occured in getCancelConfList. ", e);
			}
		}
		return ret;
	}
	
	/*
	 * Method to perform cancel operations on jobs
	 */
	public String[] goCancel() {
		// Handles come from the last getCancelConfList call.
		List<JMXHandle> handles = this.getIncludedHandles();
		
		WLSModelContext ctx = this.getWLSModelContext();
		StringBuilder successHandles = new StringBuilder();
		StringBuilder failureHandles = new StringBuilder();
		
		JobRuntimeMBean jobRuntimeMBean = null;
		
		String  ret [] = new String [2] ;
		
		if(handles != null) {
			for(JMXHandle handle : handles) {
				// Reset for each handle, so a failed lookup is not reported under the previous
				// job's id.
				jobRuntimeMBean = null;
				try {
					jobRuntimeMBean = (JobRuntimeMBean)MBeanUtils.getRuntimeMBean(ctx, handle);
					jobRuntimeMBean.cancel();
					successHandles.append(jobRuntimeMBean.getID()).append(",") ;
				} catch(Exception e) {
					// When the lookup itself failed there is no id to record, so the failure is
					// only logged.
					if (jobRuntimeMBean != null) {
						failureHandles.append(jobRuntimeMBean.getID()).append(",");
					}
					if (s_log.isLoggable(Level.WARNING)) {
						s_log.warning("Exception occured in goCancel. ", e);
					}
				} 
			}
		}
		// Drops the single trailing ","; for example "12,5," becomes "12,5", and even a
		// one-character id "5," has length 2 and is trimmed.
		if (successHandles.length() >= 2)
			successHandles.delete(successHandles.length() - 1,
					successHandles.length() - 0);
		if (failureHandles.length() >= 2)
			failureHandles.delete(failureHandles.length() - 1,
					failureHandles.length() - 0);

		// Slot 0 lists cancelled job ids and slot 1 failed ones; the separator here is "," without
		// a space.
		ret[0] = successHandles.toString();
		ret[1] = failureHandles.toString();
		return ret;		
	}
		
	public void setIncludedHandles(List<JMXHandle> _includedHandles) {
		this._includedHandles = _includedHandles;
	}

	public List<JMXHandle> getIncludedHandles() {
		return this._includedHandles;
	}
	
	public void setVisible(boolean _visible) {
		this._visible = _visible;
	}
	
	//Return false if the target is not a part of any cluster else true
	public boolean isVisible() {
		// Reads the current target instance's name rather than _targetName, keeping its last "/"
		// segment as in _initializeJobsData.
		String targetName = TargetUtil.currentTargetInstance().getName();
		
		StringTokenizer st = new StringTokenizer(targetName,"/");
		while(st.hasMoreTokens()) {
			targetName = st.nextToken();
		}
		BulkMBeanServerConnection bulkRuntimeConn;
		BulkMBeanServerConnection bulkEditConn;
		try {
			bulkRuntimeConn = new BulkMBeanServerConnection(this.getMasConn());
			bulkEditConn = new BulkMBeanServerConnection(this.getEditMBeanConnection());
			WLSModelContext modelContext = this.getWLSModelContext();
			
			// Installs the bulk connections on the shared context, just as loading the jobs does.
			modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
			modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
			ServerMBean serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
			
			// Sets true only for a server with a configured cluster; otherwise the earlier value
			// is returned, which loading the jobs may already have set true.
			if(serverMBean != null) {
				if(serverMBean.getCluster() != null) {
					this.setVisible(true);
				}
			}
		} catch (Exception e) {
			if (s_log.isLoggable(Level.WARNING)) {
				s_log.warning("Exception occured in isVisible. ", e);
			}
		}		
		return this._visible;
	}
}
