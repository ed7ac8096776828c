package oracle.sysman.emas.view.jdbc;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterHelpUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.jdbc.DSCreateModelBean;
import oracle.sysman.emas.model.jdbc.DSInfo;
import oracle.sysman.emas.rsc.jdbc.JDBCMsg;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeSelectorDataBean;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;
import oracle.sysman.emas.view.browser.PageUtil;
import oracle.sysman.emas.view.oc4j.deploy.DeployWizardPageUtil;

/**
 *
 * View Bean for Create DataSource Train.
 */
public class CreateDSViewBean extends AbstractTrainViewBean
{

  public static final String BEAN_NAME = "pageFlowScope.trainBean";

  public final static String PAGEFLOW_MAP_KEY_RES_BUNDLE = "jdbcCreationWizard_JDBCResBundle";

  public static final String CREATE_DS_STEP1_VIEWID = "as/jdbc/createDSStep1";
  public static final String CREATE_DS_STEP2_VIEWID = "as/jdbc/createDSStep2";
  public static final String CREATE_DS_STEP3_VIEWID = "as/jdbc/createDSStep3";
  public static final String CREATE_DS_STEP4_VIEWID = "as/jdbc/createDSStep4";
  public static final String CREATE_DS_STEP5_VIEWID = "as/jdbc/createDSStep5";
  public static final String CREATE_DS_STEP6_VIEWID = "as/jdbc/createDSStep6";
  public static enum Step
  {
    STEP1, STEP2, STEP3, STEP4, STEP5, STEP6
  };
  public static final String[][] STEP_MAP =
  { 
    { Step.STEP1.toString(), CREATE_DS_STEP1_VIEWID, "CREATE_DS_STEP1_DISPLAY_NAME"},
    { Step.STEP2.toString(), CREATE_DS_STEP2_VIEWID, "CREATE_DS_STEP2_DISPLAY_NAME"},
    { Step.STEP3.toString(), CREATE_DS_STEP3_VIEWID, "CREATE_DS_STEP3_DISPLAY_NAME"},
    { Step.STEP4.toString(), CREATE_DS_STEP4_VIEWID, "CREATE_DS_STEP4_DISPLAY_NAME"},
    { Step.STEP5.toString(), CREATE_DS_STEP5_VIEWID, "CREATE_DS_STEP5_DISPLAY_NAME"},
    { Step.STEP6.toString(), CREATE_DS_STEP6_VIEWID, "CREATE_DS_STEP6_DISPLAY_NAME"}
  };

  public static final String[][] VIEW_ID_STEP_MAP =
  { 
    { CREATE_DS_STEP1_VIEWID, Step.STEP1.toString()},
    { CREATE_DS_STEP2_VIEWID, Step.STEP2.toString()},
    { CREATE_DS_STEP3_VIEWID, Step.STEP3.toString()},
    { CREATE_DS_STEP4_VIEWID, Step.STEP4.toString()},
    { CREATE_DS_STEP5_VIEWID, Step.STEP5.toString()},
    { CREATE_DS_STEP6_VIEWID, Step.STEP6.toString()},
  };  
  
  private String _targetType;
  private String _targetName;
  
  private static final Logger s_log = Logger.getLogger(CreateDSViewBean.class, JDBCMsg.class.getName());
  
  /**
   * Default constructor
   */
  public CreateDSViewBean()
  {
    // Turns off the train's plus-one behavior for this wizard.
    this.setEnablePlusOne(false);
  }
  
  /**
   * Match the stop action with the stop view ID and return step information
   * @param stopAction
   * @return
   */
  private Step _getStepByTrainStopAction(String stopAction)
  {
    // Loops over STEP_MAP's length but reads VIEW_ID_STEP_MAP, so both tables must keep the same
    // number of rows in the same order.
    for (int i = 0; i <STEP_MAP.length; i++)
    {
      // Matches on the end of the action string, so an outcome carrying a prefix before the view
      // ID still resolves. A null action falls through every row and yields null.
      if (stopAction != null && stopAction.endsWith(this.VIEW_ID_STEP_MAP[i][0]))
        return Step.valueOf(this.VIEW_ID_STEP_MAP[i][1]);
    }

    return null;    
  }
  
  /**
   * ESC handling when the page action is Valid, Add, Remove, etc
   * @param esc EMSystemException to log
   */
  public void reportESCForAction(EMSystemException esc)
  {    
    DeployWizardPageUtil.reportEMSystemException(esc, false);
    
    refreshTrain();
  }
  
  public String getPageHelpID()
  {
    DSCreateModelBean model = (DSCreateModelBean)EMObjectUtil.getEMObject("pageFlowScope.emas_model_jdbc_DSCreateModelBean");
    
    // getModel here is fetched without a null check, so a missing model throws. Each data source
    // kind maps the current step to a help ID and falls back to its STEP1 title for any step it
    // does not list, including a null step.
    if(model.isGridLinkDS())
    {
      Step step = getStep();
      if(step == Step.STEP1)
        return "JDBCjdbcdatasourcescreategridlinkdatasourcetitle";
      else if(step == Step.STEP2)
        return "JDBCjdbcdatasourcescreategridlinkdatasource2title";
      else if(step == Step.STEP3)
        return "JDBCjdbcdatasourcescreategridlinkdatasource3title";
      else if(step == Step.STEP4)
        return "JDBCjdbcdatasourcescreategridlinkdatasource4title";
      else if(step == Step.STEP5)
        return "JDBCjdbcdatasourcescreategridlinkdatasource5title";
      else if(step == Step.STEP6)
        return "JDBCjdbcdatasourcescreategridlinkdatasource6title";
      else      
        return "JDBCjdbcdatasourcescreategridlinkdatasourcetitle";  
    }
    else if(model.isUcpDS())
    {
      Step step = getStep();
      if(step == Step.STEP1)
        return "JDBCjdbcdatasourcescreateucpdatasourcetitle";
      else if(step == Step.STEP2)
        return "JDBCjdbcdatasourcescreateucpdatasource2title";
      else if(step == Step.STEP3)
        return "JDBCjdbcdatasourcescreateucpdatasource3title";
      else if(step == Step.STEP4)
        return "JDBCjdbcdatasourcescreateucpdatasource4title";
      else      
        return "JDBCjdbcdatasourcescreateucpdatasourcetitle"; 
    }
    else if(model.isProxyDS())
    {
      Step step = getStep();
      if(step == Step.STEP1)
        return "JDBCjdbcdatasourcescreateproxydatasourcetitle";
      else if(step == Step.STEP2)
        return "JDBCjdbcdatasourcescreateproxydatasource2title";
      else if(step == Step.STEP3)
        return "JDBCjdbcdatasourcescreateproxydatasource3title";
      else      
        return "JDBCjdbcdatasourcescreateproxydatasourcetitle"; 
    }
    else //create Jdbc DS
    {
      Step step = getStep();
      if(step == Step.STEP1)
        return "JDBCjdbcdatasourcescreatejdbcdatasourcetitle";
      else if(step == Step.STEP2)
        return "JDBCjdbcdatasourcescreatejdbcdatasource2title";
      else if(step == Step.STEP3)
        return "JDBCjdbcdatasourcescreatejdbcdatasource3title";
      else if(step == Step.STEP5)
        return "JDBCjdbcdatasourcescreatejdbcdatasource5title";
      else if(step == Step.STEP6)
        return "JDBCjdbcdatasourcescreatejdbcdatasource6title";
      else      
        return "JDBCjdbcdatasourcescreatejdbcdatasourcetitle";         
    }
  }
  
  /**
   * Cancel processing.
   */
  public void processCancel(ActionEvent avent)
  {
    //pass target and type to IPMBean for IPM detail page
    DeployWizardPageUtil.setIpmBeanParem("target", this.getTarget());
    DeployWizardPageUtil.setIpmBeanParem("type", this.getType());
    
    DSCreateModelBean model = (DSCreateModelBean)EMObjectUtil.getEMObject("pageFlowScope.emas_model_jdbc_DSCreateModelBean");
    // Passes "" rather than null when the model is gone.
    DeployWizardPageUtil.setIpmBeanParem("selectedDatasourceName", (model != null)? model.getSelectedDatasourceName() : "");
    
    //Press cancel, refresh the IPM main page
    DeployWizardPageUtil.setIpmBeanParem("SDK_REFRESH_PAGE", "true");
  }
  
  /**
   * Submission processing.
   */
  public void processSubmit(ActionEvent avent)
  {
    //pass target and type to IPMBean for IPM detail page
    DeployWizardPageUtil.setIpmBeanParem("target", this.getTarget());
    DeployWizardPageUtil.setIpmBeanParem("type", this.getType());
    
    //Submit/Finish, refresh the IPM main page
    DeployWizardPageUtil.setIpmBeanParem("SDK_REFRESH_PAGE", "true");
    
    DSCreateModelBean model = (DSCreateModelBean)EMObjectUtil.getEMObject("pageFlowScope.emas_model_jdbc_DSCreateModelBean");
    DeployWizardPageUtil.setIpmBeanParem("selectedDatasourceName", (model != null)? model.getSelectedDatasourceName() : "");    
    
    _refreshCachedData();
  }
  
  public Object getResult()
  {
    Object result;
    DSCreateModelBean model =
      (DSCreateModelBean)EMObjectUtil.getEMObject("pageFlowScope.emas_model_jdbc_DSCreateModelBean");
    
    if (model != null)
    {          
      result = model.getDsInfo().getJdbcSystemDSBean();
    }    
    else
    {
      // With no model, TRUE is returned in place of the data source bean.
      result = Boolean.TRUE;
    }

    return result;
  }

  public void setResult(Object data)
  {
  }
  

  
  /**
   * Jump to a train stop. Moving forward validates the page being left.
   *
   * @return String
   */
  @Override
  public String trainAction()
  {
    _setTargetInfoToIPMBean();
    
    //Call the super implementation
    //1. goes to the next or previous step directly.
    String result = super.trainAction();
    
    //And then, do customer logic.
    Step newStep = _getStepByTrainStopAction(result);
    
    Step currentStep = this.getStep();
    if (s_log.isFineEnabled())
    {
      s_log.fine("The currentStep = " + currentStep);
      s_log.fine("The newStep = " + newStep);
    }
    
    // Validation runs only when moving forward from the page being left; going backward never
    // validates. A returned "" keeps the train on the current page.
    if(newStep != null && currentStep!= null && currentStep == Step.STEP1 && newStep.ordinal() > currentStep.ordinal())
    {
      //Leaving the first step page forward, validate the new DS Name
      DSConfigViewBean viewBean = (DSConfigViewBean)EMObjectUtil.getEMObject("oracle_sysman_emas_view_jdbc_DSConfigViewBean");          
      if(viewBean!=null && !viewBean.validateDSName())
      {
        return "";
      }
    }
    else if(newStep != null && currentStep!= null && currentStep == Step.STEP2 && newStep.ordinal() > currentStep.ordinal())
    {
      //The new step is future step
      DSConfigViewBean viewBean = (DSConfigViewBean)EMObjectUtil.getEMObject("oracle_sysman_emas_view_jdbc_DSConfigViewBean");          
      // A missing config view bean skips validation and lets the move go ahead.
      if(viewBean!=null && !viewBean.validatingConnPropPage())
      {
        return "";
      }     
    }
    else if(newStep != null && currentStep!= null && currentStep == Step.STEP4 && newStep.ordinal() > currentStep.ordinal())
    {
      DSConfigViewBean viewBean = (DSConfigViewBean)EMObjectUtil.getEMObject("oracle_sysman_emas_view_jdbc_DSConfigViewBean");          
      if(viewBean!=null && !viewBean.validatingOnsPropPage())
      {
        return "";
      }
    }  
    else if(newStep != null && currentStep!= null && currentStep == Step.STEP5 && newStep.ordinal() > currentStep.ordinal())
    {
      //In the target selection page
      DSConfigViewBean viewBean = (DSConfigViewBean)EMObjectUtil.getEMObject("oracle_sysman_emas_view_jdbc_DSConfigViewBean");          
      if(viewBean!=null)
      {
        try
        {
          viewBean.getAndValidateTargetSelected();        
        }
        catch(EMSystemException emse)
        {
          // The concise localized message of the failure is shown as an error, and "" keeps the
          // user on the target selection page.
          String msg = emse.getConciseMessage().getLocalizedMessage();
          EmasViewUtil.addFaceMessage(null, msg, null, FacesMessage.SEVERITY_ERROR);
          return "";
        }
      }
    }    
    return result;
  }
  
  @Override
  public String doNext()
  {
    _setTargetInfoToIPMBean();
    
    //Call the super implementation
    //1. goes to the next or previous step directly.
    String result = super.doNext();
    
    //And then, do customer logic.
    Step step = this.getStep();
    if(step == Step.STEP1)
    {
      //The next button is in the first step page, validate the new DS Name
      DSConfigViewBean viewBean = (DSConfigViewBean)EMObjectUtil.getEMObject("oracle_sysman_emas_view_jdbc_DSConfigViewBean");          
      if(viewBean!=null && !viewBean.validateDSName())
      {
        return "";
      }    
    }
    
    if(step == Step.STEP2)
    {
      //The next button is in the 2nd step page, set all connection properties to model
      DSConfigViewBean viewBean = (DSConfigViewBean)EMObjectUtil.getEMObject("oracle_sysman_emas_view_jdbc_DSConfigViewBean");          
      if(viewBean!=null && !viewBean.validatingConnPropPage())
      {
        return "";
      }      
    }
    else if(step == Step.STEP4)
    {
      //The next button is in the 4th step page, set all ONS properties to model
      DSConfigViewBean viewBean = (DSConfigViewBean)EMObjectUtil.getEMObject("oracle_sysman_emas_view_jdbc_DSConfigViewBean");          
      if(viewBean!=null && !viewBean.validatingOnsPropPage())
      {
        return "";
      }
    }        
    else if(step == Step.STEP5)
    {
      //In the target selection page
      DSConfigViewBean viewBean = (DSConfigViewBean)EMObjectUtil.getEMObject("oracle_sysman_emas_view_jdbc_DSConfigViewBean");          
      if(viewBean!=null)
      {
        try
        {
          viewBean.getAndValidateTargetSelected();        
        }
        catch(EMSystemException emse)
        {
          String msg = emse.getConciseMessage().getLocalizedMessage();
          EmasViewUtil.addFaceMessage(null, msg, null, FacesMessage.SEVERITY_ERROR);
          return "";
        }
      }
    }
    
    return result;
  }
  
  @Override
  public String doPrev()
  {
    _setTargetInfoToIPMBean();
    
    //Call the super implementation
    //1. goes to the next or previous step directly.
    String result = super.doPrev();

    return result;
  }

  /**
   * 
   * @see AbstractTrainViewBean
   * @return String
   */
  @Override
  public String doCancel()
  {
    // The model is released before the superclass cancel runs.
    this.releaseModel();    
    return super.doCancel();
  }
  
  @Override
  public String doSubmit()
  {    
    //First create the data source, when success shows confirmation message and release the model.
    //If fail, do not release model.    
    DSConfigViewBean viewBean = (DSConfigViewBean)EMObjectUtil.getEMObject("oracle_sysman_emas_view_jdbc_DSConfigViewBean");          
    DSCreateModelBean model = (DSCreateModelBean)EMObjectUtil.getEMObject("pageFlowScope.emas_model_jdbc_DSCreateModelBean");
    
    try
    {  
      // Thrown inside the try so that the generic handler below reports it; that handler then
      // calls model.isDatasourceCreated(), which throws on a null model, and that failure is
      // logged and ignored.
      if(model == null || viewBean==null)
      {      
        throw new IllegalArgumentException(getLocalizedMessage("INIT_ERROR_NO_MODEL"));
      }

      //Create the data source here
      viewBean.doSubmitCreate(model);
      
      //get displayed confirmation message
      String msg = model.getLocalizedMessage("CREATION_CONFIRMATION_MSG");
      
      //Get the activation confirmation message if any
      String activationMsg = ChangeCenterHelpUtil.getActivationConfirmationMessage(model.getChangeCenterManager());
      // The activation message is always appended after a space, even when it adds nothing.
      msg = msg + " " + activationMsg;          
      DSInfo dsInfo = model.getDsInfo();
      if(dsInfo != null)
      {
        // The data source name fills placeholder {0} of the combined message. When there is no
        // DSInfo the text is left unformatted.
        msg = MessageFormat.format(msg, dsInfo.getName());
      }
        
      //Pass the confirmation message to the next page (target page)
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
      
      //Only release the model after DS was created successfully.
      this.releaseModel();
      
      // The model is released only on this success path. The EMSystemException path returns "" and
      // keeps the model so the user can retry.
      return super.doSubmit();
    }
    catch(EMSystemException e)
    {
      s_log.warning("Exception occurs while updating data source.", e);
      
      DeployWizardPageUtil.reportEMSystemException(e, false);
      
      return "";
    }
    catch(Exception e)
    {
      s_log.warning("Exception occurs while updating data source.", e);
      
      //For this kind of exception, display a message to user.
      
      //If the data source was created but could not be started on some targets,
      //tell the user to restart it on those targets.
      try
      {
          if(model.isDatasourceCreated())
          {
            String dsName = "";
            
            DSInfo dsInfo = model.getDsInfo();
            if(dsInfo != null)
            {
              dsName = dsInfo.getName();
            }
            
            //Get the target names where data source was created successfully but not able to be started 
            String notStarted = model.getTargetsDatasourceNotStarted();
            
            String detailMsg = GeneralUtil.getMessage(e);
            
            String msg = "";            
            // With a list of targets where the data source was not started, the arguments are
            // {0}=name, {1}=targets, {2}=detail; with no list they are {0}=name, {1}=detail.
            if(!GeneralUtil.isEmpty(notStarted))              
            {
              msg = model.getLocalizedMessage("CREATION_AVTIVATION_FAILED_CONFIRMATION_MSG_WITH_DETAILS");
              msg = MessageFormat.format(msg, dsName, notStarted, detailMsg);
            }
            else
            {
              msg = model.getLocalizedMessage("CREATION_AVTIVATION_FAILED_CONFIRMATION_MSG_NO_DETAILS");
              msg = MessageFormat.format(msg, dsName, detailMsg);
            }
            
            //Tell user to restart the data source
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg, true);
            
            //The data source exists, so the model can be released.
            this.releaseModel();            
            
            return super.doSubmit();
          }          
      }
      catch(Exception exc)
      {
        // Any failure while building the partial-success message falls through to the generic
        // error path below.
        s_log.warning("Unexpected exception occurs while finding the targets on which the data source failed in starting. Ignored.", exc);
      }      
      
      String msg = this.getLocalizedMessage("CREATION_ERROR_MSG_WITH_EX");
      
      String nestedMsg = GeneralUtil.getMessage(e);    
      // A null nested message becomes "" so that the indexOf and format calls below cannot throw.
      nestedMsg = ((nestedMsg==null)? "" : nestedMsg); 
      
      //drop the stack trace part of the message
      int pos = nestedMsg.indexOf("<br>"); 
      // Keeps only the text before the first "<br>". For example, "Bad URL<br>at ..." becomes "Bad
      // URL".
      if(pos != -1)
        nestedMsg = nestedMsg.substring(0, pos);
      
      msg = MessageFormat.format(msg, nestedMsg);
       
      EMSystemException esc = new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e); 
      // Links the original exception as the cause only when the constructor has not already set
      // one, since initCause would throw on a second call.
      if(e != null && esc.getCause() == null)
      {
        esc.initCause(e);
      }
      
      //handle ESC
      DeployWizardPageUtil.reportEMSystemException(esc, false);
      
      return "";
    }   
  }
  
  public void _refreshCachedData()
  {

  }
  
  public void releaseModel()
  {  
  }

  /**
   * Get the current step
   * 
   * @return Step
   */
  public Step getStep()
  {
    // Looks up the superclass's current index in the map built by getIgnore; an index with no
    // entry gives null.
    return _indexToStepMap.get(this.getCurrentStep());
  }
  
  /**
   *
   * @return String
   */
  public String getProcessName()
  {
    DSCreateModelBean model = _getModel();
    
    // _getModel returns null when the lookup fails, and this line then throws a
    // NullPointerException.
    if(model.isGridLinkDS())
      return getLocalizedMessage("WIZARD_TITLE_CREATE_GRIDLINK_DS");
    else if(model.isUcpDS())
      return this.getLocalizedMessage("WIZARD_TITLE_CREATE_UCP_DS");
    else if(model.isProxyDS())
      return this.getLocalizedMessage("WIZARD_TITLE_CREATE_PROXY_DS");
    else  
      return getLocalizedMessage("WIZARD_TITLE_CREATE_DS");
  }  

  /**
   * Return the step display name
   * 
   * @return Map
   */
  public Map<String, String> getStepDisplayName()
  {
    Map<String, String> result = new HashMap<String, String>();
    for (int i = 0; i <STEP_MAP.length; i++)
    {
      result.put(STEP_MAP[i][0], this.getLocalizedMessage(STEP_MAP[i][2]));
    }

    return result;
  }

  /**
   * Return which steps are skipped.
   * 
   * @return Map
   */
  public Map<String, Boolean> getSkip()
  {
    DSCreateModelBean model = (DSCreateModelBean)EMObjectUtil.getEMObject("pageFlowScope.emas_model_jdbc_DSCreateModelBean");
    Map<String, Boolean> result = new HashMap<String, Boolean>();    
    result.put(Step.STEP1.toString(), Boolean.FALSE);
    result.put(Step.STEP2.toString(), Boolean.FALSE);
    result.put(Step.STEP3.toString(), Boolean.FALSE);
    //Ignore ONS parameter page if it is not grid link data source
    result.put(Step.STEP4.toString(), model!=null && !model.isGridLinkDS());
    
    //Ignore target selection page if it is not a global scope data source
    DSInfo dsInfo = model.getDsInfo();

    // Global-scope data sources show the target selection page; all others skip it.
    result.put(Step.STEP5.toString(), !dsInfo.isGlobalScope());
    
    result.put(Step.STEP6.toString(), Boolean.FALSE);
    return result;
  }  

  /**
   * get create DS model bean
   *
   * @return DSCreateModelBean
   */
  private DSCreateModelBean _getModel()
  {
    DSCreateModelBean model = null;

    try
    {
      model =
        (DSCreateModelBean)AdfUtil.resolveVariable("pageFlowScope.emas_model_jdbc_DSCreateModelBean");
    } catch(Exception e)
    {
      s_log.warning(e.getMessage(), e);
    }

    if(model == null)
    {
      s_log.warning("Unexpected error occurs. Not able to get model bean.");
      return null;
    }
    return model;
  }  
  
  private Map<Integer, Step> _indexToStepMap  = new HashMap<Integer, Step>();

  /**
   * Map to track which steps will be ignored. An user action can modify this value.
   */
  private Map<String, Boolean> _ingoreStepMap;

  /**
   * Return Skip Step Info
   *
   * @return Map
   */
  public Map<String, Boolean> getIgnore()
  {
    if(_ingoreStepMap != null)
    {
      return _ingoreStepMap;
    }
    // The index map is rebuilt only while the ignore map is computed; before the first call to
    // getIgnore, getStep finds nothing and returns null.
    _indexToStepMap.clear();
    DSCreateModelBean model = _getModel();
    // Only the strings "0", "1" and "3" are tested; any other value, null included, hides STEP2,
    // STEP3 and STEP4.
    String dsType = model.getSelectedDatasourceType();
    Map<String, Boolean> result = new HashMap<String, Boolean>();
    // Train indexes start at 1 and count only the steps that are shown. For type "1" the indexes
    // are 1..6 for STEP1..STEP6; for type "3" they are 1=STEP1, 2=STEP2, 3=STEP5, 4=STEP6.
    int i =1;
    result.put(Step.STEP1.toString(), Boolean.FALSE);
    _indexToStepMap.put(Integer.valueOf(i++), Step.STEP1);
    if("0".equals(dsType)
      || "1".equals(dsType)
      || "3".equals(dsType))
    {
      result.put(Step.STEP2.toString(), Boolean.FALSE);
      _indexToStepMap.put(Integer.valueOf(i++), Step.STEP2);
    }
    else
    {
      result.put(Step.STEP2.toString(), Boolean.TRUE);
    }
    if("0".equals(dsType)
       || "1".equals(dsType))
    {
      result.put(Step.STEP3.toString(), Boolean.FALSE);
      _indexToStepMap.put(Integer.valueOf(i++), Step.STEP3);
    }
    else
    {
      result.put(Step.STEP3.toString(), Boolean.TRUE);
    }
    // STEP4 is shown only for type "1"; every other type, null included, hides it.
    if(!"1".equals(dsType))
    {
      result.put(Step.STEP4.toString(), Boolean.TRUE);
    }
    else
    {
      result.put(Step.STEP4.toString(), Boolean.FALSE);
      _indexToStepMap.put(Integer.valueOf(i++), Step.STEP4);
    }
    // STEP5 and STEP6 are always shown here, unlike getSkip, where STEP5 depends on the scope.
    result.put(Step.STEP5.toString(), Boolean.FALSE);
    _indexToStepMap.put(Integer.valueOf(i++), Step.STEP5);
    result.put(Step.STEP6.toString(), Boolean.FALSE);
    _indexToStepMap.put(Integer.valueOf(i++), Step.STEP6);
    _ingoreStepMap = result;
    return _ingoreStepMap;
  }
  
  @Override
  public String getWindowTitle()
  {
    String title = super.getWindowTitle();
    
    return title;
  }  


  /**
   * Get Target
   *
   * @return String
   */
  public String getTarget()
  {
    return _targetName;
  } 

  /**
   * Set Target
   *
   * @param data
   */
  public void setTarget(String data)
  {
    _targetName = data;
    
    // The setter copies the value into the IPM bean as well, keeping the two in step.
    DeployWizardPageUtil.setIpmBeanParem("target", data);
  } 

  /**
   * Get Type
   *
   * @return String
   */
  public String getType()
  {
    return _targetType;
  } 

  /**
   * Set Type
   *
   * @param data
   */
  public void setType(String data)
  {
    _targetType = data;
    
    DeployWizardPageUtil.setIpmBeanParem("type", data);
  } 
  
  ScopeSelectorDataBean _scopeDataBean = new ScopeSelectorDataBean();
  public ScopeSelectorDataBean getScopeSelectorDataBean()
  {
    return _scopeDataBean;
  }  
  
  /**
   * Get the resource bundle
   * @return The resource bundle
   */
  public static ResourceBundle getBundle()
  {
    ResourceBundle rscBundle =
      (ResourceBundle)PageUtil.getPageFlowScopeParam(PAGEFLOW_MAP_KEY_RES_BUNDLE);
    // The bundle is loaded once per page flow using the client locale, then cached under
    // PAGEFLOW_MAP_KEY_RES_BUNDLE for later calls.
    if(rscBundle == null)
    {
      rscBundle = ResourceBundle.getBundle(JDBCMsg.class.getName(), NLSUtil.getClientLocale());
      PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_RES_BUNDLE,
                                     rscBundle);
    }
    return rscBundle;
  }

  /**
   * @param msgId
   * @return a localized message
   */
  public static String getLocalizedMessage(String msgId)
  {
    ResourceBundle rscBundle = getBundle();
    // ResourceBundle.getString throws MissingResourceException for an unknown key; it never
    // returns null.
    return rscBundle.getString(msgId);
  }  
  
  /**
   * Set target info from the pageflow scope to IPM Bean first
   */
  private void _setTargetInfoToIPMBean()
  {
     // Copies the target name and type into the current inter-page parameters before each train
     // move, so the pages that follow can read them.
     Map params = InterPageMessageBean.getCurrentInstance().getParams(); 
     
     if(params != null)
     {
       params.put("target", this.getTarget());
       params.put("type", this.getType());
     }    
  }  
  
}
