package oracle.sysman.ai.siteguard.ui.pagemodel;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanRepoManager;
import oracle.sysman.ai.siteguard.model.rsc.SiteGuardViewMsg;
import oracle.sysman.ai.siteguard.model.service.SiteGuardOperationPlan;
import oracle.sysman.ai.siteguard.model.service.impl.SiteGuardOperationPlanImpl;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;
import oracle.sysman.ai.siteguard.pojo.procedure.MoveType;
import oracle.sysman.ai.siteguard.pojo.procedure.RunMode;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Build a different TreeModel for the Operation Details screen to display steps within a WebLogic domain.
 */
public class OperationDetailsPageModel extends EMObject 
{
	/**
	 * The Bean name
	 */
	public static final String BEAN_NAME = "viewScope.ai_siteguard_opdetails_pagemodel";

	/** The resource bundle */
	private static final String BUNDLE = "oracle.sysman.ai.siteguard.ui.rsc.SiteGuardUIMsg";

	/** The Logger */
	private static final Logger logger = Logger.getLogger(OperationDetailsPageModel.class);

	/** Maps target type to readable name */
	private static final Map<String,String> operationMap = new HashMap<String, String>();
	static {
		// The keys are target list type values, which stepName matches against the suffix after
		// the last underscore. The values are keys in SiteGuardUIMsg.
		operationMap.put(TargetListType.PRECHECK_CUSTOM_SCRIPT.value(),"OPERATION_DETAILS_TARGETTYPE_PRECHECK_CUSTOM_SCRIPT");
		operationMap.put(TargetListType.GLOBAL_PRE_SCRIPT.value(),"OPERATION_DETAILS_TARGETTYPE_GLOBAL_PRE_SCRIPT");
		operationMap.put(TargetListType.GLOBAL_POST_SCRIPT.value(),"OPERATION_DETAILS_TARGETTYPE_GLOBAL_POST_SCRIPT");
		operationMap.put(TargetListType.PRE_SCRIPT.value(),"OPERATION_DETAILS_TARGETTYPE_PRE_SCRIPT");
		operationMap.put(TargetListType.POST_SCRIPT.value(),"OPERATION_DETAILS_TARGETTYPE_POST_SCRIPT");
    	operationMap.put(TargetListType.ORACLE_INSTANCE.value(),"OPERATION_DETAILS_TARGETTYPE_ORACLE_INSTANCE");
    	operationMap.put(TargetListType.ADMIN_SERVER.value(),"OPERATION_DETAILS_TARGETTYPE_ADMIN_SERVER");
    	operationMap.put(TargetListType.MANAGED_SERVER.value(),"OPERATION_DETAILS_TARGETTYPE_MANAGED_SERVER");
    	operationMap.put(TargetListType.CAM_COMPONENT.value(),"OPERATION_DETAILS_TARGETTYPE_CAM_COMPONENT");
    	operationMap.put(TargetListType.NODE_MANAGER.value(),"OPERATION_DETAILS_TARGETTYPE_NODE_MANAGER");
    	operationMap.put(TargetListType.MOUNT_SCRIPT.value(),"OPERATION_DETAILS_TARGETTYPE_MOUNT_SCRIPT");
    	operationMap.put(TargetListType.UMOUNT_SCRIPT.value(),"OPERATION_DETAILS_TARGETTYPE_UMOUNT_SCRIPT");
    	operationMap.put(TargetListType.STORAGE.value(),"OPERATION_DETAILS_TARGETTYPE_STORAGE");
    	operationMap.put(TargetListType.PRECHECK_SCRIPT.value(),"OPERATION_DETAILS_TARGETTYPE_PRECHECK_SCRIPT");
    	operationMap.put(TargetListType.PRECHECK_DATABASE.value(),"OPERATION_DETAILS_TARGETTYPE_PRECHECK_DATABASE");
    	operationMap.put(TargetListType.PRECHECK_STORAGE_ROLE_REVERSAL.value(),"OPERATION_DETAILS_TARGETTYPE_PRECHECK_STORAGE");
    	operationMap.put(TargetListType.PRECHECK_STORAGE_CREATE_CLONE.value(),"OPERATION_DETAILS_TARGETTYPE_PRECHECK_STORAGE");
    	operationMap.put(TargetListType.PRECHECK_STORAGE_DELETE_CLONE.value(),"OPERATION_DETAILS_TARGETTYPE_PRECHECK_STORAGE");
        operationMap.put(TargetListType.DATABASE.value(),"OPERATION_DETAILS_TARGETTYPE_DATABASE");
        operationMap.put(TargetListType.SYSTEM_COMPONENT.value(),"OPERATION_DETAILS_TARGETTYPE_SYSTEM_COMPONENT");
        operationMap.put(TargetListType.WLS_DOMAIN.value(),"OPERATION_DETAILS_TARGETTYPE_WLS_DOMAIN");
        operationMap.put(TargetListType.ALL_RAC_DATABASE_LIST.value(),"OPERATION_DETAILS_TARGETTYPE_ALL_RAC_DATABASE_LIST");
	}

    /** The Procedure configuration */
    private ProcedureConfiguration pConfig;

	/** The Plan name */
	private String planName = null;

	/** The list of Plan details - this is used to initialise the Tree model */
    private List<PlanDetails> planDetails = null;

    /** WebLogic steps tree view representation */
    private List<PlanDetails> planDetailsTree = null;
	
    /** Selected Step */
    private PlanDetails selectedStep = null;
    
    /** Edit mode of the Operation Plan */
	private boolean editMode = false;

	/** Repository Mode */
	private boolean repositoryMode = false;

	/** Boolean to indicate the success of initializeData */
	private boolean initFailed = false;

	/** If true then can save - if false then do NOT save as still previous modifications */
	private boolean saveAllowed = true;

	/** Timestamp of when saveAllowed was last set */
	private long saveAllowedTimestamp = 0;

	/** Error Message to display */
	private String errorMsg = null;

	/** Cached value indicating whether this plan contains a Database step */
    private Boolean hasDatabaseStep = null;
    
	/** The Resource Bundle */
	private ResourceBundle rb;

	/**
	 * Get the OperationPlanPageModel
	 */
	public static OperationPlanPageModel getOperationPlanPageModel()
	{
		// This returns another bean stored in view scope, and it may be null.
		return(OperationPlanPageModel)EMObjectUtil.getEMObject("viewScope.ai_siteguard_operation_pagemodel");
	}

	/**
	 * Initialise data
	 */
	public void initializeData()
	{
		if(logger.isFinerEnabled()) {
			logger.entering("OperationDetailsPageModel","initializeData()");
		}

		try {
			// The failure flag is reset for every load. The early returns for a missing plan or
			// plan name leave it false.
			initFailed = false;
			rb = ResourceBundle.getBundle(BUNDLE,getLocale());

			// Get the plan name from OperationPlanPageModel
			OperationPlanPageModel parentPageModel = getOperationPlanPageModel();
			// The parent page model is a separate view-scoped bean and may not exist yet.
			if(parentPageModel==null){
				initFailed = true;
				logger.info("OperationDetailsPageModel : OperationPlanPageModel is null");
				return;
			}
			Plan plan = parentPageModel.getTempPlan();
			if(plan == null){
				logger.info("OperationDetailsPageModel: OperationPlanPageModel's tempPlan is null");
				return;
			}
			this.planName = plan.getPlanName();
			if(this.planName == null){
				logger.info("OperationDetailsPageModel : PlanName is null");
				return;
			}
			// Repository mode is chosen when the plan has no configuration GUID. In that mode
			// edits stay in memory until save(); otherwise each edit goes through the procedure
			// configuration.
			this.repositoryMode = StringUtil.isEmpty(plan.getConfigurationGuid());

			initPage();
		}catch(Exception e) {
			initFailed = true;
			logger.severe(e.getMessage(),e);
		}

		if(logger.isFinerEnabled()) {
			logger.exiting("OperationDetailsPageModel","initializeData()");
		}
	}

	/**
	 * Initialise the page - populate planDetails, planDetailsTree and pConfig
	 */
	public void initPage() throws Exception
	{
		try{
			if(logger.isFinerEnabled()) {
				logger.entering("OperationDetailsPageModel","initPage()");
			}

			logger.info("OperationDetailsPageModel : planName - "+this.planName+" editmode - "+editMode);

			// Get the PlanDetails (and deleted steps) from the backend
			Connection dbConnection = this.getConnection();
			ResourceBundle viewrb = ResourceBundle.getBundle(SiteGuardViewMsg.class.getName(), getLocale());
			SiteGuardOperationPlan sgOperationPlan = new SiteGuardOperationPlanImpl(dbConnection, viewrb);

			try {
				this.planDetails = sgOperationPlan.getOperationPlanDetails(getPlanName()); 
			} catch (Exception e) {
				// Both lists are cleared so the page does not show the previously loaded plan.
				planDetails = null;
				planDetailsTree = null;
				initFailed = true;
				logger.info("OperationDetailsPageMode : getOperationPlanDetails throws error: "+e);
				return;
			}
			if(this.planDetails==null){
				initFailed = true;
				logger.info("OperationDetailsPageMode : planDetails is null in initPage()");
				return;
			}
			// A procedure configuration is needed only outside repository mode, because edits
			// there go through it.
			if(!repositoryMode) {
				// Get the procedure configuration
				pConfig = ProcedureHelper.buildProcedureConfiguration(dbConnection,this.getPlanName());
			}

			// Build WLS steps tree
			this.planDetailsTree = this.buildPlanDetailsTree(true);
			
			if(logger.isFinerEnabled()) {
				logger.exiting("OperationDetailsPageModel","initPage()");
			}
		}finally{
			// The application module is released on every exit path, including the early returns
			// above.
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}
	
	/**
	 * Called from the OperationPlan page to tell this bean that the Selected Operation plan
	 * has been changed and therefore we need to refresh the data.
	 * @param planName The name of the new Operation Plan
	 * @param editMode Whether the plan is in edit mode
	 * @param repositoryMode Whether the plan is held in the repository
	 */
	public void refresh(String planName,boolean editMode,boolean repositoryMode) {
		if(logger.isFinerEnabled()) {
			logger.entering("OperationDetailsPageModel","refresh()",new Object[]{planName,editMode});
		}
		try {
			initFailed = false;
			hasDatabaseStep = null;
			this.setPlanName(planName);
			this.setEditMode(editMode);
			this.setRepositoryMode(repositoryMode);
			// With no plan selected, all loaded data is cleared and nothing is read from the
			// backend.
			if(planName == null) {
				// No plan selected - clear the data and don't load the planDetails tree
				setPlanDetails(null);
				pConfig = null;
				planDetailsTree = null;
				return;
			}

			initPage();
		}catch(Exception e) {
			initFailed = true;
			logger.severe(e.getMessage(),e);
		}
		if(logger.isFinerEnabled()) {
			logger.exiting("OperationDetailsPageModel","refresh()");
		}
	}

	public void setPlanDetails(ArrayList<PlanDetails> planDetails) {
		this.planDetails = planDetails;
	}

	public List<PlanDetails> getPlanDetails() {
		return this.planDetails;
	}

	/**
	 * Get the plan details tree
	 * @return planDetailsTree
	 */
	public List<PlanDetails> getPlanDetailsTree() {
		return this.planDetailsTree;
	}
	/**
	 * Build a TreeModel from the PlanDetails, grouping consecutive steps of the same type
	 * under placeholder buckets with negative step numbers.
	 */
	public List<PlanDetails> buildPlanDetailsTree(boolean useThisPlanDetails) {
		try{
			if(logger.isFinerEnabled()) {
				logger.entering("OperationDetailsPageModel","buildPlanDetailsTree()");
			}
			PlanDetails domainsBucket = null;	// my artificial Plan Details for all WLS steps which don't actually exist in the Plan Details list
			PlanDetails domainBucket = null;	// the WLS domain step whose children are the domain's buckets
			String prevStepType = null;
			String prevDomainBucketType = null;
			long bucketStepNumber = -1;
			List<PlanDetails> planDetailsTree = new ArrayList<PlanDetails>();	// the Plan Details TreeTable model list
			List<PlanDetails> bucketChildren = new ArrayList<PlanDetails>();

			// Outside repository mode, planDetails is reloaded from pConfig unless the caller asks
			// to keep the current list. In repository mode the in-memory list, with its deleted
			// flags, is always used.
			if(!useThisPlanDetails && !repositoryMode) {
				// This works with the ProcedureConfiguration
				try{
					planDetails = getOperationPlanManager().getPlanDetails(pConfig);
				}catch(Exception e){
					logger.throwing("Cannot read Plan Details",e.getMessage(),e);
					// If the reload fails, an empty tree is returned and planDetails is left
					// unchanged.
					return planDetailsTree;
				}
			}
			Iterator<PlanDetails> planDetailsIter = planDetails.iterator();
			while (planDetailsIter.hasNext()) {
				PlanDetails curStepItem = planDetailsIter.next();
				// Deleted steps stay in planDetails so they can be saved, but they are never
				// shown.
				if(curStepItem.isDeleted()){
					continue;
				}
				String curStepType = curStepItem.getTargetListName();

				// While there's more of the same type then add them to bucketChildren
				if (curStepType.equals(prevStepType)) {
					bucketChildren.add(curStepItem);
				}else {
					String parentStepType = curStepItem.getParentTargetListName();
					if (curStepType.endsWith("WLSDomainList")){
						// New domain step - so now need to create a new bucket to add this to
						if(prevDomainBucketType==null || !prevDomainBucketType.equals(curStepType)){
							// Create a bucket for the Domain steps
							domainsBucket = new PlanDetails();
							domainsBucket.setPlaceHolder(true);
							// Placeholder buckets get step numbers -1, -2, -3 and so on, in
							// creation order. These never clash with real step numbers, and step
							// numbers below 1 are how the update methods recognise a placeholder.
							domainsBucket.setStepNumber(bucketStepNumber--);

							domainsBucket.setExecutionModeStr(curStepItem.getExecutionModeStr());
							domainsBucket.setExecutionModeVariableName(curStepItem.getExecutionModeVariableName());

							// The name which appears in the tree - translate using the resources
							domainsBucket.setTargetName(rb.getString(stepName(curStepType)));
							planDetailsTree.add(domainsBucket);
							prevDomainBucketType = curStepType;
						} 
						domainBucket = curStepItem;	
						bucketChildren = new ArrayList<PlanDetails>();
						// From here, bucketChildren is the domain step's own child list, so
						// following steps of the same type are added under this domain step.
						domainBucket.setChildren(bucketChildren);	// correspond bucketChildren to the child list of this item since this is the WLS_DOMAIN step
						domainsBucket.addChild(domainBucket);
					} else if (parentStepType!=null && parentStepType.endsWith("WLSDomainList")){
						// Create a temporary child to be the child of the domain Bucket
						PlanDetails bucket = new PlanDetails();
						bucket.setPlaceHolder(true);
						bucket.setStepNumber(bucketStepNumber--);
						bucket.setExecutionModeStr(curStepItem.getExecutionModeStr());
						bucket.setExecutionModeVariableName(curStepItem.getExecutionModeVariableName());
						bucket.setTargetName(rb.getString(stepName(curStepType)));
						bucketChildren = new ArrayList<PlanDetails>();
						bucketChildren.add(curStepItem);
						bucket.setChildren(bucketChildren);
						domainBucket.addChild(bucket);
					} else {
						// Create a temporary node
						PlanDetails bucket = new PlanDetails();
						bucket.setPlaceHolder(true);
						bucket.setStepNumber(bucketStepNumber--);

						bucket.setExecutionModeStr(curStepItem.getExecutionModeStr());
						bucket.setExecutionModeVariableName(curStepItem.getExecutionModeVariableName());
						bucket.setTargetName(rb.getString(stepName(curStepType)));
						bucketChildren = new ArrayList<PlanDetails>();
						bucketChildren.add(curStepItem);
						bucket.setChildren(bucketChildren);
						planDetailsTree.add(bucket);
					}
				}
				prevStepType = curStepType;
			}

			if(logger.isFinerEnabled()) {
				logger.exiting("OperationDetailsPageModel","buildPlanDetailsTree()");
			}
			return planDetailsTree;
		} finally 
		{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * Get the readable version of this target list
	 */
	private String stepName(String name){
		try{
			if(name.contains("_"))
			{
				// Only the part after the last underscore is looked up. For example,
				// "A_WLSDomainList" becomes "WLSDomainList". Names without an underscore are
				// looked up as they are.
				name = name.substring(name.lastIndexOf("_")+1);
			}
			// Returns null when the type has no entry in operationMap.
			return operationMap.get(name);
		}catch(Exception e) {
			return name;
		}
	}

	/**
	 * Set PlanName
	 */
	public void setPlanName(String planName) {
		this.planName = planName;
	}

	/**
	 * Get Plan name
	 */
	public String getPlanName() {
		return this.planName;
	}

	/**
	 * Plan in Edit mode?
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * Edit Mode?
	 */
	public boolean isEditMode() {
		return editMode;
	}

	/******************************** Manipulate Steps ********************************/

	/**
	 * Method to update a step's ErrorMode
	 * (called from the Screen)
	 * @param errorModeStr The Error Mode
	 * @throws Exception
	 */
	public void updateErrorMode(long stepNumber,String errorModeStr) throws Exception {
		if(logger.isFinerEnabled()) {
			logger.entering("OperationDetailsPageModel","updateErrorMode()",new Object[]{errorModeStr});
		}
		if(repositoryMode) {
			return;	// no changes
		}
		try {
			// A step number below 1 means a placeholder or no number, so the currently selected
			// step is used instead of a tree lookup.
			PlanDetails step = (stepNumber<1 ? selectedStep : getStep(stepNumber));
			// The given mode string is applied when one is given.
			// Otherwise the step is set to STOP.
			ErrorMode errorMode = ErrorMode.STOP;
			if(errorModeStr!=null) {
				errorMode = ErrorMode.fromValue(errorModeStr);
			}
			getOperationPlanManager().updateOperationPlan(pConfig,this.getPlanName(), step.getStepNumber(), errorMode, null, null, null, null, null, null, false);
			if(logger.isFinerEnabled()) {
				logger.exiting("OperationDetailsPageModel", "updateErrorMode()");
			}
		}finally{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * Method to delete a particular Plan Step
	 * @throws Exception
	 */
	public void deleteStep() throws Exception {
		if(logger.isFinerEnabled()) {
			logger.entering("OperationDetailsPageModel", "deleteStep(long stepNumber)");
		}
		try {
			if(repositoryMode){
				// mark the step and its children as deleted
				if(CollectionUtil.containsInstance(planDetails,selectedStep)){
					deleteStepRecur(selectedStep);
				}
			} else {
				getOperationPlanManager().updateOperationPlan(pConfig, getPlanName(), selectedStep.getStepNumber(), null, null, null, null, null, null, null, true);
			}
			// rebuild PlanDetails tree
			this.planDetailsTree = buildPlanDetailsTree(false);
			if(logger.isFinerEnabled()) {
				logger.exiting("OperationDetailsPageModel", "deleteStep(long stepNumber)");
			}
		}finally{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}
	
	/**
	 * Recurse down the tree to delete the children
	 * @param step step to be deleted
	 */
	private void deleteStepRecur(PlanDetails step) {
		// Children are marked before the step itself, so a whole subtree is flagged as deleted.
		if(step.getChildren()!=null) {
			for(PlanDetails child:step.getChildren()) {
				deleteStepRecur(child);
			}
		}
		step.markAsDeleted();
	}

	/**
	 * Method to update RunMode for Sites Step
	 * (called from the screen)
	 * @param runMode The Run Mode of the Sites Step
	 * @throws Exception
	 */
	public void updateRunMode(long stepNumber,Boolean runMode) throws Exception {
		if(logger.isFinerEnabled()) {
			logger.entering("OperationDetailsPageModel","updateRunMode()",new Object[]{runMode});
		}
		if(repositoryMode) {
			return;		// no changes
		}
		try {
			PlanDetails step = (stepNumber<1 ? selectedStep : getStep(stepNumber));
			// A null runMode is written as ENABLED.
			String runModeStr = RunMode.ENABLED.toString();
			if(runMode!=null) {
				runModeStr = runMode.toString();
			}
			getOperationPlanManager().updateOperationPlan(pConfig, this.getPlanName(),step.getStepNumber(),null,runModeStr,null, null, null, null, null, false);
			if(logger.isFinerEnabled()) {
				logger.exiting("OperationDetailsPageModel","updateRunMode()");
			}
		}finally{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * Method to update ExecutionMode for Sites Step
	 * (called from the screen)
	 * @param executionMode The Execution Mode of the Sites Step
	 * @throws Exception
	 */
	public void updateExecutionMode(long stepNumber,String executionMode)throws Exception {
		try{
			if(logger.isFinerEnabled()) {
				logger.entering("OperationDetailsPageModel","updateExecutionMode()",new Object[]{executionMode});
			}
			// The step to use is chosen from the sign of stepNumber. If the chosen step is not a
			// placeholder, nothing changes.
			PlanDetails step = (stepNumber>-1 ? selectedStep : getStep(stepNumber));
			// Only placeholder buckets can change execution mode. The new mode is pushed down to
			// every child step in the bucket.
			if(!step.isPlaceHolder()){
				return; // this is not a plan placeholder step so can't modify this
			}

			List<PlanDetails> childSteps = step.getChildren();
			if(childSteps==null || childSteps.size()<1){
				return; // no child steps
			}

			for(PlanDetails intStep : childSteps) {
				// Parallel execution mode puts every target into execution group 1
				String executionGroupNo;
				String executionGroupName;

				// Parallel mode puts every child target into execution group 1 with an empty group
				// name. Any other mode writes null for both, which clears the group.
				if(executionMode.equalsIgnoreCase(ExecutionMode.PARALLEL.value())) {
					executionGroupNo = "1";
					executionGroupName="";
				} else {
					executionGroupNo = null;
					executionGroupName = null;
				}

				// In repository mode the children are changed in memory only and written out by
				// save(). Otherwise each child is updated in the configuration straight away.
				if(repositoryMode) {
					intStep.setExecutionModeStr(executionMode);
					intStep.setExecutionGroupStr(executionGroupNo);
					intStep.setExecutionGroupNameStr(executionGroupName);
				} else {
					getOperationPlanManager().updateOperationPlan(pConfig, getPlanName(),intStep.getStepNumber(),null,null,ExecutionMode.fromValue(executionMode),executionGroupNo,executionGroupName,null,null,false);
				}
			}
			if(logger.isFinerEnabled()) {
				logger.exiting("OperationDetailsPageModel","updateExecutionMode()");
			}
		}finally{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * Method to update Timeout for Sites Step
	 * @param timeout The Timeout Value
	 * @throws Exception
	 */
	public void updateTimeout(long stepNumber,String timeout)throws Exception {
		if(logger.isFinerEnabled()) {
			logger.entering("OperationDetailsPageModel","updateRunMode()",new Object[]{timeout});
		}
		if(repositoryMode){
			return;
		}
		try{
			PlanDetails step = (stepNumber<1 ? selectedStep : getStep(stepNumber));
			getOperationPlanManager().updateOperationPlan(pConfig, this.getPlanName(), step.getStepNumber(),null,null,null, null, null, timeout, null, false);
			if(logger.isFinerEnabled()) {
				logger.exiting("OperationDetailsPageModel", "updateRunMode()");
			}
		}finally{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * Method to update Execution Group for Sites Step
	 * @param executionGroupStr The Execution Group
	 * @throws Exception
	 */
	public void updateExecutionGroup(long stepNumber,String executionGroupStr)throws Exception {
		if(logger.isFinerEnabled()) {
			logger.entering("OperationDetailsPageModel", "updateExecutionGroup()",new Object[]{executionGroupStr});
		}
		if(repositoryMode){
			return;
		}
		try{
			PlanDetails step = (stepNumber<1 ? selectedStep : getStep(stepNumber));
			getOperationPlanManager().updateOperationPlan(pConfig,this.getPlanName(),step.getStepNumber(),null,null,null,executionGroupStr,null,null,null,false);
			if(logger.isFinerEnabled()) {
				logger.exiting("OperationDetailsPageModel","updateExecutionGroup()");
			}
		}finally{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * Get the parent of the particular element
	 * @param elements
	 * @param selectedStep
	 */
	@SuppressWarnings("unchecked")
	public PlanDetails getParentElement(List<PlanDetails> elements, PlanDetails selectedStep){
		// Children are matched by instance, not equality. Returns the direct parent, or null for
		// top-level entries and for steps not in the tree.
		for (PlanDetails element :elements){
			List<PlanDetails> children = element.getChildren();
			if(children==null) {
				continue;	// got to end of tree so can't recurse any further
			}
			if(CollectionUtil.containsInstance(children,selectedStep)){
				return element;
			}
			if(!children.isEmpty()){
				PlanDetails result = getParentElement(children,selectedStep);
				if(result != null){
					return result;
				}
			}
		}
		return null;
	}

	/**
	 * Checks if the Selected Step can be moved up
	 * @return true / false based on whether steps can be moved up
	 */
	public boolean isMoveUpValid() {
		if(!repositoryMode){
			return isMoveValid(selectedStep.getStepNumber(),MoveType.UP);
		}
		// repository mode
		PlanDetails parent = getParentElement(planDetailsTree,selectedStep);
		if(parent==null || parent.getChildren()==null){
			return false;
		}
		// An index above 0 means there is an earlier sibling to swap with. Top-level buckets have
		// no parent, so they can never move.
		if(parent.getChildren().indexOf(selectedStep)>0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the Selected Step can be moved Down
	 * @return true / false based on whether steps can be moved down
	 */
	public boolean isMoveDownValid(){
		if(!repositoryMode){
			return isMoveValid(selectedStep.getStepNumber(),MoveType.DOWN);
		}

		// repository mode - check whether this is not the last step
		PlanDetails parent = getParentElement(planDetailsTree,selectedStep);
		if(parent==null || parent.getChildren()==null){
			return false;
		}
		int numChildren = parent.getChildren().size();
		// indexOf returns -1 when the step is missing, so stepIndex becomes 0. That is still below
		// a non-zero child count.
		int stepIndex = parent.getChildren().indexOf(selectedStep)+1;
		if(stepIndex<numChildren){
			return true;
		}
		return false;
	}

	/**
	 * Method to check whether Move Up/Down operation is a valid one
	 * @param stepNumber Step Number
	 * @param moveType Move Down/Move Up operation
	 * @return true / false based on whether steps can be moved up / down
	 */
	private boolean isMoveValid(long stepNumber,MoveType moveType){
		try{
			return getOperationPlanManager().isValidMove(pConfig, this.getPlanName(), stepNumber, moveType);
		}catch(Exception e){
			return false;
		}finally{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * Method to Move a particular step up
	 * @throws Exception
	 */
	public void moveUp() throws Exception{
		if(logger.isFinerEnabled()) {
			logger.entering("OperationDetailsPageModel","moveUp()");
		}
		try{
			if(repositoryMode){
				// get the parent's children List and there swap with the selectedStep with the previous item 
				PlanDetails parent = getParentElement(planDetailsTree,selectedStep);
				List<PlanDetails> siblings = parent.getChildren();
				int index = siblings.indexOf(selectedStep);
				// This relies on isMoveUpValid having passed, meaning the step has a parent and
				// index is at least 1. Otherwise get(index-1) throws.
				PlanDetails prevStep = siblings.get(index-1);
				siblings.set(index, prevStep);
				siblings.set(index-1, selectedStep);
				// reconstruct the planDetails list based on the modified
				// planDetailsTree
				buildPlanDetailsList();
			}else{
				getOperationPlanManager().updateOperationPlan(pConfig, this.getPlanName(), selectedStep.getStepNumber(),null,null,null,null,null,null,MoveType.UP,false);
				// Rebuild the tree for display
				this.planDetailsTree = buildPlanDetailsTree(false);
			}
			if(logger.isFinerEnabled()) {
				logger.exiting("OperationDetailsPageModel","moveUp()");
			}
		}finally{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * Get the specific step number
	 * @param stepNumber
	 * @return Plan Details
	 */
	private PlanDetails getStep(long stepNumber){
		if(planDetailsTree == null){
			return null;
		}
		return this.traverseSteps(stepNumber, planDetailsTree);
	}
	
	/**
	 * Traverse through steps in the parent step
	 * @param stepNumber
	 * @param steps
	 * @return Plan Details
	 */
	@SuppressWarnings("unchecked")
	private PlanDetails traverseSteps(long stepNumber, List<PlanDetails> steps) {
		for(PlanDetails step : steps){
			if(step.getStepNumber() == stepNumber){
				return step;
			}
			List<PlanDetails> children = step.getChildren();
			if(children!=null && !children.isEmpty()){
				PlanDetails childStep = this.traverseSteps(stepNumber, children);
				if(childStep != null){
					return childStep;
				}
			}
		}
		return null;
	}

	/**
	 * Reconstruct the PlanDetails List from the planDetailsTree
	 */
	private void buildPlanDetailsList() {
		// Deleted steps are kept aside and added back at the end. Without this, the new list built
		// from the tree would lose them, because the tree leaves them out.
		List<PlanDetails> deletedSteps = new ArrayList<PlanDetails>();
		for(PlanDetails step : planDetails) {
			if(step.isDeleted()) {
				deletedSteps.add(step);
			}
		}
		planDetails = new ArrayList<PlanDetails>();

		// The tree is flattened depth-first in display order, and placeholder buckets are dropped.
		// The swapped sibling order therefore becomes the new step order in planDetails.
		for(PlanDetails step : planDetailsTree){
			addToPlanDetailsList(step,planDetails);
		}
		planDetails.addAll(deletedSteps);
	}

	/**
	 * Add a particular branch of the tree to the list, skipping placeholder steps.
	 * @param branch Branch
	 * @param list The PlanDetails to populate
	 */
	@SuppressWarnings("unchecked")
	private void addToPlanDetailsList(PlanDetails branch,List<PlanDetails> list) {
		if(!branch.isPlaceHolder()) {
			list.add(branch);
		}
		List<PlanDetails> children = branch.getChildren();
		if(CollectionUtil.isNotEmpty(children)){
			Iterator<PlanDetails> childrenIter = children.iterator();
			while(childrenIter.hasNext()){
				PlanDetails childStep = childrenIter.next();
				addToPlanDetailsList(childStep, list);
			}
		}
	}

	/**
	 * Method to Move a particular step down
	 * @throws Exception
	 */
	public void moveDown() throws Exception{
		if(logger.isFinerEnabled()) {
			logger.entering("OperationDetailsPageModel","moveDown()");
		}
		try{

			if(repositoryMode){
				// what is the selectedStep's parent - then get the children - swap item with next one
				PlanDetails parent = getParentElement(planDetailsTree,selectedStep);
				List<PlanDetails> siblings = parent.getChildren();
				int index = siblings.indexOf(selectedStep);
				// This relies on isMoveDownValid having passed, meaning a next sibling exists.
				PlanDetails nextStep = siblings.get(index+1);
				siblings.set(index, nextStep);
				siblings.set(index+1, selectedStep);
				// reconstruct the planDetails list based on the modified
				// planDetailsTree
				buildPlanDetailsList();
			}else{
				getOperationPlanManager().updateOperationPlan(pConfig,this.getPlanName(),selectedStep.getStepNumber(),null, null, null,null,null,null,MoveType.DOWN,false);
				// Rebuild the tree for display
				this.planDetailsTree = buildPlanDetailsTree(false);
			}
			if(logger.isFinerEnabled()) {
				logger.exiting("OperationDetailsPageModel","moveDown()");
			}
		}finally{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * Save the Plan in Edit Mode
	 * @throws Exception
	 */
	public void save() throws Exception {
		if(logger.isFinerEnabled()) {
			logger.entering("OperationDetailsPageModel", "save()");
		}
		try {
			// Repository mode writes the whole in-memory planDetails list, deleted steps included.
			// Otherwise the changes already made in pConfig are saved.
			if(repositoryMode) {
				// Save the modifications to the repository
				OperationPlanRepoManager repoManager = new OperationPlanRepoManager(getConnection());
				repoManager.saveModifiedOperationPlan(this.planName,this.planDetails);
			}else{
				getOperationPlanManager().saveModifiedOperationPlan(pConfig,this.getPlanName());
			}
			// This is reached only if the save did not throw, so edit mode stays on after a
			// failure.
			editMode = false;
			if(logger.isFinerEnabled()) {
				logger.exiting("OperationDetailsPageModel", "save()");
			}
		}finally{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * Method to create an Operation Plan Manager
	 * @return Operation Plan Manager
	 */
	private OperationPlanManager getOperationPlanManager() {
		// Throws an unchecked exception carrying the cause if the manager cannot be created.
		try {
			OperationPlanManager opm = new OperationPlanManager(getConnection());
			return opm;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void setSelectedStep(PlanDetails selectedStep) {
		this.selectedStep = selectedStep;
	}


	public PlanDetails getSelectedStep() {
		return selectedStep;
	}

	/**
	 * Check if initialization failed
	 * @return
	 */
	public boolean isInitFailed(){
		return this.initFailed;
	}
	
	/**
	 * Return the resource bundle associated with this page
	 * @return
	 */
	public ResourceBundle getRb() {
		return this.rb;
	}

	public void setSaveAllowed(boolean saveAllowed) {
		this.saveAllowed = saveAllowed;
		// The timestamp is what isSaveAllowed measures its 3-second window from.
		this.saveAllowedTimestamp = System.currentTimeMillis();
	}

	/**
	 * Prevent more than one save from being processed at 'the same time'.
	 *  
	 * @return
	 */
	public boolean isSaveAllowed() {
		// Allow saving again once 3 seconds have passed since it was disallowed
		if(!this.saveAllowed && System.currentTimeMillis() - this.saveAllowedTimestamp > 3000) {
			this.saveAllowed=true;
		}
		return this.saveAllowed;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}

	/**
	 * Recurse down the steps to find the parent of the given step number
	 * @param stepNumber
	 * @param parent
	 * @param steps
	 * @return
	 */
	private PlanDetails identifyParent(long stepNumber,PlanDetails parent,List<PlanDetails> steps) {
		for(PlanDetails step : steps){
			if(step.getStepNumber() == stepNumber){
				// Returns the enclosing step, not the match. A top-level match returns null, the
				// same as no match.
				return parent;	// so we found the step number but what we need to do is identify the parent node
			}
			List<PlanDetails> children = step.getChildren();
			if(children!=null && !children.isEmpty()){
				PlanDetails childStep = this.identifyParent(stepNumber, step, children);
				if(childStep != null){
					return childStep;
				}
			}
		}
		return null;
	}
	
	/** 
	 * Generate all possible list of Execution Group in this bucket
	 *  Looks through planDetailsTree and find all steps which exist in that bucket
	 *  
	 */
	public Map<String,String> getExecutionGroupsInBucket(long stepNumber) throws Exception {
		if(logger.isFinerEnabled()) {
			logger.entering("OperationDetailsPageModel", "getExecutionGroupsInBucket()");	
		}
		Map<String,String> execGroups = new HashMap<String,String>();
		// Iterate through the planDetails tree to find parent then its children 
		// Execution Group lists the index number +1 number of items
		PlanDetails parent = identifyParent(stepNumber,null,planDetailsTree);
		if(parent==null) {
			return execGroups;
		}
		
		List<PlanDetails> children = parent.getChildren();
		
		int i=1;
		// Offers group numbers 1..n for a bucket of n children. For example, 3 children give "1",
		// "2", "3".
		for(;i<=children.size();i++) {
			String groupName = String.valueOf(i);
			execGroups.put(groupName,groupName);
		}
		
		// A child with a group name replaces its group's label. For example, group "2" with name
		// "Web" shows "2(Web)".
		for(PlanDetails child : children){
			String groupName = child.getExecutionGroupNameStr();
			if(StringUtil.isNotEmpty(groupName)){
				groupName = child.getExecutionGroupStr()+"("+groupName+")";
				execGroups.put(child.getExecutionGroupStr(), groupName);
			}
		}
		if(logger.isFinerEnabled()) {
			logger.exiting("OperationDetailsPageModel", "getExecutionGroupsInBucket()",execGroups);	
		}
		return execGroups;
	}
	
	/**
	 * Get the number of targets in the bucket containing the given step
	 */
	public int getNumberOfTargetsInBucket(PlanDetails step) throws Exception {
		if(logger.isFinerEnabled()) {
			logger.entering("OperationDetailsPageModel", "getNumberOfTargetsInBucket()");	
		}

		PlanDetails parent = getParentElement(planDetailsTree,step);
		// The step is expected to have a parent in the tree. Top-level buckets have none, and
		// getParentElement returns null for them.
		int numOfTargets = parent.getChildren().size();
		if(logger.isFinerEnabled()) {
			logger.exiting("OperationDetailsPageModel", "getNumberOfTargetsInBucket()",Integer.valueOf(numOfTargets));	
		}
		return numOfTargets;
	}
	
	/**
	 * Check if this plan contains a database step
	 */
	public boolean hasDatabsesStep() {
		// The result is worked out on first call and then reused until the plan is refreshed.
		if(hasDatabaseStep == null) {
			hasDatabaseStep = false;
			// Check whether there is a database step of any type
			for(PlanDetails planDetail : planDetails) {
				// This is a substring match, so any target list name that contains the database
				// type value counts.
				if(planDetail.getTargetListName().indexOf(TargetListType.DATABASE.value())>=0) {
					hasDatabaseStep = true;
					break;
				}
			}
		}
		return hasDatabaseStep;
	}
	
	/**
	 * Repository Mode determines how we save the Plan Details
	 */
	public void setRepositoryMode(boolean isRepository) {
		this.repositoryMode = isRepository;
	}


}
