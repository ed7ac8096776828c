/*
 * Mutable holder for a job type's guid, type, name, description, their NLS ids and resource
 * bundle. Its parameters are not stored here; they are fetched from the repository by guid on each
 * request.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.SQLException;
import java.util.List;

public class JobTypeData
{
  protected String m_GUID;
  protected String m_jobType;
  protected String m_Name;
  protected String m_NameNlsid;
  protected String m_desc;
  protected String m_descNlsid;
  protected String m_resourceBundle;

  public void setGUID(String guid)
  {
    m_GUID = guid;
  }

  public String getGUID(){
    return m_GUID;
  }

  public void setJobType(String name){
    m_jobType = name;
  }

  public String getJobType(){
    return m_jobType;
  }

  public void setDescription(String d){
    m_desc = d;
  }

  public String getDescription(){
    return m_desc;
  }

  public void setName(String name){
    m_Name = name;
  }

  public String getName()
  {
    return m_Name;
  }

  public void setNameNlsid(String nameNlsid)
  {
    m_NameNlsid = nameNlsid;
  }

  public String getNameNlsid()
  {
    return m_NameNlsid;
  }

  public void setDescNlsid(String descNlsid)
  {
    m_descNlsid = descNlsid;
  }

  public String getDescNlsid()
  {
    return m_descNlsid;
  }

  public void setResourceBundle(String resourceBundle)
  {
    m_resourceBundle = resourceBundle;
  }

  public String getResourceBundle()
  {
    return m_resourceBundle;
  }

  /**
   * Delegates to the PAFDataSource singleton with the current guid, so setGUID must be called
   * first. Nothing is cached, so every call delegates again.
   */
  public List<JobTypeParamData> getJobTypeParams() throws SQLException
  {
    return PAFDataSource.instance().getJobTypeParams(getGUID());
  }
}
