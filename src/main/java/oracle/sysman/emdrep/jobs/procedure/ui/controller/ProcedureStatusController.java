/*
 * Backs the procedure status page. prepareData builds the request attributes the view reads for
 * one procedure instance or execution: step tree, which action buttons are shown or disabled,
 * Steps and Jobs tab links, breadcrumb, refresh region and advanced-view link. handleEvent reacts
 * to actions posted from that page. Both find their target through getDeploymentBean, which keeps
 * at most one DeploymentBean in the session map "deploymentBeans", keyed by GUID. Abort, delete
 * and retry first show a confirmation page, and their YES/NO replies recover the instance GUID
 * from the saved confirmation data. Pause, resume, run, done and debug act at once and report
 * through a message or a forward.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.DALException;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.ui.DeploymentBean;
import oracle.sysman.emdrep.jobs.procedure.ui.HGridProxyBean;
import oracle.sysman.emdrep.jobs.procedure.ui.PAFConfirmationPageData;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;

/**
 * Page handler for the status page. The base class calls prepareData to render the page and
 * handleEvent for posted events. getDeploymentBean and createLinks are static and package-visible,
 * so they can be called from this package without an instance.
 */
public class ProcedureStatusController extends ProvisioningAdvisorBasePageHandler
{
  /**
   * Every log call in this class first checks isFinerEnabled or isFinestEnabled, so message
   * concatenation is skipped when that level is off.
   */
  private static final Logger   s_log = Logger.getLogger(ProcedureStatusController.class);

  /**
   * When no deployment can be resolved, this shows an invalid-instance error and redirects to
   * paf/instances without rendering. Otherwise it sets every display attribute and ends by
   * returning the forward from the base class's prepareData.
   */
  @Override
  protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException
  {
    if(s_log.isFinerEnabled())
    {
      s_log.finer ("Enterin prepareData for Procedure Status");
    }
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    // Creates the session if none exists yet. The return value is unused here, but later steps
    // read and write session attributes.
    request.getSession();
    ProcedureViewController.initializeHGridProxy(request);

    String guid = null;
    boolean isExecGuid = false;

    String instanceGUID = PAUtil.getProperty(pageInfo, "instanceGUID");

    // An execution guid, if present, takes precedence over the instance guid.
    String execGUID = PAUtil.getProperty(pageInfo, "executionGUID");
    // For example, with instanceGUID=A and executionGUID=B the bean is looked up by B with
    // isExecGuid true. With only A supplied, it is looked up by A as an instance GUID.
    isExecGuid = (execGUID != null);

    guid = isExecGuid ? execGUID : instanceGUID;

    // Returns null when the chosen GUID is null or empty, or when no execution record backs a
    // newly built bean. Both cases lead to the redirect below. The privilege check that follows
    // carries its own null test because it runs before that redirect.
    DeploymentBean deployment = getDeploymentBean(request, guid, isExecGuid);

    // Check if user has full privilege on instance. Use deployment bean
    // and get its GUID. If false, disable delete button on the status page.
    if (deployment != null && !(PAFPrivilegeUtil.hasFullJobPermission(deployment.getInstanceGUID())))
      request.setAttribute("deleteBtnDisabled", java.lang.Boolean.TRUE);

    if (deployment == null)
    {
      if(s_log.isFinerEnabled())
      {
        s_log.finer ("ProcedureStatusController: DeploymentBean is null");
      }

      showErrorMessage(request ,"PA_INVALID_INSTANCE_ERR_MSG_HDR", "PA_INVALID_INSTANCE_ERR_MSG");
      return PAUtil.redirectPage(request, "paf/instances");
    }

    // Tree data for the step grid is taken from the resolved bean, so it reflects the state
    // reloaded during this request.
    request.setAttribute("procedureTreeData", deployment.getTreeData());

    // Initialize primary and secondary attributes for rendering as necessary
    initializeRenderedAttributes(request);

    // Disable the debug button when the deployment cannot be debugged.
     try{
       // getCanDebug can throw SQLException. In that case neither debug attribute is set, the
       // error is only logged, and rendering continues. The negated boolean is autoboxed into the
       // attribute.
       request.setAttribute("debugBtnDisabled", !deployment.getCanDebug());
       request.setAttribute("debugBtnRendered", java.lang.Boolean.TRUE);
     }
     catch(SQLException ex)
     {
       if(s_log.isFinerEnabled())
       {
         s_log.finer ("Error during the getting the Debug status for procedure guid: " + deployment.getProcedure().getGUID());
       }

       if(s_log.isFinestEnabled())
       {
         s_log.finest("Exception occured while getting the Debug status", ex);
       }

     }

    //If we cant show one of the following buttons, then we need to disable it.
    if(deployment.canAbort() == false)
    {
      // A disabled action button also gets a localized short description from the PA resource
      // bundle. The description is set only when the button is disabled.
      request.setAttribute("abortBtnDisabled", java.lang.Boolean.TRUE);
      request.setAttribute("abortBtnShortDesc",PAUtil.getPAResourceString(request, "PA_ABORT_INSTANCE_SHORT_DESC"));
    }

    if(deployment.canPause() == false)
    {
      request.setAttribute("pauseBtnDisabled", java.lang.Boolean.TRUE);
      request.setAttribute("pauseBtnShortDesc", PAUtil.getPAResourceString(request, "PA_PAUSE_INSTANCE_SHORT_DESC"));
    }

    if(deployment.canResume() == false)
    {
      request.setAttribute("resumeBtnDisabled", java.lang.Boolean.TRUE);
      request.setAttribute("resumeBtnShortDesc", PAUtil.getPAResourceString(request, "PA_RESUME_INSTANCE_SHORT_DESC"));
    }
    if(deployment.canRetry() == false)
    {
      request.setAttribute("retryBtnDisabled", java.lang.Boolean.TRUE);
      request.setAttribute("retryBtnShortDesc", PAUtil.getPAResourceString(request, "PA_RETRY_INSTANCE_SHORT_DESC"));
    }

    if(deployment.canDelete() == false)
    {
      // Delete can be disabled for two reasons: missing full job permission (checked earlier) or
      // canDelete false (checked here). Only the second one adds a short description.
      request.setAttribute("deleteBtnDisabled", java.lang.Boolean.TRUE);
      request.setAttribute("deleteBtnShortDesc", PAUtil.getPAResourceString(request, "PA_DELETE_INSTANCE_SHORT_DESC"));
    }

    // Run stays enabled only while the instance status equals StatusCode.SAVED; any other status
    // disables it. getStatus() must not return null here, because equals is called on its result.
    if(deployment.getStatus().equals(StatusCode.SAVED) == false)
    {
      request.setAttribute("runBtnDisabled", java.lang.Boolean.TRUE);
      request.setAttribute("runBtnShortDesc", PAUtil.getPAResourceString(request, "PA_RUN_INSTANCE_SHORT_DESC"));
    }

    // Initialize Steps & Job tab links
    createLinks(request, deployment.getInstanceGUID(), deployment.getExecutionGUID());

    // Initialize breadcrumb
    if(getBreadCrumbBean(request, false) == null)
    {
      // create new breadcrumb
      getBreadCrumbBean(request, true);
      // A breadcrumb is created (second argument true) and seeded with the instances link only
      // when none exists yet. This ensures the status entry added next always has a root entry
      // before it.
      setBreadCrumb(request, PAUtil.getPAResourceString(request, "PA_INSTANCES_LINK"),
                          "instances");
    }

    // The label is PA_STATUS_HDR formatted with the translated instance name. The entry is
    // recorded with the page's query parameters and the GUID used for the lookup, so the crumb
    // leads back to this same view.
    String breadCrumbName = PAUtil.getPAResourceString(request, "PA_STATUS_HDR",
                                                       deployment.getTranslatedInstanceName(request));
    setBreadCrumb(request, breadCrumbName,
                  "procedureStatus", pageInfo.getQueryParams(), guid);

    // Display refresh region
    showRefreshFeature(request,  false);

    // link to show execution advanced view
    showLinkToAdvancedView(request, context, instanceGUID, execGUID);

    // All attributes above must be set before this call, because its forward is what gets
    // returned.
    return super.prepareData(pageInfo);
  }

  /**
   * Adds the link only when both GUIDs came in as request properties. A page opened by instance
   * GUID alone gets no advanced-view link, even though the deployment has an execution GUID. The
   * link points to the faces execution-tracking page under the request context prefix.
   */
  private void showLinkToAdvancedView(HttpServletRequest request, ServletContext context, String instanceGUID, String executionGUID)
  {
    if(instanceGUID == null || executionGUID == null || request == null || context == null)
      return;

    // Hashtable rejects null values, and the guard above ensures both GUIDs are non-null before
    // they are put.
    Hashtable urlTable = new Hashtable();
    urlTable.put("instanceGUID", instanceGUID);
    urlTable.put("executionGUID", executionGUID);
    urlTable.put("showProcActLink", "yes");

    String newViewLink = URLUtil.getURL(PAUtil.appendRequestContextPrefix(context, "faces/core-jobs-procedureExecutionTracking"),
                                        urlTable);

    request.setAttribute("advancedViewLink" , newViewLink);
    request.setAttribute("advancedViewLinkRendered" , java.lang.Boolean.TRUE);
  }

  /**
   * Works out which event to handle and resolves the deployment. It then lets the HGrid proxy
   * consume the event, and otherwise dispatches on the event name. Abort, delete and retry return
   * a confirmation page. Delete confirmation, run and done set a forward or redirect. The
   * remaining branches leave the result null after setting a message.
   */
  @Override
  protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
  {
    if (s_log.isFinerEnabled())
      s_log.finer("Entering handleEvent for Status page");

    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = pageInfo.getPath();
    request.getSession();
    PageForward pForward = null;
    // Client locale is computed up front so a PAFException from direct submission can be shown in
    // the user's language.
    Locale currentLocale = NLSUtil.getClientLocale(request);

    String eventName;
    // The six confirmation YES/NO events arrive as a plain "event" request parameter and are read
    // directly. Any other event name is resolved through PAUtil.getEventToHandle for this class.
    if (request.getParameter("event") != null &&
        (request.getParameter("event").equals("CONFIRM_DELETE_INSTANCE_YES")||
         request.getParameter("event").equals("CONFIRM_DELETE_INSTANCE_NO")||
         request.getParameter("event").equals("CONFIRM_ABORT_INSTANCE_NO")||
         request.getParameter("event").equals("CONFIRM_ABORT_INSTANCE_YES") ||
         request.getParameter("event").equals("CONFIRM_RETRY_INSTANCE_YES") ||
         request.getParameter("event").equals("CONFIRM_RETRY_INSTANCE_NO")))
    {
      eventName = request.getParameter("event");
    }
    else
    {
      eventName = PAUtil.getEventToHandle(pageInfo, getClass());
    }

    // Runs for every posted request, before the event name is checked, including when it is null.
    handleRefreshEvent(pageInfo);

    String instanceGUID = null;
    String execGUID = null;
    String guid = null;
    boolean isExecGuid = false;

    // With no event name, nothing below runs and null is returned.
    if (eventName != null)
    {
      if (s_log.isFinerEnabled())
        s_log.finer("handleEvent: eventName = " + eventName);

      // For confirmation replies, element 0 of the GUIDs saved with the confirmation page becomes
      // the instance GUID and execGUID stays null, so the lookup below is by instance. If no saved
      // data is found, both stay null, and the lookup fails into the invalid-instance redirect.
      if(eventName.equals("CONFIRM_ABORT_INSTANCE_NO") ||
         eventName.equals("CONFIRM_ABORT_INSTANCE_YES") ||
         eventName.equals("CONFIRM_DELETE_INSTANCE_YES") ||
         eventName.equals("CONFIRM_DELETE_INSTANCE_NO") ||
         eventName.equals("CONFIRM_RETRY_INSTANCE_YES") ||
         eventName.equals("CONFIRM_RETRY_INSTANCE_NO"))
        {
          String[] tempGUIDs = getSavedDataFromCP(request);
          if(tempGUIDs!= null)
            instanceGUID = tempGUIDs[0];
        }
      else
      {
        instanceGUID = PAUtil.getProperty(pageInfo, "instanceGUID");
        execGUID = PAUtil.getProperty(pageInfo, "executionGUID");
      }
      // Same precedence rule as prepareData: an execution GUID, when present, is the lookup key.
      isExecGuid = (execGUID != null);
      guid = isExecGuid ? execGUID : instanceGUID;

      DeploymentBean deployment = null;
      deployment = getDeploymentBean(request, guid, isExecGuid);
      if (deployment == null)
      {
        if(s_log.isFinerEnabled())
        {
          s_log.finer("DeploymentBean is null.Redirecting to Procedure Activity page");
        }

        showErrorMessage(request ,"PA_INVALID_INSTANCE_ERR_MSG_HDR", "PA_INVALID_INSTANCE_ERR_MSG");
        return PAUtil.redirectPage(request, "paf/instances");
      }

      // Exposes the resolved bean's own instance GUID to the view. This can differ from the
      // request property when the page was opened by execution GUID.
      request.setAttribute("instanceGUID", deployment.getInstanceGUID());

      // Reuses a proxy bean already placed on this request, or creates one. The bean is then
      // stored back so the view finds it under "proxyBean".
      HGridProxyBean bean = (HGridProxyBean) request.getAttribute("proxyBean");
      if(bean == null)
        bean = new HGridProxyBean();

      request.setAttribute("proxyBean", bean);

      // If the proxy bean reports the event as handled, processing stops with a null forward and
      // none of the event branches below run.
      if (bean.handleHGridEvent(pageInfo))
      {
        return null;
      }

      // stop event on the instance is not handled
      if (eventName.equals("stop"))
      {
      }

      // handle abort event on the instance
      if (eventName.equals("abort"))
      {
        // Abort does not happen yet. The user sees a confirmation page whose yes/no events are the
        // CONFIRM_ABORT_INSTANCE_* names handled by this method. For example, if getPath()
        // returned paf/procedureStatus, returnURL would be /em/console/paf/procedureStatus.
        String questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_ABORT_INSTANCE", deployment.getTranslatedInstanceName(request));
        String postQuestionText = "";
        String returnURL = "/em/console/" + pageName;
        String yesEventName = "CONFIRM_ABORT_INSTANCE_YES";
        String noEventName = "CONFIRM_ABORT_INSTANCE_NO";
        String selectedGlobalTabOrButton = "functions";
        String selectedGlobalHeader = "Provisioning Advisor";
        String helpTopic = "paf_cs_confirmation_page";
        // Saves the request's instanceGUID, not the bean's. If only executionGUID was supplied,
        // this is null, and the YES reply ends at the invalid-instance redirect.
        String[] selectedGUIDs = {instanceGUID};
        return getConfirmationPage(questionText, postQuestionText, returnURL,
                                   yesEventName, noEventName, selectedGlobalTabOrButton, selectedGlobalHeader, helpTopic, request,
                                   selectedGUIDs);
      }

      // handle confirm abort yes event on the instance
      else if (eventName.equals("CONFIRM_ABORT_INSTANCE_YES"))
      {
        // Here guid already equals instanceGUID, so this second lookup finds the cached bean and
        // reloads it from the repository once more before aborting.
        String guidToAbort = instanceGUID;
        if (guidToAbort != null)
        {
          DeploymentBean deploymentToAbort = getDeploymentBean(request, guidToAbort, false);
          if (deployment != null)
          {
            // The abort is issued under the logged-in user's name taken from the request.
            deploymentToAbort.abort(LoginUtil.getUserName(request));

            String header = PAUtil.PATranslate(request, "PA_INSTANCE_OPERATION_MSG_HDR");
            String message = PAUtil.PATranslate(request, "PA_ABORT_MSG", deploymentToAbort.getTranslatedInstanceName(request));
            showConfirmationMessageDirect(request, header, message);
          }
          else
          {
            if(s_log.isFinerEnabled())
            {
              s_log.finer("Deployment bean is null, hence unable to Abort");
            }
            showErrorMessage(request, "PA_INVALID_INSTANCE_ERR_MSG_HDR", "PA_INVALID_INSTANCE_ERR_MSG");
          }
        }
        else
        {
          if(s_log.isFinerEnabled())
          {
            s_log.finer("guid to abort is null, hence unable to abort");
          }
          showErrorMessage(request, "PA_INSTANCE_OPERATION_FAIL_HDR", "PA_ABORT_FAIL_MSG");
        }
      }

      // confirm abort no event on the instance needs no action
      else if (eventName.equals("CONFIRM_ABORT_INSTANCE_NO"))
      {
      }

      // handle delete event
      else if (eventName.equals("delete"))
      {
        // The confirmation page is shown only when deletion is allowed. Otherwise the branch ends
        // with a null forward and no message.
        if (deployment != null && deployment.getCanDelete())
        {
          String instanceName = deployment.getTranslatedInstanceName(request);
          String questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_DELETE_INSTANCE", instanceName);
          String postQuestionText = "";
          String returnURL = "/em/console/" + pageName;
          String yesEventName = "CONFIRM_DELETE_INSTANCE_YES";
          String noEventName = "CONFIRM_DELETE_INSTANCE_NO";
          String selectedGlobalTabOrButton = "functions";
          String selectedGlobalHeader = "Provisioning Advisor";
          String helpTopic = "paf_cs_confirmation_page";
          String[] selectedGUIDs = {instanceGUID};
          return getConfirmationPage(questionText, postQuestionText, returnURL,
                                     yesEventName, noEventName, selectedGlobalTabOrButton, selectedGlobalHeader, helpTopic, request,
                                     selectedGUIDs);
        }
      }

      // handle confirm delete yes event
      else if (eventName.equals("CONFIRM_DELETE_INSTANCE_YES"))
      {
        String guidToDelete = instanceGUID;
        if(guidToDelete != null)
        {
          DeploymentBean deploymentDelete = getDeploymentBean(request, guidToDelete, false);
          if(deploymentDelete != null)
          {
            // Permission is checked again on the freshly reloaded bean when the reply arrives. If
            // it is now false, nothing is deleted and no message is shown.
            if(deploymentDelete.getCanDelete())
            {
              try
              {
                // Deletion goes through the PAFDataSource singleton by instance GUID. A
                // SQLException from it is reported as an invalid instance.
                PAFDataSource.instance().deleteInstance(guidToDelete);
                showInfoMessage(request, new LocalizableString.Resource("PA_INSTANCE_DELETED",
                                                                        new LocalizableString.Constant(deploymentDelete.getTranslatedInstanceName(request))));
              }
              catch(SQLException sqle)
              {
                if (s_log.isFinestEnabled())
                  s_log.finest("Invalid instance to delete", sqle);

                showErrorMessage(request ,"PA_INVALID_INSTANCE_ERR_MSG_HDR", "PA_INVALID_INSTANCE_ERR_MSG");
              }
            }
          }
          else
          {
            if(s_log.isFinerEnabled())
            {
              s_log.finer("DeploymentBean to delete is null, hence Delete not possible");
            }
            showErrorMessage(request ,"PA_INVALID_INSTANCE_ERR_MSG_HDR", "PA_INVALID_INSTANCE_ERR_MSG");
          }
        }
        else
        {
          if(s_log.isFinerEnabled())
          {
            s_log.finer("The Guid to delete is null, hence Delete is not possible");
          }
        }
        // After every outcome of the YES reply, including errors, the user is forwarded to the
        // instances list, since the instance this page showed may no longer exist.
        pForward = PAUtil.forwardPage(request, "paf/instances");
      }

      // confirm delete no event needs no action
      else if (eventName.equals("CONFIRM_DELETE_INSTANCE_NO"))
      {
      }

      // handle pause event on the instance
      else if (eventName.equals("pause"))
      {
        // Pause runs at once, without a confirmation page, under the logged-in user's name. The
        // resume branch below works the same way.
        deployment.pause(LoginUtil.getUserName(request));
        String header = PAUtil.PATranslate(request, "PA_INSTANCE_OPERATION_MSG_HDR");
        String message = PAUtil.PATranslate(request, "PA_PAUSE_MSG", deployment.getTranslatedInstanceName(request));
        showConfirmationMessageDirect(request, header, message);
      }

      // handle resume event on the instance
      else if (eventName.equals("resume"))
      {
        deployment.resume(LoginUtil.getUserName(request));
        String header = PAUtil.PATranslate(request, "PA_INSTANCE_OPERATION_MSG_HDR");
        String message = PAUtil.PATranslate(request, "PA_RESUME_MSG", deployment.getTranslatedInstanceName(request));
        showConfirmationMessageDirect(request, header, message);
      }

      // handle retry event on the instance
      else if (eventName.equals("retry"))
      {
        // Retry saves the execution GUID, not the instance GUID, as the confirmation page's data.
        String[] confPageData = {deployment.getExecutionGUID()};

        //Check if the DP is in debug mode and ask the user if want put dp into debug mode
        Level dpLoggingLevel = Level.FINE;
        boolean canDebug = true;
        try
        {
          dpLoggingLevel = PAFDataSource.instance().getDPLoggingLevel(deployment.getExecutionGUID());
          canDebug = (Level.FINE.intValue() !=  dpLoggingLevel.intValue());
        }
        catch(SQLException ex)
        {
          if(s_log.isFinestEnabled())
          {
            s_log.finest("Error while trying to retrieve the Loggin status for " + deployment.getExecutionGUID(), ex);
          }
        }

        String dpName = deployment.getTranslatedInstanceName(request);
        String questionText = PAUtil.getPAResourceString(request, "PA_CONFIRM_RETRY_INSTANCE", dpName);
        String postQuestionText = "";
        String returnURL = "/em/console/" + pageName;
        String yesEventName = "CONFIRM_RETRY_INSTANCE_YES";
        String noEventName = "CONFIRM_RETRY_INSTANCE_NO";
        String selectedGlobalTabOrButton = "functions";
        String selectedGlobalHeader = "Provisioning Advisor";
        String helpTopic = "paf_cs_confirmation_page";

        // This overload also stores canDebug with the confirmation data. The YES branch later
        // reads it back through getCanDebugDP.
        return getConfirmationPage(questionText, postQuestionText, returnURL,
                                   yesEventName, noEventName, selectedGlobalTabOrButton, selectedGlobalHeader, helpTopic, request,confPageData, canDebug);
      }

      // handle confirm retry yes event on the instance
      else if (eventName.equals("CONFIRM_RETRY_INSTANCE_YES"))
      {
        // The confirmation data must be read before removeCPData discards it. Removing it right
        // away keeps a later request from reusing stale data.
        PAFConfirmationPageData cpData = getCPData(request);
        removeCPData(request);

        String guidToRetry = instanceGUID;
        if (guidToRetry != null)
        {
          DeploymentBean deploymentToRetry = getDeploymentBean(request, guidToRetry, false);

          if (deploymentToRetry != null)
          {
            // Retries under the logged-in user. The third argument is the debug choice recovered
            // from the confirmation data saved by the retry branch.
            deploymentToRetry.retry(LoginUtil.getUserName(request), true, getCanDebugDP(cpData));
            String header = PAUtil.PATranslate(request, "PA_INSTANCE_OPERATION_MSG_HDR");
            String message = PAUtil.PATranslate(request, "PA_RETRY_MSG", deploymentToRetry.getTranslatedInstanceName(request));
            showConfirmationMessageDirect(request, header, message);
          }
          else
          {
            showErrorMessage(request, "PA_RETRY_FAIL_HDR", "PA_RETRY_FAIL_MSG");
          }
        }
        else
        {
          showErrorMessage(request, "PA_RETRY_FAIL_HDR", "PA_RETRY_FAIL_MSG");
        }
      }

      // confirm retry no event needs no action
      else if (eventName.equals("CONFIRM_RETRY_INSTANCE_NO"))
      {
      }

      // handle run procedure event
      else if (eventName.equals("runProcedure"))
      {
        // There are two paths. A re-interviewable instance is redirected to the application page
        // named by its procedure type's app URL. Any other instance has its stored submission data
        // submitted directly. A null instance, or a null procedure on the first path, ends with no
        // message and a null forward.
        ProcedureExecutionImpl procInstance = deployment.getInstance();
        if( procInstance != null)
        {
          if(procInstance.isReInterviewable())
          {
            ProcedureImpl proc = deployment.getProcedure();
            if( proc != null )
            {
              String appURL = ((ProcedureTypeImpl)proc.getProcedureType()).getAppURL();
              if( appURL != null && appURL.length() > 0)
              {
                // Drops every "em" and "console" path segment, ignoring case, and rejoins the rest
                // with slashes. For example, /em/console/paf/myApp becomes paf/myApp.
                // StringTokenizer skips the empty pieces produced by leading or doubled slashes.
                String parsedPageName = "";
                StringTokenizer tokenizer = new StringTokenizer(appURL, "/");
                while (tokenizer.hasMoreTokens())
                {
                  String token = tokenizer.nextToken();
                  if (!token.equalsIgnoreCase("em") && !token.equalsIgnoreCase("console"))
                  {
                    if (!parsedPageName.equals(""))
                      parsedPageName = parsedPageName + "/";

                    parsedPageName = parsedPageName + token;
                  }
                }

                String pageURL = parsedPageName;
                // The procedure GUID and instance GUID go both into the query string and onto the
                // forward as properties, so the target page can read them either way.
                Hashtable urlTable = new Hashtable();
                String procGUID = proc.getGUID();
                urlTable.put("proc_guid", procGUID);
                urlTable.put("inst_guid", deployment.getInstanceGUID());

                pageURL = URLUtil.getURL(pageURL, urlTable);
                pForward = PAUtil.redirectPage(request, pageURL);
                pForward.setForwardProperty("proc_guid", procGUID);
                pForward.setForwardProperty("inst_guid", deployment.getInstanceGUID());
              }
              else // showerror message
              {
                // Reached when the procedure type has no app URL or an empty one.
                showErrorMessage(request, "PA_APP_PAGE_NOT_FOUND_ERR_MSG_HDR", "PA_APP_PAGE_NOT_FOUND_ERR_MSG");
              }
            }
          }
          else // not reinterviewable, submit the procedure directly
          {
            String procGUID = procInstance.getProcedure().getGUID();
            ConfigData data = procInstance.getSubmissionData();
            try
            {
              // The connection comes from the base handler. A PAFException shows its own message
              // localized to the client locale with no header. A SQLException shows the generic
              // repository-load error instead.
              Connection conn = getConnection(pageInfo);
              submitProcedure(conn, procGUID, data);
              String header = PAUtil.PATranslate(request, "PA_INSTANCE_OPERATION_MSG_HDR");
              String message = PAUtil.PATranslate(request, "PA_RUN_MSG", deployment.getTranslatedInstanceName(request));
              showConfirmationMessageDirect(request, header, message);
            }
            catch (PAFException pE)
            {
              if (s_log.isFinestEnabled())
                s_log.finest("Failed to submit procedure for execution", pE);

              showErrorMessage(request, null , pE.getLocalizedMessage(currentLocale));
            }
            catch (SQLException pE)
            {
              if (s_log.isFinestEnabled())
                s_log.finest("Failed to submit procedure for execution", pE);

              String errMsg = PAUtil.getPAResourceString(request, "PA_ERROR_LOAD_REPOS_DATA");
              showErrorMessageDirect(request, errMsg);
            }
            // The user is forwarded to the instances list whether submission succeeded or failed.
            pForward = PAUtil.forwardPage(request, "paf/instances");
          }
        }
      }

      // handle done event when the execution is done - redirectPage
      else if (eventName.equals("done"))
      {
        // An embedded execution returns to the status page of its parent execution, keeping the
        // same instance GUID. A top-level execution returns to the instances list.
        if (deployment.isEmbeddedExecution())
        {
          Hashtable urlTable = new Hashtable();
          urlTable.put("instanceGUID", deployment.getInstanceGUID());
          urlTable.put("executionGUID", deployment.getParentExecutionGUID());
          String destURL = URLUtil.getURL("paf/procedureStatus", urlTable);
          pForward = PAUtil.redirectPage(request, destURL);
        }
        else
        {
          pForward = PAUtil.redirectPage(request, "paf/instances");
        }
      }

      // handle debug event - set the DP debug level
      else if (eventName.equals("debug"))
      {
        // The debug attempt's result picks one of two message keys, PA_DEBUG_MSG or
        // PA_DEBUG_MSG_FAIL. Both outcomes are shown through showConfirmationMessageDirect under
        // the same header.
        String header = PAUtil.PATranslate(request,"PA_INSTANCE_OPERATION_MSG_HDR");
        String message;
        boolean opSuccess = false;

        if(deployment != null)
        {
          try
          {
            String procedureName = deployment.getInstance().getProcedure().getDisplayName().getString();
            String executionGuid = deployment.getExecutionGUID();

            // Turns on DP logging for the current execution, labeled with the procedure's display
            // name. A DALException is logged and counts as failure.
            opSuccess = PAFDataSource.instance().setDPLogging(executionGuid, procedureName);
          }
          catch(DALException ex)
           {
             String errMsg = PAUtil.getPAResourceString(request, "PA_DEBUG_MSG_FAIL");
             if (s_log.isFinestEnabled())
               s_log.finest(errMsg, ex);

             opSuccess = false;
           }
        }
        else
        {
          if(s_log.isFinerEnabled())
          {
            s_log.finer("The deployment bean is null, hence not able to put the dp into debug mode");
          }
        }
        if(opSuccess)
        {
          message = PAUtil.PATranslate(request, "PA_DEBUG_MSG", deployment.getTranslatedInstanceName(request));
        }
        else
        {
          message = PAUtil.PATranslate(request, "PA_DEBUG_MSG_FAIL", deployment.getTranslatedInstanceName(request));
        }
        showConfirmationMessageDirect(request, header, message);
      }
    }

    // Null unless a branch above assigned a forward or redirect.
    return pForward;
  }

  /**
   * Sets the fixed rendered and column flags for the status view. Abort, pause and resume
   * visibility come from a DeploymentBean in the session attribute "deploymentBean". When that
   * attribute is absent, those three request attributes are left unset.
   */
  private void initializeRenderedAttributes(HttpServletRequest request)
  {
    HttpSession session             = request.getSession();
    DeploymentBean deployment = (DeploymentBean)session.getAttribute("deploymentBean");

    // Initialize the primary button attributes
    request.setAttribute("viewBtnRendered",                  java.lang.Boolean.FALSE);
    request.setAttribute("editBtnRendered",                  java.lang.Boolean.FALSE);
    request.setAttribute("createLikeBtnRendered",            java.lang.Boolean.FALSE);
    request.setAttribute("runBtnRendered",                   java.lang.Boolean.FALSE);

    request.setAttribute("cancelBtnRendered",                java.lang.Boolean.FALSE);
    request.setAttribute("saveBtnRendered",                  java.lang.Boolean.FALSE);
    request.setAttribute("saveAndCloseBtnRendered",          java.lang.Boolean.FALSE);
    request.setAttribute("revertBtnRendered",                java.lang.Boolean.FALSE);

    request.setAttribute("stopBtnRendered",                  java.lang.Boolean.FALSE);

    if(deployment != null)
    {
      request.setAttribute("abortBtnRendered",                 deployment.getCanAbort());
      request.setAttribute("pauseBtnRendered",                 deployment.getCanPause());
      request.setAttribute("resumeBtnRendered",                deployment.getCanResume());
    }

    request.setAttribute("deployBtnRendered",                java.lang.Boolean.FALSE);

    request.setAttribute("displayPage",            "status");

    // Initialize Status page Hgrid attributes
    request.setAttribute("stepColumnWithoutLink",       java.lang.Boolean.TRUE);
    // Configures the step grid for a read-only status view: unlinked step names, the status column
    // shown, and no breakpoint, delete, enabled or editable error-handling columns.
    request.setAttribute("stepColumn",                  java.lang.Boolean.FALSE);
    request.setAttribute("breakpointColumn",            java.lang.Boolean.FALSE);
    request.setAttribute("typeColumn",                  java.lang.Boolean.TRUE);
    request.setAttribute("descriptionColumn",           java.lang.Boolean.TRUE);
    request.setAttribute("errorHandlingColumn",         java.lang.Boolean.TRUE);
    request.setAttribute("executionPrivilegeColumn",    java.lang.Boolean.TRUE);
    request.setAttribute("executionPrivilegeCommandColumnReadOnly", java.lang.Boolean.TRUE);
    request.setAttribute("errorHandlingColumnTextRendered",       java.lang.Boolean.TRUE);
    request.setAttribute("errorHandlingColumnChoiceRendered",     java.lang.Boolean.FALSE);
    request.setAttribute("deleteColumn",                java.lang.Boolean.FALSE);
    request.setAttribute("enabledColumn",               java.lang.Boolean.FALSE);
    request.setAttribute("statusColumn",                java.lang.Boolean.TRUE);
    request.setAttribute("startDateColumn",             java.lang.Boolean.FALSE);
    request.setAttribute("elapsedTimeColumn",           java.lang.Boolean.FALSE);
    request.setAttribute("completedDateColumn",         java.lang.Boolean.FALSE);
    request.setAttribute("credUsages",                  java.lang.Boolean.FALSE);
    request.setAttribute("tableActionRendered",         java.lang.Boolean.FALSE);
    request.setAttribute("hGridSelectionRendered",      java.lang.Boolean.FALSE);
    request.setAttribute("enabledBtnRendered",          java.lang.Boolean.TRUE);
    request.setAttribute("disabledBtnRendered",         java.lang.Boolean.TRUE);
    request.setAttribute("deleteBtnRendered",           java.lang.Boolean.TRUE);
    request.setAttribute("insertBtnRendered",           java.lang.Boolean.TRUE);
    request.setAttribute("ignoreBtnRendered",           java.lang.Boolean.FALSE);
    request.setAttribute("editStepBtnRendered",         java.lang.Boolean.FALSE);
  }

  /**
   * Returns null for a null or empty GUID, and for a new bean whose getInstance() is null; such a
   * bean is not cached. On success, the bean is bound to this request, published as request
   * attribute "deploymentBean", and stamped with the current time. Instance and execution GUIDs
   * share one key space in the map.
   */
  static DeploymentBean getDeploymentBean(HttpServletRequest request, String guid, boolean isExecGuid)
  {
    DeploymentBean deployment = null;
    HttpSession session = request.getSession();

    if (guid == null || guid.length() == 0)
    {
      if(s_log.isFinerEnabled())
      {
        s_log.finer("Null " + (isExecGuid ? "execution" : "instance") + " GUID is passed to get deployment bean");
      }
      return null;
    }
    else
    {
      // The map is created lazily and stored in the session, so one map lives for the whole
      // session.
      HashMap beans = (HashMap)session.getAttribute("deploymentBeans");
      if (beans == null)
      {
        beans = new HashMap();
        session.setAttribute("deploymentBeans", beans);
      }

      // check if session already contains a valid deployment bean
      deployment = (DeploymentBean)beans.get(guid);
      if (deployment == null)
      {
        // create new deployment bean
        deployment = new DeploymentBean(guid, isExecGuid);
        if(deployment.getInstance() == null)
        {
          if(s_log.isFinerEnabled())
          {
            s_log.finer("Invalid ProcedureExecutionImpl in DeploymentBean for procedure with guid: " + guid);
          }
          return null;
        }

        // Clearing before the put keeps at most one bean per session. For example, with {A→beanA}
        // cached, a request for B leaves {B→beanB}, and going back to A builds beanA afresh.
        beans.clear();
        beans.put (guid, deployment);
      }
      else
      {
        // A cached bean is reused only after reloading its state from the repository, so status
        // and button flags are current on every request.
        deployment.reloadDeployment(); // reload latest state from repository
      }
    }
    // update deployment bean attributes
    deployment.setRequestObject(request); // update request object on the deployment beans
    request.setAttribute("deploymentBean", deployment);

    // Mark current time on the deployment bean
    deployment.setCurrentTime();

    return deployment;
  }


  @Override
  protected void initializeHelpTopicLink(HttpServletRequest request)
  {
    // Associates the status-steps help topic with this page.
    setHelpTopic( request, "paf_cs_status_steps");
  }

  /**
   * Generates URLs for Steps & Jobs tab links
   * @param request user request
   * @param instanceGUID PAF instance guid
   * @param executionGUID PAF instance execution GUID
   */
  static void createLinks(HttpServletRequest request, String instanceGUID, String executionGUID)
  {
    // Both tabs get the same two query parameters, so switching tabs keeps the same instance and
    // execution. Hashtable rejects null values, so both GUIDs must be non-null when this is
    // called.
    Hashtable urlTable = new Hashtable();
    urlTable.put("instanceGUID", instanceGUID);
    urlTable.put("executionGUID", executionGUID);

    String stepsLink = URLUtil.getURL("procedureStatus", urlTable);
    request.setAttribute("stepsLink", stepsLink);

    String jobsLink = URLUtil.getURL("procedureStatusJobs", urlTable);
    request.setAttribute("jobsLink", jobsLink);
  }
}
