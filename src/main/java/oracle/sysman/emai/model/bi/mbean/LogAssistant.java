/*
 * Reads, edits and writes the logging settings of a BI instance through its "LogConfiguration"
 * MBean, and finds targets whose logs can be read. initializeSettings pulls the size, age, limit
 * and level attributes into fields with one JMX call. Each accessor reads or changes those fields
 * after calling performLazyInitializeSettings, and save writes the fields back as separate
 * attributes. Products at or above COMPONENT_LOGGING_VERSION use one level code plus per-component
 * codes, while older ones use five separate switches, so both load and save translate between the
 * two through LogLevel. The constructor resolves the top-level target once, for the root name and
 * type getters.
 */
package oracle.sysman.emai.model.bi.mbean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.management.Attribute;

import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.BILogReader;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.impl.JmxUtil;
import oracle.sysman.emai.rsc.bi.BILogMsg;

/**
 * This assistant provides a high-level, task-oriented interface 
 * to manage logging configuration for a bi instance.
 */
public class LogAssistant extends Assistant {

	/**
	 * Size and age limits for the main log, in KB and days, loaded from MaxFileSizeKB and
	 * MaxFileAgeDays and written back by save.
	 */
	private int maxFileSizeKb;
	private int maxLogAgeDays;
	/**
	 * Both format fields are set to "classic" on every load rather than read from the MBean.
	 */
	private String format;
	/**
	 * Holds a LogLevel code. On older products it is derived from the five legacy switches, and
	 * save turns it back into them.
	 */
	private String defaultLogLevel;
	
	// system component specific log levels
	private String bipsLogLevel;
	/**
	 * Per-component level codes are read from the MBean only on newer products. On older ones they
	 * are all set to "default" and save does not send them.
	 */
	private String bisLogLevel;
	private String biccLogLevel;
	private String bischLogLevel;
	private String bijhLogLevel;

	/**
	 * User-log size and age limits, read from and written to the UserLogMaxFileSizeKB and
	 * UserLogMaxFileAgeDays attributes.
	 */
	private int userLogMaxFileSizeKb;
	private int userLogMaximumLogAgeDays;
	private String userLogFormat;

	/**
	 * Upper bounds read from the MBean. They have getters but no setters, and save never writes
	 * them.
	 */
	private int maxFileSizeKbMax;
	private int maxLogAgeDaysMax;
	private int userLogMaxFileSizeKbMax;
	private int userLogMaximumLogAgeDaysMax;
	  
	/**
	 * Top-level target, assigned only in the constructor by following first memberships upward.
	 */
	private TargetInstance rootTarget;

	private static Logger logger = Logger.getLogger(LogAssistant.class, BILogMsg.class.getName());
	
	/**
	 * Product version at or above which the MBean exposes LogLevel and the per-component level
	 * attributes; load and save both branch on it.
	 */
	private static final String COMPONENT_LOGGING_VERSION = "11.1.1.5.56";

	public LogAssistant(InstanceModel instanceModel, JmxUtil jmxUtil,
			TargetInstance target) throws ModelException {
		super(instanceModel, jmxUtil, target, "LogConfiguration");

		// Follow the memberships up to the top-level target
		rootTarget = getRootTarget(target);
	}
	
	
	/**
	 * Fills every setting field from one getAttributes call. The attribute list must name every
	 * key read below, because each int attribute is unboxed and a missing one cannot be stored.
	 */
	@Override
	protected void initializeSettings() throws ModelException {
		
		logger.fine("Initializing log settings for assistant");

		List<String> attrNames = new ArrayList<String>();
		attrNames.add("MaxFileSizeKB");
		attrNames.add("MaxFileAgeDays");
		// The version check decides which level attributes are requested. The same check is
		// repeated below to choose how they are parsed, so the two must stay in step.
		if (getInstanceModel().isBIProductStringAtLeastThisVersion(COMPONENT_LOGGING_VERSION)){
			attrNames.add("LogLevel");
			attrNames.add("PresentationServerLogLevel");
			attrNames.add("ServerLogLevel");
			attrNames.add("ClusterControllerLogLevel");
			attrNames.add("SchedulerLogLevel");
			attrNames.add("JavaHostLogLevel");
		} else {
			attrNames.add("IncidentErrorLevel");
			attrNames.add("ErrorLevel");
			attrNames.add("WarningLevel");
			attrNames.add("NotificationLevel");
			attrNames.add("TraceLevel");
		}
		attrNames.add("MaxFileSizeKBMax");
		attrNames.add("MaxFileAgeDaysMax");
		attrNames.add("UserLogMaxFileSizeKBMax");
		attrNames.add("UserLogMaxFileAgeDaysMax");

		attrNames.add("UserLogMaxFileSizeKB");
		attrNames.add("UserLogMaxFileAgeDays");

		Map<String, Object> attrs = getJmxUtil().getAttributes(getMBean(),
				attrNames);

		// Each of these must come back as a non-null Integer, since it is cast and unboxed into an
		// int field.
		maxFileSizeKb = (Integer) attrs.get("MaxFileSizeKB");
		maxLogAgeDays = (Integer) attrs.get("MaxFileAgeDays");

		maxFileSizeKbMax = (Integer) attrs.get("MaxFileSizeKBMax");
		maxLogAgeDaysMax = (Integer) attrs.get("MaxFileAgeDaysMax");

		userLogMaxFileSizeKbMax = (Integer) attrs.get("UserLogMaxFileSizeKBMax");
		userLogMaximumLogAgeDaysMax = (Integer) attrs.get("UserLogMaxFileAgeDaysMax");

		userLogMaxFileSizeKb = (Integer) attrs.get("UserLogMaxFileSizeKB");
		userLogMaximumLogAgeDays = (Integer) attrs.get("UserLogMaxFileAgeDays");

		userLogFormat = "classic";
		format = "classic";
		if (getInstanceModel().isBIProductStringAtLeastThisVersion(COMPONENT_LOGGING_VERSION)) {
			// new introduced levels 
			defaultLogLevel = (String) attrs.get("LogLevel");
			// On newer products the component codes are copied as returned, with no case folding.
			bipsLogLevel  = (String) attrs.get("PresentationServerLogLevel");
			bisLogLevel  = (String) attrs.get("ServerLogLevel");
			biccLogLevel  = (String) attrs.get("ClusterControllerLogLevel");
			bischLogLevel  = (String) attrs.get("SchedulerLogLevel");
			bijhLogLevel = (String) attrs.get("JavaHostLogLevel");
		} else {
			// replace deprecated levels with new ones
			defaultLogLevel = null;
			// On older products the first legacy switch not set to "off" (in any case), checked
			// from most to least verbose, gives the level. Trace and notification values are kept
			// as their own lowercase text, while warning, error and incident map to fixed codes.
			// Example: TraceLevel "OFF" with NotificationLevel "CONFIG" gives "config"; all five
			// off gives "off".
			String traceLevel = (String) attrs.get("TraceLevel");
			if (!traceLevel.equalsIgnoreCase("off")){ 
				defaultLogLevel = traceLevel.toLowerCase();
			}
			if (defaultLogLevel == null){
				String infoLevel = (String) attrs.get("NotificationLevel");
				if (!infoLevel.equalsIgnoreCase("off")){ 
					defaultLogLevel = infoLevel.toLowerCase();
				}
			}
			if (defaultLogLevel == null){
				String warningLevel = (String) attrs.get("WarningLevel");
				if (!warningLevel.equalsIgnoreCase("off")){ 
					defaultLogLevel = LogLevel.WARNING.getCode();
				}
			}
			if (defaultLogLevel == null){
				String errorLevel = (String) attrs.get("ErrorLevel");
				if (!errorLevel.equalsIgnoreCase("off")){ 
					defaultLogLevel = LogLevel.ERROR.getCode();
				}
			} 
			if (defaultLogLevel == null){
				String incidentLevel = (String) attrs.get("IncidentErrorLevel");
				if (!incidentLevel.equalsIgnoreCase("off")){ 
					defaultLogLevel = LogLevel.INCIDENT_ERROR.getCode();
				}
			}

			if (defaultLogLevel == null){
				defaultLogLevel = LogLevel.OFF.getCode();
			}
			// Older products have no component levels, so these are filled with the "default"
			// code.
			bipsLogLevel = LogLevel.DEFAULT.getCode();
			bisLogLevel = LogLevel.DEFAULT.getCode();
			biccLogLevel = LogLevel.DEFAULT.getCode();
			bischLogLevel = LogLevel.DEFAULT.getCode();
			bijhLogLevel = LogLevel.DEFAULT.getCode();
		}

		logger.fine("Finished initializing log settings for assistant");
	}

	/**
	 * Writes the four size and age values first, then the level attributes for the product's
	 * version, each with its own setAttribute call.
	 */
	@Override
	public void save() throws ModelException {

		logger.fine("Saving log settings");

		Attribute attribMaxFileSizeKb = new Attribute("MaxFileSizeKB",
				maxFileSizeKb);
		Attribute attribMaxLogAgeDays = new Attribute("MaxFileAgeDays",
				maxLogAgeDays);

		Attribute attribUserLogMaxFileSizeKb = new Attribute(
				"UserLogMaxFileSizeKB", userLogMaxFileSizeKb);
		Attribute attribUserLogMaximumLogAgeDays = new Attribute(
				"UserLogMaxFileAgeDays", userLogMaximumLogAgeDays);

		getJmxUtil().setAttribute(getMBean(), attribMaxFileSizeKb);
		getJmxUtil().setAttribute(getMBean(), attribMaxLogAgeDays);
		getJmxUtil().setAttribute(getMBean(), attribUserLogMaxFileSizeKb);
		getJmxUtil().setAttribute(getMBean(), attribUserLogMaximumLogAgeDays);

		if (getInstanceModel().isBIProductStringAtLeastThisVersion(COMPONENT_LOGGING_VERSION)){
			// save new supported levels
			Attribute attribLogLevel = new Attribute("LogLevel", defaultLogLevel);
			// Component codes are sent exactly as held, including any text a caller set outside
			// LogLevel.
			Attribute attribBIPSLogLevel = new Attribute("PresentationServerLogLevel", bipsLogLevel);
			Attribute attribBISLogLevel = new Attribute("ServerLogLevel", bisLogLevel);
			Attribute attribBICCLogLevel = new Attribute("ClusterControllerLogLevel", biccLogLevel);
			Attribute attribBISCHLogLevel = new Attribute("SchedulerLogLevel", bischLogLevel);
			Attribute attribBIJHLogLevel = new Attribute("JavaHostLogLevel", bijhLogLevel);
			getJmxUtil().setAttribute(getMBean(), attribLogLevel);
			getJmxUtil().setAttribute(getMBean(), attribBIPSLogLevel);
			getJmxUtil().setAttribute(getMBean(), attribBISLogLevel);
			getJmxUtil().setAttribute(getMBean(), attribBICCLogLevel);
			getJmxUtil().setAttribute(getMBean(), attribBISCHLogLevel);
			getJmxUtil().setAttribute(getMBean(), attribBIJHLogLevel);
		} else {
			// save old levels
			// convert new levels to deprecated ones
			LogLevel defaultLevel = LogLevel.getLogLevelFromCode(defaultLogLevel);
			String incidentLevel = "OFF";
			String errorLevel = "OFF";
			String warningLevel = "OFF";
			String infoLevel = "OFF";
			String traceLevel = "OFF";
			if (defaultLevel.ordinal() >= LogLevel.INCIDENT_ERROR.ordinal()){
				incidentLevel = "ON";
			} 
			if (defaultLevel.ordinal() >= LogLevel.ERROR.ordinal()){
				errorLevel = "ON";
			} 
			if (defaultLevel.ordinal() >= LogLevel.WARNING.ordinal()){
				warningLevel = "ON";
			} 
			// INFO sets notification to INFO, and the next check raises it to CONFIG for CONFIG
			// and every finer level, so only INFO itself keeps INFO.
			if (defaultLevel.ordinal() == LogLevel.INFO.ordinal()){
				infoLevel = "INFO";
			} 
			if (defaultLevel.ordinal() >= LogLevel.CONFIG.ordinal()){
				infoLevel = "CONFIG";
			} 
			// Trace stays OFF for CONFIG and every coarser level.
			if (defaultLevel.ordinal() == LogLevel.FINE.ordinal()){
				traceLevel = "FINE";
			} 
			if (defaultLevel.ordinal() == LogLevel.FINER.ordinal()){
				traceLevel = "FINER";
			} 
			if (defaultLevel.ordinal() == LogLevel.FINEST.ordinal()){
				traceLevel = "FINEST";
			} 

			Attribute attribIncidentErrorLogLevel = new Attribute("IncidentErrorLevel", incidentLevel);
			Attribute attribErrorLogLevel = new Attribute("ErrorLevel", errorLevel);
			Attribute attribWarningLogLevel = new Attribute("WarningLevel", warningLevel);
			Attribute attribNotificationLogLevel = new Attribute("NotificationLevel", infoLevel);
			Attribute attribTraceLogLevel = new Attribute("TraceLevel", traceLevel);
			getJmxUtil().setAttribute(getMBean(), attribIncidentErrorLogLevel);
			getJmxUtil().setAttribute(getMBean(), attribErrorLogLevel);
			getJmxUtil().setAttribute(getMBean(), attribWarningLogLevel);
			getJmxUtil().setAttribute(getMBean(), attribNotificationLogLevel);
			getJmxUtil().setAttribute(getMBean(), attribTraceLogLevel);
		}

		logger.fine("Log settings saved");
	}
	
	/**
	 * Returns a list of the valid log formats - classic, ODL-XML etc
	 */
	public List<String> getValidFormats(){
		// A new list is built on each call, so callers may change it.
		List<String> validFormats = new ArrayList<String>();
		validFormats = new ArrayList<String>();
		validFormats.add("classic");
		validFormats.add("ODL-XML");
		validFormats.add("ODL-TEXT");
		return validFormats;
	}

	/**
	 * Every accessor calls performLazyInitializeSettings before touching its field. Setters change
	 * only the field, and the MBean receives the value only when save is called.
	 */
	public void setMaxFileSizeKb(int maxFileSizeKb) {
		performLazyInitializeSettings();
		this.maxFileSizeKb = maxFileSizeKb;
	}
	public int getMaxFileSizeKb() {
		performLazyInitializeSettings();
		return maxFileSizeKb;
	}
	public void setMaxLogAgeDays(int maxLogAgeDays) {
		performLazyInitializeSettings();
		this.maxLogAgeDays = maxLogAgeDays;
	}
	public int getMaxLogAgeDays() {
		performLazyInitializeSettings();
		return maxLogAgeDays;
	}
	public void setFormat(String format) {
		performLazyInitializeSettings();
		this.format = format;
	}
	public String getFormat() {
		performLazyInitializeSettings();
		return format;
	}

	/**
	 * Takes a LogLevel code. On older products, save treats any text outside the codes as OFF.
	 */
	public void setLogLevel(String logLevel) {
		performLazyInitializeSettings();
		this.defaultLogLevel = logLevel;
	}
	public String getLogLevel() {
		performLazyInitializeSettings();
		return defaultLogLevel;
	}

	public void setUserLogMaxFileSizeKb(int userLogMaxFileSizeKb) {
		performLazyInitializeSettings();
		this.userLogMaxFileSizeKb = userLogMaxFileSizeKb;
	}
	public int getUserLogMaxFileSizeKb() {
		performLazyInitializeSettings();
		return userLogMaxFileSizeKb;
	}
	public void setUserLogMaximumLogAgeDays(int userLogMaximumLogAgeDays) {
		performLazyInitializeSettings();
		this.userLogMaximumLogAgeDays = userLogMaximumLogAgeDays;
	}
	public int getUserLogMaximumLogAgeDays() {
		performLazyInitializeSettings();
		return userLogMaximumLogAgeDays;
	}
	
	public void setUserLogFormat(String userLogFormat) {
		performLazyInitializeSettings();
		this.userLogFormat = userLogFormat;
	}
	public String getUserLogFormat() {
		performLazyInitializeSettings();
		return userLogFormat;
	}

	/**
	 * The root getters do not trigger settings loading, because the root is resolved in the
	 * constructor.
	 */
	public String getRootTargetName(){
		return this.rootTarget.getName();
	}
	public String getRootTargetType(){
		return this.rootTarget.getType();
	}
	/**
	 * Builds a log reader over the given targets with the US locale. Any exception from init is
	 * wrapped in ModelException, with the cause kept.
	 */
	public BILogReader getBILogReader(List<oracle.sysman.emSDK.logmgmt.TargetInstance> targetInstances)  throws ModelException{
		BILogReader logReader = new BILogReader();
		try{
			logReader.init(targetInstances,Locale.US);
		} catch (Exception e){
			throw new ModelException("Failed to initialise Log Reader.", e);
		}
		return logReader;
	}
	
	//functions to find targets
	public ArrayList<oracle.sysman.emSDK.logmgmt.TargetInstance> getTargets(String targetType){
		// need to convert emsdk.dtd.TargetInstance to emsdk.logmgmt.TargetInstance
		Collection<TargetInstance> allTargets = TargetManager.getInstance().getTargets();
		// Keeps only targets whose type equals targetType exactly, copying type, name and display
		// name into the log-management form. A null type returns an empty list.
		ArrayList<oracle.sysman.emSDK.logmgmt.TargetInstance> matchingTargets = new ArrayList<oracle.sysman.emSDK.logmgmt.TargetInstance>();
		for (Iterator iterator = allTargets.iterator(); iterator.hasNext();) {
			TargetInstance target = (TargetInstance) iterator.next();
			if (targetType!= null && targetType.equals(target.getType())){
				String type = target.getType();
				String name = target.getName();
				String displayName = target.getDisplayName();
				oracle.sysman.emSDK.logmgmt.TargetInstance matchingTarget = new oracle.sysman.emSDK.logmgmt.TargetInstance(type,name,displayName);
				matchingTargets.add(matchingTarget);
			}
		}
		return matchingTargets;	
	}
	
	//find targets by name
	public ArrayList<oracle.sysman.emSDK.logmgmt.TargetInstance> getTargetsByName(String targetName){
		// Matches by name suffix, so a short name can match several targets and an empty name
		// matches every target. Targets of type "j2ee_application_cluster" are left out, and a
		// null name returns an empty list.
		Collection<TargetInstance> allTargets = TargetManager.getInstance().getTargets();
		ArrayList<oracle.sysman.emSDK.logmgmt.TargetInstance> matchingTargets = new ArrayList<oracle.sysman.emSDK.logmgmt.TargetInstance>();
		for (Iterator iterator = allTargets.iterator(); iterator.hasNext();) {
			TargetInstance target = (TargetInstance) iterator.next();
			String fullTargetName = target.getName() ;
			if (targetName!= null && fullTargetName.endsWith(targetName)&& !target.getType().equals("j2ee_application_cluster")){
				oracle.sysman.emSDK.logmgmt.TargetInstance matchingTarget;
				matchingTarget = convertTargetInstance(target);
				matchingTargets.add(matchingTarget);
			}
		}
		return matchingTargets;	
	}
	
	/* find the top-level target by following the first membership of each target
	 */
	private TargetInstance getRootTarget(TargetInstance currentTarget) throws ModelException{
		
		// Climbs one level per loop through the first listed membership, fetching each parent
		// again from TargetManager. It stops when a target's membership list is null, and a parent
		// that TargetManager cannot find ends the climb with ModelException.
		TargetInstance target = currentTarget;
		while (target.getMemberships() != null) {
			Vector memberships = target.getMemberships();
			CompositeTarget parentCompositeTarget =  (CompositeTarget) memberships.get(0); 
			try {
				target = TargetManager.getInstance().getTargetInfo(parentCompositeTarget.getName(), parentCompositeTarget.getType());
			} catch (TargetNotFoundException e) {
				throw new ModelException("Target not found when trying to find root level EM Target: ",e);
			}
		}
		return target;
	}
	
	/**
	 * Copies type, name and display name into the log-management target form.
	 */
	private oracle.sysman.emSDK.logmgmt.TargetInstance convertTargetInstance(TargetInstance target){
		String type = target.getType();
		String name = target.getName();
		String displayName = target.getDisplayName();
		oracle.sysman.emSDK.logmgmt.TargetInstance returnTarget = new oracle.sysman.emSDK.logmgmt.TargetInstance(type,name,displayName);
		return returnTarget;
	}

	/**
	 * These bounds come only from the MBean; no setter changes them.
	 */
	public int getMaxFileSizeKbMax() {
		performLazyInitializeSettings();
		return maxFileSizeKbMax;
	}
	
	public int getMaxLogAgeDaysMax() {
		performLazyInitializeSettings();
		return maxLogAgeDaysMax;
	}
	
	public int getUserLogMaxFileSizeKbMax() {
		performLazyInitializeSettings();
		return userLogMaxFileSizeKbMax;
	}

	public int getUserLogMaximumLogAgeDaysMax() {
		performLazyInitializeSettings();
		return userLogMaximumLogAgeDaysMax;
	}
	
	public String getPresentationServerLogLevel() {
		performLazyInitializeSettings();
		return bipsLogLevel;
	}

	public void setPresentationServerLogLevel(String logLevel) {
		performLazyInitializeSettings();
		this.bipsLogLevel = logLevel;
	}
	
	public String getServerLogLevel() {
		performLazyInitializeSettings();
		return bisLogLevel;
	}

	public void setServerLogLevel(String logLevel) {
		performLazyInitializeSettings();
		this.bisLogLevel = logLevel;
	}
	
	public String getClusterControllerLogLevel() {
		performLazyInitializeSettings();
		return biccLogLevel;
	}

	public void setClusterControllerLogLevel(String logLevel) {
		performLazyInitializeSettings();
		this.biccLogLevel = logLevel;
	}
	
	public String getSchedulerLogLevel() {
		performLazyInitializeSettings();
		return bischLogLevel;
	}

	public void setSchedulerServerLogLevel(String logLevel) {
		performLazyInitializeSettings();
		this.bischLogLevel = logLevel;
	}
	
	public String getJavaHostLogLevel() {
		performLazyInitializeSettings();
		return bijhLogLevel;
	}

	public void setJavaHostLogLevel(String logLevel) {
		performLazyInitializeSettings();
		this.bijhLogLevel = logLevel;
	}

    /**
     * Defines the log_level codes. 
     */
    public enum LogLevel {
        /**
         * save relies on declaration order through ordinal comparisons. DEFAULT and OFF must stay
         * below INCIDENT_ERROR, and the levels must run from least to most verbose; reordering or
         * inserting constants changes which legacy switches are written.
         */
        DEFAULT("default"),
        OFF("off"),
        INCIDENT_ERROR("incidenterror"),
        ERROR("error"),
        WARNING("warning"),
        INFO("info"),
        CONFIG("config"),
        FINE("fine"),
        FINER("finer"),
        FINEST("finest");

        private String code;

        LogLevel(String levelCode) {
            this.code = levelCode;
        }
        
        public String getCode() {
            return code;
        }
        
        /**
         * Compares codes exactly and case-sensitively, so "FINE" is not found. Null or unknown
         * codes yield OFF rather than null.
         */
        public static LogLevel getLogLevelFromCode(String code) {
            for (LogLevel level : LogLevel.values()) {
                if (level.getCode().equals(code)) {
                    return level;
                }
            }
            return OFF;
        }
	}
	
}
