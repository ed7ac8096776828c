package oracle.sysman.as.wlsc.model.cvo.deployment.webapp;

import java.util.Collection;

import oracle.sysman.as.wlsc.model.cvo.deployment.AppDeploymentBean;

/**
 * Web application deployment descriptor settings are mapped into this
 * bean.
 */
public class WebAppConfigurationBean extends AppDeploymentBean 
{
    /**
     * Each settings group below is paired with a presence flag like this one. Nothing in this
     * class ties a flag to its fields. The setters never read or change a flag, so a group whose
     * flag is false still returns the Java defaults (0, false or null) rather than failing. The
     * flag is the only way to tell a group that was never supplied from one whose values really
     * are zero, false or null.
     */
    private boolean sessionDescriptorBeanPresent;
    // web app session descriptor settings
    private int     timeoutSecs;
    /**
     * None of the int setters below check their range. Zero and negative values are stored
     * unchanged, and any special meaning given to 0 or -1 belongs to the code that reads this
     * bean.
     */
    private int     invalidationIntervalSecs;
	private boolean debugEnabled;
    private int     maxInMemorySessions;
    private int     cookieMaxAgeSecs;
    private String  monitoringAttributeName;
    
    private boolean containerDescriptorBeanPresent;
    // web app container descriptor settings
    private boolean indexDirectoryEnabled;
    private String  indexDirectorySortBy;
    private int     servletReloadCheckSecs;
    private int     resourceReloadCheckSecs;
    private boolean sessionMonitoringEnabled;
    /**
     * This is the only size held as a long. Its getter and setter use long as well, so narrowing
     * the field to int would mean changing both accessors and could truncate large values.
     */
    private long    minimumNativeFileSize;
    
    private boolean jspDescriptorBeanPresent;
    // web app JSP descriptor settings
    private boolean keepgenerated;
    private int     pageCheckSeconds;
    private boolean verbose;
    
    /**
     * Each of the three principal names may be null on its own, and null is stored separately from
     * an empty string.
     */
    private boolean servletDescriptorBeanPresent;
    // web app servlet descriptor settings
    private String  runAsPrincipalName;
    private String  initAsPrincipalName;
    private String  destroyAsPrincipalName;
    
    /**
     * loggingBeanPresent and loggingEnabled are independent. The first records that the logging
     * group was supplied, the second is a value within that group, and either can be true while
     * the other is false.
     */
    private boolean loggingBeanPresent;
    // web app logging settings
    private String  logFilename;
    private boolean loggingEnabled;
    /**
     * rotationType and rotationTime are kept as raw strings. No parsing and no check against
     * allowed values happens here, so malformed text is stored unchanged.
     */
    private String  rotationType;
    private String  rotationTime;
    /**
     * numberOfFilesLimited and fileCount are set separately. Nothing here clears or ignores
     * fileCount when the limit is off, so a stale count stays readable.
     */
    private boolean numberOfFilesLimited;
    private int     fileCount;
    private int     fileSizeLimit;
    private int     fileTimeSpan;
    private boolean rotateLogOnStartup;
    private String  logFileRotationDir;
    
    /**
     * This name is never checked against availableAuthConfigProviderNames. A name outside that
     * collection, or null, is stored as given.
     */
    private String  authConfigProviderName;
    /**
     * This is a raw Collection, so the element type is not enforced and readers must cast each
     * element. The getter returns the stored reference itself, which is null until the setter is
     * called.
     */
    private Collection availableAuthConfigProviderNames;
    
    private String  contextRoot;
    
    
    /**
     * contextRoot belongs to none of the flagged groups and has no presence flag, so null is the
     * only sign that it was never set.
     */
    public String getContextRoot()
    {
        return contextRoot;
    }
    
    public void setContextRoot(String contextRoot)
    {
        // The value is stored exactly as given, with no null check and no normalisation of slashes
        // or case.
        this.contextRoot = contextRoot;
    }

    /**
     * @return Returns the cookieMaxAgeSecs.
     */
    public int getCookieMaxAgeSecs() {
        return cookieMaxAgeSecs;
    }
    /**
     * @param cookieMaxAgeSecs The cookieMaxAgeSecs to set.
     */
    public void setCookieMaxAgeSecs(int cookieMaxAgeSecs) {
        this.cookieMaxAgeSecs = cookieMaxAgeSecs;
    }
    /**
     * @return Returns the debugEnabled.
     */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }
    /**
     * @param debugEnabled The debugEnabled to set.
     */
    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }
    /**
     * @return Returns the containerDescriptorBeanPresent.
     */
    public boolean isContainerDescriptorBeanPresent() {
        return containerDescriptorBeanPresent;
    }
    /**
     * @param containerDescriptorBeanPresent The containerDescriptorBeanPresent to set.
     */
    public void setContainerDescriptorBeanPresent(
            boolean containerDescriptorBeanPresent) {
        this.containerDescriptorBeanPresent = containerDescriptorBeanPresent;
    }
    /**
     * @return Returns the jspDescriptorBeanPresent.
     */
    public boolean isJspDescriptorBeanPresent() {
        return jspDescriptorBeanPresent;
    }
    /**
     * @param jspDescriptorBeanPresent The jspDescriptorBeanPresent to set.
     */
    public void setJspDescriptorBeanPresent(boolean jspDescriptorBeanPresent) {
        this.jspDescriptorBeanPresent = jspDescriptorBeanPresent;
    }
    /**
     * @return Returns the loggingBeanPresent.
     */
    public boolean isLoggingBeanPresent() {
        return loggingBeanPresent;
    }
    /**
     * @param loggingBeanPresent The loggingBeanPresent to set.
     */
    public void setLoggingBeanPresent(boolean loggingBeanPresent) {
        this.loggingBeanPresent = loggingBeanPresent;
    }
    /**
     * @return Returns the servletDescriptorBeanPresent.
     */
    public boolean isServletDescriptorBeanPresent() {
        return servletDescriptorBeanPresent;
    }
    /**
     * @param servletDescriptorBeanPresent The servletDescriptorBeanPresent to set.
     */
    public void setServletDescriptorBeanPresent(
            boolean servletDescriptorBeanPresent) {
        this.servletDescriptorBeanPresent = servletDescriptorBeanPresent;
    }
    /**
     * @return Returns the sessionDescriptorBeanPresent.
     */
    public boolean isSessionDescriptorBeanPresent() {
        return sessionDescriptorBeanPresent;
    }
    /**
     * @param sessionDescriptorBeanPresent The sessionDescriptorBeanPresent to set.
     */
    public void setSessionDescriptorBeanPresent(
            boolean sessionDescriptorBeanPresent) {
        this.sessionDescriptorBeanPresent = sessionDescriptorBeanPresent;
    }
    /**
     * @return Returns the destroyAsPrincipalName.
     */
    public String getDestroyAsPrincipalName() {
        return destroyAsPrincipalName;
    }
    /**
     * @param destroyAsPrincipalName The destroyAsPrincipalName to set.
     */
    public void setDestroyAsPrincipalName(String destroyAsPrincipalName) {
        this.destroyAsPrincipalName = destroyAsPrincipalName;
    }
    /**
     * @return Returns the fileCount.
     */
    public int getFileCount() {
        return fileCount;
    }
    /**
     * @param fileCount The fileCount to set.
     */
    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }
    /**
     * @return Returns the fileSizeLimit.
     */
    public int getFileSizeLimit() {
        return fileSizeLimit;
    }
    /**
     * @param fileSizeLimit The fileSizeLimit to set.
     */
    public void setFileSizeLimit(int fileSizeLimit) {
        this.fileSizeLimit = fileSizeLimit;
    }
    /**
     * @return Returns the fileTimeSpan.
     */
    public int getFileTimeSpan() {
        return fileTimeSpan;
    }
    /**
     * @param fileTimeSpan The fileTimeSpan to set.
     */
    public void setFileTimeSpan(int fileTimeSpan) {
        this.fileTimeSpan = fileTimeSpan;
    }
    /**
     * @return Returns the indexDirectoryEnabled.
     */
    public boolean isIndexDirectoryEnabled() {
        return indexDirectoryEnabled;
    }
    /**
     * @param indexDirectoryEnabled The indexDirectoryEnabled to set.
     */
    public void setIndexDirectoryEnabled(boolean indexDirectoryEnabled) {
        this.indexDirectoryEnabled = indexDirectoryEnabled;
    }
    /**
     * @return Returns the indexDirectorySortBy.
     */
    public String getIndexDirectorySortBy() {
        return indexDirectorySortBy;
    }
    /**
     * @param indexDirectorySortBy The indexDirectorySortBy to set.
     */
    public void setIndexDirectorySortBy(String indexDirectorySortBy) {
        this.indexDirectorySortBy = indexDirectorySortBy;
    }
    /**
     * @return Returns the initAsPrincipalName.
     */
    public String getInitAsPrincipalName() {
        return initAsPrincipalName;
    }
    /**
     * @param initAsPrincipalName The initAsPrincipalName to set.
     */
    public void setInitAsPrincipalName(String initAsPrincipalName) {
        this.initAsPrincipalName = initAsPrincipalName;
    }
    /**
     * @return Returns the invalidationIntervalSecs.
     */
    public int getInvalidationIntervalSecs() {
        return invalidationIntervalSecs;
    }
    /**
     * @param invalidationIntervalSecs The invalidationIntervalSecs to set.
     */
    public void setInvalidationIntervalSecs(int invalidationIntervalSecs) {
        this.invalidationIntervalSecs = invalidationIntervalSecs;
    }
    /**
     * @return Returns the keepgenerated.
     */
    public boolean isKeepgenerated() {
        return keepgenerated;
    }
    /**
     * @param keepGenerated The keepGenerated to set.
     */
    public void setKeepgenerated(boolean keepGenerated) {
        // Introspection derives the property name "keepgenerated" from isKeepgenerated and
        // setKeepgenerated, not from this parameter's name. Renaming the accessors to use
        // keepGenerated would change that derived property name.
        this.keepgenerated = keepGenerated;
    }
    /**
     * @return Returns the logFilename.
     */
    public String getLogFilename() {
        return logFilename;
    }
    /**
     * @param logFilename The logFilename to set.
     */
    public void setLogFilename(String logFilename) {
        this.logFilename = logFilename;
    }
    /**
     * @return Returns the logFileRotationDir.
     */
    public String getLogFileRotationDir() {
        return logFileRotationDir;
    }
    /**
     * @param logFileRotationDir The logFileRotationDir to set.
     */
    public void setLogFileRotationDir(String logFileRotationDir) {
        this.logFileRotationDir = logFileRotationDir;
    }
    /**
     * @return Returns the loggingEnabled.
     */
    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }
    /**
     * @param loggingEnabled The loggingEnabled to set.
     */
    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }
    /**
     * @return Returns the maxInMemorySessions.
     */
    public int getMaxInMemorySessions() {
        return maxInMemorySessions;
    }
    /**
     * @param maxInMemorySessions The maxInMemorySessions to set.
     */
    public void setMaxInMemorySessions(int maxInMemorySessions) {
        this.maxInMemorySessions = maxInMemorySessions;
    }
    /**
     * @return Returns the minimumNativeFileSize.
     */
    public long getMinimumNativeFileSize() {
        return minimumNativeFileSize;
    }
    /**
     * @param minimumNativeFileSize The minimumNativeFileSize to set.
     */
    public void setMinimumNativeFileSize(long minimumNativeFileSize) {
        this.minimumNativeFileSize = minimumNativeFileSize;
    }
    /**
     * @return Returns the monitoringAttributeName.
     */
    public String getMonitoringAttributeName() {
        return monitoringAttributeName;
    }
    /**
     * @param monitoringAttributeName The monitoringAttributeName to set.
     */
    public void setMonitoringAttributeName(String monitoringAttributeName) {
        this.monitoringAttributeName = monitoringAttributeName;
    }
    /**
     * @return Returns the numberOfFilesLimited.
     */
    public boolean isNumberOfFilesLimited() {
        return numberOfFilesLimited;
    }
    /**
     * @param numberOfFilesLimited The numberOfFilesLimited to set.
     */
    public void setNumberOfFilesLimited(boolean numberOfFilesLimited) {
        this.numberOfFilesLimited = numberOfFilesLimited;
    }
    /**
     * @return Returns the pageCheckSeconds.
     */
    public int getPageCheckSeconds() {
        return pageCheckSeconds;
    }
    /**
     * @param pageCheckSeconds The pageCheckSeconds to set.
     */
    public void setPageCheckSeconds(int pageCheckSeconds) {
        this.pageCheckSeconds = pageCheckSeconds;
    }

    /**
     * @return Returns the resourceReloadCheckSecs.
     */
    public int getResourceReloadCheckSecs() {
        return resourceReloadCheckSecs;
    }
    /**
     * @param resourceReloadCheckSecs The resourceReloadCheckSecs to set.
     */
    public void setResourceReloadCheckSecs(int resourceReloadCheckSecs) {
        this.resourceReloadCheckSecs = resourceReloadCheckSecs;
    }
    /**
     * @return Returns the rotateLogOnStartup.
     */
    public boolean isRotateLogOnStartup() {
        return rotateLogOnStartup;
    }
    /**
     * @param rotateLogOnStartup The rotateLogOnStartup to set.
     */
    public void setRotateLogOnStartup(boolean rotateLogOnStartup) {
        this.rotateLogOnStartup = rotateLogOnStartup;
    }
    /**
     * @return Returns the rotationTime.
     */
    public String getRotationTime() {
        return rotationTime;
    }
    /**
     * @param rotationTime The rotationTime to set.
     */
    public void setRotationTime(String rotationTime) {
        this.rotationTime = rotationTime;
    }
    /**
     * @return Returns the rotationType.
     */
    public String getRotationType() {
        return rotationType;
    }
    /**
     * @param rotationType The rotationType to set.
     */
    public void setRotationType(String rotationType) {
        this.rotationType = rotationType;
    }
    /**
     * @return Returns the runAsPrincipalName.
     */
    public String getRunAsPrincipalName() {
        return runAsPrincipalName;
    }
    /**
     * @param runAsPrincipalName The runAsPrincipalName to set.
     */
    public void setRunAsPrincipalName(String runAsPrincipalName) {
        this.runAsPrincipalName = runAsPrincipalName;
    }
    /**
     * @return Returns the servletReloadCheckSecs.
     */
    public int getServletReloadCheckSecs() {
        return servletReloadCheckSecs;
    }
    /**
     * @param servletReloadCheckSecs The servletReloadCheckSecs to set.
     */
    public void setServletReloadCheckSecs(int servletReloadCheckSecs) {
        this.servletReloadCheckSecs = servletReloadCheckSecs;
    }
    /**
     * @return Returns the sessionMonitoringEnabled.
     */
    public boolean isSessionMonitoringEnabled() {
        return sessionMonitoringEnabled;
    }
    /**
     * @param sessionMonitoringEnabled The sessionMonitoringEnabled to set.
     */
    public void setSessionMonitoringEnabled(boolean sessionMonitoringEnabled) {
        this.sessionMonitoringEnabled = sessionMonitoringEnabled;
    }

    /**
     * @return Returns the timeoutSecs.
     */
    public int getTimeoutSecs() {
        return timeoutSecs;
    }
    /**
     * @param timeoutSecs The timeoutSecs to set.
     */
    public void setTimeoutSecs(int timeoutSecs) {
        this.timeoutSecs = timeoutSecs;
    }
    /**
     * @return Returns the verbose.
     */
    public boolean isVerbose() {
        return verbose;
    }
    /**
     * @param verbose The verbose to set.
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * @return Returns the authConfigProviderName.
     */
    public String getAuthConfigProviderName() {
        return authConfigProviderName;
    }
    /**
     * @param authConfigProviderName The authConfigProviderName to set.
     */
    public void setAuthConfigProviderName(String authConfigProviderName) {
        this.authConfigProviderName = authConfigProviderName;
    }

    /**
     * @return Returns the availableAuthConfigProviderNames.
     */
    public Collection getAvailableAuthConfigProviderNames() {
        return availableAuthConfigProviderNames;
    }
    /**
     * @param availableAuthConfigProviderNames The availableAuthConfigProviderNames to set.
     */
    public void setAvailableAuthConfigProviderNames(
                                         Collection availableAuthConfigProviderNames) {
        // No copy is taken. The caller's collection becomes this bean's state, so later changes
        // made through that reference show up here, and null is stored as is.
        this.availableAuthConfigProviderNames = availableAuthConfigProviderNames;
    }
}
