/*
 * Drives the step train of a wizard that runs one of six deploy commands (deploy, undeploy,
 * redeploy, update, register, unregister), and keeps itself in page flow scope under "trainBean".
 * The command is read lazily from the deploy model, and it decides the step titles, help ids,
 * skipped stops and which per-command view bean receives step changes. The navigation methods
 * trainAction, doNext and doPrev first call the superclass, then work out the destination stop.
 * They tell the view bean to prepare that page and process the step being left, and record the
 * destination as "wizardStep". The finishing methods set return parameters, release the deploy
 * model in page flow scope and return an outcome string. EMSystemException failures become faces
 * messages through reportESCForAction.
 */
package oracle.sysman.emas.view.oc4j.deploy;

import java.util.HashMap;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployConstants.DeployCommands;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Adds five fixed stops to the generic train bean; each command uses all five or only the first
 * two, as the display names and view id map show.
 */
public class DeployWizardTrainViewBean extends AbstractTrainViewBean
{
  /** The Logger instance for this class */
  private final static LoggerWrapper         s_log                = LoggerWrapper.getLogger(DeployWizardTrainViewBean.class);

  /** The view bean name as hold in PageFlowScope. */
  public static final String                 BEAN_NAME            = "trainBean";
  /** The prepare archive step page URL */
  public static final String                 DEPLOY_STEP1_VIEWID  = "as/oc4j/deploy/step1";
  /** The select target step page URL */
  public static final String                 DEPLOY_STEP2_VIEWID  = "as/oc4j/deploy/step2";

  /** The set deployment attributes step page URL */
  public static final String                 DEPLOY_STEP3_VIEWID  = "as/oc4j/deploy/deployAppAttributes";
  /** The deployment setting step page URL */
  public static final String                 DEPLOY_STEP4_VIEWID  = "as/oc4j/deploy/deployConfig";
  /** The (app) select  target step page URL */
  public static final String                 UNDEPLOY_STEP1_VIEWID  = "as/oc4j/deploy/undeploySelectApp";
  /** The confirm step page URL */
  public static final String                 UNDEPLOY_STEP2_VIEWID  = "as/oc4j/deploy/undeployConfirmation";

  /**
   * The register flow's pages, archive selection then application attributes, map to STEP1 and
   * STEP2 in VIEW_ID_STEP_MAP.
   */
  public static final String                 REGISTER_STEP1_VIEWID  = "as/oc4j/deploy/registerSelectArchive";
  public static final String                 REGISTER_STEP2_VIEWID  = "as/oc4j/deploy/registerAppAttribute";
  
  /**
   * The unregister flow's pages, application selection then confirmation, map to STEP1 and STEP2
   * in VIEW_ID_STEP_MAP.
   */
  public static final String                 UNREGISTER_STEP1_VIEWID = "as/oc4j/deploy/unregisterSelectApp";
  public static final String                 UNREGISTER_STEP2_VIEWID = "as/oc4j/deploy/unregisterConfirmation";
  
  /** The submit return action */
  private static final String                RETURN_ACTION_SUBMIT = "submit";

  /** The cancel return action */
  private static final String                RETURN_ACTION_CANCEL = "cancel";

  /** The submit return action in MV */
  private static final String                RETURN_ACTION_SUBMIT_MONITORING = "submit_monitoring";

  /** The cancel return action in MV */
  private static final String                RETURN_ACTION_CANCEL_MONITORING = "cancel_monitoring";


  /**
   * The wizard steps
   * <ul>
   * <li>STEP1 Prepare Archive
   * <li>STEP2 Select Target
   * <li>STEP3 Set Application Attributes
   * <li>STEP4 Set Deployment Settings
   * <li>STEP5 Review and Submit
   * </ul>
   */
  public enum Step
  {
    /**
     * Declaration order matters here: ordinals index getStep's lookup and drive the compareTo in
     * isTrainStepReadonly and the forward and backward scans in doNext and doPrev.
     */
    STEP1,
    STEP2,
    STEP3,
    STEP4,
    STEP5
  }
  
  /**
   * Each row pairs a view id with a Step name and is matched by suffix against the train action,
   * first row first, so several flows share the same Step values; no row names STEP5, so that
   * lookup never yields it.
   */
  public static final String[][] VIEW_ID_STEP_MAP =
                                                  {
                                                   {DEPLOY_STEP1_VIEWID, Step.STEP1.toString()},
                                                   {DEPLOY_STEP2_VIEWID, Step.STEP2.toString()},
                                                   {DEPLOY_STEP3_VIEWID, Step.STEP3.toString()},
                                                   {DEPLOY_STEP4_VIEWID, Step.STEP4.toString()},
                                                   {UNDEPLOY_STEP1_VIEWID, Step.STEP1.toString()},
                                                   {UNDEPLOY_STEP2_VIEWID, Step.STEP2.toString()},
                                                   {REGISTER_STEP1_VIEWID, Step.STEP1.toString()},
                                                   {REGISTER_STEP2_VIEWID, Step.STEP2.toString()},                                                  
                                                   {UNREGISTER_STEP1_VIEWID, Step.STEP1.toString()},
                                                   {UNREGISTER_STEP2_VIEWID, Step.STEP2.toString()}
                                                  };


  /** The list of step values defined in the Step enum */
  private Step[]                             _trainStopValues           = Step.values();

  /** The application Id */
  private String                             _applicationId;

  /** The Application Type */
  private String                             _applicationType;

  /** The command */
  private String                             _command;

  /** The target type */
  private String                             _targetType;

  /** The target name */
  private String                             _targetName;

  /** flag to determine if the page is read-only */
  private boolean                            _readOnly = false;

 
  
  /** Menu Context */
  private String                             _menuContext;

  /**
   * flag to determine whether deploy directly without target page 
   */
  private boolean                            _autoCommit  = false;

  
  /** target name of the deployed app
   * Initially, it is set to null
   */
  private String                  _targetNameOfDeployedApp = null;

  /** target type of the deployed app
  * Initially, it is set to j2ee_application
  */
  private String                   _targetTypeOfDeployedApp = "j2ee_application";

  /** The url of the deployed application' home page
   * Initially, it is set to an empty string
   */
  private String                   _deployedAppPageUrl = "";
    
  /**
   * The constructor
   */
  public DeployWizardTrainViewBean()
  {
    /* save the train bean in the page flow scope */
    saveTrainBean();
  }
  
  /**
   * the helper method to return the cancel and submit return actions in train depending on the 
   * menu context
   */
  private String[] _getReturnActionByTarget(String type)
  {
    // no menu context, no explicit return action
    if (type == null)
    {
      // With no menu context, doCancel and doSubmit fall back to the superclass outcome.
      return null;
    }
    // Index 0 is the cancel outcome and index 1 the submit outcome; any non-null context other
    // than "monitoring" in any letter case, for example "home", gets the plain cancel/submit pair.
    if ( "monitoring".equalsIgnoreCase(type) )
    {
      return new String [] {RETURN_ACTION_CANCEL_MONITORING, RETURN_ACTION_SUBMIT_MONITORING};
    }
    else
    {
      return new String [] {RETURN_ACTION_CANCEL, RETURN_ACTION_SUBMIT};
    }
  }

  /**
   * Save the train bean in the page flow scope.
   * Since this method is made public, it can be called in any classes.
   */
  public void saveTrainBean()
  {
    // The constructor calls this, so every new instance is registered under BEAN_NAME as soon as
    // it is built and can be found by getDeployWizardTrainViewBean.
    DeployWizardViewBeanBase.setPageFlowScopeParam(BEAN_NAME, this);
  }

  /**
   * Get the TrainViewBean from the page flow scope where it is saved.
   * @return DeployWizardTrainViewBean
   */
  public static DeployWizardTrainViewBean getDeployWizardTrainViewBean()
  {
    // Returns whatever is stored under BEAN_NAME; null passes through the cast, while an object of
    // another type throws ClassCastException.
    return (DeployWizardTrainViewBean) DeployWizardViewBeanBase.getPageFlowScopeParam(DeployWizardTrainViewBean.BEAN_NAME);
  }

  /**
   * Get the step related to the current action.
   * @return the step indicated by the current action.
   */
  private Step _getStepByTrainStopAction()
  {
    // The clicked stop is identified by its view id, so an action ending in "as/oc4j/deploy/step2"
    // resolves to STEP2.
    String stopAction = getTrainAction();
    for (int i = 0; i < VIEW_ID_STEP_MAP.length; i ++)
    {
      if (stopAction != null && stopAction.endsWith(VIEW_ID_STEP_MAP[i][0]))
      {
        return Step.valueOf(VIEW_ID_STEP_MAP[i][1]);
      }
    }

    // Null means the action is not a known wizard page, and callers then skip their step handling.
    return null;
  }
  
  /**
   * Shared method for displaying EMSystemException messages to the user.
   * Called when we catch EMSystemException in an action handler method or
   * render method. It creates an appropriate faces message and sets it for
   * display using PageUtil.showMessage().
   * 
   * @param esc the EMSystemException which was caught.
   */
  public void reportESCForAction(EMSystemException esc)
  {
    // The exception and, separately, its cause are both logged at warn level before the message is
    // built.
    s_log.warn("EMSystemException received.", esc);
    s_log.warn("EMSystemException caused by :", esc.getCause());
    // Empty defaults keep showMessage from getting null when the exception carries no concise or
    // detail message.
    String conciseMsg = "";
    String detailedMsg = "";

    if (esc.getConciseMessage() != null)
    {
      conciseMsg = esc.getConciseMessage().getLocalizedMessage();
    }
    if (esc.getDetailMessage() != null)
    {
      detailedMsg = esc.getDetailMessage().getLocalizedMessage();
    }
    FacesMessage.Severity facesMsgType = null;
    MessageType msgType = esc.getMsgType();

    // map it to Severity Type
    if (msgType.equals(MessageType.ERROR))
    {
      facesMsgType = FacesMessage.SEVERITY_ERROR;
    }
    else if (msgType.equals(MessageType.WARNING))
    {
      facesMsgType = FacesMessage.SEVERITY_WARN;
    }
    else if (msgType.equals(MessageType.INFO))
    {
      facesMsgType = FacesMessage.SEVERITY_INFO;
    }
    else
    {
      facesMsgType = FacesMessage.SEVERITY_INFO; // use info by default if
                                                 // unspecified
    }
    // Shows the mapped message, then refreshes the train so it redraws after the failed action.
    PageUtil.showMessage(facesMsgType, conciseMsg, detailedMsg);
    refreshTrain();
  }

  /**
   * Picks a help topic id from the command and the current step; deploy and redeploy have their
   * own ids for STEP1 to STEP4, and any other command, STEP5 or a null command falls back to the
   * superclass id. Redeploy at STEP2 gets the deploy archive help id because that stop is its
   * archive selection page.
   */
  private String _getPageTitleHelpID()
  {
    String commandName = getCommand();
    if (commandName == null)
    {
      return super.getPageTitleHelpID();
    }
    Step step = getStep();
    // valueOf throws IllegalArgumentException for a command string that is not a DeployCommands
    // constant.
    DeployCommands command = DeployCommands.valueOf(commandName);

    if (command == DeployCommands.deploy)
    {
      if (step == Step.STEP1) { return "deploy_select_archive_help_icon";}

      if (step == Step.STEP2) { return "deploy_select_target_page";}

      if (step == Step.STEP3) { return "deploy_app_attrs_help_icon";}
      
      if (step == Step.STEP4) { return "deploy_deployment_settings";}       
    }
    else if (command == DeployCommands.redeploy)
    {
      if (step == Step.STEP1) { return "redeploy_select_app_help_icon";}

      if (step == Step.STEP2) { return "deploy_select_archive_help_icon";}

      if (step == Step.STEP3) { return "redeploy_app_attrs_help_icon";}

      if (step == Step.STEP4) { return "deploy_deployment_settings";}      
      
    }
    return super.getPageTitleHelpID();
  }
  
  /**
   * Page reference help resolves through the same command and step lookup as the title help.
   */
  public String getPageReferenceID()
  {
    return _getPageTitleHelpID();
  }

  /**
   * Help counts as absent only for a null command or undeploy; every other command, unregister
   * included, reports it present.
   */
  public boolean isPageReferenceHelpPresent()
  {
    try
    {
      String commandName = getCommand();
      if (commandName == null)
      {
        return false;
      }
      DeployCommands command = DeployCommands.valueOf(commandName);
  
      //undeploy does not have help
      if ( command == DeployCommands.undeploy )
      {
        return false;
      }
      return true;
    }
    
    catch(Throwable th)
    {
      //if any error, assume the help is present
      s_log.error("Exception in isPageReferenceHelpPresent() ", th);
      // Any failure, such as an unknown command name in valueOf, is logged and treated as help
      // present.
      return true;
    }

  }

  /**
   * Decides whether the stop being rendered is disabled: a read-only result from the superclass
   * wins, an unknown stop keeps that result, and a skipped stop is read-only. The current and
   * earlier stops are enabled, and a later stop is enabled only when every stop strictly between
   * it and the current one is skipped.
   */
  public boolean isTrainStepReadonly()
  {
    boolean readOnly = super.isTrainStepReadonly();

    if (readOnly)
    {
      return readOnly;
    }

    // The stop being rendered comes from the train action, not from the current step.
    Step step = _getStepByTrainStopAction();

    if (step == null)
    {
      return readOnly;
    }

    // getSkip builds a fresh map of Boolean.TRUE and Boolean.FALSE constants, so the identity
    // checks against Boolean.TRUE below match as intended.
    Map<String, Boolean> skips = getSkip();

    // Skipped steps are always readonly
    if (skips.get(step.toString()) == Boolean.TRUE)
    {
      return true;
    }

    Step currentStep = getStep();

    // Enum compareTo follows declaration order, so stops at or before the current step stay
    // navigable.
    if (currentStep.compareTo(step) >= 0)
    {
      return false;
    }

    // Take deploy at STEP1 with STEP2 skipped. For stop STEP3 the loop checks only index 1
    // (STEP2), which is skipped, so STEP3 is enabled. For stop STEP4 it checks STEP3 first, which
    // is not skipped, so STEP4 is read-only.
    int currentOrdinal = currentStep.ordinal();
    int stepOrdinal = step.ordinal();
   
    // a later step is reachable only if every step in between is skipped
    for (int i = stepOrdinal - 1; i > currentOrdinal; i--)
    {
      if (skips.get(_trainStopValues[i].toString()) != Boolean.TRUE)
      {
        return true;
      }
    }

    // Reached when the stop directly follows the current step or every stop in between is skipped.
    return false;
  }

  /**
   * Called when cancel is pressed.
   *
   */
  public void processCancel(ActionEvent event)
  {
    // Hands the wizard's target, type and menu context, plus "true" for SDK_REFRESH_PAGE and
    // newSession, to DeployWizardPageUtil.setIpmBeanParem; processSubmit sets the same five
    // values.
    DeployWizardPageUtil.setIpmBeanParem("target", getTarget());
    DeployWizardPageUtil.setIpmBeanParem("type", getType());
    DeployWizardPageUtil.setIpmBeanParem("SDK_REFRESH_PAGE", "true");
    DeployWizardPageUtil.setIpmBeanParem("newSession", "true");
    DeployWizardPageUtil.setIpmBeanParem("menuContext", _menuContext);
  }

  /**
   * Called when submit is pressed.
   *
   */
  public void processSubmit(ActionEvent event)
  {
    DeployWizardPageUtil.setIpmBeanParem("target", getTarget());
    DeployWizardPageUtil.setIpmBeanParem("type", getType());
    DeployWizardPageUtil.setIpmBeanParem("SDK_REFRESH_PAGE", "true");
    DeployWizardPageUtil.setIpmBeanParem("newSession", "true");
    DeployWizardPageUtil.setIpmBeanParem("menuContext", _menuContext);
    
    // The view bean serves only as a check before the cache is cleared; getDeployViewBean needs a
    // command that names a DeployCommands constant.
    DeployWizardSelectArchiveViewBean viewBean = getDeployViewBean();
    if (viewBean != null)
    {
      // clean the cached information  to get updated information
      _refreshCachedData(); 
    }

  }


  /**
   * Dummy result getter and setter for train.
   * 
   * @return
   */
  public Object getResult()
  {
    // Always returns true; setResult discards the value it receives.
    return true;
  }

  /**
   * Dummy result getter and setter for train.
   */
  public void setResult(Object value)
  {

  }

  public String trainAction()
  {
    // The superclass handles the click first; a null outcome means no navigation and is passed
    // through with no step processing.
    String result = super.trainAction();
    if (result == null)
    {
      return result;
    }

    // step is the current stop and nextStep the clicked one; the move counts as forward when the
    // clicked ordinal is larger, so clicking STEP3 from STEP1 processes STEP1 as forward and
    // clicking STEP1 from STEP3 as backward.
    Step step = getStep();
    Step nextStep = _getStepByTrainStopAction();

    if ((nextStep != null) && (step != null))
    {
      DeployWizardSelectArchiveViewBean viewBean = getDeployViewBean();

      if (viewBean != null)
      {
        try
        {
          // Prepares the destination page, then processes the step being left, then records the
          // destination under "wizardStep". An EMSystemException shows its message and returns
          // null, and a null outcome keeps the current view.
          viewBean.initStepPage(nextStep);
          viewBean.processCurrentStepAction(step, (nextStep.ordinal() > step.ordinal()));
          viewBean._setDeployAttribute("wizardStep", nextStep.toString());
        }
        catch(EMSystemException ese)
        {
          reportESCForAction(ese);
          return null;
        }
      }

      return result;
    }

    return result;
  }

  
  /**
   * Scans forward from the current ordinal for the first stop not marked skipped, so deploy with
   * STEP2 skipped goes from STEP1 to STEP3. On the last stop nextStep stays null, no view bean
   * call happens, and the superclass outcome is returned.
   */
  public String doNext()
  {
    String result = super.doNext();
    Step step = getStep();
    Map<String, Boolean> skips = getSkip();
    int ordinal = step.ordinal();
    Step nextStep = null;

    for (int i = ordinal + 1; i < _trainStopValues.length; i ++)
    {
      if (skips.get(_trainStopValues[i].toString()) != Boolean.TRUE)
      {
        nextStep = _trainStopValues[i];
        break;
      }
    }

    DeployWizardSelectArchiveViewBean viewBean = getDeployViewBean();
    if ((viewBean != null) && (step != null) && (nextStep != null))
    {
      try
      {
        viewBean.initStepPage(nextStep);
        // Always processed as a forward move.
        viewBean.processCurrentStepAction(step, true);
        viewBean._setDeployAttribute("wizardStep", nextStep.toString());
      }
      catch(EMSystemException ese)
      {
        reportESCForAction(ese);
        return null;
      }
    }
    return result;
  }

  /**
   * Mirrors doNext by scanning backward for the nearest stop not skipped, so redeploy with STEP2
   * to STEP4 skipped goes from STEP5 back to STEP1. At STEP1 nothing earlier exists, so no view
   * bean call is made.
   */
  public String doPrev()
  {
    String result = super.doPrev();
    Step step = getStep();
    Map<String, Boolean> skips = getSkip();
    int ordinal = step.ordinal();
    Step nextStep = null;

    for (int i = ordinal - 1; i >= 0; i --)
    {
      if (skips.get(_trainStopValues[i].toString()) != Boolean.TRUE)
      {
        nextStep = _trainStopValues[i];
        break;
      }
    }
    DeployWizardSelectArchiveViewBean viewBean = getDeployViewBean();
    if ((viewBean != null) && (step != null) && (nextStep != null))
    {
      try
      {
        viewBean.initStepPage(nextStep);
        // Always processed as a backward move.
        viewBean.processCurrentStepAction(step, false);
        viewBean._setDeployAttribute("wizardStep", nextStep.toString());
      }
      catch(EMSystemException ese)
      {
        reportESCForAction(ese);
        return null;
      }
    }
    return result;
  }

  /**
   * The deploy model is released on every cancel; the outcome is the cancel entry for the menu
   * context or, with no context, the superclass cancel outcome.
   */
  public String doCancel()
  {
    System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%% doCancel called ");
    
    String [] returnAction = _getReturnActionByTarget(_menuContext);
    
    releaseDeployModel();
    
    System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%% doCancel called  returnAction " + returnAction);
    
    if (returnAction != null)
    {
      System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%% doCancel  returnAction[0] = " + returnAction[0]);
      return returnAction[0];
    }

    return super.doCancel();
  }

  /**
   * Implements the instructions to be performed on submitting the deploy
   * train. Releases the deploy model and returns the submit action.
   */
  public String doSubmit()
  {
    // The model is read from page flow scope by its EL name and used here, before
    // releaseDeployModel runs further down.
    DeployModel model = (DeployModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_oc4j_deploy_DeployModel");
    
    String type = getType();

    //on undeploy of an application target, return to the parent domain
    if (model.isUndeploy() && ("j2ee_application".equals(type) || "j2ee_application_cluster".equals(type) ||
                               "j2ee_application_domain".equals(type)))
    {
      // On undeploy of any of the three application target types, the return target becomes the
      // parent domain, or the farm type when no parent domain is recorded; all other types keep
      // the wizard's own target.
      String tname = model.getEMTargetParentDomain();
      
      String ttype = "weblogic_domain";
      
      if ( tname == null )
      {
        //no parent domain, fall back to the farm
        tname = model.getEMTargetFarm();
        ttype = "oracle_ias_farm";
      }
      
      DeployWizardPageUtil.setIpmBeanParem("target", tname);
      DeployWizardPageUtil.setIpmBeanParem("type", ttype);
    }
    
    // releaseDeployModel catches its own failures, so a release error does not keep the outcome
    // from being returned.
    releaseDeployModel();
    String [] returnAction = _getReturnActionByTarget(_menuContext);
    if (returnAction != null)
    {
      return returnAction[1];
    }
    return super.doSubmit();
  }

  /**
   * Works like doSubmit, but the parent-domain return applies only to the plain "j2ee_application"
   * type. The view bean sets up the log viewer, and the outcome is always "submit_logviewer",
   * whatever the menu context.
   */
  public String doSubmitViewLogs()
  {
    
    DeployModel model = (DeployModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_oc4j_deploy_DeployModel");
    
    String type = getType();
    //on undeploy of an application target, return to the parent domain
    if (model.isUndeploy()  && type != null && type.equals("j2ee_application"))
    {
      String tname = model.getEMTargetParentDomain();
      
      String ttype = "weblogic_domain";
      
      if ( tname == null )
      {
        //no parent domain, fall back to the farm
        tname = model.getEMTargetFarm();
        ttype = "oracle_ias_farm";
      }
      
      DeployWizardPageUtil.setIpmBeanParem("target", tname);
      DeployWizardPageUtil.setIpmBeanParem("type", ttype);
    }
    
    DeployWizardSelectArchiveViewBean vBean = getDeployViewBean();
    vBean.setupLogViewer();
    
    String result = "submit_logviewer";
    
    releaseDeployModel();
    
    return result;
  }

  /**
   * Builds the home URL from the model before releasing it. With a deployed-app target the outcome
   * is "urlBack" and getReturnURL serves the stored URL; otherwise the field becomes null and the
   * superclass submit outcome is used.
   */
  public String doSubmitAppHome()
  {
    // compute the return url to the deployed application's home page
    _deployedAppPageUrl = _getAppHomeUrl();

    if (s_log.isInfoEnabled())
    {
      s_log.info("=================== _deployedAppPageUrl=" + _deployedAppPageUrl);
    }
    
    releaseDeployModel();
    
    // if apphome url set properly, we go to the url
    if (_deployedAppPageUrl != null)
    {
      return "urlBack";
    }
    return super.doSubmit();

  }
  
  /**
   * Calls the static WLTransientTargetProvider.clearCache; any Throwable is logged and swallowed,
   * so submit processing goes on.
   */
  public void _refreshCachedData()
  {
    try
    {
      //clear deploy session cache
      WLTransientTargetProvider.clearCache ();

      if (s_log.isDebugEnabled())
      {
      s_log.debug ("============= clear cached is called");
      }        
    }
    catch (Throwable th)
    { 
    //if clearing the cache fails for any reason, we continue anyway
    s_log.error ("MASTransientTargetProvider.clearCache() failed, continue anyway", th);
    }    
  }
  
  /**
   * Uses the same page flow key as doSubmit and _getAppHomeUrl; any Throwable, including one from
   * a model that is not there, is logged and swallowed, so callers can still return their outcome.
   */
  public void releaseDeployModel()
  {    
    try
    {
    //release the deployment model
    DeployModel model = (DeployModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_oc4j_deploy_DeployModel");    
    model.release();
    if (s_log.isDebugEnabled())  
    {
    s_log.debug ("============= deployment mode lrelease");   
    }
    }
    catch (Throwable th)
    {
    s_log.error ("Exception in release deployModel, continue anyway",  th);
    }
    
  }
  
  /**
   * Also stores the deployed-app target name and type in fields. When a name exists, the
   * j2eeAppHome path and a map of target, type and SDK_REFRESH_PAGE are passed to URLUtil.getURL;
   * without a name the result is null.
   */
  private String _getAppHomeUrl()
  {
    
    DeployModel model = (DeployModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_oc4j_deploy_DeployModel");    

    String urlPath = "/em/faces/as/j2eeApplication/j2eeAppHome";

    // The map gets entries only when the model names a deployed-app target.
    Map param = new HashMap < Object, Object > ();
    boolean properReturnUrlSet = false;

    _targetNameOfDeployedApp = model.getEMTargetForAppDeployed();
    
    if (_targetNameOfDeployedApp != null)
    {
      _targetTypeOfDeployedApp = "j2ee_application";
      param.put("target", _targetNameOfDeployedApp);
      param.put("type", _targetTypeOfDeployedApp);
      param.put("SDK_REFRESH_PAGE", "true");
      
      properReturnUrlSet = true;
    }
    
    if (properReturnUrlSet)
    {
      return URLUtil.getURL(urlPath, param);
    }
    else
    {
    // no deployed app target, no url
    return null;
    }    
  }
  

  /**
   * Empty until doSubmitAppHome runs, then either the computed URL or null.
   */
  public String getReturnURL()
  {
    return _deployedAppPageUrl;
  }

  /**
   * Display names for this bean's own command, read lazily through getCommand.
   */
  public Map<String, String> getStepDisplayName()
  {
    return getStepDisplayName(getCommand());
  }

  /**
   * getCurrentStep is treated as one-based, so 1 maps to STEP1 and 5 to STEP5; a value outside 1
   * to 5 throws ArrayIndexOutOfBoundsException.
   */
  public Step getStep()
  {
    int currentStep = getCurrentStep();
    return Step.values()[currentStep - 1];
  }

  /**
   * Gives a localized wizard title per command and an empty title for a null command; valueOf
   * throws for unknown names, so the default branch only covers constants not listed.
   */
  public String getProcessName()
  {
    String commandName = getCommand();
    if (commandName == null)
    {
      return "";
    }
    DeployCommands command = DeployCommands.valueOf(commandName);
    switch (command) {
      case deploy:
        return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_DEPLOY");

      case undeploy:
         return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_UNDEPLOY");
        
      case redeploy:
         return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_REDEPLOY");

      case update:
         return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_UPDATE");
         
      case register:
         return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_REGISTER");
         
      case unregister:
         return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_UNREGISTER");
         
      default:
        return "";
    }
  }

  /**
   * Undeploy and unregister get the instance from DeployWizardUndeployViewBean.getViewBean;
   * deploy, redeploy, update and register get the select-archive view bean.
   */
  public DeployWizardSelectArchiveViewBean getDeployViewBean()
  {
    String commandName = getCommand();
    DeployCommands command = DeployCommands.valueOf(commandName);

    switch (command) {
      case deploy:
        return DeployWizardSelectArchiveViewBean.getViewBean();
      case undeploy:
        return DeployWizardUndeployViewBean.getViewBean();
      case redeploy:
        return DeployWizardSelectArchiveViewBean.getViewBean();
      case update:
        return DeployWizardSelectArchiveViewBean.getViewBean();
      case register:
        return DeployWizardSelectArchiveViewBean.getViewBean();
      case unregister:
        return DeployWizardUndeployViewBean.getViewBean();
      default:
        return null;
    }
  }

  public String getApplicationId()
  {
    return _applicationId;
  }

  public void setApplicationId(String value)
  {
    this._applicationId = value;
  }

  public String getApplicationType()
  {
    return _applicationType;
  }

  public void setApplicationType(String value)
  {
    this._applicationType = value;
  }

  /**
   * Read from the deploy model on first use and cached in _command; a null result is not cached,
   * so the model is asked again on the next call. setCommand ignores its argument, so this lookup
   * is the only source.
   */
  public String getCommand()
  {
    if (_command != null)
    {
      return _command;
    }
    _command = DeployWizardViewBeanBase.lookupDeployModel().getDeployCommand();
    return _command;
  }

  public void setCommand(String value)
  {
    // the command is always read from the deploy model
  }

  public String getTarget()
  {
    return _targetName;
  }

  /**
   * Besides storing the name, passes it on as the "target" bean parameter; setType does the same
   * for "type".
   */
  public void setTarget(String value)
  {
    _targetName = value;
    //implement to set target into path for every action
    DeployWizardPageUtil.setIpmBeanParem("target", value);
  }

  public String getType()
  {
    return _targetType;
  }

  public void setType(String value)
  {
    _targetType = value;
    //implement to set target type into path for every action
    DeployWizardPageUtil.setIpmBeanParem("type", value);
  }
  
  public String getMenuContext()
  {
    return _menuContext;
  }

  public void setMenuContext(String value)
  {
    _menuContext = value;
  }

  public boolean isAutoCommit()
  {
    return _autoCommit;
  }

  public void setAutoCommit(boolean value)
  {
    _autoCommit = value;
  }

  /**
   * The same values as getTarget and getType, under target-context names.
   */
  public String getTargetContextTargetName()
  {
    return _targetName;
  }

  public String getTargetContextTargetType()
  {
    return _targetType;
  }

  public boolean isReadOnly()
  {
    return _readOnly;
  }

  public void setReadOnly(boolean value)
  {
    _readOnly = value;
  }


  /**
   * Builds a fresh map on each call with every stop set to "Unknown", and a known command then
   * overwrites the stops it uses. Undeploy, register and unregister name only STEP1 and STEP2, so
   * STEP3 to STEP5 stay "Unknown" for them.
   */
  public static Map<String, String> getStepDisplayName(String commandName)
  {
    Map<String, String> result = new HashMap<String, String>();
    result.put(Step.STEP1.toString(), "Unknown");
    result.put(Step.STEP2.toString(), "Unknown");
    result.put(Step.STEP3.toString(), "Unknown");
    result.put(Step.STEP4.toString(), "Unknown");
    result.put(Step.STEP5.toString(), "Unknown");

    if (commandName == null)
    {
      return result;
    }

    // valueOf throws IllegalArgumentException for a name that is not a DeployCommands constant.
    DeployCommands command = DeployCommands.valueOf(commandName);
    
    switch (command) {
      case deploy:
        result.put(Step.STEP1.toString(),
                   DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SELECT_ARCHIVE"));
        result.put(Step.STEP2.toString(),
                   DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SELECT_TARGET"));
        result.put(Step.STEP3.toString(),
                   DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_APP_ATTRI"));
        result.put(Step.STEP4.toString(),
           DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SETTINGS"));
        result.put(Step.STEP5.toString(),
           DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_REVIEW"));
        break;
 
      case undeploy:
        result.put(Step.STEP1.toString(),
                   DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SELECT_APP"));
        result.put(Step.STEP2.toString(),
                   DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_CONFIRM"));
        break;
        
      case redeploy:
        result.put(Step.STEP1.toString(),
                   DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SELECT_APP"));
        result.put(Step.STEP2.toString(),
                   DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SELECT_ARCHIVE"));
        result.put(Step.STEP3.toString(),
                   DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_APP_ATTRI"));
        result.put(Step.STEP4.toString(),
           DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SETTINGS"));
        result.put(Step.STEP5.toString(),
           DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_REVIEW")); 
        break;

      case update:
          result.put(Step.STEP1.toString(),
                     DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SELECT_APP"));
          result.put(Step.STEP2.toString(),
                     DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SELECT_ARCHIVE"));
          result.put(Step.STEP3.toString(),
                     DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_APP_ATTRI"));
          result.put(Step.STEP4.toString(),
             DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SETTINGS"));
          result.put(Step.STEP5.toString(),
             DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_REVIEW"));   
          break;

      case register:
        result.put(Step.STEP1.toString(),
                   DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SELECT_ARCHIVE"));
        result.put(Step.STEP2.toString(),
                   DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_APP_ATTRI"));
        break;

      case unregister:
          result.put(Step.STEP1.toString(),
                     DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_SELECT_APP"));
          result.put(Step.STEP2.toString(),
                     DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_STEP_TITLE_CONFIRM"));
          break;
          
      default:
        break;
    }

    return result;
  }

  /**
   * Builds a fresh map on each call with every stop unskipped, then marks skips per command.
   * Deploy skips STEP2 when the view bean reports a preselected target, redeploy skips STEP2 to
   * STEP4 when the operation is not supported, and update always skips STEP4; other commands skip
   * nothing.
   */
  public Map<String, Boolean> getSkip()
  {
    Map<String, Boolean> result = new HashMap<String, Boolean>();
    String commandName = getCommand();
    result.put(Step.STEP1.toString(), Boolean.FALSE);
    result.put(Step.STEP2.toString(), Boolean.FALSE);
    result.put(Step.STEP3.toString(), Boolean.FALSE);
    result.put(Step.STEP4.toString(), Boolean.FALSE);
    result.put(Step.STEP5.toString(), Boolean.FALSE);
    if (commandName == null)
    {
      return result;
    }
    // The view bean is fetched for every non-null command, including those whose branch never uses
    // it.
    DeployWizardSelectArchiveViewBean vBean = getDeployViewBean();
    DeployCommands command = DeployCommands.valueOf(commandName);
    
    switch (command) {
      case deploy:
        if (vBean.isTargetPreselected())
        {
          result.put(Step.STEP2.toString(), Boolean.TRUE);          
        }
        break;
        
      case redeploy:
        if (!vBean.isOperationSupported())
        {
          result.put(Step.STEP2.toString(), Boolean.TRUE);
          result.put(Step.STEP3.toString(), Boolean.TRUE);
          result.put(Step.STEP4.toString(), Boolean.TRUE);          
        }
        break;
        
     case update:
          result.put(Step.STEP4.toString(), Boolean.TRUE);
          
          
      default:
        break;
    }
    return result;
  }

  
  public String getWindowTitle()
  {
    return super.getWindowTitle();    
  }
}
