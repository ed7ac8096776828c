/*
 * Creates a custom chargeback entity type by calling a stored procedure with the target type and,
 * as author, the connection's database user name, then commits. It returns 0 on success or the
 * vendor error code of the SQLException, which the verb maps to messages.
 */
package oracle.sysman.cat.cba.emcli.verb.customcbentitytype;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CustomCBEntityTypeService 
{
	private static final Logger s_log = Logger.getLogger(CustomCBEntityTypeService.class);    
	
	private static final int SUCCESS = 0;
	
	private static final String CALL = "{call EMCT_CBA_MDS.CREATE_USER_ENTITY_TYPE(P_MAPPING_EM_ENTITY_TYPE => ?," +
			"P_AUTHOR => ?)}";

	public int createCustomCBEntityType (CustomCBEntityTypeServiceContext context, String targetType) 
	{
		int retCode = SUCCESS;
    	
    	Connection connection = context.getConn();
    	CallableStatement cstmt = null;
		String userName = null;
        
    	try {
        	
			// The author comes from the connection's metadata, not from the CLI user the verb was
			// built with.
			userName = connection.getMetaData().getUserName();
			
			cstmt = connection.prepareCall(CALL);
 			cstmt.setString(1, targetType);
 			cstmt.setString(2, userName);
 			
  			cstmt.execute();
 			// The commit makes the procedure's changes permanent; the statement is closed in
 			// finally on both success and failure.
 			connection.commit();

    	}catch(SQLException sqle) {
    		retCode = sqle.getErrorCode();
    		s_log.fine("Custom entity creation failed :"+sqle.getMessage(),sqle);
   			return retCode;
    	}finally {		
			JDBCUtil.close(cstmt);
		}    	
    	
    	return(retCode);
    }
}
