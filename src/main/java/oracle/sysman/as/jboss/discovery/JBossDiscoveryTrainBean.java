/*
 * Drives the three-step JBoss discovery train and ties it to the page-flow-scoped discovery bean.
 * On steps 1 and 2, doNext does not advance the train itself: it opens a progress dialog that runs
 * the matching discovery-bean method and uses the train's own navigation outcome as the success
 * action. doSubmit does the same for the current step. The constructor resolves the discovery bean
 * once through EL, and validateAgent uses it to check the chosen agent and store the agent's URL,
 * turning any failure into a validation warning.
 */
package oracle.sysman.as.jboss.discovery;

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

public class JBossDiscoveryTrainBean  extends AbstractTrainViewBean{
    
    private Locale locale;
    private ResourceBundle msgBundle;
    public static final String UI_MSG_BUNDLE =  "oracle.sysman.as.jboss.uimodel.rsc.JBossMsg";
    public static final String HEADER_MSG_ID = "DISCOVERY_HEADER";
    /**
     * Step numbers are compared with getCurrentStep() to pick the progress task and decide how
     * doNext behaves.
     */
    public static final int DISCOVERY_STEP_DISC_INPUTS = 1;
    public static final int DISCOVERY_SELECT_SERVER = 2;
    
    public static final int DISCOVERY_ADD_TARGET = 3;
    /**
     * Minimum plugin and agent versions, passed unchanged to the step 1 agent validation.
     */
    private static final String MIN_FMW_PLUGIN_VERSION = "13.1.1.0.0";
    private static final String MIN_AGENT_VERSION = "13.1.1.0.0";

    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(JBossDiscoveryTrainBean.class.getName());
    /**
     * validateAgent reads this field. If it is null, the resulting exception is reported as a
     * validation warning like any other failure.
     */
    JBossDiscoveryBean jbossDiscoveryBean = null;

    /**
     * On failure, msgBundle may still be null if the bundle lookup itself failed. The handler
     * then falls back to the literal message text.
     */
    public JBossDiscoveryTrainBean() {
        try {            
           locale = EMExecutionContext.getExecutionContext().getLocale();
           msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
           // The lookup needs a current FacesContext and a bean under
           // pageFlowScope.as_jboss_discovery.
           jbossDiscoveryBean = getJBossDiscoveryBean();
           setEnablePlusOne(true);
        }
        catch (Exception ex) {
          s_log.error("Exception raised while initializing wizard. Error is: "+ex.getMessage());
          String launchError = "Error occurred in launching wizard. Please check the error logs for details.";
          // The English text itself serves as the bundle key, and ex.toString() is appended with
          // no separator.
          String errorMessage = (msgBundle != null && msgBundle.containsKey(launchError) ? msgBundle.getString(launchError) : launchError) +
              ex.toString();
          FacesContext context = FacesContext.getCurrentInstance();
          FacesMessage fMessage = null;
          fMessage =
              new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage,
                               errorMessage);
          context.addMessage(null, fMessage);
      } 
    }
    
  public Object getResult() {
     return null;
  }

  public String getProcessName() {
      String procName = msgBundle.getString(HEADER_MSG_ID);
      return procName;
  }


  public void processCancel(ActionEvent actionEvent) {
       
  }

  public void processSubmit(ActionEvent actionEvent) {
       
  }

  public String getLaunchingPageName() {
      String header = msgBundle.getString(HEADER_MSG_ID);
      return header;
  }
    
    private JBossDiscoveryBean getJBossDiscoveryBean() {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = 
        fc.getApplication().getExpressionFactory();
        // Returns the same page-flow-scoped instance that the method expressions in launchProgress
        // call into.
        JBossDiscoveryBean jbossDiscoveryBean = (JBossDiscoveryBean)elFactory.createValueExpression(elctx, "#{pageFlowScope.as_jboss_discovery}", 
            JBossDiscoveryBean.class).getValue(elctx);
        return jbossDiscoveryBean;
    }
    
    @Override
    public void processTrainListener(boolean componentValidationInvoked) {
            // On steps 1 and 2 doNext returns null, so the train is stopped and moves only through
            // the dialog's success action. A non-null outcome from later steps lets the train
            // proceed.
            String returnStr = doNext();
             if (returnStr != null)
                setStopTrain(false);
             else
                 setStopTrain(true);
            super.processTrainListener(componentValidationInvoked); 
    }
    
    @Override
    public String doNext() {
        if (getCurrentStep() == DISCOVERY_STEP_DISC_INPUTS) {
            // super.doNext() is called here only for its outcome string, which becomes the
            // dialog's success action.
            launchProgress(super.doNext());
            return null;
        } else if (getCurrentStep() == DISCOVERY_SELECT_SERVER) {
            launchProgress(super.doNext());
            return null;
        } else
            return super.doNext();
    }

    @Override
    public String doSubmit() {
        // The dialog runs the current step's method, and the submit outcome becomes its success
        // action.
        launchProgress(super.doSubmit());
        return null;
    }
    
    public String launchProgress(String action) {
        ProgressHandler ph = new ProgressHandler();
        //Pick the backing method and task name for the current step
        if (getCurrentStep() == DISCOVERY_STEP_DISC_INPUTS) {
            ph.setMethod("#{pageFlowScope.as_jboss_discovery.discoverJBossTarget}");
            ph.setTaskName(msgBundle.getString("DISCOVERING_TARGETS"));
        } else if (getCurrentStep() == DISCOVERY_SELECT_SERVER) {
            ph.setMethod("#{pageFlowScope.as_jboss_discovery.verifySelection}");
            ph.setTaskName(msgBundle.getString("SELECT_TARGETS"));
        } else if (getCurrentStep() == DISCOVERY_ADD_TARGET) {
            ph.setMethod("#{pageFlowScope.as_jboss_discovery.addTarget}");
            ph.setTaskName(msgBundle.getString("ADD_TARGETS"));
        }
        
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.setSuccessAction(action);
        //Launch the dialog
        ph.launchProgress();
        return null;
    }
 
    /**
     * Agent Validation after Version Check
     * @param facesContext
     * @param uiComponent
     * @param value
     */
    public void validateAgent(FacesContext facesContext, UIComponent uiComponent, Object value) {
      
      try{
          String version = jbossDiscoveryBean.getDiscInput().getJbossVersion();       
          // The returned instance supplies the agent URL stored in the input; any exception skips
          // that assignment.
          TargetInstance lInstance = jbossDiscoveryBean.getDiscStep1().validateAgent(value,version,msgBundle,MIN_FMW_PLUGIN_VERSION,MIN_AGENT_VERSION);
          jbossDiscoveryBean.getDiscInput().setAgentURL(lInstance.getEmdUrl());
          
      } catch (Exception e) {
          s_log.error("Agent Validation Error", e);
          FacesMessage message = new FacesMessage();
          // The error message carries summary and detail separated by '/'
          String[] me=null;
          // A message without '/' uses the whole text for both. For example,
          // "Bad agent/Too old" gives summary "Bad agent" and detail "Too old".
          String errText = e.getMessage() != null ? e.getMessage() : e.toString();
          // Only the first two pieces are used, so "A/B/C" gives summary "A" and detail "B". "/"
          // splits into no pieces, so both summary and detail fall back to "/".
          me=errText.split("/");
          message.setSummary(me.length > 0 ? me[0] : errText);
          message.setDetail(me.length > 1 ? me[1] : (me.length > 0 ? me[0] : errText));
          message.setSeverity(FacesMessage.SEVERITY_WARN);
          // Throwing ValidatorException rejects the submitted agent value and attaches the warning
          // message.
          throw new ValidatorException(message);
      }
    }

}
