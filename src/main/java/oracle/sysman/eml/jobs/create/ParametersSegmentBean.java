package oracle.sysman.eml.jobs.create;

import oracle.cabo.ui.data.DataObject;

/**
 *
 * This class acts as an extension for ParameterBean and it is used in 
 * jobcreation wizards which support multiple functionalities. different jobs/catalog items
 * within wrapper job can be differentiated using this bean.
 */
public class ParametersSegmentBean
{
  private String m_type;
  private String m_targetType;
  private DataObject m_errors;
  private DataObject m_warnings;
    private ParametersBean m_parametersBean;
    private FlagsBean      m_flagsBean;

  /**
   * The segment keeps the parameters and flags beans it is given as they are; errors and warnings
   * start as null until set.
   */
  ParametersSegmentBean(String type, String targetType, ParametersBean parametersBean, FlagsBean flagsBean)
  {
    m_type = type;
    m_targetType = targetType;
    m_parametersBean = parametersBean;
    m_flagsBean      = flagsBean;
  }

  public String getType()
  {
    return m_type;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public ParametersBean getParametersBean()
  {
     return m_parametersBean;
  }

  public FlagsBean getFlagsBean()
  {
     return m_flagsBean;
  }

  /**
   * Errors and warnings are held per segment, so each job or catalog item in a wrapper job can
   * report its own validation results.
   */
  public void setErrors(DataObject errors)
  {
    m_errors = errors;
  }

  public DataObject getErrors()
  {
    return m_errors;
  }

  public void setWarnings(DataObject warnings)
  {
    m_warnings = warnings;
  }

  public DataObject getWarnings()
  {
     return m_warnings;
  }
}
