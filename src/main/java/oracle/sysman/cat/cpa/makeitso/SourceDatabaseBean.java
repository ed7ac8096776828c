package oracle.sysman.cat.cpa.makeitso;

import oracle.sysman.cat.cpa.model.makeitso.SourceDatabase;

/**
 * A source database of a plan, known by its target name and type; two are equal when both match,
 * so a list of them can be searched for a target.
 */
public class SourceDatabaseBean implements SourceDatabase
{
  private final String m_targetName;
  private final String m_targetType;
  private String m_version;

  public SourceDatabaseBean(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  /** The database's version, as set from the repository; null until set. */
  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  public boolean equals(Object other)
  {
    if (!(other instanceof SourceDatabaseBean))
      return false;
    SourceDatabaseBean that = (SourceDatabaseBean) other;
    return java.util.Objects.equals(m_targetName, that.m_targetName) &&
           java.util.Objects.equals(m_targetType, that.m_targetType);
  }

  public int hashCode()
  {
    return java.util.Objects.hash(m_targetName, m_targetType);
  }
}
