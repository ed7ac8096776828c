/*
 * Builds and drives the detail page for one step of a procedure run, where the page shows that
 * step's per-target states and lets the user act on them. prepareData resolves the deployment bean
 * from an execution GUID, or failing that an instance GUID. It then selects the requested step,
 * computes the run's elapsed time and fills a targets table that is kept in the session between
 * requests. handleEvent finds the same deployment and its selected step and dispatches the user's
 * event: retry, ignore, confirm, global confirm, update, done or table navigation. Ignore actions
 * go through a confirmation page that hands the chosen state GUIDs and notes back to this handler
 * as a flat string array. Missing deployments or steps redirect to the instance list or to the
 * procedure status page with an error message.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.ui.BreadCrumbBean;
import oracle.sysman.emdrep.jobs.procedure.ui.DeploymentBean;
import oracle.sysman.emdrep.jobs.procedure.ui.PATableBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepStatusBean;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

/**
 * Page handler for the step status detail page; it keeps no instance state, so everything a
 * request needs is read from the request, the session or the deployment bean.
 */
public class ProcedureStatusDetailController extends ProvisioningAdvisorBasePageHandler
  {
    /**
     * Shared class logger; every call is guarded by isFinerEnabled, so no message strings are
     * built unless finer logging is on.
     */
    private static final Logger   s_log      = Logger.getLogger(ProcedureStatusDetailController.class);

    
  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.emSDK.svlt.PageHandler#prepareData()
   */
  @Override
    protected PageForward prepareData (PageInfo pageInfo) throws ServletException, IOException
      {
        // Prepares the page: validates the deployment and step, then fills the request and session
        // with the targets table, elapsed time and breadcrumb, or redirects when any piece is
        // missing.
        if (s_log.isFinerEnabled())
          s_log.finer("In the prepareData for Procedure status detail");

        ServletContext context = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        
        // Set the button and table rendering flags for this page.
        initializeRenderedAttributes(request);

        // Both GUIDs are optional page properties; an execution GUID, when present, takes priority
        // over the instance GUID for the lookup below.
        String instanceGUID = PAUtil.getProperty (pageInfo, "instanceGUID");
        String execGUID     = PAUtil.getProperty (pageInfo, "executionGUID");
        
        boolean isExecGuid = (execGUID != null);
        String guid = isExecGuid ? execGUID : instanceGUID;
        
        // The boolean tells the lookup which kind of GUID it is getting; a null result means
        // neither GUID matched a run.
        DeploymentBean deployment = ProcedureStatusController.getDeploymentBean(request, guid, isExecGuid);
        
        if (deployment == null)
        {
            if (s_log.isFinerEnabled())
                s_log.finer("DeploymentBean is null, redirect to Procedure activity page");
            this.showErrorMessage(request, "PA_INVALID_INSTANCE_ERR_MSG_HDR", "PA_INVALID_INSTANCE_ERR_MSG");
            // Without a deployment there is no instance to return to, so the user goes to the
            // general instances list.
            return PAUtil.redirectPage (request, "paf/instances");
        }      
        
        // The step GUID arrives under the plain "guid" property, and the status page URL is built
        // before the checks so both failure branches below can use it.
        String stepGUID = PAUtil.getProperty (pageInfo, "guid");
        String       destURL = generateLinkToStatusPage(deployment.getInstanceGUID(), execGUID);
        // A null, empty or all-blank step GUID is treated as missing and sends the user back to
        // the procedure status page.
        if (stepGUID != null && !stepGUID.trim().equals (""))
          {
            // selectStep marks the step on the deployment bean and getSelectedStep reads it back;
            // the result can still be null or wrap no step, and that is checked later.
            deployment.selectStep (stepGUID);
            StepStatusBean step = deployment.getSelectedStep();
            //set elapsed time     
            long completed = 0;
            //if complete, use the completed date, else the last update, else the current time
            if(StepStatusBean.isStatusComplete(deployment.getStatus())){
                // For a finished run the end time falls back from completed date to last update to
                // the bean's current time, so a finished run with no dates still yields a value.
                if(deployment.getCompletedDate() !=null)
                   completed = deployment.getCompletedDate().getTime();
                else if(deployment.getLastUpdated() != null)
                    completed = deployment.getLastUpdated().getTime();
                else
                    completed = deployment.getCurrentTime();   
            }
            else{
                // A run that is still going measures up to now, so the elapsed time grows on each
                // page load.
                completed = deployment.getCurrentTime();
            }           
            // Stays empty when the run has no start date, which leaves a blank elapsed time rather
            // than a bogus span.
            String elapsedTime = "";
            if (deployment.getStartDate() != null) 
                elapsedTime = StepStatusBean.getElapsedTime(deployment.getStartDate().getTime(), completed, request.getLocale());
            // The elapsed time is attached only when a real step exists; the global render flag
            // shows the column only for a top-level step, whose parent is null.
            if (step != null && step.getStep() != null)
              {
                step.setElapsedTime(elapsedTime);
                // Render elapsed time column only if the step has no parent step
                request.setAttribute("elapsedTimeGlobalRender", step.getStep().getParent() == null);
                step.setRequestObject(request);
              }
            
            if (step != null && step.getStep() != null)
              {
                step.setRequestObject(request);
                // The table bean is kept in the session under "targetsTableBean" and reused on
                // later loads, so only its data is swapped and any settings on the bean carry
                // over.
                PATableBean table=(PATableBean)session.getAttribute("targetsTableBean");
                Vector data=step.getTargetData(context, request);
                // Each target row gets its localized "jobOrExecStatus" text before the rows are
                // handed to the table.
                this.addJobOrExecStatusString(data, request);
                // Comparators are set up only when the bean is first created; a reused bean keeps
                // the comparators it already has.
                if (table == null)
                  {
                    table = new PATableBean("targetsTable", data);
                    session.setAttribute("targetsTableBean", table);
                    // Must come after the session setAttribute above, because
                    // setupTableComparators reads the bean back from the session.
                    setupTableComparators (request);
                  }
                else
                  {
                    table.setTableData(data);
                  }
                // Also exposed as a request attribute so the page can render the table in this
                // request.
                request.setAttribute("targetsTableBean", table);
                
                // Set bread crumb
                String breadCrumbName = PAUtil.getPAResourceString(request, "PA_STATUS_STEP_DETAIL_HDR", step.getTranslatedStepName(request));
                // The breadcrumb label is the localized header with the translated step name,
                // linked back to this page with the current query parameters.
                setBreadCrumb (request, breadCrumbName, "procedureStatusDetail", pageInfo.getQueryParams(), guid);
                // Auto-refresh is turned off for this page before the base handler finishes
                // rendering.
                showRefreshFeature(request, false);
                return super.prepareData(pageInfo);
              }
            else
              {
                this.showErrorMessage(request, "PA_INVALID_STEP_ERR_MSG_HDR", "PA_INVALID_STEP_ERR_MSG");
                if (s_log.isFinerEnabled ()) s_log.finer ("The Step status information is null. Redirecting to Procedure activity page ");
                // A step GUID that names no step on this deployment shows an error and returns to
                // the procedure status page.
                return PAUtil.redirectPage (request, destURL);
              }
          }
        else
          {
            if (s_log.isFinerEnabled ())
              s_log.finer ("N step GUID passed to ProcedureStatusDetailController is NULL. Redirect to Procedure Activity page");
            // No step GUID at all: go back to the status page without an error message.
            return PAUtil.redirectPage (request, destURL);
          }
      }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.emSDK.svlt.PageHandler#handleEvent()
   */
  @Override
    protected PageForward handleEvent (PageInfo pageInfo) throws IOException, ServletException
      {
        // Handles one user event on the page and returns null to re-render the same page, or a
        // forward to another page.
        if (s_log.isFinerEnabled())
          s_log.finer("In the handleEvent for Procedure status detail");

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = pageInfo.getPath();
        HttpSession session = request.getSession();

        PageForward pForward = null;
        String[] savedStateGUIDs = null;
        String[] savedNotes = null;
        String eventName;
        
        // The four confirmation-page replies are read straight from the raw "event" parameter;
        // every other event name comes from PAUtil.getEventToHandle.
        if ((request.getParameter("event") != null) &&
                (request.getParameter("event").equals("CONFIRM_IGNORE_YES") ||         
                 request.getParameter("event").equals("CONFIRM_IGNORE_NO") ||
                 request.getParameter("event").equals("CONFIRM_IGNORE_GLOBAL_JOB_NO") ||
                 request.getParameter("event").equals("CONFIRM_IGNORE_GLOBAL_JOB_YES")))
            eventName  = request.getParameter("event");
        else
            eventName = PAUtil.getEventToHandle(pageInfo, this.getClass());

        // Handle Refresh request from user from Header Panel
        this.handleRefreshEvent(pageInfo);

        // A null event name skips all handling, and the method returns a null forward.
        if (null != eventName)
          { 
            if ((eventName.equals("CONFIRM_IGNORE_YES")) ||          
                (eventName.equals("CONFIRM_IGNORE_NO")) ||
                (eventName.equals("CONFIRM_IGNORE_GLOBAL_JOB_YES")) ||
                (eventName.equals("CONFIRM_IGNORE_GLOBAL_JOB_NO")))
                {   
                   // Saved data from the confirmation page holds N state GUIDs, then N notes, then
                   // the instance and execution GUIDs; for two ignored targets the six entries
                   // give (6-2)/2 = 2 GUIDs from index 0 and 2 notes from index 2.
                   String[] savedData = getSavedDataFromCP(request);
                   if (savedData != null)
                   {
                   // extract stateGUIDs and notes from savedData
                   // saved data has stateGUIDs and notes one after the other. Only need to extract them
                    savedStateGUIDs = new String[(savedData.length - 2)/2];
                    // The notes array has the same length as the GUID array, so the two stay
                    // aligned by index.
                    savedNotes = new String[savedStateGUIDs.length];
 
                    System.arraycopy(savedData, 0, savedStateGUIDs, 0, savedStateGUIDs.length);
                    // The second copy starts where the GUIDs end, at index N.
                    System.arraycopy(savedData, savedStateGUIDs.length, savedNotes, 0, savedNotes.length);
                                       
                    //instanceGUID and executionGUID have been appended to the stored data by the ignore events
                    
                    String savedInstanceGUID = savedData[savedData.length-2];
                    // The saved GUIDs are put on the request before the GUID lookup below, which
                    // runs for confirmation replies just as for direct events.
                    request.setAttribute("instanceGUID", savedInstanceGUID); 
                    String savedExecutionGUID = savedData[savedData.length-1];
                    request.setAttribute("executionGUID", savedExecutionGUID); 
                    
                   }
                }
            if (s_log.isFinerEnabled())
              s_log.finer("handleEvent: eventName = " + eventName);

            // Same rule as in prepareData: an execution GUID wins over the instance GUID.
            String instanceGUID = PAUtil.getProperty (pageInfo, "instanceGUID");
            String executionGUID = PAUtil.getProperty (pageInfo, "executionGUID");
            
            boolean isExecGuid = (executionGUID != null);
            String guid = isExecGuid ? executionGUID : instanceGUID;
            
            DeploymentBean deployment = ProcedureStatusController.getDeploymentBean(request, guid, isExecGuid);
            if (deployment == null)
            {
                if (s_log.isFinerEnabled())
                    s_log.finer("Deployment bean is NULL, redirecting to Procedure Activity page");
                this.showErrorMessage(request, "PA_INVALID_INSTANCE_ERR_MSG_HDR", "PA_INVALID_INSTANCE_ERR_MSG");                
                return PAUtil.redirectPage (request, "paf/instances");
            }
            // From here on both GUIDs come from the deployment bean rather than the request, so
            // redirects and saved data use the bean's values.
            executionGUID = deployment.getExecutionGUID();
            instanceGUID = deployment.getInstanceGUID();
            
            // No selectStep call happens here; the handler relies on a step already selected on
            // this deployment bean.
            StepStatusBean step = deployment.getSelectedStep();
            if (step != null)
                step.setRequestObject(request);

            // A missing step, or a bean that wraps no step, ends handling with an error and a
            // redirect to the status page.
            if (step == null || step.getStep() == null)
              {
                if (s_log.isFinerEnabled())
                  s_log.finer("Step status bean is null, unable to process further. Redirecting to Procedure Activity page");
                this.showErrorMessage(request, "PA_INVALID_STEP_ERR_MSG_HDR", "PA_INVALID_STEP_ERR_MSG");
                
                return PAUtil.redirectPage (request, generateLinkToStatusPage(instanceGUID, executionGUID));
              }

            // Ensure all params are set. We need to do this before each event that
            // is handled on this page.
            // 1. Instance
            request.setAttribute("instanceGUID", deployment.getInstanceGUID());
            
            // 2. Execution guid
            if (isExecGuid)
            {
                // The execution GUID is put back only when the page was reached by execution, so
                // instance-based pages keep their form.
                request.setAttribute("executionGUID", deployment.getExecutionGUID());
            }
            // 3. Step
            request.setAttribute("guid", step.getStepGUID());

            // The same session table bean that prepareData created or refreshed.
            PATableBean table = (PATableBean)session.getAttribute("targetsTableBean");

            // When the table consumes the event, for example sorting or paging, the method returns
            // the still-null forward and the same page is redisplayed.
            if (table != null && table.handleEvent (pageInfo))
              return pForward;

            // Only a YES reply with saved data ignores the states; NO replies reach no action
            // below and the page is redisplayed.
            if (eventName.equals("CONFIRM_IGNORE_YES") || eventName.equals("CONFIRM_IGNORE_GLOBAL_JOB_YES"))
            {   
                if ((savedStateGUIDs != null) && (savedNotes != null))
                {
                    // The acting user's login name is passed along with each state GUID and its
                    // note.
                    step.ignoreStates(savedStateGUIDs, savedNotes, LoginUtil.getUserName(request));
                    showInfoMessage(request, new LocalizableString.Resource("PA_TARGETS_IGNORED_INFO_MSG"));
                }
            }
            if (eventName.equals("globalConfirm"))
              {
                // The note for a global confirm comes from the "noteInput" field.
                String note = PAUtil.getProperty(pageInfo, "noteInput");
                step.globalConfirm(note, LoginUtil.getUserName(request));
                showInfoMessage(request, new LocalizableString.Resource("PA_GLOBAL_CONFIRMED_INFO_MSG"));
              }
            else if (eventName.equals("ignore global job step"))
              {
                // Ignoring a global job step also goes through the confirmation page, with a
                // single state GUID.
                String note = PAUtil.getProperty(pageInfo, "noteInput"); 	        
                String stateGUID = PAUtil.getProperty(pageInfo, "stateGUID");

                //last 2 entries are instanceGUID, executionGUID  
                String[] dataToSave = {stateGUID, note, instanceGUID, executionGUID};
                String questionText = PAUtil.getPAResourceString(request,
                                                             "PA_CONFIRM_IGNORE");
                String postQuestionText = "";
                // The confirmation page posts back to this same page path, where the YES or NO
                // event is handled above.
                String returnURL = "/em/console/" + pageName; 
                String yesEventName = "CONFIRM_IGNORE_GLOBAL_JOB_YES";
                String noEventName = "CONFIRM_IGNORE_GLOBAL_JOB_NO";
                String selectedGlobalTabOrButton = "functions";
                String selectedGlobalHeader = "Provisioning Advisor"; 
                String helpTopic = "paf_cs_confirmation_page";

                // Returns at once, so none of the later event checks run for this event.
                return getConfirmationPage(questionText, postQuestionText, returnURL, yesEventName, noEventName,
                                          selectedGlobalTabOrButton, selectedGlobalHeader, helpTopic, request, dataToSave);    
              }
            else if (eventName.equals("retry global job step"))
              {
                String stateGUID = PAUtil.getProperty(pageInfo, "stateGUID");

                String[] stateGUIDs = new String[1];
                // retryStates takes an array, so the single global job state is wrapped in a
                // one-element array.
                stateGUIDs[0] = stateGUID;
                
                step.retryStates(stateGUIDs,   
                                 LoginUtil.getUserName(request));
                showInfoMessage(request, new LocalizableString.Resource("PA_TARGETS_RETRIED_INFO_MSG"));
              }
            // This check is a new if rather than an else-if, so events handled above also fall
            // through to the final else branch below.
            if (eventName.equals("updateRetryGlobalJob"))
              {
                // The update page URL carries the instance, step and state GUIDs; the state GUID
                // is also set on the request.
                Hashtable urlTable = new Hashtable();
                urlTable.put("instanceGUID", instanceGUID);
                urlTable.put("guid", step.getStepGUID());
               
                String stateGUID = PAUtil.getProperty (pageInfo, "stateGUID");
                urlTable.put("stateGUID", stateGUID); 

                request.setAttribute("stateGUID", stateGUID);
                
                // go to update screen                              
                String destURL = URLUtil.getURL("paf/retryStep", urlTable);
                pForward = PAUtil.redirectPage(request, destURL);                                    
              }
            else if (eventName.equals("done"))
              {
                // return to previous page
                pForward = forwardToPreviousPage(pageInfo);
              }
            else
              {
                // All remaining events work on the rows selected in the "targetsTable" table of
                // the submitted form.
                ServletRequestDataSet dataSet = new ServletRequestDataSet(request,
                                                                          "targetsTable");
                // The indices point into the submitted table data; no selection gives null or an
                // empty array and leads to the error branch.
                int[] indices = SelectionUtils.getSelectedIndices(dataSet);

                if (indices != null && indices.length > 0)
                  {
                    // Two parallel arrays in selection order: element i of each comes from the
                    // i-th selected row.
                    String[] stateGUIDs = new String[indices.length];
                    String[] notes = new String[indices.length];

                    for (int i = 0; i < indices.length; i++)
                      {
                        DataObject selectedRow = dataSet.getItem(indices[i]);
                        String stepGUID = (String)selectedRow.selectValue(null,
                                                                          "guid");
                        String stateGUID = (String)selectedRow.selectValue(null,
                                                                           "stateGUID");
                        String note = (String)selectedRow.selectValue(null,
                                                                      "noteInput");
                        stateGUIDs[i] = stateGUID;
                        notes[i] = note;
                      }

                    // "retry" reruns the selected states right away, with no confirmation.
                    if (eventName.equals("retry"))
                      {
                        step.retryStates(stateGUIDs,
                                         LoginUtil.getUserName(request));
                        showInfoMessage(request,
                                        new LocalizableString.Resource("PA_TARGETS_RETRIED_INFO_MSG"));
                      }
                    // Plain if: "retry" and "retryDiffParam" are separate checks, but only one can
                    // match a given name.
                    if (eventName.equals("retryDiffParam"))
                      {
                        //forward to retryStep page and pass instanceGUID, stepGUID, stateGUID, executionGUID through params     

                        Hashtable urlTable = new Hashtable();
                        urlTable.put("instanceGUID", instanceGUID);
                        urlTable.put("executionGUID", executionGUID);
                        urlTable.put("guid", step.getStepGUID());
                        
                        for (int k = 0; k < stateGUIDs.length; k++) {
                          // Each selected state gets a numbered key, so three selections give
                          // stateGUID0, stateGUID1 and stateGUID2 in both the URL and the request.
                          urlTable.put("stateGUID" + Integer.toString(k), stateGUIDs[k]);
                          request.setAttribute("stateGUID" + Integer.toString(k), stateGUIDs[k]);
                        }

                        // go to retry page                                
                        String destURL = URLUtil.getURL("paf/retryStep", urlTable);
                        pForward = PAUtil.redirectPage(request, destURL);                                   
                      }
                    else if (eventName.equals("ignore"))
                      {
                        //save all data               

                        String[] dataToSave = new String[(indices.length * 2) + 2];
                        // Built as N GUIDs then N notes then the two GUIDs; two rows give a
                        // six-entry array, which the CONFIRM_IGNORE branch above splits back
                        // apart.
                        System.arraycopy(stateGUIDs, 0, dataToSave, 0,
                                         stateGUIDs.length);
                        System.arraycopy(notes, 0, dataToSave, stateGUIDs.length,
                                         notes.length);
                        //append instanceGUID and executionGUID as the last 2 entries of dataToSave
                        dataToSave[dataToSave.length - 2] = instanceGUID;
                        // The execution GUID may be null here, and then the saved data carries a
                        // null last entry.
                        dataToSave[dataToSave.length - 1] = executionGUID; 

                        // go to confirmation page                                
                        String questionText = PAUtil.getPAResourceString(request,
                                                                     "PA_CONFIRM_IGNORE");
                        String postQuestionText = PAUtil.getPAResourceString(request,
                                                                         "PA_CONFIRM_IGNORE_SUBTEXT");
                        // The reply returns to this page path and arrives as CONFIRM_IGNORE_YES or
                        // CONFIRM_IGNORE_NO.
                        String returnURL = "/em/console/" + pageName; 
                        String yesEventName = "CONFIRM_IGNORE_YES";
                        String noEventName = "CONFIRM_IGNORE_NO";
                        String selectedGlobalTabOrButton = "functions";
                        String selectedGlobalHeader = "Provisioning Advisor"; 
                        String helpTopic = "paf_cs_confirmation_page";

                        // Nothing is ignored yet; the states are ignored only when the YES reply
                        // comes back.
                        return getConfirmationPage(questionText, postQuestionText,
                                                  returnURL, yesEventName,
                                                  noEventName,
                                                  selectedGlobalTabOrButton,
                                                  selectedGlobalHeader, helpTopic,
                                                  request, dataToSave);
                      }
                    else if (eventName.equals("confirm"))
                      {
                        // Confirm applies at once, with each state's note and the user's login
                        // name.
                        step.confirmStates(stateGUIDs, notes,
                                           LoginUtil.getUserName(request));
                        showInfoMessage(request,
                                        new LocalizableString.Resource("PA_TARGETS_CONFIRMED_INFO_MSG"));
                      }
                  }
                else
                  {
                    // With nothing selected, only retry, retryDiffParam, ignore and confirm show
                    // an error; other events do nothing here.
                    String errMsg = "";
                    boolean showMsg = false;

                    if (eventName.equals("retry") || eventName.equals("retryDiffParam"))
                      {
                        errMsg = "PA_NO_SELECTION_RETRY_ERR_MSG";
                        showMsg = true;
                      }
                    else if (eventName.equals("ignore"))
                      {
                        errMsg = "PA_NO_SELECTION_IGNORE_ERR_MSG";
                        showMsg = true;
                      }
                    else if (eventName.equals("confirm"))
                      {
                        errMsg = "PA_NO_SELECTION_CONFIRM_ERR_MSG";
                        showMsg = true;
                      }

                    if (showMsg)
                      {
                        // All cases share one error header; the body message names the action that
                        // needed a selection.
                        this.showErrorMessage(request,
                                              "PA_SELECTION_ERR_MSG_HDR", errMsg);
                        if (s_log.isFinerEnabled())
                          s_log.finer("No selected steps");
                      }
                  }
              }
          }

        // Null unless an update, done or retryDiffParam branch set a forward, so most events
        // redisplay the page.
        return pForward;
      }

    /**
     * Sets the button and table rendering flags used by this page.
     * @param request - HttpServletRequest
     */
    private static void initializeRenderedAttributes (HttpServletRequest request)
      {
        // Only the page button bar, the Done and Ignore buttons, the hierarchy grid selection and
        // the elapsed time column are enabled; every other flag is set to false.
        request.setAttribute("pageButtonBarRendered",
                             Boolean.valueOf (true));
        request.setAttribute("viewBtnRendered", Boolean.valueOf (false));
        request.setAttribute("editBtnRendered", Boolean.valueOf (false));
        request.setAttribute("createLikeBtnRendered",
                             Boolean.valueOf (false));
        request.setAttribute("runBtnRendered", Boolean.valueOf (false));
        request.setAttribute("cancelBtnRendered", Boolean.valueOf (false));
        request.setAttribute("saveBtnRendered", Boolean.valueOf (false));
        request.setAttribute("saveAndCloseBtnRendered", Boolean.valueOf (false));
        request.setAttribute("revertBtnRendered", Boolean.valueOf (false));
        request.setAttribute("stopBtnRendered", Boolean.valueOf (false));
        request.setAttribute("abortBtnRendered", Boolean.valueOf (false));
        request.setAttribute("pauseBtnRendered", Boolean.valueOf (false));
        request.setAttribute("resumeBtnRendered", Boolean.valueOf (false));
        request.setAttribute("retryBtnRendered", Boolean.valueOf (false));
        request.setAttribute("deployBtnRendered", Boolean.valueOf (false));
        request.setAttribute("doneBtnRendered", Boolean.valueOf (true));
        request.setAttribute("debugBtnRendered", Boolean.valueOf (false));
        request.setAttribute("tableActionRendered", new Boolean (false));
        request.setAttribute("hGridSelectionRendered", new Boolean (true));
        request.setAttribute("elapsedTime", Boolean.valueOf (true));
        request.setAttribute("enabledBtnRendered",
            new Boolean(false));
        request.setAttribute("deleteBtnRendered", new Boolean(false));
        request.setAttribute("disabledBtnRendered",
            new Boolean(false));
        request.setAttribute("insertBtnRendered", new Boolean(false));
        request.setAttribute("ignoreBtnRendered", new Boolean(true));
        request.setAttribute("globalConfirmBtnRendered",
            new Boolean(false));
        request.setAttribute("confirmBtnRendered", new Boolean(false));                                                                
      }

    /**
     * Sets the sort comparators of the targets table stored in the session.
     */
    private void setupTableComparators (HttpServletRequest request)
      {
        // The table bean must already be in the session, because the calls below use it without a
        // null check.
        HttpSession session = request.getSession();
        PATableBean table = (PATableBean)session.getAttribute("targetsTableBean");

        // String columns sort using the client's locale.
        Locale locale = NLSUtil.getClientLocale (request);

        table.setStringComparator("targetName", locale);
        table.setStringComparator("targetType", locale);
        table.setStringComparator("jobGUID", locale);
        // The status column sorts using the status and reason code columns rather than its display
        // text.
        table.setStatusComparator("stepStatus", "stepStatusCode", "stepReasonCode");
        table.setStringComparator("jobStatus", locale);
      }
    /**
     * Adds the localized job or execution status to each target row.
     * @param data - Vector of target rows
     */
    private void addJobOrExecStatusString(Vector data, HttpServletRequest request)
      {
        // Each row is a HashMap; a null list is skipped. An execution status code of -1 is
        // skipped, and a job status code is written after the execution status, so it wins when a
        // row has both.
        if (null != data)
        {
          for (int i=0; i < data.size(); i++)
          {
            HashMap target = (HashMap)data.get(i);
            Integer execStatusCode = (Integer) target.get("execStatusCode");
            Integer jobStatusCode = (Integer) target.get("jobStatusCode");
            if (null != execStatusCode && execStatusCode.intValue() != -1)
            target.put("jobOrExecStatus", PAUtil.getPAResourceString (request, StatusCode.valueOf(execStatusCode.intValue()).getResourceID ()));
            if (null != jobStatusCode)
            target.put("jobOrExecStatus", SchedulableEntity.getNLSStatus (request, jobStatusCode.intValue ()));
          }
        } 
      }

    /**
     * @return URL of the procedure status page for the given instance and execution
     */
    static String generateLinkToStatusPage(String instanceGUID, String executionGUID)
    {
        // Builds the procedure status URL; for instance "i1" and a null execution GUID only
        // instanceGUID=i1 is added, otherwise executionGUID is added too.
        Hashtable urlTable = new Hashtable();
        urlTable.put("instanceGUID", instanceGUID);
        if (executionGUID != null)
            urlTable.put("executionGUID", executionGUID); 
        String destURL = URLUtil.getURL("paf/procedureStatus", urlTable);
        return destURL;
    }
    
    /**
     * Redirects to the previous page recorded in the session breadcrumb, or to the procedure
     * status page when no breadcrumb or previous URL is found.
     */
    protected static PageForward forwardToPreviousPage(PageInfo pageInfo)
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        PageForward pForward = null;
 
        String instanceGUID = PAUtil.getProperty (pageInfo, "instanceGUID");
        String executionGUID = PAUtil.getProperty (pageInfo, "executionGUID");

        // go to previous page
        BreadCrumbBean bcBean = (BreadCrumbBean)session.getAttribute("breadcrumb");
        String url = null;

        // A missing breadcrumb bean leaves the URL null, so the code falls through to the status
        // page link.
        if (bcBean != null)
            url = bcBean.getPreviousPageURL();

        // Breadcrumb URLs are stored relative to "paf/", so the prefix is added before
        // redirecting.
        if (url != null)
          pForward = PAUtil.redirectPage(request, "paf/"+url);
        else
          pForward = PAUtil.redirectPage(request, generateLinkToStatusPage(instanceGUID, executionGUID));
        
        return pForward;
      }

    /**
     * Points the page's help link at the step status help topic.
     */
    @Override
    protected void initializeHelpTopicLink(HttpServletRequest request)
    {
        setHelpTopic(request, "paf_cs_status_steps");
    }

  }
