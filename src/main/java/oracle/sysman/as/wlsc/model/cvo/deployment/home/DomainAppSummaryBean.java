/*
 * Holds summary properties of a deployed application as plain get/set pairs: type, version, source
 * and plan paths, health with its display text and icon, state, staging modes and security model.
 * As with the deployment row bean, setState recomputes the integer status from the state text,
 * giving 1 for an active state and 0 for any other non-blank state. The constructor seeds status
 * with 6, and that value remains until a non-blank state or setStatus replaces it.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.home;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class DomainAppSummaryBean extends ConsoleValueObject {
    private String m_appType;
    private String m_displayAppType;
    private String m_appVersion;
    private String m_appSourcePath;
    private String m_appPlanPath;
    private int m_status;
    private String m_health;
    private String m_displayHealth;
    private String m_healthIcon;

    private String m_state;
    private String m_displayState;

    private String m_stagingMode;
    private String m_planStagingMode;
    private String m_securityDDModel;

    public DomainAppSummaryBean() {
        super();
        // A fresh bean reports status 6 from getStatus; a null or blank setState does not change
        // it, while setState("STATE_ACTIVE") turns it into 1.
        m_status = 6;
    }

    public void setAppType(String value) {
        m_appType = value;
    }

    public String getAppType() {
        return m_appType;
    }

    public void setDisplayAppType(String value) {
        m_displayAppType = value;
    }

    public String getDisplayAppType() {
        return m_displayAppType;
    }

    public void setAppVersion(String value) {
        m_appVersion = value;
    }

    public String getAppVersion() {
        return m_appVersion;
    }

    public void setAppSourcePath(String value) {
        m_appSourcePath = value;
    }

    public String getAppSourcePath() {
        return m_appSourcePath;
    }

    public void setAppPlanPath(String value) {
        m_appPlanPath = value;
    }

    public String getAppPlanPath() {
        return m_appPlanPath;
    }

    // Derives the numeric status from the current state, if one is set
    private void _setAggregatedStatus() {
        // Null or blank state is skipped, so the preset 6 or a value from setStatus survives.
        if ((m_state != null) && (m_state.trim().length() > 0)) {

            // The match is trimmed and case-sensitive: "STATE_ACTIVE " yields 1, while any other
            // text, including lowercase, yields 0.
            if (m_state.trim().equals("STATE_ACTIVE")) {
                m_status = 1;
            } else {
                m_status = 0;
            }
        }
    }

    public void setStatus(int value) {
        m_status = value;
    }

    public int getStatus() {
        return m_status;
    }

    public void setHealth(String value) {
        m_health = value;
    }

    public String getHealth() {
        return m_health;
    }

    public void setDisplayHealth(String value) {
        m_displayHealth = value;
    }

    public String getDisplayHealth() {
        return m_displayHealth;
    }

    public void setHealthIcon(String m_healthIcon) {
        this.m_healthIcon = m_healthIcon;
    }

    public String getHealthIcon() {
        return m_healthIcon;
    }

    public void setState(String value) {
        m_state = value;
        // Status follows the last non-blank state set here; a later setStatus call replaces it
        // without changing m_state.
        _setAggregatedStatus();
    }

    public String getState() {
        return m_state;
    }

    public void setDisplayState(String value) {
        m_displayState = value;
    }

    public String getDisplayState() {
        return m_displayState;
    }

    public void setStagingMode(String m_stagingMode) {
        this.m_stagingMode = m_stagingMode;
    }

    public String getStagingMode() {
        return m_stagingMode;
    }

    public void setPlanStagingMode(String m_planStagingMode) {
        this.m_planStagingMode = m_planStagingMode;
    }

    public String getPlanStagingMode() {
        return m_planStagingMode;
    }

    public void setSecurityDDModel(String m_securityDDModel) {
        this.m_securityDDModel = m_securityDDModel;
    }

    public String getSecurityDDModel() {
        return m_securityDDModel;
    }
}
