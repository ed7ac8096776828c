package oracle.sysman.emInternalSDK.core.patch.target.maintenance;

import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;

/**
 * Status bean between UI and Model, including:
 * <UL>
 * <li>Fixed properties like targetGUID and planGUID</li>
 * <li>Analysis and deployment status, target state and execution instances</li>
 * <li>Other information like selected and applied patches, operation details..</li>
 * </UL>
 * 
 */
public class TargetMaintenanceObjectBean
{



    /**
     * The Constructor for <CODE>TargetMaintenanceObjectBean</CODE> with 12
     * parameters.
     * 
     * @param analyseStatus
     *            String object holds the status of the analysis performed on
     *            select targets.
     * @param DeployStatus
     *            String object holds the status of the dploy operation performed
     *            of target.
     * @param patchApplied
     *            String object holds the list of patches applied progress.
     * @param selectedPatches
     *            List object holds the list of selected patches on the selected
     *            targets.
     * @param lastAnalyzeDate
     *            Date object holds the analysis date.
     * @param lastDeployDate
     *            Date object holds the last deployment date.
     * @param appliedPatches
     *            List object holds the applied patchs on the selected targets.
     * @param targetGUID
     *            String object holds the targetGUID on which analysis performed.
     * @param planGUID
     *            String object holds the plan GUID of the solution.
     */
    public TargetMaintenanceObjectBean(String analyseStatus,
            String DeployStatus, String patchApplied,
            List<Patch> selectedPatches, List<Patch> appliedPatches,
            Date lastAnalyzeDate, Date lastDeployDate, String targetGUID,
            String planGUID, TargetDeployStatus.State targetState,
            ExecutionInstance analysisExecInstance,
            ExecutionInstance deployExecInstance) {
        // Only this constructor fills analysisExecInstance and deployExecInstance; execInstance
        // stays null here, while the other constructors set execInstance and leave both of these
        // null.
        this.analyseStatus = analyseStatus;
        this.DeployStatus = DeployStatus;
        this.patchApplied = patchApplied;
        // Lists are stored by reference, so later changes to the caller's list show through this
        // bean and the other way round.
        this.selectedPatches = selectedPatches;
        this.appliedPatches = appliedPatches;
        // Date objects are stored by reference as well, so mutating the caller's Date changes the
        // value this bean reports.
        this.lastAnalyzeDate = lastAnalyzeDate;
        this.lastDeployDate = lastDeployDate;
        this.targetGUID = targetGUID;
        this.planGUID = planGUID;
        this.targetState = targetState;
        this.analysisExecInstance = analysisExecInstance;
        this.deployExecInstance = deployExecInstance;
    }

    /**
     * Sets the single execInstance instead of separate analysis and deploy instances;
     * collectionInProgress stays false and targetOperationDetailsList stays null.
     */
    public TargetMaintenanceObjectBean(String analyseStatus,
            String DeployStatus, String patchApplied,
            List<Patch> selectedPatches, List<Patch> appliedPatches,
            Date lastAnalyzeDate, Date lastDeployDate, String targetGUID,
            String planGUID, TargetDeployStatus.State targetState, ExecutionInstance execInstance) {
        this.analyseStatus = analyseStatus;
        this.DeployStatus = DeployStatus;
        this.patchApplied = patchApplied;
        this.selectedPatches = selectedPatches;
        this.appliedPatches = appliedPatches;
        this.lastAnalyzeDate = lastAnalyzeDate;
        this.lastDeployDate = lastDeployDate;
        this.targetGUID = targetGUID;
        this.planGUID = planGUID;
        this.targetState = targetState;
        this.execInstance = execInstance;
    }

    /**
     * Same as the eleven-argument constructor but also records whether a collection is in
     * progress, which the other constructors leave false.
     */
    public TargetMaintenanceObjectBean(String analyseStatus,
            String DeployStatus, String patchApplied,
            List<Patch> selectedPatches, List<Patch> appliedPatches,
            Date lastAnalyzeDate, Date lastDeployDate, String targetGUID,
            String planGUID, TargetDeployStatus.State targetState,
            ExecutionInstance execInstance, boolean collectionInProgress) {
        this.analyseStatus = analyseStatus;
        this.DeployStatus = DeployStatus;
        this.patchApplied = patchApplied;
        this.selectedPatches = selectedPatches;
        this.appliedPatches = appliedPatches;
        this.lastAnalyzeDate = lastAnalyzeDate;
        this.lastDeployDate = lastDeployDate;
        this.targetGUID = targetGUID;
        this.planGUID = planGUID;
        this.targetState = targetState;
        this.execInstance = execInstance;
        this.collectionInProgress = collectionInProgress;
    }

    /**
     * Same as the eleven-argument constructor but also keeps the per-operation detail list; that
     * list is held by reference and may be null.
     */
    public TargetMaintenanceObjectBean(String analyseStatus,
            String DeployStatus, String patchApplied,
            List<Patch> selectedPatches, List<Patch> appliedPatches,
            Date lastAnalyzeDate, Date lastDeployDate, String targetGUID,
            String planGUID, TargetDeployStatus.State targetState,
            ExecutionInstance execInstance, List<TargetOperations> targetOperationDetailsList) {
        this.analyseStatus = analyseStatus;
        this.DeployStatus = DeployStatus;
        this.patchApplied = patchApplied;
        this.selectedPatches = selectedPatches;
        this.appliedPatches = appliedPatches;
        this.lastAnalyzeDate = lastAnalyzeDate;
        this.lastDeployDate = lastDeployDate;
        this.targetGUID = targetGUID;
        this.planGUID = planGUID;
        this.targetState = targetState;
        this.execInstance = execInstance;
        this.targetOperationDetailsList = targetOperationDetailsList;
    }

    /**
     * Set the method <CODE>collectionInProgress</CODE>
     */
    public void setCollectionInProgress(boolean collectionInProgress) {
        this.collectionInProgress = collectionInProgress;
    }

    /**
     * Get the method <CODE>collectionInProgress</CODE>
     */
    public boolean getCollectionInProgress() {
        return this.collectionInProgress;
    }


    /**
     * Set the method <CODE>analyseStatus</CODE> to set the status of analysis
     * operation performed
     * 
     * @param analyseStatus
     *            The analyseStatus to set.
     */
    public void setAnalyseStatus(String analyseStatus) {
        this.analyseStatus = analyseStatus;
    }

    /**
     * Get the method <CODE>analyseStatus</CODE> to get the status of the
     * analysis performed.
     * 
     * @return Returns the analyseStatus.
     */
    public String getAnalyseStatus() {
        return this.analyseStatus;
    }

    /**
     * Set the method <CODE>DeployStatus</CODE> to set the status of deployment
     * operation performed
     * 
     * @param DeployStatus
     *            The DeployStatus to set.
     */
    public void setDeployStatus(String DeployStatus) {
        // The field name starts with an upper-case letter, so the setter and getter pair is what
        // bean tools see as the deployStatus property.
        this.DeployStatus = DeployStatus;
    }

    /**
     * Get the method <CODE>DeployStatus</CODE> to get the deployment status of
     * the target.
     * 
     * @return Returns the DeployStatus.
     */
    public String getDeployStatus() {
        return this.DeployStatus;
    }

    /**
     * Set the method <CODE>patchApplied</CODE>
     * 
     * @param patchApplied
     *            The patchApplied to set.
     */
    public void setPatchApplied(String patchApplied) {
        this.patchApplied = patchApplied;
    }

    /**
     * Get the method <CODE>patchApplied</CODE>
     * 
     * @return Returns the patchApplied.
     */
    public String getPatchApplied() {
        return this.patchApplied;
    }

    /**
     * Set the method <CODE>selectedPatches</CODE>
     * 
     * @param selectedPatches
     *            The selectedPatches to set.
     */
    public void setSelectedPatches(List<Patch> selectedPatches) {
        // Stores the list by reference; passing null clears the selection and getSelectedPatches
        // then returns null.
        this.selectedPatches = selectedPatches;
    }

    /**
     * Get the method <CODE>selectedPatches</CODE>
     * 
     * @return Returns the selectedPatches.
     */
    public List<Patch> getSelectedPatches() {
        return this.selectedPatches;
    }

    /**
     * Set the method <CODE>appliedPatches</CODE>
     * 
     * @param appliedPatches
     *            The appliedPatches to set.
     */
    public void setAppliedPatches(List<Patch> appliedPatches) {
        // Stores the list by reference; passing null clears it and getAppliedPatches then returns
        // null.
        this.appliedPatches = appliedPatches;
    }

    /**
     * Get the method <CODE>appliedPatches</CODE>
     * 
     * @return Returns the appliedPatches.
     */
    public List<Patch> getAppliedPatches() {
        return this.appliedPatches;
    }

    /**
     * Set the method <CODE>lastAnalyzeDate</CODE>
     * 
     * @param lastAnalyzeDate
     *            The lastAnalyzeDate to set.
     */
    public void setLastAnalyzeDate(Date lastAnalyzeDate) {
        this.lastAnalyzeDate = lastAnalyzeDate;
    }

    /**
     * Get the method <CODE>lastAnalyzeDate</CODE>
     * 
     * @return Returns the lastAnalyzeDate.
     */
    public Date getLastAnalyzeDate() {
        return this.lastAnalyzeDate;
    }

    /**
     * Set the method <CODE>lastDeployDate</CODE>
     * 
     * @param lastDeployDate
     *            The lastDeployDate to set.
     */
    public void setLastDeployDate(Date lastDeployDate) {
        this.lastDeployDate = lastDeployDate;
    }

    /**
     * Get the method <CODE>lastDeployDate</CODE>
     * 
     * @return Returns the lastDeployDate.
     */
    public Date getLastDeployDate() {
        return this.lastDeployDate;
    }

    /**
     * Set the method <CODE>targetGUID</CODE>
     * 
     * @param targetGUID
     *            the targetGUID to set.
     */
    public void setTargetGUID(String targetGUID) {
        this.targetGUID = targetGUID;
    }

    /**
     * Get the method <CODE>targetGUID</CODE>
     * 
     * @return the targetGUID.
     */
    public String getTargetGUID() {
        return this.targetGUID;
    }

    /**
     * Set the method <CODE>planGUID</CODE>
     * 
     * @param planGUID
     *            the planGUID to set.
     */
    public void setPlanGUID(String planGUID) {
        this.planGUID = planGUID;
    }

    /**
     * Get the method <CODE>planGUID</CODE>
     * 
     * @return the planGUID.
     */
    public String getPlanGUID() {
        return this.planGUID;
    }

    /**
     * To get the Target State.
     * 
     * @return the targetState
     */
    public TargetDeployStatus.State getTargetState() {
        return this.targetState;
    }

    /**
     * Set the target state
     * 
     * @param targetState
     */
    public void setTargetState(TargetDeployStatus.State targetState) {
        this.targetState = targetState;
    }

    /**
     * @return the analysisExecInstance
     */
    public ExecutionInstance getAnalysisExecInstance() {
        return analysisExecInstance;
    }

    /**
     * @param analysisExecInstance
     *            the analysisExecInstance to set
     */
    public void setAnalysisExecInstance(
            ExecutionInstance analysisExecInstance) {
        this.analysisExecInstance = analysisExecInstance;
    }

    /**
     * @return the deployExecInstance
     */
    public ExecutionInstance getDeployExecInstance() {
        return deployExecInstance;
    }

    /**
     * @param deployExecInstance
     *            the deployExecInstance to set
     */
    public void setDeployExecInstance(ExecutionInstance deployExecInstance) {
        this.deployExecInstance = deployExecInstance;
    }

    /**
     * @return the execInstance
     */
    public ExecutionInstance getExecInstance() {
        return this.execInstance;
    }

    /**
     * @param execInstance
     *            the execInstance to set
     */
    public void setExecInstance(ExecutionInstance execInstance) {
        this.execInstance = execInstance;
    }

    /**
     * @param targetOperationDetailsList the targetOperationDetailsList to set
     */
    public void setTargetOperationDetailsList(
            List<TargetOperations> targetOperationDetailsList) {
        this.targetOperationDetailsList = targetOperationDetailsList;
    }

    /**
     * @return the targetOperationDetailsList
     */
    public List<TargetOperations> getTargetOperationDetailsList() {
        return targetOperationDetailsList;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing TargetMaintenanceObjectBean
     * and must be created through one, as outer.new TargetOperations(...).
     */
    public class TargetOperations
    {        
        private String operationCategory;
        private String operationStatus;
        /**
         * The lower-case "s" in this name carries into the accessor names setOperationscheduleDate
         * and getOperationscheduleDate, which callers use as written.
         */
        private Date operationscheduleDate;
        private Date operationStartDate;
        private Date operationEndDate;
        
        /**
         * All values are stored as given; dates are kept by reference and any of them may be null.
         */
        public TargetOperations(String operationCategory,
            String operationStatus, Date operationscheduleDate,
            Date operationStartDate, Date operationEndDate) {
            
            this.operationCategory = operationCategory;
            this.operationStatus = operationStatus;
            this.operationscheduleDate = operationscheduleDate;
            this.operationStartDate = operationStartDate;
            this.operationEndDate = operationEndDate;
        }

        /**
         * @param operationCategory the category to set
         */
        public void setOperationCategory(String operationCategory) {
            this.operationCategory = operationCategory;
        }
        
        /**
         * @return the category
         */
        public String getOperationCategory() {
            return operationCategory;
        }
        
        public void setOperationStatus(String operationStatus) {
            this.operationStatus = operationStatus;
        }
        
        public String getOperationStatus() {
            return operationStatus;
        }
        
        public void setOperationscheduleDate(Date operationscheduleDate) {
            this.operationscheduleDate = operationscheduleDate;
        }
        
        public Date getOperationscheduleDate() {
            return operationscheduleDate;
        }
        
        public void setOperationStartDate(Date operationStartDate) {
            this.operationStartDate = operationStartDate;
        }
        
        public Date getOperationStartDate() {
            return operationStartDate;
        }
        
        public void setOperationEndDate(Date operationEndDate) {
            this.operationEndDate = operationEndDate;
        }
        
        public Date getOperationEndDate() {
            return operationEndDate;
        }
        
    }

    // The status of the plan analyzed on the target
    private String analyseStatus;

    // Status of the plan deployed on the target at present
    private String DeployStatus;

    // The patches to be Deployed on the target.
    private String patchApplied;

    // List of the patches selected by the user to be deployed.
    private List<Patch> selectedPatches;
    // List of the patches applied on the target
    private List<Patch> appliedPatches;

    // Date of the last analysis performed
    private Date lastAnalyzeDate;

    // Date of the last Deploy performed
    private Date lastDeployDate;

    // GUID to get the Target Object
    private String targetGUID;

    // GUID of the plan generated
    private String planGUID;

    // Current Status of the target
    private TargetDeployStatus.State targetState;

    /**
     * Set only by the twelve-argument constructor or its setter.
     */
    private ExecutionInstance analysisExecInstance;

    private ExecutionInstance deployExecInstance;
    
    /**
     * Set by every constructor except the one taking separate analysis and deploy instances.
     */
    private ExecutionInstance execInstance;

    private List<TargetOperations> targetOperationDetailsList;

    /**
     * Primitive, so it reads false when no constructor or setter sets it.
     */
    private boolean collectionInProgress;
}
