/*
 * Runs a job command that finds the pluggable databases of a container database (CDB) target and
 * hands the work to PDBDiscoveryManager, returning that manager's result codes. executeCommand
 * first calls validateInputParams, which fills the instance fields that every later step reads, so
 * it must run first. It then opens the job owner's repository connection and closes it in a
 * finally block. Progress messages, some with timestamps, collect in one StringBuffer that is also
 * passed to the discovery manager. Failures before discovery return a two-element array of 4 and a
 * step-specific code.
 */
package oracle.sysman.emo.db.pdb.discovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SyncPDBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.NLSUtil;

import org.apache.commons.lang.StringUtils;

/**
 * This class is the main entry point for CDB discovery of pluggable databases. It validates the input parameters, then
 * starts discovery by calling {@link PDBDiscoveryManager#syncPDBs()}.
 * 
 */
public class DiscoverPDBEntities implements CommandExecutor
{

  // Logging
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DiscoverPDBEntities.class);

  // Resource bundle reference
  private static ResourceBundle m_configBundle = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil
      .getClientLocale());

  /**
   * Holds the sync-job progress messages, while m_configBundle holds the general error texts such
   * as invalid parameters and no repository connection.
   */
  private static ResourceBundle pdbMsgBundle = ResourceBundle
      .getBundle(SyncPDBMsg.class.getName(), NLSUtil.getClientLocale());

  // Job parameter keys
  private static final String TARGET_NAME_PARAM = "dbTargetName";
  private static final String TARGET_TYPE_PARAM = "dbTargetType";
  private static final String REMOVED_PDBS_PARAM = "syncRemovedPdbs";
  private static final String REWIRE_PDB_PARAM = "relocatePDB";
  private static final String PDB_INCL_LIST = "pdbs";

  // Job output log buffer
  private StringBuffer m_outputLog = new StringBuffer("");

  // Manager
  private CommandManager m_manager = null;

  // Input params
  private String m_targetName;
  private String m_targetType;
  /**
   * Null when the job has no such parameter; the configuration summary then prints false.
   * executeCommand may replace it with "true".
   */
  private String m_syncRemovedPdbs; // true/false
  private String m_rewirePDB; // Force rewire
  /**
   * Stays empty unless the "pdbs" parameter is non-blank, and is then a fixed-size list from
   * Arrays.asList.
   */
  private List<String> m_pdbInclList = new ArrayList<String>();
  /**
   * The inclusion list is passed to the discovery manager only when this is true.
   */
  private boolean m_isPdbInclListProvided = false;

  // Repos connection
  private Connection m_repoConn;

  // IO Helper
  private final static String LINE_BR = "------------------------------------------------------------------\n";
  /**
   * SimpleDateFormat is not thread-safe, and this instance is shared across all instances of the
   * class, so each use synchronizes on it.
   */
  private final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  /**
   * Implementation of the execute method
   * 
   * @see CommandExecutor#executeCommand(String, HashMap, CommandManager)
   */
  @Override
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    m_manager = manager;
    if (s_log.isDebugEnabled())
    {
      s_log.debug("DiscoverPDBEntities.executeCommand()");
    }

    // Start with Input parameter validation
    writeOutput(pdbMsgBundle.getString("VALIDATE_INPUT_PARAMS_PDB_SYNC_JOB"), true);
    // Must come first: this call sets the target name, type and flags that the messages and the
    // discovery manager use below.
    int returnValue = validateInputParams(commandParameters);
    if (returnValue != 0)
    {
      writeOutput(m_configBundle.getString("PDB_INVALID_JOB_PARAMS"), true);
      // Code 4 followed by the validation code: 1 when the name or type is missing, 2 when the
      // target is not a CDB or the check threw.
      return new int[] { 4, returnValue };
    }
    writeOutput(pdbMsgBundle.getString("VALIDATE_PDB_SYNC_JOB_SUCCESS"), true, true);

    // Write basic input params
    writeOutput(MessageFormat.format(pdbMsgBundle.getString("START_EXECUTING"), m_targetName), true);
    // The sync-removed flag shown here is the job parameter, before any override by TargetUtils
    // below.
    writeOutput(MessageFormat.format(pdbMsgBundle.getString("PRINT_SYNC_PDB_CONFIG_VALUES"), m_targetName,
        m_targetType, (m_syncRemovedPdbs == null) ? Boolean.valueOf(false) : m_syncRemovedPdbs), true,
        true);

    try
    {
      // The connection is opened only after validation succeeds, so failed validation leaves
      // nothing to close.
      m_repoConn = m_manager.getJobOwnerConnection();
    }
    catch (SQLException e)
    {
      writeOutput(m_configBundle.getString("NO_REPOS_CONN"), true);
      // A connection failure gives {4, 7}, distinct from the validation codes 1 and 2.
      return new int[] { 4, 7 };
    }

    try
    {
      // The setting from TargetUtils overrides the job parameter, so even an explicit "false"
      // becomes "true".
      if (TargetUtils.isSyncRemovedPDBEnabled())
      {
        m_syncRemovedPdbs = "true";
      }

      // Start discovery of pluggable databases.
      PDBDiscoveryManager discoveryUtil = new PDBDiscoveryManager(m_repoConn, m_targetName, m_targetType,
          m_syncRemovedPdbs, m_rewirePDB, m_manager, m_outputLog);
      if (m_isPdbInclListProvided)
      {
        discoveryUtil.setPdbInclusionList(m_pdbInclList);
      }
      // The finally block runs after syncPDBs returns or throws, so the connection is closed in
      // either case.
      return discoveryUtil.syncPDBs();
    }
    finally
    {
      try
      {
        if (m_repoConn != null)
        {
          // A close failure is only logged, so it never replaces the discovery result or an
          // exception in flight.
          m_repoConn.close();
        }
      }
      catch (SQLException se)
      {
        s_log.error("Exception while closing repos connection", se);
      }
    }
  }

  /**
   * Validate input parameters passed to discoverPDBEntities.
   * 
   * @param commandParameters
   * @return returnCode: 0 for success otherwise failed validation
   */
  private int validateInputParams(HashMap commandParameters)
  {
    m_targetName = (String) commandParameters.get(TARGET_NAME_PARAM);
    m_targetType = (String) commandParameters.get(TARGET_TYPE_PARAM);
    m_syncRemovedPdbs = (String) commandParameters.get(REMOVED_PDBS_PARAM);
    m_rewirePDB = (String) commandParameters.get(REWIRE_PDB_PARAM);

    String m_pdbInclListStr = (String) commandParameters.get(PDB_INCL_LIST);
    if (StringUtils.isNotBlank(m_pdbInclListStr))
    {
      // Entries are uppercased and split on commas but not trimmed: "pdb1, pdb2" gives "PDB1" and
      // " PDB2".
      m_pdbInclList = Arrays.asList((m_pdbInclListStr.toUpperCase()).split(","));
      // containsKey is always true here, since a non-blank value was just read for this key.
      m_isPdbInclListProvided = commandParameters.containsKey(PDB_INCL_LIST) ? true : false;
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Input params: cdb_target_name " + m_targetName + " target_type " + m_targetType
          + " m_syncRemovedPdbs = " + m_syncRemovedPdbs);
    }

    // Checks run in order: name, then type, then the CDB check. The first failure decides the
    // code.
    if (m_targetName == null)
    {
      s_log.error("DiscoverPDBEntities.validateInputParams() TARGET_NAME_PARAM=" + TARGET_NAME_PARAM);
      return 1;
    }
    if (m_targetType == null)
    {
      s_log.error("DiscoverPDBEntities.validateInputParams() TARGET_TYPE_PARAM=" + TARGET_TYPE_PARAM);
      return 1;
    }
    try
    {
      // A PDBException during the lookup is treated like a non-CDB target and also returns 2.
      if (!TargetUtils.isConsolidatedDB(m_targetName, m_targetType))
      {
        s_log.error("DiscoverPDBEntities.validateInputParams() Target " + TARGET_NAME_PARAM
            + " is not consolidated DB.");
        return 2;
      }
    }
    catch (PDBException e)
    {
      s_log.error("PDBException in validateInputParams", e);
      return 2;
    }
    return 0;
  }

  /**
   * Appends a message to the job output log.
   * 
   * @param mesg
   */
  private void writeOutput(String mesg)
  {
    writeOutput(mesg, false, false);
  }

  /**
   * Same as the three-argument form with no separator line.
   */
  private void writeOutput(String mesg, boolean printTimeStamp)
  {
    writeOutput(mesg, printTimeStamp, false);
  }

  /**
   * A timestamped entry is the formatted time, three spaces, the message and a newline.
   * addlineBreak appends the dashed separator after it.
   */
  private void writeOutput(String mesg, boolean printTimeStamp, boolean addlineBreak)
  {
    try
    {
      if (printTimeStamp)
      {
        Date now = new Date(System.currentTimeMillis());
        String currentTS;
        // Locks the shared formatter so that concurrent job instances cannot corrupt each other's
        // output.
        synchronized (sdf)
        {
          currentTS = sdf.format(now);
        }
        m_outputLog.append(currentTS + "   " + mesg + "\n");
      }
      else
      {
        m_outputLog.append(mesg + "\n");
      }

      if (addlineBreak)
      {
        m_outputLog.append(LINE_BR);
      }
    }
    catch (Exception e)
    {
      // Any exception is logged and swallowed, so writing output never aborts the job.
      s_log.error("DiscoverPDBEntities.writeOutput - exception :" + e.getMessage(), e);
    }
  }

}
