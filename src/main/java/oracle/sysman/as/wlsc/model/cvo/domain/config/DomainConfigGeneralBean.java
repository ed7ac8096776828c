package oracle.sysman.as.wlsc.model.cvo.domain.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * No field has an initializer, so a fresh bean holds Java defaults: false for booleans, 0 for ints
 * and null for Strings. Setters store values unchecked, and no setter changes any other field.
 */
public class DomainConfigGeneralBean extends ConsoleValueObject
{
    //Getter and setter Methods

    public boolean isGuardianEnabled()
    {
        return this.guardianEnabled;
    }

    public void setGuardianEnabled(boolean guardianEnabled)
    {
        this.guardianEnabled = guardianEnabled;
    }

    public boolean isInternalAppsDeployOnDemandEnabled()
    {
        return this.internalAppsDeployOnDemandEnabled;
    }

    public void setInternalAppsDeployOnDemandEnabled(boolean internalAppsDeployOnDemandEnabled)
    {
        this.internalAppsDeployOnDemandEnabled = internalAppsDeployOnDemandEnabled;
    }

    public boolean isRemoteDeployerEJBEnabled()
    {
        return this.remoteDeployerEJBEnabled;
    }

    public void setRemoteDeployerEJBEnabled(boolean remoteDeployerEJBEnabled)
    {
        this.remoteDeployerEJBEnabled = remoteDeployerEJBEnabled;
    }

    /**
     * @return the configBackupEnabled
     */
    public boolean isConfigBackupEnabled()
    {
        return configBackupEnabled;
    }

    /**
     * @param configBackupEnabled the configBackupEnabled to set
     */
    public void setConfigBackupEnabled(boolean configBackupEnabled)
    {
        this.configBackupEnabled = configBackupEnabled;
    }

    /**
     * @return the compatibilityMBeanServerEnabled
     */
    public boolean isCompatibilityMBeanServerEnabled()
    {
        return compatibilityMBeanServerEnabled;
    }

    /**
     * @param compatibilityMBeanServerEnabled the compatibilityMBeanServerEnabled to set
     */
    public void setCompatibilityMBeanServerEnabled(boolean compatibilityMBeanServerEnabled)
    {
        this.compatibilityMBeanServerEnabled = compatibilityMBeanServerEnabled;
    }

    /**
     * @return the managementEJBEnabled
     */
    public boolean isManagementEJBEnabled()
    {
        return managementEJBEnabled;
    }

    /**
     * @param managementEJBEnabled the managementEJBEnabled to set
     */
    public void setManagementEJBEnabled(boolean managementEJBEnabled)
    {
        this.managementEJBEnabled = managementEJBEnabled;
    }

    /**
     * @return the platformMBeanServerEnabled
     */
    public boolean isPlatformMBeanServerEnabled()
    {
        return platformMBeanServerEnabled;
    }

    /**
     * @param platformMBeanServerEnabled the platformMBeanServerEnabled to set
     */
    public void setPlatformMBeanServerEnabled(boolean platformMBeanServerEnabled)
    {
        this.platformMBeanServerEnabled = platformMBeanServerEnabled;
    }

    /**
     * @return the platformMBeanServerUsed
     */
    public boolean isPlatformMBeanServerUsed()
    {
        // This flag is independent of platformMBeanServerEnabled. Setting either one leaves the
        // other unchanged.
        return platformMBeanServerUsed;
    }

    /**
     * @param platformMBeanServerUsed the platformMBeanServerUsed to set
     */
    public void setPlatformMBeanServerUsed(boolean platformMBeanServerUsed)
    {
        this.platformMBeanServerUsed = platformMBeanServerUsed;
    }

    /**
     * @return the administrationPortEnabled
     */
    public boolean getAdministrationPortEnabled()
    {
        // This boolean accessor uses the get prefix. JavaBeans introspection accepts get or is for
        // a boolean and yields the same property name, so switching prefixes keeps the name
        // administrationPortEnabled.
        return administrationPortEnabled;
    }

    /**
     * @param value the administrationPortEnabled to set
     */
    public void setAdministrationPortEnabled(boolean value)
    {
        administrationPortEnabled = value;
    }

    /**
     * @return the administrationPort
     */
    public int getAdministrationPort()
    {
        return administrationPort;
    }

    /**
     * @param value the administrationPort to set
     */
    public void setAdministrationPort(int value)
    {
        // No range check is made. 0, negative numbers and values above the TCP port limit of 65535
        // are all stored as given.
        administrationPort = value;
    }

    /**
     * @return the productionModeEnabled
     */
    public boolean getProductionModeEnabled()
    {
        return productionModeEnabled;
    }

    /**
     * @param value the productionModeEnabled to set
     */
    public void setProductionModeEnabled(boolean value)
    {
        productionModeEnabled = value;
    }

    /**
     * @return the administrationMBeanAuditingEnabled
     */
    public boolean getAdministrationMBeanAuditingEnabled()
    {
        return administrationMBeanAuditingEnabled;
    }

    /**
     * @param value the administrationMBeanAuditingEnabled to set
     */
    public void setAdministrationMBeanAuditingEnabled(boolean value)
    {
        administrationMBeanAuditingEnabled = value;
    }

    /**
     * @return the clusterConstraintsEnabled
     */
    public boolean getClusterConstraintsEnabled()
    {
        return clusterConstraintsEnabled;
    }

    /**
     * @param value the clusterConstraintsEnabled to set
     */
    public void setClusterConstraintsEnabled(boolean value)
    {
        clusterConstraintsEnabled = value;
    }

    /**
     * @return the archiveConfigurationCount
     */
    public int getArchiveConfigurationCount()
    {
        return archiveConfigurationCount;
    }

    /**
     * @param value the archiveConfigurationCount to set
     */
    public void setArchiveConfigurationCount(int value)
    {
        // 0 is the starting value, so a stored 0 cannot be told apart from a count that was never
        // set.
        archiveConfigurationCount = value;
    }

    /**
     * @return the administrationProtocol
     */
    public String getAdministrationProtocol()
    {
        // Null until set. Any string is accepted, including an empty one.
        return administrationProtocol;
    }

    /**
     * @param administrationProtocol the administrationProtocol to set
     */
    public void setAdministrationProtocol(String administrationProtocol)
    {
        this.administrationProtocol = administrationProtocol;
    }

    /**
     * @return the configurationAuditType
     */
    public String getConfigurationAuditType()
    {
        return configurationAuditType;
    }

    /**
     * @param configurationAuditType the configurationAuditType to set
     */
    public void setConfigurationAuditType(String configurationAuditType)
    {
        this.configurationAuditType = configurationAuditType;
    }

    /**
     * @return the invocationTimeoutSeconds
     */
    public int getInvocationTimeoutSeconds()
    {
        return invocationTimeoutSeconds;
    }

    /**
     * @param invocationTimeoutSeconds the invocationTimeoutSeconds to set
     */
    public void setInvocationTimeoutSeconds(int invocationTimeoutSeconds)
    {
        // Accepts any int, negatives included. As with every int here, 0 is both the initial value
        // and an assignable one.
        this.invocationTimeoutSeconds = invocationTimeoutSeconds;
    }

    /**
     * @return the exalogicOptimizationsEnabled
     */
    public boolean isExalogicOptimizationsEnabled()
    {
        return exalogicOptimizationsEnabled;
    }

    /**
     * @param exalogicOptimizationsEnabled the exalogicOptimizationsEnabled to set
     */
    public void setExalogicOptimizationsEnabled(boolean exalogicOptimizationsEnabled)
    {
        this.exalogicOptimizationsEnabled = exalogicOptimizationsEnabled;
    }

    /**
     * @return the managementServicesEnabled
     */
    public boolean isManagementServicesEnabled()
    {
        return managementServicesEnabled;
    }

    /**
     * @param managementServicesEnabled the managementServicesEnabled to set
     */
    public void setManagementServicesEnabled(boolean managementServicesEnabled)
    {
        this.managementServicesEnabled = managementServicesEnabled;
    }

    /**
     * @return the webServicesTestPageEnabled
     */
    public boolean isWebServicesTestPageEnabled()
    {
        return webServicesTestPageEnabled;
    }

    /**
     * @param webServicesTestPageEnabled the webServicesTestPageEnabled to set
     */
    public void setWebServicesTestPageEnabled(boolean webServicesTestPageEnabled)
    {
        this.webServicesTestPageEnabled = webServicesTestPageEnabled;
    }


    //class variables.
    private boolean administrationPortEnabled;
    private int administrationPort;
    private boolean productionModeEnabled;
    private boolean administrationMBeanAuditingEnabled;
    private boolean clusterConstraintsEnabled;
    private boolean configBackupEnabled;
    private int archiveConfigurationCount;
    private String administrationProtocol;
    private String configurationAuditType;
    private boolean compatibilityMBeanServerEnabled;
    private boolean managementEJBEnabled;
    private boolean platformMBeanServerEnabled;
    private boolean platformMBeanServerUsed;
    private int invocationTimeoutSeconds;
    private boolean remoteDeployerEJBEnabled;
    private boolean internalAppsDeployOnDemandEnabled;
    private boolean guardianEnabled;
    private boolean exalogicOptimizationsEnabled;
    private boolean managementServicesEnabled;
    private boolean webServicesTestPageEnabled;
}
