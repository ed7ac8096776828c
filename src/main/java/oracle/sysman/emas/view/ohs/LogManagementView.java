/*
 * Backs a page that edits a web server's log settings, including a table of access logs edited
 * through a popup dialog. Save and revert delegate to a page model and a model taken from view
 * scope when the bean is built. The dialog's input lives in this bean's access-log fields:
 * initAddPopup or initEditPopup fills them when the popup is fetched, and dialogEventListener
 * reads them back into a new AccessLog that is added to the page model. Radio-button listeners
 * keep the rotation choice flags consistent, on the page model for page-level rotation and on this
 * bean for the dialog. The option-list getters build their SelectItem arrays anew on each call.
 */
package oracle.sysman.emas.view.ohs;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.ohs.AccessLog;
import oracle.sysman.emas.model.ohs.LogManagementModel;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.pagemodel.ohs.LogManagementPageModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class LogManagementView extends VirtualHostBaseView {
	
	
	/**
	 * Used here only for debug traces in apply.
	 */
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(LogManagementView.class);
	public static final String BEAN_NAME = "emas_view_ohs_LogManagementView";
	
	
	ArrayList<AccessLog> accessLogs;
	
	/**
	 * Holds the access log list, the selected row, the page-level rotation flags and the flags
	 * that enable or disable the dialog's rotation sections.
	 */
	private LogManagementPageModel pageModel;
	/**
	 * Supplies target and virtual host names, option lists and log levels.
	 */
	LogManagementModel model;
	private SelectItem[] logMessageFormats;
	private SelectItem[] logModules;
	private SelectItem[] booleans;
	
	private String accessLogName;

	/**
	 * File name typed in the access log dialog; if it is blank, dialogEventListener ignores an OK
	 * outcome.
	 */
	private String accessLogFileName = "";
   
	/**
	 * Format typed in the dialog; initAddPopup presets it to "common".
	 */
	private String accessLogFormat = "";
  
	/**
	 * The dialog's rotation choice: dialogEventListener checks the time flag before the size flag,
	 * and with neither set it stores rotation type NONE.
	 */
	private boolean isAccSizeBasedRotation = false;
	
	private boolean isAccTimeBasedRotation = false;
	
	private boolean isNoRotation = false;
	
	/**
	 * Size per rotated file; multiplied by accMaxFilesToRetain to give the stored max log size.
	 */
	private Long accRotationSize;
	
	private Long accMaxFilesToRetain;
	
	private Long accRetentionPeriod;
	
	/**
	 * Defaults to the time the bean was built; stored as yyyy-MM-dd'T'HH:mm:ss in the US locale.
	 */
	private Date accStartTime = new Date();
	
	private Long accRotationInterval;
	
	/**
	 * Unit key matching a value from getRotationIntervalUnits, such as "hour"; used together with
	 * accRotationInterval.
	 */
	private String accRotationIntervalUnit = null;
	
	private String accRetentionIntervalUnit = null;

	/**
	 * Cleared by initEditPopup when the edited entry's rotation binary lacks "odl_rotatelogs"; the
	 * page reads it through isSupportedRotation.
	 */
	private boolean supportedRotation = true;

	// constructor
	public LogManagementView() {
		// Both objects are resolved by view-scope expression, so this bean shares them with the
		// rest of the view.
		pageModel = (LogManagementPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_ohs_LogManagementPageModel");
		model = (LogManagementModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_LogManagementModel");
	}

	/**
	 * Saves through the page model, queues a confirmation and returns the navigation outcome for
	 * the virtual hosts list.
	 */
	public String apply(){
		
		s_log.debug("Entering apply() method");
		
		String sumMsg = null;
		String detMsg = null;
		
		// Runs before any message is built; if it throws, no confirmation is shown and no
		// navigation outcome is returned.
		pageModel.apply();
		
		sumMsg = OHSUtil.getMessage("DATA_SAVED");
		
			String vh = model.getVirtualHostName();
			String targetName = model.getTargetName();
			// A non-empty virtual host name gives a message naming that host; otherwise a dialog
			// naming the target is anchored to the inline message layout.
			if(vh != null && !(vh.equals(""))){
				detMsg = OHSUtil.getMessage("LOG_CONFIG_VH_DATA_SAVED", new Object[]{vh});
				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true);
			}else{
				detMsg = OHSUtil.getMessage("LOG_CONFIG_DATA_SAVED", new Object[]{targetName});
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true, "emT:inlineMsgParentLayout");
			}

		
		s_log.debug("validation done");
		// The target type comes from the page model, while the name and virtual host come from the
		// model.
		return gotoVirtualHostsListPage(targetName,pageModel.getTargetType(),vh);
		
	}
	
	/**
	 * Reloads both models, leaves at most one page-level rotation flag set, refreshes the rotation
	 * group and returns the list-page outcome.
	 */
	public String revert(){
		model.initializeData();
		pageModel.initializeData();
		FacesContext context = FacesContext.getCurrentInstance();
		// Priority is size, then time, then none; for example, if the reload sets both size and
		// time, the time flag is cleared.
		if (pageModel.isSizeBasedRotation()) {
			pageModel.setTimeBasedRotation(false);
			pageModel.setNoRotation(false);
		}
		else if (pageModel.isTimeBasedRotation()) {
			pageModel.setSizeBasedRotation(false);
			pageModel.setNoRotation(false);
		}
		else if (pageModel.isNoRotation()) {
			pageModel.setSizeBasedRotation(false);
			pageModel.setTimeBasedRotation(false);
		}
		// The rotation radio group is repainted by partial page rendering only when it is found in
		// the view.
		UIComponent rotationgrp = context.getViewRoot().findComponent("emT:rotationgrp");
		if( rotationgrp != null )
		{
			AdfFacesContext.getCurrentInstance().addPartialTarget(rotationgrp);
		}
		// Jumps straight to the render phase so the reloaded values are shown.
		FacesContext.getCurrentInstance().renderResponse();
		
		return gotoVirtualHostsListPage(pageModel.getTargetName(),pageModel.getTargetType(),model.getVirtualHostName());
	}
	
	/**
	 * Chooses how to prepare the access log dialog from the client id of the button that opened
	 * it; any other source leaves the dialog as it was.
	 */
	public void initializePopup(PopupFetchEvent pfe)
	{		
	    String id = pfe.getLaunchSourceClientId();
	    
	    if("emT:btnAdd".equals(id))
	    {
	      initAddPopup();
	    }
	    else if("emT:btnEdit".equals(id))
	    {
	        initEditPopup();
	    }

	}
	
	/**
	 * Removes the selected access log from the page model, keyed by its file name, and then clears
	 * the selection; with no selection it shows an error dialog.
	 */
	public void deleteAccessLogAction()
	{

		AccessLog selected = pageModel.getSelected();
		if(selected == null)
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("ROW_SELECT_SUM_MSG") , OHSUtil.getMessage("ROW_SELECT_DET_MSG"));
			return;
		}
		String selectedRowKey = selected.getFileName();
		pageModel.deleteAccessLog(selectedRowKey);
		pageModel.setSelected(null);
		disableEditDelete();
		
	}
	/**
	 * With no row selected, Edit and Delete are disabled and the toolbar is repainted so they show
	 * as disabled.
	 */
	private void disableEditDelete() {
		FacesContext context = FacesContext.getCurrentInstance();	
		OHSViewUtils.disableDeleteButton(context,"emT:btnDelete");
		OHSViewUtils.disableEditButton(context,  "emT:btnEdit");
		UIComponent rrToolbar = context.getViewRoot().findComponent("emT:accTblToolbar");
		if( rrToolbar != null ){
			AdfFacesContext.getCurrentInstance().addPartialTarget(rrToolbar);
		}
	}
	
	public void setAccessLogs(ArrayList<AccessLog> accessLogs) {
		pageModel.setAccessLogs(accessLogs);
	}

	public List<AccessLog> getAccessLogs() {
		return pageModel.getAccessLogs();
	}

	/**
	 * The values are lowercase unit keys that dialogEventListener passes to OHSUtil.getTimeInSec;
	 * the labels are localized.
	 */
	public SelectItem[] getRotationIntervalUnits() {
		SelectItem[]  rotationIntervalUnits = new SelectItem[5];
		rotationIntervalUnits[0] = new SelectItem("second", OHSUtil.getMessage("SECOND"), null, false);
		rotationIntervalUnits[1] = new SelectItem("minute", OHSUtil.getMessage("MINUTE"), null, false);
		rotationIntervalUnits[2] = new SelectItem("hour", OHSUtil.getMessage("HOUR"), null, false);
		rotationIntervalUnits[3] = new SelectItem("day", OHSUtil.getMessage("DAY"), null, false);
		rotationIntervalUnits[4] = new SelectItem("week", OHSUtil.getMessage("WEEK"), null, false);
		return rotationIntervalUnits;
	}

	public void setLogMessageFormats(SelectItem[] logMessageFormats) {
		this.logMessageFormats = logMessageFormats;
	}

	/**
	 * Rebuilds the array from the model on each call, so a value given to the setter is replaced
	 * on the next read.
	 */
	public SelectItem[] getLogMessageFormats() {
		List items = model.getLogMessageFormats();
		logMessageFormats = new SelectItem[items.size()];
		Iterator itr = items.iterator();
		int i = 0;
		while(itr.hasNext())
		{
			String item = (String)itr.next();
	        // Value and label are both trimmed; for example " combined " becomes "combined".
	        logMessageFormats[i++] = new SelectItem(item.trim(), item.trim(), null, false);
		}
		return logMessageFormats;
	}

	public void setLogModules(SelectItem[] logModules) {
		this.logModules = logModules;
	}
	
	/**
	 * Three fixed handler classes; choosing "APACHE" makes getLogLevels offer Apache levels
	 * instead of the other level set.
	 */
	public SelectItem[] getErrorLogHandlerClasses() {
		logModules = new SelectItem[3];
		logModules[0] = new SelectItem("TEXT", "ODL-Text", null, false);
		logModules[1] = new SelectItem("XML", "ODL-XML", null, false);
		logModules[2] = new SelectItem("APACHE", "APACHE", null, false);
		return logModules;
	}

	
	/**
	 * Boolean-valued options with localized labels.
	 */
	public SelectItem[] getBooleans() {
		booleans = new SelectItem[2];
        booleans[0] = new SelectItem(true, OHSUtil.getMessage("TRUE"), null, false);
        booleans[1] = new SelectItem(false, OHSUtil.getMessage("FALSE"), null, false);
		return booleans;
    }
	
	 /**
	  * The value true is labelled Time Based and false Size Based.
	  */
	 public SelectItem[] getRotationTypes() {
			SelectItem[] rotationTypes = new SelectItem[2];
			rotationTypes[0] = new SelectItem(true, "Time Based", null, false);
			rotationTypes[1] = new SelectItem(false, "Size Based", null, false);
			return rotationTypes;
		    }

	
	/**
	 * Thirty-two options whose values and labels are the strings "1" through "32"; option i is
	 * stored at index i - 1.
	 */
	public SelectItem[] getLogLevelNos() {
		SelectItem[] ODLLogLevelNos = new SelectItem[32];
        for (int i = 1; i <= 32; i++) {
        	ODLLogLevelNos[i - 1] = new SelectItem("" + i, "" + i, null, false);
        }
        return ODLLogLevelNos;
    }
	
	/**
	 * The level list follows the page model's current handler class; if the model returns no
	 * levels, this returns null instead of an empty array.
	 */
	public SelectItem[] getLogLevels() {
		String[] levels = null;
		String mode = pageModel.getErrorLogHandlerClass();
		
		if("APACHE".equals(mode)){
			levels = model.getAllApacheLogLevels();
		}else{
			levels = model.getAllOraLogLevels();
		}
		SelectItem[] logLevels = null;
		if(levels != null){
			logLevels = new SelectItem[levels.length];
			for (int i = 0; i < levels.length; i++) {
				logLevels[i] = new SelectItem(levels[i], levels[i], null, false);
			}
		}
	    return logLevels;
    }
	
	public void setAccRotationSize(Long param){
		  this.accRotationSize=param;
	}


	public Long getAccRotationSize(){
	  return this.accRotationSize;
	}
	/*
	 * Access Log Rotation Setting
	 */
	public void setAccMaxFilesToRetain(Long param){
		 this.accMaxFilesToRetain=param;
	}


	public Long getAccMaxFilesToRetain(){
	  return this.accMaxFilesToRetain;
	}
	/*
	 * Access Log Rotation Setting
	 */
	public void setAccStartTime(Date param){
		 this.accStartTime=param;
	}


	public Date getAccStartTime(){
	 return this.accStartTime;
	}
	/*
	 * Access Log Rotation Setting
	 */
	public void setAccRotationInterval(Long param){
		this.accRotationInterval=param;
	}


	public Long getAccRotationInterval(){
	  return this.accRotationInterval;
	}
	
	/*
	 * Access Log Rotation Setting
	 */
	public void setAccRotationIntervalUnit(String param)
	{
		accRotationIntervalUnit = param;
	}
	
	public String getAccRotationIntervalUnit()
	{
		return accRotationIntervalUnit;
	}
	/*
	 * Access Log Rotation Setting
	 */
	public void setAccRetentionIntervalUnit(String param)
	{
		accRetentionIntervalUnit = param;
	}
	
	public String getAccRetentionIntervalUnit()
	{
		return accRetentionIntervalUnit;
	}
	
	/*
	 * Access Log Rotation Setting
	 */
	
	public void setAccRetentionPeriod(Long param){
		this.accRetentionPeriod=param;
		}


	public Long getAccRetentionPeriod(){
	  return this.accRetentionPeriod;
	}
	

	
	
	/**
	 * Records the clicked access log row as the page model's selection and repaints the toolbar;
	 * it also clears the dialog's size and time rotation flags.
	 */
	public void processSelection(SelectionEvent event) throws AbortProcessingException {
	       
		isAccSizeBasedRotation= false;
		isAccTimeBasedRotation = false;
		
	    FacesContext context = FacesContext.getCurrentInstance();
	    RichTable table = (RichTable)context.getViewRoot().findComponent("emT:tAccLog");
	    // The selected row is read from the table component itself, not from the event.
	    AccessLog selected = (AccessLog)table.getSelectedRowData();
	    pageModel.setSelected(selected);
	    // Only the row key set held by the page model is emptied; the selected AccessLog object
	    // stays stored.
	    pageModel.getRowSelection().clear();
	    UIComponent rrToolbar = context.getViewRoot().findComponent("emT:accTblToolbar");
		if( rrToolbar != null )
		{
			AdfFacesContext.getCurrentInstance().addPartialTarget(rrToolbar);
		}
	}
	
	

	public void setIsAccSizeBasedRotation(boolean param){
	  this.isAccSizeBasedRotation=param;
	}


	public boolean isIsAccSizeBasedRotation(){
	 return this.isAccSizeBasedRotation;
	}


	public void setIsAccTimeBasedRotation(boolean param){
	   this.isAccTimeBasedRotation=param;
	}


	public boolean isIsAccTimeBasedRotation(){
	  return this.isAccTimeBasedRotation;
	}

	public void setIsNoRotation(boolean param){
		   this.isNoRotation=param;
		}


	public boolean isIsNoRotation(){
	  return this.isNoRotation;
	}

	

	public void setAccessLogFileName(String param){
		  this.accessLogFileName=param;
		}


	public String getAccessLogFileName(){
	  return this.accessLogFileName;
	}

	public void setAccessLogFormat(String param){
		  this.accessLogFormat=param;
		}


	public String getAccessLogFormat(){
	  return this.accessLogFormat;
	}
	
	public boolean isSupportedRotation() {
		return supportedRotation;
	}
	

	/**
	 * Handles the access log dialog's close and, on OK, turns the dialog fields into an AccessLog
	 * that is added to the page model.
	 */
	public void dialogEventListener(DialogEvent e) {
		String isEditAction = "false";
			RichDialog dialog = (RichDialog)FacesContext
	            .getCurrentInstance().getViewRoot()
	            .findComponent("accdlg1");
			String title = dialog.getTitle();
			AccessLog selected = null;
			String rotationBinary = "odl_rotatelogs";
			// The dialog title set by initAddPopup or initEditPopup is the only signal of edit
			// mode; an edit keeps the old entry's rotation binary, while an add uses
			// "odl_rotatelogs".
			if (OHSUtil.getMessage("EDIT_ACCLOG").equals(title)) {
				isEditAction = "true";
				selected = pageModel.getSelected();
				if(selected != null){
					rotationBinary = selected.getRotationBinary();
				}
			}
			// Any other outcome builds nothing but still clears the table selection below.
			if(e.getOutcome() == DialogEvent.Outcome.ok ){
				// A blank name returns at once, which also skips the selection reset and button
				// disabling at the end.
				if (accessLogFileName == null || accessLogFileName.trim().equals("")) {
					return;
				}
				AccessLog log = new AccessLog();
				log.setFileName(accessLogFileName);
				log.setFormat(accessLogFormat);
				log.setRotationBinary(rotationBinary);
				
				// The time branch wins when both flags are set; if the interval or its unit is
				// null, the type is still TIME but no frequency, start time or retention is
				// stored.
				if(isAccTimeBasedRotation == true){
					//TIME based
					log.setRotationType("TIME");
					if(accRotationInterval != null && accRotationIntervalUnit != null){
						// The interval and its unit are turned into one number by
						// OHSUtil.getTimeInSec; initEditPopup splits that number back with
						// OHSUtil.parseTime.
						long freq = OHSUtil.getTimeInSec(accRotationInterval, accRotationIntervalUnit);
						String rotationFrequency = new Long(freq).toString();
						log.setRotationFrequency(rotationFrequency);
						if(accRetentionPeriod != null && accRetentionIntervalUnit != null){
							Long retentionPeriodInMin = OHSUtil.getTimeInSec(accRetentionPeriod, accRetentionIntervalUnit);
							log.setRetentionPeriod(retentionPeriodInMin.toString());
						}
						if(accStartTime != null){
							// Same pattern and locale that initEditPopup parses, so the start time
							// survives an edit round trip.
							Format formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.US);
							log.setStartTime(formatter.format(accStartTime));
						}
						//reset size rotation info
						log.setRotationSize(null);
						log.setMaxLogSize(null);
					}
				}else if(isAccSizeBasedRotation == true && accRotationSize != null ){
					//Size based
					log.setRotationType("SIZE");
					log.setRotationSize(accRotationSize.toString());
					if(accMaxFilesToRetain != null){
						// For example, a rotation size of 10 with 5 files to retain stores a max
						// log size of 50.
						Long maxLogSize = accRotationSize * accMaxFilesToRetain;
						log.setMaxLogSize(maxLogSize.toString());
					}
					//reset time rotation info
					log.setRotationFrequency(null);
					log.setStartTime(null);
					log.setRetentionPeriod(null);
				}else{
					//No rotation
					log.setRotationType("NONE");
				}
				// An edit replaces the entry: the old one is removed under its original file name
				// before the new one is added, so renaming a log works.
				if(isEditAction.equals("true")){
					pageModel.deleteAccessLog(selected.getFileName());
				}
				pageModel.addAccessLog(log);
				pageModel.setSelected(null);
			}
			// Clears the table's selected row keys and repaints the table, since the page model's
			// selection has just been dropped.
			FacesContext context = FacesContext.getCurrentInstance();
			RichTable tbl = (RichTable)context.getViewRoot().findComponent("emT:tAccLog");
			RowKeySet rset = tbl.getSelectedRowKeys();
			rset.clear();
		    tbl.setSelectedRowKeys(rset);
		    if(tbl != null)
			{
					AdfFacesContext.getCurrentInstance().addPartialTarget(tbl);
			}
			// Edit and Delete are disabled because no row remains selected.
			disableEditDelete();
		}
	
	/**
	 * Resets the dialog for a new entry: no rotation, an empty name, the "common" format, both
	 * rotation sections disabled and the create title. Size, retention and start time keep their
	 * earlier values.
	 */
	public void initAddPopup(){
		isNoRotation = true;
		isAccTimeBasedRotation = false;
		isAccSizeBasedRotation = false;
		accessLogFileName = "";
		accRotationInterval = null;
		supportedRotation = true;
		accessLogFormat = "common";
		pageModel.setDisableSizeBasedAccLog(true);
		pageModel.setDisableTimeBasedAccLog(true);
		RichDialog dialog = (RichDialog)FacesContext
        .getCurrentInstance().getViewRoot()
        .findComponent("accdlg1");
		dialog.setTitle(OHSUtil.getMessage("CREATE_ACCLOG"));
		
	}
	
	/**
	 * Copies the selected access log into the dialog fields and sets the rotation flags and
	 * enabled sections to match its rotation type.
	 */
	public void initEditPopup()
	{		
		RichDialog dialog = (RichDialog)FacesContext
	               .getCurrentInstance().getViewRoot()
	               .findComponent("accdlg1");
			
		// The title is set before the selection check, so dialogEventListener sees edit mode even
		// when the selection is empty.
		dialog.setTitle(OHSUtil.getMessage("EDIT_ACCLOG"));
		RequestContext afContext = RequestContext.getCurrentInstance();
		AccessLog selected = pageModel.getSelected();
		
		if(selected == null)//No row selected
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("ROW_SELECT_SUM_MSG"), OHSUtil.getMessage("ROW_SELECT_DET_MSG"));
			return;
		}					
		accessLogFileName = selected.getFileName();
		accessLogFormat = selected.getFormat();
		String rotationBinary = selected.getRotationBinary();
		// A rotation binary without "odl_rotatelogs" leaves the rotation fields untouched and only
		// clears supportedRotation, which is set back to true for each entry edited.
		supportedRotation = true;
		if(rotationBinary != null && !rotationBinary.contains("odl_rotatelogs") ) supportedRotation = false;

		else if("SIZE".equals(selected.getRotationType())){
			//Size based
			isAccSizeBasedRotation = true;
			isAccTimeBasedRotation = false;
			isNoRotation = false;
			pageModel.setDisableTimeBasedAccLog(true);
			pageModel.setDisableSizeBasedAccLog(false);
			accRotationSize = Long.parseLong(selected.getRotationSize());
			accRotationInterval = null;
			accRotationIntervalUnit = null;
			accStartTime = null;
			accRetentionPeriod = null;
			accRetentionIntervalUnit = null;
			String maxLogSizeStr = selected.getMaxLogSize();
			// The file count is recovered by integer division; for example, 50 / 10 gives 5, and
			// 55 / 10 also gives 5.
			if(maxLogSizeStr != null && !maxLogSizeStr.trim().equals("")){
				Long maxLogSize = Long.parseLong(maxLogSizeStr);
				accMaxFilesToRetain = maxLogSize/accRotationSize;
			}
		}
		else if("TIME".equals(selected.getRotationType())){
			//TIME based
			isAccTimeBasedRotation = true;
			isAccSizeBasedRotation = false;
			isNoRotation = false;
			pageModel.setDisableSizeBasedAccLog(true);
			pageModel.setDisableTimeBasedAccLog(false);
			String rotationFrequency = selected.getRotationFrequency();
			Long freq = Long.parseLong(rotationFrequency);
			// OHSUtil.parseTime returns a map whose "value" and "unit" entries become the dialog's
			// interval and unit.
			Map<String, Object> map = OHSUtil.parseTime(freq);
			accRotationInterval = (Long)map.get("value");
			accRotationIntervalUnit = (String)map.get("unit");
			
			accRotationSize = null;
			accMaxFilesToRetain = null;
			String accStartTimeStr = selected.getStartTime();
			if(accStartTimeStr != null && !accStartTimeStr.trim().equals("")){
				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.US); 
				try{
					accStartTime = formatter.parse(accStartTimeStr);
				}catch(ParseException e){
					//Convert it into EMS ex
					LocalizedMessage conciseMesage = new LocalizedMessage("oracle.sysman.emas.rsc.ohs.OHSMsg", "FAILED_TO_PARSE_DATE"); 
			        // A start time that does not match the pattern is reported as an
			        // EMSystemException built from the FAILED_TO_PARSE_DATE message, wrapping the
			        // parse error.
			        throw new EMSystemException(MessageType.ERROR, conciseMesage, null,e);
			        
				}
			}
			String accRetentionPeriodStr = selected.getRetentionPeriod();
			
			// A blank retention leaves accRetentionPeriod and its unit at their previous values.
			if(accRetentionPeriodStr != null && !accRetentionPeriodStr.trim().equals("")){
				Long accRetentionPeriodInSeconds = Long.parseLong(accRetentionPeriodStr);
				map = OHSUtil.parseTime(accRetentionPeriodInSeconds);
				accRetentionPeriod = (Long)map.get("value");
				accRetentionIntervalUnit = (String)map.get("unit");
			}
		}else if("NONE".equals(selected.getRotationType())){
			isNoRotation = true;
			isAccTimeBasedRotation = false;
			isAccSizeBasedRotation = false;
			pageModel.setDisableSizeBasedAccLog(true);
			pageModel.setDisableTimeBasedAccLog(true);
		}
		// Repaints the popup so it shows the values just loaded.
		afContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("popupdlg"));
	}

	
	public void setAccessLogName(String param){
		  this.accessLogName=param;
		}


	public String getAccessLogName(){
	  return this.accessLogName;
	}
	
	
	
	 /**
	  * Page-level listener: acts only when the radio button becomes true, and always jumps to
	  * rendering so the new state shows at once.
	  */
	 public void selectSizeBased(ValueChangeEvent vce) {
	        if((Boolean) vce.getNewValue()) {
	        	pageModel.setSizeBasedRotation(true);
				pageModel.setTimeBasedRotation(false);
				pageModel.setNoRotation(false);
	        }
	        FacesContext.getCurrentInstance().renderResponse();
	    }
	 
	 public void selectTimeBased(ValueChangeEvent vce) {		 
	        if((Boolean) vce.getNewValue()) {
	        	pageModel.setSizeBasedRotation(false);
				pageModel.setTimeBasedRotation(true);
				pageModel.setNoRotation(false);
	        }
	        FacesContext.getCurrentInstance().renderResponse();
	    }
	 
	 public void selectNoRotation(ValueChangeEvent vce) {		 
	        if((Boolean) vce.getNewValue()) {
	        	pageModel.setSizeBasedRotation(false);
				pageModel.setTimeBasedRotation(false);
				pageModel.setNoRotation(true);
	        }
	        FacesContext.getCurrentInstance().renderResponse();
	    }
	 
	 /**
	  * Dialog-level listener: sets this bean's flags and enables the size section while disabling
	  * the time section.
	  */
	 public void selectSizeBasedForAcc(ValueChangeEvent vce) {
	        if((Boolean) vce.getNewValue()) {
	        	setIsAccSizeBasedRotation(true);
				setIsAccTimeBasedRotation(false);
				pageModel.setDisableSizeBasedAccLog(false);
				pageModel.setDisableTimeBasedAccLog(true);
			}
	        FacesContext.getCurrentInstance().renderResponse();
	    }
	 
	 /**
	  * Mirror of selectSizeBasedForAcc that enables the time section instead.
	  */
	 public void selectTimeBasedForAcc(ValueChangeEvent vce) {		 
	        if((Boolean) vce.getNewValue()) {
	        	setIsAccSizeBasedRotation(false);
				setIsAccTimeBasedRotation(true);
				pageModel.setDisableSizeBasedAccLog(true);
				pageModel.setDisableTimeBasedAccLog(false);
	        }
	        FacesContext.getCurrentInstance().renderResponse();
	    }
	 
	 /**
	  * Clears both dialog flags, so on OK dialogEventListener takes its NONE branch, and disables
	  * both rotation sections.
	  */
	 public void selectNoRotationForAcc(ValueChangeEvent vce) {		 
	        if((Boolean) vce.getNewValue()) {
	        	setIsAccSizeBasedRotation(false);
				setIsAccTimeBasedRotation(false);
				pageModel.setDisableSizeBasedAccLog(true);
				pageModel.setDisableTimeBasedAccLog(true);
	        }
	        FacesContext.getCurrentInstance().renderResponse();
	    }

	 
}
