/*
 * Holds the destination storage, size limit, admin user, logging and standby choices for
 * relocating a pluggable database, and moves them between the provisioning runtime bean and the
 * page. loadDataFromProcedure reads the destination CDB bean, derives the storage type and
 * location from it, fetches ASM disk groups when the storage is not file system, resets defaults
 * and asks whether the destination uses Data Guard. The page edits the fields through the setters,
 * and the validator is built with this state and the locale's message bundle. saveStateData writes
 * the choices back as procedure variables, so it relies on loadDataFromProcedure having set the
 * storage type and defaults first.
 */
package oracle.sysman.db.pdb.model.relocate.states;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.pdb.model.relocate.rb.PdbRelocateMsg;
import oracle.sysman.db.pdb.model.relocate.validator.PdbRelocateConfigValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.util.pdbrefresh.beans.CdbTargetBean;

public class PdbRelocateConfigState extends ProvisioningState
{

  /**
   * "FS" selects file system; any other value, null included, is treated as ASM in both
   * loadDataFromProcedure and saveStateData.
   */
  private String m_storageType = null;

  /**
   * File system location, written to STORAGE_LOCATION only when the storage type is "FS".
   */
  private String m_storageLoc = null;

  /**
   * ASM disk group name kept without its leading '+'; saveStateData adds the '+' back.
   */
  private String m_storageDg = null;

  /**
   * Set only by loadDataFromProcedure; it supplies the storage type, location, host and the name
   * and type used for the Data Guard lookup.
   */
  private CdbTargetBean m_destCdbInstance = null;

  /**
   * "LIMITED" makes saveStateData write STORAGE_MAX_SIZE; loadDataFromProcedure resets it to
   * "UNLIMITED".
   */
  private String m_pdbMaxSizeOpt = null;

  private String m_maxSizeValue = null;

  /**
   * Not read by saveStateData; it is held only for callers of its accessors.
   */
  private boolean m_maxSizePdbComputed = false;

  private double m_srcPdbTotalSize = 0.0d;

  /**
   * Same rule as the max size option, but it governs STORAGE_MAX_SHARED_TEMP_SIZE.
   */
  private String m_pdbMaxTblSpcOpt = null;

  private String m_maxTblSpcValue = null;

  /**
   * Result of the Data Guard lookup; it keeps its previous value, false at first, if the lookup
   * throws.
   */
  private boolean m_destCdbAssocStdby = false;

  /**
   * Matters only when the destination has a standby; false there makes saveStateData write
   * EXCLUDE_STANDBYS=Y.
   */
  private boolean m_inclPdbStdby = false;

  private String m_loggingType = null;

  /**
   * Gates whether PDB_ADMIN_NAME and PDB_ADMIN_PWD are written on save.
   */
  private boolean m_editPdbAdmin = false;

  private String m_pdbAdminUserName = null;

  private String m_pdbAdminPwd = null;

  /**
   * Never written to the runtime bean; it is held only for callers of its accessors.
   */
  private String m_pdbAdminConfPwd = null;

  /**
   * Starts empty and is replaced only on the ASM path, so it stays empty for file system storage
   * or when the lookup fails.
   */
  private List<DiskGroupAttributes> m_diskGroups = new ArrayList<DiskGroupAttributes>();

  private ResourceBundle m_rb = null;

  private PdbRelocateConfigValidator m_validator = null;

  private static final Logger s_logger = Logger
      .getLogger(PdbRelocateConfigState.class);

  public PdbRelocateConfigState(String stateId, Locale locale)
  {
    super(stateId, locale);

    // The bundle is loaded before the validator is built, so the validator receives the locale's
    // messages; ResourceBundle.getBundle throws MissingResourceException if no bundle matches.
    m_rb = ResourceBundle.getBundle(
        PdbRelocateMsg.class.getName(), locale);

    m_validator = new PdbRelocateConfigValidator(this, m_rb);
  }

  /**
   * Nothing to do here; all values come from the runtime bean in loadDataFromProcedure.
   */
  @Override
  public void loadData()
  {

  }

  @Override
  public ProvisioningValidator getValidator()
  {
    return m_validator;
  }

  /**
   * Each setStringValue call passes false as its third argument.
   */
  @Override
  public void saveStateData(ProvisioningRuntimeBean runtimeBean)
      throws LockedVariableException,
      ProcedureVariableNotFoundException
  {
    // Example: for ASM with disk group "DATA", STORAGE_LOCATION becomes "+DATA".
    if ("FS".equals(m_storageType))
    {
      // File system
      runtimeBean.setStringValue("STORAGE_LOCATION", m_storageLoc, false);
    }
    else
    {
      // asm
      runtimeBean.setStringValue("STORAGE_LOCATION", "+" + m_storageDg, false);
    }

    // With editing off, neither admin variable is set by this state.
    if (m_editPdbAdmin)
    {
      // Custom user name
      runtimeBean.setStringValue("PDB_ADMIN_NAME", m_pdbAdminUserName, false);

      runtimeBean.setStringValue("PDB_ADMIN_PWD", m_pdbAdminPwd, false);
    }

    // The value is written as entered; with "UNLIMITED" nothing is written.
    if ("LIMITED".equals(m_pdbMaxSizeOpt))
    {
      runtimeBean.setStringValue("STORAGE_MAX_SIZE", m_maxSizeValue, false);
    }

    if ("LIMITED".equals(m_pdbMaxTblSpcOpt))
    {
      runtimeBean.setStringValue("STORAGE_MAX_SHARED_TEMP_SIZE", m_maxTblSpcValue, false);
    }
    
    // Written on every save, even when the logging type is null.
    runtimeBean.setStringValue("LOGGING_TYPE", m_loggingType, false);

    // Standby present and include off gives "Y"; no standby, or include on, writes nothing.
    if (m_destCdbAssocStdby && !m_inclPdbStdby)
    {
      runtimeBean.setStringValue("EXCLUDE_STANDBYS", "Y", false);
    }
  }

  /**
   * Every call resets the admin name, both size options and the logging type, discarding earlier
   * edits to them; m_editPdbAdmin is left as it is.
   */
  @Override
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {

    m_destCdbInstance = (CdbTargetBean) runtimeBean
        .getCustomAttribute("DEST_CDB_TARGET_BEAN");

    m_storageType = m_destCdbInstance.getStorageType();

    if ("FS".equals(m_storageType))
    {
      m_storageLoc = m_destCdbInstance.getStorageLoc();
    }
    else
    {
      // Drop the leading '+' of the ASM disk group location
      String storageDg = m_destCdbInstance.getStorageLoc();
      // Expects a location that starts with '+': "+DATA" becomes "DATA".
      m_storageDg = storageDg.substring(1, storageDg.length());

      // The ASM target is found from the destination host, then its disk groups are listed; any
      // failure is logged and loading goes on with the previous list.
      try
      {
        // Get the list of disk groups to populate the disk group dropdown
        String asmInstance = DbCloneUtil.getAsmTargetName(
            EMSecurityContext.getConnection(), m_destCdbInstance.getHost());

        m_diskGroups = DbCloneUtil.getListOfAsmDiskGroups(EMSecurityContext.getConnection(), asmInstance);
      }
      catch (Exception e)
      {
        s_logger
            .severe("Exception while trying to get ASM Disk Group information: " + e.getMessage(), e);
      }
    }

    m_pdbAdminUserName = "PDBADMIN";
    m_pdbMaxSizeOpt = "UNLIMITED";
    m_pdbMaxTblSpcOpt = "UNLIMITED";
    m_loggingType = "LOGGING";

    // A failure is logged and does not stop the load.
    try
    {
      m_destCdbAssocStdby = DbCloneMgmtUtil.isDbConfiguredWithDataGuard(
          EMSecurityContext.getConnection(), m_destCdbInstance.getName(),
          m_destCdbInstance.getType());
    }
    catch (Exception e)
    {
      s_logger.severe("Exception while fetching Data Guard details: " + e.getMessage(),
          e);
    }
  }

  /**
   * @return the m_storageType
   */
  public String getStorageType()
  {
    return m_storageType;
  }

  /**
   * @param m_storageLoc
   *          the m_storageLoc to set
   */
  public void setStorageLoc(String m_storageLoc)
  {
    this.m_storageLoc = m_storageLoc;
  }

  /**
   * @return the m_storageLoc
   */
  public String getStorageLoc()
  {
    return m_storageLoc;
  }

  /**
   * @param m_storageDg
   *          the m_storageDg to set
   */
  public void setStorageDg(String m_storageDg)
  {
    this.m_storageDg = m_storageDg;
  }

  /**
   * @return the m_storageDg
   */
  public String getStorageDg()
  {
    return m_storageDg;
  }

  /**
   * @return the m_destCdbInstance
   */
  public CdbTargetBean getDestCdbInstance()
  {
    return m_destCdbInstance;
  }

  /**
   * @param m_pdbMaxSizeOpt
   *          the m_pdbMaxSizeOpt to set
   */
  public void setPdbMaxSizeOpt(String m_pdbMaxSizeOpt)
  {
    this.m_pdbMaxSizeOpt = m_pdbMaxSizeOpt;
  }

  /**
   * @return the m_pdbMaxSizeOpt
   */
  public String getPdbMaxSizeOpt()
  {
    return m_pdbMaxSizeOpt;
  }

  /**
   * @param m_maxSizeValue
   *          the m_maxSizeValue to set
   */
  public void setMaxSizeValue(String m_maxSizeValue)
  {
    this.m_maxSizeValue = m_maxSizeValue;
  }

  /**
   * @return the m_maxSizeValue
   */
  public String getMaxSizeValue()
  {
    return m_maxSizeValue;
  }

  /**
   * @param m_maxSizePdbComputed
   *          the m_maxSizePdbComputed to set
   */
  public void setMaxSizePdbComputed(boolean m_maxSizePdbComputed)
  {
    this.m_maxSizePdbComputed = m_maxSizePdbComputed;
  }

  /**
   * @return the m_maxSizePdbComputed
   */
  public boolean isMaxSizePdbComputed()
  {
    return m_maxSizePdbComputed;
  }

  /**
   * @param m_srcPdbTotalSize
   *          the m_srcPdbTotalSize to set
   */
  public void setSrcPdbTotalSize(double m_srcPdbTotalSize)
  {
    this.m_srcPdbTotalSize = m_srcPdbTotalSize;
  }

  /**
   * @return the m_srcPdbTotalSize
   */
  public double getSrcPdbTotalSize()
  {
    return m_srcPdbTotalSize;
  }

  /**
   * @param m_pdbMaxTblSpcOpt
   *          the m_pdbMaxTblSpcOpt to set
   */
  public void setPdbMaxTblSpcOpt(String m_pdbMaxTblSpcOpt)
  {
    this.m_pdbMaxTblSpcOpt = m_pdbMaxTblSpcOpt;
  }

  /**
   * @return the m_pdbMaxTblSpcOpt
   */
  public String getPdbMaxTblSpcOpt()
  {
    return m_pdbMaxTblSpcOpt;
  }

  /**
   * @param m_maxTblSpcValue
   *          the m_maxTblSpcValue to set
   */
  public void setMaxTblSpcValue(String m_maxTblSpcValue)
  {
    this.m_maxTblSpcValue = m_maxTblSpcValue;
  }

  /**
   * @return the m_maxTblSpcValue
   */
  public String getMaxTblSpcValue()
  {
    return m_maxTblSpcValue;
  }

  /**
   * @param m_editPdbAdmin
   *          the m_editPdbAdmin to set
   */
  public void setEditPdbAdmin(boolean m_editPdbAdmin)
  {
    this.m_editPdbAdmin = m_editPdbAdmin;
  }

  /**
   * @return the m_editPdbAdmin
   */
  public boolean isEditPdbAdmin()
  {
    return m_editPdbAdmin;
  }

  /**
   * @param m_pdbAdminUserName
   *          the m_pdbAdminUserName to set
   */
  public void setPdbAdminUserName(String m_pdbAdminUserName)
  {
    this.m_pdbAdminUserName = m_pdbAdminUserName;
  }

  /**
   * @return the m_pdbAdminUserName
   */
  public String getPdbAdminUserName()
  {
    return m_pdbAdminUserName;
  }

  /**
   * @param m_pdbAdminPwd
   *          the m_pdbAdminPwd to set
   */
  public void setPdbAdminPwd(String m_pdbAdminPwd)
  {
    this.m_pdbAdminPwd = m_pdbAdminPwd;
  }

  /**
   * @return the m_pdbAdminPwd
   */
  public String getPdbAdminPwd()
  {
    return m_pdbAdminPwd;
  }

  /**
   * @param m_pdbAdminConfPwd
   *          the m_pdbAdminConfPwd to set
   */
  public void setPdbAdminConfPwd(String m_pdbAdminConfPwd)
  {
    this.m_pdbAdminConfPwd = m_pdbAdminConfPwd;
  }

  /**
   * @return the m_pdbAdminConfPwd
   */
  public String getPdbAdminConfPwd()
  {
    return m_pdbAdminConfPwd;
  }

  /**
   * Returns the field itself, so callers share the list held here.
   */
  public List<DiskGroupAttributes> getDiskGroups()
  {
    return m_diskGroups;
  }

  /**
   * Consulted on save only when isDestCdbAssocStdby is true.
   */
  public void setInclPdbStdby(boolean m_inclPdbStdby)
  {
    this.m_inclPdbStdby = m_inclPdbStdby;
  }

  public boolean isInclPdbStdby()
  {
    return m_inclPdbStdby;
  }

  public void setLoggingType(String m_loggingType)
  {
    this.m_loggingType = m_loggingType;
  }

  public String getLoggingType()
  {
    return m_loggingType;
  }

  /**
   * No setter; only loadDataFromProcedure sets this flag.
   */
  public boolean isDestCdbAssocStdby()
  {
    return m_destCdbAssocStdby;
  }
}
