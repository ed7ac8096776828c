/*
 * Holds the data shown for one service: identity, status codes, alert and SLA counts, system
 * status keys, test counts with their render flags, and descriptive properties, each set and read
 * through plain accessors. A few getters derive a value instead of returning the field as stored.
 * getIsCustomAvail substitutes "NA" and stores it, getAvailTypeDisplay maps the availability type
 * to a localized label, and getSystemIncParent with getSystemIncParentType pick either the system
 * or the service itself. Instances are mutable and unsynchronized, and no setter validates its
 * input.
 */
package oracle.sysman.core.services.regions.data;

import oracle.sysman.core.services.util.ServicesUiModelUtil;

public class Service {
    /**
     * Leaves every field at its declared default: null for strings, 0 for most ints, -1 for the
     * system status keys and the string "false" for the render flags.
     */
    public Service() {
    }

    /**
     * Stored as text; no format check is made on set.
     */
    private String svctargetGuid;
    /**
     * Also returned by getSystemIncParent when the availability type is exactly
     * "subsvc_based_availability".
     */
    private String targetName;
    private String displayNameData;
    /**
     * Returned by getSystemIncParentType under the same condition that makes getSystemIncParent
     * return targetName.
     */
    private String target_type;
    private String typeName;
    /**
     * Status codes are plain ints defaulting to 0, so an unset code reads the same as a stored 0.
     */
    private int currentStatusCode;
    private int currentSubStatusCode;
    private int brownoutStatusCode;
    /**
     * The performance and usage counts also default to 0 and change only through their setters.
     */
    private int perfFatalCountNameKey;
    private int perfEscCountNameKey;
    private int usageFatalCountNameKey;
    private int usageEscCountNameKey;
    private int perfWarningCountNameKey;
    private int perfCriticalCountNameKey;
    private int usageWarningCountNameKey;
    private int usageCriticalCountNameKey;
    /**
     * SLA counts; this class enforces no relation between the warning, critical and active counts.
     */
    private int slaWarningCount;
    private int slaCriticalCount;
    private int slaActiveCount;
    /**
     * Default result of getSystemIncParent, used whenever the availability type is not exactly
     * "subsvc_based_availability".
     */
    private String systemNameKey;
    
    /**
     * Default result of getSystemIncParentType, paired with systemNameKey so that name and type
     * describe the same target.
     */
    private String systemTypeKey;
    private String systemGuidKey;
    /**
     * This group of system status keys starts at -1 rather than 0, so each getter returns -1 until
     * its setter has been called.
     */
    private int systemUpNameKey = -1;
    private int systemDownNameKey = -1;
    private int systemErrNameKey = -1;
    private int systemAgDownNameKey = -1;
    private int systemUnreachableNameKey = -1;
    private int systemBlackoutNameKey = -1;
    private int systemUnknownNameKey = -1;
    
    /**
     * Brownout variants of the system status keys, which also start at -1.
     */
    private int systemBrownoutUpNameKey = -1;
    private int systemBrownoutDownNameKey = -1;
    private int systemBrownoutErrNameKey = -1;
    private int systemBrownoutAgDownNameKey = -1;
    private int systemBrownoutUnreachableNameKey = -1;
    private int systemBrownoutBlackoutNameKey = -1;
    private int systemBrownoutUnknownNameKey = -1;
    
    /**
     * Maintenance brownout variants, likewise starting at -1 and set independently of the two
     * groups above.
     */
    private int systemMaintBrownoutUpNameKey = -1;
    private int systemMaintBrownoutDownNameKey = -1;
    private int systemMaintBrownoutErrNameKey = -1;
    private int systemMaintBrownoutAgDownNameKey = -1;
    private int systemMaintBrownoutUnreachableNameKey = -1;
    private int systemMaintBrownoutBlackoutNameKey = -1;
    private int systemMaintBrownoutUnknownNameKey = -1;
    
    /**
     * System alert counts default to 0, like the service-level counts above.
     */
    private int sysFatalCount;
    private int sysEscCount;
    private int sysWarnCount;
    private int sysCritcount;
    /**
     * Test state counts default to 0; each renderTest flag below is a separate field, so a count
     * and its flag change only through their own setters.
     */
    private int testUpCountKey;

    private int testDownCountKey;
    private int testBlackoutCountKey;
    private int testUnknownCountKey;
    private int testFatalNameKey;
    private int testEscNameKey;
    private int testUnrchCountKey;
    private int testErrorCountKey;

    /**
     * Render flags are Strings initialised to "false", not booleans; the setters store any string
     * as given, and no conversion to boolean happens here.
     */
    private String renderTestUpKey = "false";
    private String renderTestDownKey = "false";
    private String renderTestUnknownKey = "false";
    private String renderTestUnrchKey = "false";
    private String renderTestErrorKey = "false";
    private String renderTestBlackoutKey = "false";
    
    /**
     * Descriptive properties, null until set and returned unchanged.
     */
    private String department;
    private String deploymentType;
    private String lifecycleStatus;
    private String lineofBusiness;
    private String location;
    private String targetVersion;
    private String userComment;
    private String contact;
    private String costCenter;

    private String customerSupportId;

    /**
     * Compared case-insensitively in getAvailTypeDisplay but case-sensitively in
     * getSystemIncParent and getSystemIncParentType.
     */
    private String availType;
    /**
     * Stored as a String; the getter replaces a null or empty value with "NA" and writes that back
     * into the field.
     */
    private String isCustomAvail;
    private String keyComps;
    private int monitoringBcnsCountKey;

    /**
     * Free-form status text, kept separate from the int status codes above.
     */
    private String availStatus;

    public void setIsCustomAvail(String isCustomAvail)
    {
        // Stores the value as given, null included; the "NA" default is applied only when the
        // getter runs.
        this.isCustomAvail = isCustomAvail;
    }

    /**
     * Never returns null or an empty string, because either case is turned into "NA" first.
     */
    public String getIsCustomAvail()
    {
      // isEmpty matches only zero length, so a blank value such as " " is returned unchanged
      // rather than mapped to "NA".
      if(isCustomAvail==null || isCustomAvail.isEmpty()){
        // The getter writes the default back, so after one read of a null value the field holds
        // "NA" until the setter is called again.
        isCustomAvail = "NA";
      }
        return isCustomAvail;
    }

    public void setSvctargetGuid(String svctargetGuid) {
        this.svctargetGuid = svctargetGuid;
    }

    public String getSvctargetGuid() {
        return svctargetGuid;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setDisplayNameData(String displayNameData) {
        this.displayNameData = displayNameData;
    }

    public String getDisplayNameData() {
        return displayNameData;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Setting this code leaves currentSubStatusCode and brownoutStatusCode untouched; each has its
     * own setter.
     */
    public void setCurrentStatusCode(int currentStatusCode) {
        this.currentStatusCode = currentStatusCode;
    }

    public int getCurrentStatusCode() {
        return currentStatusCode;
    }

    public void setPerfFatalCountNameKey(int perfFatalCountNameKey) {
        this.perfFatalCountNameKey = perfFatalCountNameKey;
    }

    public int getPerfFatalCountNameKey() {
        return perfFatalCountNameKey;
    }

    public void setPerfEscCountNameKey(int perfEscCountNameKey) {
        this.perfEscCountNameKey = perfEscCountNameKey;
    }

    public int getPerfEscCountNameKey() {
        return perfEscCountNameKey;
    }

    public void setUsageFatalCountNameKey(int usageFatalCountNameKey) {
        this.usageFatalCountNameKey = usageFatalCountNameKey;
    }

    public int getUsageFatalCountNameKey() {
        return usageFatalCountNameKey;
    }

    public void setUsageEscCountNameKey(int usageEscCountNameKey) {
        this.usageEscCountNameKey = usageEscCountNameKey;
    }

    public int getUsageEscCountNameKey() {
        return usageEscCountNameKey;
    }

    public void setPerfWarningCountNameKey(int perfWarningCountNameKey) {
        this.perfWarningCountNameKey = perfWarningCountNameKey;
    }

    public int getPerfWarningCountNameKey() {
        return perfWarningCountNameKey;
    }

    public void setPerfCriticalCountNameKey(int perfCriticalCountNameKey) {
        this.perfCriticalCountNameKey = perfCriticalCountNameKey;
    }

    public int getPerfCriticalCountNameKey() {
        return perfCriticalCountNameKey;
    }

    public void setUsageWarningCountNameKey(int usageWarningCountNameKey) {
        this.usageWarningCountNameKey = usageWarningCountNameKey;
    }

    public int getUsageWarningCountNameKey() {
        return usageWarningCountNameKey;
    }

    public void setUsageCriticalCountNameKey(int usageCriticalCountNameKey) {
        this.usageCriticalCountNameKey = usageCriticalCountNameKey;
    }

    public int getUsageCriticalCountNameKey() {
        return usageCriticalCountNameKey;
    }

    public void setSlaWarningCount(int slaWarningCount) {
        this.slaWarningCount = slaWarningCount;
    }

    public int getSlaWarningCount() {
        return slaWarningCount;
    }

    public void setSlaCriticalCount(int slaCriticalCount) {
        this.slaCriticalCount = slaCriticalCount;
    }

    public int getSlaCriticalCount() {
        return slaCriticalCount;
    }

    public void setSlaActiveCount(int slaActiveCount) {
        this.slaActiveCount = slaActiveCount;
    }

    public int getSlaActiveCount() {
        return slaActiveCount;
    }

    public void setSystemNameKey(String systemNameKey) {
        this.systemNameKey = systemNameKey;
    }

    public String getSystemNameKey() {
        return systemNameKey;
    }

    public void setSystemTypeKey(String systemTypeKey) {
        this.systemTypeKey = systemTypeKey;
    }

    public String getSystemTypeKey() {
        return systemTypeKey;
    }

    public void setSystemGuidKey(String systemGuidKey) {
        this.systemGuidKey = systemGuidKey;
    }

    public String getSystemGuidKey() {
        return systemGuidKey;
    }

    public void setSystemUpNameKey(int systemUpNameKey) {
        this.systemUpNameKey = systemUpNameKey;
    }

    public int getSystemUpNameKey() {
        return systemUpNameKey;
    }

    public void setSystemDownNameKey(int systemDownNameKey) {
        this.systemDownNameKey = systemDownNameKey;
    }

    public int getSystemDownNameKey() {
        return systemDownNameKey;
    }

    public void setSystemErrNameKey(int systemErrNameKey) {
        this.systemErrNameKey = systemErrNameKey;
    }

    public int getSystemErrNameKey() {
        return systemErrNameKey;
    }

    public void setSystemAgDownNameKey(int systemAgDownNameKey) {
        this.systemAgDownNameKey = systemAgDownNameKey;
    }

    public int getSystemAgDownNameKey() {
        return systemAgDownNameKey;
    }

    public void setSystemUnreachableNameKey(int systemUnreachableNameKey) {
        this.systemUnreachableNameKey = systemUnreachableNameKey;
    }

    public int getSystemUnreachableNameKey() {
        return systemUnreachableNameKey;
    }

    public void setSystemBlackoutNameKey(int systemBlackoutNameKey) {
        this.systemBlackoutNameKey = systemBlackoutNameKey;
    }

    public int getSystemBlackoutNameKey() {
        return systemBlackoutNameKey;
    }

    public void setSystemUnknownNameKey(int systemUnknownNameKey) {
        this.systemUnknownNameKey = systemUnknownNameKey;
    }

    public int getSystemUnknownNameKey() {
        return systemUnknownNameKey;
    }

    public void setSysFatalCount(int sysFatalCount) {
        this.sysFatalCount = sysFatalCount;
    }

    public int getSysFatalCount() {
        return sysFatalCount;
    }

    public void setSysEscCount(int sysEscCount) {
        this.sysEscCount = sysEscCount;
    }

    public int getSysEscCount() {
        return sysEscCount;
    }

    public void setSysWarnCount(int sysWarnCount) {
        this.sysWarnCount = sysWarnCount;
    }

    public int getSysWarnCount() {
        return sysWarnCount;
    }

    public void setSysCritcount(int sysCritcount) {
        this.sysCritcount = sysCritcount;
    }

    public int getSysCritcount() {
        return sysCritcount;
    }

    public void setTestUpCountKey(int testUpCountKey) {
        this.testUpCountKey = testUpCountKey;
    }

    public int getTestUpCountKey() {
        return testUpCountKey;
    }

    public void setTestDownCountKey(int testDownCountKey) {
        this.testDownCountKey = testDownCountKey;
    }

    public int getTestDownCountKey() {
        return testDownCountKey;
    }

    public void setTestBlackoutCountKey(int testBlackOutCountKey) {
        this.testBlackoutCountKey = testBlackOutCountKey;
    }

    public int getTestBlackoutCountKey() {
        return testBlackoutCountKey;
    }

    public void setTestUnknownCountKey(int testUnknownCountKey) {
        this.testUnknownCountKey = testUnknownCountKey;
    }

    public int getTestUnknownCountKey() {
        return testUnknownCountKey;
    }



    public void setRenderTestUpKey(String renderTestUpKey) {
        this.renderTestUpKey = renderTestUpKey;
    }

    public String getRenderTestUpKey() {
        return renderTestUpKey;
    }

    public void setRenderTestDownKey(String renderTestDownKey) {
        this.renderTestDownKey = renderTestDownKey;
    }

    public String getRenderTestDownKey() {
        return renderTestDownKey;
    }

    public void setRenderTestBlackoutKey(String renderTestBlackoutKey) {
        this.renderTestBlackoutKey = renderTestBlackoutKey;
    }

    public String getRenderTestBlackoutKey() {
        return renderTestBlackoutKey;
    }

    public void setRenderTestUnknownKey(String renderTestUnknownKey) {
        this.renderTestUnknownKey = renderTestUnknownKey;
    }

    public String getRenderTestUnknownKey() {
        return renderTestUnknownKey;
    }

    public void setMonitoringBcnsCountKey(int monitoringBcnsCountKey) {
        this.monitoringBcnsCountKey = monitoringBcnsCountKey;
    }

    public int getMonitoringBcnsCountKey() {
        return monitoringBcnsCountKey;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartment() {
        return department;
    }

    public void setDeploymentType(String deploymentType) {
        this.deploymentType = deploymentType;
    }

    public String getDeploymentType() {
        return deploymentType;
    }

    public void setLifecycleStatus(String lifecycleStatus) {
        this.lifecycleStatus = lifecycleStatus;
    }

    public String getLifecycleStatus() {
        return lifecycleStatus;
    }

    public void setLineofBusiness(String lineofBusiness) {
        this.lineofBusiness = lineofBusiness;
    }

    public String getLineofBusiness() {
        return lineofBusiness;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public void setCustomerSupportId(String customerSupportId) {
        this.customerSupportId = customerSupportId;
    }

    public String getCustomerSupportId() {
        return customerSupportId;
    }

    /**
     * gets the service availability type
     */
    public String getAvailType() {
        // Returns the raw stored value, null included and with no case change; getAvailTypeDisplay
        // gives the label.
        return availType;
    }
    
    /**
     * gets the service availability type in displayable format
     */
    public String getAvailTypeDisplay() {
        
        // Starts as null and stays null when availType is non-blank but matches none of the three
        // known values; for example "custom" returns null rather than "-".
        String avail = null;
        
        // Calling equalsIgnoreCase on the literal avoids a NullPointerException for a null
        // availType, which then falls through to the blank check; "System_Based_Availability"
        // matches the third branch.
        if ("subsvc_based_availability".equalsIgnoreCase(availType)) {
            // Each label comes from a lookup through ServicesUiModelUtil by a fixed key, so the
            // returned text is that lookup's result and not availType itself.
            avail = ServicesUiModelUtil.getLocalizedMessage("SUBSERVICES");
        } else if ("service_test_based_availability".equalsIgnoreCase(availType)) {
            avail = ServicesUiModelUtil.getLocalizedMessage("TESTS");
        } else if ("system_based_availability".equalsIgnoreCase(availType)) {
            avail = ServicesUiModelUtil.getLocalizedMessage("SYSTEM");
        } else if(null == availType || availType.trim().length() == 0) {
             avail = "-";
        }
            
        return avail;
    }


    /**
     * Any string is accepted; only the exact values tested in the getters change what they return.
     */
    public void setAvailType(String availType) {
        this.availType = availType;
    }

    public void setKeyComps(String keyComps) {
        this.keyComps = keyComps;
    }

    public String getKeyComps() {
        return keyComps;
    }

    public void setRenderTestErrorKey(String renderTestErrorKey) {
        this.renderTestErrorKey = renderTestErrorKey;
    }

    public String getRenderTestErrorKey() {
        return renderTestErrorKey;
    }

    public void setTestErrorCountKey(int testErrorCountKey) {
        this.testErrorCountKey = testErrorCountKey;
    }

    public int getTestErrorCountKey() {
        return testErrorCountKey;
    }

    public void setRenderTestUnrchKey(String renderTestUnrchKey) {
        this.renderTestUnrchKey = renderTestUnrchKey;
    }

    public String getRenderTestUnrchKey() {
        return renderTestUnrchKey;
    }

    public void setTestUnrchCountKey(int testUnrchCountKey) {
        this.testUnrchCountKey = testUnrchCountKey;
    }

    public int getTestUnrchCountKey() {
        return testUnrchCountKey;
    }

    public void setCurrentSubStatusCode(int currentSubStatusCode) {
        this.currentSubStatusCode = currentSubStatusCode;
    }

    public int getCurrentSubStatusCode() {
        return currentSubStatusCode;
    }

    public void setBrownoutStatusCode(int brownoutStatusCode) {
        this.brownoutStatusCode = brownoutStatusCode;
    }

    public int getBrownoutStatusCode() {
        return brownoutStatusCode;
    }

    public void setAvailStatus(String availStatus) {
        this.availStatus = availStatus;
    }

    public String getAvailStatus() {
        return availStatus;
    }

    public void setSystemBrownoutUpNameKey(int systemBrownoutUpNameKey) {
        this.systemBrownoutUpNameKey = systemBrownoutUpNameKey;
    }

    public int getSystemBrownoutUpNameKey() {
        return systemBrownoutUpNameKey;
    }

    public void setSystemBrownoutDownNameKey(int systemBrownoutDownNameKey) {
        this.systemBrownoutDownNameKey = systemBrownoutDownNameKey;
    }

    public int getSystemBrownoutDownNameKey() {
        return systemBrownoutDownNameKey;
    }

    public void setSystemBrownoutErrNameKey(int systemBrownoutErrNameKey) {
        this.systemBrownoutErrNameKey = systemBrownoutErrNameKey;
    }

    public int getSystemBrownoutErrNameKey() {
        return systemBrownoutErrNameKey;
    }

    public void setSystemBrownoutAgDownNameKey(int systemBrownoutAgDownNameKey) {
        this.systemBrownoutAgDownNameKey = systemBrownoutAgDownNameKey;
    }

    public int getSystemBrownoutAgDownNameKey() {
        return systemBrownoutAgDownNameKey;
    }

    public void setSystemBrownoutUnreachableNameKey(int systemBrownoutUnreachableNameKey) {
        this.systemBrownoutUnreachableNameKey = systemBrownoutUnreachableNameKey;
    }

    public int getSystemBrownoutUnreachableNameKey() {
        return systemBrownoutUnreachableNameKey;
    }

    public void setSystemBrownoutBlackoutNameKey(int systemBrownoutBlackoutNameKey) {
        this.systemBrownoutBlackoutNameKey = systemBrownoutBlackoutNameKey;
    }

    public int getSystemBrownoutBlackoutNameKey() {
        return systemBrownoutBlackoutNameKey;
    }

    public void setSystemBrownoutUnknownNameKey(int systemBrownoutUnknownNameKey) {
        this.systemBrownoutUnknownNameKey = systemBrownoutUnknownNameKey;
    }

    public int getSystemBrownoutUnknownNameKey() {
        return systemBrownoutUnknownNameKey;
    }

    public void setSystemMaintBrownoutUpNameKey(int systemMaintBrownoutUpNameKey) {
        this.systemMaintBrownoutUpNameKey = systemMaintBrownoutUpNameKey;
    }

    public int getSystemMaintBrownoutUpNameKey() {
        return systemMaintBrownoutUpNameKey;
    }

    public void setSystemMaintBrownoutDownNameKey(int systemMaintBrownoutDownNameKey) {
        this.systemMaintBrownoutDownNameKey = systemMaintBrownoutDownNameKey;
    }

    public int getSystemMaintBrownoutDownNameKey() {
        return systemMaintBrownoutDownNameKey;
    }

    public void setSystemMaintBrownoutErrNameKey(int systemMaintBrownoutErrNameKey) {
        this.systemMaintBrownoutErrNameKey = systemMaintBrownoutErrNameKey;
    }

    public int getSystemMaintBrownoutErrNameKey() {
        return systemMaintBrownoutErrNameKey;
    }

    public void setSystemMaintBrownoutAgDownNameKey(int systemMaintBrownoutAgDownNameKey) {
        this.systemMaintBrownoutAgDownNameKey = systemMaintBrownoutAgDownNameKey;
    }

    public int getSystemMaintBrownoutAgDownNameKey() {
        return systemMaintBrownoutAgDownNameKey;
    }

    public void setSystemMaintBrownoutUnreachableNameKey(int systemMaintBrownoutUnreachableNameKey) {
        this.systemMaintBrownoutUnreachableNameKey = systemMaintBrownoutUnreachableNameKey;
    }

    public int getSystemMaintBrownoutUnreachableNameKey() {
        return systemMaintBrownoutUnreachableNameKey;
    }

    public void setSystemMaintBrownoutBlackoutNameKey(int systemMaintBrownoutBlackoutNameKey) {
        this.systemMaintBrownoutBlackoutNameKey = systemMaintBrownoutBlackoutNameKey;
    }

    public int getSystemMaintBrownoutBlackoutNameKey() {
        return systemMaintBrownoutBlackoutNameKey;
    }

    public void setSystemMaintBrownoutUnknownNameKey(int systemMaintBrownoutUnknownNameKey) {
        this.systemMaintBrownoutUnknownNameKey = systemMaintBrownoutUnknownNameKey;
    }

    public int getSystemMaintBrownoutUnknownNameKey() {
        return systemMaintBrownoutUnknownNameKey;
    }
    
    /**
     * Returns systemNameKey unless availType equals "subsvc_based_availability" exactly, in which
     * case the service's own targetName is the parent; "SUBSVC_BASED_AVAILABILITY" keeps
     * systemNameKey, even though getAvailTypeDisplay shows the subservices label for it.
     */
    public String getSystemIncParent() {
      String parent = systemNameKey;
      // equals with the literal as receiver returns false for a null availType, so null leaves the
      // system name in place.
      if("subsvc_based_availability".equals(getAvailType())){
        parent = targetName;
      }
      return parent;
    }
    
    /**
     * Uses the same test as getSystemIncParent so that the name and type returned describe the
     * same target; a change to one condition has to be made in the other.
     */
    public String getSystemIncParentType() {
      
      String parentType = systemTypeKey;
      if("subsvc_based_availability".equals(getAvailType())){
        // target_type pairs with targetName just as systemTypeKey pairs with systemNameKey.
        parentType = target_type;
      }
      return parentType;
    }


}
