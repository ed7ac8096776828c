package oracle.sysman.emdrep.emprereqkit.logger;

import java.util.logging.Handler;

import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitArguments;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitLogger;

/**
 * The logger of the repository prerequisite kit.
 */
public interface IEMPrereqKitLogger
{
  /** The logger of that name, to which this one writes from now on. */
  EMPrereqKitLogger getEMPrereqKitLogger(String name);

  void log(String message);

  void logException(Throwable t);

  void logDebug(String message);

  void logInfo(String info);

  void logError(String error);

  void logError(String error, Exception ex);

  void logWarning(String warning);

  void readLogConfig(String logConfigLocation);

  void addHandler(Handler handler);

  Handler[] getHandlers();

  /** Writes the exception's trace into emprereqkit.err of the run's log folders. */
  void logStacktrace(Throwable e, EMPrereqKitArguments emPrereqKitArguments);
}
