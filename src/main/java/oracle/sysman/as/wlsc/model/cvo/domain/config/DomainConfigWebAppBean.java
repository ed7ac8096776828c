package oracle.sysman.as.wlsc.model.cvo.domain.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Unlike the other domain config beans, most fields here have initializers. A fresh bean therefore
 * carries the defaults listed at the bottom, not Java zero values. Setters overwrite them
 * unchecked.
 */
public class DomainConfigWebAppBean extends ConsoleValueObject
{


    /**
     * @return the allowAllRoles
     */
    public boolean isAllowAllRoles()
    {
        return allowAllRoles;
    }

    /**
     * @param allowAllRoles the allowAllRoles to set
     */
    public void setAllowAllRoles(boolean allowAllRoles)
    {
        this.allowAllRoles = allowAllRoles;
    }

    /**
     * @return the authCookieEnabled
     */
    public boolean isAuthCookieEnabled()
    {
        return authCookieEnabled;
    }

    /**
     * @param authCookieEnabled the authCookieEnabled to set
     */
    public void setAuthCookieEnabled(boolean authCookieEnabled)
    {
        this.authCookieEnabled = authCookieEnabled;
    }

    /**
     * @return the clientCertProxyEnabled
     */
    public boolean isClientCertProxyEnabled()
    {
        return clientCertProxyEnabled;
    }

    /**
     * @param clientCertProxyEnabled the clientCertProxyEnabled to set
     */
    public void setClientCertProxyEnabled(boolean clientCertProxyEnabled)
    {
        this.clientCertProxyEnabled = clientCertProxyEnabled;
    }


    /**
     * @return the filterDispatchedRequestsEnabled
     */
    public boolean isFilterDispatchedRequestsEnabled()
    {
        return filterDispatchedRequestsEnabled;
    }

    /**
     * @param filterDispatchedRequestsEnabled the filterDispatchedRequestsEnabled to set
     */
    public void setFilterDispatchedRequestsEnabled(boolean filterDispatchedRequestsEnabled)
    {
        this.filterDispatchedRequestsEnabled = filterDispatchedRequestsEnabled;
    }

    /**
     * @return the httpTraceSupportEnabled
     */
    public boolean isHttpTraceSupportEnabled()
    {
        return httpTraceSupportEnabled;
    }

    /**
     * @param httpTraceSupportEnabled the httpTraceSupportEnabled to set
     */
    public void setHttpTraceSupportEnabled(boolean httpTraceSupportEnabled)
    {
        this.httpTraceSupportEnabled = httpTraceSupportEnabled;
    }

    /**
     * @return the jspCompilerBackwardsCompatible
     */
    public boolean isJspCompilerBackwardsCompatible()
    {
        return jspCompilerBackwardsCompatible;
    }

    /**
     * @param jspCompilerBackwardsCompatible the jspCompilerBackwardsCompatible to set
     */
    public void setJspCompilerBackwardsCompatible(boolean jspCompilerBackwardsCompatible)
    {
        this.jspCompilerBackwardsCompatible = jspCompilerBackwardsCompatible;
    }


    /**
     * @return the maxPostSize
     */
    public int getMaxPostSize()
    {
        return maxPostSize;
    }

    /**
     * @param maxPostSize the maxPostSize to set
     */
    public void setMaxPostSize(int maxPostSize)
    {
        // Held as an int, so the largest size it can carry is 2147483647.
        this.maxPostSize = maxPostSize;
    }

    /**
     * @return the maxPostTimeSecs
     */
    public int getMaxPostTimeSecs()
    {
        return maxPostTimeSecs;
    }

    /**
     * @param maxPostTimeSecs the maxPostTimeSecs to set
     */
    public void setMaxPostTimeSecs(int maxPostTimeSecs)
    {
        this.maxPostTimeSecs = maxPostTimeSecs;
    }

    /**
     * @return the mimeMappingFile
     */
    public String getMimeMappingFile()
    {
        return mimeMappingFile;
    }

    /**
     * @param mimeMappingFile the mimeMappingFile to set
     */
    public void setMimeMappingFile(String mimeMappingFile)
    {
        this.mimeMappingFile = mimeMappingFile;
    }

    /**
     * @return the optimisticSerialization
     */
    public boolean isOptimisticSerialization()
    {
        return optimisticSerialization;
    }

    /**
     * @param optimisticSerialization the optimisticSerialization to set
     */
    public void setOptimisticSerialization(boolean optimisticSerialization)
    {
        this.optimisticSerialization = optimisticSerialization;
    }

    /**
     * @return the overloadProtectionEnabled
     */
    public boolean isOverloadProtectionEnabled()
    {
        return overloadProtectionEnabled;
    }

    /**
     * @param overloadProtectionEnabled the overloadProtectionEnabled to set
     */
    public void setOverloadProtectionEnabled(boolean overloadProtectionEnabled)
    {
        this.overloadProtectionEnabled = overloadProtectionEnabled;
    }

    /**
     * @return the p3pHeaderValue
     */
    public String getP3pHeaderValue()
    {
        return p3pHeaderValue;
    }

    /**
     * @param headerValue the p3pHeaderValue to set
     */
    public void setP3pHeaderValue(String headerValue)
    {
        this.p3pHeaderValue = headerValue;
    }

    /**
     * @return the postTimeoutSecs
     */
    public int getPostTimeoutSecs()
    {
        return postTimeoutSecs;
    }

    /**
     * @param postTimeoutSecs the postTimeoutSecs to set
     */
    public void setPostTimeoutSecs(int postTimeoutSecs)
    {
        this.postTimeoutSecs = postTimeoutSecs;
    }

    /**
     * @return the reloginEnabled
     */
    public boolean isReloginEnabled()
    {
        return reloginEnabled;
    }

    /**
     * @param reloginEnabled the reloginEnabled to set
     */
    public void setReloginEnabled(boolean reloginEnabled)
    {
        this.reloginEnabled = reloginEnabled;
    }

    /**
     * @return the rtexprvalueJspParamName
     */
    public boolean isRtexprvalueJspParamName()
    {
        return rtexprvalueJspParamName;
    }

    /**
     * @param rtexprvalueJspParamName the rtexprvalueJspParamName to set
     */
    public void setRtexprvalueJspParamName(boolean rtexprvalueJspParamName)
    {
        this.rtexprvalueJspParamName = rtexprvalueJspParamName;
    }

    /**
     * @return the wapEnabled
     */
    public boolean isWapEnabled()
    {
        return wapEnabled;
    }

    /**
     * @param wapEnabled the wapEnabled to set
     */
    public void setWapEnabled(boolean wapEnabled)
    {
        this.wapEnabled = wapEnabled;
    }

    /**
     * @return the weblogicPluginEnabled
     */
    public boolean isWeblogicPluginEnabled()
    {
        return weblogicPluginEnabled;
    }

    /**
     * @param weblogicPluginEnabled the weblogicPluginEnabled to set
     */
    public void setWeblogicPluginEnabled(boolean weblogicPluginEnabled)
    {
        this.weblogicPluginEnabled = weblogicPluginEnabled;
    }

    /**
     * @return the workContextPropagationEnabled
     */
    public boolean isWorkContextPropagationEnabled()
    {
        return workContextPropagationEnabled;
    }

    /**
     * @param workContextPropagationEnabled the workContextPropagationEnabled to set
     */
    public void setWorkContextPropagationEnabled(boolean workContextPropagationEnabled)
    {
        this.workContextPropagationEnabled = workContextPropagationEnabled;
    }

    /**
     * @return the xPoweredByHeaderLevel
     */
    public String getXPoweredByHeaderLevel()
    {
        // JavaBeans introspection names this property "XPoweredByHeaderLevel", because both X and
        // P are upper case after "get". A lookup by the field spelling "xPoweredByHeaderLevel"
        // will not match it.
        return xPoweredByHeaderLevel;
    }

    /**
     * @return the showArchivedRealPathEnabled
     */
    public boolean isShowArchivedRealPathEnabled()
    {
        return showArchivedRealPathEnabled;
    }

    /**
     * @param showArchivedRealPathEnabled the showArchivedRealPathEnabled to set
     */
    public void setShowArchivedRealPathEnabled(boolean showArchivedRealPathEnabled)
    {
        this.showArchivedRealPathEnabled = showArchivedRealPathEnabled;
    }


    /**
     * @param poweredByHeaderLevel the xPoweredByHeaderLevel to set
     */
    public void setXPoweredByHeaderLevel(String poweredByHeaderLevel)
    {
        // Accepts any string, null included. The "SHORT" default is not restored when null is
        // passed.
        this.xPoweredByHeaderLevel = poweredByHeaderLevel;
    }

    /**
     * @return the changeSessionIDOnAuthentication
     */
    public boolean isChangeSessionIDOnAuthentication()
    {
        return changeSessionIDOnAuthentication;
    }

    /**
     * @param changeSessionIDOnAuthentication the changeSessionIDOnAuthentication to set
     */
    public void setChangeSessionIDOnAuthentication(boolean changeSessionIDOnAuthentication)
    {
        this.changeSessionIDOnAuthentication = changeSessionIDOnAuthentication;
    }

    //class variables.
    private boolean reloginEnabled = false;
    private boolean allowAllRoles = false;
    private boolean filterDispatchedRequestsEnabled = false;
    private boolean overloadProtectionEnabled = false;
    /**
     * Starts as "SHORT". No setter limits the value to a fixed set of levels.
     */
    private String xPoweredByHeaderLevel = "SHORT";
    /**
     * Starts as a relative path string. The setter stores whatever it receives, null included.
     */
    private String mimeMappingFile = "./config/mimemappings.properties";
    private boolean optimisticSerialization = false;
    private boolean rtexprvalueJspParamName = false;
    private boolean clientCertProxyEnabled = false;
    private boolean httpTraceSupportEnabled = false;
    private boolean weblogicPluginEnabled = false;
    /**
     * authCookieEnabled, workContextPropagationEnabled and changeSessionIDOnAuthentication start
     * true; every other boolean here starts false. An unpopulated bean therefore reports exactly
     * these three as enabled.
     */
    private boolean authCookieEnabled = true;
    private boolean wapEnabled = false;
    /**
     * Starts at 30. Like the other int setters, setPostTimeoutSecs accepts 0 and negative numbers.
     */
    private int postTimeoutSecs = 30;
    /**
     * maxPostTimeSecs and maxPostSize start at -1, not Java's 0. Their setters take any int, so -1
     * can also be set again explicitly.
     */
    private int maxPostTimeSecs = -1;
    private int maxPostSize = -1;
    private boolean workContextPropagationEnabled = true;
    /**
     * The only String here without an initializer, so it stays null until setP3pHeaderValue runs.
     */
    private String p3pHeaderValue;
    private boolean jspCompilerBackwardsCompatible = false;
    private boolean showArchivedRealPathEnabled = false;
    private boolean changeSessionIDOnAuthentication = true;
}
