/*
 * Collects the source PDB, destination CDB, credentials and relocation options for a PDB
 * relocation and writes them into the provisioning procedure's variables. loadDataFromProcedure
 * seeds defaults from the source PDB target once. setDestCdbDetails fills in the chosen
 * destination CDB from the repository and may switch the relocation type. saveStateData then reads
 * all of this state and pushes it into the runtime bean. The relocation type, either
 * "USING_DBLINK" or "USING_BACKUP", decides which work-directory, wallet, host-credential and
 * availability variables are written. For a non-OMF destination, the storage location is read from
 * the live CDB at save time.
 */
package oracle.sysman.db.pdb.model.relocate.states;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.pdb.model.datarefresh.clone.util.PdbCloneUtil;
import oracle.sysman.db.pdb.model.relocate.rb.PdbRelocateMsg;
import oracle.sysman.db.pdb.model.relocate.validator.PdbRelocateSrcDestValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.pdbrefresh.beans.CdbTargetBean;
import oracle.sysman.emo.util.pdbrefresh.beans.PdbTargetBean;

/**
 * State to capture input for pdb relocate source and destination.
 * Contains setters and getters for the screen widgets, and 
 * update method to update the procedure variables with the values.
 */
public class PdbRelocateSrcDestState extends ProvisioningState
{
  /**
   * Built by loadDataFromProcedure and dereferenced without a null check in saveSrcDetails, so it
   * must be set before saveStateData runs.
   */
  private PdbTargetBean          m_srcPdbInstance         = null;

  /**
   * Holds either the literal "Preferred Credentials" or a named credential; only a named
   * credential is written to a procedure variable.
   */
  private String                 m_srcCdbCredsName        = null;
  private EMCredsSegmentBean     m_srcCdbCredsBean        = null;

  private String                 m_srcHostCredsName       = null;
  private EMCredsSegmentBean     m_srcHostCredsBean       = null;

  private String                 m_srcWalletPassword      = null;
  private String                 m_srcBkpStageLoc         = null;
  
  /**
   * Defaults to "MAXIMUM" in loadDataFromProcedure and is saved only for the "USING_DBLINK"
   * relocation type.
   */
  private String                 m_availability           = null;
  
  private String                 m_destPdbDisplayName     = null;
  private String                 m_destPdbName            = null;

  /**
   * Starts as an empty bean after loadDataFromProcedure and is replaced by a populated one in
   * setDestCdbDetails; saveStateData dereferences it.
   */
  private CdbTargetBean          m_destCdbInstance        = null;

  private String                 m_destCdbCredsName       = null;
  private EMCredsSegmentBean     m_destCdbCredsBean       = null;
  private String                 m_destHostCredsName      = null;
  
  private boolean m_upgrade = false;

  private boolean                m_destStdbysConfigured   = false;
  /**
   * Non-cascaded physical standbys of the destination CDB; replaced by setDestCdbDetails, which
   * can also leave it null.
   */
  private List<TargetInstance>   m_destStdbyFilteredList  = new ArrayList<TargetInstance>();
  private String                 m_destRefStdbyCdbTgtName = null;
  private String                 m_destRefStdbyCdbTgtType = null;  

  
  private EMCredsSegmentBean     m_destHostCredsBean      = null;

  private String                 m_destWalletPassword     = null;

  private boolean                m_useExistingDbLink      = false;
  private String                 m_dbLink                 = null;

  private String                 m_destBkpStageLoc        = null;

  private boolean                m_stageLocShared         = false;
  
  /**
   * Set once from the source PDB version; it gates the hot-clone checks on both source and
   * destination.
   */
  private boolean m_dbVersionGreaterThanOrEquals122 = false;
  private boolean m_srcHotClonePrereq               = false;
  private boolean m_destHotClonePrereq              = false;
  /**
   * Holds "USING_DBLINK" or "USING_BACKUP"; a null or any other value takes the backup branch in
   * saveStateData.
   */
  private String  m_relocationType                  = null;


  /**
   * Messages in the locale given to the constructor, shared with the validator.
   */
  private ResourceBundle          m_rb               = null;
  private ProvisioningValidator   m_validator        = null;

  private static final Logger s_logger = Logger.getLogger(PdbRelocateSrcDestState.class);

  public PdbRelocateSrcDestState(String stateId, Locale inLocale)
  {
    super(stateId, inLocale);

    m_rb        = ResourceBundle.getBundle(PdbRelocateMsg.class.getName(), inLocale);
    // The validator receives this state so it can read the captured values when checking the
    // input.
    m_validator = new PdbRelocateSrcDestValidator(this, m_rb);
  }
  
  /* returns customized validator for this state */
  public ProvisioningValidator getValidator()
  {
    return m_validator;
  }

  /**
   * Requires both m_srcPdbInstance and m_destCdbInstance to be non-null. May throw
   * IllegalStateException from saveDestStorage when the destination storage location cannot be
   * read.
   */
  public void saveStateData(ProvisioningRuntimeBean runtimeBean) 
      throws LockedVariableException, ProcedureVariableNotFoundException
  {

    // source
    saveSrcDetails(runtimeBean);
    // The whole bean is attached next to the separate name and type string variables written by
    // saveSrcDetails.
    runtimeBean.addCustomAttribute("SRC_PDB_TARGET_BEAN", m_srcPdbInstance);

    // destination
    saveDestDefn(runtimeBean);
    
    saveDataGuardConfig(runtimeBean);

    saveDestCreds(runtimeBean);
    runtimeBean.addCustomAttribute("DEST_CDB_TARGET_BEAN", m_destCdbInstance);

    // DB link
    if (m_useExistingDbLink)
    {
      // With a new link, DB_LINK_NAME is not written at all.
      runtimeBean.setStringValue("DB_LINK_NAME", m_dbLink, false);
    }

    runtimeBean.addCustomAttribute("RELOCATE_TYPE", m_relocationType);
    // Example: "USING_DBLINK" writes AVAILABILITY only, while "USING_BACKUP" writes DEST_WORK_DIR
    // and, when the location is shared, IS_BKP_LOC_SHARED.
    if ("USING_DBLINK".equals(m_relocationType))
    {
      runtimeBean.setStringValue("AVAILABILITY", m_availability, false);
    }
    else
    {
      runtimeBean.setStringValue("DEST_WORK_DIR", m_destBkpStageLoc, false);
    
      if (m_stageLocShared)
      {
        // Only "Y" is ever written; an unshared location leaves the variable untouched instead of
        // writing "N".
        runtimeBean.setStringValue("IS_BKP_LOC_SHARED", "Y", false);
      }
    }

    // Written on every save, so the variable always holds "Y" or "N".
    String upgradeFlag = (m_upgrade) ? "Y" : "N";
    runtimeBean.setStringValue("UPGRADE_PDB", upgradeFlag, false);
    
    /* Dest storage */
    saveDestStorage(runtimeBean); 

    // save the procedure instance name
    String dpInstName = DbProvCommonUtil.getDefaultInstanceNameWithSeconds("Relocate_PDB");
    // The instance name is "Relocate_PDB" plus a default suffix with seconds, produced anew on
    // each save.
    runtimeBean.setProcedureInstanceName(dpInstName);
  }
  

  private void saveSrcDetails(ProvisioningRuntimeBean runtimeBean)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {
    // The source CDB name and type come from the parent CDB of the PDB bean, not from separate
    // fields.
    runtimeBean.setStringValue("SRC_PDB_TARGET_NAME", m_srcPdbInstance.getTargetName(), false);
    runtimeBean.setStringValue("SRC_CDB_TARGET_NAME", m_srcPdbInstance.getParentCdb()
        .getName(), false);
    runtimeBean.setStringValue("SRC_CDB_TARGET_TYPE", m_srcPdbInstance.getParentCdb()
        .getType(), false);

    // Preferred credentials are left out, so only an explicitly chosen credential is passed, as
    // "name:owner".
    if (!"Preferred Credentials".equals(m_srcCdbCredsName))
    {
      runtimeBean.setStringValue("SRC_CDB_CRED", getFormattedCredNameForDp(m_srcPdbInstance
          .getParentCdb().getCdbCredRef(), m_srcCdbCredsName), false);
    }
    // Source host credentials are needed only for a backup-based relocation or when an upgrade is
    // requested.
    if (("USING_BACKUP".equals(m_relocationType) || m_upgrade)
        && !"Preferred Credentials".equals(m_srcHostCredsName))
    {
      runtimeBean.setStringValue("SRC_HOST_CRED", getFormattedCredNameForDp(m_srcPdbInstance
          .getParentCdb().getHostCredRef(), m_srcHostCredsName), false);
    }
    // Both the wallet password (for a TDE-enabled source) and the source work directory apply only
    // to backup relocation.
    if ("USING_BACKUP".equals(m_relocationType))
    {
      if (m_srcPdbInstance.isTdeEnabled())
      {
        runtimeBean.setStringValue("SRC_WALLET_PWD", m_srcWalletPassword, false);
      }

      runtimeBean.setStringValue("SRC_WORK_DIR", m_srcBkpStageLoc, false);
    }

    if (m_srcPdbInstance.isTdeEnabled() && "USING_BACKUP".equals(m_relocationType))
    {
      runtimeBean.setStringValue("SRC_WALLET_PWD", m_srcWalletPassword, false);
    }
  }
  
  private void saveDestDefn(ProvisioningRuntimeBean runtimeBean)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {
    runtimeBean.setStringValue("DEST_PDB_NAME", m_destPdbName, false);
    runtimeBean.setStringValue("DEST_PDB_DISPLAY_NAME", m_destPdbDisplayName, false);

    runtimeBean.setStringValue("DEST_CDB_TARGET_NAME", m_destCdbInstance.getName(), false);
    runtimeBean.setStringValue("DEST_CDB_TARGET_TYPE", m_destCdbInstance.getType(), false);
  }
  
  private void saveDestCreds(ProvisioningRuntimeBean runtimeBean)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {
    // Same rule as for the source: the "Preferred Credentials" literal means no variable is
    // written.
    if (!"Preferred Credentials".equals(m_destCdbCredsName))
    {
      runtimeBean.setStringValue("DEST_CDB_CRED", getFormattedCredNameForDp(
          m_destCdbInstance.getCdbCredRef(), m_destCdbCredsName), false);
    }
    
    if (!"Preferred Credentials".equals(m_destHostCredsName))
    {
      runtimeBean.setStringValue("DEST_HOST_CRED", getFormattedCredNameForDp(
          m_destCdbInstance.getHostCredRef(), m_destHostCredsName), false);
    }
    
    // The destination wallet password is saved whenever the destination CDB uses TDE, regardless
    // of relocation type.
    if (m_destCdbInstance.isTdeEnabled())
    {
      runtimeBean.setStringValue("DEST_WALLET_PWD", m_destWalletPassword, false);
    }
  }
  
  /**
   * Writes STORAGE_LOCATION. An OMF destination already has its location from setDestCdbDetails;
   * otherwise it is fetched here and the storage type is also set on the bean.
   */
  private void saveDestStorage(ProvisioningRuntimeBean runtimeBean)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {
    /* If the destination CDB doesn't use Oracle Managed Files (OMF), 
     * then get the default location where destination PDBs are created */

    if (!m_destCdbInstance.isUseOmf())
    {
      EMConnection conn = null;

      try
      {
        // Connects with the destination CDB credential reference, so that reference must already
        // be set, for example from preferred credentials in setDestCdbDetails.
        conn = (EMConnection) DBConnectionUtil
            .getConnection(m_destCdbInstance.getName(), m_destCdbInstance.getType(), m_destCdbInstance
                .getCdbCredRef().getCredential(), EMSecurityContext.getConnection());
        String destLocation = PdbCloneUtil.getDefaultCdbDatafileArea(conn);

        s_logger.info("The default (non-OMF) storage location of the"
            + "destination CDB is: " + destLocation);

        // A location starting with "+" is an ASM disk group. For example, "+DATA" gives ASM and
        // "/u01/oradata" gives FS.
        if (destLocation.startsWith("+"))
        {
          m_destCdbInstance.setStorageType("ASM");
        }
        else
        {
          m_destCdbInstance.setStorageType("FS");
        }
        m_destCdbInstance.setStorageLoc(destLocation);
      }
      catch (Exception e)
      {
        s_logger.severe(
            "Exception while getting destination CDB storage location: " + e.getMessage(), e);
        // Any failure, including a missing credential reference, becomes an unchecked exception
        // that stops saveStateData before STORAGE_LOCATION is written.
        throw new IllegalStateException(
            "Unable to get destination CDB storage location: " + e.getMessage(), e);
      }
      finally
      {
        // Closed on both the success and failure paths.
        JDBCUtil.close(conn);
      }
    }

    runtimeBean.setStringValue("STORAGE_LOCATION", m_destCdbInstance.getStorageLoc(), false);
  }

  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
    // The null guard makes this run only on the first load, so later loads keep the user's edits.
    if (m_srcPdbInstance == null)
    {
      // get source pdb target instance
      TargetInstance srcPdbTarget = (TargetInstance) runtimeBean
          .getCustomAttribute("REF_TARGET_INSTANCE");

      String version = srcPdbTarget.getProperty("Version");
      // Unless the comparison reports "12.2.0.0.0" as the greater version, the source counts as
      // 12.2 or later. For example, "19.0.0.0.0" gives USING_DBLINK and "12.1.0.2.0" gives
      // USING_BACKUP.
      if (VersionUtil.compareVersions("12.2.0.0.0", version) != 1)
      {
        m_dbVersionGreaterThanOrEquals122 = true;
        m_relocationType = "USING_DBLINK"; // If the source PDB database is 12.2 or later,
                                           // default relocation type is USING_DBLINK
      }
      else
      {
        m_relocationType = "USING_BACKUP";
      }
      
      try
      {
        m_srcPdbInstance = PDBConfigUtil.getPdbTargetBean(EMSecurityContext.getConnection(),
            srcPdbTarget);

        /* Src CDB */
        CdbTargetBean srcCdbInst = m_srcPdbInstance.getParentCdb();

        // Without SYSDBA preferred credentials, the name and reference stay null and the hot-clone
        // check is skipped, so m_srcHotClonePrereq stays false.
        if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA", srcCdbInst.getName(), srcCdbInst.getType()))
        {
          m_srcCdbCredsName = "Preferred Credentials";

          EMCredentialReference srcCdbCredRef = DbProvCommonUtil.getCredentialReference("",
              srcCdbInst.getName(), srcCdbInst.getType(), "DBCredsSYSDBA");
          m_srcPdbInstance.getParentCdb().setCdbCredRef(srcCdbCredRef);
          
          // m_srcHotClonePrereq is later combined with the destination result in setDestCdbDetails
          // to pick the relocation type.
          if (m_dbVersionGreaterThanOrEquals122)
          {
            m_srcHotClonePrereq = PDBConfigUtil
                .isPdbHotCloneable(srcCdbInst.getName(), srcCdbInst.getType(), srcCdbCredRef.getCredential(),
                    EMSecurityContext.getConnection());
          }
        }

        /* Src Host */
        String hostTargetName = srcCdbInst.getHost();
        String hostTargetType = "host";
        // For a RAC database, host credentials are looked up against a cluster target with an
        // empty name instead of the CDB's host.
        if ("rac_database".equals(srcCdbInst.getType()))
        {
          hostTargetName = "";
          hostTargetType = "cluster";
        }

        if (CredsUtil.isPrefCredsSet("HostCredsNormal", hostTargetName, hostTargetType))
        {
          m_srcHostCredsName = "Preferred Credentials";

          EMCredentialReference srcHostCredRef = DbProvCommonUtil.getCredentialReference("",
              hostTargetName, hostTargetType, "HostCredsNormal");
          m_srcPdbInstance.getParentCdb().setHostCredRef(srcHostCredRef);
        }

        /* Destination CDB */
        m_destCdbInstance = new CdbTargetBean();

        // default downtime
        m_availability = "MAXIMUM";

        // The default source staging directory is the EM stage directory on the source CDB's host.
        m_srcBkpStageLoc = DLMCommonUtil.fetchEmStageDirectory(EMSecurityContext.getConnection(),
            m_srcPdbInstance.getParentCdb().getHost());

      }
      catch (Exception e)
      {
        // Failures are only logged. Fields set before the failing call keep their values, and the
        // rest stay null, including m_destCdbInstance when the PDB bean lookup itself fails.
        s_logger.severe(
            "Error during initialization of PDB RelocateSource and Destination state: "
                + e.getMessage(), e);
      }

    }
  }

  /**
   * Takes the destination CDB target GUID as a hex string, which the query converts with hextoraw.
   */
  public void setDestCdbDetails(String cdbTargetGuid)
  {
    CdbTargetBean destCdb = null;
    Connection reposConn = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      reposConn = EMSecurityContext.getConnection();
      pStmt = reposConn.prepareStatement("SELECT target_name, target_type, host_name"
          + " FROM mgmt_targets WHERE target_guid=hextoraw(?)");
      pStmt.clearParameters();
      pStmt.setString(1, cdbTargetGuid);
      rs = pStmt.executeQuery();

      // If the query returns several rows, the last one wins. With no rows, destCdb stays null and
      // nothing on this state changes.
      while (rs.next())
      {
        destCdb = new CdbTargetBean(rs.getString(1), rs.getString(2));
        destCdb.setHost(rs.getString(3));
      }

      if (destCdb != null)
      {
        /* Destination CDB storage location */

        String omfLocation = PDBConfigUtil.fetchDefaultCdbOMFLocation(reposConn, destCdb.getName(),
            destCdb.getType());

        // A non-empty OMF location marks the CDB as OMF and fixes its storage location now;
        // otherwise saveDestStorage queries the CDB for its datafile area at save time.
        if (!DbProvCommonUtil.isNullOrEmpty(omfLocation))
        {
          destCdb.setUseOmf(true);
          destCdb.setStorageLoc(omfLocation);
          if (omfLocation.startsWith("+"))
          {
            destCdb.setStorageType("ASM");
          }
          else
          {
            destCdb.setStorageType("FS");
          }

          s_logger.info("The destination CDB uses OMF. The storage location is: " + omfLocation);

        }

        // Exadata detection uses the destination CDB's host name.
        boolean isExadata = DbProvCommonUtil.isExadataMachine(destCdb.getHost());
        destCdb.setExadataHost(isExadata);

        if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA", destCdb.getName(), destCdb.getType()))
        {
          m_destCdbCredsName = "Preferred Credentials";

          try
          {
            EMCredentialReference destCdbCredRef = DbProvCommonUtil.getCredentialReference("",
                destCdb.getName(), destCdb.getType(), "DBCredsSYSDBA");
            destCdb.setCdbCredRef(destCdbCredRef);

            if (m_dbVersionGreaterThanOrEquals122)
            {
              m_destHotClonePrereq = PDBConfigUtil.isPdbHotCloneable(destCdb.getName(), destCdb.getType(),
                  destCdbCredRef.getCredential(), EMSecurityContext.getConnection());
            }

            // The type is recomputed only when the destination credential reference was obtained.
            // For example, source true and destination true give USING_DBLINK, and either one
            // false gives USING_BACKUP. For a pre-12.2 source, both flags stay false.
            m_relocationType = (m_srcHotClonePrereq && m_destHotClonePrereq) ? "USING_DBLINK"
                : "USING_BACKUP";
          }
          catch (EMCredentialException e)
          {
            s_logger.warning("Exception while getting destination CDB "
                + "credential reference: " + e.getMessage(), e);
          }
        }

        String hostTargetName = destCdb.getHost();
        String hostTargetType = "host";
        // Same RAC rule as for the source: credentials come from the cluster target with an empty
        // name.
        if ("rac_database".equals(destCdb.getType()))
        {
          hostTargetName = "";
          hostTargetType = "cluster";
        }

        if (CredsUtil.isPrefCredsSet("HostCredsNormal", hostTargetName, hostTargetType))
        {
          m_destHostCredsName = "Preferred Credentials";

          try
          {
            EMCredentialReference destHostCredRef = DbProvCommonUtil.getCredentialReference("",
                hostTargetName, hostTargetType, "HostCredsNormal");
            destCdb.setHostCredRef(destHostCredRef);
          }
          catch (EMCredentialException e)
          {
            s_logger.warning("Exception while getting destination host credential "
                + "reference: " + e.getMessage(), e);
          }
        }

        TargetInstance destCdbTarget = TargetManager.getInstance().getTargetInstance(
            destCdb.getName(), destCdb.getType());
        // The destination version comes from the target's "Version" property in the target
        // manager.
        destCdb.setDbVersion(destCdbTarget.getProperty("Version"));
        
        m_destStdbyFilteredList = DbProvCommonUtil
            .getNonCascadedPhysicalStandbys(reposConn, destCdb.getName(), destCdb.getType());    
        // Standbys count as configured when the filtered list has at least one entry.
        m_destStdbysConfigured = (m_destStdbyFilteredList != null && m_destStdbyFilteredList.size() > 0);

        // The default destination staging directory is the EM stage directory on the destination
        // host.
        m_destBkpStageLoc = DLMCommonUtil.fetchEmStageDirectory(EMSecurityContext.getConnection(),
            destCdb.getHost());
        
        // Assigned only after every step succeeds. If an exception occurs earlier, the previous
        // bean stays, although fields such as the credential names or the relocation type may
        // already have been updated.
        m_destCdbInstance = destCdb;
      }
    }
    catch (Exception e)
    {
      s_logger.severe("Exception while creating container database target: " + e.getMessage(), e);
    }
    finally
    {
      // The statement and result set are closed here; the repository connection comes from the
      // security context.
      JDBCUtil.close(pStmt, rs);
    }
  }

  /*
   * Returns credential name that is used in DP variables.
   * Owner name is added at the suffix of credential name (":" is delimeter)
   */
  private String getFormattedCredNameForDp(EMCredentialReference credRef, String credName)
  {
    String credOwner = "";
    try
    {
      credOwner = DbCloneUtil.getCredOwner(credRef);
    }
    catch (Exception e)
    {
      s_logger.severe("Error while retieving owner for credential: " + credName, e);
    }
    return credName + ":" + credOwner;
  }
  /**
   * With no reference standby chosen, both reference variables are written as null so that no
   * earlier value remains. EXCLUDE_STANDBYS is set to "Y" in every case.
   */
  private void saveDataGuardConfig(ProvisioningRuntimeBean runtimeBean)
      throws LockedVariableException, ProcedureVariableNotFoundException
  {
    if (DbProvCommonUtil.isNullOrEmpty(getDestRefStdbyCdbTgtName()))
    {
      runtimeBean.setStringValue("DEST_REF_STDBY_CDB_TARGET_NAME", null, false);
      runtimeBean.setStringValue("DEST_REF_STDBY_CDB_TARGET_TYPE", null, false);
    }
    else
    {
      runtimeBean.setStringValue("DEST_REF_STDBY_CDB_TARGET_NAME", getDestRefStdbyCdbTgtName(), false);
      runtimeBean.setStringValue("DEST_REF_STDBY_CDB_TARGET_TYPE", getDestRefStdbyCdbTgtType(), false);
    }    
    
    runtimeBean.setStringValue("EXCLUDE_STANDBYS", "Y", false);
  }
  /**
   * Left empty; setup happens in loadDataFromProcedure.
   */
  public void loadData()
  {
  }
  
  public void setSrcPdbInstance(PdbTargetBean m_srcPdbInstance)
  {
    this.m_srcPdbInstance = m_srcPdbInstance;
  }

  public PdbTargetBean getSrcPdbInstance()
  {
    return m_srcPdbInstance;
  }

  public void setSrcCdbCredsName(String m_srcCdbCredsName)
  {
    this.m_srcCdbCredsName = m_srcCdbCredsName;
  }

  public String getSrcCdbCredsName()
  {
    return m_srcCdbCredsName;
  }

  public void setSrcCdbCredsBean(EMCredsSegmentBean m_srcCdbCredsBean)
  {
    this.m_srcCdbCredsBean = m_srcCdbCredsBean;
  }

  public EMCredsSegmentBean getSrcCdbCredsBean()
  {
    return m_srcCdbCredsBean;
  }

  public void setSrcHostCredsName(String m_srcHostCredsName)
  {
    this.m_srcHostCredsName = m_srcHostCredsName;
  }

  public String getSrcHostCredsName()
  {
    return m_srcHostCredsName;
  }

  public void setSrcHostCredsBean(EMCredsSegmentBean m_srcHostCredsBean)
  {
    this.m_srcHostCredsBean = m_srcHostCredsBean;
  }

  public EMCredsSegmentBean getSrcHostCredsBean()
  {
    return m_srcHostCredsBean;
  }

  public void setSrcWalletPassword(String m_srcWalletPassword)
  {
    this.m_srcWalletPassword = m_srcWalletPassword;
  }

  public String getSrcWalletPassword()
  {
    return m_srcWalletPassword;
  }

  public void setAvailability(String m_availability)
  {
    this.m_availability = m_availability;
  }

  public String getAvailability()
  {
    return m_availability;
  }

  public void setDestPdbDisplayName(String m_destPdbDisplayName)
  {
    this.m_destPdbDisplayName = m_destPdbDisplayName;
  }

  public String getDestPdbDisplayName()
  {
    return m_destPdbDisplayName;
  }

  public void setDestPdbName(String m_destPdbName)
  {
    this.m_destPdbName = m_destPdbName;
  }

  public String getDestPdbName()
  {
    return m_destPdbName;
  }

  public void setDestCdbCredsBean(EMCredsSegmentBean m_destCdbCredsBean)
  {
    this.m_destCdbCredsBean = m_destCdbCredsBean;
  }

  public EMCredsSegmentBean getDestCdbCredsBean()
  {
    return m_destCdbCredsBean;
  }
  
  public void setDestHostCredsBean(EMCredsSegmentBean m_destHostCredsBean)
  {
    this.m_destHostCredsBean = m_destHostCredsBean;
  }

  public EMCredsSegmentBean getDestHostCredsBean()
  {
    return m_destHostCredsBean;
  }

  public void setDestCdbInstance(CdbTargetBean m_destCdbInstance)
  {
    this.m_destCdbInstance = m_destCdbInstance;
  }

  public CdbTargetBean getDestCdbInstance()
  {
    return m_destCdbInstance;
  }

  public void setDestCdbCredsName(String m_destCdbCredsName)
  {
    this.m_destCdbCredsName = m_destCdbCredsName;
  }

  public String getDestCdbCredsName()
  {
    return m_destCdbCredsName;
  }

  public void setDestHostCredsName(String m_destHostCredsName)
  {
    this.m_destHostCredsName = m_destHostCredsName;
  }

  public String getDestHostCredsName()
  {
    return m_destHostCredsName;
  }

  public void setDestWalletPassword(String m_destWalletPassword)
  {
    this.m_destWalletPassword = m_destWalletPassword;
  }

  public String getDestWalletPassword()
  {
    return m_destWalletPassword;
  }

  /**
   * When true, saveStateData writes m_dbLink as DB_LINK_NAME; when false, the link name is
   * ignored.
   */
  public void setUseExistingDbLink(boolean m_useExistingDbLink)
  {
    this.m_useExistingDbLink = m_useExistingDbLink;
  }

  public boolean isUseExistingDbLink()
  {
    return m_useExistingDbLink;
  }

  public void setDbLink(String m_dbLink)
  {
    this.m_dbLink = m_dbLink;
  }

  public String getDbLink()
  {
    return m_dbLink;
  }

  public boolean isDbVersionGreaterThanOrEquals122()
  {
    return m_dbVersionGreaterThanOrEquals122;
  }

  public boolean isSrcHotClonePrereq()
  {
    return m_srcHotClonePrereq;
  }

  public void setSrcHotClonePrereq(boolean m_srcHotClonePrereq)
  {
    this.m_srcHotClonePrereq = m_srcHotClonePrereq;
  }

  public boolean isDestHotClonePrereq()
  {
    return m_destHotClonePrereq;
  }

  public void setDestHotClonePrereq(boolean m_destHotClonePrereq)
  {
    this.m_destHotClonePrereq = m_destHotClonePrereq;
  }

  public String getRelocationType()
  {
    return m_relocationType;
  }

  /**
   * Overrides the type chosen from the version and hot-clone checks, and this choice drives which
   * variables saveStateData writes.
   */
  public void setRelocationType(String m_relocationType)
  {
    this.m_relocationType = m_relocationType;
  }

  public void setSrcBkpStageLoc(String m_srcBkpStageLoc)
  {
    this.m_srcBkpStageLoc = m_srcBkpStageLoc;
  }

  public String getSrcBkpStageLoc()
  {
    return m_srcBkpStageLoc;
  }

  public void setDestBkpStageLoc(String m_destBkpStageLoc)
  {
    this.m_destBkpStageLoc = m_destBkpStageLoc;
  }

  public String getDestBkpStageLoc()
  {
    return m_destBkpStageLoc;
  }

  /**
   * Only consulted for a relocation type other than "USING_DBLINK".
   */
  public void setStageLocShared(boolean m_stageLocShared)
  {
    this.m_stageLocShared = m_stageLocShared;
  }

  public boolean isStageLocShared()
  {
    return m_stageLocShared;
  }

  /**
   * Besides UPGRADE_PDB, an upgrade makes source host credentials be saved even for a link-based
   * relocation.
   */
  public void setUpgrade(boolean m_upgrade)
  {
    this.m_upgrade = m_upgrade;
  }

  public boolean isUpgrade()
  {
    return m_upgrade;
  }

  /**
   * An empty or null name makes saveDataGuardConfig clear both reference standby variables.
   */
  public void setDestRefStdbyCdbTgtName(String m_destRefStdbyCdbTgtName)
  {
    this.m_destRefStdbyCdbTgtName = m_destRefStdbyCdbTgtName;
  }

  public String getDestRefStdbyCdbTgtName()
  {
    return m_destRefStdbyCdbTgtName;
  }

  public void setDestRefStdbyCdbTgtType(String m_destRefStdbyCdbTgtType)
  {
    this.m_destRefStdbyCdbTgtType = m_destRefStdbyCdbTgtType;
  }

  public String getDestRefStdbyCdbTgtType()
  {
    return m_destRefStdbyCdbTgtType;
  }

  public void setDestStdbyFilteredList(List<TargetInstance> m_destStdbyFilteredList)
  {
    this.m_destStdbyFilteredList = m_destStdbyFilteredList;
  }

  public List<TargetInstance> getDestStdbyFilteredList()
  {
    return m_destStdbyFilteredList;
  }

  public void setDestStdbysConfigured(boolean m_destStdbysConfigured)
  {
    this.m_destStdbysConfigured = m_destStdbysConfigured;
  }

  public boolean isDestStdbysConfigured()
  {
    return m_destStdbysConfigured;
  }  
}
