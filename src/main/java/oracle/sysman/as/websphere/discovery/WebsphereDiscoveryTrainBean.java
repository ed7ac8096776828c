package oracle.sysman.as.websphere.discovery;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

/**
  * Train Bean class, for Websphere Domain
  */
public class WebsphereDiscoveryTrainBean extends AbstractTrainViewBean
{
  private Locale locale;
  private ResourceBundle msgBundle;
  public static final String UI_MSG_BUNDLE =
    "oracle.sysman.as.websphere.ui.AsWebsphereUiMsg";
  public static final String HEADER_MSG_ID = "DISCOVERY_HEADER";
  
  
  // Steps of websphere
  public static final int DISCOVERY_STEP_DISC_INPUTS = 1;
  /**
   * The step numbers must match the train's stop order; launchProgress picks the bean method by
   * these values.
   */
  public static final int DISCOVERY_SELECT_SERVER = 2;
  public static final int DISCOVERY_ADD_TARGET = 3;
  
  /**
   * Minimum versions handed to agent validation; an agent or plug-in below them is rejected.
   */
  private static final String MIN_FMW_PLUGIN_VERSION = "12.1.0.3.0";
  private static final String MIN_AGENT_VERSION = "12.1.0.2.0";
  
  private static final LoggerWrapper s_log =
    LoggerWrapper.getLogger(WebsphereDiscoveryTrainBean.class.getName());
  
  WebsphereDiscoveryBean wasDiscoveryBean = null;
  
  /**
  * Initializes the message bundle and the discovery bean for the train
  */
  public WebsphereDiscoveryTrainBean()
  {
    super();
    try
    {
      locale = EMExecutionContext.getExecutionContext().getLocale();
      msgBundle = ResourceBundle.getBundle(WebsphereDiscoveryTrainBean.UI_MSG_BUNDLE, locale);      
      // Resolves the same page-flow bean that the progress method expressions call, so validation
      // writes into the inputs those methods read.
      wasDiscoveryBean = getWebsphereDiscoveryBean();    
      setEnablePlusOne(true);
    }
    catch(Exception ex)
    {
      s_log.error("Exception raised while initializing wizard. Error is: " + ex.getMessage());
      String errorMessage = msgBundle.getString("Error occurred in launching wizard. Please check the error logs for details.");
      errorMessage += ex.toString();
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage fMessage= new FacesMessage(FacesMessage.SEVERITY_ERROR,errorMessage,errorMessage);   
      context.addMessage(null,fMessage);
    }
    
    
  }
  /**
   * This should return the result you expect from the train. This train
   * has no result.
   * 
   * @return result
   */
  public Object getResult()
  {
    return null;
  }
  
  /**
   * This should return back the process name to be used in the framework
   * 
   */
  public String getProcessName()
  {
    String procName = msgBundle.getString(HEADER_MSG_ID);
    return procName;
  }
  
  /**
   * Nothing to do on cancel.
   * 
   * @param actionEvent
   */
  public void processCancel(ActionEvent actionEvent)
  {
  }
  
  /**
   * Nothing to do on submit.
   * 
   * @param actionEvent
   */
  public void processSubmit(ActionEvent actionEvent)
  {
   
  }
  /**
  * This should return back the launching page to be used in the framework
  *
  */
  public String getLaunchingPageName()
  {
    
    String header = msgBundle.getString(HEADER_MSG_ID);
    return header;
  }
  
  private WebsphereDiscoveryBean getWebsphereDiscoveryBean()
  {

    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    WebsphereDiscoveryBean wasDiscoveryBean =  (WebsphereDiscoveryBean)elFactory
        .createValueExpression(elctx, "#{pageFlowScope.as_websphere_discovery}", WebsphereDiscoveryBean.class).getValue(elctx);
    return wasDiscoveryBean;


  }
  
  /**
   *  Trigger listener that performs validation and page-specific actions prior
   *  to going any deeper into the train UI processing. 
   *  Typically, {@link super.processTrainListener} is invoked to do 
   *  default framework preparation. 
   */
  @Override
  public void processTrainListener(boolean componentValidationInvoked) 
  {
    
    // doNext returns null on steps 1 and 2. The train is then stopped here and moves on only
    // through the progress dialog's success action.
    String returnStr = doNext();
    if(returnStr != null)
    {
      setStopTrain(false);
    }
    else
    {
      setStopTrain(true);
    }
    super.processTrainListener(componentValidationInvoked);
  
   
  }
  
  
  /**
  * Determines next action to perform when "Next" button is pressed. On the
  * first two steps the progress dialog for the step is launched and null is
  * returned.
  *
  * @return
  */
@Override
  public String doNext()
  {
    
    
    if(getCurrentStep() == DISCOVERY_STEP_DISC_INPUTS)
    { 
      // The outcome of the normal step advance becomes the dialog's success action. Navigation
      // happens only after the step's work completes.
      launchProgress(super.doNext());
      return null;
    }
    else if(getCurrentStep() == DISCOVERY_SELECT_SERVER)
    {      
      launchProgress(super.doNext());
      return null;
    }
    else
    {
      return super.doNext();
    }
    
  }
  /**
  * Performs the final work leading to a submit by launching the progress
  * dialog for the current step.
  *
  * @return
  */
  @Override
   public String doSubmit()
  {
    // Submit works the same way: step 3 runs in the dialog and navigation waits for it to finish.
    launchProgress(super.doSubmit());
    return null;
  }

  
  public String launchProgress(String action)
  {
    //Choose the method to run for the current step
    ProgressHandler ph = new ProgressHandler();
    // For a step outside 1–3 no method or task name is set.
    if(getCurrentStep() == DISCOVERY_STEP_DISC_INPUTS)
    {      
      ph.setMethod("#{pageFlowScope.as_websphere_discovery.discoverWebsphereTarget}");
      ph.setTaskName(msgBundle.getString("DISCOVERING_TARGETS"));   
    }
    else if(getCurrentStep() == DISCOVERY_SELECT_SERVER )
    {
      ph.setMethod("#{pageFlowScope.as_websphere_discovery.verifySelection}");
      ph.setTaskName(msgBundle.getString("SELECT_TARGETS"));
    }
    else if(getCurrentStep() == DISCOVERY_ADD_TARGET)
    {
      ph.setMethod("#{pageFlowScope.as_websphere_discovery.addTarget}");
      ph.setTaskName(msgBundle.getString("ADD_TARGETS"));
    }
    // The dialog closes by itself on completion, then follows the success action.
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.setSuccessAction(action);
    ph.launchProgress();
    return null;
  }
  
public void validateAgent(FacesContext facesContext, UIComponent uiComponent,
                            Object value)
  {
    
   try
    {
      // On success the agent's URL is stored in the shared inputs for the later steps.
      TargetInstance lInstance = wasDiscoveryBean.getDiscStep1().validateAgent(value,msgBundle,MIN_AGENT_VERSION,MIN_FMW_PLUGIN_VERSION); 
      wasDiscoveryBean.getDiscInput().setAgentURL(lInstance.getEmdUrl());
    }
    catch(Exception e)
    {
      s_log.error("Agent Validation Error", e);
      FacesMessage message = new FacesMessage();
      String[] me = null;
      // The exception message is expected in the form "summary/detail". Text before the first
      // slash becomes the summary and the next part the detail.
      me = e.getMessage().split("/");
      message.setSummary(me[0]);
      message.setDetail(me[1]);
      message.setSeverity(FacesMessage.SEVERITY_WARN);
      throw new ValidatorException(message);
    }
  }  
}
