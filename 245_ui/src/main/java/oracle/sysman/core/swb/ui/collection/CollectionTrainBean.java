/*
 * Drives the multi-step collection wizard, reading and changing shared state in the
 * page-flow-scoped gcDataBean. Moving forward, by doNext or by a clicked train stop, first runs
 * validate. On step 1 validate can create a problem or open a login popup; on step 2 it can open a
 * required-inputs popup; either way the move is blocked. processSubmit launches a progress dialog
 * that runs or schedules the collection through EL method expressions. When that dialog closes it
 * calls goToReturnPage, which picks a console URL from flow parameters and action outcome counts.
 */
package oracle.sysman.core.swb.ui.collection;

import java.io.IOException;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.core.swb.ui.general.SwbUtils;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.console.SwbUrlFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CollectionTrainBean extends AbstractTrainViewBean
{
  private static Logger logger = Logger.getLogger(CollectionTrainBean.class);

  /**
   * The flow title and step titles are looked up once on first read and cached for the life of
   * this bean; nothing here clears them.
   */
  private String processName = null;
  private String step1Name = null;
  private String step2Name = null;
  private String step3Name = null;
  /**
   * Set true when step-1 validation in the create flow produced an incident; never reset to false
   * in this class.
   */
  private boolean skipStep1 = false;

  public CollectionTrainBean()
  {
    setEnablePlusOne(true);
  }

  @Override
  public Object getResult()
  {
    return null;
  }

  /**
   * Chooses the exit URL. With an incident id in the flow, the order is: the package incidents
   * page when returnPage is "pkgIncidents" and a package id exists; the problems home for
   * "homeProblems"; the custom diagnostics manager when a custom menu was used and no action
   * succeeded; otherwise the incident dumps page. Without an incident id, a newly created problem
   * with at least one successful action and no package goes to its dumps page, and everything else
   * goes to the problems home.
   */
  public String goToReturnPage()
  {
    String returnPage = (String) AdfUtil.resolveVariable("pageFlowScope.returnPage");
    String customMenu = (String) AdfUtil.resolveVariable("pageFlowScope.customDaMenuName");
    String incidentId = (String) AdfUtil.resolveVariable("pageFlowScope.incidentId");
    String packageId = (String) AdfUtil.resolveVariable("pageFlowScope.packageId");
    String returnUrl = null;

    logger.info("Flow input parameters: incidentId: " + incidentId + "  returnPage: " + returnPage + 
        "  customMenu: " + customMenu + "  packageId : " + packageId);
    // gcDataBean is dereferenced unconditionally in later branches, so it must already be in page
    // flow scope.
    CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil.
        resolveVariable("pageFlowScope.gcDataBean");
    if (incidentId != null)
    {
      if ("pkgIncidents".equals(returnPage) && packageId != null)
      {
        returnUrl = SwbUrlFactory.appendParam("/em/console/swb/pkgIncidents", "id",
            packageId);
      }
      else if ("homeProblems".equals(returnPage))
      {
        returnUrl = "/em/console/swb/homeProblems";
      }
      else if (customMenu != null && collectionDataBean.getActionSuccesses() == 0)
      {
        try
        {
          returnUrl = collectionDataBean.getUiProvider().getManageCustomDiagnosticsUrl(
              SwbUtils.getServletRequest(), null);
        }
        catch (DiagException e)
        {
          // Falls back to the dumps page so returnUrl is still set when the provider lookup fails.
          logger.warning("Unable to fetch the Custom Diagnostics return URL", e);
          returnUrl = SwbUrlFactory.appendParam("/em/console/swb/incDumps", "id", incidentId);        
        }
      }
      else
      {
        returnUrl = SwbUrlFactory.appendParam("/em/console/swb/incDumps", "id", incidentId);
      }
    }
    else
    {
      if (collectionDataBean.isCreateFlow() && !collectionDataBean.isGeneratePackage()
          && collectionDataBean.getActionSuccesses() > 0 
          && collectionDataBean.getIncident() != null)
      {
        Long incId = new Long(collectionDataBean.getIncident().getIncidentId());
        returnUrl = SwbUrlFactory.appendParam("/em/console/swb/incDumps", "id", incId.toString());
      }
      else
      {
        returnUrl = "/em/console/swb/homeProblems";
      }
      
    }
    
    // Append target name and target type to the url
    returnUrl = SwbUrlFactory.appendParam(returnUrl, "target", this.getTargetContextTargetName());
    returnUrl = SwbUrlFactory.appendParam(returnUrl, "type", this.getTargetContextTargetType());

    // A run that did not report success but had at least one successful action is redirected at
    // once. For example, isRunSuccess false with 2 successes redirects, and with 0 successes it
    // does not. A failed redirect is only logged.
    if (!collectionDataBean.isRunSuccess() && collectionDataBean.getActionSuccesses() > 0)
    {
      try
      {
        AdfUtil.externalContext().redirect(returnUrl);
      }
      catch (IOException e)
      {
        logger.severe("Unable to execute redirect");
      }
    }

    // The URL is stored and "urlBack" returned even after a redirect attempt.
    setReturnURL(returnUrl);
    return "urlBack";
  }

  public String doCancel()
  {
    // Cancel leaves through the same URL selection as a finished run.
    return goToReturnPage();
  }

  @Override
  public String doSubmit()
  {
    return null;
  }

  public void processCancel(ActionEvent actionEvent)
  { 
  }

  /**
   * Does nothing when validateRunInputs fails. Otherwise frequency code 0 runs the collection now
   * through gcDataBean.run, and any other code schedules it through gcDataBean.schedule.
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil.
        resolveVariable("pageFlowScope.gcDataBean");
    boolean inputsValid = collectionDataBean.validateRunInputs();
    if (inputsValid)
    {
      String taskName;
      int steps = 0;

      // frequency code 0: run immediately instead of scheduling
      if (collectionDataBean.getSchedule().getFrequencyCode() == 0)
      {
        // Task title: package plus upload uses TASKNAME3, package only uses TASKNAME2, and no
        // package uses TASKNAME1.
        if (collectionDataBean.isGeneratePackage())
        {
          if (collectionDataBean.isUploadToOracle())
            taskName = SwbUtils.getLocalizedString("REPORT_PROBLEM_TASKNAME3");
          else
            taskName = SwbUtils.getLocalizedString("REPORT_PROBLEM_TASKNAME2");
        }
        else
        {
          taskName = SwbUtils.getLocalizedString("REPORT_PROBLEM_TASKNAME1");
        }
        // Progress maximum is the selected module count plus 7; for example, 3 modules give 10.
        steps = collectionDataBean.getSelectedModules().size() + 7;

        ProgressHandler progressHandler = new ProgressHandler();
        // set the running (non-scheduling) action.
        progressHandler.setMethod("#{pageFlowScope.gcDataBean.run}");
        progressHandler.setValue(0L);
        progressHandler.setMaximum(steps);
        progressHandler.setTaskName(taskName);
        // Closing the dialog calls back goToReturnPage on this bean, so navigation happens only
        // after the run ends.
        progressHandler.setOnDlgCloseMethod("#{pageFlowScope.trainBean.goToReturnPage}");
        progressHandler.setCancelButtonVisible(false);
        progressHandler.setDisplayAllProgressTexts(true);
        progressHandler.setRefreshBasePage(false);
        progressHandler.launchProgress();
      }
      else
      {
        taskName = SwbUtils.getLocalizedString("SCHEDULING");
        // Scheduling reports fewer steps, module count plus 2; for example, 3 modules give 5.
        steps = collectionDataBean.getSelectedModules().size() + 2;
        ProgressHandler progressHandler = new ProgressHandler();
        progressHandler.setMethod("#{pageFlowScope.gcDataBean.schedule}");
        progressHandler.setValue(0L);
        progressHandler.setMaximum(steps);
        progressHandler.setTaskName(taskName);
        progressHandler.setOnDlgCloseMethod("#{pageFlowScope.trainBean.goToReturnPage}");
        progressHandler.setCancelButtonVisible(false);
        progressHandler.setDisplayAllProgressTexts(true);
        progressHandler.setRefreshBasePage(false);
        progressHandler.launchProgress();
      }
    }
    
  }

  @Override
  public String doNext()
  {
    // A null outcome keeps the wizard on the current step.
    if (!validate())
      return null;
      
    return super.doNext();
  }
  
  /**
   * May return null; the value is passed unchanged to appendParam when the return URL is built.
   */
  public String getTargetContextTargetName()
  {
    String targetName = (String) AdfUtil.resolveVariable("pageFlowScope.targetName");
    return targetName;
  }

  public String getTargetContextTargetType()
  {
    String targetType = (String) AdfUtil.resolveVariable("pageFlowScope.targetType");
    return targetType;
  }

  @Override
  public void processTrainListener(boolean componentValidationInvoked)
  {
    logger.fine("processTrainListener is called: componentValidationInvoked = " +
        componentValidationInvoked + " Current Step = " + getCurrentStep() + 
        " Train link clicked = " + trainAction());
    // The trainAction is the flag indicating that the user has clicked on a specific
    // step(i.e. the train link).
    if (componentValidationInvoked && !validate())
      setStopTrain(true);
  }

  /**
   * Validate the current step before going next.
   * @return true if validation succeeded, false otherwise
   */
  private boolean validate()
  {
    // Only steps 1 and 2 have checks; any other step passes. In the create flow, createNewProblem
    // runs on every successful step-1 validation.
    CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil.
        resolveVariable("pageFlowScope.gcDataBean");
    int step = getCurrentStep();
    logger.fine("Method validate fires on step = " + step);

    if (step == 1)
    {
      if (collectionDataBean.isCreateFlow())
      {
        collectionDataBean.validateSelectedProblemType();
        // The login check comes before createNewProblem, so no problem is created while the login
        // popup is pending.
        if (needsLogin(collectionDataBean, true))
          return false;
        collectionDataBean.createNewProblem();
        if (collectionDataBean.getIncident() != null)
        {
          skipStep1 = true;
        }
      }
      else
      {
        // In the collection flow the chosen modules are recorded before the login check, which
        // then uses the modules-region popup.
        collectionDataBean.setSelectedModules();
        if (needsLogin(collectionDataBean, false))
          return false;
      }
      
    // Copy the custom menu before going to the next step.
    if (collectionDataBean.isCustomMenuSelected())
        collectionDataBean.copyCustomMenu();
    }
    else if (step == 2)
    {
      collectionDataBean.checkSelectedModules();
      // The popup appears only while checkRequiredInputs is on. Proceeding from it turns the flag
      // off and calls doNext again, so the second pass lets step 2 through.
      if (collectionDataBean.isCheckRequiredInputs())
      {
        if (collectionDataBean.isSelectionRequiringInputs())
        {
          RichPopup popup = (RichPopup) SwbUtils.findComponent("emT:requiresInputs");
          RichPopup.PopupHints hints = new RichPopup.PopupHints();
          popup.show(hints);
          // Returning false after showing the popup keeps the user on step 2 until they choose in
          // it.
          return false;
        }
      }
    }
    
    return true;
  }

  /**
   * Blocks only when no host credential reference exists and a custom menu is selected; missing
   * credentials without a custom menu do not block. The popup id depends on which flow's region
   * holds it.
   */
  private boolean needsLogin(CollectionDataBean collectionDataBean, boolean isCreateFlow)
  {
    if (collectionDataBean.getUiProvider().getHostCredRef(SwbUtils.getServletRequest()) == null)
      if (collectionDataBean.isCustomMenuSelected())
      {
        RichPopup popup = (RichPopup) (isCreateFlow ? SwbUtils.findComponent("emT:pop1") : SwbUtils
            .findComponent("emT:modules:pop1"));
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        popup.show(hints);
        return true;
      }
    return false;
    
  }

  public String getProcessName()
  {
    // The collection-flow title includes the incident id, so that flow needs getIncident to be
    // non-null.
    if (processName == null)
    {
      CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil
          .resolveVariable("pageFlowScope.gcDataBean");
      if (collectionDataBean.isCreateFlow())
      {
        processName = SwbUtils.getLocalizedString("SWB_REPORT_PROBLEM_FLOW");
      }
      else
      {
        Long incidentId = new Long(collectionDataBean.getIncident().getIncidentId());
        processName = SwbUtils.getLocalizedString("SWB_COLLECTION_FLOW", incidentId.toString());
      }
    }
    return processName;
  }

  public String getStep1Name()
  {
    if (step1Name == null)
    {
      CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil
          .resolveVariable("pageFlowScope.gcDataBean");
      if (collectionDataBean.isCreateFlow())
      {
        step1Name = SwbUtils.getLocalizedString("DESCRIBE_PROBLEM");
      }
      else
      {
        step1Name = SwbUtils.getLocalizedString("SELECT_DIAGNOSTICS");
      }
    }

    return step1Name;
  }

  public String getStep2Name()
  {
    if (step2Name == null)
    {
      step2Name = SwbUtils.getLocalizedString("REVIEW_DIAGNOSTICS");
    }
    return step2Name;
  }

  public String getStep3Name()
  {
    if (step3Name == null)
    {
      step3Name = SwbUtils.getLocalizedString("RUN_PACKAGE_AND_UPLOAD");
    }
    return step3Name;
  }

  /**
   * Stays true once set, since validate never clears it.
   */
  public boolean isSkipStep1()
  {
    return skipStep1;
  }

}
