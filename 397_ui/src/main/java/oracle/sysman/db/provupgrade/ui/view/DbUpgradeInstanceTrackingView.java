/*
 * Backs the tracking page for one execution of a database upgrade procedure. Construction reads
 * the "executionGUID" request parameter and loads that execution's step details through
 * ProvAppInstanceDataManager. It then resolves related executions (the history) and picks the
 * instance to display, currInstanceDisplayed. loadData, reached through initializeData, renews
 * that execution and builds the header bean, history choices, step tree and breakpoint choices,
 * then derives button flags and polling frequency from the status. The loading path must run
 * before loadData, because loadData dereferences currInstanceDisplayed. A popup listener
 * separately gathers downgrade procedures.
 */
package oracle.sysman.db.provupgrade.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.api.ProvAppInstanceDataManager;
import oracle.sysman.db.provupgrade.model.api.ProvAppInstanceStepDetails;
import oracle.sysman.db.provupgrade.model.beans.InstanceStepData;
import oracle.sysman.db.provupgrade.ui.beans.InstanceHeaderDataBean;
import oracle.sysman.db.provupgrade.ui.rb.DbUpgradeViewMsg;
import oracle.sysman.db.provupgrade.ui.util.DbUpgradeUIUtil;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Holds per-page state that the loading methods fill in and the page reads back through the
 * getters and is-methods.
 */
public class DbUpgradeInstanceTrackingView extends EMObject {
    private static final Logger logger = Logger
            .getLogger(DbUpgradeInstanceTrackingView.class);

	/**
	 * Rebuilt on every loadData from the renewed execution and the displayed instance's status.
	 */
	private InstanceHeaderDataBean deployment = null;

	private String statusIconURL = null;
	/**
	 * Set from hasChild in setHistoryDetails when related executions exist, otherwise false; it
	 * selects which instance findCurrInstance shows and whether loadData builds history items or
	 * breakpoints.
	 */
	private boolean history = false;

	
	/**
	 * Rebuilt by buildBreakPoints; its first entry is always the synthetic "ALL_STEP" choice,
	 * followed by one entry per step.
	 */
	List<SelectItem> breakPointList=null;
	private TreeModel treeModel = null;
	private RichTreeTable instTrackingTreeTable = null;

	private String resubmitInstanceName = null;
	private List<SelectItem> historyInstances = null;
	private SelectItem historySelItem = null;
	/**
	 * Given the same hasChild value as history in setHistoryDetails; findCurrInstance reads it
	 * only when history is false.
	 */
	private boolean selInstanceInHistory=false;
	
	
	// Indicates polling refresh frequency
	int pollRefreshFrequency = -1;

	private String instanceGuid = null;

	/**
	 * Holds the same request GUID as instanceGuid; this is the one used to fetch instanceData.
	 */
	private String executionGuid = null;
	/**
	 * Reused across loads while its execution GUID matches executionGuid ignoring case; otherwise
	 * fetched again.
	 */
	private ProvAppInstanceStepDetails instanceData = null;
	//Using this object to display the current instance data
	private ProvAppInstanceStepDetails currInstanceDisplayed=null;
	//Using this object to display latest instance data in history
	private ProvAppInstanceStepDetails latestInstanceData=null;
	
	
	
	
	private List<InstanceStepData> stepDataList = null;
	/**
	 * Either the first step flagged break-after or the synthetic "ALL_STEP" item created in
	 * buildBreakPoints.
	 */
	private InstanceStepData currBreakPoint = null;	
	private String rootGuid = null;
	/**
	 * The related execution chosen in the history list; findCurrInstance compares its GUID with
	 * instanceData's.
	 */
	private ProcedureExecutionInfo historyInstanceSelVal = null;
	private List<ProcedureExecutionInfo> allExecutionList = null;

	private boolean executionAtFailedStep = false;
	
	private boolean stopButtonEnabled = false;;
	private boolean resubmitButtonEnabled = false;
	private boolean suspendButtonEnabled = false;
	private boolean resumeButtonEnabled = false;
	private boolean retryButtonEnabled = false;
	private boolean ignoreButtonEnabled = false;
	private boolean restoreButtonEnabled = false;
	/**
	 * False until the first setPollRefreshFrequency call, which forces polling on once and then
	 * sets this true.
	 */
	private boolean overridePollingStatus = false;
	/**
	 * True only when currBreakPoint's breakpoint status is ACTION_REQUIRED after buildBreakPoints.
	 */
	private boolean executionAtBreakPoint = false;
	
	/**
	 * Starts empty so isMultipleDowngradeDP can read its size before the popup listener has filled
	 * it.
	 */
	private List<ProcedureInfo> downgradeDPList = new ArrayList<ProcedureInfo>();
	/**
	 * Component id looked up by getSelectedDPList to read the chosen downgrade procedure row.
	 */
	private static final String downgradeTableID = "dgtab1";	
	/**
	 * Procedure type name passed to the metadata manager when listing candidate downgrade
	 * procedures.
	 */
	private static final String dpType = "DB_PROV_UPGRADE";
	/**
	 * Matched ignoring case against a step's purpose; DEPLOY_RAC_SOFTWARE below is matched against
	 * a phase's purpose. Both drive the restore flag.
	 */
	private static final String UPGRADE_CRS = "UPGRADE_CRS";
	private static final String DEPLOY_RAC_SOFTWARE = "DEPLOY_RAC_SOFTWARE";

	/**
	 * Loads all procedure data during construction, so a FacesContext with the current request
	 * must exist; elapsed time goes to standard output.
	 */
	public DbUpgradeInstanceTrackingView() {
	    long startTime=System.currentTimeMillis();
        fetchInstanceDetails();
        long endTime=System.currentTimeMillis();
        System.out.println("Time taken in seconds is : "+DbUpgradeUIUtil.getTimeElapsed(startTime, endTime));
	}

	/**
	 * When the parameter is absent, only a fine log is written and every instance field stays
	 * null, so nothing is displayed.
	 */
	private void fetchInstanceDetails() {
		HttpServletRequest request = (HttpServletRequest) FacesContext
				.getCurrentInstance().getExternalContext().getRequest();
		// Name of the request parameter carrying the GUID, not the GUID itself.
		String execGuid = "executionGUID";
		if(!DbProvCommonUtil.isNullOrEmpty(request.getParameter(execGuid))) {
			String guid = request.getParameter(execGuid);
			setInstanceGuid(guid);
			setExecutionGuid(guid);
			System.out.println("Instance guid is: " + guid);
			loadProcedureData();			
		} else {
		    logger.fine("Deployment instance GUID is not obtained");
		}
	}


	/**
	 * Order matters: instanceData first, then setHistoryDetails, which needs instanceData, then
	 * findCurrInstance, which needs history and historyInstanceSelVal. SQL and PAF failures are
	 * logged and swallowed, so a failure partway leaves the earlier fields set and the later ones
	 * at their previous values.
	 */
	public void loadProcedureData() {
		try {
			ProvAppInstanceDataManager dataManager = ProvAppInstanceDataManager.instance(getEMConnection());
			// Fetch the Instance Data.
			long startTime=System.currentTimeMillis();
			startTime=System.currentTimeMillis();
			// equalsIgnoreCase returns false for a null executionGuid, so a null GUID always
			// triggers a fetch.
			if(instanceData==null||!instanceData.getExecutionGuid().equalsIgnoreCase(executionGuid))
			    instanceData = dataManager.getProvAppInstanceStepDetails(executionGuid,DbUpgradeViewMsg.getBundle(DbUpgradeViewMsg.class.getName(), DbProvCommonUIUtil.getClientLocale()));
			long endTime=System.currentTimeMillis();
			System.out.println("Time taken new object in seconds is : "+(endTime-startTime)+"\t"+((endTime-startTime)/(1000)));
			startTime=System.currentTimeMillis();
			// Setting related executions
			setHistoryDetails();
			endTime=System.currentTimeMillis();
            System.out.println("Time taken setHistoryDetails in seconds is : "+(endTime-startTime)+"\t"+((endTime-startTime)/(1000)));
            startTime=System.currentTimeMillis();
            findCurrInstance();
            endTime=System.currentTimeMillis();
            System.out.println("Time taken findCurrInstance in seconds is : "+"\t"+((endTime-startTime)/(1000)));
			
		} catch (SQLException e) {
			logger.severe("Error occured while fetching the connection object"
					+ e.getMessage(), e);
		} catch (PAFException e) {
			logger.severe(
					"Error occured while fetching the fetching instance details."
							+ e.getMessage(), e);
		}
	}
	
	
	/**
	 * @throws PAFException
	 * @throws SQLException
	 */
	private void setHistoryDetails() throws PAFException, SQLException {
        // Runs before getRelatedExecutions and hasChild are read below.
        instanceData.initializeHistoryData();
		allExecutionList = instanceData.getRelatedExecutions();
		// Reset on each call. With no related executions the view falls back to non-history mode
		// and historyInstanceSelVal keeps whatever value it had.
		history = false;
		if (allExecutionList != null && allExecutionList.size() > 0) {
			history = instanceData.hasChild();
			selInstanceInHistory = instanceData.hasChild();
			
			if(selInstanceInHistory){
				ProvAppInstanceDataManager dataManager = ProvAppInstanceDataManager.instance(getEMConnection());
				long startTime=System.currentTimeMillis();
				startTime=System.currentTimeMillis();
				// Reuses the cached latest child when its GUID still equals getLastChildGuid
				// ignoring case; otherwise it is fetched with the client-locale bundle.
				if(latestInstanceData==null||!latestInstanceData.getExecutionGuid().equalsIgnoreCase(instanceData.getLastChildGuid()))
					latestInstanceData = dataManager.getProvAppInstanceStepDetails(instanceData.getLastChildGuid(),DbUpgradeViewMsg.getBundle(DbUpgradeViewMsg.class.getName(), DbProvCommonUIUtil.getClientLocale()));
					long endTime=System.currentTimeMillis();
				System.out.println("Time taken new latest instance object in seconds is : "+(endTime-startTime)+"\t"+((endTime-startTime)/(1000)));
			}			
			
			if (selInstanceInHistory) {
				// Uses case-sensitive equals, unlike the cache checks. If no related execution
				// matches, historyInstanceSelVal is left unchanged, which is null on a fresh bean.
				for (ProcedureExecutionInfo selectedInfo : allExecutionList) {
					if (selectedInfo.getGUID().equals(
							instanceData.getExecutionGuid())) {
						// We are here this means that selected instance is in
						// history.
						historyInstanceSelVal = selectedInfo;
						break;
					}
				}
			}
			else
			  historyInstanceSelVal=allExecutionList.get(0);
		}
	}
	
    /**
     * With history true, the loaded execution is shown when it is the selected history entry;
     * otherwise the selected entry is fetched, reusing the current one when its GUID matches. This
     * branch requires historyInstanceSelVal to be non-null. With history false, the latest child
     * is shown if selInstanceInHistory is set, else instanceData. For example, after
     * setHistoryDetails finds a child and matches the loaded execution, instanceData is displayed.
     */
    public void findCurrInstance() throws SQLException, PAFException{
        if(history){
            if(historyInstanceSelVal.getGUID().equals(instanceData.getExecutionGuid()))
                currInstanceDisplayed = instanceData;
            else
                if(currInstanceDisplayed==null||!currInstanceDisplayed.getExecutionGuid().equalsIgnoreCase(historyInstanceSelVal.getGUID()))
                    currInstanceDisplayed = ProvAppInstanceDataManager.instance(getEMConnection()).getProvAppInstanceStepDetails(historyInstanceSelVal.getGUID(),DbUpgradeViewMsg.getBundle(DbUpgradeViewMsg.class.getName(), DbProvCommonUIUtil.getClientLocale()));
        }
        else{
           if(selInstanceInHistory)
               currInstanceDisplayed = latestInstanceData;
           else
               currInstanceDisplayed = instanceData;
           }
    }
 
	/**
	 * Returns null for null executionData or an unknown variable; a variable whose value is not a
	 * ScalarValue raises ClassCastException at the cast.
	 */
	public String getVariableValueAsString(String sVarName,	ExecutionData executionData) {
		if (null != executionData) {
			Variable v = executionData.getVariable(sVarName);
			if (null != v) {
				return ((ScalarValue) v.getValue()).getActualValue();
			}
		}
		return null;
	}

	/**
	 * Delegates to loadData and prints the elapsed time; it expects currInstanceDisplayed to have
	 * been set during construction.
	 */
	@Override
	public void initializeData() {
	    long startTime=System.currentTimeMillis();
		loadData();
        long endTime=System.currentTimeMillis();
        System.out.println("Time taken to load initializeData() in seconds is : "+DbUpgradeUIUtil.getTimeElapsed(startTime, endTime));
	}


	public void loadData() {
		try{			
			long startTime=System.currentTimeMillis();
			// The renewed execution feeds both the header bean and updateInstanceDetails, so they
			// reflect the same snapshot.
			ProcedureExecution pe = currInstanceDisplayed.getRenewedProcedureExecution();
			long endTime=System.currentTimeMillis();
			System.out.println("Time taken to load getRenewedProcedureExecution() inside loadData() in seconds is : "+DbUpgradeUIUtil.getTimeElapsed(startTime, endTime));
            startTime=System.currentTimeMillis();
			deployment = new InstanceHeaderDataBean(pe,currInstanceDisplayed.getStatus());
			endTime=System.currentTimeMillis();
            System.out.println("Time taken to load InstanceHeaderDataBean() inside loadData() in seconds is : "+DbUpgradeUIUtil.getTimeElapsed(startTime, endTime));
            // added for loading history instances.
			if(history){
				loadHistoryInstances();
			}
			
			// Runs before the tree and breakpoints are built, since both read getStepDetails from
			// this same object afterwards.
			currInstanceDisplayed.updateInstanceDetails(pe);			
			setTreeModel(currInstanceDisplayed);
			if(!history) //Don't need to show break points in history
			    buildBreakPoints(currInstanceDisplayed, pe);
			
			// Done last so the restore logic sees the step list after updateInstanceDetails.
			setStatusDetails(currInstanceDisplayed);	
		} catch (SQLException se) {
			logger.severe(
					"Unable to fetch the procedure instance object. "
							+ se.getMessage(), se);
		}

	}

    /**
     * This method is used to get history of instances
     */
    private void loadHistoryInstances(){
        // Each item's value is the ProcedureExecutionInfo itself, labelled with its name. The item
        // equal to historyInstanceSelVal becomes historySelItem. When nothing matched and
        // historySelItem is still null, the first item is used.
        List<ProcedureExecutionInfo> infoList=getAllExecutionList();
        if(infoList!=null&&infoList.size()>0){
            historyInstances=new ArrayList<SelectItem>(infoList.size());
            for(ProcedureExecutionInfo info:infoList){
                SelectItem si=new SelectItem(info,info.getName());
                if(historyInstanceSelVal!=null&&info.equals(historyInstanceSelVal))
                    historySelItem=si;
                historyInstances.add(si);
            }
            if(historySelItem==null)
               historySelItem=historyInstances.get(0);
        }
    }

	
	//static map to be used for binding icons.
	private static Map<Status,String> statusMap=null;
	/**
	 * Maps a status to its icon path; statuses not listed give a null URL, which setStatusIconURL
	 * only logs.
	 */
	static 
	{
		statusMap=new HashMap<Status,String>();
		statusMap.put(Status.COMPLETED, "/images/processCheck.gif");
		statusMap.put(Status.EXECUTING, "/images/process_animation.gif");
		statusMap.put(Status.FAILED, "/images/error16.gif");
		statusMap.put(Status.ACTION_REQUIRED, "/images/warning.gif");
	}
	
	/**
	 * Each set...ButtonEnabled method enables its button only when the status is a member of its
	 * list. For example, FAILED enables stop, resubmit, retry and ignore but not suspend or
	 * resume. pollStatusList holds the statuses at which polling stops, and it is also reused for
	 * the restore check.
	 */
	private static List<Status> stopButtonEnabledStatusList=null;
	private static  List<Status> suspendButtonEnabledStatusList=null;
	private static List<Status> resumeButtonEnabledStatusList=null;
	private static List<Status> resubmitButtonEnabledStatusList=null;
	private static List<Status> retryButtonEnabledStatusList=null;
	private static List<Status> ignoreButtonEnabledStatusList=null;
	private static List<Status> pollStatusList=null;
	static{
		stopButtonEnabledStatusList=Arrays.asList(new Status[]{Status.EXECUTING,Status.FAILED,Status.ACTION_REQUIRED,Status.SUSPEND_PENDING,Status.SCHEDULED,Status.SKIPPED});		
		suspendButtonEnabledStatusList=Arrays.asList(new Status[]{Status.EXECUTING,Status.COMPLETED_WITH_ERRORS,Status.SCHEDULED,Status.SKIPPED});
		resumeButtonEnabledStatusList=Arrays.asList(new Status[]{Status.SUSPENDED_EVENT,Status.SUSPENDED_USER});
		resubmitButtonEnabledStatusList=Arrays.asList(new Status[]{Status.COMPLETED,Status.FAILED,Status.ACTION_REQUIRED,Status.ABORTED,Status.COMPLETED_WITH_ERRORS,Status.SCHEDULED});
		retryButtonEnabledStatusList=Arrays.asList(new Status[]{Status.FAILED});
		ignoreButtonEnabledStatusList=Arrays.asList(new Status[]{Status.FAILED});
		pollStatusList=Arrays.asList(new Status[]{Status.COMPLETED,Status.FAILED,Status.ACTION_REQUIRED,Status.SUSPENDED_USER,Status.SUSPENDED_EVENT,Status.ABORTED,Status.COMPLETED_WITH_ERRORS});
	}


	/**
	 * Status-driven flags are updated only for a non-null status; a null status leaves them at
	 * their previous values. The restore flag is always recomputed from the steps below.
	 */
	public void setStatusDetails(ProvAppInstanceStepDetails instanceDetails) {
		Status status = instanceDetails.getStatus();
		if (status != null) {
			setExecutionAtFailedStep(status);
			setStatusIconURL(status);
			//Set button for the information
			setStopButtonEnabled(status);
			setResubmitButtonEnabled(status) ;
			setResumeButtonEnabled(status);
			setSuspendButtonEnabled(status);
			setRetryButtonEnabled(status);
			setIgnoreButtonEnabled(status);
			setPollRefreshFrequency(status);
		}
		
		restoreButtonEnabled = false;
		// The step list must be non-null, or the loop throws NullPointerException.
		List<InstanceStepData> stepList = instanceDetails.getStepDetails();
		boolean goThroughUpgradeGI = false;         
        // Steps are scanned in list order. An UPGRADE_CRS step in a pollStatusList status turns
        // restore on, and when it is COMPLETED, a later completed step in a DEPLOY_RAC_SOFTWARE
        // phase turns restore off again. Example: the upgrade step is COMPLETED (on), then a
        // rac-deploy step is COMPLETED (off). A completed rac-deploy step listed before the
        // upgrade step has no effect.
        for (InstanceStepData instanceStep: stepList) {
            if(UPGRADE_CRS.equalsIgnoreCase(instanceStep.getStep().getPurpose())){
                Status stepStatus = instanceStep.getStatus();
                if(pollStatusList.contains(stepStatus)){
                    setRestoreButtonEnabled(true);
                }
                if(Status.COMPLETED.equals(stepStatus))
                    goThroughUpgradeGI = true;
            }
            Phase phase = instanceStep.getPhase();
            if(phase != null) {
                String purpose = phase.getPurpose();
                if(DEPLOY_RAC_SOFTWARE.equalsIgnoreCase(purpose) && goThroughUpgradeGI) {
                    // This step is present after performing GI Upgrade. 
                    Status stepStatus = instanceStep.getStatus();
                    if(Status.COMPLETED.equals(stepStatus))
                        setRestoreButtonEnabled(false);          
                }
            }
        }
	}

	/**
	 * ChildPropertyTreeModel nests rows through each step's "children" property; a null row key
	 * positions the model at the root.
	 */
	public void setTreeModel(ProvAppInstanceStepDetails instanceData) {
		treeModel = new ChildPropertyTreeModel(instanceData.getStepDetails(),
				"children");
		treeModel.setRowKey(null);

	}

	public TreeModel getTreeModel() {
		return treeModel;
	}

	/**
	 * Breakpoint choices come from the first break-after step. Example: break after step 3
	 * disables steps 1–3; later steps stay enabled only if getBreakPoint is non-null. With no
	 * break-after step, ALL_STEP becomes current and every step item is disabled. Step numbers go
	 * through Integer.parseInt, so a non-numeric stepNum throws NumberFormatException. A null or
	 * empty list leaves breakPointList and currBreakPoint as they were.
	 */
	public void buildBreakPoints(ProvAppInstanceStepDetails instanceData, ProcedureExecution pe) {
		List<InstanceStepData> instStepDataList = instanceData.getStepDetails();
		InstanceStepData firstBreakPoint = null;
		//Decide break point list as empty at start, then fill in it.
		if (instStepDataList != null && instStepDataList.size() > 0) {
			breakPointList=new ArrayList<SelectItem>();
			for (InstanceStepData instStepData : instStepDataList) {
				if (instStepData.isBreakAfter()) {
					firstBreakPoint = instStepData;
					setCurrBreakPoint(instStepData);
					break;
				}				
				
			}
			InstanceStepData allStepData=new InstanceStepData();
	        allStepData.setStepName("ALL_STEP");
	        allStepData.setStepNum("0");
	        String displayText=null;
	        // Reads the displayed instance's steps, which loadData passes in here as instanceData,
	        // so the label describes the same list.
	        if(isExecutionNotStarted())
	            displayText=DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_ALL_STEPS_OPT");
	        else
	            displayText=DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_ALL_REM_STEPS_OPT");
	        SelectItem allitem=new SelectItem(allStepData,displayText);
	        breakPointList.add(allitem);
	        // No step is flagged break-after, so the "all" option is current and every step item
	        // below ends up disabled.
	        if(firstBreakPoint==null){
	            firstBreakPoint=allStepData;
	            setCurrBreakPoint(allStepData);
	        }
			for (InstanceStepData instStepData : instStepDataList) {
			    displayText=instStepData.getStepNum()+". "+instStepData.getStepName();
			    SelectItem si=new SelectItem(instStepData,displayText);
			    if(getCurrBreakPoint().equals(allStepData))
			        si.setDisabled(true);
			    else {
			        if(instStepData.getBreakPoint()==null)
                        si.setDisabled(true);
                
			        if(firstBreakPoint!=null&&Integer.parseInt(instStepData.getStepNum())<=Integer.parseInt(firstBreakPoint.getStepNum()))
                        si.setDisabled(true);
			    }
			    breakPointList.add(si);
			}
		}
		//Check if breakpoint is required or not.
		executionAtBreakPoint=false;
		if(currBreakPoint!=null&&currBreakPoint.getBreakPointStatus()!=null && currBreakPoint.getBreakPointStatus().equals(Status.ACTION_REQUIRED))
			executionAtBreakPoint=true;
	}



	/**
	 * The first call always yields 10000 whatever the status and arms the override flag. Later
	 * calls give -1 for pollStatusList statuses and 10000 otherwise. Example: COMPLETED on the
	 * first load gives 10000, on the next load -1. setOverridePollingStatus(false) repeats the
	 * forced first value.
	 */
	public void setPollRefreshFrequency(Status status) {
		pollRefreshFrequency = 10000;
		if (pollStatusList.contains(status)) {
			pollRefreshFrequency = -1;
		}
		//Use the default poll refresh frequency until polling status is overridden
		if(!overridePollingStatus){
 		    pollRefreshFrequency = 10000;
 		   overridePollingStatus=true;
		}
	}
	
	
	public int getPollRefreshFrequency() {
		return pollRefreshFrequency;
	}
	
	
	/**
	 * True when the first step is flagged break-after. It requires currInstanceDisplayed, since a
	 * null step list would throw here.
	 */
	private boolean isExecutionNotStarted() {
		List<InstanceStepData> stepList=getStepDataList();
		if(stepList.size()>0){
			InstanceStepData initialize=stepList.get(0);
			if(initialize.isBreakAfter())
				return true;
		}
		return false;
	}


	public boolean isExecutionAtBreakPoint() {
		return executionAtBreakPoint;
	}

	
	public boolean isExecutionAtFailedStep() {
		return executionAtFailedStep;
	}

	/**
	 * The status must be non-null; setStatusDetails checks this before calling.
	 */
	public void setExecutionAtFailedStep(Status status) {
		executionAtFailedStep = status.equals(Status.FAILED);
	}

	public String getStatusIconURL() {
		return statusIconURL;
	}

	
	public void setStatusIconURL(Status status) {		
		statusIconURL=statusMap.get(status);
		if (DbProvCommonUtil.isNullOrEmpty(statusIconURL)) {
		    logger.fine("No icon found for status : "+status.getString());
		}
	}

	public void setDeployment(InstanceHeaderDataBean deployment) {
		this.deployment = deployment;
	}

	public InstanceHeaderDataBean getDeployment() {
		return deployment;
	}

	public boolean isHistory() {
		return history;
	}

	public void setHistory(boolean history) {
		this.history = history;
	}

	public List<SelectItem> getBreakPointList() {
		return breakPointList;
	}

	public void setBreakPointList(List<SelectItem> breakPointList) {
		this.breakPointList = breakPointList;
	}

	public boolean isStopButtonEnabled() {
		return stopButtonEnabled;
	}

	/**
	 * Each of these button setters treats a null status as disabled.
	 */
	public void setStopButtonEnabled(Status status) {
		if(status!=null&&stopButtonEnabledStatusList.contains(status))
			stopButtonEnabled=true;
		else
			stopButtonEnabled=false;
		
	}

	public boolean isSuspendButtonEnabled() {
		return suspendButtonEnabled;
	}

	public void setResubmitButtonEnabled(Status status) {
		if(status!=null&&resubmitButtonEnabledStatusList.contains(status))
			resubmitButtonEnabled=true;
		else
			resubmitButtonEnabled=false;
		
	}

	public boolean isResubmitButtonEnabled() {
		return resubmitButtonEnabled;
	}

	public void setRetryButtonEnabled(Status status) {
		if(status!=null&&retryButtonEnabledStatusList.contains(status))
			retryButtonEnabled=true;
		else
			retryButtonEnabled=false;
		
	}

	public boolean isRetryButtonEnabled() {
		return retryButtonEnabled;
	}

	public void setIgnoreButtonEnabled(Status status) {
		if(status!=null&&ignoreButtonEnabledStatusList.contains(status))
			ignoreButtonEnabled=true;
		else
			ignoreButtonEnabled=false;
		
	}

	public boolean isIgnoreButtonEnabled() {
		return ignoreButtonEnabled;
	}

	public void setRestoreButtonEnabled(boolean restoreButtonEnabled) {
        this.restoreButtonEnabled = restoreButtonEnabled;
    }

    public boolean isRestoreButtonEnabled() {
        return restoreButtonEnabled;
    }

    public void setSuspendButtonEnabled(Status status) {
		if(status!=null&&suspendButtonEnabledStatusList.contains(status))
			suspendButtonEnabled=true;
		else
			suspendButtonEnabled=false;
		
		
	}

	public void setResumeButtonEnabled(Status status) {
		if(status!=null&&resumeButtonEnabledStatusList.contains(status))
			resumeButtonEnabled=true;
		else
			resumeButtonEnabled=false;
		
	}

	public boolean isResumeButtonEnabled() {
		return resumeButtonEnabled;
	}

	/**
	 * Returns "0" for a null or empty list, otherwise the size as text.
	 */
	public String getStepCount() {
		List<InstanceStepData> instStepDataList = getStepDataList();
		int count=0;;
		if (instStepDataList != null && instStepDataList.size() > 0) {
			count=instStepDataList.size();
		}
		return count+"";
	}
	
	
	/**
	 * Counts every finished status, not only COMPLETED. Example: COMPLETED, FAILED and EXECUTING
	 * give "2". The list must be non-null.
	 */
	public String getCompletedStepCount() {
		int completed=0;
		List<InstanceStepData> instStepDataList = getStepDataList();
		for(InstanceStepData info:instStepDataList){
			if(info.getStatus()!=null && isStepCompleted(info.getStatus()))
				completed++;
		}
		return ""+completed;
	}

	/**
	 * Counts COMPLETED_WITH_ERRORS, FAILED, ABORTED and SKIPPED as finished alongside COMPLETED;
	 * the status must be non-null.
	 */
	public boolean isStepCompleted(Status status) {
		return (status.equals(Status.COMPLETED) || status.equals(Status.COMPLETED_WITH_ERRORS) || status.equals(Status.FAILED) || status.equals(Status.ABORTED) || status.equals(Status.SKIPPED));
	}

	public RichTreeTable getInstTrackingTreeTable() {
		return instTrackingTreeTable;
	}

	public void setInstTrackingTreeTable(RichTreeTable instTrackingTreeTable) {
		this.instTrackingTreeTable = instTrackingTreeTable;
	}

    public void setResubmitInstanceName( String resubmitInstanceName )
    {
        this.resubmitInstanceName = resubmitInstanceName;
    }

    public String getResubmitInstanceName()
    {
        return resubmitInstanceName;
    }


    public List<SelectItem> getHistoryInstances() {
		return historyInstances;
	}

	 /**
	  * The connection comes from EMSecurityContext after the context is fetched, the same sequence
	  * getDowngradeDps uses; SQLException reaches the caller.
	  */
	 public Connection getEMConnection() throws SQLException {
	        EMSecurityContext.getSecurityContext();
	        return EMSecurityContext.getConnection();
	    }

	public void setInstanceGuid(String instanceGuid) {
		this.instanceGuid = instanceGuid;
	}

	public String getInstanceGuid() {
		return instanceGuid;
	}
	



	public void setExecutionGuid(String executionGuid) {
		this.executionGuid = executionGuid;
	}

	public String getExecutionGuid() {
		return executionGuid;
	}

	public void setStepDataList(List<InstanceStepData> stepDataList) {
		this.stepDataList = stepDataList;
	}

	/**
	 * Derived from the displayed instance on each call rather than from stepDataList; it is null
	 * when nothing is displayed.
	 */
	public List<InstanceStepData> getStepDataList() {
		return currInstanceDisplayed==null?null:currInstanceDisplayed.getStepDetails();
	}

	public void setCurrBreakPoint(InstanceStepData currBreakPoint) {
		this.currBreakPoint = currBreakPoint;
	}

	public InstanceStepData getCurrBreakPoint() {
		return currBreakPoint;
	}

	public void setRootGuid(String rootGuid) {
		this.rootGuid = rootGuid;
	}

	public String getRootGuid() {
		return rootGuid;
	}

	public void setHistoryInstanceSelVal(
			ProcedureExecutionInfo historyInstanceSelVal) {
		this.historyInstanceSelVal = historyInstanceSelVal;
	}

	public ProcedureExecutionInfo getHistoryInstanceSelVal() {
		return historyInstanceSelVal;
	}

	public void setAllExecutionList(
			List<ProcedureExecutionInfo> allExecutionList) {
		this.allExecutionList = allExecutionList;
	}
	

	public List<ProcedureExecutionInfo> getAllExecutionList() {
		return allExecutionList;
	}
	
	/**
	 * Queues the tree table and four fixed component ids for partial page refresh; those ids must
	 * match the page's components.
	 */
	public void refreshUIElements()
	{
		AdfUtil.addPartialTarget(getInstTrackingTreeTable());
		AdfUtil.addPartialTarget("emT:infohdr");
		AdfUtil.addPartialTarget("emT:np1");
		AdfUtil.addPartialTarget("emT:ph1");
		AdfUtil.addPartialTarget("emT:pc1");
	}

    public ProvAppInstanceStepDetails getCurrInstanceDisplayed() {
        return currInstanceDisplayed;
    }
    
    /**
     * Depends on the displayed instance's related executions, not on the history flag.
     */
    public boolean isHistoryTabEnabled() {
        boolean historyTabEnabled = false;
        if(currInstanceDisplayed != null && 
           currInstanceDisplayed.getRelatedExecutions() != null &&
           currInstanceDisplayed.getRelatedExecutions().size() > 0) {
            historyTabEnabled = true;
        }
        return historyTabEnabled;
    }
    
    public void setOverridePollingStatus(boolean oveeridePollingStatus) {
        this.overridePollingStatus = oveeridePollingStatus;
    }
    
    public String getBreakPointImage(){
        return "/images/breakpoints.png";
    }

    public void setDowngradeDPList(List<ProcedureInfo> downgradeDPList) {
        this.downgradeDPList = downgradeDPList;
    }

    public List<ProcedureInfo> getDowngradeDPList() {
        return downgradeDPList;
    }
    
    /**
     * Popup fetch listener. It lists procedures of type dpType and keeps those whose procedure's
     * OOB name is "DOWNGRADE_GI", making one getProcedure call per candidate. On SQL or PAF
     * failure it only logs, leaving downgradeDPList unchanged.
     */
    public void getDowngradeDps(PopupFetchEvent pfe) {
        try {
            EMSecurityContext.getSecurityContext();                    
            ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(EMSecurityContext.getConnection());
            ProcedureMetadataManager metadataMgr = pmFactory.getMetadataManager();
            ProcedureType procType = metadataMgr.getProcedureType(dpType);
            List<ProcedureInfo> infoList = metadataMgr.getProcedureInfos(procType, null, null, null);
            List<ProcedureInfo> newList = new ArrayList<ProcedureInfo>();
            for (ProcedureInfo pi : infoList) {
                Procedure procedure = pmFactory.getManager().getProcedure(pi.getGUID());
                if(procedure != null && "DOWNGRADE_GI".equals(procedure.getOOBProcName())) {
                    newList.add(pi);
                } 
            }
            setDowngradeDPList(newList);
        } catch (SQLException e) {
            logger.severe(
                    "Unable to fetch the procedure instance object. "
                            + e.getMessage(), e);
        } catch (PAFException e) {
            logger.severe(
                    "Unable to fetch the procedure instance object. "
                            + e.getMessage(), e);
        }        
    }
    
    /**
     * True only for two or more downgrade procedures.
     */
    public boolean isMultipleDowngradeDP() {
        return (downgradeDPList.size() > 1);
    }

    /**
     * Returns the selected row of the downgrade table as a ProcedureInfo, or null when the table
     * is not found or no row is selected.
     */
    public ProcedureInfo getSelectedDPList() {
        RichTable richTable = (RichTable) DbProvCommonUIUtil.findComponent(downgradeTableID);
        if(richTable != null && richTable.getSelectedRowData() != null) {
            ProcedureInfo pi = (ProcedureInfo)richTable.getSelectedRowData();            
            return pi;
        }        
        return null;
    }    
}
