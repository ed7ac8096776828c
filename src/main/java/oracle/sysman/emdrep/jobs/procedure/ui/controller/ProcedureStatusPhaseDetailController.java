/*
 * Builds and drives the page that shows the per-target status of one procedure step. prepareData
 * resolves a DeploymentBean from the execution GUID or, failing that, the instance GUID. It then
 * selects the step named by the "guid" property and publishes a localized status tree as the
 * "treeData" request attribute; otherwise it redirects with an error. handleEvent resolves the
 * same bean and uses whichever step is already selected in it. It lets an HGridProxyBean consume
 * grid events first, then applies retry, confirm or ignore to the selected grid rows. Ignore goes
 * through a confirmation page that carries state GUIDs, notes and the two deployment GUIDs as one
 * flat array, which CONFIRM_IGNORE_YES unpacks.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.ui.DeploymentBean;
import oracle.sysman.emdrep.jobs.procedure.ui.HGridProxyBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepStatusBean;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

/**
 * This is a controller class for the procedureStatusPhaseDetail page and
 * handles the step status detail actions
 */
public class ProcedureStatusPhaseDetailController 
    extends ProvisioningAdvisorBasePageHandler
{
  /**
   * Shared by both handlers; every finer message is guarded by isFinerEnabled so the strings are
   * only built when that level is on.
   */
  private static final Logger s_log=Logger.getLogger(ProcedureStatusPhaseDetailController.class);

  /*
   * prepareData does not handle any event
   */
  @Override
  protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException 
  {
    if (s_log.isFinerEnabled()) 
      s_log.entering(this.getClass().getName(), "prepareData", new Object[]{"pageInfo"});

    pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    // With no argument, getSession creates a session if the request has none yet.
    request.getSession(); 

    // Button, column and selection flags must be on the request before rendering, because the page
    // reads them as attributes.
    initializeRenderedAttributes(request);
    ProcedureViewController.initializeHGridProxy(request);
    
    String instanceGUID = PAUtil.getProperty(pageInfo, "instanceGUID");
    String execGUID     = PAUtil.getProperty(pageInfo, "executionGUID");
    // An execution GUID, when present, takes precedence over the instance GUID, and isExecGuid
    // tells getDeploymentBean which kind of key it is given.
    boolean isExecGuid  = (execGUID != null);
    String guid         = isExecGuid ? execGUID : instanceGUID ;

    // Look up the DeploymentBean
    DeploymentBean deployment = ProcedureStatusController. getDeploymentBean(request, guid, isExecGuid);

    // Without a deployment there is no step to show, so the user is sent to the instance list
    // rather than the procedure status page.
    if (deployment == null) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("Deployemnt be an is null, unable to proceed further. Redirecting to Procedusre Activity page");
      }
      showErrorMessage(request, "PA_INVALID_INSTANCE_ERR_MSG_HDR", "PA_INVALID_INSTANCE_ERR_MSG");
      return PAUtil.redirectPage(request, "paf/instances");
    }
    
    String stepGUID = PAUtil.getProperty(pageInfo, "guid");
    // The status page URL always carries the instance GUID and carries the execution GUID only
    // when the page was opened by execution, so the fallback keeps the same scope.
    Hashtable urlTable = new Hashtable();
    urlTable.put("instanceGUID", deployment.getInstanceGUID());
    if (isExecGuid) {
      urlTable.put("executionGUID", deployment.getExecutionGUID());
    }
    String destURL = URLUtil.getURL("paf/procedureStatus", urlTable);
    
    // A null, empty or whitespace-only step GUID skips selection and goes straight back to the
    // procedure status page.
    if (stepGUID != null && !stepGUID.trim().equals("")) 
    {
      // Select the step we are viewing
      deployment.selectStep(stepGUID);
      
      // selectStep itself returns nothing, so validity is judged from the selected bean: a null
      // bean or a bean with no underlying step counts as an invalid step.
      StepStatusBean step = deployment.getSelectedStep();
      if (step != null && step.getStep() != null) 
      {
        // Set up the tree data in a request attirbute
        step.setRequestObject(request);
        // The tree is built for the client locale, and addJobOrExecStatusString then adds a
        // localized status string to every node of it.
        SimpleTreeData tree = step.getTreeData(NLSUtil.getClientLocale(request));
        tree = addJobOrExecStatusString(tree, request);
        request.setAttribute("treeData", tree);
        
        // The breadcrumb label is the localized header, a colon and the translated step name, for
        // example "<header>: <step name>".
        String breadCrumbName = PAUtil.getPAResourceString(request,"PA_STATUS_PHASE_DETAIL_HDR");
        breadCrumbName =  breadCrumbName + ": " + step.getTranslatedStepName(request);
      
        // The trailing argument is the instance or execution GUID used for the lookup, not the
        // step GUID.
        setBreadCrumb(request, breadCrumbName,"procedureStatusPhaseDetail", pageInfo.getQueryParams(), guid);
        showRefreshFeature(request,false);
        // Only the successful path defers to the base class; every failure returns a redirect
        // instead.
        return super.prepareData(pageInfo);
      }
      else 
      {
        showErrorMessage(request, "PA_INVALID_STEP_ERR_MSG_HDR", "PA_INVALID_STEP_ERR_MSG");
        if (s_log.isFinerEnabled()) {
          s_log.finer("Invalid StepImpl. Redirect to Procedure Status page.");
        }
        return PAUtil.redirectPage(request, destURL);
      }
    } else {
	if (s_log.isFinerEnabled()) {
          s_log.finer("Invalid step GUID is passed to ProcedureStatusPhaseDetailController. Redirect to Procedure Status page"); 
        } 
       return PAUtil.redirectPage(request, destURL);
    }
  }

  /**
   * Handles the events dispatched by the flow controller.
   */
  @SuppressWarnings("unchecked")
  @Override
  protected PageForward handleEvent(PageInfo pageInfo) throws IOException,
                                               ServletException 
  {
    if (s_log.isFinerEnabled()) 
      s_log.entering(this.getClass().getName(), "handleEvent", new Object[]{"pageInfo"});

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getPath();
    request.getSession();
    String[] savedStateGUIDs = null;
    String[] savedNotes = null;
    // We must use two methods of getting the eventName in order
    // to be able to handle the "retry", "confirm" or "ignore" events,
    // as well as the "CONFIRM_IGNORE_YES" and "CONFIRM_IGNORE_NO" 
    // events.
    String eventName;
    if (request.getParameter("event") != null) {
      // The confirmation page posts its yes/no answer in the plain "event" parameter, which
      // getEventToHandle would not yield.
      if (request.getParameter("event").equals("CONFIRM_IGNORE_YES") || request.getParameter("event").equals("CONFIRM_IGNORE_NO")) {
        // Called from confirm page, use regular approach.
        eventName = request.getParameter("event");
      } else {
        // Called from table tools bar, use PAUtil getEventToHandle
        eventName = PAUtil.getEventToHandle(pageInfo, this.getClass());
      }
    } 
    else {
       // Called from table tools bar, use PAUtil getEventToHandle
       eventName = PAUtil.getEventToHandle(pageInfo, this.getClass());
    }
    // handleRefreshEvent() should always be called
    handleRefreshEvent(pageInfo);
    // With no event, only the refresh handling above runs and the method returns null.
    if (eventName != null) {
      // Check to see if we are confirming the ignore of a step...
      if (eventName.equals("CONFIRM_IGNORE_YES") || eventName.equals("CONFIRM_IGNORE_NO")) {
        String[] savedData = getSavedDataFromCP(request);
        if (savedData != null) {
          // The saved array holds n state GUIDs, then n notes, then the instance and execution
          // GUIDs, so n is (length - 2) / 2; for length 8, GUIDs are at 0-2, notes at 3-5,
          // instance at 6 and execution at 7.
          savedStateGUIDs = new String[(savedData.length - 2)/2];
          savedNotes = new String[savedStateGUIDs.length];
          System.arraycopy(savedData, 0, savedStateGUIDs, 0, savedStateGUIDs.length);
          System.arraycopy(savedData, savedStateGUIDs.length, savedNotes, 0, savedNotes.length);
          String savedInstanceGUID = savedData[savedData.length - 2];
          // The GUIDs travel through the confirmation page and are put back on the request under
          // the names the getProperty lookups below use.
          request.setAttribute("instanceGUID", savedInstanceGUID);
          String savedExecutionGUID = savedData[savedData.length - 1];
          request.setAttribute("executionGUID", savedExecutionGUID);
        }
      } 
      if (s_log.isFinerEnabled()) {
        s_log.finer("handleEvent: eventName = " + eventName);
      }

      String instanceGUID = PAUtil.getProperty(pageInfo, "instanceGUID");
      String executionGUID     = PAUtil.getProperty(pageInfo, "executionGUID");
      boolean isExecGuid    = (executionGUID != null); 
      String guid  = isExecGuid ? executionGUID : instanceGUID ;

      // Resolved exactly as in prepareData, so the precedence of execution GUID over instance GUID
      // is the same.
      DeploymentBean deployment = ProcedureStatusController.getDeploymentBean(request, guid, isExecGuid);
      if (deployment == null) {
        if (s_log.isFinerEnabled()) {
          s_log.finer("Deployment bean is null, redirecting tp Procedure Activity page");
        }
        showErrorMessage(request, "PA_INVALID_INSTANCE_ERR_MSG_HDR", "PA_INVALID_INSTANCE_ERR_MSG");
        return PAUtil.redirectPage(request, "paf/instances");
      }
      // No selectStep call happens here; the step chosen when the page was prepared is the one
      // acted on.
      StepStatusBean step = deployment.getSelectedStep();
      if (step != null) {
        step.setRequestObject(request);
      }
      if (step == null || step.getStep() == null) 
      {
        if (s_log.isFinerEnabled()) 
        {
          s_log.finer("Invalid StepStatusBean. Redirect to Procedure Status page.");
        }
        showErrorMessage(request, "PA_INVALID_STEP_ERR_MSG_HDR", "PA_INVALID_STEP_ERR_MSG");
        // Unlike prepareData, this fallback URL carries only the instance GUID.
        Hashtable urlTable = new Hashtable();
        urlTable.put("instanceGUID", deployment.getInstanceGUID());
        String destURL = URLUtil.getURL("paf/procedureStatus", urlTable);
        return PAUtil.redirectPage(request, destURL);
      } else {
          request.setAttribute("instanceGUID", deployment.getInstanceGUID());
          request.setAttribute("guid", step.getStepGUID());
      }
      
      // Reuses a proxy bean already on the request, or creates one, and stores it back so the
      // rendered grid sees the same instance.
      HGridProxyBean bean = (HGridProxyBean) request.getAttribute("proxyBean");
      if (bean == null)
      {   
        bean = new HGridProxyBean();
      }
          
      request.setAttribute("proxyBean", bean);
      
      // When the grid consumes the event, the flag is set and the action handling below is skipped
      // entirely.
      if (bean.handleHGridEvent(pageInfo)) 
      {
        request.setAttribute("hGridEvent", Boolean.TRUE);
        return null;
      }
      
      ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "targetsHGrid"); 
      // Selection is read from the "targetsHGrid" rows posted with the request.
      int []indices = SelectionUtils.getSelectedIndices(dataSet);
      // CONFIRM_IGNORE_YES acts only on the saved GUIDs and notes; CONFIRM_IGNORE_NO just falls
      // through, and neither name matches the row actions below.
      if (eventName.equals("CONFIRM_IGNORE_YES")) {
        if (savedNotes != null && savedStateGUIDs != null) {
          step.ignoreStates(savedStateGUIDs, savedNotes, LoginUtil.getUserName(request));
          showInfoMessage(request, new LocalizableString.Resource("PA_TARGETS_IGNORED_INFO_MSG"));
        }
      } else if (eventName.equals("done")) {
          // "done" leaves immediately, before any selected rows are read.
          return ProcedureStatusDetailController.forwardToPreviousPage(pageInfo);
      }
      if (indices != null && indices.length > 0) {
        // Both arrays are indexed by selection order, so stateGUIDs[i] and notes[i] always belong
        // to the same row.
        String[] stateGUIDs = new String[indices.length];
        String[] notes = new String[indices.length];
        for (int i = 0; i < indices.length; i++) 
        {
          DataObject selectedRow = dataSet.getItem(indices[i]);
          String stepGUID  = (String)selectedRow.selectValue(null, "guid");
          String stateGUID = (String)selectedRow.selectValue(null, "stateGUID");
          String note = (String)selectedRow.selectValue(null, "noteInput");
          stateGUIDs[i] = stateGUID;
          notes[i] = note;
        }
        // Retry and confirm act at once, while ignore only packs the selection and asks for
        // confirmation.
        if (eventName.equals("retry")) {
          step.retryStates(stateGUIDs, LoginUtil.getUserName(request));
          showInfoMessage(request, new LocalizableString.Resource("PA_TARGETS_RETRIED_INFO_MSG"));
        } else if (eventName.equals("ignore")) {
          // Store the stateGUIDs for confirmation page...
          String[] dataToSave = new String[2 * indices.length + 2];
          // Layout mirrors the unpacking above: for two rows the array has length 6, GUIDs at 0-1,
          // notes at 2-3, instance GUID at 4 and execution GUID at 5.
          System.arraycopy(stateGUIDs, 0, dataToSave, 0, stateGUIDs.length);
          System.arraycopy(notes, 0, dataToSave, stateGUIDs.length, notes.length);
          // These are the values resolved from this request, so a null execution GUID is saved as
          // null.
          dataToSave[dataToSave.length - 2] = instanceGUID;
          dataToSave[dataToSave.length - 1] = executionGUID;
          
          String questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_IGNORE"); 
          String postQuestionText = "";
          // The confirmation page posts its answer back to this same page path, which re-enters
          // handleEvent with a CONFIRM_IGNORE event.
          String returnURL =  "/em/console/" + pageName;
          String yesEventName = "CONFIRM_IGNORE_YES"; 
          String noEventName = "CONFIRM_IGNORE_NO"; 
          String selectedGlobalTabOrButton = "functions"; 
          String selectedGlobalHeader = "Provisioning Advisor";
          String helpTopic = "paf_cs_confirmation_page"; 
          // No state is ignored yet; that happens only when the yes answer comes back.
          return getConfirmationPage(questionText, postQuestionText, returnURL, yesEventName, noEventName,  selectedGlobalTabOrButton, selectedGlobalHeader, helpTopic, request, dataToSave);
        } else if (eventName.equals("confirm")) {
          step.confirmStates(stateGUIDs, notes, LoginUtil.getUserName(request));
          showInfoMessage(request, new LocalizableString.Resource("PA_TARGETS_CONFIRMED_INFO_MSG"));
        }
      } else {
        // An empty selection reports an error only for retry, ignore or confirm; the confirm
        // answers and any other event stay silent.
        String errMsg = "";
        boolean showMsg = false;
        if (eventName.equals("retry")) {
          errMsg = "PA_NO_SELECTION_RETRY_ERR_MSG";
          showMsg = true;
        } else if (eventName.equals("ignore")) {
          errMsg = "PA_NO_SELECTION_IGNORE_ERR_MSG";
          showMsg = true;
        } else if (eventName.equals("confirm")) {
          errMsg = "PA_NO_SELECTION_CONFIRM_ERR_MSG";
          showMsg = true;
        }
        if (showMsg) {
          showErrorMessage(request, "PA_SELECTION_ERR_MSG_HDR", errMsg);
          if (s_log.isFinerEnabled()) {
            s_log.finer("No selected steps");
          }
        }
      }
    }
    // Every path that neither redirects, forwards nor shows the confirmation page ends here with
    // null.
    return null;
  }

  /**
   * Shows only the page button bar and the Done button among the page buttons, and sets the grid's
   * visible columns. It also enables row selection and the Ignore button, while the editing
   * actions stay hidden.
   */
  private void initializeRenderedAttributes(HttpServletRequest request)
  {    
    request.setAttribute("pageButtonBarRendered", Boolean.TRUE);
    request.setAttribute("viewBtnRendered", Boolean.FALSE);
    request.setAttribute("editBtnRendered", Boolean.FALSE);
    request.setAttribute("createLikeBtnRendered", Boolean.FALSE);
    request.setAttribute("runBtnRendered", Boolean.FALSE);
    request.setAttribute("cancelBtnRendered", Boolean.FALSE);
    request.setAttribute("saveBtnRendered", Boolean.FALSE);
    request.setAttribute("saveAndCloseBtnRendered", Boolean.FALSE);
    request.setAttribute("revertBtnRendered", Boolean.FALSE);
    request.setAttribute("stopBtnRendered", Boolean.FALSE);
    request.setAttribute("abortBtnRendered", Boolean.FALSE);
    request.setAttribute("pauseBtnRendered", Boolean.FALSE);
    request.setAttribute("resumeBtnRendered", Boolean.FALSE);
    request.setAttribute("retryBtnRendered", Boolean.FALSE);
    request.setAttribute("deployBtnRendered", Boolean.FALSE);
    request.setAttribute("doneBtnRendered", Boolean.TRUE);
    request.setAttribute("debugBtnRendered", Boolean.FALSE);   
    request.setAttribute("displayPage", "status");

    //Set the column value in the request for hgrid
    request.setAttribute("stepColumn", new Boolean(true));
    request.setAttribute("breakpointColumn", new Boolean(false)); // not used for status
    request.setAttribute("typeColumn", new Boolean(true));
    request.setAttribute("descriptionColumn", new Boolean(true));
    request.setAttribute("errorHandlingColumn", new Boolean(false));
    request.setAttribute("deleteColumn", new Boolean(false));
    request.setAttribute("enabledColumn", new Boolean(false));
    request.setAttribute("statusColumn", new Boolean(true));
    request.setAttribute("initialStartDateColumn", new Boolean(false));
    request.setAttribute("elapsedTimeColumn", new Boolean(true));
    request.setAttribute("completedDateColumn", new Boolean(false));
    
    request.setAttribute("credUsages", Boolean.FALSE);
    request.setAttribute("tableActionRendered", new Boolean(false));
    request.setAttribute("hGridSelectionRendered", new Boolean(true));  
    request.setAttribute("enabledBtnRendered", new Boolean(false)); 
    request.setAttribute("deleteBtnRendered", new Boolean(false));
    request.setAttribute("disabledBtnRendered", new Boolean(false));
    request.setAttribute("insertBtnRendered", new Boolean(false));
    request.setAttribute("ignoreBtnRendered", new Boolean(true));
  }

  /**
   * This method modifies the step status values for the jobs/jobExecutions
   * presented in the tree data to be in the current users NLS session.
   * This method is private since it is called ONLY inside this class
   */
  private SimpleTreeData addJobOrExecStatusString(SimpleTreeData tree, HttpServletRequest request) {
    // The walk is depth-first and changes the nodes in place; a null tree is returned unchanged.
    if (tree != null) {
      // Note the tree data objects appear to be of type oracle.cabo.ui.data.tree.SimpleTreeData
      Integer execStatusCode = (Integer)tree.selectValue(null, "execStatusCode");
      Integer jobStatusCode = (Integer)tree.selectValue(null, "jobStatusCode");

      // An execution status code wins over a job status code, and a node with neither gets no
      // "jobOrExecStatus" value.
      if (execStatusCode != null) {
       // If this step has a job execution then add the status string
       tree.put("jobOrExecStatus", PAUtil.getPAResourceString(request,StatusCode.valueOf(execStatusCode).getResourceID()));
      } else if (jobStatusCode != null) {
        // If this step has a job the add the status string
        tree.put("jobOrExecStatus", SchedulableEntity.getNLSStatus(request, jobStatusCode));
      }
      // The recursive result is ignored because each child is updated in place.
      DataObjectList children = tree.getChildren();
      if (children != null) {
        for (int i = 0; i < children.getLength(); i++) {
         SimpleTreeData child = (SimpleTreeData) children.getItem(i);
         addJobOrExecStatusString(child, request);
        } 
      }
    }
    return tree;
  }

  @Override
  protected void initializeHelpTopicLink(HttpServletRequest request) 
  {
    // Points the page help at the phase status topic.
    setHelpTopic(request,"paf_cs_phase_status");
  }
}
