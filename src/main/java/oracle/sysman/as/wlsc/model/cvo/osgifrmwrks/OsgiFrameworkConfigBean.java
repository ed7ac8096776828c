package oracle.sysman.as.wlsc.model.cvo.osgifrmwrks;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Console value object for an OSGi framework form; the String fields are stored as given and never
 * parsed or checked here.
 */
public class OsgiFrameworkConfigBean extends ConsoleValueObject {

    private String factoryImplementationClass;
    /**
     * Held as one string; any splitting into individual properties happens outside this class.
     */
    private String initProperties;
    /**
     * The two boolean flags default to false until set.
     */
    private boolean registerGlobalWorkManagers;
    private boolean registerGlobalDataSources;
    private String orgOsgiFrameworkBootdelegation;
    private String orgOsgiFrameworkSystemPackagesExtra;
    private String deployInstallationBundles;
    /**
     * The targets are held as a single string; OsgiFrameworkTableBean adds a list form of the same
     * data.
     */
    private String targetList;

    /**
     * @return the factoryImplementationClass
     */
    public String getFactoryImplementationClass() {
        return factoryImplementationClass;
    }

    /**
     * @param factoryImplementationClass the factoryImplementationClass to set
     */
    public void setFactoryImplementationClass(String factoryImplementationClass) {
        this.factoryImplementationClass = factoryImplementationClass;
    }

    /**
     * @return the initProperties
     */
    public String getInitProperties() {
        return initProperties;
    }

    /**
     * @param initProperties the initProperties to set
     */
    public void setInitProperties(String initProperties) {
        this.initProperties = initProperties;
    }

    /**
     * @return the registerGlobalWorkManagers
     */
    public boolean isRegisterGlobalWorkManagers() {
        return registerGlobalWorkManagers;
    }

    /**
     * @param registerGlobalWorkManagers the registerGlobalWorkManagers to set
     */
    public void setRegisterGlobalWorkManagers(boolean registerGlobalWorkManagers) {
        this.registerGlobalWorkManagers = registerGlobalWorkManagers;
    }

    /**
     * @return the registerGlobalDataSources
     */
    public boolean isRegisterGlobalDataSources() {
        return registerGlobalDataSources;
    }

    /**
     * @param registerGlobalDataSources the registerGlobalDataSources to set
     */
    public void setRegisterGlobalDataSources(boolean registerGlobalDataSources) {
        this.registerGlobalDataSources = registerGlobalDataSources;
    }

    /**
     * @return the orgOsgiFrameworkBootdelegation
     */
    public String getOrgOsgiFrameworkBootdelegation() {
        return orgOsgiFrameworkBootdelegation;
    }

    /**
     * @param orgOsgiFrameworkBootdelegation the orgOsgiFrameworkBootdelegation to set
     */
    public void setOrgOsgiFrameworkBootdelegation(String orgOsgiFrameworkBootdelegation) {
        this.orgOsgiFrameworkBootdelegation = orgOsgiFrameworkBootdelegation;
    }

    /**
     * @return the orgOsgiFrameworkSystemPackagesExtra
     */
    public String getOrgOsgiFrameworkSystemPackagesExtra() {
        return orgOsgiFrameworkSystemPackagesExtra;
    }

    /**
     * @param orgOsgiFrameworkSystemPackagesExtra the orgOsgiFrameworkSystemPackagesExtra to set
     */
    public void setOrgOsgiFrameworkSystemPackagesExtra(String orgOsgiFrameworkSystemPackagesExtra) {
        this.orgOsgiFrameworkSystemPackagesExtra = orgOsgiFrameworkSystemPackagesExtra;
    }

    /**
     * @return the deployInstallationBundles
     */
    public String getDeployInstallationBundles() {
        return deployInstallationBundles;
    }

    /**
     * @param deployInstallationBundles the deployInstallationBundles to set
     */
    public void setDeployInstallationBundles(String deployInstallationBundles) {
        this.deployInstallationBundles = deployInstallationBundles;
    }

    /**
     * @return the targetList
     */
    public String getTargetList() {
        return targetList;
    }
    
    /**
     * @param targetList the targetList to set
     */
    public void setTargetList(String targetList) {
        this.targetList = targetList;
    }
    

}
