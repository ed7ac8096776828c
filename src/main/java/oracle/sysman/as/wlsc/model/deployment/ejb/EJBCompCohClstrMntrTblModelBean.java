/*
 * Builds the rows of a table listing the Coherence cluster runtimes reached through the EJB
 * components of the one application identified by the JMX handle. The list is built lazily on the
 * first getCollection call. That build installs a bulk runtime connection on the model context and
 * prefetches ApplicationRuntime, EJBComponentRuntime and CoherenceClusterRuntime attributes by
 * ObjectName pattern. It then adds one row per EJB component that has a cluster runtime.
 * initializeData resets the cached list so the next getCollection rebuilds it. Build failures are
 * logged as warnings, and getCollection then returns whatever list exists, which may be null or
 * partial.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.CoherenceUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.CoherenceClusterRuntimeMBean;
import weblogic.management.runtime.EJBComponentRuntimeMBean;

/** RegionModelBean for the EJB Component Coherence Cluster Runtime Table. */

public class EJBCompCohClstrMntrTblModelBean extends BaseTableModelBean {
	private static final Logger LOG =
			Logger.getLogger(EJBCompCohClstrMntrTblModelBean.class,
			                 "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	/** The key under which the TableModel will be stored in the session. */

	public static final String VIEW_KEY_TABLE_MODEL =
		"view_key_EJBCompCohClstrMntrTblModelBean_table_model";

	/** The bean's name in the jsf context. */

	public static final String BEAN_NAME =
		"viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompCohClstrMntrTblModelBean";

	// this variable needs to be exposed so as to enable measuring the
	// performance of this own implementation of Bulk Fetch.
	private boolean _bulkConnProfiling = false;


	/**
	 * A null value means not yet built; it is set back to null by initializeData.
	 */
	List<ConsoleValueObject> _eJBCompCohClstr = null;

	/////////////////////////////////////////////////////////////////////////////
	// Public methods.
	/////////////////////////////////////////////////////////////////////////////

	/** @see BaseTableModelBean#initializeData() */
	@Override
	@PostConstruct
	public void initializeData() {
		try {
			// Any exception from the superclass is logged at severe and not rethrown, and in that
			// case the cache reset is skipped.
			super.initializeData();
			_eJBCompCohClstr = null;
		} catch (Exception e) {
			if (LOG.isLoggable(Level.SEVERE))
				LOG.severe(e.getMessage(), e);
		}
	}

	private void _prefetch() throws Exception {
		MBeanServerConnection conn =
			getWLSModelContext().getDomainRuntimeMBeanServerConnection();
		// Prefetch happens only when the context's runtime connection is a bulk wrapper; otherwise
		// it is skipped and reads go to the plain connection.
		if (conn instanceof BulkMBeanServerConnection) {
			    // prefetch the application, EJB component and coherence cluster runtimes
			BulkMBeanServerConnection bulkConn =
				(BulkMBeanServerConnection)conn;
			bulkConn.setDoProfiling(_bulkConnProfiling);
				
			String[] attrName =
			{
			"ComponentRuntimes"};
			// The wildcard pattern covers every ApplicationRuntime in the domain, not just this
			// application's.
			bulkConn.prefetch(new ObjectName("com.bea:Type=ApplicationRuntime,*"),
				                attrName);

			String[] ejbAttrName = { "ModuleId","CoherenceClusterRuntime"};
			bulkConn.prefetch(new ObjectName("com.bea:Type=EJBComponentRuntime,*"),ejbAttrName);

			String[] ccrAttrs =
			{"ClusterName","LicenseMode", "ClusterSize", "Version", "Members"};
			// Relates the column keys Name and MemberList to the attributes ClusterName and
			// Members. The array that getVisibleAttributesArray returns from this mapping is the
			// one prefetched.
			Map<String, String> colAttrMap = new HashMap<String, String>();
			colAttrMap.put("Name", "ClusterName");
			colAttrMap.put("MemberList", "Members");
			
			ccrAttrs = getVisibleAttributesArray(ccrAttrs, colAttrMap);
			bulkConn.prefetch(new ObjectName("com.bea:Type=CoherenceClusterRuntime,*"),ccrAttrs);
		}
	}

	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {
		// The list is built only when the cache is null, so repeated calls reuse the first result
		// until initializeData resets it.
		if (_eJBCompCohClstr == null) {
			try {
				_initializeEJBCompCohClstr();
			} catch (Exception e) {
				// The exception is logged and not rethrown, so callers can receive null when the
				// failure came before the list was created.
				LOG.warning("Exception occurred while initiating EJB Component Coherence Cluster table.",
				            e);
			}
		}
		return _eJBCompCohClstr;
	}


	/**
	 * Replaces the context's runtime connection before _prefetch, since _prefetch reads that
	 * connection back and checks for the bulk type.
	 */
	public void _initializeEJBCompCohClstr() throws Exception {
		long start = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("_initializeEJBCompCohClstr start.");
		}

		///////////   fetch the MBeans at one go for all the servers.
		BulkMBeanServerConnection bulkRuntimeConn =
			new BulkMBeanServerConnection(this.getMasConn());
		WLSModelContext ctx = this.getWLSModelContext();
		ctx.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
		_prefetch();
		/////////////// the prefetching MBeans

		//////Profiling stuff
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("Bulk prefetch took: " +
			                 (System.currentTimeMillis() - start));
		}
		///////////////////////

		Handle handle = this.getJMXHandle();
		WLSModelContext context = this.getWLSModelContext();

		// The handle is checked only after the prefetch has run. A null handle throws and leaves
		// the list null.
		if (handle == null) {
			LocalizedMessage msg =
				new LocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
				                     "handle.mustbe.specified");
			throw new EMApplicationException(MessageType.ERROR, msg, msg);
		}

		// The list is created only after the handle check, so later failures leave a partial list
		// in the cache.
		_eJBCompCohClstr = new ArrayList<ConsoleValueObject>();

			AppDeploymentMBean appDepMBean =
				DeploymentUtils.getAppDeploymentMBean(context, handle);

			EJBComponentRuntimeMBean[] ejbComponents =
				DeploymentUtils.getEJBComponentRuntimeMBeans(context, appDepMBean, handle);

            for (EJBComponentRuntimeMBean ejbComponent : ejbComponents) {
		         // Null component entries are skipped, and components without a Coherence cluster
		         // runtime add no row.
		         if ( ejbComponent != null ) {
                    CoherenceClusterRuntimeMBean coherenceClusterRuntime = ejbComponent.getCoherenceClusterRuntime();
                    if (coherenceClusterRuntime != null) {
                        
                        // Each row is filled using the columns the user has chosen.
                        _eJBCompCohClstr.add(CoherenceUtils.populateCoherenceClusterRuntimeTableBean(context, 
                                    coherenceClusterRuntime, getChosenColumns()));
                    }
                }
            }

		long end = System.currentTimeMillis();
		// The elapsed time is measured from the start of the method and includes the bulk
		// prefetch.
		LOG.finest("Fetching the EJB ComponentCoherenceCluster Runtime table took: " +
		                 (end - start));

		///// profilign stuff
		if (_bulkConnProfiling) {
			if (LOG.isLoggable(Level.FINEST)) {
				String report =
					((BulkMBeanServerConnection)ctx.getDomainRuntimeMBeanServerConnection()).getProfileReport();
				LOG.finest(report);
			}
		}
		/////
	}


}
