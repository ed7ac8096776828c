/*
 * Builds the rows of a table listing the web service logical stores configured under one server or
 * server template, read through the domain edit MBean connection. getCollection loads the rows
 * once into _srvrWSLogicalStrData and reuses them until initializeData clears the field. A load
 * wraps the edit connection in a BulkMBeanServerConnection, stores it on the shared
 * WLSModelContext and prefetches the attributes it needs. It then walks from the server template
 * MBean to its web service persistence MBean and turns each logical store into a row. Rows whose
 * name matches the default store name are flagged, and two persistence strategy values are swapped
 * for localized text.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigWebServicesLogicalStoreBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.ServerTemplateMBean;
import weblogic.management.configuration.WebServiceLogicalStoreMBean;
import weblogic.management.configuration.WebServicePersistenceMBean;

/**
 * ServerConfigWebSrvcLogicalStoresTblModelBean is the model bean for Server configuration Webservices logicalstores table.
 */
public class ServerConfigWebSrvcLogicalStoresTblModelBean extends BaseTableModelBean {

	private static final Logger              LOG                               = Logger.getLogger(ServerConfigWebSrvcLogicalStoresTblModelBean.class,
			                                                                                         "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

	public final static String               VIEW_KEY_TABLE_MODEL              = "view_key_ServerConfigWebSrvcLogicalStoresTblModelBean_table_model";

	public final static String               BEAN_NAME                         = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigWebSrvcLogicalStoresTblModelBean";
	
	/**
	 * Passed to the bulk connection as its profiling switch; while it is false, no profile report
	 * is logged at the end of a load.
	 */
	private boolean                        	 _bulkConnProfiling                = false;

	/**
	 * Cached rows; null means not loaded yet or the last load failed, and either way the next
	 * getCollection call loads again.
	 */
	List<ConsoleValueObject>                 _srvrWSLogicalStrData             = null;

	/**
	 * Base Table Model Bean initialize method
	 */
	@Override
	@PostConstruct
	public void initializeData() {
		try {
			super.initializeData();
			// Dropping the cached rows after base initialization makes the next getCollection call
			// rebuild them instead of reusing rows from earlier use of this bean.
			_srvrWSLogicalStrData = null;
		} catch (Exception e) {
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.severe(e.getMessage(), e);
			}
		}
	}

	// Prefetches the hardcoded MBean types and attribute names that this
	// table reads.

	private void _prefetch() throws Exception {
		// Reads the connection from the context rather than from the base class, so it sees the
		// bulk wrapper that _initializeSrvrWSLogicalStrData installs just before calling this
		// method.
		MBeanServerConnection editConn = getWLSModelContext()
				.getDomainEditMBeanServerConnection();

		// prefetch only when the edit connection is a bulk connection
		if (editConn instanceof BulkMBeanServerConnection) {
			BulkMBeanServerConnection bulkEditConn = (BulkMBeanServerConnection) editConn;
			bulkEditConn.setDoProfiling(_bulkConnProfiling);
			// Each prefetch names an MBean type pattern and the attributes read later from those
			// MBeans: the template's WebService child, the persistence MBean's default store name
			// and store list, and each store's name, strategy and buffering queue JNDI names.
			String stAttrDomain[] = { "WebService" };
			bulkEditConn.prefetch(
					new ObjectName("com.bea:Type=ServerTemplate,*"),
					stAttrDomain);

			String wsAttrDomain[] = { "DefaultLogicalStoreName",
					"WebServiceLogicalStores" };
			bulkEditConn.prefetch(new ObjectName(
					"com.bea:Type=WebServicePersistence,*"), wsAttrDomain);

			String wslsAttrDomain[] = { "Name", "PersistenceStrategy",
					"RequestBufferingQueueJndiName",
					"ResponseBufferingQueueJndiName" };
			bulkEditConn
					.prefetch(
							new ObjectName(
									"com.bea:Type=WebServiceLogicalStore,*"),
							wslsAttrDomain);
		}
	}

	/**
	 * Method returns list of Consolevalueobjects for Server config Webservice
	 * Logicalstore Table
	 * 
	 * @return List of Consolevalueobjects sorted by name
	 * @throws Exception
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {

		// Only a null cache triggers a load; a loaded list, even an empty one, is kept and only
		// re-sorted.
		if (_srvrWSLogicalStrData == null) {
			try {
				_initializeSrvrWSLogicalStrData(); // method to fetch Data for
													// the table
			} catch (Exception e) {
				LOG.warning(
						"Exception occurred while initiating Server Config. Webservices logical stores table.",
						e);
				_srvrWSLogicalStrData = null;
				return new ArrayList<ConsoleValueObject>();
			}
		}
		// A failed load returns an empty list above and leaves the cache unset, so the next call
		// loads the table again.
		Collections.sort(_srvrWSLogicalStrData,
				ConsoleBeanComparator.getInstance(1,

				"Name"));

		// The cached list is sorted in place by the Name property on every call and returned
		// itself, so callers share it with later calls.
		return _srvrWSLogicalStrData;
	}

	public void _initializeSrvrWSLogicalStrData() throws Exception {
		long start = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("_initializeSrvrWSLogicalStrData start.");
		}
		// The field holds this new empty list during the load; if an exception escapes,
		// getCollection's catch sets it back to null.
		_srvrWSLogicalStrData = new ArrayList<ConsoleValueObject>();

		WLSModelContext context = getWLSModelContext();
		// The bulk wrapper must be on the context before _prefetch and MBeanUtils.getMBean run,
		// since both take the edit connection from the context.
		BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(
				super.getEditMBeanConnection());
		context.setDomainEditMBeanServerConnection(bulkEditConn);

		_prefetch();
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
		}

		Handle handle = getJMXHandle();

		// Get the ServerTemplate MBean from the handle.
		ServerTemplateMBean serverMBean = (ServerTemplateMBean) MBeanUtils
				.getMBean(context, (JMXHandle) handle);

		// Get the WebService LogicalStores childMbeans.
		WebServicePersistenceMBean persistenceMBean = serverMBean
				.getWebService().getWebServicePersistence();
		WebServiceLogicalStoreMBean stores[] = persistenceMBean
				.getWebServiceLogicalStores();
		// Compared below without regard to case; for example, a store named "WsStore" is flagged
		// as the default when this value is "wsstore".
		String defaultStore = persistenceMBean.getDefaultLogicalStoreName();

		// Build one table row per logical store.
		ServerConfigWebServicesLogicalStoreBean tableBean;
		// Each store has its own try block, so a store whose handle, properties or name cannot be
		// read is logged at SEVERE and left out, while the remaining stores still become rows.
		for (int i = 0; i < stores.length; i++) {
			try {
				ServerConfigWebServicesLogicalStoreBean consoleBean = new ServerConfigWebServicesLogicalStoreBean();
				tableBean = consoleBean;
				tableBean.setHandle(new JMXHandle(MBeanUtils.getObjectName(context, stores[i])));
				MBeanUtils.fetchProperties(context, tableBean, stores[i]);
				if (tableBean.getName().equalsIgnoreCase(defaultStore)) {
					tableBean.setDefaultLogicalStore(true);
				}
	
	
				//Setting localized message for Persistent Strategy attr, values for which are enum
				setPersistentStrategy(tableBean);
	
				_srvrWSLogicalStrData.add(tableBean);
			} catch (Throwable e) {
				if (LOG.isLoggable(Level.SEVERE))
					LOG.severe(e.getMessage(), e);
			}
		}

		long end = System.currentTimeMillis();

		LOG.finest("Fetching the Server WS LogicalStores table took: "
				+ (end - start));

		// The report is read from the context's edit connection, which is the bulk wrapper
		// installed at the start of this method.
		if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
			String ereport = ((BulkMBeanServerConnection) context
					.getDomainEditMBeanServerConnection()).getProfileReport();
			LOG.finest(ereport);
		}
	}

  /**
   * Replaces the raw strategy with localized text only for "LOCAL_ACCESS_ONLY" and "IN_MEMORY";
   * any other value stays as fetched. The row's strategy must be non-null here, because equals is
   * called on it.
   */
  private void setPersistentStrategy(ServerConfigWebServicesLogicalStoreBean tableBean){
    if (tableBean.getPersistenceStrategy().equals("LOCAL_ACCESS_ONLY")){
        String localAccessOnly =  getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.server.serverconfigwebservices.logicalstore.localAccessOnly");
        tableBean.setPersistenceStrategy(localAccessOnly);
    }else if (tableBean.getPersistenceStrategy().equals("IN_MEMORY")){
        String inMemory =  getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.server.serverconfigwebservices.logicalstore.inMemory");
        tableBean.setPersistenceStrategy(inMemory);
    }
  }

  /**
   * Gets server web services logical stores table caption. This is displayed as
   * the first line in the table
   * 
   * @throws Exception
   */
  public String getHoppingLinkText() throws Exception
  {
    // Delegates to the base class with the core resource bundle, the caption key, and the page and
    // link identifiers this table uses for its caption link.
    return getHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.core", "logicalstore.table.caption",
                              "ServerWebServicesLogicalStoresTablePage",
                              "link.to.wls.console.these",
                              "as-wlsc-env-server-config-serverConfigMain",
                              "ST_CO,ST_WS,ST_WS3");
  }
}
