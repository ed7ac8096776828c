// Stand-in for the mapping library's reader of a project's XML deployment descriptor, under the
// library's older package name; EclipseLink's reader of the same descriptor does the work.
package oracle.toplink.tools.workbench;

import oracle.toplink.sessions.Project;

public class XMLProjectReader
{
  public static void setShouldUseSchemaValidation(boolean validate)
  {
    org.eclipse.persistence.sessions.factories.XMLProjectReader.setShouldUseSchemaValidation(validate);
  }

  /** Reads the descriptor named by a file or class path resource, loading its classes with the loader. */
  public static Project read(String fileName, ClassLoader loader)
  {
    return new Project(org.eclipse.persistence.sessions.factories.XMLProjectReader.read(fileName, loader));
  }
}
