/*
 * Truncates the obsolete generated SQL files of the chosen plugins. run reads the obsoleted target
 * types list under the Oracle home into a map from plugin id to file-name fragments. It then
 * collects each plugin's matching files and cuts every non-empty match down to its first line. The
 * time taken is recorded as a split on the step.
 */
package oracle.sysman.core.common.extensibility.pluginca;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStep;
import oracle.sysman.core.common.extensibility.plugin.util.DateUtil;
import oracle.sysman.core.common.extensibility.pluginca.util.PluginCAUtil;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Logger;

/**
  A step which filters out obsolete SQLs from plugins
 */
public class ObsoleteSQLFilterStep extends PluginCARunnable {

  private final PluginCAStep currentStep = PluginCAStep.OBSOLETE_SQL_FILTER;
  /**
   * The path is resolved relative to the Oracle home. Each non-comment line has the form
   * pluginId:fragment; for example, "p1:abc" maps plugin p1 to fragment abc. A line with any other
   * number of colon-separated parts is skipped.
   */
  private static final String OBSOLETE_TARGET_TYPES_LIST = "sysman" + File.separator + "admin" + File.separator + "emdrep" +
                               File.separator + "sql" + File.separator + "core" + File.separator + "obsoletedTargetTypes.lst";

  public ObsoleteSQLFilterStep(PluginCAContext context, ProgressListener listener, Logger logger) {
    this(context.getPlugins(), context, listener, logger);
  }

  public ObsoleteSQLFilterStep(List<EMPluginInt> pluginsToBeDeployed, PluginCAContext context, ProgressListener listener, Logger logger) {
    // The logger argument is not passed on; the step logs through a logger for this class.
    super(context,listener,Logger.getLogger(ObsoleteSQLFilterStep.class));
    m_plugins = pluginsToBeDeployed;
  }

  public void run() {
    final EMPluginDeploymentStep step = new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.OBSOLETE_SQL_FILTER).setStartTime(new Date());
    step.setLogFile(m_context.getLogFile());
    step.setTrcFile(m_context.getTraceFile());

    currentStep.setStartTime(new Date());
    m_logger.fine(getClass().getName()+" - start - "+ DateUtil.getCurrentFormattedTime());

    PluginCAUtil.printMsg("Performing " + currentStep, m_logger);
    long pStartTime = System.currentTimeMillis();

    File obsoleteTargetTypes = new File(m_context.getOracleHomeStr() + File.separator + OBSOLETE_TARGET_TYPES_LIST);
    // Returns an empty map when the list file is missing or unreadable, and then no files are
    // found or changed.
    Map<String, List<String>> obsoleteSQLsForPlugins = ObsoleteSQLFilter.getObsoleteSQLsForPlugins(obsoleteTargetTypes);

    ObsoleteSQLFilter sqlFilter = new ObsoleteSQLFilter();
    List<File> foundFiles = new ArrayList<>();
    // Iterates over m_plugins, so the list given to the second
    // constructor picks which plugins are filtered.
    for (EMPluginInt plugin : m_plugins) {
      // Get the list of obsolete files in current plugin
      List<File> foundPluginFile = sqlFilter.getObsoleteSQLFilesLocations(plugin.getDefaultPluginSqlRoot(),
                                                                         plugin.getPluginId().getPluginTag(),
                                                                         plugin.getPluginId().getId(), obsoleteSQLsForPlugins);
      // Matches are the regular files under the plugin's generated SQL "latest" directory whose
      // names contain a fragment listed for the plugin's id.
      foundFiles.addAll(foundPluginFile);
    }
    // Each non-empty found file is rewritten to hold only its first line; empty files are left as
    // they are.
    sqlFilter.removeObsoleteSQLFiles(foundFiles);

    long pEndTime = System.currentTimeMillis();
    m_logger.finest("Time taken by obsolete SQL filter " + (pEndTime - pStartTime) + " ms");
    currentStep.setTimeSplit("Plugins", (pEndTime - pStartTime));
    m_logger.fine(getClass().getName()+" - end   - "+ DateUtil.getCurrentFormattedTime());

    currentStep.setEndTime(new Date());
    m_context.addStepInfo(currentStep);
  }

}
