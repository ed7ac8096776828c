package oracle.sysman.emdrep.jobs.procedure.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.sysman.emSDK.core.job.cred.CredentialBindingDef;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.procedure.ErrorMode;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.jobs.procedure.dal.DALException;
import oracle.sysman.emdrep.jobs.procedure.dal.JobTypeParamData;
import oracle.sysman.emdrep.jobs.procedure.dal.TimeoutParamData;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.impl.BaseElementImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.BaseEntityStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.BindingStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ComponentStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ComputationalStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.CredentialStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.DirectiveStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.DynamicProcedureStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.FileTransferStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.HostCommandStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.JobStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ManualStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.MetadataFactory;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.ParallelPhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyBinding;
import oracle.sysman.emdrep.jobs.procedure.impl.RollingPhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetCredentials;
import oracle.sysman.emdrep.jobs.procedure.impl.credential.CredentialBindingImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.ICredentialBinding;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle;
import oracle.sysman.emdrep.jobs.procedure.ui.types.ErrorHandlingModeUI;
import oracle.sysman.emdrep.jobs.procedure.ui.types.FileTransferPropertyBindingUI;
import oracle.sysman.emdrep.jobs.procedure.ui.types.PropertyBindingUI;
import oracle.sysman.emdrep.jobs.procedure.ui.types.StepTypeUI;
import oracle.sysman.emdrep.jobs.procedure.ui.types.TargetListUI;
import oracle.sysman.emdrep.jobs.procedure.ui.types.VolCloningPropertyBindingUI;
import oracle.sysman.emdrep.jobs.procedure.ui.util.DataObjectAdapterWithLocale;
import oracle.sysman.emdrep.jobs.procedure.ui.util.DataObjectListAdapter;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.util.ProvisioningUtilUI;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;
import oracle.sysman.emdrep.jobs.procedure.util.ProvisioningUtil;

import org.apache.log4j.Category;

/**
 * Java bean to store temp info during the step creation process.
 *
 * All of the step info is consolidated into this single class so it
 * isn't scattered across multiple backbeans in different views.
 */
public class StepBean
{
  protected static final String       COMP_RSC  = "oracle.sysman.emgc.provision.impl.component.spi.CompSpiImplProperties";
  private static final Category      LOGGER                           = Category.getInstance(StepBean.class);

  //Constants representing PropertyBinding information keys for FileTransferUI 
  public static final String PROPERTY_KEY_BINDING_TYPE = "BINDING_TYPE";
  public static final String PROPERTY_KEY_DESCRIPTION = "DESCRIPTION";
  public static final String PROPERTY_KEY_USER_OVERRIDE_NAME = "OVERRIDE_NAME";
  public static final String PROPERTY_KEY_VALUE = "VALUE";

  private StepImpl m_oStep;
  private HttpServletRequest m_oRequest;
  private ProcedureBean     m_procedureBean;
  private FileTransferStepBean m_fileTransferBean;
  private BaseElementImpl   m_parent;
  private ErrorMode         m_parentErrorMode;
  //Temporarily stored target list of the phase.
  private TargetListDefImpl m_targetList;
  // variables
  private String            m_sName;
  private String            m_sDescription;
  private String            m_sType;
  private String            m_sErrorHandlingMode;
  private String            m_sStepType;
  private String            m_sPhaseType;
  private String            m_sCondition;

  private ExecutionPrivilege m_oPrivilege;
  private String m_oSudoCommand;
  private String m_oPAMCommand;
  private String m_sRunAsUser;
  private String m_sProfile;
  
  private ExecutionPrivilege m_oSourcePrivilege;
  private String m_oSourceSudoCommand;
  private String m_oSourcePAMCommand;
  private String m_sSourceRunAsUser;
  private String m_sSourceProfile;
  
  private ExecutionPrivilege m_oDestPrivilege;
  private String m_oDestSudoCommand;
  private String m_oDestPAMCommand;
  private String m_sDestRunAsUser;
  private String m_sDestProfile;
  
  
  private String            m_sManualInstruction; // store the instructions for this set of changes
  private String            m_sCommandType;
  private String            m_sCommand;
  private String            m_sArguments;
  private String            m_sScript;
  private String            m_sInterpreter;
  
  /**
   * List of cred usages defined for the target list of the parent phase.
   */
  private List<Map>  m_parentTLcredUsages;
  /**
   * Selected cred usage for the step.
   */
  private String         m_selectedCredUsage;
  private boolean        m_renderMapCreds  = false;

  private JobTypesTableBean.JobTypeDataUI     m_jobType;
  private RegisteredComponentTypesTableBean.ComponentTypeDataUI m_registeredComponentType;
  private Map                m_component;
  private Map                m_directive;

  // Variables representing Directive/Component var attributes
  private static final String VAR_NAME = "name";
  private static final String VAR_DISPLAY_NAME = "displayName";
  private static final String VAR_DESCRIPTION = "description";
  private static final String VAR_EXPRESSION = "expression";

  private Map<String, String> m_directiveVariable;
  private Map<String, String> m_componentVariable;
  private boolean            m_bExecuteDirective;
  private boolean            m_bDoCleanUp;
  private List<Map<String, String>>       m_SWLibVariableChoices = new ArrayList<Map<String, String>>();
  private boolean				m_swlibVarInit	= false;
  /** list of properties - PropertyBindingUI instances */
  private Vector             m_jobTypeProperties = null;
  private Vector             m_timeoutProperties = null;
  /** list of component properties */
  private Vector             m_componentProperties = new Vector();
  /** list of component properties of choosing or retaining vars - used for clearing out the members */
  private Vector             m_componentVarProperties = new Vector();
  /** list of directive properties */
  private Vector             m_directiveProperties = new Vector();
  /** list of directive properties of choosing or retaining vars - used for clearing out the members */
  private Vector             m_directiveVarProperties = new Vector();
  private boolean            m_bDirectiveAlwaysUseLatestRevision;
  private String             m_sGeneratedDirectiveExpression;
  private boolean            m_bComponentAlwaysUseLatestRevision;
  private String             m_sGeneratedComponentExpression;

  public static enum DIR_COMP_STATE {NONE, RETAIN, RETAIN_VAR, SELECT_NEW, SELECT_NEW_VAR, SELECT_NEW_VAR_PROP};

  // These states are used to determine what is displayed on the UI.
  // The default is SELECT_NEW since this is used by steps which are not from
  // existing steps (a new one). When switching the private variable, the public method
  // to set the value must be invoked since there are specific actions performed which
  // are required.
  private DIR_COMP_STATE m_directiveButtonState = DIR_COMP_STATE.SELECT_NEW;
  private DIR_COMP_STATE m_componentButtonState = DIR_COMP_STATE.SELECT_NEW;
  
  /**
   * Construct a bean with no step.
   * This constructor is used by dialog management to store temp info between dialogs until
   * the step can be created when saved.
   */
  public StepBean(
    ProcedureBean     procedureBean)
  {
    this(null, procedureBean);
  }    

  /**
   * Construct a bean for the step and remember the request.
   */
  public StepBean(
    StepImpl     step,
    ProcedureBean     procedureBean,
    HttpServletRequest request)
  {
    this(step, procedureBean);
    m_oRequest = request;
  }   
    
  /**
   * Construct a bean for the step.
   */
  public StepBean(
    StepImpl     step,
    ProcedureBean     procedureBean)
  {
    JCLUtil.preconditionNotNull(procedureBean,"procedureBean");    
    m_oStep = step;
    m_procedureBean = procedureBean;
    m_bDirectiveAlwaysUseLatestRevision = false;
    m_bComponentAlwaysUseLatestRevision = false;
    m_bExecuteDirective = true;
    m_bDoCleanUp = true;

    // m_oRequest is still null here when called from the three-argument constructor, because it is
    // assigned after this call returns. Loading therefore always uses the procedure bean's locale.
    if(m_oStep != null)
    {       
      Locale locale=null;
      if(m_oRequest!=null)
	locale = NLSUtil.getClientLocale(m_oRequest);
      else
      	locale = procedureBean.getLocale();
      loadFromStepObject(locale);
      // The retain states are set after loading so the buttons start on the stored selection. The
      // variable check sees the state left by loadFromStepObject.
      if(getIsDirectiveOrComponentStep())
      {
	if (isComponentVariable())
	{
	  m_componentButtonState = DIR_COMP_STATE.RETAIN_VAR;
	}else          
	{
	  m_componentButtonState = DIR_COMP_STATE.RETAIN;
	}
	  
	if (isDirectiveVariable())
	{
	  m_directiveButtonState = DIR_COMP_STATE.RETAIN_VAR;
	}else          
	{
	  m_directiveButtonState = DIR_COMP_STATE.RETAIN;
	}
	  
      }
    }
    else
    {
      // sets a simple step as the starting step    
      m_sType="step";
      m_sStepType="directive";
      m_sPhaseType="rolling";
      
      //selecting a new directive/component is the default
      m_directiveButtonState = DIR_COMP_STATE.SELECT_NEW;
      m_componentButtonState = DIR_COMP_STATE.SELECT_NEW;
    }
  }

  public ProcedureBean getProcedureBean()
  {
    return m_procedureBean;
  }
  
  public String getName()
  {
    return m_sName;
  }

  /**
   * @param name The name for the step.
   */  
  public void setName(
    String    name)
  {
    m_sName = name;
  }

  /**
   * Get the name of the step localized to current NLS_LANG.
   * @return If the name is predefined, the translated internal name is returned. If not, the original name
   *   is returned.
   */  
  public String getTranslatedName()
  {
    return getTranslatedName(m_oRequest);
  }
  
  /**
   * Get the name of the step localized to NLS_LANG of client request.
   * @param req The HttpServletRequest object.
   * @return If the name is predefined, the translated internal name is returned. If not, the original name
   *   is returned.
   */
  public String getTranslatedName(
    HttpServletRequest req)
  {
    return getName();
  }

  /**
   * Get the description for the step.
   */
  public String getDescription()
  {
    return m_sDescription;
  }
  
  /**
   * @param description The description for the step.
   */  
  public void setDescription(
    String    description)
  {
    m_sDescription = description;
  }


  /**
   * Get the description for the step localized to current NLS_LANG.
   * @return If the description is predefined, the translated internal description is returned. If not, the original description
   *   is returned.
   */  
  public String getTranslatedDescription()
  {
    return getTranslatedDescription(m_oRequest);
  }

  /**
   * Get the description for the step localized to NLS_LANG of client request.
   * @param req The HttpServletRequest object.
   * @return If the description is predefined, the translated internal description is returned. If not, the original description
   *   is returned.
   */
  public String getTranslatedDescription(
    HttpServletRequest req)
  {
    ProcedureType pType = m_procedureBean.getProcedure().getProcedureType();
    String defDesc = getDescription();
    return PAUtil.translate(req, defDesc, pType);
  }

  /**
   * Get the type of the step.
   * @return  The type of the step e.g. "step", "phase"
   */
  public String getType()
  {
    return m_sType;
  }

  /**
   * Set the type of the step.
   * @param  type the type of the step e.g. "step", "phase"
   */  
  public void setType(
    String    type)
  {
    m_sType = type;
  }

  public void loadCredsForBindingWithNewStep(BaseElementImpl parentElement, String stepType)
  {
    // Credential usages are loaded only for step types that carry credential bindings, and only
    // when the parent is a phase.
    if ((StepTypeUI.isStep(stepType)
          && (StepTypeUI.hasHostCommand(stepType)
              || StepTypeUI.hasDirective(stepType)
              || StepTypeUI.hasComponent(stepType)))
        || StepTypeUI.hasJobType(stepType))
    {
      Phase phase = getParentPhaseOfNewStep(parentElement);
      if (phase != null)
        loadCredUsageInfo(phase);
    }
  }
  
  public void loadFileTransferBean(String stepType, HttpServletRequest request)
  {
    if (StepTypeUI.isStep(stepType))
    {
      if (StepTypeUI.hasFileTransferStep(stepType))
      {
	m_fileTransferBean = new FileTransferStepBean((PhaseImpl)this.getParentPhase(), this.getProcedureBean().getProcedure(), request);        
      }
    }
  }

  /**
   * Get the parent phase of the new step.
   * The new step has not yet been added to the parent phase's list of steps.
   * @param parentElement
   * @return
   */
  private Phase getParentPhaseOfNewStep(BaseElementImpl parentElement)
  {
    // A non-phase parent gives null, so no usages are loaded.
    return (parentElement instanceof PhaseImpl) ? (PhaseImpl)parentElement : null;
  }

  /**
   * @return The step type for the step (this depends on the type of step). 
   */
  public String getStepType()
  {
    // Phases and steps keep their subtype in separate fields, so switching the type between
    // "phase" and "step" keeps both choices.
    if ("phase".equals(getType()))
    {
      return m_sPhaseType;
    }
    else
    {    
      return m_sStepType;
    }
  }

  /**
   * @return The key into the properties file based on the input step type.
   */
  public String getStepTypeKey()
  {
    return StepTypeUI.getLocalizedNameKey(getStepType());
  }

  /**
   * Set the step type for this step.
   * @param stepType The step type for the step e.g. "manual", "dynamic", etc.
   */  
  public void setStepType(
    String    stepType)
  {
    // Values that do not fit the current type are logged and ignored instead of being stored.
    if ("phase".equals(getType()))
    {
      if(StepTypeUI.isPhase(stepType))
      {
        if(!m_sPhaseType.equals(stepType))
        {
          m_sPhaseType = stepType;
        }
      }
      else
      {
        LOGGER.warn("Unexpected setting for phase type="+stepType);
      }
      
    }
    else
    {
      if(StepTypeUI.isStep(stepType))
        m_sStepType  = stepType;
      else 
        LOGGER.warn("Unexpected setting for step type="+stepType);
    }
  }

  /**
   * Determine if the step type can be modified to not allow the user to change one that originally
   * existed in a dialog.
   */
  public boolean getStepTypeRendered()
  {
    return true;   
  }


  /**
   * Get the error handling mode for the step.
   */
  public String getErrorMode()
  {
    return m_sErrorHandlingMode;
  }
  
  public String getErrorHandlingKey()
  {
    return ErrorHandlingModeUI.getDisplayNameKey(m_sErrorHandlingMode, getParentErrorMode());
  }

  /**
   * Used by UI render to determine if the error handling mode is rendered or not.
   * This determination depends on the type of step (e.g. Manual only has implicit settings).
   * 
   * @return True is the errprMode is rendered. False otherwise.
   */
  public boolean getRenderErrorMode()
  {
    // Manual steps have no error handling choice, so the field is hidden for them.
    if(getStepType()!=null && getStepType().equals("manual"))
      return false;
    
    return true;
  }

  /**
   * Set the request object.
   */
  public void setRequestObject(HttpServletRequest request)
  {
      m_oRequest = request;
  }

  /**
   * Obtain the parent phase of the current step.
   * This gets the parent from the created object when instantiated from a step type.
   * If parent was specified, it obtains it from this object (is set explicitly in the flow when the 
   * parent phase is available).
   * @return The parent phase which contains the step. If there is no parent this will be null. 
   */
  public Phase getParentPhase()
  {
    if(m_oStep!=null)
    {
      return m_oStep.getParent();
    }
    if( m_parent instanceof Phase )
      return (Phase)m_parent;

    return null;
  }  
    
  /**
   * Obtain the name of the parent phase when the step is inserted.
   * The name of the parent is not set in createStep().
   * @return The name of the parent phase or procedure.
   */
  public String getParentName()
  {
    // For a new step m_parent must have been set with setParent before this is called.
    if(m_oStep!=null)
    {
      return m_oStep.getParentPhaseOrProcedure().getName();
    }
    
    return m_parent.getName();
  }
  
  /**
   * Obtain the error mode of the parent which contains the step.
   * This is only used when no error mode has been explicitly set on the step. The UI will
   * display "Default" and the label will use this object to obtain the parent's error mode
   * in order to add that text to the rendered label (e.g. "Default: Continue")
   * @return The parent's error mode.
   */
  public ErrorMode getParentErrorMode()
  {
    if(m_oStep!= null)
    {
      return m_oStep.getParentRunTimeErrorMode();
    }

    // take it from the explicitly set error mode when creating a step.
    return m_parentErrorMode;
    
  }    

  /**
   * The ErrorMode for the step may be set after instantiation of this bean. Therefore, its only purpose is to update
   * our temp store of the value. This value will be taken and stored in the step when saved.
   * @param errorMode The error mode for the step.
   */
  public void setErrorMode(String errorMode)
  {
    m_sErrorHandlingMode = errorMode;
  }

  /**
   * Get the condition for the step (being tested on when the step is about to be executed).
   */
  public String getCondition()
  {
    return m_sCondition;
  }

  /**
   * Set the condition for the step.
   * @param condition The condition for the step.
   */
  public void setCondition(String condition)
  {
    m_sCondition = condition;
  }
  
  /**
   * Get the privilege mode to use for the step.
   * @return The privilege mode for the step.
   */
  public ExecutionPrivilege getRunAs()
  {
    return m_oPrivilege;
  }
  
  /**
   * Gets a String representation of the run as value.
   * This is necessary to be used by UI:radio controls.
   */
  public String getRunAsString()
  {
    // Returns the enum's string form because the radio controls bind to strings. Null means no
    // privilege is chosen.
    if(m_oPrivilege != null)
      return m_oPrivilege.toString();

    return null;
  }
  
  /**
   * Get the command to indicate the privilege to use to run.
   */
  public String getPrivilegeCommand()
  {
    // A command exists only for SUDO and PAM. Other privileges give null.
    if(m_oPrivilege!=null)
    {
      if(m_oPrivilege.equals(ExecutionPrivilege.SUDO))
        return m_oSudoCommand;
      else if(m_oPrivilege.equals(ExecutionPrivilege.PAM))
        return m_oPAMCommand;
    }
    return null;
  }
  
  /**
   * Determine if SUDO properties should be displayed.
   */
  public Boolean getRenderSudo()
  {
    return Boolean.FALSE;    
  }
  
  /**
   * Determine if the execution privilege information should be rendered.
   * @return True if information should be displayed.
   */
  public Boolean getRenderExecutionPrivilege()
  {
    return getRenderSudo() ;
  }
  
  /**
   * Determine if the sudo information should be rendered for the current job type.
   * @return Always false.
   */
  public boolean isRenderSudoForJobType()
  {
    return isRenderSudoForJobType(getJobTypeName());
  }
  
  /**
   * Determine if the sudo information should be rendered for the job type.
   * @param jobtype the name of the current selected job type
   * @return Always false.
   */
  private boolean isRenderSudoForJobType(String jobtype)
  {
    return false;
  }

  /**
   * Determine if the selected job type allow PDP.
  */
  public boolean isJobTypeSupportPDP()
  {
    return true;
  }

  /**
   * Determine if the SUDO mode is selected.
   * @return True if SUDO mode is selected. False otherwise.
   */
  public boolean getIsPrivilegeSudo()
  {
    if(m_oPrivilege != null)
    {
      return m_oPrivilege.equals(ExecutionPrivilege.SUDO);
    }
    return false;
  }
  
  /**
   * Determine if the PAM mode is selected.
   * @return True if PAM mode is selected. False otherwise.
   */
  public boolean getIsPrivilegePAM()
  {
    if(m_oPrivilege != null)
    {
      return m_oPrivilege.equals(ExecutionPrivilege.PAM);
    }
    return false;
  }

  /**
   * Determine if the SUDO or PAM mode is selected.
   * @return True if SUDO or PAM mode is selected. False otherwise.
   */
  public boolean getIsPrivilegeSudoOrPAM()
  {
    if(m_oPrivilege != null)
    {
      return (m_oPrivilege.equals(ExecutionPrivilege.SUDO) || m_oPrivilege.equals(ExecutionPrivilege.PAM));
    }
    return false;
  }

  /**
   * Determine if the PDP mode is selected.
   * @return True if PDP mode is selected. False otherwise.
   */
  public boolean getIsPrivilegePDP()
  {
    if(m_oPrivilege != null)
    {
      return m_oPrivilege.equals(ExecutionPrivilege.PDP);
    }
    return false;
  }

  /**
   * Set the execution privilege.
   * @param mode
   */
  public void setRunAs(ExecutionPrivilege mode)
  {
    m_oPrivilege = mode;
  }

  /**
   * Set the command to indicate the privilege to use to run.
   * This method is only valid when the type of selected execution mode is accurate.
   * @param command The command to set the privilege method.
   */
  public void setPrivilegeCommand(String command)
  {
    // The command is stored in the slot for the current privilege. With no privilege or a
    // non-command privilege it is dropped, so setRunAs has to be called first.
    if(m_oPrivilege!=null)
    {
      if(m_oPrivilege.equals(ExecutionPrivilege.SUDO))
        m_oSudoCommand = command;
      else if(m_oPrivilege.equals(ExecutionPrivilege.PAM))
        m_oPAMCommand  = command;
    }
  }

  /**
   * Gets the Run As User value from the UI
   * 
   * @return the string value
   */
  public String getRunAsUser()
  {
    return m_sRunAsUser;
  }

  /**
   * Sets the Run As User value from the UI
   * 
   * @param runasUser
   */
  public void setRunAsUser(String runasUser)
  {
    m_sRunAsUser = runasUser;
  }

  /**
   * Gets the Profile value from the UI
   * 
   * @return the string value
   */
  public String getProfile()
  {
    return m_sProfile;
  }

  /**
   * Sets the Profile value from the UI
   * 
   * @param profile
   */
  public void setProfile(String profile)
  {
    m_sProfile = profile;
  }


  
  /**
   * Get the execution privilege for the "source" object.
   * This is only valid for File Transfer Steps
   * @return The privilege mode for the step.
   */
  public ExecutionPrivilege getSourceRunAs()
  {
    return m_oSourcePrivilege;
  }
  
  /**
   * Gets a String representation of the run as value.
   * This is necessary to be used by UI:radio controls.
   * This is only valid for File Transfer steps.
   */
  public String getSourceRunAsString()
  {
    if(m_oSourcePrivilege != null)
      return m_oSourcePrivilege.toString();

    return null;
  }
  
  /**
   * Set the execution privilege.
   * @param mode
   */
  public void setSourceRunAs(ExecutionPrivilege mode)
  {
    m_oSourcePrivilege = mode;
  }
  
  /**
   * Determine if the NORMAL mode is selected (or none at all).
   * @return True if NORMAL mode or no mode is selected. False otherwise.
   */
  public boolean getIsSourcePrivilegeNormal()
  {
    // No privilege counts as normal here, unlike the other checks, which return false for null.
    return (m_oSourcePrivilege == null || m_oSourcePrivilege.equals(ExecutionPrivilege.NORMAL));
  }  

  /**
   * Determine if the SUDO mode is selected.
   * @return True if SUDO mode is selected. False otherwise.
   */
  public boolean getIsSourcePrivilegeSudo()
  {
    if(m_oSourcePrivilege != null)
    {
      return m_oSourcePrivilege.equals(ExecutionPrivilege.SUDO);
    }
    return false;
  }
  
  /**
   * Determine if the PAM mode is selected.
   * @return True if PAM mode is selected. False otherwise.
   */
  public boolean getIsSourcePrivilegePAM()
  {
    if(m_oSourcePrivilege != null)
    {
      return m_oSourcePrivilege.equals(ExecutionPrivilege.PAM);
    }
    return false;
  }  
  
  /**
   * Determine if the SUDO or PAM mode is selected.
   * @return True if SUDO or PAM mode is selected. False otherwise.
   */
  public boolean getIsSourcePrivilegeSudoOrPAM()
  {
    if(m_oSourcePrivilege != null)
    {
      return (m_oSourcePrivilege.equals(ExecutionPrivilege.SUDO) || m_oSourcePrivilege.equals(ExecutionPrivilege.PAM));
    }
    return false;
  }  

  /**
   * Determine if the PDP mode is selected.
   * @return True if PDP mode is selected. False otherwise.
   */
  public boolean getIsSourcePrivilegePDP()
  {
    if(m_oSourcePrivilege != null)
    {
      return m_oSourcePrivilege.equals(ExecutionPrivilege.PDP);
    }
    return false;
  }
  
  /**
   * Get the command to indicate the privilege to use to run.
   */
  public String getSourcePrivilegeCommand()
  {
    if(m_oSourcePrivilege!=null)
    {
      if(m_oSourcePrivilege.equals(ExecutionPrivilege.SUDO))
        return m_oSourceSudoCommand;
      else if(m_oSourcePrivilege.equals(ExecutionPrivilege.PAM))
        return m_oSourcePAMCommand;
    }
    return null;
  }
  
  /**
   * Set the command to indicate the privilege to use to run.
   * This method is only valid when the type of selected execution mode is accurate.
   * @param command The command to set the privilege method.
   */
  public void setSourcePrivilegeCommand(String command)
  {
    // Same rule as setPrivilegeCommand, for the source side of a file transfer.
    if(m_oSourcePrivilege!=null)
    {
      if(m_oSourcePrivilege.equals(ExecutionPrivilege.SUDO))
        m_oSourceSudoCommand = command;
      else if(m_oSourcePrivilege.equals(ExecutionPrivilege.PAM))
        m_oSourcePAMCommand  = command;
    }    
  }
  
  /**
   * Gets the Source Run As User value from the UI
   * 
   * @return the string value
   */
  public String getSourceRunAsUser()
  {
    return m_sSourceRunAsUser;
  }

  /**
   * Sets the Source Run As User value from the UI
   * 
   * @param runasUser
   */
  public void setSourceRunAsUser(String runasUser)
  {
    m_sSourceRunAsUser = runasUser;
  }

  /**
   * Gets the Source Profile value from the UI
   * 
   * @return the string value
   */
  public String getSourceProfile()
  {
    return m_sSourceProfile;
  }

  /**
   * Sets the Source Profile value from the UI
   * 
   * @param profile
   */
  public void setSourceProfile(String profile)
  {
    m_sSourceProfile = profile;
  }  
  
  
  
  /**
   * Get the execution privilege for the "destination" object.
   * This is only valid for File Transfer Steps
   * @return The privilege mode for the step.
   */
  public ExecutionPrivilege getDestRunAs()
  {
    return m_oDestPrivilege;
  }
    
  /**
   * Gets a String representation of the run as value.
   * This is necessary to be used by UI:radio controls.
   * This is only valid for File Transfer steps.
   */
  public String getDestRunAsString()
  {
    if(m_oDestPrivilege != null)
      return m_oDestPrivilege.toString();

    return null;
  }

  /**
   * Set the execution privilege.
   * @param mode
   */
  public void setDestRunAs(ExecutionPrivilege mode)
  {
    m_oDestPrivilege = mode;
  }

  /**
   * Determine if the NORMAL mode is selected (or none at all).
   * @return True if NORMAL mode or no mode is selected. False otherwise.
   */
  public boolean getIsDestPrivilegeNormal()
  {
    return (m_oDestPrivilege == null || m_oDestPrivilege.equals(ExecutionPrivilege.NORMAL));
  }  
  
  /**
   * Determine if the SUDO mode is selected.
   * @return True if SUDO mode is selected. False otherwise.
   */
  public boolean getIsDestPrivilegeSudo()
  {
    if(m_oDestPrivilege != null)
    {
      return m_oDestPrivilege.equals(ExecutionPrivilege.SUDO);
    }
    return false;
  }
  
  /**
   * Determine if the PAM mode is selected.
   * @return True if PAM mode is selected. False otherwise.
   */
  public boolean getIsDestPrivilegePAM()
  {
    if(m_oDestPrivilege != null)
    {
      return m_oDestPrivilege.equals(ExecutionPrivilege.PAM);
    }
    return false;
  }  
  
  /**
   * Determine if the SUDO or PAM mode is selected.
   * @return True if SUDO or PAM mode is selected. False otherwise.
   */
  public boolean getIsDestPrivilegeSudoOrPAM()
  {
    if(m_oDestPrivilege != null)
    {
      return (m_oDestPrivilege.equals(ExecutionPrivilege.SUDO) || m_oDestPrivilege.equals(ExecutionPrivilege.PAM));
    }
    return false;
  }

  /**
   * Determine if the PDP mode is selected.
   * @return True if PDP mode is selected. False otherwise.
   */
  public boolean getIsDestPrivilegePDP()
  {
    if(m_oDestPrivilege != null)
    {
      return m_oDestPrivilege.equals(ExecutionPrivilege.PDP);
    }
    return false;
  }  
  

  /**
   * Get the command to indicate the privilege to use to run.
   */
  public String getDestPrivilegeCommand()
  {
    if(m_oDestPrivilege!=null)
    {
      if(m_oDestPrivilege.equals(ExecutionPrivilege.SUDO))
        return m_oDestSudoCommand;
      else if(m_oDestPrivilege.equals(ExecutionPrivilege.PAM))
        return m_oDestPAMCommand;
    }
    return null;
  }
  
  /**
   * Set the command to indicate the privilege to use to run.
   * This method is only valid when the type of selected execution mode is accurate.
   * @param command The command to set the privilege method.
   */
  public void setDestPrivilegeCommand(String command)
  {
    // Same rule as setPrivilegeCommand, for the destination side.
    if(m_oDestPrivilege!=null)
    {
      if(m_oDestPrivilege.equals(ExecutionPrivilege.SUDO))
        m_oDestSudoCommand = command;
      else if(m_oDestPrivilege.equals(ExecutionPrivilege.PAM))
        m_oDestPAMCommand  = command;
    }    
  }
  
  /**
   * Gets the Destination Run As User value from the UI
   * 
   * @return the string value
   */
  public String getDestRunAsUser()
  {
    return m_sDestRunAsUser;
  }

  /**
   * Sets the Destination Run As User value from the UI
   * 
   * @param runasUser
   */
  public void setDestRunAsUser(String runasUser)
  {
    m_sDestRunAsUser = runasUser;
  }

  /**
   * Gets the Destination Profile value from the UI
   * 
   * @return the string value
   */
  public String getDestProfile()
  {
    return m_sDestProfile;
  }

  /**
   * Sets the Destination Profile value from the UI
   * 
   * @param profile
   */
  public void setDestProfile(String profile)
  {
    m_sDestProfile = profile;
  }  

  public boolean isShowPDPInfoTip()
  {
    // The PDP tip shows when any of the three privilege slots uses PDP.
    return (getIsPrivilegePDP() || getIsSourcePrivilegePDP() || getIsDestPrivilegePDP());
  }
  
  /**
   * Get all possible cred usages defined for this step's target list.
   * Used by UI to render choice field.
   * @return
   */
  public List getCredUsageChoices()
  {
    return m_parentTLcredUsages;
  }
  
  /**
   * Get the name of the currently selected cred usage choice.
   * This is used to render selected entry in the choice field.
   * @return
   */
  public String getSelectedCredUsage()
  {
    return m_selectedCredUsage;
  }

  /**
   * Set the name of the currently selected cred usage choice.
   * This is used by update model to set selected cred usage.
   * @param usage
   */
  public void setSelectedCredUsage(String usage)
  {
    m_selectedCredUsage = usage;
  }
  
  /**
   * Determine if the target list cred mapping should be rendered.
   * This is used since we may not have cred usages defined for a
   * selected target list (depends if adding target later).
   * @return
   */
  public boolean isRenderMapCreds()
  {
    return m_renderMapCreds;
  }
  
  
  /**
   * Get the instruction text for the step (NOTE: Only valid when the step is a manual type). 
   */
  public String getManualInstruction()
  {
    return m_sManualInstruction;
  }

  /**
   * Get the instruction text for the step (NOTE: Only valid when the step is a manual type).
   * This will return the text which is translated to the current locale of the client. 
   */
  public String getTranslatedManualInstruction()
  {
    return getTranslatedManualInstruction(m_oRequest);
  }

  /**
   * Get the instruction text for the step (NOTE: Only valid when the step is a manual type).
   * This will return the text which is translated to the current locale of the client. 
   * @param req The HttpServletRequest object.
   */
  public String getTranslatedManualInstruction(
    HttpServletRequest req)
  {
    ProcedureType pType = m_procedureBean.getProcedure().getProcedureType();
    String defInstruct = getManualInstruction();
    return PAUtil.translate(req, defInstruct, pType);
  }

  /**
   * @param instruction The instructions for this step (NOTE: Only valid when the step is a manual type).
   */  
  public void setManualInstruction(
    String    instruction)
  {
    m_sManualInstruction = instruction;
  }

  /**
   * @return The type of the command (command or script) for a host command.
   * NOTE: THis method is only valid when the type is hostCommand.
   */
  public String getCommandType()
  {
    return m_sCommandType;
  }
  
  /**
   * Set the command type for a hostCommand step to be a command or script.
   * NOTE: This method is only valid when the type is hostCommand.
   * @param commandType
   */
  public void setCommandType(
    String    commandType)
  {
    m_sCommandType = commandType;
  }

  /**
   * @return The host command for the step. NOTE: This is only valid for a step of type "hostCommand".
   */
  public String getCommand()
  {
    return m_sCommand;
  }

  /**
   * @param command The host command for the step. NOTE: This is only valid for a step of type "hostCommand".
   */  
  public void setCommand(
    String    command)
  {
    m_sCommand = command;
  }

  /**
   * @return The arguments for the host script. NOTE: This is only valid for a step of type "hostCommand".
   */
  public String getArguments()
  {
    return m_sArguments;
  }

  /**
   * 
   * @param arguments The arguments for the host script. NOTE: This is only valid for a step of type "hostCommand".
   */  
  public void setArguments(
    String    arguments)
  {
    m_sArguments = arguments;
  }

  /**
   * @return The script to be used by the host. NOTE: This is only valid for a step of type "hostCommand".
   */
  public String getScript()
  {
    return m_sScript;
  }

  /**
   * 
   * @param script The script to be used for the host. NOTE: This is only valid for a step of type "hostCommand".
   */  
  public void setScript(
    String    script)
  {
    m_sScript = script;
  }

    
  /**
   * @return The interpreter to be used by the host. NOTE: This is only valid for a step of type "hostCommand".
   */
  public String getInterpreter()
  {
    return m_sInterpreter;
  }

  /**
   * 
   * @param interpreter The interpreter to be used for the host. NOTE: This is only valid for a step of type "hostCommand".
   */  
  public void setInterpreter(
    String    interpreter)
  {
    m_sInterpreter = interpreter;
  }


    public void setParent( BaseElementImpl parent )
    {
        m_parent = parent;
    }

    public void setParentErrorMode( ErrorMode errorMode )
    {
        m_parentErrorMode = errorMode;
    }
  
    public String getRegisteredComponentTypeGUID()
    {
      if (m_registeredComponentType==null)
        return null;
      return m_registeredComponentType.getGUID();
    }

    public String getRegisteredComponentType()
    {
        if (m_registeredComponentType==null)
          return null;
        return m_registeredComponentType.getTypeName();
    }
    
    public String getRegisteredComponentTranslatedType()
    {
        if (m_registeredComponentType==null)
          return null;
        return m_registeredComponentType.getTranslatedTypeName();
    }
    
    public void setRegisteredComponentType( RegisteredComponentTypesTableBean.ComponentTypeDataUI selectedType )
    {
      m_registeredComponentType = selectedType;
      if (m_registeredComponentType!=null)
      {
        String jobTypeGUID = m_registeredComponentType.getJobTypeGUID();
        try {
          setJobTypeFromGUID(jobTypeGUID);
        } catch (SQLException e) {
          // If the job type cannot be read, the component type stays selected but the job type is
          // cleared.
          LOGGER.warn("Unable to retrieve the job type ("+jobTypeGUID+") for the registered component type ("+selectedType.getGUID()+").", e);
          setJobType(null);
        }
      }
      else
      {
        setJobType(null);
      }
    }

    public DataObject getSelectedRegisteredComponentType()
    {
         return new DataObjectAdapterWithLocale()
         {
           public Object getValue(
           Locale locale)
           {
             // m_registeredComponentType must be set before this value is rendered, because it is
             // read without a null check.
             String translatedType = PAUtil.translate(locale, COMP_RSC, m_registeredComponentType.getTypeName(), null);
             return translatedType;
           }
         };
    }

    public List getRegisteredComponentTypes()
    {
        // This uses the same single-element wrapping as the other UIX choice lists.
        return wrapSingleElementForUIX(m_registeredComponentType);
    }

    public String getJobTypeGUID()
    {
      return (m_jobType==null)? null : m_jobType.getGUID();
    }

    public String getJobTypeName()
    {
      return (m_jobType==null)? null : m_jobType.getTypeName();
    }

    public String getTranslatedJobTypeName()
    {
        if (m_jobType==null)
          return null;
        String toReturn = m_jobType.getTranslatedTypeName();
        if (toReturn!=null)
          return toReturn;
        return m_jobType.getTypeName();
    }
    
    public void translateJobTypeData(HttpServletRequest request)
    {
        if (m_jobType!=null)
        {
            m_jobType.translateTypeName(request);
            if (m_jobType instanceof JobTypesTableBean.JobTypeDataUINormal)
            {
                ((JobTypesTableBean.JobTypeDataUINormal)m_jobType).translateDescription(request);
            }
        }
    }

    public void setJobTypeFromGUID(String jobTypeGUID) throws SQLException
    {
      JobTypesTableBean.JobTypeDataUI jobType = JobTypesTableBean.getJobTypeDataUI(jobTypeGUID);
      setJobType(jobType);
    }

    public void setJobTypeFromName(String jobTypeName) throws SQLException
    {
      JobTypesTableBean.JobTypeDataUI jobType = JobTypesTableBean.getJobTypeDataUIByName(jobTypeName);
      setJobType(jobType);
    }

  
    /**
     * Nulling the cached properties makes the next getJobTypeProperties call rebuild them for the
     * new job type.
     */
    public void setJobType( JobTypesTableBean.JobTypeDataUI selectedJobType )
    {
      m_jobType = selectedJobType;
      m_jobTypeProperties = null;  // Force re-initialization
    }

    public DataObject getSelectedJobTypeName()
    {
         return new DataObjectAdapterWithLocale()
         {
           public Object getValue(
            Locale locale)
           {
             // The name is read from m_jobType when rendering, so a job type has to be selected by
             // then.
             String translatedName = PAUtil.translate(locale, m_jobType.getTypeName());
             return translatedName;
           }
         };   
        
        
    }   
    
    public DataObject getSelectedJobTypeDescription()
    {
         return new DataObjectAdapterWithLocale()
         {
           public Object getValue(
            Locale locale)
           {
        	   String translatedDescription = PAUtil.translate(locale, m_jobType.getDescription());
        	   return translatedDescription;
           }
         };   
        
        
    }

    public List getJobTypes()
    {
        return wrapSingleElementForUIX(m_jobType);
    }

    public Vector getJobTypeProperties(Locale locale) 
    {
      if (m_jobTypeProperties == null)
      {
        // The cast assumes a registered job type. For a non-registered one, reloadJobType fills
        // the vector after setJobType, so this branch is not reached again.
        m_jobTypeProperties = initJobTypeProperties((JobTypesTableBean.JobTypeDataUINormal)m_jobType);
      }
      //reinitialize to allow runtime locale changes
      if(locale != null && m_jobTypeProperties != null && m_jobTypeProperties.size() > 0)
      {
        // Translation runs on every call so a change of locale at run time shows up without
        // rebuilding the bindings.
        for (int i=0; i< m_jobTypeProperties.size(); i++)
        {
          PropertyBindingUI prop = (PropertyBindingUI)m_jobTypeProperties.get(i);
          //translate the name
          prop.translateDisplayName(locale);
          //translate the description
          prop.translateDescription(locale);
          //translate they user overriden name (if applicable)
          prop.translateUserOverrideName(locale);
          //translate display value
          prop.calculateDisplayValue(locale);
        }
      }
      return m_jobTypeProperties;
    }
    
    public boolean isRenderTimeoutProperties()
    {
      return !LangUtil.isEmpty(getTimeoutProperties());
    }
    
    private void loadTimeoutParametersFromStep(StepImpl p_oStep)
    {
      if (null==p_oStep)
        return;
      
      m_timeoutProperties = new Vector();
      if (p_oStep instanceof HostCommandStepImpl)
      {
        m_timeoutProperties.add(createTimeoutBinding("PA_TIMEOUT_VALUE_PROMPT", "timeoutForExec", 0,((HostCommandStepImpl)p_oStep).getTimeoutForExec()));
      }
      else if ((p_oStep instanceof DirectiveStepImpl) || (p_oStep instanceof ComponentStepImpl))
      {
        m_timeoutProperties.add(createTimeoutBinding("PA_TIMEOUT_VALUE_PROMPT", "timeoutForExec", 0,((BaseEntityStepImpl)p_oStep).getTimeoutForExec()));
      }
    }

    /**
     * @param displayNlsId
     * @param paramName
     * @param index
     * @return
     */
    private PropertyBindingUI createTimeoutBinding(String displayNlsId, String paramName, int index, String defaultValue)
    {
      TimeoutParamData hsTimeoutParam = new TimeoutParamData(null, displayNlsId, paramName);
      hsTimeoutParam.setParamValue(defaultValue);
      hsTimeoutParam.setResourceBundle(PAResourceBundle.class.getName());
      return new PropertyBindingUI(hsTimeoutParam, index, m_procedureBean, getParentPhase());
    }

    public Vector<PropertyBindingUI> getTimeoutProperties(Locale locale)
    {
      // Force re-initialization - this will allow us add new properties to the timeout panel for existing steps
      if ((m_timeoutProperties == null) || m_timeoutProperties.isEmpty())
      {
        // Initialize the new step timeout properties
        m_timeoutProperties = new Vector();
        if (getStepType().equals("hostCommand"))
        {
          m_timeoutProperties.add(createTimeoutBinding("PA_TIMEOUT_VALUE_PROMPT", "timeoutForExec", 0,"0"));
        }
        else if (getIsDirectiveOrComponentStep())
        {
          m_timeoutProperties.add(createTimeoutBinding("PA_TIMEOUT_VALUE_PROMPT", "timeoutForExec", 0,"0"));
        }
      }
      
      //reinitialize to allow runtime locale changes
      if(locale != null && !m_timeoutProperties.isEmpty())
      {
        for (int i=0; i< m_timeoutProperties.size(); i++)
        {
          PropertyBindingUI prop = (PropertyBindingUI)m_timeoutProperties.get(i);
          //translate the name
          prop.translateDisplayName(locale);
          //translate display value
          prop.calculateDisplayValue(locale);
        }
      }
      return m_timeoutProperties;
    }

    public Vector<PropertyBindingUI> getTimeoutProperties()
    {
      return getTimeoutProperties(null);
    }
    
    public Vector clearTimeoutProperties()
    {
      m_timeoutProperties = null;
      return null;
    }
    
    private String getTimeoutPropertyValue(String propertyName)
    {
      if (LangUtil.isEmpty(m_timeoutProperties) || LangUtil.isEmpty(propertyName))
        return null;
      // The lookup is by parameter key. An empty list or empty name gives null, which is stored on
      // the step as the timeout.
      for (PropertyBindingUI property : getTimeoutProperties())
      {
        if (null == property)
          continue;
        if (propertyName.equals(property.getParamKey()))
          return property.getValue();
      }
      return null;
    }
    
    public Vector getJobTypeProperties()
    {
      return getJobTypeProperties(null);
    }
   
    public boolean isJobTypeVolCloning()
    {
      return ((getJobTypeName()!=null && getJobTypeName().equals("VolCloning")));
    }
    
    public String getTargetListName()
    {
      return TargetListUI.getDisplayName(m_targetList, m_procedureBean.getProcedure().getProcedureType(), null);
    }

    public DataObject getTranslatedTargetListName()
    {
         return new DataObjectAdapterWithLocale()
         {
           public Object getValue(Locale locale)
           {
             return TargetListUI.getDisplayName(m_targetList, m_procedureBean.getProcedure().getProcedureType(), locale);
           }
         };
    }     

    public String getTargetListKey()
    {
      return TargetListUI.getKey(m_targetList);
    }

    /**
     * The current target list is added with a null value only when it is missing, so it always
     * appears among the choices.
     */
    public void addCurrentTargetListToChoices(Map choices)
    {
      if (m_targetList!=null)
        if (!choices.containsKey(m_targetList))
        choices.put(m_targetList,null);
    }

    public void setTargetList(TargetListDefImpl targetList)
    {
      m_targetList = targetList;
    }

    public DataObject getTranslatedJobTypePropertiesList()
    {
      return new DataObjectAdapterWithLocale()
      {
        public Object getValue(
          Locale locale)
        {
          return new DataObjectListAdapter(getJobTypeProperties(locale));
        }
      };
    }
    
    public DataObject getTranslatedTimeoutPropertiesList()
    {
      return new DataObjectAdapterWithLocale()
      {
        public Object getValue(
          Locale locale)
        {
          return new DataObjectListAdapter(getTimeoutProperties(locale));
        }
      };
    }
    
    public DataObjectList getJobTypePropertiesList()
    {
      return new DataObjectListAdapter(getJobTypeProperties());
    }

    
    public boolean getJobStepHasParameters()
    {
      DataObjectList list = getJobTypePropertiesList();
      return ((list!=null) && (list.getLength()!=0));
    }


    public boolean getHasJobType()
    {
        return StepTypeUI.hasJobType(getStepType());
    }

    public boolean getHasComponent()
    {
        // Requires the genericComponent type and a selected component that is not a variable.
        return "genericComponent".equals(getStepType())&& isComponent();
    }

    public boolean getHasNoComponent()
    {
        return ! getHasComponent();
    }


    /**
     * Directive variables do not count here, only a directly selected directive.
     */
    public boolean getHasDirective()
    {
        return StepTypeUI.hasDirective(getStepType())&&isDirective();
    }

 
    public boolean getHasManualInstruction()
    {
        return StepTypeUI.hasManualInstruction(getStepType());
    }

    public boolean getHasHostCommand()
    {
        return StepTypeUI.hasHostCommand(getStepType());
    }

    /**
     * A script exists only for host commands with command type "script". A missing command type
     * counts as command mode in getHasCommand.
     */
    public boolean getHasScript()
    {
        return getHasHostCommand() && "script".equals(getCommandType());
    }

    public String getScriptRequired()
    {
        if(getHasScript())
            return "yes";
        else
            return "no";
    }


    public boolean getHasCommand()
    {
        return getHasHostCommand() && ((getCommandType()==null) || "command".equals(getCommandType()));
    }

    public String getCommandRequired()
    {
        if(getHasCommand())
            return "yes";
        else
            return "no";
    }

    public boolean getIsStepDirectiveOrComponent()
    {
        return getIsDirectiveOrComponent();
    }

    public boolean getDirectiveAlwaysUseLatestRevision()
    {
      return m_bDirectiveAlwaysUseLatestRevision;
    }

    public void setDirectiveAlwaysUseLatestRevision(boolean isUseLatest)
    {
        m_bDirectiveAlwaysUseLatestRevision = isUseLatest;
    }

    public boolean getComponentAlwaysUseLatestRevision()
    {
      return m_bComponentAlwaysUseLatestRevision;
    }

    public void setComponentAlwaysUseLatestRevision(boolean isUseLatest)
    {
        m_bComponentAlwaysUseLatestRevision = isUseLatest;
    }
    
    public void reInitializeJobTypeProperties()
    {
      m_jobTypeProperties = null;
    }
    
    public boolean getHasTargetList()
    {
        return StepTypeUI.hasTargetList(getStepType());
    }    

  
  /**
   * Load the step values into this bean's variables.
   */
  private void loadFromStepObject(Locale locale)
  {
    if(m_oStep != null)
    {
      // Name and description are read in the given locale, so editing and saving can store the
      // localized text back.
      m_sName = m_oStep.getDisplayName().getString(locale);
      m_sDescription = m_oStep.getDescription().getString(locale);
      m_sCondition = m_oStep.getCondition();

      if( m_oStep instanceof PhaseImpl )
      {
        m_sType = "phase";

        // populate the current target list.
        PhaseImpl phase = (PhaseImpl)m_oStep;
        m_targetList = (TargetListDefImpl)phase.getTargetListDef();
       
      }
      else
      {
        m_sType = "step";
      }

      if( m_oStep instanceof FileTransferStepImpl )
      {
        m_sStepType = "fileTransfer";
        FileTransferStepImpl step = (FileTransferStepImpl)m_oStep;
        m_fileTransferBean = new FileTransferStepBean(step, m_oRequest);
      }     
      else if( m_oStep instanceof ComponentStepImpl )
      {
        m_sStepType = "genericComponent";
        ComponentStepImpl step = (ComponentStepImpl)m_oStep;
        initSWLibVariableChoices();
        reloadComponent(step, step.getComponent());
        reloadDirective(step, step.getDirective());
        m_bExecuteDirective = step.getExecuteDirective();
        m_bDoCleanUp = step.getDoCleanUp();
        loadCredUsageInfo(m_oStep.getParentPhase());
        setSelectedCredUsageFromStep(m_oStep);
        loadTimeoutParametersFromStep(m_oStep);
      }
      else if( m_oStep instanceof DirectiveStepImpl )
      {
        m_sStepType = "directive";
        DirectiveStepImpl step = (DirectiveStepImpl)m_oStep;
        initSWLibVariableChoices();
        reloadDirective(step, step.getDirective());
        m_bExecuteDirective = step.getExecuteDirective();
        m_bDoCleanUp = step.getDoCleanUp();
        loadCredUsageInfo(m_oStep.getParentPhase());
        setSelectedCredUsageFromStep(m_oStep);
        loadTimeoutParametersFromStep(m_oStep);
      }
      else if( m_oStep instanceof JobStepImpl )
      {
        m_sStepType = "job";
        JobStepImpl step = (JobStepImpl)m_oStep;
        reloadJobType(step, step.getJobType());
        loadCredUsageInfo(m_oStep.getParentPhase());
        setSelectedCredUsageFromStep(m_oStep);
      }
      else if( m_oStep instanceof HostCommandStepImpl )
      {
        m_sStepType = "hostCommand";
        HostCommandStepImpl hostCommandStep = (HostCommandStepImpl)m_oStep;
        m_sArguments = hostCommandStep.getArgs();
        m_sScript    = hostCommandStep.getScript();
        // A script made only of blank characters counts as no script. That selects command mode,
        // and the step's command field is read as the command instead of the interpreter.
        if(m_sScript!=null && !m_sScript.trim().equals(""))
        {
          m_sCommandType = "script";
          m_sInterpreter = hostCommandStep.getCommand(); 
        }
        else
        {
          m_sCommandType = "command";
          m_sCommand = hostCommandStep.getCommand();
        }
        loadCredUsageInfo(m_oStep.getParentPhase());
        setSelectedCredUsageFromStep(m_oStep);
        loadTimeoutParametersFromStep(m_oStep);
      }
      else if( m_oStep instanceof ManualStepImpl )
      {
        m_sStepType = "manual";
        ManualStepImpl manual = (ManualStepImpl)m_oStep;
        if (manual.getTextObject()!=null)
        {
          m_sManualInstruction = manual.getTextObject().getString(locale);
        }
        else
        {
          m_sManualInstruction = "";
        }

      }
      else if( m_oStep instanceof ParallelPhaseImpl )
      {
        m_sPhaseType = "parallel";
      }
      else if( m_oStep instanceof RollingPhaseImpl )
      {
        m_sPhaseType = "rolling";
      }
      else if( (m_oStep instanceof PhaseImpl) && !( (m_oStep instanceof ParallelPhaseImpl) ||
        (m_oStep instanceof RollingPhaseImpl)) )
      {
        m_sPhaseType = "dynamic";
      }
      else if (m_oStep instanceof ComputationalStepImpl )
      {
        m_sStepType = "computational";
      }
      else if ( m_oStep instanceof DynamicProcedureStepImpl)
      {
        m_sStepType = "dynamicProcedure";
      }      

      m_sErrorHandlingMode = ErrorHandlingModeUI.fromErrorMode(m_oStep.getErrorMode());
      //check to see if we should load the execution privilege
      if(m_oStep instanceof CredentialStepImpl)
      {
        // Only the command or user/profile belonging to the stored privilege is loaded. The other
        // fields keep their defaults.
        m_oPrivilege = ((CredentialStepImpl)m_oStep).getRunAs();
        if(m_oPrivilege!=null)
        {
          if(m_oPrivilege.equals(ExecutionPrivilege.SUDO))
            m_oSudoCommand = ((CredentialStepImpl)m_oStep).getRunAsCmd();
          else if (m_oPrivilege.equals(ExecutionPrivilege.PAM))
            m_oPAMCommand = ((CredentialStepImpl)m_oStep).getRunAsCmd();
          else if (m_oPrivilege.equals(ExecutionPrivilege.PDP))
          {
            m_sRunAsUser = ((CredentialStepImpl)m_oStep).getRunAsUser();
            m_sProfile = ((CredentialStepImpl)m_oStep).getProfile();
          }
            
        }
      }
    }
  }
  
  /**
   * The phase must not be null, because its target list is read directly.
   * loadCredsForBindingWithNewStep checks this before calling.
   */
  private void loadCredUsageInfo(Phase phase)
  {
    // Set before the choices are read, so the map-credentials region is shown for every step type
    // that reaches this method, even when the target list defines no usages.
    m_renderMapCreds = true;
    
    // populate the credential choices.
    TargetListDef tl = phase.getTargetListDef();
    List<CredentialUsageDef> tlCredUsages = tl.getCredentialUsageDefs();
    
    m_parentTLcredUsages = PAUtil.getCredUsageOptions(tl);
    
    // if the selected usage has not been set, use the first one; a default usage always wins
    for (CredentialUsageDef usage: tlCredUsages)
    {
      if (m_selectedCredUsage == null || usage.isDefault())
      {
        m_selectedCredUsage = usage.getUsage();
        
        if (usage.isDefault())
          break;
      }
    }    
  }
  
  public boolean isCredChoiceReadOnly()
  {
    // A choice the user can change needs at least two options. With no list or one option the
    // field is shown read-only.
    return m_parentTLcredUsages==null || m_parentTLcredUsages.size() <= 1;
  }
  

  private Map  getComponentFromURNStringNoException(String URN, boolean isAlwaysUseLatestRevision)
  {
      try
      {
        return ProvisioningUtilUI.getUIComponentFromURNString(URN, isAlwaysUseLatestRevision);
      }
      catch (Exception e)
      {
          LOGGER.warn("Unable to find the component for urn="+URN, e);
          return null;
      }
  }

  private void reloadJobType(JobStepImpl step, String jobTypeUniqueName)
  {
  	try
    {
      setJobTypeFromName(jobTypeUniqueName);
      
      // The binding class has to match the one initJobTypeProperties creates for the same job type
      // name, so that stored values are restored through the same subclass.
      if("PAFFileTransfer".equals(jobTypeUniqueName))
      {
        FileTransferPropertyBindingUI.restoreBindingValues(this.getJobTypeProperties(), step);
      }
      else if("VolCloning".equals(jobTypeUniqueName))
      {
        VolCloningPropertyBindingUI.restoreBindingValues(this.getJobTypeProperties(), step);
      }
      else 
      {
        PropertyBindingUI.restoreBindingValues(this.getJobTypeProperties(), step);
      }
    }
    catch (DALException e)
    {
      // An exception will be thrown if the job type was not registered with
      // this local data model. Handle this as a unregistered job type.
      LOGGER.info("No registered job type for this name", e);

      // setJobType clears m_jobTypeProperties. The empty vector has to be assigned after it, or
      // the next getter would try to rebuild properties for the non-registered type.
      setJobType(new JobTypesTableBean.JobTypeDataUINonRegistered(jobTypeUniqueName));

      // Setting this to a non-null value keeps the above method from trying to re-create the properties
      m_jobTypeProperties = new Vector();

      // Read the parameters from the step instead:  
      PropertyBindingUI.restoreBindingValuesFromStepOnly(m_jobTypeProperties, step, m_procedureBean, getParentPhase());        
    }
    catch (SQLException e)
    {
      LOGGER.warn("Unable to properly reload job type", e);
    }
  }

  private void reloadComponent(BindingStepImpl step, String urn)
  {
    
    // A variable reference has no software-library entry to look up. Only the state and the chosen
    // variable are recorded, and no component properties are built.
    if (checkIsSWLibVariable(urn))
    {
      
        setComponentButtonState(DIR_COMP_STATE.RETAIN_VAR);
        Map<String, String> compVar = getVarMapFrom(urn, VAR_EXPRESSION);
        setComponentVariable(compVar);

    }
    else
    {
      setComponentFromURN(urn);
      // An EL URN cannot be resolved to component metadata, so the properties are rebuilt from the
      // bindings stored on the step instead.
      if (checkURNAsGetURNFromPathExpression(urn))
      {
          m_componentProperties = initComponentPropertiesFromBindingStep(step);
          PropertyBindingUI.restoreBindingValues(m_componentProperties, step);
          setComponentButtonState(DIR_COMP_STATE.RETAIN);
      }
      else
      {
        // Gather metadata about component for this URN and render the properties
        try
        {
          // A lookup failure is logged and swallowed, so the button state stays as it was and the
          // property list keeps its previous contents.
          setComponentAndInitProperties(m_component);
          PropertyBindingUI.restoreBindingValues(m_componentProperties, step);
          setComponentButtonState(DIR_COMP_STATE.RETAIN);
        }
        catch (Exception e)
        {
          LOGGER.warn("Unable to properly reload component properties", e);
        }
      }
    }
  }
   
  private void reloadDirective(BindingStepImpl step, String urn)
  {
    if (checkIsSWLibVariable(urn))
    {
      // Unlike the component path, the directive's stored bindings are restored even when it is a
      // variable.
      setSelectedDirectiveVariable(urn);
      m_directiveProperties = initDirectivePropertiesFromBindingStep(step);
      PropertyBindingUI.restoreBindingValues(m_directiveProperties, step);
      setDirectiveButtonState(DIR_COMP_STATE.RETAIN_VAR);
    }
    else
    {
      setDirectiveFromURN(urn);
      if (checkURNAsGetURNFromPathExpression(urn))
      {
        m_directiveProperties = initDirectivePropertiesFromBindingStep(step);
        PropertyBindingUI.restoreBindingValues(m_directiveProperties, step);
        setDirectiveButtonState(DIR_COMP_STATE.RETAIN);
      }
      else
      {      
        // Gather metadata about component for this URN and render the properties
        try
        {
          setDirectiveAndInitProperties(m_directive);
          PropertyBindingUI.restoreBindingValues(m_directiveProperties, step);
          setDirectiveButtonState(DIR_COMP_STATE.RETAIN);
        }
        catch (Exception e)
        {
          LOGGER.warn("Unable to properly reload directive properties", e);
        }
      }
    }
  }
  
  private void setDirectiveFromURN(String URN)
  {
      m_directive = getComponentFromURNStringNoException(URN, getDirectiveAlwaysUseLatestRevision());
  }
  
  private void setComponentFromURN(String URN)
  {
      m_component = getComponentFromURNStringNoException(URN, getComponentAlwaysUseLatestRevision());
  }

  public boolean getExecuteDirective()
  {
    return m_bExecuteDirective;
  }

  public void setExecuteDirective(boolean isExecuteDirective)
  {
    // store the temp value - only incorporate this when Save is done.
    m_bExecuteDirective = isExecuteDirective;
  }

  public boolean getDoCleanUp()
  {
    return m_bDoCleanUp;
  }

  public void setDoCleanUp(boolean isCleanUp)
  {
    // store the temp value - only incorporate this when Save is done.
    m_bDoCleanUp = isCleanUp;
  }

  public boolean getIsDirectiveOrComponent()
  {
      return m_sStepType != null && (m_sStepType.equals("directive")||m_sStepType.equals("genericComponent"));
  }
  
  public boolean getIsDirectiveOrComponentStep()
  {
      return ("step".equals(m_sType)
      		&& m_sStepType != null && (m_sStepType.equals("directive")||m_sStepType.equals("genericComponent")));
  }

  public boolean getIsFileTransferStep()
  {
    return ("step".equals(m_sType)
    		&& m_sStepType != null && (m_sStepType.equals("fileTransfer")));
  }

  private boolean checkURNAsGetURNFromPathExpression(String URN)
  {
      // Both conditions are required: the text must be an EL string, and it must call one of the
      // two URN functions. A plain URN or any other expression returns false.
      if (ExpressionManager.instance().isExprLangString(URN) && (URN.indexOf("ora:getEntityURN")>=0 || URN.indexOf("ora:getURNFromPath")>=0))
          return true;
      return false;
  }

  public boolean hasAllRequiredFields()
  {
    boolean retval = true;

    // check the generic fields
    if(m_sName == null || m_sName.trim().length()==0)
      retval = false;
    
    // getStepType() must not be null here. The constructors and loadFromStepObject set a type for
    // every known step class.
    if(getStepType().equals("genericComponent"))
    {
      if(!hasRequiredFieldsForComponent())
        retval = false;
    }        
    else if(getStepType().equals("directive"))
    {
      if(!hasRequiredFieldsForDirective())
        retval = false;
    }
    else if(getStepType().equals("job"))
    {
      // A job step is complete once a job type is chosen. Parameter values are not checked.
      if(m_jobType==null)
        retval = false;
    }
    else if(getStepType().equals("manual"))
    {
      // intentionally left blank
    }
    else if(getStepType().equals("hostCommand"))
    {
      // host command requires command type
      if(m_sCommandType==null || m_sCommandType.trim().length()==0)
      {
        retval = false;
      }
      else if(m_sCommandType.equals("script"))
      {
        if(m_sScript==null || m_sScript.trim().length()==0)
          retval = false;
      }
      else
      {
        if(m_sCommand==null || m_sCommand.trim().length()==0)
          retval = false;
      }

      // a privilege must be selected
      if(m_oPrivilege==null)
        retval = false;
    }
    else if(getStepType().equals("parallel"))
    {
      // parallel phase must have a target list.
      if(m_targetList==null)
      {
        retval = false;
      }
    }
    else if(getStepType().equals("rolling"))
    {
      // rolling phase must have a target list.
      if(m_targetList==null)
      {
        retval = false;
      }
    }
    else if(getStepType().equals("dynamic"))
    {
      // dynamic phase must have a target list.
      if(m_targetList==null)
      {
        retval = false;
      }
    }
    else if(getStepType().equals("computational"))
    {
      // intentionally left blank
    }
    
    return retval;
  }

    private boolean hasRequiredFieldsForComponent()
    {
        // A component step also needs the directive requirements. A variable component needs no
        // URN of its own.
        boolean retval = true;
        if (!isComponentVariable())
        { 
            if (getComponentURN() == null || getComponentURN().trim().length()==0)
                retval = false;
        }
        if (!hasRequiredFieldsForDirective())
        {
            retval = false;
        }
        
        return retval;
    }

   
    boolean hasRequiredFieldsForDirective()
    {
      boolean retval = true;
      
      // A directive variable skips both the URN and the privilege requirements.
      if(!isDirectiveVariable())
      {
          if(getDirectiveURN()==null || getDirectiveURN().trim().length()==0)
          retval = false;
      
          // a privilege must be selected
          if(m_oPrivilege==null)
          retval = false;
      }
      return retval;
    }
    
    /**
     *  The choice field is only displayed if there are multiple cred usages
     *  defined for the TL.  This information can only be obtained when 
     *  the step type is selected.  Therefore, when a new step is being created from
     *  an existing step, this variable does not get set properly since there is no step
     *  from which to obtain the "last" selected choice (it should be the original choice that
     *  the parent phase inherited from the parent TL).  The purpose of this method is to obtain
     *  the selected choice from the list of defined bindings.
     */
    private void setSelectedCredUsageFromStep( StepImpl step )
    {
        if (step==null)
        return;
        // Only the binding under the NORMAL usage name restores the selection. Its reference, not
        // its usage, is the target-list usage name, mirroring saveStepCredUsage.
        List<CredentialBindingDef>  bindings = step.getCredentialBindingDefs();
        for (CredentialBindingDef binding:bindings)
        {
            if (binding.getUsage().equals(TargetCredentials.getNormalUsageName()))
            {
                m_selectedCredUsage = binding.getReference();
                break;
            }
        }
    }
    
    /**
     * All existing credential bindings are replaced by a single one under the NORMAL usage name,
     * referencing the selected target-list usage. The usage name is fixed and does not come from
     * the choice.
     */
    private void saveStepCredUsage()
    {
        // remove any existing bindings and set new
        CredentialBindingImpl cbi = new CredentialBindingImpl(
                TargetCredentials.getNormalUsageName(),  // ignore the usage choice parameter this should only be NORMAL 
                getSelectedCredUsage());                                 
        List<ICredentialBinding> bindings = new ArrayList<ICredentialBinding>();
        bindings.add(cbi);
        m_oStep.replaceCredentialBindingDefs(bindings);
    }

    
    /**
   * Save the data set into the existing step (if provided) or create a new one.
   * @return The StepImpl object reflecting the changes made here.
   */
  public StepImpl saveToStepObject()
  {      
    // Each branch reuses the existing step or creates one through MetadataFactory. It must assign
    // m_oStep before initStepName and saveStepCredUsage, which both write to m_oStep.
    if (getStepType().equals("fileTransfer"))
    {
      FileTransferStepImpl fileTransferStep;
      if(m_oStep==null)
      {
        fileTransferStep = MetadataFactory.instance().createFileTransferStep();
        m_oStep = fileTransferStep;
      }
      else
      {
        fileTransferStep = (FileTransferStepImpl)m_oStep;
      }
      initStepName();      
      m_fileTransferBean.updateStep(fileTransferStep);
    }
    else if (getStepType().equals("genericComponent"))
    {
      ComponentStepImpl componentStep;
      if(m_oStep==null)
      {
        componentStep = MetadataFactory.instance().createComponentStep();
        m_oStep = componentStep;
      }
      else
      {
        componentStep = (ComponentStepImpl)m_oStep;
      }

      initStepName();
      if (isComponentVariable())
      {
        componentStep.setComponent(getSelectedComponentVariable().get(VAR_EXPRESSION));
      }else
      {
	// With always-latest, the stored value is the generated getEntityURN expression rather than
	// the fixed URN, so the step picks up new revisions at run time.
	if (getComponentAlwaysUseLatestRevision())
	{
	  componentStep.setComponent(getGeneratedComponentExpression());
	}
	else
	{
	  componentStep.setComponent(getComponentURN());
	}
      }



      if (isDirectiveVariable())
      {
        componentStep.setDirective(getSelectedDirectiveVariable().get(VAR_EXPRESSION));
      }else

      { 
	if (getDirectiveAlwaysUseLatestRevision())
        {
          componentStep.setDirective(getGeneratedDirectiveExpression());
        }
        else
        {
          componentStep.setDirective(getDirectiveURN());
        }
      }

      componentStep.setExecuteDirective(m_bExecuteDirective);
      componentStep.setDoCleanUp(m_bDoCleanUp);
      
      // clear out any existing bindings and reset
      // Place the component properties
      componentStep.clearBindings();
      PropertyBindingUI.storeBindings(getComponentProperties(), componentStep);
      // Store the directive properties
      PropertyBindingUI.storeBindings(getDirectiveProperties(), componentStep);
      
      saveStepCredUsage();
                  
      // save the timeout field to the step
      componentStep.setTimeoutForExec(getTimeoutPropertyValue("timeoutForExec"));      
 
    }
    else if(getStepType().equals("directive"))
    {
      DirectiveStepImpl directiveStep;
      if(m_oStep==null)
      {
        directiveStep = MetadataFactory.instance().createDirectiveStep();
        m_oStep = directiveStep;
      }
      else
      {
        directiveStep = (DirectiveStepImpl)m_oStep;
      }
      
      initStepName();

      if (isDirectiveVariable())
      {
        directiveStep.setDirective(getSelectedDirectiveVariable().get(VAR_EXPRESSION));
      }else

      { 
	if (getDirectiveAlwaysUseLatestRevision())
        {
          directiveStep.setDirective(getGeneratedDirectiveExpression());
        }
        else
        {
          directiveStep.setDirective(getDirectiveURN());
        }
      }

      directiveStep.setExecuteDirective(m_bExecuteDirective);
      directiveStep.setDoCleanUp(m_bDoCleanUp);
      
      // clear out any existing bindings and replace
      directiveStep.clearBindings();
      PropertyBindingUI.storeBindings(getDirectiveProperties(), directiveStep);
      
      saveStepCredUsage();
     
      // save the timeout field to the step
      directiveStep.setTimeoutForExec(getTimeoutPropertyValue("timeoutForExec"));
    }
    else if(getStepType().equals("job"))
    {
      JobStepImpl jobStep;
      if(m_oStep==null)
      {
        jobStep = MetadataFactory.instance().createJobStep();
        m_oStep = jobStep;
      }
      else
      {
        jobStep = (JobStepImpl)m_oStep;
      }
      
      initStepName();
      jobStep.setJobType(m_jobType.getTypeName());

      // clear out any existing bindings and replace
      jobStep.clearBindings();
      PropertyBindingUI.storeBindings(getJobTypeProperties(), jobStep);

      saveStepCredUsage();
    }
    else if(getStepType().equals("manual"))
    {
      // for manual steps.
      ManualStepImpl manualStep;

      if(m_oStep==null)
      {
        manualStep = MetadataFactory.instance().createManualStep();
        m_oStep = manualStep;
      }
      else
      {
        manualStep = (ManualStepImpl)m_oStep;
      }

      initStepName();       
      manualStep.setText(m_sManualInstruction);
    }
    // check to see if a host command step
    else if(getStepType().equals("hostCommand"))
    {
      // for host commands.
      HostCommandStepImpl hostCommandStep;
      
      if(m_oStep==null)
      {
        hostCommandStep = MetadataFactory.instance().createHostCommandStep();
        m_oStep = hostCommandStep;
      }
      else
      {
        hostCommandStep = (HostCommandStepImpl)m_oStep;
      }

      initStepName();       
      // The command is set first and, for a script, overwritten with the interpreter. The step's
      // command field therefore holds the interpreter whenever a script is present, which is how
      // loadFromStepObject tells the two apart.
      hostCommandStep.setCommand(m_sCommand);
      hostCommandStep.setArgs(m_sArguments);
      // m_sCommandType must be non-null here. hasAllRequiredFields rejects an empty command type
      // for host command steps.
      if(m_sCommandType.equals("script"))
      {
        // for a script the command holds the interpreter.
        hostCommandStep.setScript(m_sScript);
        hostCommandStep.setCommand(m_sInterpreter);
      }
      else
      {
        // must make sure that script information is removed when a command
         hostCommandStep.setScript(null);
      }

      // save the selected cred usage mapping.
      saveStepCredUsage();

      // save the timeout field to the step
      hostCommandStep.setTimeoutForExec(getTimeoutPropertyValue("timeoutForExec"));      

    }
    else if(getStepType().equals("parallel"))
    {
      ParallelPhaseImpl parallelPhase;
      
      if (m_oStep == null)
      {
        parallelPhase = MetadataFactory.instance().createParallelPhase();
        m_oStep = parallelPhase;
      }
      else if ( m_oStep instanceof RollingPhaseImpl )
      {
        // convert the rolling phase to a parallel phase
        parallelPhase = new ParallelPhaseImpl((RollingPhaseImpl)m_oStep, true);
        m_oStep = parallelPhase;
      }
      else
      {
        parallelPhase = (ParallelPhaseImpl)m_oStep;
      }
      
      initStepName();
      parallelPhase.setTargetListDef(m_targetList);     
    }
    else if(getStepType().equals("rolling"))
    {
      RollingPhaseImpl rollingPhase;
      
      if(m_oStep==null)
      {
        rollingPhase = MetadataFactory.instance().createRollingPhase();
        m_oStep = rollingPhase;
      }
      else if ( m_oStep instanceof ParallelPhaseImpl )
      {
        // convert the parallel phase to a rolling phase
        rollingPhase = new RollingPhaseImpl((ParallelPhaseImpl)m_oStep, true);
        m_oStep = rollingPhase;
      }
      else
      {
        rollingPhase = (RollingPhaseImpl)m_oStep;
      }
      
      initStepName();
      rollingPhase.setTargetListDef(m_targetList);     
    }    
    else if(getStepType().equals("computational"))
    {
      // A new computational step cannot be created here. Without an existing step this returns
      // null, so callers have to handle a null result.
      if(m_oStep == null)
        return null;
      // we do not set any variable on this object because
      // it cannot be modified. Update the step info. (name, errorMode, condition)
      ComputationalStepImpl computationalStep = (ComputationalStepImpl)m_oStep;
      initStepName();
      
    }

    // The privilege is applied after the type branches so it covers every credential step type. A
    // null privilege leaves the step's run-as settings unchanged.
    if(m_oStep instanceof CredentialStepImpl)
    {
      if(m_oPrivilege!=null)
      {
        ((CredentialStepImpl)m_oStep).setRunAs(m_oPrivilege);
        if(m_oPrivilege.equals(ExecutionPrivilege.SUDO))
          ((CredentialStepImpl)m_oStep).setRunAsCmd(m_oSudoCommand);
        else if (m_oPrivilege.equals(ExecutionPrivilege.PAM))
          ((CredentialStepImpl)m_oStep).setRunAsCmd(m_oPAMCommand);
        else if (m_oPrivilege.equals(ExecutionPrivilege.PDP))
        {
          ((CredentialStepImpl)m_oStep).setRunAsUser(m_sRunAsUser);
          ((CredentialStepImpl)m_oStep).setProfile(m_sProfile);
        }  
      }
    }

    
    
    return m_oStep;
  }

  /**
   * Initialize the step's display, short descriptions
   * General initialization of properties of step data passed in from wizard page
   */
  private void initStepName()
  {
    // the name is the one from the wizard that the user may have changed.
    // generate the name if this is a new step name.
    if(m_oStep.getName() == null)
      m_oStep.setName(PAFImplUtil.generateStepName(m_procedureBean.getProcedure(), m_sName));

    m_oStep.setDisplayName(m_sName);
    m_oStep.setDescription(m_sDescription);
    m_oStep.setCondition(m_sCondition);
    m_oStep.setErrorMode(ErrorMode.getErrorMode(m_sErrorHandlingMode));
  }
    
  
    /***************************
    ** ENTITY ROUTINES
    ***************************/

  public void setDirectiveAndInitProperties(Map directiveInfo) throws PropertyException, ComponentException, UrnException
  {
    // The properties are built first. If that throws, m_directive keeps its previous value. The
    // generated expression must come after the assignment because getDirectiveURN reads
    // m_directive.
    m_directiveProperties = initDirectiveProperties(directiveInfo);
    m_directive = directiveInfo;
    
    m_sGeneratedDirectiveExpression= calculateLatestRevisionExpression(getDirectiveURN());
    //determine if we have a real component or not.
    m_directive.put("isRealComponent", (!getDirectiveAlwaysUseLatestRevision()));
  }

    public String getDirectiveURN()
    {
    	return getURNFromUIComponent(m_directive);
    }
  
    public static String getURNFromUIComponent(Map directiveInfo) 
    {
      if (directiveInfo==null)
        return null;
      // Reads the "urn" entry of the UI component map. A missing map or entry gives null.
      Object urn = directiveInfo.get("urn");
    	return (String)urn;
    }

    public static String getNameFromUIComponent(Map directiveInfo) 
    {
      if (directiveInfo==null)
          return null;
        Object  urn = directiveInfo.get("name");
        return (String)urn;
    }
    
    public String getDirectiveToDisplay()
    {
      // An expression URN is shown as its path, always-latest as the path of the generated
      // expression, and anything else by the component's name.
      if (getIsDirectiveURNExpression())
      {
        return parseURN(getDirectiveURN());
      }
      if (getDirectiveAlwaysUseLatestRevision())
      {
        return parseURN(getGeneratedDirectiveExpression());
      }
      return getNameFromUIComponent(m_directive);
    }
      
    private String parseURN(String urn)
    {
        String path = "";
        int index = urn.indexOf("ora:getEntityURN");
        if (index>0)
        {
            // The offsets assume the form "${ora:getEntityURN('path')}". Adding 2 skips the "('"
            // after the function name, and ending at length-3 drops the closing "')}". For
            // example, "${ora:getEntityURN('dirs/a')}" yields "dirs/a". The check is index>0
            // rather than >=0 because a matching expression always starts with "${", so a real
            // match is never at 0.
            path = urn.substring(index+"ora:getEntityURN".length()+2, urn.length()-3);
        }
        else
        {
            // This branch is also taken when neither function name occurs. indexOf then returns -1
            // and the substring bounds come from that, so callers only pass strings already
            // accepted by checkURNAsGetURNFromPathExpression or built by
            // calculateLatestRevisionExpression.
            index = urn.indexOf("ora:getURNFromPath");
            path = urn.substring(index+"ora:getURNFromPath".length()+2, urn.length()-3);
        }
        return path;
    }

    public boolean getIsDirectiveURNExpression()
    {
        return checkURNAsGetURNFromPathExpression(getDirectiveURN());
    }

    public Map getSelectedDirective()
    {
    	return m_directive;
    }
    
    public boolean isSelectedDirectiveLatest()
    {
      return isSelectedLatest(getDirectiveURN());
    }
    
    public boolean isSelectedComponentLatest()
    {
      return isSelectedLatest(getComponentURN());
    }
    
    /**
     * The revision is the latest when no stored revision compares greater than the selected one.
     * Exactly one revision short-cuts to true. Lookup or URN errors are logged and also answer
     * true, so the UI does not flag a revision it cannot check.
     */
    public boolean isSelectedLatest(String urn)
    {
      try
      {
        Component selected = ProvisioningUtil.getComponentManager().getComponent(URN.fromString(urn));
        String currentRevision = selected.getVersion();
        Component[] all = ProvisioningUtil.getComponentManager().getAllRevisions(URN.fromString(urn));
        if (all.length==1)
          return true;
        for(int i=0; i<all.length; i++)
        {
          Component comp = all[i];
          if (compareRevision(comp.getVersion(), currentRevision) > 0)
          {
            return false;
          }
        }
        return true; 
      }
      catch(ComponentException ce)
      {
        LOGGER.error("Error getting component manager", ce);
      }
      catch (UrnException urne)
      {
        LOGGER.error("invalid URN from the component table", urne);
      }
      return true;
    }
  
    /**
     * Compares "major.minor" revisions numerically, so "2.10" is greater than "2.9" (majors equal,
     * 10 > 9). A null, dot-less or non-numeric rev1 counts as smaller. The same problem in rev2
     * only counts when rev1 parsed cleanly, in which case rev1 counts as greater.
     */
    private int compareRevision(String rev1, String rev2)
    {
      int ret=0;
      if (rev1== null)
        return -1;
      if (rev2==null)
        return 1;
      // for major.minor revision
      int index1 = rev1.indexOf(".");
      if (index1<0)
        return -1;
      String major1 = rev1.substring(0, index1);
      // Everything after the first dot is the minor, so "1.2.3" gives the minor "2.3". That fails
      // to parse, and the value is then treated as the smaller one.
      String minor1 = rev1.substring(index1+1);
      Integer major1Int, minor1Int;
      try
      {
        major1Int = new Integer(major1);
        minor1Int = new Integer(minor1);
      }
      catch (NumberFormatException nfe)
      {
        LOGGER.debug("compareRevision: Error in parsing version in first value. Assume second value is greater.", nfe);
        return -1;
      }
      
      int index2 = rev2.indexOf(".");
      if (index2<0)
        return 1;
      String major2 = rev2.substring(0, index2);
      String minor2 = rev2.substring(index2+1);
      Integer major2Int, minor2Int;
      try
      {
     major2Int = new Integer(major2);
     minor2Int = new Integer(minor2);
      }
      catch (NumberFormatException nfe)
      {
        LOGGER.debug("compareRevision: Error in parsing version in second value. Assume first value is greater.", nfe);
        return 1;
      }

      if (major1Int.compareTo(major2Int) == 0)
        ret = minor1Int.compareTo(minor2Int);
      else
        ret = major1Int.compareTo(major2Int);

      return ret;
      
    }
    
    public String calculateLatestRevisionExpression(String urn)
    {
      try
      {
        // Lookup or URN errors give null. The caller then stores null as the generated expression.
        String path = ProvisioningUtil.getComponentManager().getComponentInternalPath(URN.fromString(urn));
        // The generated form "${ora:getEntityURN('<path>')}" is what
        // checkURNAsGetURNFromPathExpression recognises and what parseURN takes apart to show the
        // path. Changing the quoting or the braces here breaks both of them.
        String expression = "${ora:getEntityURN('" + path +"')}";
        return expression;
      }
      catch(ComponentException ce)
      {
        LOGGER.warn("Error getting component manager", ce);
      }
      catch (UrnException urne)
      {
        LOGGER.warn("invalid URN from the component table", urne);
      }
      return null;
      
    }
      
    public String getGeneratedComponentExpression()
    {
      return m_sGeneratedComponentExpression;
    }
    
    public String getGeneratedDirectiveExpression()
    {
      return m_sGeneratedDirectiveExpression;
    }
    
    public List getDirectives()
    {
        return wrapSingleElementForUIX(m_directive);
    }

    /**
     * UIX lists need a list even for one item. Null gives an empty list and anything else a
     * one-element list; neither can be changed.
     */
    private List wrapSingleElementForUIX(Object o)
    {
        if (o==null)
        {
              return Collections.EMPTY_LIST;
        }
        else
        {
              return (List)Collections.singletonList(o);
        }
    }
    
    public void setComponentAndInitProperties(Map componentInfo) throws PropertyException, ComponentException, UrnException
    {
      // Same order as setDirectiveAndInitProperties: properties first, then the map, then the
      // expression that reads the map's URN.
      m_componentProperties = initComponentProperties(componentInfo);
      m_component = componentInfo;
      m_sGeneratedComponentExpression = calculateLatestRevisionExpression(getComponentURN());
      //determine if we have a real component or not.
      m_component.put("isRealComponent", (!getComponentAlwaysUseLatestRevision()));
    }

    public String getComponentURN()
    {
    	return getURNFromUIComponent(m_component);
    }

    public String getComponentToDisplay()
    {
      if (getIsComponentURNExpression())
      {
        return parseURN(getComponentURN());
      }
      if (getComponentAlwaysUseLatestRevision())
      {
        return parseURN(getGeneratedComponentExpression());
      }
      return getNameFromUIComponent(m_component);
    }

    public boolean getIsComponentURNExpression()
    {
        return checkURNAsGetURNFromPathExpression(getComponentURN());
    }

    public Map getSelectedComponent()
    {
    	return m_component;
    }

    public List getComponents()
    {
        return wrapSingleElementForUIX(m_component);
    }
    
    public Vector getComponentProperties()
    {
    	// While a new variable is being selected, a separate vector is returned so the properties
    	// of the retained component are kept apart and can be restored.
    	return isSelectNewComponentVar() ? m_componentVarProperties : m_componentProperties;
    }

    public DataObjectList getComponentPropertiesList()
    {
      return new DataObjectListAdapter(getComponentProperties());
    }

    public boolean getComponentHasProperties()
    {
        DataObjectList list = getComponentPropertiesList();
        return ((list!=null) && (list.getLength()!=0));
    }

    public DataObject getTranslatedComponentPropertiesList()
    {
        return new DataObjectAdapterWithLocale()
        {
            public Object getValue(Locale locale)
            {
                // need to translate rows since these aren't stored in MDS (so not handled by run-time localization)
                translateComponentPropertyNames(locale);
                Vector componentProperties = getComponentProperties();
                //reinitialize to allow runtime locale changes
                if(locale != null)
                {
                  for (int i=0; i< componentProperties.size(); i++)
                  {
                    PropertyBindingUI prop = (PropertyBindingUI)componentProperties.get(i);
                    //translate the description
                    prop.translateDescription(locale);
                    //translate they user overriden name (if applicable)
                    prop.translateUserOverrideName(locale);
                    //translate display value
                    prop.calculateDisplayValue(locale);
                  }
                }
                return new DataObjectListAdapter(componentProperties);
            }
        };
    }

    public Vector getDirectiveProperties()
    {
    	// Same split as getComponentProperties, keyed on the directive state.
    	return isSelectNewDirectiveVar() ? m_directiveVarProperties : m_directiveProperties;
    }

    public DataObjectList getDirectivePropertiesList()
    {
      return new DataObjectListAdapter(getDirectiveProperties());
    }
    
    public boolean isNoComponentProperties()
    {
    	return getComponentPropertiesList().getLength() == 0;
    }
    
    public boolean isNoDirectiveProperties()
    {
    	return getDirectivePropertiesList().getLength() == 0;
    }
    
    public boolean isNoJobTypeProperties()
    {
    	return getJobTypePropertiesList().getLength() == 0;
    }
    
    public boolean getDirectiveHasProperties()
    {
        DataObjectList list = getDirectivePropertiesList();
        return ((list!=null) && (list.getLength()!=0));
    }

    public DataObject getTranslatedDirectivePropertiesList()
    {
        return new DataObjectAdapterWithLocale()
        {
            public Object getValue(Locale locale)
            {
                // need to translate rows since these aren't stored in MDS (so not handled by run-time localization)
                Vector directiveProperties = getDirectiveProperties();
                //reinitialize to allow runtime locale changes
                if(locale != null)
                {
                  for (int i=0; i< directiveProperties.size(); i++)
                  {
                    PropertyBindingUI prop = (PropertyBindingUI)directiveProperties.get(i);
                    //translate the description
                    prop.translateDescription(locale);
                    //translate they user overriden name (if applicable)
                    prop.translateUserOverrideName(locale);
                    //translate display value
                    prop.calculateDisplayValue(locale);
                  }
                }
                return new DataObjectListAdapter(directiveProperties);
            }
        };
    }

    public boolean getDirectiveOrComponentHasProperties()
    {
        return getDirectiveHasProperties() || getComponentHasProperties();
    }

  private Vector initJobTypeProperties(JobTypesTableBean.JobTypeDataUINormal jobType)
  {
    Vector result = new Vector();
    if (jobType!=null)
    {
      try
      {
        List params = jobType.getJobTypeDataNotForUI().getJobTypeParams();
        for (int i=0; i<params.size(); i++)
        {
          JobTypeParamData currParam = (JobTypeParamData)params.get(i);
          if("PAFFileTransfer".equals(jobType.getTypeName()))
          {
            result.add(new FileTransferPropertyBindingUI(currParam, i, m_procedureBean, getParentPhase()));
          }
          else if("VolCloning".equals(jobType.getTypeName()))
          {
            result.add(new VolCloningPropertyBindingUI(currParam, i, m_procedureBean, getParentPhase()));
          }
          else
          {
            result.add(new PropertyBindingUI(currParam, i, m_procedureBean, getParentPhase()));
          }
        }
      }
      catch (SQLException e)
      {
        LOGGER.warn("Failed to retrieve job type parameters.", e);
      }
    }
    return result;
  }
  
  private Vector initDirectiveProperties(Map directiveInfo) throws PropertyException, ComponentException, UrnException
  {
    Vector result = new Vector();

    // get property descriptors using Component MDS

    Component comp = ProvisioningUtil.getComponentFromURNString(getURNFromUIComponent(directiveInfo));
    PropertyGetter directivePG = comp.getConfigurationProperties();
    // Snag the command line variables
    PropertyGetter cmdLineVarsPG = directivePG.getPropertyGetter("NAME_CmdLineVars");
    String[] elementNames = cmdLineVarsPG.getMapElementNames();
    for (int i=0; i<elementNames.length; i++)
    {
      PropertyGetter currPG = cmdLineVarsPG.getPropertyGetter(elementNames[i]);
      // The index is the running size of the result, so bindings are numbered 0, 1, 2… in order.
      // Each key is "NAME_CmdLineVars." plus the element name.
      result.add(new PropertyBindingUI("Directive.", result.size(),
      		"NAME_CmdLineVars."+elementNames[i], elementNames[i], null, currPG, m_procedureBean, getParentPhase()));
    }

    // As a side effect this sets the step's privilege: SUDO when the directive's
    // NAME_RunPrivileged parses as true, otherwise NORMAL. Any earlier run-as choice is replaced
    // whenever a directive is selected.
    String privilegedProperty = directivePG.getAsString("NAME_RunPrivileged");
    if ((privilegedProperty != null) && new Boolean(privilegedProperty))
    {
    	setRunAs(ExecutionPrivilege.SUDO);
    }
    else
    {
    	setRunAs(ExecutionPrivilege.NORMAL);
    }
    
    return result;
  }

  /**
   * Rebuilds bindings from the keys stored on the step that contain "Directive.". The order
   * follows the step's binding map, not the directive's metadata.
   */
  private Vector initDirectivePropertiesFromBindingStep(BindingStepImpl step)
  {
      Vector result = new Vector();
      //this method is only called for reload existing components
      Iterator iter = step.getBindings().keySet().iterator();
      while (iter.hasNext())
      {
          String key = (String)iter.next();
          if (key.indexOf("Directive.")>=0)
          {
              PropertyBinding binding = step.getBinding(key);
              result.add(new PropertyBindingUI("Directive.", "NAME_CmdLineVars.", result.size(),binding, m_procedureBean, getParentPhase()));
          }
      }
      return result;
  }


  private Vector initComponentProperties(Map componentInfo) throws PropertyException, ComponentException, UrnException
  {
    Vector result = new Vector();

    // get property descriptors using Component MDS

    Component comp = ProvisioningUtil.getComponentFromURNString(getURNFromUIComponent(componentInfo));
    PropertyGetter pg = comp.getConfigurationProperties();
    populateCompProperties(result, pg,new Stack());

    return result;
  }

  /**
   * Walks the configuration tree depth-first. Every element that yields a property getter becomes
   * a binding named by its dotted path, then the same element is searched for children. Failing
   * getMapElementNames marks a leaf and ends that branch.
   */
  private void populateCompProperties(Vector result, PropertyGetter properties,Stack parents)
  {
    String[] elementNames;
    int i = 0;
    try
    {
      elementNames = properties.getMapElementNames();
    }
    catch(Exception e)
    {
      //exit recursion this is already the bottom
      LOGGER.debug("populateProperties: Failed getMapElementNames", e);
      return;
    }

    for ( ; i < elementNames.length; i++)
    {
      String currElementName = elementNames[i];
      
      try
      {
        // Get overall structure/metadata of component
        // This process will through an exception if not a leaf node (key/value pair of properties)
	String name = getPathString(parents) + currElementName;
        PropertyGetter currPG = properties.getPropertyGetter(currElementName);
        result.add(new PropertyBindingUI("Component.", result.size(), name, currPG, m_procedureBean, getParentPhase()));
      }
      catch(Exception e)
      {
        //can't do the above, might be a keyvaluepair 
        LOGGER.debug("populateProperties: Failed getAsString", e);
      }
      
      try
      {
        //recurse some more
        PropertyGetter currPg = properties.getPropertyGetter(currElementName);
        // The push and pop must stay paired around the recursive call so siblings see the same
        // path. The recursive call catches its own failures, so control always comes back to the
        // pop.
        parents.push(elementNames[i]);
        populateCompProperties(result, currPg,parents);
        parents.pop();
      }
      catch (Exception e)
      {
        //exit recursion no more child elements
        LOGGER.debug("populateProperties: Failed getPropertyGetter", e);
      }
    }
  }

  /**
   * A Stack iterates from bottom to top, so the outermost ancestor comes first and each part is
   * followed by a dot. An empty stack gives "".
   */
  private static String getPathString(Stack stack)
  {
    StringBuffer sb = new StringBuffer();
    
    Iterator iter = stack.iterator();
    while (iter.hasNext())
    {
    	sb.append(iter.next().toString());
    	sb.append(".");
    }
    
    return sb.toString();
  }
  
  /**
   * Rebuilds bindings from the stored keys that contain "Component.". It is used when the
   * component URN is an expression and no metadata can be looked up.
   */
  private Vector initComponentPropertiesFromBindingStep(BindingStepImpl step)
  {
      Vector result = new Vector();
      Iterator iter = step.getBindings().keySet().iterator();
      //this method is only called for reload existing components
      while (iter.hasNext())
      {
          String key = (String)iter.next();
          if (key.indexOf("Component.")>=0)
          {
              PropertyBinding binding = step.getBinding(key);
              result.add(new PropertyBindingUI("Component.", "", result.size(), binding, m_procedureBean, getParentPhase()));
          }
      }
      return result;
  }

    public void translateComponentPropertyNames(HttpServletRequest request)
    {
        translateComponentPropertyNames(NLSUtil.getClientLocale(request));
    }

    public void translateComponentPropertyNames(Locale locale)
    {
          // Only m_componentProperties is translated, never the vector used while selecting a new
          // variable.
          for (int i=0; i< m_componentProperties.size(); i++)
          {
             if (m_componentProperties.elementAt(i) instanceof PropertyBindingUI)
             {
                PropertyBindingUI prop = (PropertyBindingUI) m_componentProperties.elementAt(i);
                // The translated text replaces the display name in place. A later call then
                // translates the already translated text.
                String displayName = PAUtil.translate(locale, COMP_RSC, prop.getDisplayName(), null);
                prop.setDisplayName(displayName);
            }
         }
    }

  // recursively create the tree data for the phase tree

  private SimpleTreeData createPhaseNode(HttpServletRequest request, PhaseImpl phase,
    TargetListDefImpl parent, boolean isInserting)
  {
    SimpleTreeData node = new SimpleTreeData();
    node.setText(phase.getDisplayName().getString(NLSUtil.getClientLocale(request)));
    //need to translate phase names for displaying
    node.put("name", PAUtil.translate(request, phase.getName()));
    node.put("guid",phase.getGUID());
    node.put("targetListChoiceReadOnly", new Boolean(!isInserting));

    // the step tree must bind to a list of namevalue pairs and a selected namevalue
    // here and define the guid.
    Vector targetLists = new Vector();
    //generate the list of possible target lists
    Iterator tlIter=null;
    // if procedure bean is null, its being use by some one other than step wizard
    ProcedureType procType = null;
    if (m_procedureBean != null)
    {
      ProcedureImpl proc = m_procedureBean.getProcedure();
      tlIter = proc.getTargetListDefs().iterator();
      procType = proc.getProcedureType();
    }
    // Walks up to the root target list. The loop below skips that root and adds every other
    // procedure-level list as a choice.
    TargetListDefImpl topParent = parent;
    while (topParent.getParentGraphNode()!=null)
      topParent = (TargetListDefImpl)topParent.getParentGraphNode();
    if (tlIter!=null)
    {
     while (tlIter.hasNext())
     {
      TargetListDefImpl tl = (TargetListDefImpl)tlIter.next();
      if ((topParent==null) || (tl.equals(topParent)))
        continue;
      TargetListUI element = new TargetListUI(tl, procType);
      targetLists.addElement(element);
     }
    }
    // The parent's own child target lists are added after the procedure-level ones.
    if (parent!=null && parent.getTargetListDefs()!=null)
    {
      java.util.Iterator iter =  parent.getTargetListDefs().iterator();
      while(iter.hasNext())
      {
        TargetListDefImpl tl = (TargetListDefImpl)iter.next();
        TargetListUI element = new TargetListUI(tl, procType);
        targetLists.addElement(element);
      }
    }
    //id for list of id/values pairs
    node.put("targetLists", targetLists);


    // either get the selected target list out of the phase
    // or grab the first one in the list and use it as the selected target list

    TargetListDefImpl selectedTargetList = (TargetListDefImpl)phase.getTargetListDef();
    //id for selected namevalue pair
    if(selectedTargetList!=null)
    {
      node.put("selectedTargetList", selectedTargetList.getExpression());
    }
    else if(targetLists.size()>0)
    {
      TargetListUI first = (TargetListUI)targetLists.get(0);
      node.put("selectedTargetList", first.getValue());
      selectedTargetList = first.getTargetListDef();
    }

    //need to iterate through all the steps
    Iterator stepIterator = phase.getElements().iterator();
    while(stepIterator.hasNext())
    {
      StepImpl step = (StepImpl)stepIterator.next();

      //if the step is also a phase need to pass phase node to its children
      if(step instanceof PhaseImpl)
      {
        // Only child phases become tree nodes. Plain steps are left out of the tree.
        SimpleTreeData phaseNode = createPhaseNode(request, (PhaseImpl)step, selectedTargetList, isInserting);
        node.addChild(phaseNode);
      }
    }
    
    // the tree node need to be expanded by default
    node.setExpandable("expanded");
    
    return node;
 }
  
  /**
   * WARNING:  This method is not aware of steps in this phase that have target lists on the step.
   */
  private boolean isAllPhasesHasAssignedTargetLists(PhaseImpl phase)
  {
    // A null phase counts as satisfied. Otherwise the phase needs an assigned list with an
    // expression, and every child phase must meet the same rule.
    if (phase==null)
      return true;
    TargetListDefImpl phaseTL = (TargetListDefImpl)phase.getCurrentAssignedTargetListDef();
    if(phaseTL!=null && phaseTL.getExpression()!=null)
    {
      java.util.Iterator iter = phase.getElements().iterator();
      while (iter.hasNext())
      {
        StepImpl step = (StepImpl)iter.next();
        if (step instanceof PhaseImpl)
        {
          if (!isAllPhasesHasAssignedTargetLists((PhaseImpl)step))
            return false;
        }
      }
      return true;
    }
   return false;
  }

    public void setFileTransferBean(FileTransferStepBean fileTransferBean)
    {
            m_fileTransferBean = fileTransferBean;
    
    }
        public FileTransferStepBean getFileTransferBean()
    {
            return m_fileTransferBean;
    }
    
    public void setSelectedDirectiveVariable(String directiveVariableExpression)
    {
      // Matches on the exact expression string. With no match the previous selection is kept.
      for (Map<String, String> map : m_SWLibVariableChoices)
      {
        String expression = map.get(VAR_EXPRESSION);
        if (expression!=null && expression.equals(directiveVariableExpression))
        {
          m_directiveVariable = map;
          break;
        }
      }
    }
   
    public Map<String, String> getSelectedDirectiveVariable()
    {
        return m_directiveVariable;
    }

    public void setSelectedDirectiveVariable(Map<String, String> directiveVariable)
    {
        m_directiveVariable = directiveVariable;
    }

    /**
     * return true if the current object is from an existing step and it's a swlib variable.
     * This is used primarily for initialize the dir/comp list choice during render 
     * time, which will otherwise be null, and throws exception during render call.
     * @return
     */
    public boolean isStepDirectiveVariable()
    {
        // Reads the stored step rather than the bean's current selection, so the result shows what
        // was saved.
        if (m_oStep!=null)
        {
            if (m_oStep instanceof DirectiveStepImpl)
            {
                DirectiveStepImpl step = (DirectiveStepImpl)m_oStep;
                return checkIsSWLibVariable(step.getDirective());
            }
            else if (m_oStep instanceof ComponentStepImpl)
            {
                ComponentStepImpl step = (ComponentStepImpl)m_oStep;
                return checkIsSWLibVariable(step.getDirective());
            }
        }
        return false;
    }
    
    /**
     * Check if given Directive is a variable
     * 
     * @return
     */
    public boolean isDirectiveVariable()
    {
        // Counts as a variable only when all three hold: the button state is one of the variable
        // states, a choice map is set, and its expression has the variable form. A stale map left
        // over from an earlier variable selection is ignored once the state switches back to a
        // non-variable one.
        return (( isRetainDirectiveVar() || isSelectNewDirectiveVar() || isSelectNewDirectiveVarProp())
        	&& m_directiveVariable != null 
            && checkIsSWLibVariable(m_directiveVariable.get(VAR_EXPRESSION)));
    }

    public boolean isDirective()
    {
        return (m_directive != null && !isDirectiveVariable());
    }

    public boolean isComponent()
    {
        return (m_component != null && !isComponentVariable());
    }
    
    public Map<String, String> getSelectedComponentVariable()
    {
        return m_componentVariable;
    }
    
    public void setComponentVariable(Map<String, String>  p_scomponentVariable)
    {
      m_componentVariable = p_scomponentVariable;
    }
    /**
     * Find swlib variable from the list and set the selected variable
     * according to the given expression
     * 
     * @param p_directiveVariableExpression
     */
    public void setComponentVariable(String p_directiveVariableExpression)
    {
      // Selects by expression like setSelectedDirectiveVariable. No match keeps the previous
      // component variable.
      for (Map<String, String> map : m_SWLibVariableChoices)
      {
        String expression = map.get(VAR_EXPRESSION);
        if (expression!=null && expression.equals(p_directiveVariableExpression))
        {
          m_componentVariable = map;
          break;
        }
      }
    }

    /**
     * Return true if the current component is a
     * SWLib variable.
     * @return
     */
    public boolean isComponentVariable()
    {
        // Uses the same three-part test as isDirectiveVariable, applied to the component state and
        // the component choice.
        return (( isRetainComponentVar() || isSelectNewComponentVar() || isSelectNewComponentVarProp())
        	&& m_componentVariable != null 
            && checkIsSWLibVariable(m_componentVariable.get(VAR_EXPRESSION)));
    }    

    /**
     * return true if the component of the corresponding step in the
     * physical storage is a variable. The stored step variable is used
     * to detect some special cases and render the steps accordingly. If no
     * step is set (new step) then this always returns false.
     *
     * @return
     */
    public boolean isStepComponentVariable()
    {
        // False for a new step or a non-component step.
        if (m_oStep!=null && m_oStep instanceof ComponentStepImpl)
        {
            ComponentStepImpl step = (ComponentStepImpl)m_oStep;
            return checkIsSWLibVariable(step.getComponent());
        }
        return false;
    }
    
    /**
     * A software-library variable reference is an EL string starting with "${data", matching the
     * "${data.<name>}" form built in createVarMapFromVar. The [None] placeholder has an empty
     * expression, so it never qualifies.
     */
    private boolean checkIsSWLibVariable(String expression)
    {
        return ExpressionManager.instance().isExprLangString(expression)
                && expression.startsWith("${data");
    }
    
    public List<Map<String, String>> getSWLibVariableChoices()
    {
      return m_SWLibVariableChoices;
    }
    
    /**
     * Determine if there are defined swlib variables.
     * The list will have an initial [None] option so the minimum number should
     * be 1 (meaning no variables defined).
     */
    public boolean hasSWLibVariables()
    {
      // The list always starts with the [None] placeholder, so more than one entry means at least
      // one real variable is defined. The isDisplayNew*Var* checks use the same threshold.
      return (m_SWLibVariableChoices!=null && m_SWLibVariableChoices.size()>1);
    }
    
    public void initSWLibVariableChoices()
    {
    	// The flag makes the [None] placeholder and the variable list get added only once. A
    	// second call would otherwise append duplicates, and the size>1 checks below depend on
    	// there being a single placeholder.
    	if(!m_swlibVarInit)
    	{
	    	m_swlibVarInit	= true;
	        m_SWLibVariableChoices.add(createVarMapFromVar(null, null));
	    	initSWLibVariablesChoicesInternal(m_SWLibVariableChoices);
    	}
    }
    
    private Map<String, String> createVarMapFromVar(VariableDef variable, Locale locale)
    {
      // Looks up an existing choice with the same name first, so that map is reused and updated in
      // place. For the null variable this finds the placeholder by its empty name once one exists.
      Map<String, String> map = getVarMapFrom(variable == null ? "" : variable.getName(), VAR_NAME);
      if (map == null)
      {
        map = new HashMap<String, String>();
      }
    	
      if (variable == null)
      {
        map.put(VAR_NAME, "");
        map.put(VAR_DISPLAY_NAME, "");
        map.put(VAR_DESCRIPTION, "");
        map.put(VAR_EXPRESSION, "");
      }
      else
      {
        map.put(VAR_NAME, variable.getName());
        map.put(VAR_DISPLAY_NAME, variable.getDisplayName().getString(locale));
        map.put(VAR_DESCRIPTION, variable.getDescription().getString(locale));
        // This expression is the key that setSelectedDirectiveVariable(String),
        // setComponentVariable(String) and reloadComponent use to find the choice again, so its
        // format must stay in step with checkIsSWLibVariable.
        String expression = "${data." + variable.getName() + "}";
        map.put(VAR_EXPRESSION,  expression);
      }
      return map;
    }
    
    private Map<String, String> getVarMapFrom(String target, String key)
    {
      for (Map<String, String> map : m_SWLibVariableChoices)
      {
        String value = map.get(key);
        if (value!=null && value.equals(target))
        {
          return map;
        }
      }
      return null;
    }

    private void initSWLibVariablesChoicesInternal(
      List<Map<String, String>>        choices)
    {        
      Locale locale = NLSUtil.getClientLocale();
      ProcedureImpl procedure = getProcedureBean().getProcedure();
	  if(procedure!=null){	    
	      List<VariableDef> variables = procedure.getVariableDefs(true);
	      for (VariableDef variable : variables)
	      {
	    	  // Only procedure variables of the software-library reference type become choices.
	    	  // Other variable types are skipped.
	    	  if (ValueType.SWLIBREF.toString().equals(variable.getTypeName()))
	        {
	          Map choice = createVarMapFromVar(variable, locale);
	          choices.add(choice);
	        }
	      }
	  }
    }
    
    /**
	 * Directive/component selection button states
	 */
    
   public void setDirectiveButtonState(DIR_COMP_STATE state)
   {
	   // Only a real change of state does anything. Entering RETAIN or RETAIN_VAR reloads the
	   // directive and its bindings from the stored step, so values edited in the bean since
	   // loading are replaced.
	   if(!state.equals(m_directiveButtonState))
	   {
		   m_directiveButtonState = state;
		   //need to do a reinit of properties for certain cases - this is for steps only
		   if(state.equals(DIR_COMP_STATE.RETAIN) || state.equals(DIR_COMP_STATE.RETAIN_VAR))
		   {
			   if(m_oStep!=null && m_oStep instanceof DirectiveStepImpl)
		       {
		         DirectiveStepImpl step = (DirectiveStepImpl)m_oStep;
		         reloadDirective(step, step.getDirective());
		       }
		       else if(m_oStep!=null && m_oStep instanceof ComponentStepImpl)
		       {
		         //this is for the directive part of a component
			     ComponentStepImpl step = (ComponentStepImpl)m_oStep;
		         reloadDirective(step, step.getDirective());
		       }
		   }
		   else if(state.equals(DIR_COMP_STATE.SELECT_NEW_VAR))
		   {
			   
		   }		   
	   }
   }
   
   /**
    * Indicates if retain is selected for directive
    */
   public boolean isRetainDirective()
   {
	   return m_directiveButtonState.equals(DIR_COMP_STATE.RETAIN);
   }
   
   /**
    * indicates if retain variable is selected for directive
    */
   public boolean isRetainDirectiveVar()
   {
	   return m_directiveButtonState.equals(DIR_COMP_STATE.RETAIN_VAR);
   }
   
   /**
    * indicates if select new is selected for directive
    */
   public boolean isSelectNewDirective()
   {
	   return m_directiveButtonState.equals(DIR_COMP_STATE.SELECT_NEW);
   }
   
   /**
    * indicates if select new variable is selected for directive
    */
   public boolean isSelectNewDirectiveVar()
   {
	   return m_directiveButtonState.equals(DIR_COMP_STATE.SELECT_NEW_VAR);
   }
   
   public boolean isSelectNewDirectiveVarProp()
   {
     return m_directiveButtonState.equals(DIR_COMP_STATE.SELECT_NEW_VAR_PROP);
   }   
   
   
   /**
    * Indicates if retain is selected for component
    */
   public boolean isRetainComponent()
   {
	   return m_componentButtonState.equals(DIR_COMP_STATE.RETAIN);
   }
   
   /**
    * indicates if retain variable is selected for component
    */
   public boolean isRetainComponentVar()
   {
	   return m_componentButtonState.equals(DIR_COMP_STATE.RETAIN_VAR);
   }

   public void setComponentButtonState(DIR_COMP_STATE state)
   {
	   // Same as setDirectiveButtonState, for the component part. Only a ComponentStepImpl has one
	   // to reload.
	   if(!state.equals(m_componentButtonState))
	   {
		   // The state is stored before reloading because reloadComponent calls back into this
		   // method. With the state already equal, that call returns at once instead of recursing.
		   m_componentButtonState = state;
		   if(state.equals(DIR_COMP_STATE.RETAIN) || state.equals(DIR_COMP_STATE.RETAIN_VAR))
		   {
			   if(m_oStep!=null && m_oStep instanceof ComponentStepImpl)
		       {
		         //this is for the component part of a component
			     ComponentStepImpl step = (ComponentStepImpl)m_oStep;
			     reloadComponent(step, step.getComponent());
		       }
		   }
		   else if(state.equals(DIR_COMP_STATE.SELECT_NEW_VAR))
		   {
			   
		   }		   
	   }
   }
      
   /**
    * indicates if select new is selected for component
    */
   public boolean isSelectNewComponent()
   {
	   return m_componentButtonState.equals(DIR_COMP_STATE.SELECT_NEW);
   }
   
   /**
    * indicates if select new variable is selected for component
    */
   public boolean isSelectNewComponentVar()
   {
	   return m_componentButtonState.equals(DIR_COMP_STATE.SELECT_NEW_VAR);
   }  
   
   public boolean isSelectNewComponentVarProp()
   {
     return m_componentButtonState.equals(DIR_COMP_STATE.SELECT_NEW_VAR_PROP);
   }
   
   
   /*************************
    * RENDER FLAGS - decision making logic
    *************************/
   
   /**
    * return true if more than one of the radio buttons is to be rendered 
    * @return
    */
   public boolean isDisplayDirectiveButton()
   {
	   // The selector buttons are shown only when more than one option applies. "Select new" is
	   // always one of them, so a second one is needed.
	   int cnt=0;
	   if(isDisplayNewDirective()) cnt++;
	   if(isDisplayNewDirectiveVar()) cnt++;
	   if(isDisplayNewDirectiveVarProp()) cnt++;
	   if(isDisplayRetainDirective()) cnt++;
	   if(isDisplayRetainDirectiveVar()) cnt++;
	   
	   return cnt>1;	  
   }
   
   public boolean isDisplayDirectiveVarSelector()
   {
     return isSelectNewDirectiveVar() || isSelectNewDirectiveVarProp() || isRetainDirectiveVar(); 
   }
   
   /**
    * Retain is offered only for an existing step, and only in the matching form: plain when the
    * stored directive is not a variable, variable when it is.
    */
   public boolean isDisplayRetainDirective()
   {
	   // this is only a step and if it's not a variable
	   return m_oStep != null &&  !isStepDirectiveVariable();
   }
   
   public boolean isDisplayRetainDirectiveVar()
   {
	   // this is only a step and if it's a variable
	   return m_oStep != null &&  isStepDirectiveVariable();
   }
   
   public boolean isDisplayNewDirective()
   {
	   // always true
	   return true;
   }
  
   public boolean isDisplayNewDirectiveVar()
   {
	   return m_SWLibVariableChoices.size()>1;
   }
   
   public boolean isDisplayNewDirectiveVarProp()
   {
	   return m_SWLibVariableChoices.size()>1;
   }
      
   public boolean isDisplayComponentButton()
   {
	   int cnt=0;
	   if(isDisplayNewComponent()) cnt++;
	   if(isDisplayNewComponentVar()) cnt++;
	   if(isDisplayNewComponentVarProp()) cnt++;
	   if(isDisplayRetainComponent()) cnt++;
	   if(isDisplayRetainComponentVar()) cnt++;
	   
	   return cnt>1;
	   
   }
   
   public boolean isDisplayComponentVarSelector()
   {
     return isSelectNewComponentVar() || isSelectNewComponentVarProp() || isRetainComponentVar(); 
   }
   
   /**
    * Same rule as for the directive, based on the stored component.
    */
   public boolean isDisplayRetainComponent()
   {
	   // this is only a step and if its component is not a variable
	   return m_oStep != null &&  !isStepComponentVariable();
   }

   public boolean isDisplayRetainComponentVar()
   {
	   // this is only a step and if its component is a variable
	   return m_oStep != null &&  isStepComponentVariable();
   }
   
  
   public boolean isDisplayNewComponent()
   {
	   // always true
	   return true;
   }

   public boolean isDisplayNewComponentVar()
   {
	   return m_SWLibVariableChoices.size()>1;
   }
   
   public boolean isDisplayNewComponentVarProp()
   {
     return m_SWLibVariableChoices.size()>1;
   }   
}
