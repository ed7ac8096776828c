package oracle.sysman.emdrep.emprereqkit.emprerequisitemanager;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKStopException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitArguments;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitLogger;
import oracle.sysman.emSDK.emdrep.emprereqkit.GenericCorrectiveAction;
import oracle.sysman.emSDK.emdrep.emprereqkit.GenericPostCorrectiveAction;
import oracle.sysman.emSDK.emdrep.emprereqkit.GenericPrerequisiteResult;
import oracle.sysman.emdrep.emprereqkit.command.ICommandLauncher;
import oracle.sysman.emdrep.emprereqkit.command.SQLCommandLauncher;
import oracle.sysman.emdrep.emprereqkit.core.ConnectionHelper;
import oracle.sysman.emdrep.emprereqkit.core.DependencyManager;
import oracle.sysman.emdrep.emprereqkit.core.EMPrereqKit;
import oracle.sysman.emdrep.emprereqkit.core.IProgressListener;
import oracle.sysman.emdrep.emprereqkit.core.PrerequisiteManager;
import oracle.sysman.emdrep.emprereqkit.result.PrereqResultManager;
import oracle.sysman.emdrep.emprereqkit.variables.VariableManager;
import oracle.sysman.emdrep.emprereqkit.xsd.Command;
import oracle.sysman.emdrep.emprereqkit.xsd.ComponentType;
import oracle.sysman.emdrep.emprereqkit.xsd.PrerequisiteType;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs the operation that the kit's arguments select, on the prerequisite files of the
 * temporary prerequisite location, else of the prerequisite root folder:
 * <ul>
 * <li>listPrevResult: the results of the last run (PrereqResultManager.getResults);</li>
 * <li>showPrereqs: each check, not run;</li>
 * <li>runPrerequisites: each check, run on the repository;</li>
 * <li>runCorrectiveActions: each check, and the corrective action of each that fails, then the
 * check again;</li>
 * <li>runPostCorrectiveActions: each check, then its post corrective action.</li>
 * </ul>
 * The components run in the order of their dependencies. Their variables are the outputs of
 * their checks, the parameters of the chosen configuration type (configurations.xml of the
 * folder: a Configurations element of a componentName, its Configuration elements of a type
 * with Parameter name/value elements) and the component variables given as
 * COMPONENT:NAME:VALUE (several separated by commas). The repository is the arguments'
 * connection, else one opened with the connect string and the database user, password and role.
 * A run with a log location logs into its TIMESTAMP and LATEST folders; with a result location
 * its results are kept there. With stopExecOnFirstError the first failed check ends the run
 * (EMPKStopException).
 */
public class EMPrereqKitManager implements IProgressListener
{
  private static final String DRIVER = "oracle.jdbc.OracleDriver";

  private final EMPrereqKitArguments m_args;
  private volatile int m_progressPercent;
  private String m_loggingTo;

  public EMPrereqKitManager(EMPrereqKitArguments args)
  {
    m_args = args;
  }

  public void onProgress(int percent)
  {
    m_progressPercent = percent;
  }

  public int getProgressPercent()
  {
    return m_progressPercent;
  }

  public List executeMainOperation() throws EMPKException, EMPKStopException
  {
    EMPrereqKitLogger logger = (EMPrereqKitLogger)m_args.getLogger();
    m_progressPercent = 0;
    openLogs(logger);
    if (m_args.getListPrevResult() != null)
      return PrereqResultManager.getResults(m_args);

    boolean show = m_args.isShowPrereqsTrue();
    boolean run = m_args.isRunPrerequisitesTrue();
    boolean corrective = m_args.isRunCorrectiveActionsTrue();
    boolean post = m_args.isRunPostCorrectiveActionsTrue();
    if (!show && !run && !corrective && !post)
      throw new EMPKException("NO_OPERATION_SELECTED", "EMPrereqKitManager", "executeMainOperation", null);

    String xmlLoc = m_args.getTempPrerequisiteXMLLoc() != null ? m_args.getTempPrerequisiteXMLLoc()
                                                                : m_args.getPrerequisiteXMLRootDir();
    if (xmlLoc == null || !new File(xmlLoc).isDirectory())
      throw new EMPKException("PREREQ_XML_LOC_NOT_FOUND", "EMPrereqKitManager", "executeMainOperation", xmlLoc, null);
    List comps = DependencyManager.getOrderedComponents(PrerequisiteManager.loadComponents(new File(xmlLoc)), logger);
    setVariables(xmlLoc);

    int total = 0;
    for (Object comp : comps)
      total += ((ComponentType)comp).getPrerequisite().size();

    List<GenericPrerequisiteResult> results = new ArrayList<GenericPrerequisiteResult>();
    Connection conn = show ? null : m_args.getConnection();
    boolean ownConnection = !show && conn == null;
    if (ownConnection)
      conn = connect(logger);
    try
    {
      ICommandLauncher launcher = new SQLCommandLauncher(conn);
      for (Object o : comps)
      {
        ComponentType comp = (ComponentType)o;
        for (PrerequisiteType prereq : comp.getPrerequisite())
        {
          GenericPrerequisiteResult result = show ? PrerequisiteManager.showPrerequisite(prereq)
                                                  : PrerequisiteManager.runPrerequisite(comp, prereq, launcher, this, m_args, logger);
          if (corrective && PrerequisiteManager.FAIL.equals(result.getStatus()) && prereq.getCorrectiveAction() != null)
          {
            String failure = runAction(comp, prereq.getCorrectiveAction(), launcher, logger);
            result = PrerequisiteManager.runPrerequisite(comp, prereq, launcher, this, m_args, logger);
            GenericCorrectiveAction action = new GenericCorrectiveAction();
            action.setActions(Collections.singletonList(prereq.getCorrectiveAction().getValue()));
            action.setCompiledStatus(failure == null ? result.getStatus() : failure);
            result.setCorrectiveAction(action);
          }
          if (post && prereq.getPostCorrectiveAction() != null)
          {
            String failure = runAction(comp, prereq.getPostCorrectiveAction(), launcher, logger);
            GenericPostCorrectiveAction action = new GenericPostCorrectiveAction();
            action.setActions(Collections.singletonList(prereq.getPostCorrectiveAction().getValue()));
            action.setCompiledStatus(failure == null ? PrerequisiteManager.PASS : failure);
            result.setPostCorrectiveAction(action);
          }
          results.add(result);
          onProgress(results.size() * 100 / total);
          if (!show && m_args.isStopExecOnFirstErrorTrue() && PrerequisiteManager.FAIL.equals(result.getStatus()))
          {
            saveResults(results);
            throw new EMPKStopException("STOP_EXEC_ON_FIRST_ERROR", "EMPrereqKitManager", "executeMainOperation",
                                        "Prerequisite " + result.getName() + " of " + comp.getId() + " failed", null);
          }
        }
      }
    }
    finally
    {
      if (ownConnection)
      {
        try
        {
          conn.close();
        }
        catch (SQLException e)
        {
          logger.logWarning("Closing the repository connection: " + e.getMessage());
        }
      }
    }
    if (!show)
      saveResults(results);
    return results;
  }

  /** Runs the action's command as an update: null when it runs, else "Fail: " and its error. */
  private String runAction(ComponentType comp, Command action, ICommandLauncher launcher, EMPrereqKitLogger logger)
  {
    try
    {
      launcher.executeUpdate(comp, action, this, m_args);
      return null;
    }
    catch (Exception e)
    {
      logger.logError("Action " + action.getValue() + " of " + comp.getId() + " failed", e);
      return PrerequisiteManager.FAIL + ": " + e.getMessage();
    }
  }

  private void saveResults(List<GenericPrerequisiteResult> results) throws EMPKException
  {
    if (m_args.getPrereqResultLoc() != null)
      PrereqResultManager.saveResults(results, m_args);
  }

  /**
   * Sets each component's variables: the parameters of the chosen configuration type, then the
   * component variables given.
   */
  private void setVariables(String xmlLoc) throws EMPKException
  {
    VariableManager.clearComponentVariables();
    String configType = m_args.getConfigurationType();
    File configs = new File(xmlLoc, PrerequisiteManager.CONFIGURATIONS_FILE);
    if (configType != null && configs.isFile())
    {
      for (Element config : configurations(configs))
      {
        if (!configType.equals(config.getAttribute("type")))
          continue;
        String compId = ((Element)config.getParentNode()).getAttribute("componentName");
        NodeList params = config.getElementsByTagName("Parameter");
        for (int i = 0; i < params.getLength(); i++)
        {
          Element param = (Element)params.item(i);
          VariableManager.setVariableValue(compId, param.getAttribute("name"), param.getAttribute("value"));
        }
      }
    }
    String raw = m_args.getComponentVarsRaw();
    if (raw != null && raw.trim().length() > 0)
    {
      for (String var : raw.split(","))
      {
        String[] parts = var.trim().split(":", 3);
        if (parts.length != 3)
          throw new EMPKException("INVALID_COMPONENT_VARIABLE", "EMPrereqKitManager", "setVariables", var, null);
        VariableManager.setVariableValue(parts[0], parts[1], parts[2]);
      }
    }
  }

  private Connection connect(EMPrereqKitLogger logger) throws EMPKException
  {
    try
    {
      return new ConnectionHelper(DRIVER, null, logger).createConnection(m_args.getConnectString(), m_args.getDBUser(),
                                                                         m_args.getDBPassword(), m_args.getDBRole(),
                                                                         m_args.getSecureOmrConfig());
    }
    catch (SQLException e)
    {
      logger.logError("Could not connect to the repository", e);
      throw new EMPKException("DB_CONNECTION_FAILED", "EMPrereqKitManager", "connect", m_args.getConnectString() + ": " + e.getMessage(), null);
    }
  }

  /**
   * Logs the run into TIMESTAMP/emprereqkit.log and LATEST/emprereqkit.log of the log location
   * (the time stamp of the arguments, else the time now), once for each location; the kit's log
   * files of an earlier location are closed.
   */
  private void openLogs(EMPrereqKitLogger logger) throws EMPKException
  {
    String logLoc = m_args.getLogLocation();
    if (logLoc == null || logLoc.equals(m_loggingTo))
      return;
    if (m_args.getTimeStamp() == null)
      m_args.setTimeStamp(new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()));
    Logger kitLogger = Logger.getLogger(EMPrereqKit.LOGGER_NAME);
    for (Handler h : kitLogger.getHandlers())
    {
      if (h instanceof FileHandler)
      {
        kitLogger.removeHandler(h);
        h.close();
      }
    }
    try
    {
      for (String dir : new String[] { m_args.getTimeStamp(), "LATEST" })
      {
        File d = new File(logLoc, dir);
        d.mkdirs();
        FileHandler handler = new FileHandler(new File(d, "emprereqkit.log").getPath(), false);
        handler.setFormatter(new SimpleFormatter());
        logger.addHandler(handler);
      }
    }
    catch (IOException e)
    {
      throw new EMPKException("LOG_LOCATION_NOT_WRITABLE", "EMPrereqKitManager", "openLogs", logLoc + ": " + e.getMessage(), null);
    }
    kitLogger.setLevel(m_args.isDebugTrue() ? Level.FINE : Level.INFO);
    m_loggingTo = logLoc;
  }

  /** The configuration types of the folder's configurations.xml, in order. */
  public String[] getAvailableConfigs(String prerequisiteXMLLoc) throws EMPKException
  {
    List<String> types = new ArrayList<String>();
    for (Element config : configurations(new File(prerequisiteXMLLoc, PrerequisiteManager.CONFIGURATIONS_FILE)))
    {
      if (!types.contains(config.getAttribute("type")))
        types.add(config.getAttribute("type"));
    }
    return types.toArray(new String[types.size()]);
  }

  /** The first configuration type of the folder's configurations.xml; null when it has none. */
  public String getDefaultConfigType(String prerequisiteXMLLoc) throws EMPKException
  {
    String[] types = getAvailableConfigs(prerequisiteXMLLoc);
    return types.length == 0 ? null : types[0];
  }

  private static List<Element> configurations(File file) throws EMPKException
  {
    try
    {
      NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("Configuration");
      List<Element> configs = new ArrayList<Element>();
      for (int i = 0; i < nodes.getLength(); i++)
        configs.add((Element)nodes.item(i));
      return configs;
    }
    catch (Exception e)
    {
      throw new EMPKException("INVALID_CONFIGURATIONS_XML", "EMPrereqKitManager", "configurations", file.getPath() + ": " + e.getMessage(), null);
    }
  }
}
