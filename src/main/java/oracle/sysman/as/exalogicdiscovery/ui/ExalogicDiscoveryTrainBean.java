/*
 * Drives a two-step wizard that discovers an Exalogic or OPCM system: step 1 collects inputs and
 * step 2 reviews the discovered targets. The constructor resolves the page-flow-scoped
 * ExalogicDiscoveryBean once and keeps it in exaDiscoveryBean. Nearly every validator, listener
 * and getter reads or writes that bean's DiscoveryInput. Train navigation goes through
 * processTrainListener, doNext and doPrev. Leaving step 1, and submitting, starts a
 * ProgressHandler that calls EL methods on the same page-flow bean and uses the pending navigation
 * outcome as its success action. The setters for exalogicAction and discoveryTgtType write into
 * that bean, so they depend on the constructor having resolved it.
 */
package oracle.sysman.as.exalogicdiscovery.ui;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.as.exalogicdiscovery.uimodel.DiscoveryInput;
import oracle.sysman.as.exalogicdiscovery.uimodel.ExalogicDiscoveredTargetInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class ExalogicDiscoveryTrainBean extends AbstractTrainViewBean
{
  
  /**
   * Base name of the bundle the constructor loads for the current locale; every UI string here
   * comes from it, except the hard-coded backup-agent error in changeBackupAgentListener.
   */
  public static final String UI_MSG_BUNDLE =
    "oracle.sysman.as.exalogicdiscovery.uimodel.rsc.ExalogicDiscoveryUiMsg";
  
    
  /**
   * Compared with getCurrentStep(): step 1 gathers discovery inputs, and step 2 reviews the
   * discovered targets before they are saved.
   */
  public static final int DISCOVERY_STEP_DISC_INPUTS = 1;
  public static final int DISCOVERY_STEP_REVIEW = 2;
  
  /**
   * Minimum versions passed to validatePluginRequired when the backup monitoring agent is checked
   * in validateMonandBackAgent.
   */
  private static final String MIN_FMW_PLUGIN_VERSION_FOR_FOXTROT = "12.1.0.6.0";
  private static final String MIN_AGENT_VERSION_FOR_FOXTROT = "12.1.0.4.0";
  
  private Locale locale;
  private ResourceBundle msgBundle;
  
  //keeping the reference in place holder so long this page.
  ExalogicDiscoveryBean exaDiscoveryBean=null;
  
  private String targetName;
  private String targetType;
  /**
   * Starts as "fresh"; "refresh" or "convert" change the train header and make getProcessName seed
   * the model from the page context.
   */
  private String exalogicAction;
  /**
   * When equal to "opcm_system", isOPCMDiscovery is true and the OPCM message keys and target type
   * are used.
   */
  private String discoveryTgtType;
  
  private static final LoggerWrapper s_log =
    LoggerWrapper.getLogger(ExalogicDiscoveryTrainBean.class.getName());
  
  /**
   * Locale and bundle are loaded first because the catch block reads msgBundle to build its
   * message. A failure is logged and shown as a page-level error instead of being thrown, so
   * exaDiscoveryBean stays null if the EL lookup itself fails.
   */
  public ExalogicDiscoveryTrainBean()
  {
    try
    {
      this.locale = EMExecutionContext.getExecutionContext().getLocale();
      this.msgBundle =
          ResourceBundle.getBundle(UI_MSG_BUNDLE, locale); 
      exaDiscoveryBean = getExalogicDiscoveryBean();
      exalogicAction = "fresh";
      setEnablePlusOne(true);
      
    }
    catch (Exception ex)
    {
      s_log.error("Exception raised while initializing wizard. Error is: " +
             ex.getMessage());
      String errorMessage =  
          this.msgBundle.getString("ERROR_LAUNCHING_WIZARD") + ex.toString();
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               errorMessage, errorMessage);
      context.addMessage(null, fMessage);
     
    }
 }
  
  /**
   * Lets the discovery bean undo its step state before the base train moves back;
   * processTrainListener reaches this when the user leaves step 2 from the train.
   */
  @Override
  public String doPrev()
  {
    exaDiscoveryBean.doPrevious();    
    return super.doPrev();
  }
   
  /**
   * Header key chosen only by the OPCM flag, independent of exalogicAction.
   */
  public String getLaunchingPageName()
  {   
    String header = isOPCMDiscovery() ? this.msgBundle.getString("OPCM_DISCOVERY_HEADER") :  this.msgBundle.getString("DISCOVERY_HEADER");
    return header;
  }
  
  /**
   * Picks the train header from exalogicAction (compared ignoring case) and the OPCM flag; for
   * example, "Refresh" with discoveryTgtType "opcm_system" yields
   * OPCM_REFRESH_DISCOVERY_TRAIN_HEADER. For refresh or convert it also reads the target name and
   * type from the EM page context and calls setExalogicMode. Errors become page messages, and the
   * header is returned anyway.
   */
  public String getProcessName()
  {
    String procName=null;
    
    if((null != this.exalogicAction) && (this.exalogicAction.equalsIgnoreCase("refresh") || this.exalogicAction.equalsIgnoreCase("convert") ))
    {
      if(this.exalogicAction.equalsIgnoreCase("refresh"))
      {
         procName = isOPCMDiscovery() ? this.msgBundle.getString("OPCM_REFRESH_DISCOVERY_TRAIN_HEADER") : this.msgBundle.getString("REFRESH_DISCOVERY_TRAIN_HEADER");
      }
      else
      {
           procName = isOPCMDiscovery() ? this.msgBundle.getString("OPCM_CONVERT_EXALOGIC_GENERIC") : this.msgBundle.getString("CONVERT_EXALOGIC_GENERIC");
      }  
      
      this.targetName = getTargetName();
      this.targetType = getTargetType();
      try
      {
        // Runs setExalogicMode only while DiscoveryInput has no name. Repeated renders of this
        // getter therefore seed the model once. After validateExalogicName stores a name, it no
        // longer runs.
        if(exaDiscoveryBean.getDiscInput().getName() == null)
          exaDiscoveryBean.setExalogicMode(this.targetName, this.targetType,this.exalogicAction);
      }
      catch (Exception ex)
      {
        s_log.error("Exception raised in doSubmit Error is: " +
                    ex.getMessage());
        String errorMessage =  null;
        if(exalogicAction.equalsIgnoreCase("refresh"))
        {
          errorMessage = this.msgBundle.getString("REFRESH_SYSTEM_EXCEPTION") + ex.toString();
        }
        else
        {
          errorMessage = this.msgBundle.getString("CONVERT_SYSTEM_EXCEPTION") + ex.toString();
        }
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage fMessage =
          new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
        context.addMessage(null, fMessage);
      }
  }
    else
    {
     procName = isOPCMDiscovery() ?  this.msgBundle.getString("OPCM_DISCOVERY_TRAIN_HEADER") :this.msgBundle.getString("EXALOGIC_DISCOVERY_TRAIN_HEADER");
    }
    return procName;
  }
  
  public Object getResult()
  {
    return null;
  }
   
  /**
   * Name of the target in the current EM page context; used as the system being refreshed or
   * converted.
   */
  public String getTargetName()
  {
      ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();
      return pageContext.getName();
  }
   
  public String getTargetType()
  {
    
      ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();
      return pageContext.getType();
    
  }
  
  /**
   * Exact, case-sensitive match on "opcm_system"; a null type gives false.
   */
  public boolean isOPCMDiscovery(){
    return (getDiscoveryTgtType() != null && getDiscoveryTgtType().equals("opcm_system")) ? true: false;
  }
  /**
   * {@link AbstractTrainViewBean} callback method when the Cancel action on the Train is invoked.
   * @param actionEvent
   */
  public void processCancel(ActionEvent actionEvent)
  {
  }

  /**
   * {@link AbstractTrainViewBean} callback method when the Finish action on the Train is invoked.
   * @param actionEvent
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    
  }
  
  /**
   * JSF validator for the monitoring agent. The step bean returns the agent's TargetInstance, and
   * its EMD URL becomes the agent URL. A failure message is split on "/" into summary and detail;
   * for example, "No agent/Check name" gives the summary "No agent" and the detail "Check name".
   * The ValidatorException marks the field invalid, so the model value is not updated.
   */
  public void validateAgent(FacesContext facesContext,
                            UIComponent uiComponent, 
                            Object value){
    
       try 
       {
         TargetInstance lInstance = exaDiscoveryBean.getDiscStep1().validateAgent(value, this.msgBundle);         
         exaDiscoveryBean.getDiscInput().setAgentURL(lInstance.getEmdUrl());
       }
       catch (Exception e) 
       {
         s_log.error("Agent Validation Error",e);
         FacesMessage message = new FacesMessage();         
         String[] me = null ;
         me = e.getMessage().split("/");
         message.setSummary(me[0]);
         message.setDetail(me[1]);
         message.setSeverity(FacesMessage.SEVERITY_WARN);
         throw new ValidatorException(message);
       }
  }
  
  /**
   * Validates the backup agent; a null or empty value passes with no check. Existence is checked
   * first, and a failure there rejects the field with a ValidatorException. The plugin-version
   * check only adds a page-level error without rejecting the field, and in that case the backup
   * agent URL is not stored.
   */
  public void validateMonandBackAgent(FacesContext facesContext,
                            UIComponent uiComponent, 
                            Object value){
    if (value == null || value.toString().isEmpty())
    { 
      
    } else {
    
    TargetInstance lInstance = null;
     try {
       lInstance =  exaDiscoveryBean.getDiscStep1().validateAgent(value, this.msgBundle);
     }
     catch (Exception e) {       
       s_log.error("Agent Validation Error",e);
       FacesMessage message = new FacesMessage();
       String[] me = null ;
       me = e.getMessage().split("/");
       message.setSummary(me[0]);
       message.setDetail(me[1]);
       message.setSeverity(FacesMessage.SEVERITY_WARN);
       throw new ValidatorException(message);
     }
    
    try {      
        // The value is cast to String and trimmed before the version check; the slave URL is set
        // only if this call does not throw.
        exaDiscoveryBean.getDiscStep1().validatePluginRequired(((String)value).trim(),                                                    msgBundle,MIN_AGENT_VERSION_FOR_FOXTROT,MIN_FMW_PLUGIN_VERSION_FOR_FOXTROT);
        exaDiscoveryBean.getDiscInput().setSlaveAgentUrl(lInstance.getEmdUrl());
    }
    catch (Exception e) {
      s_log.debug("Agent Validation Error",e);
      FacesMessage message = new FacesMessage();
      FacesContext context = FacesContext.getCurrentInstance();
      message.setDetail(e.getMessage());      
      message.setSeverity(FacesMessage.SEVERITY_ERROR);
      context.addMessage(null, message);
    }
    }
  }
  
  
  
  
  /**
   * Enables the three Cisco credential inputs when the new value is true and disables them when it
   * is false. They are then added as partial targets so they re-render in the same request.
   * Components are found by their "emT:" client ids, so renaming them in the page requires
   * changing these lookups.
   */
  public void toggleCiscoInput(ValueChangeEvent vce){
    
   RichInputText username =
     (RichInputText)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:cisco_username");
    RichInputText pwd =
      (RichInputText)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:cisco_pwd");
    RichInputText privPwd =
      (RichInputText)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:cisco_privpwd");
     if (vce.getNewValue().equals(Boolean.FALSE))
     {
       
       username.setDisabled(Boolean.TRUE);
       pwd.setDisabled(Boolean.TRUE);
       privPwd.setDisabled(Boolean.TRUE);
     }
     else{    
         username.setDisabled(Boolean.FALSE);
         pwd.setDisabled(Boolean.FALSE);
         privPwd.setDisabled(Boolean.FALSE);
     }
    
    AdfUtil.addPartialTarget(username);
    AdfUtil.addPartialTarget(pwd);
    AdfUtil.addPartialTarget(privPwd);
    
  }
  
  
  
  
  /**
   * Validates the system name under type "opcm_system" or "exalogic_system", according to
   * isOPCMDiscovery, and stores the name returned by the step bean. On failure, only the part
   * before the first "/" is shown, as the summary, and the detail is left blank.
   */
  public void validateExalogicName(FacesContext facesContext,
                            UIComponent uiComponent, 
                            Object value){
    
     try {
       
       String type = isOPCMDiscovery() ? "opcm_system" :"exalogic_system";
       String name = exaDiscoveryBean.getDiscStep1().validateExalogicName(value,type, msgBundle);      
       exaDiscoveryBean.getDiscInput().setName(name);
     }
     catch (Exception e) {       
       s_log.error("Exalogic Name Validation Error",e);
       FacesMessage message = new FacesMessage();
       String[] me = null ;
       me = e.getMessage().split("/");
       message.setSummary(me[0]);
       message.setDetail("");
       message.setSeverity(FacesMessage.SEVERITY_WARN);
       throw new ValidatorException(message);
     }
  }
  

  /**
   * Maps train clicks onto this class's own navigation. From step 1, doNext launches discovery and
   * returns null, so the train is stopped; the progress dialog's success action performs the move
   * later. From step 2, the result of doPrev decides whether to stop. For other steps the train is
   * not stopped. The base listener runs in every case.
   */
  @Override
  public void processTrainListener(boolean componentValidationInvoked)
  {
    int currentStep = getCurrentStep();
    String returnStr = "validate";
    switch (currentStep)
    {
      
      case DISCOVERY_STEP_DISC_INPUTS :
        if (doNext()== null) 
            returnStr = null;
        
      break;
        
      case DISCOVERY_STEP_REVIEW :
        if (doPrev()== null) 
            returnStr = null;
      break;

      default :
      break;
    }
    
    if (returnStr != null)
      setStopTrain(false);
    else
       setStopTrain(true);
    super.processTrainListener(componentValidationInvoked);
  }
  
  /**
   * On step 1, the discovery type is evaluated for fresh discovery but not for rediscovery, which
   * keeps the mode set earlier. The base next outcome is obtained now and handed to launchProgress
   * as the success action. Returning null keeps the page in place while discovery runs.
   */
  @Override
  public String doNext()
  {
    if(getCurrentStep() == DISCOVERY_STEP_DISC_INPUTS){
      if(!exaDiscoveryBean.getDiscInput().isReDiscovery())
        exaDiscoveryBean.evaluateDiscoveryType();
      launchProgress(super.doNext());
      return null;
    }     
    else
    {
      return super.doNext(); 
    }
  }
 
  /**
   * Configures a ProgressHandler whose method expressions target the same pageFlowScope bean. On
   * step 1 it calls refreshExalogicTarget or discoverExalogicTarget depending on the rediscovery
   * flag. On step 2 it calls addTargets, leaving the dialog open when the next stop is VI
   * discovery. On other steps no method is set. The action argument becomes the success outcome,
   * and the method returns null.
   */
  public String launchProgress(String action)
  {
    ProgressHandler ph = new ProgressHandler();    
    if(getCurrentStep() == DISCOVERY_STEP_DISC_INPUTS){
     
      if(exaDiscoveryBean.getDiscInput().isReDiscovery()){
        ph.setMethod(
                     "#{pageFlowScope.as_exalogic_discovery.refreshExalogicTarget}");
        ph.setTaskName(this.msgBundle.getString("DISCOVERING_TARGETS"));        
      }
      else{
        ph.setMethod(
                     "#{pageFlowScope.as_exalogic_discovery.discoverExalogicTarget}");
        ph.setTaskName(this.msgBundle.getString("DISCOVERING_TARGETS"));
      }
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    } else if (getCurrentStep() == DISCOVERY_STEP_REVIEW){
      ph.setMethod(
                "#{pageFlowScope.as_exalogic_discovery.addTargets}");
      ph.setTaskName(this.msgBundle.getString("SAVING_TARGETS"));
      if(exaDiscoveryBean.getDiscInput().isNavigateToVIDiscovery())
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);
      else
      {
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
      }
    }
    
    ph.setSuccessAction(action);   
    ph.launchProgress();
    return null;
  }
  
  /**
   * Evaluates "#{pageFlowScope.as_exalogic_discovery}" on each call. It is the same bean the
   * progress methods run on, so the results of discovery land in the object this class reads.
   */
  public ExalogicDiscoveryBean getExalogicDiscoveryBean()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory =
      fc.getApplication().getExpressionFactory();
    ExalogicDiscoveryBean exaDiscoveryBean =
      (ExalogicDiscoveryBean)elFactory.createValueExpression(elctx,
                                                             "#{pageFlowScope.as_exalogic_discovery}",
                                                             ExalogicDiscoveryBean.class).getValue(elctx);
    return exaDiscoveryBean;
  }
  
  /**
   * Stores a non-empty backup agent name only when it differs from the monitoring agent's display
   * name. A match is thrown inside the block so it reaches the catch, which adds a page-level
   * error and leaves the stored backup name unchanged. Any other exception in the block shows the
   * same text. The target tree is refreshed only when no exception occurs.
   */
  public void changeBackupAgentListener(ValueChangeEvent vce){
    String oldValue = (String)vce.getOldValue();
    String newValue = (String)vce.getNewValue();
    try 
    {
      if(newValue!=null && newValue.length() > 0)
      {
        if (newValue.equals(exaDiscoveryBean.getDiscInput().getAgentDisplayName()))
        {
          throw new Exception("Monitoring agent and Backup Monitoring agent cannot be same.");
        }
        else {
          exaDiscoveryBean.getDiscInput().setSlaveAgentDisplayName(newValue);
        }       
      }
      
     
      AdfUtil.addPartialTarget("emT:xaTree");
    }
    catch (Exception e)
    {
      s_log.error("Agent Validation Error",e);
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage message = new FacesMessage();
      message.setSummary("Monitoring agent and Backup Monitoring agent cannot be same. Please select an agent different from Monitoring agent");
      message.setDetail("Monitoring agent and Backup Monitoring agent cannot be same. Please select an agent different from Monitoring agent");
      message.setSeverity(FacesMessage.SEVERITY_ERROR);
      context.addMessage(null, message);
    }
    
  }
  
  
  /**
   * Maps the system type to discoverBy, deploymentType and SI flag: Echo gives
   * opscenter/virtual/false, Physical gives exaware/physical/true, Platinum gives
   * id/physical/false, and any other value, null included, gives exaware/virtual/true. The raw
   * value is then stored as the type, and the switcher re-renders.
   */
  public void changeTypeListener(ValueChangeEvent vce){
    String newValue  = (String) vce.getNewValue();
    
    if ("Echo".equals(newValue))
    {
      exaDiscoveryBean.getDiscInput().setDiscoverBy("opscenter");
      exaDiscoveryBean.getDiscInput().setDeploymentType("virtual");
      exaDiscoveryBean.getDiscInput().setSIBasedSystem(false);
    }
    else if ("Physical".equals(newValue))
    {
      exaDiscoveryBean.getDiscInput().setDiscoverBy("exaware");
      exaDiscoveryBean.getDiscInput().setDeploymentType("physical");
      exaDiscoveryBean.getDiscInput().setSIBasedSystem(true);
    }
    else if ("Platinum".equals(newValue))
    {
      exaDiscoveryBean.getDiscInput().setDiscoverBy("id");
      exaDiscoveryBean.getDiscInput().setDeploymentType("physical");
      exaDiscoveryBean.getDiscInput().setSIBasedSystem(false);
    }
    else
    {
      exaDiscoveryBean.getDiscInput().setDiscoverBy("exaware");
      exaDiscoveryBean.getDiscInput().setDeploymentType("virtual");
      exaDiscoveryBean.getDiscInput().setSIBasedSystem(true);
    }
    
    exaDiscoveryBean.getDiscInput().setExalogicType((String)vce.getNewValue());
    
    AdfUtil.addPartialTarget("emT:switcher1");
    
  }
  
  /**
   * Builds an HTML fragment with one list item per missing component. Each item is formatted with
   * the plugin deployment link as argument {0}. The ZFS condition is written inline but matches
   * isZFSNotFound. For example, opscenter discovery on an SI-based system without VT produces only
   * the VT item.
   */
  public String getDiscWarnMsg()
  {
    String htmlStartTag = "<html><body>";
    String htmlEndTag    = "</body></html>";
    StringBuilder retu = new StringBuilder("");
    retu = retu.append(htmlStartTag);
    
    if (isVtNotFound())
        retu.append("<li>" + MessageFormat.format(msgBundle.getString("VT_NOT_FOUND_MSG"),getPluginDeploymentURL(this.msgBundle)) + "</li>");
    
    if (isViNotFound())
        retu.append("<li>" + MessageFormat.format(msgBundle.getString("VI_NOT_FOUND_MSG"),getPluginDeploymentURL(this.msgBundle))+ "</li>");
    
    if (!exaDiscoveryBean.getDiscInput().isSIBasedSystem() && !exaDiscoveryBean.getDiscInput().isZfsFound())
              retu = retu.append("<li>" + MessageFormat.format(msgBundle.getString("SUN_ZFS_DISPLAY_MSG"),getPluginDeploymentURL(this.msgBundle))+ "</li>");
    
    return retu.toString() + htmlEndTag;
  }
  
  /**
   * Builds an anchor to the plugin deployment page under the Faces servlet path, with its text
   * taken from PLUGIN_SELF_UPDATE. It needs a current FacesContext, and request.getSession()
   * creates a session if none exists.
   */
  public static String getPluginDeploymentURL(ResourceBundle bundle)
  {
    FacesContext fContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
    ServletContext servletContext = request.getSession().getServletContext();
    String consolePath = EMServletUtil.getFacesServletPath(servletContext) + "/core-pla-pluginDeployment";
    String pluginUpdatePage = bundle.getString("PLUGIN_SELF_UPDATE");
    String anchor = "<a href="+consolePath+">" + pluginUpdatePage + "</a>";
    return anchor;
  }
  
  /**
   * Returns the tip for "direct" or "opscenter" discovery and an empty string for any other type;
   * exceptions are logged at debug level only.
   */
  public String getDiscoveredTargetsDisplayMsg(){
    try {
      String discType = exaDiscoveryBean.getDiscInput().getDiscoveryType();
      if("direct".equals(discType))
        return msgBundle.getString("TARGET_DISCOVERY_TIP_NOOC") ;
      else if ("opscenter".equals(discType))
        return msgBundle.getString("TARGET_DISCOVERY_TIP") ;
      else
        return "" ; 
    } 
    catch (Exception e) {
      s_log.debug("Exception at getDiscoveredTargetsDisplayMsg ",e);
    }
    return "";
  }
  
  /**
   * Pushes both agents' names and URLs to populateAgentToFactory before reading the discovered
   * targets, so the tree reflects the agents chosen in step 1. Tree children are read from each
   * node's "childTargets" property. On any failure the error is logged and null is returned.
   */
  public TreeModel getTargetsData()
  {
    String lErrMessage = null;    
    ChildPropertyTreeModel model = null;
    DiscoveryInput discInput = null;
    try
    {
      lErrMessage = "Constructing Tree";
      discInput = exaDiscoveryBean.getDiscInput();
      exaDiscoveryBean.populateAgentToFactory(discInput.getAgentDisplayName(), discInput.getSlaveAgentDisplayName(), discInput.getAgentURL(), discInput.getSlaveAgentUrl());
      ExalogicDiscoveredTargetInfo lList = exaDiscoveryBean.getDiscoveredTargetInfo();
      model = new ChildPropertyTreeModel(lList, "childTargets");
    }
    catch (Exception e)
    {
      s_log.error(lErrMessage, e);
      
    }
    return model;
  }
  
  /**
   * Starts the save step's progress with "finish" as the success outcome, and returns null so the
   * page waits for it.
   */
  public String doSubmit(){
     launchProgress("finish");  
     return null;
  }
  
  /**
   * Passes DiscoveryInput's getNimbulaMap to the next page under the key "inputParams" of the
   * inter-page message bean.
   */
  public void addParams(){
    InterPageMessageBean sdkipmbean = InterPageMessageBean.getCurrentInstance();
    sdkipmbean.getParams().put("inputParams", exaDiscoveryBean.getDiscInput().getNimbulaMap());
  }

  /**
   * Returns false when the bean or input is missing, or when discoverBy is "id" in any case (the
   * Platinum type). Otherwise it is true if any of the three checks behind getDiscWarnMsg finds
   * something missing.
   */
  public boolean isDiscWarnReq()
  {
    if (exaDiscoveryBean != null && exaDiscoveryBean.getDiscInput() != null
        && !exaDiscoveryBean.getDiscInput().getDiscoverBy().equalsIgnoreCase("id"))
      return isZFSNotFound() || isVtNotFound() || isViNotFound();
    
    return false;
  }

  private boolean isZFSNotFound()
  {
    return !exaDiscoveryBean.getDiscInput().isSIBasedSystem() && !exaDiscoveryBean.getDiscInput().isZfsFound();
  }

  private boolean isVtNotFound()
  {
    return "opscenter".equals(exaDiscoveryBean.getDiscInput().getDiscoveryType()) && !exaDiscoveryBean.getDiscInput().isVtFound();
  }

  /**
   * True when the VI plugin is missing and the deployment is either virtual with exaware
   * discovery, or hybrid with any discoverBy.
   */
  private boolean isViNotFound()
  {
    return (("virtual".equals(exaDiscoveryBean.getDiscInput().getDeploymentType()) && "exaware".equals(exaDiscoveryBean.getDiscInput().getDiscoverBy())) || "hybrid".equals(exaDiscoveryBean.getDiscInput().getDeploymentType())) && !exaDiscoveryBean.getDiscInput().isViPluginFound();
  }
  /**
   * A null argument keeps the current action, which starts as "fresh". The rediscovery flag is
   * then derived with a case-sensitive match on "refresh", and doNext and launchProgress read that
   * flag.
   */
  public void setExalogicAction(String exalogicAction)
  {
    if(null != exalogicAction)
      this.exalogicAction = exalogicAction;
    if(this.exalogicAction.equals("refresh"))
    {
     exaDiscoveryBean.getDiscInput().setReDiscovery(true); 
    }
    else
    {
      exaDiscoveryBean.getDiscInput().setReDiscovery(false);
    }
  }

  public String getExalogicAction()
  {
    return exalogicAction;
  }

  /**
   * Stores the type, and for "opcm_system" also runs initOpcmDiscovery on the discovery bean each
   * time it is set.
   */
  public void setDiscoveryTgtType(String discoveryTgtType)
  {
    this.discoveryTgtType = discoveryTgtType;
    if(discoveryTgtType != null && discoveryTgtType.equals("opcm_system"))
      exaDiscoveryBean.initOpcmDiscovery();
  }

  public String getDiscoveryTgtType()
  {
    return discoveryTgtType;
  }
  
}
