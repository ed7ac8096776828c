/*
 * Builds the rows of a persistent-store statistics table for a server monitoring region, with one
 * PersistentStoreMonitoringBean per store holding its create, read, update, delete and
 * physical-write counts, buffer sizes and health. The regionInfoBean value picks between two
 * paths. "SERVER-ENVIRONMENT" resolves the target server and shows only its default file store.
 * Any other value lists every store runtime reachable from the bean's own JMX handle. Both paths
 * wrap the MBean connections, prefetch attributes in bulk and put rows into a name-sorted map.
 * initializeData and getCollection both fill _statisticsList, and getCollection does so only while
 * the list is still null.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.PersistentStoreMonitoringBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.HealthUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.health.HealthState;

public class ServerMonDSStatisticsTableRegionModelBean extends BaseRegionModelBean {
	
	private static final Logger s_log = Logger.getLogger(ServerMonDSStatisticsTableRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

	public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerMonDSStatisticsTableRegionModelBean_table_model";
	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_env_server_ServerMonDSStatisticsTableRegionModelBean";
	
	private String m_refreshTime;
	
	/**
	 * Null means no load has completed yet; getCollection uses this to decide whether to load.
	 */
	private List<ConsoleValueObject> _statisticsList = null;
	
	/**
	 * Compared case-insensitively with "SERVER-ENVIRONMENT" and "PS-ENVIRONMENT". A null value
	 * sends the data load down the general branch, but the render getters call equalsIgnoreCase on
	 * it, so it must be set before they are used.
	 */
	protected String regionInfoBean;

	public ServerMonDSStatisticsTableRegionModelBean() {

		// Registers the seven statistic columns shown by default, in display order.
		List _chosenColumns = this.getChosenColumns();
		
		
		_chosenColumns.add("createCount");
		_chosenColumns.add("readCount");
		_chosenColumns.add("updateCount");
		_chosenColumns.add("deleteCount");
		_chosenColumns.add("physicalWriteCount");
		_chosenColumns.add("allocatedWindowBufferBytes");
		_chosenColumns.add("allocatedIoBufferBytes");
		
		if (s_log.isLoggable(Level.WARNING)) {
			s_log.warning("DSMainModelBean created." + this, new Object[0]);
		}
	}

	// ----------------------------------------------------------------------------------------

	@Override
	public void initializeData() {
		// Base initialization runs first. Any exception from it or from the load is only logged,
		// so a failed first load leaves _statisticsList null and getCollection will try again.
		try {
			super.initializeData();

			//populate the statistics list in this model with new data.
			_initializeDSStatisticsData();

		} catch (Exception e) {
			if (s_log.isLoggable(Level.WARNING)) {
				s_log.warning(e.getMessage(), e);
			}
		}
	}

	// ----------------------------------------------------------------------------------------

	/**
	 * Returns the PersistentStoreMonitoringBean rows, loading them first if they
	 * have not been loaded yet.
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		// Loads lazily. If the load fails, the exception is logged, null is returned, and the next
		// call retries.
		if (_statisticsList == null) {
			try {
				this._initializeDSStatisticsData();
			} catch (Exception e) {
				s_log.warning("Exception occurred while initiating DSStatistics table.", e);
			}
		}
		
		return _statisticsList;
	}

	// ----------------------------------------------------------------------------------------

	public void _initializeDSStatisticsData() throws Exception {

		// Keyed by store name, so rows come out sorted by name, and a later store with the same
		// name replaces the earlier one.
		TreeMap<String, ConsoleValueObject> rows = new TreeMap<String, ConsoleValueObject>();
		
		long start = System.currentTimeMillis();

		// server environment: only the server's default file store is shown.
		if((regionInfoBean != null) && (regionInfoBean.equalsIgnoreCase("SERVER-ENVIRONMENT"))){
			
			try {

				// The bulk wrappers are installed in the model context so that the lookups below,
				// which receive modelContext, read from the prefetched attributes.
				BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(this.getMasConn());
				BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(this.getEditMBeanConnection());
	
				WLSModelContext modelContext = getWLSModelContext();
				modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
				modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
	
				// Prefetches the attributes read later: the admin server name, server names and
				// default file stores, the domain configuration, store and server runtime names,
				// and all the store statistics.
				String[] attrDomain = { "AdminServerName"};
				bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,Name=*"), attrDomain);
	
				String[] attrServer = {"Name", "DefaultFileStore"};
				bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);
	
				String[] attrEditServiceMbean = { "DomainConfiguration"};
				bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),
						attrEditServiceMbean);
				
				String[] attrDefaultFileStore = {  "Name"};
				bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=DefaultFileStore,Name=*,Server=*"), attrDefaultFileStore);
				
				String[] attrServerRuntime = { "Name"};
				bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"), attrServerRuntime);
	
				String[] attrPersistentStoreRuntime = {  "AllocatedIoBufferBytes", "AllocatedWindowBufferBytes", "CreateCount", "DeleteCount", "Name", "PhysicalWriteCount", "ReadCount", "UpdateCount"};
	            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=PersistentStoreRuntime,Name=*,Location=*,ServerRuntime=*"), attrPersistentStoreRuntime);
				
				Handle handle = null;
				WLSMBeanWrapper serverMBean = null;
				String targetName = null;
				// Keeps only the last "/"-separated segment of _targetName. For example,
				// "domain/server1" gives "server1".
				StringTokenizer st = new StringTokenizer(_targetName, "/");
				while (st.hasMoreTokens()) {
					targetName = st.nextToken();
				}
				serverMBean = JMXMBeanUtils.getDomainMBeanOnAdminServer(modelContext).invokeOperationMBean("lookupServer", targetName);
				handle = new JMXHandle(serverMBean.getObjectName());
				
				// The server runtime is looked up by the resolved server's name. It is null when
				// no runtime MBean is found, and then no row is built.
				WLSMBeanWrapper serverRuntimeMBean = JMXMBeanUtils.getServerRuntimeMBean(modelContext, serverMBean.getName());
				
				if(serverRuntimeMBean != null){
					// The default store's runtime is named "_WLS_" plus the configured store name.
					// A store named "store1" is looked up as "_WLS_store1".
					WLSMBeanWrapper storeRuntime = serverRuntimeMBean.invokeOperationMBean("lookupPersistentStoreRuntime",	"_WLS_" + serverMBean.getAttributeMBean("DefaultFileStore").getName());
					if( storeRuntime != null){
						// A failure reading any attribute drops only this row and logs its
						// message, so the table can still show with no rows.
						try {
							PersistentStoreMonitoringBean tableBean = new PersistentStoreMonitoringBean();
		
							tableBean.setName(storeRuntime.getName());
							tableBean.setHandle(new JMXHandle(storeRuntime.getObjectName()));
							tableBean.setCreateCount(storeRuntime.getAttributeLong("CreateCount"));
							tableBean.setReadCount(storeRuntime.getAttributeLong("ReadCount"));
							tableBean.setUpdateCount(storeRuntime.getAttributeLong("UpdateCount"));
							tableBean.setDeleteCount(storeRuntime.getAttributeLong("DeleteCount"));
							tableBean.setPhysicalWriteCount(storeRuntime.getAttributeLong("PhysicalWriteCount"));
							tableBean.setAllocatedWindowBufferBytes(storeRuntime.getAttributeLong("AllocatedWindowBufferBytes"));
							tableBean.setAllocatedIoBufferBytes(storeRuntime.getAttributeLong("AllocatedIoBufferBytes"));
		
							// HealthState is read twice: once mapped to display text and once to
							// an icon key.
							tableBean.setHealth(HealthUtils.mapHealthStateToString((HealthState) storeRuntime
									.getAttribute("HealthState")));
							tableBean.setHealthIcon(HealthUtils.mapHealthStateIconToString((HealthState) storeRuntime
									.getAttribute("HealthState")));
		
							rows.put(storeRuntime.getName(), tableBean);
						} catch (Exception ex) {
							if (s_log.isLoggable(Level.WARNING)) {
								s_log.warning(ex.getMessage(), new Object[0]);
							}
						}
					}
					_statisticsList = new ArrayList<ConsoleValueObject>(rows.values());
				}
			} catch (InstanceNotFoundException e) {
				throw new ManagementException(e);
			}

			
		}else{
			
			// The general branch finds stores through the bean's own JMX handle rather than by
			// server name.
			Handle handle = getJMXHandle();
			try {
				BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(this.getMasConn());
				BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(this.getEditMBeanConnection());
	
				WLSModelContext modelContext = getWLSModelContext();
				modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
				modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
	
				String[] attrServer = { "Name"};
				bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,Name=*"), attrServer);
				String[] attrFileStore = { "Name",  "Targets"};
				// The Type=* pattern prefetches Name and Targets for every edit MBean with a name,
				// which covers the store configurations.
				bulkEditConn.prefetch(new ObjectName("com.bea:Type=*,Name=*"),	attrFileStore);
				
				String[] attrServerRuntime = { "Name"};
				bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"), attrServerRuntime);
				String[] attrPersistentStoreRuntime = {  "AllocatedIoBufferBytes", "AllocatedWindowBufferBytes", "CreateCount", "DeleteCount",  "Name", "PhysicalWriteCount", "ReadCount",	"UpdateCount"};
	            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=PersistentStoreRuntime,Name=*,Location=*,ServerRuntime=*"), attrPersistentStoreRuntime);
	            
				// A null result skips the loop and leaves the map empty, so the table becomes an
				// empty list.
				Collection<WLSMBeanWrapper> storeRuntimes = JMXMBeanUtils.getPersistentStoreRuntimeMBeans(modelContext, (JMXHandle) handle);
	
				if (storeRuntimes != null){

					for (WLSMBeanWrapper storeRuntime : storeRuntimes) {
						try {
							PersistentStoreMonitoringBean tableBean = new PersistentStoreMonitoringBean();
	
							tableBean.setName(storeRuntime.getName());
							tableBean.setHandle(new JMXHandle(storeRuntime.getObjectName()));
							
							tableBean.setCreateCount(storeRuntime.getAttributeLong("CreateCount"));
							tableBean.setReadCount( storeRuntime.getAttributeLong("ReadCount"));
							tableBean.setUpdateCount(storeRuntime.getAttributeLong("UpdateCount"));
							tableBean.setDeleteCount(storeRuntime.getAttributeLong("DeleteCount"));
							tableBean.setPhysicalWriteCount( storeRuntime.getAttributeLong("PhysicalWriteCount"));
							tableBean.setAllocatedWindowBufferBytes(storeRuntime.getAttributeLong("AllocatedWindowBufferBytes"));
							tableBean.setAllocatedIoBufferBytes( storeRuntime.getAttributeLong("AllocatedIoBufferBytes"));
	
							tableBean.setHealth(HealthUtils.mapHealthStateToString((HealthState) storeRuntime
									.getAttribute("HealthState")));
							tableBean.setHealthIcon(HealthUtils.mapHealthStateIconToString((HealthState) storeRuntime
									.getAttribute("HealthState")));
	
							rows.put(storeRuntime.getName(), tableBean);
	
						} catch (Exception ex) {
							// Each row failure is logged and skipped, so one unreadable store does
							// not hide the others.
							s_log.warning(ex.getMessage(), new Object[0]);
						}
					}
				}

			} catch (Exception me){
				s_log.warning(me.getMessage(), new Object[0]);
				throw me;
			}
		}
		// Reached whenever no exception escapes, so a server with no runtime or no default store
		// yields an empty list, not null.
		this._statisticsList = new ArrayList<ConsoleValueObject>(rows.values());
	}

	// ----------------------------------------------------------------------------------------


	@Override
	public void setRefreshTime(String m_refreshTime) {
		this.m_refreshTime = m_refreshTime;
	}

	@Override
	public String getRefreshTime() {
		return m_refreshTime;
	}
	
	public void setRegionInfoBean(String regionInfoBean) {
		this.regionInfoBean = regionInfoBean;
	}
	
	public String getRegionInfoBean() {
		return regionInfoBean;
	}
	
	/*
	 * Column is not rendered for JDBC stores
	 */
	public boolean getColRender(){
		
		// The handle's object type decides this. Only "JDBCStore", in any letter case, returns
		// false.
		boolean returnVal = true;
		JMXHandle h = (JMXHandle) this.getJMXHandle();
		
			if(h.getObjectType().equalsIgnoreCase("JDBCStore")){
				returnVal = false;
			}
		
		return returnVal;
	}
	
	public boolean getServerRender(){
		
		boolean returnVal = false;
		
		// True only when the region is the server environment view.
		if(getRegionInfoBean().equalsIgnoreCase("SERVER-ENVIRONMENT"))
			returnVal = true;
		
		return returnVal;
	}
	
	public boolean getJdbcTextRender(){
		
		boolean returnVal = false;
		
		JMXHandle h = (JMXHandle) this.getJMXHandle();
		
		// True only in the "PS-ENVIRONMENT" region when the handle's object type is JDBCStore.
		// getFileTextRender applies the same test to FileStore.
		if(getRegionInfoBean().equalsIgnoreCase("PS-ENVIRONMENT") && h.getObjectType().equalsIgnoreCase("JDBCStore"))
			returnVal = true;
		
		return returnVal;
	}
	
	public boolean getFileTextRender(){
		
		boolean returnVal = false;
		
		JMXHandle h = (JMXHandle) this.getJMXHandle();
		
		if(getRegionInfoBean().equalsIgnoreCase("PS-ENVIRONMENT") && h.getObjectType().equalsIgnoreCase("FileStore"))
			returnVal = true;
		
		return returnVal;
	}
}
