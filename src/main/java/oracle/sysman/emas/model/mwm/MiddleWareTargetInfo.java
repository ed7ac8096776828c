/*
 * Holds the display values for one middleware target, filled from a row map whose keys match those
 * written by MiddleWareTargetData.processData. The map constructor copies values by key. Missing
 * config-change counts and URLs become empty strings, missing CPU and memory usage become 0, and
 * absent charts stay null. The other members are plain getters and setters.
 */
package oracle.sysman.emas.model.mwm;

import java.util.HashMap;

import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * MiddleWareTargetInfo represents a middle ware target.
 */
public class MiddleWareTargetInfo {
    /**
     * Filled from the "targetName" key, which processData sets to the internal target name.
     */
    private String m_name;
    private String m_type;
    private String m_displayType;
    private String m_status;
    private String m_configChangesInLast24Hours;
    private String m_configChanges24HoursURL;
    private String m_configChangesInLast7Days;
    private String m_configChanges7DaysURL;
    private String m_patches;
    private String m_version;
    private StackedCigar m_cigarCPU;
    private StackedCigar m_cigarMem;
    private double m_cpuUsage;
    private double m_memoryUsage;
    private MWMIncidentInfo m_incidents;
    private String m_incidentsHidden;

    public MiddleWareTargetInfo() {
    }

    /**
     * Values are cast by key, so a present value of the wrong type throws ClassCastException.
     */
    public MiddleWareTargetInfo(HashMap map) {
        m_name = (String)map.get("targetName");
        // m_type is used for identification, where m_displayType is used for display.

        m_displayType = (String)map.get("typeName");
        m_type = (String)map.get("targetTypeData");
        // Status code kept as a string, for example "1".
        m_status = (String)map.get("currentStatusCode");
        // MWMIncidentInfo is built from the same row map.
        setIncidents(new MWMIncidentInfo(map));
        setIncidentsHidden((String)map.get("hiddenAlertCol"));
        m_version = (String)map.get("version");

        Object configChanges24Hours =
            map.get("CONFIG_CHANGES_24_HOURS");
        // A missing count becomes "" so the view never receives null here; the same holds for the
        // URLs and the 7-day count below.
        m_configChangesInLast24Hours =
                (configChanges24Hours == null) ? "" : (String)configChanges24Hours;
        String url24Hrs =
            (String)map.get("CONFIG_CHANGES_24HRS_URL");
        m_configChanges24HoursURL = (url24Hrs == null) ? "" : url24Hrs;

        Object configChanges7Days =
            map.get("CONFIG_CHANGES_7_DAYS");
        m_configChangesInLast7Days =
                (configChanges7Days == null) ? "" : (String)configChanges7Days;
        String url7Days =
            (String)map.get("CONFIG_CHANGES_7DAYS_URL");
        m_configChanges7DaysURL = (url7Days == null) ? "" : url7Days;


        // Both values are absent for rows whose status is not 1, and the setters then store 0.
        setCpuUsage(map.get("CPU Util %currentValue"));
        setMemoryUsage(map.get("Mem Util %currentValue"));

        // Null when processData added no chart, either because the status was not 1 or because
        // building the chart failed.
        setCigarMem((StackedCigar)map.get("Mem Util %cigarChart"));
        setCigarCPU((StackedCigar)map.get("CPU Util %cigarChart"));
    }

    public void setDisplayType(String value) {
        m_displayType = value;
    }

    public String getDisplayType() {
        return m_displayType;
    }

    public void setName(String name) {
        m_name = name;
    }

    public void setStatus(String status) {
        m_status = status;
    }

    public String getStatus() {
        return m_status;
    }

    public String getType() {
        return m_type;
    }

    public void setType(String type) {
        m_type = type;
    }

    public String getName() {
        return m_name;
    }

    public void setVersion(String version) {
        m_version = version;
    }

    public String getVersion() {
        return m_version;
    }

    public void setConfigChangesInLast24Hours(String configChangesInLast24Hours) {
        m_configChangesInLast24Hours = configChangesInLast24Hours;
    }

    public String getConfigChangesInLast24Hours() {
        return m_configChangesInLast24Hours;
    }

    public void setConfigChangesInLast7Days(String configChangesInLast7Days) {
        m_configChangesInLast7Days = configChangesInLast7Days;
    }

    public String getConfigChangesInLast7Days() {
        return m_configChangesInLast7Days;
    }

    public void setConfigChanges24HoursURL(String configChanges24HoursURL) {
        m_configChanges24HoursURL = configChanges24HoursURL;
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

    public void setPatches(String patches) {
        m_patches = patches;
    }

    public String getPatches() {
        return m_patches;
    }
    
    public void setIncidents(MWMIncidentInfo m_incidents) {
        this.m_incidents = m_incidents;
    }

    public MWMIncidentInfo getIncidents() {
        return m_incidents;
    }

    public void setIncidentsHidden(String m_incidentsHidden) {
        this.m_incidentsHidden = m_incidentsHidden;
    }

    public String getIncidentsHidden() {
        return m_incidentsHidden;
    }

    public void setCigarCPU(StackedCigar m_cigarCPU) {
        this.m_cigarCPU = m_cigarCPU;
    }

    public StackedCigar getCigarCPU() {
        return m_cigarCPU;
    }

    public void setCigarMem(StackedCigar m_cigarMem) {
        this.m_cigarMem = m_cigarMem;
    }

    public StackedCigar getCigarMem() {
        return m_cigarMem;
    }

    public void setCpuUsage(Object m_cpuUsage) {
        // Accepts Object so raw map values can be passed in; null gives 0.0, and any other value
        // must be a Double. setMemoryUsage follows the same rule.
        this.m_cpuUsage = (m_cpuUsage == null) ? 0 : (Double)m_cpuUsage;
    }

    public double getCpuUsage() {
        return m_cpuUsage;
    }

    public void setMemoryUsage(Object m_memoryUsage) {
        this.m_memoryUsage = (m_memoryUsage == null) ? 0 : (Double)m_memoryUsage;
    }

    public double getMemoryUsage() {
        return m_memoryUsage;
    }

}
