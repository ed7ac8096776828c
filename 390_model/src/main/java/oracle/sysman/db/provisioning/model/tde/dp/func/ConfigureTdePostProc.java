/*
 * Finishes TDE setup on a destination database as a job step, using the source wallet's password
 * and type. It reads job variables, resolves both targets and picks the destination wallet folder
 * from the source version. Over one SYS connection it makes sure the destination wallet is open,
 * turns a password wallet into an auto-login or local auto-login wallet when the source wallet is
 * that type, and reopens it. Then it changes the wallet password if the two passwords differ and
 * runs a re-key. The connection is closed in a finally block on every path.
 */
package oracle.sysman.db.provisioning.model.tde.dp.func;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletBean.WalletStatus;
import oracle.sysman.emInternalSDK.db.security.WalletBean.WalletTypes;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Job step whose inputs all come from getVariableValueAsString; it keeps no state between runs
 * beyond the static logger.
 */
public class ConfigureTdePostProc extends DbProvCommonComputeStep
{
  private static final Logger s_log = Logger.getLogger(ConfigureTdePostProc.class);
  
  /**
   * Returns null on success; any fatal problem is logged and rethrown as a ProcedureException.
   */
  @Override
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\t===========   Post processing operations   ===========\n");
    String srcWalletPwd = getVariableValueAsString("SRC_WALLET_PWD");
    String srcWalletType = getVariableValueAsString("SRC_WALLET_TYPE");
    String destDbName = getVariableValueAsString("DEST_DB_TARGET_NAME");
    String destDbType = getVariableValueAsString("DEST_DB_TARGET_TYPE");
    String destHost = getVariableValueAsString("DEST_HOST_NAME");
    String destDbSysPwd = getVariableValueAsString("DEST_DB_SYS_PWD");
    String destWalletPwd = getVariableValueAsString("DEST_WALLET_PWD");
    String destHostCredName = getVariableValueAsString("DEST_HOST_CRED");
    String srcDbName = getVariableValueAsString("SRC_DB_TARGET_NAME");
    String srcDbType = getVariableValueAsString("SRC_DB_TARGET_TYPE");
    
    writeDebugMsgToJobLog("Source Wallet Type: " + srcWalletType + "\n");
    
    TargetManager targetMgr = TargetManager.getInstance();
    TargetInstance destTargetInst = null;
    TargetInstance srcTargetInst = null;
    
    try
    {
      // Without either target instance nothing later can run, so a lookup failure ends the step
      // here.
      destTargetInst = targetMgr.getTargetInstance(destDbName, destDbType);
    }
    catch (TargetException e)
    {
      String errMsg = "Error getting destination database target instance: " + e.getLocalizedMessage();
      s_log.severe(errMsg);
      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }
    
    try
    {
      srcTargetInst = targetMgr.getTargetInstance(srcDbName, srcDbType);
    }
    catch(TargetException e)
    {
      String errMsg = "Error getting source database target instance: " + e.getLocalizedMessage();
      s_log.severe(errMsg);
      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }
    
    // The source target's DBVersion property drives both the 18c wallet-root check and the 12.1
    // wallet-type check below.
    String dbVersion = srcTargetInst.getProperty("DBVersion");
    writeDebugMsgToJobLog("Source database version: " + dbVersion + "\n");
    boolean destDbVersion18cOrGreater = false;
    
    try
    {
      // A failure here is only logged; the flag stays false, so DEST_WALLET_LOC is used as given.
      destDbVersion18cOrGreater = PDBConfigUtil.isDbVersion18cOrGreater(dbVersion);
    }
    catch(Exception e)
    {
      String errMsg = "Error checking if the destination database version is equal to or greater than 18c: " + e.getLocalizedMessage();
      s_log.severe(errMsg);
      writeErrMsgToJobLog(errMsg);
    }
    
    String destWalletLoc = getVariableValueAsString("DEST_WALLET_LOC");
    
    if(destDbVersion18cOrGreater)
    {
      String destWalletRootLoc = getVariableValueAsString("DEST_WALLET_ROOT_LOC");
      
      // For example, a root of /u01/wr with a "/" separator gives /u01/wr/tde. The separator is
      // taken from the DEST_WALLET_LOC value, and an empty root keeps DEST_WALLET_LOC.
      if(!DbProvCommonUtil.isNullOrEmpty(destWalletRootLoc))
        destWalletLoc = destWalletRootLoc + ConfigUtil.getFileSeparator(destWalletLoc) + "tde";
    }
    
    writeDebugMsgToJobLog("Destination Wallet Location: " + destWalletLoc + "\n");
    
    EMCredentialReference destHostCredRef = null;
    
    try
    {
      // This host credential is used later only to delete cwallet.sso and by the StandbyUtil retry
      // that opens the wallet.
      destHostCredRef = DbProvCommonUtil.getCredentialReference(destHostCredName, destHost, "host",
          "HostCredsNormal");
    }
    catch (SQLException e)
    {
      String errMsg = "Error getting destination host credential reference: " + e.getLocalizedMessage();
      s_log.severe(errMsg);
      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }
    catch (EMCredentialException e)
    {
      String errMsg = "Error getting destination host credential reference: " + e.getLocalizedMessage();
      s_log.severe(errMsg);
      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }
    
    String destOracleHomeLoc = null;
    String destDbUnqName = null;
    
    try
    {
      destOracleHomeLoc = DbProvCommonUtil.getOracleHomeLocation(
          getExecutionContext().getContextConnection(), destTargetInst
              .getName(), destTargetInst.getType());
      destDbUnqName = ConfigureTdeUtil.getDbUniqueName(getExecutionContext().getContextConnection(),
          destTargetInst);
    }
    catch (SQLException e)
    {
      // Only logged, so the Oracle home and unique name may stay null and are then passed as null
      // to the StandbyUtil retries.
      s_log.severe(e.getLocalizedMessage());
      writeErrMsgToJobLog(e.getLocalizedMessage());
    }
    
    String destDbSid = ConfigureTdeUtil.getDbName(destTargetInst);
    
    writeDebugMsgToJobLog("Destination Oracle Home Location: " + destOracleHomeLoc + "\n");
    writeDebugMsgToJobLog("Destination DB Unique Name: " + destDbUnqName + "\n");
    writeDebugMsgToJobLog("Destination DB SID: " + destDbSid + "\n");
    // The Perl path is used only by the cwallet.sso deletions.
    String perlPath = DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null);
    WalletBean destWalletBean = null;
      
    Connection destDbConn = null;
    
    try
    {
      // Opened inside the try so that the finally block closes it even when a later step throws.
      destDbConn = DBConnectionUtil.getConnection(destDbName, destDbType, "sys", destDbSysPwd, "SYSDBA");
      destWalletBean = ConfigureTdeUtil.getWallet(destDbConn, destTargetInst);
      
      // Only when compareVersions returns 1 for "12.1.0.0.0" against the source version is the
      // wallet's reported type skipped and the password type assumed.
      String destWalletType = (VersionUtil.compareVersions("12.1.0.0.0", dbVersion) != 1) ? destWalletBean.getWalletType().getValue() : WalletTypes.PASSWORD.toString();
          
      writeDebugMsgToJobLog("Destination Wallet Type: " + destWalletType + "\n");
      writeDebugMsgToJobLog("Destination Wallet Status: " + destWalletBean.getStatus().getValue() + "\n\n"); 
            
      // The wallet must be open before its real type can be read, which is why destWalletType is
      // reread from the refreshed bean afterwards.
      if(!WalletStatus.OPEN.equals(destWalletBean.getStatus()))
      {
        writeDebugMsgToJobLog("Opening the wallet at destination...\n");
        boolean retryOpen = false;
        
        try
        {
          // The source password is used because the destination wallet keeps that password until
          // the change step near the end.
          ConfigureTdeUtil.openWallet(destDbConn, destDbName, destDbType, srcWalletPwd);
          destWalletBean = ConfigureTdeUtil.getWallet(destDbConn, destTargetInst);
        }
        catch (Exception e)
        {
          writeDebugMsgToJobLog("Error while opening the wallet: " + e.getMessage() + "\n");
          retryOpen = true;
        }
        
        // The fallback opens the wallet through StandbyUtil on the destination host. It has no
        // local catch, and the bean is reread so the status logged below is current.
        if (retryOpen)
        {
          writeDebugMsgToJobLog("Retrying...\n");
          StandbyUtil.openTDEWallet(srcWalletPwd, destDbName, destDbType, getExecutionContext().getServletContext(), 
              destDbUnqName, destDbSid, destOracleHomeLoc, true, false, 
              getExecutionContext().getContextConnection(), destHost, destHostCredRef);
          
          destWalletBean = ConfigureTdeUtil.getWallet(destDbConn, destTargetInst);
        }

        writeDebugMsgToJobLog("Wallet Status: " + destWalletBean.getStatus().getValue() + "\n\n"); 
        
        destWalletType = destWalletBean.getWalletType().getValue();
        
        writeDebugMsgToJobLog("Wallet Type: " + destWalletType + "\n\n"); 
      }
      
      // An auto-login source is matched only when the destination is still a password wallet; any
      // other destination type is left as it is.
      if(WalletTypes.AUTOLOGIN.getValue().equals(srcWalletType))
      {
        if (WalletTypes.PASSWORD.getValue().equals(destWalletType))
        {
          writeDebugMsgToJobLog("Destination will be configured with Auto-login wallet.\n");
          
          // A wallet closed here is reported as not open by the bean, so the later open block
          // reopens it after conversion.
          if (WalletStatus.OPEN.equals(destWalletBean.getStatus()))
          {
            writeDebugMsgToJobLog("Closing the wallet at destination...\n");
            
            try
            {
              ConfigureTdeUtil.closeWallet(destDbConn, destTargetInst, srcWalletPwd);
              writeDebugMsgToJobLog("Wallet closed successfully.\n");
            } catch (WalletException e)
            {
              String warningMsg = "Error while closing the wallet: " + e.getLocalizedMessage();
              s_log.warning(warningMsg);
              writeDebugMsgToJobLog(warningMsg);
            }
            
            writeDebugMsgToJobLog("\n");
          }
          
          // Deletion and creation share one catch, so a failed auto-login creation is logged only
          // at info level. The step then goes on with the wallet as it was.
          try
          {
            writeDebugMsgToJobLog("If the 'cwallet.sso' file already exists in the wallet location, it will be deleted.\n");
            DbCloneMgmtUtil.deleteTdeCwalletSsoFile(destDbName, destDbType, destWalletLoc, destHost, destHostCredRef, perlPath);
              
            WalletManager.createAutoLoginWallet12xDBVersion(destDbConn, srcWalletPwd, destWalletLoc);
            writeDebugMsgToJobLog("Auto-login wallet configured successfully.\n\n");
            destWalletBean = ConfigureTdeUtil.getWallet(destDbConn, destTargetInst); 
          }
          catch(Exception e)
          {
            s_log.info("Exception while removing cwallet.sso file: " + e.getLocalizedMessage());
          }
        }
      }
      else if (WalletTypes.LOCAL_AUTOLOGIN.getValue().equals(srcWalletType) && WalletTypes.PASSWORD.getValue().equals(destWalletType))
      {
        writeDebugMsgToJobLog("Destination will be configured with Local Auto-login wallet.\n");
        
        if(WalletStatus.OPEN.equals(destWalletBean.getStatus()))
        {
          writeDebugMsgToJobLog("Closing the wallet at destination...\n");
          
          try
          {
            ConfigureTdeUtil.closeWallet(destDbConn, destTargetInst, srcWalletPwd);
            writeDebugMsgToJobLog("Wallet closed successfully.\n");
          } catch (WalletException e)
          {
            String warningMsg = "Error while closing the wallet: " + e.getLocalizedMessage();
            s_log.warning(warningMsg);
            writeDebugMsgToJobLog(warningMsg);
          }
          
          writeDebugMsgToJobLog("\n");
        }
        
        // Only the deletion is guarded here.
        try
        {
          writeDebugMsgToJobLog("If the 'cwallet.sso' file already exists in the wallet location, it will be deleted.\n");
          DbCloneMgmtUtil.deleteTdeCwalletSsoFile(destDbName, destDbType, destWalletLoc, destHost, destHostCredRef, perlPath);
        }
        catch(Exception e)
        {
          s_log.info("Exception while removing cwallet.sso file: " + e.getLocalizedMessage());
        }
        // The local auto-login creation has no local catch, so its failure leaves this branch
        // unhandled and the step does not reach the open, password or re-key steps.
        WalletManager.createLocalAutoLoginWallet12xDBVersion(destDbConn, srcWalletPwd, destWalletLoc);
        writeDebugMsgToJobLog("Local Auto-login wallet configured successfully.\n\n");
        destWalletBean = ConfigureTdeUtil.getWallet(destDbConn, destTargetInst);
      }
      
      // Runs after any conversion, and also when the first open block did not end with an open
      // wallet. It uses the same two-stage open with the source password.
      if(!WalletStatus.OPEN.equals(destWalletBean.getStatus()))
      {
        writeDebugMsgToJobLog("Opening the wallet at destination...\n"); 
  
        boolean retryOpen = false;
        
        try
        {
          ConfigureTdeUtil.openWallet(destDbConn, destDbName, destDbType, srcWalletPwd);
          destWalletBean = ConfigureTdeUtil.getWallet(destDbConn, destTargetInst);
        }
        catch (Exception e)
        {
          writeDebugMsgToJobLog("Error while opening the wallet: " + e.getMessage() + "\n");
          retryOpen = true;
        }
        
        if(retryOpen)
        {
          writeDebugMsgToJobLog("Retrying...\n");
          
          StandbyUtil.openTDEWallet(srcWalletPwd, destDbName, destDbType, getExecutionContext().getServletContext(), destDbUnqName, destDbSid, 
              destOracleHomeLoc, true, false, getExecutionContext().getContextConnection(), destHost, destHostCredRef);
          
          destWalletBean = ConfigureTdeUtil.getWallet(destDbConn, destTargetInst);
          // Status is logged only after the fallback; a first attempt that succeeds logs nothing
          // here.
          writeDebugMsgToJobLog("Wallet Status: " + destWalletBean.getStatus().getValue() + "\n");
        }
      }
      
      // True for either auto-login source type; the same flag is passed to the password change and
      // to the re-key.
      boolean forceKeystore = WalletTypes.AUTOLOGIN.getValue().equals(srcWalletType) || WalletTypes.LOCAL_AUTOLOGIN.getValue().equals(srcWalletType);
      writeDebugMsgToJobLog("Is Force Keystore: " + forceKeystore + "\n\n");
      
      // The password changes from the source value to DEST_WALLET_PWD only when the two differ.
      // After this, DEST_WALLET_PWD is the valid password either way, which is why the re-key
      // below uses it.
      if(!destWalletPwd.equals(srcWalletPwd))
      {
        writeDebugMsgToJobLog("Changing the wallet password...\n");
        ConfigureTdeUtil.changeWalletPassword(destDbConn, srcWalletPwd, destWalletPwd, forceKeystore);
        writeDebugMsgToJobLog("Wallet password changed successfully.\n\n");
      }
      
      writeDebugMsgToJobLog("Performing re-key operation...\n");
      
      // A failed re-key is only a warning; the step still completes and returns null.
      try
      {
        ConfigureTdeUtil.performRekey(destDbConn, destTargetInst, destWalletPwd, forceKeystore);
        writeDebugMsgToJobLog("Re-key completed successfully.\n");
      } catch (WalletException e)
      {
        String warningMsg = "Error while performing re-key operation: " + e.getLocalizedMessage();
        s_log.warning(warningMsg);
        writeDebugMsgToJobLog(warningMsg);
      }
      
      writeDebugMsgToJobLog("\n");
    }
    catch (SQLException e)
    {
      s_log.severe(e.getLocalizedMessage());
      writeErrMsgToJobLog(e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }
    catch (InvalidArgumentException e)
    {
      s_log.severe(e.getLocalizedMessage());
      writeErrMsgToJobLog(e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }
    catch (WalletException e)
    {
      s_log.severe(e.getLocalizedMessage());
      writeErrMsgToJobLog(e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }
    finally
    {
      // Runs on success and on every exception, including a null connection if getConnection
      // failed.
      JDBCUtil.close(destDbConn);
    }
    
    return null;
  }
}
