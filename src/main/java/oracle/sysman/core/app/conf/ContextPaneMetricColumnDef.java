/*
 * Adds to the base column settings the identity of a metric value to show (target type, metric
 * name and metric column) plus five category properties. All values are plain strings stored as
 * given by their setters, with no checks or lookups of their own.
 */
package oracle.sysman.core.app.conf;

import oracle.sysman.emSDK.util.logging.Logger;

public class ContextPaneMetricColumnDef extends ContextPaneColumnDef
{

  private static Logger log = Logger.getLogger(ContextPaneMetricColumnDef.class);

  /**
   * Unlike the category properties below, these three start as null.
   */
  private String m_targetType;
  private String m_metricName;
  private String m_metricColumn;
  /**
   * The five category properties start as a single space rather than null, so each getter returns
   * " " until its setter runs; a setter given null stores null, so the default does not survive a
   * null assignment.
   */
  private String m_categoryProp1 = " ";
  private String m_categoryProp2 = " ";
  private String m_categoryProp3 = " ";
  private String m_categoryProp4 = " ";
  private String m_categoryProp5 = " ";

  public ContextPaneMetricColumnDef()
  {
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }
  
  public void setMetricName(String metricName)
  {
    m_metricName = metricName;
  }

  public String getMetricName()
  {
    return m_metricName;
  }
  
  public void setMetricColumn(String metricColumn)
  {
    m_metricColumn = metricColumn;
  }

  public String getMetricColumn()
  {
    return m_metricColumn;
  }

  public void setCategoryProp1(String categoryProp1)
  {
    m_categoryProp1 = categoryProp1;
  }
  
  public String getCategoryProp1()
  {
    return m_categoryProp1;
  }
  
  public void setCategoryProp2(String categoryProp2)
  {
    m_categoryProp2 = categoryProp2;
  }
  
  public String getCategoryProp2()
  {
    return m_categoryProp2;
  }
  
  public void setCategoryProp3(String categoryProp3)
  {
    m_categoryProp3 = categoryProp3;
  }
  
  public String getCategoryProp3()
  {
    return m_categoryProp3;
  }

  public void setCategoryProp4(String categoryProp4)
  {
    m_categoryProp4 = categoryProp4;
  }
  
  public String getCategoryProp4()
  {
    return m_categoryProp4;
  }
  
  public void setCategoryProp5(String categoryProp5)
  {
    m_categoryProp5 = categoryProp5;
  }
  
  public String getCategoryProp5()
  {
    return m_categoryProp5;
  }
}
