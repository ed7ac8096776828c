/*
 * Builds JDBC calls to the EM_COST_CENTER PL/SQL package, one enum constant per procedure or
 * function. Each constant's setStatementParameters first prepares the call on the given
 * connection. It then casts the positional varargs to the types it expects, binds them in order,
 * registers the OUT slots and returns the statement without executing it. The caller executes it,
 * reads the OUT values and closes it; if binding fails, the constant closes the statement itself
 * and rethrows.
 */
package oracle.sysman.core.sec.costcenter.enums;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.sec.costcenter.beans.CostCenterObject;
import oracle.sysman.core.sec.costcenter.dao.impl.EMCostCenterDaoImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

public enum CostCenterOperation {

	    /**
	     * Expects args as entity name, Integer entity type, parent entity name, tenant name and a
	     * List<String> of cost center names; a wrong type fails with ClassCastException, and a
	     * null type or null list fails with NullPointerException, and the catch below handles
	     * both.
	     */
	    CREATE_ORG_ENTITY (){
	        public Statement setStatementParameters(Connection conn,Object ...args)throws SQLException{
	            CallableStatement stmt = null;
	         
	            // The call uses named notation, yet JDBC still numbers the question marks left to
	            // right: positions 1 to 5 are inputs, while p_entity_id (6) and p_cost_center_ids
	            // (7) are registered below as OUT.
	            stmt = conn.prepareCall("BEGIN EM_COST_CENTER.create_org_entity"
	                    +
	                    "(p_entity_name => ?,"
	                    +
	                    "p_entity_type => ?,"
	                    +
	                    "p_parent_entity_name => ?,"
	                    +
	                    "p_tenant_name => ?,"
	                    +
	                    "p_cost_centers => ?, "
	                    +
	                    "p_entity_id => ?, "
	                    +
	                    "p_cost_center_ids => ?); END;");
	            
	            
	            // Everything after prepareCall sits inside the try because from here on a
	            // statement exists that must be closed if binding fails.
	            try {
	            String entityName = (String)args[0];
	            Integer entityType = (Integer)args[1];
	            String parentEntityName = (String)args[2];
	            String tenantName = (String)args[3];
	            List<String> costCenters = (List<String>)args[4];
	          
	            stmt.clearParameters();
	            stmt.setString(1, entityName);
	            stmt.setInt(2, entityType);
	            stmt.setString(3, parentEntityName);
	            stmt.setString(4, tenantName);
	            
	            // The cost center names are bound as one collection of the SQL type
	            // SMP_EMD_LONG_STRING_ARRAY through the Oracle-specific statement interface, hence
	            // the cast.
	            JDBCUtil.setArray(conn, (OracleCallableStatement) stmt, 5, "SMP_EMD_LONG_STRING_ARRAY", costCenters.toArray());
	            stmt.registerOutParameter(6,Types.VARCHAR);
	            // OUT slots must be registered before the caller executes; slot 7 comes back as
	            // the same string collection type used for the input.
	            stmt.registerOutParameter(7,oracle.jdbc.OracleTypes.ARRAY,"SMP_EMD_LONG_STRING_ARRAY");
	            
	            return stmt;
	            } catch (SQLException | RuntimeException e) {
	                // Closing here keeps a failed setup from leaving an open statement behind,
	                // since the caller never receives it; prepareCall is outside the try because a
	                // failure there leaves nothing to close.
	                JDBCUtil.close(stmt);
	                throw e;
	            }
	        }
	    },
	    /**
	     * Same layout as CREATE_ORG_ENTITY with the new entity name inserted third, so later
	     * positions shift by one: args are entity name, Integer type, new name, parent name,
	     * tenant name and List<String> cost centers, and the OUT slots move to 7 and 8.
	     */
	    UPDATE_ORG_ENTITY (){
	        public Statement setStatementParameters(Connection conn,Object ...args)throws SQLException{
	            CallableStatement stmt = null;
	         
	            stmt = conn.prepareCall("BEGIN EM_COST_CENTER.update_org_entity"
	                    +
	                    "(p_entity_name => ?,"
	                    +
	                    "p_entity_type => ?,"
	                    +
	                    "p_new_entity_name => ?,"
	                    +
	                    "p_parent_entity_name => ?,"
	                    +
	                    "p_tenant_name => ?,"
	                    +
	                    "p_cost_centers => ?, "
	                    +
	                    "p_out_entity_id => ?, "
	                    +    
	                    "p_cost_center_ids => ?); END;");
	            
	            
	            try {
	            String entityName = (String)args[0];
	            Integer entityType = (Integer)args[1];
	            String newEntityName = (String)args[2];
	            String parentEntityName = (String)args[3];
	            String tenantName = (String)args[4];
	            List<String> costCenters = (List<String>)args[5];
	          
	            stmt.clearParameters();
	            stmt.setString(1, entityName);
	            stmt.setInt(2, entityType);
	            stmt.setString(3, newEntityName);
	            stmt.setString(4, parentEntityName);
	            stmt.setString(5, tenantName);
	            
	            // Position 6 here rather than 5, because p_new_entity_name occupies position 3.
	            JDBCUtil.setArray(conn, (OracleCallableStatement) stmt, 6, "SMP_EMD_LONG_STRING_ARRAY", costCenters.toArray());
	            stmt.registerOutParameter(7,Types.VARCHAR);
	            stmt.registerOutParameter(8,oracle.jdbc.OracleTypes.ARRAY,"SMP_EMD_LONG_STRING_ARRAY");
	            
	            return stmt;
	            } catch (SQLException | RuntimeException e) {
	                JDBCUtil.close(stmt);
	                throw e;
	            }
	        }
	    },
	    /**
	     * Expects args as a List<CostCenterObject> followed by a tenant name.
	     */
	    CREATE_COST_CENTER (){
	        public Statement setStatementParameters(Connection conn,Object ...args)throws SQLException{
	            CallableStatement stmt = null;
	         
	            stmt = conn.prepareCall("BEGIN EM_COST_CENTER.create_cost_centers"
	                    +
	                    "(p_cost_center_array => ?,"
	                    +
	                    "p_tenant_name => ?,"
	                    +
	                    "p_cost_center_ids =>?); END;");
	            
	            
	            try {
	            List<CostCenterObject> cobjects = (List<CostCenterObject>)args[0];
	            String tenantName = (String)args[1];
	            
	            stmt.clearParameters(); 
	            
	            // Utility method which converts a list of cost center objects into an array.
	            Object[][] costCenterObjectsArray = EMCostCenterDaoImpl.getCostCenterObjectsArray(conn,cobjects);
	            
	            // COST_CENTER_ARRAY is the PL/SQL type of p_cost_center_array. 
	            JDBCUtil.setArray(conn, (OracleCallableStatement) stmt, 1, "COST_CENTER_ARRAY", costCenterObjectsArray);
	            // The tenant goes second to match the order of the question marks in the call
	            // text.
	            stmt.setString(2, tenantName);
	            // The only OUT slot, p_cost_center_ids, returns as an SMP_EMD_LONG_STRING_ARRAY
	            // for the caller to read after execution.
	            stmt.registerOutParameter(3,oracle.jdbc.OracleTypes.ARRAY,"SMP_EMD_LONG_STRING_ARRAY");
	            
	            return stmt;
	            } catch (SQLException | RuntimeException e) {
	                JDBCUtil.close(stmt);
	                throw e;
	            }
	        }	    
	    },
	    /**
	     * Calls a stored function, not a procedure: its return value takes the first question
	     * mark, so the entity name and tenant name (args 0 and 1) bind at positions 2 and 3.
	     */
	    GET_ENTITY_COST_CENTERS (){
	        public Statement setStatementParameters(Connection conn,Object ...args)throws SQLException{
	            OracleCallableStatement stmt = null;
	         
	            stmt = (OracleCallableStatement)conn.prepareCall("BEGIN ? := EM_COST_CENTER.GET_COST_CENTERS"
	                    +
	                    "(?,?); END;");
	            
	            
	            try {
	            String entityName = (String)args[0];
	            String tenantName = (String)args[1];
	            
	            stmt.clearParameters();
	            // The return slot is registered before the inputs are set; the caller reads the
	            // string collection from index 1 after execution.
	            stmt.registerOutParameter(1,oracle.jdbc.OracleTypes.ARRAY,"SMP_EMD_LONG_STRING_ARRAY");
	            stmt.setString(2, entityName);
	            stmt.setString(3, tenantName);
	           
	            
	            return stmt;
	            } catch (SQLException | RuntimeException e) {
	                JDBCUtil.close(stmt);
	                throw e;
	            }
	        }	    
	    },
	    /**
	     * Same binding pattern as GET_ENTITY_COST_CENTERS, calling
	     * EM_COST_CENTER.GET_CHILD_ENTITIES, with args as entity name then tenant name.
	     */
	    GET_CHILD_ENTITIES (){
	        public Statement setStatementParameters(Connection conn,Object ...args)throws SQLException{
	            OracleCallableStatement stmt = null;
	         
	            stmt = (OracleCallableStatement)conn.prepareCall("BEGIN " +
	                  "  ? := EM_COST_CENTER.GET_CHILD_ENTITIES"
	                    +
	                    "(?,?); END;");
	            
	            
	            try {
	            String entityName = (String)args[0];
	            String tenantName = (String)args[1];
	            
	            stmt.clearParameters();
	            stmt.registerOutParameter(1,oracle.jdbc.OracleTypes.ARRAY,"SMP_EMD_LONG_STRING_ARRAY");
	            stmt.setString(2, entityName);
	            stmt.setString(3, tenantName);
	           
	            
	            return stmt;
	            } catch (SQLException | RuntimeException e) {
	                JDBCUtil.close(stmt);
	                throw e;
	            }
	        }	    
	    };
	    
	    
	    
	    /**
	     * Set the statement parameters for the corresponding statement
	     * @param conn Database Connection
	     * @param args Parameters to set to the Statement
	     * @return Statement 
	     * @throws SQLException SQL Exception
	     */
	    public abstract Statement setStatementParameters(Connection conn,Object ...args) throws SQLException;
	
	
}
