package oracle.sysman.emSDK.page.mtrx;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;

/**
 * The context in which a metric's settings are validated: the target, or the template of a
 * target type, that they belong to. A plug-in's ContextInitializer returns its own, which
 * initialize() fills from the repository.
 */
public abstract class ContextData
{
  public enum ContextType
  {
    TARGET,
    TEMPLATE
  }

  private String m_name;
  private String m_type;
  private ContextType m_contextType;

  public abstract void initialize(OracleConnection conn) throws SQLException;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public ContextType getContextType()
  {
    return m_contextType;
  }

  public void setContextType(ContextType contextType)
  {
    m_contextType = contextType;
  }
}
