// Stand-in for the object-relational and object-XML mapping library's project (its mapping
// descriptors), under the library's older package name; it holds the project that EclipseLink
// reads, which does the work.
package oracle.toplink.sessions;

public class Project
{
  private final org.eclipse.persistence.sessions.Project m_project;

  public Project(org.eclipse.persistence.sessions.Project project)
  {
    m_project = project;
  }

  public org.eclipse.persistence.sessions.Project getProject()
  {
    return m_project;
  }
}
