/*
 * Backs a six-step discovery wizard built on the train view bean, choosing per step whether Next
 * navigates at once or first runs back-end work. For the host, hardware credentials and Cloudera
 * steps, doNext hands the parent's next outcome to launchProgress. launchProgress opens a progress
 * dialog that calls a step-specific method on the page-flow-scoped discovery bean through an EL
 * expression, and navigates with that outcome when the task completes. doSubmit likewise runs
 * target creation under a progress dialog whose success action is "submit". Labels and task names
 * come from a resource bundle loaded for the current locale at construction.
 */
package oracle.sysman.bda.discovery.ui;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

/**
 * ADF train bean for BDA Discovery
 */

public class BdaDiscoveryTrainBean extends AbstractTrainViewBean {
  
  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.discovery.ui.BdaDiscoveryUiMsg";
   
  public static final String HEADER_MSG_ID     = "BDA_DISCOVERY_HEADER";
  public static final String PROCESS_NAME_MSG_ID= "BDA_DISCOVERY_TRAIN_HEADER";
  
  /**
   * Various steps or screens.
   */
  public static final int DISCOVERY_STEP_HOST=1;
  /**
   * doNext and launchProgress branch on these numbers, so changing one changes which step starts a
   * progress task.
   */
  public static final int DISCOVERY_STEP_HW_COMPONENT=2;
  public static final int DISCOVERY_STEP_HW_CREDENTIALS=3;
  public static final int DISCOVERY_STEP_CLOUDERA=4;
  public static final int DISCOVERY_STEP_SW_COMPONENT=5;
  public static final int DISCOVERY_STEP_REVIEW=6;
  
  private            Locale      locale;
  private            ResourceBundle  msgBundle;

  // Page flow bean backing the discovery pages, looked up lazily.
  BdaDiscoveryBean bdaDiscoveryBean=null;

  public BdaDiscoveryTrainBean() {
    locale         = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle      = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);  
  }


  public Object getResult() {
    return null;
  }

  public String getLaunchingPageName(){
    String header = msgBundle.getString(HEADER_MSG_ID);
    return header;
  }

  public String getProcessName(){
    String procName = null;
    procName = msgBundle.getString("ORACLE_BIG_DATA_DISCOVERY") ;
    return procName;
  }

  /**
   * For steps 1, 3 and 4 this returns null so the page stays while the dialog runs; steps 2, 5, 6
   * and any other value navigate directly through the parent's doNext.
   */
  public String doNext() {
    //reduce number of back-end calls
    if (bdaDiscoveryBean == null) {
      bdaDiscoveryBean=getBdaDiscoveryBean();
    }
    
    getCurrentStep();
    // When the user clicks "Next" from a panel where user has typed something to install or to save credentials in the 
    // next panel, the program displays the progress dialog box while taking the following actions:

    if(getCurrentStep() == DISCOVERY_STEP_HOST) {
      
      // super.doNext() is evaluated before launchProgress is called, and its outcome becomes the
      // dialog's success action rather than being returned.
      launchProgress(super.doNext());
      return null;
    } else if (getCurrentStep() == DISCOVERY_STEP_HW_COMPONENT ) {
      // no need to discover anything here just next to credential step
    } else if (getCurrentStep() == DISCOVERY_STEP_HW_CREDENTIALS) {
      
      launchProgress(super.doNext());
      return null;
      
    } else if(getCurrentStep() == DISCOVERY_STEP_CLOUDERA) {
        launchProgress(super.doNext());
        return null;      
    } else if (getCurrentStep() == DISCOVERY_STEP_SW_COMPONENT || getCurrentStep() == DISCOVERY_STEP_REVIEW) {
    // no need to discover anything here
    }
    return super.doNext();

  }

  
  /**
   * The task method and name depend on the current step; a step other than 1, 3 or 4 sets neither,
   * but the dialog is still launched with the given action.
   */
  public String launchProgress(String action) {

    ProgressHandler ph = new ProgressHandler();
    getCurrentStep();
   
    if (getCurrentStep() == DISCOVERY_STEP_HOST) {
      // Each expression names a method on bda_discovery_ui_bean, the same page-flow bean that
      // getBdaDiscoveryBean resolves.
      ph.setMethod("#{pageFlowScope.bda_discovery_ui_bean.getHardwareDiscovery}");
      ph.setTaskName(msgBundle.getString("DISC_HARDWARE_COMP"));
    } else if(getCurrentStep() == DISCOVERY_STEP_HW_CREDENTIALS) {
      ph.setMethod("#{pageFlowScope.bda_discovery_ui_bean.getListClouderaManagers}");
      ph.setTaskName(msgBundle.getString("CLOUDERA_COMP"));
    } else if(getCurrentStep() == DISCOVERY_STEP_CLOUDERA) {
      ph.setMethod("#{pageFlowScope.bda_discovery_ui_bean.getSoftwareDiscovery}");
      ph.setTaskName(msgBundle.getString("DISC_SOFTWARE_COMP"));
    }

    // The dialog closes once the task completes, and then the success action drives navigation.
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.setSuccessAction(action);
    ph.launchProgress();
    return null;
  }
  
  /**
   * Moves on without any progress task, using the parent's navigation directly.
   */
  public String gotoNext(){
    return super.doNext();
  }

  public String gotoConfirmationPage() {
    return "goto_bda-discovery-confirmation-page";
  }

  public String exitTaskFlow() {
    // Calls the parent's submit, so this class's doSubmit override and its target-creation task
    // are skipped.
    return super.doSubmit();
  }

  public String doCancel() {
    // Resets the bean's rich components before the parent's cancel handling, but only once doNext
    // has looked the bean up.
    if(bdaDiscoveryBean != null) bdaDiscoveryBean.resetAdfRichComponent();
    return super.doCancel();
  }

  public String doSubmit() 
  {
    if (bdaDiscoveryBean != null) {
      ProgressHandler ph = new ProgressHandler();
      ph.setMethod("#{pageFlowScope.bda_discovery_ui_bean.getCreateTargets}");
      ph.setTaskName(msgBundle.getString("PROM_TARGET_PROGRESS"));
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);

      // The "submit" outcome is used only after the target-creation task completes.
      ph.setSuccessAction("submit");

      ph.launchProgress();
    }

    return null;
  }

  public void processCancel(ActionEvent actionEvent) {
  }
  
  public void processSubmit(ActionEvent actionEvent) {
  }

  /**
   * Evaluates the page-flow EL expression on each call and returns what it yields, with no caching
   * here; doNext keeps the result in the field.
   */
  public BdaDiscoveryBean getBdaDiscoveryBean() {
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    BdaDiscoveryBean bean = 
      (BdaDiscoveryBean)elFactory.createValueExpression(
        elctx, "#{pageFlowScope.bda_discovery_ui_bean}",
        BdaDiscoveryBean.class).getValue(elctx);


    return bean;
  }

}
