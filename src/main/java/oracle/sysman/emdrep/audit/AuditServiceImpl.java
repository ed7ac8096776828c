package oracle.sysman.emdrep.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.sec.audit.AuditInitiatorCtx;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Unlike AuditManager, this takes the user and connection from the current EMSecurityContext
 * rather than from a request or session.
 */
public class AuditServiceImpl implements AuditService {

    private static final int REMOTE_OP = 19;

    private static final int GET_FILE = 20;

    private static final int PUT_FILE = 21;

    private static final int FILE_TRANSFER = 22;

    private static final String OP_REMOTE_OP = "REMOTE_OPERATION_JOB";

    private static final String OP_GET_FILE = "GET_FILE";

    private static final String OP_PUT_FILE = "PUT_FILE";

    private static final String OP_FILE_TRANSFER = "FILE_TRANSFER";

    private static final Category m_log = LoggerUtil.getCategory(
            LoggerUtil.SubComponent.AUDIT, AuditServiceImpl.class);

    /**
     * Indicates that audit records created must be part of the current
     * transaction. That is, rollback will also roll back the audit records.
     * Only data related to the parent transaction will be audited. Records of
     * failed operations would still go into the audit- provided the calling
     * layer catches exceptions and does not rollback the transaction.
     */
    public static final int TRANSACTIONAL = 0;

    /**
     * Indicates that a separate transaction will be created and committed to
     * ensure that audit records are persisted irrespective of how the main
     * transaction proceeds later.
     * 
     */
    public static final int AUTONOMOUS = 1;

    /**
     * To indicate a successful operation.
     */
    public static final String SUCCESS = "SUCCESS";

    /**
     * To indicate an unsuccessful operation.
     */
    public static final String FAILURE = "FAILURE";

    /**
     * The field is static, so each new instance made by getInstance() reassigns the cache manager
     * that all instances share.
     */
    private static AuditCacheManager m_auditCacheManager = null;

    public AuditServiceImpl() {
        if (EMServletUtil.isEnterpriseMode()) {
            // Initialize cache manager
            m_auditCacheManager = AuditCacheManager.getInstance();
        }
    }

    /**
     * Get an instance of AuditService
     */
    public static AuditService getInstance() {
        // A new object is returned on every call; the shared state lives in the static cache
        // manager.
        AuditServiceImpl auditService = new AuditServiceImpl();
        return auditService;
    }

    /**
     * @param opName
     * @return boolean
     */
    @Override
    public boolean isAuditOn(String opName) {
        boolean retVal = false;
        if (m_auditCacheManager != null) {
            // Per-operation settings apply when either the user audit switch or system audit is
            // on; here system audit alone is enough, unlike in AuditManager.
            if (!(isAuditOn() || m_auditCacheManager.isSystemAuditOn()))
                return retVal;
            retVal = m_auditCacheManager.isOperationAuditable(opName);
        }
        else {
            if (m_log.isDebugEnabled())
                m_log.debug("AuditCacheManager is null inside AuditService");
        }

        return retVal;
    }

    /**
     * 
     * @param auditRecord
     * @param trasactionType
     * @throws SQLException
     */
    @Override
    public void auditLog(AuditRecord auditRecord, int trasactionType)
            throws SQLException {
        Connection conn = null;
        String auditSessionGuid = null;
        String userName = null;

        // A record with no operation name is silently skipped rather than rejected.
        String opName = auditRecord.getOperationName();
        if (opName == null)
            return;

        // Check system wide and operation specific configurations.
        if (!this.isAuditOn(opName.toUpperCase())) {
            return;
        }

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        // Outside a security context the record is dropped without error.
        if (sc != null) {
            auditSessionGuid = sc.getAuditSessionGuid();
            userName = sc.getEMUser();
            if (userName == null) {
                throw new IllegalArgumentException(
                        "Audit Exception:UserName does not exist to log audit record");
            }
            try {
                // The connection from the security context is closed in finally after each record.
                conn = EMSecurityContext.getConnection();
                AuditLogHandler.auditLog(conn, null, auditRecord,
                        auditSessionGuid, trasactionType);
            }
            catch (SQLException e) {
                if (m_log.isDebugEnabled())
                    m_log
                            .debug("AuditServiceImpl: Could not log the audit record "
                                    + e.getMessage(), e);
                throw e;
            }
            finally {
                JDBCUtil.close(conn);
            }
        }
        else {
            if (m_log.isDebugEnabled())
                m_log.debug("EMSecurityContext is null.. returning");
            return;
        }
    }

    /**
     * Check if Audit is system wide ON
     * 
     * @return boolean
     */
    public boolean isAuditOn() {
        boolean retVal = false;
        if (m_auditCacheManager != null) {
            retVal = m_auditCacheManager.getAuditSwitch();
        }
        else {
            if (m_log.isDebugEnabled())
                m_log.debug("AuditCacheManager is null inside AuditService");
        }
        return retVal;
    }

    public void auditLog(Connection conn, AuditInitiatorCtx ctx,
            AuditRecord auditRecord, int txnType) throws SQLException,
            IllegalArgumentException {

        String userName = ctx.getEmUser();

        String opName = auditRecord.getOperationName();
        if (opName == null) {
            return;
        }

        if (!this.isAuditOn(opName.toUpperCase())) {
            return;
        }

        // The user is checked only after the audit check, so a missing user is an error only for
        // auditable operations.
        if (userName == null) {
            throw new IllegalArgumentException(
                    "Audit Exception:UserName does not exist to log audit record");
        }

        try {
            AuditLogHandler.auditLog(conn, ctx, auditRecord, null, txnType);
        }
        catch (SQLException e) {
            if (m_log.isDebugEnabled())
                m_log
                        .debug("Could not log the audit record "
                                + e.getMessage(), e);
            throw e;
        }

    }

    public void setJobStepInfo(String commandName, String jobIdStr,
            String stepId, HashMap stepParams) throws SQLException {
        // Job step auditing is delegated to the registry-held AuditManager, which applies its own
        // switch checks.
        AuditManager am = AuditManager.getInstance();
        am.setJobStepInfo(commandName, jobIdStr, stepId, stepParams);

    }
}
