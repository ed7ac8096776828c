/*
 * Decides whether a database must be restarted after wallet or redo-transport settings were
 * applied, and restarts it when required. execute reads scalar values from the Target passed as
 * its first argument. If all three SET_* values are "false", it records that no restart is needed;
 * otherwise it asks getRDBMSStatus for the instance status and stores matching startup and
 * shutdown options. When DO_SEND_REDO and DO_RESTART_DB both parse as true, it gathers the
 * repository connection, paths and credentials and calls bounceDbInRollingMode. That method
 * restarts a RAC database one instance at a time, relocating services around each restart, or
 * restarts a single instance under a blackout, then reopens the PDBs of a CDB that was open.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.SrvctlDatabaseInfo;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Implements Function, so the job framework calls execute with an ExecutionContext; the context is
 * stored through setExecutionContext before any helper that calls getExecutionContext runs.
 */
public class BounceDP extends BaseDP implements Function
{
  private static final EMLogger m_logger = new EMLogger(BounceDP.class);

  /**
   * Loaded per instance in the constructor for the client locale. Every error and output message
   * below is looked up here by key, so a key absent from the bundle fails at lookup time with a
   * MissingResourceException.
   */
  ResourceBundle m_resourceBundle = null;

  /**
   * Queried by getRDBMSStatus, which keeps the trimmed value of the last row returned.
   */
  private static final String STATUS_QUERY = "SELECT status FROM v$instance";

  public BounceDP()
  {
    m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.rec.ProcedureMsg",
                                                oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale());

  }

  /**
   * Always returns null when it completes. Every exception raised inside, including the
   * IllegalArgumentException thrown below, is logged and rethrown as a ProcedureException carrying
   * the BOUNCE_DATABASE_FAILURE message.
   */
  public Object execute(ExecutionContext execContext,
                        Object[] arglist) throws ProcedureException
  {
    m_logger.debug("BounceDP:execute()");
    setExecutionContext(execContext);

    try {
      // A null argument array is not an error: nothing is read or changed, and null is returned.
      if(arglist!= null)
      {
        // Ensure the arguments are valid
        if(!(arglist[0] instanceof Target)) {
          StringBuffer errorLog = new StringBuffer();
          errorLog.append("BounceDP.execute() Insufficient number of arguments or invalid arguments passed.");
          m_logger.error(errorLog.toString());
          throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
        }

        Target dbTarget = (Target) arglist[0];

        if(dbTarget != null)
        {
          m_logger.debug("BounceDP:execute() target="+dbTarget.getName());
          // Check what are the steps to be used.
          String setWalletDir = getTargetScalarValue(
              dbTarget, "SET_WALLET_DIR");
          String setWalletOverride =
              getTargetScalarValue(
                  dbTarget,
                  "SET_WALLET_OVERRIDE");
          String setRedoTransportUser =
              getTargetScalarValue(
                  dbTarget,
                  "SET_REDO_TRANSPORT_USER");
          // The restart is skipped only when all three values equal "false", in any case. A
          // missing (null) or any other value sends the code to the status check, so
          // SET_WALLET_DIR="FALSE", SET_WALLET_OVERRIDE="false", SET_REDO_TRANSPORT_USER=null
          // still leads to a restart plan.
          if ("false".equalsIgnoreCase(setWalletDir) && "false".equalsIgnoreCase(setWalletOverride) &&
              "false".equalsIgnoreCase(setRedoTransportUser))
          {
            // No need to restart
            setTargetScalarValue(dbTarget,
                                 "DO_RESTART_DB",
                                 "false");
          }else
          {
            // Connects with the "dbCreds" credential reference from the target; a failure to
            // connect or query propagates to the outer catch.
            String status = getRDBMSStatus(dbTarget.getName(), dbTarget.getType(),
                                           (EMCredentialReference)dbTarget.getCredentials().get("dbCreds"));
            // Any status containing OPEN, in any case, is treated as open. "MOUNTED", or the
            // "MOUNT" default returned when the query yields no row, takes the else branch.
            if(status.toUpperCase().indexOf("OPEN") >= 0)
            {
              setTargetScalarValue(dbTarget, "STARTUP_OPTION", "open");
              setTargetScalarValue(dbTarget, "SHUTDOWN_OPTION", "immediate");
            }
            else
            {
              // Not open, so start at least in MOUNT
              setTargetScalarValue(dbTarget, "STARTUP_OPTION", "mount");
              // A database that is not open is shut down with abort and brought back at least to
              // mount.
              setTargetScalarValue(dbTarget, "SHUTDOWN_OPTION", "abort");
            }
          }
          // Both flags are read after the branch above, which may have just set DO_RESTART_DB to
          // "false".
          String doSendRedo = getTargetScalarValue(dbTarget, "DO_SEND_REDO");
          String doRestartDb = getTargetScalarValue(dbTarget, "DO_RESTART_DB");

          // Boolean.valueOf yields true only for "true" ignoring case; null or any other text
          // gives false, so the bounce runs only when both values are literally true.
          boolean boolDoSendRedo = (Boolean.valueOf(doSendRedo)).booleanValue();
          boolean boolDoRestartDb = (Boolean.valueOf(doRestartDb)).booleanValue();

          if(  boolDoSendRedo && boolDoRestartDb )
          {
            Connection repConn = getExecutionContext().getContextConnection();
            // The OMS Perl path is resolved from the servlet context and is passed to every
            // restart and service-relocation call below.
            String omsPerlPath = (String)DBVerify.getOMSPerlPath(this.getExecutionContext().getServletContext(),null);
            String oracleHome = getTargetScalarValue(dbTarget, "DB_ORACLE_HOME");
            EMCredentialReference dbHostCreds = (EMCredentialReference)dbTarget.getCredentials().get("dbHostCreds");
            String dbVersion = getTargetScalarValue(dbTarget, "DB_VERSION");
            String dbSid = getTargetScalarValue(dbTarget, "DB_SID");
            String dbUniqueName = getTargetScalarValue(dbTarget, "DB_UNIQUE_NAME");

            // Used only by the single-instance path to choose how bounceSIDb restarts the
            // database.
            boolean isPre112 = VersionUtil.compareVersions(dbVersion, "11.2") < 0;

            // Both credential references go through getCredRef, so a credential-set reference
            // carries this target's name and type before it is used to connect or run host
            // commands.
            bounceDbInRollingMode(dbTarget.getName(), dbTarget.getType(),
                                  this.getCredRef(dbTarget.getName(), dbTarget.getType(),
                                                  (EMCredentialReference)dbTarget.getCredentials().get("dbCreds")), repConn,
                                  omsPerlPath, oracleHome, getCredRef(dbTarget.getName(), dbTarget.getType(), dbHostCreds), isPre112, dbSid, dbUniqueName);
          }

        }

      }
    } catch(Exception e) {
      m_logger.error("BounceDP.execute():Exception occured while bouncing target database: ", e);
      throw new ProcedureException( MessageFormat.format( m_resourceBundle.getString("BOUNCE_DATABASE_FAILURE"), new String[]{e.getMessage()} ) );
    }

    return null;
  }

  /**
   * Get db status
   */
  public String getRDBMSStatus( String dbTargetName, String dbTargetType, EMCredentialReference credRef ) throws SQLException
  {
    //Verify connection with DB
    DBTarget sbyDBTarget = new DBTarget(dbTargetName, dbTargetType);
    sbyDBTarget.setCredRef( credRef );

    EMConnection conn = null;
    Statement stmt    = null;
    ResultSet rset    = null;
    // Returned unchanged when the status query yields no rows.
    String status = "MOUNT";

    try
    {
      conn = (EMConnection) sbyDBTarget.getConnection();
      stmt = conn.createStatement();
      rset = stmt.executeQuery( STATUS_QUERY );

      // If several rows come back, only the last one counts. A null column value is returned as
      // null, not as the default.
      while( rset.next() )
      {
        status = rset.getString( "status" );
        if( status != null )
        {
          status = status.trim();
        }
      }
    } finally {
      // The statement, result set and the connection obtained from the DBTarget are released.
      JDBCUtil.close( stmt, rset );
      // The close calls run in the finally block, so a failing query still releases the
      // connection.
      JDBCUtil.close( conn );
    }

    return status;
  }

  /*Given a target and cred ref associated with it, sets the target name and type
   * on a credential set reference and returns it.
  */
  private static EMCredentialReference getCredRef (String dbTargetName, String dbTargetType, EMCredentialReference cref)
  {
    //This is the code for preferred creds for a target. It returns the modified cred ref
    if (cref instanceof EMCredentialReferenceForCredSet) {
      // A failure to set the target on the credential set is only logged. The same reference is
      // still returned, without the target set.
      try {
        EMCredentialReferenceForCredSet ref = (EMCredentialReferenceForCredSet)cref;
        //Set the target name and type in cred ref
        ref.setTargetName (dbTargetName, dbTargetType);
      } catch (Exception e) {
        m_logger.error("getCredRef(): Exception while setting target name to preferred crednetials for target " + dbTargetName + ":" + dbTargetType, e);
      }
    }
    // The reference is returned as given; for a credential set it is the same object that was just
    // updated in place.
    return cref;
  }


  /**
   * Restart the database instances, one at a time for RAC
   */
  public void bounceDbInRollingMode(String dbTargetName,
                                    String dbTargetType,
                                    EMCredentialReference dbCredRef,
                                    Connection repConn,
                                    String omsPerlPath,
                                    String oracleHome,
                                    EMCredentialReference dbHostCreds,
                                    boolean isPre112, String dbSid, String dbUniqueName) throws Exception{
    // Set only for an open CDB. It decides whether PDBs are reopened after the restart and which
    // block stops the single-instance blackout.
    boolean isOpenAndCDB = false;
    String[][] instancePDBStateArray = null;

    StringBuilder info = new StringBuilder();
    info.append("Input parameters for bounceDbinRollingMode: ");
    info.append("dbtargetName: " + dbTargetName );
    info.append(" dbTargetType: " + dbTargetType );
    info.append("\n omsPerlPath: " + omsPerlPath);
    info.append(" oracleHome: " + oracleHome);
    info.append(" dbSid: " + dbSid);
    m_logger.debug(info.toString());

    EMConnection dbConnection = null;
    // Opened before the try, so if this call fails there is nothing to close and no blackout has
    // started.
    dbConnection = (EMConnection)DBConnectionUtil.getConnection(dbTargetName,
                                                                dbTargetType,
                                                                dbCredRef.getCredential());
    try
    {
    // Becomes the target state handed to the restart commands, so a database found mounted is
    // brought back only to mount.
    String openMode = "mount";
    /*
    * Fetching if the database is in open mode or not. If in open mode, check whether the database is CDB and remember the open PDBs.
    */
    String[] openModeAndCDB = null;
    openModeAndCDB = DBCloneUtil.fetchOpenModeandCdbDatabase(dbConnection);
    if(openModeAndCDB!=null)
    {
      // Any open mode containing READ counts as open, e.g. "READ WRITE" or "READ ONLY"; "MOUNTED"
      // or an empty value leaves mount.
      if( !(DBCloneUtil.checkEmpty(openModeAndCDB[0])) && openModeAndCDB[0].toUpperCase().matches("(.*)READ(.*)"))
        openMode = "open";

      //Check if the DB is CDB and in Open mode.
      if(openMode.equals("open") && !DBCloneUtil.checkEmpty(openModeAndCDB[1]) && openModeAndCDB[1].equalsIgnoreCase("YES"))
      {
        isOpenAndCDB = true;
        // PDB states are captured through this connection before any restart, because the restart
        // loses them; the rows are used afterwards to reopen the PDBs.
        instancePDBStateArray = DBCloneUtil.getOpenPluggableDBsForRAC(dbConnection);
      }
    }

    // Credentials are extracted once and reused by every restart call on either path.
    String username = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBUserName(dbCredRef);
    String password = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBPassword(dbCredRef);
    String role = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBRole(dbCredRef);

      // SYSDBA check
      if ( !(RecUtils.isCredRoleSysdbaOrSysbackup(dbCredRef)) )
      {
        throw new ProcedureException(m_resourceBundle.getString("CREDENTIAL_ROLE_ERROR"));
      }

      // RAC restart
      if (dbTargetType.equalsIgnoreCase("rac_database"))
      {
        // Get the children
        Hashtable table = null;
        // Maps each SID to its instance target name, as read in the loop below.
        table= RacDatabaseUtil.getInstNamesMap(repConn, dbTargetName, dbTargetType);
        //get db unique name
        String racDbUniqName = StandbyUtil.getTargetPropertyAsString(repConn, dbTargetName, dbTargetType, "DBName");
        //Get the RAC database state
        DBStateResult resultStateDB = DBStateUtil.getDatabaseState(omsPerlPath, dbTargetName, dbTargetType, null, oracleHome, null, dbUniqueName, username, password, role,
                                                                             null, dbHostCreds, null, true, "", NLSUtil.getClientLocale());
        SrvctlDatabaseInfo racDbInfo = null;
        if(resultStateDB != null)
        {
          racDbInfo = resultStateDB.getDBInfo();
        }

        // Ensure there is atleast one child
        if (table == null)
        {
          // This case is not expected.
          throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("NO_INSTANCE_FOUND"), dbTargetName));
        }
        // Hashtable key order is unspecified, so the order in which instances are restarted is not
        // fixed.
        Enumeration e = table.keys();
        boolean isAnyInstanceUp = false;
        String errorMsg = "";
        //Restart instances
        while (e.hasMoreElements())
        {
          String sid = (String)e.nextElement();
          String instTargetName = (String) table.get(sid);

          //Skip the node which is already shutdown
          if (racDbInfo != null && racDbInfo.isInstStopped(sid))
          {
             writeOutput(MessageFormat.format(m_resourceBundle.getString("DATABASE_INSTANCE_ALREADY_SHUTDOWN"), new String[]{sid, dbTargetName}));
             continue;
          }
          // Relocate services before restarting the instance
          String[] output = StandbyUtil.doRelocateServices(repConn,
                                                          omsPerlPath,
                                                          dbTargetName,
                                                          oracleHome,
                                                          sid,
                                                          instTargetName,
                                                          true,
                                                          dbHostCreds,
                                                          racDbUniqName
                                                         );
          writeOutput(output[0]);
          // A relocation failure stops the whole rolling restart; instances already processed stay
          // restarted and later ones are left untouched.
          if(!output[1].equalsIgnoreCase("0"))
          {
            throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("RELOCATE_SERVICES_FAILURE"), new String[]{instTargetName}));
          }

          writeOutput(MessageFormat.format(m_resourceBundle.getString("RESTART_DATABASE_INSTANCE"), new String[]{sid, dbTargetName}));

          //Restart db instance
          DBStateResult result = DBStateUtil.doDatabaseRestart(repConn, omsPerlPath, dbTargetName, "rac_database", oracleHome, sid,
                                                               username, password, role, null,
                                                               dbHostCreds, sid, true, "immediate", null, openMode, null, null, false, false, true,
                                                               NLSUtil.getClientLocale(), EMSecurityContext.getSecurityContext().getEMUser());

          // The first non-zero exit code stops the loop at this instance with a
          // RESTART_DATABASE_FAILURE that includes the command output.
          int retVal = result.getExitVal();
          if (retVal != 0)
          {
             errorMsg = errorMsg + sid + " : " + result.getOutput() + "\n";
            throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("RESTART_DATABASE_FAILURE"),
                 new String[]{sid, dbTargetName, result.getOutput()}));
          }
          else
          {
            // Set by the first successful restart and never cleared.
            isAnyInstanceUp = true;
            writeOutput(MessageFormat.format(m_resourceBundle.getString("DATABASE_INSTANCE_STARTED"), new String[]{sid, dbTargetName}));
          }
          // Relocate services after restarting the instance
          output = StandbyUtil.doRelocateServices(repConn,
                                                  omsPerlPath,
                                                  dbTargetName,
                                                  oracleHome,
                                                  sid,
                                                  instTargetName,
                                                  false,
                                                  dbHostCreds,
                                                  racDbUniqName
                                                 );
          writeOutput(output[0]);
          if(!output[1].equalsIgnoreCase("0"))
          {
            throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("RELOCATE_SERVICES_FAILURE"), instTargetName));
          }
        }
        // Failures throw inside the loop, so this is reached only when no instance was restarted,
        // e.g. a two-instance database whose instances are both already stopped, or an empty map.
        if(!isAnyInstanceUp)
        {
          // This case is not expected. Throwing an exception
          throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("FAILED_TO_BRING_ANY_INSTANCE_OF_DB"), new String[]{dbTargetName, errorMsg}));
        }
      }
      // Single Instance restart
      else
      {
        //Start blackout for the single instance database.
        RecUtils.operateBlackout(getExecutionContext(), dbTargetName, dbTargetType, "Configure Backup to Recovery Appliance", RecUtils.BLACKOUT_OPERATION.START, m_resourceBundle);
        // The blackout has started at this point; the inner finally or the outer finally is
        // responsible for stopping it.
        writeOutput(MessageFormat.format(m_resourceBundle.getString("SI_RESTART_DATABASE_INSTANCE"), new String[]{dbTargetName, dbTargetType}));
        try
        {
          // isPre112 is passed through only on this path; the RAC path ignores it.
          DBStateResult result = DBCloneUtil.bounceSIDb(repConn, dbTargetName, omsPerlPath, oracleHome,
                                                      dbSid, username, password, role, openMode, dbHostCreds, isPre112);

          // Starts at 1 so that a null result counts as a failure.
          int retVal = 1;
          if(result != null)
          {
            retVal = result.getExitVal();
          }


          if (retVal != 0)
          {
            // With a null result the message carries empty output, because result cannot be
            // dereferenced there.
            throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("SI_RESTART_DATABASE_FAILURE"),
                 new String[]{dbTargetName, dbTargetType, result != null ? result.getOutput() : ""}));
          }
          else
          {
            writeOutput(MessageFormat.format(m_resourceBundle.getString("SI_DATABASE_INSTANCE_STARTED"), new String[]{dbTargetName, dbTargetType}));
          }
        }
        finally
        {
          //An open CDB keeps the blackout until its PDBs are reopened.
          if(!isOpenAndCDB)
            RecUtils.operateBlackout(getExecutionContext(), dbTargetName, dbTargetType, "Configure Backup to Recovery Appliance", RecUtils.BLACKOUT_OPERATION.STOP, m_resourceBundle);
        }
      }
      // The old connection predates the restart, so it is closed and a new one is opened before
      // any PDB is reopened.
      if(isOpenAndCDB)
      {
        JDBCUtil.close(dbConnection);
        dbConnection = (EMConnection)DBConnectionUtil.getConnection(dbTargetName,
                                                                    dbTargetType,
                                                                    dbCredRef.getCredential());
        /* Reopen the PDBs in their previous states after restarting the database instances. */
        if(instancePDBStateArray != null)
        {
          int count = 0;
          // A row is used only when column 0 is non-empty. Column 2 names PDBs to open read-write
          // and column 1 names PDBs to open read-only, each passed with column 0.
          for(count = 0; count<instancePDBStateArray.length; count++)
          {
            if(!StandbyUtil.checkEmpty(instancePDBStateArray[count][0]))
            {
               if(!StandbyUtil.checkEmpty(instancePDBStateArray[count][2]))
               {
                 writeOutput(MessageFormat.format(m_resourceBundle.getString("OPEN_PDBS_RW"), new String[]{instancePDBStateArray[count][2], instancePDBStateArray[count][0]}));
                 // Read-write opens run before read-only opens within a row. An exception here
                 // skips the remaining rows but still passes through the finally block, which
                 // stops the blackout and closes the connection.
                 DBCloneUtil.openRWPDBs(dbConnection, instancePDBStateArray[count][2], instancePDBStateArray[count][0]);
                 writeOutput(MessageFormat.format(m_resourceBundle.getString("SUCCESS_OPEN_PDBS_RW"), new String[]{instancePDBStateArray[count][2], instancePDBStateArray[count][0]}));
               }
               if(!StandbyUtil.checkEmpty(instancePDBStateArray[count][1]))
               {
                 writeOutput(MessageFormat.format(m_resourceBundle.getString("OPEN_PDBS_RO"), new String[]{instancePDBStateArray[count][1], instancePDBStateArray[count][0]}));
                 // Runs after the read-write step of the same row, so a row with both columns
                 // filled gets both open commands in that order.
                 DBCloneUtil.openROPDBs(dbConnection, instancePDBStateArray[count][1], instancePDBStateArray[count][0]);
                 writeOutput(MessageFormat.format(m_resourceBundle.getString("SUCCESS_OPEN_PDBS_RO"), new String[]{instancePDBStateArray[count][1], instancePDBStateArray[count][0]}));
               }
            }
          }
        }
      }
    } finally
    {
      //Stop blackout for an open single instance CDB
      if(isOpenAndCDB && !(dbTargetType.equalsIgnoreCase("rac_database")) )
        RecUtils.operateBlackout(getExecutionContext(), dbTargetName, dbTargetType, "Configure Backup to Recovery Appliance", RecUtils.BLACKOUT_OPERATION.STOP, m_resourceBundle);
      // Only the connection opened in this method is closed here; if the CDB branch reopened it,
      // the first connection was already closed before being replaced.
      JDBCUtil.close(dbConnection);
    }
  }
}
