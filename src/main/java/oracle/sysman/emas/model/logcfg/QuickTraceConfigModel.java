/*
 * Reads the logging handlers of one target over a JMX connection, keeps those whose class and
 * properties mark them as QuickTrace handlers, and turns each into a QuickTraceHandlerData with
 * typed values and defaults. It also writes an edited handler back as open-type CompositeData
 * (addHandler or updateHandler), applies the difference in logger associations and saves,
 * reporting progress through the owning LogConfigModel. A third path asks a dump manager MBean to
 * execute a QuickTrace dump and returns where it was written. The methods share the cached
 * "Handlers" array, the list of required property names and the localized target type label, so
 * initializeData must run before handlers are read.
 */
package oracle.sysman.emas.model.logcfg;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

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

import oracle.as.jmx.framework.mapping.MapTypeMapper;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.model.logcfg.registration.LogCfgTargetCustomizationData;
import oracle.sysman.emas.rsc.logcfg.LogConfigMsg;

/**
 * Per-target helper bound to one LogConfigModel, which supplies the target identity, the MBean
 * connection and object names, the handler-to-logger map, load and save steps and progress
 * publishing.
 */
public class QuickTraceConfigModel
{
	/**
	 * Shared by all instances; its message keys resolve against the named log message bundle.
	 */
	private static Logger m_log = Logger.getLogger(QuickTraceConfigModel.class.getName(), "oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");

	/**
	 * Loaded in the constructor for the model's locale; every error text and progress step text in
	 * this class is a pattern read from it and filled by MessageFormat.
	 */
	private ResourceBundle m_bundle = null;

	private LogConfigModel m_logConfigModel = null;

	/**
	 * Compared with equals in createQuickTraceHandlerDataObj, so a handler whose class name
	 * differs in any character, case included, is never treated as QuickTrace.
	 */
	private static String QUICKTRACE_HANDLER_CLASS_NAME = "oracle.core.ojdl.logging.QuickTraceHandlerFactory";

	/**
	 * Holds the last array read from the "Handlers" attribute; every uncached fetch overwrites it,
	 * including each call to quickTraceHandlerExists.
	 */
	private CompositeData[] m_quickTraceHandlersCompositeData = null;

	/**
	 * Starts empty and is filled only by initializeData; while it is empty no handler can reach
	 * the required-name count, so createQuickTraceHandlerDataObj returns null for all of them.
	 */
	private ArrayList<String> m_requiredQuickTraceHandlerPropertyNames = new ArrayList<String>();

	/**
	 * Property keys below are matched exactly against handler Properties keys; each has a reader
	 * ending in WithDefault and a matching block in getQuickTraceHandlerProp that writes it back.
	 */
	private static String QUICKTRACE_HANDLER_MODE_PROP_NAME = "mode";

	private static String QUICKTRACE_HANDLER_BUFFER_SIZE_PROP_NAME = "bufferSize";

	private static String QUICKTRACE_HANDLER_MAX_FIELD_LEN_PROP_NAME = "maxFieldLength";

	private static String QUICKTRACE_HANDLER_USE_LOGGING_CONTEXT_PROP_NAME = "useLoggingContext";

	private static String QUICKTRACE_HANDLER_USE_THREAD_PROP_NAME = "useThreadName";

	private static String QUICKTRACE_HANDLER_USE_SOURCE_CLASS_AND_METHOD_PROP_NAME = "useSourceClassandMethod";

	private static String QUICKTRACE_HANDLER_SUPPL_ATTRS_PROP_NAME = "supplementalAttributes";

	private static String QUICKTRACE_HANDLER_DMS_METRICS_PROP_NAME = "enableDMSMetrics";

	private static String QUICKTRACE_HANDLER_USE_REAL_THREAD_ID_PROP_NAME = "useRealThreadId";

	private static String QUICKTRACE_HANDLER_INCLUDE_MESSAGE_ARGUMENTS_PROP_NAME = "includeMessageArguments";

	/**
	 * The key is "useDefaultAttributes"; its value feeds setUseDefaultAttributes and
	 * isUseDefaultAttributes on QuickTraceHandlerData.
	 */
	private static String QUICKTRACE_HANDLER_USE_DEFAULT_ARGUMENTS_PROP_NAME = "useDefaultAttributes";

	private static String QUICKTRACE_HANDLER_ENABLE_USER_BUFFER_PROP_NAME = "enableUserBuffer";

	private static String QUICKTRACE_HANDLER_FLUSH_ON_DUMP_PROP_NAME = "flushOnDump";

	private static String QUICKTRACE_HANDLER_RESERVE_BUFFER_USER_IDs_PROP_NAME = "reserveBufferUserIDs";

	/**
	 * Never assigned here; invokeQuickTraceDump reads only its declared generic type Map<String,
	 * String> through Class.getField, which finds public fields only, so it must stay public and
	 * keep that type.
	 */
	public static Map<String, String>	defMap	= null;	// For map to TabularData mapping

	/**
	 * Filled by initializeData and used as the second argument ({1}) in the error message
	 * patterns, next to the target name.
	 */
	private String m_targetTypeDisplayName = null;

	/**
	 * The model must be non-null, since its locale is read at once to load the bundle.
	 */
	public QuickTraceConfigModel(LogConfigModel logConfigModel)
	{
		m_logConfigModel = logConfigModel;
		m_bundle = ResourceBundle.getBundle(LogConfigMsg.class.getName(), m_logConfigModel.getLocale());
	}

	/**
	 * Must run before getQuickTraceHandlerData or createQuickTraceHandlerDataObj; calling it again
	 * rebuilds the required-name list instead of appending to it.
	 */
	public void initializeData()
	{
		// initialize the data containers
		initRequiredQuickTraceHandlerPropertyNames();
		m_targetTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(getLogConfigModel().getTargetType());
	}

	/**
	 * Returns QuickTrace handlers keyed by handler name; the map is empty when the target is
	 * reported down or no handlers come back, and a failed fetch surfaces as EMSystemException.
	 */
	public HashMap<String, QuickTraceHandlerData> getQuickTraceHandlerData(boolean useCache)
	{
		HashMap<String, QuickTraceHandlerData> quickTraceHandlerDataMap = new HashMap<String, QuickTraceHandlerData>();

		// Just a wrapper function
		quickTraceHandlerDataMap = _getQuickTraceHandlerData(useCache);

		return quickTraceHandlerDataMap;
	}

	/**
	 * Decides whether one handler is a QuickTrace handler and, if so, builds its data object; it
	 * returns null when the class name differs, the properties are null or empty, or none of the
	 * required names is present and enabled.
	 */
	public QuickTraceHandlerData createQuickTraceHandlerDataObj(String handlerName, String handlerClass, String handlerLevel,
			String handlerErrorManager, String handlerFilter, String handlerFormatter, String handlerEncoding,
			ArrayList<String> handlerLoggers, Properties handlerProperties)
	{
		QuickTraceHandlerData handlerDataObj = null;
		// Collects every property name the handler has, required or not, and is stored as the
		// handler's valid property list.
		ArrayList<String> handlerPropertyNames = new ArrayList<String>();

		if ((handlerClass != null) && handlerClass.equals(QUICKTRACE_HANDLER_CLASS_NAME))
		{
			if (handlerProperties == null)
			{
				// its not a quick trace handler, so no properties
				return null;

			}

			if (handlerProperties.isEmpty())
			{
				// its not a quick trace handler, so no properties
				return null;
			}

			int numRequiredHandlerPropertyNamesFound = 0;
			// Properties.propertyNames also yields keys from a defaults Properties object, so
			// inherited keys count here as well.
			Enumeration e = handlerProperties.propertyNames();
			while (e.hasMoreElements())
			{
				String handlerPropertyName = (String) (e.nextElement());
				handlerPropertyNames.add(handlerPropertyName);

				if (m_requiredQuickTraceHandlerPropertyNames.contains(handlerPropertyName))
				{
					// A required name only counts if customization has not disabled it; for
					// example, properties holding only useSourceClassandMethod, with that option
					// disabled by customization, give a count of zero and null is returned.
					if (!isDisabledHandlerProperty(handlerPropertyName))
					{
						numRequiredHandlerPropertyNamesFound++;
					}
				}
			}

			// Example: properties {mode=..., bufferSize=...} give a count of one because mode is
			// required and never disabled, so the object is built.
			if (numRequiredHandlerPropertyNamesFound == 0)
			{
				// its not a quick trace handler. so returning null.
				return null;
			}

			// now its a quick trace handler. so processing it.
			handlerDataObj = new QuickTraceHandlerData();

			// The same handlerProperties object is also kept as the old properties;
			// getQuickTraceHandlerProp later reads it to find keys to remove and extra keys to
			// carry over on save.
			handlerDataObj.setValidHandlerProperties(handlerPropertyNames);

			// keep a copy of the actual handler properties object as is with us.
			// This is required to keep the copy of the extra properties.
			handlerDataObj.setOldHandlerPropertiesObj(handlerProperties);

			handlerDataObj.setHandlerName(handlerName);
			handlerDataObj.setHandlerClass(handlerClass);
			handlerDataObj.setHandlerLevel(handlerLevel);
			handlerDataObj.setHandlerErrorManager(handlerErrorManager);
			handlerDataObj.setHandlerFilter(handlerFilter);
			handlerDataObj.setHandlerFormatter(handlerFormatter);
			handlerDataObj.setHandlerEncoding(handlerEncoding);
			// Null loggers become an empty list, so the stored association list is never null.
			if (handlerLoggers == null)
			{
				handlerLoggers = new ArrayList<String>();
			}
			handlerDataObj.setAssociatedLoggers(handlerLoggers);

			// read each quick trace property, falling back to its default value
			// when it is absent or invalid
			handlerDataObj.setMode(getModeWithDefault(handlerProperties));
			// Defaults when absent or unparsable: mode "objRef", bufferSize 5242880,
			// maxFieldLength 240, enableDMSMetrics, useDefaultAttributes and flushOnDump true, the
			// other flags false, and empty strings for supplementalAttributes and
			// reserveBufferUserIDs.
			handlerDataObj.setBufferSize(getBufferSizeWithDefault(handlerProperties));
			handlerDataObj.setMaxFieldLength(getMaxFieldLengthWithDefault(handlerProperties));
			handlerDataObj.setUseLoggingContext(getUseLoggingContextWithDefault(handlerProperties));
			handlerDataObj.setUseThreadName(getUseThreadNameWithDefault(handlerProperties));
			handlerDataObj.setUseSourceClassAndMethod(getUseSourceClassAndMethodWithDefault(handlerProperties));
			handlerDataObj.setSupplementalAttributes(getSupplementalAttributesWithDefault(handlerProperties));
			handlerDataObj.setEnableDMSMetrics(getEnableDMSMetricsWithDefault(handlerProperties));
			handlerDataObj.setUseRealThreadId(getUseRealThreadIdWithDefault(handlerProperties));
			handlerDataObj.setIncludeMessageArguments(getIncludeMessageArgumentsWithDefault(handlerProperties));
			handlerDataObj.setUseDefaultAttributes(getUseDefaultArgumentsWithDefault(handlerProperties));
			handlerDataObj.setEnableUserBuffers(getEnableUserBuffersWithDefault(handlerProperties));
			handlerDataObj.setFlushOnDump(getFlushOnDumpWithDefault(handlerProperties));
			handlerDataObj.setReserveBufferUserIDs(getReserveBufferUserIDsWithDefault(handlerProperties));

		}
		else
		{
			// its not a quick trace handler. so returning null.
			return null;
		}

		return handlerDataObj;
	}

	/**
	 * Fetches the handler array (from cache if allowed), extracts each handler's fields and
	 * properties, and keeps only entries that createQuickTraceHandlerDataObj accepts.
	 */
	private HashMap<String, QuickTraceHandlerData> _getQuickTraceHandlerData(boolean useCache)
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(LogConfigModel.class.getName(), "_getQuickTraceHandlerData()", new Object[0]);
		}

		if (m_log.isFinestEnabled())
		{
			m_log.finest("target name: " + getLogConfigModel().getTargetName());
			m_log.finest("target type: " + getLogConfigModel().getTargetType());
		}

		HashMap<String, QuickTraceHandlerData> quickTraceHandlerDataMap = new HashMap<String, QuickTraceHandlerData>();

		LogCfgTargetCustomizationData m_customizationData = getLogConfigModel().getCustomizationData();
		if (m_customizationData != null)
		{
			// The target status is checked only when customization data exists and asks for it;
			// with no customization data the fetch always goes ahead.
			if (m_customizationData.isCheckStatusForHandlers() == true)
			{
				// check if the target status is UP.
				// if not, return the blank data.
				if (getLogConfigModel().isTargetStatusUp() == false)
				{
					// Returning here skips the MBean call entirely, so a down target gives an
					// empty map rather than an exception.
					return quickTraceHandlerDataMap;
				}
			}
		}

		long beginTime = 0;
		long endTime = 0;
		CompositeData[] quickTraceHandlersCompositeData = null;

		beginTime = System.currentTimeMillis();
		// Throws EMSystemException when the attribute read fails; the elapsed time is logged only
		// at fine level.
		quickTraceHandlersCompositeData = getQuickTraceHandlersCompositeData(useCache);
		endTime = System.currentTimeMillis();

		if (m_log.isFineEnabled())
		{
			m_log.fine("get quickTrace handlers composite data took: " + (endTime - beginTime) + "ms");
		}

		// Null or zero-length input both yield an empty map.
		if (isEmpty(quickTraceHandlersCompositeData))
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("No Quick Trace handlers data available ...");
			}
			return quickTraceHandlerDataMap;
		}

		// Each entry is read by the item names "name", "className", "level" and so on; handlers of
		// other classes yield null below and are left out of the map.
		for (CompositeData quickTraceHandlerCompositeData : quickTraceHandlersCompositeData)
		{
			// get quick trace handler details
			String handlerName = (String) (quickTraceHandlerCompositeData.get("name"));
			Properties handlerProperties = getLogConfigModel().getHandlerPropertiesData(quickTraceHandlerCompositeData);

			String handlerClass = (String) (quickTraceHandlerCompositeData.get("className"));

			String handlerLevel = (String) (quickTraceHandlerCompositeData.get("level"));
			// The raw level string is normalized by processLoggerLevel before it is stored.
			handlerLevel = getLogConfigModel().processLoggerLevel(handlerLevel);

			String handlerErrorManager = (String) (quickTraceHandlerCompositeData.get("errorManager"));
			String handlerFilter = (String) (quickTraceHandlerCompositeData.get("filter"));
			String handlerFormatter = (String) (quickTraceHandlerCompositeData.get("formatter"));
			String handlerEncoding = (String) (quickTraceHandlerCompositeData.get("encoding"));
			// Logger lists come from the model's shared handler-to-logger map and may be null for
			// a handler with no loggers.
			ArrayList<String> handlerLoggers = getLogConfigModel().getHandlerLoggersMap().get(handlerName);

			QuickTraceHandlerData quickTraceHandlerDataObj = createQuickTraceHandlerDataObj(handlerName, handlerClass, handlerLevel,
					handlerErrorManager, handlerFilter, handlerFormatter, handlerEncoding, handlerLoggers, handlerProperties);

			if (quickTraceHandlerDataObj != null)
			{
				// Entries are keyed by name, so a later entry with the same name replaces an
				// earlier one.
				quickTraceHandlerDataMap.put(handlerName, quickTraceHandlerDataObj);
			}
		}

		return quickTraceHandlerDataMap;
	}

	/**
	 * Only mode, useSourceClassandMethod and useDefaultAttributes mark a handler as QuickTrace; a
	 * fresh list is created so repeated calls leave three entries.
	 */
	private void initRequiredQuickTraceHandlerPropertyNames()
	{
		m_requiredQuickTraceHandlerPropertyNames = new ArrayList<String>();

		m_requiredQuickTraceHandlerPropertyNames.add(QUICKTRACE_HANDLER_MODE_PROP_NAME);
		m_requiredQuickTraceHandlerPropertyNames.add(QUICKTRACE_HANDLER_USE_SOURCE_CLASS_AND_METHOD_PROP_NAME);
		m_requiredQuickTraceHandlerPropertyNames.add(QUICKTRACE_HANDLER_USE_DEFAULT_ARGUMENTS_PROP_NAME);

	}

	/**
	 * Reads the "Handlers" attribute of the logging configuration MBean, caches it in the field,
	 * and wraps each listed checked exception in EMSystemException carrying the localized concise
	 * message and the exception text as detail.
	 */
	private CompositeData[] getQuickTraceHandlersCompositeData(boolean useCache)
	{
		// Check if the quicktrace handlers information was already available in the 
		// data member. If so, return this data.
		if ((m_quickTraceHandlersCompositeData != null) && useCache)
		{
			// Cache is used only when useCache is true and a non-null array was stored; a null
			// result from an earlier read is fetched again.
			return m_quickTraceHandlersCompositeData;
		}

		// The concise message is built before the try so each catch block can attach the same
		// text.
		Object[] args = new Object[] { getLogConfigModel().getTargetName(), m_targetTypeDisplayName };
		String quickTraceHandlerDataErrMsg = MessageFormat.format(m_bundle.getString("GET_HANDLER_DATA_EXCEPTION_MSG"), args);
		LocalizedMessage quickTraceHandlerDataConciseMessage = new LocalizedMessage(quickTraceHandlerDataErrMsg);

		try
		{
			// The load step runs inside the try ahead of the attribute read, so it is attempted on
			// every uncached fetch.
			getLogConfigModel().invokeLoadIfNeeded();

			if (m_log.isFinestEnabled())
			{
				m_log.finest("invoke the getHandlers api");
			}

			// The result is stored in the cache field before it is returned, so later cached calls
			// see it.
			m_quickTraceHandlersCompositeData = (CompositeData[]) getLogConfigModel().getMasConn().getAttribute(
					getLogConfigModel().getConfigLoggingServiceObjectName(), "Handlers");
		}
		catch (MBeanException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("MBeanException occurred during getting the handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			// The exception's cause, not the exception, is attached to the new EMSystemException;
			// the same pattern repeats in every catch below.
			throw new EMSystemException(MessageType.ERROR, quickTraceHandlerDataConciseMessage, detailMessage, e.getCause());

		}
		catch (InstanceNotFoundException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("InstanceNotFoundException occurred during getting the quicktrace handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, quickTraceHandlerDataConciseMessage, detailMessage, e.getCause());

		}
		catch (ReflectionException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("ReflectionException occurred during getting the quicktrace handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, quickTraceHandlerDataConciseMessage, detailMessage, e.getCause());

		}
		catch (IOException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("IOException occurred during getting the quicktrace handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, quickTraceHandlerDataConciseMessage, detailMessage, e.getCause());

		}
		catch (MalformedObjectNameException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("MalformedObjectNameException occurred during getting the quicktrace handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, quickTraceHandlerDataConciseMessage, detailMessage, e.getCause());

		}
		catch (TargetException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("TargetException occurred during getting the quicktrace handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, quickTraceHandlerDataConciseMessage, detailMessage, e.getCause());

		}
		catch (AttributeNotFoundException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("AttributeNotFoundException occurred during getting the quicktrace handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, quickTraceHandlerDataConciseMessage, detailMessage, e.getCause());

		}

		// May be null if the attribute itself returned null.
		return m_quickTraceHandlersCompositeData;
	}

	/**
	 * Builds a DumpManager object name from the target's server name, packs the handler arguments
	 * into TabularData, runs the "odl.quicktrace" dump and returns {temporary dump path, first
	 * file name}; either element can be null.
	 */
	public String[] invokeQuickTraceDump(String quickTraceHandlerName, String bufferName, boolean flushBuffer) throws Exception
	{
		String fileName = null;
		String temporaryDumpPath = null;

		// This lookup runs outside the try, so its failures propagate unwrapped through the throws
		// clause.
		TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(getLogConfigModel().getTargetName(),
				getLogConfigModel().getTargetType());
		// The server name is pasted verbatim into the object name; a value the ObjectName syntax
		// rejects ends in the MalformedObjectNameException branch below.
		String managedServer = tgtInstance.getProperty("ServerNames");
		String dumpManagerBeanName = "oracle.dfw:type=oracle.dfw.jmx.DumpManagerMXBean,name=DumpManager,Location=" + managedServer;

		// Example: handler "qt1", flushBuffer false and bufferName "  " give {handlerName=qt1,
		// flushBuffer=false}; the blank buffer name is left out.
		HashMap map = new HashMap(); //using map to capture Quicktrace Handler name & buffer name
		map.put("handlerName", quickTraceHandlerName);
		// The boolean becomes the string "true" or "false" because the map is converted as
		// Map<String, String>.
		map.put("flushBuffer", flushBuffer + "");

		// If buffer name provided, add it into the map
		if (bufferName != null && bufferName.trim().length() > 0)
		{
			// Only a buffer name with non-whitespace text is added; it is stored untrimmed.
			map.put("bufferName", bufferName);

		}

		TabularDataSupport tabData = null;
		try
		{
			// Use the MapTypeMapper to translate map to OpenData, taking the
			// generic type from the public static field defMap
			MapTypeMapper m = new MapTypeMapper();
			Field mapField = QuickTraceConfigModel.class.getField("defMap");
			Type mapType = mapField.getGenericType();
			// MapTypeMapper converts the map using the Map<String, String> generic type taken from
			// defMap.
			tabData = (TabularDataSupport) m.toOpenType(mapType, map);
		}
		catch (Exception e)
		{
			// the dump is invoked without arguments if the mapping fails
		}

		// dump manager arguments
		String dumpName = "odl.quicktrace";
		// A null application name is passed as the second executeDump argument.
		String appName = null;

		// Prepared before the try so the catch blocks share one concise message.
		Object[] args = new Object[] { getLogConfigModel().getTargetName(), m_targetTypeDisplayName };
		String quickTraceHandlerDataErrMsg = MessageFormat.format(m_bundle.getString("QUICKTRACE_INVOKE_DUMP_EXCEPTION_MSG"), args);
		LocalizedMessage quickTraceHandlerDataConciseMessage = new LocalizedMessage(quickTraceHandlerDataErrMsg);
		try
		{
			getLogConfigModel().invokeLoadIfNeeded();

			if (m_log.isFinestEnabled())
			{
				m_log.finest("invoke the quickTrace dump api");
			}

			// The signature strings must match executeDump's parameter types exactly, or the MBean
			// server cannot resolve the operation.
			String[] fileNames = (String[]) getLogConfigModel().getMasConn().invoke(new ObjectName(dumpManagerBeanName), "executeDump",
					new Object[] { dumpName, appName, tabData }, new String[] { "java.lang.String", "java.lang.String",
							"javax.management.openmbean.TabularData" });
			// Only the first returned file name is kept; a null or empty array leaves it null.
			if (fileNames != null && fileNames.length > 0)
			{
				fileName = fileNames[0];
			}

			// Read after the dump, from the same DumpManager MBean, to tell the caller where the
			// file was written.
			temporaryDumpPath = (String) getLogConfigModel().getMasConn()
					.getAttribute(new ObjectName(dumpManagerBeanName), "TemporaryDumpPath");

		}
		catch (MBeanException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("MBeanException occurred during invoking the quicktrace dump: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, quickTraceHandlerDataConciseMessage, detailMessage, e.getCause());

		}
		catch (InstanceNotFoundException e)
		{
			// Unlike the other branches, this one throws EMApplicationException with a target-down
			// message used as both concise and detail text, and keeps the original exception as
			// cause.
			if (m_log.isFinestEnabled())
			{
				m_log.finest("Target May be down. InstanceNotFoundException occurred during invoking the quicktrace dump: "
						+ e.getMessage());
			}

			args = new Object[] { getLogConfigModel().getTargetName(), m_targetTypeDisplayName };
			String quickTraceHandlerDataNoTgtErrMsg = MessageFormat.format(
					m_bundle.getString("QUICKTRACE_INVOKE_DUMP_DOWN_TARGET_EXCEPTION_MSG"), args);
			LocalizedMessage quickTraceHandlerDataNoTgtsConciseMessage = new LocalizedMessage(quickTraceHandlerDataNoTgtErrMsg);
			throw new EMApplicationException(MessageType.ERROR, quickTraceHandlerDataNoTgtsConciseMessage,
					quickTraceHandlerDataNoTgtsConciseMessage, e);
		}
		catch (ReflectionException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("ReflectionException occurred during invoking the quicktrace dump: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, quickTraceHandlerDataConciseMessage, detailMessage, e.getCause());

		}
		catch (IOException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("IOException occurred during invoking the quicktrace dump: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, quickTraceHandlerDataConciseMessage, detailMessage, e.getCause());

		}
		catch (MalformedObjectNameException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("MalformedObjectNameException occurred during invoking the quicktrace dump: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, quickTraceHandlerDataConciseMessage, detailMessage, e.getCause());

		}
		catch (TargetException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("TargetException occurred during invoking the quicktrace dump: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, quickTraceHandlerDataConciseMessage, detailMessage, e.getCause());

		}
		catch (AttributeNotFoundException e)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("AttributeNotFoundException occurred during getting the quicktrace handlers data: " + e.getMessage());
			}

			LocalizedMessage detailMessage = new LocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, quickTraceHandlerDataConciseMessage, detailMessage, e.getCause());

		}

		// Index 0 is the temporary dump path, index 1 the file name.
		return new String[] { temporaryDumpPath, fileName };
	}

	/**
	 * Returns true for null or blank names, and for useSourceClassandMethod or
	 * useDefaultAttributes only when customization data exists and disables that option; every
	 * other name, mode included, is enabled.
	 */
	private boolean isDisabledHandlerProperty(String handlerPropertyName)
	{
		if ((handlerPropertyName == null) || (handlerPropertyName.trim().length() == 0))
		{
			return true;
		}

		if (handlerPropertyName.equals(QUICKTRACE_HANDLER_USE_SOURCE_CLASS_AND_METHOD_PROP_NAME))
		{
			if ((getLogConfigModel().getCustomizationData() != null)
					&& (getLogConfigModel().getCustomizationData().isDisableUseSourceClassAndMethod() == true))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if (handlerPropertyName.equals(QUICKTRACE_HANDLER_USE_DEFAULT_ARGUMENTS_PROP_NAME))
		{
			if ((getLogConfigModel().getCustomizationData() != null)
					&& (getLogConfigModel().getCustomizationData().isDisableUseDefaultAttributes() == true))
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
			return false;
		}
	}

	public LogConfigModel getLogConfigModel()
	{
		return m_logConfigModel;
	}

	/**
	 * Treats null and zero-length arrays alike as no handlers.
	 */
	private boolean isEmpty(CompositeData[] data)
	{
		if (data == null || data.length == 0)
		{
			return true;
		}
		return false;
	}

	private String getModeWithDefault(Properties handlerPropertiesObj)
	{
		// Only a missing key falls back to "objRef"; an empty string is returned as is.
		String value = handlerPropertiesObj.getProperty(QUICKTRACE_HANDLER_MODE_PROP_NAME);
		if (value != null)
		{
			return value;
		}
		else
		{
			return "objRef";
		}
	}

	/**
	 * Example: "1048576" gives 1048576, while "abc" or " 1024" (parseInt does not trim) throw and
	 * fall back to 5242880; zero or negative numbers are accepted unchanged.
	 */
	private int getBufferSizeWithDefault(Properties handlerPropertiesObj)
	{
		int intValue = 5242880;
		String value = handlerPropertiesObj.getProperty(QUICKTRACE_HANDLER_BUFFER_SIZE_PROP_NAME);
		try
		{
			if (value != null)
			{
				intValue = getIntValue(value);
			}
		}
		catch (java.lang.Exception ex)
		{
			intValue = 5242880;
		}

		return intValue;
	}

	private int getMaxFieldLengthWithDefault(Properties handlerPropertiesObj)
	{
		// Same rules as buffer size, with 240 as the fallback.
		int intValue = 240;
		String value = handlerPropertiesObj.getProperty(QUICKTRACE_HANDLER_MAX_FIELD_LEN_PROP_NAME);
		try
		{
			if (value != null)
			{
				intValue = getIntValue(value);
			}
		}
		catch (java.lang.Exception ex)
		{
			intValue = 240;
		}

		return intValue;
	}

	/**
	 * Boolean readers accept only exact lowercase "true" or "false"; "TRUE", "yes" or " true" make
	 * getBooleanValue throw, and the catch returns the default, false here.
	 */
	private boolean getUseLoggingContextWithDefault(Properties handlerPropertiesObj)
	{
		String value = handlerPropertiesObj.getProperty(QUICKTRACE_HANDLER_USE_LOGGING_CONTEXT_PROP_NAME);
		try
		{
			if (value == null)
			{
				return false;
			}
			else
			{
				return getBooleanValue(value);
			}
		}
		catch (java.lang.Exception ex)
		{
			return false;
		}
	}

	/**
	 * Default false for missing or non-boolean values.
	 */
	private boolean getUseThreadNameWithDefault(Properties handlerPropertiesObj)
	{
		String value = handlerPropertiesObj.getProperty(QUICKTRACE_HANDLER_USE_THREAD_PROP_NAME);
		try
		{
			if (value == null)
			{
				return false;
			}
			else
			{
				return getBooleanValue(value);
			}
		}
		catch (java.lang.Exception ex)
		{
			return false;
		}
	}

	/**
	 * Default false for missing or non-boolean values.
	 */
	private boolean getUseSourceClassAndMethodWithDefault(Properties handlerPropertiesObj)
	{
		String value = handlerPropertiesObj.getProperty(QUICKTRACE_HANDLER_USE_SOURCE_CLASS_AND_METHOD_PROP_NAME);
		try
		{
			if (value == null)
			{
				return false;
			}
			else
			{
				return getBooleanValue(value);
			}
		}
		catch (java.lang.Exception ex)
		{
			return false;
		}
	}

	/**
	 * Null or whitespace-only values become ""; other values are returned untrimmed.
	 */
	private String getSupplementalAttributesWithDefault(Properties handlerPropertiesObj)
	{
		String value = handlerPropertiesObj.getProperty(QUICKTRACE_HANDLER_SUPPL_ATTRS_PROP_NAME);
		if ((value == null) || ((value.trim().length()) == 0))
		{
			value = "";
		}
		return value;
	}

	/**
	 * Unlike most flags here, the default is true for missing or non-boolean values.
	 */
	private boolean getEnableDMSMetricsWithDefault(Properties handlerPropertiesObj)
	{
		String value = handlerPropertiesObj.getProperty(QUICKTRACE_HANDLER_DMS_METRICS_PROP_NAME);
		try
		{
			if (value == null)
			{
				return true;
			}
			else
			{
				return getBooleanValue(value);
			}
		}
		catch (java.lang.Exception ex)
		{
			return true;
		}
	}

	/**
	 * Default false for missing or non-boolean values.
	 */
	private boolean getUseRealThreadIdWithDefault(Properties handlerPropertiesObj)
	{
		String value = handlerPropertiesObj.getProperty(QUICKTRACE_HANDLER_USE_REAL_THREAD_ID_PROP_NAME);
		try
		{
			if (value == null)
			{
				return false;
			}
			else
			{
				return getBooleanValue(value);
			}
		}
		catch (java.lang.Exception ex)
		{
			return false;
		}
	}

	/**
	 * Default false for missing or non-boolean values.
	 */
	private boolean getIncludeMessageArgumentsWithDefault(Properties handlerPropertiesObj)
	{
		String value = handlerPropertiesObj.getProperty(QUICKTRACE_HANDLER_INCLUDE_MESSAGE_ARGUMENTS_PROP_NAME);
		try
		{
			if (value == null)
			{
				return false;
			}
			else
			{
				return getBooleanValue(value);
			}
		}
		catch (java.lang.Exception ex)
		{
			return false;
		}
	}

	/**
	 * Default true for missing or non-boolean values.
	 */
	private boolean getUseDefaultArgumentsWithDefault(Properties handlerPropertiesObj)
	{
		String value = handlerPropertiesObj.getProperty(QUICKTRACE_HANDLER_USE_DEFAULT_ARGUMENTS_PROP_NAME);
		try
		{
			if (value == null)
			{
				return true;
			}
			else
			{
				return getBooleanValue(value);
			}
		}
		catch (java.lang.Exception ex)
		{
			return true;
		}
	}

	/**
	 * Default false for missing or non-boolean values.
	 */
	private boolean getEnableUserBuffersWithDefault(Properties handlerPropertiesObj)
	{
		String value = handlerPropertiesObj.getProperty(QUICKTRACE_HANDLER_ENABLE_USER_BUFFER_PROP_NAME);
		try
		{
			if (value == null)
			{
				return false;
			}
			else
			{
				return getBooleanValue(value);
			}
		}
		catch (java.lang.Exception ex)
		{
			return false;
		}
	}

	/**
	 * Default true for missing or non-boolean values.
	 */
	private boolean getFlushOnDumpWithDefault(Properties handlerPropertiesObj)
	{
		String value = handlerPropertiesObj.getProperty(QUICKTRACE_HANDLER_FLUSH_ON_DUMP_PROP_NAME);
		try
		{
			if (value == null)
			{
				return true;
			}
			else
			{
				return getBooleanValue(value);
			}
		}
		catch (java.lang.Exception ex)
		{
			return true;
		}
	}

	/**
	 * Same rule as supplemental attributes: null or whitespace-only becomes "".
	 */
	private String getReserveBufferUserIDsWithDefault(Properties handlerPropertiesObj)
	{
		String value = handlerPropertiesObj.getProperty(QUICKTRACE_HANDLER_RESERVE_BUFFER_USER_IDs_PROP_NAME);
		if ((value == null) || ((value.trim().length()) == 0))
		{
			value = "";
		}
		return value;
	}

	/**
	 * Stricter than Boolean.parseBoolean, which maps every other string to false; throwing here
	 * lets each caller substitute its own default.
	 */
	private boolean getBooleanValue(String booleanString) throws java.lang.Exception
	{
		if (booleanString.equals("true"))
		{
			return true;
		}
		else if (booleanString.equals("false"))
		{
			return false;
		}
		else
		{
			throw new Exception("Non boolean value - " + booleanString);
		}

	}

	/**
	 * No trimming or range check; "3000000000" exceeds int range and throws NumberFormatException,
	 * which the callers turn into their default.
	 */
	private int getIntValue(String intString) throws java.lang.Exception
	{
		int intValue;

		//throws NumberFormatException
		intValue = Integer.parseInt(intString);
		return intValue;
	}

	/**
	 * Checks names across all handlers, not only QuickTrace ones, with exact case-sensitive
	 * matching; it always refetches, so the cached array is refreshed and fetch failures surface
	 * as EMSystemException.
	 */
	public boolean quickTraceHandlerExists(String quickTraceHandlerName)
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(QuickTraceConfigModel.class.getName(), "quickTraceHandlerExists()", new Object[0]);
		}

		if ((quickTraceHandlerName == null) || (quickTraceHandlerName.trim().length() == 0))
		{
			return false;
		}

		CompositeData[] handlersCompositeData = null;
		handlersCompositeData = getQuickTraceHandlersCompositeData(false);

		if (isEmpty(handlersCompositeData))
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("No quick Trace handlers data available ...");
			}
			return false;
		}

		for (CompositeData handlerCompositeData : handlersCompositeData)
		{
			String hName = (String) (handlerCompositeData.get("name"));

			if (quickTraceHandlerName.equals(hName))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * mode 0 adds a new handler and mode 1 updates an existing one; failures are reported only
	 * through progress messages under messageStoreId, not thrown.
	 */
	public void saveQuickTraceHandlerData(QuickTraceHandlerData quickTraceHandlerData, int mode, String messageStoreId,
			MBeanServerConnection masConnection)
	{
		_saveQuickTraceHandlerData(quickTraceHandlerData, mode, messageStoreId, masConnection);

	}

	/**
	 * Order of work: build properties and logger changes, convert to CompositeData, load, add or
	 * update the handler, attach and detach loggers, then save, publishing progress before and
	 * after each step.
	 */
	private void _saveQuickTraceHandlerData(QuickTraceHandlerData handlerData, int mode, String messageStoreId,
			MBeanServerConnection conn)
	{

		if (m_log.isFinerEnabled())
		{
			m_log.entering(QuickTraceConfigModel.class.getName(), "_saveQuickTraceHandlerData()", new Object[0]);
		}

		if (m_log.isFinestEnabled())
		{
			m_log.finest("target name: " + getLogConfigModel().getTargetName());
			m_log.finest("target type: " + getLogConfigModel().getTargetType());
		}

		// A null handler returns before any progress message or MBean call.
		if (handlerData == null)
		{
			if (m_log.isFinestEnabled())
			{
				m_log.finest("quickTrace handler data is empty. So returning ...");
			}
			return;
		}

		long beginTime = 0;
		long endTime = 0;
		long beginTotalTime = 0;
		long endTotalTime = 0;

		String handlerName = handlerData.getHandlerName();
		// The handler name must be non-null; trim runs before the try, so a NullPointerException
		// here is not caught below.
		handlerName = handlerName.trim();
		String handlerClass = handlerData.getHandlerClass();
		String handlerLevel = handlerData.getHandlerLevel();
		String handlerErrorManager = handlerData.getHandlerErrorManager();
		String handlerFilter = handlerData.getHandlerFilter();
		String handlerFormatter = handlerData.getHandlerFormatter();
		String handlerEncoding = handlerData.getHandlerEncoding();

		Properties handlerProperties = new Properties();
		// Passing false skips the modification check; only element 0, the properties to write, is
		// sent, and the removal list in element 1 is not used here.
		ArrayList<Properties> handlerPropList = getQuickTraceHandlerProp(handlerData, false);
		if ((handlerPropList != null) && (handlerPropList.size() > 0))
		{
			handlerProperties = handlerPropList.get(0);
		}

		// Computed against the model's current handler-to-logger map before any change is made on
		// the server.
		ArrayList<ArrayList<String>> loggerAssocList = getLoggerAssocList(handlerData);

		Object[] handlerNameArgs = new Object[] { handlerName };
		String handlerPreCreate = MessageFormat.format(m_bundle.getString("CREATE_QUICKTRACE_HANDLER_STEP_PRE_CREATE"),
				handlerNameArgs);
		String handlerPostCreate = MessageFormat.format(
				m_bundle.getString("CREATE_QUICKTRACE_HANDLER_STEP_POST_CREATE"), handlerNameArgs);

		// mode 1 edits an existing handler
		if (mode == 1)
		{
			// Any mode other than 1 keeps the create wording for these two progress steps.
			handlerPreCreate = MessageFormat.format(m_bundle.getString("EDIT_QUICKTRACE_HANDLER_STEP_PRE_EDIT"),
					handlerNameArgs);
			handlerPostCreate = MessageFormat.format(m_bundle.getString("EDIT_QUICKTRACE_HANDLER_STEP_POST_EDIT"),
					handlerNameArgs);
		}

		String handlerLoggerAssocPreEdit = MessageFormat.format(
				m_bundle.getString("QUICKTRACE_HANDLER_ASSOC_LOGGER_STEP_PRE_EDIT"), handlerNameArgs);
		String handlerLoggerAssocPostEdit = MessageFormat.format(
				m_bundle.getString("QUICKTRACE_HANDLER_ASSOC_LOGGER_STEP_POST_EDIT"), handlerNameArgs);

		try
		{

			// A name that is blank after trimming makes toCompositeData return null, and the
			// method returns without contacting the server.
			CompositeData handlerCompositeData = toCompositeData(handlerName, handlerClass, handlerLevel, handlerErrorManager,
					handlerFilter, handlerFormatter, handlerEncoding, handlerProperties);

			if (handlerCompositeData == null)
			{
				if (m_log.isFinestEnabled())
				{
					m_log.finest("quicktrace handler data is empty. So returning ...");
				}
				return;
			}

			// handlerCompositeData is non-null at this point, so the load and the opening progress
			// message always run.
			if ((handlerCompositeData != null) || (loggerAssocList != null) && (loggerAssocList.size() > 0))
			{
				// Uses the connection passed in, not the model's own getMasConn connection.
				getLogConfigModel().invokeLoadIfNeeded(conn);
				getLogConfigModel().publishProgressMessage(m_bundle.getString("UPDATE_QUICKTRACE_HANDLER_STEP_PRE_SAVE"),
						messageStoreId, -12345, -12345);

				beginTotalTime = System.currentTimeMillis();

				if (m_log.isFinestEnabled())
				{
					m_log.finest("save quick trace handler data started");
				}
			}

			beginTime = System.currentTimeMillis();

			getLogConfigModel()
					.publishProgressMessage(handlerPreCreate, messageStoreId, -12345,
							-12345);

			// Only modes 0 and 1 call the server here; any other value skips to the logger changes
			// and the save.
			if (mode == 0)
			{
				conn.invoke(getLogConfigModel().getConfigLoggingServiceObjectName(), "addHandler", new Object[] { handlerCompositeData },
						new String[] { "javax.management.openmbean.CompositeData" });
			}
			else if (mode == 1)
			{
				conn.invoke(getLogConfigModel().getConfigLoggingServiceObjectName(), "updateHandler", new Object[] { handlerCompositeData },
						new String[] { "javax.management.openmbean.CompositeData" });
			}

			getLogConfigModel()
					.publishProgressMessage(handlerPostCreate, messageStoreId, -12345,
							-12345);

			endTime = System.currentTimeMillis();

			if (m_log.isFineEnabled())
			{
				m_log.fine("save quck trace handler data took: " + (endTime - beginTime) + "ms");
			}

			// Runs after addHandler or updateHandler, so in add mode the loggers are attached by
			// name to the handler just created.
			if ((loggerAssocList != null) && (loggerAssocList.size() > 0))
			{
				getLogConfigModel().publishProgressMessage(handlerLoggerAssocPreEdit, messageStoreId,
						-12345, -12345);

				// A non-null list from getLoggerAssocList always holds two lists, additions then
				// removals, so both branches run and each skips its call when its list is empty.
				if (loggerAssocList.size() >= 1)
				{
					ArrayList<String> addLoggers = loggerAssocList.get(0);
					String[] addLoggersStrArray = addLoggers.toArray(new String[0]);

					beginTime = System.currentTimeMillis();

					if ((addLoggers != null) && (addLoggers.size() > 0))
					{
						if (m_log.isFinestEnabled())
						{
							m_log.finest("adding loggers to quick trace handler - " + handlerName);
						}

						Thread.currentThread();
						// Each logger call is preceded by a one-second pause.
						Thread.sleep(1000);

						// "[Ljava.lang.String;" is the JVM name of String[], matching
						// addLoggersStrArray.
						conn.invoke(getLogConfigModel().getConfigLoggingServiceObjectName(), "addHandlerToLoggers", new Object[] {
								addLoggersStrArray, handlerName }, new String[] { "[Ljava.lang.String;", "java.lang.String" });
					}

					endTime = System.currentTimeMillis();

					if (m_log.isFineEnabled())
					{
						m_log.fine("add quick trace handler to loggers took: " + (endTime - beginTime) + "ms");
					}
				}

				if (loggerAssocList.size() >= 2)
				{
					ArrayList<String> removeLoggers = loggerAssocList.get(1);
					String[] removeLoggersStrArray = removeLoggers.toArray(new String[0]);

					beginTime = System.currentTimeMillis();

					if ((removeLoggers != null) && (removeLoggers.size() > 0))
					{
						if (m_log.isFinestEnabled())
						{
							m_log.finest("removing loggers from quick trace handler - " + handlerName);
						}

						Thread.currentThread();
						Thread.sleep(1000);

						// Example: old loggers [a, b] and new [b, c] reach this call with removals
						// [a], after the additions [c] were applied above.
						conn.invoke(getLogConfigModel().getConfigLoggingServiceObjectName(), "removeHandlerFromLoggers",
								new Object[] { removeLoggersStrArray, handlerName }, new String[] { "[Ljava.lang.String;",
										"java.lang.String" });
					}

					endTime = System.currentTimeMillis();

					if (m_log.isFineEnabled())
					{
						m_log.fine("remove quick trace handler from loggers took: " + (endTime - beginTime) + "ms");
					}
				}

				getLogConfigModel().publishProgressMessage(handlerLoggerAssocPostEdit, messageStoreId,
						-12345, -12345);
			}

			if ((handlerCompositeData != null) || (loggerAssocList != null) && (loggerAssocList.size() > 0))
			{
				// Saving happens once, after every handler and logger change; the final message
				// carries 103, 11, whereas the failure path sends 103, 12.
				getLogConfigModel().invokeSaveIfNeeded(conn);
				getLogConfigModel().publishProgressMessage(m_bundle.getString("UPDATE_QUICKTRACE_HANDLER_STEP_POST_SAVE"),
						messageStoreId, 103, 11);

				if (m_log.isFinestEnabled())
				{
					m_log.finest("save quick trace handler data ended");
				}

				endTotalTime = System.currentTimeMillis();

				if (m_log.isFineEnabled())
				{
					m_log.fine("save quick trace handler data took: " + (endTotalTime - beginTotalTime) + "ms");
				}
			}
		}
		catch (Exception e)
		{
			// Any exception from the steps above is turned into a detail message, published,
			// followed by the error step, and logged at severe level; the exception is not
			// rethrown.
			Object[] args = new Object[] { getLogConfigModel().getExceptionMessage(e) };
			String emErrorDetailMsg = MessageFormat.format(m_bundle.getString("UPDATE_QUICKTRACE_HANDLER_FAILED_DETAILED_MSG"),
					args);
			getLogConfigModel().publishProgressMessage(emErrorDetailMsg, messageStoreId, -12345,
					-12345);

			getLogConfigModel().publishProgressMessage(m_bundle.getString("UPDATE_QUICKTRACE_HANDLER_ERROR"),
					messageStoreId, 103, 12);

			m_log.severe("Failed to save the quick trace handler data", e);
		}
	}

	/**
	 * Returns [properties to write, keys to remove], or null for null data or, when the flag is
	 * true, when quickTraceHandlerDataModified reports no change.
	 */
	private ArrayList<Properties> getQuickTraceHandlerProp(QuickTraceHandlerData handlerData, boolean checkIfHandlerDataModified)
	{
		if (handlerData == null)
		{
			return null;
		}

		if (checkIfHandlerDataModified && !quickTraceHandlerDataModified(handlerData))
		{
			return null;
		}

		Properties addProp = new Properties();
		Properties removeProp = new Properties();
		ArrayList<Properties> propList = new ArrayList<Properties>();

		String propName = null;
		String propValue = null;

		// Properties.setProperty rejects null values, so the mode and the old properties object
		// must be non-null before saving.
		propName = QUICKTRACE_HANDLER_MODE_PROP_NAME;
		propValue = handlerData.getMode();
		addProp.setProperty(propName, propValue);

		propName = QUICKTRACE_HANDLER_BUFFER_SIZE_PROP_NAME;
		// Numbers and flags are written as strings; bufferSize 1048576 becomes "1048576", a false
		// flag becomes "false".
		propValue = handlerData.getBufferSize() + "";
		addProp.setProperty(propName, propValue);

		propName = QUICKTRACE_HANDLER_MAX_FIELD_LEN_PROP_NAME;
		propValue = handlerData.getMaxFieldLength() + "";
		addProp.setProperty(propName, propValue);

		propName = QUICKTRACE_HANDLER_USE_LOGGING_CONTEXT_PROP_NAME;
		propValue = handlerData.isUseLoggingContext() + "";
		addProp.setProperty(propName, propValue);

		propName = QUICKTRACE_HANDLER_USE_THREAD_PROP_NAME;
		propValue = handlerData.isUseThreadName() + "";
		addProp.setProperty(propName, propValue);

		propName = QUICKTRACE_HANDLER_USE_SOURCE_CLASS_AND_METHOD_PROP_NAME;
		propValue = handlerData.isUseSourceClassAndMethod() + "";
		addProp.setProperty(propName, propValue);

		propName = QUICKTRACE_HANDLER_DMS_METRICS_PROP_NAME;
		propValue = handlerData.isEnableDMSMetrics() + "";
		addProp.setProperty(propName, propValue);

		propName = QUICKTRACE_HANDLER_USE_REAL_THREAD_ID_PROP_NAME;
		propValue = handlerData.isUseRealThreadId() + "";
		addProp.setProperty(propName, propValue);

		propName = QUICKTRACE_HANDLER_INCLUDE_MESSAGE_ARGUMENTS_PROP_NAME;
		propValue = handlerData.isIncludeMessageArguments() + "";
		addProp.setProperty(propName, propValue);

		propName = QUICKTRACE_HANDLER_USE_DEFAULT_ARGUMENTS_PROP_NAME;
		propValue = handlerData.isUseDefaultAttributes() + "";
		addProp.setProperty(propName, propValue);

		propName = QUICKTRACE_HANDLER_ENABLE_USER_BUFFER_PROP_NAME;
		propValue = handlerData.isEnableUserBuffers() + "";
		addProp.setProperty(propName, propValue);

		propName = QUICKTRACE_HANDLER_FLUSH_ON_DUMP_PROP_NAME;
		propValue = handlerData.isFlushOnDump() + "";
		addProp.setProperty(propName, propValue);

		// A non-blank value is written; a blank one is marked for removal only if the old
		// properties held the key, otherwise the key appears in neither list.
		propName = QUICKTRACE_HANDLER_SUPPL_ATTRS_PROP_NAME;
		propValue = handlerData.getSupplementalAttributes();
		if ((propValue != null) && (propValue.trim().length() > 0))
		{
			addProp.setProperty(propName, propValue);
		}
		else
		{
			if (handlerData.getOldHandlerPropertiesObj().containsKey(QUICKTRACE_HANDLER_SUPPL_ATTRS_PROP_NAME))
			{
				removeProp.setProperty(propName, "");
			}
		}

		propName = QUICKTRACE_HANDLER_RESERVE_BUFFER_USER_IDs_PROP_NAME;
		propValue = handlerData.getReserveBufferUserIDs();
		if ((propValue != null) && (propValue.trim().length() > 0))
		{
			addProp.setProperty(propName, propValue);
		}
		else
		{
			if (handlerData.getOldHandlerPropertiesObj().containsKey(QUICKTRACE_HANDLER_RESERVE_BUFFER_USER_IDs_PROP_NAME))
			{
				removeProp.setProperty(propName, "");
			}
		}

		propName = QUICKTRACE_HANDLER_USE_DEFAULT_ARGUMENTS_PROP_NAME;
		propValue = handlerData.isUseDefaultAttributes() + "";
		addProp.setProperty(propName, propValue);

		// carry over the remaining original handler properties
		Properties tempProp = new Properties();
		// Old keys not handled above are carried over unchanged, so properties this class does not
		// know survive a save, while cleared keys do not.
		Enumeration e = handlerData.getOldHandlerPropertiesObj().propertyNames();
		while (e.hasMoreElements())
		{
			String propertyName = (String) (e.nextElement());
			String propertyValue = handlerData.getOldHandlerPropertiesObj().getProperty(propertyName);

			// Example: old {mode=x, custom=y, supplementalAttributes=a} with supplemental
			// attributes cleared gives custom=y in the add set and supplementalAttributes in the
			// remove set.
			if ((!addProp.containsKey(propertyName)) && (!removeProp.containsKey(propertyName)))
			{
				tempProp.setProperty(propertyName, propertyValue);
			}

		}

		if (tempProp.size() > 0)
		{
			addProp.putAll(tempProp);
		}

		// Element order is fixed: the caller reads index 0 as the properties to send.
		propList.add(addProp);
		propList.add(removeProp);

		return propList;
	}

	private boolean quickTraceHandlerDataModified(QuickTraceHandlerData handlerData)
	{
		if (handlerData == null)
		{
			return false;
		}

		// Need to implement
		return false;
	}

	/**
	 * Returns [loggers to add, loggers to remove] by comparing the edited list with the model's
	 * map, or null when nothing differs; for example old [a, b] and new [b, c] give [[c], [a]].
	 */
	private ArrayList<ArrayList<String>> getLoggerAssocList(QuickTraceHandlerData handlerData)
	{
		if (handlerData == null)
		{
			return null;
		}

		ArrayList<String> oldLoggers = getLogConfigModel().getHandlerLoggersMap().get(handlerData.getHandlerName());

		// The associated loggers must be an ArrayList, or this cast throws ClassCastException.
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

		// Membership uses contains, so a logger listed twice in the new list and absent from the
		// old one is added twice.
		for (String logger : currentLoggers)
		{
			if (!oldLoggers.contains(logger))
			{
				addLoggers.add(logger);
			}
		}

		for (String logger : oldLoggers)
		{
			if (!currentLoggers.contains(logger))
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
	 * Builds the HandlerInfo open type with seven string items plus an array of name/value
	 * Properties composites, and fills it positionally from the arguments; returns null for a
	 * blank name.
	 */
	private CompositeData toCompositeData(String handlerName, String handlerClass, String handlerLevel, String handlerErrorManager,
			String handlerFilter, String handlerFormatter, String handlerEncoding, Properties handlerProperties)
			throws OpenDataException
	{
		if ((handlerName == null) || (handlerName.trim().length() == 0))
		{
			return null;
		}

		// Create Properties composite data type.
		// Name of this type is "Properties".
		// Each such composite data has two string elements
		// - prpertyName
		// - prpertyValue
		CompositeType propertyType = new CompositeType("Properties", "Properties", LogConfigModel.PROP_ITEM_NAMES,
				LogConfigModel.PROP_ITEM_NAMES, new OpenType[] { SimpleType.STRING, SimpleType.STRING, });

		// Create HandlerInfo composite data type.
		// Name of this type is "HandlerInfo".
		// Each such composite data element has the following elements.
		// - name
		// - className
		// - level
		// - errorManager
		// - filter
		// - formatter
		// - encoding
		// - properties [Array of properties]
		CompositeType handlerType = new CompositeType("HandlerInfo", "HandlerInfo", LogConfigModel.HANDLER_ITEM_NAMES,
				LogConfigModel.HANDLER_ITEM_NAMES, new OpenType[] { SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
						SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
						new ArrayType<CompositeData>(1, propertyType) });

		// get quick trace handler properties as composite data array from Properties object.
		CompositeData[] propertiesData = new CompositeData[handlerProperties.size()];

		// Iterates only the object's own entries, not a defaults chain; every key and value must
		// be a String, or CompositeDataSupport throws OpenDataException.
		int i = 0;
		for (Map.Entry<Object, Object> entry : handlerProperties.entrySet())
		{
			// Key then value are placed in the positions given by LogConfigModel.PROP_ITEM_NAMES.
			propertiesData[i++] = new CompositeDataSupport(propertyType, LogConfigModel.PROP_ITEM_NAMES, new Object[] { entry.getKey(),
					entry.getValue() });
		}

		// now get OPEN composite data type for quick trace handler by attaching
		// the CompositeData, obtained above, to 'properties' item of the above
		// quick trace handler composite data.

		CompositeData handlerData = new CompositeDataSupport(handlerType, LogConfigModel.HANDLER_ITEM_NAMES, new Object[] { handlerName,
				handlerClass, handlerLevel, handlerErrorManager, handlerFilter, handlerFormatter, handlerEncoding, propertiesData });

		// The values were passed in the positions of LogConfigModel.HANDLER_ITEM_NAMES, with the
		// properties array last.
		return handlerData;
	}

}
