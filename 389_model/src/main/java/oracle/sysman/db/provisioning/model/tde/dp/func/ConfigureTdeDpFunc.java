/*
 * Sets up Transparent Data Encryption for a destination database target. It works out where the
 * TDE wallet should live and creates that directory on the host or in ASM. It then connects as SYS
 * with SYSDBA to create the keystore, open it and set the master key. All inputs come from job
 * variables, and the target instance, host name and host credential reference fetched first are
 * reused by every later step. The wallet location is chosen by precedence: first a path under the
 * wallet root, then an error for 23c and later, then the network configuration API when TNS_ADMIN
 * is set on the agent. Otherwise it comes from sqlnet.ora or a default path, which must contain a
 * per-database placeholder. Each failure is logged and rethrown as ProcedureException, which stops
 * the step.
 */
package oracle.sysman.db.provisioning.model.tde.dp.func;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

public class ConfigureTdeDpFunc extends DbProvCommonComputeStep
{
  private static final Logger s_log = Logger.getLogger(ConfigureTdeDpFunc.class);

  public Object execute()
    throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\t===========   New TDE Configuration   ===========\n");

    String dbName = getVariableValueAsString("DEST_DB_TARGET_NAME");
    String dbType = getVariableValueAsString("DEST_DB_TARGET_TYPE");
    String dbSysPwd = getVariableValueAsString("DEST_DB_SYS_PWD");
    String hostCreds = getVariableValueAsString("DEST_HOST_CRED");
    String walletPwd = getVariableValueAsString("DEST_WALLET_PWD");

    EMCredentialReference hostCredRef = null;
    TargetManager tgtMgr = TargetManager.getInstance();
    TargetInstance dbTgtInst = null;
    String hostName = null;
    try
    {
      // The host name comes from the target instance, and the host credential reference is
      // resolved against that host, so both must succeed before any agent or remote file call
      // below.
      dbTgtInst = tgtMgr.getTargetInstance(dbName, dbType);
      hostName = dbTgtInst.getHost();
      hostCredRef = DbProvCommonUtil.getCredentialReference(hostCreds, hostName, "host", "HostCredsNormal");
    }
    catch (SQLException e)
    {
      String errMsg = "Error while getting credential reference: " + e.getLocalizedMessage();
      s_log.severe(errMsg, new Object[0]);
      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }
    catch (EMCredentialException e)
    {
      String errMsg = "Error while getting credential reference: " + e.getLocalizedMessage();
      s_log.severe(errMsg, new Object[0]);
      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }
    catch (TargetException e)
    {
      String errMsg = "Error while getting target instance: " + e.getLocalizedMessage();
      s_log.severe(errMsg, new Object[0]);
      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }

    writeDebugMsgToJobLog("Fetching the wallet location...\n");
    String walletLocation = null;
    String walletRootLocation = getVariableValueAsString("DEST_WALLET_ROOT_LOC");
    String version = dbTgtInst.getProperty("DBVersion");
    // A non-empty wallet root wins outright, and none of the TNS_ADMIN, sqlnet.ora or placeholder
    // logic runs. The location becomes the root plus a 'tde' subdirectory; for example,
    // '/u01/wroot' with a '/' separator gives '/u01/wroot/tde'.
    if (!(DbProvCommonUtil.isNullOrEmpty(walletRootLocation)))
    {
      walletLocation = walletRootLocation + ConfigUtil.getFileSeparator(walletRootLocation) + "tde";
    }
    else
    {
      boolean isDbVersion23cOrGreater = false;
      try
      {
        isDbVersion23cOrGreater = ConfigUtil.isDbVersion23cOrGreater(version);
      }
      catch (Exception e)
      {
        // A version check that throws is treated as pre-23c, so the older lookup paths are tried
        // instead of the step failing here.
        isDbVersion23cOrGreater = false;
        writeDebugMsgToJobLog("\nError occurred while trying to retrieve DB version: " + e.getLocalizedMessage());
      }
      // For 23c and later there is no fallback, so a missing wallet root fails the step.
      if (isDbVersion23cOrGreater)
      {
          String errMsg = "Wallet root value is not set. Starting DB23c, WALLET_ROOT init parameter needs to be used for TDE configuration.";
          s_log.severe(errMsg, new Object[0]);
          writeErrMsgToJobLog(errMsg);
          throw new ProcedureException(errMsg);
      }
      else
      {
         writeDebugMsgToJobLog("Checking TNS_ADMIN...\n");
         boolean tnsAdminSet = false;
         String tnsAdminLoc = null;
         writeDebugMsgToJobLog("Trying to read TNS_ADMIN environment variable from agent...\n");
         try
         {
           tnsAdminLoc = DbCloneMgmtUtil.fetchTnsAdminFromAgent(hostName, hostCredRef);
         }
         catch (Exception e)
         {
              // A failure to read TNS_ADMIN is only logged as a warning; tnsAdminLoc stays null
              // and the sqlnet.ora path is used instead.
              String errMsg = "Error while checking if TNS_ADMIN is set in the environment: " + e.getLocalizedMessage();
              s_log.warning(errMsg, new Object[0]);
              writeErrMsgToJobLog(errMsg);
         }
         if (DbProvCommonUtil.isNullOrEmpty(tnsAdminLoc))
         {
           writeDebugMsgToJobLog("TNS_ADMIN is not set.\n");
         }
         else
         {
           writeDebugMsgToJobLog("Value of TNS_ADMIN fetched: " + tnsAdminLoc + "\n");
           tnsAdminSet = true;
         }
         // With TNS_ADMIN set, the location comes from the network configuration API and is used
         // as returned, without the placeholder substitution or per-database check applied on the
         // other branch.
         if (tnsAdminSet)
         {
           try
           {
             walletLocation = ConfigureTdeUtil.getTdeWalletLocationViaNetConfigApi(getConn(), dbTgtInst, hostCredRef, EMExecutionContext.getExecutionContext().getLocale());
           }
           catch (Exception e)
           {
             String errMsg = "Error while getting the source database wallet details: " + e.getLocalizedMessage();
             s_log.severe(errMsg, new Object[0]);
             writeErrMsgToJobLog(errMsg);
             throw new ProcedureException(errMsg);
           }
         }
         else
         {
           try
           {
             writeDebugMsgToJobLog("Trying to read the wallet location from sqlnet.ora file...\n");
             walletLocation = ConfigureTdeUtil.getTdeWalletLocationFromSQLNetOra(getExecutionContext(), dbTgtInst, hostCredRef);
             // If sqlnet.ora gives no location, a default one built from the repository connection
             // and the target instance is used instead.
             if (DbProvCommonUtil.isNullOrEmpty(walletLocation))
             {
               writeDebugMsgToJobLog("Wallet location could not be obtained from sqlnet.ora file.\n");
               writeDebugMsgToJobLog("Default wallet location will be used\n");
               walletLocation = ConfigureTdeUtil.getDefaultTdeWalletLocation(getConn(), dbTgtInst);
               writeDebugMsgToJobLog("Default wallet location constructed: " + walletLocation + "\n");
             }
             else
             {
               writeDebugMsgToJobLog("Wallet location obtained from sqlnet.ora file: " + walletLocation + "\n");
             }
           }
           catch (Exception e)
           {
             String errMsg = "Error while getting wallet location: " + e.getLocalizedMessage();
             s_log.severe(errMsg, new Object[0]);
             writeErrMsgToJobLog(errMsg);
             throw new ProcedureException(errMsg);
           }
           // The sqlnet.ora or default path must name the database through a placeholder. Each
           // placeholder found is replaced and marks the wallet as per-database; for example,
           // '/u01/wallets/$ORACLE_SID' becomes '/u01/wallets/ORCL' when getDbName returns ORCL. A
           // path with none of the three placeholders fails the step.
           boolean walletPerDb = false;
           if (walletLocation.contains("$ORACLE_SID"))
           {
            walletLocation = walletLocation.replace("$ORACLE_SID", ConfigureTdeUtil.getDbName(dbTgtInst));
            walletPerDb = true;
           }
           if (walletLocation.contains("%ORACLE_SID%"))
           {
            walletLocation = walletLocation.replace("%ORACLE_SID%", ConfigureTdeUtil.getDbName(dbTgtInst));
            walletPerDb = true;
           }
           if (walletLocation.contains("$ORACLE_UNQNAME"))
           {
            walletLocation = walletLocation.replace("$ORACLE_UNQNAME", ConfigureTdeUtil.getDbUniqueName(getConn(), dbTgtInst));
            walletPerDb = true;
           }
           if (!(walletPerDb))
           {
            String errMsg = "Neither of the placeholders '$ORACLE_SID' / '$ORACLE_UNQNAME' found in wallet location, implying that the wallet could be shared across all databases. Exiting...";
            s_log.severe(errMsg, new Object[0]);
            writeErrMsgToJobLog(errMsg);
            throw new ProcedureException(errMsg);
           }
         }
      }
    }
    writeDebugMsgToJobLog("Wallet Location: " + walletLocation + "\n\n");

    writeDebugMsgToJobLog("About to create the directory for wallet at the destination...\n");
    // A location starting with '+' is treated as an ASM path and created through the ASM helper,
    // which also needs the target's Oracle home and the OMS Perl path. Any other location is
    // created as a host directory using the host credentials.
    if (walletLocation.startsWith("+"))
    {
      try
      {
        String oracleHomeLoc = DbProvCommonUtil.getOracleHomeLocation(super.getExecutionContext().getContextConnection(), dbTgtInst.getName(), dbTgtInst.getType());
        DBCloneUtil.createDirInAsm(getConn(), hostName, hostCredRef, DBVerifyRemoteOp.getOMSPerlPath(super.getExecutionContext().getServletContext(), null), oracleHomeLoc, walletLocation);
      }
      catch (Exception e)
      {
        String errMsg = "Error while creating directory for wallet: " + e.getLocalizedMessage();
        s_log.severe(errMsg, new Object[0]);
        writeErrMsgToJobLog(errMsg);
        throw new ProcedureException(errMsg);
      }
      writeDebugMsgToJobLog("Directory '" + walletLocation + "' created successfully in ASM.\n\n");
    }
    else
    {
      try
      {
        ConfigUtil.createDir(hostName, walletLocation, hostCredRef);
      }
      catch (Exception e)
      {
        String errMsg = "Error while creating directory for wallet: " + e.getLocalizedMessage();
        s_log.severe(errMsg, new Object[0]);
        writeErrMsgToJobLog(errMsg);
        throw new ProcedureException(errMsg);
      }
      writeDebugMsgToJobLog("Directory '" + walletLocation + "'created successfully.\n\n");
    }

    Connection conn = null;
    try
    {
      // The keystore commands run on a direct SYS connection with the SYSDBA role and the supplied
      // SYS password, separate from the repository connection used earlier.
      conn = DBConnectionUtil.getConnection(dbName, dbType, "sys", dbSysPwd, "SYSDBA");

      writeDebugMsgToJobLog("About to create the keystore...\n");
      // The keystore must be created before it can be opened, and it must be open before
      // performRekey can set the master key, so these three calls keep this order.
      ConfigureTdeUtil.createKeystore(conn, walletLocation, walletPwd);
      writeDebugMsgToJobLog("Keystore created successfully.\n\n");
      writeDebugMsgToJobLog("Opening the wallet...\n");
      ConfigureTdeUtil.openWallet(conn, dbTgtInst, walletPwd);
      writeDebugMsgToJobLog("Wallet opened successfully.\n\n");
      writeDebugMsgToJobLog("About to set the master key...\n");
      ConfigureTdeUtil.performRekey(conn, dbTgtInst, walletPwd, false);
      writeDebugMsgToJobLog("Master key set successfully.\n\n");
    }
    catch (SQLException e)
    {
      s_log.severe(e.getLocalizedMessage(), new Object[0]);
      writeErrMsgToJobLog(e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }
    catch (InvalidArgumentException e)
    {
      s_log.severe(e.getLocalizedMessage(), new Object[0]);
      writeErrMsgToJobLog(e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }
    catch (WalletException e)
    {
      s_log.severe(e.getLocalizedMessage(), new Object[0]);
      writeErrMsgToJobLog(e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }
    finally
    {
      // Closes the SYS connection on success and on every failure path, including when
      // getConnection itself threw and conn is still null.
      JDBCUtil.close(conn);
    }

    return null;
  }
}
