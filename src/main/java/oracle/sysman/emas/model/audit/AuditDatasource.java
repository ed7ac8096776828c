/*
 * Holds the settings of one audit data source as a mutable bean: JNDI name, interval, data source
 * name, URL, properties both as a string and as a list of maps, and multi-data-source flags.
 * Setters store the given value with no checks and getters return it unchanged, so reading a field
 * before it is set gives null, or false for the flag.
 */
package oracle.sysman.emas.model.audit;

import java.util.ArrayList;
import java.util.HashMap;

public class AuditDatasource
{
  
  private String m_jndiName;
  /**
   * A Long, so it reads as null until setInterval is called; unboxing that null into a long throws
   * NullPointerException.
   */
  private Long m_interval;
  private String m_dataSourceName; 
  private String m_url;
  private String m_properties;
  /**
   * The setter stores and the getter returns this same list reference, so changes the caller makes
   * to the list after setting it are seen through getPropertiesList.
   */
  private ArrayList<HashMap> m_propertiesList;
  private String m_multiDatasourceStatus;
  /**
   * A primitive boolean, so it starts false, unlike the object fields, which start null.
   */
  private boolean m_multiDatasource;
  private String m_multiDatasourcesList;
  
  public AuditDatasource()
  {
    
  }
  
  public void setJndiName(String jndiName)
  {
    m_jndiName = jndiName;
  }

  public String getJndiName()
  {
    return m_jndiName;
  }

  public void setInterval(Long interval)
  {
    m_interval = interval;
  }

  public Long getInterval()
  {
    return m_interval;
  }

  public void setDataSourceName(String dataSourceName)
  {
    m_dataSourceName = dataSourceName;
  }

  public String getDataSourceName()
  {
    return m_dataSourceName;
  }

  public void setUrl(String url)
  {
    m_url = url;
  }

  public String getUrl()
  {
    return m_url;
  }

  public void setProperties(String properties)
  {
    m_properties = properties;
  }

  public String getProperties()
  {
    return m_properties;
  }

  public void setPropertiesList(ArrayList<HashMap> propertiesList)
  {
    m_propertiesList = propertiesList;
  }

  public ArrayList<HashMap> getPropertiesList()
  {
    return m_propertiesList;
  }



  public void setMultiDatasourceStatus(String multiDatasourceStatus)
  {
    m_multiDatasourceStatus = multiDatasourceStatus;
  }

  public String getMultiDatasourceStatus()
  {
    return m_multiDatasourceStatus;
  }

  public void setMultiDatasource(boolean multiDatasource)
  {
    m_multiDatasource = multiDatasource;
  }

  public boolean isMultiDatasource()
  {
    return m_multiDatasource;
  }

  public void setMultiDatasourcesList(String multiDatasourcesList)
  {
    m_multiDatasourcesList = multiDatasourcesList;
  }

  public String getMultiDatasourcesList()
  {
    return m_multiDatasourcesList;
  }


}
