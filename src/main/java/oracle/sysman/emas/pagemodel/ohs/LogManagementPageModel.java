/*
 * Backs a page for editing log settings. initializeData fetches a shared LogManagementModel from
 * view scope and, when that model reports isRender(), loadData copies its LogConfiguration into
 * editable fields, turning stored second and byte counts into value/unit pairs and a file count.
 * apply works the other way: it builds a fresh LogConfiguration from the fields and hands it to
 * the model, so initializeData must run before apply to set model. When model.isVhPage() is true,
 * only the access logs and the error log level move in either direction. The three rotation flags
 * pick which branch of apply fills the error log.
 */
package oracle.sysman.emas.pagemodel.ohs;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.ohs.AccessLog;
import oracle.sysman.emas.model.ohs.ErrorLog;
import oracle.sysman.emas.model.ohs.LogConfiguration;
import oracle.sysman.emas.model.ohs.LogManagementModel;
import oracle.sysman.emas.model.ohs.OHSConstants;
import oracle.sysman.emas.model.ohs.OHSUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class loads the OHS Log management page and handles its operations.
 */
public class LogManagementPageModel extends EMASObject implements TemplateModelCustomization
{
	private static final Logger s_log = Logger.getLogger(LogManagementPageModel.class);	
	
    // page model bean name
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_ohs_LogManagementPageModel";
    
    //ohs model 
    private LogManagementModel model;
    
    //access and error logs fields
    List<AccessLog> accessLogs;
    /**
     * Read only inside loadData; apply always builds a new ErrorLog rather than editing this one.
     */
    ErrorLog errorLog;
    private String errorLogHandlerClass;
    private String logLocation;
    private String logLevel;
    /**
     * Reachable only through its accessors; neither loadData nor apply reads or fills it.
     */
    private String logLevelNo;
    private Long rotationInterval;
    private String logMessageFormat;
    private String rotationIntervalUnit;
    private String retentionIntervalUnit;
    /**
     * loadData sets exactly one of these three flags for a TIME, SIZE or NONE rotation type. apply
     * tests size first, then time, and otherwise writes NONE, so it never reads noRotation itself.
     */
    private boolean timeBasedRotation = false;
    private boolean sizeBasedRotation = false;
    private boolean noRotation = false;
    private Long rotationSize;
    private Long maxFilesToRetain;
    /**
     * Defaults to the moment the bean is created, so a time-based rotation set up from scratch
     * starts now unless the user picks another time.
     */
    private Date startTime = new Date();
    private Long retentionPeriod;
    
    private RowKeySet rowSelection;
    private AccessLog selected;
    private String rotationBinary;
    /**
     * Starts true and is only ever switched to false, by loadData, when the rotation binary path
     * lacks "odl_rotatelogs".
     */
    private boolean supportedRotation = true;
    
    /**
     * Only set and read through their accessors; nothing in this class consults them.
     */
    private boolean disableSizeBasedAccLog=false;
    private boolean disableTimeBasedAccLog=false;
    
    
    /**
     * Called upon page initialization and initializes the data necessary to render the page.
     */
    @Override
    public void initializeData()
    {
    	// The selection set comes once from the TableSelectionState bean and is then reused. It is
    	// cleared on every initialisation so a row picked earlier is not still selected.
    	if (rowSelection == null)
    	{
    	  rowSelection = getStatesBean().getRowSelection();
    	
    	}
    	
    	rowSelection.clear();
    	// If the model does not render, loadData is skipped and every field keeps its current or
    	// default value.
    	model = (LogManagementModel)EMObjectUtil.getEMObject("viewScope.emas_model_ohs_LogManagementModel");
    	if(model.isRender()){
    		loadData();
    	}
    }
    
    @Override
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
    {
        // The title is looked up in the bundle for the page locale, so a missing LOGMGMT_TITLE key
        // throws MissingResourceException.
        final ResourceBundle bundle = ResourceBundle.getBundle(OHSConstants.RES_BNDLE_CLASS, getLocale());
        pageTemplateModel.setPageTitle(bundle.getString("LOGMGMT_TITLE"));
        return pageTemplateModel;
    }
    
    /**
     * Uses the model to save the properties set in page by user
     */
    public void apply(){
    	
    	LogConfiguration config = new LogConfiguration();
    	// The accessLogs field is handed over as it stands, including rows added or removed
    	// through addAccessLog and deleteAccessLog.
    	config.setAccessLogs(accessLogs);
        ErrorLog log = new ErrorLog();
    	// On this page only the log level is sent; handler, location, binary and rotation settings
    	// stay unset on the new ErrorLog.
    	if(model.isVhPage()){    		
    		log.setLogLevel(logLevel);
    		config.setErrorLog(log);
    		model.setLogConfiguration(config);
    		return;
    	}
    	log.setHandlerClass(errorLogHandlerClass);
        log.setLogLocation(logLocation);
        log.setLogLevel(logLevel);
        log.setRotationBinary(rotationBinary);
    	// Because this is checked before timeBasedRotation, size wins if the page leaves both
    	// flags true.
    	if(sizeBasedRotation){
        	
    		log.setRotationType("SIZE");
        	// A missing or non-positive size leaves only the rotation type set on the log.
        	if(rotationSize!=null && rotationSize>0L){
        		log.setRotationSize(rotationSize.toString());
        		if(maxFilesToRetain!=null){
        			// The retained total is files times size, e.g. 5 files of 10485760 give
        			// 52428800. loadData reverses this by integer division.
        			Long maxLogSize = maxFilesToRetain * rotationSize;
        			log.setMaxLogSize(maxLogSize.toString());
        		}
        		log.setRotationFrequency(null);
        		log.setRetentionPeriod(null);
        		log.setStartTime(null);
        	}
        	
        }else if(timeBasedRotation){
        	
        	log.setRotationType("TIME");
        	// A null or zero interval, or a missing unit, leaves only the TIME rotation type set.
        	if(rotationInterval!=null && rotationInterval != 0L && rotationIntervalUnit!=null){
        		//rotation frequency is in seconds
        		long freq = OHSUtil.getTimeInSec(rotationInterval,rotationIntervalUnit);
        		String rotationFrequency = new Long(freq).toString();
        		log.setRotationFrequency(rotationFrequency);
        		
        		if(startTime != null){
        			// The pattern and US locale match the parser in loadData, so a saved start
        			// time reads back unchanged. No time zone is written, so the JVM default zone
        			// applies both ways.
        			Format formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.US);
        			log.setStartTime(formatter.format(startTime));
        			
        			// The retention period is only recorded when a start time exists, and
        			// OHSUtil.getTimeInSec converts it to seconds despite the variable name.
        			if(retentionPeriod!=null && retentionIntervalUnit != null){
        				//get the retentionPeriod in seconds
        				Long retentionPeriodInMin = OHSUtil.getTimeInSec(retentionPeriod,retentionIntervalUnit);
        				log.setRetentionPeriod(retentionPeriodInMin.toString());
        			}
        		
        			// Size fields are cleared only on this path, when the interval, unit and start
        			// time are all present.
        			log.setMaxLogSize(null);
        			log.setRotationSize(null);
            	}
        	}
        }else{
        	log.setRotationType("NONE");
        }
    	config.setErrorLog(log);
    	model.setLogConfiguration(config);
    }
    
    /**
     * Load RO attributes of ErrorLog from server model, so that user can only edit
     * rotation attributes.
     */
    private void loadData(){
    	
    	LogConfiguration config = model.getLogConfiguration();
    	
    	
    	accessLogs = config.getAccessLogs();
    	errorLog = config.getErrorLog();
    	// With no error log, every error-log field and all three rotation flags keep their earlier
    	// values.
    	if(errorLog==null){
    		//no rotation content
    		return;
    	}
    	
    	if(model.isVhPage()){
    		logLevel = errorLog.getLogLevel();
    		return;
    	}
    	
    	errorLogHandlerClass=errorLog.getHandlerClass();
        logLocation=errorLog.getLogLocation();
        logLevel = errorLog.getLogLevel();
        rotationBinary=errorLog.getRotationBinary();
        // A null binary leaves supportedRotation unchanged.
        if(rotationBinary!=null && !rotationBinary.contains("odl_rotatelogs")){
        	supportedRotation = false;
        }
    	
    	
    	if("TIME".equals(errorLog.getRotationType())){
        	
        	timeBasedRotation = true;
        	sizeBasedRotation = false;
        	noRotation = false;
        	
        	try {
        
	        	//String frequency in seconds
	        	String rotationFrequency = errorLog.getRotationFrequency();
	        	// A null or non-numeric frequency throws NumberFormatException. The outer catch
	        	// logs it, and any field already set before the failure keeps its new value.
	        	Long freq = Long.parseLong(rotationFrequency);
	        	// parseTime returns a map whose "value" and "unit" entries hold the displayed
	        	// amount and its unit.
	        	Map<String,Object> map = OHSUtil.parseTime(freq);
	        	
	        	rotationInterval = (Long) map.get("value");
	        	rotationIntervalUnit = (String) map.get("unit");
	        	
	        	String startTimeStr = errorLog.getStartTime();
	        	DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.US);
	        	try {
	        	    // The EMSystemException thrown on a bad date is raised inside the outer try,
	        	    // so the catch below logs it rather than passing it to the caller.
	        	    startTime = formatter.parse(startTimeStr);
	        	}
	        	catch (ParseException e) {
	        	 
	        		final LocalizedMessage conciseMesage = new LocalizedMessage(OHSConstants.RES_BNDLE_CLASS, "FAILED_TO_PARSE_DATE");
	        		throw new EMSystemException(MessageType.ERROR, conciseMesage, null, e);
	        	}
	        	
	        	String retentionPeriodStr = errorLog.getRetentionPeriod();
	        	// Retention is parsed only after a valid start time. A null retention string fails
	        	// here and leaves retentionPeriod and its unit as they were.
	        	Long retentionPeriodInSec = Long.parseLong(retentionPeriodStr);
	        	map = OHSUtil.parseTime(retentionPeriodInSec);
	        
	        	retentionPeriod = (Long) map.get("value");
	        	retentionIntervalUnit = (String) map.get("unit");
	        	
        	}catch (Exception e) {
        		s_log.severe("Error parsing time based rotation parameters"+e);
			}
        }else if("SIZE".equals(errorLog.getRotationType())){
        	
        	sizeBasedRotation = true;
        	timeBasedRotation = false;
        	noRotation = false;
        	
        	try{
        	rotationSize = Long.parseLong(errorLog.getRotationSize());
        	String maxLogSizeStr = errorLog.getMaxLogSize();
        	Long maxLogSize = Long.parseLong(maxLogSizeStr);
        	
        	// This is integer division, e.g. 55 / 10 gives 5 files. A rotation size of 0 throws
        	// ArithmeticException, which is logged and leaves maxFilesToRetain unchanged.
        	maxFilesToRetain = maxLogSize / rotationSize;
        	
        	}catch(Exception e){
        		s_log.severe("Error parsing size based rotation parameters"+e);
        	}
        }
        else if("NONE".equals(errorLog.getRotationType())){
        	noRotation = true;
        	sizeBasedRotation = false;
        	timeBasedRotation = false;
        }
    }

    public void setAccessLogs(List<AccessLog> accessLogs)
    {
        this.accessLogs = accessLogs;
    }

    public List<AccessLog> getAccessLogs()
    {
        return accessLogs;
    }
    
    public void addAccessLog(AccessLog log)
    {
        // accessLogs must already be set by loadData or setAccessLogs; otherwise this throws
        // NullPointerException.
        accessLogs.add(log);
    }

    public int getNoOfRows()
    {
        return accessLogs.size();
    }
    
    /**
     * Removes only the first log whose file name equals name and returns its former index, or -1
     * if none matches. name must not be null.
     */
    public int deleteAccessLog(String name){
    	for(int i=0;i<accessLogs.size();i++){
    		AccessLog log = accessLogs.get(i);
    		if(name.equals(log.getFileName())){
    			accessLogs.remove(i);
    			return i;
    		}
    	}
    	return -1;
    }

    public void setLogLocation(String logLocation)
    {
        this.logLocation = logLocation;
    }

    public String getLogLocation()
    {
        return logLocation;
    }

    public void setLogLevel(String logLevel)
    {
        this.logLevel = logLevel;
    }

    public String getLogLevel()
    {
        return logLevel;
    }

    public void setLogMessageFormat(String logMessageFormat)
    {
        this.logMessageFormat = logMessageFormat;
    }

    public String getLogMessageFormat()
    {
        return logMessageFormat;
    }

    public void setRotationInterval(Long rotationInterval)
    {
        this.rotationInterval = rotationInterval;
    }

    public Long getRotationInterval()
    {
        return rotationInterval;
    }

    public void setErrorLogHandlerClass(String errorLogHandlerClass)
    {
        this.errorLogHandlerClass = errorLogHandlerClass;
    }

    public String getErrorLogHandlerClass()
    {
        // Shows "ODL-Text" when nothing is loaded, but the field stays null, so apply sends null
        // unless the page writes this default back.
        if(errorLogHandlerClass == null){
        	return "ODL-Text";
        }
    	return errorLogHandlerClass;
    }

    public void setRotationIntervalUnit(String rotationIntervalUnit)
    {
        this.rotationIntervalUnit = rotationIntervalUnit;
    }

    public String getRotationIntervalUnit()
    {
        return rotationIntervalUnit;
    }

    public void setRetentionIntervalUnit(String retentionIntervalUnit)
    {
        this.retentionIntervalUnit = retentionIntervalUnit;
    }

    public String getRetentionIntervalUnit()
    {
        return retentionIntervalUnit;
    }

    public void setRotationSize(Long rotationSize)
    {
        this.rotationSize = rotationSize;
    }

    public Long getRotationSize()
    {
        return rotationSize;
    }

    public void setLogLevelNo(String logLevelNo)
    {
        this.logLevelNo = logLevelNo;
    }

    public String getLogLevelNo()
    {
        return logLevelNo;
    }

    public void setMaxFilesToRetain(Long maxFilesToRetain)
    {
        this.maxFilesToRetain = maxFilesToRetain;
    }

    public Long getMaxFilesToRetain()
    {
        return maxFilesToRetain;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public void setRetentionPeriod(Long retentionPeriod)
    {
        this.retentionPeriod = retentionPeriod;
    }

    public Long getRetentionPeriod()
    {
        return retentionPeriod;
    }

    /**
     * Getter that returns the rows the user has selected from the table.
     * @return RowKeySet the user has selected
     */
    public RowKeySet getRowSelection()
    {
        return rowSelection;
    }

    /**
     * Setter that will set the rows the user has selected from the table.
     */
    public void setRowSelection(final RowKeySet rowSelection)
    {
        this.rowSelection = rowSelection;
    }
    
    /**
     * Unlike the model lookup, this bean name has no "viewScope." prefix.
     */
    private TableSelectionState getStatesBean()
    {
        final TableSelectionState statesBean = 
          (TableSelectionState)EMObjectUtil.getEMObject("emas_pagemodel_ohs_TableSelectionState");
        return statesBean;
    }

	/**
	 * @param selected the selected to set
	 */
	public void setSelected(AccessLog selected) {
		this.selected = selected;
	}

	/**
	 * @return the selected
	 */
	public AccessLog getSelected() {
		return selected;
	}
	
	/**
	 * @param timeBasedRotation the timeBasedRotation to set
	 */
	public void setTimeBasedRotation(boolean timeBasedRotation) {
		this.timeBasedRotation = timeBasedRotation;
	}

	/**
	 * @return the timeBasedRotation
	 */
	public boolean isTimeBasedRotation() {
		return timeBasedRotation;
	}

	/**
	 * @param sizeBasedRotation the sizeBasedRotation to set
	 */
	public void setSizeBasedRotation(boolean sizeBasedRotation) {
		this.sizeBasedRotation = sizeBasedRotation;
	}

	/**
	 * @return the sizeBasedRotation
	 */
	public boolean isSizeBasedRotation() {
		return sizeBasedRotation;
	}
	
	public void setNoRotation(boolean noRotation){
		this.noRotation = noRotation;
	}
	
	public boolean isNoRotation(){
		return noRotation;
	}
	
	public boolean isSupportedRotation(){
		return supportedRotation;
	}

	public void setDisableSizeBasedAccLog(boolean disableSizeBasedAccLog) {
		this.disableSizeBasedAccLog = disableSizeBasedAccLog;
	}

	public boolean isDisableSizeBasedAccLog() {
		return disableSizeBasedAccLog;
	}

	public void setDisableTimeBasedAccLog(boolean disableTimeBasedAccLog) {
		this.disableTimeBasedAccLog = disableTimeBasedAccLog;
	}

	public boolean isDisableTimeBasedAccLog() {
		return disableTimeBasedAccLog;
	}
}
