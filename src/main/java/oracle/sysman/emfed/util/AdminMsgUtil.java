/*
 * Broadcasts an administrative message through the database procedure EM_ADMINMSG_BUS.BROADCAST:
 * broadcastMsg turns a string map into an array of name/value database objects and passes it,
 * along with a message type and an operation code, over the current execution context's
 * connection.
 */
package oracle.sysman.emfed.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class AdminMsgUtil {

	//Message Types
	public static String FEDERATION_EM_SITE_CONFIG_MSG_TYPE = "FED_EM_SITE_CONF";
	public static String FEDERATION_EM_USER_CRED_CONFIG_MSG_TYPE = "FED_EM_USER_CRED_CONF";

	//Operation types
	public static int ADMIN_MSG_OPERATION_ADD = 1;
	public static int ADMIN_MSG_OPERATION_DELETE = 2;
	public static int ADMIN_MSG_OPERATION_UPDATE = 3;

	private static final String SUBMIT_ADMIN_MSG_SQL = "begin EM_ADMINMSG_BUS.BROADCAST(P_MESSAGE_TYPE => ?, "
			+ " P_OPERATION_TYPE => ?, P_PARAMS => ?); end;";

	private static final Log4jLogger s_log = Log4jLogger.getLogger(AdminMsgUtil.class);

	public static void broadcastMsg(String msgType, int operationType, Map<String,String> msg) throws SQLException
	{
		OracleCallableStatement stmt = null;
		Connection conn = EMExecutionContext.getExecutionContext().getConnection();
		
		try{
			// A null map or missing connection is logged, then reported as a bare SQLException; an
			// empty map is allowed and sends an empty array.
			if(msg ==null || conn == null)
			{
				s_log.error("Either msg or connection is null, msg: "+ msg + " Connection: " + conn);
				throw new SQLException();
			}
			// The array is sized to the map, so i fills each slot once, for example two entries
			// give slots 0 and 1, each holding [key, value].
			STRUCT stNameValArr[] = new STRUCT[msg.size()];
			Iterator<String> iterator = msg.keySet().iterator();
			int i=0;
			while(iterator.hasNext())
			{
				String key = iterator.next();
				String nameValArr[] = new String[2];
				nameValArr[0] = key;
				nameValArr[1] = msg.get(key);
				stNameValArr[i] = JDBCUtil.getStruct(conn,"GC$ADMINMSG_NAMEVAL_OBJ",nameValArr);
				i++;
			}

			ARRAY nameValARRAY = JDBCUtil.getArray(conn,"GC$ADMINMSG_NAMEVAL_ARRAY",stNameValArr);
			stmt = (OracleCallableStatement) conn.prepareCall(SUBMIT_ADMIN_MSG_SQL);
			stmt.setString(1, msgType);
			stmt.setInt(2, operationType);
			stmt.setArray(3, nameValARRAY);
			stmt.execute();

		 }
		  catch (SQLException e) {
			  s_log.error("Exception occured while adding admin msg event :" + e.toString(), e);
			  throw e;
		  }
		  finally{
			  // Runs on success and on every failure, including the null check, when stmt is still
			  // null.
			  JDBCUtil.close(conn,stmt);
		  }

	}
}
