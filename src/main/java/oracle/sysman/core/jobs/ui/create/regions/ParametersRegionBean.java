package oracle.sysman.core.jobs.ui.create.regions;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.sysman.core.jobs.ui.create.metadata.UIFieldVariable;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewContext;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.model.VectorObject;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.eml.jobs.create.ParametersBean;

/**
 * Bean used displaying and gathering job parameters
 */
public class ParametersRegionBean extends AbstractJobInterviewTrainStop
{

  /**
   * Held for the page; not read by this class.
   */
  private ParametersBean                m_parametersBean;                   // Parameter bean that serves as a container for job variables

  private List<UIFieldVariable>         m_uiVariables;

  private RichPanelFormLayout           m_panelFormLayoutBinding;

  /* (non-Javadoc)
   * @see oracle.sysman.core.jobs.ui.create.regions.AbstractJobInterviewTrainStop#regionPreTask()
   * 
   * General task will be pre-populated with information for new job, and
   * for existing Job, we populate information we get from JobService.
   */
  public String regionPreTask()
  {
    return "init_model";
  }

  @Override
  public void initialize(JobInterviewContext intwCtx)
  {

    super.setInterviewContext(intwCtx);
    // Fields are built only once. An already populated list, including one from setUiVariables, is
    // kept across initialize calls.
    if (LangUtil.isEmpty(m_uiVariables))
    {
      m_uiVariables = new ArrayList<UIFieldVariable>();
      initUIMetaData();
    }
    
  }

  /**
   * Builds the UI fields from the variable definitions of the job type
   */
  public void initUIMetaData()
  {
    // Only NEW interviews get fields from variable definitions; other modes fall through to the
    // placeholder.
    JobTypeSignature jobTypeSignature = getInterviewContext().getJobTypeSignature();
    // Populate list with all variable definitions
    if (getInterviewContext().getMode() == JobInterviewInput.Mode.NEW)
    {
      List<VariableDef> variableDefs = jobTypeSignature.getVariableDefs();
      if (!LangUtil.isEmpty(variableDefs)) {        
          for (VariableDef var : variableDefs)
          {
            UIFieldVariable field = new UIFieldVariable();
            field.setRequired(var.isRequired());
            field.setSecret(var.isSecret());
            field.setParameterDescription(var.getDescription(EMExecutionContext.getExecutionContext().getLocale()));
            field.setParameterLabel(var.getName());
            field.setParameterName(var.getName());
            VariableDef.Type type = var.getType();
            // A definition of any other type still yields a field with no type set, and
            // saveJobVariablesData then skips it.
            if ( type == VariableDef.Type.SCALAR )
            {
              field.setType("SCALAR");
            }
            else if ( type == VariableDef.Type.VECTOR )
            {
              field.setType("VECTOR");
              field.setValueList(new ArrayList<String>());
            }
            else if ( type == VariableDef.Type.LARGE )
            {
              field.setType("LARGE");
            }
            m_uiVariables.add(field);
          }      
      }
    }

    // If the job has no parameters that user needs to fill-in, show friendly message.
    // We have to populate the data somehow, as we need the cancel operation to still roll back
    // properly. For the moment, using the nifty trick where we initialize one attribute to indicate as such.
    if (LangUtil.isEmpty(m_uiVariables))
    {
      // Placeholder field of type "OTHER". It keeps the list non-empty, and saveJobVariablesData
      // ignores it because it matches no known type.
      UIFieldVariable field = new UIFieldVariable();
      field.setParameterName("NOPARAMS");
      field.setParameterLabel("Job does not need any parameters.");
      field.setType("OTHER");
      m_uiVariables.add(field); 
    }
    
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.SDKWizardBean#clear()
   */
  @Override
  public void clear()
  {
    // Any clean-up work here
  }

  /* @see oracle.sysman.emSDK.SDKWizardBean#validateAndUpdate()
   */
  @Override
  public void validateAndUpdate()
  {
    saveJobVariablesData();
  }
  
  public void saveJobVariablesData()
  {
      // update the job with new data
      Job job = getInterviewContext().getJob();
      if (job != null)
      {
        // Populate job with new data from Parameters
        List<Variable> variables = job.getVariablesList();
        // A new list is made when the job has none. Otherwise this is the job's own list, and
        // additions below go straight into it.
        if (LangUtil.isEmpty(variables))
        {
          variables = new ArrayList<Variable>();
        }
        
        for (UIFieldVariable field : m_uiVariables)
        {
          Variable var = null;
          if ("SCALAR".equalsIgnoreCase(field.getType()))
          {
            var = new JobVariable(field.getParameterName(), JobEngineConstants.ValueType.SCALAR);
            if (field.getValue() != null)
            {
              var.setValue(new ScalarObject(field.getValue()));
            }
          }
          else if ("VECTOR".equalsIgnoreCase(field.getType()))
          {
            var = new JobVariable(field.getParameterName(), JobEngineConstants.ValueType.LIST);
            List<String> values = field.getValueList();
            if (!LangUtil.isEmpty(values))
            {
              String[] vectorValue = values.toArray(new String[values.size()]);
              var.setValue(new VectorObject(vectorValue));
            }
          }
          else if ("LARGE".equalsIgnoreCase(field.getType()))
          {
            var = new JobVariable(field.getParameterName());
            if (field.getValue() != null)
            {
              var.setValue(new ScalarObject(field.getValue()));
            }

          }

          // merge variable list
          if (var != null)
          {
            // indexOf relies on Variable.equals. On a match, the existing entry takes the new
            // value only when the new value is non-null, so an empty field never clears a stored
            // value.
            int foundAt = variables.indexOf(var);
            if (foundAt < 0) variables.add(var);
            else
            {
              Variable temp = var;
              var = variables.get(foundAt);
              if (temp != null)
              {
                if (temp.getValue() != null)
                {
                  var.setValue(temp.getValue());
                }
              }
            }
          }
        }

        // Merge the collected variables into the job
        if (!LangUtil.isEmpty(job.getVariablesList()))
        {
          // Matches by name against the job's list. When `variables` is that same list, each
          // variable finds itself and only its value is reset.
          for (Variable v : variables)
          {
            Variable intVar = find(job.getVariablesList(), v);
            if (intVar != null)
              intVar.setValue(v.getValue());
            else
              job.addVariable(v);
          }
        }
        else
        {          
          job.addVariables(variables);
        }
      }
  }

  /**
   * First variable with the same name, or null. A null name in the job's list throws
   * NullPointerException.
   */
  private static Variable find(List<Variable> jobVariables, Variable var)
  {
    for (Variable intVar : jobVariables)
    {
      if (intVar.getName().equals(var.getName())) return intVar;
    }
    return null;
  }

  /**
   * Getter for the parameter bean used to setup the job model
   *
   * @return the bean
   */
  public ParametersBean getParametersBean()
  {
    return m_parametersBean;
  }

  /**
   * Setter for the the parameter bean used to setup the job model
   *
   * @param parametersBean the bean
   */
  public void setParametersBean(ParametersBean parametersBean)
  {
    m_parametersBean = parametersBean;
  }

  public void setUiVariables(List<UIFieldVariable> uiVariables)
  {
    m_uiVariables = uiVariables;
  }

  /**
   * Getter for UI variables.
   *
   * @return returns the list of UI variables.
   */
  public List<UIFieldVariable> getUiVariables()
  {
    return m_uiVariables;
  }
  
  public void setPanelFormLayoutBinding(RichPanelFormLayout panelFormLayoutBinding) {
    m_panelFormLayoutBinding = panelFormLayoutBinding;
    // Top-level fields and their group children all get the form layout as parent binding. A
    // binding set before initialize reaches no fields.
    if ( !LangUtil.isEmpty(m_uiVariables) )
    {
      for(UIFieldVariable ufv:m_uiVariables)
      {        
        ufv.setParentUIBindingComponent(panelFormLayoutBinding);
        // We may be dealing with a list here, so set bindings for an 
        // inner element.
        List<UIFieldVariable> childElements = ufv.getVariableGroupList();
        if (childElements != null)
        {
          for ( UIFieldVariable cvar : childElements )
          {
            cvar.setParentUIBindingComponent(panelFormLayoutBinding);
          }
        }
      }
    }
  }

  public  RichPanelFormLayout getPanelFormLayoutBinding() 
  {
    return m_panelFormLayoutBinding;
  }

}
