package oracle.sysman.as.wlsc.model.cvo.deployment.coherence;

import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.deployment.AppDeploymentBean;

/**
 * Plain holder for a Coherence module's deployment settings. Every setter stores its argument
 * unchanged and checks nothing, so null is accepted for any field.
 */
public class CoherenceConfigBean extends AppDeploymentBean {
    /**
     * Reference to Cache Config used for this Coherence Module
     */
    private String cacheConfigurationRef;

    /**
     * Reference to POF Config used for this Coherence Module
     */
    private String pofConfigurationRef;

    /**
     * The Cache Factory Class Name
     */
    private String cacheFactoryClassName;

    /**
     * The Listener Class Name
     */
    private String listenerClassName;

    /**
     * The Cache Factory Init Params
     */
    private List<InitParamTableBean> cacheFactoryInitParams = null;

    /**
     * The Listener Init Params
     */
    private List<InitParamTableBean> listenerInitParams  = null;

    /**
     * The Module Name
     */
    private String moduleName;

    /**
     * The Module URI
     */
    private String moduleUri;

    /**
     * @return the cacheConfigurationRef
     */
    public String getCacheConfigurationRef() {
        return cacheConfigurationRef;
    }

    /**
     * @param cacheConfigurationRef the cacheConfigurationRef to set
     */
    public void setCacheConfigurationRef(String cacheConfigurationRef) {
        this.cacheConfigurationRef = cacheConfigurationRef;
    }

    /**
     * @return the pofConfigurationRef
     */
    public String getPofConfigurationRef() {
        return pofConfigurationRef;
    }

    /**
     * @param pofConfigurationRef the pofConfigurationRef to set
     */
    public void setPofConfigurationRef(String pofConfigurationRef) {
        this.pofConfigurationRef = pofConfigurationRef;
    }

    /**
     * @return the cacheFactoryClassName
     */
    public String getCacheFactoryClassName() {
        return cacheFactoryClassName;
    }

    /**
     * @param cacheFactoryClassName the cacheFactoryClassName to set
     */
    public void setCacheFactoryClassName(String cacheFactoryClassName) {
        this.cacheFactoryClassName = cacheFactoryClassName;
    }

    /**
     * @return the listenerClassName
     */
    public String getListenerClassName() {
        return listenerClassName;
    }

    /**
     * @param listenerClassName the listenerClassName to set
     */
    public void setListenerClassName(String listenerClassName) {
        this.listenerClassName = listenerClassName;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getCacheFactoryInitParams.
     */
    public void setCacheFactoryInitParams(List<InitParamTableBean> cacheFactoryInitParams ) {
        this.cacheFactoryInitParams = cacheFactoryInitParams;
    }

    /**
     * Returns null until a list has been set, because the field starts as null. Callers must check
     * before iterating.
     */
    public List<InitParamTableBean> getCacheFactoryInitParams() {
        return cacheFactoryInitParams;
    }

    /**
     * Same as the cache factory list: the reference is kept, not copied, and null is allowed.
     */
    public void setListenerInitParams(List<InitParamTableBean> listenerInitParams) {
        this.listenerInitParams = listenerInitParams;
    }

    /**
     * Null until set; there is no empty-list default.
     */
    public List<InitParamTableBean> getListenerInitParams() {
        return listenerInitParams;
    }

    /**
     * @param moduleName the moduleName to set
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * @return the moduleName
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * @param moduleUri the moduleUri to set
     */
    public void setModuleUri(String moduleUri) {
        this.moduleUri = moduleUri;
    }

    /**
     * @return the moduleUri
     */
    public String getModuleUri() {
        return moduleUri;
    }
}
