/*
 * Static helpers that run stored PL/SQL calls to keep compliance facets in step with custom
 * configuration definitions, keyed by a target type and a snapshot type. The facet operations
 * prepare one block on the caller's connection, bind the two keys, execute it, and close only the
 * statement in a finally block. registerCCSChange and createOrUpdateCCSFacet turn vendor error
 * codes 20765 and 20766 into CCCFacetNotFoundException and CCCFacetExistsException. Removal first
 * asks canCCCBeRemoved and turns a false answer into CCCFacetInUseException.
 * currentUserHasAuditPriv instead takes its own connection from the security context and closes
 * it.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.configuration;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.gccompliance.model.backend.ccc.exception.CCCFacetExistsException;
import oracle.sysman.core.gccompliance.model.backend.ccc.exception.CCCFacetInUseException;
import oracle.sysman.core.gccompliance.model.backend.ccc.exception.CCCFacetNotFoundException;
import oracle.sysman.core.gccompliance.model.backend.ccc.exception.CCSNotSpecifiedException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class CCSHelper
{

    private CCSHelper()
    {
    }

    /**
     * Picks the procedure from changeType: CCS_CREATED (1) registers, CCS_MODIFIED (2) syncs and
     * CCS_DELETED (0) deletes. For example, changeType 2 runs sync_by_ccs with the two keys. The
     * comparison uses equals, so any Integer holding the same value matches, not just these
     * constant objects.
     */
    public static void registerCCSChange(Connection conn, String targetType, String snapshotType, Integer changeType)
            throws SQLException, CCCFacetNotFoundException, CCCFacetExistsException, CCSNotSpecifiedException
    {
        // A null or empty target type or snapshot type is an error here, whereas
        // removeCCSBasedFacet returns quietly for the same input.
        if(targetType == null || "".equals(targetType))
        {
            throw new CCSNotSpecifiedException("Custom Configuration is not specified.");
        } else
        {
            if(snapshotType == null || "".equals(snapshotType))
            {
                throw new CCSNotSpecifiedException("Custom Configuration is not specified.");
            } else
            {
                // A null changeType means there is nothing to report, so the method returns
                // without touching the database.
                if(changeType == null)
                {
                    return;
                }
                CallableStatement call = null;
                try
                {
                    if(CCS_CREATED.equals(changeType))
                    {
                        call = conn.prepareCall(SQL_REGISTER_CCS);
                    } else
                    if(CCS_MODIFIED.equals(changeType))
                    {
                        call = conn.prepareCall(SQL_SYNC_CCS);
                    } else
                    if(CCS_DELETED.equals(changeType))
                    {
                        call = conn.prepareCall(SQL_DELETE_CCS);
                    }
                    // Indexes 1 and 2 follow the order of the markers in each block:
                    // p_target_type, then p_snapshot_type.
                    call.setString(1, targetType);
                    call.setString(2, snapshotType);
                    call.executeUpdate();
                }
                catch(SQLException se)
                {
                    // Every SQLException is logged at severe before it is mapped, so expected
                    // facet conditions also appear in the log.
                    logger.severe("Exception happens during Custom Configuration integration", se);
                    // 20765 is the value of ERR_CODE_FACET_NOT_FOUND and 20766 is the value of
                    // ERR_CODE_FACET_EXISTS; any other code is rethrown unchanged.
                    if(se.getErrorCode() == 20765)
                    {
                        if(logger.isFineEnabled())
                        {
                            logger.fine("Facet not found exception.");
                        }
                        throw new CCCFacetNotFoundException("Facet not found.");
                    }
                    if(se.getErrorCode() == 20766)
                    {
                        if(logger.isFineEnabled())
                        {
                            logger.fine("Facet already exists exception.");
                        }
                        throw new CCCFacetExistsException("Facet already exists.");
                    } else
                    {
                        throw se;
                    }
                }
                finally
                {
                    // Runs on both success and failure and closes the statement but not the
                    // connection, which the caller owns.
                    JDBCUtil.close(call);
                }
                return;
            }
        }
    }

    /**
     * Returns true only when facet_in_use reports false. Empty keys and any SQL failure both give
     * false, which removeCCSBasedFacet then reports as an in-use facet.
     */
    public static boolean canCCCBeRemoved(Connection conn, String targetType, String snapshotType)
    {
        boolean result = false;
        if(targetType == null || "".equals(targetType))
        {
            return false;
        }
        if(snapshotType == null || "".equals(snapshotType))
        {
            return false;
        }
        CallableStatement call = null;
        try
        {
            call = conn.prepareCall(SQL_FACET_IN_USE);
            // Marker 1 is the function's return value, registered as java.sql.Types.BIT (-7) so
            // that getBoolean can read it. The keys therefore move to markers 2 and 3.
            call.registerOutParameter(1, -7);
            call.setString(2, targetType);
            call.setString(3, snapshotType);
            call.executeUpdate();
            result = !call.getBoolean(1);
        }
        catch(SQLException se)
        {
            result = false;
            logger.severe("Exception happens while checking Custom Configuration based facet in use", se);
            return result;
        }
        finally
        {
            JDBCUtil.close(call);
        }
        return result;
    }

    /**
     * Returns without action when either key is null or empty. Otherwise it checks use first and
     * then deletes with delete_ccs_facet, as two separate calls on the same connection.
     */
    public static void removeCCSBasedFacet(Connection conn, String targetType, String snapshotType)
            throws SQLException, CCCFacetInUseException, CCCFacetNotFoundException
    {
        if(targetType == null || "".equals(targetType))
        {
            return;
        }
        if(snapshotType == null || "".equals(snapshotType))
        {
            return;
        }
        if(!canCCCBeRemoved(conn, targetType, snapshotType))
        {
            if(logger.isFineEnabled())
            {
                logger.fine("Can't remove the Custom Configuration based facet because it is in use.");
            }
            throw new CCCFacetInUseException("Can't remove the Custom Configuration based facet because it is in use.");
        }
        CallableStatement call = null;
        try
        {
            call = conn.prepareCall(SQL_DELETE_CCS);
            call.setString(1, targetType);
            call.setString(2, snapshotType);
            call.executeUpdate();
        }
        catch(SQLException se)
        {
            logger.severe("Exception happens while deleting Custom Configuration based facet", se);
            // Error code 1403 from the delete becomes CCCFacetNotFoundException; every other
            // SQLException is rethrown.
            if(se.getErrorCode() == 1403)
            {
                if(logger.isFineEnabled())
                {
                    logger.fine("Facet not found exception.");
                }
                throw new CCCFacetNotFoundException("Facet not found.");
            } else
            {
                throw se;
            }
        }
        finally
        {
            JDBCUtil.close(call);
        }
    }

    /**
     * Returns true when check_priv returns 1 for CREATE_COMPLIANCE_ENTITY or, failing that, for
     * FULL_ANY_COMPLIANCE_ENTITY. The second check runs only when the first result is not 1.
     */
    public static boolean currentUserHasAuditPriv()
            throws IllegalStateException
    {
        boolean hasCompAuthorPriv = false;
        Connection conn = null;
        CallableStatement call = null;
        try
        {
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            // Without a security context there is no user to check, so this throws
            // IllegalStateException rather than returning false. The catch below handles only
            // SQLException, so the exception reaches the caller.
            if(sc == null)
            {
                logger.severe("CCC security check: Failed to obtain security context.", new Object[0]);
                throw new IllegalStateException("CCC security check: Failed to obtain security context.");
            }
            conn = EMSecurityContext.getConnection();
            call = conn.prepareCall(SQL_COMPLIANCE_PRIV_CHECK);
            // The return marker is registered as java.sql.Types.INTEGER (4), and marker 2 takes
            // the privilege name.
            call.registerOutParameter(1, 4);
            call.setString(2, "CREATE_COMPLIANCE_ENTITY");
            call.executeUpdate();
            int result = call.getInt(1);
            if(result == 1)
            {
                hasCompAuthorPriv = true;
            } else
            {
                // Reuses the same prepared statement and rebinds only the privilege name. The out
                // parameter stays registered, so the second execute overwrites result.
                call.setString(2, "FULL_ANY_COMPLIANCE_ENTITY");
                call.executeUpdate();
                result = call.getInt(1);
                if(result == 1)
                {
                    hasCompAuthorPriv = true;
                } else
                {
                    hasCompAuthorPriv = false;
                }
            }
        }
        catch(SQLException se)
        {
            // Any SQL failure is logged and treated as the user lacking both privileges.
            hasCompAuthorPriv = false;
            logger.severe("Exception happens while deleting Custom Configuration based facet", se);
            return hasCompAuthorPriv;
        }
        finally
        {
            JDBCUtil.close(conn, call);
        }
        return hasCompAuthorPriv;
    }

    /**
     * Runs create_update_by_ccs for the two keys without a change type, so the database decides
     * between create and update. Validation and error mapping are the same as in
     * registerCCSChange.
     */
    public static void createOrUpdateCCSFacet(Connection conn, String targetType, String snapshotType)
            throws SQLException, CCCFacetNotFoundException, CCCFacetExistsException, CCSNotSpecifiedException
    {
        if(targetType == null || "".equals(targetType))
        {
            throw new CCSNotSpecifiedException("Custom Configuration is not specified.");
        } else
        {
            if(snapshotType == null || "".equals(snapshotType))
            {
                throw new CCSNotSpecifiedException("Custom Configuration is not specified.");
            }

            CallableStatement call = null;
            try
            {
                call = conn.prepareCall(SQL_CR_UP_CCS);
                call.setString(1, targetType);
                call.setString(2, snapshotType);
                call.executeUpdate();
            }
            catch(SQLException se)
            {
                logger.severe("Exception happens during Custom Configuration integration", se);
                if(se.getErrorCode() == 20765)
                {
                    if(logger.isFineEnabled())
                    {
                        logger.fine("Facet not found exception.");
                    }
                    throw new CCCFacetNotFoundException("Facet not found.");
                }
                if(se.getErrorCode() == 20766)
                {
                    if(logger.isFineEnabled())
                    {
                        logger.fine("Facet already exists exception.");
                    }
                    throw new CCCFacetExistsException("Facet already exists.");
                } else
                {
                    throw se;
                }
            }
            finally
            {
                JDBCUtil.close(call);
            }
            return;
        }
    }

    private static Logger logger = Logger.getLogger("CCSHelper");
    /**
     * Change codes for registerCCSChange, assigned in the static block: created 1, modified 2,
     * deleted 0.
     */
    public static final Integer CCS_CREATED;
    public static final Integer CCS_MODIFIED;
    public static final Integer CCS_DELETED;
    private static final int ERR_CODE_FACET_EXISTS = 20766;
    private static final int ERR_CODE_FACET_NOT_FOUND = 20765;
    private static final String ROLE_EM_COMPLIANCE_DESIGNER = "EM_COMPLIANCE_DESIGNER";
    private static final String PRIV_CREATE_COMPLIANCE_ENTITY = "CREATE_COMPLIANCE_ENTITY";
    private static final String PRIV_FULL_ANY_COMPLIANCE_ENTITY = "FULL_ANY_COMPLIANCE_ENTITY";
    /**
     * Each block names the procedure arguments but binds them through positional ? markers, so
     * JDBC binds them by their order in the text.
     */
    private static final String SQL_REGISTER_CCS = (new StringBuffer(" BEGIN EM_CCC_FACET_OP.register_ccs(")).append("     p_target_type           => ?, ").append("     p_snapshot_type         => ?); END; ").toString();
    private static final String SQL_SYNC_CCS = (new StringBuffer(" BEGIN EM_CCC_FACET_OP.sync_by_ccs(")).append("     p_target_type           => ?, ").append("     p_snapshot_type         => ?); END; ").toString();
    private static final String SQL_DELETE_CCS = (new StringBuffer(" BEGIN EM_CCC_FACET_OP.delete_ccs_facet(")).append("     p_target_type           => ?, ").append("     p_snapshot_type         => ?); END; ").toString();
    private static final String SQL_FACET_IN_USE = (new StringBuffer(" BEGIN ? := EM_CCC_FACET_OP.facet_in_use(")).append("     p_target_type           => ?, ").append("     p_snapshot_type         => ?); END; ").toString();
    /**
     * The first marker receives the integer from check_priv, which currentUserHasAuditPriv
     * compares with 1.
     */
    private static final String SQL_COMPLIANCE_PRIV_CHECK = (new StringBuffer(" BEGIN ? := GC$USER.check_priv(?); END; ")).toString();
    private static final String SQL_CR_UP_CCS;

    /**
     * Runs at class load after the field initializers above, so the change-code constants and
     * SQL_CR_UP_CCS have their values before any method can use them.
     */
    static 
    {
        CCS_CREATED = new Integer(1);
        CCS_MODIFIED = new Integer(2);
        CCS_DELETED = new Integer(0);
        SQL_CR_UP_CCS = (new StringBuffer(" BEGIN EM_CCC_FACET_OP.create_update_by_ccs(")).append("     p_target_type           => ?, ").append("     p_snapshot_type         => ?); END; ").toString();
    }
}
