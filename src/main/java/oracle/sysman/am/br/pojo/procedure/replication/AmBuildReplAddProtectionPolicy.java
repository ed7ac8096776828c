/*
 * Prepares a replication set-up run. It reads and checks the input variables, resolves each RA's
 * database type, credential, database name and connection, and then compares the databases of the
 * upstream protection policy with the databases already in the downstream RA. execute hands
 * control to processData, which calls the other methods in a fixed order, because later methods
 * read maps and counters that earlier ones store in fields; for example, compareDbLists needs the
 * counts that buildDSAddPDbList computes. The comparison fills the named target lists of the
 * execution data and sets boolean step flags, which are written back as variables. Both RA
 * connections are held in fields and closed when execute ends.
 */
package oracle.sysman.am.br.pojo.procedure.replication;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.procedure.AmBaseDP;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.AmConnectionUtils;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This procedure 
 * 1. Validates input parameters for add policy DP
 * 2. Get list of databases in upstream RA included in upstream Protection policy
 * 3. Get list of all databases defined in downstream RA
 * 4. Build TargetList for createProtectionPolicy DP step
 * 5. Build TargetList for addPdb DP step
 * 6. Build TargetList for grantUpstreamUser DP step
 * 7. Build TargetList for grantDownstreamBackupUser DP step
 * 8. Validates two way replication
 * 9. Updates DP step decision (variables runDsCreatePPStep, runDsAddPdbStep, runDsGrantBkupUsrStep, runDsGrantReplUsrStep, runUsGrantReplUsrStep) 
        and input variable mode 
 */

public class AmBuildReplAddProtectionPolicy extends AmBaseDP
{
  private static Logger m_logger = Logger.getLogger(AmBuildReplAddProtectionPolicy.class.getName());

  //Input Parameters

  private String m_upstreamRAName = null; 
  /**
   * Taken from the upstreamRADbName variable. When it is empty, setConnections looks the name up
   * from the RA association and writes it back to the variable.
   */
  private String m_upstreamRADbName= null; 
  /**
   * When empty, each RA's type is looked up on its own. Otherwise this single type is used for
   * both the upstream and downstream RA.
   */
  private String m_raTargetType = null; 
  private String m_upstreamRATargetType = null;
  /**
   * GUID of the upstream admin credential. printInputParams prints it with its name, and
   * setConnections resolves it into m_upRAAdminCredRef.
   */
  private String m_upRAAdminCredGuid = null;
  private EMCredentialReference m_upRAAdminCredRef;
  private String m_upReplicationServerName = null; 
  private String m_upProtectionPolicy = null; 
  private String m_downReplicationServerName = null;
  private String m_downstreamRAName = null; 
  private String m_downstreamRATargetType = null;
  private String m_downProtectionPolicy = null; 
  /**
   * Besides guarding the two-way checks and the upRaAllDbList build, this value is written back
   * unchanged as runDsAddPPReplStep at the end of processData.
   */
  private Boolean m_enableTwoWayRepl;
  /**
   * printInputParams rejects a null value, so buildDSCreatePPList and the later checks can unbox
   * it safely.
   */
  private Boolean m_useExistingDownstreamPP;
  private Boolean m_skipInitialRepl;
  private String m_downDiskRecoveryWindowGoal = null;
  private String m_downRAAdminCredGuid = null;
  private EMCredentialReference m_downRAAdminCredRef;
  private String m_upReplUser = null;
  private String m_downReplUser = null;
  private String m_downBkupUser = null;
  /**
   * Like the upstream name: looked up and stored back into downstreamRADbName when the input is
   * empty.
   */
  private String m_downstreamRADbName = null;
  /**
   * An empty value becomes REPLICATION in printInputParams, and that default is also stored back
   * into the mode variable.
   */
  private String m_mode = null;

  //Output parameters
  private Boolean m_runDsCreatePPStep = false;
  /**
   * Set true only when at least one upstream policy database is missing from the downstream RA,
   * which means databaseList has entries.
   */
  private Boolean m_runDsAddPdbStep = false;
  /**
   * Set true in printInputParams whenever a downstream backup user is given. It also decides
   * whether buildDSAddPDbList fills grantNewDbList.
   */
  private Boolean m_runDsGrantBkupUsrStep = false; 
  /**
   * Set true when any upstream policy database is already in the downstream RA, which means
   * enrolledDbList has items that carry the downstream replication user.
   */
  private Boolean m_runDsGrantReplUsrStep = false;
  /**
   * Set inside buildDSAddPDbList, so it turns true only when two-way replication is on and the
   * upstream policy has at least one database.
   */
  private Boolean m_runUsGrantReplUsrStep = false;

  /**
   * After buildDSAddPDbList has run, the two counts below add up to this one, because both maps
   * split the upstream keys by membership in m_dsAllDbMap. With an empty upstream policy, all
   * three counts stay 0.
   */
  private Integer m_numOfDbsInUpRaPP = 0; //Total databases in Protection policy in RA
  private Integer m_numOfDbsAlreadyAdded = 0; //Databases that are already added to downstream RA
  private Integer m_numOfDbsToBeAdded = 0; //Databases to be added to downstream RA

  //db maps
  private Map<String, Double> m_usPpDbMap; //list of databases in upstream protection policy
  /**
   * Stays null unless getDSDatabaseList ran. processData calls it only when two-way replication is
   * on or the upstream policy has databases, and each method that reads this map is guarded by one
   * of those same conditions.
   */
  private Map<String, Double> m_dsAllDbMap; //list of databases already enrolled in the downstream RA
  private Map<String, Double> m_dbMapAlreadyAdded; //upstream protection policy databases that are already added in downstream RA
  /**
   * Each value is the per-database Double from the upstream list. It becomes reservedSpace,
   * written with a G suffix, when no repository target name and type are found.
   */
  private Map<String, Double> m_dbMapToAdd; //upstream protection policy databases to be added in downstream RA

  //upstream and downstream RA connections
  private Connection m_upRaTargetConnection =  null;
  /**
   * Both connections are opened in setConnections and closed in execute's finally block, whether
   * processing succeeds or fails.
   */
  private Connection m_downRaTargetConnection = null;

  /**
   * Filled only by compareDbLists, with the databases of the named downstream policy.
   */
  private Map<String, Double> m_dsPpDbMap; //list of databases in downstream protection policy
  

  @Override
  public Object execute(ExecutionContext execContext, Object[] arg) throws ProcedureException
  {
    // The writer is created before the try block, so the catch handlers can still write to this
    // run's output.
    m_out = OutputWriterFactory.createDPOutputWriter(execContext);

    try
    {
      //Initialize the execution context and repository connection variables
      setExecutionContext(execContext);

      // Without a repository connection, nothing is processed and execute returns null without
      // raising an error.
      if(getRepConn() != null)
      {
        writeSeparatorDpOutput(m_out);
        getProcedureManager();
        
        ExecutionData execData = getExecData();
        
        if (execData != null)
        {
          // A null execution data also skips all processing without raising an error.
          processData(execData);
        }

      }
    }
    catch (AMManageException ex)
    {
      writeNewLine(m_out);
      m_logger.severe(ex.getMessage(), ex);
      // When the exception carries a message id, the id is looked up in the resource bundle so the
      // failure is reported as bundle text; otherwise the raw message is used.
      if(ex.getMessageId() != null) {
        throw new ProcedureException(mResourceBundle.getString(ex.getMessageId()), ex);
      }
      throw new ProcedureException(ex.getMessage(), ex);
    }
    catch (Exception ex)
    {
      m_logger.severe(ex.getMessage(), ex);
      throw new ProcedureException(ex.getMessage(), ex);
    }
    finally
    {
      // Closing here, rather than in processData, releases a connection opened before a later step
      // failed. One connection may still be null at this point if setConnections did not finish.
      JDBCUtil.close(m_upRaTargetConnection);
      JDBCUtil.close(m_downRaTargetConnection);
    }

    return null;
  }
  
/**
 * This method processes and validates input parameters
 */
  private void processData(ExecutionData execData)
      throws SQLException, DAOException, EMCredentialException, AMManageException
    {
      try
      {
        // All inputs are read into fields first, because printInputParams and the builder methods
        // read the fields rather than the execution data.
        m_upstreamRAName = getVariableValue(execData, "upstreamRAName");
        
        m_upReplicationServerName = getVariableValue(execData, "upReplicationServerName");
        m_upProtectionPolicy = getVariableValue(execData, "upProtectionPolicy");
        
        m_raTargetType = getVariableValue(execData, "raTargetType");
        m_upstreamRADbName =  getVariableValue(execData, "upstreamRADbName");
        
        m_upRAAdminCredGuid = getVariableValue(execData, "upRAAdminCred");
        m_downReplicationServerName = getVariableValue(execData, "downReplicationServerName");
        m_downstreamRAName = getVariableValue(execData, "downstreamRAName");
        m_downProtectionPolicy =  getVariableValue(execData, "downProtectionPolicy");
        m_enableTwoWayRepl =  getBooleanVariableValue(execData, "enableTwoWayRepl");
        m_useExistingDownstreamPP = getBooleanVariableValue(execData, "useExistingDownstreamPP");
        m_skipInitialRepl = getBooleanVariableValue(execData, "skipInitialRepl");
        m_downDiskRecoveryWindowGoal = getVariableValue(execData, "downDiskRecoveryWindowGoal");
        m_downRAAdminCredGuid = getVariableValue(execData, "downRAAdminCred");
        m_upReplUser = getVariableValue(execData, "upReplUser");
        m_downstreamRADbName = getVariableValue(execData, "downstreamRADbName");
        m_downReplUser = getVariableValue(execData, "downReplUser");
        m_downBkupUser = getVariableValue(execData, "downBkupUser");
        m_mode = getVariableValue(execData, "mode");

        // Validation runs before any connection is opened, so invalid input fails without
        // contacting either RA.
        printInputParams(execData);

        /* get database types and connections */
        setConnections(execData);

        /* fetch upstream protection policy database list */
        getUSDatabaseList (execData);
        // The count printed here is set by getUSDatabaseList, which must run before this line.
        writeDpOutput(m_out, 
            MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_NUMBER_DB_UPSTREAM_RA_PP"),
                    Integer.toString(m_numOfDbsInUpRaPP)));

        /* build target list for createProtectionPolicy DP step */
        buildDSCreatePPList(execData);

        /* fetch downstream RA database list - it is required only if 
         * two way replication is enabled or if upstream protection policy has at least one database  */
        if(m_enableTwoWayRepl || m_numOfDbsInUpRaPP != 0)
        {
          // When neither condition holds, m_dsAllDbMap stays null. That is harmless because
          // buildDSAddPDbList and compareDbLists only run under these same conditions.
          getDSDatabaseList (execData);
        }

        /* build target list for addPdb DP step and grantUpstreamUser DP step if required */
        if(m_numOfDbsInUpRaPP != 0)
        {
          // Fills enrolledDbList, databaseList and grantNewDbList, plus upRaAllDbList when two-way
          // replication is on. It also sets the already-added and to-be-added counts.
          buildDSAddPDbList(execData);
        }

        /* if two way replication is enabled, check if downstream protection policy has 
         * same databases as upstream protection policy and databases already added in downstream RA */
        if(m_enableTwoWayRepl)
        {
          // Must run after buildDSAddPDbList, because it compares its own counts with
          // m_numOfDbsAlreadyAdded and m_numOfDbsToBeAdded. With an empty upstream policy those
          // counts remain 0.
          boolean isTwoWayReplValid = compareDbLists(execData);
          if(!isTwoWayReplValid)
          {
            throw new AMManageException(mResourceBundle.getString("REPLICATION_DP_INVALID_TWO_WAY_REPL"));
          }
        }

        if(m_numOfDbsInUpRaPP != 0)
        {
          writeDpOutput(m_out, 
              MessageFormat.format(
                  mResourceBundle.getString("REPLICATION_DP_NUMBER_DB_ALREADY_ADDED_DOWNSTREAM_RA"),
                  Integer.toString(m_numOfDbsAlreadyAdded)));
          writeDpOutput(m_out, 
              MessageFormat.format(
                  mResourceBundle.getString("REPLICATION_DP_NUMBER_DB_ENROLLED_DOWNSTREAM_RA"),
                  Integer.toString(m_numOfDbsToBeAdded)));
          // For example, 5 policy databases, 2 of them already in the downstream RA, give the
          // figures 5, 2 and 3.
          writeLastDpOutput(m_out, 
              MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_DB_NUMBER_STATEMENT"),
                  Integer.toString(m_numOfDbsInUpRaPP), 
                  Integer.toString(m_numOfDbsAlreadyAdded), 
                  Integer.toString(m_numOfDbsToBeAdded)));
        }
        else 
        {
          writeLastDpOutput(m_out, 
            mResourceBundle.getString("REPLICATION_DP_NO_DB_US_PP_SKIP_ADD_PDB_DS"));
        }
            
        // Each flag is stored as the string true or false. Flags that no earlier method set keep
        // their false default.
        setVariableValue(execData, "runDsCreatePPStep", Boolean.toString(m_runDsCreatePPStep));
        setVariableValue(execData, "runDsAddPdbStep", Boolean.toString(m_runDsAddPdbStep));
        setVariableValue(execData, "runDsGrantBkupUsrStep", Boolean.toString(m_runDsGrantBkupUsrStep));
        setVariableValue(execData, "runDsGrantReplUsrStep", Boolean.toString(m_runDsGrantReplUsrStep));
        setVariableValue(execData, "runUsGrantReplUsrStep", Boolean.toString(m_runUsGrantReplUsrStep));
        // runDsAddPPReplStep simply mirrors the two-way input flag; no other condition affects it.
        setVariableValue(execData, "runDsAddPPReplStep", Boolean.toString(m_enableTwoWayRepl));
        
      }
      catch (Exception e)
      {
        // Every failure is wrapped again with a leading newline, including an AMManageException
        // from the steps above. execute then reports it through its AMManageException handler.
        throw new AMManageException("\n" + e.getMessage(), e);
      }
    }

/**
 * This method prints and validates input parameters.
 */
  private void printInputParams(ExecutionData ed) throws AMManageException, ProcedureException
  {
    // Each value is written to the output before it is checked, so a rejected input still appears
    // in the log just above the error.
    writeDpOutput(m_out, 
        MessageFormat.format(
            mResourceBundle.getString("REPLICATION_DP_UPSTREAM_RECOVERY_APPLIANCE"),
            m_upstreamRAName));
    if(AmBrUtil.isEmpty(m_upstreamRAName))
    {
      throw new AMManageException(
          mResourceBundle.getString("REPLICATION_DP_INVALID_UPSTREAM_RECOVERY_APPLIANCE_NAME"));
    }
    writeDpOutput(m_out, 
        MessageFormat.format(
            mResourceBundle.getString("REPLICATION_DP_UPSTREAM_REPLICATION_SERVER"),
            m_upReplicationServerName));
    if(AmBrUtil.isEmpty(m_upReplicationServerName))
    {
      throw new AMManageException(
          mResourceBundle.getString("REPLICATION_DP_INVALID_UPSTREAM_RECOVERY_APPLIANCE_SERVER_NAME"));
    }
    writeDpOutput(m_out,
        MessageFormat.format(
            mResourceBundle.getString("REPLICATION_DP_UPSTREAM_PROTECTION_POLICY"),
            m_upProtectionPolicy));
    if(AmBrUtil.isEmpty(m_upProtectionPolicy))
    {
      throw new AMManageException(
          mResourceBundle.getString("REPLICATION_DP_INVALID_UPSTREAM_PROTECTION_POLICY"));
    }
    writeDpOutput(m_out,
        MessageFormat.format(
             mResourceBundle.getString("REPLICATION_DP_DOWNSTREAM_RECOVERY_APPLIANCE"),
             m_downstreamRAName));
    if(AmBrUtil.isEmpty(m_downstreamRAName))
    {
      throw new AMManageException(
          mResourceBundle.getString("REPLICATION_DP_INVALID_DOWNSTREAM_RECOVERY_APPLIANCE_NAME"));
    }
    // A null flag takes the else branch here and is rejected by the explicit null check further
    // down.
    if(Boolean.TRUE.equals(m_useExistingDownstreamPP))
    {
      //Using existing protection policy
      writeDpOutput(m_out,
          MessageFormat.format(
              mResourceBundle.getString("REPLICATION_DP_DOWNSTREAM_EXISTING_PROTECTION_POLICY"),
              m_downProtectionPolicy));
    }
    else 
    {
      //Create new protection policy
      writeDpOutput(m_out,
          MessageFormat.format(
              mResourceBundle.getString("REPLICATION_DP_DOWNSTREAM_CREATE_PROTECTION_POLICY"),
              m_downProtectionPolicy));
    }

    //Downstream protection policy disk recovery window goal
    writeDpOutput(m_out,
        MessageFormat.format(
            mResourceBundle.getString("REPLICATION_DP_DOWNSTREAM_PROTECTION_POLICY_DISK_RECOVERY_GOAL"),
            m_downDiskRecoveryWindowGoal));

    //Upstream
    String upCredName = AmBrUtil.getCredNameFromGuid(m_upstreamRAName, m_upRAAdminCredGuid);
    // The credential name is resolved from the GUID for this RA, and both are printed together.
    writeDpOutput(m_out,
       MessageFormat.format(
               mResourceBundle.getString("REPLICATION_DP_UPSTREAM_RA_ADMIN_CREDENTIALS"),
               upCredName,
               m_upRAAdminCredGuid));  
    
    //Downstream
    String downCredName = AmBrUtil.getCredNameFromGuid(m_downstreamRAName, m_downRAAdminCredGuid);
    writeDpOutput(m_out,
       MessageFormat.format(
               mResourceBundle.getString("REPLICATION_DP_DOWNSTREAM_RA_ADMIN_CREDENTIALS"),
               downCredName,
               m_downRAAdminCredGuid));

    // An empty mode is replaced by REPLICATION and stored back, so the two-way check below and any
    // later steps see the default value.
    if(AmBrUtil.isEmpty(m_mode))
    {
      m_mode = "REPLICATION";
      setVariableValue(ed, "mode", m_mode);
      writeDpOutput(m_out, 
          mResourceBundle.getString("REPLICATION_DP_DEFAULT_MODE_REPLICATION"));
    }
    else
    {
      writeDpOutput(m_out, 
          MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_REPLICATION_MODE"), m_mode));
    }

    // The flag is unboxed here. In this class it only affects what is printed, not any step
    // decision.
    if(m_skipInitialRepl)
    {
      writeDpOutput(m_out, 
          MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_SKIP_INITIAL_REPL"), 
              mResourceBundle.getString("REPLICATION_DP_YES")));
    }
    else
    {
      writeDpOutput(m_out, 
          MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_SKIP_INITIAL_REPL"), 
              mResourceBundle.getString("REPLICATION_DP_NO")));
    }

    writeDpOutput(m_out,
        MessageFormat.format(
            mResourceBundle.getString("REPLICATION_DP_DOWNSTREAM_REPLICATION_USER"),
            m_downReplUser));

    // A non-empty backup user turns on the backup-user grant step. buildDSAddPDbList then adds one
    // grantNewDbList item for each database to be added.
    if(!AmBrUtil.isEmpty(m_downBkupUser))
    {
      m_runDsGrantBkupUsrStep = true;
      writeDpOutput(m_out,
          MessageFormat.format(
              mResourceBundle.getString("REPLICATION_DP_GRANT_VPC_USER_ACCESS"), m_downBkupUser));
    }
    else
    {
      writeDpOutput(m_out,
          MessageFormat.format(
              mResourceBundle.getString("REPLICATION_DP_GRANT_VPC_USER_ACCESS"), 
              mResourceBundle.getString("REPLICATION_DP_NO")));
    }
    if(m_enableTwoWayRepl)
    {
      writeDpOutput(m_out, 
          MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_ENABLE_TWO_WAY_REPLICATION"),
              mResourceBundle.getString("REPLICATION_DP_YES")));
    }
    else
    {
      writeDpOutput(m_out, 
          MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_ENABLE_TWO_WAY_REPLICATION"),
              mResourceBundle.getString("REPLICATION_DP_NO")));
    }
    writeDpOutput(m_out, 
        MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_DOWNSTREAM_REPLICATION_SERVER") , m_downReplicationServerName));
    
    if(AmBrUtil.isEmpty(m_downReplUser))
    {
      throw new AMManageException(
          mResourceBundle.getString("REPLICATION_DP_INVALID_DOWNSTREAM_REPLICATION_USER"));
    }
    // Compared ignoring case, so DSUSER and dsuser count as the same user and the input is
    // rejected.
    if(!AmBrUtil.isEmpty(m_downBkupUser) && 
        m_downReplUser.equalsIgnoreCase(m_downBkupUser)) 
    {
      throw new AMManageException(
          mResourceBundle.getString("REPLICATION_DP_DS_REPL_BKUP_USER_SAME"));
    }
    // The earlier if/else only printed the flag. From this check on, it can be unboxed without
    // risk.
    if(m_useExistingDownstreamPP == null)
    {
      throw new AMManageException(mResourceBundle.getString("REPLICATION_DP_INVALID_USE_EXISTING_DS_PP_FLAG"));
    }
    // Creating a new downstream policy needs both a name and a disk recovery window goal. With an
    // existing policy, neither is checked here, but buildDSAddPDbList still requires the name if
    // any database has to be added.
    if(!m_useExistingDownstreamPP && AmBrUtil.isEmpty(m_downProtectionPolicy))
    {
      throw new AMManageException(mResourceBundle.getString("REPLICATION_DP_INVALID_DS_POLICY_NAME_CREATE_POLICY"));
    }
    if(!m_useExistingDownstreamPP && AmBrUtil.isEmpty(m_downDiskRecoveryWindowGoal))
    {
      throw new AMManageException(mResourceBundle.getString("REPLICATION_DP_INVALID_DS_RECOVERY_GOAL_CREATE_POLICY"));
    }

    if(!AmBrUtil.isEmpty(m_upReplUser))
    {
      writeDpOutput(m_out,
          MessageFormat.format(
              mResourceBundle.getString("REPLICATION_DP_GRANT_US_REPL_USER_ACCESS"), m_upReplUser));
    }
    else
    {
      writeDpOutput(m_out,
          MessageFormat.format(
              mResourceBundle.getString("REPLICATION_DP_GRANT_US_REPL_USER_ACCESS"), 
                  mResourceBundle.getString("REPLICATION_DP_NO")));
    }
    
    // Two-way replication needs a downstream policy name even when reusing a policy, a downstream
    // replication server, and an upstream replication user; that user becomes the vpcUser of every
    // upRaAllDbList item.
    if(m_enableTwoWayRepl) 
    {
      if(AmBrUtil.isEmpty(m_downProtectionPolicy))
      {
        throw new AMManageException(
            mResourceBundle.getString("REPLICATION_DP_INVALID_DS_POLICY_TWO_WAY_REPL"));
      }
      if(AmBrUtil.isEmpty(m_downReplicationServerName))
      {
        throw new AMManageException(
            mResourceBundle.getString("REPLICATION_DP_INVALID_DS_REPL_SERVER_TWO_WAY_REPL"));
      }
      if(AmBrUtil.isEmpty(m_upReplUser))
      {
        throw new AMManageException(
            mResourceBundle.getString("REPLICATION_DP_INVALID_US_REPL_USER_TWO_WAY_REPL"));
      }
      // An empty mode was already replaced above, so any value other than REPLICATION, in any
      // letter case, is rejected here.
      if(!"REPLICATION".equalsIgnoreCase(m_mode) && !AmBrUtil.isEmpty(m_mode)) 
      {
        throw new AMManageException(
            MessageFormat.format(
                mResourceBundle.getString("REPLICATION_DP_INVALID_MODE_TWO_WAY_REPL"), m_mode));
      }
    }
  }

/**
 * Get database type and credentials for upstream and downstream RAs 
 * Get database name associated with RA 
 * Get connections for both RAs
 */
  private void setConnections(ExecutionData ed) throws AMManageException
  {
    // Without an explicit type, each RA's type is looked up separately, so the two may differ. A
    // given type is applied to both RAs.
    if(AmBrUtil.isEmpty(m_raTargetType))
    {
      m_upstreamRATargetType = getZDLRADbType(m_upstreamRAName);
      m_downstreamRATargetType = getZDLRADbType(m_downstreamRAName);
      writeDpOutput(m_out, 
          MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_US_RA_DB_TYPE"), 
              m_upstreamRATargetType));
      writeDpOutput(m_out, 
          MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_DS_RA_DB_TYPE"), 
              m_downstreamRATargetType));
    }
    else
    {
      m_upstreamRATargetType = m_raTargetType;
      m_downstreamRATargetType = m_raTargetType;
      writeDpOutput(m_out, 
          MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_RA_DB_TYPE"), 
              m_raTargetType));
    }

    // The credential GUIDs are resolved into references first, because getAmDbConnection takes a
    // reference, not a GUID.
    m_upRAAdminCredRef = getRaAdminCred(m_upRAAdminCredGuid,m_upstreamRAName);
    m_downRAAdminCredRef = getRaAdminCred(m_downRAAdminCredGuid,m_downstreamRAName);

    if(AmBrUtil.isEmpty(m_upstreamRADbName))
    {
      try
      {
        // The RA's database name comes from its association in the repository. It is stored back
        // into the upstreamRADbName variable below.
        m_upstreamRADbName = TargetDAO.getDbFromDBLRAAssociation(getRepConn(), m_upstreamRAName, m_upstreamRATargetType);
      }
      catch (Exception e)
      {
        String failMsg = 
            MessageFormat.format(
                mResourceBundle.getString("REPLICATION_DP_GET_RA_DB_NAME_FAILED"), 
                    m_upstreamRAName, m_upstreamRATargetType);
        // The bundle message is joined with the exception's toString. The original exception is
        // not attached as a cause.
        throw new AMManageException(failMsg + e);
      }
      setVariableValue(ed, "upstreamRADbName", m_upstreamRADbName);
    }
    writeDpOutput(m_out,
        MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_US_RA_DB_NAME"), m_upstreamRADbName));
    if(AmBrUtil.isEmpty(m_downstreamRADbName))
    {
      try
      {
        writeDpOutput(m_out,
            mResourceBundle.getString("REPLICATION_DP_GET_DS_RA_DB_NAME"));
        m_downstreamRADbName = TargetDAO.getDbFromDBLRAAssociation(getRepConn(), m_downstreamRAName, m_downstreamRATargetType);
      }
      catch (Exception e)
      {
        String failMsg = 
            MessageFormat.format(
                mResourceBundle.getString("REPLICATION_DP_GET_RA_DB_NAME_FAILED"), 
                    m_downstreamRAName, m_downstreamRATargetType);
        throw new AMManageException(failMsg + e);
      }
      setVariableValue(ed, "downstreamRADbName", m_downstreamRADbName);
    }
    writeDpOutput(m_out,
        MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_DS_RA_DB_NAME"), m_downstreamRADbName));

    try
    {
      // The upstream connection is opened first. If opening the downstream one then fails,
      // execute's finally block still closes the upstream one.
      m_upRaTargetConnection =  
          AmConnectionUtils.getAmDbConnection(m_upstreamRADbName, m_upstreamRATargetType, m_upRAAdminCredRef);
    }
    catch (Exception e)
    {
      String failMsg = 
          MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_GET_RA_CONNECTION_FAILED"), 
                  m_upstreamRAName);
      throw new AMManageException(failMsg + e);
    }
    
    try
    {
      m_downRaTargetConnection = 
          AmConnectionUtils.getAmDbConnection(m_downstreamRADbName, m_downstreamRATargetType, m_downRAAdminCredRef);
    }
    catch (Exception e)
    {
      String failMsg = 
          MessageFormat.format(mResourceBundle.getString("REPLICATION_DP_GET_RA_CONNECTION_FAILED"), 
                  m_downstreamRAName);
      throw new AMManageException(failMsg + e);
    }
  }

/**
 * Get pdbs in upstream protection policy
 */
  private void getUSDatabaseList (ExecutionData ed) throws AMManageException 
  {
    try
    {
      // The map is keyed by dbUniqueName, with one Double per database. Its size becomes the
      // upstream count, and a count of zero skips the add-database work.
      m_usPpDbMap = getListOfPdbsForRa(m_upRaTargetConnection, m_upstreamRAName, m_upProtectionPolicy);
      m_numOfDbsInUpRaPP = m_usPpDbMap.size();
    }
    catch (Exception e)
    {
      String failMsg = MessageFormat.format(
          mResourceBundle.getString("REPLICATION_DP_ERROR_GET_DB_RA"), m_upstreamRAName, m_upProtectionPolicy);
      throw new AMManageException(failMsg + e);
    }
  }
  
  /**
   * Passes a null policy, so the map holds every database in the downstream RA. The upstream
   * policy databases are compared against this set. Its error message shows an empty policy name.
   */
  private void getDSDatabaseList (ExecutionData ed) throws AMManageException 
  {
    try
    {
      m_dsAllDbMap = getListOfPdbsForRa(m_downRaTargetConnection, m_downstreamRAName, null);
    }
    catch (Exception e)
    {
      String failMsg = MessageFormat.format(
          mResourceBundle.getString("REPLICATION_DP_ERROR_GET_DB_RA"), 
              m_downstreamRAName, "");
      throw new AMManageException(failMsg + e);
    }
  }

/**
 * Build target list for createProtectionPolicy DP step.
 */
  private void buildDSCreatePPList(ExecutionData ed) throws AMManageException 
  {
    try
    {
      TargetList createPolicyList = ed.getTargetList("createProtectionPolicyList");
      // Reusing an existing policy leaves createProtectionPolicyList without items and
      // m_runDsCreatePPStep false.
      if(m_useExistingDownstreamPP)
      {
        /* When using existing policy, nothing needs to be done */
      }
      else
      {
        /* Build target list when a new protection policy is to be created in downstream RA */
        m_runDsCreatePPStep = true;
        // Exactly one item is added, describing the new downstream policy. Archived log backup
        // compression is always basic.
        Target policyItem = createPolicyList.createTarget();
        // buildDSAddPDbList also sets dsRaAdminGuid and dsRaTargetName, with the same values, so
        // running both methods gives the same result.
        setVariableValue(ed, "dsRaAdminGuid", m_downRAAdminCredGuid);
        setVariableValue(ed, "dsRaTargetName", m_downstreamRAName);
        setVariableValue(ed, "submissionType", 
            "createProtectionPolicy");

        ((ScalarValue)policyItem.getProperty("operationType")).
          setActualValue("createProtectionPolicy");
        ((ScalarValue)policyItem.getProperty("raTargetName")).
        setActualValue(m_downstreamRAName);
        ((ScalarValue)policyItem.getProperty("protectionPolicyName")).setActualValue(m_downProtectionPolicy);
        ((ScalarValue)policyItem.getProperty("diskRecoveryWindowGoal")).setActualValue(m_downDiskRecoveryWindowGoal);
        ((ScalarValue)policyItem.getProperty("archivedLogBackupCompression")).
        setActualValue("basic");
        createPolicyList.add(policyItem);
      }
    }
    catch (Exception e)
    {
      String failMsg = MessageFormat.format(
          mResourceBundle.getString("REPLICATION_DP_ERROR_BUILD_POLICY_TARGETLIST"), 
              m_downstreamRAName);
      throw new AMManageException(failMsg + e);
    }
  }

  /**
   * Returns 2.5 times the size, rounded to a whole number. For example, 10.0 becomes 25.0, and 3.3
   * gives 8.25, plus 0.005 is 8.255, which rounds to 8.0. Zero returns 0.0, although the only
   * caller passes positive sizes.
   */
  private Double calculateDefaultReservedSpace(double reservedSpace)
  {
    /* Reserve 2.5 times actual size */
    if(reservedSpace == 0.0d)
    {
      return 0.0d;
    }
    reservedSpace = 2.5 * reservedSpace;
    return new Double(Math.round(reservedSpace + 0.005d));
  }

/**
 * Build targetlists for DP steps addPdb
 */
  private void buildDSAddPDbList(ExecutionData ed) throws AMManageException 
  {
    //build target list for add pdb job
    try
    {
      // enrolledDbList receives the upstream policy databases already in the downstream RA,
      // databaseList receives those still to be added, and grantNewDbList receives the backup-user
      // grants for the new ones.
      TargetList databaseListAddedAlready = ed.getTargetList("enrolledDbList");
      TargetList databaseList = ed.getTargetList("databaseList");
      TargetList databaseListNewGrant = ed.getTargetList("grantNewDbList");

      // getDbDetailsFromMap returns a fresh two-element array on each call, holding the target
      // name and target type, and it replaces this array.
      String[] targetDetails = new String[2];
      // Keys are matched exactly, so dbUniqueName letter case must agree between the upstream and
      // downstream lists.
      m_dbMapAlreadyAdded = getListOfDbsAlreadyAdded(m_usPpDbMap, m_dsAllDbMap);
      m_numOfDbsAlreadyAdded = m_dbMapAlreadyAdded.size();  

      TargetDAO targetDao = new TargetDAO();

      /* Add databases which are already added to downstream RA */
      if(m_numOfDbsAlreadyAdded > 0)
      {
        // Every enrolledDbList item gets the downstream replication user as vpcUser, which is why
        // this flag is set whenever the list is non-empty.
        m_runDsGrantReplUsrStep = true;
        String addedDbName = null;

        setVariableValue(ed, "raAdminGuid", m_downRAAdminCredGuid);
        setVariableValue(ed, "raTargetName", m_downstreamRAName);

        // The repository lookup uses lower-cased unique names scoped to the upstream RA name, and
        // its result is read back with lower-cased keys.
        List<String> dbUniqueNameListAddedAlready = m_dbMapAlreadyAdded.keySet().stream().collect(Collectors.toList());
        List<String> dbUniqueNameListAddedAlreadyLowerCase = new ArrayList<String>(); 

        for(String dbname : dbUniqueNameListAddedAlready)
        {
          dbUniqueNameListAddedAlreadyLowerCase.add(dbname.toLowerCase(Locale.US));
        }

        for (String dbUniqueNameAddedAlready : dbUniqueNameListAddedAlready)
        { 
          Map<String, EmTargetEntityRow> targetDetailsMap = targetDao.getTargetInfosBasedOnDBUniqueNames(
                getRepConn(), dbUniqueNameListAddedAlreadyLowerCase.toArray(), m_upstreamRAName);
          Target dbItemAddedAlready = databaseListAddedAlready.createTarget();
          
          (( ScalarValue )dbItemAddedAlready.getProperty("raTargetName")).setActualValue(m_downstreamRAName);
          (( ScalarValue )dbItemAddedAlready.getProperty("dbUniqueName")).setActualValue(dbUniqueNameAddedAlready);
          // The item is named after its unique name unless both a target name and a target type
          // are found; in that case it takes the target name.
          addedDbName = dbUniqueNameAddedAlready;

          if(!AmBrUtil.isEmpty(targetDetailsMap))
          { 
            targetDetails = getDbDetailsFromMap(targetDetailsMap, dbUniqueNameAddedAlready.toLowerCase(Locale.US));
            if(!AmBrUtil.isEmpty(targetDetails) && !AmBrUtil.isEmpty(targetDetails[0]) && !AmBrUtil.isEmpty(targetDetails[1]))
            {
              addedDbName = targetDetails[0];
              (( ScalarValue )dbItemAddedAlready.getProperty("dbTargetName")).setActualValue(targetDetails[0]);  
              (( ScalarValue )dbItemAddedAlready.getProperty("dbTargetType")).setActualValue(targetDetails[1]);
            }
          }
          (( ScalarValue )dbItemAddedAlready.getProperty("vpcUser")).setActualValue(m_downReplUser);
          (( ScalarValue )dbItemAddedAlready.getProperty("raUserGuid")).setActualValue(m_downRAAdminCredGuid);
          (( ScalarValue )dbItemAddedAlready.getProperty("emUser")).setActualValue(AmBrUtil.getCurrentLoginUser());
          dbItemAddedAlready.setName(addedDbName);
          databaseListAddedAlready.add(dbItemAddedAlready);
        }
      }

      /* Add databases which are not added to downstream RA */
      m_dbMapToAdd = getListOfDbsToAdd(m_usPpDbMap, m_dsAllDbMap);
      // This map and the already-added map split the upstream keys, so the two counts add up to
      // m_numOfDbsInUpRaPP. For example, 5 policy databases with 2 already downstream leave 3 to
      // add.
      m_numOfDbsToBeAdded = m_dbMapToAdd.size();
      String dbName = null;
      String dbType = null;

      if(m_numOfDbsToBeAdded > 0)
      {
        // Checked once for the downstream RA. When it is true, reserved space is recomputed from
        // repository sizes after the loop.
        boolean isDevMode = AmBrUtil.isDevelopmentView(m_downstreamRAName);
        m_runDsAddPdbStep = true;
        // Can only be thrown when an existing policy was chosen with no name and two-way
        // replication is off, because every other path already requires the name.
        if(AmBrUtil.isEmpty(m_downProtectionPolicy))
        {
          throw new AMManageException(
              mResourceBundle.getString("REPLICATION_DP_INVALID_DOWNSTREAM_PROTECTION_POLICY"));
        }
        // The grant step's raAdminGuid and raTargetName are set here as well, because no database
        // may have been already added to set them above.
        if(m_runDsGrantBkupUsrStep)
        {
          setVariableValue(ed, "raAdminGuid", m_downRAAdminCredGuid);
          setVariableValue(ed, "raTargetName", m_downstreamRAName);
        }
        setVariableValue(ed, "dsRaAdminGuid", m_downRAAdminCredGuid);
        setVariableValue(ed, "dsRaTargetName", m_downstreamRAName);
        setVariableValue(ed, "filterEnrolled", "true");
        setVariableValue(ed, "createRAMVTargets", "false");
        setVariableValue(ed, "monitoringNeeded", "false");

        List<String> dbUniqueNameListToAdd = m_dbMapToAdd.keySet().stream().collect(Collectors.toList());
        List<String> dbUniqueNameListToAddLowerCase = new ArrayList<String>(); 
        for(String db : dbUniqueNameListToAdd)
        {
          dbUniqueNameListToAddLowerCase.add(db.toLowerCase(Locale.US));
        }
        
        // A single lookup covers all databases to add, and every item below reads from its result.
        Map<String, EmTargetEntityRow> targetDetailsMap = targetDao.getTargetInfosBasedOnDBUniqueNames(
            getRepConn(), dbUniqueNameListToAddLowerCase.toArray(), m_upstreamRAName);
        
        for(String dbUniqueName : dbUniqueNameListToAdd)
        {
          Target dbItem = databaseList.createTarget();     
          // An item is bound to a repository target only when both name and type are known.
          // Otherwise it gets an explicit reserved space from the upstream value, so 12.5 becomes
          // 12.5G.
          boolean nameTypeAvailable = false; 
          
          (( ScalarValue )dbItem.getProperty("raTargetName")).setActualValue(m_downstreamRAName);
          (( ScalarValue )dbItem.getProperty("dbUniqueName")).setActualValue(dbUniqueName);
          dbName = dbUniqueName;
          if(!AmBrUtil.isEmpty(targetDetailsMap))
          {
            targetDetails = getDbDetailsFromMap(targetDetailsMap, dbUniqueName.toLowerCase(Locale.US));
            if(!AmBrUtil.isEmpty(targetDetails) && !AmBrUtil.isEmpty(targetDetails[0]) && !AmBrUtil.isEmpty(targetDetails[1]))
            {
              nameTypeAvailable = true;
              dbName = targetDetails[0];
              dbType = targetDetails[1];
            }
          }
          // dbType is read only in the iteration that set it, because this flag is reset to false
          // for each database.
          if(nameTypeAvailable)
          {
            (( ScalarValue )dbItem.getProperty("dbTargetName")).setActualValue(dbName);
            (( ScalarValue )dbItem.getProperty("dbTargetType")).setActualValue(dbType);
          }
          else
          {
            String reservedSpace = Double.toString(m_dbMapToAdd.get(dbUniqueName)) + "G";
            (( ScalarValue )dbItem.getProperty("reservedSpace")).setActualValue(reservedSpace);
          }
          (( ScalarValue )dbItem.getProperty("protectionPolicy")).setActualValue(m_downProtectionPolicy);
          (( ScalarValue )dbItem.getProperty("raUserGuid")).setActualValue(m_downRAAdminCredGuid);
          (( ScalarValue )dbItem.getProperty("operationType")).setActualValue("ADD");
          (( ScalarValue )dbItem.getProperty("emUser")).setActualValue(AmBrUtil.getCurrentLoginUser());
          (( ScalarValue )dbItem.getProperty("vpcUser")).setActualValue(m_downReplUser);
          // Named after the target name when it is known, otherwise after the unique name.
          dbItem.setName(dbName);
          databaseList.add(dbItem);
          
          /* Create targetlist for grantDb step if backup user is provided */
          if(m_runDsGrantBkupUsrStep)
          {
            // The grant item uses the backup user, not the replication user. It carries target
            // name and type only when both were found.
            Target dbItemGrant = databaseListNewGrant.createTarget();
            (( ScalarValue )dbItemGrant.getProperty("raTargetName")).setActualValue(m_downstreamRAName);
            (( ScalarValue )dbItemGrant.getProperty("dbUniqueName")).setActualValue(dbUniqueName);
            (( ScalarValue )dbItemGrant.getProperty("vpcUser")).setActualValue(m_downBkupUser);
            (( ScalarValue )dbItemGrant.getProperty("raUserGuid")).setActualValue(m_downRAAdminCredGuid);
            (( ScalarValue )dbItemGrant.getProperty("emUser")).setActualValue(AmBrUtil.getCurrentLoginUser());
            if(nameTypeAvailable)
            {
              (( ScalarValue )dbItemGrant.getProperty("dbTargetName")).setActualValue(dbName);
              (( ScalarValue )dbItemGrant.getProperty("dbTargetType")).setActualValue(dbType);
            }
            dbItemGrant.setName(dbName);
            databaseListNewGrant.add(dbItemGrant);
          }
        }
        // Only items that have a target name and no reserved space yet are changed by this call.
        if(isDevMode)
        {
          List<Target> targetItems = databaseList.getValues();
          updateReservedSpaceForDevMode(targetItems);
        }
      }

      /* Build target list for upstream RA database list if two way replication is enabled */
      if(m_enableTwoWayRepl)
      {
        // Every upstream policy database, whether already added or not, gets an item that grants
        // the upstream replication user on the upstream RA, using the upstream admin credential.
        m_runUsGrantReplUsrStep = true;
        TargetList upRaDatabaseList = ed.getTargetList("upRaAllDbList");
        String usDbName = null;

        List<String> dbUniqueNameList = m_usPpDbMap.keySet().stream().collect(Collectors.toList());
        List<String> dbUniqueNameListLowerCase = new ArrayList<String>();
        for(String dbname : dbUniqueNameList)
        {
          dbUniqueNameListLowerCase.add(dbname.toLowerCase(Locale.US));
        }
        for (String dbUniqueName : dbUniqueNameList)
        {
          Map<String, EmTargetEntityRow> targetDetailsMap = targetDao.getTargetInfosBasedOnDBUniqueNames(getRepConn(), dbUniqueNameListLowerCase.toArray(), m_upstreamRAName);
          Target dbItemUsRa = upRaDatabaseList.createTarget();
          
          (( ScalarValue )dbItemUsRa.getProperty("raTargetName")).setActualValue(m_upstreamRAName);
          (( ScalarValue )dbItemUsRa.getProperty("dbUniqueName")).setActualValue(dbUniqueName);
          usDbName = dbUniqueName;

          if(!AmBrUtil.isEmpty(targetDetailsMap))
          {
            targetDetails = getDbDetailsFromMap(targetDetailsMap, dbUniqueName.toLowerCase(Locale.US));
            
            if(!AmBrUtil.isEmpty(targetDetails) && 
                    !AmBrUtil.isEmpty(targetDetails[0]) && 
                        !AmBrUtil.isEmpty(targetDetails[1]))
            {
              usDbName = targetDetails[0];
              (( ScalarValue )dbItemUsRa.getProperty("dbTargetName")).setActualValue(targetDetails[0]);  
              (( ScalarValue )dbItemUsRa.getProperty("dbTargetType")).setActualValue(targetDetails[1]);  
            }
          }

          (( ScalarValue )dbItemUsRa.getProperty("vpcUser")).setActualValue(m_upReplUser);
          (( ScalarValue )dbItemUsRa.getProperty("raUserGuid")).setActualValue(m_upRAAdminCredGuid);
          (( ScalarValue )dbItemUsRa.getProperty("emUser")).setActualValue(AmBrUtil.getCurrentLoginUser());
          dbItemUsRa.setName(usDbName);
          upRaDatabaseList.add(dbItemUsRa);
        }
      }
    }

    catch (Exception e)
    {
      String failMsg = MessageFormat.format(
          mResourceBundle.getString("REPLICATION_DP_ERROR_BUILD_PDB_TARGETLIST"), 
              m_downstreamRAName, m_downProtectionPolicy);
      throw new AMManageException(failMsg + e);
    }
  }

  /**
   * Fills reservedSpace for items that lack it; those are exactly the items bound to a target name
   * and type. The target names are joined with commas for one size query, and when no item has a
   * name, nothing is queried or changed.
   */
  private List<Target> updateReservedSpaceForDevMode(List<Target> targets)
          throws AMManageException
  {
    TargetDAO targetDao = null;
    Map<String, Double> dbTargetSizeMap = null;
   
    String targetsString = targets.stream().filter(item -> !isNullorEmptyStrPropValue(item, "dbTargetName")).map(item -> getTargetProperty(item, "dbTargetName")).collect(Collectors.joining(","));
    try
    {
      if(!AmBrUtil.isEmpty(targetsString))
      {
        targetDao = new TargetDAO();

        dbTargetSizeMap = targetDao.getTargetDbSizeInGB(getRepConn(), targetsString);
        // if any db size is found and is not null then set its reserved space
        for(Target target : targets)
        {
          // Items that already have a reserved space keep it.
          if(isNullorEmptyStrPropValue(target, "reservedSpace"))
          {
            String targetName = getTargetProperty(target, "dbTargetName");
            Double dbSize = dbTargetSizeMap.get(targetName);
            // A positive size is scaled by calculateDefaultReservedSpace, so 4.0 is written as
            // 10.0. A missing or zero size falls back to the upstream value with a G suffix, such
            // as 12.5G.
            if(dbSize != null && dbSize > 0.0)
            {
              dbSize = calculateDefaultReservedSpace(dbSize);
              setPropertyValue(target, "reservedSpace", dbSize.toString());
            }
            else
            {
              String dbUniqueName = getTargetProperty(target, "dbUniqueName");
              String reservedSpace = Double.toString(m_dbMapToAdd.get(dbUniqueName)) + "G";
              setPropertyValue(target, "reservedSpace", reservedSpace);
            }
          }
        }
      }
       return targets;
      }
      catch(DAOException e)
      {
        // Only DAOException is converted here. Other exceptions reach the general handler in
        // buildDSAddPDbList.
        throw new AMManageException(e.getMessage(), e);
      }
  }

/**
 * Check two way replication if downstream protection policy has same databases as upstream protection policy
 */
  private boolean compareDbLists(ExecutionData execData) throws AMManageException 
  {
    // The check passes unless one of the rules below sets this to false.
    boolean isTwoWayReplValid = true;
    
    Integer countOfUsDbInDsAnyPP = 0;
    Integer countOfNonUsDbInDsPp = 0;
    Integer countOfUsDbAlreadyAddedInDsPp = 0;
    Integer countOfUsDbToBeAddedInDsPp = 0;
    Integer countOfUsDbInDsPpFinal = 0;

    try
    {
      m_dsPpDbMap = getListOfPdbsForRa(
          m_downRaTargetConnection, m_downstreamRAName, m_downProtectionPolicy);

      // Counts the downstream RA databases that are also in the upstream policy, whichever
      // downstream policy they belong to.
      countOfUsDbInDsAnyPP = getCountOfDbsAlreadyAdded(m_dsAllDbMap, m_usPpDbMap);

      // With an empty downstream policy, the check fails only if some upstream policy database is
      // already somewhere in the downstream RA.
      if(AmBrUtil.isEmpty(m_dsPpDbMap))
      {
        if(countOfUsDbInDsAnyPP > 0)
        {
          isTwoWayReplValid = false;
        }
      }
      else 
      {
        // Any database in the downstream policy that is not in the upstream policy fails the
        // check. For example, with an empty upstream policy, every non-empty downstream policy
        // fails here.
        countOfNonUsDbInDsPp = getCountOfDbsToAdd(m_dsPpDbMap,m_usPpDbMap);

        if(countOfNonUsDbInDsPp > 0)
        {
          isTwoWayReplValid = false;
        }

        else
        {
          // Splits the upstream databases by membership in the downstream policy, and this split
          // must match the split by membership in the whole downstream RA. With upstream {a,b,c},
          // downstream RA {a,x} and downstream policy {a}, both splits are 1 and 2, so the check
          // passes. If the RA held {a,b} and the policy only {a}, the already-added counts are 1
          // and 2, so it fails.
          countOfUsDbAlreadyAddedInDsPp = getCountOfDbsAlreadyAdded(m_usPpDbMap, m_dsPpDbMap);
          countOfUsDbToBeAddedInDsPp = getCountOfDbsToAdd(m_usPpDbMap, m_dsPpDbMap);
          // The two counts partition the upstream keys, so this difference comes out as zero.
          countOfUsDbInDsPpFinal = 
              m_numOfDbsInUpRaPP - (countOfUsDbAlreadyAddedInDsPp + countOfUsDbToBeAddedInDsPp);

          if(countOfUsDbInDsPpFinal != 0 || 
              countOfUsDbAlreadyAddedInDsPp.intValue() != m_numOfDbsAlreadyAdded.intValue() || 
              countOfUsDbToBeAddedInDsPp.intValue() != m_numOfDbsToBeAdded.intValue())
          {
            isTwoWayReplValid = false;
          }
        }
      }
    }

    catch (Exception e)
    {
      String failMsg = mResourceBundle.getString("REPLICATION_DP_ERROR_CHECKING_TWO_WAY_REPL");
      throw new AMManageException(failMsg + e);
    }

    return isTwoWayReplValid;
  }

/**
 * Get list of pdb targets from RA. Returned map is keyed by dbUniqueName.
 */
  private Map<String, Double> getListOfPdbsForRa(Connection raConn, String raName, String policy)
  throws AMManageException, Exception
  {   
    Map<String, Double> dbMap = new HashMap<String, Double>();
    
    try
    {
      // The DAO result replaces the initial empty map. getDSDatabaseList passes a null policy
      // straight through to it.
      dbMap = ProtectedDatabaseTargetDbDAO.getPdbDetailsForRa(raConn, raName, policy);
    }
    catch (Exception e)
    {
      // Only the message is kept; the original exception is not attached as a cause.
      throw new AMManageException(e.getMessage());
    }
    
    return dbMap;
  }

/**
 * Gets list of DBs in firstMap which are already added to secondMap
 */
  private Map<String, Double> getListOfDbsAlreadyAdded(Map<String, Double> firstMap, Map<String, Double> secondMap)
  throws AMManageException, Exception
  {
    // Returns the entries of firstMap whose keys are in secondMap, keeping firstMap's values. For
    // example, {a=1.0,b=2.0} against {b=9.0} gives {b=2.0}. An empty firstMap yields an empty map
    // without reading secondMap, and a null firstMap fails at keySet and is rethrown as
    // AMManageException.
    Map<String, Double> dbMap = new HashMap<String, Double>();

    try
    {
      List<String> firstMapDbs = firstMap.keySet().stream().collect(Collectors.toList());
      /* Number of DBs in first map which are already added to second map. */
      Integer alreadyAddedToSecondMap = 0; 
      Integer firstMapDbsCount = AmBrUtil.isEmpty(firstMap) ? 0 : firstMap.size();

      if(firstMapDbsCount > 0)
      {
        List<String> secondMapDbs = secondMap.keySet().stream().collect(Collectors.toList());

        for (String firstMapDb : firstMapDbs)
        {
          if (secondMapDbs.contains(firstMapDb))
          {
            alreadyAddedToSecondMap++; 
            dbMap.put(firstMapDb, firstMap.get(firstMapDb));
          }
        }
      }
    }
    catch (Exception e)
    {
      String failMsg = 
          mResourceBundle.getString("REPLICATION_DP_ERROR_GET_ALREADY_ADDED_DB_LIST");
      throw new AMManageException(failMsg + e);
    }

    return dbMap;
  }

/**
 * Gets list of Dbs which needs to be added to second map
 */
  private Map<String, Double> getListOfDbsToAdd(Map<String, Double> firstMap, Map<String, Double> secondMap)
  throws AMManageException, Exception
  {
    // The complement of getListOfDbsAlreadyAdded: it returns the entries of firstMap whose keys
    // are absent from secondMap. For example, {a=1.0,b=2.0} against {b=9.0} gives {a=1.0}. Key
    // matching is exact and case-sensitive.
    Map<String, Double> dbMap = new HashMap<String, Double>();

    try
    {
      List<String> firstMapDbs = firstMap.keySet().stream().collect(Collectors.toList());
      /* Number of DBs in first map which needs to be added to second map. */
      Integer toAddToSecondMap = 0; 
      Integer firstMapDbsCount = AmBrUtil.isEmpty(firstMap) ? 0 : firstMap.size(); 

      if(firstMapDbsCount > 0)
      {
        List<String> allDsDbs = secondMap.keySet().stream().collect(Collectors.toList());
        for (String firstMapDb : firstMapDbs)
        {
          if (!allDsDbs.contains(firstMapDb))
          {
            toAddToSecondMap++;
            dbMap.put(firstMapDb, firstMap.get(firstMapDb));
          }
        }
      }
    }
    catch (Exception e)
    {
      String failMsg = mResourceBundle.getString("REPLICATION_DP_ERROR_GET_DB_TO_BE_ADDED_LIST");
      throw new AMManageException(failMsg + e);
    }

    return dbMap;
  }

/**
 * Gets the count of Dbs which are already added to second map
 */
  private Integer getCountOfDbsAlreadyAdded(Map<String, Double> firstMap, Map<String, Double> secondMap) 
  throws AMManageException, Exception
  {
    /* Number of DBs in first map which are already added to second map. */
    Integer alreadyAddedToSecondMap = 0; 
    
    // Uses the same membership test as getListOfDbsAlreadyAdded but returns only the count, so 0
    // for an empty firstMap.
    try 
    {
      List<String> firstMapDbs = firstMap.keySet().stream().collect(Collectors.toList());
      Integer firstMapDbsCount = AmBrUtil.isEmpty(firstMap) ? 0 : firstMap.size();

      if(firstMapDbsCount > 0)
      {
        List<String> secondMapDbs = secondMap.keySet().stream().collect(Collectors.toList());
        for (String firstMapDb : firstMapDbs)
        {
          if (secondMapDbs.contains(firstMapDb))
          {
            alreadyAddedToSecondMap++; 
          }
        }
      }  
    }
    catch (Exception e) {
      String failMsg = 
          mResourceBundle.getString("REPLICATION_DP_ERROR_GET_ALREADY_ADDED_DB_COUNT");
      throw new AMManageException(failMsg + e);
    }
    return alreadyAddedToSecondMap;
  }

/**
 * Gets the count of Dbs which need to be added to second map
 */
  private Integer getCountOfDbsToAdd(Map<String, Double> firstMap, Map<String, Double> secondMap)
  throws AMManageException, Exception
  {
    /* Number of DBs in first map which needs to be added to second map. */
    Integer toAddToSecondMap = 0; 
    
    // compareDbLists calls this both ways round, so argument order matters. The downstream policy
    // against the upstream policy finds foreign databases, and the upstream policy against the
    // downstream policy finds those still to add.
    try
    {
      List<String> firstMapDbs = firstMap.keySet().stream().collect(Collectors.toList());
      Integer firstMapDbsCount = AmBrUtil.isEmpty(firstMap) ? 0 : firstMap.size();

      if(firstMapDbsCount > 0)
      {
        List<String> allDsDbs = secondMap.keySet().stream().collect(Collectors.toList());
        for (String firstMapDb : firstMapDbs)
        {
          if (!allDsDbs.contains(firstMapDb))
          {
            toAddToSecondMap++; 
          }
        }
      }
    }
    catch (Exception e)
    {
      String failMsg = 
          mResourceBundle.getString("REPLICATION_DP_ERROR_GET_DB_TO_BE_ADDED_COUNT");
      throw new AMManageException(failMsg + e);
    }
    return toAddToSecondMap;
  }

/**
 * Get details of given dbUniqueName using dbUniqueName based map
 */
  private String[] getDbDetailsFromMap(Map<String, EmTargetEntityRow> dbMap, String dbUniqueName) 
          throws AMManageException
  {
    // Both entries stay null when the unique name has no row. Callers treat that, or either entry
    // being empty, as no target found. The key is lower-cased again here, so callers may pass any
    // letter case.
    String[] targetDetails = new String[2];
    EmTargetEntityRow row = dbMap.get(dbUniqueName.toLowerCase(Locale.US));
    if(row != null)
    {
      targetDetails[0] = row.getTargetName();
      targetDetails[1] = row.getTargetType();
    }
    return targetDetails;
  }
}
