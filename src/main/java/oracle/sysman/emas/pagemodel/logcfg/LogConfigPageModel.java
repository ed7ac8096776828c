package oracle.sysman.emas.pagemodel.logcfg;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ELException;
import javax.el.MethodExpression;
import javax.faces.component.NamingContainer;
import javax.faces.context.FacesContext;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularDataSupport;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.TargetRoleDescription;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnection;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.logcfg.HandlerData;
import oracle.sysman.emas.model.logcfg.LogConfigModel;
import oracle.sysman.emas.model.logcfg.LoggerData;
import oracle.sysman.emas.model.logcfg.registration.LogCfgTargetCustomizationData;
import oracle.sysman.emas.rsc.logcfg.LogConfigMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Page model class for Log Configuration page.
 */
public class LogConfigPageModel extends EMASObject implements TemplateModelCustomization {
	
	public static final String BEAN_NAME = "viewScope.emas_pagemodel_logcfg_LogConfigPageModel";
	private static Logger m_log = Logger.getLogger("oracle.sysman.emas.pagemodel.logcfg.LogConfigPageModel", "oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");
	private ResourceBundle m_bundle = ResourceBundle.getBundle(LogConfigMsg.class.getName(), getLocale());
	private String m_searchValue = "";
	private boolean m_runtimeLoggersChecked = true;
	private boolean m_persistLogLevelsChecked = false;
	private List<LoggerData> m_loggerData = null;
	private List<LabelValuePair> m_loggerLevelData = new ArrayList<LabelValuePair>();
	private List<LabelValuePair> m_rootLoggerLevelData = new ArrayList<LabelValuePair>();
	private List<LabelValuePair> m_handlerLoggerLevelData = new ArrayList<LabelValuePair>();
	private List<LabelValuePair> m_useSourceClassAndMethodLoggerLevelData = new ArrayList<LabelValuePair>();
	private List<LabelValuePair> m_rotationFrequencyUnitsData = new ArrayList<LabelValuePair>();
	private List<LabelValuePair> m_retentionPeriodUnitsData = new ArrayList<LabelValuePair>();
	private static final String TEMPLATE_NAME = "emT";
	private static final String LOGGER_TABLE_NAME = "lTT";
	private boolean m_singleHandlerForLoggers = false;
	private boolean m_renderHandlers = true;
	private HashMap<String, HandlerData> m_handlerDataMap = new HashMap<String, HandlerData>();
	private String m_selectedHandlerName = "";
	private HandlerData m_selectedHandlerData;
	private ArrayList<HandlerData> m_handlerData = new ArrayList<HandlerData>();
	private List<LabelValuePair> m_handlerNameData = new ArrayList<LabelValuePair>();
	private List<LabelValuePair> m_logFileFormatData = new ArrayList<LabelValuePair>();
	private CompositeData[] m_effectiveODLHandlerPathsMap = null;
	private String m_specifyLoggersList = "";
	private String m_specifyLoggersListLogLevel = "";
	private String m_selectedTab;
	private static String TAB_LOGGERS = "tabLoggers";
	private static String TAB_HANDLERS = "tabHandlers";
	private boolean m_showLoggersTab = true;
	private boolean m_showHandlersTab = false;
	private String m_previousSelectedHandler = "";
	private String m_selectedHandler = "";
	private String m_selectedLoggerType;
	private static String LOGGER_TYPE_RUNTIME = "runtimeLoggers";
	private static String LOGGER_TYPE_PERSISTENT = "persistentLoggers";
	private List<LabelValuePair> m_loggerTypeData = new ArrayList<LabelValuePair>();
	private boolean m_singleHandlerClass = true;
	private ArrayList<LabelValuePair> m_handlerClassTypeData = new ArrayList<LabelValuePair>();
	public static final String HANDLER_MODE_CREATE = "CREATE";
	public static final String HANDLER_MODE_CREATELIKE = "CREATELIKE";
	public static final String HANDLER_MODE_EDIT = "EDIT";
	public static final String HANDLER_MODE_VIEW = "VIEW";
	public static final String HANDLER_MODE_DELETE = "DELETE";
	private String handlerMode = HANDLER_MODE_CREATE;
	private HandlerData m_odlHandlerDialogData;
	private String m_selectedHandlerClassType;
	private String m_selectedLoggerCategory = "all";
	private List<LabelValuePair> m_loggerCategoryData = new ArrayList<LabelValuePair>();
	public static String ODL_HANDLER_CLASS_NAME = "oracle.core.ojdl.logging.ODLHandlerFactory";
	private static String CONSOLE_HANDLER_CLASS_NAME = "java.util.logging.ConsoleHandler";
	public static final String EMPTY_LOG_LEVEL = "";
	boolean ismBeanInvocationFailed=false;
	public static final String CHECK_TARGET_STATUS_REPO = "select status.availability_status_code from " + "mgmt_targets targets " + ",mgmt$availability_current status "
			+ "where targets.target_name =? and  targets.target_type =? and " + "  targets.target_guid = status.target_guid";
	private QuickTraceConfigPageModel m_quickTraceConfigPageModel = null;
	/**
	 * Sorts by label with String.compareTo, so uppercase names come before lowercase; a null label
	 * throws.
	 */
	private Comparator<Object> m_handlerNameComparator = new Comparator<Object>() {
		@Override
		public int compare(Object o1, Object o2) {
			LabelValuePair lvp1 = (LabelValuePair) o1;
			LabelValuePair lvp2 = (LabelValuePair) o2;
			String name1 = lvp1.getLabel();
			String name2 = lvp2.getLabel();

			return name1.compareTo(name2);
		}
	};
	private org.apache.myfaces.trinidad.model.TreeModel _treeModel;

	@Override
	public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel) {
		return pageTemplateModel;
	}

	@Override
	public void initializeData() {
		super.initializeData();
		if (m_log.isFinestEnabled()) {
			m_log.finest("LogConfigPageModel.initializeData: after super.initializeData()");
		}
		initData();
	}

	/**
	 * Initializes the data.
	 */
	public void initData() {
		LabelValuePair labelValuePair = new LabelValuePair();

		/* Check if the target is down and execute the check status method for if target is down. */
		getModel().setTargetStatusUp(checkTargetStatus());

		// A missing JRF template is an error page, while the two later cases only skip loading and
		// let isRenderUI hide the page.
		if (!getModel().isJrfTemplateEnabled()) {
			if (m_log.isFinestEnabled()) {
				m_log.finest("JRF template has not been enabled to this server or to the server hosting this application. So, returning ...");
			}

			LocalizedMessage lm = new LocalizedMessage(LogConfigMsg.class.getName(), "PAGE_NOT_SUPPORTED", new String[] { getTargetName(),
					TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType()) });
			throw new EMApplicationException(MessageType.ERROR, lm, lm);

		} else if (!getModel().isOpmnManagedComponentUsingRootProxyMbeanStatusUp()) {

			if (m_log.isFinestEnabled()) {
				m_log.finest("This target is an OPMN managed component using root proxy mbean and the component is down. So, returning ...");
			}
			return;

		} else if (getModel().getCustomizationData() != null && getModel().getCustomizationData().isCheckStatusForPersistentLoggers()
				&& getModel().getCustomizationData().isCheckStatusForHandlers() && !getModel().isTargetStatusUp()) {

			if (m_log.isFinestEnabled()) {
				m_log.finest("This target is an down, status needs to be checked for both persistent loggers and handlers. So, returning ...");
			}
			return;
		}
		
		/* Loading descriptions of ODL log levels to dropdown menus. */
		initLoggerLevelData();
		initRootLoggerLevelData();
		initHandlerLoggerLevelData();
		initUseSourceClassAndMethodLoggerLevelData();
		initLogFileFormatData();
		initRotationFrequencyUnitsData();
		initRetentionPeriodUnitsData();
		initLoggerTypeData();
		initLoggerCategoryData();
		m_searchValue = "";
		m_runtimeLoggersChecked = true;
		m_persistLogLevelsChecked = false;
		m_selectedTab = TAB_LOGGERS;
		m_showLoggersTab = true;
		m_showHandlersTab = false;
		getQuickTraceConfigPageModel().setShowQuickTraceTab(false);
		m_selectedLoggerType = LOGGER_TYPE_RUNTIME;
		m_selectedLoggerCategory = "all";
		m_specifyLoggersList = "";

		if (getModel() != null) {
			if (m_log.isFinestEnabled()) {
				m_log.finest("getting the logger data from model object");
			}
			
			// If runtime loggers are disabled, show the persistent loggers
			if(getModel().getCustomizationData() != null && getModel().getCustomizationData().isDisableRuntimeLoggers() == true)
			{
				m_selectedLoggerType = LOGGER_TYPE_PERSISTENT;
			}
			
			
			/* Set the component specific definitions to page model from abstract model. */
			m_loggerData = getModel().getLoggerData("", m_runtimeLoggersChecked);
			processRootLogger(m_loggerData);
			// Clearing the cached tree makes getTreeLoggerData rebuild it from the new list and
			// collapse disclosed rows.
			_treeModel = null;
			m_specifyLoggersListLogLevel = getModel().getDefaultLogLevel();
			m_handlerDataMap = getModel().getHandlerData();

			/* Process the handler information. */

			m_handlerNameData = new ArrayList<LabelValuePair>();

			for (String key : m_handlerDataMap.keySet()) {
				labelValuePair = new LabelValuePair();
				labelValuePair.setLabel(key);
				labelValuePair.setValue(key);
				m_handlerNameData.add(labelValuePair);

			}

			Collections.sort(m_handlerNameData, m_handlerNameComparator);

			m_handlerData = new ArrayList<HandlerData>();
			ArrayList<String> handlerClassNames = new ArrayList<String>();
			boolean isLinkEnabled=false;
			// Computed once before the loop; it checks target status a second time and may set the
			// MBean failure flag read by isLinkEnabled.
			HashMap<String,String> absPathMap=getAbsLogPathMap();
			// Handlers are walked in sorted name order, so m_handlerData and the class type list
			// follow that order, and class types appear in the order of first use.
			for (LabelValuePair handler : m_handlerNameData) {
				String handlerName = handler.getValue();
				HandlerData handlerData = m_handlerDataMap.get(handlerName);
				// The absolute path must be set before isLinkEnabled, which reads it back from the
				// handler.
				handlerData.setAbsLogPath(absPathMap.get(handlerName));
				try {
					// When the check throws, the link is disabled for this handler.
					isLinkEnabled=isLinkEnabled(handlerData);
				} catch (TargetException e) {
					isLinkEnabled=false;
					m_log.warning("Exception occured: ",e);
				}
				handlerData.setLogFileLinkEnabled(isLinkEnabled);
				m_handlerData.add(handlerData);
				String handlerClass = handlerData.getHandlerClass();
				if (!handlerClassNames.contains(handlerClass)) {
					handlerClassNames.add(handlerClass);
				}
			}
			m_handlerClassTypeData.clear();
			for (String handlerClassName : handlerClassNames) {
				LabelValuePair item = new LabelValuePair();
				item.setLabel(handlerClassName);
				item.setValue(handlerClassName);
				m_handlerClassTypeData.add(item);
			}

			
			// Quick trace data is loaded only for WebLogic server targets.
			if(getTargetType().equals("weblogic_j2eeserver"))
       		{
				getQuickTraceConfigPageModel().initData();
				
			}	
		} else {
			if (m_log.isFinestEnabled()) {
				m_log.finest("the LogConfigModel object is null");
			}
		}
	}

	/**
	 * Searches for the loggers with the names matching the searchValue.
	 */
	public void processSearch() {

		if (m_log.isFinestEnabled()) {
			m_log.finest("searching the loggers for the pattern: " + m_searchValue);
		}

		boolean runtime = true;

		// A logger type other than persistent, including an unknown one, searches runtime loggers;
		// a null type throws here.
		if (m_selectedLoggerType.equals(LOGGER_TYPE_PERSISTENT)) {
			runtime = false;
		}

		m_loggerData = getModel().getLoggerData(m_searchValue, m_selectedLoggerCategory, runtime);
		processRootLogger(m_loggerData);
		_treeModel = null;
	}

	/**
	 * Returns tree model containing log configuration data.
	 * 
	 * @return tree model containing log configuration data.
	 */
	public org.apache.myfaces.trinidad.model.TreeModel getTreeLoggerData() {

		int treeRowCount = 0;

		// The tree is built lazily and cached; every method that replaces m_loggerData sets
		// _treeModel to null so the next render picks it up.
		if (_treeModel == null) {
			_treeModel = new ChildPropertyTreeModel(m_loggerData, "childLoggers");
			treeRowCount = _treeModel.getRowCount();

			/* Clear the current disclosed rows. */
			RichTreeTable treeTable = ((RichTreeTable) AdfUtil.findComponent(TEMPLATE_NAME + NamingContainer.SEPARATOR_CHAR + LOGGER_TABLE_NAME));
			if (treeTable != null) {
				RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
				if (currentDisclosedRowKeySet != null) {
					currentDisclosedRowKeySet.clear();
				}
			}
		}

		return _treeModel;
	}

	/**
	 * Refreshes and retrieves the logger data for the newly selected logger type name.
	 * 
	 * @param oldLoggerTypeName name of the old logger type.
	 * @param newLoggerTypeName name of the new logger type.
	 */
	public void refreshLoggerTypeData(String oldLoggerTypeName, String newLoggerTypeName) {

		if (m_log.isFinestEnabled()) {
			m_log.finest("old logger type name: " + oldLoggerTypeName + ", new logger type name: " + newLoggerTypeName + ", selected logger type name: "
					+ m_selectedLoggerType);
		}

		// Null, blank or unrecognised type names all fall back to runtime loggers.
		if (newLoggerTypeName == null || newLoggerTypeName.trim().length() == 0) {
			newLoggerTypeName = LOGGER_TYPE_RUNTIME;
		}

		if (newLoggerTypeName.equals(LOGGER_TYPE_RUNTIME) || newLoggerTypeName.equals(LOGGER_TYPE_PERSISTENT)) {
		} else {

			if (m_log.isFinestEnabled()) {
				m_log.finest("invalid logger type name: " + newLoggerTypeName + ". defaulting to runtime logger type");
			}

			newLoggerTypeName = LOGGER_TYPE_RUNTIME;
		}

		m_selectedLoggerType = newLoggerTypeName;

		/* Reset the search value, persist logger levels checkbox and the configured loggers data. */
		m_searchValue = "";
		m_persistLogLevelsChecked = false;
		m_specifyLoggersList = "";

		/* Refresh the logger data. */
		boolean runtime = true;

		if (newLoggerTypeName.equals(LOGGER_TYPE_PERSISTENT)) {
			runtime = false;
		}

		m_loggerData = getModel().getLoggerData("", runtime);
		processRootLogger(m_loggerData);
		_treeModel = null;
	}

	/**
	 * Persists the log level changes to the configuration file.
	 * 
	 * @return ProgressRegionParam instance.
	 */
	public ProgressRegionParam saveLoggerData() {

		boolean runtime = true;
		if (m_selectedLoggerType.equals(LOGGER_TYPE_PERSISTENT)) {
			runtime = false;
		}

		// The message store id ties the queued background save to the progress region returned
		// below.
		String messageStoreId = MessageStore.getInstance().register("save_log_levels", getCurrentUser());
		WorkWrapper wrapper = new WorkWrapper();
		wrapper.setProcessingObject(getModel());
		wrapper.setMethod("saveLoggerData");
		// Argument types must match the model's saveLoggerData signature exactly, since the work
		// item invokes it by name.
		wrapper.setArgTypes(new Class[] { List.class, boolean.class, boolean.class, String.class, String.class, String.class, MBeanServerConnection.class });
		wrapper.setArgs(new Object[] { m_loggerData, runtime, m_persistLogLevelsChecked, m_specifyLoggersList, m_specifyLoggersListLogLevel, messageStoreId,
				getModel().getMasConn() });
		WorkManager.getInstance().addWork(wrapper);

		ProgressRegionParam param = new ProgressRegionParam();
		param.setMessageStoreId(messageStoreId);
		param.setTaskName(m_bundle.getString("UPDATE_LOG_LEVELS_TASK_NAME"));
		param.setCancelButtonVisible(false);
		param.setDisplayAllProgressTexts(true);
		return param;
	}

	/**
	 * Check if logger data is modified.
	 * 
	 * @return true if modified, false otherwise.
	 */
	public boolean loggerDataModified() {

		boolean runtime = true;

		if (m_selectedLoggerType.equals(LOGGER_TYPE_PERSISTENT)) {
			runtime = false;
		}

		return getModel().loggerDataModified(m_loggerData, runtime, m_specifyLoggersList, m_specifyLoggersListLogLevel);
	}

	/**
	 * Check if root logger level has been modified.
	 * 
	 * @return true if modified, false otherwise.
	 */
	public boolean rootLoggerLevelModified() {

		return getModel().rootLoggerLevelModified(m_loggerData);
	}

	/**
	 * Persists the handler to the configuration file.
	 * 
	 * @return ProgressRegionParam instance.
	 */
	public ProgressRegionParam saveHandlerData() {

		// Any mode other than EDIT, including CREATELIKE, is saved as create (0); EDIT maps to 1.
		int mode = 0; // create mode
		// With no dialog data the task title is formatted with an empty name, while the null
		// dialog data is still passed to the save.
		Object[] handlerName = { m_odlHandlerDialogData == null ? "" : m_odlHandlerDialogData.getHandlerName() };
		String taskName = MessageFormat.format(m_bundle.getString("CREATE_LOG_FILE_CONFIG_TASK_NAME"), handlerName);

		if (handlerMode.equals(HANDLER_MODE_EDIT)) {
			mode = 1; // edit mode
			taskName = MessageFormat.format(m_bundle.getString("EDIT_LOG_FILE_CONFIG_TASK_NAME"), handlerName);
		}

		String messageStoreId = MessageStore.getInstance().register("save_handler", getCurrentUser());
		WorkWrapper wrapper = new WorkWrapper();
		wrapper.setProcessingObject(getModel());
		wrapper.setMethod("saveHandlerData");
		wrapper.setArgTypes(new Class[] { HandlerData.class, int.class, String.class, MBeanServerConnection.class });
		wrapper.setArgs(new Object[] { m_odlHandlerDialogData, mode, messageStoreId, getModel().getMasConn() });
		WorkManager.getInstance().addWork(wrapper);

		ProgressRegionParam param = new ProgressRegionParam();
		param.setMessageStoreId(messageStoreId);
		param.setTaskName(taskName);
		param.setCancelButtonVisible(false);
		param.setDisplayAllProgressTexts(true);
		return param;
	}

	/**
	 * Sets the m_selectedHandler and selects the handler in the handler table.
	 * 
	 * @param selectedHandler the handler selected in the handler table.
	 * @param updateTableModel if true, updates the table model, overwise doesn't. If true, this method is called via an EL action method that is called on change of a checkbox label in the Handler table. If
	 *            false, this method is called via an EL method that is called on change of value of dropdowns in the Handlers tab.
	 */
	public void updateSelectedHandler(String selectedHandler, boolean updateTableModel) {

		if (selectedHandler == null) {
			selectedHandler = "";
		}

		m_selectedHandler = selectedHandler;

		// The previous selection is updated only after table flags change, so a repeat call with
		// the same name does nothing.
		if (m_previousSelectedHandler.equals(m_selectedHandler)) {
			/* Nothing to change. */
			return;
		}

		if (updateTableModel) {
			/* Deselect the previously selected handler. */
			for (HandlerData handler : m_handlerData) {
				String handlerName = handler.getHandlerName();

				if (handlerName.equals(m_previousSelectedHandler)) {
					handler.setSelected(false);
					break;
				}
			}

			/* Select the currently selected handler. */
			for (HandlerData handler : m_handlerData) {
				String handlerName = handler.getHandlerName();

				if (handlerName.equals(m_selectedHandler)) {
					handler.setSelected(true);
					break;
				}
			}
		}

		m_previousSelectedHandler = m_selectedHandler;
	}

	/**
	 * Updates the old logger category name to with the new logger category name.
	 * 
	 * @param oldCategoryName old logger category name.
	 * @param newCategoryName new logger category name.
	 */
	public void updateLoggerCategoryName(String oldCategoryName, String newCategoryName) {

		// Null and blank names are treated as equal to "", so switching between them is not a
		// change.
		if (oldCategoryName == null || oldCategoryName.trim().length() == 0) {
			oldCategoryName = "";
		}

		if (newCategoryName == null || newCategoryName.trim().length() == 0) {
			newCategoryName = "";
		}

		if (oldCategoryName.equals(newCategoryName)) {
			/* Nothing to change. */
			return;
		}

		this.setSelectedLoggerCategory(newCategoryName);
	}

	/**
	 * Initializes the handler dialog data to default values for create handler mode.
	 */
	public void initCreateHandlerData() {

		m_odlHandlerDialogData = new HandlerData();
		Properties odlHandlerProperties = new Properties();
		odlHandlerProperties.put("format", "ODL-Text"); // set the default to ODL-Text

		String handlerName = "";
		String odlHandlerClass = ODL_HANDLER_CLASS_NAME;
		String logPath = "";
		String retentionPeriodMinutes = "";
		String rotationFreqMinutes = "";
		String maxLogSize = "";
		String maxFileSize = "";
		ArrayList<String> handlerLoggers = new ArrayList<String>();
		// The HandlerData created above is replaced by the one the model builds; the ODL-Text
		// format default goes in through the properties.
		m_odlHandlerDialogData = getModel().createHandlerDataObj(handlerName, odlHandlerClass, logPath, retentionPeriodMinutes, rotationFreqMinutes, maxLogSize,
				maxFileSize, handlerLoggers, odlHandlerProperties);

		m_selectedHandlerClassType = odlHandlerClass;
	}

	/**
	 * Initializes the handler dialog data for edit handler mode.
	 */
	public void initEditHandlerData() {

		// m_selectedHandler must name an existing handler; an unknown name makes the map return
		// null and this throws.
		HandlerData handlerData = m_handlerDataMap.get(m_selectedHandler);
		m_odlHandlerDialogData = new HandlerData();
		// The dialog edits the map's own instance, not a copy, so changes show in the handler
		// table before they are saved.
		m_odlHandlerDialogData = handlerData;
		m_selectedHandlerClassType = handlerData.getHandlerClass();
	}

	/**
	 * Initializes the handler dialog data for create like handler mode.
	 */
	public void initCreateLikeHandlerData() {

		HandlerData handlerData = m_handlerDataMap.get(m_selectedHandler);

		// A clone is used so clearing the name and old properties doesn't alter the handler being
		// copied.
		m_odlHandlerDialogData = handlerData.clone();
		m_odlHandlerDialogData.setHandlerName("");
		// Empty old properties make the copy save as a new handler with nothing to compare
		// against.
		m_odlHandlerDialogData.setOldHandlerPropertiesObj(new Properties());
		m_selectedHandlerClassType = handlerData.getHandlerClass();
	}

	/**
	 * Initializes the handler dialog data for view handler mode.
	 */
	public void initViewHandlerData() {

		HandlerData handlerData = m_handlerDataMap.get(m_selectedHandler);
		m_odlHandlerDialogData = new HandlerData();
		// The shared instance is reformatted in place, so viewing a handler also rewrites its
		// stored size and period strings.
		m_odlHandlerDialogData = handlerData;
		m_odlHandlerDialogData.setMaxFileSize(formatDecimalValue(handlerData.getMaxFileSize(), getLocale()));
		m_odlHandlerDialogData.setMaxLogSize(formatDecimalValue(handlerData.getMaxLogSize(), getLocale()));
		m_odlHandlerDialogData.setRetentionPeriodMinutes(formatDecimalValue(handlerData.getRetentionPeriodMinutes(), getLocale()));
		m_odlHandlerDialogData.setRotationFrequencyMinutes(formatDecimalValue(handlerData.getRotationFrequencyMinutes(), getLocale()));
		m_selectedHandlerClassType = handlerData.getHandlerClass();
	}

	/**
	 * This method converts the input decimalValue String to decimal string in Java
	 * 
	 * @param decimalValue value to be converted
	 * @param locale Locale object for converting to string (e.g. if locale is French, 1,234.7 would be returned as 1.234,7)
	 * @return the formatted value, or an empty string if the input is null or empty
	 */
	public static String formatDecimalValue(String decimalValue, Locale locale) {
		if (decimalValue == null || decimalValue.length() == 0) {
			return "";
		}

		// Throws NumberFormatException for non-numeric text; only null or empty input is mapped to
		// "".
		double number = Double.parseDouble(decimalValue);
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(locale);
		// Always exactly one decimal with at least one integer digit: "1234.56" becomes "1234.6"
		// in an English locale, with no grouping.
		df.applyPattern("##0.0");

		return df.format(number);
	}


	/**
	 * Initializes the logger level data.
	 */
	private void initLoggerLevelData() {
		m_loggerLevelData = new ArrayList<LabelValuePair>();
		createLoggerLevelData(m_loggerLevelData, true, false, false);
	}

	/**
	 * Initializes the root logger level data.
	 */
	private void initRootLoggerLevelData() {
		m_rootLoggerLevelData = new ArrayList<LabelValuePair>();
		createLoggerLevelData(m_rootLoggerLevelData, false, false, false);
	}

	/**
	 * Initializes the handler logger level data.
	 */
	private void initHandlerLoggerLevelData() {
		m_handlerLoggerLevelData = new ArrayList<LabelValuePair>();
		createLoggerLevelData(m_handlerLoggerLevelData, false, false, false);
	}

	/**
	 * Initializes the use source class and method logger level data.
	 */
	private void initUseSourceClassAndMethodLoggerLevelData() {
		m_useSourceClassAndMethodLoggerLevelData = new ArrayList<LabelValuePair>();
		createLoggerLevelData(m_useSourceClassAndMethodLoggerLevelData, false, true, true);
	}

	/**
	 * Initializes the log file format data.
	 */
	private void initLogFileFormatData() {
		m_logFileFormatData = new ArrayList<LabelValuePair>();
		LabelValuePair labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOG_FILE_FORMAT_ODL_TEXT"));
		labelValuePair.setValue("ODL-Text");
		m_logFileFormatData.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOG_FILE_FORMAT_ODL_XML"));
		labelValuePair.setValue("ODL-XML");
		m_logFileFormatData.add(labelValuePair);
	}

	/**
	 * Initializes the rotation frequency unit data.
	 */
	private void initRotationFrequencyUnitsData() {

		m_rotationFrequencyUnitsData = new ArrayList<LabelValuePair>();
		LabelValuePair labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("HOURLY"));
		labelValuePair.setValue("hourly");
		m_rotationFrequencyUnitsData.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("DAILY"));
		labelValuePair.setValue("daily");
		m_rotationFrequencyUnitsData.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("WEEKLY"));
		labelValuePair.setValue("weekly");
		m_rotationFrequencyUnitsData.add(labelValuePair);
	}

	/**
	 * Initializes the retention period units data.
	 */
	private void initRetentionPeriodUnitsData() {

		m_retentionPeriodUnitsData = new ArrayList<LabelValuePair>();
		LabelValuePair labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("DAY"));
		labelValuePair.setValue("day");
		m_retentionPeriodUnitsData.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("WEEK"));
		labelValuePair.setValue("week");
		m_retentionPeriodUnitsData.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("MONTH"));
		labelValuePair.setValue("month");
		m_retentionPeriodUnitsData.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("YEAR"));
		labelValuePair.setValue("year");
		m_retentionPeriodUnitsData.add(labelValuePair);
	}

	/**
	 * Initializes the logger type data.
	 */
	private void initLoggerTypeData() {

		m_loggerTypeData = new ArrayList<LabelValuePair>();
		LabelValuePair labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("RUNTIME_LOGGERS"));
		labelValuePair.setValue(LOGGER_TYPE_RUNTIME);
		m_loggerTypeData.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("PERSISTENT_LOGGERS"));
		labelValuePair.setValue(LOGGER_TYPE_PERSISTENT);
		m_loggerTypeData.add(labelValuePair);
	}

	/**
	 * Initializes the logger category data.
	 */
	private void initLoggerCategoryData() {

		m_loggerCategoryData = new ArrayList<LabelValuePair>();

		/* "all" option. */
		LabelValuePair labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_ALL"));
		labelValuePair.setValue("all");
		m_loggerCategoryData.add(labelValuePair);

		/* ADF option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_ADF"));
		labelValuePair.setValue("adf");
		m_loggerCategoryData.add(labelValuePair);

		/* BAM option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_BAM"));
		labelValuePair.setValue("bam");
		m_loggerCategoryData.add(labelValuePair);

		/* Clustering option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_CLUSTERING"));
		labelValuePair.setValue("clustering");
		m_loggerCategoryData.add(labelValuePair);

		/* Database option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_DATABASE"));
		labelValuePair.setValue("database");
		m_loggerCategoryData.add(labelValuePair);

		/* Deployment option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_DEPLOYMENT"));
		labelValuePair.setValue("deployment");
		m_loggerCategoryData.add(labelValuePair);

		/* EM option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_EM"));
		labelValuePair.setValue("em");
		m_loggerCategoryData.add(labelValuePair);

		/* OC4J option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_OC4J"));
		labelValuePair.setValue("oc4j");
		m_loggerCategoryData.add(labelValuePair);

		/* Security JPS option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_SECURITY_JPS"));
		labelValuePair.setValue("sec_jps");
		m_loggerCategoryData.add(labelValuePair);

		/* Security Platform option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_SECURITY_PLATFORM"));
		labelValuePair.setValue("sec_platform");
		m_loggerCategoryData.add(labelValuePair);

		/* SOA Suite option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_SOA_SUITE"));
		labelValuePair.setValue("soa_suite");
		m_loggerCategoryData.add(labelValuePair);

		/* Spring option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_SPRING"));
		labelValuePair.setValue("spring");
		m_loggerCategoryData.add(labelValuePair);

		/* Toplink option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_TOPLINK"));
		labelValuePair.setValue("toplink");
		m_loggerCategoryData.add(labelValuePair);

		/* Transactions option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_TRANSACTIONS"));
		labelValuePair.setValue("transactions");
		m_loggerCategoryData.add(labelValuePair);

		/* Webcenter option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_WEBCENTER"));
		labelValuePair.setValue("webcenter");
		m_loggerCategoryData.add(labelValuePair);

		/* Webservices option. */
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel(m_bundle.getString("LOGGER_CATEGORY_LABEL_WEBSERVICES"));
		labelValuePair.setValue("webservices");
		m_loggerCategoryData.add(labelValuePair);
	}

	/**
	 * Creates the logger level data.
	 */
	private void createLoggerLevelData(List<LabelValuePair> data, boolean addInheritedLevel, boolean addAllLevel, boolean addNoneLevel) {

		LabelValuePair labelValuePair = new LabelValuePair();

		if (addNoneLevel) {
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(m_bundle.getString("NONE_LEVEL"));
			labelValuePair.setValue("NONE");
			data.add(labelValuePair);
		}

		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel("INCIDENT_ERROR:1 (SEVERE+100)");
		labelValuePair.setValue("INCIDENT_ERROR:1");
		data.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel("ERROR:1 (SEVERE)");
		labelValuePair.setValue("ERROR:1");
		data.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel("WARNING:1 (WARNING)");
		labelValuePair.setValue("WARNING:1");
		data.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel("NOTIFICATION:1 (INFO)");
		labelValuePair.setValue("NOTIFICATION:1");
		data.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel("NOTIFICATION:16 (CONFIG)");
		labelValuePair.setValue("NOTIFICATION:16");
		data.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel("NOTIFICATION:32");
		labelValuePair.setValue("NOTIFICATION:32");
		data.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel("TRACE:1 (FINE)");
		labelValuePair.setValue("TRACE:1");
		data.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel("TRACE:16 (FINER)");
		labelValuePair.setValue("TRACE:16");
		data.add(labelValuePair);
		labelValuePair = new LabelValuePair();
		labelValuePair.setLabel("TRACE:32 (FINEST)");
		labelValuePair.setValue("TRACE:32");
		data.add(labelValuePair);

		// Inherited level uses an empty value, the same as EMPTY_LOG_LEVEL.
		if (addInheritedLevel) {
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(m_bundle.getString("INHERITED_LEVEL"));
			labelValuePair.setValue("");
			data.add(labelValuePair);
		}

		if (addAllLevel) {
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(m_bundle.getString("ALL_LEVEL"));
			labelValuePair.setValue("ALL");
			data.add(labelValuePair);
		}
	}

	/**
	 * Processes the root logger and sets its display name to the localized root logger name.
	 * 
	 * @param loggerData the collection of all loggers retrieved.
	 */
	private void processRootLogger(List<LoggerData> loggerData) {

		// Only the first entry is checked; an empty name marks it as the root logger.
		if (loggerData.isEmpty()) {
			return;
		}

		LoggerData rootLogger = loggerData.get(0);

		if (rootLogger.getName().equals("")) {
			rootLogger.setDisplayName(m_bundle.getString("ROOT_LOGGER"));
		}
	}

	/**
	 * Returns the LogConfigModel instance.
	 * 
	 * @return LogConfigModel instance.
	 */
	private LogConfigModel getModel() {
		// The model is looked up on each call, so it may be null when not registered in view
		// scope.
		return (LogConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_logcfg_LogConfigModel");
	}

	/**
	 * Sets the pattern to be searched for in logger names.
	 */
	public void setSearchValue(String searchValue) {
		this.m_searchValue = searchValue;
	}

	/**
	 * Returns the pattern to be searched for in logger names.
	 */
	public String getSearchValue() {
		return this.m_searchValue;
	}

	/**
	 * Sets the logger data to display in the logger table.
	 */
	public void setLoggerData(List<LoggerData> loggerData) {
		this.m_loggerData = loggerData;
	}

	/**
	 * Returns the logger data to display in the logger table.
	 */
	public List<LoggerData> getLoggerData() {
		return this.m_loggerData;
	}

	/**
	 * Sets the logger level data.
	 */
	public void setLoggerLevelData(List<LabelValuePair> loggerLevelData) {
		this.m_loggerLevelData = loggerLevelData;
	}

	/**
	 * Returns the logger level data.
	 */
	public List<LabelValuePair> getLoggerLevelData() {
		return this.m_loggerLevelData;
	}

	/**
	 * Sets if the persist log level checkbox is checked.
	 */
	public void setPersistLogLevelsChecked(boolean persistLogLevelsChecked) {
		this.m_persistLogLevelsChecked = persistLogLevelsChecked;
	}

	/**
	 * Returns if the persist log level checkbox is checked.
	 */
	public boolean isPersistLogLevelsChecked() {
		return this.m_persistLogLevelsChecked;
	}

	/**
	 * Sets the root logger level data.
	 */
	public void setRootLoggerLevelData(List<LabelValuePair> rootLoggerLevelData) {
		this.m_rootLoggerLevelData = rootLoggerLevelData;
	}

	/**
	 * Returns the root logger level data.
	 */
	public List<LabelValuePair> getRootLoggerLevelData() {
		return this.m_rootLoggerLevelData;
	}

	/**
	 * Sets the list of loggers to be persisted - comma separated.
	 */
	public void setSpecifyLoggersList(String specifyLoggersList) {
		this.m_specifyLoggersList = specifyLoggersList;
	}

	/**
	 * Returns the list of loggers to be persisted - comma separated.
	 */
	public String getSpecifyLoggersList() {
		return this.m_specifyLoggersList;
	}

	/**
	 * Sets the specified loggers list logging level.
	 */
	public void setSpecifyLoggersListLogLevel(String specifyLoggersListLogLevel) {
		this.m_specifyLoggersListLogLevel = specifyLoggersListLogLevel;
	}

	/**
	 * Returns the specified loggers list logging level.
	 */
	public String getSpecifyLoggersListLogLevel() {
		return this.m_specifyLoggersListLogLevel;
	}

	public void setLogFileFormatData(List<LabelValuePair> logFileFormatData) {
		this.m_logFileFormatData = logFileFormatData;
	}

	public List<LabelValuePair> getLogFileFormatData() {
		return this.m_logFileFormatData;
	}

	public void setHandlerLoggerLevelData(List<LabelValuePair> useHandlerLoggerLevelData) {
		this.m_handlerLoggerLevelData = useHandlerLoggerLevelData;
	}

	/**
	 * Returns the handler level data.
	 */
	public List<LabelValuePair> getHandlerLoggerLevelData() {
		return this.m_handlerLoggerLevelData;
	}

	/**
	 * Sets the use source and class method logger level data.
	 */
	public void setUseSourceClassAndMethodLoggerLevelData(List<LabelValuePair> useSourceClassAndMethodLoggerLevelData) {
		this.m_useSourceClassAndMethodLoggerLevelData = useSourceClassAndMethodLoggerLevelData;
	}

	/**
	 * Returns the use source and class method logger level data.
	 */
	public List<LabelValuePair> getUseSourceClassAndMethodLoggerLevelData() {
		return this.m_useSourceClassAndMethodLoggerLevelData;
	}

	/**
	 * Sets the rotation frequency units data.
	 */
	public void setRotationFrequencyUnitsData(List<LabelValuePair> rotationFrequencyUnitsData) {
		this.m_rotationFrequencyUnitsData = rotationFrequencyUnitsData;
	}

	/**
	 * Returns the rotation frequency units data.
	 */
	public List<LabelValuePair> getRotationFrequencyUnitsData() {
		return this.m_rotationFrequencyUnitsData;
	}

	/**
	 * Sets the retention period units data.
	 */
	public void setRetentionPeriodUnitsData(List<LabelValuePair> retentionPeriodUnitsData) {
		this.m_retentionPeriodUnitsData = retentionPeriodUnitsData;
	}

	/**
	 * Returns the retention period units data.
	 */
	public List<LabelValuePair> getRetentionPeriodUnitsData() {
		return this.m_retentionPeriodUnitsData;
	}

	/**
	 * Sets the last selected tab.
	 */
	public void setSelectedTab(String selectedTab) {

		// A null tab falls back to the loggers tab; any name other than the two known tabs shows
		// the quick trace tab.
		if (selectedTab != null) {
			m_selectedTab = selectedTab;

			if (m_selectedTab.equals(TAB_LOGGERS)) {
				m_showLoggersTab = true;
				m_showHandlersTab = false;
				getQuickTraceConfigPageModel().setShowQuickTraceTab(false);
				
			} else if (m_selectedTab.equals(TAB_HANDLERS)) {
				m_showLoggersTab = false;
				m_showHandlersTab = true;
				getQuickTraceConfigPageModel().setShowQuickTraceTab(false);
			} 
			else {
				m_showLoggersTab = false;
				m_showHandlersTab = false;
				getQuickTraceConfigPageModel().setShowQuickTraceTab(true);
			}
		} else {
			m_selectedTab = TAB_LOGGERS;
			m_showLoggersTab = true;
			m_showHandlersTab = false;
			getQuickTraceConfigPageModel().setShowQuickTraceTab(false);
		}
	}

	/**
	 * Returns the last selected tab.
	 */
	public String getSelectedTab() {
		return this.m_selectedTab;
	}

	/**
	 * Sets the selected logger type name.
	 */
	public void setSelectedLoggerType(String selectedLoggerType) {
		this.m_selectedLoggerType = selectedLoggerType;
	}

	/**
	 * Returns the selected logger type name.
	 */
	public String getSelectedLoggerType() {
		return this.m_selectedLoggerType;
	}

	/**
	 * Sets the logger type data.
	 */
	public void setLoggerTypeData(List<LabelValuePair> loggerTypeData) {
		this.m_loggerTypeData = loggerTypeData;
	}

	/**
	 * Returns the logger type data.
	 */
	public List<LabelValuePair> getLoggerTypeData() {
		return this.m_loggerTypeData;
	}

	/**
	 * Sets the handler data array list.
	 */
	public void setHandlerData(ArrayList<HandlerData> handlerData) {
		this.m_handlerData = handlerData;
	}

	/**
	 * Returns the handler data array list.
	 */
	public ArrayList<HandlerData> getHandlerData() {
		return this.m_handlerData;
	}

	/**
	 * Sets the flag for using single handler class type if all the handlers are same type.
	 */
	public void setSingleHandlerClass(boolean singleHandlerClass) {
		this.m_singleHandlerClass = singleHandlerClass;
	}

	/**
	 * Returns the flag for using single handler class type if all the handlers are same type.
	 */
	public boolean isSingleHandlerClass() {
		return this.m_singleHandlerClass;
	}

	/**
	 * Sets the handler mode: CREATE, CREATELIKE, EDIT, VIEW, DELETE.
	 */
	public void setHandlerMode(String mode) {
		this.handlerMode = mode;
	}

	/**
	 * Returns the handler mode: CREATE, CREATELIKE, EDIT, VIEW, DELETE.
	 */
	public String getHandlerMode() {
		return this.handlerMode;
	}

	/**
	 * Sets the ODL Handler Dialog data.
	 */
	public void setOdlHandlerDialogData(HandlerData odlHandlerDialogData) {
		this.m_odlHandlerDialogData = odlHandlerDialogData;
	}

	/**
	 * Returns the ODL Handler Dialog data.
	 */
	public HandlerData getOdlHandlerDialogData() {
		return this.m_odlHandlerDialogData;
	}

	/**
	 * Sets the selected handler class type.
	 */
	public void setSelectedHandlerClassType(String selectedHandlerClassType) {
		this.m_selectedHandlerClassType = selectedHandlerClassType;
	}

	/**
	 * Returns the selected handler class type.
	 */
	public String getSelectedHandlerClassType() {
		return this.m_selectedHandlerClassType;
	}

	/**
	 * Sets the handler class type data.
	 */
	public void setHandlerClassTypeData(ArrayList<LabelValuePair> handlerClassTypeData) {
		this.m_handlerClassTypeData = handlerClassTypeData;
	}

	/**
	 * Returns the handler class type data.
	 */
	public ArrayList<LabelValuePair> getHandlerClassTypeData() {
		return this.m_handlerClassTypeData;
	}

	/**
	 * Sets the flag to indicate if the Loggers tab is to be rendered.
	 * 
	 * @param showLoggersTab flag to indicate if the Loggers tab is to be rendered.
	 */
	public void setShowLoggersTab(boolean showLoggersTab) {
		this.m_showLoggersTab = showLoggersTab;
	}

	/**
	 * Returns the flag to indicate if the Loggers tab is to be rendered.
	 * 
	 * @return the flag to indicate if the Loggers tab is to be rendered.
	 */
	public boolean isShowLoggersTab() {
		return this.m_showLoggersTab;
	}

	/**
	 * Sets the selected handler.
	 * 
	 * @param selectedHandler the handler selected through the Actions menu button.
	 */
	public void setSelectedHandler(String selectedHandler) {

		// A null selection is ignored, keeping the previous handler.
		if (selectedHandler != null) {
			m_selectedHandler = selectedHandler;
		}
	}

	/**
	 * Returns the selected handler.
	 * 
	 * @return the m_selectedHandler the handler selected through the Actions menu button.
	 */
	public String getSelectedHandler() {
		return this.m_selectedHandler;
	}

	/**
	 * Returns the current EM user name from the security context.
	 * 
	 * @return current user name.
	 */
	private String getCurrentUser() {
		final EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
		final String userName = securityContext.getEMUser();

		return userName;
	}

	/**
	 * Sets the selected logger category name.
	 * 
	 * @param selectedLoggerCategory the selected category name.
	 */
	public void setSelectedLoggerCategory(String selectedLoggerCategory) {
		this.m_selectedLoggerCategory = selectedLoggerCategory;
	}

	/**
	 * Returns the selected logger category name.
	 * 
	 * @return the selected category name.
	 */
	public String getSelectedLoggerCategory() {
		return this.m_selectedLoggerCategory;
	}

	/**
	 * Sets the logger category data.
	 * 
	 * @param loggerCategoryData the logger category data.
	 */
	public void setLoggerCategoryData(List<LabelValuePair> loggerCategoryData) {
		this.m_loggerCategoryData = loggerCategoryData;
	}

	/**
	 * Returns the logger category data.
	 * 
	 * @return the logger category data.
	 */
	public List<LabelValuePair> getLoggerCategoryData() {
		return this.m_loggerCategoryData;
	}

	/**
	 * Checks if the current user has adminRole or not.
	 * 
	 * @return true if the current user has adminRole, false otherwise.
	 */
	public boolean isHasAdminRole() {
	  
	  boolean flag = false;
		
	  try
	  {
	         
	  // Role check uses WebLogic roles without a repository and the EM connection otherwise; any
	  // failure is logged and counts as no admin role.
	  if (EMServletUtil.isEMRepositoryless()) {
	    flag = WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), "Admin");
	  } else {
	        EMASConnection conn = new EMASConnection(this.getMasConn());
	        TargetRoleDescription roleDescription = new TargetRoleDescription(this.getTargetName(),this.getTargetType(),"Admin");
	        flag = conn.checkTargetRole(roleDescription);
	      }
	  }catch (Throwable t) {
       m_log.severe(t.getMessage(),t);
    }
		
		
		 return flag;

	}

	/**
	 * Returns true if buttons should be rendered, false otherwise.
	 * 
	 * @return true if buttons should be rendered, false otherwise.
	 */
	public boolean isRenderLoggerButtons() {
		try {
			// Persistent loggers editable unless disabled by customization, on the loggers tab,
			// for admins.
			if (((getModel().getCustomizationData() == null) || (getModel().getCustomizationData().isDisablePersistLoggers() == false))
					&& (getSelectedLoggerType().equals(LOGGER_TYPE_PERSISTENT)) && (getSelectedTab().equals(TAB_LOGGERS)) && (isHasAdminRole())) {
				return true;
			}

			/* Runtime loggers may be disabled by the customization data. */
			if (((getModel().getCustomizationData() == null) || (getModel().getCustomizationData().isDisableRuntimeLoggers() == false))
					&& (getSelectedLoggerType().equals(LOGGER_TYPE_RUNTIME)) && (getSelectedTab().equals(TAB_LOGGERS))
					&& (!TargetUtil.currentTargetIsDown() || getModel().isCanQueryRuntimeLoggers()) && isHasAdminRole()) {
				return true;
			}
		} catch (Exception e) {
			m_log.warning("Exception occured: ",e);
		}

		return false;
	}

	/**
	 * Returns true if the UI should be rendered, false otherwise.
	 * 
	 * @return true if UI should be rendered, false otherwise.
	 */
	public boolean isRenderUI() {

		// Same three conditions as the early returns in initData, so the UI is hidden exactly when
		// loading was skipped or failed.
		if (!getModel().isJrfTemplateEnabled()) {
			return false;
		}

		else if (!getModel().isOpmnManagedComponentUsingRootProxyMbeanStatusUp()) {
			return false;
		}

		else if (getModel().getCustomizationData() != null && getModel().getCustomizationData().isCheckStatusForPersistentLoggers()
				&& getModel().getCustomizationData().isCheckStatusForHandlers() && !getModel().isTargetStatusUp()) {
			return false;
		}

		return true;
	}

	/**
	 * Returns the message to display for banner when the target is down.
	 * 
	 * @return message to display for banner when the target is down.
	 */
	public String getCompDownMessage() {

		String compResourceBundleClassName = null;
		String messageNlsId = null;

		if (getModel().getCustomizationData() != null) {
			compResourceBundleClassName = getModel().getCustomizationData().getIsDownResourceBundleClassName();
			messageNlsId = getModel().getCustomizationData().getIsDownLabelNlsId();
		}

		// A component-specific message is used only when both bundle class and key are non-blank
		// and the text is non-blank; otherwise the generic messages below apply.
		if ((compResourceBundleClassName != null) && (compResourceBundleClassName.trim().length() > 0) && (messageNlsId != null)
				&& (messageNlsId.trim().length() > 0)) {

			try {
				// A missing key throws MissingResourceException, which is not caught here.
				ResourceBundle bundle = ResourceBundle.getBundle(Class.forName(compResourceBundleClassName).getName(), getLocale());
				String message = bundle.getString(messageNlsId);

				if ((message != null) && (message.trim().length() > 0)) {
					return message;
				}
			} catch (ClassNotFoundException e) {
				m_log.warning("Resource bundle provided for log config integration is not correct: " + e.getMessage() + "Using a generic message for component down.",
						new Object[] {});
			}
		}

		String selectedTab = getSelectedTab();

		if (selectedTab == null) {
			return m_bundle.getString("COMP_DOWN_BANNER_MESSAGE_NO_DATA");
		}

		if (getSelectedTab().equals(TAB_LOGGERS)) {
			if (((getModel().getCustomizationData() == null) || (getModel().getCustomizationData().isDisableRuntimeLoggers() == false))
					&& (getSelectedLoggerType().equals(LOGGER_TYPE_RUNTIME))) {
				if (((getModel().getCustomizationData() != null) && (getModel().getCustomizationData().isDisablePersistLoggers() == true))) {
					return m_bundle.getString("COMP_DOWN_BANNER_MESSAGE_RUNTIME_VIEW_PERSISTENT_DISABLED");
				}

				else if (((getModel().getCustomizationData() != null) && (getModel().getCustomizationData().isCheckStatusForPersistentLoggers() == true))) {
					return m_bundle.getString("COMP_DOWN_BANNER_MESSAGE_RUNTIME_VIEW_PERSISTENT_DISABLED");
				}

				return m_bundle.getString("COMP_DOWN_BANNER_MESSAGE_RUNTIME_VIEW_PERSISTENT_ENABLED");
			}

			else if (((getModel().getCustomizationData() == null) || (getModel().getCustomizationData().isDisablePersistLoggers() == false))
					&& (getSelectedLoggerType().equals(LOGGER_TYPE_PERSISTENT))) {
				if (((getModel().getCustomizationData() != null) && (getModel().getCustomizationData().isCheckStatusForPersistentLoggers() == true))) {
					return m_bundle.getString("COMP_DOWN_BANNER_MESSAGE_PERSISTENT_VIEW_RUNTIME_DISABLED");
				}
			}
		}

		else if (getSelectedTab().equals(TAB_HANDLERS)) {
			if (((getModel().getCustomizationData() != null) && (getModel().getCustomizationData().isCheckStatusForHandlers() == true))) {
				return m_bundle.getString("COMP_DOWN_BANNER_MESSAGE_HANDLER_VIEW");
			}
		}

		// An empty string means no banner text for this combination.
		return "";
	}

	/**
	 * Checks the status to see if the target status is UP - if target is down, method name is EL expression for checking the status of the target for e.g. #{data.logConfigWlsModel.targetDown}.
	 * 
	 * @return true if up, false otherwise.
	 */
	private boolean checkTargetStatus() {

		LogCfgTargetCustomizationData customizationData = getModel().getCustomizationData();
		/**
		 * if target down method is not specified, use the availability status of the target
		 */
		if(customizationData == null || customizationData.getIsDownMethodName() == null ||customizationData.getIsDownMethodName().trim().length() == 0)
		{
			// Starts at -1 so a failed repository-less lookup or an empty query result leaves the
			// target treated as down.
			int status = -1 ; 
			if (EMServletUtil.isEMRepositoryless()) {
				
				try {
					 status = TargetManager.getInstance().getStatus(getModel().getTargetName(), getModel().getTargetType());
				} catch (Exception ex) {
				}

			}
			else{
			 status = getStatus(getTargetName(), getTargetType());
			}
			boolean isUp = false;
			if (status > 0) {
				// Availability codes 6, 515 and 25 count as not up even though they are positive;
				// any other code above zero counts as up, and -1 (lookup failed) or 0 counts as
				// down.
				if(status!=6 && status!=515 && status!=25)// status codes 6, 515 and 25 are not treated as up
					isUp = true;
			}
			return isUp;
		}

		// Reached only when a custom is-down method is configured; its result is inverted, so a
		// TRUE from that method means the target is not up.
		if ((customizationData != null) && (customizationData.getIsDownMethodName() != null) && (customizationData.getIsDownMethodName().trim().length() > 0)) {

			String isDownMethodName = customizationData.getIsDownMethodName();

			ActionMethod action = new ActionMethod(isDownMethodName);
			if (action.isValid()) {
				Boolean result = (Boolean) action.execute();

				// Unboxing fails with a NullPointerException if the configured method returns
				// null, and the cast fails if it returns a non-Boolean.
				if (result) {
					return false;
				}

				return true;

			} else {
				// A configured name without a dot before a non-empty method part cannot be
				// resolved, so this is raised instead of silently treating the target as up.
				throw new IllegalStateException("invalid EL method:" + isDownMethodName);
			}

		}
		return false;
	}
	
	/**
	 * This Method will return status of this target 
	 * @param targetName name of the target
	 * @param targetType type of the target
	 * @return the availability status code, or -1 if it couldn't be read
	 */
	public int  getStatus(String targetName,String targetType)
	  {
	    int status = -1;
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    Connection _conn = null;
	    try {
	      _conn = EMExecutionContext.getExecutionContext().getConnection();
	      stmt = _conn.prepareStatement(CHECK_TARGET_STATUS_REPO);
	      stmt.setString(1, targetName);
	      stmt.setString(2, targetType);
	      rs = stmt.executeQuery();
	      // If the join returns several rows, the last row read wins; with no rows the status
	      // stays -1.
	      while (rs.next()) {
	        status = rs.getInt(1);
	      }
	    } catch (Exception e) {
	      m_log.warning("Exception occured: ",e);
	    } finally {
	      // Statement and result set are closed before the connection, and both run even when the
	      // query throws, since exceptions are logged and not rethrown above.
	      JDBCUtil.close(stmt, rs);
	      JDBCUtil.close(_conn);
	    }
	    return status;
	  }

	/**
	 * Returns the member <code>m_handlerNameComparator</code> to sort the handler table.
	 * 
	 * @return the comparator for sorting the handler.
	 */
	public Comparator<Object> getHandlerNameComparator() {
		return m_handlerNameComparator;
	}

	/**
	 * Returns the instance of QuickTraceConfigPageModel.
	 * 
	 * @return QuickTraceConfigPageModel instance.
	 */
	public QuickTraceConfigPageModel getQuickTraceConfigPageModel() {

		if (m_quickTraceConfigPageModel == null) {
			m_quickTraceConfigPageModel = new QuickTraceConfigPageModel(this);
		}

		return m_quickTraceConfigPageModel;
	}

	/**
	 * 
	 * Returns true if the handler's log path contains no unresolved variables.
	 * @throws TargetException 
	 * 
	 */
	private boolean isLinkEnabled(HandlerData handlerData) throws TargetException{
			HashMap<String, String> log = getLogFileDetails();
			String logFileServerName = log.get("server_names");
			String logFileDomainHome = log.get("domain_home");
			String logPath=handlerData.getLogPath();
			String absLogPath=handlerData.getAbsLogPath();
			// The absolute path counts as missing only when the runtime MBean read succeeded; then
			// the configured path alone decides, and any "$" left in it disables the link.
			if(!ismBeanInvocationFailed && (absLogPath==null || absLogPath.length()<=0)){//if no variable return true else return false
				if(!logPath.contains("$"))
					return true;
				else
					return false;
			}
			else if(logPath!=null && logPath.length()>0){
				if(logFileServerName!=null)
					logPath=logPath.replace("${weblogic.Name}", logFileServerName);

				if(logFileDomainHome!=null)
					logPath=logPath.replace("${domain.home}", logFileDomainHome);				
				
				if(logPath.contains("$"))
					return false;
				else
					return true;
			}
			else
				return false;  
	}


	/**
	 * Reads the log file properties of the target instance.
	 * 
	 * @return map containing the server names and the domain home
	 * @throws TargetException 
	 */
	private HashMap<String, String> getLogFileDetails() throws TargetException {
			TargetInstance tgtInstance = null;
			
				// This lookup runs once per handler from isLinkEnabled, so the target properties
				// are fetched again for every handler in the list.
				tgtInstance = oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance().getTargetInstance(getModel().getTargetName(), getModel().getTargetType());
				String logFileDisplayName =tgtInstance.getProperty("ServerNames");
				String logFileDomainHome = tgtInstance.getProperty("DOMAIN_HOME");
			
			HashMap<String, String> log = new HashMap<String, String>();
			log.put("server_names", logFileDisplayName);
			log.put("domain_home", logFileDomainHome);
			return log;
	}

	/**
	 * EL-like method, describes a method of an object in the format ModelBean.method and resolves the object when the method needs to be called.
	 */
	private static class ActionMethod {
		private Object object;
		private String methodName;
		private String objectName;
		private String actionName; // for tostring

		private ActionMethod(String actionName) {
			this.actionName = actionName;
			String partialApplyExpression = actionName;

			if (partialApplyExpression == null) {
				return;
			}

			int lastDot = (partialApplyExpression).lastIndexOf('.');

			// A name with no dot or ending in a dot leaves objectName null, so isValid returns
			// false.
			if (lastDot == -1 || lastDot == partialApplyExpression.length() - 1) {
				LogConfigPageModel.m_log.fine("config template method expression is invalid or missing: " + actionName);
				return;
			}

			this.methodName = partialApplyExpression.substring(lastDot + 1);
			this.objectName = partialApplyExpression.substring(0, lastDot);

			// On a request thread the object is resolved now; off it, object stays null and a
			// later execute fails.
			if (LogConfigPageModel.isRequestThread()) {
				this.object = EMObjectUtil.getEMObject(objectName);

				if (object == null) {
					object = AdfUtil.resolveVariable(objectName);
				}
				if (object == null) {
					LogConfigPageModel.m_log.severe("couldn't resolve object: " + objectName);
				}
			} else {

				/** if this is called in a different thread, execute via reflection */
				if (object == null) {
					LogConfigPageModel.m_log.severe("in progress thread, so can't lookup target object, but object not passed for " + objectName);
				}
			}

		}

		public boolean isValid() {
			// Validity only checks the object name; an unresolved object is not caught here.
			return !SDKUtil.isEmpty(objectName);
		}

		public Object execute() {

			Object ret = null;
			// Request threads go through EL; other threads use reflection on the object resolved
			// in the constructor.
			if (LogConfigPageModel.isRequestThread()) {
				ret = executeMethod(objectName + "." + methodName);
			} else {

				ret = executeMethod();
			}
			return ret;
		}

		/*
		 * evaluate method expression using EL framework
		 */
		private Object executeMethod(String expression) {

			{
				String buttonExpression = "#{" + expression + "}";
				FacesContext context = FacesContext.getCurrentInstance();
				ELContext eLContext = context.getELContext();
				// The expression is declared with a String return type and no parameters; the
				// caller casts the result to Boolean.
				javax.el.MethodExpression method = context.getApplication().getExpressionFactory().createMethodExpression(eLContext, buttonExpression, String.class,
						new Class[0]);
				Object answer = null;

				/**
				 * unwrap exceptions. if exception thrown is SystemException or ApplicationException, unwrap it and rethrow the cause.
				 */
				try {
					answer = method.invoke(eLContext, new Object[0]);
				} catch (ELException e) {
					Throwable cause = e.getCause();
					// EM system and application exceptions are rethrown unwrapped so callers see
					// the original error type.
					if (SDKUtil.instanceOfAny(cause, new Class[] { EMSystemException.class, EMApplicationException.class })) {
						throw (RuntimeException) cause;
					}
					throw e;

				}
				return answer;
			}
		}

		/*
		 * invoke the method on the resolved object via reflection
		 */
		private Object executeMethod() {

			Object answer = null;
			try {
				Object targetObject = this.object;
				// Only public no-argument methods are found; failures become
				// IllegalStateException.
				Method method = targetObject.getClass().getMethod(this.methodName);
				answer = method.invoke(targetObject);
				return answer;
			} catch (NoSuchMethodException e) {
				throw new IllegalStateException(e);

			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);

			} catch (InvocationTargetException e) {
				throw new IllegalStateException(e);
			}

		}

		public String toString() {
			return String.format("[LogConfigPageModel.ActionMethod: action=%s]", this.actionName);
		}
	}

	private static boolean isRequestThread() {
		// A FacesContext exists only on JSF request threads, not on background work threads.
		return FacesContext.getCurrentInstance() != null;
	}

	/**
	 * Creates a map pairing the absolute path of each handler to its name
	 * 
	 * @return a map of log files with its corresponding absolute paths.
	 */
	@SuppressWarnings("unchecked")
	private HashMap<String, String> getAbsLogPathMap() {
		
		HashMap<String, String> pathMap = new HashMap<String, String>();

		/*If target is down and the mbean is not able to query the runtime data, then
		 * wouldn't read the runtime data.*/
		if(checkTargetStatus()){
			Iterator iter = null;
			TabularDataSupport m_effectiveODLHandlerPathsMap; 	
			try {
				m_effectiveODLHandlerPathsMap = (TabularDataSupport) getModel().getMasConn().getAttribute(getModel().getRuntimeLoggingServiceObjectName(),
						"EffectiveODLHandlerPaths");	

				if (m_effectiveODLHandlerPathsMap != null) {

					// Rows hold "key" (handler name) and "value" (effective path); a later
					// duplicate key overwrites an earlier one.
					int numLoggers = (m_effectiveODLHandlerPathsMap == null) ? 0 : m_effectiveODLHandlerPathsMap.size();

					if (numLoggers > 0) {
						iter = m_effectiveODLHandlerPathsMap.values().iterator();
					}

					while (iter != null && iter.hasNext()) {
						CompositeData data = (CompositeData) iter.next();
						String handlerName = (String) data.get("key");
						String handlerPath = (String) data.get("value");
						pathMap.put(handlerName, handlerPath);
					}
				}
			} catch (MBeanException e) {
				// Each failure sets the shared flag, which makes isLinkEnabled fall back to
				// resolving variables itself for every handler on this page model.
				ismBeanInvocationFailed=true;
				m_log.warning("Exception occured: ",e);
			} catch (AttributeNotFoundException e) {
				ismBeanInvocationFailed=true;
				m_log.warning("Exception occured: ",e);
			} catch (InstanceNotFoundException e) {
				ismBeanInvocationFailed=true;
				m_log.warning("Exception occured: ",e);
			} catch (ReflectionException e) {
				ismBeanInvocationFailed=true;
				m_log.warning("Exception occured: ",e);
			} catch (IOException e) {
				ismBeanInvocationFailed=true;
				m_log.warning("Exception occured: ",e);
			} catch (MalformedObjectNameException e) {
				ismBeanInvocationFailed=true;
				m_log.warning("Exception occured: ",e);
			} catch (TargetException e) {
				ismBeanInvocationFailed=true;
				m_log.warning("Exception occured: ",e);
			}
		}
		return pathMap;
	}
}
