/*
 * Prepares the transparent data encryption wallet settings that later steps of a database clone
 * job need: it reads the job variables, checks them, and for the CLONE type it works out the
 * source wallet type and location and the destination wallet location. execute runs three stages
 * in a fixed order: collectVariableValues fills m_inputParams, validateParameters checks that map,
 * and initializeTdeConfigForClone reads it, adds to it and publishes its results back as job
 * variables. The source details come either from a database profile in the software library or
 * from a live database target. The destination location comes either from a wallet root or from
 * sqlnet.ora on the destination host, with the SID filled in.
 */
package oracle.sysman.db.provisioning.model.tde.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Compute step whose per-run state is the input map, rebuilt on each collectVariableValues call.
 */
public class ConfigureTdeInitDp extends DbProvCommonComputeStep
{

  private static final Logger s_log = Logger.getLogger(ConfigureTdeInitDp.class);

  /**
   * Holds only the job variables that had a non-empty value, so containsKey means "given and
   * non-empty". Results such as SRC_WALLET_TYPE and SRC_WALLET_LOC are added to it during the
   * clone stage.
   */
  private Map<String, Object> m_inputParams = null;

  /**
   * Keys whose values are written to the job log as asterisks instead of the real text.
   */
  private static final String[] MASK_PARAMS = { "SRC_WALLET_PWD",
          "DEST_DB_SYS_PWD", "DEST_WALLET_PWD" };

  /**
   * Used both as the map key and as the name of the job variable that publishes the resolved
   * source wallet path.
   */
  private static final String SRC_WALLET_LOC = "SRC_WALLET_LOC";

  /**
   * Used both as the map key and as the job variable name for the resolved destination wallet
   * path.
   */
  private static final String DEST_WALLET_LOC = "DEST_WALLET_LOC";

  /**
   * Runs the three stages in order, because validation and the clone stage both read the map that
   * collection builds. A NEW configuration stops after validation, and the step always returns
   * null.
   */
  @Override
  public Object execute() throws ProcedureException
  {
    collectVariableValues();

    validateParameters();

    String configType = (String) m_inputParams.get("CONFIG_TYPE");
    if ("CLONE".equals(configType))
    {
      initializeTdeConfigForClone();
    }

    return null;
  }

  /**
   * Copies each known job variable into a fresh map through setValueToInputParam, logging each
   * value and masking passwords. Variables that are unset or empty are left out, not stored as
   * null.
   */
  private void collectVariableValues()
  {
    writeDebugMsgToJobLog("\n\t===========   Reading the input parameters   ===========\n");
    m_inputParams = new HashMap<String, Object>();
    setValueToInputParam(m_inputParams, "CONFIG_TYPE");
    setValueToInputParam(m_inputParams, "SRC_DB_PROFILE_INTERNAL_PATH");
    setValueToInputParam(m_inputParams, "SRC_DB_TARGET_NAME");
    setValueToInputParam(m_inputParams, "SRC_DB_TARGET_TYPE");
    setValueToInputParam(m_inputParams, "SRC_DB_CRED");
    setValueToInputParam(m_inputParams, "SRC_HOST_CRED");
    setValueToInputParam(m_inputParams, "SRC_WALLET_PWD");
    setValueToInputParam(m_inputParams, "DEST_DB_TARGET_NAME");
    setValueToInputParam(m_inputParams, "DEST_DB_TARGET_TYPE");
    setValueToInputParam(m_inputParams, "DEST_DB_SYS_PWD");
    setValueToInputParam(m_inputParams, "DEST_HOST_CRED");
    setValueToInputParam(m_inputParams, "DEST_WALLET_PWD");
    setValueToInputParam(m_inputParams, "DEST_ORACLE_HOME");
    setValueToInputParam(m_inputParams, "DEST_HOST_NAME");
    setValueToInputParam(m_inputParams, "DEST_DB_SID");
    setValueToInputParam(m_inputParams, "CONFIG_TDE_PROC");
    setValueToInputParam(m_inputParams, "DEST_WALLET_ROOT_LOC");
  }

  /**
   * Rejects a missing or unknown configuration type and, for CLONE, a missing source wallet
   * password. Each failure is logged, written to the job log and thrown as a ProcedureException.
   */
  private void validateParameters() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\t===========   Validating inputs   ===========\n");

    // validate configuration type
    String configType = (String) m_inputParams.get("CONFIG_TYPE");
    if (DbProvCommonUtil.isNullOrEmpty(configType))
    {
      String errMsg = "Configuration type not specified. Allowed values: NEW | CLONE";
      s_log.severe(errMsg, new Object[] {});
      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }

    // The comparison is exact and case-sensitive, so "clone" is rejected here.
    if (!configType.equals("NEW")
            && !configType.equals("CLONE"))
    {
      String errMsg = "Invalid configuration type specified: '" + configType
              + "'. Allowed values: NEW | CLONE";
      s_log.severe(errMsg, new Object[] {});
      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }

    // The source wallet password is the only other input checked up front; the remaining inputs
    // fail later, when they are used.
    if (configType.equals("CLONE"))
    {
      String srcWalletPwd = (String) m_inputParams.get("SRC_WALLET_PWD");
      if (DbProvCommonUtil.isNullOrEmpty(srcWalletPwd))
      {
        String errMsg = "Source wallet password not specified.";
        s_log.severe(errMsg, new Object[] {});

        writeErrMsgToJobLog(errMsg);
        throw new ProcedureException(errMsg);
      }
    }

    writeDebugMsgToJobLog("Inputs validated successfully.\n");
  }

  /**
   * Resolves the source host credential, source wallet type and location, the source database
   * version, and the destination wallet location, in that order. Each resolved wallet value is put
   * into m_inputParams and also set as a job variable so later steps can read it. Every failure
   * except the TNS_ADMIN and version checks aborts the step.
   */
  private void initializeTdeConfigForClone() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\t===========   Initializing data for clone use-case   ===========\n");

    EMCredentialReference srcHostCredRef = null;
    String srcDbName = null;
    String srcDbType = null;
    String srcWalletLoc = null;
    String srcWalletType = null;
    boolean dbVersion18cOrGreater = false;
    TargetManager targetMgr = TargetManager.getInstance();

    TargetInstance srcTargetInst = null;

    // A profile path takes precedence: when one is given, the source target name and type come
    // from the profile, not from SRC_DB_TARGET_NAME.
    if (m_inputParams.containsKey("SRC_DB_PROFILE_INTERNAL_PATH"))
    {
      writeDebugMsgToJobLog("Reading the source database details from the database profile...\n");

      // get the source database details from profile
      String profilePath = (String) m_inputParams.get("SRC_DB_PROFILE_INTERNAL_PATH");
      try
      {
        // If no component is found, the GUID stays null and the wallet values stay null; the
        // repository query still runs, and the wallet checks further down deal with the null
        // values.
        Component comp = DbProvCommonUtil.getComponent(profilePath);
        String srcTgtGuid = null;
        if (comp != null)
        {
          EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();
          // The source target GUID is taken from the initial value of the profile's TARGET_GUID
          // property type.
          Object guid = epd.getType("TARGET_GUID").getInitialValue();
          if (guid != null)
          {
            srcTgtGuid = (String) guid;
          }

          // Wallet location and type recorded in the profile; either may be null, in which case
          // the checks and the sqlnet.ora fallback further down handle it.
          PropertyGetter propGetter = comp.getConfigurationProperties();
          srcWalletLoc = (String) propGetter
                  .get("TDE_WALLET_LOCATION");
          srcWalletType = (String) propGetter
                  .get("TDE_WALLET_TYPE");
        }

        // get source database name and type
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        // Looks up the target in the repository through this step's own connection; hextoraw
        // converts the GUID string into the raw value the target_guid column is compared against.
        String getTgtDetails = "SELECT target_name, target_type FROM mgmt$target WHERE target_guid = hextoraw(?)";
        try
        {
          pStmt = getConn().prepareStatement(getTgtDetails);
          pStmt.clearParameters();
          pStmt.setString(1, srcTgtGuid);

          rs = pStmt.executeQuery();
          // If several rows match, the last one wins; if none match, name and type stay null.
          while (rs.next())
          {
            srcDbName = rs.getString(1);
            srcDbType = rs.getString(2);
          }
        }
        finally
        {
          // Statement and result set are closed even when the query throws.
          JDBCUtil.close(pStmt, rs);
        }

        writeDebugMsgToJobLog("Source Database Name: " + srcDbName + "\n");
        writeDebugMsgToJobLog("Source Database Type: " + srcDbType + "\n");

        // Publish the source database details as inputs are empty
        if (!m_inputParams.containsKey("SRC_DB_TARGET_NAME"))
        {
          setVariableValue("SRC_DB_TARGET_NAME", srcDbName);
          setVariableValue("SRC_DB_TARGET_TYPE", srcDbType);
        }
      }
      catch (SQLException e)
      {
        String errMsg = "Error while getting the source wallet details from profile: "
                + e.getLocalizedMessage();
        s_log.severe(errMsg, new Object[] {});
        writeErrMsgToJobLog(errMsg);
        throw new ProcedureException(errMsg);
      }
      catch (ComponentException e)
      {
        String errMsg = "Error while getting the source wallet details from profile: "
                + e.getLocalizedMessage();
        s_log.severe(errMsg, new Object[] {});
        writeErrMsgToJobLog(errMsg);
        throw new ProcedureException(errMsg);
      }
      catch (PropertyException e)
      {
        String errMsg = "Error while getting the source wallet details from profile: "
                + e.getLocalizedMessage();
        s_log.severe(errMsg, new Object[] {});
        writeErrMsgToJobLog(errMsg);
        throw new ProcedureException(errMsg);
      }
      catch (LockedVariableException e)
      {
        String errMsg = "Error while getting the source wallet details from profile: "
                + e.getLocalizedMessage();
        s_log.severe(errMsg, new Object[] {});
        writeErrMsgToJobLog(errMsg);
        throw new ProcedureException(errMsg);
      }

      try
      {
        // The target instance supplies the source host name here and the DBVersion property
        // further down.
        srcTargetInst = targetMgr.getTargetInstance(srcDbName, srcDbType);
      }
      catch (TargetException e)
      {
        String errMsg = "Error getting database target instance: " + e.getLocalizedMessage();
        s_log.severe(errMsg, new Object[] {});
        writeErrMsgToJobLog(errMsg);
        throw new ProcedureException(errMsg);
      }

      String srcHostName = srcTargetInst.getHost();

      try
      {
        // Resolves the named credential, or a default one, as a normal host credential for the
        // source host; the same call shape is used for the destination host further down.
        srcHostCredRef = DbProvCommonUtil.getCredentialReference(
                (String) m_inputParams.get("SRC_HOST_CRED"), srcHostName,
                "host",
                "HostCredsNormal");
      }
      catch (SQLException e)
      {
        s_log.severe(e.getLocalizedMessage(), new Object[] {});
        writeErrMsgToJobLog(e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
      catch (EMCredentialException e)
      {
        String errMsg = "Error getting source host credential reference: "
                + e.getLocalizedMessage();
        s_log.severe(errMsg, new Object[] {});
        writeErrMsgToJobLog(errMsg);
        throw new ProcedureException(errMsg);
      }

      // When no source host credential name was supplied, the destination host credential name is
      // stored under SRC_HOST_CRED in the map.
      if (!m_inputParams.containsKey("SRC_HOST_CRED"))
      {
        String hostCredFromPool = (String) m_inputParams
                .get("DEST_HOST_CRED");
        m_inputParams.put("SRC_HOST_CRED", hostCredFromPool);
      }
    }
    else
    {
      writeDebugMsgToJobLog("Reading the source wallet details from the database target...\n");
      // Without a profile, the caller must name the source target directly.
      srcDbName = (String) m_inputParams.get("SRC_DB_TARGET_NAME");
      srcDbType = (String) m_inputParams.get("SRC_DB_TARGET_TYPE");

      try
      {
        srcTargetInst = targetMgr.getTargetInstance(srcDbName, srcDbType);
      }
      catch (TargetException e)
      {
        String errMsg = "Error getting database target instance: " + e.getLocalizedMessage();
        s_log.severe(errMsg, new Object[] {});
        writeErrMsgToJobLog(errMsg);
        throw new ProcedureException(errMsg);
      }

      String srcHostName = srcTargetInst.getHost();

      try
      {
        srcHostCredRef = DbProvCommonUtil.getCredentialReference(
                (String) m_inputParams.get("SRC_HOST_CRED"), srcHostName,
                "host",
                "HostCredsNormal");
      }
      catch (SQLException e)
      {
        s_log.severe(e.getLocalizedMessage(), new Object[] {});
        writeErrMsgToJobLog(e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
      catch (EMCredentialException e)
      {
        String errMsg = "Error getting source host credential reference: "
                + e.getLocalizedMessage();
        s_log.severe(errMsg, new Object[] {});
        writeErrMsgToJobLog(errMsg);
        throw new ProcedureException(errMsg);
      }

      // The TNS_ADMIN outcome picks how the source wallet is read: from sqlnet.ora through the net
      // config API, or from the running database.
      writeDebugMsgToJobLog("Checking TNS_ADMIN at source...\n");
      boolean tnsAdminSetAtSrc = false;
      try
      {

        writeDebugMsgToJobLog("Trying to read TNS_ADMIN resource property from SRVCTL..\n.");
        // SRVCTL resource properties are tried first and need the OMS Perl path from the servlet
        // context.
        String srcTnsAdminLoc = DbCloneMgmtUtil.fetchTnsAdminFromSrvctl(srcDbName, srcDbType,
                srcHostCredRef, DBVerifyRemoteOp.getOMSPerlPath(
                        super.getExecutionContext().getServletContext(), null));

        if (DbProvCommonUtil.isNullOrEmpty(srcTnsAdminLoc))
        {
          // try to fetch TNS_ADMIN from agent side
          writeDebugMsgToJobLog("Trying to read TNS_ADMIN environment variable from agent...\n");

          // The agent-side environment is only consulted when SRVCTL gave nothing.
          srcTnsAdminLoc = DbCloneMgmtUtil.fetchTnsAdminFromAgent(srcHostName, srcHostCredRef);
        }

        if (DbProvCommonUtil.isNullOrEmpty(srcTnsAdminLoc))
        {
          writeDebugMsgToJobLog("TNS_ADMIN is not set.\n");
        }
        else
        {
          writeDebugMsgToJobLog("Value of TNS_ADMIN fetched: " + srcTnsAdminLoc + "\n");
          tnsAdminSetAtSrc = true;
        }
      }
      catch (Exception e)
      {
        String errMsg = "Error while checking if TNS_ADMIN is set in the source environment: "
                + e.getLocalizedMessage();
        s_log.warning(errMsg, new Object[] {});
        writeErrMsgToJobLog(errMsg);
      }

      if (tnsAdminSetAtSrc)
      {
        try
        {
          srcWalletLoc = ConfigureTdeUtil.getTdeWalletLocationViaNetConfigApi(getConn(),
                  srcTargetInst, srcHostCredRef, EMExecutionContext.getExecutionContext()
                          .getLocale());

          // a wallet location read from sqlnet.ora is treated as password based
          srcWalletType = WalletBean.WalletTypes.PASSWORD.getValue();
        }
        catch (Exception e)
        {
          String errMsg = "Error while getting the source database wallet details: "
                  + e.getLocalizedMessage();
          s_log.severe(errMsg, new Object[] {});
          writeErrMsgToJobLog(errMsg);
          throw new ProcedureException(errMsg);
        }
      }
      else
      {
        // Without TNS_ADMIN, connects to the source as SYSDBA using SRC_DB_CRED and reads the
        // wallet type and location from the database.
        Connection srcDbConn = null;
        try
        {
          EMCredentialReference srcDbCredRef = DbProvCommonUtil.getCredentialReference(
                  (String) m_inputParams.get("SRC_DB_CRED"), srcDbName, srcDbType,
                  "DBCredsSYSDBA");
          srcDbConn = DBConnectionUtil.getConnection(srcDbName, srcDbType,
                  srcDbCredRef.getCredential());

          WalletBean srcWalletBean = ConfigureTdeUtil.getWallet(srcDbConn, srcDbName, srcDbType);
          srcWalletType = srcWalletBean.getWalletType().getValue();
          srcWalletLoc = srcWalletBean.getLocation();
        }
        catch (EMCredentialException e)
        {
          String errMsg = "Error while getting the source database wallet details: "
                  + e.getLocalizedMessage();
          s_log.severe(errMsg, new Object[] {});
          writeErrMsgToJobLog(errMsg);
          throw new ProcedureException(errMsg);
        }
        catch (SQLException e)
        {
          String errMsg = "Error while getting the source database wallet details: "
                  + e.getLocalizedMessage();
          s_log.severe(errMsg, new Object[] {});
          writeErrMsgToJobLog(errMsg);
          throw new ProcedureException(errMsg);
        }
        catch (InvalidArgumentException e)
        {
          String errMsg = "Error while getting the source database wallet details: "
                  + e.getLocalizedMessage();
          s_log.severe(errMsg, new Object[] {});
          writeErrMsgToJobLog(errMsg);
          throw new ProcedureException(errMsg);
        }
        catch (WalletException e)
        {
          String errMsg = "Error while getting the source database wallet details: "
                  + e.getLocalizedMessage();
          s_log.severe(errMsg, new Object[] {});
          writeErrMsgToJobLog(errMsg);
          throw new ProcedureException(errMsg);
        }
        finally
        {
          // The source connection is closed whether or not the wallet lookup succeeded.
          JDBCUtil.close(srcDbConn);
        }

      }
    }

    // Runs for both branches; the version only decides which way the destination location is
    // built.
    try
    {
      String dBVersion = srcTargetInst.getProperty("DBVersion");
      writeDebugMsgToJobLog("DB version: " + dBVersion + "\n");
      dbVersion18cOrGreater = PDBConfigUtil.isDbVersion18cOrGreater(dBVersion);
    }
    catch (TargetException e)
    {
      String errMsg = "Error getting database target instance: " + e.getLocalizedMessage();
      s_log.severe(errMsg, new Object[] {});
      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }
    catch (Exception e)
    {
      String errMsg = "Exception while checking if DB version is equal to or greater than 18c: "
              + e.getLocalizedMessage();
      writeErrMsgToJobLog(errMsg);
      s_log.info(errMsg, new Object[] {});
    }

    // A wallet type is mandatory. The profile branch may lack one; the database branch always sets
    // one unless it threw.
    if (DbProvCommonUtil.isNullOrEmpty(srcWalletType))
    {
      String errMsg = "Source wallet type not available";
      s_log.severe(errMsg, new Object[] {});

      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }

    writeDebugMsgToJobLog("Source Wallet Type: " + srcWalletType + "\n");
    // Stored in the map and published as the SRC_WALLET_TYPE job variable.
    m_inputParams.put("SRC_WALLET_TYPE", srcWalletType);
    try
    {
      setVariableValue("SRC_WALLET_TYPE", srcWalletType);
    }
    catch (LockedVariableException e)
    {
      s_log.severe(e.getLocalizedMessage(), new Object[] {});
      writeErrMsgToJobLog(e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }

    // Covers a profile without TDE_WALLET_LOCATION or a database that reported no location;
    // sqlnet.ora is read through this step's own connection.
    if (DbProvCommonUtil.isNullOrEmpty(srcWalletLoc))
    {
      writeDebugMsgToJobLog("Reading the source wallet location directly from sqlnet.ora as it could not be fetched from the encryption view...\n");
      try
      {
        srcWalletLoc = ConfigureTdeUtil.getTdeWalletLocationViaNetConfigApi(getConn(),
                srcTargetInst, srcHostCredRef, EMExecutionContext.getExecutionContext()
                        .getLocale());
      }
      catch (Exception e)
      {
        String errMsg = "Source wallet location not available: " + e.getLocalizedMessage();
        s_log.severe(errMsg, new Object[] {});
        writeErrMsgToJobLog(errMsg);
        throw new ProcedureException(errMsg);
      }
    }

    // If sqlnet.ora also gave nothing, the step fails here rather than publishing an empty
    // location.
    if (DbProvCommonUtil.isNullOrEmpty(srcWalletLoc))
    {
      String errMsg = "Source wallet location not available.";
      s_log.severe(errMsg, new Object[] {});

      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }

    writeDebugMsgToJobLog("Source Wallet Location: " + srcWalletLoc + "\n");
    m_inputParams.put(SRC_WALLET_LOC, srcWalletLoc);
    try
    {
      setVariableValue(SRC_WALLET_LOC, srcWalletLoc);
    }
    catch (LockedVariableException e)
    {
      s_log.severe(e.getLocalizedMessage(), new Object[] {});
      writeErrMsgToJobLog(e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }

    writeDebugMsgToJobLog("\n");

    // From here on only destination inputs are used; the source values have already been
    // published.
    String destHostName = (String) m_inputParams.get("DEST_HOST_NAME");
    String destTargetType = (String) m_inputParams.get("DEST_DB_TARGET_TYPE");

    EMCredentialReference destHostCredRef = null;
    try
    {
      destHostCredRef = DbProvCommonUtil.getCredentialReference(
              (String) m_inputParams.get("DEST_HOST_CRED"), destHostName,
              "host",
              "HostCredsNormal");
    }
    catch (SQLException e)
    {
      String errMsg = "Error getting destination host credential reference: "
              + e.getLocalizedMessage();
      s_log.severe(errMsg, new Object[] {});
      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }
    catch (EMCredentialException e)
    {
      String errMsg = "Error getting destination host credential reference: "
              + e.getLocalizedMessage();
      s_log.severe(errMsg, new Object[] {});
      writeErrMsgToJobLog(errMsg);
      throw new ProcedureException(errMsg);
    }

    String destWalletRoot = null;
    String destWalletLoc = null;
    String destOracleHome = (String) m_inputParams.get("DEST_ORACLE_HOME");
    String dbSid = (String) m_inputParams.get("DEST_DB_SID");
    try
    {

      // check for Wallet Management Location in case of 18c version or greater
      if ((dbVersion18cOrGreater == true) && m_inputParams.containsKey("DEST_WALLET_ROOT_LOC"))
      {
        destWalletRoot = (String) m_inputParams.get("DEST_WALLET_ROOT_LOC");
        // For example, root "/u01/wallet_root" gives "/u01/wallet_root/tde" when ConfigUtil
        // returns "/" for that path. This branch skips the placeholder check below.
        destWalletLoc = destWalletRoot + ConfigUtil.getFileSeparator(destWalletRoot) + "tde";
      }
      else
      {
        writeDebugMsgToJobLog("Checking TNS_ADMIN at destination...\n");
        boolean tnsAdminSetAtDest = false;
        String destTnsAdmin = null;

        try
        {
          writeDebugMsgToJobLog("Trying to read TNS_ADMIN environment variable from agent...\n");

          // At the destination only the agent environment is checked, not SRVCTL.
          destTnsAdmin = DbCloneMgmtUtil.fetchTnsAdminFromAgent(destHostName, destHostCredRef);

          if (DbProvCommonUtil.isNullOrEmpty(destTnsAdmin))
          {
            writeDebugMsgToJobLog("TNS_ADMIN is not set.\n");
          }
          else
          {
            writeDebugMsgToJobLog("Value of TNS_ADMIN fetched: " + destTnsAdmin + "\n");
            tnsAdminSetAtDest = true;
          }
        }
        catch (Exception e)
        {
          String errMsg = "Error while checking if TNS_ADMIN is set at destination: "
                  + e.getLocalizedMessage();
          s_log.warning(errMsg, new Object[] {});
          writeErrMsgToJobLog(e.getLocalizedMessage());
        }

        // With TNS_ADMIN set, sqlnet.ora is read from that directory; otherwise the lookup is
        // based on the destination Oracle home.
        if (tnsAdminSetAtDest)
        {
          destWalletLoc = ConfigureTdeUtil.getTdeWalletLocationFromSQLNetInNonStandardLoc(super.getExecutionContext(),
                  destTnsAdmin, destHostName, destHostCredRef, destOracleHome,
                  destTargetType);
        }
        else
        {
          destWalletLoc = ConfigureTdeUtil.getTdeWalletLocation(super.getExecutionContext(),
                  destOracleHome, destHostName, destTargetType, destHostCredRef);
        }

        // Tracks whether the location contains a per-database placeholder; the three checks below
        // can each set it.
        boolean walletPerDb = false;
        if (destWalletLoc.contains("$ORACLE_SID"))
        {
          // For example, "/u01/admin/$ORACLE_SID/wallet" with DEST_DB_SID "orcl" becomes
          // "/u01/admin/orcl/wallet". The Windows form %ORACLE_SID% is handled the same way next.
          destWalletLoc = destWalletLoc.replace("$ORACLE_SID", dbSid);
          walletPerDb = true;
        }

        if (destWalletLoc.contains("%ORACLE_SID%"))
        {
          destWalletLoc = destWalletLoc.replace("%ORACLE_SID%", dbSid);
          walletPerDb = true;
        }

        if (destWalletLoc.contains("$ORACLE_UNQNAME"))
        {
          // The unique-name placeholder is also replaced with DEST_DB_SID.
          destWalletLoc = destWalletLoc.replace("$ORACLE_UNQNAME", dbSid);
          walletPerDb = true;
        }

        // A location with no placeholder would point every database to the same wallet, so the
        // step stops.
        if (!walletPerDb)
        {
          String errMsg = "Neither of the placeholders '$ORACLE_SID' / '$ORACLE_UNQNAME' found in wallet location, implying that the wallet could be shared across all databases. Exiting...";
          s_log.severe(errMsg, new Object[] {});
          writeErrMsgToJobLog(errMsg);
          throw new ProcedureException(errMsg);
        }
      }

      // The resolved path goes into the map and, just below, into the DEST_WALLET_LOC job
      // variable.
      m_inputParams.put(DEST_WALLET_LOC, destWalletLoc);

      writeDebugMsgToJobLog("Destination Wallet Location: " + destWalletLoc + "\n\n");
      try
      {
        setVariableValue(DEST_WALLET_LOC, destWalletLoc);
      }
      catch (LockedVariableException e)
      {
        s_log.severe(e.getLocalizedMessage(), new Object[] {});
        writeErrMsgToJobLog(e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
    }
    catch (Exception e)
    {
      s_log.severe(e.getLocalizedMessage(), new Object[] {});
      writeErrMsgToJobLog(e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage(), e);
    }
  }

  /**
   * Stores a job variable only when it is non-empty, then logs it as "KEY = value", masking the
   * value when isMaskValue matches.
   */
  private void setValueToInputParam(Map<String, Object> inputParams, String key)
  {
    String value = getVariableValueAsString(key);
    // Skipped keys are absent from the map, which later containsKey checks rely on.
    if (DbProvCommonUtil.isNullOrEmpty(value))
    {
      // Ignore input parameter with null or empty value.
      return;
    }
    inputParams.put(key, value);

    String outVal = isMaskValue(key) ? " ********" : value;
    writeDebugMsgToJobLog(key + " = " + outVal + "\n");
  }

  /**
   * Linear, case-sensitive scan of MASK_PARAMS; "src_wallet_pwd" would not be masked.
   */
  private boolean isMaskValue(String key)
  {
    for (String iterParam : MASK_PARAMS)
    {
      if (iterParam.equals(key))
      {
        return true;
      }
    }
    return false;
  }

}
