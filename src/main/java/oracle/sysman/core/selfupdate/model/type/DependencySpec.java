/*
 * Pairs a dependency type with an implementation class name; both start null and are stored and
 * returned as given.
 */
package oracle.sysman.core.selfupdate.model.type;

public class DependencySpec
{
  private String m_type = null;
  private String m_implementationClass = null;

  public void setType(String type)
  {
    this.m_type = type;
  }

  public String getType()
  {
    return m_type;
  }

  public void setImplementationClass(String implementationClass)
  {
    m_implementationClass = implementationClass;
  }

  public String getImplementationClass()
  {
    return m_implementationClass;
  }
}
