/*
 * Holds one row of WebLogic target data for display. The map constructor copies values out of a
 * raw key-value map into typed fields, getters expose them again, and a few derived flags are
 * computed from the target type and status. Member-availability counts go through
 * setMembersStatus, which the constructor calls and which can be called again to refresh those
 * counts from another map. Some fields become the empty string when their key is absent, while
 * others keep null. Rows nest through a child list that is set from outside.
 */
package oracle.sysman.emas.model.weblogicGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class WebLogicDomainInfo {
    /**
     * False after either constructor; isSelected only reads it.
     */
    private boolean m_selected;
    private String m_name;
    private String m_type;
    private String m_status;
    private String m_displayType;
    /**
     * Member counts per status, read from keys that are the bare status code, e.g. "1" for up and
     * "0" for down; never null after setMembersStatus.
     */
    private String m_memStatus1;
    private String m_memStatus0;
    private String m_memberCount;
    /**
     * Read from keys built as "has" plus a status code, e.g. "has1"; kept as text and set to the
     * empty string when the key is absent.
     */
    private String hasTotalCount;
    private String hasStatus1;
    private String hasStatus0;
    private String m_alertsWarning;
    private String m_alertsCritical;
    private String m_policyInfo;
    private String m_policyCritical;
    private String m_policyWarning;
    private String m_policyInfoURL;
    private String m_policyCriticalURL;
    private String m_policyWarningURL;
    /**
     * Filled from keys such as "CPUcurrentValue" and "MEMORYcurrentValue"; null when absent, and a
     * map value of any other type makes the cast throw.
     */
    private Double m_memoryUsage;
    private Double m_cpuUsage;
    /**
     * Never null after the map constructor, because absent keys become the empty string; the
     * public setters store whatever they receive, including null.
     */
    private String m_configChangesInLast24Hours;
    private String m_configChanges24HoursURL;
    private String m_configChangesInLast7Days;
    private String m_configChanges7DaysURL;
    /**
     * True only when the map holds a non-null PATCHES value; m_patches and m_oracleHomeName are
     * filled only in that case.
     */
    private boolean m_hasPatches;
    private String m_patches;
    private String m_oracleHomeName;
    private String hasStatus5;
    private String hasStatus6;
    private String m_memStatus6;

    /**
     * Set only through setChildren, which stores the given list itself, so later changes to that
     * list show through getChildren; null until set.
     */
    private ArrayList<WebLogicDomainInfo> m_children;

    private String m_fatalIncidents;
    private String m_criticalIncidents;
    private String m_warningIncidents;
    private String m_escalatedIncidents;
    private String m_memStatus5;


    /**
     * Leaves every field null or false, so the empty-string defaults that the map constructor
     * applies do not hold for rows built this way.
     */
    public WebLogicDomainInfo() {
    }

    public boolean isSelected() {
        return m_selected;
    }

    /**
     * Reads each value under a key from WebLogicGroupConstants and casts it; the map is raw, so a
     * value of an unexpected type throws ClassCastException at its cast. Member counts are read
     * first, then alerts, policy counts with their URLs, usage, config changes, patches and
     * incidents. For the plain setters a missing key leaves the field null.
     */
    public WebLogicDomainInfo(HashMap aTarget) {
        m_name = (String) aTarget.get(WebLogicGroupConstants.TARGET_NAME_KEY);
        m_displayType = (String) aTarget.get(WebLogicGroupConstants.TYPE_COLUMN);
        m_type = (String) aTarget.get(WebLogicGroupConstants.TARGET_TYPE_DATA_ATTR);
        m_status = (String) aTarget.get(WebLogicGroupConstants.CURRENT_STATUS_CODE);
        setMembersStatus(aTarget);

        // WebLogic Server alerts
        setAlertsWarning((String) aTarget.get(WebLogicGroupConstants.WARNING_COUNT_NAME_KEY));
        setAlertsCritical((String) aTarget.get(WebLogicGroupConstants.CRITICAL_COUNT_NAME_KEY));

        setPolicyInfo((String) aTarget.get(WebLogicGroupConstants.POLICY_INFORMATION_COUNT_NAME_KEY));
        setPolicyInfoURL((String) aTarget.get(WebLogicGroupConstants.POLICY_INFORMATION_DEST_KEY));

        setPolicyCritical((String) aTarget.get(WebLogicGroupConstants.POLICY_CRITICAL_COUNT_NAME_KEY));
        setPolicyCriticalURL((String) aTarget.get(WebLogicGroupConstants.POLICY_CRITICAL_DEST_KEY));

        setPolicyWarning((String) aTarget.get(WebLogicGroupConstants.POLICY_WARNING_COUNT_NAME_KEY));
        setPolicyWarningURL((String) aTarget.get(WebLogicGroupConstants.POLICY_WARNING_DEST_KEY));

        // The key is the metric name joined with the suffix, e.g. "CPU" + "currentValue" gives
        // "CPUcurrentValue".
        setCpuUsage((Double) aTarget.get(WebLogicGroupConstants.CPU_METRIC + WebLogicGroupConstants.CURRENT_VALUE_KEY));
        setMemoryUsage((Double) aTarget.get(WebLogicGroupConstants.MEMORY_METRIC + WebLogicGroupConstants.CURRENT_VALUE_KEY));
        m_selected = false;

        //Config Changes related fields
        Object data = aTarget.get(WebLogicGroupConstants.CONFIG_CHANGES_24_HOURS);
        m_configChangesInLast24Hours = (data == null ? WebLogicGroupConstants.EMPTY_STRING : (String) data);
        data = aTarget.get(WebLogicGroupConstants.CONFIG_CHANGES_24HRS_URL);
        m_configChanges24HoursURL = (data == null ? WebLogicGroupConstants.EMPTY_STRING : (String) data);
        data = aTarget.get(WebLogicGroupConstants.CONFIG_CHANGES_7_DAYS);
        m_configChangesInLast7Days = (data == null ? WebLogicGroupConstants.EMPTY_STRING : (String) data);
        data = aTarget.get(WebLogicGroupConstants.CONFIG_CHANGES_7DAYS_URL);
        m_configChanges7DaysURL = (data == null ? WebLogicGroupConstants.EMPTY_STRING : (String) data);

        //Patch related fields
        m_hasPatches = aTarget.get(WebLogicGroupConstants.PATCHES) != null;
        // PATCHES is read a second time to get its text; when it is absent both fields stay null.
        if (m_hasPatches) {
            m_patches = (String) aTarget.get(WebLogicGroupConstants.PATCHES);
            m_oracleHomeName = (String) aTarget.get(WebLogicGroupConstants.ORACLE_HOME_NAME);
        }

        // Incident related fields
        setFatalIncidents((String) aTarget.get(WebLogicGroupConstants.FATAL_INCIDENTS));
        setCriticalIncidents((String) aTarget.get(WebLogicGroupConstants.CRITICAL_INCIDENTS));
        setWarningIncidents((String) aTarget.get(WebLogicGroupConstants.WARNING_INCIDENTS));
        setEscalatedIncidents((String) aTarget.get(WebLogicGroupConstants.ESCALATED_INCIDENTS));
    }

    /**
     * Overwrites all ten count and flag fields from the given map, turning each absent key into
     * the empty string. Each status is read twice: for down ("0") it reads "has0" and "0", and
     * likewise up "1", blackout "5" and unknown "6". Codes 2 to 4 are not read here.
     */
    public void setMembersStatus(HashMap aTarget) {
        sethasTotalCount((String) aTarget.get(WebLogicGroupConstants.HAS_TOTAL_COUNT));
        setMemberCount((String) aTarget.get(WebLogicGroupConstants.TOTAL_COMPONENT_COUNT));
        setHasStatus0((String) aTarget.get(WebLogicGroupConstants.HAS_STATUS + WebLogicGroupConstants.STATUS_TARGET_DOWN));
        setHasStatus1((String) aTarget.get(WebLogicGroupConstants.HAS_STATUS + WebLogicGroupConstants.STATUS_TARGET_UP));
        setHasStatus5((String) aTarget.get(WebLogicGroupConstants.HAS_STATUS + WebLogicGroupConstants.STATUS_TARGET_BLACKOUT));
        setHasStatus6((String) aTarget.get(WebLogicGroupConstants.HAS_STATUS + WebLogicGroupConstants.STATUS_TARGET_UNKNOWN));
        setMemStatus0((String) aTarget.get(WebLogicGroupConstants.STATUS_TARGET_DOWN));
        setMemStatus1((String) aTarget.get(WebLogicGroupConstants.STATUS_TARGET_UP));
        setMemStatus5((String) aTarget.get(WebLogicGroupConstants.STATUS_TARGET_BLACKOUT));
        setMemStatus6((String) aTarget.get(WebLogicGroupConstants.STATUS_TARGET_UNKNOWN));
    }

    public String gethasTotalCount() {
        return hasTotalCount;
    }

    /**
     * This setter and the other count setters turn null into the empty string, so their getters
     * return non-null text once setMembersStatus has run.
     */
    public void sethasTotalCount(String inTotalCount) {
        hasTotalCount = inTotalCount != null ? inTotalCount : WebLogicGroupConstants.EMPTY_STRING;
    }

    public String getHasStatus0() {
        return hasStatus0;
    }

    public void setHasStatus0(String inStatus0) {
        hasStatus0 = inStatus0 != null ? inStatus0 : WebLogicGroupConstants.EMPTY_STRING;
    }

    public String getHasStatus1() {
        return hasStatus1;
    }

    public void setHasStatus1(String inStatus1) {
        hasStatus1 = inStatus1 != null ? inStatus1 : WebLogicGroupConstants.EMPTY_STRING;
    }

    public String getHasStatus5() {
        return hasStatus5;
    }

    public void setHasStatus5(String inStatus5) {
        hasStatus5 = inStatus5 != null ? inStatus5 : WebLogicGroupConstants.EMPTY_STRING;
    }

    public String getHasStatus6() {
        return hasStatus6;
    }

    public void setHasStatus6(String inStatus6) {
        hasStatus6 = inStatus6 != null ? inStatus6 : WebLogicGroupConstants.EMPTY_STRING;
    }

    public void setMemStatus5(String inStatus5) {
        m_memStatus5 = inStatus5 != null ? inStatus5 : WebLogicGroupConstants.EMPTY_STRING;
    }

    public String getMemStatus5() {
        return m_memStatus5;
    }

    public void setMemStatus6(String inStatus6) {
        m_memStatus6 = inStatus6 != null ? inStatus6 : WebLogicGroupConstants.EMPTY_STRING;
    }

    public String getMemStatus6() {
        return m_memStatus6;
    }

    public void setDisplayType(String displayType) {
        this.m_displayType = displayType;
    }

    public String getDisplayType() {
        return m_displayType;
    }

    public void setMemoryUsage(Double memoryUsage) {
        this.m_memoryUsage = memoryUsage;
    }

    public Double getMemoryUsage() {
        return m_memoryUsage;
    }

    public void setCpuUsage(Double cpuUsage) {
        this.m_cpuUsage = cpuUsage;
    }

    public Double getCpuUsage() {
        return m_cpuUsage;
    }

    public void setPolicyInfo(String m_policyInfo) {
        this.m_policyInfo = m_policyInfo;
    }

    public String getPolicyInfo() {
        return m_policyInfo;
    }

    public void setPolicyCritical(String m_policyCritical) {
        this.m_policyCritical = m_policyCritical;
    }

    public String getPolicyCritical() {
        return m_policyCritical;
    }

    public void setPolicyWarning(String m_policyWarning) {
        this.m_policyWarning = m_policyWarning;
    }

    public String getPolicyWarning() {
        return m_policyWarning;
    }

    public void setAlertsWarning(String m_alertsWarning) {
        this.m_alertsWarning = m_alertsWarning;
    }

    public String getAlertsWarning() {
        return m_alertsWarning;
    }

    public void setAlertsCritical(String m_alertsCritical) {
        this.m_alertsCritical = m_alertsCritical;
    }

    public String getAlertsCritical() {
        return m_alertsCritical;
    }

    /**
     * Filled from the "totalComponentsCount" key by setMembersStatus.
     */
    public void setMemberCount(String inActiveCount) {
        this.m_memberCount = inActiveCount != null ? inActiveCount : WebLogicGroupConstants.EMPTY_STRING;
    }

    public String getMemberCount() {
        return m_memberCount;
    }

    public void setMemStatus1(String m_memStatus1) {
        this.m_memStatus1 = (m_memStatus1 != null) ? m_memStatus1 : WebLogicGroupConstants.EMPTY_STRING;
    }

    public String getMemStatus1() {
        return m_memStatus1;
    }

    public void setMemStatus0(String inDownCount) {
        this.m_memStatus0 = (inDownCount != null) ? inDownCount : WebLogicGroupConstants.EMPTY_STRING;
    }

    public String getMemStatus0() {
        return m_memStatus0;
    }

    public void setName(String name) {
        this.m_name = name;
    }

    public void setStatus(String status) {
        this.m_status = status;
    }

    public String getStatus() {
        return m_status;
    }

    public String getType() {
        return m_type;
    }

    public void setType(String type) {
        this.m_type = type;
    }

    public String getName() {
        return m_name;
    }

    public void setChildren(ArrayList<WebLogicDomainInfo> children) {
        this.m_children = children;
    }

    public ArrayList<WebLogicDomainInfo> getChildren() {
        return m_children;
    }

    /**
     * Returns text rather than a boolean: "true" for the domain and cluster types, and "false" for
     * any other type, null included.
     */
    public String getIsCompositeType() {
        if (("weblogic_domain".equals(this.m_type)) ||
            ("weblogic_cluster".equals(this.m_type))) {
            return "true";
        } else {
            return "false";
        }
    }

    /**
     * Narrower than getIsCompositeType: a cluster row gives "false" here.
     */
    public String getIsTypeWeblogicDomain() {
        if ("weblogic_domain".equals(this.m_type)) {
            return "true";
        } else {
            return "false";
        }
    }

    public void setPolicyInfoURL(String m_policyInfoURL) {
        this.m_policyInfoURL = m_policyInfoURL;
    }

    public String getPolicyInfoURL() {
        return m_policyInfoURL;
    }

    public void setPolicyCriticalURL(String m_policyCriticalURL) {
        this.m_policyCriticalURL = m_policyCriticalURL;
    }

    public String getPolicyCriticalURL() {
        return m_policyCriticalURL;
    }

    public void setPolicyWarningURL(String m_policyWarningURL) {
        this.m_policyWarningURL = m_policyWarningURL;
    }

    public String getPolicyWarningURL() {
        return m_policyWarningURL;
    }

    public void setConfigChangesInLast24Hours(String m_configChangesInLast24Hours) {
        this.m_configChangesInLast24Hours = m_configChangesInLast24Hours;
    }

    public String getConfigChangesInLast24Hours() {
        return m_configChangesInLast24Hours;
    }

    public void setConfigChangesInLast7Days(String m_configChangesInLast7Days) {
        this.m_configChangesInLast7Days = m_configChangesInLast7Days;
    }

    public String getConfigChangesInLast7Days() {
        return m_configChangesInLast7Days;
    }

    public void setConfigChanges24HoursURL(String m_configChanges24HoursURL) {
        this.m_configChanges24HoursURL = m_configChanges24HoursURL;
    }

    public String getConfigChanges24HoursURL() {
        return m_configChanges24HoursURL;
    }

    public void setConfigChanges7DaysURL(String m_configChanges7DaysURL) {
        this.m_configChanges7DaysURL = m_configChanges7DaysURL;
    }

    public String getConfigChanges7DaysURL() {
        return m_configChanges7DaysURL;
    }

    public void setPatches(String m_patches) {
        this.m_patches = m_patches;
    }

    public String getPatches() {
        return m_patches;
    }

    public void setOracleHomeName(String m_oracleHomeName) {
        this.m_oracleHomeName = m_oracleHomeName;
    }

    public String getOracleHomeName() {
        return m_oracleHomeName;
    }

    public void setHasPatches(boolean m_hasPatches) {
        this.m_hasPatches = m_hasPatches;
    }

    public boolean isHasPatches() {
        return m_hasPatches;
    }

    /**
     * Evaluates to false only for a weblogic_j2eeserver row whose status is not "1", a null status
     * included; every other type returns true whatever its status.
     */
    public boolean isShowAlerts() {
        // Alerts are hidden for servers that are not up
        return "weblogic_j2eeserver".equals(this.m_type) &&
               !WebLogicGroupConstants.STATUS_TARGET_UP.equals(this.m_status) ? false : true;
    }

    public void setFatalIncidents(String m_fatalIncidents) {
        this.m_fatalIncidents = m_fatalIncidents;
    }

    public String getFatalIncidents() {
        return m_fatalIncidents;
    }

    public void setCriticalIncidents(String m_criticalIncidents) {
        this.m_criticalIncidents = m_criticalIncidents;
    }

    public String getCriticalIncidents() {
        return m_criticalIncidents;
    }

    public void setWarningIncidents(String m_warningIncidents) {
        this.m_warningIncidents = m_warningIncidents;
    }

    public String getWarningIncidents() {
        return m_warningIncidents;
    }

    public void setEscalatedIncidents(String m_escalatedIncidents) {
        this.m_escalatedIncidents = m_escalatedIncidents;
    }

    public String getEscalatedIncidents() {
        return m_escalatedIncidents;
    }

}
