/*
 * Checks the storage settings of a PDB relocation and reports every problem at once. For storage
 * type "FS" a datafile location is required. If the destination CDB's repository configuration
 * says it is ROOH, that location must not lie inside the destination Oracle home. Any other
 * storage type needs a disk group instead. Each failed check adds an error message to one list,
 * and a non-empty list is thrown as a single ProvisioningValidationException.
 */
package oracle.sysman.db.pdb.model.relocate.validator;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.pdb.model.relocate.states.PdbRelocateConfigState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class PdbRelocateConfigValidator implements ProvisioningValidator {
	/**
	 * Supplies the storage type, location, disk group and destination CDB that validate reads; it
	 * is never changed here.
	 */
	private PdbRelocateConfigState m_configState = null;
	private ResourceBundle m_rb = null;
	private static final Logger s_logger = Logger.getLogger(PdbRelocateConfigValidator.class);	

	public PdbRelocateConfigValidator(final PdbRelocateConfigState configState, final ResourceBundle rb) {
		m_configState = configState;
		m_rb = rb;
	}
	
	@Override
	public void validate() throws ProvisioningValidationException {
		final List<ProvisioningFlowMessage> msgList = new ArrayList<>();
		ProvisioningFlowMessage msg = null;

		// The literal comes first in equals, so a null storage type does not throw and falls to
		// the disk group branch.
		if ("FS".equals(m_configState.getStorageType())) {
			if (DbProvCommonUtil.isNullOrEmpty(m_configState.getStorageLoc())) {
				msg = new ProvisioningFlowMessage("PDBRELOCATE_DATAFILES_LOCATION_NOT_SPECIFIED", m_rb.getString("PDBRELOCATE_DATAFILES_LOCATION_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(msg);
				
			} else {
				ROOHConfig destROOHConfig = null;
				try {
					// The destination CDB's configuration is read from the repository. If the
					// lookup fails, it is only logged and the config stays null.
					destROOHConfig = TargetUtils.getROOHConfigFromReposForDB(EMSecurityContext.getConnection(), m_configState.getDestCdbInstance().getName(), m_configState.getDestCdbInstance().getType());
					
				} catch (Exception e) {
					s_logger.warning("Error while checking if the destination CDB" + "is running on ROOH: " + e.getLocalizedMessage(), e);
				}

				// A null config, from a failed or empty lookup, skips the Oracle home check, so
				// the location is accepted.
				if (destROOHConfig != null && destROOHConfig.isROOH()) {
					if (ConfigUtil.isFileInDir(destROOHConfig.getOracleHome(), m_configState.getStorageLoc())) {
						msg = new ProvisioningFlowMessage("PDBRELOCATE_DATAFILES_LOCATION_IN_ROOH", m_rb.getString("PDBRELOCATE_DATAFILES_LOCATION_IN_ROOH"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(msg);
					}
				}
			}
		} else {
			if (DbProvCommonUtil.isNullOrEmpty(m_configState.getStorageDg())) {
				msg = new ProvisioningFlowMessage("PDBRELOCATE_DISK_GROUP_NOT_SELECTED", m_rb.getString("PDBRELOCATE_DISK_GROUP_NOT_SELECTED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(msg);
			}
		}

		// The exception is thrown only when at least one error was collected; otherwise validate
		// returns normally.
		if (msgList.size() > 0) {
			throw new ProvisioningValidationException(msgList);
		}
	}

	/**
	 * validateSave makes no checks, so saving this step is never blocked.
	 */
	@Override
	public void validateSave() throws ProvisioningValidationException {
		// Do nothing
		
	}

}
