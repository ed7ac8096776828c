package oracle.sysman.core.common.emdiag;

import java.io.File;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.diag.EMDiagFactory;

/**
 * Where the management server's incidents go: $INSTANCE_HOME/sysman/log/incidents, in a folder
 * of the application (console or pbs).
 */
public class EMOMSDiagConfig
{
  public static final String PRODUCT = "EMOMS";

  private static volatile ServletContext s_context = null;

  /** Keeps the application's context for the diagnostics that need it. */
  public static void initEMDiagServices(ServletContext context)
  {
    s_context = context;
  }

  public static void initEMDiagForConsole()
  {
    init("console");
  }

  public static void initEMDiagForPBS()
  {
    init("pbs");
  }

  private static void init(String application)
  {
    String instanceHome = System.getProperty("INSTANCE_HOME");
    if (instanceHome == null)
      return;
    File root = new File(instanceHome, "sysman" + File.separator + "log" + File.separator + "incidents" +
                         File.separator + application);
    EMDiagFactory.getInstance(PRODUCT).setIncidentRoot(root);
  }
}
