/*
 * Validates the source and destination choices of a PDB relocation. validate runs the source
 * credential checks, then the destination identification checks, then the destination credential
 * checks. These cover CDB selection, TDE compatibility, PDB name rules and whether the name is
 * already used. It then applies the database-link and relocation-type rules, and checks last that
 * the current user holds the needed privileges on the destination. Every check appends to one
 * shared message list, and a non-empty list is thrown as one ProvisioningValidationException, so
 * the user sees all errors together. Failed repository or database lookups are only logged and add
 * no error.
 */
package oracle.sysman.db.pdb.model.relocate.validator;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.pdb.model.relocate.states.PdbRelocateSrcDestState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.pdbrefresh.beans.CdbTargetBean;

public class PdbRelocateSrcDestValidator implements ProvisioningValidator {
	/**
	 * Holds every value these checks read; none of the checks modifies it.
	 */
	private PdbRelocateSrcDestState m_srcDestState = null;
	private ResourceBundle m_rb = null;
	private Logger s_logger = Logger.getLogger(PdbRelocateSrcDestValidator.class);

	public PdbRelocateSrcDestValidator(final PdbRelocateSrcDestState srcDestState, final ResourceBundle rb) {
		m_srcDestState = srcDestState;
		m_rb = rb;
	}
	
	@Override
	public void validate() throws ProvisioningValidationException {
		final List<ProvisioningFlowMessage> msgList = new ArrayList<>();
		
		// Messages appear in the exception in the order of these calls.
		validateSrcCreds(msgList);

		validateDestIdentification(msgList);
		
		// This skips the destination wallet check when no destination CDB was selected, a case
		// that validateDestIdentification reports as an ordinary error.
		validateDestCreds(msgList);

		// A link name is needed only when the user chose to reuse an existing link.
		if (m_srcDestState.isUseExistingDbLink()) {
			if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDbLink())) {
				final ProvisioningFlowMessage msg = new ProvisioningFlowMessage("PDBRELOCATE_DB_LINK_NOT_SELECTED", m_rb.getString("PDBRELOCATE_DB_LINK_NOT_SELECTED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(msg);
			}
		}

		if ("USING_DBLINK".equals(m_srcDestState.getRelocationType())) {
			// For a link-based relocation with MAXIMUM availability, the destination name must
			// match the source PDB name, ignoring case. For example, SALES and sales pass, but
			// SALES and SALES2 fail. An empty destination name is skipped here because
			// validateDestIdentification already reports it.
			if ("MAXIMUM".equals(m_srcDestState.getAvailability())) {
				final String destPdbName = m_srcDestState.getDestPdbName();
				
				if (!DbProvCommonUtil.isNullOrEmpty(destPdbName)) {
					if (!m_srcDestState.getSrcPdbInstance().getName().equalsIgnoreCase(destPdbName)) {
						final ProvisioningFlowMessage msg = new ProvisioningFlowMessage("PDBRELOCATE_PDB_NAMES_DIFFERENT", m_rb.getString("PDBRELOCATE_PDB_NAMES_DIFFERENT"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(msg);
					}	
				}				
			}
			
			// For a new link, the source PDB must not be open read-only. This is checked over a
			// connection to the source CDB made with the chosen CDB credentials.
			if (!m_srcDestState.isUseExistingDbLink()) {
				boolean srcPdbReadOnly = false;
				
				// Try-with-resources closes the source CDB connection whether or not the query
				// succeeds.
				try (Connection srcCdbConn =  DBConnectionUtil.getConnection(m_srcDestState.getSrcPdbInstance().getParentCdb().getName(), m_srcDestState.getSrcPdbInstance().getParentCdb().getType(), m_srcDestState.getSrcCdbCredsBean().getCredentialReference().getCredential(), EMSecurityContext.getConnection())) {
					srcPdbReadOnly = PDBConfigUtil.isPdbReadOnly(srcCdbConn, m_srcDestState.getSrcPdbInstance().getName());
					
				} catch (InvalidArgumentException | SQLException e) {
					final String errMsg = "Unable to check if the source PDB is open in read-only mode: " + e.getLocalizedMessage();
					s_logger.warning(errMsg,e);
					
				} catch (EMCredentialException e) {
					final String errMsg = "Unable to check if the source PDB is open in read-only mode: " + e.getLocalizedMessage();
					s_logger.warning(errMsg,e);
				} catch (Exception e) {
					final String errMsg = "Unable to check if the source PDB is open in read-only mode: " + e.getLocalizedMessage();
					s_logger.warning(errMsg,e);
				}
				
				if (srcPdbReadOnly) {
					final ProvisioningFlowMessage msg = new ProvisioningFlowMessage("PDBRELOCATE_SRC_PDB_READONLY", m_rb.getString("PDBRELOCATE_SRC_PDB_READONLY"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
					msgList.add(msg);
				}
			}			
		}

		// Privilege checks run after all input checks, so their messages come last in the list.
		validateUserPrivileges(msgList);
		
		if (msgList.size() > 0) {
			throw new ProvisioningValidationException(msgList);
		}
	}	

	/**
	 * Source CDB credentials are always required. Host credentials are required for USING_BACKUP
	 * or for an upgrade. A wallet password is required only for USING_BACKUP with a TDE-enabled
	 * source PDB.
	 */
	private void validateSrcCreds(final List<ProvisioningFlowMessage> msgList) {
		ProvisioningFlowMessage msg = null;
		if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSrcCdbCredsName())) {
			msg = new ProvisioningFlowMessage("PDBRELOCATE_SRC_CDB_CREDS_NOT_SELECTED", m_rb.getString("PDBRELOCATE_SRC_CDB_CREDS_NOT_SELECTED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(msg);
		}
		
		if ("USING_BACKUP".equals(m_srcDestState.getRelocationType()) || m_srcDestState.isUpgrade()) {
			if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSrcHostCredsName())) {
				msg = new ProvisioningFlowMessage("PDBRELOCATE_SRC_HOST_CREDS_NOT_SELECTED", m_rb.getString("PDBRELOCATE_SRC_HOST_CREDS_NOT_SELECTED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(msg);
			}
		}
		
		if ("USING_BACKUP".equals(m_srcDestState.getRelocationType())) {
			if (m_srcDestState.getSrcPdbInstance().isTdeEnabled()) {
				if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSrcWalletPassword())) {
					msg = new ProvisioningFlowMessage("PDBRELOCATE_SRC_WALLET_PWD_NOT_SPECIFIED", m_rb.getString("PDBRELOCATE_SRC_WALLET_PWD_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
					msgList.add(msg);				
				}
			}
		}
	}

	private void validateDestIdentification(final List<ProvisioningFlowMessage> msgList) {
		ProvisioningFlowMessage msg = null;
		// Without a destination CDB that has a name, the only message added is "not selected", and
		// no PDB name checks run.
		if (m_srcDestState.getDestCdbInstance() != null && !DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestCdbInstance().getName())) {
			if (m_srcDestState.getSrcPdbInstance().isTdeEnabled()) {
				if (!m_srcDestState.getDestCdbInstance().isTdeEnabled()) {
					msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_CDB_NOT_TDE_ENABLED", m_rb.getString("PDBRELOCATE_DEST_CDB_NOT_TDE_ENABLED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
					msgList.add(msg);				
					// A TDE mismatch ends the method early, so the name and display-name errors
					// appear only after the destination CDB is changed.
					return;
				}
			}
			
			if (!DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestPdbName())) {
				boolean validPdbName = true;
				final String pdbName = m_srcDestState.getDestPdbName();
				
				// The length limit of 30 is measured after trimming.
				if (pdbName.trim().length() > 30) {
					validPdbName = false;
				}
				
				// Only ASCII letters, digits and underscore are allowed. The loop stops at the
				// first other character; for example, "HR-PDB" fails at '-'.
				for (int i = 0; i < pdbName.length(); i++) {
					final char ch = pdbName.charAt(i);
					
					if (!((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || ch == '_')) {
						validPdbName = false;
						break;
					}
				}
			
				// The first character must not be a digit, so "1PDB" is rejected even though all
				// its characters are allowed.
				final char ch = pdbName.charAt(0);
				if (Character.isDigit(ch)) {
					validPdbName = false;
				}
				
				if (!validPdbName) {
					msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_PDB_NAME_ERROR", m_rb.getString("PDBRELOCATE_DEST_PDB_NAME_ERROR"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
					msgList.add(msg);
				} else {
					// The name is looked up among the destination CDB's pluggable databases in the
					// repository; a non-null result means the name is already taken.
					final CdbTargetBean destCdb = m_srcDestState.getDestCdbInstance();
					
					try {
						if (TargetUtils.getPluggableDB(destCdb.getName(), destCdb.getType(), pdbName)!=null){

							// The arguments fill the message pattern's placeholders {0} with the
							// PDB name and {1} with the destination CDB name.
							final MessageFormat msgFmt = new MessageFormat(m_rb.getString("PDBRELOCATE_DEST_PDB_ALREADY_EXISTS"), Locale.getDefault());
							final Object[] arg = { pdbName, destCdb.getName() };
							final String message = msgFmt.format(arg);

							msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_PDB_ALREADY_EXISTS", message , ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
							msgList.add(msg);
						}
					} catch (PDBException e) {
						s_logger.warning("Error while validating existing PDB name: " + e.getMessage(), new Object[0]);
					}
					// This check is separate from the existence check, so a name can get both
					// errors. It rejects a PDB name equal to the destination CDB target name,
					// ignoring case.
					if (pdbName.equalsIgnoreCase(destCdb.getName())) {
						msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_PDB_GDB_NAME_MATCH", m_rb.getString("PDBRELOCATE_DEST_PDB_GDB_NAME_MATCH"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						msgList.add(msg);						
					}
				}
			} else {
				msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_PDB_NAME_NOT_SPECIFIED", m_rb.getString("PDBRELOCATE_DEST_PDB_NAME_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(msg);
			}
			
			// The display name is required whenever a destination CDB is selected, even when the
			// PDB name was rejected.
			if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestPdbDisplayName())) {
				msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_PDB_DISPLAY_NAME_NOT_SPECIFIED", m_rb.getString("PDBRELOCATE_DEST_PDB_DISPLAY_NAME_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(msg);
			}

		} else {
			msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_CDB_NOT_SELECTED", m_rb.getString("PDBRELOCATE_DEST_CDB_NOT_SELECTED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(msg);
		}
	}

	/**
	 * Both destination credential names are required whether or not a CDB was selected. The wallet
	 * password is required only when the destination CDB has TDE enabled.
	 */
	private void validateDestCreds(final List<ProvisioningFlowMessage> msgList) {
		ProvisioningFlowMessage msg = null;
		if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestCdbCredsName())) {
			msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_CDB_CREDS_NOT_SELECTED", m_rb.getString("PDBRELOCATE_DEST_CDB_CREDS_NOT_SELECTED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(msg);
		}
		
		if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestHostCredsName())) {
			msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_HOST_CREDS_NOT_SELECTED", m_rb.getString("PDBRELOCATE_DEST_HOST_CREDS_NOT_SELECTED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(msg);
		}
		
		if (m_srcDestState.getDestCdbInstance() != null && m_srcDestState.getDestCdbInstance().isTdeEnabled()) {
			if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestWalletPassword())) {
				msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_WALLET_PWD_NOT_SPECIFIED", m_rb.getString("PDBRELOCATE_DEST_WALLET_PWD_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(msg);				
			}
		}
	}
	
	/**
	 * Checks the current user's privileges on the destination CDB, on its host and on its agent,
	 * plus one privilege not tied to a target.
	 */
	private void validateUserPrivileges(final List<ProvisioningFlowMessage> msgList) {
		ProvisioningFlowMessage msg = null;
		final EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		final EMAuthzService authzSvc = sc.getEMAuthzService();
		// With no destination CDB, every privilege check is skipped, including
		// CONNECT_ANY_VIEW_TARGET.
		if (m_srcDestState.getDestCdbInstance() == null) {
			return;
		}
		final String dbTargetName = m_srcDestState.getDestCdbInstance().getName();
		final String dbTargetType = m_srcDestState.getDestCdbInstance().getType();

		// DB_RUN_SQL on the destination CDB target is checked first. The missing-privilege message
		// names that target.
		final TargetPermission dbSqlPerm = new TargetPermission(dbTargetType, dbTargetName, "DB_RUN_SQL");
		if (!authzSvc.checkEMPermission(dbSqlPerm)) {
			final MessageFormat msgFmt = new MessageFormat(m_rb.getString("PDBRELOCATE_DEST_CDB_RUNSQL_PRIV_MISSING"), Locale.getDefault());
			final Object[] arg = { dbTargetName };
			final String message = msgFmt.format(arg);
			msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_CDB_RUNSQL_PRIV_MISSING", message, ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(msg);
		}
		
		try {
			// Check for PERFORM_OPERATION privilege on the host target
			final String hostTarget = DbCloneUtil.getDbHostTarget(EMSecurityContext.getConnection(), dbTargetName, dbTargetType);
			final TargetPermission hostExecPerm = new TargetPermission("host", hostTarget, "PERFORM_OPERATION");
			
			if (!authzSvc.checkEMPermission(hostExecPerm)) {
				final MessageFormat msgFmt = new MessageFormat(m_rb.getString("PDBRELOCATE_DEST_HOST_EXEC_CMD_PRIV_MISSING"), Locale.getDefault());
				final Object[] arg = { hostTarget };
				final String message = msgFmt.format(arg);
				msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_HOST_EXEC_CMD_PRIV_MISSING", message, ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				msgList.add(msg);
				
			}
		} catch (SQLException e) {
			s_logger.severe("Error while getting the database host details: " + e.getLocalizedMessage(), e);
		}

		try {
			// Check for CONFIGURE_TARGET privilege on the agent target
			final String agentTarget = DbCloneUtil.getDbAgentTarget(EMSecurityContext.getConnection(), dbTargetName, dbTargetType);
			// The agent privilege is checked only when an agent target was found; an empty result
			// skips it.
			if (!DbCloneUtil.isNullOrEmpty(agentTarget)) {
				final TargetPermission agentConfigPerm = new TargetPermission("oracle_emd", agentTarget, "CONFIGURE_TARGET");
				
				if (!authzSvc.checkEMPermission(agentConfigPerm)) {
					final MessageFormat msgFmt = new MessageFormat(m_rb.getString("PDBRELOCATE_DEST_AGENT_CONFIG_TGT_PRIV_MISSING"), Locale.getDefault());
					final Object[] arg = { agentTarget };
					final String message = msgFmt.format(arg);
					msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_AGENT_CONFIG_TGT_PRIV_MISSING", message, ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
					msgList.add(msg);
				}
			}
		} catch (SQLException e) {
			s_logger.severe("Error while getting the database agent details: " + e.getLocalizedMessage(), e);
		}
		
		// This permission names only a privilege, with no target type or name.
		final TargetPermission targetPrivilege = new TargetPermission("CONNECT_ANY_VIEW_TARGET");
		
		if (!authzSvc.checkEMPermission(targetPrivilege)) {
			msg = new ProvisioningFlowMessage("PDBRELOCATE_CONNECT_VIEW_TGT_PRIV_MISSING", m_rb.getString("PDBRELOCATE_CONNECT_VIEW_TGT_PRIV_MISSING"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			msgList.add(msg);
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
