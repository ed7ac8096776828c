/*
 * Reads and edits a monitored target's logging setup over JMX: logger levels, ODL file handlers,
 * and which loggers each handler serves. The logging service object names come from target
 * properties, the associated or containing server, or a root proxy mbean, and are cached after the
 * first lookup. Reads filter the logger levels on the client, build a LoggerData tree, and refresh
 * shared maps of configured loggers and handler-to-logger links. Later handler reads and handler
 * saves depend on those maps, so logger data should be loaded first. Saves send only changed
 * values, are wrapped in load and save calls on a proxy mbean when the target registration asks
 * for it, and report success or failure as progress messages instead of throwing.
 */
package oracle.sysman.emas.model.logcfg;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularDataSupport;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.model.logcfg.registration.LogCfgTargetCustomizationData;
import oracle.sysman.emas.model.logcfg.registration.LogCfgTargetCustomizationManager;
import oracle.sysman.emas.rsc.logcfg.LogConfigMsg;
import oracle.sysman.emas.sdk.discovery.common.util.DiscoveryUtil;
import oracle.sysman.emas.sdk.model.LabelValuePair;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

/**
 * Model for log configuration: reads and updates logger levels and ODL handlers through the logging mbeans.
 * It holds a QuickTraceConfig model as a sub-model.
 */
public class LogConfigModel extends EMASObject
{
	public final static String BEAN_NAME = "viewScope." + "emas_model_logcfg_LogConfigModel";
	private static Logger m_log = Logger.getLogger("oracle.sysman.emas.model.logcfg.LogConfigModel", "oracle.sysman.emas.rsc.logcfg."
			+ "LogConfigLogMsg");
	/**
	 * The message bundle is resolved for the locale from getLocale() when the instance is created,
	 * because field initializers run before the constructor body. It supplies every user-visible
	 * error text and progress step.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(LogConfigMsg.class.getName(), getLocale());
	/**
	 * Cached by getConfigLoggingServiceObjectName on first use and not cleared afterwards. A
	 * target whose logging mbean changes is only seen again by a new model instance.
	 */
	private ObjectName m_configLoggingServiceObjectName;
	private ObjectName m_runtimeLoggingServiceObjectName;
	/**
	 * Set by getRootProxyMbeanName from the first match of its query. It is reused by every later
	 * load, save and proxy attribute read.
	 */
	private ObjectName m_rootProxyMbeanObjectName;
	/**
	 * Returned by getDefaultLogLevel. It is written in the same MESSAGETYPE:number form that
	 * processLoggerLevel produces, so it can be compared directly with normalized levels.
	 */
	private final String DEFAULT_LOG_LEVEL = "NOTIFICATION:1";
	/**
	 * createHandlerDataObj accepts a handler only if it carries at least one of these names that
	 * the registration has not disabled. The list is filled by initRequiredHandlerPropertyNames
	 * and stays empty when initializeData returns early; in that case every handler is rejected.
	 */
	private ArrayList<String> m_requiredHandlerPropertyNames = new ArrayList<String>();
	/**
	 * The root logger is named by the empty string. The code tests for it with equals("") in
	 * several places, and blank names are mapped to it before those tests.
	 */
	public static final String ROOT_LOGGER_NAME = "";
	/**
	 * Registration entry for this target type, looked up in initLogCfgTargetRegistration. Every
	 * check treats null as nothing disabled, no proxy mbean and no status requirements.
	 */
	private LogCfgTargetCustomizationData m_customizationData = null;
	/**
	 * Comma-separated logger patterns supplied by the caller. When non-blank, they take precedence
	 * over the registration's patterns in _getLoggerData.
	 */
	private String m_loggerPatterns = null;
	/**
	 * Explicit associated target. When both name and type are non-blank, they take priority over
	 * the composite lookup in isJ2eeComponent, getJ2eeCompLoggingServiceMbeanName and
	 * jrfTemplateHasBeenEnabled.
	 */
	private String m_assocTargetName = null;
	private String m_assocTargetType = null;
	// format of the base rotation time
	private final SimpleDateFormat m_format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");

	/**
	 * Localized target type label, set in initializeData and inserted into error messages. It
	 * stays empty if initializeData returns before reaching that step.
	 */
	private String m_targetTypeDisplayName = "";
	private ObjectName m_topologyNodeObjectName = null;
	/**
	 * Maps each handler name to the config loggers that list it. It is rebuilt in _getLoggerData.
	 * _getHandlerData reads it for associated loggers and getLoggerAssocList diffs against it, so
	 * it must still hold the state from before the user's edits when a handler is saved.
	 */
	private HashMap<String, ArrayList<String>> m_handlerLoggersMap = new HashMap<String, ArrayList<String>>();
	/**
	 * Label/value list of config logger names in sorted order, with the root logger labelled from
	 * the bundle. It is replaced on each logger read that returns config loggers.
	 */
	private ArrayList<LabelValuePair> m_configLoggersData = new ArrayList<LabelValuePair>();

	/**
	 * Mode values for saveHandlerData. CREATE calls addHandler and EDIT calls updateHandler;
	 * DELETE calls neither, and only the logger link changes and the save step follow.
	 */
	public final static int CREATE = 0;
	public final static int EDIT = 1;
	public final static int DELETE = 2;
	/**
	 * Type and item names of the handler composite built in toCompositeData. The item order here
	 * must match the order of the values and open types given there.
	 */
	public final static String HANDLER_TYPE_NAME = "HandlerInfo";
	public final static String[] HANDLER_ITEM_NAMES = { "name", "className", "level", "errorManager", "filter", "formatter", "encoding",
			"properties" };
	/**
	 * Type and item names of each name/value property composite nested in the handler composite
	 * under "properties".
	 */
	public final static String PROP_TYPE_NAME = "Properties";
	public final static String[] PROP_ITEM_NAMES = { "name", "value" };

	// for logger category
	public static final String LOGGER_CATEGORY_NAME_ALL = "all";
	/**
	 * getLoggerData accepts these category names, together with "all" above.
	 * getLoggerCategoryPatterns maps each one to substring keywords; "all" or any unknown name
	 * maps to none, which turns the category filter off.
	 */
	public static final String LOGGER_CATEGORY_NAME_ADF = "adf";
	public static final String LOGGER_CATEGORY_NAME_BAM = "bam";
	public static final String LOGGER_CATEGORY_NAME_CLUSTERING = "clustering";
	public static final String LOGGER_CATEGORY_NAME_DATABASE = "database";
	public static final String LOGGER_CATEGORY_NAME_DEPLOYMENT = "deployment";
	public static final String LOGGER_CATEGORY_NAME_EM = "em";
	public static final String LOGGER_CATEGORY_NAME_OC4J = "oc4j";
	public static final String LOGGER_CATEGORY_NAME_SECURITY_JPS = "sec_jps";
	public static final String LOGGER_CATEGORY_NAME_SECURITY_PLATFORM = "sec_platform";
	public static final String LOGGER_CATEGORY_NAME_SOA_SUITE = "soa_suite";
	public static final String LOGGER_CATEGORY_NAME_SPRING = "spring";
	public static final String LOGGER_CATEGORY_NAME_TOPLINK = "toplink";
	public static final String LOGGER_CATEGORY_NAME_TRANSACTIONS = "transactions";
	public static final String LOGGER_CATEGORY_NAME_WEBCENTER = "webcenter";
	public static final String LOGGER_CATEGORY_NAME_WEBSERVICES = "webservices";
	/**
	 * Whether the runtime logging service answered a getLoggerLevels probe in initializeData. It
	 * is exposed through isCanQueryRuntimeLoggers and stays true if initializeData returned before
	 * the probe.
	 */
	private boolean m_canQueryRuntimeLoggers = true;

	/**
	 * Becomes false once initializeData finds the JRF template not enabled for the server
	 * concerned. The rest of initialization is then skipped.
	 */
	private boolean m_jrfTemplateEnabled = true;

	/**
	 * Cleared when the target uses the root proxy mbean and is down, either in initializeData or
	 * in setTargetStatusUp. Nothing in this class sets it back to true.
	 */
	private boolean m_opmnManagedComponentUsingRootProxyMbeanStatusUp = true;
	private boolean m_targetStatusUp = true;
	/**
	 * Set to true by getMbeanNameByContainer when the target's container is detected as WebLogic.
	 * Callers can also set it through setIsWeblogic.
	 */
	private boolean m_isWeblogic = false;
	/**
	 * Only handlers with exactly this class name are turned into HandlerData or listed among a
	 * logger's handlers. Handlers of any other class are ignored throughout.
	 */
	private static String ODL_HANDLER_CLASS_NAME = "oracle.core.ojdl.logging.ODLHandlerFactory";
	/**
	 * The last Handlers attribute read. getHandlersCompositeData(true) reuses it, while a call
	 * with false always reads the server again and replaces it.
	 */
	private CompositeData[] m_handlersCompositeData = null;
	/**
	 * Set to "weblogic" by the constructor or by getMbeanNameByContainer. Otherwise it stays null
	 * unless a caller sets it.
	 */
	private String container = null;

	/**
	 * Created on first use by getQuickTraceConfigModel and reused afterwards.
	 */
	private QuickTraceConfigModel m_quickTraceConfigModel = null;

	/**
	 * Detects the server platform once so getContainer can report it. Any failure is logged as an
	 * incident and swallowed, so the model still works with a null container.
	 */
	public LogConfigModel()
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(LogConfigModel.class.getName(), "LogConfigModel()", new Object[] {});
		}

		try
		{
			ServerPlatformSupport platform = ServerPlatformSupportFactory.getInstance();

			if (platform.isWebLogic())
			{
				// Other platforms leave the container null here; a later mbean name resolution may
				// still set it.
				setContainer("weblogic");

			}
		}
		catch (Exception ex)
		{
			// log the exception and continue. Do not prevent log config functionality from working.
			m_log.incident(m_bundle.getString("JRF_PLATFORM_ERR"), ex);
		}
	}

	/**
	 * Prepares the model for one target. It checks the JRF template, loads the target
	 * registration, and stops early when the target is down in a way the registration cares about.
	 * Only when every check passes does it fill the required handler property names, the type
	 * label and the runtime query flag, and then initialize the quick trace sub-model. Returning
	 * early leaves handler filtering with no required names.
	 */
	public void initializeData()
	{
		super.initializeData();

		if (m_log.isFinerEnabled())
		{
			m_log.entering(LogConfigModel.class.getName(), "initializeData()", new Object[] {});
		}

		if (m_log.isFinestEnabled())
		{
			m_log.finest("LogConfigModel.initializeData: after super.initializeData()");
		}

		// The template check comes first because it needs only target names and types, not the
		// registration.
		if (!jrfTemplateHasBeenEnabled())
		{
			m_jrfTemplateEnabled = false;

			if (m_log.isFinestEnabled())
			{
				m_log.finest("JRF template has not been enabled to this server or to the server hosting this application. So, returning ...");
			}

			return;
		}

		// The registration must be loaded before the status checks below, since they read
		// m_customizationData.
		initLogCfgTargetRegistration();

		// The status comes from setTargetStatusUp and defaults to up. A caller must set it before
		// this runs for a down target to be noticed here.
		if (m_customizationData != null && m_customizationData.isUseProxyMbean() && !(isTargetStatusUp()))
		{
			m_opmnManagedComponentUsingRootProxyMbeanStatusUp = false;

			if (m_log.isFinestEnabled())
			{
				m_log.finest("This target is an OPMN managed component using root proxy mbean and the component is down. So, returning ...");
			}

			return;
		}

		// Returns only when both persistent loggers and handlers require the target to be up. With
		// just one flag set, initialization continues and the matching read skips itself later.
		if (m_customizationData != null && m_customizationData.isCheckStatusForPersistentLoggers()
				&& m_customizationData.isCheckStatusForHandlers() && !(isTargetStatusUp()))
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("This target is an down, status needs to be checked for both "
						+ "persistent loggers and handlers. So, returning ...");
			}

			return;
		}

		initRequiredHandlerPropertyNames();
		m_targetTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
		// This makes one real getLoggerLevels call on the runtime service, so initialization costs
		// a server round trip.
		m_canQueryRuntimeLoggers = checkQueryRuntimeLoggers();
		getQuickTraceConfigModel().initializeData();
	}

	/**
	 * Same as the three-argument form with the "all" category, which applies no category filter.
	 */
	public List<LoggerData> getLoggerData(String searchValue, boolean runtime)
	{
		return getLoggerData(searchValue, LOGGER_CATEGORY_NAME_ALL, runtime);
	}

	/**
	 * Delegates to _getLoggerData. An AttributeNotFoundException from object name resolution is
	 * turned into an EMSystemException whose summary names the target and its type label. The JMX
	 * failures caught by the reader helpers already arrive as EMSystemException.
	 */
	public List<LoggerData> getLoggerData(String searchValue, String loggerCategory, boolean runtime)
	{
		List<LoggerData> loggerDataList = new ArrayList<LoggerData>();
		try
		{
			loggerDataList = _getLoggerData(searchValue, loggerCategory, runtime);
			return loggerDataList;
		}
		catch (javax.management.AttributeNotFoundException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("exception occurred during getting the logger names: " + e.getMessage());
			}

			Object[] args = { getTargetName(), m_targetTypeDisplayName };
			String loggerNameErrMsg = MessageFormat.format(m_bundle.getString("GET_LOGGER_DATA_EXCEPTION_MSG"), args);
			LocalizedMessage loggerNameConciseMessage = new LocalizedMessage(loggerNameErrMsg);
			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, loggerNameConciseMessage, detailMessage, e.getCause());
		}
	}

	/**
	 * Always reads fresh handler composites rather than the cache, and keys the result by handler
	 * name. Associated loggers come from m_handlerLoggersMap, so they are empty lists unless
	 * getLoggerData ran first.
	 */
	public HashMap<String, HandlerData> getHandlerData()
	{
		HashMap<String, HandlerData> handlerDataMap = new HashMap<String, HandlerData>();
		handlerDataMap = _getHandlerData(false);
		return handlerDataMap;
	}

	/**
	 * Public entry point. All work and all error handling happen in _saveLoggerData; failures
	 * become progress messages under messageStoreId.
	 */
	public void saveLoggerData(List<LoggerData> loggerData, boolean runtimeLoggersChecked, boolean persistLogLevelsChecked,
			String specifyLoggersList, String specifyLoggersListLogLevel, String messageStoreId, MBeanServerConnection masConnection)
	{
		_saveLoggerData(loggerData, runtimeLoggersChecked, persistLogLevelsChecked, specifyLoggersList, specifyLoggersListLogLevel,
				messageStoreId, masConnection);
	}

	/**
	 * Public entry point. Failures are reported as progress messages under messageStoreId rather
	 * than thrown.
	 */
	public void saveHandlerData(HandlerData handlerData, int mode, String messageStoreId, MBeanServerConnection masConnection)
	{
		_saveHandlerData(handlerData, mode, messageStoreId, masConnection);
	}

	/**
	 * Tells whether a save would write anything, using the same rules as _saveLoggerData. Any
	 * logger whose level differs from its old level, ignoring case, counts. Otherwise specified
	 * loggers count only when runtime mode is off after the registration override. Example: no
	 * edited loggers, runtime unchecked and specifyLoggersList "a.b" gives one entry, so the
	 * result is true.
	 */
	public boolean loggerDataModified(List<LoggerData> loggerData, boolean runtimeLoggersChecked, String specifyLoggersList,
			String specifyLoggersListLogLevel)
	{
		ArrayList<LoggerData> loggerDataFlatList = new ArrayList<LoggerData>();
		ArrayList<LoggerData> specifyLoggerDataList = new ArrayList<LoggerData>();

		loggerDataFlatList = getLoggerDataFlatList(loggerData, true); // retrieve only modified loggers

		if (loggerDataFlatList != null && loggerDataFlatList.size() > 0)
		{
			// loggers are modified
			return true;
		}

		// Same override as in _saveLoggerData, so both methods agree on which mode is used.
		if (m_customizationData != null && m_customizationData.isDisableRuntimeLoggers())
		{
			runtimeLoggersChecked = false;
		}

		// In runtime mode the specified loggers are never saved, so they cannot make the data
		// count as modified.
		if (runtimeLoggersChecked)
		{
			return false;
		}

		// check for specify loggers
		specifyLoggerDataList = getSpecifyLoggerDataList(specifyLoggersList, specifyLoggersListLogLevel);
		if (specifyLoggerDataList != null && specifyLoggerDataList.size() > 0)
		{
			// loggers to be created
			return true;
		}

		// no loggers modified
		return false;
	}

	/**
	 * Looks only at the top-level entries, which is where the root logger sits when it was
	 * returned. The level comparison is case-sensitive. Returns false when no root entry is
	 * present.
	 */
	public boolean rootLoggerLevelModified(List<LoggerData> loggerData)
	{
		if ((loggerData == null) || (loggerData.size() == 0))
		{
			// no logger data found
			return false;
		}

		for (LoggerData logData : loggerData)
		{
			String loggerName = logData.getName();

			if (ROOT_LOGGER_NAME.equals(loggerName))
			{
				String loggerLevel = logData.getLogLevel();
				String oldLoggerLevel = logData.getOldLogLevel();

				if (!loggerLevel.equals(oldLoggerLevel))
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}

		return false;
	}

	public void setCustomizationData(LogCfgTargetCustomizationData customizationData)
	{
		m_customizationData = customizationData;
	}

	public LogCfgTargetCustomizationData getCustomizationData()
	{
		return m_customizationData;
	}

	public String getDefaultLogLevel()
	{
		return DEFAULT_LOG_LEVEL;
	}

	public void setLoggerPatterns(String param)
	{
		m_loggerPatterns = param;
	}

	public String getLoggerPatterns()
	{
		return m_loggerPatterns;
	}

	public void setAssocTargetName(String assocTargetName)
	{
		m_assocTargetName = assocTargetName;
	}

	public String getAssocTargetName()
	{
		return m_assocTargetName;
	}

	public void setAssocTargetType(String assocTargetType)
	{
		m_assocTargetType = assocTargetType;
	}

	public String getAssocTargetType()
	{
		return m_assocTargetType;
	}

	/**
	 * Builds the logger tree in three steps. First it reads every logger level (runtime or config)
	 * and filters the names. Then it reads the config loggers for persistent levels, handlers and
	 * useParentHandlers. Finally it assembles the hierarchy. AttributeNotFoundException can escape
	 * from object name resolution; other JMX failures come back wrapped.
	 */
	private List<LoggerData> _getLoggerData(String searchValue, String loggerCategory, boolean runtime) throws AttributeNotFoundException
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(LogConfigModel.class.getName(), "_getLoggerData()", new Object[] {});
		}

		if (m_log.isFinestEnabled())
		{
			m_log.finest("target name: " + getTargetName());
			m_log.finest("target type: " + getTargetType());
			m_log.finest("search value: " + searchValue);
		}

		List<LoggerData> loggerDataList = new ArrayList<LoggerData>();
		List<String> loggerNames = new ArrayList<String>();
		List<String> loggerLevels = new ArrayList<String>();
		List<String> configLoggerNames = new ArrayList<String>();
		HashMap<String, String> loggerLevelMap = new HashMap<String, String>();
		HashMap<String, ArrayList<String>> loggerHandlersMap = new HashMap<String, ArrayList<String>>();
		HashMap<String, String> loggerUseParentHandlersMap = new HashMap<String, String>();
		HashMap<String, String> loggerPersistentLogLevelMap = new HashMap<String, String>();
		long beginTime = 0;
		long endTime = 0;
		int numLoggers = 0;
		TabularDataSupport loggerLevelsData = null;
		CompositeData[] configLoggersCompositeData = null;

		String pattern = ".*";

		// The registration can force config mode even when the caller asked for runtime loggers.
		if (m_customizationData != null && m_customizationData.isDisableRuntimeLoggers())
		{
			runtime = false;
		}

		// logger names matching these patterns are ignored
		ArrayList<String> ignoreLoggerPatternsList = new ArrayList<String>();

		boolean loggerPatternsSpecified = false;
		ArrayList<String> loggerPatternsList = new ArrayList<String>();

		// Caller patterns win over registration patterns, and both end up as ".*x.*" regexes.
		// Example: m_loggerPatterns "a.b, foo" gives [".*a.b.*", ".*foo.*"].
		if (m_loggerPatterns != null && m_loggerPatterns.trim().length() > 0)
		{
			loggerPatternsSpecified = true;
			loggerPatternsList = getLoggerPatternsList(m_loggerPatterns);

		}
		else if (m_customizationData != null && m_customizationData.getLoggerPatterns().size() > 0)
		{
			loggerPatternsSpecified = true;
			loggerPatternsList = m_customizationData.getLoggerPatterns();
			loggerPatternsList = processLoggerPatternsList(loggerPatternsList);
		}

		// get the patterns for the specified logger category
		boolean loggerCategorySpecified = true;
		// The list is empty for "all", for blank and for unknown categories, which turns category
		// filtering off.
		ArrayList<String> loggerCategoryPatternsList = getLoggerCategoryPatternsList(loggerCategory);

		if ((loggerCategoryPatternsList == null) || (loggerCategoryPatternsList.size() == 0))
		{
			// no patterns for the specified logger category
			loggerCategorySpecified = false;
		}

		// break up the search value in to a list of strings, perform pattern matching, and decide whether there
		// is specifically a search value
		boolean searchValueSpecified = true;
		// The search value is split on commas like the patterns; a blank value gives an empty list
		// and no search filter. Example: "jdbc,jta" keeps loggers containing either substring,
		// ignoring case.
		ArrayList<String> searchValueList = getLoggerPatternsList(searchValue);

		if ((searchValueList == null) || (searchValueList.size() == 0))
		{
			// no search value specified
			searchValueSpecified = false;
		}

		// now get the loggers
		pattern = ".*";
		beginTime = System.currentTimeMillis();
		// The server is always asked for ".*" and filtering happens here on the client. That way
		// loggerLevelMap can hold the level of every logger, including those the filters hide.
		loggerLevelsData = getLoggerLevelsData(pattern, runtime);
		// A null result, returned when a down target blocks the read, is treated as zero loggers.
		numLoggers = (loggerLevelsData == null) ? 0 : loggerLevelsData.size();
		endTime = System.currentTimeMillis();

		if (m_log.isFineEnabled())
		{
			m_log.fine("get logger levels data took: " + (endTime - beginTime) + "ms for " + numLoggers + " loggers");
		}

		Iterator iter = null;

		if (numLoggers > 0)
		{
			iter = loggerLevelsData.values().iterator();
		}

		while (iter != null && iter.hasNext())
		{
			CompositeData data = (CompositeData) iter.next();
			String loggerName = (String) data.get("key");
			String loggerLevel = (String) data.get("value");
			// Normalized to the MESSAGETYPE:number form. Blank or "null" levels become "", which
			// later marks the logger as inheriting its level.
			loggerLevel = processLoggerLevel(loggerLevel);

			if (patternMatches(loggerName, ignoreLoggerPatternsList))
			{
				// logger name matches one of the patterns in the ignoreLoggerPatternsList. So, it should be ignored.
				continue;
			}

			// Recorded before the filters so getParentLoggerLevel can find inherited levels from
			// ancestors that the filters hide.
			loggerLevelMap.put(loggerName, loggerLevel);

			// A logger is kept only if it matches every active filter: caller or registration
			// patterns, category patterns, and search terms. Within each list, one matching
			// pattern is enough.
			if ((loggerPatternsSpecified && !patternMatches(loggerName, loggerPatternsList))
					|| (loggerCategorySpecified && !patternMatches(loggerName, loggerCategoryPatternsList))
					|| (searchValueSpecified && !patternMatches(loggerName, searchValueList)))
			{
				continue;
			}

			loggerNames.add(loggerName);
			loggerLevels.add(loggerLevel);
		}

		beginTime = System.currentTimeMillis();
		// Config loggers are read unfiltered. Unlike getLoggerLevelsData, this read makes no
		// target status check.
		configLoggersCompositeData = getConfigLoggersCompositeData(".*");
		numLoggers = (configLoggersCompositeData == null) ? 0 : configLoggersCompositeData.length;
		endTime = System.currentTimeMillis();

		if (m_log.isFineEnabled())
		{
			m_log.fine("get config loggers composite data took: " + (endTime - beginTime) + "ms for " + numLoggers + " loggers");
		}

		if (!isEmpty(configLoggersCompositeData))
		{
			for (CompositeData configLoggerCompositeData : configLoggersCompositeData)
			{
				String loggerName = (String) configLoggerCompositeData.get("name");
				String persistentLoggerLevel = (String) configLoggerCompositeData.get("level");
				Boolean useParentHandlersBoolVal = (Boolean) configLoggerCompositeData.get("useParentHandlers");
				String[] loggerHandlers = (String[]) configLoggerCompositeData.get("handlerNames");
				persistentLoggerLevel = processLoggerLevel(persistentLoggerLevel);

				// A logger with no handlers gets an empty array, so the inversion in
				// getHandlerLoggers needs no null check.
				if (loggerHandlers == null)
				{
					loggerHandlers = new String[0];
				}

				ArrayList loggerHandlersList = new ArrayList(Arrays.asList(loggerHandlers));

				configLoggerNames.add(loggerName);
				loggerPersistentLogLevelMap.put(loggerName, persistentLoggerLevel);
				loggerUseParentHandlersMap.put(loggerName, useParentHandlersBoolVal.toString());
				loggerHandlersMap.put(loggerName, loggerHandlersList);
			}

			// Sorted so the selection list is alphabetical. The root name "" sorts first and gets
			// a localized label instead of an empty one.
			Collections.sort(configLoggerNames);
			m_configLoggersData = new ArrayList<LabelValuePair>();

			if (configLoggerNames != null)
			{
				for (String configLoggerName : configLoggerNames)
				{
					LabelValuePair item = new LabelValuePair();

					if (configLoggerName.trim().equals(""))
					{
						item.setLabel(m_bundle.getString("ROOT_LOGGER"));
					}
					else
					{
						item.setLabel(configLoggerName);
					}

					item.setValue(configLoggerName);
					m_configLoggersData.add(item);
				}
			}

			// Rebuilt only when config loggers were returned; otherwise the map from the previous
			// read is kept.
			m_handlerLoggersMap = getHandlerLoggers(loggerHandlersMap);
		}

		// configLoggerNames stays empty when no config loggers were read. In that case every
		// handler lookup ends at the root with no entry, and each logger gets an empty handler
		// list.
		loggerDataList = getHierarchicalLoggerData(loggerNames, loggerLevels, loggerLevelMap, configLoggerNames, loggerHandlersMap,
				loggerUseParentHandlersMap, loggerPersistentLogLevelMap);

		return loggerDataList;
	}

	/**
	 * Turns handler composites into HandlerData keyed by name, dropping those createHandlerDataObj
	 * rejects: non-ODL handlers, handlers without properties, or handlers without any required
	 * property. With useCachedData true it reuses the last Handlers read, which spares the
	 * per-logger lookups one mbean call each. Returns an empty map when the registration requires
	 * the target up and it is down.
	 */
	private HashMap<String, HandlerData> _getHandlerData(boolean useCachedData)
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(LogConfigModel.class.getName(), "_getHandlerData()", new Object[] {});
		}

		if (m_log.isFinestEnabled())
		{
			m_log.finest("target name: " + getTargetName());
			m_log.finest("target type: " + getTargetType());
		}

		HashMap<String, HandlerData> handlerDataMap = new HashMap<String, HandlerData>();

		if (m_customizationData != null && m_customizationData.isCheckStatusForHandlers() && !(isTargetStatusUp()))
		{
			return handlerDataMap;
		}

		long beginTime = 0;
		long endTime = 0;
		CompositeData[] handlersCompositeData = null;

		beginTime = System.currentTimeMillis();
		handlersCompositeData = getHandlersCompositeData(useCachedData);
		endTime = System.currentTimeMillis();

		if (m_log.isFineEnabled())
		{
			m_log.fine("get handlers composite data took: " + (endTime - beginTime) + "ms");
		}

		if (isEmpty(handlersCompositeData))
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("No handlers data available ...");
			}

			return handlerDataMap;
		}

		for (CompositeData handlerCompositeData : handlersCompositeData)
		{
			String handlerName = (String) handlerCompositeData.get("name");
			Properties handlerProperties = getHandlerPropertiesData(handlerCompositeData);
			String handlerClass = (String) handlerCompositeData.get("className");
			String handlerLevel = (String) handlerCompositeData.get("level");
			handlerLevel = processLoggerLevel(handlerLevel);
			String handlerErrorManager = (String) handlerCompositeData.get("errorManager");
			String handlerFilter = (String) handlerCompositeData.get("filter");
			String handlerFormatter = (String) handlerCompositeData.get("formatter");
			String handlerEncoding = (String) handlerCompositeData.get("encoding");
			// Null when no config logger names this handler; createHandlerDataObj then stores an
			// empty list.
			ArrayList<String> handlerLoggers = m_handlerLoggersMap.get(handlerName);

			HandlerData handlerDataObj = createHandlerDataObj(handlerName, handlerClass, handlerLevel, handlerErrorManager, handlerFilter,
					handlerFormatter, handlerEncoding, handlerLoggers, handlerProperties);

			if (handlerDataObj != null)
			{
				handlerDataMap.put(handlerName, handlerDataObj);
			}
		}

		return handlerDataMap;
	}

	/**
	 * Compares the given name as passed, case-sensitively, against a fresh Handlers read. Blank
	 * names return false without any server call.
	 */
	public boolean handlerExists(String handlerName)
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(LogConfigModel.class.getName(), "handlerExists()", new Object[] {});
		}

		if (handlerName == null || handlerName.trim().length() == 0)
		{
			return false;
		}

		CompositeData[] handlersCompositeData = null;
		handlersCompositeData = getHandlersCompositeData(false);

		if (isEmpty(handlersCompositeData))
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("No handlers data available ...");
			}

			return false;
		}

		for (CompositeData handlerCompositeData : handlersCompositeData)
		{
			String hName = (String) handlerCompositeData.get("name");

			if (handlerName.equals(hName))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Splits the modified loggers by mode. In runtime mode they go to the runtime service and,
	 * when persist is on, to the config service with the same arrays. Otherwise they and the
	 * specified loggers go to the config service only. The writes are bracketed by proxy load and
	 * save when the registration uses a proxy mbean. Every failure is caught, logged and reported
	 * as a failed task.
	 */
	private void _saveLoggerData(List<LoggerData> loggerData, boolean runtimeLoggersChecked, boolean persistLogLevelsChecked,
			String specifyLoggersList, String specifyLoggersListLogLevel, String messageStoreId, MBeanServerConnection conn)
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(LogConfigModel.class.getName(), "_saveLoggerData_progressregion()", new Object[] {});
		}

		if (m_log.isFinestEnabled())
		{
			m_log.finest("target name: " + getTargetName());
			m_log.finest("target type: " + getTargetType());
		}

		long beginTime = 0;
		long endTime = 0;
		long beginTotalTime = 0;
		long endTotalTime = 0;
		ArrayList<String> configLoggerNamesList = new ArrayList<String>();
		ArrayList<String> configLoggerLevelsList = new ArrayList<String>();
		ArrayList<String> runtimeLoggerNamesList = new ArrayList<String>();
		ArrayList<String> runtimeLoggerLevelsList = new ArrayList<String>();
		ArrayList<LoggerData> loggerDataFlatList = new ArrayList<LoggerData>();
		ArrayList<LoggerData> specifyLoggerDataList = new ArrayList<LoggerData>();

		// Keeps only loggers whose level differs from the old level, walking children depth-first,
		// so unchanged loggers are never rewritten.
		loggerDataFlatList = getLoggerDataFlatList(loggerData, true); // retrieve only modified loggers

		if (m_customizationData != null && m_customizationData.isDisableRuntimeLoggers())
		{
			runtimeLoggersChecked = false;
		}

		// Persist matters only in runtime mode; in config mode levels go to the config service
		// anyway.
		if (m_customizationData != null && m_customizationData.isDisablePersistLoggers())
		{
			persistLogLevelsChecked = false;
		}

		Iterator iter = loggerDataFlatList.iterator();

		// now get the config and runtime loggers
		while (iter.hasNext())
		{
			LoggerData ldata = (LoggerData) iter.next();

			// Each logger goes into exactly one list, chosen by the mode rather than by the
			// logger.
			if (runtimeLoggersChecked)
			{
				runtimeLoggerNamesList.add(ldata.getName());
				runtimeLoggerLevelsList.add(ldata.getLogLevel());
			}
			else
			{
				configLoggerNamesList.add(ldata.getName());
				configLoggerLevelsList.add(ldata.getLogLevel());
			}
		}

		// check for specify loggers and get the config loggers
		if (!runtimeLoggersChecked)
		{
			// Specified loggers have an empty old level, so they always count as new. They are
			// added only in config mode.
			specifyLoggerDataList = getSpecifyLoggerDataList(specifyLoggersList, specifyLoggersListLogLevel);
			iter = specifyLoggerDataList.iterator();

			while (iter.hasNext())
			{
				LoggerData ldata = (LoggerData) iter.next();
				configLoggerNamesList.add(ldata.getName());
				configLoggerLevelsList.add(ldata.getLogLevel());
			}
		}

		try
		{
			// Load runs only when there is something to write. An empty save makes no mbean calls
			// and publishes no messages, not even the closing one.
			if (runtimeLoggerNamesList.size() > 0 || configLoggerNamesList.size() > 0)
			{
				invokeLoadIfNeeded(conn);
				publishProgressMessage(m_bundle.getString("UPDATE_LOG_LEVELS_STEP_PRE_SAVE"), messageStoreId,
						-12345, -12345);
				beginTotalTime = System.currentTimeMillis();

				if (m_log.isFinestEnabled())
				{
					m_log.finest("save logger levels started");
				}
			}

			// first update runtime loggers
			if (runtimeLoggerNamesList.size() > 0)
			{
				if (m_log.isFinestEnabled())
				{
					m_log.finest("updating log level for runtime loggers");
				}

				// Names and levels are parallel arrays; equal indexes pair a logger with its level
				// in setLoggerLevel.
				String[] loggerNames = runtimeLoggerNamesList.toArray(new String[] {});
				String[] loggerLevels = runtimeLoggerLevelsList.toArray(new String[] {});

				boolean persist = persistLogLevelsChecked;

				beginTime = System.currentTimeMillis();

				if (m_log.isFinestEnabled())
				{
					m_log.finest("invoke the setLoggerLevel api on mbean: " + getRuntimeLoggingServiceObjectName().toString());
				}

				publishProgressMessage(m_bundle.getString("UPDATE_RUNTIME_LOG_LEVELS_STEP_PRE_SAVE"), messageStoreId,
						-12345, -12345);
				// The runtime update runs first. If it throws, the persist write below is skipped
				// and the catch block reports the failure.
				conn.invoke(getRuntimeLoggingServiceObjectName(), "setLoggerLevel", new Object[] { loggerNames, loggerLevels },
						new String[] { loggerNames.getClass().getName(), loggerLevels.getClass().getName() });

				if (persist)
				{
					if (m_log.isFinestEnabled())
					{
						m_log.finest("invoke the setLoggerLevel api on mbean: " + getConfigLoggingServiceObjectName().toString());
					}

					conn.invoke(getConfigLoggingServiceObjectName(), "setLoggerLevel", new Object[] { loggerNames, loggerLevels },
							new String[] { loggerNames.getClass().getName(), loggerLevels.getClass().getName() });
				}

				publishProgressMessage(m_bundle.getString("UPDATE_RUNTIME_LOG_LEVELS_STEP_POST_SAVE"), messageStoreId,
						-12345, -12345);
				endTime = System.currentTimeMillis();

				if (m_log.isFineEnabled())
				{
					m_log.fine("save runtime logger levels took: " + (endTime - beginTime) + "ms");
				}
			}

			// then update config loggers
			if (configLoggerNamesList.size() > 0)
			{
				if (m_log.isFinestEnabled())
				{
					m_log.finest("updating log level for config loggers");
				}

				String[] loggerNames = configLoggerNamesList.toArray(new String[] {});
				String[] loggerLevels = configLoggerLevelsList.toArray(new String[] {});
				beginTime = System.currentTimeMillis();

				if (m_log.isFinestEnabled())
				{
					m_log.finest("invoke the setLoggerLevel api on mbean: " + getConfigLoggingServiceObjectName().toString());
				}

				publishProgressMessage(m_bundle.getString("UPDATE_CONFIG_LOG_LEVELS_STEP_PRE_SAVE"), messageStoreId,
						-12345, -12345);
				conn.invoke(getConfigLoggingServiceObjectName(), "setLoggerLevel", new Object[] { loggerNames, loggerLevels },
						new String[] { loggerNames.getClass().getName(), loggerLevels.getClass().getName() });
				publishProgressMessage(m_bundle.getString("UPDATE_CONFIG_LOG_LEVELS_STEP_POST_SAVE"), messageStoreId,
						-12345, -12345);
				endTime = System.currentTimeMillis();

				if (m_log.isFineEnabled())
				{
					m_log.fine("save config logger levels took: " + (endTime - beginTime) + "ms");
				}
			}

			// save is called once, after both writes. This last message sets both the task life
			// cycle and the status; the catch block uses another status value for failure.
			if (runtimeLoggerNamesList.size() > 0 || configLoggerNamesList.size() > 0)
			{
				invokeSaveIfNeeded(conn);
				publishProgressMessage(m_bundle.getString("UPDATE_LOG_LEVELS_STEP_POST_SAVE"), messageStoreId,
						103, 11);

				if (m_log.isFinestEnabled())
				{
					m_log.finest("save logger levels ended");
				}

				endTotalTime = System.currentTimeMillis();

				if (m_log.isFineEnabled())
				{
					m_log.fine("save runtime and config logger levels took: " + (endTotalTime - beginTotalTime) + "ms");
				}
			}
		}
		catch (Exception e)
		{
			// The detail text is the exception's message or its cause's, published before the
			// failure summary. Nothing is rethrown to the caller.
			Object[] args = { getExceptionMessage(e) };
			String emErrorDetailMsg = MessageFormat.format(m_bundle.getString("UPDATE_FAILED_DETAILED_MSG"), args);
			publishProgressMessage(emErrorDetailMsg, messageStoreId, -12345,
					-12345);
			publishProgressMessage(m_bundle.getString("UPDATE_LOG_LEVELS_ERROR"), messageStoreId,
					103, 12);
			m_log.severe("Failed to save the logger levels ", e);
		}
	}

	/**
	 * Creates or updates one handler, then changes which loggers use it. The composite carries the
	 * trimmed name, the basic fields and the merged property set from getHandlerProp. The logger
	 * links to change are the difference between m_handlerLoggersMap and the handler's current
	 * associated loggers. Returns without any server call when the data or the trimmed name is
	 * empty; any failure is reported as a failed task.
	 */
	private void _saveHandlerData(HandlerData handlerData, int mode, String messageStoreId, MBeanServerConnection conn)
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(LogConfigModel.class.getName(), "_saveHandlerData()", new Object[] {});
		}

		if (m_log.isFinestEnabled())
		{
			m_log.finest("target name: " + getTargetName());
			m_log.finest("target type: " + getTargetType());
		}

		if (handlerData == null)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("handler data is empty. So returning ...");
			}

			return;
		}

		long beginTime = 0;
		long endTime = 0;
		long beginTotalTime = 0;
		long endTotalTime = 0;

		String handlerName = handlerData.getHandlerName();
		// Trimmed here so the composite, the progress messages and the link calls all use the same
		// name. A name made only of spaces becomes empty, and toCompositeData then returns null.
		handlerName = handlerName.trim();
		String handlerClass = handlerData.getHandlerClass();
		String handlerLevel = handlerData.getHandlerLevel();
		String handlerErrorManager = handlerData.getHandlerErrorManager();
		String handlerFilter = handlerData.getHandlerFilter();
		String handlerFormatter = handlerData.getHandlerFormatter();
		String handlerEncoding = handlerData.getHandlerEncoding();
		Properties handlerProperties = new Properties();
		// Index 0 holds the properties to send, already merged with the untouched old ones.
		// Removed keys are left out of it, so the removal list at index 1 is not needed here.
		ArrayList<Properties> handlerPropList = getHandlerProp(handlerData, false);

		if (handlerPropList != null && handlerPropList.size() > 0)
		{
			handlerProperties = handlerPropList.get(0);
		}

		// Null when the logger set did not change; otherwise the list holds the loggers to add,
		// then the loggers to remove.
		ArrayList<ArrayList<String>> loggerAssocList = getLoggerAssocList(handlerData);
		Object[] handlerNameArgs = { handlerName };
		String handlerPreCreate = MessageFormat.format(m_bundle.getString("CREATE_LOG_FILE_CONFIG_STEP_PRE_CREATE"), handlerNameArgs);
		String handlerPostCreate = MessageFormat.format(m_bundle.getString("CREATE_LOG_FILE_CONFIG_STEP_POST_CREATE"), handlerNameArgs);

		// Only EDIT switches the step messages; CREATE and DELETE both use the create wording.
		if (mode == EDIT)
		{
			handlerPreCreate = MessageFormat.format(m_bundle.getString("EDIT_LOG_FILE_CONFIG_STEP_PRE_EDIT"), handlerNameArgs);
			handlerPostCreate = MessageFormat.format(m_bundle.getString("EDIT_LOG_FILE_CONFIG_STEP_POST_EDIT"), handlerNameArgs);
		}

		String handlerLoggerAssocPreEdit = MessageFormat.format(m_bundle.getString("LOG_FILE_CONFIG_ASSOC_LOGGER_STEP_PRE_EDIT"),
				handlerNameArgs);
		String handlerLoggerAssocPostEdit = MessageFormat.format(m_bundle.getString("LOG_FILE_CONFIG_ASSOC_LOGGER_STEP_POST_EDIT"),
				handlerNameArgs);

		try
		{
			CompositeData handlerCompositeData = toCompositeData(handlerName, handlerClass, handlerLevel, handlerErrorManager, handlerFilter,
					handlerFormatter, handlerEncoding, handlerProperties);

			if (handlerCompositeData == null)
			{
				if (m_log.isFinestEnabled())
				{
					m_log.finest("handler data is empty. So returning ...");
				}

				return;
			}

			// The composite is non-null at this point, so load and the start message run on every
			// save that gets this far.
			if (handlerCompositeData != null || (loggerAssocList != null && loggerAssocList.size() > 0))
			{
				invokeLoadIfNeeded(conn);
				publishProgressMessage(m_bundle.getString("UPDATE_LOG_FILE_CONFIG_STEP_PRE_SAVE"), messageStoreId,
						-12345, -12345);
				beginTotalTime = System.currentTimeMillis();

				if (m_log.isFinestEnabled())
				{
					m_log.finest("save handler data started");
				}
			}

			beginTime = System.currentTimeMillis();
			publishProgressMessage(handlerPreCreate, messageStoreId, -12345,
					-12345);

			// Mode DELETE also reaches this point but makes neither call here.
			if (mode == CREATE)
			{
				conn.invoke(getConfigLoggingServiceObjectName(), "addHandler", new Object[] { handlerCompositeData },
						new String[] { "javax.management.openmbean.CompositeData" });
			}
			else if (mode == EDIT)
			{
				conn.invoke(getConfigLoggingServiceObjectName(), "updateHandler", new Object[] { handlerCompositeData },
						new String[] { "javax.management.openmbean.CompositeData" });
			}

			publishProgressMessage(handlerPostCreate, messageStoreId, -12345,
					-12345);
			endTime = System.currentTimeMillis();

			if (m_log.isFineEnabled())
			{
				m_log.fine("save handler data took: " + (endTime - beginTime) + "ms");
			}

			if (loggerAssocList != null && loggerAssocList.size() > 0)
			{
				publishProgressMessage(handlerLoggerAssocPreEdit, messageStoreId, -12345,
						-12345);

				// Index 0 is the add list and index 1 the remove list. Each call is skipped when
				// its list is empty, and adds run before removes.
				if (loggerAssocList.size() >= 1)
				{
					// add loggers to handler
					ArrayList<String> addLoggers = loggerAssocList.get(0);
					String[] addLoggersStrArray = addLoggers.toArray(new String[] {});

					beginTime = System.currentTimeMillis();

					if ((addLoggers != null) && (addLoggers.size() > 0))
					{
						if (m_log.isFinestEnabled())
						{
							m_log.finest("adding loggers to handler - " + handlerName);
						}

						// Waits one second before each link call. The wait falls inside the timed
						// section logged below.
						Thread.currentThread();
						Thread.sleep(1000);
						conn.invoke(getConfigLoggingServiceObjectName(), "addHandlerToLoggers",
								new Object[] { addLoggersStrArray, handlerName },
								new String[] { addLoggersStrArray.getClass().getName(), "java.lang.String" });
					}

					endTime = System.currentTimeMillis();

					if (m_log.isFineEnabled())
					{
						m_log.fine("add handler to loggers took: " + (endTime - beginTime) + "ms");
					}
				}

				if (loggerAssocList.size() >= 2)
				{
					// remove loggers from handler
					ArrayList<String> removeLoggers = loggerAssocList.get(1);
					String[] removeLoggersStrArray = removeLoggers.toArray(new String[] {});

					beginTime = System.currentTimeMillis();

					if ((removeLoggers != null) && (removeLoggers.size() > 0))
					{
						if (m_log.isFinestEnabled())
						{
							m_log.finest("removing loggers from handler - " + handlerName);
						}

						Thread.currentThread();
						Thread.sleep(1000);
						conn.invoke(getConfigLoggingServiceObjectName(), "removeHandlerFromLoggers",
								new Object[] { removeLoggersStrArray, handlerName },
								new String[] { removeLoggersStrArray.getClass().getName(), "java.lang.String" });
					}

					endTime = System.currentTimeMillis();

					if (m_log.isFineEnabled())
					{
						m_log.fine("remove handler from loggers took: " + (endTime - beginTime) + "ms");
					}
				}

				publishProgressMessage(handlerLoggerAssocPostEdit, messageStoreId, -12345,
						-12345);
			}

			// save runs once, after both the handler call and the link calls.
			if (handlerCompositeData != null || (loggerAssocList != null && loggerAssocList.size() > 0))
			{
				invokeSaveIfNeeded(conn);
				publishProgressMessage(m_bundle.getString("UPDATE_LOG_FILE_CONFIG_STEP_POST_SAVE"), messageStoreId,
						103, 11);

				if (m_log.isFinestEnabled())
				{
					m_log.finest("save handler data ended");
				}

				endTotalTime = System.currentTimeMillis();

				if (m_log.isFineEnabled())
				{
					m_log.fine("save handler data took: " + (endTotalTime - beginTotalTime) + "ms");
				}
			}
		}
		catch (Exception e)
		{
			Object[] args = { getExceptionMessage(e) };
			String emErrorDetailMsg = MessageFormat.format(m_bundle.getString("UPDATE_HANDLER_FAILED_DETAILED_MSG"), args);
			publishProgressMessage(emErrorDetailMsg, messageStoreId, -12345,
					-12345);
			publishProgressMessage(m_bundle.getString("UPDATE_LOG_FILE_CONFIG_ERROR"), messageStoreId,
					103, 12);
			m_log.severe("Failed to save the handler data", e);
		}
	}

	/**
	 * Reads the level table from the runtime or config service. In runtime mode it returns null
	 * only when the target is marked down and a probe call also fails. In config mode it returns
	 * null when the registration requires the target up and it is down. Caught JMX failures become
	 * EMSystemException with a localized summary and the exception's cause.
	 */
	private TabularDataSupport getLoggerLevelsData(String pattern, boolean runtime) throws AttributeNotFoundException
	{
		TabularDataSupport loggerLevelsData = null;

		if (runtime)
		{
			// A target marked up is read directly, without a probe.
			if (!(isTargetStatusUp()) && !(checkQueryRuntimeLoggers()))
			{
				// the target is down and the checkQueryRuntimeLoggers()
				// call returned false.
				return loggerLevelsData;
			}
		}
		else
		{
			// A down target is skipped here only when the registration asks for it; otherwise the
			// config service is queried anyway.
			if (m_customizationData != null && m_customizationData.isCheckStatusForPersistentLoggers() && !(isTargetStatusUp()))
			{
				// this is a config fetch call and the target is down
				return loggerLevelsData;
			}
		}

		if (pattern == null || pattern.trim().length() == 0)
		{
			pattern = ".*";
		}

		// The summary is built before the call so each catch block below can reuse it.
		Object[] args = { getTargetName(), m_targetTypeDisplayName };
		String loggerDataErrMsg = MessageFormat.format(m_bundle.getString("GET_LOGGER_DATA_EXCEPTION_MSG"), args);
		LocalizedMessage loggerDataConciseMessage = new LocalizedMessage(loggerDataErrMsg);

		try
		{
			// For proxy-mbean targets the proxy is loaded before every read.
			invokeLoadIfNeeded();

			if (runtime)
			{
				if (m_log.isFinestEnabled())
				{
					m_log.finest("invoke the runtime getLoggerLevels api with the search value: " + pattern);
				}

				// Rows of the returned table are read in _getLoggerData through their "key"
				// (logger name) and "value" (level) items.
				loggerLevelsData = (TabularDataSupport) getMasConn().invoke(getRuntimeLoggingServiceObjectName(), "getLoggerLevels",
						new Object[] { pattern }, new String[] { pattern.getClass().getName() });
			}
			else
			{
				if (m_log.isFinestEnabled())
				{
					m_log.finest("invoke the config getLoggerLevels api with the search value: " + pattern);
				}

				loggerLevelsData = (TabularDataSupport) getMasConn().invoke(getConfigLoggingServiceObjectName(), "getLoggerLevels",
						new Object[] { pattern }, new String[] { pattern.getClass().getName() });
			}

			return loggerLevelsData;
		}
		catch (MBeanException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("MBeanException occurred during getting the logger levels data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, loggerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (InstanceNotFoundException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("InstanceNotFoundException occurred during getting the logger levels data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, loggerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (ReflectionException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("ReflectionException occurred during getting the logger levels data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, loggerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (IOException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("IOException occurred during getting the logger levels data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, loggerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (MalformedObjectNameException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("MalformedObjectNameException occurred during getting the logger levels data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, loggerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (TargetException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("TargetException occurred during getting the logger levels data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, loggerDataConciseMessage, detailMessage, e.getCause());
		}
	}

	/**
	 * Reads every configured logger as a composite. _getLoggerData reads its name, level,
	 * useParentHandlers and handlerNames items. A blank pattern falls back to match-all.
	 */
	private CompositeData[] getConfigLoggersCompositeData(String pattern) throws AttributeNotFoundException
	{
		CompositeData[] loggersCompositeData = null;

		if (pattern == null || pattern.trim().length() == 0)
		{
			pattern = ".*";
		}

		Object[] args = { getTargetName(), m_targetTypeDisplayName };
		String loggerDataErrMsg = MessageFormat.format(m_bundle.getString("GET_LOGGER_DATA_EXCEPTION_MSG"), args);
		LocalizedMessage loggerDataConciseMessage = new LocalizedMessage(loggerDataErrMsg);

		try
		{
			invokeLoadIfNeeded();

			if (m_log.isFinestEnabled())
			{
				m_log.finest("invoke the getLoggers api with the search value: " + pattern);
			}

			loggersCompositeData = (CompositeData[]) getMasConn().invoke(getConfigLoggingServiceObjectName(), "getLoggers",
					new Object[] { pattern }, new String[] { pattern.getClass().getName() });
			return loggersCompositeData;
		}
		catch (MBeanException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("MBeanException occurred during getting the config logger data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, loggerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (InstanceNotFoundException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("InstanceNotFoundException occurred during getting the config logger data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, loggerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (ReflectionException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("ReflectionException occurred during getting the config logger data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, loggerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (IOException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("IOException occurred during getting the config logger data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, loggerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (MalformedObjectNameException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("MalformedObjectNameException occurred during getting the config logger data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, loggerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (TargetException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("TargetException occurred during getting the config logger data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, loggerDataConciseMessage, detailMessage, e.getCause());
		}
	}

	/**
	 * Reads the Handlers attribute of the config service and stores it in m_handlersCompositeData
	 * even when the caller did not ask for the cache. JMX failures are wrapped the same way as in
	 * the other readers.
	 */
	private CompositeData[] getHandlersCompositeData(boolean useCachedData)
	{
		// The cache is used only when asked for and already filled; a first cached call still
		// reads the server.
		if (useCachedData && (m_handlersCompositeData != null))
		{
			return m_handlersCompositeData;
		}

		Object[] args = { getTargetName(), m_targetTypeDisplayName };
		String handlerDataErrMsg = MessageFormat.format(m_bundle.getString("GET_HANDLER_DATA_EXCEPTION_MSG"), args);
		LocalizedMessage handlerDataConciseMessage = new LocalizedMessage(handlerDataErrMsg);

		try
		{
			invokeLoadIfNeeded();

			if (m_log.isFinestEnabled())
			{
				m_log.finest("invoke the getHandlers api");
			}

			m_handlersCompositeData = (CompositeData[]) getMasConn().getAttribute(getConfigLoggingServiceObjectName(), "Handlers");
		}
		catch (MBeanException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("MBeanException occurred during getting the handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, handlerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (InstanceNotFoundException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("InstanceNotFoundException occurred during getting the handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, handlerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (ReflectionException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("ReflectionException occurred during getting the handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, handlerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (IOException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("IOException occurred during getting the handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, handlerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (MalformedObjectNameException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("MalformedObjectNameException occurred during getting the handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, handlerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (TargetException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("TargetException occurred during getting the handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, handlerDataConciseMessage, detailMessage, e.getCause());
		}
		catch (javax.management.AttributeNotFoundException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("AttributeNotFoundException occurred during getting the handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, handlerDataConciseMessage, detailMessage, e.getCause());
		}

		return m_handlersCompositeData;
	}

	/**
	 * get the handler properties from the handler composite data
	 */
	protected Properties getHandlerPropertiesData(CompositeData data)
	{
		// Copies the nested name/value composites into Properties. Entries with blank names are
		// dropped and blank values are stored as "". Null data or no properties give an empty set.
		Properties handlerProperties = new Properties();

		if (data == null)
		{
			return handlerProperties;
		}

		CompositeData[] propertiesData = (CompositeData[]) data.get("properties");

		if (propertiesData == null)
		{
			return handlerProperties;
		}

		for (CompositeData propertyData : propertiesData)
		{
			String key = (String) propertyData.get("name");
			String value = (String) propertyData.get("value");

			if (key == null || key.trim().length() <= 0)
			{
				// skip
				continue;
			}

			if (value == null || value.trim().length() == 0)
			{
				value = "";
			}

			handlerProperties.setProperty(key, value);
		}

		return handlerProperties;
	}

	/**
	 * Builds the open-type composite passed to addHandler and updateHandler, and returns null for
	 * a blank name. Every item is typed as String except "properties", which is a one-dimensional
	 * array of name/value composites.
	 */
	private CompositeData toCompositeData(String handlerName, String handlerClass, String handlerLevel, String handlerErrorManager,
			String handlerFilter, String handlerFormatter, String handlerEncoding, Properties handlerProperties)
			throws OpenDataException
	{
		if (handlerName == null || handlerName.trim().length() == 0)
		{
			return null;
		}

		CompositeType propertyType = new CompositeType(PROP_TYPE_NAME, PROP_TYPE_NAME, PROP_ITEM_NAMES, PROP_ITEM_NAMES, new OpenType[] {
				SimpleType.STRING, SimpleType.STRING });
		CompositeType handlerType = new CompositeType(HANDLER_TYPE_NAME, HANDLER_TYPE_NAME, HANDLER_ITEM_NAMES, HANDLER_ITEM_NAMES,
				new OpenType[] { SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
						SimpleType.STRING, SimpleType.STRING, new ArrayType(1, propertyType) });
		// The array is sized to the property count and filled in the iteration order of the
		// Properties object.
		CompositeData[] propertiesData = new CompositeData[handlerProperties.size()];
		int i = 0;

		for (Map.Entry entry : handlerProperties.entrySet())
		{
			propertiesData[i++] = new CompositeDataSupport(propertyType, PROP_ITEM_NAMES, new Object[] { entry.getKey(),
					entry.getValue() });
		}

		CompositeData handlerData = new CompositeDataSupport(handlerType, HANDLER_ITEM_NAMES, new Object[] { handlerName, handlerClass,
				handlerLevel, handlerErrorManager, handlerFilter, handlerFormatter, handlerEncoding, propertiesData });
		return handlerData;
	}

	/**
	 * Inverts logger-to-handlers into handler-to-loggers, listing each logger at most once per
	 * handler. Example: {a: [h1, h2], b: [h1]} gives {h1: [a, b], h2: [a]}, with logger order
	 * following the HashMap iteration.
	 */
	private HashMap<String, ArrayList<String>> getHandlerLoggers(HashMap<String, ArrayList<String>> loggerHandlersMap)
	{
		HashMap<String, ArrayList<String>> handlerLoggers = new HashMap<String, ArrayList<String>>();

		if (loggerHandlersMap == null)
		{
			return handlerLoggers;
		}

		for (String key : loggerHandlersMap.keySet())
		{
			String loggerName = key;
			ArrayList<String> handlers = loggerHandlersMap.get(loggerName);

			for (String handler : handlers)
			{
				ArrayList<String> loggers = handlerLoggers.get(handler);

				if (loggers == null)
				{
					loggers = new ArrayList<String>();
					handlerLoggers.put(handler, loggers);
				}

				if (!loggers.contains(loggerName))
				{
					loggers.add(loggerName);
				}
			}
		}

		return handlerLoggers;
	}

	/**
	 * Collects the ODL handlers that would receive a logger's messages. It starts at the logger,
	 * or at its nearest configured ancestor, and takes that logger's handlers. It then climbs
	 * while useParentHandlers is "true", stopping after the root. Example: for a.b.c, with
	 * configured "" and "a", where "a" has ODL handler h1 and useParentHandlers false, the walk
	 * starts at "a", adds h1 and stops.
	 */
	private ArrayList<String> getAllHandlersForLogger(String loggerName, List<String> configLoggerNames,
			HashMap<String, ArrayList<String>> loggerHandlersMap, HashMap<String, String> loggerUseParentHandlersMap)
	{
		ArrayList<String> allHandlers = new ArrayList<String>();
		boolean traverseUp = true;

		if (configLoggerNames == null || loggerHandlersMap == null || loggerUseParentHandlersMap == null)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("invalid logger daya. no handlers to query for this logger ...");
			}

			return allHandlers;
		}

		// File handlers
		HashMap<String, HandlerData> handlerDataMap = _getHandlerData(true);

		// Blank names count as the root. The handler map above comes from the cached read, so only
		// the first logger in a tree build triggers a Handlers call.
		if (loggerName == null || loggerName.trim().length() == 0)
		{
			loggerName = "";
		}

		// A logger without its own configuration inherits from its nearest configured ancestor.
		if (!configLoggerNames.contains(loggerName))
		{
			// start with the nearest configured parent logger for the specified logger name
			loggerName = getParentLoggerName(loggerName, configLoggerNames);
		}

		/*
		 * Algorithm:
		 * starting from the logger, collect its handlers; then, as long as the logger uses its parent's
		 * handlers (useParentHandlers), move to the parent logger and collect its handlers too.
		 * The walk stops at the root logger "".
		 */
		do
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("getting the handlers for logger: " + loggerName);
			}

			ArrayList<String> handlers = loggerHandlersMap.get(loggerName);

			if (handlers != null && handlers.size() > 0)
			{
				if (m_log.isFinestEnabled())
				{
					m_log.finest("handlers for logger: " + loggerName + " - " + handlers);
				}

				Iterator iter = handlers.iterator();

				while (iter != null && iter.hasNext())
				{
					String handler = (String) iter.next();

					if (!allHandlers.contains(handler))
					{
						HandlerData hData = handlerDataMap.get(handler);
						String handlerClass = "";

						if (hData != null)
						{
							handlerClass = hData.getHandlerClass();
						}

						// only adding a odl handler class hander to the all handlers list
						if (handlerClass != null && handlerClass.equals(ODL_HANDLER_CLASS_NAME))
						{
							allHandlers.add(handler);
						}
					}
				}
			}

			// first check whether the parent logger needs to be fetched (i.e. traverseUp)
			// if this is root logger, traverseUp will be false
			if (loggerName.equals(""))
			{
				traverseUp = false;
			}
			else
			{
				// parseBoolean reads a missing entry as false, so a logger absent from the map
				// ends the walk.
				traverseUp = Boolean.parseBoolean(loggerUseParentHandlersMap.get(loggerName));
			}

			// Computed even when the walk is ending; for the root it stays "".
			loggerName = getParentLoggerName(loggerName, configLoggerNames);

			if (m_log.isFinestEnabled())
			{
				m_log.finest("getting the handlers for parent logger: " + loggerName + ". will traverse up: " + traverseUp);
			}
		}
		while (traverseUp);

		return allHandlers;
	}

	/**
	 * Finds the nearest ancestor present in loggerNames by dropping trailing dot-separated parts
	 * one at a time. If none is present it returns "" (the root), whether or not "" is in the
	 * list. Example: "a.b.c.d" with names ["a.b"] tries "a.b.c", then "a.b", and returns "a.b". A
	 * single-part name such as "a" returns "" at once.
	 */
	private String getParentLoggerName(String loggerName, List loggerNames)
	{
		// ex: oracle.panama.snm.util
		// parent: oracle.panama.snm (or oracle.panama or oracle or ""), whichever is the nearest one in loggerNames

		if (loggerName.equals(""))
		{
			return "";
		}

		// splitting the logger name into its constituent tokens separated by "."
		StringTokenizer tokens = new StringTokenizer(loggerName, ".");

		if (tokens == null)
		{
			return "";
		}

		int numTokens = tokens.countTokens();

		if (numTokens == 1)
		{
			return "";
		}

		ArrayList<String> loggerNameTokens = new ArrayList<String>();

		while (tokens.hasMoreTokens())
		{
			String loggerNameToken = tokens.nextToken();
			loggerNameTokens.add(loggerNameToken);
		}

		// i is the number of leading parts kept, from all parts but one down to one.
		for (int i = numTokens - 1; i >= 1; i--)
		{
			int startIndex = 0; // index of first token
			int endIndex = i; // exclusive index of the last token of the candidate parent
			StringBuffer parentLoggerName = new StringBuffer();

			for (int k = startIndex; k < endIndex; k++)
			{
				if (k > startIndex)
				{
					parentLoggerName.append(".");
				}

				parentLoggerName.append(loggerNameTokens.get(k));
			}

			String parentLoggerNameStr = parentLoggerName.toString();

			if (loggerNames.contains(parentLoggerNameStr))
			{
				return parentLoggerNameStr;
			}
		}

		if (m_log.isFinestEnabled())
		{
			m_log.finest("did not find the parent logger for logger: " + loggerName + ". So returning the root logger as the parent logger");
		}

		return "";
	}

	/**
	 * Climbs ancestors found among all logger names until one has a non-blank level, or the root
	 * has been checked. Example: a.b.c with levels {"a.b": "", "a": "TRACE:1", "":
	 * "NOTIFICATION:1"} skips a.b and returns "TRACE:1". Returns "" for the root itself, or when
	 * the root's level is blank too.
	 */
	private String getParentLoggerLevel(String loggerName, HashMap<String, String> loggerLevelMap)
	{
		if (loggerName == null || loggerName.trim().length() == 0)
		{
			return "";
		}

		if (loggerLevelMap == null)
		{
			return "";
		}

		String[] loggerNamesStrArray = (String[]) loggerLevelMap.keySet().toArray(new String[] {});
		ArrayList<String> loggerNamesList = new ArrayList<String>(Arrays.asList(loggerNamesStrArray));
		String parentLoggerName = "";
		String parentLoggerLevel = "";
		boolean validParentLoggerLevelFound = true;

		do
		{
			parentLoggerName = getParentLoggerName(loggerName, loggerNamesList);
			parentLoggerLevel = loggerLevelMap.get(parentLoggerName);

			if (parentLoggerLevel == null || parentLoggerLevel.trim().length() == 0)
			{
				parentLoggerLevel = "";
				validParentLoggerLevelFound = false;
			}
			else
			{
				validParentLoggerLevelFound = true;
			}

			loggerName = parentLoggerName;
		}
		while (!validParentLoggerLevelFound && !(parentLoggerName.equals("")));

		loggerNamesStrArray = null;
		loggerNamesList = null;

		return parentLoggerLevel;
	}

	/**
	 * Flattens the tree depth-first. With modifiedLoggersOnly set, it keeps only loggers whose
	 * level changed.
	 */
	private ArrayList<LoggerData> getLoggerDataFlatList(List<LoggerData> loggerData, boolean modifiedLoggersOnly)
	{
		ArrayList<LoggerData> flatList = new ArrayList<LoggerData>();

		if ((loggerData == null) || (loggerData.isEmpty()))
		{
			return flatList;
		}

		Iterator iter = loggerData.iterator();

		while (iter.hasNext())
		{
			LoggerData ldata = (LoggerData) iter.next();
			processHierarchicalData(ldata, flatList, modifiedLoggersOnly);
		}

		return flatList;
	}

	/**
	 * Adds each node before its children, so parents precede their descendants in the flat list
	 * and in the setLoggerLevel arrays. A null new level counts as "", and the comparison ignores
	 * case. Children of an unchanged parent are still visited.
	 */
	private void processHierarchicalData(LoggerData lData, ArrayList<LoggerData> flatList, boolean modifiedLoggersOnly)
	{
		if (lData == null)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("ldata is empty. So returning ...");
			}

			return;
		}
		else
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("In processHierarchicalData: " + lData.getName() + " - " + lData.getLogLevel());
			}
		}

		if (flatList == null)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("Logger flat list is empty. Cannot convert the hierarchical logger data to a flat list.");
			}

			return;
		}

		if (modifiedLoggersOnly)
		{
			String logLevel = lData.getLogLevel();
			String oldLogLevel = lData.getOldLogLevel();

			if (logLevel == null)
			{
				logLevel = "";
			}

			if (!(logLevel.equalsIgnoreCase(oldLogLevel)))
			{
				flatList.add(lData);
			}
		}
		else
		{
			flatList.add(lData);
		}

		ArrayList<LoggerData> children = (ArrayList<LoggerData>) lData.getChildLoggers();

		if (children != null)
		{
			Iterator iter = children.iterator();

			while (iter.hasNext())
			{
				LoggerData child = (LoggerData) iter.next();
				processHierarchicalData(child, flatList, modifiedLoggersOnly);
			}
		}
	}

	/**
	 * Splits the comma list into trimmed, non-blank logger names. Each gets the shared level
	 * (blank becomes "") and an empty old level. Example: "a.b, ,c" with "TRACE:16" gives two
	 * entries, a.b and c, both at TRACE:16.
	 */
	private ArrayList<LoggerData> getSpecifyLoggerDataList(String specifyLoggersList, String specifyLoggersListLogLevel)
	{
		ArrayList<LoggerData> loggerList = new ArrayList<LoggerData>();

		if (specifyLoggersList == null || specifyLoggersList.trim().length() == 0)
		{
			return loggerList;
		}

		StringTokenizer tokens = new StringTokenizer(specifyLoggersList, ",");

		if (tokens == null || tokens.countTokens() == 0)
		{
			return loggerList;
		}

		if (specifyLoggersListLogLevel == null || specifyLoggersListLogLevel.trim().length() == 0)
		{
			specifyLoggersListLogLevel = "";
		}

		while (tokens.hasMoreElements())
		{
			String loggerName = tokens.nextToken();

			if (loggerName == null || loggerName.trim().length() == 0)
			{
				continue;
			}

			loggerName = loggerName.trim();
			LoggerData loggerData = new LoggerData();
			loggerData.setName(loggerName);
			loggerData.setDisplayName(loggerName);
			loggerData.setLogLevel(specifyLoggersListLogLevel);

			// specified loggers have no old level
			loggerData.setOldLogLevel("");
			loggerList.add(loggerData);
		}

		return loggerList;
	}

	/**
	 * Builds two lists for a handler: the properties to send and the properties to remove. Fields
	 * the registration disables are left out. Size and time rotation either add their values,
	 * converted and tied to their lead property, or mark old keys for removal. Every other old
	 * property left untouched is copied into the send list. With checkIfHandlerDataModified set,
	 * it returns null when nothing changed.
	 */
	private ArrayList<Properties> getHandlerProp(HandlerData handlerData, boolean checkIfHandlerDataModified)
	{
		if (handlerData == null)
		{
			return null;
		}

		if (checkIfHandlerDataModified)
		{
			if (!handlerDataModified(handlerData))
			{
				return null; // both handlerProp and removeProp are null
			}
		}

		Properties addProp = new Properties();
		Properties removeProp = new Properties();
		ArrayList<Properties> propList = new ArrayList<Properties>();
		String propName = "";
		String propValue = "";

		propName = "path";
		propValue = handlerData.getLogPath();
		// path is sent on every save, changed or not.
		addProp.setProperty(propName, propValue);

		if (m_customizationData == null || (!(m_customizationData.isDisableLogFormat())))
		{
			propName = "format";
			propValue = handlerData.getLogFileFormat();
			addProp.setProperty(propName, propValue);
		}

		if (m_customizationData == null || (!(m_customizationData.isDisableUseSourceClassAndMethod())))
		{
			propName = "useSourceClassAndMethod";
			propValue = handlerData.getUseSourceClassAndMethodLevelName();
			addProp.setProperty(propName, propValue);
		}

		if (m_customizationData == null || (!(m_customizationData.isDisableUseDefaultAttributes())))
		{
			propName = "useDefaultAttributes";
			propValue = (handlerData.isUseDefaultAttributes()) + "";
			addProp.setProperty(propName, propValue);
		}

		if (m_customizationData == null || (!(m_customizationData.isDisableSupplementalAttr())))
		{
			propName = "supplementalAttributes";
			propValue = handlerData.getSupplementalAttributes();

			// Blank supplemental attributes are never sent, so clearing the field is how a user
			// removes them.
			if (propValue != null && propValue.trim().length() > 0)
			{
				addProp.setProperty(propName, propValue);
			}
			else
			{
				// only add to remove prop if the old handler properties object contains the supplementalAttribute property.
				// If it doesn't contain that property, it is already removed from the property list.
				if (handlerData.getOldHandlerPropertiesObj().containsKey("supplementalAttributes"))
				{
					removeProp.setProperty(propName, "");
				}
			}
		}

		if (m_customizationData == null || (!(m_customizationData.isDisableSizeBasedRotation())))
		{
			if (!handlerData.isSizeBasedRotation())
			{
				// remove the size attributes
				// only add to remove prop if the old handler properties object contains the size based attribute property.
				// If it doesn't contain that property, it is already removed from the property list.
				if (handlerData.getOldHandlerPropertiesObj().containsKey("maxFileSize"))
				{
					propName = "maxFileSize";
					propValue = "";
					removeProp.setProperty(propName, propValue);
				}

				// only add to remove prop if the old handler properties object contains the size based attribute property.
				// If it doesn't contain that property, it is already removed from the property list.
				if (handlerData.getOldHandlerPropertiesObj().containsKey("maxLogSize"))
				{
					propName = "maxLogSize";
					propValue = "";
					removeProp.setProperty(propName, propValue);
				}
			}
			else
			{
				// convert the file size properties from MB to bytes from EM to MAS and store the bytes equivalent of the file size data.
				propName = "maxFileSize";
				propValue = handlerData.getMaxFileSize();

				if (propValue != null && propValue.trim().length() != 0)
				{
					try
					{
						float maxFileSizeInMB = Float.parseFloat(propValue);
						// Converts MB to bytes by multiplying by 1048576. Example: "2.5" becomes
						// 2621440. The float product is cast to long, so fractional bytes are
						// dropped; a non-numeric value becomes "" and is not sent.
						long maxFileSizeInBytes = (long) (maxFileSizeInMB * 1048576.0F);
						propValue = maxFileSizeInBytes + "";
					}
					catch (NumberFormatException e)
					{
						propValue = "";
					}
				}
				else
				{
					propValue = "";
				}

				// add to add prop only if the value of the maxFileSize is not empty.
				if (propValue.trim().length() > 0)
				{
					addProp.setProperty(propName, propValue);
				}

				// convert the log file size properties from MB to bytes from EM to MAS and store the bytes equivalent of the log file size
				// data.
				propName = "maxLogSize";
				propValue = handlerData.getMaxLogSize();

				if (propValue != null && propValue.trim().length() != 0)
				{
					try
					{
						float maxLogSizeInMB = Float.parseFloat(propValue);
						long maxLogSizeInBytes = (long) (maxLogSizeInMB * 1048576.0F);
						propValue = maxLogSizeInBytes + "";
					}
					catch (NumberFormatException e)
					{
						propValue = "";
					}
				}
				else
				{
					propValue = "";
				}

				// add to add prop only if the value of the maxLogSize is not empty and the maxFileSize exists in the add prop. if it is empty,
				// then add maxLogSize into the remove prop only if it exists in the old handler properties object.
				if (propValue.trim().length() > 0)
				{
					// When maxFileSize is not sent, a non-blank maxLogSize is neither sent nor
					// removed here, so any old value of it is carried over by the merge at the
					// end.
					if (addProp.containsKey("maxFileSize"))
					{
						addProp.setProperty(propName, propValue);
					}
				}
				else
				{
					// only add to remove prop if the old handler properties object contains the size based attribute property.
					// If it doesn't contain that property, it is already removed from the property list.
					if (handlerData.getOldHandlerPropertiesObj().containsKey("maxLogSize"))
					{
						removeProp.setProperty(propName, "");
					}
				}
			}
		}

		if (m_customizationData == null || (!(m_customizationData.isDisableTimeBasedRotation())))
		{
			if (!handlerData.isTimeBasedRotation())
			{
				if (handlerData.getOldHandlerPropertiesObj().containsKey("rotationFrequency"))
				{
					// remove the time attributes
					propName = "rotationFrequency";
					propValue = "";
					removeProp.setProperty(propName, propValue);
				}

				// only add to remove prop if the old handler properties object contains the time based attribute property.
				// If it doesn't contain that property, it is already removed from the property list.
				if (handlerData.getOldHandlerPropertiesObj().containsKey("retentionPeriod"))
				{
					propName = "retentionPeriod";
					propValue = "";
					removeProp.setProperty(propName, propValue);
				}

				// only add to remove prop if the old handler properties object contains the time based attribute property.
				// If it doesn't contain that property, it is already removed from the property list.
				if (handlerData.getOldHandlerPropertiesObj().containsKey("baseRotationTime"))
				{
					propName = "baseRotationTime";
					propValue = "";
					removeProp.setProperty(propName, propValue);
				}
			}
			else
			{
				propName = "rotationFrequency";
				propValue = "";

				// Minutes mode sends the number; otherwise the unit word is sent, such as hourly
				// or daily.
				if (handlerData.isRotationFrequencyInMinutes())
				{
					propValue = handlerData.getRotationFrequencyMinutes();
				}
				else
				{
					// unit value - hourly, daily, or weekly
					propValue = handlerData.getRotationFrequencyUnits();
				}

				// add to add prop only if the value of the rotationFrequency is not empty.
				if (propValue.trim().length() > 0)
				{
					addProp.setProperty(propName, propValue);
				}

				propName = "retentionPeriod";
				propValue = "";

				if (handlerData.isRetentionPeriodInMinutes())
				{
					propValue = handlerData.getRetentionPeriodMinutes();
				}
				else
				{
					// unit value - day, week, month, or year
					propValue = handlerData.getRetentionPeriodUnits();
				}

				// add to add prop only if the value of the retentionPeriod is not empty and the rotationFrequency exists in the add prop. If it
				// is empty, then add retentionPeriod into the remove prop only if it exists in the old handler properties object.
				if (propValue != null && propValue.trim().length() > 0)
				{
					// When rotationFrequency is not sent, retentionPeriod and baseRotationTime
					// values are not added either. Their old values then survive through the final
					// merge.
					if (addProp.containsKey("rotationFrequency"))
					{
						addProp.setProperty(propName, propValue);
					}
				}
				else
				{
					// only add to remove prop if the old handler properties object contains the time based attribute property.
					// If it doesn't contain that property, it is already removed from the property list.
					if (handlerData.getOldHandlerPropertiesObj().containsKey("retentionPeriod"))
					{
						removeProp.setProperty(propName, "");
					}
				}

				propName = "baseRotationTime";
				Date date = handlerData.getBaseRotationTimeDateObj();

				if (date != null)
				{
					// Formatted with the yyyy-MM-dd'T'HH:mm pattern, so seconds are dropped.
					// createHandlerDataObj parses stored values back with the same pattern.
					propValue = m_format.format(handlerData.getBaseRotationTimeDateObj());

					// add to add prop only if the value of the baseRotationTime is not empty and the rotationFrequency exists in the add prop.
					// If it is empty, then add baseRotationTime into the remove prop only if it exists in the old handler properties object.
					if (propValue != null && propValue.trim().length() > 0)
					{
						if (addProp.containsKey("rotationFrequency"))
						{
							addProp.setProperty(propName, propValue);
						}
					}
					else
					{
						// only add to remove prop if the old handler properties object contains the time based attribute property.
						// If it doesn't contain that property, it is already removed from the property list.
						if (handlerData.getOldHandlerPropertiesObj().containsKey("baseRotationTime"))
						{
							removeProp.setProperty(propName, "");
						}
					}
				}
				else if (handlerData.getOldHandlerPropertiesObj().containsKey("baseRotationTime"))
				{
					removeProp.setProperty(propName, ""); // remove the baseRotationTime property
				}
				else
				{
					// do nothing .. baseRotationTime was not saved in the past
				}
			}
		}

		// add the other properties of the old handler properties object
		Properties tempProp = new Properties();
		// Carries over every old property that was neither set nor removed above, including keys
		// this page never edits.
		Enumeration e = handlerData.getOldHandlerPropertiesObj().propertyNames();

		while (e.hasMoreElements())
		{
			String propertyName = (String) e.nextElement();
			String propertyValue = handlerData.getOldHandlerPropertiesObj().getProperty(propertyName);

			// add properties that are not being added to the addProp property list and not being removed in the removeProp property list to
			// the tempProp list
			if (!addProp.containsKey(propertyName) && !removeProp.containsKey(propertyName))
			{
				tempProp.setProperty(propertyName, propertyValue);
			}
		}

		if (tempProp.size() > 0)
		{
			// now add the temp list to the addProp list
			addProp.putAll(tempProp);
		}

		propList.add(addProp);
		propList.add(removeProp);
		return propList;
	}

	/**
	 * Compares the loggers linked before the edits, taken from m_handlerLoggersMap, with the
	 * handler's current list. Returns null when they are equal, else the added and the removed
	 * loggers. Example: old [a, b] and current [b, c] give [[c], [a]]. If getLoggerData never ran,
	 * every current logger counts as added.
	 */
	private ArrayList<ArrayList<String>> getLoggerAssocList(HandlerData handlerData)
	{
		if (handlerData == null)
		{
			return null;
		}

		ArrayList<String> oldLoggers = m_handlerLoggersMap.get(handlerData.getHandlerName());
		ArrayList<String> currentLoggers = (ArrayList<String>) handlerData.getAssociatedLoggers();

		if (oldLoggers == null)
		{
			oldLoggers = new ArrayList<String>();
		}

		if (currentLoggers == null)
		{
			currentLoggers = new ArrayList<String>();
		}

		ArrayList<ArrayList<String>> loggerAssocList = new ArrayList<ArrayList<String>>();
		ArrayList<String> addLoggers = new ArrayList<String>();
		ArrayList<String> removeLoggers = new ArrayList<String>();

		// get the add loggers from the UI
		for (String logger : currentLoggers)
		{
			if (!(oldLoggers.contains(logger)))
			{
				addLoggers.add(logger);
			}
		}

		// get the remove loggers from the UI
		for (String logger : oldLoggers)
		{
			if (!(currentLoggers.contains(logger)))
			{
				removeLoggers.add(logger);
			}
		}

		if ((addLoggers.size() == 0) && (removeLoggers.size() == 0))
		{
			return null;
		}

		loggerAssocList.add(addLoggers);
		loggerAssocList.add(removeLoggers);

		return loggerAssocList;
	}

	/**
	 * Checks field by field whether the edited handler differs from its old properties. It uses
	 * the same defaults as createHandlerDataObj and skips fields the registration disables.
	 * Strings are compared ignoring case, and the first difference returns true.
	 */
	private boolean handlerDataModified(HandlerData handlerData)
	{
		if (handlerData == null)
		{
			// return false so that nothing is added to a property list in the getHandlerProp() call
			return false;
		}

		String curValue = handlerData.getLogPath();
		String oldValue = getLogFilePathValueWithDefault(handlerData.getOldHandlerPropertiesObj());

		if (!(curValue.equalsIgnoreCase(oldValue)))
		{
			return true;
		}

		if (m_customizationData == null || (!(m_customizationData.isDisableLogFormat())))
		{
			curValue = handlerData.getLogFileFormat();
			oldValue = getLogFileFormatValueWithDefault(handlerData.getOldHandlerPropertiesObj());

			if (!(curValue.equalsIgnoreCase(oldValue)))
			{
				return true;
			}
		}

		if (m_customizationData == null || (!(m_customizationData.isDisableUseSourceClassAndMethod())))
		{
			curValue = handlerData.getUseSourceClassAndMethodLevelName();
			oldValue = getUseSourceClassAndMethodLevelValueWithDefault(handlerData.getOldHandlerPropertiesObj());

			if (!(curValue.equalsIgnoreCase(oldValue)))
			{
				return true;
			}
		}

		if (m_customizationData == null || (!(m_customizationData.isDisableUseDefaultAttributes())))
		{
			boolean curValueBoolean = handlerData.isUseDefaultAttributes();
			curValue = curValueBoolean + "";
			// The old default depends on the old format: an absent useDefaultAttributes reads as
			// true for ODL-XML and false otherwise.
			boolean oldValueBoolean = getUseDefaultAttributesValueWithDefault(handlerData.getOldHandlerPropertiesObj(),
					getLogFileFormatValueWithDefault(handlerData.getOldHandlerPropertiesObj()));
			oldValue = oldValueBoolean + "";

			if (!(curValue.equalsIgnoreCase(oldValue)))
			{
				return true;
			}
		}

		if (m_customizationData == null || (!(m_customizationData.isDisableSupplementalAttr())))
		{
			curValue = handlerData.getSupplementalAttributes();
			oldValue = getSupplementalAttrWithDefault(handlerData.getOldHandlerPropertiesObj());

			if (!(curValue.equalsIgnoreCase(oldValue)))
			{
				return true;
			}
		}

		if (m_customizationData == null || (!(m_customizationData.isDisableSizeBasedRotation())))
		{
			boolean curValueBoolean = handlerData.isSizeBasedRotation();
			curValue = curValueBoolean + "";
			boolean oldValueBoolean = false;

			// Size rotation counts as on before if either size key existed in the old properties.
			if (handlerData.getOldHandlerPropertiesObj().containsKey("maxFileSize")
					|| handlerData.getOldHandlerPropertiesObj().containsKey("maxLogSize"))
			{
				oldValueBoolean = true;
			}

			oldValue = oldValueBoolean + "";

			if (!(curValue.equalsIgnoreCase(oldValue)))
			{
				// size based rotation was turned on or off
				return true;
			}

			// Values are compared only when size rotation stays on; turning it on or off has
			// already returned above.
			if (curValueBoolean && oldValueBoolean)
			{
				// size based rotation is on before and now
				// maxFileSize
				// convert the curValue in MB unit to bytes unit
				curValue = handlerData.getMaxFileSize();

				try
				{
					// The UI holds MB and the stored value holds bytes, so the UI value is
					// converted before comparing. Example: "10.0" becomes 10485760, which equals a
					// stored "10485760". A non-numeric UI value becomes "" and differs from any
					// non-blank stored size.
					float maxFileSizeInMB = Float.parseFloat(curValue);
					long maxFileSizeInBytes = (long) (maxFileSizeInMB * 1048576.0F);
					curValue = maxFileSizeInBytes + "";
				}
				catch (NumberFormatException e)
				{
					curValue = "";
				}

				oldValue = "";

				// the old value is stored in bytes unit
				if (handlerData.getOldHandlerPropertiesObj().containsKey("maxFileSize"))
				{
					oldValue = handlerData.getOldHandlerPropertiesObj().getProperty("maxFileSize");

					if (oldValue == null || oldValue.trim().length() == 0)
					{
						oldValue = "";
					}
				}

				if (!(curValue.equalsIgnoreCase(oldValue)))
				{
					// maxFileSize modified
					return true;
				}

				// comparing the maxLogSize values
				// convert the curValue in MB unit to bytes unit
				curValue = handlerData.getMaxLogSize();

				try
				{
					float maxLogSizeInMB = Float.parseFloat(curValue);
					long maxLogSizeInBytes = (long) (maxLogSizeInMB * 1048576.0F);
					curValue = maxLogSizeInBytes + "";
				}
				catch (NumberFormatException e)
				{
					curValue = "";
				}

				oldValue = "";

				// the old value is stored in bytes unit
				if (handlerData.getOldHandlerPropertiesObj().containsKey("maxLogSize"))
				{
					oldValue = handlerData.getOldHandlerPropertiesObj().getProperty("maxLogSize");

					if (oldValue == null || oldValue.trim().length() == 0)
					{
						oldValue = "";
					}
				}

				if (!(curValue.equalsIgnoreCase(oldValue)))
				{
					// maxLogSize modified
					return true;
				}
			}
		}

		if (m_customizationData == null || (!(m_customizationData.isDisableTimeBasedRotation())))
		{
			boolean curValueBoolean = handlerData.isTimeBasedRotation();
			curValue = curValueBoolean + "";
			boolean oldValueBoolean = false;

			if (handlerData.getOldHandlerPropertiesObj().containsKey("rotationFrequency")
					|| handlerData.getOldHandlerPropertiesObj().containsKey("retentionPeriod"))
			{
				oldValueBoolean = true;
			}

			oldValue = oldValueBoolean + "";

			if (!(curValue.equalsIgnoreCase(oldValue)))
			{
				// time based rotation was turned on or off
				return true;
			}

			// Values are compared only when time rotation stays on; turning it on or off has
			// already returned above.
			if (curValueBoolean && oldValueBoolean)
			{
				// time based rotation is on before and now
				// comparing the rotationFrequency values
				boolean curValueInMinutes = handlerData.isRotationFrequencyInMinutes();
				// An old value that is not one of the unit words, including a blank one, counts as
				// minutes.
				boolean oldValueInMinutes = true; // in minutes by default
				String value = "";

				if (handlerData.getOldHandlerPropertiesObj().containsKey("rotationFrequency"))
				{
					value = handlerData.getOldHandlerPropertiesObj().getProperty("rotationFrequency");

					if (value == null || value.trim().length() == 0)
					{
						value = "";
					}

					if (value.equals("hourly") || value.equals("daily")
							|| value.equals("weekly"))
					{
						oldValueInMinutes = false; // other units
					}
				}

				curValue = curValueInMinutes + "";
				oldValue = oldValueInMinutes + "";

				if (!(curValue.equalsIgnoreCase(oldValue)))
				{
					return true;
				}

				// just store the value (without units information)
				if (curValueInMinutes)
				{
					curValue = handlerData.getRotationFrequencyMinutes();
				}
				else
				{
					curValue = handlerData.getRotationFrequencyUnits();
				}

				oldValue = handlerData.getOldHandlerPropertiesObj().getProperty("rotationFrequency");

				if (oldValue == null || oldValue.trim().length() == 0)
				{
					oldValue = "";
				}

				if (!(curValue.equalsIgnoreCase(oldValue)))
				{
					// rotationFrequency modified
					return true;
				}

				// comparing the retentionPeriod values
				curValueInMinutes = handlerData.isRetentionPeriodInMinutes();
				oldValueInMinutes = true; // in minutes by default
				value = "";

				if (handlerData.getOldHandlerPropertiesObj().containsKey("retentionPeriod"))
				{
					value = handlerData.getOldHandlerPropertiesObj().getProperty("retentionPeriod");

					if (value == null || value.trim().length() == 0)
					{
						value = "";
					}

					if (value.equals("day") || value.equals("week")
							|| value.equals("month") || value.equals("year"))
					{
						oldValueInMinutes = false; // in day/week/month/year
					}
				}

				curValue = curValueInMinutes + "";
				oldValue = oldValueInMinutes + "";

				if (!(curValue.equalsIgnoreCase(oldValue)))
				{
					return true;
				}

				// just store the value (without units information)
				if (curValueInMinutes)
				{
					curValue = handlerData.getRetentionPeriodMinutes();
				}
				else
				{
					curValue = handlerData.getRetentionPeriodUnits();
				}

				oldValue = handlerData.getOldHandlerPropertiesObj().getProperty("retentionPeriod");

				if (oldValue == null || oldValue.trim().length() == 0)
				{
					oldValue = "";
				}

				if (!(curValue.equalsIgnoreCase(oldValue)))
				{
					// retentionPeriod modified
					return true;
				}

				// Compared as formatted text, so base times that differ only in seconds count as
				// equal.
				Date date = handlerData.getBaseRotationTimeDateObj();

				if (date != null)
				{
					curValue = m_format.format(date);
				}
				else
				{
					curValue = "";
				}

				oldValue = "";

				if (handlerData.getOldHandlerPropertiesObj().containsKey("baseRotationTime"))
				{
					oldValue = handlerData.getOldHandlerPropertiesObj().getProperty("baseRotationTime");

					if (oldValue == null || oldValue.trim().length() == 0)
					{
						oldValue = "";
					}
				}

				if (!(curValue.equalsIgnoreCase(oldValue)))
				{
					// baseRotationTime modified
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * create a handler data obj; returns null for non-ODL handlers and for handlers without any of the required properties
	 */
	public HandlerData createHandlerDataObj(String handlerName, String handlerClass, String handlerLevel, String handlerErrorManager,
			String handlerFilter, String handlerFormatter, String handlerEncoding, ArrayList<String> handlerLoggers,
			Properties handlerProperties)
	{
		HandlerData handlerDataObj = null;
		ArrayList<String> handlerPropertyNames = new ArrayList<String>();

		// Handlers of any other class are never shown.
		if (handlerClass == null || !(handlerClass.equals(ODL_HANDLER_CLASS_NAME)))
		{
			// ignore handler data for this handler
			return null;
		}

		if (handlerProperties == null)
		{
			// ignore handler data for this handler
			return null;
		}

		// See if the handler data contains the required properties
		if (handlerProperties.isEmpty())
		{
			// ignore handler data for this handler since the handler properties list is empty
			return null;
		}

		// A property counts only if it is both required and not disabled by the registration, and
		// one is enough. Example: a handler whose only property is path is accepted; one carrying
		// only keys outside the required list is not.
		int numRequiredHandlerPropertyNamesFound = 0;
		Enumeration e = handlerProperties.propertyNames();

		while (e.hasMoreElements())
		{
			String handlerPropertyName = (String) e.nextElement();
			handlerPropertyNames.add(handlerPropertyName);

			if (m_requiredHandlerPropertyNames.contains(handlerPropertyName) && !(isDisabledHandlerProperty(handlerPropertyName)))
			{
				numRequiredHandlerPropertyNamesFound++;
			}
		}

		if (numRequiredHandlerPropertyNamesFound == 0)
		{
			// none of the required handler properties is present
			// ignore handler data for this handler
			return null;
		}

		handlerDataObj = new HandlerData();
		// The full old property set is kept so later edits can merge untouched keys back and
		// decide which keys to remove.
		handlerDataObj.setValidHandlerProperties(handlerPropertyNames);
		handlerDataObj.setOldHandlerPropertiesObj(handlerProperties);
		handlerDataObj.setHandlerName(handlerName);
		handlerDataObj.setHandlerClass(handlerClass);
		handlerDataObj.setHandlerLevel(handlerLevel);
		handlerDataObj.setHandlerErrorManager(handlerErrorManager);
		handlerDataObj.setHandlerFilter(handlerFilter);
		handlerDataObj.setHandlerFormatter(handlerFormatter);
		handlerDataObj.setHandlerEncoding(handlerEncoding);

		if (handlerLoggers == null)
		{
			handlerLoggers = new ArrayList<String>();
		}

		handlerDataObj.setAssociatedLoggers(handlerLoggers);

		String value = "";
		value = getLogFilePathValueWithDefault(handlerProperties);
		handlerDataObj.setLogPath(value);
		value = getLogFileFormatValueWithDefault(handlerProperties);
		handlerDataObj.setLogFileFormat(value);
		value = getUseSourceClassAndMethodLevelValueWithDefault(handlerProperties);
		handlerDataObj.setUseSourceClassAndMethodLevelName(value);
		boolean boolValue = getUseDefaultAttributesValueWithDefault(handlerProperties, handlerDataObj.getLogFileFormat());
		handlerDataObj.setUseDefaultAttributes(boolValue);
		value = getSupplementalAttrWithDefault(handlerProperties);
		handlerDataObj.setSupplementalAttributes(value);

		// convert the file size properties from bytes unit to MB unit from MAS to EM and store the file size data as a MB value. cast the MB
		// value to float to use in a UI float text field
		value = handlerProperties.getProperty("maxFileSize");

		if (value != null && value.trim().length() != 0)
		{
			try
			{
				// Converts bytes to MB for the UI. Example: "10485760" gives "10.0"; a value that
				// is not an integer gives "".
				long maxFileSizeInBytes = Long.parseLong(value);
				float maxFileSizeInMB = (float) ((float) (maxFileSizeInBytes) / 1048576.0F);
				handlerDataObj.setMaxFileSize(maxFileSizeInMB + "");
			}
			catch (NumberFormatException e1)
			{
				handlerDataObj.setMaxFileSize("");
			}
		}
		else
		{
			handlerDataObj.setMaxFileSize("");
		}

		value = handlerProperties.getProperty("maxLogSize");

		if (value != null && value.trim().length() != 0)
		{
			try
			{
				long maxLogSizeInBytes = Long.parseLong(value);
				float maxLogSizeInMB = (float) ((float) (maxLogSizeInBytes) / 1048576.0F);
				handlerDataObj.setMaxLogSize(maxLogSizeInMB + "");
			}
			catch (NumberFormatException e1)
			{
				handlerDataObj.setMaxLogSize("");
			}
		}
		else
		{
			handlerDataObj.setMaxLogSize("");
		}

		value = handlerProperties.getProperty("rotationFrequency");
		String rotationFrequencyMinutes = "";
		String rotationFrequencyUnits = "hourly";
		boolean valueInMinutes = true;

		if (value == null || value.trim().length() == 0)
		{
			rotationFrequencyMinutes = "";
			valueInMinutes = true;
			rotationFrequencyUnits = "hourly";
		}
		else
		{
			if (value.equalsIgnoreCase("hourly"))
			{
				rotationFrequencyUnits = "hourly";
				valueInMinutes = false;
			}
			else if (value.equalsIgnoreCase("daily"))
			{
				rotationFrequencyUnits = "daily";
				valueInMinutes = false;
			}
			else if (value.equalsIgnoreCase("weekly"))
			{
				rotationFrequencyUnits = "weekly";
				valueInMinutes = false;
			}
			else
			{
				try
				{
					// Numeric frequencies are kept as minutes text through Double, so "60" becomes
					// "60.0". Unparsable values fall back to empty minutes. The unit field is
					// hourly whenever minutes mode is used.
					rotationFrequencyMinutes = Double.parseDouble(value) + "";
					valueInMinutes = true;
					rotationFrequencyUnits = "hourly";
				}
				catch (NumberFormatException e1)
				{
					rotationFrequencyMinutes = "";
					valueInMinutes = true;
					rotationFrequencyUnits = "hourly";
				}
			}
		}

		handlerDataObj.setRotationFrequencyMinutes(rotationFrequencyMinutes);
		handlerDataObj.setRotationFrequencyUnits(rotationFrequencyUnits);

		if (valueInMinutes)
		{
			handlerDataObj.setRotationFrequencyInMinutes(true);
			handlerDataObj.setRotationFrequencyInOtherUnits(false);
		}
		else
		{
			handlerDataObj.setRotationFrequencyInMinutes(false);
			handlerDataObj.setRotationFrequencyInOtherUnits(true);
		}

		value = handlerProperties.getProperty("baseRotationTime");

		// Only a missing property gives a null date; any value that is present yields a date,
		// parsed or current.
		if (value != null)
		{
			Date date;

			try
			{
				// m_format is a SimpleDateFormat owned by this model instance, and
				// SimpleDateFormat is not thread-safe. A value that does not parse falls back to
				// the current time.
				date = m_format.parse(value);
			}
			catch (ParseException e1)
			{
				// use the current date
				date = new java.util.Date();

				if (m_log.isFinestEnabled())
				{
					m_log.finest("parse exception for start date. using current date ..." + e1.getMessage());
				}
			}

			handlerDataObj.setBaseRotationTimeDateObj(date);
		}
		else
		{
			handlerDataObj.setBaseRotationTimeDateObj(null);
		}

		value = handlerProperties.getProperty("retentionPeriod");
		String retentionPeriodMinutes = "";
		String retentionPeriodUnits = "day";
		valueInMinutes = true;

		if (value == null || value.trim().length() == 0)
		{
			retentionPeriodMinutes = "";
			valueInMinutes = true;
			retentionPeriodUnits = "day";
		}
		else
		{
			if (value.equalsIgnoreCase("day"))
			{
				retentionPeriodUnits = "day";
				valueInMinutes = false;
			}
			else if (value.equalsIgnoreCase("week"))
			{
				retentionPeriodUnits = "week";
				valueInMinutes = false;
			}
			else if (value.equalsIgnoreCase("month"))
			{
				retentionPeriodUnits = "month";
				valueInMinutes = false;
			}
			else if (value.equalsIgnoreCase("year"))
			{
				retentionPeriodUnits = "year";
				valueInMinutes = false;
			}
			else
			{
				try
				{
					// Same rules as the rotation frequency, with day as the default unit.
					retentionPeriodMinutes = Double.parseDouble(value) + "";
					valueInMinutes = true;
					retentionPeriodUnits = "day";
				}
				catch (NumberFormatException e1)
				{
					retentionPeriodMinutes = "";
					valueInMinutes = true;
					retentionPeriodUnits = "day";
				}
			}
		}

		handlerDataObj.setRetentionPeriodMinutes(retentionPeriodMinutes);
		handlerDataObj.setRetentionPeriodUnits(retentionPeriodUnits);

		if (valueInMinutes)
		{
			handlerDataObj.setRetentionPeriodInMinutes(true);
			handlerDataObj.setRetentionPeriodInOtherUnits(false);
		}
		else
		{
			handlerDataObj.setRetentionPeriodInMinutes(false);
			handlerDataObj.setRetentionPeriodInOtherUnits(true);
		}

		// set presence of size based and time based handler parameters
		if (!(handlerPropertyNames.contains("maxFileSize")) && !(handlerPropertyNames.contains("maxLogSize")))
		{
			// both maxFileSize and maxLogSize properties are missing
			// size based - none of the properties available
			handlerDataObj.setSizeBasedRotation(false);
		}
		else
		{
			// size based - atleast one of the properties available
			handlerDataObj.setSizeBasedRotation(true);
		}

		// Either time key is enough to mark time-based rotation as on, just as either size key
		// marks size-based rotation.
		if (!(handlerPropertyNames.contains("rotationFrequency"))
				&& !(handlerPropertyNames.contains("retentionPeriod")))
		{
			// both rotationFrequency and retentionPeriod properties are missing
			// time based - none of the properties available
			handlerDataObj.setTimeBasedRotation(false);
		}
		else
		{
			// time based - atleast one of the properties available
			handlerDataObj.setTimeBasedRotation(true);
		}

		return handlerDataObj;
	}

	/**
	 * Returns the first composite of type weblogic_j2eeserver that contains this target. A failed
	 * lookup is logged and treated as no container, giving null.
	 */
	private TargetInstance getAssociatedContainerTarget() throws TargetException
	{
		TargetManager tgtManager = TargetManager.getInstance();
		Collection<TargetInstance> assocTargets = null;
		TargetInstance containerTgtInstance = null;

		try
		{
			assocTargets = tgtManager.getComposites(getTargetName(), getTargetType());
		}
		catch (TargetException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("target: " + getTargetName() + " of type: " + getTargetType() + " is not a j2ee app target");
			}
		}

		if (assocTargets == null || assocTargets.size() < 1)
		{
			return containerTgtInstance;
		}

		Iterator iterator = assocTargets.iterator();
		TargetInstance tgtInstance = null;

		while (iterator.hasNext())
		{
			tgtInstance = (TargetInstance) iterator.next();

			if ("weblogic_j2eeserver".equals(tgtInstance.getType()))
			{
				containerTgtInstance = tgtInstance;
				break;
			}
		}

		return containerTgtInstance;
	}

	/**
	 * Cached after the first resolution. The first call may read target properties and query the
	 * MBean server.
	 */
	protected ObjectName getConfigLoggingServiceObjectName() throws javax.management.MalformedObjectNameException, TargetException,
			IOException, MBeanException, javax.management.AttributeNotFoundException, InstanceNotFoundException, ReflectionException
	{
		if (m_configLoggingServiceObjectName != null)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("config logging service object name is already available and so returning the cached value: "
						+ m_configLoggingServiceObjectName);
			}

			return m_configLoggingServiceObjectName;
		}

		m_configLoggingServiceObjectName = getLoggingServiceObjectName(true);
		return m_configLoggingServiceObjectName;
	}

	/**
	 * get the object name of the runtime logging service mbean; the value is cached after the first lookup
	 */
	public ObjectName getRuntimeLoggingServiceObjectName() throws MalformedObjectNameException, TargetException, IOException, MBeanException,
			javax.management.AttributeNotFoundException, InstanceNotFoundException, ReflectionException
	{
		if (m_runtimeLoggingServiceObjectName != null)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("runtime logging service object name is already available and so returning the cached value: "
						+ m_runtimeLoggingServiceObjectName);
			}

			return m_runtimeLoggingServiceObjectName;
		}

		m_runtimeLoggingServiceObjectName = getLoggingServiceObjectName(false);
		return m_runtimeLoggingServiceObjectName;
	}

	/**
	 * Wraps the resolved name in an ObjectName. A name the constructor cannot parse raises
	 * MalformedObjectNameException to the caller.
	 */
	public ObjectName getLoggingServiceObjectName(boolean config) throws javax.management.MalformedObjectNameException, TargetException,
			IOException, MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException
	{
		String mbeanName = getLoggingServiceMbeanName(config);

		if (m_log.isFinestEnabled())
		{
			m_log.finest("the mbean name to use for the log config apis: " + mbeanName);
		}

		if (m_log.isFinestEnabled())
		{
			m_log.finest("create an object name for: " + mbeanName);
		}

		ObjectName loggingServiceObjectName = new ObjectName(mbeanName);

		if (loggingServiceObjectName == null)
		{
			throwObjectNameException();
		}

		return loggingServiceObjectName;
	}

	/**
	 * Initializes the shared registration manager on first use, then picks this target type's
	 * entry. Target types without a registration leave m_customizationData null.
	 */
	private void initLogCfgTargetRegistration()
	{
		LogCfgTargetCustomizationManager custMgr = LogCfgTargetCustomizationManager.getInstance();

		if (!(custMgr.isInitialized()))
		{
			custMgr.init();
		}

		HashMap<String, LogCfgTargetCustomizationData> tgtRegistrations = custMgr.getTargetRegistrations();
		m_customizationData = tgtRegistrations.get(getTargetType());

		if (m_log.isFinestEnabled())
		{
			m_log.finest("customization data is: " + ((m_customizationData == null) ? "null" : "not null"));
		}
	}

	private void initRequiredHandlerPropertyNames()
	{
		m_requiredHandlerPropertyNames = new ArrayList<String>();
		m_requiredHandlerPropertyNames.add("path");
		m_requiredHandlerPropertyNames.add("format");
		m_requiredHandlerPropertyNames.add("maxFileSize");
		m_requiredHandlerPropertyNames.add("maxLogSize");
		m_requiredHandlerPropertyNames.add("rotationFrequency");
		m_requiredHandlerPropertyNames.add("retentionPeriod");
		m_requiredHandlerPropertyNames.add("useSourceClassAndMethod");
		m_requiredHandlerPropertyNames.add("useDefaultAttributes");
	}

	/**
	 * Normalizes a level through ODLLevel into MESSAGETYPE:number, so levels read from different
	 * services share one text form. Null, blank or the text "null" gives "".
	 */
	protected String processLoggerLevel(String loggerLevel)
	{
		if (loggerLevel == null || loggerLevel.trim().equals("") || loggerLevel.trim().equalsIgnoreCase("null"))
		{
			return "";
		}

		// One-element array that receives the numeric ODL level from getMsgTypeAndLevel.
		int[] odl_level = new int[1];
		Level level = ODLLevel.parse(loggerLevel);
		oracle.core.ojdl.MessageType messageType = ODLLevel.getMsgTypeAndLevel(level, odl_level);
		String processedLoggerLevel = messageType.toString() + ":" + odl_level[0];

		if (processedLoggerLevel == null || processedLoggerLevel.trim().equals(""))
		{
			return "";
		}

		return processedLoggerLevel;
	}

	/**
	 * Turns one user term into a case-insensitive contains regex. Braces, brackets and parentheses
	 * are escaped, up to two leading and two trailing dots or stars are stripped, and ".*" is
	 * wrapped around the rest. Example: " *a.b* " becomes ".*a.b.*", and ".." becomes ".*". Inner
	 * dots stay regex wildcards.
	 */
	private String processSearchValue(String searchValue)
	{
		if (searchValue == null || searchValue.trim().length() == 0)
		{
			return ".*";
		}

		// escape these special characters:
		// { }
		// [ ]
		// ( )
		String tmp = "";
		// Escaping happens before trimming; tmp keeps the escaped but untrimmed input for the log
		// line only.
		searchValue = searchValue.replaceAll("\\{", "\\\\{");
		searchValue = searchValue.replaceAll("\\}", "\\\\}");
		searchValue = searchValue.replaceAll("\\]", "\\\\]");
		searchValue = searchValue.replaceAll("\\[", "\\\\[");
		searchValue = searchValue.replaceAll("\\(", "\\\\(");
		searchValue = searchValue.replaceAll("\\)", "\\\\)");
		tmp = searchValue;
		searchValue = searchValue.trim();

		// remove leading . or * characters
		if (searchValue.startsWith(".") || searchValue.startsWith("*"))
		{
			searchValue = searchValue.substring(1, searchValue.length());
		}

		if (searchValue.length() == 0)
		{
			return ".*";
		}

		if (searchValue.startsWith(".") || searchValue.startsWith("*"))
		{
			searchValue = searchValue.substring(1, searchValue.length());
		}

		if (searchValue.length() == 0)
		{
			return ".*";
		}

		// remove trailing . or * characters
		if (searchValue.endsWith(".") || searchValue.endsWith("*"))
		{
			searchValue = searchValue.substring(0, searchValue.length() - 1);
		}

		if (searchValue.length() == 0)
		{
			return ".*";
		}

		if (searchValue.endsWith(".") || searchValue.endsWith("*"))
		{
			searchValue = searchValue.substring(0, searchValue.length() - 1);
		}

		if (searchValue.length() == 0)
		{
			return ".*";
		}

		// append .* before the search value and after
		StringBuffer buffer = new StringBuffer();
		buffer.append(".*");
		buffer.append(searchValue);
		buffer.append(".*");

		if (m_log.isFinestEnabled())
		{
			m_log.finest("search value before processing: " + tmp + ". search value after processing: " + buffer.toString());
		}

		return buffer.toString();
	}

	/**
	 * Applies processSearchValue to each registration pattern; a null or empty input gives an
	 * empty list.
	 */
	private ArrayList<String> processLoggerPatternsList(ArrayList<String> loggerPatternsList)
	{
		ArrayList<String> processedLoggerPatternList = new ArrayList<String>();

		if ((loggerPatternsList == null) || (loggerPatternsList.size() == 0))
		{
			return processedLoggerPatternList;
		}

		Iterator iter = loggerPatternsList.iterator();

		while (iter != null && iter.hasNext())
		{
			String str = (String) iter.next();
			processedLoggerPatternList.add(processSearchValue(str));
		}

		return processedLoggerPatternList;
	}

	/**
	 * Tries a case-insensitive full match against each pattern until one matches, compiling each
	 * pattern on every call. An empty list matches nothing, so callers check the list size before
	 * treating a miss as a rejection. Blank names are matched as the root "".
	 */
	private boolean patternMatches(String loggerName, ArrayList<String> loggerPatternsList)
	{
		if ((loggerPatternsList == null) || (loggerPatternsList.size() == 0))
		{
			return false;
		}

		if ((loggerName == null) || (loggerName.trim().length() == 0))
		{
			loggerName = ""; // Root logger
		}

		Iterator iter1 = loggerPatternsList.iterator();

		while (iter1 != null && iter1.hasNext())
		{
			String pattern = (String) iter1.next();
			Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(loggerName);

			if (m.matches())
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Splits on commas and runs processSearchValue on each token; blank tokens become ".*" and
	 * match everything. Example: "a, ,b" gives [".*a.*", ".*", ".*b.*"].
	 */
	private ArrayList<String> getLoggerPatternsList(String loggerPatterns)
	{
		ArrayList<String> loggerPatternsList = new ArrayList<String>();

		if (loggerPatterns == null || loggerPatterns.trim().length() == 0)
		{
			return loggerPatternsList;
		}

		StringTokenizer tokens = new StringTokenizer(loggerPatterns, ",");

		if (tokens == null || tokens.countTokens() == 0)
		{
			return loggerPatternsList;
		}

		while (tokens.hasMoreTokens())
		{
			String token = tokens.nextToken();
			token = processSearchValue(token);
			loggerPatternsList.add(token);
		}

		return loggerPatternsList;
	}

	/**
	 * A missing path becomes "", so comparisons with the UI value never see null.
	 */
	private String getLogFilePathValueWithDefault(Properties handlerPropertiesObj)
	{
		String value = handlerPropertiesObj.getProperty("path");

		if (value == null)
		{
			value = "";
		}

		return value;
	}

	/**
	 * A missing or blank format, or null properties, default to ODL-Text, and ODL10-XML is
	 * reported as ODL-XML.
	 */
	public String getLogFileFormatValueWithDefault(Properties handlerPropertiesObj)
	{
		String value = "";

		if (handlerPropertiesObj == null)
		{
			return "ODL-Text";
		}

		value = handlerPropertiesObj.getProperty("format");

		if (value == null)
		{
			value = "ODL-Text";
		}
		else if (value.trim().length() == 0)
		{
			value = "ODL-Text";
		}
		else if (value.equals("ODL10-XML"))
		{
			value = "ODL-XML";
		}

		return value;
	}

	/**
	 * A missing value defaults to TRACE:1; a value that is present but blank is kept as is.
	 */
	private String getUseSourceClassAndMethodLevelValueWithDefault(Properties handlerPropertiesObj)
	{
		String value = handlerPropertiesObj.getProperty("useSourceClassAndMethod");

		if (value == null)
		{
			value = "TRACE:1";
		}

		return value;
	}

	/**
	 * Only the exact strings "true" and "false" are recognized, and any other stored value reads
	 * as false. When the key is absent, ODL-XML defaults to true and every other format to false.
	 */
	private boolean getUseDefaultAttributesValueWithDefault(Properties handlerPropertiesObj, String logFormat)
	{
		String value = handlerPropertiesObj.getProperty("useDefaultAttributes");
		boolean boolValue = false;

		if (value == null)
		{
			// if value is null, return default with respect to the log file format
			if (logFormat.equals("ODL-XML"))
			{
				boolValue = true;
			}
			else if (logFormat.equals("ODL-Text"))
			{
				boolValue = false;
			}
		}
		else
		{
			if (value.equals("true"))
			{
				boolValue = true;
			}
			else if (value.equals("false"))
			{
				boolValue = false;
			}
		}

		return boolValue;
	}

	private String getSupplementalAttrWithDefault(Properties handlerPropertiesObj)
	{
		String value = handlerPropertiesObj.getProperty("supplementalAttributes");

		if (value == null || value.trim().length() == 0)
		{
			value = "";
		}

		return value;
	}

	/**
	 * path is never disabled. Each other required name is disabled by its registration flag, and
	 * any name not listed here counts as disabled, so it can never satisfy the required-property
	 * check.
	 */
	private boolean isDisabledHandlerProperty(String handlerPropertyName)
	{
		if ((handlerPropertyName == null) || (handlerPropertyName.trim().length() == 0))
		{
			return true;
		}

		if (handlerPropertyName.equals("path"))
		{
			return false;
		}

		if (handlerPropertyName.equals("format"))
		{
			if (m_customizationData != null && m_customizationData.isDisableLogFormat())
			{
				return true;
			}

			return false;
		}

		if (handlerPropertyName.equals("maxFileSize"))
		{
			if (m_customizationData != null && m_customizationData.isDisableSizeBasedRotation())
			{
				return true;
			}

			return false;
		}

		if (handlerPropertyName.equals("maxLogSize"))
		{
			if (m_customizationData != null && m_customizationData.isDisableSizeBasedRotation())
			{
				return true;
			}

			return false;
		}

		if (handlerPropertyName.equals("rotationFrequency"))
		{
			if (m_customizationData != null && m_customizationData.isDisableTimeBasedRotation())
			{
				return true;
			}

			return false;
		}

		if (handlerPropertyName.equals("retentionPeriod"))
		{
			if (m_customizationData != null && m_customizationData.isDisableTimeBasedRotation())
			{
				return true;
			}

			return false;
		}

		if (handlerPropertyName.equals("useSourceClassAndMethod"))
		{
			if (m_customizationData != null && m_customizationData.isDisableUseSourceClassAndMethod())
			{
				return true;
			}

			return false;
		}

		if (handlerPropertyName.equals("useDefaultAttributes"))
		{
			if (m_customizationData != null && m_customizationData.isDisableUseDefaultAttributes())
			{
				return true;
			}

			return false;
		}

		return true;
	}

	public void setConfigLoggersData(ArrayList<LabelValuePair> configLoggersData)
	{
		m_configLoggersData = configLoggersData;
	}

	public ArrayList<LabelValuePair> getConfigLoggersData()
	{
		return m_configLoggersData;
	}

	public String getEmptyLogLevel()
	{
		return "";
	}

	/**
	 * Builds LoggerData for each filtered logger, with its level, inherited level and Java name,
	 * ODL handlers and persistent level. It then links each logger to its nearest ancestor among
	 * the filtered names, children in name order thanks to the TreeMap. If the root passed the
	 * filters, the single root node is returned; otherwise the loggers whose nearest filtered
	 * ancestor is the root are returned as top-level entries.
	 */
	private List<LoggerData> getHierarchicalLoggerData(List<String> loggerNames, List<String> loggerLevels,
			HashMap<String, String> loggerLevelMap, List<String> configLoggerNames, HashMap<String, ArrayList<String>> loggerHandlersMap,
			HashMap<String, String> loggerUseParentHandlersMap, HashMap<String, String> loggerPersistentLogLevelMap)
	{
		TreeMap<String, LoggerData> loggerDataMap = new TreeMap<String, LoggerData>();
		List<String> rootLoggerAsParentLoggerNames = new ArrayList<String>();
		List<LoggerData> loggerDataList = new ArrayList<LoggerData>();
		// loggerNames and loggerLevels are parallel lists built together in _getLoggerData and
		// must have the same length.
		Iterator loggerNamesIter = loggerNames.iterator();
		Iterator loggerLevelsIter = loggerLevels.iterator();

		while (loggerNamesIter.hasNext())
		{
			String loggerName = (String) loggerNamesIter.next();

			if (loggerName == null || loggerName.trim().equals(""))
			{
				loggerName = ""; // ROOT logger
			}

			String loggerLevel = (String) loggerLevelsIter.next();
			LoggerData loggerData = new LoggerData();
			loggerData.setName(loggerName);
			loggerData.setDisplayName(loggerName);
			loggerData.setLogLevel(loggerLevel);
			// Old and new level start equal, so only later edits make processHierarchicalData
			// treat a logger as modified.
			loggerData.setOldLogLevel(loggerLevel); // retain the current and old logger levels

			if (loggerLevel == null || loggerLevel.trim().length() == 0)
			{
				// no user-specified log level for the logger
				if (!(("").equals(loggerName)))
				{
					// Only loggers without their own level get an inherited level. Example: a
					// logger at "" under parent "a" at TRACE:1 shows TRACE:1, followed by its Java
					// name in parentheses when getJavaLogLevel finds one.
					String parentLoggerLevel = getParentLoggerLevel(loggerName, loggerLevelMap);
					loggerData.setParentLogLevel(parentLoggerLevel);
					String javaLogLevel = getJavaLogLevel(parentLoggerLevel);

					if (javaLogLevel == null || javaLogLevel.trim().length() <= 0)
					{
						loggerData.setParentLogLevelWithJavaLevel(parentLoggerLevel);
					}
					else
					{
						loggerData.setParentLogLevelWithJavaLevel(parentLoggerLevel + " (" + javaLogLevel + ")");
					}
				}
			}

			// set the isRootLogger flag for the ROOT logger
			if (loggerName.equals(""))
			{
				loggerData.setRootLogger(true);
			}

			ArrayList<String> allHandlers = getAllHandlersForLogger(loggerName, configLoggerNames, loggerHandlersMap,
					loggerUseParentHandlersMap);

			if (allHandlers == null)
			{
				allHandlers = new ArrayList<String>();
			}

			Collections.sort(allHandlers);
			loggerData.setHandlers(allHandlers);
			String persistentLogLevel = loggerPersistentLogLevelMap.get(loggerName);

			if (persistentLogLevel == null)
			{
				persistentLogLevel = "";
			}

			loggerData.setPersistentLogLevel(persistentLogLevel);
			loggerDataMap.put(loggerName, loggerData);
		}

		for (String key : loggerDataMap.keySet())
		{
			String loggerName = key;
			LoggerData loggerData = loggerDataMap.get(loggerName);

			if (("").equals(loggerName))
			{
				// skip ROOT logger
				continue;
			}

			// Parents are looked up among the filtered names only, so a logger whose direct parent
			// was filtered out hangs under its nearest shown ancestor. Example: filters that keep
			// a and a.x.y but not a.x place a.x.y under a.
			String parentLoggerName = getParentLoggerName(loggerName, loggerNames);

			if (parentLoggerName.equals(""))
			{
				// this logger is a direct child of the root logger
				rootLoggerAsParentLoggerNames.add(loggerName);
			}

			LoggerData parentLoggerData = loggerDataMap.get(parentLoggerName);

			// With no root in the map, children of "" are not attached anywhere here; they are
			// returned as top-level entries below.
			if (parentLoggerData != null)
			{
				List childLoggers = parentLoggerData.getChildLoggers();

				if (childLoggers == null)
				{
					childLoggers = new ArrayList<LoggerData>();
				}

				parentLoggerData.setChildLoggers(childLoggers);
				childLoggers.add(loggerData);
			}
			else
			{
				if (m_log.isFinestEnabled())
				{
					m_log.finest("no parent logger found for a valid child logger");
				}
			}
		}

		LoggerData rootLogger = loggerDataMap.get("");

		if (rootLogger != null)
		{
			loggerDataList.add(rootLogger);
		}
		else
		{
			Iterator iter = rootLoggerAsParentLoggerNames.iterator();

			while (iter.hasNext())
			{
				String loggerName = (String) iter.next();
				LoggerData loggerData = loggerDataMap.get(loggerName);
				loggerDataList.add(loggerData);
			}
		}

		return loggerDataList;
	}

	private boolean isEmpty(CompositeData data[])
	{
		return data == null || data.length == 0;
	}

	/**
	 * Prefers the exception's own message, then its direct cause's, and otherwise returns "".
	 */
	protected String getExceptionMessage(Exception e)
	{
		if (e == null)
		{
			return "";
		}

		String exceptionMessage = "";
		exceptionMessage = e.getMessage();

		if (exceptionMessage != null && exceptionMessage.trim().length() > 0)
		{
			// use the exception message
			return exceptionMessage;
		}

		Throwable t = e.getCause();

		if (t == null)
		{
			return "";
		}

		exceptionMessage = t.getMessage();

		if (exceptionMessage != null && exceptionMessage.trim().length() > 0)
		{
			// use the cause exception message
			return exceptionMessage;
		}

		return "";
	}

	/**
	 * Maps an ODL level text to a Java level label. The message type and number go to
	 * ODLLevel.getLevel, and a numeric level name is shown as the named Java level at or below it
	 * plus an offset. A non-numeric name such as SEVERE is returned unchanged. A missing or bad
	 * number after the colon counts as 0.
	 */
	private String getJavaLogLevel(String odlLevel)
	{
		// Format of ODL level: MESSAGE_TYPE:LEVEL_INTEGER_VALUE
		// For example:
		// TRACE:32
		// ADMIN:3
		StringTokenizer tokens = new StringTokenizer(odlLevel, ":");

		if (tokens == null || tokens.countTokens() == 0)
		{
			return "";
		}

		String messageTypeString = tokens.nextToken();
		int levelIntValue = 0;

		if (tokens.countTokens() >= 1)
		{
			String tmp = tokens.nextToken();

			if (tmp == null || tmp.trim().length() == 0)
			{
				levelIntValue = 0;
			}
			else
			{
				try
				{
					levelIntValue = Integer.parseInt(tmp);
				}
				catch (NumberFormatException e)
				{
					levelIntValue = 0;
				}
			}
		}

		oracle.core.ojdl.MessageType messageType = oracle.core.ojdl.MessageType.getMessageType(messageTypeString);
		Level level = ODLLevel.getLevel(messageType, levelIntValue);

		if (level == null)
		{
			return "";
		}

		String levelName = level.getName();

		String levelAsString = "";

		try
		{
			Integer integerValue = Integer.valueOf(levelName);
			int intValue = integerValue.intValue();
			int additionalValue = 0;

			// The band bases are the standard Java level values: FINEST 300, FINER 400, FINE 500,
			// CONFIG 700, INFO 800, WARNING 900 and SEVERE 1000. Example: a name of "910" gives
			// "WARNING+10"; "620" falls in the 500 to 699 band and gives "FINE+120".
			if (intValue >= 300 && intValue < 400)
			{
				additionalValue = intValue - 300;
				levelAsString = "FINEST+" + additionalValue + "";
			}
			else if (intValue >= 400 && intValue < 500)
			{
				additionalValue = intValue - 400;
				levelAsString = "FINER+" + additionalValue + "";
			}
			else if (intValue >= 500 && intValue < 700)
			{
				additionalValue = intValue - 500;
				levelAsString = "FINE+" + additionalValue + "";
			}
			else if (intValue >= 700 && intValue < 800)
			{
				additionalValue = intValue - 700;
				levelAsString = "CONFIG+" + additionalValue + "";
			}
			else if (intValue >= 800 && intValue < 900)
			{
				additionalValue = intValue - 800;
				levelAsString = "INFO+" + additionalValue + "";
			}
			else if (intValue >= 900 && intValue < 1000)
			{
				additionalValue = intValue - 900;
				levelAsString = "WARNING+" + additionalValue + "";
			}
			else if (intValue >= 1000)
			{
				additionalValue = intValue - 1000;
				levelAsString = "SEVERE+" + additionalValue + "";
			}
			else
			{
				levelAsString = intValue + "";
			}
		}
		catch (NumberFormatException e)
		{
			levelAsString = levelName; // SEVERE, WARNING, INFO, CONFIG, etc.
		}

		return levelAsString;
	}

	/**
	 * Returns the first entry of the comma-separated ServerNames property: "s1,s2" gives "s1". A
	 * blank or missing property gives "".
	 */
	private String getServerName(TargetInstance tgtInstance)
	{
		if (tgtInstance == null)
		{
			return "";
		}

		String serverNames = tgtInstance.getProperty("ServerNames");

		if (serverNames == null || serverNames.trim().length() == 0)
		{
			return "";
		}

		int idx = serverNames.indexOf(",");

		if (idx == -1)
		{
			return serverNames;
		}

		return serverNames.substring(0, idx);
	}

	/**
	 * Explicit logConfigMbeanName or logRuntimeMbeanName target properties win for their mode.
	 * Otherwise the name is derived through the J2EE or the non-J2EE path. Returns "" when the
	 * target instance is not found.
	 */
	private String getLoggingServiceMbeanName(boolean config) throws TargetException, IOException, MBeanException, AttributeNotFoundException,
			InstanceNotFoundException, ReflectionException, javax.management.MalformedObjectNameException
	{
		TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());

		if (tgtInstance == null)
		{
			return "";
		}

		String configMbeanName = tgtInstance.getProperty("logConfigMbeanName");
		String runtimeMbeanName = tgtInstance.getProperty("logRuntimeMbeanName");
		boolean runtime = !config;

		if ((config && (configMbeanName != null && configMbeanName.trim().length() > 0))
				|| (runtime && (runtimeMbeanName != null && runtimeMbeanName.trim().length() > 0)))
		{
			if (config)
			{
				return configMbeanName;
			}

			return runtimeMbeanName;
		}

		if (isJ2eeComponent())
		{
			return getJ2eeCompLoggingServiceMbeanName(config);
		}

		return getNonJ2eeCompLoggingServiceMbeanName(config);
	}

	/**
	 * Takes the server name from the explicitly associated target, else from the containing server
	 * target, else from this target itself, then builds the mbean name for that server. The target
	 * instance passed on is this model's own target in every branch, and it is used to detect the
	 * container type.
	 */
	private String getJ2eeCompLoggingServiceMbeanName(boolean config) throws TargetException
	{
		TargetManager tgtManager = TargetManager.getInstance();
		TargetInstance assocTgtInstance = null;
		TargetInstance containerTgtInstance = null;
		TargetInstance tgtInstance = null;

		String serverName = "";
		tgtInstance = tgtManager.getTargetInstance(getTargetName(), getTargetType());

		// check the m_assocTargetName and m_assocTargetType fields for non-null values
		if (m_assocTargetName != null && m_assocTargetName.trim().length() != 0 && m_assocTargetType != null
				&& m_assocTargetType.trim().length() != 0)
		{
			// The associated target's ServerNames property supplies the server name.
			assocTgtInstance = tgtManager.getTargetInstance(m_assocTargetName, m_assocTargetType);
			serverName = getServerName(assocTgtInstance);
		}
		else
		{
			// now use the targetname, targetType derived from associated targets
			containerTgtInstance = getAssociatedContainerTarget();

			if (containerTgtInstance == null || containerTgtInstance.getName() == null
					|| containerTgtInstance.getName().trim().length() == 0 || containerTgtInstance.getType() == null
					|| containerTgtInstance.getType().trim().length() == 0)
			{
				// not a valid containerTgtInstance
				// use the current target itself
				tgtInstance = tgtManager.getTargetInstance(getTargetName(), getTargetType());
				serverName = getServerName(tgtInstance);
			}
			else
			{
				serverName = getServerName(containerTgtInstance);
			}
		}

		String mbeanName = "";
		mbeanName = getMbeanNameByContainer(config, serverName, tgtInstance);
		return mbeanName;
	}

	/**
	 * With a proxy mbean, the service name is read from the proxy's LogConfigMbeanName or
	 * LogRuntimeMbeanName attribute. Otherwise it queries LogConfig or LogRuntime names by managed
	 * server, by the component key of the target's ObjectName property and by target type, and
	 * takes the first name the query returns. Missing properties give "".
	 */
	private String getNonJ2eeCompLoggingServiceMbeanName(boolean config) throws TargetException, IOException, MBeanException,
			AttributeNotFoundException, InstanceNotFoundException, ReflectionException, javax.management.MalformedObjectNameException
	{
		Set s = null;
		boolean useProxyMbean = false;

		if (m_customizationData != null && m_customizationData.isUseProxyMbean())
		{
			useProxyMbean = true;
		}

		// use the rootProxyMbean if useRootProxyMbean flag is true.
		if (useProxyMbean)
		{
			ObjectName nonJ2eeCompObjName = getRootProxyMbeanName();

			if (nonJ2eeCompObjName == null)
			{
				return "";
			}

			ObjectName mbeanName;

			if (config)
			{
				// read the LogConfigMbeanName attribute of the root proxy mbean
				mbeanName = (ObjectName) getMasConn().getAttribute(nonJ2eeCompObjName, "LogConfigMbeanName");
			}
			else
			{
				// read the LogRuntimeMbeanName attribute of the root proxy mbean
				mbeanName = (ObjectName) getMasConn().getAttribute(nonJ2eeCompObjName, "LogRuntimeMbeanName");
			}

			if (mbeanName == null)
			{
				return "";
			}

			return mbeanName.toString();
		}
		else
		{
			// get the component name from the non-jee component objectName configured in the target properties
			// componentType is the target type of the non j2ee component
			String ttype = getTargetType();
			TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
			String managedServerName = tgtInstance.getProperty("ManagedServerName");

			if (managedServerName == null || managedServerName.trim().length() == 0)
			{
				return "";
			}

			String objectNameStr = tgtInstance.getProperty("ObjectName");

			if (objectNameStr == null || objectNameStr.trim().length() == 0)
			{
				return "";
			}

			ObjectName objectName = new ObjectName(objectNameStr);

			if (objectName == null)
			{
				return "";
			}

			String component = objectName.getKeyProperty("component");

			if (component == null || component.trim().length() == 0)
			{
				return "";
			}

			ObjectName queryObjName = null;

			if (config)
			{
				// Example for server ms1, component c1 and target type T:
				// "oracle.logging:type=LogConfig,Location=ms1,name=c1,componentType=T,*".
				queryObjName = new ObjectName("oracle.logging:type=LogConfig,Location=" + managedServerName + ",name=" + component
						+ ",componentType=" + ttype + ",*");
			}
			else
			{
				queryObjName = new ObjectName("oracle.logging:type=LogRuntime,Location=" + managedServerName + ",name=" + component
						+ ",componentType=" + ttype + ",*");
			}

			if (queryObjName == null)
			{
				return "";
			}

			// The trailing ",*" makes this a pattern query; the first element of the returned set
			// is used.
			s = getMasConn().queryNames(queryObjName, null);
			Object ob[] = s.toArray();
			ObjectName nonJ2eeCompObjName = (ObjectName) ob[0];

			if (nonJ2eeCompObjName == null)
			{
				return "";
			}

			return nonJ2eeCompObjName.toString();
		}
	}

	/**
	 * Queries "*:type=component,name=C,instance=I", using the component and instance keys of the
	 * target's ObjectName property, and caches the first match. Returns null without caching when
	 * either key is missing.
	 */
	private ObjectName getRootProxyMbeanName() throws TargetException, IOException, MalformedObjectNameException
	{
		if (m_rootProxyMbeanObjectName != null)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("root proxy mbean object name is already available and so returning the cached value: "
						+ m_rootProxyMbeanObjectName);
			}

			return m_rootProxyMbeanObjectName;
		}

		TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
		String objectNameStr = tgtInstance.getProperty("ObjectName");

		if (objectNameStr == null || objectNameStr.trim().length() == 0)
		{
			return null;
		}

		ObjectName objectName = new ObjectName(objectNameStr);

		if (objectName == null)
		{
			return null;
		}

		String component = objectName.getKeyProperty("component");

		if (component == null || component.trim().length() == 0)
		{
			return null;
		}

		String instance = objectName.getKeyProperty("instance");

		if (instance == null || instance.trim().length() == 0)
		{
			return null;
		}

		ObjectName queryObjName = null;
		queryObjName = new ObjectName("*:type=component,name=" + component + ",instance=" + instance);

		if (queryObjName == null)
		{
			return null;
		}

		Set s = getMasConn().queryNames(queryObjName, null);
		Object ob[] = s.toArray();
		m_rootProxyMbeanObjectName = (ObjectName) ob[0];

		return m_rootProxyMbeanObjectName;
	}

	protected void invokeLoadIfNeeded() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, TargetException,
			javax.management.MalformedObjectNameException
	{
		if (m_log.isFinestEnabled())
		{
			m_log.finest("getting the connection for checking to see if invoking load is needed");
		}

		invokeLoadIfNeeded(getMasConn());
	}

	/**
	 * Only registrations that use the proxy mbean need load; all others return at once. Reads call
	 * this before each logger, handler or probe read, and saves call it before their first write.
	 */
	protected void invokeLoadIfNeeded(MBeanServerConnection conn) throws InstanceNotFoundException, MBeanException, ReflectionException,
			IOException, TargetException, javax.management.MalformedObjectNameException
	{
		if (m_customizationData == null || (!(m_customizationData.isUseProxyMbean())))
		{
			return;
		}

		// invoke the load() method on root proxy mbean in case of non-j2ee components
		if (m_log.isFinestEnabled())
		{
			m_log.finest("this is a non-j2ee component that uses proxy mbean. So invoking load() on the root proxy mbean: "
					+ getRootProxyMbeanName());
		}

		conn.invoke(getRootProxyMbeanName(), "load", new Object[] {}, new String[] {});
	}

	protected void invokeSaveIfNeeded() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, TargetException,
			javax.management.MalformedObjectNameException
	{
		if (m_log.isFinestEnabled())
		{
			m_log.finest("getting the connection for checking to see if invoking save is needed");
		}

		invokeSaveIfNeeded(getMasConn());
	}

	/**
	 * Counterpart of load, called once after the writes of a save. It does nothing without a proxy
	 * mbean.
	 */
	protected void invokeSaveIfNeeded(MBeanServerConnection conn) throws InstanceNotFoundException, MBeanException, ReflectionException,
			IOException, TargetException, javax.management.MalformedObjectNameException
	{
		if (m_customizationData == null || (!(m_customizationData.isUseProxyMbean())))
		{
			return;
		}

		// invoke the save() method on root proxy mbean in case of non-j2ee components
		if (m_log.isFinestEnabled())
		{
			m_log.finest("this is a non-j2ee component that uses proxy mbean. So invoking save() on the root proxy mbean: "
					+ getRootProxyMbeanName());
		}

		conn.invoke(getRootProxyMbeanName(), "save", new Object[] {}, new String[] {});
	}

	/**
	 * A target counts as J2EE when its own type is j2ee_application or weblogic_j2eeserver, or
	 * when a containing server target is found. Failing both, it counts as J2EE when the
	 * explicitly associated target has one of those types.
	 */
	private boolean isJ2eeComponent() throws TargetException
	{
		if ("j2ee_application".equals(getTargetType()) || "weblogic_j2eeserver".equals(getTargetType()))
		{
			return true;
		}

		TargetInstance containerTgtInstance = getAssociatedContainerTarget();

		if (containerTgtInstance == null || containerTgtInstance.getName() == null
				|| containerTgtInstance.getName().trim().length() == 0 || containerTgtInstance.getType() == null
				|| containerTgtInstance.getType().trim().length() == 0)
		{
			// not a valid containerTgtInstance: check the associated target
			if ((m_assocTargetName == null) || (m_assocTargetName.trim().length() == 0) || (m_assocTargetType == null)
					|| m_assocTargetType.trim().length() == 0)
			{
				return false;
			}
			else if ("weblogic_j2eeserver".equals(m_assocTargetType) || "j2ee_application".equals(m_assocTargetType))
			{
				return true;
			}

			return false;
		}

		// this is a j2ee component
		return true;
	}

	/**
	 * Validates a candidate name by querying the server. With singleObjectName exactly one match
	 * is required, otherwise at least one. Malformed names and a null query result give false.
	 */
	private boolean isMbeanNameValid(String mbeanName, boolean singleObjectName)
	{
		if (mbeanName == null || mbeanName.trim().length() == 0)
		{
			return false;
		}

		ObjectName objectName;

		try
		{
			objectName = new ObjectName(mbeanName);

			if (objectName == null)
			{
				return false;
			}
		}
		catch (MalformedObjectNameException e)
		{
			return false;
		}

		Set objectNames = JMXUtil.queryObjectNames(getMasConn(), objectName);

		if (objectNames == null)
		{
			return false;
		}

		if (singleObjectName)
		{
			if (objectNames.size() == 1)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			if (objectNames.size() >= 1)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	/**
	 * Throws EMSystemException on every call, with the same localized message as both summary and
	 * detail.
	 */
	private void throwObjectNameException()
	{
		if (m_log.isFinestEnabled())
		{
			m_log.finest("Null object name for: " + getTargetName() + ", " + getTargetType());
		}

		Object[] args = { getTargetName(), m_targetTypeDisplayName };
		String objectNameErrMsg = MessageFormat.format(m_bundle.getString("GET_LOG_CONFIG_OBJ_NAME_EXCEPTION_MSG"), args);
		LocalizedMessage objectNameConciseMessage = new LocalizedMessage(objectNameErrMsg);
		throw new EMSystemException(MessageType.ERROR, objectNameConciseMessage, objectNameConciseMessage, null);
	}

	/**
	 * Each call adds one progress message under messageStoreId to the shared MessageStore.
	 */
	protected void publishProgressMessage(String message, String messageStoreId, int taskLifeCycle, int taskStatus)
	{
		MessageStore store = MessageStore.getInstance();
		ProgressMessage progMsg = new ProgressMessage();
		progMsg.setMessageStoreIdentifier(messageStoreId);

		// -12345 means: leave the value unset
		if (taskLifeCycle != -12345)
		{
			progMsg.setTaskLifeCycle(taskLifeCycle);
		}
		if (taskStatus != -12345)
		{
			progMsg.setTaskStatus(taskStatus);
		}

		progMsg.addInfo(message);
		store.addMessage(progMsg);
	}

	/**
	 * Turns a category name into a regex list. Example: soa_suite gives [".*soa.*",
	 * ".*integration.*", ".*bpel.*"], since the space after each comma is trimmed away.
	 */
	private ArrayList<String> getLoggerCategoryPatternsList(String loggerCategory)
	{
		String loggerPatterns = getLoggerCategoryPatterns(loggerCategory);
		return getLoggerPatternsList(loggerPatterns);
	}

	/**
	 * Each category maps to comma-joined substring keywords, and several categories use more than
	 * one.
	 */
	private String getLoggerCategoryPatterns(String loggerCategory)
	{
		String loggerPatterns = "";

		if (loggerCategory == null || loggerCategory.trim().length() == 0)
		{
			return loggerPatterns;
		}

		if (LOGGER_CATEGORY_NAME_ADF.equals(loggerCategory))
		{
			loggerPatterns = "adf";
		}
		else if (LOGGER_CATEGORY_NAME_BAM.equals(loggerCategory))
		{
			loggerPatterns = "bam, beam";
		}
		else if (LOGGER_CATEGORY_NAME_CLUSTERING.equals(loggerCategory))
		{
			loggerPatterns = "jgroups, cluster";
		}
		else if (LOGGER_CATEGORY_NAME_DATABASE.equals(loggerCategory))
		{
			loggerPatterns = "jdbc, datasource, ucp";
		}
		else if (LOGGER_CATEGORY_NAME_DEPLOYMENT.equals(loggerCategory))
		{
			loggerPatterns = "deployment";
		}
		else if (LOGGER_CATEGORY_NAME_EM.equals(loggerCategory))
		{
			loggerPatterns = "oracle.sysman";
		}
		else if (LOGGER_CATEGORY_NAME_OC4J.equals(loggerCategory))
		{
			loggerPatterns = "j2ee";
		}
		else if (LOGGER_CATEGORY_NAME_SECURITY_JPS.equals(loggerCategory))
		{
			loggerPatterns = "oracle.jps";
		}
		else if (LOGGER_CATEGORY_NAME_SECURITY_PLATFORM.equals(loggerCategory))
		{
			loggerPatterns = "security";
		}
		else if (LOGGER_CATEGORY_NAME_SOA_SUITE.equals(loggerCategory))
		{
			loggerPatterns = "soa, integration, bpel";
		}
		else if (LOGGER_CATEGORY_NAME_SPRING.equals(loggerCategory))
		{
			loggerPatterns = "spring";
		}
		else if (LOGGER_CATEGORY_NAME_TOPLINK.equals(loggerCategory))
		{
			loggerPatterns = "toplink";
		}
		else if (LOGGER_CATEGORY_NAME_TRANSACTIONS.equals(loggerCategory))
		{
			loggerPatterns = "jta, transaction, jts";
		}
		else if (LOGGER_CATEGORY_NAME_WEBCENTER.equals(loggerCategory))
		{
			loggerPatterns = "webcenter";
		}
		else if (LOGGER_CATEGORY_NAME_WEBSERVICES.equals(loggerCategory))
		{
			loggerPatterns = "webservice";
		}
		else
		{
			loggerPatterns = "";
		}

		return loggerPatterns;
	}

	/**
	 * Returns true when one runtime getLoggerLevels call succeeds, and false on any exception. The
	 * returned table is not used.
	 */
	private boolean checkQueryRuntimeLoggers()
	{
		TabularDataSupport loggerLevelsData = null;

		try
		{
			invokeLoadIfNeeded();

			if (m_log.isFinestEnabled())
			{
				m_log.finest("invoke the runtime getLoggerLevels api with the search value: " + ".*");
			}

			loggerLevelsData = (TabularDataSupport) getMasConn().invoke(getRuntimeLoggingServiceObjectName(), "getLoggerLevels",
					new Object[] { ".*" }, new String[] { ".*".getClass().getName() });
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public void setCanQueryRuntimeLoggers(boolean canQueryRuntimeLoggers)
	{
		m_canQueryRuntimeLoggers = canQueryRuntimeLoggers;
	}

	public boolean isCanQueryRuntimeLoggers()
	{
		return m_canQueryRuntimeLoggers;
	}

	public void setJrfTemplateEnabled(boolean jrfTemplateEnabled)
	{
		m_jrfTemplateEnabled = jrfTemplateEnabled;
	}

	public boolean isJrfTemplateEnabled()
	{
		return m_jrfTemplateEnabled;
	}

	public void setOpmnManagedComponentUsingRootProxyMbeanStatusUp(boolean opmnManagedComponentUsingRootProxyMbeanStatusUp)
	{
		m_opmnManagedComponentUsingRootProxyMbeanStatusUp = opmnManagedComponentUsingRootProxyMbeanStatusUp;
	}

	public boolean isOpmnManagedComponentUsingRootProxyMbeanStatusUp()
	{
		return m_opmnManagedComponentUsingRootProxyMbeanStatusUp;
	}

	/**
	 * Picks the server to check: this target if it is a server, else the explicitly associated
	 * server or application target, else the containing server. When no server is found or the
	 * check throws, the result stays true so the page still loads.
	 */
	private boolean jrfTemplateHasBeenEnabled()
	{
		boolean jrfTemplateEnabled = true;
		try
		{
			String tname = null;
			String ttype = null;

			if ("weblogic_j2eeserver".equals(getTargetType()))
			{
				tname = getTargetName();
				ttype = getTargetType();
			}
			else if ((m_assocTargetName != null) && (m_assocTargetName.trim().length() != 0) && (m_assocTargetType != null)
					&& (m_assocTargetType.trim().length() != 0)
					&& ("weblogic_j2eeserver".equals(m_assocTargetType) || "j2ee_application".equals(m_assocTargetType)))
			{
				tname = m_assocTargetName;
				ttype = m_assocTargetType;
			}
			else
			{
				// now use the targetname, targetType derived from associated targets
				TargetInstance containerTgtInstance = getAssociatedContainerTarget();

				if (containerTgtInstance != null && containerTgtInstance.getName() != null
						&& containerTgtInstance.getName().trim().length() != 0 && containerTgtInstance.getType() != null
						&& containerTgtInstance.getType().trim().length() != 0)
				{
					tname = containerTgtInstance.getName();
					ttype = containerTgtInstance.getType();
				}
			}

			// Both values are set together in every branch, so non-null here means a server target
			// was found.
			if (tname != null && ttype != null)
			{
				jrfTemplateEnabled = TargetInfoViewUtil.isJRFEnabled(tname, ttype);
			}
		}
		catch (Exception e)
		{
			// return true in case of exceptions. The user can still use the page.
		}

		return jrfTemplateEnabled;
	}

	/**
	 * Recording a down state for a proxy-mbean target also clears
	 * m_opmnManagedComponentUsingRootProxyMbeanStatusUp. Recording an up state never restores that
	 * flag.
	 */
	public void setTargetStatusUp(boolean targetStatusUp)
	{
		m_targetStatusUp = targetStatusUp;

		if (m_customizationData != null && m_customizationData.isUseProxyMbean() && !(m_targetStatusUp))
		{
			m_opmnManagedComponentUsingRootProxyMbeanStatusUp = false;

			if (m_log.isFinestEnabled())
			{
				m_log.finest("This target is an OPMN managed component using root proxy mbean and the component is down. So, returning ...");
			}

			return;
		}
	}

	public boolean isTargetStatusUp()
	{
		return m_targetStatusUp;
	}

	/**
	 * For WebLogic targets it first tries the name plus Location form and uses it if exactly one
	 * mbean matches. Otherwise it falls back to the ServerName form (config) or the Location form
	 * (runtime) without checking. Example for server ms1 in config mode:
	 * "oracle.logging:type=LogConfig,name=ms1,Location=ms1", else
	 * "oracle.logging:type=LogConfig,ServerName=ms1". Any failure is logged and rethrown as
	 * EMSystemException.
	 */
	private String getMbeanNameByContainer(boolean config, String serverName, TargetInstance trgtInstance) throws TargetException
	{

		String mbeanName = null;

		try
		{
			// Also records the container as weblogic, so isIsWeblogic and getContainer reflect the
			// last resolution.
			if (DiscoveryUtil.isWebLogic(trgtInstance.getName(), trgtInstance.getType()))
			{
				m_isWeblogic = true;
				setContainer("weblogic");
				if (config)
				{
					mbeanName = "oracle.logging:type=LogConfig,name=" + serverName + ",Location=" + serverName;
					if (isMbeanNameValid(mbeanName, true))
					{
						return mbeanName;
					}
					mbeanName = "oracle.logging:type=LogConfig,ServerName=" + serverName;

				}
				else
				{
					mbeanName = "oracle.logging:type=LogRuntime,name=" + serverName + ",Location=" + serverName;
					if (isMbeanNameValid(mbeanName, true))
					{
						return mbeanName;
					}
					mbeanName = "oracle.logging:type=LogRuntime,Location=" + serverName;
				}

			}
		}

		catch (Exception ex)
		{

			m_log.severe("Failed to resolve the logging service mbean name", ex);
			Object[] args = { getTargetName(), m_targetTypeDisplayName };
			String objectNameErrMsg = MessageFormat.format(m_bundle.getString("GET_LOG_CONFIG_OBJ_NAME_EXCEPTION_MSG"), args);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(objectNameErrMsg),
					new LocalizedMessage(getExceptionMessage(ex)), ex);
		}

		// This returns null for non-WebLogic containers. A null name
		// makes the ObjectName constructor fail later.
		return mbeanName;
	}

	/**
	 * A null instance and a missing or blank property all give "".
	 */
	private String getTargetInstancePropertyByName(TargetInstance tgtInstance, String propertyName)
	{
		if (tgtInstance == null)
		{
			return "";
		}

		String propName = tgtInstance.getProperty(propertyName);

		if (propName == null || propName.trim().length() == 0)
		{
			return "";
		}

		return propName;
	}

	public void setContainer(String conatiner)
	{
		this.container = conatiner;
	}

	public String getContainer()
	{
		return container;
	}

	/**
	 * Created on first use with this model as its argument, and reused afterwards.
	 */
	public QuickTraceConfigModel getQuickTraceConfigModel()
	{
		if (m_quickTraceConfigModel == null)
			m_quickTraceConfigModel = new QuickTraceConfigModel(this);
		return m_quickTraceConfigModel;
	}

	/**
	 * Returns the live map, which is replaced on each logger read that returns config loggers.
	 */
	public HashMap<String, ArrayList<String>> getHandlerLoggersMap()
	{
		return m_handlerLoggersMap;
	}

	public void setIsWeblogic(boolean m_isWeblogic)
	{
		this.m_isWeblogic = m_isWeblogic;
	}

	public boolean isIsWeblogic()
	{
		return m_isWeblogic;
	}

}
