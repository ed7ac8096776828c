/*
 * Maps each tenant operation to a CallableStatement on the EM_TENANT, EM_TENANT_INTERNAL or
 * em_tenant_type_metadata packages, with the inputs taken from the args array and bound by
 * position. Lookup operations register their results as out parameters (a VARCHAR, an INTEGER,
 * Oracle collection types or a cursor), which the caller reads after executing the statement it
 * receives. A second hook, performOPSSOperations, runs follow-up work outside the database. Only
 * DELETE_TENANT supplies that hook; calling it on any other constant throws
 * UnsupportedOperationException.
 */
package oracle.sysman.core.sec.tenancy.enums;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.beans.EMTenant;
import oracle.sysman.core.sec.usermodel.services.IUserModelSettingMgr;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.eml.admin.rep.AdminUtil;

public enum TenantOperation implements TenantSqls
{
    GET_TENANT_ID
    {
        public Statement setStatementParameters(Connection conn, Object[] args)
                throws SQLException
        {
            // The tenant name goes in at position 2 and the tenant id comes back at position 1 as
            // a VARCHAR. Binding order does not matter, because each call names its position.
            String tenantName = (String) args[0];
            CallableStatement stmt = conn
                    .prepareCall("BEGIN ? := EM_TENANT.get_tenant_id(?); END;");
            stmt.setString(2, tenantName);
            stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
            return stmt;
        }
    },
    GET_TENANT_ATTRS
    {
        public Statement setStatementParameters(Connection conn, Object[] args)
                throws SQLException
        {
            String userName = (String) args[0];
            // This is a plain query rather than a procedure call. The grantee name selects the
            // tenant through em_tenant.get_tenant_by_grantee, and executing it yields rows of
            // tenant name, id and active flag.
            CallableStatement cs = conn
                    .prepareCall("SELECT t.tenant_name, t.tenant_id, t.is_active FROM EM_TENANTS t where t.tenant_id = em_tenant.get_tenant_by_grantee(?)");
            cs.setString(1, userName);
            return cs;
        }
    },
    CREATE_TENANT
    {
        @Override
        public Statement setStatementParameters(Connection conn, Object[] args) throws SQLException
        {
            // args[0] is the EMTenant, whose fields fill eight positions. The owner type is mapped
            // through EMUserType, so EM_USER binds 0 and SSO_USER binds 2.
            EMTenant tenant = (EMTenant) args[0];
            String tenantName = tenant.getName();
            String description = tenant.getDescription();
            String tenantTypeName = tenant.getTypeName();
            String tenantNameSpace = tenant.getNamespace();
            // The active state travels as a number: 1 for active and 0 otherwise.
            int active = tenant.isActive() ? 1 : 0;
            CallableStatement stmt = conn
                    .prepareCall("begin em_tenant.create_tenant(?,?,?,?,?,?,?, ?); end;");
            stmt.clearParameters();
            stmt.setString(1, tenantName);
            stmt.setString(2, description);
            stmt.setString(3, tenant.getTenantOwner());
            stmt.setString(4, tenant.getTenantOwnerPassword());
            stmt.setInt(5, tenant.getTenantOwnerType().getUserType());
            stmt.setInt(6, active);
            stmt.setString(7, tenantTypeName);
            stmt.setString(8, tenantNameSpace);
            return stmt;
        }
    },
    EDIT_TENANT
    {
        @Override
        public Statement setStatementParameters(Connection conn, Object[] args) throws SQLException
        {
            // Only the name, description, active flag and owner are sent. The active flag fills
            // position 3 and the owner position 4, even though they are bound in the other order.
            EMTenant tenant = (EMTenant) args[0];
            String tenantName = tenant.getName();
            String description = tenant.getDescription();
            int active = tenant.isActive() ? 1 : 0;
            CallableStatement stmt = conn.prepareCall("begin em_tenant.edit_tenant(?,?,?,?); end;");
            stmt.clearParameters();
            stmt.setString(1, tenantName);
            stmt.setString(2, description);
            stmt.setString(4, tenant.getTenantOwner());
            stmt.setInt(3, active);
            return stmt;
        }
    },
    DELETE_TENANT
    {
        @Override
        public Statement setStatementParameters(Connection conn, Object[] args) throws SQLException
        {
            // args[0] is the tenant name alone; role cleanup is handled separately in
            // performOPSSOperations.
            String tenantName = (String) args[0];
            CallableStatement stmt = conn.prepareCall("begin em_tenant.delete_tenant(?); end;");
            stmt.clearParameters();
            stmt.setString(1, tenantName);
            return stmt;
        }

        @Override
        public void performOPSSOperations(Object... args)
        {
            // When OPSS is disabled, the method returns before reading args, so no role list is
            // needed in that case.
            if (!GenericBeanFactory.getImpl(IUserModelSettingMgr.class).isOPSSEnabled()) {
                log.fine("OPSS is not enabled. Skipping OPSS operations");
                return;
            }
            // args[0] must be the list of role names, and each role is dropped from OPSS on its
            // own. A false result is logged as a warning and the loop moves on to the remaining
            // roles.
            List<String> tenantRoles = (List<String>) args[0];
            for (String roleName : tenantRoles) {
                boolean success = AdminUtil.dropRoleFromOPSS(roleName);
                if (!success) {
                    log.warn(String.format(" %s role name could not be deleted from OPSS", roleName));
                }else{
                    log.info(String.format(" %s role name is deleted successfully from OPSS", roleName));
                }
            }
        }
    },
    UPDATE_TENANT_STATE
    {
        @Override
        public Statement setStatementParameters(Connection conn, Object[] args) throws SQLException
        {
            String tenantName = (String) args[0];
            // args are the tenant name and a Boolean: true binds 1 and false binds 0. A null
            // Boolean throws NullPointerException on unboxing.
            boolean isActive = (Boolean) args[1];

            CallableStatement stmt = conn.prepareCall("begin em_tenant.update_tenant_state(?, ?); end;");
            stmt.clearParameters();
            stmt.setString(1, tenantName);
            stmt.setInt(2, isActive ? 1 : 0);
            return stmt;
        }
    },
    GET_TENANT_TYPE_METADATA
    {
        @Override
        public Statement setStatementParameters(Connection conn, Object[] args) throws SQLException
        {
            String tenantTypeName = (String) args[0];
            // The type name is the only input. Positions 2 to 5 each return an
            // SMP_EMD_STRING_ARRAY for the caller to read after execution.
            CallableStatement stmt = conn.prepareCall("begin em_tenant_type_metadata.get_tenant_type_metadata(?, ?, ?, ?, ?); end;");
            stmt.clearParameters();
            stmt.setString(1, tenantTypeName);
            stmt.registerOutParameter(2, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
            stmt.registerOutParameter(3, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
            stmt.registerOutParameter(4, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
            stmt.registerOutParameter(5, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
            return stmt;
        }
    },
    GET_TENANT_PROPERTIES
    {
        @Override
        public Statement setStatementParameters(Connection conn, Object[] args) throws SQLException
        {
            // Takes no inputs; the properties come back at position 1 as a cursor that the caller
            // reads after execution.
            CallableStatement stmt = conn.prepareCall("begin ? := em_tenant.get_tenant_properties; end;");
            stmt.clearParameters();
            stmt.registerOutParameter(1, OracleTypes.CURSOR);
            return stmt;
        }
    },
    UPDATE_TENANT_OWNER
    {
        @Override
        public Statement setStatementParameters(Connection conn, Object[] args) throws SQLException
        {
            // args are the tenant name and the user to make its owner, bound in that order.
            String tenantName = (String) args[0];
            String userName = (String) args[1];
            CallableStatement stmt = conn.prepareCall("begin em_tenant.make_tenant_owner(?, ?); end;");
            stmt.clearParameters();
            stmt.setString(1, tenantName);
            stmt.setString(2, userName);
            return stmt;
        }
    },
    IS_CONTAIN_INTERNAL_ROLES
    {
        @Override
        public Statement setStatementParameters(Connection conn, Object[] args) throws SQLException
        {
            // The role list is bound as an SMP_EMD_STRING_ARRAY at position 2, and the function
            // result arrives at position 1 as an INTEGER; a null list throws before binding.
            List<String> roles = (List<String>) args[0];
            CallableStatement stmt = conn.prepareCall("begin ? := EM_TENANT_INTERNAL.is_contain_internal_roles" +
                    "(?); end; ");
            stmt.clearParameters();
            JDBCUtil.setArray(conn, (OracleCallableStatement) stmt, 2, "SMP_EMD_STRING_ARRAY", roles.toArray());
            stmt.registerOutParameter(1, java.sql.Types.INTEGER);
            return stmt;
        }
    },
    GET_TENANT_PRINICIPALS
    {
        @Override
        public Statement setStatementParameters(Connection conn, Object[] args) throws SQLException
        {
            // The tenant's principals come back at position 1 as a MGMT_USER_ROLE_ARRAY.
            String tenantName = (String) args[0];
            CallableStatement stmt = conn.prepareCall("begin ? := EM_TENANT.get_principals(?); end;");
            stmt.clearParameters();
            stmt.registerOutParameter(1, java.sql.Types.ARRAY,
                    "MGMT_USER_ROLE_ARRAY");
            stmt.setString(2, tenantName);
            return stmt;
        }
    },
    GET_CREATED_ROLES
    {
        @Override
        public Statement setStatementParameters(Connection conn, Object[] args) throws SQLException
        {
            // Returns the roles created for the tenant as an SMP_EMD_STRING_ARRAY at position 1.
            String tenantName = (String) args[0];
            CallableStatement stmt = conn.prepareCall("begin ? := em_tenant_internal.get_created_roles" +
                    "(?); end;");
            stmt.clearParameters();
            stmt.registerOutParameter(1, java.sql.Types.ARRAY,
                    "SMP_EMD_STRING_ARRAY");
            stmt.setString(2, tenantName);
            return stmt;
        }
    };

 
    /**
     * Shared by all constants, but only the OPSS cleanup in DELETE_TENANT uses it.
     */
    private static final Logger log = LoggingService.getLogger(TenantOperation.class);
 
    public abstract Statement setStatementParameters(Connection conn,
                                                     Object... args)
        throws SQLException;

    /**
     * This is the default for every constant except DELETE_TENANT, and it throws, so callers
     * should invoke it only for operations that define OPSS work.
     */
    public void performOPSSOperations(Object... args)
    {
        throw new UnsupportedOperationException(" Not implemented for this operation");
    }

}
