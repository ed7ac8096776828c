/*
 * Stand-in for the application server's BootStrap: the paths below the server's home. The
 * application server can't be had here; its home is the system property weblogic.home (as the
 * server's own processes set it), else the working folder.
 */
package weblogic.management.bootstrap;

import java.io.File;

public class BootStrap
{
  public static String getPathRelativeWebLogicHome(String relativePath)
  {
    return new File(System.getProperty("weblogic.home", "."), relativePath).getPath();
  }
}
