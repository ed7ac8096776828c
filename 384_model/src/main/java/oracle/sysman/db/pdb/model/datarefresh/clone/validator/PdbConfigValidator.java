/*
 * Checks the PDB configuration page state: the storage choice (a disk group for ASM, otherwise a
 * datafile location that must be a valid path for the destination home and lie outside a ROOH
 * inner home), the datafiles owner for Exadata test master clones, and, for other clone kinds, the
 * limited maximum PDB and tablespace sizes. Each failed check adds an error message, usually
 * tagged with a UI component id. All messages are collected and thrown together in one exception,
 * so the user sees every problem at once.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone.validator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbConfigState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Validator for the PDB configuration page
 *
 *
 */
public class PdbConfigValidator implements ProvisioningValidator
{
  /**
   * Page state read by validate; set once by the constructor and never replaced.
   */
  private PdbConfigState m_pdbConfigState = null;
  /**
   * Supplies message text by key; getString throws MissingResourceException if a key is absent.
   */
  private ResourceBundle m_rb = null;
  private Logger s_logger = Logger.getLogger(PdbConfigValidator.class);
  /**
   * Both arguments must be non-null, because validate dereferences them without checks.
   */
  public PdbConfigValidator(PdbConfigState state, ResourceBundle rb)
  {
    m_pdbConfigState = state;
    m_rb = rb;
  }

  @Override
  public void validate() throws ProvisioningValidationException
  {
    // Gathers messages from every check; it is thrown only if non-empty at the end.
    List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();
    ProvisioningFlowMessage msg = null;

    // The ASM and non-ASM branches exclude each other, so only one storage check runs per call.
    if(m_pdbConfigState.isAsmStorageType())
    {
      if(DbProvCommonUtil.isNullOrEmpty(m_pdbConfigState.getSelectedDiskGroup()))
      {
        // Disk group is not selected
        String id = "snapshot_clone_pdb".equals(m_pdbConfigState.getCloneCategory())?"PDBCLONE_SPARSE_DISK_GROUP_NOT_SELECTED":"PDBCLONE_DISK_GROUP_NOT_SELECTED";
        // Snapshot clones get a sparse-specific key, so the user is told a sparse disk group is
        // needed.
        msg = new ProvisioningFlowMessage(id, m_rb.getString(id), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
        msg.setComponentId("it10");
        msgList.add(msg);
      }
    }
    else
    {
      String selectedLoc = m_pdbConfigState.getSelectedLocation();
      if(DbProvCommonUtil.isNullOrEmpty(selectedLoc))
      {
        // Location for creating pluggable database is not specified
        msg = new ProvisioningFlowMessage("PDBCLONE_DATAFILES_LOCATION_NOT_SPECIFIED", m_rb.getString("PDBCLONE_DATAFILES_LOCATION_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
        msg.setComponentId("it1");
        msgList.add(msg);
      }
      else
      {
        // Check if the datafiles location specified is valid
        String destOracleHomeLoc = m_pdbConfigState.getDestCdb().getDbHome();
        // The separator of the destination CDB's home decides the path style; a home such as
        // "/u01/app/db" yields "/", so the location is checked Unix-style.
        if(!DbProvCommonUtil.isValidPath(selectedLoc, "/".equals(ConfigUtil.getFileSeparator(destOracleHomeLoc))))
        {
          msg = new ProvisioningFlowMessage("PDBCLONE_INVALID_DATAFILES_LOCATION", m_rb.getString("PDBCLONE_INVALID_DATAFILES_LOCATION"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
          msg.setComponentId("it1");
          msgList.add(msg);
        }
        else
        {
          // Check if the datafiles location is within ROOH inner oracle home directory
          // If it is, show an error message
          ROOHConfig destROOHConfig = null;
          try
          {
            // A lookup failure is only logged and leaves the config null, which skips the ROOH
            // check instead of failing validation.
            destROOHConfig = TargetUtils.getROOHConfigFromReposForDB(EMSecurityContext.getConnection(), m_pdbConfigState.getDestCdb().getTargetName(), m_pdbConfigState.getDestCdb().getTargetType());
          }
          catch(Exception e)
          {
            s_logger.warning("Error while checking if the destination CDBis running on ROOH: "+e.getLocalizedMessage(), e);
          }
          if(destROOHConfig != null && destROOHConfig.isROOH() && ConfigUtil.isFileInDir(destROOHConfig.getOracleHome(), selectedLoc))
          {
            // Datafile location cannot be in the inner directory of a ROOH
            msg = new ProvisioningFlowMessage("PDBCLONE_DATAFILES_LOCATION_IN_ROOH", m_rb.getString("PDBCLONE_DATAFILES_LOCATION_IN_ROOH"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            // Unlike the other errors, this message gets no component id.
            msgList.add(msg);
          }
        }
      }
    }

    // The owner is required only when the destination is Exadata and a test master PDB is being
    // created.
    if(m_pdbConfigState.isDestExadata() && "create_tm_pdb".equals(m_pdbConfigState.getCloneCategory()) && DbProvCommonUtil.isNullOrEmpty(m_pdbConfigState.getDatafilesOwner()))
    {
      msg = new ProvisioningFlowMessage("PDBCLONE_OWNER_NOT_SPECIFIED", m_rb.getString("PDBCLONE_OWNER_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      msg.setComponentId("it8");
      msgList.add(msg);
    }

    // Test master clones skip both size limits entirely.
    if(!"create_tm_pdb".equals(m_pdbConfigState.getCloneCategory()))
    {
      if("LIMITED".equals(m_pdbConfigState.getPdbMaxSizeOpt()))
      {
        if(DbProvCommonUtil.isNullOrEmpty(m_pdbConfigState.getMaxSizeValue()))
        {
          msg = new ProvisioningFlowMessage("PDBCLONE_MAX_PDB_SIZE_NOT_SPECIFIED", m_rb.getString("PDBCLONE_MAX_PDB_SIZE_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
          msg.setComponentId("it5");
          msgList.add(msg);
        }
        else
        {
          // A non-numeric value is kept as NaN and always rejected with a message.
          double specifiedSizeInGb = Double.NaN;
          try
          {
            specifiedSizeInGb = (Double.parseDouble(m_pdbConfigState.getMaxSizeValue()));
          }
          catch(NumberFormatException e)
          {
            s_logger.warning("Invalid maximum PDB size: "+e.getLocalizedMessage(), e);
          }
          // With a source total of 10, input "8" is rejected and "12" passes; a source total of 0
          // turns off the minimum, so any number, even a negative one, passes; "abc" stays NaN and
          // is always rejected.
          if(Double.isNaN(specifiedSizeInGb) || ((m_pdbConfigState.getSrcPdbTotalSize() != 0) && (specifiedSizeInGb < m_pdbConfigState.getSrcPdbTotalSize())))
          {
            // The source PDB total size fills the message placeholder, formatted for the default
            // locale.
            MessageFormat msgFmt = new MessageFormat(m_rb.getString("PDBCLONE_MAX_PDB_SIZE_INVALID"), Locale.getDefault());
            Object[] arg = { m_pdbConfigState.getSrcPdbTotalSize() };

            String message = msgFmt.format(arg);
            msg = new ProvisioningFlowMessage("PDBCLONE_MAX_PDB_SIZE_INVALID", message, ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msgList.add(msg);
          }
        }
      }
      if("LIMITED".equals(m_pdbConfigState.getPdbMaxTblSpcOpt()))
      {
        if(DbProvCommonUtil.isNullOrEmpty(m_pdbConfigState.getMaxTblSpcValue()))
        {
          msg = new ProvisioningFlowMessage("PDBCLONE_MAX_TBLSPC_SIZE_NOT_SPECIFIED", m_rb.getString("PDBCLONE_MAX_TBLSPC_SIZE_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
          msg.setComponentId("it6");
          msgList.add(msg);
        }
        else
        {
          // Non-numeric input is treated as zero; zero and negative values are
          // rejected.
          double specifiedSize = 0;
          try
          {
            specifiedSize = Double.parseDouble(m_pdbConfigState.getMaxTblSpcValue());
          }
          catch(NumberFormatException e)
          {
            s_logger.warning("Invalid maximum tablespace size: "+e.getLocalizedMessage(), e);
          }
          // For example, "0.5" passes, while "0", "-1" or "x" (parsed as 0) are rejected.
          if(specifiedSize <= 0)
          {
            msg = new ProvisioningFlowMessage("PDBCLONE_MAX_TBLSPC_SIZE_INVALID", m_rb.getString("PDBCLONE_MAX_TBLSPC_SIZE_INVALID"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msg.setComponentId("it6");
            msgList.add(msg);
          }
        }
      }
    }
    // All checks have run by now, so one exception carries every error found.
    if(msgList.size() > 0)
    {
      throw new ProvisioningValidationException(msgList);
    }
  }

  @Override
  public void validateSave()
  {

  }
}
