/*
 * Holds the settings of one connector module deployment on top of what AppDeploymentBean carries:
 * module flags, connection pool sizing and testing options, log rotation options, principal names
 * and options, and inbound limits. Nearly every member is a plain accessor with no checks, so
 * zero, negative and null values pass straight through. Several booleans also have a string twin,
 * kept in step in two ways. Three module flags parse "true"/"false" text and echo the stored text
 * back. Six pool flags compare input against localized labels and rebuild the label from the
 * boolean on each read.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.connector;

import oracle.sysman.as.wlsc.model.cvo.deployment.AppDeploymentBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

public class ConnectorConfigurationBean extends AppDeploymentBean {
    /**
     * Reference to the module descriptor, stored as given and only handed back through its
     * accessors; nothing in this class resolves or inspects it.
     */
    private Handle moduleDescriptorHandle;

    private String beanType;
    private String nativeLibDir;
    private String jndiName;

    /**
     * Flag and its text twin. setEnableAccessOutsideApp and setEnableAccessOutsideAppStr each
     * rewrite both fields, so the last call of either wins. The text stays null until one of them
     * runs.
     */
    private boolean accessOutsideAppEnabled;
    private String accessOutsideAppEnabledStr;
    /**
     * Same flag-plus-text arrangement as accessOutsideAppEnabled, driven by
     * setEnableGlobalAccessToClasses and setEnableGlobalAccessToClassesStr.
     */
    private boolean globalAccessToClassesEnabled;
    private String globalAccessToClassesEnabledStr;
    /**
     * Same flag-plus-text arrangement, driven by setDeployAsAWhole and setDeployAsAWholeStr.
     */
    private boolean deployAsAWhole;
    private String deployAsAWholeStr;
    private String properties;

    /**
     * A single property entry (name, type, value, dynamic-update flag) sits beside a group or
     * instance name and an interface name; each is an independent field with no cross-checks
     * between them.
     */
    private String groupOrInstanceName;
    private String interfaceName;
    private String propertyName;
    private String propertyType;
    private String propertyValue;
    private boolean propertyDynamicUpdatable;

    /**
     * Pool sizing and timing values, all 0 until set; no setter checks that initialCapacity stays
     * at or below maxCapacity or that the seconds values are non-negative.
     */
    private int initialCapacity;
    private int maxCapacity;
    private int capacityIncrement;
    private boolean shrinkingEnabled;
    /**
     * Receives the last text passed to setShrinkingEnabledStr, but getShrinkingEnabledStr never
     * reads it and derives its answer from shrinkingEnabled instead; the other label-based Str
     * fields below behave the same way.
     */
    private String shrinkingEnabledStr;
    private int shrinkFrequencySeconds;
    private int highestNumUnavailable;
    private int highestNumWaiters;
    private int connectionCreationRetryFrequencySeconds;
    private int connectionReserveTimeoutSeconds;
    private int testFrequencySeconds;
    /**
     * Together with the on-reserve and on-release flags, each of these can be set directly or
     * through its label-based Str setter.
     */
    private boolean testConnectionsOnCreate;
    private String testConnectionsOnCreateStr;
    private boolean testConnectionsOnReserve;
    private String testConnectionsOnReserveStr;
    private boolean testConnectionsOnRelease;
    private String testConnectionsOnReleaseStr;
    private boolean matchConnectionsSupported;
    private String matchConnectionsSupportedStr;
    private String transactionSupport;
    private boolean reauthenticationSupport;
    private String reauthenticationSupportStr;
    private String resAuth;

    /**
     * Log file and rotation settings, stored without validation; fileCount, fileSizeLimit and
     * timeSpan accept any int.
     */
    private String logFilename;
    private boolean loggingEnabled;
    private String rotationType;
    private boolean numFilesLimited;
    private int fileCount;
    private int fileSizeLimit;
    private boolean rotateLogOnStartup;
    private String rotationDirectory;
    private int timeSpan;
    private String rotationTime;

    /**
     * Principal names pair one-to-one with the option fields below, but each field is set on its
     * own and changing one never touches its partner.
     */
    private String defaultPrincipalName;
    private String manageAsPrincipalName;
    private String runAsPrincipalName;
    private String runWorkAsPrincipalName;

    private String defaultPrincipalOption;
    private String manageAsPrincipalOption;
    private String runAsPrincipalOption;
    private String runWorkAsPrincipalOption;

    private boolean inboundMappingRequired;
    private int maxConcurrentLongRunningRequests;

    /**
     * Localized label meaning true, looked up once when the class initializes and shared by all
     * instances. The label-based Str setters count input as true only if it equals this text
     * exactly and case-sensitively. Null, a differently cased label or any other text gives false.
     */
    private static String trueVal = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", "connector.connectoroutboundconnectionconfigpool.true.label");
    /**
     * Localized label meaning false; the label-based getters return it whenever their boolean is
     * false, and no setter compares input against it.
     */
    private static String falseVal = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", "connector.connectoroutboundconnectionconfigpool.false.label");

    public String getBeanType() {
        return beanType;
    }

    public void setBeanType(String value) {
        beanType = value;
    }

    public String getNativeLibDir() {
        return nativeLibDir;
    }

    public void setNativeLibDir(String value) {
        nativeLibDir = value;
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String value) {
        jndiName = value;
    }

    public boolean isEnableAccessOutsideApp() {
        return accessOutsideAppEnabled;
    }

    /**
     * Routes through setEnableAccessOutsideAppStr so the text twin becomes "true" or "false". That
     * call reparses the same text, leaving the flag equal to value. Example: false gives the
     * string "false", and Boolean.valueOf turns it back into false.
     */
    public void setEnableAccessOutsideApp(boolean value) {
        this.accessOutsideAppEnabled = value;
        if(accessOutsideAppEnabled) {
          setEnableAccessOutsideAppStr("true");
        }
        else {
          setEnableAccessOutsideAppStr("false");
        }
    }

    public boolean isEnableGlobalAccessToClasses() {
        return globalAccessToClassesEnabled;
    }
    
    /**
     * Same pattern as setEnableAccessOutsideApp: writes the flag, then the text twin, whose
     * reparse yields the same value.
     */
    public void setEnableGlobalAccessToClasses(boolean value) {
        this.globalAccessToClassesEnabled = value;
        if(globalAccessToClassesEnabled) {
          setEnableGlobalAccessToClassesStr("true");
        } else {
          setEnableGlobalAccessToClassesStr("false");
        }
    }
    
    public boolean isDeployAsAWhole() {
        return this.deployAsAWhole;
    }
    
    /**
     * Same pattern again, so getDeployAsAWholeStr afterwards returns exactly "true" or "false".
     */
    public void setDeployAsAWhole(boolean deployAsAWhole) {
        this.deployAsAWhole = deployAsAWhole;
        if(this.deployAsAWhole) {
            setDeployAsAWholeStr("true");
        } else {
            setDeployAsAWholeStr("false");
        }
    }

    public String getGroupOrInstanceName() {
        return groupOrInstanceName;
    }

    public void setGroupOrInstanceName(String value) {
        groupOrInstanceName = value;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String value) {
        interfaceName = value;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String value) {
        propertyName = value;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String value) {
        propertyType = value;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String value) {
        propertyValue = value;
    }

    public boolean isPropertyDynamicUpdatable() {
        return propertyDynamicUpdatable;
    }

    public void setPropertyDynamicUpdatable(boolean value) {
        propertyDynamicUpdatable = value;
    }

    public int getInitialCapacity() {
        return initialCapacity;
    }

    public void setInitialCapacity(int value) {
        initialCapacity = value;
    }

    public int getMaxCapacity() {
        return maxCapacity;
    }

    public void setMaxCapacity(int value) {
        maxCapacity = value;
    }

    public int getCapacityIncrement() {
        return capacityIncrement;
    }

    public void setCapacityIncrement(int value) {
        capacityIncrement = value;
    }

    public boolean isShrinkingEnabled() {
        return shrinkingEnabled;
    }

    public void setShrinkingEnabled(boolean value) {
        shrinkingEnabled = value;
    }

    /**
     * Parses label text into shrinkingEnabled by exact match against trueVal. Example: passing
     * trueVal sets true, and getShrinkingEnabledStr then returns trueVal. Passing falseVal, null
     * or any other text sets false, and the getter then returns falseVal rather than the original
     * text.
     */
    public void setShrinkingEnabledStr(String shrinkingEnabledStr) {
        this.shrinkingEnabledStr = shrinkingEnabledStr;
        if(trueVal.equals(shrinkingEnabledStr)) {
            setShrinkingEnabled (true);
        } else {
            setShrinkingEnabled (false);
        }
    }

    /**
     * Rebuilds the label from the boolean, so it reflects setShrinkingEnabled(boolean) calls too
     * and only ever returns trueVal or falseVal.
     */
    public String getShrinkingEnabledStr() {
        if(shrinkingEnabled) {
            return trueVal;
        }
        else
            return falseVal;
    }

    public int getShrinkFrequencySeconds() {
        return shrinkFrequencySeconds;
    }

    public void setShrinkFrequencySeconds(int value) {
        shrinkFrequencySeconds = value;
    }

    public int getHighestNumUnavailable() {
        return highestNumUnavailable;
    }

    public void setHighestNumUnavailable(int value) {
        highestNumUnavailable = value;
    }

    public int getHighestNumWaiters() {
        return highestNumWaiters;
    }

    public void setHighestNumWaiters(int value) {
        highestNumWaiters = value;
    }

    public int getConnectionCreationRetryFrequencySeconds() {
        return connectionCreationRetryFrequencySeconds;
    }

    public void setConnectionCreationRetryFrequencySeconds(int value) {
        connectionCreationRetryFrequencySeconds = value;
    }

    public int getConnectionReserveTimeoutSeconds() {
        return connectionReserveTimeoutSeconds;
    }

    public void setConnectionReserveTimeoutSeconds(int value) {
        connectionReserveTimeoutSeconds = value;
    }

    public int getTestFrequencySeconds() {
        return testFrequencySeconds;
    }

    public void setTestFrequencySeconds(int value) {
        testFrequencySeconds = value;
    }

    public boolean isTestConnectionsOnCreate() {
        return testConnectionsOnCreate;
    }

    public void setTestConnectionsOnCreate(boolean value) {
        testConnectionsOnCreate = value;
    }

    /**
     * Uses the same exact-match parse as setShrinkingEnabledStr, but only the boolean is written
     * here; getTestConnectionsOnCreateStr derives its label from that boolean.
     */
    public void setTestConnectionsOnCreateStr(String testConnectionsOnCreateStr) {
        if(trueVal.equals(testConnectionsOnCreateStr)) {
            setTestConnectionsOnCreate (true);
        }
        else {
            setTestConnectionsOnCreate (false);
        }
    }

    /**
     * Returns trueVal or falseVal according to testConnectionsOnCreate, whichever setter last
     * changed it.
     */
    public String getTestConnectionsOnCreateStr() {
        if(testConnectionsOnCreate) {
            return trueVal;
        }
        else
            return falseVal;
    }

    public boolean isTestConnectionsOnReserve() {
        return testConnectionsOnReserve;
    }

    public void setTestConnectionsOnReserve(boolean value) {
        testConnectionsOnReserve = value;
    }

    /**
     * Keeps the raw text, then sets the flag only when it equals trueVal exactly; the getter below
     * reads just the flag.
     */
    public void setTestConnectionsOnReserveStr(String testConnectionsOnReserveStr) {
        this.testConnectionsOnReserveStr = testConnectionsOnReserveStr;
        if(trueVal.equals(testConnectionsOnReserveStr)) {
            setTestConnectionsOnReserve (true);
        }
        else {
            setTestConnectionsOnReserve (false);
        }
    }

    public String getTestConnectionsOnReserveStr() {
        if(testConnectionsOnReserve) {
            return trueVal;
        }
        else
            return falseVal;
    }

    public boolean isTestConnectionsOnRelease() {
        return testConnectionsOnRelease;
    }

    public void setTestConnectionsOnRelease(boolean value) {
        testConnectionsOnRelease = value;
    }

    /**
     * Same text-then-exact-match rule as setTestConnectionsOnReserveStr.
     */
    public void setTestConnectionsOnReleaseStr(String testConnectionsOnReleaseStr) {
        this.testConnectionsOnReleaseStr = testConnectionsOnReleaseStr;
        if(trueVal.equals(testConnectionsOnReleaseStr)) {
            setTestConnectionsOnRelease (true);
        }
        else {
            setTestConnectionsOnRelease (false);
        }
    }

    public String getTestConnectionsOnReleaseStr() {
        if(testConnectionsOnRelease) {
            return trueVal;
        }
        else
            return falseVal;
    }

    public boolean isMatchConnectionsSupported() {
        return matchConnectionsSupported;
    }

    public void setMatchConnectionsSupported(boolean value) {
        matchConnectionsSupported = value;
    }

    /**
     * Same text-then-exact-match rule; null input sets matchConnectionsSupported to false.
     */
    public void setMatchConnectionsSupportedStr(String matchConnectionsSupportedStr) {
        this.matchConnectionsSupportedStr = matchConnectionsSupportedStr;
        if(trueVal.equals(matchConnectionsSupportedStr)) {
            setMatchConnectionsSupported (true);
        }
        else {
            setMatchConnectionsSupported (false);
        }
    }

    public String getMatchConnectionsSupportedStr() {
        if(matchConnectionsSupported) {
            return trueVal;
        }
        else
            return falseVal;
    }

    /**
     * Free text; nothing here checks it against a fixed set of transaction levels.
     */
    public String getTransactionSupport() {
        return transactionSupport;
    }

    public void setTransactionSupport(String value) {
        transactionSupport = value;
    }

    public boolean isReauthenticationSupport() {
        return reauthenticationSupport;
    }

    public void setReauthenticationSupport(boolean value) {
        reauthenticationSupport = value;
    }

    /**
     * Same text-then-exact-match rule as the other label-based setters.
     */
    public void setReauthenticationSupportStr(String reauthenticationSupportStr) {
        this.reauthenticationSupportStr = reauthenticationSupportStr;
        if(trueVal.equals(reauthenticationSupportStr)) {
            setReauthenticationSupport (true);
        }
        else {
            setReauthenticationSupport (false);
        }
    }

    public String getReauthenticationSupportStr() {
        if(reauthenticationSupport) {
            return trueVal;
        }
        else
            return falseVal;
    }

    /**
     * Free text stored as given, like transactionSupport.
     */
    public String getResAuth() {
        return resAuth;
    }

    public void setResAuth(String value) {
        resAuth = value;
    }

    public String getLogFilename() {
        return logFilename;
    }

    public void setLogFilename(String value) {
        logFilename = value;
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public void setLoggingEnabled(boolean value) {
        loggingEnabled = value;
    }

    public String getRotationType() {
        return rotationType;
    }

    public void setRotationType(String value) {
        rotationType = value;
    }

    /**
     * Uses a get prefix for a boolean, as getRotateLogOnStartup does, while loggingEnabled uses an
     * is prefix; callers must use these exact names.
     */
    public boolean getNumFilesLimited() {
      return numFilesLimited;
    }

    public void setNumFilesLimited(boolean value) {
        numFilesLimited = value;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int value) {
        fileCount = value;
    }

    public int getFileSizeLimit() {
        return fileSizeLimit;
    }

    public void setFileSizeLimit(int value) {
        fileSizeLimit = value;
    }

    public boolean getRotateLogOnStartup() {
        return rotateLogOnStartup;
    }

    public void setRotateLogOnStartup(boolean value) {
        rotateLogOnStartup = value;
    }

    public String getRotationDirectory() {
        return rotationDirectory;
    }

    public void setRotationDirectory(String value) {
        rotationDirectory = value;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(int value) {
        timeSpan = value;
    }

    public String getRotationTime() {
        return rotationTime;
    }

    public void setRotationTime(String value) {
        rotationTime = value;
    }

    public String getDefaultPrincipalName() {
        return defaultPrincipalName;
    }

    public void setDefaultPrincipalName(String value) {
        defaultPrincipalName = value;
    }

    public String getManageAsPrincipalName() {
        return manageAsPrincipalName;
    }

    public void setManageAsPrincipalName(String value) {
        manageAsPrincipalName = value;
    }

    public String getRunAsPrincipalName() {
        return runAsPrincipalName;
    }

    public void setRunAsPrincipalName(String value) {
        runAsPrincipalName = value;
    }

    public String getRunWorkAsPrincipalName() {
        return runWorkAsPrincipalName;
    }

    public void setRunWorkAsPrincipalName(String value) {
        runWorkAsPrincipalName = value;
    }

    public String getDefaultPrincipalOption() {
        return defaultPrincipalOption;
    }

    public void setDefaultPrincipalOption(String value) {
        defaultPrincipalOption = value;
    }

    public String getManageAsPrincipalOption() {
        return manageAsPrincipalOption;
    }

    public void setManageAsPrincipalOption(String value) {
        manageAsPrincipalOption = value;
    }

    public String getRunAsPrincipalOption() {
        return runAsPrincipalOption;
    }

    public void setRunAsPrincipalOption(String value) {
        runAsPrincipalOption = value;
    }

    public String getRunWorkAsPrincipalOption() {
        return runWorkAsPrincipalOption;
    }

    public void setRunWorkAsPrincipalOption(String value) {
        runWorkAsPrincipalOption = value;
    }

    public boolean isInboundMappingRequired() {
        return inboundMappingRequired;
    }

    public void setInboundMappingRequired(boolean value) {
        inboundMappingRequired = value;
    }

    /**
     * Any int is accepted, including 0 and negatives.
     */
    public int getMaxConcurrentLongRunningRequests() {
        return maxConcurrentLongRunningRequests;
    }

    public void setMaxConcurrentLongRunningRequests(int value) {
        maxConcurrentLongRunningRequests = value;
    }

    /**
     * Stores the text verbatim and derives the flag with Boolean.valueOf, which ignores case and
     * treats null or anything but "true" as false. Example: "TRUE" sets true and the getter
     * returns "TRUE"; "yes" sets false while the getter still returns "yes".
     */
    public void setEnableAccessOutsideAppStr(String accessOutsideAppEnabledStr) {
        this.accessOutsideAppEnabledStr = accessOutsideAppEnabledStr;
        this.accessOutsideAppEnabled = Boolean.valueOf(accessOutsideAppEnabledStr);
     }

    /**
     * Returns the stored text, not a value rebuilt from the flag, so it is not localized and stays
     * null until a setter for this flag runs.
     */
    public String getEnableAccessOutsideAppStr() {
        return accessOutsideAppEnabledStr;
    }

     /**
      * Same text-first rule as setEnableAccessOutsideAppStr: keeps the text verbatim; the flag
      * becomes true only for case-insensitive "true".
      */
     public void setEnableGlobalAccessToClassesStr(String globalAccessToClassesEnabledStr) {
         this.globalAccessToClassesEnabledStr = globalAccessToClassesEnabledStr;
         this.globalAccessToClassesEnabled = Boolean.valueOf(globalAccessToClassesEnabledStr);
     }

     /**
      * Returns the verbatim text, or null before any setter for this flag has run.
      */
     public String getEnableGlobalAccessToClassesStr() {
         return globalAccessToClassesEnabledStr;
     }

     /**
      * Same text-first rule; "True" sets deployAsAWhole to true and is later returned unchanged.
      */
     public void setDeployAsAWholeStr(String deployAsAWholeStr) {
         this.deployAsAWholeStr = deployAsAWholeStr;
         this.deployAsAWhole = Boolean.valueOf(deployAsAWholeStr);
     }

     /**
      * Returns the verbatim text, or null before either deploy-as-a-whole setter runs.
      */
     public String getDeployAsAWholeStr() {
         return deployAsAWholeStr;
     }

     /**
      * @param moduleDescriptorHandle the moduleDescriptorHandle to set
      */
     public void setModuleDescriptorHandle(Handle moduleDescriptorHandle) {
         // Keeps the caller's Handle reference, which may be null; the getter returns that same
         // reference.
         this.moduleDescriptorHandle = moduleDescriptorHandle;
     }

     /**
      * @return the moduleDescriptorHandle
      */
     public Handle getModuleDescriptorHandle() {
         return this.moduleDescriptorHandle;
     }
}
