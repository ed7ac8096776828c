// Stand-in for the mapping library's object-XML context, under the library's older package name;
// EclipseLink's context over the same project does the work.
package oracle.toplink.ox;

import oracle.toplink.sessions.Project;

public class XMLContext
{
  private final org.eclipse.persistence.oxm.XMLContext m_context;

  public XMLContext(Project project)
  {
    m_context = new org.eclipse.persistence.oxm.XMLContext(project.getProject());
  }

  public XMLMarshaller createMarshaller()
  {
    return new XMLMarshaller(m_context.createMarshaller());
  }

  public XMLUnmarshaller createUnmarshaller()
  {
    return new XMLUnmarshaller(m_context.createUnmarshaller());
  }
}
