/*
 * Stand-in for the application server's weblogic.deploy.api.internal.utils.InstallDir, the install folder of an application (its archive and plan folders). The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.internal.utils;

import java.io.File;

public class InstallDir
{
  private File configDir;

  /** The install folder of the named archive, under the given root folder (the temporary folder when null). */
  public InstallDir(String archiveName, String root)
  {
    configDir = new File(new File(root != null ? root : System.getProperty("java.io.tmpdir"), archiveName), "plan");
  }

  public void setConfigDir(File configDir)
  {
    this.configDir = configDir;
  }
}
