/*
 * Backs a selective-tracing page for a domain target by talking to a tracing manager MBean over a
 * JMX connection. It first decides whether tracing applies to the target. Only then does it load
 * the active traces, trace history, tracing loggers and trace providers into lists that the page
 * binds to. Public operations (start, stop, clear history, configure loggers) call the manager,
 * then reload the affected lists so they reflect its state. Loaders catch their failures and turn
 * them into JSF error messages, while the operations log and rethrow. Provider enablement is kept
 * in m_enabledProviders, rebuilt when providers load and synced from the provider rows in
 * startTracing; a Trinidad sortable model and row key set hold the targets picked on the page.
 */
package oracle.sysman.emas.model.seltrc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SupplementalSearchElement;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.seltrc.SelectiveTracingMsg;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Bean to get information of active, historical, configurable loggers and schedule configuration changes.
 *
 */
public class SelectiveTracingModel  extends EMASObject
{
	/**
	 * Static so the static helpers stopTrace and deleteTraceHistory can log through it as well.
	 */
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(SelectiveTracingModel.class);
	/**
	 * Loaded per instance in the client locale. Most methods call getString on it directly, so a
	 * missing key throws MissingResourceException; only getLocalizedMessage falls back.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(SelectiveTracingMsg.class.getName(), NLSUtil.getClientLocale());

	/**
	 * Public lookup key for this bean, carrying a viewScope prefix.
	 */
	public static final String BEAN_NAME = "viewScope.emas_model_seltrc_SelectiveTracingModel";

	private static final String ELEVEN_PS4="10.3.5.0" ;
	/**
	 * Repository-mode lookup of the isJRFEnabled property on the admin server that the named
	 * domain contains. The single bind parameter is the domain's target name; distinct collapses
	 * repeated values, and initializeTracingApplicable reads only the first row.
	 */
	private static final String IS_JRF_ENABLED_QUERY =
		"select distinct pp.property_value "
		+ " from mgmt_targets t, mgmt_targets ct, gc_assoc_instances ai, "
		+ " mgmt_target_properties p, mgmt_target_properties pp "
		+ " where ai.source_me_guid = t.target_guid and t.target_name = ? and t.target_type = 'weblogic_domain' "
		+ " and ai.assoc_type = 'app_composite_contains' and ai.dest_me_guid = ct.target_guid and ct.target_type = 'weblogic_j2eeserver' "
		+ " and p.target_guid = ct.target_guid and p.property_name = 'isAdminServer' and p.property_value = 'YES' "
		+ " and pp.target_guid = ct.target_guid and pp.property_name = 'isJRFEnabled' ";

	
	/** Tracing info for which the tracing is active */
	private List<TraceInfo> m_activeTraces = new ArrayList<TraceInfo>();
	
	/** Info for which the tracing is not active but history is present */
	private List<TraceInfo> m_traceHistory = new ArrayList<TraceInfo>();
	
	/** Configurable loggers */
	private List<LoggersInfo> m_loggers = new ArrayList<LoggersInfo>();
	
	/** Trace providers */
	private List<TraceProviderInfo> m_traceProviders = new ArrayList<TraceProviderInfo>();
	
	/** Available providers */
	private Set<String> m_availableProviders = new HashSet<String>();
	/** Enabled providers */
	private Set<String> m_enabledProviders = new HashSet<String>();
	
	
	/**
	 * Cleared only by initializeTraceProviders for ELEVEN_PS4 and never set back to true here;
	 * while false, startTracing skips setEnabledProviders and passes null provider data.
	 */
	private boolean m_providersSupported = true;
	/** Selected trace id */
	private String m_selectedTraceId = null;
	

	/** Selected trace level */
	private String m_selectedTraceLevel = "TRACE:32 (FINEST)";
	
	/** Selected trace start date & time */
	private Date m_selectedTraceStartTime = null;

	/** Selected trace stop date & time */
	private Date m_selectedTraceStopTime = null;
	
	/** Selected trace expiration date & time */
	private Date m_selectedTraceExpirationTime = null;
	
	/** Generate trace id flag */
	private boolean m_generateUniqueTraceId = true;
	
	/** Use custom trace id flag */
	private boolean m_useCustomTraceId = false;
	
	
	

	/**
	 * List of x fields attribute names and values <br />
	 */
	private ArrayList<AddedTraceOption> m_addedTraceOptions = new ArrayList<AddedTraceOption>(); 
	
	
	/**
	 * Available additional trace options
	 */
	private ArrayList<AvailableTraceOption> m_availableTraceOptions = new ArrayList<AvailableTraceOption>();
	
	/** List of the selected available trace options */
	private List<String> m_selectedAvailableTraceOptions = new ArrayList<String>();
	

	/** index of field to delete */
	private int m_fieldIndexToDelete  = -1;
	
	/** name of the field to enable */
	private String m_fieldToEnable;
	
	/**
	 * Stays false unless initializeTracingApplicable proves otherwise; initializeData loads
	 * nothing while it is false.
	 */
	public boolean m_tracingApplicable = false;

	private String m_errorPopupMessage;
	
	public static final int MINUS_ONE_INT     = -1;
	/**
	 * Set by initializeLoggersLimitCrossed; true only when more than 10 loggers are enabled on all
	 * servers.
	 */
	private boolean m_loggersLimitCrossed = false;
	
	
	
	/**
	 * Just instantiate the model bean
	 */
	public SelectiveTracingModel()
	{
	}

	@Override
	@PostConstruct
	public void initializeData()
	{
		// Runs before the applicability check, which reads the target name and type.
		super.initializeData();
		initializeTracingApplicable();
		if ( m_tracingApplicable ) {
			initializeAvailableTraceOptions();
			// Each loader is handed a null target array, which reaches the manager operations as
			// is.
			initializeActiveTraces(null);
			initializeTraceHistory(null);
			initializeLoggers(null);
			// filterProviders is false, so every available provider is listed whatever attributes
			// it supports.
			initializeTraceProviders(null, false);
		
			// Form defaults are reapplied only when tracing applies; otherwise the field
			// initializers stand.
			m_selectedTraceLevel = "TRACE:32 (FINEST)";	
			m_generateUniqueTraceId = true;
			m_useCustomTraceId = false;
		}
	}
	
	/**
	 * Start trace.<br />
	 * 
	 * @param targets
	 *            Targets on which to start tracing.<br />
	 * @param traceId
	 *            Trace id to use.<br />
	 * @param attrNames
	 *            Additional filtering expressions for attrubutes to be traced <br />
	 * @param attrValues
	 *            Additional filtering expression for the attribute values <br />
	 * @param level
	 *            The level of the tracing messages verbosity, for example TRACE.16 (FINE).<br />
	 * @param duration
	 *            The number of minutes. 0 means until the target is restarted.<br />
	 * @param desc
	 *            Description of tracing.<br />
	 * 
	 */
	public String startTracing(ObjectName[] targets, String traceId, List<String> attrNames, List<String> attrValues,
			String level, long duration, String desc) throws Exception {
		// Holds the id the manager returns, which can differ from the traceId passed in.
		String returnId = null;
		try {
			MBeanServerConnection connection = getMasConn();
			ObjectName tracingManagerON = getTracingManager(connection);

			// Maps each enabled provider name to its parameter names and their enabled flags as
			// strings; disabled providers get no entry.
			Map<String, Map<String, String>> provider = new HashMap<String, Map<String, String>>();
			
			// Syncs m_enabledProviders with the enabled flag on each loaded row, so providers
			// toggled on the page are added or removed before anything is sent.
			for (TraceProviderInfo traceProvider : m_traceProviders) {
				String providerName = traceProvider.getName();
				if (traceProvider.isEnabled()) {
					if (!m_enabledProviders.contains(providerName)) {
						m_enabledProviders.add(providerName);
					}
					Map<String, String> parameterInfos = new HashMap<String, String>();
					for (TraceProviderParameterInfo parameterInfo : traceProvider
							.getParameterInfo()) {
						parameterInfos.put(parameterInfo.getName(),
								parameterInfo.getEnabledAsString());
					}
					provider.put(providerName, parameterInfos);
				} else {
					if (m_enabledProviders.contains(providerName)) {
						m_enabledProviders.remove(providerName);
					}

				}
			}
			
			TabularData td = null;
			// For the unsupported version td stays null and the manager never receives the
			// provider set.
			if (m_providersSupported) {
				// Sent before startTracing so the enabled provider set is already in place when
				// the trace starts.
				connection.invoke(tracingManagerON, "setEnabledProviders",
						new Object[] { targets,
								m_enabledProviders.toArray(new String[m_enabledProviders
										.size()]) }, new String[] {
								ObjectName[].class.getName(),
								String[].class.getName() });
				td = convertToStartTracingData(provider);
			}

			String attrName = null;
			String attrValue = null;
			
			// If either list is null both stay null. One pair is passed as is; several use the
			// combined-attribute name with a joined expression, e.g. names [USER_ID, CLIENT_HOST]
			// and values [u1, h1] give USER_ID, equal-sign, u1, the and-separator, CLIENT_HOST,
			// equal-sign, h1.
			if (attrNames != null && attrValues != null) {
				attrName = attrNames.size() == 1 ? attrNames.get(0)
						: TraceInfo.getAttrExp();
				attrValue = attrNames.size() == 1 ? attrValues.get(0)
						: buildExpression(attrNames, attrValues);
			}
			
			
			// The signature array must match the MBean operation's parameter types exactly;
			// duration is declared with the primitive long type name.
			returnId = (String) connection.invoke(tracingManagerON,
					"startTracing", new Object[] { targets, traceId, attrName,
							attrValue, level, duration, desc, td }, new String[] {
							ObjectName[].class.getName(), String.class.getName(),
							String.class.getName(), String.class.getName(),
							String.class.getName(), long.class.getName(),
							String.class.getName(), TabularData.class.getName() });
			// Reloads both lists; a failure here becomes a page message and does not fail the
			// start, since the loaders catch their own errors.
			initializeActiveTraces(null);
			initializeTraceHistory(null);
			return returnId;
		} catch (Exception e) {
			// Logged, then rethrown so the caller can report it.
			s_log.error("Exception in startTracing", e);
			throw e;
		}
	}
	
	/**
	 * Returns msgId itself when the bundle cannot be loaded or has no such key, so callers always
	 * get a displayable string.
	 */
	public String getLocalizedMessage(String msgId) {
		try {
			if (m_bundle == null) {
				m_bundle = ResourceBundle.getBundle(SelectiveTracingMsg.class
						.getName(), NLSUtil.getClientLocale());
			}
			return m_bundle.getString(msgId);

		} catch (Exception e) {
			return msgId;
		}
	}
	
	/**
	 * Determines whether selective tracing applies to the current target
	 * (a JRF enabled weblogic domain of version 10.3.5 or higher).
	 */
	private void initializeTracingApplicable() {
		// Applies only to the "weblogic_domain" type; any other type leaves m_tracingApplicable
		// false.
		String targetName = getTargetName();
		String targetType = getTargetType();

		if ("weblogic_domain".equals(targetType)) {
			TargetManager manager = null;
			try {
				manager = TargetManager.getInstance();
				TargetInstance instance = manager.getTargetInstance(targetName, targetType);
				String version = instance.getProperty("version");
				// The version check runs first, so older domains never reach the JRF lookup.
				if (isPS4PLUS(version)) {
					// Outside repository mode the flag comes from targets associated through
					// "managedBy"; in repository mode it comes from IS_JRF_ENABLED_QUERY.
					if (!TargetManager.isRepositoryMode()) {
						Collection<TargetInstance> managedByTargets = manager.getAssociatedTargets(targetName, targetType, "managedBy");
						// The first associated target that carries isJRFEnabled decides;
						// Boolean.valueOf is true only for "true", ignoring case.
						for (TargetInstance managedByTarget : managedByTargets) {
							String isJrfEnabled = managedByTarget.getProperty("isJRFEnabled");
							if (isJrfEnabled != null) {
								m_tracingApplicable = Boolean.valueOf(isJrfEnabled);
								break;
							}
						}
					} else {
						String query = IS_JRF_ENABLED_QUERY;
						Connection conn = null;
						PreparedStatement ps = null;
						ResultSet rs = null;
						try {
							conn = this.getConnection();
							ps = conn.prepareStatement(query);
							ps.setString(1, targetName);
							rs = ps.executeQuery();
							// Only the first row is read; with no rows the flag stays false.
							if (rs.next()) {
								m_tracingApplicable = Boolean.parseBoolean(rs.getString("property_value"));
							}
						} catch (SQLException e) {
							//
							// Handling SQLException
							//
							s_log.error("Error executing the query in initializeTracingApplicable" + e);
						} finally {
							// Closes the statement and result set in every outcome.
							JDBCUtil.close(ps, rs);
						}
					}
				}
			} catch (TargetException ex) {
				// A target lookup failure is logged and leaves the flag false.
				s_log.error("Error getting TargetInstance for target: " + targetName + " type: " + targetType, ex);
			}
		}

	}
	
	private boolean isPS4PLUS(String version) {
		int number = Integer.parseInt(version.substring(0, version.indexOf('.')));
		if (number < 10) {
			return false;
		} else if (number > 10) {
			return true;
		}
		
		number = Integer.parseInt(version.substring(3, fieldEnd(version, 4)));
		if (number < 3) {
			return false;
		} else if (number > 3) {
			return true;
		}

		number = Integer.parseInt(version.substring(5, fieldEnd(version, 6)));
		return number >= 5;
	}

	/**
	 * Returns the next dot at or after from, or the string length, so a version such as "10.3.5"
	 * with no trailing field still parses.
	 */
	private static int fieldEnd(String version, int from) {
		int end = version.indexOf('.', from);
		return end < 0 ? version.length() : end;
	}

	/**
	 * Loops over attrValues, so attrNames must have at least as many entries. The and-separator
	 * goes between pairs, never after the last; empty lists give an empty string.
	 */
	private static String buildExpression(List<String> attrNames, List<String> attrValues) {
		String exp = "";
		for (int i = 0; i < attrValues.size(); ++i) {
			exp = exp + attrNames.get(i) + TraceInfo.getEqualExp() + attrValues.get(i);
			if (i != (attrValues.size() - 1)) {
				exp = exp + TraceInfo.getAndExp();
			}
		}		
		return exp;
	}

	/**
	 * Stop trace.<br />
	 * 
	 * @param targets
	 *            ON of targets.<br />
	 * @param traceId
	 *            Trace id to stop.<br />
	 * @param createIncident
	 *            Flag to indicate whether the incident should be created.<br />
	 * 
	 */
	public void stopTracing(ObjectName[] targets, String traceId, boolean createIncident) throws Exception {
		// Delegates to the static stopTrace, then reloads both trace lists.
		try {
			MBeanServerConnection connection = getMasConn();
			stopTrace(targets, traceId, createIncident, connection);
			initializeActiveTraces(null);
			initializeTraceHistory(null);
		} catch (Exception e) {
			s_log.error("Exception in stopTracing", e);
			throw e;
		}
	}

	/**
	 * Initializes "m_loggersLimitCrossed" variable.
	 * 
	 */
	public void initializeLoggersLimitCrossed() {
		// Rewrites each logger's status from isEnabledOnAllServers while counting the enabled
		// ones. The limit is strict: 10 enabled leaves the flag false, 11 sets it.
		int cnt = 0;
		for (LoggersInfo logger : m_loggers) {
			if ( logger.isEnabledOnAllServers() ) {
				logger.setStatus("enabled");
				cnt++;
			} else {
				logger.setStatus("disabled");
			}
		}
		if ( cnt > 10 ) {
			m_loggersLimitCrossed = true;
		} else {
			m_loggersLimitCrossed = false;
		}
		
	}
	

	
	/**
	 * Configure tracing loggers.
	 * 
	 */
	public void configureTracingLoggers() throws Exception {
		// Sends each logger's name and enabled flag as an open-type map to the manager.
		try {
			MBeanServerConnection connection = getMasConn();
			ObjectName tracingManagerON = getTracingManager(connection);

			// Open type for a String-to-Boolean map as JMX represents it: rows of key and value,
			// indexed by key.
			CompositeType rowType = new CompositeType(
					"java.util.Map<java.lang.String, java.lang.Boolean>",
					"java.util.Map<java.lang.String, java.lang.Boolean>",
					new String[] { "key", "value" },
					new String[] { "key", "value" },
					new OpenType[] {SimpleType.STRING, SimpleType.BOOLEAN}
			);
			TabularType tt = new TabularType(
					"java.util.Map<java.lang.String, java.lang.Boolean>",
					"java.util.Map<java.lang.String, java.lang.Boolean>",
					rowType,
					new String[] { "key" }
			);

			TabularData td = new TabularDataSupport(tt);
			// One row per logger, keyed by name; a repeated name would make put throw
			// KeyAlreadyExistsException.
			for (LoggersInfo logger : m_loggers) {
				Map<String, Object> hm = new TreeMap<String, Object>();
				hm.put("key", logger.getName());
				// The value sent is isEnabledOnAllServers, not the status string.
				hm.put("value", logger.isEnabledOnAllServers());
		        CompositeData cd = new CompositeDataSupport(rowType,hm);
		        td.put(cd);
			}
			// Null target array, as the loaders also use.
			connection.invoke(tracingManagerON, "configureTracingLoggers",
				new Object[] { null, td },
				new String[] { ObjectName[].class.getName(), TabularData.class.getName() });
		} catch (Exception e) {
			s_log.error("Exception in configureTracingLoggers", e);
			throw e;
		}
	}

	/**
	 * Delete tracing history.
	 * 
	 */
	public void deleteTraceHistory(ObjectName[] targets) throws Exception {
		// Same call as the static deleteTraceHistory, followed by a reload of both trace lists.
		try {
			MBeanServerConnection connection = getMasConn();
			ObjectName tracingManagerON = getTracingManager(connection);

			connection.invoke(tracingManagerON, "clearHistory",
					new Object[] { targets },
					new String[] { ObjectName[].class.getName() });
			initializeActiveTraces(null);
			initializeTraceHistory(null);
		} catch (Exception e) {
			s_log.error("Exception in deleteTraceHistory", e);
			throw e;
		}
	}

	/**
	 * Public reload hooks for page actions, each using a null target array.
	 */
	public void reInitializeActiveTraces() {
		initializeActiveTraces(null);
	}
	
	public void reInitializeTraceHistory() {
		initializeTraceHistory(null);
	}
	
	public void reInitializeLoggers() {
		initializeLoggers(null);
	}
	

	public void reInitializeTraceOptions() {
		initializeAvailableTraceOptions();
	}

	
	//0-> CLIENT_ADDR, 1-> CLIENT_HOST, 2-> composite_name, 3-> composite_reference_name,
	//4-> composite_service_name, 5-> USER_ID, 6->WEBSERVICE.name, 7-> WEBSERVICE_PORT.name
	private void initializeAvailableTraceOptions() {
		
		// Rebuilt from scratch each call, so options never repeat. The order follows the index
		// note above, then a final entry whose name is a single space and whose label is
		// ADD_OPTION. A missing label key throws, and nothing here catches it.
		m_availableTraceOptions = new  ArrayList<AvailableTraceOption>();
			
		AvailableTraceOption asf = new AvailableTraceOption();
		
		asf.setName("CLIENT_ADDR");
		asf.setLabel(m_bundle.getString("CLIENT_ADDRESS"));
		m_availableTraceOptions.add(asf);
		
		asf = new AvailableTraceOption();
		asf.setName("CLIENT_HOST");
		asf.setLabel(m_bundle.getString("CLIENT_HOST"));
		m_availableTraceOptions.add(asf);
		
		asf = new AvailableTraceOption();
		asf.setName("composite_name");
		asf.setLabel(m_bundle.getString("COMPOSITE_NAME"));
		m_availableTraceOptions.add(asf);
		
		asf = new AvailableTraceOption();
		asf.setName("composite_reference_name");
		asf.setLabel(m_bundle.getString("COMPOSITE_REFERENCE"));
		m_availableTraceOptions.add(asf);
		
		asf = new AvailableTraceOption();
		asf.setName("composite_service_name");
		asf.setLabel(m_bundle.getString("COMPOSITE_SERVICE"));
		m_availableTraceOptions.add(asf);		

		asf = new AvailableTraceOption();
		asf.setName("USER_ID");
		asf.setLabel(m_bundle.getString("USER_NAME"));
		m_availableTraceOptions.add(asf);

		asf = new AvailableTraceOption();
		asf.setName("WEBSERVICE.name");
		asf.setLabel(m_bundle.getString("WEBSERVICE_NAME"));
		m_availableTraceOptions.add(asf);

		asf = new AvailableTraceOption();
		asf.setName("WEBSERVICE_PORT.name");
		asf.setLabel(m_bundle.getString("WEBSERVICE_PORT"));
		m_availableTraceOptions.add(asf);
		
		asf = new AvailableTraceOption();
		asf.setName(" ");
		asf.setLabel(m_bundle.getString("ADD_OPTION"));
		m_availableTraceOptions.add(asf);
		
	}

	
	private void initializeActiveTraces(ObjectName[] targets) {
		// Replaced before the call, so after a failure the list holds only rows read before the
		// error.
		m_activeTraces = new ArrayList<TraceInfo>();
		try {
			MBeanServerConnection connection = getMasConn();
			ObjectName tracingManagerON = getTracingManager(connection);
			CompositeData[] traces = (CompositeData [])
					connection.invoke(tracingManagerON, "getActiveTraces",
					new Object[] { targets },
					new String[] { ObjectName[].class.getName() });
			
			// A null result leaves the list empty without any message.
			if ( traces != null ) {
				for (CompositeData trace : traces) {
					
					
					String internalId = (String) trace.get("internalId");
					String traceId = (String) trace.get("traceId");
					String level = (String) trace.get("level");
					String attributeName = (String) trace.get("attrName");
					String attributeValue = (String) trace.get("attrValue");
					String description = (String) trace.get("desc");
					// A null time item fails the unboxing and lands in the catch below.
					long expirationTime = (Long) trace.get("expirationTime");
					long startTime = (Long) trace.get("startTime");
					long stopTime = (Long) trace.get("stopTime");
					TraceInfo traceInfo = new TraceInfo(
							internalId, traceId, level, attributeName, attributeValue, description, 
							expirationTime, startTime, stopTime);
					
					m_activeTraces.add(traceInfo);
				}
			}
		} catch (Exception e) {
			// Logged, then shown as a page error with the exception text filled into
			// ACTIVE_TRACES_FAILURE; this needs a current FacesContext.
			s_log.error("Exception in getActiveTraces", e);
			Object args[] = { e.getLocalizedMessage() };
			
			String msg = MessageFormat.format(m_bundle.getString("ACTIVE_TRACES_FAILURE"), args);

			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
			FacesContext.getCurrentInstance().addMessage(null, message);
		}
	}

	private void initializeTraceHistory(ObjectName[] targets) {
		// Same pattern as initializeActiveTraces, reading the "getHistory" operation.
		m_traceHistory = new ArrayList<TraceInfo>();
		try {
			MBeanServerConnection connection = getMasConn();
			ObjectName tracingManagerON = getTracingManager(connection);
			CompositeData[] traces = (CompositeData []) connection
					.invoke(tracingManagerON, "getHistory",
							new Object[] { targets },
							new String[] { ObjectName[].class.getName() });
			
			if ( traces != null ) {
				for (CompositeData trace : traces) {

					String internalId = (String) trace.get("internalId");
					String traceId = (String) trace.get("traceId");
					String level = (String) trace.get("level");
					String attributeName = (String) trace.get("attrName");
					String attributeValue = (String) trace.get("attrValue");
					String description = (String) trace.get("desc");
					long expirationTime = (Long) trace.get("expirationTime");
					long startTime = (Long) trace.get("startTime");
					long stopTime = (Long) trace.get("stopTime");
					TraceInfo traceInfo = new TraceInfo(
							internalId, traceId, level, attributeName, attributeValue, description, 
							expirationTime, startTime, stopTime);
					
					m_traceHistory.add(traceInfo);
				}
			}
		} catch (Exception e) {
			s_log.error("Exception in getHistory", e);
			Object args[] = { e.getLocalizedMessage() };
			
			String msg = MessageFormat.format(m_bundle.getString("TRACING_HISTORY_FAILURE"), args);
			
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
			FacesContext.getCurrentInstance().addMessage(null, message);
		}
	}

	private void initializeLoggers(ObjectName[] targets) {
		// Reads the manager's logger table as rows of name and status string.
		m_loggers = new ArrayList<LoggersInfo>();
		try {
			MBeanServerConnection connection = getMasConn();
			ObjectName tracingManagerON = getTracingManager(connection);

			TabularData loggers = 
				(TabularData) connection.invoke(tracingManagerON,
						"getTracingLoggers",
					new Object[] { targets },
					new String[] { ObjectName[].class.getName() });
			
			if ( loggers != null ) {
				// The raw values collection is cast to CompositeData rows; each row's key is the
				// logger name and its value the status.
				Collection<CompositeData> values = (Collection<CompositeData>) loggers.values();
				for (CompositeData data : values) {
					String name = (String) data.get("key");
					String status = (String) data.get("value");
					LoggersInfo loggerInfo = 
						new LoggersInfo(name , status);
					m_loggers.add(loggerInfo);
				}
			}
			// Sorted with the natural ordering of LoggersInfo, so the page order does not depend
			// on the table's iteration order.
			Collections.sort(m_loggers);
				
		} catch (Exception e) {
			s_log.error("Exception in initializeLoggers", e);
			Object args[] = { e.getLocalizedMessage() };
			
			String msg = MessageFormat.format(m_bundle.getString("LOGGERS_FAILURE"), args);
			
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
			FacesContext.getCurrentInstance().addMessage(null, message);
		}
	}

	/**
	 * Loads the trace providers available on the targets. Not supported for
	 * version 10.3.5.0, where only a warning is shown.<br />
	 * 
	 */
	private void initializeTraceProviders(ObjectName[] targets, boolean filterProviders) {
		// All three collections are reset, so m_enabledProviders is empty throughout:
		// setEnabledProviders below sends an empty array and every row is built with enabled
		// false.
		m_traceProviders = new ArrayList<TraceProviderInfo>();
		m_availableProviders = new HashSet<String>();
		m_enabledProviders = new HashSet<String>();
		try {
			
			TargetInstance instance =
					TargetManager.getInstance().getTargetInstance(
							getTargetName(), getTargetType());
			String version = instance.getProperty("version");
			
			// A null version throws here and is reported through the catch as a provider failure.
			if (version.equals(ELEVEN_PS4)) {
				m_providersSupported = false;

				String msg = m_bundle.getString("TRACING_PROVIDER_FAILURE");

				FacesMessage message = new FacesMessage(
						FacesMessage.SEVERITY_WARN, msg, msg);
				FacesContext.getCurrentInstance().addMessage(null, message);
				// Leaves the provider lists empty, so isUsingTraceProviders is false.
				return;
			}
			MBeanServerConnection connection = getMasConn();
			ObjectName tracingManagerON = getTracingManager(connection);

			String[] availableProviders = (String[]) connection.invoke(
					tracingManagerON, "getAvailableProviders", new Object[] { targets },
					new String[] { ObjectName[].class.getName() });

			// A null array throws and ends up in the catch.
			for (String availableProvider : availableProviders) {
				m_availableProviders.add(availableProvider);
			}

			connection.invoke(
					tracingManagerON,
					"setEnabledProviders",
					new Object[] {
							targets,
							m_enabledProviders.toArray(new String[m_enabledProviders
									.size()]) }, new String[] {
							ObjectName[].class.getName(),
							String[].class.getName() });

			CompositeData[] traceProviders = (CompositeData[])
					connection.invoke(tracingManagerON, "getTraceProviderInfo",
							new Object[] { targets },
							new String[] { ObjectName[].class.getName() });

			for (CompositeData traceProvider : traceProviders) {
				String name =  (String) traceProvider.get("name");
				// Only providers named by getAvailableProviders are kept.
				if (!m_availableProviders.contains(name)) {
					continue;
				}
				String description = (String) traceProvider.get("description");
				
				// Set default description for AppsTraceProvider
				if (name.equals("AppsTraceProvider")) {
					// The localized note is appended to the manager's description for this
					// provider only.
					description = description + m_bundle.getString("TRACING_PROVIDER_INFO");				}

				CompositeData[] parameterInfos = (CompositeData[]) traceProvider.get("parameterInfo");
				List<TraceProviderParameterInfo> providerParameterInfos = new ArrayList<TraceProviderParameterInfo>();
				
				for (CompositeData parameterInfo : parameterInfos) {
					String parameterName = (String) parameterInfo.get("name");
					String parameterDescription = (String) parameterInfo.get("description");
					String parameterUserVisibleName = (String) parameterInfo.get("userVisibleName");
					String parameterType = (String) parameterInfo.get("type");

					String parameterDefaultValue = (String) parameterInfo.get("defaultValue");

					Map<String, String> parameterAllowedValues = null;
					// Only BOOLEAN parameters are kept, always with null allowed values.
					if ("BOOLEAN".equals(parameterType)) {
						TraceProviderParameterInfo providerParameterInfo = 
							new TraceProviderParameterInfo(
									parameterName, parameterDescription, parameterUserVisibleName,
									parameterType, parameterAllowedValues, parameterDefaultValue);
						providerParameterInfos.add(providerParameterInfo);
					}
				}

				String[] supportedAttributes = (String[]) traceProvider.get("supportedAttributes");

				String userVisibleName = (String) traceProvider.get("userVisibleName");
				List<String> supportedAttributesList = Arrays.asList(supportedAttributes);
				// With filterProviders true, only providers with no supported attributes are
				// listed; initializeData passes false.
				if (!filterProviders || supportedAttributesList.size() == 0 ) {
					TraceProviderInfo traceProviderInfo = 
						new TraceProviderInfo(
								name, description, providerParameterInfos, supportedAttributesList,
								userVisibleName, m_enabledProviders.contains(name));
					m_traceProviders.add(traceProviderInfo);
				}
			}
			
		} catch (Exception e) {
			// Any failure, including the cast or iteration errors above, leaves the lists as far
			// as they were filled and shows a page error.
			s_log.error("Exception in initializeTraceProviders", e);
			Object args[] = { e.getLocalizedMessage() };
			
			String msg = MessageFormat.format(m_bundle.getString("TRACING_PROVIDER_FAILURE"), args);
			
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
			FacesContext.getCurrentInstance().addMessage(null, message);
		}
	}



	public String getErrorPopupMessage() {
		return m_errorPopupMessage;
	}

	public void setErrorPopupMessage(String errorPopupMessage) {
		m_errorPopupMessage = errorPopupMessage;
	}

	/**
	 * @return Returns the activeTraces.
	 */
	public List<TraceInfo> getActiveTraces() {
		return m_activeTraces;
	}
	
	public boolean getLoggersLimitCrossed() {
		return m_loggersLimitCrossed;
	}
	
	/**
	 * @param activeTraces The activeTraces to set.
	 */
	public void setActiveTraces(List<TraceInfo> activeTraces) {
		this.m_activeTraces = activeTraces;
	}
	
	/**
	 * @return Returns the traceHistory.
	 */
	public List<TraceInfo> getTraceHistory() {
		return m_traceHistory;
	}
	
	/**
	 * @param traceHistory The traceHistory to set.
	 */
	public void setTraceHistory(List<TraceInfo> traceHistory) {
		this.m_traceHistory = traceHistory;
	}

	/**
	 * @return Returns the loggers.
	 */
	public List<LoggersInfo> getLoggers() {
		return m_loggers;
	}
	
	/**
	 * @param loggers The loggers to set.
	 */
	public void setLoggers(List<LoggersInfo> loggers) {
		this.m_loggers = loggers;
	}
	
	
	/**
	 * @return Returns the traceProviders.
	 */
	public List<TraceProviderInfo> getTraceProviders() {
		return m_traceProviders;
	}
	
	/**
	 * @param traceProviders The traceProviders to set.
	 */
	public void setTraceProviders(List<TraceProviderInfo> traceProviders) {
		this.m_traceProviders = traceProviders;
	}

	
	public String launchLogMessagesPage() {
		
		// The search window starts at the trace start and ends at its stop time, else its
		// expiration, else now. toTime always ends up set, so only a missing start time makes the
		// search fall back to the last day.
		long fromTime = -1;
		if (m_selectedTraceStartTime != null) {
			fromTime = m_selectedTraceStartTime.getTime();
		}
		
		long toTime = -1;
		if (m_selectedTraceStopTime != null) {
			toTime = m_selectedTraceStopTime.getTime();
		}else if (m_selectedTraceExpirationTime != null) {
			toTime = m_selectedTraceExpirationTime.getTime();
		 }else {
			 toTime = System.currentTimeMillis();
		}

		final LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();
		logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);

		ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
		messageTypes.add(MessageType.INCIDENT_ERROR);
		messageTypes.add(MessageType.ERROR);
		messageTypes.add(MessageType.WARNING);
		messageTypes.add(MessageType.NOTIFICATION);
		messageTypes.add(MessageType.TRACE);
		messageTypes.add(MessageType.UNKNOWN);
		UISearchCriteria uiSearchCriteria = new UISearchCriteria();

		// The window is widened by 60000 ms on each side; start 10:00:00 and stop 10:05:00 search
		// from 09:59:00 to 10:06:00.
		if ( fromTime != -1 && toTime != -1) {
			uiSearchCriteria.setFromTime(fromTime - 60000);
			uiSearchCriteria.setToTime(toTime + 60000);
			uiSearchCriteria.setUseMostRecentPeriod(false);
		}else {
			uiSearchCriteria.setMostRecent(1);
			uiSearchCriteria.setMostRecentPeriod(UISearchCriteria.MostRecentChoices.DAYS);
			uiSearchCriteria.setUseMostRecentPeriod(true);
		}

		uiSearchCriteria.setMessageTypes(messageTypes);

		// Matches the selected trace id anywhere in ODL_TRACE_ID, ignoring case.
		SupplementalSearchElement sse = new SupplementalSearchElement("ODL_TRACE_ID", m_selectedTraceId, SearchOperation.OP_CONTAINS_IGNORE_CASE);

		ArrayList<SupplementalSearchElement> sseList = new ArrayList<SupplementalSearchElement>();
		sseList.add(sse);
		uiSearchCriteria.setSupplementalSearchElements(sseList);

		logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);

		final HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();
		// With no shared parameter map the outcome is still returned, but without the search bean
		// or target.
		if (paramsMap != null) {
			paramsMap.put("logMessagesIpmBean", logMessagesIpmBean);
			paramsMap.put("target", getTargetName());
			paramsMap.put("type", getTargetType());
		}
		// Navigation outcome for the log messages page.
		return "goto_logmgmt/msgs/logMessages";

	}
	
	/**
	 * @param selectedTraceLevel The selectedTraceLevel to set.
	 */
	public void setSelectedTraceLevel(String selectedTraceLevel) {
		this.m_selectedTraceLevel = selectedTraceLevel;
	}
	
	public String getSelectedTraceLevel() {
		return m_selectedTraceLevel;
	}
	
	/**
	 * @param selectedTraceId The selectedTraceId to set.
	 */
	public void setSelectedTraceId(String selectedTraceId) {
		this.m_selectedTraceId = selectedTraceId;
	}
	
	public String getSelectedTraceId() {
		return m_selectedTraceId;
	}
	
	/**
	 * @param selectedTraceStartTime The selectedTraceStartTime to set.
	 */
	public void setSelectedTraceStartTime(Date selectedTraceStartTime) {
		this.m_selectedTraceStartTime = selectedTraceStartTime;
	}
	
	public Date getSelectedTraceStartTime() {
		return m_selectedTraceStartTime;
	}
	
	/**
	 * @param selectedTraceStopTime The selectedTraceStopTime to set.
	 */
	public void setSelectedTraceStopTime(Date selectedTraceStopTime) {
		this.m_selectedTraceStopTime = selectedTraceStopTime;
	}
	
	public Date getSelectedTraceStopTime() {
		return m_selectedTraceStopTime;
	}

	/**
	 * @param selectedTraceExpirationTime The selected trace expiration time to set.
	 */
	public void setSelectedTraceExpirationTime(Date selectedTraceExpirationTime) {
		this.m_selectedTraceExpirationTime = selectedTraceExpirationTime;
	}
	
	public Date getSelectedTraceExpirationTime() {
		return m_selectedTraceExpirationTime;
	}

	/**
	 * Set generate trace id flag.<br />
	 * 
	 * @param generateUniqueTraceId
	 *            Boolean value.<br />
	 */
	public void setGenerateUniqueTraceId(boolean generateUniqueTraceId) {
		this.m_generateUniqueTraceId = generateUniqueTraceId;
	}
	
	public boolean isGenerateUniqueTraceId() {
		return m_generateUniqueTraceId;
	}
	
	/**
	 * Set use custom trace id flag.<br />
	 * 
	 * @param useCustomTraceId
	 *            Boolean value.<br />
	 */
	public void setUseCustomTraceId(boolean useCustomTraceId) {
		this.m_useCustomTraceId = useCustomTraceId;
	}
	
	public boolean isUseCustomTraceId() {
		return m_useCustomTraceId;
	}

	
	/**
	 * Returns null unless exactly one MBean matches the pattern; with null, the later invoke calls
	 * fail and their callers handle the exception.
	 */
	private static ObjectName getTracingManager(MBeanServerConnection connection)
			throws Exception {
		ObjectName tracingManagerON = null;

		Set<ObjectName> tracingManagers = 
			connection.queryNames(new ObjectName("oracle.tracing:type=TracingManagerMXBean,*"), null);

		if (tracingManagers != null && tracingManagers.size() == 1) {
			tracingManagerON = (ObjectName) tracingManagers.toArray()[0];
		}

		return tracingManagerON;
	}

	/**
	 * Stop trace.<br />
	 * 
	 * @param targets
	 *            ON of targets.<br />
	 * @param traceId
	 *            Trace id to stop.<br />
	 * @param createIncident
	 *            Flag to indicate whether the incident should be created.<br />
	 */
	public static void stopTrace(ObjectName[] targets, String traceId, boolean createIncident,
			MBeanServerConnection connection) throws Exception {
		try {
			ObjectName tracingManagerON = getTracingManager(connection);

			// createIncident is declared with the primitive boolean type name to match the
			// operation signature.
			connection.invoke(tracingManagerON, "stopTracing",
					new Object[] { targets, traceId, createIncident },
					new String[] { ObjectName[].class.getName(),
					String.class.getName(), boolean.class.getName() });
		} catch (Exception e) {
			s_log.error("Exception in stopTrace", e);
			throw e;
		}
	}

	/**
	 * Delete tracing history.<br />
	 * 
	 * @param connection
	 *            MbeanServerConnection to use.<br />
	 * @throws Exception
	 *             Exception to be thrown in case of failure.<br />
	 */
	public static void deleteTraceHistory(ObjectName[] targets,
			MBeanServerConnection connection) throws Exception {
		try {
			// Static form without the list reload done by the instance method of the same name.
			ObjectName tracingManagerON = getTracingManager(connection);

			connection.invoke(tracingManagerON, "clearHistory",
					new Object[] { targets },
					new String[] { ObjectName[].class.getName() });
		} catch (Exception e) {
			s_log.error("Exception in deleteTraceHistory", e);
			throw e;
		}
	}

	/**
	 * Builds the nested open type for a map of provider name to parameter map. Example: {"P":
	 * {"a": "true"}} gives one outer row keyed P whose value is an inner table with the row a to
	 * true. An empty map gives an empty table.
	 */
	private TabularData convertToStartTracingData(Map<String, Map<String, String>> map)
			throws Exception {

		String innerTypeName = "java.util.Map<java.lang.String,java.lang.String>";
		String[] itemNames = { "key", "value" };

		CompositeType innerRowType = new CompositeType(innerTypeName,
				innerTypeName, itemNames, itemNames, new SimpleType[] {
						SimpleType.STRING, SimpleType.STRING });

		TabularType innerMapType = new TabularType(innerTypeName, innerTypeName,
				innerRowType, new String[] { "key" });

		// The outer type name embeds the inner one, mirroring the nested generic map.
		String typeName = "java.util.Map<java.lang.String," + innerTypeName + ">";

		CompositeType rowType = new CompositeType(typeName, typeName, itemNames,
				itemNames, new OpenType[] { SimpleType.STRING, innerMapType });

		TabularType mapType = new TabularType(typeName, typeName, rowType,
				new String[] { "key" });
		TabularDataSupport td = new TabularDataSupport(mapType);

		for (Map.Entry<String, Map<String, String>> entry : map.entrySet()) {
			CompositeData cd = new CompositeDataSupport(mapType.getRowType(),
					itemNames, new Object[] { entry.getKey(),
							convertMapToTabularData(entry.getValue()) });
			td.put(cd);
		}
		return td;

	}

	/**
	 * The type built here must equal innerMapType in convertToStartTracingData (same names, items
	 * and index), or the outer CompositeDataSupport rejects the value.
	 */
	private TabularData convertMapToTabularData(Map<String, String> map)
			throws Exception {

		String typeName = "java.util.Map<java.lang.String,java.lang.String>";

		String[] itemNames = new String[] { "key", "value" };
		CompositeType rowType = new CompositeType(typeName, typeName, itemNames,
				itemNames, new SimpleType[] { SimpleType.STRING, SimpleType.STRING });
		TabularType mapType = new TabularType(typeName, typeName, rowType,
				new String[] { "key" });

		TabularDataSupport td = new TabularDataSupport(mapType);

		for (Map.Entry<String, String> entry : map.entrySet()) {
			CompositeData cd = new CompositeDataSupport(mapType.getRowType(),
					itemNames, new Object[] { entry.getKey(), entry.getValue() });
			td.put(cd);
		}
		return td;
	}
	
	
	
	/**
	 * Get a list of targets for the target type "weblogic_j2eeserver".<br />
	 * 
	 * @return Returns list of tgetInstances.<br />
	 */
	public static Collection<TargetInstance> getServers() throws TargetException {
		// Returns every target of type "weblogic_j2eeserver" known to the target manager; a lookup
		// failure passes to the caller unchanged.
		Collection<TargetInstance> servers = null;
		try {
			servers = TargetManager.getInstance().getTargetsByType("weblogic_j2eeserver");
		} catch (TargetException e) {
			throw e;
		}
		return servers;
	}

	
	/**
	 * True only when at least one provider row loaded; it is false when the version is unsupported
	 * or loading failed.
	 */
	public boolean isUsingTraceProviders() {
		return getTraceProviders().size() > 0;
	}


	public void setAddedTraceOptions(ArrayList<AddedTraceOption> m_addedTraceOptions)
	{
		this.m_addedTraceOptions = m_addedTraceOptions;
	}

	public ArrayList<AddedTraceOption> getAddedTraceOptions()
	{
		// Lazily replaces a null list, so the page never gets null even after a null setter call.
		if (m_addedTraceOptions == null)
			m_addedTraceOptions = new ArrayList<AddedTraceOption>();
		return m_addedTraceOptions;
	}
	
	
	/**
	 * Disables the delete button and clears the row selection; the sortable model is refreshed
	 * separately through updateSelectedTargetsSortableModel.
	 */
	public void updateTargetTableUI() {
		setDeleteTargetsButtonDisabled(true);
		m_selectedTargetsSelectedRowKeys.clear();
		//		no need to update the sortable model here as the targets have not yet been updated.
	}

	public void updateSelectedTargetsSortableModel( List<TargetSelectorTarget> tList) {
		List<SortCriterion>	    sortCriteria = new ArrayList<SortCriterion>();
		// Swaps in the new target list and clears sorting with an empty criteria list.
		m_selectedTargetsSortableModel.setWrappedData(tList);
		m_selectedTargetsSortableModel.setSortCriteria(sortCriteria);
	}

	public SortableModel getSelectedTargetsSortableModel()
	{
		return m_selectedTargetsSortableModel;
	}

	public void setAvailableTraceOptions(ArrayList<AvailableTraceOption> m_availableTraceOptions)
	{
		this.m_availableTraceOptions = m_availableTraceOptions;
	}

	public ArrayList<AvailableTraceOption> getAvailableTraceOptions()
	{
		if (m_availableTraceOptions == null)
			m_availableTraceOptions = new ArrayList<AvailableTraceOption>();
		return m_availableTraceOptions;
	}

	public void setFieldIndexToDelete(int m_fieldIndexToDelete)
	{
		this.m_fieldIndexToDelete = m_fieldIndexToDelete;
	}

	/**
	 * Holds -1 until the page sets an index.
	 */
	public int getFieldIndexToDelete()
	{
		return m_fieldIndexToDelete;
	}

	public void setFieldToEnable(String m_fieldToEnable)
	{
		this.m_fieldToEnable = m_fieldToEnable;
	}

	public String getFieldToEnable()
	{
		return m_fieldToEnable;
	}

	public void setSelectedAvailableTraceOptions(List<String> m_selectedAvailableTraceOptions)
	{
		this.m_selectedAvailableTraceOptions = m_selectedAvailableTraceOptions;
	}

	public List<String> getSelectedAvailableTraceOptions()
	{
		if (m_selectedAvailableTraceOptions == null)
			m_selectedAvailableTraceOptions = new ArrayList<String>();
		return m_selectedAvailableTraceOptions;
	}

	public void setTracingApplicable(boolean tracingApplicable) {
		this.m_tracingApplicable = tracingApplicable;
	}

	public boolean isTracingApplicable() {
		return m_tracingApplicable;
	}
	
	/**
	 * Starts disabled, matching the empty selected-targets model.
	 */
	private boolean m_deleteTargetsButtonDisabled = true;

	public void setDeleteTargetsButtonDisabled(boolean m_deleteTargetsButtonDisabled)
	{
		this.m_deleteTargetsButtonDisabled = m_deleteTargetsButtonDisabled;
	}

	public boolean isDeleteTargetsButtonDisabled()
	{
		return m_deleteTargetsButtonDisabled;
	}

	/**
	 * Wraps the selected targets; updateDeleteTargetButtonDisabled casts the wrapped data to
	 * ArrayList, so only ArrayList data may be set.
	 */
	private SortableModel m_selectedTargetsSortableModel = new SortableModel(new ArrayList<TargetSelectorTarget>());

	private RowKeySet m_selectedTargetsSelectedRowKeys = new RowKeySetImpl();

	public void setSelectedTargetsSelectedRowKeys(RowKeySet m_selectedTargetsSelectedRowKeys)
	{
		this.m_selectedTargetsSelectedRowKeys = m_selectedTargetsSelectedRowKeys;
	}

	public RowKeySet getSelectedTargetsSelectedRowKeys()
	{
		return m_selectedTargetsSelectedRowKeys;
	}

	public void updateDeleteTargetButtonDisabled() {
		boolean deleteflagDisabled = true;

		// A non-ArrayList wrapped list would throw ClassCastException here.
		List<TargetSelectorTarget> tblSvrList = (ArrayList<TargetSelectorTarget>) getSelectedTargetsSortableModel().getWrappedData();
		
		// The delete button is enabled only when the selected-targets list has at least one entry.
		if(tblSvrList!=null && tblSvrList.size()>0) {
			deleteflagDisabled=false;
		}

	    setDeleteTargetsButtonDisabled(deleteflagDisabled);	
	
	}
	
	/**
	 * Sets every logger's status to "disabled" and then pushes the configuration. On failure an
	 * error message is shown and the loggers are reloaded from the server.
	 */
	public void clearLoggers() {
		for (LoggersInfo logger : m_loggers) {
			logger.setStatus("disabled");
		}
		// The new statuses reach the manager only through configureTracingLoggers, which sends
		// isEnabledOnAllServers for each logger.
		try {
			configureTracingLoggers();
		} catch (Exception ex) {
			Object args[] = { ex.getLocalizedMessage() };
			String msg = MessageFormat.format(m_bundle.getString("LOGGER_ENABLE_FAILURE"), args);
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
			FacesContext.getCurrentInstance().addMessage(null, message);
			// Reloads from the manager so the page shows the server's logger state again instead
			// of the local status changes.
			initializeLoggers(null);
			
		}
		
	}
}
