/*
 * Mutable record for one deployed component within a composite. It holds identity strings (names,
 * version, domain, deployment date, status, distinguished names and target), a CompositeState, a
 * CompositeDN object, and numeric statistics for counts, task durations and instance tallies.
 * Callers either fill the core fields through the eleven-argument constructor and add the rest
 * with setters, or start empty and use setters only. No method derives one value from another, so
 * each field holds exactly what was last stored in it.
 */
package oracle.sysman.emai.model.sca.soainfra.brse;

import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.CompositeState;

public class DeployedComponents {
    private String m_componentName        = null;
    private String m_compositeName        = null;
    private String m_compositeVersion     = null;
    private String m_domainName           = null;
    private String m_deployedDate         = null;
    private String m_Status               = null;
    /**
     * Starts null under both constructors. Only setCompositeState assigns it, so getCompositeState
     * returns null until that setter runs.
     */
    private CompositeState _state;
    /**
     * The count and duration statistics are floats, while the faulted, total and running instance
     * tallies are ints. Completed instances is again a float, so it can hold fractional values
     * that the int tallies cannot.
     */
    private float m_count                 = 0;
    private float m_minTaskDuration       = 0;
    private float m_maxTaskDuration       = 0;
    private float m_aveTaskDuration       = 0;
    private int   m_faultedInstances      = 0;
    private String m_componentDN          = null;
    private int m_totalInstances          = 0;
    private int m_runingInstances         = 0;
    private float  m_completedInstances   = 0;
    /**
     * The string form of the composite DN is kept apart from m_compositeDNObject. The two setters
     * are independent, and nothing keeps the two values in step.
     */
    private String m_compositeDN          = null;
    private String m_targetType           = null;
    private String m_targetName           = null;
    private CompositeDN m_compositeDNObject  = null;

    /**
     * Reassigns six string fields to null, which matches their initializers. Domain name,
     * composite DN, the target fields, the DN object and all numbers keep their declared defaults
     * of null or 0.
     */
    public DeployedComponents() {
        m_componentName = null;
        m_compositeName = null;
        m_compositeVersion = null;
        m_deployedDate = null;
        m_Status  = null;
        m_componentDN = null;
    }
    
    /**
     * Sets the eleven core fields in parameter order. Component DN, composite DN, target type and
     * name, total, running and completed instances, the composite state and the CompositeDN object
     * are not parameters, so they stay null or 0 until their setters are called.
     */
    public DeployedComponents(String a_componentName, String a_compositeName, String a_compositeVersion, String a_domainName,
                              String a_deployedDate, String a_Status, float a_count, float a_minTaskDuration, 
                              float a_maxTaskDuration, float a_aveTaskDuration, int faultedInstances) {
        m_componentName = a_componentName;
        m_compositeName = a_compositeName;
        m_compositeVersion = a_compositeVersion;
        m_domainName = a_domainName;
        m_deployedDate = a_deployedDate;
        m_Status  = a_Status;
        m_count = a_count;
        m_minTaskDuration = a_minTaskDuration;
        m_maxTaskDuration = a_maxTaskDuration;
        m_aveTaskDuration = a_aveTaskDuration;  
        m_faultedInstances = faultedInstances;
}
    /**
     * Takes a float, unlike the int setters for total and running instances. No relation between
     * completed, running and total is checked.
     */
    public void setCompletedInstances(float a_completedInstances) {
        m_completedInstances = a_completedInstances;
    }
    public float getCompletedInstances() {
        return m_completedInstances;
    }

    public void setComponentName(String a_componentName) {
        m_componentName = a_componentName;
    }

    public String getComponentName() {
        return m_componentName;
    }

    public void setCompositeName(String a_compositeName) {
        m_compositeName = a_compositeName;
    }

    public String getCompositeName() {
        return m_compositeName;
    }

    public void setCompositeVersion(String a_compositeVersion) {
        m_compositeVersion = a_compositeVersion;
    }

    public String getCompositeVersion() {
        return m_compositeVersion;
    }

    public void setDomainName(String a_domainName) {
        m_domainName = a_domainName;
    }

    public String getDomainName() {
        return m_domainName;
    }

    public void setDeployedDate(String a_deployedDate) {
        m_deployedDate = a_deployedDate;
    }

    public String getDeployedDate() {
        return m_deployedDate;
    }

    public void setStatus(String a_Status) {
        m_Status = a_Status;
    }

    public String getStatus() {
        return m_Status;
    }

    public void setCount(float a_count) {
        m_count = a_count;
    }

    public float getCount() {
        return m_count;
    }

    public void setMinTaskDuration(float a_minTaskDuration) {
        m_minTaskDuration = a_minTaskDuration;
    }

    public float getMinTaskDuration() {
        return m_minTaskDuration;
    }

    public void setMaxTaskDuration(float a_maxTaskDuration) {
        m_maxTaskDuration = a_maxTaskDuration;
    }

    public float getMaxTaskDuration() {
        return m_maxTaskDuration;
    }

    public void setAveTaskDuration(float a_aveTaskDuration) {
        m_aveTaskDuration = a_aveTaskDuration;
    }

    public float getAveTaskDuration() {
        return m_aveTaskDuration;
    }
    
    /**
     * Any int is stored, including negatives, and nothing compares it with the instance totals.
     */
    public void setFaultedInstances(int faultedInstances){
        m_faultedInstances=faultedInstances;
    }
    
    public int getFaultedInstances(){
        return m_faultedInstances;
        }

    public void setComponentDN(String a_componentDN) {
        m_componentDN = a_componentDN;
    }

    public String getComponentDN() {
        return m_componentDN;
    }

    public void setCompositeDN(String a_compositeDN) {
        m_compositeDN = a_compositeDN;
    }

    public String getCompositeDN() {
        return m_compositeDN;
    }

    public void setTargetType(String a_targetType) {
        m_targetType = a_targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setTargetName(String a_targetName) {
        m_targetName = a_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    /**
     * Stored as given. The running, completed and faulted counts are neither derived from nor
     * checked against this total.
     */
    public void setTotalInstances(int a_totalInstances) {
        m_totalInstances = a_totalInstances;
    }

    public int getTotalInstances() {
        return m_totalInstances;
    }
    
    public void setRuningInstances(int a_runingInstances) {
        m_runingInstances = a_runingInstances;
    }

    public int getRuningInstances() {
        return m_runingInstances;
    }

    public void setCompositeDNObject(CompositeDN a_compositeDNObject) {
        m_compositeDNObject = a_compositeDNObject;
    }

    public CompositeDN getCompositeDNObject() {
        return m_compositeDNObject;
    }
    
    public CompositeState getCompositeState() {
        return _state;
    }

    public void setCompositeState(CompositeState state) {
        this._state = state;
    }
}
