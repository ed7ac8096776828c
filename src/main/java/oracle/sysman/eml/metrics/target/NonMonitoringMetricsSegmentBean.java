/*
 * Holds what one page segment needs to show non-monitoring metrics: a model object, a segment
 * type, a form name, error data, a root data node and a flag. Setting the type also sets the form
 * name, so call setFormName after setType if a custom name must stick.
 */
package oracle.sysman.eml.metrics.target;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.util.error.ErrorData;

/**
 ****************************************************************
 * The page segment bean for the non-monitoring metrics
 ****************************************************************
 */
public class NonMonitoringMetricsSegmentBean
{
  // [ Private Properties
  private Object                      m_modelBean = null;
  private String                      m_type = null; // template, template search or target segment type
  /**
   * Filled in by setType for the three known segment types; any other type leaves it unchanged.
   */
  private String                      m_formName = null; 
  
  private ErrorData[]                 m_errorData = null;
  private DataObject                  m_rootNode = null;
  
  /**
   * Starts as FALSE rather than null, though setHasMext can still store null.
   */
  private Boolean                     m_hasMext = Boolean.FALSE;
  // ] End Private Properties
  
  // [ Public Methods
  public Object getModelBean()
  {
    return m_modelBean;  
  }

  public void setModelBean(Object bean)
  {
    m_modelBean = bean;
  }

  public String getType()
  {
    return m_type;  
  }

  public void setType(String type)
  {
    m_type = type;  
    
    // Example: targetNonMonitoringMetricsSegment gives MSForm. Calling equals on the literal means
    // a null type needs no check and, like an unknown type, keeps the previous form name.
    if ("templateNonMonitoringMetricsSegment".equals(m_type)) // template metrics
      m_formName = "templatesForm";
    else if ("templateNonMonitoringMetricsSearchSegment".equals(m_type)) // searched metrics 
      m_formName = "addMetricsForm";
    else if ("targetNonMonitoringMetricsSegment".equals(m_type)) // target metrics
      m_formName = "MSForm";
  }

  public Boolean getHasMext()
  {
    return m_hasMext;  
  }

  public void setHasMext(Boolean hasMext)
  {
    m_hasMext = hasMext;  
  }
  
  public ErrorData[] getErrorData()
  {
    return m_errorData;
  }

  public void setErrorData(ErrorData[] value)
  {
    m_errorData = value;
  }

  public void clearErrorData()
  {
    m_errorData = null;
  }
  
  public void setRootNode(DataObject rootNode)
  {
    m_rootNode = rootNode;  
  }
  
  public DataObject getRootNode()
  {
    return m_rootNode;  
  }

  public void setFormName(String formName)
  {
    m_formName = formName;  
  }
  
  public String getFormName()
  {
    return m_formName;  
  }
  // ] End Public Methods
}
// ] End Class NonMonitoringMetricsSegmentBean
