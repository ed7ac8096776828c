package oracle.sysman.as.wlsc.model.env.machine.config;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.server.BaseServerTableModelBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <p />
 * Model bean class for servers table in the machine top page. This bean returns
 * the servers that are assigned to the present machine.
 * 
 * <p />
 * 
 * 
 */

public class MachineConfigServersTblModelBean extends BaseServerTableModelBean {

	private static final Logger LOG = Logger.getLogger(MachineConfigServersTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg");

	public static final String VIEW_KEY_TABLE_MODEL = "view_key_MachineConfigServersTblModelBean_table_model";
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_machine_config_MachineConfigServersTblModelBean";

	//List of servers
	private List<ConsoleValueObject> _serverList = null;
        private String                   _wlsDomainVersion;

	public MachineConfigServersTblModelBean() {
		if (LOG.isFineEnabled()) {
			LOG.fine("MachineConfigServersTblModelBean created." + this);
		}
	}

	/**
	 * Called by JFS managed bean framework.<br>
	 */
	@Override
	@PostConstruct
	public void initializeData() {
		try {
			super.initializeData();
                        // The domain version must be read before the server data is built, because
                        // that build uses it to decide whether dynamically created servers are
                        // included.
                        _wlsDomainVersion = getDomainVersion();
			_initializeServerData();

		} catch (Exception e) {
			// Failures are only logged. _serverList stays null, so getCollection retries the
			// build.
			if (LOG.isLoggable(Level.WARNING)) {
				LOG.warning(e.getMessage(), e);
			}
		}
	}

	/**
	 * The method invoked for a <adf:table> for a tree table model. It returns
	 * the list of available MBeans.
	 * 
	 * @return the list of available MBeans.
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		// A second build failure is logged, and null is returned to the table instead of an
		// exception.
		if (_serverList == null) {
			try {
				_initializeServerData();
			} catch (Exception e) {
				LOG.warning("Exception occurred while initiating Server table.", e);
			}
		}
		return _serverList;
	}

	/**
	 * Builds the table rows for the configured and dynamically created
	 * servers assigned to this machine.
	 * 
	 * @throws Exception
	 */
	public void _initializeServerData() throws Exception {

		//Build the list only once.
		if (_serverList == null) {
			new TreeMap<>();
			// List of servers Running on machine.
			List<WLSMBeanWrapper> serversList = new ArrayList<WLSMBeanWrapper>();
			// Start time for the elapsed-time log entry below.
			long start = System.currentTimeMillis();
			try {

				BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
				BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

				WLSModelContext modelContext = getWLSModelContext();

				modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
				modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

				//Prefetch the required attributes using bulk operations for Domain
				String[] attrDomain = { "AdminServerName", "Servers" };
				// The Domain, Machine, Server and EditService prefetches cover the edit tree,
				// which holds the configured servers read below.
				bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);
				 

				//Prefetch the required attributes using bulk operations for Machine
                                String[] attrMachine = { "Name" };
                                bulkEditConn.prefetch(new ObjectName("com.bea:Type=Machine,*"), attrMachine);
								 


				//Prefetch the required attributes using bulk operations for Server
				String[] attrServer = { "Machine" };
				bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);
							 


                                //Prefetch the required attributes using bulk operations for
				//weblogic.management.mbeanservers.edit.EditServiceMBean
				String[] attrEditServiceMBean = { "DomainConfiguration" };
				bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,*"), attrEditServiceMBean);

				//Prefetch the required attributes using bulk operations. Now switching to RuntimeSErvice Bean.
				//Prefetch the required attributes using bulk operations for Domain
				String[] attrRunDomain = { "Servers" };
				// The runtime tree is prefetched separately because the dynamically created
				// servers are read from the domain on the admin server.
				bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrRunDomain);
								 

				//Prefetch the required attributes using bulk operations for Server
				String[] attrRunServer = { "DynamicallyCreated" };
				bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrRunServer);
							 


                                //Prefetch the required attributes using bulk operations for
				//weblogic.management.mbeanservers.runtime.RuntimeServiceMBean
				String[] attrRuntimeServiceMBean = { "DomainConfiguration" };
				bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*"), attrRuntimeServiceMBean);


				JMXHandle handle = (JMXHandle) getJMXHandle();
				if (handle == null) {
					throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified"));
				}
				WLSMBeanWrapper machineMBean = JMXMBeanUtils.getMBean(modelContext, handle);
				String machineName = machineMBean.getName();


                                WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);

                                // These are the configured servers from the edit tree. Entries
                                // with no machine are skipped.
                                WLSMBeanWrapper configuredServers[] = domainMBean.getAttributeMBeanArray("Servers");

				// A machine without a name matches nothing, so the table is built empty.
				if(machineName != null){

                                   for (WLSMBeanWrapper sBean : configuredServers) {

                                         if (sBean != null) {
                          
                                              WLSMBeanWrapper machine = sBean.getAttributeMBean("Machine");
                                              if (machine != null) {
                                                 String machName = machine.getAttributeString("Name");
                                                 // Machine names are compared without regard to case.
                                                 if (machineName.equalsIgnoreCase(machName)) {
                                                            serversList.add(sBean);
                                                 }
                                              }
                                         }

                                   }

                                }
                               
                                 

				// Second pass over the runtime domain. Only servers flagged DynamicallyCreated are
				// added, so the configured servers from the first pass are not listed twice.
				WLSMBeanWrapper domainMBeanOnAdminServer = JMXMBeanUtils.getDomainMBeanOnAdminServer(modelContext);
				WLSMBeanWrapper servers[] = domainMBeanOnAdminServer.getAttributeMBeanArray("Servers");
				if(machineName != null){

				   for (WLSMBeanWrapper sBean : servers) {
                                      
                                       // DynamicallyCreated is read only when the domain version
                                       // passes isPost10_3_6. Otherwise no runtime servers are
                                       // added.
                                       if(ConsoleUtils.isPost10_3_6(_wlsDomainVersion))  {
                                          boolean isDyanamicallyCreated = sBean != null && sBean.getAttributeBoolean("DynamicallyCreated");
				          if (isDyanamicallyCreated && sBean != null) {

						WLSMBeanWrapper machine = sBean.getAttributeMBean("Machine");
						if (machine != null) {
							String machName = machine.getAttributeString("Name");
							if (machineName.equalsIgnoreCase(machName)) {
								serversList.add(sBean);
							}
						}
					   }
                                        }
                                   }
                               
                                }

				// The rows keep list order: configured servers first, then dynamically created
				// ones.
				WLSMBeanWrapper[] serversOnMachine = new WLSMBeanWrapper[serversList.size()];
				serversList.toArray(serversOnMachine);

				// An empty list is passed as the third argument. _serverList is set only when this
				// call returns, so any failure before it leaves the build to be retried.
				_serverList = populateServerTable(modelContext,serversOnMachine, new ArrayList<>(),_wlsDomainVersion);
				LOG.fine("Fetching the Machine Servers table took: " + (System.currentTimeMillis() - start));

			} catch (InstanceNotFoundException e) {
				throw new ManagementException(e);
			}
		}
	}

}
