/*
 * Restarts a chosen set of servers, partitions, system components and system resources over a JMX
 * connection. Each input entry is a map whose "objectName" key holds an ObjectName and whose
 * "Type" and "Name" keys hold strings. begin() must run first: it checks each entry's MBean type
 * and lifecycle state, splits the entries into included and excluded lists, and sets a
 * confirmation message. doTask() then restarts system components and resources directly, but hands
 * servers and partitions to a ServersRestartJob scheduled through ConsoleWorkManagerUtils, which
 * force-stops them and later starts them. The getters expose these lists and messages for display.
 */
package oracle.sysman.as.wlsc.model.changemgmt;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.utils.ConsoleWorkManagerUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <p><code>RestartControlTaskHandler</code> helps restart the servers, partitions and components.</p>
 */
public class RestartControlTaskHandler
{

	private static final Logger  s_log                             = Logger.getLogger(RestartControlTaskHandler.class);

	/**
	 * Keys looked up in the ChangeCenterMsg resource bundle; if a lookup fails,
	 * _getLocalizedMessage returns the key text itself.
	 */
	private static final String  svr_restart_excludedlist          = "svr.restart.excludedlist";
	private static final String  svr_restart_excludedadmin          = "svr.restart.excludedadmin";
	private static final String  svr_restart_excludednew            = "svr.restart.excludednew";
	private static final String  svr_restart_excludedstate          = "svr.restart.excludedstate";
	private static final String  svr_restart_excludedaccess         = "svr.restart.excludedaccess";
	private static final String  svr_restart_none                   = "svr.restart.none";
	private static final String  svr_restart_allexcluded            = "svr.restart.allexcluded";
	private static final String  svr_restart_introduction           = "svr.restart.introduction";
	/**
	 * JMX operation and attribute names used on lifecycle runtime MBeans; the ObjectName returned
	 * by forceShutdown is kept as a task MBean, and its Error attribute is read while the job
	 * polls.
	 */
	private static final String svr_restart_op_name_foracestop = "forceShutdown";
	private static final String svr_restart_op_name_start = "start";
	private static final String svr_restart_attr_name_state = "State";
	private static final String svr_restart_attr_name_error = "Error";

	/**
	 * Fixed name of the domain runtime service MBean; its DomainRuntime attribute gives the MBean
	 * on which restartSystemResource is invoked.
	 */
	private static final String       DOMAIN_RUNTIME_SERVICE_ONAME                 = "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean";
	private static final String       DOMAIN_RUNTIME_SERVICE_ATTR_NAME_DOMAIN_RUNTIME = "DomainRuntime";
	private static final String       DOMAIN_RUNTIME_OPER_NAME_RESTARTSYSRESOURCE     = "restartSystemResource";
	private static final String       MBEAN_TYPE_SERVEr_RUNTIME                       = "ServerRuntime";
	/**
	 * Compared with the "Type" key property of each entry's ObjectName to choose a branch; any
	 * other type is handled as a system resource.
	 */
	private static final String MBEAN_TYPE_SERVER_LIFECYCLE_RUNTIME        = "ServerLifeCycleRuntime";
	private static final String MBEAN_TYPE_PARTITION_LIFECYCLE_RUNTIME = "PartitionLifeCycleRuntime";
	private static final String       MBEAN_TYPE_SYSCOMP_LIFECYCLE_RUNTIME            = "SystemComponentLifeCycleRuntime";
	private static final String       SYSCOMP_LIFECYCLE_RUNTIME_OPER_NAME_RESTART     = "softRestart";

	/**
	 * Never null after construction; begin reads each map for "objectName", "Type" and "Name".
	 */
	private List<Map<String, Object>> _servers;

	/**
	 * Set by begin: names shown as included, and names paired with the reason each was excluded.
	 */
	private List<LabelValueBean> _includedNames ;
	private List<LabelValueBean> _excludedNames;
	/**
	 * Set by doTask; each label is joined into _succeedMsg or _failedMsg.
	 */
	private List<LabelValueBean> _succeedNames;
	private List<LabelValueBean> _failedNames;
	private String               _succeedMsg;
	private String               _failedMsg;
	/**
	 * The subset of input entries that begin accepted; doTask acts only on these.
	 */
	private List<Map<String, Object>> _includedHandles;
	private String _confirmationMessage;
	private MessageType _confirmationMessageType;

	/**
	 * A null list becomes an empty one, so begin reports svr.restart.none instead of failing.
	 */
	public RestartControlTaskHandler(List<Map<String, Object>> servers) {
		this._servers = (servers == null) ? new ArrayList<Map<String, Object>>() : servers;

	}

	/**
	 * Makes one remote attribute read; doTask caches the result for the rest of its loop.
	 */
	private ObjectName _getDomainRuntime(MBeanServerConnection conn) throws Exception {
		return (ObjectName)conn.getAttribute(new ObjectName(DOMAIN_RUNTIME_SERVICE_ONAME),
				DOMAIN_RUNTIME_SERVICE_ATTR_NAME_DOMAIN_RUNTIME);
	}

	/**
	 * Loaded lazily using the client locale at first lookup, then reused; if loading fails, it
	 * stays null and is tried again on the next lookup.
	 */
	private ResourceBundle _bundleFMC;

	/**
	 * Formats the localized pattern with MessageFormat, so a {0} placeholder in the pattern is
	 * replaced by the first argument.
	 */
	private String getFormattedMessage(String msgID, Object[] argus) {
		String pattern = _getLocalizedMessage(msgID);
		if (pattern != null)
			return MessageFormat.format(pattern, argus);
		else
			return pattern;

	}

	/**
	 * Any exception, such as a missing bundle or key, is caught, and the key itself is returned,
	 * so a non-null msgID never yields null.
	 */
	private String _getLocalizedMessage(String msgID) {
		try {
			if (_bundleFMC == null)
				_bundleFMC = ResourceBundle.getBundle("oracle.sysman.as.wlsc.model.rsc.changemgmt.ChangeCenterMsg",
						NLSUtil.getClientLocale());
			return _bundleFMC.getString(msgID);
		} catch (Exception e) {
			return msgID;
		}
	}

	/**
	 * Returns null when the read fails; callers then treat the item as not being in an allowed
	 * state, so it is excluded rather than stopping the whole check.
	 */
	private String _getState(MBeanServerConnection conn, ObjectName lifecycleStatRuntime) {
		try {
			String state = (String)conn.getAttribute(lifecycleStatRuntime, svr_restart_attr_name_state);
			return state;
		} catch (Exception e) {
			s_log.warning("Exception occurs while getting state of item " + lifecycleStatRuntime, e);
			return null;
		}
	}

	/**
	 * Only classifies the entries and stops nothing; a JMX failure inside the loop is logged and
	 * rethrown, and the lists keep their earlier values.
	 */
	public void begin(MBeanServerConnection conn) throws Exception {

		// With nothing selected, the lists stay null, so the isShowing methods return false and
		// doTask later reports svr.restart.none.
		if ((this._servers == null) || (this._servers.size() == 0)) {
			this._confirmationMessage = this._getLocalizedMessage(svr_restart_none);
			this._confirmationMessageType = MessageType.WARNING;
			return;
		}

		try {
			List<LabelValueBean> includedNames = new ArrayList<LabelValueBean>();
			List<LabelValueBean> excludedNames = new ArrayList<LabelValueBean>();
			List<Map<String, Object>> includedHandles = new ArrayList<Map<String, Object>>();

			for (Map<String, Object> entry : _servers) {
				ObjectName oName = (ObjectName)entry.get("objectName");
				// Entries without an ObjectName are dropped silently and appear in neither list.
				if (oName == null)
					continue;

				if (MBEAN_TYPE_SERVER_LIFECYCLE_RUNTIME.equals(oName.getKeyProperty("Type"))) {
					// server
					String serverType = (String)entry.get("Type");
					String serverName = (String)entry.get("Name");

					String serverState = this._getState(conn, oName);
					// An admin server is always excluded, whatever its state.
					if ((serverType != null) && (serverType.equals("adminServer"))) {
						String excludedMsg = MessageFormat.format(_getLocalizedMessage(svr_restart_excludedadmin), serverName);
						excludedNames.add(new LabelValueBean(serverName, excludedMsg));
					} else if (!"RUNNING".equals(serverState) && !"STANDBY".equals(serverState) && !"ADMIN".equals(serverState)) {
						String excludedMsg = MessageFormat.format(_getLocalizedMessage(svr_restart_excludedstate), serverName);
						excludedNames.add(new LabelValueBean(serverName, excludedMsg));
					} else {
						includedHandles.add(entry);
						includedNames.add(new LabelValueBean(serverName, serverName));
					}

				} else if (MBEAN_TYPE_PARTITION_LIFECYCLE_RUNTIME.equals(oName.getKeyProperty("Type"))) {
					// partition
					String partitionName = (String)entry.get("Name");
					String partitionState = this._getState(conn, oName);
					if (!"RUNNING".equals(partitionState) && !"STANDBY".equals(partitionState) && !"ADMIN".equals(partitionState)) {
						//partition not in running state
						String excludedMsg = MessageFormat.format(_getLocalizedMessage(svr_restart_excludedstate), partitionName);
						excludedNames.add(new LabelValueBean(partitionName, excludedMsg));
					} else {
						//partition in running, standby or admin state, so add it to the partition restart list
						includedHandles.add(entry);
						includedNames.add(new LabelValueBean(partitionName, partitionName));
					}					
				} else if (MBEAN_TYPE_SYSCOMP_LIFECYCLE_RUNTIME.equals(oName.getKeyProperty("Type"))) {
					// system component
					String type = (String)entry.get("Type");
					String name = (String)entry.get("Name");
					includedHandles.add(entry);
					includedNames.add(new LabelValueBean(name, name));
				} else {
					// not server, so it is system resource
					String type = (String)entry.get("Type");
					String name = (String)entry.get("Name");
					includedHandles.add(entry);
					includedNames.add(new LabelValueBean(name, name));
				}
			}

			// Assigned only after the loop completes, so the getters never see a half-built list.
			_includedNames = includedNames;
			_excludedNames = excludedNames;
			_includedHandles = includedHandles;

			// The list is never null here; an empty list means every entry was excluded or
			// skipped.
			if ((_includedHandles == null) || (_includedHandles.size() == 0)) {
				this._confirmationMessage = _getLocalizedMessage(svr_restart_allexcluded);
				this._confirmationMessageType = MessageType.WARNING;
			} else {
				this._confirmationMessage = _getLocalizedMessage(svr_restart_introduction);
				this._confirmationMessageType = MessageType.INFO;
			}
		} catch (Exception e) {
			s_log.warning("Exception occurs while validating the status of servers.", e);
			throw e;
		}

	}

	/**
	 * Returns false only when nothing was included. Otherwise it returns true, and failures of
	 * single items are reported through failedNames and _failedMsg.
	 */
	public boolean doTask(MBeanServerConnection conn) throws Exception {
		boolean errorsEncountered = false;
		try {
			// Reached when doTask runs before begin, or when begin accepted nothing.
			if ((_includedHandles == null) || (_includedHandles.size() == 0)) {
				this._confirmationMessage = _getLocalizedMessage(svr_restart_none);
				this._confirmationMessageType = MessageType.WARNING;
				return false;
			}

			List<LabelValueBean> successNames = new ArrayList<LabelValueBean>();
			List<LabelValueBean> failedNames = new ArrayList<LabelValueBean>();

			ObjectName domainruntime = null;
			// Servers and partitions are only collected here; the background job restarts them
			// after the loop.
			List<ObjectName> serversToRestart = new ArrayList<ObjectName>();

			for (Map<String, Object> entry : _includedHandles) {
				ObjectName itemOName = (ObjectName)entry.get("objectName");
				if (itemOName == null)
					continue;

				if (MBEAN_TYPE_SERVER_LIFECYCLE_RUNTIME.equals(itemOName.getKeyProperty("Type"))) {
					// server
					String serverType = (String)entry.get("Type");
					String serverName = (String)entry.get("Name");

					// A second guard; begin already excludes admin servers from _includedHandles.
					if ((serverType != null) && (serverType.equals("adminServer"))) {
						// this should not happen
						continue;
					}

					serversToRestart.add(itemOName);
					// A server or partition is counted as succeeded as soon as it is queued, so
					// the later outcome of the background job is not reflected in these lists.
					successNames.add(new LabelValueBean(serverName, serverName));
				} else if (MBEAN_TYPE_PARTITION_LIFECYCLE_RUNTIME.equals(itemOName.getKeyProperty("Type"))) {
					// partition
					String partitionName = (String)entry.get("Name");
					serversToRestart.add(itemOName);
					successNames.add(new LabelValueBean(partitionName, partitionName));
				} else if (MBEAN_TYPE_SYSCOMP_LIFECYCLE_RUNTIME.equals(itemOName.getKeyProperty("Type"))) {
					// system component
					String componentName = (String)entry.get("Name");

					// Runs synchronously through softRestart with empty Properties; the signature
					// array must name the declared parameter type, or the invoke cannot match the
					// operation.
					try {
						Properties properties = new Properties();
						conn.invoke(itemOName, SYSCOMP_LIFECYCLE_RUNTIME_OPER_NAME_RESTART, new Object[]{properties},
								new String[]{Properties.class.getName()});
						successNames.add(new LabelValueBean(componentName, componentName));

					} catch (Exception e) {
						// log failure
						failedNames.add(new LabelValueBean(componentName, componentName));
						s_log.warning("Exception occurred while restarting the system component : " + componentName, e);
					}
				} else {
					// not server, so it is system resource, such as JDBC/Messaging/...
					String resourceName = (String)entry.get("Name");
					try {
						// Looked up once and reused for every resource; if the lookup throws, that
						// resource is marked failed and the next resource tries the lookup again.
						if (domainruntime == null)
							domainruntime = _getDomainRuntime(conn);

						if (domainruntime != null) {
							conn.invoke(domainruntime, DOMAIN_RUNTIME_OPER_NAME_RESTARTSYSRESOURCE,
									new Object[] { itemOName }, new String[] { ObjectName.class.getName() });
							successNames.add(new LabelValueBean(resourceName, resourceName));
						} else {
							failedNames.add(new LabelValueBean(resourceName, resourceName));
						}

					} catch (Exception e) {
						// log failure
						failedNames.add(new LabelValueBean(resourceName, resourceName));
						s_log.warning("Exception occurred while restarting the system resource : " + resourceName, e);
					}
				}
			}

			// The job is scheduled even when the list is empty, and its loops then do nothing. It
			// uses the same connection from another thread, so conn must stay open until the job
			// finishes. The request thread then pauses 250 ms.
			ConsoleWorkManagerUtils.schedule(new ServersRestartJob(serversToRestart, conn));
			Thread.currentThread().sleep(250);

			_succeedNames = successNames;
			_failedNames = failedNames;

			// Labels are joined with ", " and passed as {0} of the bundle pattern; for example,
			// succeeded names a and b give "a, b". An empty list leaves the message as "".
			_succeedMsg = "";
			if ((_succeedNames != null) && (_succeedNames.size() > 0)) {
				for (int i = 0; i < _succeedNames.size(); i++) {
					if (i > 0)
						_succeedMsg += ", ";
					_succeedMsg += _succeedNames.get(i).getLabel();
				}
				_succeedMsg = this.getFormattedMessage("svr.restart.confirmation.succeeded",
						new Object[] { _succeedMsg });
			}

			_failedMsg = "";
			if ((_failedNames != null) && (_failedNames.size() > 0)) {
				for (int i = 0; i < _failedNames.size(); i++) {
					if (i > 0)
						_failedMsg += ", ";
					_failedMsg += _failedNames.get(i).getLabel();
				}
				_failedMsg = this.getFormattedMessage("svr.restart.confirmation.failed",
						new Object[] { _failedMsg });
			}

		} catch (Exception e) {
			s_log.warning("Exception occurred while restarting the servers, components, or resources", e);
			throw e;
		}
		// errorsEncountered is never set to true in this method, so this line returns true.
		return !errorsEncountered;
	}

	public String getConfirmationMessage() {
		return _confirmationMessage;
	}

	public MessageType getConfirmationMessageType() {
		return _confirmationMessageType;

	}

	public List<LabelValueBean> getExcludedNames() {
		return _excludedNames;
	}

	public List<LabelValueBean> getIncludedNames() {
		return _includedNames;
	}

	public boolean isShowingIncludedNames() {
		return (_includedNames != null) && (_includedNames.size() > 0) ? true : false;
	}

	public boolean isShowingExcludedNames() {
		return _excludedNames != null && (_excludedNames.size() > 0) ? true : false;
	}

	/**
	 * Returns the fixed header text stored under svr.restart.excludedlist.
	 */
	public String getExcludedMessage() {
		return _getLocalizedMessage(svr_restart_excludedlist);
	}

	public boolean isShowingFailedNames() {
		return (_failedNames != null) && (_failedNames.size() > 0);
	}

	public boolean isShowingSucceedNames() {
		return (_succeedNames != null) && (_succeedNames.size() > 0);
	}

	public List<LabelValueBean> getSucceedNames() {
		return _succeedNames;
	}

	public List<LabelValueBean> getFailedNames() {
		return _failedNames;
	}

	public String getSucceedMessage() {
		return _succeedMsg;
	}

	public String getFailedMessage() {
		return _failedMsg;
	}

	/**
	 * The polling loop runs while iterations is at most this value, so it makes up to 11 passes.
	 */
	private static int MAX_ITERATIONS = 10;

	/**
	 * Runs off the request thread in two phases: it force-stops every queued server or partition,
	 * then polls each one until it can be started or is abandoned.
	 */
	private static class ServersRestartJob implements Runnable {
		private List<ObjectName> _serverToRestart;
		private MBeanServerConnection _conn;

		private ServersRestartJob(List<ObjectName> serverToRestart, MBeanServerConnection conn) {
			this._serverToRestart = serverToRestart;
			this._conn = conn;
		}

		public void run() {
			if (_serverToRestart == null)
				return;
			// stop servers first

			Map<ObjectName, ObjectName> taskMBeans = new HashMap<ObjectName, ObjectName>();

			// A failed forceShutdown is logged, and that item is left out of taskMBeans, so it is
			// never started by this job.
			for (ObjectName serverLifeCycleRuntimMBean : _serverToRestart) {
				if (serverLifeCycleRuntimMBean == null)
					continue;
				try {
					ObjectName taskMBean = (ObjectName)_conn.invoke(serverLifeCycleRuntimMBean,
							svr_restart_op_name_foracestop, new Object[0], new String[0]);

					taskMBeans.put(serverLifeCycleRuntimMBean, taskMBean);
				} catch (Exception e) {
					s_log.warning("Exception occurs while stopping server " + serverLifeCycleRuntimMBean
							+ ". Continue to next anyway.", e);
				}
			}
			if (s_log.isFineEnabled()) {
				s_log.fine("Following servers have been stopped for restarting : " + taskMBeans.keySet());
			}

			// start servers for those have stopped
			for (int iterations = 0; iterations <= MAX_ITERATIONS; iterations++) {
				Iterator<ObjectName> iter = taskMBeans.keySet().iterator();
				while (iter.hasNext()) {
					try {
						// An interrupt is only logged, and polling goes on.
						Thread.currentThread().sleep(5000);
					} catch (InterruptedException ie) {
						if (s_log.isFineEnabled())
							s_log.fine("Interrupted.", ie);
					}

					ObjectName serverLifeCycleRuntimMBean = iter.next();
					try {
						String state = (String)_conn.getAttribute(serverLifeCycleRuntimMBean,
								svr_restart_attr_name_state);

						if (s_log.isFineEnabled())
							s_log.fine("The server state : " + state + " : " + serverLifeCycleRuntimMBean);

						// Only SHUTDOWN triggers start. The item is then removed, so it is not
						// started a second time on a later pass.
						if ((state != null)
								&& (state.equals("SHUTDOWN"))) {
							_conn.invoke(serverLifeCycleRuntimMBean,
									svr_restart_op_name_start, new Object[0], new String[0]);
							iter.remove();

							if (s_log.isFineEnabled())
								s_log.fine("The server started " + serverLifeCycleRuntimMBean);
						} else {
							// While the item is not yet shut down, a non-null Error on its
							// shutdown task means the stop failed, so the item is abandoned. An
							// item whose task MBean is null is dropped without being started.
							ObjectName taskMBean = taskMBeans.get(serverLifeCycleRuntimMBean);
							if (taskMBean != null) {
								// check error
								Object error = _conn.getAttribute(taskMBean,
										svr_restart_attr_name_error);
								if (error != null) {
									s_log.warning("The server failed to start due to not being stopped properly :"
											+ serverLifeCycleRuntimMBean, new Object[0]);

									if (s_log.isFineEnabled())
										s_log.fine("Error details :" + serverLifeCycleRuntimMBean + error.toString());

									iter.remove();
								}
							} else {
								iter.remove();
							}
						}
					} catch (Exception e) {
						s_log.warning("Exception occurred while starting server " + serverLifeCycleRuntimMBean
								+ ". Continue to next anyway.", e);
						// Any JMX failure drops the item, so a broken connection cannot make the
						// loop retry the same item until the passes run out.
						iter.remove();
					}
				}
				// Ends early once every item has been started or abandoned.
				if (taskMBeans.size() == 0)
					break;
			}

			if (s_log.isFineEnabled())
				s_log.fine("End of server restarting.");

		}

	}

}
