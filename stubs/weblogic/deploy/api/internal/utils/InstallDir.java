/*
 * Stand-in for the application server's weblogic.deploy.api.internal.utils.InstallDir, the
 * install directory of an application being deployed: its archive and its plan (configuration)
 * directory. The application server is not rebuilt and no registry serves it: only the members
 * that this project's code calls, written from the callers.
 */
package weblogic.deploy.api.internal.utils;

public class InstallDir
{
  private final String m_archiveName;
  private String m_configDir;

  public InstallDir(String archiveName, String configDir)
  {
    m_archiveName = archiveName;
    m_configDir = configDir;
  }
}
