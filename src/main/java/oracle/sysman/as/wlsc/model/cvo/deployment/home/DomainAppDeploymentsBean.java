/*
 * Holds one row of domain deployment data as plain get/set properties: an application and its
 * targets, a module with its handle, a component, a JRF target and a datasource, each stored
 * exactly as passed in. The one link between fields is that setState also recomputes the integer
 * status from the state text. As a result, status follows the latest non-blank state unless
 * setStatus is called afterwards. Status starts at 0, since no constructor code assigns it.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.home;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;

public class DomainAppDeploymentsBean extends ConsoleValueObject {
    private String m_appName;
    private String m_dispAppName;
    private String m_appTargetName;
    private String m_appTargetType;
    private String m_tgtName;
    private String m_tgtType;
    private String m_tgtTargetName;
    private String m_tgtTargetType;
    private String m_state;
    private String m_displayState;
    /**
     * When derived from state this is 1 or 0, but setStatus can store any int, and no check ties
     * it back to m_state.
     */
    private int m_status;
    private String m_moduleName;
    private String m_moduleType;
    private String m_moduleTypeDisp;
    private ModuleHandle m_moduleHandle;
    private String m_componentName;
    private String m_componentType;
    private String m_componentTypeDisp;
    private String m_jrfTargetName;
    private String m_jrfTargetType;
    private String m_datasourceName;
    private String m_datasourceDesc;

    public DomainAppDeploymentsBean() {
        super();
    }

    // Derives the numeric status from the current state, if one is set
    private void _setAggregatedStatus() {
        // A null, empty or all-whitespace state leaves m_status untouched, so a blank setState
        // keeps whatever status was there before; for example, setStatus(5) followed by setState("
        // ") still returns 5 from getStatus.
        if ((m_state != null) && (m_state.trim().length() > 0)) {

            // The comparison uses the trimmed text and is case-sensitive, so " STATE_ACTIVE "
            // gives 1 while "state_active" or any other text gives 0; the stored m_state itself
            // keeps its original spacing.
            if (m_state.trim().equals("STATE_ACTIVE")) {
                m_status = 1;
            } else {
                m_status = 0;
            }
        }
    }

    public void setAppName(String value) {
        m_appName = value;
    }

    public String getAppName() {
        return m_appName;
    }

    public void setDispAppName(String value) {
        m_dispAppName = value;
    }

    public String getDispAppName() {
        return m_dispAppName;
    }

    public void setAppTargetName(String value) {
        m_appTargetName = value;
    }

    public String getAppTargetName() {
        return m_appTargetName;
    }

    public void setAppTargetType(String value) {
        m_appTargetType = value;
    }

    public String getAppTargetType() {
        return m_appTargetType;
    }

    public void setTgtName(String value) {
        m_tgtName = value;
    }

    public String getTgtName() {
        return m_tgtName;
    }

    public void setTgtType(String value) {
        m_tgtType = value;
    }

    public String getTgtType() {
        return m_tgtType;
    }

    public void setTgtTargetName(String value) {
        m_tgtTargetName = value;
    }

    public String getTgtTargetName() {
        return m_tgtTargetName;
    }

    public void setTgtTargetType(String value) {
        m_tgtTargetType = value;
    }

    public String getTgtTargetType() {
        return m_tgtTargetType;
    }

    public void setState(String value) {
        m_state = value;
        // Status is recomputed after the state is stored so the derivation sees the new value; the
        // last call wins, meaning a later setStatus overrides the derived result and a later
        // non-blank setState overrides a status set directly.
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

    /**
     * Writes status directly without touching m_state, so getState and getStatus can disagree
     * after this call.
     */
    public void setStatus(int value) {
        m_status = value;
    }

    public int getStatus() {
        return m_status;
    }

    public void setModuleName(String value) {
        m_moduleName = value;
    }

    public String getModuleName() {
        return m_moduleName;
    }

    public void setModuleType(String value) {
        m_moduleType = value;
    }

    public String getModuleType() {
        return m_moduleType;
    }

    public void setModuleTypeDisp(String value) {
        m_moduleTypeDisp = value;
    }

    public String getModuleTypeDisp() {
        return m_moduleTypeDisp;
    }

    /**
     * Only the reference is kept, so changes made to the same ModuleHandle object elsewhere are
     * visible through getModuleHandle.
     */
    public void setModuleHandle(ModuleHandle value) {
        m_moduleHandle = value;
    }

    public ModuleHandle getModuleHandle() {
        return m_moduleHandle;
    }

    public void setComponentName(String value) {
        m_componentName = value;
    }

    public String getComponentName() {
        return m_componentName;
    }

    public void setComponentType(String value) {
        m_componentType = value;
    }

    public String getComponentType() {
        return m_componentType;
    }

    public void setComponentTypeDisp(String value) {
        m_componentTypeDisp = value;
    }

    public String getComponentTypeDisp() {
        return m_componentTypeDisp;
    }

    public void setJrfTargetName(String value) {
        m_jrfTargetName = value;
    }

    public String getJrfTargetName() {
        return m_jrfTargetName;
    }

    public void setJrfTargetType(String value) {
        m_jrfTargetType = value;
    }

    public String getJrfTargetType() {
        return m_jrfTargetType;
    }

    public void setDatasourceName(String value) {
        m_datasourceName = value;
    }

    public String getDatasourceName() {
        return m_datasourceName;
    }

    public void setDatasourceDesc(String value) {
        m_datasourceDesc = value;
    }

    public String getDatasourceDesc() {
        return m_datasourceDesc;
    }
}
