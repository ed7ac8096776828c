/*
 * Value holder for one upgraded location, with a name and its old path. One constructor records
 * the new path, and the other records the userError, oraError and status codes instead. Each
 * constructor leaves the fields it does not set at null or zero.
 */
package oracle.sysman.swlib.impl.component.upgrade;

public class UpgradedLocationImpl
{
  private String m_name;
  private String m_oldPath;
  private String m_newPath;
  private int m_userError;
  private int m_oraError;
  private int m_status;
  
  
  public UpgradedLocationImpl(String name, String oldPath, String newPath) 
  {
    m_name = name;
    m_oldPath = oldPath;
    m_newPath = newPath;
      
  }

  public UpgradedLocationImpl(String name, String oldPath, int userError, int oraError, int status) 
  {
    m_name = name;
    m_oldPath = oldPath;
    m_userError = userError;
    m_oraError = oraError;
    m_status = status;
  }
  
  public String getName()
  {
      return m_name;
  }


  public String getOldPath()
  {
    return m_oldPath;
  }
  
  public int getUserError()
  {
    return m_userError;
  }

  public int getOraError()
  {
    return m_oraError;
  }

  public int getStatus()
  {
    return m_status;
  }
  
}

//EOF
