package oracle.sysman.db.pdb.model.datarefresh.clone.validator;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbSrcDestState;
import oracle.sysman.db.pdb.model.datarefresh.clone.util.PdbCloneUtil;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Validator class for the source and the destination input fields for the PDB clone operation.
 *
 */
public class PdbSrcDestValidator implements ProvisioningValidator {

    /**
     * An instance of the src-dest state.
     */
    private PdbSrcDestState m_srcDestState = null;
    /**
     * Resource bundle for the validation related messages.
     */
    private ResourceBundle m_rb = null;
    /**
     * Logger object.
     */
    private Logger s_logger = Logger.getLogger(PdbSrcDestValidator.class);

    /**
     * Constructor.
     * 
     * @param state
     * @param rb
     */
    public PdbSrcDestValidator(PdbSrcDestState state, ResourceBundle rb) {
        // The state and bundle are kept as given; every check reads the state when validate()
        // runs, not when the validator is built.
        m_srcDestState = state;
        m_rb = rb;
    }

    /**
     * Runs every check and gathers all messages, so the user sees every problem at once instead of
     * only the first. Nothing is thrown when the list stays empty.
     */
    @Override
    public void validate() throws ProvisioningValidationException {
        // Create a list for storing the validation messages
        List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();

        // Get the source CDB bean instance from the source-dest state
        ConsolidatedDB srcCdb = m_srcDestState.getSrcCdb();

        // Validate the source CDB credentials
        validateSrcCreds(msgList, srcCdb);

        // Validate the hybrid gateway details, if cloning to or from the cloud
        if (m_srcDestState.isCloneToCloud() || m_srcDestState.isCloneFromCloud()) {
            validateHybridGateway(msgList);
        }

        // Validate the destination PDB identification details
        validateDestIdentification(msgList);

        // Validate the destination CDB details
        validateDestCdbDetails(msgList);

        // Validate the destination CDB credentials
        validateDestCreds(msgList);

        // Validate the necessary user privileges
        validateUserPrivileges(msgList);

        // If the message list is of size greater than 0, throw the provisioning validation exception
        if (msgList.size() > 0) {
            // Thrown only after every check ran, carrying all collected messages.
            throw new ProvisioningValidationException(msgList);
        }
    }

    /**
     * Nothing is checked on save; all validation happens in validate().
     */
    @Override
    public void validateSave() {
    }

    /**
     * Validates the source CDB credentials.
     * 
     * @param msgList
     * @param srcCdb
     */
    private void validateSrcCreds(List<ProvisioningFlowMessage> msgList, ConsolidatedDB srcCdb) {
        ProvisioningFlowMessage msg = null;
        // If the database login credentials are not specified
        if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSrcCdbCredsName())) {
            msg = new ProvisioningFlowMessage("PDBCLONE_SRC_CDB_CREDS_NOT_SELECTED", m_rb.getString("PDBCLONE_SRC_CDB_CREDS_NOT_SELECTED"),
                    ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msg.setComponentId("emT:pt1:it1");
            msgList.add(msg);
        } else {
            // Verify whether the database can be connected using the specified credentials
            // or not. If not, then add the error message to the list
            boolean isConnectingToTarget = false;
            Connection srcCdbConn = null;
            try {
                srcCdbConn =
                        DBConnectionUtil.getConnection(srcCdb.getTargetName(), srcCdb.getTargetType(), m_srcDestState.getSrcCdb()
                                .getDbCredRef().getCredential(), EMSecurityContext.getConnection());
                if (srcCdbConn != null) {
                    isConnectingToTarget = true;
                }
            } catch (Exception e) {
                s_logger.severe("Exception while getting the connecting to the source CDB: " + e.getMessage(), e);
            } finally {
                // The connection exists only to prove the credentials work, so it is always
                // closed, even after a failure.
                JDBCUtil.close(srcCdbConn);
            }
            if (!isConnectingToTarget) {
                MessageFormat msgFmt = new MessageFormat(m_rb.getString("PDBCLONE_SRC_CDB_CONN_ERROR"), Locale.getDefault());
                Object[] arg = { srcCdb.getTargetName(), m_srcDestState.getSrcCdbCredsName() };
                String message = msgFmt.format(arg);
                msg = new ProvisioningFlowMessage("PDBCLONE_SRC_CDB_CONN_ERROR", message, ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(msg);
            }
        }

        // For upgrade operation flow, or TDE enabled source with DB version < 12.2, host credential is mandatory
        if (m_srcDestState.isUpgrade()
                || ((!m_srcDestState.isDbVersionGreaterThanOrEquals122()) && m_srcDestState.isSrcTdeEnabled())) {
            if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSrcHostCredsName())) {
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_SRC_HOST_CREDS_NOT_SELECTED",
                                m_rb.getString("PDBCLONE_SRC_HOST_CREDS_NOT_SELECTED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msg.setComponentId("emT:pt1:it4");
                msgList.add(msg);
            }
        }

        // Wallet password for source CDB must be specified in case of TDE is enabled and DB version is < 12.2
        if (!m_srcDestState.isDbVersionGreaterThanOrEquals122()) {
            if (m_srcDestState.isSrcTdeEnabled()) {
                if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSrcWalletPassword())) {
                    msg =
                            new ProvisioningFlowMessage("PDBCLONE_SRC_WALLET_PWD_NOT_SPECIFIED",
                                    m_rb.getString("PDBCLONE_SRC_WALLET_PWD_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                    msgList.add(msg);
                }
            }
        }
    }

    /**
     * Validates the hybrid gateway details.
     * 
     * @param msgList
     */
    private void validateHybridGateway(List<ProvisioningFlowMessage> msgList) {
        ProvisioningFlowMessage msg = null;
        // Every gateway field is checked only when a hybrid gateway is in use.
        if (m_srcDestState.isHybridCloudGateway()) {
            if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getHybridCloudGatewayBean().getHost())) {
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_HYBRID_GATEWAY_HOST_NOT_SELECTED",
                                m_rb.getString("PDBCLONE_HYBRID_GATEWAY_HOST_NOT_SELECTED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(msg);
            } else {
                // If specified host is down, then validation needs to be failed
                Connection reposConn = null;
                // Defaults to up, so a repository query that throws SQLException is only logged
                // and does not fail validation for a down host.
                boolean hostTargetStatusUp = true;
                try {
                    reposConn = EMSecurityContext.getConnection();
                    hostTargetStatusUp =
                            PdbCloneUtil.isTargetUp(reposConn, m_srcDestState.getHybridCloudGatewayBean().getHost(), "host");
                } catch (SQLException e) {
                    s_logger.warning("Exception while determining the status of hybrid gateway host target: " + e.getMessage(), e);
                }
                if (!hostTargetStatusUp) {
                    msg =
                            new ProvisioningFlowMessage("PDBCLONE_HYBRID_GATEWAY_HOST_DOWN",
                                    m_rb.getString("PDBCLONE_HYBRID_GATEWAY_HOST_DOWN"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                    msgList.add(msg);
                }
            }

            // Hybrid cloud host credentials
            if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getHybridCloudGatewayBean().getHostCredsName())) {
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_HYBRID_GATEWAY_CREDS_NOT_SELECTED",
                                m_rb.getString("PDBCLONE_HYBRID_GATEWAY_CREDS_NOT_SELECTED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(msg);
            }

            // Hybrid cloud temporary staging location
            String stagingLoc = m_srcDestState.getHybridCloudGatewayBean().getTmpStagingLoc();
            if (DbProvCommonUtil.isNullOrEmpty(stagingLoc)) {
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_HYBRID_GATEWAY_TMP_LOC_NOT_SPECIFIED",
                                m_rb.getString("PDBCLONE_HYBRID_GATEWAY_TMP_LOC_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(msg);
            } else if (!DbProvCommonUtil.isValidPath(stagingLoc, "/".equals(ConfigUtil.getFileSeparator(stagingLoc)))) {
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_HYBRID_GATEWAY_INVALID_TMP_LOC_SPECIFIED",
                                m_rb.getString("PDBCLONE_HYBRID_GATEWAY_INVALID_TMP_LOC_SPECIFIED"),
                                ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(msg);
            }
        }
    }

    /**
     * Validates the destination pluggable database identification details.
     * 
     * @param msgList
     */
    private void validateDestIdentification(List<ProvisioningFlowMessage> msgList) {
        ProvisioningFlowMessage msg = null;
        // Verify whether the pluggable database name is specified or not
        if (!DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestPdbName())) {
            boolean validPdbName = true;
            String pdbName = m_srcDestState.getDestPdbName();
            // Pluggable database name length should be max. 30 characters
            if (pdbName.trim().length() > 30) {
                validPdbName = false;
            }
            // Characters can only be letters, digits and underscore (_)
            for (int i = 0; i < pdbName.length(); i++) {
                char ch = pdbName.charAt(i);
                // Only ASCII letters, ASCII digits and underscore are accepted.
                if (!((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || ch == '_')) {
                    validPdbName = false;
                    break;
                }
            }
            // Pluggable database name can not start with a number
            char ch = pdbName.charAt(0);
            if (Character.isDigit(ch)) {
                validPdbName = false;
            }
            if (!validPdbName) {
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_DEST_PDB_NAME_ERROR", m_rb.getString("PDBCLONE_DEST_PDB_NAME_ERROR"),
                                ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msg.setComponentId("emT:pt1:it9");
                msgList.add(msg);
            }
        } else {
            msg =
                    new ProvisioningFlowMessage("PDBCLONE_DEST_PDB_NAME_NOT_SPECIFIED", m_rb.getString("PDBCLONE_DEST_PDB_NAME_NOT_SPECIFIED"),
                            ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msg.setComponentId("emT:pt1:it9");
            msgList.add(msg);
        }

        // PDB display name should be specified and should not already exist in the EM repository
        if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestPdbDisplayName())) {
            msg =
                    new ProvisioningFlowMessage("PDBCLONE_DEST_PDB_DISPLAY_NAME_NOT_SPECIFIED",
                            m_rb.getString("PDBCLONE_DEST_PDB_DISPLAY_NAME_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msg.setComponentId("it8");
            msgList.add(msg);
        } else {
            try {
                if (ConfigUtil.isTargetDisplayNameExisting(EMSecurityContext.getConnection(), m_srcDestState.getDestPdbDisplayName())) {
                    MessageFormat msgFmt =
                            new MessageFormat(m_rb.getString("PDBCLONE_DEST_PDB_DISPLAY_NAME_ALREADY_EXISTS"), Locale.getDefault());
                    Object[] arg = { m_srcDestState.getDestPdbDisplayName() };
                    String message = msgFmt.format(arg);
                    msg =
                            new ProvisioningFlowMessage("PDBCLONE_DEST_PDB_DISPLAY_NAME_ALREADY_EXISTS", message,
                                    ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                    msg.setComponentId("emT:pt1:it9");
                    msgList.add(msg);
                }
            } catch (Exception e) {
                s_logger.severe("Error during validation of existing PDB display name.");
            }
        }

        // Refreshable clones are exempt from the administrator user checks below.
        if (!m_srcDestState.isRefreshableClone()) {
            // PDB administrator user name should be specified
            if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getPdbAdminUserName())) {
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_USER_NAME_NOT_SPECIFIED", m_rb.getString("PDBCLONE_USER_NAME_NOT_SPECIFIED"),
                                ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(msg);
            }
            // PDB administrator password should be specified
            if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getPdbAdminPwd())) {
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_PASSWORD_NOT_SPECIFIED", m_rb.getString("PDBCLONE_PASSWORD_NOT_SPECIFIED"),
                                ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(msg);
            }
            // PDB administrator confirmed password should be specified
            if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getPdbAdminConfPwd())) {
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_CONFIRM_PASSWORD_NOT_SPECIFIED",
                                m_rb.getString("PDBCLONE_CONFIRM_PASSWORD_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(msg);
            }
            // Matching is compared only when both passwords are given, so a missing one yields
            // just its own not-specified message, not also a mismatch.
            if (!DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getPdbAdminPwd())
                    && !DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getPdbAdminConfPwd())) {
                // Password and confirmed password should match with each other
                if (!m_srcDestState.getPdbAdminPwd().equals(m_srcDestState.getPdbAdminConfPwd())) {
                    msg =
                            new ProvisioningFlowMessage("PDBCLONE_PASSWORDS_NOT_MATCHING",
                                    m_rb.getString("PDBCLONE_PASSWORDS_NOT_MATCHING"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                    msgList.add(msg);
                }
            }
        }
    }

    /**
     * Validates the destination CDB details like DB login credentials, whether a PDB with the
     * same name already exists under the CDB, whether the CDB name is same as PDB name etc.
     * 
     * @param msgList
     */
    private void validateDestCdbDetails(List<ProvisioningFlowMessage> msgList) {
        ProvisioningFlowMessage msg = null;
        ConsolidatedDB destCdb = null;
        // If same CDB selection option is enabled, CDB details will be used from the source CDB details
        if (m_srcDestState.isSrcDestCdbDifferent()) {
            destCdb = m_srcDestState.getDestCdb();
            // Destination CDB should be selected
            if (destCdb == null || DbProvCommonUtil.isNullOrEmpty(destCdb.getTargetName())) {
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_DEST_CDB_NOT_SELECTED",
                                m_rb.getString("PDBCLONE_DEST_CDB_NOT_SELECTED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msg.setComponentId("it10");
                msgList.add(msg);
            }
            // If reuse database link option is selected, then the database link name is required
            if (m_srcDestState.isUseExistingDbLink() && DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getExistingDbLink())) {
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_DB_LINK_NOT_SELECTED", m_rb.getString("PDBCLONE_DB_LINK_NOT_SELECTED"),
                                ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(msg);
            }
            // Destination CDB credentials should be specified
            if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestCdbCredsName())) {
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_DEST_CDB_CREDS_NOT_SELECTED",
                                m_rb.getString("PDBCLONE_DEST_CDB_CREDS_NOT_SELECTED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msg.setComponentId("it11");
                msgList.add(msg);
            } else if (destCdb != null) {
                // Verify whether the database can be connected using the specified credentials
                // or not. If not, then add the error message to the list
                boolean isConnectingToTarget = false;
                Connection destCdbConn = null;
                // The destination CDB is set here, so its credential reference can be read
                // directly.
                EMCredentialReference destCdbCredRef = m_srcDestState.getDestCdb().getDbCredRef();
                try {
                    // In case of preferred credentials used for destination CDB, the destination CDB bean does not hold
                    // the credential reference. So, in such scenario the credentials need to be fetched from database
                    if ("Preferred Credentials".equals(m_srcDestState.getDestCdbCredsName()) && destCdbCredRef == null) {
                        destCdbCredRef =
                                DbProvCommonUtil
                                        .getCredentialReference("", destCdb.getTargetName(), destCdb.getTargetType(), "DBCredsSYSDBA");
                    }

                    // When no credential reference can be found, no connection is tried and the
                    // flag stays false, so the connection error is reported rather than a separate
                    // missing-credential message.
                    if (destCdbCredRef != null) {
                        destCdbConn =
                                DBConnectionUtil.getConnection(destCdb.getTargetName(), destCdb.getTargetType(),
                                        destCdbCredRef.getCredential(), EMSecurityContext.getConnection());
                        if (destCdbConn != null) {
                            isConnectingToTarget = true;
                        }
                    }
                } catch (Exception e) {
                    s_logger.severe("Exception while getting the connecting to the destination CDB: " + e.getMessage(), e);
                } finally {
                    // Closed in finally because this check only tests whether a connection can be
                    // opened; the connection is never used afterwards.
                    JDBCUtil.close(destCdbConn);
                }

                if (!isConnectingToTarget) {
                    MessageFormat msgFmt = new MessageFormat(m_rb.getString("PDBCLONE_DEST_CDB_CONN_ERROR"), Locale.getDefault());
                    Object[] arg = { destCdb.getTargetName(), m_srcDestState.getDestCdbCredsName() };
                    String message = msgFmt.format(arg);
                    msg = new ProvisioningFlowMessage("PDBCLONE_DEST_CDB_CONN_ERROR", message, ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                    msgList.add(msg);
                }
            }
        } else {
            // For all other clone scenarios, source CDB is same as destination CDB
            destCdb = m_srcDestState.getSrcCdb();
        }
        // From here destCdb is either the selected destination or the source CDB; when the
        // destination was not selected it is null, which is already reported above, and the
        // checks below are skipped.
        if (destCdb == null) {
            return;
        }
        String destPdbName = m_srcDestState.getDestPdbName();
        try {
            // Destination PDB name should not exist in destination CDB
            if (!DbProvCommonUtil.isNullOrEmpty(destPdbName)
                    && TargetUtils.getPluggableDB(destCdb.getTargetName(), destCdb.getTargetType(), destPdbName) != null) {
                MessageFormat msgFmt = new MessageFormat(m_rb.getString("PDBCLONE_DEST_PDB_ALREADY_EXISTS"), Locale.getDefault());
                Object[] arg = { destPdbName, destCdb.getTargetName() };
                String message = msgFmt.format(arg);
                msg = new ProvisioningFlowMessage("PDBCLONE_DEST_PDB_ALREADY_EXISTS", message, ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msg.setComponentId("emT:pt1:it9");
                msgList.add(msg);
            }
        } catch (PDBException e) {
            s_logger.severe("Error during validation for existing PDB name.");
        }

        // Destination PDB name can not be same as destination CDB name
        if (destPdbName != null && destPdbName.equalsIgnoreCase(destCdb.getName())) {
            msg =
                    new ProvisioningFlowMessage("PDBCLONE_DEST_PDB_GDB_NAME_MATCH", m_rb.getString("PDBCLONE_DEST_PDB_GDB_NAME_MATCH"),
                            ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msgList.add(msg);
        }

        // For refreshable clone flow, the destination CDB target cannot be the same as the source CDB target
        if (m_srcDestState.isRefreshableClone() && (destCdb.getTargetName() != null)
                && destCdb.getTargetName().equals(m_srcDestState.getSrcCdb().getTargetName())) {
            msg =
                    new ProvisioningFlowMessage("PDBCLONE_INVALID_CDB_TARGET_FOR_REFRESHABLE_PDB",
                            m_rb.getString("PDBCLONE_INVALID_CDB_TARGET_FOR_REFRESHABLE_PDB"),
                            ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msgList.add(msg);
        }
    }

    /**
     * Validates the destination CDB host and ASM credentials.
     * 
     * @param msgList
     */
    private void validateDestCreds(List<ProvisioningFlowMessage> msgList) {
        ProvisioningFlowMessage msg = null;
        // Host credentials should be specified
        if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestHostCredsName())) {
            msg =
                    new ProvisioningFlowMessage("PDBCLONE_DEST_HOST_CREDS_NOT_SELECTED",
                            m_rb.getString("PDBCLONE_DEST_HOST_CREDS_NOT_SELECTED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msg.setComponentId("it2");
            msgList.add(msg);
        }

        // In case destination host uses ASM, ASM login credentials should be specified
        if (!DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getAsmInstance())
                && DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestAsmCredsName())) {
            msg =
                    new ProvisioningFlowMessage("PDBCLONE_DEST_ASM_CREDS_NOT_SELECTED", m_rb.getString("PDBCLONE_DEST_ASM_CREDS_NOT_SELECTED"),
                            ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msg.setComponentId("it3");
            msgList.add(msg);
        }

        // If the source CDB is TDE enabled, the destination CDB also should be TDE enabled.
        // In addition, destination wallet password should be specified
        if (m_srcDestState.isSrcTdeEnabled()) {
            if (!m_srcDestState.isDestTdeEnabled()) {
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_DEST_CDB_NOT_TDE_ENABLED",
                                m_rb.getString("PDBCLONE_DEST_CDB_NOT_TDE_ENABLED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(msg);

            } else if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestWalletPassword())) {
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_DEST_WALLET_PWD_NOT_SPECIFIED",
                                m_rb.getString("PDBCLONE_DEST_WALLET_PWD_NOT_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(msg);
            }
        }
    }

    /**
     * Validates the user privileges which are necessary to perform the PDB related operations
     * 
     * @param msgList
     */
    private void validateUserPrivileges(List<ProvisioningFlowMessage> msgList) {
        ProvisioningFlowMessage msg = null;
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();

        // Verify whether the EM user has DB_RUN_SQL permission against the container database
        String dbTargetName = null;
        String dbTargetType = null;
        // Permissions are checked on the CDB that will receive the clone: the destination when it
        // differs, otherwise the source.
        if (m_srcDestState.isSrcDestCdbDifferent()) {
            if (m_srcDestState.getDestCdb() == null) {
                // The missing destination CDB is already reported by validateDestCdbDetails
                return;
            }
            dbTargetName = m_srcDestState.getDestCdb().getTargetName();
            dbTargetType = m_srcDestState.getDestCdb().getTargetType();
        } else {
            dbTargetName = m_srcDestState.getSrcCdb().getTargetName();
            dbTargetType = m_srcDestState.getSrcCdb().getTargetType();
        }

        TargetPermission dbSqlPerm = new TargetPermission(dbTargetType, dbTargetName, "DB_RUN_SQL");
        if (!authzSvc.checkEMPermission(dbSqlPerm)) {
            MessageFormat msgFmt = new MessageFormat(m_rb.getString("PDBCLONE_DEST_CDB_RUNSQL_PRIV_MISSING"), Locale.getDefault());
            Object[] arg = { dbTargetName };
            String message = msgFmt.format(arg);
            msg =
                    new ProvisioningFlowMessage("PDBCLONE_DEST_CDB_RUNSQL_PRIV_MISSING", message,
                            ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msgList.add(msg);
        }

        // Verify whether the EM user has PERFORM_OPERATION permission against the database host target
        try {
            // A SQLException here skips only the host permission check; the later agent and global
            // checks still run.
            String hostTarget = DbCloneUtil.getDbHostTarget(EMSecurityContext.getConnection(), dbTargetName, dbTargetType);
            TargetPermission hostExecPerm = new TargetPermission("host", hostTarget, "PERFORM_OPERATION");
            if (!authzSvc.checkEMPermission(hostExecPerm)) {
                MessageFormat msgFmt =
                        new MessageFormat(m_rb.getString("PDBCLONE_DEST_HOST_EXEC_CMD_PRIV_MISSING"), Locale.getDefault());
                Object[] arg = { hostTarget };
                String message = msgFmt.format(arg);
                msg =
                        new ProvisioningFlowMessage("PDBCLONE_DEST_HOST_EXEC_CMD_PRIV_MISSING", message,
                                ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(msg);
            }
        } catch (SQLException e) {
            s_logger.severe("Error while getting the database host details: " + e.getLocalizedMessage(), e);
        }

        // Verify whether the EM user has CONFIGURE_TARGET permission against the database agent
        try {
            String agentTarget = DbCloneUtil.getDbAgentTarget(EMSecurityContext.getConnection(), dbTargetName, dbTargetType);
            // When no agent target is found, the agent permission check is skipped instead of
            // reported.
            if (!DbCloneUtil.isNullOrEmpty(agentTarget)) {
                TargetPermission agentConfigPerm = new TargetPermission("oracle_emd", agentTarget, "CONFIGURE_TARGET");
                if (!authzSvc.checkEMPermission(agentConfigPerm)) {
                    MessageFormat msgFmt =
                            new MessageFormat(m_rb.getString("PDBCLONE_DEST_AGENT_CONFIG_TGT_PRIV_MISSING"), Locale.getDefault());
                    Object[] arg = { agentTarget };
                    String message = msgFmt.format(arg);
                    msg =
                            new ProvisioningFlowMessage("PDBCLONE_DEST_AGENT_CONFIG_TGT_PRIV_MISSING", message,
                                    ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                    msgList.add(msg);
                }
            }
        } catch (SQLException e) {
            s_logger.severe("Error while getting the database agent details: " + e.getLocalizedMessage(), e);
        }

        // Verify whether the EM user has CONNECT_ANY_VIEW_TARGET permission
        TargetPermission targetPrivilege = new TargetPermission("CONNECT_ANY_VIEW_TARGET");

        if (!authzSvc.checkEMPermission(targetPrivilege)) {
            msg =
                    new ProvisioningFlowMessage("PDBCLONE_CONNECT_VIEW_TGT_PRIV_MISSING",
                            m_rb.getString("PDBCLONE_CONNECT_VIEW_TGT_PRIV_MISSING"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msgList.add(msg);
        }
    }

}
