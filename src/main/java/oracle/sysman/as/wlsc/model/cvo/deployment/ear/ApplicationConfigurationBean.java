/*
 * Holds the configuration of an application deployment on top of the inherited deployment
 * properties: paths, load order, session settings, entity cache size and cache size limits.
 * Several groups sit beside a boolean presence flag. The flags and values are set separately, and
 * nothing here clears values when a flag is false, so a 0 stored on purpose and a 0 never filled
 * in differ only by the flag. Apart from maxBeansInCache, every number starts at 0 and every
 * string at null.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ear;

import oracle.sysman.as.wlsc.model.cvo.deployment.AppDeploymentBean;

public class ApplicationConfigurationBean extends AppDeploymentBean {

    private String path;
    private String stagingPath;
    private int loadOrder;

    /**
     * Set independently of the session fields that follow; setting it false does not reset them.
     */
    private boolean sessionDescriptorBeanPresent;
    private int timeoutSecs;
    private int invalidationIntervalSecs;
    private boolean debugEnabled;
    private int maxInMemorySessions;

    private int cookieMaxAgeSecs;

    private String monitoringAttributeName;

    private boolean applicationEntityCacheBeanPresent;
    /**
     * Starts at 1000 instead of 0, so a bean whose cache settings were never filled in still
     * reports 1000. setMaxBeansInCache overwrites it with no bounds check, and 0 or negative
     * values are also stored.
     */
    private int maxBeansInCache = 1000;// default

    private boolean maxCacheSizeBeanPresent;
    /**
     * bytes and megabytes are two independent fields with no conversion between them. Setting
     * megabytes to 2 leaves bytes at its earlier value rather than 2097152.
     */
    private int bytes;
    private int megabytes;

    public boolean isApplicationEntityCacheBeanPresent() {
        return applicationEntityCacheBeanPresent;
    }

    public void setApplicationEntityCacheBeanPresent(
            boolean applicationEntityCacheBeanPresent) {
        this.applicationEntityCacheBeanPresent = applicationEntityCacheBeanPresent;
    }

    public int getBytes() {
        return bytes;
    }

    public void setBytes(int bytes) {
        this.bytes = bytes;
    }

    public int getCookieMaxAgeSecs() {
        return cookieMaxAgeSecs;
    }

    public void setCookieMaxAgeSecs(int cookieMaxAgeSecs) {
        this.cookieMaxAgeSecs = cookieMaxAgeSecs;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public int getInvalidationIntervalSecs() {
        return invalidationIntervalSecs;
    }

    public void setInvalidationIntervalSecs(int invalidationIntervalSecs) {
        this.invalidationIntervalSecs = invalidationIntervalSecs;
    }

    public int getLoadOrder() {
        return loadOrder;
    }

    /**
     * Any int is accepted; this bean does no ordering or uniqueness check across deployments.
     */
    public void setLoadOrder(int loadOrder) {
        this.loadOrder = loadOrder;
    }

    public int getMaxBeansInCache() {
        return maxBeansInCache;
    }

    public void setMaxBeansInCache(int maxBeansInCache) {
        this.maxBeansInCache = maxBeansInCache;
    }

    public boolean isMaxCacheSizeBeanPresent() {
        return maxCacheSizeBeanPresent;
    }

    public void setMaxCacheSizeBeanPresent(boolean maxCacheSizeBeanPresent) {
        this.maxCacheSizeBeanPresent = maxCacheSizeBeanPresent;
    }

    public int getMaxInMemorySessions() {
        return maxInMemorySessions;
    }

    public void setMaxInMemorySessions(int maxInMemorySessions) {
        this.maxInMemorySessions = maxInMemorySessions;
    }

    public int getMegabytes() {
        return megabytes;
    }

    public void setMegabytes(int megabytes) {
        this.megabytes = megabytes;
    }

    public String getMonitoringAttributeName() {
        return monitoringAttributeName;
    }

    public void setMonitoringAttributeName(String monitoringAttributeName) {
        this.monitoringAttributeName = monitoringAttributeName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSessionDescriptorBeanPresent() {
        return sessionDescriptorBeanPresent;
    }

    public void setSessionDescriptorBeanPresent(
            boolean sessionDescriptorBeanPresent) {
        this.sessionDescriptorBeanPresent = sessionDescriptorBeanPresent;
    }

    public String getStagingPath() {
        return stagingPath;
    }

    public void setStagingPath(String stagingPath) {
        this.stagingPath = stagingPath;
    }

    public int getTimeoutSecs() {
        return timeoutSecs;
    }

    public void setTimeoutSecs(int timeoutSecs) {
        this.timeoutSecs = timeoutSecs;
    }

}
