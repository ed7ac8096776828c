/*
 * Backs the QuickTrace tab of the log configuration page, working against LogConfigModel, which is
 * fetched from view scope on each use. initData builds a list of handler names from the model's
 * handler map, sorts it with the parent page model's comparator, and builds a data list in the
 * same order. Selection methods keep each row's selected flag in step with the chosen handler
 * name. The dump popup methods build the buffer choices, run the dump and pass the resulting file
 * to the log viewer. The create, create-like, edit and view init methods fill one dialog object,
 * and saveQuickTraceHandlerData hands that object to the WorkManager, returning progress-region
 * parameters. Call initData first, since later calls look up the handler map and list it fills.
 */
package oracle.sysman.emas.pagemodel.logcfg;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogFileIpmBean;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.logcfg.LogConfigModel;
import oracle.sysman.emas.model.logcfg.QuickTraceHandlerData;
import oracle.sysman.emas.rsc.logcfg.LogConfigMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

public class QuickTraceConfigPageModel {
	private static Logger m_log = Logger.getLogger(QuickTraceConfigPageModel.class.getName(), "oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");	
	public static String TAB_QUICKTRACE = "tabQuickTrace";
	private boolean m_showQuickTraceTab = false;
	/**
	 * Handler data keyed by handler name; the dialog init methods read from this map, and initData
	 * replaces it.
	 */
	private HashMap<String, QuickTraceHandlerData> m_quickTraceHandlerDataMap = new HashMap<String, QuickTraceHandlerData>();
	/**
	 * Table rows in sorted-name order; updateSelectedQuickTraceHandler maintains the selected flag
	 * on each entry.
	 */
	private ArrayList<QuickTraceHandlerData> m_quickTraceHandlerData =new ArrayList<QuickTraceHandlerData>();
	private List<LabelValuePair> m_quickTraceHandlerNameData=new ArrayList<LabelValuePair>();
	/**
	 * The last selection is kept so that its row flag can be cleared when the selection moves.
	 */
	private String m_previousSelectedQuickTraceHandler = "";	
	private String m_selectedQuickTraceHandler="";	
	/**
	 * Buffer choices for the dump popup: COMMON first, then any reserved user IDs of the selected
	 * handler.
	 */
	private List<SelectItem> m_selectedQuickTraceHandlerReservedBufferUserIds = new ArrayList<SelectItem>();
	private boolean m_selectedQuickTraceHandlerFlushOnDump;		
	private String m_invokeQuickTraceDumpBufferName = "";   
	private List<SelectItem> m_quickTraceHandlers=new ArrayList<SelectItem>();	
	private String m_weblogicAdminUserName;
	private String m_weblogicAdminPassword;
	/**
	 * saveQuickTraceHandlerData treats only "EDIT" as edit mode; any other value saves as a
	 * create.
	 */
	private String quickTraceHandlerMode = "CREATE";
	/**
	 * The single object that every dialog mode fills and that the save submits.
	 */
	private QuickTraceHandlerData m_quickTraceHandlerDialogData;
	private ResourceBundle m_bundle = null;
	private LogConfigPageModel m_logConfigPageModel;
	/**
	 * The handler class given to new handlers by initCreateQuickTraceHandlerData.
	 */
	public static String QUICKTRACE_HANDLER_CLASS_NAME = "oracle.core.ojdl.logging.QuickTraceHandlerFactory";    
	
	public QuickTraceConfigPageModel(LogConfigPageModel logConfigPageModel){
		m_logConfigPageModel = logConfigPageModel;
		// The message bundle is loaded once, in the parent page model's locale.
		m_bundle = ResourceBundle.getBundle(LogConfigMsg.class.getName(),logConfigPageModel.getLocale());
	}
	
	public void initData() {
		LabelValuePair labelValuePair = new LabelValuePair();		
		m_quickTraceHandlerDataMap = getModel().getQuickTraceConfigModel().getQuickTraceHandlerData(false);
		// Each call builds new lists, so references taken from the getters before the call are not
		// updated.
		m_quickTraceHandlerNameData = new ArrayList<LabelValuePair>();
		for(String key:m_quickTraceHandlerDataMap.keySet()){
			labelValuePair = new LabelValuePair();
			labelValuePair.setLabel(key);
			labelValuePair.setValue(key);
			m_quickTraceHandlerNameData.add(labelValuePair);
		}
		// HashMap key order is unspecified, so sorting gives the table a fixed display order.
		Collections.sort(m_quickTraceHandlerNameData, m_logConfigPageModel.getHandlerNameComparator());
		m_quickTraceHandlerData = new ArrayList<QuickTraceHandlerData>();
		QuickTraceHandlerData quickTraceHandlerData;
		String quickTraceHandlerName;
		// The data list follows the sorted names; for example, keys {"b","a"} give names [a, b]
		// and data [data(a), data(b)].
		for(LabelValuePair quickTraceHandler:m_quickTraceHandlerNameData){			
			quickTraceHandlerName = quickTraceHandler.getValue();
			quickTraceHandlerData = m_quickTraceHandlerDataMap.get(quickTraceHandlerName);
			m_quickTraceHandlerData.add(quickTraceHandlerData);
		}
	}
	
	private LogConfigPageModel getPageModel(){
		return m_logConfigPageModel;
	}
	
	private LogConfigModel getModel(){
		return (LogConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_logcfg_LogConfigModel");
	}

	public void setShowQuickTraceTab(boolean showQuickTraceTab) {
		m_showQuickTraceTab = showQuickTraceTab;
	}

	public boolean isShowQuickTraceTab() {
		return m_showQuickTraceTab;
	}

	public void setQuickTraceHandlerData(ArrayList<QuickTraceHandlerData> quickTraceHandlerData) {
		m_quickTraceHandlerData = quickTraceHandlerData;
	}

	public ArrayList<QuickTraceHandlerData> getQuickTraceHandlerData() {
		return m_quickTraceHandlerData;
	}
    
	public void setSelectedQuickTraceHandler(String selectedQuickTraceHandler) {
		// A null value is ignored and the earlier selection kept, unlike
		// updateSelectedQuickTraceHandler, which turns null into "".
		if(selectedQuickTraceHandler != null){
			m_selectedQuickTraceHandler = selectedQuickTraceHandler;
		}
	}

	public String getSelectedQuickTraceHandler() {
		return m_selectedQuickTraceHandler;
	}       
	
	public void setInvokeQuickTraceDumpBufferName(
			String invokeQuickTraceDumpBufferName) {
		m_invokeQuickTraceDumpBufferName = invokeQuickTraceDumpBufferName;
	}

	public String getInvokeQuickTraceDumpBufferName() {
		return m_invokeQuickTraceDumpBufferName;
	}
    
	public void updateSelectedQuickTraceHandler(String selectedQuickTraceHandler,boolean updateTableModel) {
		if(selectedQuickTraceHandler == null)selectedQuickTraceHandler="";
		m_selectedQuickTraceHandler = selectedQuickTraceHandler;		
		//To save some CPU cycles, don't take action if selection hasn't changed 
		if(m_previousSelectedQuickTraceHandler.equals(m_selectedQuickTraceHandler)){
			return;
		}
		// With updateTableModel false, no flags change, but the new name is still recorded as the
		// previous selection below.
		if(updateTableModel){
			String quickTraceHandlerName;
			// The loop stops at the first matching row, since names come from unique map keys.
			for(QuickTraceHandlerData quickTraceHandler:m_quickTraceHandlerData){
				quickTraceHandlerName = quickTraceHandler.getHandlerName();
				if(quickTraceHandlerName.equals(m_previousSelectedQuickTraceHandler)){
					quickTraceHandler.setSelected(false);
					break;
				}
			}

			for(QuickTraceHandlerData quickTraceHandler:m_quickTraceHandlerData){
				quickTraceHandlerName = quickTraceHandler.getHandlerName();
				if(quickTraceHandlerName.equals(m_selectedQuickTraceHandler)){
					quickTraceHandler.setSelected(true);
					break;
				}
			}
		}			
		m_previousSelectedQuickTraceHandler = m_selectedQuickTraceHandler;
	}
	
	public void updateInvokeQuickTraceDumpPopupFields() {
		// The buffer choice goes back to COMMON each time the popup is prepared.
		setInvokeQuickTraceDumpBufferName("COMMON");		
    	
		QuickTraceHandlerData selectedQuickTraceHandler=null;
		String quickTraceHandlerName;
		for(QuickTraceHandlerData quickTraceHandler:m_quickTraceHandlerData){
			quickTraceHandlerName = quickTraceHandler.getHandlerName();
			if(quickTraceHandlerName.equals(m_selectedQuickTraceHandler)){
				selectedQuickTraceHandler = quickTraceHandler;
				break;
			}
		}

		// Rebuilt on every call; when no row matches the selection, only COMMON remains and the
		// flush-on-dump value keeps its earlier setting.
		m_selectedQuickTraceHandlerReservedBufferUserIds.clear();
		m_selectedQuickTraceHandlerReservedBufferUserIds.add(new SelectItem("COMMON", m_bundle.getString("INVOKE_QUICKTRACE_DUMP_POPUP_COMMON_BUFFER")));
		if(selectedQuickTraceHandler == null){
			return;
		}
		m_selectedQuickTraceHandlerFlushOnDump = selectedQuickTraceHandler.isFlushOnDump();
		if(selectedQuickTraceHandler.isEnableUserBuffers()){
			String reserveBufferUserIDs = selectedQuickTraceHandler.getReserveBufferUserIDs();
			if(reserveBufferUserIDs != null){
				// For example, " u1, ,u2 " is split into "u1", " " and "u2", and after trimming
				// with empties skipped it yields the entries u1 and u2, each used as both value
				// and label.
				String tokens[] = reserveBufferUserIDs.trim().split(",");
				String value;
				for(String token:tokens){
					value = token.trim();
					if(value.length()>0){
						m_selectedQuickTraceHandlerReservedBufferUserIds.add(new SelectItem(value, value));
					}
				}
			}
		}		
	}	
	
	public List<SelectItem> getSelectedQuickTraceHandlerReservedBufferUserIds() {
		return m_selectedQuickTraceHandlerReservedBufferUserIds;
	}		

	public String invokeQuickTraceDump() throws Exception{
		// As used below, index 0 holds the dump file's path and index 1 its file name.
		String filePathParams[] = getModel().getQuickTraceConfigModel().invokeQuickTraceDump(m_selectedQuickTraceHandler,m_invokeQuickTraceDumpBufferName,m_selectedQuickTraceHandlerFlushOnDump);
		// A null or empty file name is reported as an INFO-level EMApplicationException naming the
		// buffer and the handler.
		if(filePathParams[1]==null || filePathParams[1].length()<=0){
			Object[] args = new Object[] {m_invokeQuickTraceDumpBufferName,m_selectedQuickTraceHandler};
			String quickTraceHandlerDataErrMsg = MessageFormat.format(m_bundle.getString("QUICKTRACE_INVOKE_DUMP_EMPTYBUF_MSG"), args);
			LocalizedMessage quickTraceHandlerDataConciseMessage = new LocalizedMessage(quickTraceHandlerDataErrMsg);
	        throw new  EMApplicationException(MessageType.INFO, quickTraceHandlerDataConciseMessage, quickTraceHandlerDataConciseMessage); 
		}
		
		LogFileIpmBean logFileIpmBean=new LogFileIpmBean();
		logFileIpmBean.setLogFileName(filePathParams[1]);
		logFileIpmBean.setLogFilePath(filePathParams[0]);
		logFileIpmBean.setLogFileRegistered(true);
		logFileIpmBean.setLogFileTargetName(getPageModel().getTargetName());
		logFileIpmBean.setLogFileTargetType(getPageModel().getTargetType());
		// The viewer parameters go into a static shared map; when that map is null, the method
		// returns "" instead of the viewer outcome.
		HashMap paramsMap = LogFileIpmBean.getIpmBeanParamsMap();
		if(paramsMap != null){
			paramsMap.put("logFileIpmBean", logFileIpmBean);
			paramsMap.put("target", getPageModel().getTargetName());
			paramsMap.put("type", getPageModel().getTargetType());
			return "goto_logmgmt/files/viewLogFile";
		}
		else{
			return "";
		}
		
        
	}	
	
	public void setQuickTraceHandlerMode(String quickTraceHandlerMode) {
		this.quickTraceHandlerMode = quickTraceHandlerMode;
	}

	public String getQuickTraceHandlerMode() {
		return quickTraceHandlerMode;
	}
	  
	public void initEditQuickTraceHandlerData(){		
		QuickTraceHandlerData quickTraceHandlerData = m_quickTraceHandlerDataMap.get(m_selectedQuickTraceHandler);		
		m_quickTraceHandlerDialogData = new QuickTraceHandlerData();		
		// Edit mode works on the same object held in the map and the table list, so dialog changes
		// reach that entry directly.
		m_quickTraceHandlerDialogData = quickTraceHandlerData;
	}
	
	public void initCreateLikeQuickTraceHandlerData(){
		QuickTraceHandlerData quickTraceHandlerData = m_quickTraceHandlerDataMap.get(m_selectedQuickTraceHandler);		
		// A clone keeps the source handler unchanged; the name is blanked so that a new one must
		// be entered.
		m_quickTraceHandlerDialogData = quickTraceHandlerData.clone();
		m_quickTraceHandlerDialogData.setHandlerName("");
		//start with empty old properties
		m_quickTraceHandlerDialogData.setOldHandlerPropertiesObj(new Properties());		
	}
	
	public void initViewQuickTraceHandlerData(){
		QuickTraceHandlerData quickTraceHandlerData = m_quickTraceHandlerDataMap.get(m_selectedQuickTraceHandler);		
		m_quickTraceHandlerDialogData = new QuickTraceHandlerData();		
		// View mode, like edit mode, shows the map's own object rather than a copy.
		m_quickTraceHandlerDialogData = quickTraceHandlerData;
	}
	
	public void initCreateQuickTraceHandlerData(){
		Properties quickTraceHandlerProperties = new Properties();
		quickTraceHandlerProperties.put("mode", "objRef");
		String quickTraceHandlerName="";
		String quickTraceHandlerClass = QUICKTRACE_HANDLER_CLASS_NAME;
		ArrayList<String> quickTraceHandlerLoggers = new ArrayList<String>();
		// A new handler starts with an empty name, the QuickTrace factory class, empty string
		// settings, no loggers and the single property mode=objRef.
		m_quickTraceHandlerDialogData = getModel().getQuickTraceConfigModel().createQuickTraceHandlerDataObj(quickTraceHandlerName, 
																			quickTraceHandlerClass, 
																			"", 
																			"", 
																			"", 
																			"", 
																			"",
																			quickTraceHandlerLoggers,																		 
																			quickTraceHandlerProperties); 
	}
	
	public void setQuickTraceHandlerDialogData(
			QuickTraceHandlerData quickTraceHandlerDialogData) {
		m_quickTraceHandlerDialogData = quickTraceHandlerDialogData;
	}

	public QuickTraceHandlerData getQuickTraceHandlerDialogData() {
		return m_quickTraceHandlerDialogData;
	}
	
	public ProgressRegionParam saveQuickTraceHandlerData(){
		//0 = create mode, 1 = edit mode
		int mode = 0;

		//default is create mode message
		Object[] handlerName = new Object[] {m_quickTraceHandlerDialogData == null?"":m_quickTraceHandlerDialogData.getHandlerName()};
		String taskName =  MessageFormat.format(m_bundle.getString("CREATE_QUICKTRACE_HANDLER_TASK_NAME"), handlerName);

		//save data for edit
		if(quickTraceHandlerMode.equals("EDIT")){
			mode = 1;
			taskName =  MessageFormat.format(m_bundle.getString("EDIT_QUICKTRACE_HANDLER_TASK_NAME"), handlerName);
		}
		// The same message store ID is given to the queued work and to the returned parameters,
		// which links the progress messages to this save.
		String messageStoreId = MessageStore.getInstance().register("save_quicktrace_handler", getCurrentUser());
		WorkWrapper wrapper = new WorkWrapper();
		wrapper.setProcessingObject(getModel().getQuickTraceConfigModel());
		wrapper.setMethod("saveQuickTraceHandlerData");
		// The argument types and values line up by position: dialog data, mode as a primitive int,
		// message store ID, then the MBean server connection.
		wrapper.setArgTypes(new Class[]{QuickTraceHandlerData.class, int.class, String.class, MBeanServerConnection.class});
		wrapper.setArgs(new Object[]{m_quickTraceHandlerDialogData, mode, messageStoreId, getModel().getMasConn()});

		// The save method is not called here; it is handed to the WorkManager as the wrapper.
		WorkManager.getInstance().addWork(wrapper);
		ProgressRegionParam param = new ProgressRegionParam();
		param.setMessageStoreId(messageStoreId);
		param.setTaskName(taskName);
		// The progress region hides its cancel button and shows every progress text.
		param.setCancelButtonVisible(false);
		param.setDisplayAllProgressTexts(true);

		return param;
	}   

	private String getCurrentUser(){
		// The EM user from the current security context owns the message store entry.
		EMSecurityContext  securityContext = EMSecurityContext.getSecurityContext();
		String userName = securityContext.getEMUser();
		return userName;
	} 

	public void setQuickTraceHandlers(List<SelectItem> quickTraceHandlers) {
		m_quickTraceHandlers = quickTraceHandlers;
	}

	public List<SelectItem> getQuickTraceHandlers() {
		return m_quickTraceHandlers;
	}
	
	/**
	 * The WebLogic admin credentials are only stored and returned by this class.
	 */
	public void setWeblogicAdminUserName(String weblogicAdminUserName) {
		m_weblogicAdminUserName = weblogicAdminUserName;
	}

	public String getWeblogicAdminUserName() {
		return m_weblogicAdminUserName;
	}

	public void setWeblogicAdminPassword(String weblogicAdminPassword) {
		m_weblogicAdminPassword = weblogicAdminPassword;
	}

	public String getWeblogicAdminPassword() {
		return m_weblogicAdminPassword;
	} 	
	
}
