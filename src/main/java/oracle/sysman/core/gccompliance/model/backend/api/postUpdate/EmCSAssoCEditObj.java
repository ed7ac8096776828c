package oracle.sysman.core.gccompliance.model.backend.api.postUpdate;

/**
 * This class is used to represent an EM_CS_ASSOC_EDIT table
 * object, used during a compression update operation.
 */
public class EmCSAssoCEditObj {


    /**
     * Status defaults to 1 only with the no-arg constructor; the five-argument constructor
     * overwrites it with the value passed in.
     */
    private int     status = 1;                     // Current control status
    /**
     * Thresholds, importance and node type start at 0 unless set through the constructor or
     * setters.
     */
    private int     critThreshold;                  // Current critical %
    private int     warnThreshold;                  // Current warning %
    private int     importance;                     // Current importance
    private int     nodeType;
    /**
     * The changed flags are separate from the values, so setting a value leaves its flag unchanged
     * and callers must set both. For example, setCritThreshold(80) still leaves
     * isCritThresholdChanged() false.
     */
    private boolean statusChanged = false;          // Was status changed?
    private boolean critThresholdChanged = false;    // Was Critical Threshold changed?
    private boolean warnThresholdChanged = false;    // Was Warning Threshold changed?
    private boolean importanceChanged = false;       // Was importance changed?
    private boolean ruleParameterChanged = false;    // Was a rule parameter changed?
    private boolean excludedObjectChanged = false;   // Was a excluded object changed?
    /**
     * This flag comes from the caller and is not derived from the other change flags.
     */
    private boolean forceTransferTriggered = false;   // Was this edit operation to trigger a force transfer?
    private boolean configTemplateMappingChanged = false; // Was the config subscription/template mapping changed?

    public EmCSAssoCEditObj() {
        super();
    }

    /**
     * Create an instance with all required attributes.
     *
     * @param nodeType the node type
     * @param status the status
     * @param critThreshold the critical threshold
     * @param warnThreshold the warn threshold
     * @param importance the importance
     */
    public EmCSAssoCEditObj(int nodeType, int status, int critThreshold, int warnThreshold, int importance) {
        this.nodeType = nodeType;
        this.status = status;
        this.critThreshold = critThreshold;
        this.warnThreshold = warnThreshold;
        this.importance = importance;
    }
    
    /**
     * @param status The new status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return the control status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param critThreshold The new critical threshold value
     */
    public void setCritThreshold(int critThreshold) {
        this.critThreshold = critThreshold;
    }

    /**
     * @return the critical threshold value
     */
    public int getCritThreshold() {
        return critThreshold;
    }

    /**
     * @param warnThreshold the new warn threshold to set
     */
    public void setWarnThreshold(int warnThreshold) {
        this.warnThreshold = warnThreshold;
    }

    /**
     * Get the warning threshold
     *
     * @return the warning threshold
     */
    public int getWarnThreshold() {
        return warnThreshold;
    }

    /**
     * Update the status changed flag.
     *
     * @param statusChanged 'true'  - Status has been changed 
     *                      'false' - Status has not been changed
     */
    public void setStatusChanged(boolean statusChanged) {
        this.statusChanged = statusChanged;
    }

    /**
     * Update the critical threshold flag.
     *
     * @param critThresholdChanged 'true'  - Critical Threshold has been changed 
     *                             'false' - Critical Threshold has not been changed
     */
    public void setCritThresholdChanged(boolean critThresholdChanged) {
        this.critThresholdChanged = critThresholdChanged;
    }

    /**
     * Is the critical threshold changed?
     * 
     * @return 'true'  - Has been changed 
     *         'false' - Has not been changed
     */
    public boolean isCritThresholdChanged() {
        return critThresholdChanged;
    }

    /**
     * Update the warning threshold flag.
     *
     * @param warnThresholdChanged 'true'  - Warning Threshold has been changed 
     *                             'false' - Warning Threshold has not been changed
     */
    public void setWarnThresholdChanged(boolean warnThresholdChanged) {
        this.warnThresholdChanged = warnThresholdChanged;
    }

    /**
     * Is the warning threshold changed?
     * 
     * @return 'true'  - Has been changed 
     *         'false' - Has not been changed
     */
    public boolean isWarnThresholdChanged() {
        return warnThresholdChanged;
    }

    /**
     * @param importance The new importance to set
     */
    public void setImportance(int importance) {
        this.importance = importance;
    }

    /**
     * Get the importance
     *
     * @return the importance
     */
    public int getImportance() {
        return importance;
    }

    /**
      * Update the importance flag.
      *
      * @param importanceChanged 'true'  - Importance has been changed 
      *                          'false' - Importance has not been changed
      */
    public void setImportanceChanged(boolean importanceChanged) {
        this.importanceChanged = importanceChanged;
    }

    /**
     * Is the importance changed?
     * 
     * @return 'true'  - Has been changed 
     *         'false' - Has not been changed
     */
    public boolean isImportanceChanged() {
        return importanceChanged;
    }
    
     /**
     * Is the status changed?
     *
     **/
    public boolean isStatusChanged() {
        return statusChanged;
    }
    
    /**
     * Is the rule parameter changed?
     * @param ruleParameterChanged The new rule parameter changed value to set
     */
    public void setRuleParameterChanged(boolean ruleParameterChanged) {
        this.ruleParameterChanged = ruleParameterChanged;
    }

    /**
     * Get the flag that determines if the rule parameter was changed.
     *
     * @return the rule parameter changed flag.
     */
    public boolean isRuleParameterChanged() {
        return ruleParameterChanged;
    }
        
    /**
     * Is the excluded object changed?
     *
     * @param excludedObjectChanged The new excluded object changed value to set
     */
    public void setExcludedObjectChanged(boolean excludedObjectChanged) {
        this.excludedObjectChanged = excludedObjectChanged;
    }

    /**
     * Get the flag that determines if the excluded object was changed.
     *
     * @return the excluded object changed flag.
     */
    public boolean isExcludedObjectChanged() {
        return excludedObjectChanged;
    }
 

    /**
     * Get the node_type
     *
     * @return the node_type
     */
    public int getNodeType() {
        return nodeType;
    }
    
    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * Set whether the transfer should be forced
     * 
     * @param forceTransferTriggered whether the transfer should be forced
     */
    public void setForceTransferTriggered(boolean forceTransferTriggered){
        this.forceTransferTriggered = forceTransferTriggered;
      }

    /**
     * get whether the transfer should be forced
     *
     * @return boolean
     */
    public boolean isForceTransferTriggered(){
        return forceTransferTriggered;
      }

     /**
     * Is the config_template_mapping  changed?
     *
     * @param  configTemplateMappingChanged  The new configTemplateMappingChanged value to set
     */
    public void setConfigTemplateMappingChanged(boolean configTemplateMappingChanged) {
        this.configTemplateMappingChanged = configTemplateMappingChanged;
    }

    /**
     * Get the flag that determines if the config_template_mapping was changed.
     *
     * @return the config_template_mapping changed flag.
     */
    public boolean isConfigTemplateMappingChanged() {
        return configTemplateMappingChanged;
    }
}
