package oracle.sysman.omsca.framework;

import java.util.Properties;
import java.util.logging.Logger;

/**
 * A configuration step that the OMS configuration assistant runs: it gets the install's
 * properties, the application and kind of install, the step's number and the assistant's log,
 * and returns its exit code (0 for success).
 */
public interface WorkerInterface
{
  public Integer execute(Properties prop, EMAppName app, EMInstallType insType, int step, Logger log);
}
